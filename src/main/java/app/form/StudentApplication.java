/*
 * Carries one student application record as Gson reads it from JSON, with every field a String
 * bound to its key through SerializedName. Numbers, dates, amounts and flags therefore arrive as
 * text and are not parsed, checked or derived from one another in this class. Getters hand the
 * stored text straight back, and their names do not always mirror the field names, for example
 * getStu_DOB returns stuDOB. Getters and fields are interleaved, which Java allows because a
 * member's position in the class body does not limit where it can be used.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class StudentApplication {
    /**
     * Key matching is case-sensitive, so AadhaarStatus fills this field only when the JSON uses
     * exactly that capitalisation; any other spelling leaves it null.
     */
    @SerializedName("AadhaarStatus")
    private String aadhaarStatus;
    @SerializedName("AppLevel")
    private String appLevel;
    @SerializedName("AppUserStatusID")
    private String appUserStatusID;
    /**
     * ApplDate and the other date fields keep whatever text format the source sends; comparing
     * them as strings orders them character by character, not by time.
     */
    @SerializedName("ApplDate")
    private String applDate;
    @SerializedName("ApplDecision")
    private String applDecision;
    /**
     * applEmailAdd and applMobileNo use lower-case leading keys unlike their neighbours; the
     * annotation must keep that exact case for Gson to match them.
     */
    @SerializedName("applEmailAdd")
    private String applEmailAdd;
    @SerializedName("ApplFatherName")
    private String applFatherName;
    /**
     * ApplFee and the other amounts are text; Gson's string reading also accepts a JSON number, so
     * a fee sent as 150 is stored as "150" and 12.50 keeps its literal "12.50".
     */
    @SerializedName("ApplFee")
    private String applFee;
    @SerializedName("applMobileNo")
    private String applMobileNo;
    @SerializedName("ApplName")
    private String applName;
    @SerializedName("ApplNo")
    private String applNo;
    @SerializedName("ApplStatusDate")
    private String applStatusDate;
    @SerializedName("ApplSurName")
    private String applSurName;
    @SerializedName("ApplYear")
    private String applYear;
    /**
     * ApproveDate, ApproveType and the other Approve fields are filled only from their own keys;
     * the lower-case approvedate and Approvetype further down are separate values.
     */
    @SerializedName("ApproveDate")
    private String approveDate;
    @SerializedName("ApproveDeptid")
    private String approveDeptid;
    @SerializedName("ApproveOfficeid")
    private String approveOfficeid;
    @SerializedName("ApproveOfficetype")
    private String approveOfficetype;
    @SerializedName("ApproveRemarks")
    private String approveRemarks;
    @SerializedName("ApproveRollid")
    private String approveRollid;
    @SerializedName("ApproveType")
    private String approveType;
    @SerializedName("ApproveUserid")
    private String approveUserid;
    @SerializedName("CertificateID")
    private String certificateID;
    @SerializedName("CitizenApplDate")
    private String citizenApplDate;
    @SerializedName("CreatedOn")
    private String createdOn;
    @SerializedName("DeptId")
    private String deptId;
    @SerializedName("Entry_By")
    private String entryBy;
    @SerializedName("Entry_By_Name")
    private String entryByName;
    /**
     * Id is text as well, so a numeric id 42 in the JSON becomes "42" and must be compared as a
     * string.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("InsertFrom")
    private String insertFrom;
    /**
     * Flags such as IsActive, IsMoved, IsSigned and IsStored are strings: a JSON true arrives as
     * "true" and a 1 as "1", so callers compare text rather than test a boolean.
     */
    @SerializedName("IsActive")
    private String isActive;
    @SerializedName("IsMoved")
    private String isMoved;
    @SerializedName("IsSigned")
    private String isSigned;
    @SerializedName("IsStored")
    private String isStored;
    /**
     * linguisticMinority starts lower-case while ReligionMinority below starts upper-case; each
     * annotation mirrors its key's exact form.
     */
    @SerializedName("linguisticMinority")
    private String linguisticMinority;
    @SerializedName("OfficeId")
    private String officeId;
    @SerializedName("PrintBy")
    private String printBy;
    @SerializedName("PrintDate")
    private String printDate;
    @SerializedName("ReligionMinority")
    private String religionMinority;
    @SerializedName("Remark")
    private String remark;
    @SerializedName("Rstatus")
    private String rstatus;
    @SerializedName("Salute")
    private String salute;
    @SerializedName("SchemeId")
    private String schemeId;
    @SerializedName("ServiceID")
    private String serviceID;
    /**
     * Marks and percentages for the 10th and 12th are stored separately as sent; with ObtainedMark
     * "450" and TotalMark "500", Stu_10thPercentage holds whatever was received, not a computed
     * "90".
     */
    @SerializedName("Stu_10thObtainedMark")
    private String stu10thObtainedMark;
    @SerializedName("Stu_10thPercentage")
    private String stu10thPercentage;
    @SerializedName("Stu_10thTotalMark")
    private String stu10thTotalMark;
    @SerializedName("Stu_12thObtainedMark")
    private String stu12thObtainedMark;
    @SerializedName("Stu_12thPercentage")
    private String stu12thPercentage;
    @SerializedName("Stu_12thTotalMark")
    private String stu12thTotalMark;
    @SerializedName("Stu_Address")
    private String stuAddress;
    @SerializedName("Stu_AdhaarNo")
    private String stuAdhaarNo;
    @SerializedName("Stu_AdmissionFee")
    private String stuAdmissionFee;
    @SerializedName("Stu_BankAccountNo")
    private String stuBankAccountNo;
    @SerializedName("Stu_BankIFSCCode")
    private String stuBankIFSCCode;
    @SerializedName("Stu_BankName")
    private String stuBankName;
    @SerializedName("Stu_BillAmount")
    private String stuBillAmount;
    @SerializedName("Stu_BookBillAmount")
    private String stuBookBillAmount;
    @SerializedName("Stu_Caste")
    private String stuCaste;
    @SerializedName("Stu_CourseEndDate")
    private String stuCourseEndDate;
    /**
     * Course start and end dates are independent strings; nothing here checks that the end follows
     * the start.
     */
    @SerializedName("Stu_CourseStartDate")
    private String stuCourseStartDate;
    @SerializedName("Stu_DOB")
    private String stuDOB;
    /**
     * Stu_DayScholarHostellerAmount and Stu_DayScholarOrHosteller are separate keys; the amount is
     * not looked up from the choice in this class.
     */
    @SerializedName("Stu_DayScholarHostellerAmount")
    private String stuDayScholarHostellerAmount;
    @SerializedName("Stu_DayScholarOrHosteller")
    private String stuDayScholarOrHosteller;
    @SerializedName("Stu_DistrictId")
    private String stuDistrictId;
    @SerializedName("Stu_DistrictName")
    private String stuDistrictName;
    @SerializedName("Stu_EmailId")
    private String stuEmailId;
    /**
     * Stu_EntryDate and its _Month and _Year keys are three independent values; a payload may
     * carry any of them without the others, and nothing keeps them consistent.
     */
    @SerializedName("Stu_EntryDate")
    private String stuEntryDate;
    @SerializedName("Stu_EntryDate_Month")
    private String stuEntryDateMonth;
    @SerializedName("Stu_EntryDate_Year")
    private String stuEntryDateYear;
    @SerializedName("Stu_Entry_OfficeId")
    private String stuEntryOfficeId;
    @SerializedName("Stu_FName")
    private String stuFName;
    @SerializedName("Stu_FNameAdhaar")
    private String stuFNameAdhaar;
    /**
     * Stu_Family_Income arrives as text; any comparison against an income limit has to convert it
     * first, and a non-numeric value would fail there, not during deserialization.
     */
    @SerializedName("Stu_Family_Income")
    private String stuFamilyIncome;
    @SerializedName("Stu_Gender")
    private String stuGender;
    @SerializedName("Stu_HabitationType")
    private String stuHabitationType;
    @SerializedName("Stu_InstituteId")
    private String stuInstituteId;

    /**
     * getStuInstituteType reads stuInstituteType, which is declared further down; the getters from
     * here to getStuTypeOfDisability all return fields declared after them.
     */
    public String getStuInstituteType() {
        return stuInstituteType;
    }

    public String getStuIsDisabled() {
        return stuIsDisabled;
    }

    public String getStuIsOrphan() {
        return stuIsOrphan;
    }

    public String getStuLastYearPercentage() {
        return stuLastYearPercentage;
    }

    public String getStuMName() {
        return stuMName;
    }

    public String getStuMNameAdhaar() {
        return stuMNameAdhaar;
    }

    public String getStuMaritalStatus() {
        return stuMaritalStatus;
    }

    public String getStuMiscFee() {
        return stuMiscFee;
    }

    public String getStuMobileNo() {
        return stuMobileNo;
    }

    public String getStuModeOfStudy() {
        return stuModeOfStudy;
    }

    public String getStuMotherName() {
        return stuMotherName;
    }

    public String getStuMotherOccupation() {
        return stuMotherOccupation;
    }

    /**
     * getStuPercentageDisability returns the raw text; it is kept apart from getStuIsDisabled, so
     * the two values need not agree.
     */
    public String getStuPercentageDisability() {
        return stuPercentageDisability;
    }

    public String getStuPresentClassCourse() {
        return stuPresentClassCourse;
    }

    public String getStuPresentCourseGroupId() {
        return stuPresentCourseGroupId;
    }

    public String getStuPresentCourseStream() {
        return stuPresentCourseStream;
    }

    public String getStuPreviousClassCourse() {
        return stuPreviousClassCourse;
    }

    public String getStuPreviousClassPercentage() {
        return stuPreviousClassPercentage;
    }

    public String getStuPreviousPassingYear() {
        return stuPreviousPassingYear;
    }

    public String getStuSubCaste() {
        return stuSubCaste;
    }

    public String getStuSurname() {
        return stuSurname;
    }

    public String getStuSurnameAdhaar() {
        return stuSurnameAdhaar;
    }

    public String getStuTutionFee() {
        return stuTutionFee;
    }

    public String getStuTypeOfDisability() {
        return stuTypeOfDisability;
    }

    /**
     * Stu_InstituteName sits beside Stu_InstituteId and Stu_InstituteType as its own key; the name
     * is not resolved from the id here.
     */
    @SerializedName("Stu_InstituteName")
    private String stuInstituteName;
    @SerializedName("Stu_InstituteType")
    private String stuInstituteType;
    @SerializedName("Stu_IsDisabled")
    private String stuIsDisabled;
    @SerializedName("Stu_IsOrphan")
    private String stuIsOrphan;
    @SerializedName("Stu_LastYearPercentage")
    private String stuLastYearPercentage;
    @SerializedName("Stu_MName")
    private String stuMName;
    @SerializedName("Stu_MNameAdhaar")
    private String stuMNameAdhaar;
    @SerializedName("Stu_MaritalStatus")
    private String stuMaritalStatus;
    @SerializedName("Stu_MiscFee")
    private String stuMiscFee;
    @SerializedName("Stu_MobileNo")
    private String stuMobileNo;
    @SerializedName("Stu_ModeOfStudy")
    private String stuModeOfStudy;
    @SerializedName("Stu_MotherName")
    private String stuMotherName;
    @SerializedName("Stu_Mother_Occupation")
    private String stuMotherOccupation;
    @SerializedName("Stu_Percentage_Disability")
    private String stuPercentageDisability;
    @SerializedName("Stu_Pincode")
    private String stuPincode;
    @SerializedName("Stu_PresentClass_Course")
    private String stuPresentClassCourse;
    @SerializedName("Stu_PresentCourseGroup_Id")
    private String stuPresentCourseGroupId;
    @SerializedName("Stu_PresentCourseStream")
    private String stuPresentCourseStream;
    @SerializedName("Stu_PreviousClass_Course")
    private String stuPreviousClassCourse;
    @SerializedName("Stu_PreviousClassPercentage")
    private String stuPreviousClassPercentage;
    @SerializedName("Stu_PreviousPassingYear")
    private String stuPreviousPassingYear;
    /**
     * Stu_ScholarshipAmount and Stu_TotalAmount are received, not summed: a tuition fee "1000" and
     * misc fee "200" do not make the total "1200" in this class.
     */
    @SerializedName("Stu_ScholarshipAmount")
    private String stuScholarshipAmount;
    @SerializedName("Stu_StateId")
    private String stuStateId;
    @SerializedName("Stu_SubCaste")
    private String stuSubCaste;
    @SerializedName("Stu_Surname")
    private String stuSurname;
    @SerializedName("Stu_SurnameAdhaar")
    private String stuSurnameAdhaar;
    @SerializedName("Stu_TalukaId")
    private String stuTalukaId;
    @SerializedName("Stu_TalukaName")
    private String stuTalukaName;
    @SerializedName("Stu_TotalAmount")
    private String stuTotalAmount;
    @SerializedName("Stu_TutionFee")
    private String stuTutionFee;
    @SerializedName("Stu_TypeOfDisability")
    private String stuTypeOfDisability;
    @SerializedName("Stu_UpdatedDate")
    private String stuUpdatedDate;
    @SerializedName("Stu_VillageId")
    private String stuVillageId;
    @SerializedName("Stu_VillageName")
    private String stuVillageName;
    /**
     * villageID, districtID and talukaid are keys of their own, apart from Stu_VillageId,
     * Stu_DistrictId, Stu_TalukaId and the Appl-prefixed location keys near the end; each is
     * filled only from its own key.
     */
    @SerializedName("villageID")
    private String villageID;
    @SerializedName("districtID")
    private String districtID;
    @SerializedName("talukaid")
    private String talukaid;
    @SerializedName("userID")
    private String userID;
    /**
     * approvedate and ApproveDate, like Approvetype and ApproveType, differ only in case; Gson
     * treats them as different names, so both can coexist and a payload with one leaves the other
     * null.
     */
    @SerializedName("approvedate")
    private String approvedate;
    @SerializedName("Approvetype")
    private String approvetype;
    @SerializedName("rollID")
    private String rollID;
    @SerializedName("CloseDate")
    private String closeDate;
    @SerializedName("DeliveryType")
    private String deliveryType;
    @SerializedName("DeliveryAddress")
    private String deliveryAddress;
    @SerializedName("ToOfficeId")
    private String toOfficeId;
    @SerializedName("BankBranchName")
    private String bankBranchName;
    @SerializedName("CITIZENID")
    private String cITIZENID;
    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;
    @SerializedName("CenterType")
    private String centerType;
    @SerializedName("Deliveryfee")
    private String deliveryfee;
    @SerializedName("OWOrderNo")
    private String oWOrderNo;
    @SerializedName("OfficeCD")
    private String officeCD;
    @SerializedName("OfficeType")
    private String officeType;
    @SerializedName("OldCertificateID")
    private String oldCertificateID;
    @SerializedName("OutWardDate")
    private String outWardDate;
    @SerializedName("PStatus")
    private String pStatus;
    @SerializedName("PaymentDate")
    private String paymentDate;
    @SerializedName("RefCertificateDate")
    private String refCertificateDate;
    @SerializedName("RefCertificateID")
    private String refCertificateID;
    /**
     * SchemeAlowableBillAmount and Stu_BillAmount are independent text values; no cap or
     * comparison between them is applied here.
     */
    @SerializedName("SchemeAlowableBillAmount")
    private String schemeAlowableBillAmount;
    @SerializedName("ToDesigId")
    private String toDesigId;
    @SerializedName("TransactionID")
    private String transactionID;
    @SerializedName("TransactionType")
    private String transactionType;
    @SerializedName("TransactionTypeAccessMedia")
    private String transactionTypeAccessMedia;
    @SerializedName("ValidityDate")
    private String validityDate;
    @SerializedName("Updated_By")
    private String updatedBy;
    @SerializedName("Updated_By_Name")
    private String updatedByName;
    @SerializedName("disposalDesignationID")
    private String disposalDesignationID;
    @SerializedName("disposalOfficeID")
    private String disposalOfficeID;
    @SerializedName("disposalType")
    private String disposalType;
    @SerializedName("disposalUserID")
    private String disposalUserID;
    @SerializedName("serviceType")
    private String serviceType;
    /**
     * DisposalDays is not computed from DisposalDate or ApplDate; all three are taken as sent, so
     * they may disagree.
     */
    @SerializedName("DisposalDate")
    private String disposalDate;
    @SerializedName("DisposalDays")
    private String disposalDays;
    @SerializedName("IsTransactioFeeInclude")
    private String isTransactioFeeInclude;
    /**
     * Course duration comes in months and in years as two strings; neither is converted from the
     * other, so "24" and "2" are simply both stored.
     */
    @SerializedName("Stu_CourseDurationInMonths")
    private String stuCourseDurationInMonths;
    @SerializedName("Stu_CourseDurationInYears")
    private String stuCourseDurationInYears;
    @SerializedName("OtherServiceAmount")
    private String  otherServiceAmount;
    @SerializedName("OtherServiceAmountTransactionID")
    private String otherServiceAmountTransactionID;
    @SerializedName("OtherServicePaymentDate")
    private String otherServicePaymentDate;
    @SerializedName("OtherServiceTransactionType")
    private String otherServiceTransactionType;
    /**
     * VerifiedAdhaar is a separate key from Stu_AdhaarNo and AadhaarStatus; each holds only its
     * own received text.
     */
    @SerializedName("VerifiedAdhaar")
    private String verifiedAdhaar;
    /**
     * The reference number and its DT companion, here and for ApplReceivedRefNo, are paired keys
     * filled independently.
     */
    @SerializedName("DisposeWebServiceRefNo")
    private String disposeWebServiceRefNo;
    @SerializedName("DisposeWebServiceRefNoDT")
    private String disposeWebServiceRefNoDT;
    /**
     * RequestId and RequestID differ only in case, which is why both can be declared; giving two
     * fields an identical SerializedName would make Gson reject the class with an
     * IllegalArgumentException when building its adapter.
     */
    @SerializedName("RequestId")
    private String requestId;
    @SerializedName("RequestID")
    private String requestID;
    @SerializedName("Appladdress")
    private String appladdress;
    @SerializedName("AppldistrictID")
    private String appldistrictID;
    @SerializedName("AppliID")
    private String appliID;
    @SerializedName("Appltalukaid")
    private String appltalukaid;
    @SerializedName("ApplvillageID")
    private String applvillageID;
    @SerializedName("ApplReceivedRefNo")
    private String applReceivedRefNo;
    @SerializedName("ApplReceivedRefNoDT")
    private String applReceivedRefNoDT;
    @SerializedName("applReceviedFrom")
    private String applReceviedFrom;
    @SerializedName("attachement")
    private String attachement;
    /**
     * isDuplicate and isDuplicate1 are two distinct keys; Gson fills each from its own entry.
     */
    @SerializedName("isDuplicate")
    private String isDuplicate;
    @SerializedName("isDuplicate1")
    private String isDuplicate1;

    public String getReligionMinority() {
        return religionMinority;
    }

    /**
     * From here the getters keep the key's underscore, as in getStu_10thObtainedMark, unlike
     * earlier ones such as getStuMName, so callers must use each exact spelling.
     */
    public String getStu_10thObtainedMark() {
        return stu10thObtainedMark;
    }

    public String getStu_10thPercentage() {
        return stu10thPercentage;
    }

    public String getStu_10thTotalMark() {
        return stu10thTotalMark;
    }

    public String getStu_12thObtainedMark() {
        return stu12thObtainedMark;
    }

    public String getStu_12thPercentage() {
        return stu12thPercentage;
    }

    public String getStu_12thTotalMark() {
        return stu12thTotalMark;
    }

    public String getStu_AdmissionFee() {
        return stuAdmissionFee;
    }

    public String getStu_BankAccountNo() {
        return stuBankAccountNo;
    }

    public String getStu_BankIFSCCode() {
        return stuBankIFSCCode;
    }

    public String getStu_BankName() {
        return stuBankName;
    }

    public String getStu_BillAmount() {
        return stuBillAmount;
    }

    public String getStu_BookBillAmount() {
        return stuBookBillAmount;
    }

    public String getStu_Caste() {
        return stuCaste;
    }

    public String getStu_CourseEndDate() {
        return stuCourseEndDate;
    }

    public String getStu_CourseStartDate() {
        return stuCourseStartDate;
    }

    public String getStu_DOB() {
        return stuDOB;
    }

    public String getStu_DayScholarOrHosteller() {
        return stuDayScholarOrHosteller;
    }

    public String getStu_EmailId() {
        return stuEmailId;
    }

    public String getStu_FName() {
        return stuFName;
    }

    public String getStu_FNameAdhaar() {
        return stuFNameAdhaar;
    }

    public String getStu_Family_Income() {
        return stuFamilyIncome;
    }

    public String getStu_Gender() {
        return stuGender;
    }

    public String getStu_HabitationType() {
        return stuHabitationType;
    }

    public String getStu_InstituteId() {
        return stuInstituteId;
    }

    /**
     * Stu_AcademicYear is declared after most getters yet is filled like any other field, since
     * Gson reads every non-transient instance field regardless of position.
     */
    @SerializedName("Stu_AcademicYear")
    private String stuAcademicYear;

    /**
     * getHostelType reads hostelType, declared just below; Java resolves the name across the whole
     * class body.
     */
    public String getHostelType() {
        return hostelType;
    }

    /**
     * ApplStatus is its own key, separate from ApplStatusDate; it is filled only when the JSON
     * carries exactly ApplStatus.
     */
    @SerializedName("ApplStatus")
    private String applStatus;
    @SerializedName("HostelType")
    private String hostelType;

}
