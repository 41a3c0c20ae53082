/*
 * Shows a school's daily order for one date, starting with today's date; a date-picker dialog lets
 * the user load another date. GetDailyOrder posts the student id and CurrntDate to the server. Its
 * response listener unwraps the quoted JSON text, copies the first record's fields into static
 * Util fields and appends every record's Orders HTML to the shared order buffer. setValues then
 * puts these into the text views, the date header and a WebView, and decides whether the download
 * button fetches an image through DownloadImg or a PDF through DownloadPDF. A connectivity
 * receiver, registered in onResume and unregistered in onPause, sends the user to an offline
 * screen when the network drops, and back navigation returns to Dashboard.
 */
package com.soltarex.android.Bishop.SchoolApp;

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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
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

/**
 * Activity built on the Navigation base; it implements OnDateChangedListener so the picker dialogs
 * can pass this activity to DatePicker.init.
 */
public class DailyOrder extends Navigation implements DatePicker.OnDateChangedListener{

    ImageView calendicon;
    private int mYear , mMonth, mDay,mHour,mMinute;

    LinearLayout layout;
    Button ok,select,downloadbtn;
    TextView txtmsg;
    ScrollView scroll;
    /**
     * Date header parts come from whichever date was rendered last; pdfpath and imgpath are the
     * download targets chosen by setValues, and only imgpath is initialised to null here.
     */
    String time,month_year,year1,dayString,startDate,pdfpath, imgpath = null;
    /**
     * Today's day, 1-based month and year are captured once in onCreate and never reassigned, so
     * both picker dialogs always open on the launch date; date holds the day of month shown in the
     * header.
     */
    int yr, mn, dy,date;//for calender
    /**
     * Text of the day, 1-based month and year last confirmed in a picker dialog.
     */
    String yr1, mn1, dy1;
    String newDate;
    /**
     * Date sent as the "date" request parameter; once normalised it is zero-padded MM/dd/yyyy,
     * e.g. day 7 of month 4 becomes "04/07/" followed by the year.
     */
    String CurrntDate;
    /**
     * Incremented on every onResume and for each img tag with an empty alt in setValues; it is
     * carried across recreation through the saved-state bundle.
     */
    private int counter = 0;
    /**
     * Holds the concatenated Orders HTML of every record in the last successful response; it is
     * cleared before each refill and whenever the view is blanked.
     */
    StringBuffer order = new StringBuffer();
    private ProgressDialog pDialog;
    /**
     * Tag under which the request is added to the shared Volley queue.
     */
    private String tag_json_obj = "jobj_req";
    String JsonRes;
    private TextView txtDate,idMonthYr,idDay;
    Calendar cal;
    private String TAG = DailyOrder.class.getSimpleName();
    private Context context;
    private ConnectivityManager connectivityManager;
    /**
     * Result of the last CheckInternet check; the download button refreshes it before it decides
     * anything.
     */
    private boolean connectivityState;
    /**
     * Shared no-connection dialog created in init; it is null until init has run.
     */
    private AlertDialog alt_Dialog;
    private CheckInternet checkInternet;
    /**
     * True when the download button should fetch pdfpath, false when it should fetch imgpath.
     */
    boolean ispdf;
    private LinearLayout laycal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content_frame looked up below must already exist once super.onCreate returns,
        // because this class never sets a content view of its own.
        super.onCreate(savedInstanceState);
        // On Lollipop and later the window goes full screen and the status bar takes the primary
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // One non-cancelable progress dialog, reused by every request through showProgressDialog
        // and hideProgressDialog.
        pDialog = new ProgressDialog(DailyOrder.this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The screen layout is inflated into the content_frame of the Navigation layout instead of
        // being set with setContentView.
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        View activityView = inflater.inflate(R.layout.activity_dailyorder_student, null,false);
        contentFrameLayout.addView(activityView);
        cal = Calendar.getInstance();
        dy = cal.get(Calendar.DATE);
        // Calendar months are 0-based, so mn is shifted to the 1-based month; DatePicker.init
        // later subtracts the 1 again.
        mn = cal.get(Calendar.MONTH) + 1;
        yr = cal.get(Calendar.YEAR);
        // newDate is only logged here and later overwritten by the picker; the request reads
        // CurrntDate instead.
        newDate = dy + "/" + String.valueOf(mn+1) + "/" + yr;
        // Builds unpadded month/day/year text, e.g. month 4 day 7 gives "4/7/" plus the year; the
        // lenient MM/dd/yyyy parse below still accepts the single digits.
        CurrntDate = mn + "/" + dy + "/" + yr;
        Log.v("Start Date::", CurrntDate);

        scroll =(ScrollView) findViewById(R.id.scrollView1);

        txtmsg= (TextView)findViewById(R.id.txtDailyOrderTemp);
        layout=(LinearLayout)findViewById(R.id.layoutDailyOrder);
        downloadbtn =(Button)findViewById(R.id.downloadtext);
        idMonthYr = (TextView)findViewById(R.id.idMonthYr);
        txtDate= (TextView)findViewById(R.id.txtdatedtae);
        idDay= (TextView)findViewById(R.id.idDay);
        txtmsg.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Semibold.ttf"));
        Typeface monthtf = Typeface.createFromAsset(getAssets(), "playr.ttf");
        idMonthYr.setTypeface(monthtf);
        idDay.setTypeface(monthtf);
        Typeface datetf = Typeface.createFromAsset(getAssets(), "impact.ttf");
        txtDate.setTypeface(datetf);
        Log.v("CurrntDate::",CurrntDate);
        Log.v("newDate::",newDate);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Date sdate = null;
        try {
            sdate = format.parse(CurrntDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        // setTime needs a non-null date. That holds here because CurrntDate was just built from
        // the Calendar fields and so parses.
        c.setTime(sdate);
        SimpleDateFormat formatter = new SimpleDateFormat("MMM");
        SimpleDateFormat formatteryr = new SimpleDateFormat("yyyy");
        date = c.get(Calendar.DAY_OF_MONTH);
        // Header pieces: the upper-cased short month name and the four-digit year, then, after
        // applyPattern switches the same formatter to EEEE, the full weekday name.
        month_year=formatter.format(sdate).toUpperCase();
        year1 = formatteryr.format(sdate);
        SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
        // The parsed date carries no time of day, so this always formats midnight in 12-hour form.
        time = df.format(sdate);
        format.applyPattern("EEEE");
        dayString = format.format(sdate);
        Log.v("date",String.valueOf(date));
        try {
            String varlength =String.valueOf(date);
            Log.d("datelen",""+varlength.length());
            // Pads single-digit days to two digits, so day 7 shows as "07" while 17 stays "17".
            if(varlength.length()==1) {
                String pad="0";
                txtDate.setText(String.valueOf(pad+date));
            } else
            {
                txtDate.setText(String.valueOf(date));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        idMonthYr.setText(month_year+" "+year1);
        idDay.setText(dayString);
        laycal = (LinearLayout) findViewById(R.id.laycal);
        select=(Button) findViewById(R.id.selbtn);

        calendicon= (ImageView) findViewById(R.id.calendaricon);
        // Each tap builds a fresh calendar dialog, the same dialog that the public show method
        // builds.
        calendicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog d = new Dialog(DailyOrder.this);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.calenderdialog);
                d.setCanceledOnTouchOutside(true);
                final Button ok =(Button)d.findViewById(R.id.ok);
                Button close = (Button) d.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        d.dismiss();

                    }
                });
                final DatePicker dp = (DatePicker) d.findViewById(R.id.datePicker1);
                // DatePicker months are 0-based, hence mn - 1; passing this activity registers
                // onDateChanged, which only logs.
                dp.init(yr, mn - 1, dy, DailyOrder.this);
                d.show();
                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reads the picker into d/M/yyyy text, re-parses it with dd/MM/yyyy and
                        // reformats it as zero-padded MM/dd/yyyy, e.g. day 7 of month 4 goes from
                        // "7/4/..." to "04/07/...", the form the request sends.
                        dy1 = String.valueOf(dp.getDayOfMonth());
                        mn1 = String.valueOf(dp.getMonth() + 1);
                        yr1 = String.valueOf(dp.getYear());
                        CurrntDate = dy1 + "/" + mn1 + "/" + yr1;
                        newDate = CurrntDate;
                        Log.v("my date:", CurrntDate);
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy");
                        Date dt1 = null;
                        try {
                            dt1 = format.parse(CurrntDate);
                            String dt2 = format1.format(dt1);
                            Log.v("New Date: ", dt2);
                            CurrntDate = dt2;
                            // The dialog closes only when a request is sent; when offline the
                            // error dialog appears over it, and the picker stays open for another
                            // try.
                            if (isOnline()) {
                                GetDailyOrder();
                                d.dismiss();
                            }
                        else

                        {
                            alt_Dialog.setMessage("Internet Connection not Available..");
                            alt_Dialog.show();
                        }
                    } catch (ParseException pe) {
                            pe.printStackTrace();
                        }
                    }
                });

            }
        });

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        /*******************Toolbar start*******************************/
        init();

        // init must run before this point because it creates alt_Dialog, which the offline branch
        // below shows.
        SimpleDateFormat format2 = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat format3 = new SimpleDateFormat("MM/dd/yyyy");
        Date dt2 = null;
        try {
            // Parsing and reformatting with the same MM/dd/yyyy pattern zero-pads the launch date,
            // turning "4/7/..." into "04/07/..." before the first request goes out.
            dt2 = format2.parse(CurrntDate);
            String dt3 = format3.format(dt2);
            Log.v("New Date: ", dt3);
            CurrntDate = dt3;
            if (isOnline()) {
                GetDailyOrder();
            }
            else

            {
                alt_Dialog.setMessage("Internet Connection not Available..");
                alt_Dialog.show();
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

    }

    /**
     * Builds the same calendar dialog that the icon opens, with the same layout, the same picker
     * start date and the same confirm logic.
     */
    public void show() {
        final Dialog d = new Dialog(DailyOrder.this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.calenderdialog);
        d.setCanceledOnTouchOutside(true);
        final Button ok =(Button)d.findViewById(R.id.ok);
        Button close = (Button) d.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                d.dismiss();

            }
        });
        final DatePicker dp = (DatePicker) d.findViewById(R.id.datePicker1);
        // As in the icon handler, the picker opens on the launch date because yr, mn and dy never
        // change after onCreate.
        dp.init(yr, mn - 1, dy, DailyOrder.this);

        d.show();

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dy1 = String.valueOf(dp.getDayOfMonth());
                mn1 = String.valueOf(dp.getMonth() + 1);
                yr1 = String.valueOf(dp.getYear());
                // The confirmed date goes through the same d/M/yyyy to MM/dd/yyyy conversion
                // before GetDailyOrder reads CurrntDate.
                CurrntDate = dy1 + "/" + mn1 + "/" + yr1;
                newDate = CurrntDate;
                Log.v("my date:", CurrntDate);
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy");
                Date dt1 = null;
                try {
                    dt1 = format.parse(CurrntDate);
                    String dt2 = format1.format(dt1);
                    Log.v("New Date: ", dt2);
                    CurrntDate = dt2;
                    if (isOnline()) {
                        GetDailyOrder();
                        d.dismiss();
                    }
                    else

                    {
                        alt_Dialog.setMessage("Internet Connection not Available..");
                        alt_Dialog.show();
                    }
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports connecting-or-connected,
     * available and connected; a null active network yields false without further calls.
     */
    @Override
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting()&& connMgr.getActiveNetworkInfo().isAvailable()&& connMgr.getActiveNetworkInfo().isConnected());
    }

    /*******************Toolbar start*******************************/
    private void init() {
        // Sets up the custom toolbar title and back icon, then the connectivity helper and the
        // shared error dialog.
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Daily Order");
        Typeface tf = Typeface.createFromAsset(this.getAssets(),"Questrial-Regular.ttf");
        mTitle.setTypeface(tf);
        ImageView back =(ImageView) toolbar.findViewById(R.id.homeimg);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Util.vcard is set before each return to Dashboard, both here and in
                // onBackPressed.
                Util.vcard = true;
                startActivity(new Intent(DailyOrder.this,Dashboard.class));
                finish();
            }
        });
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        // Takes an initial connectivity snapshot; the download button takes a fresh one when
        // tapped.
        connectivityState = checkInternet.isConnected(connectivityManager);
        // alt_Dialog which is displayed, if there is no Internet connectivity
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        // The OK button only dismisses the dialog, so later setMessage and show calls can reuse
        // the same dialog.
        alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * To check whether the Internet connection is available or not
     */
    private void checkInternetConnection() {

        connectivityState = checkInternet.isConnected(connectivityManager);
        if (!connectivityState) {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
    }

    /******************Toolbar end***********************************/

    /**********************Network receivers start*******************************/
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Counts resumes; the value survives recreation through onSaveInstanceState.
        counter++;
        IntentFilter intent = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on each resume and unregistered in onPause, so the two calls
        // must stay paired; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        registerReceiver(networkReceiver, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to broadcasts that carry extras; the NetworkInfo extra is read, but the
            // decision comes from isOnline, which queries the current active network.
            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(
                        ConnectivityManager.EXTRA_NETWORK_INFO);
                if (!isOnline()) {
                    Toast.makeText(
                            context,
                            "Internet Connection Lost. Switching to Offline Mode.",
                            Toast.LENGTH_LONG).show();
                    // Opens the offline splash screen and finishes this activity, so the user does
                    // not come back to it with stale content.
                    startActivity(new Intent(DailyOrder.this, SplashScreenActivity_Offline.class));
                    finish();
                }
            }
        }
    };
    /********************* Network receivers end *******************************/

    /********************** Handling back press below API level 5 **********************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API 5 the framework does not call onBackPressed, so the first back press is
        // routed there by hand; on later levels the key falls through to the superclass.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back always starts Dashboard as a new activity and ends this one, the same as the
        // toolbar back icon.
        Util.vcard = true;
        startActivity(new Intent(DailyOrder.this,Dashboard.class));
        finish();

    }
    /********************** save and restore instance states start************************/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only counter is saved; the picked date and the loaded order are not, and onCreate
        // rebuilds CurrntDate from today's date anyway.
        outState.putInt("counter", counter);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onStart, so it overwrites the counter after onCreate but before onResume
        // increments it.
        counter= savedInstanceState.getInt("counter");
    }

    /*************** show Progress Dialog ********************************/
    private void showProgressDialog() {
        // The guards make show and hide idempotent, so overlapping requests cannot show the dialog
        // twice or dismiss it twice.
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before destruction avoids a leaked-window error when a request is
        // still in flight.
        hideProgressDialog();
        super.onDestroy();
    }
    /************ hide Progress Dialog *******************************/
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /*************Web Service call **********************************/

    private void GetDailyOrder() {
        // The progress dialog stays up until one of the two listeners hides it.
        showProgressDialog();

        // Posts to the GetStudentDailyOrder endpoint under the configured host; the JSON body is
        // built in getBody below.
        StringRequest strReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL
                + "/Student/GetStudentDailyOrder", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                // The server returns a JSON array wrapped in quotes as a string, so the first and
                // last characters are dropped; substring throws on a response shorter than two
                // characters.
                String jsonResponse = response.substring(1,response.length()-1);
                // An empty string means there is no order: the content is hidden, every field and
                // the date header are blanked, the WebView is cleared and a toast tells the user.
                if(jsonResponse.toString().equalsIgnoreCase(""))

                {
                    txtmsg.setVisibility(View.VISIBLE);
                    downloadbtn.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                    TextView txttext= (TextView) findViewById(R.id.txtTOD);
                    TextView txttext1= (TextView) findViewById(R.id.txtMOD);
                    TextView txttext2= (TextView) findViewById(R.id.txtPOD);
                    TextView txttext3= (TextView) findViewById(R.id.txtReader);
                    TextView txttext4= (TextView) findViewById(R.id.txtHymnNo);
                    TextView txttext5= (TextView) findViewById(R.id.txtPageNO);
                    TextView txttextlabel= (TextView) findViewById(R.id.daytext);
                    TextView txttextlabel1= (TextView) findViewById(R.id.mastertext);
                    TextView txttextlabel2= (TextView) findViewById(R.id.perfecttext);
                    TextView txttextlabel3= (TextView) findViewById(R.id.readertext);
                    TextView txttextlabel4= (TextView) findViewById(R.id.hymntext);
                    TextView txttextlabel5= (TextView) findViewById(R.id.pagetext);
                    // Clearing the buffer keeps a previous order's HTML from showing up on a later
                    // render.
                    order.setLength(0);
                    Typeface tlabel = Typeface.createFromAsset(getAssets(), "OpenSans-Light_0.ttf");
                    txttext.setTypeface(tlabel);
                    txttext1.setTypeface(tlabel);
                    txttext2.setTypeface(tlabel);
                    txttext3.setTypeface(tlabel);
                    txttext4.setTypeface(tlabel);
                    txttext5.setTypeface(tlabel);
                    Typeface ttext = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                    txttextlabel.setTypeface(ttext);
                    txttextlabel1.setTypeface(ttext);
                    txttextlabel2.setTypeface(ttext);
                    txttextlabel3.setTypeface(ttext);
                    txttextlabel4.setTypeface(ttext);
                    txttextlabel5.setTypeface(ttext);
                    txttext.setText("");
                    txttext1.setText("");
                    txttext2.setText("");
                    txttext3.setText("");
                    txttext4.setText("");
                    txttext5.setText("");
                    txtDate.setText("");
                    idMonthYr.setText("");
                    idDay.setText("");
                    WebView webview= (WebView)findViewById(R.id.webView1);
                    webview.loadData("", "text/html; charset=UTF-8", null);
                    Toast.makeText(getApplicationContext(), "No daily order for the day"  , Toast.LENGTH_LONG).show();
                }
                else
                if(jsonResponse.toString().equalsIgnoreCase("No details are available."))
                {
                    txtmsg.setVisibility(View.VISIBLE);
                    downloadbtn.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                    TextView txttext= (TextView) findViewById(R.id.txtTOD);
                    TextView txttext1= (TextView) findViewById(R.id.txtMOD);
                    TextView txttext2= (TextView) findViewById(R.id.txtPOD);
                    TextView txttext3= (TextView) findViewById(R.id.txtReader);
                    TextView txttext4= (TextView) findViewById(R.id.txtHymnNo);
                    TextView txttext5= (TextView) findViewById(R.id.txtPageNO);
                    order.setLength(0);
                    txttext.setText("");
                    txttext1.setText("");
                    txttext2.setText("");
                    txttext3.setText("");
                    txttext4.setText("");
                    txttext5.setText("");
                    txtDate.setText("");
                    idMonthYr.setText("");
                    idDay.setText("");
                    WebView webview= (WebView)findViewById(R.id.webView1);
                    webview.loadData("", "text/html; charset=UTF-8", null);
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                    Date sdate = null;
                    try {
                        // CurrntDate is in MM/dd/yyyy form here, set by onCreate or by the picker
                        // before the request.
                        sdate = format.parse(CurrntDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar c = Calendar.getInstance();
                    c.setTime(sdate);
                    SimpleDateFormat formatter = new SimpleDateFormat("MMM");
                    SimpleDateFormat formatteryr = new SimpleDateFormat("yyyy");
                    date = c.get(Calendar.DAY_OF_MONTH);

                    month_year=formatter.format(sdate).toUpperCase();
                    year1 = formatteryr.format(sdate);
                    SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
                    time = df.format(sdate);
                    format.applyPattern("EEEE");
                    dayString = format.format(sdate);
                    Log.v("date",String.valueOf(date));
                    try {
                        String varlength =String.valueOf(date);
                        Log.d("datelen",""+varlength.length());
                        if(varlength.length()==1) {
                            String pad="0";
                            txtDate.setText(String.valueOf(pad+date));
                        } else
                        {
                            txtDate.setText(String.valueOf(date));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    idMonthYr.setText(month_year+" "+year1);
                    idDay.setText(dayString);
                }
                else
                {
                    // Removes every backslash, which undoes the escaped quotes inside the
                    // string-encoded JSON; backslashes that belong to the data are removed as
                    // well.
                    String response1 = jsonResponse.toString().replaceAll("\\\\","");
                    Log.v("Response",response1);
                    txtmsg.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    try {

                        // Text that is not a JSON array lands in the outer catch, which shows the
                        // message text instead of the layout.
                        JSONArray homework = new JSONArray(response1.toString());
                        Log.v("Size of Json Array",""+homework.length());
                        try {
                            if (homework.length()>0)
                            {   JSONObject order = homework.getJSONObject(0);
                                Util.Order_Id= order.getString("Order_Id");
                                Util.Order_date= order.getString("Order_date");
                                Util.TOD= order.getString("TOD");
                                Util.MOD=order.getString("MOD");
                                Util.POD= order.getString("POD");
                                Util.Reader= order.getString("Reader");
                                Util.Hymn_No= order.getString("Hymn_No");
                                Util.Page_no=order.getString("Page_no");
                                Util.school=order.getString("school");
                            }

                            // Every record's Orders HTML is appended in array order, so two
                            // records make one combined page, and Util.Orders ends up holding the
                            // last record's value.
                            order.setLength(0);
                            for (int i=0; i<homework.length();i++)
                            {
                                JSONObject jResponse = homework.getJSONObject(i);
                                Util.Orders=jResponse.getString("Orders");
                                order.append(Util.Orders);
                            }
                            // setValues reads the Util fields and the order buffer that were just
                            // filled.
                            setValues();
                        }
                        catch (JSONException e)
                        {
                            // A record missing a key blanks the fields and the WebView, but the
                            // layout stays visible and the header keeps its previous text.
                            downloadbtn.setVisibility(View.GONE);
                            TextView txttext= (TextView) findViewById(R.id.txtTOD);
                            TextView txttext1= (TextView) findViewById(R.id.txtMOD);
                            TextView txttext2= (TextView) findViewById(R.id.txtPOD);
                            TextView txttext3= (TextView) findViewById(R.id.txtReader);
                            TextView txttext4= (TextView) findViewById(R.id.txtHymnNo);
                            TextView txttext5= (TextView) findViewById(R.id.txtPageNO);

                            order.setLength(0);
                            txttext.setText("");
                            txttext1.setText("");
                            txttext2.setText("");
                            txttext3.setText("");
                            txttext4.setText("");
                            txttext5.setText("");
                            WebView webview= (WebView)findViewById(R.id.webView1);
                            webview.loadData("", "text/html; charset=UTF-8", null);
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        // The outer catch hides the layout and the download button and shows the
                        // message text.
                        txtmsg.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                        downloadbtn.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // A local dialog hides the shared alt_Dialog field, so the Close and Retry buttons
                // here do not touch the shared dialog.
                final AlertDialog alt_Dialog = new AlertDialog.Builder(DailyOrder.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Close ends the whole process, not just this screen.
                        System.exit(0);
                    }

                });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Retry starts a fresh DailyOrder and finishes this one, so the new
                        // instance fetches the launch date again, not a date picked earlier.
                        Intent intent = new Intent(DailyOrder.this, DailyOrder.class);
                        startActivity(intent);
                        finish();
                    }

                });

                // Showing a dialog for a finishing activity throws a BadTokenException, so the
                // dialog is skipped in that case.
                if (!isFinishing()){
                    alt_Dialog.show();
                }
            }
        }) {

            /**
             * Request body sent as JSON
             */
            @Override
            public byte[] getBody() throws AuthFailureError
            {
                // The body is built from the fields when Volley asks for it, e.g.
                // {"StudentId":"12","date":"04/07/..."}; getBytes uses the platform default
                // charset, which is UTF-8 on Android.
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("StudentId", String.valueOf(Util.StudentId));
                params.put("date", CurrntDate);

                Log.v("requestpar", String.valueOf(params));

                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType()
            {
                // Declares the body as JSON so the server reads it as JSON rather than as form
                // fields.
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    /**setValues is used to set TOD, MOD, POD, Reader, Hymn, Page no, Order in textviews and webview**/
    private void setValues(){
        // Renders the record held in the Util fields and the order buffer, then configures the
        // WebView and the download button; GetDailyOrder calls it only after filling both.
        TextView txttext= (TextView) findViewById(R.id.txtTOD);
        TextView txttext1= (TextView) findViewById(R.id.txtMOD);
        TextView txttext2= (TextView) findViewById(R.id.txtPOD);
        TextView txttext3= (TextView) findViewById(R.id.txtReader);
        TextView txttext4= (TextView) findViewById(R.id.txtHymnNo);
        TextView txttext5= (TextView) findViewById(R.id.txtPageNO);

        WebView webview= (WebView)findViewById(R.id.webView1);
        String []temp;
        // Order_date is split on whitespace, and only its first token, the date part, is used
        // below.
        temp = Util.Order_date.split("\\s+");
        try
        {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            Date sdate = format.parse(temp[0]);
            format.applyPattern("EEEE");
            format.format(sdate);
        }
        catch (Exception ex)
        {
        }
        /***************** setup date format *************************/
        Log.v("temp[]",temp[0]);
        // The header expects the record date as MM-dd-yyyy with hyphens; if parsing fails, sdate
        // stays null and setTime then throws.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        Date sdate = null;
        try {
            sdate = format.parse(temp[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(sdate);
        SimpleDateFormat formatter = new SimpleDateFormat("MMM");
        SimpleDateFormat formatteryr = new SimpleDateFormat("yyyy");
        // Same header rules as in onCreate: a two-digit day, the upper-case short month with the
        // year, and the full weekday.
        date = c.get(Calendar.DAY_OF_MONTH);

        month_year=formatter.format(sdate).toUpperCase();
        year1 = formatteryr.format(sdate);
        SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
        time = df.format(sdate);
        format.applyPattern("EEEE");
        dayString = format.format(sdate);
        Log.v("date",String.valueOf(date));
        try {
            String varlength =String.valueOf(date);
            Log.d("datelen",""+varlength.length());
            if(varlength.length()==1) {
                String pad="0";
                txtDate.setText(String.valueOf(pad+date));
            } else
            {
                txtDate.setText(String.valueOf(date));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        idMonthYr.setText(month_year+" "+year1);
        idDay.setText(dayString);

        /*****************end ******************************/
        txttext.setText(Util.TOD);
        txttext1.setText(Util.MOD);
        txttext2.setText(Util.POD);
        txttext3.setText(Util.Reader);
        txttext4.setText(Util.Hymn_No);
        txttext5.setText(Util.Page_no);
        // The transparent background lets the layout show through behind the order HTML.
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setEnabled(true);
        webview.setClickable(true);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // Any page request for camera, microphone or similar resources is denied, and the denial
        // runs on the UI thread.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                DailyOrder.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        request.deny();
                    }
                });
            }
        });
        // Plain http links are opened through the online document viewer
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the http link itself; https and
                // other schemes return false and load in place.
                if (url != null && url.startsWith("http://")) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW , Uri.parse("https://docs.google.com/viewer?url=" + url)));
                    return true;
                } else {
                    return false;
                }
            }
        } );

        // Scripts may not open windows automatically, and file and content URL access are both
        // turned off.
        WebSettings webSettings = webview.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webview.getSettings().getLoadsImagesAutomatically();
        webview.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webview.setEnabled(true);
        webview.setClickable(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setEnableSmoothTransition(true);
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setAllowContentAccess(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(false);
        webview.requestFocusFromTouch();
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(false);
        // The whole buffer is wrapped in a black font tag so the text reads on the transparent
        // background.
        webview.loadDataWithBaseURL(null, "<font color='black'>"+ order +"</font>", "text/html", "UTF-8", null);
        // Chooses the download mode with plain substring tests on the HTML, so an extension
        // anywhere in the text counts, even outside a tag; image extensions are tested first and
        // win over a PDF.
        if(String.valueOf(order).contains(".jpg")||String.valueOf(order).contains(".jpeg") ||String.valueOf(order).contains(".bmp")||String.valueOf(order).contains(".png") || String.valueOf(order).contains(".gif")|| String.valueOf(order).contains(".jpe")||String.valueOf(order).contains(".dib") || String.valueOf(order).contains(".jfif")|| String.valueOf(order).contains(".tif")|| String.valueOf(order).contains(".tiff")||String.valueOf(order).contains(".GIF"))
        {
            downloadbtn.setVisibility(View.VISIBLE);
            ispdf = false;
            Document doc = Jsoup.parse(String.valueOf(order));
            Elements imgTags = doc.getElementsByTag("img");
            // Each img tag overwrites imgpath, so the last src found is the one downloaded; tags
            // with an empty alt also increment counter.
            for (Element el : imgTags) {
                if(el.attr("alt").equals("") || el.attr("alt")==null)
                    counter++;
                System.out.println("image tag: " + el.attr("src"));
                imgpath = el.attr("src");

            }
        }
        else if(String.valueOf(order).contains(".jpg")||String.valueOf(order).contains(".jpeg") ||String.valueOf(order).contains(".bmp")||String.valueOf(order).contains(".png")
                || String.valueOf(order).contains(".gif")|| String.valueOf(order).contains(".jpe")||String.valueOf(order).contains(".dib")
                || String.valueOf(order).contains(".jfif")|| String.valueOf(order).contains(".tif")|| String.valueOf(order).contains(".tiff")||String.valueOf(order).contains(".GIF")
                ||String.valueOf(order).contains(".PDF")||String.valueOf(order).contains(".pdf")) {
            // This branch is reached only when no image extension matched, so at this point the
            // HTML mentions .pdf or .PDF.
            downloadbtn.setVisibility(View.VISIBLE);

            if (String.valueOf(order).contains(".PDF") || String.valueOf(order).contains(".pdf")) {
                ispdf = true;
                /****************first pdf link*********************/
                Document dom = Jsoup.parse(String.valueOf(order));
                // The first anchor on the page is taken as the PDF link, whether or not it is the
                // one ending in .pdf; with no anchor the button is hidden.
                Elements links = dom.select("a");
                Element link = links.first();
                if (link != null) {
                    pdfpath = link.attr("href").trim();
                    Log.v("pdf:", pdfpath);
                } else {
                    downloadbtn.setVisibility(View.GONE);
                }
            } else {
                ispdf = false;
            }
        }
        else

        {

            downloadbtn.setVisibility(View.GONE);

        }
        // The listener is replaced on every render and reads ispdf, pdfpath and imgpath at click
        // time, so it always follows the latest order.
        downloadbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at tap time rather than trusting the snapshot
                // taken in init.
                connectivityState = checkInternet.isConnected(connectivityManager);
                if (connectivityState){
                    if(ispdf) {
                        new DownloadPDF().execute();
                    }
                    else {
                        new DownloadImg().execute();
                    }

                }
                else {
                    alt_Dialog.setMessage("Please check Internet Connection.");
                    alt_Dialog.show();
                }
            }
        });

    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only logs; monthOfYear is 0-based here, and the confirm buttons read the chosen values
        // straight from the picker.
        Log.i("date is:", year + "/" + monthOfYear + "/" + dayOfMonth);
    }

    /**
     * Downloads imgpath, saves it as a JPEG in a TBSOnline folder and reports the result; saved
     * stays false on any failure.
     */
    public class DownloadImg extends AsyncTask<Void,Void,Void> {
        File filename;
        boolean saved;
        /**
         * The dialog is created when the task object is built, which happens in the click handler
         * on the UI thread.
         */
        ProgressDialog pd = new ProgressDialog(DailyOrder.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Downloading Image..");
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // A failed download or save only shows a short message, and filename, which may be
            // null then, is not touched.
            if (!saved) {
                Toast.makeText(DailyOrder.this,"Image could not be downloaded",Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(DailyOrder.this,"Image is Saved in  "+filename.getAbsolutePath(),Toast.LENGTH_SHORT).show();
            // The media scanner indexes the saved file so gallery apps can list it.
            MediaScannerConnection.scanFile( getApplicationContext(), new String[] { filename.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    Log.v("finished scanning", filename.getAbsolutePath());
                }
            });
        }



        @Override
        protected Void doInBackground(Void... voids) {
            URL img_url = null;

            try {
                // A malformed URL leaves img_url null; openConnection then throws a
                // NullPointerException, which is caught below, and the task returns unsaved.
                img_url = new URL(imgpath);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            Bitmap bmp = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection)img_url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                Log.i("im connected", "Download");
                    // decodeStream returns null for data it cannot decode, and the dimension log
                    // then throws a NullPointerException that is caught; an OutOfMemoryError from
                    // a large image is caught as well.
                    bmp = BitmapFactory.decodeStream(is);
                is.close();
                Log.v("bitmap dimensions::",String.valueOf(bmp.getWidth()+" "+bmp.getHeight()));
            } catch (NullPointerException npe){
                npe.printStackTrace();
            } catch (OutOfMemoryError oome){
                oome.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection is released whether decoding worked or not.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            if (bmp == null) {
                return null;
            }
            try
            {
                String sdcardstate= Environment.getExternalStorageState();
                Log.v("sdcardstate",sdcardstate);
                // Mounted external storage gets the folder under its root; otherwise the app's
                // private files directory is used.
                if(Environment.MEDIA_MOUNTED.equals(sdcardstate)) {

                    File dir = new File (Environment.getExternalStorageDirectory().getPath() + "/TBSOnline");
                    if (!dir.exists() || !dir.isDirectory()) {
                        dir.mkdirs();
                    }
                    Log.v("in save()", "after mkdir" + dir.toString());
                    Calendar c = Calendar.getInstance();
                    Log.v(" today'sDate::", String.valueOf(c.getTime()));
                    Date today = Calendar.getInstance().getTime();

                    // The timestamp is only logged; the file name comes from a random int, which
                    // can be negative, e.g. "-42.jpeg".
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    String datePostedStr = df.format(today);
                    Log.v("File name::", datePostedStr);
                    Random fnum = new Random();
                    String fn = String.valueOf(fnum.nextInt());
                    filename = new File(dir, fn + ".jpeg");
                    // If the random name already exists, the old file is replaced.
                    if (filename.exists())
                    {
                        filename.delete();
                    }
                    Log.i("in save()", "after file" + filename.toString());
                    FileOutputStream os = new FileOutputStream(filename);
                    try {
                    Log.i("in save()", "after outputstream");
                    // Only images larger than 1200 on both sides are scaled to fit 1024; a 2000 by
                    // 1000 image is saved at full size because its height is not over 1200.
                    if(bmp.getWidth()>1200 && bmp.getHeight()>1200)
                    {
                        Bitmap b = scaleDown(bmp,1024,true);
                        Log.v("before compress", b.getWidth()+" "+b.getHeight());
                        // Saves as JPEG at quality 90, whatever format the source image had.
                        b.compress(Bitmap.CompressFormat.JPEG,90,os);
                    }else {
                        Log.v("before compress", bmp.getWidth()+" "+bmp.getHeight());
                        bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    }
                    os.flush();
                    } finally {
                        os.close();
                    }
                    Log.i("in save()", "after outputstream closed");

                } else
                {
                    File folder = new File(getFilesDir(),"TBSOnline");
                    if (!folder.exists() || !folder.isDirectory()) {

                        folder.mkdirs();
                    }
                    Log.v("in save()", "after mkdir " + folder.getAbsolutePath());
                    Calendar c = Calendar.getInstance();
                    Log.v(" today'sDate::", String.valueOf(c.getTime()));
                    Date today = Calendar.getInstance().getTime();

                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    String datePostedStr = df.format(today);
                    Log.v("File name::", datePostedStr);
                    Random fnum = new Random();
                    String fn = String.valueOf(fnum.nextInt());
                    filename = new File(folder, fn + ".jpeg");
                    // This condition holds for any path that is not an existing directory, so
                    // createNewFile runs even when the file already exists, and then it returns
                    // false.
                    if (!filename.exists() || !filename.isDirectory()) {
                        filename.createNewFile();

                    }
                    Log.i("in save()", "after file");
                    FileOutputStream os = new FileOutputStream(filename);
                    try {
                    Log.i("in save()", "after outputstream");
                    if(bmp.getWidth()>1200 && bmp.getHeight()>1200)
                    {
                        Bitmap b = scaleDown(bmp,1024,true);
                        Log.v("before compress", b.getWidth()+" "+b.getHeight());
                        b.compress(Bitmap.CompressFormat.JPEG,90,os);
                    }else {
                        Log.v("before compress", bmp.getWidth()+" "+bmp.getHeight());
                        bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    }
                    os.flush();
                    } finally {
                        os.close();
                    }
                    Log.i("in save()", "after outputstream closed");
                    // saved is set before the MediaStore insert, so a failure in the insert still
                    // reports the file as saved.
                    saved = true;
                    // Copies a file in private storage into the shared MediaStore images so it is
                    // visible outside the app.
                    MediaStore.Images.Media.insertImage(getContentResolver(), filename.getAbsolutePath(), filename.getName(), filename.getName());

                }

                // Set here after the external branch succeeds and set again after the internal
                // one; any exception skips it.
                saved = true;
            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Scales by the smaller of the two ratios, so the longer side becomes maxImageSize and the
         * proportions stay the same: 2400 by 1800 gives min(0.4267, 0.5689) and so 1024 by 768.
         */
        private Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                 boolean filter) {
            float ratio = Math.min(
                    (float) maxImageSize / realImage.getWidth(),
                    (float) maxImageSize / realImage.getHeight());
            int width = Math.round(ratio * realImage.getWidth());
            int height = Math.round(ratio * realImage.getHeight());

            Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                    height, filter);
            return newBitmap;
        }
    }

    /**
     * Streams pdfpath byte for byte into a TBSOnline folder, naming the file after the last path
     * segment of the link; saved stays false on any failure.
     */
    public class DownloadPDF extends AsyncTask<Void,Void,Void> {
        File pdffilename;
        File f ,dir;
        boolean saved;
        ProgressDialog pd = new ProgressDialog(DailyOrder.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Downloading File please wait..");
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // f is used only for the last path segment of the link as the file name, e.g. a link
            // ending in /files/Notice.PDF gives Notice.PDF.
            InputStream in = null;f = new File(pdfpath);

            URL pdfurl = null;

            try {
                pdfurl = new URL(pdfpath);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            HttpURLConnection conn = null;
            try {
                // A failure here leaves in null; the copy below then throws, and its catch leaves
                // saved false.
                conn = (HttpURLConnection)pdfurl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                in = conn.getInputStream();
                Log.i("im connected", "Download");

            } catch (NullPointerException npe){
                npe.printStackTrace();
            } catch (OutOfMemoryError oome){
                oome.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try
            {
                String sdcardstate= Environment.getExternalStorageState();
                Log.v("sdcardstate",sdcardstate);
                if(Environment.MEDIA_MOUNTED.equals(sdcardstate)) {

                    dir = new File (Environment.getExternalStorageDirectory().getPath() + "/TBSOnline");
                    if (!dir.exists() || !dir.isDirectory()) {
                        dir.mkdirs();
                    }
                    Log.v("in save()", "after mkdir" + dir.toString());
                    // Names that do not end in .pdf, ignoring case, get the suffix appended, so
                    // view.aspx becomes view.aspx.pdf; an existing file of that name is replaced.
                    pdffilename = new File(dir, f.getName().toLowerCase().endsWith(".pdf") ? f.getName() : f.getName() + ".pdf");
                    if (pdffilename.exists())
                    {
                        pdffilename.delete();
                    }

                    Log.i("in save()", "after file" + pdffilename.toString());
                    FileOutputStream os = new FileOutputStream(pdffilename);
                    try {
                    Log.i("in save()", "after outputstream");
                    int read = 0;
                    byte[] buffer = new byte[4096];
                    // Copies in 4096-byte chunks until read returns -1; the finally block closes
                    // the file even if the stream fails partway through.
                    while ((read = in.read(buffer)) > -1)
                    {
                        os.write(buffer, 0, read);
                    }
                    os.flush();
                    } finally {
                        os.close();
                    }
                    Log.i("in save()", "after outputstream closed");
                } else
                {
                    dir = new File(getFilesDir(),"TBSOnline");
                    if (!dir.exists() || !dir.isDirectory()) {

                        dir.mkdirs();
                    }
                    Log.v("in save()", "after mkdir " + dir.getAbsolutePath());
                    // Same naming and replacement rule as the external branch, but inside the
                    // app's private files directory.
                    pdffilename = new File(dir, f.getName().toLowerCase().endsWith(".pdf") ? f.getName() : f.getName() + ".pdf");
                    if (pdffilename.exists())
                    {
                        pdffilename.delete();
                    }


                    Log.i("in save()", "after file" + pdffilename.toString());
                    FileOutputStream os = new FileOutputStream(pdffilename);
                    try {
                    Log.i("in save()", "after outputstream");
                    int read = 0;
                    byte[] buffer = new byte[4096];
                    while ((read = in.read(buffer)) > -1)
                    {
                        os.write(buffer, 0, read);
                    }
                    os.flush();
                    } finally {
                        os.close();
                    }
                    Log.i("in save()", "after outputstream closed");

                }

                saved = true;
            }catch(Exception e){
                e.printStackTrace();
            }
            // The input is closed and the connection dropped after the save attempt, whatever its
            // outcome.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // The success message names the folder, not the file.
            if (saved) {
                Toast.makeText(DailyOrder.this,"PDF is saved successfully in "+dir.getPath(),Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DailyOrder.this,"PDF could not be downloaded",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
