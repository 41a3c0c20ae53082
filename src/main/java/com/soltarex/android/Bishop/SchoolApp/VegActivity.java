/*
 * Shows the vegetarian items of a boarder meal menu for the current location, fetched from the
 * server when a connection is available. onCreate builds the views, checks connectivity and calls
 * GetMealdetails, which posts the location id and the static Changed date as a JSON body through
 * the shared Volley queue. The success listener unwraps the quoted JSON text and splits its rows:
 * veg rows fill the ListView, and all other rows go into Util's static menufor1 and menuitem1
 * lists. onRestart repeats the connectivity check and the fetch, and the progress dialog is shown
 * before each request and hidden on success or error.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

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

public class VegActivity extends Activity{
    TextView emptytext;
    String s2;
    Calendar cal;
    /**
     * Changed is static, so its value is shared by every instance of this screen and is what the
     * request sends as the date; it starts as "" and onBackPressed sets it to null.
     */
    static String date,Changed="";
    String JsonRes;
    private CheckInternet checkInternet;
    private boolean connectivityState;
    private ConnectivityManager connectivityManager;
    private AlertDialog alt_Dialog;

    ListView lv;

    private ProgressDialog pDialog;
    private String tag_json_obj = "jobj_req";
    private Context context;
    // Debug tag
    private String TAG = VegActivity.class.getSimpleName();
    /**
     * The isFinishing and null checks keep the dialog from being shown on an activity that is
     * closing or before onCreate has built it.
     */
    private void showProgressDialog() {
        if (!isFinishing()) {
            if (pDialog != null && !pDialog.isShowing()) {
                pDialog.show();
            }
        }
    }

    private void hideProgressDialog() {
        if (!isFinishing()) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * Hiding the dialog before super.onDestroy keeps a showing dialog from outliving its window.
     */
    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }

    //Method to get meal details based on the location id and date online
    private void GetMealdetails() {
        // Showing progress dialog before making http request

        showProgressDialog();

        // Making a request to url and getting response
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL+ "/Student/GetBoarderMeals", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                // The body arrives as a JSON string literal, so the first and last characters (the
                // surrounding quotes) are cut off; e.g. "[{...}]" with its quotes becomes [{...}],
                // still holding escaped quotes.
                String jsonRes = response.substring(1, response.length() - 1);
                if (jsonRes.toString().equalsIgnoreCase("No details are available.")) {
                    lv.setVisibility(View.GONE);
                    emptytext.setVisibility(View.VISIBLE);
                    // When no details are available, the shared Util lists are emptied as well, so
                    // no items from an earlier response remain there.
                    Util.menufor=null;
                    Util.menufor1.clear();
                    Util.menuitem1.clear();
                } else {
                    emptytext.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                    String s = jsonRes.toString();

                    // Removing every backslash turns escaped quotes such as \"MenuFor\" into plain
                    // quotes so the text parses as a JSON array; a backslash inside an item's own
                    // text would be removed too.
                    String json = s.replaceAll("\\\\", "");
                    Log.v("Response", json);

                    try {
                        JSONArray jArr = new JSONArray(json.toString());
                        int si = jArr.length();
                        Log.v("Size of Json Array", si + "");
                        try{
                            // The shared lists are cleared only after the array parses, so a
                            // JSONException leaves them holding the previous response's rows.
                            Util.menufor1.clear();
                            Util.menuitem1.clear();

                            ArrayList vegmenu1 = new ArrayList();
                            ArrayList vegitem = new ArrayList();

                            String menufor[]=new String[si];
                            String menuitem[]=new String[si];

                            // i counts veg rows and j counts other rows; cm and cnm hold the last
                            // menu name seen in each group, so grouping only merges consecutive
                            // rows with the same name.
                            int j = 0,i=0;
                            String cm = "", cnm = "";
                            for (int m = 0; m < jArr.length(); m++) {

                                JSONObject jo_inside = jArr.getJSONObject(m);
                                String menuname = jo_inside.get("MenuFor").toString();
                                String itemname= jo_inside.get("Item").toString();

                                String itemtype = jo_inside.get("ItemType").toString();

                                //Forming the list of menu and items
                                String vg = "Veg";

                                // Veg items go to the list shown here; the menu name is only shown on its first item
                                if (itemtype.equals(vg)) {

                                    // Example: veg rows (Breakfast, Idli), (Breakfast, Dosa),
                                    // (Lunch, Rice) become the row pairs ("Breakfast","Idli"),
                                    // ("","Dosa"), ("Lunch","Rice"); a later Breakfast row after
                                    // Lunch would show the name again.
                                    if(!cm.equals(menuname)){

                                        vegmenu1.add(i, menuname);
                                        vegitem.add(i, itemname);
                                        i++;
                                        cm = menuname;
                                    }
                                    else{
                                        vegmenu1.add(i,"");
                                        vegitem.add(i,itemname);
                                        i++;
                                    }


                                }
                                else{ // All other items are kept in Util

                                    // The same first-name-only grouping is kept for the rows that
                                    // are not Veg, using the arrays as staging slots; j never
                                    // passes si because each of the si rows fills at most one
                                    // slot.
                                    if(!cnm.equals(menuname)){
                                        menufor[j] = menuname;
                                        menuitem[j] = itemname;

                                        Util.menufor1.add(menufor[j]);
                                        Util.menuitem1.add(menuitem[j]);
                                        j++;
                                        cnm = menuname;

                                    }
                                    else{
                                        menufor[j] = "";
                                        menuitem[j] = itemname;

                                        Util.menufor1.add(menufor[j]);
                                        Util.menuitem1.add(menuitem[j]);

                                        j++;

                                    }
                                }
                            }

                            Log.v("vegmenu1", vegmenu1+"");

                            Log.v("vegitem1", vegitem+"");

                            Log.v("vegmenu1",Util.menufor1+"");

                            Log.v("vegitem1", Util.menuitem1+"");
                            // Each map's keys vegmenu and item are bound by SimpleAdapter to the
                            // menufor and menuname TextViews of the row layout.
                            ArrayList<HashMap<String, Object>> arrlist = new ArrayList<HashMap<String, Object>>();

                            Log.v("menufor", String.valueOf(Util.  menufor1.size()));
                            for (int kk = 0; kk < vegmenu1.size(); kk++) {
                                HashMap<String, Object> map = new HashMap<String, Object>();

                                map.put("vegmenu", vegmenu1.get(kk));
                                map.put("item", vegitem.get(kk));
                                arrlist.add(map);
                                Log.v("arrlist", String.valueOf(arrlist.get(kk)));

                                // A new adapter over the growing list is set on each pass, so
                                // after the last pass the list shows every veg row; with no veg
                                // rows the loop never runs and no new adapter is set.
                                lv.setAdapter(new SimpleAdapter(getApplicationContext(), arrlist,R.layout.viewmealrows_new ,
                                        new String[] {"vegmenu", "item"}, new int[] {R.id.menufor, R.id.menuname}) {


                                    @Override
                                    public View getView(int position,
                                                        View convertView, ViewGroup parent) {
                                        // The font is loaded from assets for both text views each
                                        // time a row view is fetched.
                                        View view = super.getView(position, convertView, parent);

                                        TextView textView = (TextView) view.findViewById(R.id.menufor);
                                        TextView textView1 = (TextView) view.findViewById(R.id.menuname);
                                        textView1.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf"));
                                        textView.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf"));

                                        return view;
                                    }

                                    // Returning the row count with a view type equal to the
                                    // position gives each row its own view type, so a recycled
                                    // view is only reused for the same position.
                                    @Override
                                    public int getViewTypeCount() {
                                        return getCount();
                                    }

                                    @Override
                                    public int getItemViewType(int position) {

                                        return position;
                                    }
                                });
                            }


                        }catch (NullPointerException e){
                            System.out.println("NullPointerException::   " + e.getMessage());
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
                // A new dialog replaces the one built in onCreate, so later connectivity messages
                // from checkInternetConnection use this dialog, which has Close and Retry buttons.
                alt_Dialog = new AlertDialog.Builder(VegActivity.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);

                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);

                // Close ends the whole process with System.exit rather than just this activity.
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
                // Retry starts a fresh instance of this screen, which refetches in its onCreate,
                // and finishes the current one.
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(VegActivity.this, VegActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                // The dialog is shown only while this activity is not finishing and after onCreate
                // has created pDialog.
                if (!VegActivity.this.isFinishing())
                {
                    //show dialog
                    if(pDialog!=null)
                    {
                        alt_Dialog.show();
                    }
                }


            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // RequestParam for send request

                HashMap params = new HashMap();
                // Util.Location_id and Changed are read when Volley builds the body, so changes
                // made before the request is sent are included.
                params.put("locid", String.valueOf(Util.Location_id));
                // String.valueOf turns a null Changed into the text "null", which is then sent as
                // the date.
                params.put("date", String.valueOf(Changed));

                Log.v("requestpar", String.valueOf(params));
                // The map is serialized as a JSON object, e.g. {"locid":"3","date":""}, and the
                // bytes use the platform default charset.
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

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vegdemo);

        // The progress dialog must exist before GetMealdetails runs, since showProgressDialog and
        // hideProgressDialog skip a null dialog.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        emptytext = (TextView) findViewById(R.id.emptytext);
        Typeface m= Typeface.createFromAsset(getAssets(),"OpenSans-Semibold.ttf");
        emptytext.setTypeface(m);

        Log.v("inside vegactivity","veg");
        lv = (ListView) findViewById(R.id.veglist);


        cal = Calendar.getInstance();
        int day = cal.get(Calendar.DATE);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added; a month index of 2 gives "3" in the built
        // day/month/year text.
        String dates= String.valueOf(day)+"/"+String.valueOf(month+1)+"/"+String.valueOf(year);
        Log.v("Current date:",dates);
        try {
            // The day/month/year text is parsed with dd/MM/yyyy and reformatted as month/day/year,
            // and the result is only logged; the request still sends Changed.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date startDate = sdf.parse(dates);
            sdf.applyPattern("MM/dd/yyyy");
            String dd = sdf.format(startDate);
            Log.v("veg Changed date", dd + "");

        } catch (ParseException e){
            e.printStackTrace();
        }

        connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        // The connectivity helper and its dialog are set up here and reused by
        // checkInternetConnection on restart.
        checkInternet = new CheckInternet(context);
        connectivityState = checkInternet.isConnected(connectivityManager);
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Without a connection no request is made, so the list stays as the layout defines it
        // until a restart triggers another check.
        if (connectivityState) {

            GetMealdetails();

        } else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();

        }



    }


    /**
     * Leaving this screen sets Util.vcard, opens Dashboard, clears the static date and Util.i, and
     * finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.vcard=true;
        startActivity(new Intent(VegActivity.this,Dashboard.class));
        Changed=null;
        Util.i=0;
        finish();
    }

    protected void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
    }


    /**
     * Coming back from the stopped state repeats the connectivity check and refetches the meals.
     */
    protected void onRestart() {
        super.onRestart();
        checkInternetConnection();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Reuses the manager and helper created in onCreate, so it may only run after onCreate; with
     * no connection it shows whichever alert dialog alt_Dialog currently holds.
     */
    private void checkInternetConnection() {
        connectivityState = checkInternet.isConnected(connectivityManager);
        if (connectivityState) {

            GetMealdetails();
        } else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();

        }

    }


}
