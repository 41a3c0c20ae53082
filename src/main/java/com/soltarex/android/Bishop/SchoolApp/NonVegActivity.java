/*
 * Shows a menu list built from the shared Util.menufor1 and Util.menuitem1 lists, with an
 * empty-state message in its place when menufor1 is empty. onCreate reads those lists and fills a
 * SimpleAdapter with one map per row, then queries connectivity and prepares an error dialog.
 * Pressing back sets Util.vcard and opens Dashboard.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.anuja.chkinternet.CheckInternet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NonVegActivity extends Activity
{
	private Context context;
	private ConnectivityManager connectivityManager;
	private CheckInternet checkInternet;
	private boolean connectivityState;
private AlertDialog alt_Dialog;
	TextView emptytext;
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	// The flag is set before Dashboard is started, so it is already in place when that screen
    	// is created.
    	Util.vcard = true;
    	startActivity(new Intent(NonVegActivity.this, Dashboard.class));
    	finish();
    	
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         this.setContentView(R.layout.nonvegdemo_new);
         emptytext = (TextView) this
 				.findViewById(R.id.emptytext);
 		ListView	nonvegmenumonth = (ListView) this.findViewById(R.id.nonveglist);
 		Typeface face = Typeface.createFromAsset(this.getAssets(),
 		"OpenSans-Semibold.ttf");
 		emptytext.setTypeface(face);

 		try {
 			// If Util.menufor1 is null, size() throws and the catch below skips the rest of the
 			// list setup.
 			if (Util.menufor1.size() == 0) {
 				nonvegmenumonth.setVisibility(View.GONE);
 				emptytext.setVisibility(View.VISIBLE);

 			} else {
 				nonvegmenumonth.setVisibility(View.VISIBLE);
 				emptytext.setVisibility(View.INVISIBLE);
 				
 			}

 			final List<Map<String, Object>> monthmenulist =
 	 	             new ArrayList<Map<String, Object>>();
 			
 			Log.v("menufor",String.valueOf(Util.menufor1.size()));
 			// The loop counts Util.menuitem1 but also indexes Util.menufor1, so menufor1 needs at
 			// least as many entries; for example, three items with two menufor values throw at f =
 			// 2, and the NullPointerException catch does not handle that.
 			for (int f = 0; f < Util.menuitem1.size(); f++) {
 
                 Map<String, Object> rightmenulist =
                    new HashMap<String, Object>();

                 // These keys must match the from array given to SimpleAdapter, which copies
                 // vegmenu into R.id.menufor and item into R.id.menuname.
                 rightmenulist.put("vegmenu",
                     Util.menufor1.get(f));
                 rightmenulist.put("item",
                     Util.menuitem1.get(f));

                 monthmenulist.add(rightmenulist);


                 // Each pass sets a new adapter over the same growing list, so after the last pass
                 // the list shows every row.
                 nonvegmenumonth.setAdapter(new SimpleAdapter(this.getApplicationContext(),
                     monthmenulist, R.layout.viewmealrows_new,
                     new String[] { "vegmenu", "item"},
                     new int[] { R.id.menufor,
                	 R.id.menuname}){
 					@Override
 					public View getView(int position, View convertView,
 							ViewGroup parent) {
 						View view = super.getView(position, convertView, parent);
 						TextView f = (TextView)view.findViewById(R.id.menufor);
 						TextView c = (TextView)view.findViewById(R.id.menuname);
 						// The regular font is loaded from assets on every getView call, so each
 						// row, whether new or recycled, gets it on both text views.
 						Typeface face = Typeface.createFromAsset(getAssets(),
 			 		             "OpenSans-Regular_0.ttf");
 						c.setTypeface(face);
 						f.setTypeface(face);

 						return view;
 					}
 	            });


 			}
 		}catch (NullPointerException e) {
 			e.printStackTrace();
 		}


         connectivityManager = (ConnectivityManager) this
 				.getSystemService(Context.CONNECTIVITY_SERVICE);
 		checkInternet = new CheckInternet(context);
 		connectivityState = checkInternet
 				.isConnected(connectivityManager);
 		

         	alt_Dialog = new AlertDialog.Builder(NonVegActivity.this).create();
 		alt_Dialog.setTitle("Error Message");
 		alt_Dialog.setIcon(R.drawable.error);
 		// The OK button only dismisses the dialog; creating the dialog here does not display it.
 		alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
 				new DialogInterface.OnClickListener() {
 					@Override
 					public void onClick(DialogInterface dialog, int which) {
 						dialog.dismiss();
 					}
 				});
    }
    @Override
    public void onResume(){

        super.onResume();
      
    }
    
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
}
    

}
