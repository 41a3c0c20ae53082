/*
 * Robolectric tests that drive the app's profile, staff duty, user relation and about screens
 * against the school server's records. Each test picks a device id, reaches the home screen
 * through the shared AppTest helpers, opens a menu entry, taps tab buttons and checks the texts
 * shown under the tab container. Some tests first change a server record, for example setting a
 * field to JSON null, to reach the screens' fallback branches. Local helpers tap and then drain
 * the main looper, pick a month through the duty dialog, and search a view tree for a button by
 * its text. A MediaStore shadow and a JVM-wide content handler let picture decoding behave as it
 * does on a phone.
 */
package com.soltarex.android.Bishop.SchoolApp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Profiles: the student's and the staff member's profile with their tabs, the student's relations, the about pages. */
public class ProfileTest extends AppTest {

    /**
     * On Android, URLConnection.getContent() of a picture is its stream, which StudentProfilePics decodes; the
     * desktop JVM makes an AWT image source of it instead. This gives the JVM the phone's behaviour (the factory
     * is JVM-wide and can be set once).
     */
    @BeforeClass
    public static void picturesAsStreams() {
        // setContentHandlerFactory throws an Error on a second call in the same JVM, so the catch
        // lets every later test class run with the factory that is already installed.
        try {
            // Returning null for any non-image MIME type leaves the JVM's default handler for that
            // type. Only image types get the handler that returns the raw stream.
            URLConnection.setContentHandlerFactory(type -> !type.startsWith("image/") ? null : new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test class of this JVM
        }
    }

    @Test
    public void studentProfileShowsTheHeaderAndTheFourTabs() {
        // With the default device, the Profile menu entry must reach StudentProfile. The assertion
        // message prints the activity actually reached if it does not.
        Activity profile = openMenu(launchHome(), "Profile");
        assertTrue(String.valueOf(profile), profile instanceof StudentProfile);
        assertEquals("Aarav Sharma", text(profile, R.id.name));
        assertEquals("5001", text(profile, R.id.website));
        assertEquals("V", text(profile, R.id.classname));
        assertEquals("A", text(profile, R.id.divisionname));
        // fr2_id1 is the container whose content each tab button replaces. On this screen father
        // shows both parents, guardian shows the addresses and call shows the guardian, so the ids
        // do not name what they show.
        View tabs = profile.findViewById(R.id.fr2_id1);
        assertShows(tabs, "Aarav Sharma", "05/14/2014", "B+", "Red House");

        tap(profile, R.id.father);
        assertShows(tabs, "Rohit Sharma", "9876500012", "Engineer, North Eastern Power", "Neha Sharma", "Doctor, Civil Hospital");
        tap(profile, R.id.guardian);
        assertShows(tabs, "12 Hill Road", "Meghalaya", "45 Laban Road");
        tap(profile, R.id.call);
        assertShows(tabs, "Kamal Sharma", "9876500014", "Sunita Verma", "8 Oakland Road");
        // The call tab replaces the parents' content rather than adding to it, so a parent's name
        // must be gone.
        assertFalse(showsText(tabs, "Rohit Sharma"));
    }

    @Test
    public void aParentWithoutEmployerShowsTheDesignationAlone() throws Exception {
        JSONObject aarav = server.find("students", "StudentId", 1001);
        // JSONObject.NULL keeps the Employer key present but null, which is the branch where the
        // parent line must still carry the designation.
        aarav.getJSONObject("Father").put("Employer", JSONObject.NULL);
        aarav.getJSONObject("Mother").put("Employer", JSONObject.NULL);
        Activity profile = openMenu(launchHome(), "Profile");
        tap(profile, R.id.father);
        assertShows(profile.findViewById(R.id.fr2_id1), "Engineer", "Doctor");
    }

    /**
     * Native graphics give real pixel data for the colour checks, and the shadow makes getBitmap
     * decode the chosen file instead of returning a blank picture.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PictureOfTheUri.class)
    public void aPickedAndCroppedPhotoShowsOnTheProfile() throws Exception {
        Activity profile = openMenu(launchHome(), "Profile");
        tap(profile, R.id.editprofilestud);
        tap(profile, R.id.editpic);
        // Tapping editpic starts the cropper for a result. Robolectric only records that start, so
        // the test builds the cropper itself from the captured intent.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();

        // The gallery hands back a 300x200 picture: red on its left half, blue on its right.
        ShadowActivity.IntentForResult gallery = shadowOf(cropper).getNextStartedActivityForResult();
        // The cropper in turn asks for a picture with ACTION_GET_CONTENT, which the test answers
        // in place of a gallery.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Columns 150 to 299 are painted blue, so in the 300-wide picture every column below 150
        // stays red.
        for (int x = 150; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The PNG's file Uri is handed to the cropper as the gallery's successful result.
        shadowOf(cropper).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The cropper's Done button is found by its label, searching the whole window from the
        // decor view.
        button(cropper.getWindow().getDecorView(), "Done").performClick();
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // Receiving the crop opens a confirmation dialog. The picture reaches the backdrop only
        // after its submit button is tapped.
        lastDialog().findViewById(R.id.btnSubmit).performClick();
        Bitmap shown = ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.backdrop)).getDrawable()).getBitmap();
        // The crop must be square. Sampling at one quarter and three quarters of the width, for
        // example pixels (50,100) and (150,100) of a 200x200 result, checks that red stays on the
        // left and blue on the right.
        assertEquals(shown.getWidth(), shown.getHeight());
        assertTrue(isRed(shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2)));
        assertFalse(isRed(shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2)));
    }

    @Test
    @Config(shadows = PictureOfTheUri.class)
    public void aCropThatCannotBeReadLeavesTheProfileOpen() {
        Activity profile = openMenu(launchHome(), "Profile");
        tap(profile, R.id.editprofilestud);
        tap(profile, R.id.editpic);
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // The cropper hands back a picture that is gone by the time the profile reads it.
        Uri gone = Uri.fromFile(new File(app.getCacheDir(), "gone.png"));
        // The result names a cache file that was never written. Through the shadow, opening it
        // throws FileNotFoundException, and the profile must stay open on its first tab.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("resultUri", gone));
        assertFalse(profile.isFinishing());
        assertShows(profile.findViewById(R.id.fr2_id1), "Aarav Sharma");
    }

    @Test
    public void staffProfileShowsTheHeaderAndTheFourTabs() {
        // deviceId chooses which phone the launch identifies as, here a teacher's, so the same
        // menu entry reaches StaffProfile.
        deviceId = TEACHER_PHONE;
        Activity profile = openMenu(launchHome(), "Profile");
        assertTrue(String.valueOf(profile), profile instanceof StaffProfile);
        assertEquals("Meera Das", text(profile, R.id.name));
        assertEquals("Staff Code:", text(profile, R.id.stuidtitle));
        assertEquals("7001", text(profile, R.id.website));
        assertEquals("Teacher", text(profile, R.id.designation));
        View tabs = profile.findViewById(R.id.fr2_id1);
        assertShows(tabs, "Meera Das", "Married", "M.Sc., B.Ed.", "03/11/1985", "Female");

        // On the staff screen the same ids show other tabs: father shows contact details, call
        // shows service details and guardian shows medical and insurance details.
        tap(profile, R.id.father);
        assertShows(tabs, "9876500021", "0364-2502001", "meera.das@mail.example",
                "7 Laban Road\nNear Laban Church\nShillong, Meghalaya,\nIndia - 793003");
        tap(profile, R.id.call);
        assertShows(tabs, "06/01/2010", "Science", "Confirmed", "Teacher", "No", "BSL-01", "100200300400");
        tap(profile, R.id.guardian);
        assertShows(tabs, "AB+", "160 cm", "55 kg", "GH-778899", "National Insurance", "03/31/2025");
    }

    @Test
    public void staffContactShowsADashForAMissingAddressPart() throws Exception {
        // With the second address line null, a dash stands in its line, so the four-line layout
        // keeps its shape.
        server.find("staff", "StudentId", 2001).put("AddressLine2", JSONObject.NULL);
        deviceId = TEACHER_PHONE;
        Activity profile = openMenu(launchHome(), "Profile");
        tap(profile, R.id.father);
        assertShows(profile.findViewById(R.id.fr2_id1), "7 Laban Road\n-\nShillong, Meghalaya,\nIndia - 793003");
    }

    @Test
    public void staffProfileAnsweredWhileAwayShowsOnReturn() {
        deviceId = TEACHER_PHONE;
        launchHome();
        // The user leaves the screen before the profile arrives.
        ActivityController<StaffProfile> screen = Robolectric.buildActivity(StaffProfile.class).create().start().resume()
                .pause().saveInstanceState(new Bundle()).stop();
        // The wait ends only once the staff profile request has been logged and server.quiet(300)
        // holds, so the reply has arrived while the screen is stopped.
        waitUntil("the staff profile", () -> server.last("/Staff/GetStaffProfile") != null && server.quiet(300));
        shadowOf(getMainLooper()).idle();
        // After restart and resume, the reply that arrived while the screen was away must appear
        // in the tabs.
        screen.restart().resume();
        shadowOf(getMainLooper()).idle();
        assertShows(screen.get().findViewById(R.id.fr2_id1), "Meera Das", "Married");
    }

    @Test
    public void staffProfileFieldsFollowTheUserType() {
        // The non-teaching user confirms the pending code of its phone first.
        deviceId = PENDING_PHONE;
        // The pending phone opens on Register with the code dialog. Confirming the code moves it
        // to Dashboard before the menu can be used.
        Activity register = settle(launch(), Register.class);
        StartTest.submitCode(lastDialog(), "4821");
        Activity profile = openMenu(settle(register, Dashboard.class), "Profile");
        assertEquals("Accountant", text(profile, R.id.designation));
        tap(profile, R.id.call);
        assertShows(profile.findViewById(R.id.fr2_id1), "Accounts", "Non-Teaching", "Yes");

        // The driver is a user, not staff: his login, location, phone and address.
        deviceId = FULL_PHONE;
        profile = openMenu(launchHome(), "Profile");
        assertEquals("User Code:", text(profile, R.id.stuidtitle));
        assertEquals("7003", text(profile, R.id.website));
        assertEquals(View.GONE, profile.findViewById(R.id.designationtitle).getVisibility());
        assertShows(profile.findViewById(R.id.fr2_id1), "Information", "Bishop School, Laitumkhrah", "9876500023",
                "3 Nongthymmai, Bus Depot Lane, Shillong");
        // The generic Information heading must show, and the staff heading must not.
        assertFalse(showsText(profile.findViewById(R.id.fr2_id1), "Staff Information"));
    }

    @Test
    public void staffDutyListsTheDutiesOfThePickedMonth() throws Exception {
        // The picker chooses only a month, so the expected request date uses the current year
        // taken at the same moment the screen builds it.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        deviceId = TEACHER_PHONE;
        Activity duty = openMenu(launchHome(), "Staff Duty");
        assertTrue(String.valueOf(duty), duty instanceof StaffDuty);

        // Month 5 is June, so the request's frmdate must be the first of June, for example
        // 06/01/2025.
        pickMonth(duty, 5);
        JSONObject sent = server.last("/Staff/GetStaffDuty");
        assertEquals("2001", sent.optString("userid"));
        assertEquals("06/01/" + year, sent.optString("frmdate"));
        ListView list = duty.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row for each position. Each row shows the
        // day, the month and year, and the duty.
        assertShows(list.getAdapter().getView(0, null, list), "3", "JUN " + year, "Morning assembly");
        assertShows(list.getAdapter().getView(1, null, list), "17", "JUN " + year, "Bus duty, Route 1");

        // January has no duties, so the empty text is shown and the list is hidden.
        pickMonth(duty, 0);
        assertEquals(View.VISIBLE, duty.findViewById(R.id.emptytext).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void userRelationShowsParentsDriverCrewGuardianAndSiblings() {
        Activity relations = openMenu(launchHome(), "User Relation");
        assertTrue(String.valueOf(relations), relations instanceof StudentProfilePics);
        // The photos are compared with the files the server serves by their top-left pixel only.
        assertShowsPhoto(relations, R.id.father, "father_sharma.png");
        assertShowsPhoto(relations, R.id.mother, "mother_sharma.png");
        assertShows(relations.findViewById(R.id.driverlinear), "Bikash Rai", "9876500023", "ML0520190012345");
        assertShows(relations.findViewById(R.id.conductrlinear), "Conductor Name", "Wanbok Nongrum", "9876500041");
        assertShows(relations.findViewById(R.id.guardianlinear), "Kamal Sharma", "9876500014");
        assertShows(relations.findViewById(R.id.ownerlinear), "Shillong Travels", "Police Bazar, Shillong");
        assertShows(relations.findViewById(R.id.siblinglinear), "Ananya Sharma", "5002", "II", "B");
        // The photo request carries the active student's code, the same value the profile header
        // shows.
        assertEquals("5001", server.last("/Student/GetPhotoDetails").optString("code"));
    }

    @Test
    public void userRelationWithoutRelationsHidesItsSections() throws Exception {
        JSONObject aarav = server.find("students", "StudentId", 1001);
        // With the parents, guardian and driver all null, every relation section and both dividers
        // must be hidden.
        for (String key : new String[] {"Father", "Mother", "Guardian", "DriverId"}) {
            aarav.put(key, JSONObject.NULL);
        }
        Activity relations = openMenu(launchHome(), "User Relation");
        assertTrue(String.valueOf(relations), relations instanceof StudentProfilePics);
        for (int id : new int[] {R.id.siblingslayout1, R.id.driverlayout1, R.id.guardianlayout1, R.id.ownerlayout1,
                R.id.firstdivider, R.id.seconddivider}) {
            assertEquals(View.GONE, relations.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aboutAppShowsTheSchoolsPage() {
        Activity about = openMenu(launchHome(), "About App");
        assertTrue(String.valueOf(about), about instanceof About);
        WebView page = about.findViewById(R.id.webView1);
        // The page is loaded with loadDataWithBaseURL, so the test checks the HTML passed in
        // rather than a URL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("The Bishop School app brings"));
        assertEquals("AboutAppAndroid", server.last("/MobileDetails/GetAboutApp").optString("Command"));
    }

    @Test
    public void aboutUsTogglesItsTextAndOpensTheLinksOutside() {
        Activity about = openMenu(launchHome(), "About Us");
        assertTrue(String.valueOf(about), about instanceof AboutUs);
        WebView page = about.findViewById(R.id.webView1);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Example Mobility"));
        // Each btnOK tap swaps the page between the school text and the version text. A second tap
        // returns to the school text.
        tap(about, R.id.btnOK);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("GFAPortal Version"));
        tap(about, R.id.btnOK);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Example Mobility"));

        tap(about, R.id.rateus);
        // Both links leave the app as ACTION_VIEW intents. The next started activity is taken from
        // the application's shadow, not from the screen's.
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("play.google.com", rate.getData().getHost());
        tap(about, R.id.policy);
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertTrue(policy.getDataString().endsWith("privacy-policy.html"));
    }

    /**
     * The toggle state must not carry over: a new About Us screen starts on the school text even
     * after an earlier one was toggled, so one tap shows the version text.
     */
    @Test
    public void aboutUsReopenedShowsTheSchoolTextOnTheFirstTap() {
        Activity about = openMenu(launchHome(), "About Us");
        tap(about, R.id.btnOK);
        about.finish();
        about = openMenu(launchHome(), "About Us");
        tap(about, R.id.btnOK);
        WebView page = about.findViewById(R.id.webView1);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("GFAPortal Version"));
    }

    /**
     * Draining the main looper after the click runs whatever the click posted before the caller's
     * assertions.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the toolbar's month picker, scrolls it to the month (0 is January) and confirms. */
    private void pickMonth(Activity screen, int month) {
        screen.findViewById(R.id.selbtn).performClick();
        Dialog picker = lastDialog();
        NumberPicker wheel = picker.findViewById(R.id.numberPicker1);
        // NumberPicker.setValue does not call the value-change listener. The test therefore calls
        // the listener it captured, with the old and new values, as a user's scroll would.
        int old = wheel.getValue();
        wheel.setValue(month);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, month);
        picker.findViewById(R.id.button1).performClick();
        // settle lets the duty request and its reply finish before the caller reads the list.
        settle(screen);
    }

    private static String text(Activity activity, int id) {
        // Trimming drops any padding spaces the layout's text carries around the value.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private static void assertShows(View view, String... texts) {
        for (String text : texts) {
            // The failure message names the first text that is missing.
            assertTrue("shows " + text, showsText(view, text));
        }
    }

    private void assertShowsPhoto(Activity activity, int id, String file) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        // The expected pixel comes from decoding the server's local copy of the same file.
        Bitmap served = BitmapFactory.decodeFile(server.localFile(file).getPath());
        assertEquals(served.getPixel(0, 0), shown.getPixel(0, 0));
    }

    private static boolean isRed(int color) {
        // The thresholds allow for scaling and blending at the crop edges. Pure red (255,0,0)
        // passes, and pure blue (0,0,255) fails on both tests.
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        // The search is depth-first and returns the first match in child order, or null. A view
        // that is not a ViewGroup ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** MediaStore's getBitmap as the phone runs it (Robolectric's gives a blank picture): the picture the Uri holds. */
    @Implements(MediaStore.Images.Media.class)
    public static class PictureOfTheUri {

        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // openInputStream throws for a missing file, which getBitmap passes on to its caller.
            // BitmapFactory.decodeStream returns null for bytes it cannot decode.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
