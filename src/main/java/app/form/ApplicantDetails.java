/*
 * Holds one application record that Gson decodes from a JSON object, binding each private String
 * field to the exact key in its @SerializedName annotation. Nothing is validated or converted, so
 * each value stays the raw text of the payload, or null when the key is missing. Only the caste,
 * father-name and relation values can be read back through methods, and the other fields have no
 * getter.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicantDetails {

         /**
          * Gson matches keys case-sensitively and throws if two fields declare the same serialized
          * name, so a new field needs a key spelled exactly as the payload writes it and not
          * already used in this class.
          */
         @SerializedName("APPLNO")
    private String applNo;
        @SerializedName("APPLDATE")
    private String applDate;
        @SerializedName("SERVICEID")
    private String serviceId;
        @SerializedName("APPLYEAR")
    private String applYear;
        @SerializedName("USERID")
    private String userId;
        @SerializedName("OFFICEID")
    private String officeId;
        @SerializedName("ROLLID")
    private String rollId;
        @SerializedName("TOKENNO")
    private String tokenNo;
        @SerializedName("RequestID")
    private String requestID;
        @SerializedName("SURNAME")
    private String surname;
        @SerializedName("NAME")
    private String name;
        @SerializedName("LASTNAME")
    private String lastName;
        @SerializedName("TITLE")
    private String title;
        @SerializedName("CASTEID")
    private String casteId;
        @SerializedName("FATHERFULLNAME")
    private String fatherFullName;
        @SerializedName("RELATIONID")
    private String relationId;
        @SerializedName("ServiceName")
    private String serviceName;
        @SerializedName("ServiceNameGU")
    private String serviceNameGU;
        @SerializedName("TALUKAID")
    private String talukaId;
        @SerializedName("DISTRICTID")
    private String districtId;
        @SerializedName("VILLAGEID")
    private String villageId;
        @SerializedName("ADDRESS")
    private String address;
        @SerializedName("ATTACHEMENT")
    private String attachement;
        @SerializedName("RESITALUKAID")
    private String resiTalukaId;
        @SerializedName("RESIDISTRICTID")
    private String residDistrictId;
        @SerializedName("RESIVILLAGEID")
    private String resiVillageId;
        /**
         * These keys are in mixed case, as with id_Proof_EPIC_no and BPL_NO_verify, so a payload
         * that sends ID_PROOF_EPIC_NO leaves this field null.
         */
        @SerializedName("id_Proof_EPIC_no")
    private String idProofEpicNo;
        @SerializedName("id_Proof_EPIC_no_verify")
    private String idProofEpicNoVerify;
        @SerializedName("G_REGNO")
    private String gRegNo;
        @SerializedName("G_REGNO_verify")
    private String gRegNoVerify;
        @SerializedName("applEmailAdd")
    private String applEmailAdd;
    @SerializedName("ApplMobileNo")
    private String applMobileNo;
    @SerializedName("IsActive")
    private String isActive;
    @SerializedName("QueryRemarks")
    private String queryRemarks;

    @SerializedName("BAXICERTINO")
    private String baxiCertiNo;
        @SerializedName("BPL_NO")
    private String bplNo;
        @SerializedName("BPL_NO_verify")
    private String bplNoVerify;
        @SerializedName("CertificateID")
    private String certificateId;
        @SerializedName("Resolution")
    private String resolution;
        @SerializedName("AFFIDNO")
    private String affidNo;
        @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;
        /**
         * The field is named Salute with a capital letter, and binding goes by the annotation, so
         * renaming the field alone does not change which key is read.
         */
        @SerializedName("Salute")
    private String Salute;
        @SerializedName("AppLevel")
    private String appLevel;
        @SerializedName("INCOMENO")
    private String incomeNo;


    /**
     * Returns the CASTEID text as received, or null if the payload lacked that key.
     */
    public String getCasteId() {
        return casteId;
    }

    public String getFatherFullName() {
        return fatherFullName;
    }

    public String getRelationId() {
        return relationId;
    }
}
