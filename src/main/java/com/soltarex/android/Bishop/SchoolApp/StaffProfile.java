/*
 * Shows a profile screen: it inflates its layout into the frame left by the parent activity, posts
 * one profile request, copies the returned fields into static Util fields and then adds the first
 * tab fragment. Four tab buttons and their matching rows swap a single fragment in the fr2_id1
 * container, and the flag field records which one is showing so a repeat tap changes nothing. What
 * labels and edit controls appear depends on Util.type: "T" and "N" get the staff layout, and
 * every other value gets the reduced user layout. A connectivity receiver, registered in onResume
 * and removed in onPause, moves to the offline splash when the network drops, and both back and
 * the home icon lead to Dashboard.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.google.android.material.appbar.AppBarLayout;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deprecation warnings are silenced because the screen uses ProgressDialog, NetworkInfo and the
 * String form of AlertDialog.setButton, all deprecated platform APIs.
 */
@SuppressWarnings("deprecation")
public class StaffProfile extends Navigation{
    ImageView fab ;
    ImageButton stud , father , callimage, guardian, cancle ;
    ImageView editpic ;
    AppBarLayout app ;
    ImageButton buttonFC , buttonPhn , buttonAdd , buttonEm , buttonGr ;
    /**
     * linearcancle is the panel that the edit icon opens; the cancel button closes it, and for
     * types "T" and "N" any scroll away from fully expanded also closes it.
     */
    LinearLayout studentlinear,linearcancle, fatherlinear , emergencylinear  , guardianlinear,motherlinear ;
    /**
     * Built once in onCreate for the no-connection case; onErrorResponse replaces it with a new
     * dialog that has Close and Retry buttons.
     */
    private AlertDialog alt_Dialog;
    /**
     * Each tab click shows exactly one selector (FC for the first tab, Add for the second, GR for
     * the third, ER for the fourth) and hides the rest; selectorEM is hidden by every tab click.
     */
    TextView selectorFC , selectorAdd , selectorEM , selectorGR , selectorER,ProfileUserName;
    private Context context;
    ImageView editprofilestud;
    ImageView userImg;
    String MobileIMEI,PassKey,JsonRes;
    TextView name,schoolcodetext,schoolcodevalue,classstext,classsvalue,divisiontext,divisionvalue,designationtext,designationvalue,LocationCode,Designation,uploadimgtxt;
    /**
     * A divider that is shown only for types "T" and "N", both at start and on every app bar
     * offset change.
     */
    LinearLayout whitelinelinear;


    /**
     * Non-cancelable spinner shown while the profile request is in flight and dismissed on
     * success, on error or in onDestroy.
     */
    private ProgressDialog pDialog;
    /**
     * Which tab fragment was last added to fr2_id1: 0 before any, 1 for the stud tab, 2 for
     * father, 4 for callimage, 5 for guardian. Every add checks it first, so tapping the showing
     * tab begins a transaction that is never committed and the container is left as it is.
     */
    private  int flag = 0;
    /**
     * Counts onResume calls; it survives recreation through the saved state bundle under the key
     * "counter".
     */
    private int counter = 0;
    final StaffDetails SD = new StaffDetails() ;
    final StaffContact SC = new StaffContact() ;
    final StaffOfficial SO = new StaffOfficial() ;
    final StaffHealth SH = new StaffHealth() ;
    private CheckInternet checkInternet;
    private boolean connectivityState;
    private ConnectivityManager connectivityManager;
    private String TAG = StudentProfile.class.getSimpleName();
    /**
     * Tag passed with the request to AppController's queue.
     */
    private String tag_json_obj = "profile_string";
    /**
     * Added on first load and by the stud tab. Each fragment field is one instance reused for
     * every add and remove, so a remove takes out the same object an earlier add put in.
     */
    final StaffDetails FUD = new StaffDetails() ;
    final StaffContact FF = new StaffContact() ;
    final StaffOfficial FE = new StaffOfficial() ;
    final StaffHealth FG = new StaffHealth() ;
    /**
     * Backdrop image filled in onCreate from Util.arrayimagenew.
     */
    ImageView imageView ;
    /**
     * Paired with the registerReceiver call in onResume: each resume registers once and each pause
     * removes it once. Unregistering a receiver that is not registered throws
     * IllegalArgumentException, so the two must stay matched.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Any connectivity change that does not report CONNECTED, while no active network is connected,
     * sends the user to the offline splash and closes this screen. A broadcast without extras is ignored.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getExtras()!=null) {
                NetworkInfo ni= (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if(ni!=null && ni.getState()==NetworkInfo.State.CONNECTED) {
                } else if (!isOnline()) {
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    // Starting the splash and then finishing takes this screen off the back stack.
                    Intent i = new Intent(StaffProfile.this, SplashScreenActivity_Offline.class);
                    startActivity(i);
                    finish();

                }
            }
        }
    };
    /**
     * Order matters here: the profile layout must be added to the frame before any profile view is
     * looked up, and the request is sent only after the dialogs it uses have been built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // content_frame must already exist after super.onCreate; if the parent's layout had no
        // such frame, frameLayout would be null and addView below would throw.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and attachToRoot false, so it joins the window only through the
        // addView call; every later findViewById for profile views depends on that call having
        // run.
        View v = li.inflate(R.layout.staff_info_forprofile_pic_newnew, null, false);
        // setStatusBarColor exists only from API 21 (LOLLIPOP), hence the version check; older
        // devices keep the default window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        frameLayout.addView(v);
        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        connectivityState = checkInternet.isConnected(connectivityManager);

        //getting toolbar from its id
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The title uses the first element of Util.UserFirstName, so a first name X gives "X's
        // Profile"; when that element is null the title keeps the layout's text.
        if(Util.UserFirstName[0] != null )
            mTitle.setText(Util.UserFirstName[0] + "'s Profile");
        mTitle.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));
        ImageView homeimg = (ImageView) toolbar.findViewById(R.id.homeimg);
        homeimg.setVisibility(View.VISIBLE);
        // The home icon does the same as the back key: it sets Util.vcard, opens Dashboard and
        // finishes this screen.
        homeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.vcard = true;
                Intent activityChangeIntent = new Intent(StaffProfile.this, Dashboard.class);
                startActivity(activityChangeIntent);
                finish();

            }
        });





        schoolcodetext=(TextView)findViewById(R.id.stuidtitle);
        schoolcodevalue=(TextView)findViewById(R.id.website);
        classstext=(TextView)findViewById(R.id.classtitle);
        classsvalue=(TextView)findViewById(R.id.classname);
        divisiontext=(TextView)findViewById(R.id.divisiontitle);
        divisionvalue=(TextView)findViewById(R.id.divisionname);
        designationtext=(TextView)findViewById(R.id.designationtitle);
        designationvalue=(TextView)findViewById(R.id.designation);
        name=(TextView)findViewById(R.id.name);
        whitelinelinear=(LinearLayout)findViewById(R.id.whitelinelinear);
        Typeface font = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        schoolcodetext.setTypeface(font);
        schoolcodevalue.setTypeface(font);
        classstext.setTypeface(font);
        classsvalue.setTypeface(font);
        divisiontext.setTypeface(font);
        divisionvalue.setTypeface(font);
        designationtext.setTypeface(font);
        designationvalue.setTypeface(font);
        Typeface customFont = Typeface.createFromAsset(getAssets(),"Signika-Regular.ttf");
        name.setTypeface(customFont);
        // The name comes from Util.name as it stands before the request; the response handler does
        // not update it.
        name.setText(Util.name);
        // Both dialogs must exist before getStudentProfile runs below, because it shows pDialog
        // straight away and the error path may show an alert.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        // Its OK button finishes the screen and then ends the whole process with System.exit(0),
        // so the offline path at start leaves the app rather than returning to Dashboard.
        alt_Dialog = new AlertDialog.Builder(StaffProfile.this).create();
        alt_Dialog.setCanceledOnTouchOutside(false);
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                StaffProfile.this.finish();
                System.exit(0);
            }
        });
        // When offline no request is sent, no fragment is added and the error dialog is the only
        // way out.
        boolean bol=new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
        if (bol) {
            // The request is sent before the tab buttons are looked up below. This works because
            // Volley delivers the response on the main thread, which cannot happen until onCreate
            // has returned, so stud, father, callimage and guardian are assigned by the time the
            // handler uses them.
            getStudentProfile();
        } else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }
        // Shows the first bitmap of Util.arrayimagenew only when the list exists and has at least
        // one entry; otherwise the layout's own image stays.
        imageView = (ImageView)findViewById(R.id.backdrop);
        if(Util.arrayimagenew != null){
            if(Util.arrayimagenew.size()>0){
                imageView.setImageBitmap(Util.arrayimagenew.get(0));
            }
        }
        editpic =(ImageView)findViewById(R.id.editpic);
        stud=(ImageButton)findViewById(R.id.stud);
        father = (ImageButton)findViewById(R.id.father);
        callimage = (ImageButton)findViewById(R.id.call);
        guardian = (ImageButton)findViewById(R.id.guardian);
        cancle = (ImageButton)findViewById(R.id.cancle);

        linearcancle = (LinearLayout)findViewById(R.id.linearcancle);

        editprofilestud = (ImageView)findViewById(R.id.editprofilestud);
        selectorFC = (TextView)findViewById(R.id.selectorFC);
        selectorAdd =(TextView)findViewById(R.id.selectorAdd);
        selectorEM = (TextView)findViewById(R.id.selectorEM);
        selectorGR = (TextView)findViewById(R.id.selectorGR);
        selectorER = (TextView)findViewById(R.id.selectorER);
        fab = (ImageView) findViewById(R.id.editprofile);
        buttonFC = (ImageButton)findViewById(R.id.family_contact);
        buttonPhn = (ImageButton)findViewById(R.id.phone);
        buttonAdd = (ImageButton)findViewById(R.id.homeaddress);
        buttonEm = (ImageButton)findViewById(R.id.emergency);
        buttonGr = (ImageButton)findViewById(R.id.emergency1);
        studentlinear = (LinearLayout)findViewById(R.id.studentlinear);
        fatherlinear = (LinearLayout)findViewById(R.id.fatherlinear);
        emergencylinear = (LinearLayout)findViewById(R.id.emergencylinear);
        guardianlinear = (LinearLayout)findViewById(R.id.guardianlinear);
        app =(AppBarLayout)findViewById(R.id.appbar);
        // Runs on every scroll of the app bar and reapplies visibility by Util.type, so these
        // rules win over anything set once at start.
        app.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                // Util.type is matched case-insensitively, so "t" counts as "T"; a null Util.type
                // would throw here and in the block after the listeners.
                if(Util.type.equalsIgnoreCase("T")) {
                    // With a total scroll range of 400: offset -400 is fully collapsed and hides
                    // the panel and the edit icon; offset 0 shows the icon but leaves the panel as
                    // it was; offset -200 hides both. So an open edit panel closes as soon as the
                    // user scrolls at all.
                    if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                        linearcancle.setVisibility(View.GONE);
                        editprofilestud.setVisibility(View.GONE);
                    } else if (verticalOffset == 0) {
                        editprofilestud.setVisibility(View.VISIBLE);
                    } else {
                        linearcancle.setVisibility(View.GONE);
                        editprofilestud.setVisibility(View.GONE);
                    }
                    // Forced visible on every offset change for "T", and likewise for "N" below.
                    whitelinelinear.setVisibility(View.VISIBLE);
                    designationtext.setVisibility(View.VISIBLE);
                } else {
                    if (Util.type.equalsIgnoreCase("N")) {
                        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                            linearcancle.setVisibility(View.GONE);
                            editprofilestud.setVisibility(View.GONE);
                        } else if (verticalOffset == 0) {
                            editprofilestud.setVisibility(View.VISIBLE);
                        } else {
                            linearcancle.setVisibility(View.GONE);
                            editprofilestud.setVisibility(View.GONE);
                        }
                        whitelinelinear.setVisibility(View.VISIBLE);
                        designationtext.setVisibility(View.VISIBLE);
                    } else {
                        // "AL", "G", "D", "C", "O" and any other value all hide the same three
                        // views, so for those types the edit icon never appears during scrolling
                        // and the panel is not touched.
                        if (Util.type.equalsIgnoreCase("AL")) {
                            editprofilestud.setVisibility(View.GONE);
                            whitelinelinear.setVisibility(View.GONE);
                            designationtext.setVisibility(View.GONE);
                        } else {
                            if (Util.type.equalsIgnoreCase("G")) {
                                editprofilestud.setVisibility(View.GONE);
                                whitelinelinear.setVisibility(View.GONE);
                                designationtext.setVisibility(View.GONE);
                            } else {
                                if (Util.type.equalsIgnoreCase("D")) {
                                    editprofilestud.setVisibility(View.GONE);
                                    whitelinelinear.setVisibility(View.GONE);
                                    designationtext.setVisibility(View.GONE);
                                } else {
                                    if (Util.type.equalsIgnoreCase("C")) {
                                        editprofilestud.setVisibility(View.GONE);
                                        whitelinelinear.setVisibility(View.GONE);
                                        designationtext.setVisibility(View.GONE);
                                    } else {
                                        if (Util.type.equalsIgnoreCase("O")) {
                                            editprofilestud.setVisibility(View.GONE);
                                            whitelinelinear.setVisibility(View.GONE);
                                            designationtext.setVisibility(View.GONE);
                                        }else {
                                            editprofilestud.setVisibility(View.GONE);
                                            whitelinelinear.setVisibility(View.GONE);
                                            designationtext.setVisibility(View.GONE);
                                        }

                                    }

                                }
                            }
                        }
                    }
                }
            }
        });
        // Only opens the panel; closing is done by the cancel button or, for types "T" and "N", by
        // scrolling.
        editprofilestud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearcancle.setVisibility(View.VISIBLE);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                linearcancle.setVisibility(View.GONE);


            }
        });
        // Sets the starting state before any scroll event: "T" and "N" get the edit icon, the
        // divider, the designation title and the label "Staff Code: ", while every other type gets
        // "User Code: " with those views hidden.
        if(Util.type.equalsIgnoreCase("T")){
            editprofilestud.setVisibility(View.VISIBLE);
            schoolcodetext.setText("Staff Code: ");
            whitelinelinear.setVisibility(View.VISIBLE);
            designationtext.setVisibility(View.VISIBLE);
        }else{
            if(Util.type.equalsIgnoreCase("N")){
                editprofilestud.setVisibility(View.VISIBLE);
                schoolcodetext.setText("Staff Code: ");
                whitelinelinear.setVisibility(View.VISIBLE);
                designationtext.setVisibility(View.VISIBLE);
            }else{
                if(Util.type.equalsIgnoreCase("AL")){
                    editprofilestud.setVisibility(View.GONE);
                    schoolcodetext.setText("User Code: ");
                    whitelinelinear.setVisibility(View.GONE);
                    designationtext.setVisibility(View.GONE);
                }else{
                    if(Util.type.equalsIgnoreCase("G")){
                        editprofilestud.setVisibility(View.GONE);
                        schoolcodetext.setText("User Code: ");
                        whitelinelinear.setVisibility(View.GONE);
                        designationtext.setVisibility(View.GONE);
                    }else{
                        if(Util.type.equalsIgnoreCase("D")){
                            editprofilestud.setVisibility(View.GONE);
                            schoolcodetext.setText("User Code: ");
                            whitelinelinear.setVisibility(View.GONE);
                            designationtext.setVisibility(View.GONE);
                        }else{
                            if(Util.type.equalsIgnoreCase("C")){
                                editprofilestud.setVisibility(View.GONE);
                                schoolcodetext.setText("User Code: ");
                                whitelinelinear.setVisibility(View.GONE);
                                designationtext.setVisibility(View.GONE);
                            }else{
                                if(Util.type.equalsIgnoreCase("O")){
                                    editprofilestud.setVisibility(View.GONE);
                                    schoolcodetext.setText("User Code: ");
                                    whitelinelinear.setVisibility(View.GONE);
                                    designationtext.setVisibility(View.GONE);
                                }else{
                                    editprofilestud.setVisibility(View.GONE);
                                    schoolcodetext.setText("User Code: ");
                                    whitelinelinear.setVisibility(View.GONE);
                                    designationtext.setVisibility(View.GONE);
                                }

                            }

                        }
                    }
                }
            }
        }


        // Each tab has two click targets, its icon button and its row; both run the same fragment
        // switch. Example: with flag 2 (father showing), a tap here adds the fragment for flag 1,
        // removes the other three fragment fields and sets flag to 1; a second tap finds flag 1,
        // so only the selectors and icons are reset.
        stud.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                selectorFC.setVisibility(View.VISIBLE);
                selectorAdd.setVisibility(View.GONE);
                selectorEM.setVisibility(View.GONE);
                selectorGR.setVisibility(View.GONE);
                selectorER.setVisibility(View.GONE);
                FragmentTransaction fr ; // Create new transaction
                fr = getFragmentManager().beginTransaction();
                // The add and remove are queued in one transaction and applied by a single commit,
                // so the container changes in one step.
                if( flag != 1){
                    fr.add(R.id.fr2_id1, FUD);
                    fr.remove(FF);
                    fr.remove(FE);
                    fr.remove(FG);
                    fr.commit();
                    flag = 1 ;}
                // The chosen tab gets its highlighted drawable and the other three get their grey
                // variants; the four tab button handlers each set all four backgrounds this way.
                stud.setBackgroundResource(R.drawable.studenticon);
                father.setBackgroundResource(R.drawable.callgicon);
                callimage.setBackgroundResource(R.drawable.officialgicon);
                guardian.setBackgroundResource(R.drawable.healthgicon);
            }
        });
        // Same fragment switch and selector change as the stud button, but it leaves the four icon
        // backgrounds as they were.
        studentlinear.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                selectorFC.setVisibility(View.VISIBLE);
                selectorAdd.setVisibility(View.GONE);
                selectorEM.setVisibility(View.GONE);
                selectorGR.setVisibility(View.GONE);
                selectorER.setVisibility(View.GONE);
                FragmentTransaction fr1 ; // Create new transaction
                fr1 = getFragmentManager().beginTransaction();
                if( flag != 1){
                    fr1.add(R.id.fr2_id1, FUD);
                    fr1.remove(FF);
                    fr1.remove(FE);
                    fr1.remove(FG);
                    fr1.commit();
                    flag = 1 ;}
            }
        });
        // Second tab: shows selectorAdd and switches the container to the fragment for flag 2,
        // removing the other three.
        father.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {


                selectorFC.setVisibility(View.GONE);
                selectorAdd.setVisibility(View.VISIBLE);
                selectorEM.setVisibility(View.GONE);
                selectorGR.setVisibility(View.GONE);
                selectorER.setVisibility(View.GONE);
                FragmentTransaction fr ; // Create new transaction
                fr = getFragmentManager().beginTransaction();
                if(flag != 2){
                    fr.add(R.id.fr2_id1, FF);
                    fr.remove(FUD);
                    fr.remove(FE);
                    fr.remove(FG);
                    fr.commit();
                    flag = 2 ;}
                stud.setBackgroundResource(R.drawable.studentgicon);
                father.setBackgroundResource(R.drawable.callicon);
                callimage.setBackgroundResource(R.drawable.officialgicon);
                guardian.setBackgroundResource(R.drawable.healthgicon);
            }
        });
        // Row for the second tab; same switch as the father button, without changing icon
        // backgrounds.
        fatherlinear.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {


                selectorFC.setVisibility(View.GONE);
                selectorAdd.setVisibility(View.VISIBLE);
                selectorEM.setVisibility(View.GONE);
                selectorGR.setVisibility(View.GONE);
                selectorER.setVisibility(View.GONE);
                FragmentTransaction fr ; // Create new transaction
                fr = getFragmentManager().beginTransaction();
                if(flag != 2){
                    fr.add(R.id.fr2_id1, FF);
                    fr.remove(FUD);
                    fr.remove(FE);
                    fr.remove(FG);
                    fr.commit();
                    flag = 2 ;}
            }
        });
        // Third tab: shows selectorGR and switches to the fragment for flag 4; no handler here
        // sets flag to 3.
        callimage.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                selectorFC.setVisibility(View.GONE);
                selectorAdd.setVisibility(View.GONE);
                selectorEM.setVisibility(View.GONE);
                selectorGR.setVisibility(View.VISIBLE);
                selectorER.setVisibility(View.GONE);
                FragmentTransaction fr ; // Create new transaction
                fr = getFragmentManager().beginTransaction();
                if(flag != 4){
                    fr.add(R.id.fr2_id1, FE);
                    fr.remove(FUD);
                    fr.remove(FF);
                    fr.remove(FG);
                    fr.commit();
                    flag = 4 ;}
                stud.setBackgroundResource(R.drawable.studentgicon);
                father.setBackgroundResource(R.drawable.callgicon);
                callimage.setBackgroundResource(R.drawable.officialwicon);
                guardian.setBackgroundResource(R.drawable.healthgicon);
            }
        });
        // Row for the third tab; same switch as the callimage button, without changing icon
        // backgrounds.
        emergencylinear.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                selectorFC.setVisibility(View.GONE);
                selectorAdd.setVisibility(View.GONE);
                selectorEM.setVisibility(View.GONE);
                selectorGR.setVisibility(View.VISIBLE);
                selectorER.setVisibility(View.GONE);
                FragmentTransaction fr ; // Create new transaction
                fr = getFragmentManager().beginTransaction();
                    if(flag != 4){
                        fr.add(R.id.fr2_id1, FE);
                        fr.remove(FUD);
                        fr.remove(FF);
                        fr.remove(FG);
                        fr.commit();
                        flag = 4 ;}
            }
        });
        // Fourth tab: shows selectorER and switches to the fragment for flag 5, removing the other
        // three.
        guardian.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                selectorFC.setVisibility(View.GONE);
                selectorAdd.setVisibility(View.GONE);
                selectorEM.setVisibility(View.GONE);
                selectorGR.setVisibility(View.GONE);
                selectorER.setVisibility(View.VISIBLE);
                FragmentTransaction fr ; // Create new transaction
                fr = getFragmentManager().beginTransaction();
                if(flag != 5){
                    fr.add(R.id.fr2_id1, FG);
                    fr.remove(FUD);
                    fr.remove(FF);
                    fr.remove(FE);
                    fr.commit();
                    flag = 5 ;}
                stud.setBackgroundResource(R.drawable.studentgicon);
                father.setBackgroundResource(R.drawable.callgicon);
                callimage.setBackgroundResource(R.drawable.officialgicon);
                guardian.setBackgroundResource(R.drawable.healthwicon);

            }
        });

        // Row for the fourth tab; same switch as the guardian button, without changing icon
        // backgrounds.
        guardianlinear.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                selectorFC.setVisibility(View.GONE);
                selectorAdd.setVisibility(View.GONE);
                selectorEM.setVisibility(View.GONE);
                selectorGR.setVisibility(View.GONE);
                selectorER.setVisibility(View.VISIBLE);
                FragmentTransaction fr ; // Create new transaction
                fr = getFragmentManager().beginTransaction();
                if(flag != 5){
                    fr.add(R.id.fr2_id1, FG);
                    fr.remove(FUD);
                    fr.remove(FF);
                    fr.remove(FE);
                    fr.commit();
                    flag = 5 ;}


            }
        });
    }

    /**
     * Returns true only when an active network exists and reports connected or connecting,
     * available and connected. With no active network getActiveNetworkInfo returns null and the
     * first test makes the result false before the later calls run.
     */
    @Override
    public boolean isOnline(){
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected());
    }

    /**
     * Recomputes connectivityState through CheckInternet and, when offline, shows the same error
     * dialog as onCreate, whose OK button ends the process.
     */
    private void checkInternetConnection() {
        connectivityState = checkInternet.isConnected(connectivityManager);
        if(connectivityState) {

        }
        else {
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }
    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so registering here delivers the current network
     * state to networkReceiver straight away; resuming while offline therefore switches to the
     * offline splash at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        counter++;
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * The explicit call runs only when SDK_INT is below 5. From version 5 on, Activity's own key
     * handling reaches onBackPressed, so the back key always ends in the override below.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Build.VERSION.SDK_INT < 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Back does not pop to the previous screen: it sets Util.vcard, starts Dashboard and finishes
     * this screen, the same as the home icon.
     */
    @Override
    public void onBackPressed() {
        Util.vcard = true;
        Intent activityChangeIntent = new Intent(this, Dashboard.class);
        startActivity(activityChangeIntent);
        this.finish();

    }

    /**
     * Saves counter so it survives recreation, for example after rotation.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Save the counter
        savedInstanceState.putInt("counter",counter);
    }

    /**
     * Runs after onStart and before onResume, so the restored value is then incremented: a counter
     * of 2 saved before rotation reads 3 once the new instance has resumed.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restore the counter
        counter = savedInstanceState.getInt("counter");

    }



    /**
     * The isShowing test keeps a second call from showing the dialog again while it is already up.
     */
    private void showProgressDialog() {
        if (pDialog != null &&!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Dismissing before super.onDestroy keeps the dialog's window from outliving the activity,
     * which Android reports as a leaked window.
     */
    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();

    }

    /**
     * Does nothing when the dialog is null or not showing, so the success, error and destroy paths
     * can all call it.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    /**
     * Posts to Const.APPLICATION_HOST_URL plus "/Staff/GetStaffProfile" with a JSON body holding
     * StudentId, then parses the reply by Util.type: "T" and "N" read the staff keys, "AL" reads
     * the alumni-style keys, and any other type reads five keys.
     */
    private void getStudentProfile() {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL+"/Staff/GetStaffProfile",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        hideProgressDialog();
                        // The reply is a JSON array wrapped as a quoted string; dropping the first
                        // and last character removes the quotes. Example: "[{\"LOGIN\":\"7\"}]"
                        // becomes [{\"LOGIN\":\"7\"}], and the replaceAll calls below then drop
                        // every backslash to give [{"LOGIN":"7"}]. A reply shorter than two
                        // characters makes substring throw, and that call is outside every catch
                        // here.
                        String JsonRes=response.substring(1, response.length()-1);
                        // For this message only a toast appears: no fragment is added and flag
                        // stays 0, so the tab area stays empty until a tab is tapped.
                        if(JsonRes.toString().equalsIgnoreCase("No children")){
                            Toast.makeText(getApplicationContext(), "No children", Toast.LENGTH_LONG).show();
                        } else{
                            if(Util.type.equalsIgnoreCase("T")){
                                // The regex "\\\\" matches one backslash, so every backslash in
                                // the text is removed, not only those escaping quotes.
                                String TempStr = JsonRes.toString().replaceAll("\\\\","");
                                Log.v("Response", TempStr);
                                try {
                                    final JSONArray jsonarray = new JSONArray(TempStr.toString());
                                    Log.v("Size of Json Array",""+jsonarray.length());
                                    // Each element overwrites the same static Util fields, so with
                                    // several elements the last one's values remain. With an empty
                                    // array no Util field changes, but the labels and the first
                                    // fragment are still set below. getString throws JSONException
                                    // on a missing key; the fields assigned before that key keep
                                    // their new values.
                                    for (int index = 0; index < jsonarray.length(); index++) {
                                        final JSONObject jsonobject = jsonarray.getJSONObject(index);
                                        Util.staff_code = jsonobject.getString("staff_code");
                                        Util.staff_name = jsonobject.getString("staff_name");
                                        Util.Designation = jsonobject.getString("Designation");
                                        Util.Department = jsonobject.getString("Department");
                                        Util.Marital_status = jsonobject.getString("mstatus");
                                        Util.Qualification = jsonobject.getString("Qualification");
                                        Util.Staff_Location = jsonobject.getString("Location");
                                        Util.Gender = jsonobject.getString("Gender");
                                        Util.Height = jsonobject.getString("Height");
                                        Util.Weight = jsonobject.getString("Weight");
                                        Util.Vision = jsonobject.getString("Vision");
                                        Util.Health_Problm = jsonobject.getString("HealthProb");
                                        Util.Staff_DOB = jsonobject.getString("DOB");
                                        Util.staff_dateofJoin = jsonobject.getString("staff_dateofJoin");
                                        Util.staff_type = jsonobject.getString("staff_type");
                                        Util.staff_status = jsonobject.getString("status");
                                        Util.Residential = jsonobject.getString("residential");
                                        Util.BloodGroup = jsonobject.getString("BloodGroup");
                                        Util.staff_mobile = jsonobject.getString("staff_mobile");
                                        Util.staff_home_phone = jsonobject.getString("staff_home_phone");
                                        Util.zipcode = jsonobject.getString("staff_address_zipcode");
                                        Util.state = jsonobject.getString("staff_address_state");
                                        Util.city = jsonobject.getString("staff_address_city");
                                        Util.country = jsonobject.getString("staff_address_country");
                                        Util.address_line1 = jsonobject.getString("staff_address_line1");
                                        Util.address_line2 = jsonobject.getString("staff_address_line2");
                                        Util.StaffEmail = jsonobject.getString("StaffEmail");
                                        Util.schoolEmail = jsonobject.getString("schoolEmail");
                                        Util.PAN = jsonobject.getString("PAN");
                                        Util.PassportNo = jsonobject.getString("PassportNo");
                                        Util.Adharcard = jsonobject.getString("Aadhar");
                                        Util.PFAccNo = jsonobject.getString("PFAccNo");
                                        Util.Schcode = jsonobject.getString("Schcode");
                                        Util.PolicyNo = jsonobject.getString("PolicyNo");
                                        Util.PolicyName = jsonobject.getString("PolicyName");
                                        Util.Company = jsonobject.getString("Company");
                                        Util.ValidFrom = jsonobject.getString("ValidFrom");
                                        Util.ValidTo = jsonobject.getString("ValidTo");
                                        Util.UAN = jsonobject.getString("UAN");
                                    }
                                    designationvalue.setVisibility(View.VISIBLE);
                                    designationtext.setVisibility(View.VISIBLE);
                                    // The code label shows Util.Ref_id, not the staff_code just
                                    // parsed.
                                    schoolcodevalue.setText(String.valueOf(Util.Ref_id));
                                    designationvalue.setText(Util.Designation);


                                    // Setting flag to 1 here makes a later tap on the stud tab
                                    // skip adding the same fragment again. commitAllowingStateLoss
                                    // is used because the reply can arrive after
                                    // onSaveInstanceState, when a plain commit would throw
                                    // IllegalStateException.
                                    FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
                                    transaction1.add(R.id.fr2_id1, FUD);
                                    flag = 1;
                                    transaction1.commitAllowingStateLoss();

                                    stud.setBackgroundResource(R.drawable.studenticon);
                                    father.setBackgroundResource(R.drawable.callgicon);
                                    callimage.setBackgroundResource(R.drawable.officialgicon);
                                    guardian.setBackgroundResource(R.drawable.healthgicon);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "Unable to load profile.", Toast.LENGTH_LONG).show();
                                }

                            }else{
                                // Same keys, labels and first fragment as the "T" branch; the two
                                // differ only in the type they match.
                                if(Util.type.equalsIgnoreCase("N")) {
                                    String TempStr = JsonRes.toString().replaceAll("\\\\","");
                                    Log.v("Response", TempStr);
                                    try {
                                        final JSONArray jsonarray = new JSONArray(TempStr.toString());
                                        Log.v("Size of Json Array", "" + jsonarray.length());
                                        for (int index = 0; index < jsonarray.length(); index++) {
                                            final JSONObject jsonobject = jsonarray.getJSONObject(index);
                                            Util.staff_code = jsonobject.getString("staff_code");
                                            Util.staff_name = jsonobject.getString("staff_name");
                                            Util.Designation = jsonobject.getString("Designation");
                                            Util.Department = jsonobject.getString("Department");
                                            Util.Marital_status = jsonobject.getString("mstatus");
                                            Util.Qualification = jsonobject.getString("Qualification");
                                            Util.Staff_Location = jsonobject.getString("Location");
                                            Util.Gender = jsonobject.getString("Gender");
                                            Util.Height = jsonobject.getString("Height");
                                            Util.Weight = jsonobject.getString("Weight");
                                            Util.Vision = jsonobject.getString("Vision");
                                            Util.Health_Problm = jsonobject.getString("HealthProb");
                                            Util.Staff_DOB = jsonobject.getString("DOB");
                                            Util.staff_dateofJoin = jsonobject.getString("staff_dateofJoin");
                                            Util.staff_type = jsonobject.getString("staff_type");
                                            Util.staff_status = jsonobject.getString("status");
                                            Util.Residential = jsonobject.getString("residential");
                                            Util.BloodGroup = jsonobject.getString("BloodGroup");
                                            Util.staff_mobile = jsonobject.getString("staff_mobile");
                                            Util.staff_home_phone = jsonobject.getString("staff_home_phone");
                                            Util.zipcode = jsonobject.getString("staff_address_zipcode");
                                            Util.state = jsonobject.getString("staff_address_state");
                                            Util.city = jsonobject.getString("staff_address_city");
                                            Util.country = jsonobject.getString("staff_address_country");
                                            Util.address_line1 = jsonobject.getString("staff_address_line1");
                                            Util.address_line2 = jsonobject.getString("staff_address_line2");
                                            Util.StaffEmail = jsonobject.getString("StaffEmail");
                                            Util.schoolEmail = jsonobject.getString("schoolEmail");
                                            Util.PAN = jsonobject.getString("PAN");
                                            Util.PassportNo = jsonobject.getString("PassportNo");
                                            Util.Adharcard = jsonobject.getString("Aadhar");
                                            Util.PFAccNo = jsonobject.getString("PFAccNo");
                                            Util.Schcode = jsonobject.getString("Schcode");
                                            Util.PolicyNo = jsonobject.getString("PolicyNo");
                                            Util.PolicyName = jsonobject.getString("PolicyName");
                                            Util.Company = jsonobject.getString("Company");
                                            Util.ValidFrom = jsonobject.getString("ValidFrom");
                                            Util.ValidTo = jsonobject.getString("ValidTo");
                                            Util.UAN = jsonobject.getString("UAN");
                                        }
                                        designationvalue.setVisibility(View.VISIBLE);
                                        designationtext.setVisibility(View.VISIBLE);
                                        schoolcodevalue.setText(String.valueOf(Util.Ref_id));
                                        designationvalue.setText(Util.Designation);


                                        FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
                                        transaction1.add(R.id.fr2_id1, FUD);
                                        flag = 1;
                                        transaction1.commitAllowingStateLoss();

                                        stud.setBackgroundResource(R.drawable.studenticon);
                                        father.setBackgroundResource(R.drawable.callgicon);
                                        callimage.setBackgroundResource(R.drawable.officialgicon);
                                        guardian.setBackgroundResource(R.drawable.healthgicon);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "Unable to load profile.", Toast.LENGTH_LONG).show();
                                    }


                                }else{
                                    // Reads a different key set: LOGIN is stored in
                                    // Util.staff_code and Username in Util.staff_name, and the
                                    // designation title and value are hidden. Unlike the "T" and
                                    // "N" branches, it leaves the four icon backgrounds as they
                                    // are.
                                    if(Util.type.equalsIgnoreCase("AL")){
                                        try{

                                        String TempStr = JsonRes.toString().replaceAll("\\\\","");
                                        Log.v("Response", TempStr);
                                        final JSONArray jsonarray = new JSONArray(TempStr.toString());
                                        Log.v("Size of Json Array", "" + jsonarray.length());
                                        for (int index = 0; index < jsonarray.length(); index++) {
                                            final JSONObject jsonobject = jsonarray.getJSONObject(index);
                                            Util.staff_code = jsonobject.getString("LOGIN");
                                            Util.staff_name = jsonobject.getString("Username");
                                            Util.Photo = jsonobject.getString("Photo");
                                            Util.Loc = jsonobject.getString("Loc");
                                            Util.FromYear = jsonobject.getString("FromYear");
                                            Util.ToYear = jsonobject.getString("ToYear");
                                            Util.FromClass = jsonobject.getString("FromClass");
                                            Util.ToClass = jsonobject.getString("ToClass");
                                            Util.Nationality = jsonobject.getString("Nationality");
                                            Util.email = jsonobject.getString("email");
                                            Util.Phone = jsonobject.getString("Phone");
                                            Util.Address = jsonobject.getString("Address");
                                            Util.Occupation = jsonobject.getString("Occupation");
                                            Util.Company = jsonobject.getString("Company");
                                            Util.City = jsonobject.getString("City");
                                            Util.State = jsonobject.getString("State");
                                            Util.Country = jsonobject.getString("Country");
                                            Util.Experience = jsonobject.getString("Experience");
                                            Util.Feedback = jsonobject.getString("Feedback");

                                        }
                                        schoolcodevalue.setText(String.valueOf(Util.Ref_id));
                                        designationvalue.setVisibility(View.GONE);
                                        designationtext.setVisibility(View.GONE);


                                        FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
                                        transaction1.add(R.id.fr2_id1, FUD);
                                        flag = 1;
                                        // Any exception here shows a short load error message
                                        // and leaves the tab area empty.
                                        transaction1.commitAllowingStateLoss();}catch (Exception e){
                                            Toast.makeText(getApplicationContext(), "Unable to load profile.", Toast.LENGTH_LONG).show();

                                        }
                                    } else{
                                        // Every type not matched above reads only LOGIN, Username,
                                        // Loc, Phone and Address and hides the designation views;
                                        // any exception, not only a JSON one, ends in the same
                                        // toast.
                                        try {
                                            String TempStr = JsonRes.toString().replaceAll("\\\\","");
                                            Log.v("Response", TempStr);
                                            final JSONArray jsonarray = new JSONArray(TempStr.toString());
                                            Log.v("Size of Json Array", "" + jsonarray.length());
                                            for (int index = 0; index < jsonarray.length(); index++) {
                                                final JSONObject jsonobject = jsonarray.getJSONObject(index);
                                                Util.staff_code = jsonobject.getString("LOGIN");
                                                Util.staff_name = jsonobject.getString("Username");
                                                Util.Loc = jsonobject.getString("Loc");
                                                Util.Phone = jsonobject.getString("Phone");
                                                Util.Address = jsonobject.getString("Address");

                                            }
                                            schoolcodevalue.setText(String.valueOf(Util.Ref_id));
                                            designationvalue.setVisibility(View.GONE);
                                            designationtext.setVisibility(View.GONE);


                                            FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
                                            transaction1.add(R.id.fr2_id1, FUD);
                                            flag = 1;
                                            transaction1.commitAllowingStateLoss();
                                        } catch (Exception e) {
                                            Toast.makeText(getApplicationContext(), "Unable to load profile.", Toast.LENGTH_LONG).show();

                                        }
                                    }
                                }
                            }

                        }


                    }
                }, new Response.ErrorListener() {

            // Volley calls this for any failed request, such as a timeout, no connection or an
            // error status from the server. The alt_Dialog field is replaced, so the OK-and-exit
            // dialog from onCreate is no longer referenced.
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(StaffProfile.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Close ends the process without finishing the screen first.
                        System.exit(0);
                    }
                });

                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Retry starts a fresh instance of this screen and finishes the current
                        // one, so the new onCreate sends the request again.
                        Intent intent = new Intent(StaffProfile.this, StaffProfile.class);
                        startActivity(intent);
                        finish();
                    }
                });
                // A dialog shown for a finishing activity can throw
                // WindowManager.BadTokenException, so it is shown only while this screen is still
                // live.
                if(!StaffProfile.this.isFinishing()){
                    alt_Dialog.show();
                }

            }
        }) {

            // The body is a one-entry JSON object: a Util.StudentId of 42 is sent as
            // {"StudentId":"42"}, always as a string because of String.valueOf.
            @Override
            public byte[] getBody() throws AuthFailureError {
                HashMap<String,String> requestpar = new HashMap<String,String>();
                requestpar.put("StudentId",String.valueOf(Util.StudentId));
                Log.v("requestpar", String.valueOf(requestpar));
                return new JSONObject(requestpar).toString().getBytes();
            }

            // Declares the body as JSON so the server parses the bytes from getBody as a JSON
            // object rather than as form fields.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }





}
