/*
 * Holds one pickup point that Gson reads from JSON by its annotated keys, or that is built by hand
 * with just a name. Only the ID, name and time can be read.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PickupPointItem {

    @SerializedName("pickupPointID")
    private String pickupPointID;

    @SerializedName("pickupPointName")
    private String pickupPointName;

    /**
     * Sets only the name; the ID, time and platform number stay null.
     */
    public PickupPointItem(String pickupPointName) {
        this.pickupPointName = pickupPointName;
    }

    public String getPickupPointId() {
        return pickupPointID;
    }
    public String getPickupPointName(){
        return pickupPointName;
    }
    @SerializedName("pickupTime")
    private String pickupTime;
    /**
     * Returns the "pickupTime" string as received, with no parsing.
     */
    public String getPickupTime(){
        return pickupTime;
    }
    @SerializedName("platformNo")
    private String platformNo;

}
