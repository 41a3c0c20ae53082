/*
 * Exercises the bill, payment page and payment history screens against the test server, checking
 * both what each screen shows and the request it sent, read back with server.last. Year changes go
 * through pickYear, which drives the toolbar's NumberPicker dialog, and list rows come from rows
 * and row, which wait for an adapter and then ask it for freshly built row views. Some tests first
 * edit the server's bills or payments data, so a screen receives records that are missing,
 * unreadable or newly added.
 */
package com.soltarex.android.Bishop.SchoolApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Bills and payments: bills of a year with their details, the payment page, online and offline payment history. */
public class BillsTest extends AppTest {

    @Test
    public void billsOfAChosenYearAndABillsDetails() {
        // Opening the screen asks for the current year's bills for user 1001, which is 2024 in the
        // fixture.
        Activity bills = openMenu(launch(), "Bill Details");
        assertTrue(bills instanceof ViewBill);
        assertEquals("2024", server.last("/Student/GetStudentBills").optString("year"));
        assertEquals("1001", server.last("/Student/GetStudentBills").optString("userId"));
        assertEquals(2, rows(bills, R.id.viewBill).getCount());

        // Picking 2023 sends a new request with that year and relabels the toolbar button.
        pickYear(bills, "2023");
        ListView list = rows(bills, R.id.viewBill);
        assertEquals("2023", server.last("/Student/GetStudentBills").optString("year"));
        assertEquals("2023", ((Button) bills.findViewById(R.id.selbtn)).getText().toString());
        assertEquals(2, list.getCount());
        View second = row(list, 1);
        assertTrue(showsText(second, "Oct 2023") && showsText(second, "Term 2") && showsText(second, "31 OCT 2023"));

        // Position 1 in 2023 is bill 232, which is the one whose details are requested.
        list.performItemClick(second, 1, 1);
        Activity details = settle(bills);
        assertTrue(details instanceof ViewBillDetails);
        assertEquals("232", server.last("/Student/GetCumulativeBillDetails").optString("BillId"));
        View page = details.findViewById(R.id.linear);
        ListView fees = details.findViewById(R.id.listView11);
        assertEquals(2, fees.getCount());
        assertTrue(showsText(row(fees, 0), "Tuition Fee") && showsText(row(fees, 0), "12000.00"));
        // 20200.00 is the 20000.00 total plus the 200.00 late fee shown in the extra section
        // below.
        assertTrue(showsText(page, "20000.00") && showsText(page, "0.00") && showsText(page, "20200.00"));
        LinearLayout extra = details.findViewById(R.id.lastlist);
        // Extra charges are added as child views of lastlist, one per charge, not through an
        // adapter.
        assertEquals(1, extra.getChildCount());
        assertTrue(showsText(extra, "Late Fee") && showsText(extra, "200.00"));
        // The loading dialog must be gone once the details have arrived.
        assertFalse(lastDialog().isShowing());

        details.onBackPressed();
        assertTrue(settle(details) instanceof ViewBill);
    }

    /** A failed call for a bill's details offers Retry, which asks for the same bill again. */
    @Test
    public void retryAfterAFailedCallLoadsTheSameBill() throws Exception {
        Activity bills = openMenu(launch(), "Bill Details");
        ListView list = rows(bills, R.id.viewBill);
        // Bill 242 is the second 2024 bill; its fees are kept aside and replaced by an array
        // holding a bare string, which the details screen cannot read, so its call fails.
        JSONObject bill = server.find("bills", "BillId", "242");
        JSONArray fees = bill.getJSONArray("Fees");
        bill.put("Fees", new JSONArray().put("a fee the server can't read"));
        list.performItemClick(row(list, 1), 1, 1);
        Activity details = settle(bills);
        AlertDialog failed = (AlertDialog) lastDialog();
        assertTrue(failed.isShowing());
        // The fees are restored before Retry so the second call succeeds.
        bill.put("Fees", fees);
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity again = settle(details);
        // Retry opens a new ViewBillDetails that asks for bill 242 again and shows the details
        // layout.
        assertTrue(again != details && again instanceof ViewBillDetails);
        assertEquals("242", server.last("/Student/GetCumulativeBillDetails").optString("BillId"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.linear).getVisibility());
    }

    @Test
    public void payNowOpensTheBillsPaymentPageAndBackReturnsToTheBills() {
        Activity bills = openMenu(launch(), "Bill Details");
        Button pay = bills.findViewById(R.id.btnPaynow);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals("Pay Now", pay.getText().toString());

        pay.performClick();
        Activity page = settle(bills);
        assertTrue(page instanceof payment_webview_activity);
        WebView web = page.findViewById(R.id.paymentwebview);
        // The page URL is the payment file with the bill's ID as the query, 242 being the 2024
        // bill.
        assertEquals(server.fileUrl("payment.html") + "?BillId=242", shadowOf(web).getLastLoadedUrl());

        page.onBackPressed();
        assertTrue(settle(page) instanceof ViewBill);
    }

    @Test
    public void onlinePaymentHistoryAndItsReceipt() {
        Activity history = openMenu(launch(), "Online Payment History");
        assertTrue(history instanceof OnlinePayHistory);
        ListView list = rows(history, R.id.viewBill);
        assertEquals(2, list.getCount());
        View newest = row(list, 0);
        // The newest payment comes first, with its identifiers, day, month and amount each shown
        // in the row.
        assertTrue(showsText(newest, "ORD24041209") && showsText(newest, "25") && showsText(newest, "APR 2024")
                && showsText(newest, "TXN902217") && showsText(newest, "APR61034") && showsText(newest, "23000"));

        newest.findViewById(R.id.receipt).performClick();
        Activity receipt = settle(history);
        assertTrue(receipt instanceof InAppURLActivity);
        String page = shadowOf((WebView) receipt.findViewById(R.id.inappwebview)).getLastLoadedUrl();
        // Only the receipt page's name within the loaded URL is checked.
        assertTrue(page, page.contains("Page=OnlinepaymentReceipt.aspx"));
        assertEquals("Receipt", ((TextView) receipt.findViewById(R.id.toolbar_title)).getText().toString());
        receipt.onBackPressed();
        assertTrue(settle(receipt) instanceof OnlinePayHistory);
    }

    @Test
    public void offlinePaymentHistoryOfAChosenFinancialYear() {
        Activity history = openMenu(launch(), "Offline Payment");
        assertTrue(history instanceof OfflinePaymentHistory);
        // The screen opens on 2024.
        assertEquals("2024", ((Button) history.findViewById(R.id.selbtn)).getText().toString());
        ListView list = rows(history, R.id.viewBill);
        assertEquals(1, list.getCount());
        assertTrue(showsText(row(list, 0), "V-2290") && showsText(row(list, 0), "Cheque") && showsText(row(list, 0), "10000"));

        pickYear(history, "2023");
        // A year change sends GetOfflineHistory with the chosen year.
        JSONObject sent = server.last("/Student/GetOfflinePaymentHistory");
        assertEquals("GetOfflineHistory", sent.optString("Command"));
        assertEquals("2023", sent.optString("year"));
        list = rows(history, R.id.viewBill);
        assertEquals(1, list.getCount());
        View row = row(list, 0);
        assertTrue(showsText(row, "V-1187") && showsText(row, "Cash") && showsText(row, "20") && showsText(row, "APR 2023"));
    }

    /** A year without bills shows the empty text and no pay button; a settled account pays in advance. */
    @Test
    public void emptyYearAndPaidUpAccount() throws Exception {
        Activity bills = openMenu(launch(), "Bill Details");
        // 2004 is offered by the picker but has no bills, so the list stays empty and the pay
        // button is hidden.
        pickYear(bills, "2004");
        assertEquals(View.VISIBLE, bills.findViewById(R.id.emptytext).getVisibility());
        assertEquals(View.GONE, bills.findViewById(R.id.btnPaynow).getVisibility());

        // A cash payment of 12950 against bill 242 is added to the server data; once 2024 is
        // picked again the button reads Pay In Advance instead of Pay Now.
        server.data().getJSONArray("payments").put(new JSONObject().put("StudentId", 1001).put("BillId", 242)
                .put("Mode", "Cash").put("EID", "E2499").put("V_No", "V-2301").put("Date", "11-02-2024 10:00:00")
                .put("Amount", 12950));
        pickYear(bills, "2024");
        assertEquals(2, rows(bills, R.id.viewBill).getCount());
        assertEquals("Pay In Advance", ((Button) bills.findViewById(R.id.btnPaynow)).getText().toString());
    }

    /** A year of monthly bills lists every one of them. */
    @Test
    public void aYearOfMonthlyBills() throws Exception {
        JSONArray all = server.data().getJSONArray("bills");
        // Twelve bills with IDs 2201 to 2212; %02d pads the month, so month 3 is due "03-10-2022
        // 00:00:00".
        for (int m = 1; m <= 12; m++) {
            all.put(new JSONObject().put("BillId", 2200 + m).put("StudentId", 1001).put("Year", 2022)
                    .put("Bill_For", "Month " + m + "-Monthly").put("DueDate", String.format("%02d-10-2022 00:00:00", m))
                    .put("Fees", new JSONArray().put(new JSONObject().put("Feeid", 1).put("Fee_name", "Tuition Fee").put("Amount", 2000)))
                    .put("Extra", new JSONArray()));
        }
        Activity bills = openMenu(launch(), "Bill Details");
        pickYear(bills, "2022");
        assertEquals(12, rows(bills, R.id.viewBill).getCount());
    }

    /** A bill the server no longer has: the details say so and the loading dialog goes away. */
    @Test
    public void billWithoutDetails() throws Exception {
        Activity bills = openMenu(launch(), "Bill Details");
        ListView list = rows(bills, R.id.viewBill);
        JSONArray all = server.data().getJSONArray("bills");
        // Walking backwards lets remove(i) drop a match without shifting the indexes still to be
        // visited.
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getInt("BillId") == 241) {
                all.remove(i);
            }
        }
        // The list was loaded before the removal, so row 0 still shows bill 241, but its details
        // request now finds nothing.
        list.performItemClick(row(list, 0), 0, 0);
        Activity details = settle(bills);
        assertTrue(details instanceof ViewBillDetails);
        assertEquals("241", server.last("/Student/GetCumulativeBillDetails").optString("BillId"));
        assertEquals("No details found", ShadowToast.getTextOfLatestToast());
        assertFalse(lastDialog().isShowing());
        assertEquals(View.GONE, details.findViewById(R.id.linear).getVisibility());
    }

    /** Opens the toolbar's year picker, turns it to the year and confirms. */
    private void pickYear(Activity screen, String year) {
        screen.findViewById(R.id.selbtn).performClick();
        Dialog picker = lastDialog();
        NumberPicker wheel = picker.findViewById(R.id.numberPicker1);
        // The NumberPicker's value is used as an index into its displayed values, which holds only
        // when its minimum is 0; a year that is not offered fails the assertion.
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(year);
        assertTrue("year " + year + " offered", index >= 0);
        wheel.setValue(index);
        // button1 confirms the choice; settle lets the new request finish.
        picker.findViewById(R.id.button1).performClick();
        settle(screen);
    }

    private ListView rows(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        // Waits for an adapter with at least one row, so it cannot serve a year without bills; the
        // empty-year test checks the empty text directly instead.
        waitUntil("rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static View row(ListView list, int position) {
        // getView with no view to reuse builds a fresh row bound to that position; it is not the
        // view on screen, but performItemClick and the text checks accept it.
        return list.getAdapter().getView(position, null, list);
    }
}
