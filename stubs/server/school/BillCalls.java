// Stand-in for the school backend's calls on bills, payments and payment history.
// Data: "bills" (BillId, StudentId, financial Year, Bill_For, DueDate, fee lines "Fees", extra heads "Extra"),
// "payments" (StudentId, BillId, Mode "Online" with OrderNo/TrxId/ApprovalId or a counter mode with EID/V_No,
// Date, Amount). A bill's amounts are worked out from them: received = its payments, previous balance = the due
// of the student's bill before it, due = fees + previous balance + extra heads - received.
// The payment page a bill links to is stubs/files/payment.html.
package school;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

class BillCalls {

    static void register(final SchoolServer s) {
        s.on("/Student/GetStudentBills", body -> bills(s, body));
        s.on("/Student/GetCumulativeBillDetails", body -> billDetails(s, body));
        s.on("/Student/GetOnlinePaymentHistory", body -> onlinePayments(s, body));
        s.on("/Student/GetOfflinePaymentHistory", body -> offlinePayments(s, body));
    }

    /** The student's bills of the year sent, oldest first (the app's pay button takes the last). */
    private static String bills(SchoolServer s, JSONObject body) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject bill : billsOf(s, body.optString("userId"))) {
            if (!bill.optString("Year").equals(body.optString("year"))) {
                continue;
            }
            long due = due(s, bill);
            rows.put(new JSONObject()
                    .put("Bill_For", bill.getString("Bill_For"))
                    .put("BillAmount", String.valueOf(fees(bill)))
                    .put("Prevbalance", String.valueOf(previousBalance(s, bill)))
                    .put("AmtReceived", String.valueOf(received(s, bill)))
                    .put("AmtDue", String.valueOf(due))
                    .put("DueDate", bill.optString("DueDate"))
                    .put("BillId", bill.getString("BillId"))
                    .put("PayLink", s.fileUrl("payment.html") + "?BillId=" + bill.getString("BillId"))
                    .put("OutstandingAmount", String.valueOf(due)));
        }
        return SchoolServer.wrapped(rows.length() == 0 ? StartCalls.NO_DETAILS : rows.toString());
    }

    /** Raw object: "Table" one row per fee line (bill totals on each), "Table1" the extra heads or a placeholder. */
    private static String billDetails(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject bill = s.find("bills", "BillId", body.optString("BillId"));
        if (bill == null || bill.getJSONArray("Fees").length() == 0) {
            return "No messages";
        }
        JSONObject student = s.person(bill.get("StudentId"));
        JSONArray fees = bill.getJSONArray("Fees");
        JSONArray table = new JSONArray();
        for (int i = 0; i < fees.length(); i++) {
            JSONObject fee = fees.getJSONObject(i);
            table.put(new JSONObject()
                    .put("bid", bill.get("BillId"))
                    .put("Feeid", fee.get("Feeid"))
                    .put("Fee_name", fee.getString("Fee_name"))
                    .put("Amount", fee.getLong("Amount"))
                    .put("location_Id", student.get("Location_id"))
                    .put("FYear", bill.get("Year"))
                    .put("Quarter", bill.optString("Quarter"))
                    .put("Bill_Type", bill.optString("Bill_Type"))
                    .put("bill_no", bill.get("BillId"))
                    .put("code", student.get("StudentId"))
                    .put("name", student.getString("Name"))
                    .put("classname", student.optString("Class"))
                    .put("section_name", student.optString("Division"))
                    .put("tname", bill.getString("Bill_For"))
                    .put("bill_amount", fees(bill))
                    .put("opbal", previousBalance(s, bill))
                    .put("due_date", bill.optString("DueDate"))
                    .put("Remarks", bill.optString("Remarks"))
                    .put("DRCrbal", received(s, bill))
                    .put("NetAmt", due(s, bill)));
        }
        JSONArray heads = new JSONArray();
        JSONArray extra = bill.getJSONArray("Extra");
        for (int i = 0; i < extra.length(); i++) {
            JSONObject head = extra.getJSONObject(i);
            heads.put(new JSONObject().put("APID", head.get("APID")).put("Head", head.getString("Head"))
                    .put("Amount", head.getLong("Amount")));
        }
        if (heads.length() == 0) {
            heads.put(new JSONObject().put("APID", 0).put("Head", "NO_DETAILS_FOUND ").put("Amount", 0));
        }
        return new JSONObject().put("Table", table).put("Table1", heads).toString();
    }

    /** The student's online payments, newest first. */
    private static String onlinePayments(SchoolServer s, JSONObject body) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject pay : paymentsOf(s, body.optString("userId"))) {
            if (pay.getString("Mode").equals("Online")) {
                rows.put(new JSONObject().put("fordernumber", pay.getString("OrderNo"))
                        .put("paymentDate", pay.getString("Date")).put("trxid", pay.getString("TrxId"))
                        .put("approvalId", pay.getString("ApprovalId")).put("amount", pay.optString("Amount")));
            }
        }
        return SchoolServer.wrapped(rows.length() == 0 ? StartCalls.NO_DETAILS : rows.toString());
    }

    /**
     * Command GetFinancialYear: the financial years the student was billed in, newest first.
     * Command GetOfflineHistory: the student's counter payments on bills of that year, newest first.
     */
    private static String offlinePayments(SchoolServer s, JSONObject body) throws JSONException {
        String student = body.optString("UserID");
        JSONArray rows = new JSONArray();
        if (body.optString("Command").equals("GetFinancialYear")) {
            TreeSet<Integer> years = new TreeSet<Integer>();
            for (JSONObject bill : billsOf(s, student)) {
                years.add(bill.getInt("Year"));
            }
            for (Integer year : years.descendingSet()) {
                rows.put(new JSONObject().put("Fyear", String.valueOf(year)));
            }
        } else if (body.optString("Command").equals("GetOfflineHistory")) {
            for (JSONObject pay : paymentsOf(s, student)) {
                JSONObject bill = s.find("bills", "BillId", pay.get("BillId"));
                if (!pay.getString("Mode").equals("Online") && bill != null
                        && bill.optString("Year").equals(body.optString("year"))) {
                    rows.put(new JSONObject().put("EID", pay.getString("EID")).put("vDate", pay.getString("Date"))
                            .put("V_No", pay.getString("V_No")).put("Mode", pay.getString("Mode"))
                            .put("Amount", pay.optString("Amount")));
                }
            }
        }
        return SchoolServer.wrapped(rows.length() == 0 ? StartCalls.NO_DETAILS : rows.toString());
    }

    private static List<JSONObject> billsOf(SchoolServer s, String studentId) throws JSONException {
        List<JSONObject> bills = new ArrayList<JSONObject>();
        JSONArray all = s.data().optJSONArray("bills");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.getJSONObject(i).optString("StudentId").equals(studentId)) {
                bills.add(all.getJSONObject(i));
            }
        }
        bills.sort((a, b) -> Long.compare(a.optLong("BillId"), b.optLong("BillId")));
        return bills;
    }

    private static List<JSONObject> paymentsOf(SchoolServer s, String studentId) throws JSONException {
        List<JSONObject> payments = new ArrayList<JSONObject>();
        JSONArray all = s.data().optJSONArray("payments");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.getJSONObject(i).optString("StudentId").equals(studentId)) {
                payments.add(all.getJSONObject(i));
            }
        }
        payments.sort((a, b) -> Long.compare(time(b), time(a)));
        return payments;
    }

    private static long time(JSONObject payment) {
        try {
            return new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(payment.optString("Date")).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static long fees(JSONObject bill) throws JSONException {
        return sum(bill.getJSONArray("Fees"));
    }

    private static long sum(JSONArray lines) throws JSONException {
        long total = 0;
        for (int i = 0; i < lines.length(); i++) {
            total += lines.getJSONObject(i).getLong("Amount");
        }
        return total;
    }

    private static long received(SchoolServer s, JSONObject bill) throws JSONException {
        long total = 0;
        for (JSONObject pay : paymentsOf(s, bill.optString("StudentId"))) {
            if (pay.optString("BillId").equals(bill.optString("BillId"))) {
                total += pay.getLong("Amount");
            }
        }
        return total;
    }

    /** The due of the student's bill before this one, 0 for the first. */
    private static long previousBalance(SchoolServer s, JSONObject bill) throws JSONException {
        JSONObject before = null;
        for (JSONObject other : billsOf(s, bill.optString("StudentId"))) {
            if (other.getLong("BillId") < bill.getLong("BillId")) {
                before = other;
            }
        }
        return before == null ? 0 : due(s, before);
    }

    private static long due(SchoolServer s, JSONObject bill) throws JSONException {
        return fees(bill) + previousBalance(s, bill) + sum(bill.getJSONArray("Extra")) - received(s, bill);
    }
}
