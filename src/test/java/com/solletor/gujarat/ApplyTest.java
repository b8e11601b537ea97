/*
 * Logged-in tests of the certificate application screens. loggedIn launches the app and signs in.
 * The tests then open a service, start an application and walk its pages with the FormSteps
 * helpers, checking both the screens and what the backend's Store saved under the request id. One
 * test pays the fee by marking the payment paid in the Store and handing the gateway's redirect to
 * the WebView. The others check the app's validation messages, and check that a file picked for
 * one document type is not sent under another.
 */
package com.solletor.gujarat;

import static com.solletor.gujarat.FormSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.net.URL;

import com.google.gson.JsonObject;

import org.junit.Test;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.ApplyingServicesFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentFragment;
import app.applicant.PaymentResultFragment;
import app.domicile.DomicileFragment;
import app.domicile.DomicileFragment2;

import backend.Store;

public class ApplyTest extends AppTest {

    static ActivityMain loggedIn() {
        ActivityMain main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        // Login is known to be complete only when the drawer has swapped in its logout entry, so
        // later steps wait for that entry rather than for the login call.
        waitUntil(() -> drawerEntries(main).contains(main.getString(R.string.logout)));
        return main;
    }

    @Test
    public void catalogueShowsInstructionsAndFeeAndStartsAnApplication() {
        ActivityMain main = loggedIn();
        tapDrawerChild(main, main.getString(R.string.citizen_services), main.getString(R.string.certificate));
        RecyclerView cards = first(shown(main).requireView(), RecyclerView.class);
        // The catalogue's cards are filled from a backend reply, hence the wait for at least one
        // card.
        waitUntil(() -> cards.getChildCount() > 0);
        View domicile = null;
        // The loop keeps the card whose texts include the domicile title; if no card matches,
        // domicile stays null and the test fails on performClick.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (visibleTexts(cards.getChildAt(i)).contains(main.getString(R.string.textdomicileCertificate))) {
                domicile = cards.getChildAt(i);
            }
        }
        domicile.performClick();
        waitUntil(() -> shown(main) instanceof ApplyingServicesFragment);
        View service = shown(main).requireView();
        // The continue button is shown only after the service details have loaded, so waiting for
        // it ensures the fee and instruction texts are filled.
        waitUntil(() -> service.findViewById(R.id.btnContinueToServices).getVisibility() == View.VISIBLE);
        assertTrue(text(service, R.id.txtCertificateFees).startsWith("Fees Rs.: 20"));
        assertTrue(text(service, R.id.txtInstructionsDetail).contains("proof of residence"));

        String requestId = startApplication(main);

        // The record already exists once the application starts. It is pending, and its
        // application number carries the same service id, 76, as a prefix.
        assertTrue(shown(main) instanceof DomicileFragment2);
        JsonObject stored = stored(requestId);
        assertEquals("76", Store.text(stored, "ServiceID"));
        assertEquals(Store.PENDING, Store.text(stored, Store.STATUS));
        assertTrue(Store.text(stored, "ApplNo").startsWith("76/"));
        assertEquals("1", Store.text(stored, "CertificateEngGuj"));
    }

    /**
     * Fills the school leaving certificate as the proof, along with its school name, LC and GR
     * numbers. The birth date is a parameter so a test can leave it empty.
     */
    private static void fillDomicilePage(View page, String birthDate) {
        ((TextView) page.findViewById(R.id.edtBirthDate)).setText(birthDate);
        ((RadioButton) page.findViewById(R.id.rbLeavingCertificate)).setChecked(true);
        ((TextView) page.findViewById(R.id.edtSchoolName)).setText("Bareja Primary School");
        ((TextView) page.findViewById(R.id.edtSchoolLcNo)).setText("LC-4411");
        ((TextView) page.findViewById(R.id.edtSchoolGrNo)).setText("GR-208");
    }

    /** Opens the domicile form, passes the applicant page and fills the domicile page. */
    static String toDomicilePage(ActivityMain main, String birthDate) {
        openService(main, main.getString(R.string.domicileCertificate));
        String requestId = startApplication(main);
        Fragment host = shown(main);
        applicantPage(host);
        // Page 0 is the applicant page; next(host, 1) moves on to the domicile page. That page is
        // filled but not submitted, so each test decides whether to press Next.
        next(host, 1);
        fillDomicilePage(page(host, DomicileFragment.class).requireView(), birthDate);
        return requestId;
    }

    @Test
    public void domicileGoesThroughTheFourStepsAndIsPaidAtTheGateway() throws Exception {
        ActivityMain main = loggedIn();
        String requestId = toDomicilePage(main, "15-08-1985");
        Fragment host = shown(main);
        // Submitting the domicile page leads to the documents page, where a residence PDF and an
        // applicant photo are attached before the last step.
        next(host, 2);
        attachDocuments(main, host, page(host, DocumentFragment.class), pdfFile("residence"), photoFile("applicant"));
        next(host, 3);

        // By now the Store holds the applicant, service and attached_doc sections under the
        // request id. The domicile page's school name is saved as AUTHORITYNAME.
        JsonObject stored = stored(requestId);
        assertEquals("Ramesh", Store.text(stored.getAsJsonObject("applicant"), "ApplName"));
        assertEquals("11", Store.text(stored.getAsJsonObject("applicant"), "Appltalukaid"));
        assertEquals("15-08-1985", Store.text(stored.getAsJsonObject("service"), "DATEOFBIRTH"));
        assertEquals("Bareja Primary School", Store.text(stored.getAsJsonObject("service"), "AUTHORITYNAME"));
        assertEquals(2, stored.getAsJsonObject("attached_doc").size());
        assertEquals("1", Store.text(stored, "Declared"));

        host.requireView().findViewById(R.id.btnPayUsingGateway).performClick();
        waitUntil(() -> shown(main) instanceof PaymentFragment);
        View payment = shown(main).requireView();
        // The amount arrives from the backend after the screen is shown, so the test waits for
        // 20.0, the same fee the catalogue showed.
        waitUntil(() -> "20.0".equals(text(payment, R.id.txtAmountRs)));
        payment.findViewById(R.id.btnPay).performClick();
        waitUntil(() -> shown(main) instanceof PaymentResultFragment);

        // The gateway (billing) is paid by the test's own call; the app's WebView then follows the
        // gateway page, which the test fetches as the browser would.
        WebView gateway = shown(main).requireView().findViewById(R.id.webView);
        // The payment id is read from the stored record, which the payment step filled in.
        String paymentId = Store.text(stored(requestId), "PaymentID");
        assertFalse(shadowOf(gateway).getLastLoadedUrl().isEmpty());
        assertTrue(AppTestRunner.BACKEND.getStore().markPaid(paymentId));
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(gateway).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302's Location header is the address the app's
        // WebView would land on, and it is passed to the client as a finished page.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        shadowOf(gateway).getWebViewClient().onPageFinished(gateway, page.getHeaderField("Location"));

        assertEquals("Payment Successful!", alertMessage());
    }

    @Test
    public void aFilePickedForOneDocumentIsNotUploadedUnderTheNextChosen() throws Exception {
        ActivityMain main = loggedIn();
        String requestId = toDomicilePage(main, "15-08-1985");
        Fragment host = shown(main);
        next(host, 2);
        View documents = page(host, DocumentFragment.class).requireView();
        TableLayout proofs = documents.findViewById(R.id.tableTop);
        // The proof rows are built from a backend reply, hence the wait for the first row.
        waitUntil(() -> proofs.getChildCount() > 0);
        View row = proofs.getChildAt(0);
        Spinner proof = row.findViewById(R.id.spnProof);
        proof.setSelection(1);
        // Each change of proof type shows the progress bar while its call runs, so the test waits
        // for the bar to go before picking or typing.
        waitUntil(() -> documents.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        pick(main, host, row.findViewById(R.id.imgProof), pdfFile("bill"), true);
        proof.setSelection(2);
        waitUntil(() -> documents.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        ((TextView) row.findViewById(R.id.edtDocNo)).setText("TAX-7");
        row.findViewById(R.id.btnUploadProof).performClick();
        settleCalls();

        // Searching the whole record's text for TAX-7 covers every section an upload could have
        // written to.
        assertFalse(stored(requestId).toString().contains("TAX-7"));
        assertEquals(main.getString(R.string.emptyImgBlank), alertMessage());
    }

    @Test
    public void domicilePageWithEmptyFieldsShowsTheAppsMessages() {
        ActivityMain main = loggedIn();
        // With an empty birth date, Next stays on page 1, shows the emptyBirthDate alert and saves
        // no service section.
        String requestId = toDomicilePage(main, "");
        Fragment host = shown(main);
        host.requireView().findViewById(R.id.btnNext).performClick();

        assertEquals(main.getString(R.string.emptyBirthDate), alertMessage());
        assertEquals(1, currentPage(host));
        assertFalse(stored(requestId).has("service"));

        // A birth certificate as the proof, with its issuing authority left empty.
        dismissAlert(main.getString(R.string.emptyBirthDate));
        View page = page(host, DomicileFragment.class).requireView();
        ((TextView) page.findViewById(R.id.edtBirthDate)).setText("15-08-1985");
        ((RadioButton) page.findViewById(R.id.rbBirthCertificate)).setChecked(true);
        host.requireView().findViewById(R.id.btnNext).performClick();
        assertEquals("Please enter issuing authority name",
                String.valueOf(((TextView) page.findViewById(R.id.edtAuthorityName)).getError()));
        assertEquals(1, currentPage(host));
    }
}
