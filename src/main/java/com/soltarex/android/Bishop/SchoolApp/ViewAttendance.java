/*
 * Shows a student's monthly attendance summary inside the content frame of the Navigation parent
 * screen. On creation it builds its dialogs and toolbar, and if a one-time connectivity check
 * passes it posts the student's reference, academic year and location as JSON to the attendance
 * endpoint. The reply is stripped of its outer quotes and backslashes, parsed into parallel
 * per-column lists, and handed to ViewAttendanceAdapter, while a "no details" reply shows the
 * empty text instead. While the screen is resumed, a broadcast receiver watches for total loss of
 * network and switches to the offline splash screen. Home and back both go to Dashboard with
 * Util.vcard set.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewAttendance extends Navigation{

	/**
	 * Academic year copied from Util.Ayear in onCreate and sent as the "year" field of the request
	 * body.
	 */
	int year;
	/**
	 * Overwritten on every loop pass in GetAttendance, so after parsing they hold the last row,
	 * which the "Total" check then inspects.
	 */
	String monthName,monthno,yearno,percentage,totalAttendance,attended;
	ListView listView;
	TextView emptytext;
	String JsonRes;
	Calendar cal;
	private CheckInternet checkInternet;
	private ConnectivityManager connectivityManager;
	private boolean connectivityState;
	private Context context;
	/**
	 * Only active between onResume and onPause, so connectivity changes are handled only while
	 * this screen is in the foreground.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without extras is ignored.
			if(intent.getExtras()!=null) {
				NetworkInfo ni=(NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
				// When the broadcast also reports no connectivity at all, this screen is replaced
				// by the offline splash screen.
				if ((ni==null || ni.getState()!=NetworkInfo.State.CONNECTED) && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
					Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", 1).show();
					Intent intent1 = new Intent(ViewAttendance.this,SplashScreenActivity_Offline.class);
					startActivity(intent1);
					finish();
				}
			}
		}
	};
	/**
	 * Tag under which the attendance request is added to the AppController queue.
	 */
	private String tag_json_obj = "jobj_req";
	private String TAG = ViewAttendance.class.getSimpleName();

	@Override
	protected void onResume() {
		super.onResume();
		// Registration here must stay paired with the unregister in onPause, because unregistering
		// a receiver that is not registered throws IllegalArgumentException.
		IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, intentFilter);  //1.Register Network Receiver
	}

	@Override
	protected void onPause(){
		super.onPause();
		unregisterReceiver(networkReceiver);    // 2.Unregister the network receiver.
	}

	/**
	 * The isShowing check keeps repeated calls from re-showing an open dialog, and the null check
	 * covers calls made before onCreate creates it.
	 */
	private void showProgressDialog() {
		if (pDialog != null && !pDialog.isShowing()) {
			pDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps a still-showing loading dialog from outliving
		// its activity window.
		hideProgressDialog();
		super.onDestroy();
	}

	private void hideProgressDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	@SuppressLint("DefaultLocale")
	private void GetAttendance() {
		showProgressDialog();
		// Volley delivers both the success and error callbacks on the main thread, so they can
		// touch the views directly.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Student/GetStudentAttendance",
				new Response.Listener<String>() {
					@SuppressWarnings("deprecation")
					@Override
					public void onResponse(String response) {
						Log.d(TAG, response.toString());
						hideProgressDialog();
						String response1;
						// strip the surrounding quotes of the returned string
						response1=response.substring(1,response.length()-1);

						// The server signals "no data" with this literal sentence, so a reply of
						// "No details are available." wrapped in quotes becomes the bare sentence
						// after the substring and shows only the empty text.
						if(response1.toString().equalsIgnoreCase("No details are available.")){

							listView.setAdapter(null);
							emptytext.setVisibility(View.VISIBLE);
							listView.setEmptyView(emptytext);

						}else {

							// Removing every backslash turns an escaped payload such as
							// [{\"mnth\":\"6\"}] into [{"mnth":"6"}], which JSONArray can parse.
							String Response=response1.toString().replaceAll("\\\\","");
							Log.v("Response",Response);
							JSONArray student;
							try {
								student = new JSONArray(Response.toString());

								int size = student.length();
								Log.v("Size of Json Array", "" + size);
								emptytext.setVisibility(View.INVISIBLE);
								// Six parallel lists where index i in each describes row i, and
								// the adapter reads all of them by the same position. TotalClass
								// receives the month names.
								ArrayList<String> Monthno = new ArrayList<String>();
								ArrayList<String> Yearno = new ArrayList<String>();
								ArrayList<String> Class = new ArrayList<String>();
								ArrayList<String> Attended = new ArrayList<String>();
								ArrayList<String> Percentage = new ArrayList<String>();
								ArrayList<String> TotalClass = new ArrayList<String>(size);
								for (int i = 0; i < size; i++) {
									JSONObject jobj = student.getJSONObject(i);

									monthName = jobj.getString("monthname").toString();
									monthno = jobj.getString("mnth").toString();
									yearno = jobj.getString("yr").toString();
									totalAttendance = jobj.getString("totalAttendance").toString();
									attended = jobj.getString("Attended").toString();
									percentage = jobj.getString("Percentage").toString();
									TotalClass.add(jobj.getString("monthname").toString());
									Monthno.add(jobj.getString("mnth"));
									Yearno.add(jobj.getString("yr"));
									Class.add(jobj.getString("totalAttendance").toString());
									Attended.add(jobj.getString("Attended").toString());
									Percentage.add(jobj.getString("Percentage").toString());

								}
								// A last row named "Total" whose count fields are all empty
								// strings means there are no monthly figures, so no adapter is
								// set.
								if (monthName.equalsIgnoreCase("Total") && totalAttendance.equals("") && percentage.equals("") && attended.equals("")) {
									listView.setAdapter(null);
									listView.setEmptyView(emptytext);

								}else{
									// The size argument is stored, but the adapter recomputes its
									// count from the month-name list.
									ViewAttendanceAdapter adapter = new ViewAttendanceAdapter(ViewAttendance.this, Monthno, Yearno, TotalClass, Class, Attended, Percentage, size);
									LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									// setInflater has to run before setAdapter, because getView
									// inflates rows through the inflater it stores.
									adapter.setInflater(inflater, getApplicationContext());


									listView.setAdapter(adapter);
								}

							} catch (JSONException e) {
								// A reply that cannot be parsed shows the error message, not the
								// empty view, and does not end the activity.
								listView.setAdapter(null);
								emptytext.setVisibility(View.GONE);
								// alt_Dialog is whichever dialog is current: the OK dialog from
								// onCreate, or the one built by the error listener on an earlier
								// failure.
								alt_Dialog.setMessage(Util.ErrorMessageDialog);
								if (!isFinishing())
									alt_Dialog.show();
								e.printStackTrace();
							}

						}

					}

				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hideProgressDialog();
						// A new dialog replaces alt_Dialog. Close ends the whole process through
						// System.exit(0), and Retry starts a fresh copy of this activity and
						// finishes this one, which reruns onCreate and the request.
						alt_Dialog = new AlertDialog.Builder(ViewAttendance.this).create();
						alt_Dialog.setTitle(Util.ErrorTitleDialog);
						alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
						alt_Dialog.setMessage(Util.ErrorMessageDialog);
						alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								System.exit(0);
							}
						});
						alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent1 = new Intent(ViewAttendance.this, ViewAttendance.class);
								startActivity(intent1);
								finish();
							}
						});
						// Showing a dialog on an activity that is finishing would fail, so the
						// dialog is skipped in that case.
						if (!isFinishing())
							alt_Dialog.show();
					}
				}

				) {

                        @Override
                        public byte[] getBody() throws AuthFailureError {
                            // The body is read from Util when Volley sends the request, and every
                            // value is turned into a string, so a year of 5 is sent as "year":"5".
                            HashMap<String, String> map = new HashMap<String, String>();

                            map.put("code",String.valueOf(Util.Ref_id));
							map.put("year",String.valueOf(year));
							map.put("loc",String.valueOf(Util.Location_id));
							Log.v("requestpar",String.valueOf(map));
                            return new JSONObject(map).toString().getBytes();
                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/json; charset=utf-8";
                        }

                    };

			// The request runs asynchronously, so GetAttendance returns before any reply arrives.
			AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);

		}

	private ProgressDialog pDialog;
	private AlertDialog alt_Dialog;
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen's own layout is added to the content_frame view that is present after
		// super.onCreate, rather than being set as the content view.
		FrameLayout fram = (FrameLayout) findViewById(R.id.content_frame);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View someView = inflater.inflate(R.layout.viewattendance, null, false);
		fram.addView(someView);
		listView = (ListView)findViewById(R.id.listView1);
		emptytext = (TextView)findViewById(R.id.emptytext);

		cal = Calendar.getInstance();
		year = Util.Ayear;

		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		// Not cancelable, so the user cannot dismiss it while the request runs. Only the response
		// or error callbacks hide it.
		pDialog.setCancelable(false);

		showactionbar();

		// Network Connection
		final String csName = Context.CONNECTIVITY_SERVICE;
		connectivityManager = (ConnectivityManager) getSystemService(csName);
		checkInternet = new CheckInternet(context);
		// Connectivity is checked only once, here. When it fails, no request is made and only the
		// message below is shown.
		connectivityState = checkInternet.isConnected(connectivityManager);

		// Default error dialog whose OK button only dismisses it. It is used for the no-connection
		// message and for replies that cannot be parsed.
		alt_Dialog = new AlertDialog.Builder(this).create();
		alt_Dialog.setTitle("Error Message");
		alt_Dialog.setIcon(R.drawable.error);
		alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});


		if(connectivityState)
		{
			GetAttendance();
		}
		else
		{
			alt_Dialog.setMessage("Internet Connection not Available..");
			alt_Dialog.show();

		}


	}

	private void showactionbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView textView = (TextView) (toolbar).findViewById(R.id.toolbar_title);
		textView.setText("Monthly Attendance");
		// The font is read from the app assets by file name, and a missing asset makes
		// createFromAsset throw.
		Typeface typface = Typeface.createFromAsset(this.getAssets(), "Questrial-Regular.ttf");
		textView.setTypeface(typface);
		ImageView homeimg = (ImageView) toolbar.findViewById(R.id.homeimg);
		homeimg.setVisibility(View.VISIBLE);
		homeimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The home icon sets Util.vcard to true, opens Dashboard and finishes this screen,
				// the same as the back button.
				Util.vcard=true;
				Intent intent = new Intent(ViewAttendance.this,
						Dashboard.class);
				startActivity(intent);
				finish();

			}
		});

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity, and Dashboard is then started on
		// top.
		super.onBackPressed();
		Util.vcard=true;
		Intent intent = new Intent(ViewAttendance.this,Dashboard.class);
		startActivity(intent);
		finish();
	}

}
