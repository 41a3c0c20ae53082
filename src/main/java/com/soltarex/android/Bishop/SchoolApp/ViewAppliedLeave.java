/*
 * Loads the leave applications of the selected student from the server and lists them in a
 * RecyclerView. onResume registers a connectivity receiver, which onPause unregisters. It then
 * checks that Util.selectedstudentid is set and calls checkInternetConnection, which either shows
 * an error dialog or calls ViewApplyLeaveList. That method posts a JSON body through the shared
 * Volley queue, unwraps and unescapes the reply, parses it into LeavesModel rows in leavesList,
 * and hands them to ViewApplyLeaveListAdapter. Swipe-to-refresh and onRestart repeat the fetch,
 * and the error dialog's Retry relaunches the screen, while back and the toolbar home icon return
 * to Dashboard.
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
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class never calls setContentView, so the superclass's onCreate must already have set a
 * layout containing content_frame before this layout is inflated into it.
 */
public class ViewAppliedLeave extends Navigation {
     Intent fromListOfChildren;
     int StudentId;
    Toolbar toolbar;
    TextView toolbarTitle;
    RecyclerView listOfLeaves;
    ViewApplyLeaveListAdapter viewApplyLeaveListAdapter;
    /**
     * Incremented on every onResume and carried across activity recreation through the saved
     * instance state under the key "counter".
     */
    int counter = 0;
    private ProgressDialog pDialog;
    /**
     * The same list instance is given to the adapter, so clearing and refilling it in the response
     * handler changes what the adapter shows once it is notified.
     */
    private ArrayList<LeavesModel> leavesList = new ArrayList<LeavesModel>();
    Dialog dialog;
    SwipeRefreshLayout swipe;
    TextView textMessageTemp;
    private String tag_json_obj = "jobj_req";
    private String TAG = ViewAppliedLeave.class.getSimpleName();
    private Context context;
    private CheckInternet checkInternet;
    private android.app.AlertDialog alt_Dialog;
    private ConnectivityManager connectivityManager;
    private boolean connectivityState;
    /**
     * Registered for CONNECTIVITY_ACTION in onResume and unregistered in onPause; the two calls
     * must stay paired, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);

                // A state other than CONNECTED sends the user to offline mode only when no active
                // network is connected. Broadcasts without extras are ignored.
                if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                } else if (!isOnline()) {
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    // The offline splash is started and this screen finished, so back does not
                    // return to a list that can no longer refresh.
                    startActivity(new Intent(ViewAppliedLeave.this, SplashScreenActivity_Offline.class));
                    ViewAppliedLeave.this.finish();

                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        {
            // Balances the registerReceiver call in onResume, so each resume and pause cycle
            // registers and unregisters exactly once.
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One non-cancellable dialog is reused for every request; showProgressDialog and
        // hideProgressDialog toggle it, so the user waits for either the response or the error
        // callback.
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        FrameLayout parentView = (FrameLayout) findViewById(R.id.content_frame);
        // Attach your child activity layout content to the parent
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View childActivityLayout = inflater.inflate(R.layout.view_apply_for_leave_activity, null, false);
        parentView.addView(childActivityLayout);
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout)parentView.findViewById(R.id.swipeRefresh);
        swipe.setColorSchemeResources(R.color.swipeblue, R.color.swipebluelight, R.color.swipegreen,
                R.color.swipegreenlight);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe.setRefreshing(true);
                // A refresh resets the shared scroll position to the top before fetching again.
                Util.selectedscrollposition = 0;
                checkInternetConnection();
                // The spinner is cleared after a fixed 3000 ms, whether or not the request has
                // finished by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        // init must run before any checkInternetConnection call, because that method uses
        // checkInternet, connectivityManager and alt_Dialog; onResume always follows onCreate, so
        // this order holds.
        init();

        this.getTitle();

        // Toolbar setup sits in a try block, so a missing view or font asset only prints a stack
        // trace instead of stopping the screen.
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText("Applied leaves");
            toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));
            Toolbar tool=(Toolbar)findViewById(R.id.toolbar);
            ImageView home=tool.findViewById(R.id.homeimg);
            home.setVisibility(View.VISIBLE);
            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the same Util.vcard flag as onBackPressed before returning to
                    // Dashboard, but leaves Util.onpause alone.
                    Util.vcard=true;
                    startActivity(new Intent(ViewAppliedLeave.this,Dashboard.class));
                    ViewAppliedLeave.this.finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports itself available and
        // connected; the receiver uses this to decide whether to go offline.
        if (netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);
        int mNumber = counter;
        outState.putInt("counter", mNumber);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getInt returns 0 when the key is absent, so counter restarts from zero in that case.
        int mNumber = savedInstanceState.getInt("counter");
        counter = mNumber;
    }


    private void init() {

        //Storing student id in integer variable
        StudentId = Util.StudentId;
        textMessageTemp= (TextView) findViewById(R.id.txtMsgTemp);
        listOfLeaves = (RecyclerView) findViewById(R.id.listOfLeaves);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        listOfLeaves.setLayoutManager(layoutManager);
        listOfLeaves.setItemAnimator(new DefaultItemAnimator());
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        // This dialog with a single OK button is the one shown when checkInternetConnection finds
        // no connection, until the error callback replaces it.
        alt_Dialog = new android.app.AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void checkInternetConnection() {
        // Every fetch passes through here; the request is sent only when CheckInternet reports a
        // connection for the stored ConnectivityManager.
        connectivityState = checkInternet.isConnected(connectivityManager);

        if (connectivityState) {
            ViewApplyLeaveList();
        } else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Android calls onResume right after onRestart, and onResume also calls
        // checkInternetConnection, so coming back from the stopped state runs this check twice.
        checkInternetConnection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        counter++;

        // The receiver is registered before the student check, so onPause still has a registration
        // to undo even when this screen finishes at once.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
        // A null or empty selected student id sends the user to SplashScreenActivity and finishes
        // this screen, without making a request.
        if(Util.selectedstudentid==null){
            startActivity(new Intent(this,SplashScreenActivity.class));
            this.finish();
        }
        else if(Util.selectedstudentid.isEmpty()){
            startActivity(new Intent(this,SplashScreenActivity.class));
            this.finish();
        }
        else {
            checkInternetConnection();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This branch runs only on API levels below 5; on later versions the framework routes the
        // back key to onBackPressed itself.
        if ((Build.VERSION.SDK_INT < 5)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Util.onpause=true;
        Util.vcard=true;
        Intent intent = new Intent(ViewAppliedLeave.this, Dashboard.class);
        startActivity(intent);
        ViewAppliedLeave.this.finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before destruction avoids a leaked window when the activity ends
        // while a request is still loading.
        hideProgressDialog();
        super.onDestroy();
    }

    private void showProgressDialog() {
        // Both helpers check the current state first, so repeated show or hide calls have no
        // further effect.
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    //View Apply leave list
    private void ViewApplyLeaveList() {
        showProgressDialog();
        // Volley delivers both listeners on the main thread, so they update the views directly.
        StringRequest strReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Student/ApplyForStudentLeave", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, response);
                hideProgressDialog();
                leavesList.clear();
                // The reply is a JSON string literal, so its first and last characters (the
                // enclosing quotes) are dropped; for example "[{…}]" becomes [{…}].
                String res = response.substring(1, response.length() - 1);
                // The server sends this sentinel text instead of an array when nothing exists;
                // only this case shows the "not found" message.
                if (res.toString().equalsIgnoreCase("No details are available.")) {
                    listOfLeaves.setVisibility(View.GONE);
                    textMessageTemp.setVisibility(View.VISIBLE);
                    textMessageTemp.setText("Applied leaves not found");
                } else {
                    listOfLeaves.setVisibility(View.VISIBLE);
                    textMessageTemp.setVisibility(View.GONE);
                    String res0;
                    //Remove \\r\\n
                    res0 = res.toString().replace("\\\\r\\\\n", "");
                    Log.d("responsee0", res0);
                    //Change newline \\n to \n
                    String res1;
                    res1 = res0.replace("\\\\n", "\n");
                    Log.d("responsee1", res1);
                    //Replace \\\" with ''
                    String res2;
                    // The specific sequences must be handled before the blanket removal below;
                    // otherwise an escaped newline would lose only its backslashes and leave a
                    // stray n.
                    res2 = res1.replace("\\\\\\\"", "''");
                    Log.d("responsee2", res2);
                    //Remove remaining backslashes
                    String res3;
                    // replaceAll takes a regular expression, so the four-backslash Java literal
                    // matches one backslash; removing them turns inner \" back into plain quotes
                    // that JSONArray can parse.
                    res3 = res2.replaceAll("\\\\", "");
                    Log.d("responsee3", res3);

                    try {
                        // getString throws on any missing key, which aborts the whole loop into
                        // the outer catch; rows added before that point stay in leavesList.
                        JSONArray jsonarray = new JSONArray(res3.toString());
                        int jsonSize = jsonarray.length();
                        Log.v("Size of Json Array", "" + jsonSize);
                        for (int i = 0; i < jsonSize; i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            String ApplyLeaveID = jsonobject.getString("ApplyLeaveID");
                            String ReferenceNo = jsonobject.getString("ReferenceNo");
                            String UserID = jsonobject.getString("UserID");
                            String FromDate = jsonobject.getString("FromDate");
                            String ToDate = jsonobject.getString("ToDate");
                            String Title = jsonobject.getString("Title");
                            String Reason = jsonobject.getString("Reason");
                            String Status = jsonobject.getString("Status");
                            String ShowFlag = jsonobject.getString("ShowFlag");
                            String IsAttachment = jsonobject.getString("IsAttachment");
                            String AttachmentName = jsonobject.getString("AttachmentName");
                            String AttachmentURL = jsonobject.getString("AttachmentURL");
                            String CreatedOn = jsonobject.getString("CreatedOn");
                            String Ack = jsonobject.getString("ack");
                            String HTMLLetter = jsonobject.getString("HTMLLetter");

                            int dd = 0;
                            String mon="";
                            String time="";
                            String dd1="";
                            String tod="";

                            try {
                                // An empty CreatedOn keeps the defaults, so the row shows day 0
                                // and blank month, time, from and to.
                                if (!CreatedOn.equalsIgnoreCase("")) {

                                    // SimpleDateFormat.parse reads only a matching prefix, so
                                    // trailing text such as an AM/PM marker after the seconds does
                                    // not cause a failure here.
                                    Date date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US).parse(CreatedOn);
                                    Calendar mCal = Calendar.getInstance();
                                    mCal.setTime(date);

                                    SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy", Locale.US);
                                    Log.v("month year", sdf.format(date).toUpperCase());


                                    SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a", Locale.US);
                                    Log.v("Time in am/pm",sdf2.format(date));

                                    // dd is the day of the month, and mon is the abbreviated US
                                    // month name and year, upper-cased by the line below.
                                    dd = mCal.get(Calendar.DAY_OF_MONTH);

                                    mon = sdf.format(date).toUpperCase();

                                    // time joins the second and third space-separated tokens, so
                                    // CreatedOn needs at least three tokens (date, clock time and
                                    // a marker such as PM); with fewer, indexing throws.
                                    String timeOfLeave[]=CreatedOn.split(" ");
                                    try {
                                        time= timeOfLeave[1]+" "+timeOfLeave[2];
                                        // Only the part before the first space of FromDate and
                                        // ToDate is kept, dropping any time of day.
                                        dd1=FromDate.split(" ")[0];
                                        tod=ToDate.split(" ")[0];

                                    }catch (Exception e){
                                        Log.v("Exception", e.getMessage());
                                        // The inner catch blanks every derived field, including dd
                                        // and mon that were already computed, so a row never shows
                                        // a partly derived date.
                                        dd = 0;
                                        mon = "";
                                        time = "";
                                        dd1 = "";
                                        tod = "";
                                    }

                                }
                            } catch (Exception e) {
                                Log.v("Exception", e.getMessage());
                                dd = 0;
                                mon = "";
                                time = "";
                                dd1 = "";
                                tod = "";
                            }

                            // The trimmed dd1 and tod are passed rather than the raw FromDate and
                            // ToDate strings.
                            LeavesModel leave = new LeavesModel(dd, mon,time,ApplyLeaveID,ReferenceNo,UserID,dd1,Title,tod,Reason,Status,ShowFlag,IsAttachment,AttachmentName,AttachmentURL,Ack,CreatedOn,HTMLLetter);
                            leavesList.add(leave);

                        }
                        if (!leavesList.isEmpty()) {
                            Log.e("Size", " " + leavesList.size());
                            // A new adapter is built on every successful load, replacing any
                            // earlier one.
                            viewApplyLeaveListAdapter = new ViewApplyLeaveListAdapter(ViewAppliedLeave.this, leavesList);
                            listOfLeaves.setAdapter(viewApplyLeaveListAdapter);
                            viewApplyLeaveListAdapter.notifyDataSetChanged();

                        } else {
                            Log.v("Exception", "Exception");
                            if (viewApplyLeaveListAdapter != null) {
                                viewApplyLeaveListAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (viewApplyLeaveListAdapter != null) {
                            viewApplyLeaveListAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(ViewAppliedLeave.this, "Please try again", Toast.LENGTH_SHORT).show();
                    }


                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // Reassigning the shared field means a later no-connection message in
                // checkInternetConnection reuses this dialog, with its Close and Retry buttons,
                // instead of the OK dialog from init.
                alt_Dialog = new android.app.AlertDialog.Builder(ViewAppliedLeave.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new
                        DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Close ends the whole process, not just this screen.
                                System.exit(0);
                            }
                        });
                alt_Dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Retry starts a fresh instance and finishes this one; the new instance
                        // fetches again from onResume.
                        Intent intent = new Intent(ViewAppliedLeave.this, ViewAppliedLeave.class);
                        startActivity(intent);
                        ViewAppliedLeave.this.finish();
                    }
                });
                // A dialog shown on a finishing activity can fail with a bad window token, so the
                // dialog is skipped in that case.
                if (!isFinishing()) {

                    alt_Dialog.show();
                }

            }
        }
        ) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("code", Util.selectedstudentid);
                params.put("command", "ViewApplyForleave");
                Log.v("requestpar", String.valueOf(params));
                JSONObject jsonObject = new JSONObject(params);
                return jsonObject.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

}
