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

    private CertificateSteps() {
    }

    static ActivityMain loggedIn() {
        ActivityMain main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        waitUntil(() -> drawerEntries(main).contains(main.getString(R.string.logout)));
        return main;
    }

    /** Selects a spinner's entry once the spinner has that many entries. */
    static void select(View page, int spinnerId, int position) {
        Spinner spinner = page.findViewById(spinnerId);
        waitUntil(() -> spinner.getCount() > position);
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the caste text, checks the row in the caste picker and taps its select button. */
    static void pickCaste(View page, int textId, int row) {
        page.findViewById(textId).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView rows = picker.findViewById(R.id.recycler_search);
        waitUntil(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 600, 1200);
            return rows.getChildCount() > row;
        });
        first(rows.getChildAt(row), RadioButton.class).performClick();
        picker.findViewById(R.id.button_location_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the title from the search, starts the application, fills the applicant page, lets the
     * test fill the form's page, attaches the documents and ends on the payment page. Returns the
     * request id.
     */
    static String applyFor(ActivityMain main, String title, Class<? extends Fragment> hostType,
                           Class<? extends Fragment> pageType, Consumer<View> fill) {
        openService(main, title);
        String requestId = startApplication(main);
        Fragment host = shown(main);
        assertTrue(hostType.isInstance(host));
        applicantPage(host);
        next(host, 1);
        fill.accept(page(host, pageType).requireView());
        next(host, 2);
        attachDocuments(main, host, page(host, DocumentFragment.class), pdfFile("proof"), photoFile("applicant"));
        next(host, 3);
        return requestId;
    }
}
