/*
 * Robolectric tests of the home dashboard. The first test adds an account to the test backend's
 * store with six applications of mixed status, logs in as that account and reads the three status
 * counters. The second test opens the service screen twice: once through the search box's
 * suggestion list and once through a tile in the popular-services list. Both tests poll with
 * waitUntil from AppTest, because the app fills these views only after its calls return.
 */
package com.solletor.gujarat;

import static org.junit.Assert.assertEquals;
import static com.solletor.gujarat.FormSteps.first;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.ApplyingServicesFragment;

import backend.Crypto;
import backend.Store;

public class DashboardTest extends AppTest {

    /**
     * Reads the number shown on a counter layout, which is the text of the layout's first child.
     * The casts are not checked, so a layout whose first child is not a TextView throws
     * ClassCastException.
     */
    private static String count(ActivityMain main, int layoutId) {
        return ((TextView) ((ViewGroup) main.findViewById(layoutId)).getChildAt(0)).getText().toString();
    }

    @Test
    public void dashboardCountsTheUsersApplicationsOnTheStandIn() {
        Store store = AppTestRunner.BACKEND.getStore();
        // Copies the first existing account's profile so the new account has the same fields.
        // deepCopy leaves that account's profile untouched when the email and mobile are
        // overwritten below.
        JsonObject profile = store.accounts().iterator().next().getProfile().deepCopy();
        profile.addProperty("EmailId", "counts@example.com");
        profile.addProperty("MobileNo", "9000000001");
        // The store keeps the SHA-256 hash of the password, while logIn below types the plain
        // text, so both must be the same string.
        Store.Account account = store.addAccount(Crypto.sha256("Counts@123"), profile);
        // Two approved, three pending and one rejected, so the counters must read 2, 3 and 1.
        String[] statuses = {Store.APPROVED, Store.APPROVED, Store.PENDING, Store.REJECTED, Store.PENDING, Store.PENDING};
        for (int i = 0; i < statuses.length; i++) {
            JsonObject application = new JsonObject();
            application.addProperty(Store.STATUS, statuses[i]);
            // Record ids are the indexes "0" to "5", so the six applications do not overwrite each
            // other.
            account.records(Store.APPLICATIONS).put(String.valueOf(i), application);
        }

        ActivityMain main = launch();
        LoginTest.logIn(main, "counts@example.com", "Counts@123");

        // Only the pending counter is polled. The other two are asserted at once, so they must be
        // filled by the time pending reads 3.
        waitUntil(() -> count(main, R.id.layout_app_pending).equals("3"));
        assertEquals("2", count(main, R.id.layout_app_approve));
        assertEquals("1", count(main, R.id.layout_app_rejected));
    }

    private static String serviceName(ActivityMain main) {
        // Casts without a check: the shown fragment must have a view with txtServiceName that is a
        // TextView.
        return ((TextView) shownScreen(main).requireView().findViewById(R.id.txtServiceName)).getText().toString();
    }

    /**
     * Returns whatever sits in the main container, or null if nothing does.
     */
    private static Fragment shownScreen(ActivityMain main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    @Test
    public void searchAndPopularServicesOpenTheServiceScreen() {
        ActivityMain main = launch();
        View home = shownScreen(main).requireView();
        AutoCompleteTextView search = first(home, AutoCompleteTextView.class);
        // On a device the screen's window has the focus and is visible; Robolectric's reports
        // neither, so the focus is given and the filtered suggestions are dropped down here.
        ((ShadowViewRootImpl) Shadow.extract(home.getRootView().getViewRootImpl())).callWindowFocusChanged(true);
        search.requestFocus();
        // The prefix must match exactly one suggestion, or the wait below never ends.
        search.setText("Domic");
        waitUntil(() -> search.getAdapter().getCount() == 1);
        search.showDropDown();
        // The selection is set again on every poll, because the drop-down may not have its list
        // yet and then ignores it. The loop ends once the selection sticks at 0.
        waitUntil(() -> {
            search.setListSelection(0);
            return search.getListSelection() == 0;
        });
        // Completion takes the selected suggestion, which must be the domicile certificate
        // service.
        search.performCompletion();
        waitUntil(() -> shownScreen(main) instanceof ApplyingServicesFragment);
        assertEquals("Service Name: " + main.getString(R.string.domicileCertificate), serviceName(main));

        // Back to the home screen. The popular list is then looked up in the home view taken at
        // the start, so that view must be the one shown again.
        main.clearBackStack();
        waitUntil(() -> !(shownScreen(main) instanceof ApplyingServicesFragment));
        RecyclerView popular = first(home, RecyclerView.class);
        // Position 0 must already be laid out, or findViewByPosition returns null. It is expected
        // to be the tile for belriFen.
        View tile = popular.getLayoutManager().findViewByPosition(0);
        assertTrue(visibleTexts(tile).contains(main.getString(R.string.belriFen)));
        tile.performClick();
        waitUntil(() -> shownScreen(main) instanceof ApplyingServicesFragment);
        assertEquals("Service Name: " + main.getString(R.string.belriFen), serviceName(main));
    }
}
