/*
 * Carries one land record parsed by Gson from upper-case JSON keys such as IRRIGATEDF1 and
 * VILLAGEF1, each kept as a String. The fields have no initializers, so any missing key yields
 * null from its getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LandApplicationDetails {

    @SerializedName("APPLNO")
    private String aPPLNO;
    @SerializedName("F_ID")
    private String fID;
    @SerializedName("IRRIGATEDF1")
    private String iRRIGATEDF1;
    @SerializedName("IRRIGATEDTYPEF1")
    private String iRRIGATEDTYPEF1;
    @SerializedName("NONIRRIGATEDF1")
    private String nONIRRIGATEDF1;
    @SerializedName("NONIRRIGATEDTYPEF1")
    private String nONIRRIGATEDTYPEF1;
    @SerializedName("OWNERTYPE")
    private String oWNERTYPE;
    @SerializedName("REQUESTID")
    private String rEQUESTID;
    @SerializedName("SATETOTALF1")
    private String sATETOTALF1;
    @SerializedName("SQUREFTF1")
    private String sQUREFTF1;
    @SerializedName("STATELAWF1")
    private String sTATELAWF1;
    @SerializedName("TOTALF1")
    private String tOTALF1;
    @SerializedName("TYPE")
    private String tYPE;
    @SerializedName("VILLAGEF1")
    private String vILLAGEF1;

    public String getFID() {
        return fID;
    }

    /**
     * Getter names are mixed-case forms of the keys, while the annotations carry the exact key
     * text; renaming a getter or field does not change parsing, but editing an annotation string
     * does.
     */
    public String getIrrigatedF1() {
        return iRRIGATEDF1;
    }

    public String getIrrigatedTypeF1() {
        return iRRIGATEDTYPEF1;
    }

    public String getNonIrrigatedF1() {
        return nONIRRIGATEDF1;
    }

    public String getNonIrrigatedTypeF1() {
        return nONIRRIGATEDTYPEF1;
    }

    public String getOwnerType() {
        return oWNERTYPE;
    }

    /**
     * Returns the SATETOTALF1 value; the getter keeps that spelling.
     */
    public String getSateTotalF1() {
        return sATETOTALF1;
    }

    public String getSqureFtF1() {
        return sQUREFTF1;
    }

    public String getStateLawF1() {
        return sTATELAWF1;
    }

    public String getTotalF1() {
        return tOTALF1;
    }

    public String getVillageF1() {
        return vILLAGEF1;
    }
}
