/*
 * Builds a screen of the people linked to one student (parents, drivers, conductors, guardians,
 * owners and siblings), each with a photo fetched from a URL. When the connectivity check in
 * onCreate passes, three POST requests with the same body go to the same endpoint. Each response
 * handler reads its own table (Table for parents, Table1 for transport staff, guardians and
 * owners, Table2 for siblings) and fills its part of the layout with one inflated row per person.
 * Photos load through showFromUrl, which downloads on a worker thread and sets the bitmap on the
 * main thread. The three requests share one progress dialog and the values kept in Util. A
 * connectivity receiver, active between onResume and onPause, sends the user to the offline splash
 * screen when the network drops.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentProfilePics extends Navigation {

    /**
     * Built in onCreate and shown there only when the first connectivity check fails. Its Ok
     * button just dismisses it, so no request is sent until the screen is opened again.
     */
    private AlertDialog aldialog;
    /**
     * Rebuilt by whichever request's error listener runs. When several requests fail, the field
     * keeps the last dialog built, but each of those dialogs is still shown.
     */
    private AlertDialog alt_Dialog;
    /**
     * Created in onCreate before any request starts and shared by all three requests. The show and
     * hide helpers check for null and for the current state, so showing it three times in a row
     * opens it once. The first response or error to come back dismisses it, even while the other
     * requests are still pending.
     */
    private ProgressDialog pDialog;
    private CheckInternet checkinternet;
    /**
     * Set in onCreate and read by networkReceiver on every broadcast. The receiver is only
     * registered in onResume, which runs after onCreate, so the field is set by the time the
     * receiver uses it.
     */
    private ConnectivityManager connectivitymanager;
    /**
     * A snapshot taken once in onCreate that decides whether the three requests are sent. Nothing
     * refreshes it afterwards.
     */
    private boolean connectivitystate;

    /**
     * Screen-level views found in onCreate. The parent request fills father and mother, and
     * student takes Util.bitmap. The inflated rows have their own driver views with the same id.
     */
    ImageView father, mother, driver, student;
    /**
     * All three requests are queued under this one tag.
     */
    private String tag_json_obj = "jobj_req";
    /**
     * The log tag comes from SplashScreenActivity's simple name, so log lines from this screen
     * appear under that name.
     */
    private String TAG = SplashScreenActivity.class.getSimpleName();
    /**
     * No adapter is set on these lists here. The response handlers add rows to the linear layouts
     * below, and they touch these lists only to hide them when the body is empty.
     */
    ListView guardianlist, driverlist, ownerlist;

    /**
     * The containers each response handler appends rows to with addView. Nothing here removes
     * rows, so each handler should run once per activity instance, which onCreate arranges.
     */
    LinearLayout guardianlinear;
    LinearLayout driverlinear;
    LinearLayout conductrlinear;
    /**
     * Each *layout field wraps a section's title and its container. A handler hides the whole
     * section when its group has no people.
     */
    LinearLayout ownerlinear, conducterlayout, ownerlayout, guardianlayout, driverlayout;
    LinearLayout siblinglinear, siblinglayoutnew;

    TextView fathertxt, studenttxt, mothertxt, drivername, driveradd, drivermob, driverlic,
            mydrivertxt, conductrmydrivertxt, myguardiantxt, myfamilytxt, firstdivider, seconddivider, mysblingtxt, myownertxt;

    private Context context;
    /**
     * The receiver checks overall connectivity on each connectivity broadcast. When no active
     * network is connected, it sends the user to the offline splash screen and closes this one.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts that carry extras are acted on. The decision then uses the manager's
            // current active network, not the NetworkInfo in the extras.
            if (intent.getExtras() != null) {
                NetworkInfo netInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                NetworkInfo active = connectivitymanager.getActiveNetworkInfo();
                // For example, turning off Wi-Fi with no mobile data leaves no active network, so
                // the screen is replaced. A handover where another network is already connected
                // leaves the screen as it is.
                if (active == null || !active.isConnected()) {
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(StudentProfilePics.this, SplashScreenActivity_Offline.class);
                    startActivity(i);
                    // Finishing removes this screen, so back from the offline splash screen does
                    // not return to a page that needs the network.
                    finish();
                }
            }
        }
    };

    /**
     * Does nothing when the dialog is missing or already up, so the three requests can each call
     * it in turn.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing())
            pDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the progress dialog from outliving its window
        // when the activity closes while a request is still pending.
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Every response and error path can call this. A dialog that is missing or already dismissed
     * is left alone.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Downloads and decodes the picture on a thread of its own and shows it in view on the main
     * thread. A failed fetch leaves the view's picture as it is.
     */
    private void showFromUrl(final URL url, final ImageView view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // decodeFromUrl returns null when the bytes are not an image BitmapFactory can
                    // decode. That null is still passed to the view, which then shows no picture
                    // at all instead of its default.
                    final Bitmap b = decodeFromUrl(url);
                    // A view may only be changed on the main thread, so the decoded bitmap is
                    // handed back through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(b);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Opens the URL and decodes its whole stream into one bitmap, blocking the calling thread
     * until the download finishes. Callers on the main thread need the StrictMode policy set in
     * onCreate. The cast expects getContent to yield a stream for these photo URLs.
     */
    private Bitmap decodeFromUrl(URL url) throws IOException {
        InputStream in = (InputStream) url.getContent();
        try {
            // decodeStream returns null rather than throwing when the data is not a decodable
            // image.
            return BitmapFactory.decodeStream(in);
        } finally {
            // The finally block closes the stream whether decoding returns or throws, so a bad
            // image does not leave the connection open.
            in.close();
        }
    }
    /**
     * Posts the student's reference code and builds one sibling row per entry of the response's
     * Table2. The sibling section is hidden when the body is empty or the table has no rows.
     */
    private void GetSiblingPhotoDetails() {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Student/GetPhotoDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                // The body is expected to be a quoted JSON string: the first and last characters
                // are dropped here, and the backslashes are removed below. The body must be at
                // least two characters long, or substring throws StringIndexOutOfBoundsException.
                String check= response.substring(1,response.length()-1);
                // A two-character body, such as an empty quoted string, leaves check empty and
                // hides the sibling section without any parsing.
                if (check.toString().equalsIgnoreCase("")) {
                    siblinglayoutnew.setVisibility(View.GONE);
                } else {
                    // The regex \\\\ matches one literal backslash, so every escape backslash
                    // goes, including any inside field values. For example, the wrapped body
                    // {\"Table2\":[]} becomes {"Table2":[]}.
                    String error=check.toString().replaceAll("\\\\","");
                    Log.v("Response", error);
                    ArrayList<String> profilepic;
                    ArrayList<String> spname;
                    ArrayList<String> myId;
                    ArrayList<String> spcode;
                    ArrayList<String> studentLoc;
                    ArrayList<String> studentClass;
                    ArrayList<String> studentSec;
                    try {
                        JSONObject obj = new JSONObject(error.toString());
                        // getJSONArray throws JSONException when Table2 is missing. The catch
                        // below then skips all rows and leaves the section's visibility as it was.
                        JSONArray jsonArray = obj.getJSONArray("Table2");
                        int jsonSize = jsonArray.length();
                        Log.v("Size of Json Array", "" + jsonSize);
                        myId = new ArrayList<>(jsonSize);
                        spcode = new ArrayList<>(jsonSize);
                        spname = new ArrayList<>(jsonSize);
                        studentLoc = new ArrayList<>(jsonSize);
                        studentClass = new ArrayList<>(jsonSize);
                        studentSec = new ArrayList<>(jsonSize);
                        profilepic = new ArrayList<>(jsonSize);

                        // The seven lists are filled in step, so index i means the same sibling in
                        // each. getString makes every key required: one missing key throws and no
                        // sibling row is built. A JSON null comes back as the text "null".
                        for (int i = 0; i < jsonSize; i++) {
                            JSONObject Jobject = jsonArray.getJSONObject(i);
                            String id = Jobject.getString("ID");
                            String code = Jobject.getString("code");
                            String pname = Jobject.getString("stname");
                            String loc = Jobject.getString("loc");
                            String cls = Jobject.getString("class");
                            String sec = Jobject.getString("sec");

                            String photopath = Jobject.getString("photo");

                            // Each add(i, ...) uses an index equal to the list's current size, so
                            // it appends and the lists keep the server's row order.
                            myId.add(i, id);
                            spcode.add(i, code);
                            spname.add(i, pname);
                            studentLoc.add(i, loc);
                            studentClass.add(i, cls);
                            studentSec.add(i, sec);
                            profilepic.add(i, photopath);
                        }
                        // One or more parsed rows make the section visible. Zero rows hide it.
                        if (!spname.equals(null) && spname.size() != 0) {
                            siblinglayoutnew.setVisibility(View.VISIBLE);
                            for (int i = 0; i < spname.size(); i++) {
                                LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                // Each sibling gets its own row from the driver-style sibling
                                // layout, inflated without a parent. siblinglinear gives it its
                                // own default layout params when the row is added.
                                View addView2 = mInflater.inflate(R.layout.custom_row_for_sibling, null);

                                ImageView driver = (ImageView) addView2.findViewById(R.id.driver);
                                TextView drivername = (TextView) addView2.findViewById(R.id.drivername);
                                TextView drivermob = (TextView) addView2.findViewById(R.id.drivermob);
                                TextView driveradd = (TextView) addView2.findViewById(R.id.driveradd);
                                TextView driverlic = (TextView) addView2.findViewById(R.id.driverlic);
                                TextView fathertxt = (TextView) addView2.findViewById(R.id.fathertxt);

                                TextView drivernametext = (TextView) addView2.findViewById(R.id.drivernametext);
                                TextView drivermobtext = (TextView) addView2.findViewById(R.id.drivermobtext);
                                TextView driveraddtext = (TextView) addView2.findViewById(R.id.driveraddtext);
                                TextView licensetext = (TextView) addView2.findViewById(R.id.driverlictext);


                                // Both fonts are loaded from assets again for every row. If the
                                // asset files are missing, createFromAsset throws a
                                // RuntimeException and the rest of the list is not built.
                                Typeface txtlightdetail = Typeface.createFromAsset(getAssets(), "OpenSans-Light_0.ttf");
                                drivername.setTypeface(txtlightdetail);
                                drivermob.setTypeface(txtlightdetail);
                                driveradd.setTypeface(txtlightdetail);
                                driverlic.setTypeface(txtlightdetail);

                                Typeface txtregulardetail = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                                drivernametext.setTypeface(txtregulardetail);
                                drivermobtext.setTypeface(txtregulardetail);
                                driveraddtext.setTypeface(txtregulardetail);
                                licensetext.setTypeface(txtregulardetail);
                                fathertxt.setTypeface(txtregulardetail);

                                // The photo is fetched and decoded on a thread of its own
                                // (showFromUrl), not in the response callback on the main thread.
                                if (!profilepic.equals(null)) {
                                    try {
                                        URL fb = new URL(profilepic.get(i));
                                        showFromUrl(fb, driver);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Field mapping for a sibling row: the name goes to drivername,
                                // the code to both drivermob and fathertxt, the class to driverlic
                                // and the section to driveradd. The label views keep whatever text
                                // the row layout defines.
                                drivername.setText(spname.get(i));
                                drivermob.setText(spcode.get(i));
                                driverlic.setText(studentClass.get(i));
                                driveradd.setText(studentSec.get(i));
                                fathertxt.setText(spcode.get(i));
                                // The row is added while its photo thread may still be running.
                                // The picture appears whenever that thread posts it back, even if
                                // the row is already on screen.
                                siblinglinear.addView(addView2);
                            }

                        } else {
                            siblinglayoutnew.setVisibility(View.GONE);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error reported by Volley lands here. The dialog's Close
                // button ends the whole process with System.exit. Retry starts a fresh copy of
                // this screen and finishes this one, so all three requests run again from
                // onCreate.
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(StudentProfilePics.this).create();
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
                        Intent intent = new Intent(StudentProfilePics.this, StudentProfilePics.class);
                        startActivity(intent);
                        finish();
                    }
                });
                // A dialog shown on the window of a finishing activity can fail, so it is skipped
                // when the activity is already going away.
                if (!isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is a one-key JSON object. For example, when Util.Ref_id is 1234 the
                // body is {"code":"1234"}. String.valueOf accepts Util.Ref_id whatever its type,
                // and trim strips the spaces around it.
                Map<String, String> map = new HashMap<>();
                map.put("code", String.valueOf(Util.Ref_id).trim());
                Log.v("requestpar", "" + map);
                JSONObject jsonObject = new JSONObject(map);
                return jsonObject.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Declared so the server reads the body as JSON, not as the form encoding Volley
                // uses by default.
                return "application/json; charset=utf-8";
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }
    /**
     * Posts the same request and splits the rows of Table1 by their ptype letter into driver,
     * conductor, guardian and owner groups. It then builds one row per person in each group's
     * container and hides the section of every empty group.
     */
    private void GetDriverPhotoDetails() {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Student/GetPhotoDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                // Same unwrapping as the sibling request: the outer characters are dropped and
                // every backslash is removed. The same two-character minimum applies.
                String check= response.substring(1,response.length()-1);
                if (check.toString().equalsIgnoreCase("")) {
                    // An empty body hides the owner, guardian and driver sections, their titles
                    // and dividers, and the three lists. The conductor section and the sibling
                    // views are not changed here.
                    ownerlayout.setVisibility(View.GONE);
                    guardianlayout.setVisibility(View.GONE);
                    driverlayout.setVisibility(View.GONE);

                    mydrivertxt.setVisibility(View.GONE);
                    conductrmydrivertxt.setVisibility(View.GONE);
                    myguardiantxt.setVisibility(View.GONE);
                    myownertxt.setVisibility(View.GONE);
                    firstdivider.setVisibility(View.GONE);
                    seconddivider.setVisibility(View.GONE);

                    ownerlist.setVisibility(View.GONE);
                    guardianlist.setVisibility(View.GONE);
                    driverlist.setVisibility(View.GONE);
                } else {
                    String error=check.toString().replaceAll("\\\\","");
                    Log.v("Response", error);
                    //------------------Driver objects----------------
                    ArrayList<String> dphotopath;
                    ArrayList<String> dpname;
                    ArrayList<String> dmobile;
                    ArrayList<String> dlicense;

                    ArrayList<String> daddress;
                    ArrayList<String> vehicleno;

                    ArrayList<String> cphotopath;
                    ArrayList<String> cpname;
                    ArrayList<String> cmobile;
                    ArrayList<String> clicense;

                    ArrayList<String> caddress;
                    ArrayList<String> cvehicleno;

                    //-------------Owner Objects--------------------

                    ArrayList<String> opname;
                    ArrayList<String> omobile;
                    ArrayList<String> oaddress;
                    ArrayList<String> ophotopath;
                    //-------------Whole Objects----------------------
                    ArrayList<String> whole_id;
                    ArrayList<String> whole_code;
                    ArrayList<String> whole_fid;
                    ArrayList<String> whole_ptype;
                    ArrayList<String> whole_pname;
                    ArrayList<String> whole_mobile;
                    ArrayList<String> whole_vehicle_no;
                    ArrayList<String> whole_license;
                    ArrayList<String> whole_gaddress;
                    ArrayList<String> whole_photopath;
                    //--------------------Guardian Objects----------------

                    ArrayList<String> gpname;
                    ArrayList<String> gmobile;
                    ArrayList<String> gaddress;
                    ArrayList<String> gphotopath;
                    try {
                        // Parsing and grouping come before any view work. A JSONException from a
                        // missing Table1 or a missing key is therefore raised before any row is
                        // added.
                        JSONObject obj = new JSONObject(error.toString());
                        JSONArray jsonArray = obj.getJSONArray("Table1");
                        int jsonSize = jsonArray.length();
                        Log.v("Size of Json Array", "" + jsonSize);

                        whole_id = new ArrayList<>(jsonSize);
                        whole_code = new ArrayList<>(jsonSize);
                        whole_fid = new ArrayList<>(jsonSize);
                        whole_ptype = new ArrayList<>(jsonSize);
                        whole_pname = new ArrayList<>(jsonSize);
                        whole_mobile = new ArrayList<>(jsonSize);
                        whole_vehicle_no = new ArrayList<>(jsonSize);
                        whole_license = new ArrayList<>(jsonSize);
                        whole_gaddress = new ArrayList<>(jsonSize);
                        whole_photopath = new ArrayList<>(jsonSize);


                        // The ten whole_ lists are parallel: index j is one person across all of
                        // them, in server order. All ten keys are required per row because
                        // getString throws on a missing one.
                        for (int j = 0; j < jsonSize; j++) {
                            JSONObject Jobject = jsonArray.getJSONObject(j);
                            String id = Jobject.getString("ID");
                            String code = Jobject.getString("code");
                            String fid = Jobject.getString("fid");
                            String ptype = Jobject.getString("ptype");
                            String pname = Jobject.getString("pname");

                            String mobile = Jobject.getString("mobile");
                            String vehicle_no = Jobject.getString("vehicle_no");
                            String license = Jobject.getString("license");
                            String address = Jobject.getString("gAddress");
                            String photopath = Jobject.getString("PhotoPath");

                            whole_id.add(j, id);
                            whole_code.add(j, code);
                            whole_fid.add(j, fid);
                            whole_ptype.add(j, ptype);
                            whole_pname.add(j, pname);
                            whole_mobile.add(j, mobile);
                            whole_vehicle_no.add(j, vehicle_no);
                            whole_license.add(j, license);
                            whole_gaddress.add(j, address);
                            whole_photopath.add(j, photopath);
                        }
                        // size is the total number of rows. Each group list gets that as its
                        // starting capacity, an upper bound, though only its own rows are added to
                        // it.
                        int size = whole_ptype.size();

                        ophotopath = new ArrayList<>(size);
                        opname = new ArrayList<>(size);
                        omobile = new ArrayList<>(size);
                        oaddress = new ArrayList<>(size);

                        gphotopath = new ArrayList<>(size);
                        gpname = new ArrayList<>(size);
                        gmobile = new ArrayList<>(size);
                        gaddress = new ArrayList<>(size);

                        dphotopath = new ArrayList<>(size);
                        dpname = new ArrayList<>(size);
                        dmobile = new ArrayList<>(size);
                        dlicense = new ArrayList<>(size);
                        daddress = new ArrayList<>(size);
                        vehicleno = new ArrayList<>(size);

                        cphotopath = new ArrayList<>(size);
                        cpname = new ArrayList<>(size);
                        cmobile = new ArrayList<>(size);
                        clicense = new ArrayList<>(size);
                        caddress = new ArrayList<>(size);
                        cvehicleno = new ArrayList<>(size);

                        // Sort each person into guardian, driver, conductor or owner by type
                        int gcounter = 0, dcounter = 0, ccounter = 0, ocounter = 0;
                        // Each counter always equals its group's list size, so add(counter, ...)
                        // appends. For example, ptype values D, G, D, O put rows 0 and 2 in the
                        // driver lists, row 1 in the guardian lists and row 3 in the owner lists.
                        // With no C rows the conductor lists stay empty, and that section is
                        // hidden below. equals is case-sensitive, so any other letter, including
                        // lower case, drops the row.
                        for (int i = 0; i < whole_ptype.size(); i++) {
                            if (whole_ptype.get(i).equals("G")) {
                                gpname.add(gcounter, whole_pname.get(i));
                                gmobile.add(gcounter, whole_mobile.get(i));
                                gaddress.add(gcounter, whole_gaddress.get(i));
                                gphotopath.add(gcounter, whole_photopath.get(i));
                                gcounter++;
                            } else if (whole_ptype.get(i).equals("D")) {
                                dpname.add(dcounter, whole_pname.get(i));
                                dmobile.add(dcounter, whole_mobile.get(i));
                                vehicleno.add(dcounter, whole_vehicle_no.get(i));
                                dlicense.add(dcounter, whole_license.get(i));
                                daddress.add(dcounter, whole_gaddress.get(i));
                                dphotopath.add(dcounter, whole_photopath.get(i));
                                dcounter++;
                            } else if (whole_ptype.get(i).equals("C")) {
                                cpname.add(ccounter, whole_pname.get(i));
                                cmobile.add(ccounter, whole_mobile.get(i));
                                cvehicleno.add(ccounter, whole_vehicle_no.get(i));
                                clicense.add(ccounter, whole_license.get(i));
                                caddress.add(ccounter, whole_gaddress.get(i));
                                cphotopath.add(ccounter, whole_photopath.get(i));
                                ccounter++;
                            } else if (whole_ptype.get(i).equals("O")) {
                                opname.add(ocounter, whole_pname.get(i));
                                omobile.add(ocounter, whole_mobile.get(i));
                                oaddress.add(ocounter, whole_gaddress.get(i));
                                ophotopath.add(ocounter, whole_photopath.get(i));
                                ocounter++;
                            }
                        }
                        //Driver Size check
                        if(!dpname.equals(null) && dpname.size() != 0){
                            driverlayout.setVisibility(View.VISIBLE);
                            // Driver rows use custom_row_for_driver and go into driverlinear, one
                            // per D row, in server order.
                            for (int i = 0; i < dpname.size(); i++) {
                                LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                View addView2 = mInflater.inflate(R.layout.custom_row_for_driver,null);

                                ImageView driver = (ImageView) addView2.findViewById(R.id.driver);
                                TextView drivername = (TextView) addView2.findViewById(R.id.drivername);
                                TextView drivermob = (TextView) addView2.findViewById(R.id.drivermob);
                                TextView driveradd = (TextView) addView2.findViewById(R.id.driveradd);
                                TextView driverlic = (TextView) addView2.findViewById(R.id.driverlic);
                                TextView fathertxt = (TextView) addView2.findViewById(R.id.fathertxt);

                                TextView drivernametext = (TextView) addView2.findViewById(R.id.drivernametext);
                                TextView drivermobtext = (TextView) addView2.findViewById(R.id.drivermobtext);
                                TextView driveraddtext = (TextView) addView2.findViewById(R.id.driveraddtext);
                                TextView licensetext = (TextView) addView2.findViewById(R.id.driverlictext);


                                // Light font for the data values and regular font for their
                                // labels, loaded from assets for each row.
                                Typeface txtlightdetail = Typeface.createFromAsset(getAssets(), "OpenSans-Light_0.ttf");
                                drivername.setTypeface(txtlightdetail);
                                drivermob.setTypeface(txtlightdetail);
                                driveradd.setTypeface(txtlightdetail);
                                driverlic.setTypeface(txtlightdetail);

                                Typeface txtregulardetail = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                                drivernametext.setTypeface(txtregulardetail);
                                drivermobtext.setTypeface(txtregulardetail);
                                driveraddtext.setTypeface(txtregulardetail);
                                licensetext.setTypeface(txtregulardetail);
                                fathertxt.setTypeface(txtregulardetail);

                                if (!dphotopath.equals(null)) {
                                    try{
                                        // Same download as the sibling rows. A bad
                                        // path or a failed fetch leaves the layout's default
                                        // picture in place.
                                        URL fb = new URL(dphotopath.get(i));
                                        showFromUrl(fb, driver);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Driver mapping: the name, mobile, license and address fill the
                                // row's data views. The label views keep the layout's own driver
                                // wording.
                                drivername.setText(dpname.get(i));
                                drivermob.setText(dmobile.get(i));
                                driverlic.setText(dlicense.get(i));
                                driveradd.setText(daddress.get(i));

                                driverlinear.addView(addView2);
                            }
                        }
                        else {
                            driverlayout.setVisibility(View.GONE);
                        }

                        //Conductor size Check
                        if(!cpname.equals(null) && cpname.size() != 0){
                            // Conductors share the driver row layout. Only their rows get new
                            // label text below, so the same layout reads as a conductor row.
                            conducterlayout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < cpname.size(); i++) {
                                LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                View addView2 = mInflater.inflate(R.layout.custom_row_for_driver, null);

                                ImageView driver = (ImageView) addView2.findViewById(R.id.driver);
                                TextView drivername = (TextView) addView2.findViewById(R.id.drivername);
                                TextView drivermob = (TextView) addView2.findViewById(R.id.drivermob);
                                TextView driveradd = (TextView) addView2.findViewById(R.id.driveradd);
                                TextView driverlic = (TextView) addView2.findViewById(R.id.driverlic);
                                TextView fathertxt = (TextView) addView2.findViewById(R.id.fathertxt);

                                TextView drivernametext = (TextView) addView2.findViewById(R.id.drivernametext);
                                TextView drivermobtext = (TextView) addView2.findViewById(R.id.drivermobtext);
                                TextView driveraddtext = (TextView) addView2.findViewById(R.id.driveraddtext);
                                TextView licensetext = (TextView) addView2.findViewById(R.id.driverlictext);


                                Typeface txtlightdetail = Typeface.createFromAsset(getAssets(), "OpenSans-Light_0.ttf");
                                drivername.setTypeface(txtlightdetail);
                                drivermob.setTypeface(txtlightdetail);
                                driveradd.setTypeface(txtlightdetail);
                                driverlic.setTypeface(txtlightdetail);

                                Typeface txtregulardetail = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                                drivernametext.setTypeface(txtregulardetail);
                                drivermobtext.setTypeface(txtregulardetail);
                                driveraddtext.setTypeface(txtregulardetail);
                                licensetext.setTypeface(txtregulardetail);
                                fathertxt.setTypeface(txtregulardetail);

                                // These calls set the row's label views, not its data. Without
                                // them a conductor row would still carry the layout's driver
                                // labels.
                                drivernametext.setText("Conductor Name");
                                driveraddtext.setText("Conductor Address");
                                fathertxt.setText("Conductor");

                                if (!cphotopath.equals(null)) {
                                    try{
                                        URL fb = new URL(cphotopath.get(i));
                                        showFromUrl(fb, driver);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Conductor mapping matches the driver rows: name, mobile, license
                                // and address from the C lists at the same index.
                                drivername.setText(cpname.get(i));
                                drivermob.setText(cmobile.get(i));
                                driverlic.setText(clicense.get(i));
                                driveradd.setText(caddress.get(i));

                                conductrlinear.addView(addView2);
                            }
                        }
                        else {
                            conducterlayout.setVisibility(View.GONE);
                        }

                        //Guardian size Check
                        if(!gpname.equals(null) && gpname.size() != 0){
                            // Guardian rows use their own layout with guardian ids. The layout has
                            // no license field, so only the name, mobile and address are filled.
                            guardianlayout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < gpname.size(); i++) {
                                LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                View addView2 = mInflater.inflate(R.layout.custom_rows_for_guardian, null);

                                ImageView driver = (ImageView) addView2.findViewById(R.id.guardian);
                                TextView drivername = (TextView) addView2.findViewById(R.id.guardianname);
                                TextView drivermob = (TextView) addView2.findViewById(R.id.guardianmob);
                                TextView guardianaddress = (TextView) addView2.findViewById(R.id.guardianadd);
                                TextView fathertxt = (TextView) addView2.findViewById(R.id.fathertxt);

                                TextView drivernametext = (TextView) addView2.findViewById(R.id.guardiannametext);
                                TextView drivermobtext = (TextView) addView2.findViewById(R.id.guardianmobtext);
                                TextView driveraddtext = (TextView) addView2.findViewById(R.id.guardianaddtext);


                                Typeface txtlightdetail = Typeface.createFromAsset(getAssets(), "OpenSans-Light_0.ttf");
                                drivername.setTypeface(txtlightdetail);
                                drivermob.setTypeface(txtlightdetail);
                                guardianaddress.setTypeface(txtlightdetail);

                                Typeface txtregulardetail = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                                drivernametext.setTypeface(txtregulardetail);
                                drivermobtext.setTypeface(txtregulardetail);
                                driveraddtext.setTypeface(txtregulardetail);
                                fathertxt.setTypeface(txtregulardetail);

                                if (!gphotopath.equals(null)) {
                                    try {
                                        // A guardian whose photo is JSON null arrives as the text
                                        // "null". new URL rejects that with MalformedURLException,
                                        // and the row keeps its default picture.
                                        URL fb = new URL(gphotopath.get(i));
                                        showFromUrl(fb, driver);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                drivername.setText(gpname.get(i));
                                drivermob.setText(gmobile.get(i));
                                guardianaddress.setText(gaddress.get(i));

                                guardianlinear.addView(addView2);
                            }
                        }
                        else {
                            guardianlayout.setVisibility(View.GONE);
                        }

                        //Owner Size check
                        if(!opname.equals(null) && opname.size() != 0){
                            // Owner rows inflate custom_rows_for_owner but read it with the
                            // guardian ids. That layout must define those ids, or findViewById
                            // returns null and the setTypeface calls throw.
                            ownerlayout.setVisibility(View.VISIBLE);
                            for(int i=0;i<opname.size();i++){
                                LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                View addView2 = mInflater.inflate(R.layout.custom_rows_for_owner, null);

                                ImageView driver = (ImageView) addView2.findViewById(R.id.guardian);
                                TextView drivername = (TextView) addView2.findViewById(R.id.guardianname);
                                TextView drivermob = (TextView) addView2.findViewById(R.id.guardianmob);
                                TextView guardianaddress = (TextView) addView2.findViewById(R.id.guardianadd);
                                TextView fathertxt = (TextView) addView2.findViewById(R.id.fathertxt);

                                TextView drivernametext = (TextView) addView2.findViewById(R.id.guardiannametext);
                                TextView drivermobtext = (TextView) addView2.findViewById(R.id.guardianmobtext);
                                TextView driveraddtext = (TextView) addView2.findViewById(R.id.guardianaddtext);


                                Typeface txtlightdetail = Typeface.createFromAsset(getAssets(), "OpenSans-Light_0.ttf");
                                drivername.setTypeface(txtlightdetail);
                                drivermob.setTypeface(txtlightdetail);
                                guardianaddress.setTypeface(txtlightdetail);

                                Typeface txtregulardetail = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                                drivernametext.setTypeface(txtregulardetail);
                                drivermobtext.setTypeface(txtregulardetail);
                                driveraddtext.setTypeface(txtregulardetail);
                                fathertxt.setTypeface(txtregulardetail);

                                if (!ophotopath.equals(null)) {
                                    try {
                                        URL fb = new URL(ophotopath.get(i));
                                        showFromUrl(fb, driver);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Owner mapping: name, mobile and address from the O lists, the
                                // same fields a guardian row shows.
                                drivername.setText(opname.get(i));
                                drivermob.setText(omobile.get(i));
                                guardianaddress.setText(oaddress.get(i));

                                ownerlinear.addView(addView2);
                            }
                        }
                        else {
                            ownerlayout.setVisibility(View.GONE);
                        }

                    } catch (JSONException e1) {
                        // Reached only from the parsing stage, so no rows have been added when
                        // these sections are hidden. The conductor section keeps its layout
                        // visibility.
                        e1.printStackTrace();
                        ownerlayout.setVisibility(View.GONE);
                        guardianlayout.setVisibility(View.GONE);
                        driverlayout.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same dialog and buttons as the sibling request. If several requests fail, each
                // shows its own dialog over the last.
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(StudentProfilePics.this).create();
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
                        Intent intent = new Intent(StudentProfilePics.this, StudentProfilePics.class);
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
                Map<String, String> map = new HashMap<>();
                map.put("code", String.valueOf(Util.Ref_id).trim());
                Log.v("requestpar", "" + map);
                JSONObject jsonObject = new JSONObject(map);
                return jsonObject.toString().getBytes();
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
     * Posts the same request and reads the Table array only for the father's and mother's photo
     * URLs. It also sets the student picture from Util.bitmap.
     */
    private void GetParentPhotoDetails() {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Student/GetPhotoDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                String check= response.substring(1,response.length()-1);
                if (check.toString().equalsIgnoreCase("")) {
                    // Both this request and the driver request post the same body to the same
                    // address, so an empty body hides the same transport and guardian views from
                    // here too.
                    ownerlayout.setVisibility(View.GONE);
                    guardianlayout.setVisibility(View.GONE);
                    driverlayout.setVisibility(View.GONE);

                    mydrivertxt.setVisibility(View.GONE);
                    conductrmydrivertxt.setVisibility(View.GONE);
                    myguardiantxt.setVisibility(View.GONE);
                    myownertxt.setVisibility(View.GONE);
                    firstdivider.setVisibility(View.GONE);
                    seconddivider.setVisibility(View.GONE);

                    ownerlist.setVisibility(View.GONE);
                    guardianlist.setVisibility(View.GONE);
                    driverlist.setVisibility(View.GONE);
                } else {
                    String error=check.toString().replaceAll("\\\\","");
                    Log.v("Response", error);
                    try {

                        // Both start as null, so a Table with no rows skips both downloads.
                        String fatherprofilepic=null;
                        String mprofilepic=null;
                        JSONObject obj = new JSONObject(error.toString());
                        JSONArray jsonArray = obj.getJSONArray("Table");
                        int jsonSize = jsonArray.length();
                        Log.v("Size of Json Array", "" + jsonSize);

                        // Each row overwrites the two photo variables, so with several rows the
                        // photos of the last row are used. getString makes all nine keys required:
                        // one missing key throws JSONException and no parent photo is loaded.
                        for (int j = 0; j < jsonSize; j++) {
                            JSONObject Jobject = jsonArray.getJSONObject(j);
                            String studentcode = Jobject.getString("code");
                            String studentname = Jobject.getString("stname");
                            String mothername = Jobject.getString("moname");
                            String fathername = Jobject.getString("faname");
                            String mf = Jobject.getString("singleParent");
                            String singleparenttype = Jobject.getString("singleParentType");
                            String orphan = Jobject.getString("orphan");
                            mprofilepic = Jobject.getString("MPhoto");
                            fatherprofilepic = Jobject.getString("FPhoto");
                        }
                        // fatherprofilepic is null only when the table had no rows. A JSON null
                        // arrives as the text "null", which new URL rejects, so the view keeps its
                        // default picture.
                        if (fatherprofilepic != null){
                            try {
                                URL fb=new URL(fatherprofilepic);
                                showFromUrl(fb, father);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The mother's photo follows the same path independently, so one bad URL
                        // does not stop the other download.
                        if (mprofilepic != null){
                            try {
                                URL fb=new URL(mprofilepic);
                                showFromUrl(fb, mother);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Util.bitmap is a static value that this class never assigns. When it is
                        // set, the student picture comes from it without any download, and the
                        // student view is untouched otherwise.
                        if(Util.bitmap!=null){
                            student.setImageBitmap(Util.bitmap);
                            PreferenceManager.getDefaultSharedPreferences(StudentProfilePics.this).edit().putBoolean("flag",true);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(StudentProfilePics.this).create();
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
                        Intent intent = new Intent(StudentProfilePics.this, StudentProfilePics.class);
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
                Map<String, String> map = new HashMap<>();
                map.put("code", String.valueOf(Util.Ref_id).trim());
                Log.v("requestpar", "" + map);
                JSONObject jsonObject = new JSONObject(map);
                return jsonObject.toString().getBytes();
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
    protected void onResume() {
        // Registered here and removed in onPause, so the receiver acts only while the screen is in
        // the foreground. The two calls must stay paired, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the receiver here stops a connectivity change from starting the offline screen
        // while this one is only paused.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the window, adds the screen layout to the inherited frame, binds views and
        // fonts, and sends the three requests only when the connectivity check passes.
        super.onCreate(savedInstanceState);
        // On API 21 and later the window becomes fullscreen and the status bar takes the primary
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
//Progress dialog
        pDialog = new ProgressDialog(this);
        // The dialog must exist before the requests below call showProgressDialog. Because it
        // cannot be cancelled, only a response or an error listener dismisses it.
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        // This class never calls setContentView, so content_frame and the toolbar must come from
        // the layout that super.onCreate installs. Without that frame, frameLayout is null and
        // addView throws.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflator.inflate(R.layout.activity_user_relation, null, false);
        frameLayout.addView(view);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText("User Relation");
        Typeface type = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        title.setTypeface(type);

        ImageView history = (ImageView) mToolbar.findViewById(R.id.homeimg);
        history.setVisibility(View.VISIBLE);
        // The home image opens the dashboard and finishes this screen, the same result as the back
        // button.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StudentProfilePics.this, Dashboard.class);
                startActivity(i);
                finish();
            }
        });
        // permitAll lets the list adapters' photo downloads run on the main thread; without it,
        // URL.getContent there throws NetworkOnMainThreadException. The response handlers download
        // their photos on threads of their own (showFromUrl).
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // The lookups run after the screen layout is added to the frame, because findViewById only
        // searches views that are already attached.
        guardianlist = (ListView) findViewById(R.id.guardianlist);
        driverlist = (ListView) findViewById(R.id.driverlist);
        ownerlist = (ListView) findViewById(R.id.ownerlist);

        driverlinear = (LinearLayout) findViewById(R.id.driverlinear);
        guardianlinear = (LinearLayout) findViewById(R.id.guardianlinear);
        ownerlinear = (LinearLayout) findViewById(R.id.ownerlinear);
        siblinglinear = (LinearLayout) findViewById(R.id.siblinglinear);
        conductrlinear = (LinearLayout) findViewById(R.id.conductrlinear);

        driverlayout = (LinearLayout) findViewById(R.id.driverlayout1);
        siblinglayoutnew = (LinearLayout) findViewById(R.id.siblingslayout1);
        conducterlayout = (LinearLayout) findViewById(R.id.conductrlayout1);
        guardianlayout = (LinearLayout) findViewById(R.id.guardianlayout1);
        ownerlayout = (LinearLayout) findViewById(R.id.ownerlayout1);

        father = (ImageView) findViewById(R.id.father);
        mother = (ImageView) findViewById(R.id.mother);
        // This screen-level driver view is a different view from the driver image inside each
        // inflated row.
        driver = (ImageView) findViewById(R.id.driver);
        student = (ImageView) findViewById(R.id.student);

        drivername = (TextView) findViewById(R.id.drivername);
        drivermob = (TextView) findViewById(R.id.drivermob);
        driverlic = (TextView) findViewById(R.id.driverlic);
        driveradd = (TextView) findViewById(R.id.driveradd);

        mydrivertxt=(TextView) findViewById(R.id.mydrivertxt);
        conductrmydrivertxt=(TextView) findViewById(R.id.conductrmydrivertxt);
        myguardiantxt=(TextView) findViewById(R.id.myguardiantxt);
        myownertxt=(TextView) findViewById(R.id.myownertxt);
        myfamilytxt=(TextView) findViewById(R.id.textView1);
        mysblingtxt=(TextView) findViewById(R.id.textView2);
        firstdivider=(TextView) findViewById(R.id.firstdivider);
        seconddivider=(TextView) findViewById(R.id.seconddivider);

        fathertxt = (TextView) findViewById(R.id.fathertxt);
        studenttxt = (TextView) findViewById(R.id.studenttxt);
        mothertxt = (TextView) findViewById(R.id.mothertxt);

        // The regular OpenSans font goes on the section titles and the three family captions. The
        // rows set their own fonts when they are built.
        Typeface txtlight = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
        mydrivertxt.setTypeface(txtlight);
        conductrmydrivertxt.setTypeface(txtlight);
        myguardiantxt.setTypeface(txtlight);
        myownertxt.setTypeface(txtlight);
        myfamilytxt.setTypeface(txtlight);
        mysblingtxt.setTypeface(txtlight);

        fathertxt.setTypeface(txtlight);
        studenttxt.setTypeface(txtlight);
        mothertxt.setTypeface(txtlight);

        checkinternet=new CheckInternet(StudentProfilePics.this);
        connectivitymanager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // The library check is made once, here. Only a connected state sends the requests, in the
        // order parent, driver, sibling, but their responses may arrive in any order because each
        // fills separate views.
        connectivitystate=checkinternet.isConnected(connectivitymanager);

        // Built before the check so it is ready to show when there is no connection.
        aldialog=new AlertDialog.Builder(StudentProfilePics.this).create();
        aldialog.setTitle("Error Message");
        aldialog.setIcon(R.drawable.error);
        aldialog.setMessage("Internet Connection not Available..");
        aldialog.setButton(AlertDialog.BUTTON_POSITIVE,"Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                aldialog.dismiss();
            }
        });
        if (connectivitystate){
            GetParentPhotoDetails();
            GetDriverPhotoDetails();
            GetSiblingPhotoDetails();
        } else {
            // Without a connection no request is queued and the progress dialog never opens, so
            // the screen keeps its default layout behind this dialog.
            aldialog.show();
        }
    }

    private void init() {
        // On Honeycomb and later this sets the platform action bar's background, title and up
        // button. getActionBar returns null when the theme has no platform action bar, so the
        // theme must provide one for these calls.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            ActionBar bar = getActionBar();
            // Create color from rgb values
            bar.setBackgroundDrawable(new ColorDrawable(Color.rgb(78,9,22)));
            bar.setTitle("User Relation");
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The platform only calls this with a non-null bundle. It puts Util.SId back after the
        // activity is recreated.
        super.onRestoreInstanceState(savedInstanceState);
        Util.SId=savedInstanceState.getString("Sid");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Util.SId is static and is lost if the process is killed, so it is stored under the "Sid"
        // key that onRestoreInstanceState reads back.
        super.onSaveInstanceState(outState);

        outState.putString("Sid",Util.SId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // The dashboard is started after the default back handling and this screen is finished.
        // Back therefore leads to the dashboard, not to whatever screen lay below.
        super.onBackPressed();
        Intent i = new Intent(StudentProfilePics.this, Dashboard.class);
        startActivity(i);
        finish();
    }

    /**
     * List adapter over four parallel lists of guardian data, one row per entry of gpname.
     * setinflator must be called before the list asks for views, because getView inflates with
     * minflator. Every list must be at least as long as gpname, or get(position) throws
     * IndexOutOfBoundsException.
     */
    public class GuardianAdapter extends BaseAdapter {
        Context context;
        LayoutInflater minflator;
        Context activity;
        ArrayList<String> gpname;
        ArrayList<String> gmobile;
        ArrayList<String> gaddress;
        ArrayList<String> gphotopath;
        ImageView guardian;
        TextView guardianname,guardianadd,guardianmob,guardiannametext,guardianmobtext,guardianaddtext,drivertxt;
        /**
         * The lists are kept by reference, not copied. After they change, notifyDataSetChanged is
         * needed before the list shows the new contents.
         */
        public GuardianAdapter(StudentProfilePics m,ArrayList<String> gpname, ArrayList<String> gmobile, ArrayList<String> gaddress, ArrayList<String> gphotopath) {
            super();
            context=m;
            this.gpname=gpname;
            this.gmobile=gmobile;
            this.gaddress=gaddress;
            this.gphotopath=gphotopath;
        }

        public void setinflator(LayoutInflater minflator, Context activity){
            this.minflator=minflator;
            this.activity=activity;
        }
        @Override
        public int getCount() {
            // The row count comes from the name list alone. The other lists are read at the same
            // positions.
            return gpname.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than a data object, so callers get the index back.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id stays tied to a person only while the lists keep
            // their order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused as it is. Each view is looked up and rebound below,
            // but when the photo download fails the recycled row keeps the picture of the person
            // it showed before.
            if (convertView == null) {
                convertView = minflator.inflate(R.layout.custom_rows_for_guardian, parent, false);

            }
            // The row views are stored in adapter fields, so those fields always hold the views of
            // the last row bound.
            guardian = (ImageView) convertView.findViewById(R.id.guardian);
            guardianname=(TextView) convertView.findViewById(R.id.guardianname);
            guardianmob=(TextView) convertView.findViewById(R.id.guardianmob);
            guardianadd=(TextView) convertView.findViewById(R.id.guardianadd);

            drivertxt=(TextView) convertView.findViewById(R.id.fathertxt);
            guardiannametext=(TextView) convertView.findViewById(R.id.guardiannametext);
            guardianmobtext=(TextView) convertView.findViewById(R.id.guardianmobtext);
            guardianaddtext=(TextView) convertView.findViewById(R.id.guardianaddtext);

            // Both fonts are loaded from assets again for every bound row, with the light font on
            // values and the regular font on labels.
            Typeface txtlight=Typeface.createFromAsset(getAssets(), "OpenSans-Light_0.ttf");
            guardianname.setTypeface(txtlight);
            guardianmob.setTypeface(txtlight);
            guardianadd.setTypeface(txtlight);

            Typeface txtregular=Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
            guardiannametext.setTypeface(txtregular);
            guardianmobtext.setTypeface(txtregular);
            guardianaddtext.setTypeface(txtregular);
            drivertxt.setTypeface(txtregular);

            // The photo is downloaded synchronously, during list layout on the main thread.
            if(!gphotopath.equals(null)){
                try {
                    Bitmap b=null;
                    URL fb=new URL(gphotopath.get(position));
                    b= decodeFromUrl(fb);
                    guardian.setImageBitmap(b);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Guardian mapping: name, mobile and address at the row's position.
            guardianname.setText(gpname.get(position));
            guardianmob.setText(gmobile.get(position));
            guardianadd.setText(gaddress.get(position));
            return convertView;
        }

    }
    /**
     * Driver version of the same adapter pattern: six parallel lists, rows from
     * custom_row_for_driver, and the count taken from dpname. The constructor takes the vehicle
     * list before the license and address lists, so arguments must be passed in that order.
     */
    public class DriverAdapter extends BaseAdapter {
        Context context;
        LayoutInflater minflator;
        Context activity;
        ArrayList<String> dpname;
        ArrayList<String> dmobile;
        ArrayList<String> dlicense;
        ArrayList<String> daddress;
        ArrayList<String> dvehicle;
        ArrayList<String> dphotopath;
        TextView drivername,driveradd,drivermob,driverlic,driverlictext,driveraddtext,drivermobtext,drivernametext,drivertxt;
        ImageView driver;
        public DriverAdapter(StudentProfilePics m,ArrayList<String> dpname, ArrayList<String> dmobile, ArrayList<String> dvehicle, ArrayList<String> dlicense, ArrayList<String> daddress, ArrayList<String> dphotopath) {
            super();
            context=m;
            this.dpname=dpname;
            this.dmobile=dmobile;
            this.dvehicle=dvehicle;

            this.dlicense=dlicense;
            this.daddress=daddress;
            this.dphotopath=dphotopath;
        }

        /**
         * Must be called before the list first asks for a view, because getView inflates with
         * minflator.
         */
        public void setinflator(LayoutInflater minflator, Context activity){
            this.minflator=minflator;
            this.activity=activity;
        }
        @Override
        public int getCount() {
            return dpname.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Only a missing convertView is inflated. A recycled row is rebound in full by the
                // lookups and setText calls below.
                convertView = minflator.inflate(R.layout.custom_row_for_driver, parent, false);

            }
            driver = (ImageView) convertView.findViewById(R.id.driver);
            drivername=(TextView) convertView.findViewById(R.id.drivername);
            drivermob=(TextView) convertView.findViewById(R.id.drivermob);
            driveradd=(TextView) convertView.findViewById(R.id.driveradd);
            driverlic=(TextView) convertView.findViewById(R.id.driverlic);

            drivertxt=(TextView) convertView.findViewById(R.id.fathertxt);
            drivernametext=(TextView) convertView.findViewById(R.id.drivernametext);
            drivermobtext=(TextView) convertView.findViewById(R.id.drivermobtext);
            driveraddtext=(TextView) convertView.findViewById(R.id.driveraddtext);
            driverlictext=(TextView) convertView.findViewById(R.id.driverlictext);

            Typeface txtlight=Typeface.createFromAsset(getAssets(), "OpenSans-Light_0.ttf");
            drivername.setTypeface(txtlight);
            drivermob.setTypeface(txtlight);
            driveradd.setTypeface(txtlight);
            driverlic.setTypeface(txtlight);

            Typeface txtregular=Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
            drivernametext.setTypeface(txtregular);
            drivermobtext.setTypeface(txtregular);
            driveraddtext.setTypeface(txtregular);
            driverlictext.setTypeface(txtregular);
            drivertxt.setTypeface(txtregular);

            // The same blocking download as the guardian adapter, relying on the StrictMode policy
            // set in onCreate. A bad path is logged and the row's current picture stays.
            if(!dphotopath.equals(null)){
                try {
                    Bitmap b=null;
                    URL fb=new URL(dphotopath.get(position));
                    b= decodeFromUrl(fb);
                    driver.setImageBitmap(b);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Driver mapping: name, mobile, license and address at the row's position, the same as
            // the driver rows built in the response handler.
            drivername.setText(dpname.get(position));
            drivermob.setText(dmobile.get(position));
            driverlic.setText(dlicense.get(position));
            driveradd.setText(daddress.get(position));
            return convertView;
        }

    }
    /**
     * Owner version of the guardian adapter. It inflates custom_rows_for_owner and reads it with
     * the guardian ids, and it reuses the guardian adapter's field and parameter names.
     */
    public class OwnerAdapter extends BaseAdapter {
        Context context;
        LayoutInflater minflator;
        Context activity;
        ArrayList<String> gpname;
        ArrayList<String> gmobile;
        ArrayList<String> gaddress;
        ArrayList<String> gphotopath;
        ImageView guardian;
        TextView guardianname,guardianadd,guardianmob,guardiannametext,guardianmobtext,guardianaddtext,drivertxt;
        public OwnerAdapter(StudentProfilePics m,ArrayList<String> gpname, ArrayList<String> gmobile, ArrayList<String> gaddress, ArrayList<String> gphotopath) {
            super();
            context=m;
            this.gpname=gpname;
            this.gmobile=gmobile;
            this.gaddress=gaddress;
            this.gphotopath=gphotopath;
        }

        /**
         * Stores the inflater and context that getView needs. It must run before the list is laid
         * out.
         */
        public void setinflator(LayoutInflater minflator, Context activity){
            this.minflator=minflator;
            this.activity=activity;
        }
        @Override
        public int getCount() {
            return gpname.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated only when the list supplies no recycled row. The parent is passed with
                // attachToRoot false, so the row keeps its XML layout params.
                convertView = minflator.inflate(R.layout.custom_rows_for_owner, parent, false);

            }
            guardian = (ImageView) convertView.findViewById(R.id.guardian);
            guardianname=(TextView) convertView.findViewById(R.id.guardianname);
            guardianmob=(TextView) convertView.findViewById(R.id.guardianmob);
            guardianadd=(TextView) convertView.findViewById(R.id.guardianadd);

            drivertxt=(TextView) convertView.findViewById(R.id.fathertxt);
            guardiannametext=(TextView) convertView.findViewById(R.id.guardiannametext);
            guardianmobtext=(TextView) convertView.findViewById(R.id.guardianmobtext);
            guardianaddtext=(TextView) convertView.findViewById(R.id.guardianaddtext);

            Typeface txtlight=Typeface.createFromAsset(getAssets(), "OpenSans-Light_0.ttf");
            guardianname.setTypeface(txtlight);
            guardianmob.setTypeface(txtlight);
            guardianadd.setTypeface(txtlight);

            Typeface txtregular=Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
            guardiannametext.setTypeface(txtregular);
            guardianmobtext.setTypeface(txtregular);
            guardianaddtext.setTypeface(txtregular);
            drivertxt.setTypeface(txtregular);


            // The photo is downloaded on the calling thread while the list lays out. When it
            // fails, a recycled row keeps the previous owner's picture.
            if(!gphotopath.equals(null)){
                try {
                    Bitmap b=null;
                    URL fb=new URL(gphotopath.get(position));
                    b= decodeFromUrl(fb);
                    guardian.setImageBitmap(b);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Owner mapping: name, mobile and address at the row's position. getCount uses gpname,
            // so the three lists must be at least that long.
            guardianname.setText(gpname.get(position));
            guardianmob.setText(gmobile.get(position));
            guardianadd.setText(gaddress.get(position));
            return convertView;
        }

    }
}
