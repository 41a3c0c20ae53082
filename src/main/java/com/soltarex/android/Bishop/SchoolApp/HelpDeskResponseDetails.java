/*
 * Shows one help-desk request together with the replies posted to it, and lets the student add a
 * text reply or a photo with a description. The opening request arrives as the "msgDetail" string
 * array. Helpdesk1() then posts a GETALLRESPONSE_HELPDESK command and appends each returned reply
 * to a set of parallel lists that are handed to HelpDeskDetailsAdapter. Sending appends a pending
 * row at once, then Helpdesk() posts RESPONSETO_HELPDESK and, on an ACK of SUCCESS, replaces that
 * pending row with a confirmed one. Request IDs, the send timestamp and the current attachment
 * travel through static fields of Util, and pictures are fetched by downloadImage() on background
 * threads that fill imagbitmap later.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.ActionBar;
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HelpDeskResponseDetails extends Activity {

    /**
     * Reply box on the main screen; edittext, further down, is the description box inside the
     * photo confirmation dialog, and sends clear both.
     */
    EditText editext;
    ImageView sendbtn,imageView,attachfile;
    /**
     * Parallel lists: position i of each list describes the same row of the conversation, and
     * together they are passed to HelpDeskDetailsAdapter. Code that adds a row appends to each of
     * them, so their lengths are expected to stay equal. HelpDeskReqID is kept alongside but is
     * not given to the adapter.
     */
    ArrayList<String> HelpdeskReasonID,Reason,Description,ImageName,Status,CreatedBy,Date,Time,HelpDeskReqID,sendstatus;
    /**
     * 1-based row numbers, cleared and rebuilt after rows are added, so with three rows it holds
     * [1, 2, 3].
     */
    ArrayList<Integer> number;
    ArrayList<String> HelpdeskReasonID1,Reason1,Description1,ImageName1,Status1,Date1,Time1,Date11,RequestOn1,HelpDeskReqID1;
    ConnectivityManager connectivitymanager;
    CheckInternet checkinternet;
    boolean connectivitystate;
    ListView list;
    ImageView leftrotate,rightrotate,covrpic,profilepic;
    EditText edittext;
    Button confirmimg,cancelimg;
    Dialog confirmdialog;
    AlertDialog alt_Dialog;
    ImageView imgv;
    /**
     * Text of the reply being sent. Helpdesk() reads it both when Volley builds the request body
     * and when the confirmed row is re-added.
     */
    String descrptionforserice,decriptionstringfromdialoge;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera capture from a gallery pick.
     */
    final int REQUEST_CAMERA = 100;
    final int SELECT_FILE    = 200;
    String imgString = "";
    /**
     * Bitmap shown for each row, or null when the row has no picture or its download has not
     * finished or has failed.
     */
    ArrayList<Bitmap> imagbitmap;
    /**
     * Running total of the 90 degree turns made in the confirmation dialog: minus 90 per left tap,
     * plus 90 per right tap.
     */
    float angle = 0;
    LinearLayout decriptionindialoge;
    ImageView imageview;
    TextView uploadimgtxt;
    int date;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpdeskdetails);

        // On Lollipop and later the window goes full screen and the status bar is painted in the
        // primary colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // The progress dialog is built before any request can be queued, because
        // showProgressDialog() and hideProgressDialog() use it directly.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        // Replaces the action bar title with a custom view that carries the "Response Details"
        // title and a back arrow, on a primary-coloured background with a transparent icon.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            getActionBar().setDisplayShowCustomEnabled(true);
            getActionBar().setDisplayShowTitleEnabled(false);

            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.textviewforassignmentdetails, null);
            TextView text1 = (TextView) v.findViewById(R.id.toolbar_title);
            text1.setText("Response Details");
            text1.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));
            ImageView backbtn = (ImageView) v.findViewById(R.id.backbutton);

            // The custom back arrow opens HelpDeskResponce and finishes this screen.
            backbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(HelpDeskResponseDetails.this,HelpDeskResponce.class);
                    startActivity(intent);
                    finish();

                }
            });

            getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            getActionBar().setCustomView(v, params);
            getActionBar().setDisplayHomeAsUpEnabled(false);
            Drawable colorDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
            getActionBar().setIcon(colorDrawable);
            ColorDrawable colorDrawable1 = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
            getActionBar().setBackgroundDrawable(colorDrawable1);
        }

        checkinternet = new CheckInternet(getApplicationContext());
        connectivitymanager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // One reusable alert for the offline case; its message is set just before each show.
        alt_Dialog = new AlertDialog.Builder(HelpDeskResponseDetails.this).create();
        alt_Dialog.setCanceledOnTouchOutside(false);
        // Setting Dialog Title
        alt_Dialog.setTitle("Error Message");
        // Setting Icon to Dialog
        alt_Dialog.setIcon(R.drawable.error);
        // Setting OK Button
        alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        imageview = (ImageView)findViewById(R.id.imageview);
        // The photo confirmation dialog is built once and reused for every capture or pick.
        // onActivityResult binds its buttons again on each result, so the listeners see the
        // current image and file name.
        confirmdialog = new Dialog(HelpDeskResponseDetails.this);
        confirmdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmdialog.setContentView(R.layout.confirmimgdialog);
        imgv = (ImageView)confirmdialog.findViewById(R.id.imagev);
        confirmimg = (Button)confirmdialog.findViewById(R.id.btnSubmit);
        cancelimg = (Button)confirmdialog.findViewById(R.id.btnCancel);
        leftrotate = (ImageView)confirmdialog.findViewById(R.id.rotateleft);
        rightrotate = (ImageView)confirmdialog.findViewById(R.id.rotateright);
        edittext = (EditText)confirmdialog.findViewById(R.id.edittext);
        decriptionindialoge = (LinearLayout)confirmdialog.findViewById(R.id.decriptionindialoge);
        // The description box inside the dialog is shown, because confirmimg refuses to send
        // without a description.
        decriptionindialoge.setVisibility(View.VISIBLE);

        list = (ListView)findViewById(R.id.listview);
        editext = (EditText)findViewById(R.id.edittext);
        sendbtn = (ImageView)findViewById(R.id.sendbtn);
        attachfile = (ImageView)findViewById(R.id.attachfile);

        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "OpenSans-Regular_0.ttf");

        editext.setTypeface(custom_font);
        edittext.setTypeface(custom_font);
        confirmimg.setTypeface(custom_font);
        cancelimg.setTypeface(custom_font);


        // msgDetail must hold at least nine strings, in this order: reason ID, reason,
        // description, image name, status, date, time, request ID and creator. A shorter array
        // throws ArrayIndexOutOfBoundsException below.
        fromMsgList = getIntent();
        msgDetail = fromMsgList.getStringArrayExtra("msgDetail");

        HelpdeskReasonID = new ArrayList<>();
        Reason = new ArrayList<>();
        Description = new ArrayList<>();
        ImageName = new ArrayList<>();
        Status = new ArrayList<>();
        Date = new ArrayList<>();
        Time = new ArrayList<>();
        number = new ArrayList<>();
        HelpDeskReqID= new ArrayList<>();
        CreatedBy = new ArrayList<>();
        sendstatus = new ArrayList<>();
        imagbitmap = new ArrayList<>();

        HelpdeskReasonID.add(msgDetail[0]);
        Reason.add(msgDetail[1]);
        Description.add(msgDetail[2]);
        ImageName.add(msgDetail[3]);
        Status.add(msgDetail[4]);
        Date.add(msgDetail[5]);
        Time.add(msgDetail[6]);
        HelpDeskReqID.add(msgDetail[7]);
        CreatedBy.add(msgDetail[8]);

        // With the single opening row, number becomes [1] and sendstatus becomes ["false"].
        for (int i=1;i<=HelpdeskReasonID.size();i++)
        {
            number.add(i);
            sendstatus.add("false");
        }

        // Both IDs must be decimal integers, or parseInt throws NumberFormatException. The parsed
        // values go into Util, where getBody() of both requests reads them.
        Util.uHelpdeskReasonID = Integer.parseInt(HelpdeskReasonID.get(0));
        Util.uHelpdeskRequestID = Integer.parseInt(HelpDeskReqID.get(0));

        Log.v("ImageNameInDetails....",ImageName.get(0).toString());

        // Blank names and the literal text "null" leave the opening row without a picture; any
        // other name is treated as an image address.
        if (ImageName.get(0).equalsIgnoreCase(null))
        {
            imagbitmap.add(null);
        }
        else if (ImageName.get(0).equalsIgnoreCase(""))
        {
            imagbitmap.add(null);
        }
        else if (ImageName.get(0).equalsIgnoreCase("null"))
        {
            imagbitmap.add(null);
        }
        else if (ImageName.get(0).isEmpty())
        {
            imagbitmap.add(null);
        }
        else
        {
            // Picasso loads the picture straight into the header image view, while downloadImage()
            // separately fetches a bitmap for the list row.
            Picasso.get()
                    .load(ImageName.get(0))
                    .into(imageview);

            // The picture is downloaded on a thread of its own; until it arrives, or if it can't
            // be had, the row's entry is null. imagbitmap keeps the same length as the other lists.
            imagbitmap.add(null);
            downloadImage(imagbitmap.size() - 1, ImageName.get(0));
        }

        // The adapter is built anew from the same lists each time a row is added.
        // setSelection(count - 1) then scrolls to the newest row at the bottom.
        HelpDeskDetailsAdapter HelpDeskDetailsAdapter = new HelpDeskDetailsAdapter(getApplicationContext(),HelpdeskReasonID,Reason,Description,ImageName,Status,Date,Time,number,CreatedBy,sendstatus,imagbitmap);
        HelpDeskDetailsAdapter.setinflater((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), getApplicationContext());
        list.setAdapter(HelpDeskDetailsAdapter);
        list.setSelection(HelpDeskDetailsAdapter.getCount()-1);


        // Timestamp in the form MM/dd/yyyy hh:mm:ss followed by AM or PM. It is computed here
        // once, and both requests send it as SendDatetime.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat df1 = new SimpleDateFormat("hh:mm:ss a", Locale.US);
        Calendar calobj1 = Calendar.getInstance();
        String dt1 = (df.format(calobj1.getTime()) + " " + df1.format(calobj1.getTime()));
        Util.datetime = dt1;
        // Replies are fetched only when a connection is up; otherwise the list shows just the
        // opening row, along with the error alert.
        connectivitystate = checkinternet.isConnected(connectivitymanager);

        if (connectivitystate)
        {
            Helpdesk1();
        }
        else
        {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();

        }


        sendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A text-only send clears the attachment, so ImageName goes out empty and the
                // confirmed row gets no bitmap.
                Util.uImg_str = "";
                Util.uprofil_pic_bitmap_forattachment = null;


                // equalsIgnoreCase("") matches only the empty string, so a message made only of
                // spaces is still sent.
                if (editext.getText().toString().equalsIgnoreCase("")){

                    Toast.makeText(getApplicationContext(),"Please enter text",Toast.LENGTH_LONG).show();
                }

                else {
                    descrptionforserice = editext.getText().toString();
                    connectivitystate = checkinternet.isConnected(connectivitymanager);
                    if (connectivitystate)
                    {

                        // Pending row, added at once: sendstatus is "true", the reason ID, reason
                        // and status are empty, the student is the creator, and the date and time
                        // are local. Helpdesk() swaps it for a "false" row when the server answers
                        // SUCCESS.
                        editext.setText("");
                        edittext.setText("");
                        HelpdeskReasonID.add("");
                        Reason.add("");
                        Description.add(descrptionforserice);
                        ImageName.add(Util.uImg_str);
                        Status.add("");
                        CreatedBy.add(String.valueOf(Util.StudentId));
                        sendstatus.add("true");
                        imagbitmap.add(null);

                        number.clear();
                        for (int i=1;i<=HelpdeskReasonID.size();i++)
                        {
                            number.add(i);
                        }

                        // Row dates use "dd MMM yyyy" and times use "hh:mm a" in Locale.US,
                        // separate from the SendDatetime format.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a", Locale.US);
                        Calendar calobj = Calendar.getInstance();
                        String dt = sdf.format(calobj.getTime());
                        Date.add(dt);
                        String datee = sdf1.format(calobj.getTime());
                        Time.add(datee);

                        HelpDeskDetailsAdapter HelpDeskDetailsAdapter = new HelpDeskDetailsAdapter(getApplicationContext(),HelpdeskReasonID,Reason,Description,ImageName,Status,Date,Time,number,CreatedBy,sendstatus,imagbitmap);
                        HelpDeskDetailsAdapter.setinflater((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), getApplicationContext());
                        list.setAdapter(HelpDeskDetailsAdapter);
                        list.setSelection(HelpDeskDetailsAdapter.getCount()-1);


                        // Runs after descrptionforserice is set and the pending row is appended:
                        // getBody() reads the text, and a SUCCESS answer removes the last row of
                        // every list.
                        Helpdesk();
                    }
                    else
                    {
                        alt_Dialog.setMessage("Internet Connection not Available..");
                        alt_Dialog.show();

                    }
                }

            }
        });


        attachfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // Starting a new pick drops any earlier attachment, so a cancelled pick leaves
                // nothing attached.
                Util.uImg_str = "";
                Util.uprofil_pic_bitmap_forattachment = null;

                final CharSequence[] items = { "Take Photo", "Choose from Library","Cancel" };

                AlertDialog.Builder builder = new AlertDialog.Builder(HelpDeskResponseDetails.this);
                builder.setTitle("Add Photo!");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        // The choice is matched by its label text, so renaming an entry in items
                        // needs the same change here.
                        if (items[item].equals("Take Photo"))
                        {

                            // Without EXTRA_OUTPUT, the camera app returns only a small thumbnail
                            // bitmap in the "data" extra, which onActivityResult reads.
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            startActivityForResult(intent, REQUEST_CAMERA);

                        }
                        else if (items[item].equals("Choose from Library"))
                        {
                            // Opens the gallery through a chooser; the picked image comes back as
                            // a content URI under SELECT_FILE.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            startActivityForResult(Intent.createChooser(intent,"Select File"), SELECT_FILE);

                        }
                        else if (items[item].equals("Cancel"))
                        {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera or picker, is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // The thumbnail is encoded once as JPEG at quality 90. The same bytes are logged
                // by size and written to the file below.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);

                long lengthofimage = baos.toByteArray().length;
                Log.v("LengthofImage", String.valueOf(lengthofimage));

                SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy", Locale.US);
                SimpleDateFormat df1 = new SimpleDateFormat("hhmmss", Locale.US);
                Calendar calobj1 = Calendar.getInstance();
                String date1 = (df.format(calobj1.getTime()));
                String time1 = df1.format(calobj1.getTime());

                // The file name is the opening request's ID, then ddMMyyyy and hhmmss digits, then
                // .jpg. For request ID 57 it is 57 followed by fourteen digits and .jpg. This name
                // is what goes to the server as ImageName.
                String imagetosend = HelpDeskReqID.get(0) + date1 + time1 + ".jpg";

                File file1 = new File(Environment.getExternalStorageDirectory(),imagetosend);

                File file = new File(Environment.getExternalStorageDirectory(), HelpDeskReqID.get(0) + date1 + time1 + ".jpg");

                Toast.makeText(getApplicationContext(),file.getName(),Toast.LENGTH_LONG).show();

                try
                {
                    // A failed write is printed, and the flow still goes on to the confirmation
                    // dialog.
                    file.createNewFile();
                    FileOutputStream fo = new FileOutputStream(file);
                    fo.write(baos.toByteArray());
                    fo.close();
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

                // The bitmap shared through Util is the one the rotate buttons transform and the
                // one confirmimg attaches to the new row.
                Util.uprofil_pic_bitmap_forattachment = bitmap;
                imgv.setImageBitmap(Util.uprofil_pic_bitmap_forattachment);
                confirmdialog.show();

                leftrotate.setOnClickListener(new View. OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        angle = angle - 90;
                        Bitmap bm = rotateImage(Util.uprofil_pic_bitmap_forattachment , angle);
                        imgv.setImageBitmap(bm);
                        Util.uprofil_pic_bitmap_forattachment = bm;
                        BitmapDrawable bm1 = (BitmapDrawable) imgv.getDrawable();

                        Bitmap bitmap11 = Util.uprofil_pic_bitmap_forattachment;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap11.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                        byte[] b1 = baos.toByteArray();

                    }
                });

                // A view keeps a single click listener, so this one replaces the listener set just
                // above. Each left tap turns the current bitmap a further 90 degrees
                // counter-clockwise.
                leftrotate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        angle = angle - 90;
                        Bitmap bm = rotateImage(Util.uprofil_pic_bitmap_forattachment , -90);
                        imgv.setImageBitmap(bm);
                        Util.uprofil_pic_bitmap_forattachment = bm;
                        BitmapDrawable bm1 = (BitmapDrawable) imgv.getDrawable();

                        Bitmap bitmap = Util.uprofil_pic_bitmap_forattachment;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                        byte[] b1 = baos.toByteArray();

                    }
                });

                // Each right tap turns the current bitmap 90 degrees clockwise. Turns build on the
                // previous result, so two taps give 180 degrees.
                rightrotate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        angle = angle + 90;
                        Bitmap bm = rotateImage(Util.uprofil_pic_bitmap_forattachment, 90);
                        imgv.setImageBitmap(bm);
                        Util.uprofil_pic_bitmap_forattachment = bm;
                        BitmapDrawable bm1 = (BitmapDrawable) imgv.getDrawable();

                        Bitmap bitmap = Util.uprofil_pic_bitmap_forattachment;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                        byte[] b1 = baos.toByteArray();

                    }
                });

                // Bound again on each camera result, so the handler captures this result's file
                // name through imagetosend.
                confirmimg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // An empty description shows an error on the field and keeps the dialog
                        // open; nothing is sent.
                        if (edittext.getText().toString().equalsIgnoreCase("")) {
                            edittext.setError("Please enter decription.");
                        }
                        else {

                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy", Locale.US);
                            SimpleDateFormat df1 = new SimpleDateFormat("hhmmss", Locale.US);
                            Calendar calobj1 = Calendar.getInstance();
                            String date1 = (df.format(calobj1.getTime()));
                            String time1 = df1.format(calobj1.getTime());

                            // ImageName becomes the name of the file saved above, and the row
                            // carries the shown bitmap, so the picture appears before the server
                            // confirms.
                            Util.uImg_str = imagetosend;

                            Log.v("imgString......", String.valueOf(Util.uImg_str));


                            descrptionforserice = edittext.getText().toString();

                            connectivitystate = checkinternet.isConnected(connectivitymanager);
                            // The connection is checked again at confirm time. Offline, the alert
                            // is shown, nothing is added to the list, and the dialog is still
                            // dismissed below.
                            if (connectivitystate)
                            {

                                editext.setText("");
                                edittext.setText("");
                                HelpdeskReasonID.add("");
                                Reason.add("");
                                Description.add(descrptionforserice);
                                ImageName.add(Util.uImg_str);
                                Status.add("");
                                CreatedBy.add(String.valueOf(Util.StudentId));
                                sendstatus.add("true");
                                imagbitmap.add(Util.uprofil_pic_bitmap_forattachment);

                                number.clear();
                                for (int i=1;i<=HelpdeskReasonID.size();i++)
                                {
                                    number.add(i);
                                }

                                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                                SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a", Locale.US);
                                Calendar calobj = Calendar.getInstance();
                                String dt = sdf.format(calobj.getTime());
                                Date.add(dt);
                                String datee = sdf1.format(calobj.getTime());
                                Time.add(datee);

                                HelpDeskDetailsAdapter HelpDeskDetailsAdapter = new HelpDeskDetailsAdapter(getApplicationContext(),HelpdeskReasonID,Reason,Description,ImageName,Status,Date,Time,number,CreatedBy,sendstatus,imagbitmap);
                                HelpDeskDetailsAdapter.setinflater((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), getApplicationContext());
                                list.setAdapter(HelpDeskDetailsAdapter);
                                list.setSelection(HelpDeskDetailsAdapter.getCount()-1);

                                Helpdesk();
                            }
                            else
                            {
                                alt_Dialog.setMessage("Internet Connection not Available..");
                                alt_Dialog.show();
                            }

                            confirmdialog.dismiss();

                        }
                    }
                });
                // Cancel drops the bitmap; Util.uImg_str was already cleared when the picker
                // opened, so nothing stays attached.
                cancelimg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Util.uprofil_pic_bitmap_forattachment = null;
                        confirmdialog.cancel();

                    }
                });


            } else if (requestCode == SELECT_FILE)
            {
                // content-provider URI of the selected image
                Uri selectedImageUri = data.getData();

                // column holding the file path of the selected image
                String[] selectedImagePath = {MediaStore.Images.Media.DATA};

                // blocks this thread until the query returns the image path as a cursor
                Cursor cursor = new CursorLoader(getApplicationContext(), selectedImageUri, selectedImagePath, null, null, null).loadInBackground();

                // getColumnIndexOrThrow throws IllegalArgumentException if the provider returned
                // no DATA column, and moveToFirst must land on a row for getString to read the
                // path.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String filePath = cursor.getString(column_index);
                cursor.close();

                // decode the bounds first to pick a sample size that keeps the bitmap small
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);

                // Doubles the sample size while both halved sides stay at least 200 px. A
                // 1600×1200 image goes to scale 2, then 4, and stops because 1200/4/2 = 150, so it
                // is decoded at 400×300.
                final int REQUIRED_SIZE = 200;
                int scale = 1;
                while (options.outWidth / scale / 2 >= REQUIRED_SIZE
                        && options.outHeight / scale / 2 >= REQUIRED_SIZE)
                    scale *= 2;

                //decode to the correct scale
                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;
                // Decoded at the chosen power-of-two sample size; decodeFile returns null when the
                // file cannot be decoded.
                Bitmap bm = BitmapFactory.decodeFile(filePath, options);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);

                long lengthofimage = baos.toByteArray().length;
                Log.v("LengthofImage", String.valueOf(lengthofimage));

                // Unlike the camera path, the gallery bitmap is this down-sampled decode, not a
                // thumbnail.
                Util.uprofil_pic_bitmap_forattachment = bm;
                imgv.setImageBitmap(Util.uprofil_pic_bitmap_forattachment);
                confirmdialog.show();

                leftrotate.setOnClickListener(new View. OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        angle = angle - 90;
                        Bitmap bm = rotateImage(Util.uprofil_pic_bitmap_forattachment , angle);
                        imgv.setImageBitmap(bm);
                        Util.uprofil_pic_bitmap_forattachment = bm;
                        BitmapDrawable bm1 = (BitmapDrawable) imgv.getDrawable();

                        Bitmap bitmap = Util.uprofil_pic_bitmap_forattachment;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                        byte[] b1 = baos.toByteArray();

                    }
                });

                // Replaces the listener set just above. Each left tap turns the current bitmap a
                // further 90 degrees counter-clockwise.
                leftrotate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        angle = angle - 90;
                        Bitmap bm = rotateImage(Util.uprofil_pic_bitmap_forattachment , -90);
                        imgv.setImageBitmap(bm);
                        Util.uprofil_pic_bitmap_forattachment = bm;
                        BitmapDrawable bm1 = (BitmapDrawable) imgv.getDrawable();

                        Bitmap bitmap = Util.uprofil_pic_bitmap_forattachment;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                        byte[] b1 = baos.toByteArray();

                    }
                });

                rightrotate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        angle = angle + 90;
                        Bitmap bm = rotateImage(Util.uprofil_pic_bitmap_forattachment, 90);
                        imgv.setImageBitmap(bm);
                        Util.uprofil_pic_bitmap_forattachment = bm;
                        BitmapDrawable bm1 = (BitmapDrawable) imgv.getDrawable();

                        Bitmap bitmap = Util.uprofil_pic_bitmap_forattachment;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                        byte[] b1 = baos.toByteArray();

                    }
                });

                // The picked file is copied, not re-encoded, into external storage. It uses the
                // same ID-and-timestamp naming as camera pictures, so ImageName names a file
                // holding the original bytes.
                SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy", Locale.US);
                SimpleDateFormat df1 = new SimpleDateFormat("hhmmss", Locale.US);
                Calendar calobj1 = Calendar.getInstance();
                String date1 = (df.format(calobj1.getTime()));
                String time1 = df1.format(calobj1.getTime());

                String imagetosend = HelpDeskReqID.get(0) + date1 + time1 + ".jpg";

                File sourceFile = new File(filePath);
                File destFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), HelpDeskReqID.get(0) + date1 + time1 + ".jpg");
                try {
                    copy(sourceFile,destFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Bound again on each gallery result, so the handler captures this pick's copied
                // file name.
                confirmimg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (edittext.getText().toString().equalsIgnoreCase("")) {
                            edittext.setError("Please enter decription.");
                        }
                        else {

                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy", Locale.US);
                            SimpleDateFormat df1 = new SimpleDateFormat("hhmmss", Locale.US);
                            Calendar calobj1 = Calendar.getInstance();
                            String date1 = (df.format(calobj1.getTime()));
                            String time1 = df1.format(calobj1.getTime());

                            // As in the camera path, ImageName is the copied file's name and the
                            // row carries the decoded bitmap.
                            Util.uImg_str = imagetosend;

                            Log.v("imgString......", String.valueOf(Util.uImg_str));


                            descrptionforserice = edittext.getText().toString();

                            if (connectivitystate)
                            {

                                editext.setText("");
                                edittext.setText("");
                                HelpdeskReasonID.add("");
                                Reason.add("");
                                Description.add(descrptionforserice);
                                ImageName.add(Util.uImg_str);
                                Status.add("");
                                CreatedBy.add(String.valueOf(Util.StudentId));
                                sendstatus.add("true");
                                imagbitmap.add(Util.uprofil_pic_bitmap_forattachment);

                                number.clear();
                                for (int i=1;i<=HelpdeskReasonID.size();i++)
                                {
                                    number.add(i);
                                }

                                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                                SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a", Locale.US);
                                Calendar calobj = Calendar.getInstance();
                                String dt = sdf.format(calobj.getTime());
                                Date.add(dt);
                                String datee = sdf1.format(calobj.getTime());
                                Time.add(datee);

                                HelpDeskDetailsAdapter HelpDeskDetailsAdapter = new HelpDeskDetailsAdapter(getApplicationContext(),HelpdeskReasonID,Reason,Description,ImageName,Status,Date,Time,number,CreatedBy,sendstatus,imagbitmap);
                                HelpDeskDetailsAdapter.setinflater((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), getApplicationContext());
                                list.setAdapter(HelpDeskDetailsAdapter);
                                list.setSelection(HelpDeskDetailsAdapter.getCount()-1);

                                connectivitystate = checkinternet.isConnected(connectivitymanager);
                                Helpdesk();
                            }
                            else
                            {
                                alt_Dialog.setMessage("Internet Connection not Available..");
                                alt_Dialog.show();
                            }

                            confirmdialog.dismiss();

                        }
                    }
                });
                cancelimg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Util.uprofil_pic_bitmap_forattachment = null;
                        confirmdialog.cancel();

                    }
                });
            }
        }
    }
    /**
     * Copies src to dst by memory-mapping all of src read-only and writing that mapping to dst's
     * channel in one call. dst is created first if it does not exist, and an IOException from
     * opening or mapping reaches the caller.
     */
    private void copy(File src, File dst) throws IOException {
        dst.createNewFile();

        RandomAccessFile inFile = new RandomAccessFile(src, "r");
        RandomAccessFile outFile = new RandomAccessFile(dst, "rw");

        FileChannel inChannel = inFile.getChannel();
        FileChannel outChannel = outFile.getChannel();

        outChannel.write(inChannel.map(FileChannel.MapMode.READ_ONLY, 0, src.length()));

        inFile.close();
        outFile.close();
    }


    /**
     * Returns a new bitmap of src turned by degree through a filtered matrix transform, leaving
     * src unchanged. createBitmap sizes the result to the turned bounds, so a 90 degree turn of a
     * 400×300 image gives 300×400.
     */
    private Bitmap rotateImage(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return bmp;
    }
    /**
     * The home item takes the same path as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the shared attachment state, then opens HelpDeskResponce explicitly and finishes
     * instead of running the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        Util.uprofil_pic_bitmap_forattachment = null;
        Util.uImg_str = "";

        Intent intent = new Intent(HelpDeskResponseDetails.this,HelpDeskResponce.class);
        startActivity(intent);
        finish();
    }
    private String TAG = HelpDeskResponseDetails.class.getSimpleName();
    private ProgressDialog pDialog;
    private String tag_json_obj = "ljson_string";
    /**
     * The isShowing guards make show and hide repeatable, so overlapping requests can call them
     * without error.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Keeps the launching array so the Retry button can restart this screen for the same request.
     */
    String[] msgDetail;
    Intent fromMsgList;
    /**
     * Posts the pending reply. Both requests use the same URL, and the Command field in the body
     * tells them apart.
     */
    private void Helpdesk() {
        showProgressDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL+"/Student/GetHelpDeskDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                try {


                    // Plain-text answers are compared as whole strings, ignoring case. "Mobile
                    // Details Insertion Failed." only hides the progress dialog and leaves the
                    // list unchanged.
                    if (response.toString().equalsIgnoreCase("Invalide School Code")) {
                        Toast.makeText(getApplicationContext(), "Invalide School Code", Toast.LENGTH_LONG).show();
                    }
                    else if (response.toString().equalsIgnoreCase("Mobile Details Insertion Failed."))
                    {



                    }
                    else {

                        // The reply is a JSON string that wraps the array: the outer quote
                        // characters are cut and every backslash is removed, so
                        // "[{\"ACK\":\"SUCCESS\"}]" becomes [{"ACK":"SUCCESS"}].
                        String a =response.substring(1,response.length()-1).toString().replaceAll("\\\\",""); ;
                        Log.v("Response",a);
                        JSONArray jArray = new JSONArray(a.toString());
                        int len3 = jArray.length();
                        // the ACK of the last entry decides the outcome
                        String ack = null;
                        // Each item overwrites ack, so the last item that carries an ACK decides.
                        // If no item has one, ack stays null and the failure toast is shown.
                        for(int i=0;i<len3;++i) {
                            try {
                                JSONObject oj = jArray.getJSONObject(i);
                                ack = oj.getString("ACK").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (ack != null && ack.equalsIgnoreCase("SUCCESS"))
                        {
                            Toast.makeText(getApplicationContext(), "Your request is sent!!", Toast.LENGTH_LONG).show();
                            editext.setText("");
                            edittext.setText("");

                            // Removes the last row from each list, which is expected to be the
                            // pending row added before this request, and then adds it back in
                            // confirmed form.
                            HelpdeskReasonID.remove(HelpdeskReasonID.size()-1);
                            Reason.remove(Reason.size()-1);
                            Description.remove(Description.size()-1);
                            ImageName.remove(ImageName.size()-1);
                            Status.remove(Status.size()-1);
                            CreatedBy.remove(CreatedBy.size()-1);
                            sendstatus.remove(sendstatus.size()-1);
                            imagbitmap.remove(imagbitmap.size()-1);
                            Date.remove(Date.size()-1);
                            Time.remove(Time.size()-1);

                            HelpdeskReasonID.add("");
                            Reason.add("");
                            Description.add(descrptionforserice);
                            ImageName.add(Util.uImg_str);
                            Status.add("");
                            CreatedBy.add(String.valueOf(Util.StudentId));
                            // "false" marks the row as confirmed, the same value given to rows
                            // loaded from the server.
                            sendstatus.add("false");
                            // An empty image name means a text reply, so the row gets no bitmap;
                            // otherwise it keeps the bitmap from the confirmation dialog.
                            if (Util.uImg_str.equalsIgnoreCase(""))
                            {
                                imagbitmap.add(null);
                            }
                            else
                            {
                                imagbitmap.add(Util.uprofil_pic_bitmap_forattachment);
                            }

                            number.clear();
                            for (int i1=1;i1<=HelpdeskReasonID.size();i1++)
                            {
                                number.add(i1);
                            }

                            Log.v("imgStringinhelpdesk", String.valueOf(Util.uImg_str));


                            // The confirmed row gets the time of the server's answer, not the time
                            // the reply was typed.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                            SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a", Locale.US);
                            Calendar calobj = Calendar.getInstance();
                            String dt = sdf.format(calobj.getTime());
                            Date.add(dt);
                            String datee = sdf1.format(calobj.getTime());
                            Time.add(datee);

                            HelpDeskDetailsAdapter HelpDeskDetailsAdapter = new HelpDeskDetailsAdapter(getApplicationContext(),HelpdeskReasonID,Reason,Description,ImageName,Status,Date,Time,number,CreatedBy,sendstatus,imagbitmap);
                            HelpDeskDetailsAdapter.setinflater((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), getApplicationContext());
                            list.setAdapter(HelpDeskDetailsAdapter);
                            list.setSelection(HelpDeskDetailsAdapter.getCount()-1);

                        }
                        else
                        {
                            // For any other ACK, the pending row stays in the list with sendstatus
                            // "true".
                            Toast.makeText(getApplicationContext(), "Your request is fail! Please try again later!", Toast.LENGTH_LONG).show();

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
                // A new alert is built locally for each error, so its Close and Retry buttons
                // leave the shared offline alert unchanged.
                AlertDialog alt_Dialog = new AlertDialog.Builder(HelpDeskResponseDetails.this).create();
                // Setting Dialog Title
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                // Setting Dialog Message
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // Close ends the whole process, not just this screen.
                                System.exit(0);
                            }
                        });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,int which) {
                                // Retry restarts this screen from the launching array, which loads
                                // the thread from the server again.
                                Intent intent = new Intent(HelpDeskResponseDetails.this,HelpDeskResponseDetails.class);
                                intent.putExtra("msgDetail", msgDetail);
                                startActivity(intent);
                                finish();
                            }
                        });
                // Skips the dialog if the activity is already finishing, since a dialog cannot be
                // shown for a window that is going away.
                if (!isFinishing()) {      //show dialog
                    alt_Dialog.show();
                }
            }
        }) {



            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            // Volley calls getBody() when it sends the request, so the fields read here hold their
            // values at that moment, not at the call to Helpdesk().
            @Override
            public byte[] getBody() throws AuthFailureError {


                Map<String, String> postParam = new HashMap<String, String>();


                postParam.put("UserID",String.valueOf(Util.StudentId));
                // LocationID is "1" and Status is empty for both commands.
                postParam.put("LocationID","1");
                postParam.put("HelpdeskReasonID",String.valueOf(Util.uHelpdeskReasonID));
                postParam.put("Description",descrptionforserice);
                postParam.put("ImageName",Util.uImg_str);
                postParam.put("Command","RESPONSETO_HELPDESK");
                postParam.put("HelpDeskReqID",String.valueOf(Util.uHelpdeskRequestID));
                postParam.put("Status","");
                postParam.put("SendDatetime",Util.datetime);

                Log.v("requestpar",String.valueOf(postParam));
                // The map is sent as one flat JSON object. getBytes() uses the platform default
                // charset, which is UTF-8 on Android and matches the declared content type.
                return new JSONObject(postParam).toString().getBytes();


            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    /**
     * Downloads the picture of row `row` on a thread of its own, off the main thread, and shows it
     * in the list once it arrives. A name that is no address, or a failed download, leaves the
     * row's entry null.
     */
    private void downloadImage(final int row, final String address) {
        // The network fetch runs on a new thread, while imagbitmap and the adapter are touched
        // only on the main thread through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // A name that is not a URL makes new URL throw MalformedURLException, a
                    // subclass of IOException, so it ends in the catch with bitmap null.
                    // decodeStream also returns null for data it cannot decode.
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap shown = bitmap;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // row is the index the placeholder had when the download began. The
                        // adapter currently set on the list is told to redraw, since a new adapter
                        // may have been set since the download started.
                        imagbitmap.set(row, shown);
                        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Loads every reply to the request at start-up and appends the replies after the opening row.
     */
    private void Helpdesk1() {
        showProgressDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL+"/Student/GetHelpDeskDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                try {


                    // "No details are available." leaves the list with just the opening row.
                    if (response.toString().equalsIgnoreCase("No details are available."))
                    {


                    }
                    else if (response.toString().equalsIgnoreCase("Mobile Details Insertion Failed."))
                    {



                    }
                    else {

                        // The reply is a JSON string holding the array; decoding it keeps quotes and
                        // backslashes inside a description.
                        String a = new JSONTokener(response).nextValue().toString();
                        Log.v("Response",a);
                        // The decoded text is parsed as an array. A reply that is already a bare
                        // array also works, because nextValue() then returns a JSONArray whose
                        // toString() is its JSON text.
                        JSONArray jArray = new JSONArray(a.toString());
                        int len3 = jArray.length();
                        for(int i=0;i<len3;++i) {
                            try {
                                JSONObject oj = jArray.getJSONObject(i);

                                // HelpDeskReqID grows with each reply, but index 0 stays the
                                // opening request, which the camera and gallery file names use.
                                HelpdeskReasonID.add(oj.getString("HelpdeskReasonID").toString());
                                HelpDeskReqID.add(oj.getString("HelpDeskReqID").toString());
                                // Replies carry no reason text, so Reason gets an empty entry to
                                // keep the lists the same length.
                                Reason.add("");
                                Description.add(oj.getString("Description").toString());
                                ImageName.add(oj.getString("ImageName").toString());
                                Status.add(oj.getString("Status").toString());
                                Date.add(oj.getString("RequestDate").toString());
                                Time.add(oj.getString("RequestTime").toString());
                                CreatedBy.add(oj.getString("CreatedBy").toString());

                                // only responses carrying an image get a downloaded bitmap
                                if (ImageName.get(ImageName.size()-1).equalsIgnoreCase(null))
                                {
                                    imagbitmap.add(null);
                                }
                                else if (ImageName.get(ImageName.size()-1).equalsIgnoreCase(""))
                                {
                                    imagbitmap.add(null);
                                }
                                else if (ImageName.get(ImageName.size()-1).equalsIgnoreCase("null"))
                                {
                                    imagbitmap.add(null);
                                }
                                else if (ImageName.get(ImageName.size()-1).isEmpty())
                                {
                                    imagbitmap.add(null);
                                }
                                else
                                {

                                    // A null placeholder keeps imagbitmap the same length as the
                                    // other lists; downloadImage() fills this index once the
                                    // bitmap arrives.
                                    imagbitmap.add(null);
                                    downloadImage(imagbitmap.size() - 1, oj.getString("ImageName"));

                                }




                            } catch (JSONException e) {
                                // A missing key throws JSONException, which is printed, and the
                                // loop goes on with the next item.
                                e.printStackTrace();
                            }
                        }
                        Log.v("Date..",Date.toString());
                        Log.v("Time..",Time.toString());
                        Log.v("imagbitmap..",imagbitmap.toString());

                        // Rebuilt for all rows, the opening one included: three rows give number
                        // [1, 2, 3] and sendstatus ["false", "false", "false"].
                        number.clear();
                        sendstatus.clear();
                        for (int i=1;i<=HelpdeskReasonID.size();i++)
                        {
                            number.add(i);
                            sendstatus.add("false");
                        }

                        HelpDeskDetailsAdapter HelpDeskDetailsAdapter = new HelpDeskDetailsAdapter(getApplicationContext(),HelpdeskReasonID,Reason,Description,ImageName,Status,Date,Time,number,CreatedBy,sendstatus,imagbitmap);
                        HelpDeskDetailsAdapter.setinflater((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), getApplicationContext());
                        list.setAdapter(HelpDeskDetailsAdapter);
                        list.setSelection(HelpDeskDetailsAdapter.getCount()-1);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // Same error handling as Helpdesk(): Close ends the process, and Retry restarts
                // this screen with the same request.
                AlertDialog alt_Dialog = new AlertDialog.Builder(HelpDeskResponseDetails.this).create();
                // Setting Dialog Title
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                // Setting Dialog Message
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                System.exit(0);
                            }
                        });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,int which) {
                                Intent intent = new Intent(HelpDeskResponseDetails.this,HelpDeskResponseDetails.class);
                                intent.putExtra("msgDetail", msgDetail);
                                startActivity(intent);
                                finish();
                            }
                        });
                if (!isFinishing()) {      //show dialog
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


                Map<String, String> postParam = new HashMap<String, String>();


                postParam.put("UserID",String.valueOf(Util.StudentId));
                postParam.put("LocationID","1");
                postParam.put("HelpdeskReasonID",String.valueOf(Util.uHelpdeskReasonID));
                // The fetch sends an empty Description and ImageName; the command and the two IDs
                // identify which replies to return.
                postParam.put("Description","");
                postParam.put("ImageName","");
                postParam.put("Command","GETALLRESPONSE_HELPDESK");
                postParam.put("HelpDeskReqID",String.valueOf(Util.uHelpdeskRequestID));
                postParam.put("Status","");
                postParam.put("SendDatetime",Util.datetime);

                Log.v("requestpar",String.valueOf(postParam));
                return new JSONObject(postParam).toString().getBytes();


            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }
}
