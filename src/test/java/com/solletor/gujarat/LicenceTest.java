/*
 * Drives the cinema, video and arms licence forms end to end through the app's UI against the test
 * backend. Each test calls start, which logs in, opens the service, starts an application and
 * passes the applicant step, then fills the service page with the helpers here. challanPayAndNext
 * and backAndNext carry the page through the challan, online payment and documents step, and
 * reopen returns to the same application from the dashboard. Assertions read both the stored
 * record through FormSteps.stored and the reopened page's fields, so every saved value must
 * round-trip through the store.
 */
package com.solletor.gujarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;
import app.applicant.ServiceRequestFragment;
import app.arms.renewal.RenewalFragment;
import app.licence.CinemaLicenceRenewalFragment;
import app.licence.form.VideoLicenceFragment;
import app.licence2.VideoLicenceRenewalFragment;
import app.velbevia.CinemaLicenceFragment;

/**
 * The licence forms from the dashboard's search: the service page filled (show times through the
 * time picker, seats, type and fee period, the challan fetched), submitted with Next, paid online
 * with the fee the stand-in computed, then Next to the documents step; reopened from My
 * applications with the stored values.
 */
public class LicenceTest extends AppTest {

    /**
     * Set by start and read by the helpers; each test reassigns it to a freshly launched activity,
     * so the helpers only work after start.
     */
    private static ActivityMain main;

    /** Logs in, picks the title in the search and starts an application; returns its request id. */
    private static String start(int title) {
        main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        FormSteps.openService(main, main.getString(title));
        String requestId = FormSteps.startApplication(main);
        FormSteps.applicantPage(FormSteps.shown(main));
        // Once the applicant page is filled, FormSteps.next moves the host on so callers can find
        // the service page inside it.
        FormSteps.next(FormSteps.shown(main), 1);
        return requestId;
    }

    private static void enter(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Taps a show-time field and sets the time in the app's time picker. */
    private static void pickTime(View page, int id, int hour, int minute) {
        page.findViewById(id).performClick();
        // The field's click must have opened the picker, because the latest dialog shown is taken
        // as the time picker; any other dialog would fail the cast.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the button click, so the field holds the
        // picked time before the next call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(View page, int id, int year, int month, int day) {
        page.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Android's date picker counts months from zero, so 2025, 12, 31 becomes updateDate(2025,
        // 11, 31), which the reopened page shows as 31-12-2025.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects the spinner's entry with this text once the stand-in's list has arrived. */
    private static void choose(View page, int id, String text) {
        FormSteps.choose((Spinner) page.findViewById(id), text);
    }

    /** The fields the cinema and video pages share: relation, age, place, two shows. */
    private static void fillShows(View page) {
        // Times are picked as 24-hour values; the second show, 14:30 to 17:30, is what the tests
        // read back as SHOWTWOFROM and SHOWTWOTO.
        choose(page, R.id.spnRelationship, "Son");
        enter(page, R.id.edtApplicantAge, "45");
        enter(page, R.id.edtCinemaPlace, "Rajhans Talkies");
        enter(page, R.id.edtCinemaPlaceDesc, "Near the bus stand, Bareja");
        enter(page, R.id.edtBuildingInfo, "RCC building, two exits");
        pickTime(page, R.id.edtFrom, 10, 0);
        pickTime(page, R.id.edtTo, 13, 0);
        pickTime(page, R.id.edtFromSe, 14, 30);
        pickTime(page, R.id.edtToSe, 17, 30);
    }

    private static void fillOldLicence(View page) {
        enter(page, R.id.edtLicenceNo, "CL/2019/0417");
        pickDate(page, R.id.txtLicenceExpDate, 2025, 12, 31);
        enter(page, R.id.edtFromLV, "2019");
        enter(page, R.id.edtToLV, "2025");
        enter(page, R.id.edtFromLR, "2026");
        enter(page, R.id.edtToLR, "2029");
    }

    /** Taps Fetch challan and returns the number the page shows. */
    private static String fetchChallan(View page) {
        page.findViewById(R.id.btnFetchChallanNumber).performClick();
        TextView challan = page.findViewById(R.id.edtChallan);
        // The challan number arrives asynchronously; an empty field means it has not come back
        // yet.
        waitUntil(() -> challan.getText().length() > 0);
        return challan.getText().toString();
    }

    /** Taps Pay online and waits for the payment options the page opens over the form. */
    private static void payOnline(View page) {
        page.findViewById(R.id.btnPayOnline).performClick();
        waitUntil(() -> FormSteps.shown(main) instanceof PaymentOptionsFragment);
    }

    /**
     * Fetches the challan and pays online (the page saves, then opens the payment with the fee of
     * the receipt); back on the form, Next saves again and shows the documents step. Returns the
     * stored service fields.
     */
    private static JsonObject challanPayAndNext(Fragment host, View page, String requestId, String fee) {
        String challan = fetchChallan(page);
        payOnline(page);
        // The payment screen is already open here, so this checks the fee the page saved under
        // OtherServiceAmount before opening it.
        assertEquals(fee, FormSteps.stored(requestId).get("OtherServiceAmount").getAsString());
        backAndNext(host);
        JsonObject service = service(requestId);
        // The challan number saved by the Next in backAndNext must equal the one the page showed
        // when it was fetched.
        assertEquals(challan, service.get("CHALANNUMBER").getAsString());
        return service;
    }

    /** Back from the payment options to the form, then Next: the documents step. */
    private static void backAndNext(Fragment host) {
        // popBackStack is asynchronous, so the wait confirms the form host is shown again before
        // Next is pressed on it.
        main.getSupportFragmentManager().popBackStack();
        waitUntil(() -> FormSteps.shown(main) == host);
        FormSteps.next(host, 2);
        // Finding DocumentFragment in the host confirms that the documents step was reached.
        FormSteps.page(host, DocumentFragment.class);
    }

    /** From the dashboard's pending applications, taps the application's edit icon; returns the host it reopens. */
    private static Fragment reopen(String requestId) {
        tapDrawerEntry(main, main.getString(R.string.text_dashboard));
        View pending = main.findViewById(R.id.layout_app_pending);
        // The pending tile's first visible text is its count; tapping before it has loaded and is
        // above 0 would open an empty list.
        waitUntil(() -> !visibleTexts(pending).isEmpty() && !"0".equals(visibleTexts(pending).get(0)));
        pending.performClick();
        waitUntil(() -> FormSteps.shown(main) instanceof ServiceRequestFragment);
        RecyclerView list = FormSteps.shown(main).requireView().findViewById(R.id.citizenRecyclerView);
        // A one-element array lets the lambda record the row, because captured locals must be
        // effectively final; every attempt rescans all bound rows, and the last row containing the
        // request id wins.
        View[] row = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (visibleTexts(list.getChildAt(i)).contains(requestId)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.imgView).performClick();
        // Waiting until the list fragment is replaced guarantees the returned fragment is the
        // reopened form host, not the list.
        waitUntil(() -> !(FormSteps.shown(main) instanceof ServiceRequestFragment));
        return FormSteps.shown(main);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static JsonObject service(String requestId) {
        return FormSteps.stored(requestId).getAsJsonObject("service");
    }

    @Test
    public void renewalOfCinemaLicenceComputesTheFeeAndReopens() {
        String requestId = start(R.string.renewalCinemaLicence);
        Fragment host = FormSteps.shown(main);
        // The service page sits inside a FentaTecFragment inside the host; two classes share that
        // simple name in different packages, so the cinema tests name theirs in full.
        View page = FormSteps.page(FormSteps.page(host, app.licence.FentaTecFragment.class), CinemaLicenceRenewalFragment.class).requireView();
        fillShows(page);
        choose(page, R.id.spnCinemaType, "Air Conditioned");
        choose(page, R.id.spnPayPeriod, "Yearly");
        enter(page, R.id.edtSeatsA, "300");
        enter(page, R.id.edtSeatsB, "100");
        // Total seats follow the two seat fields as they are typed: 300 + 100 gives 400.
        assertEquals("400", text(page, R.id.edtTotalSeats));
        ((CheckBox) page.findViewById(R.id.chkAdditionInCinema)).setChecked(true);
        fillOldLicence(page);
        // Yearly fee of an air-conditioned hall of 400 seats, plus the alteration charge.
        JsonObject service = challanPayAndNext(host, page, requestId, "5500");
        assertEquals("14:30", service.get("SHOWTWOFROM").getAsString());
        assertEquals("400", service.get("TotalSeats").getAsString());
        // Yearly is stored as 3, and reopening selects spinner position 3, so the stored period
        // and the spinner's order go together.
        assertEquals("3", service.get("FeespayPeriod").getAsString());
        // The alteration checkbox ticked above is stored as the flag 1.
        assertEquals("1", service.get("AlternationCharge").getAsString());

        View reopened = FormSteps.page(FormSteps.page(reopen(requestId), app.licence.FentaTecFragment.class), CinemaLicenceRenewalFragment.class).requireView();
        assertEquals("14:30", text(reopened, R.id.edtFromSe));
        assertEquals(service.get("CHALANNUMBER").getAsString(), text(reopened, R.id.edtChallan));
        assertEquals("CL/2019/0417", text(reopened, R.id.edtLicenceNo));
        Spinner period = reopened.findViewById(R.id.spnPayPeriod);
        // The spinner's selection is restored only once its list has loaded, hence the wait rather
        // than an immediate check.
        waitUntil(() -> period.getSelectedItemPosition() == 3);
    }

    @Test
    public void newCinemaLicenceIsSavedAndPaidOnlineAndReopens() {
        String requestId = start(R.string.cinemaLicence);
        Fragment host = FormSteps.shown(main);
        View page = FormSteps.page(FormSteps.page(host, app.velbevia.FentaTecFragment.class), CinemaLicenceFragment.class).requireView();
        fillShows(page);
        choose(page, R.id.spnCinemaType, "Non Air Conditioned");
        choose(page, R.id.spnPayPeriod, "Quarterly");
        enter(page, R.id.edtSeatsA, "250");
        JsonObject service = challanPayAndNext(host, page, requestId, "1000");
        assertEquals("14:30", service.get("SHOWTWOFROM").getAsString());
        assertEquals("17:30", service.get("SHOWTWOTO").getAsString());
        assertEquals("Non Air Conditioned", service.get("CinemaType").getAsString());

        View reopened = FormSteps.page(FormSteps.page(reopen(requestId), app.velbevia.FentaTecFragment.class), CinemaLicenceFragment.class).requireView();
        assertEquals("17:30", text(reopened, R.id.edtToSe));
        assertEquals("250", text(reopened, R.id.edtSeatsA));
        Spinner type = reopened.findViewById(R.id.spnCinemaType);
        // Non Air Conditioned comes back as spinner position 2.
        waitUntil(() -> type.getSelectedItemPosition() == 2);
    }

    @Test
    public void newVideoLicenceIsSavedAndPaidOnlineAndReopens() {
        String requestId = start(R.string.videoLicence);
        Fragment host = FormSteps.shown(main);
        View page = FormSteps.page(host, VideoLicenceFragment.class).requireView();
        fillShows(page);
        enter(page, R.id.edtSeats, "150");
        enter(page, R.id.edtVideoWidth, "12");
        JsonObject service = challanPayAndNext(host, page, requestId, "900");
        assertEquals("12", service.get("CinemaScreenWidth").getAsString());
        assertEquals("150", service.get("Seats").getAsString());

        View reopened = FormSteps.page(reopen(requestId), VideoLicenceFragment.class).requireView();
        assertEquals("12", text(reopened, R.id.edtVideoWidth));
        // The first show's start, picked in fillShows, comes back formatted as 10:00.
        assertEquals("10:00", text(reopened, R.id.edtFrom));
    }

    @Test
    public void renewalOfVideoLicenceIsSavedAndPaidOnlineAndReopens() {
        String requestId = start(R.string.renewalVideoLicence);
        Fragment host = FormSteps.shown(main);
        View page = FormSteps.page(host, VideoLicenceRenewalFragment.class).requireView();
        fillShows(page);
        enter(page, R.id.edtSeats, "80");
        enter(page, R.id.edtVideoWidth, "10");
        fillOldLicence(page);
        JsonObject service = challanPayAndNext(host, page, requestId, "500");
        assertEquals("10", service.get("CinemaScreenWidth").getAsString());
        assertEquals("CL/2019/0417", service.get("LicenceNo").getAsString());

        View reopened = FormSteps.page(reopen(requestId), VideoLicenceRenewalFragment.class).requireView();
        assertEquals("CL/2019/0417", text(reopened, R.id.edtLicenceNo));
        assertEquals("31-12-2025", text(reopened, R.id.txtLicenceExpDate));
    }

    private static void fillArms(View page, String renewTo) {
        enter(page, R.id.edtLicenceNo, "ARM/AHD/2014/221");
        pickDate(page, R.id.edtLicenceExpDate, 2025, 6, 30);
        enter(page, R.id.edtAffidavitNo, "AFF-7781");
        // On this form the challan field takes an amount, which is stored as CHALANAMOUNT.
        enter(page, R.id.edtChallan, "1500");
        enter(page, R.id.edtLicenceValidYrFrom, "2022");
        enter(page, R.id.edtLicenceValidYrTo, "2025");
        enter(page, R.id.edtRenewValidYrFrom, "2025");
        enter(page, R.id.edtLicenceRenewYrTo, renewTo);
    }

    @Test
    public void renewalOfArmsLicenceReopensAndReachesPayment() {
        String requestId = start(R.string.renewalOfArmsLicence);
        Fragment saved = FormSteps.shown(main);
        fillArms(FormSteps.page(saved, RenewalFragment.class).requireView(), "2028");
        // This Next saves the arms service fields; the record is read right after it.
        FormSteps.next(saved, 2);
        JsonObject service = service(requestId);
        assertEquals("ARM/AHD/2014/221", service.get("LICENCENO").getAsString());
        assertEquals("1500", service.get("CHALANAMOUNT").getAsString());
        assertEquals("2028", service.get("LICENCERENTOYR").getAsString());

        // Later, from My applications: the stored values come back and the steps go on to payment.
        Fragment host = reopen(requestId);
        View page = FormSteps.page(host, RenewalFragment.class).requireView();
        assertEquals("ARM/AHD/2014/221", text(page, R.id.edtLicenceNo));
        assertEquals("2028", text(page, R.id.edtLicenceRenewYrTo));
        // The reopened host is walked through the steps again: applicant page, service page,
        // documents with a PDF and a photo, then payment options.
        FormSteps.applicantPage(host);
        FormSteps.next(host, 1);
        FormSteps.next(host, 2);
        FormSteps.attachDocuments(main, host, FormSteps.page(host, DocumentFragment.class),
                FormSteps.pdfFile("arms-licence"), FormSteps.photoFile("arms-photo"));
        FormSteps.next(host, 3);
        FormSteps.page(host, PaymentOptionsFragment.class);
    }

    @Test
    public void armsRenewalEndingBeforeItStartsIsRefused() {
        String requestId = start(R.string.renewalOfArmsLicence);
        Fragment host = FormSteps.shown(main);
        View page = FormSteps.page(host, RenewalFragment.class).requireView();
        fillArms(page, "2024");
        // Next is clicked directly rather than through FormSteps.next, because the step is
        // expected not to advance.
        host.requireView().findViewById(R.id.btnNext).performClick();

        // A renewal ending in 2024, before its start in 2025, raises the validLicenceRYear alert;
        // the host stays on page 1, no service fields are saved and Next is enabled for another
        // try.
        assertEquals(main.getString(R.string.validLicenceRYear), FormSteps.alertMessage());
        assertEquals(1, FormSteps.currentPage(host));
        assertFalse(FormSteps.stored(requestId).has("service"));
        assertTrue(host.requireView().findViewById(R.id.btnNext).isEnabled());
    }
}
