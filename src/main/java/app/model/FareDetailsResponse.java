/*
 * Wraps the single object under the key "GetTotalFareDetailsOfTicket" as TicketFareDetails. That
 * object starts as an empty instance, so a missing key still yields a non-null value.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class FareDetailsResponse {
    @SerializedName("GetTotalFareDetailsOfTicket")
    private TicketFareDetails PojoELRIMEXTotalFareDetailsOfTicket = new TicketFareDetails();

    public TicketFareDetails getPojoElrimexTotalFareDetailsOfTicket() {
        return PojoELRIMEXTotalFareDetailsOfTicket;
    }
}
