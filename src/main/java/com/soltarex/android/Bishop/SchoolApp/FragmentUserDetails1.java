/*
 * Shows a student's profile fields and lets the user edit only the blood group. onCreateView
 * inflates the layout, finds the fields, applies asset fonts, prepares a progress dialog and an
 * error dialog, clears error marks and fills six fields from static strings on Util, using "-"
 * when a value is missing. It then installs a click listener on the shared Util.viewprofile view.
 * That listener toggles between viewing and editing the blood group, using the parity of the
 * counter i as the mode and writing an accepted value back to Util.BloodGroup. A view holds a
 * single click listener, so any later setOnClickListener on Util.viewprofile replaces this one.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;

/**
 * Extends the platform android.app Fragment, so getActivity() supplies the context for the dialogs
 * and the asset manager for the fonts.
 */
public class FragmentUserDetails1 extends Fragment {
    TextView nodetails;
    private EditText studName, studentCode, studDivClass, studHouseName, studDOB, studPOB, studGender, studAdhar, studMotherTounge, studPassportNo, studMob, studEmail, nationalitytxt;
    private LinearLayout studNameHint, studentCodeHint, studDivClasshint, studDOBHint, studPOBHint, studGenderHint, studeNationalityHint, studMobHint, studEmailHint;
    String res;
    TextView studentdetailstext;
    private LinearLayout nationalityselect;
    private AlertDialog alt_Dialog;
    private ProgressDialog pDialog;
    /**
     * Mode counter for the blood group toggle: an even value means read-only, an odd value means
     * editing. It is only ever reset to 2 or increased by one.
     */
    int i = 2;
    private EditText studbloddgroup;
    private LinearLayout studbloddgrouphint;
    private String TAG = "FragmentUserDeatils";
    private LinearLayout genderlinear, bloodgrouplinear;
    private LinearLayout arrowfornationality, arrowforgender, arrowforbloodgroup;
    ArrayList<String> NationalityArr;
    ArrayList<String> NationalityIDArr;
    ArrayList<String> BloodgroupIDArr;
    ArrayList<String> BloodgroupNameArr;
    ArrayList<String> CountryIDArr;
    ArrayList<String> CountryNameArr;
    ArrayList<String> GenderIDArr;
    ArrayList<String> GenderNameArr;
    private String tag_json_obj = "edit_profile_string";
    /**
     * RequiresApi is a lint marker saying the method needs API level 23 or later. It adds no check
     * at runtime.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_details1_new1, container, false);

        // Resetting i to 2 on every new view makes each fresh screen start read-only, even if the
        // previous view was left in editing mode.
        i = 2;

        //Name,ID,Div-Class,House,Dob,Pob,Gender,Aadhar,MotherTounge,PassportNum,Mob,Email
        studName = (EditText) view.findViewById(R.id.studName);
        studentCode = (EditText) view.findViewById(R.id.studentCode);
        studDivClass = (EditText) view.findViewById(R.id.studDivClass);
        studHouseName = (EditText) view.findViewById(R.id.studHouseName);
        studDOB = (EditText) view.findViewById(R.id.studDOB);
        studPOB = (EditText) view.findViewById(R.id.studPOB);
        studGender = (EditText) view.findViewById(R.id.studGender);
        studAdhar = (EditText) view.findViewById(R.id.studAdhar);
        studMotherTounge = (EditText) view.findViewById(R.id.studMotherTounge);
        studPassportNo = (EditText) view.findViewById(R.id.studPassportNo);
        studMob = (EditText) view.findViewById(R.id.studMob);
        studEmail = (EditText) view.findViewById(R.id.studEmail);

        // The fonts are loaded from the app assets; createFromAsset fails at runtime if the file
        // is absent.
        studName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studentCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studDivClass.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studHouseName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studDOB.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studPOB.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studGender.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studAdhar.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studMotherTounge.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studPassportNo.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studMob.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studEmail.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));


        //Hint
        studNameHint = (LinearLayout) view.findViewById(R.id.studNameHint);
        studentCodeHint = (LinearLayout) view.findViewById(R.id.studentCodeHint);
        studDivClasshint = (LinearLayout) view.findViewById(R.id.studDivClasshint);
        studDOBHint = (LinearLayout) view.findViewById(R.id.studDOBHint);
        studPOBHint = (LinearLayout) view.findViewById(R.id.studPOBHint);
        studGenderHint = (LinearLayout) view.findViewById(R.id.studGenderHint);
        studeNationalityHint = (LinearLayout) view.findViewById(R.id.studeNationalityHint);
        studMobHint = (LinearLayout) view.findViewById(R.id.studMobHint);
        studEmailHint = (LinearLayout) view.findViewById(R.id.studEmailHint);
        studbloddgrouphint = (LinearLayout) view.findViewById(R.id.studbloodgroupHint);
        nationalityselect = (LinearLayout) view.findViewById(R.id.spi_arr3);
        genderlinear = (LinearLayout) view.findViewById(R.id.genderlinear);
        bloodgrouplinear = (LinearLayout) view.findViewById(R.id.bloodgrouplinear);
        arrowfornationality = (LinearLayout) view.findViewById(R.id.imageclick3);
        arrowforgender = (LinearLayout) view.findViewById(R.id.imageclick4);
        arrowforbloodgroup = (LinearLayout) view.findViewById(R.id.imageclick5);
        nationalitytxt = (EditText) view.findViewById(R.id.nationalitytxt);
        studbloddgroup = (EditText) view.findViewById(R.id.studbloodgroup);
        nodetails = (TextView) view.findViewById(R.id.nodetails);
        studentdetailstext = (TextView) view.findViewById(R.id.studentdetailstext);
        studentdetailstext.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));

        nodetails.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));
        studbloddgroup.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        nationalitytxt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));

        // Non-cancelable loading dialog. The show and hide helpers at the end rely on it being
        // created here first.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        alt_Dialog = new AlertDialog.Builder(getActivity()).create();
        alt_Dialog.setCanceledOnTouchOutside(false);
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        // Pressing OK finishes the activity and then System.exit(0) ends the whole app process.
        alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
                System.exit(0);
            }
        });
        // Clearing errors here means the screen opens without the blood group error left from an
        // earlier edit.
        studName.setError(null);
        studentCode.setError(null);
        studDivClass.setError(null);
        studHouseName.setError(null);
        studDOB.setError(null);
        studPOB.setError(null);

        studAdhar.setError(null);
        studMotherTounge.setError(null);
        studPassportNo.setError(null);
        studMob.setError(null);
        studEmail.setError(null);
        nationalitytxt.setError(null);
        studbloddgroup.setError(null);
        studGender.setError(null);

        // StudName is checked only for null and emptiness, so unlike the fields below it, the text
        // "null" is displayed as it is.
        if ((Util.StudName != null) && (Util.StudName != "") && !Util.StudName.isEmpty()) {
            studName.setText(Util.StudName);
        }else{
            studName.setText("-");
        }
        // These fields fall back to "-" when the value is null, empty or the text null in any
        // letter case, so "NULL" also gives "-". The null test runs first, so the later calls
        // never run on a null reference.
        if ((Util.BloodGroup != null) && (Util.BloodGroup != "") && !Util.BloodGroup.isEmpty() && !(Util.BloodGroup.equalsIgnoreCase("null"))) {
            studbloddgroup.setText(Util.BloodGroup);
        }else{
            studbloddgroup.setText("-");
        }
        if ((Util.code != null) && (Util.code != "") && !Util.code.isEmpty() && !(Util.code.equalsIgnoreCase("null"))) {
            studentCode.setText(Util.code);
        }else{
            studentCode.setText("-");
        }

        if ((Util.classname != null) && (Util.classname != "") && !Util.classname.isEmpty() && !(Util.classname.equalsIgnoreCase("null"))) {
            studDivClass.setText(Util.classname);
        }else{
            studDivClass.setText("-");
        }
        if ((Util.Dob != null) && (Util.Dob != "") && !Util.Dob.isEmpty() && !(Util.Dob.equalsIgnoreCase("null"))) {
            studDOB.setText(Util.Dob);
        }else{
            studDOB.setText("-");
        }
        if ((Util.House != null) && (Util.House != "") && !Util.House.isEmpty() && !(Util.House.equalsIgnoreCase("null"))) {
            studPOB.setText(Util.House);

        }else{
            studPOB.setText("-");
        }

        //Toggle Edittext For BloodGroup
        Util.viewprofile.setOnClickListener(new View.OnClickListener() {
            // Each tap is decided by the parity of i: an even i switches to editing and an odd i
            // tries to save. Trace from a new view: i=2, a tap enables the field and shows the
            // tick icon, i=3. Typing "B+" and tapping stores "B+", shows the pencil icon and
            // disables the field, i=4. The next tap starts editing again.
            @Override
            public void onClick(View v) {
                // The trimmed text is read on every tap, before the mode is checked. Util.BloodGroup
                // is only updated when a valid value is saved.
                String bloodGroup = studbloddgroup.getText().toString().trim();
                if (i % 2 == 0) {
                    // Enabling the field lets the user type. nodetails is hidden here, and the
                    // save branch does not show it again.
                    studbloddgroup.setEnabled(true);
                    nodetails.setVisibility(View.GONE);
                    Util.viewprofile.setBackgroundResource(R.drawable.tickicon);
                    i = i + 1;
                } else {
                    // In editing mode, empty text, the exact lowercase text "null" or the "-"
                    // placeholder keeps the field editable and shows an error. i is left odd, so
                    // the next tap tries to save again.
                    if (bloodGroup.equals("") || bloodGroup.length() == 0 || bloodGroup.equals("null") || bloodGroup.equals("-")) {
                        // The text is left as typed, so the user can correct it in place. "  -  "
                        // trims to "-" and is rejected, while "NULL" in capitals is accepted
                        // because equals is case-sensitive.
                        studbloddgroup.setError("Please Enter Blood Group");
                    } else {
                        Util.viewprofile.setBackgroundResource(R.drawable.pencil_circle);
                        // Disabling the field returns it to read-only, in step with the even value
                        // i takes on the next line.
                        studbloddgroup.setEnabled(false);
                        i = i + 1;
                        // The trimmed value read at the start of the tap is stored here.
                        Util.BloodGroup = bloodGroup;
                    }
                }
            }
        });

        return view;
    }

    //show ProgressDialog
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    //Hide ProgressDialog
    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
