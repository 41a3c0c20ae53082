// Stand-in for the school backend's calls on help desk requests and responses, duplicate ID requests.
// Data: "helpdesk" (reasons; requests of a user with their Status OPEN/PROGRESS/CLOSED, the time the app sent them
// and the conversation's Responses, CreatedBy the user or the staff member who answered) and "duplicateids" (a
// user's duplicate ID card requests). Photos are never uploaded by the app: a request or reply keeps the file name
// it sends, served under fileUrl().
package school;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class HelpDeskCalls {

    static void register(final SchoolServer s) {
        s.on("/Student/GetHelpDeskDetails", body -> helpDesk(s, body));
        s.on("/Student/DuplicateIDRequest", body -> duplicateIds(s, body));
    }

    private static String helpDesk(SchoolServer s, JSONObject body) throws Exception {
        JSONObject desk = s.data().getJSONObject("helpdesk");
        String command = body.optString("Command");
        switch (command) {
            case "GETRESPONSE_HELPDESK":
                return requests(s, desk, body.optString("UserID"));
            case "GETALLRESPONSE_HELPDESK":
                return conversation(s, desk, body);
            case "RESPONSETO_HELPDESK":
                return reply(desk, body);
            case "GET_HELPDESKREASON":
                JSONArray reasons = desk.getJSONArray("reasons");
                return SchoolServer.wrapped(reasons.length() == 0 ? StartCalls.NO_DETAILS : reasons.toString());
            case "REQUEST_HELPDESK":
                return newRequest(desk, body);
            default:
                throw new IllegalArgumentException("Unknown Command " + command);
        }
    }

    /** The user's requests, newest first, with the totals: all, CLOSED ones (solved) and the rest (pending). */
    private static String requests(SchoolServer s, JSONObject desk, String userId) throws JSONException, ParseException {
        JSONArray all = desk.getJSONArray("requests");
        JSONArray table = new JSONArray();
        int solved = 0;
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject r = all.getJSONObject(i);
            if (!r.optString("UserID").equals(userId)) {
                continue;
            }
            JSONObject person = s.person(userId);
            JSONObject row = row(s, r, r.optString("Description"), r.optString("ImageName"), r.getString("SendDatetime"))
                    .put("Reason", reason(desk, r.optString("HelpdeskReasonID")))
                    .put("StudentName", person != null ? person.getString("Name") : "");
            table.put(row);
            if (r.optString("Status").equalsIgnoreCase("CLOSED")) {
                solved++;
            }
        }
        if (table.length() == 0) {
            return SchoolServer.wrapped(StartCalls.NO_DETAILS);
        }
        JSONObject totals = new JSONObject().put("complaint", String.valueOf(table.length()))
                .put("solved", String.valueOf(solved)).put("pending", String.valueOf(table.length() - solved));
        return SchoolServer.wrapped(new JSONObject().put("Table", table).put("Table1", new JSONArray().put(totals)).toString());
    }

    /** The responses to one of the user's requests, oldest first; the bare text NO_DETAILS when there are none. */
    private static String conversation(SchoolServer s, JSONObject desk, JSONObject body) throws JSONException, ParseException {
        JSONObject r = request(desk, body);
        JSONArray responses = r == null ? new JSONArray() : r.getJSONArray("Responses");
        if (responses.length() == 0) {
            return StartCalls.NO_DETAILS;
        }
        JSONArray rows = new JSONArray();
        for (int i = 0; i < responses.length(); i++) {
            JSONObject reply = responses.getJSONObject(i);
            rows.put(row(s, r, reply.optString("Description"), reply.optString("ImageName"), reply.getString("SendDatetime"))
                    .put("CreatedBy", reply.optString("CreatedBy")));
        }
        return SchoolServer.wrapped(rows.toString());
    }

    /** Adds the user's reply to the conversation of their request. */
    private static String reply(JSONObject desk, JSONObject body) throws JSONException, ParseException {
        JSONObject r = request(desk, body);
        if (r == null || body.optString("Description").isEmpty()) {
            return ack("FAILED");
        }
        sentAt(body.getString("SendDatetime"));
        r.getJSONArray("Responses").put(new JSONObject().put("CreatedBy", body.getString("UserID"))
                .put("Description", body.getString("Description")).put("ImageName", body.optString("ImageName"))
                .put("SendDatetime", body.getString("SendDatetime")));
        return ack("SUCCESS");
    }

    /** A new OPEN request of the user for one of the reasons. */
    private static String newRequest(JSONObject desk, JSONObject body) throws JSONException, ParseException {
        String reasonId = body.optString("HelpdeskReasonID");
        if (reason(desk, reasonId) == null || body.optString("Description").isEmpty()) {
            return ack("FAILED");
        }
        sentAt(body.getString("SendDatetime"));
        JSONArray all = desk.getJSONArray("requests");
        int id = 0;
        for (int i = 0; i < all.length(); i++) {
            id = Math.max(id, all.getJSONObject(i).getInt("HelpDeskReqID"));
        }
        all.put(new JSONObject().put("HelpDeskReqID", id + 1).put("UserID", Integer.parseInt(body.getString("UserID")))
                .put("HelpdeskReasonID", Integer.parseInt(reasonId)).put("Description", body.getString("Description"))
                .put("ImageName", body.optString("ImageName")).put("Status", "OPEN")
                .put("SendDatetime", body.getString("SendDatetime")).put("Responses", new JSONArray()));
        return ack("SUCCESS");
    }

    /** A request or response row as the app reads it: ids, status, text, image address, date and time. */
    private static JSONObject row(SchoolServer s, JSONObject request, String description, String image, String sent)
            throws JSONException, ParseException {
        Date at = sentAt(sent);
        return new JSONObject().put("HelpdeskReasonID", request.optString("HelpdeskReasonID"))
                .put("HelpDeskReqID", request.optString("HelpDeskReqID")).put("Description", description)
                .put("ImageName", image.isEmpty() ? "" : s.fileUrl(image)).put("Status", request.optString("Status"))
                .put("RequestDate", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(at))
                .put("RequestTime", new SimpleDateFormat("hh:mm a", Locale.US).format(at));
    }

    /** The request with the body's HelpDeskReqID, if it is the body's user's. */
    private static JSONObject request(JSONObject desk, JSONObject body) throws JSONException {
        JSONArray all = desk.getJSONArray("requests");
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (r.optString("HelpDeskReqID").equals(body.optString("HelpDeskReqID"))
                    && r.optString("UserID").equals(body.optString("UserID"))) {
                return r;
            }
        }
        return null;
    }

    private static String reason(JSONObject desk, String reasonId) throws JSONException {
        JSONArray reasons = desk.getJSONArray("reasons");
        for (int i = 0; i < reasons.length(); i++) {
            if (reasons.getJSONObject(i).optString("HelpdeskReasonID").equals(reasonId)) {
                return reasons.getJSONObject(i).getString("Reason");
            }
        }
        return null;
    }

    /** The app's SendDatetime, "MM/dd/yyyy hh:mm:ss a". */
    private static Date sentAt(String text) throws ParseException {
        return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(text);
    }

    private static String ack(String value) throws JSONException {
        return SchoolServer.wrapped(new JSONArray().put(new JSONObject().put("ACK", value)).toString());
    }

    private static String duplicateIds(SchoolServer s, JSONObject body) throws JSONException {
        JSONArray all = s.data().getJSONArray("duplicateids");
        String userId = body.optString("UserID");
        String command = body.optString("Command");
        if (command.equals("ReqForDuplicateID")) {
            String reason = body.optString("Reason").trim();
            String ack = reason.isEmpty() ? "Please enter reason." : "SUCCESS";
            if (!reason.isEmpty()) {
                all.put(new JSONObject().put("UserID", Integer.parseInt(userId)).put("Reason", reason).put("Status", "Pending")
                        .put("ProcessedOn", "null").put("IMEI", body.optString("IMEI"))
                        .put("CreatedOn", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date())));
            }
            return SchoolServer.wrapped(new JSONArray().put(new JSONObject().put("ack", ack)).toString());
        }
        if (!command.equals("GetDuplicateIDReqList")) {
            throw new IllegalArgumentException("Unknown Command " + command);
        }
        JSONArray table = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject r = all.getJSONObject(i);
            if (r.optString("UserID").equals(userId)) {
                table.put(new JSONObject().put("UserID", r.optString("UserID")).put("Reason", r.getString("Reason"))
                        .put("Status", r.getString("Status")).put("ProcessedOn", r.getString("ProcessedOn"))
                        .put("CreatedOn", r.getString("CreatedOn")));
            }
        }
        if (table.length() == 0) {
            return "No messages";
        }
        JSONObject count = new JSONObject().put("DuplicateIDRequestCount", String.valueOf(table.length()));
        return SchoolServer.wrapped(new JSONObject().put("Table", table).put("Table1", new JSONArray().put(count)).toString());
    }
}
