/*
 * Fills the nomadic and denotified caste certificate's form page with fillNomadPage, which is
 * passed as a callback to CertificateSteps.applyFor or fillAndReopen; those steps run it on the
 * form page. The first test reads the stored application and checks that each spinner position
 * picked comes back as the matching id. For example, the father's category at position 2 is stored
 * as FatherCastType "2". The second test reopens the application and checks the restored page.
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
 * The nomadic / denotified caste certificate: the castes offered follow the category picked, for
 * the applicant and for the father; the reference district comes back on reopening.
 */
public class NomadDenotifiedTest extends AppTest {

    /**
     * Each spinner whose list depends on an earlier pick is chosen after it: the category before
     * the caste it filters, and the district before the taluka, for the applicant, the father and
     * the reference.
     */
    private static void fillNomadPage(View page) {
        select(page, R.id.spnRelationship, 1);
        ((TextView) page.findViewById(R.id.edtMotherName)).setText("Geeta Vanzara");
        select(page, R.id.spnNotified, 1);
        select(page, R.id.spnCaste, 2);
        ((TextView) page.findViewById(R.id.edtCertificatePurpose)).setText("Government job");
        select(page, R.id.spnDistrict, 1);
        select(page, R.id.spnTaluka, 1);
        ((TextView) page.findViewById(R.id.edtAddress)).setText("3, Market Yard, Bareja");
        // The father's category differs from the applicant's (2 against 1), so the stored
        // ApplCastType and FatherCastType show that the two caste lists were kept apart.
        select(page, R.id.spnNotifiedFather, 2);
        select(page, R.id.spnCasteFather, 1);
        select(page, R.id.spnFatDistrict, 2);
        select(page, R.id.spnFatTaluka, 2);
        ((TextView) page.findViewById(R.id.edtEnterFatAdd)).setText("5, Station Road, Kalol");
        select(page, R.id.spnRefDistrict, 1);
        select(page, R.id.spnRefTaluka, 2);
    }

    @Test
    public void nomadicCasteCertificateRunsTheFourSteps() {
        ActivityMain main = loggedIn();
        String requestId = applyFor(main, main.getString(R.string.nomadDenotifiedCasteCertificate),
                app.certificate.nomad.ApplicationFormFragment.class, app.certificate.nomad.NomadDenotifiedCasteFragment.class,
                NomadDenotifiedTest::fillNomadPage);
        // The stored application keeps ServiceID and Verified at the top level and the page's own
        // fields under "service".
        JsonObject application = stored(requestId);
        assertEquals("377", Store.text(application, "ServiceID"));
        JsonObject service = application.getAsJsonObject("service");
        assertEquals("Geeta Vanzara", Store.text(service, "MOTHERNAME"));
        assertEquals("1", Store.text(service, "ApplCastType"));
        assertEquals("402", Store.text(service, "APPLCASTEID"));
        assertEquals("2", Store.text(service, "FatherCastType"));
        assertEquals("451", Store.text(service, "FATHERCASTEID"));
        assertEquals("11", Store.text(service, "APPLTALUKAID"));
        assertEquals("22", Store.text(service, "FATHERTALUKAID"));
        assertEquals("1", Store.text(service, "CommittRefDistrictID"));
        assertEquals("12", Store.text(service, "CommittReftalukaID"));
        assertEquals("1", Store.text(application, "Verified"));
    }

    @Test
    public void nomadicCasteCertificateReopensFromMyApplicationsFilledIn() {
        ActivityMain main = loggedIn();
        View page = fillAndReopen(main, main.getString(R.string.nomadDenotifiedCasteCertificate),
                app.certificate.nomad.ApplicationFormFragment.class, app.certificate.nomad.NomadDenotifiedCasteFragment.class,
                NomadDenotifiedTest::fillNomadPage);
        assertEquals("Geeta Vanzara", text(page, R.id.edtMotherName));
        assertEquals("3, Market Yard, Bareja", text(page, R.id.edtAddress));
        Spinner refDistrict = page.findViewById(R.id.spnRefDistrict);
        // Text fields are checked at once, but the spinner's selection is restored after the page
        // reopens, so it is polled.
        waitUntil(() -> refDistrict.getSelectedItemPosition() == 1);
    }
}
