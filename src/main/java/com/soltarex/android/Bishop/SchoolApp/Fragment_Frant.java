/*
 * Builds the front of an identity-card view for the signed-in user by choosing one of eight
 * branches on Util.UserTypeForID, compared without regard to case: T, S, P, D, C, G, N, or any
 * other non-null value. Staff-style branches read StaffMaster rows through DatabaseHandler and
 * show a Base64 picture kept in SharedPreferences. Student-style branches read StudentMaster rows
 * and load Util.UserPic with Glide. Most branches show one of three sections (son_lay,
 * father_and_guardian, driver_lay) and hide the other two. A tap anywhere on the card sets two
 * Util flags and goes back.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.anuja.chkinternet.CheckInternet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltarex.android.Bishop.SchoolApp.database.DatabaseHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no arguments and no saved state of its own. Everything it shows is read in onCreateView
 * from Util statics, the local database and SharedPreferences, so the card reflects those values
 * as they stand each time the view is created.
 */
public class Fragment_Frant extends Fragment {
    private String TAG = MessageList.class.getSimpleName();
    private String tag_json_obj = "MessageList_string";
    /**
     * Root layout of the card. Its background is replaced by the shared Util.BackImage drawable
     * every time the view is created.
     */
    private LinearLayout BGlinear;
    /**
     * Created with the host activity in onCreateView. Each query made through it uses the same
     * key, String.valueOf(Util.StudentId).
     */
    private DatabaseHandler db;
    /**
     * Result of get_single_student_data. The branches that loop over it keep only the last row's
     * values, and leave their locals null when it is empty.
     */
    private List<StudentMaster> single_student_data;
    /**
     * Result of get_single_staff_data. As with the student list, the last row wins, and an empty
     * list leaves every local null.
     */
    private List<StaffMaster> single_staff_data;

    /**
     * The three alternative card sections. Most branches look them up and set exactly one to
     * VISIBLE, so the layout shows the block that matches the kind of user.
     */
    private LinearLayout son_lay, parent_guardian, driver_lay;
    private ConnectivityManager connectivityManager;
    private boolean connectivityState;
    private CheckInternet checkInternet;
    private AlertDialog alt_Dialog;

    /**
     * Only defers to the base Fragment; all setup of this card happens in onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Inflates the card front, applies the shared background, then runs a single branch chosen by
     * Util.UserTypeForID to fill texts, picture and section visibility. The same root view is
     * returned on every path. That includes the null-type path, which has already started the
     * splash screen and finished the activity before the view is returned.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        View rootView = inflater.inflate(R.layout.vcard_dialog_front, container, false);


        BGlinear = (LinearLayout) rootView.findViewById(R.id.idlinear);
        // Created before the type check so that every branch can query it. It takes the host
        // activity as its context, which is available once onCreateView runs.
        db = new DatabaseHandler(getActivity());
        // The drawable comes from shared static state that this file only reads. If it is null,
        // setBackground removes any background the layout declared.
        BGlinear.setBackground(Util.BackImage);

        // Looked up once before branching so the three fields hold views even on the null-type
        // path, where no branch touches them.
        son_lay = (LinearLayout) rootView.findViewById(R.id.son_lay);
        parent_guardian = (LinearLayout) rootView.findViewById(R.id.father_and_guardian);
        driver_lay = (LinearLayout) rootView.findViewById(R.id.driver_lay);


        // With no user type there is nothing to show, so the splash activity is started and the
        // host activity finished. Control still falls through to attach the click listener and
        // return the inflated but unfilled view.
        if (Util.UserTypeForID == null) {
            startActivity(new Intent(getContext(), SplashScreenActivity.class));
            getActivity().finish();
        } else if (Util.UserTypeForID.equalsIgnoreCase("T")) {

            // String.valueOf turns whatever type Util.StudentId has into the query key; an id of
            // 42 becomes "42".
            single_staff_data = db.get_single_staff_data(String.valueOf(Util.StudentId));

            List<String> class_name = new ArrayList<>();
            List<String> section_name = new ArrayList<>();
            List<String> sub_name = new ArrayList<>();

            List<String> class_name1 = new ArrayList<>();
            List<String> section_name1 = new ArrayList<>();
            List<String> sub_name1 = new ArrayList<>();

            // These start as null. With no rows, the name, code and blood group views are cleared
            // (TextView shows null as empty text), and the designation line reads "null null" from
            // the string concatenation.
            String _name = null, _code = null, _bloodgroup = null, _classname = null, _division = null;
            for (StaffMaster cn : single_staff_data) {

                _name = cn._staff_name;
                _code = cn._SMCode;
                _bloodgroup = cn._bloodgroup;
                _classname = cn._DesignationName;
                _division = cn._Department_Name;
                Util.SPadddres = cn._staff_Address_line1;
                Util.SPmobileNo = cn._staff_Address_line2;
                Util.SPemail = cn._staff_mobile;
            }

            son_lay = (LinearLayout) rootView.findViewById(R.id.son_lay);
            parent_guardian = (LinearLayout) rootView.findViewById(R.id.father_and_guardian);
            driver_lay = (LinearLayout) rootView.findViewById(R.id.driver_lay);

            // Teachers keep son_lay visible; the parent and driver sections are hidden.
            parent_guardian.setVisibility(View.GONE);
            son_lay.setVisibility(View.VISIBLE);
            driver_lay.setVisibility(View.GONE);

            TextView user_studendname = (TextView) rootView.findViewById(R.id.studname);

            user_studendname.setText(_name);
            // Staff-style branches force the name text to black. Student-style branches leave
            // studname in the colour the layout gives it.
            user_studendname.setTextColor(Color.BLACK);
            ImageView im = (ImageView) rootView.findViewById(R.id.imgview);

            // In offline mode the shared Util.UserPicoffline drawable is used and the preference
            // lookup is skipped entirely.
            if (Util.offline) {
                im.setImageDrawable(Util.UserPicoffline);
            } else {
                // Staff pictures are stored as Base64 text in the private "myprefs" file, one key
                // per user. For id 42 the key read here is "42TeacherFoto".
                SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
                String ImageString = preferences.getString(Util.StudentId + "TeacherFoto", "");
                // An absent key returns the empty default, which skips decoding and leaves the
                // image view with whatever the layout sets.
                if (!ImageString.equals("")) {
                    // Turns the stored text back into encoded image bytes, which BitmapFactory
                    // then decodes into a bitmap.
                    byte[] data = Base64.decode(ImageString.getBytes(), Base64.DEFAULT);
                    //Convert bytes into bitmap
                    Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

                    ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                    // decodeByteArray returns null when the bytes are not a decodable image. The
                    // picture is therefore replaced only when decoding produced a bitmap.
                    if (bmp != null) {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
                        // Building the drawable with the fragment's resources gives it the
                        // device's display density, so it scales like other resources.
                        Drawable res = new BitmapDrawable(getResources(), bmp);
                        im.setImageDrawable(res);
                    }
                }
            }

            // The code slot shows the staff code from the last row; compcodetxt beside it is the
            // caption.
            TextView user_stdcode = (TextView) rootView.findViewById(R.id.studcode);
            user_stdcode.setText(_code);

            TextView compcodetxt = (TextView) rootView.findViewById(R.id.compcodetxt);
            // One layout serves every kind of user. Each branch writes its own caption text here
            // to say what the code slot holds.
            compcodetxt.setText("Staff Id :");


            TextView user_studendclass = (TextView) rootView.findViewById(R.id.studdiv);
            // Designation and department are joined with a single space: "Teacher" and "Science"
            // give "Teacher Science".
            user_studendclass.setText(_classname + " " + _division);


            TextView studclass1 = (TextView) rootView.findViewById(R.id.studclass);
            // studclass is the caption beside studdiv, relabelled for staff cards to describe the
            // designation shown.
            studclass1.setText("Designation :");

            TextView user_bldname = (TextView) rootView.findViewById(R.id.studbldg);
            // Blood group from the last staff row, or empty text when no row was found.
            user_bldname.setText(_bloodgroup);


        }

        else if (Util.UserTypeForID.equalsIgnoreCase("S")) {

            // Student card. The record supplies class, section, blood group and the virtual visit
            // id, while the printed name comes from Util.UserNameID.
            single_student_data = db.get_single_student_data(String.valueOf(Util.StudentId));

            String _name = null, _code = null, _bloodgroup = null, _classname = null, _division = null;

            // vid holds the record's virtual visit id. Like the other locals, it ends as the last
            // row's value, or null when nothing matched.
            String vid = null;
            for (StudentMaster cn : single_student_data) {
                _name = cn._SMStudentName;
                _code = cn._Code;
                _bloodgroup = cn._bloodgroup;
                _classname = cn._classname;
                _division = cn._Section_Name;
                vid = cn._SVirtualVisitID;

            }


            TextView user_stdcode = (TextView) rootView.findViewById(R.id.studname);
            // The name shown is Util.UserNameID, not the student name from the database row.
            user_stdcode.setText(Util.UserNameID);

            ImageView im = (ImageView) rootView.findViewById(R.id.imgview);
            TextView compcodetxt = (TextView) rootView.findViewById(R.id.compcodetxt);
            // Students and parents share the "Comp Code :" caption for the code slot.
            compcodetxt.setText("Comp Code :");
            if (Util.offline) {
                im.setImageDrawable(Util.UserPicoffline);
            } else {
                // Glide loads Util.UserPic with disk and memory caching both turned off, so each
                // creation fetches the picture from its source again. The bdefault_img drawable is
                // shown if loading fails. Binding to the activity ties the request to its
                // lifecycle.
                Glide
                        .with(getActivity())
                        .load(Util.UserPic)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(R.drawable.bdefault_img)
                        .into(im);
            }

            TextView user_stdcode1 = (TextView) rootView.findViewById(R.id.studcode);
            // For students the code slot shows the virtual visit id read from the record, not the
            // student code.
            user_stdcode1.setText(vid);

            TextView vcardsname = (TextView) rootView.findViewById(R.id.sonfullname);

            TextView vrelation = (TextView) rootView.findViewById(R.id.relationship);

            son_lay = (LinearLayout) rootView.findViewById(R.id.son_lay);
            parent_guardian = (LinearLayout) rootView.findViewById(R.id.father_and_guardian);
            driver_lay = (LinearLayout) rootView.findViewById(R.id.driver_lay);

            // Students use the same son_lay section as teachers; the parent and driver blocks are
            // hidden.
            parent_guardian.setVisibility(View.GONE);
            son_lay.setVisibility(View.VISIBLE);
            driver_lay.setVisibility(View.GONE);

            TextView user_studendclass = (TextView) rootView.findViewById(R.id.studdiv);
            // Class and section are joined with a space: "5" and "A" give "5 A", and with no row
            // the text is "null null".
            user_studendclass.setText(_classname + " " + _division);

            TextView user_bldname = (TextView) rootView.findViewById(R.id.studbldg);
            user_bldname.setText(_bloodgroup);
            // Records in shared Util state that a student card was built. Of all the branches
            // here, only the student one sets this flag.
            Util.forstudtype = true;

        } else if (Util.UserTypeForID.equalsIgnoreCase("P")) {

            // Parent card. The child's student record is read so its name can be shown in the
            // parent section, under a caption chosen by Util.ParentType.
            single_student_data = db.get_single_student_data(String.valueOf(Util.StudentId));

            String _name = null, _code = null, _bloodgroup = null, _classname = null, _division = null;

            for (StudentMaster cn : single_student_data) {
                _name = cn._SMStudentName;
                _code = cn._Code;
                _bloodgroup = cn._bloodgroup;
                _classname = cn._classname;
                _division = cn._Section_Name;
            }

            TextView user_stdcode = (TextView) rootView.findViewById(R.id.studname);
            user_stdcode.setText(Util.UserNameID);

            ImageView im = (ImageView) rootView.findViewById(R.id.imgview);
            TextView compcodetxt = (TextView) rootView.findViewById(R.id.compcodetxt);
            compcodetxt.setText("Comp Code :");
            if (Util.offline) {
                im.setImageDrawable(Util.UserPicoffline);
            } else {
                Glide
                        .with(getActivity())
                        .load(Util.UserPic).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .error(R.drawable.bdefault_img)
                        .into(im);
            }

            TextView user_stdcode1 = (TextView) rootView.findViewById(R.id.studcode);
            // Unlike the student branch, the code slot here shows the shared Util.VirtualVisitID
            // rather than a value from the record.
            user_stdcode1.setText(Util.VirtualVisitID);

            PreferenceManager.getDefaultSharedPreferences(getActivity());


            // ParentType is read through toString, so it must be non-null. "F" or "M" in either
            // case picks the father or mother caption. Any other value leaves all three sections
            // with the visibility the layout declares.
            if (Util.ParentType.toString().equalsIgnoreCase("F")) {
                son_lay = (LinearLayout) rootView.findViewById(R.id.son_lay);
                parent_guardian = (LinearLayout) rootView.findViewById(R.id.father_and_guardian);
                driver_lay = (LinearLayout) rootView.findViewById(R.id.driver_lay);

                TextView vcardsname = (TextView) rootView.findViewById(R.id.sonfullname);
                TextView vrelation = (TextView) rootView.findViewById(R.id.relationship);

                // The parent section replaces son_lay. sonfullname then receives the child's name
                // from the last student row.
                parent_guardian.setVisibility(View.VISIBLE);
                son_lay.setVisibility(View.GONE);
                driver_lay.setVisibility(View.GONE);

                vcardsname.setText(_name);
                vrelation.setText("Father OF");
            } else if (Util.ParentType.toString().equalsIgnoreCase("M")) {
                son_lay = (LinearLayout) rootView.findViewById(R.id.son_lay);
                parent_guardian = (LinearLayout) rootView.findViewById(R.id.father_and_guardian);
                driver_lay = (LinearLayout) rootView.findViewById(R.id.driver_lay);

                TextView vcardsname = (TextView) rootView.findViewById(R.id.sonfullname);
                TextView vrelation = (TextView) rootView.findViewById(R.id.relationship);

                parent_guardian.setVisibility(View.VISIBLE);
                son_lay.setVisibility(View.GONE);
                driver_lay.setVisibility(View.GONE);

                vcardsname.setText(_name);
                // Same layout as the father case; only the relation caption differs.
                vrelation.setText("Mother OF");
            }
        } else if (Util.UserTypeForID.equalsIgnoreCase("D")) {

            // Driver user. When Util.type is also "D", the card is built from a staff record like
            // a teacher's. Otherwise the driver section is filled from Util statics. Util.type
            // must be non-null for this comparison.
            if (Util.type.equalsIgnoreCase("D")) {
                single_staff_data = db.get_single_staff_data(String.valueOf(Util.StudentId));

                List<String> class_name = new ArrayList<>();
                List<String> section_name = new ArrayList<>();
                List<String> sub_name = new ArrayList<>();

                List<String> class_name1 = new ArrayList<>();
                List<String> section_name1 = new ArrayList<>();
                List<String> sub_name1 = new ArrayList<>();

                String _name = null, _code = null, _bloodgroup = null, _classname = null, _division = null;
                // Same loop as the teacher branch, including the writes of the last row's address
                // and mobile values into the Util contact statics.
                for (StaffMaster cn : single_staff_data) {

                    _name = cn._staff_name;
                    _code = cn._SMCode;
                    _bloodgroup = cn._bloodgroup;
                    _classname = cn._DesignationName;
                    _division = cn._Department_Name;
                    Util.SPadddres = cn._staff_Address_line1;
                    Util.SPmobileNo = cn._staff_Address_line2;
                    Util.SPemail = cn._staff_mobile;
                }

                son_lay = (LinearLayout) rootView.findViewById(R.id.son_lay);
                parent_guardian = (LinearLayout) rootView.findViewById(R.id.father_and_guardian);
                driver_lay = (LinearLayout) rootView.findViewById(R.id.driver_lay);

                parent_guardian.setVisibility(View.GONE);
                son_lay.setVisibility(View.GONE);
                // Staff-style drivers use driver_lay instead of son_lay, so the driver block shows
                // alongside the shared name, picture and code views.
                driver_lay.setVisibility(View.VISIBLE);

                TextView sssd = (TextView) rootView.findViewById(R.id.texttype);
                // texttype shows the role name held in Util.typeName rather than a fixed word.
                sssd.setText(Util.typeName);
                TextView user_studendname = (TextView) rootView.findViewById(R.id.studname);

                user_studendname.setText(_name);
                user_studendname.setTextColor(Color.BLACK);

                ImageView im = (ImageView) rootView.findViewById(R.id.imgview);

                if (Util.offline) {
                    im.setImageDrawable(Util.UserPicoffline);
                } else {
                    SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
                    // The key suffix here is "Foto", not "TeacherFoto": id 7 reads "7Foto".
                    String ImageString = preferences.getString(Util.StudentId + "Foto", "");
                    if (!ImageString.equals("")) {
                        byte[] data = Base64.decode(ImageString.getBytes(), Base64.DEFAULT);
                        //Convert bytes into bitmap
                        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

                        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                        if (bmp != null) {
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
                            Drawable res = new BitmapDrawable(getResources(), bmp);
                            im.setImageDrawable(res);
                        }
                    }
                }

                TextView user_stdcode = (TextView) rootView.findViewById(R.id.studcode);
                user_stdcode.setText(_code);

                TextView compcodetxt = (TextView) rootView.findViewById(R.id.compcodetxt);
                // Staff-style driver, conductor, guardian and fallback cards all caption the code
                // slot "User Id :".
                compcodetxt.setText("User Id :");


                TextView user_studendclass = (TextView) rootView.findViewById(R.id.studdiv);
                user_studendclass.setText(_classname + " " + _division);


                TextView studclass1 = (TextView) rootView.findViewById(R.id.studclass);
                studclass1.setText("Designation :");

                TextView user_bldname = (TextView) rootView.findViewById(R.id.studbldg);
                user_bldname.setText(_bloodgroup);
                TextView text2 = (TextView) rootView.findViewById(R.id.studbgtxt);
                // Hides the caption views studbgtxt and studclass for this card, while the values
                // beside them are still filled.
                text2.setVisibility(View.GONE);

                TextView text3 = (TextView) rootView.findViewById(R.id.studclass);
                text3.setVisibility(View.GONE);

            } else {

                // Non-staff driver path. The picture comes from Util.UserPic, the code slot from
                // Util.VirtualVisitID, and the three driver rows from Util statics instead of the
                // database.
                son_lay = (LinearLayout) rootView.findViewById(R.id.son_lay);
                parent_guardian = (LinearLayout) rootView.findViewById(R.id.father_and_guardian);
                driver_lay = (LinearLayout) rootView.findViewById(R.id.driver_lay);
                single_student_data = db.get_single_student_data(String.valueOf(Util.StudentId));

                String _name = null, _code = null, _bloodgroup = null, _classname = null, _division = null;

                for (StudentMaster cn : single_student_data) {
                    _name = cn._SMStudentName;
                    _code = cn._Code;
                    _bloodgroup = cn._bloodgroup;
                    _classname = cn._classname;
                    _division = cn._Section_Name;
                }

                TextView user_stdcode = (TextView) rootView.findViewById(R.id.studname);
                // As in the student and parent cards, the printed name is Util.UserNameID.
                user_stdcode.setText(Util.UserNameID);

                ImageView im = (ImageView) rootView.findViewById(R.id.imgview);
                if (Util.offline) {
                    im.setImageDrawable(Util.UserPicoffline);
                } else {
                    Glide
                            .with(getActivity())
                            .load(Util.UserPic)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.bdefault_img)
                            .into(im);
                }

                TextView user_stdcode1 = (TextView) rootView.findViewById(R.id.studcode);
                // Code slot filled from shared state, the same source the parent card uses.
                user_stdcode1.setText(Util.VirtualVisitID);

                TextView vcardsname = (TextView) rootView.findViewById(R.id.sonfullname);
                TextView vrelation = (TextView) rootView.findViewById(R.id.relationship);

                TextView compcodetxt = (TextView) rootView.findViewById(R.id.compcodetxt);
                // This path's caption is "Driver Id :", while the staff-style driver path above
                // writes "User Id :".
                compcodetxt.setText("Driver Id :");

                parent_guardian.setVisibility(View.GONE);
                son_lay.setVisibility(View.GONE);
                driver_lay.setVisibility(View.VISIBLE);

                // The license, vehicleno and mobile views take Util.Dlicense, Util.Dvehicleno and
                // Util.Dmobile exactly as they are stored, with no database lookup.
                TextView user_studendclass = (TextView) rootView.findViewById(R.id.license);
                user_studendclass.setText(Util.Dlicense);

                TextView user_bldname = (TextView) rootView.findViewById(R.id.vehicleno);
                user_bldname.setText(Util.Dvehicleno);

                TextView user_bloodgroup = (TextView) rootView.findViewById(R.id.mobile);
                user_bloodgroup.setText(Util.Dmobile);

            }
        } else if (Util.UserTypeForID.equalsIgnoreCase("C")) {
            // Conductor user. It has the same two paths as the driver block, chosen by whether
            // Util.type equals "C" ignoring case, and Util.type must again be non-null.
            if (Util.type.equalsIgnoreCase("C")) {
                single_staff_data = db.get_single_staff_data(String.valueOf(Util.StudentId));

                List<String> class_name = new ArrayList<>();
                List<String> section_name = new ArrayList<>();
                List<String> sub_name = new ArrayList<>();

                List<String> class_name1 = new ArrayList<>();
                List<String> section_name1 = new ArrayList<>();
                List<String> sub_name1 = new ArrayList<>();

                String _name = null, _code = null, _bloodgroup = null, _classname = null, _division = null;
                for (StaffMaster cn : single_staff_data) {

                    _name = cn._staff_name;
                    _code = cn._SMCode;
                    _bloodgroup = cn._bloodgroup;
                    _classname = cn._DesignationName;
                    _division = cn._Department_Name;
                    Util.SPadddres = cn._staff_Address_line1;
                    Util.SPmobileNo = cn._staff_Address_line2;
                    Util.SPemail = cn._staff_mobile;
                }

                son_lay = (LinearLayout) rootView.findViewById(R.id.son_lay);
                parent_guardian = (LinearLayout) rootView.findViewById(R.id.father_and_guardian);
                driver_lay = (LinearLayout) rootView.findViewById(R.id.driver_lay);

                parent_guardian.setVisibility(View.GONE);
                son_lay.setVisibility(View.GONE);
                driver_lay.setVisibility(View.VISIBLE);

                TextView Type = (TextView) rootView.findViewById(R.id.texttype);
                // On the staff-style path, texttype shows Util.typeName; the other conductor path
                // writes the fixed word "Conductor" instead.
                Type.setText(Util.typeName);

                TextView user_studendname = (TextView) rootView.findViewById(R.id.studname);
                user_studendname.setText(_name);
                user_studendname.setTextColor(Color.BLACK);

                ImageView im = (ImageView) rootView.findViewById(R.id.imgview);

                if (Util.offline) {
                    im.setImageDrawable(Util.UserPicoffline);
                } else {
                    SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
                    // Uses the same "Foto" suffix as the driver and fallback staff paths, so for
                    // one id all of them read the same stored picture.
                    String ImageString = preferences.getString(Util.StudentId + "Foto", "");
                    if (!ImageString.equals("")) {
                        byte[] data = Base64.decode(ImageString.getBytes(), Base64.DEFAULT);
                        //Convert bytes into bitmap
                        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

                        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                        if (bmp != null) {
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
                            Drawable res = new BitmapDrawable(getResources(), bmp);
                            im.setImageDrawable(res);
                        }
                    }
                }

                TextView user_stdcode = (TextView) rootView.findViewById(R.id.studcode);
                user_stdcode.setText(_code);

                TextView compcodetxt = (TextView) rootView.findViewById(R.id.compcodetxt);
                compcodetxt.setText("User Id :");


                TextView user_studendclass = (TextView) rootView.findViewById(R.id.studdiv);
                user_studendclass.setText(_classname + " " + _division);


                TextView studclass1 = (TextView) rootView.findViewById(R.id.studclass);
                studclass1.setText("Designation :");

                TextView user_bldname = (TextView) rootView.findViewById(R.id.studbldg);
                user_bldname.setText(_bloodgroup);
                TextView text2 = (TextView) rootView.findViewById(R.id.studbgtxt);
                text2.setVisibility(View.GONE);

                TextView text3 = (TextView) rootView.findViewById(R.id.studclass);
                text3.setVisibility(View.GONE);

            } else {

                // Non-staff conductor path. It mirrors the non-staff driver one, differing only in
                // the "Conductor Id :" caption and the fixed "Conductor" type label.
                son_lay = (LinearLayout) rootView.findViewById(R.id.son_lay);
                parent_guardian = (LinearLayout) rootView.findViewById(R.id.father_and_guardian);
                driver_lay = (LinearLayout) rootView.findViewById(R.id.driver_lay);
                single_student_data = db.get_single_student_data(String.valueOf(Util.StudentId));

                String _name = null, _code = null, _bloodgroup = null, _classname = null, _division = null;

                for (StudentMaster cn : single_student_data) {
                    _name = cn._SMStudentName;
                    _code = cn._Code;
                    _bloodgroup = cn._bloodgroup;
                    _classname = cn._classname;
                    _division = cn._Section_Name;
                }

                TextView user_stdcode = (TextView) rootView.findViewById(R.id.studname);
                user_stdcode.setText(Util.UserNameID);

                ImageView im = (ImageView) rootView.findViewById(R.id.imgview);
                if (Util.offline) {
                    im.setImageDrawable(Util.UserPicoffline);
                } else {
                    Glide
                            .with(getActivity())
                            .load(Util.UserPic)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.bdefault_img)
                            .into(im);
                }

                TextView user_stdcode1 = (TextView) rootView.findViewById(R.id.studcode);
                user_stdcode1.setText(Util.VirtualVisitID);

                TextView vcardsname = (TextView) rootView.findViewById(R.id.sonfullname);
                TextView vrelation = (TextView) rootView.findViewById(R.id.relationship);

                TextView compcodetxt = (TextView) rootView.findViewById(R.id.compcodetxt);
                compcodetxt.setText("Conductor Id :");
                TextView Type = (TextView) rootView.findViewById(R.id.texttype);
                Type.setText("Conductor");

                parent_guardian.setVisibility(View.GONE);
                son_lay.setVisibility(View.GONE);
                driver_lay.setVisibility(View.VISIBLE);

                TextView user_studendclass = (TextView) rootView.findViewById(R.id.license);
                // Conductors show the same shared license, vehicle number and mobile values that
                // drivers do.
                user_studendclass.setText(Util.Dlicense);

                TextView user_bldname = (TextView) rootView.findViewById(R.id.vehicleno);
                user_bldname.setText(Util.Dvehicleno);

                TextView user_bloodgroup = (TextView) rootView.findViewById(R.id.mobile);
                user_bloodgroup.setText(Util.Dmobile);

            }
        } else if (Util.UserTypeForID.equalsIgnoreCase("G")) {
            // Guardian user. When Util.type is "G", the staff-style card with driver_lay is built.
            // Otherwise the parent section shows the child's name under "Guardian OF".
            if (Util.type.equalsIgnoreCase("G")){single_staff_data = db.get_single_staff_data(String.valueOf(Util.StudentId));

                List<String> class_name = new ArrayList<>();
                List<String> section_name = new ArrayList<>();
                List<String> sub_name = new ArrayList<>();

                List<String> class_name1 = new ArrayList<>();
                List<String> section_name1 = new ArrayList<>();
                List<String> sub_name1 = new ArrayList<>();

                String _name = null, _code = null, _bloodgroup = null, _classname = null, _division = null;
                for (StaffMaster cn : single_staff_data) {

                    _name = cn._staff_name;
                    _code = cn._SMCode;
                    _bloodgroup = cn._bloodgroup;
                    _classname = cn._DesignationName;
                    _division = cn._Department_Name;
                    Util.SPadddres = cn._staff_Address_line1;
                    Util.SPmobileNo = cn._staff_Address_line2;
                    Util.SPemail = cn._staff_mobile;
                }

                son_lay = (LinearLayout) rootView.findViewById(R.id.son_lay);
                parent_guardian = (LinearLayout) rootView.findViewById(R.id.father_and_guardian);
                driver_lay = (LinearLayout) rootView.findViewById(R.id.driver_lay);

                parent_guardian.setVisibility(View.GONE);
                son_lay.setVisibility(View.GONE);
                driver_lay.setVisibility(View.VISIBLE);

                TextView Type = (TextView) rootView.findViewById(R.id.texttype);
                Type.setText(Util.typeName);

                TextView user_studendname = (TextView) rootView.findViewById(R.id.studname);
                user_studendname.setText(_name);
                user_studendname.setTextColor(Color.BLACK);

                ImageView im = (ImageView) rootView.findViewById(R.id.imgview);

                if (Util.offline) {
                    im.setImageDrawable(Util.UserPicoffline);
                } else {
                    SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
                    // Picture key is the id followed by "Foto", as for the driver and conductor
                    // staff paths.
                    String ImageString = preferences.getString(Util.StudentId + "Foto", "");
                    if (!ImageString.equals("")) {
                        byte[] data = Base64.decode(ImageString.getBytes(), Base64.DEFAULT);
                        //Convert bytes into bitmap
                        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

                        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                        if (bmp != null) {
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
                            Drawable res = new BitmapDrawable(getResources(), bmp);
                            im.setImageDrawable(res);
                        }
                    }
                }

                TextView user_stdcode = (TextView) rootView.findViewById(R.id.studcode);
                user_stdcode.setText(_code);

                TextView compcodetxt = (TextView) rootView.findViewById(R.id.compcodetxt);
                compcodetxt.setText("User Id :");


                TextView user_studendclass = (TextView) rootView.findViewById(R.id.studdiv);
                user_studendclass.setText(_classname + " " + _division);


                TextView studclass1 = (TextView) rootView.findViewById(R.id.studclass);
                studclass1.setText("Designation :");

                TextView user_bldname = (TextView) rootView.findViewById(R.id.studbldg);
                user_bldname.setText(_bloodgroup);
                TextView text2 = (TextView) rootView.findViewById(R.id.studbgtxt);
                text2.setVisibility(View.GONE);

                TextView text3 = (TextView) rootView.findViewById(R.id.studclass);
                text3.setVisibility(View.GONE);

            }
            else{
            //Do Guardian Operation

            son_lay = (LinearLayout) rootView.findViewById(R.id.son_lay);
            // Guardian path. It uses the parent section like a father or mother card, but sets its
            // caption directly without consulting Util.ParentType.
            parent_guardian = (LinearLayout) rootView.findViewById(R.id.father_and_guardian);
            driver_lay = (LinearLayout) rootView.findViewById(R.id.driver_lay);
            single_student_data = db.get_single_student_data(String.valueOf(Util.StudentId));

            String _name = null, _code = null, _bloodgroup = null, _classname = null, _division = null;

            for (StudentMaster cn : single_student_data) {
                _name = cn._SMStudentName;
                _code = cn._Code;
                _bloodgroup = cn._bloodgroup;
                _classname = cn._classname;
                _division = cn._Section_Name;
            }

            TextView user_stdcode = (TextView) rootView.findViewById(R.id.studname);
            user_stdcode.setText(Util.UserNameID);

            ImageView im = (ImageView) rootView.findViewById(R.id.imgview);
            if (Util.offline) {
                im.setImageDrawable(Util.UserPicoffline);
            } else {
                Glide
                        .with(getActivity())
                        .load(Util.UserPic).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .error(R.drawable.bdefault_img)
                        .into(im);
            }

            TextView user_stdcode1 = (TextView) rootView.findViewById(R.id.studcode);
            // Like the parent card, the code slot shows Util.VirtualVisitID rather than a value
            // from the student row.
            user_stdcode1.setText(Util.VirtualVisitID);

            TextView vcardsname = (TextView) rootView.findViewById(R.id.sonfullname);
            TextView vrelation = (TextView) rootView.findViewById(R.id.relationship);

            TextView compcodetxt = (TextView) rootView.findViewById(R.id.compcodetxt);

            compcodetxt.setText("Guardian Id :");


            // Parent section shown, son and driver sections hidden, the same arrangement as the
            // father and mother cases.
            parent_guardian.setVisibility(View.VISIBLE);
            son_lay.setVisibility(View.GONE);
            driver_lay.setVisibility(View.GONE);

            // _name is the last student row's name. With no row the child name view is cleared.
            vcardsname.setText(_name);
            vrelation.setText("Guardian OF");

        }
        }
        else if (Util.UserTypeForID.equalsIgnoreCase("N")) {

            // Non-teaching staff card. It matches the teacher card in sections, captions and
            // contact writes; only the picture key suffix "NonstaffFoto" differs.
            single_staff_data = db.get_single_staff_data(String.valueOf(Util.StudentId));

            List<String> class_name = new ArrayList<>();
            List<String> section_name = new ArrayList<>();
            List<String> sub_name = new ArrayList<>();

            List<String> class_name1 = new ArrayList<>();
            List<String> section_name1 = new ArrayList<>();
            List<String> sub_name1 = new ArrayList<>();

            String _name = null, _code = null, _bloodgroup = null, _classname = null, _division = null;
            for (StaffMaster cn : single_staff_data) {

                _name = cn._staff_name;
                _code = cn._SMCode;
                _bloodgroup = cn._bloodgroup;
                _classname = cn._DesignationName;
                _division = cn._Department_Name;
                Util.SPadddres = cn._staff_Address_line1;
                Util.SPmobileNo = cn._staff_Address_line2;
                Util.SPemail = cn._staff_mobile;
            }

            son_lay = (LinearLayout) rootView.findViewById(R.id.son_lay);
            parent_guardian = (LinearLayout) rootView.findViewById(R.id.father_and_guardian);
            driver_lay = (LinearLayout) rootView.findViewById(R.id.driver_lay);

            parent_guardian.setVisibility(View.GONE);
            son_lay.setVisibility(View.VISIBLE);
            driver_lay.setVisibility(View.GONE);

            TextView user_studendname = (TextView) rootView.findViewById(R.id.studname);

            user_studendname.setText(_name);
            user_studendname.setTextColor(Color.BLACK);
            ImageView im = (ImageView) rootView.findViewById(R.id.imgview);

            if (Util.offline) {
                im.setImageDrawable(Util.UserPicoffline);
            } else {
                SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
                // For id 42 the key read is "42NonstaffFoto", which keeps this picture apart from
                // the teacher and "Foto" entries.
                String ImageString = preferences.getString(Util.StudentId + "NonstaffFoto", "");
                if (!ImageString.equals("")) {
                    byte[] data = Base64.decode(ImageString.getBytes(), Base64.DEFAULT);
                    //Convert bytes into bitmap
                    Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

                    ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                    if (bmp != null) {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
                        Drawable res = new BitmapDrawable(getResources(), bmp);
                        im.setImageDrawable(res);
                    }
                }
            }

            TextView user_stdcode = (TextView) rootView.findViewById(R.id.studcode);
            user_stdcode.setText(_code);

            TextView compcodetxt = (TextView) rootView.findViewById(R.id.compcodetxt);
            compcodetxt.setText("Staff Id :");


            TextView user_studendclass = (TextView) rootView.findViewById(R.id.studdiv);
            user_studendclass.setText(_classname + " " + _division);


            TextView studclass1 = (TextView) rootView.findViewById(R.id.studclass);
            studclass1.setText("Designation :");

            TextView user_bldname = (TextView) rootView.findViewById(R.id.studbldg);
            user_bldname.setText(_bloodgroup);

        }
        else{
            // Any other non-null type. It builds the staff-style card with driver_lay, the
            // typeName label and the "User Id :" caption, matching the staff-style driver,
            // conductor and guardian paths.
            single_staff_data = db.get_single_staff_data(String.valueOf(Util.StudentId));

            List<String> class_name = new ArrayList<>();
            List<String> section_name = new ArrayList<>();
            List<String> sub_name = new ArrayList<>();

            List<String> class_name1 = new ArrayList<>();
            List<String> section_name1 = new ArrayList<>();
            List<String> sub_name1 = new ArrayList<>();

            String _name = null, _code = null, _bloodgroup = null, _classname = null, _division = null;
            for (StaffMaster cn : single_staff_data) {

                _name = cn._staff_name;
                _code = cn._SMCode;
                _bloodgroup = cn._bloodgroup;
                _classname = cn._DesignationName;
                _division = cn._Department_Name;
                Util.SPadddres = cn._staff_Address_line1;
                Util.SPmobileNo = cn._staff_Address_line2;
                Util.SPemail = cn._staff_mobile;
            }

            son_lay = (LinearLayout) rootView.findViewById(R.id.son_lay);
            parent_guardian = (LinearLayout) rootView.findViewById(R.id.father_and_guardian);
            driver_lay = (LinearLayout) rootView.findViewById(R.id.driver_lay);

            parent_guardian.setVisibility(View.GONE);
            son_lay.setVisibility(View.GONE);
            driver_lay.setVisibility(View.VISIBLE);

            TextView Type = (TextView) rootView.findViewById(R.id.texttype);
            Type.setText(Util.typeName);

            TextView user_studendname = (TextView) rootView.findViewById(R.id.studname);
            user_studendname.setText(_name);
            user_studendname.setTextColor(Color.BLACK);

            ImageView im = (ImageView) rootView.findViewById(R.id.imgview);

            if (Util.offline) {
                im.setImageDrawable(Util.UserPicoffline);
            } else {
                SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
                // Same "Foto" key scheme as the other staff-style paths that use driver_lay.
                String ImageString = preferences.getString(Util.StudentId + "Foto", "");
                if (!ImageString.equals("")) {
                    byte[] data = Base64.decode(ImageString.getBytes(), Base64.DEFAULT);
                    //Convert bytes into bitmap
                    Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

                    ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                    if (bmp != null) {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
                        Drawable res = new BitmapDrawable(getResources(), bmp);
                        im.setImageDrawable(res);
                    }
                }
            }

            TextView user_stdcode = (TextView) rootView.findViewById(R.id.studcode);
            user_stdcode.setText(_code);

            TextView compcodetxt = (TextView) rootView.findViewById(R.id.compcodetxt);
            compcodetxt.setText("User Id :");


            TextView user_studendclass = (TextView) rootView.findViewById(R.id.studdiv);
            user_studendclass.setText(_classname + " " + _division);


            TextView studclass1 = (TextView) rootView.findViewById(R.id.studclass);
            studclass1.setText("Designation :");

            TextView user_bldname = (TextView) rootView.findViewById(R.id.studbldg);
            user_bldname.setText(_bloodgroup);
            TextView text2 = (TextView) rootView.findViewById(R.id.studbgtxt);
            // As on the other driver_lay staff paths, both caption views are hidden.
            text2.setVisibility(View.GONE);

            TextView text3 = (TextView) rootView.findViewById(R.id.studclass);
            text3.setVisibility(View.GONE);
        }


        // One listener covers the whole card. A tap sets Util.vcard and Util.vcardnew to true and
        // then asks the host activity to go back, so both flags already hold true when back
        // handling runs.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.vcard = true;
                Util.vcardnew = true;
                getActivity().onBackPressed();
            }
        });
        // The same root view is returned whether a branch filled it or the null-type path left it
        // empty.
        return rootView;
    }


}
