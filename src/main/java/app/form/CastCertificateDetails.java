/*
 * Holds the caste-certificate "service" block as raw strings, which Gson fills from JSON keys that
 * are mostly upper case and must match exactly. Applicant and father values come as parallel
 * caste, address, district, taluka and village sets, and the getters only read back what parsing
 * stored.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class CastCertificateDetails {
	/**
	 * A separate key from ADDRESS below; getAddress returns ADDRESS, not this value.
	 */
	@SerializedName("APPLADDRESS")
	private String applAddress;

	/**
	 * Applicant caste ID, paired with FATHERCASTEID further down; the two are stored independently
	 * and never compared here.
	 */
	@SerializedName("APPLCASTEID")
	private String applCasteId;

	@SerializedName("APPLDATE")
	private String applDate;

	@SerializedName("APPLDISTRICTID")
	private String applDistrictId;

	@SerializedName("APPLNO")
	private String applNo;

	@SerializedName("APPLTALUKAID")
	private String applTalukaId;

	@SerializedName("APPLVILLAGEID")
	private String applVillageId;

	@SerializedName("APPLYEAR")
	private String applYear;

	@SerializedName("ADDRESS")
	private String address;

	/**
	 * These keys are mixed case, unlike their neighbours, so a reply sending APPLCASTTYPE would
	 * leave applCastType null.
	 */
	@SerializedName("AppLevel")
	private String appLevel;

	@SerializedName("ApplCastType")
	private String applCastType;

	@SerializedName("ApplMobileNo")
	private String applMobileNo;

	@SerializedName("applEmailAdd")
	private String applEmailAdd;

	/**
	 * Capitalised field name only; it is still private and read through getRelationId.
	 */
	@SerializedName("RelationID")
	private String RelationID;

	@SerializedName("CERTIFICATEID")
	private String certificateId;

	@SerializedName("CertificateEngGuj")
	private String certificateEngGuj;

	@SerializedName("DISTRICTID")
	private String districtId;

	@SerializedName("FATHERADDRESS")
	private String fatherAddress;

	/**
	 * Father's values mirror the applicant's APPL keys and are read through the getFather getters.
	 */
	@SerializedName("FATHERCASTEID")
	private String fatherCasteId;

	@SerializedName("FATHERDISTRICTID")
	private String fatherDistrictId;

	@SerializedName("FATHERTALUKAID")
	private String fatherTalukaId;

	@SerializedName("FATHERVILLAGEID")
	private String fatherVillageId;

	@SerializedName("FatherCastType")
	private String fatherCastType;

	@SerializedName("FatherFullName")
	private String fatherFullName;

	/**
	 * Kept as text with no boolean conversion, so callers compare the string themselves.
	 */
	@SerializedName("ISOUTSIDEGUJ")
	private String isOutsideGuj;

	@SerializedName("IsActive")
	private String isActive;

	@SerializedName("LASTNAME")
	private String lastName;

	@SerializedName("MOTHERNAME")
	private String motherName;

	@SerializedName("NAME")
	private String name;

	@SerializedName("OFFICEID")
	private String officeId;

	@SerializedName("OTHERSTATE")
	private String otherState;

	@SerializedName("OUTSIDEGUJADDRESS")
	private String outsideGujAddress;

	@SerializedName("PURPOSE")
	private String purpose;

	@SerializedName("QueryRemarks")
	private String queryRemarks;

	@SerializedName("ROLLID")
	private String rollId;

	@SerializedName("SERVICEID")
	private String serviceId;

	@SerializedName("SURNAME")
	private String surname;

	@SerializedName("ServiceNameGU")
	private String serviceNameGU;

	@SerializedName("ServiceName")
	private String serviceName;

	/**
	 * Read by getCommitRefDistrictId and getCommitRefTalukaId; the getters spell Commit with one t
	 * while the keys use two.
	 */
	@SerializedName("CommittRefDistrictID")
	private String committRefDistrictID;

	@SerializedName("CommittReftalukaID")
	private String committReftalukaID;

	@SerializedName("TALUKAID")
	private String talukaId;

	@SerializedName("TITLE")
	private String title;

	@SerializedName("USERID")
	private String userId;

	@SerializedName("VILLAGEID")
	private String villageId;

	/**
	 * YEARSINGUJARAT is a string; a JSON number like 12 is stored as "12".
	 */
	@SerializedName("YEARSINGUJARAT")
	private String yearsInGujarat;

	/**
	 * Reference number, date and list number stay unparsed; getCastRefDate returns castRefDt
	 * exactly as received.
	 */
	@SerializedName("CastRefNo")
	private String castRefNo;

	@SerializedName("CastRefDt")
	private String castRefDt;

	@SerializedName("CastlistNo")
	private String castlistNo;


	public String getApplCastType() {
		return applCastType;
	}

	public String getCastRefDate() {
		return castRefDt;
	}

	public String getCastRefNo() {
		return castRefNo;
	}

	public String getCastListNo() {
		return castlistNo;
	}

	public String getCommitRefDistrictId(){
		return committRefDistrictID;
	}

	public String getCommitRefTalukaId(){
		return committReftalukaID;
	}



	public String getFatherCastType() {
		return fatherCastType;
	}

	public String getRelationId() {
		return RelationID;
	}

	/**
	 * One-line getters return fields unchanged, so absent keys give null.
	 */
	public String getAddress() { return address; }
	public String getApplCasteId() { return applCasteId; }
	public String getApplDistrictId() { return applDistrictId; }
	public String getApplTalukaId() { return applTalukaId; }
	public String getApplVillageId() { return applVillageId; }
	public String getFatherAddress() { return fatherAddress; }
	public String getFatherCasteId() { return fatherCasteId; }
	public String getFatherDistrictId() { return fatherDistrictId; }
	public String getFatherTalukaId() { return fatherTalukaId; }
	public String getFatherVillageId() { return fatherVillageId; }
	public String getIsOutsideGuj() { return isOutsideGuj; }
	public String getMotherName() { return motherName; }
	public String getOtherState() { return otherState; }
	public String getOutsideGujAddress() { return outsideGujAddress; }
	public String getPurpose() { return purpose; }
	public String getYearsInGujarat() { return yearsInGujarat; }


}
