/*
 * A form where the user types a reason and sends a duplicate-ID request to the server. Submit
 * needs a non-empty reason and a connection. DuplicateIDRequest then posts the reason,
 * Util.MobileIMEI, the user id and a fixed command as JSON, with a progress dialog shown until
 * Volley answers. The reply is stripped of its outer quotes and backslashes and read as an array
 * of ack objects, and a SUCCESS ack moves to the DuplicateIDRequest activity. Back and the toolbar
 * arrow also lead there.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestDuplicateId extends AppCompatActivity{

    private TextView txtSubmit,txtCancel;
    private EditText edtDescription;
    private ProgressDialog pDialog;
    private AlertDialog alt_Dialog;
    /**
     * The log tag is taken from SendDigital_diary, so this screen's log lines appear under that
     * class's name.
     */
    private String TAG = SendDigital_diary.class.getSimpleName();
    /**
     * Tag under which the request is added to the AppController queue.
     */
    private String tag_json_obj = "SendDigital_diary_string";
    private CheckInternet checkInternet;
    private ConnectivityManager connectivityManager;
    private boolean connectivityState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_duplicateid);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From Lollipop the translucent status flag is cleared so that the colorPrimary status bar
        // colour set next is actually drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window windowwp = getWindow();
            windowwp.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            windowwp.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            windowwp.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        //--------------toolbar-------------------
        @SuppressLint("WrongViewCast") Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar_send_digital);
        TextView Title=(TextView)toolbar.findViewById(R.id.toolbar_text);
        // The toolbar arrow goes through onBackPressed, so it takes the same route as the system
        // back key.
        final ImageView back_btn=(ImageView)toolbar.findViewById(R.id.toolbar_img);
        Title.setText("Create Request");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //--------------------------------------------------------------------------------------------
        connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(getApplicationContext());
        connectivityState = checkInternet.isConnected(connectivityManager);
        // Holds the offline message. The error listener builds its own separate dialog with
        // Close/Retry buttons, so this one keeps its OK button.
        alt_Dialog = new AlertDialog.Builder(RequestDuplicateId.this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setCancelable(false);
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //--------------------------------------------------------------------------------------------
        edtDescription = (EditText) findViewById(R.id.editDes);
        txtSubmit = (TextView) findViewById(R.id.txtsubmit);
        txtCancel = (TextView)findViewById(R.id.txtcancel);

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty reason is rejected. Text made only of spaces passes
                // through and is sent.
                if (edtDescription.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter reason.", Toast.LENGTH_SHORT).show();
                } else {
                    boolean isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
                    if (isInternetPresent) {
                        DuplicateIDRequest();
                    } else {
                        alt_Dialog.setMessage("Internet Connection not Available..");
                        alt_Dialog.show();
                    }
                }
            }
        });
        //--------------------- Cancel Click Event--------------------------------------------------------------------
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only empties the reason field. The screen stays open and nothing is sent.
                edtDescription.getText().clear();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent dashboard=new Intent(RequestDuplicateId.this,DuplicateIDRequest.class);
        startActivity(dashboard);
        finish();
    }

    /**
     * The null and isShowing checks let this be called more than once without stacking dialogs.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void DuplicateIDRequest(){
        // Both listeners hide this dialog near their start, so a reply or an error always closes
        // it.
        showProgressDialog();
        StringRequest postreq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL+"/Student/DuplicateIDRequest",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        hideProgressDialog();
                        // A "No messages" reply (any case) is accepted silently, with no toast and
                        // no navigation.
                        if (response.toString().equalsIgnoreCase("No messages")) {
                        } else {
                            // The reply arrives as a quoted JSON string, so the first and last
                            // characters are cut and every backslash is removed. Example: the body
                            // "[{\"ack\":\"SUCCESS\"}]" becomes [{"ack":"SUCCESS"}].
                            String rawjson = response.substring(1, response.length() - 1).toString();
                            String json = rawjson.replaceAll("\\\\", "");
                            Log.v("Response", json);
                            try {
                                JSONArray topLevel = new JSONArray(json.toString());
                                int sesArrayLength=topLevel.length();
                                for (int i = 0; i < sesArrayLength; i++) {
                                    // Each element is read in its own try, so one unreadable
                                    // element only shows a toast and the loop moves on to the
                                    // next.
                                    try {
                                        JSONObject Jobject = topLevel.getJSONObject(i);
                                        String ack2=Jobject.getString("ack");
                                        // On SUCCESS the ack is toasted, the DuplicateIDRequest
                                        // activity is started and this screen finishes. The loop
                                        // still runs for any later elements.
                                        if(ack2.equalsIgnoreCase("SUCCESS")) {
                                            Toast.makeText(getApplicationContext(), ack2, Toast.LENGTH_LONG).show();
                                            Intent sendOBJ = new Intent(RequestDuplicateId.this, DuplicateIDRequest.class);
                                            startActivity(sendOBJ);
                                            finish();
                                        }else{
                                            Toast.makeText(getApplicationContext(), ""+ack2, Toast.LENGTH_LONG).show();
                                        }
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "Unable to read the server reply.", Toast.LENGTH_LONG).show();}
                                }
                                Log.v("Size of Json Array", "" + sesArrayLength);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Unable to read the server reply.", Toast.LENGTH_LONG).show();}
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();
                        // A new local dialog that hides the alt_Dialog field, so the offline OK
                        // dialog is never changed. Retry starts a fresh copy of this screen with
                        // no extras, so the typed reason is not carried over.
                        AlertDialog alt_Dialog = new AlertDialog.Builder(RequestDuplicateId.this).create();
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Close ends the whole process. Retry opens this form again.
                                System.exit(0);
                            }
                        });
                        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent in = new Intent(RequestDuplicateId.this, RequestDuplicateId.class);
                                startActivity(in);
                                finish();
                            }
                        });
                        // Skipped while finishing, since showing a dialog for a finishing activity
                        // can throw a BadTokenException.
                        if (!isFinishing()) {
                            //show dialog
                            alt_Dialog.show();
                        }
                    }
                }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The reason is read when Volley builds the body, not when Submit was pressed.
                // Example: reason "lost" and StudentId 7 give one JSON object with Reason "lost",
                // IMEI, UserID "7" and Command "ReqForDuplicateID". Key order follows the HashMap
                // and is not fixed.
                HashMap<String, String> params2 = new HashMap<String, String>();
                params2.put("Reason",edtDescription.getText().toString());
                params2.put("IMEI",Util.MobileIMEI);
                params2.put("UserID",String.valueOf(Util.StudentId));
                params2.put("Command","ReqForDuplicateID");
                Log.v("requestpar", String.valueOf(params2));

                return new JSONObject(params2).toString().getBytes();
            }
            @Override
            public String getBodyContentType() {
                // Declares JSON in UTF-8 to match the body that getBody builds.
                return "application/json; charset=utf-8";
            }
        };
        // Queued under tag_json_obj through AppController. The listeners run on the main thread
        // once Volley delivers a reply or an error.
        AppController.getInstance().addToRequestQueue(postreq, tag_json_obj);

    }

}
