/*
 * Shows a leave form inside the Navigation content frame. It creates a new leave, or edits one
 * when an ApplyLeaveID extra arrived. Dates come from date pickers as dd/MM/yyyy text. A camera or
 * gallery picture is scaled, JPEG-encoded and held as Base64 in mAttachmentStr, and the submit
 * button checks the form before ApplyLeave posts it as JSON. The shared Util fields
 * uAttachmentLeave and AttachmentName are cleared on entry and on each way out through home, back
 * or success, and set when a picture is picked. The camera file in dest survives recreation
 * through the saved state.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies for a leave for the selected student: from and to dates, title, reason and an optional
 * picture (certificate). Opened from the menu it applies a new leave; opened by
 * ViewDetailsOfLeave with the V* extras it edits that leave.
 */
public class ApplyForLeave extends Navigation {

    private TextView txtFromDate, txtToDate, txtAttachment;
    private EditText edtTitle, edtReason;
    private ImageView imgAttachment;
    private ProgressDialog pDialog;
    private AlertDialog alt_Dialog;
    private Context context;
    /**
     * Tag passed with every request to AppController's queue.
     */
    private String tag_json_obj = "jobj_req";
    private String TAG = ApplyForLeave.class.getSimpleName();
    /**
     * One format for showing, parsing and sending dates. The From and To text the user sees is
     * exactly what the server receives, and what isBefore and pickDate parse back.
     */
    private SimpleDateFormat dmyFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    /**
     * Null for a new leave; the leave being edited otherwise.
     */
    private String ApplyLeaveID;
    /**
     * Filled only when editing, from the extras. AttachmentURL and AttachmentName let the picture
     * view show the stored attachment when no new picture was picked.
     */
    private String IsAttachment, AttachmentName, AttachmentURL;
    /**
     * Base64 (JPEG) of a picture picked on this screen, and its name. Null means none was picked.
     */
    private String mAttachmentStr = null;
    /**
     * Empty string while no picture is picked, so AttachmentName is still sent, as "", in the
     * body.
     */
    private String mAttachmentName = "";
    /**
     * Camera output file: created in takePhoto, read back in onActivityResult, and kept across
     * recreation through onSaveInstanceState.
     */
    private File dest;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    final int REQUEST_CAMERA = 100;
    final int SELECT_FILE = 200;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app can run long enough for this activity to be recreated. Restoring dest
        // here lets onActivityResult still find the file the camera wrote.
        dest = savedInstanceState == null ? null : (File) savedInstanceState.getSerializable("dest");
        FrameLayout parentView = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView.addView(inflater.inflate(R.layout.apply_for_leave_activity, null, false));

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        // Error dialog for the offline case on submit. The request error path later replaces it
        // with its own Retry and Close dialog.
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        txtFromDate = (TextView) findViewById(R.id.txtLeaveFromDate);
        txtToDate = (TextView) findViewById(R.id.txtLeaveToDate);
        edtTitle = (EditText) findViewById(R.id.edtLeaveTitle);
        edtReason = (EditText) findViewById(R.id.edtLeaveReason);
        txtAttachment = (TextView) findViewById(R.id.txtLeaveAttachment);
        imgAttachment = (ImageView) findViewById(R.id.imgLeaveAttachment);
        Button btnSubmit = (Button) findViewById(R.id.btnLeaveSubmit);

        // Cleared on entry so a bitmap left in Util by an earlier visit does not count as picked
        // here; the picture view's click handler tests this field.
        Util.uAttachmentLeave = null;
        Util.AttachmentName = null;
        // The keys are crossed as ViewDetailsOfLeave writes them: "VTitle" holds the title and
        // "VReason" the reason.
        Intent intent = getIntent();
        ApplyLeaveID = intent.getStringExtra(ViewDetailsOfLeave.VAPPLLYLEAVEID_KEY);
        // Edit mode: the dates keep only their date part, and a stored attachment is loaded from
        // its URL, with placeholder and error pictures.
        if (ApplyLeaveID != null) {
            txtFromDate.setText(datePart(intent.getStringExtra(ViewDetailsOfLeave.VFROMDATE_KEY)));
            txtToDate.setText(datePart(intent.getStringExtra(ViewDetailsOfLeave.VTODATE_KEY)));
            edtTitle.setText(intent.getStringExtra(ViewDetailsOfLeave.VREASON_KEY));
            edtReason.setText(intent.getStringExtra(ViewDetailsOfLeave.VDETAILS_KEY));
            IsAttachment = intent.getStringExtra(ViewDetailsOfLeave.VISATTACHMENT_KEY);
            AttachmentName = intent.getStringExtra(ViewDetailsOfLeave.VATTACHMENTNAME_KEY);
            AttachmentURL = intent.getStringExtra(ViewDetailsOfLeave.VATTACHMENTURL_KEY);
            // Case-insensitive "true" test. Any other value, or null, leaves the picture view
            // untouched.
            if ("true".equalsIgnoreCase(IsAttachment)) {
                imgAttachment.setVisibility(View.VISIBLE);
                txtAttachment.setText(AttachmentName);
                Picasso.get().load(AttachmentURL)
                        .placeholder(R.drawable.default_zompic)
                        .error(R.drawable.error_zoom_img)
                        .into(imgAttachment);
            }
            btnSubmit.setText("Update");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(ApplyLeaveID == null ? "Apply Leave" : "Edit Leave");
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));
        ImageView home = (ImageView) toolbar.findViewById(R.id.homeimg);
        home.setVisibility(View.VISIBLE);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same clean-up as onBackPressed, but this always returns to Dashboard, even in
                // edit mode.
                Util.uAttachmentLeave = null;
                Util.AttachmentName = null;
                Util.vcard = true;
                startActivity(new Intent(ApplyForLeave.this, Dashboard.class));
                finish();
            }
        });

        // Both date fields open the same picker, each seeded from its own current text.
        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(txtFromDate);
            }
        });
        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(txtToDate);
            }
        });

        txtAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Attaching is refused while Util reports a 2g connection, before any choice is
                // offered.
                if (Util.getNetworkType(ApplyForLeave.this).equalsIgnoreCase("2g")) {
                    Toast.makeText(ApplyForLeave.this, "Your current mode is 2g. Please switch to 3g/4g.", Toast.LENGTH_LONG).show();
                    return;
                }
                final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(ApplyForLeave.this);
                builder.setTitle("Attachment");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Take Photo")) {
                            // Without camera permission, the permission is requested and takePhoto
                            // runs later from onRequestPermissionsResult if it is granted.
                            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(ApplyForLeave.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                            } else {
                                takePhoto();
                            }
                        } else if (items[item].equals("Choose from Library")) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            startActivityForResult(Intent.createChooser(intent, "Select Image"), SELECT_FILE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });

        // A picture picked here is held in Util for ShowImageActivity; otherwise it loads the
        // leave's stored attachment from the V* extras.
        imgAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent show = new Intent(ApplyForLeave.this, ShowImageActivity.class);
                if (Util.uAttachmentLeave == null) {
                    show.putExtra(ViewDetailsOfLeave.VATTACHMENTURL_KEY, AttachmentURL);
                    show.putExtra(ViewDetailsOfLeave.VATTACHMENTNAME_KEY, AttachmentName);
                }
                startActivity(show);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failing one is reported; the request
                // starts only when all of them pass.
                String fromDate = txtFromDate.getText().toString();
                String toDate = txtToDate.getText().toString();
                if (fromDate.isEmpty() || toDate.isEmpty()) {
                    Toast.makeText(ApplyForLeave.this, "Please select From and To date", Toast.LENGTH_SHORT).show();
                } else if (isBefore(toDate, fromDate)) {
                    Toast.makeText(ApplyForLeave.this, "To date must not be before From date", Toast.LENGTH_SHORT).show();
                } else if (edtTitle.getText().toString().trim().isEmpty()) {
                    Toast.makeText(ApplyForLeave.this, "Please enter Title", Toast.LENGTH_SHORT).show();
                } else if (edtReason.getText().toString().trim().isEmpty()) {
                    Toast.makeText(ApplyForLeave.this, "Please enter Reason", Toast.LENGTH_SHORT).show();
                } else if (!new CheckInternet(context).isConnected((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    alt_Dialog.setMessage("Internet Connection not Available..");
                    alt_Dialog.show();
                } else {
                    ApplyLeave();
                }
            }
        });
    }

    /**
     * "dd/MM/yyyy" part of a date the leave list sent, which may carry a time after a space.
     */
    private String datePart(String date) {
        // Keeps the text before the first space. Null gives "", which leaves the field empty so
        // the date check fails on submit.
        return date == null ? "" : date.split(" ")[0];
    }

    /**
     * True only when date is strictly earlier than other; a parse failure on either side counts as
     * not before.
     */
    private boolean isBefore(String date, String other) {
        try {
            return dmyFormat.parse(date).before(dmyFormat.parse(other));
        } catch (ParseException e) {
            return false;
        }
    }

    private void pickDate(final TextView target) {
        // The picker starts on the field's current date, or on today when the text is empty or not
        // in dd/MM/yyyy.
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dmyFormat.parse(target.getText().toString()));
        } catch (ParseException e) {
            // no date yet: the picker opens on today
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // The picker and Calendar both count months from 0, so month passes through
                // unchanged. The time of day is dropped by the dd/MM/yyyy format.
                picked.set(year, month, dayOfMonth);
                target.setText(dmyFormat.format(picked.getTime()));
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void takePhoto() {
        SimpleDateFormat stamp = new SimpleDateFormat("ddMMyyyyhhmmss", Locale.US);
        // Named "A" plus a day, month, year, hour, minute and second stamp, in the external
        // storage root. FileProvider must cover that directory under the given authority, or
        // getUriForFile throws.
        dest = new File(Environment.getExternalStorageDirectory(), "A" + stamp.format(Calendar.getInstance().getTime()) + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture into dest instead of returning a thumbnail, which is
        // why onActivityResult decodes the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(), "com.soltarex.android.Bishop.SchoolApp.provider", dest));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // An empty grantResults, which happens when the request is interrupted, counts as a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                Toast.makeText(this, "Please allow the camera in Settings", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot or pick keeps any earlier picture and its Base64.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap bm = null;
        if (requestCode == REQUEST_CAMERA) {
            bm = BitmapFactory.decodeFile(dest.getAbsolutePath());
        } else if (requestCode == SELECT_FILE) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bm == null) {
            Toast.makeText(getApplicationContext(), "Image Not Found", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only pictures over 800 on either side go to Util.getResizedBitmap. For example, 640x480
        // is sent at its own size, while 3000x2000 is passed on with 800.
        if (bm.getWidth() > 800 || bm.getHeight() > 800) {
            bm = Util.getResizedBitmap(bm, 800);
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG at quality 100, then Base64 with NO_WRAP, so the string has no line breaks inside
        // the JSON body.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        mAttachmentStr = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
        SimpleDateFormat stamp = new SimpleDateFormat("ddMMyyyyhhmmss", Locale.US);
        // A fresh name from the same stamp pattern as takePhoto, so a gallery picture is also
        // named with .jpg.
        mAttachmentName = "A" + stamp.format(Calendar.getInstance().getTime()) + ".jpg";

        // Shared through Util so the picture view's click shows this bitmap instead of the stored
        // attachment.
        Util.uAttachmentLeave = bm;
        Util.AttachmentName = mAttachmentName;
        txtAttachment.setText(mAttachmentName);
        imgAttachment.setVisibility(View.VISIBLE);
        imgAttachment.setImageBitmap(bm);
    }

    /**
     * A new leave goes to ApplyForStudentLeaveNew; an edit goes, with its ApplyLeaveID, to
     * ApplyForStudentLeave like the other commands on one leave. Answer: a quoted array
     * [{"ack":..,"msg":..}]; Success shows msg and opens the leave list.
     */
    private void ApplyLeave() {
        showProgressDialog();
        // The endpoint depends on the mode: no ApplyLeaveID means a new leave.
        String url = Const.APPLICATION_HOST_URL + (ApplyLeaveID == null ? Const.URL_ApplyForStudentLeaveNew : Const.URL_ApplyForStudentLeave);
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                hideProgressDialog();
                try {
                    // drop the surrounding quotes, then every backslash of the inner JSON
                    String nogglestring = response.substring(1, response.length() - 1).replaceAll("\\\\", "");
                    // For example, a quoted body "[{\"ack\":\"Success\",\"msg\":\"Saved\"}]"
                    // becomes [{"ack":"Success","msg":"Saved"}], and only its first element is
                    // read.
                    JSONObject jobj = new JSONArray(nogglestring).getJSONObject(0);
                    String ack = jobj.getString("ack");
                    String msg = jobj.getString("msg");
                    // Success clears the shared picture and replaces this screen with the leave
                    // list. The three known refusals show the server's msg and keep the form for
                    // correction. Any other ack gets a generic message.
                    if (ack.equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        Util.uAttachmentLeave = null;
                        Util.AttachmentName = null;
                        startActivity(new Intent(ApplyForLeave.this, ViewAppliedLeave.class));
                        finish();
                    } else if (ack.equalsIgnoreCase("AlreadyExists") || ack.equalsIgnoreCase("NotAllowed") || ack.equalsIgnoreCase("InvalidInput")) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Server error!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A body that is not the expected array, or lacks ack or msg, lands here and
                    // leaves the form as it was.
                    Toast.makeText(getApplicationContext(), " Please Try Again ", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // A fresh dialog replaces alt_Dialog, so after an error the field holds this Retry
                // and Close dialog.
                alt_Dialog = new AlertDialog.Builder(ApplyForLeave.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Close ends the whole process, not just this screen.
                        System.exit(0);
                    }
                });
                // Retry sends the same form again, so nothing typed is lost.
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ApplyLeave();
                    }
                });
                // Showing a dialog on a finishing activity fails with a window error, so it is
                // skipped then.
                if (!isFinishing()) {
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
                // Volley calls getBody when it sends, so the form fields are read at send time,
                // including on a Retry.
                Map<String, String> params = new HashMap<String, String>();
                // The student comes from Util. Both commands share this body shape, and
                // ApplyLeaveID is added only on an edit.
                params.put("code", Util.selectedstudentid);
                if (ApplyLeaveID == null) {
                    params.put("command", "ApplyForLeave");
                } else {
                    params.put("command", "EditAppliedLeave");
                    params.put("ApplyLeaveID", ApplyLeaveID);
                }
                params.put("FromDate", txtFromDate.getText().toString());
                params.put("ToDate", txtToDate.getText().toString());
                params.put("Title", edtTitle.getText().toString().trim());
                params.put("Reason", edtReason.getText().toString().trim());
                // Only a picture picked here is sent; an edit without one keeps the stored one.
                params.put("IsAttachment", mAttachmentStr == null ? "false" : "true");
                params.put("AttachmentName", mAttachmentName);
                params.put("attachment", mAttachmentStr == null ? "" : mAttachmentStr);
                Log.v("requestpar", String.valueOf(params.keySet()));
                // The map becomes a flat JSON object of string values, matching the JSON content
                // type above.
                return new JSONObject(params).toString().getBytes();
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * An edit goes back to the leave list (ViewDetailsOfLeave has finished); a new leave goes back
     * to Dashboard like the other menu screens.
     */
    @Override
    public void onBackPressed() {
        Util.uAttachmentLeave = null;
        Util.AttachmentName = null;
        Util.vcard = true;
        // Unlike the home button, an edit returns to the leave list.
        startActivity(new Intent(this, ApplyLeaveID == null ? Dashboard.class : ViewAppliedLeave.class));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null; restoring then gives null back.
        outState.putSerializable("dest", dest);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destroy keeps the dialog window from leaking if a request is still
        // running.
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * The guards let both helpers be called more than once, for example hide from both onResponse
     * and onDestroy.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
}
