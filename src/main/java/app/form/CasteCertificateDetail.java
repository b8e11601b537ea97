/*
 * Flat record of a "service" block for one application as Gson reads it: every field is a String,
 * so ids and dates arrive as text, and only the caste, relation and father-name fields have
 * getters.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class CasteCertificateDetail {

    @SerializedName("ADDRESS")
    private String address;

    @SerializedName("AFFIDNO")
    private String affidNo;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("APPLYEAR")
    private String applYear;

    @SerializedName("ATTACHEMENT")
    private String attachment;

    @SerializedName("AppLevel")
    private String appLevel;

    @SerializedName("BAXICERTINO")
    private String baxiCertiNo;

    @SerializedName("BPL_NO")
    private String bplNo;

    /**
     * JSON keys match case-sensitively, so "BPL_NO_verify" here and "BPL_NO_VERIFY" in
     * ApplicantForm are different keys; a reply must use the exact spelling each class declares.
     */
    @SerializedName("BPL_NO_verify")
    private String bplNoVerify;

    @SerializedName("CASTEID")
    private String casteId;

    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;

    /**
     * "CertificateID" here is spelled differently from the "CERTIFICATEID" key read by
     * ApplicantForm and LandRecordDetail, so the same reply text will not fill both.
     */
    @SerializedName("CertificateID")
    private String certificateId;

    @SerializedName("DISTRICTID")
    private String districtId;

    @SerializedName("FATHERFULLNAME")
    private String fatherFullName;

    @SerializedName("IsActive")
    private String isActive;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("G_REGNO")
    private String gRegNo;

    @SerializedName("G_REGNO_verify")
    private String gRegNoVerify;

    @SerializedName("LASTNAME")
    private String lastName;

    @SerializedName("NAME")
    private String name;

    @SerializedName("OFFICEID")
    private String officeId;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    /**
     * Read from "RELATIONID"; getRelationId returns it as sent, or null when the key is absent.
     */
    @SerializedName("RELATIONID")
    private String relationId;


    @SerializedName("RESIVILLAGEID")
    private String resiVillageId;

    @SerializedName("RESITALUKAID")
    private String resiTalukaId;

    @SerializedName("RESIDISTRICTID")
    private String resiDistrictId;

    @SerializedName("Salute")
    private String salute;

    @SerializedName("SERVICEID")
    private String serviceId;

    @SerializedName("TALUKAID")
    private String talukaId;

    @SerializedName("VILLAGEID")
    private String villageId;

    @SerializedName("TITLE")
    private String title;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("INCOMENO")
    private String incomeNo;

    @SerializedName("ROLLID")
    private String rollId;

    @SerializedName("RequestID")
    private String requestId;

    @SerializedName("Resolution")
    private String resolution;

    @SerializedName("TOKENNO")
    private String tokenNo;

    @SerializedName("USERID")
    private String userId;


    @SerializedName("ApplMobileNo")
    private String applMobileNo;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    /**
     * The capitalised field name has no effect on parsing, since the annotation fixes the JSON
     * key.
     */
    @SerializedName("ServiceName")
    private String ServiceName;

    /**
     * These two keys use the mixed-case "id_Proof_EPIC_no" spelling, unlike the upper-case keys in
     * ApplicantForm.
     */
    @SerializedName("id_Proof_EPIC_no")
    private String idProofEpicNo;

    /**
     * A getter between fields does not change the mapping; Gson reads each field by its annotation
     * key wherever it is declared.
     */
    public String getCasteId() {
        return casteId;
    }

    @SerializedName("id_Proof_EPIC_no_verify")
    private String idProofEpicNoVerify;
    public String getRelationId() {
        return relationId;
    }

    public String getFatherFullName() {
        return fatherFullName;
    }
}
