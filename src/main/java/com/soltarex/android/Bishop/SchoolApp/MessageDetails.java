/*
 * Displays one message for the logged-in student and lets the user step to neighbouring messages,
 * delete the current one, and save attached PDFs or images to a SchoolFiles folder. The launching
 * intent supplies the message id, the total count, the position and an array of ids; pos indexes
 * that array, and MobileMessageMasterId holds the id that every request body sends.
 * MessageDetailsThread posts a Volley request, fills the header views from the returned Table
 * rows, renders the message HTML in a WebView, and collects PDF link hrefs and image sources into
 * pdfpathnew and imgpathnew. The download button merges those lists into downloadlist, and the
 * chosen row starts DownloadPDF or DownloadImg, after a storage permission check on API 23 and
 * later. A confirmed delete posts to the server and, on success, adjustMessageArrayAfterDelete
 * compacts the id array and reloads. A connectivity receiver registered in onResume and removed in
 * onPause moves the user to an offline screen when the network drops.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MessageDetails extends Activity {
    /**
     * Id of the message on screen. Navigation and deletion set it from MobileMessageMasterIdArray,
     * and each details response overwrites it with the MobileMessageMasterId of the last Table row
     * parsed. Every request body reads it when Volley builds that body.
     */
    int MobileMessageMasterId;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Number of messages the id array covers. It is parsed from msgDetail[1] and lowered by one on
     * each successful delete, and together with pos it decides which arrows show and how far
     * navigation may go.
     */
    int totalMessages;
    TextView txtSubjectDetail, txtDateDetail, txtTimeDetail, emptytext, datetext, timetext, assignclass, monthDDDetails, textview;
    ImageButton imgBtnNextMsgDetailAct;
    ImageButton imgBtnPreviousMsgDetailAct;
    Button btnDeleteMessage, delete, downloadbtn;
    ImageView ddbookIcon;
    TextView txtMsgDetail;
    /**
     * pos is the zero-based index of the current message in MobileMessageMasterIdArray, parsed
     * from msgDetail[2]. Navigation keeps it within 0..totalMessages-1.
     */
    int pos, pdfcount;
    /**
     * Intent extra read in init. Element 0 is the message id, 1 the total count and 2 the
     * position; each is parsed with Integer.parseInt, so a non-numeric entry throws
     * NumberFormatException there.
     */
    String[] msgDetail;
    /**
     * MessageReadOn holds the MessageReadOn value of the last parsed row, and the literal "NULL"
     * makes the details response call SetMessageReadOn. status holds the "ack" value of the delete
     * response.
     */
    String MobileIMEI, PassKey, urls, MessageReadOn, status, imgpath1 = null;
    WebView webv;
    /**
     * Attachment lists for the current message. pdfpathnew gets every anchor href when the HTML
     * mentions ".pdf" or ".PDF", and imgpathnew gets every img src. ispdfnew gets one "true" per
     * PDF link and one "false" per image, plus an extra "false" when there is no PDF. Navigation
     * replaces all three with empty lists before the next load.
     */
    ArrayList<String> pdfpathnew = new ArrayList<String>();
    ArrayList<String> ispdfnew = new ArrayList<String>();
    ArrayList<String> imgpathnew = new ArrayList<String>();
    /**
     * Snapshot built on each download click, with the pdfpathnew entries first and then the
     * imgpathnew entries. downloadposition is an index into this combined list, so with two PDFs
     * and one image, position 2 is the image.
     */
    ArrayList<String> downloadlist = new ArrayList<String>();
    int downloadposition=0;
    /**
     * Ids of the message list in display order, taken from the intent. pos indexes it, and after a
     * delete the remaining ids are shifted left with zeros filling the tail.
     */
    int[] MobileMessageMasterIdArray;
    boolean ispdf;
    Intent fromMsgList;
    /**
     * imgpath is the src of the last element scanned by the image pass. It stays null until an
     * image-bearing message has rendered since the last reset, and the PDF viewport step after
     * rendering depends on that null. pdfpath keeps the last PDF href and feeds the attachment
     * label.
     */
    String paths, pdfpath, imgpath = null;
    /**
     * Dialog id passed to showDialog for the delete confirmation. onCreateDialog builds the same
     * confirmation whatever id it receives.
     */
    int Delete_Alert = 1;
    /**
     * counter is saved and restored with instance state and bumped in onResume. Each rendered
     * image message resets it to the number of scanned elements with a non-empty src. countera and
     * countertable count anchors and tables, and together the three values pick the HTML wrapper.
     */
    int counter = 0, countera = 0, countertable = 0,counteri = 0, counteratag = 0, counterinput = 0;
    /**
     * pDialog covers the three server requests and is shown and hidden only through
     * showProgressDialog and hideProgressDialog. pd covers the two download tasks.
     */
    private ProgressDialog pDialog;
    /**
     * Starts as the OK-only error dialog built in init. Any error response replaces it with a
     * Close/Retry dialog, and later "no connection" messages reuse whichever dialog the field
     * holds at that time.
     */
    private AlertDialog alt_Dialog;
    private Context context;
    private CheckInternet checkInternet;
    private ConnectivityManager connectivityManager;
    private boolean connectivityState;
    ProgressDialog pd;
    /**
     * tag_json_obj is the tag each request carries in the shared AppController queue. TAG labels
     * the debug logs of raw responses.
     */
    private String tag_json_obj = "jobj_req", TAG = MessageDetails.class.getSimpleName();
    /**
     * Pulsing alpha animation, recreated for each non-empty message. It is started on the download
     * button when attachments exist and cleared otherwise.
     */
    Animation animation;

    /**
     * Stops any page load in the WebView and unregisters the connectivity receiver. The unregister
     * is wrapped in try because onResume registers the receiver only when a student is selected.
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which
     * the empty catch absorbs.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webv.stopLoading();
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Bookkeeping for the storage permission request. permisioncount grows by one per granted
     * result and is not reset, and flag1 marks that a result was denied. Permissions lists what
     * checkPermission asks for, and permissionslist holds one text line per result.
     */
    int permisioncount = 0;
    Boolean flag1 = false;
    List<String> Permissions;
    List<String> permissionslist = new ArrayList<String>();

    /**
     * The order matters here. The layout must be set before init looks up views. init must run
     * before PreviousNextButtonSettings and checkInternetConnection, because it creates the
     * buttons, connectivityManager, checkInternet and alt_Dialog they use. onResume runs
     * afterwards and calls checkInternetConnection again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the window goes full screen, translucent status bar mode is cleared,
        // and the status bar takes the primary colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        pd = new ProgressDialog(MessageDetails.this);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        // A permitAll thread policy turns off StrictMode detection on the main thread, so disk or
        // network calls made there are neither flagged nor penalised.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Cleared so that the check after rendering treats the first load as having no image path
        // yet.
        imgpath = null;
        setContentView(R.layout.activity_message_details);
        downloadbtn = (Button) findViewById(R.id.downloadtext);

        // initializing layout controls
        init();
        imgpathnew = new ArrayList<String>();
        pdfpathnew = new ArrayList<String>();


        PreviousNextButtonSettings();
        checkInternetConnection();

        imgBtnPreviousMsgDetailAct.setOnClickListener(new MyImageButtonListener());

        imgBtnNextMsgDetailAct.setOnClickListener(new MyImageButtonListener());

        btnDeleteMessage.setOnClickListener(new MyImageButtonListener());
        // Each tap re-checks connectivity at that moment, rebuilds downloadlist from the current
        // attachment lists and shows a picker dialog. An empty list makes the tap do nothing
        // visible, and a missing connection shows alt_Dialog instead.
        downloadbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                connectivityState = checkInternet.isConnected(connectivityManager);

                if (connectivityState) {
                    downloadlist = new ArrayList<String>();
                    downloadposition = 0;
                    downloadlist.addAll(pdfpathnew);
                    downloadlist.addAll(imgpathnew);
                    if (downloadlist.size() > 0) {
                        final Dialog dialog = new Dialog(MessageDetails.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The picker cannot be cancelled by back or by an outside touch. It closes
                        // through the cancel icon or after a row is chosen.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.spinner_dailog);
                        dialog.show();

                        ListView listsenddigital = (ListView) dialog.findViewById(R.id.listsenddigital);

                        listsenddigital.setAdapter(new Adpterfordownloadlist(MessageDetails.this, downloadlist));
                        TextView title = (TextView) dialog.findViewById(R.id.titledialog);
                        title.setText("Select File To Download");
                        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(),
                                "Questrial-Regular.ttf");
                        title.setTypeface(font);
                        ImageView button = (ImageView) dialog.findViewById(R.id.btnCancelDetailsDialog);
                        button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        });
                        listsenddigital.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                                    long id) {
                                // On API 23 and later, the chosen index is stored and
                                // checkPermission either starts the download or requests storage
                                // permission; in the second case onRequestPermissionsResult starts
                                // it. Below 23 the task is picked by a ".PDF" or ".pdf" substring
                                // anywhere in the URL, so a URL whose folder name contains ".pdf"
                                // also goes to DownloadPDF.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    downloadposition = position;
                                    checkPermission();
                                } else {
                                    downloadposition = position;
                                    Log.v("documentname", downloadlist.get(position));

                                    if (downloadlist.get(position).contains(".PDF")
                                            || downloadlist.get(position).contains(".pdf")) {

                                        new DownloadPDF().execute();

                                    } else {
                                        new DownloadImg().execute();

                                    }
                                }


                                // The picker closes right after the task starts or the permission
                                // prompt is raised, and the download continues behind pd.
                                dialog.dismiss();
                            }
                        });


                    }

                } else {
                    alt_Dialog
                            .setMessage("Please Check Internet Connection.");
                    alt_Dialog.show();
                }
            }
        });
        // The layout's delete button opens the same managed confirmation dialog as
        // btnDeleteMessage.
        delete = (Button) findViewById(R.id.deletemsg);
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // showDialog builds the dialog through onCreateDialog the first time and shows the
                // cached instance afterwards.
                showDialog(Delete_Alert);

            }
        });
        // Any non-empty Util.MobileMasteridNoti hides both arrows, after
        // PreviousNextButtonSettings has already run. The back arrow and onBackPressed reset it to
        // an empty string.
        if (!Util.MobileMasteridNoti.equalsIgnoreCase("")) {
            imgBtnPreviousMsgDetailAct.setEnabled(false);
            imgBtnPreviousMsgDetailAct.setVisibility(View.GONE);
            imgBtnNextMsgDetailAct.setEnabled(false);
            imgBtnNextMsgDetailAct.setVisibility(View.GONE);
        }

    }

    /**
     * Only counter survives recreation. Everything else is rebuilt from the intent and a fresh
     * details request.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("counter", counter);

    }

    /**
     * Runs after onCreate and before onResume, which adds one to the restored value.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        counter = savedInstanceState.getInt("counter");

    }

    /**
     * method to check if mobile device is connected to either mobile data or
     * wifi.
     */
    private void checkInternetConnection() {

        // Called from onCreate, onRestart, onResume and after a delete. A connected device gets a
        // new details request; otherwise alt_Dialog shows a message and the screen keeps whatever
        // it last rendered.
        connectivityState = checkInternet.isConnected(connectivityManager);

        if (connectivityState) {
            MessageDetailsThread();


        } else {
            // message for user
            alt_Dialog
                    .setMessage("Internet Connection not Available..");
            // Show error message
            alt_Dialog.show();
        }

    }

    /**
     * initializing layout controls
     */
    public void init() {

        // Looks up the views, reads the intent extras, builds the custom action bar, and creates
        // the connectivity helpers and the default error dialog. Every later method relies on the
        // fields set here.
        webv = (WebView) findViewById(R.id.webView1);
        emptytext = (TextView) findViewById(R.id.emptyview);
        txtSubjectDetail = (TextView) findViewById(R.id.txtSubjectDetail);

        txtDateDetail = (TextView) findViewById(R.id.txtDateDetail);
        txtTimeDetail = (TextView) findViewById(R.id.txtTimeDetail);

        datetext = (TextView) findViewById(R.id.billAmnttext);
        timetext = (TextView) findViewById(R.id.prevBaltext);
        textview = (TextView) findViewById(R.id.textView1);
        Typeface font = Typeface.createFromAsset(getAssets(),
                "OpenSans-Regular_0.ttf");
        textview.setTypeface(font);
        datetext.setTypeface(font);
        timetext.setTypeface(font);
        assignclass = (TextView) findViewById(R.id.assignclass);
        ddbookIcon = (ImageView) findViewById(R.id.ddbookIcon);
        Typeface font1 = Typeface.createFromAsset(getAssets(),
                "OpenSans-Regular_0.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(),
                "OpenSans-Semibold.ttf");
        txtDateDetail.setTypeface(font2);
        txtTimeDetail.setTypeface(font2);
        txtSubjectDetail.setTypeface(font2);
        Typeface font3 = Typeface.createFromAsset(getAssets(),
                "OpenSans-Light_0.ttf");
        assignclass.setTypeface(font3);
        imgBtnPreviousMsgDetailAct = (ImageButton) findViewById(R.id.imgBtnPreviousMsgDetailAct);
        imgBtnNextMsgDetailAct = (ImageButton) findViewById(R.id.imgBtnNextMsgDetailAct);
        btnDeleteMessage = (Button) findViewById(R.id.btnDeleteMessage);
        fromMsgList = getIntent();
        // The identity strings are assigned from Util statics here, and the request bodies read
        // them either from these fields or from Util directly.
        msgDetail = fromMsgList.getStringArrayExtra("msgDetail");
        MobileIMEI = Util.MobileIMEI;
        PassKey = Util.PassKey;

        // Missing extras show a toast and call onBackPressed, which opens MessageList and
        // finishes. The rest of init still runs, leaving the id, count and position at zero.
        if (msgDetail != null) {
            MobileMessageMasterId = Integer.parseInt(msgDetail[0]);
            totalMessages = Integer.parseInt(msgDetail[1]);
            pos = Integer.parseInt(msgDetail[2]);
        } else {
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            MessageDetails.this.onBackPressed();
        }

        // Must hold at least the original totalMessages ids. Navigation reads index pos up to
        // totalMessages-1, and the delete shift reads one slot past the reduced count.
        MobileMessageMasterIdArray = fromMsgList
                .getIntArrayExtra("MobileMessageMasterIdArray");
        // From Honeycomb on, the title bar is replaced by a custom view with a back arrow, a
        // hidden delete icon and a home icon.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            getActionBar().setDisplayShowCustomEnabled(true);
            getActionBar().setDisplayShowTitleEnabled(false);

            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.textviewforassignmentdetails, null);
            TextView mTitleTextView;
            mTitleTextView = (TextView) mCustomView
                    .findViewById(R.id.toolbar_title);
            mTitleTextView.setText("Message Details");
            Typeface font11 = Typeface.createFromAsset(getAssets(),
                    "Questrial-Regular.ttf");
            mTitleTextView.setTypeface(font11);
            ImageView backbtn = (ImageView) mCustomView.findViewById(R.id.backbutton);

            // The back arrow opens MessageList explicitly and clears Util.MobileMasteridNoti, like
            // onBackPressed but without pausing the WebView.
            backbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent i = new Intent(MessageDetails.this, MessageList.class);
                    startActivity(i);
                    finish();
                    Util.MobileMasteridNoti = "";

                }
            });
            // Hidden at once, so its listener only takes effect if the icon is made visible
            // elsewhere.
            ImageView btnHome = (ImageView) mCustomView
                    .findViewById(R.id.delete);
            btnHome.setVisibility(View.GONE);
            btnHome.setOnClickListener(new View.OnClickListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View arg0) {

                    showDialog(Delete_Alert);

                }
            });

            // This is for Home Button

            ImageView btnVcard = (ImageView) mCustomView
                    .findViewById(R.id.home);
            // The home icon sets Util.vcard before opening Dashboard and finishing.
            btnVcard.setVisibility(View.VISIBLE);
            btnVcard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Util.vcard = true;

                    Intent i = new Intent(MessageDetails.this, Dashboard.class);
                    startActivity(i);
                    finish();

                }
            });
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getActionBar().setCustomView(mCustomView, layout);
            getActionBar().setDisplayHomeAsUpEnabled(false);
            getActionBar().setIcon(
                    new ColorDrawable(getResources().getColor(
                            android.R.color.transparent)));
            getActionBar().setBackgroundDrawable(
                    new ColorDrawable(getResources().getColor(R.color.messagebg1)));
        }
        Log.v("IMEI", MobileIMEI);
        Log.v("msgId", "" + MobileMessageMasterId);
        Log.v("totalMessages", "" + totalMessages);
        Log.v("pos", "" + pos);

        for (int i = 0; i < totalMessages; i++) {
        }

        // Both connectivity helpers are created here, so no connectivity check may run before
        // init.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        /**
         * Instantiating AlertDialog and setting Alert tittle
         */
        alt_Dialog = new AlertDialog.Builder(MessageDetails.this).create();
        // Setting alert title
        alt_Dialog.setTitle("Error Message");
        // Setting alert icon
        alt_Dialog.setIcon(R.drawable.error);
        // OK button click operation
        alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
            // OK only dismisses. This is the dialog alt_Dialog holds until an error response
            // replaces it.
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

    }

    /**
     * Only below Eclair is the back key routed to onBackPressed here; newer platforms call
     * onBackPressed themselves. The super result is returned in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            MessageDetails.this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back does not simply pop the screen. The WebView is paused and emptied, MessageList is
     * started afresh, this activity finishes, and Util.MobileMasteridNoti is cleared.
     */
    @Override
    public void onBackPressed() {
        if (webv != null)
        {
            webv.onPause();

            webv.removeAllViews();

        }
        Intent i = new Intent(this, MessageList.class);
        startActivity(i);
        finish();
        Util.MobileMasteridNoti = "";
    }

    /**
     * Returning from the stopped state requests the details again, and onResume follows and
     * requests them once more.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        checkInternetConnection();
    }

    /**
     * Gate on the selected student. A null or empty Util.selectedstudentid sends the user to the
     * splash screen and finishes without registering the receiver. Otherwise counter is bumped,
     * the details reload and the receiver is registered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Util.selectedstudentid == null) {
            Intent loginIntent = new Intent(MessageDetails.this,
                    SplashScreenActivity.class);

            startActivity(loginIntent);
            finish();
        } else if (Util.selectedstudentid.isEmpty()) {

            Intent loginIntent = new Intent(MessageDetails.this,
                    SplashScreenActivity.class);

            startActivity(loginIntent);
            finish();
        } else {
            counter = counter + 1;
            checkInternetConnection();
            // Registered on each onResume that passes the student check and removed in onPause, so
            // it listens only while the screen is in the foreground.
            IntentFilter intentFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);

            // Listens for connectivity changes and switches to offline mode when the connection is lost
            registerReceiver(networkReceiver, intentFilter);
        }
    }

    /**
     * Builds the delete confirmation whatever id is passed. Both buttons share MyAlertListener,
     * which tells them apart by its which argument.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Do you want to delete this record?");
         /*
		 * Listens to the Yes or No Events
		 */
        MyAlertListener listener = new MyAlertListener();
        alert.setPositiveButton("Delete", listener);
        alert.setNegativeButton("Cancel", listener);
        AlertDialog dialog = alert.create();
        Bitmap originalBitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.questioniconnew);
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        // Each axis is scaled to 200 pixels on its own, so the aspect ratio is not kept. A 100×50
        // source gets factors 2.0 and 4.0 and ends up 200×200.
        float scaleWidth = ((float) 200) / width;
        float scaleHeight = ((float) 200) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
                width, height, matrix, true);
        Drawable d = new BitmapDrawable(resizedBitmap);

        dialog.setIcon(d);

        dialog.setTitle("Confirmation");

        return dialog;
    }

    /**
     * Shared by the previous, next and delete buttons; onClick dispatches on the view id.
     */
    class MyImageButtonListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgBtnPreviousMsgDetailAct:
                    connectivityState = checkInternet
                            .isConnected(connectivityManager);

                    if (connectivityState) {
                        // The old message's attachment state is dropped before moving, so the
                        // download picker cannot offer its files. The next details response
                        // refills the lists.
                        imgpath = null;
                        pdfpath = "";
                        pdfpathnew = new ArrayList<String>();
                        ispdfnew = new ArrayList<String>();
                        imgpathnew = new ArrayList<String>();
                        ispdf = false;
                        // Example: pos 3 becomes 2 and the id comes from slot 2. SetMessageReadOn
                        // is queued before the details request, and both bodies read
                        // MobileMessageMasterId, which already holds the new id.
                        if (pos > 0) {
                            pos = pos - 1;
                            MobileMessageMasterId = MobileMessageMasterIdArray[pos];
                            Log.v("pos after", "" + pos);
                            SetMessageReadOn();

                            MessageDetailsThread();

                            PreviousNextButtonSettings();
                        }
                    } else {
                        // message for user
                        alt_Dialog
                                .setMessage("Internet Connection not Available..");
                        // Show error message
                        alt_Dialog.show();
                    }
                    break;
                case R.id.imgBtnNextMsgDetailAct:
                    connectivityState = checkInternet
                            .isConnected(connectivityManager);

                    if (connectivityState) {
                        imgpath = null;
                        pdfpath = "";
                        pdfpathnew = new ArrayList<String>();
                        ispdfnew = new ArrayList<String>();
                        ispdf = false;
                        imgpathnew = new ArrayList<String>();
                        // Upper bound: with totalMessages 5, pos 4 is the last index, and a tap
                        // there does not move.
                        if (pos < totalMessages - 1) {
                            pos = pos + 1;
                            MobileMessageMasterId = MobileMessageMasterIdArray[pos];
                            Log.v("pos after next click", "" + pos);
                            SetMessageReadOn();
                            MessageDetailsThread();

                            PreviousNextButtonSettings();

                        }
                    } else {
                        // message for user
                        alt_Dialog
                                .setMessage("Internet Connection not Available..");
                        // Show error message
                        alt_Dialog.show();
                    }
                    break;
                // Opens the same confirmation as the layout and action-bar delete controls.
                case R.id.btnDeleteMessage:
                    showDialog(Delete_Alert);
                    break;
            }

        }
    }

    /**
     * Four independent checks rather than an else-if chain. For totalMessages above 1, exactly one
     * of the last three matches: with 5 messages, pos 0 shows only next, pos 4 only previous, and
     * pos 2 both. A single message hides both arrows. With a count of 0 none matches, and the
     * arrows keep their earlier state.
     */
    @SuppressWarnings("deprecation")
    public void PreviousNextButtonSettings() {
        System.out.println("in PreviousNextButtonSettings");
        Log.v("pos, totalMessages", pos + " " + totalMessages);
        if (totalMessages == 1) {
            System.out.println("both disabled");
            imgBtnPreviousMsgDetailAct.setEnabled(false);
            imgBtnPreviousMsgDetailAct.setVisibility(View.GONE);
            imgBtnNextMsgDetailAct.setEnabled(false);
            imgBtnNextMsgDetailAct.setVisibility(View.GONE);
        }
        if (pos == 0 && totalMessages > 1) {
            System.out.println("previous disabled");
            imgBtnPreviousMsgDetailAct.setEnabled(false);
            imgBtnPreviousMsgDetailAct.setVisibility(View.GONE);
            imgBtnNextMsgDetailAct.setImageResource(R.drawable.rightarrow);
            imgBtnNextMsgDetailAct.setEnabled(true);
            imgBtnNextMsgDetailAct.setVisibility(View.VISIBLE);
        }
        if (pos == totalMessages - 1 && totalMessages > 1) {
            System.out.println("previous enabled");
            imgBtnPreviousMsgDetailAct.setImageResource(R.drawable.leftarrow);
            imgBtnPreviousMsgDetailAct.setEnabled(true);
            imgBtnPreviousMsgDetailAct.setVisibility(View.VISIBLE);
            imgBtnNextMsgDetailAct.setEnabled(false);
            imgBtnNextMsgDetailAct.setVisibility(View.GONE);
        }
        if (pos > 0 && pos < totalMessages - 1) {
            System.out.println("both enabled");
            imgBtnPreviousMsgDetailAct.setImageResource(R.drawable.leftarrow);
            imgBtnPreviousMsgDetailAct.setEnabled(true);
            imgBtnPreviousMsgDetailAct.setVisibility(View.VISIBLE);
            imgBtnNextMsgDetailAct.setImageResource(R.drawable.rightarrow);
            imgBtnNextMsgDetailAct.setEnabled(true);
            imgBtnNextMsgDetailAct.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Handles both buttons of the delete confirmation.
     */
    class MyAlertListener implements DialogInterface.OnClickListener {

        public void onClick(DialogInterface dialog, int which) {
            // -1 is DialogInterface.BUTTON_POSITIVE, the Delete button. A connected device then
            // posts the delete; otherwise alt_Dialog explains why it did not.
            if (which == -1) {

                connectivityState = checkInternet
                        .isConnected(connectivityManager);

                if (connectivityState) {
                    DeleteMessageThread();
                } else {
                    // message for user
                    alt_Dialog
                            .setMessage("Internet Connection not Available..");
                    // Show error message
                    alt_Dialog.show();
                }
            } else {
                // Cancel dismisses the managed dialog, which stays cached for the next showDialog.
                dismissDialog(Delete_Alert);
            }

        }
    }

    /**
     * Compares hosts only, ignoring case, scheme and port, so an origin on the same host as
     * Const.APPLICATION_HOST_URL matches over http or https. A null origin, an origin without a
     * host, or a constant without a host gives false.
     */
    private boolean isApplicationHost(Uri origin) {
        if (origin == null || origin.getHost() == null) {
            return false;
        }
        String host = Uri.parse(Const.APPLICATION_HOST_URL).getHost();
        return host != null && host.equalsIgnoreCase(origin.getHost());
    }

    /**
     * Hide the progress Dialog
     */
    private void hideProgressDialog() {
        // Checks the finishing state and visibility so any response path can call it without
        // throwing. While isFinishing() is true the dialog is left as it is.
        if (!MessageDetails.this.isFinishing()) {
            if (pDialog != null) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        }
    }

    /**
     * Show the progress Dialog
     */
    private void showProgressDialog() {
        // Showing is skipped while the dialog is already visible. Overlapping requests therefore
        // share one dialog, and the first response to arrive hides it even if another request is
        // still pending.
        if (!MessageDetails.this.isFinishing()) {
            if (pDialog != null) {
                if (!pDialog.isShowing()) {
                    pDialog.show();
                }
            }
        }
    }

    /**
     * pd is dismissed here without the isFinishing check that hideProgressDialog applies to
     * pDialog.
     */
    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    /**
     * method to get the details of particular message of logged in student
     */
    private void MessageDetailsThread() {
        // Posts the current id to /Student/GetMessageDetails. The reply is either the text "No
        // messages", in any case, or a JSON object whose "Table" array holds message rows. Each
        // row overwrites the same fields and views, so with several rows the last one decides the
        // header, the WebView content and the attachment lists.
        showProgressDialog();


        StringRequest jsonObjectRequest = new StringRequest(
                Request.Method.POST, Const.APPLICATION_HOST_URL
                + "/Student/GetMessageDetails",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());

                        hideProgressDialog();
                        if (response.toString().equalsIgnoreCase(
                                "No messages")) {
                            Toast.makeText(getApplicationContext(),
                                    "No Messages to show",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            String messagedetails = response.toString();
                            Log.v("Response", messagedetails);

                            try {
                                // A reply that is not a JSON object with a "Table" array throws
                                // JSONException. The catch below handles it with a "No Message to
                                // show" toast.
                                JSONArray jsonarray = new JSONObject(messagedetails.toString()).getJSONArray("Table");
                                int messagesAvailable = jsonarray.length();
                                Log.v("Size of Json Array", "" + messagesAvailable);

                                try {
                                    if (jsonarray != null) {
                                        for (int i = 0; i < messagesAvailable; i++) {
                                            JSONObject jsonObject = jsonarray.getJSONObject(i);
                                            // The server's id replaces the one chosen by
                                            // navigation.
                                            MobileMessageMasterId = Integer.parseInt(jsonObject.getString("MobileMessageMasterId").toString());
                                            Log.v("MobileMessageMasterId", "" + MobileMessageMasterId);
                                            String MessageSubject = jsonObject.getString("MessageSubject").toString();
                                            Log.v("MessageSubject", MessageSubject);
                                            String Message = jsonObject.getString("Message").toString();
                                            Log.v("Message", Message);
                                            String MessageDateTime = jsonObject.getString("MessageDateTime").toString();
                                            Log.v("MessageDateTime", MessageDateTime);
                                            MessageReadOn = jsonObject.getString("MessageReadOn").toString();
                                            Log.v("MessageReadOn", MessageReadOn);

                                            // Defaults used when the date cannot be parsed: day 0,
                                            // empty month text and empty time.
                                            String month_y = "";
                                            int dayOfTheWeek = 0;
                                            String timeNew = "";
                                            try {
                                                //This code is for getting date and time from datetime
                                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                                                // The split below reads three space-separated parts,
                                                // so values shaped like "MM/dd/yyyy hh:mm:ss AM"
                                                // fill every view. parse(String) reads only the
                                                // leading pattern and ignores the trailing token.
                                                Date date = sdf.parse(MessageDateTime);
                                                Calendar calendar = Calendar.getInstance();
                                                calendar.setTime(date);

                                                // Calendar.DATE is the day of the month, and that is
                                                // what dayOfTheWeek carries into datetext.
                                                int dayOfMonth = calendar.get(Calendar.DATE);
                                                Log.v("date of week: ", "" + dayOfMonth);


                                                // Month abbreviation and year, in capitals, for
                                                // txtDateDetail.
                                                SimpleDateFormat month_date = new SimpleDateFormat("MMM yyyy");
                                                Log.v("month year", "" + month_date.format(date).toUpperCase());

                                                SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
                                                String Time = sdf1.format(date);
                                                Log.v("Time in am/pm", Time);

                                                dayOfTheWeek = dayOfMonth;
                                                month_y = month_date.format(date).toUpperCase();
                                                // The displayed time is the raw second and third
                                                // tokens, not the hh:mm a formatting above. A value
                                                // with only two tokens throws
                                                // ArrayIndexOutOfBoundsException after the day and
                                                // month are set, so the catch blanks only the time.
                                                String[] datetime = MessageDateTime.split(" ");
                                                timeNew = datetime[1] + " " + datetime[2];

                                            } catch (Exception e) {

                                                Log.v("Exception", e.getMessage());
                                                timeNew = "";

                                            }


                                            String msg = Message;
                                            // An empty body hides the WebView and shows the empty
                                            // view. The header fields are still filled further
                                            // down.
                                            if (msg.equals("") || msg.equals(null)) {

                                                webv.setVisibility(View.GONE);
                                                emptytext.setVisibility(View.VISIBLE);
                                            } else {

                                                webv.setVisibility(View.VISIBLE);
                                                emptytext.setVisibility(View.GONE);

                                                // Settings applied for every non-empty body.
                                                // JavaScript is on, which the script in the
                                                // single-image layout needs. File access is off.
                                                // Multiple-window support is on, so links that ask
                                                // for a new window reach onCreateWindow.
                                                webv.getSettings()
                                                        .setLoadsImagesAutomatically(true);
                                                webv.getSettings()
                                                        .setJavaScriptCanOpenWindowsAutomatically(
                                                                true);
                                                webv.getSettings()
                                                        .getLoadsImagesAutomatically();
                                                webv.getSettings()
                                                        .setPluginState(WebSettings.PluginState.ON_DEMAND);
                                                webv.setEnabled(true);
                                                webv.setClickable(true);
                                                webv.getSettings()
                                                        .setSupportMultipleWindows(
                                                                true);
                                                webv.getSettings()
                                                        .setEnableSmoothTransition(true);
                                                webv.getSettings().setAllowFileAccess(
                                                        false);
                                                webv.getSettings()
                                                        .setAllowContentAccess(true);
                                                webv.getSettings()
                                                        .setJavaScriptEnabled(true);
                                                webv.setVerticalScrollBarEnabled(true); // Vertical scroll
                                                webv.setHorizontalScrollBarEnabled(false); // Horizontal scroll
                                                webv.requestFocusFromTouch();
                                                webv.getSettings()
                                                        .setSupportMultipleWindows(
                                                                true);
                                                // The chrome client grants web permission requests
                                                // only to pages from the application host, and it
                                                // opens new-window requests outside the app.
                                                webv.setWebChromeClient(new WebChromeClient() {
                                                    @Override
                                                    public void onPermissionRequest(final PermissionRequest request) {
                                                        // The grant or deny runs on the UI thread.
                                                        MessageDetails.this.runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                if (isApplicationHost(request.getOrigin())) {
                                                                    request.grant(request.getResources()); // Grant requested resources to the application host
                                                                } else {
                                                                    request.deny();
                                                                }
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public boolean onCreateWindow(WebView
                                                                                          view, boolean isDialog,
                                                                                  boolean isUserGesture, Message resultMsg) {

                                                        // The hit-test extra is the URL under the user's
                                                        // touch, and without one nothing opens. Otherwise an
                                                        // ACTION_VIEW intent opens it, and false tells the
                                                        // WebView that no new window was created.
                                                        String url = view.getHitTestResult()
                                                                .getExtra();
                                                        if (url == null) {
                                                            return false;
                                                        }
                                                        view.getContext()
                                                                .startActivity(
                                                                        new Intent(Intent.ACTION_VIEW,
                                                                                Uri.parse(url)));

                                                        return false;
                                                    }
                                                });

                                                // http and https navigations are handed to other
                                                // apps and the method returns true, so they do not
                                                // load here. Any other scheme returns false and
                                                // loads in place.
                                                webv.setWebViewClient(new WebViewClient() {
                                                    @Override
                                                    public boolean shouldOverrideUrlLoading(
                                                            WebView view, String url) {
                                                        if (url != null
                                                                && (url.startsWith("http://") || url
                                                                .startsWith("https://"))) {
                                                            // Only URLs ending in ".pdf" or ".PDF" get the PDF
                                                            // chooser; a URL with a query after the extension
                                                            // takes the generic ACTION_VIEW path. When no app
                                                            // handles the PDF intent, the link is opened through
                                                            // an online document viewer URL instead.
                                                            if (url.endsWith(".PDF") || url.endsWith(".pdf")) {
                                                                Log.e("ispdfwebview", url.toString());
                                                                try {
                                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                                    intent.setDataAndType(Uri.parse(url), "application/pdf");
                                                                    Intent intent1 = Intent.createChooser(intent, "Open File");
                                                                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                    view.getContext().startActivity(intent1);
                                                                    Log.e("trywebview", url.toString());
                                                                } catch (ActivityNotFoundException e) {
                                                                    //Handle case where the user doesn't have a pdf viewer installed
                                                                    view.getContext().startActivity(new Intent
                                                                            (Intent.ACTION_VIEW,
                                                                                    Uri.parse("https://www.docs.google.com/viewer?url=" + url)));
                                                                    Log.e("catchwebview", url.toString());
                                                                }
                                                            } else {
                                                                view.getContext().startActivity(new Intent
                                                                        (Intent.ACTION_VIEW, Uri.parse(url)));
                                                                Log.e("normalwebview", url.toString());
                                                            }
                                                            return true;
                                                        } else {
                                                            return false;
                                                        }

                                                    }

                                                    @Override
                                                    public void onPageFinished(
                                                            WebView view, String url) {
                                                        super.onPageFinished(view,
                                                                url);
                                                    }
                                                });

                                                // Alpha pulse from full to 70 percent opacity, 500
                                                // ms per sweep, reversing without end.
                                                animation = new AlphaAnimation(
                                                        1.0f, 0.7f);
                                                animation.setDuration(500);
                                                animation
                                                        .setInterpolator(new LinearInterpolator());
                                                animation
                                                        .setRepeatCount(Animation.INFINITE);
                                                animation
                                                        .setRepeatMode(Animation.REVERSE);

                                                final Dialog dialog = new Dialog(
                                                        MessageDetails.this,
                                                        R.style.CustomTheme);
                                                dialog.setCanceledOnTouchOutside(true);
                                                dialog.getWindow().requestFeature(
                                                        Window.FEATURE_NO_TITLE);
                                                dialog.setContentView(R.layout.imgdownload);
                                                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                                                wmlp.width = 500;
                                                wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                                                final TextView namepic = (TextView) dialog
                                                        .findViewById(R.id.textView2);
                                                final Button cance = (Button) dialog
                                                        .findViewById(R.id.button1);
                                                dialog.getWindow().setAttributes(wmlp);

                                                // Layout settings: overview mode with a wide
                                                // viewport, text autosizing, no cache, zoom controls
                                                // and no saved form data. Messages without
                                                // attachments later turn the wide viewport off
                                                // again.
                                                webv.getSettings()
                                                        .setLoadWithOverviewMode(
                                                                true);
                                                webv.getSettings()
                                                        .setUseWideViewPort(
                                                                true);
                                                webv.getSettings();
                                                float currentSize = getResources()
                                                        .getDimension(
                                                                R.dimen.txtSizeformessage);
                                                webv.getSettings()
                                                        .setLayoutAlgorithm(
                                                                WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                                                webv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                                                webv.setScrollbarFadingEnabled(false);
                                                webv.setFocusable(true);
                                                webv.getSettings()
                                                        .setUseWideViewPort(
                                                                true);
                                                webv.getSettings()
                                                        .setBuiltInZoomControls(
                                                                true);
                                                webv.getSettings()
                                                        .setRenderPriority(
                                                                WebSettings.RenderPriority.HIGH);
                                                webv.getSettings().setCacheMode(
                                                        WebSettings.LOAD_NO_CACHE);
                                                webv.getSettings()
                                                        .setLoadsImagesAutomatically(
                                                                true);
                                                webv.getSettings()
                                                        .setGeolocationEnabled(
                                                                false);
                                                webv.getSettings().setSaveFormData(
                                                        false);

                                                // Reset for each row, so the counts below describe
                                                // only this message's HTML.
                                                counter = 0;
                                                countera = 0;
                                                countertable = 0;
                                                // Case-sensitive substring tests on the raw HTML.
                                                // ".jpg" and ".png" match but ".JPG" does not, while
                                                // ".GIF" is listed separately. ".jpe" also matches
                                                // any ".jpeg", and ".tif" matches any ".tiff".
                                                if (msg.contains(".jpg")
                                                        || msg.contains(".jpeg")
                                                        || msg.contains(".bmp")
                                                        || msg.contains(".png")
                                                        || msg.contains(".gif")
                                                        || msg.contains(".jpe")
                                                        || msg.contains(".dib")
                                                        || msg.contains(".jfif")
                                                        || msg.contains(".tif")
                                                        || msg.contains(".tiff")
                                                        || msg.contains(".GIF")) {

                                                    // Scans the elements in document order. If an img
                                                    // comes first, the set narrows to every img; if an
                                                    // input comes first, to every input. When neither
                                                    // appears, all keeps every element of the parsed
                                                    // document.
                                                    Document htmlDoc = Jsoup
                                                            .parse(msg);
                                                    Elements all = htmlDoc
                                                            .getAllElements();
                                                    for (int index = 0; index < all
                                                            .size(); index++) {

                                                        if (all.get(index)
                                                                .tagName().equals("img")) {
                                                            all = htmlDoc
                                                                    .getElementsByTag("img");
                                                            break;
                                                        } else if (all
                                                                .get(index)
                                                                .tagName().equals("input")) {
                                                            all = htmlDoc
                                                                    .getElementsByTag("input");
                                                            break;
                                                        }
                                                    }
                                                    if (all.size() != 0) {
                                                        Elements anchors = all;

                                                        for (Element anchor : anchors) {
                                                            String title = "";
                                                            if (!anchor.attr(
                                                                    "alt")
                                                                    .equals("")) {
                                                                title = anchor
                                                                        .attr("alt");
                                                            }
                                                            // Jsoup returns an empty string for an absent
                                                            // attribute, so only non-empty src values are
                                                            // counted. imgpath ends as the src of the last
                                                            // element in the set: with two images where the
                                                            // second lacks src, counter is 1 and imgpath is
                                                            // empty.
                                                            if (!anchor.attr(
                                                                    "src")
                                                                    .equalsIgnoreCase("") && anchor.attr(
                                                                    "src") != null) {
                                                                counter = counter + 1;
                                                            }

                                                            System.out
                                                                    .println("image tag: "
                                                                            + anchor.attr("src"));
                                                            imgpath = anchor
                                                                    .attr("src");

                                                        }
                                                    }
                                                    Log.v("imagepath::", imgpath);
                                                    Log.v("countervalueofimg::", String.valueOf(counter));

                                                    // countera counts every anchor and countertable
                                                    // every table; both steer the choice of wrapper
                                                    // below.
                                                    Elements imageLinks = htmlDoc.getElementsByTag("a");
                                                    for (Element imageLink : imageLinks) {
                                                        countera = countera + 1;
                                                    }
                                                    Log.v("countertable::", String.valueOf(countera));

                                                    Elements tablelinks = htmlDoc.getElementsByTag("table");
                                                    for (Element mageLink : tablelinks) {
                                                        countertable = countertable + 1;
                                                    }
                                                    Log.v("countertable::", String.valueOf(countertable));
                                                    // The image path is shown under the book icon. The
                                                    // PDF branch below may replace it with the last PDF
                                                    // link.
                                                    ddbookIcon.setVisibility(View.VISIBLE);
                                                    assignclass
                                                            .setVisibility(View.VISIBLE);
                                                    assignclass.setText(imgpath);

                                                    String imgname = imgpath.trim();
                                                    paths = imgname;

                                                    webv.getSettings();
                                                    float currentSize1 = getResources().getDimension(R.dimen.txtSizeformessage);
                                                    String styledMsg = "<style>table{font-size:30} body, button, div, form, html, img, label, span, textarea { color: inherit;}" +
                                                            "a, body, button, div, form, html, img, label, span, " +
                                                            "textarea {margin: 0; padding: 0;border: 0; font: inherit; vertical-align: baseline;}div {display: block;}"
                                                            + " div{overflow-y:overlay;overflow-x:auto}" +
                                                            "</style><div style='width:100% ; align:center ; height:100% ; position:absolute !important ; font-size:20'>" + msg
                                                            .replace("<table>", "<table style='font-size:30'>") + "<div>";

                                                    DisplayMetrics displayMetrics = new DisplayMetrics();
                                                    MessageDetails.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                                    int height = displayMetrics.heightPixels;
                                                    Log.v("Devicewidth", String.valueOf(displayMetrics.widthPixels));
                                                    String html;
                                                    // Exactly one image with a src and exactly one
                                                    // anchor get a full-width table plus a script that
                                                    // resets every img to 100% width and auto height. By
                                                    // contrast, one image and no links give countera 0,
                                                    // so that message falls through to the table check.
                                                    // The span replacements are exact string matches, so
                                                    // a span written with other spacing keeps its size.
                                                    if (counter == 1 && countera == 1) {
                                                        // Single image with a single link: stretch images to full width
                                                        html = "<style>strong{font-size:30}</style><table width=\"100%\"> <tr> <td style='font-size:30'> " +
                                                                msg.replace("<span style=\"font-size:14px;\">", "<span style=\"font-size:30px;\">")
                                                                + "</td> </tr> </table> <script>myFunction();function myFunction() {var no = document.getElementsByTagName(\"img\").length;var i;for (i=0; i<no; i++ ){var Size = document.getElementsByTagName(\"img\")[i].style.width; var a = document.getElementsByTagName(\"img\")[i];a.style.removeProperty(\"width\");a.style.removeProperty(\"height\");a.style.width = \"100%\";a.style.height = \"auto\";}}</script>";
                                                    } else {
                                                        // With no tables, the body goes into a div with
                                                        // font-size 30. Spans written as font-size:14px
                                                        // without a trailing semicolon are raised to 30px.
                                                        if (countertable == 0) {
                                                            html = "<div style=\"font-size:30\">" + msg.replace("<span style=\"font-size:14px\">", "<span style=\"font-size:30px\">") + "</div>";
                                                        } else {
                                                            // Tables get an inline font-size of 30, and spans
                                                            // written as font-size:14px; become 20px.
                                                            html = msg.replace("<table>", "<table style='font-size:30'>")
                                                                    .replace("<span style=\"font-size:14px;\">", "<span style=\"font-size:20px;\">");
                                                        }
                                                    }
                                                    Log.v("MESSAGE", html);
                                                    // The asset base URL lets relative references
                                                    // resolve against the app's asset folder; the
                                                    // history URL is null.
                                                    webv.loadDataWithBaseURL(
                                                            "file:///android_asset/",
                                                            html, "text/html",
                                                            "UTF-8;", null);
                                                } else {
                                                    // Messages without an image extension, including
                                                    // PDF-only ones, are wrapped in a div with font-size
                                                    // 20.
                                                    String html = "<div style='font-size:20'>" + msg + "<div>";
                                                    webv.loadDataWithBaseURL(
                                                            "file:///android_asset/",
                                                            html, "text/html",
                                                            "UTF-8;", null);

                                                    Log.v("MESSAGEVIEW1", html);
                                                }
                                                // Adds the PDF extensions to the image list; this
                                                // test decides whether the download controls appear.
                                                if (msg.contains(".jpg")
                                                        || msg.contains(".jpeg")
                                                        || msg.contains(".bmp")
                                                        || msg.contains(".png")
                                                        || msg.contains(".gif")
                                                        || msg.contains(".jpe")
                                                        || msg.contains(".dib")
                                                        || msg.contains(".jfif")
                                                        || msg.contains(".tif")
                                                        || msg.contains(".tiff")
                                                        || msg.contains(".GIF")
                                                        || msg.contains(".PDF") || msg.contains(".pdf")) {

                                                    // Any PDF mention makes every anchor href a download
                                                    // entry, whatever its extension.
                                                    if ((msg.contains(".PDF") || msg
                                                            .contains(".pdf"))) {
                                                        ispdf = true;
                                                        Document htmlDoc = Jsoup
                                                                .parse(msg);
                                                        String links = htmlDoc
                                                                .select("a")
                                                                .attr("href");

                                                        ddbookIcon.setVisibility(View.VISIBLE);
                                                        assignclass.setVisibility(View.VISIBLE);
                                                        pdfpathnew = new ArrayList<String>();
                                                        ispdfnew = new ArrayList<String>();
                                                        Elements elements = htmlDoc
                                                                .getElementsByTag("a");
                                                        for (Element independentResult : elements) {
                                                            String linkHref = independentResult
                                                                    .attr("href");
                                                            // Spaces become %20 so the later URL constructor
                                                            // gets a usable path: "notice one.pdf" becomes
                                                            // "notice%20one.pdf". Other characters are left as
                                                            // they are.
                                                            linkHref = linkHref.replace(" ", "%20");
                                                            pdfpath = linkHref;
                                                            Log.v("pdf:", pdfpath);
                                                            pdfpathnew.add(pdfpath);
                                                            ispdfnew.add(String
                                                                    .valueOf(ispdf));
                                                        }
                                                        // The label shows the last href collected.
                                                        assignclass.setText(pdfpath);
                                                    } else {
                                                        // Without a PDF, ispdfnew gets one "false" marker
                                                        // before the per-image markers below.
                                                        ddbookIcon.setVisibility(View.GONE);
                                                        assignclass.setVisibility(View.GONE);
                                                        ispdf = false;
                                                        ispdfnew.add(String
                                                                .valueOf(ispdf));
                                                    }

                                                    webv.getSettings();
                                                    getResources();

                                                    // Any message with an attachment shows the pulsing
                                                    // download button along with the icon and label.
                                                    downloadbtn
                                                            .setVisibility(View.VISIBLE);
                                                    downloadbtn
                                                            .startAnimation(animation);
                                                    ddbookIcon
                                                            .setVisibility(View.VISIBLE);
                                                    assignclass
                                                            .setVisibility(View.VISIBLE);
                                                    downloadbtn
                                                            .setSelected(false);

                                                    // imgpathnew is rebuilt from every img src, empty
                                                    // ones included, and each adds a "false" to
                                                    // ispdfnew. Example: two PDF links and one image
                                                    // give 2 PDF paths, 1 image path and 3 markers.
                                                    imgpathnew = new ArrayList<String>();
                                                    Document htmlDoc = Jsoup
                                                            .parse(msg);
                                                    Elements elements = htmlDoc
                                                            .getElementsByTag("img");
                                                    // Collect the source of every image
                                                    for (Element independentResult : elements) {
                                                        String linkHref = independentResult
                                                                .attr("src");
                                                        imgpathnew
                                                                .add(linkHref);
                                                        ispdfnew.add(String
                                                                .valueOf("false"));
                                                    }
                                                    Log.v("PDFSIZE", String.valueOf(pdfpathnew.size()));
                                                    Log.v("IMGSIZE", String.valueOf(imgpathnew.size()));
                                                    Log.v("ISPDFSIZE", String.valueOf(ispdfnew.size()));
                                                } else {
                                                    // With no attachment extension, the icon, label and
                                                    // download button are hidden, the pulse stops and
                                                    // the wide viewport is turned off.
                                                    ddbookIcon
                                                            .setVisibility(View.GONE);
                                                    assignclass
                                                            .setVisibility(View.GONE);
                                                    webv.getSettings()
                                                            .setUseWideViewPort(
                                                                    false);
                                                    webv.getSettings();
                                                    float currentSize2 = getResources()
                                                            .getDimension(
                                                                    R.dimen.txtSizeformessagefortext);
                                                    downloadbtn
                                                            .setVisibility(View.GONE);
                                                    downloadbtn
                                                            .clearAnimation();

                                                }

                                            }
                                            // The header views are filled for every row, including
                                            // rows with empty bodies.
                                            txtSubjectDetail.setText(MessageSubject);
                                            datetext.setText(String.valueOf(dayOfTheWeek));
                                            txtDateDetail.setText(month_y);
                                            txtTimeDetail.setText(timeNew);
                                            Log.v("Time", timeNew);
                                            // With no image path recorded and a PDF mentioned, the
                                            // wide viewport is turned off, as for plain text.
                                            if (imgpath == null) {
                                                if ((msg.contains(".PDF") || msg.contains(".pdf"))) {
                                                    webv.getSettings()
                                                            .setUseWideViewPort(
                                                                    false);
                                                    webv.getSettings();
                                                    float currentSize2 = getResources()
                                                            .getDimension(
                                                                    R.dimen.txtSizeformessagefortext);

                                                }
                                            }
                                        }

                                        // Case-sensitive match on the literal "NULL" from the last
                                        // row. On a match, the read time is posted for the current
                                        // id.
                                        if (MessageReadOn.equals("NULL")) {
                                            Log.v("Call to", "SetMsgReadOn");
                                            SetMessageReadOn();
                                        }
                                    } else {
                                        Toast.makeText(MessageDetails.this, "Message detail not found", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }

                            } catch (JSONException e) {
                                Toast.makeText(getApplicationContext(), "No Message to show", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        }

                    }

                }, new Response.ErrorListener() {

            // On any network or server error, the progress dialog hides and alt_Dialog is replaced
            // by a Close/Retry dialog. Close calls System.exit(0), ending the process. Retry
            // starts a new MessageDetails with no extras, so its init takes the missing-msgDetail
            // path back to MessageList.
            @Override
            public void onErrorResponse(VolleyError arg0) {
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(
                        MessageDetails.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                System.exit(0);

                            }
                        });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent i = new Intent(MessageDetails.this,
                                        MessageDetails.class);
                                startActivity(i);
                                finish();

                            }
                        });
                // A dialog cannot be shown on a finishing activity's window, so the show is
                // skipped then.
                if (!MessageDetails.this.isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {
            /**
             * Request body as JSON
             */
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Volley asks for the body when it sends the request, so the values read are the
                // ones present at that moment. All three go out as JSON strings: id 42 is sent as
                // "42", not as a number.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("PassKey", PassKey);
                params.put("MobileIMEI", MobileIMEI);
                params.put("MobileMessageMasterId", String.valueOf(MobileMessageMasterId));
                Log.v("requestpar", String.valueOf(params));
                // getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches the declared content type.
                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                // StringRequest otherwise declares form encoding; this override makes the server
                // read the body as JSON.
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest,
                tag_json_obj);

    }

    /**
     * method to delete message of logged in student
     */
    private void DeleteMessageThread() {
        // Posts the current id to /Student/DeleteMessage. The reply is a JSON array serialised as
        // a quoted string, so it is unwrapped before parsing.
        showProgressDialog();

        StringRequest jsonObjectRequest = new StringRequest(
                Request.Method.POST, Const.APPLICATION_HOST_URL
                + "/Student/DeleteMessage",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());

                        hideProgressDialog();
                        // Trimming one character from each end and then removing every backslash
                        // turns "[{\"ack\":\"true\"}]", outer quotes included, into
                        // [{"ack":"true"}].
                        String messagedelete = response.substring(1,
                                response.length() - 1);
                        if (messagedelete.toString().equalsIgnoreCase(
                                "No messages")) {

                        } else {

                            messagedelete = messagedelete.toString()
                                    .replaceAll("\\\\", "");
                            Log.v("Response", messagedelete);
                            try {
                                JSONArray jsonarray = new JSONArray(
                                        messagedelete.toString());
                                int messagesAvailable = jsonarray.length();
                                Log.v("Size of Json Array", ""
                                        + messagesAvailable);
                                // status keeps the "ack" of the last element; earlier elements are
                                // overwritten.
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonObject = jsonarray
                                            .getJSONObject(i);
                                    status = jsonObject.getString("ack")
                                            .toString();
                                }

                                // Only the exact string "true" counts as success. On success the
                                // id array is adjusted and the next message loads.
                                if (status.equals("true")) {
                                    Toast toast = Toast.makeText(
                                            MessageDetails.this,
                                            "Message Deleted",
                                            Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    adjustMessageArrayAfterDelete();


                                } else {
                                    Toast.makeText(MessageDetails.this, "Message Not Deleted", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }

                }, new Response.ErrorListener() {

            // Same Close/Retry handling as the details request.
            @Override
            public void onErrorResponse(VolleyError arg0) {
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(
                        MessageDetails.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                System.exit(0);

                            }
                        });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent i = new Intent(MessageDetails.this,
                                        MessageDetails.class);
                                startActivity(i);
                                finish();
                            }
                        });
                if (!MessageDetails.this.isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {
            /**
             * Request body as JSON
             */
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Same three string fields as the details body, with the device id taken straight
                // from Util.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("PassKey", PassKey);
                params.put("MobileIMEI", Util.MobileIMEI);
                params.put("MobileMessageMasterId", String.valueOf(MobileMessageMasterId));
                Log.v("requestpar", String.valueOf(params));
                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest,
                tag_json_obj);

    }

    /**
     * Removes the deleted id from MobileMessageMasterIdArray in place and picks the message to
     * show next. When no messages remain, the activity finishes instead.
     */
    public void adjustMessageArrayAfterDelete() {
        totalMessages = totalMessages - 1;
        Log.v("totalMessages", "" + totalMessages);
        // Updating Array of MobileMessageMasterId after deletion
        int count = 0, i = 0;
        if (totalMessages != 0) {
            // shift the following ids one place to the left over the deleted one
            for (i = 0; i < MobileMessageMasterIdArray.length; i++) {

                // Finds the first slot holding the current id and shifts every later id one place
                // left, up to the new count. Example: [10,20,30,40] with pos 1 and the count going
                // from 4 to 3: slots 1 and 2 become 30 and 40, i stops at 3, and the tail loop
                // zeroes slot 3, giving [10,30,40,0]. With duplicate ids, the first equal slot is
                // the one removed.
                if (MobileMessageMasterIdArray[pos] == MobileMessageMasterIdArray[i]) {
                    count = i;
                    // Reads slot i+1 up to index totalMessages, one past the new count, so the
                    // array must hold at least the original count.
                    while (i < totalMessages) {
                        MobileMessageMasterIdArray[count] = MobileMessageMasterIdArray[i + 1];
                        i++;
                        count++;
                    }
                    break;
                }
            }
            // clear the remaining trailing entries
            for (; i < MobileMessageMasterIdArray.length; i++) {
                // Slots from the end of the shift to the end of the array are zeroed; an array
                // longer than the count gets all its extra slots set to 0.
                MobileMessageMasterIdArray[i] = 0;
            }
            for (i = 0; i < MobileMessageMasterIdArray.length; i++) {

                Log.v("Array after deletion[" + i + "]", ""
                        + MobileMessageMasterIdArray[i]);
            }
            // Deleting the last message (pos equals the new count) steps back one: [10,20,30,40]
            // with pos 3 becomes [10,20,30,0], with pos 2 and id 30.
            if (pos == totalMessages) {
                // the last message was deleted, so move to the previous one
                MobileMessageMasterId = MobileMessageMasterIdArray[pos - 1];
                pos = pos - 1;
                Log.v("pos in adjust method", "" + pos);
            } else {
                // Otherwise pos is kept and now points to the id that followed the deleted one.
                MobileMessageMasterId = MobileMessageMasterIdArray[pos];
            }
            // The arrows are recomputed before the reload so they match the shorter list.
            PreviousNextButtonSettings();
            checkInternetConnection();


        } else {
            Log.v("in if condition", "" + totalMessages);
            // With nothing left, the activity just finishes, returning to whatever lies beneath it
            // in the task rather than starting MessageList.
            MessageDetails.this.finish();
        }

    }

    /**
     * method to insert the time on which message is read in database
     */
    private void SetMessageReadOn() {
        // Posts the current id to /Student/SetMessageReadOn to record the read time. It shares
        // pDialog with the details request, so whichever reply arrives first hides it.
        showProgressDialog();

        StringRequest jsonObjectRequest = new StringRequest(
                Request.Method.POST, Const.APPLICATION_HOST_URL
                + "/Student/SetMessageReadOn",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());

                        hideProgressDialog();
                        // Same unwrapping as the delete reply, but the result is only logged and
                        // nothing on screen changes.
                        String messagesread = response.substring(1,
                                response.length() - 1);
                        if (messagesread.toString().equalsIgnoreCase(
                                "No messages")) {

                        } else {

                            messagesread = messagesread.toString().replaceAll(
                                    "\\\\", "");
                            Log.v("Response", messagesread);
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(
                        MessageDetails.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                System.exit(0);

                            }
                        });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent i = new Intent(MessageDetails.this,
                                        MessageDetails.class);
                                startActivity(i);
                                finish();

                            }
                        });
                if (!MessageDetails.this.isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {
            /**
             * Request body as JSON
             */
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Reads PassKey and the device id straight from Util rather than from this
                // activity's fields.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("PassKey", Util.PassKey);
                params.put("MobileIMEI", Util.MobileIMEI);
                params.put("MobileMessageMasterId", String.valueOf(MobileMessageMasterId));
                Log.v("requestpar", String.valueOf(params));
                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest,
                tag_json_obj);

    }

    /**
     * Fetches the selected downloadlist entry as a bitmap on a background thread and saves it as a
     * JPEG under a SchoolFiles folder. filename stays null on any failure before the file is
     * named, and onPostExecute reports that as a failure.
     */
    public class DownloadImg extends AsyncTask<Void, Void, Void> {
        File filename;

        /**
         * pd is shown only while the activity is not finishing.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Downloading Image..");
            pd.setCancelable(false);
            if (!MessageDetails.this.isFinishing()) {
                pd.show();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!MessageDetails.this.isFinishing()) {
                if (pd != null) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            }

            // A null filename means the bitmap could not be fetched or storage failed before
            // naming. Otherwise the saved path is shown and the file is handed to the media
            // scanner.
            if (filename == null) {
                Toast.makeText(MessageDetails.this, "Image could not be downloaded", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(MessageDetails.this,
                    "Image is Saved in  "
                            + filename.getAbsolutePath(),
                    Toast.LENGTH_SHORT).show();

            // The scan runs for both storage branches so media apps can see the saved file; its
            // callback only logs the path.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{filename.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.v("finished scanning",
                                    filename.getAbsolutePath());
                        }
                    });
        }

        @Override
        protected Void doInBackground(Void... params) {
            URL url = null;
            try {
                // A malformed URL leaves url null. openConnection below then throws
                // NullPointerException, which is caught, and the task ends with no file.
                url = new URL(downloadlist.get(downloadposition));
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
            InputStream is = null;
            Bitmap bmp = null;
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) url.openConnection();
                con.setDoInput(true);
                con.connect();
                is = con.getInputStream();
                Log.i("im connected", "Download");
                // A body that BitmapFactory cannot decode gives null, so the dimension log throws
                // NullPointerException, which is caught below. The bmp null check then returns.
                bmp = BitmapFactory.decodeStream(is);
                Log.v("bitmap dimensions::", String.valueOf(bmp.getWidth()) + " " + String.valueOf(bmp.getHeight()));
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (con != null) {
                    con.disconnect();
                }
            }
            // The stream and connection are already closed by the finally block, so nothing else
            // needs releasing on this return.
            if (bmp == null) {
                return null;
            }
            FileOutputStream foStream = null;

            // To check is External sd card is mounted or not
            try {
                String sdState = android.os.Environment.getExternalStorageState();
                Log.v("sdcardstate", sdState);
                // Mounted external storage gets a SchoolFiles folder under the external storage
                // root; otherwise SchoolFiles goes under the app's private files directory.
                if (android.os.Environment.MEDIA_MOUNTED.equals(sdState)) {
                    File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/SchoolFiles");
                    if (!folder.exists() || !folder.isDirectory()) {
                        folder.mkdirs();
                    }
                    Log.v("in save()", "after mkdir" + folder.toString());

                    Log.v(" today'sDate::", String.valueOf(Calendar.getInstance().getTime()));

                    // Getting the date
                    Date today = Calendar.getInstance().getTime();

                    SimpleDateFormat fdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    String dateToStr = fdate.format(today);
                    Log.v("File name::", dateToStr);

                    // getting the random no. for making same file name unique
                    Random ran = new Random();
                    // The name is a random int and may be negative, such as "-1234.jpeg". If that
                    // file exists, "01" is appended before the extension.
                    int no = ran.nextInt();
                    String rhyme = String.valueOf(no);

                    filename = new File(folder, rhyme + ".jpeg");


                    if (filename.exists()) {
                        filename = new File(folder, "" + rhyme + "01.jpeg");
                    }
                    Log.i("in save()", "after file" + filename.toString());

                    foStream = new FileOutputStream(filename);
                    Log.i("in save()", "after outputstream");


                    // Scaling applies only when both sides exceed 1200. 3000×1500 becomes
                    // 1024×512, while 2000×1000 is saved at full size because its height is under
                    // the limit. JPEG quality is 90 in both branches.
                    if (bmp.getWidth() > 1200 && bmp.getHeight() > 1200) {
                        bmp = scaleDown(bmp, 1024, true);


                        Log.v("before compress", bmp.getWidth() + " " + bmp.getHeight());
                        bmp.compress(Bitmap.CompressFormat.JPEG, 90,
                                foStream);
                    } else {
                        Log.v("before compress", bmp.getWidth() + " " + bmp.getHeight());
                        bmp.compress(Bitmap.CompressFormat.JPEG, 90,
                                foStream);
                    }
                    // Flushed and closed here. The finally block closes the stream again, which
                    // does nothing on a closed stream.
                    foStream.flush();
                    foStream.close();

                    Log.i("in save()", "after outputstream closed");

                } else {
                    // If no sd card is mounted.
                    File folder = new File(MessageDetails.this.getFilesDir(), "SchoolFiles");
                    if (!folder.exists() || !folder.isDirectory()) {
                        folder.mkdirs();

                    }
                    Log.v("in save()", "after mkdir " + folder.getAbsolutePath());

                    Log.v(" today'sDate::", String.valueOf(Calendar.getInstance().getTime()));

                    // Getting the date
                    Date today = Calendar.getInstance().getTime();

                    SimpleDateFormat fdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    String dateToStr = fdate.format(today);
                    Log.v("File name::", dateToStr);

                    // getting the random no. for making unique filename
                    Random ran = new Random();
                    int no = ran.nextInt();
                    String rhyme = String.valueOf(no);

                    filename = new File(folder, rhyme + ".jpeg");
                    // Only a directory of the same name triggers the "01" variant. An existing
                    // regular file is kept by createNewFile and then truncated by
                    // FileOutputStream.
                    if (filename.exists() && filename.isDirectory()) {
                        filename = new File(folder, rhyme + "01.jpeg");

                    } else
                        filename.createNewFile();
                    Log.i("in save()", "after file");
                    foStream = new FileOutputStream(filename);
                    Log.i("in save()", "after outputstream");

                    if (bmp.getWidth() > 1200 && bmp.getHeight() > 1200) {
                        bmp = scaleDown(bmp, 1024, true);


                        Log.v("before compress", bmp.getWidth() + " " + bmp.getHeight());
                        bmp.compress(Bitmap.CompressFormat.JPEG, 90,
                                foStream);
                    } else {
                        Log.v("before compress", bmp.getWidth() + " " + bmp.getHeight());
                        bmp.compress(Bitmap.CompressFormat.JPEG, 90,
                                foStream);
                    }
                    foStream.flush();
                    foStream.close();

                    Log.i("in save()", "after outputstream closed");

                    // Images saved to internal storage are also inserted into the MediaStore image
                    // collection, using the file name as title and description.
                    MediaStore.Images.Media.insertImage(getContentResolver(), filename.getAbsolutePath(), filename.getName(), filename.getName());

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream if a write or compress threw before the explicit close.
                if (foStream != null) {
                    try {
                        foStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;

        }

        /**
         * Fits the bitmap inside a square of side maxImageSize while keeping its aspect ratio. The
         * smaller of the two axis ratios is applied to both sides and rounded. filter asks for
         * bilinear filtering while scaling.
         */
        private Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                 boolean filter) {
            float ratio = Math.min(
                    (float) maxImageSize / realImage.getWidth(),
                    (float) maxImageSize / realImage.getHeight());
            int width = Math.round(ratio * realImage.getWidth());
            int height = Math.round(ratio * realImage.getHeight());

            Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                    height, filter);
            return newBitmap;
        }


    }

    /**
     * Streams the selected downloadlist entry to a file in a SchoolFiles folder, keeping the last
     * path segment of the URL as the file name.
     */
    public class DownloadPDF extends AsyncTask<Void, Void, Void> {

        /**
         * dir is set once a target folder is chosen, and onPostExecute uses it alone to pick the
         * success or failure message.
         */
        File dir;
        File sourceFile;
        File pdffilename;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Downloading PDF..");
            pd.setCancelable(false);
            if (!MessageDetails.this.isFinishing()) {
                pd.show();
            }
        }

        /**
         * Opens the selected URL and copies its bytes unchanged, so whatever the server returns is
         * saved under the derived name.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Used only for getName, which returns the text after the last slash: a URL ending in
            // "/files/notice.pdf" gives "notice.pdf".
            sourceFile = new File(downloadlist.get(downloadposition));
            URL url = null;
            try {
                url = new URL(downloadlist.get(downloadposition));
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
            InputStream is = null;
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) url.openConnection();
                con.setDoInput(true);
                con.connect();
                is = con.getInputStream();
                Log.i("im connected", "Download");
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A missing input stream means the connection failed, and the task ends with dir still
            // null.
            if (is == null) {
                if (con != null) {
                    con.disconnect();
                }
                return null;
            }
            FileOutputStream fos = null;

            try {
                String sdState = Environment.getExternalStorageState();
                Log.v("sdcardstate", sdState);
                // Same storage choice as DownloadImg: external SchoolFiles when mounted, otherwise
                // the private files directory.
                if (Environment.MEDIA_MOUNTED.equals(sdState)) {
                    dir = new File(Environment.getExternalStorageDirectory().getPath() + "/SchoolFiles");
                    if (!dir.exists() || !dir.isDirectory()) {
                        dir.mkdirs();
                    }
                    Log.v("in save()", "after mkdir" + dir.toString());
                    // An existing file of the same name gets a "01" prefix, so "notice.pdf"
                    // becomes "01notice.pdf". A second clash overwrites that prefixed file.
                    pdffilename = new File(dir, sourceFile.getName().toString().trim());
                    if (pdffilename.exists()) {
                        pdffilename = new File(dir, "01" + sourceFile.getName().toString().trim());
                    }
                    Log.i("in save()", "after file" + pdffilename.toString());

                    fos = new FileOutputStream(pdffilename);
                    Log.i("in save()", "after outputstream");


                    // Copies in 4096-byte chunks until read returns -1; a zero-length read simply
                    // continues the loop.
                    byte[] buf = new byte[4096];
                    int len1 = 0;
                    while ((len1 = is.read(buf)) > -1) {
                        fos.write(buf, 0, len1);
                    }
                    fos.flush();
                    fos.close();
                    Log.i("in save()", "after outputstream closed");

                } else {
                    // If no sd card is mounted.
                    dir = new File(MessageDetails.this.getFilesDir(), "SchoolFiles");
                    if (!dir.exists() || !dir.isDirectory()) {
                        dir.mkdirs();

                    }
                    Log.v("in save()", "after mkdir " + dir.getAbsolutePath());

                    pdffilename = new File(dir, sourceFile.getName().toString().trim());
                    if (pdffilename.exists()) {
                        pdffilename = new File(dir, "01" + sourceFile.getName().toString().trim());
                    }
                    Log.i("in save()", "after file" + pdffilename.toString());

                    fos = new FileOutputStream(pdffilename);
                    Log.i("in save()", "after outputstream");


                    byte[] buf = new byte[4096];
                    int len1 = 0;
                    while ((len1 = is.read(buf)) > -1) {
                        fos.write(buf, 0, len1);
                    }
                    fos.flush();
                    fos.close();
                    Log.i("in save()", "after outputstream closed");

                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                // Releases everything in the finally block. is and con are non-null here because
                // the null case returned earlier.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                con.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!MessageDetails.this.isFinishing()) {
                if (pd != null) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            }
            // Success is judged only by whether dir was set.
            if (dir == null) {
                Toast.makeText(MessageDetails.this, "PDF could not be downloaded", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MessageDetails.this, "PDF is saved successfully in " + dir.getPath(), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE only when it is not yet granted. If it is already granted,
     * the download for downloadposition starts at once. The request result arrives in
     * onRequestPermissionsResult under request code 1.
     */
    private void checkPermission() {
        int storageRead = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Permissions = new ArrayList<>();
        if (storageRead != PackageManager.PERMISSION_GRANTED) {
            Permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Below API 23 this block does nothing; the picker calls this method only from its API 23
        // branch.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Permissions.isEmpty()) {
                ActivityCompat.requestPermissions(MessageDetails.this,
                        Permissions.toArray(new String[Permissions.size()]),
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                if (downloadlist.get(downloadposition).contains(".PDF")
                        || downloadlist.get(downloadposition).contains(".pdf")) {

                    new DownloadPDF().execute();
                } else {
                    new DownloadImg().execute();

                }

            }
        }
    }

    /**
     * For request code 1, records each result, sets flag1 if any was denied, and starts the
     * download for the stored downloadposition only when none was denied. Empty result arrays
     * leave flag1 false, so the download starts. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestcode, String[] permissions, int[] grantResults) {
        switch (requestcode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                permissionslist.clear();
                flag1 = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permisioncount = permisioncount + 1;
                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                        // add(i, ...) fills permissionslist in the same order as permissions,
                        // because the list was cleared above and each index is added exactly once.
                        permissionslist.add(i, "Permission Granted:" + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                        permissionslist.add(i, "Permission Denied:" + permissions[i]);
                    }
                }
                // A row counts as a denial when it is not the granted text for its index and
                // equals the denied text.
                if (permissionslist.size() > 0) {
                    for (int i = 0; i < permissionslist.size(); i++) {
                        if (!permissionslist.get(i).equals("Permission Granted:" + permissions[i])) {
                            if (permissionslist.get(i).equals("Permission Denied:" + permissions[i])) {
                                flag1 = true;
                            }
                        }
                    }
                }
                if (!flag1) {
                    if (downloadlist.get(downloadposition).contains(".PDF")
                            || downloadlist.get(downloadposition).contains(".pdf")) {
                        new DownloadPDF().execute();
                    } else {
                        new DownloadImg().execute();

                    }
                } else {
                    // A denial shows a long toast pointing to the app settings, and the download
                    // is not retried.
                    Toast.makeText(MessageDetails.this, "Permission denied" +
                            " please go in App Settings and enable all permissions. ", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestcode,
                        permissions, grantResults);

        }
    }


    /**
     * Adapter for the picker list. Each row shows the full URL in sectionid and the text after its
     * last slash in classn; getItem returns the position itself.
     */
    public class Adpterfordownloadlist extends BaseAdapter {
        LayoutInflater minflator;
        Context context;
        ArrayList<String> Downloadlist;

        /**
         * Keeps the list reference passed in. The click handler reads the same downloadlist by
         * position, so row index and list index agree.
         */
        public Adpterfordownloadlist(Context context, ArrayList<String> Downloadlist) {
            this.context = context;

            this.Downloadlist = Downloadlist;
        }

        @Override
        public int getCount() {
            return Downloadlist.size();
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
            minflator = LayoutInflater.from(context);
            // A row is inflated only when no recycled view is passed in.
            if (convertView == null) {
                convertView = minflator.inflate(R.layout.downlodlistrow, parent, false);
            }
            TextView sectionid = (TextView) convertView.findViewById(R.id.sectionid);
            sectionid.setText(Downloadlist.get(position));
            TextView classname = (TextView) convertView.findViewById(R.id.classn);
            if (position < Downloadlist.size()) {
                // A URL ending in "/docs/notice.pdf" gives "notice.pdf". A string with no slash is
                // shown whole, since lastIndexOf returns -1 and the substring starts at 0.
                Log.v("Name", Downloadlist.get(position).substring(Downloadlist.get(position).lastIndexOf("/") + 1));
                classname.setText(Downloadlist.get(position).substring(Downloadlist.get(position).lastIndexOf("/") + 1));
            }
            Typeface font = Typeface.createFromAsset(context.getAssets(),
                    "OpenSans-Regular_0.ttf");
            classname.setTypeface(font);
            return convertView;
        }

        /**
         * Same row content for drop-down use.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            minflator = LayoutInflater.from(context);
            if (convertView == null) {
                convertView = minflator.inflate(R.layout.downlodlistrow, parent, false);
            }

            TextView sectionid = (TextView) convertView.findViewById(R.id.sectionid);
            sectionid.setText(Downloadlist.get(position));
            TextView classname = (TextView) convertView.findViewById(R.id.classn);
            Typeface font = Typeface.createFromAsset(context.getAssets(),
                    "OpenSans-Regular_0.ttf");
            classname.setTypeface(font);
            Log.v("Name", Downloadlist.get(position).substring(Downloadlist.get(position).lastIndexOf("/") + 1));
            classname.setText(Downloadlist.get(position).substring(Downloadlist.get(position).lastIndexOf("/") + 1));
            return convertView;

        }

    }

    /**
     * Connectivity receiver, active between onResume and onPause.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored. With no active network, or one not in the
            // CONNECTED state, a toast appears, the offline splash screen opens and this activity
            // finishes.
            if (intent.getExtras() != null) {
                final android.net.NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
                if ((ni == null) || (ni.getState() != android.net.NetworkInfo.State.CONNECTED)) {
                    // Internet Connection is Not Present
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    MessageDetails.this.startActivity(new Intent(MessageDetails.this, SplashScreenActivity_Offline.class));
                    finish();
                }
            }
        }
    };

}
