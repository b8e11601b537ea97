/*
 * Flat Gson mapping of the service section that ApplicationData2 nests. Each JSON key fills one
 * String field by reflection, and callers read a subset of them through the getters.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class CertificateForm {


    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("CERTIFICATENO")
    private String certificateNo;

    @SerializedName("PROOF")
    private String proof;

    @SerializedName("DATEOFBIRTH")
    private String dateOfBirth;

    @SerializedName("APPLYEAR")
    private String applYear;

    @SerializedName("ATTACHEMENT")
    private String attachment;

    @SerializedName("TITLE")
    private String title;

    @SerializedName("NAME")
    private String name;

    /**
     * FATHERFULLNAME and FatherFullName are two different keys under Gson's case-sensitive
     * matching, so each lands in its own field and neither fills the other.
     */
    @SerializedName("FATHERFULLNAME")
    private String fatherFullNameUpper;

    @SerializedName("SURNAME")
    private String surName;

    /**
     * This key is LastNAME, not the LASTNAME used by ApplicantProfile, so one JSON object parsed
     * into both classes fills only one of the two fields.
     */
    @SerializedName("LastNAME")
    private String lastName;

    /**
     * Java lets this getter read noYears even though the field is declared further down, and
     * declaration order has no effect on Gson parsing either.
     */
    public String getNoYears() {
        return noYears;
    }

    @SerializedName("FatherFullName")
    private String fatherFullName;

    @SerializedName("Appladdress")
    private String appladdress;

    @SerializedName("ADDRESS")
    private String address;

    @SerializedName("USERID")
    private String userId;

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

    @SerializedName("SERVICEID")
    private String serviceId;

    @SerializedName(value = "CertificateEngGuj")
    private String certificateEngGuj;

    /**
     * CERTIFICATEID here differs in case from CertificateID in ApplicantProfile, and Gson treats
     * them as distinct keys.
     */
    @SerializedName(value = "CERTIFICATEID")
    private String certificateID;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("id_Proof_EPIC_no_verify")
    private String idProofEPICNoVerify;

    /**
     * Only the annotation decides the key, so this field's underscore name does not change what
     * Gson reads.
     */
    @SerializedName("id_Proof_EPIC_no")
    private String id_Proof_EPIC_no;

    @SerializedName("G_REGNO")
    private String gRegNo;

    @SerializedName("G_REGNO_verify")
    private String gRegNoVerify;

    @SerializedName("BPL_NO")
    private String bplNo;

    @SerializedName("BPL_NO_verify")
    private String bplNoVerify;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    @SerializedName("applMobileNo")
    private String applMobileNo;

    @SerializedName("Salute")
    private String salute;

    @SerializedName("APPLDISTRICTID")
    private String applDistrictId;

    @SerializedName("APPLTALUKAID")
    private String applTalukaId;

    @SerializedName("APPLVILLAGEID")
    private String applVillageId;

    @SerializedName("RequestID")
    private String requestID;

    @SerializedName("AppLevel")
    private String appLevel;

    @SerializedName("StateId")
    private String stateId;

    @SerializedName("OtherState")
    private String otherState;

    /**
     * A count kept as text; a JSON number such as 5 still reads in as the string 5.
     */
    @SerializedName("NoYears")
    private String noYears;

    @SerializedName("GRNO")
    private String grNo;

    @SerializedName("AUTHORITYNAME")
    private String authorityName;

    /**
     * AUTHORITYNAME and ISSUEINGAUTHORITY are separate keys with separate fields, and only
     * authorityName has a getter.
     */
    @SerializedName("ISSUEINGAUTHORITY")
    private String issuingAuthority;

    //Getters
    public String getAuthorityName() {
        return authorityName;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getGrNo() {
        return grNo;
    }

    public String getProof() {
        return proof;
    }

    public String getOtherState() {
        return otherState;
    }

    public String getStateId() {
        return stateId;
    }


}
