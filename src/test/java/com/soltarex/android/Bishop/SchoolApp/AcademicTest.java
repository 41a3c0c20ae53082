/*
 * Drives the academic screens end to end against the school server's JSON data: each test seeds
 * events, homework or weekly reports through the private helpers, opens a screen from the home
 * drawer, then checks both the request the screen sent (read back with server.last) and the rows,
 * dialogs or phone-calendar inserts it produced. Seeded dates are built from the current clock and
 * formatted as MM/dd/yyyy, so the tests hold in any month. Calendar tests must answer the sync
 * prompt before reading the list, and a day is picked by touching its computed cell in the month
 * grid.
 */
package com.soltarex.android.Bishop.SchoolApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

/** Calendar (student and staff), homework, weekly report and exam schedule, reached from the drawer. */
public class AcademicTest extends AppTest {

    @Test
    public void calendarShowsTheMonthsEventsAndCopiesThemToThePhone() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar other = otherDayThisMonth(today);
        // Builds the 9th of the following month; moving to the 1st before adding the month keeps
        // the step independent of today's day.
        Calendar next = (Calendar) today.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 9);
        // One event per audience: the student calendar should keep "Students" and "All" events and
        // leave out the "Staff" one, and the next-month event is only fetched after paging
        // forward.
        addEvent(today, "Students", "Science fair");
        addEvent(other, "All", "Sports day");
        addEvent(today, "Staff", "Staff meeting");
        addEvent(next, "Students", "Quiz contest");

        Activity calendar = openMenu(launchHome(), "Calendar");
        assertTrue(String.valueOf(calendar), calendar instanceof MFCalendar);
        // Cancel declines copying this month to the phone, which the later check on copied titles
        // depends on.
        answerSyncPrompt(calendar, "Cancel");
        // The request covers the month from its 1st, e.g. "03/01/2025" for any day in March 2025.
        assertEquals(date(today, 1), server.last("/Student/GetEventCalendar").getString("fromDate"));
        ListView events = calendar.findViewById(R.id.bookings_listview);
        assertTrue(lists(events, "Science fair") && !lists(events, "Staff meeting"));
        CompactCalendarView month = calendar.findViewById(R.id.compactcalendar_view);
        // The seeded event on the other day must appear as a marker in the month grid.
        assertTrue(month.getEvents(other.getTime()).size() > 0);

        // Tapping a day narrows the list to that day's events only.
        tapDay(month, other.get(Calendar.DAY_OF_MONTH));
        assertTrue(lists(events, "Sports day") && !lists(events, "Science fair"));

        calendar.findViewById(R.id.next_button).performClick();
        // Paging asks again; this time Sync is chosen, so only the next month's events are written
        // to the phone.
        answerSyncPrompt(calendar, "Sync");
        assertEquals(date(next, 1), server.last("/Student/GetEventCalendar").getString("fromDate"));
        List<String> copied = copiedToPhone();
        assertTrue(copied.toString(), copied.contains("Quiz contest") && !copied.contains("Science fair"));
        tapDay(month, 9);
        assertTrue(lists(events, "Quiz contest"));
    }

    @Test
    public void calendarShowsTheMonthsEventsAfterTheCalendarPermissionIsDenied() throws Exception {
        addEvent(Calendar.getInstance(), "Students", "Science fair");
        String[] asked = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        shadowOf(app).denyPermissions(asked);

        Activity calendar = openMenu(launchHome(), "Calendar");
        assertTrue(String.valueOf(calendar), calendar instanceof MFCalendar);
        // The denial is handed straight to the activity with request code 1 and then the screen is
        // allowed to load its events.
        calendar.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle(calendar);
        assertTrue(lists(calendar.findViewById(R.id.bookings_listview), "Science fair"));
        // With access refused nothing may be inserted into the phone's calendar, though the events
        // still list.
        assertTrue(copiedToPhone().isEmpty());
    }

    @Test
    public void staffCalendarShowsEventsAndBirthdays() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar other = otherDayThisMonth(today);
        // Gives staff record 2001 a date of birth in 1985 on today's month and day, so a birthday
        // greeting falls today in any year.
        server.find("staff", "StudentId", 2001).put("Dob", new SimpleDateFormat("MM/dd", Locale.US).format(today.getTime()) + "/1985");
        addEvent(other, "Staff", "Staff meeting");
        addEvent(other, "Students", "Science fair");
        // Set before launching, since launch writes deviceId as the phone's ANDROID_ID; the
        // teacher's phone leads to the staff calendar.
        deviceId = TEACHER_PHONE;

        Activity calendar = openMenu(launchHome(), "Calendar");
        assertTrue(String.valueOf(calendar), calendar instanceof MFCalendarStaff);
        answerSyncPrompt(calendar, "Sync");
        ListView events = calendar.findViewById(R.id.bookings_listview);
        assertTrue(lists(events, "Happy Birthday Meera Das"));
        assertTrue(copiedToPhone().contains("Happy Birthday Meera Das"));

        tapDay(calendar.findViewById(R.id.compactcalendar_view), other.get(Calendar.DAY_OF_MONTH));
        // The staff calendar keeps Staff events and leaves out Students-only ones.
        assertTrue(lists(events, "Staff meeting") && !lists(events, "Science fair"));

        calendar.findViewById(R.id.prev_button).performClick();
        answerSyncPrompt(calendar, "Cancel");
        // The previous month's 1st; for February 2025 the range sent would be 02/01/2025 to
        // 02/28/2025.
        Calendar previous = (Calendar) today.clone();
        previous.set(Calendar.DAY_OF_MONTH, 1);
        previous.add(Calendar.MONTH, -1);
        assertEquals(date(previous, 1), server.last("/Student/GetEventCalendar").getString("fromDate"));
        assertEquals(date(previous, previous.getActualMaximum(Calendar.DAY_OF_MONTH)),
                server.last("/Student/GetEventCalendar").getString("toDate"));
    }

    @Test
    public void homeworkOfTheLastWeekOpensWithItsQuestions() throws Exception {
        Calendar given = Calendar.getInstance();
        // Two days old falls inside the one-week window; nine days old falls outside it.
        given.add(Calendar.DATE, -2);
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DATE, -9);
        addHomework("501", given, "English", "Essay on the monsoon", "Write 200 words.", "Underline the verbs.");
        addHomework("502", old, "History", "Old work", "Too old to show.");

        Activity homework = openMenu(launchHome(), "Assignment");
        assertTrue(String.valueOf(homework), homework instanceof HomeWork);
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DATE, -7);
        // The window starts exactly seven days before today.
        assertEquals(date(weekAgo, weekAgo.get(Calendar.DAY_OF_MONTH)), server.last("/Student/GetStudentHomework").getString("fromDate"));
        ListView list = homework.findViewById(R.id.viewAssign);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(showsText(row, "English"));
        // The row shows the day of the month the homework was given.
        assertTrue(showsText(row, String.valueOf(given.get(Calendar.DAY_OF_MONTH))));

        list.performItemClick(row, 0, 0);
        Dialog details = notNull("the assignment", lastDialog());
        assertTrue(showsText(details.findViewById(R.id.discription), "Essay on the monsoon"));
        // Questions are numbered from Q1 in their seeded order, each followed by a newline.
        assertEquals("Q1: Write 200 words.\nQ2: Underline the verbs.\n",
                ((TextView) details.findViewById(R.id.viewQue)).getText().toString());
    }

    @Test
    public void homeworkWithoutATargetDateStillListsAndOpens() throws Exception {
        Calendar given = Calendar.getInstance();
        given.add(Calendar.DATE, -1);
        addHomework("503", given, "Science", "Label the parts of a leaf", "Draw a leaf.");
        JSONArray homework = server.data().getJSONArray("homework");
        // Blanks the target date of the record just added, the last one in the array.
        homework.getJSONObject(homework.length() - 1).put("Target_date", "");

        Activity screen = openMenu(launchHome(), "Assignment");
        ListView list = screen.findViewById(R.id.viewAssign);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(showsText(row, "Science"));
        list.performItemClick(row, 0, 0);
        Dialog details = notNull("the assignment", lastDialog());
        assertTrue(showsText(details.findViewById(R.id.discription), "Label the parts of a leaf"));
    }

    @Test
    public void weeklyReportGoesWeekByWeekWithTopics() throws Exception {
        Calendar monday = Calendar.getInstance();
        // Monday of the current week as the default locale counts weeks; the screen is expected to
        // open on that same week.
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Calendar nextMonday = (Calendar) monday.clone();
        nextMonday.add(Calendar.DATE, 7);
        addReport(monday, "History", "The Mughal empire<br>Akbar", "Map work");
        addReport(nextMonday, "Geography", "Rivers of India", "None");

        Activity report = openMenu(launchHome(), "Weekly Report");
        assertTrue(String.valueOf(report), report instanceof WeeklyReport);
        assertEquals(date(monday, monday.get(Calendar.DAY_OF_MONTH)),
                server.last("/Student/GetStudentWeeklyAssignment").getString("dtFrmDate"));
        ListView list = report.findViewById(R.id.listView1);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(showsText(row, "History"));
        assertTrue(showsText(row, "Meera Das"));
        list.performItemClick(row, 0, 0);
        Dialog topics = notNull("the week's topics", lastDialog());
        // The "<br>" in the seeded topics must show as a line break.
        assertTrue(showsText(topics.findViewById(R.id.topics), "The Mughal empire\nAkbar"));
        assertTrue(showsText(topics.findViewById(R.id.assignment), "Map work"));
        // Closes the topics dialog before paging through weeks.
        topics.findViewById(R.id.button1).performClick();

        report.findViewById(R.id.nextweek).performClick();
        settle(report);
        assertEquals(date(nextMonday, nextMonday.get(Calendar.DAY_OF_MONTH)),
                server.last("/Student/GetStudentWeeklyAssignment").getString("dtFrmDate"));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(showsText(list.getAdapter().getView(0, null, list), "Geography"));

        report.findViewById(R.id.prevweek).performClick();
        settle(report);
        assertTrue(showsText(list.getAdapter().getView(0, null, list), "History"));
        // A second step back reaches a week with no seeded reports, which shows the empty text.
        report.findViewById(R.id.prevweek).performClick();
        settle(report);
        assertTrue(showsText(report.findViewById(R.id.emptytext), "No weekly report available"));
    }

    @Test
    public void examScheduleShowsThePickedExamsTimetable() throws Exception {
        Activity exams = openMenu(launchHome(), "Exam Schedule");
        assertTrue(String.valueOf(exams), exams instanceof ExamSchedule);
        Button exam = exams.findViewById(R.id.button1);
        // The first exam of the server data is selected by default, with three papers.
        assertEquals("First Term", exam.getText().toString());
        ListView papers = exams.findViewById(R.id.listView1);
        assertEquals(3, papers.getAdapter().getCount());
        View first = papers.getAdapter().getView(0, null, papers);
        for (String text : new String[]{"16", "SEP 2024", "Monday", "English", "09:00 AM", "11:30 AM"}) {
            assertTrue(text, showsText(first, text));
        }

        exam.performClick();
        ListView choices = notNull("the exam list", lastDialog()).findViewById(R.id.listView1);
        assertEquals(2, choices.getAdapter().getCount());
        // Picking the second entry (position 1) must send exam id "2" and relabel the button.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        settle(exams);
        assertEquals("2", server.last("/Student/GetExamSchedule").getString("examId"));
        assertEquals("Final Term", exam.getText().toString());
        assertEquals(2, papers.getAdapter().getCount());
        View paper = papers.getAdapter().getView(0, null, papers);
        assertTrue(showsText(paper, "Mathematics"));
        assertTrue(showsText(paper, "MAR 2025"));
    }

    @Test
    public void examScheduleOfAnExamWithoutPapersShowsNoRows() throws Exception {
        // Empties the paper list of the second exam, the one chosen below.
        server.data().getJSONArray("exams").getJSONObject(1).put("Schedule", new JSONArray());
        Activity exams = openMenu(launchHome(), "Exam Schedule");
        ListView papers = exams.findViewById(R.id.listView1);
        assertEquals(3, papers.getAdapter().getCount());

        exams.findViewById(R.id.button1).performClick();
        ListView choices = notNull("the exam list", lastDialog()).findViewById(R.id.listView1);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        settle(exams);
        assertEquals("2", server.last("/Student/GetExamSchedule").getString("examId"));
        // Either outcome counts as no rows: no adapter or an empty one.
        assertTrue(papers.getAdapter() == null || papers.getAdapter().getCount() == 0);
    }

    /** After the app's process was killed, Android brings the exam screen back with no user loaded. */
    @Test
    public void examScheduleWithoutAUserGoesBackToTheStart() {
        ActivityController<ExamSchedule> screen = Robolectric.buildActivity(ExamSchedule.class, new Intent(app, ExamSchedule.class)).setup();
        // Without a loaded user the screen finishes at once and starts the splash screen.
        assertTrue(screen.get().isFinishing());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().destroy();
        // Blocks until the server reports 300 ms without traffic, so a request the destroyed
        // screen started has finished before the test ends.
        waitUntil("the exam list", () -> server.quiet(300));
    }

    /** True when a row of the list shows this text. */
    private static boolean lists(ListView list, String text) {
        // A missing adapter counts as no rows, so the result is false.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (showsText(list.getAdapter().getView(i, null, list), text)) {
                return true;
            }
        }
        return false;
    }

    /** Titles of the events written into the phone's calendar. */
    private List<String> copiedToPhone() {
        List<String> copied = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            // Any insert outside the calendar's events table fails the test; titles come back in
            // insert order.
            assertEquals(CalendarContract.Events.CONTENT_URI, insert.getUri());
            copied.add(insert.getContentValues().getAsString(CalendarContract.Events.TITLE));
        }
        return copied;
    }

    private static Calendar otherDayThisMonth(Calendar today) {
        Calendar other = (Calendar) today.clone();
        // The 1st, or the 2nd when today is the 1st, so the day always differs from today yet
        // stays in this month.
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        return other;
    }

    private void addEvent(Calendar on, String eventFor, String details) throws Exception {
        // EventFor decides which calendar shows the event; every event is seeded at 10:00 AM.
        server.data().getJSONArray("events").put(new JSONObject().put("Location_id", 1)
                .put("Date", date(on, on.get(Calendar.DAY_OF_MONTH))).put("Time", "10:00:00 AM").put("Location", "School")
                .put("Description", "Event").put("Details", details).put("EventFor", eventFor));
    }

    private void addHomework(String id, Calendar given, String subject, String description, String... questions) throws Exception {
        Calendar target = (Calendar) given.clone();
        // The target date is three days after the given date, rolling into the next month when
        // needed, e.g. January 30 gives February 2.
        target.add(Calendar.DATE, 3);
        server.data().getJSONArray("homework").put(new JSONObject().put("Assignment_Id", id).put("Class", "V").put("Division", "A")
                .put("Assign_date", date(given, given.get(Calendar.DAY_OF_MONTH)))
                .put("Target_date", date(target, target.get(Calendar.DAY_OF_MONTH))).put("SubjectName", subject)
                .put("Description", description).put("Questions", new JSONArray(questions)));
    }

    private void addReport(Calendar week, String subject, String topics, String assignment) throws Exception {
        // StaffId 2001 links the report to the staff record whose name the row is checked for.
        server.data().getJSONArray("weeklyreports").put(new JSONObject().put("Class", "V").put("Division", "A")
                .put("Date", date(week, week.get(Calendar.DAY_OF_MONTH))).put("wid", "9").put("subject", subject)
                .put("StaffId", 2001).put("periods", "5").put("topics_taught", topics).put("assignment", assignment));
    }

    /** "MM/dd/yyyy" of that day of the month of `month`. */
    private static String date(Calendar month, int dayOfMonth) {
        // Works on a clone so the caller's calendar is not changed; Locale.US keeps the digits and
        // separators fixed, e.g. day 1 of March 2025 gives "03/01/2025".
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(c.getTime());
    }

    /** Presses Sync or Cancel on the calendar's sync prompt and lets the events come in. */
    private void answerSyncPrompt(Activity calendar, String button) {
        Dialog prompt = notNull("the sync prompt", lastDialog());
        assertTrue(prompt.isShowing());
        // "Sync" presses btnOK and any other label presses btnCancel; the pressed button must show
        // that label.
        View choice = prompt.findViewById(button.equals("Sync") ? R.id.btnOK : R.id.btnCancel);
        assertTrue(showsText(choice, button));
        choice.performClick();
        settle(calendar);
    }

    /** Taps the day of the month shown, as a finger does on the calendar's grid (weeks start on Sunday). */
    private static void tapDay(CompactCalendarView month, int dayOfMonth) {
        // Renders the grid once onto an offscreen bitmap before the cell sizes below are read.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar first = Calendar.getInstance();
        first.setTime(month.getFirstDayOfCurrentMonth());
        // Zero-based cell of the day: the column of the 1st (0 for Sunday to 6 for Saturday) plus
        // dayOfMonth - 1; with a month starting on Wednesday, day 9 is cell 3 + 8 = 11.
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + dayOfMonth - 1;
        int width = month.getWidth() / 7;
        int height = month.getHeightPerDay();
        // Centre of the cell; one row is added below for the weekday header, so with columns 100
        // px wide and days 80 px high cell 11 lands at x = 50 + 4 * 100 = 450 and y = 40 + 2 * 80
        // = 200.
        float x = width / 2f + (cell % 7) * width;
        float y = height / 2f + (cell / 7 + 1) * height;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
