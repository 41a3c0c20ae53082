/*
 * Fills a read-only staff or contact detail screen from static values held on Util and picks which
 * block of rows to show from Util.type. All the work happens once in onCreateView: it inflates the
 * layout, looks up the EditText and LinearLayout views, applies asset fonts, copies each Util
 * value into one or two fields, then toggles row visibility. Missing values are shown as "-"
 * rather than left blank. The Util fields must be set before this view is created, because they
 * are read only here and are not watched for later changes.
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

/**
 * Fragment with no arguments or listeners of its own; its whole state comes from the view
 * references found in onCreateView and from Util's static fields.
 */
public class StaffDetails extends Fragment {

    /**
     * View references filled in onCreateView; the names do not match what they show (for example
     * studbloddgroup shows Util.Marital_status), so follow the assignments below rather than the
     * names when tracing a value to a field.
     */
    private EditText studName, studentCode, studHouseName, studDOB, studPOB, studGender, studAdhar, studMob, studEmail,nationalitytxt,studbloddgroup;
    private EditText studDivClass, studPassportNo,studMotherTounge,nationalitytxt8,studAdhar8,studentCode5,studDivClass5,studDOB6,studbloodgroup6,studPOB7,studGender7,studAdhar12,nationalitytxt12;
    private EditText studPOB11,studGender11,studDivClass13,studentCode13,studentCode9,studDOB10,studbloodgroup10,studDivClass9,studDOB14;
    /**
     * Label and arrow containers looked up from the layout; only their references are stored here,
     * and nothing else in onCreateView reads them.
     */
    private LinearLayout studNameHint,genderlinear,bloodgrouplinear, studentCodeHint, studDivClasshint, studDOBHint, studPOBHint, studGenderHint, studeNationalityHint;
    private LinearLayout studMobHint, studEmailHint, studbloddgrouphint;
    private LinearLayout nationalityselect,arrowfornationality,arrowforgender,arrowforbloodgroup;
    /**
     * Row containers whose visibility is switched as a group at the end of onCreateView; which
     * fields sit in which row is fixed by the layout, not by this class.
     */
    private LinearLayout linearrow1,linearrow2,linearrow3,linearrow4,linearrow5,linearrow6,linearrow7,linearrow8,linearrow9,linearrow10,linearrow11,linearrow12,linearrow13,linearrow14;
    /**
     * nodetails gets only a typeface here; studentdetailstext also gets its title text from the
     * Util.type branch.
     */
    TextView nodetails, studentdetailstext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself; attaching it here as well would try to add it twice.
        View root = inflater.inflate(R.layout.staff_details_new1, container, false);

        // Each findViewById is cast to the type the layout is expected to use; a view whose type
        // does not match would throw ClassCastException here, before any text is set.
        studName = (EditText) root.findViewById(R.id.studName);
        studentCode = (EditText) root.findViewById(R.id.studentCode);
        studDivClass = (EditText) root.findViewById(R.id.studDivClass);
        studHouseName = (EditText) root.findViewById(R.id.studHouseName);
        studDOB = (EditText) root.findViewById(R.id.studDOB);
        studPOB = (EditText) root.findViewById(R.id.studPOB);
        studGender = (EditText) root.findViewById(R.id.studGender);
        studAdhar = (EditText) root.findViewById(R.id.studAdhar);
        studMob = (EditText) root.findViewById(R.id.studMob);
        studEmail = (EditText) root.findViewById(R.id.studEmail);
        // The numbered fields belong to the rows that the Util.type branch reveals, and several
        // Util values are written into two of them at once (Loc, Phone, Address).
        studDivClass5 = (EditText) root.findViewById(R.id.studDivClass5);
        studDivClass13 = (EditText) root.findViewById(R.id.studDivClass13);
        studentCode5 = (EditText) root.findViewById(R.id.studentCode5);
        studentCode13 = (EditText) root.findViewById(R.id.studentCode13);
        studDOB6 = (EditText) root.findViewById(R.id.studDOB6);
        studbloodgroup6 = (EditText) root.findViewById(R.id.studbloodgroup6);
        studDOB10 = (EditText) root.findViewById(R.id.studDOB10);
        studDOB14 = (EditText) root.findViewById(R.id.studDOB14);
        studentCode9 = (EditText) root.findViewById(R.id.studentCode9);
        studbloodgroup10 = (EditText) root.findViewById(R.id.studbloodgroup10);
        studPOB7 = (EditText) root.findViewById(R.id.studPOB7);
        studDivClass9 = (EditText) root.findViewById(R.id.studDivClass9);
        studPOB11 = (EditText) root.findViewById(R.id.studPOB11);
        studGender7 = (EditText) root.findViewById(R.id.studGender7);
        studGender11 = (EditText) root.findViewById(R.id.studGender11);
        studAdhar12 = (EditText) root.findViewById(R.id.studAdhar12);
        studAdhar8 = (EditText) root.findViewById(R.id.studAdhar8);
        nationalitytxt8 = (EditText) root.findViewById(R.id.nationalitytxt8);
        nationalitytxt12 = (EditText) root.findViewById(R.id.nationalitytxt12);

        // Typeface.createFromAsset loads the font file from the app's assets on each call, so this
        // block builds a separate Typeface object per field even though they all use the same
        // file; getActivity() must be non-null, which holds while onCreateView runs.
        studName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studentCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studDivClass.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studHouseName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studDOB.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studPOB.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studGender.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studAdhar.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studMob.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studEmail.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studDivClass5.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studDivClass13.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studentCode5.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studentCode13.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studDOB6.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studbloodgroup6.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studDOB10.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studDOB14.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studentCode9.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studbloodgroup10.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studPOB7.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studDivClass9.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studPOB11.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studGender7.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studGender11.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studAdhar12.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        studAdhar8.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        nationalitytxt8.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        nationalitytxt12.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));


        // These lookups only cache references; a missing id returns null without an error, since
        // none of these views is dereferenced afterwards.
        studNameHint = (LinearLayout) root.findViewById(R.id.studNameHint);
        studentCodeHint = (LinearLayout) root.findViewById(R.id.studentCodeHint);
        studDivClasshint = (LinearLayout) root.findViewById(R.id.studDivClasshint);
        studDOBHint = (LinearLayout) root.findViewById(R.id.studDOBHint);
        studPOBHint = (LinearLayout) root.findViewById(R.id.studPOBHint);
        studGenderHint = (LinearLayout) root.findViewById(R.id.studGenderHint);
        studeNationalityHint = (LinearLayout) root.findViewById(R.id.studeNationalityHint);
        studMobHint = (LinearLayout) root.findViewById(R.id.studMobHint);
        studEmailHint = (LinearLayout) root.findViewById(R.id.studEmailHint);
        studbloddgrouphint = (LinearLayout) root.findViewById(R.id.studbloodgroupHint);
        // Stored by generic names whose layout ids (spi_arr3, imageclick3 to imageclick5) differ
        // from the field names.
        nationalityselect = (LinearLayout) root.findViewById(R.id.spi_arr3);
        genderlinear = (LinearLayout) root.findViewById(R.id.genderlinear);
        bloodgrouplinear = (LinearLayout) root.findViewById(R.id.bloodgrouplinear);
        arrowfornationality = (LinearLayout) root.findViewById(R.id.imageclick3);
        arrowforgender = (LinearLayout) root.findViewById(R.id.imageclick4);
        arrowforbloodgroup = (LinearLayout) root.findViewById(R.id.imageclick5);

        // The fourteen rows are the units the Util.type branch turns on or off; looking them all
        // up first keeps the branch down to plain setVisibility calls.
        linearrow1 = (LinearLayout) root.findViewById(R.id.linearrow1);
        linearrow2 = (LinearLayout) root.findViewById(R.id.linearrow2);
        linearrow3 = (LinearLayout) root.findViewById(R.id.linearrow3);
        linearrow4 = (LinearLayout) root.findViewById(R.id.linearrow4);
        linearrow5 = (LinearLayout) root.findViewById(R.id.linearrow5);
        linearrow6 = (LinearLayout) root.findViewById(R.id.linearrow6);
        linearrow7 = (LinearLayout) root.findViewById(R.id.linearrow7);
        linearrow8 = (LinearLayout) root.findViewById(R.id.linearrow8);
        linearrow9 = (LinearLayout) root.findViewById(R.id.linearrow9);
        linearrow10 = (LinearLayout) root.findViewById(R.id.linearrow10);
        linearrow11 = (LinearLayout) root.findViewById(R.id.linearrow11);
        linearrow12 = (LinearLayout) root.findViewById(R.id.linearrow12);
        linearrow13 = (LinearLayout) root.findViewById(R.id.linearrow13);
        linearrow14 = (LinearLayout) root.findViewById(R.id.linearrow14);

        // Looked up after the others but before their typeface and setError calls below, which
        // would otherwise hit null references.
        nationalitytxt = (EditText) root.findViewById(R.id.nationalitytxt);
        studbloddgroup = (EditText) root.findViewById(R.id.studbloodgroup);

        nodetails = (TextView) root.findViewById(R.id.nodetails);

        studentdetailstext = (TextView) root.findViewById(R.id.studentdetailstext);
        // Header and empty-state labels use a different asset font from the value fields.
        studentdetailstext.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));


        nodetails.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));

        studbloddgroup.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        nationalitytxt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));

        // setError(null) removes any error icon and popup text from these fields, so the screen
        // opens with no validation markers.
        studName.setError(null);
        studentCode.setError(null);
        studDivClass.setError(null);
        studHouseName.setError(null);
        studDOB.setError(null);
        studPOB.setError(null);
        studAdhar.setError(null);
        studMob.setError(null);
        studEmail.setError(null);
        nationalitytxt.setError(null);
        studbloddgroup.setError(null);
        studGender.setError(null);


        // Unlike the checks below, the name check does not treat the literal text "null" as
        // missing, so a name of "null" is displayed as is; the equalsIgnoreCase("") and isEmpty()
        // tests overlap, and the null test comes first so neither runs on null.
        if (Util.staff_name == null || Util.staff_name.equalsIgnoreCase("") || Util.staff_name.isEmpty()) {
            studName.setText("-");
        } else
            studName.setText(Util.staff_name);

        // Pattern used for most values: null, "" or the text "null" in any case (for example
        // "NULL") shows "-", otherwise the raw string is shown; here the value Marital_status
        // lands in the field named studbloddgroup.
        if (Util.Marital_status == null || Util.Marital_status.equalsIgnoreCase("") || Util.Marital_status.isEmpty() || Util.Marital_status.equalsIgnoreCase("null")) {
            studbloddgroup.setText("-");
        } else
            studbloddgroup.setText(Util.Marital_status);

        // staff_code is shown unchanged, with no trimming or formatting.
        if (Util.staff_code == null || Util.staff_code.equalsIgnoreCase("") || Util.staff_code.isEmpty() || Util.staff_code.equalsIgnoreCase("null")) {
            studentCode.setText("-");
        } else
            studentCode.setText(Util.staff_code);

        if (Util.Qualification == null || Util.Qualification.equalsIgnoreCase("") || Util.Qualification.isEmpty() || Util.Qualification.equalsIgnoreCase("null")) {
            studDivClass.setText("-");
        } else
            studDivClass.setText(Util.Qualification);

        // The date of birth is the only value the code reshapes before display.
        if (Util.Staff_DOB == null || Util.Staff_DOB.equalsIgnoreCase("") || Util.Staff_DOB.isEmpty() || Util.Staff_DOB.equalsIgnoreCase("null")) {
            studDOB.setText("-");
        } else {
            // show only the date part
            String dob[] = Util.Staff_DOB.split("\\s+");
            // split on one or more whitespace characters keeps the first token, so "15/06/1982
            // 00:00:00" becomes "15/06/1982", and a value with no spaces is shown whole.
            studDOB.setText(dob[0]);
        }

        if (Util.PAN == null || Util.PAN.equalsIgnoreCase("") || Util.PAN.isEmpty() || Util.PAN.equalsIgnoreCase("null")) {
            studPOB.setText("-");
        } else
            studPOB.setText(Util.PAN);


        // Gender is decoded rather than copied: "M" becomes Male and "F" becomes Female, using
        // case-sensitive equals, so "m" matches neither test.
        if (Util.Gender == null || Util.Gender.equalsIgnoreCase("") || Util.Gender.isEmpty() || Util.Gender.equalsIgnoreCase("null")) {
            studGender.setText("-");
        } else {
            // The two ifs are independent, not if/else; since a string cannot equal both "M" and
            // "F", at most one of them sets the text, and any other non-empty value leaves
            // whatever text the layout gave the field.
            if (Util.Gender.equals("M")) {
                studGender.setText("Male");
            }
            if (Util.Gender.equals("F")) {
                studGender.setText("Female");
            }
        }

        // PassportNo treats "0" as missing instead of the text "null", so a value of "null" would
        // be displayed literally while "0" shows "-"; the result goes into nationalitytxt.
        if (Util.PassportNo == null || Util.PassportNo.equalsIgnoreCase("") || Util.PassportNo.isEmpty() || Util.PassportNo.equalsIgnoreCase("0")) {
            nationalitytxt.setText("-");
        } else nationalitytxt.setText(Util.PassportNo);


        if (Util.Adharcard == null || Util.Adharcard.equalsIgnoreCase("") || Util.Adharcard.isEmpty() || Util.Adharcard.equalsIgnoreCase("null")) {
            studAdhar.setText("-");
        } else
            studAdhar.setText(Util.Adharcard);


        // Loc is written into two fields, one in the rows shown for "AL" and one in the rows shown
        // by the fallback branch, so it is visible whichever of those branches runs.
        if (Util.Loc == null || Util.Loc.equalsIgnoreCase("") || Util.Loc.isEmpty() || Util.Loc.equalsIgnoreCase("null")) {
            studDivClass5.setText("-");
            studDivClass13.setText("-");
        } else {
            studDivClass5.setText(Util.Loc);
            studDivClass13.setText(Util.Loc);
        }


        // Nationality goes into studentCode5, not into nationalitytxt, which holds PassportNo.
        if (Util.Nationality == null || Util.Nationality.equalsIgnoreCase("") || Util.Nationality.isEmpty() || Util.Nationality.equalsIgnoreCase("null")) {
            studentCode5.setText("-");
        } else
            studentCode5.setText(Util.Nationality);


        // FromYear and ToYear are stored as strings and shown unchanged; nothing checks that one
        // comes before the other.
        if (Util.FromYear == null || Util.FromYear.equalsIgnoreCase("") || Util.FromYear.isEmpty() || Util.FromYear.equalsIgnoreCase("null")) {
            studDOB6.setText("-");
        } else
            studDOB6.setText(Util.FromYear);


        if (Util.ToYear == null || Util.ToYear.equalsIgnoreCase("") || Util.ToYear.isEmpty() || Util.ToYear.equalsIgnoreCase("null")) {
            studbloodgroup6.setText("-");
        } else
            studbloodgroup6.setText(Util.ToYear);


        // FromClass and ToClass follow the same missing-value rule and land in studPOB7 and
        // studGender7.
        if (Util.FromClass == null || Util.FromClass.equalsIgnoreCase("") || Util.FromClass.isEmpty() || Util.FromClass.equalsIgnoreCase("null")) {
            studPOB7.setText("-");
        } else
            studPOB7.setText(Util.FromClass);


        if (Util.ToClass == null || Util.ToClass.equalsIgnoreCase("") || Util.ToClass.isEmpty() || Util.ToClass.equalsIgnoreCase("null")) {
            studGender7.setText("-");
        } else
            studGender7.setText(Util.ToClass);


        // The email value goes to nationalitytxt8; studEmail is only styled and cleared, not
        // filled, in this method.
        if (Util.email == null || Util.email.equalsIgnoreCase("") || Util.email.isEmpty() || Util.email.equalsIgnoreCase("null")) {
            nationalitytxt8.setText("-");
        } else
            nationalitytxt8.setText(Util.email);


        // Phone is mirrored into two fields in the same way as Loc, one in a row shown for "AL"
        // and one in the fallback rows.
        if (Util.Phone == null || Util.Phone.equalsIgnoreCase("") || Util.Phone.isEmpty() || Util.Phone.equalsIgnoreCase("null")) {
            studAdhar8.setText("-");
            studentCode13.setText("-");
        } else {
            studAdhar8.setText(Util.Phone);
            studentCode13.setText(Util.Phone);
        }


        // Address is also mirrored into two fields, so both row sets that can show an address get
        // the same text.
        if (Util.Address == null || Util.Address.equalsIgnoreCase("") || Util.Address.isEmpty() || Util.Address.equalsIgnoreCase("null")) {
            studDivClass9.setText("-");
            studDOB14.setText("-");
        } else {
            studDivClass9.setText(Util.Address);
            studDOB14.setText(Util.Address);
        }


        // Occupation and Company fill studentCode9 and studDOB10 and use the same "-" fallback.
        if (Util.Occupation == null || Util.Occupation.equalsIgnoreCase("") || Util.Occupation.isEmpty() || Util.Occupation.equalsIgnoreCase("null")) {
            studentCode9.setText("-");
        } else
            studentCode9.setText(Util.Occupation);


        if (Util.Company == null || Util.Company.equalsIgnoreCase("") || Util.Company.isEmpty() || Util.Company.equalsIgnoreCase("null")) {
            studDOB10.setText("-");
        } else
            studDOB10.setText(Util.Company);


        // City, State and Country are checked and shown separately; nothing joins them into one
        // line.
        if (Util.City == null || Util.City.equalsIgnoreCase("") || Util.City.isEmpty() || Util.City.equalsIgnoreCase("null")) {
            studbloodgroup10.setText("-");
        } else
            studbloodgroup10.setText(Util.City);


        if (Util.State == null || Util.State.equalsIgnoreCase("") || Util.State.isEmpty() || Util.State.equalsIgnoreCase("null")) {
            studPOB11.setText("-");
        } else
            studPOB11.setText(Util.State);


        if (Util.Country == null || Util.Country.equalsIgnoreCase("") || Util.Country.isEmpty() || Util.Country.equalsIgnoreCase("null")) {
            studGender11.setText("-");
        } else
            studGender11.setText(Util.Country);


        // Experience and Feedback fill nationalitytxt12 and studAdhar12 with no parsing, so any
        // string is shown as given.
        if (Util.Experience == null || Util.Experience.equalsIgnoreCase("") || Util.Experience.isEmpty() || Util.Experience.equalsIgnoreCase("null")) {
            nationalitytxt12.setText("-");
        } else
            nationalitytxt12.setText(Util.Experience);


        // Last data field; after it only visibility and the header text change, so every value
        // above is set whether or not its row ends up shown.
        if (Util.Feedback == null || Util.Feedback.equalsIgnoreCase("") || Util.Feedback.isEmpty() || Util.Feedback.equalsIgnoreCase("null")) {
            studAdhar12.setText("-");
        } else
            studAdhar12.setText(Util.Feedback);


        // Util.type picks which rows are shown; the comparisons ignore case, so "t" and "al" match
        // too, and the first match wins. For "T" only rows 1 to 4 are shown and rows 5 to 14 are
        // GONE, so they take no space.
        if ( Util.type.equalsIgnoreCase("T")) {
            studentdetailstext.setText("Staff Information");
            linearrow1.setVisibility(View.VISIBLE);
            linearrow2.setVisibility(View.VISIBLE);
            linearrow3.setVisibility(View.VISIBLE);
            linearrow4.setVisibility(View.VISIBLE);
            linearrow5.setVisibility(View.GONE);
            linearrow6.setVisibility(View.GONE);
            linearrow7.setVisibility(View.GONE);
            linearrow8.setVisibility(View.GONE);
            linearrow9.setVisibility(View.GONE);
            linearrow10.setVisibility(View.GONE);
            linearrow11.setVisibility(View.GONE);
            linearrow12.setVisibility(View.GONE);
            linearrow13.setVisibility(View.GONE);
            linearrow14.setVisibility(View.GONE);
        } else if ( Util.type.equalsIgnoreCase("N")) {
            studentdetailstext.setText("Staff Information");
            linearrow1.setVisibility(View.VISIBLE);
            linearrow2.setVisibility(View.VISIBLE);
            linearrow3.setVisibility(View.VISIBLE);
            linearrow4.setVisibility(View.VISIBLE);
            linearrow5.setVisibility(View.GONE);
            linearrow6.setVisibility(View.GONE);
            linearrow7.setVisibility(View.GONE);
            linearrow8.setVisibility(View.GONE);
            linearrow9.setVisibility(View.GONE);
            linearrow10.setVisibility(View.GONE);
            linearrow11.setVisibility(View.GONE);
            linearrow12.setVisibility(View.GONE);
            linearrow13.setVisibility(View.GONE);
            linearrow14.setVisibility(View.GONE);
        } else if ( Util.type.equalsIgnoreCase("AL")) {

            // "AL" swaps the title to "Information" and shows rows 5 to 12, hiding the four staff
            // rows and the last two.
            studentdetailstext.setText("Information");
            linearrow1.setVisibility(View.GONE);
            linearrow2.setVisibility(View.GONE);
            linearrow3.setVisibility(View.GONE);
            linearrow4.setVisibility(View.GONE);
            linearrow5.setVisibility(View.VISIBLE);
            linearrow6.setVisibility(View.VISIBLE);
            linearrow7.setVisibility(View.VISIBLE);
            linearrow8.setVisibility(View.VISIBLE);
            linearrow9.setVisibility(View.VISIBLE);
            linearrow10.setVisibility(View.VISIBLE);
            linearrow11.setVisibility(View.VISIBLE);
            linearrow12.setVisibility(View.VISIBLE);
            linearrow13.setVisibility(View.GONE);
            linearrow14.setVisibility(View.GONE);
        } else {
            // Any other type value, including an empty string, shows only rows 13 and 14, which
            // hold the second copies of Loc, Phone and Address.
            studentdetailstext.setText("Information");
            linearrow1.setVisibility(View.GONE);
            linearrow2.setVisibility(View.GONE);
            linearrow3.setVisibility(View.GONE);
            linearrow4.setVisibility(View.GONE);
            linearrow5.setVisibility(View.GONE);
            linearrow6.setVisibility(View.GONE);
            linearrow7.setVisibility(View.GONE);
            linearrow8.setVisibility(View.GONE);
            linearrow9.setVisibility(View.GONE);
            linearrow10.setVisibility(View.GONE);
            linearrow11.setVisibility(View.GONE);
            linearrow12.setVisibility(View.GONE);
            linearrow13.setVisibility(View.VISIBLE);
            linearrow14.setVisibility(View.VISIBLE);
        }


        // The returned view already holds every value and visibility state, so nothing left to run
        // between creation and display changes what is shown.
        return root;

    }
}
