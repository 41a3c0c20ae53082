package com.soltarex.android.Bishop.SchoolApp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.soltarex.android.Bishop.SchoolApp.database.DatabaseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The virtual ID card. Online it shows the card that Dashboard selected (from the drawer, the
 * user's own) and the server's menu. Offline (started by
 * SplashScreenActivity_Offline or by the drawer's user switch) it lists the card holders that the
 * last online visit stored and shows the one tapped. The front (Fragment_Frant) and the back
 * (Fragment_Back) take turns in R.id.cardframe: a tap on the card flips it (the fragments set
 * Util.vcardnew and call onBackPressed), the Back key leaves the card.
 * <p>
 * save, load and select keep the cards in DatabaseHandler's tables and in the preferences the
 * fragments read.
 */
public class VCard extends Navigation_offline {

    private ListView idList;
    private FrameLayout cardFrame;
    private boolean back;
    private List<JSONObject> holders;
    // The holders of the last GetVirtualCard answer, in the server's (Dashboard's) order.
    private static JSONArray cards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean online = new ConnectionDetector(this).isConnectingToInternet();
        // The drawer's user switch sets cisk_dashbord and opens this screen. Online, the switched
        // user's home is Dashboard.
        boolean switched = Util.cisk_dashbord;
        Util.cisk_dashbord = false;
        if (online && switched) {
            startActivity(new Intent(VCard.this, Dashboard.class));
            finish();
            return;
        }
        Util.offline = !online;

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.addView(LayoutInflater.from(this).inflate(R.layout.vcard, null, false));
        idList = (ListView) findViewById(R.id.idlist);
        cardFrame = (FrameLayout) findViewById(R.id.cardframe);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("V-Card");
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));

        if (online) {
            ImageView img = (ImageView) toolbar.findViewById(R.id.homeimg);
            img.setVisibility(View.VISIBLE);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.vcard = true;
                    startActivity(new Intent(VCard.this, Dashboard.class));
                    finish();
                }
            });
            mMenuAdapter = new ExpandableAdapter(this, listDataHeader, listDataChild, iconDataChild);
            GetMobileMenu();
            // Opened from the drawer, not from a holder of Dashboard: the user's own card, the first holder.
            if (!getIntent().getBooleanExtra("chosen", false) && cards != null) {
                select(this, cards.optJSONObject(0));
            }
            showCard();
        } else {
            holders = load(this);
            ArrayList<String> names = new ArrayList<>();
            ArrayList<Drawable> photos = new ArrayList<>();
            ArrayList<String> types = new ArrayList<>();
            for (JSONObject h : holders) {
                names.add(h.optString("Name"));
                photos.add(photo(this, h));
                types.add(h.optString("Type"));
            }
            idList.setAdapter(new AdpterforgetClassoffline(this, names, photos, types));
            idList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(VCard.this, holders.get(position));
                    showCard();
                }
            });
        }
    }

    /**
     * Shows the front of the selected holder's card in place of the list.
     */
    private void showCard() {
        Util.vcardnew = false;
        back = false;
        idList.setVisibility(View.GONE);
        cardFrame.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.cardframe, new Fragment_Frant()).commit();
    }

    /**
     * A tap on the card (Util.vcardnew) turns it over. Otherwise Back leaves the card: online to
     * Dashboard, offline to the list, and from the list out of the app.
     */
    @Override
    public void onBackPressed() {
        if (Util.vcardnew) {
            Util.vcardnew = false;
            back = !back;
            Fragment face = back ? new Fragment_Back() : new Fragment_Frant();
            getSupportFragmentManager().beginTransaction().replace(R.id.cardframe, face).commit();
        } else if (!Util.offline) {
            Util.vcard = true;
            startActivity(new Intent(VCard.this, Dashboard.class));
            finish();
        } else if (cardFrame.getVisibility() == View.VISIBLE) {
            cardFrame.setVisibility(View.GONE);
            idList.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True for the users whose card holders are a student's (the student, parents, guardian,
     * driver, conductor); the others have their own staff card.
     */
    static boolean studentCard() {
        return "S".equalsIgnoreCase(Util.type) || "P".equalsIgnoreCase(Util.type);
    }

    /**
     * Stores the answer of GetVirtualCard for the selected user, so that the cards also show
     * offline. A student's card goes to StudentMaster (with the parents') and DriverGuardian, a
     * staff card to StaffMaster and its photo to "myprefs". The entry time and ExpireHrs decide how
     * long Fragment_Back shows the QR code.
     */
    static void save(Context context, JSONObject card) throws JSONException {
        DatabaseHandler db = new DatabaseHandler(context);
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        JSONArray table = card.getJSONArray("Table");
        cards = table;
        String id = String.valueOf(Util.StudentId);
        String now = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
        String expire = card.getString("ExpireHrs");

        if (studentCard()) {
            JSONObject s = new JSONObject(), f = new JSONObject(), m = new JSONObject();
            String pabg = "", dbg = "", grdbg = "";
            List<JSONObject> others = new ArrayList<>();
            for (int i = 0; i < table.length(); i++) {
                JSONObject h = table.getJSONObject(i);
                String type = h.getString("Type");
                if (type.equalsIgnoreCase("S")) {
                    s = h;
                } else if (type.equalsIgnoreCase("P")) {
                    if (h.getString("ParentType").equalsIgnoreCase("F")) {
                        f = h;
                    } else {
                        m = h;
                    }
                    pabg = h.getString("Background");
                } else {
                    others.add(h);
                    if (type.equalsIgnoreCase("G")) {
                        grdbg = h.getString("Background");
                    } else {
                        dbg = h.getString("Background");
                    }
                }
            }
            StudentMaster sm = new StudentMaster(id, String.valueOf(Util.Location_id), "", "", "",
                    s.optString("Code"), s.optString("Name"), s.optString("ClassName"), s.optString("Section"),
                    String.valueOf(Util.Ayear), "", s.optString("Address"), s.optString("BloodGroup"),
                    s.optString("Email"), "", s.optString("Mobile"), s.optString("Image"),
                    f.optString("Image"), m.optString("Image"), f.optString("Name"), m.optString("Name"),
                    m.optString("Mobile"), f.optString("Mobile"), "", s.optString("Background"),
                    s.optString("VirtualVisitID"), f.optString("VirtualVisitID"), m.optString("VirtualVisitID"),
                    "", "", "", s.optString("QRCode"), f.optString("QRCode"), m.optString("QRCode"),
                    pabg, dbg, grdbg, now);
            if (db.hasSameName(id)) {
                db.updateStudentMaster(sm);
            } else {
                db.addStudentMaseter(sm);
            }
            for (JSONObject h : others) {
                DriverGuardian dg = new DriverGuardian(s.optString("Code"), h.getString("Id"), h.getString("Type"),
                        h.getString("Name"), h.getString("Mobile"), h.getString("VehicleNo"), h.getString("License"),
                        h.getString("Address"), h.getString("Image"), h.getString("VirtualVisitID"), "",
                        h.getString("QRCode"));
                if (db.hasDriverGuardian(dg.get_fid())) {
                    db.updateDriverGuardian(dg);
                } else {
                    db.addDriverGuardian(dg);
                }
            }
            prefs.putString("databaseentrytimestud", now);
            prefs.putString("ExpireHrs", expire);
            // The parent who owns this phone: only that parent's card shows the QR code.
            if (card.getString("ParentType").length() > 0) {
                prefs.putString("firstTime", card.getString("ParentType"));
            }
        } else {
            JSONObject h = table.getJSONObject(0);
            StaffMaster sm = new StaffMaster(id, String.valueOf(Util.Location_id), "", h.getString("Code"),
                    h.getString("Name"), h.getString("Designation"), h.getString("Department"), "",
                    h.getString("Address"), "", "", h.getString("Mobile"), h.getString("BloodGroup"),
                    h.getString("Image"), h.getString("Background"), h.getString("VirtualVisitID"), "",
                    h.getString("QRCode"), now);
            if (db.hasSameNameSTF(id)) {
                db.updateStaffMaster(sm);
            } else {
                db.addStaffMaseter(sm);
            }
            String time, hours, foto;
            if (Util.type.equalsIgnoreCase("T")) {
                time = "databaseentrytimestaff";
                hours = "ExpireHrsTeacher";
                foto = "TeacherFoto";
            } else if (Util.type.equalsIgnoreCase("N")) {
                time = "databaseentrytimenonstaff";
                hours = "ExpireHrsNonstaff";
                foto = "NonstaffFoto";
            } else {
                time = "databaseentrytime";
                hours = "ExpireHrs";
                foto = "Foto";
            }
            prefs.putString(time + id, now);
            prefs.putString(hours + id, expire);
            context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit()
                    .putString(id + foto, h.getString("Image")).commit();
        }
        prefs.commit();
    }

    /**
     * The card holders that save stored for the selected user, in the keys of the server's answer:
     * for a student the student, father, mother, drivers, conductors and guardians; else the user.
     */
    static List<JSONObject> load(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        String id = String.valueOf(Util.StudentId);
        List<JSONObject> holders = new ArrayList<>();
        if (studentCard()) {
            List<StudentMaster> rows = db.get_single_student_data(id);
            if (rows.isEmpty()) {
                return holders;
            }
            StudentMaster r = rows.get(rows.size() - 1);
            holders.add(holder("S", "", r._SMStudentName, r._photo_file, r._SBG, r._QR_S,
                    r._SVirtualVisitID, r._ContactMobile, r._Address, "", ""));
            if (r._FatherName != null && r._FatherName.length() > 0) {
                holders.add(holder("P", "F", r._FatherName, r._FaPhoto, r._PABG, r._QR_FA,
                        r._FAVirtualVisitID, r._FatherMobile, r._Address, "", ""));
            }
            if (r._MotherName != null && r._MotherName.length() > 0) {
                holders.add(holder("P", "M", r._MotherName, r._MoPhoto, r._PABG, r._QR_MO,
                        r._MOVirtualVisitID, r._MotherMobile, r._Address, "", ""));
            }
            for (String type : new String[]{"D", "C", "G"}) {
                List<DriverGuardian> dgs = db.typeDriverGuardian1(type, r._Code);
                if (dgs != null) {
                    for (DriverGuardian dg : dgs) {
                        holders.add(holder(dg._pType, "", dg._pName, dg._userImage,
                                type.equals("G") ? r._GRDBG : r._DBG, dg._qrcode, dg._VirtualVisitID,
                                dg._mobile, dg._gAddress, dg._vehicleno, dg._license));
                    }
                }
            }
        } else {
            List<StaffMaster> rows = db.get_single_staff_data(id);
            if (!rows.isEmpty()) {
                StaffMaster r = rows.get(rows.size() - 1);
                holders.add(holder(Util.type, "", r._staff_name, r._SMphoto_file, r._SBG, r._QR_S,
                        r._SVirtualVisitID, r._staff_mobile, r._staff_Address_line1, "", ""));
            }
        }
        return holders;
    }

    private static JSONObject holder(String type, String parentType, String name, String image, String background,
                                     String qrCode, String virtualVisitID, String mobile, String address,
                                     String vehicleNo, String license) {
        JSONObject h = new JSONObject();
        try {
            h.put("Type", type).put("ParentType", parentType).put("Name", name).put("Image", image)
                    .put("Background", background).put("QRCode", qrCode).put("VirtualVisitID", virtualVisitID)
                    .put("Mobile", mobile).put("Address", address).put("VehicleNo", vehicleNo).put("License", license);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return h;
    }

    /**
     * Makes the holder the one whose card Fragment_Frant and Fragment_Back show.
     */
    static void select(Context context, JSONObject h) {
        Util.UserTypeForID = h.optString("Type");
        Util.ParentType = h.optString("ParentType");
        Util.UserNameID = h.optString("Name");
        Util.UserPic = h.optString("Photo");
        Util.UserPicoffline = photo(context, h);
        Util.VirtualVisitID = h.optString("VirtualVisitID");
        Util.Dmobile = h.optString("Mobile");
        Util.Daddres = h.optString("Address");
        Util.Dvehicleno = h.optString("VehicleNo");
        Util.Dlicense = h.optString("License");
        Util.BackImage = drawable(context, h.optString("Background"));
        Util.uQRcode = drawable(context, h.optString("QRCode"));
    }

    /**
     * The holder's stored photo, or the default picture when there is none.
     */
    private static Drawable photo(Context context, JSONObject h) {
        Drawable photo = drawable(context, h.optString("Image"));
        return photo != null ? photo : context.getResources().getDrawable(R.drawable.bdefault_img);
    }

    /**
     * A Base64 image as a drawable; null when the text is empty or not an image.
     */
    private static Drawable drawable(Context context, String base64) {
        if (base64.length() == 0) {
            return null;
        }
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bmp == null ? null : new BitmapDrawable(context.getResources(), bmp);
    }
}
