/*
 * Carries one ticket cancellation as received from JSON through Gson: journey and route,
 * passengers and seats, the booking's fare parts, the matching cancellation amounts, refund terms
 * and the handling counter and user. Every field is a String with a getter, and there are no
 * setters or initializers, so a key missing from the JSON leaves its field null and its getter
 * returns null. Amounts and counts must be parsed by the caller before any arithmetic.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class BookingCancellationDetail {

    /**
     * Fare parts are held as text exactly as sent; for example a basicFare of "250.00" must go
     * through new BigDecimal or Double.parseDouble before it can be added to tollFee, and a null
     * or empty value makes that parse throw.
     */
    @SerializedName("accidentReliefFund")
    private String accidentReliefFund;
    @SerializedName("basicFare")
    private String basicFare;
    @SerializedName("bookingTicketID")
    private String bookingTicketID;
    @SerializedName("bridgeFee")
    private String bridgeFee;
    /**
     * cancelOtherDiscount and the resv-prefixed discount and concession fields come from separate
     * keys; nothing in this class relates or totals them.
     */
    @SerializedName("cancelOtherDiscount")
    private String cancelOtherDiscount;
    @SerializedName("cancellationFee")
    private String cancellationFee;
    @SerializedName("cancellationType")
    private String cancellationType;
    /**
     * The cancl-prefixed fields mirror the eight booking fee fields one for one (basic fare,
     * reservation, toll, bridge, entry, user fee, accident relief fund, other levies); their JSON
     * keys keep the cancl spelling, so the annotation strings must stay as written even if Java
     * names change.
     */
    @SerializedName("canclAccidentReliefFund")
    private String canclAccidentReliefFund;
    @SerializedName("canclBasicFare")
    private String canclBasicFare;
    @SerializedName("canclBridgeFee")
    private String canclBridgeFee;
    @SerializedName("canclEntryFee")
    private String canclEntryFee;
    @SerializedName("canclOtherLevies")
    private String canclOtherLevies;
    @SerializedName("canclReservationFee")
    private String canclReservationFee;
    @SerializedName("canclTollFee")
    private String canclTollFee;
    @SerializedName("canclUserFee")
    private String canclUserFee;
    @SerializedName("city")
    private String city;
    @SerializedName("classID")
    private String classID;
    @SerializedName("concessionTypeId")
    private String concessionTypeId;
    @SerializedName("corpCode")
    private String corpCode;
    @SerializedName("counterCode")
    private String counterCode;
    @SerializedName("createdBy")
    private String createdBy;
    /**
     * origin and destination are kept apart from the start and end place code, id and name keys,
     * and the getters return each as sent with no cross-check between them.
     */
    @SerializedName("destination")
    private String destination;
    @SerializedName("endPlaceCode")
    private String endPlaceCode;
    @SerializedName("endPlaceID")
    private String endPlaceID;
    @SerializedName("endPlaceName")
    private String endPlaceName;
    @SerializedName("entryFee")
    private String entryFee;
    @SerializedName("franchiseeUser")
    private String franchiseeUser;
    /**
     * journeyDate and the time fields are plain strings with no parsing here, so their format is
     * whatever the server sends.
     */
    @SerializedName("journeyDate")
    private String journeyDate;
    @SerializedName("messageFromCorp")
    private String messageFromCorp;
    @SerializedName("modeOfPayment")
    private String modeOfPayment;
    @SerializedName("modeOfPaymentLookupID")
    private String modeOfPaymentLookupID;
    /**
     * netRefundAmount is read as sent; this class does not compute it from the fare and
     * cancellation fields.
     */
    @SerializedName("netRefundAmount")
    private String netRefundAmount;
    @SerializedName("origin")
    private String origin;
    @SerializedName("otherConcession")
    private String otherConcession;
    @SerializedName("otherLevies")
    private String otherLevies;
    @SerializedName("passengerName")
    private String passengerName;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("pickupPointDropOffId")
    private String pickupPointDropOffId;
    @SerializedName("pickupPointDropOffTime")
    private String pickupPointDropOffTime;
    @SerializedName("pickupPointPlaceId")
    private String pickupPointPlaceId;
    @SerializedName("pickupPointTime")
    private String pickupPointTime;
    @SerializedName("pnrMasterID")
    private String pnrMasterID;
    /**
     * pnrNumber, pnrMasterID, ticketNumber, bookingTicketID and refNumber are separate identifier
     * keys, each held as a String with no numeric conversion.
     */
    @SerializedName("pnrNumber")
    private String pnrNumber;
    @SerializedName("refNumber")
    private String refNumber;
    @SerializedName("refundPrcntOrLumpsum")
    private String refundPrcntOrLumpsum;
    @SerializedName("refundPrcntOrLumpsumValue")
    private String refundPrcntOrLumpsumValue;
    @SerializedName("reservationFee")
    private String reservationFee;
    @SerializedName("resvCancellationFee")
    private String resvCancellationFee;
    @SerializedName("resvOtherConcession")
    private String resvOtherConcession;
    @SerializedName("resvOtherDiscount")
    private String resvOtherDiscount;
    @SerializedName("routeNo")
    private String routeNo;
    /**
     * Seat numbers arrive as single strings, not lists, so any splitting into individual seats is
     * left to callers.
     */
    @SerializedName("seatNosToDisplay")
    private String seatNosToDisplay;
    @SerializedName("seatNosToInActive")
    private String seatNosToInActive;
    @SerializedName("serviceDepartureTime")
    private String serviceDepartureTime;
    @SerializedName("serviceID")
    private String serviceID;
    @SerializedName("startPlaceCode")
    private String startPlaceCode;
    @SerializedName("startPlaceID")
    private String startPlaceID;
    @SerializedName("startPlaceName")
    private String startPlaceName;
    @SerializedName("status")
    private String status;
    @SerializedName("ticketNumber")
    private String ticketNumber;
    @SerializedName("tollFee")
    private String tollFee;
    @SerializedName("totalFare")
    private String totalFare;
    /**
     * Passenger counts are text too: "2" adult males and "1" adult female need Integer.parseInt
     * before they can be summed to 3, and a null value makes parseInt throw NumberFormatException.
     */
    @SerializedName("totalNumberOfAdultFemales")
    private String totalNumberOfAdultFemales;
    @SerializedName("totalNumberOfAdultMales")
    private String totalNumberOfAdultMales;
    @SerializedName("totalNumberOfAdults")
    private String totalNumberOfAdults;
    @SerializedName("totalNumberOfChild")
    private String totalNumberOfChild;
    @SerializedName("totalNumberOfChildFemales")
    private String totalNumberOfChildFemales;
    @SerializedName("totalNumberOfChildMales")
    private String totalNumberOfChildMales;
    /**
     * totalNumberOfSeats and totalSeats are two different keys; this class keeps both and does not
     * reconcile them.
     */
    @SerializedName("totalNumberOfSeats")
    private String totalNumberOfSeats;
    @SerializedName("totalSeats")
    private String totalSeats;
    @SerializedName("tripCode")
    private String tripCode;
    @SerializedName("tripSheetPrintTime")
    private String tripSheetPrintTime;
    @SerializedName("userFee")
    private String userFee;
    @SerializedName("userID")
    private String userID;
    @SerializedName("userName")
    private String userName;
    /**
     * WSRefNo is the only key here that starts with capitals; Gson matches keys case-sensitively,
     * so this annotation string must keep that exact casing.
     */
    @SerializedName("WSRefNo")
    private String wSRefNo;

    /**
     * The getters appear in no particular order, and each returns its field unchanged, with no
     * trimming, defaulting or null check.
     */
    public String getModeOfPaymentLookupID() {
        return modeOfPaymentLookupID;
    }

    public String getNetRefundAmount() {
        return netRefundAmount;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOtherConcession() {
        return otherConcession;
    }

    public String getOtherLevies() {
        return otherLevies;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPickupPointDropOffId() {
        return pickupPointDropOffId;
    }

    public String getPickupPointDropOffTime() {
        return pickupPointDropOffTime;
    }

    public String getPickupPointPlaceId() {
        return pickupPointPlaceId;
    }

    public String getPickupPointTime() {
        return pickupPointTime;
    }

    public String getPnrMasterID() {
        return pnrMasterID;
    }

    public String getPnrNumber() {
        return pnrNumber;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public String getRefundPrcntOrLumpsum() {
        return refundPrcntOrLumpsum;
    }

    public String getRefundPrcntOrLumpsumValue() {
        return refundPrcntOrLumpsumValue;
    }

    public String getReservationFee() {
        return reservationFee;
    }

    public String getResvCancellationFee() {
        return resvCancellationFee;
    }

    public String getResvOtherConcession() {
        return resvOtherConcession;
    }

    public String getResvOtherDiscount() {
        return resvOtherDiscount;
    }

    public String getRouteNo() {
        return routeNo;
    }

    public String getSeatNosToDisplay() {
        return seatNosToDisplay;
    }

    public String getSeatNosToInActive() {
        return seatNosToInActive;
    }

    public String getServiceDepartureTime() {
        return serviceDepartureTime;
    }

    public String getServiceID() {
        return serviceID;
    }

    public String getStartPlaceCode() {
        return startPlaceCode;
    }

    public String getAccidentReliefFund() {
        return accidentReliefFund;
    }

    public String getStartPlaceID() {
        return startPlaceID;
    }

    public String getBasicFare() {
        return basicFare;
    }

    public String getStartPlaceName() {
        return startPlaceName;
    }

    public String getBookingTicketID() {
        return bookingTicketID;
    }

    /**
     * status is returned as the raw string; nothing here maps it to a fixed set of values.
     */
    public String getStatus() {
        return status;
    }

    public String getBridgeFee() {
        return bridgeFee;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getCancelOtherDiscount() {
        return cancelOtherDiscount;
    }

    public String getTollFee() {
        return tollFee;
    }

    public String getCancellationFee() {
        return cancellationFee;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public String getCancellationType() {
        return cancellationType;
    }

    public String getTotalNumberOfAdultFemales() {
        return totalNumberOfAdultFemales;
    }

    public String getCanclAccidentReliefFund() {
        return canclAccidentReliefFund;
    }

    public String getTotalNumberOfAdultMales() {
        return totalNumberOfAdultMales;
    }

    public String getCanclBasicFare() {
        return canclBasicFare;
    }

    public String getTotalNumberOfAdults() {
        return totalNumberOfAdults;
    }

    public String getCanclBridgeFee() {
        return canclBridgeFee;
    }

    public String getTotalNumberOfChild() {
        return totalNumberOfChild;
    }

    public String getCanclEntryFee() {
        return canclEntryFee;
    }

    public String getTotalNumberOfChildFemales() {
        return totalNumberOfChildFemales;
    }

    public String getCanclOtherLevies() {
        return canclOtherLevies;
    }

    public String getTotalNumberOfChildMales() {
        return totalNumberOfChildMales;
    }

    public String getCanclReservationFee() {
        return canclReservationFee;
    }

    public String getTotalNumberOfSeats() {
        return totalNumberOfSeats;
    }

    public String getCanclTollFee() {
        return canclTollFee;
    }

    public String getTripCode() {
        return tripCode;
    }

    public String getCanclUserFee() {
        return canclUserFee;
    }

    public String getTripSheetPrintTime() {
        return tripSheetPrintTime;
    }

    public String getClassID() {
        return classID;
    }

    public String getUserFee() {
        return userFee;
    }

    public String getConcessionTypeId() {
        return concessionTypeId;
    }

    /**
     * Returns the field for the WSRefNo key; the getter name keeps the key's capitals while the
     * field name starts lowercase.
     */
    public String getWSRefNo() {
        return wSRefNo;
    }

    public String getDestination() {
        return destination;
    }

    public String getEndPlaceCode() {
        return endPlaceCode;
    }

    public String getEndPlaceID() {
        return endPlaceID;
    }

    public String getEndPlaceName() {
        return endPlaceName;
    }

    public String getEntryFee() {
        return entryFee;
    }

    public String getFranchiseeUser() {
        return franchiseeUser;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public String getMessageFromCorp() {
        return messageFromCorp;
    }

    /**
     * modeOfPayment and modeOfPaymentLookupID come from separate keys, so reading one gives no
     * check that it agrees with the other.
     */
    public String getModeOfPayment() {
        return modeOfPayment;
    }
}
