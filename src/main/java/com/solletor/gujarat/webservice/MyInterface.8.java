package com.solletor.gujarat.webservice;
import app.model.AadhaarResponse;
import model.CertificateResponse;
import app.model.BaseResponse;
import app.model.DataLockerResponse;
import app.model.LoginResponse;
import app.model.NomineeMembersResponse;
import app.model.ZalvoNorListResponse;
import app.model.ViewPaymentResponse;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MyInterface {

    @FormUrlEncoded
    @POST("services/ebc_job_f3_information")
    Call<CertificateResponse> unreservedJobF3Information(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id,
                                                                 @Field("er_id") String er_id, @Field("u_token") String u_token,
                                                                 @Field("PROPERTYF3") String userfirstname, @Field("PROPERTYDETAILF3") String usermiddlename,
                                                                 @Field("USEF3") String userlastname, @Field("t_type") String t_type,
                                                                 @Field("debug") String debug);


    /**
     * Posts to the same path as unreservedJobF3Information with the same keys plus F_ID. Any key
     * change on that endpoint has to be made in both methods.
     */
    @FormUrlEncoded
    @POST("services/ebc_job_f3_information")
    Call<CertificateResponse> unreservedJobF3InformationUpdate(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id,
                                                                @Field("er_id") String er_id, @Field("u_token") String u_token,
                                                                @Field("PROPERTYF3") String userfirstname, @Field("PROPERTYDETAILF3") String usermiddlename,
                                                                @Field("USEF3") String userlastname, @Field("F_ID") String f_id,
                                                                @Field("t_type") String t_type, @Field("debug") String debug);


    /**
     * The photo goes here as the plain string field citizon_photo, not as a file; use
     * updateProfileWithImage to send image bytes. This form variant sends no t_type.
     */
    @FormUrlEncoded
    @POST("users/updateProfile")
    Call<LoginResponse> updateProfile(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id,
                                                                 @Field("er_id") String er_id,
                                                                 @Field("salute") String usersalutation, @Field("firstname") String userfirstname, @Field("middlename") String usermiddlename,
                                                                 @Field("lastname") String userlastname, @Field("firstname_guj") String userfirstname_guj, @Field("middlename_guj") String usermiddlename_guj,
                                                                 @Field("lastname_guj") String userlastname_guj, @Field("father_full_name") String userfathername,
                                                                 @Field("gender") String usergender, @Field("dateofbirth") String dob, @Field("mobile") String mobile,
                                                                 @Field("district") String district, @Field("taluka") String taluka, @Field("area_type") String urban_rural,
                                                                 @Field("village") String village, @Field("address") String userpresentaddress,
                                                                 @Field("permanent_district") String permanent_district, @Field("permanent_taluka") String permanent_taluka,
                                                                 @Field("permanent_area_type") String permanent_urban_rural, @Field("permanent_village") String permanent_village,
                                                                 @Field("permanent_address") String userpermanentaddress,
                                                                 @Field("t_token") String ts_token,
                                                                 @Field("u_token") String u_token,
                                                                 @Field("fatherHusband") String fatherHusband,
                                                                 @Field("citizon_photo") String citizen_photo,@Field("debug") String debug
       );


    /**
     * Multipart form of updateProfile on the same path. It sends the same keys as updateProfile,
     * adds t_type, and sends the photo as a file part instead of a string field. The photo part
     * has no name in its annotation, so it must be a MultipartBody.Part that already carries its
     * own form name and file name. Parts are written in parameter order.
     */
    @Multipart
    @POST("users/updateProfile")
    Call<LoginResponse> updateProfileWithImage(
            @Part("ed_id") RequestBody ed_id,
            @Part("ea_id") RequestBody ea_id,
            @Part("er_id") RequestBody er_id,
            @Part("salute") RequestBody usersalutation,
            @Part("firstname") RequestBody userfirstname,
            @Part("middlename") RequestBody usermiddlename,
            @Part("lastname") RequestBody userlastname,
            @Part("firstname_guj") RequestBody userfirstname_guj,
            @Part("middlename_guj") RequestBody usermiddlename_guj,
            @Part("lastname_guj") RequestBody userlastname_guj,
            @Part("father_full_name") RequestBody userfathername,
            @Part("gender") RequestBody usergender,
            @Part("dateofbirth") RequestBody dob,
            @Part("mobile") RequestBody mobile_no,
            @Part("district") RequestBody district,
            @Part("taluka") RequestBody taluka,
            @Part("area_type") RequestBody area_type,
            @Part("village") RequestBody village,
            @Part("address") RequestBody userpresentaddress,
            @Part("permanent_district") RequestBody permanent_district,
            @Part("permanent_taluka") RequestBody permanent_taluka,
            @Part("permanent_area_type") RequestBody permanent_urban_rural,
            @Part("permanent_village") RequestBody permanent_village,
            @Part("permanent_address") RequestBody userpermanentaddress,
            @Part("t_token") RequestBody ts_token,
            @Part("u_token") RequestBody u_token,
            @Part("fatherHusband") RequestBody fatherHusband,
            @Part MultipartBody.Part citizen_photo,
            @Part("debug") RequestBody debug,
            @Part("t_type") RequestBody t_type
            );

    /**
     * The response is a ZalvoNorListResponse, so the result of an update is read through the list
     * model.
     */
    @FormUrlEncoded
    @POST("sevasetus/updateZalvoNor")
    Call<ZalvoNorListResponse> updateZalvoNor(@Field("ed_id") String ed_id,
                                            @Field("ea_id") String ea_id,
                                            @Field("er_id") String er_id,
                                            @Field("u_token") String u_token,
                                            @Field("urbanRural") String urbanRural,
                                            @Field("service_id") String service_id,
                                            @Field("district") String district,
                                            @Field("taluka") String taluka,
                                            @Field("nagarpalika_id") String nagarpalika_id,
                                            @Field("schedule_id") String schedule_id,
                                            @Field("user_id") String user_id,
                                            @Field("t_type") String t_type, @Field("debug") String debug
    );

    /**
     * The document number goes under doc_number here, with an extra select_from_db flag. The file
     * must be a MultipartBody.Part that carries its own form name.
     */
    @Multipart
    @POST("services/uploadAttachmentForServices")
    Call<DataLockerResponse> uploadAttachmentForServices(@Part("ed_id") RequestBody ed_id,
                                                                      @Part("ea_id") RequestBody ea_id,
                                                                      @Part("er_id") RequestBody er_id,
                                                                      @Part("u_token") RequestBody u_token,
                                                                      @Part("document_id") RequestBody document_id,
                                                                      @Part("doc_gorup_id") RequestBody doc_gorup_id,
                                                                      @Part("select_from_db") RequestBody select_from_db,
                                                                      @Part("doc_type") RequestBody doc_type,
                                                                      @Part("doc_number") RequestBody doc_number,
                                                                      @Part MultipartBody.Part document,
                                                                      @Part("debug") RequestBody debug,
                                                                      @Part("t_type") RequestBody t_type);

    /**
     * The same kind of upload as uploadAttachmentForServices, but the number is keyed
     * document_number and there is no select_from_db. Keep the two key sets apart when editing.
     */
    @Multipart
    @POST("services/uploadDocumentInDigitalLocker")
    Call<CertificateResponse> uploadDocumentInDigitalLocker(@Part("ed_id") RequestBody ed_id,
                                                            @Part("ea_id") RequestBody ea_id,
                                                            @Part("er_id") RequestBody er_id,
                                                            @Part("u_token") RequestBody u_token,
                                                            @Part("document_id") RequestBody document_id,
                                                            @Part("doc_gorup_id") RequestBody doc_gorup_id,
                                                            @Part("document_number") RequestBody doc_number,
                                                            @Part("doc_type") RequestBody doc_type,
                                                            @Part MultipartBody.Part document,
                                                            @Part("debug") RequestBody debug,
                                                            @Part("t_type") RequestBody t_type);

	/**
	 * The photo part has no annotation name, so its form name comes from the MultipartBody.Part
	 * itself.
	 */
	@Multipart
	@POST("services/uploadPhoto")
	Call<CertificateResponse> uploadPhoto(@Part("ed_id") RequestBody ed_id,
										  @Part("ea_id") RequestBody ea_id,
										  @Part("er_id") RequestBody er_id,
										  @Part("u_token") RequestBody u_token,
										  @Part MultipartBody.Part photo,
										  @Part("debug") RequestBody debug,
										  @Part("t_type") RequestBody t_type);

	/**
	 * Posts under "Scholarships/" instead of "services/". Here t_type comes before debug in the
	 * parameter list, which is the reverse of uploadPhoto, so check the argument order at call
	 * sites.
	 */
	@Multipart
	@POST("Scholarships/uploadPhoto")
	Call<CertificateResponse> uploadPhotoPostMatric(@Part("ed_id") RequestBody ed_id,
											  @Part("ea_id") RequestBody ea_id,
											  @Part("er_id") RequestBody er_id,
											  @Part("u_token") RequestBody u_token,
											  @Part MultipartBody.Part photo,
											  @Part("t_type") RequestBody t_type,
	                                          @Part("debug") RequestBody debug);

	/**
	 * IsSubmit is passed through as a string, and the method sends no t_type.
	 */
	@FormUrlEncoded
    @POST("services/user_doc")
    Call<CertificateResponse> userDocDeclare(@Field("ed_id") String ed_id,
                                                   @Field("ea_id") String ea_id,
                                                   @Field("er_id") String er_id,
                                                   @Field("u_token") String u_token,
                                                   @Field("IsSubmit") String IsSubmit,
                                                          @Field("debug") String debug);


    /**
     * Name parts go as three keys, firstname, lastname and surname. device_mac and ip_address are
     * plain strings supplied by the caller.
     */
    @FormUrlEncoded
    @POST("services/user_information")
    Call<CertificateResponse> userInformation(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id,@Field("er_id") String er_id,@Field("u_token") String u_token,
                                              @Field("device_mac") String device_mac, @Field("ip_address") String ip_address,
                                              @Field("salute") String salute, @Field("firstname") String firstname, @Field("lastname") String lastname
            , @Field("surname") String surname, @Field("fathername") String fathername,  @Field("address") String address
            , @Field("district") String district, @Field("taluka") String taluka,  @Field("village") String village, @Field("t_type") String t_type, @Field("debug") String debug);


    /**
     * Sends no u_token and no t_type, so it can be called without a user token.
     */
    @FormUrlEncoded
    @POST("users/validateForgotPasswordOTP")
    Call<CertificateResponse> validateForgotPasswordOTP(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                        @Field("otp") String otp, @Field("debug") String debug);

    /**
     * Sends no u_token, so it can be called without a user token.
     */
    @FormUrlEncoded
    @POST("commons/validate_otp")
    Call<AadhaarResponse> validateOtp(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                      @Field("otp") String otp, @Field("debug") String debug);

    /**
     * The Aadhaar number and the OTP travel together in one request along with u_token.
     */
    @FormUrlEncoded
    @POST("commons/validate_aadhar_otp")
    Call<AadhaarResponse> validateOtpAadhaar(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                             @Field("u_token") String u_token,
                                             @Field("aadhar_number") String aadhar_number,
                                             @Field("aadhar_otp") String aadhar_otp,
                                             @Field("debug") String debug);

	/**
	 * The path starts with "service/", not "services/". The keys are aadharnumber and otpcode, not
	 * aadhar_number and aadhar_otp as in validateOtpAadhaar, so the two methods cannot stand in
	 * for each other.
	 */
	@FormUrlEncoded
	@POST("service/otp_adhaar_verification")
	Call<AadhaarResponse> validateOtpAadhaarPostMatric(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id, @Field("er_id") String er_id,
										 @Field("u_token") String u_token,
										 @Field("aadharnumber") String aadhar_number,
										 @Field("otpcode") String aadhar_otp,
										 @Field("debug") String debug);


    /**
     * Hits the same commons/validate_otp path as validateOtp and also sends u_token.
     */
    @FormUrlEncoded
    @POST("commons/validate_otp")
    Call<AadhaarResponse> validateOtpUpdateProfile(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                   @Field("otp") String otp, @Field("u_token") String u_token, @Field("debug") String debug);


    /**
     * Deletes by srno together with district_id and taluka_id; all three travel with the request.
     */
    @FormUrlEncoded
    @POST("services/varsai_certificate_detail_delete")
    Call<CertificateResponse> varsai_certificate_detail_delete(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id,@Field("er_id") String er_id,
                                                               @Field("u_token") String u_token, @Field("srno") String srno, @Field("district_id") String district_id
            , @Field("taluka_id") String taluka_id, @Field("t_type") String t_type, @Field("debug") String debug);


    /**
     * The only varsai call that returns NomineeMembersResponse; it looks up by district_id and
     * taluka_id with no srno.
     */
    @FormUrlEncoded
    @POST("services/varsai_certificate_detail_find")
    Call<NomineeMembersResponse> varsai_certificate_detail_find(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id,@Field("er_id") String er_id,
                                                                @Field("u_token") String u_token, @Field("district_id") String district_id
            , @Field("taluka_id") String taluka_id, @Field("t_type") String t_type, @Field("debug") String debug);


    /**
     * Sends the same key set as varsai_certificate_detail_update; only the path differs. age and
     * srno are strings, so any number has to be formatted by the caller.
     */
    @FormUrlEncoded
    @POST("services/varsai_certificate_detail_insert")
    Call<CertificateResponse> varsai_certificate_detail_insert(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id,@Field("er_id") String er_id,
                                                                 @Field("u_token") String u_token
            , @Field("salute") String salute, @Field("surname") String surname, @Field("firstname") String firstname
            , @Field("lastname") String lastname, @Field("relation_id") String relation_id, @Field("age") String age
            , @Field("srno") String srno, @Field("pension_avail") String pension_avail,@Field("district_id") String district_id
            , @Field("taluka_id") String taluka_id, @Field("t_type") String t_type, @Field("debug") String debug);


    /**
     * Same key set as varsai_certificate_detail_insert. Adding or removing a key in one usually
     * means doing it in the other too.
     */
    @FormUrlEncoded
    @POST("services/varsai_certificate_detail_update")
    Call<CertificateResponse> varsai_certificate_detail_update(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id,@Field("er_id") String er_id,
                                                               @Field("u_token") String u_token
            , @Field("salute") String salute, @Field("surname") String surname, @Field("firstname") String firstname
            , @Field("lastname") String lastname, @Field("relation_id") String relation_id, @Field("age") String age
            , @Field("srno") String srno, @Field("pension_avail") String pension_avail,@Field("district_id") String district_id
            , @Field("taluka_id") String taluka_id, @Field("t_type") String t_type, @Field("debug") String debug);


	/**
	 * Returns an RxJava 2 Single, so Retrofit needs an RxJava 2 call adapter factory, or creating
	 * this method fails. Nothing is sent until subscription, and each subscription sends a new
	 * request. Unlike the other verify methods, it also carries district_id and taluka_id.
	 */
	@FormUrlEncoded
	@POST("services/verify_digitalguj_application_1")
	Single<BaseResponse> verifyRationCardCertificate(@Field("ed_id") String ed_id,
													 @Field("ea_id") String ea_id,
													 @Field("er_id") String er_id,
													 @Field("u_token") String u_token,
													 @Field("certificate_id") String certificate_id,
													 @Field("district_id") String district_id,
													 @Field("taluka_id") String taluka_id,
													 @Field("t_type") String t_type,
													 @Field("debug") String debug);

    /**
     * Returns a Single like the other verify_*_certificate methods, and sends the fixed set of
     * keys plus certificate_id and t_type.
     */
    @FormUrlEncoded
    @POST("services/verify_character_certificate")
    Single<BaseResponse> verify_character_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    @FormUrlEncoded
    @POST("services/verify_domicile_certificate")
    Single<BaseResponse> verify_domicile_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    @FormUrlEncoded
    @POST("services/verify_farmer_certificate")
    Single<BaseResponse> verify_farmer_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    @FormUrlEncoded
    @POST("services/verify_income_certificate")
    Single<BaseResponse> verify_income_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    @FormUrlEncoded
    @POST("services/verify_nomad_denotified_certificate")
    Single<BaseResponse> verify_nomad_denotified_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    @FormUrlEncoded
    @POST("services/verify_noncreamylayer_certificate")
    Single<BaseResponse> verify_noncreamylayer_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    @FormUrlEncoded
    @POST("services/verify_noncreamylayer_gujarat_government_certificate")
    Single<BaseResponse> verify_noncreamylayer_gujarat_government_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    @FormUrlEncoded
    @POST("services/verify_religious_minority_certificate")
    Single<BaseResponse> verify_religious_minority_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    @FormUrlEncoded
    @POST("services/verify_sebc_certificate")
    Single<BaseResponse> verify_sebc_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    @FormUrlEncoded
    @POST("services/verify_senior_citizen_certificate")
    Single<BaseResponse> verify_senior_citizen_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    @FormUrlEncoded
    @POST("services/verify_varsai_certificate")
    Single<BaseResponse> verify_varsai_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    /**
     * Returns a Call, not a Single, unlike most verify methods. The caller must execute or enqueue
     * it. A Call runs only once, so clone it to retry.
     */
    @FormUrlEncoded
    @POST("services/verify_vf6_entry_details")
    Call<BaseResponse> verify_vf6_entry_details(@Field("ed_id") String ed_id,
                                                   @Field("ea_id") String ea_id,
                                                   @Field("er_id") String er_id,
                                                   @Field("u_token") String u_token,
                                                   @Field("certificate_id") String certificate_id,
                                                   @Field("t_type") String t_type,
                                                   @Field("debug") String debug);

    /**
     * Same contract as verify_vf6_entry_details; only the path differs.
     */
    @FormUrlEncoded
    @POST("services/verify_vf7_entry_details")
    Call<BaseResponse> verify_vf7_entry_details(@Field("ed_id") String ed_id,
                                                @Field("ea_id") String ea_id,
                                                @Field("er_id") String er_id,
                                                @Field("u_token") String u_token,
                                                @Field("certificate_id") String certificate_id,
                                                @Field("t_type") String t_type,
                                                @Field("debug") String debug);

    /**
     * Same contract as verify_vf6_entry_details; only the path differs.
     */
    @FormUrlEncoded
    @POST("services/verify_vf8_entry_details")
    Call<BaseResponse> verify_vf8_entry_details(@Field("ed_id") String ed_id,
                                                @Field("ea_id") String ea_id,
                                                @Field("er_id") String er_id,
                                                @Field("u_token") String u_token,
                                                @Field("certificate_id") String certificate_id,
                                                @Field("t_type") String t_type,
                                                @Field("debug") String debug);

    @FormUrlEncoded
    @POST("services/verify_widow_certificate")
    Single<BaseResponse> verify_widow_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);


    /**
     * All values, including times, seat count and screen width, are sent as strings in whatever
     * format the caller gives. A show slot passed as null is left out of the body.
     */
    @FormUrlEncoded
    @POST("services/video_licence")
    Call<CertificateResponse> videoLicence(@Field("ed_id") String ed_id,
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
                                           @Field("CINEMASCREENWidth") String CINEMASCREENWidth,
                                           @Field("CinemaPlace") String CinemaPlace,
                                           @Field("CinemaPlaceDesc") String CinemaPlaceDesc,
                                           @Field("CinemaBuildDesc") String CinemaBuildDesc,
                                           @Field("ChalanNumber") String ChalanNumber,
                                           @Field("t_type") String t_type,
                                           @Field("debug") String debug);


    /**
     * Looks up by request_id and sends neither t_type nor any certificate key.
     */
    @FormUrlEncoded
    @POST("services/viewPayment")
    Call<ViewPaymentResponse> viewPayment(@Field("ed_id") String ed_id,
                                                 @Field("ea_id") String ea_id,
                                                 @Field("er_id") String er_id,
                                                 @Field("u_token") String u_token,
                                                 @Field("request_id") String request_id,
                                                 @Field("debug") String debug);


    /**
     * Same keys as welroVikInformationPanchayat; only the path differs. Income figures are
     * strings, and IsSubmit follows t_type.
     */
    @FormUrlEncoded
    @POST("services/widow_certificate_information")
    Call<CertificateResponse> welroVikInformation(@Field("ed_id") String ed_id,
                                                          @Field("ea_id") String ea_id,
                                                          @Field("er_id") String er_id,
                                                          @Field("device_mac") String device_mac,
                                                          @Field("ip_address") String ip_address,@Field("u_token") String u_token,
                                                          @Field("HusbandFullName") String HusbandFullName,
                                                          @Field("DoD") String DoD,
                                                          @Field("DeathReason") String DeathReason,
                                                          @Field("DeathPlace") String DeathPlace,
                                                          @Field("Occupation")String Occupation,
                                                          @Field("TotalMember")String TotalMember,
                                                          @Field("TotalEarningMember")String TotalEarningMember,
                                                          @Field("YearlyIncomeYear")String YearlyIncomeYear,
                                                          @Field("YearlyIncome")String YearlyIncome,
                                                          @Field("TotalFamilyIncome")String TotalFamilyIncome,
                                                          @Field("IncomeSource")String IncomeSource,
                                                          @Field("YearlyIncomeInGujarati")String YearlyIncomeInGujarati,
                                                          @Field("t_type")String t_type, @Field("IsSubmit")String IsSubmit,@Field("debug")String debug);

    /**
     * Same keys and order as welroVikInformation; only the path differs.
     */
    @FormUrlEncoded
    @POST("services/widow_certificate_information_panchayat")
    Call<CertificateResponse> welroVikInformationPanchayat(@Field("ed_id") String ed_id,
                                                          @Field("ea_id") String ea_id,
                                                          @Field("er_id") String er_id,
                                                          @Field("device_mac") String device_mac,
                                                          @Field("ip_address") String ip_address, @Field("u_token") String u_token,
                                                          @Field("HusbandFullName") String HusbandFullName,
                                                          @Field("DoD") String DoD,
                                                          @Field("DeathReason") String DeathReason,
                                                          @Field("DeathPlace") String DeathPlace,
                                                          @Field("Occupation")String Occupation,
                                                          @Field("TotalMember")String TotalMember,
                                                          @Field("TotalEarningMember")String TotalEarningMember,
                                                          @Field("YearlyIncomeYear")String YearlyIncomeYear,
                                                          @Field("YearlyIncome")String YearlyIncome,
                                                          @Field("TotalFamilyIncome")String TotalFamilyIncome,
                                                          @Field("IncomeSource")String IncomeSource,
                                                          @Field("YearlyIncomeInGujarati")String YearlyIncomeInGujarati,
                                                          @Field("t_type")String t_type, @Field("IsSubmit")String IsSubmit ,@Field("debug")String debug);

}
