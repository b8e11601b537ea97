/*
 * Holds one land holding row from a find land details reply: land type and acquisition in several
 * language forms, the application it belongs to, khata and survey numbers, area figures, and
 * location ids and names. Gson fills each field from its annotated key. Getters expose only the
 * values used to identify and size a holding, and an edit flag lets the app mark a row locally.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LandRecord {

    @SerializedName("LandTypeEn")
    private String landTypeEn;

    @SerializedName("LandType")
    private String landType;

    @SerializedName("LandTypeGu")
    private String landTypeGu;

    @SerializedName("LandAcquire")
    private String landAcquire;

    @SerializedName("LandAcquireEn")
    private String landAcquireEn;

    @SerializedName("LandAcquireGu")
    private String landAcquireGu;

    /**
     * Has no annotation and no getter here; Gson still matches it by field name under its naming
     * policy, so a reply key with that name would overwrite the false default.
     */
    private boolean isEdit = false;

    @SerializedName("rollID")
    private String rollID;

    @SerializedName("ApplNo")
    private String applNo;

    @SerializedName("ApplDate")
    private String applDate;

    @SerializedName("OfficeId")
    private String officeId;

    @SerializedName("ApplYear")
    private String applYear;

    @SerializedName("CertificateID")
    private String certificateID;

    @SerializedName("ServiceID")
    private String serviceID;

    @SerializedName("userID")
    private String userID;

    /**
     * The JSON key is "SR_NO"; getSRNO returns it. It is a separate value from maxsrno.
     */
    @SerializedName("SR_NO")
    private String sRNO;

    @SerializedName("khatano")
    private String khatano;

    @SerializedName("surveyno")
    private String surveyno;

    @SerializedName("maxsrno")
    private String maxsrno;

    /**
     * Area parts guntha, hectare, acre and square metre all stay strings; nothing here converts
     * between units or sums them, so callers must parse each.
     */
    @SerializedName("guntha")
    private String guntha;

    @SerializedName("Hactor")
    private String hactor;

    @SerializedName("acer")
    private String acer;

    @SerializedName("chmtr")
    private String chmtr ;

    /**
     * Two sets of location ids are kept: districtID, talukaid and villageID, and the ones whose
     * keys end in _l_id. Only the _l_id set has getters here, so code reading this row uses those.
     */
    @SerializedName("districtID")
    private String districtID;

    @SerializedName("DistrictName_L")
    private String districtNameL;

    @SerializedName("DistrictNameGU_L")
    private String districtNameGUL;

    @SerializedName("talukaid")
    private String talukaid;

    @SerializedName("TalukaName_L")
    private String talukaNameL;

    @SerializedName("TalukaNameGU_L")
    private String talukaNameGUL;

    @SerializedName("villageID")
    private String villageID;

    @SerializedName("VillageName_L")
    private String villageNameL;

    @SerializedName("VillageNameGU_L")
    private String villageNameGUL;

    /**
     * Returned by getVillageLId; with getTalukaLId and getDistLId it forms the location triple
     * exposed by this class.
     */
    @SerializedName("village_l_id")
    private String villageLId;

    @SerializedName("taluka_l_id")
    private String talukaLId;

    @SerializedName("dist_l_id")
    private String distLId;

    public String getAcer() {
        return acer;
    }

    public String getChmtr() {
        return chmtr;
    }

    public String getDistLId() {
        return distLId;
    }

    public String getGuntha() {
        return guntha;
    }

    public String getHactor() {
        return hactor;
    }

    public String getKhatano() {
        return khatano;
    }

    public String getLandAcquire() {
        return landAcquire;
    }

    public String getLandType() {
        return landType;
    }

    public String getMaxsrno() {
        return maxsrno;
    }

    public String getSurveyno() {
        return surveyno;
    }

    public String getTalukaLId() {
        return talukaLId;
    }

    public String getVillageLId() {
        return villageLId;
    }

    public String getSRNO() {
        return sRNO;
    }

    /**
     * Sets only the local flag; nothing in this class reads it back or sends it.
     */
    public void setIsEdit(boolean edit) {
        this.isEdit = edit;
    }
}
