package com.solletor.gujarat.webservice;

import app.model.CasteListResponse;
import app.model.CasteListResponse2;
import app.model.CasteResponse;
import model.CertificateResponse;
import app.model.CertificateVerificationResponse;
import app.model.CinemaFeePeriodResponse;
import app.model.CinemaFeeResponse;
import app.model.CinemaTypeResponse;
import app.model.CitizenPhotoResponse;
import app.model.DeliveryModeResponse;
import app.model.DigitalLockerDocumentListResponse;
import app.model.DigitalLockerDocumentResponse;
import app.model.DigitalLockerResponse;
import app.model.DistrictResponse;
import app.model.DuplicateReasonResponse;
import app.model.GebDataResponse;
import app.model.LoginResponse;
import app.model.MatricLookupResponse;
import app.model.MunicipalityListResponse;
import app.model.OtpResponse;
import app.model.PaymentHistoryResponse;
import app.model.RationCardMembersResponse;
import app.model.RelatedDistrictResponse;
import app.model.RelatedTalukaResponse;
import app.model.RuIdResponse;
import app.model.SaluteListResponse;
import app.model.SaluteResponse;
import app.model.ServiceAttachResponse;
import app.model.ServiceEventResponse;
import app.model.ServiceListResponse;
import app.model.ZalvoNorAppointmentResponse;
import app.model.StateListResponse;
import app.model.TimeSlotDetailListResponse;
import app.model.TimeSlotListResponse;
import app.model.TitledListResponse;
import app.model.VerifyProfileResponse;
import app.model.ZonalOfficeResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

// Form-encoded POST calls that fetch caste, certificate, cinema, delivery, district and related lookup data.
// Each call takes its session fields and returns its typed response wrapper.
public interface MyInterface
{

    // GET CASTE NOMAD DINOATIFIED
    @POST("services/getCasteNomadDenotified")
    @FormUrlEncoded
    Call<CasteListResponse> getCasteNomadDenotified(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("CasteType") String CasteType,
            @Field("debug") String debug);

    // GET CERTIFICATES INFO
    @POST("services/getCerificateInformation")
    @FormUrlEncoded
    Call<CertificateVerificationResponse> getCertificateInformation(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("certificate_id") String certificate_id,
            @Field("debug") String debug);

    // GET CINEMA FEE PERIOD
    @FormUrlEncoded
    @POST("services/getCinemaFeePeriod")
    Call<CinemaFeePeriodResponse> getCinemaFeePeriod(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET CINEMA FEE
    @FormUrlEncoded
    @POST("services/getVelbeVia")
    Call<CinemaFeeResponse> getVelbeVia(
            @Field("ed_id") String ac_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET CINEMA TYPE
    @FormUrlEncoded
    @POST("services/getCinemaType")
    Call<CinemaTypeResponse> getCinemaType(
            @Field("ed_id") String ac_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET DELIVERY MODE
    @POST("services/getDeliveryMode")
    @FormUrlEncoded
    Call<DeliveryModeResponse> getDeliveryMode(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET DISTRICT
    @POST("commons/getDistrict")
    @FormUrlEncoded
    Call<DistrictResponse> getDistrict(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);
    // GET DISTRICT
    @POST("services/getDistrict")
    @FormUrlEncoded
    Call<DistrictResponse> getDistrictVF(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // DIGITAL LOCKER DOCUMENT GROUP
    @POST("services/getDocumentGroup")
    @FormUrlEncoded
    Call<DigitalLockerResponse> getDocumentGroup(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // DIGITAL LOCKER DOCUMENT LIST BY GROUP
    @POST("services/getDocumentListByGroup")
    @FormUrlEncoded
    Call<DigitalLockerDocumentListResponse> getDocumentListByGroup(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("document_group_id") String document_group_id,
            @Field("debug") String debug);

    // GET E-WALLEET PAYMENT HISTORY
    @POST("services/getewalletPaymentHistory")
    @FormUrlEncoded
    Call<PaymentHistoryResponse> getEWalletPaymentHistory(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("FromDate") String from_date,
            @Field("ToDate") String to_date,
            @Field("debug") String debug);

    // GET ENTRY NUMBER
    @POST("services/getEntryNumber")
    @FormUrlEncoded
    Call<DistrictResponse> getEntryNumberVF(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("district_id") String district_id,
            @Field("taluka_id") String taluka_id,
            @Field("village_id") String village_id,
            @Field("debug") String debug);

    // GET EVENT DATE
    @POST("sevasetus/getEventDate")
    @FormUrlEncoded
    Call<ServiceEventResponse> getEventDate(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("district") String district,
            @Field("taluka") String taluka,
            @Field("nagarpalika_id") String nagarpalika_id,
            @Field("urbanRural") String urbanRural,
            @Field("debug") String debug);

    // GET GEB BILL PAY
    @POST("services/geb_billpay")
    @FormUrlEncoded
    Call<OtpResponse> getGebBillPay(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("consnumber") String consnumber,
            @Field("consname") String consname,
            @Field("last_bill_date") String last_bill_date,
            @Field("last_bill_amt") String last_bill_amt,
            @Field("last_paid_amt") String last_paid_amt,
            @Field("cmp_name") String cmp_name,
            @Field("amount") String amount,
            @Field("SDNcode") String SDNcode,
            @Field("t_type") String t_type,
            @Field("debug") String debug);

    // GET GEB BILL DATA
    @POST("services/get_geb_data")
    @FormUrlEncoded
    Call<GebDataResponse> getGebData(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("consnumber") String consnumber,
            @Field("debug") String debug);

    // GET  HOLIDAY LIST
    @FormUrlEncoded
    @POST("services/get_dates")
    Call<Object> getHolidayList(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("t_type") String t_type,
            @Field("debug") String debug);

    // GET INSTITUTE NAME
    @POST("scholarships/getInstituteName")
    @FormUrlEncoded
    Call<MatricLookupResponse> getInstituteName(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("Institype") String Institype,
            @Field("DistId") String DistId,
            @Field("debug") String debug);

    // GET INSTRUCTIONS
    @FormUrlEncoded
    @POST("services/get_information")
    Call<CertificateResponse> getInstructions(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("service_id") String service_id,
            @Field("app_version") String app_version,
            @Field("t_type") String t_type,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET KHATA NUMBER
    @POST("services/getKhataNumber")
    @FormUrlEncoded
    Call<DistrictResponse> getKhataNumberVF(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("district_id") String district_id,
            @Field("taluka_id") String taluka_id,
            @Field("village_id") String village_id,
            @Field("debug") String debug);

    // GET LOOKUP POST MATRIC
    @FormUrlEncoded
    @POST("scholarships/getLookup")
    Call<MatricLookupResponse> getLookupPostMatric(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("LookCode") String LookCode,
            @Field("Flag") String Flag,
            @Field("debug") String debug);

    // GET GET MARRIAGE STATUS
    @POST("commons/getMarriageStatus")
    @FormUrlEncoded
    Call<OtpResponse> getMarriageStatus(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("debug") String debug);

    // GET NAGAR PALIKA
    @POST("services/getNagarPalika")
    @FormUrlEncoded
    Call<MunicipalityListResponse> getNagarPalika(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("district") String district,
            @Field("taluka") String taluka,
            @Field("debug") String debug);

    //GET OBC CASTE LOAD
    @FormUrlEncoded
    @POST("services/get_obc_caste")
    Call<CasteListResponse2> getObcCaste(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // Get Office By Taluka
    @FormUrlEncoded
    @POST("commons/getOfficeByTaluka")
    Call<ZonalOfficeResponse> getOfficeByTaluka(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("district_id") String district_id,
            @Field("taluka_id") String taluka_id,
            @Field("debug") String debug);

    // GET PAYMENT HISTORY
    @POST("services/getPaymentHistory")
    @FormUrlEncoded
    Call<PaymentHistoryResponse> getPaymentHistory(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("FromDate") String from_date,
            @Field("ToDate") String to_date,
            @Field("debug") String debug);

    // GET PHOTO
    @FormUrlEncoded
    @POST("services/getPhoto")
    Call<CitizenPhotoResponse> getPhoto(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET POST LOOKUP
    @POST("scholarships/getPostLookup")
    @FormUrlEncoded
    Call<MatricLookupResponse> getPostLookup(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("LookCode") String LookCode,
            @Field("Flag") String Flag,
            @Field("SchemeID") String SchemeID,
            @Field("StremeId") String StremeId,
            @Field("debug") String debug);

    // Get Post Matric Service Attachment List
    @POST("Scholarships/getServiceAttachmentList")
    @FormUrlEncoded
    Call<ServiceAttachResponse> getPostMatricServiceAttachmentList(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("culture_info") String culture_info,
            @Field("u_token") String u_token,
            @Field("t_type") String t_type,
            @Field("debug") String debug);

    // Get Previous Course
    @POST("scholarships/getPreviousCourse")
    @FormUrlEncoded
    Call<MatricLookupResponse> getPreviousCourse(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("StremeId") String StremeId,
            @Field("PresentCourseID") String PresentCourseID,
            @Field("debug") String debug);

    // GET PROFILE DATA
    @POST("users/getProfileData")
    @FormUrlEncoded
    Call<LoginResponse> getProfileData(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET PROFILE PHOTO
    @POST("users/getProfilePhoto")
    @FormUrlEncoded
    Call<CitizenPhotoResponse> getProfilePhoto(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET RATION CARD DATA
    @POST("services/get_rationcard_data")
    @FormUrlEncoded
    Call<RationCardMembersResponse> getRationCardData(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("RationCardNo") String RationCardNo,
            @Field("debug") String debug);

    // GET REASON FOR DUPLICATE
    @POST("services/getReasonForDuplicate")
    @FormUrlEncoded
    Call<DuplicateReasonResponse> getReasonForDuplicate(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    @FormUrlEncoded
    @POST("services/getReasonForRationCard")
    Call<DuplicateReasonResponse> getReasonForRationCard(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("flag") String flag,
            @Field("debug") String debug);

    // GET RELATED DISTRICT
    @POST("services/get_related_district")
    @FormUrlEncoded
    Call<RelatedDistrictResponse> getRelatedDistrict(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);
    // GET RELATED DISTRICT FLAG
    @POST("services/get_related_district")
    @FormUrlEncoded
    Call<DistrictResponse> getRelatedDistrictFlag(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("flag") String flag,
            @Field("debug") String debug);

    // GET RELATED TALUKA
    @POST("services/get_related_taluka")
    @FormUrlEncoded
    Call<RelatedTalukaResponse> getRelatedTaluka(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("related_district_id") String related_district_id,
            @Field("debug") String debug);

    // GET RELATION INCOME
    @POST("services/get_son_dau_wife_relation")
    @FormUrlEncoded
    Call<TitledListResponse> getRelationIncome(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("t_type") String t_type,
            @Field("debug") String debug);

    // GET REMOVE MEMBER RATION REASON
    @POST("services/getRemoveMemberRationReason")
    @FormUrlEncoded
    Call<DuplicateReasonResponse> getRemoveMemberRationReason(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET RUID DATA
    @POST("services/get_ruid_data")
    @FormUrlEncoded
    Call<RuIdResponse> getRuIdData(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("RUID") String RUID,
            @Field("debug") String debug);

    // GET SC ST CASTE
    @POST("services/get_scst_cast")
    @FormUrlEncoded
    Call<CasteResponse> getSCSTCaste(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("castetype") String castetype,
            @Field("debug") String debug);

    // GET SALUTE
    @POST("commons/getLookup")
    @FormUrlEncoded
    Call<SaluteResponse> getSalute(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("lookupcode") String lookupcode,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // Get Salute Flag
    @FormUrlEncoded
    @POST("commons/getLookup")
    Call<SaluteResponse> getSaluteFlag(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("lookupcode") String lookupcode,
            @Field("flag") String flag,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET SERVICE ATTACHMENT LIST
    @POST("services/getServiceAttachmentList")
    @FormUrlEncoded
    Call<ServiceAttachResponse> getServiceAttachmentList(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("culture_info") String culture_info,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET SERVICE LIST
    @POST("sevasetus/getServiceList")
    @FormUrlEncoded
    Call<ServiceListResponse> getServiceList(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("urbanRural") String urbanRural,
            @Field("debug") String debug);

    // GET ZALVONOR TIME SLOT
    @POST("sevasetus/getZalvoNorTimeSlot")
    @FormUrlEncoded
    Call<TimeSlotListResponse> getZalvoNorTimeSlot(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("user_id") String user_id,
            @Field("district") String district,
            @Field("taluka") String taluka,
            @Field("event_date") String event_date,
            @Field("nagarpalika_id") String nagarpalika_id,
            @Field("urbanRural") String urbanRural,
            @Field("debug") String debug);

    // GET ZALVONOR TIME SLOT DETAIL
    @POST("sevasetus/getZalvoNorTimeSlotDetail")
    @FormUrlEncoded
    Call<TimeSlotDetailListResponse> getZalvoNorTimeSlotDetail(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("user_id") String user_id,
            @Field("district") String district,
            @Field("taluka") String taluka,
            @Field("hour_from") String hour_from,
            @Field("hour_to") String hour_to,
            @Field("event_date") String event_date,
            @Field("nagarpalika_id") String nagarpalika_id,
            @Field("urbanRural") String urbanRural,
            @Field("debug") String debug);

    // GET SON DAUGHTER RELATION
    @POST("services/get_son_dau_relation")
    @FormUrlEncoded
    Call<SaluteListResponse> getSonDaughterRelation(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET STATE
    @POST("services/get_states")
    @FormUrlEncoded
    Call<StateListResponse> getState(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET STUDENT KIT
    @POST("scholarships/getStudentKit")
    @FormUrlEncoded
    Call<MatricLookupResponse> getStudentKit(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("StreamId") String StreamId,
            @Field("CourseId") String CourseId,
            @Field("debug") String debug);

    // POST MATRIC LOOK UP SUB CASTE LOAD
    @POST("scholarships/getSubCaste")
    @FormUrlEncoded
    Call<MatricLookupResponse> getSubCastePostMatric(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("caste_id") String caste_id,
            @Field("debug") String debug);

    // GET SURVEY NUMBER
    @POST("services/getSurveyNumber")
    @FormUrlEncoded
    Call<DistrictResponse> getSurveyNumberVF(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("district_id") String district_id,
            @Field("taluka_id") String taluka_id,
            @Field("village_id") String village_id,
            @Field("debug") String debug);

    // GET TALUKA BY DISTRICT
    @POST("commons/getTalukaByDistrict")
    @FormUrlEncoded
    Call<DistrictResponse> getTalukaByDistrict(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("district_id") String district,
            @Field("u_token") String u_token,
            @Field("debug") String debug);
    // GET TALUKA BY DISTRICT
    @POST("commons/getTalukaByDistrict")
    @FormUrlEncoded
    Call<DistrictResponse> getTalukaByDistrictDate(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("district_id") String district,
            @Field("InwardDate") String InwardDate,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET TALUKA BY DISTRICT
    @POST("services/getTalukaByDistrict")
    @FormUrlEncoded
    Call<DistrictResponse> getTalukaByDistrictVF(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("district_id") String district,
            @Field("u_token") String u_token,
            @Field("debug") String debug);


    // GET UPLOADED DOCUMENTS LIST FROM DIGITAL LOCKER
    @POST("services/getUploadedDocumentListFromDigitalLocker")
    @FormUrlEncoded
    Call<DigitalLockerDocumentResponse> getUploadedDocumentListFromDigitalLocker(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    @FormUrlEncoded
    @POST("sevasetus/getUserZalvoNorAppointmentDtl")
    Call<ZalvoNorAppointmentResponse> getUserZalvoNorAppointmentDetails(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("flag") String flag,
            @Field("user_id") String user_id,
            @Field("debug") String debug);

    // GET VERIFY PROFILE
    @POST("users/viewVeryfyProfile")
    @FormUrlEncoded
    Call<VerifyProfileResponse> getVerifyProfile(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

    // GET VILLAGE BY TALUKA
    @POST("commons/getVillageByTaluka")
    @FormUrlEncoded
    Call<DistrictResponse> getVillageByTaluka(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("district_id") String district_id,
            @Field("taluka_id") String taluka_id,
            @Field("u_token") String u_token,
            @Field("debug") String debug);

}
