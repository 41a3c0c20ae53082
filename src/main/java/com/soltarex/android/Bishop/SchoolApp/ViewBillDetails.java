/*
 * Shows one bill's fee lines and totals, fetched from the server for the "Billid" intent extra.
 * onCreate styles the window and a custom action bar, binds views and fonts, and posts the id only
 * if the connectivity check passes. In the response, the "Table" array fills a fee list and three
 * total fields, and the "Table1" array adds further rows into a linear layout. onResume sends the
 * user to the splash screen when no student is selected and registers a connectivity receiver that
 * onPause unregisters. The receiver moves to the offline splash when the network is lost. The back
 * button and the action-bar icons leave by starting ViewBill or Dashboard and finishing this
 * activity.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewBillDetails extends Activity{

	private ProgressDialog pDialog;

	/**
	 * Read from the launching intent, sent as the request body, and passed along again when the
	 * error dialog's Retry restarts this activity.
	 */
	String Billid;
	/**
	 * Created once in onCreate for the offline message; the error listener replaces it with a new
	 * dialog carrying Close and Retry buttons.
	 */
	private AlertDialog alt_Dialog;
	private ConnectivityManager connectivityManager;
	private CheckInternet checkInternet;
	private boolean connectivityState;

	ListView ResultView;
	ListView ResultViewNew;

	TextView amountpaidtext;

	TextView textView1, textView2;

	TextView title, subtotal, prevbal, amountpaid;
	TextView subtotaltv, Previousbal;
	LinearLayout lastlist;

	LinearLayout linear;

	Intent fromMsgList;

	/**
	 * Tag passed with the request when it is queued on the shared AppController queue.
	 */
	private String tag_json_obj = "jobj_req";
	private String TAG = ViewBillDetails.class.getSimpleName();

	@Override
	protected void onResume() {
		super.onResume();
		// A null or empty selected student both redirect to the splash screen. Execution still
		// goes on to register the receiver, which keeps the unregister in onPause matched even on
		// that path.
		if (Util.selectedstudentid == null) {
			Intent pg = new Intent(this, SplashScreenActivity.class);
			startActivity(pg);
			finish();
		}
		else if (Util.selectedstudentid.isEmpty()) {
			Intent pg = new Intent(this, SplashScreenActivity.class);
			startActivity(pg);
			finish();
		}
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver , filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must follow the registration in onResume; unregistering a receiver that is not
		// registered throws.
		unregisterReceiver(networkReceiver);
	}
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts that carry extras are checked. A missing or non-CONNECTED
			// NetworkInfo switches the app to the offline splash when no network is left.
			if (intent.getExtras() != null) {
				NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
				// A connected state needs no action. Only an explicit no-connectivity extra
				// triggers the offline switch.
				if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {

				} else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
					Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
					Intent i = new Intent(ViewBillDetails.this, SplashScreenActivity_Offline.class);
					startActivity(i);
					finish();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Status bar coloring needs Lollipop or later; the full-screen flag is added on the same
		// path.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
		}

		// One non-cancelable dialog shared by the show and hide helpers for the whole life of the
		// activity.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);

		// permitAll turns off StrictMode checks on the main thread, including the disk and network
		// checks.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		setContentView(R.layout.viewbilldialog_new);

		// The custom title view with back, delete and home icons is installed only where the
		// framework action bar exists.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.getActionBar().setDisplayShowCustomEnabled(true);
			this.getActionBar().setDisplayShowTitleEnabled(false);
			LayoutInflater inflator = LayoutInflater.from(this);
			View v = inflator.inflate(R.layout.textviewforassignmentdetails, null);
			TextView title = (TextView) v.findViewById(R.id.toolbar_title);
			title.setText("Bill Details");
			Typeface tf = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
			title.setTypeface(tf);

			ImageView backButton = (ImageView) v.findViewById(R.id.backbutton);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(ViewBillDetails.this, ViewBill.class);
					startActivity(intent);
					finish();
				}
			});
			ImageView deleteDetails = (ImageView) v.findViewById(R.id.delete);
			// The delete icon from the shared title layout has no action here, so it is hidden but
			// still takes its space.
			deleteDetails.setVisibility(View.INVISIBLE);

			ImageView homeicon = (ImageView) v.findViewById(R.id.home);
			homeicon.setVisibility(View.VISIBLE);
			homeicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Util.vcard = true;
					Intent intent = new Intent(ViewBillDetails.this, Dashboard.class);
					startActivity(intent);
					finish();
				}
			});

			this.getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			ActionBar.LayoutParams params2 = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
			this.getActionBar().setCustomView(v, params2);
			getActionBar().setDisplayHomeAsUpEnabled(false);

			getActionBar().setIcon(
					new ColorDrawable(getResources().getColor(android.R.color.transparent)));
			getActionBar().setBackgroundDrawable(
					new ColorDrawable(getResources().getColor(R.color.messagebg1)));
		}
		ResultView = (ListView) findViewById(R.id.listView11);
		ResultViewNew=(ListView)findViewById(R.id.listView);


		linear =(LinearLayout)findViewById(R.id.linear);

		title = (TextView) findViewById(R.id.title);

		subtotal=(TextView)findViewById(R.id.subtotal);
		prevbal=(TextView)findViewById(R.id.prevbal);
		amountpaid=(TextView)findViewById(R.id.amountpaid);


		subtotaltv=(TextView)findViewById(R.id.subtotaltv);
		Previousbal=(TextView)findViewById(R.id.Previousbal);
		amountpaidtext=(TextView)findViewById(R.id.textView3);
		textView1=(TextView)findViewById(R.id.textView1);
		textView2=(TextView)findViewById(R.id.textView2);

		Typeface typeBold = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");

		subtotal.setTypeface(typeBold);
		prevbal.setTypeface(typeBold);
		amountpaid.setTypeface(typeBold);

		Typeface typeBold1 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");

		subtotaltv.setTypeface(typeBold1);
		Previousbal.setTypeface(typeBold1);
		amountpaidtext.setTypeface(typeBold1);
		textView1.setTypeface(typeBold1);
		textView2.setTypeface(typeBold1);
		title.setTypeface(typeBold1);


		fromMsgList = getIntent();
		// If the extra is absent, Billid stays null and String.valueOf in getBody sends the text
		// "null" as the id.
		Billid=fromMsgList.getStringExtra("Billid");

		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		checkInternet = new CheckInternet(getApplicationContext());
		alt_Dialog = new AlertDialog.Builder(ViewBillDetails.this).create();
		alt_Dialog.setTitle("Error Message");

		alt_Dialog.setIcon(R.drawable.error);
		alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		// Connectivity is checked only once, at creation. When offline, the dialog is shown and no
		// request is sent or retried.
		connectivityState = checkInternet.isConnected(connectivityManager);
		if(connectivityState){
			Viewbilldetails();
		} else{

			alt_Dialog.setMessage("Please Check Internet Connection.");
			alt_Dialog.show();

		}
	}

	/**
	 * The isShowing guard keeps repeated calls from showing the dialog twice.
	 */
	private void showProgressDialog() {
		if (pDialog != null) {
			if (!pDialog.isShowing())
				pDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the window goes away, so a response still in flight does not leave a
		// dialog attached to a destroyed activity.
		hideProgressDialog();
		super.onDestroy();
	}

	private void hideProgressDialog() {
		if (pDialog != null) {
			if (pDialog.isShowing())
				pDialog.dismiss();
		}
	}

	/**
	 * Posts the bill id and fills the screen from the reply on the main thread. Volley calls
	 * exactly one of the two listeners, and each one hides the progress dialog.
	 */
	private void Viewbilldetails() {
		showProgressDialog();
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				Const.APPLICATION_HOST_URL + "/Student/GetCumulativeBillDetails",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, response.toString());
						hideProgressDialog();

						// The server signals no data with this exact text, compared ignoring case;
						// any other reply is parsed as JSON.
						if (response.toString().equalsIgnoreCase("No messages")) {
							Toast toast = Toast.makeText(getApplicationContext(),
									"No details found", Toast.LENGTH_SHORT);
							toast.show();
						} else {

							linear.setVisibility(View.VISIBLE);
							String rest= response.toString();
							Log.v("Response",rest);
							// Fixed 100-slot arrays indexed by row position. Slots left unset stay
							// null and are skipped when the list is built.
							String[] Name1 = new String[100];
							String[] Address1 = new String[100];



							ArrayList<Map<String, String>> list = new ArrayList<>();
							try {
								JSONObject obj = new JSONObject(rest.toString());
								JSONArray entry = obj.getJSONArray("Table");
								Log.v("Size of Json Array",""+entry.length());

								// The totals are rewritten on every row, so the screen ends up
								// showing the last row's values. For example, a bill_amount of
								// "1500" is shown as "1500.00", using the default locale's decimal
								// separator.
								for (int j = 0; j < entry.length(); j++) {
									JSONObject obj2 = entry.getJSONObject(j);

									String bid = obj2.getString("bid");
									String Feeid=obj2.getString("Feeid");
									String Fee_name = obj2.getString("Fee_name");
									String Amount = obj2.getString("Amount");
									String location_Id = obj2.getString("location_Id");
									String FYear = obj2.getString("FYear");
									String Quarter = obj2.getString("Quarter");
									String Bill_Type = obj2.getString("Bill_Type");
									String bill_no = obj2.getString("bill_no");
									String Code = obj2.getString("code");
									String Name = obj2.getString("name");
									String classname = obj2.getString("classname");
									String section_name = obj2.getString("section_name");
									String tname = obj2.getString("tname");
									String bill_amount = obj2.getString("bill_amount");
									String opbal = obj2.getString("opbal");
									String due_date = obj2.getString("due_date");
									String Remarks = obj2.getString("Remarks");
									String DRCrbal = obj2.getString("DRCrbal");
									String Netamt = obj2.getString("NetAmt");


									// New arrays are made on every pass, and only slot j is
									// written before being copied into Name1 and Address1.
									String entrydate1[] = new String[entry.length()];
									String msg1[] = new String[entry.length()];

									String formatrequired= String.format("%.2f",Double.parseDouble(bill_amount));
									subtotal.setText(formatrequired);

									String formatrequired1=String.format("%.2f",Double.parseDouble(opbal));
									prevbal.setText(formatrequired1);
									String formatrequired2=String.format("%.2f",Double.parseDouble(DRCrbal));
									amountpaid.setText(formatrequired2);

									entrydate1[j] = Fee_name;
									Name1[j] = entrydate1[j];

									msg1[j] = Amount;
									Address1[j] = msg1[j];
								}

								// Each non-null pair is appended, and then a new adapter over the
								// growing list is set. The adapter set last therefore holds every
								// row, and the list height is recomputed after each change.
								for (int i = 0; i < Name1.length && i<Address1.length;i++) {
									if(Name1[i] != null && Address1[i]!=null){
									Map<String, String> datum = new HashMap<>(2);
									datum.put("key", Name1[i]);
									datum.put("val", Address1[i]);
									list.add(datum);
									Log.v("feeee",list.toString());
									SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(), list,
											R.layout.viewbillrows,
											new String[] { "key","val" }, new int[] {
											R.id.textView1, R.id.textView2 }) {
										@Override
										public View getView(int position, View convertView, ViewGroup parent) {
											View view = super.getView(position, convertView, parent);
											TextView text1 = (TextView) view.findViewById(R.id.textView1);
											TextView text2 = (TextView) view.findViewById(R.id.textView2);
											Typeface typeOpenSansregular = Typeface.createFromAsset(
													getAssets(), "OpenSans-Regular_0.ttf");
											text2.setTypeface(typeOpenSansregular);
											text1.setTypeface(typeOpenSansregular);

											// The row holds the raw Amount, so "250" becomes
											// "250.00". super.getView rebinds the raw value first,
											// so a recycled row is never formatted twice.
											String formatrequred= String.format("%.2f",Double.parseDouble(text2.getText().toString()));
											text2 .setText(formatrequred);
											return view;
										}
									};
									ResultView.setAdapter(adapter);
									UIUtils.setListViewHeightBasedOnItems(ResultView);
								}}



								lastlist=(LinearLayout)findViewById(R.id.lastlist);
								ArrayList<Map<String, String>> list1 = new ArrayList<>();


								// getJSONArray throws JSONException when "Table1" is missing. The
								// catch below then shows a toast, while the rows already built
								// from "Table" stay on screen.
								JSONArray entry1 = obj.getJSONArray("Table1");
								Log.v("Size of Json Array",""+entry1.length());
								String[] apidToSend1 = new String[entry1.length()];
								String[] nameToSend1 = new String[entry1.length()];
								String[] addressToSend1 = new String[entry1.length()];

								for (int j = 0; j < entry1.length(); j++) {
									JSONObject obj2 = entry1.getJSONObject(j);

									String APID = obj2.getString("APID");
									String Head = obj2.getString("Head");
									String Amount1 = obj2.getString("Amount");

									apidToSend1[j] = APID;
									nameToSend1[j] = Head;
									addressToSend1[j] = Amount1;



									// The comparison includes a trailing space, so only that exact
									// head text, ignoring case, is skipped; every other head
									// becomes a row.
									if(Head.equalsIgnoreCase("NO_DETAILS_FOUND ")){

									}else{

										// Each row is inflated and appended to lastlist without
										// clearing it first, so rows accumulate if this code runs
										// again on the same activity.
										LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										View v = vi.inflate(R.layout.viewbillrowsnew, null);

										TextView text1 = (TextView) v.findViewById(R.id.textView1);
										TextView text2 = (TextView) v.findViewById(R.id.textView2);

										Typeface  typeOpenSansregular = Typeface.createFromAsset(
												getAssets(), "OpenSans-Regular_0.ttf");
										text2.setTypeface(typeOpenSansregular);
										text1.setTypeface(typeOpenSansregular);

										if(apidToSend1[j]!=null)
										{
											text1.setText(nameToSend1[j]);
											text2.setText(addressToSend1[j]);
											String formatrequreds= String.format("%.2f",Double.parseDouble(text2.getText().toString()));
											text2 .setText(formatrequreds);
										}



										lastlist.addView(v);
									}}


							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(),
										"Unable to load bill details", Toast.LENGTH_SHORT).show();
							}
						}
					}

				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hideProgressDialog();
						alt_Dialog = new AlertDialog.Builder(ViewBillDetails.this).create();
						alt_Dialog.setTitle(Util.ErrorTitleDialog);
						alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
						alt_Dialog.setMessage(Util.ErrorMessageDialog);
						alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										System.exit(0);
									}
								});

						alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										Intent i = new Intent(ViewBillDetails.this, ViewBillDetails.class);
										i.putExtra("Billid", Billid);
										startActivity(i);
										finish();
									}
								});
						// Showing a dialog for an activity that is finishing can fail because its
						// window is going away, so the dialog is shown only while the activity is
						// active.
						if (!isFinishing()) {
							alt_Dialog.show();
						}
					}
				}
		){

			@Override
			public byte[] getBody() throws AuthFailureError {
				Map<String,Object> jsonParams = new HashMap<>();
				jsonParams.put("BillId", String.valueOf(Billid));
				Log.v("requestpar",String.valueOf(jsonParams));
				return new JSONObject(jsonParams).toString().getBytes();
			}
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
		};

		// The request is queued with a tag, so it can be matched later through the shared queue.
		AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, ViewBill.class);
		startActivity(intent);
		finish();
	}
}
