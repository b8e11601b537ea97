/*
 * Gson data holder that maps one flat JSON applicant record onto string fields, each bound by
 * @SerializedName to the exact key the JSON uses. Gson builds the object through the implicit
 * default constructor and sets the fields by reflection, so the class has no setters. No field has
 * an initializer, so any key missing from the JSON leaves its field null. A subset of the fields
 * is exposed through read-only accessors that return the stored string unchanged; ids, dates and
 * codes all stay text, and callers do any parsing.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicantProfile2 {
    /**
     * Key matching is case-sensitive and must follow the JSON spelling exactly. Gson refuses a
     * class in which two fields declare the same serialized name, so check the existing keys
     * before adding a field.
     */
    @SerializedName("NAME")
    private String name;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("FATHERFULLNAME")
    private String fatherFullName;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    @SerializedName("applMobileNo")
    private String applMobileNo;

    @SerializedName("TITLE")
    private String title;

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("MotherName")
    private String motherName;

    @SerializedName("FatherTalukaID")
    private String fatherTalukaID;

    @SerializedName("FatherVillageID")
    private String fatherVillageID;

    @SerializedName("IsOutsideGuj")
    private String isOutsideGuj;

    @SerializedName("Salute")
    private String salute;

    @SerializedName("OtherState")
    private String otherState;

    @SerializedName("Purpose")
    private String purpose;

    @SerializedName("YearsInGujarat")
    private String yearsInGujarat;

    @SerializedName("AppLevel")
    private String appLevel;

    @SerializedName("VILLAGEID")
    private String villageId;

    @SerializedName("TALUKAID")
    private String talukaId;

    @SerializedName("DISTRICTID")
    private String districtId;

    @SerializedName("USERID")
    private String userId;

    @SerializedName("RELATIONID")
    private String relationId;

    @SerializedName("OFFICEID")
    private String officeId;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("APPLYEAR")
    private String applYear;

    @SerializedName("ROLLID")
    private String rollId;

    /**
     * SERVICEID and ServiceID are different keys because Gson compares names by case. A payload
     * carrying both fills serviceCode and serviceId separately.
     */
    @SerializedName("SERVICEID")
    private String serviceCode;

    @SerializedName("ServiceID")
    private String serviceId;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    /**
     * This key follows the spelling the JSON sends. Changing it here would leave attachment null
     * on every read, without any error.
     */
    @SerializedName("ATTACHEMENT")
    private String attachment;

    @SerializedName("CASTEID")
    private String casteId;

    @SerializedName("CERTIFICATEID")
    private String certificateId;

    @SerializedName("NativeAddress")
    private String nativeAddress;

    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;

    @SerializedName("ADDRESS")
    private String address;

    @SerializedName("BPL_NO")
    private String bplNo;

    @SerializedName("G_REGNO")
    private String gregNo;

    @SerializedName("id_Proof_EPIC_no")
    private String idProofEPICNo;

    /**
     * Each *_verify key sits beside its number field above. Both are independent strings, and
     * nothing in this class links one to the other.
     */
    @SerializedName("BPL_NO_verify")
    private String bplNoVerify;

    @SerializedName("G_REGNO_verify")
    private String gregNoVerify;

    @SerializedName("id_Proof_EPIC_no_verify")
    private String idProofEPICNoVerify;

    @SerializedName("RESITALUKAID")
    private String residenceTalukaId;

    @SerializedName("RESIDISTRICTID")
    private String residenceDistrictId;

    @SerializedName("RESIVILLAGEID")
    private String residenceVillageId;

    /**
     * Only the ApplicantNative* and Father* groups below, plus a few earlier fields, have
     * accessors. The native fields come back through a() to d(), and the father fields through e()
     * to i().
     */
    @SerializedName("ApplicantNativeAddress")
    private String applicantNativeAddress;

    @SerializedName("ApplicantNativeDistrictID")
    private String applicantNativeDistrictID;

    @SerializedName("ApplicantNativeTalukaID")
    private String applicantNativeTalukaID;

    @SerializedName("ApplicantNativeVillageID")
    private String applicantNativeVillageID;

    @SerializedName("FatherAddress")
    private String fatherAddress;

    @SerializedName("FatherCasteID")
    private String fatherCasteID;

    @SerializedName("FatherDistrictID")
    private String fatherDistrictID;

    @SerializedName("RequestID")
    private String requestID;

    /**
     * Returns the ADDRESS value, which is separate from NativeAddress, ApplicantNativeAddress and
     * FatherAddress.
     */
    public String p(){
        return address;
    }

    /**
     * Reads FATHERFULLNAME, which is one string. There is no separate father first name or surname
     * field in this class.
     */
    public String getFatherName(){
        return fatherFullName;
    }

    public String q(){
        return casteId;
    }

    public String r(){
        return relationId;
    }

    public String o(){
        return yearsInGujarat;
    }

    public String n(){
        return purpose;
    }

    public String m(){
        return otherState;
    }

    public String l(){
        return motherName;
    }

    public String k(){
        return lastName;
    }

    public String j(){
        return isOutsideGuj;
    }

    public String i(){
        return fatherVillageID;
    }

    public String h(){
        return fatherTalukaID;
    }

    public String g(){
        return fatherDistrictID;
    }

    public String f(){
        return fatherCasteID;
    }

    public String e(){
        return fatherAddress;
    }

    public String d(){
        return applicantNativeVillageID;
    }

    public String c(){
        return applicantNativeTalukaID;
    }

    public String b(){
        return applicantNativeDistrictID;
    }

    public String a(){
        return applicantNativeAddress;
    }

}
