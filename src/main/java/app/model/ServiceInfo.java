/*
 * Gson-mapped service definition carrying ids, names and descriptions in two languages, document
 * requirements, URL paths, eligibility fields, timings, charges and flags, all kept as strings.
 * Only fees and the online apply time have getters; the remaining fields are filled by Gson but
 * not read through this class. Flag-like values such as active or IsFreeService stay raw text, so
 * they must be compared in whatever form the reply sends.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ServiceInfo {
    @SerializedName("ServiceID")
    private String serviceID;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    /**
     * Document counts arrive as strings; parse them before comparing as numbers.
     */
    @SerializedName("Prm_Documents_Required")
    private String prmDocumentsRequired;

    @SerializedName("Prm_MinDocument_Required")
    private String prmMinDocumentRequired;

    @SerializedName("Prm_Url_Path")
    private String prmUrlPath;

    @SerializedName("Prm_Url_Path1")
    private String prmUrlPath1;

    @SerializedName("Prm_Url_PathP")
    private String prmUrlPathP;

    @SerializedName("Prm_Url_Path_Citizen")
    private String prmUrlPathCitizen;

    /**
     * Date and d_date are distinct JSON keys mapped to distinct fields.
     */
    @SerializedName("Date")
    private String date;

    @SerializedName("Caste")
    private String caste;

    @SerializedName("Gender")
    private String gender;

    @SerializedName("BPLonly")
    private String bPLonly;

    @SerializedName("Specialcategory")
    private String specialcategory;

    @SerializedName("PhysicallyHandicaped")
    private String physicallyHandicaped;

    @SerializedName("DisposeDay")
    private String disposeDay;

    @SerializedName("ServiceDescription")
    private String serviceDescription;

    @SerializedName("ServiceDescriptionGU")
    private String serviceDescriptionGU;

    @SerializedName("ServiceInstruction")
    private String serviceInstruction;

    @SerializedName("ServiceCharge")
    private String serviceCharge;

    @SerializedName("DeptID")
    private String deptID;

    @SerializedName("Mobile")
    private String mobile;

    @SerializedName("d_date")
    private String dDate;

    @SerializedName("FinalServiceStatus")
    private String finalServiceStatus;

    @SerializedName("Cancel")
    private String cancel;

    @SerializedName("WithProcess")
    private String withProcess;

    @SerializedName("ServiceGroupID")
    private String serviceGroupID;

    @SerializedName("SchemeType")
    private String schemeType;

    /**
     * Months arrive as a string and need parsing before any date arithmetic.
     */
    @SerializedName("ValidityInMonth")
    private String validityInMonth;

    @SerializedName("IsFreeService")
    private String isFreeService;

    @SerializedName("GovtRate")
    private String govtRate;

    @SerializedName("PaidService")
    private String paidService;

    @SerializedName("Financial")
    private String financial;

    @SerializedName("Printout")
    private String printout;

    @SerializedName("active")
    private String active;

    @SerializedName("OnlineApplyTime")
    private String onlineApplyTime;

    @SerializedName("WebCame")
    private String webCame;

    @SerializedName("Fees")
    private String fees;

    @SerializedName("ServiceForm")
    private String serviceForm;

    /**
     * Returns the raw Fees string, null when the key is absent, so check it before parsing it as a
     * number.
     */
    public String getFees() {
        return fees;
    }

    /**
     * Returned unparsed, in whatever time format the reply uses.
     */
    public String getOnlineApplyTime() {
        return onlineApplyTime;
    }
}
