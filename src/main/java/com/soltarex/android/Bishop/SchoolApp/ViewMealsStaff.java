/*
 * Shows the staff meal screen for one day: a date bar with previous, next and calendar controls
 * above two tabs that host VegActivity and NonVegActivity. The chosen day travels as an MM/dd/yyyy
 * string in the static VegActivity.Changed. Each date change writes that string and restarts this
 * activity, and the new instance reads it back in onCreate. Util.i holds the arrow-button day
 * offset, and Util.vflag forces a reset to today. A connectivity receiver, active between onResume
 * and onPause, sends the user to the offline splash screen when the network drops.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.anuja.chkinternet.CheckInternet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ViewMealsStaff extends Navigation implements DatePicker.OnDateChangedListener {
	Button next, previous;
	Calendar cal;
	int dy, mn, yr;
	TextView currentdate;
	String dy1, mn1, yr1;
	LocalActivityManager mlam;
	VegActivity veg = new VegActivity();
	private AlertDialog alt_Dialog;
	ImageView calendicon;
	private ConnectivityManager connectivityManager;
	private boolean connectivityState;
	private CheckInternet checkInternet;
	String CurrntDate;
	Context context;
	String newDate;
	Context con;
	/**
	 * This class's own static Changed is separate from VegActivity.Changed; onCreate sets it to
	 * today's date.
	 */
	static String Changed = "", date;
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(networkReceiver);
	}

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		
		if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.activity_meal_new, null,
				false);
		// The views looked up below live in this inflated layout, so it must be added to the frame
		// before any findViewById call.
		frameLayout.addView(contentView);
		
		
		cal = Calendar.getInstance();
		previous = (Button) findViewById(R.id.prev);
		next = (Button) findViewById(R.id.next);
		currentdate = (TextView) findViewById(R.id.date);
		
		String currentdat = String.valueOf(cal.get(Calendar.DATE));
		int mydt=(cal.get(Calendar.DATE));
		String currentmonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
		int mymnth=( cal.get(Calendar.MONTH) + 1);
		String currentyear = String.valueOf(cal.get(Calendar.YEAR));
		
		
		// Zero-pads day and month so todayDate keeps the MM/dd/yyyy shape; for example, month 3
		// and day 5 give "03/05/" followed by the year.
		if (mydt >= 0 && mydt <= 9) {
			currentdat = "0" + currentdat;
          }
		
		if (mymnth >= 0 && mymnth <= 9) {
			currentmonth = "0" + currentmonth;
       }
		String todayDate = currentmonth + "/" + currentdat + "/" + currentyear;
		Log.v("Current date:", todayDate);

		// dy, mn (1-based month) and yr hold today's date and seed the date picker in the calendar
		// dialog.
		cal = Calendar.getInstance();
		
		dy = cal.get(Calendar.DAY_OF_MONTH);
		mn = cal.get(Calendar.MONTH) + 1;
		yr = cal.get(Calendar.YEAR);

		newDate = dy + "/" + (mn + 1) + "/" + yr;

		CurrntDate = mn + "/" + dy + "/" + yr;

		Log.v("Start Date::", CurrntDate);

		calendicon = (ImageView) findViewById(R.id.calendaricon);

		calendicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog d = new Dialog(ViewMealsStaff.this);
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				d.setContentView(R.layout.calenderdialog);
				d.setCanceledOnTouchOutside(true);

				Button set = (Button) d.findViewById(R.id.ok);
				Button cancel = (Button) d.findViewById(R.id.close);

				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						d.dismiss();
					}
				});
				final DatePicker dp = (DatePicker) d
						.findViewById(R.id.datePicker1);

				// DatePicker months are zero-based while mn is 1-based, hence mn - 1.
				dp.init(yr, mn - 1, dy, ViewMealsStaff.this);
				d.show();
				set.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dy1 = String.valueOf(dp.getDayOfMonth());
						mn1 = String.valueOf(dp.getMonth() + 1);
						yr1 = String.valueOf(dp.getYear());

						// Pads the picked day and month the same way as todayDate; mn1 is already
						// a string, so it is parsed back to compare.
						if (dp.getDayOfMonth() >= 0 && dp.getDayOfMonth() <= 9) {
							dy1 = "0" + dy1;
						}
						
						if ( Integer.parseInt(mn1 )>= 0 && (Integer.parseInt(mn1) <= 9)) {
							mn1 = "0" + mn1;
						}
						CurrntDate = mn1 + "/" + dy1 + "/" + yr1;
						newDate = CurrntDate;
						Log.v("mydate:", CurrntDate);
						SimpleDateFormat postFormater = new SimpleDateFormat("MM/dd/yyyy");
						currentdate.setText(String.valueOf(CurrntDate));
						// VegActivity.Changed carries the picked date to the restarted activity,
						// and finish() keeps a single copy of this screen on the back stack.
						VegActivity.Changed = currentdate.getText().toString().trim();
						startActivity(new Intent(ViewMealsStaff.this, ViewMealsStaff.class));
						finish();
						d.dismiss();
					}
				});

			}
		});
		// A null value (left by the home or back handlers) shows today. A non-empty value is
		// parsed into cal, and Util.i returns to 0 so the arrows step from the displayed day.
		if (VegActivity.Changed != null) {
			currentdate.setText(VegActivity.Changed);
			if (!VegActivity.Changed.equalsIgnoreCase("")) {
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
				Date date = null;
				try {
					date = sdf.parse(VegActivity.Changed);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				cal.setTime(date);
				Util.i = 0;
			}
		} else {
			currentdate.setText(todayDate);
			VegActivity.Changed = todayDate;
		}
		// Util.vflag is false after the home button, so the first entry after that overrides any
		// stored date with today; setting the flag lets later restarts keep the chosen date.
		if (Util.vflag == false) {
			VegActivity.Changed = todayDate;
			currentdate.setText(todayDate);
			Util.vflag = true;
		}
		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After a restart, Util.i is 0 and cal holds the shown day. Previous makes Util.i
				// 1 and moves cal back one day; next makes it -1 and moves cal forward one day.
				// The activity then restarts with the new string.
				Util.i++;
				cal.add(Calendar.DATE, -Util.i);
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
				currentdate.setText(sdf.format(cal.getTime()));
				VegActivity.Changed = currentdate.getText().toString().trim();
				startActivity(new Intent(ViewMealsStaff.this, ViewMealsStaff.class));
				finish();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.i--;
				cal.add(Calendar.DATE, -Util.i);
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
				currentdate.setText(sdf.format(cal.getTime()));
				VegActivity.Changed = currentdate.getText().toString().trim();
				startActivity(new Intent(ViewMealsStaff.this, ViewMealsStaff.class));
				finish();
			}
		});
	
		
		// Round-trips today's date through the same pattern; on ParseException, Changed keeps its
		// earlier value.
		try {
			SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy");
			SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");
			Date date1 = inputFormat.parse(todayDate);
			String out = outputFormat.format(date1);

			Log.v("Changed date", out);
			Changed = out;
			Log.v("new Changed", Changed);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		showactionbar();
		getResources();
		
		// Tabs with intent content start their activities through the LocalActivityManager, so it
		// must receive dispatchCreate before TabHost.setup uses it.
		mlam = new LocalActivityManager(this, false);
		mlam.dispatchCreate(savedInstanceState);
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(mlam);
		Intent intentAndroid = new Intent().setClass(this, VegActivity.class);
		TabHost.TabSpec tabSpecAndroid = tabHost
				.newTabSpec("Android")
				.setIndicator(
						"Veg")
				.setContent(intentAndroid);
		Intent intentApple = new Intent().setClass(this, NonVegActivity.class);
		TabHost.TabSpec tabSpecApple = tabHost.newTabSpec("NonVeg")
				.setIndicator("NonVeg")
				.setContent(intentApple);
		tabHost.addTab(tabSpecAndroid);
		tabHost.addTab(tabSpecApple);

		
		// First gives every tab the unselected background, font, size and text colour, then styles
		// the current tab with its own background and colour. The listener below repeats this on
		// each tab change so the highlight follows the selection.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff")); 
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i) .findViewById(android.R.id.title); 
			tv.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf"));
			tv.setTextSize(17);
			if(tv.getText().equals("NonVeg")){
				tv.setTextColor(Color.parseColor("#d59898")); 
			}else{
				tv.setTextColor(Color.parseColor("#d59898")); 
			}
		}

		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#fff0f0")); 
		TextView tv = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title); 
		tv.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf"));
		tv.setTextSize(17);
		if(tv.getText().equals("NonVeg")){
			tv.setTextColor(Color.parseColor("#9c272b")); 
		}else{
			tv.setTextColor(Color.parseColor("#9c272b")); 
		}

		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String arg0) {
				for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
					tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff")); 
					TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i) .findViewById(android.R.id.title); 
					tv.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf"));
					tv.setTextSize(17);
					if(tv.getText().equals("NonVeg")){
						tv.setTextColor(Color.parseColor("#d59898")); 
					}else{
						tv.setTextColor(Color.parseColor("#d59898")); 
					}
				}
				tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#fff0f0")); 
				TextView tv = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title); 
				tv.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf"));
				tv.setTextSize(17);
				if(tv.getText().equals("NonVeg")){
					tv.setTextColor(Color.parseColor("#9c272b")); 
				}else{
					tv.setTextColor(Color.parseColor("#9c272b")); 
				}
			}
		});
		tabHost.setCurrentTab(2);

		
		// Connectivity is read once here; checkInternetConnection reads it again and reuses the
		// alert dialog built below.
		connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		checkInternet = new CheckInternet(context);
		connectivityState = checkInternet.isConnected(connectivityManager);
		alt_Dialog = new AlertDialog.Builder(ViewMealsStaff.this).create();
		alt_Dialog.setTitle("Error Message");
		alt_Dialog.setIcon(R.drawable.error);
		alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Left empty: the dialog reads the picker's values only when its Set button is pressed.
	 */
	@Override
	public void onDateChanged(DatePicker arg0, int arg1, int arg2, int arg3) {

	}

	private void showactionbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
		mTitle.setText("Boarders Meal");
		Typeface typeface = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
		mTitle.setTypeface(typeface);
		ImageView imageView = (ImageView) toolbar.findViewById(R.id.homeimg);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing Util.vflag and VegActivity.Changed makes the next visit to this screen
				// open on today's date.
				Util.vflag = false;
	            VegActivity.Changed = null;
	            Util.vcard=true;
				startActivity(new Intent(ViewMealsStaff.this,
						Dashboard.class));
				finish();
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clearing VegActivity.Changed and Util.i makes the next visit start on today with a zero
		// day offset.
		Util.vcard = true;
		startActivity(new Intent(this, Dashboard.class));
		VegActivity.Changed = null;
		Util.i = 0;
		finish();

	}
	@Override
	public boolean isOnline() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		// Returns true only when an active network exists and reports connecting, available and
		// connected; any null network gives false.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()
				&& connMgr.getActiveNetworkInfo().isAvailable()
				&& connMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	private void checkInternetConnection() {

		connectivityState = checkInternet.isConnected(connectivityManager);

		// The same dialog is reused: its message is set again and it is shown on each call that
		// finds no connection.
		if (!connectivityState) {
			alt_Dialog.setMessage("Internet Connection not Available..");
			alt_Dialog.show();

		}

	}

	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on every resume so the unregister in onPause always has a matching
		// registration.
		registerReceiver(networkReceiver, filter);

	}

	/**
	 * Connectivity broadcasts with no extras are ignored. When no active network is connected,
	 * the user goes to the offline splash screen and this one closes.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getExtras() != null) {
				NetworkInfo activeNetwork = (NetworkInfo) intent.getExtras()
						.get(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (!isOnline()) {
					Toast.makeText(
							context,
							"Internet Connection Lost. Switching to Offline Mode.",
							Toast.LENGTH_LONG).show();

					startActivity(new Intent(ViewMealsStaff.this,
							SplashScreenActivity_Offline.class));

					finish();
				}

			}

		}

	};
}
