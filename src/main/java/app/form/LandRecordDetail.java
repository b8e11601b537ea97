/*
 * Gson target for a "service" block whose fields include location names, contact details, a
 * response status and a set of LRC codes, all kept as text, with getters only for the document,
 * entry, survey and khata codes.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LandRecordDetail {

    @SerializedName("ADDRESS")
    private String address;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("ATTACHEMENT")
    private String attachment;

    @SerializedName("APPLYEAR")
    private String applYear;

    @SerializedName("AppLevel")
    private String appLevel;

    @SerializedName("CERTIFICATEID")
    private String certificateId;

    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;

    @SerializedName("DISTRICTID")
    private String districtId;

    @SerializedName("IsActive")
    private String isActive;

    @SerializedName("LASTNAME")
    private String lastName;

    /**
     * "lrcDistricName" and the other name keys are camel-case while most keys are upper-case;
     * matching is exact, so the casing must follow the reply.
     */
    @SerializedName("lrcDistricName")
    private String lrcDistricName;

    @SerializedName("LRCDOCUMENTREFNO")
    private String lrcDocumentRefNo;

    @SerializedName("lrcTalukaName")
    private String lrcTalukaName;

    @SerializedName("NAME")
    private String name;

    @SerializedName("OFFICEID")
    private String officeId;

    @SerializedName("SERVICEID")
    private String serviceId;

    @SerializedName("TALUKAID")
    private String talukaId;

    @SerializedName("USERID")
    private String userId;

    @SerializedName("VILLAGEID")
    private String villageId;

    @SerializedName("lrcVillageName")
    private String lrcVillageName;

    @SerializedName("QueryRemarks")
    private String queryRemarks;


    @SerializedName("ROLLID")
    private String rollId;

    @SerializedName("TITLE")
    private String title;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    @SerializedName("ApplMobileNo")
    private String applMobileNo;

    /**
     * "response_status" and "response_detail" arrive as plain strings, not numbers; any check on
     * them must compare text.
     */
    @SerializedName("response_status")
    private String responseStatus;


    @SerializedName("response_detail")
    private String responseDetail;

    @SerializedName("ServiceName")
    private String ServiceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("rortype")
    private String rortype;

    /**
     * Renaming these fields is harmless, but changing the key strings breaks the mapping:
     * "LRCDCODE" fills lrcDocCode, "LRCDTCODE" fills lrcDocTypeCode and "LRCDTVCODE" fills
     * lrcDocTypeVersionCode.
     */
    @SerializedName("LRCDCODE")
    private String lrcDocCode;

    @SerializedName("LRCDTCODE")
    private String lrcDocTypeCode;

    @SerializedName("LRCDTVCODE")
    private String lrcDocTypeVersionCode;

    @SerializedName("LRCENTRYNO")
    private String lrcEntryNo;

    @SerializedName("LRCKHATANO")
    private String lrcKhataNo;

    @SerializedName("LRCSERVICEID")
    private String lrcServiceId;

    @SerializedName("LRCSURVEYNO")
    private String lrcSurveyNo;

    /**
     * Each getter returns the raw string Gson stored, or null when the reply lacked that key.
     */
    public String getLrcDocTypeVersionCode() {
        return lrcDocTypeVersionCode;
    }

    public String getLrcDocCode() {
        return lrcDocCode;
    }

    public String getLrcDocTypeCode() {
        return lrcDocTypeCode;
    }

    public String getLrcEntryNo() {
        return lrcEntryNo;
    }

    public String getLrcSurveyNo() {
        return lrcSurveyNo;
    }

    public String getLrcKhataNo() {
        return lrcKhataNo;
    }
}
