package com.soltarex.android.Bishop.SchoolApp;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The emergency tab of StudentProfile: the first and second emergency contacts (name, address,
 * city, phone, mobile) that StudentProfile stored in Util's CF and CS fields, read-only.
 */
public class FragmentEmergencyDetails extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emergency_details, container, false);
        Typeface title = Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf");
        ((TextView) view.findViewById(R.id.firstcontacttext)).setTypeface(title);
        ((TextView) view.findViewById(R.id.secondcontacttext)).setTypeface(title);

        show(view, R.id.cfname, Util.CFName);
        show(view, R.id.cfadd, Util.CFAdd);
        show(view, R.id.cfcity, Util.CFCity);
        show(view, R.id.cfphone, Util.CFPhone);
        show(view, R.id.cfmobile, Util.CFMobile);
        show(view, R.id.csname, Util.CSName);
        show(view, R.id.csadd, Util.CSAdd);
        show(view, R.id.cscity, Util.CSCity);
        show(view, R.id.csphone, Util.CSPhone);
        show(view, R.id.csmobile, Util.CSMobile);
        return view;
    }

    /**
     * A value that is null, empty or the text "null" in any case shows as "-", as in the other
     * profile tabs.
     */
    private void show(View view, int id, String value) {
        TextView textView = (TextView) view.findViewById(id);
        textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
        if (value != null && !value.isEmpty() && !value.equalsIgnoreCase("null")) {
            textView.setText(value);
        } else {
            textView.setText("-");
        }
    }
}
