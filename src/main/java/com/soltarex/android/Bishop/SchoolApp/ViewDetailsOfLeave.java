/*
 * Shows one applied leave passed in through Intent extras and lets the student edit it, cancel it
 * or replace its attachment. onCreate reads the extras, fills the fields and status colour, and
 * hides actions by status and start date. It then asks the ApplyForStudentLeave endpoint for the
 * edit window, and the reply goes to setEditVisibility. Attaching an image runs from the
 * attachment text through a camera-permission check and a chooser menu into onActivityResult,
 * which previews the bitmap in a dialog, allows rotation and, on confirm, posts it as base64
 * through AddAttachment. A connectivity receiver, registered only while resumed, sends the user to
 * the offline splash when the network drops.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides its own fields, the class reads and writes static state on Util. uAttachmentLeave holds
 * the bitmap being previewed or attached, AttachmentName its display name, and strDate2 and
 * strtime2 the last timestamp used to build a file name. vcard is set to true when the user leaves
 * through back or home. The attachment click in onCreate tests uAttachmentLeave, so a value left
 * over from an earlier screen would change what that click sends.
 */
public class ViewDetailsOfLeave extends AppCompatActivity
{

    /**
     * Detail views bound in init; onCreate writes them once from the Intent extras, and the status
     * text also gets a colour chosen from Status.
     */
    private TextView mRefNo, mStatustxt, mReasontxt, mDetailstxt, mFromDatetxt, mToDatetxt;
    private TextView txtaddattachment;

    /**
     * Edit and cancel buttons. onCreate hides them by status and start date, and setEditVisibility
     * can hide edit later when the server's edit window has passed; nothing in this class makes
     * them visible again once hidden.
     */
    private FloatingActionButton mFabEdit, mFabDelete;
    private ImageView mImgAttachment;
    private Button mBtnHTMLLetter;

    /**
     * Leave data copied from the launching Intent in onCreate and not changed afterwards;
     * setEditVisibility forwards most of it to ApplyForLeave. IsAttachment, Status and CreatedOn
     * are used without null checks (equalsIgnoreCase on the first two, parsing on the third), so
     * the launching screen has to supply all three.
     */
    private String ApplyLeaveID, ReferenceNo, UserID, FromDate, ToDate, Reason,
            Title, Status, ShowFlag, AttachmentName, AttachmentURL, IsAttachment, Ack, CreatedOn, HTMLLetter;

    /**
     * One progress dialog shared by the three network calls; it cannot be cancelled by the user,
     * so only a response listener, an error listener or onDestroy removes it.
     */
    private ProgressDialog pDialog;
    /**
     * Tag passed with every request added to the shared Volley queue, so all calls from this
     * screen carry the same tag.
     */
    private String tag_json_obj = "jobj_req";
    private String TAG = ViewDetailsOfLeave.class.getSimpleName();
    /**
     * The current time, read in onCreate and again in setEditVisibility; compared against the
     * leave's start date and against mCreatedOn.
     */
    private Date mCurrentDateTime;

    private Date mCreatedOn;
    /**
     * Milliseconds and whole seconds between now and mCreatedOn; TimeUnit truncates, so 119,999 ms
     * gives 119 s. setEditVisibility compares the seconds with the server's limit in minutes.
     */
    private long diffInMs;
    private long diffInSec;

    /**
     * False during the automatic config call in onCreate, so that reply can only hide the edit
     * button. The edit button sets it to true before repeating the call, and only then does a
     * reply inside the edit window open ApplyForLeave.
     */
    private boolean isEditFlag = false;
    /**
     * Base64 text of the attachment chosen here, null until the user picks one. The camera and
     * gallery handlers set it when the preview opens, each rotation re-encodes it, the document
     * confirm sets it from the file bytes, and AddAttachment sends it as the attachment field.
     */
    private String mAttachmentStr = null;
    /**
     * Running total of preview rotations in degrees: two left taps give -180. Each rotation uses a
     * fixed ±90 on the current bitmap, so this total does not feed the image.
     */
    float angle = 0.0f;
//    Connection Status Check
    private ConnectivityManager connectivityManager;
    private CheckInternet checkInternet;
    /**
     * One reference reused for several dialogs: init builds an error dialog, the cancel button
     * replaces it with a confirmation, and each error listener replaces it again with a retry
     * dialog.
     */
    private AlertDialog alt_Dialog;
    boolean connectivityState;
    /**
     * Confirmation dialog for a picked document; it shows the file name, and its submit and cancel
     * buttons get new listeners on each document result.
     */
    private Dialog confirmdialog;
    TextView confirmTxt;
    Button confirmimg,cancelimg;
    ImageView leftrotate,rightrotate;

    /**
     * Image preview dialog shared by the camera and gallery results. Each result replaces the
     * listeners of its rotate, submit and cancel controls, so only the latest result's handlers
     * are active.
     */
    private Dialog confirmdialogimg;
    ImageView imgv1;
    Button confirmimg1,cancelimg1;
    ImageView leftrotate1,rightrotate1;



    //    Variables
    private File dest;
    TextView uploadimgtxt,uploadimgtxt1;
    TextView txtAttach;
    Context context;
    /**
     * Request codes passed to startActivityForResult and tested in onActivityResult; they have to
     * stay distinct from each other and from the 0 used when opening system settings.
     */
    final int REQUEST_CAMERA = 100;
    final int SELECT_FILE = 200;
    final int SELECT_DOC = 300;

    /**
     * Counts granted results across every permission callback; nothing in this class resets it.
     */
    int permisioncount = 0;
    /**
     * Set to true when any result of the last camera-permission request was denied; reset at the
     * start of each callback.
     */
    Boolean flag1 = false;
    public static final int  MY_PERMISSIONS_REQUEST_CAMERA = 1;
    /**
     * Text records of the last permission callback, one per requested permission in request order;
     * cleared at the start of each callback.
     */
    List<String> permissionslist = new ArrayList<>();
    List<String> Permissions;
    /**
     * Extra keys under which setEditVisibility hands the leave to ApplyForLeave and the attachment
     * click hands the URL and name to ShowImageActivity; the receiving screens have to read the
     * same strings.
     */
    public static final String  VREFERENCENO ="VReferenceNo";
    public static final String VAPPLLYLEAVEID_KEY = "VApplyLeaveID";
    public static final String VUSERID_KEY = "VUserID";
    public static final String VFROMDATE_KEY = "VFromDate";
    public static final String VTODATE_KEY = "VToDate";
    /**
     * VREASON_KEY holds the string VTitle and is sent with Title, while VDETAILS_KEY holds VReason
     * and is sent with Reason, so a receiver reading by string value gets Title under VTitle and
     * Reason under VReason.
     */
    public static final String VREASON_KEY = "VTitle";
    public static final String VDETAILS_KEY = "VReason";
    public static final String VSTATUS_KEY = "VStatus";
    public static final String VSHOWFLAG = "VShowFlag";
    public static final String VISATTACHMENT_KEY = "VIsAttachment";
    public static final String VATTACHMENTNAME_KEY = "VAttachmentName";
    public static final String VATTACHMENTURL_KEY = "VAttachmentURL";
    public static final String VACK_KEY = "VAck";
    public static final String VCREATEDON_KEY = "VCreatedOn";

    /**
     * Pairs with the unregister in onPause. CONNECTIVITY_ACTION is a sticky broadcast, so the
     * receiver gets the current state right after registering, and an offline device is redirected
     * as soon as this screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Has to mirror onResume: unregisterReceiver throws IllegalArgumentException for a receiver
     * that is not registered, so moving either call means moving the other too.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);

    }

    /**
     * The camera app may run while this activity is destroyed and recreated; saving the path lets
     * onCreate rebuild the File so the REQUEST_CAMERA result can still find the photo.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dest != null) {
            outState.putString("dest", dest.getAbsolutePath());
        }
    }

    /**
     * Any connectivity broadcast after which the active network is missing or not CONNECTED sends the user to
     * the offline splash and finishes this screen. Broadcasts without extras are ignored.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                // A null NetworkInfo means there is no active network at all; any other state than
                // CONNECTED, including CONNECTING, is also treated as lost.
                NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
                if (ni == null ||  ni.getState() != NetworkInfo.State.CONNECTED) {
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(ViewDetailsOfLeave.this, SplashScreenActivity_Offline.class));
                    finish();
                }
            }
        }
    };

    /**
     * Order matters here: dest is restored, the layout set and init run before any view field is
     * used, then the extras are read, and only after that are dates parsed and views filled.
     * ApplyForLeaveConfig is started part way through; Volley delivers its reply later on the main
     * thread, after the rest of onCreate has wired the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved path exists only when a camera capture had been started before the activity was
        // recreated.
        if (savedInstanceState != null && savedInstanceState.getString("dest") != null) {
            dest = new File(savedInstanceState.getString("dest"));
        }
        setContentView(R.layout.view_details_of_leave_activity);

        // The window is made fullscreen and the status bar coloured colorPrimary;
        // setStatusBarColor exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }


        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        // init binds every view field and the connectivity manager; moving it below the typeface
        // or text lines would make those lines use null views.
        init();

        // Extras are read under plain names set by the launching screen; these differ from the
        // V-prefixed keys this screen uses when it launches ApplyForLeave.
        Intent vcardIntent = getIntent();
        ApplyLeaveID = vcardIntent.getStringExtra("ApplyLeaveID");
        ReferenceNo = vcardIntent.getStringExtra("ReferenceNo");
        UserID = vcardIntent.getStringExtra("UserID");
        FromDate = vcardIntent.getStringExtra("FromDate");
        ToDate = vcardIntent.getStringExtra("ToDate");
        Title = vcardIntent.getStringExtra("Title");
        Reason = vcardIntent.getStringExtra("Reason");
        Status = vcardIntent.getStringExtra("Status");
        ShowFlag = vcardIntent.getStringExtra("ShowFlag");
        IsAttachment = vcardIntent.getStringExtra("IsAttachment");
        AttachmentName = vcardIntent.getStringExtra("AttachmentName");
        AttachmentURL = vcardIntent.getStringExtra("AttachmentURL");
        Ack = vcardIntent.getStringExtra("Ack");
        CreatedOn = vcardIntent.getStringExtra("CreatedOn");
        // HTMLLetter is used only by the letter button, which loads it into a WebView dialog;
        // setEditVisibility does not forward it to ApplyForLeave.
        HTMLLetter  = vcardIntent.getStringExtra("HTMLLetter");

        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        mReasontxt.setTypeface(typeface);
        mDetailstxt.setTypeface(typeface);
        mStatustxt.setTypeface(typeface);

        // mdateFormat expects CreatedOn as two-digit month, day and four-digit year separated by
        // dashes, then a 12-hour time and an AM or PM marker in US English; setEditVisibility
        // reuses this same instance.
        mdateFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a", Locale.US);
        dmyFormat =  new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        mCurrentDateTime = Calendar.getInstance().getTime();

        // If either parse fails the exception is only printed: mCreatedOn keeps its earlier value,
        // and mCurrentDateTime keeps the device time read just above. The second parse reads the
        // text Date.toString produces, so its result depends on that text fitting mdateFormat's
        // pattern.
        try {
            if (mdateFormat != null) {
                mCreatedOn = mdateFormat.parse(CreatedOn);
                mCurrentDateTime = mdateFormat.parse(String.valueOf(mCurrentDateTime));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // FromDate is read as day/month/year in the device's default locale, which gives midnight
        // at the start of that day.
        Date fromDate = null;
        try {
            fromDate =new SimpleDateFormat("dd/MM/yyyy").parse(FromDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("currentdate", mCurrentDateTime.toString());
        Log.d("currentdate", fromDate.toString());
        // Cancel is hidden once the leave has started. For a leave starting today, midnight is
        // already before the current time, so the button is hidden on the first day itself; a
        // leave starting tomorrow keeps it.
        if(fromDate.before(mCurrentDateTime))
        {
            mFabDelete.setVisibility(View.GONE);
        }

        // Computed here for the log lines only; setEditVisibility recomputes the same difference
        // when the config reply arrives.
        diffInMs = mCurrentDateTime.getTime() - mCreatedOn.getTime();
        diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMs);

        Log.e("timeinterval0", String.valueOf(mCurrentDateTime));
        Log.e("timeinterval1", String.valueOf(mCreatedOn));
        Log.e("timeinterval3", String.valueOf(diffInSec));



        // Asynchronous: the server's edit window decides in setEditVisibility whether edit stays
        // visible. Because isEditFlag is still false, this first call never opens the edit screen.
        ApplyForLeaveConfig();

        // IsAttachment is text matched ignoring case; values other than true or false leave the
        // image view as laid out. For true, Picasso loads AttachmentURL, showing a placeholder
        // while loading and an error image if the load fails.
        if (IsAttachment.equalsIgnoreCase("false")) {
            mImgAttachment.setVisibility(View.GONE);
        } else if (IsAttachment.equalsIgnoreCase("true")) {
            mImgAttachment.setVisibility(View.VISIBLE);
            Picasso.get().load(AttachmentURL)
                    .placeholder(R.drawable.default_zompic)
                    .error(R.drawable.error_zoom_img)
                    .into(mImgAttachment);
        }
        mRefNo.setText(ReferenceNo);
        // Both dates pass through parseDateToddMMyyyy, which returns null for unparsable text; a
        // TextView shows null as empty text.
        mFromDatetxt.setText(parseDateToddMMyyyy(FromDate));
        mToDatetxt.setText(parseDateToddMMyyyy(ToDate));
        mReasontxt.setText(Title);
        mDetailstxt.setText(Reason);

        // Status picks the colour and which actions remain: AWAITING_APPROVAL and CANCEL_REQUEST
        // keep both buttons, CANCELLED_LEAVE hides both, APPROVED hides only edit. Each branch
        // shows ShowFlag as the label, and any other status leaves the label as laid out.
        if (Status.equalsIgnoreCase("AWAITING_APPROVAL")) {
            mStatustxt.setText(ShowFlag);
            mStatustxt.setTextColor(getResources().getColor(R.color.waitingcolor));

        }
        else if (Status.equalsIgnoreCase("CANCELLED_LEAVE")){
            mStatustxt.setText(ShowFlag);
            mStatustxt.setTextColor(getResources().getColor(R.color.canceledcolor));
            mFabEdit.setVisibility(View.GONE);
            mFabDelete.setVisibility(View.GONE);
        }
        else if (Status.equalsIgnoreCase("APPROVED"))
        {
            mStatustxt.setText(ShowFlag);
            mStatustxt.setTextColor(getResources().getColor(R.color.approvedcolor));
            mFabEdit.setVisibility(View.GONE);
        }
        else if (Status.equalsIgnoreCase("CANCEL_REQUEST"))
        {
            mStatustxt.setText(ShowFlag);
            mStatustxt.setTextColor(getResources().getColor(R.color.waitingcolor));
        }

        // The viewer gets its source from two places. With no server attachment, ShowImageActivity
        // starts without extras; with one, the URL and name are passed only while
        // Util.uAttachmentLeave is null, and a local bitmap there makes it start without extras
        // again.
        mImgAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                if(IsAttachment.equalsIgnoreCase("false"))
                {
                    Intent vcard = new Intent(ViewDetailsOfLeave.this, ShowImageActivity.class);
                    startActivity(vcard);
                }
                else
                {
                    if(Util.uAttachmentLeave==null)
                    {
                        String   URL = AttachmentURL;

                        Intent vcard = new Intent(ViewDetailsOfLeave.this, ShowImageActivity.class);
                        vcard.putExtra(VATTACHMENTURL_KEY, URL);
                        Log.e("url", URL);
                        vcard.putExtra(VATTACHMENTNAME_KEY, AttachmentName);
                        startActivity(vcard);
                    }
                    else
                    {
                        Intent vcard = new Intent(ViewDetailsOfLeave.this, ShowImageActivity.class);
                        startActivity(vcard);
                    }
                }
            }
        });

        mBtnHTMLLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showHtmlLetterDialog(ViewDetailsOfLeave.this,HTMLLetter);
            }
        });

        // Built once here and reused for every picked document; only the message text and button
        // listeners change per result. Touches outside do not close it, so the user has to press
        // submit or cancel.
        confirmdialog=new Dialog(this);
        confirmdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmdialog.setCanceledOnTouchOutside(false);
        confirmdialog.setContentView(R.layout.confirmdialog);
        confirmTxt=(TextView)confirmdialog.findViewById(R.id.txtConfirmMsg);
        confirmimg=(Button) confirmdialog.findViewById(R.id.btnSubmit);
        cancelimg=(Button) confirmdialog.findViewById(R.id.btnCancel);
        uploadimgtxt=(TextView) confirmdialog.findViewById(R.id.uploadimgtv);
        leftrotate=(ImageView)confirmdialog.findViewById(R.id.rotateleft);
        rightrotate=(ImageView)confirmdialog.findViewById(R.id.rotateright);

        // Built the same way for the image preview; onActivityResult sets its window size before
        // each show and replaces its button listeners.
        confirmdialogimg=new Dialog(this);
        confirmdialogimg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmdialogimg.setCanceledOnTouchOutside(false);
        confirmdialogimg.setContentView(R.layout.confirmimgdialog);
        imgv1=(ImageView)confirmdialogimg.findViewById(R.id.imagev);
        confirmimg1=(Button) confirmdialogimg.findViewById(R.id.btnSubmit);
        cancelimg1=(Button) confirmdialogimg.findViewById(R.id.btnCancel);
        uploadimgtxt1=(TextView) confirmdialogimg.findViewById(R.id.uploadimgtv);
        leftrotate1=(ImageView)confirmdialogimg.findViewById(R.id.rotateleft);
        rightrotate1=(ImageView)confirmdialogimg.findViewById(R.id.rotateright);

        // Before Marshmallow the camera permission is granted at install, so this path skips
        // checkPermission and goes straight to the network-type check and chooser; from
        // Marshmallow on, checkPermission runs the same steps once the permission is held.
        txtaddattachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                    checkPermission();
                }
                else
                {
                    // Util.getNetworkType is compared with 2g ignoring case; on that value the
                    // user gets a prompt instead of the chooser, so no attachment can be started
                    // on that network type.
                    if(Util.getNetworkType(ViewDetailsOfLeave.this).equalsIgnoreCase("2g"))
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ViewDetailsOfLeave.this);

                        builder.setMessage("Your current mode is 2g. Please switch to 3g/4g.");

                        // Yes first runs onBackPressed, which opens the leave list and finishes
                        // this activity, then opens system settings with request code 0, which
                        // matches no branch in onActivityResult.
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                onBackPressed();
                                startActivityForResult( new Intent( Settings.ACTION_SETTINGS), 0);

                            }
                        });
                        // No finishes this activity and then calls System.exit(0), which ends the
                        // app's process.
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                                System.exit(0);
                            }
                        });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                    else
                    {
                        // mAttachmentStr separates a first attachment from a replacement; both
                        // branches list the same three entries: take a photo, choose from the
                        // gallery, or cancel.
                        if (mAttachmentStr == null) {

                            final CharSequence[] items = {"Take Photo", "Choose from Library","Cancel"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewDetailsOfLeave.this);
                            builder.setTitle("Attachment");
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    // Entries are matched by their label text, so changing a label
                                    // in items needs the same change in the equals test that
                                    // handles it.
                                    if (items[item].equals("Take Photo")) {

                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                        //Create a file to store the image
                                        SimpleDateFormat simpleStrDateFormat=new SimpleDateFormat("ddMMyyyy", Locale.US);
                                        SimpleDateFormat strTime=new SimpleDateFormat("hhmmss", Locale.US);

                                        Calendar cal = Calendar.getInstance();
                                        Util.strDate2 = simpleStrDateFormat.format((cal.getTime()));
                                        Util.strtime2 = strTime.format((cal.getTime()));
                                        // The name is A, then day, month and four-digit year, then
                                        // the 12-hour hour, minute and second, then .jpg, 19
                                        // characters in all. The hh pattern has no AM/PM marker,
                                        // so names made twelve hours apart on one day are equal.
                                        // The parts are also kept in Util.strDate2 and
                                        // Util.strtime2.
                                        String NewString = "A"+Util.strDate2 + Util.strtime2  + ".jpg";

                                        // dest points into the root of external storage; the
                                        // camera app writes the full-size photo there through the
                                        // content URI built next.
                                        dest = Environment.getExternalStorageDirectory();
                                        dest = new File(dest, NewString);

                                        // getUriForFile needs this authority to match a
                                        // FileProvider declared for the app and dest to lie under
                                        // one of its configured paths; otherwise it throws
                                        // IllegalArgumentException before the camera starts.
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(),"com.soltarex.android.Bishop.SchoolApp.provider", dest));
                                        // The logged length is 0 for a new name, because
                                        // File.length returns 0 for a file that does not exist
                                        // yet.
                                        Log.e("data length",""+dest.length());
                                        // dest is held in this field and in the saved instance state. The REQUEST_CAMERA
                                        // branch of onActivityResult reads the photo back from it.
                                        startActivityForResult(intent, REQUEST_CAMERA);

                                    }
                                    else if (items[item].equals("Choose from Library")) {

                                        // Gallery pick of an image from external media; the result
                                        // arrives under SELECT_FILE with the chosen content URI in
                                        // data.
                                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        intent.setType("image/*");
                                        startActivityForResult(Intent.createChooser(intent, "Select Image"), SELECT_FILE);

                                    }
                                    else if (items[item].equals("Select Document(PDF,WORD,EXCEL)")) {

                                        String [] mimetypes = new String []
                                                {
                                                        "application/pdf", "application/msword","application/vnd.ms-powerpoint", "application/vnd.ms-excel",
                                                        "text/plain","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet","application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                                                };
                                        Intent docintent = new Intent(Intent.ACTION_GET_CONTENT);
                                        docintent.addCategory(Intent.CATEGORY_OPENABLE);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                            docintent.setType(mimetypes.length == 1 ? mimetypes[0] : "application/*");
                                            if (mimetypes.length > 0) {
                                                docintent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                                            }
                                        }else{
                                            String mimeTypesStr = "";
                                            for (String mimeType : mimetypes) {
                                                mimeTypesStr += mimeType + "|";
                                            }
                                            docintent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 1));
                                        }
                                        startActivityForResult(Intent.createChooser(docintent,"Select File"),SELECT_DOC);

                                    }
                                    else if (items[item].equals("Remove Attachment")) {
                                        mAttachmentStr = null;
                                        txtaddattachment.setText("Attach file (Certificates)");
                                        dialog.dismiss();
                                        Util.uAttachmentLeave=null;
                                        if (IsAttachment.equalsIgnoreCase("false")) {
                                            mImgAttachment.setVisibility(View.GONE);
                                        } else if (IsAttachment.equalsIgnoreCase("true")) {
                                            mImgAttachment.setVisibility(View.VISIBLE);
                                            Picasso.get().load(AttachmentURL)
                                                    .placeholder(R.drawable.default_zompic)
                                                    .error(R.drawable.error_zoom_img)
                                                    .into(mImgAttachment);
                                        }
                                    }
                                    else if (items[item].equals("Cancel")) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            builder.show();
                        }
                        else
                        {
                            final CharSequence[] items = {"Take Photo", "Choose from Library","Cancel"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewDetailsOfLeave.this);
                            builder.setTitle("Attachment");
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    if (items[item].equals("Take Photo")) {

                                        //Create a file to store the image
                                        SimpleDateFormat simpleStrDateFormat=new SimpleDateFormat("ddMMyyyy", Locale.US);
                                        SimpleDateFormat strTime=new SimpleDateFormat("hhmmss", Locale.US);

                                        Calendar cal = Calendar.getInstance();
                                        Util.strDate2 = simpleStrDateFormat.format((cal.getTime()));
                                        Util.strtime2 = strTime.format((cal.getTime()));
                                        String NewString = "A"+Util.strDate2 + Util.strtime2  + ".jpg";

                                        dest = Environment.getExternalStorageDirectory();
                                        dest = new File(dest, NewString);

                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(),"com.soltarex.android.Bishop.SchoolApp.provider", dest));
                                        Log.e("data length",""+dest.length());
                                        startActivityForResult(intent, REQUEST_CAMERA);

                                    } else if (items[item].equals("Choose from Library")) {

                                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        intent.setType("image/*");
                                        startActivityForResult(Intent.createChooser(intent, "Select Image"), SELECT_FILE);

                                    }
                                    else if (items[item].equals("Select Document(PDF,WORD,EXCEL)")) {

                                        String [] mimetypes = new String []
                                                {
                                                        "application/pdf", "application/msword","application/vnd.ms-powerpoint", "application/vnd.ms-excel",
                                                        "text/plain","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet","application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                                                };
                                        Intent docintent = new Intent(Intent.ACTION_GET_CONTENT);
                                        docintent.addCategory(Intent.CATEGORY_OPENABLE);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                            docintent.setType(mimetypes.length == 1 ? mimetypes[0] : "application/*");
                                            if (mimetypes.length > 0) {
                                                docintent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                                            }
                                        }else{
                                            String mimeTypesStr = "";
                                            for (String mimeType : mimetypes) {
                                                mimeTypesStr += mimeType + "|";
                                            }
                                            docintent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 1));
                                        }
                                        startActivityForResult(Intent.createChooser(docintent,"Select File"),SELECT_DOC);

                                    }
                                    else if (items[item].equals("Cancel")) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            builder.show();
                        }
                    }
                }



            }
        });

        // Edit does not open the editor directly: it asks the server for the edit window again
        // with isEditFlag set, and setEditVisibility opens ApplyForLeave only if the leave is
        // still inside that window and not cancelled.
        mFabEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditFlag = true;
                ApplyForLeaveConfig();
            }
        });

        // Cancel asks for confirmation first; No does nothing and Confirm posts CancelLeave. The
        // new dialog replaces whatever alt_Dialog held.
        mFabDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                alt_Dialog = new AlertDialog.Builder(ViewDetailsOfLeave.this).create();
                alt_Dialog.setMessage("Do you want to cancel this leave?");
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CancelLeave();
                    }
                });
                alt_Dialog.show();
            }
        });

    }

    /**
     * Runs from the attachment click on Marshmallow or later. Without the camera permission it
     * asks for it and returns; the answer arrives in onRequestPermissionsResult, which shows the
     * chooser. With the permission held it goes straight on to the 2g check and chooser.
     */
    private void checkPermission()
    {
        int currentAPIVersion = Build.VERSION.SDK_INT;

        // Storage holds the check result for CAMERA, the only permission checked; Permissions is
        // rebuilt on each call, so an earlier request leaves nothing behind in it.
        int Storage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        Permissions = new ArrayList<>();

        if (Storage != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user

            Permissions.add(Manifest.permission.CAMERA);

        }

        if (currentAPIVersion >= Build.VERSION_CODES.M) {

            if(!Permissions.isEmpty()) {
                // requestPermissions returns at once; the user's answer comes back through
                // onRequestPermissionsResult with code MY_PERMISSIONS_REQUEST_CAMERA.
                ActivityCompat.requestPermissions(this, Permissions.toArray(new String[Permissions.size()]), MY_PERMISSIONS_REQUEST_CAMERA);
            } else
            {
                // Same 2g prompt as the pre-Marshmallow path in onCreate, with the same Yes and No
                // behaviour.
                if(Util.getNetworkType(ViewDetailsOfLeave.this).equalsIgnoreCase("2g"))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ViewDetailsOfLeave.this);

                    builder.setMessage("Your current mode is 2g. Please switch to 3g/4g.");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            onBackPressed();
                            startActivityForResult( new Intent( Settings.ACTION_SETTINGS), 0);

                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                            System.exit(0);
                        }
                    });

                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }
                else
                {
                    if (mAttachmentStr == null) {

                        final CharSequence[] items = {"Take Photo", "Choose from Library","Cancel"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(ViewDetailsOfLeave.this);
                        builder.setTitle("Attachment");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (items[item].equals("Take Photo")) {

                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                    //Create a file to store the image
                                    SimpleDateFormat simpleStrDateFormat=new SimpleDateFormat("ddMMyyyy", Locale.US);
                                    SimpleDateFormat strTime=new SimpleDateFormat("hhmmss", Locale.US);

                                    Calendar cal = Calendar.getInstance();
                                    Util.strDate2 = simpleStrDateFormat.format((cal.getTime()));
                                    Util.strtime2 = strTime.format((cal.getTime()));
                                    String NewString = "A"+Util.strDate2 + Util.strtime2  + ".jpg";

                                    dest = Environment.getExternalStorageDirectory();
                                    dest = new File(dest, NewString);

                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(),"com.soltarex.android.Bishop.SchoolApp.provider", dest));
                                    Log.e("data length",""+dest.length());
                                    startActivityForResult(intent, REQUEST_CAMERA);

                                } else if (items[item].equals("Choose from Library")) {

                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    intent.setType("image/*");
                                    startActivityForResult(Intent.createChooser(intent, "Select Image"), SELECT_FILE);

                                }
                                else if (items[item].equals("Select Document(PDF,WORD,EXCEL)")) {

                                    String [] mimetypes = new String []
                                            {
                                                    "application/pdf", "application/msword","application/vnd.ms-powerpoint", "application/vnd.ms-excel",
                                                    "text/plain","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet","application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                                            };
                                    Intent docintent = new Intent(Intent.ACTION_GET_CONTENT);
                                    docintent.addCategory(Intent.CATEGORY_OPENABLE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                        docintent.setType(mimetypes.length == 1 ? mimetypes[0] : "application/*");
                                        if (mimetypes.length > 0) {
                                            docintent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                                        }
                                    }else{
                                        String mimeTypesStr = "";
                                        for (String mimeType : mimetypes) {
                                            mimeTypesStr += mimeType + "|";
                                        }
                                        docintent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 1));
                                    }
                                    startActivityForResult(Intent.createChooser(docintent,"Select File"),SELECT_DOC);

                                }
                                else if (items[item].equals("Remove Attachment")) {
                                    mAttachmentStr = null;
                                    txtaddattachment.setText("Attach file (Certificates)");
                                    dialog.dismiss();
                                    Util.uAttachmentLeave=null;
                                    if (IsAttachment.equalsIgnoreCase("false")) {
                                        mImgAttachment.setVisibility(View.GONE);
                                    } else if (IsAttachment.equalsIgnoreCase("true")) {
                                        mImgAttachment.setVisibility(View.VISIBLE);
                                        Picasso.get().load(AttachmentURL)
                                                .placeholder(R.drawable.default_zompic)
                                                .error(R.drawable.error_zoom_img)
                                                .into(mImgAttachment);
                                    }
                                }
                                else if (items[item].equals("Cancel")) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.show();
                    }
                    else
                    {
                        final CharSequence[] items = {"Take Photo", "Choose from Library","Cancel"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(ViewDetailsOfLeave.this);
                        builder.setTitle("Attachment");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (items[item].equals("Take Photo")) {

                                    //Create a file to store the image
                                    SimpleDateFormat simpleStrDateFormat=new SimpleDateFormat("ddMMyyyy", Locale.US);
                                    SimpleDateFormat strTime=new SimpleDateFormat("hhmmss", Locale.US);

                                    Calendar cal = Calendar.getInstance();
                                    Util.strDate2 = simpleStrDateFormat.format((cal.getTime()));
                                    Util.strtime2 = strTime.format((cal.getTime()));
                                    String NewString = "A"+Util.strDate2 + Util.strtime2  + ".jpg";

                                    dest = Environment.getExternalStorageDirectory();
                                    dest = new File(dest, NewString);

                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(),"com.soltarex.android.Bishop.SchoolApp.provider", dest));
                                    Log.e("data length",""+dest.length());
                                    startActivityForResult(intent, REQUEST_CAMERA);

                                } else if (items[item].equals("Choose from Library")) {

                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    intent.setType("image/*");
                                    startActivityForResult(Intent.createChooser(intent, "Select Image"), SELECT_FILE);

                                }
                                else if (items[item].equals("Select Document(PDF,WORD,EXCEL)")) {

                                    String [] mimetypes = new String []
                                            {
                                                    "application/pdf", "application/msword","application/vnd.ms-powerpoint", "application/vnd.ms-excel",
                                                    "text/plain","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet","application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                                            };
                                    Intent docintent = new Intent(Intent.ACTION_GET_CONTENT);
                                    docintent.addCategory(Intent.CATEGORY_OPENABLE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                        docintent.setType(mimetypes.length == 1 ? mimetypes[0] : "application/*");
                                        if (mimetypes.length > 0) {
                                            docintent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                                        }
                                    }else{
                                        String mimeTypesStr = "";
                                        for (String mimeType : mimetypes) {
                                            mimeTypesStr += mimeType + "|";
                                        }
                                        docintent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 1));
                                    }
                                    startActivityForResult(Intent.createChooser(docintent,"Select File"),SELECT_DOC);

                                }
                                else if (items[item].equals("Cancel")) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.show();
                    }
                }
            }

        }
    }

    /**
     * Answers the request made in checkPermission. When no requested permission was denied it
     * shows the attachment chooser directly, without the 2g check that checkPermission and the
     * pre-Marshmallow path run; any denial gives a toast pointing to app settings instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode)
        {

            case MY_PERMISSIONS_REQUEST_CAMERA:

                flag1=false;
                permissionslist.clear();
                // grantResults lines up with permissions by index. An empty result, which the
                // system delivers when the request is interrupted, leaves the list empty and flag1
                // false, so the chooser opens in that case as well.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permisioncount++;

                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                        permissionslist.add(i, "Permission Granted:" + permissions[i]);

                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                        permissionslist.add(i, "Permission Denied:" + permissions[i]);
                    }
                }

                // The second pass compares each record with the same index of permissions and sets
                // flag1 on any denial; with the single CAMERA request that is one comparison.
                if (permissionslist.size() > 0) {

                    for (int i = 0; i < permissionslist.size(); i++) {
                        if (permissionslist.get(i).equals("Permission Granted:" + permissions[i])) {
                            // granted, nothing to do
                        } else if (permissionslist.get(i).equals("Permission Denied:" + permissions[i])) {
                            flag1 = true;
                        }
                    }
                }


                if(!flag1)
                {


                    if (mAttachmentStr == null) {

                        final CharSequence[] items = {"Take Photo", "Choose from Library","Cancel"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(ViewDetailsOfLeave.this);
                        builder.setTitle("Attachment");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (items[item].equals("Take Photo")) {

                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                    //Create a file to store the image
                                    SimpleDateFormat simpleStrDateFormat=new SimpleDateFormat("ddMMyyyy", Locale.US);
                                    SimpleDateFormat strTime=new SimpleDateFormat("hhmmss", Locale.US);

                                    Calendar cal = Calendar.getInstance();
                                    Util.strDate2 = simpleStrDateFormat.format((cal.getTime()));
                                    Util.strtime2 = strTime.format((cal.getTime()));
                                    String NewString = "A"+Util.strDate2 + Util.strtime2  + ".jpg";

                                    dest = Environment.getExternalStorageDirectory();
                                    dest = new File(dest, NewString);

                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(),"com.soltarex.android.Bishop.SchoolApp.provider", dest));
                                    Log.e("data length",""+dest.length());
                                    startActivityForResult(intent, REQUEST_CAMERA);

                                } else if (items[item].equals("Choose from Library")) {

                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    intent.setType("image/*");
                                    startActivityForResult(Intent.createChooser(intent, "Select Image"), SELECT_FILE);

                                }
                                else if (items[item].equals("Select Document(PDF,WORD,EXCEL)")) {

                                    String [] mimetypes = new String []
                                            {
                                                    "application/pdf", "application/msword","application/vnd.ms-powerpoint", "application/vnd.ms-excel",
                                                    "text/plain","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet","application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                                            };
                                    Intent docintent = new Intent(Intent.ACTION_GET_CONTENT);
                                    docintent.addCategory(Intent.CATEGORY_OPENABLE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                        docintent.setType(mimetypes.length == 1 ? mimetypes[0] : "application/*");
                                        if (mimetypes.length > 0) {
                                            docintent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                                        }
                                    }else{
                                        String mimeTypesStr = "";
                                        for (String mimeType : mimetypes) {
                                            mimeTypesStr += mimeType + "|";
                                        }
                                        docintent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 1));
                                    }
                                    startActivityForResult(Intent.createChooser(docintent,"Select File"),SELECT_DOC);

                                }
                                else if (items[item].equals("Remove Attachment")) {
                                    mAttachmentStr = null;
                                    txtaddattachment.setText("Attach file (Certificates)");
                                    dialog.dismiss();
                                    Util.uAttachmentLeave=null;
                                    if (IsAttachment.equalsIgnoreCase("false")) {
                                        mImgAttachment.setVisibility(View.GONE);
                                    } else if (IsAttachment.equalsIgnoreCase("true")) {
                                        mImgAttachment.setVisibility(View.VISIBLE);
                                        Picasso.get().load(AttachmentURL)
                                                .placeholder(R.drawable.default_zompic)
                                                .error(R.drawable.error_zoom_img)
                                                .into(mImgAttachment);
                                    }
                                }
                                else if (items[item].equals("Cancel")) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.show();
                    }
                    else
                    {
                        final CharSequence[] items = {"Take Photo", "Choose from Library","Cancel"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(ViewDetailsOfLeave.this);
                        builder.setTitle("Attachment");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (items[item].equals("Take Photo")) {

                                    //Create a file to store the image
                                    SimpleDateFormat simpleStrDateFormat=new SimpleDateFormat("ddMMyyyy", Locale.US);
                                    SimpleDateFormat strTime=new SimpleDateFormat("hhmmss", Locale.US);

                                    Calendar cal = Calendar.getInstance();
                                    Util.strDate2 = simpleStrDateFormat.format((cal.getTime()));
                                    Util.strtime2 = strTime.format((cal.getTime()));
                                    String NewString = "A"+Util.strDate2 + Util.strtime2  + ".jpg";

                                    dest = Environment.getExternalStorageDirectory();
                                    dest = new File(dest, NewString);


                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(),"com.soltarex.android.Bishop.SchoolApp.provider", dest));
                                    Log.e("data length",""+dest.length());
                                    startActivityForResult(intent, REQUEST_CAMERA);

                                } else if (items[item].equals("Choose from Library")) {

                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    intent.setType("image/*");
                                    startActivityForResult(Intent.createChooser(intent, "Select Image"), SELECT_FILE);

                                }
                                else if (items[item].equals("Select Document(PDF,WORD,EXCEL)")) {

                                    String [] mimetypes = new String []
                                            {
                                                    "application/pdf", "application/msword","application/vnd.ms-powerpoint", "application/vnd.ms-excel",
                                                    "text/plain","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet","application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                                            };
                                    Intent docintent = new Intent(Intent.ACTION_GET_CONTENT);
                                    docintent.addCategory(Intent.CATEGORY_OPENABLE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                        docintent.setType(mimetypes.length == 1 ? mimetypes[0] : "application/*");
                                        if (mimetypes.length > 0) {
                                            docintent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                                        }
                                    }else{
                                        String mimeTypesStr = "";
                                        for (String mimeType : mimetypes) {
                                            mimeTypesStr += mimeType + "|";
                                        }
                                        docintent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 1));
                                    }
                                    startActivityForResult(Intent.createChooser(docintent,"Select File"),SELECT_DOC);

                                }
                                else if (items[item].equals("Cancel")) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.show();
                    }
                }
                else
                {
                    // The user has to enable the permission in the app's settings; the next tap on
                    // the attachment text runs checkPermission again, which asks again while the
                    // camera permission is not granted.
                    android.widget.Toast.makeText(this, "Permission denied please go in App Settings and enable all permissions. " , android.widget.Toast.LENGTH_LONG).show();
                }
                break;

            // Other request codes go to the superclass unchanged.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }

    /**
     * Shows msg as HTML in a fullscreen dialog that Back or the close button dismisses. The text
     * is loaded as text/html in UTF-8 with a null base URL, so relative links or images in the
     * letter have no base to resolve against.
     */
    public void showHtmlLetterDialog(Activity activity, String msg) {
        final Dialog dialog = new Dialog(activity,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.webviewdialog);
        WebView webview1 = (WebView) dialog.findViewById(R.id.webviewdialog);

        WebSettings webSettings = webview1.getSettings();
        // Wide viewport is off, so the page lays out to the WebView's own width; the default font
        // size is 9 and the built-in zoom controls let the user enlarge it.
        webview1.getSettings().setLoadWithOverviewMode(true);
        webview1.getSettings().setUseWideViewPort(false);
        webSettings.setDefaultFontSize(9);
        webview1.getSettings().setBuiltInZoomControls(true);


        String mystring=msg;

        webview1.loadDataWithBaseURL(null, mystring, "text/html", "UTF-8", null);


        Button btnclosewebview=dialog.findViewById(R.id.closeWebview);
        btnclosewebview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Called with the server's minforedit value in minutes. It recomputes the age of the leave
     * from CreatedOn, hides edit when that age exceeds the limit or the leave is cancelled, and
     * otherwise, only when isEditFlag is set, opens ApplyForLeave with the leave data and
     * finishes.
     */
    private void setEditVisibility(int syncInterval) {
        mCurrentDateTime = Calendar.getInstance().getTime();

        try {
            mCreatedOn = mdateFormat.parse(CreatedOn);
            mCurrentDateTime = mdateFormat.parse(String.valueOf(mCurrentDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        diffInMs = mCurrentDateTime.getTime() - mCreatedOn.getTime();
        diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMs);

        Log.e("timeinterval0", String.valueOf(mCurrentDateTime));
        Log.e("timeinterval1", String.valueOf(mCreatedOn));
        Log.e("timeinterval3", String.valueOf(diffInSec));

        // syncInterval is in minutes and diffInSec in seconds. Example: minforedit 30 gives 1800;
        // a leave created 25 minutes ago is 1500 seconds old and stays editable, one created 31
        // minutes ago is 1860 seconds old and loses the edit button. Exactly 1800 seconds still
        // counts as inside.
        if (diffInSec > syncInterval * 60) {
            Log.e("minforedit", "testif " + (syncInterval * 60) + " " + diffInSec);
            mFabEdit.setVisibility(View.GONE);
        }
        else if (Status.equalsIgnoreCase("CANCELLED_LEAVE")){
            Log.e("minforedit", "testelse " + (syncInterval * 60) + " " + diffInSec);
            mFabEdit.setVisibility(View.GONE);
        }
        else {
            Log.e("minforedit", "testelse " + (syncInterval * 60) + " " + diffInSec);
            if (isEditFlag) {

                // Fourteen extras carry the leave to the editor, and finish then removes this
                // screen from the back stack.
                Intent vcard = new Intent(this, ApplyForLeave.class);
                vcard.putExtra(VAPPLLYLEAVEID_KEY, ApplyLeaveID);
                vcard.putExtra(VREFERENCENO, ReferenceNo);
                vcard.putExtra(VUSERID_KEY, UserID);
                vcard.putExtra(VFROMDATE_KEY, FromDate);
                vcard.putExtra(VTODATE_KEY, ToDate);
                vcard.putExtra(VREASON_KEY, Title);
                vcard.putExtra(VDETAILS_KEY, Reason);
                vcard.putExtra(VSTATUS_KEY, Status);
                vcard.putExtra(VSHOWFLAG, ShowFlag);
                vcard.putExtra(VISATTACHMENT_KEY, IsAttachment);
                vcard.putExtra(VATTACHMENTNAME_KEY, AttachmentName);
                vcard.putExtra(VATTACHMENTURL_KEY, AttachmentURL);
                vcard.putExtra(VACK_KEY,Ack);
                vcard.putExtra(VCREATEDON_KEY, CreatedOn);
                startActivity(vcard);
                finish();
            }
        }
    }

    /**
     * Acts only when resultCode is RESULT_OK; a cancelled camera, gallery or document pick changes
     * nothing. The three branches share the preview and confirm dialogs and mAttachmentStr.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // size of the captured file in MB
                float sizeInMb = dest.length() / 1024L / 1024.0F;
                String Size1 = Float.toString(sizeInMb);
                Log.e("Size exact",""+Size1);

                Bitmap myBitmap = BitmapFactory.decodeFile(dest.getAbsolutePath());
                Bitmap bm1 = myBitmap;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                // Size is file bytes integer-divided by 1024 and then divided by 1024.0: a
                // 1,500,000-byte photo gives 1464 KB and about 1.43 MB, so it goes through
                // Util.getResizedBitmap with 800; under one MB the decoded bitmap is used as it
                // is.
                if(sizeInMb >= 1.0F)
                {
                    bm1 = Util.getResizedBitmap(myBitmap,800);
                }
                // JPEG at quality 100; the same bytes become both the base64 attachment text and
                // the new content of dest, so the file on disk matches what will be sent.
                bm1.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

                byte[] byteArray = byteArrayOutputStream.toByteArray();


                // Base64.DEFAULT inserts a line break after every 76 output characters, unlike the
                // NO_WRAP text made for documents.
                mAttachmentStr = Base64.encodeToString(byteArray, Base64.DEFAULT);
                // Writing to dest replaces the camera's full-size file with the compressed bytes;
                // a write failure is only printed, and the preview below then decodes whatever the
                // file holds.
                try {
                    dest.createNewFile();
                    FileOutputStream fo = new FileOutputStream(dest);
                    fo.write(byteArray);
                    fo.close();

                    Size1 = Float.toString(dest.length() / 1024L / 1024.0F);

                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("final Size exact",""+Size1);

                // The preview bitmap is decoded back from the rewritten file and kept in the
                // static Util.uAttachmentLeave, which the rotate handlers replace and the
                // attachment click in onCreate tests.
                Util.uAttachmentLeave= (BitmapFactory.decodeFile(dest.getAbsolutePath()));
                imgv1.setVisibility(View.VISIBLE);

                imgv1.setImageBitmap(Util.uAttachmentLeave);

                // The dialog window is 95% of screen width by 75% of height, truncated to int: on
                // a 1080 by 2340 screen that is 1026 by 1755 pixels.
                int W = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
                int H = (int) (getResources().getDisplayMetrics().heightPixels * 0.75);
                confirmdialogimg.getWindow().setLayout(W, H);
                confirmdialogimg.show();
                // The rotate controls are made visible and their listeners replaced on every
                // camera result.
                leftrotate1.setVisibility(View.VISIBLE);
                rightrotate1.setVisibility(View.VISIBLE);
                // rotate buttons to fix a wrongly oriented image
                leftrotate1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each left tap turns the current bitmap a further 90 degrees
                        // counter-clockwise, stores the result as the static bitmap, and
                        // re-encodes it as JPEG base64, so the text AddAttachment sends follows
                        // the preview.
                        angle = angle - 90;
                        Bitmap new_image = rotateImage(Util.uAttachmentLeave, -90);
                        imgv1.setImageBitmap(new_image);

                        Util.uAttachmentLeave = new_image;
                        Bitmap bm1 = Util.uAttachmentLeave;

                        // convert base 64
                        //The bitmap will be converted into base64 string and stored inside this mAttachmentStr variable
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        bm1.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        byte[] b1 = outputStream.toByteArray();
                        mAttachmentStr = Base64.encodeToString(b1, Base64.DEFAULT);
                    }
                });
                rightrotate1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mirrors the left handler with +90, clockwise; four taps in one direction
                        // bring the picture back to its starting orientation, though each pass
                        // re-encodes it as JPEG.
                        angle = angle + 90;
                        Bitmap new_image = rotateImage(Util.uAttachmentLeave, 90);
                        imgv1.setImageBitmap(new_image);
                        Util.uAttachmentLeave = new_image;
                        Bitmap bm1 = Util.uAttachmentLeave;

                        // convert base 64
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        bm1.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        byte[] b1 = outputStream.toByteArray();
                        mAttachmentStr = Base64.encodeToString(b1, Base64.DEFAULT);
                    }
                });

                // Confirm names the attachment from a fresh timestamp rather than from dest, so
                // the shown name can differ from the file on disk by the time spent in the
                // preview. It closes the preview, shows the bitmap on the details screen and posts
                // it with AddAttachment.
                confirmimg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        SimpleDateFormat simpleStrDateFormat = new SimpleDateFormat("ddMMyyyy", Locale.US);
                        SimpleDateFormat strTime = new SimpleDateFormat("hhmmss", Locale.US);

                        Calendar cal = Calendar.getInstance();
                        Util.strDate2 = simpleStrDateFormat.format((cal.getTime()));
                        Util.strtime2 = strTime.format((cal.getTime()));
                        String NewString = "A" + Util.strDate2 + Util.strtime2 + ".jpg";
                        txtaddattachment.setText(NewString);
                        confirmdialogimg.dismiss();
                        Util.AttachmentName = NewString;

                        mImgAttachment.setVisibility(View.VISIBLE);

                        mImgAttachment.setImageBitmap(Util.uAttachmentLeave);
                        AddAttachment();
                    }});
                // Cancel only closes the preview; mAttachmentStr and Util.uAttachmentLeave keep
                // the previewed image, so a later tap on the attachment image finds a local
                // bitmap.
                cancelimg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        confirmdialogimg.cancel();
                        confirmdialogimg.dismiss();
                    }
                });
            }
            else if (requestCode == SELECT_FILE) {
                // Gallery result: find a file path for the URI, derive a display name from it,
                // load the bitmap through the content resolver, shrink it when the file is one MB
                // or more, preview it and encode it.
                Bitmap bm = null;
                Uri selectedImageUri = data.getData();

                String selectedImagePath;
//      1:MEDIA GALLERY --- query from MediaStore.Images.Media.DATA
                String[] projection = {MediaStore.MediaColumns.DATA};
                // loadInBackground runs the query synchronously on the calling thread, here the
                // main thread. Some providers return no DATA column or an empty value, which the
                // checks below handle.
                CursorLoader cursorLoader = new CursorLoader(getApplicationContext(), selectedImageUri, projection, null, null, null);
                Cursor cursor =cursorLoader.loadInBackground();
                selectedImagePath = null;
                if (cursor != null) {
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (column_index >= 0 && cursor.moveToFirst()) {
                        selectedImagePath = cursor.getString(column_index);
                    }
                    cursor.close();
                }
                // Without a usable path, the last segment of the URI is taken instead; that text
                // is not a file path, and File.length returns 0 for a path that does not exist, so
                // no resize happens then.
                if (selectedImagePath == null || selectedImagePath.isEmpty()) {
                    selectedImagePath = String.valueOf(selectedImageUri.getLastPathSegment());
                }

                Log.v("selectedImagePath", selectedImagePath);
                // The name is the text after the last slash with spaces turned into underscores:
                // /storage/emulated/0/DCIM/Camera/My Photo.jpg gives My_Photo.jpg. The confirm
                // button shows this name and stores it in Util.AttachmentName.
                String [] nameOfImage = selectedImagePath.split("/");
                final String imagename = nameOfImage[nameOfImage.length - 1].replaceAll(" ","_");
                Log.e("imagename", imagename);

                try {
                    // The bitmap is read from the content URI, not from the path, so it can load
                    // even when only a URI segment was found; on IOException bm stays null.
                    bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    Log.d(TAG, String.valueOf(bm));
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // Example: a 2,621,440-byte file is 2560 KB and exactly 2.5 MB, so it is resized;
                // 1,048,575 bytes gives 1023 KB, about 0.999 MB, and is kept as it is.
                File file = new File(selectedImagePath);
                // size of the picked file in MB
                float size1 = file.length() / 1024L / 1024.0F;
                String size2 = Float.toString(size1);
                Log.e("Size exact",size2);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;


try {
    if (size1 >= 1.0F) {
        // shrink large images
     bm = Util.getResizedBitmap(bm, 800);
        Log.e("Size of image else",""+bm.getByteCount());
    }

    // The possibly resized bitmap becomes Util.uAttachmentLeave, the image the rotate handlers
    // turn and the confirm button shows.
    Util.uAttachmentLeave = bm;
    imgv1.setVisibility(View.VISIBLE);
    imgv1.setImageBitmap(Util.uAttachmentLeave);


    int W = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
    int H = (int) (getResources().getDisplayMetrics().heightPixels * 0.75);
    confirmdialogimg.getWindow().setLayout(W, H);
    confirmdialogimg.show();


}
catch (Exception e) {
    // Any exception while resizing or showing the preview gives an Image Not Found toast; the
    // method still goes on to the encode step and the button wiring.
    e.printStackTrace();
    Toast.makeText(getApplicationContext(), "Image Not Found", Toast.LENGTH_SHORT).show();
}

                // encode the picked image as base64
                try {
                    // Gallery images are first encoded as PNG, for which the quality value 100 has
                    // no effect; a later rotation re-encodes them as JPEG. A failure here leaves
                    // mAttachmentStr with its earlier value.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, baos); //bm is the bitmap object
                    byte[] b1 = baos.toByteArray();
                    mAttachmentStr = Base64.encodeToString(b1, Base64.DEFAULT);

                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                // As in the camera branch, the rotate controls and both buttons get new listeners
                // for this result.
                leftrotate1.setVisibility(View.VISIBLE);
                rightrotate1.setVisibility(View.VISIBLE);
                leftrotate1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        angle = angle - 90;
                        Bitmap new_image = rotateImage(Util.uAttachmentLeave, -90);
                        imgv1.setImageBitmap(new_image);

                        Util.uAttachmentLeave = new_image;
                        Bitmap bm1 = Util.uAttachmentLeave;

                        // convert base 64
                        //The bitmap will be converted into base64 string and stored inside this mAttachmentStr variable
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        bm1.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        byte[] b1 = outputStream.toByteArray();
                        mAttachmentStr = Base64.encodeToString(b1, Base64.DEFAULT);


                    }
                });
                rightrotate1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        angle = angle + 90;
                        Bitmap new_image = rotateImage(Util.uAttachmentLeave, 90);
                        imgv1.setImageBitmap(new_image);

                        Util.uAttachmentLeave = new_image;
                        Bitmap bm1 = Util.uAttachmentLeave;

                        // convert base 64
                        //The bitmap will be converted into base64 string and stored inside this mAttachmentStr variable
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        bm1.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        byte[] b1 = outputStream.toByteArray();
                        mAttachmentStr = Base64.encodeToString(b1, Base64.DEFAULT);

                    }
                });
                // Confirm uses the name taken from the path, closes the preview, shows the bitmap
                // on the details screen and posts it with AddAttachment; imagename is final so
                // this listener can capture it.
                confirmimg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        txtaddattachment.setText(imagename);
                        confirmdialogimg.dismiss();
                        Util.AttachmentName = imagename;


                        mImgAttachment.setVisibility(View.VISIBLE);

                        mImgAttachment.setImageBitmap(Util.uAttachmentLeave);
                        AddAttachment();
                    }});
                cancelimg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        confirmdialogimg.cancel();
                        confirmdialogimg.dismiss();
                    }
                });

            }

            else  if (requestCode == SELECT_DOC) {

                // Document result: name and extension come from the URI's path text, not from a
                // display-name query, so a content URI whose path ends in a numeric id gives that
                // id as the name, and the type test below rejects it.
                Uri selectedMediaUri = data.getData();
                String selectedPath = data.getData().getPath();

                Toast.makeText(ViewDetailsOfLeave.this, data.getData().getPath(), Toast.LENGTH_LONG).show();
                File filename = new File(data.getData().getPath());
                // Spaces in the last segment become underscores, as in the gallery branch.
                String [] name = selectedPath.split("/");
                String finalDocname = name[name.length - 1].replaceAll(" ","_");
                Log.v("selectedImagePath", selectedPath);
                Log.e("FIleName", "Name" +" "+finalDocname);
                // The extension is the text after the last dot: report.final.pdf splits into three
                // parts and gives pdf. With no dot the whole name is compared. Only pdf, xlsx,
                // docx and doc pass, in any letter case.
                String [] extention = finalDocname.split("\\.");
                String docType = extention[extention.length -1];
                Log.e("FIleName", "Extension" +" "+extention.length);
                if(docType.equalsIgnoreCase("pdf") || (docType.equalsIgnoreCase("xlsx") || (docType.equalsIgnoreCase("docx") ||(docType.equalsIgnoreCase("doc"))))) {
                    Toast.makeText(this,"Selected successfully..",Toast.LENGTH_SHORT).show();
                    confirmTxt.setText(""+finalDocname);
                    int W = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
                    confirmdialog.getWindow().setLayout(W, WindowManager.LayoutParams.WRAP_CONTENT);
                    confirmdialog.show();
                    // Confirm clears the static preview bitmap, reads the whole document through
                    // the content resolver, stores its NO_WRAP base64 in mAttachmentStr and shows
                    // the name. It does not call AddAttachment, so nothing is posted from here.
                    confirmimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Util. uAttachmentLeave=(null);

                            try {

                                InputStream strupload=getContentResolver().openInputStream(selectedMediaUri);
                                mAttachmentStr=convertFileToByteArray(strupload);
                                Log.v("mAttachmentStr", mAttachmentStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            txtaddattachment.setText(finalDocname);
                            confirmdialog.dismiss();
                        }});
                    // Cancel closes the dialog without reading the file, so mAttachmentStr keeps
                    // its previous value.
                    cancelimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            confirmdialog.cancel();
                            confirmdialog.dismiss();
                        }
                    });
                }
                else
                {
                    // A rejected document leaves mAttachmentStr and the attachment text unchanged.
                    Toast.makeText(this,"Please select only pdf, xlsx or docx document",Toast.LENGTH_SHORT).show();
                }
            }

        }

    }

    /**
     * Returns a new bitmap turned by angle degrees; createBitmap sizes it to the rotated bounds,
     * so 90 degrees turns 800 by 600 into 600 by 800. The filter flag smooths the resampling, and
     * the source bitmap is not changed.
     */
    private Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Reads the stream to its end and returns the bytes as base64 without line breaks; an empty
     * stream gives an empty string. The stream is not closed here.
     */
    public static String convertFileToByteArray(InputStream in) {

        // convert file into array of bytes
        byte[] bytes = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Reads use 11 × 1024 = 11,264-byte chunks; read returns -1 at end of stream, and each
            // write copies only len bytes, so a short final read adds none of the buffer's older
            // content.
            byte[] buffer = new byte[11*1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            bytes = baos.toByteArray();
            Log.e("Byte array", ">" + bytes);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        String sBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);

        return sBase64;
    }

    /**
     * Sets up the custom action bar with its title, back and home icons, then binds the
     * connectivity manager and the detail views. onCreate calls it right after setContentView;
     * findViewById before that would return null.
     */
    private void init()
    {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            LayoutInflater inflator = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflator.inflate(R.layout.textviewforassignmentdetails, null);
            TextView textviewtitle = (TextView) v.findViewById(R.id.toolbar_title);
            textviewtitle.setText("Leave Details");
            Typeface font = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
            textviewtitle.setTypeface(font);
            ImageView imgv=(ImageView) v.findViewById(R.id.backbutton);
            // Back icon: same steps as onBackPressed, clearing the static attachment state and
            // setting Util.vcard before opening the leave list and finishing.
            imgv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Util. uAttachmentLeave=null;
                    Util.AttachmentName=null;
                    Util.vcard=true;
                    Intent vcard = new Intent(ViewDetailsOfLeave.this, ViewAppliedLeave.class);
                    startActivity(vcard);
                    finish();
                }
            });

            // The shared toolbar layout has a delete icon that this screen hides; home clears the
            // same static state and goes to the Dashboard instead of the leave list.
            ImageView imgd=(ImageView) v.findViewById(R.id.delete);
            imgd.setVisibility(View.GONE);
            ImageView imgh=(ImageView) v.findViewById(R.id.home);
            imgh.setVisibility(View.VISIBLE);
            imgh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util. uAttachmentLeave=null;
                    Util.AttachmentName=null;
                    Util.vcard=true;
                    Intent vcard = new Intent(ViewDetailsOfLeave.this, Dashboard.class);
                    startActivity(vcard);
                    finish();
                }
            });

            // setDisplayOptions with DISPLAY_SHOW_CUSTOM alone replaces all earlier display
            // options, leaving only the inflated view, which then fills the bar.
            getSupportActionBar().setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM);
            ActionBar.LayoutParams params = new
                    ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
                    ActionBar.LayoutParams.FILL_PARENT);
            getSupportActionBar().setCustomView(v,params);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.messagebg1)));
            // The custom view's parent is the Toolbar; zero insets and padding remove its default
            // start gap so the layout reaches both edges.
            Toolbar parent =(Toolbar) v.getParent();
            parent.setContentInsetsAbsolute(0,0);
            parent.setPadding(0, 0, 0, 0);

        }

        // networkReceiver queries this manager, so it has to be set before onResume registers the
        // receiver.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet=new CheckInternet(context);
        connectivityState=checkInternet.isConnected(connectivityManager);
        alt_Dialog = new AlertDialog.Builder(ViewDetailsOfLeave.this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);

        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


        mRefNo = (TextView) findViewById(R.id.txtRefnoDetails);
        mFromDatetxt = (TextView) findViewById(R.id.txtFromDate);
        mToDatetxt = (TextView) findViewById(R.id.txtToDate);
        mReasontxt = (TextView) findViewById(R.id.txtReason);
        mDetailstxt = (TextView) findViewById(R.id.txtDetails);
        // ScrollingMovementMethod lets the reason text scroll inside its own view when it is
        // longer than the space the layout gives it.
        mDetailstxt.setMovementMethod(new ScrollingMovementMethod());
        txtaddattachment = (TextView) findViewById(R.id.txtaddattachment);
        mStatustxt = (TextView) findViewById(R.id.txtStatus);
        mFabEdit = (FloatingActionButton) findViewById(R.id.fabedit);
        mFabDelete = (FloatingActionButton) findViewById(R.id.fabdelete);
        mImgAttachment = (ImageView) findViewById(R.id.imgattachment);
        mBtnHTMLLetter = (Button) findViewById(R.id.btnHTMLLetter);

    }
    /**
     * Back opens the leave list and finishes rather than returning to the screen that started this
     * one; the static attachment state is cleared first, so the next details screen starts without
     * a local bitmap.
     */
    @Override
    public void onBackPressed() {
        Util. uAttachmentLeave=null;
        Util.AttachmentName=null;
        Util.vcard=true;
        Intent i = new Intent(this, ViewAppliedLeave.class);
        startActivity(i);
        finish();
    }

    /**
     * Dismissing the progress dialog before the window goes away avoids Android's leaked-window
     * error for a dialog still showing.
     */
    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * The guards make show and hide safe to repeat: a second show while one is visible, or a hide
     * when nothing shows, does nothing. With overlapping requests the first reply hides the dialog
     * for all of them.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Assigned in onCreate; setEditVisibility relies on mdateFormat being set, which holds because
     * the config reply can only arrive after onCreate has started the request.
     */
    private SimpleDateFormat mdateFormat, dmyFormat;

    /**
     * Fetches the edit window. The body names the student by Util.selectedstudentid; a
     * ConfigSuccess reply passes its minforedit value to setEditVisibility, any other ack shows a
     * server error, and a network error offers Close or Retry.
     */
    private void ApplyForLeaveConfig()
    {
        showProgressDialog();

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/ApplyForStudentLeave" , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                try {
                    // The reply is a JSON array sent as a quoted, escaped string: dropping the
                    // first and last characters removes the quotes, and removing every backslash
                    // unescapes the inner quotes, so "[{\"ack\":\"ConfigSuccess\"}]" becomes
                    // [{"ack":"ConfigSuccess"}]. Backslashes inside real values are removed too. A
                    // reply shorter than two characters makes substring throw
                    // StringIndexOutOfBoundsException, which the JSONException catch does not
                    // handle.
                    response = response.substring(1, response.length() - 1);
                    String nogglestring = response.toString();
                    nogglestring = nogglestring.replaceAll("\\\\", "");
                    Log.v("ApplyForLeaveConfig", nogglestring);
                    JSONArray jsonArray = new JSONArray(nogglestring);
                    JSONObject jobj = jsonArray.getJSONObject(0);
                    String ack = jobj.getString("ack");

                    // Only a ConfigSuccess reply is read for minforedit; any other ack leaves the
                    // edit button as onCreate set it.
                    if (ack.equalsIgnoreCase("ConfigSuccess"))
                    {
                        String minforedit = jobj.getString("minforedit");
                        // minforedit arrives as a string; Integer.parseInt throws
                        // NumberFormatException for non-numeric text, which the JSONException
                        // catch does not handle.
                        setEditVisibility(Integer.parseInt(minforedit));
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Server error!", Toast.LENGTH_LONG).show();
                    }
                }
                catch (JSONException e)
                {
                    Toast.makeText(getApplicationContext(), " Please Try Again ", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();

                // The error dialog replaces alt_Dialog. Close calls System.exit(0), ending the
                // app's process; Retry starts this screen again from a copy of the Intent that
                // started it and finishes the current one, so every extra is read again and the
                // config call repeats.
                alt_Dialog = new AlertDialog.Builder(ViewDetailsOfLeave.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Intent vcard = new Intent(getIntent());
                                startActivity(vcard);
                                finish();
                            }
                        });
                // Showing a dialog on an activity that is finishing can fail with a bad window
                // token, so the dialog is skipped in that case.
                if(!isFinishing())
                {
                    alt_Dialog.show();
                }
            }
        }) {

            // The body is JSON built by getBody, and this header says so; Volley's default body
            // type is form-encoded.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            // Volley calls this when it sends the request; a new map and JSON object are built on
            // each call.
            @Override
            public byte[] getBody() throws AuthFailureError {
                Map<String, String> params1 = new HashMap<String, String>();

                params1.put("code", Util.selectedstudentid);
                params1.put("command", "ApplyForLeaveConfig");
                Log.v("requestpar", String.valueOf(params1));
                JSONObject aa = new JSONObject(params1);
                // getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches the declared content type.
                return aa.toString().getBytes();
            }

        };
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
    }

    /**
     * Posts the current mAttachmentStr as the attachment of ApplyLeaveID with the UpdateAttachment
     * command; the image confirm buttons call it after the preview has set mAttachmentStr.
     * Success, AlreadyExists, NotAllowed and InvalidInput each show the server's msg, and any
     * other ack shows a server error.
     */
    private void AddAttachment() {
        showProgressDialog();

        final StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/ApplyForStudentLeave", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());

                hideProgressDialog();

                try {

                    response = response.substring(1, response.length() - 1);
                    String nogglestring = response.toString();
                    nogglestring = nogglestring.replaceAll("\\\\", "");
                    Log.v("ApplyForLeaveConfig", nogglestring);
                    JSONArray jsonArray = new JSONArray(nogglestring);
                    JSONObject jobj = jsonArray.getJSONObject(0);
                    String ack = jobj.getString("ack");
                    Log.d("ackapplyleave", ack);
                    // msg is read before ack is tested, so a reply without msg goes to the
                    // JSONException catch even when the ack is present.
                    String msg = jobj.getString("msg");
                    Log.d("msgapplyleave", msg);

                    if (ack.equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }
                    else if (ack.equalsIgnoreCase("AlreadyExists")) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }
                    else if (ack.equalsIgnoreCase("NotAllowed")) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }
                    else if (ack.equalsIgnoreCase("InvalidInput")) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Server error!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), " Please Try Again ", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(ViewDetailsOfLeave.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Intent vcard = new Intent(getIntent());
                                startActivity(vcard);
                                finish();
                            }
                        });
                if(!isFinishing())
                {
                    alt_Dialog.show();
                }
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Besides the student code and command, the body carries the leave id and the
                // base64 text; JSONObject escapes the line breaks that Base64.DEFAULT put into the
                // image text.
                Map<String, String> params1 = new HashMap<String, String>();

                params1.put("code", Util.selectedstudentid);
                params1.put("command", "UpdateAttachment");
                params1.put("ApplyLeaveID", ApplyLeaveID);
                params1.put("attachment", mAttachmentStr);
                Log.v("requestpar", String.valueOf(params1));
                JSONObject aa = new JSONObject(params1);
                return aa.toString().getBytes();
            }

        };
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);

    }

    /**
     * Asks the server to cancel ApplyLeaveID. CancelSuccess shows the server's msg, opens the
     * leave list and finishes; CancelRequest only shows the msg and keeps this screen, whose
     * status label is not refreshed; any other ack shows a server error.
     */
    private void CancelLeave()
    {
        showProgressDialog();

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/ApplyForStudentLeave" , new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                Log.d(TAG, response.toString());

                hideProgressDialog();
                try {

                    response = response.substring(1, response.length() - 1);
                    String nogglestring = response.toString();
                    nogglestring = nogglestring.replaceAll("\\\\","");
                    Log.v("CancelAppliedLeave", nogglestring);
                    JSONArray jsonArray = new JSONArray(nogglestring);
                    JSONObject jobj = jsonArray.getJSONObject(0);
                    String ack = jobj.getString("ack");
                    String msg = jobj.getString("msg");
                    if (ack.equalsIgnoreCase("CancelSuccess"))
                    {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                        Intent vcard = new Intent(ViewDetailsOfLeave.this,ViewAppliedLeave.class);
                        startActivity(vcard);
                        finish();
                    }
                    else if (ack.equalsIgnoreCase("CancelRequest"))
                    {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Server error!", Toast.LENGTH_LONG).show();
                    }
                }
                catch (JSONException e)
                {
                    Toast.makeText(getApplicationContext(), " Please Try Again ", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(ViewDetailsOfLeave.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Intent vcard = new Intent(getIntent());
                                startActivity(vcard);
                                finish();
                            }
                        });
                if(!isFinishing())
                {
                    alt_Dialog.show();
                }
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Unlike the other two calls, this body carries no student code, only the leave id
                // and the command.
                Map<String, String> params2 = new HashMap<String, String>();
                params2.put("ApplyLeaveID", ApplyLeaveID);
                params2.put("command", "CancelAppliedLeave");
                Log.v("requestpar", String.valueOf(params2));
                JSONObject aa = new JSONObject(params2);
                return aa.toString().getBytes();
            }

        };
//        Add the request to the app's request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Parses time as day/month/year and formats it with the same pattern, so valid input comes
     * back normalised: a one-digit day or month gains a leading zero, and because parsing is
     * lenient a day 32 rolls into the next month. Unparsable text returns null after the stack
     * trace is printed. Both formatters use the default locale.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "dd/MM/yyyy";
        String outputPattern = "dd/MM/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


}
