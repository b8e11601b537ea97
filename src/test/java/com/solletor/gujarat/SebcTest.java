/*
 * Drives both SEBC titles through the UI. Each test logs in, opens a title by its string, reaches
 * the host and page classes named for it, and fills the page with fillSebcPage. It then reads back
 * what was stored under the returned request id. assertStoredSebc holds the values that
 * fillSebcPage's entries should produce, so the two change together.
 */
package com.solletor.gujarat;

import static com.solletor.gujarat.CertificateSteps.*;
import static com.solletor.gujarat.FormSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.PaymentFragment;

import backend.Store;

/**
 * The SEBC certificate and its Panchayat form: each title opens its own host (zenbenia,
 * caltator), whose page picks castes in the caste picker.
 */
public class SebcTest extends AppTest {

    /**
     * Only the father's name comes from the caller, so one test can try a name in Gujarati script;
     * the picks here are the ones assertStoredSebc expects to find stored.
     */
    private static void fillSebcPage(View page, String fatherName) {
        ((TextView) page.findViewById(R.id.edtFatherName)).setText(fatherName);
        select(page, R.id.spnRelation, 1);
        ((TextView) page.findViewById(R.id.edtMotherName)).setText("Savita Patel");
        // Both castes take the same pick, so CASTEID and FatherCasteID are both expected as 103.
        pickCaste(page, R.id.textview_cast, 2);
        pickCaste(page, R.id.textview_cast_fat, 2);
        ((TextView) page.findViewById(R.id.edtGettingCert)).setText("Admission to college");
        select(page, R.id.spnDistrict, 1);
        select(page, R.id.spnTaluka, 2);
        ((TextView) page.findViewById(R.id.edtEnterAdd)).setText("4, Lake View, Sanand");
        select(page, R.id.spnFatDistrict, 2);
        select(page, R.id.spnFatTaluka, 1);
        ((TextView) page.findViewById(R.id.edtEnterFatAdd)).setText("7, Sector 21, Gandhinagar");
    }

    private static void assertStoredSebc(String requestId) {
        JsonObject service = stored(requestId).getAsJsonObject("service");
        assertEquals("Kantilal Patel", Store.text(service, "FATHERFULLNAME"));
        assertEquals("1", Store.text(service, "RELATIONID"));
        assertEquals("Savita Patel", Store.text(service, "MotherName"));
        assertEquals("103", Store.text(service, "CASTEID"));
        assertEquals("103", Store.text(service, "FatherCasteID"));
        // spnTaluka at position 2 should give 12 and spnFatTaluka at position 1 should give 21,
        // which tells the two taluka picks apart.
        assertEquals("12", Store.text(service, "ApplicantNativeTalukaID"));
        assertEquals("21", Store.text(service, "FatherTalukaID"));
        assertEquals("7, Sector 21, Gandhinagar", Store.text(service, "FatherAddress"));
    }

    @Test
    public void sebcCertificateRunsTheFourStepsToThePayment() {
        ActivityMain main = loggedIn();
        // applyFor gets the title, the host class, the page class and the fill step, and returns
        // the request id under which the application is stored.
        String requestId = applyFor(main, main.getString(R.string.sociallyEducationallyBackwardClassCertificate),
                app.zenbenia.SebcCertificateFragment2.class, app.zenbenia.SebcCertificateFragment.class,
                page -> fillSebcPage(page, "Kantilal Patel"));
        assertStoredSebc(requestId);
        // Verified sits on the application itself, not inside service.
        assertEquals("1", Store.text(stored(requestId), "Verified"));

        Fragment host = shown(main);
        // The gateway button is on the host, not on the page.
        host.requireView().findViewById(R.id.btnPayUsingGateway).performClick();
        waitUntil(() -> shown(main) instanceof PaymentFragment);
    }

    @Test
    public void sebcPanchayatOpensItsOwnHostAndPage() {
        ActivityMain main = loggedIn();
        String requestId = applyFor(main, main.getString(R.string.seBCClassCertificatePanchayat),
                app.caltator.SebcCertificateFragment2.class, app.caltator.SebcCertificateFragment.class,
                page -> fillSebcPage(page, "Kantilal Patel"));
        assertStoredSebc(requestId);
        // The stored service id tells the Panchayat title from the other one.
        assertEquals("336", Store.text(stored(requestId), "ServiceID"));
    }

    @Test
    public void sebcCertificateReopensFromMyApplicationsFilledIn() {
        ActivityMain main = loggedIn();
        View page = fillAndReopen(main, main.getString(R.string.sociallyEducationallyBackwardClassCertificate),
                app.zenbenia.SebcCertificateFragment2.class, app.zenbenia.SebcCertificateFragment.class,
                form -> fillSebcPage(form, "Kantilal Patel"));
        assertEquals("Kantilal Patel", text(page, R.id.edtFatherName));
        assertEquals("7, Sector 21, Gandhinagar", text(page, R.id.edtEnterFatAdd));
    }

    @Test
    public void englishCertificateRefusesAGujaratiFatherName() {
        ActivityMain main = loggedIn();
        String requestId = toOwnPage(main, main.getString(R.string.sociallyEducationallyBackwardClassCertificate),
                app.zenbenia.SebcCertificateFragment2.class);
        Fragment host = shown(main);
        View page = page(host, app.zenbenia.SebcCertificateFragment.class).requireView();
        fillSebcPage(page, "કાંતિલાલ પટેલ");
        host.requireView().findViewById(R.id.btnNext).performClick();
        // Idling the main looper runs what the click posted, so validation has run before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(main.getString(R.string.engAlphaOnly),
                String.valueOf(((TextView) page.findViewById(R.id.edtFatherName)).getError()));
        assertEquals(1, currentPage(host));
        // No service object means the refused page was never sent.
        assertFalse(stored(requestId).has("service"));
    }
}
