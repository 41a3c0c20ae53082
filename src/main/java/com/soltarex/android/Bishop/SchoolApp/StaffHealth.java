/*
 * Shows a read-only staff health and insurance screen. onCreateView inflates the layout, looks up
 * each text field and hint container by id, applies two asset fonts and clears any error marks. It
 * then copies ten static Util values into ten of the EditTexts. The Util values are shared static
 * state read once per view creation, so they must already be filled before the fragment's view is
 * built, and later changes do not reach a view already shown. Fields with no mapping keep whatever
 * the layout gives them.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StaffHealth extends Fragment {
    /**
     * Twenty-one value fields bound in onCreateView. The numeric suffixes mirror the layout ids,
     * and a field's name does not tell which Util value it shows: for example, division holds
     * BloodGroup and mobile1 holds Height.
     */
    EditText name,mobile,email,division,class1,dob,gender,mobile1,email1,division1,class11,dob1,gender1,dob2,gender2,mobile12,email12,division12,
            class112,dob12,gender12;
    TextView presentaddtext,permanantaddtext,nodetails1,nodetails2;
    /**
     * Containers looked up from the layout in onCreateView. permanantlinear reads the id
     * permanantlinear1, whose name does not match the field's.
     */
    LinearLayout namehint,mobilehint,emailhint,divisionhint,class1hint,dobhint,genderhint,mobilehint1,emailhint1,divisionhint1,class1hint1,
            dobhint1,genderhint1,dobhint2,genderhint2,mobilehint12,emailhint12,divisionhint12,class1hint12,dobhint12,genderhint12,permanantlinear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; attaching here as well would give the view a parent twice.
        View rootView = inflater.inflate(R.layout.staff_health_details_new1, container, false);
        // Each cast assumes the layout declares that id with that widget type. A missing id yields
        // null, and the later setTypeface call then throws NullPointerException; a different
        // widget type throws ClassCastException here.
        presentaddtext=(TextView)rootView.findViewById(R.id.presentadddetailstext);
        permanantaddtext=(TextView)rootView.findViewById(R.id.permanantadddetailstext);
        nodetails1=(TextView)rootView.findViewById(R.id.nodetails1);
        nodetails2=(TextView)rootView.findViewById(R.id.nodetails2);
        name=(EditText)rootView.findViewById(R.id.name1);
        mobile=(EditText)rootView.findViewById(R.id.mobile);
        email=(EditText)rootView.findViewById(R.id.email);
        division=(EditText)rootView.findViewById(R.id.division);
        class1=(EditText)rootView.findViewById(R.id.class1);
        dob=(EditText)rootView.findViewById(R.id.dob);
        gender=(EditText)rootView.findViewById(R.id.gender);
        mobile1=(EditText)rootView.findViewById(R.id.mobile1);
        email1=(EditText)rootView.findViewById(R.id.email1);
        division1=(EditText)rootView.findViewById(R.id.division1);
        class11=(EditText)rootView.findViewById(R.id.class11);
        dob1=(EditText)rootView.findViewById(R.id.dob1);
        gender1=(EditText)rootView.findViewById(R.id.gender1);
        dob2=(EditText)rootView.findViewById(R.id.dob2);
        gender2=(EditText)rootView.findViewById(R.id.gender2);
        mobile12=(EditText)rootView.findViewById(R.id.mobile12);
        email12=(EditText)rootView.findViewById(R.id.email12);
        division12=(EditText)rootView.findViewById(R.id.division12);
        class112=(EditText)rootView.findViewById(R.id.class112);
        dob12=(EditText)rootView.findViewById(R.id.dob12);
        gender12=(EditText)rootView.findViewById(R.id.gender12);
        namehint=(LinearLayout)rootView.findViewById(R.id.namehint);
        mobilehint=(LinearLayout)rootView.findViewById(R.id.mobilehint);
        emailhint=(LinearLayout)rootView.findViewById(R.id.emailhint);
        divisionhint=(LinearLayout)rootView.findViewById(R.id.divisionhint);
        class1hint=(LinearLayout)rootView.findViewById(R.id.class1hint);
        dobhint=(LinearLayout)rootView.findViewById(R.id.dobhint);
        genderhint=(LinearLayout)rootView.findViewById(R.id.genderhint);
        mobilehint1=(LinearLayout)rootView.findViewById(R.id.mobilehint1);
        emailhint1=(LinearLayout)rootView.findViewById(R.id.emailhint1);
        divisionhint1=(LinearLayout)rootView.findViewById(R.id.divisionhint1);
        class1hint1=(LinearLayout)rootView.findViewById(R.id.class1hint1);
        dobhint1=(LinearLayout)rootView.findViewById(R.id.dobhint1);
        genderhint1=(LinearLayout)rootView.findViewById(R.id.genderhint1);
        dobhint2=(LinearLayout)rootView.findViewById(R.id.dobhint2);
        genderhint2=(LinearLayout)rootView.findViewById(R.id.genderhint2);
        mobilehint12=(LinearLayout)rootView.findViewById(R.id.mobilehint12);
        emailhint12=(LinearLayout)rootView.findViewById(R.id.emailhint12);
        divisionhint12=(LinearLayout)rootView.findViewById(R.id.divisionhint12);
        class1hint12=(LinearLayout)rootView.findViewById(R.id.class1hint12);
        dobhint12=(LinearLayout)rootView.findViewById(R.id.dobhint12);
        genderhint12=(LinearLayout)rootView.findViewById(R.id.genderhint12);
        permanantlinear=(LinearLayout)rootView.findViewById(R.id.permanantlinear1);


        // createFromAsset loads the font file from the app's assets on every view creation and
        // throws a RuntimeException if the asset is missing. getActivity() is non-null here
        // because onCreateView runs while the fragment is attached. This font goes only to the
        // four label TextViews.
        Typeface hindi = Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf");
        presentaddtext.setTypeface(hindi);
        permanantaddtext.setTypeface(hindi);
        nodetails1.setTypeface(hindi);
        nodetails2.setTypeface(hindi);

        // The second font is applied to all twenty-one EditTexts, so every value shows in the same
        // face whether or not it is filled below.
        Typeface valuefont = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf");
        name.setTypeface(valuefont);
        mobile.setTypeface(valuefont);
        email.setTypeface(valuefont);
        division.setTypeface(valuefont);
        class1.setTypeface(valuefont);
        dob.setTypeface(valuefont);
        gender.setTypeface(valuefont);
        mobile1.setTypeface(valuefont);
        email1.setTypeface(valuefont);
        division1.setTypeface(valuefont);
        class11.setTypeface(valuefont);
        dob1.setTypeface(valuefont);
        gender1.setTypeface(valuefont);
        dob2.setTypeface(valuefont);
        gender2.setTypeface(valuefont);
        mobile12.setTypeface(valuefont);
        email12.setTypeface(valuefont);
        division12.setTypeface(valuefont);
        class112.setTypeface(valuefont);
        dob12.setTypeface(valuefont);
        gender12.setTypeface(valuefont);

        // Passing null to setError removes any error icon and message, so each field starts with
        // no validation mark.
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

        // A value counts as missing when it is null, empty, or the literal text null in any letter
        // case. For example, "NULL" or "" shows "-", while "B+" is shown as is. The same three-way
        // test repeats for every value below, each with "-" as the fallback.
        if (Util.BloodGroup!= null && !Util.BloodGroup.isEmpty() && !Util.BloodGroup.equalsIgnoreCase("null")) {
            division.setText(Util.BloodGroup);
        }
        else {
            division.setText("-");
        }
        if (Util.Height!= null && !Util.Height.isEmpty() && !Util.Height.equalsIgnoreCase("null")) {
            mobile1.setText(Util.Height);
        }
        else {
            mobile1.setText("-");
        }
        // Health_Problm is written to email1, not to a field named after it.
        if (Util.Health_Problm!= null && !Util.Health_Problm.isEmpty() && !Util.Health_Problm.equalsIgnoreCase("null")) {
            email1.setText(Util.Health_Problm);
        }
        else {
            email1.setText("-");
        }
        if (Util.Vision!= null && !Util.Vision.isEmpty() && !Util.Vision.equalsIgnoreCase("null")) {
            division1.setText(Util.Vision);
        }
        else {
            division1.setText("-");
        }
        if (Util.Weight!= null && !Util.Weight.isEmpty() && !Util.Weight.equalsIgnoreCase("null")) {
            class11.setText(Util.Weight);
        }
        else {
            class11.setText("-");
        }
        // PolicyNo goes to gender1. The next four values fill the second group: PolicyName to
        // email12, ValidTo to division12, ValidFrom to class112 and Company to dob12.
        if (Util.PolicyNo!= null && !Util.PolicyNo.isEmpty() && !Util.PolicyNo.equalsIgnoreCase("null")) {
            gender1.setText(Util.PolicyNo);
        }
        else {
            gender1.setText("-");
        }
        if (Util.PolicyName!= null && !Util.PolicyName.isEmpty() && !Util.PolicyName.equalsIgnoreCase("null")) {
            email12.setText(Util.PolicyName);
        }
        else {
            email12.setText("-");
        }
        if (Util.ValidTo!= null && !Util.ValidTo.isEmpty() && !Util.ValidTo.equalsIgnoreCase("null")) {
            division12.setText(Util.ValidTo);
        }
        else {
            division12.setText("-");
        }
        if (Util.ValidFrom!= null && !Util.ValidFrom.isEmpty() && !Util.ValidFrom.equalsIgnoreCase("null")) {
            class112.setText(Util.ValidFrom);
        }
        else {
            class112.setText("-");
        }
        if (Util.Company!= null && !Util.Company.isEmpty() && !Util.Company.equalsIgnoreCase("null")) {
            dob12.setText(Util.Company);
        }
        else {
            dob12.setText("-");
        }
        // The returned view becomes the fragment's content. Nothing here refreshes it, so new Util
        // values appear only after onCreateView runs again.
        return rootView;
    }
}
