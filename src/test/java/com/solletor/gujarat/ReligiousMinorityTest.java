/*
 * Drives the religious minority certificate through two entry points, the plain certificate and
 * its Panchayat form, using one shared page filler and one shared check of the stored record.
 * fillReligiousPage is passed as a callback to applyFor or fillAndReopen, so both forms receive
 * the same inputs. assertStored then reads the backend record by request id, and the reopen test
 * reads the typed fields back from the rebuilt page. Both forms must therefore store under the
 * same service keys; only ServiceID tells them apart.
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
 * The religious minority certificate and its Panchayat form: the family income is written out in
 * words as it is typed and sent with the application.
 */
public class ReligiousMinorityTest extends AppTest {

    private static void fillReligiousPage(View page) {
        ((TextView) page.findViewById(R.id.edtMotherName)).setText("Salma Shaikh");
        select(page, R.id.spnReligious, 1);
        select(page, R.id.spnRelation, 1);
        ((TextView) page.findViewById(R.id.edtFamilyIncome)).setText("150000");
        // The words are checked straight after the digits are typed and before any other field or
        // Next, so the page must update them as the income changes, not only on submit: 150000
        // reads One Lakh Fifty Thousand, one lakh being 100000.
        assertEquals("One Lakh Fifty Thousand", ((TextView) page.findViewById(R.id.txtIncomeInWord)).getText().toString());
        ((TextView) page.findViewById(R.id.edtGettingCert)).setText("Scholarship");
        select(page, R.id.spnDistrict, 1);
        // Taluka is picked after district; position 2 in the list shown for district position 1 is
        // expected back as FatherTalukaID 12.
        select(page, R.id.spnTaluka, 2);
        ((TextView) page.findViewById(R.id.edtAddress)).setText("9, Relief Road, Sanand");
    }

    /**
     * Spinner picks are stored as ids rather than positions (religion and relation 1, district 1,
     * taluka 12). The income is kept twice, as the typed digits and as the words the page showed.
     * Verified must be 1 on the application itself, outside the service object.
     */
    private static void assertStored(String requestId, String serviceId) {
        JsonObject application = stored(requestId);
        assertEquals(serviceId, Store.text(application, "ServiceID"));
        JsonObject service = application.getAsJsonObject("service");
        assertEquals("Salma Shaikh", Store.text(service, "MotherName"));
        assertEquals("1", Store.text(service, "ApplReligionID"));
        assertEquals("1", Store.text(service, "RELATIONID"));
        assertEquals("150000", Store.text(service, "income"));
        assertEquals("One Lakh Fifty Thousand", Store.text(service, "IncomeWord_en"));
        assertEquals("1", Store.text(service, "FatherDistrictID"));
        assertEquals("12", Store.text(service, "FatherTalukaID"));
        assertEquals("1", Store.text(application, "Verified"));
    }

    @Test
    public void religiousMinorityCertificateRunsTheFourSteps() {
        ActivityMain main = loggedIn();
        String requestId = applyFor(main, main.getString(R.string.religiousMinorityCertificate),
                app.certificate2.ReligiousMinorityFragment.class, app.certificate2.ReligiousFragment.class,
                ReligiousMinorityTest::fillReligiousPage);
        // The expected ServiceID, 79 here and 308 for the Panchayat form, is the only stored value
        // that separates the two otherwise identical records.
        assertStored(requestId, "79");
    }

    @Test
    public void religiousMinorityCertificateReopensFromMyApplicationsFilledIn() {
        ActivityMain main = loggedIn();
        View page = fillAndReopen(main, main.getString(R.string.religiousMinorityCertificate),
                app.certificate2.ReligiousMinorityFragment.class, app.certificate2.ReligiousFragment.class,
                ReligiousMinorityTest::fillReligiousPage);
        assertEquals("Salma Shaikh", text(page, R.id.edtMotherName));
        assertEquals("150000", text(page, R.id.edtFamilyIncome));
    }

    @Test
    public void religiousMinorityPanchayatRunsTheFourSteps() {
        ActivityMain main = loggedIn();
        String requestId = applyFor(main, main.getString(R.string.religiousMinorityCertificatePanchayat),
                app.minority.certificate.ReligiousMinorityPanchayatFragment.class,
                app.minority.certificate.ReligiousCertificateFragment.class,
                ReligiousMinorityTest::fillReligiousPage);
        assertStored(requestId, "308");
    }
}
