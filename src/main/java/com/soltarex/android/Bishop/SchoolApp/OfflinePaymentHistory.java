/*
 * Shows one student's offline payment records for a single financial year, with a toolbar button
 * for choosing the year. onCreate inflates the layout into the Navigation frame and builds the
 * toolbar and error dialog in init(). When online it calls GetYear, whose response fills the year
 * list, wires the year button to a picker dialog and loads the first year through
 * GetOnlinePaymentHistory. Both requests post to one endpoint, share the progress dialog and
 * alt_Dialog, and send the field yr as the year. A connectivity receiver, active between onResume
 * and onPause, moves the user to offline mode when the network drops.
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
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnValueChangeListener only so the year picker can register this activity; the chosen
 * year is read when the dialog's button is pressed, not on each change.
 */
public class OfflinePaymentHistory extends Navigation  implements NumberPicker.OnValueChangeListener{
    String JsonRes;
    /**
     * Year sent in the history request body; set from Util.Fyear in onCreate, then from the first
     * fetched year, then from each picker choice.
     */
    int yr;
    /**
     * Used only to give the year button its first label in onCreate.
     */
    int yr2;
    ListView list;
    TextView emptytext;
    Button btn2;
    /**
     * Financial years from GetYear's response, in server order; position i is both the picker
     * index and valueSet[i]. A new list replaces it on each successful GetYear response.
     */
    ArrayList<String> year;
    /**
     * Row being built; once it is added to History a fresh map takes its place, so each row keeps
     * its own values instead of every row pointing at one shared map.
     */
    HashMap<String, String> map = new HashMap<String, String>();
    /**
     * Backing list of the list's SimpleAdapter; it is cleared at the start of each parsed history
     * response, so switching years replaces the rows rather than appending to them.
     */
    ArrayList<HashMap<String, String>> History = new ArrayList<HashMap<String, String>>();
    private ProgressDialog pDialog;
    /**
     * Counts onResume calls; it survives recreation through the "counter" key in the
     * instance-state bundle.
     */
    private int counter = 0;
    /**
     * Tag under which both requests are added to the shared Volley queue.
     */
    private String tag_json_obj = "jobj_req";
    private String TAG = OfflinePaymentHistory.class.getSimpleName();
    // check connectivity status
    private boolean connectivityState;
    private ConnectivityManager connectivityManager;
    // Checks internet connectivity
    private CheckInternet checkInternet;
    /**
     * Built with an OK button in init(); either request's error listener replaces it with a
     * Close/Retry dialog, and later "not available" messages then appear in that replacement.
     */
    private AlertDialog alt_Dialog;

    // Application context
    private Context context;

    /**
     * Registered in onResume and removed in onPause, so it only acts while this screen is in the
     * foreground. CONNECTIVITY_ACTION is a sticky broadcast, so registering also delivers the
     * current state, and resuming while offline redirects at once.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                // The decision rests on the active network, not only the one this broadcast
                // describes. An active network that is not connected, including CONNECTING,
                // sends the user to offline mode.
                if (!isOnline()) {
                    // Network connection lost
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();

                    // Finishing after starting the offline splash keeps back navigation from
                    // returning to a screen that needs the network.
                    Intent iO = new Intent(OfflinePaymentHistory.this, SplashScreenActivity_Offline.class);
                    startActivity(iO);
                    finish();

                }
            }
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume; unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(networkReceiver);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before GetYear runs, because that call shows it at once; not cancelable, so it
        // stays up until a response or error listener hides it.
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        // setStatusBarColor exists from API 21. The translucent flag is cleared so the colour
        // shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // content_frame comes from the Navigation layout; this screen's views are found only after
        // being inflated into it.
        frameLayout.addView(inflater.inflate(R.layout.viewpayhistory, null, false));
        init();
        // alt_Dialog is created in init(), so the check runs afterwards
        if (isOnline()) {
            // GetYear's success listener goes on to request the first year's history, so this one
            // call starts the whole load.
            GetYear();
        } else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
        // Placeholder label and year until the year list arrives; GetYear's response overwrites
        // both yr and the button text with the first fetched year.
        yr2 = Util.Fyear;
        btn2.setText(String.valueOf(yr2));
        yr = Util.Fyear;
        // Looked up after GetYear is queued; only the request listeners use them, and those run
        // after onCreate has returned.
        list = (ListView) findViewById(R.id.viewBill);
        emptytext = (TextView) findViewById(R.id.txtpayTemp);
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "OpenSans-Semibold.ttf");
        emptytext.setTypeface(tf);
    }
    /**
     * Sets up the toolbar title, home icon, year button, connectivity helpers and the OK-only
     * error dialog. It must run before anything touches btn2 or alt_Dialog.
     */
    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titletv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titletv.setText("Offline Payment");
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "Questrial-Regular.ttf");
        titletv.setTypeface(tf);
        ImageView homeImage =(ImageView)toolbar.findViewById(R.id.homeimg);
        homeImage.setVisibility(View.VISIBLE);
        homeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flag and destination as onBackPressed, so the home icon and the back key
                // behave alike.
                Util.vcard = true;
                Intent i= new Intent(OfflinePaymentHistory.this, Dashboard.class);
                startActivity(i);
                finish();
            }
        });
        // Shows the selected year; its click listener is attached only after a GetYear response
        // parses, so until then tapping it does nothing.
        btn2 = (Button)toolbar.findViewById(R.id.selbtn);
        btn2.setVisibility(View.VISIBLE);
        Typeface tf1 = Typeface.createFromAsset(this.getAssets(), "Questrial-Regular.ttf");
        btn2.setTypeface(tf1);
        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        // This startup value and checkInternetConnection use the CheckInternet helper; the loading
        // decisions in onCreate and the picker use isOnline instead.
        connectivityState = checkInternet.isConnected(connectivityManager);
        // The OK button only dismisses; the dialog is reused, with its message set before each
        // show.
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

    }
    @Override
    public boolean isOnline() {

        ConnectivityManager connectivityManager;
        boolean connected = false;
        connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null
                && networkInfo.isConnectedOrConnecting()
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            connected = true;
        }

        return connected;
    }
    /**
     * Only warns through alt_Dialog; unlike the receiver it neither leaves the screen nor reloads
     * data.
     */
    private void checkInternetConnection() {
        // Check for network connections
        connectivityState = checkInternet.isConnected(connectivityManager);
        if (!connectivityState) {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
    }
    @Override
    protected void onRestart() {
        // onRestart runs when a stopped activity comes back, not on first launch, so this check
        // covers returning from another screen.
        super.onRestart();
        // Check Internet connection
        checkInternetConnection();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Incremented before the receiver is registered; nothing else in this class reads it
        // beyond saving and restoring it.
        counter++;

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Re-registered on every resume, matching the unregister in each onPause.
        registerReceiver(networkReceiver, intentFilter);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Take care of calling this method on earlier versions of
        // the platform where it doesn't exist.
        if (Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to Dashboard and finishes this activity, whatever the back stack holds.
        Util.vcard =true;
        Intent i= new Intent(this, Dashboard.class);
        startActivity(i);
        finish();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onRestoreInstanceState, so the resume count carries across configuration
        // changes.
        outState.putInt("counter", counter);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        counter = savedInstanceState.getInt("counter");
    }
    private void showProgressDialog() {
        // The isShowing checks let show and hide be called in any order from both requests without
        // double-showing or dismissing a hidden dialog.
        if (pDialog != null  && !pDialog.isShowing()) {
            pDialog.show();
        }
    }
    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a dialog left open by a pending request is not
        // leaked with the activity's window.
        hideProgressDialog();
        super.onDestroy();
    }
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * Loads the records for the year in yr and rebuilds the list. Called from GetYear's response
     * and from the picker's confirm button, each time after an isOnline check.
     */
    private void GetOnlinePaymentHistory() {
        // Tag used to cancel the request
        showProgressDialog();

        // Same URL as GetYear; the Command field in the body ("GetOfflineHistory") selects the
        // operation.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Student/GetOfflinePaymentHistory",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        hideProgressDialog();

                        String res = response;
                        // The body arrives as a quoted JSON string, so its first and last
                        // characters are dropped; a body of "No details are available." in quotes
                        // becomes that bare sentence.
                        String trimmedString = res.substring(1, res.length() - 1);
                        String outPutMonthYear = null;
                        // On the empty reply the adapter is removed and emptytext becomes the
                        // empty view; History is not cleared here.
                        if (trimmedString.toString().equalsIgnoreCase("No details are available.")) {
                            list.setAdapter(null);
                            list.setEmptyView(emptytext);
                        } else {
                            // Inside the quoted string the array's own quotes are escaped, so
                            // every backslash is removed before parsing, turning [{\"EID\":...}]
                            // into [{"EID":...}]. Backslashes inside field values are removed as
                            // well.
                            String result222 = trimmedString.toString().replaceAll("\\\\", "");
                            Log.v("Response",result222);
                            try {
                                JSONArray jobj = new JSONArray(result222.toString());
                                Log.v("Size of Json Array", "" + jobj.length());
                                // Clearing here, before the rows are added, means only a response
                                // that parses as an array replaces the old rows.
                                History.clear();
                                for (int i=0;i<jobj.length();i++) {
                                    JSONObject jsonObject = jobj.getJSONObject(i);
                                    String OrderNo= jsonObject.getString("EID").toString().trim();
                                    String TrxDt=jsonObject.getString("vDate").toString().trim();

                                    // vDate must match this month-first pattern with 24-hour time
                                    // for the day and month split below to happen.
                                    String inputPattern = "MM-dd-yyyy HH:mm:ss";

                                    TrxDt.split("\\s+");
                                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                                    try
                                    {
                                        // On success the row's date is split in two: TrxDt becomes
                                        // the day of the month alone and outPutMonthYear the
                                        // abbreviated month and year, upper-cased, in the default
                                        // locale. The week and time values are only logged.
                                        Date date = inputFormat.parse(TrxDt);
                                        Calendar cal = Calendar.getInstance();
                                        cal.setTime(date);
                                        Log.v("date of week: ", "" + cal.get(Calendar.DATE));

                                        SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMM yyyy");
                                        Log.v("month year", monthYearFormat.format(date).toUpperCase());


                                        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                                        Log.v("Time in am/pm", timeFormat.format(date));
                                        // Calendar.DATE has no padding, so the fifth of a month
                                        // yields "5", not "05".
                                        TrxDt = String.valueOf(cal.get(Calendar.DATE));
                                        outPutMonthYear = monthYearFormat.format(date).toUpperCase();
                                    }
                                    catch (Exception e){
                                        Log.v("Exception",e.getMessage());
                                    }


                                    String TrxId= jsonObject.getString("V_No").toString().trim();
                                    // The payment Mode is stored under the ApprovalID key and so
                                    // appears in the ApprovalID view.
                                    String ApprovalID= jsonObject.getString("Mode").toString().trim();
                                    String amount= jsonObject.getString("Amount").toString().trim();

                                    // These six keys must match the from array given to the
                                    // SimpleAdapter below, or the values are not shown.
                                    map.put("OrderNo",OrderNo);
                                    map.put("TrxDate",TrxDt);
                                    map.put("TrxMonth",outPutMonthYear);
                                    map.put("TrxID",TrxId);
                                    map.put("ApprovalID",ApprovalID);
                                    map.put("Amount",amount);

                                    History.add(map);
                                    // A new map is required here; reusing the added one would make
                                    // earlier rows change along with later ones.
                                    map = new HashMap<String, String>();

                                    // The adapter is rebuilt on each pass over the same History
                                    // list, so after the last pass it shows every row. From keys
                                    // map in order onto view ids, for example TrxDate to billFor
                                    // and TrxMonth to billfor11.
                                    list.setAdapter(new SimpleAdapter(OfflinePaymentHistory.this, History, R.layout.offline_payment_history_new, new String[]{"OrderNo", "TrxDate", "TrxMonth", "TrxID", "ApprovalID", "Amount"}, new int[]{R.id.orderNo, R.id.billFor, R.id.billfor11, R.id.TrxId, R.id.ApprovalID, R.id.hisAmount})
                                    {
                                        @Override
                                        public View getView(int position, View convertView, ViewGroup parent) {
                                            // SimpleAdapter binds the six mapped values first;
                                            // then prevBaltext is relabelled "Voucher No." and
                                            // fonts are applied. The fonts are loaded from assets
                                            // on every call.
                                            View v = super.getView(position, convertView, parent);

                                            TextView billFor = (TextView) v.findViewById(R.id.billFor);
                                            TextView billfor11 = (TextView) v.findViewById(R.id.billfor11);
                                            TextView orderNo = (TextView) v.findViewById(R.id.orderNo);
                                            TextView TrxId = (TextView) v.findViewById(R.id.TrxId);
                                            TextView ApprovalID = (TextView) v.findViewById(R.id.ApprovalID);
                                            TextView hisAmount = (TextView) v.findViewById(R.id.hisAmount);
                                            TextView billAmnttext = (TextView) v.findViewById(R.id.billAmnttext);
                                            TextView prevBaltext = (TextView) v.findViewById(R.id.prevBaltext);
                                            TextView AmntRecvdtext = (TextView) v.findViewById(R.id.AmntRecvdtext);
                                            TextView AmntDueval = (TextView) v.findViewById(R.id.AmntDuevaltext);
                                            prevBaltext.setText("Voucher No.");
                                            Typeface tf = Typeface.createFromAsset(OfflinePaymentHistory.this.getAssets(), "OpenSans-Regular_0.ttf");
                                            billfor11.setTypeface(tf);
                                            tf = Typeface.createFromAsset(OfflinePaymentHistory.this.getAssets(), "OpenSans-Semibold.ttf");
                                            billFor.setTypeface(tf);
                                            tf = Typeface.createFromAsset(OfflinePaymentHistory.this.getAssets(), "OpenSans-Regular_0.ttf");
                                            orderNo.setTypeface(tf);
                                            TrxId.setTypeface(tf);
                                            ApprovalID.setTypeface(tf);
                                            hisAmount.setTypeface(tf);
                                            tf = Typeface.createFromAsset(OfflinePaymentHistory.this.getAssets(), "OpenSans-Regular_0.ttf");
                                            billAmnttext.setTypeface(tf);
                                            prevBaltext.setTypeface(tf);
                                            AmntRecvdtext.setTypeface(tf);
                                            AmntDueval.setTypeface(tf);

                                            return v;
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                // A malformed array only prints a stack trace; the progress dialog
                                // is already hidden and the list keeps whatever it showed before.
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Hidden first so the error dialog is not covered by the loading dialog.
                hideProgressDialog();

                // The field is replaced rather than reused, so later code that shows alt_Dialog
                // gets Close/Retry buttons instead of OK.
                alt_Dialog = new AlertDialog.Builder(OfflinePaymentHistory.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Ends the whole process, not just this activity.
                                java.lang.System.exit(0);
                            }
                        });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry starts a fresh instance of this screen, whose onCreate
                                // runs GetYear again and so reloads the years as well as the
                                // history.
                                Intent i = new Intent(OfflinePaymentHistory.this, OfflinePaymentHistory.class);
                                startActivity(i);
                                finish();
                            }
                        });
                // Skips showing when the activity is already finishing, since a dialog cannot
                // attach to a window that is going away.
                if (!isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                // A flat JSON object of strings; UserID and year come from Util.StudentId and yr,
                // and the rest are fixed. getBytes uses the platform default charset, which on
                // Android is UTF-8, matching the declared content type.
                Map<String, String> params = new HashMap<String, String>();
                params.put("code", "0");
                params.put("Pid", "0");
                params.put("UserID", String.valueOf(Util.StudentId));
                params.put("Command", "GetOfflineHistory");
                params.put("ID", "0");
                params.put("V_No", "0");
                params.put("year", String.valueOf(yr));


                Log.v("requestpar", String.valueOf(params));

                return new JSONObject(params).toString().getBytes();
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_json_obj);
    }
    /**
     * Fetches the student's financial years, then sets up the year picker and loads the first
     * year's history. GetOnlinePaymentHistory is reached only from here, directly or through the
     * picker wired here.
     */
    private void GetYear() {
        // Tag used to cancel the request
        showProgressDialog();

        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Student/GetOfflinePaymentHistory",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        hideProgressDialog();

                        String res = response;
                        String trimmedString = res.substring(1, res.length() - 1);
                        // On the empty reply no year list is built and btn2 gets no click
                        // listener, so the year cannot be changed.
                        if (trimmedString.toString().equalsIgnoreCase("No details are available.")) {
                            list.setAdapter(null);
                            list.setEmptyView(emptytext);
                        } else {
                            String result222 = trimmedString.toString().replaceAll("\\\\", "");
                            Log.v("Response",result222);
                            try {
                                JSONArray jobj = new JSONArray(result222.toString());
                                Log.v("Size of Json Array", "" + jobj.length());
                                year =new ArrayList<>();
                                for (int i=0;i<jobj.length();i++) {
                                    JSONObject jsonObject = jobj.getJSONObject(i);
                                    // Each Fyear string is later passed to Integer.parseInt, so it
                                    // must be a plain integer.
                                    String OrderNo = jsonObject.getString("Fyear").toString().trim();
                                    year.add(OrderNo);

                                }
                                // Set on every successful response, replacing any earlier
                                // listener; the dialog reads the year list only when it is opened.
                                btn2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        show();
                                    }
                                    private void show() {

                                        // A new dialog and picker are built on each click, so the
                                        // picker always reflects the current year list.
                                        final Dialog d = new Dialog(OfflinePaymentHistory.this);
                                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        d.setContentView(R.layout.numberdialog);
                                        d.setCanceledOnTouchOutside(false);
                                        Window window =d.getWindow();
                                        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
                                        window.getDecorView();
                                        WindowManager.LayoutParams wlp = d.getWindow().getAttributes();
                                        // Places the dialog at the top centre, offset 210 pixels
                                        // down from the top edge.
                                        wlp.gravity= Gravity.CENTER_HORIZONTAL|Gravity.TOP;
                                        wlp.y=210;

                                        Button b1 = (Button) d.findViewById(R.id.button1);
                                        ImageView closed =d.findViewById(R.id.closed);
                                        final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);

                                        // The picker shows these strings while its value is only
                                        // an index into them.
                                        final String[] valueSet=new String[year.size()];
                                        Log.v("Year", String.valueOf(year));
                                        int maxRange =Integer.valueOf(year.get(0));
                                        int minrange =Integer.valueOf(year.get(year.size()-1));

                                        for(int i=0;i<year.size();i++){
                                            valueSet[i]=String.valueOf(year.get(i));
                                        }
                                        // Displayed values are set before the range, so the n
                                        // strings cover the indexes 0 to n-1 set next.
                                        np.setDisplayedValues(valueSet);
                                        np.setMaxValue(valueSet.length-1);
                                        // This works out to 0 for any size: with 4 years, 4 + 1 -
                                        // 4 - 1 = 0, giving a range of 0 to 3.
                                        np.setMinValue(valueSet.length+1-valueSet.length-1);
                                        // Set after the range because the range setters recompute
                                        // wrapping; each new picker opens at index 0, the first
                                        // fetched year.
                                        np.setWrapSelectorWheel(false);
                                        // Blocks the picker's text field from taking focus, so a
                                        // year can only be chosen by scrolling.
                                        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                                        // The registered callback is empty, so nothing happens
                                        // until the confirm button is pressed.
                                        np.setOnValueChangedListener(OfflinePaymentHistory.this);
                                        b1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // getValue returns an index, so valueSet[index]
                                                // supplies both the button label and yr; both change
                                                // even if the fetch below does not run.
                                                btn2.setText(String.valueOf(valueSet[np.getValue()]));
                                                yr = Integer.parseInt(valueSet[np.getValue()]);

                                                // When offline the picker stays open behind the
                                                // alert, so the user can retry the same choice.
                                                if (isOnline()) {
                                                    GetOnlinePaymentHistory();
                                                    d.dismiss();
                                                } else {
                                                    alt_Dialog.setMessage("Internet Connection not Available..");
                                                    alt_Dialog.show();
                                                }
                                            }
                                        });
                                        closed.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Closing discards the scrolled choice; yr and the
                                                // button label stay as they were.
                                                d.dismiss();
                                            }
                                        });
                                        d.show();
                                    }
                                });
                                // The first fetched year is loaded by default, replacing the
                                // Util.Fyear placeholder set in onCreate.
                                yr = Integer.parseInt(year.get(0));
                                btn2.setText(String.valueOf(year.get(0)));
                                if(isOnline()){
                                    GetOnlinePaymentHistory();
                                }else{
                                    alt_Dialog.setMessage("Internet Connection not Available..");
                                    alt_Dialog.show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();

                alt_Dialog = new AlertDialog.Builder(OfflinePaymentHistory.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                java.lang.System.exit(0);
                            }
                        });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(OfflinePaymentHistory.this, OfflinePaymentHistory.class);
                                startActivity(i);
                                finish();
                            }
                        });
                if (!isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("code", "0");
                params.put("Pid", "0");
                params.put("UserID", String.valueOf(Util.StudentId));
                // Same endpoint as the history request; this Command returns the year list, and
                // year is sent as 0.
                params.put("Command", "GetFinancialYear");
                params.put("ID", "0");
                params.put("V_No", "0");
                params.put("year", "0");


                Log.v("requestpar", String.valueOf(params));

                return new JSONObject(params).toString().getBytes();
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_json_obj);
    }


    /**
     * Intentionally empty here; the selection is read from np.getValue() when the dialog's button
     * is pressed.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

    }
}
