/*
 * Gson-mapped zonal office whose id and name accept several JSON key spellings, so replies using
 * different spellings fill the same fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ZonalOffice {

    /**
     * Gson reads id from id, OfficeID or officeId; if a reply holds more than one, the last one
     * parsed wins.
     */
    @SerializedName(value = "id", alternate = {"OfficeID", "officeId"})
    private String id;

    @SerializedName(value = "name", alternate = {"officeName", "ZonalName_Eng"})
    private String name;

    @SerializedName(value = "namegu", alternate = "ZonalName_Guj")
    private String nameGu;

    @SerializedName("ZonalCode")
    private String zonalCode;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getZonalCode() {
        return zonalCode;
    }

    /**
     * Name-only constructor leaves id, Gujarati name and zonal code null.
     */
    public ZonalOffice(String name) {
        this.name = name;
    }
}
