/*
 * Binds one cinema licence application record through Gson. Each private field receives the JSON
 * value stored under the exact, case-sensitive key in its @SerializedName, and a key absent from
 * the input leaves the field null. Most fields are String, so a numeric JSON value such as 120
 * arrives as the text "120" and callers must parse it themselves. Seven fields are typed Object
 * and keep whatever JSON shape the server sends. Only the getters at the end expose values to
 * other classes.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class CinemaLicenceForm {

    /**
     * Gson matches the quoted key string, not the field name. Renaming the field is harmless, but
     * editing the quoted key detaches the field from the server's JSON.
     */
    @SerializedName("SERVICEID")
    private String serviceId;

    @SerializedName("LicenceRenToYr")
    private String LicenceRenToYr;

    @SerializedName("Salute")
    private String salute;

    @SerializedName("ROLLID")
    private String rollId;

    @SerializedName("TotalSeats")
    private String totalSeats;

    @SerializedName("ScreenD")
    private String screenD;

    @SerializedName("USERID")
    private String userId;



    @SerializedName("DistrictName")
    private String districtName;

    @SerializedName("DuplicateCharge")
    private String DuplicateCharge;

    @SerializedName("ScreenB")
    private String screenB;

    @SerializedName("CHALANNUMBER")
    private String chalanNumber;

    @SerializedName("ADDRESS")
    private String address;

    @SerializedName("TalukaName")
    private String talukaName;

    @SerializedName("RequestID")
    private String requestID;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    /**
     * Each quoted key must be unique within the class. Gson rejects a class that declares two
     * fields under the same JSON name when it builds the adapter, so a new field cannot reuse one
     * of these keys.
     */
    @SerializedName("NAME")
    private String name;

    @SerializedName("APPLTALUKAID")
    private String applTalukaId;

    @SerializedName("SHOWTWOFROM")
    private String showTwoFrom;

    @SerializedName("CINEMANAME")
    private String cinemaName;

    @SerializedName("DISTRICTID")
    private String districtId;

    @SerializedName("DESCRIPTIONOFBUILDING")
    private String descriptionOfBuilding;

    @SerializedName("SHOWFOURTO")
    private String showFourTo;

    @SerializedName("FeespayPeriod")
    private String feespayPeriod;

    /**
     * This field is typed Object, so Gson picks the Java type from the JSON token: a string stays
     * a String, a number becomes a Double (5 reads as 5.0), an object becomes a LinkedTreeMap and
     * an array becomes an ArrayList. Callers must check the type before casting.
     */
    @SerializedName("ATTACHEMENT")
    private Object attachment;

    @SerializedName("VILLAGEID")
    private String villageId;

    @SerializedName("CHALANDATE")
    private String chalanDate;

    @SerializedName("CINAMADESCRIPTION")
    private String cinemaDescription;

    @SerializedName("CinemaType")
    private String cinemaType;

    @SerializedName("APPAGE")
    private String appAge;

    @SerializedName("LASTNAME")
    private String lastName;

    @SerializedName("APPLDISTRICTID")
    private String applDistrictId;

    @SerializedName("APPLVILLAGEID")
    private String applVillageId;

    @SerializedName("ScreenA")
    private String screenA;

    @SerializedName("ScreenC")
    private String screenC;

    @SerializedName("SHOWFOURFROM")
    private String showFourFrom;

    @SerializedName("LicenceValidFromYr")
    private String LicenceValidFromYr;

    /**
     * Unlike DistrictName and TalukaName, this name is Object, so a caller expecting text must
     * check its runtime type, and allow for null, before using it.
     */
    @SerializedName("VillageName")
    private Object villageName;

    @SerializedName("FATHERNAME")
    private String fatherName;

    @SerializedName("LicenceExpDate")
    private String LicenceExpDate;

    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("CERTIFICATEID")
    private String certificateId;

    @SerializedName("SHOWONETO")
    private String showOneTo;

    @SerializedName("AlternationCharge")
    private String AlternationCharge;

    @SerializedName("RelationID")
    private String relationID;


    @SerializedName("SURNAME")
    private String surname;

    /**
     * Kept as text, so a JSON string such as "250.50" is passed through exactly as received.
     * Converting it to an amount is left to the reader.
     */
    @SerializedName("CHALANAMOUNT")
    private String chalanAmount;


    @SerializedName("OFFICEID")
    private String officeId;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    @SerializedName("applMobileNo")
    private String applMobileNo;

    @SerializedName("LicenceNo")
    private String LicenceNo;

    @SerializedName("DesignationGj")
    private Object designationGj;

    @SerializedName("SHOWTHREEFROM")
    private String showThreeFrom;

    @SerializedName("LicenceRenFromYr")
    private String LicenceRenFromYr;

    @SerializedName("SHOWTHREETO")
    private String showThreeTo;

    @SerializedName("TALUKAID")
    private String talukaId;

    @SerializedName("SHOWONEFROM")
    private String showOneFrom;

    @SerializedName("APPLYEAR")
    private String applYear;

    @SerializedName("OfficeNameEn")
    private Object officeNameEn;

    @SerializedName("OfficeNameGj")
    private Object officeNameGj;

    @SerializedName("LicenceValidToYr")
    private String LicenceValidToYr;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("SHOWTWOTO")
    private String showTwoTo;

    @SerializedName("Photo")
    private Object photo;

    @SerializedName("DgsignationEn")
    private Object dgsignationEn;




    /**
     * Getters return the stored reference as is, so each can return null when its key was missing
     * from the JSON.
     */
    public String getScreenC() {
        return screenC;
    }

    public String getScreenD() {
        return screenD;
    }
    public String getTotalSeats() {
        return totalSeats;
    }

    public String getAppAge() {
        return appAge;
    }

    public String getAlternationCharge() {
        return AlternationCharge;
    }

    public String getChalanNumber() {
        return chalanNumber;
    }

    public String getCinemaDescription() {
        return cinemaDescription;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public String getCinemaType() {
        return cinemaType;
    }

    public String getDescriptionOfBuilding() {
        return descriptionOfBuilding;
    }

    public String getDuplicateCharge() {
        return DuplicateCharge;
    }

    public String getFeespayPeriod() {
        return feespayPeriod;
    }

    public String getLicenceExpDate() {
        return LicenceExpDate;
    }

    public String getLicenceNo() {
        return LicenceNo;
    }

    public String getLicenceRenFromYr() {
        return LicenceRenFromYr;
    }

    public String getLicenceRenToYr() {
        return LicenceRenToYr;
    }

    public String getLicenceValidFromYr() {
        return LicenceValidFromYr;
    }

    public String getLicenceValidToYr() {
        return LicenceValidToYr;
    }

    public String getRelationId() {
        return relationID;
    }

    /**
     * Show times come as separate From/To strings for four shows. Nothing here ties a From value
     * to its To value or orders the shows.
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
     * Screens A to D are read as independent strings, and TotalSeats is its own key rather than a
     * sum computed from them.
     */
    public String getScreenA() {
        return screenA;
    }

    public String getScreenB() {
        return screenB;
    }



}
