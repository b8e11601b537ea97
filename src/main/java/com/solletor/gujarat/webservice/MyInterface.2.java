package com.solletor.gujarat.webservice;

import app.model.AppliedServiceResponse;
import app.model.ApplicationStatusResponse;
import app.model.OtpResponse;
import app.model.RelationListResponse;
import app.model.VoterListResponse;
import app.form.ApiDetailResponse;
import app.form.CinemaSubmitResponse;
import app.form.EditResponse4;
import app.form.EditResponseTwo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

// Retrofit service: POST calls to the web services, each mapping its form fields to a typed response.
public interface MyInterface {




    /**
     * Each method returns an unstarted Call: nothing goes out until execute or enqueue, and a Call
     * runs once, so clone it to retry. The lookups take ed_id, ea_id, er_id and u_token in that
     * order, then the query value, then debug. A null argument drops that key from the form body.
     */
    @POST("services/get_epic_data")
    @FormUrlEncoded
    Call<VoterListResponse> callGetEpicDataWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                              @Field("u_token") String u_token, @Field("EpicNo") String EpicNo, @Field("debug") String debug);


    /**
     * The response is parsed as RelationListResponse, the same type callGetRelationByAllGenderWS
     * uses, so one handler can serve both.
     */
    @POST("services/getRelationByGender")
    @FormUrlEncoded
    Call<RelationListResponse> callGetRelationByGenderWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                         @Field("u_token") String u_token, @Field("gender_id") String gender_id, @Field("debug") String debug);


    /**
     * This posts to the same path as callGetRelationByGenderWS, but it sends a flag field in place
     * of gender_id. Neither method sends both keys.
     */
    @POST("services/getRelationByGender")
    @FormUrlEncoded
    Call<RelationListResponse> callGetRelationByAllGenderWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                            @Field("u_token") String u_token, @Field("flag") String flag, @Field("debug") String debug);

    /**
     * Five more methods bind editappledservice with the same fields in the same order. The request
     * is identical for all six; only the class the reply is parsed into differs. The caller must
     * pick the method whose type matches the reply for the service_id sent. A wrong choice shows
     * up only when the body is converted, never at compile time.
     */
    @POST("services/editappledservice")
    @FormUrlEncoded
    Call<ApplicationStatusResponse> callGatePassApplicant(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                          @Field("u_token") String u_token, @Field("service_id") String service_id
            , @Field("request_id") String request_id, @Field("debug") String debug);


    /**
     * offset and page_length are posted as strings, so the caller formats the numbers. A null
     * drops the key rather than sending zero.
     */
    @POST("services/citizen_apply_service_list")
    @FormUrlEncoded
    Call<AppliedServiceResponse> call_citizen_apply_serviceWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id,
                                                              @Field("er_id") String er_id, @Field("u_token") String u_token,
                                                              @Field("status") String status, @Field("offset") String offset,
                                                              @Field("page_length") String page_length, @Field("debug") String debug);

    /**
     * This sends the same request as callGatePassApplicant, and the reply is read as
     * EditResponse4.
     */
    @POST("services/editappledservice")
    @FormUrlEncoded
    Call<EditResponse4> callEditVF6WS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                      @Field("u_token") String u_token, @Field("service_id") String service_id
            , @Field("request_id") String request_id, @Field("debug") String debug);


    /**
     * This sends the same request as callGatePassApplicant, and the reply is read as
     * EditResponseTwo.
     */
    @POST("services/editappledservice")
    @FormUrlEncoded
    Call<EditResponseTwo> callEditWidowWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                          @Field("u_token") String u_token, @Field("service_id") String service_id, @Field("request_id") String request_id,
                                          @Field("debug") String debug);

    /**
     * This sends the same request as callGatePassApplicant, and the reply is read as
     * CinemaSubmitResponse.
     */
    @POST("services/editappledservice")
    @FormUrlEncoded
    Call<CinemaSubmitResponse> callEditVideoLicenceWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                      @Field("u_token") String u_token, @Field("service_id") String service_id, @Field("request_id") String request_id,
                                                      @Field("debug") String debug);


    /**
     * Both the request and the reply type match callEditVideoLicenceWS exactly, so the two calls
     * differ only in name.
     */
    @POST("services/editappledservice")
    @FormUrlEncoded
    Call<CinemaSubmitResponse> callEditVideoLicenceRenWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                         @Field("u_token") String u_token, @Field("service_id") String service_id, @Field("request_id") String request_id,
                                                         @Field("debug") String debug);

    /**
     * This sends the same request as callGatePassApplicant, and the reply is read as
     * ApiDetailResponse.
     */
    @POST("services/editappledservice")
    @FormUrlEncoded
    Call<ApiDetailResponse> callEditVarsaiWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                             @Field("u_token") String u_token, @Field("service_id") String service_id, @Field("request_id") String request_id,
                                             @Field("debug") String debug);

    /**
     * The path starts with Scholarships/ instead of services/. With no leading slash, Retrofit
     * resolves both against the base URL, which must end in "/". The quoted keys are
     * case-sensitive on the wire and mix styles (First_name, DOB, EmailId). A Java parameter can
     * be renamed freely, but editing a quoted key changes the request. A null argument is left out
     * of the body rather than sent as an empty value.
     */
    @POST("Scholarships/save_student_detail")
    @FormUrlEncoded
    Call<OtpResponse> callPostMatric( @Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                      @Field("u_token") String u_token, @Field("device_mac") String device_mac, @Field("ip_address") String ip_address,
                                      @Field("t_type") String t_type, @Field("First_name") String First_name, @Field("Father_name") String Father_name,
                                      @Field("Last_name") String Last_name, @Field("First_name_as_per_aadhar") String First_name_as_per_aadhar,
                                      @Field("Father_name_as_per_aadhar") String Father_name_as_per_aadhar, @Field("Last_name_as_per_aadhar") String Last_name_as_per_aadhar,
                                      @Field("DOB") String DOB, @Field("Gender") String Gender,
                                      @Field("Religion") String Religion, @Field("AadharNumber") String AadharNumber,
                                      @Field("aadhar_status") String aadhar_status, @Field("Caste") String Caste,
                                      @Field("SubCaste") String SubCaste, @Field("MotherName") String MotherName,
                                      @Field("AnnualFamilyIncome") String AnnualFamilyIncome, @Field("MobileNumber") String MobileNumber,
                                      @Field("EmailId") String EmailId, @Field("DayScholarHosteler") String DayScholarHosteler,
                                      @Field("HabitationType") String HabitationType, @Field("PresentStream") String PresentStream,
                                      @Field("PresentCourse") String PresentCourse, @Field("PresentInstituteType") String PresentInstituteType,
                                      @Field("PresentInstituteId") String PresentInstituteId, @Field("PresentInstitute") String PresentInstitute,
                                      @Field("PresentStreamStartDate") String PresentStreamStartDate, @Field("PresentStreamEndDate") String PresentStreamEndDate,
                                      @Field("PreviousCourse") String PreviousCourse, @Field("PreviousClassYear") String PreviousClassYear,
                                      @Field("PreviousPercentage") String PreviousPercentage, @Field("TenthTotalMark") String TenthTotalMark,
                                      @Field("TenthObtainedMark") String TenthObtainedMark, @Field("TenthPercentage") String TenthPercentage,
                                      @Field("TwelfthTotalMark") String TwelfthTotalMark, @Field("TwelfthObtainedMark") String TwelfthObtainedMark,
                                      @Field("TwelfthPercentage") String TwelfthPercentage, @Field("CourseDurationInYears") String CourseDurationInYears,
                                      @Field("CourseDurationInMonths") String CourseDurationInMonths, @Field("LastYearPercentage") String LastYearPercentage
            , @Field("ModeofStudy") String ModeofStudy, @Field("AdmissionFee") String AdmissionFee,
                                      @Field("TutionFee") String TutionFee, @Field("MiscFee") String MiscFee,
                                      @Field("IsOrphan") String IsOrphan, @Field("IsDisabled") String IsDisabled,
                                      @Field("TypeOfDisablity") String TypeOfDisablity, @Field("DisablityPer") String DisablityPer,
                                      @Field("MaritalStatus") String MaritalStatus, @Field("ParentsProfession") String ParentsProfession,
                                      @Field("HostelType") String HostelType, @Field("BankName") String BankName,
                                      @Field("BankBranchName") String BankBranchName, @Field("IFSCCode") String IFSCCode,
                                      @Field("BankAccountNumber") String BankAccountNumber, @Field("BookBillAmnt") String BookBillAmnt,
                                      @Field("InstrumentalAmount") String InstrumentalAmount, @Field("FoodBillAmount") String FoodBillAmount,
                                      @Field("PresentCourseGroup") String PresentCourseGroup, @Field("action") String action, @Field("debug") String debug);


    /**
     * The FieldMap entries go into the body between OtherReason and district, in the map's
     * iteration order. Retrofit rejects a null map, and any null key or value, with
     * IllegalArgumentException instead of sending the request, so pass an empty map when there are
     * no extra fields. A map key that equals one of the named fields here is not merged: both
     * pairs are sent.
     */
    @POST("services/cancel_rationcard_application")
    @FormUrlEncoded
    Call<OtpResponse> cancelRationcardApplicationInformation(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                             @Field("u_token") String u_token, @Field("device_mac") String device_mac, @Field("ip_address") String ip_address,
                                                             @Field("RationCardNo") String RationCardNo, @Field("RelId") String RelId, @Field("first_nm") String first_nm,
                                                             @Field("middle_nm") String middle_nm, @Field("last_nm") String last_nm, @Field("addr1") String addr1,
                                                             @Field("addr2") String addr2, @Field("addr3") String addr3, @Field("addr4") String addr4
            , @Field("wardno") String wardno, @Field("PinCode") String PinCode, @Field("MobileNo") String MobileNo,
                                                             @Field("EPICNo") String EPICNo, @Field("AadharNo") String AadharNo, @Field("FPSUID") String FPSUID,
                                                             @Field("FPSName") String FPSName, @Field("AreaID") String AreaID, @Field("AreaName") String AreaName,
                                                             @Field("Reason") String Reason, @Field("OtherReason") String OtherReason, @FieldMap Map<String, String> params,
                                                             @Field("district") String district, @Field("taluka") String taluka, @Field("village") String village,
                                                             @Field("MOfficeId") String MOfficeId, @Field("ZonalOfficeId") String ZonalOfficeId
            , @Field("t_type") String t_type, @Field("debug") String debug);


    /**
     * Here device_mac and ip_address come before u_token, unlike the lookup calls above. Every
     * parameter is a String, so swapped arguments still compile and are sent under the wrong keys.
     */
    @POST("services/vfsix_entry_details")
    @FormUrlEncoded
    Call<OtpResponse> callVF6CertificateInfo(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                             @Field("device_mac") String device_mac, @Field("ip_address") String ip_address,
                                             @Field("u_token") String u_token, @Field("DistricName") String DistricName,
                                             @Field("TalukaName") String TalukaName, @Field("VillageName") String VillageName,
                                             @Field("EntryNo") String EntryNo, @Field("DCode") String DCode,
                                             @Field("DTCode") String DTCode, @Field("DTVCode") String DTVCode,
                                             @Field("t_type") String t_type, @Field("IsSubmit") String IsSubmit, @Field("debug") String debug);

    /**
     * This has the same field order as callVF6CertificateInfo, with SurveyNo in place of EntryNo
     * and a different path.
     */
    @POST("services/vfsevan_servey_number_details")
    @FormUrlEncoded
    Call<OtpResponse> callVF7CertificateInfo(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                             @Field("device_mac") String device_mac, @Field("ip_address") String ip_address,
                                             @Field("u_token") String u_token, @Field("DistricName") String DistricName,
                                             @Field("TalukaName") String TalukaName, @Field("VillageName") String VillageName,
                                             @Field("SurveyNo") String SurveyNo, @Field("DCode") String DCode,
                                             @Field("DTCode") String DTCode, @Field("DTVCode") String DTVCode,
                                             @Field("t_type") String t_type, @Field("IsSubmit") String IsSubmit, @Field("debug") String debug);

    /**
     * This has the same field order as callVF6CertificateInfo, with KhataNo in place of EntryNo
     * and a different path.
     */
    @POST("services/vfeight_khata_details")
    @FormUrlEncoded
    Call<OtpResponse> callVF8CertificateInfo(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                             @Field("device_mac") String device_mac, @Field("ip_address") String ip_address, @Field("u_token") String u_token,
                                             @Field("DistricName") String DistricName, @Field("TalukaName") String TalukaName, @Field("VillageName") String VillageName,
                                             @Field("KhataNo") String KhataNo, @Field("DCode") String DCode,
                                             @Field("DTCode") String DTCode, @Field("DTVCode") String DTVCode,
                                             @Field("t_type") String t_type, @Field("IsSubmit") String IsSubmit, @Field("debug") String debug);

    //VarsaiCertificateInfo
    @POST("services/varsai_certificate_information")
    @FormUrlEncoded
    Call<OtpResponse> callVarsaiCertificateInfo(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                @Field("device_mac") String device_mac, @Field("ip_address") String ip_address, @Field("u_token") String u_token,
                                                @Field("CertificateType") String CertificateType, @Field("RELATIONID") String RELATIONID, @Field("DateofDeath") String DateofDeath,
                                                @Field("DeceasedFullName") String DeceasedFullName, @Field("talatiVillageID") String talatiVillageID,
                                                @Field("VillageName") String VillageName,
                                                @Field("PlaceofDeath") String PlaceofDeath, @Field("t_type") String t_type, @Field("IsSubmit") String IsSubmit, @Field("debug") String debug);

    //RenewalArmsCertificateInfo
    @POST("services/renewal_arms_licence_information")
    @FormUrlEncoded
    Call<OtpResponse> callRenewalArmsCertificateInfo(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                     @Field("device_mac") String device_mac, @Field("ip_address") String ip_address, @Field("u_token") String u_token,
                                                     @Field("LicenceNo") String LicenceNo, @Field("LicenceExpDate") String LicenceExpDate,
                                                     @Field("AffidavitNo") String AffidavitNo, @Field("ChalanAmount") String ChalanAmount,
                                                     @Field("LicenceValidFromYr") String LicenceValidFromYr,
                                                     @Field("LicenceValidToYr") String LicenceValidToYr, @Field("LicenceRenFromYr") String LicenceRenFromYr,
                                                     @Field("LicenceRenToYr") String LicenceRenToYr, @Field("t_type") String t_type,
                                                     @Field("debug") String debug);


    /**
     * The parameter list matches callSCSTPanchayatCertificateInfo in names and order. Only the
     * path differs, so one set of arguments serves both.
     */
    @POST("services/scst_certificate_information")
    @FormUrlEncoded
    Call<OtpResponse> callSCSTCertificateInfo(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                              @Field("device_mac") String device_mac, @Field("ip_address") String ip_address, @Field("u_token") String u_token,
                                              @Field("Cast_Type") String Cast_Type, @Field("SCSTType") String SCSTType, @Field("SubCaste") String SubCaste, @Field("StateID") String StateID,
                                              @Field("PerDistrictID") String PerDistrictID, @Field("PerTalukaID") String PerTalukaID,
                                              @Field("PerVillageID") String PerVillageID, @Field("PerAddress") String PerAddress,
                                              @Field("Purpose") String Purpose,
                                              @Field("PreviousCerti") String PreviousCerti, @Field("NativePalce") String NativePalce,
                                              @Field("RefDistrictID") String RefDistrictID, @Field("ReftalukaID") String ReftalukaID, @Field("CastRefNo") String CastRefNo,
                                              @Field("CastlistNo") String CastlistNo, @Field("CastRefDt") String CastRefDt, @Field("RelationID") String RelationID,
                                              @Field("t_type") String t_type, @Field("debug") String debug);

    /**
     * Only the path differs from callSCSTCertificateInfo. Keep the two parameter lists in step so
     * callers can switch by path alone.
     */
    @POST("services/scst_certificate_information_panchayat")
    @FormUrlEncoded
    Call<OtpResponse> callSCSTPanchayatCertificateInfo(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                       @Field("device_mac") String device_mac, @Field("ip_address") String ip_address, @Field("u_token") String u_token,
                                                        @Field("Cast_Type") String Cast_Type, @Field("SCSTType") String SCSTType, @Field("SubCaste") String SubCaste, @Field("StateID") String StateID,
                                                        @Field("PerDistrictID") String PerDistrictID, @Field("PerTalukaID") String PerTalukaID,
                                                        @Field("PerVillageID") String PerVillageID, @Field("PerAddress") String PerAddress,
                                                        @Field("Purpose") String Purpose,
                                                        @Field("PreviousCerti") String PreviousCerti, @Field("NativePalce") String NativePalce,
                                                        @Field("RefDistrictID") String RefDistrictID, @Field("ReftalukaID") String ReftalukaID, @Field("CastRefNo") String CastRefNo,
                                                        @Field("CastlistNo") String CastlistNo, @Field("CastRefDt") String CastRefDt, @Field("RelationID") String RelationID,
                                                        @Field("t_type") String t_type, @Field("debug") String debug);


    /**
     * In this form-encoded variant of the gate pass, PHOTO travels as a plain text field, not a
     * file, and the server receives exactly the string passed. Image bytes are uploaded only
     * through callSachivalayGatePassWithImageWS.
     */
    @POST("services/sachivalay_gate_pass")
    @FormUrlEncoded
    Call<OtpResponse> callSachivalayGatePassWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id,
                                               @Field("er_id") String er_id, @Field("u_token") String u_token,
                                               @Field("device_mac") String device_mac, @Field("ip_address") String ip_address,
                                               @Field("t_type") String t_type, @Field("NAMEOFVISITOR") String NAMEOFVISITOR,
                                               @Field("ApplName") String ApplName, @Field("ADDRESS") String ADDRESS,
                                               @Field("CITY") String CITY, @Field("TALUKA") String TALUKA, @Field("DIST") String DIST,
                                               @Field("PINCODE") String PINCODE, @Field("PHONE") String PHONE, @Field("PURPOSE") String PURPOSE,
                                               @Field("VISITING_DETAILS") String VISITING_DETAILS, @Field("VISITING_GALLOPES") String VISITING_GALLOPES,
                                               @Field("ISSUEDATE") String ISSUEDATE, @Field("VISITING_TIME") String VISITING_TIME,
                                               @Field("BLOCKNO") String BLOCKNO, @Field("FLOORNO") String FLOORNO, @Field("TOMEET") String TOMEET,
                                               @Field("EMPDEPARTMENT") String EMPDEPARTMENT, @Field("EMPDESIGNATION") String EMPDESIGNATION,
                                               @Field("AGE") String AGE, @Field("BIRTHDATE") String BIRTHDATE, @Field("GENDER") String GENDER,
                                               @Field("IDTYPE") String IDTYPE, @Field("IDREF") String IDREF, @Field("VEHICLE") String VEHICLE,
                                               @Field("VEHICLENO") String VEHICLENO, @Field("VEHICLETYPE") String VEHICLETYPE,
                                               @Field("PHOTO") String PHOTO, @Field("debug") String debug);


    /**
     * This is the multipart twin of callSachivalayGatePassWS on the same path. The text parts keep
     * the same names, but PHOTO is a file part. Its part name and filename come from the
     * MultipartBody.Part itself, because Retrofit does not allow a name on the Part annotation for
     * that type. A null PHOTO, or any null RequestBody, is skipped, so the pass is posted without
     * that part.
     */
    @Multipart
    @POST("services/sachivalay_gate_pass")
    Call<OtpResponse> callSachivalayGatePassWithImageWS(@Part("ed_id") RequestBody ed_id, @Part("ea_id") RequestBody ea_id,
                                                        @Part("er_id") RequestBody er_id, @Part("u_token") RequestBody u_token,
                                                        @Part("device_mac") RequestBody device_mac, @Part("ip_address") RequestBody ip_address,
                                                        @Part("t_type") RequestBody t_type, @Part("NAMEOFVISITOR") RequestBody NAMEOFVISITOR,
                                                        @Part("ApplName") RequestBody ApplName, @Part("ADDRESS") RequestBody ADDRESS,
                                                        @Part("CITY") RequestBody CITY, @Part("TALUKA") RequestBody TALUKA, @Part("DIST") RequestBody DIST,
                                                        @Part("PINCODE") RequestBody PINCODE, @Part("PHONE") RequestBody PHONE, @Part("PURPOSE") RequestBody PURPOSE,
                                                        @Part("VISITING_DETAILS") RequestBody VISITING_DETAILS, @Part("VISITING_GALLOPES") RequestBody VISITING_GALLOPES,
                                                        @Part("ISSUEDATE") RequestBody ISSUEDATE, @Part("VISITING_TIME") RequestBody VISITING_TIME,
                                                        @Part("BLOCKNO") RequestBody BLOCKNO, @Part("FLOORNO") RequestBody FLOORNO, @Part("TOMEET") RequestBody TOMEET,
                                                        @Part("EMPDEPARTMENT") RequestBody EMPDEPARTMENT, @Part("EMPDESIGNATION") RequestBody EMPDESIGNATION,
                                                        @Part("AGE") RequestBody AGE, @Part("BIRTHDATE") RequestBody BIRTHDATE, @Part("GENDER") RequestBody GENDER,
                                                        @Part("IDTYPE") RequestBody IDTYPE, @Part("IDREF") RequestBody IDREF, @Part("VEHICLE") RequestBody VEHICLE,
                                                        @Part("VEHICLENO") RequestBody VEHICLENO, @Part("VEHICLETYPE") RequestBody VEHICLETYPE,
                                                        @Part MultipartBody.Part PHOTO, @Part("debug") RequestBody debug);


    /**
     * Unlike the other submissions here, this one sends the device address under the key
     * MacAddress rather than device_mac. It also puts MacAddress and ip_address before u_token, so
     * positional arguments must follow this order.
     */
    @POST("services/nomaddenotified_information")
    @FormUrlEncoded
    Call<OtpResponse> callNomadCertiInformation(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                @Field("MacAddress") String MacAddress, @Field("ip_address") String ip_address,
                                                @Field("u_token") String u_token, @Field("RelationID") String RelationID,
                                                @Field("MotherName") String MotherName, @Field("ApplCastType") String ApplCastType,
                                                @Field("APPLCASTEID") String APPLCASTEID, @Field("Purpose") String Purpose,
                                                @Field("ApplDistrictID") String ApplDistrictID, @Field("ApplTalukaID") String ApplTalukaID,
                                                @Field("ApplVillageID") String ApplVillageID, @Field("ApplAddress") String ApplAddress,
                                                @Field("FatherCastType") String FatherCastType, @Field("FATHERCASTEID") String FATHERCASTEID,
                                                @Field("IsOutsideGuj") String IsOutsideGuj, @Field("FatherDistrictID") String FatherDistrictID,
                                                @Field("FatherTalukaID") String FatherTalukaID, @Field("FatherVillageID") String FatherVillageID, @Field("FatherAddress") String FatherAddress,
                                                @Field("OtherState") String OtherState, @Field("OutsideGujAddress") String OutsideGujAddress,
                                                @Field("YearsInGujarat") String YearsInGujarat, @Field("CommittRefDistrictID") String CommittRefDistrictID,
                                                @Field("CommittReftalukaID") String CommittReftalukaID, @Field("CastRefNo") String CastRefNo,
                                                @Field("CastlistNo") String CastlistNo, @Field("CastRefDt") String CastRefDt,
                                                @Field("t_type") String t_type, @Field("IsSubmit") String IsSubmit, @Field("debug") String debug);


    /**
     * The parameter list matches callReligiousCertificateInformationPanchayat in names and order.
     * Only the path differs, so one set of arguments serves both.
     */
    @POST("services/religious_minority_certificate_information")
    @FormUrlEncoded
    Call<OtpResponse> callReligiousCertificateInformation(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                          @Field("device_mac") String device_mac, @Field("ip_address") String ip_address,
                                                          @Field("u_token") String u_token, @Field("IsOutsideGuj") String IsOutsideGuj,
                                                          @Field("OtherState") String OtherState, @Field("OutsideGujAddress") String OutsideGujAddress,
                                                          @Field("YearsInGujarat") String YearsInGujarat, @Field("FatherDistrictID") String FatherDistrictID,
                                                          @Field("FatherTalukaID") String FatherTalukaID, @Field("FatherVillageID") String FatherVillageID,
                                                          @Field("FatherAddress") String FatherAddress, @Field("IncomeWord_en") String IncomeWord_en,
                                                          @Field("IncomeWord_guj") String IncomeWord_guj, @Field("RelationID") String RelationID,
                                                          @Field("MotherName") String MotherName, @Field("ApplReligionID") String ApplReligionID,
                                                          @Field("Purpose") String Purpose, @Field("Income") String Income,
                                                          @Field("t_type") String t_type, @Field("IsSubmit") String IsSubmit, @Field("debug") String debug);

    /**
     * Only the path differs from callReligiousCertificateInformation. Keep the two parameter lists
     * in step so callers can switch by path alone.
     */
    @POST("services/religious_minority_certificate_information_panchayat")
    @FormUrlEncoded
    Call<OtpResponse> callReligiousCertificateInformationPanchayat(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                          @Field("device_mac") String device_mac, @Field("ip_address") String ip_address,
                                                          @Field("u_token") String u_token, @Field("IsOutsideGuj") String IsOutsideGuj,
                                                          @Field("OtherState") String OtherState, @Field("OutsideGujAddress") String OutsideGujAddress,
                                                          @Field("YearsInGujarat") String YearsInGujarat, @Field("FatherDistrictID") String FatherDistrictID,
                                                          @Field("FatherTalukaID") String FatherTalukaID, @Field("FatherVillageID") String FatherVillageID,
                                                          @Field("FatherAddress") String FatherAddress, @Field("IncomeWord_en") String IncomeWord_en,
                                                          @Field("IncomeWord_guj") String IncomeWord_guj, @Field("RelationID") String RelationID,
                                                          @Field("MotherName") String MotherName, @Field("ApplReligionID") String ApplReligionID,
                                                          @Field("Purpose") String Purpose, @Field("Income") String Income,
                                                          @Field("t_type") String t_type, @Field("IsSubmit") String IsSubmit, @Field("debug") String debug);





}
