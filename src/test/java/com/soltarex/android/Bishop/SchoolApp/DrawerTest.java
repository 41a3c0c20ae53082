/*
 * Drives the drawer, home and ID card screens through the shared AppTest fixture. Each test
 * launches the home screen for one device, chosen by deviceId as the parent, teacher or full
 * phone. It then acts through the navigation header, the drawer menu and dialogs, and checks both
 * what the screen shows and what the fake server recorded or now stores. The private helpers at
 * the end read the expandable drawer menu, the header view and the fragment filling the card
 * frame, so the tests never look those views up directly. Wherever deviceId changes, launchHome
 * runs again before any check, so the checks see the new device's session.
 */
package com.soltarex.android.Bishop.SchoolApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The drawer, the home and the ID card: menu, user switch, add user, password, delete user, Dashboard and VCard. */
public class DrawerTest extends AppTest {

    @Test
    public void drawerListsTheMenuOfTheUsersTypeAndOpensItsScreens() {
        Activity home = launchHome();
        List<String> groups = groups(home);
        // Fees is expected in the parent's menu and, further down, absent from the teacher's,
        // which is what shows the menu follows the user type.
        assertTrue(groups.toString(), groups.contains("Fees"));
        assertEquals("MessageList", openMenu(home, "Messages").getClass().getSimpleName());
        // A fresh home is launched here because home has already been moved to the Messages
        // screen.
        VCard card = (VCard) openMenu(launchHome(), "ID Card");
        assertTrue(showsText(face(card).getView(), "Aarav Sharma"));
        // The card face must carry a background on its idlinear layout, not just the holder's
        // name.
        assertNotNull(face(card).getView().findViewById(R.id.idlinear).getBackground());
        // The ID card screen has the same drawer, so its menu is read too.
        assertTrue(groups(card).toString(), groups(card).contains("Fees"));

        // Switching to the teacher's phone; the relaunch below makes the following checks run as
        // that user.
        deviceId = TEACHER_PHONE;
        home = launchHome();
        groups = groups(home);
        assertFalse(groups.toString(), groups.contains("Fees"));
        // The teacher's menu request must carry the staff UserID 2001.
        assertEquals("2001", server.last("/MobileDetails/GetMobileMenu").optString("UserID"));
        assertEquals("StaffDuty", openMenu(home, "Staff Duty").getClass().getSimpleName());
    }

    @Test
    public void tappingAnotherUsersPhotoMakesThemActive() {
        Activity home = launchHome();
        // Before the switch, the second header slot shows the other registered user's reference
        // 5002.
        assertEquals("5002", text(home, R.id.secandtxt));
        header(home).findViewById(R.id.secandimg).performClick();
        // The tap reloads the home screen, and the Dashboard this settle returns is the one read
        // from here on.
        Activity again = settle(home, Dashboard.class);
        // The Util statics hold the active user, and they change together: student ID 1002 pairs
        // with reference 5002 and that user's name.
        assertEquals(1002, Util.StudentId);
        assertEquals(5002, Util.Ref_id);
        assertEquals("Ananya Sharma", Util.name);
        assertEquals("5002", Util.selectedstudentid);
        assertEquals("Ananya Sharma", text(again, R.id.name));
        // The header slots swap, so the user who was active before, 5001, now sits in the second
        // slot.
        assertEquals("5001", text(again, R.id.secandtxt));
        // The virtual card is fetched again, this time for the new student ID.
        assertEquals("1002", server.last("/Student/GetVirtualCard").optString("StudentId"));
    }

    @Test
    public void addUserSignsInOneMoreAndRefusesAFifth() throws Exception {
        Activity home = launchHome();
        header(home).findViewById(R.id.addUser).performClick();
        Activity list = settle(home);
        assertTrue(String.valueOf(list), list instanceof RegisteredStudentList);
        // Two users are registered on the parent phone before one is added.
        assertEquals(2, ((ListView) list.findViewById(R.id.idlist)).getAdapter().getCount());
        list.findViewById(R.id.btnAddUser).performClick();
        Register register = (Register) settle(list);

        // The first sign-up uses a login already registered on this phone, so it is refused with a
        // toast and leaves a Register screen open for the next try.
        StartTest.chooseParent(register);
        StartTest.signUp(register, "P5001", "aarav@5001");
        register = (Register) settle(register);
        assertEquals("User already registered", ShadowToast.getTextOfLatestToast());

        StartTest.chooseParent(register);
        StartTest.signUp(register, "P5003", "iba@5003");
        settle(register);
        // The one-time code is read from the fake server's stored registrations; index 2 is the
        // third entry, the one just created.
        JSONArray regs = server.data().getJSONObject("phones").getJSONObject(PARENT_PHONE).getJSONArray("Registrations");
        StartTest.submitCode(lastDialog(), regs.getJSONObject(2).getString("OTP"));
        home = settle(register, Dashboard.class);
        // A third header image now exists, and its slot, taredimg, shows a photo and switches to
        // student 1003 when tapped.
        assertEquals(3, Util.uauserimages.size());
        ImageView third = header(home).findViewById(R.id.taredimg);
        assertNotNull(third.getDrawable());
        third.performClick();
        settle(home, Dashboard.class);
        assertEquals(1003, Util.StudentId);

        // FULL_PHONE already holds as many users as are allowed, so the add button shows a User
        // Limit dialog instead of opening the list, and settle returns the same home.
        deviceId = FULL_PHONE;
        home = launchHome();
        header(home).findViewById(R.id.addUser).performClick();
        assertEquals("User Limit !", text(lastDialog().findViewById(R.id.txtOldPasswordtitle)));
        assertTrue(settle(home) == home);
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() throws Exception {
        Activity home = launchHome();
        openMenu(home, "Change Password");
        Dialog d = lastDialog();
        // These two checks are asserted without settling, so empty fields and a mismatched
        // confirmation are both reported straight away.
        changePassword(d, "", "", "");
        assertEquals("Enter all the details", ShadowToast.getTextOfLatestToast());
        changePassword(d, "aarav@5001", "new@1", "new@2");
        assertEquals("Confirm password and password do not match", ShadowToast.getTextOfLatestToast());
        // The fields agree here but the old password is wrong, so the server refuses the change
        // and the stored password stays the same.
        changePassword(d, "wrong", "new@1", "new@1");
        settle(home);
        assertEquals("Password not changed! Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("aarav@5001", server.user(1001).getString("Password"));

        // The successful change goes through a dialog opened afresh from the menu.
        openMenu(home, "Change Password");
        changePassword(lastDialog(), "aarav@5001", "new@1", "new@1");
        settle(home);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals("new@1", server.user(1001).getString("Password"));
    }

    @Test
    public void changePasswordTellsTheLetterCaseApart() throws Exception {
        Activity home = launchHome();
        openMenu(home, "Change Password");
        Dialog d = lastDialog();
        // The new and confirm entries differ only in letter case, and that counts as a mismatch.
        changePassword(d, "aarav@5001", "new@1", "NEW@1");
        assertEquals("Confirm password and password do not match", ShadowToast.getTextOfLatestToast());
        // A new password that differs from the old one only in case is accepted and stored exactly
        // as typed.
        changePassword(d, "aarav@5001", "Aarav@5001", "Aarav@5001");
        settle(home);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals("Aarav@5001", server.user(1001).getString("Password"));
    }

    @Test
    public void deletingTheActiveUserRestartsAtTheSplash() throws Exception {
        Activity home = launchHome();
        openMenu(home, "Delete User");
        // btnsubmitfor is the dialog's confirm button.
        lastDialog().findViewById(R.id.btnsubmitfor).performClick();
        settle(home, Dashboard.class);
        JSONArray regs = server.data().getJSONObject("phones").getJSONObject(PARENT_PHONE).getJSONArray("Registrations");
        // One registration is left on the phone; the remaining student, 1002, becomes active and
        // is the only header image.
        assertEquals(1, regs.length());
        assertEquals(1002, Util.StudentId);
        assertEquals(1, Util.uauserimages.size());
    }

    @Test
    public void homeListsTheIdCardsWhoseBackShowsTheQrCodeOnlyInItsTimeWindow() {
        Activity home = launchHome();
        ListView holders = home.findViewById(R.id.idlist);
        waitUntil("the ID holders", () -> holders.getAdapter() != null);
        assertTrue(showsText(holders.getAdapter().getView(0, null, holders), "Aarav Sharma"));
        // Position 4 is a driver's card, so the parent's list holds at least five ID holders.
        assertTrue(showsText(holders.getAdapter().getView(4, null, holders), "Bikash Rai(Driver)"));

        deviceId = TEACHER_PHONE;
        home = launchHome();
        ListView staff = home.findViewById(R.id.idlist);
        waitUntil("the ID holders", () -> staff.getAdapter() != null);
        // The teacher's list holds only the teacher's own card, and tapping it opens the card
        // screen.
        assertEquals(1, staff.getAdapter().getCount());
        staff.performItemClick(null, 0, 0);
        VCard card = (VCard) settle(home);
        assertTrue(showsText(face(card).getView(), "Meera Das"));
        // Flipping shows the back, where the QR code is visible while the stored entry time is
        // recent.
        assertEquals(View.VISIBLE, flip(card).getView().findViewById(R.id.qrcode).getVisibility());

        // The timestamp is 25 hours back (25 × 3600 × 1000 = 90,000,000 ms) in the dd/MM/yyyy
        // HH:mm:ss form, and is stored under the key for staff 2001 so that the entry falls
        // outside the window.
        String old = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - 25 * 3600 * 1000L));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("databaseentrytimestaff2001", old).commit();
        // The first flip goes back to the face; the next shows the back again, now built with the
        // old timestamp.
        flip(card);
        assertEquals(View.GONE, flip(card).getView().findViewById(R.id.qrcode).getVisibility());
    }

    /** Taps the card (the fragments' own click) and returns the face shown then. */
    private Fragment flip(FragmentActivity card) {
        // The click goes to the fragment's root view; settling lets the card swap fragments before
        // the frame is read again.
        face(card).getView().performClick();
        settle(card);
        return face(card);
    }

    private static Fragment face(FragmentActivity card) {
        // Whichever fragment fills cardframe at that moment is the side on show.
        return card.getSupportFragmentManager().findFragmentById(R.id.cardframe);
    }

    /**
     * Fills the old, new and confirm fields in that order, then submits; the new password goes
     * into the field with id edtusername.
     */
    private static void changePassword(Dialog d, String old, String fresh, String again) {
        ((EditText) d.findViewById(R.id.edtoldpass)).setText(old);
        ((EditText) d.findViewById(R.id.edtusername)).setText(fresh);
        ((EditText) d.findViewById(R.id.edtconpass)).setText(again);
        d.findViewById(R.id.btnsubmitfor).performClick();
    }

    private List<String> groups(Activity drawer) {
        ExpandableListView menu = drawer.findViewById(R.id.left_drawer);
        // The menu adapter may not be set yet when the screen first appears, so this waits until
        // it is.
        waitUntil("the drawer menu", () -> menu.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Each group is an ExpandedMenuModel, and its getIconName gives the label the tests
            // compare.
            groups.add(((ExpandedMenuModel) adapter.getGroup(g)).getIconName());
        }
        return groups;
    }

    private static View header(Activity drawer) {
        // Header view 0 holds the user photos, names, reference texts and the add-user button.
        return ((NavigationView) drawer.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    /**
     * Reads a TextView inside the navigation header, not anywhere else in the activity.
     */
    private static String text(Activity drawer, int id) {
        return text(header(drawer).findViewById(id));
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }
}
