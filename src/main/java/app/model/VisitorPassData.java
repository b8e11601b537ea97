/*
 * Holds one visitor pass record that Gson reads from JSON, each field taken from the exact key in
 * its annotation. The record covers the application, location and office codes, the visitor's
 * personal and vehicle details, photo and QR data, and the visit details. Most fields are stored
 * without accessors. The getters expose the visit time and details and the seven V_ visit fields,
 * and visitingDetails is the one value that callers can also replace.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VisitorPassData {

    /**
     * Gson matches keys case-sensitively, so "APPLDATE" and "ApplDate", and likewise "APPLNO" and
     * "ApplNo", fill different fields. A reply may set either one, both or neither.
     */
    @SerializedName("APPLDATE")
    private String applicationDate;

    @SerializedName("APPLNO")
    private String applicationNo;

    @SerializedName("AppLevel")
    private String appLevel;

    @SerializedName("ApplDate")
    private String applDate;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    @SerializedName("applMobileNo")
    private String applMobileNo;

    @SerializedName("ApplNo")
    private String applNo;

    @SerializedName("ApplYear")
    private String applYear;

    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;

    @SerializedName("CertificateID")
    private String certificateID;

    @SerializedName("CreatedDate")
    private String createdDate;

    /**
     * "DISTRICTID" and "districtID" are separate keys, as are the OFFICEID, SERVICEID, TALUKAID
     * and VILLAGEID pairs below; each one lands in its own field.
     */
    @SerializedName("DISTRICTID")
    private String districtIdCode;

    @SerializedName("districtID")
    private String districtID;

    /**
     * Stored as the raw string from the reply; nothing in this class uses it.
     */
    @SerializedName("EncryptionKey")
    private String encryptionKey;

    @SerializedName("GatePass_ID")
    private String gatePassID;

    @SerializedName("IPAddress")
    private String ipAddress;

    @SerializedName("ModifiedDate")
    private String modifiedDate;

    @SerializedName("OFFICEID")
    private String officeIdCode;

    @SerializedName("OfficeId")
    private String officeId;

    /**
     * Kept as the string the reply sends; this class does no encoding or decoding of it.
     */
    @SerializedName("QRCode")
    private String qrCode;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    @SerializedName("RequestID")
    private String requestID;

    @SerializedName("SERVICEID")
    private String serviceIdCode;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("TALUKAID")
    private String talukaIdCode;

    @SerializedName("talukaid")
    private String talukaid;

    @SerializedName("TransactionType")
    private String transactionType;

    @SerializedName("V_ADDRESS")
    private String vAddress;

    @SerializedName("V_AGE")
    private String vAge;

    @SerializedName("V_BIRTHDATE")
    private String vBirthDate;

    @SerializedName("V_CITY")
    private String vCity;

    @SerializedName("V_Citizen_Id")
    private String vCitizenId;

    @SerializedName("V_DIST")
    private String vDist;

    @SerializedName("V_EMAIL")
    private String vEmail;

    @SerializedName("V_GENDER")
    private String vGender;

    @SerializedName("V_IDREF")
    private String vIdRef;

    @SerializedName("V_IDTYPE")
    private String vIdType;

    @SerializedName("VILLAGEID")
    private String villageIdCode;

    @SerializedName("V_NAMEOFVISITOR")
    private String vNameOfVisitor;

    @SerializedName("V_PHONE")
    private String vPhone;

    @SerializedName("V_PRINTPASS")
    private String vPrintPass;

    @SerializedName("V_REF_ID")
    private String vRefId;

    @SerializedName("V_TALUKA")
    private String vTaluka;

    @SerializedName("V_VEHICLE")
    private String vVehicle;

    @SerializedName("V_VEHICLENO")
    private String vVehicleNo;

    @SerializedName("villageID")
    private String villageID;

    /**
     * "V_PHOTO" and "photo" are separate keys and fill different fields.
     */
    @SerializedName("V_PHOTO")
    private String vPhoto;

    /**
     * Keys with a lower-case "v_" prefix, here and at v_VEHICLETYPE, differ from the "V_" keys.
     * "v_Issuedatetime" and "V_ISSUEDATE" are therefore distinct values.
     */
    @SerializedName("v_Issuedatetime")
    private String vIssuedatetime;

    @SerializedName("V_Service_Id")
    private String vServiceId;

    @SerializedName("V_PINCODE")
    private String vPinCode;

    @SerializedName("v_VEHICLETYPE")
    private String vVehicleType;

    /**
     * These carry the same seven items that VisitorDetails holds, but they are read here from
     * V_-prefixed keys; nothing in this class converts between the two types.
     */
    @SerializedName("V_BLOCKNO")
    private String vBlockNo;

    @SerializedName("V_EMPDEPARTMENT")
    private String vEmpDepartment;

    @SerializedName("V_EMPDESIGNATION")
    private String vEmpDesignation;

    @SerializedName("V_FLOORNO")
    private String vFloorNo;

    @SerializedName("V_ISSUEDATE")
    private String vIssueDate;

    @SerializedName("V_PURPOSE")
    private String vPurpose;

    @SerializedName("V_TOMEET")
    private String vToMeet;

    /**
     * Visiting_Details is the only field with a setter, so code can replace it after parsing; the
     * value is kept as a plain string.
     */
    @SerializedName("Visiting_Details")
    private String visitingDetails;

    @SerializedName("photo")
    private String photo;

    @SerializedName("Visiting_Time")
    private String visitingTime;

    public String getVisitingDetails() {
        return visitingDetails;
    }

    public void setVisitingDetails(String visitingDetails) {
        this.visitingDetails = visitingDetails;
    }

    public String getVisitingTime() {
        return visitingTime;
    }

    public String getVBlockNo() {
        return vBlockNo;
    }

    public String getVEmpDepartment() {
        return vEmpDepartment;
    }

    public String getVEmpDesignation() {
        return vEmpDesignation;
    }

    public String getVFloorNo() {
        return vFloorNo;
    }

    public String getVIssueDate() {
        return vIssueDate;
    }

    public String getVPurpose() {
        return vPurpose;
    }

    public String getVToMeet() {
        return vToMeet;
    }

}
