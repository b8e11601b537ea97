/*
 * Holds one trip record decoded by Gson, with fields mapped from camelCase JSON keys and read back
 * only through getters. Fares, times, seats and distance are all kept as strings, so any
 * arithmetic or comparison needs parsing by the caller.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class TripInfo {

    /**
     * Gson binds fields by annotation and ignores declaration order, so getters can sit between
     * fields without affecting decoding.
     */
    @SerializedName("adultFare")
    private String adultFare;

    public String getAdultFare() {
        return adultFare;
    }

    @SerializedName("advanceOrCurrentBooking")
    private String advanceOrCurrentBooking;

    @SerializedName("arrivalDate")
    private String arrivalDate;

    @SerializedName("arrivalTime")
    private String arrivalTime;

    public String getArrivalTime() {
        return arrivalTime;
    }

    /**
     * Child and adult fares are separate strings, and nothing here derives one from the other.
     */
    @SerializedName("childFare")
    private String childFare;

    public String getChildFare() {
        return childFare;
    }

    @SerializedName("classID")
    private String classID;

    public String getClassID() {
        return classID;
    }

    @SerializedName("corpCode")
    private String corpCode;

    @SerializedName("departureTime")
    private String departureTime;

    public String getDepartureTime() {
        return departureTime;
    }

    @SerializedName("destination")
    private String destination;

    @SerializedName("distance")
    private String distance;

    @SerializedName("endPlaceID")
    private String endPlaceID;

    @SerializedName("journeyDate")
    private String journeyDate;

    @SerializedName("journeyHours")
    private String journeyHours;

    /**
     * The seat count is text, so the caller must convert it, for example "12" to the number 12,
     * and must handle null when the key is absent.
     */
    @SerializedName("noOfSeats")
    private String noOfSeats;

    public String getNoOfSeats() {
        return noOfSeats;
    }

    @SerializedName("origin")
    private String origin;

    @SerializedName("routeNo")
    private String routeNo;

    @SerializedName("serviceClass")
    private String serviceClass;

    public String getServiceClass() {
        return serviceClass;
    }

    @SerializedName("serviceID")
    private String serviceID;

    public String getServiceID() {
        return serviceID;
    }

    @SerializedName("startPlaceID")
    private String startPlaceID;

    @SerializedName("startPoint")
    private String startPoint;

    @SerializedName("stopBookingTime")
    private String stopBookingTime;

    @SerializedName("tripCode")
    private String tripCode;

    public String getTripCode() {
        return tripCode;
    }

    @SerializedName("viaPlaces")
    private String viaPlaces;

    /**
     * Comma-separated service details: service number at index 0, class code at 2, bus type at 3
     * and route code at 7.
     */
    @SerializedName("serviceDetails")
    private String serviceDetails;

    /**
     * Returns the raw string unsplit. After splitting on commas, the route code at index 7 exists
     * only when there are at least eight parts, so check the array length before reading it.
     */
    public String getServiceDetails() {
        return serviceDetails;
    }
}
