/*
 * Carries one application-status record decoded by Gson, with each field filled from the JSON key
 * named in its @SerializedName annotation. The getters only read these values back, and the class
 * has no setters. Its contents therefore come from deserialization, or from direct writes to the
 * public isPrintable field.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ApplicationStatusInfo {
    /**
     * Gson matches these keys case-sensitively, so the mixed capitalisation here must match the
     * server's JSON exactly; "ApplDate" and "applDate" are different keys.
     */
    @SerializedName("ApplDate")
    private String applDate;
    @SerializedName("ApplNo")
    private String applNo;
    @SerializedName("ApplyGrivenceEnable")
    private String applyGrivenceEnable;
    @SerializedName("ApplStatus")
    private String applStatus;
    @SerializedName("ApplYear")
    private String applYear;
    @SerializedName("Appladdress")
    private String appladdress;
    @SerializedName("applstatuswidow")
    private String applstatuswidow;
    @SerializedName("AppUserStatusID")
    private String appUserStatusID;
    @SerializedName("CertificateID")
    private String certificateID;
    @SerializedName("districtID")
    private String districtID;
    /**
     * EditEnable is the one flag typed as a primitive boolean, so a missing key leaves it false.
     * The other flags are Strings and stay null when their keys are absent.
     */
    @SerializedName("EditEnable")
    private boolean editEnable;
    @SerializedName("Fees")
    private String fees;
    @SerializedName("Name")
    private String name;
    @SerializedName("OfficeId")
    private String officeId;
    @SerializedName("paymentview")
    private String paymentview;
    @SerializedName("paymentview1")
    private String paymentview1;
    @SerializedName("PrintCertiEnable")
    private String printCertiEnable;
    @SerializedName("PrintRequestEnable")
    private String printRequestEnable;
    @SerializedName("Prm_Url_Path_Citizen")
    private String prmUrlPathCitizen;
    @SerializedName("ReceivingOffice_E")
    private String receivingOfficeE;
    @SerializedName("ReceivingOffice_G")
    private String receivingOfficeG;
    @SerializedName("ServiceID")
    private String serviceID;
    @SerializedName("RequestID")
    private String requestID;
    @SerializedName("RequestIDCertificateid")
    private String requestIDCertificateid;
    @SerializedName("ServiceName")
    private String serviceName;
    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    /**
     * This field is public, has no getter and uses a snake_case key, so callers read and write it
     * directly by name.
     */
    @SerializedName("is_printable")
    public String isPrintable;

    public String getApplDate() {
        return applDate;
    }

    public String getApplNo() {
        return applNo;
    }

    public String getApplStatus() {
        return applStatus;
    }

    public String getApplYear() {
        return applYear;
    }

    public String getCertificateID() {
        return certificateID;
    }

    public boolean getEditEnable() {
        return editEnable;
    }

    public String getFees() {
        return fees;
    }

    public String getPaymentview() {
        return paymentview;
    }

    public String getPaymentview1() {
        return paymentview1;
    }

    public String getReceivingOfficeE() {
        return receivingOfficeE;
    }

    public String getRequestID() {
        return requestID;
    }

    public String getServiceID() {
        return serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }
}
