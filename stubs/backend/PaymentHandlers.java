// Stand-in for the app's backend: paying for an application (delivery modes, the payment gateway as billing, sending a free application to the office).
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * makePayment keeps a payment record (unpaid) in the account's {@link Store#PAYMENTS} and hands out
 * the gateway page's address. The gateway page (services/paymentGateway) sends the browser on to
 * services/successPayment only once the payment is paid, which only a test's own call
 * ({@link Store#markPaid}) does; until then it stays on the page.
 */
public final class PaymentHandlers implements Routes.Part {

    static final String PAYMENT_ID = "PaymentID";
    static final String SENT_TO_OFFICE = "SentToOffice";
    /** How a payment was made (its "Mode"): the app pays through the gateway only. */
    static final String GATEWAY = "Payment Gateway";
    static final String EWALLET = "E-Wallet";

    private final Store store;

    public PaymentHandlers(Store store) {
        this.store = store;
    }

    @Override
    public void register(Routes routes) {
        routes.add("services/getDeliveryMode", this::deliveryModes);
        routes.add("services/makePayment", this::makePayment);
        routes.add("services/paymentGateway", this::gateway);
        routes.add("services/successPayment", this::successPage);
        routes.add("services/sendAppToOffice", this::sendToOffice);
        routes.add("services/getPaymentHistory", request -> history(request, GATEWAY));
        routes.add("services/getewalletPaymentHistory", request -> history(request, EWALLET));
        routes.add("services/viewPayment", this::viewPayment);
    }

    /**
     * The application's payment record, or null before makePayment.
     */
    static JsonObject payment(Store.Account account, JsonObject application) {
        String paymentId = Store.text(application, PAYMENT_ID);
        return paymentId == null ? null : account.records(Store.PAYMENTS).get(paymentId);
    }

    /**
     * Paid through the gateway, or sent to the office with nothing to pay.
     */
    static boolean isPaid(Store.Account account, JsonObject application) {
        JsonObject payment = payment(account, application);
        return "1".equals(Store.text(application, SENT_TO_OFFICE))
                || (payment != null && payment.has(Store.PAID) && payment.get(Store.PAID).getAsBoolean());
    }

    private JsonObject deliveryModes(Request request) {
        store.requireUser(request);
        return Reply.ok("Delivery modes", store.lookup("deliveryModes"));
    }

    private static void requireSubmitted(JsonObject application) {
        if (!"1".equals(Store.text(application, ApplicationHandlers.DECLARED))) {
            throw Reply.fail("Please submit the application before payment");
        }
    }

    /**
     * Starts the payment of the current application: fees must be its fee plus the delivery
     * mode's.
     */
    private JsonObject makePayment(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = ApplicationHandlers.current(account);
        requireSubmitted(application);
        if (isPaid(account, application)) {
            throw Reply.fail("This application is already paid");
        }
        double fees = Double.parseDouble(request.require("fees"));
        String mode = request.get("delivery_mode", "");
        double expected = Double.parseDouble(Store.text(application, "Fees"));
        String modeName = "";
        for (JsonElement element : store.lookup("deliveryModes")) {
            JsonObject row = element.getAsJsonObject();
            if (!mode.isEmpty() && Store.text(row, "DeliveryID").startsWith(mode + "#")) {
                expected += Double.parseDouble(Store.text(row, "Fees"));
                modeName = Store.text(row, "DeliveryName");
            }
        }
        if (expected == 0) {
            throw Reply.fail("Nothing to pay: send the application to the office");
        }
        if (Math.abs(fees - expected) > 0.001) {
            throw Reply.fail("Fees " + request.get("fees") + " do not match the amount due " + expected);
        }
        String paymentId = String.valueOf(700000 + store.next("payment"));
        JsonObject payment = new JsonObject();
        payment.addProperty(PAYMENT_ID, paymentId);
        payment.add("RequestID", application.get("RequestID"));
        payment.add("ApplNo", application.get("ApplNo"));
        payment.add("ServiceID", application.get("ServiceID"));
        payment.add("ServiceName", application.get("ServiceName"));
        payment.addProperty("Amount", request.get("fees"));
        payment.addProperty("DeliveryMode", modeName);
        payment.addProperty("Address", request.get("address", ""));
        payment.addProperty("PaymentDate", ApplicationHandlers.today());
        payment.addProperty("Mode", GATEWAY);
        payment.addProperty(Store.PAID, false);
        account.records(Store.PAYMENTS).put(paymentId, payment);
        application.addProperty(PAYMENT_ID, paymentId);

        JsonObject reply = Reply.ok("Redirecting to the payment gateway");
        reply.addProperty("url", request.getBaseUrl() + "services/paymentGateway?payment_id=" + paymentId);
        return reply;
    }

    /**
     * The gateway's page: on to services/successPayment once paid, else it waits for the payment.
     */
    private JsonObject gateway(Request request) {
        String paymentId = request.require("payment_id");
        for (Store.Account account : store.accounts()) {
            JsonObject payment = account.records(Store.PAYMENTS).get(paymentId);
            if (payment != null) {
                if (payment.get(Store.PAID).getAsBoolean()) {
                    return Reply.redirect(request.getBaseUrl() + "services/successPayment?payment_id=" + paymentId);
                }
                return Reply.ok("Awaiting payment of Rs. " + Store.text(payment, "Amount"));
            }
        }
        throw Reply.fail("Unknown payment_id " + paymentId);
    }

    private JsonObject successPage(Request request) {
        return Reply.ok("Payment Successful");
    }

    /**
     * An application with nothing to pay goes to the office as it is.
     */
    private JsonObject sendToOffice(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = ApplicationHandlers.application(account, request.require("RequestID"));
        requireSubmitted(application);
        if (Double.parseDouble(Store.text(application, "Fees")) != 0) {
            throw Reply.fail("Please pay the fees of this application");
        }
        application.addProperty(SENT_TO_OFFICE, "1");
        return Reply.ok("Application sent to the office");
    }

    private static Date date(String text, String field) {
        for (String format : new String[]{"dd-MM-yyyy", "dd/MM/yyyy"}) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
                parser.setLenient(false);
                return parser.parse(text);
            } catch (ParseException ignored) {
                // the other format
            }
        }
        throw Reply.fail("Invalid " + field + " " + text);
    }

    /**
     * The account's payments of one mode made from FromDate to ToDate (both included), newest first.
     */
    private JsonObject history(Request request, String mode) {
        Store.Account account = store.requireUser(request);
        Date from = date(request.require("FromDate"), "FromDate");
        Date to = date(request.require("ToDate"), "ToDate");
        if (to.before(from)) {
            throw Reply.fail("ToDate is before FromDate");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject payment : account.records(Store.PAYMENTS, "Mode", mode)) {
            Date paid = date(Store.text(payment, "PaymentDate"), "PaymentDate");
            if (!paid.before(from) && !paid.after(to)) {
                boolean done = payment.get(Store.PAID).getAsBoolean();
                JsonObject row = new JsonObject();
                row.add("ServiceDescription", payment.get("ServiceName"));
                row.add("SBIePayReferenceID", payment.get(PAYMENT_ID));
                row.add("Transactionid", payment.get(PAYMENT_ID));
                row.add("TransactionDate", payment.get("PaymentDate"));
                row.add("RequestID", payment.get("RequestID"));
                row.add("Amount", payment.get("Amount"));
                row.addProperty("TrnFinalStatus", done ? "Success" : "Pending");
                row.addProperty("Status", done ? "Success" : "Pending");
                rows.add(row);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            newestFirst.add(rows.get(i));
        }
        rows = newestFirst;
        if (rows.size() == 0) {
            throw Reply.fail("Record not found");
        }
        return Reply.ok("Payment history", rows);
    }

    /**
     * The payment of one application.
     */
    private JsonObject viewPayment(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = ApplicationHandlers.application(account, request.require("request_id"));
        JsonObject payment = payment(account, application);
        if (payment == null) {
            throw Reply.fail("No payment made for request id " + request.get("request_id"));
        }
        boolean done = payment.get(Store.PAID).getAsBoolean();
        JsonObject data = new JsonObject();
        for (String key : new String[]{"RequestID", "CertificateID", "ApplDate", "Name", "ServiceName", Store.STATUS}) {
            data.add(key, application.get(key));
        }
        data.add("PaymentDate", payment.get("PaymentDate"));
        data.add("paymentamt", payment.get("Amount"));
        data.add("TransactionID", payment.get(PAYMENT_ID));
        data.add("transactionTypebyName", payment.get("Mode"));
        data.addProperty("paymentStatus", done ? "Success" : "Pending");
        data.addProperty("paymentview", done ? "1" : "0");
        return Reply.ok("Payment", data);
    }
}
