/*
 * Shows the student's online payment history from the server in a ListView. On creation, if a
 * network is up, it posts the student id as JSON. It then strips the quoting and backslashes from
 * the reply, parses it as a JSON array and turns each payment into one map that a SimpleAdapter
 * binds to a row. A progress dialog covers the request, and a failed request opens a Close/Retry
 * dialog. A connectivity receiver is active between onResume and onPause and sends the user to the
 * offline splash screen when the active network drops. Back and the toolbar home icon both return
 * to Dashboard.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePayHistory extends Navigation {
    String JsonRes;
    private int counter = 0;
    /**
     * Scratch map for the row being built in the response loop; it is replaced after every add so
     * each History entry keeps its own map.
     */
    HashMap<String, String> map = new HashMap<>();
    /**
     * One map per payment, keyed OrderNo, TrxDate, TrxMonth, TrxID, ApprovalID and Amount. It is
     * never cleared, so rows from a second request would be appended to the first.
     */
    ArrayList<HashMap<String, String>> History = new ArrayList<HashMap<String, String>>();
    private ProgressDialog pDialog;

    private AlertDialog alt_Dialog;
    private Context context;
    private ConnectivityManager connectivityManager;
    private boolean connectivityState;
    private CheckInternet checkInternet;
    ListView list;
    TextView emptytext;
    /**
     * Volley tag attached to the history request, so queued requests can be cancelled by this tag.
     */
    private String tag_json_obj = "jobj_req";
    private String TAG = OnlinePayHistory.class.getSimpleName();

    //for network
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Broadcasts without extras are ignored, so the offline switch only happens for
            // connectivity broadcasts that carry extras.
            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                // The current active network decides, not the network this broadcast reports on.
                if (!isOnline()) {
                    Toast.makeText(ctx, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    // Finishing after starting the offline splash keeps this screen off the back
                    // stack once the network is gone.
                    startActivity(new Intent(OnlinePayHistory.this, SplashScreenActivity_Offline.class));
                    finish();
                }
            }
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21+, so older devices keep the default window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // The progress dialog is created before any request is sent, so showProgressDialog in
        // GetOnlinePaymentHistory always has a dialog to show.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The history layout is inflated into content_frame. That frame must already exist in the
        // view set up by super.onCreate, or addView would be called on null.
        @SuppressLint("WrongViewCast") View view = inflater.inflate(R.layout.viewpayhistory, null,false);
        frameLayout.addView(view);
        // init must run before the online check below, because it creates alt_Dialog, which the
        // offline branch shows.
        init();
        list = findViewById(R.id.viewBill);
        emptytext = findViewById(R.id.txtpayTemp);
        Typeface custom = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        emptytext.setTypeface(custom);
        // The history is fetched only once, here. If the device is offline at creation, the list
        // stays empty and only the error dialog appears.
        if (isOnline()) {

            GetOnlinePaymentHistory();
        } else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
    }


    //To get Toolbar Title
    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        TextView toolbartitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbartitle.setText("Online Payment History");
        Typeface tf = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        toolbartitle.setTypeface(tf);

        ImageView homeImage = (ImageView) toolbar.findViewById(R.id.homeimg);
        homeImage.setVisibility(View.VISIBLE);
        homeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Util.vcard is set to true before going to Dashboard, matching onBackPressed, so
                // both exits leave the same shared state.
                Util.vcard = true;
                Intent i = new Intent(OnlinePayHistory.this, Dashboard.class);
                startActivity(i);
                finish();
            }
        });
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        connectivityState = checkInternet.isConnected(connectivityManager);
        // The single OK dialog built here is reused for the offline messages in onCreate and
        // checkInternetConnection. The error listener replaces it with its own Close/Retry dialog.
        alt_Dialog = new AlertDialog.Builder(OnlinePayHistory.this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    // To check whether phone has Internet or Not
    @Override
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(OnlinePayHistory.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    // To check whether Internet is Connected or not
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
        // Runs when the activity returns from stopped, so a user coming back without a connection
        // sees the error again.
        checkInternetConnection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // counter counts resumes and survives recreation through the "counter" key in the saved
        // state.
        counter++;
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API 5 the framework did not call onBackPressed itself, so the back key is routed
        // there by hand. On newer versions this branch never runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to a fresh Dashboard and finishes this activity, rather than popping
        // the back stack.
        Util.vcard = true;
        Intent intposting = new Intent(OnlinePayHistory.this, Dashboard.class);
        startActivity(intposting);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("counter",counter);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Uses the same "counter" key written in onSaveInstanceState.
        counter = savedInstanceState.getInt("counter");
    }

    /**
     * The isShowing check makes repeated calls harmless; they never stack a second show.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }
    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        hideProgressDialog();
        super.onDestroy();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    /**
     * Posts to APPLICATION_HOST_URL + "/Student/GetOnlinePaymentHistory". On success it fills
     * History and the list, and on a Volley error it swaps alt_Dialog for a Close/Retry dialog.
     * The dialog is hidden first in both listeners.
     */
    private void GetOnlinePaymentHistory()
    {
        showProgressDialog();
        StringRequest postReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL+ "/Student/GetOnlinePaymentHistory",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        hideProgressDialog();
                        String msg = response;
                        // Drops the first and last characters, which removes the surrounding
                        // quotes from a JSON-encoded string. For example, "\"No details are
                        // available.\"" becomes "No details are available.". The reply must be at
                        // least two characters long, or substring throws.
                        String msgg = msg.substring(1, msg.length()-1);
                        // Month label is kept across entries when a date cannot be parsed
                        String yearMonth = null;
                        // The server's no-data message is compared as text. In that case the
                        // adapter is cleared and the empty-text view is shown instead of rows.
                        if(msgg.toString().equalsIgnoreCase("No details are available.")){
                            list.setAdapter(null);
                            list.setEmptyView(emptytext);
                        }else {
                            // Removes every backslash so the escaped inner JSON parses. This also
                            // strips any backslash that belongs inside a field value.
                            String forderNumb = msgg.toString().replaceAll("\\\\", "");
                            Log.v("Response", forderNumb);
                            try {
                                JSONArray jsonArray = new JSONArray(forderNumb.toString());
                                Log.v("Size of Json Array", "" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json_data = jsonArray.getJSONObject(i);
                                    String ordeNumber = json_data.getString("fordernumber").toString().trim();
                                    String trxDate = json_data.getString("paymentDate").toString().trim();
                                    trxDate.split("\\s+");
                                    try {
                                        // The date is expected in the form MM-dd-yyyy HH:mm:ss.
                                        // For example, "03-15-2018 14:05:00" gives trxDate "15"
                                        // and yearMonth "MAR 2018" under an English default
                                        // locale.
                                        SimpleDateFormat mdyFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                                        Date midyear = mdyFormat.parse(trxDate);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(midyear);
                                        Log.v("date of week: ", "" + calendar.get(calendar.DAY_OF_MONTH));

                                        SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
                                        Log.v("month year", sdf.format(midyear).toUpperCase());
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
                                        Log.v("Time in am/pm", sdf1.format(midyear));
                                        trxDate = String.valueOf(calendar.get(calendar.DAY_OF_MONTH));
                                        // If parsing fails, the empty catch leaves trxDate as the
                                        // raw server string. yearMonth keeps the previous row's
                                        // label, or null on the first row.
                                        yearMonth = sdf.format(midyear).toUpperCase();
                                    } catch (Exception e) {
                                    }

                                    // getString throws JSONException when a key is missing. That
                                    // ends the whole loop and shows the toast, and rows added
                                    // before the bad entry stay in History.
                                    String trxId = json_data.getString("trxid").toString().trim();
                                    String approvalId = json_data.getString("approvalId").toString().trim();
                                    String amount = json_data.getString("amount").toString().trim();
                                    map.put("OrderNo",ordeNumber);
                                    map.put("TrxDate",trxDate);
                                    map.put("TrxMonth",yearMonth);
                                    map.put("TrxID",trxId);
                                    map.put("ApprovalID",approvalId);
                                    map.put("Amount",amount);
                                    History.add(map);
                                    // A new map is needed after each add. Reusing the old one
                                    // would make every History entry the same object, showing only
                                    // the last payment.
                                    map = new HashMap<String, String>();
                                    // A new adapter is set on every pass, so the list ends up
                                    // showing all rows after the last iteration. The from and to
                                    // arrays pair by position: OrderNo to orderNo, TrxDate to
                                    // billFor, TrxMonth to billfor11, TrxID to TrxId, ApprovalID
                                    // to ApprovalID and Amount to hisAmount.
                                    list.setAdapter(new SimpleAdapter(OnlinePayHistory.this, History, R.layout.online_payment_history_new, new String[]{"OrderNo","TrxDate","TrxMonth","TrxID","ApprovalID","Amount"}, new int[]{R.id.orderNo,R.id.billFor,R.id.billfor11,R.id.TrxId,R.id.ApprovalID,R.id.hisAmount}) {
                                        @Override
                                        public View getView(int position, View convertView, ViewGroup parent) {
                                            // super.getView has already filled the six mapped text
                                            // views. This override only adds the receipt click and
                                            // fonts, including fonts on the four label views that
                                            // have no data mapping.
                                            View view = super.getView(position, convertView, parent);
                                           final TextView txtDate = (TextView) view.findViewById(R.id.billFor);
                                            final TextView txtmonth = (TextView) view.findViewById(R.id.billfor11);
                                            final TextView txttrxOrder = (TextView)view.findViewById((R.id.orderNo));
                                            final TextView txttrxid = (TextView) view.findViewById(R.id.TrxId);
                                            final TextView txtapproveid = (TextView) view.findViewById(R.id.ApprovalID);
                                            final TextView txtTrxAmnt = (TextView) view.findViewById(R.id.hisAmount);
                                            final TextView txtbillAmnts = (TextView) view.findViewById(R.id.billAmnttext);
                                            final TextView txtpreviousBalace = (TextView) view.findViewById(R.id.prevBaltext);
                                            final TextView txtamntRecvd = (TextView) view.findViewById(R.id.AmntRecvdtext);
                                            final TextView txtamntDue = (TextView) view.findViewById(R.id.AmntDuevaltext);
                                            ImageView imgReceipt = (ImageView) view.findViewById(R.id.receipt);
                                            imgReceipt.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The flag and address go into static Util fields,
                                                    // not into the Intent. They must be written before
                                                    // startActivity, and this screen is finished
                                                    // afterwards.
                                                    Util.OnlinepayHistory = true;
                                                    Util.uInAppURLSaved = "http://portal.example/web/RedirectToPage.aspx?Req=REQUEST_TOKEN_PLACEHOLDER&Page=OnlinepaymentReceipt.aspx?Name=000000&PY=2018?m=hide";
                                                    Intent intent = new Intent(OnlinePayHistory.this, InAppURLActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });
                                            // Typefaces are loaded from assets each time a row is
                                            // bound.
                                            Typeface typefaceamountdate = Typeface.createFromAsset(
                                                    getAssets(),
                                                    "OpenSans-Regular_0.ttf");

                                            txtmonth.setTypeface(typefaceamountdate);
                                            txtDate.setTypeface(Typeface.createFromAsset(getAssets(),"OpenSans-Semibold.ttf"));
                                            Typeface typefaceyears = Typeface.createFromAsset(
                                                    getAssets(),
                                                    "OpenSans-Regular_0.ttf");
                                            txttrxOrder.setTypeface(typefaceyears);
                                            txttrxid.setTypeface(typefaceyears);
                                            txtapproveid.setTypeface(typefaceyears);
                                            txtTrxAmnt.setTypeface(typefaceyears);

                                            Typeface typefaceamount = Typeface.createFromAsset(
                                                    getAssets(),
                                                    "OpenSans-Regular_0.ttf");
                                            txtbillAmnts.setTypeface(typefaceamount);
                                            txtpreviousBalace.setTypeface(typefaceamount);
                                            txtamntRecvd.setTypeface(typefaceamount);
                                            txtamntDue.setTypeface(typefaceamount);

                                            return view;
                                        }
                                    });



                                }
                            } catch (JSONException e) {
                                // A malformed array leaves the list with whatever rows were added
                                // before the failure and tells the user with a toast.
                                e.printStackTrace();
                                Toast.makeText(OnlinePayHistory.this, "Unable to load payment history.", Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();
                        // A fresh dialog replaces the OK dialog from init, so the Close and Retry
                        // buttons do not mix with the earlier OK button.
                        alt_Dialog = new AlertDialog.Builder(OnlinePayHistory.this).create();

                        // Setting Dialog Title
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        // Setting Dialog Message
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);

                        alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Close ends the whole process, not just this activity.
                                System.exit(0);
                            }
                        });

                        alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry restarts this activity and finishes the current one, so
                                // the request runs again from onCreate with a fresh History.
                                Intent intent = new Intent(OnlinePayHistory.this, OnlinePayHistory.class);
                                OnlinePayHistory.this.startActivity(intent);
                                OnlinePayHistory.this.finish();
                            }
                        });

                        // Showing a dialog on an activity that is already finishing would fail
                        // with a bad window token, so the dialog is skipped if the user has left.
                        if(!OnlinePayHistory.this.isFinishing())
                        {
                            //show dialog
                            alt_Dialog.show();
                        }
                    }
                }) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                // Despite its name, this map is the request body, not the headers. It produces
                // JSON like {"userId":"<StudentId>"}.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("userId", String.valueOf(Util.StudentId));

                Log.v("requestpar", String.valueOf(headers));
                JSONObject par = new JSONObject(headers);

                // String.getBytes uses the platform default charset, which is UTF-8 on Android and
                // so matches the charset declared in getBodyContentType.
                return par.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Overriding the content type makes Volley send the body as JSON instead of its
                // default form encoding.
                return "application/json; charset=utf-8";
            }

        };

        // The request runs asynchronously on the shared queue, and both listeners are called back
        // on the main thread. That lets them touch the views and dialogs directly.
        AppController.getInstance().addToRequestQueue(postReq, tag_json_obj);

    }
}
