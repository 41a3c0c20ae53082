/*
 * Shows a student's messages grouped into tabs. One POST to the GetMessageList endpoint returns a
 * "Table" of messages and a "Table1" of tab titles with unread counts, which are parsed into
 * static lists. populateViewPager builds the horizontal tab strip and calls showTab, which keeps
 * the rows whose DisplayAs equals the chosen title and binds them to the ListView with click,
 * multi-select delete and search handlers. An acknowledged delete refetches through
 * MessageListThreadNew, which repeats the parse and the binding. Nearly all state is static, so
 * the static methods act on the views of the most recently set-up instance.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.google.android.material.tabs.TabLayout;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Navigation, whose layout supplies R.id.content_frame and R.id.toolbar; onCreate inflates
 * this screen's own layout into that frame. The static fields below are written by the network
 * callbacks and read by the static methods, so the views of only one instance can be live in them
 * at a time.
 */
public class MessageList extends Navigation {

    /**
     * Adapter of the horizontal tab strip, rebuilt in populateViewPager from TabTitleList and
     * TabUnreadCount.
     */
    MessageRecycleViewAdapter adapter;
    private Context context;
    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TabLayout mTabLayout;
    Toolbar toolbar;
    TextView toolbarTitle;
    /**
     * Value of the "ack" field from the last row of a delete reply; only the string "true" leads
     * to a reload.
     */
    private static String status;
    /**
     * Message ListView assigned in populateViewPager. showTab and MessageListThreadNew rebind it,
     * so neither can run before the first fetch has reached populateViewPager.
     */
    static ListView listMsg;
    /**
     * Every message row from the latest GetMessageList reply, across all tabs; replaced by a new
     * list on each parse and appended in reply order.
     */
    private static ArrayList<MessageListRow> Messagelistrowarray;
    /**
     * Adapter for the rows of the current tab. The delete, select-all and search handlers all go
     * through this static reference, so they act on whichever adapter was bound last.
     */
    static MessageListAdapter adapterList;
    /**
     * Index of the tab that populateViewPager opened.
     */
    static int swipposition = 0;
    int counter = 0;
    /**
     * Per-message day of month from the latest parse, index-aligned with the rows in
     * Messagelistrowarray; 0 marks a message with no usable date.
     */
    static int[] date;
    /**
     * Per-message upper-cased month and year label, aligned with date; an empty string marks a
     * message with no usable date.
     */
    static String[] month_year;
    /**
     * Shared connectivity helpers; connectivityState holds the result of the latest check and
     * every caller overwrites it.
     */
    private static CheckInternet checkInternet;
    private static ConnectivityManager connectivityManager;
    private static boolean connectivityState;
    /**
     * One error dialog shared by all paths. The fetch error handler replaces it with a Close/Retry
     * dialog, so any later message shown through it carries those buttons instead of OK.
     */
    private static AlertDialog alt_Dialog;
    /**
     * Id text read from the tapped row's msgid view.
     */
    private static String strmessageid;
    private static int totalMessages;
    TextView textMessage;
    /**
     * Loading dialog created in onCreate; the static reload reuses it, so it belongs to the
     * instance that created it.
     */
    private static ProgressDialog pDialog;
    /**
     * Queue tag used only by the first fetch; the reload and delete requests are queued with an
     * empty tag.
     */
    private String tag_json_obj = "jobj_req",TAG = MessageList.class
            .getSimpleName();
    /**
     * Comma-joined ids for the pending delete. The delete request's getBody reads it when Volley
     * sends the request, and it is reset to "" once a reply other than "No children" arrives.
     */
    private static String selectedMessageIds ="";
    /**
     * Working string for selectedMessageIds; it ends in a comma until the trim.
     */
    private static String listString = "";
    /**
     * Rows of the current tab only, cleared and refilled on each tab bind; its size is the row
     * count handed to the detail screen.
     */
    private static ArrayList<MessageListRow> finalmessagelist = new ArrayList();
    /**
     * Tab titles in the order of "Table1"; a tab index must be valid here and in TabUnreadCount,
     * which is aligned by index.
     */
    static ArrayList<String> TabTitleList;
    /**
     * Unread counts as text, one per tab, at the same index as the tab's title.
     */
    static ArrayList<String> TabUnreadCount;
    /**
     * Copied from Util in onCreate; the request bodies read Util.PassKey and Util.MobileIMEI
     * directly rather than these fields.
     */
    String PassKey, MobileIMEI;
    /**
     * Copied from Util in onCreate and sent as text in both GetMessageList bodies.
     */
    static int StudentId;
    /**
     * The open multi-select action mode, or null when none is open; the search watcher finishes it
     * before filtering.
     */
    static ActionMode actionMode;
    static SearchView toolbarImagesearch;
    /**
     * The live search field: each tab bind clears it and attaches a watcher that filters
     * adapterList.
     */
    static EditText searchimgserachedit;
    static RecyclerView recyclerView;


    /**
     * Sets up the screen, copies the session values from Util, prepares the shared dialogs and the
     * toolbar, then starts the first fetch if the device reports a connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Non-cancelable, so the spinner stays until a reply or error dismisses it or the activity
        // is destroyed.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        FrameLayout contentFrameLayout = (FrameLayout) this
                .findViewById(R.id.content_frame);
        LayoutInflater lif = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout attributes from XML are not applied;
        // the view is then added to the frame with default FrameLayout parameters.
        View child = lif.inflate(R.layout.horizontalrecycle, null, false);
        contentFrameLayout.addView(child);

        // These must be set before any request is built; getBody reads StudentId from the static
        // field.
        MobileIMEI = Util.MobileIMEI;
        PassKey = Util.PassKey;
        StudentId = Util.StudentId;
        connectivityManager = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        connectivityManager = (ConnectivityManager) this
                .getSystemService(this.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);


        //Alert dialog box with error message
        alt_Dialog = new android.app.AlertDialog.Builder(MessageList.this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // Toolbar errors are caught and printed, so a missing toolbar view or an unusable
        // Util.UserFirstName does not stop the fetch below.
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            // Title is the first entry of Util.UserFirstName followed by "'s Message".
            toolbarTitle.setText(Util.UserFirstName[0] + "'s Message");
            toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(),
                    "Questrial-Regular.ttf"));

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            ImageView home = (ImageView) toolbar.findViewById(R.id.homeimg);
            home.setVisibility(View.VISIBLE);
            // The home image opens Dashboard without resetting the saved tab, scroll position or
            // pending delete ids, unlike onBackPressed.
            home.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Util.vcard = true;
                    startActivity(new Intent(MessageList.this,
                            Dashboard.class));
                    finish();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Offline, only the alert is shown; nothing here retries the fetch, so the list stays
        // unbound.
        connectivityState = checkInternet.isConnected(connectivityManager);
        if (connectivityState) {
            MessageListThread();
        } else {
            alt_Dialog
                    .setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }

    }

    /**
     * The action bar home item is handled like the back key; other items go to Navigation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets the saved tab and scroll positions and empties the pending delete ids so the next
     * visit starts on the first tab, then opens Dashboard and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Util.selectedscrollposition = 0;
        Util.selectedtabposition = 0;
        Util.multideletearrayList.clear();
        Util.vcard = true;
        startActivity(new Intent(MessageList.this,
                Dashboard.class));
        finish();

    }

    /**
     * Runs on the main thread from the first fetch's reply. Builds the tab strip over TabTitleList
     * and TabUnreadCount, scrolled to Util.selectedtabposition, stores the list and search views
     * in the static fields, and binds the saved tab.
     */
    private void populateViewPager() {
        // The progress dialog of the first fetch already ended when its answer came in.
        hideProgressDialog();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        adapter = new MessageRecycleViewAdapter(this, TabTitleList,TabUnreadCount);
        recyclerView.setAdapter(adapter);
        // Horizontal and not reversed, so tab 0 sits at the left.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Util.selectedtabposition lasts across visits until onBackPressed resets it, so coming
        // back here scrolls to the last tab used.
        recyclerView.scrollToPosition(Util.selectedtabposition);


        listMsg = (ListView) findViewById(R.id.listMsg);
        textMessage = (TextView) findViewById(R.id.txtMsgTemp);
        toolbarImagesearch = (SearchView) findViewById(R.id.searchimgserach);
        searchimgserachedit = (EditText) findViewById(R.id.searchimgserachedit);


        // The choice mode set here is replaced by multiple-modal in showTab.
        listMsg.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listMsg.setTextFilterEnabled(true);
        // showTab uses the static views assigned just above, so they must be set before this call.
        showTab(MessageList.this,Util.selectedtabposition);
        swipposition=Util.selectedtabposition;

    }

    /**
     * Static entry that refetches everything and rebinds tab tabposition. It needs an instance
     * whose views were set up by populateViewPager. Offline, it only shows the alert.
     */
    public static void reloadTab(MessageList messageList, int tabposition) {

        connectivityState = checkInternet.isConnected(connectivityManager);
        if (connectivityState) {
            MessageListThreadNew(messageList, tabposition);
        } else {
            alt_Dialog
                    .setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }

    }

    /**
     * Binds one tab. Copies the rows whose DisplayAs equals TabTitleList.get(tabposition) into
     * finalmessagelist in reply order, splits them into parallel arrays for MessageListAdapter,
     * then wires the row click, multi-select delete and search handlers. tabposition must be a
     * valid index into TabTitleList, or get throws.
     */
    public static void showTab(final MessageList messageList, int tabposition) {
        Util.selectedtabposition = tabposition;
        // Clearing the search text fires the watchers already attached, which close any action
        // mode and filter the adapter bound before this one.
        searchimgserachedit.setText("");
        finalmessagelist.clear();
        for (int i = 0; i < Messagelistrowarray.size(); i++) {
            // Matching uses equals, so it is exact and case-sensitive; a row whose DisplayAs
            // differs from every title even by case or spacing appears in no tab.
            if (Messagelistrowarray.get(i).getDisplayAslist1().equals(TabTitleList.get(tabposition))) {
                finalmessagelist.add(Messagelistrowarray.get(i));
            }
        }

        Log.v("finalmessagelist", String.valueOf(finalmessagelist.size()));
        // Parallel arrays with one slot per row of the tab; index i of each array describes the
        // same message.
        final int date1[] = new int[finalmessagelist.size()];
        final String month_year1[] = new String[finalmessagelist.size()];
        final String time1[] = new String[finalmessagelist.size()];
        final String subject1[] = new String[finalmessagelist.size()];
        final String MessageReadOn1[] = new String[finalmessagelist.size()];
        final int MobileMessageMasterId1[] = new int[finalmessagelist.size()];
        final String messageids1[] = new String[finalmessagelist.size()];
        final String MessageSourcelist1[] = new String[finalmessagelist.size()];
        final String DisplayAslist1[] = new String[finalmessagelist.size()];

        for (int i = 0; i < finalmessagelist.size(); i++) {
            date1[i] = finalmessagelist.get(i).getDate1();
            month_year1[i] = finalmessagelist.get(i).getMonth_year1();
            time1[i] = finalmessagelist.get(i).getTime1();
            subject1[i] = finalmessagelist.get(i).getSubject1();
            MessageReadOn1[i] = finalmessagelist.get(i).getMessageReadOn1();
            MobileMessageMasterId1[i] = finalmessagelist.get(i).getMobileMessageMasterId1();
            messageids1[i] = finalmessagelist.get(i).getMessageids1();
            DisplayAslist1[i] = finalmessagelist.get(i).getDisplayAslist1();
            MessageSourcelist1[i] = finalmessagelist.get(i).getMessageSourcelist1();
        }
        adapterList = new MessageListAdapter(messageList,date1, month_year1, time1, subject1,0, MessageReadOn1, MobileMessageMasterId1, messageids1, DisplayAslist1, MessageSourcelist1);
        listMsg.setAdapter(adapterList);
        adapterList.filter("");

        // Opens MessageDetails for the tapped row. "msgDetail" is a three-string array of the
        // row's id, the tab's row count and the tapped position, such as {"415", "12", "3"}.
        // "MobileMessageMasterIdArray" carries the ids of every row in the tab in list order.
        listMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                connectivityState = checkInternet.isConnected(connectivityManager);
                if (connectivityState) {

                    try {

                        // Remembered so the next bind of a tab can scroll back to this row.
                        Util.selectedscrollposition = position;
                        TextView strMsgId = (TextView) arg1
                                .findViewById(R.id.msgid);

                        // The id comes from the row view's msgid text, not from the arrays, so it
                        // follows whatever the adapter shows at that position.
                        strmessageid = strMsgId.getText().toString().trim();

                        boolean connectivityState;

                        // verify internet availability
                        ConnectionDetector cd = new ConnectionDetector(messageList);
                        connectivityState = cd.isConnectingToInternet();

                        if (!connectivityState) {
                            alt_Dialog
                                    .setMessage("Internet Connection not Available..");
                            alt_Dialog.show();
                        }
                        Log.v("totalMessages:",""+String.valueOf(finalmessagelist.size()));
                        Log.v("pos:",""+String.valueOf(position));
                        // Integer.valueOf throws on non-numeric text, and the catch below then
                        // only logs, so no screen opens. Converting back to text also drops
                        // leading zeros, so "0415" becomes "415".
                        String[] ColumnNames = {""+Integer.valueOf(strmessageid),""+finalmessagelist.size() ,""+position};
                        Intent intent = new Intent(messageList, MessageDetails.class);
                        intent.putExtra("msgDetail", ColumnNames);
                        intent.putExtra("MobileMessageMasterIdArray", MobileMessageMasterId1);
                        messageList.startActivity(intent);
                    } catch (Exception r) {
                        Log.v("Exception::",""+r.toString());
                    }
                } else {
                    alt_Dialog.setMessage("Internet Connection not Available..");
                    alt_Dialog.show();
                }
            }
        });



        // Applies the scroll position saved by a row tap. The method resets it to 0 at its end, so
        // it is used once.
        listMsg.setSelection(Util.selectedscrollposition);
        listMsg.setChoiceMode(listMsg.CHOICE_MODE_MULTIPLE_MODAL);//selecting multiple items on long press
        // A long press starts a contextual action mode. Each check change also calls
        // adapterList.toggleSelection, and the delete handler reads adapterList.getSelectedIds
        // rather than the ListView's checked positions.
        listMsg.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // update the title in the CAB
                mode.setTitle(listMsg.getCheckedItemCount() + "  Selected");
                adapterList.toggleSelection(position);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.multiple_delete, menu);
                // Kept so the search watcher can close the mode.
                actionMode = mode;
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Here you can perform updates to the CAB due to
                // an invalidate() request
                return false;
            }


            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                // Respond to clicks on the actions in the CAB
                switch (item.getItemId()) {
                    case R.id.delete:
                        // Asks for confirmation first; the delete starts only on Yes.
                        AlertDialog.Builder builder = new AlertDialog.Builder(messageList);
                        // Setting Dialog Message
                        builder.setMessage(
                                "Do you want to delete selected record(s)?")
                                .setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Choosing No keeps the rows checked, their pending
                                                // ids and the action mode open.
                                            }
                                        })
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            @SuppressLint("LongLogTag")
                                            public void onClick(final DialogInterface dialog, int id) {


                                                // Both strings start empty so this build holds only
                                                // the current ids.
                                                listString = "";
                                                selectedMessageIds = "";

                                                // Walks the adapter's selection from its last entry
                                                // to its first. For each entry still marked true, it
                                                // takes the item at that key and passes its string
                                                // form to adapterList.remove.
                                                SparseBooleanArray selected = adapterList.getSelectedIds();

                                                for (int i = (selected.size() - 1); i >= 0; i--) {

                                                    if (selected.valueAt(i)) {
                                                        String strmsgid = String.valueOf(adapterList.getItem(selected.keyAt(i)));
                                                        Log.v("selecteditem", strmsgid);
                                                        adapterList.remove(strmsgid);

                                                    }
                                                }


                                                Log.v("multideletearrayList", String.valueOf(Util.multideletearrayList.toString()));
                                                // comma separated ids of the messages to delete
                                                for (String s : Util.multideletearrayList) {
                                                    listString = listString + s + ",";
                                                }
                                                // Trims the final comma. For example, ids "12" and
                                                // "15" give "12,15," and then "12,15". With no ids,
                                                // the substring end is -1, the exception is caught
                                                // and selectedMessageIds stays "".
                                                try {
                                                    selectedMessageIds = listString.substring(0, listString.length() - 1);
                                                    Log.v("listString", "" + selectedMessageIds);
                                                } catch (StringIndexOutOfBoundsException e) {
                                                    Log.v("StringIndexOutOfBoundsException", ""+e.getMessage());
                                                }
                                                Log.v("listString", "" + Util.multideletearrayList.size());
                                                // The request reads selectedMessageIds only when
                                                // Volley sends it, so the string must stay set until
                                                // then; finishing the mode below does not touch it.
                                                DeleteMultipleMessages(messageList);


                                                // Finishing the mode runs onDestroyActionMode, which
                                                // calls removeSelection on the adapter and clears
                                                // actionMode.
                                                mode.finish();
                                                selected.clear();//clear all selected item after delete done.
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.setIcon(R.drawable.questionicon);
                        alert.setTitle("Confirmation");
                        alert.show();

                        return true;
                    case R.id.selectAll:
                        // Checks rows 0 to Util.countforselectall - 1. Each setItemChecked call
                        // fires onItemCheckedStateChanged, which toggles that row in the adapter
                        // after removeSelection. For example, a count of 5 checks rows 0 to 4 and
                        // titles the bar "5  Selected".
                        Util.multideletearrayList.clear();//clear all item first then select all

                        int cnt = Util.countforselectall;
                        Log.v("SelectedCout", String.valueOf(cnt));
                        adapterList.removeSelection();
                        for (int i = 0; i < cnt; i++) {
                            listMsg.setItemChecked(i, true);
                        }


                        mode.setTitle(cnt + "  Selected");
                        return true;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Here you can make any necessary updates to the activity when
                // the CAB is removed. By default, selected items are deselected/unchecked.
                adapterList.removeSelection();
                // Reset so the search watcher does not try to finish a mode that has already
                // ended.
                actionMode =null;
            }
        });

        // Typing closes any open selection mode first, then passes the full text to
        // adapterList.filter.
        searchimgserachedit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                if (actionMode != null) {   // finish the action mode while searching
                    actionMode.finish();
                }

                adapterList.filter(String.valueOf(cs));
            }


            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
            }
        });
        Util.selectedscrollposition=0;
    }

    /**
     * Empties the bundle after the framework has written to it, so a recreated activity restores
     * no view state and onCreate fetches from scratch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear(); // nothing is kept for restoring
    }

    /**
     * Dismisses the loading dialog before the window goes away; a dialog still showing on a
     * destroyed activity leaks its window.
     */
    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Checks isShowing first, so a second call while the dialog is up does nothing.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();

        }
    }

    /**
     * Does nothing when the dialog is already hidden, so the reply handler and onDestroy can both
     * call it.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    /**
     * First fetch. POSTs PassKey, MobileIMEI and StudentId as JSON to GetMessageList. A successful
     * reply is parsed into Messagelistrowarray, TabTitleList and TabUnreadCount, and
     * populateViewPager binds them. A network error shows a Close/Retry dialog: Close ends the
     * process and Retry restarts this activity.
     */
    private void MessageListThread() {
        showProgressDialog();
        String Url = Const.APPLICATION_HOST_URL + "/Student/GetMessageList";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // Hidden before parsing, so a parse failure below leaves no spinner behind.
                hideProgressDialog();

                try {
                    // A reply of exactly "No messages", in any letter case, is not parsed, and the
                    // list stays unbound.
                    if (!response.toString().equalsIgnoreCase(

                            "No messages")) {

                        String json = response.toString();
                        Log.v("Response",json);
                        JSONObject json_object1 = new JSONObject(
                                json.toString());

                        // Getting the array of messages from json
                        JSONArray jsonArray = json_object1
                                .getJSONArray("Table");


                        // getting size of json array
                        int sizeofList = jsonArray.length();
                        Log.v("Size of Json Array", "" + sizeofList);
                        // One slot per row of "Table". d equals i on every pass because it grows
                        // by one per row.
                        int[] MobileMessageMasterId = new int[sizeofList];
                        date = new int[sizeofList];
                        month_year = new String[sizeofList];
                        String[] time = new String[sizeofList];
                        String[] subject = new String[sizeofList];
                        String[] MessageReadOn = new String[sizeofList];
                        String[] messageids = new String[sizeofList];
                        String[] MessageSourcelist = new String[sizeofList];
                        String[] DisplayAslist = new String[sizeofList];


                        int d = 0;
                        Messagelistrowarray = new ArrayList<MessageListRow>();

                        if (jsonArray != null) {
                            for (int i = 0; i < sizeofList; i++) {

                                JSONObject jsonObject;
                                String MessageSubject;
                                Date date_converted = null;

                                jsonObject = jsonArray.getJSONObject(i);
                                // The id is parsed to int for MobileMessageMasterId and also kept
                                // as text in messageids.
                                MobileMessageMasterId[d] = Integer.parseInt(jsonObject.getString("MobileMessageMasterId").toString());
                                Log.v("MobileMessageMasterId", ""+MobileMessageMasterId[d]);
                                messageids[d] = jsonObject.getString("MobileMessageMasterId").toString();
                                MessageSubject = jsonObject.getString("MessageSubject").toString();
                                Log.v("MessageSubject", MessageSubject);

                                String MessageSource = jsonObject.getString("MessageSource").toString();
                                Log.v("MessageSource", MessageSource);
                                MessageSourcelist[d] = MessageSource;
                                String DisplayAs = jsonObject.getString("DisplayAs").toString();
                                Log.v("DisplayAs", DisplayAs);
                                DisplayAslist[d] = DisplayAs;
                                String MessageDateTime = jsonObject.getString("MessageDateTime").toString();
                                Log.v("MessageDateTime", MessageDateTime);
                                MessageReadOn[d] = jsonObject.getString("MessageReadOn").toString();
                                Log.v("MessageReadOn", MessageReadOn[d]);
                                //for date time
                                try {
                                    // An empty MessageDateTime skips parsing; the row then gets
                                    // day 0 and an empty month and time, as in the catch below.
                                    if (!MessageDateTime.equalsIgnoreCase("")) {

                                        // Parsed with Locale.US as month/day/year and 24-hour
                                        // time. SimpleDateFormat.parse ignores text after the part
                                        // it matches, so a trailing marker such as "AM" does not
                                        // fail the parse.
                                        String inputPattern = "MM/dd/yyyy HH:mm:ss";
                                        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, java.util.Locale.US);
                                        date_converted = inputFormat.parse(MessageDateTime);
                                        Calendar calMsg = Calendar.getInstance();
                                        calMsg.setTime(date_converted);
                                        Log.v("date of week: ", "" + calMsg.get(Calendar.DATE));

                                        SimpleDateFormat monthName = new SimpleDateFormat("MMM yyyy", java.util.Locale.US);
                                        Log.v("month year", monthName.format(date_converted).toUpperCase());

                                        //--for am pm format time
                                        SimpleDateFormat inputPattern_to = new SimpleDateFormat("hh:mm a",  java.util.Locale.US);
                                        String timespam = inputPattern_to.format(date_converted);
                                        Log.v("Time in am/pm", timespam);

                                        // Only the day of month, 1 to 31, is stored. month_year
                                        // gets the upper-cased short month and year, so a March
                                        // message gets a label starting "MAR ".
                                        date[d] = calMsg.get(Calendar.DATE);
                                        month_year[d] = monthName.format(date_converted).toUpperCase();

                                        //time conversion
                                        String time_display[] = MessageDateTime.split(" ");
                                        String hr_min = time_display[1]+" "+time_display[2];
                                        time[d] = hr_min.toString();
                                        subject[d] = MessageSubject.toString();



                                    } else {
                                        date[d] = 0;
                                        month_year[d] = "";
                                        time[d] = "";
                                        subject[d] = MessageSubject.toString();
                                    }
                                }
                                catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                    date[d] = 0;
                                    month_year[d] = "";
                                    time[d] = "";
                                    subject[d] = MessageSubject.toString();
                                }
                                // Each row carries its index d and all ten fields; showTab later
                                // filters the rows by DisplayAs.
                                MessageListRow mes = new MessageListRow(
                                        MessageList.this, date[d], month_year[d],
                                        time[d], subject[d], d,MessageReadOn[d],MobileMessageMasterId[d],messageids[d],DisplayAslist[d],MessageSourcelist[d]);
                                MessageList.Messagelistrowarray.add(mes);
                                d++;
                            } //for close

                        }

                        // Getting the array of tabs from json
                        JSONArray jsonArray_attachment = json_object1
                                .getJSONArray("Table1");


                        // getting size of json array
                        int sizeofList_attachment = jsonArray_attachment.length();
                        Log.v("Size of Json Array", "" + sizeofList_attachment);

                        try {
                            // Tabs keep the order in which "Table1" lists them.
                            TabTitleList = new ArrayList<String>();
                            TabUnreadCount = new ArrayList<String>();
                            if (jsonArray_attachment != null) {
                                for (int i = 0; i < sizeofList_attachment; i++) {

                                    JSONObject jsonObject_attachment;
                                    jsonObject_attachment = jsonArray_attachment
                                            .getJSONObject(i);
                                    String DisplayAs =   jsonObject_attachment.getString("DisplayAs").toString();
                                    String OrderNumber = jsonObject_attachment.getString("OrderNumber").toString();
                                    String UnreadCount = jsonObject_attachment.getString("UnreadCount").toString();

                                    TabTitleList.add(DisplayAs);//adding tabName to ArrayList
                                    // Counts stay text; getTabView hides the badge only for the
                                    // exact text "0".
                                    TabUnreadCount.add(UnreadCount);//adding unread count to ArrayList

                                }
                            }

                            Log.v("TabTitleList", "" + TabTitleList.toString());
                            Log.v("TabTitleList", "" + TabUnreadCount.toString());
                            // The list is built only after both tables are parsed, because the tab
                            // strip and the filter in showTab read TabTitleList and
                            // Messagelistrowarray.
                            populateViewPager();

                        } catch (Exception e) {
                            Log.v("Exception", e.getMessage());
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    System.out.println("NullPointerException::   "+e.getMessage());
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The spinner goes first, then a new dialog replaces the shared alt_Dialog.
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(MessageList.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);


                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                        "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {


                                // Close ends the whole app process, not just this screen.
                                System.exit(0);
                            }

                        });

                alt_Dialog.setButton(
                        AlertDialog.BUTTON_POSITIVE,
                        "Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Retry starts a new MessageList and finishes this one, so its
                                // onCreate runs the fetch again.
                                Intent intent = new Intent(MessageList.this, MessageList.class);
                                startActivity(intent);
                                finish();
                            }
                        });


                // Skipped while the activity is finishing, because its window may already be going
                // away.
                if (!MessageList.this.isFinishing())
                    alt_Dialog.show();

            }
        }) {

            /**
             * Request body as JSON
             */
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body looks like {"PassKey":"…","MobileIMEI":"…","StudentId":"42"}, with the
                // student id as a string. HashMap order is not fixed, so the key order in the JSON
                // can vary.
                Map<String, String> params = new HashMap<String, String>();

                params.put("PassKey", Util.PassKey);
                params.put("MobileIMEI", Util.MobileIMEI);
                params.put("StudentId", String.valueOf(StudentId));
                Log.v("requestpar", String.valueOf(params.keySet()));
                // getBytes() without a charset uses the platform default, which is UTF-8 on
                // Android, matching the declared content type.
                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Declaring this type makes Volley send the body as JSON rather than form data.
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    /**
     * This is a static variant of the fetch, used by reloadTab and after a delete. It parses the same
     * reply, replaces the static row and tab lists, and rebuilds the message list for tabposition.
     * The horizontal tab strip built in populateViewPager is not touched here.
     */
    private static void MessageListThreadNew(final MessageList message, final int tabposition) {
        // Reuses the shared loading dialog; both the success and error handlers dismiss it when
        // they finish.
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
        String Url = Const.APPLICATION_HOST_URL + "/Student/GetMessageList";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("", response.toString());

                try {
                    if (!response.toString().equalsIgnoreCase(

                            "No messages")) {

                        String json = response.toString();
                        Log.v("Response",json);
                        JSONObject json_object1 = new JSONObject(
                                json.toString());

                        // Getting the array of messages from json
                        JSONArray jsonArray = json_object1
                                .getJSONArray("Table");


                        // getting size of json array
                        int sizeofList = jsonArray.length();
                        Log.v("Size of Json Array", "" + sizeofList);
                        int[] MobileMessageMasterId = new int[sizeofList];
                        // The parse from here to the tab list matches MessageListThread step for
                        // step, so a change to the reply format must be made in both.
                        date = new int[sizeofList];
                        month_year = new String[sizeofList];
                        String[] time = new String[sizeofList];
                        String[] subject = new String[sizeofList];
                        String[] MessageReadOn = new String[sizeofList];
                        String[] messageids = new String[sizeofList];
                        String[] MessageSourcelist = new String[sizeofList];
                        String[] DisplayAslist = new String[sizeofList];



                        int d = 0;
                        Messagelistrowarray = new ArrayList<MessageListRow>();

                        if (jsonArray != null) {
                            for (int i = 0; i < sizeofList; i++) {

                                JSONObject jsonObject;
                                String MessageSubject;
                                Date date_converted = null;

                                jsonObject = jsonArray.getJSONObject(i);
                                MobileMessageMasterId[d] = Integer.parseInt(jsonObject.getString("MobileMessageMasterId").toString());
                                Log.v("MobileMessageMasterId", ""+MobileMessageMasterId[d]);
                                messageids[d] = jsonObject.getString("MobileMessageMasterId").toString();
                                MessageSubject = jsonObject.getString("MessageSubject").toString();
                                Log.v("MessageSubject", MessageSubject);

                                String MessageSource = jsonObject.getString("MessageSource").toString();
                                Log.v("MessageSource", MessageSource);
                                MessageSourcelist[d] = MessageSource;
                                String DisplayAs = jsonObject.getString("DisplayAs").toString();
                                Log.v("DisplayAs", DisplayAs);
                                DisplayAslist[d] = DisplayAs;
                                String MessageDateTime = jsonObject.getString("MessageDateTime").toString();
                                Log.v("MessageDateTime", MessageDateTime);
                                MessageReadOn[d] = jsonObject.getString("MessageReadOn").toString();
                                Log.v("MessageReadOn", MessageReadOn[d]);
                                //for date time
                                try {
                                    if (!MessageDateTime.equalsIgnoreCase("")) {

                                        String inputPattern = "MM/dd/yyyy HH:mm:ss";
                                        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, java.util.Locale.US);
                                        date_converted = inputFormat.parse(MessageDateTime);
                                        Calendar calMsg = Calendar.getInstance();
                                        calMsg.setTime(date_converted);
                                        Log.v("date of week: ", "" + calMsg.get(Calendar.DATE));

                                        SimpleDateFormat monthName = new SimpleDateFormat("MMM yyyy", java.util.Locale.US);
                                        Log.v("month year", monthName.format(date_converted).toUpperCase());

                                        //--for am pm format time
                                        SimpleDateFormat inputPattern_to = new SimpleDateFormat("hh:mm a",  java.util.Locale.US);
                                        String timespam = inputPattern_to.format(date_converted);
                                        Log.v("Time in am/pm", timespam);

                                        date[d] = calMsg.get(Calendar.DATE);
                                        month_year[d] = monthName.format(date_converted).toUpperCase();

                                        //time conversion
                                        String time_display[] = MessageDateTime.split(" ");
                                        String hr_min = time_display[1]+" "+time_display[2];
                                        time[d] = hr_min.toString();
                                        subject[d] = MessageSubject.toString();



                                    } else {
                                        date[d] = 0;
                                        month_year[d] = "";
                                        time[d] = "";
                                        subject[d] = MessageSubject.toString();
                                    }
                                }
                                catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                    date[d] = 0;
                                    month_year[d] = "";
                                    time[d] = "";
                                    subject[d] = MessageSubject.toString();
                                }
                                MessageListRow mes = new MessageListRow(
                                        message, date[d], month_year[d],
                                        time[d], subject[d], d,MessageReadOn[d],MobileMessageMasterId[d],messageids[d],DisplayAslist[d],MessageSourcelist[d]);
                                MessageList.Messagelistrowarray.add(mes);
                                d++;
                            } //for close

                        }

                        // Getting the array of tabs from json
                        JSONArray jsonArray_attachment = json_object1
                                .getJSONArray("Table1");


                        // getting size of json array
                        int sizeofList_attachment = jsonArray_attachment.length();
                        Log.v("Size of Json Array", "" + sizeofList_attachment);

                        try {
                            // Qualified with the class name inside this static callback; these are
                            // the same fields the first fetch writes.
                            MessageList.TabTitleList = new ArrayList<String>();
                            MessageList.TabUnreadCount = new ArrayList<String>();
                            if (jsonArray_attachment != null) {
                                for (int i = 0; i < sizeofList_attachment; i++) {

                                    JSONObject jsonObject_attachment;
                                    jsonObject_attachment = jsonArray_attachment
                                            .getJSONObject(i);
                                    String DisplayAs =   jsonObject_attachment.getString("DisplayAs").toString();
                                    String OrderNumber = jsonObject_attachment.getString("OrderNumber").toString();
                                    String UnreadCount = jsonObject_attachment.getString("UnreadCount").toString();

                                    MessageList.TabTitleList.add(DisplayAs);//adding tabName to ArrayList
                                    MessageList.TabUnreadCount.add(UnreadCount);//adding unread count to ArrayList

                                }
                            }

                            Log.v("TabTitleList", "" + MessageList.TabTitleList.toString());
                            Log.v("TabTitleList", "" + MessageList.TabUnreadCount.toString());

                        } catch (Exception e) {
                            Log.v("Exception", e.getMessage());
                        }



                        // This is the same tab filtering as in showTab, applied to the freshly
                        // parsed rows. tabposition must still be a valid index into the new
                        // TabTitleList.
                        Util.selectedtabposition = tabposition;
                        // Fires the watchers already on the field, which finish any open mode and
                        // filter the previous adapter before it is replaced.
                        searchimgserachedit.setText("");
                        finalmessagelist.clear();
                        for (int i = 0; i < Messagelistrowarray.size(); i++) {
                            if (Messagelistrowarray.get(i).getDisplayAslist1().equals(TabTitleList.get(tabposition))) {
                                finalmessagelist.add(Messagelistrowarray.get(i));
                            }
                        }

                        Log.v("finalmessagelist", String.valueOf(finalmessagelist.size()));
                        final int date1[] = new int[finalmessagelist.size()];
                        final String month_year1[] = new String[finalmessagelist.size()];
                        final String time1[] = new String[finalmessagelist.size()];
                        final String subject1[] = new String[finalmessagelist.size()];
                        final String MessageReadOn1[] = new String[finalmessagelist.size()];
                        final int MobileMessageMasterId1[] = new int[finalmessagelist.size()];
                        final String messageids1[] = new String[finalmessagelist.size()];
                        final String MessageSourcelist1[] = new String[finalmessagelist.size()];
                        final String DisplayAslist1[] = new String[finalmessagelist.size()];

                        for (int i = 0; i < finalmessagelist.size(); i++) {
                            date1[i] = finalmessagelist.get(i).getDate1();
                            month_year1[i] = finalmessagelist.get(i).getMonth_year1();
                            time1[i] = finalmessagelist.get(i).getTime1();
                            subject1[i] = finalmessagelist.get(i).getSubject1();
                            MessageReadOn1[i] = finalmessagelist.get(i).getMessageReadOn1();
                            MobileMessageMasterId1[i] = finalmessagelist.get(i).getMobileMessageMasterId1();
                            messageids1[i] = finalmessagelist.get(i).getMessageids1();
                            DisplayAslist1[i] = finalmessagelist.get(i).getDisplayAslist1();
                            MessageSourcelist1[i] = finalmessagelist.get(i).getMessageSourcelist1();
                        }
                        // The adapter and every listener below mirror showTab. A change to one
                        // copy needs the same change in the other.
                        adapterList = new MessageListAdapter(message,date1, month_year1, time1, subject1,0, MessageReadOn1, MobileMessageMasterId1, messageids1, DisplayAslist1, MessageSourcelist1);
                        listMsg.setAdapter(adapterList);
                        adapterList.filter("");

                        // Same navigation as the showTab handler, started from the activity passed
                        // in.
                        listMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1,
                                                    int position, long arg3) {
                                connectivityState = checkInternet.isConnected(connectivityManager);
                                if (connectivityState) {

                                    try {

                                        Util.selectedscrollposition = position;
                                        TextView strMsgId = (TextView) arg1
                                                .findViewById(R.id.msgid);

                                        strmessageid = strMsgId.getText().toString().trim();

                                        boolean connectivityState;

                                        // verify internet availability
                                        ConnectionDetector cd = new ConnectionDetector(message);
                                        connectivityState = cd.isConnectingToInternet();

                                        if (!connectivityState) {
                                            alt_Dialog
                                                    .setMessage("Internet Connection not Available..");
                                            alt_Dialog.show();
                                        }
                                        Log.v("totalMessages:",""+String.valueOf(finalmessagelist.size()));
                                        Log.v("pos:",""+String.valueOf(position));
                                        String[] ColumnNames = {""+Integer.valueOf(strmessageid),""+finalmessagelist.size() ,""+position};
                                        Intent intent = new Intent(message, MessageDetails.class);
                                        intent.putExtra("msgDetail", ColumnNames);
                                        intent.putExtra("MobileMessageMasterIdArray", MobileMessageMasterId1);
                                        message.startActivity(intent);
                                    } catch (Exception r) {
                                        Log.v("Exception::",""+r.toString());
                                    }
                                } else {
                                    alt_Dialog.setMessage("Internet Connection not Available..");
                                    alt_Dialog.show();
                                }
                            }
                        });



                        listMsg.setSelection(Util.selectedscrollposition);
                        listMsg.setChoiceMode(listMsg.CHOICE_MODE_MULTIPLE_MODAL);//selecting multiple items on long press
                        // Same selection, delete and select-all handling as in showTab, built over
                        // the adapter bound just above.
                        listMsg.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                            @Override
                            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                                // update the title in the CAB
                                mode.setTitle(listMsg.getCheckedItemCount() + "  Selected");
                                adapterList.toggleSelection(position);
                            }

                            @Override
                            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                                MenuInflater inflater = mode.getMenuInflater();
                                inflater.inflate(R.menu.multiple_delete, menu);
                                actionMode = mode;
                                return true;
                            }

                            @Override
                            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                                // Here you can perform updates to the CAB due to
                                // an invalidate() request
                                return false;
                            }


                            @Override
                            public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                                // Respond to clicks on the actions in the CAB
                                switch (item.getItemId()) {
                                    case R.id.delete:
                                        AlertDialog.Builder builder = new AlertDialog.Builder(message);
                                        // Setting Dialog Message
                                        builder.setMessage(
                                                "Do you want to delete selected record(s)?")
                                                .setNegativeButton("No",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                            }
                                                        })
                                                .setPositiveButton("Yes",
                                                        new DialogInterface.OnClickListener() {
                                                            @SuppressLint("LongLogTag")
                                                            public void onClick(final DialogInterface dialog, int id) {


                                                                listString = "";
                                                                selectedMessageIds = "";

                                                                SparseBooleanArray selected = adapterList.getSelectedIds();

                                                                // As in showTab, the selection is read from the
                                                                // adapter, walking from its last entry to its first.
                                                                for (int i = (selected.size() - 1); i >= 0; i--) {

                                                                    if (selected.valueAt(i)) {
                                                                        String strmsgid = String.valueOf(adapterList.getItem(selected.keyAt(i)));
                                                                        Log.v("selecteditem", strmsgid);
                                                                        adapterList.remove(strmsgid);

                                                                    }
                                                                }


                                                                Log.v("multideletearrayList", String.valueOf(Util.multideletearrayList.toString()));
                                                                // comma separated ids of the messages to delete
                                                                for (String s : Util.multideletearrayList) {
                                                                    listString = listString + s + ",";
                                                                }
                                                                // One id "7" gives "7," and then "7"; no ids leave
                                                                // selectedMessageIds empty.
                                                                try {
                                                                    selectedMessageIds = listString.substring(0, listString.length() - 1);
                                                                    Log.v("listString", "" + selectedMessageIds);
                                                                } catch (StringIndexOutOfBoundsException e) {
                                                                    Log.v("StringIndexOutOfBoundsException", "" + e.getMessage());
                                                                }
                                                                Log.v("listString", "" + Util.multideletearrayList.size());
                                                                // After an acknowledged delete,
                                                                // DeleteMultipleMessages calls back into this method
                                                                // with the tab saved in Util.selectedtabposition.
                                                                DeleteMultipleMessages(message);


                                                                mode.finish();
                                                                selected.clear();//clear all selected item after delete done.
                                                            }
                                                        });
                                        AlertDialog alert = builder.create();
                                        alert.setIcon(R.drawable.questionicon);
                                        alert.setTitle("Confirmation");
                                        alert.show();

                                        return true;
                                    case R.id.selectAll:
                                        // Same select-all as in showTab, bounded by
                                        // Util.countforselectall.
                                        Util.multideletearrayList.clear();//clear all item first then select all

                                        int cnt = Util.countforselectall;
                                        Log.v("SelectedCout", String.valueOf(cnt));
                                        adapterList.removeSelection();
                                        for (int i = 0; i < cnt; i++) {
                                            listMsg.setItemChecked(i, true);
                                        }


                                        mode.setTitle(cnt + "  Selected");
                                        return true;
                                    default:
                                        break;
                                }
                                return false;
                            }

                            @Override
                            public void onDestroyActionMode(ActionMode mode) {
                                // Here you can make any necessary updates to the activity when
                                // the CAB is removed. By default, selected items are deselected/unchecked.
                                adapterList.removeSelection();
                                actionMode =null;
                            }
                        });

                        searchimgserachedit.addTextChangedListener(new TextWatcher() {
                            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                if (actionMode != null) {   // finish the action mode while searching
                                    actionMode.finish();
                                }

                                adapterList.filter(String.valueOf(cs));
                            }


                            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                                          int arg3) {
                            }

                            public void afterTextChanged(Editable arg0) {
                            }
                        });
                        // The saved scroll position is used by the setSelection above and then
                        // reset, so it applies once.
                        Util.selectedscrollposition=0;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    System.out.println("NullPointerException::   "+e.getMessage());
                }

                // Dismissed after parsing and binding, and also when the reply was "No messages"
                // or parsing failed.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed reload only dismisses the spinner; the list keeps the rows it had and
                // no alert is shown.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }
        }) {
            /**
             * Request body as JSON
             * */
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Same body as the first fetch.
                Map<String, String> params = new HashMap<String, String>();

                params.put("PassKey", Util.PassKey);
                params.put("MobileIMEI", Util.MobileIMEI);
                params.put("StudentId", String.valueOf(StudentId));
                Log.v("requestpar", String.valueOf(params.keySet()));
                return new JSONObject(params).toString().getBytes();
            }


            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "");
    }


    /**
     * POSTs the comma-joined ids in selectedMessageIds with the credentials to
     * DeleteMultipleMessage. A reply other than "No children" clears the pending ids. If its ack
     * is "true" and the device is online, the method refetches and rebinds the saved tab.
     */
    private static void DeleteMultipleMessages(final MessageList messageList){

        String Url = Const.APPLICATION_HOST_URL + "/Student/DeleteMultipleMessage";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("", response.toString());
                // The reply comes as a quoted string. Dropping its first and last characters and
                // then every backslash turns "[{\"ack\":\"true\"}]" (with its outer quotes) into
                // [{"ack":"true"}].
                String json = response.substring(1, response.length() - 1);
                // Compared after the quotes are stripped, so the server text "No children" matches
                // in any letter case.
                if (!json.toString().equalsIgnoreCase(
                        "No children")) {

                    // Cleared before parsing, so the pending ids are dropped even if the reply
                    // then fails to parse.
                    Util.multideletearrayList.clear();
                    selectedMessageIds = "";
                    listString = "";

                    try {

                        String json1 = json.toString().replaceAll("\\\\", "");
                        Log.v("Response",json1);

                        JSONArray JA = new JSONArray(json1.toString());
                        Log.v("Size of Json Array",""+JA.length());
                        // LOOP THROUGH EACH ROW IN THE REPONSE DATA
                        for (int i = 0; i < JA.length(); i++) {
                            JSONObject JO = JA.getJSONObject(i);
                            status = JO.getString("ack").toString();

                        }

                        // Any ack other than "true" leaves the list as the adapter removals left
                        // it, with no reload.
                        if (status.equals("true")) {

                            connectivityState = checkInternet.isConnected(connectivityManager);
                            if (connectivityState) {

                                if (connectivityState) {
                                    MessageListThreadNew(messageList,Util.selectedtabposition);
                                } else {
                                    alt_Dialog
                                            .setMessage("Internet Connection not Available..");
                                    alt_Dialog.show();
                                }


                            } else {
                                alt_Dialog
                                        .setMessage("Internet Connection not Available..");
                                alt_Dialog.show();
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        }, new Response.ErrorListener() {

            // On a network failure the ids in multideletearrayList are kept, an alert is shown and
            // the current tab is reloaded so the locally removed rows come back.
            @Override
            public void onErrorResponse(VolleyError error) {
                // isFinishing is checked before show because the reply can arrive after the
                // activity began closing.
                if (!messageList.isFinishing()) {
                    alt_Dialog.setMessage("Selected messages could not be deleted.");
                    alt_Dialog.show();
                }
                MessageListThreadNew(messageList, Util.selectedtabposition);
            }
        })


        {
            @Override
            public byte[] getBody() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // All ids go in one string, such as "12,15"; StudentId is not sent with a delete.
                params.put("MobileIMEI", Util.MobileIMEI);
                params.put("PassKey", Util.PassKey);
                params.put("MobileMessageMasterId",selectedMessageIds);
                Log.v("requestpar", String.valueOf(params.keySet()));
                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "");
    }

    /**
     * Fragment pager adapter over a list of TabDetails, each supplying a page fragment and a tab
     * name. getTabView builds a tab label from the static title and unread lists instead, so any
     * position passed to it must be valid for those lists too.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final List<TabDetails> tabs = new ArrayList<TabDetails>();


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).getFragment();    //TabDetails
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        /**
         * Appends a page. No notifyDataSetChanged is called here, so a page added after a pager
         * has the adapter needs that call from the caller.
         */
        private void addFragment(TabDetails tabDetails) {
            tabs.add(tabDetails);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTabName();  //TabDetails
        }

        public  View getTabView(int position) {

            // custom layout in `badged_tab.xml` with the tab name and its unread count
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.badged_tab, null);
            TextView menulist = (TextView) v.findViewById(R.id.submenu);
            menulist.setText(TabTitleList.get(position));

            LinearLayout countlinear = (LinearLayout)v.findViewById(R.id.countlinear);
            // The badge is hidden only for the exact text "0"; any other text, such as "3" or
            // "00", is shown as it is.
            if(TabUnreadCount.get(position).equalsIgnoreCase("0")) {
                countlinear.setVisibility(View.GONE);
            }
            else {
                countlinear.setVisibility(View.VISIBLE);
                TextView count = (TextView) v.findViewById(R.id.count);
                count.setText(TabUnreadCount.get(position));

            }


            return v;
        }

    }


    /**
     * Page fragment that shows one list of messages from arrays in its arguments, with an
     * empty-state text, a search box and a pull-to-refresh gesture.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_COUNTER = "counter";
        private final ArrayList<MessageListRow> finalmessagelist = new ArrayList<MessageListRow>();
        private static final String ARG_LAYOUT = "layout";

        MessageListAdapter adapter;

        /**
         * The 50-slot arrays are initial values only; onCreateView replaces the array fields with
         * the ones from the arguments, so 50 sets no limit on the row count.
         */
        final int tempMobileMessageMasterId[] = new int[50];
        int date[] = new int[50];
        String month_year[] = new String[50];
        String time[] = new String[50];
        String subject[] = new String[50];
        String MessageReadOn[] = new String[50];
        int MobileMessageMasterId[] = new int[50];
        String messageids[] = new String[50];
        String MessageSourcelist[] = new String[50];
        String DisplayAslist[] = new String[50];
        SearchView searchView;

        /**
         * Index handed on to MessageListAdapter, read from the "j" argument.
         */
        int j=0;


        /**
         * Stores the layout id and the row list in the arguments; putSerializable requires the
         * list's elements to be serializable when the bundle is saved.
         */
        public PlaceholderFragment newInstance(int layout,
                                               ArrayList<MessageListRow> finalmessagelist) {

            PlaceholderFragment pHFragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_LAYOUT, layout);
            args.putSerializable(ARG_COUNTER, finalmessagelist);
            pHFragment.setArguments(args);
            return pHFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // The layout id comes from the arguments, so any layout with listMsg, txtMsgTemp,
            // searchimgserach and swipe views can be used.
            View rootView = inflater.inflate(getArguments().getInt(ARG_LAYOUT),
                    container, false);
            // Reads the per-field arrays written by the static newInstance; they are expected to
            // have the same length as date.
            date = getArguments().getIntArray("date");
            month_year = getArguments().getStringArray("month_year");
            time = getArguments().getStringArray("time");
            subject = getArguments().getStringArray("subject");
            j= getArguments().getInt("j");
            MessageReadOn = getArguments().getStringArray("messageReadOn");
            MobileMessageMasterId = getArguments().getIntArray("mobileMessageMasterId");
            messageids = getArguments().getStringArray("messageids");
            DisplayAslist = getArguments().getStringArray("displayAslist");
            MessageSourcelist = getArguments().getStringArray("messageSourcelist");



            final ListView listMsg = (ListView) rootView.findViewById(R.id.listMsg);
            final TextView textMessage = (TextView) rootView
                    .findViewById(R.id.txtMsgTemp);
            final SearchView toolbarImagesearch=(SearchView) rootView.findViewById(R.id.searchimgserach);

            listMsg.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            listMsg.setTextFilterEnabled(true);

            // swipe to refresh
            SwipeRefreshLayout swipe;
            swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
            swipe.setColorSchemeResources(R.color.swipeblue, R.color.swipebluelight, R.color.swipegreen,
                    R.color.swipegreenlight);
            final SwipeRefreshLayout finalSwipe = swipe;
            // The gesture shows the spinner for 3000 ms and resets the saved scroll position; it
            // requests no data.
            swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                finalSwipe.setRefreshing(true);
                Util.selectedscrollposition =0;
                // new Handler() uses the current thread's looper, which is the main thread here
                // because onCreateView runs on it.
                new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalSwipe.setRefreshing(false);
                }
        }, 3000);
        }
        });

            // refreshing is only possible when the list is scrolled to the top
            listMsg.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // firstVisibleItem stays 0 while any part of the first row is on screen, so
                    // the gesture is enabled only at the top of the list.
                    if (firstVisibleItem == 0) {
                        finalSwipe.setEnabled(true);
                    } else {
                        finalSwipe.setEnabled(false);
                    }
                }
            });



            // With no rows, the list is hidden and the placeholder text is shown, and the search
            // box is left unconfigured.
            if (date.length == 0) {
                listMsg.setVisibility(View.GONE);
                textMessage.setVisibility(View.VISIBLE);
            } else {


                adapter = new MessageListAdapter(getActivity(), date, month_year, time, subject,j,MessageReadOn,MobileMessageMasterId,messageids,DisplayAslist,MessageSourcelist);
                listMsg.setAdapter(adapter);

                // The search field stays expanded, with no submit button and the hint "Search".
                toolbarImagesearch.setIconifiedByDefault(false);
                toolbarImagesearch.setSubmitButtonEnabled(false);
                toolbarImagesearch.setQueryHint("Search");

                toolbarImagesearch.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        // Returning false lets the SearchView handle closing as usual.
                        return false;
                    }
                });


                toolbarImagesearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submitting only drops focus; returning false lets the default submit
                        // handling run as well.
                        toolbarImagesearch.clearFocus();
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(final String newText) {
                            // Only an emptied query reaches the list, clearing its text filter;
                            // other text changes filter nothing here, and returning true marks the
                            // change as handled.
                            if (TextUtils.isEmpty(newText)) {
                                listMsg.clearTextFilter();
                            }
                        return true;
                    }
                });


            }


            return rootView;
        }

        /**
         * Packs the layout id, every row array and the adapter index i under "j" into the
         * arguments, which the framework keeps when it recreates the fragment.
         */
        public static PlaceholderFragment newInstance(int layout,
                                                      int[] date, String[] month_year, String[] time, String[] subject, int i, String[] MessageReadOn,int[] MobileMessageMasterId,String[] messageids,String[] DisplayAslist,String[] MessageSourcelist) {

            PlaceholderFragment pHFragment = new PlaceholderFragment();

            Bundle args = new Bundle();
            args.putInt(ARG_LAYOUT, layout);
            args.putIntArray("date", date);
            args.putStringArray("month_year", month_year);
            args.putStringArray("time", time);
            args.putStringArray("subject", subject);
            args.putInt("j", i);
            args.putStringArray("messageReadOn",MessageReadOn);
            args.putIntArray("mobileMessageMasterId",MobileMessageMasterId);
            args.putStringArray("messageids",messageids);
            args.putStringArray("displayAslist",DisplayAslist);
            args.putStringArray("messageSourcelist",MessageSourcelist);



            pHFragment.setArguments(args);
            return pHFragment;
        }

    }

}
