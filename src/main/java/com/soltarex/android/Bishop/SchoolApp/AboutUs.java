/*
 * Shows an About screen whose image and justified HTML text in a WebView switch between two fixed
 * contents each time the OK button is pressed. Two text links open external pages through
 * ACTION_VIEW intents. onCreate loads the first content and sets the static flag to false, so the
 * first press always shows the second content. The click listener flips the flag and passes it to
 * listen, which reloads both the image and the page. Back and the action bar's up arrow both lead
 * to Dashboard and close this screen.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutUs extends Activity {
	
	/******************************************************************************************
	 * 	Variables to initialize
	 ******************************************************************************************/
	
	static boolean showSchoolInfo = false;
	
	/******************************************************************************************
	 * 	Main (start point of class)
	 * 
	 * 	include:
	 * 		1)setContentView
	 * 		2)declaration
	 * 		3)initialization
	 * 		4)calling of function
	 ******************************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		// Reset here because the static value can still be true from an earlier visit, while the
		// views set up below always start with the first content.
		showSchoolInfo = false;
		
		
		TextView rateus = (TextView)findViewById(R.id.rateus);
		TextView policy = (TextView)findViewById(R.id.policy);
		Button btn_ok = (Button)findViewById(R.id.btnOK);
		final ImageView imgview = (ImageView)findViewById(R.id.imageView1);
		final WebView webView = (WebView)findViewById(R.id.webView1);
		
		// getActionBar exists only from API 11 (HONEYCOMB), so older devices keep the default
		// title bar with no color, title or up arrow.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			ActionBar bar = getActionBar();
			bar.setBackgroundDrawable(new ColorDrawable(Color.rgb(78, 9, 22)));
			bar.setTitle("About us");
			// Shows the up arrow; pressing it arrives in onOptionsItemSelected as
			// android.R.id.home.
			bar.setDisplayHomeAsUpEnabled(true);
		}
		
		imgview.setImageResource(R.drawable.scmclogo);
		
		// Sets the WebView's default font size before the first load; the false branch of listen
		// sets it again.
		webView.getSettings().setDefaultFontSize(10);
		
		String mimeType = "text/html";
        String encoding = "utf-8";
        
        String text = "<html><body><font face=" + "Open Sans Light size=5px color=#414040>" 
        		+ "Example Mobility is a leading provider of end-to-end mobility and web application solutions to enterprises worldwide. For nearly 12 years, we have delivered " 
        		+ "  high quality, cost-effective, full-life cycle business applications to hundreds of our customers across the globe."
        		+ "<br><br>In partnership with schools and education community, Example Mobility has developed, deployed and supported innovative mobile & cloud-based solutions for educational institutions. "
        		+ "Example Mobility has its headquarters in Pune. In India, it has a world-class development center in Pune with Sales & Representative offices in Houston (USA), Swindon (UK), Bangkok (Thailand) and "
        		+ "Mumbai (India)." 
        		+ "</font>"
        		+ "</body></html>";
        
        // The body text is wrapped in a second html body whose style justifies it. With a null
        // base URL, relative paths on the page have no location to resolve against.
        webView.loadDataWithBaseURL(null, String.format("<html><body style=\"text-align:justify\"> %s " + 
    			"</body></Html>", text), mimeType, encoding, null);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is static, so it outlives this activity instance within the process.
				// onCreate always shows the first text and resets the flag to match it.
				if(showSchoolInfo){
					showSchoolInfo = false;
				} else {
					showSchoolInfo = true;
				}
				// listen reads the value that was just flipped, so the toggle must come first;
				// repeated presses alternate second, first, second content.
				listen(showSchoolInfo);
			}
			// Replaces the image and the WebView page together, so the logo shown always matches
			// the text shown.
			private void listen(boolean showSchoolInfo2) {
				if(showSchoolInfo2){
					
					imgview.setImageResource(R.drawable.logo);
					String mimeType = "text/html";
			        String encoding = "utf-8";
			        
			        String text = "<html><body><font face=" + "Open Sans Light size=5px color=#414040>" 
			        		+ "<p align=center>" + "GFAPortal Version 4.3.1" + "</p>"
			        		+ "The Greenfield Academy is one of the oldest schools in Pune and was established on 19 April 1864.The School is situated at camp and is about 2km from the Pune Railway Station,and is situated in a lush green verdant area of the city."
			        		+ "<br><br>The school functions as a Cristian Anglo-Indian minority institution.In addition to being a day school, Greenfield Academy also has a boarding facility.The school provides education up to the 10+2 level(ICSE and ISC). The school has two more branches in Kalyani Nagar and Undri in Pune."
			        		+ "</font></body></html>";

			        webView.loadDataWithBaseURL(null, String.format("<html><body style=\"text-align:justify\" > %s " + 
			    			"</body></Html>", text), mimeType, encoding, null);

				} else {
					imgview.setImageResource(R.drawable.scmclogo);
			        String mimeType = "text/html";
			        String encoding = "utf-8";
			        
			        // Sets the default size again on this path, matching the state onCreate
			        // leaves.
			        webView.getSettings().setDefaultFontSize(10);
			        String text = "<html><body><font face=" + "Open Sans Light size=5px color=#414040>" 
			        		+ "Example Mobility is a leading provider of end-to-end mobility and web application solutions to enterprises worldwide. For nearly 12 years, we have delivered " 
			        		+ "  high quality, cost-effective, full-life cycle business applications to hundreds of our customers across the globe."
			        		+ "<br><br>In partnership with schools and education community, Example Mobility has developed, deployed and supported innovative mobile & cloud-based solutions for educational institutions. "
			        		+ "Example Mobility has its headquarters in Pune. In India, it has a world-class development center in Pune with Sales & Representative offices in Houston (USA), Swindon (UK), Bangkok (Thailand) and "
			        		+ "Mumbai (India)." 
			        		+ "</font>"
			        		+ "</body></html>";

			        webView.loadDataWithBaseURL(null, String.format("<html><body style=\"text-align:justify\"> %s " + 
			    			"</body></Html>", text), mimeType, encoding, null);
				}
			}
		});
		rateus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_VIEW with a store URL lets the system pick the store app or a browser; if
				// no app can handle it, startActivity throws ActivityNotFoundException.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.soltarex.android.Bishop.SchoolApp&hl=en"));
				startActivity(i);
			}
		});
		policy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the policy page in whichever app handles web links.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://203.0.113.10/eztrack/privacy-policy.html"));
				startActivity(i);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown; the up arrow on the action bar still
		// works.
		return false;
	}

	@Override
	public void onBackPressed() {
		// The default handling finishes this activity. Dashboard is then started explicitly, so
		// back lands on Dashboard and not on whichever screen opened this one.
		super.onBackPressed();
		
		Intent ii = new Intent(AboutUs.this ,Dashboard.class);
		startActivity(ii);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Routes the up arrow through onBackPressed, so both paths end on Dashboard.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	
	}
}
