/*
 * Shows one digital diary entry picked from the entry list held in the Util class, and lets the
 * user step to neighbouring entries, delete the entry, edit it, or save its image attachment. The
 * shared state is Util.arrayList (the entries), Util.selectedDigitalDiaryID (the shown entry's id)
 * and Util.selectedpositionDigitalDiary (its index). onCreate copies the entry ids, then calls
 * SetDataDetail to fill the views for the selected id and ReadOn to post a READON command to the
 * server. The previous and next buttons move the index, recompute the selected id and repeat that
 * pair of calls. Delete posts a DELETE command to the same endpoint, edit hands the entry to
 * SendDigital_diary, and DownloadImg fetches the attachment in the background and writes it as a
 * JPEG.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen builds nothing from its Intent: everything it shows comes from static fields of Util,
 * which the list screens must fill before starting it.
 */
public class DigitalDiary_Details extends AppCompatActivity {

    /**
     * Read only in onCreate to compute connectivityState; the navigation and startup checks use
     * ConnectionDetector instead.
     */
    private ConnectivityManager connectivityManager;
    private CheckInternet checkInternet;
    private boolean connectivityState;
    // Alert Dialog
    private AlertDialog alt_Dialog;


    /**
     * Which of these is visible, and what each click does, is reset by
     * checkpreviousnextbuttonsettings every time an entry is displayed.
     */
    private ImageButton prev_button, next_button;

    /**
     * Tapping this starts a DownloadImg task for the current value of url; SetDataDetail shows or
     * hides it according to the entry's attachment.
     */
    private LinearLayout downloadLay;


    /**
     * Filled by SetDataDetail: subject name, a day-month-year date, a 12-hour time, and the
     * message rendered from HTML.
     */
    private TextView  txtSubject, txtDateDetail, txtTimeDetail, textmassage;
    /**
     * Loads the attachment URL of the displayed entry, whatever its file type.
     */
    private WebView  webView1;

    // url to make request
    String url;
    // Progress dialog
    private ProgressDialog pDialog;

    /**
     * Log tag used for the raw server responses of both requests.
     */
    private String TAG = DigitalDiary_Details.class.getSimpleName();

    // Tag used to cancel the request
    private String tag_json_obj = "DigitalDiary_Details_string";

    /**
     * The edit button is made visible only for user type "T"; the delete button is never hidden
     * here.
     */
    private Button btnDeleteMessage, btnEditMessage;

    /**
     * Ids in the same order as Util.arrayList, so index i here and index i there refer to the same
     * entry; the navigation code relies on this when it turns a position back into an id.
     */
    private ArrayList<String> DigitalDiaryId = new ArrayList<String>();

    // Iterator over the diary ids, used by the previous and next buttons
    private ListIterator<String> itr;

    /**
     * Sets up the views, dialogs and click handlers first, and only then loads the entry, because
     * SetDataDetail and ReadOn use the views and the progress dialog created here.
     */
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.details_digital_diary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Digital Diary Details");
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Not cancelable, so it stays up until hideProgressDialog runs from a request's response
        // or error callback.
        pDialog.setCancelable(false);

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(getApplicationContext());
        // Connectivity is sampled once here and not refreshed later.
        connectivityState = checkInternet.isConnected(connectivityManager);

        // Alert Dialog Message
        alt_Dialog = new AlertDialog.Builder(this).create();
        // This dialog instance is reused for every "no internet" message; only its text is changed
        // before each show.
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        // The OK button only dismisses the dialog; the screen stays as it was.
        alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The navigation buttons get their visibility and listeners later, once the position of
        // the displayed entry is known.
        prev_button = (ImageButton) findViewById(R.id.prev_button);
        next_button = (ImageButton) findViewById(R.id.next_button);

        txtSubject = (TextView) findViewById(R.id.txtSubjectDetail);
        txtDateDetail = (TextView) findViewById(R.id.txtDateDetail);
        txtTimeDetail = (TextView) findViewById(R.id.txtTimeDetail);
        textmassage = (TextView) findViewById(R.id.textmassage);

        downloadLay = (LinearLayout) findViewById(R.id.downloadLay);


        webView1 = (WebView) findViewById(R.id.webView1);

        btnDeleteMessage = (Button) findViewById(R.id.btnDeleteMessage);
        btnEditMessage = (Button) findViewById(R.id.btnEditMessage);

        // Staff can edit a diary entry
        if (Util.type.equalsIgnoreCase("T")) {
            // Clear any previously selected diary entry for editing
            Util.editDiaryParameter = null;
            // The edit button starts hidden in the layout and is shown only for user type "T";
            // clearing editDiaryParameter just before means a stale entry from an earlier edit can
            // never be carried into SendDigital_diary.
            btnEditMessage.setVisibility(View.VISIBLE);
        }


        // Asks for confirmation in a custom dialog; only the OK button sends the delete request.
        btnDeleteMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // custom dialog
                final Dialog dialog = new Dialog(DigitalDiary_Details.this);
                // The delete and edit prompts share the delete_permission layout and differ only
                // in the texts set on it.
                dialog.setContentView(R.layout.delete_permission);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
                // With cancel disabled the prompt can only be closed through its own OK or Cancel
                // button.
                dialog.setCancelable(false);
                TextView txtOldPasswordtitle = (TextView) dialog.findViewById(R.id.txtOldPasswordtitle);
                txtOldPasswordtitle.setText("Delete Digital Diary");
                Button btnOK = (Button) dialog.findViewById(R.id.btnOK);
                Button btnCancle = (Button) dialog.findViewById(R.id.btnCancel);

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Dismissing first keeps the prompt from sitting above the progress dialog
                        // that CommunicationUpdate shows.
                        CommunicationUpdate();
                    }
                });
                btnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        });
        // Same confirmation layout as delete, relabelled; OK hands the entry over to the editing
        // screen.
        btnEditMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // custom dialog
                final Dialog dialog = new Dialog(DigitalDiary_Details.this);
                dialog.setContentView(R.layout.delete_permission);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.show();
                dialog.setCancelable(false);

                TextView txtOldPasswordtitle = (TextView) dialog.findViewById(R.id.txtOldPasswordtitle);
                txtOldPasswordtitle.setText("Edit Digital Diary");
                // This view reuses a field from the layout to hold the edit question.
                TextView txtRe_enter_Password = (TextView) dialog.findViewById(R.id.txtRe_enter_Password);
                txtRe_enter_Password.setText("Do you want to edit ?");

                Button btnOK = (Button) dialog.findViewById(R.id.btnOK);
                Button btnCancle = (Button) dialog.findViewById(R.id.btnCancel);

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Finds the entry by the selected id and opens the editing screen; nothing
                        // happens if no entry matches.
                        sendDataForEditing();
                    }
                });
                btnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        });

        // Without a connection no ids are collected, no entry is shown and no request is sent;
        // only the error dialog appears.
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {

            // Collects the ids in list order so that a position in DigitalDiaryId matches the same
            // position in Util.arrayList.
            for (int i = 0; i < Util.arrayList.size(); i++) {

                DigitalDiaryId.add(Util.arrayList.get(i).getCommunicationUserID());

            }
            // Util.diaryId now refers to this same list object, so later changes to DigitalDiaryId
            // are visible through it as well.
            Util.diaryId = DigitalDiaryId;
            Log.v("DigitalDiaryId", String.valueOf(DigitalDiaryId));
            if (DigitalDiaryId != null) {
                Log.v("First", "First");
                // SetDataDetail looks the entry up by Util.selectedDigitalDiaryID rather than by
                // position, so the caller must have set that id before opening this screen; ReadOn
                // then reports the entry as read.
                SetDataDetail();
                ReadOn();

            }

        } else {

            // Set a message for Alert Dialog
            alt_Dialog.setMessage("Internet Connection not Available..");
            // Show Alert Dialog
            alt_Dialog.show();
        }

    }

    /**
     * Chooses the arrow layout from the current position and the list size. Example with 5
     * entries: position 0 shows only next, positions 1 to 3 show both, position 4 shows only
     * previous; with 1 entry both arrows are hidden. Each call installs fresh listeners, which
     * replace the earlier ones because a view keeps a single click listener.
     */
    private void checkpreviousnextbuttonsettings() {

        if (DigitalDiaryId.size() == 1) {

            prev_button.setVisibility(View.GONE);
            next_button.setVisibility(View.GONE);

        }


        // First entry of a list with more than one: only forward movement is possible.
        if (Util.selectedpositionDigitalDiary == 0 && DigitalDiaryId.size() > 1) {
            prev_button.setVisibility(View.GONE);
            next_button.setVisibility(View.VISIBLE);

            next_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
                        // A list iterator created at the current index returns that element from
                        // next(), and nextIndex() is then index + 1. Example: position 0 becomes
                        // 1, and the id is read from Util.arrayList at position 1.
                        itr = DigitalDiaryId.listIterator(Util.selectedpositionDigitalDiary);
                        if (itr.hasNext()) {
                            String item = itr.next();
                            Util.selectedpositionDigitalDiary = itr.nextIndex();
                            Log.v("ssssssss", item);
                        }
                        // The id is taken from Util.arrayList, not from DigitalDiaryId, so both
                        // lists must keep the same order and size.
                        Util.selectedDigitalDiaryID = Integer.parseInt(Util.arrayList.get(Util.selectedpositionDigitalDiary).getCommunicationUserID());
                        Log.v("NextF", "NextF");
                        // SetDataDetail redraws the views for the new id and calls
                        // checkpreviousnextbuttonsettings again, so the arrows follow the move;
                        // ReadOn then marks the new entry as read.
                        SetDataDetail();
                        ReadOn();

                    } else {

                        // Set a message for Alert Dialog
                        alt_Dialog.setMessage("Internet Connection not Available..");
                        // Show Alert Dialog
                        alt_Dialog.show();
                    }

                }
            });

        }

        // Middle entries, strictly between the first and the last index, get both arrows.
        if (Util.selectedpositionDigitalDiary > 0 && Util.selectedpositionDigitalDiary < DigitalDiaryId.size() - 1) {
            prev_button.setVisibility(View.VISIBLE);
            next_button.setVisibility(View.VISIBLE);

            prev_button.setBackgroundResource(R.drawable.prev_btn);
            next_button.setBackgroundResource(R.drawable.next_btn);

            prev_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
                        // previousIndex() of an iterator created at the current index is index -
                        // 1, so position 3 becomes 2; hasPrevious() is false only at position 0,
                        // which this branch never reaches.
                        itr = DigitalDiaryId.listIterator(Util.selectedpositionDigitalDiary);
                        if (itr.hasPrevious()) {
                            Util.selectedpositionDigitalDiary = itr.previousIndex();
                            Util.selectedDigitalDiaryID = Integer.parseInt(Util.arrayList.get(Util.selectedpositionDigitalDiary).getCommunicationUserID());
                        }
                        Log.v("prev_buttonF", "prev_buttonF");
                        SetDataDetail();
                        ReadOn();

                    } else {
                        // Set a message for Alert Dialog
                        alt_Dialog.setMessage("Internet Connection not Available..");
                        // Show Alert Dialog
                        alt_Dialog.show();
                    }
                }
            });
            next_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
                        // Same forward step as for the first entry: position 2 in a list of 5
                        // becomes 3.
                        itr = DigitalDiaryId.listIterator(Util.selectedpositionDigitalDiary);
                        if (itr.hasNext()) {
                            String item = itr.next();
                            Util.selectedpositionDigitalDiary = itr.nextIndex();

                        }
                        Util.selectedDigitalDiaryID = Integer.parseInt(Util.arrayList.get(Util.selectedpositionDigitalDiary).getCommunicationUserID());
                        Log.v("next_buttonF", "pnext_buttonF");
                        SetDataDetail();
                        ReadOn();
                    } else {
                        // Set a message for Alert Dialog
                        alt_Dialog.setMessage("Internet Connection not Available..");
                        // Show Alert Dialog
                        alt_Dialog.show();
                    }

                }
            });

        }


        // Last entry of a list with more than one: the next arrow is both hidden and made
        // unclickable, and only the backward step stays available.
        if (Util.selectedpositionDigitalDiary == DigitalDiaryId.size() - 1 && DigitalDiaryId.size() > 1) {
            next_button.setBackgroundResource(R.drawable.next_btn);
            prev_button.setBackgroundResource(R.drawable.prev_btn);
            next_button.setClickable(false);
            next_button.setVisibility(View.GONE);
            prev_button.setVisibility(View.VISIBLE);

            prev_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
                        // From the last index the step goes back by one, for example position 4 of
                        // 5 becomes 3.
                        itr = DigitalDiaryId.listIterator(Util.selectedpositionDigitalDiary);
                        if (itr.hasPrevious()) {
                            Util.selectedpositionDigitalDiary = itr.previousIndex();
                            Util.selectedDigitalDiaryID = Integer.parseInt(Util.arrayList.get(Util.selectedpositionDigitalDiary).getCommunicationUserID());

                        }
                        Log.v("prev_buttonS", "prev_buttonS");
                        SetDataDetail();
                        ReadOn();

                    } else {

                        // Set a message for Alert Dialog
                        alt_Dialog.setMessage("Internet Connection not Available..");
                        // Show Alert Dialog
                        alt_Dialog.show();
                    }
                }
            });
        }

    }

    /**
     * Searches Util.arrayList linearly for the entry whose numeric id equals
     * Util.selectedDigitalDiaryID and fills the views from the first match only. When nothing
     * matches, the views and the arrows keep their previous state.
     */
    private void SetDataDetail() {


        for (int i = 0; i < Util.arrayList.size(); i++) {

            // Each stored id is a String and is parsed to an int here, so the comparison with the
            // selected id is numeric.
            int CommunicationUserID = Integer.valueOf(Util.arrayList.get(i).getCommunicationUserID());

            if (Util.selectedDigitalDiaryID == CommunicationUserID) {

                Log.v("CommunicationUserID", Util.arrayList.get(i).getCommunicationUserID());
                Log.v("CreatedOn", Util.arrayList.get(i).getCreatedOn());
                Log.v("Message", Util.arrayList.get(i).getMessage());

                String real_message = Util.arrayList.get(i).getMessage();

                String real_webView1 = real_message.replaceAll("</br>", "\n");
                Log.v("ssssm", real_message);
                Log.v("real_webView1", real_webView1);
                Log.v("Title", Util.arrayList.get(i).getTitle());
                Log.v("SubjectName", Util.arrayList.get(i).getSubjectName());
                Log.v("AttachmentID", Util.arrayList.get(i).getAttachmentID());
                Log.v("Attachment", Util.arrayList.get(i).getAttachment());

                // If first or last then only one arrow
                checkpreviousnextbuttonsettings();

                txtSubject.setText(Util.arrayList.get(i).getSubjectName());

                // Parsing Date create in diary
                String dateInString = Util.arrayList.get(i).getCreatedOn();
                // DateFormat.parse(String) reads from the start of the text and does not need to
                // use all of it, so trailing seconds after the minutes are ignored.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = null;
                try {
                    date = formatter.parse(dateInString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                SimpleDateFormat month_name = new SimpleDateFormat("MM");
                SimpleDateFormat year_of_now = new SimpleDateFormat("yyyy");
                // The day comes from the Calendar and has no leading zero, while the month keeps
                // two digits: day 5 of month 03 is shown as "5-03-" followed by the four-digit
                // year.
                int day_of_now = cal.get(Calendar.DATE);
                String month = month_name.format(date);
                String year = year_of_now.format(date);

                // Time the diary was created
                String time = new SimpleDateFormat("hh:mm a").format(date);

                txtDateDetail.setText(day_of_now + "-" + month + "-" + year);
                txtTimeDetail.setText(time);


                // The literal text "null" in AttachmentID means there is no attachment; the later
                // check on the Attachment field runs as well and decides the final visibility.
                if (Util.arrayList.get(i).getAttachmentID().equalsIgnoreCase("null")) {
                    downloadLay.setVisibility(View.GONE);
                    webView1.setVisibility(View.GONE);
                } else {
                    downloadLay.setVisibility(View.VISIBLE);
                    webView1.setVisibility(View.VISIBLE);
                }

                Log.v("WebViewHTML", "<html><body><font  color='Gray'>" + real_message + "</font></body></html>");

                // The WebView is reconfigured on every display, so these settings hold for each
                // entry loaded into it.
                webView1.getSettings().setDomStorageEnabled(true);
                webView1.getSettings().setJavaScriptEnabled(true);
                webView1.getSettings().setSupportZoom(true);
                webView1.getSettings().setUseWideViewPort(true);
                webView1.setInitialScale(100);
                webView1.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                webView1.getSettings().setStandardFontFamily("courgetteregular.ttf");

                webView1.getSettings().setBuiltInZoomControls(true);
                webView1.getSettings().setDisplayZoomControls(true);
                webView1.getSettings().setSupportMultipleWindows(true);
                webView1.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView1.getSettings().setDomStorageEnabled(true);

                webView1.getSettings().setLoadsImagesAutomatically(true);
                webView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView1.setWebChromeClient(new WebChromeClient());
                // Links with an http or https scheme are loaded into this same view; links with
                // any other scheme are dropped, because returning true tells the WebView the URL
                // was already handled.
                webView1.setWebViewClient(new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        String scheme = Uri.parse(url).getScheme();
                        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                            view.loadUrl(url);
                        }
                        return true;
                    }
                });

                webView1.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
                // File and content URLs are blocked, so only network content from the attachment
                // URL or followed http(s) links is shown.
                webView1.getSettings().setAllowContentAccess(false);
                webView1.getSettings().setAllowFileAccess(false);
                webView1.getSettings().setAllowFileAccessFromFileURLs(false);
                webView1.getSettings().setAllowUniversalAccessFromFileURLs(false);
                webView1.setHorizontalScrollBarEnabled(true);
                webView1.setVerticalScrollBarEnabled(true);
                webView1.setLayerType(View.LAYER_TYPE_HARDWARE, null);


                // This check overrides the AttachmentID one above: an Attachment equal to "null"
                // hides the download row and the WebView even if an AttachmentID is present.
                if (Util.arrayList.get(i).getAttachment().equalsIgnoreCase("null")) {
                    downloadLay.setVisibility(View.GONE);
                    webView1.setVisibility(View.GONE);
                } else {
                    downloadLay.setVisibility(View.VISIBLE);
                    webView1.setVisibility(View.VISIBLE);
                }


                // The message is stored as HTML, so tags such as line breaks are rendered in the
                // TextView rather than shown as text.
                Spanned result = Html.fromHtml(Util.arrayList.get(i).getMessage());
                textmassage.setText(result);

                Log.v("ssssF", real_message);
                Log.v("real_webView1", real_webView1);

                // Tests for an image extension anywhere in the attachment string, in lower or
                // upper case only, so a mixed-case ".Jpg" falls through to the other branch.
                if (Util.arrayList.get(i).getAttachment().contains(".jpg") || Util.arrayList.get(i).getAttachment().contains(".JPG") ||
                        Util.arrayList.get(i).getAttachment().contains(".jpeg") || Util.arrayList.get(i).getAttachment().contains(".JPEG") ||
                        Util.arrayList.get(i).getAttachment().contains(".bmp") || Util.arrayList.get(i).getAttachment().contains(".BMP") ||
                        Util.arrayList.get(i).getAttachment().contains(".png") || Util.arrayList.get(i).getAttachment().contains(".PNG") ||
                        Util.arrayList.get(i).getAttachment().contains(".gif") || Util.arrayList.get(i).getAttachment().contains(".GIF") ||
                        Util.arrayList.get(i).getAttachment().contains(".jpe") || Util.arrayList.get(i).getAttachment().contains(".JPE") ||
                        Util.arrayList.get(i).getAttachment().contains(".dib") || Util.arrayList.get(i).getAttachment().contains(".DIB") ||
                        Util.arrayList.get(i).getAttachment().contains(".jfif") || Util.arrayList.get(i).getAttachment().contains(".JFIF") ||
                        Util.arrayList.get(i).getAttachment().contains(".tif") || Util.arrayList.get(i).getAttachment().contains(".TIF") ||
                        Util.arrayList.get(i).getAttachment().contains(".tiff") || Util.arrayList.get(i).getAttachment().contains(".TIFF") ||
                        Util.arrayList.get(i).getAttachment().contains(".ppsx") || Util.arrayList.get(i).getAttachment().contains(".PPSX") ||
                        Util.arrayList.get(i).getAttachment().contains(".GIF") || Util.arrayList.get(i).getAttachment().contains(".gif")
                ) {
                    // For image attachments the row and the WebView are forced visible, even when
                    // the "null" checks above hid them.
                    downloadLay.setVisibility(View.VISIBLE);
                    webView1.setVisibility(View.VISIBLE);
                    // The url field is read later by DownloadImg on a background thread, so it
                    // always holds the attachment of the entry shown last.
                    url = Util.arrayList.get(i).getAttachment();
                    downloadLay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new DownloadImg().execute();
                        }
                    });
                    webView1.loadUrl(url);
                }
                else {

                    // Non-image attachments also get the download action; DownloadImg decodes
                    // whatever it fetches as a bitmap, and when BitmapFactory cannot decode it the
                    // task ends with the "could not be saved" message.
                    url = Util.arrayList.get(i).getAttachment();
                    downloadLay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new DownloadImg().execute();
                        }
                    });
                    webView1.loadUrl(url);

                }


                // Stops at the first matching id, so duplicate ids further down the list are never
                // shown.
                break;


            }

        }
    }


    /**
     * The home arrow empties the shared entry list and opens the list screen that fits the user
     * type: "S" goes to the student list, "T" to the staff list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Cleared before navigating, so the detail screen cannot be reopened with stale
                // entries from this session.
                Util.arrayList.clear();
                if (Util.type.equalsIgnoreCase("S")) {
                    Intent DigitalDairyIntent = new Intent(DigitalDiary_Details.this, DigitalDairyStudent.class);
                    startActivity(DigitalDairyIntent);

                    finish();

                } else if (Util.type.equalsIgnoreCase("T")) {
                    Intent DigitalDairyStaff = new Intent(this, DigitalDairyStaff.class);
                    startActivity(DigitalDairyStaff);
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super.onBackPressed() finishes the activity by default; the shared list is cleared and the
     * list screen for the user type is started afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.arrayList.clear();
        if (Util.type.equalsIgnoreCase("S")) {
            Intent DigitalDairyIntent = new Intent(DigitalDiary_Details.this, DigitalDairyStudent.class);
            startActivity(DigitalDairyIntent);

            finish();

        } else if (Util.type.equalsIgnoreCase("T")) {
            Intent DigitalDairyStaff = new Intent(this, DigitalDairyStaff.class);
            startActivity(DigitalDairyStaff);
            finish();
        }


    }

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

    /**
     * Runs on every return to the screen; when Util.selectedstudentid is null or empty, the user
     * is sent to SplashScreenActivity and this screen is finished.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Util.selectedstudentid == null) {
            Intent splke = new Intent(getApplicationContext(), SplashScreenActivity.class);
            startActivity(splke);
            finish();

        } else {
            if (Util.selectedstudentid.isEmpty()) {
                Intent splke = new Intent(getApplicationContext(), SplashScreenActivity.class);
                startActivity(splke);
                finish();
            }
        }
    }

    /**
     * Checks before showing so that calls from several places never stack a second show on the one
     * dialog.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Checks before dismissing so a response arriving after the dialog is already gone does
     * nothing.
     */
    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    //DELETE

    // this is the one that use a service to update the server
    private void CommunicationUpdate() {

        // Posts {"CommunicationUserID": id, "Command": "DELETE"} as JSON to the
        // CommunicationUpdate endpoint; on the acknowledgement "Record Is Deleted" it returns to
        // the list screen.
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Homework/CommunicationUpdate", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                try {
                    // The reply is a JSON string wrapping an escaped array, so the outer quotes
                    // are cut off and the backslashes removed. Example: "[{\"ACK\":\"Record Is
                    // Deleted\"}]" in quotes becomes [{"ACK":"Record Is Deleted"}].
                    String response1 = response.substring(1, response.length() - 1);
                    // A plain "Invalid School Code" reply is reported in a toast and nothing else
                    // happens.
                    if (response1.toString().equalsIgnoreCase("Invalid School Code")) {
                        Toast.makeText(getApplicationContext(), "Invalid School Code", Toast.LENGTH_LONG).show();
                    } else {
                        String real_response = response1.toString().replaceAll("\\\\", "");
                        Log.v("RespDeleteDigitalDiary", real_response);
                        JSONArray jsonArray = new JSONArray(real_response.toString());
                        String ACK = null;

                        // Each element overwrites ACK, so only the last element's value decides
                        // the outcome; an element without ACK is logged and skipped.
                        for (int i = 0, l = jsonArray.length(); i < l; i++) {

                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ACK = jsonObject.getString("ACK");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The constant is on the left so a null ACK, from an empty array, simply
                        // fails the test; any other text leaves the user on this screen.
                        if ("Record Is Deleted".equalsIgnoreCase(ACK)) {

                            //After Deleting current ele set next and prev buttons
                            checkpreviousnextbuttonsettings();

                            Toast.makeText(DigitalDiary_Details.this, "Diary Deleted!", Toast.LENGTH_SHORT).show();
                            // User type "T" returns to the staff list; every other type returns to
                            // the student list.
                            Intent intent = new Intent(getApplicationContext(), Util.type.equalsIgnoreCase("T") ? DigitalDairyStaff.class : DigitalDairyStudent.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                hideProgressDialog();


                // A new local dialog is built here, separate from the field of the same name, so
                // its two buttons do not change the shared no-internet dialog.
                AlertDialog alt_Dialog = new AlertDialog.Builder(DigitalDiary_Details.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);

                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Close ends the whole process, not just this screen.
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Retry starts this screen again with an empty Intent; it works only
                        // because the selection still lives in the Util fields.
                        Intent intent = new Intent(DigitalDiary_Details.this, DigitalDiary_Details.class);
                        startActivity(intent);
                        finish();
                    }
                });
                // Showing a dialog for an activity that is already finishing would fail, so the
                // dialog appears only while the screen is still alive.
                if (!isFinishing()) {
                    alt_Dialog.show();
                }

            }
        }) {

            // Declares a JSON body so the server reads the bytes produced by getBody as a JSON
            // object.
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                Map<String, String> params2 = new HashMap();

                params2.put("CommunicationUserID", String.valueOf(Util.selectedDigitalDiaryID));
                params2.put("Command", "DELETE");

                Log.v("requestpar", String.valueOf(params2));
                // String.getBytes() uses the platform default charset, which is UTF-8 on Android
                // and matches the declared content type.
                return new JSONObject(params2).toString().getBytes();
            }
        };

        // The shared tag lets queued requests from this screen be cancelled together through the
        // app's queue.
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);


    }

    // this is the one that use a service to update the server
    private void ReadOn() {

        // Same endpoint and body shape as the delete request but with Command "READON"; on the
        // acknowledgement "Record Is Updated" it only refreshes the arrows and stays on this
        // entry.
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Homework/CommunicationUpdate", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                try {
                    // Same unwrapping as the delete reply: outer quotes cut off, backslashes
                    // removed, then parsed as a JSON array.
                    String response1 = response.substring(1, response.length() - 1);
                    if (response1.toString().equalsIgnoreCase("Invalid School Code")) {
                        Toast.makeText(getApplicationContext(), "Invalid School Code", Toast.LENGTH_LONG).show();
                    } else {
                        String real_response = response1.toString().replaceAll("\\\\", "");
                        Log.v("RespDeleteDigitalDiary", real_response);


                        JSONArray jsonArray = new JSONArray(real_response.toString());
                        String ACK = null;

                        for (int i = 0, l = jsonArray.length(); i < l; i++) {

                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ACK = jsonObject.getString("ACK");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Any other acknowledgement, or none, leaves the screen unchanged; the
                        // entry is still shown.
                        if ("Record Is Updated".equalsIgnoreCase(ACK)) {

                            checkpreviousnextbuttonsettings();

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                hideProgressDialog();


                // Same error handling as the delete request: Close exits the process, Retry
                // restarts this screen.
                AlertDialog alt_Dialog = new AlertDialog.Builder(DigitalDiary_Details.this).create();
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

                        Intent intent = new Intent(DigitalDiary_Details.this, DigitalDiary_Details.class);
                        startActivity(intent);
                        finish();
                    }
                });
                if (!isFinishing()) {
                    alt_Dialog.show();
                }

            }
        }) {

            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                Map<String, String> params2 = new HashMap();

                params2.put("CommunicationUserID", String.valueOf(Util.selectedDigitalDiaryID));
                // The command is the only field that differs from the delete body.
                params2.put("Command", "READON");

                Log.v("requestpar", String.valueOf(params2));
                return new JSONObject(params2).toString().getBytes();
            }
        };

        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);


    }


    /**
     * Copies the entry matching the selected id into Util.editDiaryParameter, where
     * SendDigital_diary picks it up, then leaves this screen; editDiaryParameter was cleared in
     * onCreate, so it is non-null only when a match was found.
     */
    private void sendDataForEditing() {

        for (int i = 0; i < Util.arrayList.size(); i++) {

            int UserID = Integer.valueOf(Util.arrayList.get(i).getCommunicationUserID());

            if (Util.selectedDigitalDiaryID == UserID) {
                Util.editDiaryParameter = Util.arrayList.get(i);
                break;
            }
        }
        //If Edit Diary not clear then move to next page
        if (Util.editDiaryParameter != null) {
            Intent senddigitaldairy = new Intent(getApplicationContext(), SendDigital_diary.class);
            startActivity(senddigitaldairy);
            finish();
        }
    }


    /**
     * Downloads the attachment at url, decodes it as a bitmap and writes it as a JPEG with a
     * random numeric name. The file goes to a TBS folder on external storage when it is mounted,
     * otherwise to an app-named folder under the internal files directory, which is then also
     * inserted into MediaStore.
     */
    public class DownloadImg extends AsyncTask< Void,  Void, Void> {


        File filename;
        /**
         * Created together with the task, so each click gets its own progress dialog.
         */
        ProgressDialog pd = new ProgressDialog(DigitalDiary_Details.this);


        /**
         * Runs on the UI thread before doInBackground, so the dialog is up for the whole download.
         */
        @Override
        protected  void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Downloading Image..");

            //This dialog can't be canceled by pressing the back key
            pd.setCancelable(false);

            //Display the progress dialog
            pd.show();
        }


        @Override
        protected void onPostExecute( Void result) {
            super.onPostExecute(result);

            //Close the progress dialog
            if(pd!=null && pd.isShowing()) {
                pd.dismiss();
            }
            // filename is only assigned inside doInBackground, in the save step, and stays null when the download failed.
            if (filename == null) {
                Toast.makeText(DigitalDiary_Details.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(DigitalDiary_Details.this, "Image is Saved in  " + filename.getAbsolutePath(), Toast.LENGTH_LONG).show();

            // Hands the saved file to the media scanner so gallery apps can find it; the callback
            // only logs the path.
            MediaScannerConnection.scanFile(DigitalDiary_Details.this,
                    new String[]{filename.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {

                            Log.v("finished scanning", filename.getAbsolutePath());

                        }

                    });

        }

        /**
         * Each failure on the way to a bitmap (a bad URL giving a null URL and a
         * NullPointerException at openConnection, an I/O error, too little memory, or an
         * undecodable stream giving a null bitmap) is logged, and the method returns before
         * filename is set.
         */
        @Override
        protected  Void doInBackground( Void... args) {


            URL url_img_url = null;
            try {
                url_img_url = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            Bitmap bmp = null;
            try {
                HttpURLConnection conn;
                conn = (HttpURLConnection)url_img_url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                // The stream is closed and the connection dropped in the finally block even when
                // decoding throws.
                InputStream is = conn.getInputStream();
                try {
                    Log.i("im connected", "Download");
                    bmp= BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                    conn.disconnect();
                }

                // When decoding returned null this call throws a NullPointerException, which the
                // catch below absorbs before the null check returns.
                Log.v("bitmap dimensions::", String.valueOf(bmp.getWidth())+" "+ String.valueOf(bmp.getHeight()));

            } catch (NullPointerException  e) {
                e.printStackTrace();
            } catch (OutOfMemoryError  e) {
                e.printStackTrace();
            }

            catch (IOException e) {
                e.printStackTrace();
            }


            if (bmp == null) {
                return null;
            }

            // The storage state picks the save branch: "mounted" writes to external storage, any
            // other state writes to internal app storage.
            String sdcard = Environment.getExternalStorageState();


            Log.v("sdcardstate", sdcard);

            try {
                if(Environment.MEDIA_MOUNTED.equals(sdcard)) {

                    File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/TBS");

                    if (!folder.exists() || !folder.isDirectory()) {


                        // The folder is created together with any missing parent directories
                        // before the file is opened.
                        folder.mkdirs();


                    }
                    Log.v("in save()", "after mkdir" + folder.toString());


                    Date c = Calendar.getInstance().getTime();
                    Log.v(" today'sDate::", String.valueOf(c));

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    String formattedDate = df.format(c);
                    Log.v("File name::", formattedDate+"");



                    // The name is a random int and may be negative, for example -12345.jpeg; an
                    // existing file with the same name is deleted first.
                    Random r = new Random();
                    String Date =String.valueOf(r.nextInt());
                    filename = new File(folder, Date+".jpeg");

                    if(filename.exists()){
                        filename.delete();
                    }

                    Log.i("in save()", "after file" + filename.toString());

                    OutputStream fos = null;
                    fos = new FileOutputStream(filename);
                    Log.i("in save()", "after outputstream");

                    // Images larger than 1200 pixels in both width and height are shrunk to fit
                    // 1024 before compressing; an image of 3000 by 1000 is written at full size
                    // because its height is below the limit.
                    if(bmp.getWidth()>1200 && bmp.getHeight()>1200) {
                        Bitmap bitmap = scaleDown(bmp, 1024, true);
                        Log.v("before compress", bitmap.getWidth() + " " + bitmap.getHeight());
                        // JPEG at quality 90, whatever the format of the downloaded file was.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);

                    }
                    else{
                        Log.v("before compress",bmp.getWidth()+" "+bmp.getHeight());
                        bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);

                    }

                    // Flushed and closed before the method returns, so the file is complete when
                    // onPostExecute reports its path.
                    fos.flush();
                    fos.close();
                    Log.i("in save()", "after outputstream closed");




                }

                else{

                    // Fallback when external storage is not mounted: a folder named after the
                    // app's name string inside the private files directory.
                    File folder  = new File(getFilesDir(), getResources().getString(R.string.app_name));

                    if (!folder.exists() || !folder.isDirectory()) {

                        folder.mkdirs();

                    }

                    Log.v("in save()", "after mkdir "+folder.getAbsolutePath());





                    Date c = Calendar.getInstance().getTime();
                    Log.v(" today'sDate::", String.valueOf(c));

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    String formattedDate = df.format(c);

                    Log.v("File name::", "" + formattedDate);


                    Random r = new Random();
                    String Date =String.valueOf(r.nextInt());
                    filename = new File(folder, Date+".jpeg");
                    // Creates the empty file when it is absent; FileOutputStream below would also
                    // create it or truncate an existing one.
                    if(!filename.exists() || !filename.isDirectory()) {
                        filename.createNewFile();
                    }

                    Log.i("in save()", "after file");


                    OutputStream fos = null;
                    fos = new FileOutputStream(filename);
                    Log.i("in save()", "after outputstream");

                    if(bmp.getWidth()>1200 && bmp.getHeight()>1200) {
                        Bitmap bitmap = scaleDown(bmp, 1024, true);
                        Log.v("before compress", bitmap.getWidth() + " " + bitmap.getHeight());
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);

                    }
                    else{
                        Log.v("before compress",bmp.getWidth()+" "+bmp.getHeight());
                        bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);

                    }
                    fos.flush();
                    fos.close();
                    Log.i("in save()", "after outputstream closed");

                    //insert the image in gallery
                    MediaStore.Images.Media.insertImage(getContentResolver(), filename.getAbsolutePath(), filename.getName(), filename.getName());

                }
            } catch (Exception e) {
                // Any failure while saving is only logged; the task still returns normally and
                // onPostExecute runs.
                e.printStackTrace();
            }
            return null;
        }


        /**
         * Scales by the smaller of the two ratios so that the longer side becomes maxImageSize and
         * the aspect ratio is kept. Example: 3000 by 2000 with 1024 gives ratio 1024/3000 ≈ 0.341
         * and a result of 1024 by 683; filter true asks for bilinear smoothing.
         */
        private Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                 boolean filter) {

            float ratio = Math.min(
                    (float) maxImageSize / realImage.getWidth(),
                    (float) maxImageSize / realImage.getHeight());
            //Setting image size according to the ratio calculated above.
            int width = Math.round(ratio * realImage.getWidth());
            int height = Math.round(ratio * realImage.getHeight());
            //creating scaled bitmap to make image smaller.
            Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                    height, filter);
            //Returning resized image.
            return newBitmap;
        }


    }

}
