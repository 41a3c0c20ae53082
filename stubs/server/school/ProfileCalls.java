// Stand-in for the school backend's calls on student and staff profiles, a student's relations and photos, staff
// duties and the about page. Data: the people in "students"/"staff" (with their login in "users"), what the school
// keeps beside them in "profiles" (by StudentId: a student's house, addresses and emergency contacts; a staff
// member's official, contact, health and insurance details; a driver's vehicle crew), the staff's duties in
// "duties" (by StudentId, with their Date "MM/dd", every year) and the about texts in "about" (by Command).
package school;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ProfileCalls {

    static void register(final SchoolServer s) {
        s.on("/Student/GetStudentProfile", body -> studentProfile(s, body));
        s.on("/Staff/GetStaffProfile", body -> staffProfile(s, body));
        s.on("/Student/GetPhotoDetails", body -> relations(s, body));
        s.on("/MobileDetails/GetAboutApp", body -> about(s, body));
        s.on("/Staff/GetStaffDuty", body -> staffDuty(s, body));
    }

    /** The student's profile as one row; "No children" for an id that is no student. */
    private static String studentProfile(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject st = s.find("students", "StudentId", body.optString("StudentId"));
        if (st == null) {
            return SchoolServer.wrapped("No children");
        }
        JSONObject extra = extra(s, st);
        JSONObject fa = st.optJSONObject("Father") != null ? st.optJSONObject("Father") : new JSONObject();
        JSONObject mo = st.optJSONObject("Mother") != null ? st.optJSONObject("Mother") : new JSONObject();
        JSONObject pre = extra.optJSONObject("Present") != null ? extra.optJSONObject("Present") : new JSONObject();
        JSONObject per = extra.optJSONObject("Permanent") != null ? extra.optJSONObject("Permanent") : new JSONObject();
        JSONArray contacts = extra.optJSONArray("EmergencyContacts") != null ? extra.optJSONArray("EmergencyContacts") : new JSONArray();
        JSONObject row = new JSONObject()
                .put("StudentName", st.getString("Name"))
                .put("classname", st.optString("Class"))
                .put("House", extra.optString("House"))
                .put("code", st.optString("ref_id"))
                .put("Father", fa.optString("Name"))
                .put("Mother", mo.optString("Name"))
                .put("Dob", st.optString("Dob"))
                .put("bloodgroup", st.optString("BloodGroup"))
                .put("Section_Name", st.optString("Division"))
                .put("FaEmployer", fa.optString("Employer"))
                .put("FaDesignation", fa.optString("Designation"))
                .put("FaMobile", fa.optString("Mobile"))
                .put("FaEmail", fa.optString("Email"))
                .put("MoEmployer", mo.optString("Employer"))
                .put("MoDesignation", mo.optString("Designation"))
                .put("MoMobile", mo.optString("Mobile"))
                .put("MoEmail", mo.optString("Email"))
                .put("PreAdd", pre.optString("Address"))
                .put("PreCity", pre.optString("City"))
                .put("PreState", pre.optString("State"))
                .put("PrePhone", pre.optString("Phone"))
                .put("PerAdd", per.optString("Address"))
                .put("PerCity", per.optString("City"))
                .put("Fa_FirstName", word(fa.optString("Name"), true))
                .put("Mo_FirstName", word(mo.optString("Name"), true))
                .put("Mo_LastName", word(mo.optString("Name"), false))
                .put("Location_Name", s.data().getJSONObject("school").optString("Location_Name"));
        String[] prefixes = {"CF", "CS"};
        for (int i = 0; i < prefixes.length; i++) {
            JSONObject c = contacts.optJSONObject(i) != null ? contacts.optJSONObject(i) : new JSONObject();
            row.put(prefixes[i] + "Name", c.optString("Name")).put(prefixes[i] + "Add", c.optString("Address"))
                    .put(prefixes[i] + "City", c.optString("City")).put(prefixes[i] + "Phone", c.optString("Phone"))
                    .put(prefixes[i] + "Mobile", c.optString("Mobile"));
        }
        return SchoolServer.wrapped(new JSONArray().put(row).toString());
    }

    /**
     * The user's profile as one row, its fields by the user's type: the staff record for teaching (T) and
     * non-teaching (N) staff, the login, name, location, phone and address for every other user.
     */
    private static String staffProfile(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject st = s.find("staff", "StudentId", body.optString("StudentId"));
        JSONObject user = s.user(body.optString("StudentId"));
        if (st == null || user == null) {
            return SchoolServer.wrapped("No children");
        }
        String type = user.getString("UserType");
        String location = s.data().getJSONObject("school").optString("Location_Name");
        JSONObject row;
        if (type.equals("T") || type.equals("N")) {
            JSONObject extra = extra(s, st);
            JSONObject health = extra.optJSONObject("Health") != null ? extra.optJSONObject("Health") : new JSONObject();
            JSONObject policy = extra.optJSONObject("Insurance") != null ? extra.optJSONObject("Insurance") : new JSONObject();
            row = new JSONObject()
                    .put("staff_code", st.optString("ref_id"))
                    .put("staff_name", st.getString("Name"))
                    .put("Designation", st.optString("Designation"))
                    .put("Department", st.optString("Department"))
                    .put("mstatus", extra.optString("MaritalStatus"))
                    .put("Qualification", extra.optString("Qualification"))
                    .put("Location", location)
                    .put("Gender", st.optString("Gender"))
                    .put("Height", health.optString("Height"))
                    .put("Weight", health.optString("Weight"))
                    .put("Vision", health.optString("Vision"))
                    .put("HealthProb", health.optString("Problem"))
                    .put("DOB", dateTime(st.optString("Dob")))
                    .put("staff_dateofJoin", dateTime(extra.optString("DateOfJoining")))
                    .put("staff_type", type)
                    .put("status", extra.optString("Status"))
                    .put("residential", extra.optString("Residential"))
                    .put("BloodGroup", st.optString("BloodGroup"))
                    .put("staff_mobile", st.optString("Mobile"))
                    .put("staff_home_phone", extra.optString("HomePhone"))
                    .put("staff_address_zipcode", extra.optString("Zipcode"))
                    .put("staff_address_state", extra.optString("State"))
                    .put("staff_address_city", st.optString("City"))
                    .put("staff_address_country", extra.optString("Country"))
                    .put("staff_address_line1", st.optString("AddressLine1"))
                    .put("staff_address_line2", st.optString("AddressLine2"))
                    .put("StaffEmail", extra.optString("Email"))
                    .put("schoolEmail", extra.optString("SchoolEmail"))
                    .put("PAN", extra.optString("PAN"))
                    .put("PassportNo", extra.optString("PassportNo"))
                    .put("Aadhar", extra.optString("Aadhar"))
                    .put("PFAccNo", extra.optString("PFAccNo"))
                    .put("Schcode", extra.optString("Schcode"))
                    .put("PolicyNo", policy.optString("PolicyNo"))
                    .put("PolicyName", policy.optString("PolicyName"))
                    .put("Company", policy.optString("Company"))
                    .put("ValidFrom", policy.optString("ValidFrom"))
                    .put("ValidTo", policy.optString("ValidTo"))
                    .put("UAN", extra.optString("UAN"));
        } else {
            row = new JSONObject()
                    .put("LOGIN", user.getString("Login"))
                    .put("Username", st.getString("Name"))
                    .put("Loc", location)
                    .put("Phone", st.optString("Mobile"))
                    .put("Address", st.optString("AddressLine1") + ", " + st.optString("AddressLine2") + ", " + st.optString("City"));
        }
        return SchoolServer.wrapped(new JSONArray().put(row).toString());
    }

    /**
     * The relations of the student with this code (ref_id): "Table" the parents with their photos, "Table1" the
     * guardian, the driver with his vehicle's crew (conductor C, owner O), "Table2" the siblings (the other
     * children of the same father or mother). A bare "" when there is none of them.
     */
    private static String relations(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject st = s.find("students", "ref_id", body.optString("code"));
        JSONArray parents = new JSONArray();
        JSONArray others = new JSONArray();
        JSONArray siblings = new JSONArray();
        if (st != null) {
            JSONObject fa = st.optJSONObject("Father");
            JSONObject mo = st.optJSONObject("Mother");
            if (fa != null || mo != null) {
                String single = fa == null ? "M" : mo == null ? "F" : "";
                parents.put(new JSONObject().put("code", st.getString("ref_id")).put("stname", st.getString("Name"))
                        .put("moname", mo == null ? "" : mo.optString("Name")).put("faname", fa == null ? "" : fa.optString("Name"))
                        .put("singleParent", single.isEmpty() ? "N" : "Y").put("singleParentType", single).put("orphan", "N")
                        .put("MPhoto", mo == null ? "" : s.fileUrl(mo.optString("Photo")))
                        .put("FPhoto", fa == null ? "" : s.fileUrl(fa.optString("Photo"))));
            }
            JSONObject guardian = st.optJSONObject("Guardian");
            if (guardian != null) {
                others.put(relation(s, others, st, "G", guardian.optString("Name"), guardian.optString("Mobile"), "", "",
                        guardian.optString("Address"), guardian.optString("Photo")));
            }
            JSONObject driver = st.isNull("DriverId") ? null : s.find("staff", "StudentId", st.get("DriverId"));
            if (driver != null) {
                String vehicle = driver.optString("VehicleNo");
                others.put(relation(s, others, st, "D", driver.getString("Name"), driver.optString("Mobile"), vehicle,
                        driver.optString("License"), driver.optString("AddressLine1") + ", " + driver.optString("City"),
                        driver.optString("Photo")));
                JSONArray crew = extra(s, driver).optJSONArray("Crew");
                for (int i = 0; crew != null && i < crew.length(); i++) {
                    JSONObject c = crew.getJSONObject(i);
                    others.put(relation(s, others, st, c.getString("ptype"), c.getString("Name"), c.optString("Mobile"),
                            vehicle, c.optString("License"), c.optString("Address"), c.optString("Photo")));
                }
            }
            JSONArray students = s.data().getJSONArray("students");
            for (int i = 0; i < students.length(); i++) {
                JSONObject other = students.getJSONObject(i);
                if (other != st && (sameParent(fa, other.optJSONObject("Father")) || sameParent(mo, other.optJSONObject("Mother")))) {
                    siblings.put(new JSONObject().put("ID", other.getString("StudentId")).put("code", other.getString("ref_id"))
                            .put("stname", other.getString("Name")).put("loc", other.optString("Location_id"))
                            .put("class", other.optString("Class")).put("sec", other.optString("Division"))
                            .put("photo", s.fileUrl(other.optString("Photo"))));
                }
            }
        }
        if (parents.length() == 0 && others.length() == 0 && siblings.length() == 0) {
            return SchoolServer.wrapped("");
        }
        return SchoolServer.wrapped(new JSONObject().put("Table", parents).put("Table1", others).put("Table2", siblings).toString());
    }

    private static JSONObject relation(SchoolServer s, JSONArray before, JSONObject student, String type, String name,
            String mobile, String vehicle, String license, String address, String photo) throws JSONException {
        return new JSONObject().put("ID", String.valueOf(before.length() + 1)).put("code", student.getString("ref_id"))
                .put("fid", student.getString("StudentId")).put("ptype", type).put("pname", name).put("mobile", mobile)
                .put("vehicle_no", vehicle).put("license", license).put("gAddress", address)
                .put("PhotoPath", photo.isEmpty() ? "" : s.fileUrl(photo));
    }

    /** Two records of a parent are one person when their mobile numbers match. */
    private static boolean sameParent(JSONObject a, JSONObject b) {
        return a != null && b != null && !a.optString("Mobile").isEmpty() && a.optString("Mobile").equals(b.optString("Mobile"));
    }

    /** The school's page for the Command, as one configvalue row; "No children" when it has none. */
    private static String about(SchoolServer s, JSONObject body) throws JSONException {
        String page = s.data().getJSONObject("about").optString(body.optString("Command"));
        if (page.isEmpty()) {
            return SchoolServer.wrapped("No children");
        }
        return SchoolServer.wrapped(new JSONArray().put(new JSONObject().put("configvalue", page)).toString());
    }

    /**
     * The duties of the userid dated, in the year of frmdate, from frmdate to todate ("MM/dd/yyyy"), as rows of Date
     * "MM-dd-yyyy HH:mm:ss" and Duty; the text NO_DETAILS when there are none.
     */
    private static String staffDuty(SchoolServer s, JSONObject body) throws JSONException, ParseException {
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date from = day.parse(body.getString("frmdate"));
        Date to = day.parse(body.getString("todate"));
        JSONArray all = s.data().getJSONArray("duties");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject duty = all.getJSONObject(i);
            Date on = day.parse(duty.getString("Date") + body.getString("frmdate").substring(5));
            if (duty.optString("StudentId").equals(body.optString("userid")) && !on.before(from) && !on.after(to)) {
                rows.put(new JSONObject().put("Date", new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US).format(on))
                        .put("Duty", duty.getString("Duty")));
            }
        }
        return SchoolServer.wrapped(rows.length() == 0 ? StartCalls.NO_DETAILS : rows.toString());
    }

    /** What "profiles" keeps beside the person, or an empty object. */
    private static JSONObject extra(SchoolServer s, JSONObject person) {
        JSONObject extra = s.find("profiles", "StudentId", person.opt("StudentId"));
        return extra != null ? extra : new JSONObject();
    }

    /** A date "MM/dd/yyyy" as the server's date-time text; "" stays "". */
    private static String dateTime(String date) {
        return date.isEmpty() ? "" : date + " 00:00:00";
    }

    /** The first word of a name, or the rest after it. */
    private static String word(String name, boolean first) {
        String[] parts = name.trim().split("\\s+", 2);
        return first ? parts[0] : parts.length > 1 ? parts[1] : "";
    }
}
