/*
 * Shows the student's assignments from the past week as a list, and each one's full details in a
 * dialog when tapped. onCreate builds the screen and works out the seven-day date window. When a
 * network is up, it posts that window with the student id to the server. The response listener
 * parses the "Table" rows into parallel arrays held in fields, gives the per-assignment ones to
 * HomeWorkAdapter and keeps all of them for the click handler, which reads the same fields by list
 * position. A connectivity receiver, registered between onResume and onPause, leaves for the
 * offline splash screen when the network drops, and onResume sends the user to the splash screen
 * when no student is selected.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeWork extends Navigation {
    ListView list;
    TextView emptytext;
    private Context context;
    Dialog dialog;
    ImageButton viewDetails;
    String JsonRes;
    /**
     * Parallel arrays filled by GetStudentHomework. Assignment_Id1 and questions1 have one entry
     * per server row. Assignment_Id_new1, Assign_date1, Target_date1, SubjectName1 and
     * Description1 have one entry per list entry and are filled only below the adapter's count, so
     * the slots after it stay null.
     */
    String[] questions1, staff_name1, Assignment_Id1, Assignment_Id_new1, Assign_date1,
            Target_date1, SubjectName1, Description1;
    /**
     * Request window in MM/dd/yyyy, set in onCreate before the request is built and read only when
     * Volley asks for the body.
     */
    String toDate, fromDate;
    StringBuffer Que = new StringBuffer();
    HashMap<String, String> map = new HashMap<>();
    HashMap<String, String> map_new = new HashMap<>();
    ArrayList<String> DATA = new ArrayList();
    ArrayList<HashMap<String, String>> homeWork = new ArrayList<>();

    private int size;
    HomeWorkAdapter adapter;
    private ProgressDialog pDialog;
    private String tag_json_obj = "jobj_req";
    private CheckInternet checkInternet;
    private ConnectivityManager connectivityManager;
    private AlertDialog alt_Dialog;
    private boolean connectivityState;
    private String TAG = HomeWork.class.getSimpleName();
    /**
     * Incremented on every onResume and carried across recreation through the saved-instance
     * bundle.
     */
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The translucent status flag is cleared so that the colour set by setStatusBarColor shows
        // on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // Not cancelable, so the user can't dismiss it while the homework request is in flight;
        // both Volley listeners and onDestroy dismiss it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        // Puts view_assign into content_frame, so the ids looked up further down (viewAssign,
        // emptytext) exist only after this step.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.view_assign, null, false);
        frameLayout.addView(rowView);

        // Must run before the online check below, because it creates alt_Dialog, which the offline
        // branch shows.
        init();

        list = (ListView) findViewById(R.id.viewAssign);
        emptytext = (TextView) findViewById(R.id.emptytext);
        Typeface type = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        emptytext.setTypeface(type);

        //calendar settings

        try {
            // Today is formatted and parsed back, which drops the time of day, then reformatted
            // with MM/dd/yyyy for toDate. fromDate is the current moment moved back seven days in
            // the same pattern. Any exception is swallowed and leaves both dates null.
            SimpleDateFormat toDateformat = new SimpleDateFormat("MMMM/dd/yyyy");
            Date curDate = new Date();

            Calendar cal1 = Calendar.getInstance();
            //Formatting the current date to string
            String curDateStr = toDateformat.format(curDate);

            Date startDate1 = toDateformat.parse(curDateStr);
            toDateformat.applyPattern("MM/dd/yyyy");
            toDate = toDateformat.format(startDate1);
            //Going back seven days
            cal1.add(Calendar.DATE, -7);
            //Getting that date as a string
            fromDate = toDateformat.format(cal1.getTime());


        } catch (Exception e) {
        }

        // The request is sent once here; when offline the list stays empty and only the error
        // dialog appears.
        if (isOnline()) {
            GetStudentHomework();
        } else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }


        // The tapped position indexes the per-entry arrays directly, because the adapter row at a
        // position was built from entry m of the same value in the response parser.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Dialog dialog = new Dialog(HomeWork.this, R.style.DialogTheme);
                dialog.setContentView(R.layout.view_assignment_new);
                // With cancel and outside touch disabled, the OK button is the only way to close
                // this dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
                wlp.copyFrom(dialog.getWindow().getAttributes());
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                final TextView dateforAssignment = (TextView) dialog.findViewById(R.id.date_target);
                TextView SubjectAssignment = (TextView) dialog.findViewById(R.id.subject_assignment);
                TextView Discription = (TextView) dialog.findViewById(R.id.discription);
                TextView viewQue = (TextView) dialog.findViewById(R.id.viewQue);

                TextView billAmount = (TextView) dialog.findViewById(R.id.billAmnttext);
                TextView prevBalance = (TextView) dialog.findViewById(R.id.prevBaltext);
                TextView Amntrecvd = (TextView) dialog.findViewById(R.id.AmntRecvdtext);
                TextView DueDate = (TextView) dialog.findViewById(R.id.DueDatetext);
                TextView totalAmount = (TextView) dialog.findViewById(R.id.billFor);
                TextView totalAmount1 = (TextView) dialog.findViewById(R.id.billfor11);
                Button btnOK = (Button) dialog.findViewById(R.id.btnOK);

                Typeface copy_rights_get = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                totalAmount1.setTypeface(copy_rights_get);

                Typeface date_forget = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
                totalAmount.setTypeface(date_forget);

                Typeface assignMonth = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                dateforAssignment.setTypeface(assignMonth);
                SubjectAssignment.setTypeface(assignMonth);
                Discription.setTypeface(assignMonth);
                viewQue.setTypeface(assignMonth);


                Typeface prev_bill_balnce = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                billAmount.setTypeface(prev_bill_balnce);
                prevBalance.setTypeface(prev_bill_balnce);
                Amntrecvd.setTypeface(prev_bill_balnce);
                DueDate.setTypeface(prev_bill_balnce);

                // Collect every question row that belongs to the selected assignment
                String Question = "";
                // Questions are numbered from 1 within the selected assignment. Example: rows with
                // ids A, A, B and a tap on position 0 give "Q1: ..." and "Q2: ..." from rows 0 and
                // 1. The scan covers all rows, so rows with the selected id that are not next to
                // each other in the response are also collected.
                int i = 1;
                for (int x = 0; x < Assignment_Id1.length; x++) {
                    String selectedId = Assignment_Id_new1[position];
                    String ID = Assignment_Id1[x];
                    if (Assignment_Id1[x].equals(selectedId)) {
                        String Ques = "Q" + i + ": " + questions1[x] + "\n";

                        Question = Question + Ques;
                        i = i + 1;
                    }

                }

                // The assign date is shown as a bare day number in one view and as uppercased "MMM
                // yyyy" text in the other. Text that does not parse as MM/dd/yyyy is shown raw,
                // with an empty month line.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                Date asignDate = null;
                try {
                    asignDate = dateFormat.parse(String.valueOf(Assign_date1[position]));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (asignDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(asignDate);
                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    Log.v("date of week: ", "" + dayOfMonth);

                    SimpleDateFormat emp_working_date_format = new SimpleDateFormat("MMM yyyy");
                    Log.v("month year", emp_working_date_format.format(asignDate).toUpperCase());

                    SimpleDateFormat timeFormate = new SimpleDateFormat("hh:mm a");
                    Log.v("Time in am/pm", timeFormate.format(asignDate));

                    totalAmount.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

                    totalAmount1.setText(emp_working_date_format.format(asignDate).toUpperCase());
                } else {
                    totalAmount.setText(Assign_date1[position]);
                    totalAmount1.setText("");
                }

                // target date
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                Date date = null;
                try {
                    date = format.parse(String.valueOf(Target_date1[position]));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The target date goes into a single view as day number, a space and uppercased
                // month-year; text that doesn't parse is shown raw.
                if (date != null) {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(date);
                    int dayOfMonth1 = calendar1.get(Calendar.DAY_OF_MONTH);
                    Log.v("date of week: ", "" + dayOfMonth1);

                    SimpleDateFormat working_date_format = new SimpleDateFormat("MMM yyyy");
                    Log.v("month year", working_date_format.format(date).toUpperCase());

                    SimpleDateFormat timeForm = new SimpleDateFormat("hh:mm a");
                    Log.v("Time in am/pm", timeForm.format(date));

                    dateforAssignment.setText(String.valueOf(calendar1.get(Calendar.DAY_OF_MONTH)) + " " + working_date_format.format(date).toUpperCase());
                } else {
                    dateforAssignment.setText(Target_date1[position]);
                }

                SubjectAssignment.setText(SubjectName1[position]);
                Discription.setText(Description1[position]);
                viewQue.setText(Question);

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                // Width and height are applied after show(), overriding the size the dialog window
                // was shown with.
                dialog.getWindow().setAttributes(wlp);
            }
        });
    }

    /**
     * Sets the toolbar title and home button, and builds the error dialog that onCreate shows when
     * offline.
     */
    private void init(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final TextView tvToolbarTitle = (TextView) toolbar
                .findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText("Assignment");
        Typeface date_for_get1 = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        tvToolbarTitle.setTypeface(date_for_get1);
        final ImageView homeImg = (ImageView) toolbar
                .findViewById(R.id.homeimg);
        homeImg.setVisibility(View.VISIBLE);
        homeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exit as onBackPressed: Util.vcard is set, Dashboard is opened and this
                // activity is finished.
                Util.vcard = true;
                Intent intent = new Intent(HomeWork.this, Dashboard.class);
                startActivity(intent);
                finish();
            }
        });
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        connectivityState = checkInternet.isConnected(connectivityManager);
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }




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

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume; unregistering a receiver that isn't registered
        // throws, so the two must stay together.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        counter++;

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on every resume, so connection loss is watched only while this screen is in
        // the foreground.
        this.registerReceiver(networkReceiver, intentFilter);

        // A selected student id that is null or empty sends the user back to the splash screen and
        // closes this activity.
        if (Util.selectedstudentid == null) {


            Intent intent = new Intent(this, SplashScreenActivity.class);
            startActivity(intent);
            finish();
        } else if (Util.selectedstudentid.isEmpty()) {

            Intent intent = new Intent(this, SplashScreenActivity.class);
            startActivity(intent);
            finish();

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is routed by hand only below API level 5; on later levels the framework
        // calls onBackPressed itself.
        if (Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // Back never returns to the previous screen; it always opens Dashboard with Util.vcard set
        // and closes this one.
        Util.vcard = true;
        Intent intent = new Intent(HomeWork.this, Dashboard.class);
        startActivity(intent);
        finish();

    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("counter", counter);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        counter = savedInstanceState.getInt("counter");
    }


    private void showProgressDialog() {
        // The isShowing guards keep repeated show or hide calls from acting twice on the same
        // dialog.
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // A progress dialog still showing when the activity is destroyed mid-request would leak
        // its window, so it is dismissed first.
        hideProgressDialog();
        super.onDestroy();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();

        }
    }
    /**
     * A connectivity broadcast whose network info is missing or not CONNECTED, while no other
     * network is active, moves the user to the offline splash screen and closes this one.
     * Broadcasts without extras are ignored.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {



            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if ((ni == null || ni.getState() != NetworkInfo.State.CONNECTED) && !isOnline()) {
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    Intent intent1 = new Intent(HomeWork.this, SplashScreenActivity_Offline.class);
                    startActivity(intent1);
                    finish();

                }
            }

        }
    };

    /**
     * Posts the student id and date window as a JSON body and fills the list from the reply. The
     * progress dialog shown here is dismissed in both the success listener and the error listener.
     */
    private void GetStudentHomework() {

        showProgressDialog();
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL+"/Student/GetStudentHomework",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, response.toString());
                        hideProgressDialog();

                        // The server may answer with plain text instead of JSON when there is
                        // nothing to show; both that message and a single space show the
                        // empty-state text.
                        if (response.toString().equalsIgnoreCase("No details are available.") || response.toString().equalsIgnoreCase(" ")) {
                            list.setAdapter(null);
                            emptytext.setVisibility(View.VISIBLE);
                            list.setEmptyView(emptytext);
                        } else {
                            emptytext.setVisibility(View.GONE);
                            list.setVisibility(View.VISIBLE);
                            // Parsing json object response
                            // response will be a json object

                            String stringJson = response.toString();
                            Log.v("Response", stringJson);

                            try {
                                JSONArray jsonArray;

                                // Expects an object whose "Table" array holds one row per
                                // question. A missing key or field throws JSONException and falls
                                // through to the "Result" check below.
                                JSONObject jObj = new JSONObject(stringJson.toString());
                                jsonArray = jObj.getJSONArray("Table");

                                int DataSize = jsonArray.length();
                                Log.v("Size of Json Array", "" + DataSize);

                                String[] Assignment_Id_new = new String[DataSize];
                                String[] Assignment_Id = new String[DataSize];
                                String[] Assign_date = new String[DataSize];
                                String[] Target_date = new String[DataSize];
                                String[] SubjectName = new String[DataSize];
                                String[] Description = new String[DataSize];
                                String[] questions = new String[DataSize];


                                // The fields are replaced with fresh arrays before parsing, so
                                // values from an earlier response are not mixed with this one.
                                // They are pointed at the local arrays only after the adapter is
                                // set.
                                Assignment_Id_new1 = new String[DataSize];
                                Assignment_Id1 = new String[DataSize];
                                Assign_date1 = new String[DataSize];
                                Target_date1 = new String[DataSize];
                                SubjectName1 = new String[DataSize];
                                Description1 = new String[DataSize];
                                questions1 = new String[DataSize];
                                if (jsonArray != null) {
                                    // One list entry per run of rows sharing the same assignment id
                                    int k = 0;
                                    int m = 0;
                                    // manyid holds the previous row's id and starts null, so the
                                    // first row always starts an entry. Example: ids A, A, B fill
                                    // Assignment_Id with A, A, B, fill Assignment_Id_new with A, B
                                    // and leave m at 2. Date, subject and description come from
                                    // the first row of each run.
                                    String manyid = null;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject eachAssignment = jsonArray.getJSONObject(i);
                                        Assignment_Id[k] = eachAssignment.getString("Assignment_Id").toString().trim();
                                        if (!Assignment_Id[k].equals(manyid)) {
                                            Assignment_Id_new[m] = eachAssignment.getString("Assignment_Id").toString().trim();
                                            Assign_date[m] = eachAssignment.getString("Assign_date").toString().trim();
                                            Target_date[m] = eachAssignment.getString("Target_date").toString().trim();
                                            SubjectName[m] = eachAssignment.getString("SubjectName").toString().trim();
                                            Description[m] = eachAssignment.getString("Description").toString().trim();

                                            manyid = Assignment_Id[k];
                                            m = m + 1;
                                        }
                                        k = k + 1;
                                    }
                                    k = 0;
                                    // The second pass keeps every row's questions text, indexed by
                                    // row like Assignment_Id, so the click handler can match
                                    // questions to an entry by id.
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject eachAssignment = jsonArray.getJSONObject(j);
                                        questions[k] = eachAssignment.getString("questions").toString().trim();
                                        k = k + 1;

                                    }

                                    // m, not the row count, is passed as the item count, so the
                                    // adapter never reads the null slots at the end of the
                                    // per-entry arrays.
                                    adapter = new HomeWorkAdapter(HomeWork.this, Assignment_Id_new, Assign_date, Target_date,SubjectName, m);
                                    list.setAdapter(adapter);
                                    Assignment_Id_new1 = Assignment_Id_new;
                                    Assignment_Id1 = Assignment_Id;
                                    Assign_date1 = Assign_date;
                                    Target_date1 = Target_date;
                                    SubjectName1 = SubjectName;
                                    Description1 = Description;
                                    questions1 = questions;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                                // No "Table" array: look for an acknowledgement in "Result"
                                try {
                                    // Fallback for replies without "Table". Only the last row's
                                    // "ack" in "Result" is kept, and only the no-details message
                                    // changes the screen; any other reply or failure leaves the
                                    // list as it is.
                                    String stringJson1 = response.toString();

                                    JSONArray jsonArray1;

                                    JSONObject jObj1 = new JSONObject(stringJson1.toString());
                                    jsonArray1 = jObj1.getJSONArray("Result");
                                    int length = jsonArray1.length();
                                    String ack = "";
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        JSONObject eachRow = jsonArray1.getJSONObject(i);
                                        ack = eachRow.getString("ack").toString().trim();
                                    }


                                    if (ack.equalsIgnoreCase("No details are available.")) {
                                        list.setAdapter(null);
                                        emptytext.setVisibility(View.VISIBLE);
                                        list.setEmptyView(emptytext);
                                    }
                                } catch (Exception es) {

                                }
                            }

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // A new dialog replaces the one from init. Close ends the whole process. Retry
                // starts a fresh instance of this activity, which works out the dates again and
                // resends the request.
                alt_Dialog = new AlertDialog.Builder(HomeWork.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        Intent intent = new Intent(HomeWork.this, HomeWork.class);
                        startActivity(intent);
                        finish();


                    }
                });

                // Showing a dialog for an activity that is already finishing can throw, so in that
                // case the dialog is skipped.
                if (!isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("userId", String.valueOf(Util.StudentId));
                params.put("fromDate", fromDate);
                params.put("toDate", toDate);

                Log.v("requestpar", String.valueOf(params));

                return new JSONObject(params).toString().getBytes();
            }
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };
        // Sent through the app-wide request queue under a fixed tag.
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
    }

}
