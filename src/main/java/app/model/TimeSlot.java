/*
 * Bookable time slot read by Gson. It formats its from and to times into one label and decides
 * availability from its status text.
 */
package app.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TimeSlot {

    @SerializedName("ID")
    private String iD;

    @SerializedName("EventDate")
    private String eventDate;

    @SerializedName("FromTime")
    private String fromTime;

    @SerializedName("ToTime")
    private String toTime;

    @SerializedName("status")
    private String status;

    public TimeSlot(String fromTime) {
        this.fromTime = fromTime;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. A from time of "10:00" and a to time of "11:00"
     * give "10:00 - 11:00"; only "11:00" present gives "11:00"; neither present gives "".
     */
    public String getTimeRange() {
        if (!TextUtils.isEmpty(fromTime)) {
            if (!TextUtils.isEmpty(toTime)) {
                return fromTime + " - " + toTime;
            } else {
                return fromTime;
            }
        } else {
            if (!TextUtils.isEmpty(toTime)) {
                return toTime;

            } else {
                return "";
            }
        }
    }

    public String getId() {
        return iD;
    }

    /**
     * The isEmpty check runs first, so a null status returns false instead of throwing. A status
     * of " Available " lowercases and trims to "available" and returns true.
     */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(status) && TextUtils.equals(status.toLowerCase().trim(), "available");
    }
}
