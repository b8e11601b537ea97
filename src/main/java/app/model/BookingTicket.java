/*
 * Holds one booking record as Gson maps it from JSON: each private field is bound to a JSON key by
 * its @SerializedName annotation, and every value, counts and times included, is kept as a String.
 * The class declares no constructor or accessors, so Gson builds it through the implicit
 * no-argument constructor and fills the fields directly by reflection. Keys absent from the JSON
 * leave their field null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Field order carries no meaning because Gson matches by key name, so fields can be reordered
 * freely, but the annotation strings must stay exactly as the server sends them, including case.
 */
public class BookingTicket {

        @SerializedName("startPlaceCode")
        private String startPlaceCode;

        @SerializedName("refNumber")
        private String refNumber;

        @SerializedName("userID")
        private String userID;

        /**
         * The passenger counts in this class are strings, not numbers. Anyone summing them, for
         * instance checking adults against totalNumberOfSeats, must parse them first and handle
         * null or non-numeric values.
         */
        @SerializedName("totalNumberOfAdultMales")
        private String totalNumberOfAdultMales;

        @SerializedName("createdBy")
        private String createdBy;

        @SerializedName("destination")
        private String destination;

        @SerializedName("startPlaceName")
        private String startPlaceName;

        @SerializedName("bookingTicketID")
        private String bookingTicketID;

        /**
         * The JSON key starts with capital letters while the field starts lowercase, and only the
         * annotation links them; without it Gson would look for the key "wSRefNo" and leave this
         * field unset.
         */
        @SerializedName("WSRefNo")
        private String wSRefNo;

        @SerializedName("classID")
        private String classID;

        @SerializedName("pickupPointTime")
        private String pickupPointTime;

        @SerializedName("origin")
        private String origin;

        @SerializedName("pnrNumber")
        private String pnrNumber;

        @SerializedName("totalNumberOfAdultFemales")
        private String totalNumberOfAdultFemales;

        @SerializedName("userName")
        private String userName;

        @SerializedName("endPlaceID")
        private String endPlaceID;

        @SerializedName("seatNosToDisplay")
        private String seatNosToDisplay;

        @SerializedName("pickupPointDropOffId")
        private String pickupPointDropOffId;

        @SerializedName("status")
        private String status;

        @SerializedName("totalNumberOfSeats")
        private String totalNumberOfSeats;

        @SerializedName("seatNosToInActive")
        private String seatNosToInActive;

        @SerializedName("totalNumberOfChild")
        private String totalNumberOfChild;

        @SerializedName("pickupPointDropOffTime")
        private String pickupPointDropOffTime;

        @SerializedName("modeOfPaymentLookupID")
        private String modeOfPaymentLookupID;

        @SerializedName("pnrMasterID")
        private String pnrMasterID;

        @SerializedName("totalNumberOfChildMales")
        private String totalNumberOfChildMales;

        @SerializedName("startPlaceID")
        private String startPlaceID;

        @SerializedName("ticketNumber")
        private String ticketNumber;

        @SerializedName("messageFromCorp")
        private String messageFromCorp;

        /**
         * Dates and times in this class are raw strings, with no parsing or format check here.
         */
        @SerializedName("journeyDate")
        private String journeyDate;

        @SerializedName("endPlaceCode")
        private String endPlaceCode;

        @SerializedName("pickupPointPlaceId")
        private String pickupPointPlaceId;

        @SerializedName("endPlaceName")
        private String endPlaceName;

        @SerializedName("serviceDepartureTime")
        private String serviceDepartureTime;

        @SerializedName("corpCode")
        private String corpCode;

        @SerializedName("totalNumberOfChildFemales")
        private String totalNumberOfChildFemales;

        @SerializedName("franchiseeUser")
        private String franchiseeUser;

        @SerializedName("passengerName")
        private String passengerName;

        @SerializedName("tripSheetPrintTime")
        private String tripSheetPrintTime;

        @SerializedName("routeNo")
        private String routeNo;

        @SerializedName("modeOfPayment")
        private String modeOfPayment;

        @SerializedName("counterCode")
        private String counterCode;

        @SerializedName("serviceID")
        private String serviceID;

        @SerializedName("tripCode")
        private String tripCode;

        @SerializedName("platformNumber")
        private String platformNumber;

        @SerializedName("cancellationType")
        private String cancellationType;

        @SerializedName("totalNumberOfAdults")
        private String totalNumberOfAdults;

        @SerializedName("concessionTypeId")
        private String concessionTypeId;
    }
