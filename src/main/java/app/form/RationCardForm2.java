/*
 * Flat Gson mapping of the service section that ApplicationPayload nests, with one String field
 * per JSON key and no nested objects. Gson fills the private fields by reflection, and callers
 * read names, address lines, identifiers and the reason code back through the getters. Many keys
 * come in a plain form and a _Div form, each stored in its own field, and several values appear
 * under more than one key, such as PIN and PinCode or MobileNo and ApplMobileNo.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class RationCardForm2 {

    /**
     * Gson rejects a class in which two fields share one serialized name, so any new key added
     * here must differ from every other, case included.
     */
    @SerializedName("ZonalOfficeId")
    private String zonalOfficeId;

    @SerializedName("RCTRAN_TYPE")
    private String rcTranType;

    @SerializedName("REASONDESC")
    private String reasonDesc;

    @SerializedName("REASON")
    private String reason;

    /**
     * NAME, LASTNAME and SURNAME sit beside FIRST_NM, MIDDLE_NM and LAST_NM as separate fields;
     * the name getters return the FIRST_NM set.
     */
    @SerializedName("NAME")
    private String name;

    @SerializedName("LASTNAME")
    private String lastName;

    @SerializedName("FatherName")
    private String fatherName;

    /**
     * ID_PROOF_EPIC_NO is upper case here, unlike id_Proof_EPIC_no in ApplicantProfile and
     * CertificateForm, so a payload shaped for one of those classes leaves this field null.
     */
    @SerializedName("ID_PROOF_EPIC_NO")
    private String idProofEpicNo;

    @SerializedName("ID_PROOF_EPIC_NO_VERIFY")
    private String idProofEpicNoVerify;

    @SerializedName("G_REGNO")
    private String gRegNo;

    @SerializedName("G_REGNO_VERIFY")
    private String gRegNoVerify;

    @SerializedName("ResidenceType")
    private String residenceType;

    @SerializedName("RuralUrban")
    private String ruralUrban;

    /**
     * Each _Div key is a separate field from its base key; Gson sets them independently, and
     * nothing here copies one into the other.
     */
    @SerializedName("ResidenceType_Div")
    private String residenceTypeDiv;

    @SerializedName("SURNAME")
    private String surName;

    @SerializedName("TAG")
    private String tag;

    @SerializedName("FPSUID")
    private String fPSUID;

    @SerializedName("FPSName")
    private String fPSName;

    @SerializedName("Salute")
    private String salute;

    /**
     * The gas fields are all Strings, so Gson stores whatever text or number the JSON holds, and
     * callers compare the raw values.
     */
    @SerializedName("HasGasConnection")
    private String hasGasConnection;

    @SerializedName("LPG_GAS_YN")
    private String lpgGasYn;

    @SerializedName("LPG_GAS_ID")
    private String lpgGasId;

    @SerializedName("LPG_GAS_CONN_NO")
    private String lpgGasConnNo;

    @SerializedName("LPG_GAS_AG_NM")
    private String lpgGasAgNm;

    @SerializedName("LPG_GAS_AG_ADDR")
    private String lpgGasAgAddr;

    @SerializedName("PNG_GAS_YN")
    private String pngGasYn;

    @SerializedName("PNG_GAS_ID")
    private String pngGasId;

    @SerializedName("PNG_GAS_CONN_NO")
    private String pngGasConnNo;

    @SerializedName("PNG_GAS_AG_NM")
    private String pngGasAgNm;

    @SerializedName("PNG_GAS_AG_ADDR")
    private String pngGasAgAddr;

    /**
     * getAadhaarNo returns this text as sent, or null when absent; no format check is applied.
     */
    @SerializedName("AadhaarNo")
    private String aadhaarNo;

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

    @SerializedName(value = "CERTIFICATEID")
    private String certificateId;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("FIRST_NM")
    private String firstNm;

    @SerializedName("LAST_NM")
    private String lastNm;

    @SerializedName("MIDDLE_NM")
    private String middleNm;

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

    /**
     * ADDR1 to ADDR4 are read back by separate getters; each is null when its key is missing, so
     * joining them needs a null check.
     */
    @SerializedName("ADDR1")
    private String addr1;

    @SerializedName("ADDR2")
    private String addr2;

    @SerializedName("ADDR3")
    private String addr3;

    @SerializedName("ADDR4")
    private String addr4;

    @SerializedName("ADDR_VLGM_CD")
    private String addrVlgmCd;

    @SerializedName("DIST_CD")
    private String distCd;

    @SerializedName("dist_nm")
    private String distNm;

    @SerializedName("TLKM_CD")
    private String tlkmCd;

    @SerializedName("tlkm_nm")
    private String tlkmNm;

    /**
     * PIN and PinCode are two keys with two fields; getPinCode returns only the PinCode value, so
     * a JSON object that fills PIN alone gives null there.
     */
    @SerializedName("PIN")
    private String pin;

    @SerializedName("PIN_Div")
    private String pinDiv;

    @SerializedName("RATIONCARDNO")
    private String rationCardNo;

    /**
     * MobileNo, MobileNo_Div and ApplMobileNo are separate fields, and getApplMobileNo reads only
     * ApplMobileNo.
     */
    @SerializedName("MobileNo")
    private String mobileNo;

    @SerializedName("MobileNo_Div")
    private String mobileNoDiv;

    @SerializedName("ApplMobileNo")
    private String applMobileNo;

    @SerializedName("email_Div")
    private String emailDiv;

    @SerializedName("RELID")
    private String relId;

    @SerializedName("HasGasConnection_Div")
    private String hasGasConnectionDiv;

    /**
     * Gson fills this field only from a key spelled exactly BankAccontDetail; the Java name has no
     * effect on matching.
     */
    @SerializedName("BankAccontDetail")
    private String bankAccontDetail;

    @SerializedName("BankAccontDetail_Div")
    private String bankAccontDetailDiv;

    @SerializedName("BankName_Div")
    private String bankNameDiv;

    @SerializedName("BankAccountNo")
    private String bankAccountNo;

    @SerializedName("BankAccountNo_Div")
    private String bankAccountNoDiv;

    @SerializedName("BankIFSCCode")
    private String bankIFSCCode;

    @SerializedName("BankIFSCCode_Div")
    private String bankIFSCCodeDiv;

    @SerializedName("BankName")
    private String bankName;

    @SerializedName("RefRationcardNo")
    private String refRationcardNo;

    /**
     * Each Ref value and its Verifd partner are separate fields, and no link is kept between them.
     */
    @SerializedName("RefRationcardNoVerifd")
    private String refRationcardNoVerifd;

    @SerializedName("RefLastName")
    private String refLastName;

    @SerializedName("RefMidName")
    private String refMidName;

    @SerializedName("RefSurName")
    private String refSurName;

    @SerializedName("RefAddress")
    private String refAddress;

    @SerializedName("RefEPICNo")
    private String refEPICNo;

    @SerializedName("RefEPICNoVerifd")
    private String refEPICNoVerifd;

    @SerializedName("chkNmUpdate")
    private String chkNmUpdate;

    @SerializedName("Guardian_member_Name")
    private String guardianMemberName;

    @SerializedName("PinCode")
    private String pinCode;

    @SerializedName("AREAID")
    private String areaId;

    @SerializedName("Address")
    private String address;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    @SerializedName("ApplDistrictID")
    private String applDistrictID;

    /**
     * applTalukaid and applvillageID differ in case from ApplTalukaID and ApplVillageID in
     * ApplicantProfile, so under case-sensitive matching the two classes read different keys.
     */
    @SerializedName("applTalukaid")
    private String applTalukaid;

    @SerializedName("applvillageID")
    private String applvillageID;

    @SerializedName("RequestID")
    private String requestID;

    @SerializedName("WARDNO")
    private String wardNo;

    @SerializedName("AreaName")
    private String areaName;

    /**
     * Income is text; a JSON number like 120000 reads as the string 120000, and any comparison
     * needs a parse by the caller.
     */
    @SerializedName("AnnualIncome")
    private String annualIncome;

    @SerializedName("BPL_NO")
    private String bplNo;

    @SerializedName("BPL_NO_VERIFY")
    private String bplNoVerify;

    @SerializedName("AppLevel")
    private String appLevel;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    /**
     * APPLNO, APPLDATE, APPLYEAR and ATTACHEMENT use the same keys as in CertificateForm, so both
     * classes read them from identically named JSON members.
     */
    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("APPLYEAR")
    private String applYear;

    @SerializedName("ATTACHEMENT")
    private String attachment;

    @SerializedName("ResonForNotBiometric")
    private String resonForNotBiometric;

    @SerializedName("ReasonForNewCard")
    private String reasonForNewCard;

    @SerializedName("ReasonForNewCardOther")
    private String reasonForNewCardOther;

    @SerializedName("Age")
    private String age;

    /**
     * The chk keys are held as raw strings, and this class neither interprets them nor acts on
     * their values.
     */
    @SerializedName("chkEPICUpdate")
    private String chkEPICUpdate;

    @SerializedName("chkGasUpdate")
    private String chkGasUpdate;

    @SerializedName("chkAddrUpdate")
    private String chkAddrUpdate;

    @SerializedName("chkOthDetUpdate")
    private String chkOthDetUpdate;

    @SerializedName("chkRelUpdate")
    private String chkRelUpdate;

    @SerializedName("Guardian_member_RUID")
    private String guardianMemberRUID;

    @SerializedName("Guardian_member_srno")
    private String guardianMemberSrno;

    @SerializedName("formno")
    private String formno;

    //Getters
    public String getAadhaarNo() {
        return aadhaarNo;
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

    public String getApplMobileNo() {
        return applMobileNo;
    }

    public String getFirstNm() {
        return firstNm;
    }

    public String getIdProofEpicNo() {
        return idProofEpicNo;
    }

    public String getLastNm() {
        return lastNm;
    }

    public String getMiddleNm() {
        return middleNm;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getRationCardNo() {
        return rationCardNo;
    }

    public String getReason() {
        // Returns REASON only; the REASONDESC text is stored in its own field.
        return reason;
    }

    public String getRelId() {
        return relId;
    }

    public String getWardNo() {
        return wardNo;
    }

}
