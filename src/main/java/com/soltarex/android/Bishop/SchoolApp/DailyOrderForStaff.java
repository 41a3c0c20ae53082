/*
 * Shows staff the daily order for one date, split into three school tabs keyed by the codes "1",
 * "2" and "3". onCreate builds the screen and a header for today, then GetDailyOrder posts that
 * date with Util.StudentId to the server. The response handler fills shared Util fields, the three
 * order buffers and the flagJ, flagS and flagC flags, then calls setValues(1), which with the tab
 * handlers turns that state into text, WebView HTML and a download choice. The date dialog resets
 * CurrntDate and repeats the request, and a connectivity receiver sends the user to an offline
 * splash when the network drops.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DailyOrderForStaff extends Navigation implements
		DatePicker.OnDateChangedListener {

	/**
	 * Detail views for the order being shown; setValues looks them up again on each call, and the
	 * SOAP task's error path also assigns them, so they hold nothing until one of those runs.
	 */
	TextView TOD, MOD, POD, Reader, HymnNo, PageNo;
	/**
	 * CurrntDate is the date sent to the server and changes format on its way: onCreate first
	 * builds it as month/day/year without padding, and it is then re-formatted as MM/dd/yyyy, so
	 * day 5 of month 3 ends up as "03/05/" plus the year. newDate keeps the day-first form for the
	 * same date.
	 */
	String CurrntDate, JsonRes, month_year, dayString, mn1, dy1, time, yr1,
			newDate, year1, imgpath = null;
	ScrollView scroll;
	private ProgressDialog pDialog;
	WebView Order;
	Button okbtn, downloadbtn;
	TextView txtCollege, txtSenior, txtJunior, txtmsg;
	Calendar cal;
	/**
	 * date is the day of month shown in the header; dy, mn and yr keep today's values and seed the
	 * DatePicker each time the calendar dialog opens.
	 */
	int date, dy, mn, yr, mday, mmonth, myear;
	/**
	 * Each flag is true only when the last parsed response held a row for school "1", "2" or "3".
	 * The tab handlers and setValues choose between showing data and the empty message by these
	 * flags alone.
	 */
	private boolean flagJ = false, flagS = false, flagC = false;
	private TextView txtDate, idMonthYr, idDay;
	ImageView calendicon;
	/**
	 * Incremented on every onResume and once for each img tag with an empty or missing alt
	 * attribute; saved and restored through the instance-state bundle.
	 */
	private int counter = 0;
	/**
	 * order1, order2 and order3 collect the "Orders" HTML of every row for schools 1, 2 and 3.
	 * They are emptied before each fill, so text from an earlier date never carries over.
	 */
	StringBuffer order1 = new StringBuffer();
	StringBuffer order2 = new StringBuffer();
	StringBuffer order3 = new StringBuffer();
	LinearLayout layout, layout1, layout2, layout3;
	/**
	 * Tag handed to the request queue together with the Volley request.
	 */
	private String tag_json_obj = "jobj_req";
	private String TAG = DailyOrder.class.getSimpleName();
	private CheckInternet checkInternet;
	private boolean connectivityState;
	private ConnectivityManager connectivityManager;
	private Context context;
	/**
	 * Read only when the download button is clicked: true starts DownloadPDF with pdfpath, false
	 * starts DownloadImg with imgpath. setValues resets it to false on every call.
	 */
	boolean ispdf;
	String pdfpath;
	/**
	 * Created in init for the connectivity messages; a failed Volley request replaces it with a
	 * new dialog that has Close and Retry buttons, and later messages reuse whichever dialog is
	 * current.
	 */
	private AlertDialog alt_Dialog;

	/**
	 * Unregisters the receiver that onResume registers; the two calls must stay paired, because
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(networkReceiver);

	}

	/**
	 * Handles connectivity-change broadcasts. The decision rests only on isOnline(): when the
	 * device is offline it shows a toast, starts the offline splash screen and finishes this
	 * activity, so no request result arrives for it afterwards.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getExtras() != null) {
				NetworkInfo ni = (NetworkInfo) intent.getExtras().get(
						ConnectivityManager.EXTRA_NETWORK_INFO);
				if (!isOnline()) {
					Toast.makeText(context,
							"Internet Connection Lost. Switching to Offline Mode.",
							Toast.LENGTH_LONG).show();
					Intent MainIntent = new Intent(DailyOrderForStaff.this,
							SplashScreenActivity_Offline.class);
					startActivity(MainIntent);
					finish();
				}
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 21 and later the window goes full screen with a status bar in the primary colour;
		// clearing the translucent flag lets setStatusBarColor take effect.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

		}
		// Progress dialog
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);

		// This activity's own layout is inflated into content_frame, so the view hierarchy must
		// already contain that frame once super.onCreate has returned; the findViewById calls
		// below only succeed after this addView.
		FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentFrameLayout.addView(inflater.inflate(
				R.layout.activity_daily_order_for_staff_new, null, false));
		cal = Calendar.getInstance();
		dy = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, so 1 is added to get the calendar month; the picker later
		// subtracts it again.
		mn = cal.get(Calendar.MONTH) + 1;
		yr = cal.get(Calendar.YEAR);

		// Two orders of the same date: newDate is day/month/year and CurrntDate is month/day/year,
		// so day 5 of month 3 gives "5/3/" and "3/5/" followed by the year.
		newDate = dy + "/" + mn + "/" + yr;

		CurrntDate = mn + "/" + dy + "/" + yr;
		Log.v("Start Date::", CurrntDate);
		scroll = (ScrollView) findViewById(R.id.scrollView1);
		txtmsg = (TextView) findViewById(R.id.txtDailyOrderTemp);
		layout = (LinearLayout) findViewById(R.id.layoutDailyOrder);
		downloadbtn = (Button) findViewById(R.id.downloadtext);

		layout1 = (LinearLayout) findViewById(R.id.innerLayout_1);
		layout2 = (LinearLayout) findViewById(R.id.innerLayout_2);
		layout3 = (LinearLayout) findViewById(R.id.innerLayout_3);

		txtJunior = (TextView) findViewById(R.id.txtJunior);
		txtSenior = (TextView) findViewById(R.id.txtSenior);
		txtCollege = (TextView) findViewById(R.id.txtCollege);

		// init creates alt_Dialog and the connectivity helpers, so it must run before the first
		// offline check below shows that dialog.
		init();

		idMonthYr = (TextView) findViewById(R.id.idMonthYr);
		txtDate = (TextView) findViewById(R.id.txtdatedtae);
		idDay = (TextView) findViewById(R.id.idDay);

		txtJunior.setTypeface(Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Questrial-Regular.ttf"));
		txtSenior.setTypeface(Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Questrial-Regular.ttf"));
		txtCollege.setTypeface(Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Questrial-Regular.ttf"));
		txtmsg.setTypeface(Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "OpenSans-Semibold.ttf"));

		Typeface tf4 = Typeface.createFromAsset(getAssets(), "playr.ttf");

		idMonthYr.setTypeface(tf4);

		idDay.setTypeface(tf4);
		Typeface tf5 = Typeface.createFromAsset(getAssets(), "impact.ttf");
		txtDate.setTypeface(tf5);

		Log.v("CurrntDate::", CurrntDate);
		Log.v("newDate::", newDate);

		// Parses CurrntDate to build the header: "MMM" gives the short month name, upper-cased,
		// "yyyy" the year, and the same formatter switched to "EEEE" gives the full weekday name.
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM/dd/yyyy");
		Date date = null;
		try {
			date = dateFormat1.parse(CurrntDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		SimpleDateFormat month_date = new SimpleDateFormat("MMM");
		SimpleDateFormat year = new SimpleDateFormat("yyyy");

		DateFormat df = new SimpleDateFormat("hh:mm a");

		this.date = calendar.get(Calendar.DAY_OF_MONTH);
		month_year = (month_date.format(calendar.getTime())).toUpperCase();
		year1 = year.format(calendar.getTime());
		time = df.format(calendar.getTime());
		dateFormat1.applyPattern("EEEE");
		dayString = dateFormat1.format(date);
		Log.v("date", String.valueOf(this.date));
		try {
			String dayText = String.valueOf(this.date);
			Log.d("datelen", dayText.length() + "");

			// Pads a one-digit day with a leading zero, so day 5 shows "05" while day 12 shows
			// "12".
			if (dayText.length() == 1)
				txtDate.setText(String.valueOf("0" + this.date));
			else
				txtDate.setText(String.valueOf(this.date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		idMonthYr.setText(month_year + " " + year1);
		idDay.setText(dayString);
		calendicon = (ImageView) findViewById(R.id.calendaricon);
		// Opens a dialog with a DatePicker set to today (month minus 1, since DatePicker months
		// start at 0) and this activity as its change listener; OK reads the picked date and
		// reloads the order.
		calendicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(DailyOrderForStaff.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.calenderdialog);

				dialog.setCanceledOnTouchOutside(true);

				final Button okbtn = (Button) dialog.findViewById(R.id.ok);
				Button close = (Button) dialog.findViewById(R.id.close);

				close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				final DatePicker picker = (DatePicker) dialog
						.findViewById(R.id.datePicker1);
				picker.init(yr, mn - 1, dy, DailyOrderForStaff.this);

				dialog.show();

				okbtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dy1 = String.valueOf(picker.getDayOfMonth());
						mn1 = String.valueOf(picker.getMonth() + 1);
						yr1 = String.valueOf(picker.getYear());

						// The picked date is first built day-first, parsed with dd/MM/yyyy and
						// re-formatted as MM/dd/yyyy, so picking day 5 with month index 2 yields
						// "5/3/" and then "03/05/" plus the year.
						CurrntDate = dy1 + "/" + mn1 + "/" + yr1;

						newDate = CurrntDate;

						Log.v("my date:", CurrntDate);

						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"dd/MM/yyyy");
						SimpleDateFormat myFormat = new SimpleDateFormat(
								"MM/dd/yyyy");

						Date date = null;
						try {
							date = dateFormat.parse(CurrntDate);
							String newDate = myFormat.format(date);

							Log.v("New Date: ", newDate);

							CurrntDate = newDate;

							// The dialog closes only when a request is actually sent; offline, the
							// error dialog appears on top and the picker stays open for another
							// try.
							if (isOnline()) {
								GetDailyOrder();
								dialog.dismiss();
							} else {
								alt_Dialog.setMessage("Internet Connection not Available..");
								alt_Dialog.show();
							}

						} catch (ParseException e) {
							e.printStackTrace();
						}

					}
				});

			}
		});

		// Junior tab: highlights this tab and dims the other two. With flagJ set it fills the
		// views from the school-1 fields and order1, then setValues(1) takes its first branch and
		// refreshes the download state; otherwise all content is hidden and the empty message
		// shows.
		txtJunior.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
				scroll.setVisibility(View.VISIBLE);
				txtmsg.setVisibility(View.GONE);

				txtJunior.setBackgroundColor(getResources().getColor(
						R.color.staffdailyorderbg));
				txtJunior.setTextColor(getResources().getColor(R.color.white));

				txtSenior.setBackgroundColor(getResources().getColor(
						R.color.day_bg1));
				txtSenior.setTextColor(getResources().getColor(R.color.black1));

				txtCollege.setBackgroundColor(getResources().getColor(
						R.color.day_bg1));
				txtCollege.setTextColor(getResources().getColor(R.color.black1));

				if (flagJ != false) {

					TOD.setText(Util.TOD1);
					MOD.setText(Util.MOD1);
					POD.setText(Util.POD1);
					Reader.setText(Util.Reader1);
					HymnNo.setText(Util.Hymn_No1);
					PageNo.setText(Util.Page_no1);
					Order.setBackgroundColor(Color.TRANSPARENT);
					Order.setEnabled(true);
					Order.setClickable(true);
					Order.getSettings().setJavaScriptEnabled(true);
					String order = "<font color='black'>" + order1
							+ "</font>";
					Order.loadDataWithBaseURL(null, order, "text/html", "UTF-8", null);
					setValues(1);

				} else {
					layout1.setVisibility(View.GONE);
					layout2.setVisibility(View.GONE);
					layout3.setVisibility(View.GONE);
					scroll.setVisibility(View.GONE);
					txtmsg.setVisibility(View.VISIBLE);

				}

			}
		});

		// Senior tab: same pattern with the school-2 fields and order2. setValues(2) skips the
		// Junior branch because school is not below 2, and with flagS true it lands in the Senior
		// branch, which also rebuilds the header from Util.Order_date.
		txtSenior.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
				scroll.setVisibility(View.VISIBLE);
				txtmsg.setVisibility(View.GONE);

				txtSenior.setBackgroundColor(getResources().getColor(
						R.color.staffdailyorderbg));
				txtSenior.setTextColor(getResources().getColor(R.color.white));

				txtJunior.setBackgroundColor(getResources().getColor(
						R.color.day_bg1));
				txtJunior.setTextColor(getResources().getColor(R.color.black1));

				txtCollege.setBackgroundColor(getResources().getColor(
						R.color.day_bg1));
				txtCollege.setTextColor(getResources().getColor(R.color.black1));

				if (flagS != false) {

					TOD.setText(Util.TOD2);
					MOD.setText(Util.MOD2);
					POD.setText(Util.POD2);
					Reader.setText(Util.Reader2);
					HymnNo.setText(Util.Hymn_No2);
					PageNo.setText(Util.Page_no2);
					Order.setBackgroundColor(Color.TRANSPARENT);
					Order.setEnabled(true);
					Order.setClickable(true);
					Order.getSettings().setJavaScriptEnabled(true);
					String order = "<font color='black'>" + order2
							+ "</font>";
					Order.loadDataWithBaseURL(null, order, "text/html", "UTF-8", null);
					setValues(2);

				} else {
					layout1.setVisibility(View.GONE);
					scroll.setVisibility(View.GONE);
					layout2.setVisibility(View.GONE);
					layout3.setVisibility(View.GONE);
					txtmsg.setVisibility(View.VISIBLE);

				}

			}
		});

		// College tab: same pattern with the school-3 fields and order3. setValues(3) passes both
		// earlier branches, since school is not below 2 or 3, and shows the College data whenever
		// flagC is true.
		txtCollege.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
				scroll.setVisibility(View.VISIBLE);
				txtmsg.setVisibility(View.GONE);

				txtCollege.setBackgroundColor(getResources().getColor(
						R.color.staffdailyorderbg));
				txtCollege.setTextColor(getResources().getColor(R.color.white));

				txtJunior.setBackgroundColor(getResources().getColor(
						R.color.day_bg1));
				txtJunior.setTextColor(getResources().getColor(R.color.black1));

				txtSenior.setBackgroundColor(getResources().getColor(
						R.color.day_bg1));
				txtSenior.setTextColor(getResources().getColor(R.color.black1));

				if (flagC != false) {

					TOD.setText(Util.TOD3);
					MOD.setText(Util.MOD3);
					POD.setText(Util.POD3);
					Reader.setText(Util.Reader3);
					HymnNo.setText(Util.Hymn_No3);
					PageNo.setText(Util.Page_no3);
					Order.setBackgroundColor(Color.TRANSPARENT);
					Order.setEnabled(true);
					Order.setClickable(true);
					Order.getSettings().setJavaScriptEnabled(true);
					String order = "<font color='black'>" + order3
							+ "</font>";
					Order.loadDataWithBaseURL(null, order, "text/html", "UTF-8", null);
					setValues(3);

				} else {
					layout1.setVisibility(View.GONE);
					layout2.setVisibility(View.GONE);
					layout3.setVisibility(View.GONE);
					scroll.setVisibility(View.GONE);
					txtmsg.setVisibility(View.VISIBLE);

				}

			}
		});

		// Parsing and formatting with the same MM/dd/yyyy pattern pads the fields, turning
		// "3/5/..." into "03/05/...". The first request of the screen is only sent when the device
		// is online; otherwise the error dialog is shown and nothing is loaded.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");

		Date date1 = null;
		try {
			date1 = dateFormat.parse(CurrntDate);
			String newDate = myFormat.format(date1);

			Log.v("New Date: ", newDate);

			CurrntDate = newDate;
			if (isOnline()) {
				GetDailyOrder();
			} else {
				alt_Dialog.setMessage("Internet Connection not Available..");
				alt_Dialog.show();
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Online only when there is an active network that is connected or connecting, available and
	 * connected; each getActiveNetworkInfo call returns a fresh snapshot.
	 */
	@Override
	public boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting()
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Sets the toolbar title and font and a home button that sets Util.vcard and goes to
	 * Dashboard. It also prepares the CheckInternet helper with the connectivity manager and
	 * builds the default error dialog with a single OK button.
	 */
	@SuppressWarnings("deprecation")
	private void init() {

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView toolbar_title = (TextView) toolbar
				.findViewById(R.id.toolbar_title);
		toolbar_title.setText("Daily Order");
		toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(),
				"Questrial-Regular.ttf"));

		ImageView home = (ImageView) toolbar.findViewById(R.id.homeimg);
		home.setVisibility(View.VISIBLE);

		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.vcard = true;
				Intent msgten = new Intent(DailyOrderForStaff.this,
						Dashboard.class);
				startActivity(msgten);
				finish();

			}
		});
		connectivityManager = (ConnectivityManager) DailyOrderForStaff.this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		checkInternet = new CheckInternet(context);
		connectivityState = checkInternet.isConnected(connectivityManager);

		alt_Dialog = new AlertDialog.Builder(this).create();
		alt_Dialog.setTitle("Error Message");
		alt_Dialog.setIcon(R.drawable.error);
		alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

	}

	/**
	 * Re-reads connectivity through CheckInternet into connectivityState and shows the "not
	 * available" message when it reports no connection.
	 */
	private void checkInternetConnection() {
		connectivityState = checkInternet.isConnected(connectivityManager);
		if (!connectivityState) {
			alt_Dialog.setMessage("Internet Connection not Available..");
			alt_Dialog.show();
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	/**
	 * Registers for CONNECTIVITY_CHANGE broadcasts each time the screen is resumed; onPause
	 * removes the registration, so the receiver is active only while the activity is in the
	 * foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		counter++;
		IntentFilter intentFilter = new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, intentFilter);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles Back here only on API levels below 5; on later levels the framework calls
		// onBackPressed itself.
		if (Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Back never returns to an earlier screen in the task: it always opens Dashboard with
	 * Util.vcard set and finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		Util.vcard = true;
		Intent msgten = new Intent(DailyOrderForStaff.this, Dashboard.class);
		startActivity(msgten);
		finish();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps counter across recreation; onRestoreInstanceState reads it back under the same
		// key.
		outState.putInt("counter", counter);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		counter = savedInstanceState.getInt("counter");
	}

	/**
	 * Both helpers check isShowing first, so repeated show or hide calls do nothing.
	 */
	private void showProgressDialog() {
		if (pDialog != null && !pDialog.isShowing()) {
			pDialog.show();
		}
	}

	private void hideProgressDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	/**
	 * Closes c when it is not null and only logs an IOException, so cleanup in finally blocks
	 * never throws.
	 */
	private void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the progress dialog before the activity is destroyed, so it does not outlive
		// the window it was attached to.
		hideProgressDialog();
		super.onDestroy();
	}

	/**
	 * Sends a POST with a JSON body to the host's /Student/GetStudentDailyOrder path through the
	 * application's request queue. The success listener parses the reply and updates the screen,
	 * and the error listener offers Close or Retry; both hide the progress dialog first.
	 */
	private void GetDailyOrder() {
		showProgressDialog();

		StringRequest getTBS_newlist = new StringRequest(Method.POST,
				Const.APPLICATION_HOST_URL + "/Student/GetStudentDailyOrder",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, response.toString());
						hideProgressDialog();

						// drop the first and last character of the response
						int beginIndex = 1;
						// The reply carries one extra character at each end, which is cut off: a
						// reply of "[...]" wrapped in quotes becomes the bare [...] text.
						int endIndex = response.length() - 1;
						String strresponse = response.substring(beginIndex,
								endIndex);
						// Empty body: all flags are cleared, the order buffers and detail texts
						// emptied, the header blanked and the WebView cleared before a toast says
						// there is no order for the day.
						if (strresponse.toString().equalsIgnoreCase("")) {
							flagJ = false;
							flagS = false;
							flagC = false;

							txtmsg.setVisibility(View.VISIBLE);
							downloadbtn.setVisibility(View.GONE);
							scroll.setVisibility(View.GONE);

							TextView t1 = (TextView) findViewById(R.id.txtTOD);
							TextView t2 = (TextView) findViewById(R.id.txtMOD);
							TextView t3 = (TextView) findViewById(R.id.txtPOD);
							TextView t4 = (TextView) findViewById(R.id.txtReader);
							TextView t5 = (TextView) findViewById(R.id.txtHymnNo);
							TextView t6 = (TextView) findViewById(R.id.txtPageNO);
							TextView semi1 = (TextView) findViewById(R.id.daytext);
							TextView semi2 = (TextView) findViewById(R.id.mastertext);
							TextView semi3 = (TextView) findViewById(R.id.perfecttext);
							TextView semi4 = (TextView) findViewById(R.id.readertext);
							TextView semi5 = (TextView) findViewById(R.id.hymntext);
							TextView semi6 = (TextView) findViewById(R.id.pagetext);

							order1.setLength(0);
							order2.setLength(0);
							order3.setLength(0);

							// official textviews.....
							Typeface tf1 = Typeface.createFromAsset(
									getAssets(), "OpenSans-Light_0.ttf");

							t1.setTypeface(tf1);
							t2.setTypeface(tf1);
							t3.setTypeface(tf1);
							t4.setTypeface(tf1);
							t5.setTypeface(tf1);
							t6.setTypeface(tf1);

							Typeface tf2 = Typeface.createFromAsset(
									getAssets(), "OpenSans-Regular_0.ttf");
							semi1.setTypeface(tf2);
							semi2.setTypeface(tf2);
							semi3.setTypeface(tf2);
							semi4.setTypeface(tf2);
							semi5.setTypeface(tf2);
							semi6.setTypeface(tf2);

							t1.setText("");
							t2.setText("");
							t3.setText("");
							t4.setText("");
							t5.setText("");
							t6.setText("");
							txtDate.setText("");
							idMonthYr.setText("");
							idDay.setText("");
							WebView tempText = (WebView) findViewById(R.id.webView1);

							tempText.loadData("",
									"text/html; charset=UTF-8", null);

							Toast.makeText(getApplicationContext(),
									"No daily order for the day",
									Toast.LENGTH_LONG).show();
							scroll.setVisibility(View.INVISIBLE);

						} else if (strresponse.toString().equalsIgnoreCase(
								"No details are available.")) {
							flagJ = false;
							flagS = false;
							flagC = false;
							txtmsg.setVisibility(View.VISIBLE);
							downloadbtn.setVisibility(View.GONE);
							scroll.setVisibility(View.INVISIBLE);

							scroll.setVisibility(View.GONE);
							TextView t1 = (TextView) findViewById(R.id.txtTOD);
							TextView t2 = (TextView) findViewById(R.id.txtMOD);
							TextView t3 = (TextView) findViewById(R.id.txtPOD);
							TextView t4 = (TextView) findViewById(R.id.txtReader);
							TextView t5 = (TextView) findViewById(R.id.txtHymnNo);
							TextView t6 = (TextView) findViewById(R.id.txtPageNO);

							order1.setLength(0);
							order2.setLength(0);
							order3.setLength(0);

							t1.setText("");
							t2.setText("");
							t3.setText("");
							t4.setText("");
							t5.setText("");
							t6.setText("");
							txtDate.setText("");
							idMonthYr.setText("");
							idDay.setText("");
							WebView tempText = (WebView) findViewById(R.id.webView1);

							tempText.loadData("",
									"text/html; charset=UTF-8", null);

							SimpleDateFormat dateFormat1 = new SimpleDateFormat(
									"MM/dd/yyyy");
							Date date = null;
							try {
								date = dateFormat1.parse(CurrntDate);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(date);
							SimpleDateFormat month_date = new SimpleDateFormat(
									"MMM");
							SimpleDateFormat year = new SimpleDateFormat("yyyy");

							DateFormat df = new SimpleDateFormat("hh:mm a");

							DailyOrderForStaff.this.date = calendar.get(Calendar.DAY_OF_MONTH);
							month_year = (month_date.format(calendar.getTime()))
									.toUpperCase();
							year1 = year.format(calendar.getTime());
							time = df.format(calendar.getTime());
							dateFormat1.applyPattern("EEEE");
							dayString = dateFormat1.format(date);
							Log.v("date", String.valueOf(DailyOrderForStaff.this.date));
							try {
								String dayText = String.valueOf(DailyOrderForStaff.this.date);
								Log.d("datelen", dayText.length() + "");

								if (dayText.length() == 1)
									txtDate.setText(String.valueOf("0" + DailyOrderForStaff.this.date));
								else
									txtDate.setText(String.valueOf(DailyOrderForStaff.this.date));
							} catch (Exception e) {
								e.printStackTrace();
							}
							idMonthYr.setText(month_year + " " + year1);
							idDay.setText(dayString);

						}

						else {

							// Any other reply is treated as order data. The header is rebuilt from
							// CurrntDate first, so it shows even when the JSON below fails to
							// parse.
							SimpleDateFormat dateFormat1 = new SimpleDateFormat(
									"MM/dd/yyyy");
							Date date = null;
							try {
								date = dateFormat1.parse(CurrntDate);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(date);
							SimpleDateFormat month_date = new SimpleDateFormat(
									"MMM");
							SimpleDateFormat year = new SimpleDateFormat("yyyy");

							DateFormat df = new SimpleDateFormat("hh:mm a");

							DailyOrderForStaff.this.date = calendar.get(Calendar.DAY_OF_MONTH);
							month_year = (month_date.format(calendar.getTime()))
									.toUpperCase();
							year1 = year.format(calendar.getTime());
							time = df.format(calendar.getTime());
							dateFormat1.applyPattern("EEEE");
							dayString = dateFormat1.format(date);
							Log.v("date", String.valueOf(DailyOrderForStaff.this.date));
							try {
								String dayText = String.valueOf(DailyOrderForStaff.this.date);
								Log.d("datelen", dayText.length() + "");

								if (dayText.length() == 1)
									txtDate.setText(String.valueOf("0" + DailyOrderForStaff.this.date));
								else
									txtDate.setText(String.valueOf(DailyOrderForStaff.this.date));
							} catch (Exception e) {
								e.printStackTrace();
							}
							idMonthYr.setText(month_year + " " + year1);
							idDay.setText(dayString);

							scroll.setVisibility(View.VISIBLE);
							layout3.setVisibility(View.VISIBLE);
							String p = strresponse.toString();
							// Removes every backslash, so escaped quotes such as \"school\" become
							// "school" and the text parses as a JSON array; a backslash inside a
							// value is removed as well.
							String newString = p.replaceAll("\\\\", "");

							Log.v("Response", newString);


							txtmsg.setVisibility(View.GONE);
							try {
								JSONArray jsonObj = new JSONArray(
										newString.toString());
								Log.v("Size of Json Array",
										String.valueOf(jsonObj.length()));
								// Flags are cleared before scanning, so a school that has no row
								// in this reply cannot keep the true value from an earlier date.
								flagJ = false;
								flagS = false;
								flagC = false;
								try {
									// First pass: takes the first row with school "1" into the
									// school-1 fields and stops. Util.Order_date is written for
									// every row visited, so it ends up as the first school-1 row's
									// date, or the last row's date when no school-1 row exists.
									for (int i = 0; i < jsonObj.length(); i++) {

										JSONObject List = jsonObj
												.getJSONObject(i);

										Util.school = List.getString("school");
										Util.Order_date = List
												.getString("Order_date");

										if (Util.school.equals("1")) {
											Util.Order_Id1 = List
													.getString("Order_Id");
											Util.TOD1 = List.getString("TOD");
											Util.MOD1 = List.getString("MOD");
											Util.POD1 = List.getString("POD");
											Util.Reader1 = List
													.getString("Reader");
											Util.Hymn_No1 = List
													.getString("Hymn_No");
											Util.Page_no1 = List
													.getString("Page_no");

											flagJ = true;
											break;

										}

									}
									// Second and third passes do the same for schools "2" and "3";
									// only the first matching row fills the detail fields, and
									// later rows for the same school are ignored here.
									for (int i = 0; i < jsonObj.length(); i++) {
										JSONObject List = jsonObj
												.getJSONObject(i);

										Util.school = List.getString("school");

										if (Util.school.equals("2")) {

											Util.Order_Id2 = List
													.getString("Order_Id");
											Util.TOD2 = List.getString("TOD");
											Util.MOD2 = List.getString("MOD");
											Util.POD2 = List.getString("POD");
											Util.Reader2 = List
													.getString("Reader");
											Util.Hymn_No2 = List
													.getString("Hymn_No");
											Util.Page_no2 = List
													.getString("Page_no");

											flagS = true;

											break;

										}

									}
									for (int i = 0; i < jsonObj.length(); i++) {
										JSONObject List = jsonObj
												.getJSONObject(i);

										Util.school = List.getString("school");

										if (Util.school.equals("3")) {

											Util.Order_Id3 = List
													.getString("Order_Id");
											Util.TOD3 = List.getString("TOD");
											Util.MOD3 = List.getString("MOD");
											Util.POD3 = List.getString("POD");
											Util.Reader3 = List
													.getString("Reader");
											Util.Hymn_No3 = List
													.getString("Hymn_No");
											Util.Page_no3 = List
													.getString("Page_no");

											flagC = true;

											break;

										}
									}
									// Unlike the detail fields, every row's Orders text is
									// appended to its school's buffer in array order, so two
									// school-2 rows give order2 both HTML parts joined. Rows with
									// any other school code are skipped.
									order1.setLength(0);
									order2.setLength(0);
									order3.setLength(0);

									for (int i = 0; i < jsonObj.length(); i++) {

										JSONObject List = jsonObj
												.getJSONObject(i);

										Util.school = List.getString("school");

										switch (Util.school) {

											case "1":
												Util.Orders = List
														.getString("Orders");
												order1.append(Util.Orders);
												break;

											case "2":
												Util.Orders = List
														.getString("Orders");
												order2.append(Util.Orders);
												break;

											case "3":
												Util.Orders = List
														.getString("Orders");
												order3.append(Util.Orders);
												break;
										}
									}
									Log.v("order1", order1.toString());
									Log.v("order2", order2.toString());
									Log.v("order3", order3.toString());

									// Shows the first school that has data, searching from Junior.
									setValues(1);

								} catch (JSONException e) {

									downloadbtn.setVisibility(View.GONE);

									TextView t1 = (TextView) findViewById(R.id.txtTOD);
									TextView t2 = (TextView) findViewById(R.id.txtMOD);
									TextView t3 = (TextView) findViewById(R.id.txtPOD);
									TextView t4 = (TextView) findViewById(R.id.txtReader);
									TextView t5 = (TextView) findViewById(R.id.txtHymnNo);
									TextView t6 = (TextView) findViewById(R.id.txtPageNO);

									t1.setText("");
									t2.setText("");
									t3.setText("");
									t4.setText("");
									t5.setText("");
									t6.setText("");

									WebView tempText = (WebView) findViewById(R.id.webView1);
									order1.setLength(0);
									order2.setLength(0);
									order3.setLength(0);

									t1.setText("");
									t2.setText("");
									t3.setText("");
									t4.setText("");
									t5.setText("");
									t6.setText("");

									tempText.loadData("",
											"text/html; charset=UTF-8", null);

									e.printStackTrace();
								}

							} catch (JSONException e) {
								flagJ = false;
								flagS = false;
								flagC = false;
								txtmsg.setVisibility(View.VISIBLE);
								downloadbtn.setVisibility(View.GONE);
								scroll.setVisibility(View.GONE);
								e.printStackTrace();
							}

						}

					}

				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				// Hiding the Dialog
				hideProgressDialog();

				// Builds a new dialog that replaces alt_Dialog. Close ends the whole process with
				// System.exit(0); Retry starts a fresh copy of this activity and finishes the
				// current one, so the request runs again from onCreate.
				alt_Dialog = new AlertDialog.Builder(
						DailyOrderForStaff.this)
						.create();

				alt_Dialog.setTitle(Util.ErrorTitleDialog);

				alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);

				alt_Dialog.setMessage(Util.ErrorMessageDialog);

				alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
						"Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int id) {

								System.exit(0);

							}
						});

				alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE,
						"Retry",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int id) {

								Intent intent = new Intent(
										DailyOrderForStaff.this,
										DailyOrderForStaff.class);
								startActivity(intent);
								finish();

							}
						});

				// The dialog is shown only while the activity is not finishing.
				if (!isFinishing()) {
					// show alert message

					alt_Dialog.show();
				}

			}
		}) {

			// The body is built when Volley reads it, so it carries CurrntDate as it is at send
			// time. It is a JSON object with StudentId and date, for example
			// {"StudentId":"...","date":"03/05/..."}, with keys in HashMap order.
			@Override
			public byte[] getBody() throws AuthFailureError {
				HashMap<String, String> params = new HashMap<String, String>();

				params.put("StudentId", String.valueOf(Util.StudentId));
				params.put("date", CurrntDate);

				Log.v("requestpar", String.valueOf(params));

				return new JSONObject(params).toString().getBytes();
			}

			@Override
			public String getBodyContentType() {
				// Declares the body as JSON so it matches the JSONObject text returned by getBody.
				return "application/json; charset=utf-8";
			}

		};
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(getTBS_newlist,
				tag_json_obj);
	}

	/**
	 * SOAP form of the same lookup. doInBackground sends StudentId and CurrntDate and stores the
	 * first property of the reply in JsonRes; onPostExecute parses it as an object holding a
	 * "Table" array and fills the same Util fields, buffers and flags as the Volley handler.
	 */
	private class GetDailyOrder extends AsyncTask<Void, Void, Void> {

		String SOAP_ACTION = APIController.SOAPAction_For_GetStudentDailyOrder;
		String OPERATION_NAME = APIController.OPERATION_NAME_GetStudentDailyOrder;
		String WSDL_TARGET_NAMESPACE = APIController.APPLICATION_TARGET_NAMESPACE;
		String SOAP_ADDRESS = APIController.APPLICATION_HOST_URL;
		Object response = null;
		private SoapObject soap_response = null;
		/**
		 * Built with the activity when the task object is created; shown in onPreExecute and
		 * dismissed in onPostExecute.
		 */
		ProgressDialog pd = new ProgressDialog(DailyOrderForStaff.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd.setMessage("Loading Data, Please wait..");
			pd.show();

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (pd.isShowing())
				pd.dismiss();

			try {
				// "anyType{}" is how ksoap2 prints an empty value, and " " is what doInBackground
				// stores for a SOAP fault; both lead to the no-order toast. A null JsonRes throws
				// here and is only logged by the outer catch.
				if (!JsonRes.equals("anyType{}") && !JsonRes.equals("")
						&& !JsonRes.equals(" ")) {

					try {

						scroll.setVisibility(View.VISIBLE);

						JSONObject jsonobj = new JSONObject(JsonRes);

						// Unlike the Volley reply, this payload is an object whose "Table" key
						// holds the row array.
						JSONArray jsonarray = jsonobj.getJSONArray("Table");

						// Same three first-match passes as the Volley handler: the first row per
						// school code fills its detail fields, and Util.Order_date is written for
						// each row visited in the first pass.
						for (int i = 0; i < jsonarray.length(); i++) {

							JSONObject List = jsonarray.getJSONObject(i);

							Util.school = List.getString("school");
							Util.Order_date = List.getString("Order_date");

							if (Util.school.equals("1")) {
								Util.Order_Id1 = List.getString("Order_Id");
								Util.TOD1 = List.getString("TOD");
								Util.MOD1 = List.getString("MOD");
								Util.POD1 = List.getString("POD");
								Util.Reader1 = List.getString("Reader");
								Util.Hymn_No1 = List.getString("Hymn_No");
								Util.Page_no1 = List.getString("Page_no");

								flagJ = true;
								break;

							}

						}

						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject List = jsonarray.getJSONObject(i);

							Util.school = List.getString("school");

							if (Util.school.equals("2")) {

								Util.Order_Id2 = List.getString("Order_Id");
								Util.TOD2 = List.getString("TOD");
								Util.MOD2 = List.getString("MOD");
								Util.POD2 = List.getString("POD");
								Util.Reader2 = List.getString("Reader");
								Util.Hymn_No2 = List.getString("Hymn_No");
								Util.Page_no2 = List.getString("Page_no");

								flagS = true;

								break;

							}

						}

						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject List = jsonarray.getJSONObject(i);

							Util.school = List.getString("school");

							if (Util.school.equals("3")) {

								Util.Order_Id3 = List.getString("Order_Id");
								Util.TOD3 = List.getString("TOD");
								Util.MOD3 = List.getString("MOD");
								Util.POD3 = List.getString("POD");
								Util.Reader3 = List.getString("Reader");
								Util.Hymn_No3 = List.getString("Hymn_No");
								Util.Page_no3 = List.getString("Page_no");

								flagC = true;

								break;

							}
						}

						// Every row's Orders text is appended to its school's buffer; setValues(1)
						// then shows the first school with data.
						order1.setLength(0);
						order2.setLength(0);
						order3.setLength(0);

						for (int i = 0; i < jsonarray.length(); i++) {

							JSONObject List = jsonarray.getJSONObject(i);

							Util.school = List.getString("school");

							switch (Util.school) {

								case "1":
									Util.Orders = List.getString("Orders");
									order1.append(Util.Orders);
									break;

								case "2":
									Util.Orders = List.getString("Orders");
									order2.append(Util.Orders);
									break;

								case "3":

									Util.Orders = List.getString("Orders");
									order3.append(Util.Orders);
									break;
							}
						}

						setValues(1);

					} catch (JSONException e) {
						TOD = (TextView) findViewById(R.id.txtTOD);
						MOD = (TextView) findViewById(R.id.txtMOD);
						POD = (TextView) findViewById(R.id.txtPOD);
						Reader = (TextView) findViewById(R.id.txtReader);
						HymnNo = (TextView) findViewById(R.id.txtHymnNo);
						PageNo = (TextView) findViewById(R.id.txtPageNO);
						Order = (WebView) findViewById(R.id.webView1);

						downloadbtn.setVisibility(View.GONE);
						Util.TOD1 = null;
						Util.MOD1 = null;
						Util.POD1 = null;
						Util.Reader1 = null;
						Util.Hymn_No1 = null;
						Util.Page_no1 = null;

						Util.TOD2 = null;
						Util.MOD2 = null;
						Util.POD2 = null;
						Util.Reader2 = null;
						Util.Hymn_No2 = null;
						Util.Page_no2 = null;

						Util.TOD3 = null;
						Util.MOD3 = null;
						Util.POD3 = null;
						Util.Reader3 = null;
						Util.Hymn_No3 = null;
						Util.Page_no3 = null;

						order1.setLength(0);
						order2.setLength(0);
						order3.setLength(0);

						TOD.setText("");
						MOD.setText("");
						POD.setText("");
						Reader.setText("");
						HymnNo.setText("");
						PageNo.setText("");

						Order.loadData("", "text/html; charset=UTF-8",
								null);

						e.printStackTrace();
					}

				} else {

					Toast.makeText(getApplicationContext(),
							"No daily order for the day", Toast.LENGTH_SHORT)
							.show();
					scroll.setVisibility(View.INVISIBLE);
				}

			} catch (Exception e) {
				Log.v("Exception", e.toString());
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Builds a SOAP 1.1 request for the operation with two string properties, StudentId
			// and date, in that order.
			SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			PropertyInfo StuId = new PropertyInfo();
			StuId.setName("StudentId");
			StuId.setValue(Util.StudentId);
			StuId.setType(String.class);
			request.addProperty(StuId);

			PropertyInfo Date = new PropertyInfo();
			Date.setName("date");
			Date.setValue(CurrntDate);
			Date.setType(String.class);
			request.addProperty(Date);

			Log.v("getDailyOrderStaff req:", request.toString());

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// dotNet makes ksoap2 encode the request the way .NET web services expect, placing
			// properties in the operation's namespace.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

			try {
				httpTransport.call(SOAP_ACTION, envelope);

				// When the server answers with a fault, bodyIn is a SoapFault, the cast fails and
				// the ClassCastException branch stores " " so onPostExecute shows the no-order
				// message.
				soap_response = (SoapObject) envelope.bodyIn;

				JsonRes = soap_response.getProperty(0).toString();

				Log.v("GetDailyOrderStaff res:", soap_response.getProperty(0)
						.toString());

			} catch (ClassCastException e) {

				if (envelope.bodyIn instanceof SoapFault) {

					JsonRes = " ";
					Log.v("GetDailyOrderStaf fault", envelope.bodyIn.toString());

				}

			} catch (NullPointerException e) {
				// Other failures are logged into response only; JsonRes then keeps its previous
				// value.
				response = e.toString();
				Log.v("response", response.toString());

			} catch (SocketTimeoutException stException) {
				response = stException.toString();
				Log.v("response", response.toString());

			} catch (Exception exception) {
				response = exception.toString();
				Log.v("response", response.toString());

			}
			return null;

		}
	}

	/** Shows the order of the first school with one, from school (1 Junior, 2 Senior, 3 College) on. */
	private void setValues(int school) {
		// Looks up the detail views on every call and turns them visible, then sets up the WebView
		// with JavaScript, DOM storage, automatic images, file and content access and vertical
		// scrolling only.
		TOD = (TextView) findViewById(R.id.txtTOD);
		MOD = (TextView) findViewById(R.id.txtMOD);
		POD = (TextView) findViewById(R.id.txtPOD);
		Reader = (TextView) findViewById(R.id.txtReader);
		HymnNo = (TextView) findViewById(R.id.txtHymnNo);
		PageNo = (TextView) findViewById(R.id.txtPageNO);
		Order = (WebView) findViewById(R.id.webView1);

		layout1.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.VISIBLE);
		layout3.setVisibility(View.VISIBLE);
		scroll.setVisibility(View.VISIBLE);

		Order.getSettings().setJavaScriptEnabled(true);

		Order.getSettings().setLoadsImagesAutomatically(true);

		Order.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);

		Order.getSettings().getLoadsImagesAutomatically();

		Order.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

		Order.setEnabled(true);
		Order.setClickable(true);

		Order.getSettings().setSupportMultipleWindows(true);
		Order.getSettings().setEnableSmoothTransition(true);
		Order.getSettings().setAllowFileAccess(true);
		Order.getSettings().setAllowContentAccess(true);
		Order.getSettings().setJavaScriptEnabled(true);
		Order.getSettings().setDomStorageEnabled(true);
		Order.setVerticalScrollBarEnabled(true);
		Order.setHorizontalScrollBarEnabled(false);

		Order.requestFocusFromTouch();
		Order.getSettings().setLoadWithOverviewMode(true);
		Order.getSettings().setUseWideViewPort(false);

		// Every web permission request from the order HTML is denied, on the UI thread.
		Order.setWebChromeClient(new WebChromeClient() {
			@SuppressLint("NewApi")
			@Override
			public void onPermissionRequest(final PermissionRequest request) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						request.deny();
					}
				});
			}
		});

		Order.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.startsWith("http://")) {
					view.getContext().startActivity(
							new Intent(Intent.ACTION_VIEW, Uri
									.parse("https://docs.google.com/viewer?url=" + url)));
					return true;
				} else {
					return false;
				}
			}
		});

		// The date part of Util.Order_date is the text before the first whitespace; the Senior
		// branch below parses that part again for its header.
		String dateTime = Util.Order_date;

		String[] parts = dateTime.split("\\s+");

		try {
			SimpleDateFormat month_date = new SimpleDateFormat("MM/dd/yyyy");

			Date dateOld = month_date.parse(parts[0]);

			month_date.applyPattern("EEEE");

			String Day = month_date.format(dateOld);

		} catch (Exception e) {

		}

		// The listener is replaced on each call and reads ispdf, pdfpath and imgpath only at click
		// time, so a click always uses what the latest setValues call found. With no connection it
		// shows a message instead of downloading.
		downloadbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				connectivityState = checkInternet
						.isConnected(connectivityManager);
				if (connectivityState) {
				if (ispdf)
					new DownloadPDF().execute();
				else
					new DownloadImg().execute();
				}
				else
				{
					alt_Dialog.setMessage("Please check Internet Connection.");
					alt_Dialog.show();
				}

			}
		});

		ispdf = false;
		// Branch choice: Junior needs flagJ and school 1, Senior needs flagS and school 1 or 2,
		// College needs only flagC. For example setValues(1) with only flagC true shows College,
		// and setValues(2) with flagS false falls to College or the no-order screen.
		if (flagJ != false && school < 2) {
			txtJunior.setBackgroundColor(getResources().getColor(
					R.color.staffdailyorderbg));
			txtJunior.setTextColor(getResources().getColor(R.color.white));

			txtSenior.setBackgroundColor(getResources().getColor(
					R.color.day_bg1));
			txtSenior.setTextColor(getResources().getColor(R.color.black1));

			txtCollege.setBackgroundColor(getResources().getColor(
					R.color.day_bg1));
			txtCollege.setTextColor(getResources().getColor(R.color.black1));
			TOD.setText(Util.TOD1);
			MOD.setText(Util.MOD1);
			POD.setText(Util.POD1);
			Reader.setText(Util.Reader1);
			HymnNo.setText(Util.Hymn_No1);
			PageNo.setText(Util.Page_no1);

			Order.setBackgroundColor(Color.TRANSPARENT);
			Order.setEnabled(true);
			Order.setClickable(true);
			Order.getSettings().setJavaScriptEnabled(true);

			// The order HTML is wrapped in a black font tag and loaded with no base URL, so
			// relative links in it do not resolve against any server.
			String order = "<font color='black'>" + order1 + "</font>";

			Order.loadDataWithBaseURL(null, order, "text/html", "UTF-8", null);

			// Matching is a case-sensitive substring test anywhere in the HTML, so ".JPG" would
			// not count. An image extension wins over a PDF: when both appear this branch runs and
			// ispdf stays false.
			if (String.valueOf(order1).contains(".jpg")
					|| String.valueOf(order1).contains(".jpeg")
					|| String.valueOf(order1).contains(".bmp")
					|| String.valueOf(order1).contains(".png")
					|| String.valueOf(order1).contains(".gif")
					|| String.valueOf(order1).contains(".jpe")
					|| String.valueOf(order1).contains(".dib")
					|| String.valueOf(order1).contains(".jfif")
					|| String.valueOf(order1).contains(".tif")
					|| String.valueOf(order1).contains(".tiff")
					|| String.valueOf(order1).contains(".GIF")) {
				downloadbtn.setVisibility(View.VISIBLE);
				Document doc = Jsoup.parse(String.valueOf(order1));

				Elements elem = doc.getElementsByTag("img");
				// Jsoup returns "" for a missing alt, so tags without alt also raise counter.
				// imgpath ends as the src of the last img tag, which is what DownloadImg fetches.
				for (Element e : elem) {
					if ((e.attr("alt").equals("")) || (e.attr("alt") == null))
						counter++;
					System.out.println("image tag: " + e.attr("src"));
					imgpath = e.attr("src");
				}

			} else if (String.valueOf(order1).contains(".jpg")
					|| String.valueOf(order1).contains(".jpeg")
					|| String.valueOf(order1).contains(".bmp")
					|| String.valueOf(order1).contains(".png")
					|| String.valueOf(order1).contains(".gif")
					|| String.valueOf(order1).contains(".jpe")
					|| String.valueOf(order1).contains(".dib")
					|| String.valueOf(order1).contains(".jfif")
					|| String.valueOf(order1).contains(".tif")
					|| String.valueOf(order1).contains(".tiff")
					|| String.valueOf(order1).contains(".GIF")
					|| String.valueOf(order1).contains(".PDF")
					|| String.valueOf(order1).contains(".pdf")) {
				// This branch is reached only when no image extension matched, so in practice it
				// is the PDF case; pdfpath becomes the trimmed href of the first anchor that has
				// one, or "" when there is none.
				downloadbtn.setVisibility(View.VISIBLE);
				if (String.valueOf(order1).contains(".PDF")
						|| String.valueOf(order1).contains(".pdf")) {
					ispdf = true;
					Document doc = Jsoup.parse(String.valueOf(order1));
					pdfpath = doc.select("a").attr("href").trim();

					Log.v("pdf:", pdfpath);

				} else
					ispdf = false;
			} else
				downloadbtn.setVisibility(View.GONE);

		} else if (flagS != false && school < 3) {

			txtSenior.setBackgroundColor(getResources().getColor(
					R.color.staffdailyorderbg));
			txtSenior.setTextColor(getResources().getColor(R.color.white));

			txtJunior.setBackgroundColor(getResources().getColor(
					R.color.day_bg1));
			txtJunior.setTextColor(getResources().getColor(R.color.black1));

			txtCollege.setBackgroundColor(getResources().getColor(
					R.color.day_bg1));
			txtCollege.setTextColor(getResources().getColor(R.color.black1));
			TOD.setText(Util.TOD2);
			MOD.setText(Util.MOD2);
			POD.setText(Util.POD2);
			Reader.setText(Util.Reader2);
			HymnNo.setText(Util.Hymn_No2);
			PageNo.setText(Util.Page_no2);
			Order.setBackgroundColor(Color.TRANSPARENT);
			Order.setEnabled(true);
			Order.setClickable(true);
			Order.getSettings().setJavaScriptEnabled(true);

			String order = "<font color='black'>" + order2 + "</font>";
			Order.loadDataWithBaseURL(null, order, "text/html", "UTF-8", null);

			// Only the Senior branch rebuilds the header from the order's own date, and its
			// pattern needs the date part as month-day-year separated by dashes to parse.
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");

			Date date = null;
			try {
				date = dateFormat.parse(dateTime.split("\\s")[0]);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			SimpleDateFormat month_date = new SimpleDateFormat("MMM");
			SimpleDateFormat year = new SimpleDateFormat("yyyy");

			DateFormat df = new SimpleDateFormat("hh:mm a");

			this.date = calendar.get(Calendar.DAY_OF_MONTH);
			month_year = (month_date.format(calendar.getTime())).toUpperCase();
			year1 = year.format(calendar.getTime());
			time = df.format(calendar.getTime());
			dateFormat.applyPattern("EEEE");
			dayString = dateFormat.format(date);
			Log.v("date", String.valueOf(this.date));
			try {
				String dayText = String.valueOf(this.date);
				Log.d("datelen", dayText.length() + "");

				if (dayText.length() == 1)
					txtDate.setText(String.valueOf("0" + this.date));
				else
					txtDate.setText(String.valueOf(this.date));
			} catch (Exception e) {
				e.printStackTrace();
			}

			idMonthYr.setText(month_year + " " + year1);
			idDay.setText(dayString);

			// Same image-then-PDF checks as for Junior, applied to order2; the result sets imgpath
			// or pdfpath and the download button's visibility.
			if (String.valueOf(order2).contains(".jpg")
					|| String.valueOf(order2).contains(".jpeg")
					|| String.valueOf(order2).contains(".bmp")
					|| String.valueOf(order2).contains(".png")
					|| String.valueOf(order2).contains(".gif")
					|| String.valueOf(order2).contains(".jpe")
					|| String.valueOf(order2).contains(".dib")
					|| String.valueOf(order2).contains(".jfif")
					|| String.valueOf(order2).contains(".tif")
					|| String.valueOf(order2).contains(".tiff")
					|| String.valueOf(order2).contains(".GIF")) {
				downloadbtn.setVisibility(View.VISIBLE);
				Document doc = Jsoup.parse(String.valueOf(order2));

				Elements elem = doc.getElementsByTag("img");
				for (Element e : elem) {
					if ((e.attr("alt").equals("")) || (e.attr("alt") == null))
						counter++;
					System.out.println("image tag: " + e.attr("src"));
					imgpath = e.attr("src");
				}

			} else if (String.valueOf(order2).contains(".jpg")
					|| String.valueOf(order2).contains(".jpeg")
					|| String.valueOf(order2).contains(".bmp")
					|| String.valueOf(order2).contains(".png")
					|| String.valueOf(order2).contains(".gif")
					|| String.valueOf(order2).contains(".jpe")
					|| String.valueOf(order2).contains(".dib")
					|| String.valueOf(order2).contains(".jfif")
					|| String.valueOf(order2).contains(".tif")
					|| String.valueOf(order2).contains(".tiff")
					|| String.valueOf(order2).contains(".GIF")
					|| String.valueOf(order2).contains(".PDF")
					|| String.valueOf(order2).contains(".pdf")) {
				downloadbtn.setVisibility(View.VISIBLE);

				if (String.valueOf(order2).contains(".PDF")
						|| String.valueOf(order2).contains(".pdf")) {
					ispdf = true;
					Document doc = Jsoup.parse(String.valueOf(order2));
					pdfpath = doc.select("a").attr("href").trim();

					Log.v("pdf:", pdfpath);
				} else
					ispdf = false;
			} else
				downloadbtn.setVisibility(View.GONE);

		} else if (flagC != false) {
			// College branch: fills the school-3 fields and order3, then applies the same
			// image-then-PDF checks to set the download state.
			txtCollege.setBackgroundColor(getResources().getColor(
					R.color.staffdailyorderbg));
			txtCollege.setTextColor(getResources().getColor(R.color.white));

			txtSenior.setBackgroundColor(getResources().getColor(
					R.color.day_bg1));
			txtSenior.setTextColor(getResources().getColor(R.color.black1));

			txtJunior.setBackgroundColor(getResources().getColor(
					R.color.day_bg1));
			txtJunior.setTextColor(getResources().getColor(R.color.black1));
			TOD.setText(Util.TOD3);
			MOD.setText(Util.MOD3);
			POD.setText(Util.POD3);
			Reader.setText(Util.Reader3);
			HymnNo.setText(Util.Hymn_No3);
			PageNo.setText(Util.Page_no3);

			Order.setBackgroundColor(Color.TRANSPARENT);
			Order.setEnabled(true);
			Order.setClickable(true);
			Order.getSettings().setJavaScriptEnabled(true);

			String order = "<font color='black'>" + order3 + "</font>";
			Order.loadDataWithBaseURL(null, order, "text/html", "UTF-8", null);

			if (String.valueOf(order3).contains(".jpg")
					|| String.valueOf(order3).contains(".jpeg")
					|| String.valueOf(order3).contains(".bmp")
					|| String.valueOf(order3).contains(".png")
					|| String.valueOf(order3).contains(".gif")
					|| String.valueOf(order3).contains(".jpe")
					|| String.valueOf(order3).contains(".dib")
					|| String.valueOf(order3).contains(".jfif")
					|| String.valueOf(order3).contains(".tif")
					|| String.valueOf(order3).contains(".tiff")
					|| String.valueOf(order3).contains(".GIF")) {
				downloadbtn.setVisibility(View.VISIBLE);
				Document doc = Jsoup.parse(String.valueOf(order3));

				Elements elem = doc.getElementsByTag("img");
				for (Element e : elem) {
					if ((e.attr("alt").equals("")) || (e.attr("alt") == null))
						counter++;
					System.out.println("image tag: " + e.attr("src"));
					imgpath = e.attr("src");
				}

			} else if (String.valueOf(order3).contains(".jpg")
					|| String.valueOf(order3).contains(".jpeg")
					|| String.valueOf(order3).contains(".bmp")
					|| String.valueOf(order3).contains(".png")
					|| String.valueOf(order3).contains(".gif")
					|| String.valueOf(order3).contains(".jpe")
					|| String.valueOf(order3).contains(".dib")
					|| String.valueOf(order3).contains(".jfif")
					|| String.valueOf(order3).contains(".tif")
					|| String.valueOf(order3).contains(".tiff")
					|| String.valueOf(order3).contains(".GIF")
					|| String.valueOf(order3).contains(".PDF")
					|| String.valueOf(order3).contains(".pdf")) {
				downloadbtn.setVisibility(View.VISIBLE);
				if (String.valueOf(order3).contains(".PDF")
						|| String.valueOf(order3).contains(".pdf")) {
					ispdf = true;
					Document doc = Jsoup.parse(String.valueOf(order3));
					pdfpath = doc.select("a").attr("href").trim();

					Log.v("pdf:", pdfpath);
				} else
					ispdf = false;
			} else
				downloadbtn.setVisibility(View.GONE);

		} else {
			// No school has data: after hiding the sections, setContentView replaces the whole
			// screen with the no-order layout, so the tabs and header built in onCreate are no
			// longer shown.
			downloadbtn.setVisibility(View.GONE);

			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.GONE);
			layout3.setVisibility(View.GONE);
			txtmsg.setVisibility(View.VISIBLE);
			setContentView(R.layout.no_order_msg);

		}

	}

	/**
	 * Only logs the change; monthOfYear starts at 0, so the logged month is one less than the
	 * picked calendar month.
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
		Log.v("Changed value:", dayOfMonth + "/" + monthOfYear + "/" + year);
	}

	/**
	 * Downloads the image at imgpath, decodes it to a Bitmap and saves it as a JPEG in a TBSOnline
	 * folder, on external storage when it is mounted and in the app's files directory otherwise.
	 * saved tells onPostExecute whether to report success.
	 */
	public class DownloadImg extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd = new ProgressDialog(DailyOrderForStaff.this);
		File filename;
		boolean saved;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd.setMessage("Downloading Image..");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}

			// On success the saved file is handed to the media scanner so it shows up in media
			// apps.
			if (!saved) {
				Toast.makeText(DailyOrderForStaff.this,
						"Image could not be downloaded", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(DailyOrderForStaff.this,
					"Image is Saved in  " + filename.getAbsolutePath(),
					Toast.LENGTH_SHORT).show();
			MediaScannerConnection.scanFile(getApplicationContext(),
					new String[]{filename.getAbsolutePath()}, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
							Log.v("finished scanning", filename.getAbsolutePath());

						}
					});

		}

		@Override
		protected Void doInBackground(Void... voids) {

			URL url1 = null;
			try {
				// A malformed imgpath leaves url1 null; openConnection then throws a
				// NullPointerException, which is caught, so myBitmap stays null and the task
				// returns without saving.
				url1 = new URL(imgpath);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			HttpURLConnection connection = null;
			Bitmap myBitmap = null;
			InputStream input = null;
			try {
				connection = (HttpURLConnection) url1.openConnection();
				connection.setDoInput(true);
				connection.connect();
				input = connection.getInputStream();
				Log.i("im connected", "Download");
				// decodeStream returns null for data it cannot decode, and the size log then
				// throws, which ends up in the same null-bitmap exit.
				myBitmap = BitmapFactory.decodeStream(input);

				Log.v("bitmap dimensions::", String.valueOf(myBitmap.getWidth())
						+ " " + String.valueOf(myBitmap.getHeight()));

			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} finally {
				// The stream is closed and the connection dropped before saving, since the whole
				// image is already decoded in memory.
				closeQuietly(input);
				if (connection != null)
					connection.disconnect();
			}
			if (myBitmap == null)
				return null;
			FileOutputStream out = null;
			try {
				String sdCardState = Environment.getExternalStorageState();
				Log.v("sdcardstate", sdCardState);
				if (Environment.MEDIA_MOUNTED.equals(sdCardState)) {
					File dir = new File(Environment.getExternalStorageDirectory()
							.getPath() + "/TBSOnline");

					if (!dir.exists() || !dir.isDirectory()) {
						// create new directory
						dir.mkdirs();
					}

					Log.v("in save()", "after mkdir" + dir.toString());

					Log.v(" today'sDate::",
							String.valueOf(Calendar.getInstance().getTime()));

					Date today = Calendar.getInstance().getTime();
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd hh:mm:ss");

					String date = formatter.format(today);
					Random rand = new Random();
					Log.v("File name::", date);
					// The file name is a random int, possibly negative, such as "-42.jpeg"; the
					// formatted timestamp is only logged. A file with the same name is deleted
					// before writing.
					String rand1 = String.valueOf(rand.nextInt());
					filename = new File(dir, rand1 + ".jpeg");

					if (filename.exists()) {
						filename.delete();
					}
					Log.i("in save()", "after file" + filename.toString());
					out = new FileOutputStream(filename);
					Log.i("in save()", "after outputstream");
					// Only images larger than 1200 pixels on both sides are shrunk so their longer
					// side is 1024; a 2000x1000 image is kept as it is because its height is not
					// above 1200. Either way it is written as JPEG at quality 90.
					if (myBitmap.getWidth() > 1200 && myBitmap.getHeight() > 1200) {

						Bitmap scale = scaleDown(myBitmap, 1024, true);

						Log.v("before compress",
								scale.getWidth() + " " + scale.getHeight());

						scale.compress(Bitmap.CompressFormat.JPEG, 90, out);

					} else {
						Log.v("before compress",
								myBitmap.getWidth() + " " + myBitmap.getHeight());

						myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

					}
					out.flush();
					out.close();
					Log.i("in save()", "after outputstream closed");

				} else {
					// no external storage, save in the app's files directory

					File dir = new File(DailyOrderForStaff.this.getFilesDir(),
							"TBSOnline");

					if (!dir.exists() || !dir.isDirectory()) {
						// create new directory
						dir.mkdirs();
					}

					Log.v("in save()", "after mkdir " + dir.getAbsolutePath());

					Log.v(" today'sDate::",
							String.valueOf(Calendar.getInstance().getTime()));

					Date today = Calendar.getInstance().getTime();
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd hh:mm:ss");

					String date = formatter.format(today);
					Random rand = new Random();
					Log.v("File name::", date);
					String rand1 = String.valueOf(rand.nextInt());
					filename = new File(dir, rand1 + ".jpeg");

					// In the internal branch the file is created first and, after writing, also
					// inserted into the MediaStore image collection with its file name as title
					// and description.
					if (!(filename.exists() && filename.isDirectory())) {
						filename.createNewFile();
					}
					Log.i("in save()", "after file");
					out = new FileOutputStream(filename);
					Log.i("in save()", "after outputstream");

					if (myBitmap.getWidth() > 1200 && myBitmap.getHeight() > 1200) {

						Bitmap scale = scaleDown(myBitmap, 1024, true);

						Log.v("before compress",
								scale.getWidth() + " " + scale.getHeight());

						scale.compress(Bitmap.CompressFormat.JPEG, 90, out);

					} else {
						Log.v("before compress",
								myBitmap.getWidth() + " " + myBitmap.getHeight());

						myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

					}
					out.flush();
					out.close();
					Log.i("in save()", "after outputstream closed");
					saved = true;

					MediaStore.Images.Media.insertImage(
							DailyOrderForStaff.this.getContentResolver(),
							filename.getAbsolutePath(), filename.getName(),
							filename.getName());

				}
				// Reached only when no exception was thrown in either branch; any failure leaves
				// saved false and onPostExecute shows the failure toast.
				saved = true;

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeQuietly(out);
			}

			return null;
		}

		@SuppressLint("NewApi")
		private Bitmap scaleDown(Bitmap realImage, float maxImageSize,
								 boolean filter) {
			// Scales by the smaller of the two ratios so both sides fit within maxImageSize and
			// the aspect ratio is kept: 2400x1600 gives min(1024/2400, 1024/1600) = 0.4267, so
			// 1024x683 after rounding.
			float ratio = Math.min((float) maxImageSize / realImage.getWidth(),
					(float) maxImageSize / realImage.getHeight());
			int width = Math.round(ratio * realImage.getWidth());
			int height = Math.round(ratio * realImage.getHeight());

			Bitmap newBitmap = Bitmap
					.createScaledBitmap(realImage, width, height, filter);
			return newBitmap;
		}
	}

	/**
	 * Downloads the file at pdfpath and streams it unchanged into a TBSOnline folder, on external
	 * storage when it is mounted and in the app's files directory otherwise; onPostExecute reports
	 * dir's path on success.
	 */
	public class DownloadPDF extends AsyncTask<Void, Void, Void> {
		File filename, pdfSource, dir;
		boolean saved;
		ProgressDialog pd = new ProgressDialog(DailyOrderForStaff.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd.setMessage("Downloading File please wait..");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// pdfSource only supplies the file name: File.getName keeps the text after the last
			// slash, so ".../Report.PDF" stays "Report.PDF" and ".../notes" becomes "notes.pdf".
			pdfSource = new File(pdfpath);
			URL url1 = null;
			try {
				url1 = new URL(pdfpath);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			HttpURLConnection connection = null;
			InputStream input = null;
			try {
				// Connection errors are only logged here, leaving input null; the read loop below
				// then throws, which the outer catch turns into saved false.
				connection = (HttpURLConnection) url1.openConnection();
				connection.setDoInput(true);
				connection.connect();
				input = connection.getInputStream();
				Log.i("im connected", "Download");

			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			FileOutputStream out = null;
			try {
				String sdCardState = Environment.getExternalStorageState();
				Log.v("sdcardstate", sdCardState);
				if (Environment.MEDIA_MOUNTED.equals(sdCardState)) {
					dir = new File(Environment.getExternalStorageDirectory()
							.getPath() + "/TBSOnline");

					if (!dir.exists() || !dir.isDirectory()) {
						// create new directory
						dir.mkdirs();
					}

					Log.v("in save()", "after mkdir" + dir.toString());

					filename = new File(dir, pdfSource.getName().toLowerCase().endsWith(".pdf") ? pdfSource.getName() : pdfSource.getName() + ".pdf");

					if (filename.exists()) {
						filename.delete();
					}
					Log.i("in save()", "after file" + filename.toString());
					out = new FileOutputStream(filename);
					Log.i("in save()", "after outputstream");

					byte[] buffer = new byte[4096];
					int len = 0;
					// Copies in 4096-byte chunks until read returns -1, writing exactly len bytes
					// each time.
					while ((len = input.read(buffer)) > -1) {
						out.write(buffer, 0, len);
					}
					out.flush();
					out.close();

					Log.i("in save()", "after outputstream closed");

				} else {
					// no external storage, save in the app's files directory

					dir = new File(DailyOrderForStaff.this.getFilesDir(),
							"TBSOnline");

					if (!dir.exists() || !dir.isDirectory()) {
						// create new directory
						dir.mkdirs();
					}

					Log.v("in save()", "after mkdir " + dir.getAbsolutePath());

					filename = new File(dir, pdfSource.getName().toLowerCase().endsWith(".pdf") ? pdfSource.getName() : pdfSource.getName() + ".pdf");

					if (filename.exists()) {
						filename.delete();
					}
					Log.i("in save()", "after file" + filename.toString());
					out = new FileOutputStream(filename);
					Log.i("in save()", "after outputstream");

					byte[] buffer = new byte[4096];
					int len = 0;
					while ((len = input.read(buffer)) > -1) {
						out.write(buffer, 0, len);
					}
					out.flush();
					out.close();

					Log.i("in save()", "after outputstream closed");

				}
				saved = true;

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the output and input streams and disconnects in every case, after success
				// or failure.
				closeQuietly(out);
				closeQuietly(input);
				if (connection != null)
					connection.disconnect();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}

			// A failed download shows its own toast and returns before the success message that
			// names the folder.
			if (!saved) {
				Toast.makeText(DailyOrderForStaff.this,
						"PDF could not be downloaded", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(DailyOrderForStaff.this,
					"PDF is saved successfully in " + dir.getPath(),
					Toast.LENGTH_SHORT).show();

		}

	}
}
