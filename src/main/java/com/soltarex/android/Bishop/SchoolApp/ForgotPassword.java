/*
 * Asks the server for a one-time password for the typed user id and reports its answer. onCreate
 * prepares a non-cancelable progress dialog and a reusable alert, fills the box from Util.username
 * and wires Submit, which rejects an empty id and checks connectivity before calling PasswordOTP.
 * PasswordOTP posts a JSON body through AppController's Volley queue. Its success listener parses
 * the reply, and its error listener offers Retry, which calls PasswordOTP again with the same id,
 * or Close. Both Cancel and a successful answer leave through onBackPressed, which starts Register
 * and finishes this screen.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened from Register's "forgot password": the parent types the user id, and the server sends a
 * one-time password to the mobile registered for it. The parent then signs in on Register with it
 * and can change it through the menu's Change Password.
 */
public class ForgotPassword extends AppCompatActivity {

    private EditText edtUserId;
    private ProgressDialog pDialog;
    private AlertDialog alt_Dialog;
    private Context context;
    private String tag_json_obj = "jobj_req";
    private String TAG = ForgotPassword.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_activity);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Not cancelable, so the user cannot tap past it while a request is pending; both response
        // listeners and onDestroy dismiss it.
        pDialog.setCancelable(false);
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Typeface typeface = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        ((TextView) findViewById(R.id.txtForgotTitle)).setTypeface(typeface);
        edtUserId = (EditText) findViewById(R.id.edtForgotUserId);
        edtUserId.setText(Util.username);
        Button btnSubmit = (Button) findViewById(R.id.btnForgotSubmit);
        Button btnCancel = (Button) findViewById(R.id.btnForgotCancel);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes an id of only spaces count as empty, and the id that is sent has no
                // surrounding spaces.
                final String userId = edtUserId.getText().toString().trim();
                if (userId.isEmpty()) {
                    Toast.makeText(ForgotPassword.this, "Please Enter Username", Toast.LENGTH_SHORT).show();
                } else if (!new CheckInternet(context).isConnected((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    alt_Dialog.setMessage("Internet Connection not Available..");
                    alt_Dialog.show();
                } else {
                    PasswordOTP(userId);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Answer: a quoted array whose last element is {"ack":"true"|..., "Message":text}. The message
     * is shown either way; "true" goes back to the login with the user id filled in.
     */
    private void PasswordOTP(final String userId) {
        // showProgressDialog shows only when the dialog is not already showing, so a Retry from
        // the error dialog does not stack a second one.
        showProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + Const.URL_PasswordOTP,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        hideProgressDialog();
                        String ack = "", message = "";
                        try {
                            // The body arrives as a JSON string that holds escaped JSON. Dropping
                            // the first and last characters removes the outer quotes, and
                            // replaceAll removes every backslash, so the text
                            // "[{\"ack\":\"true\",\"Message\":\"Sent\"}]" with its quotes becomes
                            // [{"ack":"true","Message":"Sent"}]. Backslashes inside the message
                            // text are removed too.
                            JSONArray jArray = new JSONArray(response.substring(1, response.length() - 1).replaceAll("\\\\", ""));
                            // Each element overwrites ack and message, so only the last one
                            // counts; an empty array leaves both empty, which shows an empty toast
                            // and stays on this screen.
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json = jArray.getJSONObject(i);
                                ack = json.getString("ack");
                                message = json.getString("Message");
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or an element without ack or Message ends here: a
                            // retry toast and no navigation.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), " Please Try Again ", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        // The match ignores case, so "True" or "TRUE" also count as success; any
                        // other value keeps the user here after the message.
                        if (ack.equalsIgnoreCase("true")) {
                            // Stored before onBackPressed, so the accepted id is in Util.username
                            // when Register starts.
                            Util.username = userId;
                            onBackPressed();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();
                        // A fresh dialog for each failure, separate from alt_Dialog, with its own
                        // Close and Retry buttons.
                        final AlertDialog errDialog = new AlertDialog.Builder(ForgotPassword.this).create();
                        errDialog.setTitle(Util.ErrorTitleDialog);
                        errDialog.setIcon(R.drawable.ic_error_black_24dp);
                        errDialog.setMessage(Util.ErrorMessageDialog);
                        errDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // System.exit ends the whole app process, not only this screen.
                                System.exit(0);
                            }
                        });
                        errDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                PasswordOTP(userId);
                            }
                        });
                        // The failure can arrive after the user has left; the dialog is shown only
                        // while this activity is not finishing.
                        if (!isFinishing()) {
                            errDialog.show();
                        }
                    }
                }) {

            // The body is built here as JSON rather than through getParams; for user id abc it is
            // {"StudentUserId":"abc","MobileIMEI":...,"ApplicationType":"ANDROID"}, with the key
            // order left to HashMap. getBytes uses the platform default charset, which on Android
            // is UTF-8 and matches the content type below.
            @Override
            public byte[] getBody() throws AuthFailureError {
                Map<String, String> stringMap = new HashMap<String, String>();
                stringMap.put("StudentUserId", userId);
                stringMap.put("MobileIMEI", Util.MobileIMEI);
                stringMap.put("ApplicationType", "ANDROID");
                Log.v("requestpar", String.valueOf(stringMap));
                return new JSONObject(stringMap).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, so they can touch dialogs and toasts directly.
        AppController.getInstance().addToRequestQueue(postRequest, tag_json_obj);
    }

    /**
     * Register finished when it opened this screen, so Back opens it again.
     */
    @Override
    public void onBackPressed() {
        Util.Fromlogin = false;
        startActivity(new Intent(this, Register.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog of a pending request from outliving the activity when
        // it is destroyed mid-request.
        hideProgressDialog();
        super.onDestroy();
    }

    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
}
