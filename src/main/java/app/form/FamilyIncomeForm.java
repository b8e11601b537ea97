/*
 * Binds a family income certificate application through Gson. Each field takes the JSON value
 * under its quoted, case-sensitive key, and a missing key leaves the field null. All fields are
 * String, so counts and amounts such as TotalMember or YearlyIncome arrive as text and must be
 * parsed by the caller. Getters exist for only eleven fields: the income, member count,
 * occupation, husband and death details.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class FamilyIncomeForm {

    @SerializedName("TotalFamilyIncome")
    private String totalFamilyIncome;

    @SerializedName("DoD")
    private String doD;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("ROLLID")
    private String rollId;

    @SerializedName("TotalEarningMember")
    private String totalEarningMember;

    @SerializedName("Occupation")
    private String occupation;

    @SerializedName("DISTRICTID")
    private String districtId;

    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;

    @SerializedName("OFFICEID")
    private String officeId;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    /**
     * BPL_NO and BPL_NO_verify are independent keys, and nothing here links a number to its
     * _verify companion.
     */
    @SerializedName("BPL_NO")
    private String bplNo;

    @SerializedName("SERVICEID")
    private String serviceId;

    @SerializedName("IncomeSource")
    private String incomeSource;

    @SerializedName("DeathPlace")
    private String deathPlace;

    @SerializedName("TotalMember")
    private String totalMember;

    @SerializedName("AppLevel")
    private String appLevel;

    @SerializedName("BPL_NO_verify")
    private String bplNoVerify;

    @SerializedName("applMobileNo")
    private String applMobileNo;

    @SerializedName("Salute")
    private String salute;

    @SerializedName("USERID")
    private String userId;

    @SerializedName("NAME")
    private String name;

    @SerializedName("CertificateID")
    private String certificateID;

    /**
     * ATTACHEMENT is a String here, while the cinema form binds the same key as Object. A JSON
     * object or array under this key therefore makes Gson fail with a syntax error instead of
     * binding.
     */
    @SerializedName("ATTACHEMENT")
    private String attachment;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    @SerializedName("DeathReason")
    private String deathReason;

    /**
     * Case matters here: this form uses ApplvillageID, AppldistrictID and Appltalukaid. A payload
     * that uses the other forms' casing for these keys leaves these fields null.
     */
    @SerializedName("ApplvillageID")
    private String applvillageID;

    @SerializedName("YearlyIncome")
    private String yearlyIncome;

    @SerializedName("AppldistrictID")
    private String appldistrictID;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("ApplYear")
    private String applYear;

    @SerializedName("Appltalukaid")
    private String appltalukaid;

    @SerializedName("VILLAGEID")
    private String villageId;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    @SerializedName("RequestID")
    private String requestID;

    @SerializedName("HusbandFullName")
    private String husbandFullName;

    @SerializedName("LASTNAME")
    private String lastName;

    @SerializedName("G_REGNO")
    private String gRegNo;

    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("G_REGNO_verify")
    private String gRegNoVerify;

    /**
     * Kept alongside YearlyIncome as a separate key. Gson stores each as received and does not
     * derive one from the other.
     */
    @SerializedName("YearlyIncomeInGujarati")
    private String yearlyIncomeInGujarati;

    @SerializedName("ADDRESS")
    private String address;

    @SerializedName("TALUKAID")
    private String talukaId;

    @SerializedName("YearlyIncomeYear")
    private String yearlyIncomeYear;

    @SerializedName("id_Proof_EPIC_no_verify")
    private String idProofEPICNoVerify;

    @SerializedName("id_Proof_EPIC_no")
    private String idProofEPICNo;


    public String getDeathPlace() {
        return deathPlace;
    }

    public String getDeathReason() {
        return deathReason;
    }

    public String getDoD() {
        return doD;
    }

    public String getHusbandFullName() {
        return husbandFullName;
    }

    public String getIncomeSource() {
        return incomeSource;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getTotalEarningMember() {
        return totalEarningMember;
    }

    /**
     * Returns the text as received, or null if the key was absent. Parsing it as a number is the
     * caller's job, and Integer.parseInt throws NumberFormatException on text that is not digits.
     */
    public String getTotalFamilyIncome() {
        return totalFamilyIncome;
    }

    public String getTotalMember() {
        return totalMember;
    }


    public String getYearlyIncome() {
        return yearlyIncome;
    }

    public String getYearlyIncomeYear() {
        return yearlyIncomeYear;
    }

}
