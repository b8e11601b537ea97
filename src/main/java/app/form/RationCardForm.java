/*
 * Binds a ration card application, with applicant, address, bank, gas and reference fields,
 * through Gson. Every field is a String bound to the exact JSON key in its annotation, and a key
 * absent from the input leaves the field null. The keys follow mixed naming styles, so a related
 * value can appear under several keys, such as ADDR1 and addr1_Div or PIN and PinCode, each bound
 * on its own. Only the address, name, contact, pin, relation, ward and card-number getters expose
 * values to other classes.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class RationCardForm {

    /**
     * The chk...Update keys are bound as strings, not booleans, so a JSON true arrives as the text
     * "true".
     */
    @SerializedName("chkEPICUpdate")
    private String chkEPICUpdate;

    @SerializedName("Guardian_member_Name")
    private String guardianMemberName;

    @SerializedName("FIRST_NM")
    private String firstNm;

    /**
     * HasGasConnection and HasGasConnection_Div are bound independently. Throughout this class,
     * each _Div key has its own field with no link to its base key.
     */
    @SerializedName("HasGasConnection")
    private String hasGasConnection;

    /**
     * LPG and PNG gas details use parallel key sets (_YN, _ID, _CONN_NO, _AG_NM, _AG_ADDR). Each
     * is read on its own, and Gson treats none of them as required.
     */
    @SerializedName("LPG_GAS_YN")
    private String lpgGasYn;

    /**
     * G_REGNO_VERIFY is upper-case here, while the income form uses G_REGNO_verify. Gson matching
     * is case-sensitive, so each class binds only its own spelling.
     */
    @SerializedName("G_REGNO")
    private String gRegNo;

    @SerializedName("chkRelUpdate")
    private String chkRelUpdate;

    @SerializedName("LPG_GAS_AG_ADDR")
    private String lpgGasAgAddr;

    @SerializedName("RuralUrban")
    private String ruralUrban;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("RATIONCARDNO")
    private String rationCardNo;

    @SerializedName("LPG_GAS_CONN_NO")
    private String lpgGasConnNo;

    /**
     * Bound to the mixed-case Address key, unlike the ADDRESS key of the other forms. ADDR1 to
     * ADDR4 are further separate keys.
     */
    @SerializedName("Address")
    private String address;

    @SerializedName("APPLYEAR")
    private String applYear;

    @SerializedName("addr4_Div")
    private String addr4Div;

    @SerializedName("chkNmUpdate")
    private String chkNmUpdate;

    /**
     * PinCode has a getter but PIN does not, so when the server fills only PIN, getPinCode returns
     * null.
     */
    @SerializedName("PinCode")
    private String pinCode;

    @SerializedName("DIST_CD")
    private String distCd;

    @SerializedName("LPG_GAS_AG_NM")
    private String lpgGasAgNm;

    @SerializedName("addr3_Div")
    private String addr3Div;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("chkAddrUpdate")
    private String chkAddrUpdate;

    @SerializedName("G_REGNO_VERIFY")
    private String gRegNoVerify;

    @SerializedName("TAG")
    private String tag;

    @SerializedName("Age")
    private String age;

    @SerializedName("RELID")
    private String relId;

    @SerializedName("email_Div")
    private String emailDiv;

    @SerializedName("Guardian_member_RUID")
    private String guardianMemberRUID;

    @SerializedName("REASON")
    private String reason;

    @SerializedName("BankAccontDetail_Div")
    private String bankAccontDetailDiv;

    @SerializedName("RCTRAN_TYPE")
    private String rcTranType;

    @SerializedName("MobileNo")
    private String mobileNo;

    @SerializedName("addr_vlgm_cd_Div")
    private String addrVlgmCdDiv;

    @SerializedName("FPSName")
    private String fpsName;

    @SerializedName("FPSUID")
    private String fPSUID;

    @SerializedName("FatherName")
    private String fatherName;

    @SerializedName("HasGasConnection_Div")
    private String hasGasConnectionDiv;

    @SerializedName("BankName")
    private String bankName;

    @SerializedName("ReasonForNewCardOther")
    private String reasonForNewCardOther;

    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("CERTIFICATEID")
    private String certificateId;

    @SerializedName("BankIFSCCode")
    private String bankIFSCCode;

    @SerializedName("AreaName")
    private String areaName;

    @SerializedName("applTalukaid")
    private String applTalukaid;

    @SerializedName("PNG_GAS_AG_NM")
    private String pngGasAgNm;

    @SerializedName("ID_PROOF_EPIC_NO")
    private String idProofEpicNo;

    /**
     * Identity and account numbers like this one are held as String, so leading zeros in the JSON
     * string survive. Reading them into a numeric type would drop those zeros.
     */
    @SerializedName("AadhaarNo")
    private String aadhaarNo;

    @SerializedName("tlkm_nm")
    private String tlkmNm;

    @SerializedName("RefMidName")
    private String refMidName;

    @SerializedName("RefEPICNoVerifd")
    private String refEPICNoVerifd;

    @SerializedName("chkOthDetUpdate")
    private String chkOthDetUpdate;

    @SerializedName("Guardian_member_srno")
    private String guardianMemberSrno;

    @SerializedName("BPL_NO_VERIFY")
    private String bplNoVerify;

    @SerializedName("LAST_NM")
    private String lastNm;

    @SerializedName("ReasonForNewCard")
    private String reasonForNewCard;

    @SerializedName("REASONDESC")
    private String reasonDesc;

    @SerializedName("USERID")
    private String userId;

    @SerializedName("ROLLID")
    private String rollId;

    @SerializedName("ADDR1")
    private String addr1;

    @SerializedName("NAME")
    private String name;

    /**
     * formno is all lower case while APPLNO is upper case. They are separate keys, and neither is
     * checked against the other.
     */
    @SerializedName("formno")
    private String formno;

    @SerializedName("ADDR2")
    private String addr2;

    @SerializedName("PNG_GAS_AG_ADDR")
    private String pngGasAgAddr;

    @SerializedName("LPG_GAS_ID")
    private String lpgGasId;

    @SerializedName("WARDNO")
    private String wardNo;

    @SerializedName("BankAccontDetail")
    private String bankAccontDetail;

    @SerializedName("AREAID")
    private String areaId;

    @SerializedName("ADDR_VLGM_CD")
    private String addrVlgmCd;

    @SerializedName("addr1_Div")
    private String addr1Div;

    @SerializedName("dist_nm")
    private String distNm;

    @SerializedName("DISTRICTID")
    private String districtId;

    @SerializedName("ATTACHEMENT")
    private String attachment;

    @SerializedName("OFFICEID")
    private String officeId;

    @SerializedName("ZonalOfficeId")
    private String zonalOfficeId;

    @SerializedName("ApplMobileNo")
    private String applMobileNo;

    @SerializedName("ADDR4")
    private String addr4;

    @SerializedName("MobileNo_Div")
    private String mobileNoDiv;

    @SerializedName("applvillageID")
    private String applvillageID;

    @SerializedName("RefRationcardNo")
    private String refRationcardNo;

    @SerializedName("RefRationcardNoVerifd")
    private String refRationcardNoVerifd;

    @SerializedName("AnnualIncome")
    private String annualIncome;

    @SerializedName("PIN_Div")
    private String pinDiv;

    @SerializedName("TLKM_CD")
    private String tlkmCd;

    @SerializedName("VILLAGEID")
    private String villageId;

    @SerializedName("Salute")
    private String salute;

    @SerializedName("BankIFSCCode_Div")
    private String bankIFSCCodeDiv;

    @SerializedName("RefLastName")
    private String refLastName;

    @SerializedName("BankAccountNo")
    private String bankAccountNo;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    @SerializedName("chkGasUpdate")
    private String chkGasUpdate;

    @SerializedName("ADDR3")
    private String addr3;

    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;

    @SerializedName("BPL_NO")
    private String bplNo;

    @SerializedName("addr2_Div")
    private String addr2Div;

    @SerializedName("PIN")
    private String pin;

    @SerializedName("RefEPICNo")
    private String refEPICNo;

    @SerializedName("SERVICEID")
    private String serviceId;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    @SerializedName("TALUKAID")
    private String talukaId;

    @SerializedName("LASTNAME")
    private String lastName;

    @SerializedName("MIDDLE_NM")
    private String middleNm;

    @SerializedName("ID_PROOF_EPIC_NO_VERIFY")
    private String idProofEpicNoVerify;

    /**
     * Keys must match the server's text letter for letter. Altering the quoted string in any way,
     * even its spelling, stops the value from binding.
     */
    @SerializedName("ResonForNotBiometric")
    private String resonForNotBiometric;

    @SerializedName("PNG_GAS_CONN_NO")
    private String pngGasConnNo;

    @SerializedName("PNG_GAS_ID")
    private String pngGasId;

    @SerializedName("BankName_Div")
    private String bankNameDiv;

    @SerializedName("ApplDistrictID")
    private String applDistrictID;

    @SerializedName("RefAddress")
    private String refAddress;

    @SerializedName("ResidenceType")
    private String residenceType;

    @SerializedName("PNG_GAS_YN")
    private String pngGasYn;

    @SerializedName("BankAccountNo_Div")
    private String bankAccountNoDiv;

    @SerializedName("ResidenceType_Div")
    private String residenceTypeDiv;

    @SerializedName("RefSurName")
    private String refSurName;


    /**
     * Returns the first address line as received, or null when ADDR1 is absent. It is independent
     * of addr1_Div and Address.
     */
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

    /**
     * Reads the ApplMobileNo key. The separate MobileNo and MobileNo_Div values have no getter and
     * are not used as a fallback.
     */
    public String getApplMobileNo() {
        return applMobileNo;
    }

    /**
     * Returns the value under email_Div. The applEmailAdd key is bound to a different field and is
     * not consulted.
     */
    public String getEmailDiv() {
        return emailDiv;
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

    public String getPinCode() {
        return pinCode;
    }

    /**
     * Returns the card number bound from RATIONCARDNO. RefRationcardNo is a separate key and is
     * not merged in.
     */
    public String getRationCardNo() {
        return rationCardNo;
    }

    /**
     * Returns RELID as text, so any numeric meaning must be parsed by the caller.
     */
    public String getRelId() {
        return relId;
    }

    public String getWardNo() {
        return wardNo;
    }
}
