/*
 * Runs a camera QR scanner inside the Navigation frame and turns a decoded code into a link that
 * QRCodeScanningURL opens. On start, when internet is present and, from Android M, the camera
 * permission is held, it starts the scanner and posts the user id to /Staff/QRScanning to get a
 * base link into URL. linkFromTable records whether that base came from the Table array.
 * handleResult appends the scanned text, the user id and the first mapping id to that base and
 * hands the result on, so the fetch must have answered before a scan can lead anywhere. Two
 * buttons switch between the default camera and camera 1 and toggle the flash, and their label
 * texts are the only record of that state.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.google.zxing.Result;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeScannerActivity extends Navigation implements ZXingScannerView.ResultHandler{

    SharedPreferences sharedPreferences;
    ProgressDialog pDialog;
    /**
     * Request code sent with requestPermissions and matched again in onRequestPermissionsResult to
     * recognise the camera request.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    TextView toolbar_title;
    TextView toolbarTitle;
    ImageView toolbar_Logo;
    private ZXingScannerView mScannerView;
    private static final int REQUEST_CAMERA = 1;
    private static int camId;
    String flag;
    ImageView img_flash;
    TextView text_frontback, text_flashOnOff;
    LinearLayout lay_cameraswitch, lay_flashonoff;
    RecyclerView recyclerView;
    Dialog scanDialog;
    /**
     * Holds either the base link from the server or an error text meant for a toast. handleResult
     * appends to it only when linkFromTable is true and the value is neither empty nor the 'No
     * details are available.' text.
     */
    String URL = "";
    /**
     * Set true only when the Table array parsed and its last QRScannerUrl was not 'InvalidUser'. A
     * failed Table parse sets it back to false.
     */
    boolean linkFromTable = false;
    /**
     * Set to "IN" on every path that starts the scanner: the pre-M branch of onCreate,
     * checkPermission and the permission result.
     */
    String inOutStatus = "";
    String TmpMappingID = "";
    String splitID = "";
    boolean MeetingFlag = false;
    int permisioncount = 0;
    /**
     * Becomes true once any requested permission comes back denied. The scanner is started from
     * the permission result only while it is still false.
     */
    Boolean flag1 = false;
    List<String> permissionslist = new ArrayList<>();

    private ConnectivityManager connectivityManager;
    private boolean connectivityState;
    private AlertDialog alt_Dialog;
    private CheckInternet checkInternet;
    List<String> Permissions;
    String userType;
    ImageView back_btn;
    LinearLayout lay_chkInOut;
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the camera is waiting for a code.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_qr_code_scaner, null, false);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.addView(contentView);
        // Cleared on every start. Only the forwarding branch of handleResult sets it true, just
        // before leaving for QRCodeScanningURL.
        Util.QrCodeScannerActivity = false;

        // The toolbar lookups sit in a try, so a missing view only logs a stack trace and the
        // scanner setup below still runs.
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(Util.toolbarName);
            toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            ImageView toolIm = toolbar.findViewById(R.id.homeimg);
            toolIm.setVisibility(View.VISIBLE);
            toolIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Util.vcard is set before going to Dashboard, and this screen is finished so
                    // it does not stay on the back stack.
                    Util.vcard = true;
                    Intent home = new Intent(QrCodeScannerActivity.this, Dashboard.class);
                    startActivity(home);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        // This dialog is closed by a fixed 1000 ms timer and not by the link request, so it
        // disappears after one second whether or not GetLinkURL has answered.
        pDialog = new ProgressDialog(QrCodeScannerActivity.this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pDialog.dismiss();
            }
        }, 1000L);
        // Dialog used for the "no internet" messages below
        alt_Dialog = new AlertDialog.Builder(QrCodeScannerActivity.this).create();
        text_frontback = (TextView) findViewById(R.id.text_frontback);
        text_flashOnOff = (TextView) findViewById(R.id.text_flashOnOff);
        img_flash = (ImageView) findViewById(R.id.img_flash);
        lay_chkInOut = (LinearLayout) findViewById(R.id.lay_chkInOut);
        lay_cameraswitch = (LinearLayout) findViewById(R.id.lay_cameraswitch);
        lay_flashonoff = (LinearLayout) findViewById(R.id.lay_flashonoff);
        mScannerView = (ZXingScannerView) findViewById(R.id.scanner);
        // Without internet only the message dialog is shown. The scanner is not started, no link
        // is fetched and the camera and flash listeners are never attached.
        boolean isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
        if (isInternetPresent) {
            // From M the camera starts only after checkPermission finds or obtains the runtime
            // permission. Older versions hold it from install, so the setup runs here directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission();

            } else {
                mScannerView.setResultHandler(this);
                inOutStatus = "IN";
                text_frontback.setText("Front");
                mScannerView.startCamera();
                // A second connectivity check through CheckInternet decides only whether the link
                // is fetched. The camera has already been started either way.
                checkInternet = new CheckInternet(getApplicationContext());
                connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
                connectivityState = checkInternet.isConnected(connectivityManager);

                if (connectivityState == true) {

                    GetLinkURL();
                } else {
                    alt_Dialog.setMessage("The Internet connection is currently not available..");
                    alt_Dialog.show();
                }
            }

            // The label is the only record of which camera is active. "Front" means the default
            // camera from startCamera(), and "Back" means camera id 1. Each switch stops the
            // current camera before starting the other.
            lay_cameraswitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (text_frontback.getText().toString().equalsIgnoreCase("Front")) {
                        text_frontback.setText("Back");
                        mScannerView.stopCamera();
                        mScannerView.startCamera(1);
                    } else if (text_frontback.getText().toString().equalsIgnoreCase("Back")) {
                        text_frontback.setText("Front");
                        mScannerView.stopCamera();
                        mScannerView.startCamera();
                    }
                }
            });
            // The label is compared exactly with "OFF" and "ON". Any other text leaves the flash
            // and the icon unchanged.
            lay_flashonoff.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.M)
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View v) {
                    if (text_flashOnOff.getText().equals("OFF")) {
                        mScannerView.setFlash(true);
                        img_flash.setImageResource(R.drawable.flashon);
                        text_flashOnOff.setText("ON");
                    } else if (text_flashOnOff.getText().equals("ON")) {
                        mScannerView.setFlash(false);
                        img_flash.setImageResource(R.drawable.flashoff);
                        text_flashOnOff.setText("OFF");
                    }
                }

            });
        } else {
            alt_Dialog.setMessage("The Internet connection is currently not available..");
            alt_Dialog.show();
        }
    }


    /**
     * Collects the missing permissions, which here can only be CAMERA. If none is missing, the
     * same start-up as the pre-M branch runs at once. Otherwise the request is sent and start-up
     * waits for onRequestPermissionsResult.
     */
    private void checkPermission() {

        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);
        Permissions = new ArrayList<>();
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Permissions.add(Manifest.permission.CAMERA);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Permissions.isEmpty()) {
                ActivityCompat.requestPermissions(this, Permissions.toArray(new String[Permissions.size()]),
                        MY_PERMISSIONS_REQUEST_CAMERA);
            } else
                {
                mScannerView.setResultHandler(this);
                inOutStatus = "IN";
                text_frontback.setText("Front");
                mScannerView.startCamera();
                checkInternet = new CheckInternet(getApplicationContext());
                connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
                connectivityState = checkInternet.isConnected(connectivityManager);
                if (connectivityState == true) {
                    GetLinkURL();
                } else {
                    alt_Dialog.setMessage("The Internet connection is currently not available..");
                    alt_Dialog.show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Both loops pair index i of permissionslist with permissions[i]. The first loop adds one
        // Granted or Denied entry per result, and the second sets flag1 if any entry is a Denied
        // one. Example: permissions {CAMERA} with grantResults {DENIED} gives the single entry
        // "Permission Denied:CAMERA", so flag1 becomes true and the toast replaces the start-up. A
        // cancelled request gives empty arrays, so no entry is made and flag1 keeps its earlier
        // value.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                permissionslist.clear();
                // If request is cancelled, the result arrays are empty.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permisioncount = permisioncount + 1;
                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                        permissionslist.add(i, "Permission Granted:" + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                        permissionslist.add(i, "Permission Denied:" + permissions[i]);
                    }
                }
                if (permissionslist.size() > 0) {
                    for (int k = 0; k < permissionslist.size(); k++) {
                        if (!permissionslist.get(k).equals("Permission Granted:" + permissions[k])) {
                            if (permissionslist.get(k).equals("Permission Denied:" + permissions[k])) {
                                flag1 = true;
                            }
                        }
                    }
                }
                // Same start-up sequence as checkPermission: attach the handler, start the default
                // camera, then fetch the link if CheckInternet reports a connection.
                if (!flag1) {
                    mScannerView.setResultHandler(this);
                    inOutStatus = "IN";
                    text_frontback.setText("Front");
                    mScannerView.startCamera();
                    checkInternet = new CheckInternet(getApplicationContext());
                    connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
                    connectivityState = checkInternet.isConnected(connectivityManager);
                    if (connectivityState == true) {
                        GetLinkURL();
                    } else {
                        alt_Dialog.setMessage("The Internet connection is currently not available..");
                        alt_Dialog.show();
                    }
                } else {
                    Toast.makeText(this, "Permission denied please go in App Settings and enable all permissions. ",
                            Toast.LENGTH_LONG).show();

                }
                // Returning here keeps this request code from falling through to the default
                // branch.
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Posts the user id as JSON to /Staff/QRScanning. A body of exactly "No children" (any case)
     * is only toasted. Otherwise URL ends as the QRScannerUrl of the last Table element, because
     * each loop pass overwrites it, and an empty Table leaves URL as it was. If Table can't be
     * read, the last Result ack becomes URL and is toasted. If that fails as well, URL becomes the
     * fixed "No details are available." text that handleResult checks for.
     */
    private void GetLinkURL() {
        StringRequest postreq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Staff/QRScanning",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("", response.toString());
                        if (response.toString().equalsIgnoreCase("No children")) {
                            Toast.makeText(getApplicationContext(), "No children", Toast.LENGTH_LONG).show();
                        } else {
                            String rawjson = response.toString();
                            Log.v("Response", rawjson);

                            try {
                                JSONObject topLevel = new JSONObject(rawjson.toString());
                                JSONArray sesArray = topLevel.getJSONArray("Table");
                                Log.v("Size of Json Array", "" + sesArray.length());

                                for (int i = 0; i < sesArray.length(); i = i + 1) {
                                    JSONObject Jobject = sesArray.getJSONObject(i);
                                    URL = Jobject.getString("QRScannerUrl").toString();
                                }
                                // "InvalidUser" is shown as a toast instead of being accepted as a
                                // link. linkFromTable is not changed in that case.
                                if (URL.equalsIgnoreCase("InvalidUser")) {
                                    Toast.makeText(getApplicationContext(), URL, Toast.LENGTH_LONG).show();
                                } else {
                                    linkFromTable = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Any failure on the Table path marks URL as not being a usable
                                // link before the Result array is tried.
                                linkFromTable = false;
                                try {
                                    JSONObject topLevel = new JSONObject(rawjson.toString());
                                    JSONArray sesArray = topLevel.getJSONArray("Result");
                                    Log.v("Size of Json Array", "" + sesArray.length());

                                    for (int i = 0; i < sesArray.length(); i = i + 1) {
                                        JSONObject Jobject = sesArray.getJSONObject(i);
                                        URL = Jobject.getString("ack").toString();
                                    }
                                    Toast.makeText(getApplicationContext(), URL, Toast.LENGTH_LONG).show();
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                    URL = "No details are available.";
                                    Toast.makeText(getApplicationContext(), URL, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        alt_Dialog = new AlertDialog.Builder(QrCodeScannerActivity.this).create();
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setCancelable(false);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent in = new Intent(QrCodeScannerActivity.this, SplashScreenActivity.class);
                                startActivity(in);
                                finish();
                            }
                        });
                        // The dialog is skipped while the activity is finishing, because showing a
                        // window for a finishing activity can throw a BadTokenException.
                        if (!isFinishing()) {
                            //show dialog
                            alt_Dialog.show();
                            Log.e("error", "4");
                        }
                    }
                }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                HashMap<String, String> params2 = new HashMap<String, String>();
                params2.put("userid", String.valueOf(Util.StudentId));
                Log.v("requestpar", String.valueOf(params2));
                return new JSONObject(params2).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Queued with an empty tag through AppController. Volley calls the listeners above on the
        // main thread, so they can touch views and show toasts directly.
        AppController.getInstance().addToRequestQueue(postreq, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    /**
     * The camera is stopped before the reference is dropped. No scanner method can be called on
     * this instance after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mScannerView.stopCamera();
        mScannerView = null;
    }

    @Override
    public void handleResult(Result result) {
        // reInitialiseScanner restarts the camera and reattaches the handler before anything else,
        // so further codes can arrive while this one is handled.
        final String myResult = result.getText();
        reInitialiseScanner();
        boolean isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
        if (isInternetPresent) {
            try {
                // Plays a sound for each scan and releases the player when it completes. Any
                // failure here is only logged, so the link handling below still runs.
                MediaPlayer mp = MediaPlayer.create(QrCodeScannerActivity.this, R.raw.thankyou_new);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
                reInitialiseScanner();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty link, a value not read as a link from Table, or the "No details are
            // available." text means there is no base to append to. The text is only toasted and
            // the screen stays.
            if (!linkFromTable || URL.equalsIgnoreCase("") || URL.equalsIgnoreCase("No details are available.")) {
                Toast.makeText(getApplicationContext(), URL, Toast.LENGTH_LONG).show();
            } else {
                // Example: base "X?c=", scanned text "ABC", StudentId 7 and
                // mobilestudentmappingid[0] 3 give "X?c=ABC&U_ID=7&StudentMappingID=3". The
                // scanned text is appended as it is, without encoding.
                URL = URL + myResult.toString() + "&U_ID=" + String.valueOf(Util.StudentId) + "&StudentMappingID=" + String.valueOf(Util.mobilestudentmappingid[0]);
                // Set true only on this path. onCreate and reInitialiseScanner clear it again.
                Util.QrCodeScannerActivity = true;
                Intent in = new Intent(QrCodeScannerActivity.this, QRCodeScanningURL.class);
                Log.v("inappurlnav", URL);
                in.putExtra("INAPPURL", URL);
                startActivity(in);
                finish();
            }
        } else {
            // Reuses the dialog field, which may by now be the error dialog built by the request's
            // error listener.
            alt_Dialog.setMessage("Internet Connection Not Available.");
            alt_Dialog.show();

        }

    }

    /**
     * Shows the dialog only if it is not already visible, so repeated calls don't stack.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Dismisses only a visible dialog, so it is harmless to call when nothing is showing.
     */
    private void hideProgressDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * handleResult calls this twice per scan, before and after the sound starts. Each call
     * restarts the camera and clears the Util.QrCodeScannerActivity flag.
     */
    public void reInitialiseScanner() {
        mScannerView.startCamera();
        mScannerView.setResultHandler(this);
        Util.QrCodeScannerActivity = false;
    }

    @Override
    public void onBackPressed() {
        Intent dashObj = new Intent(QrCodeScannerActivity.this, Dashboard.class);
        startActivity(dashObj);
        finish();

    }
}
