/*
 * Logs in through LoginTest's helper, then logs out from the drawer after confirming the dialog.
 * It checks that the preferences, the drawer entries and the test backend's session store all show
 * the session ended.
 */
package com.solletor.gujarat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.util.AppPreferences;

public class LogoutTest extends AppTest {

    @Test
    public void logoutAfterConfirmingLogsTheAppOutAndEndsTheSession() {
        ActivityMain main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        // The token is read while still logged in, so that the backend's session can be looked up
        // once logout is done.
        String userToken = new AppPreferences(main).getUserToken();
        waitUntil(() -> drawerEntries(main).contains(main.getString(R.string.logout)));

        tapDrawerEntry(main, main.getString(R.string.logout));
        // The Logout entry only opens a confirmation dialog; nothing changes until its positive
        // button is clicked.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Logout finishes only after its backend call, so the preferences are polled before the
        // drawer is checked.
        waitUntil(() -> !new AppPreferences(main).isLoggedIn());
        assertTrue(drawerEntries(main).contains(main.getString(R.string.login)));
        assertFalse(drawerEntries(main).contains(main.getString(R.string.logout)));
        // The stand-in no longer knows the session: it was ended by the logout call.
        assertFalse(AppTestRunner.BACKEND.getStore().endSession(userToken));
    }
}
