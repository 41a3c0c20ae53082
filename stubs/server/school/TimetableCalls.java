// Stand-in for the school backend's calls on timetables and daily orders.
// Data: "timetable", one row per period of a class (Class, Division, Day, From/To as "930"/"1030", Subject, and the
// teacher as StaffId of "staff" or as a Teacher name); "dailyorders": SchoolOfClass (a class's school: "1" Junior,
// "2" Senior, "3" College) and Orders, one row per order of a school and Date ("MM/dd/yyyy"), whose Image or Pdf
// names a file of stubs/files/ attached to its HTML text.
package school;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class TimetableCalls {

    static void register(SchoolServer s) {
        s.on("/Student/GetStudentTimeTable", body -> studentTimetable(s, body));
        s.on("/Staff/GetStaffTimeTable", body -> staffTimetable(s, body));
        s.on("/Student/GetStudentDailyOrder", body -> dailyOrder(s, body));
    }

    /** The periods of the student's class and division: Day_Name, fromtime, totime, Subject, Teacher. */
    private static String studentTimetable(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject student = s.find("students", "StudentId", body.optString("StudentId"));
        JSONArray rows = new JSONArray();
        for (JSONObject p : periods(s)) {
            if (student != null && p.getString("Class").equals(student.getString("Class"))
                    && p.getString("Division").equals(student.getString("Division"))) {
                JSONObject teacher = p.has("StaffId") ? s.person(p.get("StaffId")) : null;
                rows.put(new JSONObject().put("Day_Name", p.getString("Day"))
                        .put("fromtime", p.getString("From")).put("totime", p.getString("To"))
                        .put("Subject", p.getString("Subject"))
                        .put("Teacher", teacher != null ? teacher.getString("Name") : p.optString("Teacher")));
            }
        }
        return SchoolServer.wrapped(rows.length() == 0 ? StartCalls.NO_DETAILS : rows.toString());
    }

    /** The periods the staff member teaches: day, fromtime, totime, subjectname, classname, section_name. */
    private static String staffTimetable(SchoolServer s, JSONObject body) throws JSONException {
        String staffId = body.optString("StudentId");
        JSONArray rows = new JSONArray();
        for (JSONObject p : periods(s)) {
            if (p.has("StaffId") && p.getString("StaffId").equals(staffId)) {
                rows.put(new JSONObject().put("day", p.getString("Day"))
                        .put("fromtime", p.getString("From")).put("totime", p.getString("To"))
                        .put("subjectname", p.getString("Subject"))
                        .put("classname", p.getString("Class")).put("section_name", p.getString("Division")));
            }
        }
        return SchoolServer.wrapped(rows.length() == 0 ? StartCalls.NO_DETAILS : rows.toString());
    }

    /** All periods, each day's in the order of their start time. */
    private static List<JSONObject> periods(SchoolServer s) throws JSONException {
        List<JSONObject> periods = new ArrayList<JSONObject>();
        JSONArray rows = s.data().optJSONArray("timetable");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            periods.add(rows.getJSONObject(i));
        }
        periods.sort((a, b) -> Integer.compare(minutes(a.optString("From")), minutes(b.optString("From"))));
        return periods;
    }

    /** "930" or "1030" as minutes of the day; hours 1 to 6 are afternoon hours ("100" is 1 PM). */
    private static int minutes(String time) {
        int hhmm = Integer.parseInt(time.trim());
        int hours = hhmm / 100;
        return (hours < 7 ? hours + 12 : hours) * 60 + hhmm % 100;
    }

    /**
     * The orders of the date for the user's school, or of every school for staff: school, Order_Id, Order_date
     * ("MM-dd-yyyy hh:mm:ss a"), TOD, MOD, POD, Reader, Hymn_No, Page_no and Orders (HTML with the attachment's
     * link). "No details are available." when there are none; "" for an unknown user.
     */
    private static String dailyOrder(SchoolServer s, JSONObject body) throws JSONException, ParseException {
        JSONObject student = s.find("students", "StudentId", body.optString("StudentId"));
        if (student == null && s.find("staff", "StudentId", body.optString("StudentId")) == null) {
            return SchoolServer.wrapped("");
        }
        JSONObject section = s.data().getJSONObject("dailyorders");
        String school = student == null ? null : section.getJSONObject("SchoolOfClass").optString(student.getString("Class"));
        SimpleDateFormat asked = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String date = asked.format(asked.parse(body.optString("date")));
        JSONArray orders = section.getJSONArray("Orders");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (o.getString("Date").equals(date) && (school == null || o.getString("school").equals(school))) {
                rows.put(new JSONObject().put("school", o.getString("school")).put("Order_Id", o.getString("Order_Id"))
                        .put("Order_date", date.replace('/', '-') + " 12:00:00 AM")
                        .put("TOD", o.getString("TOD")).put("MOD", o.getString("MOD")).put("POD", o.getString("POD"))
                        .put("Reader", o.getString("Reader")).put("Hymn_No", o.getString("Hymn_No"))
                        .put("Page_no", o.getString("Page_no")).put("Orders", html(s, o)));
            }
        }
        return SchoolServer.wrapped(rows.length() == 0 ? StartCalls.NO_DETAILS : rows.toString());
    }

    /** The order's text with its image shown or its PDF linked (single quotes: the app strips every backslash). */
    private static String html(SchoolServer s, JSONObject order) throws JSONException {
        String html = order.getString("Orders");
        if (order.has("Image")) {
            html += "<p><img src='" + s.fileUrl(order.getString("Image")) + "' width='100%'></p>";
        }
        if (order.has("Pdf")) {
            html += "<p><a href='" + s.fileUrl(order.getString("Pdf")) + "'>" + order.getString("Pdf") + "</a></p>";
        }
        return html;
    }
}
