/*
 * Lists a student's bills for one year and lets the user switch year, open a bill, or pay.
 * onCreate builds the screen, then GetStudentBills posts the student id and the selected year
 * through the shared Volley queue. The reply is unwrapped and parsed into one map per bill, and
 * those maps feed a SimpleAdapter on the list. A toolbar button opens a number-picker dialog that
 * changes the year and fetches again. A connectivity receiver, registered in onResume and
 * unregistered in onPause, sends the user to the offline splash screen when the network drops.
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
import android.graphics.Paint;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that fills the Navigation content frame with the bill list; it also receives
 * NumberPicker value changes from the year dialog.
 */
public class ViewBill extends Navigation implements NumberPicker.OnValueChangeListener {
     ListView list;
     TextView tv;
     TextView emptytext;
    Button btn1,btn2;
    /**
     * Per-bill values from the reply; each loop pass overwrites them, so after parsing they hold
     * the last bill's values, and the Pay button's click handler reads Paylink from here at click
     * time.
     */
    String BillFor,BillAmnt,PrevBal,AmntRec,AmntDue,DueDate,BId,OutstandingAmount,Paylink;
    /**
     * Row being built for the list; it is replaced with a fresh map after each add so that every
     * row keeps its own entries.
     */
    HashMap<String,String>map=new HashMap<String, String>();
    ArrayList<HashMap<String,String>>viewBills=new ArrayList<HashMap<String, String>>();
    static int l1;
    static int l2;
    static int size;
    static ArrayList<String> temparr = new ArrayList<String>();
    int Currentyear;
    String JsonRes;
    DatePicker date;
    int yr,yr2;
    int mmonth,myear,mday;
    Calendar cal;
    int Billid;
    /**
     * Amount-due strings by bill index; each successful parse reallocates it to the reply's bill
     * count.
     */
    String tempdues[] = new String[10];
    Button btnPaynow;
    private String tag_json_obj = "jobj_req";
    private ProgressDialog pDialog;
    /**
     * Log tag; this evaluates to "View", the simple name of android.view.View, not this activity's
     * name.
     */
    private String TAG = View.class.getSimpleName();
    private AlertDialog alt_Dialog;
    private ConnectivityManager connectivityManager;
    private boolean connectivityState;
    private CheckInternet checkInternet;
    private Context context;
    /**
     * Counts onResume calls and is carried across activity recreation through the "counter" key of
     * the saved-state bundle.
     */
    private int counter = 0;
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);

    }

    /**
     * Watches connectivity broadcasts while the activity is resumed; a missing NetworkInfo extra
     * or any state other than CONNECTED leaves this screen for the offline splash activity.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Broadcasts without extras are ignored, so no redirect happens for them.
            if (extras != null) {
                NetworkInfo networkInfo =
                        (NetworkInfo) extras.get("networkInfo");
                if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                    Toast.makeText(context,"Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(ViewBill.this,SplashScreenActivity_Offline.class));
                    finish();
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bill layout goes inside the content_frame view that the Navigation layout provides,
        // so the drawer and toolbar stay around it.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.view_bill, null, false);
        frameLayout.addView(contentView);
        // Colours the status bar on API 21 and above; translucency must be cleared for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // One non-cancellable progress dialog is reused by showProgressDialog and
        // hideProgressDialog around each request.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        btn1= (Button) findViewById(R.id.button1);

        list = (ListView) findViewById(R.id.viewBill);
        TextView amntDue = (TextView) findViewById(R.id.AmntDueval);
        emptytext=(TextView)findViewById(R.id.emptytext);
        //customise empty text
        Typeface q = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        emptytext.setTypeface(q);
        // init must run before the uses of btn2 and alt_Dialog below, because it is the method
        // that assigns both.
        init();
        cal = Calendar.getInstance();
        mday = cal.get(Calendar.DAY_OF_MONTH);
        mmonth = cal.get(Calendar.MONTH);
        myear = cal.get(Calendar.YEAR);
        // yr2 fixes the newest year the picker offers, while yr is the year sent in each request
        // and changes when the user picks one.
        yr2 = Util.Fyear;

       yr= Util.Fyear;
           btnPaynow=(Button)contentView.findViewById(R.id.btnPaynow);
           Typeface  q1=Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        btnPaynow.setTypeface(q1);
        // The toolbar button shows the year currently requested and opens the year picker dialog.
        btn2.setText(String.valueOf(yr));
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                show();
            }

            private void show() {

                // Builds a fresh, untitled dialog on each tap, anchored at the top centre and
                // offset 210 pixels down.
                final Dialog d = new Dialog(ViewBill.this);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.numberdialog);
                d.setCanceledOnTouchOutside(false);
                Window win = d.getWindow();
                win.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                win.getDecorView();
                WindowManager.LayoutParams wmlp = d.getWindow().getAttributes();

                wmlp.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
                wmlp.y =210;   //y position
                Button b1 = (Button) d.findViewById(R.id.button1);
                ImageView Imgcls = (ImageView) d.findViewById(R.id.closed);

                final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
                // The picker shows years as strings from yr2 down to 2004; with yr2 = F the array
                // holds F-2003 entries: F, F-1, … 2004, so the break below never triggers.
                int range=yr2-2004;
                int temp=yr2;
                final String[] valueSet = new String[range+1];
                for (int i = 0; i < valueSet.length; i++) {
                    if(temp<2003)
                        break;
                    valueSet[i] = String.valueOf(temp);
                    --temp;
                }
                np.setDisplayedValues(valueSet);
                // Indexes run from 0 to length-1; the min expression reduces to 0, so index 0 is
                // the newest year.
                np.setMaxValue(valueSet.length-1);
                np.setMinValue(valueSet.length+1-valueSet.length-1);
                /*set wraps selector wheel false*/
                np.setWrapSelectorWheel(false);
                np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                np.setOnValueChangedListener(ViewBill.this);

                b1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The picker value is an index into valueSet, so it is mapped back to the
                        // year text before being shown and parsed into yr.
                        btn2.setText(String.valueOf(valueSet[np.getValue()]));
                        yr=Integer.parseInt(valueSet[np.getValue()]);
                        // When offline, the dialog stays open and the error alert is shown over
                        // it; yr and the button label have already changed.
                        if(isOnline()){
                            GetStudentBills();
                            d.dismiss();
                        }else{
                            alt_Dialog.setMessage("Internet Connection not Available..");
                            alt_Dialog.show();
                        }

                    }
                });
                Imgcls.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });

                d.show();
            }

        });


        list = (ListView) findViewById(R.id.viewBill);
        // Initial fetch for the default year; offline, only the alert appears and the list stays
        // empty.
        if(isOnline()){
            GetStudentBills();
        }else{
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
    }

    /**
     * Sets up the toolbar title, home icon, year button, the connectivity helper and the reusable
     * error alert that later offline checks display.
     */
    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Bill Details");
        Typeface q1 = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        mTitle.setTypeface(q1);
        ImageView homeimg = (ImageView) toolbar.findViewById(R.id.homeimg);
        homeimg.setVisibility(View.VISIBLE);
        homeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Util.vcard is set to true before going to the dashboard here, and onBackPressed
                // does the same.
                Util.vcard = true;
                startActivity(new Intent(ViewBill.this, Dashboard.class));
                finish();
            }
        });

        btn2 = (Button) toolbar.findViewById(R.id.selbtn);
        btn2.setVisibility(View.VISIBLE);
        Typeface  q=Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        btn2.setTypeface(q);

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        // Stores the connectivity state at start-up; checkInternetConnection refreshes it later.
        connectivityState = checkInternet.isConnected(connectivityManager);

        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * Refreshes the stored state through the CheckInternet helper and shows the error alert only
     * when it reports no connection.
     */
    private void checkInternetConnection()
    {
        connectivityState = checkInternet.isConnected(connectivityManager);
        if(connectivityState==true)
        {
        }
        else
        {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Called when the user returns to an already-created instance, so a lost connection is
        // reported without refetching.
        checkInternetConnection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ++counter;
        // Registers for the platform connectivity-change broadcast on each resume, matching the
        // unregister in onPause.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((Build.VERSION.SDK_INT < 5)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            // Take care of calling this method on earlier versions of
            // the platform where it doesn't exist.
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Called automatically on newer platforms, or by onKeyDown on older ones.
        Util.vcard = true;
        startActivity(new Intent(this, Dashboard.class));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the resume count so onRestoreInstanceState can put it back after recreation.
        savedInstanceState.putInt("counter", counter);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        counter = savedInstanceState.getInt("counter");
    }


    private void showProgressDialog() {
        // Guards keep show and dismiss from repeating, so overlapping calls do not stack dialogs
        // or dismiss one that is not showing.
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the progress dialog from outliving its window.
        hideProgressDialog();
        super.onDestroy();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * Posts the student id and the year in yr, then replaces the list with the reply; a "No
     * details are available." reply or a JSON error empties the list and hides the Pay button.
     */
    private void GetStudentBills() {

        showProgressDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/GetStudentBills", new Response.Listener<String>() {

            @Override
            public void onResponse(String Response) {
                Log.d(TAG, Response.toString());

                hideProgressDialog();
                // The reply is a quoted JSON string, so its first and last characters are dropped;
                // this is also done before the no-details comparison, which is made without the
                // quotes.
                String s = Response.substring(1, Response.length() - 1);
                if(s.toString().equalsIgnoreCase("No details are available.")) {
                        viewBills.clear();
                        list.setAdapter(null);
                        list.setEmptyView(emptytext);
                    btnPaynow.setVisibility(View.GONE);
                }
                else{
                // Removing every backslash unescapes the inner quotes; for example,
                // [{\"BillId\":\"5\"}] becomes [{"BillId":"5"}], which JSONArray can parse.
                String s1 = s.toString().replaceAll("\\\\", "");
                Log.v("Response", s1);
                try {
                    JSONArray jsonArray = new JSONArray(s1.toString());
                    int length = jsonArray.length();
                    tempdues = new String[length];
                    Log.v("Size of Json Array", "" + length);
                    // Clears old rows before the new ones are added, so a year change replaces the
                    // list instead of appending to it.
                    viewBills.clear();
                    // X always equals i; both count bills in reply order.
                    for (int i = 0, X = 0; i < jsonArray.length(); i++, X++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                         BillFor = object.getString("Bill_For").trim();
                         BillAmnt = object.getString("BillAmount").trim();
                         PrevBal = object.getString("Prevbalance").trim();
                         AmntRec = object.getString("AmtReceived").trim();
                         AmntDue = object.getString("AmtDue").trim();
                         DueDate = object.getString("DueDate").trim();
                         BId = object.getString("BillId").trim();
                         Paylink=object.getString("PayLink").trim();
                        OutstandingAmount=object.getString("OutstandingAmount").trim();


                        // Visibility and label are set on each pass, so the last bill's
                        // OutstandingAmount decides between "Pay In Advance" (zero or less) and
                        // "Pay Now".
                        btnPaynow.setVisibility(View.VISIBLE);
                        try{
                            if(Integer.parseInt(OutstandingAmount) <= 0) {
                                btnPaynow.setText("Pay In Advance");
                            }
                            else{
                                btnPaynow.setText("Pay Now");
                            }
                        } catch(Exception e){
                            Log.v("Exception", e.getMessage());
                        }
                        // The listener reads the Paylink field when tapped, not a copy, so it
                        // opens the link of the last bill parsed.
                        btnPaynow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(ViewBill.this,payment_webview_activity.class);
                                i.putExtra("paymentlink",Paylink);
                                startActivity(i);

                            }
                        });
                        // A fresh array on each pass only carries AmntDue into tempdues at the
                        // same index.
                        String[] tempduess = new String[length];
                        tempduess[X] = AmntDue;
                        tempdues[X] = tempduess[X];
                        Log.v("Tempdue is", tempdues[X]);

                        try{
                            // Rewrites a date like "03-07-yyyy HH:mm:ss" as "7 MAR yyyy": the day
                            // of month, then the upper-cased month abbreviation and year from the
                            // device locale; an empty date is kept as is.
                            if(!DueDate.equalsIgnoreCase("")) {
                                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                                Date date_object = formatter.parse(DueDate);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date_object);
                                int day = cal.get(Calendar.DATE);
                                Log.v("date of week: ", "" + day);
                                Format formatterr = new SimpleDateFormat("MMM yyyy");
                                String formattermonth = formatterr.format(date_object).toUpperCase();
                                Log.v("month year", formattermonth);
                                SimpleDateFormat formatterrr = new SimpleDateFormat("hh:mm a");
                                Log.v("Time in am/pm", formatterrr.format(date_object));
                                DueDate = day + " " + formattermonth;
                            }
                        }
                        catch(Exception e){
                            Log.v("Exception", e.getMessage());
                        }

                        // The bill title is split on hyphens: the first piece becomes the heading
                        // and the second the subheading, so "Tuition-First Term" gives "Tuition"
                        // and "First Term"; pieces after the second are dropped.
                        String temp[] = BillFor.split("-");
                        map.put("BillFor", temp[0]);
                        map.put("BillFor11", temp[1]);

                        map.put("BillAmnt", BillAmnt);
                        map.put("PrevBal", PrevBal);
                        map.put("AmntRec", AmntRec);
                        map.put("AmntDue", AmntDue);
                        map.put("DueDate", DueDate);
                        map.put("Billid", BId);
                        map.put("PayLink",Paylink);
                        viewBills.add(map);
                        Log.v("Listview is", viewBills.toString());
                        // Starting a new map here stops the next bill from overwriting the entries
                        // of the row just added.
                        map = new HashMap<String, String>();

                        /* List of HashMap params that will be passed to SimpleAdapter. */
                        String[] str = {"BillFor", "BillFor11", "BillAmnt", "PrevBal", "AmntRec", "AmntDue","DueDate","Billid","PayNow"};

                    /* Int Array of views that exist in the row layout. */
                        int[] ids = {R.id.billFor, R.id.billfor11, R.id.billAmnt, R.id.prevBal, R.id.AmntRecvd, R.id.AmntDueval, R.id.DueDate, R.id.billid,R.id.btnPaynow};

                        // Built again on each pass over the shared viewBills list; the one set
                        // after the last pass covers every row.
                        SimpleAdapter simpleadapter = new SimpleAdapter(ViewBill.this, viewBills, R.layout.custom_row_for_viewbills_new, str, ids) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View v = super.getView(position, convertView, parent);
                                TextView billFor = (TextView) v.findViewById(R.id.billFor);
                                TextView billfor11 = (TextView) v.findViewById(R.id.billfor11);
                                TextView billAmnt = (TextView) v.findViewById(R.id.billAmnt);
                                TextView prevBal = (TextView) v.findViewById(R.id.prevBal);
                                TextView AmntRec = (TextView) v.findViewById(R.id.AmntRecvd);
                                TextView DueDate = (TextView) v.findViewById(R.id.DueDate);
                                TextView AmntDue = (TextView) v.findViewById(R.id.AmntDueval);

                                TextView billAmnttext = (TextView) v.findViewById(R.id.billAmnttext);
                                TextView prevBaltext = (TextView) v.findViewById(R.id.prevBaltext);
                                TextView AmntRectext = (TextView) v.findViewById(R.id.AmntRecvdtext);
                                TextView DueDatetext = (TextView) v.findViewById(R.id.DueDatetext);
                                TextView AmntDuetext = (TextView) v.findViewById(R.id.AmntDuevaltext);
                                Typeface q1 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                                billfor11.setTypeface(q1);
                                Typeface q2 = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
                                billFor.setTypeface(q2);
                                Typeface q = Typeface.createFromAsset(getAssets(), "OpenSans-Light_0.ttf");
                                Typeface q13 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                                billAmnttext.setTypeface(q13);
                                prevBaltext.setTypeface(q13);
                                AmntRectext.setTypeface(q13);
                                DueDatetext.setTypeface(q13);
                                AmntDuetext.setTypeface(q13);
                                billAmnt.setTypeface(q13);
                                prevBal.setTypeface(q13);
                                AmntDue.setTypeface(q13);
                                AmntRec.setTypeface(q13);
                                DueDate.setTypeface(q13);

                                // Rows are recycled, so the underline is cleared on every bind;
                                // otherwise a recycled view could carry the first row's emphasis
                                // onto another row.
                                AmntDue.setPaintFlags(AmntDue.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                                // Only the first bill's amount due is underlined and bolded, and
                                // only when it is not the exact string "0"; setting a plain
                                // typeface above resets the bold on other rows.
                                if(position == 0) {
                                    String amntDue = viewBills.get(position).get("AmntDue");
                                    if(!amntDue.equals("0")) {
                                        TextView textView = (TextView) v.findViewById(R.id.AmntDueval);
                                        // This call sets the paint flags to underline alone,
                                        // replacing any flags set earlier.
                                        textView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                                        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                    }
                                }
                                return v;
                            }
                        };
                        list.setAdapter(simpleadapter);

                    }
                    // A tap reads the bill id from the row's billid view, where SimpleAdapter
                    // placed it, and opens the details screen only when online.
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                        TextView billid = (TextView) view.findViewById(R.id.billid);
                                                        String Billid1 = billid.getText().toString();
                                                        // The id text must be a plain integer; the details
                                                        // screen receives it converted back to a string
                                                        // under "Billid".
                                                        Billid = Integer.parseInt(Billid1);

                                                        if(isOnline()){
                                                            Intent iview = new Intent(ViewBill.this, ViewBillDetails.class);
                                                            iview.putExtra("Billid", String.valueOf(Billid));
                                                            startActivity(iview);
                                                            // Finishes this screen, so returning from the
                                                            // details screen does not come back to this
                                                            // instance.
                                                            finish();
                                                        }else{
                                                            alt_Dialog.setMessage("Internet Connection not Available..");
                                                            alt_Dialog.show();
                                                        }
                                                    }
                                                }
                    );


                } catch (JSONException e) {
                    // Unparseable JSON is treated like an empty reply: no rows, the empty text
                    // shown and no Pay button.
                    viewBills.clear();
                    list.setAdapter(null);
                    list.setEmptyView(emptytext);
                    btnPaynow.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                btnPaynow.setVisibility(View.GONE);
                // Replaces the alert built in init with one whose buttons end the process (Close)
                // or relaunch this activity (Retry); later offline checks reuse this replacement.
                alt_Dialog = new AlertDialog.Builder(ViewBill.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent s = new Intent(ViewBill.this, ViewBill.class);
                        startActivity(s);
                        finish();
                    }
                });

                // The alert is shown only while the activity is not finishing, because a dialog
                // cannot be attached to a window that is being torn down.
                if (!ViewBill.this.isFinishing()) {
                    alt_Dialog.show();
                }
            }
        })

        {

            @Override
            public String getBodyContentType() {
                // Declares a JSON body to match what getBody sends, instead of Volley's default
                // form encoding.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Reads yr when the request body is built, so the body carries the year in effect
                // when Volley sends the request.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("userId", String.valueOf(Util.StudentId));
                params.put("year", String.valueOf(yr));
                Log.v("requestpar", String.valueOf(params));

                // The body is a flat JSON object with two string fields, userId and year.
                return new JSONObject(params).toString().getBytes();
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    /**
     * List adapter over parallel arrays, one per bill column; position i reads index i from every
     * array, so all arrays need at least getCount() entries.
     */
    public class CustomAdapter extends BaseAdapter {

        LayoutInflater layoutInflater;
        Context context;

        int count = 0;
        View v;
        ListView list_stud;
        ArrayList<String> Arr_name;
        Integer imgid[];
        Typeface tf;
        TextView txt_care_count;
        ContactDetails.CustomAdapter.ViewHolder holder;
        String[] billFor1;
        String[] billFor11;
        String[] billAmnt1;
        String[] prevBal1;
        String[] amntRec1;
        String[] amntDue1;
        String[] dueDate1;
        LinearLayout lnr_ok;
        String[] billid1;

        Dialog dialog;

        public CustomAdapter(ViewBill context, String[]billFor, String[]billFor11, String[]billAmnt, String[]prevBal,
                             String[]amntRec, String[]amntDue, String[]dueDate, String[]billid)
        {
            this.context = context;
            this.billFor1=billFor;
            this.billFor11=billFor11;
            this.billAmnt1=billAmnt;
            this.prevBal1=prevBal;
            this.amntRec1=amntRec;
            this.amntDue1=amntDue;
            this.dueDate1=dueDate;
            this.billid1=billid;

        }


        @Override
        public int getCount() {
            // Reports one row fewer than the array length, so the last entry is never shown; four
            // entries give three rows.
            return billFor1.length - 1;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            // Each position is given its own view type, so a recycled view is only reused for the
            // same position.
            return billFor1.length-1;
        }

        @Override
        public int getItemViewType(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertview, ViewGroup viewGroup) {
            {
                // Inflates a row only when no recycled view is offered, then rebinds all eight
                // texts, because a recycled view still shows its previous position's values.
                layoutInflater =  LayoutInflater.from(context);
                if (convertview == null) {

                    convertview = layoutInflater.inflate(R.layout.custom_row_for_viewbills_new, viewGroup, false);

                }
                TextView txtbillFor= (TextView) convertview.findViewById(R.id.billFor);
                TextView txtbillFor11= (TextView) convertview.findViewById(R.id.billfor11);
                TextView txtbillAmnt=(TextView)convertview.findViewById(R.id.billAmnt);
                TextView txtprevBal=(TextView)convertview.findViewById(R.id.prevBal);
                TextView txtAmntRec=(TextView)convertview.findViewById(R.id.AmntRecvd);
                TextView txtAmntDue=(TextView)convertview.findViewById(R.id.AmntDueval);
                TextView txtDueDate=(TextView)convertview.findViewById(R.id.DueDate);
                TextView txtbillid=(TextView)convertview.findViewById(R.id.billid);


                txtbillFor.setText(billFor1[i]);
                txtbillFor11.setText(billFor11[i]);
                txtbillAmnt.setText(billAmnt1[i]);
                txtprevBal.setText(prevBal1[i]);
                txtAmntRec.setText(amntRec1[i]);
                txtAmntDue.setText(amntDue1[i]);
                txtDueDate.setText(dueDate1[i]);
                txtbillid.setText(billid1[i]);


                TextView billAmnttext =(TextView)convertview.findViewById(R.id.billAmnttext);
                TextView billfortext=(TextView)convertview.findViewById(R.id.prevBaltext);
                TextView AmntRectext=(TextView)convertview.findViewById(R.id.AmntRecvdtext);
                TextView DueDate=(TextView)convertview.findViewById(R.id.DueDatetext);
                TextView AmntDuetext=(TextView)convertview.findViewById(R.id.AmntDuevaltext);

                // Fonts are reapplied on every bind, loading the asset each time.
                txtbillFor11.setTypeface(Typeface.createFromAsset(getAssets(),"OpenSans-Regular_0.ttf" ));
                txtbillFor.setTypeface(Typeface.createFromAsset(getAssets(),"OpenSans-Semibold.ttf" ));

                Typeface q13 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                billAmnttext.setTypeface(q13);
                billfortext.setTypeface(q13);
                AmntRectext.setTypeface(q13);
                DueDate.setTypeface(q13);
                AmntDuetext.setTypeface(q13);
                txtbillAmnt.setTypeface(q13);
                txtprevBal.setTypeface(q13);
                txtAmntDue.setTypeface(q13);
                txtAmntRec.setTypeface(q13);
                txtDueDate.setTypeface(q13);
                txtbillid.setTypeface(q13);
            }
            return convertview;
        }
        class ViewHolder {
            ImageView icon;
            TextView txt_name;
            TextView txt_code;
            TextView flag;

        }
    }

    @Override
    public void onValueChange(NumberPicker arg0, int arg1, int arg2) {
        // Only logs the new index; the chosen year is read from the picker when OK is pressed.
        Log.i("Value is ", ""+arg2);
    }

}
