/*
 * Runs the main screen for a school app: a navigation drawer whose header shows up to four
 * registered users and whose body is an expandable menu loaded from the server. onCreate builds
 * the error dialog, sizes the drawer, fills the header through loadNavHeader and then attaches the
 * drawer toggle. Most of the state lives in static fields on Util, which this activity and the
 * screens it opens all read and write. Tapping a smaller user image swaps that user's data into
 * slot 0 of every parallel Util array, which makes them the active user, and then opens VCard.
 * GetMobileMenu posts a request, parses the reply into flat Util lists, and prepareListData slices
 * those lists into per-group children. Picking a child then either starts an activity named by its
 * URL or opens the password or delete dialog, and each of those dialogs sends its own POST
 * request.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Navigation_offline extends FragmentActivity {

    private ImageView addUser;
    /**
     * Set by the Change Password dialog just before CheckPasswordThread is called. That request
     * reads OldPassword and NewPassword from these fields when it builds its body, so the fields
     * must be assigned before the call. NewPassword2 keeps the confirmation text but is never
     * sent.
     */
    String OldPassword, NewPassword, NewPassword2;

    private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    Toolbar toolbar;
    private CharSequence mTitle;

    private android.widget.TextView txtName, txtWebsite, secandtxt, taredtxt, fourtxt;
    private android.widget.ImageView imgNavHeaderBg, img0, img1, img2;
    private View navHeader;
    private ProgressDialog pDialog;
    private ImageView imgProfile;
    /**
     * Queue tag passed with every request that GetMobileMenu, DeleteStudentThread and
     * CheckPasswordThread add to the AppController queue.
     */
    private String tag_json_obj = "jobj_req";
    private String TAG = Navigation_offline.class.getSimpleName();
    private NavigationView navigationView;
    private AlertDialog alt_Dialog;
    /**
     * Adapter that GetMobileMenu attaches to the drawer list; its group count decides how many
     * groups get expanded after a load.
     */
    ExpandableAdapter mMenuAdapter;
    Dialog dialog;
    private ImageView olofimage;
    LinearLayout profile, one, two, three;
    /**
     * Holds the "ack" text of the last element parsed by either DeleteStudentThread or
     * CheckPasswordThread. Because it is a field, an empty reply array leaves it with whatever an
     * earlier response stored.
     */
    String status;
    private TextView classname, divisionname, designation, classnametitle, divisionnametitle, designationtitle, studidtitle;
    /**
     * Filled from a sub-menu's URL in the child click listener and used as the target class of the
     * Intent started there.
     */
    Class<?> classType;

    /* NavigationView */
    List<ExpandedMenuModel> listDataHeader;
    /**
     * Maps each group model to its child titles. The keys are the same ExpandedMenuModel objects
     * stored in listDataHeader, so getChild reaches a group's titles through that group's position
     * in listDataHeader.
     */
    HashMap<ExpandedMenuModel, List<String>> listDataChild;
    /**
     * Parallel to listDataHeader and holds the same model objects; iconDataChild below keeps each
     * group's icon names in the same order as its titles.
     */
    List<ExpandedMenuModel> iconDataHeader;
    HashMap<ExpandedMenuModel, List<String>> iconDataChild;

    /**
     * Order matters here. The progress dialog and init must come first because later code shows
     * them. The header views must be looked up before loadNavHeader writes to them. mDrawerLayout
     * and toolbar must be found before setUpNavigationView passes them to the toggle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer);

        // The progress dialog cannot be cancelled, so only hideProgressDialog removes it once a
        // request's listener runs.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        // Builds alt_Dialog; showAlertDialog and the menu handlers only change its message, so
        // this call must come before any of them.
        init();

        // setStatusBarColor exists only from API 21, so both the full-screen flag and the colour
        // are applied only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // Starts each list empty. GetMobileMenu clears these lists again before prepareListData
        // refills them, so a second menu load does not append to the first.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        iconDataHeader = new ArrayList<>();
        iconDataChild = new HashMap<>();
        /********* Thread policy */

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();

        // permitAll turns off StrictMode checks for this thread, so the network or disk work done
        // on the main thread is not flagged.
        StrictMode.setThreadPolicy(policy);

        navigationView = findViewById(R.id.nav_view);

        // drawer width: screen width minus 120 px
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        // The drawer width is always 120 px less than the screen width. For example, a 1080 px
        // wide screen gives a 960 px drawer.
        params.width = displayMetrics.widthPixels - 120;
        navigationView.setLayoutParams(params);

        // Navigation view header
        navHeader = navigationView.getHeaderView(0);
        // The add-user image is hidden right away, yet it still gets a click listener below; that
        // listener only works if something makes the image visible again.
        addUser = navHeader.findViewById(R.id.addUser);
        addUser.setVisibility(View.GONE);
        olofimage = navHeader.findViewById(R.id.addUserolof);
        // The olof image only gets a grey circle background here; no listener is attached in this
        // class.
        olofimage.setBackgroundResource(R.drawable.circlegray);

        txtName = navHeader.findViewById(R.id.name);
        txtWebsite = navHeader.findViewById(R.id.website);
        imgNavHeaderBg = navHeader.findViewById(R.id.img_header_bg);
        imgProfile = navHeader.findViewById(R.id.img_profile);
        img0 = navHeader.findViewById(R.id.secandimg);
        img1 = navHeader.findViewById(R.id.taredimg);
        img2 = navHeader.findViewById(R.id.fourimage);
        profile = navHeader.findViewById(R.id.customerlinear);
        one = navHeader.findViewById(R.id.one);
        two = navHeader.findViewById(R.id.two);
        three = navHeader.findViewById(R.id.three);
        secandtxt = navHeader.findViewById(R.id.secandtxt);
        taredtxt = navHeader.findViewById(R.id.taredtxt);
        fourtxt = navHeader.findViewById(R.id.fourtxt);
        classname = navHeader.findViewById(R.id.classname);
        divisionname = navHeader.findViewById(R.id.divisionname);
        designation = navHeader.findViewById(R.id.designation);
        classnametitle = navHeader.findViewById(R.id.classtitle);
        divisionnametitle = navHeader.findViewById(R.id.divisiontitle);
        designationtitle = navHeader.findViewById(R.id.designationtitle);
        studidtitle = navHeader.findViewById(R.id.stuidtitle);

        //set font
        Typeface typeFace = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "Questrial-Regular.ttf");
        // txtName reuses the one Typeface loaded just above, while each line below loads the same
        // asset file again.
        txtName.setTypeface(typeFace);
        classnametitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                "Questrial-Regular.ttf"));
        divisionnametitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                "Questrial-Regular.ttf"));
        designationtitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                "Questrial-Regular.ttf"));
        studidtitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                "Questrial-Regular.ttf"));
        classname.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                "Questrial-Regular.ttf"));
        divisionname.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                "Questrial-Regular.ttf"));
        designation.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                "Questrial-Regular.ttf"));
        txtWebsite.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                "Questrial-Regular.ttf"));
        // Opens the registration list unless the user limit is reached. Only a uauserimages size
        // of exactly four shows the warning instead.
        addUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Util.uauserimages.size() == 4) {
                    final Dialog dialog1 = new Dialog(Navigation_offline.this);
                    dialog1.setContentView(R.layout.warininglay);
                    // The warning dialog is stretched to full width, and its height wraps its
                    // content.
                    dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog1.show();
                    // Made non-cancelable after show, so the OK button is the only way to close
                    // the warning.
                    dialog1.setCancelable(false);
                    final TextView txtName = (TextView) dialog1.findViewById(R.id.txtOldPasswordtitle);
                    txtName.setText("User Limit !");
                    final Button Submit = (Button) dialog1.findViewById(R.id.btnOK);
                    Submit.setOnClickListener(new android.view.View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(View v1) {
                            dialog1.cancel();
                        }
                    });
                } else {
                    // The activity finishes after starting the list, so going back does not return
                    // to this header.
                    Intent i = new Intent(Navigation_offline.this, RegisteredStudentList.class);
                    startActivity(i);
                    finish();
                }
            }
        });
        // Must run after every header view above has been found, because it writes text, images
        // and visibility to them.
        loadNavHeader();
        mTitle = getTitle();

        // tool bar
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Sets the toolbar's menu icon; the toggle built in setUpNavigationView then ties that
        // toolbar to the drawer.
        toolbar.setNavigationIcon(R.drawable.menuiconcisk);

        setUpNavigationView();
    }

    /**
     * Ties mDrawerLayout and toolbar together through an androidx ActionBarDrawerToggle. Both
     * fields must already be set, which onCreate does before calling this method. The toggle's
     * overrides turn full-screen mode on while the drawer is open and off once it has closed.
     */
    private void setUpNavigationView() {
        final androidx.appcompat.app.ActionBarDrawerToggle actionBarDrawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            //Called when a drawer has settled in a completely closed state
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                Log.v("OOOOOOOOOOO", "CCCCCCCCCCC");
                // Leaving full screen on close undoes the flag set in onDrawerOpened, so the
                // status bar comes back once the drawer has settled shut.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            //Called when a drawer has settled in a completely open state.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Log.v("OOOOOOOOOOO", "PPPPPPPPPPPPP");
                // cisk_dashbord is reset to false whenever the drawer opens. The user-image
                // listeners set it back to true, and the menu child click sets it to false again.
                Util.cisk_dashbord = false;
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        };
        //Setting the actionbarToggle to drawer layout
        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
    }

    /**
     * Item listener that expands the drawer group at the tapped position. Every exception in
     * onItemClick is printed and swallowed, so a bad position does not end the activity.
     */
    class DrawerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                mDrawerList.expandGroup(position);
                if (!Util.type.equals("S")) {
                    Util.type.equals("T");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the default error dialog once. Its only button is OK, which dismisses it.
     */
    private void init() {
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        // Title and icon are set only once, here. Later callers change just the message, so every
        // use shows "Error Message" with the error icon.
        alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Puts the given message into the shared dialog from init and shows it. It relies on init
     * having run first.
     */
    private void showAlertDialog(String message) {
        alt_Dialog.setMessage(message);
        alt_Dialog.show();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is kept in mTitle and passed to the platform action bar from getActionBar, not
        // to the androidx toolbar field.
        mTitle = title;
        getActionBar().setTitle(mTitle);
    }


    /**
     * Loads the navigation header: profile images, names and codes
     * of the registered users, and sets the switch-user listeners.
     */

    public void loadNavHeader() {
        // Takes one of two paths. When Util.bitmap is already set, an active user exists: the
        // header is rebuilt from arrayimagenew and the shared arrays. When it is null, this is the
        // first fill: user 0 becomes active, and the three image lists are filled from
        // uauserimages. If uauserimages does not hold one to four users, neither path changes the
        // name text or the side images.
        if (Util.bitmap != null) {

            // Slot 0 of studentid always holds the active user, because the swap listeners move a
            // chosen user into index 0 before this screen is rebuilt.
            Util.StudentId = Util.studentid[0];
            if (Util.StudentId == 0) {
                studidtitle.setVisibility(View.GONE);
                txtWebsite.setVisibility(View.GONE);
            } else {
                studidtitle.setVisibility(View.VISIBLE);
                txtWebsite.setVisibility(View.VISIBLE);
                // "T" and "N" both show "Staff Code", "S" shows "Student Code", and any other type
                // shows "User Code". In every case the value shown is Ref_id.
                if (Util.type.equalsIgnoreCase("T")) {
                    studidtitle.setText("Staff Code");
                    txtWebsite.setText(String.valueOf(Util.Ref_id));
                } else if (Util.type.equalsIgnoreCase("N")) {
                    studidtitle.setText("Staff Code");
                    txtWebsite.setText(String.valueOf(Util.Ref_id));
                } else if (Util.type.equalsIgnoreCase("S")) {
                    studidtitle.setText("Student Code");
                    txtWebsite.setText(String.valueOf(Util.Ref_id));
                } else {
                    studidtitle.setText("User Code");
                    txtWebsite.setText(String.valueOf(Util.Ref_id));
                }
            }
            // Copies whatever text the code field now shows. When StudentId is 0 the field is
            // hidden but keeps its old text, and that old text is what gets copied.
            Util.selectedstudentid = txtWebsite.getText().toString();

            // Finds the active bitmap by reference (==), not by content, puts it in the profile
            // image and removes it from the list. For example, with [A, B, C, D] and Util.bitmap
            // B, the profile shows B and the list becomes [A, C, D]. If no element matches, the
            // profile image is not set by this loop.
            for (int i = 0; i < Util.arrayimagenew.size(); i++) {
                if (Util.arrayimagenew.get(i) == Util.bitmap) {
                    imgProfile.setImageBitmap(Util.bitmap);
                    Util.arrayimagenew.remove(i);
                    break;
                }
            }
            // The remaining bitmaps fill img0, img1 and img2 in list order, and each one shown is
            // removed from the head of the list. Continuing the example, [A, C, D] gives img0 A,
            // img1 C and img2 D.
            if (Util.arrayimagenew != null && Util.arrayimagenew.size() > 0) {
                img0.setImageBitmap(Util.arrayimagenew.get(0));
                Util.arrayimagenew.remove(0);
            }
            if (Util.arrayimagenew != null && Util.arrayimagenew.size() > 0) {
                img1.setImageBitmap(Util.arrayimagenew.get(0));
                Util.arrayimagenew.remove(0);
            }
            if (!(Util.arrayimagenew.size() == 0)) {
                img2.setImageBitmap(Util.arrayimagenew.get(0));
            }

            // Right after the clear the size is 0, so arrayimagenew is always refilled from
            // arrayimagenew1. That is the ordered copy that the swap listeners keep in step, and
            // it lets the next call start from the full list again.
            Util.arrayimagenew.clear();

            if (Util.arrayimagenew.size() == 0) {
                Util.arrayimagenew.addAll(Util.arrayimagenew1);
            }

            // The number of registered users decides which side slots are visible. One user hides
            // all three. Two users show img0 with studentrefid[1]. Three add img1 with
            // studentrefid[2]. Four add img2 with studentrefid[3].
            if (Util.uauserimages.size() == 1) {
                txtName.setText(Util.name);
                String idenfdd = String.valueOf(Util.Ref_id);
                txtWebsite.setText(idenfdd);

                img0.setVisibility(View.GONE);
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                one.setVisibility(View.GONE);
                two.setVisibility(View.GONE);
                three.setVisibility(View.GONE);

            } else {
                if (Util.uauserimages.size() == 2) {
                    img0.setVisibility(View.VISIBLE);
                    one.setVisibility(View.VISIBLE);
                    txtName.setText(Util.name);
                    secandtxt.setText(String.valueOf(Util.studentrefid[1]));
                    String idenfdd = String.valueOf(Util.Ref_id);
                    txtWebsite.setText(idenfdd);

                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    two.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);

                } else if (Util.uauserimages.size() == 3) {
                    img0.setVisibility(View.VISIBLE);
                    img1.setVisibility(View.VISIBLE);
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.VISIBLE);
                    txtName.setText(Util.name);
                    secandtxt.setText(String.valueOf(Util.studentrefid[1]));
                    taredtxt.setText(String.valueOf(Util.studentrefid[2]));
                    String idenfdd = String.valueOf(Util.Ref_id);
                    txtWebsite.setText(idenfdd);

                    img2.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);

                } else if (Util.uauserimages.size() == 4) {
                    img0.setVisibility(View.VISIBLE);
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.VISIBLE);
                    three.setVisibility(View.VISIBLE);
                    txtName.setText(Util.name);
                    secandtxt.setText(String.valueOf(Util.studentrefid[1]));
                    taredtxt.setText(String.valueOf(Util.studentrefid[2]));
                    fourtxt.setText(String.valueOf(Util.studentrefid[3]));
                    String idenfdd = String.valueOf(Util.Ref_id);
                    txtWebsite.setText(idenfdd);

                }
            }
        } else {
            // First fill: uauserimages is read in order, so index 0 becomes the profile and
            // indexes 1 to 3 go to img0, img1 and img2.
            if (Util.uauserimages.size() == 1) {
                imgProfile.setImageBitmap(Util.uauserimages.get(0));
                // Setting Util.bitmap here sends the next loadNavHeader call down the first
                // branch, which rebuilds the header from the lists filled below.
                Util.bitmap = Util.uauserimages.get(0);
                // The same bitmap goes into three lists. arrayimage records which bitmaps are
                // known, arrayimagenew is used up when the header is rebuilt, and arrayimagenew1
                // keeps an ordered copy for refilling.
                Util.arrayimage.add(Util.uauserimages.get(0));
                Util.arrayimagenew.add(Util.uauserimages.get(0));
                Util.arrayimagenew1.add(Util.uauserimages.get(0));

                Util.name = Util.names[0];
                Util.StudentName = Util.names[0];
                Util.StudentId = Util.studentid[0];

                if (Util.StudentName != null) {
                    // Splits the name on runs of whitespace. For example, "First Second" gives
                    // ["First", "Second"], and UserFirstName[0] is "First".
                    Util.UserFirstName = Util.StudentName.split("\\s+");
                    Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                } else {
                    // When StudentName is null, null is written into slot 0 of the existing
                    // UserFirstName array rather than a new array.
                    Util.UserFirstName[0] = Util.StudentName;
                    Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                }

                // studentid[0] is turned into text and parsed back into StudentId. The parse is
                // skipped when the text is empty or the literal "null".
                String st = String.valueOf(Util.studentid[0]);
                if (st != null && !st.isEmpty() && !st.equals("null")) {
                    Util.StudentId = Integer.parseInt(st);
                }

                // The active user's type code and type name are trimmed, so the "T", "N" and "S"
                // checks below match even when the stored values have spaces around them.
                Util.type = Util.UserType[0].trim();
                Util.typeName = Util.UserTypeName[0].trim();

                txtName.setText(Util.name);
                Util.selectedstudentid = String.valueOf(Util.Ref_id);
                // With a single user there are no side slots, so the three side-name fields are
                // cleared.
                Util.secandtxt = "";
                Util.taredtxt = "";
                Util.fourtxt = "";
                Util.StudentId = Util.studentid[0];
                if (Util.StudentId == 0) {
                    studidtitle.setVisibility(View.GONE);
                    txtWebsite.setVisibility(View.GONE);
                } else {
                    studidtitle.setVisibility(View.VISIBLE);
                    txtWebsite.setVisibility(View.VISIBLE);
                    if (Util.type.trim().equalsIgnoreCase("T")) {
                        studidtitle.setText("Staff Code");
                        txtWebsite.setText(String.valueOf(Util.Ref_id));
                    } else if (Util.type.trim().equalsIgnoreCase("N")) {
                        studidtitle.setText("Staff Code");
                        txtWebsite.setText(String.valueOf(Util.Ref_id));
                    } else if (Util.type.trim().equalsIgnoreCase("S")) {
                        studidtitle.setText("Student Code");
                        txtWebsite.setText(String.valueOf(Util.Ref_id));

                    } else {
                        studidtitle.setText("User Code");
                        txtWebsite.setText(String.valueOf(Util.Ref_id));
                    }
                }
                // One user: all three side images and their containers are removed from the
                // layout.
                img0.setVisibility(View.GONE);
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                one.setVisibility(View.GONE);
                two.setVisibility(View.GONE);
                three.setVisibility(View.GONE);

            } else {
                // Two users: uauserimages[1] goes to img0, and names[1] and studentrefid[1] give
                // its name and code.
                if (Util.uauserimages.size() == 2) {
                    img0.setVisibility(View.VISIBLE);
                    one.setVisibility(View.VISIBLE);
                    imgProfile.setImageBitmap(Util.uauserimages.get(0));
                    Util.bitmap = Util.uauserimages.get(0);
                    Util.arrayimage.add(Util.uauserimages.get(0));
                    Util.arrayimagenew.add(Util.uauserimages.get(0));
                    Util.arrayimagenew1.add(Util.uauserimages.get(0));

                    Util.name = Util.names[0];
                    Util.StudentName = Util.names[0];
                    Util.StudentId = Util.studentid[0];

                    if (Util.StudentName != null) {
                        Util.UserFirstName = Util.StudentName.split("\\s+");
                        Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                    } else {
                        Util.UserFirstName[0] = Util.StudentName;
                        Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                    }

                    String st = String.valueOf(Util.studentid[0]);
                    if (st != null && !st.isEmpty() && !st.equals("null")) {
                        Util.StudentId = Integer.parseInt(st);
                    }

                    Util.type = Util.UserType[0].trim();
                    Util.typeName = Util.UserTypeName[0].trim();
                    txtName.setText(Util.name);
                    Util.selectedstudentid = String.valueOf(Util.Ref_id);
                    // The second user's bitmap is added to all three lists right after the first,
                    // so list index 1 matches index 1 of the names and id arrays.
                    img0.setImageBitmap(Util.uauserimages.get(1));
                    Util.arrayimage.add(Util.uauserimages.get(1));
                    Util.arrayimagenew.add(Util.uauserimages.get(1));
                    Util.arrayimagenew1.add(Util.uauserimages.get(1));
                    // The side-slot name fields hold names from the shared names array, while the
                    // visible side labels show studentrefid values.
                    Util.secandtxt = Util.names[1];
                    txtName.setText(Util.name);
                    secandtxt.setText(String.valueOf(Util.studentrefid[1]));
                    Util.taredtxt = "";
                    Util.fourtxt = "";
                    if (Util.StudentId == 0) {
                        studidtitle.setVisibility(View.GONE);
                        txtWebsite.setVisibility(View.GONE);
                    } else {
                        studidtitle.setVisibility(View.VISIBLE);
                        txtWebsite.setVisibility(View.VISIBLE);
                        if (Util.type.trim().equalsIgnoreCase("T")) {
                            studidtitle.setText("Staff Code");
                            txtWebsite.setText(String.valueOf(Util.Ref_id));
                        } else if (Util.type.trim().equalsIgnoreCase("N")) {
                            studidtitle.setText("Staff Code");
                            txtWebsite.setText(String.valueOf(Util.Ref_id));
                        } else if (Util.type.trim().equalsIgnoreCase("S")) {
                            studidtitle.setText("Student Code");
                            txtWebsite.setText(String.valueOf(Util.Ref_id));

                        } else {
                            studidtitle.setText("User Code");
                            txtWebsite.setText(String.valueOf(Util.Ref_id));
                        }
                    }
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    two.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);
                } else if (Util.uauserimages.size() == 3) {
                    img0.setVisibility(View.VISIBLE);
                    img1.setVisibility(View.VISIBLE);
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.VISIBLE);
                    imgProfile.setImageBitmap(Util.uauserimages.get(0));
                    Util.bitmap = Util.uauserimages.get(0);
                    Util.arrayimage.add(Util.uauserimages.get(0));
                    Util.arrayimagenew.add(Util.uauserimages.get(0));
                    Util.arrayimagenew1.add(Util.uauserimages.get(0));

                    Util.name = Util.names[0];
                    Util.StudentName = Util.names[0];
                    Util.StudentId = Util.studentid[0];

                    if (Util.StudentName != null) {
                        Util.UserFirstName = Util.StudentName.split("\\s+");
                        Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                    } else {
                        Util.UserFirstName[0] = Util.StudentName;
                        Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                    }

                    String st = String.valueOf(Util.studentid[0]);
                    if (st != null && !st.isEmpty() && !st.equals("null")) {
                        Util.StudentId = Integer.parseInt(st);
                    }

                    Util.type = Util.UserType[0].trim();
                    Util.typeName = Util.UserTypeName[0].trim();

                    Util.selectedstudentid = String.valueOf(Util.Ref_id);
                    img0.setImageBitmap(Util.uauserimages.get(1));
                    Util.arrayimage.add(Util.uauserimages.get(1));
                    Util.arrayimagenew.add(Util.uauserimages.get(1));
                    Util.arrayimagenew1.add(Util.uauserimages.get(1));
                    Util.secandtxt = Util.names[1];
                    img1.setImageBitmap(Util.uauserimages.get(2));
                    Util.arrayimage.add(Util.uauserimages.get(2));
                    Util.arrayimagenew.add(Util.uauserimages.get(2));
                    Util.arrayimagenew1.add(Util.uauserimages.get(2));
                    Util.taredtxt = Util.names[2];
                    Util.fourtxt = "";
                    txtName.setText(Util.name);
                    secandtxt.setText(String.valueOf(Util.studentrefid[1]));
                    taredtxt.setText(String.valueOf(Util.studentrefid[2]));

                    if (Util.StudentId == 0) {
                        studidtitle.setVisibility(View.GONE);
                        txtWebsite.setVisibility(View.GONE);
                    } else {
                        studidtitle.setVisibility(View.VISIBLE);
                        txtWebsite.setVisibility(View.VISIBLE);
                        if (Util.type.trim().equalsIgnoreCase("T")) {
                            studidtitle.setText("Staff Code");
                            txtWebsite.setText(String.valueOf(Util.Ref_id));
                        } else if (Util.type.trim().equalsIgnoreCase("N")) {
                            studidtitle.setText("Staff Code");
                            txtWebsite.setText(String.valueOf(Util.Ref_id));
                        } else if (Util.type.trim().equalsIgnoreCase("S")) {
                            studidtitle.setText("Student Code");
                            txtWebsite.setText(String.valueOf(Util.Ref_id));

                        } else {
                            studidtitle.setText("User Code");
                            txtWebsite.setText(String.valueOf(Util.Ref_id));
                        }
                    }

                    img2.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);

                } else if (Util.uauserimages.size() == 4) {
                    img0.setVisibility(View.VISIBLE);
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.VISIBLE);
                    three.setVisibility(View.VISIBLE);
                    imgProfile.setImageBitmap(Util.uauserimages.get(0));
                    Util.bitmap = Util.uauserimages.get(0);
                    Util.arrayimage.add(Util.uauserimages.get(0));
                    Util.arrayimagenew.add(Util.uauserimages.get(0));
                    Util.arrayimagenew1.add(Util.uauserimages.get(0));

                    Util.name = Util.names[0];
                    Util.StudentName = Util.names[0];
                    Util.StudentId = Util.studentid[0];

                    if (Util.StudentName != null) {
                        Util.UserFirstName = Util.StudentName.split("\\s+");
                        Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                    } else {
                        Util.UserFirstName[0] = Util.StudentName;
                        Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                    }

                    String st = String.valueOf(Util.studentid[0]);
                    if (st != null && !st.isEmpty() && !st.equals("null")) {
                        Util.StudentId = Integer.parseInt(st);
                    }

                    Util.type = Util.UserType[0].trim();
                    Util.typeName = Util.UserTypeName[0].trim();

                    Util.selectedstudentid = String.valueOf(Util.Ref_id);
                    img0.setImageBitmap(Util.uauserimages.get(1));
                    Util.arrayimage.add(Util.uauserimages.get(1));
                    Util.arrayimagenew.add(Util.uauserimages.get(1));
                    Util.arrayimagenew1.add(Util.uauserimages.get(1));
                    Util.secandtxt = Util.names[1];
                    img1.setImageBitmap(Util.uauserimages.get(2));
                    Util.arrayimage.add(Util.uauserimages.get(2));
                    Util.arrayimagenew.add(Util.uauserimages.get(2));
                    Util.arrayimagenew1.add(Util.uauserimages.get(2));
                    Util.taredtxt = Util.names[2];
                    img2.setImageBitmap(Util.uauserimages.get(3));
                    Util.arrayimage.add(Util.uauserimages.get(3));
                    Util.arrayimagenew.add(Util.uauserimages.get(3));
                    Util.arrayimagenew1.add(Util.uauserimages.get(3));
                    Util.fourtxt = Util.names[3];
                    txtName.setText(Util.name);
                    secandtxt.setText(String.valueOf(Util.studentrefid[1]));
                    taredtxt.setText(String.valueOf(Util.studentrefid[2]));
                    fourtxt.setText(String.valueOf(Util.studentrefid[3]));

                    Util.StudentId = Util.studentid[0];
                    if (Util.StudentId == 0) {
                        studidtitle.setVisibility(View.GONE);
                        txtWebsite.setVisibility(View.GONE);
                    } else {
                        studidtitle.setVisibility(View.VISIBLE);
                        txtWebsite.setVisibility(View.VISIBLE);
                        if (Util.type.trim().equalsIgnoreCase("T")) {
                            studidtitle.setText("Staff Code");
                            txtWebsite.setText(String.valueOf(Util.Ref_id));
                        } else if (Util.type.trim().equalsIgnoreCase("N")) {
                            studidtitle.setText("Staff Code");
                            txtWebsite.setText(String.valueOf(Util.Ref_id));
                        } else if (Util.type.trim().equalsIgnoreCase("S")) {
                            studidtitle.setText("Student Code");
                            txtWebsite.setText(String.valueOf(Util.Ref_id));

                        } else {
                            studidtitle.setText("User Code");
                            txtWebsite.setText(String.valueOf(Util.Ref_id));
                        }
                    }
                }
            }


        }

        // tapping a secondary user image swaps it with the profile image and makes that user active
        img0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (img0 != null) {
                    Util.cisk_dashbord = true;
                    // Both drawables are cast to BitmapDrawable, which holds because these views
                    // get their images only through setImageBitmap.
                    Bitmap outputBitmap = ((BitmapDrawable) img0.getDrawable()).getBitmap();
                    Bitmap inputBitmap = ((BitmapDrawable) imgProfile.getDrawable()).getBitmap();

                    imgProfile.setImageBitmap(outputBitmap);
                    Util.bitmap = outputBitmap;
                    img0.setImageBitmap(inputBitmap);
                    img0.getTag();

                    // The shared data is swapped only when the tapped bitmap is already known in
                    // arrayimage. Otherwise it is only recorded there, and the arrays stay as they
                    // were.
                    if (Util.arrayimage.contains(outputBitmap)) {
                        // Swaps the tapped and active bitmaps inside arrayimagenew. For example,
                        // if the profile bitmap is at index 0 and the tapped one is at index 2,
                        // then j is 2, i is 0, and after the swap the tapped bitmap sits at index
                        // 0.
                        int j = Util.arrayimagenew.indexOf(outputBitmap);
                        int i = Util.arrayimagenew.indexOf(inputBitmap);

                        Bitmap tempture = Util.arrayimagenew.get(i);
                        Util.arrayimagenew.set(i, Util.arrayimagenew.get(j));
                        Util.arrayimagenew.set(j, tempture);

                        // The same swap is applied to arrayimagenew1, so the copy that
                        // loadNavHeader refills from keeps the new order.
                        int m = Util.arrayimagenew1.indexOf(outputBitmap);
                        int n = Util.arrayimagenew1.indexOf(inputBitmap);
                        Bitmap tempture1 = Util.arrayimagenew1.get(n);
                        Util.arrayimagenew1.set(n, Util.arrayimagenew1.get(m));
                        Util.arrayimagenew1.set(m, tempture1);

                        // The indexes are looked up again after the swap. In the example, l is now
                        // 0 (the tapped user's new slot) and k is 2 (where the old active user
                        // went), and every parallel array below swaps slots k and l.
                        int l = Util.arrayimagenew.indexOf(outputBitmap);
                        int k = Util.arrayimagenew.indexOf(inputBitmap);
                        String chunky = Util.names[k];
                        Util.names[k] = Util.names[l];
                        Util.names[l] = chunky;

                        // Each int pair is swapped by saving one side as text and parsing it back,
                        // which gives a plain exchange of the two entries.
                        String stuid = String.valueOf(Util.studentid[k]);
                        Util.studentid[k] = Util.studentid[l];
                        Util.studentid[l] = Integer.parseInt(stuid);

                        String stloid = String.valueOf(Util.studentlocid[k]);
                        Util.studentlocid[k] = Util.studentlocid[l];
                        Util.studentlocid[l] = Integer.parseInt(stloid);

                        String stref = String.valueOf(Util.studentrefid[k]);
                        Util.studentrefid[k] = Util.studentrefid[l];
                        Util.studentrefid[l] = Integer.parseInt(stref);

                        String futh = String.valueOf(Util.studentfyear[k]);
                        Util.studentfyear[k] = Util.studentfyear[l];
                        Util.studentfyear[l] = Integer.parseInt(futh);

                        String swuth = String.valueOf(Util.studentayear[k]);
                        Util.studentayear[k] = Util.studentayear[l];
                        Util.studentayear[l] = Integer.parseInt(swuth);

                        // Location, reference and year globals are all read from slot 0, which now
                        // belongs to the tapped user.
                        Util.Location_id = Util.studentlocid[0];
                        Util.Ref_id = Util.studentrefid[0];
                        Util.Ayear = Util.studentayear[0];
                        Util.Fyear = Util.studentfyear[0];

                        // User type codes and names are swapped in the same two slots, so slot 0's
                        // type matches slot 0's name and ids.
                        String usertype = Util.UserType[k];
                        Util.UserType[k] = Util.UserType[l];
                        Util.UserType[l] = usertype;

                        String usertypename = Util.UserTypeName[k];
                        Util.UserTypeName[k] = Util.UserTypeName[l];
                        Util.UserTypeName[l] = usertypename;

                        Util.name = Util.names[0];
                        Util.StudentName = Util.names[0];
                        Util.StudentId = Util.studentid[0];
                        Log.v("Util.StudentId", String.valueOf(Util.StudentId));

                        if (Util.StudentName != null) {
                            Util.UserFirstName = Util.StudentName.split("\\s+");
                            Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                        } else {
                            Util.UserFirstName[0] = Util.StudentName;
                            Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                        }

                        String st = String.valueOf(Util.studentid[0]);
                        if (st != null && !st.isEmpty() && !st.equals("null")) {
                            Util.StudentId = Integer.parseInt(st);
                        }

                        // The new active user's trimmed type is also copied into UserTypeForID.
                        Util.type = Util.UserType[0].trim();
                        Util.typeName = Util.UserTypeName[0].trim();
                        Util.UserTypeForID = Util.type;
                        // img0 always shows slot 1, so its name field and its label are reloaded
                        // from index 1 after the swap.
                        Util.secandtxt = Util.names[1];
                        txtName.setText(Util.name);
                        secandtxt.setText(String.valueOf(Util.studentrefid[1]));
                        Util.selectedstudentid = String.valueOf(Util.Ref_id);

                        Util.StudentId = Util.studentid[0];
                        // Shows or hides the code row with the same type rules as loadNavHeader,
                        // now using the new active user's values.
                        if (Util.StudentId == 0) {
                            studidtitle.setVisibility(View.GONE);
                            txtWebsite.setVisibility(View.GONE);
                        } else {
                            studidtitle.setVisibility(View.VISIBLE);
                            txtWebsite.setVisibility(View.VISIBLE);
                            if (Util.type.trim().equalsIgnoreCase("T")) {
                                studidtitle.setText("Staff Code");
                                txtWebsite.setText(String.valueOf(Util.Ref_id));
                            } else if (Util.type.trim().equalsIgnoreCase("N")) {
                                studidtitle.setText("Staff Code");
                                txtWebsite.setText(String.valueOf(Util.Ref_id));
                            } else if (Util.type.trim().equalsIgnoreCase("S")) {
                                studidtitle.setText("Student Code");
                                txtWebsite.setText(String.valueOf(Util.Ref_id));

                            } else {
                                studidtitle.setText("User Code");
                                txtWebsite.setText(String.valueOf(Util.Ref_id));
                            }
                        }

                    } else {
                        // A bitmap not yet in arrayimage is recorded, so a later tap on it goes
                        // through the swap branch.
                        Util.arrayimage.add(outputBitmap);
                    }
                    // The old profile bitmap is recorded too, if it was missing, so tapping it
                    // back later can swap the data.
                    if (!Util.arrayimage.contains(inputBitmap)) {
                        Util.arrayimage.add(inputBitmap);
                    }
                    // The activity finishes after starting VCard. The next time this screen opens,
                    // loadNavHeader rebuilds the header from the swapped globals.
                    Intent i = new Intent(Navigation_offline.this, VCard.class);

                    startActivity(i);
                    finish(); // call this to finish the current activity
                }
            }
        });
        // Same switch as img0, for the second side slot. The only difference is that the label
        // updated is taredtxt, filled from slot k.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (img1 != null) {
                    Util.cisk_dashbord = true;
                    Bitmap outputBitmap = ((BitmapDrawable) img1.getDrawable()).getBitmap();
                    Bitmap inputBitmap = ((BitmapDrawable) imgProfile.getDrawable()).getBitmap();
                    imgProfile.setImageBitmap(outputBitmap);
                    Util.bitmap = outputBitmap;
                    img1.setImageBitmap(inputBitmap);

                    if (Util.arrayimage.contains(outputBitmap)) {
                        int j = Util.arrayimagenew.indexOf(outputBitmap);
                        int i = Util.arrayimagenew.indexOf(inputBitmap);

                        Bitmap tempture = Util.arrayimagenew.get(i);
                        Util.arrayimagenew.set(i, Util.arrayimagenew.get(j));
                        Util.arrayimagenew.set(j, tempture);

                        int m = Util.arrayimagenew1.indexOf(outputBitmap);
                        int n = Util.arrayimagenew1.indexOf(inputBitmap);
                        Bitmap tempture1 = Util.arrayimagenew1.get(n);
                        Util.arrayimagenew1.set(n, Util.arrayimagenew1.get(m));
                        Util.arrayimagenew1.set(m, tempture1);

                        int l = Util.arrayimagenew.indexOf(outputBitmap);
                        int k = Util.arrayimagenew.indexOf(inputBitmap);
                        String chunky = Util.names[k];
                        Util.names[k] = Util.names[l];
                        Util.names[l] = chunky;

                        String stuid = String.valueOf(Util.studentid[k]);
                        Util.studentid[k] = Util.studentid[l];
                        Util.studentid[l] = Integer.parseInt(stuid);

                        String stloid = String.valueOf(Util.studentlocid[k]);
                        Util.studentlocid[k] = Util.studentlocid[l];
                        Util.studentlocid[l] = Integer.parseInt(stloid);

                        String stref = String.valueOf(Util.studentrefid[k]);
                        Util.studentrefid[k] = Util.studentrefid[l];
                        Util.studentrefid[l] = Integer.parseInt(stref);

                        String futh = String.valueOf(Util.studentfyear[k]);
                        Util.studentfyear[k] = Util.studentfyear[l];
                        Util.studentfyear[l] = Integer.parseInt(futh);

                        String swuth = String.valueOf(Util.studentayear[k]);
                        Util.studentayear[k] = Util.studentayear[l];
                        Util.studentayear[l] = Integer.parseInt(swuth);

                        Util.Location_id = Util.studentlocid[0];
                        Util.Ref_id = Util.studentrefid[0];
                        Util.Ayear = Util.studentayear[0];
                        Util.Fyear = Util.studentfyear[0];

                        String usertype = Util.UserType[k];
                        Util.UserType[k] = Util.UserType[l];
                        Util.UserType[l] = usertype;

                        String usertypename = Util.UserTypeName[k];
                        Util.UserTypeName[k] = Util.UserTypeName[l];
                        Util.UserTypeName[l] = usertypename;
                        Util.name = Util.names[0];
                        Util.StudentName = Util.names[0];
                        Util.StudentId = Util.studentid[0];
                        if (Util.StudentName != null) {
                            Util.UserFirstName = Util.StudentName.split("\\s+");
                            Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                        } else {
                            Util.UserFirstName[0] = Util.StudentName;
                            Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                        }

                        String st = String.valueOf(Util.studentid[0]);
                        if (st != null && !st.isEmpty() && !st.equals("null")) {
                            Util.StudentId = Integer.parseInt(st);
                        }

                        Util.type = Util.UserType[0].trim();
                        Util.typeName = Util.UserTypeName[0].trim();
                        Util.UserTypeForID = Util.type;
                        // k is the slot the old active user moved into. For example, tapping the
                        // user at index 2 puts the previous active user at index 2, and that
                        // user's name and code now label img1.
                        Util.taredtxt = Util.names[k];
                        txtName.setText(Util.name);

                        taredtxt.setText(String.valueOf(Util.studentrefid[k]));
                        Util.selectedstudentid = String.valueOf(Util.Ref_id);
                        Util.StudentId = Util.studentid[0];
                        Log.v("Util.StudentId", String.valueOf(Util.StudentId));
                        if (Util.StudentId == 0) {
                            studidtitle.setVisibility(View.GONE);
                            txtWebsite.setVisibility(View.GONE);
                        } else {
                            studidtitle.setVisibility(View.VISIBLE);
                            txtWebsite.setVisibility(View.VISIBLE);
                            if (Util.type.trim().equalsIgnoreCase("T")) {
                                studidtitle.setText("Staff Code");
                                txtWebsite.setText(String.valueOf(Util.Ref_id));
                            } else if (Util.type.trim().equalsIgnoreCase("N")) {
                                studidtitle.setText("Staff Code");
                                txtWebsite.setText(String.valueOf(Util.Ref_id));
                            } else if (Util.type.trim().equalsIgnoreCase("S")) {
                                studidtitle.setText("Student Code");
                                txtWebsite.setText(String.valueOf(Util.Ref_id));

                            } else {
                                studidtitle.setText("User Code");
                                txtWebsite.setText(String.valueOf(Util.Ref_id));
                            }
                        }

                    } else {
                        Util.arrayimage.add(outputBitmap);
                    }
                    if (!Util.arrayimage.contains(inputBitmap)) {
                        Util.arrayimage.add(inputBitmap);
                    }

                    Intent i = new Intent(Navigation_offline.this, VCard.class);
                    startActivity(i);
                    finish(); // call this to finish the current activity
                }
            }
        });
        // Same switch as img0, for the third side slot. Here the label updated is fourtxt, which
        // shows studentrefid[k] for the user moved out of slot 0.
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (img2 != null) {
                    Util.cisk_dashbord = true;
                    Bitmap outputBitmap = ((BitmapDrawable) img2.getDrawable()).getBitmap();
                    Bitmap inputBitmap = ((BitmapDrawable) imgProfile.getDrawable()).getBitmap();
                    imgProfile.setImageBitmap(outputBitmap);
                    Util.bitmap = outputBitmap;
                    img2.setImageBitmap(inputBitmap);
                    img2.getTag();

                    if (Util.arrayimage.contains(outputBitmap)) {
                        int j = Util.arrayimagenew.indexOf(outputBitmap);
                        int i = Util.arrayimagenew.indexOf(inputBitmap);

                        Bitmap tempture = Util.arrayimagenew.get(i);
                        Util.arrayimagenew.set(i, Util.arrayimagenew.get(j));
                        Util.arrayimagenew.set(j, tempture);

                        int m = Util.arrayimagenew1.indexOf(outputBitmap);
                        int n = Util.arrayimagenew1.indexOf(inputBitmap);
                        Bitmap tempture1 = Util.arrayimagenew1.get(n);
                        Util.arrayimagenew1.set(n, Util.arrayimagenew1.get(m));
                        Util.arrayimagenew1.set(m, tempture1);

                        int l = Util.arrayimagenew.indexOf(outputBitmap);
                        int k = Util.arrayimagenew.indexOf(inputBitmap);
                        String chunky = Util.names[k];
                        Util.names[k] = Util.names[l];
                        Util.names[l] = chunky;

                        String stuid = String.valueOf(Util.studentid[k]);
                        Util.studentid[k] = Util.studentid[l];
                        Util.studentid[l] = Integer.parseInt(stuid);

                        String stloid = String.valueOf(Util.studentlocid[k]);
                        Util.studentlocid[k] = Util.studentlocid[l];
                        Util.studentlocid[l] = Integer.parseInt(stloid);

                        String stref = String.valueOf(Util.studentrefid[k]);
                        Util.studentrefid[k] = Util.studentrefid[l];
                        Util.studentrefid[l] = Integer.parseInt(stref);

                        String futh = String.valueOf(Util.studentfyear[k]);
                        Util.studentfyear[k] = Util.studentfyear[l];
                        Util.studentfyear[l] = Integer.parseInt(futh);

                        String swuth = String.valueOf(Util.studentayear[k]);
                        Util.studentayear[k] = Util.studentayear[l];
                        Util.studentayear[l] = Integer.parseInt(swuth);

                        Util.Location_id = Util.studentlocid[0];
                        Util.Ref_id = Util.studentrefid[0];
                        Util.Ayear = Util.studentayear[0];
                        Util.Fyear = Util.studentfyear[0];

                        String usertype = Util.UserType[k];
                        Util.UserType[k] = Util.UserType[l];
                        Util.UserType[l] = usertype;

                        String usertypename = Util.UserTypeName[k];
                        Util.UserTypeName[k] = Util.UserTypeName[l];
                        Util.UserTypeName[l] = usertypename;
                        Util.name = Util.names[0];
                        Util.StudentName = Util.names[0];
                        Util.StudentId = Util.studentid[0];
                        Log.v("Util.StudentId", String.valueOf(Util.StudentId));
                        if (Util.StudentName != null) {
                            Util.UserFirstName = Util.StudentName.split("\\s+");
                            Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                        } else {
                            Util.UserFirstName[0] = Util.StudentName;
                            Log.v("user first name", String.valueOf(Util.UserFirstName[0]));
                        }

                        String st = String.valueOf(Util.studentid[0]);
                        if (st != null && !st.isEmpty() && !st.equals("null")) {
                            Util.StudentId = Integer.parseInt(st);
                        }

                        Util.type = Util.UserType[0].trim();
                        Util.typeName = Util.UserTypeName[0].trim();
                        Util.UserTypeForID = Util.type;
                        txtName.setText(Util.name);
                        fourtxt.setText(String.valueOf(Util.studentrefid[k]));
                        Util.selectedstudentid = String.valueOf(Util.Ref_id);

                        Util.StudentId = Util.studentid[0];
                        if (Util.StudentId == 0) {
                            studidtitle.setVisibility(View.GONE);
                            txtWebsite.setVisibility(View.GONE);
                        } else {
                            studidtitle.setVisibility(View.VISIBLE);
                            txtWebsite.setVisibility(View.VISIBLE);
                            if (Util.type.trim().equalsIgnoreCase("T")) {
                                studidtitle.setText("Staff Code");
                                txtWebsite.setText(String.valueOf(Util.Ref_id));
                            } else if (Util.type.trim().equalsIgnoreCase("N")) {
                                studidtitle.setText("Staff Code");
                                txtWebsite.setText(String.valueOf(Util.Ref_id));
                            } else if (Util.type.trim().equalsIgnoreCase("S")) {
                                studidtitle.setText("Student Code");
                                txtWebsite.setText(String.valueOf(Util.Ref_id));

                            } else {
                                studidtitle.setText("User Code");
                                txtWebsite.setText(String.valueOf(Util.Ref_id));
                            }
                        }

                    } else {
                        Util.arrayimage.add(outputBitmap);
                    }
                    if (!Util.arrayimage.contains(inputBitmap)) {
                        Util.arrayimage.add(inputBitmap);
                    }

                    Intent i = new Intent(Navigation_offline.this, VCard.class);

                    startActivity(i);
                    finish(); // call this to finish the current activity
                }
            }
        });


    }

    /**
     * Show and hide both check isShowing first, so repeated calls never show the dialog twice or
     * dismiss one that is not open.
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
     * Loads the drawer menu for the active user. It shows the progress dialog, posts a GetMenu
     * command, and on success turns the reply into flat Util lists. prepareListData then splits
     * those lists into groups, and the result is attached to mDrawerList along with its click
     * listeners. On a network error it shows a dialog offering Close or Retry.
     */
    void GetMobileMenu() {
        showProgressDialog();

        // The target is the app host plus a fixed path. The request body comes from getBody below,
        // not from URL parameters.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/MobileDetails/GetMobileMenu",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        // The progress dialog is hidden before parsing starts, so a reply that
                        // fails to parse still removes it.
                        hideProgressDialog();

                        JSONObject obj = null;
                        JSONArray resultsArray;
                        String GroupMenu = null, childname = null, icon = null, Activity = null;
                        ArrayList<String> setHeadList, setHeadList2, setHeadList3, icon2, icon5;

                        try {
                            // Drops the first and last characters of the reply, and the next step
                            // strips every backslash. For example, "{\"Menu\":[]}" in quotes
                            // becomes {"Menu":[]}. A reply of fewer than two characters makes
                            // substring throw.
                            String xx = response.substring(1, response.length() - 1);

                            // The no-menu reply returns early and leaves the drawer list exactly
                            // as it was.
                            if (xx.toString().equalsIgnoreCase("No Menu List Avaliable")) {
                                return;
                            } else {
                                String res = xx.toString().replaceAll("\\\\", "");
                                Log.v("Response", res);

                                obj = new JSONObject(res.toString());//result
                                // The reply must be an object with a "Menu" array; each element
                                // holds a GroupMenu name and a Submenus array.
                                resultsArray = obj.getJSONArray("Menu");
                                int size = resultsArray.length();
                                // These local lists are captured by the child click listener
                                // below. They keep titles and URLs after prepareListData clears
                                // the shared Util lists.
                                setHeadList3 = new ArrayList<String>(size);
                                setHeadList = new ArrayList<String>(size);
                                icon2 = new ArrayList<String>(size);
                                icon5 = new ArrayList<String>(size);
                                setHeadList2 = new ArrayList<String>(size);

                                for (int i = 0; i < size; i++) {

                                    JSONObject resultObj;
                                    try {
                                        resultObj = resultsArray.getJSONObject(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        resultObj = null;
                                    }
                                    // If a key is missing, its getString fails and the variable
                                    // keeps the value from the previous element, so that value is
                                    // added again.
                                    try {
                                        GroupMenu = resultObj.getString("GroupMenu");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    setHeadList.add(GroupMenu);
                                    Util.groupname.add(GroupMenu);

                                    JSONArray resultsArray1;
                                    try {
                                        resultsArray1 = resultObj.getJSONArray("Submenus");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        resultsArray1 = null;
                                    }

                                    // The child count of each group is stored as text in
                                    // Util.count. prepareListData reads it to decide how many flat
                                    // entries belong to the group.
                                    int size1 = resultsArray1.length();
                                    setHeadList2.add(String.valueOf(size1));
                                    Util.count.add(String.valueOf(size1));
                                    for (int j = 0; j < size1; j++) {
                                        JSONObject resultObj1;
                                        try {
                                            resultObj1 = resultsArray1.getJSONObject(j);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            resultObj1 = null;
                                        }

                                        // Title, icon and URL are taken from each submenu in
                                        // order, so index n of the title, icon and URL lists
                                        // always refers to the same child.
                                        try {
                                            childname = resultObj1.getString("title");
                                            icon = resultObj1.getString("icon");
                                            Activity = resultObj1.getString("URL");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        setHeadList3.add(childname);
                                        Util.childname.add(childname);
                                        Util.childnamecopy.add(childname);
                                        icon2.add(icon);
                                        Util.icon.add(icon);
                                        icon5.add(Activity);
                                        Util.uURL.add(Activity);
                                    }
                                }

                                Log.v("Group menu", String.valueOf(Util.groupname));
                                Log.v("child menu", String.valueOf(Util.childname));
                                Log.v("child menu 2", String.valueOf(Util.childnamecopy));
                                Log.v("count", String.valueOf(Util.count));
                                Log.v("icon", String.valueOf(Util.icon));
                                Log.v("Activity", String.valueOf(Util.uURL));

                                // Both map and list pairs are emptied before prepareListData
                                // refills them, so a reload does not keep the groups from an
                                // earlier response.
                                listDataChild.clear();
                                listDataHeader.clear();
                                iconDataHeader.clear();
                                iconDataChild.clear();
                                prepareListData();

                                mDrawerList.setAdapter(mMenuAdapter);

                                // Expanding menu list
                                for (int i = 0; i < mMenuAdapter.getGroupCount(); i++)
                                    mDrawerList.expandGroup(i);

                                // Listview item click listener
                                mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    }
                                });

                                // Listview group click listener
                                mDrawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                                int groupPosition, long id) {

                                        // Returning false lets the ExpandableListView expand or
                                        // collapse the group in its default way.
                                        return false;
                                    }
                                });

                                // Listview on child click listener
                                mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                                    @Override
                                    public boolean onChildClick(ExpandableListView parent, View v,
                                                                int groupPosition, int childPosition, long id) {

                                        // Marks the tapped child as checked by turning its group
                                        // and child position into a flat list position.
                                        parent.setItemChecked(parent.getFlatListPosition(ExpandableListView
                                                .getPackedPositionForChild(groupPosition, childPosition)), true);
                                        // A 500 ms fade from 30% to full opacity gives visual
                                        // feedback on the tapped row.
                                        Animation anim = new AlphaAnimation(0.3f, 1.0f);
                                        anim.setDuration(500); //You can manage the blinking time with this parameter
                                        v.startAnimation(anim);
                                        // Reads the child's title through listDataHeader and
                                        // listDataChild; that title is the key for every action
                                        // below.
                                        String SubMenu = (String) getChild(groupPosition, childPosition);
                                        Boolean Activity = false;

                                        // open the activity named by the sub menu's URL
                                        for (int i = 0; i < setHeadList3.size(); i++) {

                                            // Titles are compared without regard to case, and the
                                            // loop does not stop at a match. If the same title
                                            // appears twice, each match starts its own activity.
                                            if (SubMenu.equalsIgnoreCase(setHeadList3.get(i))) {
                                                String aresult = icon5.get(i);
                                                String packgname = SubMenu;
                                                Util.toolbarName = packgname;

                                                try {
                                                    // cisk_dashbord is set to false before leaving for
                                                    // the chosen screen.
                                                    Util.cisk_dashbord = false;
                                                    // The URL field is taken as a class name under the
                                                    // app package. For example, a URL of "Timetable"
                                                    // would load
                                                    // com.soltarex.android.Bishop.SchoolApp.Timetable. An
                                                    // unknown name only prints a stack trace and leaves
                                                    // Activity false.
                                                    classType = Class.forName("com.soltarex.android.Bishop.SchoolApp." + aresult);
                                                    Intent i1 = new Intent(Navigation_offline.this, classType);
                                                    startActivity(i1);
                                                    finish(); // call this to finish the current activity
                                                    Activity = true;
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }


                                        // The titles "Change Password" and "Delete User" are
                                        // handled here even without a matching class. Any other
                                        // title that started no activity shows the "not available"
                                        // toast.
                                        if (SubMenu.equalsIgnoreCase("Change Password")) {

                                            boolean isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();

                                            if (isInternetPresent) {
                                                final Dialog dialog = new Dialog(Navigation_offline.this);
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setCancelable(false);
                                                dialog.setContentView(R.layout.changepassforforgot_dailog);
                                                // The dialog takes 90% of the screen width and 70%
                                                // of its height. For example, a 1080 x 1920 screen
                                                // gives a 972 x 1344 dialog.
                                                int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
                                                int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.70);
                                                dialog.getWindow().setLayout(width, height);
                                                dialog.show();

                                                TextView titledialog = (TextView) dialog.findViewById(R.id.titledialog);
                                                titledialog.setText("Change Password");
                                                Typeface typeFace = Typeface.createFromAsset(getApplicationContext().getAssets(),
                                                        "Questrial-Regular.ttf");
                                                titledialog.setTypeface(typeFace);
                                                ImageView cancel = (ImageView) dialog.findViewById(R.id.btnCancelDetailsDialog);
                                                cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                final Button Submit = (Button) dialog.findViewById(R.id.btnsubmitfor);
                                                final EditText edtoldpass = (EditText) dialog.findViewById(R.id.edtoldpass);
                                                final TextInputLayout txtoldpass = (TextInputLayout) dialog.findViewById(R.id.input_layout_oldpass);

                                                final EditText edtnewpass = (EditText) dialog.findViewById(R.id.edtusername);
                                                final TextInputLayout txtnewpass = (TextInputLayout) dialog.findViewById(R.id.input_layout_username);

                                                final EditText edtconpass = (EditText) dialog.findViewById(R.id.edtconpass);
                                                final TextInputLayout txtconpass = (TextInputLayout) dialog.findViewById(R.id.input_layout_conpass);
                                                Submit.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // regEx holds the old password, mail the new one and
                                                        // name the confirmation, each trimmed.
                                                        String regEx = edtoldpass.getText().toString().trim();
                                                        String mail = edtnewpass.getText().toString().trim();
                                                        String name = edtconpass.getText().toString().trim();

                                                        // Checks run in order: all three empty, then each
                                                        // field alone, then whether new and confirm match.
                                                        // Only matching new and confirm passwords that also
                                                        // differ from the old password reach the request.
                                                        if (regEx.length() == 0 && mail.length() == 0 && name.length() == 0) {
                                                            Toast.makeText(getApplicationContext(), "Enter all the details", Toast.LENGTH_LONG).show();
                                                        } else if (regEx.length() == 0) {
                                                            Toast.makeText(getApplicationContext(), "Enter Old Password", Toast.LENGTH_LONG).show();
                                                        } else if (mail.length() == 0) {
                                                            Toast.makeText(getApplicationContext(), "Enter New password", Toast.LENGTH_LONG).show();
                                                        } else if (name.length() == 0) {
                                                            Toast.makeText(getApplicationContext(), "Enter confirm password", Toast.LENGTH_LONG).show();
                                                        } else if (mail.equals(name)) {
                                                            if (mail.equals(regEx)) {
                                                                Toast.makeText(getApplicationContext(),
                                                                        "Old password and new password is same",
                                                                        Toast.LENGTH_LONG).show();

                                                            } else {
                                                                OldPassword = regEx;
                                                                NewPassword = mail;
                                                                NewPassword2 = name;
                                                                // The passwords are stored in fields before
                                                                // CheckPasswordThread queues the request, because
                                                                // that request's getBody reads them from those
                                                                // fields.
                                                                CheckPasswordThread();
                                                                txtoldpass.setError(null);
                                                                txtnewpass.setError(null);
                                                                txtconpass.setError(null);
                                                                dialog.dismiss();
                                                            }
                                                        } else

                                                        {
                                                            Toast.makeText(getApplicationContext(),
                                                                    "Confirm password and password do not match",
                                                                    Toast.LENGTH_LONG).show();
                                                        }
                                                        // These touch listeners are attached again on every
                                                        // Submit press; each clears its field's error as
                                                        // soon as the field is touched.
                                                        edtoldpass.setOnTouchListener(new View.OnTouchListener() {

                                                            @Override
                                                            public boolean onTouch(View v, MotionEvent event) {
                                                                txtoldpass.setError(null);
                                                                return false;
                                                            }
                                                        });
                                                        edtnewpass.setOnTouchListener(new View.OnTouchListener() {

                                                            @Override
                                                            public boolean onTouch(View v, MotionEvent event) {
                                                                txtnewpass.setError(null);
                                                                return false;
                                                            }
                                                        });
                                                        edtconpass.setOnTouchListener(new View.OnTouchListener() {

                                                            @Override
                                                            public boolean onTouch(View v, MotionEvent event) {
                                                                txtconpass.setError(null);
                                                                return false;
                                                            }
                                                        });
                                                    }
                                                });
                                            } else {
                                                // Without a connection the shared error dialog from
                                                // init is reused with a connection message.
                                                alt_Dialog.setMessage("Internet Connection not Available..");
                                                alt_Dialog.show();
                                            }
                                        } else if (SubMenu.equalsIgnoreCase("Delete User")) {

                                            boolean isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();

                                            if (isInternetPresent) {
                                                final Dialog dialog = new Dialog(Navigation_offline.this);
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setCancelable(false);
                                                dialog.setContentView(R.layout.deleteuser_dailog);
                                                dialog.show();
                                                TextView titledialog = (TextView) dialog.findViewById(R.id.titledialog);
                                                Typeface typeFace = Typeface.createFromAsset(getApplicationContext().getAssets(),
                                                        "Questrial-Regular.ttf");
                                                titledialog.setTypeface(typeFace);
                                                ImageView cancel = (ImageView) dialog.findViewById(R.id.btnCancelDetailsDialog);
                                                cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                final Button Submit = (Button) dialog.findViewById(R.id.btnsubmitfor);
                                                Submit.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The confirm dialog closes before the request is
                                                        // sent; the response decides whether the app
                                                        // restarts at the splash screen.
                                                        dialog.dismiss();
                                                        DeleteStudentThread();

                                                    }
                                                });
                                            } else {
                                                alt_Dialog.setMessage("Internet Connection not Available..");
                                                alt_Dialog.show();
                                            }
                                        } else if (!Activity) {
                                            // Reached only when no sub-menu class was started and
                                            // the title is neither of the two special actions.
                                            Toast.makeText(getApplicationContext(), "This service is not available for the school.", Toast.LENGTH_SHORT).show();
                                        }
                                        // Returning false leaves default child-click handling in
                                        // place after the actions above.
                                        return false;
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            // A new dialog is built on every failure, so the shared alt_Dialog keeps the title and
            // icon set in init.
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // A dialog of its own, so that alt_Dialog keeps the OK dialog built in init.
                AlertDialog alt_Dialog = new AlertDialog.Builder(Navigation_offline.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(
                        Util.ErrorMessageDialog);

                alt_Dialog.setButton(AlertDialog.BUTTON2, "Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Close ends the whole process with System.exit, not just this activity.
                        System.exit(0);
                    }
                });

                alt_Dialog.setButton(AlertDialog.BUTTON1, "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry starts a fresh copy of this activity and finishes the current one,
                        // so onCreate runs again from the start.
                        Intent i = new Intent(Navigation_offline.this, Navigation_offline.class);
                        startActivity(i);
                        finish();
                    }
                });

                // The dialog is shown only while the activity is not finishing, which avoids
                // attaching a window to an activity that is going away.
                if (!Navigation_offline.this.isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {
            // The body is built when the request is sent, so it carries StudentId and MobileIMEI
            // as they are at that moment, not when GetMobileMenu was called.
            @Override
            public byte[] getBody() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Command", "GetMenu");
                params.put("UserID", String.valueOf(Util.StudentId));
                params.put("MobileIMEI", Util.MobileIMEI);
                Log.v("requestpar", String.valueOf(params));
                JSONObject jsonObject = new JSONObject(params);
                // getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches the content type declared below.
                return jsonObject.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
    }

    /**
     * Looks up the group model by groupPosition, then the title by childPosition. Positions
     * outside either list throw, and the title is logged before it is returned.
     */
    public Object getChild(int groupPosition, int childPosititon) {
        Log.d("CHILD", listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon).toString());
        return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    /**
     * Sends a delete request for the active StudentId with the device IMEI and PassKey. A "true"
     * ack restarts the app at the splash screen; any other ack shows a "not deleted" toast.
     */
    private void DeleteStudentThread() {

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/DeleteRegisterStudent",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());

                        JSONArray resultsArray = null;

                        // Same unwrapping as the menu reply: the outer characters are dropped and
                        // the backslashes removed before parsing.
                        String xx = response.substring(1, response.length() - 1);

                        // A "No children" reply only shows a toast and skips parsing.
                        if (xx.toString().equalsIgnoreCase("No children")) {
                            Toast.makeText(getApplicationContext(), "No children",
                                    Toast.LENGTH_LONG).show();
                        } else {

                            String res = xx.toString().replaceAll("\\\\", "");
                            Log.v("Response", res);

                            try {
                                resultsArray = new JSONArray(res.toString()); // resultsArray
                                Log.v("Size of Json Array", "" + (resultsArray.length()));

                                // Each element overwrites status, so only the last element's ack
                                // decides the outcome.
                                for (int i = 0; i < resultsArray.length(); i++) {
                                    JSONObject resultObj = resultsArray.getJSONObject(i);
                                    status = resultObj.getString("ack").toString();
                                }

                                if (status.equals("true")) {


                                    // A successful delete finishes this activity and starts the
                                    // splash screen, so the app reloads its user data from the
                                    // beginning.
                                    Intent i = new Intent(Navigation_offline.this, SplashScreenActivity.class);
                                    startActivity(i);
                                    finish(); // call this to finish the current activity
                                } else {
                                    Toast.makeText(getApplicationContext(), "Student is not deleted",
                                            Toast.LENGTH_LONG).show();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog alt_Dialog = new AlertDialog.Builder(Navigation_offline.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(
                        Util.ErrorMessageDialog);

                alt_Dialog.setButton(AlertDialog.BUTTON2, "Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });

                alt_Dialog.setButton(AlertDialog.BUTTON1, "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Navigation_offline.this, Navigation_offline.class);
                        startActivity(i);
                        finish();
                    }
                });

                if (!Navigation_offline.this.isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // StudentId is read when the request is sent; it is the active user set through
                // loadNavHeader or a swap.
                HashMap<String, String> params = new HashMap<>();
                params.put("MobileIMEI", Util.MobileIMEI);
                params.put("PassKey", Util.PassKey);
                params.put("StudentId", String.valueOf(Util.StudentId));
                JSONObject jsonObject = new JSONObject(params);
                return jsonObject.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
    }

    /**
     * Sends the old and new passwords for the active StudentId, then shows a centred toast that
     * reports whether the ack was "true".
     */
    private void CheckPasswordThread() {

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/Student/ChangePassword",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());

                        JSONArray resultsArray = null;

                        // The reply is unwrapped the same way as the delete reply, and "No
                        // children" is also checked here before parsing.
                        String xx = response.substring(1, response.length() - 1);

                        if (xx.toString().equalsIgnoreCase("No children")) {
                            Toast.makeText(getApplicationContext(), "No children",
                                    Toast.LENGTH_LONG).show();
                        } else {

                            String res = xx.toString().replaceAll("\\\\", "");
                            Log.v("Response", res);

                            try {
                                resultsArray = new JSONArray(res.toString()); // resultsArray
                                Log.v("Size of Json Array", "" + (resultsArray.length()));

                                for (int i = 0; i < resultsArray.length(); i++) {
                                    JSONObject resultObj = resultsArray.getJSONObject(i);
                                    // As in DeleteStudentThread, the last element's ack decides
                                    // which toast appears.
                                    status = resultObj.getString("ack").toString();
                                }

                                if (status.equals("true")) {

                                    Toast toast = Toast.makeText(Navigation_offline.this,
                                            "Password changed", Toast.LENGTH_SHORT);
                                    // Both toasts are centred on screen, not shown at the default
                                    // bottom position.
                                    toast.setGravity(Gravity.CENTER_HORIZONTAL
                                            | Gravity.CENTER, 0, 0);

                                    toast.show();
                                } else {
                                    Toast toast = Toast
                                            .makeText(Navigation_offline.this, "Password not changed! Please try again.",
                                                    Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER_HORIZONTAL
                                            | Gravity.CENTER, 0, 0);

                                    toast.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog alt_Dialog = new AlertDialog.Builder(Navigation_offline.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(
                        Util.ErrorMessageDialog);

                alt_Dialog.setButton(AlertDialog.BUTTON2, "Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });

                alt_Dialog.setButton(AlertDialog.BUTTON1, "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Navigation_offline.this, Navigation_offline.class);
                        startActivity(i);
                        finish();
                    }
                });

                if (!Navigation_offline.this.isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // OldPassword and NewPassword are read from the fields the dialog set just before
                // this request was queued.
                params.put("OldPassword", OldPassword);
                params.put("NewPassword", NewPassword);
                params.put("StudentId", String.valueOf(Util.StudentId));
                JSONObject jsonObject = new JSONObject(params);
                return jsonObject.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);

    }

    /*
     * Preparing the list data
     */


    private void prepareListData() {

        // Walks the groups in order and takes each group's children from the head of the flat
        // childnamecopy and icon lists, removing them as it goes. For example, counts ["2", "1"]
        // with titles [a, b, c] give group 0 the titles [a, b] and group 1 the title [c]. Each
        // group's titles and icons are stored in listDataChild and iconDataChild, and at the end
        // every shared Util menu list is cleared.
        for (int i = 0; i < Util.groupname.size(); i++) {

            // Each group gets one model object, and the same object is added to both header lists,
            // so it keys both child maps.
            ExpandedMenuModel item = new ExpandedMenuModel();
            item.setIconName(Util.groupname.get(i));
            // Header, Child data

            listDataHeader.add(item);
            iconDataHeader.add(item);

            List<String> heading1 = new ArrayList<String>();
            List<String> heading2 = new ArrayList<String>();
            List<String> heading3 = new ArrayList<String>();
            List<String> heading4 = new ArrayList<String>();
            List<String> heading5 = new ArrayList<String>();

            List<String> icon1 = new ArrayList<String>();
            List<String> icon2 = new ArrayList<String>();
            List<String> icon3 = new ArrayList<String>();
            List<String> icon4 = new ArrayList<String>();
            List<String> icon5 = new ArrayList<String>();


            // Only counts "1" to "5" are handled. A group with any other count is added as a
            // header but gets no entry in either child map.
            if (Util.count.get(i).equalsIgnoreCase("1")) {
                heading1.add(Util.childnamecopy.get(0));
                Util.childnamecopy.remove(0);
                Log.v("heading1", String.valueOf(heading1));
                listDataChild.put(listDataHeader.get(i), heading1);
                Log.v("listDataChild", String.valueOf(listDataChild));

                icon1.add(Util.icon.get(0));
                Util.icon.remove(0);
                Log.v("icon1", String.valueOf(icon1));
                iconDataChild.put(iconDataHeader.get(i), icon1);
                Log.v("iconDataChild", String.valueOf(iconDataChild));

            } else if (Util.count.get(i).equalsIgnoreCase("2")) {
                // When no titles are left, counts 2 to 4 store an empty list for the group and
                // consume nothing.
                if (Util.childnamecopy.size() != 0) {
                    heading2.add(Util.childnamecopy.get(0));
                    heading2.add(Util.childnamecopy.get(1));
                    Util.childnamecopy.remove(0);
                    Util.childnamecopy.remove(0);

                    icon2.add(Util.icon.get(0));
                    icon2.add(Util.icon.get(1));
                    Util.icon.remove(0);
                    Util.icon.remove(0);

                }
                Log.v("heading2", String.valueOf(heading2));
                listDataChild.put(listDataHeader.get(i), heading2);
                Log.v("listDataChild", String.valueOf(listDataChild));

                Log.v("icon2", String.valueOf(icon2));
                iconDataChild.put(iconDataHeader.get(i), icon2);
                Log.v("iconDataChild", String.valueOf(iconDataChild));

            } else if (Util.count.get(i).equalsIgnoreCase("3")) {
                if (Util.childnamecopy.size() != 0) {
                    heading3.add(Util.childnamecopy.get(0));
                    heading3.add(Util.childnamecopy.get(1));
                    heading3.add(Util.childnamecopy.get(2));
                    Util.childnamecopy.remove(0);
                    Util.childnamecopy.remove(0);
                    Util.childnamecopy.remove(0);

                    icon3.add(Util.icon.get(0));
                    icon3.add(Util.icon.get(1));
                    icon3.add(Util.icon.get(2));
                    Util.icon.remove(0);
                    Util.icon.remove(0);
                    Util.icon.remove(0);
                }
                Log.v("heading3", String.valueOf(heading3));
                listDataChild.put(listDataHeader.get(i), heading3);
                Log.v("listDataChild", String.valueOf(listDataChild));

                Log.v("icon3", String.valueOf(icon3));
                iconDataChild.put(iconDataHeader.get(i), icon3);
                Log.v("iconDataChild", String.valueOf(iconDataChild));

            } else if (Util.count.get(i).equalsIgnoreCase("4")) {
                if (Util.childnamecopy.size() != 0) {
                    heading4.add(Util.childnamecopy.get(0));
                    heading4.add(Util.childnamecopy.get(1));
                    heading4.add(Util.childnamecopy.get(2));
                    heading4.add(Util.childnamecopy.get(3));
                    Util.childnamecopy.remove(0);
                    Util.childnamecopy.remove(0);
                    Util.childnamecopy.remove(0);
                    Util.childnamecopy.remove(0);

                    icon4.add(Util.icon.get(0));
                    icon4.add(Util.icon.get(1));
                    icon4.add(Util.icon.get(2));
                    icon4.add(Util.icon.get(3));
                    Util.icon.remove(0);
                    Util.icon.remove(0);
                    Util.icon.remove(0);
                    Util.icon.remove(0);
                }
                Log.v("heading4", String.valueOf(heading4));
                listDataChild.put(listDataHeader.get(i), heading4);
                Log.v("listDataChild", String.valueOf(listDataChild));

                Log.v("icon4", String.valueOf(icon4));
                iconDataChild.put(iconDataHeader.get(i), icon4);
                Log.v("iconDataChild", String.valueOf(iconDataChild));

            } else if (Util.count.get(i).equalsIgnoreCase("5") && Util.childnamecopy.size() != 0) {
                // A count of "5" is handled only when titles remain; otherwise that group gets no
                // child entry at all.
                heading5.add(Util.childnamecopy.get(0));
                heading5.add(Util.childnamecopy.get(1));
                heading5.add(Util.childnamecopy.get(2));
                heading5.add(Util.childnamecopy.get(3));
                heading5.add(Util.childnamecopy.get(4));
                Util.childnamecopy.remove(0);
                Util.childnamecopy.remove(0);
                Util.childnamecopy.remove(0);
                Util.childnamecopy.remove(0);
                Util.childnamecopy.remove(0);

                icon5.add(Util.icon.get(0));
                icon5.add(Util.icon.get(1));
                icon5.add(Util.icon.get(2));
                icon5.add(Util.icon.get(3));
                icon5.add(Util.icon.get(4));
                Util.icon.remove(0);
                Util.icon.remove(0);
                Util.icon.remove(0);
                Util.icon.remove(0);
                Util.icon.remove(0);

                Log.v("heading5", String.valueOf(heading5));
                listDataChild.put(listDataHeader.get(i), heading5);
                Log.v("listDataChild", String.valueOf(listDataChild));

                Log.v("icon5", String.valueOf(icon5));
                iconDataChild.put(iconDataHeader.get(i), icon5);
                Log.v("iconDataChild", String.valueOf(iconDataChild));
            }

        }
        // All flat lists are emptied, so the next GetMobileMenu reply starts from empty lists. The
        // child click listener keeps its own local copies of titles and URLs.
        Util.childname.clear();
        Util.childnamecopy.clear();
        Util.groupname.clear();
        Util.count.clear();
        Util.icon.clear();
        Util.uURL.clear();
    }

}
