/*
 * Runs the SC/ST caste certificate and its Panchayat form through one shared fill, both submitted
 * in full and reopened from My applications. fillScStPage makes the SC or ST pick before the
 * caste, because the castes offered follow that pick. It fills a home district and taluka and,
 * separately, a reference district and taluka. assertStored compares the backend record with the
 * ids those spinner positions map to, while the reopen tests read text fields and the reference
 * district back from the rebuilt page.
 */
package com.solletor.gujarat;

import static com.solletor.gujarat.CertificateSteps.*;
import static com.solletor.gujarat.FormSteps.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import com.solletor.gujarat.activity.main.ActivityMain;

import backend.Store;

/**
 * The SC/ST caste certificates, which the search list offers and My applications reopens: the
 * castes offered follow the SC or ST pick.
 */
public class ScStCasteTest extends AppTest {

    private static void fillScStPage(View page) {
        // This must come before the caste pick: caste position 1 only means something within the
        // list offered for type 2, and assertStored expects it stored as Cast_Type 351.
        select(page, R.id.spnScSt, 2);
        select(page, R.id.spnCaste, 1);
        ((TextView) page.findViewById(R.id.edtSubCaste)).setText("Dungri Bhil");
        select(page, R.id.spnRelationship, 1);
        ((TextView) page.findViewById(R.id.edtPurposeSCST)).setText("Admission to college");
        ((TextView) page.findViewById(R.id.edtNativePlace)).setText("Bareja");
        select(page, R.id.spnDistrict, 1);
        // Home taluka position 1 is expected back as PerTalukaID 11.
        select(page, R.id.spnTaluka, 1);
        ((TextView) page.findViewById(R.id.edtAddress)).setText("12, Station Road, Bareja");
        // The reference spinners are separate from the home ones; position 2 in each comes back as
        // CommittRefDistrictID 2 and CommittReftalukaID 22.
        select(page, R.id.spnRefDistrict, 2);
        select(page, R.id.spnRefTaluka, 2);
    }

    /**
     * Keys are compared exactly as the backend spells them, for example NativePalce and
     * CommittReftalukaID, so a rename on either side breaks this check. Declared is read from the
     * application rather than from the service object.
     */
    private static void assertStored(String requestId, String serviceId) {
        JsonObject application = stored(requestId);
        assertEquals(serviceId, Store.text(application, "ServiceID"));
        JsonObject service = application.getAsJsonObject("service");
        assertEquals("2", Store.text(service, "SCSTType"));
        assertEquals("351", Store.text(service, "Cast_Type"));
        assertEquals("Dungri Bhil", Store.text(service, "SubCaste"));
        assertEquals("Bareja", Store.text(service, "NativePalce"));
        assertEquals("11", Store.text(service, "PerTalukaID"));
        assertEquals("2", Store.text(service, "CommittRefDistrictID"));
        assertEquals("22", Store.text(service, "CommittReftalukaID"));
        assertEquals("1", Store.text(application, "Declared"));
    }

    @Test
    public void scStCasteCertificateRunsTheFourSteps() {
        ActivityMain main = loggedIn();
        String requestId = applyFor(main, main.getString(R.string.scStCasteCertificate),
                app.certificate.scst.CasteFormFragment.class, app.certificate.scst.ScStCertificateFragment.class,
                ScStCasteTest::fillScStPage);
        assertStored(requestId, "65");
    }

    @Test
    public void scStCasteCertificateReopensFromMyApplicationsFilledIn() {
        ActivityMain main = loggedIn();
        View page = fillAndReopen(main, main.getString(R.string.scStCasteCertificate),
                app.certificate.scst.CasteFormFragment.class, app.certificate.scst.ScStCertificateFragment.class,
                ScStCasteTest::fillScStPage);
        assertEquals("Dungri Bhil", text(page, R.id.edtSubCaste));
        assertEquals("12, Station Road, Bareja", text(page, R.id.edtAddress));
        Spinner refDistrict = page.findViewById(R.id.spnRefDistrict);
        // The reference district is restored after the reopened page is rebuilt, possibly only
        // once its list has loaded, so the test waits for position 2 instead of asserting at once.
        waitUntil(() -> refDistrict.getSelectedItemPosition() == 2);
    }

    @Test
    public void scStCasteCertificatePanchayatReopensWithItsAddress() {
        ActivityMain main = loggedIn();
        // The Panchayat form is hosted by different fragment classes but reuses the same view ids,
        // which is why the same filler and the same checks work on it.
        View page = fillAndReopen(main, main.getString(R.string.scStCasteCertificatePanchayat),
                app.form2.CasteCertificateFragment.class, app.form2.ScstCertificateFragment.class,
                ScStCasteTest::fillScStPage);
        assertEquals("12, Station Road, Bareja", text(page, R.id.edtAddress));
    }

    @Test
    public void scStCasteCertificatePanchayatRunsTheFourSteps() {
        ActivityMain main = loggedIn();
        String requestId = applyFor(main, main.getString(R.string.scStCasteCertificatePanchayat),
                app.form2.CasteCertificateFragment.class, app.form2.ScstCertificateFragment.class,
                ScStCasteTest::fillScStPage);
        // Only the ServiceID, 337 here against 65 for the plain certificate, separates this record
        // from the other one.
        assertStored(requestId, "337");
    }
}
