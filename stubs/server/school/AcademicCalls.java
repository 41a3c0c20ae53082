// Stand-in for the school backend's calls on the school calendar (events and birthdays), homework, weekly reports
// and exams. Data: "events" (Location_id, Date "MM/dd/yyyy", or "MM/dd" for every year, Time "hh:mm:ss a", Location,
// Description, Details, EventFor "All"/"Students"/"Staff"), "homework" (Assignment_Id, Class, Division, Assign_date,
// Target_date, SubjectName, Description, Questions), "weeklyreports" (Class, Division, Date of a day of the week, wid,
// subject, StaffId, periods, topics_taught, assignment) and "exams" (Id, Exam, Ayear, Class, Schedule of Date,
// Subject, FromTime, ToTime); people from "students"/"staff".
package school;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class AcademicCalls {

    static void register(final SchoolServer s) {
        s.on("/Student/GetEventCalendar", body -> calendar(s, body));
        s.on("/Student/GetStudentHomework", body -> homework(s, body));
        s.on("/Student/GetStudentWeeklyAssignment", body -> weeklyReport(s, body));
        s.on("/Student/GetExam", body -> exams(s, body));
        s.on("/Student/GetExamSchedule", body -> examSchedule(s, body));
    }

    /**
     * The events of the user's location between fromDate and toDate ("MM/dd/yyyy") meant for all or for the
     * user's kind (students or staff); with Command "GetCalendarWithBday" also the birthdays in that range, of
     * the staff for a staff user and of the class for a student. Dates as "MM-dd-yyyy hh:mm:ss a", by date.
     */
    private static String calendar(SchoolServer s, JSONObject body) throws JSONException, ParseException {
        Date from = day(body.getString("fromDate"));
        Date to = day(body.getString("toDate"));
        JSONObject person = s.person(body.optString("UserID"));
        boolean staff = person != null && s.find("staff", "StudentId", person.get("StudentId")) != null;
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray events = s.data().optJSONArray("events");
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            String eventFor = event.getString("EventFor");
            Date on = occurrence(event.getString("Date"), from, to);
            if (on != null && event.optString("Location_id").equals(body.optString("locationId"))
                    && (eventFor.equals("All") || eventFor.equals(staff ? "Staff" : "Students"))) {
                rows.add(event(on, event.getString("Time"), event.getString("Location"), event.getString("Description"),
                        event.getString("Details"), eventFor));
            }
        }
        if (person != null && "GetCalendarWithBday".equals(body.optString("Command"))) {
            JSONArray people = s.data().getJSONArray(staff ? "staff" : "students");
            for (int i = 0; i < people.length(); i++) {
                JSONObject p = people.getJSONObject(i);
                Date on = occurrence(p.getString("Dob").substring(0, 5), from, to);
                boolean mine = staff ? p.get("Location_id").equals(person.get("Location_id"))
                        : p.get("Class").equals(person.get("Class")) && p.get("Division").equals(person.get("Division"));
                if (on != null && mine) {
                    rows.add(event(on, "12:00:00 AM", "", "Birthday", "Happy Birthday " + p.getString("Name"), "Birthday"));
                }
            }
        }
        rows.sort(Comparator.comparing(row -> stamp(row.optString("Date"))));
        return SchoolServer.wrapped(rows.isEmpty() ? "" : new JSONArray(rows).toString());
    }

    private static JSONObject event(Date on, String time, String location, String description, String details,
                                    String eventFor) throws JSONException {
        return new JSONObject().put("Date", new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(on) + " " + time)
                .put("Time", time).put("Location", location).put("Description", description)
                .put("Details", details).put("EventFor", eventFor);
    }

    /** The day a date of the data ("MM/dd/yyyy", or "MM/dd" every year) falls on between from and to, or null. */
    private static Date occurrence(String date, Date from, Date to) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        int first = c.get(Calendar.YEAR);
        c.setTime(to);
        for (int year = first; year <= c.get(Calendar.YEAR); year++) {
            Date on = day(date.length() == 5 ? date + "/" + year : date);
            if (!on.before(from) && !on.after(to)) {
                return on;
            }
        }
        return null;
    }

    /**
     * RAW answer: the assignments of the student's class given from fromDate to toDate, newest first, one row
     * per question (rows of one assignment together) as {"Table":[…]}; "No details are available." if none.
     */
    private static String homework(SchoolServer s, JSONObject body) throws JSONException, ParseException {
        JSONObject student = s.find("students", "StudentId", body.optString("userId"));
        Date from = day(body.getString("fromDate"));
        Date to = day(body.getString("toDate"));
        List<JSONObject> given = new ArrayList<JSONObject>();
        JSONArray homework = s.data().optJSONArray("homework");
        for (int i = 0; student != null && homework != null && i < homework.length(); i++) {
            JSONObject h = homework.getJSONObject(i);
            Date on = day(h.getString("Assign_date"));
            if (sameClass(h, student) && !on.before(from) && !on.after(to)) {
                given.add(h);
            }
        }
        given.sort(Comparator.comparing((JSONObject h) -> stamp(h.optString("Assign_date"))).reversed());
        JSONArray table = new JSONArray();
        for (JSONObject h : given) {
            JSONArray questions = h.getJSONArray("Questions");
            for (int q = 0; q < Math.max(1, questions.length()); q++) {
                table.put(new JSONObject().put("Assignment_Id", h.getString("Assignment_Id"))
                        .put("Assign_date", h.getString("Assign_date")).put("Target_date", h.getString("Target_date"))
                        .put("SubjectName", h.getString("SubjectName")).put("Description", h.getString("Description"))
                        .put("questions", questions.optString(q, "")));
            }
        }
        return table.length() == 0 ? StartCalls.NO_DETAILS : new JSONObject().put("Table", table).toString();
    }

    /**
     * RAW answer: what was taught to the student's class in the week of dtFrmDate to dtToDate, a row a subject
     * as {"Table":[…]}; "No details are available." if nothing was reported for that week.
     */
    private static String weeklyReport(SchoolServer s, JSONObject body) throws JSONException, ParseException {
        JSONObject student = s.find("students", "StudentId", body.optString("userid"));
        Date from = day(body.getString("dtFrmDate"));
        Date to = day(body.getString("dtToDate"));
        JSONArray table = new JSONArray();
        JSONArray reports = s.data().optJSONArray("weeklyreports");
        for (int i = 0; student != null && reports != null && i < reports.length(); i++) {
            JSONObject r = reports.getJSONObject(i);
            Date on = day(r.getString("Date"));
            if (sameClass(r, student) && !on.before(from) && !on.after(to)) {
                JSONObject teacher = s.person(r.get("StaffId"));
                table.put(new JSONObject().put("subject", r.getString("subject")).put("Class", r.getString("Class"))
                        .put("Teacher", teacher == null ? "" : teacher.getString("Name"))
                        .put("periods", r.getString("periods")).put("wid", r.getString("wid"))
                        .put("topics_taught", r.getString("topics_taught")).put("assignment", r.getString("assignment")));
            }
        }
        return table.length() == 0 ? StartCalls.NO_DETAILS : new JSONObject().put("Table", table).toString();
    }

    /** The exams of the student (code = ref_id) class in academic year `year`: [{"Id","Exam"}]. */
    private static String exams(SchoolServer s, JSONObject body) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject exam : examsOf(s, body)) {
            rows.put(new JSONObject().put("Id", exam.getString("Id")).put("Exam", exam.getString("Exam")));
        }
        return SchoolServer.wrapped(rows.length() == 0 ? StartCalls.NO_DETAILS : rows.toString());
    }

    /** The timetable of exam `examId` for the student: one row a paper, Date as "MM-dd-yyyy HH:mm:ss". */
    private static String examSchedule(SchoolServer s, JSONObject body) throws JSONException, ParseException {
        JSONObject student = s.find("students", "ref_id", body.optString("code"));
        JSONArray rows = new JSONArray();
        for (JSONObject exam : examsOf(s, body)) {
            JSONArray papers = exam.getString("Id").equals(body.optString("examId")) ? exam.getJSONArray("Schedule") : new JSONArray();
            for (int i = 0; i < papers.length(); i++) {
                JSONObject paper = papers.getJSONObject(i);
                rows.put(new JSONObject().put("Class", student.getString("Class")).put("Sec", student.getString("Division"))
                        .put("Exam", exam.getString("Exam"))
                        .put("Date", new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US).format(day(paper.getString("Date"))))
                        .put("Subject", paper.getString("Subject"))
                        .put("FromTime", paper.getString("FromTime")).put("ToTime", paper.getString("ToTime")));
            }
        }
        return SchoolServer.wrapped(rows.length() == 0 ? StartCalls.NO_DETAILS : rows.toString());
    }

    private static List<JSONObject> examsOf(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject student = s.find("students", "ref_id", body.optString("code"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray exams = s.data().optJSONArray("exams");
        for (int i = 0; student != null && exams != null && i < exams.length(); i++) {
            JSONObject exam = exams.getJSONObject(i);
            if (exam.optString("Ayear").equals(body.optString("year")) && exam.getString("Class").equals(student.getString("Class"))) {
                found.add(exam);
            }
        }
        return found;
    }

    private static boolean sameClass(JSONObject row, JSONObject student) throws JSONException {
        return row.getString("Class").equals(student.getString("Class")) && row.getString("Division").equals(student.getString("Division"));
    }

    /** A day given as "MM/dd/yyyy" (the app may leave the day unpadded). */
    private static Date day(String text) throws ParseException {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(text);
    }

    private static Date stamp(String text) {
        for (String pattern : new String[]{"MM-dd-yyyy hh:mm:ss a", "MM/dd/yyyy"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return new Date(0);
    }
}
