/*
 * Holds the applicant block of a reply with every value, dates, fees and IDs included, as a raw
 * String; Gson fills each field from a JSON key whose exact case must match, such as "ApplName"
 * beside "applEmailAdd".
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicantInfo {
	/**
	 * Kept as the text the reply sent; no date parsing or format check happens here.
	 */
	@SerializedName("ApplDate")
	private String applDate;

	@SerializedName("ApplFatherName")
	private String applFatherName;

	@SerializedName("ApplMiddleName")
	private String applMiddleName;

	/**
	 * A JSON number such as 20 is read by Gson as the text "20", so callers parse it before any
	 * arithmetic.
	 */
	@SerializedName("ApplFee")
	private String applFee;

	@SerializedName("ApplName")
	private String applName;

	@SerializedName("applEmailAdd")
	private String applEmailAdd;

	@SerializedName("applMobileNo")
	private String applMobileNo;

	@SerializedName("ApplSurName")
	private String applSurName;

	@SerializedName("ApplYear")
	private String applYear;

	@SerializedName("Appladdress")
	private String appladdress;

	/**
	 * The applicant's own location IDs, filled from different keys than the unprefixed districtID,
	 * talukaid and villageID further down, so the two sets can differ.
	 */
	@SerializedName("AppldistrictID")
	private String appldistrictID;

	@SerializedName("Appltalukaid")
	private String appltalukaid;

	@SerializedName("ApplvillageID")
	private String applvillageID;


	@SerializedName("CertificateEngGuj")
	private String certificateEngGuj;

	@SerializedName("CertificateID")
	private String certificateID;

	@SerializedName("Salute")
	private String salute;



	@SerializedName("AppLevel")
	private String appLevel;
	@SerializedName("ApplNo")
	private String applNo;
	@SerializedName("OtherServiceAmount")
	private String otherServiceAmount;
	@SerializedName("ApplStatus")
	private String applStatus;
	@SerializedName("attachement")
	private String attachement;
	@SerializedName("disposalOfficeID")
	private String disposalOfficeID;
	@SerializedName("AppliID")
	private String appliID;
	@SerializedName("Deliveryfee")
	private String deliveryfee;
	@SerializedName("ApplStatusDate")
	private String applStatusDate;
	@SerializedName("OfficeId")
	private String officeId;
	@SerializedName("isDuplicate")
	private String isDuplicate;
	@SerializedName("DisposalDays")
	private String disposalDays;
	@SerializedName("ApplReceivedRefNo")
	private String applReceivedRefNo;
	@SerializedName("userID")
	private String userID;
	@SerializedName("rollID")
	private String rollID;
	@SerializedName("talukaid")
	private String talukaid;
	@SerializedName("ServiceNameGU")
	private String serviceNameGU;
	@SerializedName("DisposalDate")
	private String disposalDate;
	@SerializedName("disposalDesignationID")
	private String disposalDesignationID;
	@SerializedName("districtID")
	private String districtID;
	@SerializedName("villageID")
	private String villageID;
	@SerializedName("applReceviedFrom")
	private String applReceviedFrom;
	/**
	 * Key is all upper case; a reply sending "CitizenId" would not match and would leave this
	 * null.
	 */
	@SerializedName("CITIZENID")
	private String citizenId;
	@SerializedName("ServiceName")
	private String serviceName;
	@SerializedName("DeliveryType")
	private String deliveryType;
	@SerializedName("ValidityDate")
	private String validityDate;
	@SerializedName("ServiceID")
	private String serviceID;
	@SerializedName("serviceType")
	private String serviceType;

	/**
	 * Getters return the stored references as they are, so any field missing from the reply comes
	 * back null.
	 */
	public String getApplDate() { return applDate; }
	public String getApplFatherName() { return applFatherName; }
	public String getApplMiddleName() { return applMiddleName; }
	public String getApplFee() { return applFee; }
	public String getApplName() { return applName; }
	public String getApplEmailAdd() { return applEmailAdd; }
	public String getApplMobileNo() { return applMobileNo; }
	public String getApplSurName() { return applSurName; }
	public String getApplYear() { return applYear; }
	/**
	 * Reads the field annotated "Appladdress"; the getter's capitalisation does not affect which
	 * key Gson matches.
	 */
	public String getApplAddress() { return appladdress; }


	public String getCertificateEngGuj() { return certificateEngGuj; }


	/**
	 * These three read the Appl-prefixed IDs, not the unprefixed location fields.
	 */
	public String getApplDistrictId() { return appldistrictID; }

	public String getApplTalukaId() { return appltalukaid; }

	public String getApplVillageId() { return applvillageID; }

	public String getSalute() { return salute; }

	public String getCertificateId() { return certificateID; }




}
