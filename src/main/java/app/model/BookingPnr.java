/*
 * Holds the PNR numbers Gson reads under the ConfirmAdvSeatBooking key of ElrimexBookingResponse,
 * with a separate number for the return leg.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class BookingPnr {
    @SerializedName("pnrMasterID")
    private String pnrMasterID;

    @SerializedName("pnrNumber")
    private String pnrNumber;

    @SerializedName("returnPnrNumber")
    private String returnPnrNumber;

    public String getPnrNumber() {
        return pnrNumber;
    }

    /**
     * Null when the JSON has no "returnPnrNumber" key.
     */
    public String getReturnPnrNumber() {
        return returnPnrNumber;
    }
}
