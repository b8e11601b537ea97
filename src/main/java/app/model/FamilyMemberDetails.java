/*
 * Plain holder for one family member's details, built only through its constructor since it has no
 * setters and no JSON annotations. It carries names in two forms, sex and relation each as a label
 * plus an id, identity numbers, enrolment number and time, mobile number, and a set of yes/no
 * style flags. Every value, flags included, is a string stored exactly as passed, with no checks,
 * so null or blank values pass straight through to the getters.
 */
package app.model;

public class FamilyMemberDetails {

    /**
     * Fields without a suffix and those ending in _eng hold the two forms of each name; getFirstNm
     * and getFirstNmEng keep that split.
     */
    private String srNo;
    private String first_nm;
    private String middle_nm;
    private String last_nm;
    private String first_nm_eng;
    private String last_nm_eng;
    private String middle_nm_eng ;
    private String sex;
    private String sexId;
    private String relation;
    private String relationId;
    private String dob;         // Date of Birth
    private String MobileNo;
    private String EPICNo;
    private String AadharNo;

    private String EidNo;
    private String EidDateTime;

    /**
     * The flags stay strings; this class does not convert them to booleans, so callers must agree
     * on the values they compare against.
     */
    private String IsAgeAbove65;
    private String IsTwoWheeler;
    private String IsFourWheeler;
    private String IsGovtEmp;
    private String IsMonthlyAbove10K;
    private String IsIncomeTax;
    private String IsBusinessTax;
    private String IsLandAbove7_5;
    private String IsHandicaped;
    private String IsCriticalDiseases;

    /**
     * Arguments are positional and all strings, so a swap compiles silently. The order differs
     * from the field order: middle_nm_eng comes before last_nm_eng, and MobileNo comes after
     * EidDateTime rather than next to dob. A caller passing the English last name third from the
     * name group would store it as the middle name.
     */
    public FamilyMemberDetails(String srNo, String first_nm, String middle_nm, String last_nm, String first_nm_eng,
                               String middle_nm_eng, String last_nm_eng, String sex, String sexId, String relation, String relationId,
                               String dob, String EPICNo, String AadharNo, String EidNo, String EidDateTime, String MobileNo,
                               String IsAgeAbove65, String IsTwoWheeler, String IsFourWheeler, String IsGovtEmp, String IsMonthlyAbove10K,
                               String IsIncomeTax, String IsBusinessTax, String IsLandAbove7_5, String IsHandicaped, String IsCriticalDiseases){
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
        // MobileNo is the seventeenth argument, after EidNo and EidDateTime, even though it is
        // assigned here right after dob.
        this.MobileNo = MobileNo;
        this.EPICNo = EPICNo;
        this.AadharNo = AadharNo;
        this.EidNo = EidNo;
        this.EidDateTime = EidDateTime;

        // The ten flag arguments are taken in the same order as the flag fields, starting from
        // IsAgeAbove65 and ending with IsCriticalDiseases.
        this.IsAgeAbove65 = IsAgeAbove65;
        this.IsTwoWheeler = IsTwoWheeler;
        this.IsFourWheeler = IsFourWheeler;
        this.IsGovtEmp = IsGovtEmp;
        this.IsMonthlyAbove10K = IsMonthlyAbove10K;
        this.IsIncomeTax = IsIncomeTax;
        this.IsBusinessTax = IsBusinessTax;
        this.IsLandAbove7_5 = IsLandAbove7_5;
        this.IsHandicaped = IsHandicaped;
        this.IsCriticalDiseases = IsCriticalDiseases;
    }

    public String getSrNo() {
        return srNo;
    }

    public String getFirstNm() {
        return first_nm;
    }

    public String getMiddleNm() {
        return middle_nm;
    }

    public String getLastNm() {
        return last_nm;
    }

    public String getFirstNmEng() {
        return first_nm_eng;
    }

    public String getLastNmEng() {
        return last_nm_eng;
    }

    public String getMiddleNmEng() {
        return middle_nm_eng;
    }

    public String getSex() {
        return sex;
    }

    public String getSexId() {
        return sexId;
    }

    public String getRelation() {
        return relation;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getDob() {
        return dob;
    }

    /**
     * Returns the value given as the seventeenth constructor argument.
     */
    public String getMobileNo() {
        return MobileNo;
    }

    public String getEPICNo() {
        return EPICNo;
    }

    public String getAadharNo() {
        return AadharNo;
    }

    public String getEidNo() {
        return EidNo;
    }

    public String getEidDateTime() {
        return EidDateTime;
    }

    public String getIsAgeAbove65() {
        return IsAgeAbove65;
    }

    public String getIsTwoWheeler() {
        return IsTwoWheeler;
    }

    public String getIsFourWheeler() {
        return IsFourWheeler;
    }

    public String getIsGovtEmp() {
        return IsGovtEmp;
    }

    public String getIsMonthlyAbove10K() {
        return IsMonthlyAbove10K;
    }

    public String getIsIncomeTax() {
        return IsIncomeTax;
    }

    public String getIsBusinessTax() {
        return IsBusinessTax;
    }

    public String getIsLandAbove7_5() {
        return IsLandAbove7_5;
    }

    public String getIsHandicaped() {
        return IsHandicaped;
    }

    public String getIsCriticalDiseases() {
        return IsCriticalDiseases;
    }
}
