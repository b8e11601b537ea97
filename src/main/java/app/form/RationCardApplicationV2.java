/*
 * Reads the same set of JSON keys as RationCardApplication into String fields and serves as the
 * "service" object of ApplicationPayloadV2. Its getters cover the address lines, the name parts,
 * the card number, the relation, the ward and the pin code. They also add getMobileNo(),
 * getMobileNoDiv(), getIdProofEpicNo(), getAadhaarNo(), getReason() and getReasonDesc(). Each key
 * fills exactly one field, matched case-sensitively, and any key the JSON omits leaves its field
 * null.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class RationCardApplicationV2 {

    /**
     * The address lines come from ADDR1 to ADDR4, and getAddr1() to getAddr4() return them
     * untouched. Address below is a separate key that none of these getters read.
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
    /**
     * Held as text, so the number keeps any spaces or leading zeros the sender included;
     * getAadhaarNo() returns it unchanged, or null when absent.
     */
    @SerializedName("AadhaarNo")
    private String aadhaarNo;
    /**
     * The mixed casing (ApplDistrictID, applTalukaid, applvillageID) must be matched exactly by
     * the sender, since Gson compares names case-sensitively.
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
     * Only the exact key ATTACHEMENT fills this field.
     */
    @SerializedName("ATTACHEMENT")
    private String attachment;
    @SerializedName("BPL_NO")
    private String bplNo;
    /**
     * These verify keys are upper case, so a payload written with BPL_NO_verify, as read into
     * ApplicantInfo2, would leave this field null.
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
     * getFirstNm(), getMiddleNm() and getLastNm() read only the *_NM keys, not NAME, SURNAME or
     * LASTNAME.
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
    /**
     * getIdProofEpicNo() returns this raw value. The separate _VERIFY key below is stored on its
     * own, and the getter does not consult it.
     */
    @SerializedName("ID_PROOF_EPIC_NO")
    private String idProofEpicNo;
    @SerializedName("ID_PROOF_EPIC_NO_VERIFY")
    private String idProofEpicNoVerify;
    @SerializedName("LAST_NM")
    private String lastNm;
    @SerializedName("LASTNAME")
    private String lastName;
    @SerializedName("MIDDLE_NM")
    private String middleNm;
    /**
     * MobileNo and MobileNo_Div are read independently, and ApplMobileNo is a third key;
     * getMobileNo() and getMobileNoDiv() each return only their own key's value.
     */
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
    @SerializedName("PIN")
    private String pin;
    /**
     * getPinCode() returns the PinCode key only, so a payload that sends just PIN leaves it null.
     */
    @SerializedName("PinCode")
    private String pinCode;
    @SerializedName("QueryRemarks")
    private String queryRemarks;
    @SerializedName("RATIONCARDNO")
    private String rationCardNo;
    @SerializedName("RCTRAN_TYPE")
    private String rcTranType;
    /**
     * REASON and REASONDESC are separate strings returned by getReason() and getReasonDesc(), and
     * nothing checks that the description matches the code.
     */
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
     * Every *_Div key has its own field beside its base key, so the two may hold different values
     * after parsing.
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
     * The single BankAccontDetail value and the BankName, BankAccountNo and BankIFSCCode keys are
     * stored side by side without being combined.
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

    /**
     * Income and age are text: a JSON number arrives as its digit string, so callers parse it
     * before comparing amounts.
     */
    @SerializedName("AnnualIncome")
    private String annualIncome;

    @SerializedName("BankIFSCCode_Div")
    private String bankIfscCodeDiv;

    @SerializedName("ResidenceType_Div")
    private String residenceTypeDiv;

    @SerializedName("PIN_Div")
    private String pinDiv;

    @SerializedName("Age")
    private String age;

    @SerializedName("Guardian_member_srno")
    private String guardianMemberSrno;

    @SerializedName("BankName_Div")
    private String bankNameDiv;

    @SerializedName("BankAccountNo_Div")
    private String bankAccountNoDiv;

    /**
     * The LPG and PNG gas keys come in parallel sets (_YN, _ID, _CONN_NO, _AG_NM, _AG_ADDR), and
     * each key fills its own field.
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
     * The key keeps the spelling ResonForNotBiometric; ReasonForNewCard and ReasonForNewCardOther
     * are separate keys.
     */
    @SerializedName("ResonForNotBiometric")
    private String resonForNotBiometric;

    @SerializedName("ReasonForNewCard")
    private String reasonForNewCard;

    public String getPinCode() {
        return pinCode;
    }

    public String getAddr1() {
        return addr1;
    }

    public String getMobileNoDiv() {
        return mobileNoDiv;
    }

    /**
     * Returns only the MobileNo value; ApplMobileNo and MobileNo_Div are not used as fallbacks
     * when it is null.
     */
    public String getMobileNo() {
        return mobileNo;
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

    public String getIdProofEpicNo() {
        return idProofEpicNo;
    }

    public String getRelId() {
        return relId;
    }

    public String getWardNo() {
        return wardNo;
    }

    public String getAadhaarNo() {
        return aadhaarNo;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public String getReason() {
        return reason;
    }

    /**
     * The Ref* and chk*Update values are plain strings, with no parsing and no cross-check against
     * the fields beside them.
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
