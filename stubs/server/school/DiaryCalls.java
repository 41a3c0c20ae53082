// Stand-in for the school backend's calls on the digital diary and the staff QR scanner.
// Data: "diary" {"classes": class divisions with their teacher (staff StudentId) and subjects; the students of a
// division are those of "students" with its Class and Division. "entries": sent entries (CommunicationID, staff,
// division, subject, title, message, CreatedOn "yyyy-MM-dd HH:mm", Attachment file of stubs/files or null) with one
// recipient row per student (CommunicationUserID, StudentId, IsStar, ReadOn, Deleted)}.
// The app names a student by StudentId (UserID) and a staff member by ref_id (StaffID); a student's entry is known
// by its recipient row's CommunicationUserID, which the app calls CommunicationID.
package school;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

class DiaryCalls {

    private static final String NO_RECORD = "NO RECORD FOUND";

    static void register(final SchoolServer s) {
        s.on("/Student/GetSendEditDigitalDiary", body -> diary(s, body));
        s.on("/Homework/CommunicationUpdate", body -> update(s, body));
        s.on("/Staff/QRScanning", body -> qrLink(s, body));
        s.on("/Staff/QRScanPage", body -> qrPage(s, body));
    }

    private static String diary(SchoolServer s, JSONObject body) throws JSONException {
        String command = body.optString("Command");
        if (command.equals("EDIT_DEGITALDIARY")) {
            return edit(s, body);
        }
        if (!body.optString("SchoolID").equals(s.data().getJSONObject("school").getString("Location_id"))) {
            return SchoolServer.wrapped("Invalide School Code");
        }
        if (command.equals("GET_DEGITALDIARY")) {
            return studentEntries(s, body.optString("UserID"));
        }
        JSONObject staff = staff(s, body.optString("StaffID"));
        if (staff == null) {
            return SchoolServer.wrapped(NO_RECORD);
        }
        int staffId = staff.getInt("StudentId");
        JSONObject division = division(s, staffId, body.optString("ClassDivMappedID"));
        JSONArray rows = new JSONArray();
        switch (command) {
            case "GetClass":
                for (JSONObject c : list(s.data().getJSONObject("diary").getJSONArray("classes"))) {
                    if (c.getInt("Teacher") == staffId) {
                        rows.put(new JSONObject().put("ClassDivMappedID", c.getString("ClassDivMappedID"))
                                .put("Class", className(c)));
                    }
                }
                break;
            case "SelectSubject":
                if (division != null) {
                    for (JSONObject subject : list(division.getJSONArray("Subjects"))) {
                        rows.put(new JSONObject().put("SubjectID", subject.getString("SubjectID"))
                                .put("SubjectName", subject.getString("SubjectName")));
                    }
                }
                break;
            case "SelectStudent":
                if (division != null && subject(division, body.optString("SubjectID")) != null) {
                    for (JSONObject student : students(s, division)) {
                        rows.put(new JSONObject().put("Student_Id", student.getString("StudentId"))
                                .put("StudentName", student.getString("Name")));
                    }
                }
                break;
            case "GET_DEGITALDIARY_STAFF":
                if (division != null) {
                    for (JSONObject entry : newestFirst(s)) {
                        if (entry.getInt("StaffId") == staffId && entry.getString("ClassDivMappedID").equals(division.getString("ClassDivMappedID"))) {
                            rows.put(staffRow(s, entry, division));
                        }
                    }
                }
                break;
            case "INSERT":
                return insert(s, body, staffId, division);
            default:
                return SchoolServer.wrapped(NO_RECORD);
        }
        return SchoolServer.wrapped(rows.length() == 0 ? NO_RECORD : rows.toString());
    }

    /** The entries sent to the student, newest first, with the student's own star and read marks. */
    private static String studentEntries(SchoolServer s, String studentId) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject entry : newestFirst(s)) {
            for (JSONObject to : list(entry.getJSONArray("Recipients"))) {
                if (to.getString("StudentId").equals(studentId) && !to.optBoolean("Deleted")) {
                    JSONObject division = division(s, entry.getInt("StaffId"), entry.getString("ClassDivMappedID"));
                    rows.put(entryRow(s, entry, division)
                            .put("CommunicationID", to.getString("CommunicationUserID"))
                            .put("IsStar", String.valueOf(to.optBoolean("IsStar")))
                            .put("ReadOn", to.isNull("ReadOn") ? "null" : to.getString("ReadOn")));
                }
            }
        }
        return SchoolServer.wrapped(rows.length() == 0 ? StartCalls.NO_DETAILS : rows.toString());
    }

    private static JSONObject staffRow(SchoolServer s, JSONObject entry, JSONObject division) throws JSONException {
        JSONObject subject = subject(division, entry.getString("SubjectID"));
        return entryRow(s, entry, division)
                .put("CommunicationID", entry.getString("CommunicationID"))
                .put("CommunicationHistoryID", entry.getString("CommunicationID"))
                .put("IsStar", "false")
                .put("subject_id", subject.getString("SubjectID"))
                .put("ClassDIVMappedID", division.getString("ClassDivMappedID"))
                .put("Class", className(division))
                .put("AttachmentName", entry.isNull("Attachment") ? "null" : entry.getString("Attachment"));
    }

    private static JSONObject entryRow(SchoolServer s, JSONObject entry, JSONObject division) throws JSONException {
        boolean attached = !entry.isNull("Attachment");
        return new JSONObject()
                .put("AttachmentID", attached ? entry.getString("CommunicationID") : "null")
                .put("Title", entry.getString("Title"))
                .put("Message", entry.getString("Message"))
                .put("Source", "DigitalDiary")
                .put("CreatedOn", entry.getString("CreatedOn"))
                .put("SubjectName", subject(division, entry.getString("SubjectID")).getString("SubjectName"))
                .put("Attachment", attached ? s.fileUrl(entry.getString("Attachment")) : "null");
    }

    /** A new entry for all students of the division (StudenIDS "") or for the listed ones. */
    private static String insert(SchoolServer s, JSONObject body, int staffId, JSONObject division) throws JSONException {
        if (division == null || subject(division, body.optString("SubjectID")) == null) {
            return SchoolServer.wrapped(new JSONArray().put(new JSONObject().put("ACK", "Invalid class or subject")).toString());
        }
        List<JSONObject> roll = students(s, division);
        String ids = body.optString("StudenIDS");
        List<String> chosen = ids.isEmpty() ? new ArrayList<String>() : Arrays.asList(ids.split(","));
        JSONArray recipients = new JSONArray();
        for (JSONObject student : roll) {
            if (ids.isEmpty() || chosen.contains(student.getString("StudentId"))) {
                recipients.put(new JSONObject().put("CommunicationUserID", nextId(s, true)).put("StudentId", student.getInt("StudentId"))
                        .put("IsStar", false).put("ReadOn", JSONObject.NULL).put("Deleted", false));
            }
        }
        if (recipients.length() == 0 || recipients.length() < chosen.size()) {
            return SchoolServer.wrapped(new JSONArray().put(new JSONObject().put("ACK", "Invalid student")).toString());
        }
        JSONObject entry = new JSONObject().put("CommunicationID", nextId(s, false)).put("StaffId", staffId)
                .put("ClassDivMappedID", division.getString("ClassDivMappedID")).put("SubjectID", body.getString("SubjectID"))
                .put("Title", body.optString("Title")).put("Message", body.optString("Message"))
                .put("CreatedOn", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .put("Attachment", JSONObject.NULL).put("Recipients", recipients);
        attach(s, entry, body.optString("attachment"));
        s.data().getJSONObject("diary").getJSONArray("entries").put(entry);
        return SchoolServer.wrapped(new JSONArray().put(new JSONObject().put("ACK", ids.isEmpty() ? "INSERTED_ALL" : "INSERTED")).toString());
    }

    /** New title and message of the staff member's entry; a new attachment, or none with AttachmentName REMOVE. */
    private static String edit(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject staff = staff(s, body.optString("StaffID"));
        JSONObject entry = entry(s, body.optString("CommunicationID"));
        if (staff == null || entry == null || entry.getInt("StaffId") != staff.getInt("StudentId")) {
            return SchoolServer.wrapped(new JSONArray().put(new JSONObject().put("ACK", "NOT UPDATED")).toString());
        }
        entry.put("Title", body.optString("Title")).put("Message", body.optString("Message"));
        if (body.optString("AttachmentName").equals("REMOVE")) {
            entry.put("Attachment", JSONObject.NULL);
        }
        attach(s, entry, body.optString("attachment"));
        return SchoolServer.wrapped(new JSONArray().put(new JSONObject().put("ACK", "UPDATED")
                .put("MSG", "Digital Diary updated successfully")).toString());
    }

    /** Keeps an uploaded image (Base64, PNG or JPEG) as upload_diary_ID.EXT and links it to the entry. */
    private static void attach(SchoolServer s, JSONObject entry, String base64) throws JSONException {
        if (base64.isEmpty() || base64.equals("null")) {
            return;
        }
        byte[] image = Base64.getMimeDecoder().decode(base64);
        boolean png = image.length > 3 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        String name = "upload_diary_" + entry.getString("CommunicationID") + (png ? ".png" : ".jpg");
        s.upload(name, image);
        entry.put("Attachment", name);
    }

    /** STAR toggles a student's star, READON marks the entry read, DELETE removes it from the student's diary. */
    private static String update(SchoolServer s, JSONObject body) throws JSONException {
        String id = body.optString("CommunicationUserID");
        String command = body.optString("Command");
        JSONObject to = null;
        for (JSONObject entry : list(s.data().getJSONObject("diary").getJSONArray("entries"))) {
            for (JSONObject row : list(entry.getJSONArray("Recipients"))) {
                if (row.getString("CommunicationUserID").equals(id) && !row.optBoolean("Deleted")) {
                    to = row;
                }
            }
        }
        String ack = "Record Is Not Updated";
        if (to != null && command.equals("STAR")) {
            to.put("IsStar", !to.optBoolean("IsStar"));
            ack = "Record Is Updated";
        } else if (to != null && command.equals("READON")) {
            if (to.isNull("ReadOn")) {
                to.put("ReadOn", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            }
            ack = "Record Is Updated";
        } else if (to != null && command.equals("DELETE")) {
            to.put("Deleted", true);
            ack = "Record Is Deleted";
        }
        return SchoolServer.wrapped(new JSONArray().put(new JSONObject().put("ACK", ack)).toString());
    }

    /** RAW {"Table":[{"QRScannerUrl": the page link the scanned code is appended to}]}, "InvalidUser" for a non-staff user. */
    private static String qrLink(SchoolServer s, JSONObject body) throws JSONException {
        String userId = body.optString("userid");
        if (s.person(userId) == null) {
            return "No children";
        }
        String link = s.find("staff", "StudentId", userId) == null ? "InvalidUser" : s.url() + "/Staff/QRScanPage?QRCode=";
        return new JSONObject().put("Table", new JSONArray().put(new JSONObject().put("QRScannerUrl", link))).toString();
    }

    /** GET ?QRCode=: an HTML page naming the card holder whose VirtualVisitID is QRCode and their class, relation or designation. */
    private static String qrPage(SchoolServer s, JSONObject body) throws JSONException {
        String code = body.optString("QRCode");
        String holder = "<h2>This card is not known</h2>";
        for (JSONObject student : list(s.data().getJSONArray("students"))) {
            if (student.getString("VirtualVisitID").equals(code)) {
                holder = "<h2>" + student.getString("Name") + "</h2><p>Class " + student.getString("Class") + " - " + student.getString("Division") + "</p>";
            }
            for (String relation : new String[]{"Father", "Mother", "Guardian"}) {
                JSONObject who = student.optJSONObject(relation);
                if (who != null && who.getString("VirtualVisitID").equals(code)) {
                    holder = "<h2>" + who.getString("Name") + "</h2><p>" + relation + "</p>";
                }
            }
        }
        JSONObject staff = s.find("staff", "VirtualVisitID", code);
        if (staff != null) {
            holder = "<h2>" + staff.getString("Name") + "</h2><p>" + staff.getString("Designation") + "</p>";
        }
        return "<!DOCTYPE html><html><body>" + holder + "</body></html>";
    }

    private static JSONObject staff(SchoolServer s, String refId) {
        return s.find("staff", "ref_id", refId);
    }

    /** The staff member's class division with this id, or null. */
    private static JSONObject division(SchoolServer s, int staffId, String id) throws JSONException {
        for (JSONObject c : list(s.data().getJSONObject("diary").getJSONArray("classes"))) {
            if (c.getInt("Teacher") == staffId && c.getString("ClassDivMappedID").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject subject(JSONObject division, String subjectId) throws JSONException {
        for (JSONObject subject : list(division.getJSONArray("Subjects"))) {
            if (subject.getString("SubjectID").equals(subjectId)) {
                return subject;
            }
        }
        return null;
    }

    private static String className(JSONObject division) throws JSONException {
        return division.getString("Class") + " - " + division.getString("Division");
    }

    private static List<JSONObject> students(SchoolServer s, JSONObject division) throws JSONException {
        List<JSONObject> roll = new ArrayList<JSONObject>();
        for (JSONObject student : list(s.data().getJSONArray("students"))) {
            if (student.getString("Class").equals(division.getString("Class")) && student.getString("Division").equals(division.getString("Division"))) {
                roll.add(student);
            }
        }
        return roll;
    }

    private static JSONObject entry(SchoolServer s, String communicationId) throws JSONException {
        for (JSONObject entry : list(s.data().getJSONObject("diary").getJSONArray("entries"))) {
            if (entry.getString("CommunicationID").equals(communicationId)) {
                return entry;
            }
        }
        return null;
    }

    private static List<JSONObject> newestFirst(SchoolServer s) throws JSONException {
        List<JSONObject> entries = list(s.data().getJSONObject("diary").getJSONArray("entries"));
        List<JSONObject> sorted = new ArrayList<JSONObject>();
        for (JSONObject entry : entries) {
            int at = 0;
            while (at < sorted.size() && sorted.get(at).getString("CreatedOn").compareTo(entry.getString("CreatedOn")) >= 0) {
                at++;
            }
            sorted.add(at, entry);
        }
        return sorted;
    }

    /** A new entry id (CommunicationID) or recipient id (CommunicationUserID): one more than the highest in use. */
    private static int nextId(SchoolServer s, boolean recipient) throws JSONException {
        int max = recipient ? 9000 : 300;
        for (JSONObject entry : list(s.data().getJSONObject("diary").getJSONArray("entries"))) {
            if (!recipient) {
                max = Math.max(max, entry.getInt("CommunicationID"));
            }
            for (JSONObject row : recipient ? list(entry.getJSONArray("Recipients")) : new ArrayList<JSONObject>()) {
                max = Math.max(max, row.getInt("CommunicationUserID"));
            }
        }
        return max + 1;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }
}
