/*
 * Drives the login screen from the main activity's drawer under Robolectric and checks both
 * outcomes. A good login, by email or by mobile, finishes the login screen with result code 101
 * and switches the drawer and the stored preferences to logged in. Bad input keeps the screen open
 * and shows an error. openLogin and logIn are also called by other test classes to reach a
 * logged-in state, so they rely on this order of steps: start the login screen for a result, fill
 * it, click, wait for it to finish, then hand the result back.
 */
package com.solletor.gujarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.RadioGroup;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import com.solletor.gujarat.activity.login.ActivityLoginNew;
import com.solletor.gujarat.activity.main.ActivityMain;

import app.util.AppPreferences;

public class LoginTest extends AppTest {

    /**
     * The test backend must accept this email and this mobile number with this password, or logIn
     * never sees the login screen finish.
     */
    static final String EMAIL = "ramesh.patel@example.com";
    static final String MOBILE = "9876543210";
    static final String PASSWORD = "Citizen@123";

    /** Taps Login in the drawer and opens the login screen the app asked for. */
    static ActivityLoginNew openLogin(ActivityMain main) {
        // The drawer's Login entry starts the login screen for a result, with request code 100;
        // Robolectric only records that start.
        tapDrawerEntry(main, main.getString(R.string.login));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(ActivityLoginNew.class.getName(), started.intent.getComponent().getClassName());
        // The recorded intent is used to build and set up a real login activity, so its fields and
        // buttons exist and respond to clicks.
        return Robolectric.buildActivity(ActivityLoginNew.class, started.intent).setup().get();
    }

    /**
     * Finds the TextInputLayout with this id and writes into its inner EditText; the id must
     * belong to a TextInputLayout, or the cast fails.
     */
    static void enter(ActivityLoginNew login, int layoutId, String text) {
        ((TextInputLayout) login.findViewById(layoutId)).getEditText().setText(text);
    }

    /** Logs in with email and password and hands the login screen's result back to the main screen. */
    static ActivityLoginNew logIn(ActivityMain main, String email, String password) {
        ActivityLoginNew login = openLogin(main);
        enter(login, R.id.layout_login_email, email);
        enter(login, R.id.layout_login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        // The result code and intent are set only when the login call's reply leads the screen to
        // finish, so the test polls for that before reading them.
        waitUntil(login::isFinishing);
        // Robolectric does not hand results back to the caller on its own; receiveResult matches
        // this intent to the earlier start to find request code 100 and delivers the login
        // screen's code and data to the main activity.
        shadowOf(main).receiveResult(new Intent(main, ActivityLoginNew.class),
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return login;
    }

    @Test
    public void emailLoginTurnsTheDrawerLoggedIn() {
        ActivityMain main = launch();
        ActivityLoginNew login = logIn(main, EMAIL, PASSWORD);

        // Read from the finished login screen's shadow; any code other than 101 means the main
        // activity did not get a successful login.
        assertEquals(101, shadowOf(login).getResultCode());
        assertTrue(new AppPreferences(main).isLoggedIn());
        // The drawer is rebuilt only after the main activity handles the result, so the Logout
        // entry is polled for rather than checked at once.
        waitUntil(() -> drawerEntries(main).contains(main.getString(R.string.logout)));
        assertFalse(drawerEntries(main).contains(main.getString(R.string.login)));
        // The first login registered the device with the stand-in ("Invalid Device" before it).
        assertTrue(AppTestRunner.BACKEND.getStore().device(new AppPreferences(main).getMd5DeviceId()) != null);
    }

    @Test
    public void mobileLoginWorksToo() {
        ActivityMain main = launch();
        ActivityLoginNew login = openLogin(main);
        RadioGroup type = login.findViewById(R.id.logintype);
        // Clicking the second radio button selects the mobile login type before the mobile field
        // is filled.
        type.getChildAt(1).performClick();
        enter(login, R.id.layout_login_mobile, MOBILE);
        enter(login, R.id.layout_login_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();

        waitUntil(login::isFinishing);
        assertEquals(101, shadowOf(login).getResultCode());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        ActivityMain main = launch();
        ActivityLoginNew login = openLogin(main);
        enter(login, R.id.layout_login_email, EMAIL);
        enter(login, R.id.layout_login_password, "Wrong@123");
        login.findViewById(R.id.btn_login).performClick();

        // getLatestAlertDialog is null until a dialog has been built, so both parts are needed
        // while the server's reply is still on its way.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is compared to the server's reply text, not to a string resource.
        assertEquals("Invalid username or password", shadowOf(dialog).getMessage().toString());
        assertFalse(login.isFinishing());
        assertFalse(new AppPreferences(login).isLoggedIn());
    }

    @Test
    public void emptyPasswordShowsTheAppsOwnMessage() {
        ActivityMain main = launch();
        ActivityLoginNew login = openLogin(main);
        enter(login, R.id.layout_login_email, EMAIL);
        login.findViewById(R.id.btn_login).performClick();
        // The blank-password check needs no network reply, so one idle of the main looper is
        // enough before the error is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        TextInputLayout password = login.findViewById(R.id.layout_login_password);
        assertEquals(login.getString(R.string.error_blank_password), String.valueOf(password.getError()));
        assertFalse(login.isFinishing());
    }
}
