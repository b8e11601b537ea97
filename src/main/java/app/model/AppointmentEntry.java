/*
 * Holds one appointment record that Gson reads from a JSON object, each field filled from the
 * exact key in its @SerializedName annotation, with getters for the fields callers show. Only
 * getTimeRange computes anything: it joins the start and end times into one display string and
 * falls back when either one is missing.
 */
package app.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AppointmentEntry {

    @SerializedName("ID")
    private String id;

    @SerializedName("FromTime")
    private String fromTime;

    @SerializedName("ToTime")
    private String toTime;

    @SerializedName("EventDate")
    private String eventDate;

    @SerializedName("TokenNo")
    private String tokenNo;

    @SerializedName("EventPlace")
    private String eventPlace;

    @SerializedName("CitizenID")
    private String citizenID;

    @SerializedName("servicename")
    private String servicename;

    @SerializedName("nagarpalika")
    private String nagarpalika;

    @SerializedName("urbanrural")
    private String urbanrural;

    @SerializedName("VillageName")
    private String villageName;

    @SerializedName("TalukaName")
    private String talukaName;

    @SerializedName("DistrictName")
    private String districtName;

    @SerializedName("DistrictID")
    private String districtID;

    @SerializedName("talukaid")
    private String talukaid;

    public String getDistrictName() {
        return districtName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventPlace() {
        return eventPlace;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getNagarpalika() {
        return nagarpalika;
    }

    public String getServicename() {
        return servicename;
    }

    public String getTalukaName() {
        return talukaName;
    }

    /**
     * Gives "from To to" only when both times are non-empty: "09:30" and "10:00" give "09:30 To
     * 10:00". If one side is null or empty it returns just the other side, and if both are missing
     * it returns "" rather than null, so callers can display the result without a null check.
     * TextUtils.isEmpty treats both null and "" as missing.
     */
    public String getTimeRange() {
        if (!TextUtils.isEmpty(fromTime)) {
            if (!TextUtils.isEmpty(toTime)) {
                return fromTime + " To " + toTime;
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

    public String getToTime() {
        return toTime;
    }

    public String getTokenNo() {
        return tokenNo;
    }

    public String getUrbanrural() {
        return urbanrural;
    }

    public String getVillageName() {
        return villageName;
    }

}
