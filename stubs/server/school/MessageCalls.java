// Stand-in for the school backend's calls on messages: the list, details, read marks and deletion of the user's messages.
// Data: "messages", one row per message of a user (StudentId): MobileMessageMasterId, MessageSubject, Message (HTML,
// "{FILES}/" standing for this server's file address), MessageSource, DisplayAs (the tab), MessageDateTime
// ("3/5/2024 2:05:00 PM") and MessageReadOn (null while unread). Only a device's own verified users are answered.
package school;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class MessageCalls {

    static final String NO_MESSAGES = "No messages";
    private static final String DATE_TIME = "M/d/yyyy h:mm:ss a";

    static void register(SchoolServer s) {
        s.on("/Student/GetMessageList", body -> list(s, body));
        s.on("/Student/GetMessageDetails", body -> details(s, body));
        s.on("/Student/SetMessageReadOn", body -> markRead(s, body));
        s.on("/Student/DeleteMessage", body -> delete(s, body));
        s.on("/Student/DeleteMultipleMessage", body -> deleteSeveral(s, body));
    }

    /**
     * The messages of StudentId, newest first, in "Table"; in "Table1" one tab per kind (DisplayAs) of message that
     * users of this user type get, in the order the kinds first appear in the data, with the count of unread
     * messages. The tabs stay the same when a kind has no message left. Bare text "No messages" when there are none.
     */
    private static String list(SchoolServer s, JSONObject body) throws JSONException {
        String studentId = body.optString("StudentId");
        if (!registered(s, body, studentId)) {
            return NO_MESSAGES;
        }
        String type = s.user(studentId).getString("UserType");
        Map<String, Integer> unread = new LinkedHashMap<String, Integer>();
        List<JSONObject> mine = new ArrayList<JSONObject>();
        JSONArray messages = messages(s);
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            JSONObject user = s.user(m.get("StudentId"));
            if (user != null && user.getString("UserType").equals(type)) {
                unread.putIfAbsent(m.getString("DisplayAs"), 0);
            }
            if (m.getString("StudentId").equals(studentId)) {
                mine.add(m);
            }
        }
        if (mine.isEmpty()) {
            return NO_MESSAGES;
        }
        mine.sort((a, b) -> sent(b).compareTo(sent(a)));
        JSONArray table = new JSONArray();
        for (JSONObject m : mine) {
            table.put(new JSONObject()
                    .put("MobileMessageMasterId", m.getString("MobileMessageMasterId"))
                    .put("MessageSubject", m.getString("MessageSubject"))
                    .put("MessageSource", m.getString("MessageSource"))
                    .put("DisplayAs", m.getString("DisplayAs"))
                    .put("MessageDateTime", m.getString("MessageDateTime"))
                    .put("MessageReadOn", readOn(m)));
            if (isUnread(m)) {
                unread.merge(m.getString("DisplayAs"), 1, Integer::sum);
            }
        }
        JSONArray tabs = new JSONArray();
        int order = 0;
        for (Map.Entry<String, Integer> tab : unread.entrySet()) {
            order++;
            tabs.put(new JSONObject().put("DisplayAs", tab.getKey()).put("OrderNumber", String.valueOf(order))
                    .put("UnreadCount", String.valueOf(tab.getValue())));
        }
        return new JSONObject().put("Table", table).put("Table1", tabs).toString();
    }

    /** One message with its body, or bare "No messages" when it is not one of the device's users' messages. */
    private static String details(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject m = message(s, body, body.optString("MobileMessageMasterId"));
        if (m == null) {
            return NO_MESSAGES;
        }
        JSONObject row = new JSONObject()
                .put("MobileMessageMasterId", m.getString("MobileMessageMasterId"))
                .put("MessageSubject", m.getString("MessageSubject"))
                .put("Message", m.getString("Message").replace("{FILES}/", s.url() + "/files/"))
                .put("MessageDateTime", m.getString("MessageDateTime"))
                .put("MessageReadOn", readOn(m));
        return new JSONObject().put("Table", new JSONArray().put(row)).toString();
    }

    /** Notes the time the message was first read. */
    private static String markRead(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject m = message(s, body, body.optString("MobileMessageMasterId"));
        if (m == null) {
            return SchoolServer.wrapped(NO_MESSAGES);
        }
        if (isUnread(m)) {
            m.put("MessageReadOn", new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date()));
        }
        return ack(true);
    }

    private static String delete(SchoolServer s, JSONObject body) throws JSONException {
        return ack(remove(s, body, body.optString("MobileMessageMasterId")));
    }

    /** MobileMessageMasterId holds the ids separated by commas ("12,15"); ack is true when all of them were deleted. */
    private static String deleteSeveral(SchoolServer s, JSONObject body) throws JSONException {
        if (!phonePassKey(s, body)) {
            return SchoolServer.wrapped("No children");
        }
        List<String> ids = Arrays.asList(body.optString("MobileMessageMasterId").split(","));
        boolean all = !body.optString("MobileMessageMasterId").isEmpty();
        for (String id : ids) {
            all &= remove(s, body, id.trim());
        }
        return ack(all);
    }

    private static boolean remove(SchoolServer s, JSONObject body, String id) throws JSONException {
        JSONObject m = message(s, body, id);
        JSONArray messages = messages(s);
        for (int i = 0; m != null && i < messages.length(); i++) {
            if (messages.getJSONObject(i) == m) {
                messages.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The message with this id if it belongs to a verified user of the requesting device, else null. */
    private static JSONObject message(SchoolServer s, JSONObject body, String id) throws JSONException {
        JSONObject m = s.find("messages", "MobileMessageMasterId", id);
        return m != null && registered(s, body, m.getString("StudentId")) ? m : null;
    }

    /** True when the device (MobileIMEI with its PassKey) has studentId as a verified user. */
    private static boolean registered(SchoolServer s, JSONObject body, String studentId) throws JSONException {
        if (!phonePassKey(s, body)) {
            return false;
        }
        JSONArray regs = s.data().getJSONObject("phones").getJSONObject(body.optString("MobileIMEI"))
                .getJSONArray("Registrations");
        for (int i = 0; i < regs.length(); i++) {
            JSONObject reg = regs.getJSONObject(i);
            if (reg.getString("StudentId").equals(studentId) && !reg.isNull("VerifiedOn")) {
                return true;
            }
        }
        return false;
    }

    private static boolean phonePassKey(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject phone = s.data().getJSONObject("phones").optJSONObject(body.optString("MobileIMEI"));
        return phone != null && phone.getString("PassKey").equals(body.optString("PassKey"));
    }

    private static JSONArray messages(SchoolServer s) throws JSONException {
        if (!s.data().has("messages")) {
            s.data().put("messages", new JSONArray());
        }
        return s.data().getJSONArray("messages");
    }

    private static boolean isUnread(JSONObject m) {
        return m.isNull("MessageReadOn") || m.optString("MessageReadOn").isEmpty();
    }

    /** The read time as the database gives it: the text NULL while unread. */
    private static String readOn(JSONObject m) {
        return isUnread(m) ? "NULL" : m.optString("MessageReadOn");
    }

    private static Date sent(JSONObject m) {
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.US).parse(m.optString("MessageDateTime"));
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    private static String ack(boolean ok) throws JSONException {
        return SchoolServer.wrapped(new JSONArray().put(new JSONObject().put("ack", String.valueOf(ok))).toString());
    }
}
