/*
 * Registers this device for the school app. The user picks a role, enters an id and password, and
 * accepts a privacy notice on first use; the device details are then posted and the server answers
 * with a one-time code. When the code typed into a dialog matches Util.OTP, the activity confirms
 * verification, downloads the children list, stores each child in the local database and the Util
 * arrays, and opens Dashboard. Every request is a Volley StringRequest with a JSON body, and its
 * answer is quoted, escaped JSON that is unwrapped before parsing. Many outcomes restart this
 * activity, and on each start Util.OTP decides whether the code dialog opens at once.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.google.android.material.textfield.TextInputLayout;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.database.DatabaseHandler;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration state lives in instance fields, which the request callbacks write and later steps
 * read, and in static Util fields, which outlive the activity each time it restarts itself.
 */
public class Register extends AppCompatActivity {

    /**
     * btnSubmit and btnCancel are reassigned whenever the privacy notice or the code dialog is
     * built, so they refer to the buttons of the dialog built last. btnSignUp belongs to the main
     * form.
     */
    Button btnSignUp, btnSubmit, btnCancel;
    /**
     * One progress dialog, built in onCreate and reused by showProgressDialog and
     * hideProgressDialog around the login and children-list requests. It is not cancelable, so the
     * user waits for each answer.
     */
    private ProgressDialog pDialog;
    EditText edtUserId;
    EditText edtPassword, edtPasskey;
    Boolean accept = false;
    ArrayAdapter<Integer> adapter;
    /**
     * These hold the values parsed from the server's answers. Each parse loop overwrites them once
     * per array element, so the last element's values are the ones kept.
     */
    String MobileIMEI, MobileNo, PassKey, StudentId, Status, Message, VerifiedOn, OTP, LastMessageTime[];
    boolean isVerified;

    private Context context;
    /**
     * Set from the text fields on every sign-up click and read later by loginProgressDialog's
     * request body, so the body carries whatever was typed at the most recent click.
     */
    String username = "";
    String password = "";
    private CheckInternet checkInternet;
    private ConnectivityManager connectivityManager;
    /**
     * Caches the result of the most recent CheckInternet call. It is refreshed just before each
     * check that needs the network and does not follow later changes by itself.
     */
    private boolean connectivityState;
    /**
     * Shared error dialog created in init. Callers change its message and show it again, so it
     * must exist before any connectivity check runs; that is why onCreate calls init early.
     */
    private AlertDialog alt_Dialog;
    /**
     * The tag attached to every request this activity adds to the AppController queue.
     */
    private String tag_json_obj = "jobj_req";
    private String TAG = Register.class.getSimpleName();
    String IsUpdate;
    String UpdateMessage;
    String IsNotificationIDUpdate;
    Intent launchIntent;
    private DatabaseHandler db;
    int Locid[], Refid[], StudentId1[], Acyear[], Fyear[];
    static Drawable[] drawables;
    Bitmap profileImage[];
    /**
     * dialog holds the code-entry dialog, so ChildrenListThread can close it once the list
     * arrives. dialog1 holds whichever privacy notice was built last.
     */
    private Dialog dialog,dialog1;
    /**
     * Static, so the value survives the activity restarting itself. onResume increments it, and
     * the instance-state callbacks save and restore it.
     */
    static int counter = 0;
    static int flag2 = 0;
    static int logged;
    String osversion;
    TextView forgotpassword;
    ImageButton rememberme;
    LinearLayout linearremember;
    /**
     * Starts at 1, so the first tap makes it 2, an even count, which switches the check image on.
     * Parity alone decides the state: 3 is off, 4 is on, and so on.
     */
    int rememberClicks = 1;
    /**
     * Holds the ack text from isVerified's answer. It stays null until a response with at least
     * one element has been parsed.
     */
    String status;


    /**
     * Listens for connectivity broadcasts while the activity is resumed. When the network is
     * reported gone, it shows a toast, opens SplashScreenActivity_Offline and finishes this
     * screen.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that carry no extras are ignored.
            if (intent.getExtras() != null) {
                NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                // A missing NetworkInfo extra counts as a lost connection.
                if (networkInfo == null) {
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    Intent loginoffline = new Intent(Register.this,SplashScreenActivity_Offline.class);
                    startActivity(loginoffline);
                    finish();
                }
                else if(networkInfo.getState() != NetworkInfo.State.CONNECTED && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)){
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    Intent loginoffline = new Intent(Register.this,SplashScreenActivity_Offline.class);
                    startActivity(loginoffline);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with the registerReceiver call in onResume. Unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tbs_login);
        db = new DatabaseHandler(this);

        // setStatusBarColor exists from API 21, hence the version check. FLAG_TRANSLUCENT_STATUS
        // is cleared so the colorPrimary status bar color is actually drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // Built before any request can call showProgressDialog, which expects pDialog to be set.
        pDialog = new ProgressDialog(Register.this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // The SDK level as text. loginProgressDialog sends it under the AppVersion key.
        osversion = String.valueOf(Build.VERSION.SDK_INT);

        // Must run before the listeners and checks below. It assigns linearremember, btnSignUp,
        // checkInternet, connectivityManager and alt_Dialog, all of which they use.
        init();

        rememberme = (ImageButton) findViewById(R.id.rememberme);

        // Each tap on the row flips the check image by the parity of rememberClicks. The view tag
        // is set to the same drawable id, so the tag mirrors the image state.
        linearremember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rememberClicks++;
                if (rememberClicks % 2 == 0) {
                    rememberme.setBackgroundResource(R.drawable.checkon);
                    rememberme.setTag(R.drawable.checkon);
                } else {
                    rememberme.setBackgroundResource(R.drawable.checkoff);
                    rememberme.setTag(R.drawable.checkoff);
                }
            }
        });

        // Refills the user id from Util.username, which every sign-up click stores. The typed id
        // therefore survives the restarts this activity performs; the password field is not
        // refilled.
        EditText edtUserId = (EditText) findViewById(R.id.edtUserNameLogInActivity);
        edtUserId.setText(Util.username);

        forgotpassword = (TextView) findViewById(R.id.forgotpassword);
        // Works only with a connection. When online, it sets Util.Fromregoster to false and
        // Util.Fromlogin to true before opening ForgotPassword and finishing this screen.
        forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectivityState = checkInternet.isConnected(connectivityManager);
                if (!connectivityState) {
                    alt_Dialog.setMessage(("Internet Connection not Available.."));
                    alt_Dialog.show();
                }else{
                    Util.Fromregoster=false;
                    Util.Fromlogin=true;
                    Intent forgotpassword = new Intent(Register.this, ForgotPassword.class);
                    startActivity(forgotpassword);
                    finish();
                }
            }
        });

        // Start-up decision. Offline shows the shared error and goes no further. Online either
        // resumes a pending code check or begins with the privacy notice and role selection.
        connectivityState = checkInternet.isConnected(connectivityManager);
        if (!connectivityState) {
            alt_Dialog.setMessage(("Internet Connection Not Available."));
            alt_Dialog.show();
        } else {
            // A Util.OTP other than the text "null" means a code was issued earlier;
            // loginProgressDialog and ifRegistered store it. In that case the code dialog opens
            // straight away, and the notification-id check runs alongside it.
            if(!Util.OTP.equals("null")){
                ifRegistered1();
                enterSignUp();
            }else{
                // The notice appears until it has been accepted once. The flag is stored as the
                // string "true" or "false" under Beforedialogcheck and defaults to "true" when the
                // key is absent.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Register.this);
                String firstTime = prefs.getString("Beforedialogcheck","true");
                if (firstTime.toString().equalsIgnoreCase("true")) {
                    dialog1 = new Dialog(this);
                    dialog1.setContentView(R.layout.privacy__dialog);
                    dialog1.setCancelable(false);
                    dialog1.show();

                    // Makes the notice wrap its content instead of taking the default dialog
                    // width.
                    dialog1.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView textView = (TextView) dialog1.findViewById(R.id.titledialog);
                    final Button link = (Button) dialog1.findViewById(R.id.edtlink);
                    textView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
                    TextView edtVerificationCode = (TextView) dialog1.findViewById(R.id.edtVerificationCode);
                    edtVerificationCode.setText(getResources().getString(R.string.privacy_msg));
                    edtVerificationCode.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));

                    // Underlines the link button's text. Tapping it opens the privacy policy page
                    // in a browser through ACTION_VIEW.
                    link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse("https://school.example/web/PrivacyPolicy.html");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    });

                    btnSubmit = (Button) dialog1.findViewById(R.id.btnSubmit);
                    btnCancel = (Button) dialog1.findViewById(R.id.btnCancel);

                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // commit writes synchronously, so the flag is saved before the role
                            // dialog opens. After one acceptance the start-up notice is skipped.
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Register.this);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("Beforedialogcheck", "false");
                            /* Save the changes in SharedPreferences */
                            editor.commit(); /* apply changes */
                            dialog1.dismiss();
                            dialogselect();
                        }
                    });

                    // Declining restarts this activity. The flag is still "true", so the notice
                    // appears again.
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                            Intent intent = new Intent(Register.this,Register.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }else {
                    // The notice was accepted before, so role selection opens directly.
                    dialogselect();
                }
            }
        }
    }

    /**
     * Shows a role dialog that cannot be cancelled. Each role button adjusts the login form and
     * installs a new click listener on btnSignUp, replacing any earlier one. The four listeners
     * run the same validate, notice and login sequence and differ only in the username hint and
     * the visibility of the forgot-password link.
     */
    private void dialogselect(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.parent_conf_dailog);
        dialog.show();

        ImageView cancel = (ImageView) dialog.findViewById(R.id.btnCancelDetailsDialog);
        // The close icon is hidden, so choosing a role is the way out of this dialog.
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout l = (LinearLayout) dialog.findViewById(R.id.linearlogin);
        l.setVisibility(View.VISIBLE);
        Button btnfather = (Button) dialog.findViewById(R.id.btnfather);
        Button btnmother = (Button) dialog.findViewById(R.id.btnmother);
        Button btnAlumni = (Button) dialog.findViewById(R.id.btnalumni);
        Button btnother = (Button) dialog.findViewById(R.id.btnother);
        TextView tvNoUser = (TextView) dialog.findViewById(R.id.txtnouser);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.titledialog);
        // Labels are set in code for three buttons. The alumni button keeps the text from its
        // layout.
        tvNoUser.setText("Are you parent, staff or others?");
        tvTitle.setText("Register as?");
        btnfather.setText("Parent");
        btnmother.setText("Staff");
        btnother.setText("Others");

        /*********************App login as parent ****************************/ /*Login as ParentId*/
        btnfather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parent login: the hint reads "Parent Id" and the forgot-password link is shown.
                // The other three roles hide the link.
                TextInputLayout stu = (TextInputLayout) findViewById(R.id.input_layout_username);
                stu.setHint("Parent Id");
                forgotpassword.setVisibility(View.VISIBLE);
                // Replaces the sign-up listener. Choosing a different role later swaps it again,
                // so the last role picked decides the hint and the link.
                btnSignUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Connectivity is checked again on each click, not only at start-up.
                        connectivityState = checkInternet.isConnected(connectivityManager);
                        if (!connectivityState) {
                            alt_Dialog.setMessage(("Internet Connection not Available.."));
                            alt_Dialog.show();
                        } else {
                            EditText userIdTxt = (EditText) findViewById(R.id.edtUserNameLogInActivity);
                            EditText passwordTxt = (EditText) findViewById(R.id.edtPasswordLogInActivity);
                            username = userIdTxt.getText().toString();
                            password = passwordTxt.getText().toString();
                            // Stored in Util so that onCreate can refill the field after any
                            // restart.
                            Util.username = username;
                            Log.v("Username", username);
                            Log.v("Util.username", Util.username);

                            // The four branches cover every combination of empty and non-empty
                            // fields, and only both non-empty goes on. Lengths are taken without
                            // trimming, so a field holding only spaces passes.
                            if (username.length() == 0 && password.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Please Enter Required Fields", Toast.LENGTH_LONG).show();
                            }
                            else if (username.length() == 0 && password.length() > 0) {
                                Toast.makeText(getApplicationContext(), "Please Enter Username", Toast.LENGTH_LONG).show();
                            }
                            else if (username.length() > 0 && password.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Please Enter Password", Toast.LENGTH_LONG).show();
                            }
                            else if (username.length() > 0 && password.length() > 0) {
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Register.this);
                                // A second one-time notice, under FirstTimegeoatten, comes before
                                // the first login request. It is separate from the
                                // Beforedialogcheck flag, so a fresh install sees the same notice
                                // once at start-up and once more here.
                                String firstTime = prefs.getString("FirstTimegeoatten","true");
                                if (firstTime.toString().equalsIgnoreCase("true")) {
                                    dialog1 = new Dialog(Register.this);
                                    dialog1.setContentView(R.layout.privacy__dialog);
                                    dialog1.setCancelable(false);
                                    dialog1.show();

                                    dialog1.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    TextView  textView = (TextView) dialog1.findViewById(R.id.titledialog);
                                    final Button link = (Button) dialog1.findViewById(R.id.edtlink);
                                    textView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
                                    TextView edtVerificationCode = (TextView) dialog1.findViewById(R.id.edtVerificationCode);
                                    edtVerificationCode.setText(getResources().getString(R.string.privacy_msg));
                                    edtVerificationCode.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));

                                    link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                    link.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Uri uri = Uri.parse("https://school.example/web/PrivacyPolicy.html");
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    });

                                    btnSubmit = (Button) dialog1.findViewById(R.id.btnSubmit);
                                    btnCancel = (Button) dialog1.findViewById(R.id.btnCancel);

                                    // Accepting stores the flag and sends the login request at
                                    // once, using the username and password already read for this
                                    // click.
                                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Register.this);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.putString("FirstTimegeoatten", "false");
                                            /* Save the changes in SharedPreferences */
                                            editor.commit(); /* apply changes */
                                            dialog1.dismiss();
                                            loginProgressDialog();
                                        }
                                    });

                                    // Declining restarts the activity. Only the user id comes
                                    // back, from Util.username; the password must be typed again.
                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();
                                            Intent intent = new Intent(Register.this,Register.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }
                                else {
                                    // The notice was accepted before, so the login request is sent
                                    // directly.
                                    loginProgressDialog();
                                }
                            }
                        }
                    }
                });
                // The role dialog closes only after the new sign-up listener is in place.
                dialog.dismiss();
            }
        });

        /************************login as Staff ********************************************/
        btnmother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Staff login follows the parent flow, with a "Staff Login" hint and the
                // forgot-password link hidden.
                TextInputLayout stu = (TextInputLayout) findViewById(R.id.input_layout_username);
                stu.setHint("Staff Login");
                forgotpassword.setVisibility(View.GONE);
                // The request body has no role field. Whichever role is picked, the server
                // receives only the credentials and device details.
                btnSignUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connectivityState = checkInternet.isConnected(connectivityManager);
                        if (!connectivityState) {
                            alt_Dialog.setMessage(("Internet Connection not Available.."));
                            alt_Dialog.show();
                        } else {
                            EditText userIdTxt = (EditText) findViewById(R.id.edtUserNameLogInActivity);
                            EditText passwordTxt = (EditText) findViewById(R.id.edtPasswordLogInActivity);
                            username = userIdTxt.getText().toString();
                            password = passwordTxt.getText().toString();
                            Util.username = username;
                            Log.v("Username", username);
                            Log.v("Util.username", Util.username);

                            // Same empty-field checks as the parent branch, with the same
                            // untrimmed lengths.
                            if (username.length() == 0 && password.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Please Enter Required Fields", Toast.LENGTH_LONG).show();
                            }
                            else if (username.length() == 0 && password.length() > 0) {
                                Toast.makeText(getApplicationContext(), "Please Enter Username", Toast.LENGTH_LONG).show();
                            }
                            else if (username.length() > 0 && password.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Please Enter Password", Toast.LENGTH_LONG).show();
                            }
                            else if (username.length() > 0 && password.length() > 0) {
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Register.this);
                                // Every role shares the FirstTimegeoatten flag. Accepting the
                                // notice under one role skips it for all the others.
                                String firstTime = prefs.getString("FirstTimegeoatten","true");
                                if (firstTime.toString().equalsIgnoreCase("true")) {
                                    dialog1 = new Dialog(Register.this);
                                    dialog1.setContentView(R.layout.privacy__dialog);
                                    dialog1.setCancelable(false);
                                    dialog1.show();

                                    dialog1.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    TextView  textView = (TextView) dialog1.findViewById(R.id.titledialog);
                                    final Button link = (Button) dialog1.findViewById(R.id.edtlink);
                                    textView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
                                    TextView edtVerificationCode = (TextView) dialog1.findViewById(R.id.edtVerificationCode);
                                    edtVerificationCode.setText(getResources().getString(R.string.privacy_msg));
                                    edtVerificationCode.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));

                                    link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                    link.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Uri uri = Uri.parse("https://school.example/web/PrivacyPolicy.html");
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    });

                                    btnSubmit = (Button) dialog1.findViewById(R.id.btnSubmit);
                                    btnCancel = (Button) dialog1.findViewById(R.id.btnCancel);

                                    // Saves the flag, closes the notice and sends the login with
                                    // the staff credentials just read.
                                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Register.this);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.putString("FirstTimegeoatten", "false");
                                            /* Save the changes in SharedPreferences */
                                            editor.commit(); /* apply changes */
                                            dialog1.dismiss();
                                            loginProgressDialog();
                                        }
                                    });

                                    // Restarting drops the entered password and brings back the
                                    // start-up flow.
                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();
                                            Intent intent = new Intent(Register.this,Register.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }
                                else {
                                    // The notice was accepted before, so the login goes out
                                    // immediately.
                                    loginProgressDialog();
                                }
                            }
                        }
                    }
                });
                dialog.dismiss();
            }
        });
        /************************login as Alumni ********************************************/
        btnAlumni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alumni use the generic "User Login" hint, and the forgot-password link is
                // hidden. The button's label comes from the layout.
                TextInputLayout stu = (TextInputLayout) findViewById(R.id.input_layout_username);
                stu.setHint("User Login");
                forgotpassword.setVisibility(View.GONE);
                btnSignUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every sign-up click re-reads the connection before touching the fields.
                        connectivityState = checkInternet.isConnected(connectivityManager);
                        if (!connectivityState) {
                            alt_Dialog.setMessage(("Internet Connection not Available.."));
                            alt_Dialog.show();
                        } else {
                            EditText userIdTxt = (EditText) findViewById(R.id.edtUserNameLogInActivity);
                            EditText passwordTxt = (EditText) findViewById(R.id.edtPasswordLogInActivity);
                            username = userIdTxt.getText().toString();
                            password = passwordTxt.getText().toString();
                            // Keeps the id for the restarted activity, as in the other branches.
                            Util.username = username;
                            Log.v("Username", username);
                            Log.v("Util.username", Util.username);

                            // Needs both fields non-empty; each of the other cases shows its own
                            // toast and stops.
                            if (username.length() == 0 && password.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Please Enter Required Fields", Toast.LENGTH_LONG).show();
                            }
                            else if (username.length() == 0 && password.length() > 0) {
                                Toast.makeText(getApplicationContext(), "Please Enter Username", Toast.LENGTH_LONG).show();
                            }
                            else if (username.length() > 0 && password.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Please Enter Password", Toast.LENGTH_LONG).show();
                            }
                            else if (username.length() > 0 && password.length() > 0) {
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Register.this);
                                // Reads the shared first-login flag; "true" is also the default
                                // when it has never been written.
                                String firstTime = prefs.getString("FirstTimegeoatten","true");
                                if (firstTime.toString().equalsIgnoreCase("true")) {
                                    dialog1 = new Dialog(Register.this);
                                    dialog1.setContentView(R.layout.privacy__dialog);
                                    dialog1.setCancelable(false);
                                    dialog1.show();

                                    dialog1.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    TextView  textView = (TextView) dialog1.findViewById(R.id.titledialog);
                                    final Button link = (Button) dialog1.findViewById(R.id.edtlink);
                                    textView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
                                    TextView edtVerificationCode = (TextView) dialog1.findViewById(R.id.edtVerificationCode);
                                    edtVerificationCode.setText(getResources().getString(R.string.privacy_msg));
                                    edtVerificationCode.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));

                                    link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                    link.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Uri uri = Uri.parse("https://school.example/web/PrivacyPolicy.html");
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    });

                                    btnSubmit = (Button) dialog1.findViewById(R.id.btnSubmit);
                                    btnCancel = (Button) dialog1.findViewById(R.id.btnCancel);

                                    // Accepting records the notice, closes it and starts the login
                                    // request with the values read for this click.
                                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Register.this);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.putString("FirstTimegeoatten", "false");
                                            /* Save the changes in SharedPreferences */
                                            editor.commit(); /* apply changes */
                                            dialog1.dismiss();
                                            loginProgressDialog();
                                        }
                                    });

                                    // Declining restarts registration from onCreate.
                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();
                                            Intent intent = new Intent(Register.this,Register.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }
                                else {
                                    // The notice was accepted earlier, so the request is sent
                                    // directly.
                                    loginProgressDialog();
                                }
                            }
                        }
                    }
                });
                dialog.dismiss();
            }
        });
        /************************login as others********************************************/
        btnother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Others share the alumni hint and the hidden forgot-password link; only the
                // button label differs.
                TextInputLayout stu = (TextInputLayout) findViewById(R.id.input_layout_username);
                stu.setHint("User Login");
                forgotpassword.setVisibility(View.GONE);
                btnSignUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Offline clicks show the shared error dialog and send nothing.
                        connectivityState = checkInternet.isConnected(connectivityManager);
                        if (!connectivityState) {
                            alt_Dialog.setMessage(("Internet Connection not Available.."));
                            alt_Dialog.show();
                        } else {
                            EditText userIdTxt = (EditText) findViewById(R.id.edtUserNameLogInActivity);
                            EditText passwordTxt = (EditText) findViewById(R.id.edtPasswordLogInActivity);
                            username = userIdTxt.getText().toString();
                            password = passwordTxt.getText().toString();
                            // Saved so the user id reappears after any self-restart.
                            Util.username = username;
                            Log.v("Username", username);
                            Log.v("Util.username", Util.username);

                            // Same four-way empty check as the other roles.
                            if (username.length() == 0 && password.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Please Enter Required Fields", Toast.LENGTH_LONG).show();
                            }
                            else if (username.length() == 0 && password.length() > 0) {
                                Toast.makeText(getApplicationContext(), "Please Enter Username", Toast.LENGTH_LONG).show();
                            }
                            else if (username.length() > 0 && password.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Please Enter Password", Toast.LENGTH_LONG).show();
                            }
                            else if (username.length() > 0 && password.length() > 0) {
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Register.this);
                                // The same flag as the other roles decides whether the notice
                                // appears.
                                String firstTime = prefs.getString("FirstTimegeoatten","true");
                                if (firstTime.toString().equalsIgnoreCase("true")) {
                                    dialog1 = new Dialog(Register.this);
                                    dialog1.setContentView(R.layout.privacy__dialog);
                                    dialog1.setCancelable(false);
                                    dialog1.show();

                                    dialog1.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    TextView  textView = (TextView) dialog1.findViewById(R.id.titledialog);
                                    final Button link = (Button) dialog1.findViewById(R.id.edtlink);
                                    textView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));
                                    TextView edtVerificationCode = (TextView) dialog1.findViewById(R.id.edtVerificationCode);
                                    edtVerificationCode.setText(getResources().getString(R.string.privacy_msg));
                                    edtVerificationCode.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));

                                    link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                    link.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Uri uri = Uri.parse("https://school.example/web/PrivacyPolicy.html");
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    });

                                    btnSubmit = (Button) dialog1.findViewById(R.id.btnSubmit);
                                    btnCancel = (Button) dialog1.findViewById(R.id.btnCancel);

                                    // Stores acceptance with commit, then continues with the login
                                    // request.
                                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Register.this);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.putString("FirstTimegeoatten", "false");
                                            /* Save the changes in SharedPreferences */
                                            editor.commit(); /* apply changes */
                                            dialog1.dismiss();
                                            loginProgressDialog();
                                        }
                                    });

                                    // Declining closes the notice and restarts the activity.
                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();
                                            Intent intent = new Intent(Register.this,Register.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }
                                else {
                                    // No notice needed, so the login request goes out now.
                                    loginProgressDialog();
                                }

                            }
                        }
                    }
                });
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a code dialog that cannot be cancelled. The code is compared on the device with
     * Util.OTP, and only a match calls the server, through isVerified. Cancel asks the server to
     * drop the pending registration through DeleteStudentThread. The close icon only hides the
     * dialog, so the code stays pending for the next start.
     */
    private void enterSignUp() {
        // custom dialog
        dialog = new Dialog(Register.this);
        dialog.setContentView(R.layout.enter_number);
        dialog.setTitle("Enter Verification code");
        dialog.setCancelable(false);
        dialog.show();

        // Makes the dialog wrap its content instead of using the default width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitleMessage = (TextView) dialog.findViewById(R.id.titledialog);
        tvTitleMessage.setText("Enter Verification code");
        tvTitleMessage.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Questrial-Regular.ttf"));

        ImageView cancel = (ImageView) dialog.findViewById(R.id.btnCancelDetailsDialog);
        // The close icon leaves Util.OTP untouched, so the next onCreate opens this dialog again.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Points edtPasskey, btnSubmit and btnCancel at this dialog's views.
        edtPasskey = (EditText) dialog.findViewById(R.id.edtVerificationCode);
        btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
        btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both the empty check and the comparison use the trimmed text, so " 1234 " typed
                // by the user matches a code of 1234. A wrong code shows a toast and leaves the
                // dialog open for another try.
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

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the delete request, so if the server confirms,
                // role selection opens with no code dialog behind it.
                DeleteStudentThread();
            }
        });
    }




    /**
     * Posts the IMEI, the pass key and Util.RegistrationId as NotificationId so the server can
     * record the notification id. The answer is only logged, apart from a toast when it reads "No
     * children".
     */
    private void sendRegisterId() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/MobileDetails/InsertNotificationDetails",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());

                        // The server returns its JSON as a quoted string, so dropping the first
                        // and last characters removes the quotes. The response must therefore be
                        // at least two characters long.
                        String abcd = response.substring(1, response.length() - 1);

                        if (abcd.toString().equalsIgnoreCase("No children")) {
                            Toast.makeText(getApplicationContext(), "No children", Toast.LENGTH_LONG).show();
                        } else {
                            // Removes every backslash, which turns escaped quotes back into plain
                            // ones. For example, "[{\"ack\":\"true\"}]" inside its outer quotes
                            // becomes [{"ack":"true"}].
                            String abc = abcd.toString().replaceAll("\\\\", "");
                            Log.v("Response", abc);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every request error builds a fresh dialog. Close ends the process with
                        // System.exit(0), and Retry restarts this activity from onCreate.
                        final AlertDialog alt_Dialog = new AlertDialog.Builder(Register.this).create();
                        // Setting Dialog Title
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        // Setting Dialog Message
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent launchIntent = new Intent(Register.this, Register.class);
                                startActivity(launchIntent);
                                finish();
                            }
                        });
                        // Skipped when the activity is finishing, because showing a dialog on a
                        // finishing activity can fail or leak its window.
                        if (!isFinishing()) {
                            alt_Dialog.show();
                        }
                    }
                }) {


            @Override
            public byte[] getBody() throws AuthFailureError {

                // The body is built when Volley sends the request, not when it is queued, so it
                // reads the Util values current at send time.
                Map<String, String> stringMap = new HashMap<String, String>();
                stringMap.put("MobileIMEI", Util.MobileIMEI);
                stringMap.put("PassKey", Util.PassKey);
                stringMap.put("NotificationId", Util.RegistrationId);
                Log.v("requestpar", String.valueOf(stringMap));
                // getBytes uses the platform default charset, which is UTF-8 on Android, matching
                // the declared content type.
                return new JSONObject(stringMap).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_json_obj);
    }

    /**
     * Tells the server that the entered code matched, sending the IMEI, pass key and Util.SId. An
     * ack of "true" starts ChildrenListThread; anything else shows a generic error toast.
     */
    private void isVerified() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/MobileDetails/VerifiedSuccessfully",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());

                        String abcd = response.substring(1, response.length() - 1);

                        if (abcd.toString().equalsIgnoreCase("No children")) {
                            Toast.makeText(getApplicationContext(), "No children", Toast.LENGTH_LONG).show();
                        } else {
                            String abc = abcd.toString().replaceAll("\\\\", "");
                            Log.v("Response", abc);
                            JSONArray jArray = null;
                            try {
                                jArray = new JSONArray(abc.toString());
                                Log.v("Size of Json Array", "" + jArray.length());
                                // Only the last element's ack counts. With an empty array, status
                                // keeps its earlier value.
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject json = jArray.getJSONObject(i);
                                    status = json.getString("ack").toString();

                                }

                                // The comparison is case-sensitive, so only the exact text "true"
                                // continues.
                                if (status.equals("true")) {
                                    ChildrenListThread();

                                } else {
                                    Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        final AlertDialog alt_Dialog = new AlertDialog.Builder(Register.this).create();
                        // Setting Dialog Title
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        // Setting Dialog Message
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent launchIntent = new Intent(Register.this, Register.class);
                                startActivity(launchIntent);
                                finish();
                            }
                        });
                        if (!isFinishing()) {
                            alt_Dialog.show();
                        }
                    }
                }) {


            @Override
            public byte[] getBody() throws AuthFailureError {

                Map<String, String> stringMap = new HashMap<String, String>();
                stringMap.put("MobileIMEI", Util.MobileIMEI);
                stringMap.put("PassKey", Util.PassKey);
                stringMap.put("StudentId", Util.SId);
                Log.v("requestpar", String.valueOf(stringMap));
                return new JSONObject(stringMap).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_json_obj);
    }

    /**
     * Looks up the shared views, builds the connectivity helpers and the reusable error dialog,
     * titles the action bar, and reads the phone number when permission allows.
     */
    @SuppressLint("ResourceType")
    private void init() {
        linearremember = (LinearLayout) findViewById(R.id.linearremember);
        btnSignUp = (Button) findViewById(R.id.btnSignUp);
        adapter = new ArrayAdapter<Integer>(
                this, android.R.layout.simple_spinner_item,
                1);
        // Drop down layout style - list view with radio button
        adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // connectivityManager is handed to checkInternet.isConnected on every connectivity check
        // in this activity.
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);

        final TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The phone number can only be read with READ_PHONE_STATE; the rest of the setup runs regardless
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            MobileNo = telephonyManager.getLine1Number();
        }


        // Titles the action bar "Register", hides its icon with a transparent drawable and colors
        // it with colorPrimary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSupportActionBar().setTitle("Register");
            getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            getSupportActionBar().setBackgroundDrawable(
                    new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        }

        // Its only button dismisses it, so callers can reuse this one instance just by changing
        // the message.
        alt_Dialog = new AlertDialog.Builder(Register.this).create();
        // Setting Dialog Title
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        // Setting OK Button
        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Does nothing while the activity is finishing or while the dialog is already showing, so
     * repeated calls never stack two spinners.
     */
    private void showProgressDialog() {
        if (!isFinishing()) {
            if (pDialog != null && !pDialog.isShowing()) {
                pDialog.show();
            }
        }
    }



        /**
         * hideProgressDialog returns early when the activity is finishing, which is the usual
         * state here. The second check therefore dismisses the dialog regardless, so it does not
         * outlive the activity.
         */
        @Override
        protected void onDestroy(){
            hideProgressDialog();
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            super.onDestroy();
        }

    /*-----USED TO HIDE THE WAIT SIGN...---*/
    private void hideProgressDialog() {
        // Skips dismissal while finishing; onDestroy handles that case itself.
        if (!isFinishing()) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * Posts the typed credentials, the phone number, the IMEI, the fixed type ANDROID and the SDK
     * level to InsertMobileDetails, then branches on Status and OTP. There are four outcomes: a
     * server message for Status "L", rejected credentials for OTP "null", an already registered
     * device for OTP "AR", or a new code for the user to enter.
     */
    private void loginProgressDialog() {
        showProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/MobileDetails/InsertMobileDetails",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        // Hidden before parsing, so every branch below starts without the spinner.
                        hideProgressDialog();
                        // Same unwrapping as the other requests: remove the enclosing quotes, then
                        // all backslashes.
                        String abcd = response.substring(1, response.length() - 1);

                        if (abcd.toString().equalsIgnoreCase("No children")) {
                            Toast.makeText(getApplicationContext(), "No children", Toast.LENGTH_LONG).show();
                        } else {
                            String abc = abcd.toString().replaceAll("\\\\", "");
                            Log.v("Response", abc);
                            JSONArray jArray = null;

                            try {
                                jArray = new JSONArray(abc.toString());
                                Log.v("Size of Json Array", "" + jArray.length());
                                // Each element overwrites the five fields, so only the last
                                // element decides the outcome.
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject json = jArray.getJSONObject(i);
                                    PassKey = json.getString("PassKey");
                                    OTP = json.getString("OTP");
                                    StudentId = json.getString("StudentId");
                                    Status = json.getString("Status");
                                    Message = json.getString("Message");

                                }
                                // Util.OTP is set before branching, so every outcome replaces the
                                // earlier code. On the rejected path it becomes "null", and the
                                // restarted activity goes back to role selection.
                                Util.OTP = OTP;
                                Log.v("Passkey in Register", PassKey);
                                // Status "L" is checked first and wins over every OTP check. Only
                                // the server's Message is shown, and the form stays as it is.
                                if (Status.equalsIgnoreCase("L")) {
                                    Toast.makeText(Register.this, Message,
                                            Toast.LENGTH_SHORT).show();

                                } else if (OTP.equals("null")) {
                                    // No code was issued, meaning the credentials were rejected.
                                    // The restart clears the form, and because Util.OTP is now
                                    // "null", onCreate shows role selection again.
                                    Toast.makeText(Register.this, "Invalid UserID or Password",
                                            Toast.LENGTH_SHORT).show();
                                    Intent launchIntent = new Intent(getApplicationContext(), Register.class);
                                    startActivity(launchIntent);
                                    finish();
                                } else if (OTP.equals("AR")) {
                                    // "AR" marks a device that is already registered. ifRegistered
                                    // reloads its stored details into Util and restarts this
                                    // activity.
                                    Toast.makeText(Register.this, "User already registered",
                                            Toast.LENGTH_SHORT).show();
                                    ifRegistered();

                                } else {
                                    // A new code. The pass key, code and student id go into Util
                                    // for the later verify, delete and children-list calls.
                                    // StudentId must be numeric text for Integer.parseInt.
                                    Util.PassKey = PassKey;
                                    Util.OTP = OTP;
                                    Util.SId = StudentId;
                                    Util.StudentId = Integer.parseInt(StudentId);
                                    ifRegistered1();
                                    // Always true here, because the "null" case was handled above.
                                    // The code dialog opens while ifRegistered1's request is still
                                    // running.
                                    if (!OTP.equals("null")) {
                                        enterSignUp();
                                    }
                                }
                            }catch(JSONException e){
                                e.printStackTrace();
                                Toast.makeText(Register.this, "Something went wrong.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The spinner is removed before the error dialog appears, so it does not
                        // stay on screen underneath.
                        hideProgressDialog();
                        final AlertDialog alt_Dialog = new AlertDialog.Builder(Register.this).create();
                        // Setting Dialog Title
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        // Setting Dialog Message
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent launchIntent = new Intent(Register.this, Register.class);
                                startActivity(launchIntent);
                                finish();
                            }
                        });
                        if (!isFinishing()) {
                            alt_Dialog.show();
                        }
                    }
                }) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                Map<String, String> stringMap = new HashMap<String, String>();
                // MobileNo is only set in init when READ_PHONE_STATE was granted.
                stringMap.put("MobileNo", MobileNo);
                stringMap.put("MobileIMEI", Util.MobileIMEI);
                stringMap.put("ApplicationType", "ANDROID");
                // StudentUserId and StudentPassword come from the most recent sign-up click.
                // AppVersion carries the SDK level held in osversion.
                stringMap.put("StudentUserId", username);
                stringMap.put("StudentPassword", password);
                stringMap.put("AppVersion", osversion);
                return new JSONObject(stringMap).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_json_obj);
    }

    /**
     * Asks the server to remove the pending registration for the IMEI, pass key and Util.SId. When
     * the first element's ack is "true", it confirms with a centered toast and reopens role
     * selection.
     */
    private void DeleteStudentThread() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Student/DeleteRegisterStudent",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());

                        String abcd = response.substring(1, response.length() - 1);

                        if (abcd.toString().equalsIgnoreCase("No children")) {
                            Toast.makeText(getApplicationContext(), "No children", Toast.LENGTH_LONG).show();
                        } else {
                            String abc = abcd.toString().replaceAll("\\\\", "");
                            Log.v("Response", abc);
                            try {
                                // Only the first element is read. An empty array or a missing ack
                                // throws inside the try and is logged, and an ack other than
                                // "true" does nothing.
                                String status = new JSONArray(abc).getJSONObject(0).getString("ack");
                                Log.v("status", status);
                                if (status.equals("true")) {
                                    Toast toast = Toast.makeText(Register.this, "Registration cancelled ",
                                            Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    // Reopening role selection lets the user start registration
                                    // over without restarting the activity.
                                    dialogselect();
                                }
                            } catch (Exception e) {
                                Log.v("Exception::", e.toString());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same error dialog as the other requests: exit on Close, restart on
                        // Retry.
                        final AlertDialog alt_Dialog = new AlertDialog.Builder(Register.this).create();
                        // Setting Dialog Title
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        // Setting Dialog Message
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent launchIntent = new Intent(Register.this, Register.class);
                                startActivity(launchIntent);
                                finish();
                            }
                        });
                        if (!isFinishing()) {
                            alt_Dialog.show();
                        }
                    }
                }) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                Map<String, String> stringMap = new HashMap<String, String>();
                stringMap.put("MobileIMEI", Util.MobileIMEI);
                stringMap.put("PassKey", Util.PassKey);
                stringMap.put("StudentId", Util.SId);
                Log.v("requestpar", String.valueOf(stringMap));
                return new JSONObject(stringMap).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_json_obj);
    }

    /**
     * Shows the shared error dialog when offline. It neither blocks nor retries.
     */
    private void checkInternetConnection() {
        // get Internet status
        connectivityState = checkInternet.isConnected(connectivityManager);

        // check for Internet status
        if (!connectivityState) {
            alt_Dialog.setMessage(("Internet Connection not Available.."));
            alt_Dialog.show();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static counter with the activity's state.
        outState.putInt("counter", counter);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts the saved counter back into the static field.
        counter = savedInstanceState.getInt("counter");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onResume follows onRestart and repeats this check, so a return from the background
        // checks connectivity twice.
        checkInternetConnection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts every resume, including the first one after onCreate.
        counter++;
        checkInternetConnection();
        // Registered here and unregistered in onPause, so the switch to offline mode happens only
        // while this screen is in the foreground.
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkFilter);
    }

    /**
     * Downloads the children list for the pass key and IMEI. It fills the Util arrays and the
     * local database with one entry per child, makes the first child the current selection in
     * Util, then opens Dashboard and finishes. The code dialog is closed once an answer arrives.
     */
    private void ChildrenListThread() {
        showProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Student/GetChildrenList",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        hideProgressDialog();
                        String abcd = response.substring(1, response.length() - 1);

                        // This exact text means the list is empty. The toast is shown, the code
                        // dialog closes, and the activity stays on the login form.
                        if (abcd.toString().equalsIgnoreCase("No details are available.")) {
                            Toast.makeText(getApplicationContext(), "No details are available.", Toast.LENGTH_LONG).show();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } else {
                            // The code dialog is closed before parsing, so it is gone whether
                            // parsing succeeds or fails.
                            if (dialog != null && !isFinishing() && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            String abc = abcd.toString().replaceAll("\\\\", "");
                            Log.v("Response", abc);
                            JSONArray jArray = null;
                            try {
                                jArray = new JSONArray(abc.toString());
                                int count = jArray.length();
                                Log.v("Size of Json Array", "" + count);
                                int i = 0;
                                // Per-child arrays are sized to the response. The Util arrays
                                // written below use the same index j, so they must hold at least
                                // count entries.
                                int StudentsId[] = new int[count];
                                String items[] = new String[count];
                                String mat[] = new String[count];
                                int numOfMessages[] = new int[count];
                                String lastMsgTime[] = new String[count];
                                String loginid[] = new String[count];
                                String IsPasswordChangedid[] = new String[count];
                                int StudentLocid[] = new int[count];
                                int StudentRefId[] = new int[count];
                                int Studentayear[] = new int[count];
                                int Studentfyear[] = new int[count];
                                String updatedLastMessageTime[]=new String[count];
                                Bitmap profileimg[] = new Bitmap[count];
                                drawables = new Drawable[count];
                                // Image state from an earlier load is cleared first. When the loop
                                // completes, Util.uauserimages holds exactly one bitmap per child,
                                // in response order.
                                Util.uauserimages.clear();
                                Util.bitmap=null;
                                Util.arrayimage.clear();
                                Util.arrayimagenew.clear();
                                Util.arrayimagenew1.clear();

                                for (int j = 0; j < count; j++) {
                                    System.out.println("inside for loop.. parsing");
                                    // i counts the parsed entries; after a full loop it equals
                                    // count.
                                    i++;
                                    // A position-based value, overwritten below by the server's
                                    // StudentId.
                                    StudentsId[j] = j + 1;
                                    Log.v("i+1", "" + StudentsId[j]);
                                    JSONObject json = jArray.getJSONObject(j);
                                    // Numeric fields arrive as text and go through
                                    // Integer.parseInt. A non-numeric value throws
                                    // NumberFormatException, which is not a JSONException.
                                    String loc = json.getString("Loc").toString();
                                    int store_loc = Integer.parseInt(loc);
                                    StudentLocid[j] = store_loc;
                                    Log.v("StudentLocid", "" + StudentLocid[j]);
                                    Util.studentlocid[j] = StudentLocid[j];

                                    // store the studentId for messaging
                                    String studentID = json.getString("StudentId").toString();
                                    int studentid_s = Integer.parseInt(studentID);
                                    StudentsId[j] = studentid_s;
                                    Log.v("StudentId", "" + StudentsId[j]);
                                    Util.studentid[j] = StudentsId[j];

                                    // store the studentRefId for messaging
                                    String RefId = json.getString("ref_id").toString();
                                    int RefId_s = Integer.parseInt(RefId);
                                    StudentRefId[j] = RefId_s;
                                    Log.v("StudentRefId", "" + StudentRefId[j]);
                                    Util.studentrefid[j] = StudentRefId[j];

                                    // store the username for messaging
                                    String UserName = json.getString("Login").toString();
                                    mat[j] = UserName;
                                    Log.v("username", "" + mat[j]);
                                    Util.usernameid[j] = mat[j];

                                    // store the FirstLogin for
                                    // messaging
                                    loginid[j] = "0";
                                    Util.loginid[j] = loginid[j];

                                    // store the IsPasswordChanged flag
                                    String IsPasswordChanged = json.getString("IsPasswordChanged");
                                    IsPasswordChangedid[j] = IsPasswordChanged;
                                    Log.v("StudentRefId", "" + IsPasswordChangedid[j]);
                                    Util.IsPasswordChangedid[j] = IsPasswordChangedid[j];




                                    // store the acayear for
                                    // messaging
                                    String Acayear = json.getString("Acayear").toString();
                                    int Acayearid = Integer.parseInt(Acayear);
                                    Studentayear[j] = Acayearid;
                                    Log.v("Studentayear", "" + Studentayear[j]);
                                    Util.studentayear[j] = Studentayear[j];

                                    // store the fyear for messaging
                                    String Fyear = json.getString("FYear").toString();
                                    int Fyearid = Integer.parseInt(Fyear);
                                    Studentfyear[j] = Fyearid;
                                    Log.v("Studentfyear", "" + Studentfyear[j]);
                                    Util.studentfyear[j] = Studentfyear[j];

                                    items[j] = json.getString("StudentName").toString();
                                    Log.v("names[" + j + "]", items[j]);
                                    Util.names[j] = items[j];

                                    // Message count
                                    String message = json.getString("UnreadMessageCount").toString();
                                    Log.v("UnreadMessageCount", json.getString("UnreadMessageCount").toString());
                                    // The unread count is parsed to an int and stored back in Util
                                    // as text.
                                    int count1 = Integer.parseInt(message);
                                    numOfMessages[j] = count1;
                                    Util.UnreadMessageCount[j] = String.valueOf(numOfMessages[j]);
                                    //--------------user profile image, default image when missing------------//

                                    byte[] base64Image;
                                    // An image is decoded only when the Image field is non-empty
                                    // and not the text NULL in any letter case. Otherwise the
                                    // default drawable is used.
                                    if ((json.getString("Image").toString().length() != 0) && !(json.getString("Image").toString().equalsIgnoreCase("NULL"))) {
                                        base64Image = Base64.decode(json.getString("Image").toString(), Base64.DEFAULT);
                                        Log.v("byte Array", "" + base64Image.length);
                                        //get Bitmap Formate from the String Image
                                        Bitmap decodedByte = BitmapFactory.decodeByteArray(base64Image, 0, base64Image.length);
                                        // Bytes that do not decode to a bitmap also fall back to
                                        // the default drawable.
                                        if (decodedByte == null) {
                                            decodedByte = BitmapFactory.decodeResource(getResources(), R.drawable.bdefault_img);
                                        }
                                        Log.v("Bitmap height", String.valueOf(decodedByte.getHeight()));
                                        Log.v("bitmap width", String.valueOf(decodedByte.getWidth()));
                                        profileimg[j] = decodedByte;
                                        Bitmap bitmap = profileimg[j];
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        // The bitmap is re-encoded as PNG, and those bytes, not
                                        // the server's original Base64, are what the database
                                        // receives. PNG is lossless, so the quality value 100 has
                                        // no effect.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        base64Image = stream.toByteArray();
                                        drawables[j] = new BitmapDrawable(getResources(), bitmap);
                                        Util.uauserimages.add(bitmap);

                                    } else {
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bdefault_img);
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        base64Image = stream.toByteArray();
                                        drawables[j] = new BitmapDrawable(getResources(), bitmap);
                                        Util.uauserimages.add(bitmap);
                                    }

                                    //-------------------------------------------------------//
                                    lastMsgTime[j]=json.getString("LastMessageTime").toString();
                                    // An empty LastMessageTime gives "No Messages"; any other
                                    // value becomes a relative label through findDifferenceInTime.
                                    if(lastMsgTime[j].length()==0){
                                        updatedLastMessageTime[j]="No Messages";
                                    }else {
                                        updatedLastMessageTime[j] = findDifferenceInTime(lastMsgTime[j]);
                                    }
                                   String UserType = json.getString("User_Type").toString().trim();
                                    Util.UserType[j] = UserType.trim();
                                    String utype = json.getString("UserTypeDetails").toString().trim();
                                    Util.UserTypeName[j] = utype.trim();
                                    Log.v("UserType[i]", String.valueOf(Util.UserTypeName[j]));

                                    String Path = json.getString("Path").toString().trim();
                                    String LastMessageTime = json.getString("LastMessageTime").toString();
                                    boolean status;
                                    // hasObject, keyed by the server StudentId as text, decides
                                    // between addGetChildrenList and updateChildrenList. Both
                                    // receive the same set of fields.
                                    status = db.hasObject(String.valueOf(StudentsId[j]));
                                    Log.v("boolean", String.valueOf(status));
                                    if (status == false) {
                                        db.addGetChildrenList(new GetChildrenList(String.valueOf(StudentsId[j]), items[j], UserType, Path,
                                                String.valueOf(numOfMessages[j]), LastMessageTime,String.valueOf(StudentLocid[j]),
                                                String.valueOf(StudentRefId[j]),String.valueOf(Studentayear[j]),
                                                String.valueOf(Studentfyear[j]),base64Image,utype));
                                    } else {
                                        db.updateChildrenList(new GetChildrenList(String.valueOf(StudentsId[j]), items[j], UserType, Path,
                                                String.valueOf(numOfMessages[j]), LastMessageTime,String.valueOf(StudentLocid[j]),
                                                String.valueOf(StudentRefId[j]),String.valueOf(Studentayear[j]),
                                                String.valueOf(Studentfyear[j]),base64Image,utype));
                                    }

                                }
                                Log.v("i", "" + i);
                                // The per-child arrays are also kept in the activity's fields.
                                StudentId1 = StudentsId;
                                Locid = StudentLocid;
                                Refid = StudentRefId;
                                Acyear = Studentayear;
                                Fyear = Studentfyear;
                                profileImage = profileimg;
                                LastMessageTime = lastMsgTime;

                                for (int v = 0; v < i; v++) {
                                    Log.v("numOfMessages[" + v + "]", "" + numOfMessages[v]);
                                }

                                Util.drawables = drawables;
                                // Index 0 is read without a check, so the list must contain at
                                // least one child. The first child becomes the current selection
                                // across Util.
                                Util.login = Util.loginid[0];
                                Util.ispasswordchange = Util.IsPasswordChangedid[0];
                                Util.StudentName = Util.names[0];
                                Util.name = Util.names[0];
                                Util.usernamestring = Util.usernameid[0];
                                Util.unreadmessagecount = Util.UnreadMessageCount[0];

                                Log.v("student name is", Util.StudentName);
                                Util.StudentId = StudentId1[0];
                                Util.Location_id=Locid[0];
                                Util.Ref_id=Refid[0];
                                Util.Ayear=Acyear[0];
                                Util.Fyear=Fyear[0];
                                // Splits on runs of whitespace, so a two-word name gives a
                                // two-element array whose first element is the first name.
                                if(Util.StudentName!=null) {
                                    Util.UserFirstName = Util.StudentName.split("\\s+");
                                    Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                                } else {
                                    Util.UserFirstName[0]=Util.StudentName;
                                    Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                                }

                                // The type and the selected id both come from the first child;
                                // selectedstudentid is that child's ref id as text.
                                Util.type = Util.UserType[0].trim();
                                Log.v("Util.type", String.valueOf(Util.type));

                                Util.UserTypeForID = Util.type;
                                Util.selectedstudentid = String.valueOf(Util.Ref_id);
                                Log.v("Util.selectedstudentid", String.valueOf(Util.selectedstudentid));
                                Intent intent = new Intent(Register.this, Dashboard.class);
                                startActivity(intent);
                                // Finishing removes registration from the back stack, so pressing
                                // back on Dashboard does not return here.
                                finish();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The spinner goes before the error dialog is shown.
                        hideProgressDialog();
                        final AlertDialog alt_Dialog = new AlertDialog.Builder(Register.this).create();
                        // Setting Dialog Title
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        // Setting Dialog Message
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent launchIntent = new Intent(Register.this, Register.class);
                                startActivity(launchIntent);
                                finish();
                            }
                        });
                        if (!isFinishing()) {
                            alt_Dialog.show();
                        }
                    }
                }

        ) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                Map<String, String> stringMap = new HashMap<String, String>();
                // Only the pass key and IMEI identify whose children to return.
                stringMap.put("PassKey", Util.PassKey);
                stringMap.put("MobileIMEI", Util.MobileIMEI);
                Log.v("requestpar", String.valueOf(stringMap));
                return new JSONObject(stringMap).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_json_obj);
    }

    /**
     * Turns a server timestamp in MM/dd/yyyy HH:mm form into a short relative label. It compares
     * calendar fields with the current time one unit at a time: year, then day of year, then hour,
     * then minute. For example, now 11:40 and a message at 09:05 the same day gives 0 days and 2
     * hours, so "2 hours ago". A parse failure returns " just now", with a leading space.
     */
    public String findDifferenceInTime(String timestampbackend){
        SimpleDateFormat formatDateTime = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        Date d;
        try {
            d=formatDateTime.parse(timestampbackend);
            Calendar calPrevious = Calendar.getInstance();
            calPrevious.setTime(d);
            Log.v("datetime", d+"");
            Calendar calCurrent = Calendar.getInstance();
            calCurrent.setTimeInMillis(System.currentTimeMillis());
            int curYear = calCurrent.get(Calendar.YEAR);
            int dateYear = calPrevious.get(Calendar.YEAR);
            int yearsBetween = curYear - dateYear;
            Log.v("yearsBetween", ""+yearsBetween);
            // Any change of calendar year, even between two adjacent days, uses the absolute form
            // from timeStampForOlderMessages.
            if (yearsBetween > 0) {
                String suffix = timeStampForOlderMessages(timestampbackend);
                return suffix;

            }else {
                int curDay = calCurrent.get(Calendar.DAY_OF_YEAR);
                Log.v("curDay", ""+curDay);
                int day = calPrevious.get(Calendar.DAY_OF_YEAR);
                Log.v("day", ""+day);
                // Compares day-of-year numbers, not elapsed time. A message at 23:59 and a current
                // time of 00:01 on the next day count as 1 day.
                int daysBetween = curDay - day;
                Log.v("daysbetween", ""+daysBetween);

                // Exactly one day uses the singular "day ago".
                if (daysBetween == 1) {
                    String suffix = daysBetween + " day ago";
                    return suffix;
                }
                else if(daysBetween > 0 && daysBetween < 30) {
                    String suffix = daysBetween + " days ago";
                    return suffix;
                }else if(daysBetween >= 30){
                    String suffix = timeStampForOlderMessages(timestampbackend);
                    return suffix;
                }
                else {

                    // A day difference of 0, or a negative one for a future stamp, falls through
                    // to the hour comparison.
                    int currentHour = calCurrent.get(Calendar.HOUR_OF_DAY);
                    Log.v("currentHour", ""+currentHour);
                    // The message hour comes from new Date(String) formatted with HH, not from
                    // calPrevious.
                    Date date1 = new Date(timestampbackend);
                    SimpleDateFormat formatCalTime = new SimpleDateFormat("HH");
                    int calHour = Integer.parseInt(formatCalTime.format(date1));
                    Log.v("calHour", ""+calHour);
                    int diffHours = currentHour - calHour;
                    Log.v("diffHour", "" + diffHours);
                    // Compares hour numbers only. Now 11:00 and a message at 10:59 differ by 1, so
                    // the result is "1 hour ago" although only a minute passed.
                    if (diffHours == 1) {
                        String suffix = diffHours + " hour ago";
                        return suffix;
                    }
                    else if(diffHours > 0 && diffHours != 1) {
                        String suffix = diffHours + " hours ago";
                        return suffix;
                    }
                    else {
                        // Same hour, or a later message hour: compare minutes. A difference of 0
                        // or less becomes " just now".
                        int currentMin = calCurrent.get(Calendar.MINUTE);
                        int calMin = calPrevious.get(Calendar.MINUTE);
                        int diffMin = currentMin - calMin;
                        Log.v("diffMin", ""+diffMin);
                        if (diffMin == 1) {
                            String suffix = diffMin + " minute ago";
                            return suffix;
                        }
                        else if(diffMin > 0 && diffMin != 1) {
                            String suffix = diffMin + " minutes ago";
                            return suffix;
                        } else {
                            return " just now";
                        }
                    }
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return " just now";
    }
    /**
     * Formats the stamp as "at dd/MM/yyyy hh:mm a", so the 14th of month 3 at 21:05 prints day
     * first as 14/03, followed by 09:05 PM. The date part comes from the MM/dd/yyyy HH:mm parse
     * and the time part from new Date(String). On a parse failure both parts stay empty, and the
     * result is "at" followed by two spaces.
     */
    public String timeStampForOlderMessages(String date) {
        System.out.println("inside timestamp for older messages");
        SimpleDateFormat formatDateTime = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm a");
        Date date1 = new Date(date);
        String strDate = "";
        String strTime = "";
        Date d1;
        try {
            d1 = formatDateTime.parse(date);
            strDate = formatDate.format(d1);
            strTime = formatTime.format(date1);
            Log.v("timestampoldermsg", "at " +strDate + " " +strTime);
            String timestamp2 =  "at " +strDate + " " +strTime ;
            return timestamp2;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String timestamp3 =  "at " +strDate + " " +strTime ;
        return timestamp3;
    }
    /**
     * Asks CheckIMEIRegisteredOrNot about this device; only the IMEI, the ANDROID type and the
     * CheckIMEIAndUpdateDetails command carry values. It copies the stored pass key, verification
     * flag, code, student id and verification time into Util, sends the notification id when the
     * server asks for it, and restarts this activity so that onCreate chooses its path from the
     * fresh Util.OTP.
     */
    private void ifRegistered() {
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/MobileDetails/CheckIMEIRegisteredOrNot",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        String abcd = response.substring(1, response.length() - 1);
                        if (abcd.toString().equalsIgnoreCase("No children")) {
                            Toast.makeText(getApplicationContext(), "No children", Toast.LENGTH_LONG).show();
                        } else {
                            String abc = abcd.toString().replaceAll("\\\\", "");
                            Log.v("Response", abc);
                            JSONArray jArray = null;
                            try {
                                jArray = new JSONArray(abc.toString());
                                Log.v("Size of Json Array", "" + jArray.length());
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject json = jArray.getJSONObject(i);
                                    // Each element overwrites these fields, so the last element
                                    // wins. With an empty array, they keep the values from
                                    // loginProgressDialog.
                                    PassKey = json.getString("PassKey");
                                    isVerified = json.getBoolean("IsVerified");
                                    VerifiedOn = json.getString("VerifiedOn");
                                    OTP = json.getString("OTP");
                                    StudentId = json.getString("StudentId");
                                    IsUpdate = json.getString("IsUpdate");
                                    UpdateMessage = json.getString("UpdateMessage");
                                    IsNotificationIDUpdate = json.getString("IsNotificationIDUpdate");
                                }
                                Log.v("Passkey in splash", PassKey);
                                Log.v("status in splash", "" + isVerified);
                                Util.PassKey = PassKey;
                                Util.verified = isVerified;
                                Util.OTP = OTP;
                                Util.SId = StudentId;
                                Util.VerifiedOn = VerifiedOn;

                                // "Y" is matched ignoring case. sendRegisterId is queued before
                                // the restart and reads the Util values set just above.
                                if (IsNotificationIDUpdate.equalsIgnoreCase("Y")) {
                                    sendRegisterId();
                                }
                                // The restart runs onCreate again. A stored code other than "null"
                                // reopens the code dialog.
                                Intent launchIntent = new Intent(getApplicationContext(), Register.class);
                                startActivity(launchIntent);
                                finish();

                            } catch (JSONException e) {
                                // A parse error is only logged, so there is no restart and the
                                // current screen stays.
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        final AlertDialog alt_Dialog = new AlertDialog.Builder(Register.this).create();
                        // Setting Dialog Title
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        // Setting Dialog Message
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent launchIntent = new Intent(Register.this, Register.class);
                                startActivity(launchIntent);
                                finish();
                            }
                        });
                        if (!isFinishing()) {
                            alt_Dialog.show();
                        }
                    }
                }) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                Map<String, String> stringMap = new HashMap<String, String>();
                stringMap.put("MobileIMEI", Util.MobileIMEI);
                stringMap.put("ApplicationType", "ANDROID");
                // Version, network and address fields are sent as empty strings.
                stringMap.put("MobVersion", "");
                stringMap.put("MobOSVersion", "");
                stringMap.put("AppVersion", "");
                stringMap.put("NetworkType", "");
                stringMap.put("IP", "");
                stringMap.put("MobileSDKVerion", "");
                stringMap.put("Command", "CheckIMEIAndUpdateDetails");
                Log.v("requestpar", String.valueOf(stringMap));
                return new JSONObject(stringMap).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_json_obj);

    }
    /**
     * Sends the same request as ifRegistered but reads only IsNotificationIDUpdate and calls
     * sendRegisterId when it is "Y". It changes no Util field and does not restart, so it can run
     * while the code dialog stays open.
     */
    private void ifRegistered1() {
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/MobileDetails/CheckIMEIRegisteredOrNot",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        String abcd = response.substring(1, response.length() - 1);
                        if (abcd.toString().equalsIgnoreCase("No children")) {
                            Toast.makeText(getApplicationContext(), "No children", Toast.LENGTH_LONG).show();
                        } else {
                            String abc = abcd.toString().replaceAll("\\\\", "");
                            Log.v("Response", abc);
                            JSONArray jArray = null;
                            try {
                                jArray = new JSONArray(abc.toString());
                                Log.v("Size of Json Array", "" + jArray.length());
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject json = jArray.getJSONObject(i);
                                    // Only the last element's flag is kept. With an empty array,
                                    // the field keeps its earlier value.
                                    IsNotificationIDUpdate = json.getString("IsNotificationIDUpdate");
                                }
                                if (IsNotificationIDUpdate.equalsIgnoreCase("Y")) {
                                    sendRegisterId();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Even this background check shows the exit-or-retry dialog when the
                        // request fails.
                        final AlertDialog alt_Dialog = new AlertDialog.Builder(Register.this).create();
                        // Setting Dialog Title
                        alt_Dialog.setTitle(Util.ErrorTitleDialog);
                        alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                        // Setting Dialog Message
                        alt_Dialog.setMessage(Util.ErrorMessageDialog);
                        alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent launchIntent = new Intent(Register.this, Register.class);
                                startActivity(launchIntent);
                                finish();
                            }
                        });
                        if (!isFinishing()) {
                            alt_Dialog.show();
                        }
                    }
                }) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                Map<String, String> stringMap = new HashMap<String, String>();
                // The IMEI from Util is the only value that identifies the device in this body.
                stringMap.put("MobileIMEI", Util.MobileIMEI);
                stringMap.put("ApplicationType", "ANDROID");
                stringMap.put("MobVersion", "");
                stringMap.put("MobOSVersion", "");
                stringMap.put("AppVersion", "");
                stringMap.put("NetworkType", "");
                stringMap.put("IP", "");
                stringMap.put("MobileSDKVerion", "");
                stringMap.put("Command", "CheckIMEIAndUpdateDetails");
                Log.v("requestpar", String.valueOf(stringMap));
                return new JSONObject(stringMap).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_json_obj);

    }
}
