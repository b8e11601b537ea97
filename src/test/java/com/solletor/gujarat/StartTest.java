/*
 * Checks what a fresh launch leaves behind: device and app ids in AppPreferences, the dashboard
 * home fragment, a logged-out drawer, and a key and request token that match what the backend
 * store holds for this device id.
 */
package com.solletor.gujarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.home.HomeFragment;
import app.util.AppPreferences;
import backend.Store;

public class StartTest extends AppTest {

    @Test
    public void startMakesDeviceIdsGetsATokenAndShowsTheLoggedOutDashboard() {
        ActivityMain main = launch();
        AppPreferences preferences = new AppPreferences(main);

        // 32 characters is the length of a 128-bit value written in hex.
        assertEquals(32, preferences.getMd5DeviceId().length());
        assertEquals(32, preferences.getMd5AppId().length());
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        assertTrue(shown instanceof HomeFragment);
        assertEquals(main.getString(R.string.text_dashboard), main.<androidx.appcompat.widget.Toolbar>findViewById(R.id.toolbar).getTitle().toString());
        // Login without logout in the drawer shows that no session exists yet.
        assertTrue(drawerEntries(main).contains(main.getString(R.string.login)));
        assertFalse(drawerEntries(main).contains(main.getString(R.string.logout)));

        // The token the stand-in issued for this device is the one the app keeps.
        waitUntil(() -> AppTestRunner.BACKEND.getStore().clientToken(preferences.getMd5DeviceId()) != null
                && AppTestRunner.BACKEND.getStore().clientToken(preferences.getMd5DeviceId()).getKey().equals(preferences.getKey()));
        // Read again after the wait, whose condition already made it non-null, so the request
        // token can be compared too.
        Store.ClientToken token = AppTestRunner.BACKEND.getStore().clientToken(preferences.getMd5DeviceId());
        assertNotNull(token);
        assertEquals(token.getRequestToken(), preferences.getRequestToken());
    }
}
