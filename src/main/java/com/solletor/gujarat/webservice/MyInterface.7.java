package com.solletor.gujarat.webservice;

import app.model.DataListResponse;
import app.model.DataListResponse2;
import app.model.ItemListResponse;
import app.model.LoginResponse;
import app.model.OtpResponse;
import app.model.ShowFormResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MyInterface {

    /**
     * Paths have no leading slash, so they resolve relative to the base URL's path. A base URL
     * without a trailing slash would drop its last segment. IsSubmit is sent as a string like
     * every other value here.
     */
    @FormUrlEncoded
    @POST("services/non_creamylayer_certificate_sebc")
    Call<OtpResponse> nonCreamyLayerCertificateSEBC(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("u_token") String u_token,
            @Field("FatherFullName") String FatherFullName,
            @Field("CasteID") String CasteID,
            @Field("Relation") String Relation,
            @Field("t_type") String t_type,
            @Field("IsSubmit") String IsSubmit,
            @Field("debug") String debug

    );


    /**
     * This has the same fields, in the same order, as nonCreamyLayerCertificateSEBC. Only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("services/non_creamylayer_certificate_sebc_panchayat")
    Call<OtpResponse> nonCreamyLayerCertificateSEBCPanchayat(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("u_token") String u_token,
            @Field("FatherFullName") String FatherFullName,
            @Field("CasteID") String CasteID,
            @Field("Relation") String Relation,
            @Field("t_type") String t_type,
            @Field("IsSubmit") String IsSubmit,
            @Field("debug") String debug

    );



    /**
     * This is the only call without ed_id, ea_id and er_id. It can therefore run before any of the
     * values the other calls carry exist.
     */
    @FormUrlEncoded
    @POST("commons/registerDevice")
    Call<OtpResponse> registerDevice(

            @Field("device_id") String device_id,
            @Field("app_id") String app_id,
            @Field("push_noti_token") String push_noti_token,
            @Field("device_type") String device_type,
            @Field("debug") String debug

    );


    /**
     * This call carries t_token, not the u_token used by the service calls. dateofbirth and mobile
     * go as plain strings, so their format is whatever the server accepts.
     */
    @FormUrlEncoded
    @POST("users/registration")
    Call<LoginResponse> registration(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("dateofbirth") String dateofbirth,
            @Field("mobile") String mobile,
            @Field("email") String email,
            @Field("pass") String pass,
            @Field("cpass") String cpass,
            @Field("t_token") String t_token,
            @Field("debug") String debug


    );


    /**
     * sr_no identifies the member within the application.
     */
    @FormUrlEncoded
    @POST("services/remove_member_rationcard_application")
    Call<OtpResponse> removeMemberRationCardApplication(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("sr_no") String sr_no,
            @Field("debug") String debug
    );


    /**
     * The Address map's entries are written into the body at this point, between MobileNo and
     * district. Retrofit rejects a null map, and a null key or value in it, with
     * IllegalArgumentException when the request is built. A map key equal to one of the named
     * fields is sent as a second pair with the same name, not as a replacement.
     */
    @FormUrlEncoded
    @POST("services/remove_name_rationcard_application_information")
    Call<OtpResponse> removeNameRationcardApplicationInformation(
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
            @Field("MobileNo") String MobileNo,

            @FieldMap Map<String,String> Address,


            @Field("district") String district,
            @Field("taluka") String taluka,
            @Field("village") String village,
            @Field("MOfficeId") String MOfficeId,
            @Field("ZonalOfficeId") String ZonalOfficeId,
            @Field("dist_cd") String dist_cd,
            @Field("tlkm_cd") String tlkm_cd,
            @Field("AreaID") String AreaID,
            @Field("formno") String formno,
            @Field("addr_vlgm_Cd") String addr_vlgm_Cd,
            @Field("RCOfficeID") String RCOfficeID,

            @Field("t_type") String t_type,
            @Field("IsSubmit") String IsSubmit,
            @Field("debug") String debug
    );


    /**
     * All times, counts and charges are sent as strings, so numbers must already be formatted as
     * text. This call has no IsSubmit field, unlike the certificate calls.
     */
    @FormUrlEncoded
    @POST("services/renew_cinema_licence")
    Call<OtpResponse> renewCinemaLicence(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,

            @Field("Relation") String Relation,
            @Field("ApplicantAGE") String ApplicantAGE,
            @Field("ShowOneFrom") String ShowOneFrom,
            @Field("ShowOneTo") String ShowOneTo,
            @Field("ShowTwoFrom") String ShowTwoFrom,
            @Field("ShowTwoTo") String ShowTwoTo,
            @Field("ShowThreeFrom") String ShowThreeFrom,
            @Field("ShowThreeTo") String ShowThreeTo,
            @Field("ShowFourFrom") String ShowFourFrom,
            @Field("ShowFourTo") String ShowFourTo,
            @Field("ScreenA") String ScreenA,
            @Field("ScreenB") String ScreenB,
            @Field("ScreenC") String ScreenC,
            @Field("ScreenD") String ScreenD,
            @Field("TotalSeats") String TotalSeats,
            @Field("FeespayPeriod") String FeespayPeriod,
            @Field("CinemaType") String CinemaType,
            @Field("CinemaPlace") String CinemaPlace,
            @Field("CinemaPlaceDesc") String CinemaPlaceDesc,
            @Field("CinemaBuildDesc") String CinemaBuildDesc,
            @Field("ChalanNumber") String ChalanNumber,
            @Field("AlternationCharge") String AlternationCharge,
            @Field("DuplicateCharge") String DuplicateCharge,
            @Field("LicenceNo") String LicenceNo,
            @Field("LicenceExpDate") String LicenceExpDate,
            @Field("LicenceValidFromYr") String LicenceValidFromYr,
            @Field("LicenceValidToYr") String LicenceValidToYr,
            @Field("LicenceRenFromYr") String LicenceRenFromYr,
            @Field("LicenceRenToYr") String LicenceRenToYr,

            @Field("t_type") String t_type,
            @Field("debug") String debug


    );


    /**
     * Compared with renewCinemaLicence, this sends Seats and CinemaScreenWidth in place of ScreenA
     * to ScreenD and TotalSeats. It also has no FeespayPeriod, CinemaType, AlternationCharge or
     * DuplicateCharge. Like the cinema call, it has no IsSubmit.
     */
    @FormUrlEncoded
    @POST("services/renew_video_licence")
    Call<OtpResponse> renewVideoLicence(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,

            @Field("Relation") String Relation,
            @Field("ApplicantAGE") String ApplicantAGE,
            @Field("ShowOneFrom") String ShowOneFrom,
            @Field("ShowOneTo") String ShowOneTo,
            @Field("ShowTwoFrom") String ShowTwoFrom,
            @Field("ShowTwoTo") String ShowTwoTo,
            @Field("ShowThreeFrom") String ShowThreeFrom,
            @Field("ShowThreeTo") String ShowThreeTo,
            @Field("ShowFourFrom") String ShowFourFrom,
            @Field("ShowFourTo") String ShowFourTo,
            @Field("Seats") String Seats,
            @Field("CinemaScreenWidth") String CinemaScreenWidth,
            @Field("CinemaPlace") String CinemaPlace,
            @Field("CinemaPlaceDesc") String CinemaPlaceDesc,
            @Field("CinemaBuildDesc") String CinemaBuildDesc,
            @Field("ChalanNumber") String ChalanNumber,
            @Field("LicenceNo") String LicenceNo,
            @Field("LicenceExpDate") String LicenceExpDate,
            @Field("LicenceValidFromYr") String LicenceValidFromYr,
            @Field("LicenceValidToYr") String LicenceValidToYr,
            @Field("LicenceRenFromYr") String LicenceRenFromYr,
            @Field("LicenceRenToYr") String LicenceRenToYr,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );


    /**
     * Like registration, this sends t_token rather than u_token. pass and cpass are both sent;
     * this interface does nothing to check that they match.
     */
    @FormUrlEncoded
    @POST("users/resetPassword")
    Call<OtpResponse> resetPassword(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("pass") String pass,
            @Field("cpass") String cpass,
            @Field("username") String username,
            @Field("t_token") String t_token,
            @Field("debug") String debug


    );


    /**
     * The device address goes under mac_address here, where most other service calls use
     * device_mac. FatherName and FatherFullName are separate keys and are both sent.
     */
    @FormUrlEncoded
    @POST("services/sebc_certificate_information")
    Call<OtpResponse> sebcCertificateInformation(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("mac_address") String mac_address,
            @Field("ip_address") String ip_address,
            @Field("u_token") String u_token,
            @Field("FatherName") String FatherName,
            @Field("RelationID") String RelationID,
            @Field("MotherName") String MotherName,
            @Field("CasteID") String CasteID,
            @Field("FatherCasteID") String FatherCasteID,
            @Field("Purpose") String Purpose,
            @Field("ApplicantNativeDistrictID") String ApplicantNativeDistrictID,
            @Field("ApplicantNativeTalukaID") String ApplicantNativeTalukaID,
            @Field("ApplicantNativeVillageID") String ApplicantNativeVillageID,
            @Field("ApplicantNativeAddress") String ApplicantNativeAddress,
            @Field("IsOutsideGuj") String IsOutsideGuj,
            @Field("FatherDistrictID") String FatherDistrictID,
            @Field("FatherTalukaID") String FatherTalukaID,
            @Field("FatherVillageID") String FatherVillageID,
            @Field("FatherAddress") String FatherAddress,
            @Field("FatherFullName") String FatherFullName,
            @Field("Address") String Address,
            @Field("OtherState") String OtherState,
            @Field("YearsInGujarat") String YearsInGujarat,
            @Field("t_type") String t_type,
            @Field("IsSubmit")String IsSubmit,
            @Field("debug") String debug

    );


    /**
     * This has the same fields, in the same order, as sebcCertificateInformation. Only the path
     * differs, so a field added to one usually has to be added to the other.
     */
    @FormUrlEncoded
    @POST("services/sebc_certificate_information_panchayat")
    Call<OtpResponse> sebcCertificateInformationPanchayat(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("mac_address") String mac_address,
            @Field("ip_address") String ip_address,
            @Field("u_token") String u_token,
            @Field("FatherName") String FatherName,
            @Field("RelationID") String RelationID,
            @Field("MotherName") String MotherName,
            @Field("CasteID") String CasteID,
            @Field("FatherCasteID") String FatherCasteID,
            @Field("Purpose") String Purpose,
            @Field("ApplicantNativeDistrictID") String ApplicantNativeDistrictID,
            @Field("ApplicantNativeTalukaID") String ApplicantNativeTalukaID,
            @Field("ApplicantNativeVillageID") String ApplicantNativeVillageID,
            @Field("ApplicantNativeAddress") String ApplicantNativeAddress,
            @Field("IsOutsideGuj") String IsOutsideGuj,
            @Field("FatherDistrictID") String FatherDistrictID,
            @Field("FatherTalukaID") String FatherTalukaID,
            @Field("FatherVillageID") String FatherVillageID,
            @Field("FatherAddress") String FatherAddress,
            @Field("FatherFullName") String FatherFullName,
            @Field("Address") String Address,
            @Field("OtherState") String OtherState,
            @Field("YearsInGujarat") String YearsInGujarat,
            @Field("t_type") String t_type,
            @Field("IsSubmit") String IsSubmit,
            @Field("debug") String debug

    );


    /**
     * RequestID is the only application-specific field sent.
     */
    @FormUrlEncoded
    @POST("services/sendAppToOffice")
    Call<OtpResponse> sendAppToOffice(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("RequestID") String RequestID,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("u_token") String u_token,
            @Field("debug") String debug

    );


    /**
     * type is sent as given, and this interface does not restrict its values.
     */
    @FormUrlEncoded
    @POST("commons/send_otp")
    Call<OtpResponse> sendOtp(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("mobile") String mobile,
            @Field("email") String email,
            @Field("type") String type,
            @Field("debug") String debug


    );


    /**
     * The number is sent in the form body as text.
     */
    @FormUrlEncoded
    @POST("commons/send_otp_adhar")
    Call<OtpResponse> sendOtpAadhaar(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("aadhar_number") String aadhar_number,
            @Field("debug") String debug
    );


    /**
     * The path prefix here is service/, not services/, and the form key is aadharnumber, without
     * the underscore used in sendOtpAadhaar. Both strings are matched literally against the
     * server, so neither can be aligned with the other calls without the server changing too.
     */
    @FormUrlEncoded
    @POST("service/send_otp_adhaar_verification")
    Call<OtpResponse> sendOtpAadhaarPostMatric(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("aadharnumber") String aadharnumber,
            @Field("debug") String debug
    );


    /**
     * This posts to the same commons/send_otp path as sendOtp. The only difference is the extra
     * u_token field, so the server tells the two calls apart by whether that key is present. A
     * null u_token is omitted, which makes this request look like sendOtp.
     */
    @FormUrlEncoded
    @POST("commons/send_otp")
    Call<OtpResponse> sendOtpUpdateProfile(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("mobile") String mobile,
            @Field("email") String email,
            @Field("type") String type,
            @Field("u_token") String u_token,
            @Field("debug") String debug
    );


    /**
     * Age and DateofBirth are separate fields. This interface does not check one against the
     * other.
     */
    @FormUrlEncoded
    @POST("services/senior_citizen_certificate_information")
    Call<OtpResponse> seniorCitizenCertiInformation(

            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("u_token") String u_token,

            @Field("Prooftype") String Prooftype,
            @Field("Age") String Age,
            @Field("DateofBirth") String DateofBirth,
            @Field("Gender") String Gender,
            @Field("NativeDistID") String NativeDistID,
            @Field("NativeTalukaID") String NativeTalukaID,
            @Field("NativeVillageId") String NativeVillageId,
            @Field("NativeAddress") String NativeAddress,
            @Field("PurposeofCerti") String PurposeofCerti,
            @Field("t_type") String t_type,
            @Field("IsSubmit") String IsSubmit,
            @Field("debug") String debug

    );


    /**
     * The _Div fields carry values that sit beside the original card fields such as addr1 and
     * PinCode. Both sets are sent in the same body.
     */
    @FormUrlEncoded
    @POST("services/separate_rationcard_application")
    Call<OtpResponse> separateRCApplicationInformation(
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
            @Field("addr1_Div") String addr1_Div,
            @Field("addr2_Div") String addr2_Div,
            @Field("addr3_Div") String addr3_Div,
            @Field("addr4_Div") String addr4_Div,
            @Field("addr_vlgm_cd_Div") String addr_vlgm_cd_Div,
            @Field("Reason") String Reason,
            @Field("PIN_Div") String PIN_Div,
            @Field("MobileNo_Div") String MobileNo_Div,
            @Field("ResidenceType_Div") String ResidenceType_Div,
            @Field("email_Div") String email_Div,
            @Field("BankName_Div") String BankName_Div,
            @Field("BankIFSCCode_Div") String BankIFSCCode_Div,
            @Field("BankAccountNo_Div") String BankAccountNo_Div,
            @Field("BankAccontDetail_Div") String BankAccontDetail_Div,
            @Field("HasGasConnection_Div") String HasGasConnection_Div,
            @Field("LPG_Gas_YN") String LPG_Gas_YN,
            @Field("LPG_GAS_Id") String LPG_GAS_Id,
            @Field("LPG_Gas_ag_nm") String LPG_Gas_ag_nm,
            @Field("LPG_Gas_conn_No") String LPG_Gas_conn_No,
            @Field("LPG_Gas_ag_addr") String LPG_Gas_ag_addr,
            @Field("PNG_Gas_YN") String PNG_Gas_YN,
            @Field("PNG_GAS_Id") String PNG_GAS_Id,
            @Field("PNG_Gas_ag_nm") String PNG_Gas_ag_nm,
            @Field("PNG_Gas_conn_No") String PNG_Gas_conn_No,
            @Field("PNG_Gas_ag_addr") String PNG_Gas_ag_addr,
            @Field("GasConnection_villcd_Div") String GasConnection_villcd_Div,

            @Field("district") String district,
            @Field("taluka") String taluka,
            @Field("village") String village,
            @Field("MOfficeId") String MOfficeId,
            @Field("ZonalOfficeId") String ZonalOfficeId,
            @Field("dist_cd") String dist_cd,
            @Field("tlkm_cd") String tlkm_cd,
            @Field("AreaID") String AreaID,
            @Field("formno") String formno,
            @Field("addr_vlgm_Cd") String addr_vlgm_Cd,
            @Field("RCOfficeID") String RCOfficeID,

            @Field("t_type") String t_type,
            @Field("IsSubmit") String IsSubmit,
            @Field("debug") String debug
    );


    @FormUrlEncoded
    @POST("services/split_member_separate_rationcard_application")
    Call<OtpResponse> separateRCSplitMember(
            @Field("ed_id") String ed_id,

            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("RationCardNo") String RationCardNo,

            @FieldMap Map<String,String> ModelList,


            @Field("t_type") String t_type,
            @Field("debug") String debug
    );


    /**
     * SexId and Sex, RelationId and Relation, and NewRelId and NewRelName are each sent as a
     * separate id and text pair. Any pair whose members disagree goes to the server exactly as
     * given.
     */
    @FormUrlEncoded
    @POST("services/update_member_separate_rationcard_application")
    Call<OtpResponse> separateRCUpdateMember(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,

            @Field("RationCardNo") String RationCardNo,
            @Field("sr_no") String sr_no,
            @Field("first_nm") String first_nm,
            @Field("middle_nm") String middle_nm,
            @Field("last_nm") String last_nm,
            @Field("Age") String Age,

            @Field("SexId") String SexId,
            @Field("Sex") String Sex,
            @Field("RelationId") String RelationId,
            @Field("Relation") String Relation,
            @Field("NewRelId") String NewRelId,
            @Field("NewRelName") String NewRelName,
            @Field("EPICNo") String EPICNo,
            @Field("DOB") String DOB,
            @Field("MobileNo") String MobileNo,
            @Field("AadharNo") String AadharNo,
            @Field("EID") String EID,
            @Field("dist_cd") String dist_cd,
            @Field("tlkm_cd") String tlkm_cd,
            @Field("debug") String debug

    );


    /**
     * This is the only call whose result is a ShowFormResponse. An application is identified here
     * by service_id, appl_no and appl_year together.
     */
    @FormUrlEncoded
    @POST("print/show")
    Call<ShowFormResponse> showForm(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("service_id") String service_id,
            @Field("appl_no") String appl_no,
            @Field("appl_year") String appl_year,
            @Field("certi_id") String certi_id,
            @Field("citizen_id") String citizen_id,
            @Field("debug") String debug
    );

    /**
     * F_ID selects the record to delete. If it is null, the key is omitted and the body carries no
     * record id.
     */
    @FormUrlEncoded
    @POST("services/ebc_job_f_delete")
    Call<OtpResponse> unreservedJobDelete(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("F_ID") String F_ID,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );


    /**
     * The three ebc_job find calls each return a different response type: DataListResponse,
     * DataListResponse2 and ItemListResponse. Swapping one for another changes how the reply is
     * parsed.
     */
    @FormUrlEncoded
    @POST("services/ebc_job_f1_find")
    Call<DataListResponse> unreservedJobF1Find(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );


    /**
     * OWNERTYPE is the only field in this group without the F1 suffix.
     */
    @FormUrlEncoded
    @POST("services/ebc_job_f1_information")
    Call<OtpResponse> unreservedJobF1Information(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,

            @Field("VILLAGEF1") String VILLAGEF1,
            @Field("SQUREFTF1") String SQUREFTF1,
            @Field("IRRIGATEDF1") String IRRIGATEDF1,
            @Field("IRRIGATEDTYPEF1") String IRRIGATEDTYPEF1,
            @Field("NONIRRIGATEDF1") String NONIRRIGATEDF1,
            @Field("NONIRRIGATEDTYPEF1") String NONIRRIGATEDTYPEF1,
            @Field("STATELAWF1") String STATELAWF1,
            @Field("SATETOTALF1") String SATETOTALF1,
            @Field("TOTALF1") String TOTALF1,
            @Field("OWNERTYPE") String OWNERTYPE,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );

    /**
     * This shares the ebc_job_f1_information path with unreservedJobF1Information. The extra F_ID
     * is what separates an update from a new entry. Passing null drops the key and sends the same
     * body as a create.
     */
    @FormUrlEncoded
    @POST("services/ebc_job_f1_information")
    Call<OtpResponse> unreservedJobF1InformationUpdate(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,

            @Field("VILLAGEF1") String VILLAGEF1,
            @Field("SQUREFTF1") String SQUREFTF1,
            @Field("IRRIGATEDF1") String IRRIGATEDF1,
            @Field("IRRIGATEDTYPEF1") String IRRIGATEDTYPEF1,
            @Field("NONIRRIGATEDF1") String NONIRRIGATEDF1,
            @Field("NONIRRIGATEDTYPEF1") String NONIRRIGATEDTYPEF1,
            @Field("STATELAWF1") String STATELAWF1,
            @Field("SATETOTALF1") String SATETOTALF1,
            @Field("TOTALF1") String TOTALF1,
            @Field("OWNERTYPE") String OWNERTYPE,
            @Field("F_ID") String f_id,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );



    /**
     * This sends the same fields as unreservedJobF1Find; only the path and response type differ.
     */
    @FormUrlEncoded
    @POST("services/ebc_job_f2_find")
    Call<DataListResponse2> unreservedJobF2Find(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );

    /**
     * TEASQUREFTF2 and FRUITSQUREFTF2 carry area values as strings.
     */
    @FormUrlEncoded
    @POST("services/ebc_job_f2_information")
    Call<OtpResponse> unreservedJobF2Information(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,

            @Field("TEAF2") String TEAF2,
            @Field("TEAPLACEF2") String TEAPLACEF2,
            @Field("TEASQUREFTF2")String TEASQUREFTF2,
            @Field("FRUITF2") String FRUITF2,
            @Field("FRUITPLACEF2") String FRUITPLACEF2,
            @Field("FRUITSQUREFTF2") String FRUITSQUREFTF2,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );

    /**
     * This uses the same path as unreservedJobF2Information and differs only by F_ID. A null F_ID
     * is omitted, so the request is sent in the create form.
     */
    @FormUrlEncoded
    @POST("services/ebc_job_f2_information")
    Call<OtpResponse> unreservedJobF2InformationUpdate(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,

            @Field("TEAF2") String TEAF2,
            @Field("TEAPLACEF2") String TEAPLACEF2,
            @Field("TEASQUREFTF2")String TEASQUREFTF2,
            @Field("FRUITF2") String FRUITF2,
            @Field("FRUITPLACEF2") String FRUITPLACEF2,
            @Field("FRUITSQUREFTF2") String FRUITSQUREFTF2,
            @Field("F_ID") String F_ID,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );


    /**
     * This sends the same fields as the other find calls and returns an ItemListResponse.
     */
    @FormUrlEncoded
    @POST("services/ebc_job_f3_find")
    Call<ItemListResponse> unreservedJobF3Find(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );

}
