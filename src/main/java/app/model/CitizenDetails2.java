/*
 * Holds one person's row read by Gson from JSON, together with fields that have setters and
 * defaults but no @SerializedName key of their own. Annotated fields take values from their
 * matching keys. Fields such as is_removed, new_relation, reason and the English name parts start
 * at "0" or empty strings and change through setters. Several similar names point to different
 * storage, so which field a getter or setter touches has to be checked rather than assumed from
 * its name.
 */
package app.model;

import android.widget.EditText;

import com.google.gson.annotations.SerializedName;

public class CitizenDetails2 {

	@SerializedName("!diffgr:id")
	private String diffgrid;

	@SerializedName("!msdata:rowOrder")
	private String msdata_rowOrder;

	@SerializedName("Name")
	private String name;

	@SerializedName("EngName")
	private String engName;

	@SerializedName("age")
	private String age;

	@SerializedName("Sex")
	private String sex;

	@SerializedName("SEXID")
	private String sEXID ;

	@SerializedName("sr_no")
	private String srNo ;

	@SerializedName("dist_cd")
	private String distCd ;

	@SerializedName("tlkm_cd")
	private String tlkmCd ;

	@SerializedName("RelationId")
	private String relationId ;

	@SerializedName("RelationName")
	private String relationName ;

	@SerializedName("Tag")
	private String tag ;

	@SerializedName("ruid")
	private String ruid ;

	@SerializedName("RationCardNo")
	private String rationCardNo ;

	/**
	 * JSON AadharNo lands in aadharNoWeb, whereas getAadharNo and setAadharNo use the separate
	 * aadharNo field, which is empty by default.
	 */
	@SerializedName("AadharNo")
	private String aadharNoWeb ;

	/**
	 * Likewise JSON MobileNo fills mobileNoWeb, while getMobileNo and setMobileNo use the local
	 * mobileNo instead.
	 */
	@SerializedName("MobileNo")
	private String mobileNoWeb;

	/**
	 * String flag starting at "0"; setIsRemoved stores any String, and the method names drop the
	 * underscore.
	 */
	private String is_removed = "0";

	private String new_relation = "";

	private String new_relation_name = "";

	private String reason = "";

	private String reason_name = "";

	@SerializedName("first_nm_eng")
	private String firstNmEng;

	@SerializedName("middle_nm_eng")
	private String middleNmEng;

	@SerializedName("last_nm_eng")
	private String lastNmEng;

	@SerializedName("first_nm")
	private String firstNm;

	@SerializedName("middle_nm")
	private String middleNm;

	@SerializedName("last_nm")
	private String lastNm;

	@SerializedName("DOB")
	private String dob;

	/**
	 * Gson writes this field under dt_birth and on reading also accepts Dt_Birth; if both keys
	 * appear, the one processed last wins.
	 */
	@SerializedName(value = "dt_birth" , alternate = "Dt_Birth")
	private String dtBirth;

	@SerializedName("EID")
	private String eid;

	/**
	 * No default, unlike the English name fields below, so getFormatedDOB returns null until
	 * setFormatedDOB runs; nothing here derives it from dob or dtBirth.
	 */
	private String formatedDOB ;
	private String firstNameEng = "";
	private String middleNameEng = "";
	private String lastNameEng = "";
	private String mobileNo = "";
	private String aadharNo = "";
	/**
	 * Read through isSplited and written through setSplited; starts false.
	 */
	private boolean isSplited = false;
	private String eidNo = "";
	private String eidDateTime = "";


	@SerializedName("maxsrno")
	private String maxsrno;
	@SerializedName("EPICNo")
	private String ePICNo;
	/**
	 * JSON Reason goes to reasonWeb, while getReason and setReason use the local reason field,
	 * which is empty by default.
	 */
	@SerializedName("Reason")
	private String reasonWeb;
	/**
	 * Unlike Reason, this JSON-backed field is the one getReasonDesc and setReasonDesc use.
	 */
	@SerializedName("ReasonDesc")
	private String reasonDesc;

	private String reason_desc = "";
	/**
	 * transient, so Gson skips it when reading and writing. It has no accessor here and starts
	 * null, so code using it reads or assigns the public field directly.
	 */
	public transient EditText mEdtOtherReason = null;


	public String getRelationName() {
		return relationName;
	}

	public String getSEXID() {
		return sEXID;
	}

	public String getSex() {
		return sex;
	}

	public String getSrNo() {
		return srNo;
	}

	public String getTag() {
		return tag;
	}

	public String getTlkmCd() {
		return tlkmCd;
	}

	public boolean isSplited() {
		return isSplited;
	}

	public void setAadharNo(String aadharNo) {
		this.aadharNo = aadharNo;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setDistCd(String distCd) {
		this.distCd = distCd;
	}

	public void setEPICNo(String ePICNo) {
		this.ePICNo = ePICNo;
	}

	public void setEidDateTime(String eidDateTime) {
		this.eidDateTime = eidDateTime;
	}

	public void setEidNo(String eidNo) {
		this.eidNo = eidNo;
	}

	public void setFirstNameEng(String firstNameEng) {
		this.firstNameEng = firstNameEng;
	}

	public void setFirstNm(String firstNm) {
		this.firstNm = firstNm;
	}

	public void setFirstNmEng(String firstNmEng) {
		this.firstNmEng = firstNmEng;
	}

	public void setFormatedDOB(String formatedDOB) {
		this.formatedDOB = formatedDOB;
	}

	public void setIsRemoved(String is_removed) {
		this.is_removed = is_removed;
	}

	public void setLastNameEng(String lastNameEng) {
		this.lastNameEng = lastNameEng;
	}

	public void setLastNm(String lastNm) {
		this.lastNm = lastNm;
	}

	public void setLastNmEng(String lastNmEng) {
		this.lastNmEng = lastNmEng;
	}

	public void setMaxsrno(String maxsrno) {
		this.maxsrno = maxsrno;
	}

	public void setMiddleNameEng(String middleNameEng) {
		this.middleNameEng = middleNameEng;
	}

	public void setMiddleNm(String middleNm) {
		this.middleNm = middleNm;
	}

	public void setMiddleNmEng(String middleNmEng) {
		this.middleNmEng = middleNmEng;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getAadharNo() {
		return aadharNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAge() {
		return age;
	}

	/**
	 * new_relation and new_relation_name are set by separate calls, so nothing keeps the id and
	 * its name matching; the same holds for reason and reason_name.
	 */
	public void setNewRelation(String new_relation) {
		this.new_relation = new_relation;
	}

	public String getDistCd() {
		return distCd;
	}

	public void setNewRelationName(String new_relation_name) {
		this.new_relation_name = new_relation_name;
	}

	/**
	 * Returns the dt_birth or Dt_Birth value unparsed; getDob returns the separate DOB key.
	 */
	public String getDtBirth() {
		return dtBirth;
	}

	public String getDob() {
		return dob;
	}

	public void setRationCardNo(String rationCardNo) {
		this.rationCardNo = rationCardNo;
	}

	public String getEPICNo() {
		return ePICNo;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getEid() {
		return eid;
	}

	public void setReasonDesc(String reasonDesc) {
		this.reasonDesc = reasonDesc;
	}

	public String getEidDateTime() {
		return eidDateTime;
	}

	public void setReasonName(String reason_name) {
		this.reason_name = reason_name;
	}

	public String getEidNo() {
		return eidNo;
	}

	/**
	 * relationId and relationName, both JSON-backed, can be overwritten independently.
	 */
	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	public String getFirstNameEng() {
		return firstNameEng;
	}

	public void setRelationName(String relationName) {
		this.relationName = relationName;
	}

	public String getFirstNm() {
		return firstNm;
	}

	public void setRuid(String ruid) {
		this.ruid = ruid;
	}

	public String getFirstNmEng() {
		return firstNmEng;
	}

	/**
	 * No this. prefix is needed because the parameter SEXID differs in case from the field sEXID.
	 */
	public void setSEXID(String SEXID) {
		sEXID = SEXID;
	}

	public String getFormatedDOB() {
		return formatedDOB;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Returns "0" until setIsRemoved is called, then whatever String was stored, null included.
	 */
	public String getIsRemoved() {
		return is_removed;
	}

	public void setSplited(boolean splited) {
		isSplited = splited;
	}

	public String getLastNameEng() {
		return lastNameEng;
	}

	public void setSrNo(String srNo) {
		this.srNo = srNo;
	}

	public String getLastNm() {
		return lastNm;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getLastNmEng() {
		return lastNmEng;
	}

	public void setTlkmCd(String tlkmCd) {
		this.tlkmCd = tlkmCd;
	}

	public String getMiddleNameEng() {
		return middleNameEng;
	}

	public String getMiddleNm() {
		return middleNm;
	}

	public String getMiddleNmEng() {
		return middleNmEng;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getNewRelation() {
		return new_relation;
	}

	public String getNewRelationName() {
		return new_relation_name;
	}

	public String getRationCardNo() {
		return rationCardNo;
	}

	public String getReason() {
		return reason;
	}

	public String getReasonDesc() {
		return reasonDesc;
	}

	public String getRelationId() {
		return relationId;
	}
}
