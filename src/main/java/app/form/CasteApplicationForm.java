/*
 * Gson model for one service record: every field is a String bound to an exact JSON key through
 * @SerializedName, so Gson fills it when parsing and writes the same key when serializing. The
 * class has no setters or constructor of its own, and its getters expose only a subset of the
 * fields. Keys absent from the JSON leave their fields null.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class CasteApplicationForm {

    /**
     * Gson matches keys case-sensitively, so the mixed casing of these keys (CertificateID,
     * DISTRICTID, Cast_Type, applMobileNo) must stay exactly as the payload spells it; the Java
     * field names can change freely.
     */
    @SerializedName("CertificateID")
    private String certificateID;

    @SerializedName("RequestID")
    private String requestID;

    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    /**
     * Location IDs come in separate groups with distinct keys: this one, the Per-prefixed set, the
     * CommittRef pair and the Appl-prefixed set at the end. All stay Strings, so a numeric ID sent
     * as 24 arrives as "24".
     */
    @SerializedName("StateID")
    private String stateID;

    @SerializedName("DISTRICTID")
    private String districtId;

    @SerializedName("TALUKAID")
    private String talukaId;

    @SerializedName("VILLAGEID")
    private String villageId;

    @SerializedName("OFFICEID")
    private String officeId;

    @SerializedName("SERVICEID")
    private String serviceId;

    @SerializedName("NAME")
    private String name;

    @SerializedName("LASTNAME")
    private String lastName;

    @SerializedName("Salute")
    private String salute;

    @SerializedName("FATHERFULLNAME")
    private String fatherFullName;

    /**
     * Keep the annotation exactly NativePalce; any other spelling stops Gson from matching this
     * key and leaves the field null.
     */
    @SerializedName("NativePalce")
    private String nativePalce;

    @SerializedName("NativeAddress")
    private String nativeAddress;

    @SerializedName("PerDistrictID")
    private String perDistrictID;

    @SerializedName("PerTalukaID")
    private String perTalukaID;

    @SerializedName("PerVillageID")
    private String perVillageID;


    @SerializedName("PerAddress")
    private String perAddress;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("ADDRESS")
    private String address;

    @SerializedName("CastRefNo")
    private String castRefNo;

    /**
     * Dates such as CastRefDt and APPLDATE stay raw Strings; nothing is parsed here, so callers
     * get whatever format the server sent.
     */
    @SerializedName("CastRefDt")
    private String castRefDt;

    @SerializedName("CommittRefDistrictID")
    private String committRefDistrictID;

    @SerializedName("CommittReftalukaID")
    private String committReftalukaID;

    @SerializedName("Cast_Type")
    private String castType;


    @SerializedName("CastlistNo")
    private String castlistNo;

    @SerializedName("SubCaste")
    private String subCaste;

    @SerializedName("Purpose")
    private String purpose;


    @SerializedName("SCSTType")
    private String scstType;

    @SerializedName("PreviousCerti")
    private String previousCerti;

    @SerializedName("RelationID")
    private String relationID;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("USERID")
    private String userId;

    /**
     * The verify keys here use lower-case _verify, unlike the upper-case _VERIFY keys in
     * GasConnectionForm, so the two classes cannot read each other's payloads for these fields.
     */
    @SerializedName("BPL_NO")
    private String bplNo;

    @SerializedName("BPL_NO_verify")
    private String bplNoVerify;

    @SerializedName("G_REGNO")
    private String gregNo;

    @SerializedName("G_REGNO_verify")
    private String gregNoVerify;

    @SerializedName("id_Proof_EPIC_no")
    private String idProofEPICNo;

    @SerializedName("id_Proof_EPIC_no_verify")
    private String idProofEPICNoVerify;

    @SerializedName("APPLYEAR")
    private String applYear;

    @SerializedName("applMobileNo")
    private String applMobileNo;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    @SerializedName("ROLLID")
    private String rollId;

    @SerializedName("AppLevel")
    private String appLevel;

    @SerializedName("ApplReligionID")
    private String applReligionID;

    /**
     * Here the key is lower-case attachement, while LandRecordForm and GasConnectionForm bind
     * ATTACHEMENT; a payload with the upper-case key leaves this field null.
     */
    @SerializedName("attachement")
    private String attachement;

    @SerializedName("ApplTalukaId")
    private String applTalukaId;

    @SerializedName("ApplDistrictID")
    private String applDistrictID;

    @SerializedName("ApplVillageId")
    private String applVillageId;

    /**
     * Getters return the stored value unchanged, including null for any key missing from the JSON.
     */
    public String getCastRefDt() {
        return castRefDt;
    }

    public String getCastRefNo() {
        return castRefNo;
    }

    public String getCastType() {
        return castType;
    }

    public String getCastlistNo() {
        return castlistNo;
    }

    public String getCommittRefDistrictID() {
        return committRefDistrictID;
    }

    public String getCommittReftalukaID() {
        return committReftalukaID;
    }

    public String getNativePalce() {
        return nativePalce;
    }

    public String getPerDistrictID() {
        return perDistrictID;
    }

    public String getPerTalukaID() {
        return perTalukaID;
    }

    public String getPerVillageID() {
        return perVillageID;
    }

    public String getPreviousCerti() {
        return previousCerti;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getRelationID() {
        return relationID;
    }

    public String getStateID() {
        return stateID;
    }

    public String getSubCaste() {
        return subCaste;
    }

    public String getAddress() {
        return address;
    }

    public String getScstType() {
        return scstType;
    }
}
