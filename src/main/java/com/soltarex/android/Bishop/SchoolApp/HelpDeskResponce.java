/*
 * Shows the current student's help desk requests and their complaint, solved and pending totals,
 * and opens the details of a tapped request. onCreate builds the screen and, when a connection is
 * found, stamps the shared Util.datetime and calls Helpdesk, which posts the student's data as a
 * JSON body through Volley. The success callback decodes the reply, fills a set of parallel lists
 * index by index, and hands them to HelpDeskResponseAdapter. A row tap reads the same index from
 * those lists and passes the values to HelpDeskResponseDetails. The error callback offers to close
 * the app or restart this screen.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.google.android.gms.common.api.GoogleApiClient;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HelpDeskResponce extends Navigation {

    /**
     * Log tag used for the raw server reply.
     */
    private String TAG = HelpDeskResponce.class.getSimpleName();
    /**
     * Blocking "Loading..." dialog shown for the duration of the Helpdesk request; it cannot be
     * cancelled by the user.
     */
    private ProgressDialog pDialog;
    ProgressDialog pd;
    /**
     * Tag under which the request is added to the AppController queue.
     */
    private String tag_json_obj = "ljson_string";
    ListView list;
    TextView complaint, solved, pending;
    TextView complainttext, solvedtext, pendingtext, nocomplaintstext;
    String SelectedHelpdeskid;
    int date;

    /**
     * Parallel lists rebuilt on every successful reply; entry i of each list describes the same
     * request row, so a list position from the ListView indexes all of them.
     */
    ArrayList<String> HelpdeskReasonID = null;
    ArrayList<String> Reason = null;
    ArrayList<String> Description = null;
    ArrayList<String> ImageName = null;
    ArrayList<String> Status = null;
    ArrayList<String> RequestOn = null;
    ArrayList<String> HelpDeskReqID = null;
    ArrayList<String> CreadtedBy = null;
    ArrayList<String> Date = null;
    ArrayList<String> Date1 = null;
    ArrayList<String> Time = null;
    ArrayList<String> Complaint = null;
    ArrayList<String> Solved = null;
    ArrayList<String> Pending = null;
    ArrayList<Integer> number = null;
    ArrayList<String> ProfileImage = null;
    ArrayList<String> UserName = null;
    ArrayList<Bitmap> ProfileBitmap = null;
    ImageView requestbtn;
    private GoogleApiClient client;

    /********************* Network Connection - Declaration **********************/
    private ConnectivityManager connectivityManager;
    private CheckInternet checkInternet;
    /**
     * Read once in onCreate and reused by the row click handler, so a tap does not test the
     * connection again.
     */
    private boolean connectivityState;
    private AlertDialog alt_Dialog;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Inflates this screen's layout into the content_frame container of the inherited layout
        // rather than calling setContentView.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.helpdeskresponce, null, false);
        frameLayout.addView(contentView);

        /******************* Implementation of ToolBar **********************/

        Toolbar toppanelforbackbutton = (Toolbar) findViewById(R.id.toolbar);
        TextView headertext = (TextView) toppanelforbackbutton.findViewById(R.id.toolbar_title);
        headertext.setText("Help Desk");
        Typeface tf = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        headertext.setTypeface(tf);

        ImageView vcardhome = (ImageView) toppanelforbackbutton.findViewById(R.id.homeimg);
        vcardhome.setVisibility(View.VISIBLE);
        vcardhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared Util.vcard flag before going to Dashboard, the same step
                // onBackPressed takes.
                Util.vcard = true;
                Intent intent = new Intent(HelpDeskResponce.this, Dashboard.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from Dashboard does
                // not return here.
                finish();
            }
        });

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pd = new ProgressDialog(this);

        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            //statusBar
        }

        // Allows network and disk work on the main thread for this thread without StrictMode
        // penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        complaint = (TextView) findViewById(R.id.complaint);
        solved = (TextView) findViewById(R.id.solved);
        pending = (TextView) findViewById(R.id.pending);
        complainttext = (TextView) findViewById(R.id.complainttext);
        solvedtext = (TextView) findViewById(R.id.solvedtext);
        pendingtext = (TextView) findViewById(R.id.pendingtext);
        nocomplaintstext = (TextView) findViewById(R.id.nocomplaintstext);
        list = (ListView) findViewById(R.id.listview);
        requestbtn = (ImageView) findViewById(R.id.editprofile);

        Typeface tf1 = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        complaint.setTypeface(tf1);
        solved.setTypeface(tf1);
        pending.setTypeface(tf1);
        complainttext.setTypeface(tf1);
        solvedtext.setTypeface(tf1);
        pendingtext.setTypeface(tf1);
        nocomplaintstext.setTypeface(tf1);

        /**************** Network Connection-Established *************/
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        connectivityState = checkInternet.isConnected(connectivityManager);
        // One error dialog serves both the offline case below and the offline case in the row
        // click handler.
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        // The help desk list is only requested when a connection was found; otherwise only the
        // error dialog appears.
        if (connectivityState == true) {
            SimpleDateFormat dayFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            SimpleDateFormat format2 = new SimpleDateFormat("hh:mm:ss a", Locale.US);
            Calendar calendar = Calendar.getInstance();
            String day = dayFormat.format(calendar.getTime());
            String time = format2.format(calendar.getTime());
            // Util.datetime must be set before Helpdesk runs, because getBody reads it as
            // SendDatetime; it holds month/day/year, then 12-hour time with seconds and an AM/PM
            // marker, in US locale.
            Util.datetime = day + " " + time;
            Helpdesk();

        }
        else {
            alt_Dialog.setMessage("Intenet Connection not Available..");
            alt_Dialog.show();
        }

        requestbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the new request screen and finishes this one, so returning needs a fresh
                // start of this activity.
                Intent intent = new Intent(HelpDeskResponce.this, HelpDeskRequest.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Back goes to Dashboard explicitly instead of the previous screen, setting Util.vcard first.
     */
    @Override
    public void onBackPressed() {
        Util.vcard = true;
        Intent intent = new Intent(this, Dashboard.class);
        startActivity(intent);
        HelpDeskResponce.this.finish();
    }

    /**
     * These lifecycle overrides only defer to the superclass.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Method to display the progress dialog
     */

    private void showProgressDialog() {
        // The isShowing check keeps a second call from showing the dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Method to hide the progress dialog
     */
    private void hideProgressDialog() {
        // Dismissing only when shown lets the success and error callbacks both call this without
        // checking first.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    //Data'sFetching
    private void Helpdesk() {
        // Volley delivers both callbacks on the main thread, so they can hide the dialog and
        // update views directly.
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/GetHelpDeskDetails", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                int len = response.length();
                // Drops the first and last characters, the quotes around the server's JSON string,
                // so the text can be matched against the plain status messages below; a reply of
                // "No details are available." in quotes becomes the bare sentence.
                String response1 = response.substring(1, len - 1);


                // Matching ignores case; this sentinel shows the empty-state text and hides the
                // list.
                if (response1.toString().equalsIgnoreCase("No details are available.")) {
                    nocomplaintstext.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                } else if (response1.toString().equalsIgnoreCase("Mobile Details Insertion Failed.")) {

                } else {
                    nocomplaintstext.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    // The reply is a JSON string holding the object. Decoding it keeps quotes and
                    // backslashes inside a description.
                    Log.v("Response", response1);
                    try {
                        // Matching above uses the stripped text, but parsing starts from the full
                        // reply so the tokenizer sees the quoted string and returns its decoded
                        // content.
                        JSONObject obj = new JSONObject(new JSONTokener(response).nextValue().toString());
                        // Table holds one object per help desk request; a missing key makes
                        // getJSONArray or getString throw JSONException, handled in the catch
                        // below.
                        JSONArray jsonArray = obj.getJSONArray("Table");
                        int size = jsonArray.length();
                        Log.v("Size of Json Array", "" + size);
                        // Each reply replaces the previous lists with new ones sized to the row
                        // count, so stale rows from an earlier load are not kept.
                        HelpdeskReasonID = new ArrayList<String>(size);
                        CreadtedBy = new ArrayList<String>(size);
                        HelpDeskReqID = new ArrayList<String>(size);
                        Reason = new ArrayList<String>(size);
                        Description = new ArrayList<String>(size);
                        ImageName = new ArrayList<String>(size);
                        Status = new ArrayList<String>(size);
                        RequestOn = new ArrayList<String>(size);
                        number = new ArrayList<Integer>(size);
                        Date = new ArrayList<String>(size);
                        Date1 = new ArrayList<String>(size);
                        Time = new ArrayList<String>(size);
                        ProfileImage = new ArrayList<String>(size);
                        UserName = new ArrayList<String>(size);
                        ProfileBitmap = new ArrayList<Bitmap>(size);

                        for (int i = 0; i < size; i++) {
                            JSONObject json_data = jsonArray.getJSONObject(i);
                            // Lists start empty, so add(i, ...) appends in order and keeps every
                            // list aligned with the JSON row index.
                            HelpdeskReasonID.add(i, json_data.getString("HelpdeskReasonID").toString());
                            HelpDeskReqID.add(i, json_data.getString("HelpDeskReqID").toString());
                            Reason.add(i, json_data.getString("Reason").toString());
                            Description.add(i, json_data.getString("Description").toString());
                            ImageName.add(i, json_data.getString("ImageName").toString());
                            Status.add(i, json_data.getString("Status").toString());
                            Date.add(i, json_data.getString("RequestDate").toString());
                            Time.add(i, json_data.getString("RequestTime").toString());
                            // ProfileImage is filled from the same ImageName key as ImageName;
                            // only its size is used later, to size ProfileBitmap.
                            ProfileImage.add(i, json_data.getString("ImageName").toString());
                            UserName.add(i, json_data.getString("StudentName").toString());
                        }
                        Log.v("TimeHD", String.valueOf(Time));

                        // Table1 carries the totals; every row is read, but only the first row's
                        // values are displayed.
                        JSONArray loadJsonarray = obj.getJSONArray("Table1");
                        int size_cc = loadJsonarray.length();
                        Complaint = new ArrayList<String>(size);
                        Solved = new ArrayList<String>(size);
                        Pending = new ArrayList<String>(size);
                        for (int i = 0; i < size_cc; i++) {
                            JSONObject load_data = loadJsonarray.getJSONObject(i);
                            Complaint.add(i, load_data.getString("complaint").toString());
                            Solved.add(i, load_data.getString("solved").toString());
                            Pending.add(i, load_data.getString("pending").toString());
                        }
                        // Index 0 is read from each totals list, so Table1 must hold at least one
                        // row.
                        complaint.setText(Complaint.get(0));
                        solved.setText(Solved.get(0));
                        pending.setText(Pending.get(0));


                        Log.v("ImageNameFromservi.", ImageName.toString());

                        // Builds 1-based row numbers for display; with three requests the list
                        // becomes 1, 2, 3.
                        for (int x = 1; x <= HelpdeskReasonID.size(); x++) {
                            number.add(x);
                        }


                        // Every request gets "0" as its creator value; it is only read as the last
                        // entry passed to the details screen.
                        for (int x = 0; x < HelpdeskReasonID.size(); x++) {
                            CreadtedBy.add("0");

                        }
                        // One null placeholder per row keeps ProfileBitmap the same length as the
                        // other lists handed to the adapter.
                        for (int y = 0; y < ProfileImage.size(); y++) {
                            ProfileBitmap.add(null);
                        }
                        // The adapter receives the lists in the positional order its constructor
                        // expects; reordering arguments would show fields in the wrong places.
                        HelpDeskResponseAdapter adapter = new HelpDeskResponseAdapter(getApplicationContext(), HelpdeskReasonID, Reason, Description, ImageName, Status, Date, Time, number, ProfileBitmap, UserName);
                        // The inflater and application context are supplied after construction,
                        // before the adapter is attached to the list.
                        adapter.setinflater((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), getApplicationContext());

                        list.setAdapter(adapter);


                        // Registered anew on each successful reply; the handler reads whichever
                        // lists the fields point to at tap time.
                        list.setOnItemClickListener(new ListView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Stored in a field only; the details screen gets the request id
                                // through msgDetails instead.
                                SelectedHelpdeskid = HelpDeskReqID.get(position);

                                if (connectivityState == true) {

                                    // Nine values in fixed positions: reason id, reason,
                                    // description, image name, status, date, time, request id and
                                    // creator; the empty-string prefix turns each value into a
                                    // String.
                                    String[] msgDetails = {
                                            "" + HelpdeskReasonID.get(position),
                                            "" + Reason.get(position),
                                            "" + Description.get(position),
                                            "" + ImageName.get(position),
                                            "" + Status.get(position),
                                            "" + Date.get(position),
                                            "" + Time.get(position),
                                            "" + HelpDeskReqID.get(position),
                                            "" + CreadtedBy.get(position),
                                    };
                                    Log.v("ImageNameOnclickAt.", ImageName.get(position).toString());
                                    // The string array is sent under the msgDetail key, then this
                                    // screen finishes, so leaving the details screen does not
                                    // return to this instance.
                                    Intent intent = new Intent(getApplicationContext(), HelpDeskResponseDetails.class);
                                    intent.putExtra("msgDetail", msgDetails);
                                    startActivity(intent);
                                    finish();
                                } else{
                                    alt_Dialog.setMessage("Intenet Connection not Available..");
                                    alt_Dialog.show();
                                }


                            }
                        });
                    } catch (JSONException e) {
                        // On a parse failure the empty-state text is hidden and the list stays
                        // visible with whatever adapter it had before.
                        nocomplaintstext.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                hideProgressDialog();
                // A local dialog is built here, separate from the alt_Dialog field, with its own
                // title, icon and message from Util.
                AlertDialog alt_Dialog = new AlertDialog.Builder(HelpDeskResponce.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Close ends the whole process, not just this activity.
                        System.exit(0);

                    }
                });
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry starts a fresh copy of this activity, which runs onCreate and the
                        // request again, and finishes the current one.
                        Intent intent = new Intent(HelpDeskResponce.this, HelpDeskResponce.class);
                        startActivity(intent);
                        finish();
                    }
                });
                // Showing a dialog for an activity that is already finishing can fail with a bad
                // window token, so it is skipped then.
                if (!isFinishing())
                    alt_Dialog.show();

            }
        }) {
            // Request parameters are sent as a JSON body
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is a flat JSON object of string values; values are read from the shared
                // Util fields at the time Volley builds the request.
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("UserID", String.valueOf(Util.StudentId));
                // LocationID, HelpDeskReqID and Status are constants for this fetch; Command
                // selects the GETRESPONSE_HELPDESK operation on the server.
                params.put("LocationID", "1");
                params.put("HelpdeskReasonID", String.valueOf(Util.uHelpdeskReasonID));
                params.put("Description", Util.uddbody);
                params.put("ImageName", Util.uImg_str);
                params.put("Command", "GETRESPONSE_HELPDESK");
                params.put("HelpDeskReqID", "0");
                params.put("Status", "");
                params.put("SendDatetime", Util.datetime);
                Log.v("requestpar", String.valueOf(params));
                // getBytes uses the platform default charset, which is UTF-8 on Android, matching
                // the content type declared below.
                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Overrides Volley's form-encoded default so the server reads the body as JSON.
                return "application/json; charset=utf-8";
            }
        };

        // Queues the request under tag_json_obj; the network call runs off the main thread and the
        // result arrives in the listeners above.
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }


}
