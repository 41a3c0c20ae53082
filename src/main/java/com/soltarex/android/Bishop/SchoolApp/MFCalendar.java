/*
 * Shows the school's event calendar one month at a time and, when the user agrees, copies the
 * events into the device calendar. onCreate works out the first and last day of the current month
 * as MM/dd/yyyy strings in the static fromdate and todate. CheckInternetConnection then leads,
 * through the permission check and a Sync/Cancel prompt, to GetEventCalendar, which posts that
 * range with Volley and parses the JSON reply. The reply's dates, EventFor values and Details
 * values go into the parallel lists EventDates, EventTitle and EventDescription, and addEvents
 * turns these into calendar dots and a list for the day held in ddd. Scrolling to another month
 * recomputes the range and runs the same chain again, while a connectivity receiver registered in
 * onResume and removed in onPause switches to an offline screen when the network drops;
 * GetCalendar is a SOAP-based loader that fills the same lists from a reply holding a Table array.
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
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

public class MFCalendar extends Navigation {
    MFCalendarView mf;
    /**
     * Day whose events the list under the calendar shows after each reload. onCreate sets it to
     * today at the start of the day, and onMonthScroll sets it to the first day of the month
     * scrolled to. addEvents formats it as MM/dd/yyyy and compares it with each event date, so
     * only its calendar day matters, not its time.
     */
    Date ddd;
    Context context;
    ListView list;
    CalendarAdapter adapter;
    /**
     * Per-item date values from the latest reply. The parsing code rebuilds it on every successful
     * reply, at the same index as the item lists declared further down.
     */
    ArrayList<String> eventlist;
    String JsonRes;
    ListView bookingsListView;
    private AlertDialog alt_Dialog;
    private TextView txtbar;
    private TextView txteventnot;
    /**
     * Set by the sync prompt (true for Sync, false for Cancel or after a permission denial) and
     * read while the reply is parsed, to decide whether each event is also written into the device
     * calendar.
     */
    private boolean addeventflag = false;
    private String TAG = MFCalendar.class.getSimpleName();
    private String tag_json_obj = "calendar_string";
    /**
     * Shared scratch Calendar that onCreate, addEvents, logEventsByMonth and onMonthScroll all
     * move. Any value read from it holds only until the next of those calls.
     */
    private Calendar currentCalender = Calendar.getInstance(Locale.getDefault());
    private SimpleDateFormat dateFormatForDisplaying = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a", Locale.getDefault());
    List<Event> events = null;
    /**
     * EventDates, EventTitle and EventDescription are parallel lists: index i holds one event's
     * MM/dd/yyyy date, its EventFor text and its Details text. They are cleared and refilled
     * together after each parsed reply. addEvents and onDayClick read all three by the same index,
     * so they must always have the same length.
     */
    ArrayList<String> EventDates = new ArrayList<>();
    ArrayList<String> EventTitle = new ArrayList<>();
    ArrayList<String> EventDescription = new ArrayList<>();
    /**
     * Titles and descriptions of the events on the selected day only. addEvents and onDayClick
     * rebuild them and pass them to CalendarAdapter.
     */
    ArrayList<String> newEventTitle = new ArrayList<>();
    ArrayList<String> newEventDescription = new ArrayList<>();
    /**
     * Selected day as MM/dd/yyyy text, passed to CalendarAdapter together with the filtered lists.
     */
    String dateclick = null;
    /**
     * Header text for a month, which callers upper-case. In an English locale, month index 2 of
     * year Y shows as MAR - Y.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    private CompactCalendarView compactCalendarView;
    /**
     * Lists built per reply, one entry per JSON item at the same index: the raw Date, Time,
     * Location, Description, Details and EventFor values, plus NDatelist, which holds the date as
     * zero-padded MM/dd/yyyy.
     */
    ArrayList<String> Datelist, Timelist, Locationlist, Descriptionlist, Detailslist, EventForlist, NDatelist;
    /**
     * Bounds of the month being requested, as MM/dd/yyyy text. They are static, so both
     * GetEventCalendar's body and GetCalendar's SOAP request read whatever the latest onCreate or
     * month scroll wrote.
     */
    static String fromdate, todate;
    /**
     * Acts only on broadcasts that carry extras. A network that is not CONNECTED, when the broadcast
     * also reports no connectivity at all, sends the user to the offline splash and closes this screen.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if ((ni == null || ni.getState() != NetworkInfo.State.CONNECTED) && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(MFCalendar.this, SplashScreenActivity_Offline.class));
                    finish();
                }
            }
        }
    };
    /**
     * Non-cancelable progress dialog shown while GetEventCalendar's request is in flight. Only
     * hideProgressDialog closes it.
     */
    private ProgressDialog pDialog;
    /**
     * check_flag caches the latest connectivity result; CheckInternetConnection refreshes it
     * before every use.
     */
    private CheckInternet check_internet;
    private ConnectivityManager connectivity;
    private boolean check_flag;
    List<String> Permissions;
    int permisioncount = 0;
    /**
     * Becomes true in onRequestPermissionsResult when any requested calendar permission was
     * denied. It chooses between the sync prompt and the denial toast.
     */
    Boolean flag = false;
    /**
     * One text entry per requested permission, rebuilt in each permission callback.
     */
    List<String> permissionslist = new ArrayList<>();
    /**
     * Request code passed by checkPermission and matched in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALENDAR = 1;
    /**
     * Rebuilds the calendar dots and the selected-day list from the shared event lists; each
     * successful parse of a reply calls it.
     */
    private void loadEvents() {
        addEvents(-1, -1);
    }

    /**
     * Moves the shared currentCalender to day 1 of a set month index of the current year. It
     * collects the formatted times of this month's events into a local list and turns the
     * selected-day highlight green.
     */
    private void logEventsByMonth(CompactCalendarView compactCalendarView) {
        currentCalender.setTime(new Date());
        currentCalender.set(Calendar.DAY_OF_MONTH, 1);
        currentCalender.set(Calendar.MONTH, 7);
        List<String> dates = new ArrayList<>();
        for (Event e : compactCalendarView.getEventsForMonth(new Date())) {
            dates.add(dateFormatForDisplaying.format(e.getTimeInMillis()));
        }
        // This runs after every reload, so the selected day ends up green whether or not addEvents
        // found events for it.
        compactCalendarView.setCurrentSelectedDayBackgroundColor(getResources().getColor(R.color.green));

    }

    /**
     * Clears every dot, then walks EventDates once. Each entry is parsed as MM/dd/yyyy and given a
     * dot on that day; when it falls on ddd, its title and description join the selected-day
     * lists. Afterwards the list is shown if anything matched, or the no-events text otherwise.
     */
    private void addEvents(int month, int year) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;
        // The selected-day lists are rebuilt from scratch so that a repeated call does not
        // duplicate their entries.
        newEventTitle.clear();
        newEventDescription.clear();
        dateclick = null;
        int randomNumber;
        randomNumber = 1;
        // Removing all dots first stops dots from an earlier month or reply from piling up, since
        // every EventDates entry is added again below.
        compactCalendarView.removeAllEvents();
        for (int i = 0; i < EventDates.size(); i++) {
            try {
                date = formatter.parse(EventDates.get(i));
                System.out.println(date);
                System.out.println(formatter.format(date));

            } catch (ParseException e) {
                e.printStackTrace();
            }
            currentCalender.setTime(date);
            currentCalender.add(Calendar.DAY_OF_MONTH, i);
            // randomNumber cycles 1, 2, 3, 1, and so on, so entries 0 to 4 get 1, 2, 3, 1, 2.
            // getEvents returns the same color for all three values, so every dot looks the same.
            if (randomNumber == 3) {
                events = getEvents(date, randomNumber);
                randomNumber = 1;
            } else {
                events = getEvents(date, randomNumber);
                randomNumber = randomNumber + 1;
            }
            compactCalendarView.addEvents(events);
            String curdate = formatter.format(date);
            Log.v("date", String.valueOf(curdate));
            // ddd is formatted the same way as curdate so that the two texts compare by day. For
            // example, an entry 03/07/Y matches only when ddd falls on that day, whatever its
            // time.
            dateclick = formatter.format(ddd);
            Log.v("ddd", String.valueOf(dateclick));
            if (curdate.equalsIgnoreCase(dateclick)) {
                newEventTitle.add(EventTitle.get(i));
                newEventDescription.add(EventDescription.get(i));
            }
        }

        // The adapter receives date, which by now holds the last entry parsed, together with
        // dateclick, which is the selected day.
        if (newEventTitle.size() != 0 && newEventDescription.size() != 0) {
            Log.v("MonthScroll", "MonthScroll");
            txteventnot.setVisibility(View.GONE);
            bookingsListView.setVisibility(View.VISIBLE);
            adapter = new CalendarAdapter(getApplicationContext(), date, dateclick, newEventTitle, newEventDescription);
            adapter.setinflator((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), getApplicationContext());
            bookingsListView.setAdapter(adapter);
            compactCalendarView.setCurrentSelectedDayBackgroundColor(getResources().getColor(R.color.green));
        } else {
            Log.v("MonthHide", "MonthHide");
            txteventnot.setVisibility(View.VISIBLE);
            bookingsListView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps one calendar dot at the given instant in a list, with a color chosen by day. Values 1
     * to 3 share rgb(196, 195, 223), 4 to 6 each have their own color, and anything else is opaque
     * white. addEvents only passes 1 to 3.
     */
    private List<Event> getEvents(Date timeInMillis, int day) {
        Log.v("timeInMillis", String.valueOf(timeInMillis));
        if (day == 1) {
            return Arrays.asList(new Event(Color.rgb(196, 195, 223), timeInMillis.getTime()));
        } else if (day == 2) {
            return Arrays.asList(new Event(Color.rgb(196, 195, 223), timeInMillis.getTime()));
        } else if (day == 3) {
            return Arrays.asList(new Event(Color.rgb(196, 195, 223), timeInMillis.getTime()));
        } else if (day == 4) {
            return Arrays.asList(new Event(Color.rgb(65, 208, 243), timeInMillis.getTime()));
        } else if (day == 5) {
            return Arrays.asList(new Event(Color.rgb(255, 206, 161), timeInMillis.getTime()));
        } else if (day == 6) {
            return Arrays.asList(new Event(Color.rgb(151, 193, 226), timeInMillis.getTime()));
        } else {
            return Arrays.asList(new Event(Color.argb(255, 255, 255, 255), timeInMillis.getTime()));
        }
    }

    /**
     * Unregisters the receiver registered in onResume. The two calls must stay paired, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Builds the screen, computes the current month's range and starts the first fetch. The
     * calendar listener set here handles day clicks and month changes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is only built here; showProgressDialog shows it. Because the user can't
        // dismiss it, the response and error handlers must call hideProgressDialog.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        // On Lollipop and later the window goes fullscreen and the status bar takes colorPrimary;
        // setStatusBarColor exists only from that API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        check_internet = new CheckInternet(context);
        check_flag = check_internet.isConnected(connectivity);
        // Reusable error dialog for the no-connection case in CheckInternetConnection; its OK
        // button only dismisses it. The Volley error handler replaces it with a dialog of its own.
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // init and the lookup of content_frame below search the activity's current content view,
        // so that view must already hold the toolbar and content_frame ids at this point.
        init();
        FrameLayout layout = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v_title = inflater.inflate(R.layout.activity_calendar_event, null, false);
        layout.addView(v_title);
        // List of the selected day's events; addEvents and onDayClick toggle it against the
        // no-events text.
        bookingsListView = (ListView) v_title.findViewById(R.id.bookings_listview);


        compactCalendarView = (CompactCalendarView) v_title.findViewById(R.id.compactcalendar_view);


        // Calendar look: three-letter weekday names, weeks starting on Sunday, today in
        // colorPrimary with white text, and the selected day transparent until a reload turns it
        // green.
        compactCalendarView.setUseThreeLetterAbbreviation(true);
        compactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        compactCalendarView.setCurrentDayBackgroundColor(getResources().getColor(R.color.colorPrimary));
        compactCalendarView.setCurrentDayTextColor(getResources().getColor(R.color.white123));
        compactCalendarView.setCurrentSelectedDayBackgroundColor(getResources().getColor(R.color.transparent));
        compactCalendarView.shouldDrawIndicatorsBelowSelectedDays(true);


        // Clears the time of currentCalender, which still holds the moment the activity was
        // created, so ddd becomes today at the start of the day.
        currentCalender.set(Calendar.HOUR, 0);
        currentCalender.set(Calendar.MINUTE, 0);
        currentCalender.set(Calendar.SECOND, 0);
        currentCalender.set(Calendar.HOUR_OF_DAY, 0);
        ddd = currentCalender.getTime();


        final Button btnPrevMonth = (Button) v_title.findViewById(R.id.prev_button);
        Button btnNextMonth = (Button) v_title.findViewById(R.id.next_button);
        txtbar = (TextView) v_title.findViewById(R.id.txttoolbar);
        txteventnot = (TextView) v_title.findViewById(R.id.eventtxt);
        txtbar.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));
        Typeface type_opensans_semibold = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        txteventnot.setTypeface(type_opensans_semibold);

        // Builds fromdate as the first day of the current month: day 1 in month index 2 gives
        // 03/01/Y.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, Calendar.getInstance().getActualMinimum(Calendar.DATE));
        c.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
        c.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));

        int newval = c.get(Calendar.DAY_OF_MONTH);
        Log.v("from date", String.valueOf(newval));
        String Strday = String.valueOf(newval);
        int newval1 = c.get(Calendar.MONTH) + 1;
        Log.v("month::", String.valueOf(newval1));
        String Strmonth = String.valueOf(newval1);
        int newval2 = c.get(Calendar.YEAR);
        Log.v("year::", String.valueOf(newval2));
        String Stryear = String.valueOf(newval2);
        // Month and day are padded to two digits so the text has the MM/dd/yyyy form that
        // addEvents and the server range use.
        if (newval1 >= 0 && newval1 <= 9) {
            Strmonth = "0" + Strmonth;
        }
        if (newval >= 0 && newval < 10) {
            Strday = "0" + Strday;
        }
        fromdate = Strmonth + "/" + Strday + "/" + Stryear;
        Log.v("From Date:::", fromdate);


        // todate takes the current month's actual last day, so a 30-day month gives, for example,
        // 04/30/Y, and February of a leap year gives 02/29/Y.
        c.set(Calendar.DATE, Calendar.getInstance().getActualMaximum(Calendar.DATE));
        c.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
        c.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));

        int newval3 = c.get(Calendar.DAY_OF_MONTH);
        Log.v("from date", String.valueOf(newval3));
        String str1day = String.valueOf(newval3);
        int newval4 = c.get(Calendar.MONTH) + 1;
        Log.v("month::", String.valueOf(newval4));
        String str1month = String.valueOf(newval4);
        int newval5 = c.get(Calendar.YEAR);
        Log.v("year::", String.valueOf(newval5));
        String str1year = String.valueOf(newval5);
        if (newval4 >= 0 && newval4 <= 9) {
            str1month = "0" + str1month;
        }
        if (newval3 >= 0 && newval3 < 10) {
            str1day = "0" + str1day;
        }
        todate = str1month + "/" + str1day + "/" + str1year;
        Log.v("To Date:::", todate);
        // Starts the fetch chain for the range just built. It must follow the assignments of
        // fromdate and todate, because getBody reads them when Volley sends the request.
        CheckInternetConnection();
        // Header starts on the month the calendar shows first.
        final String monthyear = dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth());
        txtbar.setText(monthyear.toUpperCase());

        //set title on calendar scroll
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            // Rebuilds the selected-day lists by comparing each parsed EventDates entry with the
            // clicked Date using Date.equals. An entry counts only when its local midnight is
            // exactly the instant dateClicked holds.
            @Override
            public void onDayClick(Date dateClicked) {
                txtbar.setText(dateFormatForMonth.format(dateClicked).toUpperCase());
                newEventTitle.clear();
                newEventDescription.clear();
                Log.v("dateClicked", String.valueOf(dateClicked));
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                Date date = null;
                for (int i = 0; i < EventDates.size(); i++) {
                    try {
                        date = formatter.parse(EventDates.get(i));
                        System.out.println(date);
                        // dateclick is updated only inside the loop, so when EventDates is empty
                        // it keeps its previous value.
                        dateclick = formatter.format(dateClicked);
                        if (date.equals(dateClicked)) {
                            newEventTitle.add(EventTitle.get(i));
                            newEventDescription.add(EventDescription.get(i));
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                // The highlight turns green on every click, even when the day has no events.
                compactCalendarView.setCurrentSelectedDayBackgroundColor(getResources().getColor(R.color.green));
                if (newEventTitle.size() != 0 && newEventDescription.size() != 0) {
                    txteventnot.setVisibility(View.GONE);
                    bookingsListView.setVisibility(View.VISIBLE);
                    // Unlike addEvents, this passes the activity rather than the application
                    // context to the adapter.
                    adapter = new CalendarAdapter(MFCalendar.this, date, dateclick, newEventTitle, newEventDescription);
                    adapter.setinflator((LayoutInflater) MFCalendar.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE), MFCalendar.this);
                    bookingsListView.setAdapter(adapter);
                } else {
                    txteventnot.setVisibility(View.VISIBLE);
                    bookingsListView.setVisibility(View.GONE);
                }

            }

            // Recomputes fromdate and todate for the month scrolled to and fetches again. Until
            // the reply arrives, the list is hidden and the no-events text is shown. ddd moves to
            // the first of the new month so that addEvents lists that day's events.
            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                txtbar.setText(dateFormatForMonth.format(firstDayOfNewMonth).toUpperCase());
                txteventnot.setVisibility(View.VISIBLE);
                bookingsListView.setVisibility(View.GONE);
                Log.v("monthyear", dateFormatForMonth.format(firstDayOfNewMonth).toUpperCase());
                SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.getDefault());
                SimpleDateFormat sdfyear = new SimpleDateFormat("yyyy", Locale.getDefault());
                // The MM pattern yields 1 to 12; the number is padded back to two digits for the
                // text below.
                int monthnumber = Integer.parseInt(sdf.format(firstDayOfNewMonth));
                Log.v("month", String.valueOf(monthnumber));

                String year = sdfyear.format(firstDayOfNewMonth).toUpperCase();
                Log.v("year", year);
                String strmonth = String.valueOf(monthnumber);
                Log.v("month is:", String.valueOf(monthnumber));
                if (monthnumber >= 0 && monthnumber <= 9) {
                    strmonth = "0" + strmonth;
                }

                // c starts at today, and only its month changes, so its year is the current one;
                // the year in the range text comes from firstDayOfNewMonth instead.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.MONTH, monthnumber - 1);
                // This get makes the calendar compute its fields. If today is past the end of the
                // target month, the date rolls into the next month: on the 31st, target month 4
                // becomes day 1 of month 5. The next line then moves to day 1 of that computed
                // month.
                Log.v("Calen month::", String.valueOf(c.get(Calendar.MONTH)));
                c.set(Calendar.DATE, c.getActualMinimum(Calendar.DATE));
                int newval = c.get(Calendar.DAY_OF_MONTH);
                String Strday = String.valueOf(newval);
                if (newval >= 0 && newval <= 9) {
                    Strday = "0" + Strday;
                }
                // fromdate is always day 01 of the scrolled month and year, for example 06/01/Y.
                fromdate = strmonth + "/" + Strday + "/" + year;
                currentCalender.set(Integer.parseInt(year), Integer.parseInt(strmonth) - 1, Integer.parseInt(Strday));
                ddd = currentCalender.getTime();
                // February is handled separately. The year is set to the scrolled year so the
                // leap-year length counts, and the month is forced back to February in case the
                // rollover moved c into March, which gives 02/28/Y or 02/29/Y.
                if (monthnumber == 2) {
                    c.set(Calendar.YEAR, Integer.parseInt(year));
                    c.set(Calendar.MONTH, 1);
                    c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
                    int newFebmon = c.get(Calendar.DAY_OF_MONTH);
                    String StrDate = String.valueOf(newFebmon);
                    todate = strmonth + "/" + StrDate + "/" + year;
                    CheckInternetConnection();
                } else {
                    // For the other months, the rollover can leave c in the following month.
                    c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
                    int newval1 = c.get(Calendar.DAY_OF_MONTH);
                    // Every 30-day target month (4, 6, 9, 11) rolls into a 31-day month, so a
                    // maximum of 31 is cut back to 30. For example, scrolling to month 6 on the
                    // 31st computes July, and its 31 becomes 30.
                    if (newval1 == 31 && (monthnumber == 4 || monthnumber == 6 || monthnumber == 9 || monthnumber == 11)) {
                        newval1 = newval1 - 1;
                    }
                    todate = strmonth + "/" + String.valueOf(newval1) + "/" + year;
                    // Replaces the checker with one built on the application context before the
                    // connectivity check runs.
                    check_internet = new CheckInternet(getApplicationContext());
                    check_flag = check_internet.isConnected(connectivity);
                    CheckInternetConnection();
                }
            }


        });

        // Previous and next buttons move the calendar view one month back or forward.
        btnPrevMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                compactCalendarView.scrollLeft();
            }
        });
        btnNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                compactCalendarView.scrollRight();
            }
        });

    }

    /**
     * Sets the toolbar title and font and shows the home icon, which leads back to Dashboard.
     */
    private void init() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Calendar");
        Typeface type = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        toolbar_title.setTypeface(type);

        final ImageView homeimg = (ImageView) toolbar.findViewById(R.id.homeimg);
        homeimg.setVisibility(View.VISIBLE);
        homeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Util.vcard is set before Dashboard opens, the same as in onBackPressed.
                Util.vcard = true;
                startActivity(new Intent(MFCalendar.this, Dashboard.class));
                finish();
            }
        });
    }


    /**
     * Refreshes check_flag and, when connected, moves toward the fetch. On Android 6.0 and later
     * the path goes through checkPermission, because calendar access needs a runtime grant there;
     * older versions grant permissions at install, so they go straight to the sync prompt. Without
     * a connection, only the error dialog appears and no request is made.
     */
    private void CheckInternetConnection() {
        check_flag = check_internet.isConnected(connectivity);
        if (check_flag == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission();
            } else {


                // Sync/Cancel prompt that reuses the exit_app layout with its title row hidden and
                // can't be dismissed without a choice. Both buttons fetch the events, but only
                // Sync sets addeventflag, which makes GetEventCalendar also write them into the
                // device calendar.
                final Dialog dialog = new Dialog(MFCalendar.this);
                dialog.setContentView(R.layout.exit_app);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.show();
                dialog.setCancelable(false);
                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.titlelinear);
                linearLayout.setVisibility(View.GONE);
                TextView txt_reen_password = (TextView) dialog.findViewById(R.id.txtRe_enter_Password);
                txt_reen_password.setText("Do you want to sync school calendar with your device calendar for new update ?");
                Button dialogButtonYes = (Button) dialog.findViewById(R.id.btnOK);
                Button dialogButtonNo = (Button) dialog.findViewById(R.id.btnCancel);
                dialogButtonYes.setText("Sync");
                dialogButtonNo.setText("Cancel");
                dialogButtonYes.setOnClickListener(new View.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View view) {
                        addeventflag = true;
                        dialog.cancel();
                        GetEventCalendar();

                    }
                });
                dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        addeventflag = false;
                        dialog.cancel();
                        GetEventCalendar();
                    }
                });
            }
        } else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
    }
    /**
     * Searches calendar instances between dtstart and dtend with the title as a quoted search
     * term, then keeps only an exact, case-sensitive title match among the rows returned. It
     * returns false for a null or empty title, a null cursor or no rows. The cursor is closed on
     * every path after the query.
     */
    public boolean eventExistsOnCalendar(String title, long dtstart, long dtend) {
        if (title == null || "".equals(title)) {
            return false;
        }

        // If no end then use one hour after start
        if (dtend <= 0) {
            // When dtend is 0 or less, the window becomes one hour from dtstart. GetEventCalendar
            // passes an end equal to the start, so there the window is a single instant.
            dtend = dtstart + DateUtils.HOUR_IN_MILLIS;
        }

        // Projection asks only for TITLE, so column 0 in the loop below is the title.
        Cursor cur = CalendarContract.Instances.query(getApplicationContext().getContentResolver(), new String[]{CalendarContract.Instances.TITLE}, dtstart, dtend, "\"" + title + "\"");
        if (cur == null) {
            return false;
        }

        if (cur.getCount() == 0) {
            // No existing event
            cur.close();
            return false;
        }

        while (cur.moveToNext()) {
            if (title.equals(cur.getString(0))) {
                cur.close();
                return true;
            }
        }

        cur.close();
        return false;
    }
    /**
     * Writes one event into the calendar whose ID is "1", in the device's default time zone, with
     * the given title, location and start and end millis. It is static, so it needs the caller's
     * context for the content resolver.
     */
    private static void addToCalendar(Context context, String title, long dstart, long dend,  String loc) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.EVENT_LOCATION, loc);
        values.put(CalendarContract.Events.DTSTART, dstart);
        values.put(CalendarContract.Events.DTEND, dend);
        values.put(CalendarContract.Events.CALENDAR_ID, "1");
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // check permission

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // Insertion needs WRITE_CALENDAR; without it the event is skipped with no message.
            return;
        }
        cr.insert(CalendarContract.Events.CONTENT_URI, values);


    }


    /**
     * Requests only the calendar permissions still missing, using request code
     * MY_PERMISSIONS_REQUEST_CALENDAR, and the sync prompt then follows in
     * onRequestPermissionsResult. When both are already granted, the prompt is shown at once.
     */
    private void checkPermission() {

        final int hasCalendarReadPermission = ContextCompat.checkSelfPermission(MFCalendar.this, Manifest.permission.READ_CALENDAR);
        final int hasCalendarWritePermission = ContextCompat.checkSelfPermission(MFCalendar.this, Manifest.permission.WRITE_CALENDAR);


        // Rebuilt on every call and holds only the permissions still denied. For example, if read
        // is granted and write is not, only WRITE_CALENDAR is requested.
        Permissions = new ArrayList<>();

        if (hasCalendarReadPermission != PackageManager.PERMISSION_GRANTED) {
            Permissions.add(Manifest.permission.READ_CALENDAR);
        }
        if (hasCalendarWritePermission != PackageManager.PERMISSION_GRANTED) {
            Permissions.add(Manifest.permission.WRITE_CALENDAR);

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Permissions.isEmpty()) {
                ActivityCompat.requestPermissions(MFCalendar.this, Permissions.toArray(new String[Permissions.size()]), MY_PERMISSIONS_REQUEST_CALENDAR);
            } else {


                // Same prompt as in CheckInternetConnection, shown when nothing needs requesting.
                final Dialog dialog = new Dialog(MFCalendar.this);
                dialog.setContentView(R.layout.exit_app);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.show();
                dialog.setCancelable(false);
                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.titlelinear);
                linearLayout.setVisibility(View.GONE);
                TextView txt_reen_password = (TextView) dialog.findViewById(R.id.txtRe_enter_Password);
                txt_reen_password.setText("Do you want to sync school calendar with your device calendar for new update ?");
                Button dialogButtonYes = (Button) dialog.findViewById(R.id.btnOK);
                Button dialogButtonNo = (Button) dialog.findViewById(R.id.btnCancel);
                dialogButtonYes.setText("Sync");
                dialogButtonNo.setText("Cancel");
                dialogButtonYes.setOnClickListener(new View.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View view) {
                        addeventflag = true;
                        dialog.cancel();
                        GetEventCalendar();

                    }
                });
                dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        addeventflag = false;
                        dialog.cancel();
                        GetEventCalendar();
                    }
                });
            }
        }
    }

    /**
     * Handles the calendar permission request. It records each result; if nothing was denied it
     * shows the sync prompt, and if anything was denied it still fetches, but with syncing off.
     * Other request codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {


        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALENDAR:
                // Reset on each callback so that results from an earlier request don't carry over.
                permissionslist.clear();
                flag = false;
                // grantResults[i] answers permissions[i]. If the request was interrupted, both
                // arrays are empty, nothing is recorded, flag stays false and the sync prompt
                // appears.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permisioncount = permisioncount + 1;
                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                        // Entries are inserted at index i into a freshly cleared list, so entry i
                        // describes permissions[i].
                        permissionslist.add(i, "Permission Granted:" + permissions[i]);

                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                        permissionslist.add(i, "Permission Denied:" + permissions[i]);

                    }
                }
                // flag ends true when any entry is a denial. For example, read granted and write
                // denied give one grant and one denial, so flag is true and the toast path runs.
                if (permissionslist.size() > 0) {
                    for (int i = 0; i < permissionslist.size(); i++) {
                        if (!permissionslist.get(i).equals("Permission Granted:" + permissions[i])) {
                            if (permissionslist.get(i).equals("Permission Denied:" + permissions[i])) {
                                flag = true;
                            }

                        }
                    }
                }


                if (!flag) {

                    // Same prompt as in CheckInternetConnection, reached once all requested
                    // permissions are granted.
                    final Dialog dialog = new Dialog(MFCalendar.this);
                    dialog.setContentView(R.layout.exit_app);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                    dialog.setCancelable(false);
                    LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.titlelinear);
                    linearLayout.setVisibility(View.GONE);
                    TextView txt_reen_password = (TextView) dialog.findViewById(R.id.txtRe_enter_Password);
                    txt_reen_password.setText("Do you want to sync school calendar with your device calendar for new update ?");
                    Button dialogButtonYes = (Button) dialog.findViewById(R.id.btnOK);
                    Button dialogButtonNo = (Button) dialog.findViewById(R.id.btnCancel);
                    dialogButtonYes.setText("Sync");
                    dialogButtonNo.setText("Cancel");
                    dialogButtonYes.setOnClickListener(new View.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onClick(View view) {
                            addeventflag = true;
                            dialog.cancel();
                            GetEventCalendar();

                        }
                    });
                    dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            addeventflag = false;
                            dialog.cancel();
                            GetEventCalendar();
                        }
                    });


                } else {

                    // After a denial the events are still fetched and shown; only the write to the
                    // device calendar is turned off.
                    Toast.makeText(MFCalendar.this, "Permission denied please go in App Settings and enable all permissions. ", Toast.LENGTH_LONG).show();
                    addeventflag = false;
                    GetEventCalendar();

                }

                break;


            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Registers the connectivity receiver, then sends the user to SplashScreenActivity when no
     * student is selected, whether the ID is null or empty. Registering before that check keeps
     * the unregister in onPause balanced, because finish() called here still passes through
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
        if (Util.selectedstudentid == null) {
            startActivity(new Intent(MFCalendar.this, SplashScreenActivity.class));
            finish();
        } else {
            if (Util.selectedstudentid.isEmpty()) {
                startActivity(new Intent(MFCalendar.this, SplashScreenActivity.class));
                finish();
            }
        }
    }

    /**
     * Returns to Dashboard with Util.vcard set, the same path as the toolbar home icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.vcard = true;
        startActivity(new Intent(MFCalendar.this, Dashboard.class));
        finish();
    }

    /**
     * Shows pDialog only when it is not already showing, so overlapping calls don't stack dialogs.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Dismisses the progress dialog before the activity goes away; a dialog still showing on a
     * destroyed activity leaks its window.
     */
    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Dismisses pDialog only when it is showing, so calling it twice is harmless.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void loadEventsForYear(int year) {
    }

    /**
     * Posts the range in fromdate and todate, with the location and student IDs, as JSON. On reply
     * it fills the parallel lists, optionally writes each event into the device calendar, and
     * redraws the calendar. Volley runs both listeners on the main thread, so they can update
     * views directly.
     */
    private void GetEventCalendar() {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/GetEventCalendar", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                try {
                    // The reply is a JSON array sent as a quoted string. The outer quotes are
                    // stripped and the escaping backslashes removed before parsing, so a body of
                    // "[{\"Date\":...}]" becomes [{"Date":...}]. A blank, empty or anyType{} body
                    // counts as no events.
                    String loginresponse = response.substring(1, response.length() - 1);
                    if (!loginresponse.toString().equalsIgnoreCase(" ") && !loginresponse.toString().equalsIgnoreCase("anyType{}") && !loginresponse.toString().equalsIgnoreCase("")) {
                        String responsemsg = loginresponse.toString().replaceAll("\\\\", "");
                        Log.v("Response", responsemsg);
                        // A reply that isn't valid JSON, or an item without any of the six fields
                        // read below, throws JSONException. The catch at the end then drops the
                        // whole reply, and EventDates and the calendar keep their earlier content.
                        JSONArray Jsonarray = new JSONArray(responsemsg.toString());
                        int l = Jsonarray.length();
                        eventlist = new ArrayList<String>(l);
                        Datelist = new ArrayList<String>(l);
                        NDatelist = new ArrayList<String>(l);
                        Timelist = new ArrayList<String>(l);
                        Locationlist = new ArrayList<String>(l);
                        Descriptionlist = new ArrayList<String>(l);
                        Detailslist = new ArrayList<String>(l);
                        EventForlist = new ArrayList<String>(l);
                        String date = "", numberdate = "", time = "", location = "", description = "", details = "", eventfor = "";
                        for (int j = 0; j < l; j++) {
                            JSONObject json_obj = Jsonarray.getJSONObject(j);
                            date = json_obj.getString("Date");
                            String value = date.split(" ")[0];
                            SimpleDateFormat sdf = new SimpleDateFormat("mm-dd-yyyy");
                            SimpleDateFormat sdf_source = new SimpleDateFormat("yyyy-mm-dd");
                            numberdate = date;
                            try {
                                String date_str = value;
                                Date date1 = sdf.parse(date_str);
                                String datenew = sdf_source.format(date1);
                                numberdate = datenew;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            date = json_obj.getString("Date");
                            String newdateval = json_obj.getString("Date");
                            // Date is expected as month-day-year separated by dashes, before a
                            // space. The parts are padded to two digits, so 3-7-Y 10:00:00 AM
                            // becomes 03/07/Y, the MM/dd/yyyy form that addEvents parses.
                            String Splitdate = newdateval.split(" ")[0];
                            String datearr[] = Splitdate.split("-");
                            String month = datearr[0];
                            int month_number = Integer.valueOf(month);
                            String day = datearr[1];
                            int day_number = Integer.valueOf(day);
                            String year = datearr[2];
                            if (month_number >= 0 && month_number <= 9) {
                                month = "0" + month;
                            }
                            if (day_number >= 0 && day_number <= 9) {
                                day = "0" + day;
                            }
                            String newdate = month + "/" + day + "/" + year;
                            time = json_obj.getString("Time");
                            location = json_obj.getString("Location");
                            description = json_obj.getString("Description");
                            details = json_obj.getString("Details");
                            eventfor = json_obj.getString("EventFor");

                            // Every list is written at index j, so index j in each of them refers
                            // to the same reply item.
                            Datelist.add(j, date);
                            NDatelist.add(j, newdate);
                            Timelist.add(j, time);
                            Locationlist.add(j, location);
                            Descriptionlist.add(j, description);
                            Detailslist.add(j, details);
                            EventForlist.add(j, eventfor);
                            eventlist.add(j, numberdate);
                            // Runs only when the user chose Sync and calendar read access is
                            // granted. The full date and time are
                            // parsed, and the event is written to the device calendar with start
                            // equal to end. Before writing, it checks for an existing event with
                            // the same title (the Details field) at that instant. A parse failure
                            // skips only this item.
                            if(addeventflag==true && ContextCompat.checkSelfPermission(MFCalendar.this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                            {
                                // hh with a reads a 12-hour clock with its AM/PM marker, so
                                // 02:30:00 PM parses as 14:30 local time.
                                SimpleDateFormat simpleDate =  new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a");
                                Date simpleDate1;
                                try {
                                    simpleDate1 = simpleDate.parse(json_obj.getString("Date"));
                                    Log.v("PARSEDATE", String.valueOf(simpleDate1));
                                    long dstart = simpleDate1.getTime();
                                    long dend = simpleDate1.getTime();
                                    // The event is added only when no event with the same title
                                    // exists at that instant, so syncing the same reply again
                                    // writes no duplicates.
                                    boolean eventExists=eventExistsOnCalendar(details,dstart,dend);
                                    if(eventExists!=true)
                                    {
                                        addToCalendar(getApplicationContext(),details,dstart,dend,location);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }


                        }
                        ArrayList<String> Datelist1 = new ArrayList<String>(eventlist.size());
                        for (int j = 0; j < eventlist.size(); j++) {
                            Datelist1.add(j, eventlist.get(j));
                        }

                        SimpleDateFormat spf = new SimpleDateFormat("yyyy-mm-dd");
                        SimpleDateFormat requiredDate = new SimpleDateFormat(
                                "mm/dd/yyyy");
                        String curdate = com.mustafaferhan.Util.getCurrentDate();
                        try {
                            Date date1 = spf.parse(curdate);
                            String parseddate = requiredDate.format(date1);
                            Log.v("parsed date::", parseddate);
                            Log.v("New Datelist::", NDatelist.toString());

                            ArrayList<String> ndate = new ArrayList<String>(NDatelist.size());
                            ArrayList<String> timearr = new ArrayList<String>(NDatelist.size());
                            ArrayList<String> locationarr = new ArrayList<String>(NDatelist.size());
                            ArrayList<String> descriptionarr = new ArrayList<String>(NDatelist.size());
                            ArrayList<String> detailsarr = new ArrayList<String>(NDatelist.size());
                            ArrayList<String> eventforarr = new ArrayList<String>(NDatelist.size());
                            int k = 0;
                            for (int i = 0; i < NDatelist.size(); i++) {

                                if (parseddate.equals(NDatelist.get(i))) {
                                    ndate.add(k, Datelist.get(i));
                                    timearr.add(k, Timelist.get(i));
                                    locationarr.add(k, Locationlist.get(i));
                                    descriptionarr.add(k, Descriptionlist.get(i));
                                    detailsarr.add(k, Detailslist.get(i));
                                    eventforarr.add(k, EventForlist.get(i));
                                    k = k + 1;
                                }
                            }
                            // The shared lists are replaced together from NDatelist, EventForlist
                            // and Detailslist, keeping index i aligned across all three. These
                            // steps sit inside the try that parses the library's current date, so
                            // they run only when that parse succeeds.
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
                            // loadEvents redraws the dots and the list for ddd. invalidate then
                            // redraws the calendar view, and logEventsByMonth sets the green
                            // highlight.
                            loadEvents();
                            loadEventsForYear(2017);
                            compactCalendarView.invalidate();
                            logEventsByMonth(compactCalendarView);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    } else {

                        // An empty reply clears any attached list adapter and shows a toast;
                        // EventDates and the dots are left as they were.
                        if (list != null) {
                            list.setAdapter(null);
                        }
                        Toast.makeText(getApplicationContext(), "No events found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Builds a fresh dialog whose title and message come from Util. Close ends the whole
            // process with System.exit(0). Retry starts a new instance of this screen and finishes
            // this one, so onCreate recomputes the current month and fetches again.
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(MFCalendar.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent inte = new Intent(MFCalendar.this, MFCalendar.class);
                        startActivity(inte);
                        finish();
                    }
                });

                // The dialog appears only while the activity is not finishing, so it is never
                // attached to a window that is going away.
                if (!isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {

            // Sends locationId, fromDate, toDate, UserID and the fixed Command GetCalendarWithBday
            // as one JSON object. fromdate and todate are read when Volley builds the body, so
            // they reflect the latest month change. getBytes uses the platform default charset,
            // which is UTF-8 on Android and matches the declared content type.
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

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        // Adds the request to the app's shared Volley queue under tag_json_obj.
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }


    /**
     * SOAP-based loader for the same data. doInBackground calls the service with locationId,
     * fromdate and todate off the main thread and keeps the first result property as text in
     * JsonRes. onPostExecute parses that text, which holds a Table array, and fills the same
     * shared lists as GetEventCalendar, without writing to the device calendar.
     */
    public class GetCalendar extends AsyncTask<Void, Void, Void> {
        String SOAP_ACTION = APIController.SOAPAction_For_GetEventCalendar;
        String METHOD_NAME = APIController.OPERATION_NAME_GetEventCalendar;
        String NAMESPACE = APIController.APPLICATION_TARGET_NAMESPACE;
        String URL = APIController.APPLICATION_HOST_URL;
        Object m;
        SoapObject request = null, response = null;
        /**
         * Created together with the task, shown in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog pd = new ProgressDialog(MFCalendar.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
            pd.setMessage("Loading Data,Please Wait...");
        }

        /**
         * Runs on a background thread, so the blocking SOAP call doesn't stall the UI. It only
         * stores text; all parsing and view work waits for onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... params) {
            request = new SoapObject(NAMESPACE, METHOD_NAME);

            request.addProperty("locationId", Util.Location_id);
            request.addProperty("fromDate", fromdate);
            request.addProperty("toDate", todate);

            Log.v("soaprequest::", request.toString());
            SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request in the form that .NET services expect.
            env.dotNet = true;
            env.setOutputSoapObject(request);
            HttpTransportSE http = new HttpTransportSE(URL);
            try {
                http.call(SOAP_ACTION, env);
                response = (SoapObject) env.bodyIn;
                // Property 0 of the reply body holds the result text.
                JsonRes = response.getProperty(0).toString();

                Log.v(" respon ", response.getProperty(0).toString());
            } catch (ClassCastException e) {
                // Reached when bodyIn is not a SoapObject. A SoapFault sets JsonRes to a single
                // space, which onPostExecute treats as no events. The other catches only log, so
                // JsonRes keeps whatever value it had.
                if (env.bodyIn instanceof SoapFault) {
                    JsonRes = " ";
                    Log.v("GetCalendar Fault::", env.bodyIn.toString());
                }
            } catch (NullPointerException e) {
                m = e.toString();
                Log.v("response", m.toString());
            } catch (SocketTimeoutException e) {
                m = e.toString();
                Log.v("response", m.toString());
            } catch (Exception e) {
                m = e.toString();
                Log.v("response", m.toString());
            }
            return null;
        }

        /**
         * Closes the progress dialog and, if the reply has content, parses it into the shared
         * lists and redraws the calendar, the same way GetEventCalendar does.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pd.isShowing()) {
                pd.dismiss();
            }
            try {
                // Any exception in the handling below, including one from a JsonRes that was never
                // set, is caught and logged by the outer catch.
                if (!JsonRes.equals(" ") && !JsonRes.equals("anyType{}") && !JsonRes.equals("")) {
                    try {

                        JSONObject jsonresp = new JSONObject(JsonRes);
                        JSONArray Jsonarray = null;
                        // This service wraps the rows in a Table array inside an object, unlike
                        // the bare array that GetEventCalendar receives.
                        Jsonarray = jsonresp.getJSONArray("Table");
                        int l = Jsonarray.length();
                        eventlist = new ArrayList<String>(l);
                        Datelist = new ArrayList<String>(l);
                        NDatelist = new ArrayList<String>(l);
                        Timelist = new ArrayList<String>(l);
                        Locationlist = new ArrayList<String>(l);
                        Descriptionlist = new ArrayList<String>(l);
                        Detailslist = new ArrayList<String>(l);
                        EventForlist = new ArrayList<String>(l);
                        String date = "", time = "", location = "", description = "", details = "", eventfor = "", numberdate = "";
                        for (int j = 0; j < l; j++) {
                            JSONObject json_obj = Jsonarray.getJSONObject(j);
                            date = json_obj.getString("Date");
                            String value = date.split(" ")[0];
                            SimpleDateFormat sdf = new SimpleDateFormat("mm/dd/yyyy");
                            SimpleDateFormat sdf_source = new SimpleDateFormat("yyyy-mm-dd");
                            numberdate = date;
                            try {
                                String date_str = value;
                                Date date1 = sdf.parse(date_str);
                                String datenew = sdf_source.format(date1);
                                numberdate = datenew;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            date = json_obj.getString("Date");
                            String newdateval = json_obj.getString("Date");
                            String Splitdate = newdateval.split(" ")[0];
                            // Dates here use slashes, for example 3/7/Y, padded to 03/07/Y so that
                            // addEvents can parse them.
                            String datearr[] = Splitdate.split("/");
                            String month = datearr[0];
                            int month_number = Integer.valueOf(month);
                            String day = datearr[1];
                            int day_number = Integer.valueOf(day);
                            String year = datearr[2];
                            if (month_number >= 0 && month_number <= 9) {
                                month = "0" + month;
                            }
                            if (day_number >= 0 && day_number <= 9) {
                                day = "0" + day;
                            }
                            String newdate = month + "/" + day + "/" + year;
                            time = json_obj.getString("Time");
                            location = json_obj.getString("Location");
                            description = json_obj.getString("Description");
                            details = json_obj.getString("Details");
                            eventfor = json_obj.getString("EventFor");

                            Datelist.add(j, date);
                            NDatelist.add(j, newdate);
                            Timelist.add(j, time);
                            Locationlist.add(j, location);
                            Descriptionlist.add(j, description);
                            Detailslist.add(j, details);
                            EventForlist.add(j, eventfor);
                            eventlist.add(j, numberdate);
                        }
                        ArrayList<String> Datelist1 = new ArrayList<String>(eventlist.size());
                        for (int j = 0; j < eventlist.size(); j++) {
                            Datelist1.add(j, eventlist.get(j));
                        }

                        SimpleDateFormat spf = new SimpleDateFormat("yyyy-mm-dd");
                        SimpleDateFormat requiredDate = new SimpleDateFormat(
                                "mm/dd/yyyy");
                        String curdate = com.mustafaferhan.Util.getCurrentDate();
                        try {
                            Date date1 = spf.parse(curdate);
                            String parseddate = requiredDate.format(date1);
                            Log.v("parsed date::", parseddate);
                            Log.v("New Datelist::", NDatelist.toString());

                            ArrayList<String> ndate = new ArrayList<String>(NDatelist.size());
                            ArrayList<String> timearr = new ArrayList<String>(NDatelist.size());
                            ArrayList<String> locationarr = new ArrayList<String>(NDatelist.size());
                            ArrayList<String> descriptionarr = new ArrayList<String>(NDatelist.size());
                            ArrayList<String> detailsarr = new ArrayList<String>(NDatelist.size());
                            ArrayList<String> eventforarr = new ArrayList<String>(NDatelist.size());
                            int k = 0;
                            for (int i = 0; i < NDatelist.size(); i++) {

                                if (parseddate.equals(NDatelist.get(i))) {
                                    ndate.add(k, Datelist.get(i));
                                    timearr.add(k, Timelist.get(i));
                                    locationarr.add(k, Locationlist.get(i));
                                    descriptionarr.add(k, Descriptionlist.get(i));
                                    detailsarr.add(k, Detailslist.get(i));
                                    eventforarr.add(k, EventForlist.get(i));
                                    k = k + 1;
                                }
                            }
                            // Same wholesale replacement as in GetEventCalendar, so that index i
                            // stays aligned across EventDates, EventTitle and EventDescription.
                            EventDates.clear();
                            EventTitle.clear();
                            EventDescription.clear();
                            Log.v("EventDates/NDatelist", String.valueOf(NDatelist));
                            EventDates.addAll(NDatelist);
                            EventTitle.addAll(EventForlist);
                            EventDescription.addAll(Detailslist);
                            Log.v("EventDates", String.valueOf(EventDates));
                            Log.v("EventTitle", String.valueOf(EventTitle));
                            Log.v("EventDescription", String.valueOf(Detailslist));
                            loadEvents();
                            loadEventsForYear(2017);
                            compactCalendarView.invalidate();
                            logEventsByMonth(compactCalendarView);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {

                    list.setAdapter(null);
                    Toast.makeText(getApplicationContext(), "No events found", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ee) {
                String t = ee.toString();
                Log.v("Exception::", t);

            }
        }
    }


}
