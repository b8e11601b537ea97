/*
 * One service application record as Gson reads it. All fields are bound to exact JSON keys, but
 * only the other service amount has a getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ServiceApplication {


    @SerializedName("ServiceID")
    private String serviceID;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    /**
     * Typed as Object, so Gson picks the Java type from the JSON value: a string becomes a String,
     * a number a Double, an object a map. Any cast must first check the actual type.
     */
    @SerializedName("TransactionID")
    private Object transactionID;

    @SerializedName("TransactionType")
    private Object transactionType;

    @SerializedName("ApplNo")
    private String applNo;

    @SerializedName("ApplYear")
    private String applYear;

    /**
     * Fees and amounts are Strings and must be parsed before any arithmetic; a blank value fails
     * to parse.
     */
    @SerializedName("ApplFee")
    private String applFee;

    @SerializedName("OtherServiceAmount")
    private String otherServiceAmount;

    @SerializedName("serviceType")
    private String serviceType;

    @SerializedName("ApplDate")
    private String applDate;

    @SerializedName("AppLevel")
    private String appLevel;

    @SerializedName("CITIZENID")
    private String cITIZENID;

    @SerializedName("ApplicantName")
    private String applicantName;

    @SerializedName("currentAddress")
    private String currentAddress;

    @SerializedName("PermanentAddress")
    private String permanentAddress;

    @SerializedName("DeliveryFee")
    private String deliveryFee;

    @SerializedName("ServiceFees")
    private String serviceFees;

    public String getOtherServiceAmount() {
        return otherServiceAmount;
    }
}
