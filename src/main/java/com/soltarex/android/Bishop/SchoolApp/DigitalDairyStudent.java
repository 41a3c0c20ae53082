/*
 * Shows a student's digital diary as a searchable list. On creation it posts a request for the
 * diary entries, turns the JSON reply into entry objects stored in the shared static list
 * Util.arrayList, and hands that same list object to the inner adapter DigitalDiaryLogs. The
 * toolbar search box calls the adapter's filter, which rewrites that shared list in place from a
 * snapshot taken when the adapter was built. Each row shows its entry, opens DigitalDiary_Details
 * when tapped, and toggles a star through CommunicationUpdate, which reads the entry's id from
 * Util.starID. A network error shows a dialog that either restarts this screen or ends the
 * process.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DigitalDairyStudent extends Navigation {

    /**
     * The diary list and the label shown in its place when the server reports no entries; both are
     * assigned at the end of onCreate.
     */
    private ListView list;
    private TextView text;
    private LinearLayout layClass;
    private TextView txtClass;

    /**
     * Shared error dialog built in onCreate. Its only button ends the process, and the row click
     * handler reuses it for the offline message.
     */
    private AlertDialog alt_Dialog;

    private SwipeRefreshLayout swipeView;

    /**
     * Set only after a successful load and null until then, which is why the search listener
     * checks it before filtering.
     */
    private DigitalDiaryLogs adpter;
    /**
     * Non-cancellable progress dialog that stays up from the start of each request until one of
     * its listeners runs.
     */
    private ProgressDialog pDialog;

    private String TAG = DigitalDairyStudent.class.getSimpleName();
    /**
     * Tag passed with every request added to the queue.
     */
    private String tag_json_obj = "DigitalDairyStudent_string";


    private SearchView searchView;
    private ImageView sendActivity;


    /**
     * Places this screen's layout inside the frame content_frame, which is looked up after
     * super.onCreate. It then sets up the toolbar title and search menu, prepares the dialogs, and
     * starts the load only if a connection is reported.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.digaital_diary_student, null, false);
        contentFrameLayout.addView(view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(Util.toolbarName);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        textView.setTypeface(typeface);
        // Calls the options-menu setup directly, so the search item is inflated into this
        // toolbar's own menu.
        onCreateOptionsMenu(toolbar.getMenu());

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        /* Alert Dialog Code Start*/
        alt_Dialog = new AlertDialog.Builder(this).create();
        // The user must press OK, because touching outside the dialog does not dismiss it.
        alt_Dialog.setCanceledOnTouchOutside(false);
        alt_Dialog.setTitle(Util.ErrorTitleDialog);
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // finish followed by System.exit(0) closes this screen and then ends the whole
                // process, so no earlier screen comes back.
                finish();
                System.exit(0);
            }
        });
        /* Alert Dialog Code End*/

        // Load the diary only when online
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

        // DigitalDiaryLogs runs before list and text are assigned below. This works because Volley
        // posts its reply to the main thread, which cannot run it until onCreate has returned.
        if (cd.isConnectingToInternet()) {
            DigitalDiaryLogs();
        } else {
            alt_Dialog.setMessage("Internet Connection is not Available..");
            alt_Dialog.show();
        }

        list = (ListView) findViewById(R.id.listview);
        text = (TextView) findViewById(R.id.textView1);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }

        });
    }

    /**
     * Inflates the search menu into the given menu and styles its SearchView; returning true lets
     * the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main_search_digital_diary, menu);
        MenuItem item = null;
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        item = menu.findItem(R.id.search);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setQueryHint("Search here");

        searchView.setDrawingCacheBackgroundColor(R.color.white);
        searchView.setSubmitButtonEnabled(false);


        item.setVisible(true);

        searchView.setVisibility(View.VISIBLE);
        // Looks up the framework's internal id for the search text field by name, because it has
        // no public constant, and makes the typed text white.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchPlate = (TextView) searchView.findViewById(searchPlateId);
        searchPlate.setTextColor(Color.WHITE);

        // Does the same name lookup for the magnifier icon and replaces it with the app's own
        // drawable.
        int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView v = (ImageView) searchView.findViewById(searchImgId);
        v.setImageResource(R.drawable.search_lay);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Drops focus from the search field; returning false leaves the default submit
                // handling in place.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Both branches filter with the lowercased text. An empty query restores the full
                // list, and a non-empty one also sets textView1 as the list's empty view, so it
                // appears when nothing matches. Returning true marks the change as handled.
                if (TextUtils.isEmpty(newText)) {
                    if (adpter != null)
                        adpter.filter(newText.toString().toLowerCase());
                } else {
                    list.setEmptyView(findViewById(R.id.textView1));
                    if (adpter != null)
                        adpter.filter(newText.toString().toLowerCase());

                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's home button behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back always opens Dashboard with Util.vcard set to true and finishes this screen, rather
     * than returning to whatever was below it.
     */
    @Override
    public void onBackPressed() {
        Util.vcard = true;

        Intent intent = new Intent(this, Dashboard.class);
        startActivity(intent);
        finish();

    }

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
     * Both helpers check isShowing first, so a second show or hide call does nothing.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Posts the diary query. On success it rebuilds Util.arrayList and sets a new adapter on it;
     * on failure it offers a retry that restarts the activity.
     */
    private void DigitalDiaryLogs() {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Student/GetSendEditDigitalDiary", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "" + response);
                hideProgressDialog();

                try {
                    // The body comes back as one quoted string, so its first and last characters
                    // are dropped: a reply "[...]" becomes [...]. A reply shorter than two
                    // characters makes substring throw.
                    String res = response.substring(1, response.length() - 1);
                    // Either server text for an empty result shows the "No Digital Diary Found"
                    // label in place of the list; both comparisons ignore case.
                    boolean is_blank = res.toString().equalsIgnoreCase("NO RECORD FOUND");
                    boolean is_blankMsg = res.toString().equalsIgnoreCase("No details are available.");

                    if (is_blank || is_blankMsg) {
                        text.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                        text.setText("No Digital Diary Found ");
                    } else {
                        text.setVisibility(View.GONE);
                        list.setVisibility(View.VISIBLE);
                        // Escaped newlines are turned into <br> before all remaining backslashes
                        // are stripped. For example, A\nB (a backslash then n) becomes A<br>B, and
                        // \" becomes ". Doing the two steps in the other order would leave a bare
                        // n.
                        String result1 = res.toString().replaceAll("\\\\n", "<br>");

                        String result = result1.toString().replaceAll("\\\\", "");

                        Log.v("Response DIgitalDialogs", result);
                        JSONArray jsonArray1 = new JSONArray(result.toString());
                        int count = jsonArray1.length();
                        // There is one list per JSON field. Row i is appended to each list and
                        // then read back with get(i), so every list must hold exactly i earlier
                        // elements when row i is read.
                        ArrayList<String> CommunicationID = new ArrayList<String>();
                        ArrayList<String> AttachmentID = new ArrayList<String>();
                        ArrayList<String> Title = new ArrayList<String>();
                        ArrayList<String> Message = new ArrayList<String>();
                        ArrayList<String> Source = new ArrayList<String>();
                        ArrayList<String> CreatedOn = new ArrayList<String>();
                        ArrayList<String> IsStar = new ArrayList<String>();
                        ArrayList<String> SubjectName = new ArrayList<String>();
                        ArrayList<String> Attachment = new ArrayList<String>();
                        ArrayList<String> ReadOn = new ArrayList<String>();
                        ArrayList<Integer> number = new ArrayList<Integer>();

                        // num starts at 1. The branch below stores num and resets it to 0 after
                        // storing 3, and the num++ at the end of each row moves it on, so rows get
                        // 1, 2, 3, 1, 2, 3. A row whose JSON read fails skips the increment.
                        int num = 1;
                        // Clearing the shared static list makes each load replace earlier entries
                        // rather than append to them.
                        Util.arrayList.clear();
                        for (int i = 0; i < count; i++) {
                            try {
                                JSONObject jsonObject1 = jsonArray1
                                        .getJSONObject(i);
                                CommunicationID.add(jsonObject1.getString("CommunicationID"));
                                AttachmentID.add(jsonObject1.getString("AttachmentID"));
                                Title.add(jsonObject1.getString("Title"));
                                Message.add(jsonObject1.getString("Message"));
                                Source.add(jsonObject1.getString("Source"));
                                CreatedOn.add(jsonObject1.getString("CreatedOn"));
                                IsStar.add(jsonObject1.getString("IsStar"));
                                SubjectName.add(jsonObject1.getString("SubjectName"));
                                Attachment.add(jsonObject1.getString("Attachment"));
                                ReadOn.add(jsonObject1.getString("ReadOn"));

                                // Row colour index cycles 1, 2, 3
                                if (num != 3) {
                                    number.add(num);
                                } else {
                                    number.add(num);
                                    num = 0;
                                }

                                Date d_Date = null;
                                // CreatedOn must start with the yyyy-MM-dd HH:mm pattern; parse
                                // ignores any text after the minutes. On a ParseException the
                                // stack trace is printed and d_Date stays null.
                                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                try {
                                    d_Date = inputFormat.parse(CreatedOn.get(i));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(d_Date);
                                // These formatters use the default locale, so the month
                                // abbreviation (upper-cased below) and the AM/PM marker follow the
                                // device language. The time is 12-hour: in an English locale,
                                // 14:05 becomes 02:05 PM.
                                SimpleDateFormat format = new SimpleDateFormat("MMM");
                                SimpleDateFormat format1 = new SimpleDateFormat("yyyy");

                                int day = cal.get(Calendar.DAY_OF_MONTH);
                                String month_year = format.format(d_Date).toUpperCase();
                                String year1 = format1.format(d_Date);
                                String time = new SimpleDateFormat("hh:mm a").format(d_Date);

                                String commnicateID = CommunicationID.get(i);
                                String attachmentID = AttachmentID.get(i);
                                String title = Title.get(i);
                                String messge = Message.get(i);
                                String source = Source.get(i);
                                String createdon = CreatedOn.get(i);
                                String favID = IsStar.get(i);
                                String subjectname = SubjectName.get(i);
                                String attachment = Attachment.get(i);
                                Integer showstripmunber = number.get(i);
                                String readon = ReadOn.get(i);

                                // Builds one entry from the raw fields plus the pre-split date
                                // parts and the strip number, so getView only has to read them.
                                SearchClassForDigitalDiary searchClassForDigitalDiary = new SearchClassForDigitalDiary(
                                        commnicateID, attachmentID, title, messge, source, createdon,
                                        favID, subjectname, attachment, showstripmunber, day, month_year, year1, time,readon);
                                Util.arrayList.add(searchClassForDigitalDiary);
                                num++;

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.v("CreatedOn", String.valueOf(CreatedOn));
                        // The adapter receives Util.arrayList itself, so later filtering changes
                        // that shared list too.
                        adpter = new DigitalDiaryLogs(DigitalDairyStudent.this, Util.arrayList);
                        list.setAdapter(adpter);
                    }
                } catch (JSONException e) {
                    // Per-row JSON errors are caught inside the loop, so only a cleaned text that
                    // is not a valid JSON array reaches here, and it only shows a toast.
                    Toast.makeText(getApplicationContext(), "Please try Again ", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Builds a fresh dialog with two buttons. Close ends the process. Retry starts a
                // new copy of this activity and finishes the current one, so the load runs again
                // from onCreate.
                hideProgressDialog();

                AlertDialog alt_Dialog = new AlertDialog.Builder(DigitalDairyStudent.this).create();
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
                        Intent i = new Intent(DigitalDairyStudent.this, DigitalDairyStudent.class);
                        startActivity(i);
                        finish();
                    }
                });

                // Showing a dialog on an activity that is already finishing can fail with a window
                // error, so the dialog is skipped in that case.
                if (!isFinishing()) {
                    //show dialog
                    alt_Dialog.show();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                // The body is a JSON object of four string fields, such as
                // {"Source":"DigitalDiary","Command":"GET_DEGITALDIARY",...}. A HashMap gives no
                // fixed key order.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("SchoolID", String.valueOf(Util.Location_id));
                params.put("Source", "DigitalDiary");
                params.put("Command", "GET_DEGITALDIARY");
                params.put("UserID", String.valueOf(Util.StudentId));

                Log.v("requestpar", String.valueOf(params));

                return new JSONObject(params).toString().getBytes();
            }

            // Declares the body as JSON instead of StringRequest's default form encoding.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);

    }

    /**
     * Posts a STAR command for the entry whose id the star click stored in Util.starID. The same
     * request is sent for starring and unstarring, and its error dialog matches the diary load's
     * Close/Retry dialog.
     */
    private void CommunicationUpdate() {
        showProgressDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Homework/CommunicationUpdate", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();

                try {

                    // Uses the same quote stripping as the diary load. Here the invalid school
                    // code text is the only non-JSON reply that is handled.
                    String res = response.substring(1, response.length() - 1);
                    boolean is_blank = res.toString().equalsIgnoreCase("Invalide School Code");
                    if (is_blank) {
                        Toast.makeText(getApplicationContext(), "Invalid School Code", Toast.LENGTH_LONG).show();
                    } else {

                        //converting our JSON string into JSON array
                        String result = res.toString().replaceAll("\\\\", "");
                        Log.v("Response", result);
                        JSONArray jsonArray1 = new JSONArray(result.toString());
                        int count = jsonArray1.length();

                        // Ends up holding the ACK of the last element read. It stays null if the
                        // array is empty or no element has an ACK.
                        String ACK = null;


                        for (int i = 0; i < count; i++) {
                            try {

                                JSONObject jsonObject1 = jsonArray1
                                        .getJSONObject(i);
                                // ACK
                                ACK = jsonObject1.getString("ACK");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                        // A null ACK or any other text shows nothing; the row's star state was
                        // already changed locally before the request.
                        if (ACK != null && ACK.equalsIgnoreCase("Record Is Updated")) {
                            Toast.makeText(DigitalDairyStudent.this, "Marked as favourite", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();

                // Retry reloads the whole screen, not just the star update.
                AlertDialog alt_Dialog = new AlertDialog.Builder(DigitalDairyStudent.this).create();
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
                        Intent i = new Intent(DigitalDairyStudent.this, DigitalDairyStudent.class);
                        startActivity(i);
                        finish();
                    }
                });

                if (!isFinishing()) {
                    //show dialog
                    alt_Dialog.show();
                }
            }
        }) {
            // Reads CommunicationUserID from Util.starID when Volley builds the body, not at the
            // moment CommunicationUpdate is called.
            @Override
            public byte[] getBody() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("CommunicationUserID", Util.starID);
                params.put("Command", "STAR");

                Log.v("requestpar", String.valueOf(params));

                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);

    }

    /**
     * Binds diary entries to rows. arraylit is the live list shown by the ListView and is the very
     * object passed in. arraylist2 is a copy taken at construction, which filter restores from.
     * mSelectedItemsIds records selected positions for the selection helpers.
     */
    public class DigitalDiaryLogs extends BaseAdapter {
        LayoutInflater minflator;

        Typeface tfBold, tf, tf1, tf2, tf3;
        Context context;
        ArrayList<SearchClassForDigitalDiary> arraylit;
        int date;
        String month_year, year1, time;
        private ArrayList<SearchClassForDigitalDiary> arraylist2;
        private SparseBooleanArray mSelectedItemsIds;

        /**
         * Loads the row fonts once per adapter rather than once per row, and shows a toast when
         * the list is empty.
         */
        public DigitalDiaryLogs(DigitalDairyStudent context,
                                ArrayList<SearchClassForDigitalDiary> _arraylist2) {
            this.context = context;
            this.arraylit = _arraylist2;
            this.arraylist2 = new ArrayList<SearchClassForDigitalDiary>();
            this.arraylist2.addAll(arraylit);
            mSelectedItemsIds = new SparseBooleanArray();
            tf = Typeface.createFromAsset(this.context.getAssets(), "regular.ttf");
            tf1 = Typeface.createFromAsset(this.context.getAssets(), "regular.ttf");
            tf2 = Typeface.createFromAsset(this.context.getAssets(), "HindSiliguri-Medium.ttf");
            tf3 = Typeface.createFromAsset(this.context.getAssets(), "raavi.ttf");
            tfBold = Typeface.createFromAsset(this.context.getAssets(), "impact.ttf");
            // Only the size >= 1 test decides the branch, so an empty list gets the toast.
            if (arraylit.size() >= 1 && arraylit.size() >= 0) {


            } else {
                Toast.makeText(this.context, "No Digital Diary From Server", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public int getCount() {
            return arraylit.size();
        }

        /**
         * Returns the position itself, not the entry; getMyList gives access to the entries.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Gives each position its own view type (or one type when the list is empty). Together
            // with getItemViewType returning the position, this means ListView hands a recycled
            // row only to the same position.
            if (arraylit.size() >= 1 && arraylit.size() >= 0) {
                return arraylit.size();
            } else {
                return 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        // Filters the list by title, message or subject
        public void filter(String charText) {
            // An empty query copies the whole snapshot back. Otherwise the else-if chain adds each
            // entry at most once, as soon as one field matches. For example, the query "math"
            // keeps an entry whose subject is Mathematics even when its title and message lack the
            // word.
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing arraylit also clears Util.arrayList, since they are the same object; the
            // snapshot arraylist2 is untouched.
            arraylit.clear();
            if (charText.length() == 0) {
                arraylit.addAll(arraylist2);
            } else {
                for (SearchClassForDigitalDiary wp : arraylist2) {
                    if (wp.getTitle().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        arraylit.add(wp);
                    } else if (wp.getMessage().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        arraylit.add(wp);
                    } else if (wp.getSubjectName().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        arraylit.add(wp);
                    }
                }

            }
            // Makes the ListView redraw from the changed list.
            notifyDataSetChanged();
        }

        /**
         * Inflates a row the first time and caches its views in a ViewHolder stored as the tag;
         * later calls reuse that holder. Text, listeners and WebView settings are applied again on
         * every call, so a reused view shows only the current entry.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder viewHolder;
            minflator = LayoutInflater.from(context);


            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = minflator.inflate(R.layout.digital_diary_custom_row, parent, false);

                viewHolder.digi_row_lay = (LinearLayout) convertView.findViewById(R.id.digi_row_lay);
                viewHolder.txtSubject = (TextView) convertView.findViewById(R.id.subjexttxt);
                viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.titletxt);
                viewHolder.txtMsg = (TextView) convertView.findViewById(R.id.txtMsg);
                viewHolder.webview_dd = (WebView) convertView.findViewById(R.id.webview_dd);
                viewHolder.dayDD = (TextView) convertView.findViewById(R.id.dayDD);
                viewHolder.monthDD = (TextView) convertView.findViewById(R.id.monthDD);
                viewHolder.yearDD = (TextView) convertView.findViewById(R.id.yearDD);
                viewHolder.timeDD = (TextView) convertView.findViewById(R.id.timeDD);
                viewHolder.text_viewMore = (TextView) convertView.findViewById(R.id.text_viewMore);
                viewHolder.text_viewMore.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                viewHolder.cardView = (CardView) convertView.findViewById(R.id.cardview);
                viewHolder.txtSubject.setTypeface(tf2);
                viewHolder.txtTitle.setTypeface(tf2);
                viewHolder.txtMsg.setTypeface(tf2);
                viewHolder.dayDD.setTypeface(tf);
                viewHolder.monthDD.setTypeface(tf);
                viewHolder.yearDD.setTypeface(tf1);
                viewHolder.timeDD.setTypeface(tf1);
                viewHolder.text_viewMore.setTypeface(tf);


                convertView.setTag(viewHolder);


            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.layoutDigitalDiary = (LinearLayout) convertView.findViewById(R.id.layoutDigitalDiary);
            viewHolder.attachment = (ImageView) convertView.findViewById(R.id.attchimg);
            viewHolder.favorite = (ImageView) convertView.findViewById(R.id.starimg);

            // The WebView configuration is repeated on each bind: JavaScript and DOM storage on,
            // zoom controls, single-column layout and automatic image loading.
            viewHolder.webview_dd.getSettings().setDomStorageEnabled(true);
            viewHolder.webview_dd.getSettings().setJavaScriptEnabled(true);
            viewHolder.webview_dd.getSettings().setSupportZoom(true);
            viewHolder.webview_dd.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            viewHolder.webview_dd.getSettings().setStandardFontFamily("courgetteregular.ttf");
            viewHolder.webview_dd.getSettings().setBuiltInZoomControls(true);
            viewHolder.webview_dd.getSettings().setDisplayZoomControls(true);
            viewHolder.webview_dd.getSettings().setSupportMultipleWindows(true);
            viewHolder.webview_dd.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            viewHolder.webview_dd.getSettings().setDomStorageEnabled(true);
            viewHolder.webview_dd.getSettings().setLoadsImagesAutomatically(true);
            viewHolder.webview_dd.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            viewHolder.webview_dd.setWebChromeClient(new WebChromeClient());
            // Links tapped inside the message load in this same WebView; returning true stops the
            // system from handling the URL itself.
            viewHolder.webview_dd.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            viewHolder.webview_dd.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            viewHolder.webview_dd.getSettings().setAllowContentAccess(true);
            viewHolder.webview_dd.setHorizontalScrollBarEnabled(false);
            viewHolder.webview_dd.setVerticalScrollBarEnabled(false);

            viewHolder.txtSubject.setText(arraylit.get(position).getSubjectName());

            viewHolder.digi_row_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses Util.arrayList.get(position). Because the adapter's list is that same
                    // object, this is the entry shown at the tapped position even after filtering.
                    // The id text must be an integer string, or parseInt throws.
                    Util.selectedDigitalDiaryID = Integer.parseInt(Util.arrayList.get(position).getCommunicationUserID());
                    Util.selectedpositionDigitalDiary = position;

                    // Opens the details screen and finishes this one only when a connection is
                    // reported. Otherwise it reuses the activity's error dialog, whose OK ends the
                    // process.
                    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

                    if (cd.isConnectingToInternet()) {
                        Intent intent = new Intent(getApplicationContext(), DigitalDiary_Details.class);
                        startActivity(intent);
                        finish();
                    } else {
                        alt_Dialog.setMessage("Internet Connection not available..");
                        alt_Dialog.show();
                    }
                }
            });

            Spanned result = Html.fromHtml(arraylit.get(position).getTitle());
            viewHolder.txtTitle.setText(result);

            String msgStr = arraylit.get(position).getMessage();
            // Each tag, matched lazily from < to the nearest >, becomes a space before the preview
            // is cut, so <p>Hi</p> becomes " Hi ". Text of 75 or more characters keeps its first
            // 75 plus "...", so even exactly 75 characters gets the ellipsis.
            msgStr = msgStr.replaceAll("\\<.*?\\>", " ");
            Spanned result_dnc = Html.fromHtml(msgStr.length() >= 75 ? (msgStr.substring(0, 75)).concat("...") : msgStr);

            viewHolder.txtMsg.setText(result_dnc);


            String result1 = arraylit.get(position).getMessage();
            String src = result1.toString();
            // The full message HTML goes to the WebView unchanged, while txtMsg gets the stripped
            // preview.
            viewHolder.webview_dd.loadData(src, "text/html; charset=utf-8", "UTF-8");

            viewHolder.favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Only the text false (ignoring case) counts as unstarred; any other value is
                    // treated as starred and switched to false. The icon and the entry change at
                    // once, before the server answers.
                    if (arraylit.get(position).getIsStar().equalsIgnoreCase("false")) {
                        Util.starID = arraylit.get(position).getCommunicationUserID();
                        arraylit.get(position).setIsStar("true");
                        viewHolder.favorite.setImageResource(R.drawable.star_a);
                        CommunicationUpdate();
                    } else {
                        Util.starID = arraylit.get(position).getCommunicationUserID();
                        arraylit.get(position).setIsStar("false");
                        viewHolder.favorite.setImageResource(R.drawable.star_o);
                        CommunicationUpdate();
                    }
                }
            });

            Log.e("Read On", "Date " + arraylit.get(position).getReadOn());

            WebSettings webSettings = viewHolder.webview_dd.getSettings();

            // A JSON null read with getString arrives as the text "null", which marks an unread
            // entry. Unread rows get larger text and normal WebView text size; read rows get
            // smaller sizes and the cardBack background.
            if (arraylit.get(position).getReadOn().equalsIgnoreCase("null")) {
                viewHolder.txtTitle.setTextSize(14);
                viewHolder.txtSubject.setTextSize(14);
                viewHolder.text_viewMore.setTextSize(16);
                viewHolder.dayDD.setTextSize(31);
                viewHolder.monthDD.setTextSize(14);
                viewHolder.yearDD.setTextSize(14);
                viewHolder.timeDD.setTextSize(16);
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);

            } else {
                viewHolder.txtTitle.setTextSize(12);
                viewHolder.txtSubject.setTextSize(12);
                viewHolder.text_viewMore.setTextSize(13);
                viewHolder.dayDD.setTextSize(22);
                viewHolder.monthDD.setTextSize(12);
                viewHolder.yearDD.setTextSize(12);
                viewHolder.timeDD.setTextSize(12);
                viewHolder.cardView.setCardBackgroundColor(getResources().getColor(R.color.cardBack));
                viewHolder.webview_dd.setBackgroundColor(getResources().getColor(R.color.cardBack));
                webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            }


            // Attachment visibility is set from AttachmentID and then again from Attachment, so
            // the second check decides the result.
            if (arraylit.get(position).getAttachmentID().equalsIgnoreCase("null")) {
                viewHolder.attachment.setVisibility(View.GONE);
            } else {
                viewHolder.attachment.setVisibility(View.VISIBLE);
            }

            // Applies the same star rule as the click handler, so the icon matches IsStar after
            // every rebind.
            if (arraylit.get(position).getIsStar().equalsIgnoreCase("false")) {
                viewHolder.favorite.setImageResource(R.drawable.star_o);
            } else {
                viewHolder.favorite.setImageResource(R.drawable.star_a);
            }

            if (arraylit.get(position).getAttachment().equalsIgnoreCase("null")) {
                viewHolder.attachment.setVisibility(View.GONE);
            } else {
                viewHolder.attachment.setVisibility(View.VISIBLE);
            }

            // Picks the strip colour from the entry's number. With the 1, 2, 3 cycle built at load
            // time, 3 gives blue, 2 gives green and 1 gives orange. The %3 test runs first, so a
            // value such as 6 would also be blue.
            if (arraylit.get(position).getNumber() % 3 == 0) {
                viewHolder.txtSubject.setTextColor(getResources().getColor(R.color.subblue));
                viewHolder.layoutDigitalDiary.setBackgroundResource(R.drawable.blue_bg);
                viewHolder.text_viewMore.setTextColor(getResources().getColor(R.color.subblue));
            } else if (arraylit.get(position).getNumber() % 2 == 0) {
                viewHolder.txtSubject.setTextColor(getResources().getColor(R.color.subgreen));
                viewHolder.layoutDigitalDiary.setBackgroundResource(R.drawable.green_bg);
                viewHolder.text_viewMore.setTextColor(getResources().getColor(R.color.subgreen));
            } else {
                viewHolder.txtSubject.setTextColor(getResources().getColor(R.color.subornage));
                viewHolder.layoutDigitalDiary.setBackgroundResource(R.drawable.ornage_bg);
                viewHolder.text_viewMore.setTextColor(getResources().getColor(R.color.subornage));
            }


            // These are the date parts prepared at load time: day of month, upper-cased month
            // abbreviation, year and 12-hour time.
            viewHolder.dayDD.setText(String.valueOf(arraylit.get(position).getDatenew()));
            viewHolder.monthDD.setText(arraylit.get(position).getMonth());
            viewHolder.yearDD.setText(arraylit.get(position).getYear1());
            viewHolder.timeDD.setText(arraylit.get(position).getTimenew());


            return convertView;
        }


        /**
         * Row views cached on the row through setTag, so a reused row skips the lookups done at
         * inflation.
         */
        public class ViewHolder {

            WebView webview_dd;
            LinearLayout layoutDigitalDiary, digi_row_lay;
            ImageView attachment, favorite;
            TextView txtSubject, txtTitle, txtMsg, dayDD, monthDD, yearDD, timeDD, text_viewMore;
            CardView cardView;
        }

        public void remove(String object) {
            arraylit.remove(object);
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, which is also Util.arrayList, not a copy.
         */
        public ArrayList<SearchClassForDigitalDiary> getMyList() {
            return arraylit;
        }

        /**
         * Flips one position's selected state; a position that is absent reads as false and
         * becomes selected.
         */
        public void toggleSelection(int position) {
            selectView(position, !mSelectedItemsIds.get(position));
        }


        /**
         * Replaces the selection with an empty one and refreshes the list.
         */
        public void removeSelection() {
            mSelectedItemsIds = new SparseBooleanArray();
            notifyDataSetChanged();
        }


        /**
         * Stores only true values and deletes on false, so getSelectedCount equals the number of
         * selected positions.
         */
        public void selectView(int position, boolean value) {
            if (value)
                mSelectedItemsIds.put(position, value);
            else
                mSelectedItemsIds.delete(position);
            notifyDataSetChanged();
        }


        public int getSelectedCount() {
            return mSelectedItemsIds.size();
        }


        /**
         * Returns the live selection array; changes made through it do not call
         * notifyDataSetChanged.
         */
        public SparseBooleanArray getSelectedIds() {
            return mSelectedItemsIds;
        }
    }

}
