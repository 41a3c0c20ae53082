/*
 * Fills a fragment's card view with one person's contact details and, in the timed branches,
 * chooses between a QR-code panel and a no-code panel. It reads the person's rows from the local
 * database for Util.StudentId. It then branches on the static user-type code in
 * Util.UserTypeForID, and for some codes also on Util.ParentType or Util.type. The timed branches
 * read an entry time and an expiry hour count from the default SharedPreferences and measure the
 * time elapsed since that entry against the expiry. Several static Util fields are both read and
 * written here, so values left by earlier screens can show through when a lookup returns no rows.
 * Tapping the card sets two Util flags and then sends a back press to the host activity.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.anuja.chkinternet.CheckInternet;
import com.soltarex.android.Bishop.SchoolApp.database.DatabaseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All behaviour lives in onCreateView. The fields hold the views it looks up and the values it
 * copies, and each new view creation overwrites them.
 */
public class Fragment_Back extends Fragment
{
    private LinearLayout BGlinear;
    private TextView address, phoneno, mobileno, emailid;
    /**
     * Copied from the student row in onCreateView. strphoneno and strmobileno both take
     * _ContactMobile, and the two parent numbers are displayed only in the parent branch.
     */
    private String straddress, strphoneno, strmobileno, stremailid, FatherMobile, MotherMobile;
    private ImageView Barcode, QRcode;
    /**
     * Created anew on each view creation with the host activity as context. It serves the student
     * lookup and every staff lookup.
     */
    private DatabaseHandler db;
    /**
     * Rows returned for Util.StudentId. Only the last row's values survive the copy loop.
     */
    private List<StudentMaster> single_student_data;
    /**
     * Filled only in the staff-style branches, keyed by the same Util.StudentId as the student
     * query.
     */
    private List<StaffMaster> single_staff_data;
    private ConnectivityManager connectivityManager;
    private boolean connectivityState;
    private CheckInternet checkInternet;
    /**
     * The QR panel and the no-code panel. They are looked up only inside the timed branches, so
     * the student branch and the contact-only fallbacks never touch them and leave the layout's
     * own visibility.
     */
    private LinearLayout barcodelinear, nobarcodelinear;
    private AlertDialog alt_Dialog;

    /**
     * The framework re-creates fragments through this no-argument constructor, so this fragment
     * takes its inputs from Util statics and preferences rather than from constructor values.
     */
    public Fragment_Back()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs each time the framework needs the fragment's view, so the database query, the
     * preference reads and the visibility decision all repeat on every re-creation. It returns the
     * inflated view on every path.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and attaching here would give the view a parent too early.
        View v = inflater.inflate(R.layout.vcard_dialog_back, container, false);

        BGlinear = (LinearLayout) v.findViewById(R.id.idlinear);


        // Created before the user-type check, so the student query below also runs for staff codes
        // and for the redirect case.
        db = new DatabaseHandler(getActivity());

        // The numeric id is turned into text for the lookup. The same id later keys every staff
        // lookup as well.
        single_student_data = db.get_single_student_data(String.valueOf(Util.StudentId));


        // Each row overwrites the previous values, so with several rows the last one wins. With no
        // rows, the str fields and parent numbers stay as they were (null on first creation), and
        // Util.Sdatetime keeps its old value.
        for (final StudentMaster st : single_student_data)
        {
            straddress = st._Address;
            strphoneno = st._ContactMobile;
            strmobileno = st._ContactMobile;
            stremailid = st._Email;
            FatherMobile = st._FatherMobile;
            MotherMobile = st._MotherMobile;
            // Util.Sdatetime is a shared static. The parent timed branch replaces it with a
            // preference value before parsing, so this row time lasts only when that branch is not
            // taken.
            Util.Sdatetime = st.datetime;
        }

        // Every branch below uses these four TextViews and two ImageViews, so they are found once,
        // before the user-type check.
        address = (TextView) v.findViewById(R.id.address);
        phoneno = (TextView) v.findViewById(R.id.phoneno);
        mobileno = (TextView) v.findViewById(R.id.mobileno);
        emailid = (TextView) v.findViewById(R.id.emailid);
        Barcode = (ImageView) v.findViewById(R.id.barcode);
        QRcode = (ImageView) v.findViewById(R.id.qrcode);

        // With no user-type code there is no branch to pick, so the splash screen is started and
        // the host activity finished. The method still goes on to attach the click listener and
        // return the view.
        if (Util.UserTypeForID == null)
        {
            startActivity(new Intent(getContext(), SplashScreenActivity.class));
            getActivity().finish();
        }
        else
        {
            // Student card: the contact text comes from the copied student fields and both code
            // images are hidden. The two panels are not looked up here, so they keep the layout's
            // visibility.
            if (Util.UserTypeForID.equalsIgnoreCase("S"))
            {
                address.setText(straddress);
                phoneno.setText(strphoneno);
                mobileno.setText(strmobileno);
                emailid.setText(stremailid);

                Barcode.setVisibility(View.GONE);
                QRcode.setVisibility(View.GONE);
            }
            else if (Util.UserTypeForID.equalsIgnoreCase("P"))
            {
                // Parent card: the address is the student's, phone and e-mail show a dash, and the
                // mobile field depends on Util.ParentType.
                address.setText(straddress);

                // Util.ParentType must be non-null here. "F" picks the father's number, and any
                // other value, not only a mother code, falls through to the mother's number.
                if (Util.ParentType.equalsIgnoreCase("F"))
                {
                    phoneno.setText("-");
                    mobileno.setText(FatherMobile);
                    emailid.setText("-");
                }
                else
                {
                    phoneno.setText("-");
                    mobileno.setText(MotherMobile);
                    emailid.setText("-");
                }

                // Reads the "firstTime" entry from the default preferences file. When the key is
                // absent, the supplied default is used in the comparison below instead.
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String s = sp.getString("firstTime", "");

                // The timer runs only when the stored entry equals Util.ParentType, ignoring case.
                // A mismatch skips the timer entirely and hides both images in the closing else.
                if (s.equalsIgnoreCase(Util.ParentType))
                {
                    // The current time is formatted with the same pattern used to parse the stored
                    // time, then parsed back. This drops the milliseconds, so both instants are
                    // whole seconds and the difference is a multiple of 1000 ms. Both sides use
                    // the device's default time zone.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String currentDateandTime = dateFormat.format(new Date());

                    Log.v("currentDateandTime",String.valueOf(currentDateandTime));


                    SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // This key comes from the same default preferences file and has no StudentId
                    // suffix, unlike the staff keys further down, so one stored value is used
                    // whatever the current id is.
                    String databaseentrytime = sp1.getString("databaseentrytimestud", "");

                    Log.v("databaseentrytime",String.valueOf(databaseentrytime));

                    // Replacing the shared Util.Sdatetime makes the timer count from the
                    // preference time instead of the database row time. The preference value also
                    // stays in Util.Sdatetime after this method returns.
                    Util.Sdatetime = databaseentrytime;

                    /*Hours*/
                    SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // The expiry window is kept in preferences as text, in whole hours.
                    String expirehrs = sp2.getString("ExpireHrs", "");

                    // Integer.parseInt throws NumberFormatException for an empty or non-numeric
                    // string, and only ParseException is caught below, so "ExpireHrs" must hold a
                    // whole number whenever this branch runs.
                    int expire = (Integer.parseInt(expirehrs));

                    Date date1 = null, date2 = null;

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                    try
                    {
                        // An empty or differently formatted stored time throws ParseException
                        // here, before any panel is touched, so the whole visibility tree is
                        // skipped.
                        date1 = sdf.parse(Util.Sdatetime);
                        date2 = sdf.parse(currentDateandTime);

                        // Elapsed milliseconds from the entry time to now. The result is negative
                        // when the stored time lies ahead of the clock.
                        long difference = date2.getTime() - date1.getTime();

                        System.out.println("startDate : " + date1);
                        System.out.println("endDate : " + date2);
                        System.out.println("different : " + difference);

                        // 24 * 60 * 60 * 1000 = 86,400,000 is computed in int and fits, and the
                        // division is done in long because difference is long. For example,
                        // 7,380,000 ms gives days 0, and 90,000,000 ms (25 hours) gives days 1.
                        long days = difference / (24 * 60 * 60 * 1000);

                        // Whole hours modulo 24: 7,380,000 / 3,600,000 = 2, and 2 % 24 = 2.
                        // Because of the modulo, hours stays between 0 and 23 whenever days is 0.
                        long hours = difference / (60 * 60 * 1000) % 24;

                        // Minutes past the whole hour: 7,380,000 / 60,000 = 123, and 123 % 60 = 3.
                        long minutes = difference / (60 * 1000) % 60;

                        // Seconds past the whole minute: 7,380 % 60 = 0. For a negative
                        // difference, Java division and remainder truncate toward zero, so every
                        // part is zero or negative, and a stored time less than a day ahead still
                        // yields days 0.
                        long seconds = difference / 1000 % 60;

                        // A trace of the four parts on standard output. It does not affect the
                        // display.
                        System.out.printf(

                                "%d days, %d hours, %d minutes, %d seconds%n",
                                days, hours, minutes, seconds);


                        // Both panels are found only after both dates have parsed, so a parse
                        // failure leaves their visibility unchanged.
                        barcodelinear = (LinearLayout) v.findViewById(R.id.linearbarcode);
                        nobarcodelinear = (LinearLayout) v.findViewById(R.id.nobarcode);

                        // The QR panel shows only when days is 0 and either hours < expire, or
                        // hours == expire with minutes and seconds both 0; every other outcome
                        // shows the no-code panel. With 2 h 3 min elapsed, expire 3 shows the QR
                        // code, expire 2 fails on minutes and expire 1 fails on hours. Any expire
                        // of 24 or more shows the QR code throughout the first day.
                        if (days == 0)
                        {
                            // hours <= expire admits both the strictly-earlier case and the
                            // exact-boundary case, and the next check separates them. A negative
                            // expire can never be met, because hours is not negative for a past
                            // entry time.
                            if (hours <= expire)
                            {
                                // On the expiry hour itself the code stays valid only at the exact
                                // instant hh:00:00. With expire 2, an elapsed time of 2 h 0 min 0
                                // s passes, but 2 h 0 min 1 s does not.
                                if (hours == expire)
                                {

                                    if (minutes == 0)
                                    {
                                        if (seconds == 0)
                                        {
                                            // Valid outcome: the QR panel is on and the no-code
                                            // panel off, the barcode image is hidden, and the
                                            // drawable from Util.uQRcode is shown.
                                            barcodelinear.setVisibility(View.VISIBLE);
                                            nobarcodelinear.setVisibility(View.GONE);

                                            Barcode.setVisibility(View.GONE);
                                            QRcode.setVisibility(View.VISIBLE);
                                            QRcode.setImageDrawable(Util.uQRcode);

                                        }
                                        else
                                        {
                                            // Past the boundary by seconds only: the panels
                                            // switch, but the two ImageViews keep whatever
                                            // visibility they already had.
                                            barcodelinear.setVisibility(View.GONE);
                                            nobarcodelinear.setVisibility(View.VISIBLE);

                                        }
                                    }
                                    else
                                    {
                                        // Past the boundary by at least a minute: handled the same
                                        // way as being a few seconds past.
                                        barcodelinear.setVisibility(View.GONE);
                                        nobarcodelinear.setVisibility(View.VISIBLE);

                                    }
                                }
                                else
                                {
                                    // Strictly before the expiry hour: the display is identical to
                                    // the exact-boundary outcome.
                                    barcodelinear.setVisibility(View.VISIBLE);
                                    nobarcodelinear.setVisibility(View.GONE);

                                    Barcode.setVisibility(View.GONE);
                                    QRcode.setVisibility(View.VISIBLE);
                                    QRcode.setImageDrawable(Util.uQRcode);
                                }
                            }
                            else
                            {
                                // More hours than allowed within the first day: the no-code panel
                                // shows, and both images are also hidden.
                                barcodelinear.setVisibility(View.GONE);
                                nobarcodelinear.setVisibility(View.VISIBLE);

                                Barcode.setVisibility(View.GONE);
                                QRcode.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            // A full day or more has passed, so expire is never consulted. For
                            // example, 90,000,000 ms gives days 1 and lands here even when expire
                            // is 48.
                            barcodelinear.setVisibility(View.GONE);
                            nobarcodelinear.setVisibility(View.VISIBLE);

                            Barcode.setVisibility(View.GONE);
                            QRcode.setVisibility(View.GONE);
                        }
                    }
                    catch (ParseException e1)
                    {
                        // A parse failure is only printed. The method still sets the drawables and
                        // finishes building the view.
                        e1.printStackTrace();
                    }

                    /*Barcode Show*/

                    Barcode.setImageDrawable(Util.uBarcode);
                    // Together with the barcode drawable just above, the QR drawable is assigned
                    // whatever the timer decided, even after a parse failure. Only the visibility
                    // chosen above decides what is seen.
                    QRcode.setImageDrawable(Util.uQRcode);
                    /*Barcode End*/
                }
                else
                {
                    // No matching first-time entry: both images are hidden, and the panels, never
                    // looked up on this path, keep the layout's visibility.
                    Barcode.setVisibility(View.GONE);
                    QRcode.setVisibility(View.GONE);
                }
            }
            else if (Util.UserTypeForID.equalsIgnoreCase("T"))
            {
                String smcode, bloodgroup, desc, dptt, description;

                // Teacher card: the staff rows are fetched with the same Util.StudentId as the
                // student query above, and this branch ignores the student results.
                single_staff_data = db.get_single_staff_data(String.valueOf(Util.StudentId));

                ArrayList<String> SPpass = new ArrayList<>();
                ArrayList<String> SPConfID = new ArrayList<>();
                ArrayList<String> SPAuth_key = new ArrayList<>();
                ArrayList<String> SPKey = new ArrayList<>();
                ArrayList<String> SPToken = new ArrayList<>();
                ArrayList<String> SPTransID = new ArrayList<>();

                // Each staff row overwrites the shared Util fields, so the last row wins. An empty
                // list leaves them holding whatever an earlier screen or view creation stored.
                for (final StaffMaster st : single_staff_data)
                {
                    smcode = st._SMCode;
                    bloodgroup = st._bloodgroup;
                    desc = st._DesignationName;
                    dptt = st._Department_Name;
                    description = st._SVirtualVisitID;

                    Util.SPadddres = st._staff_Address_line1;
                    Util.SPmobileNo = st._staff_Address_line2;
                    Util.SPcity = st._staff_Address_City;
                    Util.SPemail = st._staff_mobile;
                    // This value is replaced a few steps later by the preference time, before any
                    // parse happens.
                    Util.Sdatetime = st.datetime;
                }

                // Unlike the parent branch, the panels are found before the parse, yet a parse
                // failure still leaves their visibility untouched.
                barcodelinear = (LinearLayout) v.findViewById(R.id.linearbarcode);
                nobarcodelinear = (LinearLayout) v.findViewById(R.id.nobarcode);


                // The same format-then-parse of the current time as in the parent branch, so both
                // instants are whole seconds.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String currentDateandTime = dateFormat.format(new Date());

                Log.v("currentDateandTime",String.valueOf(currentDateandTime));


                SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // The teacher entry time is stored per id: the key is "databaseentrytimestaff"
                // followed by the id's text, so each id keeps its own time.
                String databaseentrytime = sp1.getString("databaseentrytimestaff"+Util.StudentId, "");

                Log.v("databaseentrytime",String.valueOf(databaseentrytime));

                // Replaces the database row time copied in the loop, so the timer counts from the
                // stored preference time.
                Util.Sdatetime = databaseentrytime;


                /*Hours*/
                SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // Per-id expiry hours, stored under "ExpireHrsTeacher" followed by the id's text.
                String expirehrs = sp2.getString("ExpireHrsTeacher"+Util.StudentId, "");

                // An absent key returns the empty default, which parseInt rejects with
                // NumberFormatException. Only ParseException is handled here, so this key must be
                // set before the card opens.
                int expire = (Integer.parseInt(expirehrs));

                Date date1 = null, date2 = null;

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                try
                {
                    // A stored time that is empty or in another pattern throws here and skips the
                    // visibility tree.
                    date1 = sdf.parse(Util.Sdatetime);
                    date2 = sdf.parse(currentDateandTime);

                    // The same millisecond arithmetic as the parent branch. With 3,600,000 ms
                    // elapsed, the parts come out as 0 days, 1 hour, 0 minutes and 0 seconds.
                    long difference = date2.getTime() - date1.getTime();

                    System.out.println("startDate : " + date1);
                    System.out.println("endDate : " + date2);
                    System.out.println("different : " + difference);

                    long days = difference / (24 * 60 * 60 * 1000);

                    long hours = difference / (60 * 60 * 1000) % 24;

                    long minutes = difference / (60 * 1000) % 60;

                    long seconds = difference / 1000 % 60;

                    System.out.printf(

                            "%d days, %d hours, %d minutes, %d seconds%n",
                            days, hours, minutes, seconds);


                    // The same decision tree as the parent branch. With the one-hour example,
                    // expire 1 hits the exact boundary and shows the QR code, while expire 0 fails
                    // the hours test and hides both images.
                    if (days == 0)
                    {
                        if (hours <= expire)
                        {
                            if (hours == expire)
                            {

                                if (minutes == 0)
                                {
                                    if (seconds == 0)
                                    {
                                        barcodelinear.setVisibility(View.VISIBLE);
                                        nobarcodelinear.setVisibility(View.GONE);

                                        Barcode.setVisibility(View.GONE);
                                        QRcode.setVisibility(View.VISIBLE);
                                        QRcode.setImageDrawable(Util.uQRcode);

                                    }
                                    else
                                    {
                                        barcodelinear.setVisibility(View.GONE);
                                        nobarcodelinear.setVisibility(View.VISIBLE);

                                    }
                                }
                                else
                                {
                                    barcodelinear.setVisibility(View.GONE);
                                    nobarcodelinear.setVisibility(View.VISIBLE);

                                }
                            }
                            else
                            {
                                barcodelinear.setVisibility(View.VISIBLE);
                                nobarcodelinear.setVisibility(View.GONE);

                                Barcode.setVisibility(View.GONE);
                                QRcode.setVisibility(View.VISIBLE);
                                QRcode.setImageDrawable(Util.uQRcode);
                            }
                        }
                        else
                        {
                            barcodelinear.setVisibility(View.GONE);
                            nobarcodelinear.setVisibility(View.VISIBLE);

                            Barcode.setVisibility(View.GONE);
                            QRcode.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        barcodelinear.setVisibility(View.GONE);
                        nobarcodelinear.setVisibility(View.VISIBLE);

                        Barcode.setVisibility(View.GONE);
                        QRcode.setVisibility(View.GONE);
                    }
                }
                catch (ParseException e1)
                {
                    // As in the parent branch, a parse failure is only printed, and the contact
                    // text below is still filled.
                    e1.printStackTrace();
                }
                // The three Util parts are joined with no separator. A null part appears as the
                // text null, because Java string concatenation renders null that way.
                address.setText(Util.SPadddres + Util.SPmobileNo + Util.SPcity);
                // Staff-style cards show a dash for phone and e-mail, so only the address and
                // mobile fields carry data.
                phoneno.setText("-");
                mobileno.setText(Util.SPemail);
                emailid.setText("-");

            }
            else if (Util.UserTypeForID.equalsIgnoreCase("N"))
            {
                String smcode, bloodgroup, desc, dptt, description;

                // Non-staff card: the same staff lookup and copy into the Util fields as the
                // teacher branch. Only the preference keys differ.
                single_staff_data = db.get_single_staff_data(String.valueOf(Util.StudentId));

                ArrayList<String> SPpass = new ArrayList<>();
                ArrayList<String> SPConfID = new ArrayList<>();
                ArrayList<String> SPAuth_key = new ArrayList<>();
                ArrayList<String> SPKey = new ArrayList<>();
                ArrayList<String> SPToken = new ArrayList<>();
                ArrayList<String> SPTransID = new ArrayList<>();

                for (final StaffMaster st : single_staff_data)
                {
                    smcode = st._SMCode;
                    bloodgroup = st._bloodgroup;
                    desc = st._DesignationName;
                    dptt = st._Department_Name;
                    description = st._SVirtualVisitID;

                    Util.SPadddres = st._staff_Address_line1;
                    Util.SPmobileNo = st._staff_Address_line2;
                    Util.SPcity = st._staff_Address_City;
                    Util.SPemail = st._staff_mobile;
                    Util.Sdatetime = st.datetime;
                }

                barcodelinear = (LinearLayout) v.findViewById(R.id.linearbarcode);
                nobarcodelinear = (LinearLayout) v.findViewById(R.id.nobarcode);


                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String currentDateandTime = dateFormat.format(new Date());

                Log.v("currentDateandTime",String.valueOf(currentDateandTime));


                SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // The entry-time key is "databaseentrytimenonstaff" followed by the id, kept apart
                // from the teacher key even for the same id.
                String databaseentrytime = sp1.getString("databaseentrytimenonstaff"+Util.StudentId, "");

                Log.v("databaseentrytime",String.valueOf(databaseentrytime));

                Util.Sdatetime = databaseentrytime;


                /*Hours*/
                SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // The key is "ExpireHrsNonstaff" followed by the id. It must hold an integer,
                // because the NumberFormatException from parseInt is not caught here.
                String expirehrs = sp2.getString("ExpireHrsNonstaff"+Util.StudentId, "");

                int expire = (Integer.parseInt(expirehrs));

                Date date1 = null, date2 = null;

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                try
                {
                    date1 = sdf.parse(Util.Sdatetime);
                    date2 = sdf.parse(currentDateandTime);

                    long difference = date2.getTime() - date1.getTime();

                    System.out.println("startDate : " + date1);
                    System.out.println("endDate : " + date2);
                    System.out.println("different : " + difference);

                    // With 86,399,000 ms elapsed (one second short of a day), the parts are 0
                    // days, 23 hours, 59 minutes and 59 seconds, so expire 23 fails on minutes and
                    // only an expire of 24 or more still shows the QR code.
                    long days = difference / (24 * 60 * 60 * 1000);

                    long hours = difference / (60 * 60 * 1000) % 24;

                    long minutes = difference / (60 * 1000) % 60;

                    long seconds = difference / 1000 % 60;

                    System.out.printf(

                            "%d days, %d hours, %d minutes, %d seconds%n",
                            days, hours, minutes, seconds);


                    // The same tree again, with the same panel and image states for each outcome
                    // as the teacher branch.
                    if (days == 0)
                    {
                        if (hours <= expire)
                        {
                            if (hours == expire)
                            {

                                if (minutes == 0)
                                {
                                    if (seconds == 0)
                                    {
                                        barcodelinear.setVisibility(View.VISIBLE);
                                        nobarcodelinear.setVisibility(View.GONE);

                                        Barcode.setVisibility(View.GONE);
                                        QRcode.setVisibility(View.VISIBLE);
                                        QRcode.setImageDrawable(Util.uQRcode);

                                    }
                                    else
                                    {
                                        barcodelinear.setVisibility(View.GONE);
                                        nobarcodelinear.setVisibility(View.VISIBLE);

                                    }
                                }
                                else
                                {
                                    barcodelinear.setVisibility(View.GONE);
                                    nobarcodelinear.setVisibility(View.VISIBLE);

                                }
                            }
                            else
                            {
                                barcodelinear.setVisibility(View.VISIBLE);
                                nobarcodelinear.setVisibility(View.GONE);

                                Barcode.setVisibility(View.GONE);
                                QRcode.setVisibility(View.VISIBLE);
                                QRcode.setImageDrawable(Util.uQRcode);
                            }
                        }
                        else
                        {
                            barcodelinear.setVisibility(View.GONE);
                            nobarcodelinear.setVisibility(View.VISIBLE);

                            Barcode.setVisibility(View.GONE);
                            QRcode.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        barcodelinear.setVisibility(View.GONE);
                        nobarcodelinear.setVisibility(View.VISIBLE);

                        Barcode.setVisibility(View.GONE);
                        QRcode.setVisibility(View.GONE);
                    }
                }
                catch (ParseException e1)
                {
                    e1.printStackTrace();
                }
                // The same separator-free address join as the teacher branch.
                address.setText(Util.SPadddres + Util.SPmobileNo + Util.SPcity);
                phoneno.setText("-");
                mobileno.setText(Util.SPemail);
                emailid.setText("-");
            }
            else if (Util.UserTypeForID.equalsIgnoreCase("D"))
            {
                // For user-type D, the timed card is built only when Util.type is also D, and
                // Util.type must be non-null. Otherwise a contact-only card is shown from
                // Util.Daddres and Util.Dmobile.
                if (Util.type.equalsIgnoreCase("D"))
                {
                    String smcode, bloodgroup, desc, dptt, description;

                    // The same staff lookup and Util copy as the teacher branch.
                    single_staff_data = db.get_single_staff_data(String.valueOf(Util.StudentId));

                    ArrayList<String> SPpass = new ArrayList<>();
                    ArrayList<String> SPConfID = new ArrayList<>();
                    ArrayList<String> SPAuth_key = new ArrayList<>();
                    ArrayList<String> SPKey = new ArrayList<>();
                    ArrayList<String> SPToken = new ArrayList<>();
                    ArrayList<String> SPTransID = new ArrayList<>();

                    for (final StaffMaster st : single_staff_data)
                    {
                        smcode = st._SMCode;
                        bloodgroup = st._bloodgroup;
                        desc = st._DesignationName;
                        dptt = st._Department_Name;
                        description = st._SVirtualVisitID;

                        Util.SPadddres = st._staff_Address_line1;
                        Util.SPmobileNo = st._staff_Address_line2;
                        Util.SPcity = st._staff_Address_City;
                        Util.SPemail = st._staff_mobile;
                        Util.Sdatetime = st.datetime;
                    }


                    barcodelinear = (LinearLayout) v.findViewById(R.id.linearbarcode);
                    nobarcodelinear = (LinearLayout) v.findViewById(R.id.nobarcode);


                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String currentDateandTime = dateFormat.format(new Date());

                    Log.v("currentDateandTime",String.valueOf(currentDateandTime));


                    SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Generic per-id keys: "databaseentrytime" here and "ExpireHrs" below, each
                    // followed by the id's text. The D, C and G branches and the final fallback
                    // all share them. The parent branch's "ExpireHrs" has no suffix, so it is a
                    // separate entry.
                    String databaseentrytime = sp1.getString("databaseentrytime"+Util.StudentId, "");

                    Log.v("databaseentrytime",String.valueOf(databaseentrytime));

                    Util.Sdatetime = databaseentrytime;


                    /*Hours*/
                    SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String expirehrs = sp2.getString("ExpireHrs"+Util.StudentId, "");

                    // The same requirement as the other branches: the per-id "ExpireHrs" entry
                    // must hold a whole number, or parseInt throws before the try is reached.
                    int expire = (Integer.parseInt(expirehrs));

                    Date date1 = null, date2 = null;

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                    try
                    {
                        date1 = sdf.parse(Util.Sdatetime);
                        date2 = sdf.parse(currentDateandTime);

                        long difference = date2.getTime() - date1.getTime();

                        System.out.println("startDate : " + date1);
                        System.out.println("endDate : " + date2);
                        System.out.println("different : " + difference);

                        long days = difference / (24 * 60 * 60 * 1000);

                        long hours = difference / (60 * 60 * 1000) % 24;

                        long minutes = difference / (60 * 1000) % 60;

                        long seconds = difference / 1000 % 60;

                        System.out.printf(

                                "%d days, %d hours, %d minutes, %d seconds%n",
                                days, hours, minutes, seconds);


                        // When the stored time is exactly expire hours ago to the second, the
                        // boundary check passes. One second later, the no-code panel appears.
                        if (days == 0)
                        {
                            if (hours <= expire)
                            {
                                if (hours == expire)
                                {

                                    if (minutes == 0)
                                    {
                                        if (seconds == 0)
                                        {
                                            barcodelinear.setVisibility(View.VISIBLE);
                                            nobarcodelinear.setVisibility(View.GONE);

                                            Barcode.setVisibility(View.GONE);
                                            QRcode.setVisibility(View.VISIBLE);
                                            QRcode.setImageDrawable(Util.uQRcode);

                                        }
                                        else
                                        {
                                            barcodelinear.setVisibility(View.GONE);
                                            nobarcodelinear.setVisibility(View.VISIBLE);

                                        }
                                    }
                                    else
                                    {
                                        barcodelinear.setVisibility(View.GONE);
                                        nobarcodelinear.setVisibility(View.VISIBLE);

                                    }
                                }
                                else
                                {
                                    barcodelinear.setVisibility(View.VISIBLE);
                                    nobarcodelinear.setVisibility(View.GONE);

                                    Barcode.setVisibility(View.GONE);
                                    QRcode.setVisibility(View.VISIBLE);
                                    QRcode.setImageDrawable(Util.uQRcode);
                                }
                            }
                            else
                            {
                                barcodelinear.setVisibility(View.GONE);
                                nobarcodelinear.setVisibility(View.VISIBLE);

                                Barcode.setVisibility(View.GONE);
                                QRcode.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            barcodelinear.setVisibility(View.GONE);
                            nobarcodelinear.setVisibility(View.VISIBLE);

                            Barcode.setVisibility(View.GONE);
                            QRcode.setVisibility(View.GONE);
                        }
                    }
                    catch (ParseException e1)
                    {
                        e1.printStackTrace();
                    }

                    // Filled after the try, so the contact text appears even when the stored time
                    // failed to parse.
                    address.setText(Util.SPadddres + Util.SPmobileNo + Util.SPcity);
                    phoneno.setText("-");
                    mobileno.setText(Util.SPemail);
                    emailid.setText("-");
                }
                else
                {
                    // When Util.type differs, nothing is read from the database or preferences.
                    // Both images are hidden, the panels are left as laid out, and the address and
                    // mobile come straight from Util.Daddres and Util.Dmobile.
                    Barcode.setVisibility(View.GONE);
                    QRcode.setVisibility(View.GONE);
                    address.setText(Util.Daddres);
                    phoneno.setText("-");
                    mobileno.setText(Util.Dmobile);
                    emailid.setText("-");
                }
            }
            else if (Util.UserTypeForID.equalsIgnoreCase("C"))
            {
                // C follows the D pattern exactly: the timed staff card appears only when
                // Util.type is also C, and otherwise the contact-only card is shown.
                if (Util.type.equalsIgnoreCase("C"))
                {
                    String smcode, bloodgroup, desc, dptt, description;

                    single_staff_data = db.get_single_staff_data(String.valueOf(Util.StudentId));

                    ArrayList<String> SPpass = new ArrayList<>();
                    ArrayList<String> SPConfID = new ArrayList<>();
                    ArrayList<String> SPAuth_key = new ArrayList<>();
                    ArrayList<String> SPKey = new ArrayList<>();
                    ArrayList<String> SPToken = new ArrayList<>();
                    ArrayList<String> SPTransID = new ArrayList<>();

                    for (final StaffMaster st : single_staff_data)
                    {
                        smcode = st._SMCode;
                        bloodgroup = st._bloodgroup;
                        desc = st._DesignationName;
                        dptt = st._Department_Name;
                        description = st._SVirtualVisitID;

                        Util.SPadddres = st._staff_Address_line1;
                        Util.SPmobileNo = st._staff_Address_line2;
                        Util.SPcity = st._staff_Address_City;
                        Util.SPemail = st._staff_mobile;
                        Util.Sdatetime = st.datetime;
                    }


                    barcodelinear = (LinearLayout) v.findViewById(R.id.linearbarcode);
                    nobarcodelinear = (LinearLayout) v.findViewById(R.id.nobarcode);


                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String currentDateandTime = dateFormat.format(new Date());

                    Log.v("currentDateandTime",String.valueOf(currentDateandTime));


                    SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // The same generic per-id entry-time key as the D branch, so a D, C or G user
                    // with the same id reads the same stored time.
                    String databaseentrytime = sp1.getString("databaseentrytime"+Util.StudentId, "");

                    Log.v("databaseentrytime",String.valueOf(databaseentrytime));

                    Util.Sdatetime = databaseentrytime;


                    /*Hours*/
                    SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String expirehrs = sp2.getString("ExpireHrs"+Util.StudentId, "");

                    // The "ExpireHrs" value followed by the id must be a whole number here too.
                    int expire = (Integer.parseInt(expirehrs));

                    Date date1 = null, date2 = null;

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                    try
                    {
                        date1 = sdf.parse(Util.Sdatetime);
                        date2 = sdf.parse(currentDateandTime);

                        long difference = date2.getTime() - date1.getTime();

                        System.out.println("startDate : " + date1);
                        System.out.println("endDate : " + date2);
                        System.out.println("different : " + difference);

                        long days = difference / (24 * 60 * 60 * 1000);

                        long hours = difference / (60 * 60 * 1000) % 24;

                        long minutes = difference / (60 * 1000) % 60;

                        long seconds = difference / 1000 % 60;

                        System.out.printf(

                                "%d days, %d hours, %d minutes, %d seconds%n",
                                days, hours, minutes, seconds);


                        // The outcomes match the D branch; for instance, 7,380,000 ms elapsed with
                        // expire 3 shows the QR panel.
                        if (days == 0)
                        {
                            if (hours <= expire)
                            {
                                if (hours == expire)
                                {

                                    if (minutes == 0)
                                    {
                                        if (seconds == 0)
                                        {
                                            barcodelinear.setVisibility(View.VISIBLE);
                                            nobarcodelinear.setVisibility(View.GONE);

                                            Barcode.setVisibility(View.GONE);
                                            QRcode.setVisibility(View.VISIBLE);
                                            QRcode.setImageDrawable(Util.uQRcode);

                                        }
                                        else
                                        {
                                            barcodelinear.setVisibility(View.GONE);
                                            nobarcodelinear.setVisibility(View.VISIBLE);

                                        }
                                    }
                                    else
                                    {
                                        barcodelinear.setVisibility(View.GONE);
                                        nobarcodelinear.setVisibility(View.VISIBLE);

                                    }
                                }
                                else
                                {
                                    barcodelinear.setVisibility(View.VISIBLE);
                                    nobarcodelinear.setVisibility(View.GONE);

                                    Barcode.setVisibility(View.GONE);
                                    QRcode.setVisibility(View.VISIBLE);
                                    QRcode.setImageDrawable(Util.uQRcode);
                                }
                            }
                            else
                            {
                                barcodelinear.setVisibility(View.GONE);
                                nobarcodelinear.setVisibility(View.VISIBLE);

                                Barcode.setVisibility(View.GONE);
                                QRcode.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            barcodelinear.setVisibility(View.GONE);
                            nobarcodelinear.setVisibility(View.VISIBLE);

                            Barcode.setVisibility(View.GONE);
                            QRcode.setVisibility(View.GONE);
                        }
                    }
                    catch (ParseException e1)
                    {
                        e1.printStackTrace();
                    }

                    address.setText(Util.SPadddres + Util.SPmobileNo + Util.SPcity);
                    phoneno.setText("-");
                    mobileno.setText(Util.SPemail);
                    emailid.setText("-");
                }
                else
                {

                    // The same contact-only fallback as the D branch, reading the same
                    // Util.Daddres and Util.Dmobile.
                    Barcode.setVisibility(View.GONE);
                    QRcode.setVisibility(View.GONE);
                    address.setText(Util.Daddres);
                    phoneno.setText("-");
                    mobileno.setText(Util.Dmobile);
                    emailid.setText("-");
                }
            }
            else if (Util.UserTypeForID.equalsIgnoreCase("G"))
            {
                // G repeats the D and C pattern, with Util.type checked against G.
                if (Util.type.equalsIgnoreCase("G"))
                {

                    String smcode, bloodgroup, desc, dptt, description;

                    single_staff_data = db.get_single_staff_data(String.valueOf(Util.StudentId));

                    ArrayList<String> SPpass = new ArrayList<>();
                    ArrayList<String> SPConfID = new ArrayList<>();
                    ArrayList<String> SPAuth_key = new ArrayList<>();
                    ArrayList<String> SPKey = new ArrayList<>();
                    ArrayList<String> SPToken = new ArrayList<>();
                    ArrayList<String> SPTransID = new ArrayList<>();

                    for (final StaffMaster st : single_staff_data)
                    {
                        smcode = st._SMCode;
                        bloodgroup = st._bloodgroup;
                        desc = st._DesignationName;
                        dptt = st._Department_Name;
                        description = st._SVirtualVisitID;

                        Util.SPadddres = st._staff_Address_line1;
                        Util.SPmobileNo = st._staff_Address_line2;
                        Util.SPcity = st._staff_Address_City;
                        Util.SPemail = st._staff_mobile;
                        Util.Sdatetime = st.datetime;
                    }


                    barcodelinear = (LinearLayout) v.findViewById(R.id.linearbarcode);
                    nobarcodelinear = (LinearLayout) v.findViewById(R.id.nobarcode);


                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String currentDateandTime = dateFormat.format(new Date());

                    Log.v("currentDateandTime",String.valueOf(currentDateandTime));


                    SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // The generic per-id keys again, shared with the D and C branches.
                    String databaseentrytime = sp1.getString("databaseentrytime"+Util.StudentId, "");

                    Log.v("databaseentrytime",String.valueOf(databaseentrytime));

                    Util.Sdatetime = databaseentrytime;


                    /*Hours*/
                    SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String expirehrs = sp2.getString("ExpireHrs"+Util.StudentId, "");

                    // The stored hour count must parse as an integer, as in the branches above.
                    int expire = (Integer.parseInt(expirehrs));

                    Date date1 = null, date2 = null;

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                    try
                    {
                        date1 = sdf.parse(Util.Sdatetime);
                        date2 = sdf.parse(currentDateandTime);

                        long difference = date2.getTime() - date1.getTime();

                        System.out.println("startDate : " + date1);
                        System.out.println("endDate : " + date2);
                        System.out.println("different : " + difference);

                        long days = difference / (24 * 60 * 60 * 1000);

                        long hours = difference / (60 * 60 * 1000) % 24;

                        long minutes = difference / (60 * 1000) % 60;

                        long seconds = difference / 1000 % 60;

                        System.out.printf(

                                "%d days, %d hours, %d minutes, %d seconds%n",
                                days, hours, minutes, seconds);


                        if (days == 0)
                        {
                            if (hours <= expire)
                            {
                                if (hours == expire)
                                {

                                    if (minutes == 0)
                                    {
                                        if (seconds == 0)
                                        {
                                            barcodelinear.setVisibility(View.VISIBLE);
                                            nobarcodelinear.setVisibility(View.GONE);

                                            Barcode.setVisibility(View.GONE);
                                            QRcode.setVisibility(View.VISIBLE);
                                            QRcode.setImageDrawable(Util.uQRcode);

                                        }
                                        else
                                        {
                                            barcodelinear.setVisibility(View.GONE);
                                            nobarcodelinear.setVisibility(View.VISIBLE);

                                        }
                                    }
                                    else
                                    {
                                        barcodelinear.setVisibility(View.GONE);
                                        nobarcodelinear.setVisibility(View.VISIBLE);

                                    }
                                }
                                else
                                {
                                    barcodelinear.setVisibility(View.VISIBLE);
                                    nobarcodelinear.setVisibility(View.GONE);

                                    Barcode.setVisibility(View.GONE);
                                    QRcode.setVisibility(View.VISIBLE);
                                    QRcode.setImageDrawable(Util.uQRcode);
                                }
                            }
                            else
                            {
                                barcodelinear.setVisibility(View.GONE);
                                nobarcodelinear.setVisibility(View.VISIBLE);

                                Barcode.setVisibility(View.GONE);
                                QRcode.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            barcodelinear.setVisibility(View.GONE);
                            nobarcodelinear.setVisibility(View.VISIBLE);

                            Barcode.setVisibility(View.GONE);
                            QRcode.setVisibility(View.GONE);
                        }
                    }
                    catch (ParseException e1)
                    {
                        e1.printStackTrace();
                    }

                    address.setText(Util.SPadddres + Util.SPmobileNo + Util.SPcity);
                    phoneno.setText("-");
                    mobileno.setText(Util.SPemail);
                    emailid.setText("-");
                }
                else
                {

                    // The same contact-only fallback as D and C.
                    Barcode.setVisibility(View.GONE);
                    QRcode.setVisibility(View.GONE);
                    address.setText(Util.Daddres);
                    phoneno.setText("-");
                    mobileno.setText(Util.Dmobile);
                    emailid.setText("-");
                }
            }
            else
            {

                // Any other non-null user-type code, including unrecognised ones, gets the timed
                // staff card with the generic per-id keys and no Util.type check.
                String smcode, bloodgroup, desc, dptt, description;

                single_staff_data = db.get_single_staff_data(String.valueOf(Util.StudentId));

                ArrayList<String> SPpass = new ArrayList<>();
                ArrayList<String> SPConfID = new ArrayList<>();
                ArrayList<String> SPAuth_key = new ArrayList<>();
                ArrayList<String> SPKey = new ArrayList<>();
                ArrayList<String> SPToken = new ArrayList<>();
                ArrayList<String> SPTransID = new ArrayList<>();

                for (final StaffMaster st : single_staff_data)
                {
                    smcode = st._SMCode;
                    bloodgroup = st._bloodgroup;
                    desc = st._DesignationName;
                    dptt = st._Department_Name;
                    description = st._SVirtualVisitID;

                    Util.SPadddres = st._staff_Address_line1;
                    Util.SPmobileNo = st._staff_Address_line2;
                    Util.SPcity = st._staff_Address_City;
                    Util.SPemail = st._staff_mobile;
                    Util.Sdatetime = st.datetime;
                }


                barcodelinear = (LinearLayout) v.findViewById(R.id.linearbarcode);
                nobarcodelinear = (LinearLayout) v.findViewById(R.id.nobarcode);


                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String currentDateandTime = dateFormat.format(new Date());

                Log.v("currentDateandTime",String.valueOf(currentDateandTime));


                SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // The same "databaseentrytime" key followed by the id as the D, C and G branches.
                String databaseentrytime = sp1.getString("databaseentrytime"+Util.StudentId, "");

                Log.v("databaseentrytime",String.valueOf(databaseentrytime));

                Util.Sdatetime = databaseentrytime;


                /*Hours*/
                SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String expirehrs = sp2.getString("ExpireHrs"+Util.StudentId, "");

                // The same whole-number requirement on the per-id "ExpireHrs" value.
                int expire = (Integer.parseInt(expirehrs));

                Date date1 = null, date2 = null;

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                try
                {
                    date1 = sdf.parse(Util.Sdatetime);
                    date2 = sdf.parse(currentDateandTime);

                    long difference = date2.getTime() - date1.getTime();

                    System.out.println("startDate : " + date1);
                    System.out.println("endDate : " + date2);
                    System.out.println("different : " + difference);

                    long days = difference / (24 * 60 * 60 * 1000);

                    long hours = difference / (60 * 60 * 1000) % 24;

                    long minutes = difference / (60 * 1000) % 60;

                    long seconds = difference / 1000 % 60;

                    System.out.printf(

                            "%d days, %d hours, %d minutes, %d seconds%n",
                            days, hours, minutes, seconds);


                    // The same tree: the QR panel only within the expiry hours of the first day,
                    // or exactly on the boundary to the second.
                    if (days == 0)
                    {
                        if (hours <= expire)
                        {
                            if (hours == expire)
                            {

                                if (minutes == 0)
                                {
                                    if (seconds == 0)
                                    {
                                        barcodelinear.setVisibility(View.VISIBLE);
                                        nobarcodelinear.setVisibility(View.GONE);

                                        Barcode.setVisibility(View.GONE);
                                        QRcode.setVisibility(View.VISIBLE);
                                        QRcode.setImageDrawable(Util.uQRcode);

                                    }
                                    else
                                    {
                                        barcodelinear.setVisibility(View.GONE);
                                        nobarcodelinear.setVisibility(View.VISIBLE);

                                    }
                                }
                                else
                                {
                                    barcodelinear.setVisibility(View.GONE);
                                    nobarcodelinear.setVisibility(View.VISIBLE);

                                }
                            }
                            else
                            {
                                barcodelinear.setVisibility(View.VISIBLE);
                                nobarcodelinear.setVisibility(View.GONE);

                                Barcode.setVisibility(View.GONE);
                                QRcode.setVisibility(View.VISIBLE);
                                QRcode.setImageDrawable(Util.uQRcode);
                            }
                        }
                        else
                        {
                            barcodelinear.setVisibility(View.GONE);
                            nobarcodelinear.setVisibility(View.VISIBLE);

                            Barcode.setVisibility(View.GONE);
                            QRcode.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        barcodelinear.setVisibility(View.GONE);
                        nobarcodelinear.setVisibility(View.VISIBLE);

                        Barcode.setVisibility(View.GONE);
                        QRcode.setVisibility(View.GONE);
                    }
                }
                catch (ParseException e1)
                {
                    e1.printStackTrace();
                }

                // The same unseparated join of the three Util address parts.
                address.setText(Util.SPadddres + Util.SPmobileNo + Util.SPcity);
                phoneno.setText("-");
                mobileno.setText(Util.SPemail);
                emailid.setText("-");
            }
        }

        // Clicking anywhere on the card sets both Util flags before calling the activity's back
        // handling, so the flags already hold true when that handling runs.
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The inner parameter v shadows the inflated view. It is the clicked view, which
                // here is that same root, since the listener is set on it.
                Util.vcard = true;
                Util.vcardnew = true;
                getActivity().onBackPressed();
            }
        });


        // Returned on every path, including after the splash redirect, so the fragment manager
        // always receives a view to attach.
        return v;
    }

}
