/*
 * Shows the current student's duplicate ID card requests inside the navigation screen's content
 * frame. Loading starts in onCreate and runs again on pull-to-refresh, on closing the search box
 * and on clearing the search text. Each load checks connectivity first and then posts the student
 * ID with a command, or shows the shared error dialog if there is no connection. The reply string
 * is unwrapped and parsed. Rows from "Table" become parallel arrays for DuplicateIDRequestAdapter,
 * and the count from "Table1" fills the count label. The toolbar search filters the loaded
 * adapter, while back and the home icon both open Dashboard.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Navigation and puts its own layout into R.id.content_frame, so that frame must exist
 * once super.onCreate has returned.
 */
public class DuplicateIDRequest extends Navigation {
    ListView listMsg;
    TextView textMessage;
    /**
     * Day of month for each row, indexed like the adapter rows; 0 when the row has no CreatedOn
     * value. It is replaced on every successful load.
     */
    int[] date;
    /**
     * Upper-cased month and year text for each row, such as "MAR" plus the year; an empty string
     * when the row has no CreatedOn value.
     */
    String[] month_year;
    FloatingActionButton fab;
    String listString = "";
    private String tag_json_obj = "jobj_req";
    private String TAG = MessageList.class.getSimpleName();
    Toolbar toolbar;
    private ProgressDialog pDialog;
    /**
     * Stays null until the first reply is parsed. Filtering before then ends in the catch around
     * the filter call.
     */
    DuplicateIDRequestAdapter adapter;
    private ConnectivityManager connectivityManager;
    private boolean connectivityState;
    private Context context;
    private CheckInternet checkInternet;
    /**
     * Built once in init and reused for connectivity errors; its message is set again before each
     * show.
     */
    private AlertDialog alt_Dialog;
    TextView idcount;
    /**
     * Keeps the last DuplicateIDRequestCount read from Table1. If Table1 comes back empty, the
     * previous value (initially empty) stays on the label.
     */
    String DuplicateIDRequestCount = "";
    SearchView searchView;
    TextView toolbarTitle;
    LinearLayout linearcount;
    String s;

    /**
     * The order of steps matters here: views are looked up, init assigns listMsg, the connectivity
     * helpers and the dialog, and only then are the scroll listener and first load set up, since
     * both use those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating layout into the navigation content frame
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then attached with addView, so the layout's root becomes a
        // child of the navigation frame.
        View contentView = inflater.inflate(R.layout.duplicateidrequest, null, false);
        frameLayout.addView(contentView);

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Back cannot dismiss the dialog while it is shown; it closes only through
        // hideProgressDialog in the response and error callbacks.
        pDialog.setCancelable(false);

        fab = (FloatingActionButton) findViewById(R.id.fabedit);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the shared edit parameter so the request form opens empty. finish removes
                // this list, so a fresh instance is built when the user returns.
                Util.editDiaryParameter = null;
                Intent compose_in = new Intent(DuplicateIDRequest.this, RequestDuplicateId.class);
                startActivity(compose_in);
                finish();

            }
        });

        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe);
        // set the color resources of the refresh indicator
        swipe.setColorSchemeResources(R.color.swipeblue, R.color.swipebluelight, R.color.swipegreen, R.color.swipegreenlight);
        // set the on refresh listener for swipe layout
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is shown at once and turned off after a fixed 3000 ms,
                // whether or not the request has finished by then.
                swipe.setRefreshing(true);
                // Resets the saved scroll position, so the reloaded list is shown from its first
                // row.
                Util.selectedscrollposition = 0;
                checkInternetConnection();
                int time_out = 3000;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // once the time is up it will
                        // stop the swiping
                        swipe.setRefreshing(false);
                    }
                }, time_out);
            }
        });


        textMessage = (TextView) findViewById(R.id.txtMsgTemp);
        idcount = (TextView) findViewById(R.id.idcount);
        linearcount = (LinearLayout) findViewById(R.id.linearcount);
        // Initialize list, connectivity check and error dialog
        init();
        getTitle();

        try {
            // My Toolbar
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Adding Title View
            toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            // The title text and the Questrial font from assets are applied each time the screen
            // is created.
            toolbarTitle.setText("Duplicate ID Request");
            toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            final ImageView iv = (ImageView) toolbar.findViewById(R.id.homeimg);
            iv.setVisibility(View.VISIBLE);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the same shared flag as onBackPressed before opening Dashboard, so both
                    // ways out behave alike.
                    Util.vcard = true;
                    Intent compose_in = new Intent(DuplicateIDRequest.this, Dashboard.class);
                    startActivity(compose_in);
                    finish();
                }
            });
            // A final local copy of the title view, so the search listeners can hide and show it.
            final TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            final SearchView iv1 = (SearchView) toolbar.findViewById(R.id.searchimgserach);
            iv1.setVisibility(View.VISIBLE);
            // The query hint and the close and text listeners are only set when the search icon is
            // clicked. Each click registers them again and replaces the earlier ones.
            iv1.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is hidden while the search field is open and shown again in
                    // onClose.
                    toolbarTitle.setVisibility(View.GONE);
                    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                    searchView = (SearchView) toolbar.findViewById(R.id.searchimgserach);
                    searchView.setIconifiedByDefault(true);
                    searchView.setSubmitButtonEnabled(false);
                    searchView.setQueryHint("Search Using Reason");
                    searchView.setOnCloseListener(new SearchView.OnCloseListener() {

                        @Override
                        public boolean onClose() {
                            toolbarTitle.setVisibility(View.VISIBLE);
                            // Closing the search fetches the full list from the server again
                            // instead of only clearing the local filter.
                            checkInternetConnection();
                            Log.i(TAG, "mSearchView on close ");
                            // Returning false lets SearchView handle the close and collapse
                            // itself.
                            return false;
                        }

                    });
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Submit only takes focus away to hide the keyboard; filtering already
                            // happens on each text change.
                            searchView.clearFocus();
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Clearing the text triggers a new server load, and also clears any
                            // text filter on the list view.
                            if (TextUtils.isEmpty(newText)) {
                                checkInternetConnection();
                                listMsg.clearTextFilter();
                            } else {
                                try {
                                    // The text is upper-cased before it reaches the adapter's
                                    // filter. For example, typing "lost" filters with "LOST".
                                    adapter.getFilter().filter(newText.toUpperCase());
                                } catch (Exception e) {
                                    // Any exception from filtering is only logged, including the
                                    // case where no adapter has been set yet.
                                    e.printStackTrace();
                                }

                            }
                            return true;
                        }
                    });
                }
            });

        } catch (Exception ex) {
            // A failure in toolbar setup only logs a stack trace; the scroll listener and the
            // first load below still run.
            ex.printStackTrace();
        }


        listMsg.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // allow pull-to-refresh only when the list is at the top
                if (i == 0) {
                    swipe.setEnabled(true);
                } else {
                    swipe.setEnabled(false);
                }
            }
        });

        // Same check as checkInternetConnection, for the first load.
        connectivityState = checkInternet.isConnected(connectivityManager);
        if (connectivityState) {
            DuplicateIDRequest();
        } else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only older platforms below ECLAIR go through this branch. Newer ones call onBackPressed
        // themselves, and the key is still passed to super in both cases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back always starts Dashboard and finishes this screen instead of returning to whatever
        // screen was open before.
        Util.vcard = true;
        Intent compose_in = new Intent(DuplicateIDRequest.this, Dashboard.class);
        startActivity(compose_in);
        finish();
    }

    /**
     * Assigns the list view, the connectivity helpers and the error dialog that onCreate and
     * checkInternetConnection use.
     */
    private void init() {
        listMsg = (ListView) findViewById(R.id.listMsg);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);

        // The connectivity manager and checker are assigned here again, replacing the objects made
        // just above.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);

        // This dialog is reused for connectivity errors. A network error shows its own dialog
        // with different buttons.
        alt_Dialog = new AlertDialog.Builder(this).create();
        // The OK button only dismisses this dialog; unlike the network error dialog, it neither
        // retries nor exits.
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shared reload path for refresh, search close and empty search text: it loads when connected
     * and otherwise shows the reusable error dialog.
     */
    private void checkInternetConnection() {
        connectivityState = checkInternet.isConnected(connectivityManager);
        if (connectivityState) {
            DuplicateIDRequest();
        } else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
    }

    private void showProgressDialog() {
        // The isShowing check keeps a second call from showing the dialog again while it is
        // already on screen.
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    // Method to hide/ dismissing progress dialog
    private void hideProgressDialog() {
        // The check makes extra calls harmless when the dialog is not showing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Builds the POST request and queues it. All results arrive later in the two listeners, which
     * update the views directly.
     */
    private void DuplicateIDRequest() {
        StringRequest getDuplicateIDRequest = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/DuplicateIDRequest",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());

                        hideProgressDialog();
                        // A bare "No messages" reply, in any letter case, shows the empty-state
                        // text and hides the list and count.
                        if (response.toString().equalsIgnoreCase("No messages")) {
                            listMsg.setVisibility(View.GONE);
                            idcount.setVisibility(View.GONE);
                            linearcount.setVisibility(View.GONE);
                            textMessage.setVisibility(View.VISIBLE);
                            textMessage.setText("The duplicate id request not available.");
                        } else {
                            listMsg.setVisibility(View.VISIBLE);
                            idcount.setVisibility(View.VISIBLE);
                            linearcount.setVisibility(View.VISIBLE);
                            textMessage.setVisibility(View.GONE);
                            // strip the surrounding quotes and escape characters
                            String s = response.substring(1, response.length() - 1).toString().replaceAll("\\\\", "");
                            Log.v("Response", s);
                            try {

                                // Duplicate ID request list
                                JSONObject jObj = new JSONObject(s.toString());
                                JSONArray Table = jObj.getJSONArray("Table");
                                int diarySize = Table.length();
                                Log.v("Size of Json Array", "" + diarySize);
                                try {
                                    // Parallel arrays sized to the row count and filled at index
                                    // count. count rises once per row, so it always equals i.
                                    int[] userID = new int[Table.length()];
                                    date = new int[Table.length()];
                                    month_year = new String[Table.length()];
                                    String time[] = new String[Table.length()];
                                    String status[] = new String[Table.length()];
                                    String processedOn[] = new String[Table.length()];
                                    String createdOn[] = new String[Table.length()];
                                    String reason[] = new String[Table.length()];
                                    int i;

                                    if (Table != null) {
                                        int count = 0;
                                        for (i = 0; i < diarySize; i++) {
                                            JSONObject jsnobject = Table.getJSONObject(i);
                                            // UserID comes as a string and is parsed to an int.
                                            userID[count] = Integer.parseInt(jsnobject.getString("UserID").toString());
                                            Log.v("UserID", "" + userID[count]);
                                            reason[count] = jsnobject.getString("Reason").toString();
                                            String messageSubject = jsnobject.getString("Status").toString();
                                            Log.v("MessageSubject", messageSubject);
                                            processedOn[count] = jsnobject.getString("ProcessedOn").toString();
                                            Log.v("ProcessedOn", processedOn[count]);
                                            createdOn[count] = jsnobject.getString("CreatedOn").toString();

                                            //If date available
                                            if (!(createdOn[count].equalsIgnoreCase(""))) {

                                                // CreatedOn must match this pattern. For example, a
                                                // value at 14:05:00 on the 7th day gives date 7 and
                                                // time "02:05 PM".
                                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                                                // A value that does not match throws ParseException,
                                                // which is caught below and hides the whole list,
                                                // not just this row.
                                                Date date_obj = sdf.parse(createdOn[count]);

                                                //Day
                                                Calendar calendar = Calendar.getInstance();
                                                calendar.setTime(date_obj);
                                                Log.v("date of week: ", "" + calendar.get(Calendar.DATE));

                                                //MonthYear
                                                SimpleDateFormat format2 = new SimpleDateFormat("MMM yyyy");
                                                // The month name follows the device's default locale
                                                // and is then upper-cased.
                                                String myMonthYear = format2.format(date_obj).toUpperCase();
                                                Log.v("month year", myMonthYear);

                                                //Time
                                                SimpleDateFormat output = new SimpleDateFormat("hh:mm a");
                                                String finalTime = output.format(date_obj);
                                                Log.v("Time in am/pm", finalTime);

                                                //Adding date and time
                                                date[count] = calendar.get(Calendar.DATE);
                                                month_year[count] = myMonthYear;
                                                time[count] = finalTime;
                                                status[count] = messageSubject;
                                            } else {
                                                date[count] = 0;
                                                month_year[count] = "";
                                                time[count] = "";
                                                status[count] = messageSubject;
                                            }
                                            count++;
                                        }

                                        // count is passed as the number of rows along with every
                                        // array. The createdOn strings are passed unchanged next
                                        // to the parsed parts.
                                        adapter = new DuplicateIDRequestAdapter(DuplicateIDRequest.this, date, month_year, time, reason, count, processedOn, userID, status, createdOn);
                                        listMsg.setAdapter(adapter);
                                        // Restores the saved scroll position, which refresh resets
                                        // to 0.
                                        listMsg.setSelection(Util.selectedscrollposition);
                                    }
                                } catch (NullPointerException e) {
                                    listMsg.setVisibility(View.GONE);
                                    idcount.setVisibility(View.GONE);
                                    linearcount.setVisibility(View.GONE);
                                    textMessage.setVisibility(View.VISIBLE);
                                    textMessage.setText("The duplicate id request not available.");
                                    System.out.println("NullPointerException::   " + e.getMessage());
                                } catch (ParseException e) {
                                    listMsg.setVisibility(View.GONE);
                                    idcount.setVisibility(View.GONE);
                                    linearcount.setVisibility(View.GONE);
                                    textMessage.setVisibility(View.VISIBLE);
                                    textMessage.setText("The duplicate id request not available.");
                                    e.printStackTrace();
                                }

                                // To get the request count
                                JSONObject jObj1 = new JSONObject(s.toString());
                                // Table1 is read from a second parse of the same string. This runs
                                // even after the row handlers above have shown the empty state.
                                JSONArray Table1 = jObj1.getJSONArray("Table1");
                                int diarySize1 = Table1.length();
                                int i;
                                if (Table1 != null) {
                                    // Only the last entry's count remains if Table1 has more than
                                    // one row.
                                    for (i = 0; i < diarySize1; i++) {
                                        JSONObject jsnobject = Table1.getJSONObject(i);
                                        DuplicateIDRequestCount = jsnobject.getString("DuplicateIDRequestCount").toString();
                                    }
                                }
                                idcount.setText(DuplicateIDRequestCount);
                            } catch (JSONException e) {
                                listMsg.setVisibility(View.GONE);
                                idcount.setVisibility(View.GONE);
                                linearcount.setVisibility(View.GONE);
                                textMessage.setVisibility(View.VISIBLE);
                                textMessage.setText("The duplicate id request not available.");
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures hide the progress dialog and build a separate dialog
                // instead of reusing alt_Dialog.
                hideProgressDialog();
                //UI Dialog
                AlertDialog alt_Dialog = new AlertDialog.Builder(DuplicateIDRequest.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Close ends the whole app process, not just this screen.
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry opens this screen again, and then finishes this one.
                        Intent compose_in = new Intent(DuplicateIDRequest.this, DuplicateIDRequest.class);
                        // Retry opens a new copy of this screen, whose onCreate starts a fresh
                        // load.
                        startActivity(compose_in);
                        finish();
                    }
                });
                // The dialog is shown only while the activity is not finishing, so no window is
                // opened for a screen that is closing.
                if (!DuplicateIDRequest.this.isFinishing()) {
                    alt_Dialog.show();
                }

            }
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is a JSON object with UserID and Command as string values. A HashMap
                // gives no fixed key order, so the keys may come out in either order.
                Map<String, String> param = new HashMap<String, String>();
                param.put("UserID", String.valueOf(Util.StudentId));
                param.put("Command", "GetDuplicateIDReqList");
                Log.v("requestpar", String.valueOf(param));
                // The bytes use the platform default charset, and the content type below declares
                // UTF-8 to match.
                return new JSONObject(param).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as JSON in UTF-8, to match the bytes built in getBody.
                return "application/json; charset=utf-8";
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(getDuplicateIDRequest, tag_json_obj);
    }

}
