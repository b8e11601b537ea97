/*
 * Holds a registration form carrying ration-card, address, gas-connection, bank and reference
 * details as raw strings that Gson maps from keys in mixed naming styles, such as ADDR1, FIRST_NM,
 * applMobileNo and BankName_Div. Many values appear twice, plain and under a _Div key, with
 * chk...Update keys as separate strings; nothing here ties a pair together or picks one. Renaming
 * a field leaves parsing unchanged, while editing an annotation changes which key is read.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class RegistrationForm {

	/**
	 * Four separate lines, each with its own getter; they are not joined with each other or with
	 * the Address key.
	 */
	@SerializedName("ADDR1")
    private String addressLine1;
	@SerializedName("ADDR2")
    private String addressLine2;

	@SerializedName("ADDR3")
    private String addressLine3;

	@SerializedName("ADDR4")
    private String addressLine4;

	/**
	 * Village code from its own key, apart from VILLAGEID and applvillageID.
	 */
	@SerializedName("ADDR_VLGM_CD")
    private String addressVillageCode;

	@SerializedName("APPLDATE")
    private String applDate;

	@SerializedName("Address")
    private String address;

	/**
	 * Age and income are strings, so a JSON number such as 35 is stored as "35" and must be parsed
	 * before comparison.
	 */
	@SerializedName("Age")
    private String age;

	@SerializedName("AnnualIncome")
    private String annualIncome;

	@SerializedName("G_REGNO")
    private String gregNo;

	/**
	 * The upper-case _VERIFY spelling must match exactly, unlike G_REGNO_verify in
	 * DeathCertificateDetails.
	 */
	@SerializedName("G_REGNO_VERIFY")
    private String gregNoVerify;

	@SerializedName("Guardian_member_Name")
    private String guardianMemberName;

	@SerializedName("Guardian_member_RUID")
    private String guardianMemberRUID;

	@SerializedName("Guardian_member_srno")
    private String guardianMemberSrno;

	@SerializedName("applEmailAdd")
    private String applEmailAdd;

	@SerializedName("applMobileNo")
    private String applMobileNo;

	/**
	 * Read by getApplTalukaId and getApplVillageId; these lower-case keys differ from TALUKAID and
	 * VILLAGEID below.
	 */
	@SerializedName("applTalukaid")
    private String applTalukaid;

	@SerializedName("applvillageID")
    private String applvillageID;

	@SerializedName("AREAID")
    private String areaId;

	@SerializedName("AreaName")
    private String areaName;

	@SerializedName("BPL_NO")
    private String bplNo;

	@SerializedName("BPL_NO_VERIFY")
    private String bplNoVerify;

	@SerializedName("CERTIFICATEID")
    private String certificateId;

	@SerializedName("CertificateEngGuj")
    private String certificateEngGuj;

	@SerializedName("DIST_CD")
    private String distCd;

	@SerializedName("dist_nm")
    private String distNm;

	@SerializedName("FIRST_NM")
    private String firstName;

	@SerializedName("FPSName")
    private String fpsName;

	@SerializedName("FPSUID")
    private String fpsUid;

	/**
	 * LAST_NM and LASTNAME are separate keys; getLastNameShort returns only LAST_NM and nothing
	 * falls back to LASTNAME.
	 */
	@SerializedName("LAST_NM")
    private String lastNameShort;

	@SerializedName("LASTNAME")
    private String lastName;

	/**
	 * Gas details come as LPG and PNG sets of four plus LPG_GAS_YN and PNG_GAS_YN below; none are
	 * checked against each other.
	 */
	@SerializedName("LPG_GAS_AG_ADDR")
    private String lpgAgencyAddress;

	@SerializedName("LPG_GAS_AG_NM")
    private String lpgAgencyName;

	@SerializedName("LPG_GAS_CONN_NO")
    private String lpgConnNo;

	@SerializedName("LPG_GAS_ID")
    private String lpgId;

	@SerializedName("MIDDLE_NM")
    private String middleName;

	@SerializedName("NAME")
    private String name;

	@SerializedName("OFFICEID")
    private String officeId;

	@SerializedName("PNG_GAS_AG_ADDR")
    private String pngAgencyAddress;

	@SerializedName("PNG_GAS_AG_NM")
    private String pngAgencyName;

	@SerializedName("PNG_GAS_CONN_NO")
    private String pngConnNo;

	@SerializedName("PNG_GAS_ID")
    private String pngId;

	/**
	 * Returned by getPinCode; the PIN and PIN_Div keys fill other fields, so a reply with only PIN
	 * leaves this null.
	 */
	@SerializedName("PinCode")
    private String pinCode;

	@SerializedName("RATIONCARDNO")
    private String rationCardNo;

	@SerializedName("RCTRAN_TYPE")
    private String rcTranType;

	@SerializedName("REASON")
    private String reason;

	@SerializedName("REASONDESC")
    private String reasonDesc;

	/**
	 * Read by getRelId; the key is RELID, not the RelationID used by the certificate classes.
	 */
	@SerializedName("RELID")
    private String relId;

	@SerializedName("ROLLID")
    private String rollId;

	@SerializedName("Salute")
    private String salute;

	@SerializedName("ServiceName")
    private String serviceName;

	@SerializedName("ServiceNameGU")
    private String serviceNameGU;

	@SerializedName("SURNAME")
    private String surname;

	@SerializedName("TALUKAID")
    private String talukaId;

	@SerializedName("TLKM_CD")
    private String talukaCode;

	@SerializedName("tlkm_nm")
    private String tlkmNm;

	@SerializedName("WARDNO")
    private String wardNo;

	@SerializedName("USERID")
    private String userId;

	@SerializedName("VILLAGEID")
    private String villageId;


	@SerializedName("FatherName")
    private String FatherName;
	/**
	 * Bank details are free text; the IFSC code and account number are not validated here.
	 */
	@SerializedName("BankAccontDetail")
    private String BankAccontDetail;
	@SerializedName("BankAccountNo")
    private String BankAccountNo;
	@SerializedName("BankIFSCCode")
    private String BankIFSCCode;
	@SerializedName("BankName")
    private String BankName;
	@SerializedName("ResidenceType")
    private String ResidenceType;
	@SerializedName("TAG")
    private String tag;
	/**
	 * Returned by getMobileNo; applMobileNo above and MobileNo_Div below come from other keys, so
	 * the three can hold different numbers.
	 */
	@SerializedName("MobileNo")
    private String MobileNo;
	@SerializedName("ZonalOfficeId")
    private String ZonalOfficeId;
	/**
	 * Distinct from ApplDistrictID; getApplDistrictId reads only ApplDistrictID.
	 */
	@SerializedName("DISTRICTID")
    private String DISTRICTID;

	/**
	 * The _YN and HasGasConnection flags stay raw strings; callers compare the text themselves.
	 */
	@SerializedName("LPG_GAS_YN")
    private String lpgGasYn;

	@SerializedName("PNG_GAS_YN")
    private String pngGasYn;


	@SerializedName("HasGasConnection")
    private String HasGasConnection;

	@SerializedName("ResonForNotBiometric")
	private String resonForNotBiometric;

	@SerializedName("ApplDistrictID")
	private String applDistrictID;


	@SerializedName("PIN")
    private String PIN;


	/**
	 * _Div values arrive beside their plain counterparts, addr1_Div beside ADDR1 and so on; of
	 * this group, email_Div and MobileNo_Div have getters.
	 */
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

	@SerializedName("BankName_Div")
    private String BankName_Div;
	@SerializedName("BankAccountNo_Div")
    private String BankAccountNo_Div;

	@SerializedName("BankIFSCCode_Div")
    private String BankIFSCCode_Div;

	@SerializedName("BankAccontDetail_Div")
    private String BankAccontDetail_Div;

	@SerializedName("email_Div")
    private String emailDiv;

	@SerializedName("ResidenceType_Div")
    private String ResidenceType_Div;

	@SerializedName("MobileNo_Div")
    private String MobileNo_Div;

	@SerializedName("PIN_Div")
    private String PIN_Div;


	@SerializedName("HasGasConnection_Div")
    private String HasGasConnection_Div;

	/**
	 * Update flags stay text; nothing here turns them into booleans or uses them to choose plain
	 * or _Div values.
	 */
	@SerializedName("chkAddrUpdate")
    private String chkAddrUpdate;

	@SerializedName("chkEPICUpdate")
    private String chkEPICUpdate;

	@SerializedName("chkGasUpdate")
    private String chkGasUpdate;

	@SerializedName("chkNmUpdate")
    private String chkNmUpdate;

	@SerializedName("chkOthDetUpdate")
    private String chkOthDetUpdate;


	@SerializedName("chkRelUpdate")
    private String chkRelUpdate;
	/**
	 * The reason and its free-text companion are separate keys, stored as sent.
	 */
	@SerializedName("ReasonForNewCard")
	private String ReasonForNewCard;
	@SerializedName("ReasonForNewCardOther")
	private String ReasonForNewCardOther;


	@SerializedName("RuralUrban")
	private String RuralUrban;

	@SerializedName("SERVICEID")
    private String serviceId;
	@SerializedName("formno")
	private String formno;

	/**
	 * EPIC number and its verify value use upper-case keys here, unlike id_Proof_EPIC_no in
	 * DeathCertificateDetails.
	 */
	@SerializedName("ID_PROOF_EPIC_NO")
    private String idProofEpicNo;
	@SerializedName("ID_PROOF_EPIC_NO_VERIFY")
    private String idProofEpicNoVerify;

	/**
	 * Reference ration card values are separate from RATIONCARDNO, which is what getRationCardNo
	 * returns.
	 */
	@SerializedName("RefRationcardNo")
    private String refRationcardNo;
	@SerializedName("RefRationcardNoVerifd")
    private String refRationcardNoVerifd;

	@SerializedName("AadhaarNo")
    private String aadhaarNo;


	@SerializedName("QueryRemarks")
	private String queryRemarks;

	@SerializedName("ATTACHEMENT")
	private String attachment;

	@SerializedName("APPLYEAR")
	private String applYear ;

	@SerializedName("APPLNO")
	private String applNo ;

	/**
	 * Reference EPIC, address and name parts from their own keys, independent of the applicant
	 * name and address fields above.
	 */
	@SerializedName("RefEPICNo")
	private String RefEPICNo;
	@SerializedName("RefEPICNoVerifd")
	private String RefEPICNoVerifd;

	@SerializedName("RefAddress")
	private String RefAddress;

	@SerializedName("RefSurName")
	private String RefSurName;

	@SerializedName("RefLastName")
	private String RefLastName;

	@SerializedName("RefMidName")
	private String RefMidName;


	public String getApplDistrictId() {
		return applDistrictID;
	}

	public String getApplTalukaId() {
		return applTalukaid;
	}

	public String getApplVillageId() {
		return applvillageID;
	}

	/**
	 * Returns the email_Div value; the plain applEmailAdd is not exposed here.
	 */
	public String getEmailDiv() {
		return emailDiv;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public String getMobileNoDiv() {
		return MobileNo_Div;
	}

	public String getPinCode() {
		return pinCode;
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

	public String getFirstName() {
		return firstName;
	}

	public String getLastNameShort() {
		return lastNameShort;
	}

	public String getMiddleName() {
		return middleName;
	}

	/**
	 * Getters return fields as parsed, so a key absent from the reply gives null.
	 */
	public String getRationCardNo() {
		return rationCardNo;
	}

	public String getRelId() {
		return relId;
	}

	public String getWardNo() {
		return wardNo;
	}
}
