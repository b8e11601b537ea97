package com.solletor.gujarat.webservice;

import app.model.DistrictResponse;
import app.model.ElrimexBookingResponse;
import app.model.RelationListResponse;
import app.model.VlgmResponse;
import app.model.ZonalOfficeResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MyInterface {

    /**
     * This is the only method here under the commons/ prefix. Its path ends the same way as
     * getVillageByTalukaVF's, but it is a different endpoint. It is also the only one sending
     * InwardDate.
     */
    @POST("commons/getVillageByTaluka")
    @FormUrlEncoded
    Call<DistrictResponse> getVillageByTalukaDate(@Field("ed_id") String ed_id,
                                                  @Field("ea_id") String ea_id,
                                                  @Field("er_id") String er_id,
                                                  @Field("district_id") String district_id,
                                                  @Field("taluka_id") String taluka_id,
                                                  @Field("InwardDate") String InwardDate,
                                                  @Field("u_token") String u_token,
                                                  @Field("debug") String debug);

    /**
     * Parameters map to keys in declaration order. For example, calling it with "1", "2", "3",
     * "7", "12", "tok", "0" builds the body
     * ed_id=1&ea_id=2&er_id=3&district_id=7&taluka_id=12&u_token=tok&debug=0.
     */
    @POST("services/getVillageByTaluka")
    @FormUrlEncoded
    Call<DistrictResponse> getVillageByTalukaVF(@Field("ed_id") String ed_id,
                                                @Field("ea_id") String ea_id,
                                                @Field("er_id") String er_id,
                                                @Field("district_id") String district_id,
                                                @Field("taluka_id") String taluka_id,
                                                @Field("u_token") String u_token,
                                                @Field("debug") String debug);

    /**
     * Returns the same DistrictResponse type as the taluka lookups, but it selects villages by
     * zonal_office_id instead of district and taluka. Here u_token comes before the selector field
     * in the body.
     */
    @POST("services/getVillageByZonalOfficeId")
    @FormUrlEncoded
    Call<DistrictResponse> getVillageByZonalOfficeId(@Field("ed_id") String ed_id,
                                                     @Field("ea_id") String ea_id,
                                                     @Field("er_id") String er_id,
                                                     @Field("u_token") String u_token,
                                                     @Field("zonal_office_id") String zonal_office_id,
                                                     @Field("debug") String debug);

    /**
     * This lookup uses the keys dist_cd and tlkm_cd, not the district_id and taluka_id keys the
     * other village lookups send. It answers with VlgmResponse rather than DistrictResponse.
     */
    @POST("services/getVillageRationCard")
    @FormUrlEncoded
    Call<VlgmResponse> getVillageRationCard(@Field("ed_id") String ed_id,
                                            @Field("ea_id") String ea_id,
                                            @Field("er_id") String er_id,
                                            @Field("u_token") String u_token,
                                            @Field("dist_cd") String dist_cd,
                                            @Field("tlkm_cd") String tlkm_cd,
                                            @Field("debug") String debug);

    /**
     * Looks up zonal offices by office_id and answers with ZonalOfficeResponse. The office_id key
     * differs from the zonal_office_id key used by getVillageByZonalOfficeId.
     */
    @POST("services/getZonalOfficeByOfficeId")
    @FormUrlEncoded
    Call<ZonalOfficeResponse> getZonalOfficeByOfficeId(@Field("ed_id") String ed_id,
                                                       @Field("ea_id") String ea_id,
                                                       @Field("er_id") String er_id,
                                                       @Field("u_token") String u_token,
                                                       @Field("office_id") String office_id,
                                                       @Field("debug") String debug);

    /**
     * Carries no selector field, only the keys every call sends, so the result depends on those
     * values alone.
     */
    @POST("services/get_relation")
    @FormUrlEncoded
    Call<RelationListResponse> get_relationWS(@Field("ed_id") String ed_id,
                                              @Field("ea_id") String ea_id,
                                              @Field("er_id") String er_id,
                                              @Field("u_token") String u_token,
                                              @Field("debug") String debug);


    /**
     * The YearEntries map is expanded between layoutID and serviceID, one form pair per entry, and
     * it must not be null or hold null keys or values. The key here is spelled layoutID, while
     * elrimexGetLayoutDetailByLayoutID sends LayoutID. Each key is sent exactly as written, and the
     * server sees the two spellings as different names.
     */
    @POST("services/AddBlockSeats")
    @FormUrlEncoded
    Call<ElrimexBookingResponse> elrimexAddBlockSeats(@Field("ed_id") String ed_id,
                                                  @Field("ea_id") String ea_id,
                                                  @Field("er_id") String er_id,
                                                  @Field("u_token") String u_token,
                                                  @Field("startPlaceID") String startPlaceID,
                                                  @Field("endPlaceID") String endPlaceID,
                                                  @Field("journeyDate") String journeyDate,
                                                  @Field("classID") String classID,
                                                  @Field("layoutID") String layoutID,
                                                  @FieldMap Map<String, String> YearEntries,
                                                  @Field("serviceID") String serviceID,
                                                  @Field("totalNumberOfAdults") String totalNumberOfAdults,
                                                  @Field("t_type") String t_type,
                                                  @Field("debug") String debug);

    @POST("services/ConfirmAdvSeatBooking")
    @FormUrlEncoded
    Call<ElrimexBookingResponse> elrimexConfirmAdvSeatBooking(@Field("ed_id") String ed_id,
                                                          @Field("ea_id") String ea_id,
                                                          @Field("er_id") String er_id,
                                                          @Field("u_token") String u_token,
                                                          @Field("TType") String TType,
                                                          @FieldMap Map<String, String> AdvSeatBookingRetDetails1,
                                                          @FieldMap Map<String, String> AdvSeatBookingRetDetails2,
                                                          @FieldMap Map<String, String> AdvSeatBookingRetDetails3,
                                                          @FieldMap Map<String, String> AdvSeatBookingRetDetails4,
                                                          @FieldMap Map<String, String> AdvSeatBookingRetDetails5,
                                                          @FieldMap Map<String, String> AdvSeatBookingRetDetails6,
                                                          @Field("address") String address,
                                                          @Field("adultOrChild") String adultOrChild,
                                                          @Field("age") String age, @Field("city") String city,
                                                          @Field("emailId") String emailId,
                                                          @Field("gender") String gender,
                                                          @Field("passengerName") String passengerName,
                                                          @Field("phoneNumber") String phoneNumber,
                                                          @Field("pinCode") String pinCode,
                                                          @Field("adultFemale") String adultFemale,
                                                          @Field("adultMale") String adultMale,
                                                          @Field("childFemale") String childFemale,
                                                          @Field("childMale") String childMale,
                                                          @Field("totalNumberOfAdults") String totalNumberOfAdults,
                                                          @Field("totalNumberOfSeats") String totalNumberOfSeats,
                                                          @Field("advanceOrCurrentBooking") String advanceOrCurrentBooking,
                                                          @Field("bookingType") String bookingType,
                                                          @Field("serviceID") String serviceID,
                                                          @Field("returnServiceID") String returnServiceID,
                                                          @Field("classID") String classID,
                                                          @Field("concessionTypeId") String concessionTypeId,
                                                          @Field("idProofLookupId") String idProofLookupId,
                                                          @Field("journeyDate") String journeyDate,
                                                          @Field("startPlaceCode") String startPlaceCode,
                                                          @Field("startPlaceID") String startPlaceID,
                                                          @Field("endPlaceCode") String endPlaceCode,
                                                          @Field("endPlaceID") String endPlaceID,
                                                          @Field("pickupPointPlaceId") String pickupPointPlaceId,
                                                          @Field("pickupPointTime") String pickupPointTime,
                                                          @Field("pickupPointDropOffId") String pickupPointDropOffId,
                                                          @Field("pickupPointDropOffTime") String pickupPointDropOffTime,
                                                          @Field("totalSeats") String totalSeats,
                                                          @Field("basicFare") String basicFare,
                                                          @Field("cancellationFee") String cancellationFee, @Field("entryFee") String entryFee,
                                                          @Field("otherLevies") String otherLevies, @Field("reservationFee") String reservationFee,
                                                          @Field("serviceFee") String serviceFee, @Field("tollFee") String tollFee,
                                                          @Field("totalFare") String totalFare, @Field("WSRefNo") String wSRefNo,

                                                          @Field("accidentReliefFund") String accidentReliefFund, @Field("adultFare") String adultFare,
                                                          @Field("bridgeFee") String bridgeFee,
                                                          @Field("childFare") String childFare, @Field("concessionType") String concessionType,
                                                          @Field("diffbasicFare") String diffbasicFare,
                                                          @Field("discountPercentage") String discountPercentage, @Field("discountType") String discountType,
                                                          @Field("discounts") String discounts, @Field("infraStructureFee") String infraStructureFee,
                                                          @Field("userFee") String userFee, @Field("weekdayConcession") String weekdayConcession,

                                                          @Field("refundPrcntOrLumpsum") String refundPrcntOrLumpsum,
                                                          @Field("refundPrcntOrLumpsumValue") String refundPrcntOrLumpsumValue,
                                                          @Field("StartPlaceName") String StartPlaceName, @Field("EndPlaceName") String EndPlaceName,
                                                          @Field("ClassName") String ClassName, @Field("TripCode") String TripCode,
                                                          @Field("totalNumberOfChild") String totalNumberOfChild, @Field("RouteNumber") String RouteNumber,
                                                          @Field("JourneyStatus") String JourneyStatus,

                                                          @Field("t_type") String t_type,
                                                          @Field("debug") String debug);

    /**
     * Posts to the same path as elrimexConfirmAdvSeatBooking. Because both methods hit one endpoint,
     * only the keys in the form body tell a return booking apart from a one-way one. This method
     * sends the full outward set plus a parallel set of keys ending in Return, such as
     * classIDReturn, journeyDateReturn, WSRefNoReturn and serviceIDReturn. Retrofit writes the
     * body in parameter order. So the entries of AdvReturnSeatsDetails7 and AdvReturnSeatsDetails8
     * land between serviceIDReturn and accidentReliefFund, and the six AdvSeatBookingRetDetails
     * maps land between TType and address. All eight maps must be non-null with no null key or
     * value. Otherwise Retrofit throws IllegalArgumentException while building the request, and
     * nothing is sent. A key repeated across maps, or matching a named field, is sent twice rather
     * than merged.
     */
    @POST("services/ConfirmAdvSeatBooking")
    @FormUrlEncoded
    Call<ElrimexBookingResponse> elrimexConfirmAdvSeatBookingReturn(@Field("ed_id") String ed_id,
                                                                @Field("ea_id") String ea_id,
                                                                @Field("er_id") String er_id,
                                                                @Field("u_token") String u_token,
                                                                @Field("TType") String TType,

                                                                @FieldMap Map<String, String> AdvSeatBookingRetDetails1,
                                                                @FieldMap Map<String, String> AdvSeatBookingRetDetails2,
                                                                @FieldMap Map<String, String> AdvSeatBookingRetDetails3,
                                                                @FieldMap Map<String, String> AdvSeatBookingRetDetails4,
                                                                @FieldMap Map<String, String> AdvSeatBookingRetDetails5,
                                                                @FieldMap Map<String, String> AdvSeatBookingRetDetails6,

                                                                @Field("address") String address,
                                                                @Field("adultOrChild") String adultOrChild,
                                                                @Field("age") String age,
                                                                @Field("city") String city,
                                                                @Field("emailId") String emailId,
                                                                @Field("gender") String gender,
                                                                @Field("passengerName") String passengerName,
                                                                @Field("phoneNumber") String phoneNumber,
                                                                @Field("pinCode") String pinCode,
                                                                @Field("adultFemale") String adultFemale,
                                                                @Field("adultMale") String adultMale,
                                                                @Field("childFemale") String childFemale,
                                                                @Field("childMale") String childMale,
                                                                @Field("totalNumberOfAdults") String totalNumberOfAdults,
                                                                @Field("totalNumberOfSeats") String totalNumberOfSeats,
                                                                @Field("advanceOrCurrentBooking") String advanceOrCurrentBooking,
                                                                @Field("bookingType") String bookingType,
                                                                @Field("serviceID") String serviceID,
                                                                @Field("returnServiceID") String returnServiceID,
                                                                @Field("classID") String classID,
                                                                @Field("concessionTypeId") String concessionTypeId,
                                                                @Field("idProofLookupId") String idProofLookupId,

                                                                @Field("journeyDate") String journeyDate,
                                                                @Field("startPlaceCode") String startPlaceCode,
                                                                @Field("startPlaceID") String startPlaceID,
                                                                @Field("endPlaceCode") String endPlaceCode,
                                                                @Field("endPlaceID") String endPlaceID,
                                                                @Field("pickupPointPlaceId") String pickupPointPlaceId,
                                                                @Field("pickupPointTime") String pickupPointTime,
                                                                @Field("pickupPointDropOffId") String pickupPointDropOffId,
                                                                @Field("pickupPointDropOffTime") String pickupPointDropOffTime,
                                                                @Field("totalSeats") String totalSeats,
                                                                @Field("basicFare") String basicFare,
                                                                @Field("cancellationFee") String cancellationFee,
                                                                @Field("entryFee") String entryFee,
                                                                @Field("otherLevies") String otherLevies,
                                                                @Field("reservationFee") String reservationFee,
                                                                @Field("serviceFee") String serviceFee,
                                                                @Field("tollFee") String tollFee,
                                                                @Field("totalFare") String totalFare,
                                                                @Field("WSRefNo") String wSRefNo,

                                                                @Field("classIDReturn") String classIDReturn,
                                                                @Field("journeyDateReturn") String journeyDateReturn,
                                                                @Field("pickupPointPlaceIdReturn") String pickupPointPlaceIdReturn,
                                                                @Field("pickupPointTimeReturn") String pickupPointTimeReturn,
                                                                @Field("pickupPointDropOffIdReturn") String pickupPointDropOffIdReturn,
                                                                @Field("pickupPointDropOffTimeReturn") String pickupPointDropOffTimeReturn,
                                                                @Field("basicFareReturn") String basicFareReturn,
                                                                @Field("entryFeeReturn") String entryFeeReturn,
                                                                @Field("otherLeviesReturn") String otherLeviesReturn,
                                                                @Field("reservationFeeReturn") String reservationFeeReturn,
                                                                @Field("serviceFeeReturn") String serviceFeeReturn,
                                                                @Field("tollFeeReturn") String tollFeeReturn,
                                                                @Field("totalFareReturn") String totalFareReturn,
                                                                @Field("WSRefNoReturn") String wSRefNoReturn,
                                                                @Field("startPlaceCodeReturn") String startPlaceCodeReturn,
                                                                @Field("startPlaceIDReturn") String startPlaceIDReturn,


                                                                @Field("endPlaceCodeReturn") String endPlaceCodeReturn,
                                                                @Field("endPlaceIDReturn") String endPlaceIDReturn,
                                                                @Field("serviceIDReturn") String serviceIDReturn,
                                                                @FieldMap Map<String, String> AdvReturnSeatsDetails7,
                                                                @FieldMap Map<String, String> AdvReturnSeatsDetails8,
                                                                @Field("accidentReliefFund") String accidentReliefFund,
                                                                @Field("adultFare") String adultFare,
                                                                @Field("bridgeFee") String bridgeFee,
                                                                @Field("childFare") String childFare,
                                                                @Field("concessionType") String concessionType,
                                                                @Field("diffbasicFare") String diffbasicFare,
                                                                @Field("discountPercentage") String discountPercentage,
                                                                @Field("discountType") String discountType,
                                                                @Field("discounts") String discounts,
                                                                @Field("infraStructureFee") String infraStructureFee,
                                                                @Field("userFee") String userFee,
                                                                @Field("weekdayConcession") String weekdayConcession,
                                                                @Field("refundPrcntOrLumpsum") String refundPrcntOrLumpsum,
                                                                @Field("refundPrcntOrLumpsumValue") String refundPrcntOrLumpsumValue,


                                                                @Field("accidentReliefFundReturn") String accidentReliefFundReturn,
                                                                @Field("adultFareReturn") String adultFareReturn,
                                                                @Field("bridgeFeeReturn") String bridgeFeeReturn,
                                                                @Field("childFareReturn") String childFareReturn,
                                                                @Field("cancellationFeeReturn") String cancellationFeeReturn,
                                                                @Field("concessionTypeIdReturn") String concessionTypeIdReturn,
                                                                @Field("concessionTypeReturn") String concessionTypeReturn,
                                                                @Field("diffbasicFareReturn") String diffbasicFareReturn,
                                                                @Field("discountPercentageReturn") String discountPercentageReturn,
                                                                @Field("discountTypeReturn") String discountTypeReturn,
                                                                @Field("discountsReturn") String discountsReturn,
                                                                @Field("infraStructureFeeReturn") String infraStructureFeeReturn,
                                                                @Field("userFeeReturn") String userFeeReturn,
                                                                @Field("weekdayConcessionReturn") String weekdayConcessionReturn,
                                                                @Field("refundPrcntOrLumpsumReturn") String refundPrcntOrLumpsumReturn,
                                                                @Field("refundPrcntOrLumpsumValueReturn") String refundPrcntOrLumpsumValueReturn,


                                                                @Field("StartPlaceName") String StartPlaceName,
                                                                @Field("EndPlaceName") String EndPlaceName,
                                                                @Field("StartPlaceNameReturn") String StartPlaceNameReturn,
                                                                @Field("EndPlaceNameReturn") String EndPlaceNameReturn,
                                                                @Field("ClassName") String ClassName,
                                                                @Field("ClassNameReturn") String ClassNameReturn,
                                                                @Field("TripCode") String TripCode,
                                                                @Field("TripCodeReturn") String TripCodeReturn,
                                                                @Field("totalNumberOfChild") String totalNumberOfChild,
                                                                @Field("RouteNumber") String RouteNumber,
                                                                @Field("RouteNumberReturn") String RouteNumberReturn,
                                                                @Field("JourneyStatus") String JourneyStatus,
                                                                @Field("t_type") String t_type,
                                                                @Field("debug") String debug


    );

    /**
     * Starts with the same long field list as elrimexGetFullCancellationTransactionDetails, from
     * bookingTicketID through WSRefNo. It then adds the fare, cancellation and refund breakdown
     * and franchiseeUser. Keep the shared prefix in step with that method when a key changes.
     * Several keys here are lower camel case, such as tripCode and startPlaceName, where the
     * booking methods send TripCode and StartPlaceName. The server sees these as distinct names.
     */
    @POST("services/ConfirmFullCancellation")
    @FormUrlEncoded
    Call<ElrimexBookingResponse> elrimexConfirmFullCancellation(@Field("ed_id") String ed_id,
                                                            @Field("ea_id") String ea_id,
                                                            @Field("er_id") String er_id,
                                                            @Field("u_token") String u_token,
                                                            @Field("bookingTicketID") String bookingTicketID,
                                                            @Field("cancellationType") String cancellationType,
                                                            @Field("city") String city, @Field("classID") String classID, @Field("concessionTypeId") String concessionTypeId, @Field("destination") String destination,
                                                            @Field("endPlaceCode") String endPlaceCode, @Field("endPlaceID") String endPlaceID, @Field("endPlaceName") String endPlaceName,
                                                            @Field("journeyDate") String journeyDate, @Field("messageFromCorp") String messageFromCorp, @Field("modeOfPayment") String modeOfPayment,
                                                            @Field("modeOfPaymentLookupID") String modeOfPaymentLookupID, @Field("origin") String origin, @Field("passengerName") String passengerName,
                                                            @Field("phoneNumber") String phoneNumber, @Field("pickupPointDropOffId") String pickupPointDropOffId,
                                                            @Field("pickupPointDropOffTime") String pickupPointDropOffTime, @Field("pickupPointPlaceId") String pickupPointPlaceId,
                                                            @Field("pickupPointTime") String pickupPointTime, @Field("pnrMasterID") String pnrMasterID,
                                                            @Field("pnrNumber") String pnrNumber, @Field("refNumber") String refNumber, @Field("routeNo") String routeNo,
                                                            @Field("seatNosToDisplay") String seatNosToDisplay, @Field("seatNosToInActive") String seatNosToInActive,
                                                            @Field("serviceDepartureTime") String serviceDepartureTime, @Field("serviceID") String serviceID,
                                                            @Field("startPlaceCode") String startPlaceCode, @Field("startPlaceID") String startPlaceID,
                                                            @Field("startPlaceName") String startPlaceName, @Field("ticketNumber") String ticketNumber,
                                                            @Field("totalNumberOfAdultFemales") String totalNumberOfAdultFemales, @Field("totalNumberOfAdultMales") String totalNumberOfAdultMales,
                                                            @Field("totalNumberOfAdults") String totalNumberOfAdults, @Field("totalNumberOfChild") String totalNumberOfChild,
                                                            @Field("totalNumberOfChildFemales") String totalNumberOfChildFemales, @Field("totalNumberOfChildMales") String totalNumberOfChildMales,
                                                            @Field("totalNumberOfSeats") String totalNumberOfSeats, @Field("totalSeats") String totalSeats, @Field("tripCode") String tripCode,
                                                            @Field("tripSheetPrintTime") String tripSheetPrintTime, @Field("WSRefNo") String wSRefNo,

                                                            @Field("basicFare") String basicFare, @Field("bridgeFee") String bridgeFee, @Field("cancelOtherDiscount") String cancelOtherDiscount,
                                                            @Field("cancellationFee") String cancellationFee, @Field("canclAccidentReliefFund") String canclAccidentReliefFund,
                                                            @Field("canclBasicFare") String canclBasicFare, @Field("canclBridgeFee") String canclBridgeFee,
                                                            @Field("canclEntryFee") String canclEntryFee, @Field("canclOtherLevies") String canclOtherLevies, @Field("canclReservationFee") String canclReservationFee,
                                                            @Field("canclTollFee") String canclTollFee, @Field("canclUserFee") String canclUserFee, @Field("entryFee") String entryFee,
                                                            @Field("netRefundAmount") String netRefundAmount, @Field("otherConcession") String otherConcession, @Field("otherLevies") String otherLevies,
                                                            @Field("refundPrcntOrLumpsum") String refundPrcntOrLumpsum, @Field("refundPrcntOrLumpsumValue") String refundPrcntOrLumpsumValue,
                                                            @Field("reservationFee") String reservationFee, @Field("resvCancellationFee") String resvCancellationFee, @Field("resvOtherDiscount") String resvOtherDiscount,
                                                            @Field("status") String status, @Field("tollFee") String tollFee, @Field("totalFare") String totalFare, @Field("userFee") String userFee,
                                                            @Field("franchiseeUser") String franchiseeUser,

                                                            @Field("t_type") String t_type,
                                                            @Field("debug") String debug);

    /**
     * Both pnr_number and pnr_number_return are plain fields. Passing null for pnr_number_return
     * omits the key from the body. Passing an empty string sends pnr_number_return= with no value.
     * The server can tell these two cases apart.
     */
    @POST("services/generateEticket")
    @FormUrlEncoded
    Call<ElrimexBookingResponse> elrimexGenerateETicket(@Field("ed_id") String ed_id,
                                                    @Field("ea_id") String ea_id,
                                                    @Field("er_id") String er_id,
                                                    @Field("u_token") String u_token,
                                                    @Field("TType") String TType,
                                                    @Field("pnr_number") String pnr_number,
                                                    @Field("pnr_number_return") String pnr_number_return,

                                                    @Field("t_type") String t_type,
                                                    @Field("debug") String debug);

    /**
     * Like the other parameterless booking lookups, this sends only the common keys plus t_type
     * and debug.
     */
    @POST("services/GetAddressPlaceList")
    @FormUrlEncoded
    Call<ElrimexBookingResponse> elrimexGetAddressPlaceList(@Field("ed_id") String ed_id,
                                                        @Field("ea_id") String ea_id,
                                                        @Field("er_id") String er_id,
                                                        @Field("u_token") String u_token,

                                                        @Field("t_type") String t_type,
                                                        @Field("debug") String debug);

    /**
     * journeyDate, serviceID and totalSeats are all sent as text. Passing null for any of them
     * omits that key rather than sending an empty value.
     */
    @POST("services/GetAllConcessionTypesByServiceID")
    @FormUrlEncoded
    Call<ElrimexBookingResponse> elrimexGetAllConcessionTypesByServiceID(@Field("ed_id") String ed_id,
                                                                     @Field("ea_id") String ea_id,
                                                                     @Field("er_id") String er_id,
                                                                     @Field("u_token") String u_token,

                                                                     @Field("journeyDate") String journeyDate,
                                                                     @Field("serviceID") String serviceID,
                                                                     @Field("totalSeats") String totalSeats,

                                                                     @Field("t_type") String t_type,
                                                                     @Field("debug") String debug);

    /**
     * Narrows pickup points by startPlaceID as well as serviceID and totalSeats. A null argument
     * drops that key from the body.
     */
    @POST("services/GetAllServicePickupPointsByServiceID")
    @FormUrlEncoded
    Call<ElrimexBookingResponse> elrimexGetAllServicePickupPointsByServiceID(@Field("ed_id") String ed_id,
                                                                         @Field("ea_id") String ea_id,
                                                                         @Field("er_id") String er_id,
                                                                         @Field("u_token") String u_token,
                                                                         @Field("startPlaceID") String startPlaceID,
                                                                         @Field("serviceID") String serviceID,
                                                                         @Field("totalSeats") String totalSeats,
                                                                         @Field("t_type") String t_type,
                                                                         @Field("debug") String debug);

    /**
     * Passenger counts are Strings. For example, totFemales "1" and totMales "2" are sent as
     * totFemales=1&totMales=2. The time window travels as journeyFromTime and journeyToTime, both
     * formatted by the caller.
     */
    @POST("services/GetAvailableServiceDetails")
    @FormUrlEncoded
    Call<ElrimexBookingResponse> elrimexGetAvailableServiceDetails(@Field("ed_id") String ed_id,
                                                               @Field("ea_id") String ea_id,
                                                               @Field("er_id") String er_id,
                                                               @Field("u_token") String u_token,

                                                               @Field("startPlaceID") String startPlaceID,
                                                               @Field("endPlaceID") String endPlaceID,
                                                               @Field("journeyDate") String journeyDate,
                                                               @Field("journeyFromTime") String journeyFromTime,
                                                               @Field("journeyToTime") String journeyToTime,
                                                               @Field("serviceClass") String serviceClass,
                                                               @Field("totFemales") String totFemales,
                                                               @Field("totMales") String totMales,

                                                               @Field("t_type") String t_type,
                                                               @Field("debug") String debug);

    /**
     * Although the method name speaks of cancellation details, the request goes to
     * get_booking_detail. It carries only pnr_number besides the fields every call sends. Callers
     * pick the endpoint through this path, not through the method name.
     */
    @POST("services/get_booking_detail")
    @FormUrlEncoded
    Call<ElrimexBookingResponse> elrimexGetFullCancellationDetails(@Field("ed_id") String ed_id,
                                                               @Field("ea_id") String ea_id,
                                                               @Field("er_id") String er_id,
                                                               @Field("u_token") String u_token,
                                                               @Field("pnr_number") String pnr_number,

                                                               @Field("t_type") String t_type,
                                                               @Field("debug") String debug);

    /**
     * Sends the same fields as elrimexConfirmFullCancellation up to WSRefNo, but without any fare,
     * refund or franchiseeUser keys. A key renamed in one of the two methods is not renamed in the
     * other.
     */
    @POST("services/GetFullCancellationTransactionDetails")
    @FormUrlEncoded
    Call<ElrimexBookingResponse> elrimexGetFullCancellationTransactionDetails(@Field("ed_id") String ed_id,
                                                                          @Field("ea_id") String ea_id,
                                                                          @Field("er_id") String er_id,
                                                                          @Field("u_token") String u_token,
                                                                          @Field("bookingTicketID") String bookingTicketID,
                                                                          @Field("cancellationType") String cancellationType,
                                                                          @Field("city") String city, @Field("classID") String classID, @Field("concessionTypeId") String concessionTypeId, @Field("destination") String destination,
                                                                          @Field("endPlaceCode") String endPlaceCode, @Field("endPlaceID") String endPlaceID, @Field("endPlaceName") String endPlaceName,
                                                                          @Field("journeyDate") String journeyDate, @Field("messageFromCorp") String messageFromCorp, @Field("modeOfPayment") String modeOfPayment,
                                                                          @Field("modeOfPaymentLookupID") String modeOfPaymentLookupID, @Field("origin") String origin, @Field("passengerName") String passengerName,
                                                                          @Field("phoneNumber") String phoneNumber, @Field("pickupPointDropOffId") String pickupPointDropOffId,
                                                                          @Field("pickupPointDropOffTime") String pickupPointDropOffTime, @Field("pickupPointPlaceId") String pickupPointPlaceId,
                                                                          @Field("pickupPointTime") String pickupPointTime, @Field("pnrMasterID") String pnrMasterID,
                                                                          @Field("pnrNumber") String pnrNumber, @Field("refNumber") String refNumber, @Field("routeNo") String routeNo,
                                                                          @Field("seatNosToDisplay") String seatNosToDisplay, @Field("seatNosToInActive") String seatNosToInActive,
                                                                          @Field("serviceDepartureTime") String serviceDepartureTime, @Field("serviceID") String serviceID,
                                                                          @Field("startPlaceCode") String startPlaceCode, @Field("startPlaceID") String startPlaceID,
                                                                          @Field("startPlaceName") String startPlaceName, @Field("ticketNumber") String ticketNumber,
                                                                          @Field("totalNumberOfAdultFemales") String totalNumberOfAdultFemales, @Field("totalNumberOfAdultMales") String totalNumberOfAdultMales,
                                                                          @Field("totalNumberOfAdults") String totalNumberOfAdults, @Field("totalNumberOfChild") String totalNumberOfChild,
                                                                          @Field("totalNumberOfChildFemales") String totalNumberOfChildFemales, @Field("totalNumberOfChildMales") String totalNumberOfChildMales,
                                                                          @Field("totalNumberOfSeats") String totalNumberOfSeats, @Field("totalSeats") String totalSeats, @Field("tripCode") String tripCode,
                                                                          @Field("tripSheetPrintTime") String tripSheetPrintTime, @Field("WSRefNo") String wSRefNo,

                                                                          @Field("t_type") String t_type,
                                                                          @Field("debug") String debug);

    /**
     * Although the method name speaks of a layout, the request goes to GetServiceSeatDetails. It
     * sends the same search fields as elrimexGetAvailableServiceDetails, then classID, serviceID and
     * LayoutID with a capital L.
     */
    @POST("services/GetServiceSeatDetails")
    @FormUrlEncoded
    Call<ElrimexBookingResponse> elrimexGetLayoutDetailByLayoutID(@Field("ed_id") String ed_id,
                                                              @Field("ea_id") String ea_id,
                                                              @Field("er_id") String er_id,
                                                              @Field("u_token") String u_token,

                                                              @Field("startPlaceID") String startPlaceID,
                                                              @Field("endPlaceID") String endPlaceID,
                                                              @Field("journeyDate") String journeyDate,
                                                              @Field("journeyFromTime") String journeyFromTime,
                                                              @Field("journeyToTime") String journeyToTime,
                                                              @Field("serviceClass") String serviceClass,
                                                              @Field("totFemales") String totFemales,
                                                              @Field("totMales") String totMales,

                                                              @Field("classID") String classID,
                                                              @Field("serviceID") String serviceID,
                                                              @Field("LayoutID") String LayoutID,

                                                              @Field("t_type") String t_type,
                                                              @Field("debug") String debug);

    /**
     * Sends only the common keys plus t_type and debug. No date or service is passed in.
     */
    @POST("services/GetMaxValidDateForAdvResvBooking")
    @FormUrlEncoded
    Call<ElrimexBookingResponse> elrimexGetMaxValidDateForAdvResvBooking(@Field("ed_id") String ed_id,
                                                                     @Field("ea_id") String ea_id,
                                                                     @Field("er_id") String er_id,
                                                                     @Field("u_token") String u_token,

                                                                     @Field("t_type") String t_type,
                                                                     @Field("debug") String debug);

}
