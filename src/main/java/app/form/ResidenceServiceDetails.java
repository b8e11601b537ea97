/*
 * Gson model of the service part of a request centred on a ration card number. It holds applicant
 * and guardian names, four address lines, LPG and PNG gas details, reference person details, bank
 * details and a set of update flags, each as a string bound to its JSON key. Gson creates the
 * object through the default constructor and sets the fields by reflection. No field has an
 * initializer, so any absent key leaves its field null. Sixteen fields have accessors, a() to p(),
 * and each returns its string unchanged.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ResidenceServiceDetails {
    /**
     * Key names are matched case-sensitively and exactly. Two fields with the same serialized name
     * make Gson reject the class.
     */
    @SerializedName("RATIONCARDNO")
    private String rationCardNo;

    @SerializedName("TAG")
    private String tag;

    @SerializedName("DISTRICTID")
    private String districtId;

    @SerializedName("USERID")
    private String userId;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("ROLLID")
    private String rollId;

    @SerializedName("SERVICEID")
    private String serviceCode;

    @SerializedName("VILLAGEID")
    private String villageId;

    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;

    @SerializedName("ApplMobileNo")
    private String applMobileNo;

    /**
     * Each *_Div key is a separate JSON entry from the value it sits beside. For example,
     * addr1_Div and ADDR1 fill different fields.
     */
    @SerializedName("email_Div")
    private String emailDiv;

    @SerializedName("ADDR1")
    private String addr1;

    @SerializedName("ADDR2")
    private String addr2;

    @SerializedName("ADDR3")
    private String addr3;

    @SerializedName("ADDR4")
    private String addr4;

    /**
     * FIRST_NM, MIDDLE_NM and LAST_NM are read apart from NAME, SURNAME and LASTNAME further down.
     * h(), k() and j() return only this first set.
     */
    @SerializedName("FIRST_NM")
    private String firstName;

    @SerializedName("MIDDLE_NM")
    private String middleNm;

    @SerializedName("LAST_NM")
    private String lastNm;

    @SerializedName("RELID")
    private String relId;

    /**
     * PIN and the later PinCode key are separate fields. l() returns PinCode, not this one.
     */
    @SerializedName("PIN")
    private String pinNo;

    @SerializedName("AadhaarNo")
    private String aadhaarNo;

    /**
     * This class spells ID_PROOF_EPIC_NO in upper case, while the income record uses
     * id_Proof_EPIC_no. Payloads must match each class's own casing.
     */
    @SerializedName("ID_PROOF_EPIC_NO")
    private String idProofEpicNo;

    @SerializedName("ID_PROOF_EPIC_NO_VERIFY")
    private String idProofEpicNoVerify;

    @SerializedName("RCTRAN_TYPE")
    private String rcTranType;

    @SerializedName("DIST_CD")
    private String distCd;

    @SerializedName("TLKM_CD")
    private String talukaCode;

    @SerializedName("addr1_Div")
    private String addr1Div;

    @SerializedName("addr2_Div")
    private String addr2Div;

    @SerializedName("addr3_Div")
    private String addr3Div;

    @SerializedName("addr4_Div")
    private String addr4Div;

    @SerializedName("ADDR_VLGM_CD")
    private String addrVillageCode;

    @SerializedName("addr_vlgm_cd_Div")
    private String addrVillageCodeDiv;

    @SerializedName("PIN_Div")
    private String pinDiv;

    @SerializedName("FatherName")
    private String fatherName;

    @SerializedName("Guardian_member_Name")
    private String guardianMemberName;

    @SerializedName("ZonalOfficeId")
    private String zonalOfficeId;

    /**
     * The LPG_GAS_* and PNG_GAS_* groups mirror each other field for field, and each *_YN value is
     * kept as raw text.
     */
    @SerializedName("LPG_GAS_YN")
    private String lpgYn;

    @SerializedName("LPG_GAS_ID")
    private String lpgId;

    @SerializedName("LPG_GAS_AG_NM")
    private String lpgAgencyName;

    @SerializedName("LPG_GAS_AG_ADDR")
    private String lpgAgencyAddr;

    @SerializedName("LPG_GAS_CONN_NO")
    private String lpgConnectionNo;

    @SerializedName("PNG_GAS_YN")
    private String pngYn;

    @SerializedName("PNG_GAS_ID")
    private String pngId;

    @SerializedName("PNG_GAS_AG_NM")
    private String pngAgencyName;

    @SerializedName("PNG_GAS_AG_ADDR")
    private String pngAgencyAddr;

    @SerializedName("PNG_GAS_CONN_NO")
    private String pngConnectionNo;

    @SerializedName("Guardian_member_RUID")
    private String guardianMemberRUID;

    @SerializedName("Guardian_member_srno")
    private String guardianMemberSrno;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("Address")
    private String address;

    @SerializedName("NAME")
    private String name;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("Salute")
    private String salute;

    @SerializedName("Age")
    private String age;

    @SerializedName("LASTNAME")
    private String lastName;

    @SerializedName("REASON")
    private String reason;

    @SerializedName("REASONDESC")
    private String reasonDesc;

    @SerializedName("APPLYEAR")
    private String applYead;

    @SerializedName("ApplDistrictID")
    private String applDistrictId;

    /**
     * applTalukaid and applvillageID use their own mixed casing. Sending ApplTalukaID or
     * ApplVillageID leaves these fields null.
     */
    @SerializedName("applTalukaid")
    private String applTalukaId;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    @SerializedName("applvillageID")
    private String applVillageId;

    @SerializedName("CERTIFICATEID")
    private String certificateId;

    @SerializedName("OFFICEID")
    private String officeId;

    @SerializedName("MobileNo_Div")
    private String mobileNoDiv;

    @SerializedName("TALUKAID")
    private String talukaId;

    @SerializedName("AREAID")
    private String areaId;

    /**
     * BPL_NO_VERIFY and G_REGNO_VERIFY are upper case here, unlike the *_verify keys in the other
     * records.
     */
    @SerializedName("BPL_NO")
    private String bplNo;

    @SerializedName("BPL_NO_VERIFY")
    private String bplNoVerify;

    @SerializedName("G_REGNO")
    private String gregNo;

    @SerializedName("G_REGNO_VERIFY")
    private String gregNoVerify;

    @SerializedName("RefRationcardNo")
    private String refRationcardNo;

    @SerializedName("RefRationcardNoVerifd")
    private String refRationcardNoVerifd;

    @SerializedName("RefEPICNo")
    private String refEPICNo;

    @SerializedName("RefEPICNoVerifd")
    private String refEPICNoVerifd;

    @SerializedName("RefAddress")
    private String refAddress;

    @SerializedName("RefSurName")
    private String refSurName;

    @SerializedName("RefLastName")
    private String refLastName;

    @SerializedName("RefMidName")
    private String refMidName;

    /* Bank Detail */
    @SerializedName("BankName")
    private String bankName;

    /**
     * Bank details and their *_Div counterparts are plain strings. No account or IFSC format is
     * checked in this class.
     */
    @SerializedName("BankAccountNo")
    private String bankAccountNo;

    @SerializedName("BankIFSCCode")
    private String bankIFSCCode;

    @SerializedName("BankAccontDetail")
    private String bankAccontDetail;

    @SerializedName("BankName_Div")
    private String bankNameDiv;

    @SerializedName("BankAccountNo_Div")
    private String bankAccountNoDiv;

    @SerializedName("BankIFSCCode_Div")
    private String bankIFSCCodeDiv;

    @SerializedName("BankAccontDetail_Div")
    private String bankAccontDetailDiv;

    /**
     * The chk*Update keys are strings. Any yes/no or true/false meaning depends on the sender and
     * the reader, not on this class.
     */
    @SerializedName("chkOthDetUpdate")
    private String chkOthDetUpdate;

    @SerializedName("chkNmUpdate")
    private String chkNmUpdate;

    @SerializedName("chkRelUpdate")
    private String chkRelUpdate;

    @SerializedName("chkGasUpdate")
    private String chkGasUpdate;

    @SerializedName("chkAddrUpdate")
    private String chkAddrUpdate;

    @SerializedName("chkEPICUpdate")
    private String chkEPICUpdate;


    @SerializedName("AnnualIncome")
    private String annualIncome;

    @SerializedName("ResonForNotBiometric")
    private String resonForNotBiometric;

    @SerializedName("ReasonForNewCard")
    private String reasonForNewCard;

    @SerializedName("ReasonForNewCardOther")
    private String reasonForNewCardOther;

    @SerializedName("WARDNO")
    private String wardNo;

    @SerializedName("RuralUrban")
    private String ruralUrban;

    @SerializedName("FPSName")
    private String fPSName;

    @SerializedName("dist_nm")
    private String distNm;

    @SerializedName("tlkm_nm")
    private String tlkmNm;

    @SerializedName("FPSUID")
    private String fpsUid;

    @SerializedName("AreaName")
    private String areaName;

    @SerializedName("ResidenceType")
    private String residenceType;

    @SerializedName("ResidenceType_Div")
    private String residenceTypeDiv;

    @SerializedName("HasGasConnection")
    private String hasGasConnection;

    @SerializedName("HasGasConnection_Div")
    private String hasGasConnectionDiv;

    /**
     * PinCode is returned by l(). MobileNo is separate from ApplMobileNo, which f() returns.
     */
    @SerializedName("PinCode")
    private String pinCode;

    @SerializedName("MobileNo")
    private String mobileNo;

    @SerializedName("formno")
    private String formno;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    @SerializedName("ATTACHEMENT")
    private String attachment;

    /**
     * p() returns WARDNO, and o() returns ResidenceType without its _Div counterpart.
     */
    public String p(){
        return wardNo;
    }

    public String o(){
        return residenceType;
    }

    /**
     * n() returns RELID, and m() returns RATIONCARDNO.
     */
    public String n(){
        return relId;
    }

    public String m(){
        return rationCardNo;
    }

    public String l(){
        return pinCode;
    }

    public String k(){
        return middleNm;
    }

    public String j(){
        return lastNm;
    }

    /**
     * i() returns the upper-case ID_PROOF_EPIC_NO value, not its VERIFY pair.
     */
    public String i(){
        return idProofEpicNo;
    }

    public String h(){
        return firstName;
    }

    /**
     * g() returns email_Div. This class has no plain email accessor, and applEmailAdd is only used
     * by Gson.
     */
    public String g(){
        return emailDiv;
    }

    public String f(){
        return applMobileNo;
    }

    /**
     * e() returns AadhaarNo as text, so any leading zeros the sender included are kept.
     */
    public String e(){
        return aadhaarNo;
    }

    /**
     * d() to a() return ADDR4 down to ADDR1, so the accessor letters run in the opposite order to
     * the address line numbers.
     */
    public String d(){
        return addr4;
    }

    public String c(){
        return addr3;
    }

    public String b(){
        return addr2;
    }

    public String a(){
        return addr1;
    }

}
