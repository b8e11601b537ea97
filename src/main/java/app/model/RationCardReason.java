/*
 * Holds one reason for a new ration card, with its id and English and Gujarati text from the
 * reply.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class RationCardReason {

    @SerializedName("ReasonForNewRationCardID")
    private String reasonForNewRationCardID;

    @SerializedName("Reason_E")
    private String reason_E;

    @SerializedName("Reason_GName")
    private String reason_GName;

    @SerializedName("Reason_G")
    private String reason_G;

    /**
     * Builds a reason locally with the two texts only, so its id is null. Gson builds parsed
     * reasons without this constructor.
     */
    public RationCardReason(String reason_E, String reason_G) {
        this.reason_E = reason_E;
        this.reason_G = reason_G;
    }

    public String getReasonForNewRationCardID() {
        return reasonForNewRationCardID;
    }

    public String getReason_E() {
        return reason_E;
    }


}
