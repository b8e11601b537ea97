/*
 * Holds one district as read from JSON keys such as "DistrictID", and also offers a constructor
 * for building entries by name in code.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class District {
    @SerializedName("DistrictID")
    private String districtID;
    @SerializedName("DistrictNameGUEN")
    private String districtNameGUEN;
    @SerializedName("DistrictName")
    private String districtName;
    @SerializedName("DistrictNameGU")
    private String districtNameGU;

    /**
     * Sets only the two names, so districtID and districtNameGUEN stay null and getDistrictID
     * returns null for such entries.
     */
    public District(String districtName, String districtNameGU) {
        this.districtName = districtName;
        this.districtNameGU = districtNameGU;
    }

    public String getDistrictID() {
        return districtID;
    }

    public String getDistrictName() {
        return districtName;
    }
}
