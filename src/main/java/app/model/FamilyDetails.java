/*
 * Stores a large set of text values, mostly as Father and Mother pairs, grouped by a letter suffix
 * on each name: A to E, the sub-groups B2 and B3, then G and H. Values enter only through setters
 * and leave only through getters. Nothing is validated, parsed or combined, so dates, salaries and
 * incomes stay in whatever text form the caller gives. Almost every field starts as the empty
 * string, so reading a value before it is set gives "" rather than null.
 */
package app.model;

public class FamilyDetails
{
    /**
     * The "" initializer means getMotherFullname returns an empty string, not null, until
     * setMotherFullname is called.
     */
    private String motherFullname="";

    private  String  businessGroup= "";
    /**
     * setRelationID stores whatever string it receives; no list of allowed values is checked here.
     */
    private String relationID= "";

    /**
     * The field is dOB while its accessors are getDOB and setDOB. setDOB needs "this." because its
     * parameter has the same name as the field.
     */
    private String dOB= "";
    private String birthPlace= "";
    private String fatherNativePlace= "";
    private String husbandName= "";
    private String statusOfParent= "";
    private String statusOfSpouse= "";
    private String category= "";

    /**
     * Each of groups A to E opens with a Chk field typed as String, not boolean. Its stored value
     * is whatever text the caller passes, and it reads as "" when unset.
     */
    private String chkA= "";
    private String designationFatherA= "";
    private String designationMotherA= "";
    /**
     * Join and relieving dates are plain text with no enforced format, so any ordering or range
     * check between them needs the caller to parse both first.
     */
    private String joinDateFatherA= "";
    private String joinDateMotherA= "";
    private String relievingDateFatherA= "";
    private String relievingDateMotherA= "";

    /**
     * Group B is the largest group here; its B2 and B3 sub-groups follow its main fields.
     */
    private String chkB= "";
    private String jobFatherB= "";
    private String jobMotherB= "";
    private String jobTypeFatherB= "";
    /**
     * From here the group B fields begin with a capital letter, so their setters assign without
     * "this.". Java treats the lower-case parameter name as a different identifier, so there is no
     * shadowing.
     */
    private String JobTypeMotherB= "";
    private String OfficeAddressFatherB= "";
    private String OfficeAddressMotherB= "";
    private String DesignationFatherB= "";
    private String DesignationMotherB= "";
    /**
     * Salaries are held verbatim. A value such as "25,000" comes back from getSalaryFatherB with
     * its comma intact, and converting it is the caller's job.
     */
    private String SalaryFatherB= "";
    private String SalaryMotherB= "";
    private String ClassFatherB= "";
    private String ClassMotherB= "";
    private String JoinDateFatherB= "";
    private String JoinDateMotherB= "";
    /**
     * Promotion age and promotion date are stored separately for each parent, and nothing here
     * keeps the two consistent with each other.
     */
    private String PromotionAgeFatherB= "";
    private String PromotionAgeMotherB= "";
    private String PromotionDateFatherB= "";
    private String PromotionDateMotherB= "";
    /**
     * B2 holds organisation, designation and time period, each kept once for the father and once
     * for the mother.
     */
    private String OrganisationFatherB2= "";
    private String OrganisationMotherB2= "";
    private String DesignationFatherB2= "";
    /**
     * This field has no initializer, so unlike its neighbours it stays null until
     * setDesignationMotherB2 runs. getDesignationMotherB2 can therefore return null where the
     * other getters return "".
     */
    private String DesignationMotherB2;
    private String TimeperiodFatherB2= "";
    private String TimeperiodMotherB2= "";
    /**
     * These two group B fields start in lower case, so their setters must write "this.". Without
     * it, the assignment would copy the parameter onto itself and the field would stay "".
     */
    private String birthDateFatherB= "";
    private String birthDateMotherB= "";

    /**
     * The B3 fields are single values with no Father and Mother split.
     */
    private String DeathB3= "";
    private String DeathDateB3= "";
    private String JobReleaseDateB3= "";

    /**
     * Group C ends with one combined FamilyincomeC value rather than one value per parent.
     */
    private String ChkC= "";
    private String OrganisationtypeFatherC= "";
    private String OrganisationtypeMotherC= "";
    private String JoinDateFatherC= "";
    private String JoinDateMotherC= "";
    private String BirthDateFatherC= "";
    private String BirthDateMotherC= "";
    private String DesignationFatherC= "";
    private String DesignationMotherC= "";
    private String SalaryTypeFatherC= "";
    /**
     * The lower-case "t" carries through to the accessors. The mother's pair is
     * getSalarytypeMotherC and setSalarytypeMotherC, while the father's is getSalaryTypeFatherC
     * and setSalaryTypeFatherC.
     */
    private String SalarytypeMotherC= "";
    private String YearlyIncomeFatherC= "";
    private String YearlyIncomeMotherC= "";
    /**
     * This value is stored as given and not computed from the two yearly incomes above. Any
     * agreement between the three values is up to the caller.
     */
    private String FamilyincomeC= "";

    private String ChkD= "";
    private String DesignationFatherD= "";
    private String DesignationMotherD= "";
    private String SalaryTypeFatherD= "";
    private String SalaryTypeMotherD= "";
    /**
     * The accessors keep this spelling, getJoineDateFatherD and setJoineDateFatherD, while the
     * mother's use getJoinDateMotherD and setJoinDateMotherD. Code must use each pair's exact
     * name.
     */
    private String JoineDateFatherD= "";
    private String JoinDateMotherD= "";
    private String YearlyIncomeFatherD= "";
    private String YearlyIncomeMotherD= "";
    /**
     * Note the capital "I" here, unlike FamilyincomeC in group C. Its accessors follow the field,
     * as getFamilyIncomeD and setFamilyIncomeD.
     */
    private String FamilyIncomeD= "";

    /**
     * Group E holds a business entry and a business type for each parent.
     */
    private String ChkE= "";
    private String BusinessFatherE= "";
    private String BusinessMotherE= "";
    private String BusinessTypeFatherE= "";
    private String BusinessTypeMotherE= "";

    /**
     * Group G holds three single values with no per-parent split. Their accessor names use the
     * same spellings as the fields.
     */
    private String TotalIncomeG= "";
    private String TexPayerG= "";
    private String PropertyTexG= "";
    /**
     * The underscore carries into the accessors, giving getAnyH_Detail and setAnyH_Detail.
     */
    private String AnyH_Detail= "";


    /**
     * Returns "" if never set, or otherwise the last string stored, which is null if a setter was
     * given null.
     */
    public String getDesignationMotherB()
    {
        return DesignationMotherB;
    }

    public String getDOB()
    {
        return dOB;
    }

    /**
     * Getters and setters are interleaved in no group order, so look up each accessor by its exact
     * field name rather than by position.
     */
    public void setOrganisationMotherB2(String organisationMotherB2)
    {
        OrganisationMotherB2=organisationMotherB2;
    }

    public String getDesignationMotherB2()
    {
        return DesignationMotherB2;
    }

    public void setAnyH_Detail(String anyH_Detail)
    {
        AnyH_Detail=anyH_Detail;
    }

    public void setOrganisationtypeFatherC(String organisationtypeFatherC)
    {
        OrganisationtypeFatherC=organisationtypeFatherC;
    }

    public String getDesignationMotherC()
    {
        return DesignationMotherC;
    }

    public void setBirthDateFatherB(String birthDateFatherB)
    {
        this.birthDateFatherB=birthDateFatherB;
    }

    public void setOrganisationtypeMotherC(String organisationtypeMotherC)
    {
        OrganisationtypeMotherC=organisationtypeMotherC;
    }

    public String getDesignationMotherD()
    {
        return DesignationMotherD;
    }

    public void setBirthDateFatherC(String birthDateFatherC)
    {
        BirthDateFatherC=birthDateFatherC;
    }

    public void setPromotionAgeFatherB(String promotionAgeFatherB)
    {
        PromotionAgeFatherB=promotionAgeFatherB;
    }

    public String getFamilyIncomeD()
    {
        return FamilyIncomeD;
    }

    public void setBirthDateMotherB(String birthDateMotherB)
    {
        this.birthDateMotherB=birthDateMotherB;
    }

    public void setPromotionAgeMotherB(String promotionAgeMotherB)
    {
        PromotionAgeMotherB=promotionAgeMotherB;
    }

    public String getFamilyincomeC()
    {
        return FamilyincomeC;
    }

    public void setBirthDateMotherC(String birthDateMotherC)
    {
        BirthDateMotherC=birthDateMotherC;
    }

    public void setPromotionDateFatherB(String promotionDateFatherB)
    {
        PromotionDateFatherB=promotionDateFatherB;
    }

    public String getFatherNativePlace()
    {
        return fatherNativePlace;
    }

    public void setBirthPlace(String birthPlace)
    {
        this.birthPlace=birthPlace;
    }

    public void setPromotionDateMotherB(String promotionDateMotherB)
    {
        PromotionDateMotherB=promotionDateMotherB;
    }

    public String getHusbandName()
    {
        return husbandName;
    }

    public void setBusinessFatherE(String businessFatherE)
    {
        BusinessFatherE=businessFatherE;
    }

    public void setPropertyTexG(String propertyTexG)
    {
        PropertyTexG=propertyTexG;
    }

    public String getJobFatherB()
    {
        return jobFatherB;
    }

    public void setBusinessMotherE(String businessMotherE)
    {
        BusinessMotherE=businessMotherE;
    }

    public void setRelationID(String relationID)
    {
        this.relationID=relationID;
    }

    public String getJobMotherB()
    {
        return jobMotherB;
    }

    public void setBusinessTypeFatherE(String businessTypeFatherE)
    {
        BusinessTypeFatherE=businessTypeFatherE;
    }

    public void setRelievingDateFatherA(String relievingDateFatherA)
    {
        this.relievingDateFatherA=relievingDateFatherA;
    }

    public String getJobReleaseDateB3()
    {

        return JobReleaseDateB3;
    }

    public void setBusinessTypeMotherE(String businessTypeMotherE)
    {
        BusinessTypeMotherE=businessTypeMotherE;
    }

    public void setRelievingDateMotherA(String relievingDateMotherA)
    {
        this.relievingDateMotherA=relievingDateMotherA;
    }

    public String getJobTypeFatherB()
    {
        return jobTypeFatherB;
    }

    public void setCategory(String category)
    {
        this.category=category;
    }

    public void setSalaryFatherB(String salaryFatherB)
    {
        SalaryFatherB=salaryFatherB;
    }

    public String getJobTypeMotherB()
    {
        return JobTypeMotherB;
    }

    public void setChkA(String chkA)
    {
        this.chkA=chkA;
    }

    public void setSalaryMotherB(String salaryMotherB)
    {
        SalaryMotherB=salaryMotherB;
    }

    public String getJoinDateFatherA()
    {
        return joinDateFatherA;
    }

    public void setChkB(String chkB)
    {
        this.chkB=chkB;
    }

    public void setSalaryTypeFatherC(String salaryTypeFatherC)
    {
        SalaryTypeFatherC=salaryTypeFatherC;
    }

    public String getJoinDateFatherB()
    {
        return JoinDateFatherB;
    }

    public void setChkC(String chkC)
    {
        ChkC=chkC;
    }

    public void setSalaryTypeFatherD(String salaryTypeFatherD)
    {
        SalaryTypeFatherD=salaryTypeFatherD;
    }

    public String getJoinDateFatherC()
    {
        return JoinDateFatherC;
    }

    public void setChkD(String chkD)
    {
        ChkD=chkD;
    }

    public void setSalaryTypeMotherD(String salaryTypeMotherD)
    {
        SalaryTypeMotherD=salaryTypeMotherD;
    }

    public String getJoinDateMotherA()
    {
        return joinDateMotherA;
    }

    public void setChkE(String chkE)
    {
        ChkE=chkE;
    }

    public void setSalarytypeMotherC(String salarytypeMotherC)
    {
        SalarytypeMotherC=salarytypeMotherC;
    }

    public String getJoinDateMotherB()
    {
        return JoinDateMotherB;
    }

    public void setClassFatherB(String classFatherB)
    {
        ClassFatherB=classFatherB;
    }

    public void setStatusOfParent(String statusOfParent)
    {
        this.statusOfParent=statusOfParent;
    }

    public String getJoinDateMotherC()
    {
        return JoinDateMotherC;
    }

    public void setClassMotherB(String classMotherB)
    {
        ClassMotherB=classMotherB;
    }

    public void setStatusOfSpouse(String statusOfSpouse)
    {
        this.statusOfSpouse=statusOfSpouse;
    }

    public String getJoinDateMotherD()
    {
        return JoinDateMotherD;
    }

    public void setDeathB3(String deathB3)
    {
        DeathB3=deathB3;
    }

    public void setTexPayerG(String texPayerG)
    {
        TexPayerG=texPayerG;
    }

    public String getJoineDateFatherD()
    {
        return JoineDateFatherD;
    }

    public void setDeathDateB3(String deathDateB3)
    {
        DeathDateB3=deathDateB3;
    }

    public void setTimeperiodFatherB2(String timeperiodFatherB2)
    {
        TimeperiodFatherB2=timeperiodFatherB2;
    }

    public String getMotherFullname()
    {
        return motherFullname;
    }

    public void setDesignationFatherA(String designationFatherA)
    {
        this.designationFatherA=designationFatherA;
    }

    public void setTimeperiodMotherB2(String timeperiodMotherB2)
    {
        TimeperiodMotherB2=timeperiodMotherB2;
    }

    public String getOfficeAddressFatherB()
    {
        return OfficeAddressFatherB;
    }

    public void setDesignationFatherB(String designationFatherB)
    {
        DesignationFatherB=designationFatherB;
    }

    public void setTotalIncomeG(String totalIncomeG)
    {
        TotalIncomeG=totalIncomeG;
    }

    public String getOfficeAddressMotherB()
    {
        return OfficeAddressMotherB;
    }

    public void setDesignationFatherB2(String designationFatherB2)
    {
        DesignationFatherB2=designationFatherB2;
    }

    public void setYearlyIncomeFatherC(String yearlyIncomeFatherC)
    {
        YearlyIncomeFatherC=yearlyIncomeFatherC;
    }

    public String getOrganisationFatherB2()
    {
        return OrganisationFatherB2;
    }

    public void setDesignationFatherC(String designationFatherC)
    {
        DesignationFatherC=designationFatherC;
    }

    public void setYearlyIncomeFatherD(String yearlyIncomeFatherD)
    {
        YearlyIncomeFatherD=yearlyIncomeFatherD;
    }

    public String getOrganisationMotherB2()
    {
        return OrganisationMotherB2;
    }

    public void setDesignationFatherD(String designationFatherD)
    {
        DesignationFatherD=designationFatherD;
    }

    public void setYearlyIncomeMotherC(String yearlyIncomeMotherC)
    {
        YearlyIncomeMotherC=yearlyIncomeMotherC;
    }

    public String getAnyH_Detail()
    {
       return AnyH_Detail;
    }

    public String getOrganisationtypeFatherC()
    {
        return OrganisationtypeFatherC;
    }

    public void setDesignationMotherA(String designationMotherA)
    {
        this.designationMotherA=designationMotherA;
    }

    public void setYearlyIncomeMotherD(String yearlyIncomeMotherD)
    {
        YearlyIncomeMotherD=yearlyIncomeMotherD;
    }

    public String getBirthDateFatherB()
    {
        return birthDateFatherB;
    }

    public String getOrganisationtypeMotherC()
    {
        return OrganisationtypeMotherC;
    }

    public void setDesignationMotherB(String designationMotherB)
    {
        DesignationMotherB=designationMotherB;
    }

    /**
     * Passing null here makes getDOB return null, since the "" default holds only until the first
     * set.
     */
    public void setDOB(String dOB)
    {
        this.dOB=dOB;
    }

    public String getBirthDateFatherC()
    {
        return BirthDateFatherC;
    }

    public String getPromotionAgeFatherB()
    {
        return PromotionAgeFatherB;
    }

    public void setDesignationMotherB2(String designationMotherB2)
    {
        DesignationMotherB2=designationMotherB2;
    }

    public String getBirthDateMotherB()
    {
        return birthDateMotherB;
    }

    public String getPromotionAgeMotherB()
    {
        return PromotionAgeMotherB;
    }

    public void setDesignationMotherC(String designationMotherC)
    {
        DesignationMotherC=designationMotherC;
    }

    public String getBirthDateMotherC()
    {
        return BirthDateMotherC;
    }

    public String getPromotionDateFatherB()
    {
        return PromotionDateFatherB;
    }

    public void setDesignationMotherD(String designationMotherD)
    {
        DesignationMotherD=designationMotherD;
    }

    public String getBirthPlace()
    {
        return birthPlace;
    }

    public String getPromotionDateMotherB()
    {
        return PromotionDateMotherB;
    }

    public void setFamilyIncomeD(String familyIncomeD)
    {
       FamilyIncomeD=familyIncomeD;
    }

    public String getBusinessFatherE()
    {
        return BusinessFatherE;
    }

    public String getPropertyTexG()
    {
        return PropertyTexG;
    }

    /**
     * Overwrites the combined group C income without touching YearlyIncomeFatherC or
     * YearlyIncomeMotherC.
     */
    public void setFamilyincomeC(String familyincomeC)
    {
        FamilyincomeC=familyincomeC;
    }

    public String getBusinessMotherE()
    {
        return BusinessMotherE;
    }

    public String getRelationID()
    {
        return relationID;
    }

    public void setFatherNativePlace(String fatherNativePlace)

    {
        this.fatherNativePlace=fatherNativePlace;
    }

    public String getBusinessTypeFatherE()
    {
        return BusinessTypeFatherE;
    }

    public String getRelievingDateFatherA()
    {
        return relievingDateFatherA;
    }

    public void setHusbandName(String husbandName)
    {
        this.husbandName=husbandName;
    }

    public String getBusinessTypeMotherE()
    {
        return BusinessTypeMotherE;
    }

    public String getRelievingDateMotherA()
    {
        return relievingDateMotherA;
    }

    public void setJobFatherB(String jobFatherB)
    {
        this.jobFatherB=jobFatherB;
    }

    public String getCategory()
    {
        return category;
    }

    public String getSalaryFatherB()
    {
        return SalaryFatherB;
    }

    public void setJobMotherB(String jobMotherB)
    {
        this.jobMotherB=jobMotherB;
    }

    public String getChkA()
    {
        return chkA;
    }

    public String getSalaryMotherB()
    {
        return SalaryMotherB;
    }

    /**
     * Like the other B3 setters, this one stores a single value that is not tied to either parent.
     */
    public void setJobReleaseDateB3(String jobReleaseDateB3)
    {
        JobReleaseDateB3=jobReleaseDateB3;
    }

    public String getChkB()
    {
        return chkB;
    }

    public String getSalaryTypeFatherC()
    {
        return SalaryTypeFatherC;
    }

    public void setJobTypeFatherB(String jobTypeFatherB)
    {
        this.jobTypeFatherB=jobTypeFatherB;
    }

    public String getChkC()
    {
        return ChkC;
    }

    public String getSalaryTypeFatherD()
    {
        return SalaryTypeFatherD;
    }

    public void setJobTypeMotherB(String jobTypeMotherB)
    {
        JobTypeMotherB=jobTypeMotherB;
    }

    public String getChkD()
    {
        return ChkD;
    }

    public String getSalaryTypeMotherD()
    {
        return SalaryTypeMotherD;
    }

    public void setJoinDateFatherA(String joinDateFatherA)
    {
        this.joinDateFatherA=joinDateFatherA;
    }

    public String getChkE()
    {
        return ChkE;
    }

    public String getSalarytypeMotherC()
    {
        return SalarytypeMotherC;
    }

    public void setJoinDateFatherB(String joinDateFatherB)
    {
        JoinDateFatherB=joinDateFatherB;
    }

    public String getClassFatherB()
    {
        return ClassFatherB;
    }

    public String getStatusOfParent()
    {
        return statusOfParent;
    }

    public void setJoinDateFatherC(String joinDateFatherC)
    {
        JoinDateFatherC=joinDateFatherC;
    }

    public String getClassMotherB()
    {
        return ClassMotherB;
    }

    public String getStatusOfSpouse()
    {
        return statusOfSpouse;
    }

    public void setJoinDateMotherA(String joinDateMotherA)
    {
        this.joinDateMotherA=joinDateMotherA;
    }

    public String getDeathB3()
    {
        return DeathB3;
    }

    public String getTexPayerG()
    {
        return TexPayerG;
    }

    public void setJoinDateMotherB(String joinDateMotherB)
    {
        JoinDateMotherB=joinDateMotherB;
    }

    public String getDeathDateB3()
    {
        return DeathDateB3;
    }

    public String getTimeperiodFatherB2()
    {
        return TimeperiodFatherB2;
    }

    public void setJoinDateMotherC(String joinDateMotherC)
    {
        JoinDateMotherC=joinDateMotherC;
    }

    public String getDesignationFatherA()
    {
        return designationFatherA;
    }

    public String getTimeperiodMotherB2()
    {
        return TimeperiodMotherB2;
    }

    /**
     * This field is capitalised, so plain assignment reaches it with no "this." needed.
     */
    public void setJoinDateMotherD(String joinDateMotherD)
    {
       JoinDateMotherD=joinDateMotherD;
    }

    public String getDesignationFatherB()
    {
        return DesignationFatherB;
    }

    public String getTotalIncomeG()
    {
        return TotalIncomeG;
    }

    /**
     * The mismatched spelling from the field declaration applies here as well; a call written as
     * setJoinDateFatherD will not compile.
     */
    public void setJoineDateFatherD(String joineDateFatherD)
    {
        JoineDateFatherD=joineDateFatherD;
    }

    public String getDesignationFatherB2()
    {
        return DesignationFatherB2;
    }

    public String getYearlyIncomeFatherC()
    {
        return YearlyIncomeFatherC;
    }

    public void setMotherFullname(String motherFullname)
    {
        this.motherFullname=motherFullname;
    }

    public String getDesignationFatherC()
    {
        return DesignationFatherC;
    }

    public String getYearlyIncomeFatherD()
    {
        return YearlyIncomeFatherD;
    }

    public void setOfficeAddressFatherB(String officeAddressFatherB)
    {
        OfficeAddressFatherB=officeAddressFatherB;
    }

    public String getDesignationFatherD()
    {
        return DesignationFatherD;
    }

    public String getYearlyIncomeMotherC()
    {
        return YearlyIncomeMotherC;
    }

    public void setOfficeAddressMotherB(String officeAddressMotherB)
    {
        OfficeAddressMotherB=officeAddressMotherB;
    }

    public String getDesignationMotherA()
    {
        return designationMotherA;
    }

    public String getYearlyIncomeMotherD()
    {
        return YearlyIncomeMotherD;
    }

    /**
     * This setter writes OrganisationFatherB2 directly, because the capitalised field differs from
     * the lower-case parameter.
     */
    public void setOrganisationFatherB2(String organisationFatherB2)
    {
        OrganisationFatherB2=organisationFatherB2;
    }
}
