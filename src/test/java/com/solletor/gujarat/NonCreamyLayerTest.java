/*
 * Covers three non-creamy layer certificates that share one fill callback and one stored-data
 * check. Each test passes its own host and page fragment classes to applyFor or fillAndReopen. The
 * stored checks differ only in service id and caste id. The same caste row gives "102" on both
 * Gujarat pages but "202" on the central page, which shows that each page loads its own caste
 * list.
 */
package com.solletor.gujarat;

import static com.solletor.gujarat.CertificateSteps.*;
import static com.solletor.gujarat.FormSteps.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import com.solletor.gujarat.activity.main.ActivityMain;

import backend.Store;

/**
 * The non-creamy layer certificates: Gujarat (SEBC castes), Central (OBC castes) and Gujarat
 * Panchayat, each with its own host and page.
 */
public class NonCreamyLayerTest extends AppTest {

    /**
     * Fills only the fields the three pages share; relation position 2 comes back as RELATIONID
     * "2".
     */
    private static void fillNclPage(View page) {
        ((TextView) page.findViewById(R.id.edtFatherName)).setText("Kantilal Patel");
        select(page, R.id.spnRelation, 2);
        // The caste is taken with pickCaste on the textview_cast field, which is not a spinner, so
        // select is not used here.
        pickCaste(page, R.id.textview_cast, 1);
    }

    /**
     * Checks what every variant stores alike and returns the service object, so a caller could
     * check more fields.
     */
    private static JsonObject assertStored(String requestId, String serviceId, String casteId) {
        JsonObject application = stored(requestId);
        assertEquals(serviceId, Store.text(application, "ServiceID"));
        JsonObject service = application.getAsJsonObject("service");
        assertEquals("Kantilal Patel", Store.text(service, "FATHERFULLNAME"));
        assertEquals("2", Store.text(service, "RELATIONID"));
        assertEquals(casteId, Store.text(service, "CASTEID"));
        assertEquals("1", Store.text(application, "Verified"));
        return service;
    }

    @Test
    public void gujaratCertificateRunsTheFourSteps() {
        ActivityMain main = loggedIn();
        String requestId = applyFor(main, main.getString(R.string.nonCreamyLayerCertificate),
                app.ncl.certificate.NonCreamyLayerFragment2.class, app.ncl.certificate.NonCreamyLayerFragment.class,
                NonCreamyLayerTest::fillNclPage);
        assertStored(requestId, "82", "102");
    }

    @Test
    public void gujaratCertificateReopensFromMyApplicationsFilledIn() {
        ActivityMain main = loggedIn();
        View page = fillAndReopen(main, main.getString(R.string.nonCreamyLayerCertificate),
                app.ncl.certificate.NonCreamyLayerFragment2.class, app.ncl.certificate.NonCreamyLayerFragment.class,
                NonCreamyLayerTest::fillNclPage);
        assertEquals("Kantilal Patel", text(page, R.id.edtFatherName));
    }

    @Test
    public void centralCertificateReopensFromMyApplicationsFilledIn() {
        ActivityMain main = loggedIn();
        View page = fillAndReopen(main, main.getString(R.string.nonCreamyLayerCertificateCentral),
                app.certificate3.NonCreamyLayerFragment.class, app.certificate3.CasteCertificateFragment.class,
                NonCreamyLayerTest::fillNclPage);
        assertEquals("Kantilal Patel", text(page, R.id.edtFatherName));
    }

    @Test
    public void centralCertificatePicksFromTheObcCastes() {
        ActivityMain main = loggedIn();
        String requestId = applyFor(main, main.getString(R.string.nonCreamyLayerCertificateCentral),
                app.certificate3.NonCreamyLayerFragment.class, app.certificate3.CasteCertificateFragment.class,
                page -> {
                    fillNclPage(page);
                    // Checked inside the callback while the form page is still shown; the
                    // resolution text appears once the central list's caste is picked.
                    assertEquals("Entry 2 of the central OBC list for Gujarat", text(page, R.id.txtResolutionNo));
                });
        assertStored(requestId, "362", "202");
    }

    @Test
    public void gujaratPanchayatCertificateRunsTheFourSteps() {
        ActivityMain main = loggedIn();
        String requestId = applyFor(main, main.getString(R.string.nonCreamyLayerCertificateGujaratPanchayat),
                app.certificate4.NclCertificateFragment.class, app.certificate4.NonCreamyLayerFragment.class,
                NonCreamyLayerTest::fillNclPage);
        assertStored(requestId, "378", "102");
    }
}
