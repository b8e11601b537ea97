/*
 * One reply type is shared by several booking operations, and each operation's result arrives
 * under its own top-level key. Gson fills only the fields whose keys are present. Every nested
 * object and list is created up front, so the getters for keys a given reply lacks return empty
 * objects or empty lists rather than null. Callers read status and error first, then the getter
 * that matches the operation they called.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ElrimexBookingResponse {

    /**
     * The field name starts with "get" and matches its JSON key. The getter
     * getMaxValidDateForAdvResvBooking returns this String exactly as it arrives; no date parsing
     * happens here.
     */
    @SerializedName("getMaxValidDateForAdvResvBooking")
    private String getMaxValidDateForAdvResvBooking;

    @SerializedName("key")
    private String key = "";

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("message")
    private String message;

    /**
     * A plain String, null when the reply has no "ticket" key.
     */
    @SerializedName("ticket")
    private String ticket;

    @SerializedName("userToken")
    private String userToken = "";

    @SerializedName("status")
    private Integer status;

    @SerializedName("error")
    private String error;

    /**
     * These defaults rely on Gson using the implicit no-argument constructor. A key that is
     * present with a JSON null value still overwrites the default with null, so the non-null
     * guarantee holds only for missing keys.
     */
    @SerializedName("GetTotalFareDetailsOfTicket")
    private TicketFareDetails pojoELRIMEXTotalFareDetailsOfTicket = new TicketFareDetails();

    /**
     * Seat blocking results are read into ElrimexSeatBlockRequest, so the seat numbers, seat block
     * ids and WSRefNo come back through that type's getters.
     */
    @SerializedName("AddBlockSeats")
    private ElrimexSeatBlockRequest pojoELRIMEXAddBlockSeats = new ElrimexSeatBlockRequest();

    @SerializedName("ConfirmAdvSeatBooking")
    private BookingPnr pojoELRIMEXConfirmAdvSeatBooking = new BookingPnr();

    @SerializedName("GetFullCancellationDetails")
    private BookingTicket pojoGetFullCancellationDetails = new BookingTicket();

    @SerializedName("GetFullCancellationTransactionDetails")
    private BookingCancellationDetail pojoELRIMEXGetCancelTransactionDetails = new BookingCancellationDetail();

    /**
     * "onward" and "return" are bound to the same FareDetailsResponse type, one instance per key.
     * A reply without "return" leaves the return instance at its empty default.
     */
    @SerializedName("onward")
    private FareDetailsResponse pojoELRIMEXOnwardFareDetails = new FareDetailsResponse();

    @SerializedName("return")
    private FareDetailsResponse pojoELRIMEXReturnFareDetails = new FareDetailsResponse();

    /**
     * Each list defaults to empty, so callers can iterate without null checks when the operation
     * that fills a list was not the one called.
     */
    @SerializedName("GetAvailableServiceDetails")
    private List<TripInfo> pojoELRIMEXGetAvailableServiceDetailsList = new ArrayList<>();

    @SerializedName("GetAllConcessionTypesByServiceID")
    private List<ConcessionCategory> pojoELRIMEXGetConcessionTypes = new ArrayList<>();

    @SerializedName("GetLayoutDetailByLayoutID")
    private List<SeatRow> pojoELRIMEXGetLayoutDetailByLayoutID = new ArrayList<>();

    @SerializedName("placeList")
    private List<PlaceInfo> pojoELRIMEXGetAddressPlaceList = new ArrayList<>();

    @SerializedName("GetAllServicePickupPointsByServiceID")
    private List<PickupPointItem> pojoELRIMEXGetPickupPoints = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getMaxValidDateForAdvResvBooking() {
        return getMaxValidDateForAdvResvBooking;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public ElrimexSeatBlockRequest getPojoELRIMEXAddBlockSeats() {
        return pojoELRIMEXAddBlockSeats;
    }

    public BookingPnr getPojoELRIMEXConfirmAdvSeatBooking() {
        return pojoELRIMEXConfirmAdvSeatBooking;
    }

    public List<PlaceInfo> getPojoELRIMEXGetAddressPlaceList() {
        return pojoELRIMEXGetAddressPlaceList;
    }

    public List<TripInfo> getPojoELRIMEXGetAvailableServiceDetailsList() {
        return pojoELRIMEXGetAvailableServiceDetailsList;
    }

    public BookingCancellationDetail getPojoELRIMEXGetCancelTransactionDetails() {
        return pojoELRIMEXGetCancelTransactionDetails;
    }

    public List<ConcessionCategory> getPojoELRIMEXGetConcessionTypes() {
        return pojoELRIMEXGetConcessionTypes;
    }

    public List<SeatRow> getPojoELRIMEXGetLayoutDetailByLayoutID() {
        return pojoELRIMEXGetLayoutDetailByLayoutID;
    }

    public List<PickupPointItem> getPojoELRIMEXGetPickupPoints() {
        return pojoELRIMEXGetPickupPoints;
    }

    public FareDetailsResponse getPojoELRIMEXOnwardFareDetails() {
        return pojoELRIMEXOnwardFareDetails;
    }

    public FareDetailsResponse getPojoELRIMEXReturnFareDetails() {
        return pojoELRIMEXReturnFareDetails;
    }

    public TicketFareDetails getPojoELRIMEXTotalFareDetailsOfTicket() {
        return pojoELRIMEXTotalFareDetailsOfTicket;
    }

    public String getRequestToken() {
        return requestToken;
    }

    /**
     * Boxed, so it is null when "status" is missing; unboxing it in a comparison would throw.
     */
    public Integer getStatus() {
        return status;
    }

    public String getTicket() {
        return ticket;
    }
}
