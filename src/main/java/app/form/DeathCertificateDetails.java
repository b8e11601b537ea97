/*
 * Holds the death-certificate "service" block as raw strings that Gson maps from JSON keys. Some
 * values have two keys differing only in case, such as SURNAME and surname, and each fills its own
 * field, so which one holds data depends on the reply.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class DeathCertificateDetails {
	@SerializedName("ADDRESS")
	private String address;

	@SerializedName("APPLDATE")
	private String applDate;

	@SerializedName("APPLNO")
	private String applNo;

	@SerializedName("APPLYEAR")
	private String applYear;

	/**
	 * Mixed-case applicant location keys, separate from the upper-case VILLAGEID, TALUKAID and
	 * DISTRICTID fields below.
	 */
	@SerializedName("ApplVillageID")
	private String applVillageID;

	@SerializedName("ApplTalukaID")
	private String applTalukaID;

	@SerializedName("ApplDistrictID")
	private String applDistrictID;

	@SerializedName("applMobileNo")
	private String applMobileNo;
	@SerializedName("applEmailAdd")
	private String applEmailAdd;

	@SerializedName("AppLevel")
	private String appLevel;

	@SerializedName("ATTACHEMENT")
	private String attachment;

	@SerializedName("BPL_NO")
	private String bplNo;

	/**
	 * Each _verify key is its own string beside the value it names; nothing here links or checks
	 * the pair.
	 */
	@SerializedName("BPL_NO_verify")
	private String bplNoVerify;

	@SerializedName("CertificateType")
	private String certificateType;

	@SerializedName("CertificateEngGuj")
	private String certificateEngGuj;

	@SerializedName("CertificateID")
	private String certificateID;

	@SerializedName("DISTRICTID")
	private String districtId;

	/**
	 * Kept as the reply's text; getDateofDeath returns it without parsing.
	 */
	@SerializedName("DateofDeath")
	private String dateofDeath;

	@SerializedName("DeceasedFullName")
	private String deceasedFullName;

	@SerializedName("G_REGNO")
	private String gregNo;

	/**
	 * Lower-case _verify here, whereas RegistrationForm expects G_REGNO_VERIFY.
	 */
	@SerializedName("G_REGNO_verify")
	private String gregNoVerify;

	@SerializedName("id_Proof_EPIC_no")
	private String idProofEPICNo;

	@SerializedName("id_Proof_EPIC_no_verify")
	private String idProofEPICNoVerify;

	@SerializedName("LASTNAME")
	private String lastName;

	@SerializedName("NAME")
	private String name;

	@SerializedName("OFFICEID")
	private String officeId;

	@SerializedName("PlaceofDeath")
	private String placeofDeath;

	@SerializedName("QueryRemarks")
	private String queryRemarks;

	@SerializedName("ROLLID")
	private String rollId;

	@SerializedName("Salute")
	private String salute;

	@SerializedName("ServiceName")
	private String serviceName;

	@SerializedName("ServiceNameGU")
	private String serviceNameGU;

	@SerializedName("SERVICEID")
	private String serviceId;

	@SerializedName("SURNAME")
	private String surnameUpper;

	@SerializedName("TALUKAID")
	private String talukaId;

	@SerializedName("USERID")
	private String userId;

	@SerializedName("VILLAGEID")
	private String villageId;

	@SerializedName("VillageName")
	private String villageName;

	/**
	 * Lower-case "surname" differs from "SURNAME" above; a reply with only "SURNAME" leaves this
	 * null.
	 */
	@SerializedName("surname")
	private String surname;

	/**
	 * Same split as the surname pair: FATHERFULLNAME and FatherFullName fill different fields.
	 */
	@SerializedName("FATHERFULLNAME")
	private String fatherFullNameUpper;

	@SerializedName("FatherFullName")
	private String fatherFullName;

	@SerializedName("RequestID")
	private String requestID;

    /**
     * Read through getRelationId; a key spelt "RelationId" would not match.
     */
    @SerializedName("RelationID")
	private String RelationID;

    @SerializedName("talatiVillageID")
	private String talatiVillageID;

	public String getCertificateType() {
		return certificateType;
	}

	public String getDateofDeath() {
		return dateofDeath;
	}

	public String getDeceasedFullName() {
		return deceasedFullName;
	}

	public String getPlaceofDeath() {
		return placeofDeath;
	}

    public String getRelationId() {
        return RelationID;
    }




    public String getTalatiVillageId() {
        return talatiVillageID;
    }
}
