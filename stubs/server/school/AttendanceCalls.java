// Stand-in for the school backend's calls on attendance and leave: the monthly attendance of an academic year, the
// days of one month, and a student's leave applications (list, apply, edit, attach a picture, cancel).
// Data: "attendance" (Types: the codes, Counts = the share of a day attended; Marked: by student ref code, date
// dd/MM/yyyy -> code; AcademicYearStartMonth), "leaves" (MinForEdit: minutes a leave stays editable, StatusLabels,
// Applied: the leaves, by student ref code). Every student is addressed by the ref code the app sends as "code".
package school;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;

class AttendanceCalls {

    static final String NO_DETAILS = "No details are available.";
    private static final String DAY = "dd/MM/yyyy";
    private static final String STAMP = "MM-dd-yyyy hh:mm:ss a";

    static void register(final SchoolServer s) {
        s.on("/Student/GetStudentAttendance", body -> months(s, body));
        s.on("/Student/GetMonthlyAttendanceDetails", body -> days(s, body));
        s.on("/Student/ApplyForStudentLeave", body -> leaveCommand(s, body));
        s.on("/Student/ApplyForStudentLeaveNew", body -> apply(s, body));
    }

    /**
     * One row per month of the academic year that has marked days, then a "Total" row (all counts "" when no day
     * is marked). An unknown student gets the no-details text.
     */
    private static String months(SchoolServer s, JSONObject body) throws Exception {
        JSONObject marks = marks(s, body.optString("code"));
        if (marks == null) {
            return SchoolServer.wrapped(NO_DETAILS);
        }
        int year = Integer.parseInt(body.getString("year"));
        int startMonth = s.data().getJSONObject("attendance").getInt("AcademicYearStartMonth");
        // month key yyyyMM -> {marked days, days attended}
        TreeMap<Integer, double[]> byMonth = new TreeMap<Integer, double[]>();
        for (Iterator<String> it = marks.keys(); it.hasNext(); ) {
            String date = it.next();
            Calendar c = Calendar.getInstance();
            c.setTime(parse(DAY, date));
            int month = c.get(Calendar.MONTH) + 1;
            int academicYear = month >= startMonth ? c.get(Calendar.YEAR) : c.get(Calendar.YEAR) - 1;
            if (academicYear != year) {
                continue;
            }
            int key = c.get(Calendar.YEAR) * 100 + month;
            double[] counts = byMonth.containsKey(key) ? byMonth.get(key) : new double[2];
            counts[0]++;
            counts[1] += type(s, marks.getString(date)).getDouble("Counts");
            byMonth.put(key, counts);
        }
        JSONArray rows = new JSONArray();
        double total = 0, attended = 0;
        String[] names = new DateFormatSymbols(Locale.US).getMonths();
        for (int key : byMonth.keySet()) {
            double[] counts = byMonth.get(key);
            rows.put(new JSONObject().put("monthname", names[key % 100 - 1]).put("mnth", String.valueOf(key % 100))
                    .put("yr", String.valueOf(key / 100)).put("totalAttendance", number(counts[0]))
                    .put("Attended", number(counts[1])).put("Percentage", percent(counts[1], counts[0])));
            total += counts[0];
            attended += counts[1];
        }
        boolean none = byMonth.isEmpty();
        rows.put(new JSONObject().put("monthname", "Total").put("mnth", "").put("yr", "")
                .put("totalAttendance", none ? "" : number(total)).put("Attended", none ? "" : number(attended))
                .put("Percentage", none ? "" : percent(attended, total)));
        return SchoolServer.wrapped(rows.toString());
    }

    /** The marked days of one month, by date ("Table"), with the attendance codes ("Table1"). */
    private static String days(SchoolServer s, JSONObject body) throws Exception {
        String code = body.optString("code");
        JSONObject marks = marks(s, code);
        JSONObject student = s.find("students", "ref_id", code);
        if (marks == null || student == null) {
            return SchoolServer.wrapped(NO_DETAILS);
        }
        int year = Integer.parseInt(body.getString("year"));
        int month = Integer.parseInt(body.getString("month"));
        TreeMap<Date, String> days = new TreeMap<Date, String>();
        for (Iterator<String> it = marks.keys(); it.hasNext(); ) {
            String date = it.next();
            Calendar c = Calendar.getInstance();
            c.setTime(parse(DAY, date));
            if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month) {
                days.put(c.getTime(), date);
            }
        }
        if (days.isEmpty()) {
            return SchoolServer.wrapped(NO_DETAILS);
        }
        JSONArray table = new JSONArray();
        for (String date : days.values()) {
            JSONObject type = type(s, marks.getString(date));
            table.put(new JSONObject().put("AttendanceDate", date).put("Attendance_id", type.getString("Attendance_id"))
                    .put("Student_Id", student.getString("StudentId")).put("Attendance", type.getString("Attendance_type")));
        }
        JSONArray types = new JSONArray();
        JSONArray all = s.data().getJSONObject("attendance").getJSONArray("Types");
        for (int i = 0; i < all.length(); i++) {
            JSONObject t = all.getJSONObject(i);
            types.put(new JSONObject().put("Attendance_id", t.getString("Attendance_id"))
                    .put("Attendance_type", t.getString("Attendance_type")).put("Description", t.getString("Description")));
        }
        return SchoolServer.wrapped(new JSONObject().put("Table", table).put("Table1", types).toString());
    }

    private static String leaveCommand(SchoolServer s, JSONObject body) throws Exception {
        String command = body.optString("command");
        if (command.equals("ViewApplyForleave")) {
            return list(s, body.optString("code"));
        } else if (command.equals("ApplyForLeaveConfig")) {
            if (s.find("students", "ref_id", body.optString("code")) == null) {
                return ack("InvalidInput", "Unknown student");
            }
            return SchoolServer.wrapped(new JSONArray().put(new JSONObject().put("ack", "ConfigSuccess")
                    .put("minforedit", leaves(s).getString("MinForEdit"))).toString());
        } else if (command.equals("UpdateAttachment")) {
            return attach(s, body);
        } else if (command.equals("CancelAppliedLeave")) {
            return cancel(s, body);
        } else if (command.equals("EditAppliedLeave")) {
            return edit(s, body);
        }
        return ack("InvalidInput", "Unknown command " + command);
    }

    /** The student's leaves, the newest first, or the no-details text. */
    private static String list(SchoolServer s, String code) throws Exception {
        JSONArray applied = leaves(s).getJSONArray("Applied");
        JSONArray rows = new JSONArray();
        for (int i = applied.length() - 1; i >= 0; i--) {
            JSONObject leave = applied.getJSONObject(i);
            if (!leave.getString("code").equals(code)) {
                continue;
            }
            String name = leave.optString("AttachmentName");
            rows.put(new JSONObject().put("ApplyLeaveID", leave.getString("ApplyLeaveID"))
                    .put("ReferenceNo", leave.getString("ReferenceNo")).put("UserID", code)
                    .put("FromDate", leave.getString("FromDate")).put("ToDate", leave.getString("ToDate"))
                    .put("Title", leave.getString("Title")).put("Reason", leave.getString("Reason"))
                    .put("Status", leave.getString("Status"))
                    .put("ShowFlag", leaves(s).getJSONObject("StatusLabels").getString(leave.getString("Status")))
                    .put("IsAttachment", String.valueOf(!name.isEmpty()))
                    .put("AttachmentName", name).put("AttachmentURL", name.isEmpty() ? "" : s.fileUrl(name))
                    .put("CreatedOn", leave.getString("CreatedOn")).put("ack", "Success")
                    .put("HTMLLetter", letter(s, leave)));
        }
        return SchoolServer.wrapped(rows.length() == 0 ? NO_DETAILS : rows.toString());
    }

    /** A new leave: checked like an edit, then numbered and stored as awaiting approval. */
    private static String apply(SchoolServer s, JSONObject body) throws Exception {
        String code = body.optString("code");
        if (!body.optString("command").equals("ApplyForLeave") || s.find("students", "ref_id", code) == null) {
            return ack("InvalidInput", "Unknown student or command");
        }
        String refused = check(s, body, null);
        if (refused != null) {
            return refused;
        }
        JSONArray applied = leaves(s).getJSONArray("Applied");
        int id = 0;
        for (int i = 0; i < applied.length(); i++) {
            id = Math.max(id, applied.getJSONObject(i).getInt("ApplyLeaveID"));
        }
        id++;
        Calendar from = Calendar.getInstance();
        from.setTime(parse(DAY, body.getString("FromDate")));
        JSONObject leave = new JSONObject().put("ApplyLeaveID", String.valueOf(id))
                .put("ReferenceNo", String.format(Locale.US, "LV%d-%03d", from.get(Calendar.YEAR), id)).put("code", code)
                .put("Status", "AWAITING_APPROVAL").put("AttachmentName", "")
                .put("CreatedOn", new SimpleDateFormat(STAMP, Locale.US).format(new Date()));
        fill(s, leave, body);
        applied.put(leave);
        return ack("Success", "Leave applied. Reference No " + leave.getString("ReferenceNo"));
    }

    /** Changes a leave of the student while it is inside the edit window and not cancelled. */
    private static String edit(SchoolServer s, JSONObject body) throws Exception {
        JSONObject leave = leave(s, body.optString("ApplyLeaveID"));
        if (leave == null || !leave.getString("code").equals(body.optString("code"))) {
            return ack("InvalidInput", "No such leave");
        }
        long age = new Date().getTime() - parse(STAMP, leave.getString("CreatedOn")).getTime();
        if (leave.getString("Status").equals("CANCELLED_LEAVE")
                || age > Long.parseLong(leaves(s).getString("MinForEdit")) * 60000L) {
            return ack("NotAllowed", "This leave can no longer be edited");
        }
        String refused = check(s, body, leave);
        if (refused != null) {
            return refused;
        }
        fill(s, leave, body);
        return ack("Success", "Leave " + leave.getString("ReferenceNo") + " updated");
    }

    /** Null when the dates, title, reason and picture are valid and overlap no other live leave of the student. */
    private static String check(SchoolServer s, JSONObject body, JSONObject self) throws Exception {
        Date from, to;
        try {
            from = parse(DAY, body.optString("FromDate"));
            to = parse(DAY, body.optString("ToDate"));
        } catch (ParseException e) {
            return ack("InvalidInput", "Please select From and To date");
        }
        if (to.before(from) || body.optString("Title").trim().isEmpty() || body.optString("Reason").trim().isEmpty()) {
            return ack("InvalidInput", "Please check the dates, title and reason");
        }
        if (body.optString("IsAttachment").equals("true") && image(body.optString("attachment")) == null) {
            return ack("InvalidInput", "The attachment is not a picture");
        }
        JSONArray applied = leaves(s).getJSONArray("Applied");
        for (int i = 0; i < applied.length(); i++) {
            JSONObject other = applied.getJSONObject(i);
            if (other != self && other.getString("code").equals(body.optString("code"))
                    && !other.getString("Status").equals("CANCELLED_LEAVE")
                    && !parse(DAY, other.getString("ToDate")).before(from) && !to.before(parse(DAY, other.getString("FromDate")))) {
                return ack("AlreadyExists", "Leave " + other.getString("ReferenceNo") + " already covers these dates");
            }
        }
        return null;
    }

    private static void fill(SchoolServer s, JSONObject leave, JSONObject body) throws Exception {
        for (String key : new String[]{"FromDate", "ToDate", "Title", "Reason"}) {
            leave.put(key, body.getString(key).trim());
        }
        if (body.optString("IsAttachment").equals("true")) {
            store(s, leave, image(body.getString("attachment")), body.optString("AttachmentName"));
        }
    }

    /** Stores the posted picture as the leave's attachment (named after the leave unless a name is given). */
    private static String attach(SchoolServer s, JSONObject body) throws Exception {
        JSONObject leave = leave(s, body.optString("ApplyLeaveID"));
        if (leave == null || !leave.getString("code").equals(body.optString("code"))) {
            return ack("InvalidInput", "No such leave");
        }
        if (leave.getString("Status").equals("CANCELLED_LEAVE")) {
            return ack("NotAllowed", "A cancelled leave takes no attachment");
        }
        byte[] picture = image(body.optString("attachment"));
        if (picture == null) {
            return ack("InvalidInput", "The attachment is not a picture");
        }
        store(s, leave, picture, "");
        return ack("Success", "Attachment uploaded");
    }

    private static void store(SchoolServer s, JSONObject leave, byte[] picture, String name) throws JSONException {
        String kind = picture[0] == (byte) 0x89 ? ".png" : ".jpg";
        leave.put("AttachmentName", name.isEmpty() ? "Leave_" + leave.getString("ReferenceNo") + kind : name);
        leave.put("Attachment", Base64.getEncoder().encodeToString(picture));
        s.upload(leave.getString("AttachmentName"), picture);
    }

    /** The bytes of a base64 PNG or JPEG (line breaks allowed), else null. */
    private static byte[] image(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            boolean png = bytes.length > 8 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            boolean jpeg = bytes.length > 3 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
            return png || jpeg ? bytes : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Awaiting approval: cancelled at once. Approved: a request to cancel goes to the school. */
    private static String cancel(SchoolServer s, JSONObject body) throws Exception {
        JSONObject leave = leave(s, body.optString("ApplyLeaveID"));
        if (leave == null) {
            return ack("InvalidInput", "No such leave");
        }
        String status = leave.getString("Status");
        if (status.equals("AWAITING_APPROVAL")) {
            leave.put("Status", "CANCELLED_LEAVE");
            return ack("CancelSuccess", "Leave " + leave.getString("ReferenceNo") + " cancelled");
        } else if (status.equals("APPROVED")) {
            leave.put("Status", "CANCEL_REQUEST");
            return ack("CancelRequest", "Your request to cancel this approved leave was sent to the school");
        }
        return ack("NotAllowed", "This leave is already cancelled or awaiting cancellation");
    }

    /** The school's letter for the leave, as HTML without quotes (the app strips them). */
    private static String letter(SchoolServer s, JSONObject leave) throws JSONException {
        JSONObject student = s.find("students", "ref_id", leave.getString("code"));
        return "<h3>" + s.data().getJSONObject("school").getString("SchoolName") + "</h3><p>Leave "
                + leave.getString("ReferenceNo") + " for " + (student == null ? "" : student.getString("Name")) + ", "
                + leave.getString("FromDate") + " to " + leave.getString("ToDate") + ": " + leave.getString("Title")
                + ".</p><p>Status: " + leaves(s).getJSONObject("StatusLabels").getString(leave.getString("Status")) + "</p>";
    }

    private static JSONObject leave(SchoolServer s, String id) throws JSONException {
        JSONArray applied = leaves(s).getJSONArray("Applied");
        for (int i = 0; i < applied.length(); i++) {
            if (applied.getJSONObject(i).getString("ApplyLeaveID").equals(id)) {
                return applied.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject leaves(SchoolServer s) throws JSONException {
        return s.data().getJSONObject("leaves");
    }

    private static JSONObject marks(SchoolServer s, String code) throws JSONException {
        return s.data().getJSONObject("attendance").getJSONObject("Marked").optJSONObject(code);
    }

    private static JSONObject type(SchoolServer s, String code) throws JSONException {
        JSONArray types = s.data().getJSONObject("attendance").getJSONArray("Types");
        for (int i = 0; i < types.length(); i++) {
            if (types.getJSONObject(i).getString("Attendance_type").equals(code)) {
                return types.getJSONObject(i);
            }
        }
        throw new JSONException("unknown attendance code " + code);
    }

    private static String ack(String ack, String msg) throws JSONException {
        return SchoolServer.wrapped(new JSONArray().put(new JSONObject().put("ack", ack).put("msg", msg)).toString());
    }

    private static Date parse(String pattern, String text) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        return format.parse(text);
    }

    private static String number(double n) {
        return n == Math.floor(n) ? String.valueOf((long) n) : String.valueOf(n);
    }

    private static String percent(double attended, double total) {
        return String.format(Locale.US, "%.2f", attended * 100 / total);
    }
}
