/*
 * Runs the launch sequence: when online it registers for push notifications, gets phone-state
 * permission and a device identifier, and asks the server whether this device is registered. The
 * answer leads to registration, an error dialog, or a children-list download that refills the
 * local database and the parallel static arrays in Util, with slot 0 holding the selected child.
 * An OTP dialog, a push-token upload or initial_SetUp follows, and initial_SetUp reads
 * notification link data to pick a child and a screen. Losing the network hands over to
 * SplashScreenActivity_Offline, and onCreate must build the shared dialog and connectivity helpers
 * before start() runs.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.notification.PushwooshNotificationSettings;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.database.DatabaseHandler;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * The network error dialogs in this class share one pattern: Close ends the whole process with
 * System.exit, and Retry starts a fresh SplashScreenActivity and finishes this one, so a retry
 * repeats everything from onCreate. Selected-child data reaches later screens through static Util
 * fields rather than intent extras. The exceptions are the in-app URL and the message ids that
 * change_navParameter puts on its intents.
 */
public class SplashScreenActivity extends FragmentActivity {


    /**
     * permisioncount grows by one for each permission the system reports as granted in
     * onRequestPermissionsResult. Nothing in this activity resets it.
     */
    int i = 0,permisioncount=0;
    /**
     * Set to true in onRequestPermissionsResult as soon as one requested permission comes back
     * denied. Nothing sets it back to false, so every later permission result in the same instance
     * also ends in the toast instead of start().
     */
    Boolean flag=false;
    String IPaddress;
    String IMEI;
    Activity mActivity;
    private Thread welcomeThread;
    Dialog dialog;
    /**
     * Filled from the last children-list response, one element per child in server order.
     * initial_SetUp searches StudentId1 to turn the student id from a notification into the array
     * index that change_navParameter swaps into slot 0.
     */
    int[] StudentId1,Refid,Locid,Acyear,Fyear;
    /**
     * Holds the decoded server photo for each child. Slots whose child had no image, or whose
     * image used the default picture, stay null here even though drawables gets the default
     * bitmap.
     */
    Bitmap[] profileImage;
    private ProgressDialog pDialog;
    /**
     * Request code passed to requestPermissions by checkPermission and matched in
     * onRequestPermissionsResult. Any other code goes to the superclass handler.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2;

    /**
     * Rebuilt on every permission callback with one "Permission Granted:" or "Permission Denied:"
     * entry per requested permission, at the same index as in the permissions array, so the later
     * check can compare position by position.
     */
    List<String> permissionslist = new ArrayList<>();
    /**
     * Static, so it outlives this activity instance. ChildrenListThread allocates it at exactly
     * one slot per child, fills each slot with either the decoded photo or the default picture,
     * and then hands the same array to Util.drawables.
     */
    static Drawable drawables[];
    /**
     * checkInternet and connectivityManager are created only on the online path of onCreate.
     * start(), the delayed runnable r and the welcome thread all call
     * checkInternet.isConnected(connectivityManager), so those paths rely on onCreate having taken
     * that branch first.
     */
    private CheckInternet checkInternet;
    private ConnectivityManager connectivityManager;
    private boolean connectivityState;
    /**
     * One shared error dialog that many handlers replace with a new instance.
     * showNoConnectionDialog, runnable r and the offline branch of ifRegistered1 only change the
     * message of whichever instance is current, so they keep the buttons and title that instance
     * was built with.
     */
    private AlertDialog alt_Dialog;
    boolean connected;
    /**
     * The children table in this database is emptied and rewritten every time a children-list
     * response is parsed.
     */
    private DatabaseHandler db;
    private List<GetChildrenList> ALL_CHILDREN_DATA;
    String currentVersion;
    /**
     * mdateFrom, mdateTo, timeFrom and timeTo feed myDate, which joins each date with its time and
     * parses them as MM/dd/yyyy HH:mm:ss. status holds the "ack" value from the last row of
     * whichever ack response arrived most recently.
     */
    String mdateFrom,mdateTo,timeFrom,timeTo,selectedhr,selectedmin,selectedsec,MobileIMEI,status,osversion,sdkversion;
    boolean isVerified;
    /**
     * PassKey starts as "no". If the registration check returns an empty array, the loop never
     * overwrites it, so "no" is copied to Util.PassKey and the welcome thread takes its
     * error-dialog branch.
     */
    String PassKey = "no",VerifiedOn,OTP,StudentId,IsUpdate,UpdateMessage,IsNotificationIDUpdate;
    /**
     * Rebuilt on each checkPermission call so that it lists only the permissions that are still
     * missing at that moment.
     */
    List<String> Permissions ;

    /**
     * Progress dialog shown while the activity waits for a push token before re-sending it.
     * onPause and onDestroy close it so that its window is not left attached to an activity that
     * is going away.
     */
    ProgressDialog pd;
    /**
     * Pagename and InAppURl are parsed from the notification "id" parameter in initial_SetUp, and
     * they choose the branch in change_navParameter. InAppURl is reset to "" before each parse, so
     * a payload without a fourth part leaves it empty.
     */
    String Pagename,InAppURl="";
    /**
     * counter goes up by one on every onResume and is carried across recreation through
     * onSaveInstanceState and onRestoreInstanceState.
     */
    int counter = 0;
    /**
     * Copied from the last children-list response and kept in the server's raw "LastMessageTime"
     * text form, before any relative-time conversion.
     */
    String LastMessageTime[];
    /**
     * Filled by myDate with whole totals, not remainders. For example, a 90-second gap gives
     * diffsec 90, diffmin 1, diffhours 0 and diffDays 0.
     */
    long diffDays,diffhours,diffmin,diffsec;
    boolean granted=false;
    /**
     * handler is created in onCreate on the main thread, so r runs on the main thread when
     * ChildrenListThread posts it with a 5000 ms delay. onPause and r itself remove any pending
     * copy so that it fires at most once per post.
     */
    Runnable r;
    Handler handler;

    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while the activity is
     * in the foreground. It switches to offline mode only when both conditions hold: the attached
     * network info is missing or not CONNECTED, and the broadcast says there is no connectivity at
     * all. Losing one network while another remains does not trigger it.
     */
    private BroadcastReceiver networkReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                NetworkInfo networkInfo = (NetworkInfo) bundle.get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if ((networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(SplashScreenActivity.this, SplashScreenActivity_Offline.class));

                    finish();
                }
            }

        }
    };
    /**
     * The same tag is used for every Volley request queued here, so all of this screen's requests
     * can be handled as a group by tag.
     */
    private String tag_json_obj = "jobj_req";
    private String TAG = SplashScreenActivity.class.getSimpleName();

    /**
     * Clears the shared Util.expanded flag each time the activity comes back from the stopped
     * state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Util.expanded=false;

    }

    /**
     * Pairs with onPause. unregisterReceiver throws IllegalArgumentException for a receiver that
     * is not registered, so these two calls must stay balanced across the lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        counter++;
    }

    /**
     * Besides stopping the receiver, this removes any pending token-poll runnable so it cannot
     * fire while the activity is paused, and it closes the progress dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
        if (handler != null) {
            handler.removeCallbacks(r);
        }
        if(pd != null && pd.isShowing()){
            pd.cancel();
            pd.dismiss();
        }

    }

    /**
     * The connection is tested three times here: before the push registration, before the main
     * setup, and again just before the permission step. Only the middle test chooses between the
     * online sequence and an immediate switch to SplashScreenActivity_Offline. The network type is
     * recorded for the registration request body whenever Util.isNetworkConnected reports a
     * connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashnew);
        // Both SDK branches below run the same Pushwoosh calls. The token read right after
        // registration may still be null, which is why ChildrenListThread later falls back to
        // polling for it through runnable r. A failure here only shows a message-only dialog and
        // does not stop the sequence.
        if(new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                try {
                    Pushwoosh.getInstance().registerForPushNotifications();
                    PushwooshNotificationSettings.setMultiNotificationMode(true);
                    Util.RegistrationId = Pushwoosh.getInstance().getPushToken();
                    Log.e("regid20", "" + Util.RegistrationId);
                } catch (Exception e) {
                    alt_Dialog = new AlertDialog.Builder(this).create();
                    alt_Dialog.setMessage("The Internet connection is currently not available..");
                    alt_Dialog.show();

                }
            }
            else
            {
                try {
                    Pushwoosh.getInstance().registerForPushNotifications();
                    PushwooshNotificationSettings.setMultiNotificationMode(true);
                    Util.RegistrationId = Pushwoosh.getInstance().getPushToken();
                    Log.e("regid21", "" + Util.RegistrationId);
                } catch (Exception e) {
                    alt_Dialog = new AlertDialog.Builder(this).create();
                    alt_Dialog.setMessage("The Internet connection is currently not available..");
                    alt_Dialog.show();
                }

            }
        }
        // Must be created before ChildrenListThread can post r. The object exists on both the
        // online and the offline path, because onPause uses it on both.
        handler=new Handler();
        // Reads the push token again after the delay, removes any further pending copy of itself,
        // and then uploads the token if the network is up. When the network is down it reuses
        // alt_Dialog as it currently stands, so the message text changes but the buttons stay from
        // its last construction.
        r = new Runnable() {
            public void run() {
                Log.e("inhandlerstart","same");
                Util.RegistrationId = Pushwoosh.getInstance().getPushToken();
                Log.e("Util.RegistrationIdout",""+Util.RegistrationId);
                if (handler != null) {
                    handler.removeCallbacks(r);
                }
                connectivityState = checkInternet.isConnected(connectivityManager);
                if(connectivityState){
                    sendRegisterId();
                }else{
                    alt_Dialog.setMessage("The Internet connection is currently not available..");
                    if(!isFinishing()){
                        alt_Dialog.show();
                    }
                }
            }
        };
        // The database helper is opened on both paths. ChildrenListThread is the only place in
        // this class that writes children rows.
        db = new DatabaseHandler(this);
        try {
            // versionName is sent as both MobVersion and AppVersion in the registration check, and
            // GetVersionCode compares it with the store listing version. It is read again below on
            // the online path.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Log.v("Current version",currentVersion);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        osversion= Build.VERSION.RELEASE;
        Log.v("osversion",osversion);

        sdkversion= String.valueOf(Build.VERSION.SDK_INT);

        Log.v("sdkversion",sdkversion);


        // Util.NetworkType stays at its previous value when the device is not connected, because
        // it is assigned only inside this branch.
        connected = Util.isNetworkConnected(this);
        Log.v("Connected", String.valueOf(connected));
        if(connected)
        {
            Util.NetworkType=Util.getNetworkType(this);
            Log.v("Network type",""+Util.NetworkType);
        }

        // The online path prepares every object that later steps depend on (pd, pDialog,
        // checkInternet, connectivityManager, alt_Dialog) before it calls checkPermission or
        // start(). The offline path leaves them null and hands over to the offline activity at
        // once.
        if(new ConnectionDetector(getApplicationContext()).isConnectingToInternet()){

            pd = new ProgressDialog(this);


            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = preferences.edit();

                // "firstTime" is empty on the first run of the app on a device
                if(preferences.getString("firstTime", "").toString().equalsIgnoreCase(""))
                {
                    editor.putString("firstTime", "yes");
                    editor.commit();
                }
                else if(preferences.getString("firstTime", "").toString().equalsIgnoreCase("F"))
                {

                    // Any stored value other than the empty string reaches this branch or the else
                    // branch below. That includes the "yes" written on the first run. Both
                    // branches restore Util.DefaultUser from "firstTimeid", which gives "" if that
                    // key was never written.
                    Util.DefaultUser=preferences.getString("firstTimeid", "").toString();

                }
                else
                {

                    Util.DefaultUser=preferences.getString("firstTimeid", "").toString();

                }

                currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                Log.v("Current version",currentVersion);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            // Non-cancelable, so the user cannot dismiss it by pressing back. Only
            // showProgressDialog and hideProgressDialog use it, and each checks isShowing first so
            // that repeated calls do nothing.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);

            checkInternet = new CheckInternet(getApplicationContext());
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityState = checkInternet.isConnected(connectivityManager);

            // Base error dialog whose only button exits the process. Its message is left unset
            // here and is filled in by whichever path shows it: the no-connection branch just
            // below, runnable r, showNoConnectionDialog or ifRegistered1.
            alt_Dialog = new AlertDialog.Builder(this).create();
            alt_Dialog.setTitle("Error Message");
            alt_Dialog.setIcon(R.drawable.error);
            alt_Dialog.setButton(Dialog.BUTTON_NEGATIVE,
                    "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
            // From API 23 the READ_PHONE_STATE permission must be granted at runtime before
            // start() reads the device id. Older versions grant it at install time, so they go
            // straight to start().
            if(new ConnectionDetector(getApplicationContext()).isConnectingToInternet()){
                if (Build.VERSION.SDK_INT >= 23) {

                    checkPermission();
                }
                else{
                    start();

                }

            }
            else{
                alt_Dialog.setMessage("The Internet connection is currently not available..");
                alt_Dialog.show();
            }
        }
        else{

            startActivity(new Intent(this,SplashScreenActivity_Offline.class));

            finish();
        }



    }

    /**
     * Only READ_PHONE_STATE is checked. If it is already granted, start() runs at once. Otherwise
     * the system dialog opens and the flow continues in onRequestPermissionsResult with request
     * code MY_PERMISSIONS_REQUEST_READ_PHONE_STATE.
     */
    private void checkPermission(){

        int readPho = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE);

        Permissions = new ArrayList<>();
        if(readPho != PackageManager.PERMISSION_GRANTED) {
            Permissions.add(Manifest.permission.READ_PHONE_STATE);
        }


        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Permissions.isEmpty()) {
                // The list is turned into a String array of exactly its size because
                // requestPermissions takes an array. The result comes back asynchronously, so
                // nothing after this call waits for it.
                ActivityCompat.requestPermissions(SplashScreenActivity.this,Permissions.toArray(new String[Permissions.size() ]), MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
            else{
                start();
            }
        }
    }


    /**
     * The permissions and grantResults arrays are walked in parallel. If the system returns empty
     * arrays, for example when the request is interrupted, nothing is recorded, flag stays as it
     * was and start() runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:
            {

                // Cleared first so the entries below are inserted at indexes 0, 1, 2 and so on,
                // lining up with the permissions array index used in the check further down.
                permissionslist.clear();


                for(int i=0;i<permissions.length;i++)
                {
                    if(grantResults[i]==PackageManager.PERMISSION_GRANTED)
                    {
                        permisioncount++;
                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                        permissionslist.add(i, "Permission Granted:"+permissions[i]);
                    }
                    else if (grantResults[i]==PackageManager.PERMISSION_DENIED)
                    {
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                        permissionslist.add(i, "Permission Denied:"+permissions[i]);

                    }
                }

                // Example: permissions [READ_PHONE_STATE] with grantResults [DENIED] records
                // "Permission Denied:android.permission.READ_PHONE_STATE" at index 0. The entry
                // does not equal the granted form and does equal the denied form, so flag becomes
                // true.
                if(permissionslist.size()>0)
                {

                    for (int j=0;j<permissionslist.size();j++)
                    {

                        if(!permissionslist.get(j).equals("Permission Granted:"+permissions[j])
                                && permissionslist.get(j).equals("Permission Denied:"+permissions[j]))
                        {

                            flag = true;
                        }
                    }
                }

                // A single denial is enough to stop the sequence. The activity then stays on the
                // splash layout with only the toast, and the permission is not requested again
                // here.
                if(!flag)
                {

                    start();
                }
                else
                {
                    Toast.makeText(this, "Permission denied please go in App Settings and enable all permissions. ", Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Reached after the permission step, or directly on older SDKs, and also from onActivityResult
     * and GetVersionCode. It updates the rating counters, sets Util.MobileIMEI, and then starts
     * the registration check only if the network is up.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void start() {
        // Lets the main thread perform any operation without StrictMode penalties. The setting
        // lasts for the thread, not just for this method.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                    .build();
            StrictMode.setThreadPolicy(policy);
        }
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        // putting information to SharedPreference

        int launch_count = prefs.getInt("RemindMeForRating", 0);

        String Finish = prefs.getString("Finish", null);

        // Trace of the counter: with a stored count of 0 and no "Finish" key, "Finish" becomes
        // "show dialoge" and the count stays 0. With 0 and "Finish" already set, nothing changes.
        // With a count of 3, the stored count becomes 4.
        if (launch_count == 0) {
            if (Finish == null) {

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Finish", "show dialoge");
                editor.commit();
            }
        } else {


            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("RemindMeForRating", launch_count + 1);
            editor.commit();
        }

        try {

            TelephonyManager telephonyManager;

            // device id fetch code
            telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(getApplicationContext().TELEPHONY_SERVICE);

            // From API 26 the identifier depends on the phone type. CDMA uses the MEID. GSM uses
            // ANDROID_ID above API 28 and the IMEI below that. Any other type uses ANDROID_ID, and
            // the Wi-Fi MAC address if ANDROID_ID is null. If the TelephonyManager is null,
            // MobileIMEI keeps its earlier value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                if(telephonyManager != null) {
                    if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            // Returning here also skips the connectivity check and ifRegistered1
                            // at the end of the method, so the launch sequence stops on the splash
                            // layout.
                            return;
                        }
                        MobileIMEI = telephonyManager.getMeid();
                    } else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                        if (Build.VERSION.SDK_INT >Build.VERSION_CODES.P ) {
                            MobileIMEI = Settings.Secure.getString
                                    (
                                            getApplicationContext().getContentResolver(),
                                            Settings.Secure.ANDROID_ID
                                    );
                            Log.v("MobileIMEI10", MobileIMEI);
                        }
                        else
                        {
                            MobileIMEI = telephonyManager.getImei();
                            Log.v("MobileIMEIelse",MobileIMEI);
                        }
                    } else {
                        // Reached for phone types other than CDMA and GSM, for example a device
                        // without a cellular radio.
                        MobileIMEI = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (MobileIMEI == null) {
                            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(getApplicationContext().WIFI_SERVICE);
                            WifiInfo wInfo = wifiManager.getConnectionInfo();
                            MobileIMEI = wInfo.getMacAddress();
                        }
                    }
                }
            }else {
                // Below API 26 the permission is checked before any call, and the device id is
                // used whenever it is non-null. Otherwise the same ANDROID_ID and Wi-Fi MAC
                // fallback as above applies.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (telephonyManager.getDeviceId() != null) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    MobileIMEI = telephonyManager.getDeviceId();
                } else {
                    MobileIMEI = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (MobileIMEI == null) {
                        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(getApplicationContext().WIFI_SERVICE);
                        WifiInfo wInfo = wifiManager.getConnectionInfo();
                        MobileIMEI = wInfo.getMacAddress();
                    }
                }
            }

            Log.v("MobileIMEIcheck", MobileIMEI);
            Log.v("MobileIMEIcheck",MobileIMEI);
            // Every request body built in this class reads Util.MobileIMEI rather than the field,
            // so this copy is what the server receives.
            Util.MobileIMEI = MobileIMEI;
        }
        catch (SecurityException x){
            Log.v("SecurityException",x.getMessage());
        }

        // The network is checked again just before the server call, because permission dialogs can
        // keep this method waiting for a long time after onCreate.
        connectivityState = checkInternet.isConnected(connectivityManager);
        if(connectivityState){

            ifRegistered1();
        }else {
            alt_Dialog = new AlertDialog.Builder(this).create();
            alt_Dialog.setTitle("Error Message");
            alt_Dialog.setMessage("Internet Connection is not available");
            alt_Dialog.setIcon(R.drawable.error);
            alt_Dialog.setButton(Dialog.BUTTON_NEGATIVE,
                    "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
            if(!isFinishing()){
                alt_Dialog.show();
            }
        }
    }

    /**
     * Only counter is saved. Every other field is rebuilt by the launch sequence when the activity
     * is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("counter", counter);

    }

    /**
     * Called only when there is saved state, so the Bundle is non-null here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        counter = savedInstanceState.getInt("counter");

    }
    /**
     * Uploads the push token with the device id and pass key. All three are read from Util when
     * Volley builds the body, so values changed after this call but before sending are included. A
     * successful parse always continues to initial_SetUp, even when ack is not "true".
     */
    private void sendRegisterId()
    {

        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL+"/MobileDetails/InsertNotificationDetails",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d(TAG, response.toString());
                        String string = response;
                        // The server wraps its JSON in a quoted, escaped string. For example, the
                        // body "[{\"ack\":\"true\"}]" loses its outer quotes here and its
                        // backslashes below, which gives [{"ack":"true"}]. Every backslash is
                        // removed, including any inside the values.
                        string = string.substring(1, string.length() -1);

                        if(string.toString().equalsIgnoreCase("No children")){
                            Toast.makeText(getApplicationContext(), "No children", Toast.LENGTH_LONG).show();
                        }else{
                            String string2 = string.toString().replaceAll("\\\\", "");
                            Log.v("Response", string2);
                            try {

                                JSONArray json = new JSONArray(string2.toString());
                                Log.v("Size of Json Array" , "" + json.length());

                                // Only the ack of the last row survives the loop, so with several
                                // rows the last one decides the toast.
                                for(int j = 0; j < json.length(); j++) {

                                    JSONObject obj = json.getJSONObject(j);
                                    status=(obj.getString("ack")).toString();

                                }

                                // A failed ack only adds a toast. Navigation still goes on, so the
                                // user is not blocked by a failed token upload.
                                if(!status.equals("true"))
                                {
                                    Toast.makeText(getApplicationContext(), "Please Try Again.", Toast.LENGTH_LONG).show();
                                }
                                initial_SetUp();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        alt_Dialog = new AlertDialog.Builder(SplashScreenActivity.this).create();
                        // Built as a new non-cancelable dialog each time, so the user must choose
                        // Close, which exits, or Retry, which restarts the splash. isFinishing
                        // guards show() because showing a dialog for a finishing activity can
                        // fail.
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setCancelable(false);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(Dialog.BUTTON_NEGATIVE,
                                "Close", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        System.exit(0);
                                    }
                                });
                        alt_Dialog.setButton(Dialog.BUTTON_POSITIVE,
                                "Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent in = new Intent(SplashScreenActivity.this, SplashScreenActivity.class);
                                        startActivity(in);
                                        finish();

                                    }
                                });
                        if(!isFinishing()){
                            alt_Dialog.show();
                            Log.e("error", "6");
                        }

                    }
                }
        ) {

            // The map is turned into a JSON object and encoded with the platform default charset,
            // which on Android is UTF-8 and matches the declared content type below.
            @Override
            public byte[] getBody() throws AuthFailureError {

                Map<String, String> rawParameters = new HashMap<String, String>();
                rawParameters.put("MobileIMEI", Util.MobileIMEI);
                rawParameters.put("PassKey", Util.PassKey);
                rawParameters.put("NotificationId", Util.RegistrationId);
                Log.v("sendregisterid", String.valueOf(rawParameters.keySet()));

                return new JSONObject(rawParameters).toString().getBytes();
            }

            // Overridden so that Volley sends the raw JSON body instead of form-encoded
            // parameters.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest,tag_json_obj);
    }
    /**
     * The receiver is not touched here because onPause, which always runs before onDestroy, has
     * already unregistered it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(pd != null && pd.isShowing()){
            pd.cancel();
            pd.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Checks the notification app-op through reflection, using the method and field names declared
     * just below. It returns true only when checkOpNoThrow reports MODE_ALLOWED for this uid and
     * package. Any reflection failure is logged and yields false, which the callers treat as
     * notifications disabled.
     */
    public boolean isNotificationEnabled() {
        AppOpsManager mAppOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = getApplicationInfo();
        String pkg = getApplicationContext().getPackageName();

        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());

            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW,
                    Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // OP_POST_NOTIFICATION is a static field, and Field.get ignores its argument for
            // static fields, so the Integer.class passed here has no effect on the value read.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Name of the <code>AppOpsManager</code> method looked up by reflection.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    /**
     * Name of the <code>AppOpsManager</code> field looked up by reflection.
     */
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * The request code is not checked, so any returning result triggers the check again. While
     * notifications stay off, the settings screen is reopened each time, and only enabling them
     * lets the flow reach start().
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Boolean notify=isNotificationEnabled();

        if (Boolean.valueOf(notify))
        {
            start();
        }
        else
        {
            try {
                // API 21 and later opens the app's notification settings page by explicit
                // component, with the package and uid extras. API 16 to 20 opens the general
                // app-details page. Below 16 nothing is launched, so the flow stops here.
                if (Build.VERSION.SDK_INT >= 21) {
                    Intent in = new Intent();
                    in.setClassName("com.android.settings", "com.android.settings.Settings$AppNotificationSettingsActivity");
                    in.putExtra("app_package", getPackageName());
                    in.putExtra("app_uid", getApplicationInfo().uid);
                    startActivityForResult(in,REQUEST_CODE_TASK_STARTED_FIRST_TIME);
                } else if ((Build.VERSION.SDK_INT >= 16) && (Build.VERSION.SDK_INT <= 20)) {
                    Intent in = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    in.setData(Uri.parse("package:com.soltarex.android.Bishop.SchoolApp"));
                    startActivityForResult(in,REQUEST_CODE_TASK_STARTED_FIRST_TIME);
                }
            } catch (ActivityNotFoundException e) {
                // Fallback for a missing settings activity. API 21 and later tries the same
                // component again, and API 16 to 20 opens the list of all applications instead of
                // this app's page.
                if (Build.VERSION.SDK_INT >= 21) {
                    Intent in = new Intent();
                    in.setClassName("com.android.settings", "com.android.settings.Settings$AppNotificationSettingsActivity");
                    in.putExtra("app_package", getPackageName());
                    in.putExtra("app_uid", getApplicationInfo().uid);
                    startActivityForResult(in,REQUEST_CODE_TASK_STARTED_FIRST_TIME);
                } else if ((Build.VERSION.SDK_INT >= 16) && (Build.VERSION.SDK_INT <= 20)) {
                    Intent in = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivityForResult(in,REQUEST_CODE_TASK_STARTED_FIRST_TIME);
                }
            }
        }

    }private void showProgressDialog() {
        // The isShowing check makes repeated calls harmless, because showing an already visible
        // dialog would do nothing useful.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Computes the absolute gap between the from and to moments, so the order of the two does not
     * matter. Each unit is a full total, not a remainder, and a unit is printed only when it is
     * greater than zero.
     */
    private void myDate() {

        String dateStart = mdateFrom+" "+timeFrom;
        String dateStop = mdateTo+" "+timeTo;

        //HH converts hour in 24 hours format (0-23), day calculation
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        Date d1 = null;
        Date d2 = null;

        try {
            d1 = format.parse(dateStart);
            d2 = format.parse(dateStop);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //in milliseconds
        long diff = d2.getTime() > d1.getTime() ?  (d2.getTime() - d1.getTime()) : (d1.getTime() - d2.getTime());

        // Example: 10:00:00 on one day to 11:30:15 the next day is 91815000 ms. That gives 91815
        // s, 1530 min, 25 h and 1 day, printed as "duration: 1 day 25 hour 1530 min 91815 sec".
        diffsec = diff / 1000;
        diffmin = diffsec / 60;
        diffhours = diffmin / 60;
        diffDays = diffhours / 24;


        String current_duration = "duration: ";
        if(diffDays > 0){
            current_duration = current_duration+diffDays+" day ";
        }
        if(diffhours > 0){
            current_duration = current_duration+diffhours+" hour ";
        }
        if(diffmin > 0){
            current_duration = current_duration+diffmin+" min ";
        }
        if(diffsec > 0){
            current_duration = current_duration+diffsec+" sec";
        }

        System.out.println(diffDays);
        System.out.println(diffhours);
        System.out.println(diffmin);
        System.out.println(diffsec);

        System.out.println(current_duration);
    }
    //Get Children List Web service Code
    private void ChildrenListThread()
    {

        // Downloads every child linked to this device and pass key. It rewrites the local children
        // table and the static Util arrays, makes the first child the selected one, and then
        // chooses between OTP verification, re-sending the push token, and initial_SetUp. The
        // literal reply "No details are available." sends the user to Register instead.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL+"/Student/GetChildrenList",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d(TAG, response.toString());
                        String string = response;
                        // Same unwrapping as the other endpoints: the outer quotes are dropped
                        // here, and backslashes are stripped before parsing.
                        string = string.substring(1, string.length() -1);


                        if(string.toString().equalsIgnoreCase("No details are available.")){
                            startActivity(new Intent(SplashScreenActivity.this, Register.class));
                            finish();
                        }
                        else
                        {
                            String string2 = string.toString().replaceAll("\\\\", "");
                            Log.v("Response", string2);
                            try {

                                JSONArray json = new JSONArray(string2.toString());
                                int sizeArray = json.length();
                                // The table is emptied before the loop, so rows for children
                                // missing from this response are removed. A StudentId repeated
                                // within one response hits the update branch below rather than
                                // adding a second row.
                                db.deleteChildrenList();
                                Log.v("Size of Json Array" , "" + sizeArray);

                                int[] studentids = new int[sizeArray];
                                String[] names = new String[sizeArray];
                                String[] updateDates = new String[sizeArray];

                                String[] loginids = new String[sizeArray];
                                String[] usernameids = new String[sizeArray];
                                int[] numOfMessages = new int[sizeArray];
                                int[] studentlocids = new int[sizeArray];
                                int[] studentrefids = new int[sizeArray];
                                int[] mobilestudentmappingsids = new int[sizeArray];
                                int[] studentacayears = new int[sizeArray];
                                int[] studentfyears = new int[sizeArray];
                                byte[] buffer = null;
                                String[] LastMessageTime = new String[sizeArray];
                                String [] IsPasswordChanged = new String[sizeArray];
                                Bitmap[] bitmap= new Bitmap[sizeArray];


                                drawables=new Drawable[sizeArray];

                                Util.uauserimages.clear();
                                // The Util arrays are reallocated with 50 slots, and index i is
                                // written directly, so a response can hold at most 50 children.
                                // Util.drawables is replaced at the end by the array sized to the
                                // response.
                                Util.drawables = new Drawable[50];
                                Util.studentid = new int[50];
                                Util.studentlocid = new int[50];
                                Util.studentrefid = new int[50];
                                Util.studentayear = new int[50];
                                Util.names = new String[50];

                                Util.usernameid = new String[50];

                                Util.UserType = new String[50];
                                Util.UserTypeName = new String[50];
                                Util.UnreadMessageCount = new String[50];
                                Util.loginid = new String[50];
                                Util.IsPasswordChangedid = new String[50];
                                Util.bitmap=null;

                                Util.arrayimage.clear();
                                Util.arrayimagenew.clear();
                                Util.arrayimagenew1.clear();
                                Util.ImagePathList.clear();

                                // location stored in the database; keeps the last parsed value when "Loc" is null
                                int lastLocId = 0;

                                //Parsing Data from json array to object
                                for(int i = 0; i < sizeArray; i++) {
                                    System.out.println("inside for loop.. parsing");

                                    // This placeholder is overwritten below by the server's
                                    // StudentId for the same row.
                                    studentids[i] = i+1;
                                    Log.v("i+1",""+(i+1));
                                    JSONObject obj = json.getJSONObject(i);
                                    // The literal text "null" means no location. The array then
                                    // gets 0, while lastLocId keeps the previous child's value for
                                    // the database. Example: Loc values "12" then "null" give
                                    // arrays [12, 0] but database locations "12" and "12". A first
                                    // row with "null" stores "0".
                                    if(!obj.getString("Loc").toString().equalsIgnoreCase("null")){
                                        studentlocids[i] = Integer.parseInt(obj.getString("Loc").toString());
                                        lastLocId = studentlocids[i];
                                        Log.v("StudentLocid",""+studentlocids[i]);
                                        Util.studentlocid[i] = studentlocids[i];
                                    }
                                    else{
                                        studentlocids[i] = 0;
                                        Util.studentlocid[i] = studentlocids[i];
                                    }

                                    // Util.mobilestudentmappingid and Util.studentfyear are
                                    // written by index but are not reallocated in this method,
                                    // unlike the other Util arrays.
                                    mobilestudentmappingsids[i] = Integer.parseInt(obj.getString("MobileStudentMappingId"));
                                    Log.v("MobileStudentMappingId",""+mobilestudentmappingsids[i]);
                                    Util.mobilestudentmappingid[i] = mobilestudentmappingsids[i];

                                    studentids[i] = Integer.parseInt(obj.getString("StudentId").toString());
                                    Log.v("StudentId",""+studentids[i]);
                                    Util.studentid[i] = studentids[i];

                                    studentrefids[i] = Integer.parseInt(obj.getString("ref_id").toString());
                                    Log.v("StudentRefId",""+studentrefids[i]);
                                    Util.studentrefid[i] = studentrefids[i];
                                    usernameids[i] = obj.getString("Login").toString();
                                    Log.v("username",""+usernameids[i]);
                                    Util.usernameid[i] = usernameids[i];
                                    // The login id is always "0" for every child, and slot 0 of
                                    // this array becomes Util.login below.
                                    loginids[i] = "0";
                                    Util.loginid[i] = loginids[i];
                                    IsPasswordChanged[i] = obj.getString("IsPasswordChanged");
                                    Log.v("IsPasswordChanged",""+IsPasswordChanged[i]);
                                    Util.IsPasswordChangedid[i] = IsPasswordChanged[i];
                                    studentacayears[i] = Integer.parseInt(obj.getString("Acayear").toString());
                                    Log.v("Studentayear",""+studentacayears[i]);
                                    Util.studentayear[i] = studentacayears[i];
                                    studentfyears[i] = Integer.parseInt(obj.getString("FYear").toString());
                                    Log.v("Studentfyear",""+studentfyears[i]);
                                    Util.studentfyear[i] = studentfyears[i];
                                    names[i] = obj.getString("StudentName").toString();
                                    Log.v("names["+i+"]",""+names[i]);
                                    Util.names[i] = names[i];

                                    numOfMessages[i] = Integer.parseInt(obj.getString("UnreadMessageCount").toString());
                                    Log.v("UnreadMessageCount",""+obj.getString("UnreadMessageCount").toString());
                                    Util.UnreadMessageCount[i] = String.valueOf(numOfMessages[i]);
                                    // A photo is decoded only when the field is non-empty and not
                                    // the text "null". Otherwise the default picture is used. In
                                    // both cases the PNG bytes go into buffer for the database
                                    // row, and the bitmap is added to Util.uauserimages, so that
                                    // list has one image per child in response order.
                                    if(obj.getString("Image").toString().length() != 0 && !obj.getString("Image").toString().equalsIgnoreCase("null")){
                                        byte[] decodedString = Base64.decode(obj.getString("Image").toString(), Base64.DEFAULT);
                                        Log.v("byteArrayimg",""+decodedString);
                                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                        // decodeByteArray returns null when the bytes are not a
                                        // valid image, so the default picture replaces a corrupt
                                        // photo instead of failing on compress below.
                                        if (decodedByte == null) {
                                            decodedByte = BitmapFactory.decodeResource(getResources(), R.drawable.bdefault_img);
                                        }
                                        Log.v("byteArraybit",""+decodedByte);
                                        bitmap[i]=decodedByte;

                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        // PNG is lossless, so the quality value 100 has no effect.
                                        // buffer is reassigned for every child, so each database
                                        // row gets its own child's bytes.
                                        decodedByte.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        buffer = stream.toByteArray();
                                        drawables[i]=new BitmapDrawable(getResources(), decodedByte);
                                        Util.uauserimages.add(decodedByte);

                                    }
                                    else{
                                        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bdefault_img);
                                        Log.v("Bitmap height",String.valueOf(defaultBitmap.getHeight()));
                                        Log.v("bitmap width",String.valueOf(defaultBitmap.getWidth()));

                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        defaultBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        buffer = stream.toByteArray();

                                        drawables[i]=new BitmapDrawable(getResources(), defaultBitmap);
                                        Util.uauserimages.add(defaultBitmap);
                                    }

                                    // An empty time shows "No Messages". Any other value is turned
                                    // into relative text by findDifferenceInTime, which expects
                                    // the MM-dd-yyyy HH:mm:ss a form.
                                    String lstmsgTime = obj.getString("LastMessageTime").toString();
                                    LastMessageTime[i] = lstmsgTime;
                                    if(LastMessageTime[i].length()==0){
                                        updateDates[i] = "No Messages";
                                    }
                                    else{
                                        updateDates[i]=findDifferenceInTime(lstmsgTime);
                                    }

                                    String userType=obj.getString("User_Type").toString().trim();
                                    Util.UserType[i]= userType.trim();
                                    Log.v("UserType[i]",String.valueOf(Util.UserType[i]));

                                    String userTypeDetail=obj.getString("UserTypeDetails").toString().trim();
                                    Util.UserTypeName[i]=userTypeDetail.trim();
                                    Log.v("UserType[i]",String.valueOf(Util.UserTypeName[i]));

                                    String ImagePath=obj.getString("Path").toString().trim();
                                    String lstmessagetime=obj.getString("LastMessageTime").toString();
                                    try{
                                        // "ImagePath" is optional. A missing key is caught here
                                        // without stopping the row, so Util.ImagePathList can be
                                        // shorter than the number of children and its indexes need
                                        // not match theirs.
                                        Util.ImagePathList.add(obj.getString("ImagePath").toString().trim());
                                    }catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Decides between insert and update for the row. Both calls
                                    // build the same GetChildrenList, using lastLocId rather than
                                    // studentlocids[i] for the location.
                                    boolean check = db.hasObject(String.valueOf(studentids[i]));
                                    Log.v("boolean",String.valueOf(check));
                                    if(!check){
                                        Log.v("buffer", String.valueOf(buffer));
                                        db.addGetChildrenList(new GetChildrenList(String.valueOf(studentids[i]), names[i], userType, ImagePath, String.valueOf(numOfMessages[i]),lstmessagetime, String.valueOf(lastLocId), String.valueOf(studentrefids[i]), String.valueOf(studentacayears[i]), String.valueOf(studentfyears[i]), buffer,userTypeDetail));
                                    }
                                    else{
                                        db.updateChildrenList(new GetChildrenList(String.valueOf(studentids[i]), names[i], userType, ImagePath, String.valueOf(numOfMessages[i]),lstmessagetime, String.valueOf(lastLocId), String.valueOf(studentrefids[i]), String.valueOf(studentacayears[i]), String.valueOf(studentfyears[i]), buffer,userTypeDetail));
                                    }

                                }

                                // Takes the first collected image path. When the list is empty,
                                // get(0) throws and the catch leaves Util.ImagePath unchanged.
                                try{
                                    Util.ImagePath = Util.ImagePathList.get(0);
                                    Log.e("Image_Path",""+Util.ImagePath);
                                }catch (Exception e) {
                                    // no image path received
                                }

                                Log.v("i",""+sizeArray);

                                //Get values from array and parse to array
                                StudentId1=studentids;
                                Locid=studentlocids;
                                Refid=studentrefids;
                                Acyear=studentacayears;
                                Fyear=studentfyears;

                                profileImage=bitmap;
                                SplashScreenActivity.this.LastMessageTime = LastMessageTime;

                                for(int k = 0; k < sizeArray; k++) {
                                    Log.v("numOfMessages["+k+"]", ""+numOfMessages[k]);
                                }
                                Util.drawables=drawables;
                                //Set Selected parameter (Logged In User)
                                Util.login = Util.loginid[0];
                                // Slot 0 of each parallel array becomes the selected child. These
                                // scalar copies are what later screens read, and
                                // change_navParameter refreshes them again after it swaps a
                                // different child into slot 0.
                                Util.ispasswordchange = Util.IsPasswordChangedid[0];
                                Util.StudentName = Util.names[0];
                                Util.unreadmessagecount = Util.UnreadMessageCount[0];
                                Util.name = Util.names[0];
                                Util.usernamestring = Util.usernameid[0];

                                    Log.v("studentnameis", Util.StudentName);

                                Util.StudentId = StudentId1[0];
                                Util.Location_id = Locid[0];
                                Util.Ref_id = Refid[0];
                                Util.Ayear = Acyear[0];
                                Util.Fyear = Fyear[0];

                                if(Util.StudentName!=null)
                                {
                                    // Splits the name on runs of whitespace. For example, "First
                                    // Last" gives ["First", "Last"], and element 0 is logged as
                                    // the first name.
                                    Util.UserFirstName=Util.StudentName.split("\\s+");
                                    Log.v("user first name",String.valueOf(Util.UserFirstName[0]));
                                }
                                else
                                {
                                    Util.UserFirstName[0]= Util.StudentName;
                                    Log.v("user first name",String.valueOf(Util.UserFirstName[0]));
                                }


                                Util.type=Util.UserType[0].trim();
                                Util.typeName=Util.UserTypeName[0].trim();
                                Util.UserTypeForID=Util.type;
                                Util.selectedstudentid = String.valueOf(Util.Ref_id);
                                Log.v("Util.selectedstudentid",String.valueOf(Util.selectedstudentid));

                                Log.v("Util.type",String.valueOf(Util.type));
                                // A non-empty OTP together with VerifiedOn set to the text "null"
                                // means the device still has to confirm a code, so the OTP dialog
                                // takes priority over navigation.
                                if(!Util.OTP.equals("") && Util.VerifiedOn.equals("null")){
                                    verificationCode();
                                }else{
                                    Util.vcardnew=false;
                                    // "Y" asks for the push token to be sent again. With a token
                                    // already known, it is uploaded at once. Otherwise
                                    // registration is restarted, the progress dialog is shown, and
                                    // runnable r reads the token again after 5000 ms before
                                    // uploading it.
                                    if(IsNotificationIDUpdate.equalsIgnoreCase("Y")){
                                        if(Util.RegistrationId!=null){
                                            sendRegisterId();

                                        }
                                        else{
                                            Pushwoosh.getInstance().registerForPushNotifications();
                                            PushwooshNotificationSettings.setMultiNotificationMode(true);
                                            pd.setMessage("Loading Data, Please Wait...");
                                            if(!isFinishing()){
                                                pd.show();
                                            }
                                            pd.setCancelable(false);
                                            handler.postDelayed(r, 5000);
                                            Log.e("handlerstartelse","same");
                                        }

                                    }
                                    else {
                                        // Without a token update, navigation continues directly
                                        // through the notification and deep-link handling in
                                        // initial_SetUp.
                                        initial_SetUp();
                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        alt_Dialog = new AlertDialog.Builder(SplashScreenActivity.this).create();
                        // Same Close and Retry pattern as the other requests, but with the
                        // splash-specific error text as the title.
                        alt_Dialog.setTitle(Util.ErrorMessageDialogForSplashScreen);
                        alt_Dialog.setCancelable(false);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(Dialog.BUTTON_NEGATIVE,
                                "Close", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        System.exit(0);
                                    }
                                });
                        alt_Dialog.setButton(Dialog.BUTTON_POSITIVE,
                                "Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent in = new Intent(SplashScreenActivity.this, SplashScreenActivity.class);
                                        startActivity(in);
                                        finish();
                                    }
                                });
                        if(!isFinishing()){
                            if (alt_Dialog!=null)
                            {
                                alt_Dialog.show();
                                Log.e("error", "7");
                            }

                        }

                    }
                }
        ) {

            // Identifies the device by pass key and device id only; no child or version data is
            // sent.
            @Override
            public byte[] getBody() throws AuthFailureError {

                Map<String, String> rawParameters = new HashMap<String, String>();

                rawParameters.put("PassKey", Util.PassKey);
                rawParameters.put("MobileIMEI", Util.MobileIMEI);
                Log.v("requestpar", String.valueOf(rawParameters.keySet()));
                return new JSONObject(rawParameters).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest,tag_json_obj);
    }
    /**
     * Rotates by the angle from getRotation. When a rotation happens, the input bitmap is recycled
     * and a new one is returned, so callers must use only the returned bitmap afterwards.
     */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) {

        int rotation = getRotation(context,selectedImage);

        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
            img.recycle();
            return rotatedImg;
        } else {
            return img;
        }
    }
    /**
     * Returns the orientation angle of the first row of the query below, or 0 when the query
     * returns no rows.
     */
    private static int getRotation(Context context, Uri selectedImage) {
        int rotation = 0;

        // Rows are sorted by DATE_ADDED newest first, so the angle read is that of the most
        // recently added image in external storage.
        Cursor cursor  = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.DATE_ADDED }, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
        if (cursor != null && cursor.getCount() != 0 && cursor.moveToNext()) {
            rotation = cursor.getInt(0);
        }

        cursor.close();

        return rotation;
    }
    /**
     * Reads the link data of the launching intent, usually from a notification, and routes to the
     * screen it names for the child it names. Any failure along the way, including a plain launch
     * with no data, ends in Dashboard through the catch blocks.
     */
    @SuppressLint("LongLogTag")
    private void initial_SetUp() {

        try {
            Intent intent = getIntent();
            String action = intent.getAction();

            Uri data = intent.getData();
            Uri uri;

            // On a plain launch getData() is null, so toString throws. uri then stays null, the
            // query below throws, and the outermost catch opens Dashboard.
            try {
                Log.e("Notification_par", ""+data.toString());
                String dataString=data.toString();
                // '&' is masked so the whole payload stays inside the "id" query parameter
                dataString = dataString.replace("&", "3C8");
                uri = Uri.parse(dataString);
                Log.e("Notification_par", ""+uri.toString());

            } catch (Exception e) {
                uri = intent.getData();
                e.printStackTrace();
            }

            // The id value holds space-separated parts: student id, message master id, page name
            // and an optional in-app URL. For example, "42 900 MessageDetails" gives student 42,
            // master id "900", page MessageDetails and an empty URL.
            String promoId = uri.getQueryParameter("id");
            Log.v("promoId", "" + promoId);

            try {
                // Fewer than three parts make an index below throw, which leads to the catch that
                // opens Dashboard. A missing fourth part only empties InAppURl.
                String[] arrOfStr = promoId.split(" ");

                String notifiedStudentId = arrOfStr[0];//StudentId
                Util.MobileMasteridNoti = arrOfStr[1];//MobileMessageMasterId
                Pagename = arrOfStr[2];//Page name
                InAppURl = "";
                try {
                    // Only this part has the masked ampersands put back, because it is the only
                    // part expected to contain a URL with its own query string.
                    InAppURl = arrOfStr[3];//In_App_Url
                    InAppURl=InAppURl.replace("3C8","&");
                } catch (Exception e)
                {
                    e.printStackTrace();
                    InAppURl="";
                }

                try{
                    // Matching compares the text of each stored StudentId without regard to case.
                    // The first match calls change_navParameter with that index. If nothing
                    // matches, no child is swapped and the Dashboard launch below applies.
                    for (int iterator = 0; iterator < StudentId1.length; iterator++) {
                        if (notifiedStudentId.equalsIgnoreCase(String.valueOf(StudentId1[iterator]))) {

                            change_navParameter(iterator);
                            break;

                        }
                    }
                } catch (Exception e)
                {
                    Log.v("promoId", "" + promoId);
                    Log.v("ActivityName", "" + Pagename +" , "+ notifiedStudentId);
                    // Runs the same search again when the first attempt threw, for example when
                    // StudentId1 was never filled. A second throw falls through to the outer
                    // catch.
                    for (int iterator = 0; iterator < StudentId1.length; iterator++) {
                        if (notifiedStudentId.equalsIgnoreCase(String.valueOf(StudentId1[iterator]))) {

                            change_navParameter(iterator);
                            break;

                        }
                    }
                }
                // change_navParameter calls finish() after starting its screen, so isFinishing()
                // is then true and this second launch of Dashboard is skipped.
                if (!isFinishing()) {
                    startActivity(new Intent(this, Dashboard.class));
                    finish();
                }
            } catch (Exception e)
            {
                startActivity(new Intent(this, Dashboard.class));
                finish();
            }

        } catch (Exception e) {
            startActivity(new Intent(this, Dashboard.class));
            finish();
        }

    }

    /**
     * Makes the child at array_pos the selected one by swapping its entries with slot 0 in every
     * parallel Util array, refreshing the selected-child scalars, resetting tab and scroll
     * positions, and opening the target screen. With array_pos 0 every swap leaves the arrays
     * unchanged.
     */
    @SuppressLint("LongLogTag")
    private void change_navParameter(int array_pos)
    {
        // An in-app URL that is non-null, non-empty and not the text "null" takes priority over
        // Pagename. Its screen gets the URL as an extra, and Pagename becomes the toolbar title.
        if(InAppURl!=null && !InAppURl.equalsIgnoreCase("null") && !InAppURl.isEmpty()){
            try {
                //swap the selected entry with the first one
                try{
                    // Swaps the images so that image order follows the name order. For example,
                    // array_pos 2 with names [A, B, C] ends as [C, B, A], and the images move the
                    // same way.
                    Bitmap tempBitmap = Util.uauserimages.get(array_pos);
                    Util.uauserimages.set(array_pos, Util.uauserimages.get(0));
                    Util.uauserimages.set(0, tempBitmap);
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.v("ArrayIndexOutOfBoundsException",e.getMessage());
                }
                String temp_usernames = "";
                temp_usernames = Util.names[array_pos];
                Util.names[array_pos] = Util.names[0];
                Util.names[0] = temp_usernames;

                String temp_users = "";
                temp_users = Util.usernameid[array_pos];
                Util.usernameid[array_pos] = Util.usernameid[0];
                Util.usernameid[0] = temp_users;

                String temp_numOfMessages = "";
                temp_numOfMessages = Util.UnreadMessageCount[array_pos];
                Util.UnreadMessageCount[array_pos] = Util.UnreadMessageCount[0];
                Util.UnreadMessageCount[0] = temp_numOfMessages;

                // The int round trip through a String keeps the value unchanged, so this is a
                // plain swap of the two slots.
                String temp_studentids = "";
                temp_studentids = String.valueOf(Util.studentid[array_pos]);
                Util.studentid[array_pos] = Util.studentid[0];
                Util.studentid[0] = Integer.parseInt(temp_studentids);

                String temp_mobilestudentmappingids = "";
                temp_mobilestudentmappingids = String.valueOf(Util.mobilestudentmappingid[array_pos]);
                Util.mobilestudentmappingid[array_pos] = Util.mobilestudentmappingid[0];
                Util.mobilestudentmappingid[0] = Integer.parseInt(temp_mobilestudentmappingids);

                String temp_studentlocids = "";
                temp_studentlocids = String.valueOf(Util.studentlocid[array_pos]);
                Util.studentlocid[array_pos] = Util.studentlocid[0];
                Util.studentlocid[0] = Integer.parseInt(temp_studentlocids);

                String temp_studentrefids = "";
                temp_studentrefids = String.valueOf(Util.studentrefid[array_pos]);
                Util.studentrefid[array_pos] = Util.studentrefid[0];
                Util.studentrefid[0] = Integer.parseInt(temp_studentrefids);

                String temp_studentfyears = "";
                temp_studentfyears = String.valueOf(Util.studentfyear[array_pos]);
                Util.studentfyear[array_pos] = Util.studentfyear[0];
                Util.studentfyear[0] = Integer.parseInt(temp_studentfyears);

                String temp_studentayears = "";
                temp_studentayears = String.valueOf(Util.studentayear[array_pos]);
                Util.studentayear[array_pos] = Util.studentayear[0];
                Util.studentayear[0] = Integer.parseInt(temp_studentayears);

                // These scalars are assigned here and again further down after the other swaps.
                // Both assignments read slot 0 after its swap, so they give the same values.
                Util.Location_id = Util.studentlocid[0];

                Util.Ref_id = Util.studentrefid[0];
                Util.Ayear = Util.studentayear[0];
                Util.Fyear = Util.studentfyear[0];

                String tempusertype = "";
                tempusertype = Util.UserType[array_pos];
                Util.UserType[array_pos] = Util.UserType[0];
                Util.UserType[0] = tempusertype;
                String usertypedetails = "";
                usertypedetails = Util.UserTypeName[array_pos];
                Util.UserTypeName[array_pos] = Util.UserTypeName[0];
                Util.UserTypeName[0] = usertypedetails;


                String temploginids = "";
                temploginids = String.valueOf(Util.loginid[array_pos]);
                Util.loginid[array_pos] = Util.loginid[0];
                Util.loginid[0] = temploginids;
                String tempIsPasswordChangedids = "";
                tempIsPasswordChangedids = String.valueOf(Util.IsPasswordChangedid[array_pos]);
                Util.IsPasswordChangedid[array_pos] = Util.IsPasswordChangedid[0];
                Util.IsPasswordChangedid[0] = tempIsPasswordChangedids;

                // Refreshes every selected-child scalar from slot 0, mirroring the selection in
                // ChildrenListThread, so later screens see the notified child.
                Util.login = Util.loginid[0];
                Util.ispasswordchange = Util.IsPasswordChangedid[0];
                Util.StudentName = Util.names[0];
                Util.unreadmessagecount = Util.UnreadMessageCount[0];
                Util.name = Util.names[0];
                Util.usernamestring = Util.usernameid[0];




                Log.v("studentnameis1", Util.StudentName);

                Util.StudentId = Util.studentid[0];

                Util.Location_id = Util.studentlocid[0];
                Util.Ref_id = Util.studentrefid[0];
                Util.Ayear = Util.studentayear[0];
                Util.Fyear = Util.studentfyear[0];



                if(Util.StudentName!=null)
                {
                    Util.UserFirstName=Util.StudentName.split("\\s+");
                    Log.v("user first name",String.valueOf(Util.UserFirstName[0]));
                }
                else
                {
                    Util.UserFirstName[0]= Util.StudentName;
                    Log.v("user first name",String.valueOf(Util.UserFirstName[0]));
                }


                Util.type=Util.UserType[0].trim();
                Util.typeName=Util.UserTypeName[0].trim();
                Util.UserTypeForID=Util.type;
                Util.selectedstudentid = String.valueOf(Util.Ref_id);
                Log.v("Util.selectedstudentid1",String.valueOf(Util.selectedstudentid));

                Log.v("Util.type1",String.valueOf(Util.type));

                // Resets the list position so the next screen starts at its first tab and top. The
                // message master id is cleared because this route does not use it.
                Util.selectedtabposition = 0;
                Util.selectedscrollposition = 0;
                Util.MobileMasteridNoti="";
                Intent i=new Intent(getApplicationContext(), InAppURLActivity.class);
                Log.e("URL_Name",""+InAppURl);
                i.putExtra("INAPPURL",""+InAppURl);
                Util.toolbarName=""+Pagename;
                startActivity(i);
                finish();

            } catch (Exception e)
            {
                // Any failure during the swap or launch sends the user to Dashboard instead, so a
                // notification always leads somewhere.
                e.printStackTrace();
                startActivity(new Intent(this, Dashboard.class));
                finish();
            }

        }
        else if(Pagename.equalsIgnoreCase("MessageDetails")){
            //swap the selected entry with the first one
            try{
                // MessageDetails branch: same swap and refresh as above, then it opens one message
                // by master id. Util.MobileMasteridNoti is left set here, unlike the other
                // branches.
                Bitmap tempBitmap = Util.uauserimages.get(array_pos);
                Util.uauserimages.set(array_pos, Util.uauserimages.get(0));
                Util.uauserimages.set(0, tempBitmap);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.v("ArrayIndexOutOfBoundsException",e.getMessage());
            }
            String temp_usernames = "";
            temp_usernames = Util.names[array_pos];
            Util.names[array_pos] = Util.names[0];
            Util.names[0] = temp_usernames;

            String temp_users = "";
            temp_users = Util.usernameid[array_pos];
            Util.usernameid[array_pos] = Util.usernameid[0];
            Util.usernameid[0] = temp_users;

            String temp_numOfMessages = "";
            temp_numOfMessages = Util.UnreadMessageCount[array_pos];
            Util.UnreadMessageCount[array_pos] = Util.UnreadMessageCount[0];
            Util.UnreadMessageCount[0] = temp_numOfMessages;

            String temp_studentids = "";
            temp_studentids = String.valueOf(Util.studentid[array_pos]);
            Util.studentid[array_pos] = Util.studentid[0];
            Util.studentid[0] = Integer.parseInt(temp_studentids);

            String temp_mobilestudentmappingids = "";
            temp_mobilestudentmappingids = String.valueOf(Util.mobilestudentmappingid[array_pos]);
            Util.mobilestudentmappingid[array_pos] = Util.mobilestudentmappingid[0];
            Util.mobilestudentmappingid[0] = Integer.parseInt(temp_mobilestudentmappingids);

            String temp_studentlocids = "";
            temp_studentlocids = String.valueOf(Util.studentlocid[array_pos]);
            Util.studentlocid[array_pos] = Util.studentlocid[0];
            Util.studentlocid[0] = Integer.parseInt(temp_studentlocids);

            String temp_studentrefids = "";
            temp_studentrefids = String.valueOf(Util.studentrefid[array_pos]);
            Util.studentrefid[array_pos] = Util.studentrefid[0];
            Util.studentrefid[0] = Integer.parseInt(temp_studentrefids);

            String temp_studentfyears = "";
            temp_studentfyears = String.valueOf(Util.studentfyear[array_pos]);
            Util.studentfyear[array_pos] = Util.studentfyear[0];
            Util.studentfyear[0] = Integer.parseInt(temp_studentfyears);

            String temp_studentayears = "";
            temp_studentayears = String.valueOf(Util.studentayear[array_pos]);
            Util.studentayear[array_pos] = Util.studentayear[0];
            Util.studentayear[0] = Integer.parseInt(temp_studentayears);

            Util.Location_id = Util.studentlocid[0];

            Util.Ref_id = Util.studentrefid[0];
            Util.Ayear = Util.studentayear[0];
            Util.Fyear = Util.studentfyear[0];

            String tempusertype = "";
            tempusertype = Util.UserType[array_pos];
            Util.UserType[array_pos] = Util.UserType[0];
            Util.UserType[0] = tempusertype;
            String usertypedetails = "";
            usertypedetails = Util.UserTypeName[array_pos];
            Util.UserTypeName[array_pos] = Util.UserTypeName[0];
            Util.UserTypeName[0] = usertypedetails;


            String temploginids = "";
            temploginids = String.valueOf(Util.loginid[array_pos]);
            Util.loginid[array_pos] = Util.loginid[0];
            Util.loginid[0] = temploginids;
            String tempIsPasswordChangedids = "";
            tempIsPasswordChangedids = String.valueOf(Util.IsPasswordChangedid[array_pos]);
            Util.IsPasswordChangedid[array_pos] = Util.IsPasswordChangedid[0];
            Util.IsPasswordChangedid[0] = tempIsPasswordChangedids;

            Util.login = Util.loginid[0];
            Util.ispasswordchange = Util.IsPasswordChangedid[0];
            Util.StudentName = Util.names[0];
            Util.unreadmessagecount = Util.UnreadMessageCount[0];
            Util.name = Util.names[0];
            Util.usernamestring = Util.usernameid[0];




            Log.v("studentnameis1", Util.StudentName);

            Util.StudentId = Util.studentid[0];

            Util.Location_id = Util.studentlocid[0];
            Util.Ref_id = Util.studentrefid[0];
            Util.Ayear = Util.studentayear[0];
            Util.Fyear = Util.studentfyear[0];



            if(Util.StudentName!=null)
            {
                Util.UserFirstName=Util.StudentName.split("\\s+");
                Log.v("user first name",String.valueOf(Util.UserFirstName[0]));
            }
            else
            {
                Util.UserFirstName[0]= Util.StudentName;
                Log.v("user first name",String.valueOf(Util.UserFirstName[0]));
            }


            Util.type=Util.UserType[0].trim();
            Util.typeName=Util.UserTypeName[0].trim();
            Util.UserTypeForID=Util.type;
            Util.selectedstudentid = String.valueOf(Util.Ref_id);
            Log.v("Util.selectedstudentid1",String.valueOf(Util.selectedstudentid));

            Log.v("Util.type1",String.valueOf(Util.type));

            Util.selectedtabposition = 0;
            Util.selectedscrollposition = 0;
            // The id must be a whole number, because Integer.valueOf throws otherwise. Leading
            // zeros are dropped, so "0900" becomes "900". The array passes that id followed by "1"
            // and "0", and the raw string is sent as a second extra.
            String entry = Integer.valueOf(Util.MobileMasteridNoti)+"";
            String[] firstData = { entry, "1","0" };

            Intent intent = new Intent(getApplicationContext(), MessageDetails.class);
            intent.putExtra("msgDetail",firstData);
            intent.putExtra("MobileMessageMasterIdArray",Util.MobileMasteridNoti);
            startActivity(intent);
            finish();

        }
        else if(Pagename.equalsIgnoreCase("DailyOrder") ){

            //swap the selected entry with the first one
            try{
                // DailyOrder branch: same swap and refresh, then it opens the daily-order screen
                // with no extras, and Util.MobileMasteridNoti is cleared.
                Bitmap tempBitmap = Util.uauserimages.get(array_pos);
                Util.uauserimages.set(array_pos, Util.uauserimages.get(0));
                Util.uauserimages.set(0, tempBitmap);
            } catch (ArrayIndexOutOfBoundsException e) {

                Log.v("ArrayIndexOutOfBoundsException",e.getMessage());
            }
            String temp_usernames = "";
            temp_usernames = Util.names[array_pos];
            Util.names[array_pos] = Util.names[0];
            Util.names[0] = temp_usernames;

            String temp_users = "";
            temp_users = Util.usernameid[array_pos];
            Util.usernameid[array_pos] = Util.usernameid[0];
            Util.usernameid[0] = temp_users;

            String temp_numOfMessages = "";
            temp_numOfMessages = Util.UnreadMessageCount[array_pos];
            Util.UnreadMessageCount[array_pos] = Util.UnreadMessageCount[0];
            Util.UnreadMessageCount[0] = temp_numOfMessages;

            String temp_studentids = "";
            temp_studentids = String.valueOf(Util.studentid[array_pos]);
            Util.studentid[array_pos] = Util.studentid[0];
            Util.studentid[0] = Integer.parseInt(temp_studentids);

            String temp_mobilestudentmappingids = "";
            temp_mobilestudentmappingids = String.valueOf(Util.mobilestudentmappingid[array_pos]);
            Util.mobilestudentmappingid[array_pos] = Util.mobilestudentmappingid[0];
            Util.mobilestudentmappingid[0] = Integer.parseInt(temp_mobilestudentmappingids);

            String temp_studentlocids = "";
            temp_studentlocids = String.valueOf(Util.studentlocid[array_pos]);
            Util.studentlocid[array_pos] = Util.studentlocid[0];
            Util.studentlocid[0] = Integer.parseInt(temp_studentlocids);

            String temp_studentrefids = "";
            temp_studentrefids = String.valueOf(Util.studentrefid[array_pos]);
            Util.studentrefid[array_pos] = Util.studentrefid[0];
            Util.studentrefid[0] = Integer.parseInt(temp_studentrefids);

            String temp_studentfyears = "";
            temp_studentfyears = String.valueOf(Util.studentfyear[array_pos]);
            Util.studentfyear[array_pos] = Util.studentfyear[0];
            Util.studentfyear[0] = Integer.parseInt(temp_studentfyears);

            String temp_studentayears = "";
            temp_studentayears = String.valueOf(Util.studentayear[array_pos]);
            Util.studentayear[array_pos] = Util.studentayear[0];
            Util.studentayear[0] = Integer.parseInt(temp_studentayears);

            Util.Location_id = Util.studentlocid[0];

            Util.Ref_id = Util.studentrefid[0];
            Util.Ayear = Util.studentayear[0];
            Util.Fyear = Util.studentfyear[0];

            String tempusertype = "";
            tempusertype = Util.UserType[array_pos];
            Util.UserType[array_pos] = Util.UserType[0];
            Util.UserType[0] = tempusertype;
            String usertypedetails = "";
            usertypedetails = Util.UserTypeName[array_pos];
            Util.UserTypeName[array_pos] = Util.UserTypeName[0];
            Util.UserTypeName[0] = usertypedetails;


            String temploginids = "";
            temploginids = String.valueOf(Util.loginid[array_pos]);
            Util.loginid[array_pos] = Util.loginid[0];
            Util.loginid[0] = temploginids;
            String tempIsPasswordChangedids = "";
            tempIsPasswordChangedids = String.valueOf(Util.IsPasswordChangedid[array_pos]);
            Util.IsPasswordChangedid[array_pos] = Util.IsPasswordChangedid[0];
            Util.IsPasswordChangedid[0] = tempIsPasswordChangedids;

            Util.login = Util.loginid[0];
            Util.ispasswordchange = Util.IsPasswordChangedid[0];
            Util.StudentName = Util.names[0];
            Util.unreadmessagecount = Util.UnreadMessageCount[0];
            Util.name = Util.names[0];
            Util.usernamestring = Util.usernameid[0];




            Log.v("studentnameis1", Util.StudentName);

            Util.StudentId = Util.studentid[0];

            Util.Location_id = Util.studentlocid[0];
            Util.Ref_id = Util.studentrefid[0];
            Util.Ayear = Util.studentayear[0];
            Util.Fyear = Util.studentfyear[0];



            if(Util.StudentName!=null)
            {
                Util.UserFirstName=Util.StudentName.split("\\s+");
                Log.v("user first name",String.valueOf(Util.UserFirstName[0]));
            }
            else
            {
                Util.UserFirstName[0]= Util.StudentName;
                Log.v("user first name",String.valueOf(Util.UserFirstName[0]));
            }


            Util.type=Util.UserType[0].trim();
            Util.typeName=Util.UserTypeName[0].trim();
            Util.UserTypeForID=Util.type;
            Util.selectedstudentid = String.valueOf(Util.Ref_id);
            Log.v("Util.selectedstudentid1",String.valueOf(Util.selectedstudentid));

            Log.v("Util.type1",String.valueOf(Util.type));

            Util.selectedtabposition = 0;
            Util.selectedscrollposition = 0;
            Util.MobileMasteridNoti="";
            Intent intent = new Intent(getApplicationContext(), DailyOrder.class);
            startActivity(intent);
            finish();


        }
        else if(Pagename.equalsIgnoreCase("DailyOrderForStaff") ){

            //swap the selected entry with the first one
            try{
                // DailyOrderForStaff branch: same as the DailyOrder branch except for the target
                // screen.
                Bitmap tempBitmap = Util.uauserimages.get(array_pos);
                Util.uauserimages.set(array_pos, Util.uauserimages.get(0));
                Util.uauserimages.set(0, tempBitmap);
            } catch (ArrayIndexOutOfBoundsException e) {

                Log.v("ArrayIndexOutOfBoundsException",e.getMessage());
            }
            String temp_usernames = "";
            temp_usernames = Util.names[array_pos];
            Util.names[array_pos] = Util.names[0];
            Util.names[0] = temp_usernames;

            String temp_users = "";
            temp_users = Util.usernameid[array_pos];
            Util.usernameid[array_pos] = Util.usernameid[0];
            Util.usernameid[0] = temp_users;

            String temp_numOfMessages = "";
            temp_numOfMessages = Util.UnreadMessageCount[array_pos];
            Util.UnreadMessageCount[array_pos] = Util.UnreadMessageCount[0];
            Util.UnreadMessageCount[0] = temp_numOfMessages;

            String temp_studentids = "";
            temp_studentids = String.valueOf(Util.studentid[array_pos]);
            Util.studentid[array_pos] = Util.studentid[0];
            Util.studentid[0] = Integer.parseInt(temp_studentids);

            String temp_mobilestudentmappingids = "";
            temp_mobilestudentmappingids = String.valueOf(Util.mobilestudentmappingid[array_pos]);
            Util.mobilestudentmappingid[array_pos] = Util.mobilestudentmappingid[0];
            Util.mobilestudentmappingid[0] = Integer.parseInt(temp_mobilestudentmappingids);

            String temp_studentlocids = "";
            temp_studentlocids = String.valueOf(Util.studentlocid[array_pos]);
            Util.studentlocid[array_pos] = Util.studentlocid[0];
            Util.studentlocid[0] = Integer.parseInt(temp_studentlocids);

            String temp_studentrefids = "";
            temp_studentrefids = String.valueOf(Util.studentrefid[array_pos]);
            Util.studentrefid[array_pos] = Util.studentrefid[0];
            Util.studentrefid[0] = Integer.parseInt(temp_studentrefids);

            String temp_studentfyears = "";
            temp_studentfyears = String.valueOf(Util.studentfyear[array_pos]);
            Util.studentfyear[array_pos] = Util.studentfyear[0];
            Util.studentfyear[0] = Integer.parseInt(temp_studentfyears);

            String temp_studentayears = "";
            temp_studentayears = String.valueOf(Util.studentayear[array_pos]);
            Util.studentayear[array_pos] = Util.studentayear[0];
            Util.studentayear[0] = Integer.parseInt(temp_studentayears);

            Util.Location_id = Util.studentlocid[0];

            Util.Ref_id = Util.studentrefid[0];
            Util.Ayear = Util.studentayear[0];
            Util.Fyear = Util.studentfyear[0];

            String tempusertype = "";
            tempusertype = Util.UserType[array_pos];
            Util.UserType[array_pos] = Util.UserType[0];
            Util.UserType[0] = tempusertype;
            String usertypedetails = "";
            usertypedetails = Util.UserTypeName[array_pos];
            Util.UserTypeName[array_pos] = Util.UserTypeName[0];
            Util.UserTypeName[0] = usertypedetails;


            String temploginids = "";
            temploginids = String.valueOf(Util.loginid[array_pos]);
            Util.loginid[array_pos] = Util.loginid[0];
            Util.loginid[0] = temploginids;
            String tempIsPasswordChangedids = "";
            tempIsPasswordChangedids = String.valueOf(Util.IsPasswordChangedid[array_pos]);
            Util.IsPasswordChangedid[array_pos] = Util.IsPasswordChangedid[0];
            Util.IsPasswordChangedid[0] = tempIsPasswordChangedids;

            Util.login = Util.loginid[0];
            Util.ispasswordchange = Util.IsPasswordChangedid[0];
            Util.StudentName = Util.names[0];
            Util.unreadmessagecount = Util.UnreadMessageCount[0];
            Util.name = Util.names[0];
            Util.usernamestring = Util.usernameid[0];




            Log.v("studentnameis1", Util.StudentName);

            Util.StudentId = Util.studentid[0];

            Util.Location_id = Util.studentlocid[0];
            Util.Ref_id = Util.studentrefid[0];
            Util.Ayear = Util.studentayear[0];
            Util.Fyear = Util.studentfyear[0];



            if(Util.StudentName!=null)
            {
                Util.UserFirstName=Util.StudentName.split("\\s+");
                Log.v("user first name",String.valueOf(Util.UserFirstName[0]));
            }
            else
            {
                Util.UserFirstName[0]= Util.StudentName;
                Log.v("user first name",String.valueOf(Util.UserFirstName[0]));
            }


            Util.type=Util.UserType[0].trim();
            Util.typeName=Util.UserTypeName[0].trim();
            Util.UserTypeForID=Util.type;
            Util.selectedstudentid = String.valueOf(Util.Ref_id);
            Log.v("Util.selectedstudentid1",String.valueOf(Util.selectedstudentid));

            Log.v("Util.type1",String.valueOf(Util.type));

            Util.selectedtabposition = 0;
            Util.selectedscrollposition = 0;
            Util.MobileMasteridNoti="";
            Intent intent = new Intent(getApplicationContext(), DailyOrderForStaff.class);
            startActivity(intent);
            finish();


        }
        else{
            // Any other page name opens Dashboard without swapping, so the first child from the
            // server response stays selected.
            startActivity(new Intent(this, Dashboard.class));
            finish();
        }

    }

    /**
     * Turns a message time into short relative text by comparing calendar fields, not elapsed
     * milliseconds. The year is compared first, then the day of the year, then the hour, then the
     * minute. A parse failure returns the initial " just now", leading space included.
     */
    public String findDifferenceInTime(String dateString)
    {
        String timeDifference=" just now";
        // Expects text in the form MM-dd-yyyy HH:mm:ss a. The same pattern is used in
        // timeStampForOlderMessages, so both methods accept the same input.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss a");

        try {
            Date date = sdf.parse(dateString);
            Calendar calmsgtime = Calendar.getInstance();
            calmsgtime.setTime(date);
            Log.v("datetime",""+date);

            // Get Current Date Time
            Calendar calcurrenttime = Calendar.getInstance();
            calcurrenttime.setTimeInMillis(System.currentTimeMillis());

            // calculate past OR future year
            int diffInYear = calcurrenttime.get(Calendar.YEAR) - calmsgtime.get(Calendar.YEAR);
            Log.v("yearsBetween",""+diffInYear);

            // Any earlier calendar year gives the absolute stamp, even when the message is only
            // minutes old across a year boundary. A later year gives a negative difference and
            // falls through to the day comparison.
            if (diffInYear > 0)
            {
                timeDifference=timeStampForOlderMessages(dateString);
            }
            else {
                int curDay = calcurrenttime.get(Calendar.DAY_OF_YEAR);
                Log.v("curDay",""+curDay);
                int day = calmsgtime.get(Calendar.DAY_OF_YEAR);
                Log.v("day",""+day);
                int daysbetween =  curDay - day;
                Log.v("daysbetween",""+daysbetween);
                // Example: day 100 now and day 97 for the message gives "3 days ago". A gap of 30
                // or more switches to the absolute stamp. Zero or a negative gap drops to the hour
                // comparison.
                if(daysbetween == 1)
                {
                    timeDifference= daysbetween + " day ago";
                }
                else if((daysbetween > 0) && daysbetween < 30)
                {
                    timeDifference = daysbetween + " days ago";
                }
                else if(daysbetween >= 30) {
                    timeDifference=timeStampForOlderMessages(dateString);
                }
                else {
                    // Reached for the same day of the year, or a later one. Hours are compared by
                    // calendar field, so 11:50 against 14:05 gives 14 - 11 = 3, shown as "3 hours
                    // ago", although only 2 h 15 min have passed.
                    int currentHour = calcurrenttime.get(Calendar.HOUR_OF_DAY);
                    Log.v("currentHour",""+currentHour);
                    Log.d("LastMessageTime", dateString);
                    Date date1 = sdf.parse(dateString);
                    SimpleDateFormat df = new SimpleDateFormat("HH");
                    String dateText = df.format(date1);
                    // Formatting the parsed date as HH gives the same hour of day as the message
                    // calendar, so this value is the message's 0 to 23 hour.
                    int calHour = Integer.parseInt(dateText);
                    Log.v("calHour",""+calHour);
                    int diffHour = currentHour - calHour;
                    Log.v("diffHour",""+diffHour);
                    if (diffHour == 1)
                    {
                        timeDifference= diffHour + " hour ago";
                    }
                    else if((diffHour > 0) && diffHour != 1)
                    {
                        timeDifference = diffHour + " hours ago";
                    }else {
                        // Compares only the minute fields within the same hour. For example, 14:02
                        // against 14:05 gives "3 minutes ago". Zero or a negative value gives "
                        // just now".
                        int diffmin = calcurrenttime.get(Calendar.MINUTE) - calmsgtime.get(Calendar.MINUTE);
                        Log.v("diffMin",""+diffmin);
                        if(diffmin == 1)
                        {
                            timeDifference= diffmin + " minute ago";
                        }
                        else if((diffmin > 0) && diffmin != 1)
                        {
                            timeDifference = diffmin + " minutes ago";
                        }
                        else
                        {
                            timeDifference = " just now";
                        }
                    }
                }
            }
        }
        catch (ParseException e) {

            // Format of the date defined in the input String
            e.printStackTrace();
        }
        return timeDifference;
    }
    /**
     * Rewrites a month-first time into "at " followed by a day-first date and a 12-hour clock time
     * with AM/PM. If parsing fails, both parts stay empty and the result is "at" followed by two
     * spaces.
     */
    public String timeStampForOlderMessages(String offlineTime) {
        System.out.println("inside timestamp for older messages");

        String date_new = "";
        String time_new = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "MM-dd-yyyy HH:mm:ss a");
            // Output patterns: day/month/year for the date and hours:minutes with the AM/PM marker
            // for the time.
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
            Date date = sdf.parse(offlineTime);
            date_new = sdf1.format(date);

            SimpleDateFormat sdf2 = new SimpleDateFormat(
                    "hh:mm a");
            time_new = sdf2.format(date);
            Log.v("timestamp older m", "at " + date_new + " " + time_new);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return "at " + date_new + " " + time_new;
    }
    // Check whether the device IMEI is registered
    private void ifRegistered()
    {

        // Sends the device and app details to the registration check and stores the reply in the
        // fields and in Util. Unlike ifRegistered1, it does not start the welcome thread, so it
        // takes no navigation step of its own.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL+"/MobileDetails/CheckIMEIRegisteredOrNot",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        String string = response;
                        // Same unwrapping as the other endpoints. The literal "No children" only
                        // shows a toast.
                        string = string.substring(1, string.length() -1);

                        if(string.toString().equalsIgnoreCase("No children")){
                            Toast.makeText(getApplicationContext(), "No children", Toast.LENGTH_LONG).show();
                        }else{
                            String string2 = string.toString().replaceAll("\\\\", "");
                            try {

                                JSONArray json = new JSONArray(string2.toString());
                                Log.v("Size of Json Array" , "" + json.length());

                                // Each row overwrites the same fields, so with several rows the
                                // values of the last row are kept. Util.IsUpdate and
                                // Util.UpdateMessage are updated per row inside the loop.
                                for(int i = 0; i < json.length(); i++) {

                                    JSONObject obj = json.getJSONObject(i);
                                    PassKey=obj.getString("PassKey");
                                    isVerified = obj.getBoolean("IsVerified");
                                    VerifiedOn = obj.getString("VerifiedOn");
                                    OTP = obj.getString("OTP");
                                    StudentId = obj.getString("StudentId");
                                    IsUpdate = obj.getString("IsUpdate");
                                    UpdateMessage = obj.getString("UpdateMessage");
                                    IsNotificationIDUpdate = obj.getString("IsNotificationIDUpdate");
                                    Util.IsUpdate=IsUpdate;
                                    Util.UpdateMessage=UpdateMessage;

                                }
                                Log.v("status in splash", String.valueOf(isVerified));
                                // Copies the final values into Util, where the request bodies, the
                                // OTP dialog and ChildrenListThread read them.
                                Util.PassKey = PassKey;
                                Util.verified = isVerified;
                                Util.OTP = OTP;
                                Util.SId = StudentId;
                                Util.VerifiedOn = VerifiedOn;


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        alt_Dialog = new AlertDialog.Builder(SplashScreenActivity.this).create();
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setCancelable(false);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(Dialog.BUTTON_NEGATIVE,
                                "Close", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        System.exit(0);
                                    }
                                });
                        alt_Dialog.setButton(Dialog.BUTTON_POSITIVE,
                                "Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent in = new Intent(SplashScreenActivity.this, SplashScreenActivity.class);
                                        startActivity(in);
                                        finish();

                                    }
                                });
                        if(!isFinishing()){
                            alt_Dialog.show();
                            Log.e("error", "1");
                        }

                    }
                }
        ) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                // Both MobVersion and AppVersion carry the app's versionName, and MobOSVersion
                // carries the OS release string. IP is Util.IPaddress, which only NetwordDetect
                // assigns, and the "MobileSDKVerion" key is sent exactly as written.
                Map<String, String> rawParameters = new HashMap<String, String>();
                rawParameters.put("MobileIMEI", Util.MobileIMEI);
                rawParameters.put("ApplicationType", "ANDROID");
                rawParameters.put("MobVersion", currentVersion);
                rawParameters.put("MobOSVersion", osversion);
                rawParameters.put("AppVersion", currentVersion);
                rawParameters.put("NetworkType", Util.NetworkType);
                rawParameters.put("IP", Util.IPaddress);
                rawParameters.put("MobileSDKVerion", sdkversion);
                rawParameters.put("Command", "CheckIMEIAndUpdateDetails");
                Log.v("requestpar", String.valueOf(rawParameters));
                return new JSONObject(rawParameters).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest,tag_json_obj);
    }

    /**
     * Same request and parsing as ifRegistered, but after storing the reply it starts the welcome
     * thread, which chooses the next screen. This is the method start() calls.
     */
    private void ifRegistered1()
    {

        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL+"/MobileDetails/CheckIMEIRegisteredOrNot",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        String string = response;
                        // Same unwrapping as the other endpoints. The literal "No children" only
                        // shows a toast, and the welcome thread is not started.
                        string = string.substring(1, string.length() -1);

                        if(string.toString().equalsIgnoreCase("No children")){
                            Toast.makeText(getApplicationContext(), "No children", Toast.LENGTH_LONG).show();
                        }else{
                            String string2 = string.toString().replaceAll("\\\\", "");
                            try {

                                JSONArray json = new JSONArray(string2.toString());
                                Log.v("Size of Json Array" , "" + json.length());

                                // Each row overwrites the same fields, so the last row decides
                                // PassKey, verification state and the flags below.
                                for(int i = 0; i < json.length(); i++) {

                                    JSONObject obj = json.getJSONObject(i);
                                    PassKey=obj.getString("PassKey");
                                    isVerified = obj.getBoolean("IsVerified");
                                    VerifiedOn = obj.getString("VerifiedOn");
                                    OTP = obj.getString("OTP");
                                    StudentId = obj.getString("StudentId");
                                    IsUpdate = obj.getString("IsUpdate");
                                    UpdateMessage = obj.getString("UpdateMessage");
                                    IsNotificationIDUpdate = obj.getString("IsNotificationIDUpdate");
                                    Util.IsUpdate=IsUpdate;
                                    Util.UpdateMessage=UpdateMessage;

                                }
                                Log.v("status in splash", String.valueOf(isVerified));
                                // The Util copies must be in place before the welcome thread runs,
                                // because its checks and the later requests read them.
                                Util.PassKey = PassKey;
                                Util.verified = isVerified;
                                Util.OTP = OTP;
                                Util.SId = StudentId;
                                Util.VerifiedOn = VerifiedOn;


                                try {
                                    // Without a connection, the dialog built in onCreate is reused
                                    // with a new message, so its OK button exits the process.
                                    if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {


                                        // The decision runs on a background thread after a short
                                        // pause. Dialogs are posted to the UI thread with
                                        // runOnUiThread or showNoConnectionDialog, while activity
                                        // starts and queued requests are made directly from this
                                        // thread.
                                        welcomeThread = new Thread() {
                                            int wait = 0;

                                            @Override
                                            public void run() {
                                                try {
                                                    super.run();
                                                    // Sleeps five times for 100 ms, about 500 ms in
                                                    // total. The decision sits in the finally block, so
                                                    // it still runs if the sleep is interrupted.
                                                    while (wait < 500) {
                                                        sleep(100);
                                                        Log.e("waiting", "same");
                                                        wait += 100;
                                                    }
                                                } catch (Exception e) {
                                                    System.out.println("EXc=" + e);
                                                } finally {
                                                    try {
                                                        Log.v("Temp", "" + Util.PassKey.length());
                                                        // The text "null" means the server has no pass key
                                                        // for this device, so the user goes to Register.
                                                        if (!PassKey.equalsIgnoreCase("null")) {

                                                            // A pass key of "no", which is also the default when
                                                            // no row arrived, shows the Close/Retry error dialog
                                                            // instead of continuing.
                                                            if (!PassKey.equalsIgnoreCase("no")) {
                                                                // A verified device continues to the children list.
                                                                // An unverified one sets Util.flag to 1 and goes to
                                                                // Register.
                                                                if (isVerified == true) {

                                                                    // Both SDK branches read the push token and then
                                                                    // load the children only when the network is still
                                                                    // up. A missing token does not block loading,
                                                                    // because ChildrenListThread handles it later.
                                                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                                                                        connectivityState = checkInternet.isConnected(connectivityManager);
                                                                        if (connectivityState) {
                                                                            try {
                                                                                Util.RegistrationId = Pushwoosh.getInstance().getPushToken();
                                                                                Log.e("regid20000", "" + Util.RegistrationId);
                                                                                ChildrenListThread();

                                                                            } catch (Exception e) {
                                                                                ChildrenListThread();
                                                                            }
                                                                        } else {
                                                                            showNoConnectionDialog();
                                                                        }
                                                                    } else {
                                                                        // A NullPointerException from the token read is
                                                                        // caught below, and the same connectivity check then
                                                                        // decides between the no-connection dialog and
                                                                        // loading the children.
                                                                        try {
                                                                            Util.RegistrationId = Pushwoosh.getInstance().getPushToken();
                                                                            Log.e("regid", "" + Util.RegistrationId);
                                                                            connectivityState = checkInternet.isConnected(connectivityManager);
                                                                            if (!connectivityState) {
                                                                                showNoConnectionDialog();

                                                                                Log.e("pooshwoosherr3", "same");

                                                                            } else {
                                                                                ChildrenListThread();

                                                                            }
                                                                        } catch (NullPointerException e) {

                                                                            connectivityState = checkInternet.isConnected(connectivityManager);
                                                                            if (!connectivityState) {
                                                                                showNoConnectionDialog();

                                                                                Log.e("pooshwoosherr3", "same");
                                                                            } else {
                                                                                ChildrenListThread();

                                                                            }
                                                                            Log.v("incatchexception", e.toString());
                                                                        }

                                                                    }

                                                                } else {
                                                                    // Util.flag is set to 1 before Register opens. This
                                                                    // is the only place in this activity that sets it.
                                                                    Util.flag = 1;
                                                                    startActivity(new Intent(SplashScreenActivity.this, Register.class));
                                                                    finish();
                                                                }


                                                            } else {
                                                                // Dialog building must run on the UI thread, so this
                                                                // branch is posted there from the background thread.
                                                                runOnUiThread(new Runnable() {
                                                                    public void run() {
                                                                        alt_Dialog = new AlertDialog.Builder(SplashScreenActivity.this).create();
                                                                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                                                                        alt_Dialog.setCancelable(false);
                                                                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                                                                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                                                                        alt_Dialog.setButton(Dialog.BUTTON_NEGATIVE,
                                                                                "Close", new DialogInterface.OnClickListener() {
                                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                                        System.exit(0);
                                                                                    }
                                                                                });
                                                                        alt_Dialog.setButton(Dialog.BUTTON_POSITIVE,
                                                                                "Retry", new DialogInterface.OnClickListener() {
                                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                                        Intent in = new Intent(SplashScreenActivity.this, SplashScreenActivity.class);
                                                                                        startActivity(in);
                                                                                        finish();

                                                                                    }
                                                                                });
                                                                        if(!isFinishing()){
                                                                            alt_Dialog.show();
                                                                            Log.e("error", "2");
                                                                        }

                                                                        Log.e("pooshwoosherr1", "same");
                                                                    }
                                                                });

                                                            }

                                                        } else {
                                                            // Register opens without setting Util.flag, unlike
                                                            // the unverified case above.
                                                            startActivity(new Intent(SplashScreenActivity.this, Register.class));
                                                            finish();
                                                        }

                                                    } catch (Exception e) {
                                                        Log.v("Exception", e + "");
                                                    }


                                                }

                                            }
                                        };
                                        welcomeThread.start();

                                    } else {

                                        alt_Dialog.setMessage("The Internet connection is currently not available..");
                                        if(!isFinishing()){
                                            alt_Dialog.show();
                                        }

                                    }


                                } catch (Exception ex) {
                                    // Reached when the connection check or thread start throws.
                                    // The onCreate dialog is shown with whatever message it last
                                    // had.
                                    if(!isFinishing()){
                                        alt_Dialog.show();
                                    }
                                    System.out.println("The Internet connection is currently not available..");

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        alt_Dialog = new AlertDialog.Builder(SplashScreenActivity.this).create();
                        // Uses the splash-specific error text as the message, while the other
                        // requests use the general one.
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setCancelable(false);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        alt_Dialog.setMessage(Util.ErrorMessageDialogForSplashScreen);
                        alt_Dialog.setButton(Dialog.BUTTON_NEGATIVE,
                                "Close", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        System.exit(0);
                                    }
                                });
                        alt_Dialog.setButton(Dialog.BUTTON_POSITIVE,
                                "Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent in = new Intent(SplashScreenActivity.this, SplashScreenActivity.class);
                                        startActivity(in);
                                        finish();

                                    }
                                });
                        if(!isFinishing()){
                            alt_Dialog.show();
                            Log.e("error", "3");
                        }

                    }
                }
        ) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                // Same fields as the body in ifRegistered, read when Volley builds the request.
                Map<String, String> rawParameters = new HashMap<String, String>();
                rawParameters.put("MobileIMEI", Util.MobileIMEI);
                rawParameters.put("ApplicationType", "ANDROID");
                rawParameters.put("MobVersion", currentVersion);
                rawParameters.put("MobOSVersion", osversion);
                rawParameters.put("AppVersion", currentVersion);
                rawParameters.put("NetworkType", Util.NetworkType);
                rawParameters.put("IP", Util.IPaddress);
                rawParameters.put("MobileSDKVerion", sdkversion);
                rawParameters.put("Command", "CheckIMEIAndUpdateDetails");
                Log.v("requestpar", String.valueOf(rawParameters));
                return new JSONObject(rawParameters).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest,tag_json_obj);
    }

    /**
     * Can be called from the welcome thread, so showing the dialog is posted to the UI thread. It
     * reuses the current alt_Dialog with only its message replaced.
     */
    private void showNoConnectionDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                alt_Dialog.setMessage("The Internet connection is currently not available..");
                if(!isFinishing()){
                    alt_Dialog.show();
                }
            }
        });
    }

    /**
     * Shows a non-cancelable code-entry dialog. Close goes to Dashboard without verifying, Cancel
     * deletes the registered student on the server, and Submit compares the entered text with
     * Util.OTP. Nothing is shown while the activity is finishing.
     */
    private void verificationCode(){
        if (!isFinishing()) {
            dialog = new Dialog(SplashScreenActivity.this);
            dialog.setContentView(R.layout.enter_number);
            dialog.setCancelable(false);
            dialog.show();


            // set the custom dialog components (EditText,Buttons)
            TextView tvtitle = (TextView) dialog.findViewById(R.id.titledialog);
            tvtitle.setText("Enter Verification code");

            // The title font is loaded from the app's assets every time the dialog opens.
            Typeface typeface1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf");

            tvtitle.setTypeface(typeface1);

            final EditText edtPasskey = (EditText) dialog.findViewById(R.id.edtVerificationCode);

            Button btnsubmit = (Button) dialog.findViewById(R.id.btnSubmit);

            Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);


            ImageView btnclose = (ImageView) dialog.findViewById(R.id.btnCancelDetailsDialog);


            // Closing skips verification entirely. Dashboard opens, and the server still sees the
            // device as unverified.
            btnclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    startActivity(new Intent(SplashScreenActivity.this, Dashboard.class));
                    finish();
                }
            });

            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the entered text is trimmed, and the comparison is exact and
                    // case-sensitive. For example, " 1234 " matches an OTP of "1234", but "abcd"
                    // does not match "ABCD". A match calls isVerified.
                    if (edtPasskey.getText().toString().trim().length() == 0) {
                        Toast toast = Toast.makeText(getApplicationContext(),
                                "Please Enter Verification Code", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (edtPasskey.getText().toString().trim().equals(Util.OTP)) {
                        isVerified();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(),
                                "Verification code does not match", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
            // The dialog is dismissed before the request, so the user sees only the toast and then
            // Dashboard once the reply arrives.
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // delete the registered student on the server
                    DeleteStudentThread();
                }
            });
        }
    }

    /**
     * Asks the server to remove the student registration for this device, pass key and Util.SId.
     * Whatever the ack says, a parsed reply ends in Dashboard, and only the toast text differs.
     */
    private void DeleteStudentThread()
    {

        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL+"/Student/DeleteRegisterStudent",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d(TAG, response.toString());
                        String string = response;
                        // Same unwrapping as the other endpoints. The literal "No children" only
                        // shows a toast and does not navigate.
                        string = string.substring(1, string.length() -1);

                        if(string.toString().equalsIgnoreCase("No children")){
                            Toast.makeText(getApplicationContext(), "No children", Toast.LENGTH_LONG).show();
                        }else{
                            String string2 = string.toString().replaceAll("\\\\", "");
                            Log.v("Response", string2);
                            try {


                                JSONArray json = new JSONArray(string2.toString());
                                Log.v("Size of Json Array" , "" + json.length());

                                for(int i = 0; i < json.length(); i++) {

                                    JSONObject obj = json.getJSONObject(i);
                                    status=(obj.getString("ack")).toString();

                                }

                                // The ack of the last row decides which toast appears.
                                if(status.equals("true"))
                                {
                                    Toast.makeText(getApplicationContext(), "User deleted.", Toast.LENGTH_LONG).show();

                                }
                                else
                                {
                                    Toast.makeText(getApplicationContext(), "User not deleted.", Toast.LENGTH_LONG).show();

                                }

                                //send user to dashboard
                                startActivity(new Intent(SplashScreenActivity.this, Dashboard.class));
                                // Navigation happens after either toast, so a failed delete still
                                // leaves this screen.
                                finish();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        alt_Dialog = new AlertDialog.Builder(SplashScreenActivity.this).create();
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setCancelable(false);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(Dialog.BUTTON_NEGATIVE,
                                "Close", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        System.exit(0);
                                    }
                                });
                        alt_Dialog.setButton(Dialog.BUTTON_POSITIVE,
                                "Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent in = new Intent(SplashScreenActivity.this, SplashScreenActivity.class);
                                        startActivity(in);
                                        finish();

                                    }
                                });
                        if(!isFinishing()){
                            alt_Dialog.show();
                            Log.e("error", "4");
                        }

                    }
                }
        ) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                // Sends the same three fields as isVerified, with the student id as text.
                Map<String, String> rawParameters = new HashMap<String, String>();
                rawParameters.put("MobileIMEI", Util.MobileIMEI);
                rawParameters.put("PassKey", Util.PassKey);
                rawParameters.put("StudentId",  String.valueOf(Util.SId));
                Log.v("requestpar", String.valueOf(rawParameters.keySet()));

                return new JSONObject(rawParameters).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest,tag_json_obj);

    }
    /**
     * Confirms the OTP with the server. On ack "true" it clears the cached images, closes the code
     * dialog and restarts this activity, so the whole sequence runs again with the device now
     * verified.
     */
    private void isVerified()
    {

        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL+"/MobileDetails/VerifiedSuccessfully",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d(TAG, response.toString());
                        String string = response;
                        string = string.substring(1, string.length() -1);

                        if(string.toString().equalsIgnoreCase("No children")){
                            Toast.makeText(getApplicationContext(), "No children", Toast.LENGTH_LONG).show();
                        }else{
                            String string2 = string.toString().replaceAll("\\\\", "");
                            Log.v("isverifiedResponse", string2);
                            try {

                                JSONArray json = new JSONArray(string2.toString());
                                Log.v("Size of Json Array" , "" + json.length());

                                for(int i = 0; i < json.length(); i++) {

                                    JSONObject obj = json.getJSONObject(i);
                                    status=(obj.getString("ack")).toString();

                                }

                                // The image lists are cleared before the restart so that the next
                                // children download does not append to images from this session.
                                if(status.equals("true"))
                                {
                                    Util.uauserimages.clear();
                                    Util.arrayimage.clear();
                                    Util.arrayimagenew.clear();
                                    Util.arrayimagenew1.clear();
                                    Util.bitmap=null;
                                    Toast.makeText(getApplicationContext(), "You have been successfully registered", Toast.LENGTH_LONG).show();

                                    // The dialog is dismissed only if it is still showing and the
                                    // activity is not finishing.
                                    if (dialog.isShowing() && !isFinishing()) {
                                        dialog.dismiss();
                                    }

                                    // The numOfChildren extra of 1 goes with the restart intent.
                                    // The new instance starts again from onCreate.
                                    Intent intent = new Intent(SplashScreenActivity.this, SplashScreenActivity.class);
                                    intent.putExtra("numOfChildren", 1);
                                    startActivity(intent);
                                    finish();
                                }
                                else
                                {
                                    // On failure the code dialog stays open, so the user can
                                    // submit again or cancel.
                                    Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_LONG).show();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        alt_Dialog = new AlertDialog.Builder(SplashScreenActivity.this).create();
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setCancelable(false);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(Dialog.BUTTON_NEGATIVE,
                                "Close", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        System.exit(0);
                                    }
                                });
                        alt_Dialog.setButton(Dialog.BUTTON_POSITIVE,
                                "Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent in = new Intent(SplashScreenActivity.this, SplashScreenActivity.class);
                                        startActivity(in);
                                        finish();

                                    }
                                });
                        if(!isFinishing()){
                            alt_Dialog.show();
                            Log.e("error", "5");
                        }

                    }
                }
        ) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                Map<String, String> rawParameters = new HashMap<String, String>();
                rawParameters.put("MobileIMEI", Util.MobileIMEI);
                rawParameters.put("PassKey", Util.PassKey);
                rawParameters.put("StudentId",  String.valueOf(Util.SId));
                Log.v("requestpar", String.valueOf(rawParameters.keySet()));

                return new JSONObject(rawParameters).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest,tag_json_obj);

    }

    /**
     * Checks every network the system reports, Wi-Fi and mobile. When both are connected, the
     * mobile address assigned last overwrites the Wi-Fi one in Util.IPaddress.
     */
    private void NetwordDetect() {
        boolean wifiConnected = false;
        boolean mobileConnected = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        for (NetworkInfo networkInfo : networkInfos) {
            // Type names are compared without regard to case, so "WIFI" and "wifi" both match.
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI") && networkInfo.isConnected())
                wifiConnected = true;
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE") && networkInfo.isConnected())
                mobileConnected = true;
        }
        if (wifiConnected) {
            IPaddress = GetDeviceipWiFiData();
            Util.IPaddress = IPaddress;
        }
        if (mobileConnected) {
            IPaddress = GetDeviceipMobileData();
            Util.IPaddress = IPaddress;
        }
    }

    /**
     * Returns the first non-loopback address found, in the order the interfaces and their
     * addresses are listed. It returns null when there is none or when the listing throws.
     */
    public String GetDeviceipMobileData() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress inetAddress = addresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return Formatter.formatIpAddress(inetAddress.hashCode());
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("Current IP", ex.toString());
        }
        return null;
    }

    /**
     * WifiInfo gives the address as an int, and formatIpAddress turns it into dotted text.
     */
    public String GetDeviceipWiFiData() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
    }

    /**
     * Fetches the app's store listing page in the background and compares its version text with
     * currentVersion. On the UI thread it then either goes on to start(), gated by the
     * notification check, or offers an update. A null or empty online version does nothing.
     */
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {

                // The page request times out after 30000 ms and sends a fixed desktop user agent
                // and referrer. Any exception, including a timeout, makes the task return null.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Takes the own text of the first element with itemprop softwareVersion. If no
                    // element matches, first() is null and the resulting exception also yields
                    // null.
                    Elements element = document.select("div[itemprop=softwareVersion]");
                    if (element != null) {
                        newVersion = element.first().ownText();
                    }
                }
            } catch (Exception e) {
                return null;
            }
            return newVersion;
        }

        /**
         * Runs on the UI thread, so the dialogs and start() can be called here directly.
         */
        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
                Log.v("OnlineVersion version",onlineVersion);
            }
            if (onlineVersion != null && !onlineVersion.isEmpty()) {

                if (currentVersion.equals(onlineVersion)) {
                    // This branch needs an SDK above JELLY_BEAN, that is 17 or later, while the
                    // "Later" button below uses 16 or later. On API 16 with equal versions,
                    // start() runs without the notification check.
                    if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN){
                        if (Boolean.valueOf(isNotificationEnabled())) {
                            start();
                        } else {
                            // Its OK button opens the same settings screens as onActivityResult,
                            // with REQUEST_CODE_TASK_STARTED_FIRST_TIME. Returning from them runs
                            // the notification check again there.
                            new AlertDialog.Builder(SplashScreenActivity.this).setIcon(R.drawable.bmsg2).setTitle("Notification Disable").setMessage("Your Notification For This Application Is Disable.Please On The Notification..").setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                @SuppressLint("LongLogTag")
                                public void onClick(DialogInterface dialog, int arg1) {

                                    try {
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            Intent in = new Intent();
                                            in.setClassName("com.android.settings", "com.android.settings.Settings$AppNotificationSettingsActivity");
                                            in.putExtra("app_package", getPackageName());
                                            in.putExtra("app_uid", getApplicationInfo().uid);
                                            startActivityForResult(in,REQUEST_CODE_TASK_STARTED_FIRST_TIME);
                                        } else if ((Build.VERSION.SDK_INT >= 16) && (Build.VERSION.SDK_INT <= 20)) {
                                            Intent in = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            in.setData(Uri.parse("package:com.soltarex.android.Bishop.SchoolApp"));
                                            startActivityForResult(in,REQUEST_CODE_TASK_STARTED_FIRST_TIME);
                                        }
                                    } catch (ActivityNotFoundException e) {
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            Intent in = new Intent();
                                            in.setClassName("com.android.settings", "com.android.settings.Settings$AppNotificationSettingsActivity");
                                            in.putExtra("app_package", getPackageName());
                                            in.putExtra("app_uid", getApplicationInfo().uid);
                                            startActivityForResult(in,REQUEST_CODE_TASK_STARTED_FIRST_TIME);
                                        } else if ((Build.VERSION.SDK_INT >= 16) && (Build.VERSION.SDK_INT <= 20)) {
                                            Intent in = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                            startActivityForResult(in,REQUEST_CODE_TASK_STARTED_FIRST_TIME);
                                        }
                                    }

                                }
                            }).show();

                        }
                    }
                    else {
                        start();
                    }
                }else {
                    // A version that differs in any way offers an update. Update now tries the
                    // market scheme first and falls back to the web listing when no app handles
                    // that scheme.
                    new AlertDialog.Builder(SplashScreenActivity.this).setIcon(R.drawable.bmsg2).setTitle("Update available").setMessage("An update for Application is available on Play Store.").setNegativeButton("Update now", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                        }
                    }).setPositiveButton("Later", new DialogInterface.OnClickListener() {
                        // Later continues the normal sequence behind the same notification check,
                        // but without waiting for an update.
                        public void onClick(DialogInterface dialog, int id) {
                            if (android.os.Build.VERSION.SDK_INT >= 16) {
                                if (Boolean.valueOf(isNotificationEnabled())) {
                                    start();
                                } else {
                                    new AlertDialog.Builder(SplashScreenActivity.this).setIcon(R.drawable.logo).setTitle("Notification Disable").setMessage("Your Notification For This Application Is Disable.Please On The Notification..").setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                        @SuppressLint("LongLogTag")
                                        public void onClick(DialogInterface dialog, int arg1) {

                                            try {
                                                if (Build.VERSION.SDK_INT >= 21) {
                                                    Intent in = new Intent();
                                                    in.setClassName("com.android.settings", "com.android.settings.Settings$AppNotificationSettingsActivity");
                                                    in.putExtra("app_package", getPackageName());
                                                    in.putExtra("app_uid", getApplicationInfo().uid);
                                                    startActivityForResult(in,REQUEST_CODE_TASK_STARTED_FIRST_TIME);
                                                } else if ((Build.VERSION.SDK_INT >= 16) && (Build.VERSION.SDK_INT <= 20)) {
                                                    Intent in = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    in.setData(Uri.parse("package:com.soltarex.android.Bishop.SchoolApp"));
                                                    startActivityForResult(in,REQUEST_CODE_TASK_STARTED_FIRST_TIME);
                                                }
                                            } catch (ActivityNotFoundException e) {
                                                if (Build.VERSION.SDK_INT >= 21) {
                                                    Intent in = new Intent();
                                                    in.setClassName("com.android.settings", "com.android.settings.Settings$AppNotificationSettingsActivity");
                                                    in.putExtra("app_package", getPackageName());
                                                    in.putExtra("app_uid", getApplicationInfo().uid);
                                                    startActivityForResult(in,REQUEST_CODE_TASK_STARTED_FIRST_TIME);
                                                } else if ((Build.VERSION.SDK_INT >= 16) && (Build.VERSION.SDK_INT <= 20)) {
                                                    Intent in = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                                    startActivityForResult(in,REQUEST_CODE_TASK_STARTED_FIRST_TIME);
                                                }
                                            }

                                        }
                                    }).show();
                                }
                            } else {
                                start();
                            }
                        }
                    }).show();


                }

            }
            // Logs both versions whether or not a dialog was shown.
            Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);
        }
    }
    /**
     * Request code for the notification settings screens. onActivityResult does not compare it, so
     * its value only labels those launches.
     */
    final static int REQUEST_CODE_TASK_STARTED_FIRST_TIME=10;

}
