/*
 * Holds one member record from the data list of RationCardFindResponse. Every field is a String,
 * so Gson turns JSON numbers and booleans into their text: an Age of 42 arrives as "42" and a flag
 * of true as "true". Each field is filled only from the key written in its annotation, and Gson
 * matches those keys case-sensitively. The getters return the parsed values unchanged. formatedDOB
 * is the one value that code sets after parsing, and it sits beside the raw DOB.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class RationCardMember2 {

    /**
     * "RUID_Nomination" and "RUID" are separate keys with separate fields; only RUID has a getter,
     * getRUID.
     */
    @SerializedName("RUID_Nomination")
    private String ruidNomination;

    @SerializedName("RUID")
    private String ruid;

    @SerializedName("Tag")
    private String tag;

    @SerializedName("UID")
    private String uid;

    @SerializedName("as_on_Dt")
    private String asOnDt;

    @SerializedName("citizenid")
    private String citizenid;

    /**
     * Read from key "EID" into eidData, and returned by getEidData.
     */
    @SerializedName("EID")
    private String eidData;

    @SerializedName("maxsrno")
    private String maxsrno;

    @SerializedName("NewRelId")
    private String newRelId;

    @SerializedName("NewRelName")
    private String newRelName;

    /**
     * Comes straight from the "Name" key. Nothing here joins or splits it against the first,
     * middle and last name fields below, so the two can differ if the reply sends them
     * differently.
     */
    @SerializedName("Name")
    private String name;

    @SerializedName("DOB")
    private String dob;

    @SerializedName("MobileNo")
    private String mobileNo;

    @SerializedName("Age")
    private String age;

    @SerializedName("Sex")
    private String sex;

    @SerializedName("SexId")
    private String sexId;

    /**
     * "EPICNo" and "EPICNO1" differ in case and suffix, so Gson fills them independently;
     * getEPICNo returns only the first.
     */
    @SerializedName("EPICNo")
    private String ePICNo;

    @SerializedName("PIN")
    private String pin;

    @SerializedName("namecode")
    private String namecode;

    @SerializedName("Relation")
    private String relation;

    @SerializedName("RelationId")
    private String relationId;

    @SerializedName("OccupationId")
    private String occupationId;

    @SerializedName("IsFinger")
    private String isFinger;

    /**
     * The chk*Update values are kept as the strings the reply sends, with no conversion to boolean
     * here.
     */
    @SerializedName("chkUIDupdate")
    private String chkUIDupdate;

    @SerializedName("chkOthDetUpdate")
    private String chkOthDetUpdate;

    @SerializedName("chkNmUpdate")
    private String chkNmUpdate;

    @SerializedName("chkEPICUpdate")
    private String chkEPICUpdate;

    @SerializedName("chkDOBUpdate")
    private String chkDOBUpdate;

    @SerializedName("chkRelationUpdate")
    private String chkRelationUpdate;

    @SerializedName("AadharNo")
    private String aadharNo;

    @SerializedName("namecode1")
    private String namecode1;

    @SerializedName("namecode2")
    private String namecode2;

    /**
     * The four address lines stay separate; nothing in this class combines them into one address.
     */
    @SerializedName("addr1")
    private String addr1;

    @SerializedName("addr2")
    private String addr2;

    @SerializedName("addr3")
    private String addr3;

    @SerializedName("addr4")
    private String addr4;

    /**
     * Name parts come in two sets, the plain keys and the keys ending in _eng, each with its own
     * getters.
     */
    @SerializedName("first_nm")
    private String firstNm;

    @SerializedName("middle_nm")
    private String middleNm;

    @SerializedName("last_nm")
    private String lastNm;

    @SerializedName("first_nm_eng")
    private String firstNmEng;

    @SerializedName("middle_nm_eng")
    private String middleNmEng;

    @SerializedName("last_nm_eng")
    private String lastNmEng;

    /**
     * The lower-case ID keys here are separate from the dist_cd, tlkm_cd and addr_vlgm_Cd codes
     * further down, which Gson reads from their own keys.
     */
    @SerializedName("villageID")
    private String villageID;

    @SerializedName("talukaid")
    private String talukaid;

    @SerializedName("districtID")
    private String districtID;

    /**
     * Kept apart from talukaid and districtID because they come from different keys.
     */
    @SerializedName("talukaidMemOther")
    private String talukaidMemOther;

    @SerializedName("districtIDMemOther")
    private String districtIDMemOther;

    @SerializedName("PAN_NO")
    private String panNo;

    @SerializedName("Dt_Birth")
    private String dtBirth;

    @SerializedName("CriticalDeceaseID")
    private String criticalDeceaseID;

    @SerializedName("ApplNo")
    private String applNo;

    @SerializedName("ApplYear")
    private String applYear;

    @SerializedName("ApplDate")
    private String applDate;

    @SerializedName("CertificateID")
    private String certificateID;

    @SerializedName("SERVICEID")
    private String serviceIdCode;

    @SerializedName("OfficeId")
    private String officeId;

    @SerializedName("Reason")
    private String reason;

    @SerializedName("ReasonDesc")
    private String reasonDesc;

    @SerializedName("RCTran_Type")
    private String rcTranType;

    @SerializedName("PASSPORTNO")
    private String passportNo;

    @SerializedName("HandicapedId")
    private String handicapedId;

    @SerializedName("EducationId")
    private String educationId;

    /**
     * The Is* values are text, so callers compare strings rather than booleans.
     */
    @SerializedName("IsAgeAbove65")
    private String isAgeAbove65;

    @SerializedName("IsTwoWheeler")
    private String isTwoWheeler;

    @SerializedName("IsFourWheeler")
    private String isFourWheeler;

    @SerializedName("IsIncomeTax")
    private String isIncomeTax;

    @SerializedName("IsBusinessTax")
    private String isBusinessTax;

    @SerializedName("IsGovtEmp")
    private String isGovtEmp;

    /**
     * Key "IsLandAbove7_5" fills isLandAbove75 and is read through getIsLandAbove75, so search for
     * the JSON key when tracing where it comes from.
     */
    @SerializedName("IsLandAbove7_5")
    private String isLandAbove75;

    @SerializedName("IsHandicaped")
    private String isHandicaped;

    @SerializedName("IsCriticalDiseases")
    private String isCriticalDiseases;

    @SerializedName("IsMonthlyAbove10K")
    private String isMonthlyAbove10K;

    @SerializedName("RationCardNo")
    private String rationCardNo;

    @SerializedName("RationCardNoMemRef")
    private String rationCardNoMemRef;

    /**
     * Yearly income is kept as text; a numeric reply value such as 120000 arrives as "120000".
     */
    @SerializedName("yrly_inc")
    private String yrlyInc;

    @SerializedName("IsRuralArea")
    private String isRuralArea;

    @SerializedName("dist_cd")
    private String distCd;

    @SerializedName("tlkm_cd")
    private String tlkmCd;

    @SerializedName("addr_vlgm_Cd")
    private String addrVlgmCd;

    @SerializedName("wardno")
    private String wardno;

    @SerializedName("sr_no")
    private String srNo;

    @SerializedName("DLNo")
    private String dlNo;

    @SerializedName("EPICNO1")
    private String ePICNO1;

    @SerializedName("EPIC_State")
    private String ePICState;

    public String getMiddleNmEng() {
        return middleNmEng;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getName() {
        return name;
    }

    public String getNewRelId() {
        return newRelId;
    }

    public String getNewRelName() {
        return newRelName;
    }

    public String getRationCardNo() {
        return rationCardNo;
    }

    public String getRationCardNoMemRef() {
        return rationCardNoMemRef;
    }

    public String getReason() {
        return reason;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public String getRelation() {
        return relation;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getSex() {
        return sex;
    }

    public String getSexId() {
        return sexId;
    }

    public String getSrNo() {
        return srNo;
    }

    public String getTag() {
        return tag;
    }

    public String getTalukaidMemOther() {
        return talukaidMemOther;
    }

    public String getTlkmCd() {
        return tlkmCd;
    }

    public String getWardno() {
        return wardno;
    }

    private String formatedDOB;

    public String getDOB() {
        return dob;
    }

    public String getEPICNo() {
        return ePICNo;
    }

    public String getPIN() {
        return pin;
    }

    public String getRUID() {
        return ruid;
    }

    /**
     * Stores whatever string the caller passes, null included, with no check against dob.
     */
    public void setFormatedDOB(String formatedDOB) {
        this.formatedDOB = formatedDOB;
    }

    public String getAadharNo() {
        return aadharNo;
    }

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

    public String getAge() {
        return age;
    }

    public String getDistCd() {
        return distCd;
    }

    public String getDistrictIDMemOther() {
        return districtIDMemOther;
    }

    public String getEidData() {
        return eidData;
    }

    public String getFirstNm() {
        return firstNm;
    }

    public String getFirstNmEng() {
        return firstNmEng;
    }

    public String getFormatedDOB() {
        return formatedDOB;
    }

    public String getIsAgeAbove65() {
        return isAgeAbove65;
    }

    public String getIsBusinessTax() {
        return isBusinessTax;
    }

    public String getIsCriticalDiseases() {
        return isCriticalDiseases;
    }

    public String getIsFourWheeler() {
        return isFourWheeler;
    }

    public String getIsGovtEmp() {
        return isGovtEmp;
    }

    public String getIsHandicaped() {
        return isHandicaped;
    }

    public String getIsIncomeTax() {
        return isIncomeTax;
    }

    public String getIsLandAbove75() {
        return isLandAbove75;
    }

    public String getIsMonthlyAbove10K() {
        return isMonthlyAbove10K;
    }

    public String getIsTwoWheeler() {
        return isTwoWheeler;
    }

    public String getLastNm() {
        return lastNm;
    }

    public String getLastNmEng() {
        return lastNmEng;
    }

    public String getMaxsrno() {
        return maxsrno;
    }

    public String getMiddleNm() {
        return middleNm;
    }

}
