/*
 * Shows a staff member's weekly timetable as one list per weekday, Monday to Friday, under a
 * header that shows the weekday name, day of month, and month and year of the day being viewed.
 * onCreate builds the screen and, when a network is up, posts one Volley request. The reply is
 * split by weekday into five lists of row maps, and today's list is shown with its tab
 * highlighted; on a weekend, Monday's list is shown. Each weekday tab listener then swaps the
 * adapter and moves the header to that weekday's date, using the field today, which stays null
 * until a reply arrives. A connectivity receiver, registered in onResume and removed in onPause,
 * opens an offline screen when the network drops, and a SOAP-based AsyncTask can fill the same
 * lists with rows in a different shape.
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.json.simple.parser.JSONParser;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Its layout is placed inside the content_frame that the Navigation parent provides, so this
 * screen's views sit inside the shared navigation shell and are looked up only after that
 * inflation in onCreate.
 */
public class NewTimeTableForStaff extends Navigation {

    //Ui elements
    ListView list;
    /**
     * The five weekday tabs double as buttons, the three id fields form the date header that moves
     * with the selected tab, and emptytext replaces the list whenever no timetable can be shown or
     * a tab is tapped before today is known.
     */
    TextView txtMonday, txtTuesday, txtWednesday, txtThursday, txtFriday, idDay, idDate, idMonthyr, emptytext;
    //ArrayLists for each day
    ArrayList<HashMap<String, String>> ListMonday = new ArrayList<>();
    /**
     * Each day list holds one map per period in reply order. Rows from the Volley reply use the
     * keys Totime, fromtime, Subject and Teacher; rows from the SOAP task use fromtime, ClassName
     * and Subject. The lists are not cleared anywhere in this class, and a tab click hands its
     * list to a new adapter.
     */
    ArrayList<HashMap<String, String>> ListTuesday = new ArrayList<>();
    ArrayList<HashMap<String, String>> ListWednesday = new ArrayList<>();
    ArrayList<HashMap<String, String>> ListThursday = new ArrayList<>();
    ArrayList<HashMap<String, String>> ListFriday = new ArrayList<>();

    //Hashmaps of TimeTable
    HashMap<String, String> map = new HashMap<String, String>();
    /**
     * Text of the first property of the SOAP reply, set in GetStudentTimeTable's background step
     * and tested in its post-execute step; a single space marks a SOAP fault, and null means the
     * call failed before any value was stored.
     */
    String JsonRes;
    /**
     * Scratch calendar reset to the current moment before every header change and then shifted by
     * a day offset; no value carries over between uses.
     */
    Calendar cal;
    /**
     * month, yr and dt hold today's month name, year and two-digit day once a reply has been
     * handled. today holds today's English weekday name from that point on and is null before,
     * which the tab listeners turn into an empty switch key. goal and goaldayname receive the full
     * date and weekday name of the date last shown in the header.
     */
    String month, yr, dt, today, goal, goaldayname;
    /**
     * newDateFormat is re-patterned in place for each date part, so after any header update it is
     * left on the dd pattern; every block that reuses it first replaces it with a fresh full-date
     * formatter.
     */
    SimpleDateFormat newDateFormat, dayFormate, newdateFormate;
    /**
     * The date last shown in the header, taken from cal after the offset is applied.
     */
    Date newdateset;

    /**
     * Incremented in every onResume and carried through the saved instance state, so the count
     * survives a configuration change that recreates the activity.
     */
    private int counter = 0;
    /**
     * Created in onCreate only on the online path, which is why the show and hide helpers test it
     * for null before touching it.
     */
    private ProgressDialog pDialog;
    /**
     * Error dialog first built in init with a single OK button; the Volley error handler replaces
     * this field with a dialog offering Close and Retry.
     */
    private AlertDialog alt_Dialog;

    //Volley Request Tags
    private String tag_json_obj = "timetable_string";
    /**
     * Helper built in init; checkInternetConnection asks it for the connection state again on
     * every restart.
     */
    private CheckInternet checkInternet;
    private Context context;
    /**
     * Last connection state reported by the helper, refreshed in init and checkInternetConnection.
     */
    private boolean connectivityState;
    private ConnectivityManager connectivityManager;
    private String TAG = NewTimeTable.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate must run first so that the Navigation layout, including
        // content_frame, exists before this screen inflates into it.
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The timetable layout is added as a child of the parent's frame; the findViewById calls
        // below rely on this having happened, since they search the whole window.
        frameLayout.addView(inflater.inflate(R.layout.activity_timetable_new, null, false));


        // init must run before the online check below, because the offline branch shows alt_Dialog
        // and only init creates it; init also sets up the toolbar title, the home icon and the
        // connectivity helper.
        init();

        // The list and emptytext pair: emptytext is made the list's empty view when a tab is
        // tapped before today is known, and the reply handler toggles their visibility directly.
        list = (ListView) findViewById(R.id.listTT);
        emptytext = (TextView) findViewById(R.id.emptytext);
        txtMonday = (TextView) findViewById(R.id.txtMonday);
        txtTuesday = (TextView) findViewById(R.id.txtTuesday);
        txtWednesday = (TextView) findViewById(R.id.txtWednesday);
        txtThursday = (TextView) findViewById(R.id.txtThursday);
        txtFriday = (TextView) findViewById(R.id.txtFriday);

        idDay = (TextView) findViewById(R.id.idDay);
        idDate = (TextView) findViewById(R.id.idDate);
        idMonthyr = (TextView) findViewById(R.id.idMonthYr);


        // Every font is loaded from the app's assets by file name: the empty-state text and the
        // five tabs here, then a different pair of faces for the three header fields.
        emptytext.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Semibold.ttf"));
        txtMonday.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
        txtTuesday.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
        txtWednesday.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
        txtThursday.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
        txtFriday.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));


        idDay.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "playr.ttf"));
        idDate.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "impact.ttf"));
        idMonthyr.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "playr.ttf"));

        // Fills the header with today's date before any reply arrives; the reply handler later
        // moves it to the coming Monday if today falls on a weekend.
        cal = Calendar.getInstance();
        // Adding zero days leaves the calendar on the current moment; the tab listeners use the
        // same sequence with nonzero offsets, so the code shape is shared.
        cal.add(Calendar.DATE, 0);
        newdateset = cal.getTime();
        // The full-date pattern fills goal; the same formatter is then re-patterned to pull out
        // the weekday name (EEEE), month name (MMMM), four-digit year (yyyy) and two-digit day
        // (dd), all in the device's default locale.
        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
        goal = newDateFormat.format(newdateset);

        String dayFormat = "EEEE";
        newDateFormat.applyPattern(dayFormat);
        String dayset = newDateFormat.format(newdateset);

        String monthFormat = "MMMM";
        newDateFormat.applyPattern(monthFormat);
        String monthset = newDateFormat.format(newdateset);

        String yrFormat = "yyyy";
        newDateFormat.applyPattern(yrFormat);
        String yrset = newDateFormat.format(newdateset);

        // Month name and year share one field, joined by a space, while the day of month goes in
        // its own field, zero-padded by dd, so the 7th shows as 07.
        idMonthyr.setText(monthset + " " + yrset);
        String dateFormate = "dd";
        newDateFormat.applyPattern(dateFormate);
        String dateset = newDateFormat.format(newdateset);

        idDate.setText(dateset);
        idDay.setText(dayset);


        // Only when isOnline reports a connected network are the progress dialog created and the
        // request sent; otherwise this instance makes no request and the five day lists stay
        // empty.
        if (isOnline()) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading...");
            // The user cannot dismiss the dialog; it closes when the reply or error handler runs,
            // or in onDestroy if the screen goes away first.
            pDialog.setCancelable(false);
            // The request is asynchronous, so onCreate returns before the lists are filled; tabs
            // tapped before the reply arrives show the still-empty lists and leave the header
            // where it is.
            CourseAndTimeTable();
        } else {
            // Offline start: only the error dialog prepared in init is shown, and no retry is
            // scheduled from here.
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }

        //cliked monday

        txtMonday.setOnClickListener(new View.OnClickListener() {
            // Shows Monday's periods and moves the header to the Monday of the viewed week: the
            // current week's Monday on a weekday, the coming Monday on Saturday or Sunday.
            public void onClick(View v) {

                if (!idDay.equals("Saturday")) {
                    // makeBlack resets the tab that was highlighted for today; while today is
                    // still null, its switch throws NullPointerException, and this catch makes
                    // emptytext the list's empty view so the empty list is explained.
                    try {
                        makeBlack();
                    } catch (NullPointerException e) {
                        list.setEmptyView(emptytext);
                        e.printStackTrace();
                    }
                }
                String dayFormat, dayset, monthFormat, monthset, yrFormat, yrset, dateFormate, dateset;
                // A null today becomes the empty string, which matches no case, so before a reply
                // the header is left unchanged. On weekdays the offset is target index minus
                // today's index, with Monday as 0; on Saturday it is target index plus 2 and on
                // Sunday target index plus 1, always landing in the coming week.
                switch (today == null ? "" : today) {

                    // Today is Monday and Monday is the target, so the offset is 0 and the header
                    // shows today's own date.
                    case "Monday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 0);
                        newdateset = cal.getTime();
                        // A fresh formatter starts again from the full-date pattern, since the
                        // previous one was left on dd after the last header update.
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);


                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        // Header updates run in the same order as in onCreate: month and year
                        // first, then day of month, then weekday name.
                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Tuesday, Monday of the same week lies one day back, index 0 minus 1
                    // gives -1; a Tuesday on day 9 shows Monday on day 8.
                    case "Tuesday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, -1);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Wednesday, Monday is two days back: 0 minus 2 gives -2.
                    case "Wednesday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, -2);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Thursday, Monday is three days back: 0 minus 3 gives -3.
                    case "Thursday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, -3);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Friday, Monday is four days back: 0 minus 4 gives -4, so a Friday on
                    // day 12 shows Monday on day 8.
                    case "Friday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, -4);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // Saturday looks ahead rather than back: 0 plus 2 gives +2, the Monday right
                    // after the weekend, which matches the header the reply handler shows on
                    // Saturdays.
                    case "Saturday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 2);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Sunday, one day forward reaches Monday; Calendar.add carries over month
                    // and year, so a Sunday on the last day of a month shows day 01 with the next
                    // month's name.
                    case "Sunday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 1);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                }

                // The clicked tab gets the highlight colours and the other four are reset, so one
                // weekday tab stands out after each click; these colour calls come after
                // makeBlack's style, so their text colour is the one that shows.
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

                // A new adapter over ListMonday is built on every click. The key array and the
                // view-id array map pairwise, Totime to txttotime, fromtime to txtfromtime,
                // Subject to monsubname and Teacher to monstaff, so the two arrays must keep the
                // same length and order.
                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListMonday, R.layout.timetable_row_new,
                        new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                    // Lets SimpleAdapter bind the four keyed values, then sets fonts on five
                    // views, including txtto, which receives no data; all four typefaces are
                    // loaded from assets again for every row drawn.
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Get the row view for the current item
                        View view = super.getView(position, convertView, parent);


                        TextView totime = (TextView) view.findViewById(R.id.txttotime);
                        TextView fromtime = (TextView) view.findViewById(R.id.txtfromtime);
                        TextView txtTo = (TextView) view.findViewById(R.id.txtto);
                        TextView subname = (TextView) view.findViewById(R.id.monsubname);
                        TextView staffname = (TextView) view.findViewById(R.id.monstaff);

                        Typeface bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                        Typeface reg = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                        Typeface regsans = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                        // bold1 and regsans are read from the same asset file, so subject and
                        // class name share one face.
                        Typeface bold1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                        totime.setTypeface(bold);
                        fromtime.setTypeface(bold);
                        txtTo.setTypeface(reg);
                        subname.setTypeface(regsans);
                        staffname.setTypeface(bold1);
                        return view;
                    }
                });
            }
        });


        //cliked tuesday

        txtTuesday.setOnClickListener(new View.OnClickListener() {
            // Shows Tuesday's periods and moves the header to the Tuesday of the viewed week, or
            // to the coming Tuesday on a weekend.
            public void onClick(View v) {
                // Same reset of today's highlighted tab as in the Monday listener; a null today is
                // caught the same way and sets the list's empty view.
                try {
                    makeBlack();
                } catch (NullPointerException e) {
                    list.setEmptyView(emptytext);
                    e.printStackTrace();
                }
                String dayFormat, dayset, monthFormat, monthset, yrFormat, yrset, dateFormate, dateset;
                // Offset from today to Tuesday, index 1: the weekday difference on Monday to
                // Friday, 1 plus 2 on Saturday and 1 plus 1 on Sunday.
                switch (today == null ? "" : today) {

                    // From Monday, Tuesday is one day ahead: 1 minus 0 gives +1.
                    case "Monday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 1);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);


                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // Today is Tuesday, so no shift is applied and the header shows today.
                    case "Tuesday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 0);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Wednesday, Tuesday is one day back: 1 minus 2 gives -1.
                    case "Wednesday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, -1);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Thursday, Tuesday is two days back: 1 minus 3 gives -2.
                    case "Thursday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, -2);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);

                        break;
                    // From Friday, Tuesday is three days back: 1 minus 4 gives -3.
                    case "Friday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, -3);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Saturday, the coming Tuesday is three days ahead: 1 plus 2 gives +3.
                    case "Saturday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 3);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Sunday, the coming Tuesday is two days ahead: 1 plus 1 gives +2.
                    case "Sunday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 2);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                }
                // Tuesday becomes the one highlighted tab; the colours come after makeBlack's
                // style, so they decide the final look.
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
                // Same key-to-view binding and per-row fonts as the Monday list, over ListTuesday.
                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListTuesday, R.layout.timetable_row_new,
                        new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Get the row view for the current item
                        View view = super.getView(position, convertView, parent);


                        TextView totime = (TextView) view.findViewById(R.id.txttotime);
                        TextView fromtime = (TextView) view.findViewById(R.id.txtfromtime);
                        TextView txtTo = (TextView) view.findViewById(R.id.txtto);
                        TextView subname = (TextView) view.findViewById(R.id.monsubname);
                        TextView staffname = (TextView) view.findViewById(R.id.monstaff);

                        Typeface bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                        Typeface reg = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                        Typeface regsans = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                        Typeface bold1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                        totime.setTypeface(bold);
                        fromtime.setTypeface(bold);
                        txtTo.setTypeface(reg);
                        subname.setTypeface(regsans);
                        staffname.setTypeface(bold1);

                        return view;
                    }
                });
            }
        });


        //cliked wednesday

        txtWednesday.setOnClickListener(new View.OnClickListener() {
            // Shows Wednesday's periods and moves the header to the Wednesday of the viewed week,
            // or to the coming Wednesday on a weekend.
            public void onClick(View v) {
                // Resets today's highlighted tab; a NullPointerException from a null today is
                // caught and only sets the list's empty view.
                try {
                    makeBlack();
                } catch (NullPointerException e) {
                    list.setEmptyView(emptytext);
                    e.printStackTrace();
                }
                String dayFormat, dayset, monthFormat, monthset, yrFormat, yrset, dateFormate, dateset;
                // Offset from today to Wednesday, index 2: the weekday difference on Monday to
                // Friday, 2 plus 2 on Saturday and 2 plus 1 on Sunday.
                switch (today == null ? "" : today) {

                    // From Monday, Wednesday is two days ahead: 2 minus 0 gives +2.
                    case "Monday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 2);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);


                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Tuesday, Wednesday is one day ahead: 2 minus 1 gives +1.
                    case "Tuesday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 1);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // Today is Wednesday, so the offset is 0 and the header shows today.
                    case "Wednesday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 0);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Thursday, Wednesday is one day back: 2 minus 3 gives -1.
                    case "Thursday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, -1);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);

                        break;
                    // From Friday, Wednesday is two days back: 2 minus 4 gives -2.
                    case "Friday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, -2);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Saturday, the coming Wednesday is four days ahead: 2 plus 2 gives +4.
                    case "Saturday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 4);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Sunday, the coming Wednesday is three days ahead: 2 plus 1 gives +3.
                    case "Sunday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 3);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;

                }

                // Wednesday becomes the one highlighted tab and the other four return to the plain
                // colours.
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
                // Same key-to-view binding and per-row fonts as the Monday list, over
                // ListWednesday.
                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListWednesday, R.layout.timetable_row_new,
                        new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Get the row view for the current item
                        View view = super.getView(position, convertView, parent);


                        TextView totime = (TextView) view.findViewById(R.id.txttotime);
                        TextView fromtime = (TextView) view.findViewById(R.id.txtfromtime);
                        TextView txtTo = (TextView) view.findViewById(R.id.txtto);
                        TextView subname = (TextView) view.findViewById(R.id.monsubname);
                        TextView staffname = (TextView) view.findViewById(R.id.monstaff);

                        Typeface bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                        Typeface reg = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                        Typeface regsans = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                        Typeface bold1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                        totime.setTypeface(bold);
                        fromtime.setTypeface(bold);
                        txtTo.setTypeface(reg);
                        subname.setTypeface(regsans);
                        staffname.setTypeface(bold1);

                        return view;
                    }
                });
            }
        });

        //cliked thursday

        txtThursday.setOnClickListener(new View.OnClickListener() {
            // Shows Thursday's periods and moves the header to the Thursday of the viewed week, or
            // to the coming Thursday on a weekend.
            public void onClick(View v) {
                // Resets today's highlighted tab; a null today is caught here and makes emptytext
                // the list's empty view.
                try {
                    makeBlack();
                } catch (NullPointerException e) {
                    list.setEmptyView(emptytext);
                    e.printStackTrace();
                }
                String dayFormat, dayset, monthFormat, monthset, yrFormat, yrset, dateFormate, dateset;
                // Offset from today to Thursday, index 3: the weekday difference on Monday to
                // Friday, 3 plus 2 on Saturday and 3 plus 1 on Sunday.
                switch (today == null ? "" : today) {

                    // From Monday, Thursday is three days ahead: 3 minus 0 gives +3.
                    case "Monday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 3);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);


                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Tuesday, Thursday is two days ahead: 3 minus 1 gives +2.
                    case "Tuesday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 2);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Wednesday, Thursday is one day ahead: 3 minus 2 gives +1.
                    case "Wednesday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 1);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // Today is Thursday, so the offset is 0.
                    case "Thursday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 0);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);

                        break;
                    // From Friday, Thursday is one day back: 3 minus 4 gives -1.
                    case "Friday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, -1);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Saturday, the coming Thursday is five days ahead: 3 plus 2 gives +5.
                    case "Saturday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 5);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Sunday, the coming Thursday is four days ahead: 3 plus 1 gives +4.
                    case "Sunday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 4);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                }

                // Thursday becomes the one highlighted tab and the other four return to the plain
                // colours.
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
                // Same key-to-view binding and per-row fonts as the Monday list, over
                // ListThursday.
                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListThursday, R.layout.timetable_row_new,
                        new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Get the row view for the current item
                        View view = super.getView(position, convertView, parent);


                        TextView totime = (TextView) view.findViewById(R.id.txttotime);
                        TextView fromtime = (TextView) view.findViewById(R.id.txtfromtime);
                        TextView txtTo = (TextView) view.findViewById(R.id.txtto);
                        TextView subname = (TextView) view.findViewById(R.id.monsubname);
                        TextView staffname = (TextView) view.findViewById(R.id.monstaff);

                        Typeface bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                        Typeface reg = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                        Typeface regsans = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                        Typeface bold1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                        totime.setTypeface(bold);
                        fromtime.setTypeface(bold);
                        txtTo.setTypeface(reg);
                        subname.setTypeface(regsans);
                        staffname.setTypeface(bold1);

                        return view;
                    }
                });
            }
        });

        //cliked friday

        txtFriday.setOnClickListener(new View.OnClickListener() {
            // Shows Friday's periods and moves the header to the Friday of the viewed week, or to
            // the coming Friday on a weekend.
            public void onClick(View v) {
                // Resets today's highlighted tab; a null today is caught and sets the list's empty
                // view.
                try {
                    makeBlack();
                } catch (NullPointerException e) {
                    list.setEmptyView(emptytext);
                    e.printStackTrace();
                }

                String dayFormat, dayset, monthFormat, monthset, yrFormat, yrset, dateFormate, dateset;
                // Offset from today to Friday, index 4: the weekday difference on Monday to
                // Friday, 4 plus 2 on Saturday and 4 plus 1 on Sunday; these are the largest
                // offsets in any listener.
                switch (today == null ? "" : today) {

                    // From Monday, Friday is four days ahead: 4 minus 0 gives +4.
                    case "Monday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 4);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);


                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Tuesday, Friday is three days ahead: 4 minus 1 gives +3.
                    case "Tuesday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 3);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Wednesday, Friday is two days ahead: 4 minus 2 gives +2.
                    case "Wednesday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 2);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Thursday, Friday is one day ahead: 4 minus 3 gives +1.
                    case "Thursday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 1);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // Today is Friday, so the offset is 0.
                    case "Friday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 0);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Saturday, the coming Friday is six days ahead: 4 plus 2 gives +6, the
                    // furthest date any tab can show.
                    case "Saturday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 6);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                    // From Sunday, the coming Friday is five days ahead: 4 plus 1 gives +5.
                    case "Sunday":
                        cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 5);
                        newdateset = cal.getTime();
                        newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                        goal = newDateFormat.format(newdateset);

                        dayFormat = "EEEE";
                        newDateFormat.applyPattern(dayFormat);
                        dayset = newDateFormat.format(newdateset);

                        monthFormat = "MMMM";
                        newDateFormat.applyPattern(monthFormat);
                        monthset = newDateFormat.format(newdateset);

                        yrFormat = "yyyy";
                        newDateFormat.applyPattern(yrFormat);
                        yrset = newDateFormat.format(newdateset);

                        idMonthyr.setText(monthset + " " + yrset);
                        dateFormate = "dd";
                        newDateFormat.applyPattern(dateFormate);
                        dateset = newDateFormat.format(newdateset);

                        idDate.setText(dateset);
                        idDay.setText(dayset);
                        break;
                }

                // Friday becomes the one highlighted tab and the other four return to the plain
                // colours.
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
                // Same key-to-view binding and per-row fonts as the Monday list, over ListFriday.
                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListFriday, R.layout.timetable_row_new,
                        new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Get the row view for the current item
                        View view = super.getView(position, convertView, parent);


                        TextView totime = (TextView) view.findViewById(R.id.txttotime);
                        TextView fromtime = (TextView) view.findViewById(R.id.txtfromtime);
                        TextView txtTo = (TextView) view.findViewById(R.id.txtto);
                        TextView subname = (TextView) view.findViewById(R.id.monsubname);
                        TextView staffname = (TextView) view.findViewById(R.id.monstaff);

                        Typeface bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                        Typeface reg = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                        Typeface regsans = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                        Typeface bold1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");
                        totime.setTypeface(bold);
                        fromtime.setTypeface(bold);
                        txtTo.setTypeface(reg);
                        subname.setTypeface(regsans);
                        staffname.setTypeface(bold1);

                        return view;
                    }
                });
            }
        });
    }

    /**
     * Resets the tab of today's weekday to the default_color style so the highlight given to it at
     * load time can be replaced by a clicked tab. Any other value, such as Saturday or Sunday,
     * resets Monday, which is the tab the reply handler highlights on a weekend. A null today
     * makes the string switch throw NullPointerException, and every caller in this class wraps the
     * call in a catch for it.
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
     * Overrides an inherited isOnline. It reports a network only when an active one exists and
     * that network reports itself connected or connecting, available and connected; with no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    @Override
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // The null test must stay first: the && chain stops there, before the later calls, which
        // query the active network again rather than reusing netInfo.
        return netInfo != null && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }
    /**
     * Any connectivity broadcast after which no active network is connected sends the user to the
     * offline splash and closes this screen. Broadcasts without extras are ignored.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Get extra data included in the Intent

            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                // The decision comes from a fresh isOnline query, not from the NetworkInfo read
                // out of the extras, so a broadcast about some other network still counts only if
                // nothing is connected now.
                if (!isOnline()) {
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    // Finishing after starting the offline screen keeps this screen off the back
                    // stack, so back from the offline screen does not return here.
                    startActivity(new Intent(NewTimeTableForStaff.this, SplashScreenActivity_Offline.class));
                    finish();
                }
            }
        }
    };


    /**
     * Unregistering here pairs with the registration in onResume, so the receiver is active only
     * while the screen is in the foreground; unregistering a receiver that is not registered
     * throws IllegalArgumentException, so the two calls must stay paired.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Sets up the toolbar title and home icon, the connectivity helper and the default error
     * dialog. onCreate calls it before reading any view and before the offline branch shows
     * alt_Dialog.
     */
    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView tooltext = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tooltext.setText("Time Table");
        tooltext.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));


        ImageView hm = (ImageView) toolbar.findViewById(R.id.homeimg);
        hm.setVisibility(View.VISIBLE);
        hm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Util.vcard is set before opening the dashboard, as onBackPressed also does, so
                // both exits leave it in the same state.
                Util.vcard = true;
                Intent i = new Intent(NewTimeTableForStaff.this, Dashboard.class);
                startActivity(i);
                // Finishing removes this screen, so the dashboard is not stacked above it and back
                // from the dashboard does not return here.
                finish();
            }
        });

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        // The state read here is stored in connectivityState; checkInternetConnection recomputes
        // it on every restart.
        connectivityState = checkInternet.isConnected(connectivityManager);
        // Default error dialog with a single OK button that only dismisses it; the offline branch
        // of onCreate and checkInternetConnection set its message before showing it.
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

    }


    /**
     * check internet connection
     */

    private void checkInternetConnection() {
        // Rechecks through the helper and, when disconnected, shows the error dialog; it does not
        // send the timetable request again.
        connectivityState = checkInternet.isConnected(connectivityManager);
        if (!connectivityState) {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        checkInternetConnection();

    }

    @Override
    protected void onResume() {
        // Registers the connectivity receiver each time the screen comes to the foreground,
        // matching the unregister in onPause, and counts the resume in counter.
        super.onResume();
        counter++;
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * On API levels below 5 the back key is routed to onBackPressed by hand; later levels call
     * onBackPressed themselves. The event is still passed to the superclass in both cases.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back goes to the dashboard rather than to the previous screen, setting Util.vcard first as
     * the home icon does, and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Util.vcard = true;
        Intent i = new Intent(this, Dashboard.class);
        startActivity(i);
        finish();
    }


    /**
     * Saves counter next to the framework's own state so onRestoreInstanceState can put it back
     * after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putInt("counter", counter);
    }

    /**
     * The framework calls this only when a saved bundle exists, after onStart; a bundle without
     * the key would give 0.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        counter = savedInstanceState.getInt("counter");
    }


    /**
     * Shows the dialog only when it exists and is not already showing, so repeated calls do not
     * stack windows.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();

        }
    }

    /**
     * Dismisses a still-showing progress dialog before the activity goes away, for example when
     * the screen is left while the request is pending.
     */
    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Does nothing when the dialog was never created, as on the offline path, or is already
     * hidden.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Posts a JSON body to the staff timetable endpoint and, on a reply, fills the five day lists,
     * sets today, month, yr and dt, updates the header, highlights today's tab and shows its list,
     * with Monday standing in on weekends. Empty or unreadable replies show the empty text and a
     * toast; transport failures show a dialog offering Close or Retry.
     */
    private void CourseAndTimeTable() {
        // The progress dialog is shown before the request is queued and is hidden at the start of
        // both the reply and the error listener.
        showProgressDialog();
        // Volley runs the network work off the main thread and calls both listeners on the main
        // thread, which is why they update views directly.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Staff/GetStaffTimeTable", new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // Hidden before parsing, so a parse failure further down cannot leave the dialog
                // on screen.
                hideProgressDialog();
                try {
                    // Strips the first and last characters, expected to be the quotes around a
                    // JSON string, to test for the empty markers. A reply of exactly two
                    // characters such as "" becomes the empty string; a reply shorter than two
                    // makes substring throw, which the generic catch below shows as an empty
                    // timetable.
                    String response1 = response.substring(1, response.length() - 1);
                    // A single space, the no-details message or nothing at all means no timetable;
                    // the date fields and today are still set so the tab listeners can compute
                    // their offsets.
                    if (response1.equals(" ") || response1.equals("No details are available.") || response1.equals("") ) {
                        emptytext.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Time Table Not Available", Toast.LENGTH_LONG).show();
                        // Same date handling as the non-empty branch below: a midnight round trip
                        // of today, then the weekday in English and the other parts in the default
                        // locale.
                        SimpleDateFormat dayFormate = new SimpleDateFormat("MMMM/dd/yyyy");
                        Date d = new Date();
                        String reportDate = dayFormate.format(d);

                        Date newDate = dayFormate.parse(reportDate);

                        dayFormate.applyPattern("EEEE");
                        today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(newDate);

                        dayFormate.applyPattern("MMMM");
                        month = dayFormate.format(newDate);

                        dayFormate.applyPattern("yyyy");
                        yr = dayFormate.format(newDate);

                        dayFormate.applyPattern("dd");
                        dt = dayFormate.format(newDate);

                        Log.v("DAY OF TIME TABLE", "" + today);
                    } else {
                        // A non-empty reply shows the list and hides the empty text before
                        // parsing; if parsing then fails, the catch blocks below switch them back.
                        emptytext.setVisibility(View.GONE);
                        list.setVisibility(View.VISIBLE);

                        // With the outer quotes gone, the inner quotes are still escaped. Decoding
                        // the whole reply as a JSON string turns [{\"day\":\"Monday\"}] into
                        // [{"day":"Monday"}], which JSONArray can parse, and keeps escaped quotes
                        // and backslashes inside values.
                        response1 = new JSONTokener(response).nextValue().toString();
                        Log.v("Response", response1);
                        // The decoded text must be a JSON array; an object or plain text makes
                        // this constructor throw JSONException, which is shown as an empty
                        // timetable.
                        JSONArray json_arr = new JSONArray(response1.toString());

                        int length = json_arr.length();
                        Log.v("Size of Json Array", "" + length);
                        // Each element is one period; its day field picks the target list, and
                        // periods keep reply order within a day, so the list shows them as the
                        // server sent them.
                        for (int s = 0; s < length; s++) {
                            // getJSONObject throws if an element is not an object, which ends the
                            // whole loop in the JSONException handler; rows added before that
                            // point stay in their lists.
                            JSONObject jobj = json_arr.getJSONObject(s);

                            // index of the weekday, -1 for days without a list
                            int dayIndex = -1;
                            // The day is trimmed but compared case-sensitively; Saturday, Sunday
                            // or any other text leaves dayIndex at -1, no case below matches, and
                            // the period is dropped.
                            switch (jobj.getString("day").toString().trim()) {
                                case "Monday":
                                    dayIndex = 0;
                                    break;
                                case "Wednesday":
                                    dayIndex = 2;
                                    break;
                                case "Tuesday":
                                    dayIndex = 1;
                                    break;
                                case "Thursday":
                                    dayIndex = 3;
                                    break;
                                case "Friday":
                                    dayIndex = 4;
                                    break;
                                default:
                                    break;
                            }

                            // Cases 0 to 4 differ only in the target list; each reads the same
                            // four fields.
                            switch (dayIndex) {
                                case 0:
                                    // Times arrive as digit strings and get a colon from setTime;
                                    // getString throws JSONException when a key is missing, and
                                    // setTime throws on an empty value.
                                    String totime = jobj.getString("totime").toString().trim();
                                    String newtotime = setTime(totime);
                                    String fromtime = jobj.getString("fromtime").toString().trim();
                                    String newfromtime = setTime(fromtime);
                                    String subname = jobj.getString("subjectname").toString().trim();
                                    // The classname field is stored under the Teacher key, which
                                    // the adapters bind to the monstaff view, so that view shows
                                    // the class.
                                    String staffname = jobj.getString("classname").toString().trim();

                                    // map is the shared field; it is filled here, added to a list,
                                    // and then replaced before the next period.
                                    map.put("Totime", newtotime);
                                    map.put("fromtime", newfromtime);
                                    map.put("Subject", subname);
                                    map.put("Teacher", staffname);


                                    // The list keeps a reference to this same map object, so a
                                    // fresh map must be assigned before the next period; reusing
                                    // it would make every added row show the last period's values.
                                    ListMonday.add(map);
                                    map = new HashMap<>();
                                    break;
                                // Tuesday periods go to ListTuesday, which the Tuesday tab and the
                                // today switch below display.
                                case 1:
                                    totime = jobj.getString("totime").toString().trim();
                                    newtotime = setTime(totime);
                                    fromtime = jobj.getString("fromtime").toString().trim();
                                    newfromtime = setTime(fromtime);

                                    subname = jobj.getString("subjectname").toString().trim();
                                    staffname = jobj.getString("classname").toString().trim();


                                    map.put("Totime", newtotime);
                                    map.put("fromtime", newfromtime);
                                    map.put("Subject", subname);
                                    map.put("Teacher", staffname);


                                    ListTuesday.add(map);
                                    map = new HashMap<>();
                                    break;
                                // Wednesday periods go to ListWednesday; the index 2 was chosen in
                                // the day switch above.
                                case 2:
                                    totime = jobj.getString("totime").toString().trim();
                                    newtotime = setTime(totime);
                                    fromtime = jobj.getString("fromtime").toString().trim();
                                    newfromtime = setTime(fromtime);

                                    subname = jobj.getString("subjectname").toString().trim();
                                    staffname = jobj.getString("classname").toString().trim();


                                    map.put("Totime", newtotime);
                                    map.put("fromtime", newfromtime);
                                    map.put("Subject", subname);
                                    map.put("Teacher", staffname);


                                    ListWednesday.add(map);
                                    map = new HashMap<>();
                                    break;
                                // Thursday periods go to ListThursday with the same four fields.
                                case 3:
                                    totime = jobj.getString("totime").toString().trim();
                                    newtotime = setTime(totime);
                                    fromtime = jobj.getString("fromtime").toString().trim();
                                    newfromtime = setTime(fromtime);

                                    subname = jobj.getString("subjectname").toString().trim();
                                    staffname = jobj.getString("classname").toString().trim();


                                    map.put("Totime", newtotime);
                                    map.put("fromtime", newfromtime);
                                    map.put("Subject", subname);
                                    map.put("Teacher", staffname);


                                    ListThursday.add(map);
                                    map = new HashMap<>();
                                    break;
                                // Friday periods go to ListFriday with the same four fields.
                                case 4:
                                    totime = jobj.getString("totime").toString().trim();
                                    newtotime = setTime(totime);
                                    fromtime = jobj.getString("fromtime").toString().trim();
                                    newfromtime = setTime(fromtime);

                                    subname = jobj.getString("subjectname").toString().trim();
                                    staffname = jobj.getString("classname").toString().trim();


                                    map.put("Totime", newtotime);
                                    map.put("fromtime", newfromtime);
                                    map.put("Subject", subname);
                                    map.put("Teacher", staffname);


                                    ListFriday.add(map);
                                    map = new HashMap<>();
                                    break;
                            }
                        }//for lop end

                        // Formatting the current date and parsing it back with the same pattern
                        // yields today at midnight. Only the weekday name, month, year and day of
                        // month are read from it afterwards. MMMM follows the device's default
                        // locale, while today is formatted in English because every switch on
                        // today matches English names only.
                        SimpleDateFormat dayFormate = new SimpleDateFormat("MMMM/dd/yyyy");
                        Date d = new Date();
                        String reportDate = dayFormate.format(d);

                        Date newDate = dayFormate.parse(reportDate);

                        dayFormate.applyPattern("EEEE");
                        today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(newDate);

                        dayFormate.applyPattern("MMMM");
                        month = dayFormate.format(newDate);

                        dayFormate.applyPattern("yyyy");
                        yr = dayFormate.format(newDate);

                        dayFormate.applyPattern("dd");
                        dt = dayFormate.format(newDate);

                        Log.v("DAY OF TIME TABLE", "" + today);
                        String dayFormat, monthFormat, monthset, yrFormat, yrset, dateFormate, dateset;
                        // On a weekend the header moves to the coming Monday: Sunday adds 1 day,
                        // Saturday adds 2, and goaldayname takes that Monday's name. Any other day
                        // shows today from month, yr and dt.
                        switch (today) {
                            case "Sunday":
                                cal = Calendar.getInstance();
                                // Example: a Sunday on day 30 of a 30-day month becomes day 01 of
                                // the next month, which is why month and year are formatted from
                                // the shifted date rather than reused from month and yr.
                                cal.add(Calendar.DATE, 1);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);

                                dayFormat = "EEEE";
                                newDateFormat.applyPattern(dayFormat);
                                goaldayname = newDateFormat.format(newdateset);

                                monthFormat = "MMMM";
                                newDateFormat.applyPattern(monthFormat);
                                monthset = newDateFormat.format(newdateset);

                                yrFormat = "yyyy";
                                newDateFormat.applyPattern(yrFormat);
                                yrset = newDateFormat.format(newdateset);

                                idMonthyr.setText(monthset + " " + yrset);
                                dateFormate = "dd";
                                newDateFormat.applyPattern(dateFormate);
                                dateset = newDateFormat.format(newdateset);

                                idDate.setText(dateset);
                                idDay.setText(goaldayname);
                                break;
                            case "Saturday":
                                cal = Calendar.getInstance();
                                // Saturday needs two days to reach Monday, the day whose list the
                                // highlight switch below shows on weekends.
                                cal.add(Calendar.DATE, 2);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);

                                dayFormat = "EEEE";
                                newDateFormat.applyPattern(dayFormat);
                                goaldayname = newDateFormat.format(newdateset);

                                monthFormat = "MMMM";
                                newDateFormat.applyPattern(monthFormat);
                                monthset = newDateFormat.format(newdateset);

                                yrFormat = "yyyy";
                                newDateFormat.applyPattern(yrFormat);
                                yrset = newDateFormat.format(newdateset);

                                idMonthyr.setText(monthset + " " + yrset);
                                dateFormate = "dd";
                                newDateFormat.applyPattern(dateFormate);
                                dateset = newDateFormat.format(newdateset);

                                idDate.setText(dateset);
                                idDay.setText(goaldayname);
                                break;
                            default:
                                // Weekdays use the values computed above; the weekday name is
                                // formatted again in the device locale, so the header follows the
                                // device language while today stays English.
                                idMonthyr.setText(month + " " + yr);
                                idDate.setText(dt);
                                idDay.setText(new SimpleDateFormat("EEEE").format(newDate));

                                break;
                        }
                        // Highlights today's tab and shows its list; Saturday, Sunday and any
                        // unmatched name fall to default and show Monday, matching the header
                        // moved above.
                        switch (today) {
                            case "Monday":
                                txtMonday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                                txtMonday.setTextColor(getResources().getColor(R.color.white));
                                // Same key-to-view binding and per-row fonts as the tab listeners,
                                // so a later tab click replaces this adapter with an identical one
                                // over another list.
                                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListMonday, R.layout.timetable_row_new,
                                        new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        // Get the row view for the current item
                                        View view = super.getView(position, convertView, parent);


                                        TextView totime = (TextView) view.findViewById(R.id.txttotime);
                                        TextView fromtime = (TextView) view.findViewById(R.id.txtfromtime);
                                        TextView txtTo = (TextView) view.findViewById(R.id.txtto);
                                        TextView subname = (TextView) view.findViewById(R.id.monsubname);
                                        TextView staffname = (TextView) view.findViewById(R.id.monstaff);

                                        Typeface bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                        Typeface reg = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                        Typeface regsans = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                        Typeface bold1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                        totime.setTypeface(bold);
                                        fromtime.setTypeface(bold);
                                        txtTo.setTypeface(reg);
                                        subname.setTypeface(regsans);
                                        staffname.setTypeface(bold1);

                                        return view;
                                    }
                                });
                                break;
                            // Tuesday: its tab and ListTuesday, bound the same way.
                            case "Tuesday":
                                txtTuesday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                                txtTuesday.setTextColor(getResources().getColor(R.color.white));
                                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListTuesday, R.layout.timetable_row_new,
                                        new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        // Get the row view for the current item
                                        View view = super.getView(position, convertView, parent);


                                        TextView totime = (TextView) view.findViewById(R.id.txttotime);
                                        TextView fromtime = (TextView) view.findViewById(R.id.txtfromtime);
                                        TextView txtTo = (TextView) view.findViewById(R.id.txtto);
                                        TextView subname = (TextView) view.findViewById(R.id.monsubname);
                                        TextView staffname = (TextView) view.findViewById(R.id.monstaff);

                                        Typeface bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                        Typeface reg = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                        Typeface regsans = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                        Typeface bold1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                        totime.setTypeface(bold);
                                        fromtime.setTypeface(bold);
                                        txtTo.setTypeface(reg);
                                        subname.setTypeface(regsans);
                                        staffname.setTypeface(bold1);

                                        return view;
                                    }
                                });
                                break;
                            // Wednesday: its tab and ListWednesday, bound the same way.
                            case "Wednesday":
                                txtWednesday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                                txtWednesday.setTextColor(getResources().getColor(R.color.white));
                                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListWednesday, R.layout.timetable_row_new,
                                        new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        // Get the row view for the current item
                                        View view = super.getView(position, convertView, parent);


                                        TextView totime = (TextView) view.findViewById(R.id.txttotime);
                                        TextView fromtime = (TextView) view.findViewById(R.id.txtfromtime);
                                        TextView txtTo = (TextView) view.findViewById(R.id.txtto);
                                        TextView subname = (TextView) view.findViewById(R.id.monsubname);
                                        TextView staffname = (TextView) view.findViewById(R.id.monstaff);

                                        Typeface bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                        Typeface reg = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                        Typeface regsans = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                        Typeface bold1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                        totime.setTypeface(bold);
                                        fromtime.setTypeface(bold);
                                        txtTo.setTypeface(reg);
                                        subname.setTypeface(regsans);
                                        staffname.setTypeface(bold1);

                                        return view;
                                    }
                                });
                                break;
                            // Thursday: its tab and ListThursday, bound the same way.
                            case "Thursday":
                                txtThursday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                                txtThursday.setTextColor(getResources().getColor(R.color.white));
                                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListThursday, R.layout.timetable_row_new,
                                        new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        // Get the row view for the current item
                                        View view = super.getView(position, convertView, parent);


                                        TextView totime = (TextView) view.findViewById(R.id.txttotime);
                                        TextView fromtime = (TextView) view.findViewById(R.id.txtfromtime);
                                        TextView txtTo = (TextView) view.findViewById(R.id.txtto);
                                        TextView subname = (TextView) view.findViewById(R.id.monsubname);
                                        TextView staffname = (TextView) view.findViewById(R.id.monstaff);

                                        Typeface bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                        Typeface reg = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                        Typeface regsans = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                        Typeface bold1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                        totime.setTypeface(bold);
                                        fromtime.setTypeface(bold);
                                        txtTo.setTypeface(reg);
                                        subname.setTypeface(regsans);
                                        staffname.setTypeface(bold1);

                                        return view;
                                    }
                                });
                                break;
                            // Friday: its tab and ListFriday, bound the same way.
                            case "Friday":
                                txtFriday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                                txtFriday.setTextColor(getResources().getColor(R.color.white));
                                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListFriday, R.layout.timetable_row_new,
                                        new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        // Get the row view for the current item
                                        View view = super.getView(position, convertView, parent);


                                        TextView totime = (TextView) view.findViewById(R.id.txttotime);
                                        TextView fromtime = (TextView) view.findViewById(R.id.txtfromtime);
                                        TextView txtTo = (TextView) view.findViewById(R.id.txtto);
                                        TextView subname = (TextView) view.findViewById(R.id.monsubname);
                                        TextView staffname = (TextView) view.findViewById(R.id.monstaff);

                                        Typeface bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                        Typeface reg = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                        Typeface regsans = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                        Typeface bold1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                        totime.setTypeface(bold);
                                        fromtime.setTypeface(bold);
                                        txtTo.setTypeface(reg);
                                        subname.setTypeface(regsans);
                                        staffname.setTypeface(bold1);
                                        return view;
                                    }
                                });
                                break;
                            default:
                                // Weekend path: Monday's tab is highlighted and ListMonday is
                                // shown, matching the Monday date placed in the header above.
                                txtMonday.setBackgroundColor(getResources().getColor(R.color.timetablebg));
                                txtMonday.setTextColor(getResources().getColor(R.color.white));
                                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListMonday, R.layout.timetable_row_new,
                                        new String[]{"Totime", "fromtime", "Subject", "Teacher"}, new int[]{R.id.txttotime, R.id.txtfromtime, R.id.monsubname, R.id.monstaff}) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        // Get the row view for the current item
                                        View view = super.getView(position, convertView, parent);


                                        TextView totime = (TextView) view.findViewById(R.id.txttotime);
                                        TextView fromtime = (TextView) view.findViewById(R.id.txtfromtime);
                                        TextView txtTo = (TextView) view.findViewById(R.id.txtto);
                                        TextView subname = (TextView) view.findViewById(R.id.monsubname);
                                        TextView staffname = (TextView) view.findViewById(R.id.monstaff);

                                        Typeface bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "semibold.ttf");
                                        Typeface reg = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.ttf");
                                        Typeface regsans = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                        Typeface bold1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular_0.ttf");

                                        totime.setTypeface(bold);
                                        fromtime.setTypeface(bold);
                                        txtTo.setTypeface(reg);
                                        subname.setTypeface(regsans);
                                        staffname.setTypeface(bold1);

                                        return view;
                                    }
                                });
                                break;
                        }//end switch

                    }
                } catch (ParseException e) {
                    // Only printed: if the date round trip fails, today keeps its previous value
                    // and this reply sets no adapter, though the lists already hold the parsed
                    // rows.
                    e.printStackTrace();
                } catch (JSONException e) {
                    // A malformed reply or a missing field hides the list and shows the empty text
                    // and a toast, even if some periods were already parsed into the lists.
                    e.printStackTrace();
                    emptytext.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Time Table Not Available", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // Any other failure, such as the substring on a reply shorter than two
                    // characters or setTime on an empty time, gets the same empty display.
                    e.printStackTrace();
                    emptytext.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Time Table Not Available", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog is hidden first; the error dialog is then rebuilt so its
                // buttons are Close and Retry instead of init's single OK.
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(NewTimeTableForStaff.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Close ends the whole process, not only this screen.
                        System.exit(0);
                    }
                });

                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry starts a fresh instance of this screen, whose onCreate sends the
                        // request again with empty lists, and finishes the current one.
                        Intent i = new Intent(NewTimeTableForStaff.this, NewTimeTableForStaff.class);
                        startActivity(i);
                        finish();
                    }
                });
                // Skips the dialog when the activity is already finishing, since its window may be
                // gone by the time the error arrives.
                if (!isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("StudentId", String.valueOf(Util.StudentId));
                Log.v("requestpar", String.valueOf(params));
                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    /**
     * Inserts a colon into a time given as digits: strings shorter than 4 characters split after
     * the first character, longer ones after the second. For example 930 becomes 9:30 and 1045
     * becomes 10:45; a single digit 9 becomes 9:, an empty string makes substring throw
     * StringIndexOutOfBoundsException, and a value that already has a colon, such as 9:30, becomes
     * 9::30.
     */
    private String setTime(String time) {
        if (time.length() < 4) {
            String str1 = time.substring(0, 1);
            String str2 = time.substring(1, time.length());
            return str1 + ":" + str2;
        } else {
            String str1 = time.substring(0, 2);
            String str2 = time.substring(2, time.length());
            return str1 + ":" + str2;
        }
    }

    /**
     * Loads a timetable over SOAP on a background thread, then on the main thread fills the same
     * five day lists with rows keyed fromtime, ClassName and Subject and shows today's list in the
     * custom_row_for_timetable layout. The background step only stores the reply in JsonRes and
     * response2; all parsing and view work happens in onPostExecute.
     */
    private class GetStudentTimeTable extends AsyncTask<Void, Void, Void> {
        /**
         * Action, operation name, namespace and address all come from APIController.
         */
        String SOAP_ACTION = APIController.SOAPAction_For_GetStudentTimeTable;
        String OPERATION_NAME = APIController.OPERATION_NAME_GetStudentTimeTable;
        String WSDL_TARGET_NAMESPACE = APIController.APPLICATION_TARGET_NAMESPACE;
        String SOAP_ADDRESS = APIController.APPLICATION_HOST_URL;
        /**
         * Holds the text of the last exception thrown by the call; it is only logged.
         */
        private Object response = null;
        /**
         * The SOAP body; it stays null when the call fails, and the parse in onPostExecute then
         * throws a NullPointerException that its inner handler catches.
         */
        private SoapObject response2;
        /**
         * Built with the activity as its context when the task object is created.
         */
        private ProgressDialog pd = new ProgressDialog(NewTimeTableForStaff.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading Data, Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The request carries one property, StudentId, declared as a String.
            SoapObject Request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
            PropertyInfo propStudentId = new PropertyInfo();
            propStudentId.setName("StudentId");
            propStudentId.setValue(Util.StudentId);
            propStudentId.setType(String.class);
            Request.addProperty(propStudentId);

            Log.v("request spinnerProgressDailog ", Request.toString());

            // A SOAP 1.1 envelope; dotNet set to true switches ksoap2 to the encoding style that
            // .NET services expect.
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            HttpTransportSE aht = new HttpTransportSE(SOAP_ADDRESS);
            try {
                // A blocking network call, allowed here because doInBackground runs off the main
                // thread.
                aht.call(SOAP_ACTION, soapEnvelope);
                // When the server reports a fault, bodyIn is a SoapFault rather than a SoapObject,
                // so this cast throws ClassCastException and the handler below takes over.
                response2 = (SoapObject) soapEnvelope.bodyIn;
                // Property 0 is expected to hold the JSON text of the result, parsed later in
                // onPostExecute.
                JsonRes = response2.getProperty(0).toString();
                Log.v(" response2.getProperty(0).toString():: ", response2.getProperty(0).toString());
                Log.v("Status of list", response2.getProperty(0).toString());
            } catch (ClassCastException ex) {
                // Only a fault marks JsonRes with a single space; any other ClassCastException
                // leaves JsonRes unchanged.
                if (soapEnvelope.bodyIn instanceof SoapFault) {
                    JsonRes = " ";
                    Log.v("GetTimeTableStaff fault::", soapEnvelope.bodyIn.toString());
                }
            } catch (NullPointerException e4) {
                // Other failures keep only their message in response; JsonRes and response2 keep
                // their earlier values, which are null on a first run.
                response = e4.toString();
                Log.v("response", response.toString());
            } catch (SocketTimeoutException e3) {
                response = e3.toString();
                Log.v("response", response.toString());
            } catch (Exception e) {
                response = e.toString();
                Log.v("response", response.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // Check for an Abnormal Response
            try {

                // A single space, anyType{} (ksoap2's text for an empty object) or an empty string
                // clears the adapter and shows emptytext; the parse below still runs, and its
                // failures go to the inner handlers. A null JsonRes makes equals throw, which the
                // outer catch only logs.
                if (JsonRes.equals(" ") || JsonRes.equals("anyType{}") || JsonRes.equals("")) {
                    list.setAdapter(null);

                    list.setEmptyView(emptytext);
                }

                try {
                    // The result must be a JSON object whose Table field is an array; json-simple
                    // results are cast, so any other shape throws ClassCastException, caught by
                    // the generic inner handler.
                    org.json.simple.JSONObject jo = (org.json.simple.JSONObject) new JSONParser().parse(response2.getProperty(0).toString());
                    org.json.simple.JSONArray timetable = new org.json.simple.JSONArray();
                    timetable = (org.json.simple.JSONArray) jo.get("Table");
                    Log.v("Size of Json Array", "" + timetable.size());
                    if (timetable != null) {

                        Iterator i = timetable.iterator();

                        // Walks the rows in order; each row becomes one map in the list of its
                        // weekday.
                        while (i.hasNext()) {

                            org.json.simple.JSONObject slide = (org.json.simple.JSONObject) i.next();
                            String day = slide.get("day").toString().trim();
                            String endTime = setTime(slide.get("totime").toString().trim());
                            String startTime = setTime(slide.get("fromtime").toString().trim());
                            // Start and end times are joined into one range, so fromtime 900 and
                            // totime 945 give 9:00 - 9:45.
                            String time = startTime + " - " + endTime;

                            // index of the weekday, -1 for days without a list
                            int dayIndex = -1;
                            // Same weekday mapping as the Volley handler; the day was trimmed
                            // above, and weekend rows keep dayIndex -1 and are dropped.
                            switch (day) {
                                case "Monday":
                                    dayIndex = 0;
                                    break;
                                case "Wednesday":
                                    dayIndex = 2;
                                    break;
                                case "Tuesday":
                                    dayIndex = 1;
                                    break;
                                case "Thursday":
                                    dayIndex = 3;
                                    break;
                                case "Friday":
                                    dayIndex = 4;
                                    break;
                                default:
                                    break;
                            }

                            switch (dayIndex) {
                                case 0:
                                    String subname = slide.get("subjectname").toString().trim();
                                    // Class and section are joined with a dash and stored under
                                    // ClassName; a missing section_name makes toString throw on
                                    // null, caught by the inner handler.
                                    String staffname = slide.get("classname").toString().trim() + " - "
                                            + slide.get("section_name").toString().trim();


                                    map.put("fromtime", time);
                                    map.put("ClassName", staffname);
                                    map.put("Subject", subname);

                                    // As in the Volley handler, map is replaced after each add, so
                                    // no two rows share one map object.
                                    ListMonday.add(map);
                                    map = new HashMap<>();
                                    break;
                                case 1:
                                    subname = slide.get("subjectname").toString().trim();
                                    staffname = slide.get("classname").toString().trim() + " - "
                                            + slide.get("section_name").toString().trim();


                                    map.put("fromtime", time);
                                    map.put("ClassName", staffname);
                                    map.put("Subject", subname);

                                    ListTuesday.add(map);
                                    map = new HashMap<>();
                                    break;
                                case 2:
                                    subname = slide.get("subjectname").toString().trim();
                                    staffname = slide.get("classname").toString().trim() + " - "
                                            + slide.get("section_name").toString().trim();


                                    map.put("fromtime", time);
                                    map.put("ClassName", staffname);
                                    map.put("Subject", subname);

                                    ListWednesday.add(map);
                                    map = new HashMap<>();
                                    break;
                                case 3:
                                    subname = slide.get("subjectname").toString().trim();
                                    staffname = slide.get("classname").toString().trim() + " - "
                                            + slide.get("section_name").toString().trim();

                                    map.put("fromtime", time);
                                    map.put("ClassName", staffname);
                                    map.put("Subject", subname);

                                    ListThursday.add(map);
                                    map = new HashMap<>();
                                    break;
                                case 4:
                                    subname = slide.get("subjectname").toString().trim();
                                    staffname = slide.get("classname").toString().trim() + " - "
                                            + slide.get("section_name").toString().trim();

                                    map.put("fromtime", time);
                                    map.put("ClassName", staffname);
                                    map.put("Subject", subname);

                                    ListFriday.add(map);
                                    map = new HashMap<>();
                                    break;
                            }

                        }// end of while loop
                        // The same midnight round trip of today as in the Volley handler, giving
                        // the weekday name, month, year and two-digit day.
                        SimpleDateFormat dayFormate = new SimpleDateFormat("MMMM/dd/yyyy");
                        Date d = new Date();
                        String reportDate = dayFormate.format(d);

                        Date newDate = dayFormate.parse(reportDate);

                        dayFormate.applyPattern("EEEE");
                        today = dayFormate.format(newDate);

                        dayFormate.applyPattern("MMMM");
                        month = dayFormate.format(newDate);

                        dayFormate.applyPattern("yyyy");
                        yr = dayFormate.format(newDate);

                        dayFormate.applyPattern("dd");
                        dt = dayFormate.format(newDate);

                        Log.v("DAY OF TIME TABLE", "" + today);
                        String dayFormat, monthFormat, monthset, yrFormat, yrset, dateFormate, dateset;
                        // On a weekend the header moves to the coming Monday, one day ahead from
                        // Sunday and two from Saturday, as in the Volley handler.
                        switch (today) {
                            case "Sunday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 1);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);

                                dayFormat = "EEEE";
                                newDateFormat.applyPattern(dayFormat);
                                goaldayname = newDateFormat.format(newdateset);

                                monthFormat = "MMMM";
                                newDateFormat.applyPattern(monthFormat);
                                monthset = newDateFormat.format(newdateset);

                                yrFormat = "yyyy";
                                newDateFormat.applyPattern(yrFormat);
                                yrset = newDateFormat.format(newdateset);

                                idMonthyr.setText(monthset + " " + yrset);
                                dateFormate = "dd";
                                newDateFormat.applyPattern(dateFormate);
                                dateset = newDateFormat.format(newdateset);

                                idDate.setText(dateset);
                                idDay.setText(goaldayname);
                                break;
                            case "Saturday":
                                cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, 2);
                                newdateset = cal.getTime();
                                newDateFormat = new SimpleDateFormat("MMMM/dd/yyyy");
                                goal = newDateFormat.format(newdateset);

                                dayFormat = "EEEE";
                                newDateFormat.applyPattern(dayFormat);
                                goaldayname = newDateFormat.format(newdateset);

                                monthFormat = "MMMM";
                                newDateFormat.applyPattern(monthFormat);
                                monthset = newDateFormat.format(newdateset);

                                yrFormat = "yyyy";
                                newDateFormat.applyPattern(yrFormat);
                                yrset = newDateFormat.format(newdateset);

                                idMonthyr.setText(monthset + " " + yrset);
                                dateFormate = "dd";
                                newDateFormat.applyPattern(dateFormate);
                                dateset = newDateFormat.format(newdateset);

                                idDate.setText(dateset);
                                idDay.setText(goaldayname);
                                break;
                            default:
                                // On weekdays the header shows today's values computed above,
                                // including the weekday name as formatted here.
                                idMonthyr.setText(month + " " + yr);
                                idDate.setText(dt);
                                idDay.setText(today);

                                break;
                        }
                        // Applies the AddProperty style to today's tab and shows its list;
                        // weekends and any unmatched name fall to Monday.
                        switch (today) {
                            case "Monday":
                                txtMonday.setTextAppearance(NewTimeTableForStaff.this, R.style.AddProperty);
                                // Rows bind fromtime to the clock view, ClassName to txtSubjectTT
                                // and Subject to txtTeacher, with no font overrides, unlike the
                                // Volley path's rows.
                                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListMonday,
                                        R.layout.custom_row_for_timetable, new String[]{"fromtime", "ClassName", "Subject"},
                                        new int[]{R.id.txtclock, R.id.txtSubjectTT, R.id.txtTeacher}));
                                break;
                            case "Tuesday":
                                txtTuesday.setTextAppearance(NewTimeTableForStaff.this, R.style.AddProperty);
                                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListTuesday,
                                        R.layout.custom_row_for_timetable, new String[]{"fromtime", "ClassName", "Subject"},
                                        new int[]{R.id.txtclock, R.id.txtSubjectTT, R.id.txtTeacher}));
                                break;
                            case "Wednesday":
                                txtWednesday.setTextAppearance(NewTimeTableForStaff.this, R.style.AddProperty);
                                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListWednesday,
                                        R.layout.custom_row_for_timetable, new String[]{"fromtime", "ClassName", "Subject"},
                                        new int[]{R.id.txtclock, R.id.txtSubjectTT, R.id.txtTeacher}));
                                break;
                            case "Thursday":
                                txtThursday.setTextAppearance(NewTimeTableForStaff.this, R.style.AddProperty);
                                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListThursday,
                                        R.layout.custom_row_for_timetable, new String[]{"fromtime", "ClassName", "Subject"},
                                        new int[]{R.id.txtclock, R.id.txtSubjectTT, R.id.txtTeacher}));
                                break;
                            case "Friday":
                                txtFriday.setTextAppearance(NewTimeTableForStaff.this, R.style.AddProperty);
                                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListFriday,
                                        R.layout.custom_row_for_timetable, new String[]{"fromtime", "ClassName", "Subject"},
                                        new int[]{R.id.txtclock, R.id.txtSubjectTT, R.id.txtTeacher}));
                                break;
                            default:
                                txtMonday.setTextAppearance(NewTimeTableForStaff.this, R.style.AddProperty);
                                list.setAdapter(new SimpleAdapter(NewTimeTableForStaff.this, ListMonday,
                                        R.layout.custom_row_for_timetable, new String[]{"fromtime", "ClassName", "Subject"},
                                        new int[]{R.id.txtclock, R.id.txtSubjectTT, R.id.txtTeacher}));
                                break;

                        }
                    }
                } catch (NullPointerException e1) {
                    // A null body, a missing Table or a null field ends up here and is only
                    // printed; the list keeps whatever adapter it already had.
                    System.out.println("NullPointerException::   " + e1.getMessage());
                } catch (Exception e) {
                    // Any other failure, such as a cast of the wrong JSON shape or setTime on an
                    // empty time, is printed and logged; the rows added before it stay in their
                    // lists.
                    System.out.println("Exception::   " + e.getMessage());
                    Log.v("Exception", "" + e);
                }

            } catch (Exception e2) {
                // Reached when JsonRes is null, since equals on it throws; this is only logged and
                // nothing is shown.
                Log.v("Exception::", e2.toString());
            }

        }

        /**
         * Same colon insertion as the activity's setTime: 1230 becomes 12:30 and 815 becomes 8:15.
         */
        private String setTime(String time) {
            if (time.length() < 4) {
                String str1 = time.substring(0, 1);
                String str2 = time.substring(1, time.length());
                return str1 + ":" + str2;
            } else {
                String str1 = time.substring(0, 2);
                String str2 = time.substring(2, time.length());
                return str1 + ":" + str2;
            }
        }
    }

}
