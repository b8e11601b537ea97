/*
 * Bus ticket flows under Elrimex: search, bus and seat choice, passenger details, fare, gateway
 * payment, ticket and cancellation. Each is checked against the Store's bus bookings, payments and
 * shared seat map. The static helpers are also used by AppointmentTest. shownScreen and
 * waitForScreen track the fragment in R.id.main_fragment, and itemWithText lays out a RecyclerView
 * so its rows exist. latestDialog and dialogMessage read the alert that is showing, and select,
 * pickPlace and pickDate fill inputs the way a user's taps would. Payment is completed by marking
 * it paid in the Store and handing the gateway's redirect to the WebView.
 */
package com.solletor.gujarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.CitizenServicesFragment;
import app.applicant.PaymentResultFragment;
import app.elrimex.AvailableBusFragment;
import app.elrimex.CancelTicketConfirmationFragment;
import app.elrimex.ElrimexAdvanceBookingFragment;
import app.elrimex.ElrimexConfirmBookingFragment;
import app.elrimex.ElrimexOptionsFragment;
import app.elrimex.FareDetailsFragment;
import app.elrimex.PassengerDetailsFragment;
import app.elrimex.SeatSelectionFragment;

import backend.Store;
import backend.TravelHandlers;

public class BusTicketTest extends AppTest {

    static Fragment shownScreen(ActivityMain main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    static <T extends Fragment> T waitForScreen(ActivityMain main, Class<T> type) {
        // The wait also requires getView, so a fragment that has been added but has no view yet is
        // not returned; calling requireView on it would throw.
        waitUntil(() -> type.isInstance(shownScreen(main)) && shownScreen(main).getView() != null);
        return type.cast(shownScreen(main));
    }

    /** Citizen services, all categories, then the service with this name. */
    static void openCitizenService(ActivityMain main, int nameRes) {
        View list = citizenServices(main);
        ((Spinner) list.findViewById(R.id.spnServices)).setSelection(0);
        RecyclerView services = list.findViewById(R.id.citizenRecyclerView);
        waitUntil(() -> itemWithText(services, main.getString(nameRes)) != null);
        itemWithText(services, main.getString(nameRes)).performClick();
    }

    /** The dashboard's "see all" link opens the citizen services list. */
    static View citizenServices(ActivityMain main) {
        main.findViewById(R.id.textview_home_seeall_popular).performClick();
        return waitForScreen(main, CitizenServicesFragment.class).requireView();
    }

    static View itemWithText(RecyclerView list, String text) {
        // Measuring and laying out the list in a 1080 by 100000 area makes the RecyclerView bind
        // rows for every item that fits, not only the first screenful, so rows far down can be
        // found.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // null means no row shows the text yet; callers poll for it with waitUntil.
        return null;
    }

    static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest alert dialog is kept even after it is dismissed, so only one that is still
        // showing counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String dialogMessage() {
        waitUntil(() -> latestDialog() != null);
        return String.valueOf(shadowOf(latestDialog()).getMessage());
    }

    static void pickPlace(AutoCompleteTextView field, String name) {
        // On a device the screen's window has the focus; Robolectric's has not, so it is given.
        ((ShadowViewRootImpl) Shadow.extract(field.getRootView().getViewRootImpl())).callWindowFocusChanged(true);
        field.requestFocus();
        // Three letters start the adapter's filtering; the wait then expects exactly one
        // suggestion, the wanted place.
        field.setText(name.substring(0, 3));
        waitUntil(() -> field.getAdapter().getCount() == 1);
        field.showDropDown();
        // Setting the selection is retried until it holds, which needs the drop-down's list to
        // exist; performCompletion then copies item 0 into the field.
        waitUntil(() -> {
            field.setListSelection(0);
            return field.getListSelection() == 0;
        });
        field.performCompletion();
        // The completion must have replaced the three typed letters with the full name.
        assertEquals(name, field.getText().toString());
    }

    static void pickDate(TextView field, Calendar day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field is filled only after the dialog's OK is handled, hence the wait.
        waitUntil(() -> field.getText().length() > 0);
    }

    static String day(Calendar day) {
        // The same dd/MM/yyyy form as the stored journeyDate, which the assertions compare
        // against.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
    }

    static Calendar daysAhead(int days) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over months and years, so 30 January plus 3 days is 2 February.
        day.add(Calendar.DATE, days);
        return day;
    }

    /** The search form filled for a trip from Ahmedabad to Vadodara. */
    static ElrimexAdvanceBookingFragment searchForm(ActivityMain main, boolean roundTrip, Calendar onward, int passengers) {
        openCitizenService(main, R.string.elrimex);
        waitForScreen(main, ElrimexOptionsFragment.class).requireView().findViewById(R.id.btnAdvanceBooking).performClick();
        ElrimexAdvanceBookingFragment search = waitForScreen(main, ElrimexAdvanceBookingFragment.class);
        View form = search.requireView();
        AutoCompleteTextView from = form.findViewById(R.id.txtFrom);
        waitUntil(() -> from.getAdapter() != null);
        if (roundTrip) {
            form.findViewById(R.id.btnRoundTrip).performClick();
        }
        pickPlace(from, "Ahmedabad");
        pickPlace(form.findViewById(R.id.txtTo), "Vadodara");
        pickDate(form.findViewById(R.id.txtOnwardDate), onward);
        ((Spinner) form.findViewById(R.id.spnNoOfPassengers)).setSelection(passengers);
        return search;
    }

    /** Picks the first bus shown and the seats with these numbers, then Next. */
    static void chooseBusAndSeats(ActivityMain main, String... seats) {
        AvailableBusFragment buses = waitForScreen(main, AvailableBusFragment.class);
        RecyclerView busList = buses.requireView().findViewById(R.id.memberRecyclerView);
        // The bus row is found by its fare of ₹150, the basic fare the fare checks start from.
        waitUntil(() -> itemWithText(busList, "₹150") != null);
        itemWithText(busList, "₹150").performClick();
        SeatSelectionFragment seatScreen = waitForScreen(main, SeatSelectionFragment.class);
        RecyclerView grid = seatScreen.requireView().findViewById(R.id.lst_items);
        // Once the row for the first seat number exists, the grid has loaded; each seat is then
        // tapped on its imgSeat icon.
        waitUntil(() -> itemWithText(grid, seats[0]) != null);
        for (String seat : seats) {
            itemWithText(grid, seat).findViewById(R.id.imgSeat).performClick();
        }
        seatScreen.requireView().findViewById(R.id.btnNext).performClick();
        // Next either moves to another screen or shows a dialog refusing the choice; waiting for
        // either lets both the booking tests and the refusal test go on.
        waitUntil(() -> shownScreen(main) != seatScreen || latestDialog() != null);
    }

    static void select(View form, int spinnerId, int position) {
        Spinner spinner = form.findViewById(spinnerId);
        // The items come from a reply, so the spinner must hold more than position items first;
        // settleCalls then waits out any call the selection starts.
        waitUntil(() -> spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        settleCalls();
    }

    static void enterPassenger(View form, int index, String name, String age, int gender) {
        ViewGroup table = form.findViewById(R.id.tablePassenger);
        View row = table.getChildAt(index);
        ((EditText) row.findViewById(R.id.edtPassengerName)).setText(name);
        ((EditText) row.findViewById(R.id.edtPassengerAge)).setText(age);
        ((Spinner) row.findViewById(R.id.spnGender)).setSelection(gender);
    }

    static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    /** The passengers' page: category, the first boarding and alighting points, contacts, Next. */
    static void fillPassengers(ActivityMain main, int category, String[]... people) {
        View form = waitForScreen(main, PassengerDetailsFragment.class).requireView();
        select(form, R.id.spnCategory, category);
        select(form, R.id.spnBoardingPoint, 1);
        select(form, R.id.spnAlightingPoint, 1);
        // The return points are shown only on a round trip, so they are filled only when visible.
        if (form.findViewById(R.id.spnReturnBoardingPoint).getVisibility() == View.VISIBLE) {
            select(form, R.id.spnReturnBoardingPoint, 1);
            select(form, R.id.spnReturnAlightingPoint, 1);
        }
        for (int i = 0; i < people.length; i++) {
            // Each person is name, age and gender position; for example, {"Mira Patel", "8", "2"}
            // selects gender position 2.
            enterPassenger(form, i, people[i][0], people[i][1], Integer.parseInt(people[i][2]));
        }
        ((EditText) form.findViewById(R.id.edtEmailId)).setText(LoginTest.EMAIL);
        ((EditText) form.findViewById(R.id.edtMobileNo)).setText(LoginTest.MOBILE);
        form.findViewById(R.id.btnNext).performClick();
    }

    /**
     * The gateway is paid by the test's own call; the app's WebView then follows the gateway
     * page, which the test fetches as the browser would.
     */
    static void followPaidGateway(PaymentResultFragment gateway, String paymentId) {
        // The assertion fails if the Store does not accept the payment id.
        assertTrue(AppTestRunner.BACKEND.getStore().markPaid(paymentId));
        WebView page = gateway.requireView().findViewById(R.id.webView);
        try {
            HttpURLConnection response = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
            // Not following the redirect keeps its Location header, which is given to the WebView
            // client as the page it has just finished loading.
            response.setInstanceFollowRedirects(false);
            assertEquals(302, response.getResponseCode());
            shadowOf(page).getWebViewClient().onPageFinished(page, response.getHeaderField("Location"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Proceeds from the fare to the gateway, which the test pays (Store.markPaid) before the page
     * reports success, and returns the booking summary with its PNRs.
     */
    static ElrimexConfirmBookingFragment payAndConfirm(ActivityMain main, FareDetailsFragment fare, double amount) {
        Store store = AppTestRunner.BACKEND.getStore();
        fare.requireView().findViewById(R.id.btnNext).performClick();
        // Next shows a dialog mentioning a reference number; it must be confirmed before the
        // gateway screen opens.
        assertTrue(dialogMessage().contains("reference number"));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        PaymentResultFragment gateway = waitForScreen(main, PaymentResultFragment.class);
        List<JsonObject> payments = store.findByEmail(LoginTest.EMAIL).records(Store.PAYMENTS, "purpose", "bus");
        // The account's newest bus payment is the one just made; its Amount must match the
        // expected total within 0.001.
        JsonObject payment = payments.get(payments.size() - 1);
        assertEquals(amount, Double.parseDouble(Store.text(payment, "Amount")), 0.001);
        followPaidGateway(gateway, payment.get("paymentId").getAsString());
        assertEquals("Payment Successful!", dialogMessage());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ElrimexConfirmBookingFragment ticket = waitForScreen(main, ElrimexConfirmBookingFragment.class);
        // The PNR is filled after the booking reply arrives, so the test waits for the PNR prefix.
        waitUntil(() -> text(ticket, R.id.txtPnrNumber).startsWith("PNR"));
        return ticket;
    }

    @Test
    public void returnTripForTwoWithAConcessionGetsTwoPnrsForTheComputedFare() {
        ActivityMain main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        Store.Account account = AppTestRunner.BACKEND.getStore().findByEmail(LoginTest.EMAIL);

        View form = searchForm(main, true, daysAhead(3), 2).requireView();
        pickDate(form.findViewById(R.id.txtReturnDate), daysAhead(5));
        form.findViewById(R.id.btnSearch).performClick();
        // The seat choice is called twice: first the onward bus with seats 3 and 4, then, on the
        // list shown after that Next, the return bus with seats 7 and 8.
        chooseBusAndSeats(main, "3", "4");
        chooseBusAndSeats(main, "7", "8");
        fillPassengers(main, 2, new String[]{"Ramesh Patel", "68", "1"}, new String[]{"Mira Patel", "8", "2"});

        // Senior citizen: half off the basic fare (150 + 75), plus 5 + 1 + 4 a seat, each way.
        FareDetailsFragment fare = waitForScreen(main, FareDetailsFragment.class);
        assertEquals("₹133", text(fare, R.id.txtTotalFare));
        assertEquals("₹133", text(fare, R.id.txtTotalFareReturn));
        // The grand total adds the onward and return totals, 133 + 133 = 266, shown with one
        // decimal.
        assertEquals("₹266.0", text(fare, R.id.txtGrandTotal));
        ElrimexConfirmBookingFragment ticket = payAndConfirm(main, fare, 266.0);

        // Bookings are keyed by PNR; the onward booking holds service 5001 and the return booking
        // holds 5002.
        JsonObject onward = account.records(TravelHandlers.BUS_BOOKINGS).get(text(ticket, R.id.txtPnrNumber));
        JsonObject back = account.records(TravelHandlers.BUS_BOOKINGS).get(text(ticket, R.id.txtPnrNumberReturn));
        assertEquals("5001", onward.get("serviceID").getAsString());
        assertEquals(day(daysAhead(3)), onward.get("journeyDate").getAsString());
        assertEquals("[\"3\",\"4\"]", onward.get("seats").toString());
        assertEquals("5002", back.get("serviceID").getAsString());
        assertEquals(day(daysAhead(5)), back.get("journeyDate").getAsString());
        assertEquals("133", back.getAsJsonObject("fare").get("totalFare").getAsString());
        assertEquals("Mira Patel", onward.getAsJsonArray("passengers").get(1).getAsJsonObject().get("name").getAsString());

        // The ticket's link opens in a browser, which has no session of the app.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the login screen started at launch
        }
        ticket.requireView().findViewById(R.id.btnDownloadTicket).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String pdf = fetched(browser.getData().toString());
        assertTrue(pdf.startsWith("%PDF"));
        // A single PDF carries both PNRs and both passengers.
        assertTrue(pdf.contains("PNR: " + text(ticket, R.id.txtPnrNumber)) && pdf.contains("PNR: " + text(ticket, R.id.txtPnrNumberReturn)));
        assertTrue(pdf.contains("Passenger: Ramesh Patel") && pdf.contains("Passenger: Mira Patel"));
    }

    /** The body of the page at this address, as a browser gets it. */
    static String fetched(String address) {
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cancelledTicketFreesItsSeatsAndRefunds() {
        ActivityMain main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        Store store = AppTestRunner.BACKEND.getStore();
        searchForm(main, false, daysAhead(7), 1).requireView().findViewById(R.id.btnSearch).performClick();
        chooseBusAndSeats(main, "11");
        fillPassengers(main, 1, new String[]{"Ramesh Patel", "40", "1"});
        // One adult at category 1 pays 160, which is the basic 150 plus 10 for the seat.
        String pnr = text(payAndConfirm(main, waitForScreen(main, FareDetailsFragment.class), 160), R.id.txtPnrNumber);
        // Shared seat keys take the form serviceID|journeyDate|seat; the key exists while the seat
        // is booked.
        String seat = "5001|" + day(daysAhead(7)) + "|11";
        assertTrue(store.shared(TravelHandlers.BUS_SEATS).containsKey(seat));

        // The back stack is cleared so openCitizenService starts again from the dashboard's link.
        main.clearBackStack();
        openCitizenService(main, R.string.elrimex);
        waitForScreen(main, ElrimexOptionsFragment.class).requireView().findViewById(R.id.btnFullyCancellation).performClick();
        View cancel = waitForScreen(main, app.elrimex.CancelTicketFragment.class).requireView();
        ((EditText) cancel.findViewById(R.id.edtPnrNumber)).setText(pnr);
        cancel.findViewById(R.id.btnSubmit).performClick();
        // 25% of the basic fare 150 is kept: 160 - 37.
        CancelTicketConfirmationFragment confirm = waitForScreen(main, CancelTicketConfirmationFragment.class);
        assertEquals(pnr, text(confirm, R.id.txtPnrNo));
        // The refund on screen is 160 - 37 = 123, the same amount the final dialog reports.
        assertEquals("123", text(confirm, R.id.txtTotalRefund));
        confirm.requireView().findViewById(R.id.btnConfirm).performClick();

        assertTrue(dialogMessage().contains("Refund of Rs. 123"));
        JsonObject booking = store.findByEmail(LoginTest.EMAIL).records(TravelHandlers.BUS_BOOKINGS).get(pnr);
        // Cancelling keeps the booking but marks it CANCELLED, and removes its seat key from the
        // shared map.
        assertEquals(TravelHandlers.CANCELLED, booking.get("status").getAsString());
        assertFalse(store.shared(TravelHandlers.BUS_SEATS).containsKey(seat));
    }

    @Test
    public void fewerSeatsThanPassengersAreNotBlocked() {
        ActivityMain main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        searchForm(main, false, daysAhead(9), 2).requireView().findViewById(R.id.btnSearch).performClick();
        // The number of held seats before the choice; after the refused Next it must be unchanged,
        // so the single seat was not held.
        int taken = AppTestRunner.BACKEND.getStore().shared(TravelHandlers.BUS_SEATS).size();
        chooseBusAndSeats(main, "1");

        // With 2 passengers and one seat, Next is refused with the required count in the message,
        // and the seat screen stays shown.
        assertEquals("Please select 2 seat(s).", dialogMessage());
        assertTrue(shownScreen(main) instanceof SeatSelectionFragment);
        assertEquals(taken, AppTestRunner.BACKEND.getStore().shared(TravelHandlers.BUS_SEATS).size());
    }
}
