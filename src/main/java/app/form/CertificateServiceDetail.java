/*
 * Holds the certificate service section of an application as Gson maps it from JSON. Each field
 * takes the value under the key in its @SerializedName, and keys are matched with exact case.
 * Every field is a String, so ids, dates, flags and numbers arrive as raw text with no parsing or
 * checks here. Only a few fields have getters, but Gson still fills all of them on read and writes
 * them on output. Under default Gson settings, null fields are left out of that output.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class CertificateServiceDetail {

    @SerializedName("NAME")
    private String name;
    @SerializedName("SURNAME")
    private String surname;
    @SerializedName("LASTNAME")
    private String lastName;
    @SerializedName("FATHERFULLNAME")
    private String fatherFullName;
    @SerializedName("ADDRESS")
    private String address;
    @SerializedName("TALUKAID")
    private String talukaId;
    @SerializedName("VILLAGEID")
    private String villageId;
    @SerializedName("RESIPROOF")
    private String resiProof;
    @SerializedName("RESIPROOFNO")
    private String resiProofNo;
    @SerializedName("PROOF")
    private String proof;
    /**
     * The verify key for the ID proof number uses mixed case. It must match the payload character
     * for character, or the field stays null.
     */
    @SerializedName("id_Proof_EPIC_no_verify")
    private String idProofEpicNoVerify;
    @SerializedName("TITLE")
    private String title;
    @SerializedName("G_REGNO")
    private String gregNo;
    @SerializedName("G_REGNO_verify")
    private String gregNoVerify;
    @SerializedName("LOCNO")
    private String locNo;
    @SerializedName("LOC")
    private String loc;
    @SerializedName("LOCNAME")
    private String locName;
    /**
     * "DATEOFBIRTH" here and "DateofBirth" below are two separate keys because matching is
     * case-sensitive. A payload may fill either one, both or neither.
     */
    @SerializedName("DATEOFBIRTH")
    private String birthDate;
    @SerializedName("id_Proof_EPIC_no")
    private String idProofEpicNo;
    @SerializedName("GRNO")
    private String gRno;
    @SerializedName("CertificateID")
    private String certificateId;
    @SerializedName("BPL_NO")
    private String bplNo;
    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;
    @SerializedName("applMobileNo")
    private String applMobileNo;
    @SerializedName("QueryRemarks")
    private String queryRemarks;
    @SerializedName("BPL_NO_verify")
    private String bplNoVerify;
    @SerializedName("DateofBirth")
    private String dateofBirth;
    @SerializedName("DISTRICTID")
    private String districtId;
    @SerializedName("APPLNO")
    private String applNo;
    @SerializedName("ApplYear")
    private String applYear;
    @SerializedName("APPLDATE")
    private String applDate;
    @SerializedName("APPLDISTRICTID")
    private String applDistrictId;
    @SerializedName("APPLTALUKAID")
    private String applTalukaId;
    @SerializedName("APPLVILLAGEID")
    private String applVillageId;
    /**
     * The key is spelled "ATTACHEMENT" to match the payload. Correcting the spelling would leave
     * this field null on read.
     */
    @SerializedName("ATTACHEMENT")
    private String attachment;
    @SerializedName("AppLevel")
    private String appLevel;
    @SerializedName("applEmailAdd")
    private String applEmailAdd;
    @SerializedName("ROLLID")
    private String rollId;
    @SerializedName("USERID")
    private String userId;
    @SerializedName("RequestID")
    private String requestId;
    @SerializedName("ServiceNameGU")
    private String serviceNameGU;
    @SerializedName("ServiceName")
    private String serviceName;
    @SerializedName("OFFICEID")
    private String officeId;
    @SerializedName("Salute")
    private String salute;
    @SerializedName("SERVICEID")
    private String serviceId;

    /**
     * Returns only the "DateofBirth" value. It does not fall back to getBirthDate when that is
     * null.
     */
    public String getDateofBirth() {
        return dateofBirth;
    }

    public String getBirthDate() {
        return birthDate;
    }

    /**
     * Returns the value read from "FATHERFULLNAME". The class has no separate father-name key.
     */
    public String getFatherName() {
        return fatherFullName;
    }

    /**
     * Returns the "GRNO" value, which is a different key from "G_REGNO" held in gregNo.
     */
    public String getGRno() {
        return gRno;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLocName() {
        return locName;
    }

    public String getLocNo() {
        return locNo;
    }

    public String getProof() {
        return proof;
    }

}
