/*
 * Gson-mapped municipality record with ids and English and Gujarati names; only the id and the
 * Gujarati name have getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class MunicipalityInfo {
    @SerializedName("NagarPalikaID")
    private String nagarPalikaID;

    @SerializedName("NagarPalikaNameGU")
    private String nagarPalikaNameGU;

    @SerializedName("TalukaID")
    private String talukaID;

    @SerializedName("DISTRICTID")
    private String dISTRICTID;

    @SerializedName("NagarPalikaName")
    private String nagarPalikaName;

    public String getNagarPalikaID() {
        return nagarPalikaID;
    }

    public String getNagarPalikaNameGU() {
        return nagarPalikaNameGU;
    }

    /**
     * Sets only the Gujarati name, so an entry built this way returns null from getNagarPalikaID.
     */
    public MunicipalityInfo(String nagarPalikaNameGU) {
        this.nagarPalikaNameGU = nagarPalikaNameGU;
    }
}
