/*
 * Holds one ration-card member's details as plain strings: names in two forms, sex, relation,
 * birth date, identifiers, address and location IDs. They are set once through the constructor and
 * read through getters. Unlike the other model classes here, it carries no @SerializedName
 * annotations, so any reflective JSON mapping of it would use the field names, such as "PinCode"
 * and "first_nm", as keys. There are no setters, so after construction the shown code never
 * changes a field.
 */
package app.model;

public class RationCardMember {

    private String rationCardNo;
    private String srNo;
    private String first_nm;
    private String middle_nm;
    private String last_nm;
    private String first_nm_eng;
    private String last_nm_eng;
    private String middle_nm_eng;
    private String sex;
    private String sexId;
    private String relation;
    private String relationId;
    private String dob;
    private String addr1;
    private String addr2;
    private String addr3;
    private String addr4;
    private String wardno;
    private String PinCode;
    private String MobileNo;
    private String EPICNo;
    private String AadharNo;
    private String EidNo;
    private String EidDateTime;
    private String Reason;
    private String rationCardMemberRef;
    private String districtId;
    private String talukaId;
    private String otherReason;

    /**
     * Every parameter is a String, so the compiler cannot catch arguments passed in the wrong
     * position. The order also differs from the field order: the three English names come first,
     * then the three plain names, then the sex and relation pairs, dob, the identifiers, MobileNo,
     * Reason, the reference, the address lines, wardno, PinCode and the location IDs. For example,
     * a call beginning ("1", "A", "B", "C", ...) sets srNo to "1", first_nm_eng to "A",
     * middle_nm_eng to "B" and last_nm_eng to "C".
     */
    public RationCardMember(String srNo, String first_nm_eng,String middle_nm_eng, String last_nm_eng , String first_nm,
                            String middle_nm, String last_nm, String sex, String sexId, String relation, String relationId,
                            String dob, String EPICNo, String AadharNo, String EidNo, String EidDateTime, String MobileNo,
                            String Reason, String rationCardMemberRef, String addr1, String addr2, String addr3, String addr4,
                            String wardno, String PinCode, String districtId, String talukaId, String otherReason) {

        // Each assignment goes by name, so the order of the assignments has no effect; only the
        // parameter order matters to callers.
        this.srNo = srNo;
        this.first_nm = first_nm;
        this.middle_nm = middle_nm;
        this.last_nm = last_nm;
        this.first_nm_eng = first_nm_eng;
        this.last_nm_eng = last_nm_eng;
        this.middle_nm_eng = middle_nm_eng;
        this.sex = sex;
        this.sexId = sexId;
        this.relation = relation;
        this.relationId = relationId;
        this.dob = dob;
        this.addr1 = addr1;
        this.addr2 = addr2;
        this.addr3 = addr3;
        this.addr4 = addr4;
        this.wardno = wardno;
        this.PinCode = PinCode;
        this.MobileNo = MobileNo;
        this.EPICNo = EPICNo;
        this.AadharNo = AadharNo;
        this.EidNo = EidNo;
        this.EidDateTime = EidDateTime;
        this.Reason = Reason;
        this.rationCardMemberRef = rationCardMemberRef;
        this.districtId = districtId;
        this.talukaId = talukaId;
        this.otherReason = otherReason;
    }

    public String getTalukaId() {
        return talukaId;
    }

    public String getWardno() {
        return wardno;
    }

    public String getAadharNo() {
        return AadharNo;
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

    public String getDistrictId() {
        return districtId;
    }

    public String getDob() {
        return dob;
    }

    public String getEPICNo() {
        return EPICNo;
    }

    public String getEidDateTime() {
        return EidDateTime;
    }

    public String getEidNo() {
        return EidNo;
    }

    /**
     * Getter names drop the underscores of their fields: getFirstNm returns first_nm and
     * getFirstNmEng returns first_nm_eng.
     */
    public String getFirstNm() {
        return first_nm;
    }

    public String getFirstNmEng() {
        return first_nm_eng;
    }

    public String getLastNm() {
        return last_nm;
    }

    public String getLastNmEng() {
        return last_nm_eng;
    }

    public String getMiddleNm() {
        return middle_nm;
    }

    public String getMiddleNmEng() {
        return middle_nm_eng;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getOtherReason() {
        return otherReason;
    }

    public String getPinCode() {
        return PinCode;
    }

    public String getRationCardMemberRef() {
        return rationCardMemberRef;
    }

    public String getReason() {
        return Reason;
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
}
