/*
 * Runs the offline start-up path of the app. onCreate calls start, which updates two
 * rating-reminder preferences, waits about two seconds on a background thread and then posts a
 * connectivity dialog to the UI thread. Either control of that dialog calls ChildrenListOffLine,
 * which reads the saved children from DatabaseHandler, copies their ids, names, types and images
 * into the static arrays and fields of Util, selects the first child and opens VCard. While the
 * activity is resumed, a connectivity receiver is registered, and a CONNECTED broadcast replaces
 * this screen with SplashScreenActivity. findDifferenceInTime and timeStampForOlderMessages turn
 * each child's last-message time into a label; sendRegisterId posts Util.MobileIMEI, Util.PassKey
 * and Util.RegistrationId to a SOAP service.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.anuja.chkinternet.CheckInternet;
import com.soltarex.android.Bishop.SchoolApp.database.DatabaseHandler;

import java.io.ByteArrayOutputStream;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SplashScreenActivity_Offline extends FragmentActivity {

    /**
     * Request codes matched in onRequestPermissionsResult; only code 1 is handled there, and any
     * other code, including 2, is passed to the superclass.
     */
    public final static int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    /**
     * permisioncount grows by one per granted result in onRequestPermissionsResult and is not
     * reset; the loops there and in ChildrenListOffLine declare their own local i, which hides
     * this field.
     */
    int i = 0, permisioncount = 0;
    /**
     * Set to true by onRequestPermissionsResult when a denied result is recorded; nothing in this
     * class sets it back to false, so it stays true for the rest of this activity instance.
     */
    Boolean flag = false;
    /**
     * Permissions is recreated by checkPermission and holds the permissions not yet granted;
     * permissionslist receives one Granted or Denied text per result, inserted at that result's
     * index.
     */
    List<String> Permissions, permissionslist = new ArrayList<String>();
    /**
     * Created in onCreate; shown only when building the connectivity dialog throws
     * NullPointerException, and cancelled in onPause and onDestroy.
     */
    ProgressDialog pd;
    boolean granted = false;


    /**
     * Incremented on every onResume and carried across recreation under the key counter by
     * onSaveInstanceState and onRestoreInstanceState.
     */
    int counter = 0;
    private AlertDialog alt_Dialog;


    private CheckInternet checkInternet;
    private boolean connectivityState;
    String OTP;
    /**
     * Rows from DatabaseHandler.getAllChildrenList; their order decides each child's index in the
     * Util arrays and which child becomes the selected one.
     */
    private List<GetChildrenList> ALL_CHILDREN_DATA;
    /**
     * Opened in onCreate, so ChildrenListOffLine depends on onCreate having run first.
     */
    private DatabaseHandler db;

    /**
     * Assigned at the end of ChildrenListOffLine with one entry per child in database order, after
     * the loop has parsed every row.
     */
    int[] StudentId, Acyear, Locid, Refid, Fyear;
    String[] LastMessageTime;
    Bitmap[] profileImage;
    /**
     * Static; ChildrenListOffLine resizes it to the number of children and then assigns the same
     * array to Util.drawables, so both names refer to one array.
     */
    static Drawable[] drawables;
    private ConnectivityManager connectivityManager;
    boolean isVerified;
    String VerifiedOn;
    /**
     * Background thread started by start to hold the splash screen for about two seconds before
     * the dialog is posted.
     */
    private Thread welcomeThread;
    private ProgressDialog pDialog;

    Activity mActivity;
    /**
     * ChildrenListOffLine declares a local of the same name, so that method writes the local and
     * not this field.
     */
    int[] StudentId1;
    String MobileIMEI, PassKey;
    String currentVersion;
    Dialog dialog;
    private String tag_json_obj = "jobj_req";
    private String TAG = SplashScreenActivity_Offline.class.getSimpleName();
    String IMEI;

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the receiver is active only while the
        // activity is in the foreground; the two calls must stay paired, as unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);

        // Counts how many times the screen has been resumed; the value survives recreation through
        // the saved instance state.
        counter += 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any showing progress dialog is cancelled as soon as the screen leaves the foreground.
        unregisterReceiver(networkReceiver);

        if (pd != null && pd.isShowing()) {
            pd.cancel();
            pd.dismiss();
        }
    }

    //Switches to the online splash screen once the network is connected.
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the EXTRA_NETWORK_INFO extra is read; a broadcast without extras, or one whose
            // NetworkInfo is null, is ignored.
            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                // On CONNECTED the online splash screen is started and this one finished; the
                // CONNECTING, SUSPENDED and UNKNOWN branches do nothing, and DISCONNECTED matches
                // no branch, so the offline screen stays.
                if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {

                    Toast.makeText(context, "Internet Connected." + " " + "Switching to Online Mode.", Toast.LENGTH_LONG).show();

                    startActivity(new Intent(SplashScreenActivity_Offline.this, SplashScreenActivity.class));
                    finish();
                } else if (ni != null && ni.getState() == NetworkInfo.State.CONNECTING) {

                } else if (ni != null && ni.getState() == NetworkInfo.State.SUSPENDED) {

                } else if (ni != null && ni.getState() == NetworkInfo.State.UNKNOWN) {

                }
            }
        }
    };

    // Runs when the activity is launched and starts the splash screen.
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashnew);
        // db and pd are created before start, so the dialog posted by start and the
        // ChildrenListOffLine call it leads to find both set.
        db = new DatabaseHandler(this);
        pd = new ProgressDialog(this);
        start();


    }


    // Loads the saved children from the local database and opens the V-Card screen.
    @SuppressLint("LongLogTag")
    public void ChildrenListOffLine() {
        try {
            // An empty list shows a No Data dialog whose close icon and OK button both end the
            // process with System.exit(0); the method then returns without opening VCard.
            ALL_CHILDREN_DATA = db.getAllChildrenList();
            if (ALL_CHILDREN_DATA.size() == 0) {
                final Dialog dialog = new Dialog(SplashScreenActivity_Offline.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.deleteuser_dailog);
                dialog.show();
                TextView title = (TextView) dialog.findViewById(R.id.titledialog);
                title.setText("No Data");
                title.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                        "Questrial-Regular.ttf"));
                TextView txtmsg = (TextView) dialog.findViewById(R.id.txtDelete);
                txtmsg.setText("Database Is Empty! Please Go Online & Save Your V-Card Data!");
                txtmsg.setTextColor(Color.BLACK);
                txtmsg.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                        "Questrial-Regular.ttf"));
                LinearLayout background = (LinearLayout) dialog.findViewById(R.id.background);
                background.setBackgroundColor(Color.parseColor("#f7f7f7"));
                LinearLayout backinner = (LinearLayout) dialog.findViewById(R.id.backinner);
                backinner.setBackgroundColor(Color.parseColor("#ffffff"));
                ImageView btnCancelDetailsDialog = (ImageView) dialog
                        .findViewById(R.id.btnCancelDetailsDialog);
                btnCancelDetailsDialog.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        System.exit(0);
                    }
                });

                Button btnsubmitfor = (Button) dialog.findViewById(R.id.btnsubmitfor);
                btnsubmitfor.setText("OK");
                btnsubmitfor.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        System.exit(0);
                    }
                });
                // Returning here leaves this activity on screen behind the non-cancelable dialog
                // until one of its controls exits the process.
                return;
            }
            ArrayList<Bitmap> StudentImage = new ArrayList<Bitmap>();
            ArrayList<String> StudentLastMessage = new ArrayList<String>();
            ArrayList<Integer> UnReadMessageCount = new ArrayList<Integer>();
            ArrayList<String> StudentName = new ArrayList<String>();
            ArrayList<String> UserType = new ArrayList<String>();
            ArrayList<Integer> StudentLocId = new ArrayList<Integer>();
            ArrayList<Integer> StudentRefId = new ArrayList<Integer>();
            ArrayList<Integer> StudentAyear = new ArrayList<Integer>();
            ArrayList<Integer> StudentFyear = new ArrayList<Integer>();
            ArrayList<Integer> StudentId = new ArrayList<Integer>();
            ArrayList<Integer> UnreadMessageCount = new ArrayList<Integer>();

            // Per-child arrays sized to the list; index i in each of them, and in the Util arrays
            // filled below, refers to the same child.
            int[] numOfMessages = new int[ALL_CHILDREN_DATA.size()];
            String[] lastMessageTimeStamp = new String[ALL_CHILDREN_DATA.size()];
            int[] numofunreadMessages = new int[ALL_CHILDREN_DATA.size()];
            String[] timestamps = new String[ALL_CHILDREN_DATA.size()];
            int[] StudentId1 = new int[ALL_CHILDREN_DATA.size()];
            int[] Refid1 = new int[ALL_CHILDREN_DATA.size()];
            int[] Locid1 = new int[ALL_CHILDREN_DATA.size()];
            int[] Acyear1 = new int[ALL_CHILDREN_DATA.size()];
            int[] Fyear1 = new int[ALL_CHILDREN_DATA.size()];
            String[] names = new String[ALL_CHILDREN_DATA.size()];
            Bitmap[] profileImage = new Bitmap[ALL_CHILDREN_DATA.size()];

            // Cleared before the loop adds exactly one bitmap per child, so the list order matches
            // the child index.
            Util.uauserimages.clear();

            // These shared arrays hold at most 50 entries and are indexed by child position. A
            // 51st child throws ArrayIndexOutOfBoundsException, which the generic catch toasts,
            // and VCard is not opened.
            Util.drawables = new Drawable[50];
            Util.studentid = new int[50];
            Util.studentlocid = new int[50];
            Util.studentrefid = new int[50];
            Util.studentayear = new int[50];
            Util.names = new String[50];
            Util.UserType = new String[50];
            Util.UserTypeName = new String[50];
            // Util.bitmap and the three image lists are reset so that no images from an earlier
            // load remain.
            Util.bitmap = null;
            Util.arrayimage.clear();
            Util.arrayimagenew.clear();
            Util.arrayimagenew1.clear();
            // One slot per child; this array replaces Util.drawables after the loop.
            drawables = new Drawable[ALL_CHILDREN_DATA.size()];
            if (ALL_CHILDREN_DATA == null)
                return;

            int i = 0;
            // Each numeric field of a row is a string parsed with Integer.parseInt; a non-numeric
            // id, location, ref, year or unread count throws NumberFormatException, which the
            // generic catch below turns into the load-failure toast.
            for (GetChildrenList cn : ALL_CHILDREN_DATA) {
                numOfMessages[i] = i + 1;
                StudentId1[i] = Integer.parseInt(cn._StudentId);
                Log.v("StudentId", "" + StudentId1[i]);
                Util.studentid[i] = StudentId1[i];
                Locid1[i] = Integer.parseInt(cn._Loc);
                Log.v("StudentLocid", "" + Locid1[i]);
                Util.studentlocid[i] = Locid1[i];
                Refid1[i] = Integer.parseInt(cn._ref_id);
                Log.v("StudentRefId", "" + Refid1[i]);
                Util.studentrefid[i] = Refid1[i];
                Acyear1[i] = Integer.parseInt(cn._Acayear);
                Log.v("Studentayear", "" + Acyear1[i]);
                Util.studentayear[i] = Acyear1[i];
                Fyear1[i] = Integer.parseInt(cn._FYear);
                Log.v("Studentfyear", "" + Fyear1[i]);
                names[i] = (cn._StudentName);
                Log.v("names" + "[" + i + "]", names[i]);
                Util.names[i] = (names[i]);
                numofunreadMessages[i] = Integer
                        .parseInt(cn._UnreadMessageCount);
                // A non-empty byte array is decoded as the child's photo; an empty one falls back
                // to the bdefault_img resource, in which case profileImage[i] stays null while
                // drawables[i] and Util.uauserimages still receive the default image.
                byte[] image = cn._Image;
                if (image.length != 0) {
                    Log.v("byte Array", "" + image.length);
                    // decodeByteArray returns null for bytes it cannot decode, and the getHeight
                    // call that follows then throws, which also ends in the generic catch.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                    Log.v("Bitmap height", "" + bitmap.getHeight());
                    Log.v("bitmap width", "" + bitmap.getWidth());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    profileImage[i] = bitmap;
                    drawables[i] = new BitmapDrawable(getResources(), bitmap);
                    Util.uauserimages.add(bitmap);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.bdefault_img);
                    Log.v("Bitmap height", "" + bitmap.getHeight());
                    Log.v("bitmap width", "" + bitmap.getWidth());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    drawables[i] = new BitmapDrawable(getResources(), bitmap);
                    Util.uauserimages.add(bitmap);

                }

                // An empty last-message time gives No Messages; any other value goes through
                // findDifferenceInTime, which expects the form MM/dd/yyyy HH:mm.
                lastMessageTimeStamp[i] = cn._LastMessageTime;
                if (lastMessageTimeStamp[i].length() != 0) {
                    timestamps[i] = findDifferenceInTime(lastMessageTimeStamp[i]);
                } else {
                    timestamps[i] = "No Messages";
                }
                Util.UserType[i] = cn._User_Type.trim();
                Util.UserTypeName[i] = cn.tempTypename.trim();

                String path = cn._Path;
                i++;
            }

            Log.v("i", "" + i);

            // this. is needed because the local ArrayList named StudentId hides the int[] field of
            // that name inside this method.
            this.StudentId = StudentId1;
            this.Locid = Locid1;
            this.Refid = Refid1;
            this.Acyear = Acyear1;
            this.Fyear = Fyear1;
            this.profileImage = profileImage;
            this.LastMessageTime = lastMessageTimeStamp;
            for (int k = 0; k < i; k++) {
                Log.v("numOfMessages" + "[" + k + "]", "" + numofunreadMessages[k]);

            }
            Util.drawables = drawables;
            // The first child in database order becomes the selected child: its name, ids, years
            // and types are copied into the single-value Util fields.
            Util.StudentName = Util.names[0];
            Util.name = Util.names[0];
            Log.v("student name is", Util.StudentName);
            Util.StudentId = StudentId1[0];
            Log.v("Util.StudentId", "" + Util.StudentId);
            Util.Location_id = Locid1[0];
            Util.Ref_id = Refid1[0];
            Util.Ayear = Acyear1[0];
            Util.Fyear = Fyear1[0];
            // Holds the ref id as text, not the student id; for a Ref_id of 42 it is "42".
            Util.selectedstudentid = String.valueOf(Util.Ref_id);
            if (Util.StudentName != null) {
                // Splitting on runs of whitespace puts the first word in UserFirstName[0]; for
                // "Ann Marie Lee" that is Ann.
                Util.UserFirstName = Util.StudentName.split("\\s+");
                Log.v("user first name", "" + Util.UserFirstName[0]);
            } else {
                Util.UserFirstName[0] = Util.StudentName;
                Log.v("user first name", "" + Util.UserFirstName[0]);
            }
            Util.bitmap = null;
            Util.type = Util.UserType[0].trim();
            Util.typeName = Util.UserTypeName[0].trim();
            Util.UserTypeForID = Util.type;
            Log.v("Util.type", "" + Util.type);
            Util.vcardnew = false;

            // Calling finish after starting VCard removes this splash screen from the back stack,
            // so Back from VCard does not return here.
            startActivity(new Intent(SplashScreenActivity_Offline.this, VCard.class));
            finish();


        } catch (SQLiteBlobTooBigException db) {
            Log.v("SQLiteBlobTooBigException", "" + db.getMessage());
            Toast.makeText(this, "Unable to load saved V-Card data.", Toast.LENGTH_LONG).show();
        } catch (IllegalStateException db) {
            Log.v("IllegalStateException", "" + db.getMessage());
            Toast.makeText(this, "Unable to load saved V-Card data.", Toast.LENGTH_LONG).show();
        } catch (Exception db) {
            Log.v("Exception", "" + db.getMessage());
            Toast.makeText(this, "Unable to load saved V-Card data.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the label by comparing calendar fields, not elapsed time: a different year, or a
     * day-of-year gap of 30 or more, goes to timeStampForOlderMessages, a gap of 1 to 29 days
     * gives a day count, and the same day falls through to an hour difference and then a minute
     * difference. If none of these is positive, or the text does not parse, it returns " just now"
     * with a leading space.
     */
    public String findDifferenceInTime(String lastMsgTimestamp) {

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        try {

            Date oldDate = df.parse(lastMsgTimestamp);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(oldDate);
            Log.v("datetime", "" + oldDate);
            Calendar current = Calendar.getInstance();

            current.setTimeInMillis(System.currentTimeMillis());
            // Only the year fields are subtracted, so a message from 12/31 of last year read on
            // 01/01 gives years 1 and takes the dated form.
            int years = current.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
            Log.v("yearsBetween", "" + years);
            if (years > 0) {
                return timeStampForOlderMessages(lastMsgTimestamp);
            } else {
                int curDay = current.get(Calendar.DAY_OF_YEAR);
                Log.v("curDay", "" + curDay);
                int day = calendar.get(Calendar.DAY_OF_YEAR);
                Log.v("day", "" + day);

                // Example: with now at 03/10 14:05 and a message at 03/08 09:00 in the same year,
                // diffdays is 2 and the result is "2 days ago".
                int diffdays = curDay - day;

                Log.v("daysbetween", "" + diffdays);
                if (diffdays == 1) {
                    return diffdays + " day ago";
                } else if (diffdays > 0 && diffdays < 30) {
                    return diffdays + " days ago";
                } else if (diffdays >= 30) {

                    return timeStampForOlderMessages(lastMsgTimestamp);
                } else {
                    int curHour = current.get(Calendar.HOUR_OF_DAY);
                    Log.v("currentHour", "" + curHour);


                    // The hour comes from parsing the text again with the Date(String) constructor
                    // and formatting it as HH; for 11:20 against a current 14:05, diffHour is 3
                    // and the result is "3 hours ago".
                    Date date = new Date(lastMsgTimestamp);
                    // hour of the day (0-23)
                    SimpleDateFormat simpleDateformat = new SimpleDateFormat("HH");
                    int calHour = Integer.parseInt(simpleDateformat.format(date));
                    Log.v("calHour", "" + calHour);
                    int diffHour = curHour - calHour;
                    Log.v("diffHour", "" + diffHour);
                    if (diffHour == 1) {
                        return diffHour + " hour ago";
                    } else if (diffHour > 0 && !(diffHour == 1)) {
                        return diffHour + " hours ago";
                    } else {
                        // Reached when the hour difference is zero or negative; for 14:02 against
                        // 14:05, diffMin is 3, giving "3 minutes ago", while a zero or negative
                        // difference falls through to " just now".
                        int curMinutes = current.get(Calendar.MINUTE);
                        int callminutes = calendar.get(Calendar.MINUTE);
                        int diffMin = curMinutes - callminutes;
                        Log.v("diffMin", "" + diffMin);
                        if (diffMin == 1) {
                            return diffMin + " minute ago";
                        } else if (diffMin > 0 && !(diffMin == 1)) {
                            return diffMin + " minutes ago";
                        }
                    }

                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return " just now";

    }

    @SuppressLint("SimpleDateFormat")
    public String timeStampForOlderMessages(String date) {
        System.out.println("inside timestamp for older messages");
        SimpleDateFormat inputFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        SimpleDateFormat outputFormatter = new SimpleDateFormat("dd/MM/yyyy");
        Date oldDate = new Date(date);
        String formattedDate = "";
        String formattedTime = "";
        try {
            Date time = inputFormatter.parse(date);
            formattedDate = outputFormatter.format(time);
            SimpleDateFormat simpleFormat = new SimpleDateFormat("hh:mm a");
            formattedTime = simpleFormat.format(oldDate);
            Log.v("timesfor older messages", "at " + formattedDate + " "
                    + formattedTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "at " + formattedDate + " " + formattedTime;

    }

    /**
     * Puts into a fresh Permissions list each of READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE that
     * is not yet granted; it only checks them and does not request them.
     */
    private void checkPermission() {
        int readphonestate_permissionCheck = ContextCompat.checkSelfPermission(
                getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        int externalstorage_permissionCheck = ContextCompat.checkSelfPermission(
                getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Permissions = new ArrayList<String>();
        if (readphonestate_permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (externalstorage_permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

    }

    // Performs relevant functions based on permission acceptance status.
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 1 is handled here: its results are recorded and, when no denial has
        // been flagged, start runs again.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:

                // grantResults is read at the same index as permissions, so the two arrays are
                // taken as parallel.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permisioncount++;
                        Log.d("Permissions",
                                "Permission Granted: " + permissions[i]);
                        permissionslist.add(i, "Permission Granted:"
                                + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("Permissions", "Permission Denied: "
                                + permissions[i]);

                        permissionslist.add(i, "Permission Denied:"
                                + permissions[i]);
                    }

                }

                // An entry counts as a denial only when its text at index i equals the Denied text
                // for the permission at that same index.
                for (int i = 0; i < permissionslist.size(); i++) {
                    if (!permissionslist.get(i).equals(
                            "Permission Granted:" + permissions[i])) {
                        if (permissionslist.get(i)
                                .equals("Permission Denied:" + permissions[i])) {
                            flag = true;
                        }
                    }
                }

                // Because flag is a field that is never cleared, a denial seen earlier in this
                // instance still leads to the toast here.
                if (flag == false) {
                    start();

                } else {
                    Toast.makeText(
                            this,
                            "Permission denied please go in App Settings and enable all permissions. ",
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }

    }

    // Waits on the splash screen, then shows the offline-mode dialog that loads the saved children list.
    @SuppressLint("NewApi")
    private void start() {

        SharedPreferences mPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        // With RemindMeForRating at 0, which is also the default when the key is unset, Finish is
        // written once with show dialoge if it is absent; once the value is non-zero it grows by
        // one on each start, so 3 becomes 4.
        int mRemindMeForRatingLimit = mPrefs.getInt("RemindMeForRating", 0);
        String isDialogueDissMiss = mPrefs.getString("Finish", null);

        if (mRemindMeForRatingLimit == 0) {
            if (isDialogueDissMiss == null) {
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("Finish", "show dialoge");
                editor.commit();
            }
        } else {
            mRemindMeForRatingLimit = mRemindMeForRatingLimit + 1;
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt("RemindMeForRating", mRemindMeForRatingLimit);
            editor.commit();
        }

        // The value copied into Util.MobileIMEI here is the one sendRegisterId sends under the
        // property name MobileIMEI.
        MobileIMEI="TEST_DEVICE";

        Util.MobileIMEI = MobileIMEI;
        try {
            // The thread sleeps in 100 ms steps until wait reaches 2000, so the splash lasts about
            // two seconds; the finally block runs even if the sleep is interrupted, so the dialog
            // is still posted.
            welcomeThread = new Thread() {

                int wait = 0;

                @Override
                public void run() {
                    try {
                        super.run();
                        while (wait < 2000) {
                            sleep(100);
                            wait += 100;
                        }
                    } catch (Exception e) {
                        System.out.println("EXc=" + e);
                    } finally {
                        try {
                            new Thread() {
                                public void run() {
                                    // The inner thread only checks isFinishing and hands the
                                    // dialog work to runOnUiThread, since dialogs and views must
                                    // be built on the UI thread.
                                    if (!SplashScreenActivity_Offline.this.isFinishing()) {
                                        SplashScreenActivity_Offline.this.runOnUiThread(new Runnable() {
                                            public void run() {
                                                try {
                                                    final Dialog dialog = new Dialog(SplashScreenActivity_Offline.this);
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setCancelable(false);
                                                    dialog.setContentView(R.layout.deleteuser_dailog);
                                                    // The dialog is shown only while the activity is
                                                    // neither finishing nor destroyed, but its views are
                                                    // set up either way.
                                                    if (!SplashScreenActivity_Offline.this.isFinishing()
                                                            && !SplashScreenActivity_Offline.this.isDestroyed()) {
                                                        dialog.show();
                                                    }

                                                    TextView title = (TextView) dialog.findViewById(R.id.titledialog);
                                                    title.setText("Connectivity");
                                                    title.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                                                            "Questrial-Regular.ttf"));
                                                    TextView txtmsg = (TextView) dialog.findViewById(R.id.txtDelete);
                                                    txtmsg.setText("No internet connection! Switching to offline mode!");
                                                    txtmsg.setTextColor(Color.BLACK);
                                                    txtmsg.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                                                            "Questrial-Regular.ttf"));
                                                    LinearLayout background = (LinearLayout) dialog.findViewById(R.id.background);
                                                    background.setBackgroundColor(Color.parseColor("#f7f7f7"));
                                                    LinearLayout backinner = (LinearLayout) dialog.findViewById(R.id.backinner);
                                                    backinner.setBackgroundColor(Color.parseColor("#ffffff"));
                                                    ImageView btnCancelDetailsDialog = (ImageView) dialog.findViewById(R.id.btnCancelDetailsDialog);
                                                    btnCancelDetailsDialog.setOnClickListener(new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                            // The close icon and the OK button both dismiss the
                                                            // dialog and then load the saved children.
                                                            ChildrenListOffLine();
                                                        }
                                                    });

                                                    Button btnsubmitfor = (Button) dialog.findViewById(R.id.btnsubmitfor);
                                                    btnsubmitfor.setText("OK");
                                                    btnsubmitfor.setOnClickListener(new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                            ChildrenListOffLine();
                                                        }
                                                    });

                                                } catch (NullPointerException e) {
                                                    // If a view lookup returns null, the progress dialog
                                                    // is shown instead; no children are loaded, and it
                                                    // stays up until onPause or onDestroy cancels it.
                                                    pd.setMessage("Loading Data, Please Wait...");
                                                    pd.show();
                                                }
                                            }
                                        });
                                    }
                                }
                            }.start();
                        } catch (Exception e) {
                            Log.v("Exception", "" + e);
                        }

                    }

                }

            };

            welcomeThread.start();


        } catch (Exception e) {

            System.out.println("No Internet");


        }
    }


    // Runs when the activity is closed.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded by the same null and isShowing checks as in onPause, so cancelling twice across
        // the two callbacks does nothing extra.
        if (pd != null && pd.isShowing()) {
            pd.cancel();
            pd.dismiss();
        }
    }

    // Retains the values of certain variables before the activity is destroyed and restored.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("counter", counter);

    }

    // Restores the values of certain variables once the activity is restored.
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent from the bundle.
        counter = savedInstanceState.getInt("counter");
    }


    /**
     * Builds a SOAP 1.1 request for the InsertNotificationDetails operation named in
     * APIController, with three string properties read from Util, sends it to APPLICATION_HOST_URL
     * and logs the first property of the reply as the status. HttpTransportSE.call blocks the
     * calling thread, and every exception, including a timeout, is only logged.
     */
    private void sendRegisterId() {

        String SOAP_ACTION = APIController.SOAPAction_For_InsertNotificationDetails;
        String OPERATION_NAME = APIController.OPERATION_NAME_InsertNotificationDetails;
        String WSDL_TARGET_NAMESPACE = APIController.APPLICATION_TARGET_NAMESPACE;
        String SOAP_ADDRESS = APIController.APPLICATION_HOST_URL;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);
        PropertyInfo unameProp = new PropertyInfo();
        unameProp.setName("MobileIMEI");
        unameProp.setValue(Util.MobileIMEI);
        unameProp.setType(String.class);
        request.addProperty(unameProp);

        // This local PropertyInfo named PassKey hides the String field PassKey for the rest of the
        // method; the value sent is Util.PassKey.
        PropertyInfo PassKey = new PropertyInfo();
        PassKey.setName("PassKey");
        PassKey.setValue(Util.PassKey);
        PassKey.setType(String.class);
        request.addProperty(PassKey);

        PropertyInfo RegistrationId = new PropertyInfo();
        RegistrationId.setName("NotificationId");
        RegistrationId.setValue(Util.RegistrationId);
        RegistrationId.setType(String.class);
        request.addProperty(RegistrationId);

        Log.v("sendregisterid req ", "" + request.toString());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // dotNet set to true switches ksoap2 to the request encoding that .NET web services
        // expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                SOAP_ADDRESS);
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // The reply body is cast to SoapObject and only its first property is read; any
            // failure here is caught and logged by the handlers below.
            SoapObject response = (SoapObject) envelope.bodyIn;
            String status = response.getProperty(0).toString();
            Log.v(" sendregisterid res:: ", "" + status);
        } catch (final NullPointerException e) {
            Log.v("response", e.toString());
        } catch (final SocketTimeoutException e) {
            Log.v("response", e.toString());
        } catch (final Exception e) {
            Log.v("response", e.toString());
        }
    }

}
