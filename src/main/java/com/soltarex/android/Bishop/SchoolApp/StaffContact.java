/*
 * A fragment that fills text fields with a staff member's contact details, taken from static
 * strings in Util each time its view is created. Each field shows its Util value, or a dash when
 * the value counts as missing, and which inputs count as missing differs from field to field. The
 * address is joined from several Util parts with the orDash helper. Fonts for the text views are
 * loaded from app assets.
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

public class StaffContact extends Fragment {


    EditText name, mobile;
    EditText email;
    EditText SchoolEmail;
    EditText division;
    EditText nationalitytxt;
    EditText namemother, mobilemother;
    EditText emailmother;
    EditText divisionmother;
    EditText nationalitytxtmother;
    LinearLayout namehint, mobilehint, emailhint, divisionhint, nationalityhint, nationalityselect, nationalityselectmother;
    TextView fatherinfo;
    LinearLayout arrownationality, arrowprofession, arrownatinalitymother, arrowprofessionmother;
    LinearLayout professionmother, professionfather, linearpro;
    TextView nodetails;

    /**
     * The framework recreates fragments through this no-argument constructor, so the displayed
     * data comes from Util rather than from constructor arguments.
     */
    public StaffContact() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the framework adds the returned view to container itself.
        View rootView = inflater.inflate(R.layout.staff_contact_new1, container, false);
        name = (EditText) rootView.findViewById(R.id.name1);
        mobile = (EditText) rootView.findViewById(R.id.mobile);
        email = (EditText) rootView.findViewById(R.id.email);
        division = (EditText) rootView.findViewById(R.id.division);
        SchoolEmail = (EditText) rootView.findViewById(R.id.SchoolEmail);
        namehint = (LinearLayout) rootView.findViewById(R.id.namehint);
        mobilehint = (LinearLayout) rootView.findViewById(R.id.mobilehint);
        emailhint = (LinearLayout) rootView.findViewById(R.id.emailhint);
        divisionhint = (LinearLayout) rootView.findViewById(R.id.divisionhint);
        nationalityhint = (LinearLayout) rootView.findViewById(R.id.nationalityhint);
        arrownationality = (LinearLayout) rootView.findViewById(R.id.imageclick3);
        arrownatinalitymother = (LinearLayout) rootView.findViewById(R.id.imageclick3mother);
        arrowprofessionmother = (LinearLayout) rootView.findViewById(R.id.imageclick5);
        arrowprofession = (LinearLayout) rootView.findViewById(R.id.imageclick4);
        nationalitytxt = (EditText) rootView.findViewById(R.id.nationalitytxt);
        nodetails = (TextView) rootView.findViewById(R.id.nodetails);
        // createFromAsset throws RuntimeException if the named font file is absent from assets.
        nodetails.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));
        // The name field shows Util.staff_mobile. Null and empty both give a dash, while a value
        // spelled null is shown as it is.
        if(Util.staff_mobile!= null && !Util.staff_mobile.isEmpty())
        {
            name.setText(Util.staff_mobile);
        }else if(Util.staff_mobile == null)
        {
            name.setText("-");
        }else{
            name.setText("-");
        }

        // A dash appears for null, for empty, or for the text null in any letter case; the isEmpty
        // test repeats the equalsIgnoreCase("") test.
        if(Util.staff_home_phone != null && !(Util.staff_home_phone.equalsIgnoreCase("")) && !(Util.staff_home_phone.equalsIgnoreCase("null")) && !Util.staff_home_phone.isEmpty())
        {
            mobile.setText(Util.staff_home_phone);
        }else{
            mobile.setText("-");
        }

        // Same rule as the phone number: null, empty, or the text null in any case gives a dash.
        if(Util.StaffEmail!= null && !Util.StaffEmail.isEmpty() && !Util.StaffEmail.equalsIgnoreCase("null") )
        {
            email.setText(Util.StaffEmail);
        }else{
            email.setText("-");
        }

        if(Util.schoolEmail!= null && !Util.schoolEmail.isEmpty() && !Util.schoolEmail.equalsIgnoreCase("null"))
        {
            SchoolEmail.setText(Util.schoolEmail);
        }else{
            SchoolEmail.setText("-");
        }

        // Only address_line1 is checked. The other parts are joined as they are, except that a
        // null part shows as "-". Example: parts A, B, C, D, E, F give "A\nB\nC, D,\nE - F".
        if(Util.address_line1!= null && !Util.address_line1.isEmpty() && !Util.address_line1.equalsIgnoreCase("null"))
        {
            // Parts other than address_line1 are not checked for emptiness, so an empty
            // address_line2 leaves a blank second line: A, empty, C, D, E, F give "A\n\nC, D,\nE -
            // F".
            division.setText(Util.address_line1 + "\n" + orDash(Util.address_line2) +
                    "\n" + orDash(Util.city) + ", " + orDash(Util.state) + ",\n" + orDash(Util.country) + " - " +
                    orDash(Util.zipcode));
        }else{
            division.setText("-");
        }

        // Each call builds a new Typeface from the asset file, although all six fields use the
        // same font.
        name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        mobile.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        email.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        SchoolEmail.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        division.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        nationalitytxt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));

        nationalityselect = (LinearLayout) rootView.findViewById(R.id.spi_arr3);
        professionfather = (LinearLayout) rootView.findViewById(R.id.professionlinear);
        professionmother = (LinearLayout) rootView.findViewById(R.id.professionmotherlinear);


        fatherinfo = (TextView) rootView.findViewById(R.id.fatherinfotext);
        fatherinfo.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));


        return rootView;
    }

    /**
     * Maps null, or the text null in any case, to a dash and returns anything else unchanged:
     * orDash("NULL") gives "-", and orDash("") gives "".
     */
    private static String orDash(String value) {
        return value == null || value.equalsIgnoreCase("null") ? "-" : value;
    }


}
