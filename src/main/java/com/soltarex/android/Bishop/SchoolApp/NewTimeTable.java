/*
 * Shows a student's Monday-to-Friday timetable inside the navigation frame, loaded once by a JSON
 * POST and browsed with five day buttons. onCreate inflates the layout, fills the date header with
 * today's date and, when online, sends the request. onResponse splits the returned rows into five
 * per-day lists, sets the shared today field, moves the header to the coming Monday on weekends,
 * and shows today's list. Each day button works out its date from today and points the single
 * ListView at that day's list. A receiver, registered from onResume to onPause, leaves for offline
 * mode when the active network drops.
 */
package com.soltarex.android.Bishop.SchoolApp;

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
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Extends Navigation and places its own layout in the content_frame the parent provides, so the
 * parent's layout must already be set when onCreate runs below. All state lives in instance fields
 * shared by onCreate, the day-button listeners, the Volley callbacks and the lifecycle methods,
 * and every one of them runs on the main thread.
 */
public class NewTimeTable extends Navigation {

    /**
     * today holds the English weekday name of the current date. Only onResponse assigns it, after
     * a successful parse, so it stays null when offline or when loading fails. month, yr and dt
     * hold the header text of the last date shown, and each header update overwrites them.
     */
    String goal, today, month, yr, dt, goaldayname;
    String JsonRes;

    /**
     * cal and newdateset hold the date the header currently shows. Every tap rebuilds them from
     * Calendar.getInstance(), so day offsets always count from the real current date and never
     * from the date shown before. Two taps on Tuesday therefore give the same date.
     */
    Calendar cal;
    /**
     * newDateFormat is one formatter that goes through several patterns in turn (full date,
     * weekday, month, year, day). Each block that reuses it must call applyPattern before every
     * format call, or it gets text in the previous pattern.
     */
    SimpleDateFormat newDateFormat, newdateFormate, dayFormate;
    /**
     * The only list on screen. Choosing a day never changes its rows in place; it installs a new
     * adapter over another per-day list.
     */
    ListView list;
    Date newdateset;
    /**
     * The five day buttons. Each one is highlighted by setting a timetablebg background with white
     * text, and un-highlighted with day_bg1 and black1. The taps and onResponse repaint all five
     * explicitly.
     */
    TextView txtMonday, txtTuesday, txtWednesday, txtThursday, txtFriday;
    /**
     * Header views for weekday, day of month and "month year", plus the empty-state text that
     * onResponse shows instead of the list when there is no timetable.
     */
    TextView idDay, idDate, idMonthyr, emptytext;
    /**
     * One list per weekday. Each entry is a map with the keys Totime, fromtime, Subject and
     * Teacher, which are the keys every SimpleAdapter here binds. The lists are only appended to,
     * once per response, and are never cleared. A new activity instance, such as the one Retry
     * starts, begins with empty lists.
     */
    ArrayList<HashMap<String, String>> ListMonday = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> ListTuesday = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> ListWednesday = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> ListThursday = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> ListFriday = new ArrayList<HashMap<String, String>>();
    /**
     * Scratch row reused while parsing. After each add it is replaced with a new map, because the
     * list keeps a reference and not a copy. Without the replacement every row of every day would
     * be the same map holding the last values written.
     */
    HashMap<String, String> map = new HashMap<String, String>();
    /**
     * Counts onResume calls and is carried across recreation through the saved-instance bundle.
     */
    private int counter = 0;
    /**
     * Created only in onCreate's online branch. It stays null when offline, which is why show and
     * hide both check for null.
     */
    private ProgressDialog pDialog;
    /**
     * Tag handed to the request queue along with the timetable request.
     */
    private String tag_json_obj = "timetable_string";
    private String TAG = NewTimeTable.class.getSimpleName();
    /**
     * connectivityManager and checkInternet feed connectivityState in init and
     * checkInternetConnection.
     */
    private ConnectivityManager connectivityManager;
    private CheckInternet checkInternet;
    /**
     * Built in init with a single OK button. onErrorResponse replaces it with a dialog that has
     * Close and Retry, so any later use of the field shows whichever dialog was stored last.
     */
    private AlertDialog alt_Dialog;
    private boolean connectivityState;
    private Context context;

    // Redirecting to SplashScreenActivity_Offline
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        // Runs on every connectivity broadcast while registered. The decision rests only on
        // isOnline(); the network info read from the extras does not affect the outcome.
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                NetworkInfo info = (NetworkInfo) extras
                        .get(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Only the loss of the active network counts, not that of the network this broadcast
                // reports on. Broadcasts that carry no extras are ignored.
                if (!isOnline()) {
                    // When connectivity is lost, the user is told, the offline splash screen
                    // opens, and this activity finishes, so Back does not return to a screen that
                    // cannot load data.
                    Toast.makeText(context,
                            "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    Intent intent1 = new Intent(NewTimeTable.this, SplashScreenActivity_Offline.class);
                    startActivity(intent1);
                    finish();
                }
            }
        }

    };

    /**
     * Paired with the registration in onResume. Unregistering a receiver that is not registered
     * throws IllegalArgumentException, so the two calls must stay matched across the pause/resume
     * cycle.
     */
    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(networkReceiver);
    }

    /**
     * Builds the screen, shows today's date at once, and starts the single timetable request when
     * online. It then attaches the five day-button listeners, which only work once onResponse has
     * set today.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // content_frame comes from the parent Navigation layout. The inflated timetable layout is
        // added under it, so all findViewById lookups below find views inside that frame.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View activityView = layoutInflater.inflate(R.layout.activity_timetable_new, null, false);
        // Adding our layout to parent class frame layout.
        frameLayout.addView(activityView);
        // setStatusBarColor exists only from API 21, hence the version check. On older devices the
        // window keeps its default flags and status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }
        // init must run before the online/offline branch below, because the offline branch shows
        // alt_Dialog, which init creates. Calling it later would make that branch throw
        // NullPointerException.
        init();

        // Every view lookup below must follow the addView above, or the lookups return null.
        list = findViewById(R.id.listTT);

        emptytext = findViewById(R.id.emptytext);
        txtMonday = findViewById(R.id.txtMonday);
        txtTuesday = findViewById(R.id.txtTuesday);
        txtWednesday = findViewById(R.id.txtWednesday);
        txtThursday = findViewById(R.id.txtThursday);
        txtFriday = findViewById(R.id.txtFriday);
        idDay = findViewById(R.id.idDay);
        idDate = findViewById(R.id.idDate);
        idMonthyr = findViewById(R.id.idMonthYr);

        // Various Fonts
        emptytext.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Semibold.ttf"));
        // Each button loads its typeface asset again through createFromAsset. All five use the
        // same font file.
        txtMonday.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
        txtTuesday.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
        txtWednesday.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
        txtThursday.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
        txtFriday.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));

        idDay.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "playr.ttf"));
        idDate.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "impact.ttf"));
        idMonthyr.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "playr.ttf"));

        // Adding 0 days leaves the calendar at the current moment. The header shows today's date
        // until onResponse replaces it, which on weekends is with the coming Monday.
        cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 0);
        newdateset = cal.getTime();
        // The same date is formatted five times, changing the pattern between calls. The weekday
        // name and month use the device's default locale here, unlike today in onResponse, which
        // is forced to English.
        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
        goal = newDateFormat.format(newdateset);
        newDateFormat.applyPattern("EEEE");
        String currentDayName = newDateFormat.format(newdateset);
        newDateFormat.applyPattern("MMMM");
        month = newDateFormat.format(newdateset);
        newDateFormat.applyPattern("yyyy");
        yr = newDateFormat.format(newdateset);
        idMonthyr.setText(month + " " + yr);
        newDateFormat.applyPattern("dd");
        dt = newDateFormat.format(newdateset);
        idDate.setText(dt);
        idDay.setText(currentDayName);

         // The progress dialog is created only on this path and cannot be cancelled by the user.
         // It is shown inside CourseAndTimeTable and hidden by either Volley callback.
         if (isOnline()) {
            pDialog = new ProgressDialog(NewTimeTable.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            CourseAndTimeTable();
        } else {
            // Offline path: no request is sent, the day lists stay empty and today stays null. Day
            // taps then end in the caught NullPointerException and change nothing.
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }

        // Wraps the registration of all five listeners. Exceptions thrown later inside a tap are
        // caught by each listener's own try block, not by this one.
        try {
            // Monday button. It picks the date to show from today, repaints all buttons with
            // Monday highlighted, and binds ListMonday to the list.
            txtMonday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!idDay.equals("Saturday")) {
                            // makeBlack switches on today. If today is null it throws
                            // NullPointerException, and the catch attaches emptytext as the list's
                            // empty view. The switch below then throws again, and the outer catch
                            // ends the tap with no repaint or adapter change.
                            try {
                                makeBlack();
                            } catch (NullPointerException ex) {
                                list.setEmptyView(emptytext);
                                ex.printStackTrace();
                            }
                        }
                        // Maps today to a day offset so the header shows the Monday to be viewed.
                        // On weekdays it is Monday of the current week (0, -1, -2, -3, -4 for
                        // Monday to Friday). On Saturday and Sunday it is the next Monday (+2,
                        // +1).
                        String dayName;
                        switch (today) {
                            // Monday: offset 0, the header shows today.
                            case "Monday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 0);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            // Tuesday: one day back. Calendar.add carries across month and year
                            // ends, so on the 1st of a month the header shows the last day of the
                            // previous month with that month's name.
                            case "Tuesday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, -1);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            // Wednesday: two days back gives this week's Monday.
                            case "Wednesday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, -2);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            // Thursday: three days back gives this week's Monday.
                            case "Thursday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, -3);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            // Friday: four days back gives this week's Monday.
                            case "Friday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, -4);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            // Saturday: two days forward gives the coming Monday, the same date
                            // onResponse puts in the header on weekends.
                            case "Saturday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 2);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            // Sunday: one day forward gives the coming Monday.
                            case "Sunday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 1);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                        }

                        // Makes Monday the only highlighted button by painting it and resetting
                        // the other four. This runs after makeBlack, so these explicit colors
                        // replace whatever text color the default_color style applied.
                        txtMonday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                        txtMonday.setTextColor(getResources().getColor(R.color.white));
                        txtTuesday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtTuesday.setTextColor(getResources().getColor(R.color.black1));
                        txtWednesday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtWednesday.setTextColor(getResources().getColor(R.color.black1));
                        txtThursday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtThursday.setTextColor(getResources().getColor(R.color.black1));
                        txtFriday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtFriday.setTextColor(getResources().getColor(R.color.black1));
                        // Binds ListMonday to the list. The key order Totime, fromtime, Subject,
                        // Teacher matches the view ids txttotime, txtfromtime, monsubname,
                        // monstaff one to one. The rows appear in the order the server sent them
                        // for that day.
                        list.setAdapter(new SimpleAdapter(NewTimeTable.this, ListMonday, R.layout.timetable_row_new, new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                            // Lets SimpleAdapter fill the texts, then applies the row fonts. txtto
                            // gets only a typeface and no bound data.
                            public View getView(int position, View convertView, ViewGroup parent) {

                                View view = super.getView(position, convertView, parent);

                                // These ids must exist in timetable_row_new. A missing id gives
                                // null here, and the setTypeface calls below would then throw
                                // inside getView.
                                TextView TextView01 = (TextView) view.findViewById(R.id.txttotime);
                                TextView TextView02 = (TextView) view.findViewById(R.id.txtfromtime);
                                TextView TextView03 = (TextView) view.findViewById(R.id.txtto);
                                TextView TextView04 = (TextView) view.findViewById(R.id.monsubname);
                                TextView TextView05 = (TextView) view.findViewById(R.id.monstaff);

                                // The typefaces are loaded from assets each time getView runs,
                                // once per visible or recycled row. Two of the four come from the
                                // same file.
                                Typeface TnCoret_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                Typeface TnCoret_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                Typeface TnCoret_roboto_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                Typeface TnCoret_roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                TextView01.setTypeface(TnCoret_Bold);
                                TextView02.setTypeface(TnCoret_Bold);
                                TextView03.setTypeface(TnCoret_light);

                                TextView04.setTypeface(TnCoret_roboto_Bold);
                                TextView05.setTypeface(TnCoret_roboto_light);


                                return view;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Tuesday button. The offsets give Tuesday of the current week on weekdays: +1 on
            // Monday, 0 on Tuesday, -1, -2 and -3 from Wednesday to Friday. On weekends they give
            // the coming Tuesday.
            txtTuesday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Unlike the Monday listener, this listener calls makeBlack without a
                        // guard. A null today is handled by the same catch, and then by the outer
                        // catch.
                        try {
                            makeBlack();
                        } catch (NullPointerException ex) {
                            list.setEmptyView(emptytext);
                            ex.printStackTrace();
                        }
                        String dayName;
                        // Example: on a Thursday, tapping Tuesday adds -2 days, so the header
                        // shows the date two days before today.
                        switch (today) {
                            case "Monday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 1);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Tuesday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 0);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Wednesday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, -1);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Thursday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, -2);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Friday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, -3);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            // Saturday +3 and Sunday +2 both land on the coming Tuesday, one day
                            // after the Monday shown on weekends.
                            case "Saturday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 3);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Sunday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 2);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                        }

                        // Highlights Tuesday and resets the other four buttons, the same repaint
                        // scheme as every other tap.
                        txtTuesday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                        txtTuesday.setTextColor(getResources().getColor(R.color.white));
                        txtMonday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtMonday.setTextColor(getResources().getColor(R.color.black1));
                        txtWednesday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtWednesday.setTextColor(getResources().getColor(R.color.black1));
                        txtThursday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtThursday.setTextColor(getResources().getColor(R.color.black1));
                        txtFriday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtFriday.setTextColor(getResources().getColor(R.color.black1));
                        // Same binding as the Monday adapter, over ListTuesday. If the response
                        // held no Tuesday rows, the list shows no rows.
                        list.setAdapter(new SimpleAdapter(NewTimeTable.this, ListTuesday, R.layout.timetable_row_new, new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                            public View getView(int position, View convertView, ViewGroup parent) {

                                View view = super.getView(position, convertView, parent);

                                TextView TextView01 = (TextView) view.findViewById(R.id.txttotime);
                                TextView TextView02 = (TextView) view.findViewById(R.id.txtfromtime);
                                TextView TextView03 = (TextView) view.findViewById(R.id.txtto);
                                TextView TextView04 = (TextView) view.findViewById(R.id.monsubname);
                                TextView TextView05 = (TextView) view.findViewById(R.id.monstaff);

                                Typeface TnCoret_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                Typeface TnCoret_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                Typeface TnCoret_roboto_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                Typeface TnCoret_roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                TextView01.setTypeface(TnCoret_Bold);
                                TextView02.setTypeface(TnCoret_Bold);
                                TextView03.setTypeface(TnCoret_light);

                                TextView04.setTypeface(TnCoret_roboto_Bold);
                                TextView05.setTypeface(TnCoret_roboto_light);


                                return view;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Wednesday button. The offset is Wednesday's position minus today's on weekdays (+2,
            // +1, 0, -1, -2 for Monday to Friday). On weekends it is the coming Wednesday (+4 from
            // Saturday, +3 from Sunday).
            txtWednesday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        try {
                            makeBlack();
                        } catch (NullPointerException ex) {
                            list.setEmptyView(emptytext);
                            ex.printStackTrace();
                        }
                        String dayName;
                        // Example: on a Monday, tapping Wednesday adds 2 days, so the header moves
                        // forward to the day after tomorrow.
                        switch (today) {
                            case "Monday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 2);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Tuesday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 1);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Wednesday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 0);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Thursday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, -1);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Friday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, -2);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            // Saturday +4 and Sunday +3 both reach the coming Wednesday.
                            case "Saturday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 4);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Sunday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 3);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                        }

                        // Highlights Wednesday and resets the other four buttons.
                        txtWednesday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                        txtWednesday.setTextColor(getResources().getColor(R.color.white));
                        txtMonday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtMonday.setTextColor(getResources().getColor(R.color.black1));
                        txtTuesday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtTuesday.setTextColor(getResources().getColor(R.color.black1));
                        txtThursday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtThursday.setTextColor(getResources().getColor(R.color.black1));
                        txtFriday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtFriday.setTextColor(getResources().getColor(R.color.black1));
                        // Binds ListWednesday with the same key-to-view mapping and the same
                        // per-row fonts as the other days.
                        list.setAdapter(new SimpleAdapter(NewTimeTable.this, ListWednesday, R.layout.timetable_row_new, new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                            public View getView(int position, View convertView, ViewGroup parent) {

                                View view = super.getView(position, convertView, parent);

                                TextView TextView01 = (TextView) view.findViewById(R.id.txttotime);
                                TextView TextView02 = (TextView) view.findViewById(R.id.txtfromtime);
                                TextView TextView03 = (TextView) view.findViewById(R.id.txtto);
                                TextView TextView04 = (TextView) view.findViewById(R.id.monsubname);
                                TextView TextView05 = (TextView) view.findViewById(R.id.monstaff);

                                Typeface TnCoret_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                Typeface TnCoret_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                Typeface TnCoret_roboto_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                Typeface TnCoret_roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                TextView01.setTypeface(TnCoret_Bold);
                                TextView02.setTypeface(TnCoret_Bold);
                                TextView03.setTypeface(TnCoret_light);

                                TextView04.setTypeface(TnCoret_roboto_Bold);
                                TextView05.setTypeface(TnCoret_roboto_light);


                                return view;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Thursday button. The offsets are +3, +2, +1, 0 and -1 for Monday to Friday, and +5
            // or +4 on Saturday or Sunday, so on weekends the header shows next week's Thursday.
            txtThursday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        try {
                            makeBlack();
                        } catch (NullPointerException ex) {
                            list.setEmptyView(emptytext);
                            ex.printStackTrace();
                        }
                        String dayName;
                        // Example: on a Friday, tapping Thursday adds -1, so the header shows
                        // yesterday.
                        switch (today) {
                            case "Monday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 3);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Tuesday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 2);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Wednesday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 1);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Thursday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 0);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Friday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, -1);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            // Saturday +5 and Sunday +4 both reach the coming Thursday.
                            case "Saturday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 5);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Sunday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 4);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                        }

                        // Highlights Thursday and resets the other four buttons.
                        txtThursday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                        txtThursday.setTextColor(getResources().getColor(R.color.white));
                        txtMonday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtMonday.setTextColor(getResources().getColor(R.color.black1));
                        txtTuesday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtTuesday.setTextColor(getResources().getColor(R.color.black1));
                        txtWednesday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtWednesday.setTextColor(getResources().getColor(R.color.black1));
                        txtFriday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtFriday.setTextColor(getResources().getColor(R.color.black1));
                        // Binds ListThursday. The row fonts match those of the other day adapters.
                        list.setAdapter(new SimpleAdapter(NewTimeTable.this, ListThursday, R.layout.timetable_row_new, new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                            public View getView(int position, View convertView, ViewGroup parent) {

                                View view = super.getView(position, convertView, parent);

                                TextView TextView01 = (TextView) view.findViewById(R.id.txttotime);
                                TextView TextView02 = (TextView) view.findViewById(R.id.txtfromtime);
                                TextView TextView03 = (TextView) view.findViewById(R.id.txtto);
                                TextView TextView04 = (TextView) view.findViewById(R.id.monsubname);
                                TextView TextView05 = (TextView) view.findViewById(R.id.monstaff);

                                Typeface TnCoret_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                Typeface TnCoret_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                Typeface TnCoret_roboto_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                Typeface TnCoret_roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                TextView01.setTypeface(TnCoret_Bold);
                                TextView02.setTypeface(TnCoret_Bold);
                                TextView03.setTypeface(TnCoret_light);

                                TextView04.setTypeface(TnCoret_roboto_Bold);
                                TextView05.setTypeface(TnCoret_roboto_light);

                                return view;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Friday button. The offsets are +4, +3, +2, +1 and 0 for Monday to Friday. On
            // weekends they reach next week's Friday (+6 from Saturday, +5 from Sunday).
            txtFriday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        try {
                            makeBlack();
                        } catch (NullPointerException ex) {
                            list.setEmptyView(emptytext);
                            ex.printStackTrace();
                        }
                        String dayName;
                        // Example: on a Tuesday, tapping Friday adds 3 days, so the header jumps
                        // forward to this week's Friday.
                        switch (today) {
                            case "Monday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 4);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Tuesday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 3);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Wednesday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 2);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Thursday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 1);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Friday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 0);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            // Saturday +6 and Sunday +5 both reach the coming Friday, the furthest
                            // date any tap can show.
                            case "Saturday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 6);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                            case "Sunday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 5);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("EEEE");
                                dayName = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("MMMM");
                                month = newDateFormat.format(newdateset);
                                newDateFormat.applyPattern("yyyy");
                                yr = newDateFormat.format(newdateset);
                                idMonthyr.setText(month + " " + yr);
                                newDateFormat.applyPattern("dd");
                                dt = newDateFormat.format(newdateset);
                                idDate.setText(dt);
                                idDay.setText(dayName);
                                break;
                        }

                        // Highlights Friday and resets the other four buttons.
                        txtFriday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                        txtFriday.setTextColor(getResources().getColor(R.color.white));
                        txtMonday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtMonday.setTextColor(getResources().getColor(R.color.black1));
                        txtTuesday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtTuesday.setTextColor(getResources().getColor(R.color.black1));
                        txtWednesday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtWednesday.setTextColor(getResources().getColor(R.color.black1));
                        txtThursday.setBackgroundColor(getResources().getColor(R.color.day_bg1));
                        txtThursday.setTextColor(getResources().getColor(R.color.black1));
                        // Binds ListFriday with the same four keys and views as the other days.
                        list.setAdapter(new SimpleAdapter(NewTimeTable.this, ListFriday, R.layout.timetable_row_new, new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                            public View getView(int position, View convertView, ViewGroup parent) {

                                View view = super.getView(position, convertView, parent);

                                TextView TextView01 = (TextView) view.findViewById(R.id.txttotime);
                                TextView TextView02 = (TextView) view.findViewById(R.id.txtfromtime);
                                TextView TextView03 = (TextView) view.findViewById(R.id.txtto);
                                TextView TextView04 = (TextView) view.findViewById(R.id.monsubname);
                                TextView TextView05 = (TextView) view.findViewById(R.id.monstaff);

                                Typeface TnCoret_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                Typeface TnCoret_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                Typeface TnCoret_roboto_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                Typeface TnCoret_roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                TextView01.setTypeface(TnCoret_Bold);
                                TextView02.setTypeface(TnCoret_Bold);
                                TextView03.setTypeface(TnCoret_light);

                                TextView04.setTypeface(TnCoret_roboto_Bold);
                                TextView05.setTypeface(TnCoret_roboto_light);

                                return view;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies the default_color text style to the button for today, or to Monday on Saturday and
     * Sunday. That is the same button onResponse highlights first. It switches on today, so it
     * throws NullPointerException when today is null, and every caller catches that.
     */
    public void makeBlack() {
        switch (today) {
            case "Monday":
                txtMonday.setTextAppearance(this, R.style.default_color);
                break;
            case "Tuesday":
                txtTuesday.setTextAppearance(this, R.style.default_color);
                break;
            case "Wednesday":
                txtWednesday.setTextAppearance(this, R.style.default_color);
                break;
            case "Thursday":
                txtThursday.setTextAppearance(this, R.style.default_color);
                break;
            case "Friday":
                txtFriday.setTextAppearance(this, R.style.default_color);
                break;
            default:
                txtMonday.setTextAppearance(this, R.style.default_color);
                break;
        }

    }

    /**
     * Returns true only when an active network exists and reports itself connected or connecting,
     * available, and connected. In practice a network that is still connecting gives false,
     * because the last check requires a full connection. With no active network, netInfo is null
     * and the result is false.
     */
    @Override
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // The later checks call getActiveNetworkInfo again instead of using netInfo. They run only
        // after netInfo has been checked for null.
        if (netInfo != null && netInfo.isConnectedOrConnecting() == true && cm.getActiveNetworkInfo().isAvailable() == true && cm.getActiveNetworkInfo().isConnected() == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets up the toolbar and its home button, takes a first connectivity reading, and builds the
     * shared error dialog. onCreate depends on the dialog existing before its offline branch.
     */
    private void init() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        // toolbar_title and homeimg must be children of the toolbar view. A missing id gives null
        // and makes the next call throw.
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Time Table");
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));
        final ImageView img = toolbar.findViewById(R.id.homeimg);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home icon does the same as onBackPressed: it sets Util.vcard, opens
                // Dashboard and finishes this activity.
                Util.vcard=true;
                Intent intent=new Intent(NewTimeTable.this,Dashboard.class);
                startActivity(intent);
                finish();
            }
        });

        // The reading stored in connectivityState here is not used for the request decision.
        // onCreate uses isOnline() for that.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        connectivityState = checkInternet.isConnected(connectivityManager);

        // Shared alert with only an OK button that dismisses it. Its message is set by whoever
        // shows it.
        alt_Dialog = new AlertDialog.Builder(this).create();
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
     * Takes a fresh connectivity reading and shows the not-available message if there is no
     * connection. It uses whatever dialog alt_Dialog holds at that moment, so after a load error
     * it shows this message on the Close/Retry dialog.
     */
    private void checkInternetConnection() {

        connectivityState = checkInternet.isConnected(connectivityManager);

        if (connectivityState == false) {

            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
    }

    /**
     * Called when the activity comes back from being stopped. It only shows a warning when offline
     * and never reloads the timetable.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        checkInternetConnection();
    }

    /**
     * Registers the connectivity receiver each time the activity becomes visible and interactive.
     * onPause removes it, so the receiver is only live while the screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Framework order runs onRestoreInstanceState before onResume, so after recreation the
        // counter is the saved value plus one.
        ++counter;
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Only on SDK levels below 5 does a first, non-repeated back key call onBackPressed here. On
     * every other level the event goes straight to the superclass handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back always opens Dashboard and finishes this activity, so Back never returns to the screen
     * underneath in the task.
     */
    @Override
    public void onBackPressed() {

        Util.vcard=true;
        Intent intent = new Intent(
                NewTimeTable.this, Dashboard.class);
        startActivity(intent);
        finish();
    }

    /**
     * Saves only the counter. The day lists, today and the header are not saved, so a recreated
     * activity starts from onCreate again and sends a new request.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("counter", counter);
    }

    /**
     * Reads back the counter written by onSaveInstanceState. This runs only when a saved bundle
     * exists, so the bundle is not null here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restore the application state
        counter = savedInstanceState.getInt("counter");
    }

    /**
     * Shows the loading dialog unless it is already showing, so repeated calls never stack
     * dialogs. It does nothing when pDialog was never created.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing())
            pDialog.show();

    }

    /**
     * Dismisses a loading dialog that may still be showing before the window goes away. A dialog
     * left showing after its activity is destroyed causes a leaked-window error.
     */
    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Safe to call when the dialog was never created or is already hidden. Both Volley callbacks
     * and onDestroy rely on that.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Sends the only timetable request. Its success callback fills the five day lists and the
     * first view, and its error callback offers Close or Retry. Both callbacks run on the main
     * thread, so they may touch views directly.
     */
    private void CourseAndTimeTable() {
        showProgressDialog();
        // POST to the host from Const with the GetStudentTimeTable path. The body comes from
        // getBody and the content type from getBodyContentType below.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/GetStudentTimeTable",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The full raw body is logged at debug level before any parsing.
                        Log.d(TAG, response.toString());

                        // The dialog is hidden before parsing, so it goes away even if parsing
                        // throws and the catch below shows the not-available message.
                        hideProgressDialog();
                        try {
                            // Drops the first and last character of the body before parsing,
                            // because the array text sits inside that wrapper. A body shorter than
                            // two characters makes substring throw
                            // StringIndexOutOfBoundsException. The catch below handles it by
                            // showing the not-available message.
                            String reply = response.substring(1, response.length() - 1);
                            // Three replies mean there is no timetable: a single space, the exact
                            // no-details text, or nothing. For example, a quoted no-details text
                            // becomes the bare sentence once the first and last characters are
                            // removed. Any other reply goes on to JSON parsing.
                            if (reply.equals(" ") || reply.equals("No details are available.") || reply.equals("")) {
                                // The empty state hides the list and shows emptytext. The lists
                                // and today are left untouched, so today stays null and day taps
                                // change nothing.
                                emptytext.setVisibility(View.VISIBLE);
                                list.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Time Table Not Available", Toast.LENGTH_LONG).show();
                            } else {
                                // Restores the list's visibility before the rows arrive, in case a
                                // layout or an earlier state hid it.
                                emptytext.setVisibility(View.GONE);
                                list.setVisibility(View.VISIBLE);

                                // The whole reply is decoded as a JSON string, which turns escaped
                                // quotes back into plain JSON text and keeps escaped quotes and
                                // backslashes inside a subject or teacher value.
                                String cleandata = new JSONTokener(response).nextValue().toString();
                                Log.v("Response", cleandata);
                                // Throws JSONException if the cleaned text is not a JSON array.
                                // The catch then shows the not-available state and leaves today
                                // null.
                                JSONArray jObj = new JSONArray(cleandata.toString());
                                int size = jObj.length();
                                Log.v("Size of Json Array", "" + size);
                                // Handles the rows in server order, which becomes the display
                                // order inside each day.
                                for (int i = 0; i < size; i++) {
                                    // -1 marks a row whose Day_Name is not Monday to Friday, such
                                    // as Saturday or a misspelled name. Such a row matches no case
                                    // below and is dropped silently.
                                    int flagday = -1;
                                    JSONObject jsonObject = jObj.getJSONObject(i);

                                    // Day_Name is trimmed, so surrounding spaces still match. Case
                                    // must match exactly, so "monday" is dropped. A missing
                                    // Day_Name makes getString throw, which aborts the whole
                                    // parse.
                                    switch (jsonObject.getString("Day_Name").toString().trim()) {
                                        case "Monday":
                                            flagday = 0;
                                            break;
                                        case "Tuesday":
                                            flagday = 1;
                                            break;
                                        case "Wednesday":
                                            flagday = 2;
                                            break;
                                        case "Thursday":
                                            flagday = 3;
                                            break;
                                        case "Friday":
                                            flagday = 4;
                                            break;
                                    }

                                    // Each case does the same work for its own day list. Only the
                                    // target list differs: 0 is Monday through 4 is Friday.
                                    switch (flagday) {
                                        case 0:
                                            // getString throws if a key is missing, and it turns a
                                            // numeric value into text, so a numeric totime of 930
                                            // is read as "930" before setTime formats it. A throw
                                            // on any row leaves the earlier rows in the lists but
                                            // skips the today assignment and the display below.
                                            String Totime = jsonObject.getString("totime").toString().trim();
                                            String TimetableTo = setTime(Totime);
                                            String Fromtime = jsonObject.getString("fromtime").toString().trim();
                                            String TimetableFrom = setTime(Fromtime);
                                            String Subject = jsonObject.getString("Subject").toString().trim();
                                            String Teacher = jsonObject.getString("Teacher").toString().trim();

                                            // Keys are written in the exact spelling the adapters
                                            // bind: "Totime" from the server's totime, and
                                            // "fromtime" unchanged.
                                            map.put("Totime", TimetableTo);
                                            map.put("fromtime", TimetableFrom);
                                            map.put("Subject", Subject);
                                            map.put("Teacher", Teacher);
                                            ListMonday.add(map);
                                            // A fresh map for the next row, so the map just added
                                            // is not overwritten.
                                            map = new HashMap<String, String>();


                                            break;
                                        case 1:
                                            String Totime1 = jsonObject.getString("totime").toString().trim();
                                            String TimetableTo1 = setTime(Totime1);
                                            String Fromtime1 = jsonObject.getString("fromtime").toString().trim();
                                            String TimetableFrom1 = setTime(Fromtime1);
                                            String Subject1 = jsonObject.getString("Subject").toString().trim();
                                            String Teacher1 = jsonObject.getString("Teacher").toString().trim();

                                            map.put("Totime", TimetableTo1);
                                            map.put("fromtime", TimetableFrom1);
                                            map.put("Subject", Subject1);
                                            map.put("Teacher", Teacher1);
                                            ListTuesday.add(map);
                                            map = new HashMap<String, String>();

                                            break;
                                        case 2:
                                            String Totime2 = jsonObject.getString("totime").toString().trim();
                                            String TimetableTo2 = setTime(Totime2);
                                            String Fromtime2 = jsonObject.getString("fromtime").toString().trim();
                                            String TimetableFrom2 = setTime(Fromtime2);
                                            String Subject2 = jsonObject.getString("Subject").toString().trim();
                                            String Teacher2 = jsonObject.getString("Teacher").toString().trim();

                                            map.put("Totime", TimetableTo2);
                                            map.put("fromtime", TimetableFrom2);
                                            map.put("Subject", Subject2);
                                            map.put("Teacher", Teacher2);
                                            ListWednesday.add(map);
                                            map = new HashMap<String, String>();
                                            break;
                                        case 3:
                                            String Totime3 = jsonObject.getString("totime").toString().trim();
                                            String TimetableTo3 = setTime(Totime3);
                                            String Fromtime3 = jsonObject.getString("fromtime").toString().trim();
                                            String TimetableFrom3 = setTime(Fromtime3);
                                            String Subject3 = jsonObject.getString("Subject").toString().trim();
                                            String Teacher3 = jsonObject.getString("Teacher").toString().trim();

                                            map.put("Totime", TimetableTo3);
                                            map.put("fromtime", TimetableFrom3);
                                            map.put("Subject", Subject3);
                                            map.put("Teacher", Teacher3);
                                            ListThursday.add(map);
                                            map = new HashMap<String, String>();


                                            break;
                                        case 4:
                                            String Totime4 = jsonObject.getString("totime").toString().trim();
                                            String TimetableTo4 = setTime(Totime4);
                                            String Fromtime4 = jsonObject.getString("fromtime").toString().trim();
                                            String TimetableFrom4 = setTime(Fromtime4);
                                            String Subject4 = jsonObject.getString("Subject").toString().trim();
                                            String Teacher4 = jsonObject.getString("Teacher").toString().trim();

                                            map.put("Totime", TimetableTo4);
                                            map.put("fromtime", TimetableFrom4);
                                            map.put("Subject", Subject4);
                                            map.put("Teacher", Teacher4);
                                            ListFriday.add(map);
                                            map = new HashMap<String, String>();
                                            break;
                                    }
                                }


                                // Runs only after every row parsed without an exception. It works
                                // out today's weekday and the header fields, then picks the first
                                // list to show.
                                SimpleDateFormat curFormaterget = new SimpleDateFormat("MMMM/dd/yyyy");
                                // Formatting and parsing with the same pattern drops the time of
                                // day. For example, a moment late in the afternoon parses back to
                                // midnight of the same day. The weekday is unchanged.
                                Date dateObjget = curFormaterget.parse(curFormaterget.format(new Date()));
                                curFormaterget.applyPattern("EEEE");
                                // today is set only here, after the rows have been parsed without
                                // an exception. Until then it is null, and a switch on it in any
                                // day-button tap or in makeBlack throws NullPointerException. Day
                                // names come from EEEE in English, matching the names every
                                // switch expects.
                                today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(dateObjget);
                                // month, yr and dt are formatted in the default locale and are
                                // used by the weekday branch of the header switch below.
                                curFormaterget.applyPattern("MMMM");
                                month = curFormaterget.format(dateObjget);
                                curFormaterget.applyPattern("yyyy");
                                yr = curFormaterget.format(dateObjget);
                                curFormaterget.applyPattern("dd");
                                dt = curFormaterget.format(dateObjget);
                                Log.v("DAY OF TIME TABLE", "" + today);

                                // On weekends the header shows the coming Monday
                                switch (today) {
                                    // The Saturday and Sunday branches repeat the Monday button's
                                    // weekend offsets (+2 and +1), so the header already shows the
                                    // date a Monday tap would show.
                                    case "Saturday":
                                        cal = Calendar.getInstance();
                                        cal.add(Calendar.DATE, 2);
                                        newdateset = cal.getTime();
                                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                        goal = newDateFormat.format(newdateset);
                                        newDateFormat.applyPattern("EEEE");
                                        goaldayname = newDateFormat.format(newdateset);
                                        newDateFormat.applyPattern("MMMM");
                                        month = newDateFormat.format(newdateset);
                                        newDateFormat.applyPattern("yyyy");
                                        yr = newDateFormat.format(newdateset);
                                        idMonthyr.setText(month + " " + yr);
                                        newDateFormat.applyPattern("dd");
                                        dt = newDateFormat.format(newdateset);
                                        idDate.setText(dt);
                                        idDay.setText(goaldayname);
                                        break;
                                    case "Sunday":
                                        cal = Calendar.getInstance();
                                        cal.add(Calendar.DATE, 1);
                                        newdateset = cal.getTime();
                                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                        goal = newDateFormat.format(newdateset);
                                        newDateFormat.applyPattern("EEEE");
                                        goaldayname = newDateFormat.format(newdateset);
                                        newDateFormat.applyPattern("MMMM");
                                        month = newDateFormat.format(newdateset);
                                        newDateFormat.applyPattern("yyyy");
                                        yr = newDateFormat.format(newdateset);
                                        idMonthyr.setText(month + " " + yr);
                                        newDateFormat.applyPattern("dd");
                                        dt = newDateFormat.format(newdateset);
                                        idDate.setText(dt);
                                        idDay.setText(goaldayname);
                                        break;
                                    // On weekdays the header shows today. The weekday text comes
                                    // from a default-locale formatter, so it may differ from the
                                    // English value held in today.
                                    default:
                                        idMonthyr.setText(month + " " + yr);
                                        idDate.setText(dt);
                                        idDay.setText(new SimpleDateFormat("EEEE").format(dateObjget));
                                        break;
                                }

                                // Highlights today's button and shows today's list. On weekends
                                // the default branch picks Monday, which matches the header. The
                                // other buttons keep the colors from the layout until the first
                                // tap repaints all five.
                                switch (today) {
                                    // Same key-to-view binding and per-row fonts as the Monday tap
                                    // adapter.
                                    case "Monday":
                                        txtMonday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                                        txtMonday.setTextColor(getResources().getColor(R.color.white));
                                        list.setAdapter(new SimpleAdapter(NewTimeTable.this, ListMonday, R.layout.timetable_row_new, new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                                            public View getView(int position, View convertView, ViewGroup parent) {

                                                View view = super.getView(position, convertView, parent);

                                                TextView TextView01 = (TextView) view.findViewById(R.id.txttotime);
                                                TextView TextView02 = (TextView) view.findViewById(R.id.txtfromtime);
                                                TextView TextView03 = (TextView) view.findViewById(R.id.txtto);
                                                TextView TextView04 = (TextView) view.findViewById(R.id.monsubname);
                                                TextView TextView05 = (TextView) view.findViewById(R.id.monstaff);

                                                Typeface TnCoret_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                                Typeface TnCoret_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                                Typeface TnCoret_roboto_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                                Typeface TnCoret_roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                                TextView01.setTypeface(TnCoret_Bold);
                                                TextView02.setTypeface(TnCoret_Bold);
                                                TextView03.setTypeface(TnCoret_light);
                                                TextView04.setTypeface(TnCoret_roboto_Bold);
                                                TextView05.setTypeface(TnCoret_roboto_light);
                                                return view;
                                            }
                                        });
                                        break;
                                    // Tuesday: highlight and list only, with the same adapter
                                    // setup as the Tuesday tap.
                                    case "Tuesday":
                                        txtTuesday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                                        txtTuesday.setTextColor(getResources().getColor(R.color.white));
                                        list.setAdapter(new SimpleAdapter(NewTimeTable.this, ListTuesday, R.layout.timetable_row_new, new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                                            public View getView(int position, View convertView, ViewGroup parent) {

                                                View view = super.getView(position, convertView, parent);

                                                TextView TextView01 = (TextView) view.findViewById(R.id.txttotime);
                                                TextView TextView02 = (TextView) view.findViewById(R.id.txtfromtime);
                                                TextView TextView03 = (TextView) view.findViewById(R.id.txtto);
                                                TextView TextView04 = (TextView) view.findViewById(R.id.monsubname);
                                                TextView TextView05 = (TextView) view.findViewById(R.id.monstaff);

                                                Typeface TnCoret_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                                Typeface TnCoret_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                                Typeface TnCoret_roboto_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                                Typeface TnCoret_roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                                TextView01.setTypeface(TnCoret_Bold);
                                                TextView02.setTypeface(TnCoret_Bold);
                                                TextView03.setTypeface(TnCoret_light);
                                                TextView04.setTypeface(TnCoret_roboto_Bold);
                                                TextView05.setTypeface(TnCoret_roboto_light);
                                                return view;
                                            }
                                        });
                                        break;
                                    // Wednesday: highlight and list only. The header was already
                                    // set by the switch above.
                                    case "Wednesday":
                                        txtWednesday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                                        txtWednesday.setTextColor(getResources().getColor(R.color.white));
                                        list.setAdapter(new SimpleAdapter(NewTimeTable.this, ListWednesday, R.layout.timetable_row_new, new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                                            public View getView(int position, View convertView, ViewGroup parent) {

                                                View view = super.getView(position, convertView, parent);

                                                TextView TextView01 = (TextView) view.findViewById(R.id.txttotime);
                                                TextView TextView02 = (TextView) view.findViewById(R.id.txtfromtime);
                                                TextView TextView03 = (TextView) view.findViewById(R.id.txtto);
                                                TextView TextView04 = (TextView) view.findViewById(R.id.monsubname);
                                                TextView TextView05 = (TextView) view.findViewById(R.id.monstaff);

                                                Typeface TnCoret_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                                Typeface TnCoret_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                                Typeface TnCoret_roboto_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                                Typeface TnCoret_roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                                TextView01.setTypeface(TnCoret_Bold);
                                                TextView02.setTypeface(TnCoret_Bold);
                                                TextView03.setTypeface(TnCoret_light);
                                                TextView04.setTypeface(TnCoret_roboto_Bold);
                                                TextView05.setTypeface(TnCoret_roboto_light);

                                                return view;
                                            }
                                        });
                                        break;
                                    // Thursday: highlight and list only, bound to ListThursday.
                                    case "Thursday":
                                        txtThursday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                                        txtThursday.setTextColor(getResources().getColor(R.color.white));
                                        list.setAdapter(new SimpleAdapter(NewTimeTable.this, ListThursday, R.layout.timetable_row_new, new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                                            public View getView(int position, View convertView, ViewGroup parent) {

                                                View view = super.getView(position, convertView, parent);

                                                TextView TextView01 = (TextView) view.findViewById(R.id.txttotime);
                                                TextView TextView02 = (TextView) view.findViewById(R.id.txtfromtime);
                                                TextView TextView03 = (TextView) view.findViewById(R.id.txtto);
                                                TextView TextView04 = (TextView) view.findViewById(R.id.monsubname);
                                                TextView TextView05 = (TextView) view.findViewById(R.id.monstaff);

                                                Typeface TnCoret_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                                Typeface TnCoret_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                                Typeface TnCoret_roboto_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                                Typeface TnCoret_roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                                TextView01.setTypeface(TnCoret_Bold);
                                                TextView02.setTypeface(TnCoret_Bold);
                                                TextView03.setTypeface(TnCoret_light);
                                                TextView04.setTypeface(TnCoret_roboto_Bold);
                                                TextView05.setTypeface(TnCoret_roboto_light);
                                                return view;
                                            }
                                        });
                                        break;
                                    // Friday: highlight and list only, bound to ListFriday.
                                    case "Friday":
                                        txtFriday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                                        txtFriday.setTextColor(getResources().getColor(R.color.white));
                                        list.setAdapter(new SimpleAdapter(NewTimeTable.this, ListFriday, R.layout.timetable_row_new, new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                                            public View getView(int position, View convertView, ViewGroup parent) {

                                                View view = super.getView(position, convertView, parent);

                                                TextView TextView01 = (TextView) view.findViewById(R.id.txttotime);
                                                TextView TextView02 = (TextView) view.findViewById(R.id.txtfromtime);
                                                TextView TextView03 = (TextView) view.findViewById(R.id.txtto);
                                                TextView TextView04 = (TextView) view.findViewById(R.id.monsubname);
                                                TextView TextView05 = (TextView) view.findViewById(R.id.monstaff);

                                                Typeface TnCoret_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                                Typeface TnCoret_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                                Typeface TnCoret_roboto_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                                Typeface TnCoret_roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                                TextView01.setTypeface(TnCoret_Bold);
                                                TextView02.setTypeface(TnCoret_Bold);
                                                TextView03.setTypeface(TnCoret_light);
                                                TextView04.setTypeface(TnCoret_roboto_Bold);
                                                TextView05.setTypeface(TnCoret_roboto_light);
                                                return view;
                                            }
                                        });
                                        break;
                                    // Saturday and Sunday land here and show Monday's list with
                                    // the Monday button highlighted.
                                    default:
                                        txtMonday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                                        txtMonday.setTextColor(getResources().getColor(R.color.white));
                                        list.setAdapter(new SimpleAdapter(NewTimeTable.this, ListMonday, R.layout.timetable_row_new, new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                                            public View getView(int position, View convertView, ViewGroup parent) {

                                                View view = super.getView(position, convertView, parent);

                                                TextView TextView01 = (TextView) view.findViewById(R.id.txttotime);
                                                TextView TextView02 = (TextView) view.findViewById(R.id.txtfromtime);
                                                TextView TextView03 = (TextView) view.findViewById(R.id.txtto);
                                                TextView TextView04 = (TextView) view.findViewById(R.id.monsubname);
                                                TextView TextView05 = (TextView) view.findViewById(R.id.monstaff);

                                                Typeface TnCoret_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                                Typeface TnCoret_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                                Typeface TnCoret_roboto_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                                Typeface TnCoret_roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                                                TextView01.setTypeface(TnCoret_Bold);
                                                TextView02.setTypeface(TnCoret_Bold);
                                                TextView03.setTypeface(TnCoret_light);
                                                TextView04.setTypeface(TnCoret_roboto_Bold);
                                                TextView05.setTypeface(TnCoret_roboto_light);
                                                return view;
                                            }
                                        });
                                        break;
                                }
                            }
                        } catch (Exception ex) {
                            // Catches every parse failure: a body too short to strip, a non-array
                            // body, a missing key, or a time value setTime cannot split. All of
                            // them end in the same empty state and toast as a "no details" reply.
                            ex.printStackTrace();
                            emptytext.setVisibility(View.VISIBLE);
                            list.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Time Table Not Available", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            // Runs when the request fails at the network or HTTP level. The loading dialog is
            // removed first, then a two-button error dialog is shown.
            @Override
            public void onErrorResponse(VolleyError error) {

                hideProgressDialog();
                // Replaces the shared alt_Dialog instead of building a local one, so later
                // checkInternetConnection calls reuse this dialog and its Close and Retry buttons.
                alt_Dialog = new AlertDialog.Builder(NewTimeTable.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Close ends the whole process with System.exit, not just this
                                // screen.
                                System.exit(0);
                            }
                        });
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry starts a fresh instance of this activity and finishes the
                                // current one. The new instance sends a new request with empty day
                                // lists.
                                Intent loginActivity = new Intent(NewTimeTable.this, NewTimeTable.class);
                                startActivity(loginActivity);
                                finish();
                            }
                        });
                // The dialog is not shown if the activity is already finishing, because showing a
                // dialog on a finishing activity's window can throw.
                if (!isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }
        ) {

            // Builds the JSON body {"StudentId": "<value>"}. String.valueOf makes the id a JSON
            // string even when Util.StudentId is numeric.
            @Override
            public byte[] getBody() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();

                // The request body carries only the student id. The server decides the class and
                // timetable from it.
                params.put("StudentId", String.valueOf(Util.StudentId));

                Log.v("requestpar", String.valueOf(params));

                // The JSONObject is built from the map, and its text is encoded with getBytes(),
                // which uses the platform default charset.
                JSONObject parameter = new JSONObject(params);
                return parameter.toString().getBytes();
            }

            // Tells the server the body is UTF-8 JSON. It must match the body built in getBody.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    // Turns "930" into "9:30" and "1030" into "10:30"
    private String setTime(String totime) {
        // The split depends only on the length: under 4 characters, the hour is the first
        // character; otherwise it is the first two. "930" gives "9:30" and "1030" gives "10:30".
        // "9" gives "9:" and "10300" gives "10:300". An empty string makes substring throw, and
        // that ends the parse in onResponse's catch.
        if (totime.length() < 4) {
            totime = totime.substring(0, 1) + ":" + totime.substring(1, totime.length());
        } else {
            totime = totime.substring(0, 2) + ":" + totime.substring(2, totime.length());
        }
        return totime;
    }
}
