/*
 * Gson-mapped token record for a citizen, filled from five JSON keys; only the token number has a
 * getter, so the rest are not read through this class.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CitizenToken {
    @SerializedName("CitizenID")
    private String citizenID;

    @SerializedName("EventDate")
    private String eventDate;

    @SerializedName("FromTime")
    private String fromTime;

    @SerializedName("ToTime")
    private String toTime;

    @SerializedName("TokenNo")
    private String tokenNo;

    public String getTokenNo() {
        return tokenNo;
    }
}
