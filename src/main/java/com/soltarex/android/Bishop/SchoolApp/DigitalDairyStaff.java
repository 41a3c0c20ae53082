/*
 * Shows a staff member's digital diary entries for one class at a time, with a class picker, a
 * text search, a per-entry read-history dialog and links to the detail and compose screens.
 * onCreate checks connectivity and calls DigitalDairy(), which posts the GetClass command, selects
 * the first class returned and then calls DigitalDiaryLogs() to post GET_DEGITALDIARY_STAFF for
 * that class. The parsed entries go into the shared Util.arrayList and are bound through the
 * DigitalDiaryLogs adapter, which the toolbar search filters in place. Other screens are reached
 * through fields on Util: the selected class id and name, the selected diary id and its position.
 * DigitalDiaryLogs() must run only after Util.uClassDivMappedID has been set, because it sends
 * that value.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;
import com.soltarex.android.Bishop.SchoolApp.utils.MsgHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The toolbar search box gets its own anonymous listener in onCreateOptionsMenu. The activity's
 * own onQueryTextChange and onQueryTextSubmit are wired only to the history dialog's search box,
 * through setupSearchView.
 */
public class DigitalDairyStaff extends Navigation implements SearchView.OnQueryTextListener{
    private String TAG = DigitalDairyStaff.class.getSimpleName();

    /**
     * Tag passed with both POST requests when they are added to the AppController request queue.
     */
    private String tag_json_obj = "DigitalDiaryStaff_string";
    /**
     * Adapter for the diary list. It stays null until the first load with records, and each later
     * load replaces it.
     */
    private DigitalDiaryLogs adpter;
    private SearchView searchView;
    private ListView list;
    private LinearLayout layClass;
    private TextView txtClass;
    private TextView text;
    private AlertDialog alt_Dialog;
    private ProgressDialog pDialog;
    private SwipeRefreshLayout swipeView;
    private ImageView sendActivity;
    FloatingActionButton fab;
    /**
     * Full read-history list that StudentAdapter starts from, and the list it returns to when the
     * history search is cleared or closed.
     */
    List<MsgHistory> msgHistoryList = new ArrayList<MsgHistory>();
    /**
     * Communication ids from the latest diary response, in the same order as the JSON array. It is
     * cleared at the start of every load.
     */
    ArrayList<String> CommunicationUserID = new ArrayList<String>();
    ArrayList<String> CommunicationHistoryID = new ArrayList<String>();
    /**
     * The history adapter and its filter are kept as a pair: filter must come from the adapter
     * that is currently attached to history_recyclerView, or queries act on a list that is not on
     * screen.
     */
    StudentAdapter adapter;
    RecyclerView history_recyclerView;
    Filter filter;

    SearchView searchStudent;

    private Dialog studDialog;
    /**
     * Communication id of the row whose history button was pressed last.
     */
    public String  communication_user_id = "";

    private LinearLayout btnOk_lay;
    private LinearLayout stud_list_lay;
    private LinearLayout lnr_ok;
    private LinearLayout no_rec_lay;
    private ListView list_stud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made fullscreen before any content is added.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        // The screen's layout is added into the content_frame container, which super.onCreate is
        // expected to have set up. This keeps the surrounding toolbar and navigation chrome.
        contentFrameLayout.addView(inflater.inflate(R.layout.digaital_diary_staff, null, false));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarName = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarName.setText(Util.toolbarName);
        toolbarName.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));
        // onCreateOptionsMenu is called directly with the toolbar's own menu, so the search item
        // and its text listener live on this toolbar.
        onCreateOptionsMenu(toolbar.getMenu());
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // The progress dialog cannot be cancelled, so the user waits for each request to finish
        // before touching the screen.
        pDialog.setCancelable(false);

        //Set an alert Dialog.....
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setCanceledOnTouchOutside(false);
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        // OK finishes the activity and then ends the whole process with System.exit(0). Because
        // this dialog is also reused for the offline case on a row click, dismissing it there
        // quits the app as well.
        alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                System.exit(0);
            }
        });

        layClass=(LinearLayout) findViewById(R.id.spi_arr3);
        txtClass=(TextView) findViewById(R.id.spinrsubject);
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // DigitalDairy() runs before list and text are looked up below. Volley hands its response
        // to the main thread only after onCreate has returned, so both fields are already set by
        // the time onResponse uses them.
        if (cd.isConnectingToInternet()) {
            DigitalDairy();


        }else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }

        list= (ListView)findViewById(R.id.listview);
        sendActivity=(ImageView)findViewById(R.id.editprofile);
        fab = (FloatingActionButton) findViewById(R.id.fabedit);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit parameter is cleared before the compose screen opens, and this activity
                // finishes so it is removed from the back stack.
                Util.editDiaryParameter = null;
                Intent iparentd = new Intent(DigitalDairyStaff.this, SendDigital_diary.class);
                startActivity(iparentd);
                finish();
            }
        });
        text=(TextView)findViewById(R.id.textView1);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu from XML
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_search_digital_diary, menu);

        // Get the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search item's action view is looked up twice. The MenuItemCompat lookup below
        // replaces this value with the same view.
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        MenuItem searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSubmitButtonEnabled(false);
        searchItem.setVisible(true);
        searchView.setVisibility(View.VISIBLE);
        //change Text Color of search view.
        int searchIconId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchTextView = (TextView) searchView.findViewById(searchIconId);
        searchTextView.setTextColor(Color.WHITE);

        // Change search button image
        int closeButtonId = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView closeButtonImage = (ImageView) searchView.findViewById(closeButtonId);
        closeButtonImage.setImageResource(R.drawable.search_lay);
        // Register a listener for perform the text listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Clearing focus hides the keyboard. Returning false leaves the default submit
                // handling in place.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Both branches pass the lower-cased query to the adapter. An empty query makes
                // filter() copy the whole snapshot back, so clearing the box restores every entry.
                if (TextUtils.isEmpty(s)) {
                    if (adpter != null) {
                        adpter.filter(s.toString().toLowerCase());
                    }
                } else {
                    // Once the query is non-empty, textView1 is set as the list's empty view, so a
                    // query with no matches shows that text instead of a blank list.
                    list.setEmptyView(findViewById(R.id.textView1));
                    if (adpter != null) {
                        adpter.filter(s.toString().toLowerCase());
                    }
                }
                return true;
            }
        });

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button takes the same path as the system Back button.
            case android.R.id.home:

                onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Util.vcard is set to true before returning to Dashboard. This activity then finishes
        // instead of staying on the back stack.
        Util.vcard=true;
        Intent ia = new Intent(DigitalDairyStaff.this, Dashboard.class);
        startActivity(ia);
        finish();
    }
    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour.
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
     * Both helpers check isShowing first, so a second show or a dismiss of a hidden dialog is a
     * no-op.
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
     * Loads the classes this staff member can pick from, then chains into the diary load for the
     * first class. The progress dialog is shown here and hidden in both the success and the error
     * callback.
     */
    private void DigitalDairy() {
        showProgressDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/GetSendEditDigitalDiary", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(TAG, response.toString());
                hideProgressDialog();
                try {
                    // The first and last characters of the body are dropped, which removes the
                    // quotes around a JSON string literal. For example, the quoted text "NO RECORD
                    // FOUND" becomes NO RECORD FOUND.
                    String jsonString1 = response.substring(1, response.length() - 1);
                    // The comparison ignores case. This sentinel hides the list and shows the
                    // message, and no class is selected.
                    if (jsonString1.toString().equalsIgnoreCase("NO RECORD FOUND")) {
                        text.setVisibility(View.VISIBLE);
                        text.setText("No Record Found");
                        list.setVisibility(View.GONE);

                    } else {
                        text.setVisibility(View.GONE);
                        list.setVisibility(View.VISIBLE);

                        String jsonString2 = jsonString1.toString();
                        // Every backslash is removed, which turns escaped quotes such as \" back
                        // into plain quotes so the text parses as a JSON array.
                        jsonString2 = jsonString2.replaceAll("\\\\", "");
                        Log.v("ResponseMarkAttendence", jsonString2);
                        JSONArray jArray = new JSONArray(jsonString2.toString());
                        int len = jArray.length();
                        final ArrayList<String> ClassDivMappedID = new ArrayList<String>();
                        final ArrayList<String> ClassName = new ArrayList<String>();
                        final ArrayList<String> StudentID = new ArrayList<String>();
                        final ArrayList<String> StudentName = new ArrayList<String>();
                        final ArrayList<String> sortDivisionName = new ArrayList<String>();
                        // An object that fails to parse only has its stack trace printed, and the
                        // loop goes on with the next one.
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = jArray.getJSONObject(i);
                                ClassDivMappedID.add(jsonObject.getString("ClassDivMappedID"));
                                ClassName.add(jsonObject.getString("Class"));


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                        // The first class in the response becomes the default selection. The Copy
                        // field mirrors it, so the picker can later tell whether the user chose a
                        // different class.
                        Util.uClassDivMappedID=ClassDivMappedID.get(0);
                        Util.uClassDivMappedIDCopy=Util.uClassDivMappedID;
                        Util.uClassName=ClassName.get(0);
                        txtClass.setText(Util.uClassName);
                        // DigitalDiaryLogs() is called only after Util.uClassDivMappedID is set,
                        // because its request body reads that field.
                        DigitalDiaryLogs();
                        // The click listener is registered here so it captures the id and name
                        // lists from this response. A later class load replaces it with one that
                        // uses the newer lists.
                        layClass.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Dialog dialog = new Dialog(DigitalDairyStaff.this);
                                dialog.setCancelable(false);
                                dialog.setContentView(R.layout.spinner_dailog);
                                dialog.show();
                                ListView listView = (ListView) dialog.findViewById(R.id.listsenddigital);
                                // The picker adapter gets the same lists the selection code reads,
                                // so a tapped position maps to the same id and name.
                                listView.setAdapter(new AdpterforgetClass(DigitalDairyStaff.this, ClassDivMappedID, ClassName, sortDivisionName));
                                TextView titledialog = (TextView) dialog.findViewById(R.id.titledialog);
                                titledialog.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
                                titledialog.setText("Select Class");
                                ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnCancelDetailsDialog);
                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();

                                    }
                                });
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                                        // The picked class's id and name are stored on Util before
                                        // they are compared with the previous choice held in
                                        // uClassDivMappedIDCopy.
                                        Util.uClassDivMappedID = ClassDivMappedID.get(position);
                                        Util.uClassName = ClassName.get(position);
                                        // Picking the class already shown only updates the label
                                        // and closes the dialog. For example, with class 12
                                        // current, tapping 12 again sends no request, while
                                        // tapping 15 updates the copy and reloads the diary for
                                        // 15.
                                        if (Util.uClassDivMappedID.equalsIgnoreCase(Util.uClassDivMappedIDCopy)) {
                                            txtClass.setText(Util.uClassName);
                                            dialog.dismiss();
                                        } else {
                                            if (Util.uClassDivMappedIDCopy == null) {
                                                txtClass.setText(Util.uClassName);
                                                Util.uClassDivMappedIDCopy = Util.uClassDivMappedID;
                                                DigitalDiaryLogs();
                                                dialog.dismiss();
                                            } else {
                                                Util.uClassDivMappedIDCopy = Util.uClassDivMappedID;
                                                txtClass.setText(Util.uClassName);
                                                DigitalDiaryLogs();
                                                dialog.dismiss();
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON after stripping only shows a toast. The
                    // progress dialog was already hidden at the top of onResponse.
                    Toast.makeText(getApplicationContext(), "Please try again ", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                hideProgressDialog();
                // This local dialog shadows the alt_Dialog field, so the OK handler set in
                // onCreate is not involved here.
                AlertDialog alt_Dialog = new AlertDialog.Builder(DigitalDairyStaff.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Close ends the process. Retry starts a fresh instance of this activity
                        // and finishes the current one, which runs the whole load again from
                        // onCreate.
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent reg = new Intent(DigitalDairyStaff.this,DigitalDairyStaff.class);
                        startActivity(reg);
                        finish();
                    }

                });
                // Showing Alert Message
                if (!isFinishing()) {
                    alt_Dialog.show();
                }
            }

        }
        ) {

            @Override
            public byte[] getBody() {
                // The body is a JSON object with SchoolID, StaffID and Command=GetClass.
                // Util.selectedstudentid is what is sent as StaffID. The key order in the output
                // follows HashMap iteration and can vary.
                HashMap<String, String> params2 = new HashMap<String, String>();
                params2.put("SchoolID", String.valueOf(Util.Location_id));
                params2.put("StaffID", String.valueOf(Util.selectedstudentid));
                params2.put("Command", "GetClass");

                Log.e("requestpar", String.valueOf(params2));
                return new JSONObject(params2).toString().getBytes();
            }


            @Override
            public String getBodyContentType() {
                // This content type matches the JSON body built in getBody.
                return "application/json; charset=utf-8";
            }

        };
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    /**
     * Handles text changes in the history dialog's search box once setupSearchView has registered
     * this activity as its listener. An empty query builds a new StudentAdapter over the full
     * msgHistoryList, and any other text is passed to the current filter.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText))
        {
            // The old filter is cleared first, then a fresh adapter over the full history list is
            // attached.
            filter.filter(null);
            adapter = new StudentAdapter(getApplicationContext(),msgHistoryList);
            history_recyclerView.setAdapter(adapter);


            adpter.notifyDataSetChanged();
            // filter is taken from the new adapter, so later queries act on the list that is
            // actually displayed.
            filter = adapter.getFilter();
        } else {
            // Filter runs performFiltering on a worker thread and publishResults on the UI thread,
            // so the list updates after this method has returned.
            filter.filter(newText);

        }
        return true;
    }

    /**
     * Loads the diary entries for the class in Util.uClassDivMappedID. The shared Util.arrayList
     * is refilled and a new DigitalDiaryLogs adapter is bound to the list.
     */
    private void DigitalDiaryLogs() {
        showProgressDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/GetSendEditDigitalDiary", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                try {
                    String jsonString1 = response.substring(1, response.length() - 1);
                    // Either of these two server texts, compared without case, means there are no
                    // entries for this class.
                    if (jsonString1.toString().equalsIgnoreCase("NO RECORD FOUND") || jsonString1.toString().equalsIgnoreCase("No details are available.")) {
                        text.setVisibility(View.VISIBLE);
                        text.setText("No Digital Diary Found ");
                        list.setVisibility(View.GONE);
                        // The shared list is emptied. A new empty adapter is set only when one
                        // already exists, so switching from a class with entries to one without
                        // does not leave the old rows bound.
                        Util.arrayList.clear();
                        if (adpter != null) {
                            adpter = new DigitalDiaryLogs(DigitalDairyStaff.this, Util.arrayList);
                            list.setAdapter(adpter);
                        }
                    } else {
                        text.setVisibility(View.GONE);
                        list.setVisibility(View.VISIBLE);
                        String jsonString2 = jsonString1.toString();
                        // Escaped newlines become <br> before the other backslashes are stripped.
                        // For example, a\nb becomes a<br>b. With the steps reversed, the newline
                        // would turn into a plain letter n.
                        jsonString2 = jsonString2.replaceAll("\\\\n","<br>").replaceAll("\\\\","");
                        Log.v("Response DIgitalDialogs", jsonString2);
                        String str = jsonString2.toString();
                        JSONArray jArray = new JSONArray(str);
                        int len = jArray.length();
                        // The shared list is cleared before it is refilled, so repeated loads or
                        // class switches do not add up.
                        Util.arrayList.clear();

                        final ArrayList<String> Title = new ArrayList<String>();
                        final ArrayList<String> Message = new ArrayList<String>();
                        final ArrayList<String> Source = new ArrayList<String>();
                        final ArrayList<String> CreatedOn = new ArrayList<String>();
                        final ArrayList<String> IsStar = new ArrayList<String>();
                        final ArrayList<String> SubjectName = new ArrayList<String>();
                        final ArrayList<String> Attachment = new ArrayList<String>();
                        final ArrayList<Integer> Count = new ArrayList<Integer>();
                        final ArrayList<String> AttachmentID = new ArrayList<String>();
                        final ArrayList<String> SubjectID = new ArrayList<String>();
                        final ArrayList<String> ClassDivMappedID = new ArrayList<String>();
                        final ArrayList<String> ClassName = new ArrayList<String>();
                        final ArrayList<String> AttachmentName = new ArrayList<String>();
                        // Row counter that cycles 1, 2, 3. Tracing it: rows 0, 1 and 2 get 1, 2
                        // and 3; at 3 the counter resets to 0 and is then incremented to 1, so row
                        // 3 gets 1 again.
                        int numberCount = 1;
                        CommunicationUserID.clear();
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = jArray.getJSONObject(i);
                                CommunicationUserID.add(jsonObject.getString("CommunicationID"));
                                CommunicationHistoryID.add(jsonObject.getString("CommunicationHistoryID"));
                                AttachmentID.add(jsonObject.getString("AttachmentID"));
                                Title.add(jsonObject.getString("Title"));
                                Message.add(jsonObject.getString("Message"));
                                Source.add(jsonObject.getString("Source"));
                                CreatedOn.add(jsonObject.getString("CreatedOn"));
                                IsStar.add(jsonObject.getString("IsStar"));
                                SubjectName.add(jsonObject.getString("SubjectName"));
                                Attachment.add(jsonObject.getString("Attachment"));
                                SubjectID.add(jsonObject.getString("subject_id"));
                                ClassDivMappedID.add(jsonObject.getString("ClassDIVMappedID"));
                                ClassName.add(jsonObject.getString("Class"));
                                AttachmentName.add(jsonObject.getString("AttachmentName"));
                                // When the counter reaches 3, that 3 is recorded and the counter
                                // is set to 0. The increment at the end of the body then brings it
                                // back to 1.
                                if (numberCount == 3) {
                                    Count.add(numberCount);
                                    numberCount = 0;
                                } else
                                    Count.add(numberCount);
                                String CommunicationUserIDS = CommunicationUserID.get(i);
                                String AttachmentIDS=AttachmentID.get(i);
                                String TitleS = Title.get(i);
                                String MessageS = Message.get(i);
                                String SourceS = Source.get(i);
                                String CreatedOnS=CreatedOn.get(i);
                                String IsStarS=IsStar.get(i);
                                String SubjectNameS=SubjectName.get(i);
                                String AttachmentS=Attachment.get(i);
                                Integer CountS=Count.get(i);
                                String SubjectIDS=SubjectID.get(i);
                                String ClassDivMappedIDS=ClassDivMappedID.get(i);
                                String ClassNameS=ClassName.get(i);
                                String AttachmentNameS=AttachmentName.get(i);
                                // The arguments are passed positionally and must follow the
                                // constructor's parameter order. The counter goes in as the tenth
                                // argument.
                                SearchClassForDigitalDiary sub = new SearchClassForDigitalDiary(CommunicationUserIDS,AttachmentIDS,TitleS,MessageS,SourceS,CreatedOnS,IsStarS,SubjectNameS,AttachmentS,CountS,SubjectIDS,ClassDivMappedIDS,ClassNameS,AttachmentNameS);
                                Util.arrayList.add(sub);
                                numberCount = numberCount + 1;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Each load gets a new adapter. Its constructor snapshots the freshly
                        // filled Util.arrayList, so search always starts from this load's entries.
                        adpter=new DigitalDiaryLogs(DigitalDairyStaff.this,Util.arrayList);
                        list.setAdapter(adpter);
                    }
                }catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Please try again ", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                hideProgressDialog();
                AlertDialog alt_Dialog = new AlertDialog.Builder(DigitalDairyStaff.this).create();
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
                        Intent reg = new Intent(DigitalDairyStaff.this,DigitalDairyStaff.class);
                        startActivity(reg);
                        finish();
                    }

                });
                // Showing Alert Message
                if (!isFinishing()) {
                    alt_Dialog.show();
                }
            }

        }
        ) {

            @Override
            public byte[] getBody() {
                HashMap<String, String> params2 = new HashMap<String, String>();
                params2.put("SchoolID", String.valueOf(Util.Location_id));
                params2.put("StaffID",String.valueOf(Util.selectedstudentid));
                // ClassDivMappedID comes from Util, whether it was set by the first class load or
                // by the picker.
                params2.put("ClassDivMappedID", Util.uClassDivMappedID);
                params2.put("Source", "DigitalDiary");
                params2.put("Command", "GET_DEGITALDIARY_STAFF");
                Log.v("requestpar", String.valueOf(params2));
                return new JSONObject(params2).toString().getBytes();
            }


            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    /**
     * List adapter for diary rows. It renders each entry's subject, title, HTML message, date
     * parts, star and attachment icons, plus a colour scheme chosen by the row number. It filters
     * in place for the toolbar search and keeps a set of selected positions.
     */
    public class DigitalDiaryLogs extends BaseAdapter{
        Context context;
        /**
         * This is the list passed in by the caller, here Util.arrayList itself. filter() clears
         * and refills it in place, so Util.arrayList holds the filtered rows too.
         */
        ArrayList<SearchClassForDigitalDiary> arraylit;
        /**
         * Only selected positions are stored, each mapped to true.
         */
        private SparseBooleanArray mSelectedItemsIds;
        LayoutInflater minflator;
        /**
         * Copy of every entry taken at construction. filter() reads from it, so cleared or
         * narrowed results can always be rebuilt.
         */
        private ArrayList<SearchClassForDigitalDiary> arraylist2;
        /**
         * Scratch values that getView overwrites for each row it binds.
         */
        int date;
        String month_year;
        String time;
        String year1;
        Typeface tf, tf1, tf2,tf3;

        public DigitalDiaryLogs(DigitalDairyStaff digitalDiaryLogs,ArrayList<SearchClassForDigitalDiary> arraylit) {
            super();
            this.context=digitalDiaryLogs;
            this.arraylit=arraylit;
            arraylist2 = new ArrayList<SearchClassForDigitalDiary>();
            // The snapshot holds the same entry objects, but in a separate list, so clearing
            // arraylit does not empty it.
            arraylist2.addAll(arraylit);
            mSelectedItemsIds = new SparseBooleanArray();
            tf = Typeface.createFromAsset(context.getAssets(), "regular.ttf");
            tf1 = Typeface.createFromAsset(context.getAssets(), "regular.ttf");
            tf2 = Typeface.createFromAsset(context.getAssets(), "HindSiliguri-Medium.ttf");
            tf3 = Typeface.createFromAsset(context.getAssets(), "raavi.ttf");
            // A toast is shown when the adapter is built over an empty list.
            if(arraylit.size()<1||arraylit.size()<0){
                Toast.makeText(context, "No Digital Diary From Server", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public int getCount() {
            return arraylit.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position index itself rather than the entry. Callers read entries from
            // arraylit or Util.arrayList instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public int getViewTypeCount() {
            // Each row reports its own view type, and the count is never below 1. ListView
            // therefore only hands a recycled view back to the same position.
            if(arraylit.size()<1||arraylit.size()<0)
                return 1;
            else
                return arraylit.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type equals the position, so a recycled view for a position is the one
            // built for that same row.
            return position;
        }
        // Filter Class
        public void filter(String charText) {
            // The query is lower-cased with the default locale, the same way each field is
            // lower-cased before contains() is tested.
            charText = charText.toLowerCase(Locale.getDefault());
            arraylit.clear();
            // An empty query restores every entry from the snapshot.
            if (charText.length() == 0) {
                arraylit.addAll(arraylist2);
            } else {
                // The else-if chain adds each entry at most once, at its first matching field. For
                // example, "math" matches a subject of Mathematics, and "fal" matches every entry
                // whose IsStar text is false.
                for (SearchClassForDigitalDiary wp : arraylist2) {
                    if (wp.getTitle().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        arraylit.add(wp);
                    } else if (wp.getMessage().toLowerCase(Locale.getDefault()).contains(charText))
                        arraylit.add(wp);

                    else if (wp.getSubjectName().toLowerCase(Locale.getDefault()).contains(charText))
                        arraylit.add(wp);
                    else if (wp.getCreatedOn().toLowerCase(Locale.getDefault()).contains(charText))
                        arraylit.add(wp);
                    else if (wp.getCommunicationUserID().toLowerCase(Locale.getDefault()).contains(charText))
                        arraylit.add(wp);
                    else if (wp.getIsStar().toLowerCase(Locale.getDefault()).contains(charText))
                        arraylit.add(wp);
                    else if (wp.getAttachment().toLowerCase(Locale.getDefault()).contains(charText))
                        arraylit.add(wp);

                    else if (String.valueOf(wp.getNumber()).toLowerCase(Locale.getDefault()).contains(charText))
                        arraylit.add(wp);
                }
            }
            // notifyDataSetChanged redraws the list from the narrowed arraylit.
            notifyDataSetChanged();
        }

        public View getView(final int position, View view, ViewGroup parent){
            // The inflater is fetched again on every call, but it is only used when there is no
            // view to reuse.
            minflator= LayoutInflater.from(context);
            ViewHolder holder;
            // A holder is built and its fonts applied only when a new row view is inflated. A
            // reused view gets its holder back from the tag.
            if(view==null){
                holder=new ViewHolder();
                view=minflator.inflate(R.layout.digital_diary_row_ezcom,parent, false);
                holder.txtSubject=(TextView)view.findViewById(R.id.subjexttxt);
                holder.digi_row_lay=(LinearLayout)view.findViewById(R.id.digi_row_lay);
                holder.txtTitle=(TextView)view.findViewById(R.id.titletxt);
                holder.txtMsg = (TextView) view.findViewById(R.id.txtMsg);
                holder.dayDD = (TextView) view.findViewById(R.id.dayDD);
                holder.monthDD = (TextView) view.findViewById(R.id.monthDD);
                holder.yearDD = (TextView) view.findViewById(R.id.yearDD);
                holder.timeDD = (TextView) view.findViewById(R.id.timeDD);
                holder.webview_dd = (WebView) view.findViewById(R.id.webview_dd);
                holder.text_viewMore = (TextView) view.findViewById(R.id.text_viewMore);
                holder.text_viewMore.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.cardView = (CardView) view.findViewById(R.id.cardview);
                holder.txtSubject.setTypeface(tf2);
                holder.txtTitle.setTypeface(tf2);
                holder.text_viewMore.setTypeface(tf);
                holder.dayDD.setTypeface(tf);
                holder.monthDD.setTypeface(tf);
                holder.yearDD.setTypeface(tf1);
                holder.timeDD.setTypeface(tf1);

                view.setTag(holder);

            }else {
                holder=(ViewHolder)view.getTag();
            }
            // These views are looked up on every bind rather than cached with the rest at inflate
            // time.
            holder.layoutDigitalDiary = (LinearLayout)view.findViewById(R.id.layoutDigitalDiary);
            final String Message = arraylit.get(position).getMessage();
            holder.attachment=(ImageView)view.findViewById(R.id.attchimg);
            holder.favorite=(ImageView)view.findViewById(R.id.starimg);
            holder.hostory = (ImageView) view.findViewById(R.id.hostory);
            // The WebView settings are applied again on every bind, whether the view is new or
            // reused.
            holder.webview_dd.getSettings().setDomStorageEnabled(true);
            holder.webview_dd.getSettings().setJavaScriptEnabled(true);
            holder.webview_dd.getSettings().setSupportZoom(true);
            holder.webview_dd.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            holder.webview_dd.getSettings().setStandardFontFamily("courgetteregular.ttf");
            holder.webview_dd.getSettings().setBuiltInZoomControls(true);
            holder.webview_dd.getSettings().setDisplayZoomControls(false);
            holder.webview_dd.getSettings().setSupportMultipleWindows(true);
            holder.webview_dd.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            holder.webview_dd.getSettings().setDomStorageEnabled(true);
            holder.webview_dd.getSettings().setLoadsImagesAutomatically(true);
            holder.webview_dd.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            holder.webview_dd.setWebChromeClient(new WebChromeClient());

            // Links tapped inside the message load in the same WebView. Returning true stops them
            // from opening in another app.
            holder.webview_dd.setWebViewClient(new WebViewClient() {
                @Override

                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            holder.webview_dd.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

            holder.webview_dd.getSettings().setAllowContentAccess(true);
            holder.webview_dd.setHorizontalScrollBarEnabled(false);
            holder.webview_dd.setVerticalScrollBarEnabled(false);

            // The message is rendered as HTML, including the <br> tags produced from the escaped
            // newlines during parsing.
            holder.webview_dd.loadData(Message, "text/html; charset=utf-8", "UTF-8");

            holder.txtSubject.setText(arraylit.get(position).getSubjectName());
            // The title and the plain-text message both go through Html.fromHtml, so their markup
            // is shown as styled text rather than raw tags.
            Spanned sp = Html.fromHtml(arraylit.get(position).getTitle());
            holder.txtTitle.setText(sp);
            Spanned sp2 = Html.fromHtml(arraylit.get(position).getMessage());
            holder.txtMsg.setText(sp2);


            // Stores the row's communication id in the activity field, then opens the read-history
            // dialog for it.
            holder.hostory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            communication_user_id = arraylit.get(position).getCommunicationUserID();
                            Log.e("CummunicationUseId","id "+ communication_user_id);
                            showHistoryDialog(communication_user_id);
                        }
                    });
            holder.webview_dd.getSettings();
            holder.digi_row_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The communication id must be a decimal integer string, or parseInt throws.
                    // Util.arrayList is the same list as arraylit, so the position picks the entry
                    // shown even after filtering.
                    Util.selectedDigitalDiaryID= Integer.parseInt(Util.arrayList.get(position).getCommunicationUserID());
                    Util.selectedpositionDigitalDiary=position;
                    // With a connection the details screen opens and this activity finishes.
                    // Without one the shared error dialog appears, and its OK quits the app.
                    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                    if (cd.isConnectingToInternet()) {
                        Intent ig = new Intent(getApplicationContext(),DigitalDiary_Details.class);
                        startActivity(ig);
                        finish();
                    }else {
                        alt_Dialog.setMessage("Internet Connection not Available..");
                        alt_Dialog.show();
                    }
                }
            });

            // org.json's getString returns the text null for a JSON null, so an entry without an
            // attachment hides the clip icon.
            if(arraylit.get(position).getAttachmentID().equalsIgnoreCase("null"))
            holder.attachment.setVisibility(View.GONE);
            else
                holder.attachment.setVisibility(View.VISIBLE);
            // Only the exact text false, in any case, gets the outline star. Any other value shows
            // the filled star.
            if(arraylit.get(position).getIsStar().equalsIgnoreCase("false"))
                holder.favorite.setImageResource(R.drawable.star_o);
            else
                holder.favorite.setImageResource(R.drawable.star_a);

            // The colour comes from the row number. A number divisible by 3 gives blue, else one
            // divisible by 2 gives green, else orange, so the 1, 2, 3 cycle maps to orange, green,
            // blue.
            if(arraylit.get(position).getNumber()%3==0){
                holder.txtSubject.setTextColor(getResources().getColor(R.color.subblue));
                holder.layoutDigitalDiary.setBackgroundResource(R.drawable.blue_bg);
                holder.text_viewMore.setTextColor(getResources().getColor(R.color.subblue));
                }
            else if(arraylit.get(position).getNumber()%2==0){
                holder.txtSubject.setTextColor(getResources().getColor(R.color.subgreen));
                holder.layoutDigitalDiary.setBackgroundResource(R.drawable.green_bg);
                holder.text_viewMore.setTextColor(getResources().getColor(R.color.subgreen));
            }
            else{
                holder.txtSubject.setTextColor(getResources().getColor(R.color.subornage));
                holder.layoutDigitalDiary.setBackgroundResource(R.drawable.ornage_bg);
                holder.text_viewMore.setTextColor(getResources().getColor(R.color.subornage));
            }
            // CreatedOn is read with the yyyy-MM-dd HH:mm pattern. parse(String) needs only that
            // leading part, so text after it, such as seconds, is ignored.
            Date date = null;
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                 date = inFormat.parse(arraylit.get(position).getCreatedOn());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            SimpleDateFormat month_date = new SimpleDateFormat("MMM");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
             // The day comes from the calendar, the month as its short name upper-cased, and the
             // year as four digits, all using the default locale.
             this.date = cal.get(Calendar.DAY_OF_MONTH);
             month_year = month_date.format(date).toUpperCase();
            year1 = sdf.format(date);
            // Twelve-hour time with an AM/PM marker. For example, 14:05 is shown as 02:05 PM.
            SimpleDateFormat time_format = new SimpleDateFormat("hh:mm a");
            time = time_format.format(date);

            holder.dayDD.setText(String.valueOf(this.date));
            holder.monthDD.setText(month_year);
            holder.yearDD.setText(year1);
            holder.timeDD.setText(time);


            return view;
        }

        public void remove(String object){
            arraylit.remove(object);
            notifyDataSetChanged();
        }
        public ArrayList<SearchClassForDigitalDiary> getMyList() {
            return this.arraylit;
        }

        public void toggleSelection(int position) {
            // Flips the stored state: an absent or false entry becomes selected, and a selected
            // one is removed.
            selectView(position, !mSelectedItemsIds.get(position));
        }

        public void removeSelection() {
            // Replaces the selection with a new empty array and redraws.
            mSelectedItemsIds = new SparseBooleanArray();
            notifyDataSetChanged();
        }

        /**
         * Deselecting deletes the key rather than storing false, so the array size equals the
         * number of selected rows.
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

        public SparseBooleanArray getSelectedIds() {
            return mSelectedItemsIds;
        }
        /**
         * Holds the views found once at inflate time, stored in the row view's tag.
         */
        public class ViewHolder{
            TextView txtSubject;
            LinearLayout digi_row_lay, layoutDigitalDiary;
            TextView txtTitle;
            ImageView attachment;
            ImageView favorite, hostory;
            TextView txtMsg, dayDD, monthDD, yearDD, timeDD, text_viewMore;
            WebView webview_dd;
            CardView cardView;

        }

    }
    /**
     * Adapter for the class-picker dialog. Each row shows a class id and its name from two
     * parallel lists, matched by position.
     */
    public class AdpterforgetClass extends BaseAdapter {
        Context context;
        ArrayList<String> ClassDivMappedID;
        ArrayList<String> ClassName;
        ArrayList<String> DivisionName;
        LayoutInflater minflator;

        public AdpterforgetClass(Context context,
                                 ArrayList<String> ClassDivMappedID,
                                 ArrayList<String> ClassName, ArrayList<String> DivisionName) {
            super();
            this.context = context;
            this.ClassDivMappedID = ClassDivMappedID;
            this.ClassName = ClassName;
            this.DivisionName = DivisionName;
        }

        @Override
        public int getCount() {
            // The row count comes from the id list, so ClassName must have at least as many
            // entries.
            return this.ClassDivMappedID.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Depends upon data size called for each row , Create each ListView row
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            minflator = LayoutInflater.from(context);

            if (convertView == null) {
                convertView = minflator.inflate(R.layout.sel_class_sub_lay, parent, false);
            }
            TextView txtClassId = (TextView) convertView.findViewById(R.id.sectionid);
            txtClassId.setText(this.ClassDivMappedID.get(position));
            TextView txtClass = (TextView) convertView.findViewById(R.id.classn);

            // This guard skips the name when the name list is shorter than the id list.
            if (position < this.ClassName.size())
                txtClass.setText(this.ClassName.get(position));
            // A new Typeface is created from assets on every bind.
            txtClass.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf"));
            return convertView;
        }

        @Override
        public View getDropDownView(final int position, View convertView, ViewGroup parent) {
            minflator = LayoutInflater.from(context);

            if (convertView == null) {
                convertView = minflator.inflate(R.layout.sel_class_sub_lay, parent, false);
            }
            TextView txtClasstId = (TextView) convertView.findViewById(R.id.sectionid);
            txtClasstId.setText(this.ClassDivMappedID.get(position));
            TextView txtClass = (TextView) convertView.findViewById(R.id.classn);
            txtClass.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf"));

            // Unlike getView, this method has no length check on ClassName.
            txtClass.setText(this.ClassName.get(position));

            return convertView;
        }
    }

    /**
     * Opens the read-history dialog for a diary entry. The dialog and its views are kept in
     * activity fields so the search and adapter code can reach them.
     */
    private void showHistoryDialog(String communication_user_id) {
        Dialog dialog = new Dialog(DigitalDairyStaff.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom);
        // The dialog is sized to 95% of the screen in each direction. For example, a screen 1080
        // pixels wide gives a width of 1026.
        int w = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int h = (int) (getResources().getDisplayMetrics().heightPixels * 0.95);
        dialog.getWindow().setLayout(w, h);
        dialog.show();

        // Each call overwrites these fields, so they always point at the dialog opened most
        // recently.
        studDialog = dialog;
        TextView title = (TextView) dialog.findViewById(R.id.titledialog);

        lnr_ok = (LinearLayout) dialog.findViewById(R.id.lnr_ok);
        no_rec_lay = (LinearLayout)dialog.findViewById(R.id.no_rec_lay);
        stud_list_lay = (LinearLayout)dialog.findViewById(R.id.pr_abs_lst_lay);
        btnOk_lay =  (LinearLayout)dialog.findViewById(R.id.btnOk_lay);
        history_recyclerView = (RecyclerView) dialog.findViewById(R.id.list_stud);
        searchStudent = (SearchView)dialog.findViewById(R.id.studentSearch);



        // A vertical linear layout with the default item animations.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        history_recyclerView.setLayoutManager(mLayoutManager);
        history_recyclerView.setItemAnimator(new DefaultItemAnimator());



        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnCancelDetailsDialog);
        // The cancel icon and the OK row both just dismiss the dialog.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lnr_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * RecyclerView adapter for read history. Each row shows a user name, a read date when there is
     * one, and a delivered or not-delivered icon. A Filterable search narrows the rows by user
     * name.
     */
    public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.MyViewHolder> implements Filterable {


        Context context;
        List<MsgHistory> studInfoList;
        /**
         * Set to the unfiltered list the first time filtering runs. Later filters search this
         * list, so narrowing a query does not lose entries.
         */
        public List<MsgHistory> origStudList;

        public StudentAdapter(Context applicationContext, List<MsgHistory> msgHistoryList) {
            this.context=applicationContext;
            // The caller's list is kept as it is, without a copy.
            this.studInfoList=msgHistoryList;
        }



        @Override
        public int getItemCount() {
            // The current list size is logged each time RecyclerView asks for it.
            Log.e("swize","Size"+studInfoList.size());

            return studInfoList.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_lay, parent, false);

            return new MyViewHolder(view);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imgStud;
            TextView txt_name,date;
            ImageView flagImage;
            LinearLayout  callLay;



            public MyViewHolder(View view) {
                super(view);
                txt_name=(TextView)view.findViewById(R.id.nameStud);
                flagImage=(ImageView)view.findViewById(R.id.checkbox_stud);
                date=(TextView)view.findViewById(R.id.date);
                callLay=(LinearLayout)view.findViewById(R.id.callLay);



            }



        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            holder.txt_name.setText(studInfoList.get(position).getUserName());


            // A ReadOn of the text null means the message was not read, so no date is shown.
            if (!studInfoList.get(position).getReadOn().equalsIgnoreCase("null")) {
                holder.date.setText(studInfoList.get(position).getReadOn());


            }

            // The icon marks read versus unread. callLay is set invisible in both branches.
            if(!studInfoList.get(position).getReadOn().equalsIgnoreCase("null"))
            {
                holder.flagImage.setImageDrawable(getResources().getDrawable(R.drawable.history_deliver));
                holder.callLay.setVisibility(View.INVISIBLE);
            }

            else
            {
                holder.flagImage.setImageDrawable(getResources().getDrawable(R.drawable.history_nondeliver));
                holder.callLay.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type makes RecyclerView reuse a holder only for
            // the same position, so old date text never appears on another row.
            return position;
        }


        @Override
        public Filter getFilter() {

            // A new Filter is built on each call. performFiltering runs off the UI thread and must
            // not touch views.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults returnResult = new FilterResults();
                    ArrayList<MsgHistory> filterResultData = new ArrayList<MsgHistory>();
                    if (origStudList == null) {
                        // saves the original data
                        origStudList = studInfoList;
                    }
                    if (charSequence != null) {

                        if(origStudList!=null && studInfoList.size()>0){
                        // The query is compared exactly as typed against the lower-cased name. For
                        // example, "ann" matches Anna, but "Ann" does not.
                        for (MsgHistory row : origStudList) {
                            // name match condition

                                if (row.getUserName().toLowerCase().contains(charSequence.toString()) ) {
                                    filterResultData.add(row);
                                }
                        }
                    }
                        returnResult.values = filterResultData;
                    }
                    return returnResult;
                }
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence charSequence,
                                              FilterResults filterResults) {


                    // The filtered list replaces studInfoList, and the adapter redraws from it.
                    studInfoList = (ArrayList<MsgHistory>) filterResults.values;
                    notifyDataSetChanged();

                }
            };
        }

    }



    /**
     * Registers this activity as the text listener for the dialog's search box. Closing the search
     * attaches a new adapter over the full history list and takes a new filter from it.
     */
    private void setupSearchView()
    {
        searchStudent.setOnQueryTextListener(this);
        searchStudent.setQueryHint("Search Here");
        searchStudent.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                adapter=new StudentAdapter(getApplicationContext(), msgHistoryList);
                history_recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                filter = adapter.getFilter();
                return false;
            }
        });

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled, so SearchView does not run its default
        // search action.
        return true;
    }
}
