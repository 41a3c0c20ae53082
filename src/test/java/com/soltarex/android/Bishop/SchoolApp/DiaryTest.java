/*
 * Tests the digital diary for a student and for staff, and the staff QR scanner, against the test
 * server, whose diary data holds entries with their recipients and classes with their subjects.
 * Setting deviceId to TEACHER_PHONE before launch makes the app start as staff, which the staff
 * and scanner tests rely on. Screens are driven through the toolbar's SearchView, list dialogs and
 * row clicks, and results are checked on screen, in toasts, and in the server data, found through
 * entry by CommunicationID and recipient by CommunicationUserID. Photos and scanned codes are
 * supplied by the test itself, and web pages are fetched from the server over HTTP to check their
 * HTML.
 */
package com.soltarex.android.Bishop.SchoolApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The digital diary of students and staff (list, search, star, details, save, delete, send, edit) and the QR scanner. */
public class DiaryTest extends AppTest {

    @Test
    public void studentDiaryListsSearchesStarsAndOpensEntriesWithPreviousAndNext() throws Exception {
        Activity diary = openMenu(launch(), "Digital Diary");
        ListView list = diary.findViewById(R.id.listview);
        // The entries are listed newest first: the details below show 14, 12 and 10 June 2024 for
        // rows 0, 1 and 2.
        assertEquals("[Spelling test, Annual day models, Poem recitation]", titles(list).toString());

        // The query matches message text as well as titles: "water cycle" appears only in the
        // message of Annual day models.
        search(diary, "water cycle");
        assertEquals("[Annual day models]", titles(list).toString());
        // An empty query brings back all three entries.
        search(diary, "");
        assertEquals(3, list.getAdapter().getCount());

        row(list, 0).findViewById(R.id.starimg).performClick();
        // The star's request is awaited on the server before settling; 9003 is the first entry's
        // recipient.
        waitUntil("the star", () -> server.last("/Homework/CommunicationUpdate") != null);
        settle(diary);
        assertEquals("Marked as favourite", ShadowToast.getTextOfLatestToast());
        assertTrue(recipient(9003).getBoolean("IsStar"));
        // A second tap on the same star clears it.
        row(list, 0).findViewById(R.id.starimg).performClick();
        settle(diary);
        assertFalse(recipient(9003).getBoolean("IsStar"));

        // Row 1 is the entry with an image attachment, so the download row is shown and the web
        // view loads that image from the server.
        row(list, 1).findViewById(R.id.digi_row_lay).performClick();
        Activity details = settle(diary);
        assertTrue(String.valueOf(details), details instanceof DigitalDiary_Details);
        assertDetails(details, "Science", "12-06-2024", "02:30 PM", "Bring a model of the water cycle, see the picture.");
        assertEquals(View.VISIBLE, details.findViewById(R.id.downloadLay).getVisibility());
        assertEquals(server.fileUrl("annual_day.png"), shadowOf((WebView) details.findViewById(R.id.webView1)).getLastLoadedUrl());

        // Next replaces the shown entry in place with the following row's entry; no new activity
        // starts.
        details.findViewById(R.id.next_button).performClick();
        assertDetails(details, "English", "10-06-2024", "09:15 AM", "Learn the poem Daffodils for Friday.");
        settle(details);
        // Settling lets the read update reach the server; 9001 is the recipient of the poem entry
        // now shown.
        assertFalse(recipient(9001).isNull("ReadOn"));
        assertEquals(View.GONE, details.findViewById(R.id.downloadLay).getVisibility());
        // Next is hidden on the last entry, and prev on the first after two steps back.
        assertEquals(View.GONE, details.findViewById(R.id.next_button).getVisibility());
        details.findViewById(R.id.prev_button).performClick();
        details.findViewById(R.id.prev_button).performClick();
        assertDetails(details, "English", "14-06-2024", "11:00 AM", "Spelling test on lesson 4 next Monday.");
        assertEquals(View.GONE, details.findViewById(R.id.prev_button).getVisibility());
        settle(details);
        assertFalse(recipient(9003).isNull("ReadOn"));
    }

    @Test
    public void attachmentImageIsSavedOnTheDevice() {
        Activity details = openEntry(1);
        details.findViewById(R.id.downloadLay).performClick();
        // The toast carries the path after "Image is Saved in"; the path is cut out of it, and the
        // file must exist and hold bytes.
        waitUntil("the saved image", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Image is Saved in"));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("Image is Saved in".length()).trim());
        assertTrue(saved.getPath(), saved.isFile() && saved.length() > 0);
    }

    @Test
    public void attachmentThatCannotBeDownloadedIsNotReportedSaved() throws Exception {
        // Entry 302, the one opened at row 1, is pointed at a file the server does not have, so
        // its download fails.
        entry(302).put("Attachment", "missing.png");
        Activity details = openEntry(1);
        details.findViewById(R.id.downloadLay).performClick();
        // Any toast starting with "Image" ends the wait, so a failed download is caught as well as
        // a saved one.
        waitUntil("the download's end", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Image"));
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedEntryIsMarkedReadAndDeletedAfterConfirmation() throws Exception {
        Activity details = openEntry(0);
        assertFalse(recipient(9003).isNull("ReadOn"));
        // Opening an entry marks its recipient read with the READON command.
        assertEquals("READON", server.last("/Homework/CommunicationUpdate").getString("Command"));

        details.findViewById(R.id.btnDeleteMessage).performClick();
        // Cancel in the confirmation dialog leaves the entry undeleted.
        lastDialog().findViewById(R.id.btnCancel).performClick();
        settle(details);
        assertFalse(recipient(9003).getBoolean("Deleted"));

        details.findViewById(R.id.btnDeleteMessage).performClick();
        Dialog confirm = lastDialog();
        assertTrue(showsText(confirm.getWindow().getDecorView(), "Delete Digital Diary"));
        // OK deletes it: a toast, the recipient flagged Deleted on the server, and the student
        // list without Spelling test.
        confirm.findViewById(R.id.btnOK).performClick();
        Activity diary = settle(details);
        assertEquals("Diary Deleted!", ShadowToast.getTextOfLatestToast());
        assertTrue(recipient(9003).getBoolean("Deleted"));
        assertTrue(String.valueOf(diary), diary instanceof DigitalDairyStudent);
        assertEquals("[Annual day models, Poem recitation]", titles(diary.findViewById(R.id.listview)).toString());
    }

    @Test
    public void studentWithoutEntriesIsToldSo() throws Exception {
        JSONArray entries = server.data().getJSONObject("diary").getJSONArray("entries");
        // Removing from the end empties the array without shifting the indexes still to be
        // removed.
        for (int i = entries.length() - 1; i >= 0; i--) {
            entries.remove(i);
        }
        Activity diary = openMenu(launch(), "Digital Diary");
        TextView empty = diary.findViewById(R.id.textView1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No Digital Diary Found", empty.getText().toString().trim());
        assertEquals(View.GONE, diary.findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void staffDiaryShowsEntriesPerClassSearchesAndEditsOne() throws Exception {
        deviceId = TEACHER_PHONE;
        Activity diary = openMenu(launch(), "Digital Diary");
        assertTrue(String.valueOf(diary), diary instanceof DigitalDairyStaff);
        // The staff list is requested with staff ID 7001 and opens on the first class, V - A.
        assertEquals("7001", server.last("/Student/GetSendEditDigitalDiary").getString("StaffID"));
        assertEquals("V - A", ((TextView) diary.findViewById(R.id.spinrsubject)).getText().toString());
        ListView list = diary.findViewById(R.id.listview);
        assertEquals("[Spelling test, Annual day models, Poem recitation]", titles(list).toString());

        // On this screen spi_arr3 picks the class; position 1 shows II - B with its single entry,
        // and position 0 returns to V - A before the search.
        chooseClass(diary, diary.findViewById(R.id.spi_arr3), 1);
        settle(diary);
        assertEquals("II - B", ((TextView) diary.findViewById(R.id.spinrsubject)).getText().toString());
        assertEquals("[Tables]", titles(list).toString());
        chooseClass(diary, diary.findViewById(R.id.spi_arr3), 0);
        settle(diary);

        search(diary, "poem");
        assertEquals("[Poem recitation]", titles(list).toString());
        row(list, 0).findViewById(R.id.digi_row_lay).performClick();
        Activity details = settle(diary);
        assertDetails(details, "English", "10-06-2024", "09:15 AM", "Learn the poem Daffodils for Friday.");

        // Edit asks for confirmation first; after OK the send form opens filled with the entry.
        details.findViewById(R.id.btnEditMessage).performClick();
        lastDialog().findViewById(R.id.btnOK).performClick();
        Activity edit = settle(details);
        assertTrue(String.valueOf(edit), edit instanceof SendDigital_diary);
        EditText title = edit.findViewById(R.id.editText);
        assertEquals("Poem recitation", title.getText().toString());
        title.setText("Poem recital");
        ((EditText) edit.findViewById(R.id.editDes)).setText("Recite Daffodils on Friday.");
        edit.findViewById(R.id.txtsubmit).performClick();
        // Submit asks again; after OK the server's entry 301 carries the new title and message,
        // and the staff list shows the new title.
        lastDialog().findViewById(R.id.btnOK).performClick();
        Activity back = settle(edit);

        JSONObject entry = entry(301);
        assertEquals("Poem recital", entry.getString("Title"));
        assertEquals("Recite Daffodils on Friday.", entry.getString("Message"));
        assertTrue(String.valueOf(back), back instanceof DigitalDairyStaff);
        assertTrue(titles(back.findViewById(R.id.listview)).contains("Poem recital"));
    }

    @Test
    public void staffSendsAnEntryWithAPhotoToTheClass() throws Exception {
        deviceId = TEACHER_PHONE;
        Activity diary = openMenu(launch(), "Digital Diary");
        // The floating button opens an empty send form.
        diary.findViewById(R.id.fabedit).performClick();
        SendDigital_diary send = (SendDigital_diary) settle(diary);

        // On the send form spi_arr picks the class, spi_arr2 the subject and spi_arr3 opens the
        // student roll; the subject at position 1 is stored as SubjectID 62.
        chooseClass(send, send.findViewById(R.id.spi_arr), 0);
        settle(send);
        chooseClass(send, send.findViewById(R.id.spi_arr2), 1);
        settle(send);
        send.findViewById(R.id.spi_arr3).performClick();
        Dialog students = lastDialog();
        ListView roll = students.findViewById(R.id.listsenddigital);
        assertEquals("[ALL STUDENTS, Aarav Sharma]", texts(roll, R.id.classn).toString());
        // Row 1 is the class's only named student; choosing it is shown as "All students
        // selected", the insert request carries an empty StudenIDS, and the new entry's recipient
        // is student 1001.
        roll.getAdapter().getView(1, null, roll).findViewById(R.id.selStud_lay).performClick();
        students.findViewById(R.id.btnCancelDetailsDialog).performClick();
        assertEquals("All students selected", ((TextView) send.findViewById(R.id.spinrestudent)).getText().toString());

        ((EditText) send.findViewById(R.id.editText)).setText("Field trip");
        ((EditText) send.findViewById(R.id.editDes)).setText("Bring a cap and water.");
        attachPhoto(send);
        send.findViewById(R.id.txtsubmit).performClick();
        lastDialog().findViewById(R.id.btnOK).performClick();
        settle(send);
        // The success toast ends with a space, and after sending the form is reset to Select
        // Class.
        assertEquals("Digital Diary sent successfully ", ShadowToast.getTextOfLatestToast());
        assertEquals("Select Class", ((TextView) send.findViewById(R.id.spinreplas)).getText().toString());

        JSONObject sent = server.last("/Student/GetSendEditDigitalDiary");
        assertEquals("INSERT", sent.getString("Command"));
        assertEquals("", sent.getString("StudenIDS"));
        // The sent entry is stored on the server as entry 305.
        JSONObject entry = entry(305);
        assertEquals("62", entry.getString("SubjectID"));
        assertEquals(1001, entry.getJSONArray("Recipients").getJSONObject(0).getInt("StudentId"));
        // The attachment name stored on the entry is fetched from the server to prove the photo's
        // bytes arrived.
        try (InputStream photo = new URL(server.fileUrl(entry.getString("Attachment"))).openStream()) {
            assertTrue(photo.readAllBytes().length > 0);
        }

        // Back returns to the staff list, now headed by the new entry with its attachment icon
        // shown.
        send.onBackPressed();
        Activity staff = settle(send);
        assertEquals("Field trip", titles(staff.findViewById(R.id.listview)).get(0));
        assertEquals(View.VISIBLE, row(staff.findViewById(R.id.listview), 0).findViewById(R.id.attchimg).getVisibility());
    }

    @Test
    public void sendRefusesMissingChoicesAndEmptyFields() {
        deviceId = TEACHER_PHONE;
        Activity diary = openMenu(launch(), "Digital Diary");
        diary.findViewById(R.id.fabedit).performClick();
        SendDigital_diary send = (SendDigital_diary) settle(diary);
        View submit = send.findViewById(R.id.txtsubmit);

        // The checks on submit run in order: class, subject, students, then the two text fields;
        // each message appears only once everything before it is set.
        submit.performClick();
        assertEquals("Select one class", ShadowToast.getTextOfLatestToast());
        chooseClass(send, send.findViewById(R.id.spi_arr), 0);
        settle(send);
        submit.performClick();
        assertEquals("Select one subject", ShadowToast.getTextOfLatestToast());
        chooseClass(send, send.findViewById(R.id.spi_arr2), 0);
        settle(send);
        submit.performClick();
        assertEquals("Select at least one student", ShadowToast.getTextOfLatestToast());
        send.findViewById(R.id.spi_arr3).performClick();
        Dialog students = lastDialog();
        ListView roll = students.findViewById(R.id.listsenddigital);
        // Row 0 of the roll is ALL STUDENTS.
        roll.getAdapter().getView(0, null, roll).findViewById(R.id.selStud_lay).performClick();
        students.findViewById(R.id.btnCancelDetailsDialog).performClick();

        submit.performClick();
        // With both fields empty a single message covers them; with only a title the description
        // is asked for, and with only a description the title.
        assertEquals("Please Enter Fields", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.editText)).setText("Homework");
        submit.performClick();
        assertEquals("Please enter Diary Description", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.editText)).setText("");
        ((EditText) send.findViewById(R.id.editDes)).setText("Page 12");
        submit.performClick();
        assertEquals("Please enter Diary Title", ShadowToast.getTextOfLatestToast());
        // The last request is still the roll lookup, SelectStudent, so no insert was sent.
        assertEquals("SelectStudent", server.last("/Student/GetSendEditDigitalDiary").optString("Command"));
    }

    @Test
    public void classWithoutSubjectsOffersNoneOfThePreviousClass() throws Exception {
        deviceId = TEACHER_PHONE;
        Activity diary = openMenu(launch(), "Digital Diary");
        diary.findViewById(R.id.fabedit).performClick();
        SendDigital_diary send = (SendDigital_diary) settle(diary);
        chooseClass(send, send.findViewById(R.id.spi_arr), 0);
        settle(send);
        // The second class's subjects are emptied after the first class's subjects were loaded;
        // picking that class must then leave nothing to choose rather than the first class's
        // subjects.
        server.data().getJSONObject("diary").getJSONArray("classes").getJSONObject(1).put("Subjects", new JSONArray());
        chooseClass(send, send.findViewById(R.id.spi_arr), 1);
        settle(send);
        send.findViewById(R.id.spi_arr2).performClick();
        assertEquals("Subject not available..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedCodeOpensItsPageWithTheIdsAndPlaysTheThankYou() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Every media source reports a 1000 ms duration and no preparation delay, so players can
        // be prepared and started under Robolectric; each created player's shadow is collected to
        // check below that one started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        deviceId = TEACHER_PHONE;
        QrCodeScannerActivity scanner = (QrCodeScannerActivity) openMenu(launch(), "QR Scanner");
        // Opening the scanner sends user ID 2001 to the scanning endpoint.
        assertEquals("2001", server.last("/Staff/QRScanning").optString("userid"));

        // handleResult is given a decoded code in the form the camera scanner would deliver it.
        scanner.handleResult(new Result("V1001", null, null, BarcodeFormat.QR_CODE));
        Activity page = settle(scanner);
        assertTrue(String.valueOf(page), page instanceof QRCodeScanningURL);
        // The page URL is built from the server's base, the scanned code, user 2001 and
        // StudentMappingID 3.
        assertEquals(server.url() + "/Staff/QRScanPage?QRCode=V1001&U_ID=2001&StudentMappingID=3",
                page.getIntent().getStringExtra("INAPPURL"));
        assertTrue(players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED));
        assertTrue(shownPage(page).contains("Aarav Sharma</h2><p>Class V - A"));

        page.onBackPressed();
        scanner = (QrCodeScannerActivity) settle(page);
        // An unknown code still opens a page, and the server's page for it says the card is not
        // known.
        scanner.handleResult(new Result("X9999", null, null, BarcodeFormat.QR_CODE));
        assertTrue(shownPage(settle(scanner)).contains("This card is not known"));
    }

    @Test
    public void codeScannedWithoutALinkKeepsTheScanner() {
        // The handler throws, so the scanner's lookup fails and the error dialog shows when the
        // screen opens.
        server.on("/Staff/QRScanning", body -> {
            throw new IllegalStateException("down");
        });
        deviceId = TEACHER_PHONE;
        QrCodeScannerActivity scanner = (QrCodeScannerActivity) openMenu(launch(), "QR Scanner");
        assertTrue(showsText(lastDialog().getWindow().getDecorView(), Util.ErrorMessageDialog));

        scanner.handleResult(new Result("V1001", null, null, BarcodeFormat.QR_CODE));
        // Without a link from the server a scan leaves the scanner in front and not finishing.
        assertEquals(scanner, settle(scanner));
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void codeScannedForAnInvalidUserOpensNoPage() {
        // The server replies with InvalidUser in place of a URL; the screen shows it as a toast
        // and opens no page.
        server.on("/Staff/QRScanning", body -> new JSONObject().put("Table",
                new JSONArray().put(new JSONObject().put("QRScannerUrl", "InvalidUser"))).toString());
        deviceId = TEACHER_PHONE;
        QrCodeScannerActivity scanner = (QrCodeScannerActivity) openMenu(launch(), "QR Scanner");

        scanner.handleResult(new Result("V1001", null, null, BarcodeFormat.QR_CODE));
        assertEquals(scanner, settle(scanner));
        assertEquals("InvalidUser", ShadowToast.getTextOfLatestToast());
    }

    // helpers

    /** The HTML of the page the screen's web view was given, as the server serves it. */
    private static String shownPage(Activity page) throws Exception {
        // The URL the web view was last given is fetched over HTTP; the content type must be HTML,
        // and the body is read as UTF-8.
        URLConnection connection = new URL(shadowOf((WebView) page.findViewById(R.id.inappwebview)).getLastLoadedUrl()).openConnection();
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private Activity openEntry(int position) {
        Activity diary = openMenu(launch(), "Digital Diary");
        row(diary.findViewById(R.id.listview), position).findViewById(R.id.digi_row_lay).performClick();
        Activity details = settle(diary);
        assertTrue(String.valueOf(details), details instanceof DigitalDiary_Details);
        return details;
    }

    private static void search(Activity diary, String text) {
        Toolbar toolbar = diary.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // The search view must be attached to the toolbar; setQuery with submit false filters
        // through the text-change path only.
        assertNotNull(search.getParent());
        search.setQuery(text, false);
    }

    /** Taps the picker and then the row of its list dialog. */
    private void chooseClass(Activity screen, View picker, int position) {
        picker.performClick();
        ListView choices = lastDialog().findViewById(R.id.listsenddigital);
        // The row view is built fresh and passed with its position as both position and id.
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
    }

    /** Takes a photo with the camera app (played by the test: it writes the picture where it was asked to) and confirms it. */
    private void attachPhoto(SendDigital_diary send) throws Exception {
        send.findViewById(R.id.uploadattch).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The camera intent is read from the application's started activities rather than from a
        // result request on the screen.
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a 40 by 30 JPEG where EXTRA_OUTPUT asked, playing the camera app.
        File photo = new File(Environment.getExternalStorageDirectory(), target.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(send).receiveResult(camera, Activity.RESULT_OK, null);
        // Submitting the preview attaches the photo, and its file name is then shown in txtupload.
        lastDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals(target.getLastPathSegment(), ((TextView) send.findViewById(R.id.txtupload)).getText().toString());
    }

    private static void assertDetails(Activity details, String subject, String date, String time, String message) {
        assertEquals(subject, ((TextView) details.findViewById(R.id.txtSubjectDetail)).getText().toString());
        assertEquals(date, ((TextView) details.findViewById(R.id.txtDateDetail)).getText().toString());
        assertEquals(time, ((TextView) details.findViewById(R.id.txtTimeDetail)).getText().toString());
        assertEquals(message, ((TextView) details.findViewById(R.id.textmassage)).getText().toString());
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> titles(ListView list) {
        return texts(list, R.id.titletxt);
    }

    private static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        // A list without an adapter yields an empty list of texts.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private JSONObject entry(int communicationId) throws Exception {
        JSONArray entries = server.data().getJSONObject("diary").getJSONArray("entries");
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).getInt("CommunicationID") == communicationId) {
                return entries.getJSONObject(i);
            }
        }
        throw new AssertionError("no entry " + communicationId);
    }

    /**
     * Searches every entry's Recipients for the ID and returns the stored object, so reads see
     * what the app has sent since.
     */
    private JSONObject recipient(int communicationUserId) throws Exception {
        JSONArray entries = server.data().getJSONObject("diary").getJSONArray("entries");
        for (int i = 0; i < entries.length(); i++) {
            JSONArray to = entries.getJSONObject(i).getJSONArray("Recipients");
            for (int j = 0; j < to.length(); j++) {
                if (to.getJSONObject(j).getInt("CommunicationUserID") == communicationUserId) {
                    return to.getJSONObject(j);
                }
            }
        }
        throw new AssertionError("no recipient " + communicationUserId);
    }
}
