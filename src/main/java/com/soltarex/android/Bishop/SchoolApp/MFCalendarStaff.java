/*
 * Shows the staff school calendar and fills it from the server. onCreate works out the displayed
 * month's first and last day as MM/dd/yyyy strings in the static fromdate and todate, then
 * CheckInternetConnection runs the chain: connectivity check, calendar permissions (Android M and
 * later), a Sync/Cancel prompt, and GetEventCalendar. The Volley response is split into parallel
 * per-event lists whose index i always refers to the same JSON object. EventDates, EventTitle and
 * EventDescription feed the calendar dots and the day list. When Sync was chosen, each event is
 * also written to the device calendar unless an instance with that title already exists. Scrolling
 * the month recomputes both bounds and repeats the whole chain.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.mustafaferhan.MFCalendarView;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;


public class MFCalendarStaff extends Navigation {
    ListView list;
    MFCalendarView eventCalendarView;

    /**
     * Parallel lists rebuilt by each successful response. The same index in every list refers to
     * the same JSON event, and the filtering loops depend on that alignment.
     */
    ArrayList<String> eventlist;
    ArrayList<String> Datelist;
    ArrayList<String> Timelist;
    ArrayList<String> Locationlist;
    ArrayList<String> Detailslist;
    ArrayList<String> Descriptionlist;
    ArrayList<String> EventForlist;
    ArrayList<String> NDatelist;

    /**
     * Refreshed by CheckInternetConnection before every fetch, so the value set in onCreate only
     * matters until the first check.
     */
    private boolean connectivityState;
    private ConnectivityManager connectivityManager;
    private CheckInternet checkInternet;

    CalendarAdapter adapter;
    private TextView txtbar;
    /**
     * Set only by the sync prompt's buttons, or cleared after a permission denial, and always just
     * before GetEventCalendar runs. The response loop reads it per event to decide whether to
     * write to the device calendar, so it must be set before the request's response arrives.
     */
    private boolean addeventflag=false;

    /**
     * Starts as the offline "Error Message" dialog with an OK button. onErrorResponse replaces it
     * with a new instance that has Close and Retry, and later offline checks show whichever
     * instance is current.
     */
    private AlertDialog alt_Dialog;
    /**
     * Shared by showProgressDialog and hideProgressDialog. Built non-cancelable in onCreate, so it
     * stays up until the Volley response or error handler hides it.
     */
    private ProgressDialog pDialog;
    private String TAG = MFCalendar.class.getSimpleName();
    /**
     * Passed with each request to AppController's queue, so all calendar fetches share this tag.
     */
    private String tag_json_obj = "calendar_string";

    Context context;
    String JsonRes;
    /**
     * Sent with requestPermissions and matched in onRequestPermissionsResult. Any other request
     * code falls through to the superclass.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALENDAR = 1;
    /**
     * Rebuilt on every checkPermission call and holds only the calendar permissions that are not
     * yet granted.
     */
    List<String> Permissions;

    /******* Calendar view variables ****/
    ListView bookingsListView;
    private CompactCalendarView compactCalendarView;
    /**
     * onCreate zeroes its time to derive selectedDate. addEvents and logEventsByMonth later move
     * it, so after onCreate its value no longer marks the selected day.
     */
    private Calendar currentCalender = Calendar.getInstance(Locale.getDefault());
    private SimpleDateFormat dateFormatForDisplaying = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a", Locale.getDefault());
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    private TextView txteventnot;
    /**
     * Today at 00:00:00, fixed in onCreate. addEvents formats it as MM/dd/yyyy to choose which
     * events appear in the list after each load.
     */
    Date selectedDate;
    /**
     * Holds the single-event list most recently returned by getEvents and is overwritten for every
     * date in addEvents.
     */
    List<Event> events = null;
    /**
     * Copies of NDatelist, EventForlist and Detailslist from the latest response, with aligned
     * indexes. Dates are padded MM/dd/yyyy strings, which both the day-click listener and
     * addEvents parse with that same pattern.
     */
    ArrayList<String> EventDates = new ArrayList<>();
    ArrayList<String> EventTitle = new ArrayList<>();
    ArrayList<String> EventDescription = new ArrayList<>();
    /**
     * Titles and descriptions for one chosen day. They are cleared and refilled on each day click
     * or load, then handed to CalendarAdapter.
     */
    ArrayList<String> newEventTitle = new ArrayList<>();
    ArrayList<String> newEventDescription = new ArrayList<>();
    /**
     * The chosen day formatted as MM/dd/yyyy and passed to CalendarAdapter together with the
     * filtered lists.
     */
    String dateclick = null;
    /**
     * MM/dd/yyyy bounds of the displayed month. They are static and written by onCreate and
     * onMonthScroll, and getBody reads them when the request body is built.
     */
    static String fromdate;
    static String todate;


    int permisioncount = 0;
    /**
     * Becomes true when any permission in the latest result was denied. That chooses between the
     * sync prompt and the toast-plus-plain-fetch path.
     */
    Boolean flag = false;
    /**
     * One "Permission Granted:" or "Permission Denied:" string per result index, rebuilt on every
     * permission result.
     */
    List<String> permissionslist = new ArrayList<>();
    /**
     * Collects whichever of READ_CALENDAR and WRITE_CALENDAR is missing. If any is missing it
     * requests them and stops, and the fetch then happens from onRequestPermissionsResult. If both
     * are held it goes straight to the sync prompt. It is only called from CheckInternetConnection
     * on M and later, so the inner version check always passes there.
     */
    private void checkPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CALENDAR);
        int permissionCheck2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CALENDAR);
        Permissions = new ArrayList<>();
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Permissions.add(android.Manifest.permission.READ_CALENDAR);
        }
        if (permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
            Permissions.add(android.Manifest.permission.WRITE_CALENDAR);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A non-empty list means the system permission dialog is shown. Nothing is fetched
            // here; the result callback continues the chain.
            if (!Permissions.isEmpty()) {
                ActivityCompat.requestPermissions(this,
                        Permissions.toArray(new String[Permissions.size()]), MY_PERMISSIONS_REQUEST_CALENDAR);
            } else {
                //permission is done
                final Dialog dialog = new Dialog(this);
                // Reuses the exit_app dialog layout. It hides the title row and relabels the OK
                // and Cancel buttons as Sync and Cancel.
                dialog.setContentView(R.layout.exit_app);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
                // Not cancelable, so the dialog can only close through one of the two buttons.
                // Both buttons start the fetch, so every path through this prompt loads events.
                dialog.setCancelable(false);
                LinearLayout title_ll=(LinearLayout)dialog.findViewById(R.id.titlelinear);
                title_ll.setVisibility(View.GONE);
                TextView titletext = (TextView) dialog.findViewById(R.id.txtRe_enter_Password);
                titletext.setText("Do you want to sync school calendar with your device calendar for new update ?");
                Button dialogOkButton = (Button) dialog.findViewById(R.id.btnOK);
                Button dialogCancelButton = (Button) dialog.findViewById(R.id.btnCancel);
                dialogOkButton.setText("Sync");
                dialogCancelButton.setText("Cancel");
                dialogOkButton.setOnClickListener(new View.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        // The flag is set before GetEventCalendar because the response handler
                        // reads it later, while looping over events, to decide on device-calendar
                        // writes.
                        addeventflag = true;
                        dialog.cancel();
                        GetEventCalendar();
                    }
                });
                dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel still fetches and shows the events. It only suppresses the writes
                        // to the device calendar.
                        addeventflag = false;
                        dialog.cancel();
                        GetEventCalendar();
                    }
                });
            }
        }
    }

    // Handling result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALENDAR:
                // Reset first so entries and denials from an earlier request do not carry into
                // this one.
                permissionslist.clear();
                flag = false;
                // grantResults runs parallel to permissions. Example: READ granted and WRITE
                // denied gives ["Permission Granted:…READ_CALENDAR", "Permission
                // Denied:…WRITE_CALENDAR"]. add(i, …) appends, because the list was just cleared
                // and i grows by one.
                for (int i = 0; i < permissions.length; i++) {

                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // user has allowed this permission
                        permisioncount++;
                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                        permissionslist.add(i, "Permission Granted:" + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // user has denied this permission
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                        permissionslist.add(i, "Permission Denied:" + permissions[i]);
                    }
                }
                // Second pass over the strings. One "Denied" entry is enough to set flag. When the
                // arrays come back empty, the list stays empty and flag stays false, so the sync
                // prompt is shown.
                if (permissionslist.size() > 0) {
                    for (int i = 0; i < permissionslist.size(); i++) {
                        if (permissionslist.get(i).equals("Permission Granted:" + permissions[i])) {

                        } else if (permissionslist.get(i).equals("Permission Denied:" + permissions[i])) {
                            flag = true;
                        }

                    }
                }
                // Everything requested was granted, so the same Sync/Cancel prompt as in
                // checkPermission is shown.
                if (flag == false) {
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.exit_app);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                    dialog.setCancelable(false);
                    LinearLayout title_ll=(LinearLayout)dialog.findViewById(R.id.titlelinear);
                    title_ll.setVisibility(View.GONE);
                    TextView titletext = (TextView) dialog.findViewById(R.id.txtRe_enter_Password);
                    titletext.setText("Do you want to sync school calendar with your device calendar for new update ?");
                    Button dialogOkButton = (Button) dialog.findViewById(R.id.btnOK);
                    Button dialogCancelButton = (Button) dialog.findViewById(R.id.btnCancel);
                    dialogOkButton.setText("Sync");
                    dialogCancelButton.setText("Cancel");
                    dialogOkButton.setOnClickListener(new View.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onClick(View v) {
                            addeventflag = true;
                            dialog.cancel();
                            GetEventCalendar();
                        }
                    });
                    dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addeventflag = false;
                            dialog.cancel();
                            GetEventCalendar();
                        }
                    });
                } else {
                    // After any denial the user is told to enable permissions in settings. Events
                    // are still fetched for display, with addeventflag cleared so no write is
                    // attempted.
                    Toast.makeText(MFCalendarStaff.this, "Permission denied please go in App Settings and enable all permissions. ", Toast.LENGTH_LONG).show();
                    addeventflag = false;
                    GetEventCalendar();
                }
                break;
            default:
                // Results for other request codes are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume. Both run on every pause and resume, so the
        // receiver is registered only while the screen is resumed.
        unregisterReceiver(networkReceiver);
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // A broadcast with no extras is ignored. A state other than CONNECTED, when no other
            // network is connected, switches to the offline splash and closes this screen.
            if (arg1.getExtras() != null) {
                // Reads the connectivity broadcast's legacy extras. EXTRA_NO_CONNECTIVITY is true
                // only when no network at all is left, so losing one network while another is
                // still up does not trigger the switch.
                NetworkInfo ni = (NetworkInfo) arg1.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if ((ni == null || ni.getState() != NetworkInfo.State.CONNECTED) && arg1.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    Toast.makeText(arg0, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(MFCalendarStaff.this, SplashScreenActivity_Offline.class));
                    // Finishing here takes the online calendar off the back stack once the offline
                    // splash has started.
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per activity and reused by every fetch. It is dismissed in onDestroy as
        // well as after each response.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        /**Handling with the Lollipop Status bar color start**/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // The connectivity service is kept so that CheckInternetConnection and onMonthScroll can
        // check connectivity again before each fetch.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        connectivityState = checkInternet.isConnected(connectivityManager);
        // Default dialog for the offline case. CheckInternetConnection only sets its message and
        // shows it.
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);

        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // init must run before the calendar layout is inflated. It looks up the toolbar in the
        // activity layout that is already set.
        init();

        // The calendar layout is inflated into the inherited content_frame rather than set as the
        // content view, so the surrounding activity layout stays in place.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = inflater.inflate(R.layout.activity_calendar_event, null, false);
        frameLayout.addView(activityView);
        bookingsListView = (ListView) activityView.findViewById(R.id.bookings_listview);
        compactCalendarView = (CompactCalendarView) activityView.findViewById(R.id.compactcalendar_view);

        // Three-letter weekday labels, weeks starting on Sunday, and a colored cell for today. The
        // selected-day background is transparent until a day click or a load turns it green.
        compactCalendarView.setUseThreeLetterAbbreviation(true);
        compactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        compactCalendarView.setCurrentDayBackgroundColor(getResources().getColor(R.color.colorPrimary));
        compactCalendarView.setCurrentDayTextColor(getResources().getColor(R.color.white123));
        compactCalendarView.setCurrentSelectedDayBackgroundColor(getResources().getColor(R.color.transparent));
        compactCalendarView.shouldDrawIndicatorsBelowSelectedDays(true);

        // The time fields are zeroed so selectedDate is midnight, like dates parsed from
        // MM/dd/yyyy strings. Milliseconds are left as they are, which is harmless because
        // selectedDate is only ever compared after formatting.
        currentCalender.set(Calendar.HOUR, 0);
        currentCalender.set(Calendar.MINUTE, 0);
        currentCalender.set(Calendar.SECOND, 0);
        currentCalender.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate = currentCalender.getTime();


        final Button prev_btn = (Button) activityView.findViewById(R.id.prev_button);
        final Button next_btn = (Button) activityView.findViewById(R.id.next_button);

        txtbar=(TextView)activityView.findViewById(R.id.txttoolbar);
        txteventnot=(TextView)activityView.findViewById(R.id.eventtxt);

        Typeface font1 = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        txtbar.setTypeface(font1);

        Typeface font2 = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        txteventnot.setTypeface(font2);

        /*FROM DATE*/
        Calendar cal = Calendar.getInstance();
        // First day of the current month. getActualMinimum is always 1, so the day pads to "01".
        cal.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMinimum(
                Calendar.DAY_OF_MONTH));
        cal.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
        cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        int day = cal.get(Calendar.DAY_OF_MONTH);
        Log.v("from date", String.valueOf(day));
        String date2 = String.valueOf(day);
        int month = cal.get(Calendar.MONTH) + 1;
        Log.v("month::", String.valueOf(month));
        String month1 = String.valueOf(month);
        int year = cal.get(Calendar.YEAR);
        Log.v("year::", String.valueOf(year));
        String year2 = String.valueOf(year);
        // The month is 1–12 after the +1, so only 1–9 gain a leading zero. Example: month 3 and
        // day 1 give "03/01/" followed by the four-digit year.
        if (month >= 0 && month <= 9) {
            month1 = "0" + month1;
        }
        if (day >= 0 && day < 10) {
            date2 = "0" + date2;
        }
        fromdate = month1 + "/" + date2 + "/" + year2;
        Log.v("From Date:::", fromdate);

        /*To DATE*/
        cal.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMaximum(
                Calendar.DAY_OF_MONTH));
        cal.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
        cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        int day1 = cal.get(Calendar.DAY_OF_MONTH);
        Log.v("from date", String.valueOf(day1));
        String date3 = String.valueOf(day1);
        int month2 = cal.get(Calendar.MONTH) + 1;
        Log.v("month::", String.valueOf(month2));
        String month3 = String.valueOf(month2);

        int year3 = cal.get(Calendar.YEAR);
        Log.v("year::", String.valueOf(year3));
        String year4 = String.valueOf(year3);

        if (month2 >= 0 && month2 <= 9) {
            month3 = "0" + month3;
        }
        if (day1 >= 0 && day1 < 10) {
            date3 = "0" + date3;
        }

        todate = month3 + "/" + date3 + "/" + year4;
        Log.v("To Date:::", todate);

        // Must run after fromdate and todate are set, because the request started by this chain
        // reads them when its body is built.
        CheckInternetConnection();

        // The header shows the current month in the MMM - yyyy pattern, uppercased. Day clicks and
        // month scrolls overwrite it.
        String monthTitle = dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth());
        txtbar.setText(monthTitle.toUpperCase());
        // set calendar listener
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                txtbar.setText(dateFormatForMonth.format(dateClicked).toUpperCase());
                // Cleared first so the previous day's events do not stay in the list.
                newEventTitle.clear();
                newEventDescription.clear();
                Log.v("dateClicked", String.valueOf(dateClicked));
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                Date date = null;
                for (int i = 0; i < EventDates.size();i++) {
                    try {
                        date = formatter.parse(EventDates.get(i));
                        System.out.println(date);
                        // dateclick is recomputed inside the loop but always from dateClicked, so
                        // it ends up as the clicked day's MM/dd/yyyy string, provided EventDates
                        // is not empty.
                        dateclick = formatter.format(dateClicked);
                        if(date.equals(dateClicked)) {
                            newEventTitle.add(EventTitle.get(i));
                            newEventDescription.add(EventDescription.get(i));
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // After the first click the selected day is drawn green instead of transparent.
                compactCalendarView.setCurrentSelectedDayBackgroundColor(getResources().getColor(R.color.green));
        // The list is shown only when the clicked day has events; otherwise the "no events" text
        // is shown. A new adapter is built on every click.
        if(newEventTitle.size()!=0 && newEventDescription.size()!=0){
            txteventnot.setVisibility(View.GONE);
            bookingsListView.setVisibility(View.VISIBLE);

            adapter = new CalendarAdapter(getApplicationContext(),date,dateclick,newEventTitle,newEventDescription);
            adapter.setinflator((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), getApplicationContext() );
            bookingsListView.setAdapter(adapter);
        }else {
            txteventnot.setVisibility(View.VISIBLE);
            bookingsListView.setVisibility(View.GONE);
        }


            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                txtbar.setText(dateFormatForMonth.format(firstDayOfNewMonth).toUpperCase());
                txteventnot.setVisibility(View.VISIBLE);
                bookingsListView.setVisibility(View.GONE);
                Log.v("monthyear", dateFormatForMonth.format(firstDayOfNewMonth).toUpperCase());

                SimpleDateFormat month_date = new SimpleDateFormat("MM", Locale.getDefault());
                // Two-digit month number of the new page (1–12) from the "MM" pattern; the year
                // string below comes from "yyyy".
                int month_name = Integer.parseInt(month_date.format(firstDayOfNewMonth));
                Log.v("month", String.valueOf(month_name));

                SimpleDateFormat month_date1 = new SimpleDateFormat("yyyy", Locale.getDefault());
                String month_name1 = month_date1.format(firstDayOfNewMonth).toUpperCase();
                Log.v("year", month_name1);

                String month1 = String.valueOf(month_name);
                Log.v("month is:", String.valueOf(month_name));
                if (month_name >= 0 && month_name <= 9) {
                    month1 = "0" + month1;
                }
                // cal starts at the current date and year; only its month changes. If today is the
                // 29th–31st and the target month is shorter, the lenient calendar rolls into the
                // next month once it recomputes, as the log call makes it do.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.MONTH, month_name - 1);
                Log.v("Calen month::",String.valueOf(cal.get(Calendar.MONTH)));
                // The minimum day is 1, so fromdate is always the 1st. Example: month 6 gives
                // "06/01/" plus the scrolled year.
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(
                        Calendar.DAY_OF_MONTH));
                int day = cal.get(Calendar.DAY_OF_MONTH);
                String date2 = String.valueOf(day);
                if (day >= 0 && day <= 9) {
                    date2 = "0" + date2;
                }
                fromdate = month1 + "/" + date2 + "/" + month_name1;

                /*TO DATE*/
                if(month_name==2){
                    // February is handled on its own. It sets the scrolled year and re-sets
                    // FEBRUARY after the day is already 1, which cancels any roll-over, so a leap
                    // year yields 29 and other years 28.
                    cal.set(Calendar.YEAR, Integer.parseInt(month_name1));
                    cal.set(Calendar.MONTH, Calendar.FEBRUARY);
                    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(
                            Calendar.DAY_OF_MONTH));
                    int day1 = cal.get(Calendar.DAY_OF_MONTH);

                    String date3=String.valueOf(day1);
                    todate = month1 + "/" + date3 + "/" + month_name1;
                    CheckInternetConnection();
                }else {
                    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(
                            Calendar.DAY_OF_MONTH));
                    int day1 = cal.get(Calendar.DAY_OF_MONTH);
                    String date3=String.valueOf(day1);
                    // A 31 for April, June, September or November can only come from the roll-over
                    // described above, so it is turned back into 30. Example: scrolling to month 4
                    // on the 31st yields "04/30/" plus the year.
                    if(day1==31 &&( month_name==4 || month_name==6 || month_name==9 || month_name==11)){
                        todate = month1 + "/" + String.valueOf(day1-1) + "/" + month_name1;
                    }else {
                        todate = month1 + "/" + date3 + "/" + month_name1;
                    }


                    // The non-February path builds a new CheckInternet with the application
                    // context before checking; the February path reuses the existing instance.
                    checkInternet = new CheckInternet(getApplicationContext());
                    connectivityState = checkInternet.isConnected(connectivityManager);
                    CheckInternetConnection();
                }

            }
        });

        prev_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow buttons only move the compact calendar view. Headers and fetches are
                // handled by the calendar's own listener.
                compactCalendarView.scrollLeft();
            }
        });

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compactCalendarView.scrollRight();
            }
        });

    }

    /**
     * Sets the toolbar title and its font. It also makes the home icon visible and has it open
     * Dashboard and close this screen.
     */
    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView toolbarText = (android.widget.TextView) toolbar.findViewById(com.soltarex.android.Bishop.SchoolApp.R.id.toolbar_title);
        toolbarText.setText("Calendar");
        Typeface font1 = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        toolbarText.setTypeface(font1);
        ImageView homeimg = (ImageView) toolbar.findViewById(R.id.homeimg);
        homeimg.setVisibility(View.VISIBLE);
        homeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Util.vcard is set before Dashboard starts; onBackPressed does the same.
                Util.vcard=true;
                startActivity(new Intent(MFCalendarStaff.this, Dashboard.class));
                finish();
            }
        });
    }

    /**
     * Checks connectivity again, then starts the prompt and fetch. On M and later this goes
     * through checkPermission. Older versions grant permissions at install time, so the sync
     * prompt is shown directly. When offline, only the error dialog appears and the calendar keeps
     * whatever events it already had.
     */
    private void CheckInternetConnection() {
        connectivityState = checkInternet.isConnected(connectivityManager);

        if (connectivityState) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission();
            }else {

                // Same prompt as in checkPermission: Sync sets addeventflag and Cancel clears it,
                // and both start GetEventCalendar.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.exit_app);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
                dialog.setCancelable(false);
                LinearLayout title_ll=(LinearLayout)dialog.findViewById(R.id.titlelinear);
                title_ll.setVisibility(View.GONE);
                TextView titletext = (TextView) dialog.findViewById(R.id.txtRe_enter_Password);
                titletext.setText("Do you want to sync school calendar with your device calendar for new update ?");
                Button dialogOkButton = (Button) dialog.findViewById(R.id.btnOK);
                Button dialogCancelButton = (Button) dialog.findViewById(R.id.btnCancel);
                dialogOkButton.setText("Sync");
                dialogCancelButton.setText("Cancel");
                dialogOkButton.setOnClickListener(new View.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        addeventflag = true;
                        dialog.cancel();
                        GetEventCalendar();
                    }
                });
                dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addeventflag = false;
                        dialog.cancel();
                        GetEventCalendar();
                    }
                });
            }
        } else {
            // Shows the current alt_Dialog instance. After a failed request this is the
            // Close/Retry dialog built by onErrorResponse, now carrying the offline message.
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on every resume and removed in onPause, so connectivity changes are only
        // handled while the screen is in front.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);

        // Without a selected student id, null or empty, the screen goes back to the splash screen.
        // The null check comes first so isEmpty is never called on null.
        if (Util.selectedstudentid == null) {
            startActivity(new Intent(MFCalendarStaff.this, SplashScreenActivity.class));
            finish();
        } else {
            if (Util.selectedstudentid.isEmpty()) {
                startActivity(new Intent(MFCalendarStaff.this, SplashScreenActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and the screen then opens Dashboard and finishes, the
        // same as the toolbar home icon.
        super.onBackPressed();
        Util.vcard=true;
        startActivity(new Intent(MFCalendarStaff.this, Dashboard.class));
        finish();
    }

    private void showProgressDialog() {
        // The isShowing guard keeps repeated fetches, such as quick month scrolls, from calling
        // show on a dialog that is already visible.
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the activity is destroyed, so a request still
        // pending does not leave its window attached.
        hideProgressDialog();
        super.onDestroy();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * POSTs a JSON body to the host's /Student/GetEventCalendar. Volley delivers the response or
     * error on the main thread, where the lists, calendar dots and day list are rebuilt. Only one
     * progress dialog exists, so overlapping requests share it, and the first reply hides it.
     */
    private void GetEventCalendar() {
        showProgressDialog();

        StringRequest request = new StringRequest(Request.Method.POST,Const.APPLICATION_HOST_URL+"/Student/GetEventCalendar",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        hideProgressDialog();

                        // The body arrives as one quoted string, so the first and last characters
                        // are dropped. Example: "[{\"Date\":…}]" with its outer quotes becomes
                        // [{\"Date\":…}], which still holds escaped quotes.
                        String JSONResponse = response.substring(1, response.length() - 1);
                        // A blank body, a single space, or the literal anyType{} means no events.
                        // Only a toast is shown, and the calendar keeps its previous dots.
                        if (JSONResponse.toString().equalsIgnoreCase(" ") || JSONResponse.toString().equalsIgnoreCase("anyType{}") || JSONResponse.toString().equalsIgnoreCase("")) {
                            if (list != null) {
                                list.setAdapter(null);
                            }
                            Toast.makeText(getApplicationContext(), "No events found", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // Removing every backslash turns the escaped quotes into plain
                                // JSON quotes, so the text parses as an array. Any backslash
                                // inside a value is removed too.
                                String sss = JSONResponse.toString().replaceAll("\\\\", "");
                                Log.v("Response", sss);
                                JSONArray e = new JSONArray(sss.toString());

                                int count = e.length(); // get totalCount of all jsonObjects

                                // New lists on every response, so events from the previously shown
                                // month do not remain.
                                eventlist = new ArrayList<>(count);
                                Datelist = new ArrayList<>(count);
                                NDatelist = new ArrayList<>(count);
                                Timelist = new ArrayList<>(count);
                                Locationlist = new ArrayList<>(count);
                                Descriptionlist = new ArrayList<>(count);
                                Detailslist = new ArrayList<>(count);
                                EventForlist = new ArrayList<>(count);

                                for (int i = 0; i < count; i++) { // iterate through jsonArray
                                    JSONObject calendarobj = e.getJSONObject(i); // get jsonObject @ i position
                                    String Date = calendarobj.getString("Date");
                                    // eventlist gets this value after it passes through the two
                                    // patterns. If parsing fails it keeps the raw Date field.
                                    String givenDateString = Date.split(" ")[0];
                                    SimpleDateFormat sdf = new SimpleDateFormat("mm-dd-yyyy");
                                    SimpleDateFormat yy_mm_dd1 = new SimpleDateFormat("yyyy-mm-dd");
                                    try {
                                        Date mDate = sdf.parse(givenDateString);
                                        Date = yy_mm_dd1.format(mDate);
                                    } catch (ParseException e1) {
                                        e1.printStackTrace();
                                    }

                                    String dateeeee = calendarobj.getString("Date");
                                    String NewDate = calendarobj.getString("Date");
                                    // Takes the part of the Date before the space, splits it on
                                    // "-", pads the first two parts to two digits, and joins them
                                    // with "/". Example: "3-5-" plus a year and time becomes
                                    // "03/05/" plus the year. That string must match the
                                    // MM/dd/yyyy pattern used by addEvents and onDayClick.
                                    String[] arr = NewDate.split(" ")[0].split("-");
                                    String FinalRes = arr[0];
                                    int ref = Integer.valueOf(FinalRes);
                                    String NewDate1 = arr[1];
                                    int ref2 = Integer.valueOf(NewDate1);
                                    String NewDate3 = arr[2];
                                    if (ref2 >= 0 && ref2 <= 9) {
                                        NewDate1 = "0" + NewDate1;
                                    }
                                    if (ref >= 0 && ref <= 9) {
                                        FinalRes = "0" + FinalRes;
                                    }
                                    String FinalReqNewDate = FinalRes + "/" + NewDate1 + "/" + NewDate3;

                                    String time = calendarobj.getString("Time");
                                    String location = calendarobj.getString("Location");
                                    String description = calendarobj.getString("Description");
                                    String details = calendarobj.getString("Details");
                                    String eventFor = calendarobj.getString("EventFor");

                                    // The i-th element of every list is appended together, which
                                    // keeps the lists aligned for the index-based copies further
                                    // down.
                                    Datelist.add(i, dateeeee);
                                    NDatelist.add(i, FinalReqNewDate);
                                    Timelist.add(i, time);
                                    Locationlist.add(i, location);
                                    Descriptionlist.add(i, description);
                                    Detailslist.add(i, details);
                                    EventForlist.add(i, eventFor);

                                    eventlist.add(i, Date);

                                    // Only after the user chose Sync and calendar read access is
                                    // granted. The event is written with
                                    // start equal to end, both at the parsed date-time. The title
                                    // check skips events already in the device calendar, so a
                                    // repeated sync does not duplicate them. A date that fails to
                                    // parse skips only that event's write.
                                    if(addeventflag == true && ContextCompat.checkSelfPermission(MFCalendarStaff.this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        try {
                                            // The full field is read as a 12-hour time with an
                                            // AM/PM marker. Start and end are the same instant,
                                            // which is above zero for any date after 1970, so
                                            // eventExistsOnCalendar searches that instant and
                                            // never falls back to its one-hour default.
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a");
                                            Date PARSEDATE = simpleDateFormat.parse(calendarobj.getString("Date"));
                                            Log.v("PARSEDATE",String.valueOf(PARSEDATE));

                                            long startDate = PARSEDATE.getTime();
                                            Log.v("startDate", String.valueOf(startDate));

                                            long endDate = PARSEDATE.getTime();

                                            Boolean result = eventExistsOnCalendar(details, startDate, endDate);
                                            if (!result) {
                                                // With only READ_CALENDAR granted this call returns
                                                // without inserting, because addToCalendar checks
                                                // WRITE_CALENDAR itself.
                                                MFCalendarStaff.addToCalendar(getApplicationContext(), details, startDate, endDate, location);
                                            }
                                        } catch (ParseException ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                }


                                ArrayList<String> Dates = new ArrayList<String>(eventlist.size());
                                for (int i = 0; i < eventlist.size(); i++) {
                                    Dates.add(i, eventlist.get(i));

                                }

                                SimpleDateFormat yy_mm_dd = new SimpleDateFormat("yyyy-mm-dd");
                                SimpleDateFormat ndate = new SimpleDateFormat("mm/dd/yyyy");
                                String d = com.mustafaferhan.Util.getCurrentDate();
                                try {
                                    Date dd1 = yy_mm_dd.parse(d);
                                    String val1 = ndate.format(dd1);
                                    Log.v("parsed date::", val1);

                                    Log.v("New Datelist::",NDatelist.toString());

                                    ArrayList<String> NDatelist_temp = new ArrayList<>(NDatelist.size());
                                    ArrayList<String> Timelist_temp = new ArrayList<>(NDatelist.size());
                                    ArrayList<String> Locationlist_temp = new ArrayList<>(NDatelist.size());
                                    ArrayList<String> Descriptionlist_temp = new ArrayList<>(NDatelist.size());
                                    ArrayList<String> Detailslist_temp = new ArrayList<>(NDatelist.size());
                                    ArrayList<String> EventForlist_temp = new ArrayList<>(NDatelist.size());
                                    int j = 0;
                                    for (int i = 0; i < NDatelist.size(); i++) {
                                        if (val1.equals(NDatelist.get(i))) {
                                            NDatelist_temp.add(j, Datelist.get(i));
                                            Timelist_temp.add(j, Timelist.get(i));
                                            Locationlist_temp.add(j, Locationlist.get(i));
                                            Descriptionlist_temp.add(j, Descriptionlist.get(i));
                                            Detailslist_temp.add(j, Detailslist.get(i));
                                            EventForlist_temp.add(j, EventForlist.get(i));
                                            j++;
                                        }
                                    }
                                    // The three display lists are replaced as a whole from this
                                    // response. Because they all come from the same loop index,
                                    // EventTitle (EventFor values) and EventDescription (Details
                                    // values) stay aligned with EventDates.
                                    EventDates.clear();
                                    EventTitle.clear();
                                    EventDescription.clear();
                                    Log.v("EventDates/NDatelist", String.valueOf(NDatelist));
                                    EventDates.addAll(NDatelist);
                                    EventTitle.addAll(EventForlist);
                                    EventDescription.addAll(Detailslist);

                                    Log.v("EventDates", String.valueOf(EventDates));
                                    Log.v("EventTitle", String.valueOf(EventTitle));
                                    Log.v("EventDescription", String.valueOf(EventDescription));
                                    // Must run after the copy above. It redraws every dot and
                                    // fills the list with today's events from the new data.
                                    loadEvents();
                                    loadEventsForYear(2017);
                                    compactCalendarView.invalidate();
                                    logEventsByMonth(compactCalendarView);
                                }catch (ParseException ex) {
                                    ex.printStackTrace();
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog is hidden before the error dialog is shown, so the two never
                // overlap.
                hideProgressDialog();
                alt_Dialog = new android.app.AlertDialog.Builder(
                        MFCalendarStaff.this).create();
                // Setting Dialog Title
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Close ends the whole process, not just this screen.
                                System.exit(0);
                            }
                        });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry starts a fresh instance of this screen, which recomputes
                                // the current month, and finishes this one.
                                Intent ii = new Intent(MFCalendarStaff.this, MFCalendarStaff.class);
                                startActivity(ii);
                                finish();
                            }
                        });
                // The dialog is skipped when the activity is already finishing, because showing a
                // window for a finishing activity fails.
                if (!MFCalendarStaff.this.isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }){
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("locationId", String.valueOf(Util.Location_id));
                params.put("fromDate", fromdate);
                params.put("toDate", todate);
                params.put("UserID", String.valueOf(Util.StudentId));
                params.put("Command", "GetCalendarWithBday");

                Log.v("requestpar", String.valueOf(params));
                return new JSONObject(params).toString().getBytes();
            }
        };
        AppController.getInstance().addToRequestQueue(request, tag_json_obj);
    }

    /******** check whether an event with this title exists on the device calendar *******/
    public boolean eventExistsOnCalendar(String title, long dtstart, long dtend) {
        if (title == null || "".equals(title))
            return false;
        // An end at zero or below is replaced by a one-hour window. Example: dtstart 1,000 ms
        // gives dtend 3,601,000 ms.
        if (dtend <= 0)  dtend = dtstart + (1000 * 60 * 60);
        String selection = "\""+title+"\"";
        ContentResolver cr = getApplicationContext().getContentResolver();
        String[] projection = new String[] { CalendarContract.Instances.TITLE };
        Cursor cursor = CalendarContract.Instances.query(
                cr,projection,dtstart,dtend,selection);
        // A null cursor, for example when the provider cannot be queried, is treated as no match,
        // so the caller inserts.
        if(cursor == null)
            return false;
        if ((cursor.getCount()) == 0) {
            cursor.close();
            return false;
        }
        // The search can return rows whose titles differ, so each row's title is compared exactly.
        // The cursor is closed on every return path.
        while (cursor.moveToNext()) {
            String oldTitle = cursor.getString(0);
            if (title.equals(oldTitle)) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /** Adds an event to the device calendar if calendar write permission is granted. */
    private static void addToCalendar(Context context, String title, long dtstart, long dtend, String eventlocation)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("eventLocation", eventlocation);
        cv.put("dtstart", dtstart);
        cv.put("dtend", dtend);
        cv.put("calendar_id", "1");
        // The Events provider refuses inserts without a time zone. The device default is used,
        // which matches how the start and end milliseconds were parsed.
        cv.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        cr.insert(CalendarContract.Events.CONTENT_URI, cv);
    }

    private void loadEvents() {
        // Draws from whatever EventDates holds at the moment, so it must be called after those
        // lists have been refilled.
        addEvents(-1, -1);
    }

    private void logEventsByMonth(CompactCalendarView compactCalendarView) {
        // currentCalender is moved here, after onCreate has already taken selectedDate from it, so
        // selectedDate is unaffected.
        currentCalender.setTime(new Date());
        currentCalender.set(Calendar.DAY_OF_MONTH, 1);
        currentCalender.set(Calendar.MONTH, Calendar.AUGUST);
        List<String> events = new ArrayList<>();

        List<Event> events1 = compactCalendarView.getEventsForMonth(new Date());
        for (Event e : events1) {
            events.add(dateFormatForDisplaying.format(e.getTimeInMillis()));
        }

        // Sets the selected-day background to green after a load, the same color a day click uses.
        compactCalendarView.setCurrentSelectedDayBackgroundColor(getResources().getColor(R.color.green));
    }

    /**
     * Clears every dot and the day selection. For each EventDates entry it parses the date, adds
     * one dot, and keeps the title and description when the date equals selectedDate formatted as
     * MM/dd/yyyy. Finally it shows or hides the list.
     */
    private void addEvents(int month, int year) {
        int daynum = 1;

        /*convert String to Date*/
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;
        newEventTitle.clear();
        newEventDescription.clear();
        dateclick = null;
        // All dots are removed first, so events left over from the previous response or month are
        // not drawn again.
        compactCalendarView.removeAllEvents();

        for (int i = 0; i < EventDates.size(); i++) {
            try {
                date = formatter.parse(EventDates.get(i));
                System.out.println(date);
                System.out.println(formatter.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // currentCalender is moved here but not used for the dot, which comes from date
            // itself.
            currentCalender.setTime(date);
            currentCalender.add(Calendar.DATE, i);


            // daynum cycles 1, 2, 3, 1, 2, 3. Example: five events get 1, 2, 3, 1, 2. getEvents
            // returns the same color for 1–3, so every dot drawn here has that color.
            if (daynum == 3) {
                events = getEvents(date, daynum);
                daynum = 1;
            } else {
                events = getEvents(date, daynum);
                daynum++;
            }
            compactCalendarView.addEvents(events);
            String date1 = formatter.format(date);
            Log.v("date", String.valueOf(date1));
            // Recomputed from selectedDate on every pass, so it always holds today's MM/dd/yyyy
            // string. With no events it stays null.
            dateclick = formatter.format(selectedDate);
            Log.v("ddd", String.valueOf(dateclick));
            if (date1.equalsIgnoreCase(dateclick)) {
                newEventTitle.add(EventTitle.get(i));
                newEventDescription.add(EventDescription.get(i));

            }
        }
        // Shows the list only when today has events. The adapter receives the last parsed date and
        // today's string.
        if(newEventTitle.size()!=0 && newEventDescription.size()!=0){
            Log.v("MonthScroll","MonthScroll");
            txteventnot.setVisibility(View.GONE);
            bookingsListView.setVisibility(View.VISIBLE);

            adapter = new CalendarAdapter(getApplicationContext(),date,dateclick,newEventTitle,newEventDescription);
            adapter.setinflator((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), getApplicationContext() );
            bookingsListView.setAdapter(adapter);
        }else {
            Log.v("MonthHide","MonthHide");

            txteventnot.setVisibility(View.VISIBLE);
            bookingsListView.setVisibility(View.GONE);
        }


    }

    /**
     * Wraps one Event at the date's milliseconds in a fixed-size list for addEvents. The color
     * depends on day: 1–3 share one color, 4, 5 and 6 each have their own, and any other value
     * gets opaque white.
     */
    private List<Event> getEvents(Date timeInMillis, int day) {
        Log.v("timeInMillis", String.valueOf(timeInMillis));
        if (day == 1) {
            return Arrays.asList(new Event(Color.rgb(196, 195, 223), timeInMillis.getTime()));
        }
        if (day == 2) {
            return Arrays.asList(new Event(Color.rgb(196, 195, 223), timeInMillis.getTime()));
        }
        if (day == 3) {
            return Arrays.asList(new Event(Color.rgb(196, 195, 223), timeInMillis.getTime()));
        }
        if (day == 4) {
            return Arrays.asList(new Event(Color.rgb(65, 208, 243), timeInMillis.getTime()));
        }
        if (day == 5) {
            return Arrays.asList(new Event(Color.rgb(255, 206, 161), timeInMillis.getTime()));
        }
        if (day == 6) {
            return Arrays.asList(new Event(Color.rgb(151, 193, 226), timeInMillis.getTime()));
        }

        return Arrays.asList(new Event(Color.argb(255, 255, 255, 255), timeInMillis.getTime()));
    }

    private void loadEventsForYear(int year) {
    }

    /**
     * SOAP variant of the fetch. doInBackground sends locationId, fromDate and toDate, and stores
     * the first property of the reply in JsonRes. onPostExecute parses that as an object with a
     * "Table" array whose dates use "/". It then fills the same parallel lists, hands reformatted
     * dates to eventCalendarView, and lists today's events through MFCalendarListStaff.
     */
    public class GetCalendar extends AsyncTask<Void, Void, Void> {

        String SOAP_ACTION = APIController.SOAPAction_For_GetEventCalendar;
        String OPERATION_NAME = APIController.OPERATION_NAME_GetEventCalendar;
        String WSDL_TARGET_NAMESPACE = APIController.APPLICATION_TARGET_NAMESPACE;
        String SOAP_ADDRESS = APIController.APPLICATION_HOST_URL;
        Object response = null;
        SoapObject response2 = null;

        /**
         * Built when the task object is created, so the task must be constructed on the main
         * thread.
         */
        ProgressDialog pd = new ProgressDialog(MFCalendarStaff.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
            pd.setMessage("Loading Data,Please Wait...");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // create request
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                    OPERATION_NAME);

            // add the values which are to be send to the web service
            request.addProperty("locationId", Util.Location_id);
            request.addProperty("fromDate", fromdate);
            request.addProperty("toDate", todate);

            Log.v("soaprequest::",request.toString());
            // create envelope
            SoapSerializationEnvelope envelopey = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 serialize the parameters the way .NET SOAP services expect.
            envelopey.dotNet = true;
            envelopey.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    SOAP_ADDRESS);

            try {
                // invoke web service
                androidHttpTransport.call(SOAP_ACTION, envelopey);
                // On a server fault bodyIn is a SoapFault, and the cast throws ClassCastException.
                // The catch below then sets JsonRes to a single space, which onPostExecute treats
                // as no events.
                response2 = (SoapObject) envelopey.bodyIn;

                JsonRes = response2.getProperty(0).toString();
                Log.v(" response2.getProperty(0).toString():: ", response2.getProperty(0).toString());
            } catch (ClassCastException e) {
                if (envelopey.bodyIn instanceof SoapFault) {
                    JsonRes = " ";
                    Log.v("GetCalendar Fault::", envelopey.bodyIn.toString());
                }
            } catch (NullPointerException e) {
                // These branches only log. JsonRes keeps its earlier value, and if it was never
                // set, the exception from JsonRes.equals in onPostExecute is caught and logged by
                // the outer catch.
                response = e.toString();
                Log.v("response", response.toString());
            } catch (SocketTimeoutException e) {
                response = e.toString();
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
            // The dialog is dismissed before any parsing, so it closes even if parsing throws.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            try {
                if (JsonRes.equals(" ")
                        || JsonRes.equals("anyType{}")
                        || JsonRes.equals("")) {
                    list.setAdapter(null);
                    Toast.makeText(getApplicationContext(), "No events found", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        JSONObject jsonobj = new JSONObject(JsonRes);
                        JSONArray e = jsonobj.getJSONArray("Table"); // "Table" is the key of the array
                        int count = e.length(); // get totalCount of all jsonObjects

                        eventlist = new ArrayList<>(count);
                        Datelist = new ArrayList<>(count);
                        NDatelist = new ArrayList<>(count);
                        Timelist = new ArrayList<>(count);
                        Locationlist = new ArrayList<>(count);
                        Descriptionlist = new ArrayList<>(count);
                        Detailslist = new ArrayList<>(count);
                        EventForlist = new ArrayList<>(count);

                        for (int i = 0; i < count; i++) { // iterate through jsonArray
                            JSONObject calendarobj = e.getJSONObject(i); // get jsonObject @ i position
                            String Date = calendarobj.getString("Date");
                            String givenDateString = Date.split(" ")[0];
                            SimpleDateFormat sdf = new SimpleDateFormat("mm/dd/yyyy");
                            SimpleDateFormat yy_mm_dd1 = new SimpleDateFormat("yyyy-mm-dd");
                            try {
                                Date mDate = sdf.parse(givenDateString);
                                Date = yy_mm_dd1.format(mDate);
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }

                            String eventdate = calendarobj.getString("Date");
                            String NewDate = calendarobj.getString("Date");
                            // This service's dates use "/" as separator, unlike the "-" in the
                            // Volley path. Padding works the same way: "3/5/" plus a year gives
                            // "03/05/" plus the year.
                            String[] arr = NewDate.split(" ")[0].split("/");
                            String FinalRes = arr[0];
                            int ref = Integer.valueOf(FinalRes);
                            String NewDate1 = arr[1];
                            int ref2 = Integer.valueOf(NewDate1);
                            String NewDate3 = arr[2];
                            if (ref >= 0 && ref <= 9 ) {
                                FinalRes = "0"+FinalRes;
                            }
                            if (ref2 >= 0 && ref2 <= 9) {
                                NewDate1 = "0" + NewDate1;
                            }
                            String FinalReqNewDate = FinalRes + "/" + NewDate1 + "/" + NewDate3;

                            String time = calendarobj.getString("Time");
                            String location = calendarobj.getString("Location");
                            String description = calendarobj.getString("Description");
                            String details = calendarobj.getString("Details");
                            String eventFor = calendarobj.getString("EventFor");



                            Datelist.add(i, eventdate);
                            NDatelist.add(i, FinalReqNewDate);
                            Timelist.add(i, time);
                            Locationlist.add(i, location);
                            Descriptionlist.add(i, description);
                            Detailslist.add(i, details);
                            EventForlist.add(i, eventFor);

                            eventlist.add(i, Date);

                        }

                        ArrayList<String> Dates = new ArrayList<String>(eventlist.size());
                        for (int i = 0; i < eventlist.size(); i++) {
                            Dates.add(i, eventlist.get(i));

                        }
                        // The calendar view receives the dates in the order the array gave them,
                        // one per event.
                        eventCalendarView.setEvents(Dates);

                        SimpleDateFormat yy_mm_dd = new SimpleDateFormat("yyyy-mm-dd");
                        SimpleDateFormat ndate = new SimpleDateFormat("mm/dd/yyyy");
                        String d = com.mustafaferhan.Util.getCurrentDate();
                        try {
                            Date dd1 = yy_mm_dd.parse(d);
                            String val1 = ndate.format(dd1);
                            Log.v("parsed date::",val1);

                            Log.v("New Datelist::",NDatelist.toString());

                            ArrayList<String> NDatelist_temp = new ArrayList<>(NDatelist.size());
                            ArrayList<String> Timelist_temp = new ArrayList<>(NDatelist.size());
                            ArrayList<String> Locationlist_temp = new ArrayList<>(NDatelist.size());
                            ArrayList<String> Descriptionlist_temp = new ArrayList<>(NDatelist.size());
                            ArrayList<String> Detailslist_temp = new ArrayList<>(NDatelist.size());
                            ArrayList<String> EventForlist_temp = new ArrayList<>(NDatelist.size());
                            int j = 0;
                            // Only rows whose padded date equals today's string (val1) are copied
                            // into the temporary lists. j counts the matches so each temporary
                            // list is filled in step.
                            for (int i = 0; i < NDatelist.size(); i++) {
                                if (val1.equals(NDatelist.get(i))) {
                                    NDatelist_temp.add(j, Datelist.get(i));
                                    Timelist_temp.add(j, Timelist.get(i));
                                    Locationlist_temp.add(j, Locationlist.get(i));
                                    Descriptionlist_temp.add(j, Descriptionlist.get(i));
                                    Detailslist_temp.add(j, Detailslist.get(i));
                                    EventForlist_temp.add(j, EventForlist.get(i));
                                    j++;
                                }
                            }

                            // The list shows only today's events, using MFCalendarListStaff and
                            // the activity as context, rather than the application context used by
                            // CalendarAdapter.
                            MFCalendarListStaff adapter =new MFCalendarListStaff(MFCalendarStaff.this,NDatelist_temp,Timelist_temp,Locationlist_temp,Descriptionlist_temp,Detailslist_temp,EventForlist_temp);
                            adapter.setinflator((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), MFCalendarStaff.this );
                            list.setAdapter(adapter);
                        }catch (ParseException ex) {
                            ex.printStackTrace();
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }

            } catch (Exception e) {
                // Any remaining failure, including a null JsonRes or list, is only logged, and the
                // screen stays as it was.
                Log.v("Exception::", e.toString());
            }

        }
    }
}
