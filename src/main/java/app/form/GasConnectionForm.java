/*
 * Gson model of one flat service record that mixes applicant identity, address, bank, ration-card,
 * reference and LPG/PNG gas-connection details, all as String fields bound to exact JSON keys.
 * Several groups appear twice, once plain and once with a _Div suffix, and each key is bound on
 * its own, so filling one group never fills the other. The class has no setters or constructor of
 * its own. Its getters expose only a subset of the fields and return what Gson stored, or null for
 * absent keys.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class GasConnectionForm {

    /**
     * These are office location IDs. The applicant's own location comes separately through
     * ApplDistrictID, applTalukaid and applvillageID, whose casing differs from the Appl keys of
     * the other forms.
     */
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

    @SerializedName("CERTIFICATEID")
    private String certificateId;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("APPLYEAR")
    private String applYear;

    @SerializedName("USERID")
    private String userId;

    @SerializedName("ApplDistrictID")
    private String applDistrictID;

    /**
     * This key starts with a capital A, while CasteApplicationForm and LandRecordForm bind
     * applMobileNo, and Gson treats the two as different keys. The capitalised field names here
     * and at Salute do not matter, because Gson binds by the annotation value.
     */
    @SerializedName("ApplMobileNo")
    private String ApplMobileNo;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    @SerializedName("Age")
    private String age;

    @SerializedName("Guardian_member_srno")
    private String guardianMemberSrno;

    @SerializedName("Guardian_member_Name")
    private String guardianMemberName;

    @SerializedName("Guardian_member_RUID")
    private String guardianMemberRUID;


    @SerializedName("TAG")
    private String tag;

    @SerializedName("FPSUID")
    private String fpsUid;

    @SerializedName("FPSName")
    private String fpsName;



    /**
     * DIST_CD/dist_nm and TLKM_CD/tlkm_nm each pair a code with its name; nothing here checks that
     * a name matches its code.
     */
    @SerializedName("DIST_CD")
    private String distCd;

    @SerializedName("dist_nm")
    private String distNm;

    @SerializedName("TLKM_CD")
    private String tlkmCode;

    @SerializedName("tlkm_nm")
    private String tlkmNm;

    /**
     * The address block runs from ADDR_VLGM_CD through PIN. The _Div keys further down (addr1_Div
     * to addr_vlgm_cd_Div, PIN_Div) form a parallel block stored in separate fields.
     */
    @SerializedName("ADDR_VLGM_CD")
    private String addressVillageCode;

    @SerializedName("AREAID")
    private String areaId;

    @SerializedName("FIRST_NM")
    private String firstNm;

    @SerializedName("MIDDLE_NM")
    private String middleNm;

    @SerializedName("LAST_NM")
    private String lastNm;

    @SerializedName("ADDR1")
    private String addressLine1;

    @SerializedName("ADDR2")
    private String addressLine2;

    @SerializedName("ADDR3")
    private String addressLine3;

    @SerializedName("ADDR4")
    private String addressLine4;

    @SerializedName("AreaName")
    private String areaName;

    @SerializedName("PIN")
    private String pinNo;

    @SerializedName("MobileNo")
    private String mobileNo;

    @SerializedName("AadhaarNo")
    private String aadhaarNo;

    /**
     * LASTNAME, SURNAME and NAME are bound in addition to FIRST_NM, MIDDLE_NM and LAST_NM. Gson
     * fills whichever keys the payload carries, and getters exist only for the _NM set.
     */
    @SerializedName("LASTNAME")
    private String lastName;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("NAME")
    private String name;

    @SerializedName("applTalukaid")
    private String applTalukaid;

    @SerializedName("applvillageID")
    private String applvillageID;

    @SerializedName("Salute")
    private String Salute;

    @SerializedName("RELID")
    private String relId;

    @SerializedName("FatherName")
    private String fatherName;

    @SerializedName("RuralUrban")
    private String ruralUrban;

    /**
     * Bank details appear twice: the plain keys (BankAccontDetail, BankName, BankAccountNo,
     * BankIFSCCode) have getters, while the _Div variants are separate fields. Both hold account
     * numbers as Strings, so a value sent as "0012" keeps its leading zeros.
     */
    @SerializedName("BankAccontDetail")
    private String bankAccontDetail;

    @SerializedName("BankAccontDetail_Div")
    private String bankAccontDetailDiv;

    @SerializedName("BankName_Div")
    private String bankNameDiv;

    @SerializedName("BankAccountNo_Div")
    private String bankAccountNoDiv;

    @SerializedName("BankIFSCCode_Div")
    private String bankIFSCCodeDiv;

    @SerializedName("BankName")
    private String bankName;

    /**
     * G_REGNO, BPL_NO and ID_PROOF_EPIC_NO each pair with an upper-case _VERIFY key, unlike the
     * lower-case _verify keys of CasteApplicationForm and LandRecordForm.
     */
    @SerializedName("G_REGNO")
    private String gregNo;

    @SerializedName("G_REGNO_VERIFY")
    private String gregNoVerify;

    @SerializedName("BPL_NO")
    private String bplNo;

    @SerializedName("BPL_NO_VERIFY")
    private String bplNoVerify;

    @SerializedName("ID_PROOF_EPIC_NO")
    private String idProofEpicNo;

    @SerializedName("ID_PROOF_EPIC_NO_VERIFY")
    private String idProofEpicNoVerify;

    /**
     * RATIONCARDNO and AnnualIncome are Strings, so an income sent as the number 120000 arrives as
     * "120000", and any arithmetic needs the caller to parse it first.
     */
    @SerializedName("RATIONCARDNO")
    private String rationCardNo;

    @SerializedName("AnnualIncome")
    private String annualIncome;

    @SerializedName("REASON")
    private String reason;

    @SerializedName("REASONDESC")
    private String reasonDesc;

    @SerializedName("BankAccountNo")
    private String bankAccountNo;

    @SerializedName("Address")
    private String address;

    @SerializedName("BankIFSCCode")
    private String bankIFSCCode;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    @SerializedName("ROLLID")
    private String rollId;

    /**
     * The Ref-prefixed keys carry a second set of name, address, ration-card and EPIC fields, with
     * a Verifd string beside each of the last two.
     */
    @SerializedName("RefAddress")
    private String refAddress;

    @SerializedName("PinCode")
    private String pinCode;

    @SerializedName("RefSurName")
    private String refSurName;

    @SerializedName("RefMidName")
    private String refMidName;

    @SerializedName("RefLastName")
    private String refLastName;

    @SerializedName("RefRationcardNo")
    private String refRationcardNo;

    @SerializedName("RefRationcardNoVerifd")
    private String refRationcardNoVerifd;

    @SerializedName("RefEPICNo")
    private String refEPICNo;

    @SerializedName("RefEPICNoVerifd")
    private String refEPICNoVerifd;

    @SerializedName("RCTRAN_TYPE")
    private String rcTranType;

    @SerializedName("ResonForNotBiometric")
    private String resonForNotBiometric;

    @SerializedName("WARDNO")
    private String wardNo;

    @SerializedName("formno")
    private String formno;

    @SerializedName("ZonalOfficeId")
    private String zonalOfficeId;

    @SerializedName("email_Div")
    private String emailDiv;

    @SerializedName("MobileNo_Div")
    private String mobileNoDiv;

    @SerializedName("ResidenceType_Div")
    private String residenceTypeDiv;

    @SerializedName("PIN_Div")
    private String pinDiv;

    @SerializedName("ResidenceType")
    private String residenceType;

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
     * Gas data splits into an LPG group and a PNG group with matching key shapes (YN, ID, CONN_NO,
     * AG_NM, AG_ADDR), with HasGasConnection and HasGasConnection_Div beside them. Nothing here
     * checks that a YN flag agrees with its ID fields.
     */
    @SerializedName("HasGasConnection_Div")
    private String hasGasConnectionDiv;

    @SerializedName("LPG_GAS_YN")
    private String lpgYn;

    @SerializedName("LPG_GAS_ID")
    private String lpgId;

    @SerializedName("LPG_GAS_CONN_NO")
    private String lpgConnNo;

    @SerializedName("LPG_GAS_AG_NM")
    private String lpgAgencyName;

    @SerializedName("LPG_GAS_AG_ADDR")
    private String lpgAgencyAddress;

    @SerializedName("PNG_GAS_YN")
    private String pngYn;

    @SerializedName("PNG_GAS_ID")
    private String pngId;

    @SerializedName("PNG_GAS_CONN_NO")
    private String pngConnNo;

    @SerializedName("PNG_GAS_AG_NM")
    private String pngAgencyName;

    @SerializedName("PNG_GAS_AG_ADDR")
    private String pngAgencyAddress;

    @SerializedName("HasGasConnection")
    private String hasGasConnection;

    /**
     * The getter for this field is getGasConnectionVillcd, which drops the underscore in the field
     * name.
     */
    @SerializedName("GasConnection_Villcd")
    private String gasConnection_Villcd;

    /**
     * This key is upper-case ATTACHEMENT, matching LandRecordForm but not the lower-case key in
     * CasteApplicationForm.
     */
    @SerializedName("ATTACHEMENT")
    private String attachment;

    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;

    @SerializedName("ReasonForNewCardOther")
    private String reasonForNewCardOther;

    @SerializedName("ReasonForNewCard")
    private String reasonForNewCard;

    /**
     * Each chk*Update key is kept as a raw String with no boolean conversion; only chkAddrUpdate,
     * chkGasUpdate and chkOthDetUpdate have getters below.
     */
    @SerializedName("chkNmUpdate")
    private String chkNmUpdate;

    @SerializedName("chkRelUpdate")
    private String chkRelUpdate;

    @SerializedName("chkAddrUpdate")
    private String chkAddrUpdate;

    @SerializedName("chkGasUpdate")
    private String chkGasUpdate;

    @SerializedName("chkOthDetUpdate")
    private String chkOthDetUpdate;

    @SerializedName("chkEPICUpdate")
    private String chkEPICUpdate;

    /**
     * Getters are plain reads in no particular order; each returns null when its key was missing
     * from the JSON.
     */
    public String getMiddleNm() {
        return middleNm;
    }

    public String getPngAgencyName() {
        return pngAgencyName;
    }

    public String getPngConnNo() {
        return pngConnNo;
    }

    public String getPngId() {
        return pngId;
    }

    public String getPngYn() {
        return pngYn;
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

    public String getApplDistrictID() {
        return applDistrictID;
    }

    public String getApplTalukaid() {
        return applTalukaid;
    }

    public String getApplvillageID() {
        return applvillageID;
    }

    public String getBankAccontDetail() {
        return bankAccontDetail;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getBankIFSCCode() {
        return bankIFSCCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getChkAddrUpdate() {
        return chkAddrUpdate;
    }

    public String getChkGasUpdate() {
        return chkGasUpdate;
    }


    public String getChkOthDetUpdate() {
        return chkOthDetUpdate;
    }

    public String getEmailDiv() {
        return emailDiv;
    }

    public String getGasConnectionVillcd() {
        return gasConnection_Villcd;
    }

    public String getHasGasConnection() {
        return hasGasConnection;
    }

    /**
     * This reads the MobileNo key only; the ApplMobileNo key lands in a different field that has
     * no getter here.
     */
    public String getMobileNo() {
        return mobileNo;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getResidenceType() {
        return residenceType;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public String getAddressLine4() {
        return addressLine4;
    }

    public String getFirstNm() {
        return firstNm;
    }

    public String getLastNm() {
        return lastNm;
    }

    public String getLpgAgencyName() {
        return lpgAgencyName;
    }

    public String getLpgConnNo() {
        return lpgConnNo;
    }

    public String getLpgId() {
        return lpgId;
    }

    public String getLpgYn() {
        return lpgYn;
    }
}
