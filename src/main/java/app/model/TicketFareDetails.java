/*
 * Holds one fare breakdown that Gson parses from a JSON object: fee and levy amounts, totals,
 * passenger counts, journey and place identifiers, and blocked seat ids. Every scalar is a String,
 * so amounts arrive as text, and any sum or comparison needs explicit parsing by the caller.
 * Getters cover the fare, fee, levy, concession and discount keys plus WSRefNo. The route,
 * passenger-count, seat, status and user keys are filled on parse but have no getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TicketFareDetails {
    /**
     * Each declaration splits "private" and the type across two lines, which Java treats exactly
     * like a one-line declaration.
     */
    @SerializedName("accidentReliefFund")
    private
    String accidentReliefFund;

    @SerializedName("adultFare")
    private
    String adultFare;

    @SerializedName("adultFemale")
    private
    String adultFemale;

    @SerializedName("adultMale")
    private
    String adultMale;

    /**
     * Amounts stay as text. To add basicFare "100.50" and tollFee "5", a caller must parse both;
     * new BigDecimal on each gives 105.50, while passing a null field to new BigDecimal throws
     * NullPointerException.
     */
    @SerializedName("basicFare")
    private
    String basicFare;

    @SerializedName("bridgeFee")
    private
    String bridgeFee;

    @SerializedName("childFare")
    private
    String childFare;

    @SerializedName("childFemale")
    private
    String childFemale;

    @SerializedName("childMale")
    private
    String childMale;

    @SerializedName("classID")
    private
    String classID;

    @SerializedName("concessionType")
    private
    String concessionType;

    @SerializedName("concessionTypeId")
    private
    String concessionTypeId;

    @SerializedName("counterCode")
    private
    String counterCode;

    @SerializedName("createdBy")
    private
    String createdBy;

    @SerializedName("diffbasicFare")
    private
    String diffbasicFare;

    @SerializedName("discounts")
    private
    String discounts;

    @SerializedName("endPlaceCode")
    private
    String endPlaceCode;

    @SerializedName("endPlaceID")
    private
    String endPlaceID;

    @SerializedName("entryFee")
    private
    String entryFee;

    @SerializedName("franchiseeUser")
    private
    String franchiseeUser;

    @SerializedName("infraStructureFee")
    private
    String infraStructureFee;

    @SerializedName("journeyDate")
    private
    String journeyDate;

    @SerializedName("journeyType")
    private
    String journeyType;

    @SerializedName("messageFromCorp")
    private
    String messageFromCorp;

    @SerializedName("otherLevies")
    private
    String otherLevies;

    @SerializedName("pickupPointDropOffId")
    private
    String pickupPointDropOffId;

    @SerializedName("pickupPointPlaceId")
    private
    String pickupPointPlaceId;

    @SerializedName("platformNumber")
    private
    String platformNumber;

    @SerializedName("reservationFee")
    private
    String reservationFee;

    @SerializedName("returnServiceID")
    private
    String returnServiceID;

    /**
     * This is the only collection field. It starts as an empty list, so a reply without
     * seatBlockIds leaves an empty list rather than null, unlike every other field here.
     */
    @SerializedName("seatBlockIds")
    private
    List<String> seatBlockIds = new ArrayList<>();

    @SerializedName("serviceFee")
    private
    String serviceFee;

    @SerializedName("serviceID")
    private
    String serviceID;

    @SerializedName("startPlaceCode")
    private
    String startPlaceCode;

    @SerializedName("startPlaceID")
    private
    String startPlaceID;

    @SerializedName("status")
    private
    String status;

    @SerializedName("tollFee")
    private
    String tollFee;

    @SerializedName("totalFare")
    private
    String totalFare;

    /**
     * Passenger counts are Strings too, so a value such as "2" must be parsed, for example with
     * Integer.parseInt, before any arithmetic.
     */
    @SerializedName("totalNumberOfAdults")
    private
    String totalNumberOfAdults;

    @SerializedName("totalNumberOfChild")
    private
    String totalNumberOfChild;

    @SerializedName("totalSeats")
    private
    String totalSeats;

    @SerializedName("userFee")
    private
    String userFee;

    @SerializedName("userName")
    private
    String userName;

    @SerializedName("weekdayConcession")
    private
    String weekdayConcession;

    /**
     * Unlike the other fields, this field name keeps the key's upper-case start; Gson binds it
     * through the annotation either way.
     */
    @SerializedName("WSRefNo")
    private
    String WSRefNo;

    public String getAccidentReliefFund() {
        return accidentReliefFund;
    }

    public String getAdultFare() {
        return adultFare;
    }

    public String getBasicFare() {
        return basicFare;
    }

    public String getBridgeFee() {
        return bridgeFee;
    }

    public String getChildFare() {
        return childFare;
    }

    public String getConcessionType() {
        return concessionType;
    }

    public String getConcessionTypeId() {
        return concessionTypeId;
    }

    public String getDiffbasicFare() {
        return diffbasicFare;
    }

    public String getDiscounts() {
        return discounts;
    }

    public String getEntryFee() {
        return entryFee;
    }

    public String getInfraStructureFee() {
        return infraStructureFee;
    }

    public String getOtherLevies() {
        return otherLevies;
    }

    public String getReservationFee() {
        return reservationFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getTollFee() {
        return tollFee;
    }

    /**
     * Returns the total exactly as the server sent it. Nothing in this class recomputes it from
     * the individual fees or checks it against their sum.
     */
    public String getTotalFare() {
        return totalFare;
    }

    public String getUserFee() {
        return userFee;
    }

    public String getWSRefNo() {
        return WSRefNo;
    }

    public String getWeekdayConcession() {
        return weekdayConcession;
    }
}
