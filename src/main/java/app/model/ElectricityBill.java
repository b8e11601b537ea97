/*
 * Gson-mapped electricity bill record holding request, consumer, billing and audit fields as
 * strings. Only company name, consumer number, current bill amount and current bill paid date have
 * getters; the other fields are filled by Gson but not read through this class.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ElectricityBill {
    @SerializedName("RequestID")
    private String requestID;

    /**
     * The annotation string, not the field name, decides which JSON key fills consumerId; changing
     * ComsumerId leaves the field null unless the reply uses the new key.
     */
    @SerializedName("ComsumerId")
    private String consumerId;

    @SerializedName("ConsumerName")
    private String consumerName;

    @SerializedName("ServiceID")
    private String serviceID;

    @SerializedName("CompanyName")
    private String companyName;

    @SerializedName("ConsumerNo")
    private String consumerNo;

    @SerializedName("BillNo")
    private String billNo;

    @SerializedName("BillingDate")
    private String billingDate;

    @SerializedName("AccessPoint")
    private String accessPoint;

    @SerializedName("LastBillDate")
    private String lastBillDate;

    @SerializedName("LastBillAmount")
    private String lastBillAmount;

    @SerializedName("LastPaidAmt")
    private String lastPaidAmt;

    @SerializedName("CurrentBillAmount")
    private String currentBillAmount;

    @SerializedName("CurrentBillPaidDate")
    private String currentBillPaidDate;

    @SerializedName("CreatedOn")
    private String createdOn;

    @SerializedName("Createdby")
    private String createDby;

    public String getCompanyName() {
        return companyName;
    }

    public String getConsumerNo() {
        return consumerNo;
    }

    public String getCurrentBillAmount() {
        return currentBillAmount;
    }

    /**
     * Returned as sent, with no date parsing; null when the reply has no CurrentBillPaidDate key.
     */
    public String getCurrentBillPaidDate() {
        return currentBillPaidDate;
    }
}
