/*
 * Holds one family-details record that Gson decodes from a JSON object, binding each private
 * String field to the exact, case-sensitive key in its @SerializedName annotation. Parent job,
 * income, date and status values are kept as raw text with no parsing or validation, and a missing
 * key leaves its field null. Getters return most parent, income and status fields unchanged, while
 * the application, location, identity and name fields have none. Several keys repeat those of
 * ApplicantDetails with different capitalisation, so one payload may fill a field in one class and
 * not the other.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class FamilyDetails
        {

    /**
     * These seven application keys are spelled exactly as in ApplicantDetails, so the same JSON
     * fills both classes' copies, but none of them has a getter here.
     */
    @SerializedName("APPLNO")
    private String applNo;
    @SerializedName("APPLDATE")
    private String applDate;
    @SerializedName("SERVICEID")
    private String serviceId;
    @SerializedName("APPLYEAR")
    private String applYear;
    @SerializedName("USERID")
    private String userId;
    @SerializedName("OFFICEID")
    private String officeId;
    @SerializedName("ROLLID")
    private String rollId;

    /**
     * Father and mother fields come in parallel groups keyed by the same suffix letters, and a new
     * member of a group needs its own distinct key, since Gson rejects two fields declaring one
     * serialized name.
     */
    @SerializedName("DESIGNATIONMOTHERB")
    private String motherDesignationB;
    @SerializedName("YEARLYINCOMEMOTHERD")
    private String motherYearlyIncomeD;

     /**
      * Read from CASTEID as in ApplicantDetails, which exposes it through getCasteId, but this
      * class offers no getter for it.
      */
     @SerializedName("CASTEID")
    private String casteId;
     @SerializedName("RELATIONID")
    private String relationId;
    /**
     * The key here is CERTIFICATEID in capitals, while ApplicantDetails binds CertificateID, so a
     * payload carrying one spelling leaves the other class's field null.
     */
    @SerializedName("CERTIFICATEID")
    private String certificateId;

         @SerializedName("DESIGNATIONMOTHERB2")
    private String motherDesignationB2;
    @SerializedName("DESIGNATIONMOTHERC")
    private String motherDesignationC;
    @SerializedName("DESIGNATIONMOTHERD")
    private String motherDesignationD;
          @SerializedName("FATHERFULLNAME")
    private String fatherFullName;

    /**
     * DOB stays as payload text with no date format checked here, so any age or date arithmetic
     * must parse it and handle null when the key is absent.
     */
    @SerializedName("DOB")
    private String dob;
    /**
     * Income values are Strings: Gson reads a JSON number such as 250000 into the text "250000",
     * so totals need parsing, and null or empty values must be handled before adding.
     */
    @SerializedName("FAMILYINCOMEC")
    private String familyIncomeC;
    @SerializedName("FAMILYINCOMED")
    private String familyIncomeD;

    @SerializedName("FatherNativePlace")
    private String fatherNativePlace;
    @SerializedName("HusbandName")
    private String husbandName;
    @SerializedName("JOBFATHERB")
    private String fatherJobB;
    @SerializedName("JOBMOTHERB")
    private String motherJobB;
    @SerializedName("JOBRELEASEDATEB3")
    private String jobReleaseDateB3;

    @SerializedName("JOBTYPEFATHERB")
    private String fatherJobTypeB;

    @SerializedName("JOBTYPEMOTHERB")
    private String motherJobTypeB;
    @SerializedName("JOINDATEFATHERA")
    private String fatherJoinDateA;
    @SerializedName("JOINDATEFATHERB")
    private String fatherJoinDateB;
    @SerializedName("JOINDATEFATHERC")
    private String fatherJoinDateC;
    @SerializedName("JOINDATEMOTHERA")
    private String motherJoinDateA;

    @SerializedName("JOINDATEMOTHERB")
    private String motherJoinDateB;
    @SerializedName("JOINDATEMOTHERC")
    private String motherJoinDateC;
    @SerializedName("JOINDATEMOTHERD")
    private String motherJoinDateD;

    /**
     * Bound to JOINEDATEFATHERD, with an E after JOIN that the other join-date keys lack, and the
     * field is filled only when the payload uses this exact key.
     */
    @SerializedName("JOINEDATEFATHERD")
    private String fatherJoinDateD;

    /**
     * The key is MotherFullname in mixed case while the father's is FATHERFULLNAME, and each must
     * match the payload letter for letter.
     */
    @SerializedName("MotherFullname")
    private String motherFullname;
    @SerializedName("OFFICEADDRESSFATHERB")
    private String fatherOfficeAddressB;

    @SerializedName("OFFICEADDRESSMOTHERB")
    private String motherOfficeAddressB;
    @SerializedName("ORGANISATIONFATHERB2")
    private String fatherOrganisationB2;
    @SerializedName("AnyH_Detail")
    private String anyHDetail;
    @SerializedName("ORGANISATIONMOTHERB2")
    private String motherOrganisationB2;
    @SerializedName("BIRTHDATEFATHERB")
    private String fatherBirthDateB;
    @SerializedName("ORGANISATIONTYPEFATHERC")
    private String fatherOrganisationTypeC;
    @SerializedName("BIRTHDATEFATHERC")
    private String fatherBirthDateC;
    @SerializedName("ORGANISATIONTYPEMOTHERC")
    private String motherOrganisationTypeC;

    @SerializedName("BIRTHDATEMOTHERB")
    private String motherBirthDateB;
    @SerializedName("PROMOTIONAGEFATHERB")
    private String fatherPromotionAgeB;
    @SerializedName("BIRTHDATEMOTHERC")
    private String motherBirthDateC;
    @SerializedName("PROMOTIONAGEMOTHERB")
    private String motherPromotionAgeB;

    @SerializedName("BUSINESSFATHERE")
    private String fatherBusinessE;
    @SerializedName("PROMOTIONDATEFATHERB")
    private String fatherPromotionDateB;
    @SerializedName("BUSINESSMOTHERE")
    private String motherBusinessE;
    @SerializedName("PROMOTIONDATEMOTHERB")
    private String motherPromotionDateB;

    @SerializedName("BUSINESSTYPEFATHERE")
    private String fatherBusinessTypeE;
    /**
     * The key is spelled PROPERTYTEXG while the field is propertyTaxG; the field can be renamed
     * without affecting decoding, but the annotation string must stay as the payload writes it.
     */
    @SerializedName("PROPERTYTEXG")
    private String propertyTaxG;

    @SerializedName("BUSINESSTYPEMOTHERE")
    private String motherBusinessTypeE;
    @SerializedName("RELIEVINGDATEFATHERA")
    private String fatherRelievingDateA;

    @SerializedName("BirthPlace")
    private String birthPlace;
    /**
     * BusinessGroup is decoded and serialized like its neighbours but has no getter.
     */
    @SerializedName("BusinessGroup")
    private String businessGroup;
    @SerializedName("RELIEVINGDATEMOTHERA")
    private String motherRelievingDateA;
    @SerializedName("CLASSFATHERB")
    private String fatherClassB;

    @SerializedName("Category")
    private String category;
    @SerializedName("CLASSMOTHERB")
    private String motherClassB;
    /**
     * The Chk values are Strings, not booleans: a JSON true arrives as the text "true" and an
     * absent key as null, so compare them as text rather than as booleans.
     */
    @SerializedName("ChkA")
    private String chkA;
    @SerializedName("SALARYFATHERB")
    private String fatherSalaryB;

    @SerializedName("ChkB")
    private String chkB;
    @SerializedName("SALARYMOTHERB")
    private String motherSalaryB;
    @SerializedName("ChkC")
    private String chkC;
    @SerializedName("SALARYTYPEFATHERC")
    private String fatherSalaryTypeC;
    @SerializedName("SALARYTYPEFATHERD")
    private String fatherSalaryTypeD;
    @SerializedName("ChkD")
    private String chkD;
    @SerializedName("SALARYTYPEMOTHERC")
    private String motherSalaryTypeC;
    @SerializedName("ChkE")
    private String chkE;
    @SerializedName("SALARYTYPEMOTHERD")
    private String motherSalaryTypeD;


    /**
     * Parent and spouse status are free text with no enum or range check, so any string in the
     * payload is accepted as it is.
     */
    @SerializedName("StatusOfParent")
    private String statusOfParent;
    @SerializedName("StatusOfSpouse")
    private String statusOfSpouse;
    /**
     * DEATHB3 and DEATHDATEB3 are separate keys, and nothing here makes the date depend on the
     * other value being present.
     */
    @SerializedName("DEATHB3")
    private String deathB3;
    @SerializedName("TALUKAID")
    private String talukaId;
    @SerializedName("DEATHDATEB3")
    private String deathDateB3;
    @SerializedName("DISTRICTID")
    private String districtId;
    /**
     * TEXPAYERG binds to taxPayerG the same way PROPERTYTEXG binds above, where the annotation and
     * not the field name must match the payload.
     */
    @SerializedName("TEXPAYERG")
    private String taxPayerG;
    @SerializedName("VILLAGEID")
    private String villageId;
    @SerializedName("ADDRESS")
    private String address;
    @SerializedName("DESIGNATIONFATHERA")
    private String fatherDesignationA;
    @SerializedName("ATTACHEMENT")
    private String attachement;
    @SerializedName("TIMEPERIODFATHERB2")
    private String fatherTimePeriodB2;
    /**
     * The plain and RESI-prefixed location keys bind to separate fields, so a payload may fill one
     * set without the other, and neither set has a getter.
     */
    @SerializedName("RESITALUKAID")
    private String resiTalukaId;
    @SerializedName("DESIGNATIONFATHERB")
    private String fatherDesignationB;
    @SerializedName("TIMEPERIODMOTHERB2")
    private String motherTimePeriodB2;
    @SerializedName("RESIDISTRICTID")
    private String residDistrictId;
    @SerializedName("DESIGNATIONFATHERB2")
    private String fatherDesignationB2;
    @SerializedName("TOTALINCOMEG")
    private String totalIncomeG;
    @SerializedName("RESIVILLAGEID")
    private String resiVillageId;
    @SerializedName("DESIGNATIONFATHERC")
    private String fatherDesignationC;
    @SerializedName("YEARLYINCOMEFATHERC")
    private String fatherYearlyIncomeC;
    @SerializedName("DESIGNATIONFATHERD")
    private String fatherDesignationD;
    @SerializedName("YEARLYINCOMEFATHERD")
    private String fatherYearlyIncomeD;
    @SerializedName("DESIGNATIONMOTHERA")
    private String motherDesignationA;
    @SerializedName("YEARLYINCOMEMOTHERC")
    private String motherYearlyIncomeC;






    /**
     * These verify keys end in upper-case _VERIFY and the EPIC keys are fully upper case, unlike
     * the mixed-case forms in ApplicantDetails, so the two classes read different key spellings.
     */
    @SerializedName("BPL_NO")
    private String bplNo;
    @SerializedName("BPL_NO_VERIFY")
    private String bplNoVerify;
    @SerializedName("G_REGNO")
    private String gRegNo;
    @SerializedName("G_REGNO_VERIFY")
    private String gRegNoVerify;
    @SerializedName("ID_PROOF_EPIC_NO")
    private String idProofEpicNo;
    @SerializedName("ID_PROOF_EPIC_NO_VERIFY")
    private String idProofEpicNoVerify;
    /**
     * The capitalisation is the reverse of ApplicantDetails, which binds applEmailAdd and
     * ApplMobileNo, and only a key in this exact case fills these fields.
     */
    @SerializedName("ApplEmailAdd")
    private String applEmailAdd;
    @SerializedName("applMobileNo")
    private String applMobileNo;
 /**
  * The name and title fields have no getter, and LastName and SALUTE here differ in case from
  * LASTNAME and Salute in ApplicantDetails.
  */
 @SerializedName("SURNAME")
    private String surname;
    @SerializedName("NAME")
     private String name;
    @SerializedName("SALUTE")
    private String salute;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("TITLE")
    private String title;

    /**
     * ServiceName and ServiceNameGU use the same spelling as in ApplicantDetails, so one payload
     * fills both classes.
     */
    @SerializedName("ServiceName")
    private String serviceName;
    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    /**
     * Each getter returns the stored reference unchanged, which is null when the key was absent or
     * null; none has an empty-string default like some fields of the response classes.
     */
    public String getMotherDesignationB() {
        return motherDesignationB;
    }

    public String getMotherYearlyIncomeD() {
        return motherYearlyIncomeD;
    }

    public String getMotherDesignationB2() {
        return motherDesignationB2;
    }

    public String getMotherDesignationC() {
        return motherDesignationC;
    }

    public String getMotherDesignationD() {
        return motherDesignationD;
    }

    public String getDob() {
        return dob;
    }

    public String getFamilyIncomeC() {
        return familyIncomeC;
    }

    public String getFamilyIncomeD() {
        return familyIncomeD;
    }

    public String getFatherNativePlace() {
        return fatherNativePlace;
    }

    public String getHusbandName() {
        return husbandName;
    }

    public String getFatherJobB() {
        return fatherJobB;
    }

    public String getMotherJobB() {
        return motherJobB;
    }

    public String getJobReleaseDateB3() {
        return jobReleaseDateB3;
    }

    public String getFatherJobTypeB() {
        return fatherJobTypeB;
    }

    public String getMotherJobTypeB() {
        return motherJobTypeB;
    }

    public String getFatherJoinDateA() {
        return fatherJoinDateA;
    }

    public String getFatherJoinDateB() {
        return fatherJoinDateB;
    }

    public String getFatherJoinDateC() {
        return fatherJoinDateC;
    }

    public String getMotherJoinDateA() {
        return motherJoinDateA;
    }

    public String getMotherJoinDateB() {
        return motherJoinDateB;
    }

    public String getMotherJoinDateC() {
        return motherJoinDateC;
    }

    public String getMotherJoinDateD() {
        return motherJoinDateD;
    }

    public String getFatherJoinDateD() {
        return fatherJoinDateD;
    }

    public String getMotherFullname() {
        return motherFullname;
    }

    public String getFatherOfficeAddressB() {
        return fatherOfficeAddressB;
    }

    public String getMotherOfficeAddressB() {
        return motherOfficeAddressB;
    }

    public String getFatherOrganisationB2() {
        return fatherOrganisationB2;
    }

    public String getAnyHDetail() {
        return anyHDetail;
    }

    public String getMotherOrganisationB2() {
        return motherOrganisationB2;
    }

    public String getFatherBirthDateB() {
        return fatherBirthDateB;
    }

    public String getFatherOrganisationTypeC() {
        return fatherOrganisationTypeC;
    }

    public String getFatherBirthDateC() {
        return fatherBirthDateC;
    }

    public String getMotherOrganisationTypeC() {
        return motherOrganisationTypeC;
    }

    public String getMotherBirthDateB() {
        return motherBirthDateB;
    }

    public String getFatherPromotionAgeB() {
        return fatherPromotionAgeB;
    }

    public String getMotherBirthDateC() {
        return motherBirthDateC;
    }

    public String getMotherPromotionAgeB() {
        return motherPromotionAgeB;
    }

    public String getFatherBusinessE() {
        return fatherBusinessE;
    }

    public String getFatherPromotionDateB() {
        return fatherPromotionDateB;
    }

    public String getMotherBusinessE() {
        return motherBusinessE;
    }

    public String getMotherPromotionDateB() {
        return motherPromotionDateB;
    }

    public String getFatherBusinessTypeE() {
        return fatherBusinessTypeE;
    }

    public String getPropertyTaxG() {
        return propertyTaxG;
    }

    public String getMotherBusinessTypeE() {
        return motherBusinessTypeE;
    }

    /**
     * RELATIONID is the same key that ApplicantDetails binds, and both classes expose it through
     * getRelationId.
     */
    public String getRelationId() {
        return relationId;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public String getFatherRelievingDateA() {
        return fatherRelievingDateA;
    }

    public String getFatherClassB() {
        return fatherClassB;
    }

    public String getMotherRelievingDateA() {
        return motherRelievingDateA;
    }

    public String getMotherClassB() {
        return motherClassB;
    }

    public String getFatherSalaryB() {
        return fatherSalaryB;
    }

    public String getCategory() {
        return category;
    }

    public String getMotherSalaryB() {
        return motherSalaryB;
    }

    /**
     * Returns null when ChkA was absent, so call equals on a literal rather than on this result to
     * avoid a NullPointerException.
     */
    public String getChkA() {
        return chkA;
    }

    public String getFatherSalaryTypeC() {
        return fatherSalaryTypeC;
    }

    public String getChkB() {
        return chkB;
    }

    public String getFatherSalaryTypeD() {
        return fatherSalaryTypeD;
    }

    public String getChkC() {
        return chkC;
    }

    public String getMotherSalaryTypeC() {
        return motherSalaryTypeC;
    }

    public String getChkD() {
        return chkD;
    }

    public String getMotherSalaryTypeD() {
        return motherSalaryTypeD;
    }

    public String getChkE() {
        return chkE;
    }

    /**
     * Returns the free-text parent status exactly as sent, with no trimming or case folding, so
     * comparisons must match the payload's spelling.
     */
    public String getStatusOfParent() {
        return statusOfParent;
    }

    public String getDeathB3() {
        return deathB3;
    }

    public String getStatusOfSpouse() {
        return statusOfSpouse;
    }

    public String getDeathDateB3() {
        return deathDateB3;
    }

    public String getTaxPayerG() {
        return taxPayerG;
    }

    public String getFatherDesignationA() {
        return fatherDesignationA;
    }

    public String getFatherTimePeriodB2() {
        return fatherTimePeriodB2;
    }

    public String getFatherDesignationB() {
        return fatherDesignationB;
    }

    public String getMotherTimePeriodB2() {
        return motherTimePeriodB2;
    }

    public String getFatherDesignationB2() {
        return fatherDesignationB2;
    }

    /**
     * TOTALINCOMEG is returned as sent and is not recomputed from the father, mother or family
     * income fields, so it can disagree with their sum.
     */
    public String getTotalIncomeG() {
        return totalIncomeG;
    }

    public String getFatherDesignationC() {
        return fatherDesignationC;
    }

    public String getFatherYearlyIncomeC() {
        return fatherYearlyIncomeC;
    }

    public String getFatherDesignationD() {
        return fatherDesignationD;
    }

    public String getFatherYearlyIncomeD() {
        return fatherYearlyIncomeD;
    }

    public String getMotherDesignationA() {
        return motherDesignationA;
    }

    /**
     * Returns the YEARLYINCOMEMOTHERC text, and its D counterpart comes from a separate key, so
     * either one can be null on its own.
     */
    public String getMotherYearlyIncomeC() {
        return motherYearlyIncomeC;
    }


}
