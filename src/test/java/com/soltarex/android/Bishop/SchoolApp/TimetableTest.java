/*
 * Drives the app's timetable and daily-order screens under Robolectric and checks what they show
 * against the data served by the inherited `server`. Each test launches the app, opens a screen
 * through the menu and waits on the views or the server before reading anything. It then compares
 * the views with the body of the last request that `server` recorded for a path. Setting
 * `deviceId` to `TEACHER_PHONE` switches the app to its staff variants. Expected headers come from
 * `schoolDay`, so the tests hold on any weekday they run. `pickDate` and `download` wrap the
 * calendar dialog and the Download button, and each blocks until the server or a toast confirms
 * the result.
 */
package com.soltarex.android.Bishop.SchoolApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Time tables of students and staff, and the daily orders. */
public class TimetableTest extends AppTest {

    /** The first period of each weekday of Aarav's class V-A in stubs/school.json. */
    private static final String[] CLASS_V_A = {
            "9:00 to 9:45 English Anita Roy", "9:00 to 9:45 Mathematics Ronald Syiem",
            "9:00 to 9:45 Social Studies Peter Marak", "9:00 to 9:45 Science Meera Das", "9:00 to 9:45 Art Daphi Kharkongor"};

    @Test
    public void studentTimetableOpensOnTheSchoolDayAndShowsATappedDaysPeriods() {
        // With the default device the menu item must open the student screen, `NewTimeTable`.
        Activity screen = openMenu(launch(), "Time Table");
        assertTrue(String.valueOf(screen), screen instanceof NewTimeTable);
        ListView list = screen.findViewById(R.id.listTT);
        // The list has no adapter until the timetable answer is applied, so the test waits for one
        // before reading rows.
        waitUntil("the timetable", () -> list.getAdapter() != null);

        // `CLASS_V_A` runs Monday to Friday, the same order as `DayOfWeek.ordinal()` 0 to 4. For
        // example, Tuesday (ordinal 1) picks the second entry. On a weekend `schoolDay` gives
        // Monday, so index 0.
        DayOfWeek shown = schoolDay(LocalDate.now()).getDayOfWeek();
        assertHeader(screen, schoolDay(LocalDate.now()));
        assertEquals(CLASS_V_A[shown.ordinal()], periods(list).get(0));
        assertEquals(3, list.getAdapter().getCount());

        // Picks a day that differs from the one shown, so the tap really changes the list:
        // Wednesday, or Thursday when Wednesday is already shown.
        DayOfWeek other = shown == DayOfWeek.WEDNESDAY ? DayOfWeek.THURSDAY : DayOfWeek.WEDNESDAY;
        screen.findViewById(dayButton(other)).performClick();
        // `with(other)` stays in the same Monday-to-Sunday week, so the header must show that
        // weekday of the week on screen.
        assertHeader(screen, schoolDay(LocalDate.now()).with(other));
        assertEquals(CLASS_V_A[other.ordinal()], periods(list).get(0));
        // The request names the student's id under the key "StudentId".
        assertEquals("1001", server.last("/Student/GetStudentTimeTable").optString("StudentId"));
    }

    @Test
    public void studentTimetableOnAFrenchPhoneFollowsTheTappedDay() {
        // The default locale is JVM-wide, so it is saved here and restored in `finally` to keep
        // the French setting from leaking into later tests.
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            Activity screen = openMenu(launch(), "Time Table");
            ListView list = screen.findViewById(R.id.listTT);
            waitUntil("the timetable", () -> list.getAdapter() != null);
            DayOfWeek shown = schoolDay(LocalDate.now()).getDayOfWeek();
            // Period rows are not translated, so the same expected first row must appear under a
            // French locale.
            assertEquals(CLASS_V_A[shown.ordinal()], periods(list).get(0));

            DayOfWeek other = shown == DayOfWeek.WEDNESDAY ? DayOfWeek.THURSDAY : DayOfWeek.WEDNESDAY;
            screen.findViewById(dayButton(other)).performClick();
            // `assertHeader` formats names with `Locale.getDefault()`, so here it expects French
            // day and month names.
            assertHeader(screen, schoolDay(LocalDate.now()).with(other));
        } finally {
            Locale.setDefault(phone);
        }
    }

    @Test
    public void timetableWithoutPeriodsSaysItIsNotAvailable() throws Exception {
        // An empty "timetable" array makes the next answer carry no periods.
        server.data().put("timetable", new JSONArray());
        Activity home = launch();
        // Toasts are reset after the home screen is up, so an earlier toast can't satisfy the wait
        // below.
        ShadowToast.reset();
        Activity screen = openMenu(home, "Time Table");
        waitUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Time Table Not Available", ShadowToast.getTextOfLatestToast());
        // With no periods the empty text shows in place of the hidden list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptytext).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.listTT).getVisibility());
    }

    @Test
    public void staffTimetableShowsTheTeachersPeriodsDayByDay() {
        // This device id makes the menu open the staff variants of the screens.
        deviceId = TEACHER_PHONE;
        Activity screen = openMenu(launch(), "Time Table");
        assertTrue(String.valueOf(screen), screen instanceof NewTimeTableForStaff);
        ListView list = screen.findViewById(R.id.listTT);
        waitUntil("the timetable", () -> list.getAdapter() != null);
        assertHeader(screen, schoolDay(LocalDate.now()));

        screen.findViewById(R.id.txtMonday).performClick();
        assertHeader(screen, schoolDay(LocalDate.now()).with(DayOfWeek.MONDAY));
        // Staff rows end with a class instead of a teacher, read through the same `monstaff` view.
        assertEquals(Arrays.asList("9:00 to 9:45 EVS II", "9:45 to 10:30 Science V", "11:30 to 12:15 Physics VIII"),
                periods(list));
        screen.findViewById(R.id.txtTuesday).performClick();
        assertEquals(Arrays.asList("10:45 to 11:30 Science V", "12:15 to 1:00 Chemistry VIII"), periods(list));
        // The staff request also sends its id under "StudentId".
        assertEquals("2001", server.last("/Staff/GetStaffTimeTable").optString("StudentId"));
    }

    @Test
    public void staffTimetableDayTapAfterAFailedRequestKeepsTheScreen() {
        deviceId = TEACHER_PHONE;
        // The handler throws on every staff timetable call, so each such request fails.
        server.on("/Staff/GetStaffTimeTable", body -> { throw new IllegalStateException("down"); });
        Activity screen = openMenu(launch(), "Time Table");
        assertTrue(String.valueOf(screen), screen instanceof NewTimeTableForStaff);
        Dialog error = notNull("the error dialog", lastDialog());
        // A `ProgressDialog` is also a `Dialog`, so the check rules out the loading spinner being
        // taken for the error.
        assertTrue(error.isShowing() && !(error instanceof ProgressDialog));
        // Cancelling the error dialog lets the day button underneath take the tap.
        error.cancel();

        screen.findViewById(R.id.txtMonday).performClick();
        // After a failed load, a day tap must leave an adapter in place with no rows.
        assertEquals(0, ((ListView) screen.findViewById(R.id.listTT)).getAdapter().getCount());
    }

    @Test
    public void dailyOrderOfTodayOrAPickedDateWithItsLinkAndImageDownload() throws IOException {
        Activity screen = openMenu(launch(), "Daily Order");
        assertTrue(String.valueOf(screen), screen instanceof DailyOrder);
        LocalDate today = LocalDate.now();
        // Today's order is asked for in MM/dd/yyyy form, the same form `pickDate` waits for.
        assertEquals(today.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")),
                server.last("/Student/GetStudentDailyOrder").optString("date"));
        assertEquals("1001", server.last("/Student/GetStudentDailyOrder").optString("StudentId"));
        // The message is searched from the root view, so any view on the screen may show it.
        assertTrue(showsText(screen.findViewById(R.id.txtDailyOrderTemp).getRootView(), "No daily order for the day"));
        assertEquals(String.format("%02d", today.getDayOfMonth()), text(screen, R.id.txtdatedtae));

        // Months are passed as 1 to 12; `pickDate` converts them for `DatePicker`.
        pickDate(screen, 2024, 3, 4);
        assertEquals("Anita Roy", text(screen, R.id.txtTOD));
        assertEquals("42", text(screen, R.id.txtHymnNo));
        // The day is zero-padded (4 gives "04") and the month is shown as an upper-case
        // abbreviation with the year.
        assertEquals("04", text(screen, R.id.txtdatedtae));
        assertEquals("MAR 2024", text(screen, R.id.idMonthYr));
        assertEquals("Monday", text(screen, R.id.idDay));
        assertTrue(order(screen).contains("Morning assembly in the junior hall"));
        // Only the picked date's order is loaded, so text from another date's order must be
        // absent.
        assertFalse(order(screen).contains("science exhibition"));

        String image = server.fileUrl("order_sports.png");
        assertTrue(order(screen).contains(image));
        WebView web = screen.findViewById(R.id.webView1);
        // The client must claim a tap on the file URL (returning true) and hand it to an external
        // viewer instead of loading it in the web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, image));
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals("https://docs.google.com/viewer?url=" + image, viewer.getDataString());

        assertTrue(download(screen).startsWith("Image is Saved in"));
        // The toast ends with the saved file's path; once the prefix is stripped, that file must
        // not be empty.
        assertTrue(new File(ShadowToast.getTextOfLatestToast().replace("Image is Saved in", "").trim()).length() > 0);
    }

    @Test
    public void dailyOrderDownloadsTheShownOrdersPdfOrImage() throws IOException {
        Activity screen = openMenu(launch(), "Daily Order");
        pickDate(screen, 2024, 3, 5);
        assertTrue(order(screen).contains("sample.pdf"));
        assertTrue(download(screen).startsWith("PDF is saved successfully in"));
        // A PDF toast names a directory, and its first entry must match the served file byte for
        // byte.
        File dir = new File(ShadowToast.getTextOfLatestToast().replace("PDF is saved successfully in", "").trim());
        assertArrayEquals(Files.readAllBytes(server.localFile("sample.pdf").toPath()),
                Files.readAllBytes(dir.listFiles()[0].toPath()));

        // Going back to an image order after a PDF must switch the download type too.
        pickDate(screen, 2024, 3, 4);
        assertTrue(download(screen).startsWith("Image is Saved in"));
    }

    @Test
    public void dailyOrderNamingAPdfWithoutALinkShowsWithoutADownload() throws Exception {
        // Adds an order whose HTML names a .pdf only in plain text, with no link to fetch.
        server.data().getJSONObject("dailyorders").getJSONArray("Orders").put(new JSONObject().put("Order_Id", 199)
                .put("school", "1").put("Date", "03/07/2024").put("TOD", "Meera Das").put("MOD", "Anita Roy")
                .put("POD", "Aarav Sharma").put("Reader", "Ananya Sharma").put("Hymn_No", "3").put("Page_no", "4")
                .put("Orders", "<p>The new timetable.pdf is on the notice board.</p>"));
        Activity screen = openMenu(launch(), "Daily Order");
        pickDate(screen, 2024, 3, 7);
        assertEquals("Meera Das", text(screen, R.id.txtTOD));
        // With no attachment URL in the order, the Download button stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.downloadtext).getVisibility());
    }

    @Test
    public void dailyOrderOfADayWithoutOrdersSaysSoUnderThatDate() {
        Activity screen = openMenu(launch(), "Daily Order");
        // An order is loaded first, so the empty day must also clear the fields the previous order
        // filled.
        pickDate(screen, 2024, 3, 4);
        pickDate(screen, 2024, 3, 9);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtDailyOrderTemp).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.downloadtext).getVisibility());
        assertEquals("", text(screen, R.id.txtTOD));
        assertEquals("09", text(screen, R.id.txtdatedtae));
        assertEquals("Saturday", text(screen, R.id.idDay));
    }

    @Test
    public void staffDailyOrderHasATabPerSchoolAndDownloadsTheShownAttachment() {
        deviceId = TEACHER_PHONE;
        Activity screen = openMenu(launch(), "Daily Order");
        assertTrue(String.valueOf(screen), screen instanceof DailyOrderForStaff);
        pickDate(screen, 2024, 3, 4);
        // Staff daily orders go to the student endpoint too, carrying the staff id.
        assertEquals("2001", server.last("/Student/GetStudentDailyOrder").optString("StudentId"));
        assertEquals("Anita Roy", text(screen, R.id.txtTOD));
        assertTrue(order(screen).contains("Morning assembly in the junior hall"));
        assertTrue(download(screen).startsWith("Image is Saved in"));

        // Each school tab shows its own order of the same day. The Senior tab's order has a PDF
        // and the College tab's has no attachment.
        screen.findViewById(R.id.txtSenior).performClick();
        assertEquals("Meera Das", text(screen, R.id.txtTOD));
        assertTrue(order(screen).contains(server.fileUrl("sample.pdf")));
        assertTrue(download(screen).startsWith("PDF is saved successfully in"));
        screen.findViewById(R.id.txtCollege).performClick();
        assertEquals("Kavita Jain", text(screen, R.id.txtTOD));
        assertTrue(order(screen).contains("College seminar"));
        assertEquals(View.GONE, screen.findViewById(R.id.downloadtext).getVisibility());
    }

    @Test
    public void staffDailyOrderOfAnotherDateShowsOnlyThatDatesSchoolsAndAttachment() {
        deviceId = TEACHER_PHONE;
        Activity screen = openMenu(launch(), "Daily Order");
        // Loading a date with a PDF and then one with an image checks that the shown attachment
        // follows the current date.
        pickDate(screen, 2024, 3, 5);
        assertTrue(order(screen).contains(server.fileUrl("sample.pdf")));
        pickDate(screen, 2024, 3, 4);
        assertTrue(download(screen).startsWith("Image is Saved in"));

        // On this date only some schools have orders, so the Junior tab shows the empty text and
        // hides the order's scroll view.
        pickDate(screen, 2024, 3, 6);
        assertEquals("Peter Marak", text(screen, R.id.txtTOD));
        assertEquals("Wednesday", text(screen, R.id.idDay));
        screen.findViewById(R.id.txtJunior).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtDailyOrderTemp).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.scrollView1).getVisibility());
    }

    /** Picks the date in the calendar icon's dialog and waits for its order. */
    private void pickDate(Activity screen, int year, int month, int day) {
        // The tap opens a date dialog, and `lastDialog` fetches the one just shown.
        screen.findViewById(R.id.calendaricon).performClick();
        Dialog dialog = lastDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(year, month - 1, day);
        // `DatePicker` months are zero-based, hence `month - 1` above; OK applies the date.
        dialog.findViewById(R.id.ok).performClick();
        // Formats the date as the screen sends it. For example, month 3 and day 4 give "03/04/"
        // followed by the year.
        String date = String.format("%02d/%02d/%d", month, day, year);
        // Waits until the server has recorded a request for exactly this date; an earlier request
        // for another date does not match.
        waitUntil("the order of " + date, () -> date.equals(server.last("/Student/GetStudentDailyOrder").optString("date")));
        // Lets the answer reach the views before the caller reads them.
        settle(screen);
    }

    /** Taps Download and returns the toast that tells where the file went. */
    private String download(Activity screen) {
        // Clears old toasts so the wait below sees only the one this click produces.
        ShadowToast.reset();
        View button = screen.findViewById(R.id.downloadtext);
        // A hidden button means the shown order has no attachment, and the test fails at this
        // point.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // One success message has "Saved" and the other "saved", so a lower-case match covers both
        // image and PDF.
        waitUntil("the download", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().toLowerCase().contains("saved"));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The HTML of the order the web view shows. */
    private static String order(Activity screen) {
        // Reads the HTML last passed to `loadDataWithBaseURL`, as recorded by Robolectric's
        // WebView shadow.
        return shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
    }

    /** The day the timetable opens on: today, or the coming Monday on a weekend. */
    private static LocalDate schoolDay(LocalDate today) {
        // Saturday plus 2 and Sunday plus 1 both land on Monday; a weekday is returned unchanged.
        switch (today.getDayOfWeek()) {
            case SATURDAY:
                return today.plusDays(2);
            case SUNDAY:
                return today.plusDays(1);
            default:
                return today;
        }
    }

    private static int dayButton(DayOfWeek day) {
        // Maps ordinals 0 to 4 (Monday to Friday) to their buttons. Saturday or Sunday falls
        // outside the array and throws `ArrayIndexOutOfBoundsException`.
        return new int[]{R.id.txtMonday, R.id.txtTuesday, R.id.txtWednesday, R.id.txtThursday, R.id.txtFriday}[day.ordinal()];
    }

    private static void assertHeader(Activity screen, LocalDate date) {
        // The header is expected as the full day name, the zero-padded day of month, and the full
        // month name followed by a space and the year, all in the default locale.
        assertEquals(date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault()), text(screen, R.id.idDay));
        assertEquals(String.format("%02d", date.getDayOfMonth()), text(screen, R.id.idDate));
        assertEquals(date.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + date.getYear(),
                text(screen, R.id.idMonthYr));
    }

    /** Each row of the list as the user reads it: "from to to subject teacher-or-class". */
    private static List<String> periods(ListView list) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // With no `convertView` the adapter builds a fresh row for each position, so rows are
            // read even when they are off screen.
            View row = adapter.getView(i, null, list);
            rows.add(text(row, R.id.txtfromtime) + " to " + text(row, R.id.txttotime) + " " + text(row, R.id.monsubname)
                    + " " + text(row, R.id.monstaff));
        }
        return rows;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
