// Stand-in for the school backend's start-up calls: device registration with a one-time code, the user list of a
// device, push ids, the drawer menu, passwords, the virtual ID card and the home screen's summary.
// Data: "phones" (by device id: PassKey, NotificationId, Registrations of StudentIds with OTP/VerifiedOn),
// "users" (Login, Password, UserType, StudentId), "students"/"staff" (the people), "menus" (by user type), "school".
package school;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

class StartCalls {

    static final String NO_DETAILS = "No details are available.";
    private static final Random random = new Random();

    static void register(final SchoolServer s) {
        s.on("/MobileDetails/CheckIMEIRegisteredOrNot", body -> checkDevice(s, body));
        s.on("/MobileDetails/InsertMobileDetails", body -> registerDevice(s, body));
        s.on("/MobileDetails/VerifiedSuccessfully", body -> verify(s, body));
        s.on("/Student/DeleteRegisterStudent", body -> deleteRegistration(s, body));
        s.on("/Student/GetChildrenList", body -> users(s, body));
        s.on("/MobileDetails/InsertNotificationDetails", body -> pushId(s, body));
        s.on("/MobileDetails/GetMobileMenu", body -> menu(s, body));
        s.on("/Student/ChangePassword", body -> changePassword(s, body));
        s.on("/ValidateUser/PasswordOTP", body -> passwordCode(s, body));
        s.on("/Student/GetVirtualCard", body -> virtualCard(s, body));
    }

    /** One row per registration of the device, the newest last (the app keeps the last); a row of nulls if none. */
    private static String checkDevice(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject phone = s.data().getJSONObject("phones").optJSONObject(body.optString("MobileIMEI"));
        JSONArray rows = new JSONArray();
        if (phone != null) {
            for (String key : new String[]{"MobVersion", "MobOSVersion", "AppVersion", "NetworkType", "IP", "MobileSDKVerion"}) {
                if (!body.optString(key).isEmpty() && !body.isNull(key)) {
                    phone.put(key, body.getString(key));
                }
            }
            JSONArray regs = phone.getJSONArray("Registrations");
            for (int i = 0; i < regs.length(); i++) {
                JSONObject reg = regs.getJSONObject(i);
                rows.put(new JSONObject()
                        .put("PassKey", phone.getString("PassKey"))
                        .put("IsVerified", !reg.isNull("VerifiedOn"))
                        .put("VerifiedOn", reg.opt("VerifiedOn"))
                        .put("OTP", reg.opt("OTP"))
                        .put("StudentId", reg.getString("StudentId"))
                        .put("IsUpdate", "N")
                        .put("UpdateMessage", "")
                        .put("IsNotificationIDUpdate", phone.isNull("NotificationId") ? "Y" : "N"));
            }
        }
        if (rows.length() == 0) {
            rows.put(new JSONObject().put("PassKey", JSONObject.NULL).put("IsVerified", false)
                    .put("VerifiedOn", JSONObject.NULL).put("OTP", JSONObject.NULL).put("StudentId", JSONObject.NULL)
                    .put("IsUpdate", "N").put("UpdateMessage", "").put("IsNotificationIDUpdate", "N"));
        }
        return SchoolServer.wrapped(rows.toString());
    }

    /**
     * Login check, then a new one-time code for this user on this device. Answers Status "I" (wrong login,
     * OTP null), "AR" (already registered and verified here, OTP "AR"), "L" (the device has its maximum of
     * users; the app shows Message) or "S" (OTP is the code to confirm with VerifiedSuccessfully).
     */
    private static String registerDevice(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject user = login(s, body.optString("StudentUserId"));
        if (user == null || !user.getString("Password").equals(body.optString("StudentPassword"))) {
            return answer(null, null, null, "I", "Invalid UserID or Password");
        }
        String studentId = user.getString("StudentId");
        JSONObject phones = s.data().getJSONObject("phones");
        String imei = body.optString("MobileIMEI");
        JSONObject phone = phones.optJSONObject(imei);
        if (phone == null) {
            phone = new JSONObject().put("PassKey", UUID.randomUUID().toString().replace("-", ""))
                    .put("MobileNo", JSONObject.NULL).put("NotificationId", JSONObject.NULL)
                    .put("Registrations", new JSONArray());
        }
        JSONArray regs = phone.getJSONArray("Registrations");
        int index = registration(phone, studentId);
        if (index >= 0 && !regs.getJSONObject(index).isNull("VerifiedOn")) {
            return answer(phone.getString("PassKey"), "AR", studentId, "AR", "User already registered");
        }
        int max = s.data().getJSONObject("school").getInt("MaxUsersPerDevice");
        if (index < 0 && regs.length() >= max) {
            return answer(null, null, studentId, "L",
                    "Only " + max + " users can be registered on one device. Delete a user first.");
        }
        JSONObject reg = index >= 0 ? (JSONObject) regs.remove(index)
                : new JSONObject().put("MobileStudentMappingId", nextMappingId(phones)).put("StudentId", user.getInt("StudentId"));
        String otp = String.valueOf(1000 + random.nextInt(9000));
        reg.put("OTP", otp).put("VerifiedOn", JSONObject.NULL);
        regs.put(reg);
        if (!body.isNull("MobileNo") && !body.optString("MobileNo").isEmpty()) {
            phone.put("MobileNo", body.getString("MobileNo"));
        }
        phones.put(imei, phone);
        return answer(phone.getString("PassKey"), otp, studentId, "S", "Verification code sent");
    }

    private static String answer(String passKey, String otp, String studentId, String status, String message)
            throws JSONException {
        JSONObject row = new JSONObject()
                .put("PassKey", passKey == null ? JSONObject.NULL : passKey)
                .put("OTP", otp == null ? JSONObject.NULL : otp)
                .put("StudentId", studentId == null ? JSONObject.NULL : studentId)
                .put("Status", status)
                .put("Message", message);
        return SchoolServer.wrapped(new JSONArray().put(row).toString());
    }

    /** Confirms the pending registration of StudentId on the device. */
    private static String verify(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject phone = device(s, body);
        int index = phone == null ? -1 : registration(phone, body.optString("StudentId"));
        if (index < 0) {
            return ack(false);
        }
        JSONObject reg = phone.getJSONArray("Registrations").getJSONObject(index);
        if (reg.isNull("VerifiedOn")) {
            reg.put("VerifiedOn", new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a", Locale.US).format(new Date()));
            reg.put("OTP", JSONObject.NULL);
        }
        return ack(true);
    }

    /** Removes the registration of StudentId from the device (cancelled code or "Delete User"). */
    private static String deleteRegistration(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject phone = device(s, body);
        int index = phone == null ? -1 : registration(phone, body.optString("StudentId"));
        if (index < 0) {
            return ack(false);
        }
        phone.getJSONArray("Registrations").remove(index);
        return ack(true);
    }

    /** The verified users of the device, one row each, as the app's user list. */
    private static String users(SchoolServer s, JSONObject body) throws JSONException, IOException {
        JSONObject phone = device(s, body);
        JSONArray rows = new JSONArray();
        JSONArray regs = phone == null ? new JSONArray() : phone.getJSONArray("Registrations");
        for (int i = 0; i < regs.length(); i++) {
            JSONObject reg = regs.getJSONObject(i);
            JSONObject person = s.person(reg.get("StudentId"));
            if (!reg.isNull("VerifiedOn") && person != null) {
                rows.put(userRow(s, person, reg.getInt("MobileStudentMappingId")));
            }
        }
        return SchoolServer.wrapped(rows.length() == 0 ? NO_DETAILS : rows.toString());
    }

    private static String pushId(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject phone = device(s, body);
        if (phone == null) {
            return ack(false);
        }
        if (!body.isNull("NotificationId") && !body.optString("NotificationId").isEmpty()) {
            phone.put("NotificationId", body.getString("NotificationId"));
        }
        return ack(true);
    }

    /** The drawer menu of the user's type, each icon as a file address. */
    private static String menu(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject user = s.user(body.optString("UserID"));
        JSONArray groups = user == null ? null : s.data().getJSONObject("menus").optJSONArray(user.getString("UserType"));
        if (groups == null || groups.length() == 0) {
            return SchoolServer.wrapped("No Menu List Avaliable");
        }
        JSONArray menu = new JSONArray(groups.toString());
        for (int i = 0; i < menu.length(); i++) {
            JSONArray items = menu.getJSONObject(i).getJSONArray("Submenus");
            for (int j = 0; j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                item.put("icon", s.fileUrl(item.getString("icon")));
            }
        }
        return SchoolServer.wrapped(new JSONObject().put("Menu", menu).toString());
    }

    private static String changePassword(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject user = s.user(body.optString("StudentId"));
        if (user == null || !user.getString("Password").equals(body.optString("OldPassword"))
                || body.optString("NewPassword").isEmpty()) {
            return ack(false);
        }
        user.put("Password", body.getString("NewPassword")).put("IsPasswordChanged", "Y");
        return ack(true);
    }

    /** Forgot password: a new one-time password for the login StudentUserId, sent to its mobile (it becomes the password). */
    private static String passwordCode(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject user = login(s, body.optString("StudentUserId"));
        JSONObject row = new JSONObject();
        if (user == null) {
            row.put("ack", "false").put("Message", "Invalid UserID");
        } else {
            user.put("Password", String.valueOf(100000 + random.nextInt(900000))).put("IsPasswordChanged", "N");
            row.put("ack", "true").put("Message", "A one-time password has been sent to your registered mobile number.");
        }
        return SchoolServer.wrapped(new JSONArray().put(row).toString());
    }

    /**
     * The ID cards of StudentId in "Table": a student's own (Type S), the parents' (Type P, ParentType F or M),
     * the guardian's (G) and the driver's (D); for staff their own (Type = user type). Image, Background and
     * QRCode are Base64 images, Photo the photo's address. "ParentType" names the parent whose mobile number
     * registered the device MobileIMEI ("" if none); "ExpireHrs" is how long the QR code is shown.
     */
    private static String virtualCard(SchoolServer s, JSONObject body) throws JSONException, IOException {
        JSONObject user = s.user(body.optString("StudentId"));
        JSONObject p = user == null ? null : s.person(user.get("StudentId"));
        if (p == null) {
            return SchoolServer.wrapped(NO_DETAILS);
        }
        JSONObject school = s.data().getJSONObject("school");
        JSONObject backs = school.getJSONObject("CardBackgrounds");
        String type = user.getString("UserType");
        String parentType = "";
        JSONArray table = new JSONArray();
        if (type.equals("S")) {
            table.put(card(s, "S", "", p, p.getString("Address"), backs.getString("S"))
                    .put("ClassName", p.getString("Class"))
                    .put("Section", p.getString("Division"))
                    .put("Email", p.getString("Email")));
            JSONObject phone = s.data().getJSONObject("phones").optJSONObject(body.optString("MobileIMEI"));
            String mobileNo = phone == null ? "" : phone.optString("MobileNo");
            String[][] parents = {{"Father", "F"}, {"Mother", "M"}};
            for (String[] parent : parents) {
                JSONObject who = p.optJSONObject(parent[0]);
                if (who != null) {
                    table.put(card(s, "P", parent[1], who, p.getString("Address"), backs.getString("P")));
                    parentType = who.optString("Mobile").equals(mobileNo) ? parent[1] : parentType;
                }
            }
            JSONObject guardian = p.optJSONObject("Guardian");
            if (guardian != null) {
                table.put(card(s, "G", "", guardian, guardian.getString("Address"), backs.getString("G")));
            }
            JSONObject driver = p.isNull("DriverId") ? null : s.person(p.get("DriverId"));
            if (driver != null) {
                table.put(card(s, "D", "", driver, address(driver), backs.getString("D")));
            }
        } else {
            table.put(card(s, type, "", p, address(p), backs.getString("Staff"))
                    .put("Designation", p.getString("Designation"))
                    .put("Department", p.getString("Department")));
        }
        return SchoolServer.wrapped(new JSONObject().put("Table", table).put("ParentType", parentType)
                .put("ExpireHrs", school.getString("QRExpireHrs")).toString());
    }

    /** One card holder. */
    private static JSONObject card(SchoolServer s, String type, String parentType, JSONObject who, String address,
                                   String background) throws JSONException, IOException {
        return new JSONObject()
                .put("Id", who.getString("VirtualVisitID"))
                .put("Type", type)
                .put("ParentType", parentType)
                .put("Code", who.optString("ref_id"))
                .put("Name", who.getString("Name"))
                .put("Mobile", who.optString("Mobile", who.optString("ContactMobile")))
                .put("Address", address)
                .put("BloodGroup", who.optString("BloodGroup"))
                .put("VehicleNo", who.optString("VehicleNo"))
                .put("License", who.optString("License"))
                .put("VirtualVisitID", who.getString("VirtualVisitID"))
                .put("Photo", s.fileUrl(who.getString("Photo")))
                .put("Image", base64(s, who.getString("Photo")))
                .put("Background", base64(s, background))
                .put("QRCode", base64(s, who.optString("QR")));
    }

    private static String address(JSONObject staff) {
        return staff.optString("AddressLine1") + ", " + staff.optString("AddressLine2") + ", " + staff.optString("City");
    }

    /** A file of stubs/files/ in Base64, or "" if there is none. */
    private static String base64(SchoolServer s, String name) throws IOException {
        File file = s.localFile(name);
        return name.isEmpty() || !file.isFile() ? "" : Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
    }

    /** A user-list row: ids, names, type, photo (Base64 and address), and unread messages from the "messages" section. */
    static JSONObject userRow(SchoolServer s, JSONObject person, int mappingId) throws JSONException, IOException {
        JSONObject user = s.user(person.get("StudentId"));
        String type = user.getString("UserType");
        String photo = person.optString("Photo");
        int unread = 0;
        Date last = null;
        JSONArray messages = s.data().optJSONArray("messages");
        SimpleDateFormat sent = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            if (m.optString("StudentId").equals(person.getString("StudentId"))) {
                String readOn = m.optString("MessageReadOn");
                if (m.isNull("MessageReadOn") || readOn.isEmpty()) {
                    unread++;
                }
                try {
                    Date d = sent.parse(m.optString("MessageDateTime"));
                    last = last == null || d.after(last) ? d : last;
                } catch (ParseException e) {
                    // a message without a readable date leaves the time as it is
                }
            }
        }
        return new JSONObject()
                .put("Loc", person.getString("Location_id"))
                .put("MobileStudentMappingId", String.valueOf(mappingId))
                .put("StudentId", person.getString("StudentId"))
                .put("ref_id", person.getString("ref_id"))
                .put("Login", user.getString("Login"))
                .put("IsPasswordChanged", user.getString("IsPasswordChanged"))
                .put("Acayear", person.getString("Ayear"))
                .put("FYear", person.getString("Fyear"))
                .put("StudentName", person.getString("Name"))
                .put("UnreadMessageCount", String.valueOf(unread))
                .put("Image", base64(s, photo))
                .put("LastMessageTime", last == null ? "" : new SimpleDateFormat("MM-dd-yyyy HH:mm:ss a", Locale.US).format(last))
                .put("User_Type", type)
                .put("UserTypeDetails", s.data().getJSONObject("school").getJSONObject("UserTypes").optString(type, type))
                .put("Path", photo.isEmpty() ? "" : s.fileUrl(photo))
                .put("ImagePath", photo.isEmpty() ? "" : s.fileUrl(photo));
    }

    /** The users entry with this login (ignoring case), or null. */
    private static JSONObject login(SchoolServer s, String login) throws JSONException {
        JSONArray users = s.data().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("Login").equalsIgnoreCase(login)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The phone of MobileIMEI if the request's PassKey is its own, else null. */
    private static JSONObject device(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject phone = s.data().getJSONObject("phones").optJSONObject(body.optString("MobileIMEI"));
        return phone != null && phone.getString("PassKey").equals(body.optString("PassKey")) ? phone : null;
    }

    /** Index of the registration of studentId on the phone, or -1. */
    private static int registration(JSONObject phone, String studentId) throws JSONException {
        JSONArray regs = phone.getJSONArray("Registrations");
        for (int i = 0; i < regs.length(); i++) {
            if (regs.getJSONObject(i).getString("StudentId").equals(studentId)) {
                return i;
            }
        }
        return -1;
    }

    private static int nextMappingId(JSONObject phones) throws JSONException {
        int max = 0;
        for (Iterator<String> it = phones.keys(); it.hasNext(); ) {
            JSONArray regs = phones.getJSONObject(it.next()).getJSONArray("Registrations");
            for (int i = 0; i < regs.length(); i++) {
                max = Math.max(max, regs.getJSONObject(i).getInt("MobileStudentMappingId"));
            }
        }
        return max + 1;
    }

    private static String ack(boolean ok) throws JSONException {
        return SchoolServer.wrapped(new JSONArray().put(new JSONObject().put("ack", String.valueOf(ok))).toString());
    }
}
