package com.solletor.gujarat.webservice;

import app.model.CertificateResponse2;
import app.model.DashboardResponse;
import app.model.DataLockerResponse;
import app.model.FamilyMemberResponse;
import app.model.GasAgencyResponse;
import app.model.GasAgencyResponse2;
import app.model.ElrimexBookingResponse;
import app.model.LoginResponse;
import app.model.OtpResponse;
import app.model.RationCardFindResponse;
import app.model.RationCardReasonResponse;
import app.model.ResidenceTypeResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MyInterface {

    /**
     * Every seatjson entry becomes its own form pair, placed between returnServiceID and serviceID
     * in declaration order. A null map, or a null key or value in it, makes Retrofit throw when
     * the request is built. "TType" and "t_type" are separate keys because form keys are
     * case-sensitive, so one value cannot stand in for the other.
     */
    @FormUrlEncoded
    @POST("services/GetTotalFareDetailsOfTicket")
    Call<ElrimexBookingResponse> elrimexGetTotalFareDetailsOfTicket(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String utoken,
            @Field("TType") String ttype,
            @Field("adultFemale") String adultfemale,
            @Field("adultMale") String adultmale,
            @Field("childFemale") String childfemale,
            @Field("childMale") String childmale,
            @Field("classID") String classid,
            @Field("concessionTypeId") String concessiontypeid,
            @Field("endPlaceCode") String endplacecode,
            @Field("endPlaceID") String endplaceid,
            @Field("journeyDate") String journeydate,
            @Field("journeyType") String journeytype,
            @Field("pickupPointDropOffId") String pickupPointDropOffId,
            @Field("pickupPointPlaceId") String pickupPointPlaceId,
            @Field("returnServiceID") String returnServiceID,
            @FieldMap Map<String, String> seatjson,
            @Field("serviceID") String serviceID,
            @Field("startPlaceCode") String startPlaceCode,
            @Field("startPlaceID") String startPlaceID,
            @Field("totalNumberOfAdults") String totalNumberOfAdults,
            @Field("totalNumberOfChild") String totalNumberOfChild,
            @Field("totalSeats") String totalSeats,
            @Field("WSRefNo") String wSRefNo,
            @Field("t_type") String t_type,
            @Field("debug") String debug);

    /**
     * Posts to the same endpoint as elrimexGetTotalFareDetailsOfTicket and adds the return-leg
     * fields plus a second seat map. Entries from both maps go into the same form body, and a key
     * present in both maps is sent twice rather than overwritten. Both maps must be non-null and
     * hold no null keys or values, or Retrofit throws when the request is built.
     */
    @FormUrlEncoded
    @POST("services/GetTotalFareDetailsOfTicket")
    Call<ElrimexBookingResponse> elrimexGetTotalFareDetailsOfTicketReturn(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String utoken,
            @Field("TType") String ttype,
            @Field("adultFemale") String adultfemale,
            @Field("adultMale") String adultmale,
            @Field("childFemale") String childfemale,
            @Field("childMale") String childmale,
            @Field("classID") String classid,
            @Field("concessionTypeId") String concessiontypeid,
            @Field("endPlaceCode") String endplacecode,
            @Field("endPlaceID") String endplaceid,
            @Field("journeyDate") String journeydate,
            @Field("journeyType") String journeytype,
            @Field("pickupPointDropOffId") String pickupPointDropOffId,
            @Field("pickupPointPlaceId") String pickupPointPlaceId,
            @Field("returnServiceID") String returnServiceID,
            @FieldMap Map<String, String> seatjson,
            @Field("serviceID") String serviceID,
            @Field("startPlaceCode") String startPlaceCode,
            @Field("startPlaceID") String startPlaceID,
            @Field("totalNumberOfAdults") String totalNumberOfAdults,
            @Field("totalNumberOfChild") String totalNumberOfChild,
            @Field("totalSeats") String totalSeats,
            @Field("WSRefNo") String wSRefNo,

            @Field("classIDReturn") String classIDReturn,
            @Field("journeyDateReturn") String journeyDateReturn,
            @Field("pickupPointDropOffIdReturn") String pickupPointDropOffIdReturn,
            @Field("pickupPointPlaceIdReturn") String pickupPointPlaceIdReturn,
            @Field("WSRefNoReturn") String WSRefNoReturn,
            @Field("serviceIDReturn") String serviceIDReturn,
            @Field("startPlaceCodeReturn") String startPlaceCodeReturn,
            @Field("startPlaceIDReturn") String startPlaceIDReturn,
            @Field("endPlaceCodeReturn") String endPlaceCodeReturn,
            @Field("endPlaceIDReturn") String endPlaceIDReturn,
            @FieldMap Map<String, String> seatjsonReturn,

            @Field("t_type") String t_type,
            @Field("debug") String debug);


    /**
     * Posts to "dmakePayment", not the "makePayment" path used by makePayment. It sends only fees,
     * device and token data, with no delivery_mode, address or chargetype. The parameter named
     * ttype is sent under the key "t_type".
     */
    @FormUrlEncoded
    @POST("services/dmakePayment")
    Call<OtpResponse> elrimexMakePayment(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("fees") String fees,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("u_token") String utoken,
            @Field("t_type") String ttype,
            @Field("debug") String debug);

    /**
     * ResonForNotBiometric and the Guardian_member_* keys must be spelled exactly as shown,
     * because the form key is taken literally. IsSubmit is sent as a string like every other flag
     * in this interface.
     */
    @FormUrlEncoded
    @POST("services/guardian_member_rationcard_application")
    Call<OtpResponse> guardianMemberRationcardApplication(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("RationCardNo") String RationCardNo,
            @Field("RelId") String RelId,
            @Field("first_nm") String first_nm,
            @Field("middle_nm") String middle_nm,
            @Field("last_nm") String last_nm,
            @Field("addr1") String addr1,
            @Field("addr2") String addr2,
            @Field("addr3") String addr3,
            @Field("addr4") String addr4,
            @Field("wardno") String wardno,
            @Field("PinCode") String PinCode,
            @Field("dist_cd") String dist_cd,
            @Field("tlkm_cd") String tlkm_cd,
            @Field("AreaID") String AreaID,
            @Field("formno") String formno,
            @Field("addr_vlgm_Cd") String addr_vlgm_Cd,
            @Field("RCOfficeID") String RCOfficeID,
            @Field("ResonForNotBiometric") String ResonForNotBiometric,
            @Field("Guardian_member_RUID") String Guardian_member_RUID,
            @Field("Guardian_member_srno") String Guardian_member_srno,
            @Field("Guardian_member_Name") String Guardian_member_Name,
            @Field("AadhaarNo") String AadhaarNo,
            @Field("id_proof_epic_no") String id_proof_epic_no,
            @Field("MobileNo") String MobileNo,
            @Field("Age") String Age,
            @Field("district") String district,
            @Field("taluka") String taluka,
            @Field("village") String village,
            @Field("MOfficeId") String MOfficeId,
            @Field("ZonalOfficeId") String ZonalOfficeId,
            @Field("t_type") String t_type,
            @Field("IsSubmit") String IsSubmit,
            @Field("debug") String debug
    );

    /**
     * The only call here that sends username and pass and no u_token; the other calls each send a
     * u_token.
     */
    @FormUrlEncoded
    @POST("users/login")
    Call<LoginResponse> login(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("login_using") String login_using,
            @Field("username") String username,
            @Field("pass") String pass,
            @Field("ed_pid") String ed_pid,
            @Field("debug") String debug
    );

    /**
     * Sends the u_token that the other calls also pass, with no device or payment data.
     */
    @FormUrlEncoded
    @POST("users/logout")
    Call<OtpResponse> logout(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String utoken,
            @Field("debug") String debug
    );

    /**
     * The path string is sent exactly as written, and only the ids and u_token are posted.
     */
    @FormUrlEncoded
    @POST("services/dashborad")
    Call<DashboardResponse> homeDashboard(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String utoken,
            @Field("debug") String debug
    );


    /**
     * "doc_gorup_id" and "select_from_db" are sent literally as they are spelled. The body is
     * parsed into DataLockerResponse.
     */
    @FormUrlEncoded
    @POST("services/uploadAttachmentForServices")
    Call<DataLockerResponse> lockerAttachmentForServices(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String utoken,
            @Field("document_id") String document_id,
            @Field("doc_gorup_id") String doc_gorup_id,
            @Field("select_from_db") String select_from_db,
            @Field("doc_type") String doc_type,
            @Field("doc_number") String doc_number,
            @Field("debug") String debug
    );



    /**
     * The Scholarships "information" call declared next, informationPostMatric, posts under
     * "Scholarships/" instead of "services/". It sends no district, taluka or t_type, and both
     * calls are parsed into CertificateResponse2.
     */
    @FormUrlEncoded
    @POST("services/information")
    Call<CertificateResponse2> information(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("service_id") String service_id,
            @Field("u_token") String utoken,
            @Field("district") String district,
            @Field("taluka") String taluka,
            @Field("certificateType") String certificateType,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );


    //postMatricInformation

    @FormUrlEncoded
    @POST("Scholarships/information")
    Call<CertificateResponse2> informationPostMatric(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("service_id") String service_id,
            @Field("u_token") String utoken,

            @Field("certificateType") String certificateType,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,

            @Field("debug") String debug
    );


    /**
     * dist and AgencyType are the only keys beyond the common ids and token.
     */
    @FormUrlEncoded
    @POST("services/getGasAgency")
    Call<GasAgencyResponse> newRationCardGetGasAgency(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String utoken,
            @Field("dist") String dist,
            @Field("AgencyType") String AgencyType,
            @Field("debug") String debug
    );



    /**
     * Shares its path with newRationCardGetGasAgencyVillageData, which sends AutoZonalId instead
     * of officeid and flag. Only the field set tells the two calls apart, and both are parsed into
     * GasAgencyResponse2.
     */
    @FormUrlEncoded
    @POST("services/getGasAgencyVillage")
    Call<GasAgencyResponse2> newRationCardGetGasAgencyVillage(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String utoken,
            @Field("officeid") String officeid,
            @Field("flag") String flag,
            @Field("debug") String debug
    );


    /**
     * Same path and response type as newRationCardGetGasAgencyVillage. Only AutoZonalId is sent
     * here, with no officeid or flag.
     */
    @FormUrlEncoded
    @POST("services/getGasAgencyVillage")
    Call<GasAgencyResponse2> newRationCardGetGasAgencyVillageData(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String utoken,
            @Field("AutoZonalId") String AutoZonalId,
            @Field("debug") String debug
    );



    /**
     * Sends exactly the same fields as newRationCardGetReason to the same path, so only the flag
     * value changes what comes back. The declared return type decides how the converter reads the
     * body, so a flag meant for the other method gets parsed into ResidenceTypeResponse.
     */
    @FormUrlEncoded
    @POST("services/getResidenType")
    Call<ResidenceTypeResponse> newRationCardGetResidenceType(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String utoken,
            @Field("flag") String flag,
            @Field("debug") String debug
    );


    /**
     * Same path and field set as newRationCardGetResidenceType, but the body is read as
     * RationCardReasonResponse. The flag passed in has to match that shape.
     */
    @FormUrlEncoded
    @POST("services/getResidenType")
    Call<RationCardReasonResponse> newRationCardGetReason(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String utoken,
            @Field("flag") String flag,
            @Field("debug") String debug
    );

    /**
     * The LPG_* and PNG_* groups are parallel sets of keys, one per gas type. Each key must match
     * its annotation exactly because it is sent literally.
     */
    @FormUrlEncoded
    @POST("services/new_rationcard_application_information")
    Call<OtpResponse> newRationCardCertificateInformation(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("RelId") String RelId,
            @Field("first_nm") String first_nm,
            @Field("middle_nm") String middle_nm,
            @Field("last_nm") String last_nm,
            @Field("addr1") String addr1,
            @Field("addr2") String addr2,
            @Field("addr3") String addr3,
            @Field("addr4") String addr4,
            @Field("wardno") String wardno,
            @Field("PinCode") String PinCode,
            @Field("MobileNo") String MobileNo,
            @Field("applEmailAdd") String applEmailAdd,
            @Field("ResidenceType") String ResidenceType,
            @Field("ReasonForNewCard") String ReasonForNewCard,
            @Field("ReasonForNewCardOther") String ReasonForNewCardOther,
            @Field("BankName") String BankName,
            @Field("BankIFSCCode") String BankIFSCCode,
            @Field("BankAccountNo") String BankAccountNo,
            @Field("AnnualIncome") String AnnualIncome,
            @Field("RuralUrban") String RuralUrban,
            @Field("HasGasConnection") String HasGasConnection,

            @Field("LPG_Gas_YN") String LPG_Gas_YN,
            @Field("LPG_GAS_Id") String LPG_GAS_Id,
            @Field("LPG_Gas_ag_nm") String LPG_Gas_ag_nm,
            @Field("LPG_Gas_conn_No") String LPG_Gas_conn_No,
            @Field("PNG_Gas_YN") String PNG_Gas_YN,
            @Field("PNG_GAS_Id") String PNG_GAS_Id,
            @Field("PNG_Gas_ag_nm") String PNG_Gas_ag_nm,
            @Field("PNG_Gas_conn_No") String PNG_Gas_conn_No,
            @Field("GasConnection_Villcd") String GasConnection_Villcd,

            @Field("MOfficeId") String MOfficeId,
            @Field("ZonalOfficeId") String ZonalOfficeId,
            @Field("area_cd") String area_cd,
            @Field("area_name") String area_name,
            @Field("RCOfficeId") String RCOfficeId,
            @Field("district") String district,
            @Field("taluka") String taluka,
            @Field("village") String village,
            @Field("t_type") String t_type,
            @Field("IsSubmit") String IsSubmit,
            @Field("debug") String debug
    );


    /**
     * Unlike newRationCardUpdateMember, this call also sends dist_cd and tlkm_cd. sr_no is the
     * member serial that the update and remove calls send for a member. The Is* flags are all sent
     * as strings.
     */
    @FormUrlEncoded
    @POST("services/save_member_new_rationcard_application")
    Call<OtpResponse> newRationCardSaveMember(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("sr_no") String sr_no,
            @Field("first_nm") String first_nm,
            @Field("middle_nm") String middle_nm,
            @Field("last_nm") String last_nm,
            @Field("Sex") String Sex,
            @Field("Relation") String Relation,
            @Field("DOB") String DOB,
            @Field("SexId") String SexId,
            @Field("RelationId") String RelationId,
            @Field("last_nm_eng") String last_nm_eng,
            @Field("middle_nm_eng") String middle_nm_eng,
            @Field("first_nm_eng") String first_nm_eng,
            @Field("EPICNo") String EPICNo,
            @Field("AadharNo") String AadharNo,
            @Field("EID") String EID,
            @Field("MobileNo") String MobileNo,
            @Field("IsAgeAbove65") String IsAgeAbove65,
            @Field("IsTwoWheeler") String IsTwoWheeler,
            @Field("IsFourWheeler") String IsFourWheeler,
            @Field("IsGovtEmp") String IsGovtEmp,
            @Field("IsMonthlyAbove10K") String IsMonthlyAbove10K,
            @Field("IsIncomeTax") String IsIncomeTax,
            @Field("IsBusinessTax") String IsBusinessTax,
            @Field("IsLandAbove7_5") String IsLandAbove7_5,
            @Field("IsHandicaped") String IsHandicaped,
            @Field("IsCriticalDiseases") String IsCriticalDiseases,
            @Field("dist_cd") String dist_cd,
            @Field("tlkm_cd") String tlkm_cd,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );


    /**
     * Has the same fields as newRationCardSaveMember except dist_cd and tlkm_cd, which are not
     * sent here. sr_no is the member serial that the save and remove calls also send.
     */
    @FormUrlEncoded
    @POST("services/update_member_new_rationcard_application")
    Call<OtpResponse> newRationCardUpdateMember(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("sr_no") String sr_no,
            @Field("first_nm") String first_nm,
            @Field("middle_nm") String middle_nm,
            @Field("last_nm") String last_nm,
            @Field("Sex") String Sex,
            @Field("Relation") String Relation,
            @Field("DOB") String DOB,
            @Field("SexId") String SexId,
            @Field("RelationId") String RelationId,
            @Field("last_nm_eng") String last_nm_eng,
            @Field("middle_nm_eng") String middle_nm_eng,
            @Field("first_nm_eng") String first_nm_eng,
            @Field("EPICNo") String EPICNo,
            @Field("AadharNo") String AadharNo,
            @Field("EID") String EID,
            @Field("MobileNo") String MobileNo,
            @Field("IsAgeAbove65") String IsAgeAbove65,
            @Field("IsTwoWheeler") String IsTwoWheeler,
            @Field("IsFourWheeler") String IsFourWheeler,
            @Field("IsGovtEmp") String IsGovtEmp,
            @Field("IsMonthlyAbove10K") String IsMonthlyAbove10K,
            @Field("IsIncomeTax") String IsIncomeTax,
            @Field("IsBusinessTax") String IsBusinessTax,
            @Field("IsLandAbove7_5") String IsLandAbove7_5,
            @Field("IsHandicaped") String IsHandicaped,
            @Field("IsCriticalDiseases") String IsCriticalDiseases,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );


    /**
     * Takes no member key; only the ids, u_token and t_type are sent, and the body is parsed into
     * RationCardFindResponse.
     */
    @FormUrlEncoded
    @POST("services/find_member_new_rationcard_application")
    Call<RationCardFindResponse> newRationcardFindMember(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );

    /**
     * Identifies the member by sr_no alone, the same key sent by the save and update calls.
     */
    @FormUrlEncoded
    @POST("services/remove_member_new_rationcard_application")
    Call<OtpResponse> newRationcardRemoveMember(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("sr_no") String sr_no,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );

    /**
     * Separate from elrimexMakePayment, which posts to "dmakePayment". Besides fees this one also
     * sends delivery_mode, address and chargetype. fees is a String, so it goes out exactly as
     * formatted by the caller.
     */
    @FormUrlEncoded
    @POST("services/makePayment")
    Call<OtpResponse> makePayment(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,

            @Field("delivery_mode") String delivery_mode,
            @Field("address") String address,
            @Field("fees") String fees,
            @Field("chargetype") String chargetype,

            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,

            @Field("u_token") String utoken,
            @Field("t_type") String ttype,
            @Field("debug") String debug
    );


    /**
     * The member counts, incomes and bills are all Strings, so they are sent exactly as the caller
     * formats them. The parameter named ttype goes out as "t_type".
     */
    @FormUrlEncoded
    @POST("services/income_certificate_information")
    Call<OtpResponse> belriFenInformation(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,


            @Field("noof_female_member") String noof_female_member,
            @Field("noof_male_member") String noof_male_member,
            @Field("noof_earning_female_member") String noof_earning_female_member,
            @Field("noof_earning_male_member") String noof_earning_male_member,
            @Field("applicant_yearly_income") String applicant_yearly_income,
            @Field("parent_yearly_income") String parent_yearly_income,
            @Field("other_yearly_income") String other_yearly_income,
            @Field("income") String income,
            @Field("annual_telephone_bill") String annual_telephone_bill,
            @Field("annual_electricity_bill") String annual_electricity_bill,

            @Field("purpose_certificate") String purpose_certificate,
            @Field("native_address") String native_address,
            @Field("occupation") String occupation,
            @Field("work_address") String work_address,
            @Field("relation") String relation,
            @Field("income_word") String income_word,
            @Field("income_word_en") String income_word_en,

            @Field("certificate_from_date") String certificate_from_date,
            @Field("certificate_to_date") String certificate_to_date,
            @Field("proof_type") String proof_type,
            @Field("financial_year") String financial_year,
            @Field("fathername") String fathername,
            @Field("u_token") String utoken,
            @Field("t_type") String ttype,
            @Field("IsSubmit") String IsSubmit,
            @Field("debug") String debug
    );



    /**
     * FatherFullName, CasteID and Relation are the only fields beyond the shared identity, device
     * and token keys. The parameter named ttype is sent as "t_type".
     */
    @FormUrlEncoded
    @POST("services/non_creamylayer_certificate_obc")
    Call<OtpResponse> nonCreamyLayerCertificateObc(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,


            @Field("u_token") String utoken,
            @Field("FatherFullName") String FatherFullName,
            @Field("CasteID") String CasteID,
            @Field("Relation") String Relation,

            @Field("t_type") String ttype,
            @Field("IsSubmit") String IsSubmit,
            @Field("debug") String debug
    );



    /**
     * Has the same parameter list and keys as belriFenInformation and differs only in the
     * path. A field added to one method therefore has to be added to the other to keep the two
     * requests matching.
     */
    @FormUrlEncoded
    @POST("services/income_certificate_information_panchayat")
    Call<OtpResponse> belriFenPanchayatInformation(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,


            @Field("noof_female_member") String noof_female_member,
            @Field("noof_male_member") String noof_male_member,
            @Field("noof_earning_female_member") String noof_earning_female_member,
            @Field("noof_earning_male_member") String noof_earning_male_member,
            @Field("applicant_yearly_income") String applicant_yearly_income,
            @Field("parent_yearly_income") String parent_yearly_income,
            @Field("other_yearly_income") String other_yearly_income,
            @Field("income") String income,
            @Field("annual_telephone_bill") String annual_telephone_bill,
            @Field("annual_electricity_bill") String annual_electricity_bill,

            @Field("purpose_certificate") String purpose_certificate,
            @Field("native_address") String native_address,
            @Field("occupation") String occupation,
            @Field("work_address") String work_address,
            @Field("relation") String relation,
            @Field("income_word") String income_word,
            @Field("income_word_en") String income_word_en,

            @Field("certificate_from_date") String certificate_from_date,
            @Field("certificate_to_date") String certificate_to_date,
            @Field("proof_type") String proof_type,
            @Field("financial_year") String financial_year,
            @Field("fathername") String fathername,
            @Field("u_token") String utoken,
            @Field("t_type") String ttype,
            @Field("IsSubmit") String IsSubmit,
            @Field("debug") String debug
    );


    /**
     * Like newRationcardFindMember, this call takes only the ids, u_token and t_type, and its body
     * is parsed into FamilyMemberResponse.
     */
    @FormUrlEncoded
    @POST("services/income_select_family_members")
    Call<FamilyMemberResponse> incomeSelectFamilyMembers(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );


    /**
     * Sends no mem_id, unlike the update and remove calls.
     */
    @FormUrlEncoded
    @POST("services/income_add_family_members")
    Call<OtpResponse> incomeAddFamilyMembers(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("mem_name") String mem_name,
            @Field("mem_rel") String mem_rel,
            @Field("mem_age") String mem_age,
            @Field("mem_business") String mem_business,
            @Field("mem_income") String mem_income,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );


    /**
     * Same fields as incomeAddFamilyMembers plus mem_id, which selects the member record that this
     * call targets.
     */
    @FormUrlEncoded
    @POST("services/income_update_family_members")
    Call<OtpResponse> incomeUpdateFamilyMembers(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("mem_name") String mem_name,
            @Field("mem_rel") String mem_rel,
            @Field("mem_age") String mem_age,
            @Field("mem_business") String mem_business,
            @Field("mem_income") String mem_income,
            @Field("mem_id") String mem_id,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );


    /**
     * Sends only mem_id to identify the member, with no member details.
     */
    @FormUrlEncoded
    @POST("services/income_remove_family_member")
    Call<OtpResponse> incomeRemoveFamilyMembers(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("mem_id") String mem_id,

            @Field("t_type") String t_type,
            @Field("debug") String debug
    );

}
