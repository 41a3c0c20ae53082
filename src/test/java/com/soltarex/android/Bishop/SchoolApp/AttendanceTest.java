/*
 * Drives the attendance and leave screens end to end against the test server, whose JSON data each
 * test edits before or during a run to steer what the screens receive. Every test starts from
 * launch() and a menu entry, acts through clicks, dialogs and activity results, and after each
 * step calls settle to get the screen that is now in front. The helpers find a leave in the server
 * data, lay out a RecyclerView so its rows exist, pick dates in a DatePickerDialog, and build the
 * time and date strings the server data uses. Requests the app sent are read back with
 * server.last.
 */
package com.soltarex.android.Bishop.SchoolApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Monthly attendance and its days; applied leaves: list, details, attachment, edit, cancel, apply. */
public class AttendanceTest extends AppTest {

    /**
     * Path of the leave endpoint; server.last(LEAVE) gives the request body last sent to it, used
     * to check which command an attachment upload used.
     */
    private static final String LEAVE = "/Student/ApplyForStudentLeave";

    @Test
    public void monthlyAttendanceShowsPercentagesAndTheDaysOfAMonth() {
        Activity screen = openMenu(launch(), "Monthly Attendance");
        ListView list = screen.findViewById(R.id.listView1);
        // The list gets its adapter only once the months have arrived, so the test waits for it
        // instead of reading it at once.
        waitUntil("the months", () -> list.getAdapter() != null);
        ListAdapter months = list.getAdapter();
        // Five rows: the fixture's months followed by a totals row at the last position, which is
        // checked below.
        assertEquals(5, months.getCount());
        View june = months.getView(0, null, list);
        assertTrue(showsText(june, "June"));
        assertTrue(showsText(june, "12"));
        assertTrue(showsText(june, "10.5"));
        // The June figures agree with each other: 10.5 out of 12 is 87.50 percent.
        assertTrue(showsText(june, "87.50"));
        assertTrue(showsText(months.getView(4, null, list), "Total"));

        // The tap goes to the row's inner layout, not to the list item, because that layout is
        // what opens the month's days.
        june.findViewById(R.id.linearlay).performClick();
        Activity days = settle(screen);
        assertTrue(String.valueOf(days), days instanceof ViewAttendanceDetails);
        assertEquals("June 2024", ((TextView) days.findViewById(R.id.txtMonthName)).getText().toString());
        assertEquals("Percentage : 87.50", ((TextView) days.findViewById(R.id.txtPercentage)).getText().toString());
        RecyclerView marked = days.findViewById(R.id.listAttendanceDetails);
        // One row per marked day, matching the 12 shown in the June row; the fourth of them is
        // marked "A".
        assertEquals(12, marked.getAdapter().getItemCount());
        assertTrue(showsText(row(marked, 3), "A"));
        assertEquals(4, ((RecyclerView) days.findViewById(R.id.listAttendanceType)).getAdapter().getItemCount());
    }

    @Test
    public void aYearWithoutAttendanceShowsTheEmptyText() throws Exception {
        // An empty object under this key in Marked is one case; removing the key altogether is the
        // other. Both must leave the list without an adapter and show the empty text.
        JSONObject marked = server.data().getJSONObject("attendance").getJSONObject("Marked");
        marked.put("5001", new JSONObject());
        Activity screen = openMenu(launch(), "Monthly Attendance");
        assertNull(((ListView) screen.findViewById(R.id.listView1)).getAdapter());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptytext).getVisibility());

        marked.remove("5001");
        // Opened again from the current screen, and the test expects to land on ViewAttendance
        // again.
        screen = openMenu(screen, "Monthly Attendance");
        assertTrue(String.valueOf(screen), screen instanceof ViewAttendance);
        assertNull(((ListView) screen.findViewById(R.id.listView1)).getAdapter());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptytext).getVisibility());
    }

    @Test
    public void appliedLeavesRefreshAndOpenTheirDetails() throws Exception {
        Activity screen = openMenu(launch(), "Applied Leaves");
        RecyclerView list = screen.findViewById(R.id.listOfLeaves);
        // Two leaves in the fixture; row 0 is leave 2, whose status is changed below.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(showsText(row(list, 0), "Awaiting Approval"));

        // Changing the server data alone does not change the list on screen; only the refresh
        // below fetches it again.
        leave("2").put("Status", "APPROVED");
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefresh);
        // SwipeRefreshLayout keeps its listener in the private field mListener, so reflection
        // reaches it and calls onRefresh directly, as a pull-down gesture would, without
        // simulating touch events.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle(screen);
        // The server's APPROVED status is shown as "Approved".
        assertTrue(showsText(row(list, 0), "Approved"));

        row(list, 0).findViewById(R.id.leavelayid).performClick();
        Activity details = settle(screen);
        assertTrue(String.valueOf(details), details instanceof ViewDetailsOfLeave);
        assertEquals("LV2024-002", text(details, R.id.txtRefnoDetails));
        assertEquals("Medical check-up", text(details, R.id.txtReason));
        assertEquals("Approved", text(details, R.id.txtStatus));
        // The edit button is hidden because the fixture's CreatedOn lies outside the edit window,
        // as the refusal test below also relies on.
        assertEquals(View.GONE, details.findViewById(R.id.fabedit).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTakenAndRotatedIsUploadedAndShown() throws Exception {
        Activity details = openLeave("LV2024-002");
        details.findViewById(R.id.txtaddattachment).performClick();
        // The first item of the chooser dialog is the one that starts the camera.
        shadowOf((AlertDialog) lastDialog()).clickOnItem(0);
        // The camera is started for a result, and its intent names through EXTRA_OUTPUT where the
        // picture has to be written.
        Intent camera = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The test plays the camera app: it writes a 40 by 20 red JPEG under external storage, in
        // the file named by the URI's last segment, where the screen will look for it.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with no data intent, so the screen has to read the photo from the file
        // it asked for.
        shadowOf(details).receiveResult(camera, Activity.RESULT_OK, null);

        Dialog preview = lastDialog();
        // Two right turns make half a turn: 40 by 20 becomes 20 by 40 after the first and 40 by 20
        // again after the second, so the upload keeps the width and height it was taken with.
        preview.findViewById(R.id.rotateright).performClick();
        preview.findViewById(R.id.rotateright).performClick();
        preview.findViewById(R.id.btnSubmit).performClick();
        settle(details);
        assertEquals("UpdateAttachment", server.last(LEAVE).getString("command"));
        assertEquals("Attachment uploaded", ShadowToast.getTextOfLatestToast());
        // The upload is stored on the leave as Base64 text; decoding it gives back the JPEG bytes
        // the server received.
        byte[] sent = Base64.decode(leave("2").getString("Attachment"), Base64.DEFAULT);
        Bitmap uploaded = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals("turned twice by 90 degrees: upside down, as wide as taken", 40, uploaded.getWidth());
        assertEquals(20, uploaded.getHeight());
        ImageView thumbnail = details.findViewById(R.id.imgattachment);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        // The thumbnail shows the same turned image, still 40 pixels wide.
        assertEquals(40, thumbnail.getDrawable().getIntrinsicWidth());

        // Tapping the thumbnail opens the full-size viewer with the same image.
        thumbnail.performClick();
        Activity full = settle(details);
        assertTrue(String.valueOf(full), full instanceof ShowImageActivity);
        assertEquals(40, ((ImageView) full.findViewById(R.id.zoomImageVw)).getDrawable().getIntrinsicWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoReturnsToTheLeaveRecreatedWhileTheCameraWasOpen() throws Exception {
        Activity details = openLeave("LV2024-002");
        details.findViewById(R.id.txtaddattachment).performClick();
        shadowOf((AlertDialog) lastDialog()).clickOnItem(0);
        Intent camera = shadowOf(details).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Android destroys the screen while the camera is in front and builds a new one from its saved state
        Bundle state = new Bundle();
        // onSaveInstanceState is called through Instrumentation so the bundle is filled the way
        // the system fills it before destroying the activity.
        new Instrumentation().callActivityOnSaveInstanceState(details, state);
        // A fresh ViewDetailsOfLeave is built from the same intent and the saved bundle; the first
        // instance stays in place but never gets the result.
        Activity again = Robolectric.buildActivity(ViewDetailsOfLeave.class, details.getIntent()).setup(state).get();
        settle(again);

        // The camera's result goes to the rebuilt activity, which must still open the preview
        // dialog with its submit button.
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(lastDialog().isShowing());
        assertEquals(View.VISIBLE, lastDialog().findViewById(R.id.btnSubmit).getVisibility());
    }

    @Test
    public void aLeaveIsEditedWithinTheEditWindow() throws Exception {
        // Five minutes old puts the leave inside the edit window, so the edit button is offered.
        leave("2").put("CreatedOn", stamp(-5));
        Activity details = openLeave("LV2024-002");
        details.findViewById(R.id.fabedit).performClick();
        Activity edit = settle(details);
        assertTrue(String.valueOf(edit), edit instanceof ApplyForLeave);
        // The form opens filled with the leave's from date and title.
        assertEquals("12/02/2025", text(edit, R.id.txtLeaveFromDate));
        assertEquals("Medical check-up", text(edit, R.id.edtLeaveTitle));
        ((EditText) edit.findViewById(R.id.edtLeaveReason)).setText("Dental appointment, all day.");
        edit.findViewById(R.id.btnLeaveSubmit).performClick();
        Activity list = settle(edit);
        // After a successful update the editor gives way to the leave list, and the server holds
        // the new reason.
        assertTrue(String.valueOf(list), list instanceof ViewAppliedLeave);
        assertEquals("Leave LV2024-002 updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Dental appointment, all day.", leave("2").getString("Reason"));
    }

    @Test
    public void anEditOutsideTheWindowIsRefused() throws Exception {
        Activity details = openLeave("LV2024-002");
        assertEquals("created long ago", View.GONE, details.findViewById(R.id.fabedit).getVisibility());

        // the window closes while the leave is open in the editor
        leave("2").put("CreatedOn", stamp(-5));
        details = openLeave("LV2024-002");
        details.findViewById(R.id.fabedit).performClick();
        Activity edit = settle(details);
        // While the editor is already open the stamp moves to 45 minutes ago, outside the window;
        // the button was shown earlier, so the refusal has to come on submit.
        leave("2").put("CreatedOn", stamp(-45));
        ((EditText) edit.findViewById(R.id.edtLeaveTitle)).setText("Changed");
        edit.findViewById(R.id.btnLeaveSubmit).performClick();
        // A refused edit stays in the editor, and the server's title is unchanged.
        assertTrue(settle(edit) instanceof ApplyForLeave);
        assertEquals("This leave can no longer be edited", ShadowToast.getTextOfLatestToast());
        assertEquals("Medical check-up", leave("2").getString("Title"));
    }

    @Test
    public void aCancelledLeaveShowsCancelledInTheList() throws Exception {
        // Dates ten and eleven days ahead keep the leave in the future, which makes the cancel
        // button visible.
        leave("2").put("FromDate", day(10)).put("ToDate", day(11));
        Activity details = openLeave("LV2024-002");
        View delete = details.findViewById(R.id.fabdelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        AlertDialog ask = (AlertDialog) lastDialog();
        assertEquals("Do you want to cancel this leave?", shadowOf(ask).getMessage().toString());
        // The positive button confirms the cancellation.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity list = settle(details);
        assertTrue(String.valueOf(list), list instanceof ViewAppliedLeave);
        assertTrue(showsText(row(list.findViewById(R.id.listOfLeaves), 0), "Cancelled"));
        // The list shows the server's CANCELLED_LEAVE status as "Cancelled".
        assertEquals("CANCELLED_LEAVE", leave("2").getString("Status"));
    }

    @Test
    public void anApprovedLeaveIsOnlyAskedToBeCancelled() throws Exception {
        // Leave 1 is approved; confirming its cancellation only sends a request, so its status
        // becomes CANCEL_REQUEST and the details screen stays in front.
        leave("1").put("FromDate", day(10)).put("ToDate", day(11));
        Activity details = openLeave("LV2024-001");
        details.findViewById(R.id.fabdelete).performClick();
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(settle(details) instanceof ViewDetailsOfLeave);
        assertEquals("Your request to cancel this approved leave was sent to the school", ShadowToast.getTextOfLatestToast());
        assertEquals("CANCEL_REQUEST", leave("1").getString("Status"));
    }

    @Test
    public void aNewLeaveIsAppliedOnceEveryFieldIsFilled() throws Exception {
        Activity apply = openMenu(launch(), "Apply Leave");
        assertTrue(String.valueOf(apply), apply instanceof ApplyForLeave);
        View submit = apply.findViewById(R.id.btnLeaveSubmit);
        // The checks on submit run in order: dates first, then title, then reason; each later
        // message appears only once the earlier fields are filled.
        submit.performClick();
        assertEquals("Please select From and To date", ShadowToast.getTextOfLatestToast());
        // DatePicker months count from zero, so 2025, 2, 3 is 3 March 2025 and is listed as
        // 03/03/2025 below.
        pickDate(apply, R.id.txtLeaveFromDate, 2025, 2, 3);
        pickDate(apply, R.id.txtLeaveToDate, 2025, 2, 4);
        submit.performClick();
        assertEquals("Please enter Title", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.edtLeaveTitle)).setText("Sports meet");
        submit.performClick();
        assertEquals("Please enter Reason", ShadowToast.getTextOfLatestToast());
        // No request reaches the new-leave endpoint while any field is missing.
        assertNull(server.last("/Student/ApplyForStudentLeaveNew"));

        ((EditText) apply.findViewById(R.id.edtLeaveReason)).setText("Representing the school at the district meet.");
        submit.performClick();
        Activity list = settle(apply);
        assertTrue(String.valueOf(list), list instanceof ViewAppliedLeave);
        RecyclerView leaves = list.findViewById(R.id.listOfLeaves);
        // The new leave makes three rows and comes first in the list; on the server it is leave 4,
        // awaiting approval.
        assertEquals(3, leaves.getAdapter().getItemCount());
        assertTrue(showsText(row(leaves, 0), "Sports meet"));
        assertTrue(showsText(row(leaves, 0), "03/03/2025"));
        assertEquals("AWAITING_APPROVAL", leave("4").getString("Status"));
    }

    @Test
    public void retryAfterAFailedCallShowsTheSameLeaveAgain() throws Exception {
        JSONObject leaves = server.data().getJSONObject("leaves");
        // Without MinForEdit the details screen's call fails and shows an error dialog; the value
        // is kept so it can be put back before Retry.
        Object minutes = leaves.remove("MinForEdit");
        Activity details = openLeave("LV2024-002");
        AlertDialog error = (AlertDialog) lastDialog();
        assertTrue(error.isShowing());
        leaves.put("MinForEdit", minutes);
        // The positive button retries, which gives a new ViewDetailsOfLeave instance showing the
        // same leave.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity again = settle(details);
        assertTrue(String.valueOf(again), again instanceof ViewDetailsOfLeave && again != details);
        assertEquals("LV2024-002", text(again, R.id.txtRefnoDetails));
    }

    /** From the start: the leave list, then a tap on the leave with this reference number. */
    private Activity openLeave(String referenceNo) {
        // Each call launches the app anew, so a test that calls it twice opens the leave twice
        // from the start.
        Activity screen = openMenu(launch(), "Applied Leaves");
        RecyclerView list = screen.findViewById(R.id.listOfLeaves);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // The reference number may appear anywhere in the row's text.
            if (showsText(row, referenceNo)) {
                row.findViewById(R.id.leavelayid).performClick();
                Activity details = settle(screen);
                assertTrue(String.valueOf(details), details instanceof ViewDetailsOfLeave);
                return details;
            }
        }
        throw new AssertionError("no leave " + referenceNo);
    }

    /** The row at this position, laid out as the screen shows it. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView creates and binds view holders only during layout, so the list is measured
        // and laid out at a fixed 1080 by 20000 pixels, tall enough for every row used here;
        // without it findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pickDate(Activity activity, int field, int year, int month, int day) {
        // Tapping the date field opens a DatePickerDialog, taken here as the last dialog shown.
        activity.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) lastDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending tasks so the chosen date reaches the field before the
        // caller goes on.
        shadowOf(getMainLooper()).idle();
    }

    private JSONObject leave(String id) throws Exception {
        // Searches the Applied array held in the server data; org.json returns the stored object,
        // so a put on the result changes what the server serves next.
        JSONArray applied = server.data().getJSONObject("leaves").getJSONArray("Applied");
        for (int i = 0; i < applied.length(); i++) {
            if (applied.getJSONObject(i).getString("ApplyLeaveID").equals(id)) {
                return applied.getJSONObject(i);
            }
        }
        throw new AssertionError("no leave " + id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Now plus some minutes, as the server stamps a leave. */
    private static String stamp(int minutes) {
        // minutes * 60000L is worked out in long milliseconds; stamp(-5) is five minutes ago and
        // stamp(-45) forty-five, formatted as MM-dd-yyyy hh:mm:ss with AM or PM.
        return new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a", Locale.US).format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // day(10) is the date ten days from now, day first with slashes, the form the leave dates
        // use.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
    }
}
