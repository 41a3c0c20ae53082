/*
 * Shows the school exam timetable for the academic year: onCreate builds the screen and, when
 * online, calls GetExam, which posts the student code and year, fills the parallel examid/examname
 * arrays and selects the first exam. GetExam then calls GetExamSchedule, which posts the same
 * values plus the selected exam id held in the static code field and turns each returned row into
 * a ListView item. The button opens a small picker over examname; choosing an entry sets code and
 * fetches the schedule again. A connectivity receiver registered in onResume and removed in
 * onPause sends the user to the offline splash when the network drops, and alt_Dialog and pDialog
 * are shared by every request path.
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************************************
 * File Name ExamSchedule.java
 *
 * Description
 * <p/>
 * This class displays the Exam Schedule
 *****************************************************************************/
public class ExamSchedule extends Navigation {

    /**
     * onCreate fills these from the current calendar, then replaces year with Util.Ayear; year is
     * what both request bodies send as "year".
     */
    Calendar cal;
    int year, month, day;
    /**
     * Id of the selected exam
     *******************************************************/
    static int code = 0;
    /**
     * Number of exams loaded
     *********************************************/
    static int height = 0;
    /**
     * Built in onCreate as a non-cancelable "Loading..." dialog; the show and hide helpers check
     * for null and the current state, so repeated calls do nothing extra.
     */
    private ProgressDialog pDialog;

    /**
     * btn shows the name of the selected exam and opens the exam picker when tapped;
     * txtDailyOrderTemp is the placeholder shown in place of the list when GetExam gets the
     * server's empty-result sentence.
     */
    Button btn;
    TextView textview, txtDailyOrderTemp;
    /**
     * List View
     *******************************************************************/
    ListView lv;
    /**
     * Linear Layout
     *************************************************************/
    LinearLayout linear;
    /**
     * Alert Dialog
     ***************************************************************/
    private AlertDialog alt_Dialog;
    /**
     * Tag passed with every request added to the AppController queue, for both GetExam and
     * GetExamSchedule.
     */
    private String tag_json_obj = "jobj_req";
    private String TAG = ExamSchedule.class.getSimpleName();
    Context context;
    /**
     * Set at the end of onCreate; checkInternetConnection reads them, so it must not run before
     * onCreate has finished.
     */
    private ConnectivityManager connectivityManager;
    private CheckInternet checkInternet;
    private boolean connectivityState;
    String JsonRes;
    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so onReceive runs once right after registration
     * with the current state. When no active network is connected, it sends the user to the offline
     * splash screen and closes this screen.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the broadcast carries extras; the decision itself comes from
            // isOnline, which queries the current active network rather than the NetworkInfo in
            // the extra.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                NetworkInfo info = (NetworkInfo) extras.get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (!isOnline()) {
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    // finish removes this screen from the back stack, so Back from the offline
                    // splash does not come back here.
                    Intent intentnetwork = new Intent(ExamSchedule.this, SplashScreenActivity_Offline.class);
                    startActivity(intentnetwork);
                    finish();
                }
            }
        }
    };
    /**
     * Ids of the available exams
     ***********************************************************/
    String[] examid;

    /**
     * Names of the available exams
     ********************************************************/
    String[] examname;

    /**
     * Returns true only when an active network exists and reports connected-or-connecting,
     * available and connected; with no active network, netInfo is null and the result is false.
     */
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

    /**
     * Shows the shared alt_Dialog when CheckInternet reports no connection; once a request error
     * has replaced alt_Dialog, the message appears in that Close/Retry dialog instead.
     */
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
    protected void onResume() {
        super.onResume();
        // When Util.Ref_id is 0, this screen hands over to SplashScreenActivity and finishes. The
        // receiver is registered either way, since onPause unregisters it.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
        // Util.Ref_id is also what both request bodies send as "code", so a zero value would make
        // every request meaningless for this screen.
        if (Util.Ref_id == 0) {
            startActivity(new Intent(ExamSchedule.this, SplashScreenActivity.class));
            finish();
        }
    }

    /****************************************************************
     GET EXAM SCHEDULE OF THE SELECTED EXAM
     ***********************************************************/
    private void GetExamSchedule() {
        // The progress dialog is shown before the request is queued, and both the success and the
        // error listener hide it.
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Student/GetExamSchedule", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                // Drops the first and last characters, which are the quotes around a string
                // payload; the content inside is escaped JSON text.
                String Res = response.substring(1, response.length() - 1);

                // The server reports an empty result with this sentence instead of an array,
                // compared case-insensitively. For a schedule, the list is then cleared.
                if (!Res.toString().equalsIgnoreCase("No details are available.")) {
                    // The regex matches one backslash and removes every one, so escaped quotes
                    // such as \" become plain quotes and the text parses as a JSON array;
                    // backslashes inside values are removed too.
                    String Response = Res.toString().replaceAll("\\\\", "");
                    Log.v("Response", Response);
                    ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    try {
                        // A JSONException here or in any row jumps to the catch below before the
                        // adapter loop runs, so the list keeps whatever adapter it had before.
                        JSONArray json = new JSONArray(Response.toString());

                        // Parallel arrays indexed by row; slot i of each one describes the same
                        // exam paper.
                        int length = json.length();
                        Log.v("Size of Json Array", "" + length);
                        String[] Date = new String[length];
                        String[] Subject = new String[length];
                        String[] FromTime = new String[length];
                        String[] ToTime = new String[length];
                        String[] formatdate = new String[length];
                        String[] dayname = new String[length];
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jObj = json.getJSONObject(i);

                            // getString throws when a key is missing, so one row without Class,
                            // Sec, Exam, Date, Subject, FromTime or ToTime aborts the whole list;
                            // Class, Sec and Exam are only logged.
                            String mdate = jObj.getString("Class").toString();
                            String sec = jObj.getString("Sec").toString();
                            String exam = jObj.getString("Exam").toString();
                            String dt = jObj.getString("Date").toString();
                            String sub = jObj.getString("Subject").toString();
                            String from = jObj.getString("FromTime").toString();
                            String to = jObj.getString("ToTime").toString();
                            Subject[i] = sub;
                            FromTime[i] = from;
                            ToTime[i] = to;
                            String date = dt;

                            String day = null;

                            // When Date matches "MM/dd/yyyy HH:mm:ss" it is cut to "MM/dd/yyyy"
                            // and day gets the weekday name; when it does not match, the
                            // ParseException is printed, date keeps the raw text and day stays
                            // null.
                            SimpleDateFormat sdfSource = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            SimpleDateFormat newformatdate = new SimpleDateFormat("MM/dd/yyyy");
                            SimpleDateFormat sdfdayname = new SimpleDateFormat("EEEE");
                            try {
                                Date paseMobileTime = sdfSource.parse(date);
                                String newDate = newformatdate.format(paseMobileTime);
                                day = sdfdayname.format(paseMobileTime);
                                date = newDate;
                                Log.v("New Date: ", date);
                                Log.v("Day Name", day);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            Log.v("Data", mdate + sec + exam + date + sub + from + to);
                            Date[i] = date;
                            dayname[i] = day;

                            // The pattern depends on the first parse: a reformatted date contains
                            // slashes and uses "MM/dd/yyyy", anything else is read as "MM-dd-yyyy
                            // HH:mm:ss"; if that fails as well, the ParseException catch below
                            // ends the loop and no adapter is set.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(date.contains("/") ? "MM/dd/yyyy" : "MM-dd-yyyy HH:mm:ss");
                            String timeToStampString = date.toString();
                            Date mDate = simpleDateFormat.parse(timeToStampString);

                            Calendar mCal = Calendar.getInstance();
                            mCal.setTime(mDate);
                            // calYear holds the day of the month, not the year; a paper on the 7th
                            // gives 7, which becomes the text "7" in the large date cell.
                            int calYear = mCal.get(Calendar.DAY_OF_MONTH);
                            Log.v("date of week: ", "" + calYear);

                            // "MMM yyyy" gives the abbreviated month and four-digit year in the
                            // default locale; it is upper-cased before it is stored for the
                            // txtMMYY cell.
                            SimpleDateFormat myDateFormat = new SimpleDateFormat("MMM yyyy");
                            String mydate = myDateFormat.format(mDate);
                            Log.v("month year", mydate.toUpperCase());

                            // dtime is only logged; the times shown in the row are the FromTime
                            // and ToTime strings exactly as the server sent them.
                            SimpleDateFormat targettime12 = new SimpleDateFormat("hh:mm a");
                            String dtime = targettime12.format(mDate);
                            Log.v("Time in am/pm", dtime);
                            // The weekday is recomputed from mDate and overwrites the value set
                            // after the first parse, so the row gets a day name even when that
                            // first parse failed.
                            SimpleDateFormat targetdayname = new SimpleDateFormat("EEEE");
                            String mdayname = targetdayname.format(mDate);
                            Log.v("Day Name", mdayname);
                            Date[i] = String.valueOf(calYear);
                            formatdate[i] = mydate.toUpperCase();
                            dayname[i] = mdayname;
                        }
                        // Builds one map per row whose keys match the from-array of the adapter
                        // below, which maps date, month, subject, from, to and dayname by position
                        // onto txtDD, txtMMYY, sub, from, to and dayname.
                        for (int i = 0; i < Date.length; i++) {
                            map = new HashMap<String, Object>();
                            map.put("date", Date[i]);
                            map.put("month", formatdate[i]);
                            map.put("subject", Subject[i]);
                            map.put("from", FromTime[i]);
                            map.put("to", ToTime[i]);
                            map.put("dayname", dayname[i]);
                            list.add(map);

                            // A new adapter is set on every pass, so after the last pass the
                            // ListView shows every row; with a zero-length array the loop never
                            // runs and the previous adapter stays.
                            lv.setAdapter(new SimpleAdapter(getApplicationContext(),
                                    list, R.layout.custom_rows_for_examschedule_new, new String[]{"date", "month", "subject", "from", "to", "dayname"}, new int[]{
                                    R.id.txtDD, R.id.txtMMYY, R.id.sub, R.id.from, R.id.to, R.id.dayname}) {
                                // Runs for each row view the list draws and applies the fonts
                                // there; the typefaces are loaded from assets again on every call.
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    // Get the Item from ListView
                                    View view = super.getView(position, convertView, parent);

                                    // Initialize a TextView for ListView each Item
                                    TextView date = (TextView) view.findViewById(R.id.txtDD);
                                    TextView tv_Desc = (TextView) view.findViewById(R.id.txtMMYY);
                                    TextView dayname = (TextView) view.findViewById(R.id.dayname);
                                    TextView sub = (TextView) view.findViewById(R.id.sub);
                                    TextView from = (TextView) view.findViewById(R.id.from);
                                    TextView to = (TextView) view.findViewById(R.id.to);
                                    TextView BillAmount = (TextView) view.findViewById(R.id.billAmnttext);
                                    TextView AmountReceived = (TextView) view.findViewById(R.id.AmntRecvdtext);
                                    TextView BalanceAmountDue = (TextView) view.findViewById(R.id.AmntDuevaltext);

                                    Typeface myTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                                    tv_Desc.setTypeface(myTypeface);
                                    dayname.setTypeface(myTypeface);

                                    Typeface myTypeface2 = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
                                    date.setTypeface(myTypeface2);

                                    Typeface typeface3 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                                    sub.setTypeface(typeface3);
                                    from.setTypeface(typeface3);
                                    to.setTypeface(typeface3);

                                    Typeface typeface4 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                                    BillAmount.setTypeface(typeface4);
                                    AmountReceived.setTypeface(typeface4);
                                    BalanceAmountDue.setTypeface(typeface4);

                                    // Generate ListView Item using TextView
                                    return view;
                                }
                            });

                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    // For the empty-result sentence the list is cleared by removing its adapter.
                    lv.setAdapter(null);
                }
            }
        }, new Response.ErrorListener() {
            // Replaces the shared alt_Dialog built in onCreate, so later offline messages in
            // GetExam or the picker appear in this dialog with its Close and Retry buttons.
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(ExamSchedule.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the whole app process, not only this screen.
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry starts a fresh copy of this screen and finishes the current one,
                        // so onCreate runs again and reloads the exam list from the start.
                        Intent i = new Intent(ExamSchedule.this, ExamSchedule.class);
                        startActivity(i);
                        finish();
                    }
                });
                // Showing a dialog on an activity that is finishing can fail with a window token
                // error, so the dialog is skipped in that case.
                if (!isFinishing()) {
                    alt_Dialog.show();
                }

            }
        }) {

            /**
             * JSON request body
             */
            @Override
            public byte[] getBody() throws AuthFailureError {
                // getBody is called when Volley sends the request, so examId carries the static
                // code as it is at send time, which is the value just set by GetExam or the
                // picker.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("code", String.valueOf(Util.Ref_id));
                params.put("year", String.valueOf(year));
                params.put("examId", String.valueOf(ExamSchedule.code));
                Log.v("requestpar", String.valueOf(params));
                JSONObject jsonObject = new JSONObject(params);
                // The JSON text is encoded with the platform default charset, which is UTF-8 on
                // Android and matches the declared content type.
                return jsonObject.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Volley sends the request in the background and delivers the listener calls on the main
        // thread, where they update the views.
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);

    }

    /****************************************************************
     SHOW PROGRESS DIALOG
     ***********************************************************/
    private void showProgressDialog() {
        // Shows the dialog only when it exists and is hidden, so calling this before onCreate has
        // created pDialog does nothing.
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the progress dialog before the activity is destroyed keeps its window from
        // outliving the activity.
        hideProgressDialog();
        super.onDestroy();
    }

    /****************************************************************
     HIDE PROGRESS DIALOG
     ***********************************************************/
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /****************************************************************
     GET LIST OF EXAMS
     ***********************************************************/
    private void GetExam() {
        // The same progress dialog stays in use when this response goes on to call
        // GetExamSchedule, which shows it again.
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Student/GetExam", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                // Same unwrapping as in GetExamSchedule: strip the surrounding quotes, then remove
                // backslashes so the text parses as a JSON array.
                String Res = response.substring(1, response.length() - 1);
                // With no exams, the placeholder text is shown and the button row and schedule
                // list are hidden; otherwise the reverse.
                if (Res.toString().equalsIgnoreCase("No details are available.")) {
                    txtDailyOrderTemp.setVisibility(View.VISIBLE);
                    linear.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                } else {
                    txtDailyOrderTemp.setVisibility(View.GONE);
                    linear.setVisibility(View.VISIBLE);
                    linear.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f7f7f7")));
                    lv.setVisibility(View.VISIBLE);

                    String Response = Res.toString().replaceAll("\\\\", "");
                    Log.v("Response", Response);

                    try {
                        JSONArray json = new JSONArray(Response.toString());
                        Log.v("Size of Json Array", "" + json.length());
                        // Both arrays are sized to the result, and height records the number of
                        // exams; examid[i] and examname[i] always describe the same exam.
                        examid = new String[json.length()];
                        examname = new String[json.length()];
                        height = examname.length;
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jObj = json.getJSONObject(i);
                            String eid = jObj.getString("Id");
                            String ename = jObj.getString("Exam");
                            examid[i] = eid;
                            examname[i] = ename;
                        }
                        for (int i = 0; i < json.length(); i++) {
                            Log.v("examid", examid[i]);
                            Log.v("exam", examname[i]);
                        }
                        // First exam is selected by default
                        code = Integer.parseInt(examid[0]);
                        btn.setText(examname[0]);
                        // The schedule is fetched only when ConnectionDetector reports a
                        // connection; otherwise the shared alt_Dialog shows the offline message.
                        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                        if (cd.isConnectingToInternet()) {
                            GetExamSchedule();
                        } else {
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
                // Same error handling as in GetExamSchedule: a new Close/Retry dialog replaces the
                // shared one.
                alt_Dialog = new AlertDialog.Builder(ExamSchedule.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(ExamSchedule.this, ExamSchedule.class);
                        startActivity(i);
                        finish();
                    }
                });
                if (!isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {

            /**
             * JSON request body
             */
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Unlike the schedule request, this body carries only the student code and
                // academic year, with no exam id.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("code", String.valueOf(Util.Ref_id));
                params.put("year", String.valueOf(year));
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

    @Override
    protected void onPause() {

        super.onPause();
        // Pairs with the registration in onResume, so the receiver is active only while this
        // screen is in the foreground.
        unregisterReceiver(networkReceiver);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the window goes fullscreen, drops the translucent status bar and gets
        // the primary colour as its status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // The exam layout is inflated into the content_frame container already on screen; this
        // must happen before the findViewById calls below, which look up views from it.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.examschedule, null, false);
        frameLayout.addView(contentView);
        lv = (ListView) findViewById(R.id.listView1);
        txtDailyOrderTemp = (TextView) findViewById(R.id.txtDailyOrderTemp);
        linear = (LinearLayout) findViewById(R.id.linear);

        Typeface typeFacedefaultheader = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        txtDailyOrderTemp.setTypeface(typeFacedefaultheader);

        btn = (Button) findViewById(R.id.button1);
        textview = (TextView) findViewById(R.id.textView1);

        Typeface typeFacetextview = Typeface.createFromAsset(getAssets(),
                "OpenSans-Regular_0.ttf");
        textview.setTypeface(typeFacetextview);

        Typeface typeFacebuttontext = Typeface.createFromAsset(getAssets(),
                "OpenSans-Regular_0.ttf");
        btn.setTypeface(typeFacebuttontext);
        // pDialog must exist before GetExam runs, because showProgressDialog does nothing while it
        // is null.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        showActionBar();
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        // Use the academic year
        year = Util.Ayear;

        // Shared error dialog with a single OK button; it must be built before the offline branch
        // below can show it.
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The first load starts here only when isOnline succeeds; otherwise the screen stays empty
        // behind the message.
        if (isOnline()) {
            GetExam();
        } else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
        // Each tap builds a new picker dialog listing examname in the same order as examid, so a
        // list position indexes both arrays.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Dialog alertDialog = new Dialog(ExamSchedule.this, R.style.ExamDialog);
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.setContentView(R.layout.examschedulerows);

                    Window window = alertDialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    // Places the picker near the top of the screen at a fixed offset, sized to its
                    // content; these attributes take effect when applied just before show.
                    wlp.gravity = Gravity.TOP;
                    wlp.verticalMargin = (float) 0.16;
                    wlp.x = 135; //The new X position
                    wlp.y = 33; //The new Y position
                    wlp.width = WindowManager.LayoutParams.WRAP_CONTENT; // the new width
                    wlp.height = WindowManager.LayoutParams.WRAP_CONTENT; // the new height

                    View decorView = window.getDecorView();
                    ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
                    HashMap<String, Object> map;
                    ListView listView = (ListView) alertDialog.findViewById(R.id.listView1);

                    // If the exam list never loaded, examname is null and the NullPointerException
                    // is caught below, so the tap only prints a stack trace.
                    for (int i = 0; i < examname.length; i++) {
                        map = new HashMap<String, Object>();
                        map.put("date", examname[i]);
                        list.add(map);

                        // As in the schedule list, the adapter is replaced on each pass and the
                        // last one holds every exam name, stored under the key "date" and shown in
                        // txtDD.
                        listView.setAdapter(new SimpleAdapter(getApplicationContext(),
                                list, R.layout.text, new String[]{"date"}, new int[]{
                                R.id.txtDD}) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // Get the Item from ListView
                                View view = super.getView(position, convertView, parent);

                                // Initialize a TextView for ListView each Item
                                TextView mdate = (TextView) view.findViewById(R.id.txtDD);

                                Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                                mdate.setTypeface(myTypeface1);

                                // Generate ListView Item using TextView
                                return view;
                            }
                        });
                    }
                    alertDialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) wlp);
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                    // Picking an entry stores that exam's id in code, fetches its schedule when
                    // online, closes the picker and puts the exam name on the button.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            code = Integer.parseInt(examid[position]);
                            Log.v("Code is", String.valueOf(code));
                            if (isOnline()) {
                                GetExamSchedule();
                            } else {
                                alt_Dialog.setMessage("Internet Connection not Available..");
                                alt_Dialog.show();
                            }

                            alertDialog.dismiss();
                            btn.setText(examname[position]);
                        }

                    });
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }


            }
        });

        // These fields are set last, after the first request has already been queued;
        // checkInternetConnection relies on them.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        connectivityState = checkInternet.isConnected(connectivityManager);
    }

    /**
     * Sets the toolbar title and font, and shows the home icon, which opens Dashboard with
     * Util.vcard set to true and closes this screen.
     */
    private void showActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Exam Schedule");
        Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        mTitle.setTypeface(myTypeface1);
        ImageView imgHome = (ImageView) toolbar.findViewById(R.id.homeimg);
        imgHome.setVisibility(View.VISIBLE);
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.vcard = true;
                startActivity(new Intent(ExamSchedule.this, Dashboard.class));
                finish();
            }
        });
    }

    /**
     * Back goes to Dashboard with Util.vcard set to true, the same as the home icon, and this
     * screen finishes instead of only returning to the previous one.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Util.vcard = true;
        startActivity(new Intent(this, Dashboard.class));
        finish();
    }

}
