/*
 * Shows one month's attendance as a five-column grid of days, plus a legend of the attendance
 * codes. onCreate inflates the layout into Navigation's content frame, reads the month from the
 * extras and binds both RecyclerViews to lists that start empty. If a connection is reported,
 * GetAttendanceDetails posts the student, year, month and location, then fills those same lists in
 * place and refreshes the adapters. A network error offers Retry, which restarts the screen with
 * the same extras, or Close, which ends the process.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the day-by-day attendance of the month picked in ViewAttendance (extras ACAYEAR, MONTH,
 * MONTHNAME, PERCENTAGE), with the legend of the attendance codes the server sends with it.
 */
public class ViewAttendanceDetails extends Navigation {

    /**
     * acaYear and month go into the request body; monthName and percentage only label the header.
     */
    private String acaYear, month, monthName, percentage;
    private RecyclerView listDetails, listType;
    private TextView emptytext;
    /**
     * The adapters keep these list objects, so onResponse refills them and calls
     * notifyDataSetChanged rather than building new adapters.
     */
    private ArrayList<AttendanceDetailsModel> detailsList = new ArrayList<AttendanceDetailsModel>();
    private ArrayList<AttendanceTypeModel> typeList = new ArrayList<AttendanceTypeModel>();
    private ProgressDialog pDialog;
    private AlertDialog alt_Dialog;
    private Context context;
    /**
     * The tag under which the request joins the app-wide Volley queue.
     */
    private String tag_json_obj = "jobj_req";
    private String TAG = ViewAttendanceDetails.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fram = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The screen's views live inside Navigation's content_frame, so every findViewById below
        // depends on this view being added first.
        fram.addView(inflater.inflate(R.layout.view_attendance_details, null, false));

        Intent intent = getIntent();
        acaYear = intent.getStringExtra("ACAYEAR");
        month = intent.getStringExtra("MONTH");
        monthName = intent.getStringExtra("MONTHNAME");
        percentage = intent.getStringExtra("PERCENTAGE");

        Typeface type = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
        TextView txtMonthName = (TextView) findViewById(R.id.txtMonthName);
        TextView txtPercentage = (TextView) findViewById(R.id.txtPercentage);
        txtMonthName.setTypeface(type);
        txtPercentage.setTypeface(type);
        txtMonthName.setText(monthName + " " + acaYear);
        txtPercentage.setText("Percentage : " + percentage);
        emptytext = (TextView) findViewById(R.id.txtEmptyAttendance);

        listDetails = (RecyclerView) findViewById(R.id.listAttendanceDetails);
        // Five days per row: a 30-day month fills 6 rows, a 31-day month 7, the last holding one
        // day.
        listDetails.setLayoutManager(new GridLayoutManager(this, 5));
        listDetails.setAdapter(new ViewAttendanceDetailsAdapter(this, detailsList));
        listType = (RecyclerView) findViewById(R.id.listAttendanceType);
        listType.setLayoutManager(new LinearLayoutManager(this));
        listType.setAdapter(new AttendanceTypeAdapter(this, typeList));

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        showactionbar();

        // This dialog serves the no-connection and parse-failure messages; the network error
        // listener replaces it with a new dialog carrying Close and Retry.
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connection no request is sent, the lists stay empty and emptytext keeps the
        // visibility the layout gives it.
        if (new CheckInternet(context).isConnected(connectivityManager)) {
            GetAttendanceDetails();
        } else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
    }

    /**
     * Answer: a quoted object {"Table":[{AttendanceDate, Attendance_id, Student_Id, Attendance}],
     * "Table1":[{Attendance_id, Attendance_type, Description}]}, or the quoted text
     * "No details are available.".
     */
    private void GetAttendanceDetails() {
        // The progress dialog cannot be cancelled, so it stays until one of the two listeners
        // hides it.
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + Const.URL_GetStudentAttendanceDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        hideProgressDialog();
                        // strip the surrounding quotes, then every backslash of the inner JSON
                        String response1 = response.substring(1, response.length() - 1);
                        // Clearing first means a second answer replaces the old rows instead of
                        // adding to them.
                        detailsList.clear();
                        typeList.clear();
                        boolean failed = false;
                        // The check runs after the quotes are removed: the answer "\"No details
                        // are available.\"" becomes the bare text, no parse is tried, and
                        // emptytext is shown.
                        if (!response1.equalsIgnoreCase("No details are available.")) {
                            try {
                                // The regex "\\\\" matches a single backslash, so
                                // {\"Table\":[...]} becomes {"Table":[...]} before parsing.
                                JSONObject jobj = new JSONObject(response1.replaceAll("\\\\", ""));
                                // Table is required: if it is missing, getJSONArray throws and the
                                // catch below reports an error.
                                JSONArray days = jobj.getJSONArray("Table");
                                for (int i = 0; i < days.length(); i++) {
                                    JSONObject day = days.getJSONObject(i);
                                    detailsList.add(new AttendanceDetailsModel(day.getString("AttendanceDate"),
                                            day.getString("Attendance_id"), day.getString("Student_Id"), day.getString("Attendance")));
                                }
                                // Table1 is optional: optJSONArray gives null when it is absent,
                                // the loop condition then ends at once, and the days still show
                                // without a legend.
                                JSONArray types = jobj.optJSONArray("Table1");
                                for (int i = 0; types != null && i < types.length(); i++) {
                                    JSONObject t = types.getJSONObject(i);
                                    typeList.add(new AttendanceTypeModel(t.getString("Attendance_id"),
                                            t.getString("Attendance_type"), t.getString("Description")));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Rows parsed before the exception are dropped, so the grid never
                                // shows a partly read month.
                                detailsList.clear();
                                typeList.clear();
                                failed = true;
                                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                                // The answer can arrive after the activity has begun finishing,
                                // and showing a dialog then would fail.
                                if (!isFinishing())
                                    alt_Dialog.show();
                            }
                        }
                        // The empty text appears only when the answer was read without error and
                        // held no days; after a failure the error dialog stands alone.
                        emptytext.setVisibility(detailsList.isEmpty() && !failed ? View.VISIBLE : View.GONE);
                        listDetails.getAdapter().notifyDataSetChanged();
                        listType.getAdapter().notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();
                        // Replacing alt_Dialog drops the OK-only dialog built in onCreate for this
                        // error case.
                        alt_Dialog = new AlertDialog.Builder(ViewAttendanceDetails.this).create();
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Close ends the whole process, not only this screen.
                                System.exit(0);
                            }
                        });
                        alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // the same month again, so the extras go with it
                                startActivity(new Intent(getIntent()));
                                // Finishing the failed copy keeps Back from returning to it after
                                // the retry.
                                finish();
                            }
                        });
                        if (!isFinishing())
                            alt_Dialog.show();
                    }
                }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is a JSON object of four strings: code from Util.Ref_id, year and month
                // from the extras, and loc from Util.Location_id.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("code", String.valueOf(Util.Ref_id));
                map.put("year", acaYear);
                map.put("month", month);
                map.put("loc", String.valueOf(Util.Location_id));
                Log.v("requestpar", String.valueOf(map));
                // getBytes uses the platform default charset, which on Android is UTF-8, matching
                // the declared content type.
                return new JSONObject(map).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    private void showactionbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText("Attendance Details");
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));
        ImageView homeimg = (ImageView) toolbar.findViewById(R.id.homeimg);
        homeimg.setVisibility(View.VISIBLE);
        homeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Util.vcard is set before Dashboard opens, as VCard's home icon and Back key also
                // do.
                Util.vcard = true;
                startActivity(new Intent(ViewAttendanceDetails.this, Dashboard.class));
                finish();
            }
        });
    }

    /**
     * ViewAttendance finished when it opened this screen, so Back opens it again.
     */
    @Override
    public void onBackPressed() {
        // A new ViewAttendance is started and this screen finishes, so the two do not pile up on
        // the back stack.
        startActivity(new Intent(this, ViewAttendance.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // A progress dialog still showing when the activity goes away is dismissed here; a later
        // listener call to hideProgressDialog does nothing because of its isShowing check.
        hideProgressDialog();
        super.onDestroy();
    }

    private void showProgressDialog() {
        // The isShowing checks let show and hide be called repeatedly: hide runs from both
        // listeners and from onDestroy.
        if (pDialog != null && !pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
}
