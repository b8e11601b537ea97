/*
 * One scheduled event read from JSON: date, place, village, district and taluka IDs, a from/to
 * time pair and a status string. getTimeRange turns the two times into display text, isAvailable
 * tests the status, and a selected flag is kept on the object through setSelected.
 */
package app.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class EventSchedule {
    @SerializedName("DistrictID")
    private String districtID;
    @SerializedName("EventDate")
    private String eventDate;
    @SerializedName("EventPlace")
    private String eventPlace;
    @SerializedName("FromTime")
    private String fromTime;
    /**
     * Defaults to false until setSelected changes it.
     */
    private boolean isSelected;
    @SerializedName("status")
    private String status;
    @SerializedName("TalukaID")
    private String talukaID;
    @SerializedName("Totime")
    private String totime;
    @SerializedName("VillageName")
    private String villageName;

    public String getEventDate() {
        return eventDate;
    }

    public String getEventPlace() {
        return eventPlace;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * A time counts as blank when null, empty or only whitespace, and each present time gets ":00"
     * appended; for example "10" and "12" give "10:00 To 12:00", a blank fromTime with totime "12"
     * gives "12:00", and two blanks give "".
     */
    public String getTimeRange() {
        if (TextUtils.isEmpty(fromTime) || TextUtils.isEmpty(fromTime.trim())) {
            if (TextUtils.isEmpty(totime) || TextUtils.isEmpty(totime.trim())) {
                return "";
            } else {
                return totime.trim() + ":00";
            }
        } else {
            if (TextUtils.isEmpty(totime) || TextUtils.isEmpty(totime.trim())) {
                return fromTime + ":00";
            } else {
                return fromTime.trim() + ":00" + " To " + totime.trim() + ":00";
            }
        }
    }

    public String getTotime() {
        return totime;
    }

    public String getVillageName() {
        return villageName;
    }

    /**
     * True only for a status that equals "available" after lower-casing and trimming, such as "
     * Available "; a null or empty status gives false.
     */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(status) &&
                TextUtils.equals(status.toLowerCase().trim(), "available");
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
