/*
 * Shows the selected student's bus routes as an expandable list. Each route group carries its
 * driver, driver number and sector, and lists stop points with charges and descriptions. A spinner
 * picks the Pick or Drop schedule; startup, resume, restart, each selection, and clearing or
 * closing the search box reload it through one of two near-identical Volley POST requests, whose
 * listeners parse the reply and attach a new adapter. The fields alt_Dialog, pDialog, adapter and
 * elist are shared by every load, so the last reply to arrive decides what the list shows. A
 * connectivity receiver, registered in onResume and removed in onPause, switches to the offline
 * splash screen when the network drops, and the toolbar offers a sector search over the loaded
 * list.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewRoute extends Navigation {
    /**
     * Counts resumes: onResume adds one each time, and the value survives recreation through the
     * "counter" key in the saved-state bundle.
     */
    int counter;
    /**
     * Adapter currently attached to elist; each successful load or clear replaces it, and the
     * search handlers filter whichever one is current at that moment.
     */
    ExpnadlistAdapter adapter;
    ExpandableListView elist;
    SearchView searchView;
    String JsonRes;
    /**
     * Message shown instead of the list when the server reports no details; each reply that passes
     * the no-details check hides it again before parsing.
     */
    TextView emptytext;
    /**
     * Schedule selector: position 0 means Pick and position 1 means Drop, as read both by the
     * listener in onCreate and by checkInternetConnection.
     */
    Spinner pickupdrop_spinner;
    /**
     * Only acts on broadcasts that carry extras. When no active network is connected, it sends the
     * user to the offline splash screen and closes this one.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(
                        ConnectivityManager.EXTRA_NETWORK_INFO);
                // The decision rests on isOnline's fresh check of the active network rather than
                // on the broadcast's extras.
                if (!isOnline()) {

                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(ViewRoute.this,SplashScreenActivity_Offline.class));
                    // Finishing removes this screen from the back stack, so Back from the offline
                    // splash does not return here.
                    finish();

                }
            }
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registration made in each onResume; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the two calls must
        // stay paired.
        this.unregisterReceiver(this.networkReceiver);
    }

    @Override
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Shared dialog for connectivity and request-error messages; whichever code assigned it last
     * decides its title and buttons.
     */
    private AlertDialog alt_Dialog;
    private ConnectivityManager connectivityManager;
    private boolean connectivityState;
    Context context;
    private CheckInternet checkInternet;
    /**
     * Reloads the schedule the spinner shows. It needs
     * checkInternet and connectivityManager, which are assigned only at the end of onCreate. That
     * is why it is safe from onResume and onRestart, which run later.
     */
    private void checkInternetConnection() {
        // Refreshed on every call, so the state reflects the moment of this resume, restart or
        // search reset rather than the value from onCreate.
        connectivityState = checkInternet.isConnected(connectivityManager);
        // Position 1 reloads the drop schedule; any other position, including 0, reloads pick.
        // Example: with Drop selected, closing the search box sends TripScheduleName Drop.
        if (connectivityState && pickupdrop_spinner.getSelectedItemPosition() == 1) {
           GetRouteDetailsDrop();
        } else if (connectivityState) {
           GetRouteDetailsPick();
        } else {
            // alt_Dialog may by now be the error dialog built by a failed request, in which case
            // this message appears with its Close and Retry buttons instead of OK.
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the activity comes back from being stopped; onResume runs next and reloads
        // once more.
        checkInternetConnection();
    }
    @Override
    protected void onResume() {
        super.onResume();
        counter++;
        // This also runs on first launch, right after onCreate has already requested the pick
        // schedule.
        checkInternetConnection();
        // Listens for the system connectivity-change broadcast only between onResume and onPause,
        // while the screen is in the foreground.
        IntentFilter intentFilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(this.networkReceiver, intentFilter);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the count stored by onSaveInstanceState; getInt yields 0 when the key is
        // absent.
        counter = savedInstanceState.getInt("counter");
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("counter", counter);
    }

    private void showProgressDialog() {
        // Skips show when the dialog is already up, as happens when two loads overlap; the first
        // reply to arrive hides it even if another request is still pending.
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }
    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a still-showing dialog from outliving its
        // window, which Android reports as a leaked window.
        hideProgressDialog();
        super.onDestroy();
    }
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * Created in onCreate; the null checks in show and hide cover any call made before then.
     */
    private ProgressDialog pDialog;
    /**
     * Attaches an empty adapter so the list shows nothing; it leaves emptytext alone, so each
     * caller decides whether the no-details message appears.
     */
    private void clearRouteList() {
        elist = (ExpandableListView) findViewById(R.id.expandableListView1);
        adapter = new ExpnadlistAdapter(ViewRoute.this, new ArrayList<grouplist>());
        elist.setAdapter(adapter);
    }

    /**
     * Groups handed to the adapter; each reply assigns a fresh list before filling it, so earlier
     * results are not appended to.
     */
    private ArrayList<grouplist> continentList = new ArrayList<grouplist>();
    /**
     * Children of the group being built; reassigned for each group so that every grouplist keeps
     * its own list.
     */
    private ArrayList<childlist> countryList;
    /**
     * Requests the Pick schedule for Util.Location_id and Util.selectedstudentid. The reply
     * arrives later on the Volley listener, which turns rows into groups and attaches a new
     * adapter, or shows the empty text or an error dialog.
     */
    private void GetRouteDetailsPick()
    {
        showProgressDialog();
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,Const.APPLICATION_HOST_URL+"/Student/GetCycleWiseRouteDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, response.toString());
                        // Either listener hides the loading dialog first, success or failure.
                        hideProgressDialog();
                        String locations[] = null;
                        String routes[] = null;
                        String pointnames[] = null;
                        List<List<HashMap<String, String>>> childData = new ArrayList<List<HashMap<String, String>>>();
                        List<HashMap<String, String>> childItemPointnames = new ArrayList<HashMap<String, String>>();
                        continentList = new ArrayList<grouplist>();
                        HashMap<String, String> pointnamesMAP = new HashMap<String, String>();
                        ArrayList<String> childItem_one = new ArrayList<String>();
                        ArrayList<String> RouteNames = new ArrayList<String>();
                        ArrayList<String> PointNames = new ArrayList<String>();
                        ArrayList<String> ChargesArray = new ArrayList<String>();
                        ArrayList<String> DescriptionArray = new ArrayList<String>();
                        ArrayList<String> GroupRoutes = new ArrayList<String>();
                        ArrayList<String> SectorNames = new ArrayList<>();
                        ArrayList<String> UniquePointNames = new ArrayList<>();
                        ArrayList<String> driver_NO = new ArrayList<String>();
                        ArrayList<String> driver_Name;
                        // The reply is a JSON string literal, so its first and last characters,
                        // the quotes, are cut off; a reply shorter than two characters makes
                        // substring throw. Example: "[{\"Route\":\"A\"}]" becomes
                        // [{\"Route\":\"A\"}] here and [{"Route":"A"}] once the backslashes are
                        // removed below.
                        String result1 = response.substring(1, response.length() - 1);
                        // Either of these bodies, compared ignoring case, means no schedule: the
                        // list is cleared and the empty text shown.
                        if (!result1.toString().equalsIgnoreCase("No details are available.") && !result1.toString().equalsIgnoreCase(" ")) {

                        emptytext.setVisibility(View.GONE);
                        // Removing every backslash unescapes the inner JSON; a backslash that
                        // belongs to a field value is dropped as well.
                        String jsonResponse = result1.toString().replaceAll("\\\\", "");

                        Log.v("Response", jsonResponse);
                        try {
                            // On a parse error the list is emptied and the method returns.
                            JSONArray jsonArray = new JSONArray(jsonResponse.toString());
                            int num=jsonArray.length();
                            Log.v("Size of Json Array", num + "");

                            locations = new String[num];
                            driver_Name= new ArrayList<String>(num);
                            pointnames = new String[num];
                            routes = new String[num];
                            String group[] = new String[num];
                            int driverNo_count = 0;
                            int group_count=0;
                            int child_count=0;
                            int SectorsCount=0;
                            int driver_count=0;
                            int count_drivername=0;
                            String Routes = "";
                            String PrevRoutes ="";
                            String StudentGroup="";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each row is one stop of one route. getString throws
                                // JSONException when any of these eight keys is missing, which
                                // ends the whole parse through the catch below.
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                String locationname=jsonObj.getString("Location").toString();
                                String sectorname=jsonObj.getString("SectorName").toString();
                                String Routename=jsonObj.getString("Route").toString();
                                String DriverName = jsonObj.getString("Driver").toString();
                                String DriverNum = jsonObj.getString("DriverNo").toString();
                                String Pointname=jsonObj.getString("RoutePointName").toString();
                                String Chargesname=jsonObj.getString("Charges").toString();
                                String Descriptionname=jsonObj.getString("Description").toString();
                                Log.v("splitted String",sectorname);
                                // SectorNames gets one entry per row here and one more near the
                                // front for each new group below; the group loop reads only that
                                // front part.
                                SectorNames.add(sectorname);
                                // RouteNames, PointNames, ChargesArray and DescriptionArray stay
                                // index-aligned, one entry per row, so row j is rebuilt later from
                                // index j of each.
                                RouteNames.add(Routename);
                                PointNames.add(Pointname);
                                ChargesArray.add(Chargesname);
                                // An empty description is stored as a dash, so the child shows a
                                // dash rather than blank text.
                                if(Descriptionname.equals(""))
                                {
                                    DescriptionArray.add("-");
                                }
                                else {
                                    DescriptionArray.add(Descriptionname);
                                }
                                routes[i] = Routename;
                                pointnames[i] = Pointname;
                                // Routes holds the first row's route only; afterwards a row is
                                // recorded in group and childItem_one only when it repeats that
                                // first route.
                                if(Routes.equals("")){
                                    Routes = Routename;
                                    group[group_count] = Routename;
                                    childItem_one.add(group_count,Pointname);
                                    group_count++;
                                }

                                else if(Routes.equals(Routename))
                                {
                                    Routes = Routename;
                                    group[group_count] = "";
                                    childItem_one.add(group_count,Pointname);
                                    group_count++;

                                }
                                // Both branches store the row in the same pointnamesMAP, so every
                                // element of childItemPointnames refers to one map that holds, per
                                // route, the last point seen; the branches differ only in the
                                // separator log.
                                if(PrevRoutes.equals("") || PrevRoutes.equals(Routename)){

                                    pointnamesMAP.put(Routename, Pointname);
                                    childItemPointnames.add(child_count,pointnamesMAP);
                                    child_count++;
                                    Log.v("separate",pointnamesMAP.get(Routename));
                                }
                                else {
                                    Log.v("separate","--------");
                                    pointnamesMAP.put(Routename, Pointname);
                                    childItemPointnames.add(child_count,pointnamesMAP);
                                    child_count++;
                                    Log.v("separate",pointnamesMAP.get(Routename));
                                }
                                locations[i] = locationname;
                                // a new group starts whenever the route changes
                                if(!StudentGroup.equals(Routename))
                                {
                                    StudentGroup=Routename;
                                    // Inserting at SectorsCount keeps one sector per group at the
                                    // front, ahead of the per-row entries. Example: rows
                                    // (R1,S1),(R1,S1),(R2,S2) give [S1,S1] after row 0, [S1,S1,S1]
                                    // after row 1 and [S1,S2,S1,S1,S2] after row 2, so get(0) is
                                    // S1 and get(1) is S2.
                                    SectorNames.add(SectorsCount,sectorname);
                                    // The group's first row supplies its driver number, driver
                                    // name and route, stored at the group's index, so index i of
                                    // driver_NO, driver_Name and GroupRoutes all describe group i.
                                    driver_NO.add(driverNo_count,DriverNum);
                                    driver_Name.add(driver_count, DriverName);
                                    GroupRoutes.add(driver_count, Routename);
                                    SectorsCount++;
                                    driverNo_count++;
                                    driver_count++;
                                    count_drivername++;
                                }
                                PrevRoutes = Routename;


                            }
                            childData.add(childItemPointnames);
                            Log.v("child data",childData.toString());


                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply leaves an empty list, and emptytext was already
                            // hidden above, so neither rows nor the no-details message appear.
                            clearRouteList();
                            return;
                        }

                        try {
                            int temp_child = 0;
                            // Builds one grouplist per group. temp_child advances with i, so it
                            // always equals i. Children come from every row with the same route,
                            // not only adjacent rows: rows R1,R1,R2,R1 give groups R1,R2,R1, and
                            // both R1 groups list rows 0, 1 and 3.
                            for (int i = 0; i < GroupRoutes.size(); i++) {

                                countryList = new ArrayList<childlist>();
                                for (int j = 0; j < RouteNames.size(); j++) {

                                    if (GroupRoutes.get(temp_child).equals(RouteNames.get(j))) {
                                        childlist childItem_one_temp = new childlist(PointNames.get(j), ChargesArray.get(j),DescriptionArray.get(j));
                                        countryList.add(childItem_one_temp);
                                    }

                                }
                                temp_child++;
                                // Each group gets its route, the driver name and number from its
                                // first row, and its sector from the front of SectorNames.
                                grouplist contl1_temp = new grouplist(GroupRoutes.get(i), driver_Name.get(i), driver_NO.get(i), SectorNames.get(i), countryList);
                                continentList.add(contl1_temp);


                            }

                            elist = (ExpandableListView) findViewById(R.id.expandableListView1);
                            // The new adapter over continentList replaces whatever list was shown
                            // before this reply.
                            adapter = new ExpnadlistAdapter(ViewRoute.this, continentList);
                            elist.setAdapter(adapter);
                            // Keeps at most one group open: expanding a group collapses the one
                            // expanded before it.
                            elist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                              // -1 means nothing has been expanded yet; the value lives in this
                              // listener, so each reload starts over with a fresh one.
                              int lastExpandedPosition = -1;

                              @Override
                              public void onGroupExpand(int groupPosition) {
                                 // The check skips the collapse on the first expansion and when
                                 // the same group is expanded again.
                                 if (lastExpandedPosition != -1
                               && groupPosition != lastExpandedPosition) {
                                  elist.collapseGroup(lastExpandedPosition);
                                     }
                              lastExpandedPosition = groupPosition;

                                 }
                            });
                        }
                        catch (NullPointerException e) {
                            // A NullPointerException while building or attaching the list is
                            // printed and swallowed, leaving the previously attached list in
                            // place.
                            e.printStackTrace();
                        }
                    }
                        else {
                            // Only the explicit no-details reply reaches this branch, which clears
                            // the list and then shows the message.
                            clearRouteList();
                            emptytext.setVisibility(View.VISIBLE);
                            }
                    }

                },  new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as a network error, a timeout or an error status from
                // the server, ends here.
                hideProgressDialog();
                // This replaces the shared alt_Dialog built in onCreate, so later offline messages
                // reuse this dialog with its Close and Retry buttons.
                alt_Dialog= new AlertDialog.Builder(ViewRoute.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Close ends the whole process, not just this activity.
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry starts a fresh copy of this screen and finishes the current one,
                        // so the new instance runs onCreate and requests the pick schedule again.
                        Intent intent = new Intent(ViewRoute.this,ViewRoute.class);
                        startActivity(intent);
                        finish();
                    }
                });
                // Showing a dialog for an activity that is finishing fails with a bad window
                // token, so the dialog is skipped then.
                if (!isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("LocationID", String.valueOf(Util.Location_id));
                params.put("Code", String.valueOf(Util.selectedstudentid));
                params.put("TripScheduleName", "Pick");
                Log.v("requestpar", String.valueOf(params));

                // getBytes uses the platform default charset, which is UTF-8 on Android, matching
                // the declared content type.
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
     * Tag attached to every request this screen queues.
     */
    private String tag_json_obj = "jobj_req";
    private String TAG = ViewRoute.class.getSimpleName();
    /**
     * Same request and parsing as GetRouteDetailsPick except that TripScheduleName is Drop; a
     * change to the parsing or the list setup has to be made in both.
     */
    private void GetRouteDetailsDrop()
    {
        showProgressDialog();
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,Const.APPLICATION_HOST_URL+"/Student/GetCycleWiseRouteDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, response.toString());
                        hideProgressDialog();
                        String locations[] = null;
                        String routes[] = null;
                        String pointnames[] = null;
                        List<List<HashMap<String, String>>> childData = new ArrayList<List<HashMap<String, String>>>();
                        List<HashMap<String, String>> childItemPointnames = new ArrayList<HashMap<String, String>>();
                        continentList = new ArrayList<grouplist>();
                        HashMap<String, String> pointnamesMAP = new HashMap<String, String>();
                        ArrayList<String> childItem_one = new ArrayList<String>();
                        ArrayList<String> RouteNames = new ArrayList<String>();
                        ArrayList<String> PointNames = new ArrayList<String>();
                        ArrayList<String> ChargesArray = new ArrayList<String>();
                        ArrayList<String> DescriptionArray = new ArrayList<String>();
                        ArrayList<String> GroupRoutes = new ArrayList<String>();
                        ArrayList<String> SectorNames = new ArrayList<>();
                        ArrayList<String> UniquePointNames = new ArrayList<>();
                        ArrayList<String> driver_NO = new ArrayList<String>();
                        ArrayList<String> driver_Name;
                        // As in the pick reply, the surrounding quotes are cut and the result is
                        // checked against the no-details text before any parsing.
                        String result1 = response.substring(1, response.length() - 1);
                        if (!result1.toString().equalsIgnoreCase("No details are available.") && !result1.toString().equalsIgnoreCase(" ")) {

                            emptytext.setVisibility(View.GONE);
                            String jsonResponse = result1.toString().replaceAll("\\\\", "");
                            Log.v("Response", jsonResponse);
                        try {
                            // A reply that is not a JSON array, or a row missing one of the eight
                            // keys, lands in the catch below and leaves an empty list.
                            JSONArray jsonArray = new JSONArray(jsonResponse.toString());
                            int num=jsonArray.length();
                            Log.v("Size of Json Array", num + "");

                            locations = new String[num];
                            driver_Name= new ArrayList<String>(num);
                            pointnames = new String[num];
                            routes = new String[num];
                            String group[] = new String[num];
                            int driverNo_count = 0;
                            int group_count=0;
                            int child_count=0;
                            int SectorsCount=0;
                            int driver_count=0;
                            int count_drivername=0;
                            String Routes = "";
                            String PrevRoutes ="";
                            String StudentGroup="";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                String locationname=jsonObj.getString("Location").toString();
                                String sectorname=jsonObj.getString("SectorName").toString();
                                String Routename=jsonObj.getString("Route").toString();
                                String DriverName = jsonObj.getString("Driver").toString();
                                String DriverNum = jsonObj.getString("DriverNo").toString();
                                String Pointname=jsonObj.getString("RoutePointName").toString();
                                String Chargesname=jsonObj.getString("Charges").toString();
                                String Descriptionname=jsonObj.getString("Description").toString();
                                Log.v("splitted String",sectorname);
                                // Same per-row bookkeeping as the pick loop: parallel per-row
                                // lists, plus one entry per change of route further down.
                                SectorNames.add(sectorname);
                                RouteNames.add(Routename);
                                PointNames.add(Pointname);
                                ChargesArray.add(Chargesname);
                                if(Descriptionname.equals(""))
                                {
                                    DescriptionArray.add("-");
                                }
                                else {
                                    DescriptionArray.add(Descriptionname);
                                }

                                routes[i] = Routename;
                                pointnames[i] = Pointname;
                                if(Routes.equals("")){
                                    Routes = Routename;
                                    group[group_count] = Routename;
                                    childItem_one.add(group_count,Pointname);
                                    group_count++;
                                }

                                else if(Routes.equals(Routename))
                                {
                                    Routes = Routename;
                                    group[group_count] = "";
                                    childItem_one.add(group_count,Pointname);
                                    group_count++;

                                }
                                if(PrevRoutes.equals("") || PrevRoutes.equals(Routename)){

                                    pointnamesMAP.put(Routename, Pointname);
                                    childItemPointnames.add(child_count,pointnamesMAP);
                                    child_count++;
                                    Log.v("separate",pointnamesMAP.get(Routename));
                                }
                                else {
                                    Log.v("separate","--------");
                                    pointnamesMAP.put(Routename, Pointname);
                                    childItemPointnames.add(child_count,pointnamesMAP);
                                    child_count++;
                                    Log.v("separate",pointnamesMAP.get(Routename));
                                }
                                locations[i] = locationname;
                                // a new group starts whenever the route changes
                                if(!StudentGroup.equals(Routename))
                                {
                                    StudentGroup=Routename;
                                    // Same front insertion as in the pick loop, so
                                    // SectorNames.get(i) is group i's sector.
                                    SectorNames.add(SectorsCount,sectorname);
                                    driver_NO.add(driverNo_count,DriverNum);
                                    driver_Name.add(driver_count, DriverName);
                                    GroupRoutes.add(driver_count, Routename);
                                    SectorsCount++;
                                    driverNo_count++;
                                    driver_count++;
                                    count_drivername++;
                                }
                                PrevRoutes = Routename;

                            }
                            childData.add(childItemPointnames);
                            Log.v("child data",childData.toString());


                        } catch (JSONException e) {
                            e.printStackTrace();
                            clearRouteList();
                            return;
                        }

                        try {
                            int temp_child = 0;
                            // Identical to the pick build: a route that reappears after another
                            // one becomes a second group holding all of its rows.
                            for (int i = 0; i < GroupRoutes.size(); i++) {

                                countryList = new ArrayList<childlist>();
                                for (int j = 0; j < RouteNames.size(); j++) {

                                    if (GroupRoutes.get(temp_child).equals(RouteNames.get(j))) {
                                        childlist childItem_one_temp = new childlist(PointNames.get(j), ChargesArray.get(j),DescriptionArray.get(j));
                                        countryList.add(childItem_one_temp);
                                    }

                                }
                                temp_child++;
                                grouplist contl1_temp = new grouplist(GroupRoutes.get(i), driver_Name.get(i), driver_NO.get(i), SectorNames.get(i), countryList);
                                continentList.add(contl1_temp);


                            }

                            elist = (ExpandableListView) findViewById(R.id.expandableListView1);
                            adapter = new ExpnadlistAdapter(ViewRoute.this, continentList);
                            elist.setAdapter(adapter);
                            // As in the pick reply, at most one group stays open at a time.
                            elist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                                int lastExpandedPosition = -1;

                                @Override
                                public void onGroupExpand(int groupPosition) {
                                    if (lastExpandedPosition != -1
                                            && groupPosition != lastExpandedPosition) {
                                        elist.collapseGroup(lastExpandedPosition);
                                    }
                                    lastExpandedPosition = groupPosition;

                                }
                            });
                        }
                            catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                            else {
                                clearRouteList();
                                // The empty text appears only for the explicit no-details reply,
                                // not after a parse failure.
                                emptytext.setVisibility(View.VISIBLE);
                            }
                    }

                },  new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // Replaces the shared alt_Dialog exactly as the pick error path does, so its Close
                // and Retry buttons carry over to later messages.
                alt_Dialog= new AlertDialog.Builder(ViewRoute.this).create();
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
                        Intent intent = new Intent(ViewRoute.this,ViewRoute.class);
                        startActivity(intent);
                        finish();
                    }
                });
                if (!isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("LocationID", String.valueOf(Util.Location_id));
                params.put("Code", String.valueOf(Util.selectedstudentid));
                // The only value in the request body that differs from the pick version.
                params.put("TripScheduleName", "Drop");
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


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // setStatusBarColor needs API 21, so older devices keep the default window.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // Not cancelable, so the user cannot dismiss it; only the request listeners or onDestroy
        // hide it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The route layout is inflated into the content_frame container instead of replacing the
        // activity's content view.
        frame.addView(inflater.inflate(R.layout.viewroute, null, false));
        pickupdrop_spinner=(Spinner)findViewById(R.id.pickupdrop_spinner);
        ArrayAdapter<CharSequence> spinadapter = ArrayAdapter.createFromResource(this,
                R.array.pickupdrop_array, android.R.layout.simple_spinner_item);
// Specify the layout to use when the list of choices appears
        spinadapter.setDropDownViewResource(R.layout.spinner_item);
// Apply the adapter to the spinner
        pickupdrop_spinner.setAdapter(spinadapter);
        // A selection event calls the matching load; alt_Dialog is assigned later in onCreate but
        // is read only when an event arrives, not while the listener is being set.
        pickupdrop_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                switch(position)
                {
                    case 0://pick
                        if(isOnline()) {
                            GetRouteDetailsPick();
                        }
                        else {
                            alt_Dialog.setMessage("Internet Connection not Available..");
                            alt_Dialog.show();
                        }
                        break;
                    case 1://drop
                        if(isOnline()) {
                            GetRouteDetailsDrop();
                        }
                        else {
                            alt_Dialog.setMessage("Internet Connection not Available..");
                            alt_Dialog.show();
                        }
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        emptytext=(TextView)findViewById(R.id.emptytext);
        Typeface handwritingtypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        emptytext.setTypeface(handwritingtypeface);
        // Default dialog for connectivity messages, with a single OK button that dismisses it; a
        // failed request may later replace it.
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",new DialogInterface.OnClickListener() {  public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}});
        // Loads pick at once when online; otherwise only the message appears, and nothing loads
        // until a later resume, restart or selection.
        if(isOnline()) {
            GetRouteDetailsPick();
        }
        else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
        showactionbar();
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        connectivityState = checkInternet.isConnected(connectivityManager);

    }

    /**
     * Sets up the toolbar title, a home button back to Dashboard, and the sector search.
     */
    private void showactionbar()
    {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        final TextView toolbar_title=(TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("View Route");
        Typeface handwriting = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        toolbar_title.setTypeface(handwriting);

        ImageView homeimg=(ImageView)toolbar.findViewById(R.id.homeimg);
        homeimg.setVisibility(View.VISIBLE);
        homeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Util.vcard is set before leaving, the same as on Back.
                Util.vcard = true;

                 Intent intent = new Intent(ViewRoute.this,
                 Dashboard.class);
                 startActivity(intent);
                // finish removes this screen, so Back from Dashboard does not return here.
                finish();
            }
        });

        // The search action is configured on its first open. Its close listener restores the title
        // and reloads the selected schedule.
        final SearchView searchAction = (SearchView)toolbar.findViewById(R.id.searchimgserach);
        searchAction.setVisibility(View.VISIBLE);
        searchAction.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbar_title.setVisibility(View.GONE);
                SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                // searchView is the same view as searchAction, kept in a field so the query
                // listener can clear its focus.
                searchView = (SearchView) toolbar.findViewById(R.id.searchimgserach);
                searchView.setIconifiedByDefault(true);
                 searchView.setSubmitButtonEnabled(false);
                searchView.setQueryHint("Search Using Sector");
                searchView.setOnCloseListener(new SearchView.OnCloseListener() {

                    @Override
                    public boolean onClose() {
                        toolbar_title.setVisibility(View.VISIBLE);
                        checkInternetConnection();
                        Log.i(TAG, "mSearchView on close ");
                        return false;
                    }
                });

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    public boolean onQueryTextSubmit(String query) {
                        if (adapter != null) {
                            adapter.filterData(query);
                        }
                         // clearFocus hides the keyboard after a submit; returning false leaves
                         // the SearchView's default submit action in place.
                         searchView.clearFocus();

                        return false;

                    }

                    public boolean onQueryTextChange(String newText) {

                        // Clearing the search text reloads the selected schedule from the server and
                        // removes the filter.
                        if (TextUtils.isEmpty(newText)) {

                            checkInternetConnection();
                            if (adapter != null) {
                                // The current adapter is reset right away; the reload replaces it
                                // when its reply arrives.
                                elist.clearTextFilter();
                                adapter.filterData("");
                            }
                        } else if (adapter != null) {
                            adapter.filterData(newText);
                            expandAll();
                        }
                        // Returning true marks the text change as handled by this listener.
                        return true;
                    }
                });
            }
        });


    }

    private void expandAll() {
        // Expands groups 0 through getGroupCount() - 1 of whatever adapter is current.
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            elist.expandGroup(i);
        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity; Dashboard is then started explicitly with
        // Util.vcard set, so Back always goes to a new Dashboard.
        super.onBackPressed();
        Util.vcard = true;

        Intent intent = new Intent(ViewRoute.this,
        Dashboard.class);
        startActivity(intent);
        finish();
    }

}
