/*
 * Carries the "service" part of an application payload as Gson reads it, one String field per JSON
 * key. Getters cover only the address lines, the name parts, the card number, the relation, the
 * ward, the pin code and a few other values. Several values arrive under more than one key: ADDR1
 * to ADDR4 beside Address, FIRST_NM beside NAME, PIN beside PinCode, and LAST_NM beside LASTNAME.
 * Each key fills its own field and nothing reconciles them. Gson matches keys case-sensitively, so
 * the mixed casing here must match the sender exactly.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class RationCardApplication {

    /**
     * The four ADDR keys fill separate lines; getAddr1() through getAddr4() return them as sent,
     * or null for any line the JSON omits.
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
    @SerializedName("AadhaarNo")
    private String aadhaarNo;
    /**
     * The casing differs from the neighbouring keys (ApplDistrictID, applTalukaid, applvillageID),
     * and each must match the sender's casing exactly or its field stays null.
     */
    @SerializedName("ApplDistrictID")
    private String applDistrictId;
    @SerializedName("APPLDATE")
    private String applDate;
    @SerializedName("applTalukaid")
    private String applTalukaId;
    @SerializedName("applvillageID")
    private String applVillageId;
    @SerializedName("APPLNO")
    private String applNo;
    @SerializedName("APPLYEAR")
    private String applYear;
    @SerializedName("AREAID")
    private String areaId;
    @SerializedName("AreaName")
    private String areaName;
    /**
     * Only the exact key ATTACHEMENT fills this field; any other spelling leaves it null.
     */
    @SerializedName("ATTACHEMENT")
    private String attachment;
    @SerializedName("BPL_NO")
    private String bplNo;
    /**
     * The verify keys here are upper case, BPL_NO_VERIFY and G_REGNO_VERIFY, so a payload using
     * another casing leaves these fields null.
     */
    @SerializedName("BPL_NO_VERIFY")
    private String bplNoVerify;
    @SerializedName("CERTIFICATEID")
    private String certificateId;
    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;
    @SerializedName("DIST_CD")
    private String distCd;
    @SerializedName("DISTRICTID")
    private String districtId;
    @SerializedName("dist_nm")
    private String distNm;
    /**
     * FIRST_NM, MIDDLE_NM and LAST_NM are read apart from NAME, SURNAME and LASTNAME;
     * getFirstNm(), getMiddleNm() and getLastNm() return only the *_NM values.
     */
    @SerializedName("FIRST_NM")
    private String firstNm;
    @SerializedName("G_REGNO")
    private String gRegNo;
    @SerializedName("G_REGNO_VERIFY")
    private String gRegNoVerify;
    @SerializedName("FPSName")
    private String fpsName;
    @SerializedName("FPSUID")
    private String fpsUid;
    @SerializedName("FatherName")
    private String fatherName;
    @SerializedName("ID_PROOF_EPIC_NO")
    private String idProofEpicNo;
    @SerializedName("ID_PROOF_EPIC_NO_VERIFY")
    private String idProofEpicNoVerify;
    /**
     * LAST_NM and LASTNAME are two distinct keys. This field takes only LAST_NM, so a payload that
     * carries just LASTNAME leaves getLastNm() null.
     */
    @SerializedName("LAST_NM")
    private String lastNm;
    @SerializedName("LASTNAME")
    private String lastName;
    @SerializedName("MIDDLE_NM")
    private String middleNm;
    @SerializedName("MobileNo")
    private String mobileNo;
    @SerializedName("NAME")
    private String name;
    @SerializedName("OFFICEID")
    private String officeId;
    @SerializedName("ApplMobileNo")
    private String applMobileNo;
    @SerializedName("applEmailAdd")
    private String applEmailAdd;
    /**
     * PIN and PinCode are separate keys. getPinCode() returns only the PinCode value, so a payload
     * that sends PIN alone yields null there.
     */
    @SerializedName("PIN")
    private String pin;
    @SerializedName("PinCode")
    private String pinCode;
    @SerializedName("QueryRemarks")
    private String queryRemarks;
    /**
     * Kept as text, so leading zeros or separators in the card number survive as sent.
     */
    @SerializedName("RATIONCARDNO")
    private String rationCardNo;
    @SerializedName("RCTRAN_TYPE")
    private String rcTranType;
    @SerializedName("REASON")
    private String reason;
    @SerializedName("REASONDESC")
    private String reasonDesc;
    @SerializedName("RELID")
    private String relId;
    @SerializedName("ROLLID")
    private String rollId;
    @SerializedName("SERVICEID")
    private String serviceId;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("SURNAME")
    private String surname;
    @SerializedName("TAG")
    private String tag;
    @SerializedName("TALUKAID")
    private String talukaId;
    @SerializedName("TLKM_CD")
    private String tlkmCd;
    @SerializedName("tlkm_nm")
    private String tlkmNm;
    @SerializedName("USERID")
    private String userId;
    @SerializedName("VILLAGEID")
    private String villageId;
    @SerializedName("WARDNO")
    private String wardNo;

    @SerializedName("Address")
    private String address;

    @SerializedName("Salute")
    private String salute;

    /**
     * Each *_Div key lands in its own field, independent of the matching base key, so ADDR1 and
     * addr1_Div may differ and neither overwrites the other.
     */
    @SerializedName("addr3_Div")
    private String addr3Div;

    @SerializedName("addr2_Div")
    private String addr2Div;

    @SerializedName("addr1_Div")
    private String addr1Div;

    @SerializedName("addr4_Div")
    private String addr4Div;

    @SerializedName("addr_vlgm_cd_Div")
    private String addrVlgmCdDiv;

    /**
     * Bank details arrive both as the single BankAccontDetail value and as the BankName,
     * BankAccountNo and BankIFSCCode keys below. The key keeps the spelling BankAccontDetail.
     */
    @SerializedName("BankAccontDetail")
    private String bankAccontDetail;

    @SerializedName("HasGasConnection_Div")
    private String hasGasConnectionDiv;

    @SerializedName("HasGasConnection")
    private String hasGasConnection;

    @SerializedName("MobileNo_Div")
    private String mobileNoDiv;

    @SerializedName("BankAccontDetail_Div")
    private String bankAccontDetailDiv;

    @SerializedName("Guardian_member_Name")
    private String guardianMemberName;

    @SerializedName("Guardian_member_RUID")
    private String guardianMemberRUID;

    @SerializedName("email_Div")
    private String emailDiv;

    @SerializedName("RuralUrban")
    private String ruralUrban;

    @SerializedName("AnnualIncome")
    private String annualIncome;

    @SerializedName("BankIFSCCode_Div")
    private String bankIfscCodeDiv;

    @SerializedName("ResidenceType_Div")
    private String residenceTypeDiv;

    @SerializedName("PIN_Div")
    private String pinDiv;

    /**
     * Age is text here as well: a JSON number is kept as its digits, so callers convert it before
     * any arithmetic.
     */
    @SerializedName("Age")
    private String age;

    @SerializedName("Guardian_member_srno")
    private String guardianMemberSrno;

    @SerializedName("BankName_Div")
    private String bankNameDiv;

    @SerializedName("BankAccountNo_Div")
    private String bankAccountNoDiv;

    /**
     * The LPG and PNG gas keys form parallel sets (_YN, _ID, _CONN_NO, _AG_NM, _AG_ADDR), and each
     * key is read into its own field.
     */
    @SerializedName("LPG_GAS_AG_ADDR")
    private String lpgGasAgAddr;

    @SerializedName("PNG_GAS_AG_NM")
    private String pngGasAgNm;

    @SerializedName("PNG_GAS_AG_ADDR")
    private String pngGasAgAddr;

    @SerializedName("LPG_GAS_AG_NM")
    private String lpgGasAgNm;

    @SerializedName("BankIFSCCode")
    private String bankIfscCode;

    @SerializedName("BankAccountNo")
    private String bankAccountNo;

    @SerializedName("BankName")
    private String bankName;

    @SerializedName("PNG_GAS_ID")
    private String pngGasId;

    @SerializedName("PNG_GAS_CONN_NO")
    private String pngGasConnNo;

    @SerializedName("formno")
    private String formno;

    @SerializedName("LPG_GAS_ID")
    private String lpgGasId;

    @SerializedName("LPG_GAS_CONN_NO")
    private String lpgGasConnNo;

    @SerializedName("PNG_GAS_YN")
    private String pngGasYn;

    @SerializedName("ResidenceType")
    private String residenceType;

    @SerializedName("LPG_GAS_YN")
    private String lpgGasYn;

    /**
     * The key is spelled ResonForNotBiometric, and getResonForNotBiometric() returns null unless
     * the JSON uses exactly that name.
     */
    @SerializedName("ResonForNotBiometric")
    private String resonForNotBiometric;

    /**
     * Returns the value read from Guardian_member_RUID, or null when the key is absent.
     */
    public String getGuardianMemberRUID() {
        return guardianMemberRUID;
    }

    @SerializedName("ReasonForNewCard")
    private String reasonForNewCard;

    public String getPinCode() {
        return pinCode;
    }

    public String getResonForNotBiometric() {
        return resonForNotBiometric;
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

    public String getFirstNm() {
        return firstNm;
    }

    public String getLastNm() {
        return lastNm;
    }

    public String getMiddleNm() {
        return middleNm;
    }

    public String getRationCardNo() {
        return rationCardNo;
    }

    public String getRelId() {
        return relId;
    }

    public String getWardNo() {
        return wardNo;
    }

    /**
     * The Ref* and chk*Update keys are read as plain strings; no value is interpreted here or
     * compared with another field.
     */
    @SerializedName("RefRationcardNoVerifd")
    private String refRationcardNoVerifd;

    @SerializedName("RefEPICNoVerifd")
    private String refEpicNoVerifd;

    @SerializedName("chkOthDetUpdate")
    private String chkOthDetUpdate;

    @SerializedName("RefRationcardNo")
    private String refRationcardNo;

    @SerializedName("ZonalOfficeId")
    private String zonalOfficeId;

    @SerializedName("RefEPICNo")
    private String refEpicNo;

    @SerializedName("chkEPICUpdate")
    private String chkEpicUpdate;

    @SerializedName("ReasonForNewCardOther")
    private String reasonForNewCardOther;

    @SerializedName("chkGasUpdate")
    private String chkGasUpdate;

    @SerializedName("chkAddrUpdate")
    private String chkAddrUpdate;

    @SerializedName("chkRelUpdate")
    private String chkRelUpdate;

    @SerializedName("RefSurName")
    private String refSurName;

    @SerializedName("chkNmUpdate")
    private String chkNmUpdate;

    @SerializedName("RefMidName")
    private String refMidName;

    @SerializedName("RefAddress")
    private String refAddress;

    @SerializedName("RefLastName")
    private String refLastName;
}
