/*
 * Gson-mapped gas agency with an id and a name, each exposed through a getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class GasAgencyInfo {
    @SerializedName("Agency_Id")
    private String agency_Id;

    @SerializedName("Agency_name")
    private String agency_name;

    public String getAgencyId() {
        return agency_Id;
    }

    public String getAgencyName() {
        return agency_name;
    }

    /**
     * Sets only the name, so an entry made this way has a null id.
     */
    public GasAgencyInfo(String agency_name) {
        this.agency_name = agency_name;
    }
}
