/*
 * Steps that certificate form tests share, built as a chain. start opens the service and starts
 * the application; toOwnPage adds the applicant page; fillForm lets the caller fill the form's
 * page through a Consumer; applyFor attaches the documents and goes on to payment. select and
 * pickCaste wait for their lists before picking, then run the main looper, so the calls a pick
 * starts are answered before the next step. reopen finds the request in My applications and
 * returns the reopened host's page, and fillAndReopen combines it with fillForm.
 */
package com.solletor.gujarat;

import static com.solletor.gujarat.FormSteps.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

import org.robolectric.shadows.ShadowDialog;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.DocumentFragment;

/**
 * The steps the caste and class certificate forms share beyond FormSteps: a spinner pick once
 * its list has arrived, a pick in the caste picker dialog, and one form run from the search to
 * the payment page with the form's own page filled by the test.
 */
final class CertificateSteps extends AppTest {

    /**
     * Only static steps are offered, so no instance is made.
     */
    private CertificateSteps() {
    }

    static ActivityMain loggedIn() {
        ActivityMain main = launch();
        // Unlike the helper in CertificateOneTest, this logs in after every launch without first
        // checking the drawer.
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        waitUntil(() -> drawerEntries(main).contains(main.getString(R.string.logout)));
        return main;
    }

    /**
     * Selects a spinner's entry once the spinner has that many entries, then lets the calls the
     * selection starts (e.g. a district's talukas) be answered before the next pick.
     */
    static void select(View page, int spinnerId, int position) {
        Spinner spinner = page.findViewById(spinnerId);
        // Waits until position is a valid index; for example, position 2 needs at least 3 entries,
        // because the list arrives only after an earlier pick.
        waitUntil(() -> spinner.getCount() > position);
        spinner.setSelection(position);
        // Idling runs the selection listener on the main looper; settleCalls then lets the calls
        // it started finish before the caller picks again.
        shadowOf(Looper.getMainLooper()).idle();
        settleCalls();
    }

    /** Taps the caste text, checks the row in the caste picker and taps its select button. */
    static void pickCaste(View page, int textId, int row) {
        page.findViewById(textId).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView rows = picker.findViewById(R.id.recycler_search);
        waitUntil(() -> {
            // Measuring and laying out at a fixed size makes the list create its child rows, which
            // getChildCount counts; row is a child index, so only rows laid out at that size can
            // be reached.
            rows.measure(0, 0);
            rows.layout(0, 0, 600, 1200);
            return rows.getChildCount() > row;
        });
        first(rows.getChildAt(row), RadioButton.class).performClick();
        picker.findViewById(R.id.button_location_select).performClick();
        // Idling lets the picker's choice reach the page before the caller reads it or goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the title from the search and starts the application; its host, of this type, is
     * then shown. Returns the request id.
     */
    static String start(ActivityMain main, String title, Class<? extends Fragment> hostType) {
        openService(main, title);
        String requestId = startApplication(main);
        // Fails at once if the service opened a host of a different class.
        assertTrue(hostType.isInstance(shown(main)));
        return requestId;
    }

    /**
     * As start, then fills the applicant page and goes on to the form's own page. Returns the
     * request id.
     */
    static String toOwnPage(ActivityMain main, String title, Class<? extends Fragment> hostType) {
        String requestId = start(main, title, hostType);
        applicantPage(shown(main));
        // Page 1 is the form's own page, right after the applicant page.
        next(shown(main), 1);
        return requestId;
    }

    /**
     * As toOwnPage, then lets the test fill the form's page and ends on the document step.
     * Returns the request id.
     */
    static String fillForm(ActivityMain main, String title, Class<? extends Fragment> hostType,
                           Class<? extends Fragment> pageType, Consumer<View> fill) {
        String requestId = toOwnPage(main, title, hostType);
        Fragment host = shown(main);
        fill.accept(page(host, pageType).requireView());
        // Next to page 2 saves the filled page and shows the document step.
        next(host, 2);
        return requestId;
    }

    /**
     * As fillForm, then attaches the documents and ends on the payment page. Returns the request
     * id.
     */
    static String applyFor(ActivityMain main, String title, Class<? extends Fragment> hostType,
                           Class<? extends Fragment> pageType, Consumer<View> fill) {
        String requestId = fillForm(main, title, hostType, pageType, fill);
        Fragment host = shown(main);
        attachDocuments(main, host, page(host, DocumentFragment.class), pdfFile("proof"), photoFile("applicant"));
        // Page 3 is the payment page that follows the documents.
        next(host, 3);
        return requestId;
    }

    /**
     * In My applications (the dashboard's pending tile) taps the application's edit icon, waits
     * for the host of this type and returns the view of its page of that type.
     */
    static <T extends Fragment> View reopen(ActivityMain main, String requestId, Class<? extends Fragment> hostType,
                                            Class<T> pageType) {
        // The row is found by its request id in the pending list, and imgView on it is the edit
        // icon.
        FollowUpTest.row(FollowUpTest.openList(main, R.id.layout_app_pending), requestId).findViewById(R.id.imgView).performClick();
        waitUntil(() -> hostType.isInstance(shown(main)));
        return page(shown(main), pageType).requireView();
    }

    /**
     * As fillForm, then reopens the application from My applications; returns the view of the
     * reopened host's page of that type.
     */
    static View fillAndReopen(ActivityMain main, String title, Class<? extends Fragment> hostType,
                              Class<? extends Fragment> pageType, Consumer<View> fill) {
        // The request id from fillForm is used to find the row in My applications, and the same
        // host and page classes are used again to wait for the reopened form.
        return reopen(main, fillForm(main, title, hostType, pageType, fill), hostType, pageType);
    }
}
