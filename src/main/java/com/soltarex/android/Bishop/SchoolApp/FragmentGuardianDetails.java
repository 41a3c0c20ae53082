/*
 * Builds a read-only view of address details. onCreateView inflates the layout, looks up its text
 * and edit fields, applies two asset fonts, clears any error marks and then copies six address
 * strings from static fields on Util into six of the edit fields. Each copied value falls back to
 * "-" when it is missing, so those six boxes never show an empty value or the word null in any
 * letter case. The same call prepares a non-cancelable progress dialog and an error dialog, and
 * the two private helpers show or dismiss the progress dialog only when its state needs to change.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Extends the platform android.app Fragment, so getActivity() returns the hosting Activity that
 * supplies the dialogs' context and the asset manager for the fonts.
 */
public class FragmentGuardianDetails extends Fragment {
    int i=2;
    Boolean flag = false;
    private CardView permanataddresscard;
    private CardView checkboxcardview;
    CheckBox check;
    TextView nodetails1,nodetails2;
    TextView presentaddtext,permanantaddtext;
    String TAG = "Father_Details";
    /**
     * Created in onCreateView. The show and hide helpers assume it is non-null, so they may only
     * run after the view has been created.
     */
    private ProgressDialog pDialog;
    /**
     * Error dialog built once per view. Its only button closes the app, not just the dialog.
     */
    private AlertDialog alt_Dialog;
    String tag_json_obj = "edit_profile_string";
    String res;
    String preaddress,prestreet,prestate,precity,prepincode,precountry,predistrict,prearea,prenearland;
    String peraddress,perstreet,perstate,percity,perarea,perdistrict,perpincode,pernearland,percountry;
    String email19,mobile17;
    EditText dob , dob1 , dob2 , dob12,email,email1,email12,gender,gender1,gender2,gender12,name,mobile,mobile1,mobile12,
            class1,class11,class112,division,division1,division12;
    LinearLayout emailhint,emailhint1,emailhint12,dobhint,dobhint1,dobhint2,dobhint12,namehint,
                    genderhint,genderhint1,genderhint2,genderhint12,mobilehint,mobilehint1,mobilehint12,
                    divisionhint,divisionhint1,divisionhint12,class1hint,class1hint1,class1hint12;

    LinearLayout permanantlinear;



    /**
     * Runs each time the fragment needs a new view, so every field and dialog reference below is
     * replaced by one bound to the fresh layout.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself. With true, the view would already have a parent when the framework tries to
        // attach it.
        View view = inflater.inflate(R.layout.fragment_guardian_details_new1,container,false);
        // flag is reset on every new view, so a value left by an earlier view of the same fragment
        // instance does not carry over.
        flag = false;
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        // Because the dialog is not cancelable, the back key cannot dismiss it. It stays up until
        // hideProgressDialog dismisses it.
        pDialog.setCancelable(false);

        alt_Dialog = new AlertDialog.Builder(getActivity()).create();
        // Tapping outside does not dismiss this dialog, so the user has to press OK to leave it.
        alt_Dialog.setCanceledOnTouchOutside(false);
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        // Pressing OK finishes the hosting activity and then calls System.exit(0), which ends the
        // whole app process, not just this screen.
        alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
                System.exit(0);
            }
        });


        // Every lookup below assumes the inflated layout contains the id. A missing id yields
        // null, and the later setTypeface or setError call on that field throws
        // NullPointerException.
        presentaddtext = (TextView) view.findViewById(R.id.presentadddetailstext);
        permanantaddtext = (TextView) view.findViewById(R.id.permanantadddetailstext);
        nodetails1 = (TextView) view.findViewById(R.id.nodetails1);
        nodetails2 = (TextView) view.findViewById(R.id.nodetails2);
        name = (EditText)view.findViewById(R.id.name1);
        mobile = (EditText) view.findViewById(R.id.mobile);
        email = (EditText) view.findViewById(R.id.email);
        division = (EditText) view.findViewById(R.id.division);
        class1 = (EditText) view.findViewById(R.id.class1);
        dob = (EditText) view.findViewById(R.id.dob);
        gender = (EditText) view.findViewById(R.id.gender);

        mobile1 = (EditText) view.findViewById(R.id.mobile1);
        email1 = (EditText) view.findViewById(R.id.email1);
        division1 = (EditText) view.findViewById(R.id.division1);
        class11 = (EditText) view.findViewById(R.id.class11);
        dob1 = (EditText) view.findViewById(R.id.dob1);
        gender1= (EditText) view.findViewById(R.id.gender1);

        dob2 = (EditText) view.findViewById(R.id.dob2);
        gender2 = (EditText) view.findViewById(R.id.gender2);

        mobile12 = (EditText) view.findViewById(R.id.mobile12);
        email12 = (EditText) view.findViewById(R.id.email12);
        division12 = (EditText) view.findViewById(R.id.division12);
        class112 = (EditText) view.findViewById(R.id.class112);
        dob12 = (EditText) view.findViewById(R.id.dob12);
        gender12 = (EditText) view.findViewById(R.id.gender12);


        namehint =(LinearLayout) view.findViewById(R.id.namehint);
        mobilehint =(LinearLayout) view.findViewById(R.id.mobilehint);
        emailhint =(LinearLayout) view.findViewById(R.id.emailhint);
        divisionhint =(LinearLayout) view.findViewById(R.id.divisionhint);
        class1hint =(LinearLayout) view.findViewById(R.id.class1hint);
        dobhint =(LinearLayout) view.findViewById(R.id.dobhint);
        genderhint =(LinearLayout) view.findViewById(R.id.genderhint);

        mobilehint1 =(LinearLayout) view.findViewById(R.id.mobilehint1);
        emailhint1 =(LinearLayout) view.findViewById(R.id.emailhint1);
        divisionhint1 =(LinearLayout) view.findViewById(R.id.divisionhint1);
        class1hint1 =(LinearLayout) view.findViewById(R.id.class1hint1);
        dobhint1 =(LinearLayout) view.findViewById(R.id.dobhint1);
        genderhint1 =(LinearLayout) view.findViewById(R.id.genderhint1);

        dobhint2 =(LinearLayout) view.findViewById(R.id.dobhint2);
        genderhint2 =(LinearLayout) view.findViewById(R.id.genderhint2);

        mobilehint12 =(LinearLayout) view.findViewById(R.id.mobilehint12);
        emailhint12 =(LinearLayout) view.findViewById(R.id.emailhint12);
        divisionhint12 =(LinearLayout) view.findViewById(R.id.divisionhint12);
        class1hint12 =(LinearLayout) view.findViewById(R.id.class1hint12);
        dobhint12 =(LinearLayout) view.findViewById(R.id.dobhint12);
        genderhint12 =(LinearLayout) view.findViewById(R.id.genderhint12);

        permanantlinear = (LinearLayout) view.findViewById(R.id.permanantlinear1);
        checkboxcardview = (CardView) view.findViewById(R.id.checkboxcardview);
        permanataddresscard = (CardView) view.findViewById(R.id.permanantaddressidcard);
        check = (CheckBox) view.findViewById(R.id.checkbox);
        // Headings and the checkbox use the HindSiliguri font and the edit fields below use
        // OpenSans. createFromAsset fails at runtime if the named file is not in the app assets.
        presentaddtext.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"HindSiliguri-Medium.ttf"));
        permanantaddtext.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"HindSiliguri-Medium.ttf"));
        check.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"HindSiliguri-Medium.ttf"));
        nodetails1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));
        nodetails2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));

        name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        mobile.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        email.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        division.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        class1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        dob.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        gender.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));

        mobile1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        email1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        division1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        class11.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        dob1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        gender1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));

        dob2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        gender2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));

        mobile12.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        email12.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        division12.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        class112.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        dob12.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        gender12.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));


        // setError(null) removes any error icon and message from each field, so the screen opens
        // without validation marks.
        email1.setError(null);
        name.setError(null);
        mobile.setError(null);
        email.setError(null);
        division.setError(null);
        class1.setError(null);
        dob.setError(null);
        gender.setError(null);

        mobile1.setError(null);
        email1.setError(null);
        division1.setError(null);
        class11.setError(null);
        dob1.setError(null);
        gender1.setError(null);
        dob2.setError(null);
        gender2.setError(null);
        mobile12.setError(null);
        email12.setError(null);
        division12.setError(null);
        class112.setError(null);
        dob12.setError(null);
        gender12.setError(null);

        // A field gets the Util value only if it is non-null, non-empty and not the text null in
        // any letter case. For example, "NULL" or "Null" both fall back to "-". The null test
        // comes first, so isEmpty and equalsIgnoreCase are never called on a null reference.
        if ((Util.PreAdd != null) && !Util.PreAdd.isEmpty() && !(Util.PreAdd.equalsIgnoreCase("null"))) {
            division.setText(Util.PreAdd);
        }else{
            division.setText("-");
        }
        if ((Util.PreCity != null) && !Util.PreCity.isEmpty() && !(Util.PreCity.equalsIgnoreCase("null"))) {
            mobile1.setText(Util.PreCity);
        }else{
            mobile1.setText("-");
        }
        if ((Util.PreState != null) && !Util.PreState.isEmpty() && !(Util.PreState.equalsIgnoreCase("null"))) {
            class11.setText(Util.PreState);
        }else{
            class11.setText("-");
        }
        if ((Util.PerAdd != null) && !Util.PerAdd.isEmpty() &&
                !(Util.PerAdd.equalsIgnoreCase("null"))) {
            gender1.setText(Util.PerAdd);
        }else{
            gender1.setText("-");
        }
        if ((Util.PerCity != null) && !Util.PerCity.isEmpty() && !(Util.PerCity.equalsIgnoreCase("null"))) {
            email12.setText(Util.PerCity);
        }else{
            email12.setText("-");
        }
        if ( (Util.PreState != null) && !Util.PreState.isEmpty() && !(Util.PreState.equalsIgnoreCase("null"))) {
            dob12.setText(Util.PreState);
        }else{
            dob12.setText("-");
        }

        // The same view is returned whether or not any Util value was present. Only the field text
        // differs between the two cases.
        return view;
    }
    /**
     * Calls show only when the dialog is not already up, so calling it twice in a row does not
     * stack dialogs.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
    /**
     * Dismisses only when the dialog is showing, so calling it while nothing is shown does
     * nothing.
     */
    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
