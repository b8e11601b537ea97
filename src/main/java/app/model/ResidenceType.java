/*
 * Residence type option with an ID and descriptions, filled either by Gson from the four annotated
 * keys or by the constructor. Getters expose only the ID and the E description.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ResidenceType {

    @SerializedName("ResidenceTypeID")
    private String residenceTypeID;

    @SerializedName("ResidenceTypeDesc_G")
    private String residenceTypeDesc_G;

    @SerializedName("ResidenceTypeDesc_E")
    private String residenceTypeDesc_E;

    @SerializedName("ResidenceTypeDesc_Gname")
    private String residenceTypeDesc_Gname;

    /**
     * Sets only the two descriptions, so objects built here return null from getResidenceTypeID.
     * Because there is no no-argument constructor, Gson creates its instances without running this
     * constructor.
     */
    public ResidenceType(String residenceTypeDesc_E, String residenceTypeDesc_G) {
        this.residenceTypeDesc_E = residenceTypeDesc_E;
        this.residenceTypeDesc_G = residenceTypeDesc_G;
    }

    public String getResidenceTypeDesc_E() {
        return residenceTypeDesc_E;
    }

    public String getResidenceTypeID() {
        return residenceTypeID;
    }
}
