/*
 * Flat Gson mapping of a JSON object into String fields, one per key, with each key spelled in the
 * mixed case used by the JSON. Gson sets the private fields by reflection, and callers read a
 * subset of them through the getters at the end.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicantProfile {

    @SerializedName("USERID")
    private String userId;

    @SerializedName("SURNAME")
    private String surName;

    @SerializedName("TITLE")
    private String title;

    @SerializedName("ADDRESS")
    private String address;

    @SerializedName("NAME")
    private String name;

    @SerializedName("LASTNAME")
    private String lastName;

    @SerializedName("ROLLID")
    private String rollId;

    @SerializedName("VILLAGEID")
    private String villageId;

    @SerializedName("DISTRICTID")
    private String districtId;

    @SerializedName("OFFICEID")
    private String officeId;

    @SerializedName("TALUKAID")
    private String talukaId;

    /**
     * Each base key and its _verify partner map to separate fields, and nothing here ties the two
     * together.
     */
    @SerializedName("id_Proof_EPIC_no")
    private String idProofEPICNo;

    @SerializedName("id_Proof_EPIC_no_verify")
    private String idProofEPICNoVerify;

    @SerializedName("BPL_NO")
    private String bplNo;

    @SerializedName("G_REGNO")
    private String gRegNo;

    @SerializedName("BPL_NO_verify")
    private String bplNoVerify;

    @SerializedName("G_REGNO_verify")
    private String gRegNoVerify;

    @SerializedName("SERVICEID")
    private String serviceId;

    /**
     * value = is the explicit form of the same annotation argument and behaves like the plain
     * string form used elsewhere.
     */
    @SerializedName(value = "CertificateEngGuj")
    private String certificateEngGuj;

    @SerializedName(value = "CertificateID")
    private String certificateID;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("APPLYEAR")
    private String applYear;

    /**
     * Gson reads only a key spelled exactly ATTACHEMENT, whatever the field is called.
     */
    @SerializedName("ATTACHEMENT")
    private String attachment;

    @SerializedName("ApplFatherName")
    private String applFatherName;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    @SerializedName("ApplMobileNo")
    private String applMobileNo;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    @SerializedName("Salute")
    private String salute;

    @SerializedName("MotherName")
    private String motherName;

    /**
     * ApplDistrictID, ApplTalukaID and ApplVillageID are distinct from DISTRICTID, TALUKAID and
     * VILLAGEID above, so both sets can arrive together and are stored independently.
     */
    @SerializedName("ApplDistrictID")
    private String applDistrictID;

    @SerializedName("ApplTalukaID")
    private String applTalukaID;

    @SerializedName("ApplVillageID")
    private String applVillageID;

    @SerializedName("ApplReligionID")
    private String applReligionID;

    @SerializedName("YearsInGujarat")
    private String yearsInGujarat;

    @SerializedName("OtherState")
    private String otherState;

    @SerializedName("Purpose")
    private String purpose;

    @SerializedName("RequestID")
    private String requestID;

    @SerializedName("AppLevel")
    private String appLevel;

    @SerializedName("CasteID")
    private String casteID;

    @SerializedName("RELATIONID")
    private String relationId;

    @SerializedName("FatherAddress")
    private String fatherAddress;

    /**
     * Gson's String adapter accepts either a JSON number or a string here, so 50000 and "50000"
     * both read as the text 50000; arithmetic needs an explicit parse.
     */
    @SerializedName("income")
    private String income;

    /**
     * Held apart from income, and nothing in this class keeps the two consistent.
     */
    @SerializedName("IncomeWord_guj")
    private String incomeWordGuj;

    @SerializedName("FatherDistrictID")
    private String fatherDistrictID;

    @SerializedName("FatherTalukaID")
    private String fatherTalukaID;

    @SerializedName("FatherVillageID")
    private String fatherVillageID;

    /**
     * Stored as text rather than a boolean, so callers must compare it against the exact string
     * the JSON sends.
     */
    @SerializedName("IsOutsideGuj")
    private String isOutsideGuj;

    @SerializedName("OutsideGujAddress")
    private String outsideGujAddress;

    //Getters

    public String getApplReligionId() {
        // The getter says Id while the field says ID; Gson ignores getters, so only the field and
        // its annotation affect parsing.
        return applReligionID;
    }

    public String getFatherAddress() {
        return fatherAddress;
    }

    public String getFatherDistrictId() {
        return fatherDistrictID;
    }

    public String getFatherTalukaId() {
        return fatherTalukaID;
    }

    public String getFatherVillageId() {
        return fatherVillageID;
    }

    /**
     * Null when the JSON lacks the key, since this field has no default.
     */
    public String getIncome() {
        return income;
    }

    public String getIncomeWordGuj() {
        return incomeWordGuj;
    }

    public String getIsOutsideGuj() {
        return isOutsideGuj;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getOtherState() {
        return otherState;
    }

    public String getOutsideGujAddress() {
        return outsideGujAddress;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getYearsInGujarat() {
        return yearsInGujarat;
    }

    public String getRelationId() {
        return relationId;
    }

}
