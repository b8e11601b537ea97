/*
 * Receives one applicant record from JSON through Gson: each key maps to a String field, so
 * numbers, dates and flags all stay text. Getters exist for the name, relation, reason, address,
 * income, residence, office, gas, bank and contact fields, and each returns what Gson stored.
 * Several keys differ from one another only in spelling or case, such as "LAST_NM" and "LASTNAME"
 * or "PinCode" and "PIN", and each fills its own field. Fields without a getter are still set by
 * Gson through reflection.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson uses the implicit no-argument one and every field starts as
 * null; a key missing from the reply leaves its getter returning null. Adding a field whose key
 * repeats one already declared makes Gson throw when it builds the adapter for this class.
 */
public class ApplicantForm {

    @SerializedName("FIRST_NM")
    private String firstName;


    /**
     * Returns the "PinCode" value, not the separate "PIN" key stored in pin.
     */
    public String getPinCode() {
        return pinCode;
    }

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("MIDDLE_NM")
    private String middleName;

    /**
     * "LAST_NM" fills lastNm, which getLastNm returns; the "LASTNAME" key further down fills the
     * separate lastName field.
     */
    @SerializedName("LAST_NM")
    private String lastNm;


    @SerializedName("Age")
    private String age;

    @SerializedName("PinCode")
    private String pinCode;

    /**
     * Keys ending in "_Div", like this one, are separate strings; Gson fills them independently of
     * any key with the same stem, as with "PIN" and "PIN_Div".
     */
    @SerializedName("email_Div")
    private String emailDiv;


    /**
     * Reads relId, which is filled from the "RELID" key rather than from a key named like this
     * getter.
     */
    public String getRelationId() {
        return relId;
    }

    /**
     * Both reason getters return text exactly as sent; "ReasonForNewCardOther" is a separate key,
     * so the reply must carry it for the second getter to give a value.
     */
    public String getReasonForNewCard() {
        return reasonForNewCard;
    }

    public String getReasonForNewCardOther() {
        return reasonForNewCardOther;
    }

    /**
     * Java lets fields follow the getters that read them, and Gson maps by annotation key, so
     * member order has no effect on parsing.
     */
    @SerializedName("RELID")
    private String relId;

    @SerializedName("ReasonForNewCard")
    private String reasonForNewCard;

    @SerializedName("ReasonForNewCardOther")
    private String reasonForNewCardOther;

    /**
     * Paired with "ID_PROOF_EPIC_NO_VERIFY" below; the two keys are read independently and nothing
     * here compares them.
     */
    @SerializedName("ID_PROOF_EPIC_NO")
    private String idProofEpicNo;

    @SerializedName("ID_PROOF_EPIC_NO_VERIFY")
    private String idProofEpicNoVerify;


    @SerializedName("Address")
    private String address;

    @SerializedName("AnnualIncome")
    private String annualIncome;

    @SerializedName("FatherName")
    private String fatherName;

    @SerializedName("Salute")
    private String salute;

    @SerializedName("ResidenceType")
    private String residenceType;

    @SerializedName("ResidenceType_Div")
    private String residenceTypeDiv;

    @SerializedName("RuralUrban")
    private String ruralUrban;

    /**
     * Like every field here, "WARDNO" is a String; Gson also accepts an unquoted JSON number for
     * it, so a ward value of 12 is stored as "12" either way.
     */
    @SerializedName("WARDNO")
    private String wardNo;

    @SerializedName("ZonalOfficeId")
    private String zonalOfficeId;

    @SerializedName("MOfficeID")
    private String memberOfficeId;

    @SerializedName("ADDR1")
    private String addr1;

    @SerializedName("ADDR2")
    private String addr2;

    @SerializedName("ADDR3")
    private String addr3;

    @SerializedName("ADDR4")
    private String addr4;

    @SerializedName("addr1_Div")
    private String addr1Div;

    @SerializedName("addr2_Div")
    private String addr2Div;

    @SerializedName("addr3_Div")
    private String addr3Div;

    @SerializedName("addr4_Div")
    private String addr4Div;

    @SerializedName("addr_vlgm_cd_Div")
    private String addrVlgmCdDiv;
    @SerializedName("ADDR_VLGM_CD")
    private String addrVillageCode;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("APPLYEAR")
    private String applYear;

    @SerializedName("ATTACHEMENT")
    private String attachment;

    @SerializedName("AREAID")
    private String areaId;

    @SerializedName("area_cd")
    private String areaCd;

    @SerializedName("AreaName")
    private String areaName;

    @SerializedName("BankAccontDetail")
    private String bankAccontDetail;

    @SerializedName("BankAccontDetail_Div")
    private String bankAccontDetailDiv;

    @SerializedName("BankAccountNo")
    private String bankAccountNo;

    @SerializedName("BankAccountNo_Div")
    private String bankAccountNoDiv;


    /**
     * getBankIfscCode reads this field despite the different casing of its name; only the key
     * "BankIFSCCode" governs what it holds.
     */
    @SerializedName("BankIFSCCode")
    private String bankIFSCCode;

    @SerializedName("BankIFSCCode_Div")
    private String bankIFSCCodeDiv;

    @SerializedName("BankName")
    private String bankName;

    @SerializedName("BankName_Div")
    private String bankNameDiv;

    @SerializedName("BPL_NO")
    private String bplNo;

    @SerializedName("BPL_NO_VERIFY")
    private String bplNoVerify;

    @SerializedName("CERTIFICATEID")
    private String certificateId;

    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;

    /**
     * Identity and contact numbers such as "AadhaarNo" and "applMobileNo" are kept as strings,
     * which keeps any leading zeros the reply sends in quoted values.
     */
    @SerializedName("AadhaarNo")
    private String aadhaarNo;

    /**
     * "ApplDistrictID", "applTalukaid" and "applvillageID" differ from "DISTRICTID", "TALUKAID"
     * and "VILLAGEID" further down; each pair fills separate fields, and only the appl-prefixed
     * ones have getters.
     */
    @SerializedName("ApplDistrictID")
    private String applDistrictId;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    @SerializedName("applMobileNo")
    private String applMobileNo;

    @SerializedName("applTalukaid")
    private String applTalukaId;

    @SerializedName("applvillageID")
    private String applVillageId;

    @SerializedName("DIST_CD")
    private String distCd;

    @SerializedName("DISTRICTID")
    private String districtId;

    @SerializedName("dist_nm")
    private String distNm;

    @SerializedName("FPSName")
    private String fpsName;

    @SerializedName("FPSUID")
    private String fpsUid;

    @SerializedName("formno")
    private String formNo;

    @SerializedName("GasConnection_Villcd")
    private String gasConnectionVillageCode;

    @SerializedName("Guardian_member_Name")
    private String guardianMemberName;

    @SerializedName("Guardian_member_RUID")
    private String guardianMemberRuid;

    @SerializedName("Guardian_member_srno")
    private String guardianMemberSrno;

    /**
     * "HasGasConnection", "LPG_GAS_YN" and "PNG_GAS_YN" are three independent text flags; nothing
     * here checks that they agree, so a caller must read each one.
     */
    @SerializedName("HasGasConnection")
    private String hasGasConnection;

    @SerializedName("HasGasConnection_Div")
    private String hasGasConnectionDiv;

    @SerializedName("LASTNAME")
    private String lastName;

    /**
     * The LPG and PNG groups each have five keys under their own prefix, with getters for the
     * agency name, connection number, id and flag of each; the agency-address keys have none.
     */
    @SerializedName("LPG_GAS_AG_NM")
    private String lpgGasAgencyName;

    @SerializedName("LPG_GAS_CONN_NO")
    private String lpgGasConnectionNo;

    @SerializedName("LPG_GAS_ID")
    private String lpgGasId;

    @SerializedName("LPG_GAS_AG_ADDR")
    private String lpgGasAgencyAddress;

    @SerializedName("LPG_GAS_YN")
    private String lpgGasYn;

    @SerializedName("MobileNo")
    private String mobileNo;

    @SerializedName("MobileNo_Div")
    private String mobileNoDiv;

    @SerializedName("NAME")
    private String name;

    @SerializedName("OFFICEID")
    private String officeId;
    @SerializedName("PIN")
    private String pin;

    @SerializedName("PIN_Div")
    private String pinDiv;

    @SerializedName("PNG_GAS_AG_NM")
    private String pngGasAgencyName;

    @SerializedName("PNG_GAS_CONN_NO")
    private String pngGasConnectionNo;

    @SerializedName("PNG_GAS_ID")
    private String pngGasId;

    @SerializedName("PNG_GAS_AG_ADDR")
    private String pngGasAgencyAddress;

    @SerializedName("PNG_GAS_YN")
    private String pngGasYn;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    @SerializedName("ResonForNotBiometric")
    private String resonForNotBiometric;


    @SerializedName("RATIONCARDNO")
    private String rationCardNo;

    @SerializedName("REASON")
    private String reason;

    @SerializedName("REASONDESC")
    private String reasonDesc;

    @SerializedName("RefAddress")
    private String refAddress;

    @SerializedName("RefEPICNo")
    private String refEpicNo;

    @SerializedName("RefEPICNoVerifd")
    private String refEpicNoVerifd;

    @SerializedName("RefLastName")
    private String refLastName;

    @SerializedName("RefMidName")
    private String refMidName;

    @SerializedName("RefRationcardNo")
    private String refRationcardNo;

    @SerializedName("RefRationcardNoVerifd")
    private String refRationcardNoVerifd;

    @SerializedName("RefSurName")
    private String refSurName;


    @SerializedName("ROLLID")
    private String rollId;

    @SerializedName("RCTRAN_TYPE")
    private String rcTranType;

    @SerializedName("SERVICEID")
    private String serviceId;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("TAG")
    private String tag;

    @SerializedName("TALUKAID")
    private String talukaId;

    @SerializedName("TLKM_CD")
    private String tlkmCd;

    @SerializedName("tlkm_nm")
    private String talukaName;

    @SerializedName("USERID")
    private String userId;
    @SerializedName("VILLAGEID")
    private String villageId;



    /**
     * "G_REGNO" and "G_REGNO_VERIFY" are separate strings, like the other number-and-verify pairs
     * such as "BPL_NO" with "BPL_NO_VERIFY".
     */
    @SerializedName("G_REGNO")
    private String gRegNo;


    @SerializedName("G_REGNO_VERIFY")
    private String gRegNoVerify;

    /**
     * The six "chk...Update" keys are read as strings, not booleans; Gson turns a JSON true into
     * "true", so any test on them must compare text.
     */
    @SerializedName("chkAddrUpdate")
    private String chkAddrUpdate;

    @SerializedName("chkEPICUpdate")
    private String chkEpicUpdate;

    @SerializedName("chkGasUpdate")
    private String chkGasUpdate;

    @SerializedName("chkNmUpdate")
    private String chkNmUpdate;

    @SerializedName("chkOthDetUpdate")
    private String chkOthDetUpdate;

    @SerializedName("chkRelUpdate")
    private String chkRelUpdate;

    /**
     * Like every getter below, returns the stored reference with no default applied, so a key
     * absent from the reply gives null.
     */
    public String getApplDistrictId() {
        return applDistrictId;
    }

    public String getAddr1() {
        return addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public String getAddr3() {
        return addr3;
    }

    public String getAddr4() {
        return addr4;
    }

    public String getAnnualIncome() {
        return annualIncome;
    }

    public String getResidenceType() {
        return residenceType;
    }

    public String getRuralUrban() {
        return ruralUrban;
    }

    public String getWardNo() {
        return wardNo;
    }

    public String getZonalOfficeId() {
        return zonalOfficeId;
    }

    public String getMemberOfficeId() {
        return memberOfficeId;
    }

    public String getPngGasYn() {
        return pngGasYn;
    }

    public String getPngGasId() {
        return pngGasId;
    }

    public String getPngGasConnectionNo() {
        return pngGasConnectionNo;
    }

    public String getPngGasAgencyName() {
        return pngGasAgencyName;
    }

    /**
     * Returns the "MobileNo" key, not "applMobileNo", which fills a separate field.
     */
    public String getMobileNo() {
        return mobileNo;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLpgGasYn() {
        return lpgGasYn;
    }

    public String getLpgGasId() {
        return lpgGasId;
    }

    public String getLpgGasConnectionNo() {
        return lpgGasConnectionNo;
    }

    public String getLpgGasAgencyName() {
        return lpgGasAgencyName;
    }

    public String getLastNm() {
        return lastNm;
    }

    public String getHasGasConnection() {
        return hasGasConnection;
    }

    public String getGasConnectionVillageCode() {
        return gasConnectionVillageCode;
    }

    /**
     * Reads "FIRST_NM"; the "NAME" key fills the separate name field.
     */
    public String getFirstName() {
        return firstName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankIfscCode() {
        return bankIFSCCode;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getApplEmailAdd() {
        return applEmailAdd;
    }

    public String getApplTalukaId() {
        return applTalukaId;
    }

    public String getApplVillageId() {
        return applVillageId;
    }


}
