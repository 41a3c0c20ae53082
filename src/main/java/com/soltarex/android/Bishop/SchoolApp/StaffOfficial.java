/*
 * Builds the view of a staff member's official details. onCreateView inflates the layout, finds
 * two groups of eight text fields, and fills some of them from static fields of Util. For each
 * filled value, null, empty or the text "null" in any case counts as missing, and most such fields
 * then show "-". Some coded values are turned into words. Fonts from the app's assets are applied
 * to headings and fields, and all error markers are cleared before the view is returned, so Util
 * must already hold the staff values when the view is created.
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
 * The field names do not match what the fields show: name holds the joining date and mobile holds
 * the department. Check the mapping below before reusing a field.
 */
public class StaffOfficial extends Fragment {
	LinearLayout namehint, mobilehint, emailhint, divisionhint, class1hint, dobhint, genderhint, statehint;
	LinearLayout namehintfirst, mobilehintfirst, emailhintfirst, divisionhintfirst, class1hintfirst, dobhintfirst, genderhintfirst, statehintfirst;
	TextView emergencycon1, emergencycon2, nodetails1, nodetails2;
	EditText name, mobile, email, division, class1, dob, gender, state;
	EditText namefirst, mobilefirst, emailfirst, divisionfirst, class1first, dobfirst, genderfirst, statefirst;
	Boolean flag = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
	View rootView = inflater.inflate(
			R.layout.staff_official_new1, container,
			false);
		flag = false;

		// Each view is found by id in the inflated layout and cast. A missing id gives null and
		// fails at the first setText or setTypeface, and a view of another type fails here with a
		// ClassCastException.
		name = (EditText) rootView.findViewById(R.id.name1);
		mobile = (EditText) rootView.findViewById(R.id.mobile);
		email = (EditText) rootView.findViewById(R.id.email);
		division = (EditText) rootView.findViewById(R.id.division);
		class1 = (EditText) rootView.findViewById(R.id.class1);
		dob = (EditText) rootView.findViewById(R.id.dob);
		gender = (EditText) rootView.findViewById(R.id.gender);
		state = (EditText) rootView.findViewById(R.id.state);
		namehint = (LinearLayout) rootView.findViewById(R.id.namehint);
		mobilehint = (LinearLayout) rootView.findViewById(R.id.mobilehint);
		emailhint = (LinearLayout) rootView.findViewById(R.id.emailhint);
		divisionhint = (LinearLayout) rootView.findViewById(R.id.divisionhint);
		class1hint = (LinearLayout) rootView.findViewById(R.id.class1hint);
		dobhint = (LinearLayout) rootView.findViewById(R.id.dobhint);
		genderhint = (LinearLayout) rootView.findViewById(R.id.genderhint);
		statehint = (LinearLayout) rootView.findViewById(R.id.statehint);

		emergencycon1 = (TextView) rootView.findViewById(R.id.emergencycon1text);
		emergencycon2 = (TextView) rootView.findViewById(R.id.emergencycon2text);

		// Each createFromAsset call builds a new Typeface from the named font file in the app's
		// assets. getActivity() is non-null here because the fragment is attached while its view
		// is created.
		emergencycon1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));
		emergencycon2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));

		nodetails1 = (TextView) rootView.findViewById(R.id.nodetails1);
		nodetails2 = (TextView) rootView.findViewById(R.id.nodetails2);
		nodetails1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));
		nodetails2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));

		// The null test must come first: the || chain short-circuits, so isEmpty and
		// equalsIgnoreCase are never called on null. A literal "null" or "NULL" string is treated
		// as missing too.
		if(Util.staff_dateofJoin == null || Util.staff_dateofJoin.isEmpty() || Util.staff_dateofJoin.equalsIgnoreCase("null")){
			name.setText("-");
		}
		else{
			// Show only the date part of the joining date
			String[] parts = Util.staff_dateofJoin.split("\\s+");
			// Splitting on runs of whitespace keeps only the first token, so a date followed by a
			// time shows just the date.
			name.setText(parts[0]);
		}

		// The department goes into the field named mobile, with "-" when it is missing.
		if(Util.Department == null || Util.Department.isEmpty() || Util.Department.equalsIgnoreCase("null")){
			mobile.setText("-");
		}
		else{
			mobile.setText(Util.Department);
		}

		// Unlike the neighbouring fields, a missing status gets no "-". The division field keeps
		// whatever text the layout gives it.
		if(Util.staff_status != null && !Util.staff_status.isEmpty() && !Util.staff_status.equalsIgnoreCase("null")){
			division.setText(Util.staff_status);
		}

		if(Util.staff_type != null && !Util.staff_type.isEmpty() && !Util.staff_type.equalsIgnoreCase("null")){
			// The type is trimmed first, so " T " still matches. "N" becomes Non-Teaching and "T"
			// becomes Teacher. Matching is case-sensitive, so "t" or any other code leaves class1
			// unchanged.
			if (Util.staff_type.trim().equals("N")) {
				class1.setText("Non-Teaching");
			}
			if (Util.staff_type.trim().equals("T")) {
				class1.setText("Teacher");
			}
		}

		// For email, dob, gender and state, this method sets only the font and no text.
		name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
		mobile.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
		email.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
		division.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
		class1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
		dob.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
		gender.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
		state.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));


		// The second group uses the same ids as the first with a "first" suffix, and is filled
		// from Residential, Schcode, UAN and PFAccNo.
		namefirst = (EditText) rootView.findViewById(R.id.name1first);
		mobilefirst = (EditText) rootView.findViewById(R.id.mobilefirst);
		emailfirst = (EditText) rootView.findViewById(R.id.emailfirst);
		divisionfirst = (EditText) rootView.findViewById(R.id.divisionfirst);
		class1first = (EditText) rootView.findViewById(R.id.class1first);
		dobfirst = (EditText) rootView.findViewById(R.id.dobfirst);
		genderfirst = (EditText) rootView.findViewById(R.id.genderfirst);
		statefirst = (EditText) rootView.findViewById(R.id.statefirst);
		namehintfirst = (LinearLayout) rootView.findViewById(R.id.namehintfirst);
		mobilehintfirst = (LinearLayout) rootView.findViewById(R.id.mobilehintfirst);
		emailhintfirst = (LinearLayout) rootView.findViewById(R.id.emailhintfirst);
		divisionhintfirst = (LinearLayout) rootView.findViewById(R.id.divisionhintfirst);
		class1hintfirst = (LinearLayout) rootView.findViewById(R.id.class1hintfirst);
		dobhintfirst = (LinearLayout) rootView.findViewById(R.id.dobhintfirst);
		genderhintfirst = (LinearLayout) rootView.findViewById(R.id.genderhintfirst);
		statehintfirst = (LinearLayout) rootView.findViewById(R.id.statehintfirst);

		if(Util.Residential == null || Util.Residential.isEmpty() || Util.Residential.equalsIgnoreCase("null")){
			namefirst.setText("-");
		}
		else{
			// After trimming, Y shows Yes and N shows No. Any other non-empty value leaves
			// namefirst unchanged instead of showing "-".
			if (Util.Residential.trim().equals("Y")) {
				namefirst.setText("Yes");
			}
			if (Util.Residential.trim().equals("N")) {
				namefirst.setText("No");
			}
		}

		// Schcode, UAN and PFAccNo are copied as they are into mobilefirst, divisionfirst and
		// class1first, and each falls back to "-" when missing.
		if(Util.Schcode == null || Util.Schcode.isEmpty() || Util.Schcode.equalsIgnoreCase("null")){
			mobilefirst.setText("-");
		}
		else{
			mobilefirst.setText(Util.Schcode);
		}

		if(Util.UAN == null || Util.UAN.isEmpty() || Util.UAN.equalsIgnoreCase("null")){
			divisionfirst.setText("-");
		}
		else{
			divisionfirst.setText(Util.UAN);
		}

		if(Util.PFAccNo == null || Util.PFAccNo.isEmpty() || Util.PFAccNo.equalsIgnoreCase("null")){
			class1first.setText("-");
		}
		else{
			class1first.setText(Util.PFAccNo);
		}

		namefirst.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
		mobilefirst.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
		emailfirst.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
		divisionfirst.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
		class1first.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
		dobfirst.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
		genderfirst.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
		statefirst.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));

		// setError(null) removes any error message and icon from each field, so the form opens
		// with no validation markers.
		name.setError(null);
        mobile.setError(null);
        email.setError(null);
        division.setError(null);
        class1.setError(null);
        dob.setError(null);
        gender.setError(null);
        state.setError(null);

        namefirst.setError(null);
        mobilefirst.setError(null);
        emailfirst.setError(null);
        divisionfirst.setError(null);
        class1first.setError(null);
        dobfirst.setError(null);
        genderfirst.setError(null);
        statefirst.setError(null);
        return rootView;
	} 
}
