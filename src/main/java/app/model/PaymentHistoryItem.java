/*
 * One payment history row as Gson reads it, with every value a String bound to its exact JSON key
 * and exposed read-only through getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PaymentHistoryItem {

    @SerializedName("ServiceDescription")
    private String serviceDescription;

    /**
     * The field starts with a lowercase s while its getter is getSBIePayReferenceID. The
     * annotation holds the key, so either name can change without affecting parsing.
     */
    @SerializedName("SBIePayReferenceID")
    private String sBIePayReferenceID;

    @SerializedName("TransactionDate")
    private String transactionDate;

    @SerializedName("RequestID")
    private String requestID;

    /**
     * "TrnFinalStatus" and "Status" are separate keys with separate getters; nothing here relates
     * one to the other.
     */
    @SerializedName("TrnFinalStatus")
    private String trnFinalStatus;

    @SerializedName("Transactionid")
    private String transactionid;

    /**
     * The amount is text, so any sum or comparison needs parsing first, and a blank or non-numeric
     * value will fail to parse.
     */
    @SerializedName("Amount")
    private String amount;

    @SerializedName("Status")
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getRequestID() {
        return requestID;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public String getTrnFinalStatus() {
        return trnFinalStatus;
    }

    public String getSBIePayReferenceID() {
        return sBIePayReferenceID;
    }
}
