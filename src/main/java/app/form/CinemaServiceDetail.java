/*
 * Holds the cinema licence service section of an application, filled by Gson from the JSON keys
 * named in each @SerializedName. Most values are Strings. A handful are declared as Object, so
 * their runtime type follows whatever JSON type arrives. Getters cover the cinema and building
 * descriptions, the challan number, the licence numbers and years, four show slots and the seat
 * count. Several of those getters read fields declared after them, which Java allows and which
 * does not change how Gson matches keys.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class CinemaServiceDetail {

    @SerializedName("DISTRICTID")
    private String districtId;
    @SerializedName("TALUKAID")
    private String talukaId;
    @SerializedName("VILLAGEID")
    private String villageId;
    @SerializedName("ADDRESS")
    private String address;
    /**
     * The key is spelled "CINAMADESCRIPTION" to match the payload. A corrected spelling would
     * leave cinemaDescription null.
     */
    @SerializedName("CINAMADESCRIPTION")
    private String cinemaDescription;
    @SerializedName("DESCRIPTIONOFBUILDING")
    private String buildingDescription;
    @SerializedName("CINEMANAME")
    private String cinemaName;
    @SerializedName("OFFICEID")
    private String officeId;
    @SerializedName("SERVICEID")
    private String serviceId;
    @SerializedName("FATHERNAME")
    private String fatherName;
    @SerializedName("NAME")
    private String name;
    @SerializedName("SURNAME")
    private String surname;
    /**
     * These three applicant-location keys use the casing "ApplvillageID", "AppldistrictID" and
     * "Appltalukaid". That casing differs from the other form classes, so each class must keep its
     * own spelling.
     */
    @SerializedName("ApplvillageID")
    private String applVillageId;
    @SerializedName("AppldistrictID")
    private String applDistrictId;
    @SerializedName("Appltalukaid")
    private String applTalukaId;
    @SerializedName("LASTNAME")
    private String lastName;
    @SerializedName("RequestID")
    private String requestId;
    @SerializedName("applEmailAdd")
    private String applEmailAdd;
    @SerializedName("applMobileNo")
    private String applMobileNo;
    @SerializedName("ServiceNameGU")
    private String serviceNameGU;
    @SerializedName("ServiceName")
    private String serviceName;
    @SerializedName("APPAGE")
    private String applicantAge;
    @SerializedName("APPLDATE")
    private String applDate;
    @SerializedName("AppLevel")
    private String appLevel;
    @SerializedName("APPLNO")
    private String applNo;
    @SerializedName("APPLYEAR")
    private String applYear;
    @SerializedName("CinemaScreenWidth")
    private String cinemaScreenWidth;
    @SerializedName("ApplFatherName")
    private String applFatherName;
    /**
     * Challan number, amount and date stay as text. Callers must parse the amount and date
     * themselves; for example, "1500" arrives as a string, not a number.
     */
    @SerializedName("CHALANNUMBER")
    private String challanNumber;
    @SerializedName("CHALANAMOUNT")
    private String challanAmount;
    @SerializedName("CHALANDATE")
    private String challanDate;
    @SerializedName("CERTIFICATEID")
    private String certificateId;
    @SerializedName("CertificateEngGuj")
    private String certificateEngGuj;
    @SerializedName("LicenceNo")
    private String licenceNo;



    public String getApplicantAge() {
        return applicantAge;
    }

    public String getChallanNumber() {
        return challanNumber;
    }

    public String getCinemaDescription() {
        return cinemaDescription;
    }

    public String getCinemaName() {
        return cinemaName;
    }



    public String getCinemaScreenWidth() {
        return cinemaScreenWidth;
    }

    public String getBuildingDescription() {
        return buildingDescription;
    }
    /**
     * Reads a field declared further down. The getter runs only after construction, so forward
     * placement has no effect.
     */
    public String getLicenceExpDate() {
        return licenceExpDate;
    }

    public String getLicenceNo() {
        return licenceNo;
    }

    public String getLicenceRenFromYr() {
        return licenceRenFromYr;
    }

    public String getLicenceRenToYr() {
        return licenceRenToYr;
    }

    public String getLicenceValidFromYr() {
        return licenceValidFromYr;
    }

    public String getLicenceValidToYr() {
        return licenceValidToYr;
    }

    public String getRelationId() {
        return relationId;
    }

    /**
     * Each of the four show slots has its own from and to key. The pairs are independent strings
     * and nothing here checks that from precedes to.
     */
    public String getShowFourFrom() {
        return showFourFrom;
    }

    public String getShowFourTo() {
        return showFourTo;
    }

    public String getShowOneFrom() {
        return showOneFrom;
    }

    public String getShowOneTo() {
        return showOneTo;
    }

    public String getShowThreeFrom() {
        return showThreeFrom;
    }

    public String getShowThreeTo() {
        return showThreeTo;
    }

    public String getShowTwoFrom() {
        return showTwoFrom;
    }

    public String getShowTwoTo() {
        return showTwoTo;
    }



    /**
     * The seat count is returned as a String, so arithmetic needs a parse that can fail on empty
     * or non-numeric input.
     */
    public String getSeats() {
        return seats;
    }

    @SerializedName("LicenceExpDate")
    private String licenceExpDate;
    @SerializedName("LicenceRenFromYr")
    private String licenceRenFromYr;
    @SerializedName("LicenceRenToYr")
    private String licenceRenToYr;
    @SerializedName("LicenceValidFromYr")
    private String licenceValidFromYr;
    @SerializedName("LicenceValidToYr")
    private String licenceValidToYr;
    @SerializedName("RelationID")
    private String relationId;
    @SerializedName("SHOWFOURFROM")
    private String showFourFrom;
    @SerializedName("SHOWFOURTO")
    private String showFourTo;
    @SerializedName("SHOWONEFROM")
    private String showOneFrom;
    @SerializedName("SHOWONETO")
    private String showOneTo;
    @SerializedName("SHOWTHREEFROM")
    private String showThreeFrom;
    @SerializedName("SHOWTHREETO")
    private String showThreeTo;
    @SerializedName("SHOWTWOFROM")
    private String showTwoFrom;
    @SerializedName("SHOWTWOTO")
    private String showTwoTo;
    @SerializedName("TalukaName")
    private String talukaName;
    /**
     * Declared as Object, so Gson stores whatever the JSON holds. A string becomes String, a
     * number becomes Double, an object becomes a map, an array becomes a list, and null stays
     * null. Check the type before casting.
     */
    @SerializedName("VillageName")
    private Object villageName;
    @SerializedName("DistrictName")
    private String districtName;
    @SerializedName("Photo")
    private Object photo;
    @SerializedName("Prm_Url_PathP_RDLCView_Citizen")
    private String prmUrlPathPrdlcViewCitizen;
    @SerializedName("Salute")
    private String salute;
    /**
     * The key "DgsignationEn" is spelled as it appears in the payload. Like the office-name
     * fields, it is an Object whose type depends on the incoming JSON.
     */
    @SerializedName("DgsignationEn")
    private Object designationEn;
    @SerializedName("DesignationGj")
    private Object designationGj;
    @SerializedName("OfficeNameEn")
    private Object officeNameEn;
    @SerializedName("OfficeNameGj")
    private Object officeNameGj;
    @SerializedName("Seats")
    private String seats;
}
