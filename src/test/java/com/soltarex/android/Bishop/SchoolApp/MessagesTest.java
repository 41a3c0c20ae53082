/*
 * Drives the message screens through the app that AppTest launches: each test opens the Messages
 * menu, works the list, its tab strip, the action mode and the details screen through their views,
 * and checks the requests and records held by server. Each step acts on a view and then calls
 * settle, and the activity it returns is the one checked next. Tests that change server data do so
 * before opening the screen, because the list reads its messages when it opens. Deletion tests
 * check both the comma-joined ids sent and that the records left the server data.
 */
package com.soltarex.android.Bishop.SchoolApp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Messages: tabs with unread counts, search, deleting several, a message's details, read marks, delete, downloads. */
public class MessagesTest extends AppTest {

    @Test
    public void tabsShowTheChildsMessagesWithUnreadCountsAndSearchFilters() {
        MessageList list = openMessages();

        assertTrue(showsText(list.findViewById(R.id.toolbar), "Aarav's Message"));
        // The list request carries the child's id as StudentId, the same child whose name titles
        // the toolbar.
        assertEquals("1001", server.last("/Student/GetMessageList").optString("StudentId"));
        assertTrue(showsText(tab(list, 0), "Circulars"));
        // showsText finds text anywhere in the tab view, so the first tab shows "2" beside its
        // label and the second shows "1".
        assertTrue(showsText(tab(list, 0), "2"));
        assertTrue(showsText(tab(list, 1), "Notices"));
        assertTrue(showsText(tab(list, 1), "1"));
        assertEquals(List.of("Annual Day Celebration", "Term Examination Timetable", "School Closed on Friday"), subjects(list));

        // Switching tabs reloads the list's rows, so settle runs before the subjects are read.
        tab(list, 1).performClick();
        settle(list);
        assertEquals(List.of("Parent-Teacher Meeting", "Sports Day Results"), subjects(list));
        View row = row(list, 1);
        // A row splits its date into the day "20", the month and year "FEB 2024" and the time.
        assertTrue(showsText(row, "20"));
        assertTrue(showsText(row, "FEB 2024"));
        assertTrue(showsText(row, "1:00:00 PM"));

        ((EditText) list.findViewById(R.id.searchimgserachedit)).setText("sports");
        // The lowercase query "sports" still keeps the subject "Sports Day Results" and drops the
        // other row of this tab.
        assertEquals(List.of("Sports Day Results"), subjects(list));
        ((EditText) list.findViewById(R.id.searchimgserachedit)).setText("");
        // Clearing the search restores the two rows of the current tab, not the three of the first
        // tab.
        assertEquals(2, subjects(list).size());
    }

    @Test
    public void selectedMessagesAreDeletedAfterConfirmation() {
        MessageList list = openMessages();
        ListView rows = list.findViewById(R.id.listMsg);

        // Checking rows starts the action mode kept in MessageList's static field, and the delete
        // runs through that mode's menu.
        rows.setItemChecked(0, true);
        rows.setItemChecked(2, true);
        // The first confirmation is cancelled with the negative button; the selection survives, so
        // the second delete still covers both rows.
        MessageList.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        ((AlertDialog) lastDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        MessageList.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        AlertDialog confirm = (AlertDialog) lastDialog();
        assertTrue(showsText(confirm.getWindow().getDecorView(), "Do you want to delete selected record(s)?"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(list);

        // Ids go out comma-joined in list order: positions 0 and 2 of the first tab are 101 and
        // 103.
        assertEquals("101,103", server.last("/Student/DeleteMultipleMessage").optString("MobileMessageMasterId"));
        assertNull(server.find("messages", "MobileMessageMasterId", 101));
        assertNull(server.find("messages", "MobileMessageMasterId", 103));
        // After the reload only the middle row of the first tab remains.
        assertEquals(List.of("Term Examination Timetable"), subjects(list));
    }

    @Test
    public void selectAllMarksEveryRowOfTheTabForDeletion() {
        MessageList list = openMessages();
        tab(list, 1).performClick();
        settle(list);
        ListView rows = list.findViewById(R.id.listMsg);

        rows.setItemChecked(1, true);
        // One checked row starts the action mode, then Select All checks both rows of this tab,
        // and the title reads "2  Selected" with two spaces.
        MessageList.actionMode.getMenu().performIdentifierAction(R.id.selectAll, 0);
        assertEquals("2  Selected", String.valueOf(MessageList.actionMode.getTitle()));
        MessageList.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        ((AlertDialog) lastDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(list);

        assertEquals("104,105", server.last("/Student/DeleteMultipleMessage").optString("MobileMessageMasterId"));
        // The emptied tab lists nothing, while the tab strip still shows the first tab's label.
        assertEquals(List.of(), subjects(list));
        assertTrue(showsText(tab(list, 0), "Circulars"));
    }

    @Test
    public void refusedDeleteLeavesTheOtherRowsWithTheirOwnDatesAndReadState() throws Exception {
        MessageList list = openMessages();
        ListView rows = list.findViewById(R.id.listMsg);
        // Message 101 leaves the server data but stays on screen, so the delete asks for a row the
        // server no longer has.
        removeOnServer(101);

        rows.setItemChecked(0, true);
        MessageList.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        ((AlertDialog) lastDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(list);

        assertEquals(List.of("Term Examination Timetable", "School Closed on Friday"), subjects(list));
        // Each remaining row must keep its own date and read state: the first shows "1" and
        // "9:30:00 AM" in normal type, the second shows "26 FEB 2024" in bold, as unread.
        View first = row(list, 0);
        assertTrue(showsText(first, "1"));
        assertTrue(showsText(first, "9:30:00 AM"));
        assertFalse(bold(first));
        View second = row(list, 1);
        assertTrue(showsText(second, "26"));
        assertTrue(showsText(second, "FEB 2024"));
        assertTrue(bold(second));
    }

    @Test
    public void openedMessageShowsItsBodyWalksTheTabAndIsMarkedRead() throws Exception {
        MessageList list = openMessages();
        MessageDetails details = open(list, 0);

        assertTrue(showsText(details.findViewById(R.id.txtSubjectDetail), "Annual Day Celebration"));
        assertEquals("5", text(details, R.id.billAmnttext));
        assertEquals("MAR 2024", text(details, R.id.txtDateDetail));
        assertEquals("2:05:00 PM", text(details, R.id.txtTimeDetail));
        assertTrue(body(details).contains("The Annual Day will be held on <b>15 March 2024</b>"));
        // Opening a message sets MessageReadOn on its server record.
        assertFalse(server.find("messages", "MobileMessageMasterId", 101).isNull("MessageReadOn"));
        // The first message has nothing before it, so the previous arrow is hidden; after Next it
        // shows.
        assertEquals(View.GONE, details.findViewById(R.id.imgBtnPreviousMsgDetailAct).getVisibility());

        details.findViewById(R.id.imgBtnNextMsgDetailAct).performClick();
        settle(details);
        assertEquals("Term Examination Timetable", text(details, R.id.txtSubjectDetail));
        String html = body(details);
        // The sentence must appear exactly once, so a body rendered twice fails here.
        assertEquals(1, count(html, "The term examinations begin on 18 March."));
        assertTrue(html.contains("<td>19 March</td><td>Mathematics</td>"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.imgBtnPreviousMsgDetailAct).getVisibility());

        // Back returns a list whose first tab count fell from 2 to 1, since message 101 is now
        // read.
        details.onBackPressed();
        MessageList again = (MessageList) settle(details);
        assertTrue(showsText(tab(again, 0), "1"));
        assertFalse(showsText(tab(again, 0), "2"));
    }

    @Test
    public void messageNamingAPdfWithoutALinkShowsItsSubjectAndDate() throws Exception {
        // The body names a PDF only as plain text, without a link, and the details screen must
        // still show the subject, date and time.
        server.find("messages", "MobileMessageMasterId", 103)
                .put("Message", "<p>The revised holiday list is in holidays.pdf on the notice board.</p>");
        MessageDetails details = open(openMessages(), 2);

        assertEquals("School Closed on Friday", text(details, R.id.txtSubjectDetail));
        assertEquals("FEB 2024", text(details, R.id.txtDateDetail));
        assertEquals("11:15:00 AM", text(details, R.id.txtTimeDetail));
    }

    @Test
    public void deletingTheOpenMessageShowsTheNextOne() {
        MessageList list = openMessages();
        MessageDetails details = open(list, 0);

        details.findViewById(R.id.btnDeleteMessage).performClick();
        AlertDialog confirm = (AlertDialog) lastDialog();
        assertTrue(showsText(confirm.getWindow().getDecorView(), "Do you want to delete this record?"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(details);

        assertNull(server.find("messages", "MobileMessageMasterId", 101));
        // After deleting, the screen moves to the next message instead of closing.
        assertEquals("Message Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Term Examination Timetable", text(details, R.id.txtSubjectDetail));
    }

    @Test
    public void attachmentsDownloadToTheDeviceAndLinksOpenInAViewer() throws Exception {
        MessageList list = openMessages();
        MessageDetails details = open(list, 0);
        View download = details.findViewById(R.id.downloadtext);
        assertEquals(View.VISIBLE, download.getVisibility());

        download.performClick();
        // The download link opens a dialog listing the open message's two attachments in order.
        ListView files = lastDialog().findViewById(R.id.listsenddigital);
        assertEquals(2, files.getAdapter().getCount());
        assertTrue(showsText(files.getAdapter().getView(0, null, files), "sample.pdf"));
        assertTrue(showsText(files.getAdapter().getView(1, null, files), "annual_day.png"));
        files.performItemClick(null, 0, 0);
        // Saving finishes after the click, so waitUntil watches the latest toast; its text ends
        // with the folder path, read back by cutting off the known prefix.
        waitUntil("the PDF saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("PDF is saved"));
        File folder = new File(ShadowToast.getTextOfLatestToast().substring("PDF is saved successfully in ".length()));
        assertEquals("SchoolFiles", folder.getName());
        // The saved file must match the server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(server.localFile("sample.pdf").toPath()),
                Files.readAllBytes(new File(folder, "sample.pdf").toPath()));

        download.performClick();
        files = lastDialog().findViewById(R.id.listsenddigital);
        files.performItemClick(null, 1, 1);
        waitUntil("the image saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Image is Saved"));
        // The image toast's prefix has two spaces before the path, and the image lands in the same
        // folder as the PDF.
        File image = new File(ShadowToast.getTextOfLatestToast().substring("Image is Saved in  ".length()));
        assertEquals(folder, image.getParentFile());
        assertTrue(image.length() > 0);

        WebView web = details.findViewById(R.id.webView1);
        // The WebView client is called directly: a PDF link returns true and starts a chooser
        // wrapping an ACTION_VIEW intent typed application/pdf, while any other link starts a
        // plain ACTION_VIEW.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.fileUrl("sample.pdf")));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        Intent pdf = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertEquals(server.fileUrl("sample.pdf"), pdf.getDataString());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://school.example/ptm"));
        Intent link = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://school.example/ptm", link.getDataString());
    }

    @Test
    public void childWithoutMessagesIsNotLeftBehindALoadingDialog() throws Exception {
        // With all five records removed the child has no messages.
        for (int id : new int[] {101, 102, 103, 104, 105}) {
            removeOnServer(id);
        }
        MessageList list = openMessages();

        // No adapter is set, and the last dialog, if there is one, must not still be showing.
        assertNull(((ListView) list.findViewById(R.id.listMsg)).getAdapter());
        Dialog shown = lastDialog();
        assertFalse(String.valueOf(shown), shown != null && shown.isShowing());
    }

    private MessageList openMessages() {
        // Launches the app afresh and opens the Messages menu entry; the assertion message prints
        // whatever activity came up instead.
        Activity screen = openMenu(launch(), "Messages");
        assertTrue(String.valueOf(screen), screen instanceof MessageList);
        return (MessageList) screen;
    }

    private MessageDetails open(MessageList list, int position) {
        ListView rows = list.findViewById(R.id.listMsg);
        // The row's own view is passed, with its position also used as the id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        Activity screen = settle(list);
        assertTrue(String.valueOf(screen), screen instanceof MessageDetails);
        return (MessageDetails) screen;
    }

    /** The tab strip's item at this position. */
    private static View tab(MessageList list, int position) {
        RecyclerView tabs = list.findViewById(R.id.recycler);
        // Pending adapter updates run on the main looper first, then the RecyclerView is measured
        // at 1080 wide and at most 200 tall and laid out, because view holders exist only after
        // layout; otherwise findViewHolderForAdapterPosition returns null.
        shadowOf(getMainLooper()).idle();
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        tabs.layout(0, 0, 1080, tabs.getMeasuredHeight());
        return tabs.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(MessageList list, int position) {
        ListView rows = list.findViewById(R.id.listMsg);
        // A new row view is built from the adapter each time, so it shows the current data.
        return rows.getAdapter().getView(position, null, rows);
    }

    /** True when the row's subject is bold (an unread message). */
    private static boolean bold(View row) {
        Typeface face = ((TextView) row.findViewById(R.id.txtSubject)).getTypeface();
        // A null typeface counts as not bold.
        return face != null && (face.getStyle() & Typeface.BOLD) != 0;
    }

    private static List<String> subjects(MessageList list) {
        ListAdapter adapter = ((ListView) list.findViewById(R.id.listMsg)).getAdapter();
        List<String> subjects = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Subjects come from each adapter item's string form.
            subjects.add(String.valueOf(adapter.getItem(i)));
        }
        return subjects;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The HTML the message's WebView shows. */
    private static String body(MessageDetails details) {
        // Robolectric's shadow keeps the last loadDataWithBaseURL call, whose data field is the
        // HTML shown.
        return shadowOf((WebView) details.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
    }

    private static int count(String text, String part) {
        int n = 0;
        // Each search restarts one character past the last match, so overlapping matches count:
        // "aa" in "aaa" counts 2.
        for (int at = text.indexOf(part); at >= 0; at = text.indexOf(part, at + 1)) {
            n++;
        }
        return n;
    }

    private void removeOnServer(int id) throws Exception {
        // Edits the server's messages array in place, removing only the first record with this id;
        // an unknown id changes nothing.
        JSONArray messages = server.data().getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            if (m.getInt("MobileMessageMasterId") == id) {
                messages.remove(i);
                return;
            }
        }
    }
}
