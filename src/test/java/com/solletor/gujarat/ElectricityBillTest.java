/*
 * Drives the bill payment service end to end: log in, open the service, start an application, look
 * up a consumer number, enter an amount and pay. It then checks the gateway page the app loads and
 * what the backend's store recorded. Navigation comes from shared helpers in the bus ticket, login
 * and form step tests, and their order matters: the request id returned when the application
 * starts is later used to find the stored application and its payment id.
 */
package com.solletor.gujarat;

import static com.solletor.gujarat.BusTicketTest.latestDialog;
import static com.solletor.gujarat.BusTicketTest.openCitizenService;
import static com.solletor.gujarat.BusTicketTest.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.ApplyingServicesFragment;
import app.applicant.PaymentResultFragment;
import app.tornelia.ServiceContainerFragment;
import app.tornelia.ServiceFragment;

import backend.Store;
import backend.TravelHandlers;

public class ElectricityBillTest extends AppTest {

    @Test
    public void billPaymentReachesTheGatewayForTheAmountEntered() {
        ActivityMain main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        openCitizenService(main, R.string.torneLiaBillPayment);
        waitForScreen(main, ApplyingServicesFragment.class);
        String requestId = FormSteps.startApplication(main);
        ServiceContainerFragment host = waitForScreen(main, ServiceContainerFragment.class);
        View bill = FormSteps.page(host, ServiceFragment.class).requireView();

        ((EditText) bill.findViewById(R.id.edtConsumerNo)).setText("31012345678");
        bill.findViewById(R.id.btnShow).performClick();
        // The consumer's name fills only after the lookup's reply arrives, so the company name is
        // read after this wait rather than right after the click.
        waitUntil(() -> FormSteps.text(bill, R.id.edtConsumerName).equals("Ramesh K Patel"));
        assertEquals("Uttar Gujarat Vij Company Ltd.", FormSteps.text(bill, R.id.edtCompanyName));
        ((EditText) bill.findViewById(R.id.edtBillAmount)).setText("1240");
        bill.findViewById(R.id.btnPay).performClick();

        PaymentResultFragment gateway = waitForScreen(main, PaymentResultFragment.class);
        WebView page = gateway.requireView().findViewById(R.id.webView);
        JsonObject application = FormSteps.stored(requestId);
        String paymentId = Store.text(application, "PaymentID");
        // The expected address is the backend's base URL plus the gateway path and the PaymentID
        // that the store attached to this request's application, so it ties the loaded page to
        // this payment.
        assertEquals(AppTestRunner.BACKEND.getBaseUrl() + "services/paymentGateway?payment_id=" + paymentId,
                shadowOf(page).getLastLoadedUrl());
        // The bank's page the gateway opens carries the gateway's return address; it is no result.
        shadowOf(page).getWebViewClient().onPageFinished(page,
                "https://netbanking.example/pay?returnUrl=" + AppTestRunner.BACKEND.getBaseUrl() + "services/successPayment");
        // After the bank page's load, latestDialog must come back null, so that load was not taken
        // as a payment result. The amount must still appear on the store's payment record and on
        // the electricity payment row found by the request id.
        assertNull(latestDialog());
        Store.Account account = AppTestRunner.BACKEND.getStore().findByEmail(LoginTest.EMAIL);
        assertEquals("1240", Store.text(account.records(Store.PAYMENTS).get(paymentId), "Amount"));
        JsonObject recorded = account.records(TravelHandlers.ELECTRICITY_PAYMENTS, "RequestID", requestId).get(0);
        assertEquals("31012345678", Store.text(recorded, "ConsumerNo"));
        assertEquals("1240", Store.text(recorded, "CurrentBillAmount"));
    }
}
