/*
 * Holds a student's identity, family, caste, income, residence and hostel details as plain
 * Strings, set one by one through setters and read back through getters. No method converts, trims
 * or checks a value, and only the default constructor exists, so every field starts null until
 * set.
 */
package app.model;

public class StudentProfile {

    private String aadhaarNumber;
    private String aadharStatus;
    private String annualFamilyIncome;
    private String caste;
    /**
     * The current and permanent address groups each have their own address, district, taluka,
     * village and zonal fields; nothing copies one group into the other.
     */
    private String currentAddress;
    private String currentDistrict;
    private String currentTaluka;
    private String currentVillage;
    private String currentZonal;
    private String dayScholarHosteler;
    /**
     * dob, annualFamilyIncome and isOrphan are text, not date, number or boolean; for example
     * "12000" must be parsed by the caller, and a value like "12,000" would make Long.parseLong
     * throw NumberFormatException.
     */
    private String dob;
    private String emailId;
    private String fatherName;
    /**
     * Names ending AsAadhar or AsAadhaar are separate fields from the plain names, so setting
     * firstName leaves firstNameAsAadhaar untouched, and the reverse.
     */
    private String fatherNameAsAadhar;
    private String firstName;
    private String firstNameAsAadhaar;
    private String gender;
    private String habitationType;
    private String hostelType;
    private String isOrphan;
    private String lastName;
    private String lastNameAsAadhaar;
    private String maritalStatus;
    private String mobileNumber;
    private String motherName;
    private String parentsProfession;
    private String permanentAddress;
    private String permanentDistrict;
    private String permanentTaluka;
    private String permanentVillage;
    private String permanentZonal;
    private String religion;
    private String subCaste;

    /**
     * Setters store the argument as given, including null or an empty string, and do not touch any
     * other field.
     */
    public void setCurrentAddress(String txt) {
        this.currentAddress = txt;
    }

    public void setCurrentDistrict(String txt) {
        this.currentDistrict = txt;
    }

    public void setCurrentTaluka(String txt) {
        this.currentTaluka = txt;
    }

    public void setCurrentVillage(String currentVillage) {
        this.currentVillage = currentVillage;
    }

    public void setCurrentZonal(String currentZonal) {
        this.currentZonal = currentZonal;
    }

    public void setDayScholarHosteler(String dayScholarHosteler) {
        this.dayScholarHosteler = dayScholarHosteler;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    /**
     * Spelled Aadhar rather than Aadhaar, matching its field and getFatherNameAsAadhar; searching
     * for the Aadhaar spelling will not find either.
     */
    public void setFatherNameAsAadhar(String fatherNameAsAadhar) {
        this.fatherNameAsAadhar = fatherNameAsAadhar;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * The parameter is named firstName but is written only to firstNameAsAadhaar, so this call
     * does not change firstName.
     */
    public void setFirstNameAsAadhaar(String firstName) {
        this.firstNameAsAadhaar = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHabitationType(String habitationType) {
        this.habitationType = habitationType;
    }

    public void setHostelType(String hostelType) {
        this.hostelType = hostelType;
    }

    public void setIsOrphan(String isOrphan) {
        this.isOrphan = isOrphan;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Likewise writes only lastNameAsAadhaar, leaving lastName as it was.
     */
    public void setLastNameAsAadhaar(String lastName) {
        this.lastNameAsAadhaar = lastName;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setParentsProfession(String parentsProfession) {
        this.parentsProfession = parentsProfession;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public void setPermanentDistrict(String permanentDistrict) {
        this.permanentDistrict = permanentDistrict;
    }

    public void setPermanentTaluka(String permanentTaluka) {
        this.permanentTaluka = permanentTaluka;
    }

    public void setPermanentVillage(String permanentVillage) {
        this.permanentVillage = permanentVillage;
    }

    public String getAadhaarNumber() {
        return aadhaarNumber;
    }

    public void setPermanentZonal(String permanentZonal) {
        this.permanentZonal = permanentZonal;
    }

    /**
     * Returns the value stored by setAadharStatus, or null if that setter was never called.
     */
    public String getAadharStatus() {
        return aadharStatus;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getAnnualFamilyIncome() {
        return annualFamilyIncome;
    }

    public void setSubCaste(String subCaste) {
        this.subCaste = subCaste;
    }

    public String getCaste() {
        return caste;
    }

    /**
     * Returns the string given to setDayScholarHosteler; no fixed set of values is enforced, so
     * callers compare the text themselves.
     */
    public String getDayScholarHosteler() {
        return dayScholarHosteler;
    }

    public String getDob() {
        return dob;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getFatherNameAsAadhar() {
        return fatherNameAsAadhar;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstNameAsAadhaar() {
        return firstNameAsAadhaar;
    }

    public String getGender() {
        return gender;
    }

    public String getHabitationType() {
        return habitationType;
    }

    public String getHostelType() {
        return hostelType;
    }

    /**
     * A String getter, not a boolean one, so callers compare against the stored text and must
     * handle null when it was never set.
     */
    public String getIsOrphan() {
        return isOrphan;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastNameAsAadhaar() {
        return lastNameAsAadhaar;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getParentsProfession() {
        return parentsProfession;
    }

    public String getReligion() {
        return religion;
    }

    public String getSubCaste() {
        return subCaste;
    }

    /**
     * No setter reads another field, so setters can be called in any order and give the same
     * object.
     */
    public void setAadharStatus(String aadharStatus) {
        this.aadharStatus = aadharStatus;
    }

    public void setAnnualFamilyIncome(String annualFamilyIncome) {
        this.annualFamilyIncome = annualFamilyIncome;
    }

    public void setCaste(String caste) {
        this.caste = caste;
    }
}
