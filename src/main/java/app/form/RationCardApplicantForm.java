/*
 * Holds a ration card application as Gson maps it from JSON, one String per key named in
 * @SerializedName, matched with exact case. Many values come in pairs, such as "ADDR1" and
 * "addr1_Div", or "BankName" and "BankName_Div". Each half of a pair is a separate key, and its
 * getter returns only that half. Yes/no flags, update checkboxes, codes and amounts all stay as
 * raw text, and the class does not interpret or cross-check them. Fields and getters are
 * interleaved, which does not affect how Gson reads or writes the keys.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class RationCardApplicantForm {
    @SerializedName("RCTRAN_TYPE")
    private String rcTranType;
    @SerializedName("AREAID")
    private String areaId;
    @SerializedName("VILLAGEID")
    private String villageId;
    @SerializedName("TALUKAID")
    private String talukaId;
    /**
     * "PIN", "PIN_Div" and "PinCode" are three distinct keys. getPinDiv and getPinCode each return
     * their own value, and one is never derived from another.
     */
    @SerializedName("PIN")
    private String pin;
    @SerializedName("PIN_Div")
    private String pinDiv;
    @SerializedName("DISTRICTID")
    private String districtId;
    /**
     * The LPG and PNG flags are strings. The gas agent, connection and id fields are filled
     * whether or not the matching flag is set, so callers decide which to read.
     */
    @SerializedName("LPG_GAS_YN")
    private String lpgGasYn;
    @SerializedName("PNG_GAS_YN")
    private String pngGasYn;
    @SerializedName("PNG_GAS_ID")
    private String pngGasId;
    @SerializedName("PNG_GAS_AG_NM")
    private String pngGasAgentNm;
    @SerializedName("PNG_GAS_CONN_NO")
    private String pngGasConnNo;
    @SerializedName("PNG_GAS_AG_ADDR")
    private String pngGasAgAddr;
    /**
     * "MIDDLE_NM", "FIRST_NM" and "LAST_NM" are separate from "NAME", "SURNAME" and "LASTNAME"
     * further down. getFirstNm, getMiddleNm and getLastNm read only the underscore keys.
     */
    @SerializedName("MIDDLE_NM")
    private String middleNm;
    @SerializedName("LPG_GAS_AG_ADDR")
    private String lpgGasAgAddr;
    @SerializedName("Salute")
    private String salute;
    @SerializedName("FatherName")
    private String fatherName;
    /**
     * This class uses the upper-case "G_REGNO_VERIFY", while the certificate class uses
     * "G_REGNO_verify". Because matching is case-sensitive, the two classes cannot share one key
     * spelling.
     */
    @SerializedName("G_REGNO_VERIFY")
    private String gregNoVerify;
    @SerializedName("ID_PROOF_EPIC_NO")
    private String idProofEpicNo;
    @SerializedName("ID_PROOF_EPIC_NO_VERIFY")
    private String idProofEpicNoVerify;
    @SerializedName("AadhaarNo")
    private String aadhaarNo;
    @SerializedName("RefEPICNo")
    private String refEpicNo;
    @SerializedName("RefSurName")
    private String refSurName;
    @SerializedName("RefEPICNoVerifd")
    private String refEpicNoVerifd;
    @SerializedName("MobileNo_Div")
    private String mobileNoDiv;
    @SerializedName("FIRST_NM")
    private String firstNm;
    @SerializedName("LAST_NM")
    private String lastNm;
    /**
     * "TLKM_CD" and "DIST_CD" are keys distinct from "TALUKAID" and "DISTRICTID". The names in
     * "tlkm_nm" and "dist_nm" are also held separately.
     */
    @SerializedName("TLKM_CD")
    private String tlkmCd;
    @SerializedName("DIST_CD")
    private String distCd;
    @SerializedName("RuralUrban")
    private String ruralUrban;
    /**
     * The four "_Div" address keys pair with "ADDR1" to "ADDR4". Each getter returns only its own
     * key, so a null in one does not fall back to the other.
     */
    @SerializedName("addr1_Div")
    private String addr1Div;
    @SerializedName("addr2_Div")
    private String addr2Div;
    @SerializedName("addr3_Div")
    private String addr3Div;
    @SerializedName("addr4_Div")
    private String addr4Div;
    @SerializedName("ADDR1")
    private String addr1;
    @SerializedName("ADDR2")
    private String addr2;
    @SerializedName("ADDR3")
    private String addr3;
    @SerializedName("ADDR4")
    private String addr4;
    @SerializedName("addr_vlgm_cd_Div")
    private String addrVlgmCdDiv;
    @SerializedName("ADDR_VLGM_CD")
    private String addrVlgmCd;
    @SerializedName("BPL_NO")
    private String bplNo;
    @SerializedName("BPL_NO_VERIFY")
    private String bplNoVerify;
    @SerializedName("Age")
    private String age;
    @SerializedName("AnnualIncome")
    private String annualIncome;
    @SerializedName("dist_nm")
    private String distNm;
    @SerializedName("tlkm_nm")
    private String tlkmNm;
    @SerializedName("RATIONCARDNO")
    private String rationCardNo;
    @SerializedName("ReasonForNewCard")
    private String reasonForNewCard;
    @SerializedName("ReasonForNewCardOther")
    private String reasonForNewCardOther;
    @SerializedName("QueryRemarks")
    private String queryRemarks;
    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;
    @SerializedName("CERTIFICATEID")
    private String certificateId;
    @SerializedName("ServiceNameGU")
    private String serviceNameGU;
    @SerializedName("ServiceName")
    private String serviceName;
    @SerializedName("applEmailAdd")
    private String applEmailAdd;
    @SerializedName("ApplMobileNo")
    private String applMobileNo;
    @SerializedName("FPSUID")
    private String fpsUid;
    @SerializedName("FPSName")
    private String fpsName;
    @SerializedName("formno")
    private String formNo;
    @SerializedName("MobileNo")
    private String mobileNo;
    /**
     * The six update checkboxes arrive as strings. Their values are not checked here, and the
     * related detail fields are read regardless of them.
     */
    @SerializedName("chkRelUpdate")
    private String chkRelUpdate;
    @SerializedName("chkAddrUpdate")
    private String chkAddrUpdate;
    @SerializedName("chkNmUpdate")
    private String chkNmUpdate;
    @SerializedName("chkEPICUpdate")
    private String chkEpicUpdate;
    @SerializedName("chkGasUpdate")
    private String chkGasUpdate;
    @SerializedName("chkOthDetUpdate")
    private String chkOthDetUpdate;
    @SerializedName("ResidenceType")
    private String residenceType;
    @SerializedName("PinCode")
    private String pinCode;
    @SerializedName("GasConnection_Villcd")
    private String gasConnectionVillcd;
    @SerializedName("ResidenceType_Div")
    private String residenceTypeDiv;
    /**
     * The guardian's serial number, RUID and name are three independent keys. Nothing ties them to
     * a member list in this class.
     */
    @SerializedName("Guardian_member_srno")
    private String guardianMemberSrno;
    @SerializedName("Guardian_member_RUID")
    private String guardianMemberRuid;
    @SerializedName("Guardian_member_Name")
    private String guardianMemberName;
    @SerializedName("LPG_GAS_ID")
    private String lpgGasId;
    @SerializedName("REASONDESC")
    private String reasonDesc;
    @SerializedName("REASON")
    private String reason;
    @SerializedName("LPG_GAS_AG_NM")
    private String lpgGasAgentNm;
    @SerializedName("LPG_GAS_CONN_NO")
    private String lpgGasConnNo;
    @SerializedName("RELID")
    private String relId;
    @SerializedName("RefRationcardNo")
    private String refRationcardNo;
    @SerializedName("RefRationcardNoVerifd")
    private String refRationcardNoVerifd;
    @SerializedName("RefLastName")
    private String refLastName;
    @SerializedName("RefMidName")
    private String refMidName;
    @SerializedName("RefAddress")
    private String refAddress;
    @SerializedName("TAG")
    private String tag;
    @SerializedName("SURNAME")
    private String surname;
    @SerializedName("ROLLID")
    private String rollId;
    @SerializedName("LASTNAME")
    private String lastName;
    @SerializedName("USERID")
    private String userId;
    @SerializedName("WARDNO")
    private String wardNo;
    @SerializedName("SERVICEID")
    private String serviceId;
    @SerializedName("OFFICEID")
    private String officeId;
    @SerializedName("G_REGNO")
    private String gregNo;
    @SerializedName("APPLNO")
    private String applNo;
    @SerializedName("NAME")
    private String name;
    @SerializedName("APPLDATE")
    private String appldate;
    @SerializedName("APPLYEAR")
    private String applYear;
    /**
     * The key is spelled "ATTACHEMENT" to match the payload.
     */
    @SerializedName("ATTACHEMENT")
    private String attachment;

    public String getLpgGasId() {
        return lpgGasId;
    }

    public String getLpgGasYn() {
        return lpgGasYn;
    }

    public String getMiddleNm() {
        return middleNm;
    }

    public String getPinDiv() {
        return pinDiv;
    }

    public String getPngGasAgentNm() {
        return pngGasAgentNm;
    }

    public String getPngGasConnNo() {
        return pngGasConnNo;
    }

    public String getPngGasId() {
        return pngGasId;
    }

    public String getPngGasYn() {
        return pngGasYn;
    }

    public String getRationCardNo() {
        return rationCardNo;
    }

    public String getReason() {
        return reason;
    }

    public String getRelId() {
        return relId;
    }

    public String getWardNo() {
        return wardNo;
    }

    public String getAddr1Div() {
        return addr1Div;
    }

    public String getAddr2Div() {
        return addr2Div;
    }

    public String getAddr3Div() {
        return addr3Div;
    }

    public String getAddr4Div() {
        return addr4Div;
    }

    public String getAddrVlgmCdDiv() {
        return addrVlgmCdDiv;
    }

    /**
     * Reads the field keyed "ApplDistrictID" further down. Its siblings use "applTalukaid" and
     * "applvillageID", and each spelling must match the payload exactly.
     */
    public String getApplDistrictId() {
        return applDistrictId;
    }

    public String getApplTalukaId() {
        return applTalukaId;
    }

    public String getApplVillageId() {
        return applVillageId;
    }

    /**
     * Returns only the "BankAccountNo_Div" value. The "BankAccountNo" value itself is held in a
     * separate field.
     */
    public String getBankAccountNoDiv() {
        return bankAccountNoDiv;
    }

    public String getBankIfscCodeDiv() {
        return bankIfscCodeDiv;
    }

    public String getBankNameDiv() {
        return bankNameDiv;
    }

    public String getEmailDiv() {
        return emailDiv;
    }

    public String getGasConnectionVillcd() {
        return gasConnectionVillcd;
    }

    /**
     * Returns the "HasGasConnection_Div" value, not the "HasGasConnection" flag itself.
     */
    public String getHasGasConnectionDiv() {
        return hasGasConnectionDiv;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMobileNoDiv() {
        return mobileNoDiv;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getResidenceTypeDiv() {
        return residenceTypeDiv;
    }

    @SerializedName("email_Div")
    private String emailDiv;

    @SerializedName("BankIFSCCode")
    private String bankIfscCode;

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

    public String getLpgGasAgentNm() {
        return lpgGasAgentNm;
    }

    public String getLpgGasConnNo() {
        return lpgGasConnNo;
    }

    @SerializedName("BankIFSCCode_Div")
    private String bankIfscCodeDiv;

    /**
     * The keys "BankAccontDetail" and "BankAccontDetail_Div" are spelled as the payload sends
     * them. Correcting them would leave both fields null.
     */
    @SerializedName("BankAccontDetail")
    private String bankAccontDetail;

    @SerializedName("BankAccontDetail_Div")
    private String bankAccontDetailDiv;

    @SerializedName("BankName")
    private String bankName;

    @SerializedName("BankName_Div")
    private String bankNameDiv;

    @SerializedName("BankAccountNo")
    private String bankAccountNo;

    @SerializedName("BankAccountNo_Div")
    private String bankAccountNoDiv;

    @SerializedName("ApplDistrictID")
    private String applDistrictId;

    @SerializedName("applTalukaid")
    private String applTalukaId;

    @SerializedName("applvillageID")
    private String applVillageId;

    @SerializedName("ZonalOfficeId")
    private String zonalOfficeId;

    @SerializedName("Address")
    private String address;

    @SerializedName("HasGasConnection")
    private String hasGasConnection;

    @SerializedName("HasGasConnection_Div")
    private String hasGasConnectionDiv;

    @SerializedName("AreaName")
    private String areaName;

    /**
     * The key "ResonForNotBiometric" is spelled exactly as in the payload.
     */
    @SerializedName("ResonForNotBiometric")
    private String resonForNotBiometric;

}
