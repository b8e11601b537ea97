/*
 * Holds one delivery option from a delivery mode reply, with its identifier, names, fee and audit
 * fields as strings; only id, English name and fee have getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DeliveryMode {

    @SerializedName("DeliveryID")
    private String deliveryID;

    @SerializedName("DeliveryName")
    private String deliveryName;

    /**
     * Kept as a string as received, so any fee total must parse it first and decide what a null or
     * non-numeric value means.
     */
    @SerializedName("Fees")
    private String fees;

    @SerializedName("DeliveryName_g")
    private String deliveryName_g;

    @SerializedName("Active")
    private String  active;

    @SerializedName("CreatedBy")
    private String  createdBy;

    @SerializedName("CreatedOn")
    private String  createdOn;

    @SerializedName("UpdatedBy")
    private String updatedBy;

    @SerializedName("UpdatedOn")
    private String updatedOn;

    public String getDeliveryID() {
        return deliveryID;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getFees() {
        return fees;
    }
}
