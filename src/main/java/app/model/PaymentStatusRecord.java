/*
 * Holds one payment status record that Gson reads from JSON, each field taken from the exact key
 * in its annotation. Getters expose the applicant name, the service, request and transaction
 * identifiers, and the payment date, amount, status and transaction type. The other keys, such as
 * ApplDate and CertificateID, are stored without accessors.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PaymentStatusRecord {

    @SerializedName("ApplDate")
    private String applDate;

    @SerializedName("CertificateID")
    private String certificateID;

    @SerializedName("ApplStatus")
    private String applStatus;

    @SerializedName("Name")
    private String name;

    @SerializedName("PaymentDate")
    private String paymentDate;

    /**
     * Kept as text, so a JSON number such as 150 arrives as the string "150"; any arithmetic needs
     * the caller to parse it first.
     */
    @SerializedName("paymentamt")
    private String paymentamt;

    @SerializedName("paymentStatus")
    private String paymentStatus;

    @SerializedName("RequestID")
    private String requestID;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("TransactionID")
    private String transactionID;

    @SerializedName("transactionTypebyName")
    private String transactionTypebyName;

    @SerializedName("paymentview")
    private String paymentview;

    public String getName() {
        return name;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentamt() {
        return paymentamt;
    }

    public String getRequestID() {
        return requestID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getTransactionTypebyName() {
        return transactionTypebyName;
    }

}
