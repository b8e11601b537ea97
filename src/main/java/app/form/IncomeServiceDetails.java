/*
 * Gson model of the service part of an income application. It holds applicant names, location ids,
 * certificate period, family member counts and yearly income figures, each as a string bound to
 * its JSON key. Gson fills the fields by reflection through the default constructor, and any
 * absent key leaves its field null. Accessors a() to u() return a subset of the fields unchanged,
 * and the rest, such as TotalYearlyIncome, are carried only for Gson reading and writing. Amounts
 * and counts stay text, so callers parse them.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class IncomeServiceDetails {
    /**
     * Keys are case-sensitive and match the JSON exactly. Gson fails on a class that declares one
     * serialized name on two fields.
     */
    @SerializedName("RATIONCARD")
    private String rationCard;

    @SerializedName("NAME")
    private String name;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("FATHERFULLNAME")
    private String fatherFullName;

    /**
     * ApplYear and CertificateID are mixed case here, unlike APPLYEAR and CERTIFICATEID in the
     * other records. A payload sending the upper-case form leaves these fields null.
     */
    @SerializedName("ApplYear")
    private String applYear;

    @SerializedName("applMobileNo")
    private String applMobileNo;

    @SerializedName("Salute")
    private String salute;

    @SerializedName("Appladdress")
    private String applAddress;

    @SerializedName("LASTNAME")
    private String lastName;

    @SerializedName("Prooftype")
    private String prooftype;

    @SerializedName("TALUKAID")
    private String talukaId;

    @SerializedName("DISTRICTID")
    private String districtId;

    @SerializedName("USERID")
    private String userId;

    @SerializedName("OFFICEID")
    private String officeId;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    @SerializedName("APPLDISTRICTID")
    private String applDistrictId;

    @SerializedName("APPLTALUKAID")
    private String applTalukaId;

    @SerializedName("APPLVILLAGEID")
    private String applVillageId;

    @SerializedName("VILLAGEID")
    private String villageId;

    @SerializedName("CertificateID")
    private String certificateId;

    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;

    @SerializedName("AppLevel")
    private String appLevel;

    @SerializedName("RequestID")
    private String requestID;

    @SerializedName("Relation")
    private String relation;

    @SerializedName("Occupation")
    private String occupation;

    @SerializedName("NativeAddress")
    private String nativeAddress;

    @SerializedName("WorkAddress")
    private String workAddress;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("ROLLID")
    private String rollId;

    @SerializedName("SERVICEID")
    private String serviceCode;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    @SerializedName("ATTACHEMENT")
    private String attachment;

    @SerializedName("Purpose")
    private String purpose;

    @SerializedName("ADDRESS")
    private String address;

    /**
     * Gson's string adapter also reads a bare JSON number, so an income of 120000 is stored as
     * "120000". When this object is serialized, the value is written back as a quoted string.
     */
    @SerializedName("INCOME")
    private String income;

    @SerializedName("INCOMEWORD")
    private String incomeWord;

    @SerializedName("FINANCIALYR")
    private String financialYr;

    @SerializedName("CERTIFROM")
    private String certiFrom;

    @SerializedName("CERTITO")
    private String certiTo;

    @SerializedName("BPL_NO")
    private String bplNo;

    @SerializedName("AFFIDNO")
    private String affidNo;

    @SerializedName("G_REGNO")
    private String gregNo;

    @SerializedName("id_Proof_EPIC_no")
    private String idProofEPICNo;

    @SerializedName("BPL_NO_verify")
    private String bplNoVerify;

    @SerializedName("G_REGNO_verify")
    private String gregNoVerify;

    @SerializedName("id_Proof_EPIC_no_verify")
    private String idProofEPICNoVerify;

    /**
     * Member counts are strings, not ints. A sender value such as "2" or "" reaches callers
     * unchanged, and an absent key gives null.
     */
    @SerializedName("EarningMaleMemberNo")
    private String earningMaleMemberNo;

    @SerializedName("EarningFemaleMemberNo")
    private String earningFemaleMemberNo;

    @SerializedName("MaleMemberNo")
    private String maleMemberNo;

    @SerializedName("FemaleMemberNo")
    private String femaleMemberNo;

    @SerializedName("IncomeWord_en")
    private String incomeWordEn;

    /**
     * The parent, other member, applicant and total incomes are stored independently. No field is
     * derived from another, so the total is whatever the JSON carried.
     */
    @SerializedName("ParentYearlyIncome")
    private String parentYearlyIncome;

    @SerializedName("OtherMemberYearlyIncome")
    private String otherMemberYearlyIncome;

    @SerializedName("ApplicantYearlyIncome")
    private String applicantYearlyIncome;

    @SerializedName("TotalYearlyIncome")
    private String totalYearlyIncome;

    @SerializedName("AnnualTelephoneBill")
    private String annualTelephoneBill;

    @SerializedName("AnnualElectricityBill")
    private String annualElectricityBill;

    @SerializedName("AFFIDAVITINCOME")
    private String affidavitIncome;

    /**
     * Returns INCOME, which is distinct from INCOMEWORD, IncomeWord_en and AFFIDAVITINCOME.
     */
    public String u(){
        return income;
    }

    public String t(){
        return financialYr;
    }

    /**
     * Returns FATHERFULLNAME as a single string.
     */
    public String s(){
        return fatherFullName;
    }

    /**
     * r() and q() return CERTITO and CERTIFROM raw, so any date format is the sender's.
     */
    public String r(){
        return certiTo;
    }

    public String q(){
        return certiFrom;
    }

    public String p(){
        return workAddress;
    }

    public String o(){
        return relation;
    }

    public String n(){
        return purpose;
    }

    public String m(){
        return prooftype;
    }

    /**
     * l(), k() and c() return the parent, other member and applicant yearly incomes.
     * TotalYearlyIncome has no accessor.
     */
    public String l(){
        return parentYearlyIncome;
    }

    public String k(){
        return otherMemberYearlyIncome;
    }

    public String j(){
        return occupation;
    }

    public String i(){
        return nativeAddress;
    }

    /**
     * h() and f() give the male and female member counts, and e() and d() give the earning male
     * and female counts.
     */
    public String h(){
        return maleMemberNo;
    }

    public String g(){
        return incomeWordEn;
    }

    public String f(){
        return femaleMemberNo;
    }

    public String e(){
        return earningMaleMemberNo;
    }

    public String d(){
        return earningFemaleMemberNo;
    }

    public String c(){
        return applicantYearlyIncome;
    }

    public String b(){
        return annualTelephoneBill;
    }

    /**
     * a() and b() return the annual electricity and telephone bill strings. Any conversion to a
     * number is left to the caller.
     */
    public String a(){
        return annualElectricityBill;
    }

}
