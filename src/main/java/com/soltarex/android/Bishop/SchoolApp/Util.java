/*
 * Holds the app's state in public static fields that screens read and write directly.
 * ForgotPassword writes username before reopening Register, OnlinePayHistory sets OnlinepayHistory
 * and uInAppURLSaved for InAppURLActivity, which clears the flag, and StudentProfile fills the CF
 * and CS contact fields that FragmentEmergencyDetails shows. A value stays until some code assigns
 * it again, so each screen sees whatever the last writer left. The registered users live in
 * parallel arrays indexed by user, while the selected-user fields hold one user at a time. The
 * three methods at the end keep no state.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The app's shared state: the signed-in device, the registered users and the selected one,
 * profile details and the values that one screen hands on to the next. Also small network and
 * bitmap helpers.
 */
public class Util {

    // Error dialog texts
    public static String ErrorTitleDialog = "Connection Error";
    /**
     * Together with ErrorTitleDialog, this is the text of ForgotPassword's Retry/Close dialog
     * after a failed request; the fields are not final, so any assignment changes the text of
     * later dialogs.
     */
    public static String ErrorMessageDialog = "Unable to reach the school server. Please check your internet connection and try again.";
    public static String ErrorMessageDialogForSplashScreen = "Unable to reach the school server.";

    // Device and registration
    public static String MobileIMEI = "";
    public static String PassKey = "";
    /**
     * Starts as the four-letter text "null", not a null reference, so a check with == null or
     * isEmpty() sees it as set.
     */
    public static String OTP = "null";
    public static String SId;
    public static String VerifiedOn;
    public static boolean verified;
    public static String IsUpdate;
    public static String UpdateMessage;
    public static String RegistrationId;
    public static String NetworkType;
    public static String IPaddress;
    public static String DefaultUser;
    /**
     * ForgotPassword reads this to prefill its user id box and writes the accepted id back before
     * it returns to Register.
     */
    public static String username;
    public static boolean Fromregoster;
    /**
     * ForgotPassword sets this to false every time it leaves for Register.
     */
    public static boolean Fromlogin;
    public static boolean expanded;
    public static int flag;
    public static String MobileMasteridNoti = "";
    /**
     * InAppURLActivity's toolbar title unless it was opened from the payment history.
     */
    public static String toolbarName;
    public static boolean cisk_dashbord;
    /**
     * Set to true by the Back and home handlers of InAppURLActivity, QRCodeScanningURL and
     * RegisteredStudentList before they start the next screen.
     */
    public static boolean vcard;
    public static boolean vcardnew;
    public static boolean onpause;
    public static boolean offline;

    // Registered users (index 0 is the selected one)
    public static int[] studentid = new int[50];
    /**
     * The int and String arrays of this group run in parallel, so one index is one registered user
     * in every array. Each has 50 slots, so an index of 50 or more throws
     * ArrayIndexOutOfBoundsException, and slots never written hold 0 or null.
     */
    public static int[] studentlocid = new int[50];
    public static int[] studentrefid = new int[50];
    public static int[] studentayear = new int[50];
    public static int[] studentfyear = new int[50];
    public static int[] mobilestudentmappingid = new int[50];
    public static String[] names = new String[50];
    public static String[] usernameid = new String[50];
    public static String[] loginid = new String[50];
    public static String[] IsPasswordChangedid = new String[50];
    public static String[] UnreadMessageCount = new String[50];
    public static String[] UserType = new String[50];
    public static String[] UserTypeName = new String[50];
    /**
     * Only one slot, so index 0 is the only valid index.
     */
    public static String[] UserFirstName = new String[1];
    public static Drawable[] drawables;
    /**
     * RegisteredStudentList takes the size of this list as the number of users and reads names and
     * UserTypeName at indexes 0 to size minus 1; entries of those arrays past that count are not
     * shown.
     */
    public static ArrayList<Bitmap> uauserimages = new ArrayList<Bitmap>();
    public static ArrayList<Bitmap> arrayimage = new ArrayList<Bitmap>();
    public static ArrayList<Bitmap> arrayimagenew = new ArrayList<Bitmap>();
    /**
     * RegisteredStudentList wraps these bitmaps in list order and shows them beside the names, so
     * their order must follow Util.names; this list is walked separately from uauserimages, so the
     * two counts are not checked against each other.
     */
    public static ArrayList<Bitmap> arrayimagenew1 = new ArrayList<Bitmap>();
    public static ArrayList<String> ImagePathList = new ArrayList<String>();
    public static String ImagePath;
    public static String secandtxt;
    public static String taredtxt;
    public static String fourtxt;

    // Selected user
    public static int StudentId;
    /**
     * These fields hold one user at a time, so switching users means assigning every one of them
     * again; a field left alone keeps the previous user's value.
     */
    public static int Location_id;
    public static int Ref_id;
    public static int Ayear;
    public static int Fyear;
    public static String selectedstudentid;
    public static String StudentName;
    public static String name;
    public static String login;
    public static String ispasswordchange;
    public static String unreadmessagecount;
    public static String usernamestring;
    public static String type;
    public static String typeName;
    public static String UserTypeForID;
    public static String CredentialId;
    public static Bitmap bitmap;

    // Server menu
    public static ArrayList<String> groupname = new ArrayList<String>();
    public static ArrayList<String> count = new ArrayList<String>();
    public static ArrayList<String> childname = new ArrayList<String>();
    public static ArrayList<String> childnamecopy = new ArrayList<String>();
    public static ArrayList<String> icon = new ArrayList<String>();
    public static ArrayList<String> uURL = new ArrayList<String>();

    // Student profile
    public static String StudName;
    public static String classname;
    public static String Section_Name;
    public static String House;
    public static String code;
    public static String Dob;
    public static String BloodGroup;
    public static String Location_Name;
    public static String Father;
    public static String Mother;
    public static String Fa_FirstName;
    public static String Mo_FirstName;
    public static String Mo_LastName;
    public static String FaMobile;
    public static String FaEmail;
    public static String FaDesignation;
    public static String FaEmployer;
    public static String MoMobile;
    public static String MoEmail;
    public static String MoDesignation;
    public static String MoEmployer;
    public static String PreAdd;
    public static String PreCity;
    public static String PreState;
    public static String PrePhone;
    public static String PerAdd;
    public static String PerCity;
    /**
     * FragmentEmergencyDetails reads the CF and CS fields each time its view is created; unset
     * fields are null and show as "-" there rather than failing.
     */
    public static String CFName;
    public static String CFAdd;
    public static String CFCity;
    public static String CFPhone;
    public static String CFMobile;
    public static String CSName;
    public static String CSAdd;
    public static String CSCity;
    public static String CSPhone;
    public static String CSMobile;
    public static Bitmap uprofil_pic_bitmap;
    public static ImageView viewprofile;

    // Staff profile
    public static String staff_code;
    public static String staff_name;
    public static String Designation;
    public static String Department;
    public static String Marital_status;
    public static String Qualification;
    public static String Gender;
    public static String Staff_DOB;
    public static String Staff_Location;
    public static String staff_dateofJoin;
    public static String staff_type;
    public static String staff_status;
    public static String Residential;
    public static String staff_mobile;
    public static String staff_home_phone;
    public static String zipcode;
    public static String state;
    public static String city;
    public static String country;
    public static String address_line1;
    public static String address_line2;
    public static String StaffEmail;
    public static String schoolEmail;
    public static String PAN;
    public static String PassportNo;
    public static String Adharcard;
    public static String PFAccNo;
    public static String Schcode;
    public static String UAN;
    public static String Height;
    public static String Weight;
    public static String Vision;
    public static String Health_Problm;
    public static String PolicyNo;
    public static String PolicyName;
    public static String Company;
    public static String ValidFrom;
    public static String ValidTo;
    public static String Photo;
    public static String Loc;
    public static String FromYear;
    public static String ToYear;
    public static String FromClass;
    public static String ToClass;
    public static String Nationality;
    public static String email;
    public static String Phone;
    public static String Address;
    public static String Occupation;
    public static String City;
    public static String State;
    public static String Country;
    public static String Experience;
    public static String Feedback;

    // ID card
    public static String ParentType = "";
    public static String Sdatetime;
    public static String SPadddres;
    public static String SPmobileNo;
    public static String SPcity;
    public static String SPemail;
    public static String Daddres;
    public static String Dmobile;
    public static String Dlicense;
    public static String Dvehicleno;
    public static String UserNameID;
    public static String VirtualVisitID;
    public static String UserPic;
    public static Drawable UserPicoffline;
    public static Drawable BackImage;
    public static Drawable uQRcode;
    public static Drawable uBarcode;
    public static boolean forstudtype;

    // Messages
    public static ArrayList<String> multideletearrayList = new ArrayList<String>();
    public static int countforselectall;
    public static int selectedtabposition;
    public static int selectedscrollposition;

    // Digital diary
    public static ArrayList<SearchClassForDigitalDiary> arrayList = new ArrayList<SearchClassForDigitalDiary>();
    public static SearchClassForDigitalDiary editDiaryParameter;
    /**
     * No initializer, so this is null until some code assigns a list; calling add before that
     * throws NullPointerException.
     */
    public static ArrayList<String> diaryId;
    public static int selectedDigitalDiaryID;
    public static int selectedpositionDigitalDiary;
    public static String starID;
    public static String uClassDivMappedID;
    public static String uClassDivMappedIDCopy;
    public static String uClassName;
    public static String uDDTitle;
    public static String uDDDescription;
    public static String userProfilePic;

    // Attachments (leave, diary)
    public static Bitmap uAttachmentLeave;
    public static String AttachmentName;
    public static String strDate2;
    public static String strtime2;

    // Help desk
    public static int uHelpdeskReasonID;
    public static int uHelpdeskRequestID;
    public static String uReason;
    public static String uddbody = "";
    public static String uImg_str = "";
    public static String datetime;
    public static Bitmap uprofil_pic_bitmap_forattachment;

    // Daily order
    public static String school;
    public static String Order_Id;
    public static String Order_date;
    public static String Orders;
    public static String TOD;
    public static String MOD;
    public static String POD;
    public static String Reader;
    public static String Hymn_No;
    public static String Page_no;
    public static String Order_Id1;
    public static String TOD1;
    public static String MOD1;
    public static String POD1;
    public static String Reader1;
    public static String Hymn_No1;
    public static String Page_no1;
    public static String Order_Id2;
    public static String TOD2;
    public static String MOD2;
    public static String POD2;
    public static String Reader2;
    public static String Hymn_No2;
    public static String Page_no2;
    public static String Order_Id3;
    public static String TOD3;
    public static String MOD3;
    public static String POD3;
    public static String Reader3;
    public static String Hymn_No3;
    public static String Page_no3;

    // Meals
    public static int i;
    public static boolean vflag;
    /**
     * Unlike menufor1 and menuitem1 below, this list has no initializer and is null until
     * assigned.
     */
    public static ArrayList<String> menufor;
    public static ArrayList<String> menufor1 = new ArrayList<String>();
    public static ArrayList<String> menuitem1 = new ArrayList<String>();

    // Contact details
    public static String[] Flag = new String[50];
    public static String[] ContactDetails = new String[50];

    // Payments, QR scanning
    public static boolean OnlinepayHistory;
    /**
     * InAppURLActivity loads this only when its intent has no INAPPURL extra.
     */
    public static String uInAppURLSaved;
    /**
     * QRCodeScanningURL reads this on Back to choose between the scanner and Dashboard and does
     * not reset it, so it keeps the value it was last given.
     */
    public static boolean QrCodeScannerActivity;

    /**
     * Returns false when the service is unavailable, when there is no active network, or when the
     * network exists but is not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "wifi", "2g", "3g", "4g", or "unknown" when there is no connection or the kind is not known. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Same checks as isNetworkConnected; if any of them fails, the result is "unknown" rather
        // than null.
        if (info == null || !info.isConnected()) {
            return "unknown";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Other transports such as Ethernet or Bluetooth end here without their subtype being
        // looked at.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        // The subtype maps to a generation by name: HSPAP gives "3g" and LTE gives "4g", and any
        // subtype not listed, NR included, falls to default and gives "unknown".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "unknown";
        }
    }

    /** Scales the image so that its longer side is maxSize, keeping its proportions. */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        // Worked case: an 800 by 600 image with maxSize 400 has ratio 1.333, so width becomes 400
        // and height (int)(400 / 1.333) = 300.
        float ratio = (float) width / (float) height;
        // Only a wider-than-tall image takes this branch; a square one (ratio 1) goes to the else
        // branch, which gives maxSize for both sides.
        if (ratio > 1) {
            width = maxSize;
            // Math.max keeps a very thin image from getting a zero side: 1000 by 2 with maxSize
            // 100 has ratio 500, and 100 / 500 truncates to 0, so height becomes 1.
            height = Math.max(1, (int) (width / ratio));
        } else {
            height = maxSize;
            width = Math.max(1, (int) (height * ratio));
        }
        // The longer side is set to maxSize even when it was smaller, so small images are
        // enlarged; the true argument asks for filtered scaling.
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
}
