/*
 * Gson-mapped summary of a consumer's last bill: name, last bill amount and date, and last paid
 * amount, each kept as the raw string from the JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ConsumerBill {
    @SerializedName("ConsName")
    private String consName;

    /**
     * Amounts stay strings, so any arithmetic must parse them first.
     */
    @SerializedName("LastBillAmt")
    private String lastBillAmt;

    @SerializedName("LastBillDate")
    private String lastBillDate;

    @SerializedName("LastPaidAmt")
    private String lastPaidAmt;

    public String getConsName() {
        return consName;
    }

    public String getLastBillAmt() {
        return lastBillAmt;
    }

    public String getLastBillDate() {
        return lastBillDate;
    }

    public String getLastPaidAmt() {
        return lastPaidAmt;
    }
}
