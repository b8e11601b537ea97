/*
 * Holds one applicant's details as Gson reads them from JSON, with each key bound to a String
 * field through its serialized name. Every value stays text, including age and date of birth, so
 * any parsing or date handling happens in callers. Only some fields have getters here; Gson still
 * fills the others during parsing.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicantInfo2 {
 
    /**
     * Held as a String: Gson's string adapter accepts a JSON number here and keeps its text, so
     * "Age": 34 reads as "34".
     */
    @SerializedName("Age")
    private String age;

    @SerializedName("AppLevel")
    private String appLevel;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    @SerializedName("applMobileNo")
    private String applMobileNo;

    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("APPLYEAR")
    private String applYear;

    /**
     * The JSON key must match exactly, spelled ATTACHEMENT, because Gson matches names
     * case-sensitively and leaves the field null on any mismatch.
     */
    @SerializedName("ATTACHEMENT")
    private String attachment;

    @SerializedName("BPL_NO")
    private String bplNo;

    /**
     * Keys here mix cases, as in BPL_NO_verify and id_Proof_EPIC_no, so a payload using another
     * casing leaves these fields null.
     */
    @SerializedName("BPL_NO_verify")
    private String bplNoVerify;

    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;

    @SerializedName("CertificateID")
    private String certificateId;

    /**
     * Kept as the raw text from the JSON with no format enforced, so getDateOfBirth() returns
     * whatever the sender wrote, or null if the key is absent.
     */
    @SerializedName("DATEOFBIRTH")
    private String dateOfBirth;

    @SerializedName("DISTRICTID")
    private String districtId;

    @SerializedName("FatherFullName")
    private String fatherFullName;

    @SerializedName("G_REGNO")
    private String gRegNo;

    @SerializedName("G_REGNO_verify")
    private String gRegNoVerify;

    @SerializedName("Gender")
    private String gender;

    @SerializedName("id_Proof_EPIC_no")
    private String idProofEpicNo;

    @SerializedName("id_Proof_EPIC_no_verify")
    private String idProofEpicNoVerify;

    @SerializedName("LastNAME")
    private String lastName;

    /**
     * The Native* keys form their own group of address and location values, read apart from
     * ADDRESS and the VILLAGEID, TALUKAID and DISTRICTID keys.
     */
    @SerializedName("NativeAddress")
    private String nativeAddress;

    @SerializedName("NAME")
    private String name;

    @SerializedName("NativeDistID")
    private String nativeDistID;

    @SerializedName("NativeTalukaID")
    private String nativeTalukaID;

    @SerializedName("NativeVillageId")
    private String nativeVillageId;

    @SerializedName("OFFICEID")
    private String officeId;

    @SerializedName("Prooftype")
    private String prooftype;

    @SerializedName("PurposeofCerti")
    private String purposeofCerti;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    @SerializedName("ROLLID")
    private String rollId;

    @SerializedName("RequestID")
    private String requestId;

    @SerializedName("SALUTE")
    private String salute;

    @SerializedName("SERVICEID")
    private String serviceId;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("TALUKAID")
    private String talukaId;

    @SerializedName("USERID")
    private String userId;

    @SerializedName("VILLAGEID")
    private String villageId;

    @SerializedName("ADDRESS")
    private String address;

    /**
     * The Appl* location IDs come from keys distinct from VILLAGEID, TALUKAID and DISTRICTID, so
     * the two sets can carry different values.
     */
    @SerializedName("ApplVillageID")
    private String applVillageId;

    @SerializedName("APPLDISTRICTID")
    private String applDistrictId;

    @SerializedName("APPLTALUKAID")
    private String applTalukaId;

    @SerializedName("APPLDATE")
    private String applDate;




    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getNativeAddress() {
        return nativeAddress;
    }

    public String getNativeDistID() {
        return nativeDistID;
    }


    public String getNativeTalukaID() {
        return nativeTalukaID;
    }


    public String getNativeVillageId() {
        return nativeVillageId;
    }


    public String getProoftype() {
        return prooftype;
    }


    public String getPurposeofCerti() {
        return purposeofCerti;
    }


    public String getDateOfBirth() {
        return dateOfBirth;
    }

}
