/*
 * Follows applications after they are made. The tests list them from the dashboard's pending tile
 * and reopen them, print and pay a submitted one, and check the payment and e-wallet histories.
 * They also send a fee-free application to the office, verify an issued certificate and load help
 * pages from the drawer. The helpers build on each other in order: openList gives the list view,
 * row finds a request in it, paymentOptions opens that row's payment options, and paymentPage
 * opens the gateway payment screen from there. Some tests change the stored application directly
 * to play the office's part.
 */
package com.solletor.gujarat;

import static com.solletor.gujarat.FormSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.CertificateFragment;
import app.applicant.CmsPageFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentDetailsFragment;
import app.applicant.PaymentFragment;
import app.applicant.PaymentHistoryFragment;
import app.applicant.PaymentOptionsEditFragment;
import app.applicant.PaymentResultFragment;
import app.applicant.EWalletHistoryFragment;
import app.applicant.ServiceRequestDetailsFragment;
import app.applicant.ServiceRequestFragment;
import app.domicile.DomicileFragment;
import app.domicile.DomicileFragment2;

import backend.Store;

/**
 * After applying: my applications, payment follow-up, certificate verification, help pages.
 */
public class FollowUpTest extends AppTest {

    /** Opens a fresh dashboard from the drawer and taps a status tile once it counts something. */
    static View openList(ActivityMain main, int tile) {
        // Tapping the dashboard entry gives a fresh dashboard view. The count sits in the tile's
        // first child, and the wait holds out for text that is neither empty nor "0", so the tap
        // below opens a list with something in it.
        tapDrawerEntry(main, main.getString(R.string.text_dashboard));
        View count = main.findViewById(tile);
        waitUntil(() -> !"0".equals(((TextView) ((android.view.ViewGroup) count).getChildAt(0)).getText().toString())
                && ((TextView) ((android.view.ViewGroup) count).getChildAt(0)).getText().length() > 0);
        count.performClick();
        waitUntil(() -> shown(main) instanceof ServiceRequestFragment);
        return shown(main).requireView();
    }

    /** The list's row of this request id, once loaded. */
    static View row(View list, String requestId) {
        // Only rows laid out as children are scanned, so the request must be among the rows on
        // screen. If several rows show the id, the last one found wins; the one-cell array lets
        // the lambda hand the row back out.
        RecyclerView rows = list.findViewById(R.id.citizenRecyclerView);
        View[] found = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (visibleTexts(rows.getChildAt(i)).contains(requestId)) {
                    found[0] = rows.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The domicile form through its four steps, up to the payment options. */
    private static String submittedDomicile(ActivityMain main, String birthDate) {
        // Step 2 reaches the documents page, whose files are attached, and step 3 leaves it for
        // the payment options, so the returned id belongs to an application that went through
        // every step.
        String requestId = ApplyTest.toDomicilePage(main, birthDate);
        Fragment host = shown(main);
        next(host, 2);
        attachDocuments(main, host, page(host, DocumentFragment.class), pdfFile("tax-bill"), photoFile("face"));
        next(host, 3);
        return requestId;
    }

    /** The list row's payment button: the payment options of that application. */
    private static View paymentOptions(ActivityMain main, View list, String requestId) {
        row(list, requestId).findViewById(R.id.imgEdit).performClick();
        waitUntil(() -> shown(main) instanceof PaymentOptionsEditFragment);
        View options = shown(main).requireView();
        // Callers tap buttons in this layout, so the helper returns only after the layout turns
        // visible.
        waitUntil(() -> options.findViewById(R.id.rnlMainView).getVisibility() == View.VISIBLE);
        return options;
    }

    private static View paymentPage(ActivityMain main, View options) {
        options.findViewById(R.id.btnPayUsingGateway).performClick();
        waitUntil(() -> shown(main) instanceof PaymentFragment);
        return shown(main).requireView();
    }

    /** Searches a payment history screen for the range and lays out the rows its reply lists. */
    private static void searchHistory(View screen, String from, String to) {
        ((TextView) screen.findViewById(R.id.txtFromDate)).setText(from);
        ((TextView) screen.findViewById(R.id.txtToDate)).setText(to);
        screen.findViewById(R.id.btnShowHistory).performClick();
        // The hidden progress bar marks the reply's arrival. The list is then measured and laid
        // out by hand into a 1080 by 100000 area so that each returned row gets a child view that
        // visibleTexts can read.
        waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // the next frame lays out the rows of the reply
        RecyclerView rows = screen.findViewById(R.id.lstHistory);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 100000);
    }

    private static String today() {
        // History fields take dates as day, month and four-digit year joined by hyphens. The US
        // locale keeps the digits ASCII whatever the device locale is.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    @Test
    public void myApplicationsListDetailsAndReopenPrefilled() {
        ActivityMain main = ApplyTest.loggedIn();
        String requestId = ApplyTest.toDomicilePage(main, "02-02-1990");
        // Moving past page 2 is what the later reopen relies on to show the birth date and school
        // fields filled.
        next(shown(main), 2);

        View list = openList(main, R.id.layout_app_pending);
        row(list, requestId).performClick();
        waitUntil(() -> shown(main) instanceof ServiceRequestDetailsFragment);
        // The details screen must show the pending status text. Back then returns to the same list
        // view, which the next row lookup reuses.
        assertTrue(visibleTexts(shown(main).requireView()).contains(Store.PENDING));
        main.onBackPressed();
        waitUntil(() -> shown(main) instanceof ServiceRequestFragment);

        // The row's view icon reopens the form itself, and the applicant and domicile pages must
        // come back holding what was entered.
        row(list, requestId).findViewById(R.id.imgView).performClick();
        waitUntil(() -> shown(main) instanceof DomicileFragment2);
        Fragment host = shown(main);
        assertEquals("Patel", text(applicantPage(host).requireView(), R.id.edtLastName));
        View domicile = page(host, DomicileFragment.class).requireView();
        assertEquals("02-02-1990", text(domicile, R.id.edtBirthDate));
        assertEquals("Bareja Primary School", text(domicile, R.id.edtSchoolName));
        assertEquals("LC-4411", text(domicile, R.id.edtSchoolLcNo));
    }

    @Test
    public void submittedApplicationIsPrintedPaidAndShownInThePaymentHistory() throws Exception {
        ActivityMain main = ApplyTest.loggedIn();
        String requestId = submittedDomicile(main, "03-03-1991");

        View list = openList(main, R.id.layout_app_pending);
        // Draining every queued started activity empties the queue, so the activity the view tap
        // starts is the next one peeked and taken.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the file pickers started for the documents
        }
        publicDirectoriesOnExternalStorage();
        row(list, requestId).findViewById(R.id.imgView).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(main).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());

        View options = paymentOptions(main, list, requestId);
        View payment = paymentPage(main, options);
        // The payment page shows the fee as 20.0 once loaded; the same figure comes back on the
        // payment details after the store marks the payment paid.
        waitUntil(() -> "20.0".equals(text(payment, R.id.txtAmountRs)));
        payment.findViewById(R.id.btnPay).performClick();
        waitUntil(() -> shown(main) instanceof PaymentResultFragment);
        WebView gateway = shown(main).requireView().findViewById(R.id.webView);
        // Two back presses leave the gateway screen and the payment page behind, ending on the
        // payment options whose history buttons are used next.
        main.onBackPressed();
        main.onBackPressed();
        waitUntil(() -> shown(main) instanceof PaymentOptionsEditFragment);
        // The gateway's page finishes loading after the citizen has left it.
        shadowOf(gateway).getWebViewClient().onPageFinished(gateway, AppTestRunner.BACKEND.getBaseUrl() + "services/successPayment");

        options.findViewById(R.id.btnPaymentTransHis).performClick();
        waitUntil(() -> shown(main) instanceof PaymentHistoryFragment);
        View history = shown(main).requireView();
        // The same range is searched twice and the request must then appear exactly once, so a
        // repeated search must replace the rows rather than add to them. A long-past range must
        // then show the no-records text and drop the row.
        searchHistory(history, today(), today());
        searchHistory(history, today(), today());
        assertEquals(1, Collections.frequency(visibleTexts(history), requestId));
        searchHistory(history, "01-01-2000", "01-01-2000");
        assertEquals(View.VISIBLE, history.findViewById(R.id.txtNoRecords).getVisibility());
        assertFalse(visibleTexts(history).contains(requestId));
        main.onBackPressed();

        options.findViewById(R.id.btnEWalletTransHis).performClick();
        waitUntil(() -> shown(main) instanceof EWalletHistoryFragment);
        View ewallet = shown(main).requireView();
        // This fee went through the gateway, so the e-wallet history for today must stay empty.
        searchHistory(ewallet, today(), today());
        assertEquals(View.VISIBLE, ewallet.findViewById(R.id.txtNoRecords).getVisibility());

        // markPaid must find the application's payment id. The dashboard is then reopened so the
        // row's edit button leads to the payment details with a success status.
        assertTrue(AppTestRunner.BACKEND.getStore().markPaid(Store.text(stored(requestId), "PaymentID")));
        View paidList = openList(main, R.id.layout_app_pending);
        row(paidList, requestId).findViewById(R.id.imgEdit).performClick();
        waitUntil(() -> shown(main) instanceof PaymentDetailsFragment);
        View details = shown(main).requireView();
        waitUntil(() -> "Success".equals(text(details, R.id.txtStatusText)));
        assertEquals("20.0", text(details, R.id.txtPaymentAmountText));
    }

    @Test
    public void applicationWithNothingToPayIsSentToTheOffice() {
        ActivityMain main = ApplyTest.loggedIn();
        String requestId = submittedDomicile(main, "04-04-1992");
        // The office waives the fee (outside the app): the application has nothing to pay.
        stored(requestId).addProperty("Fees", "0");

        View list = openList(main, R.id.layout_app_pending);
        View options = paymentOptions(main, list, requestId);
        View payment = paymentPage(main, options);
        // With the fee at zero the page shows 0.0 and the pay button reads Submit To Office.
        // Tapping it ends on the home screen with SentToOffice set to 1 and no PaymentID, so no
        // payment was created.
        waitUntil(() -> "0.0".equals(text(payment, R.id.txtAmountRs)));
        assertEquals("Submit To Office", text(payment, R.id.btnPay));
        payment.findViewById(R.id.btnPay).performClick();

        waitUntil(() -> shown(main) instanceof app.home.HomeFragment);
        assertEquals("1", Store.text(stored(requestId), "SentToOffice"));
        assertFalse(stored(requestId).has("PaymentID"));
    }

    @Test
    public void certificateVerificationFindsAnIssuedCertificateAndNotAnUnknownOne() {
        ActivityMain main = ApplyTest.loggedIn();
        // Only the applicant page is filled before the stored status is set to approved, so the
        // certificate lookup by the request id finds an issued application.
        openService(main, main.getString(R.string.domicileCertificate));
        String requestId = startApplication(main);
        Fragment host = shown(main);
        applicantPage(host);
        next(host, 1);
        // The office issues the certificate (outside the app).
        stored(requestId).addProperty(Store.STATUS, Store.APPROVED);

        tapDrawerEntry(main, main.getString(R.string.certificateVerification));
        waitUntil(() -> shown(main) instanceof CertificateFragment);
        View screen = shown(main).requireView();
        ((TextView) screen.findViewById(R.id.edtCertificateNo)).setText(requestId);
        screen.findViewById(R.id.btnShow).performClick();
        waitUntil(() -> screen.findViewById(R.id.linearData).getVisibility() == View.VISIBLE);
        assertEquals("Ramesh Patel", text(screen, R.id.txtCertificateIssuedTo));
        assertEquals("Daskroi", text(screen, R.id.txtTaluka));
        assertEquals("Mamlatdar Office, Daskroi", text(screen, R.id.txtNameOfOffice));

        ((TextView) screen.findViewById(R.id.edtCertificateNo)).setText("999");
        screen.findViewById(R.id.btnShow).performClick();
        // The alert for an unknown number is asserted right after the click. The results block
        // must then be hidden again while the no-records text shows.
        assertEquals("No certificate found with number 999", alertMessage());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoRecords).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linearData).getVisibility());
    }

    /** Waits until the shown CMS page's WebView got content holding the text. */
    private static void cmsPageShows(ActivityMain main, String text) {
        waitUntil(() -> {
            // The check first makes sure a CMS page fragment is shown, since the drawer tap may
            // not have switched screens yet. The WebView's last loaded data is Base64 text, so it
            // is decoded as UTF-8 before searching, which lets the Gujarati FAQ text match too.
            if (!(shown(main) instanceof CmsPageFragment)) {
                return false;
            }
            WebView web = shown(main).requireView().findViewById(R.id.webView);
            return shadowOf(web).getLastLoadData() != null && new String(Base64.getDecoder()
                    .decode(shadowOf(web).getLastLoadData().data), StandardCharsets.UTF_8).contains(text);
        });
    }

    @Test
    public void helpPagesComeFromTheStandInsCmsPages() {
        ActivityMain main = ApplyTest.loggedIn();
        tapDrawerEntry(main, main.getString(R.string.contact));
        cmsPageShows(main, "Citizen help desk");
        // Each child entry sits under a drawer group: the FAQ pages under the FAQ group, and the
        // download and payment terms pages under help. Each must load its own content into the
        // shown CMS page.
        tapDrawerChild(main, main.getString(R.string.text_faqs), main.getString(R.string.faqGujarati));
        cmsPageShows(main, "અરજી કેવી રીતે કરવી");
        tapDrawerChild(main, main.getString(R.string.text_faqs), main.getString(R.string.faqEnglish));
        cmsPageShows(main, "How do I apply?");
        tapDrawerChild(main, main.getString(R.string.help), main.getString(R.string.download));
        cmsPageShows(main, "Blank forms");
        tapDrawerChild(main, main.getString(R.string.help), main.getString(R.string.payment_terms));
        cmsPageShows(main, "not refunded");
    }
}
