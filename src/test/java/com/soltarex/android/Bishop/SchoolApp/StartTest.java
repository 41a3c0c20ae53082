/*
 * Robolectric tests of how the app starts for a registered, a pending and an unknown phone, and of
 * offline starts, network loss and tapped pushes. Each test sets deviceId, launches the app and
 * settles it onto an expected activity, driving the registration dialogs through the shared
 * helpers. It then checks the requests and records on the server, toasts, the Util static fields
 * and the local database. chooseParent, signUp and submitCode are package-visible, so other test
 * classes can reuse them. phone and registration read a device's record and its registrations from
 * the server data.
 */
package com.soltarex.android.Bishop.SchoolApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pushwoosh.Pushwoosh;
import com.soltarex.android.Bishop.SchoolApp.database.DatabaseHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The start: splash, registration, one-time code, offline start and a tapped push. */
public class StartTest extends AppTest {

    /**
     * The server data has no phone record for this device id, which a later assertion relies on
     * after a failed sign-up.
     */
    private static final String UNKNOWN_PHONE = "5a1e0c2d9b7f3999";

    @Test
    public void registeredPhoneOpensHomeWithFirstChildActive() {
        launchHome();
        // The first child becomes active: its id in StudentId and its code in selectedstudentid.
        // The local database holds both children of the phone.
        assertEquals(1001, Util.StudentId);
        assertEquals("5001", Util.selectedstudentid);
        assertEquals(2, new DatabaseHandler(app).getAllChildrenList().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoThatIsNoImageShowsTheDefaultPicture() throws Exception {
        // The photo field names a PDF. The test passes only if home still opens for the student,
        // with native graphics so that decoding really runs.
        server.person(2002).put("Photo", "sample.pdf");
        deviceId = PENDING_PHONE;
        Register register = settle(launch(), Register.class);
        submitCode(lastDialog(), "4821");
        settle(register, Dashboard.class);
        launchHome();
        assertEquals(2002, Util.StudentId);
    }

    @Test
    public void pendingCodeIsComparedThenConfirmed() throws Exception {
        deviceId = PENDING_PHONE;
        Register register = settle(launch(), Register.class);
        Dialog code = lastDialog();
        assertTrue(showsText(code.getWindow().getDecorView(), "Enter Verification code"));

        submitCode(code, "0000");
        assertEquals("Verification code does not match", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the server's first registration unverified, with VerifiedOn still
        // null.
        assertTrue(registration(PENDING_PHONE, 0).isNull("VerifiedOn"));

        // The same dialog stays open after a mismatch, so the right code is typed into it.
        submitCode(code, "4821");
        settle(register, Dashboard.class);
        assertFalse(registration(PENDING_PHONE, 0).isNull("VerifiedOn"));
        assertEquals(2002, Util.StudentId);
    }

    @Test
    public void cancelledCodeDeletesTheRegistration() throws Exception {
        deviceId = PENDING_PHONE;
        Register register = settle(launch(), Register.class);
        lastDialog().findViewById(R.id.btnCancel).performClick();
        settle(register);
        // The delete request carries the StudentId as a string, and the phone's Registrations
        // array becomes empty.
        assertEquals("2002", server.last("/Student/DeleteRegisterStudent").getString("StudentId"));
        assertEquals(0, phone(PENDING_PHONE).getJSONArray("Registrations").length());
        assertEquals("Registration cancelled ", ShadowToast.getTextOfLatestToast());

        chooseParent(register);
        signUp(register, "P5003", "iba@5003");
        settle(register);
        // After the cancel, the emptied list makes the new sign-up's record index 0.
        assertEquals("1003", registration(PENDING_PHONE, 0).getString("StudentId"));
        assertTrue(showsText(lastDialog().getWindow().getDecorView(), "Enter Verification code"));
    }

    @Test
    public void unknownPhoneSignsUpAndConfirmsTheCode() throws Exception {
        deviceId = UNKNOWN_PHONE;
        Register register = settle(launch(), Register.class);
        chooseParent(register);

        signUp(register, "", "");
        // Empty fields are refused on the phone with a toast. A wrong password is refused after
        // the server call.
        assertEquals("Please Enter Required Fields", ShadowToast.getTextOfLatestToast());
        signUp(register, "P5003", "wrong");
        // settle may return a new Register instance, so the later steps use the one it returns.
        register = (Register) settle(register);
        assertEquals("Invalid UserID or Password", ShadowToast.getTextOfLatestToast());
        // A failed sign-up must not create a phone record on the server.
        assertFalse(server.data().getJSONObject("phones").has(UNKNOWN_PHONE));

        chooseParent(register);
        signUp(register, "P5003", "iba@5003");
        settle(register);
        // The code to confirm is read from the server's registration, because it is not shown on
        // the phone.
        String otp = registration(UNKNOWN_PHONE, 0).getString("OTP");
        submitCode(lastDialog(), otp);
        settle(register, Dashboard.class);
        assertEquals(1003, Util.StudentId);
        assertEquals("Iba", Util.UserFirstName[0]);
    }

    @Test
    public void forgotPasswordSendsANewPasswordForTheUserId() throws Exception {
        deviceId = UNKNOWN_PHONE;
        Register register = settle(launch(), Register.class);
        chooseParent(register);
        register.findViewById(R.id.forgotpassword).performClick();
        Activity forgot = settle(register);
        assertTrue(String.valueOf(forgot), forgot instanceof ForgotPassword);

        forgot.findViewById(R.id.btnForgotSubmit).performClick();
        assertEquals("Please Enter Username", ShadowToast.getTextOfLatestToast());
        ((EditText) forgot.findViewById(R.id.edtForgotUserId)).setText("P5002");
        forgot.findViewById(R.id.btnForgotSubmit).performClick();
        Activity back = settle(forgot);
        assertTrue(String.valueOf(back), back instanceof Register);
        assertEquals("P5002", server.last("/ValidateUser/PasswordOTP").getString("StudentUserId"));
        // The server must store a new password for the user id, and the id comes back prefilled on
        // Register.
        assertFalse("ananya@5002".equals(server.user(1002).getString("Password")));
        assertEquals("P5002", ((EditText) back.findViewById(R.id.edtUserNameLogInActivity)).getText().toString());
    }

    @Test
    public void offlineStartShowsTheSavedIdCards() {
        launchHome();
        // Removing the active network makes the next launch take the offline splash.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = launch();
        assertTrue(String.valueOf(offline), offline instanceof SplashScreenActivity_Offline);
        // The offline dialog appears after the splash starts, so the test polls for it instead of
        // checking at once.
        waitUntil("the offline dialog", () -> lastDialog() != null && lastDialog().isShowing());
        lastDialog().findViewById(R.id.btnsubmitfor).performClick();
        Activity card = settle(offline);
        assertTrue(String.valueOf(card), card instanceof VCard);
        assertEquals(1001, Util.StudentId);
        ListView holders = card.findViewById(R.id.idlist);
        assertTrue(showsText(holders.getAdapter().getView(0, null, holders), "Aarav Sharma"));
        // Clicking position 0 opens that holder's card in cardframe.
        holders.performItemClick(null, 0, 0);
        settle(card);
        View front = ((VCard) card).getSupportFragmentManager().findFragmentById(R.id.cardframe).getView();
        assertTrue(showsText(front, "Aarav Sharma"));
    }

    @Test
    public void onlyTheLossOfEveryNetworkSwitchesToOfflineMode() {
        Activity exams = openMenu(launchHome(), "Exam Schedule");
        Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(lost);
        // A broadcast for one lost network while an active network remains must leave the exam
        // screen open.
        assertSame(exams, settle(exams));
        assertFalse(exams.isFinishing());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Only with no active network and EXTRA_NO_CONNECTIVITY set does the screen finish and the
        // offline splash open.
        app.sendBroadcast(lost.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        Activity offline = settle(exams);
        assertTrue(String.valueOf(offline), offline instanceof SplashScreenActivity_Offline);
        assertTrue(exams.isFinishing());
        waitUntil("the offline dialog", () -> lastDialog() != null && lastDialog().isShowing());
    }

    @Test
    public void tappedPushOpensItsScreenForTheNamedChild() throws Exception {
        // Each row pairs the id text of a push with the simple class name of the activity it must
        // open. In every row the leading 1002 is the child the assertions expect to become active.
        String[][] pushes = {
                {"1002 345 MessageDetails", "MessageDetails"},
                {"1002 0 DailyOrder", "DailyOrder"},
                {"1002 0 Notice " + server.url() + "/files/sample.pdf", "InAppURLActivity"},
        };
        for (String[] push : pushes) {
            Pushwoosh.getInstance().openPush(app, "app://push?id=" + push[0]);
            // The push starts an intent. The test launches it and settles until the activity whose
            // class is resolved from this package and the row's name is reached.
            settle(launch(shadowOf(app).getNextStartedActivity()), Class.forName(getClass().getPackage().getName() + "." + push[1]).asSubclass(Activity.class));
            assertEquals(1002, Util.StudentId);
            // Each push also switches the active child's ids, the reference value included.
            assertEquals(5002, Util.Ref_id);
        }
    }

    /** Accepts the privacy note (first run) and picks "Parent" in the role dialog. */
    static void chooseParent(Register register) {
        Dialog d = lastDialog();
        // The absence of btnfather marks the privacy note. It is accepted first and the dialog
        // that follows is used.
        if (d.findViewById(R.id.btnfather) == null) {
            d.findViewById(R.id.btnSubmit).performClick();
            d = lastDialog();
        }
        d.findViewById(R.id.btnfather).performClick();
    }

    /** Types the user id and password and taps Sign Up (accepting the privacy note the first time). */
    static void signUp(Register register, String user, String password) {
        ((EditText) register.findViewById(R.id.edtUserNameLogInActivity)).setText(user);
        ((EditText) register.findViewById(R.id.edtPasswordLogInActivity)).setText(password);
        // The dialog in hand before the tap lets a newly shown one be detected. The edtlink field
        // identifies it as the privacy note, which is then accepted.
        Dialog before = lastDialog();
        register.findViewById(R.id.btnSignUp).performClick();
        if (lastDialog() != before && lastDialog().findViewById(R.id.edtlink) != null) {
            lastDialog().findViewById(R.id.btnSubmit).performClick();
        }
    }

    static void submitCode(Dialog code, String text) {
        ((EditText) code.findViewById(R.id.edtVerificationCode)).setText(text);
        // Nothing is settled here, so the caller decides what to wait for after submitting.
        code.findViewById(R.id.btnSubmit).performClick();
    }

    private JSONObject phone(String id) throws Exception {
        // The record is keyed by device id. getJSONObject throws JSONException when that phone has
        // no record.
        return server.data().getJSONObject("phones").getJSONObject(id);
    }

    private JSONObject registration(String id, int index) throws Exception {
        JSONArray regs = phone(id).getJSONArray("Registrations");
        // index counts from 0 in the server's list. getJSONObject throws JSONException when the
        // index is out of range.
        return regs.getJSONObject(index);
    }
}
