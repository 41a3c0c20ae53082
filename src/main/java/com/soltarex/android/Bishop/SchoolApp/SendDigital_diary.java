/*
 * Lets a staff user write a digital diary entry for a class, a subject and chosen students, with
 * an optional image, and post it to the server. When Util.editDiaryParameter is set, it edits that
 * existing entry instead. The pickers are chained: choosing a class loads its subjects, choosing a
 * subject loads its students, and each choice clears everything below it. Every server call posts
 * JSON to the same GetSendEditDigitalDiary endpoint with a different Command value and unwraps a
 * quoted, backslash-escaped JSON array from the reply. State is split between this activity's
 * fields and static Util fields, and the picker labels also serve as "nothing chosen" markers that
 * validation reads.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendDigital_diary extends AppCompatActivity {
    /**
     * Created in onCreate for the offline message, then replaced by a new Close/Retry dialog
     * inside each network error listener.
     */
    private AlertDialog alt_Dialog;
    private ConnectivityManager connectivityManager;
    private CheckInternet checkInternet;
    private boolean connectivityState;
    /**
     * One non-cancelable spinner shared by every request; showProgressDialog and
     * hideProgressDialog guard each show and dismiss.
     */
    private ProgressDialog pDialog;
    private String TAG = SendDigital_diary.class.getSimpleName();
    /**
     * Tag passed with every request this screen adds to AppController's queue.
     */
    private String tag_json_obj = "SendDigital_diary_string";
    private LinearLayout layClass;
    private LinearLayout layStudent;
    private LinearLayout laySubject;
    private LinearLayout layUpload;
    private TextView txtCancel;
    private TextView txtSubmit;
    private TextView txtClass;
    private TextView txtSubject;
    private TextView txtStudent;
    private TextView txtUpload;
    private Spinner spClass;
    /**
     * Image preview dialog shared by camera and gallery results. Its buttons are rewired on each
     * result so their handlers capture that result's file name and encoded data.
     */
    Dialog confirmdialog;
    Button confirmimg, cancelimg;
    ImageView imgv;
    private TextView uploadimgtxt;
    String imgString;
    ImageView profilepic, leftrotate, rightrotate;
    /**
     * Request codes that onActivityResult compares to tell a camera capture from a gallery pick.
     */
    final int REQUEST_CAMERA = 100;
    final int SELECT_FILE = 200;
    /**
     * mAttachmentStr holds the Base64 text of the last processed image; it reaches
     * Util.userProfilePic only when the preview is confirmed.
     */
    private String mToDate = "", mFromDate = "", mTitle = "", mReason = "", mAttachmentStr = null;
    /**
     * Camera output file, chosen before the capture intent starts and read back in
     * onActivityResult, so it must survive until the result arrives.
     */
    private File dest;
    private EditText edtTitle;
    private EditText edtDescription;
    /**
     * Step of the last rotate click, -90 or 90; each click rotates the current bitmap by this
     * step, not by a running total.
     */
    float angle = 0;
    int count = 0;
    /**
     * "" while the attachment is untouched, "changed" after a new image is confirmed, "Remove"
     * after Remove Attachment; EditDigitalButton picks which attachment key to send from it.
     */
    String attachmentStatus="";
    /**
     * attachmentName and AttachmentUrl describe the attachment already on an edited entry; a
     * non-empty AttachmentUrl switches the attach menu to the version with View and Remove.
     */
    String attachmentName="";
    String AttachmentUrl="";
    /**
     * ClassDivMappedID of the chosen class, or "" when none is chosen; sent with the subject,
     * student and insert requests.
     */
    private String ClassID="";
    private String SubID ="";
    /**
     * null means no student chosen, "" means all students, otherwise one student ID or several IDs
     * joined by commas.
     */
    private String StudID =null;

    /**
     * ClassDivMappedID and ClassName are filled together by DigitalDairy, so one picker position
     * indexes both; DivisionName is also handed to the class adapter.
     */
    ArrayList<String> ClassDivMappedID = new ArrayList<String>();
    ArrayList<String> ClassName = new ArrayList<String>();
    ArrayList<String> DivisionName = new ArrayList<String>();

    /**
     * Parallel lists filled by DigitalDairySubject; the subject picker's position indexes both.
     */
    ArrayList<String> SubjectID = new ArrayList<String>();
    ArrayList<String> SubjectName = new ArrayList<String>();
    /**
     * Holds each ticked student ID once, in the order ticked, so ticking 15 and then 12 later
     * joins as "15,12".
     */
    private LinkedHashSet<String> stId = new LinkedHashSet<>();

    /**
     * When the server returns any students, row 0 is a synthetic ALL STUDENTS entry with an empty
     * ID, followed by the server's students in reply order.
     */
    ArrayList<DDSelectStudentParameter> studParList = new ArrayList<DDSelectStudentParameter>();
    /**
     * Builds the screen and chooses its mode. With a connection, it either fills the form from
     * Util.editDiaryParameter (edit mode) or loads the staff member's classes (new mode). It then
     * wires the three pickers, the attach menu, Cancel and Submit. The image preview dialog is
     * built once here and reused by every activity result.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flag is set before setContentView so the first layout pass already uses the
        // whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.send_digita_diary);

        // On Lollipop and later the status bar is made opaque and tinted with colorPrimary; older
        // versions keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // Built before any request can start, because DigitalDairy or setEditableData may run
        // later in this method.
        pDialog = new ProgressDialog(SendDigital_diary.this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        Toolbar toolbar = findViewById(R.id.toolbar_send_digital);
        TextView txt_title = toolbar.findViewById(R.id.toolbar_text);
        ImageView imgBack = toolbar.findViewById(R.id.toolbar_img);
        txt_title.setText("Send Digital Diary");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Connectivity is sampled once here through CheckInternet; the load decision below uses
        // ConnectionDetector instead.
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(getApplicationContext());
        connectivityState = checkInternet.isConnected(connectivityManager);

        // Non-cancelable, so the only way out of the offline message is its OK button.
        alt_Dialog = new AlertDialog.Builder(SendDigital_diary.this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setCancelable(false);
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        layClass = (LinearLayout) findViewById(R.id.spi_arr);
        txtClass = (TextView) findViewById(R.id.spinreplas);
        laySubject = (LinearLayout) findViewById(R.id.spi_arr2);
        layStudent = (LinearLayout) findViewById(R.id.spi_arr3);
        txtStudent = (TextView) findViewById(R.id.spinrestudent);
        txtSubject = (TextView) findViewById(R.id.spinrsubject);
        txtSubject.setSelected(true);
        txtSubject.setFocusable(true);
        layUpload = (LinearLayout) findViewById(R.id.uploadattch);
        txtUpload = (TextView) findViewById(R.id.txtupload);
        edtTitle=(EditText) findViewById(R.id.editText);
        edtDescription=(EditText) findViewById(R.id.editDes);
        txtSubmit = (TextView) findViewById(R.id.txtsubmit);
        txtCancel = (TextView) findViewById(R.id.txtcancel);
        // Util fields are static and outlive this activity, so the preview bitmap from an earlier
        // visit is cleared before the attach menu reads it.
        Util.uAttachmentLeave = null;


        // Without a connection nothing loads, so the class list stays empty and the class picker
        // reports "No class found..".
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // A non-null Util.editDiaryParameter switches the whole screen into edit mode: the
            // title changes, the fields are prefilled, and the three pickers ignore taps.
            if(Util.editDiaryParameter!=null){
                txt_title.setText("Edit Digital Diary");
                setEditableData();
            }else{
                DigitalDairy();
            }
        } else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }

        // Class picker: opens a list of the loaded classes in a dialog and, on a pick, resets
        // every field that depends on the class.
        layClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the class cannot change, so taps do nothing.
                if(Util.editDiaryParameter==null) {
                    // The list is empty until DigitalDairy's reply arrives, or when the server
                    // returned no record.
                    if (ClassDivMappedID != null && !ClassDivMappedID.isEmpty()) {
                        final Dialog dialog = new Dialog(SendDigital_diary.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.spinner_dailog);
                        dialog.show();
                        ListView listview = (ListView) dialog.findViewById(R.id.listsenddigital);
                        // The adapter reads the same list objects, so it shows whatever
                        // DigitalDairy last put in them.
                        listview.setAdapter(new AdpterforgetClass(SendDigital_diary.this, ClassDivMappedID, ClassName, DivisionName));
                        TextView title = (TextView) dialog.findViewById(R.id.titledialog);
                        title.setText("Select Class");
                        title.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
                        ImageView iv = (ImageView) dialog.findViewById(R.id.btnCancelDetailsDialog);
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Position indexes the parallel lists, so the ID and the label
                                // always come from the same server row.
                                ClassID = ClassDivMappedID.get(position);
                                txtClass.setText(ClassName.get(position));
                                // Subjects are cleared before the asynchronous request, so until
                                // its reply arrives the subject picker reports "Subject not
                                // available..".
                                SubjectID.clear();
                                SubjectName.clear();
                                DigitalDairySubject();
                                edtTitle.getText().clear();
                                edtDescription.getText().clear();
                                txtStudent.setText("Select Student");
                                // Student, subject and attachment choices belonged to the old
                                // class, so all are reset, including the static Util attachment
                                // fields.
                                StudID=null;
                                stId.clear();
                                txtSubject.setText("Select Subject");
                                SubID="";
                                txtUpload.setText("Attach");
                                Util.userProfilePic=null;
                                Util.uAttachmentLeave=null;
                                Util.AttachmentName=null;
                                dialog.dismiss();
                            }
                        });
                    } else {
                        Toast.makeText(SendDigital_diary.this, "No class found..", Toast.LENGTH_SHORT).show();
                    }
                    }
                }
        });

        // Cancel wipes the form; in edit mode it also leaves for DigitalDairyStaff, while in new
        // mode the screen stays open and empty.
        txtCancel.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                clearData();
                if (Util.editDiaryParameter != null) {
                    Intent intent = new Intent(SendDigital_diary.this, DigitalDairyStaff.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Subject picker: only opens after a class is chosen and its subjects have loaded; a pick
        // loads that subject's students.
        laySubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Util.editDiaryParameter==null) {
                    // The label text is the marker for "no class chosen"; clearData and the class
                    // pick set exactly this string.
                    if (txtClass.getText().toString().equals("Select Class")) {
                        Toast.makeText(getApplicationContext().getApplicationContext(), "Select one class", Toast.LENGTH_SHORT).show();
                    } else {
                        if (SubjectID.isEmpty()) {
                            Toast.makeText(getApplicationContext().getApplicationContext(), "Subject not available..", Toast.LENGTH_SHORT).show();
                        } else {
                            final Dialog dialog = new Dialog(SendDigital_diary.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.spinner_dailog);
                            dialog.show();
                            ListView listview = (ListView) dialog.findViewById(R.id.listsenddigital);
                            listview.setAdapter(new AdpterforgetSubject(SendDigital_diary.this, SubjectID, SubjectName));
                            TextView title = (TextView) dialog.findViewById(R.id.titledialog);
                            title.setText("Select Subject");
                            title.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
                            ImageView iv = (ImageView) dialog.findViewById(R.id.btnCancelDetailsDialog);
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Students depend on both class and subject, so the old
                                    // student selection and list are dropped before
                                    // DigitalDiaryStudent refills them.
                                    SubID = SubjectID.get(position);
                                    txtSubject.setText(SubjectName.get(position));
                                    txtStudent.setText("Select Student");
                                    StudID = null;
                                    stId.clear();
                                    studParList.clear();
                                    DigitalDiaryStudent();
                                    dialog.dismiss();
                                    edtTitle.getText().clear();
                                    edtDescription.getText().clear();
                                    txtUpload.setText("Attach");
                                    Util.userProfilePic = null;
                                    Util.uAttachmentLeave = null;
                                    Util.AttachmentName = null;
                                }
                            });
                        }
                    }
                }
            }
        });
        // Student picker: a multi-select list whose tick icon confirms; the ticks live in each
        // row's flag and in stId.
        layStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Util.editDiaryParameter==null) {
                    if (txtClass.getText().toString().equals("Select Class")) {
                        Toast.makeText(getApplicationContext().getApplicationContext(), "Select one class", Toast.LENGTH_SHORT).show();
                    } else if (txtSubject.getText().toString().equals("Select Subject")) {
                        Toast.makeText(getApplicationContext().getApplicationContext(), "Select one subject", Toast.LENGTH_SHORT).show();
                    } else {
                        // Also guards studParList.get(0) in the confirm handler below, which needs
                        // the ALL STUDENTS row to exist.
                        if (studParList.isEmpty()) {
                            Toast.makeText(getApplicationContext().getApplicationContext(), "No student available..", Toast.LENGTH_SHORT).show();
                        } else {
                            final Dialog dialog = new Dialog(SendDigital_diary.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.spinner_dailog);
                            dialog.show();
                            ListView listview = (ListView) dialog.findViewById(R.id.listsenddigital);
                            listview.setAdapter(new AdpterforgetStudent(SendDigital_diary.this, studParList));
                            TextView title = (TextView) dialog.findViewById(R.id.titledialog);
                            // With fewer than 10 rows the list wraps its content, so the dialog
                            // shrinks; longer lists keep the size from the layout file.
                            if (studParList.size() < 10) {
                                listview.setLayoutParams(new
                                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }
                            title.setText("Select Student");
                            title.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
                            ImageView iv = (ImageView) dialog.findViewById(R.id.btnCancelDetailsDialog);
                            // The close icon becomes a tick, so dismissing this dialog also
                            // commits the selection.
                            iv.setImageResource(R.drawable.tickicon);
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Row 0 flagged means every student is ticked, sent as an
                                    // empty StudID; the label then reads "All students selected".
                                    if (studParList.get(0).getFlag().equalsIgnoreCase("True")) {
                                        StudID = "";
                                        txtStudent.setText("All students selected");
                                    } else if (stId.isEmpty()) {
                                        txtStudent.setText("Select Student");
                                        stId.clear();
                                        StudID = null;
                                    } else {
                                        // stId keeps tick order, so ticking IDs 15 and then 12
                                        // gives "15,12".
                                        StudID = TextUtils.join(",", stId);
                                        Log.e("StudentID", "StudID : " + StudID);
                                        // With one ID the joined string equals that ID, so it can
                                        // be matched against each row to show the student's name.
                                        if (stId.size() == 1) {
                                            for (int i = 0; i < studParList.size(); i++) {
                                                if (StudID.equalsIgnoreCase(studParList.get(i).getStudentID())) {
                                                    txtStudent.setText(studParList.get(i).getStudentName());
                                                    break;
                                                }
                                            }
                                        } else {
                                            txtStudent.setText(stId.size() + " students selected");
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            });
                            // Whole-row selection: sets a single StudID and name directly and
                            // resets the text fields, the attachment label and the subject choice.
                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Toast.makeText(SendDigital_diary.this, "clicked", Toast.LENGTH_SHORT).show();
                                    StudID = studParList.get(position).getStudentID();
                                    txtStudent.setText(studParList.get(position).getStudentName());
                                    dialog.dismiss();
                                    edtTitle.getText().clear();
                                    edtDescription.getText().clear();
                                    txtUpload.setText("Attach");
                                    Util.userProfilePic = null;
                                    SubID = "";
                                    txtSubject.setText("Select Subject");
                                }
                            });
                        }
                    }
                }
            }
        });

        // The preview dialog is built once; each activity result fills its image and rebinds its
        // buttons.
        confirmdialog = new Dialog(SendDigital_diary.this);
        confirmdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmdialog.setContentView(R.layout.confirmimgdialog);

        imgv = (ImageView) confirmdialog.findViewById(R.id.imagev);
        confirmimg = (Button) confirmdialog.findViewById(R.id.btnSubmit);
        cancelimg = (Button) confirmdialog.findViewById(R.id.btnCancel);
        uploadimgtxt = (TextView) confirmdialog.findViewById(R.id.uploadimgtv);
        leftrotate = (ImageView) confirmdialog.findViewById(R.id.rotateleft);
        rightrotate = (ImageView) confirmdialog.findViewById(R.id.rotateright);
        // The same view is looked up again; rightrotate ends up as the rotate-right image.
        rightrotate = (ImageView) confirmdialog.findViewById(R.id.rotateright);

        // Attach button: asks which image source to use, or offers View and Remove when an
        // attachment already exists.
        layUpload.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // On a 2g connection no image can be attached; Yes opens the system settings and
                // No finishes and ends the process.
                if (Util.getNetworkType(SendDigital_diary.this).equalsIgnoreCase("2g")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SendDigital_diary.this);
                    builder.setMessage("Your current mode is 2g. Please switch to 3g/4g.");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked Yes button
                            onBackPressed();
                            Intent myIntent = new Intent(Settings.ACTION_SETTINGS);
                            startActivityForResult(myIntent, 0);
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                            finish();
                            System.exit(0);
                        }
                    });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }else {
                    // With no confirmed image and no existing attachment, only the three capture
                    // options are offered.
                    if (Util.userProfilePic == null && AttachmentUrl.equalsIgnoreCase("")) {
                        final CharSequence[] items = {"Take Photo", "Choose from Library",
                                "Cancel"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SendDigital_diary.this);
                        builder.setTitle("Add Photo!");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (items[item].equals("Take Photo")) {
                                    Intent intent1 = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    // Builds a name from "D", an eight-digit ddMMyyyy day and a
                                    // six-digit hhmmss time (hh is the 12-hour hour), then ".jpg";
                                    // confirmimg rebuilds the same name from the Util fields.
                                    SimpleDateFormat sdf3 = new SimpleDateFormat(
                                            "ddMMyyyy", Locale.US);
                                    SimpleDateFormat sdf2 = new SimpleDateFormat(
                                            "hhmmss", Locale.US);
                                    Calendar cal = Calendar.getInstance();
                                    Util.strDate2 = sdf3.format(cal.getTime());
                                    Util.strtime2 = sdf2.format(cal.getTime());
                                    String file = "D" + Util.strDate2 + Util.strtime2 + ".jpg";
                                    dest = Environment.getExternalStorageDirectory();
                                    dest = new File(dest, file);
                                    // The authority must match a FileProvider declared in the app
                                    // manifest, otherwise getUriForFile throws
                                    // IllegalArgumentException.
                                    Uri uri = FileProvider.getUriForFile(
                                            getApplicationContext(), "com.soltarex.android.Bishop.SchoolApp.provider", dest);
                                    intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                                            uri);
                                    Log.e("data length", dest.length() + "");
                                    // The camera app writes the full image into dest through
                                    // EXTRA_OUTPUT, so onActivityResult reads the file rather than
                                    // the returned intent.
                                    startActivityForResult(intent1,
                                            REQUEST_CAMERA);
                                } else if (items[item].equals("Choose from Library")) {

                                    Intent i = new Intent(
                                            Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    i.setType("image/*");
                                    startActivityForResult(
                                            Intent.createChooser(i,
                                                    "Select File"), SELECT_FILE);
                                } else if (items[item].equals("Cancel")) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.show();
                    } else if (!AttachmentUrl.equalsIgnoreCase("") || Util.uAttachmentLeave != null) {
                            final CharSequence[] items = {"Take Photo", "Choose from Library", "View Attachment",
                                    "Remove Attachment", "Cancel"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(SendDigital_diary.this);
                            builder.setTitle("Add Photo!");
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    if (items[item].equals("Take Photo")) {
                                        Intent intent1 = new Intent(
                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                        SimpleDateFormat sdf3 = new SimpleDateFormat(
                                                "ddMMyyyy", Locale.US);
                                        SimpleDateFormat sdf2 = new SimpleDateFormat(
                                                "hhmmss", Locale.US);
                                        Calendar cal = Calendar.getInstance();
                                        Util.strDate2 = sdf3.format(cal.getTime());
                                        Util.strtime2 = sdf2.format(cal.getTime());
                                        String file = "D" + Util.strDate2 + Util.strtime2 + ".jpg";
                                        dest = Environment.getExternalStorageDirectory();
                                        dest = new File(dest, file);
                                        Uri uri = FileProvider.getUriForFile(
                                                getApplicationContext(), "com.soltarex.android.Bishop.SchoolApp.provider", dest);
                                        intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                                                uri);
                                        Log.e("data length", dest.length() + "");
                                        startActivityForResult(intent1,
                                                REQUEST_CAMERA);
                                    } else if (items[item].equals("Choose from Library")) {

                                        Intent i = new Intent(
                                                Intent.ACTION_PICK,
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        i.setType("image/*");
                                        startActivityForResult(
                                                Intent.createChooser(i,
                                                        "Select File"), SELECT_FILE);
                                    } else if (items[item].equals("View Attachment")) {
                                        // Hands the stored attachment URL and name to
                                        // ShowImageActivity for display.
                                        Intent intent = new Intent(SendDigital_diary.this, ShowImageActivity.class);
                                        intent.putExtra("VAttachmentURL", AttachmentUrl);
                                        Log.e("url", "" + AttachmentUrl);
                                        intent.putExtra("VAttachmentName", attachmentName);
                                        startActivity(intent);

                                    } else if (items[item].equals("Remove Attachment")) {
                                        // Clears both the local and the static attachment state;
                                        // "Remove" makes EditDigitalButton send AttachmentName
                                        // REMOVE.
                                        Util.userProfilePic = null;
                                        Util.uAttachmentLeave = null;
                                        Util.AttachmentName = null;
                                        txtUpload.setText("Attach");
                                        AttachmentUrl = "";
                                        attachmentName = "";
                                        attachmentStatus="Remove";

                                        dialog.dismiss();
                                    } else if (items[item].equals("Cancel")) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            builder.show();
                    }
                }
            }
        });
        // Submit: checks the fields in a fixed order, shows the first problem as a toast, and
        // otherwise asks for confirmation before sending or updating.
        txtSubmit.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {

                String description = edtDescription.getText().toString();
                // Title and description are copied to Util before validation; the request bodies
                // read them from Util when Volley builds the request.
                Util.uDDTitle =edtTitle.getText().toString();
                Util.uDDDescription = description;
                // Checks run class, subject, student, then both texts empty, then title, then
                // description; only the first failing check shows.
                if (txtClass.getText().toString().equals("Select Class")) {
                    Toast.makeText(getApplicationContext().getApplicationContext(), "Select one class", Toast.LENGTH_SHORT).show();
                } else if (txtSubject.getText().toString().equals("Select Subject")) {
                    Toast.makeText(getApplicationContext().getApplicationContext(), "Select one subject", Toast.LENGTH_SHORT).show();
                } else if (txtStudent.getText().toString().equalsIgnoreCase("Select Student")){
                    Toast.makeText(getApplicationContext().getApplicationContext(), "Select at least one student", Toast.LENGTH_SHORT).show();
                }  else if (edtTitle.getText().toString().equals("") && edtDescription.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(),"Please Enter Fields",Toast.LENGTH_SHORT).show();
                }
                else if (edtTitle.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(),"Please enter Diary Title",Toast.LENGTH_SHORT).show();
                }
                else if (edtDescription.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(),"Please enter Diary Description",Toast.LENGTH_SHORT).show();
                }else {
                    // Confirmation dialog; its wording and the request it triggers follow the same
                    // edit-mode test as the rest of the screen.
                    final Dialog exitAppDialog = new Dialog(SendDigital_diary.this);
                    exitAppDialog.setCanceledOnTouchOutside(false);
                    exitAppDialog.setContentView(R.layout.exit_app);
                    exitAppDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    exitAppDialog.show();

                    TextView HeadTitle = (TextView) exitAppDialog.findViewById(R.id.txtOldPasswordtitle);
                    TextView HeadMessage = (TextView) exitAppDialog.findViewById(R.id.txtRe_enter_Password);
                    if(Util.editDiaryParameter!=null) {
                        HeadTitle.setText("Update Digital Diary");
                        HeadMessage.setText("Do you want to update the Digital Diary ?");

                    }else{
                        HeadTitle.setText("Send Digital Diary");
                        HeadMessage.setText("Do you want to submit the Digital Diary ?");

                    }

                    Button btnYes = (Button) exitAppDialog.findViewById(R.id.btnOK);
                    Button btnNo = (Button) exitAppDialog.findViewById(R.id.btnCancel);
                    btnNo.setText("Cancel");
                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onClick(View v) {
                            exitAppDialog.cancel();
                            if (exitAppDialog != null) {
                                exitAppDialog.dismiss();
                            }
                            // Edit mode sends an update keyed by the edited entry; new mode
                            // inserts a fresh entry.
                            if(Util.editDiaryParameter!= null){
                                EditDigitalButton();
                            }else{
                                SendDigitalButton();
                            }
                        }
                    });
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitAppDialog.cancel();
                            if (exitAppDialog != null) {
                                exitAppDialog.dismiss();
                            }
                        }
                    });


                }

            }
        });
    }

    /**
     * Handles the camera and gallery results. Each path loads the image, downsizes it when the
     * file is 1 MB or larger, Base64-encodes it and shows it in the preview dialog. Only the
     * preview's confirm button commits the image to Util.userProfilePic and the attach label.
     * Cancelled or failed picks (any result other than RESULT_OK) change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // Integer division to KB, then float division to MB: 1,572,864 bytes gives 1536 KB
                // and 1.5, so it is resized; 1,048,575 bytes gives 1023 KB and about 0.999, so it
                // is not.
                long lengthbmp = dest.length();
                lengthbmp /= 1024;
                float sizeexact = lengthbmp / 1024F;
                String sizeExact = Float.toString(sizeexact);
                Log.e("Size exact", sizeExact + "");

                Bitmap decodedByte = null;
                decodedByte = BitmapFactory.decodeFile(dest.getAbsolutePath());

                if (sizeexact >= 1.0F) {
                    // Files of 1 MB or more go through Util.getResizedBitmap with 800.
                    decodedByte = Util.getResizedBitmap(decodedByte, 800);
                }

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 100; these bytes both become mAttachmentStr and replace the
                // camera file below.
                decodedByte.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] myByteArray = stream.toByteArray();
                mAttachmentStr = Base64.encodeToString(myByteArray, Base64.DEFAULT);

                //*********save***********
                try {
                    // Overwrites the camera file with the re-encoded bytes, so the preview decoded
                    // next is exactly what will be uploaded.
                    dest.createNewFile();
                    FileOutputStream out = new FileOutputStream(dest);
                    out.write(myByteArray);
                    out.close();
                    long length = dest.length();
                    length /= 1024;
                    sizeexact = length / 1024F;
                    sizeExact = Float.toString(sizeexact);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("final Size exact", sizeExact + "");
                Util.uAttachmentLeave = BitmapFactory.decodeFile(dest.getAbsolutePath());
                imgv.setImageBitmap(Util.uAttachmentLeave);
                confirmdialog.show();
                // Camera confirm commits the JPEG text from above and marks the attachment as
                // changed for an edit.
                confirmimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attachmentStatus="changed";
                        // Rebuilt from the same Util date and time fields used when the capture
                        // started, so the label matches the file on disk.
                        String s = "D" + Util.strDate2 + Util.strtime2 + ".jpg";
                        txtUpload.setText(s);
                        Util.AttachmentName = s;
                        Util.userProfilePic = mAttachmentStr;
                        Log.e("Selected Img", "" + Util.userProfilePic);
                        confirmdialog.dismiss();
                    }
                });
                // Cancel only closes the preview; the image stays in Util.uAttachmentLeave but is
                // not committed to Util.userProfilePic.
                cancelimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmdialog.cancel();
                        confirmdialog.dismiss();
                    }
                });
            } else if (requestCode == SELECT_FILE) {
                // Gallery pick: the returned content URI is resolved to a file path through
                // MediaStore's DATA column to get a name and a size.
                Uri selectedImageUri = data.getData();

                String[] projection = {MediaStore.MediaColumns.DATA};
                CursorLoader cursorLoader = new CursorLoader(getApplicationContext(),
                        selectedImageUri, projection, null, null,
                        null);
                // loadInBackground runs the query on the calling thread here and returns the
                // cursor directly.
                Cursor cursor = cursorLoader.loadInBackground();
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                cursor.moveToFirst();

                final String selectedImagePath = cursor.getString(column_index);
                cursor.close();
                Log.v("selectedImagePath", selectedImagePath);

                // Last path segment with spaces turned into underscores, so a path ending in
                // "class trip.jpg" yields "class_trip.jpg".
                String[] split = selectedImagePath.split("/");
                final String imgName = split[split.length - 1].replaceAll(" ", "_");
                Log.e("imagename", imgName);

                Bitmap bm = null;
                try {
                    // The bitmap is read through the content resolver from the URI, not from the
                    // file path.
                    bm = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), selectedImageUri);
                    Log.d(TAG, String.valueOf(bm));
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // Size is measured on the file at the resolved path, with the same KB-then-MB
                // arithmetic as the camera branch.
                File file = new File(selectedImagePath);
                long length = file.length();
                length = length / 1024;
                float sizeexact = length / 1024F;
                Log.e("Size exact", Float.toString(sizeexact));
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();

                bmOptions.inSampleSize = 8;

                try {
                    // Inside the try so a null or unreadable bitmap shows "Image Not Found"
                    // instead of leaving the screen.
                    if (sizeexact >= 1.0F) {
                        bm = Util.getResizedBitmap(bm, 800);
                        Log.e("Size of image else", "" + bm.getByteCount());
                    }

                    // The preview bitmap in Util is what the rotate and confirm handlers below
                    // read and replace.
                    Util.uAttachmentLeave = bm;
                    imgv.setImageBitmap(Util.uAttachmentLeave);
                    confirmdialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image Not Found", Toast.LENGTH_SHORT).show();
                }

                // Rotation buttons are wired only for gallery images. angle holds the step of the
                // last click, and each click turns the current bitmap by that step. Each click re-encodes mAttachmentStr as
                // JPEG from the rotated bitmap.
                leftrotate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Turning an 800x600 bitmap by -90 gives a 600x800 one; a second click
                        // turns that result again.
                        angle = -90;

                        Bitmap bmp = rotateImage(Util.uAttachmentLeave, angle);
                        imgv.setImageBitmap(bmp);
                        Util.uAttachmentLeave = bmp;

                        Bitmap bm = Util.uAttachmentLeave;
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] myByteArray = stream.toByteArray();
                        mAttachmentStr = Base64.encodeToString(myByteArray, Base64.DEFAULT);

                    }
                });


                rightrotate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        angle = 90;

                        Bitmap bmp = rotateImage(Util.uAttachmentLeave, angle);
                        imgv.setImageBitmap(bmp);
                        Util.uAttachmentLeave = bmp;

                        Bitmap bm = Util.uAttachmentLeave;
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] myByteArray = stream.toByteArray();
                        mAttachmentStr = Base64.encodeToString(myByteArray, Base64.DEFAULT);

                    }
                });
                // Confirm encodes the current preview bitmap, including any rotation, as PNG.
                // This replaces whatever the rotate buttons put in
                // mAttachmentStr.
                confirmimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            Util.uAttachmentLeave.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            byte[] myByteArray = stream.toByteArray();

                            mAttachmentStr = Base64.encodeToString(myByteArray, Base64.DEFAULT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Marks the attachment as changed so an edit uploads it, and shows the
                        // gallery file name on the attach label.
                        attachmentStatus="changed";
                        txtUpload.setText(imgName);
                        Util.AttachmentName = imgName;
                        Util.userProfilePic = mAttachmentStr;
                        Log.e("Selected Img", "" + Util.userProfilePic);
                        confirmdialog.dismiss();
                    }
                });
                // Cancel closes the preview without touching the committed attachment.
                cancelimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmdialog.cancel();
                        confirmdialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Copies src into dst by memory-mapping the whole of src read-only and writing the mapped
     * bytes through dst's channel; dst is created first if missing, and both files are opened
     * read-write.
     */
    private void copy(File src, File dst) throws IOException {
        dst.createNewFile();
        RandomAccessFile rd1 = new RandomAccessFile(src, "rw");
        RandomAccessFile rd2 = new RandomAccessFile(dst, "rw");
        FileChannel foc = rd2.getChannel();
        foc.write(rd1.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, src.length()));
        rd1.close();
        rd2.close();
    }

    /**
     * Returns a new bitmap turned by angle degrees about its origin; filtering is on, and for ±90
     * the width and height swap, so 800x600 becomes 600x800.
     */
    private Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }

    /**
     * Back always lands on DigitalDairyStaff: the default handling finishes this screen, then the
     * staff list is started explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(SendDigital_diary.this,DigitalDairyStaff.class);
        startActivity(intent);
        finish();
    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Skips showing when the activity is finishing or the spinner is already up, so back-to-back
     * requests don't stack spinners.
     */
    private void showProgressDialog() {
        if (!isFinishing() && pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Skips dismissing when the activity is finishing or the spinner is not showing.
     */
    private void hideProgressDialog() {
        if (!isFinishing() && pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Loads the staff member's classes with Command GetClass. A successful reply replaces both
     * class lists and clears the form through clearData, so the class picker starts from its
     * marker text.
     */
    private void DigitalDairy() {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/GetSendEditDigitalDiary", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // Hidden before parsing, so the spinner closes even when the reply cannot be
                // parsed.
                hideProgressDialog();
                try {
                    String result;
                    // The reply is a quoted JSON string: dropping the first and last characters
                    // turns "NO RECORD FOUND" in quotes into NO RECORD FOUND, and a quoted array
                    // into its escaped contents.
                    result = response.substring(1, response.length() - 1);
                    if (result.toString().equalsIgnoreCase("NO RECORD FOUND")) {
                        Toast toast = Toast.makeText(getApplicationContext(), "NO RECORD FOUND", Toast.LENGTH_LONG);
                        toast.show();
                    } else {
                        String string2 = null;

                        // Removes every backslash, so [{\"Class\":\"5\"}] becomes [{"Class":"5"}],
                        // which JSONArray can parse.
                        string2 = result.toString().replaceAll("\\\\", "");
                        Log.v("Response MarkAttendence", string2);
                        JSONArray jsonObjectresult = new JSONArray(string2.toString());

                        final int StoreCount = jsonObjectresult.length();

                        // Lists are cleared only once the reply parsed as an array, so a malformed
                        // reply keeps the previous lists.
                        ClassDivMappedID.clear();
                        ClassName.clear();
                        DivisionName.clear();
                        SubjectID.clear();
                        SubjectName.clear();
                        clearData();
                        for (int i = 0; i < StoreCount; i++) {
                            JSONObject jsonObject = jsonObjectresult.getJSONObject(i);
                            // Only ClassDivMappedID and Class are read from each row, keeping the
                            // two lists in step.
                            ClassDivMappedID.add(jsonObject.getString("ClassDivMappedID"));
                            ClassName.add(jsonObject.getString("Class"));
                        }
                    }
                } catch (Exception e) {
                    // Catches any exception, including a reply shorter than two characters, which
                    // makes substring throw.
                    Toast.makeText(getApplicationContext(), "Please Try Again ", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the user gets Close, which ends the process, or
                // Retry, which starts a fresh instance of this screen and finishes this one.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(SendDigital_diary.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE
                        , "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The new instance runs onCreate again, so it picks edit or new mode again
                        // from Util.editDiaryParameter.
                        Intent intent = new Intent(SendDigital_diary.this, SendDigital_diary.class);
                        startActivity(intent);
                        finish();
                    }
                });

                // Showing a dialog for an activity that is finishing can throw, so the dialog is
                // skipped then.
                if (!isFinishing()) {
                    alt_Dialog.show();
                }

            }
        }) {
            @Override
            public byte[] getBody() {
                // StaffID is taken from Util.selectedstudentid; the map is turned into a JSON
                // object for the body.
                HashMap<String, String> params2 = new HashMap<String, String>();
                params2.put("SchoolID", String.valueOf(Util.Location_id));
                params2.put("StaffID", String.valueOf(Util.selectedstudentid));
                params2.put("Command", "GetClass");
                Log.v("requestpar", String.valueOf(params2));
                // getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches the declared content type.
                return new JSONObject(params2).toString().getBytes();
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
     * Loads the subjects for the chosen class with Command SelectSubject; on success both subject
     * lists are refilled from the reply.
     */
    private void DigitalDairySubject() {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/GetSendEditDigitalDiary", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                try {
                    String result;
                    result = response.substring(1, response.length() - 1);
                    if (result.toString().equalsIgnoreCase("NO RECORD FOUND")) {
                        Toast toast = Toast.makeText(getApplicationContext(), "NO RECORD FOUND", Toast.LENGTH_LONG);
                        toast.show();

                    } else {
                        String string2 = null;

                        string2 = result.toString().replaceAll("\\\\", "");
                        Log.v("Response MarkAttendence", string2);
                        JSONArray jsonObjectresult = new JSONArray(string2.toString());
                        final int StoreCount = jsonObjectresult.length();
                        SubjectID.clear();
                        SubjectName.clear();
                        for (int i = 0; i < StoreCount; i++) {
                            JSONObject jsonObject = jsonObjectresult.getJSONObject(i);
                            SubjectID.add(jsonObject.getString("SubjectID"));
                            SubjectName.add(jsonObject.getString("SubjectName"));
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Please try again ", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(SendDigital_diary.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE
                        , "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SendDigital_diary.this, SendDigital_diary.class);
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
            public byte[] getBody() {
                HashMap<String, String> params2 = new HashMap<String, String>();
                params2.put("SchoolID", String.valueOf(Util.Location_id));
                params2.put("StaffID", String.valueOf(Util.selectedstudentid));
                // ClassID is read when Volley builds the body, after the class pick has set it.
                params2.put("ClassDivMappedID", ClassID);
                params2.put("Command", "SelectSubject");
                Log.v("requestpar", String.valueOf(params2));
                return new JSONObject(params2).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    /**
     * Loads the students for the chosen class and subject with Command SelectStudent and rebuilds
     * the checklist with every row unticked.
     */
    private void DigitalDiaryStudent() {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/GetSendEditDigitalDiary", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                try {
                    String result;
                    result = response.substring(1, response.length() - 1);
                    // A reply of NO RECORD FOUND leaves studParList empty, so the student picker
                    // then reports that no students are available.
                    if (result.toString().equalsIgnoreCase("NO RECORD FOUND")) {
                        Toast toast = Toast.makeText(getApplicationContext(), "NO RECORD FOUND", Toast.LENGTH_LONG);
                        toast.show();
                        txtStudent.setText("Select Student");
                    } else {
                        String string2 = null;
                        string2 = result.toString().replaceAll("\\\\", "");
                        Log.v("Response MarkAttendence", string2);
                        JSONArray jsonObjectresult = new JSONArray(string2.toString());

                        final int StoreCount = jsonObjectresult.length();

                        // Old rows and ticks are dropped together so stId never holds IDs from a
                        // previous list.
                        studParList.clear();
                        stId.clear();
                        for (int i = 0; i < StoreCount; i++) {
                            JSONObject jsonObject = jsonObjectresult.getJSONObject(i);
                            // Every row starts with flag "false"; the adapter compares flags
                            // ignoring case, so this reads as unticked.
                            studParList.add(new DDSelectStudentParameter(jsonObject.getString("Student_Id"), jsonObject.getString("StudentName"), "false"));

                        }
                        // The ALL STUDENTS row is added only when real students exist, so an empty
                        // reply leaves the list empty rather than holding one synthetic row.
                        if (!studParList.isEmpty()) {
                            studParList.add(0, new DDSelectStudentParameter("","ALL STUDENTS","false"));
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Please try again ", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(SendDigital_diary.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE
                        , "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SendDigital_diary.this, SendDigital_diary.class);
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
            public byte[] getBody() {
                HashMap<String, String> params2 = new HashMap<String, String>();
                // Both ClassID and SubID are sent, so this must run after both picks.
                params2.put("SubjectID", String.valueOf(SubID));
                params2.put("SchoolID", String.valueOf(Util.Location_id));
                params2.put("StaffID", String.valueOf(Util.selectedstudentid));
                params2.put("ClassDivMappedID", ClassID);
                params2.put("Command", "SelectStudent");
                Log.v("requestpar", String.valueOf(params2));
                return new JSONObject(params2).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    /**
     * Inserts a new diary entry with Command INSERT. On success the form is cleared for the next
     * entry and the screen stays open; any other ACK text is shown to the user as-is.
     */
    private void SendDigitalButton() {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/GetSendEditDigitalDiary", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                try {
                    String result = response.substring(1, response.length() - 1);
                    // A reply of "Invalide School Code" (spelled as compared here) is reported as
                    // an invalid school code; any other reply must parse as a JSON array.
                    if (result.toString().equalsIgnoreCase("Invalide School Code")) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Invalid School Code", Toast.LENGTH_LONG);
                        toast.show();
                    } else {

                        String string2 = null;

                        string2 = result.toString().replaceAll("\\\\", "");
                        Log.v("Response sendDD", string2);
                        JSONArray jsonObjectresult = new JSONArray(string2.toString());

                        final int StoreCount = jsonObjectresult.length();
                        String ACK = null;
                        // ACK is overwritten on each row, so the last row's ACK decides the
                        // outcome; with rows INSERTED then FAILED, FAILED wins.
                        for (int i = 0; i < StoreCount; i++) {
                            try {
                                JSONObject jsonObject = jsonObjectresult.getJSONObject(i);
                                ACK = jsonObject.getString("ACK");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // INSERTED and INSERTED_ALL both count as success.
                        if(ACK.equalsIgnoreCase("INSERTED")||ACK.equalsIgnoreCase("INSERTED_ALL")){
                            Toast.makeText(getApplicationContext(),"Digital Diary sent successfully ",Toast.LENGTH_LONG).show();
                            clearData();
                        }else{
                            Toast.makeText(getApplicationContext(),""+ACK,Toast.LENGTH_LONG).show();

                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Please try again ", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(SendDigital_diary.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE
                        , "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SendDigital_diary.this, SendDigital_diary.class);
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
            public byte[] getBody() {
                HashMap<String, String> params2 = new HashMap<String, String>();
                params2.put("SchoolID", String.valueOf(Util.Location_id));
                params2.put("StaffID", String.valueOf(Util.selectedstudentid));
                params2.put("ClassDivMappedID", ClassID);
                params2.put("SubjectID", SubID);
                // StudID goes out as chosen: "" for all students, one ID, or a comma-joined list.
                params2.put("StudenIDS", StudID);
                params2.put("Title", Util.uDDTitle);
                params2.put("Message",Util.uDDDescription);
                // Util.userProfilePic is the confirmed Base64 image, or null when nothing is
                // attached.
                params2.put("attachment", Util.userProfilePic);
                params2.put("Source", "DigitalDiary");
                params2.put("Command", "INSERT");
                Log.e("requestpar", String.valueOf(params2));
                return new JSONObject(params2).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }
    /**
     * Resets the form to its marker labels, empties the text fields, and drops the selected IDs
     * and all attachment state, including the static Util copies. It leaves attachmentStatus and
     * the loaded class, subject and student lists as they are.
     */
    private void clearData(){
        txtClass.setText("Select Class");
        txtSubject.setText("Select Subject");
        txtStudent.setText("Select Student");
        txtUpload.setText("Attach");
        edtTitle.getText().clear();
        edtDescription.getText().clear();
        Util.userProfilePic=null;
        Util.uAttachmentLeave=null;
        Util.AttachmentName=null;
        attachmentName="";
        AttachmentUrl="";
        ClassID="";
        SubID ="";
        stId.clear();
        StudID =null;
    }
    /**
     * Fills the form from Util.editDiaryParameter. Only title, message and attachment can change
     * in edit mode; the class, subject and student labels are display-only.
     */
    private void setEditableData(){
        txtClass.setText(Util.editDiaryParameter.getClassName());
        txtSubject.setText(Util.editDiaryParameter.getSubjectName());
        // Any label other than "Select Student" passes Submit's student check, so edit mode
        // validates without a student list.
        txtStudent.setText("Students selected");
        // Stored text uses <br> for line breaks; turning them into newlines lets "a<br>b" edit as
        // two lines.
        edtTitle.setText(Util.editDiaryParameter.getTitle().replaceAll("<br>","\n"));
        edtDescription.setText(Util.editDiaryParameter.getMessage().replaceAll("<br>","\n"));
        Log.e("AttachmentName",""+Util.editDiaryParameter.getAttachmentName());
        Log.e("AttachmentUrl",""+Util.editDiaryParameter.getAttachment());
        // An existing attachment is shown only when neither its name nor its URL is the text
        // "null"; otherwise the label falls back to "Attach".
        if(!Util.editDiaryParameter.getAttachmentName().equalsIgnoreCase(null)
                &&!Util.editDiaryParameter.getAttachment().equalsIgnoreCase(null)
                &&!Util.editDiaryParameter.getAttachmentName().equalsIgnoreCase("null")
                &&!Util.editDiaryParameter.getAttachment().equalsIgnoreCase("null")
        ){
            attachmentName = Util.editDiaryParameter.getAttachmentName();
            AttachmentUrl = Util.editDiaryParameter.getAttachment();
            txtUpload.setText(attachmentName);
        }else{
            txtUpload.setText("Attach");
        }
    }
    /**
     * Updates the edited entry with Command EDIT_DEGITALDIARY, sending the new title and message.
     * An attachment key is added only when the attachment changed or was removed. On UPDATED the
     * server's MSG is shown and the screen returns to DigitalDairyStaff.
     */
    private void EditDigitalButton() {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/GetSendEditDigitalDiary", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                try {
                    String result = response.substring(1, response.length() - 1);
                    if (result.toString().equalsIgnoreCase("Invalide School Code")) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Invalid School Code", Toast.LENGTH_LONG);
                        toast.show();
                    } else {

                        String string2 = null;
                        string2 = result.toString().replaceAll("\\\\", "");
                        Log.v("Response sendDD", string2);
                        JSONArray jsonObjectresult = new JSONArray(string2.toString());
                        String ACK = "";
                        String MSG = "";
                        final int StoreCount = jsonObjectresult.length();

                        // As in the insert path, the last row's ACK and MSG win.
                        for (int i = 0; i < StoreCount; i++) {
                            try {
                                JSONObject jsonObject = jsonObjectresult.getJSONObject(i);
                                 ACK = jsonObject.getString("ACK");
                                // MSG has its own try, so a row without MSG still keeps its ACK
                                // and the toast shows an empty message.
                                try{
                                     MSG = jsonObject.getString("MSG");
                                }catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if(ACK.equalsIgnoreCase("UPDATED")){
                            Toast.makeText(getApplicationContext(),""+MSG,Toast.LENGTH_LONG).show();
                            clearData();
                            Intent intent = new Intent(SendDigital_diary.this,DigitalDairyStaff.class);
                            startActivity(intent);
                            finish();
                        }else{
                            Toast.makeText(getApplicationContext(),""+ACK,Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Please try again ", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(SendDigital_diary.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE
                        , "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SendDigital_diary.this, SendDigital_diary.class);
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
            public byte[] getBody() {
                HashMap<String, String> params2 = new HashMap<String, String>();
                // The edited entry is identified by the value from getCommunicationUserID.
                params2.put("CommunicationID",Util.editDiaryParameter.getCommunicationUserID());
                params2.put("StaffID", String.valueOf(Util.selectedstudentid));
                params2.put("Title", Util.uDDTitle);
                params2.put("Message",Util.uDDDescription);
                params2.put("Source", "DigitalDiary");
                params2.put("Command", "EDIT_DEGITALDIARY");
                // With attachmentStatus still "" no attachment key is sent, so the stored
                // attachment stays as it was.
                if(attachmentStatus.equalsIgnoreCase("changed")){
                    params2.put("attachment", Util.userProfilePic);
                }else if(attachmentStatus.equalsIgnoreCase("Remove")){
                    params2.put("AttachmentName", "REMOVE");
                }
                Log.e("requestpar", String.valueOf(params2));
                return new JSONObject(params2).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }
    /**
     * Binds the class picker rows: each row shows the mapped ID and the class name at the same
     * position.
     */
    public class AdpterforgetClass extends BaseAdapter {
        LayoutInflater minflator;
        Context context;
        ArrayList<String> ClassDivMappedID, ClassName, DivisionName;

        public AdpterforgetClass(Context applicationContext, ArrayList<String> ClassDivMappedID, ArrayList<String> ClassName, ArrayList<String> DivisionName) {
            this.context = applicationContext;
            this.ClassDivMappedID = ClassDivMappedID;
            this.ClassName = ClassName;
            this.DivisionName = DivisionName;
        }

        @Override
        public int getCount() {
            return ClassDivMappedID.size();
        }

        /**
         * Returns the position itself; callers read the data from the outer lists by position
         * instead.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A view is inflated only when there is none to reuse; reused views are overwritten
            // field by field below.
            minflator = LayoutInflater.from(context);
            if (view == null) {
                view = minflator.inflate(R.layout.sel_class_sub_lay, viewGroup, false);
            }

            TextView sid = (TextView) view.findViewById(R.id.sectionid);
            sid.setText(ClassDivMappedID.get(i));
            TextView cn= (TextView) view.findViewById(R.id.classn);
            // Guarded because ClassName may be shorter than ClassDivMappedID, which sets the row
            // count.
            if (i < ClassName.size()) {
                cn.setText(ClassName.get(i));
            }
            // The font is loaded from assets on each bind.
            cn.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf"));
            return view;
        }

        /**
         * Same binding for spinner drop-downs, without the length guard on ClassName.
         */
        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            minflator = LayoutInflater.from(context);
            if (view == null) {
                view = minflator.inflate(R.layout.sel_class_sub_lay, viewGroup, false);
            }

            TextView sid = (TextView) view.findViewById(R.id.sectionid);
            sid.setText(ClassDivMappedID.get(i));
            TextView cn= (TextView) view.findViewById(R.id.classn);
            cn.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf"));
            cn.setText(ClassName.get(i));
            return view;
        }
    }

    /**
     * Binds the subject picker rows the same way, with SubjectID setting the row count.
     */
    public class AdpterforgetSubject extends BaseAdapter {
        LayoutInflater minflator;
        Context context;
        ArrayList<String> SubjectID, SubjectName;

        public AdpterforgetSubject(Context applicationContext, ArrayList<String> SubjectID, ArrayList<String> SubjectName) {
            this.context = applicationContext;
            this.SubjectID = SubjectID;
            this.SubjectName = SubjectName;
        }

        @Override
        public int getCount() {
            return SubjectID.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            minflator = LayoutInflater.from(context);
            if (view == null) {
                view = minflator.inflate(R.layout.sel_class_sub_lay, viewGroup, false);
            }

            TextView sid = (TextView) view.findViewById(R.id.sectionid);
            sid.setText(SubjectID.get(i));
            TextView cn= (TextView) view.findViewById(R.id.classn);
            if (i < SubjectName.size()) {
                cn.setText(SubjectName.get(i));
            }
            cn.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf"));
            return view;
        }

        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            minflator = LayoutInflater.from(context);
            if (view == null) {
                view = minflator.inflate(R.layout.sel_class_sub_lay, viewGroup, false);
            }

            TextView sid = (TextView) view.findViewById(R.id.sectionid);
            sid.setText(SubjectID.get(i));
            TextView cn= (TextView) view.findViewById(R.id.classn);
            cn.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf"));
            cn.setText(SubjectName.get(i));
            return view;
        }
    }
    /**
     * Binds the student checklist and keeps row flags, the checkboxes and stId in step. As built
     * by the student picker it receives studParList itself, so StudParList and studParList are the
     * same list.
     */
    public class AdpterforgetStudent extends BaseAdapter {
        LayoutInflater minflator;
        Context context;
        ArrayList<DDSelectStudentParameter> StudParList;

        public AdpterforgetStudent(Context applicationContext, ArrayList<DDSelectStudentParameter> StudParList) {
            this.context = applicationContext;
            this.StudParList = StudParList;
        }

        @Override
        public int getCount() {
            return StudParList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            minflator = LayoutInflater.from(context);
            if (view == null) {
                view = minflator.inflate(R.layout.sel_student_row_lay, viewGroup, false);
            }

            TextView cn= (TextView) view.findViewById(R.id.classn);
            cn.setText(StudParList.get(position).getStudentName());
            // The synthetic ALL STUDENTS row is recognised by its text and shown in bold.
            if(cn.getText().toString().equalsIgnoreCase("ALL STUDENTS")){
                cn.setTypeface(null, Typeface.BOLD);
            }else{
                cn.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf"));
            }
            final CheckBox selStud_chkbx = view.findViewById(R.id.selStud_chkbx);

            // The checkbox shows the stored flag on every bind, so a reused view never keeps the
            // previous row's tick.
            if(StudParList.get(position).getFlag().equalsIgnoreCase("True")){
                selStud_chkbx.setChecked(true);
            }else{
                selStud_chkbx.setChecked(false);
            }

            LinearLayout linearLayout=view.findViewById(R.id.selStud_lay);

            // Listeners are set on each bind so they capture this row's position, even in reused
            // views.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap flips the row's stored flag, not the checkbox state.
                    if(StudParList.get(position).getFlag().equalsIgnoreCase("False")){
                        // Ticking ALL STUDENTS flags every row and refills stId with every real
                        // ID, skipping row 0's empty ID.
                        if(position == 0){
                            stId.clear();
                            for(int i=0;i<StudParList.size();i++){
                                StudParList.get(i).setFlag("True");
                                if(i!=0){
                                    stId.add(StudParList.get(i).getStudentID());
                                }
                            }
                            notifyDataSetChanged();
                        }else{
                            StudParList.get(position).setFlag("True");
                            selStud_chkbx.setChecked(true);
                            stId.add(StudParList.get(position).getStudentID());
                            // When every real student is ticked, ALL STUDENTS is flagged too: with
                            // 3 students the list has 4 rows, so the third tick gives 3 == 3.
                            if(stId.size()==StudParList.size()-1){
                                studParList.get(0).setFlag("True");
                                notifyDataSetChanged();
                            }
                        }
                    }else if(StudParList.get(position).getFlag().equalsIgnoreCase("True")){
                        // Unticking ALL STUDENTS clears every row's flag and all IDs.
                        if(position == 0){
                            for(int i=0;i<StudParList.size();i++){
                                StudParList.get(i).setFlag("False");
                            }
                            stId.clear();
                            notifyDataSetChanged();
                        }else{
                            StudParList.get(position).setFlag("False");
                            selStud_chkbx.setChecked(false);
                            stId.remove(StudParList.get(position).getStudentID());
                            // Unticking one student while ALL is flagged unflags ALL and keeps the
                            // other IDs, so 3 ticked minus 1 leaves "2 students selected".
                            if(StudParList.get(0).getFlag().equalsIgnoreCase("True")){
                                studParList.get(0).setFlag("False");
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
            // A CheckBox has already toggled when its click listener runs, so isChecked gives the
            // new state that drives the same logic as a row tap.
            selStud_chkbx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selStud_chkbx.isChecked()){
                        if(position == 0){
                            stId.clear();
                            for(int i=0;i<StudParList.size();i++){
                                StudParList.get(i).setFlag("True");
                                if(i!=0){
                                    stId.add(StudParList.get(i).getStudentID());
                                }
                            }
                            notifyDataSetChanged();
                        }else{
                            StudParList.get(position).setFlag("True");
                            selStud_chkbx.setChecked(true);
                            stId.add(StudParList.get(position).getStudentID());
                            if(stId.size()==StudParList.size()-1){
                                studParList.get(0).setFlag("True");
                                notifyDataSetChanged();
                            }
                        }
                    }else {
                        if(position == 0){
                            for(int i=0;i<StudParList.size();i++){
                                StudParList.get(i).setFlag("False");
                            }
                            stId.clear();
                            notifyDataSetChanged();
                        }else{
                            StudParList.get(position).setFlag("False");
                            selStud_chkbx.setChecked(false);
                            stId.remove(StudParList.get(position).getStudentID());
                            if(StudParList.get(0).getFlag().equalsIgnoreCase("True")){
                                studParList.get(0).setFlag("False");
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            });

            return view;
        }

        /**
         * Drop-down rows show only the name, in the regular font, with no checkbox binding.
         */
        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            minflator = LayoutInflater.from(context);
            if (view == null) {
                view = minflator.inflate(R.layout.sel_student_row_lay, viewGroup, false);
            }

            TextView cn= (TextView) view.findViewById(R.id.classn);
            cn.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf"));
            cn.setText(StudParList.get(i).getStudentName());
            return view;
        }

    }
}
