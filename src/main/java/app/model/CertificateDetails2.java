/*
 * Maps a JSON record of certificate and applicant fields onto private Strings through
 * @SerializedName keys and exposes part of them through getters. The class has no setters, so Gson
 * sets the values when deserializing, and every field is null when its key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CertificateDetails2{

	@SerializedName("CertificateID")
	private String certificateID;

	@SerializedName("ServiceID")
	private String serviceID;

	@SerializedName("FatherFullName")
	private String fatherFullName;

	@SerializedName("ApplName")
	private String applName;

	@SerializedName("Address")
	private String address;

	@SerializedName("Photo")
	private String photo;

	/**
	 * The key is all capitals, like APPLDATE and APPLNO; Gson matches keys exactly, so a
	 * differently cased key leaves the field null.
	 */
	@SerializedName("APPLYEAR")
	private String applYear;

	@SerializedName("TalukaName")
	private String talukaName;

	@SerializedName("OfficerName")
	private String officerName;

	@SerializedName("strAddress2")
	private String strAddress2;

	@SerializedName("AGE")
	private String age;

	/**
	 * Read through getCertificateDate rather than a getter named after approvedate, and returned
	 * unparsed.
	 */
	@SerializedName("Approvedate")
	private String approvedate;

	@SerializedName("APPLDATE")
	private String applDate;

	@SerializedName("Caste")
	private String caste;

	@SerializedName("APPLNO")
	private String applNo;

	@SerializedName("DistrictName")
	private String districtName;

	@SerializedName("Gender")
	private String gender;

	@SerializedName("Purpose")
	private String purpose;

	@SerializedName("strAddress1")
	private String strAddress1;

	@SerializedName("Design_Eng")
	private String designEng;

	@SerializedName("DistrictID")
	private String districtID;

	@SerializedName("OfficeId")
	private String officeId;

	@SerializedName("VillageName")
	private String villageName;

	@SerializedName("Income")
	private String income;

	@SerializedName("OfficeName_E")
	private String officeNameE;

	public String getAge(){
		return age;
	}

	public String getApplDate(){
		return applDate;
	}

	public String getAddress(){
		return address;
	}

	public String getApplName(){
		return applName;
	}

	public String getCaste(){
		return caste;
	}

	/**
	 * Returns certificateID, filled from the CertificateID key; the getter name ends in Id.
	 */
	public String getCertificateId(){
		return certificateID;
	}

	public String getDesignEng(){
		return designEng;
	}

	public String getDistrictName(){
		return districtName;
	}

	public String getFatherFullName(){
		return fatherFullName;
	}

	public String getGender(){
		return gender;
	}

	/**
	 * Income is a String, so any numeric use needs parsing by the caller.
	 */
	public String getIncome(){
		return income;
	}

	public String getOfficeNameE(){
		return officeNameE;
	}

	public String getPurpose(){
		return purpose;
	}

	public String getTalukaName(){
		return talukaName;
	}

	public String getVillageName(){
		return villageName;
	}

	public String getCertificateDate(){
		return approvedate;
	}
}
