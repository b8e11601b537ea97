/*
 * Mutable holder for a student's academic details: fees, course duration, present course, stream
 * and institute, previous course, and tenth and twelfth marks and percentages. Every value is a
 * String behind a plain setter, and nothing here parses, checks or derives one value from another,
 * so numbers and dates are kept exactly as the caller supplies them.
 */
package app.model;

public class PostMatricAcademic {

    /**
     * The fee fields hold amounts as text, and no total is computed here from the admission,
     * tuition and miscellaneous fees.
     */
    private String admissionFee;
    /**
     * Duration is split into months and years fields that are stored independently, so "1" year
     * and "6" months are neither combined nor checked against each other.
     */
    private String courseDurationInMonths;
    private String courseDurationInYears;
    /**
     * lastYearPercentage and previousPercentage are separate fields with no link between them;
     * each keeps whatever was set.
     */
    private String lastYearPercentage;
    private String miscFee;
    private String modeOfStudy;
    private String presentCourse;
    private String presentCourseGroup;
    private String presentInstitute;
    /**
     * Only writable through its setter; no getter reads it back.
     */
    private String presentInstituteDistrict;
    private String presentInstituteId;
    private String presentInstituteType;
    private String presentStream;
    /**
     * Start and end dates are plain strings whose order and format are not checked, so an end
     * before the start is stored as given.
     */
    private String presentStreamEndDate;
    private String presentStreamStartDate;
    private String previousClassYear;
    private String previousCourse;
    private String previousPercentage;
    /**
     * Obtained and total marks are not used to fill the percentage: setting "450" of "500" leaves
     * tenthPercentage as whatever was set, not "90".
     */
    private String tenthObtainedMark;
    private String tenthPercentage;
    private String tenthTotalMark;
    private String tuitionFee;
    /**
     * Likewise twelfthPercentage is stored on its own and never derived from twelfthObtainedMark
     * and twelfthTotalMark.
     */
    private String twelfthObtainedMark;
    private String twelfthPercentage;
    private String twelfthTotalMark;

    /**
     * Leaves every field null, so each getter returns null until the matching setter has run.
     */
    public PostMatricAcademic() {

    }

    public String getAdmissionFee() {
        return admissionFee;
    }

    public String getCourseDurationInMonths() {
        return courseDurationInMonths;
    }

    public String getCourseDurationInYears() {
        return courseDurationInYears;
    }

    public String getLastYearPercentage() {
        return lastYearPercentage;
    }

    public String getMiscFee() {
        return miscFee;
    }

    public String getModeOfStudy() {
        return modeOfStudy;
    }

    public String getPresentCourse() {
        return presentCourse;
    }

    public String getPresentCourseGroup() {
        return presentCourseGroup;
    }

    public String getPresentInstitute() {
        return presentInstitute;
    }

    public String getPresentInstituteId() {
        return presentInstituteId;
    }

    public String getPresentInstituteType() {
        return presentInstituteType;
    }

    public String getPresentStream() {
        return presentStream;
    }

    public String getPresentStreamEndDate() {
        return presentStreamEndDate;
    }

    public String getPresentStreamStartDate() {
        return presentStreamStartDate;
    }

    public String getPreviousClassYear() {
        return previousClassYear;
    }

    public String getPreviousCourse() {
        return previousCourse;
    }

    public String getPreviousPercentage() {
        return previousPercentage;
    }

    public String getTenthObtainedMark() {
        return tenthObtainedMark;
    }

    public String getTenthPercentage() {
        return tenthPercentage;
    }

    public String getTenthTotalMark() {
        return tenthTotalMark;
    }

    public String getTuitionFee() {
        return tuitionFee;
    }

    public String getTwelfthObtainedMark() {
        return twelfthObtainedMark;
    }

    public String getTwelfthPercentage() {
        return twelfthPercentage;
    }

    public String getTwelfthTotalMark() {
        return twelfthTotalMark;
    }

    /**
     * Each setter replaces the stored value as given, accepting null or an empty string without
     * any check.
     */
    public void setAdmissionFee(String admissionFee) {
        this.admissionFee = admissionFee;
    }

    public void setCourseDurationInMonths(String courseDurationInMonths) {
        this.courseDurationInMonths = courseDurationInMonths;
    }

    public void setCourseDurationInYears(String courseDurationInYears) {
        this.courseDurationInYears = courseDurationInYears;
    }

    public void setLastYearPercentage(String lastYearPercentage) {
        this.lastYearPercentage = lastYearPercentage;
    }

    public void setMiscFee(String miscFee) {
        this.miscFee = miscFee;
    }

    public void setModeOfStudy(String modeOfStudy) {
        this.modeOfStudy = modeOfStudy;
    }

    public void setPresentCourse(String presentCourse) {
        this.presentCourse = presentCourse;
    }

    public void setPresentCourseGroup(String presentCourseGroup) {
        this.presentCourseGroup = presentCourseGroup;
    }

    public void setPresentInstitute(String presentInstitute) {
        this.presentInstitute = presentInstitute;
    }

    public void setPresentInstituteDistrict(String presentInstituteDistrict) {
        this.presentInstituteDistrict = presentInstituteDistrict;
    }

    public void setPresentInstituteId(String presentInstituteId) {
        this.presentInstituteId = presentInstituteId;
    }

    public void setPresentInstituteType(String presentInstituteType) {
        this.presentInstituteType = presentInstituteType;
    }

    public void setPresentStream(String presentStream) {
        this.presentStream = presentStream;
    }

    public void setPresentStreamEndDate(String presentStreamEndDate) {
        this.presentStreamEndDate = presentStreamEndDate;
    }

    public void setPresentStreamStartDate(String presentStreamStartDate) {
        this.presentStreamStartDate = presentStreamStartDate;
    }

    public void setPreviousClassYear(String previousClassYear) {
        this.previousClassYear = previousClassYear;
    }

    public void setPreviousCourse(String previousCourse) {
        this.previousCourse = previousCourse;
    }

    public void setPreviousPercentage(String previousPercentage) {
        this.previousPercentage = previousPercentage;
    }

    public void setTenthObtainedMark(String tenthObtainedMark) {
        this.tenthObtainedMark = tenthObtainedMark;
    }

    public void setTenthPercentage(String tenthPercentage) {
        this.tenthPercentage = tenthPercentage;
    }

    public void setTenthTotalMark(String tenthTotalMark) {
        this.tenthTotalMark = tenthTotalMark;
    }

    public void setTuitionFee(String tuitionFee) {
        this.tuitionFee = tuitionFee;
    }

    public void setTwelfthObtainedMark(String twelfthObtainedMark) {
        this.twelfthObtainedMark = twelfthObtainedMark;
    }

    public void setTwelfthPercentage(String twelfthPercentage) {
        this.twelfthPercentage = twelfthPercentage;
    }

    public void setTwelfthTotalMark(String twelfthTotalMark) {
        this.twelfthTotalMark = twelfthTotalMark;
    }
}
