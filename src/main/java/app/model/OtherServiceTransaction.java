/*
 * Holds the transaction id that a challan number reply returns under "data".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class OtherServiceTransaction {

    @SerializedName("OtherServiceAmountTransactionID")
    private String OtherServiceAmountTransactionID;

    public String getOtherServiceAmountTransactionID() {
        return OtherServiceAmountTransactionID;
    }
}
