/*
 * Exercises the help desk and duplicate ID card screens against the fake school server. Tests open
 * a screen from the drawer menu, tap list rows, fill in forms and feed camera or gallery results
 * through Robolectric shadows. They then check the rows shown, the colour of each reply bubble and
 * the requests the server recorded. Server data is edited in place before or during a test, to add
 * rows, put quotes in descriptions, or replace an endpoint's handler with one that returns fixed
 * rows or throws. The nested Gallery provider answers the picked-photo query with one row holding
 * a file path, so the request form can load the picture stored there.
 */
package com.soltarex.android.Bishop.SchoolApp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;

/** Help desk requests and their conversations, duplicate ID card requests. */
public class HelpDeskTest extends AppTest {

    /**
     * These endpoint paths serve both to read the last recorded request and to replace a handler
     * in server.on.
     */
    private static final String HELP_DESK = "/Student/GetHelpDeskDetails";
    private static final String DUPLICATE_ID = "/Student/DuplicateIDRequest";

    @Test
    public void helpDeskListsRequestsWithTotalsAndOpensAConversation() {
        Activity desk = openMenu(launch(), "Help Desk");
        assertTrue(String.valueOf(desk), desk instanceof HelpDeskResponce);
        // The totals read 2 requests, 1 solved and 1 pending, so solved plus pending equals the
        // total.
        assertEquals("2", text(desk, R.id.complaint));
        assertEquals("1", text(desk, R.id.solved));
        assertEquals("1", text(desk, R.id.pending));
        ListView list = desk.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(rowShows(list, 0, "Canteen"));
        assertTrue(rowShows(list, 1, "Transport"));

        // Row 1 is the Transport request, whose conversation has three entries: the request, an
        // office reply and the user's reply.
        Activity talk = tap(desk, list, 1);
        assertTrue(String.valueOf(talk), talk instanceof HelpDeskResponseDetails);
        ListView conversation = talk.findViewById(R.id.listview);
        assertEquals(3, conversation.getAdapter().getCount());
        assertTrue(rowShows(conversation, 0, "The school bus reached our stop 30 minutes late all week."));
        assertTrue(rowShows(conversation, 1, "The route has been changed; the bus will be on time from Monday."));
        assertTrue(rowShows(conversation, 1, "11 Jun 2024"));
        assertTrue(rowShows(conversation, 2, "Thank you, it is on time now."));
        View staff = conversation.getAdapter().getView(1, null, conversation);
        View own = conversation.getAdapter().getView(2, null, conversation);
        // Office replies and the user's own replies differ only in bubble colour: ARGB 0xfff1dfad
        // for the office and 0xffd9efbc for the user.
        assertEquals("the office's reply", 0xfff1dfad, bubble(staff));
        assertEquals("the user's own reply", 0xffd9efbc, bubble(own));
    }

    @Test
    public void replyWithTextAndWithARotatedCameraPhoto() {
        Activity desk = openMenu(launch(), "Help Desk");
        // Row 0 is request 302, which starts with just the request and one office reply.
        Activity talk = tap(desk, desk.findViewById(R.id.listview), 0);
        ListView conversation = talk.findViewById(R.id.listview);
        assertEquals(2, conversation.getAdapter().getCount());
        assertEquals("the office's reply", 0xfff1dfad, bubble(conversation.getAdapter().getView(1, null, conversation)));

        ((EditText) talk.findViewById(R.id.edittext)).setText("Any news about Fridays?");
        talk.findViewById(R.id.sendbtn).performClick();
        settle(talk);
        // Sending posts a RESPONSETO_HELPDESK command for request 302, and the new text appears as
        // the third row.
        assertEquals("RESPONSETO_HELPDESK", server.last(HELP_DESK).optString("Command"));
        assertEquals("302", server.last(HELP_DESK).optString("HelpDeskReqID"));
        assertEquals(3, conversation.getAdapter().getCount());
        assertTrue(rowShows(conversation, 2, "Any news about Fridays?"));

        ((View) talk.findViewById(R.id.sendbtn).getParent()).findViewById(R.id.attachfile).performClick();
        // Idling the main looper lets the attach chooser dialog show before lastDialog reads it.
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) lastDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(talk).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries a 40×20 bitmap in the data extra, the form an image-capture
        // intent uses when no output file is given.
        shadowOf(talk).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)));
        // Idling again lets the confirm dialog show the returned photo.
        shadowOf(getMainLooper()).idle();

        Dialog confirm = lastDialog();
        assertTrue(confirm.isShowing());
        // Two right turns make 180 degrees, so the 40×20 picture stays 40 wide and 20 high; a
        // single turn would make it 20×40.
        confirm.findViewById(R.id.rotateright).performClick();
        confirm.findViewById(R.id.rotateright).performClick();
        // Submitting with an empty description sets an error on the field and sends nothing: the
        // last recorded request is still the text reply, which has no ImageName.
        confirm.findViewById(R.id.btnSubmit).performClick();
        assertNotNull(((EditText) confirm.findViewById(R.id.edittext)).getError());
        assertEquals("302", server.last(HELP_DESK).optString("HelpDeskReqID"));
        assertEquals("", server.last(HELP_DESK).optString("ImageName"));

        ((EditText) confirm.findViewById(R.id.edittext)).setText("The menu card");
        confirm.findViewById(R.id.btnSubmit).performClick();
        settle(talk);
        JSONObject sent = server.last(HELP_DESK);
        assertEquals("The menu card", sent.optString("Description"));
        // The image name must be the request ID 302 followed by exactly 14 digits and .jpg.
        assertTrue(sent.optString("ImageName"), sent.optString("ImageName").matches("302\\d{14}\\.jpg"));
        assertEquals(4, conversation.getAdapter().getCount());
        View row = conversation.getAdapter().getView(3, null, conversation);
        assertTrue(showsText(row, "The menu card"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.attachfilebyuser)).getDrawable()).getBitmap();
        assertEquals("turned right twice: upside down", 40, shown.getWidth());
        assertEquals(20, shown.getHeight());
        // The server now stores three responses for request 302: the office reply that was there
        // already, plus the text and the photo sent here.
        assertEquals(3, responses(302).length());
    }

    @Test
    public void raiseARequestWithReasonCommentAndGalleryPhoto() throws Exception {
        Activity desk = openMenu(launch(), "Help Desk");
        // editprofile opens the form for a new help desk request.
        desk.findViewById(R.id.editprofile).performClick();
        Activity form = settle(desk);
        assertTrue(String.valueOf(form), form instanceof HelpDeskRequest);

        // Sending with an empty comment is refused with a toast; the reasons had already been
        // fetched with GET_HELPDESKREASON when the form opened.
        form.findViewById(R.id.buttonsend).performClick();
        assertEquals("Please write something in Comment section", ShadowToast.getTextOfLatestToast());
        assertEquals("GET_HELPDESKREASON", server.last(HELP_DESK).optString("Command"));

        form.findViewById(R.id.spi_arr).performClick();
        shadowOf(getMainLooper()).idle();
        ListView reasons = lastDialog().findViewById(R.id.listsenddigital);
        // Three reasons are offered, and index 1 is Fees and Bills, which then shows in spinclass.
        assertEquals(3, reasons.getAdapter().getCount());
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 0);
        assertEquals("Fees and Bills", text(form, R.id.spinclass));
        ((EditText) form.findViewById(R.id.ddbody)).setText("Please send a copy of the July receipt.");

        // A real 300×200 PNG is written to the cache directory, so the form can decode the picture
        // from the path the provider returns.
        File photo = new File(app.getCacheDir(), "receipt.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        Gallery.path = photo.getAbsolutePath();
        // The Gallery provider is registered under the authority gallery.test, which the picked
        // URI below also uses.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        form.findViewById(R.id.buttoncamara).performClick();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) lastDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.test/images/7")));
        assertNotNull(((ImageView) form.findViewById(R.id.imgview)).getDrawable());

        form.findViewById(R.id.buttonsend).performClick();
        Activity back = settle(form);
        assertEquals("Your request is sent!!", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(back), back instanceof HelpDeskResponce);
        ListView list = back.findViewById(R.id.listview);
        // The new request is listed first, with its comment and its reason, raising the total to 3
        // and the pending count to 2.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(rowShows(list, 0, "Please send a copy of the July receipt."));
        assertTrue(rowShows(list, 0, "Fees and Bills"));
        assertEquals("3", text(back, R.id.complaint));
        assertEquals("2", text(back, R.id.pending));
        JSONArray all = server.data().getJSONObject("helpdesk").getJSONArray("requests");
        JSONObject raised = all.getJSONObject(all.length() - 1);
        // The stored image name is 2 followed by 14 digits and .jpg.
        assertTrue(raised.getString("ImageName"), raised.getString("ImageName").matches("2\\d{14}\\.jpg"));

        // the next request, without a photo, carries no image name
        back.findViewById(R.id.editprofile).performClick();
        // The form is reopened from the refreshed list screen, so a fresh form with no photo is
        // used.
        form = settle(back);
        form.findViewById(R.id.spi_arr).performClick();
        shadowOf(getMainLooper()).idle();
        reasons = lastDialog().findViewById(R.id.listsenddigital);
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        ((EditText) form.findViewById(R.id.ddbody)).setText("The bus stop sign is missing.");
        form.findViewById(R.id.buttonsend).performClick();
        settle(form);
        // all is the live server array, so reading its last element again after this send finds
        // the request just appended.
        JSONObject plain = all.getJSONObject(all.length() - 1);
        assertEquals("The bus stop sign is missing.", plain.getString("Description"));
        assertEquals("", plain.getString("ImageName"));
    }

    @Test
    public void duplicateIdRequestsCountRefreshAndSearch() throws Exception {
        Activity ids = openMenu(launch(), "Duplicate ID Request");
        assertTrue(String.valueOf(ids), ids instanceof DuplicateIDRequest);
        ListView list = ids.findViewById(R.id.listMsg);
        assertEquals("2", text(ids, R.id.idcount));
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(rowShows(list, 0, "Photo on the card is damaged"));
        assertTrue(rowShows(list, 0, "NA"));
        assertTrue(rowShows(list, 1, "5 MAR 2024 09:12 AM"));

        // The row is added straight to the server data, so only a refresh can bring it onto the
        // screen.
        server.data().getJSONArray("duplicateids").put(new JSONObject().put("UserID", 1001).put("Reason", "Name misspelt")
                .put("Status", "Pending").put("ProcessedOn", "null").put("CreatedOn", "07/20/2024 12:00:00"));
        SwipeRefreshLayout swipe = ids.findViewById(R.id.swipe);
        // SwipeRefreshLayout has no public way to fire its listener, so reflection reads the
        // private mListener field, and onRefresh is called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle(ids);
        assertEquals("3", text(ids, R.id.idcount));
        assertEquals(3, list.getAdapter().getCount());

        SearchView search = ids.findViewById(R.id.searchimgserach);
        // The SearchView is expanded before the query is set; the filtering does not finish at
        // once, so the test waits until one row remains.
        search.setIconified(false);
        search.setQuery("photo", false);
        shadowOf(getMainLooper()).idle();
        waitUntil("the search", () -> list.getAdapter().getCount() == 1);
        assertTrue(rowShows(list, 0, "Photo on the card is damaged"));
    }

    @Test
    public void requestADuplicateIdCard() throws Exception {
        Activity ids = openMenu(launch(), "Duplicate ID Request");
        ids.findViewById(R.id.fabedit).performClick();
        Activity form = settle(ids);
        assertTrue(String.valueOf(form), form instanceof RequestDuplicateId);
        ((EditText) form.findViewById(R.id.editDes)).setText("Card left in the rain");
        form.findViewById(R.id.txtsubmit).performClick();
        Activity back = settle(form);
        assertEquals("SUCCESS", ShadowToast.getTextOfLatestToast());
        // The new request is the fourth entry in duplicateids (index 3), and its IMEI is the
        // parent phone's ID.
        assertEquals(PARENT_PHONE, server.data().getJSONArray("duplicateids").optJSONObject(3).optString("IMEI"));
        assertTrue(String.valueOf(back), back instanceof DuplicateIDRequest);
        assertEquals("3", text(back, R.id.idcount));
        ListView list = back.findViewById(R.id.listMsg);
        assertTrue(rowShows(list, 0, "Card left in the rain"));
    }

    @Test
    public void quotesInDescriptionsKeepTheRequestsAndTheConversationLoading() throws Exception {
        // The quotes go into request 301, listed first, and into the first response of 302; the
        // lists must still load, and the quotes must show unchanged.
        server.data().getJSONObject("helpdesk").getJSONArray("requests").getJSONObject(1)
                .put("Description", "Please add a \"veg\" option on Fridays.");
        responses(302).getJSONObject(0).put("Description", "We asked the caterer for a \"veg\" plate.");
        Activity desk = openMenu(launch(), "Help Desk");
        ListView list = desk.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        ListView conversation = tap(desk, list, 0).findViewById(R.id.listview);
        assertTrue(rowShows(conversation, 0, "Please add a \"veg\" option on Fridays."));
        assertTrue(rowShows(conversation, 1, "We asked the caterer for a \"veg\" plate."));
    }

    @Test
    public void responsePicturesAreShownAndOneNamedWithoutAnAddressIsLeftOut() throws Exception {
        Activity desk = openMenu(launch(), "Help Desk");
        JSONArray rows = new JSONArray();
        // Two responses are built: one whose image is a full URL served by the fake server, and
        // one that is just a file name; the second shows its text but no picture.
        for (String image : new String[] {server.fileUrl("annual_day.png"), "30220240703090000.jpg"}) {
            rows.put(new JSONObject().put("HelpdeskReasonID", "3").put("HelpDeskReqID", "302")
                    .put("Description", "Photo " + rows.length()).put("ImageName", image).put("Status", "PROGRESS")
                    .put("RequestDate", "03 Jul 2024").put("RequestTime", "09:00 AM").put("CreatedBy", "2002"));
        }
        // Once this handler is in place, every later help desk call answers with these two rows,
        // including the conversation load triggered by the tap below.
        server.on(HELP_DESK, body -> SchoolServer.wrapped(rows.toString()));
        ListView conversation = tap(desk, desk.findViewById(R.id.listview), 0).findViewById(R.id.listview);
        // Three rows appear: the request itself plus the two responses.
        assertEquals(3, conversation.getAdapter().getCount());
        assertNotNull(picture(conversation, 1));
        assertTrue(rowShows(conversation, 2, "Photo 1"));
        assertNull(picture(conversation, 2));
    }

    @Test
    public void retryReopensTheScreenThatFailed() {
        Activity home = launch();
        Activity desk = openMenu(home, "Help Desk");
        // The handler starts throwing only after the desk has loaded, so the conversation load is
        // the call that fails.
        server.on(HELP_DESK, body -> { throw new IllegalStateException("down"); });
        Activity talk = tap(desk, desk.findViewById(R.id.listview), 1);
        AlertDialog error = (AlertDialog) lastDialog();
        // The error dialog's positive button reopens the failed screen, and the retried instance
        // shows the conversation.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity again = settle(talk);
        assertTrue(String.valueOf(again), again instanceof HelpDeskResponseDetails && again != talk);
        assertTrue(rowShows(again.findViewById(R.id.listview), 0, "The school bus reached our stop 30 minutes late all week."));

        // The same retry check follows for the duplicate ID list, and then for submitting a new
        // duplicate ID request.
        server.on(DUPLICATE_ID, body -> { throw new IllegalStateException("down"); });
        Activity ids = openMenu(home, "Duplicate ID Request");
        ((AlertDialog) lastDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity idsAgain = settle(ids);
        assertTrue(String.valueOf(idsAgain), idsAgain instanceof DuplicateIDRequest && idsAgain != ids);

        idsAgain.findViewById(R.id.fabedit).performClick();
        Activity form = settle(idsAgain);
        ((EditText) form.findViewById(R.id.editDes)).setText("Lost");
        form.findViewById(R.id.txtsubmit).performClick();
        settle(form);
        ((AlertDialog) lastDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity formAgain = settle(form);
        assertTrue(String.valueOf(formAgain), formAgain instanceof RequestDuplicateId && formAgain != form);
    }


    private JSONArray responses(int requestId) {
        // Finds a stored request by HelpDeskReqID and returns its Responses array, or null when no
        // request matches.
        JSONArray all = server.data().optJSONObject("helpdesk").optJSONArray("requests");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optInt("HelpDeskReqID") == requestId) {
                return all.optJSONObject(i).optJSONArray("Responses");
            }
        }
        return null;
    }

    private Activity tap(Activity current, ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // A tap is simulated with the row's view, its position and the adapter's item ID, the
        // three values a real tap passes; settle then returns the screen shown afterwards.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        return settle(current);
    }

    private static boolean rowShows(ListView list, int position, String text) {
        // Builds the row afresh from the adapter, so it checks the data behind the row rather than
        // a view already on screen.
        return showsText(list.getAdapter().getView(position, null, list), text);
    }

    private static Bitmap picture(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // The attachment image's drawable is expected to be a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.attachfilebyuser)).getDrawable()).getBitmap();
    }

    private static int bubble(View row) {
        // Reads the bubble colour from linearmain, whose background must be a GradientDrawable
        // with a single colour.
        return ((GradientDrawable) row.findViewById(R.id.linearmain).getBackground()).getColor().getDefaultColor();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The phone's photo gallery: the media store row of a picked picture, its file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can set it before Robolectric creates the provider; every query
         * returns this path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has a single DATA column and one row, whatever URI, projection or
            // selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
