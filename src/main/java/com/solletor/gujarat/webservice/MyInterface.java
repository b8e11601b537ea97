/*
 * Declares a Retrofit service whose methods each describe one HTTP POST to a path relative to the
 * base URL of the Retrofit instance that creates it. Most methods send a form-encoded body built
 * from their @Field parameters in declaration order, with @FieldMap entries placed where the map
 * parameter sits. A few use multipart bodies so that a file can travel as a MultipartBody.Part.
 * Nearly every request opens with ed_id, ea_id and er_id, most add u_token, and t_type and
 * IsSubmit appear wherever a form is saved. Several paths are shared by more than one method, with
 * editappledservice shared most, and then only the declared response type or a few keys tell the
 * calls apart. Most methods return a Call; twelve verify methods return an io.reactivex.Single
 * instead.
 */
package com.solletor.gujarat.webservice;

import app.model.OtpResponse;
import app.model.AppliedServiceResponse;
import app.model.RationCardFindResponse;
import app.model.CmsPageResponse;

import app.form.ApiResponse;
import app.form.ApiResponseV2;
import app.form.SubmitResponse;
import app.form.ServiceSubmitResponse;
import app.form.EditResponse;
import app.form.EditResponse2;
import app.form.EditResponseThree;
import app.form.EditResponseFour;
import app.form.ServerResponse;
import app.form.ServerEditResponse;
import app.form.ApiResponse2;
import app.form.ApiEditResponse;
import app.form.ApiStatusResponse;
import app.form.CasteEditResponse;
import app.form.ServiceEditResponse;
import app.form.RationEditResponse;
import app.form.EditDataResponse;
import app.form.EditFormResponse;
import app.form.EditStatusResponse;
import app.form.ApiResponse3;
import app.form.EditResponse3;
import app.form.ApplicationEditResponse;
import app.form.ApiResponse4;
import app.form.EditApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import app.model.ApplicationStatusResponse;
import app.model.RelationListResponse;
import app.model.VoterListResponse;
import app.form.ApiDetailResponse;
import app.form.CinemaSubmitResponse;
import app.form.EditResponse4;
import app.form.EditResponseTwo;
import java.util.Map;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import app.model.AlreadyUploadedResponse;
import app.model.CasteListResponse2;
import app.model.ChallanNumberResponse;
import app.model.DataLockerResponse;
import app.model.DigitalLockerEditResponse;
import app.model.DownloadAttachResponse;
import app.model.DownloadAttachResponse2;
import app.model.DuplicateReasonResponse;
import app.model.FindLandDetailsResponse;
import app.model.FindReceiptResponse;
import app.model.MatricLookupResponse;
import app.model.RationCardMembersResponse;
import app.model.ZonalOfficeResponse;
import app.model.CasteListResponse;
import app.model.CasteResponse;
import app.model.CertificateResponse;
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
import app.model.GebDataResponse;
import app.model.LoginResponse;
import app.model.MunicipalityListResponse;
import app.model.PaymentHistoryResponse;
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
import app.model.ElrimexBookingResponse;
import app.model.VlgmResponse;
import app.model.CertificateResponse2;
import app.model.DashboardResponse;
import app.model.FamilyMemberResponse;
import app.model.GasAgencyResponse;
import app.model.GasAgencyResponse2;
import app.model.RationCardReasonResponse;
import app.model.ResidenceTypeResponse;
import app.model.DataListResponse;
import app.model.DataListResponse2;
import app.model.ItemListResponse;
import app.model.ShowFormResponse;
import app.model.AadhaarResponse;
import app.model.BaseResponse;
import app.model.NomineeMembersResponse;
import app.model.ZalvoNorListResponse;
import app.model.ViewPaymentResponse;
import io.reactivex.Single;

// Retrofit service: POST calls to the web services, each mapping its form fields to a typed response.
// Form-encoded POST calls that fetch caste, certificate, cinema, delivery, district and related lookup data.
// Each call takes its session fields and returns its typed response wrapper.
public interface MyInterface {


    /**
     * Posts the card-level part of an add-name request: RationCardNo, RelId, a three-key name,
     * four address lines, wardno, PinCode, MobileNo and EmailId. Two location sets follow:
     * district, taluka and village, and then dist_cd, tlkm_cd and addr_vlgm_Cd beside AreaID,
     * formno and the office ids. Every argument is a String, and a null one drops its key from the
     * body instead of sending it empty. The member rows are not part of this request; they go
     * through the separate find, save, update and remove calls below.
     */
    @FormUrlEncoded
    @POST("services/addition_name_rationcard_application_information")
    Call<OtpResponse> addNameRationcardApplicationInformation(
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
            @Field("EmailId") String EmailId,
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
     * Carries only the four session keys and debug, with no card number, serial or t_type.
     * Whatever the server returns as RationCardFindResponse is therefore chosen from the session
     * keys alone. newRationcardFindMember differs from this call by sending t_type, and it posts
     * to find_member_new_rationcard_application instead.
     */
    @FormUrlEncoded
    @POST("services/find_members_rationcard_application")
    Call<RationCardFindResponse> addNameRationcardFindMember(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("debug") String debug
    );

    /**
     * Has exactly the same parameter list and keys as addNameRationCardUpdateMember; only the path
     * differs, add_member_ here and update_member_ there. A key added to one therefore has to be
     * added to the other to keep the two bodies alike. Both Sex and SexId, and both Relation and
     * RelationId, are sent as independent keys, and nothing in this declaration ties each pair
     * together. The member address uses PIN, districtIDMemOther and talukaidMemOther, not the
     * PinCode, district and taluka keys of the card-level call.
     */
    @FormUrlEncoded
    @POST("services/add_member_addition_name_rationcard_application")
    Call<OtpResponse> addNameRationCardSaveMember(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("sr_no") String sr_no,
            @Field("first_nm") String first_nm,
            @Field("middle_nm") String middle_nm,
            @Field("last_nm") String last_nm,
            @Field("first_nm_eng") String first_nm_eng,
            @Field("middle_nm_eng") String middle_nm_eng,
            @Field("last_nm_eng") String last_nm_eng,
            @Field("SexId") String SexId,
            @Field("Sex") String Sex,
            @Field("RelationId") String RelationId,
            @Field("Relation") String Relation,
            @Field("DOB") String DOB,
            @Field("EPICNo") String EPICNo,
            @Field("AadharNo") String AadharNo,
            @Field("EID") String EID,
            @Field("MobileNo") String MobileNo,
            @Field("Reason") String Reason,
            @Field("RationCardNoMemRef") String RationCardNoMemRef,
            @Field("addr1") String addr1,
            @Field("addr2") String addr2,
            @Field("addr3") String addr3,
            @Field("addr4") String addr4,
            @Field("wardno") String wardno,
            @Field("PIN") String PIN,
            @Field("districtIDMemOther") String districtIDMemOther,
            @Field("talukaidMemOther") String talukaidMemOther,
            @Field("RationCardNo") String RationCardNo,
            @Field("ReasonDesc") String ReasonDesc,
            @Field("t_type") String t_type,
            @Field("debug") String debug

    );

    /**
     * Sends the same keys in the same order as addNameRationCardSaveMember, sr_no included.
     * Because the bodies match, the path alone tells the server whether a member is being added or
     * updated. Reason and ReasonDesc are separate keys, and a caller passing null for either
     * leaves that key out of the body. No IsSubmit is sent, unlike the card-level call.
     */
    @FormUrlEncoded
    @POST("services/update_member_addition_name_rationcard_application")
    Call<OtpResponse> addNameRationCardUpdateMember(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("sr_no") String sr_no,
            @Field("first_nm") String first_nm,
            @Field("middle_nm") String middle_nm,
            @Field("last_nm") String last_nm,
            @Field("first_nm_eng") String first_nm_eng,
            @Field("middle_nm_eng") String middle_nm_eng,
            @Field("last_nm_eng") String last_nm_eng,
            @Field("SexId") String SexId,
            @Field("Sex") String Sex,
            @Field("RelationId") String RelationId,
            @Field("Relation") String Relation,
            @Field("DOB") String DOB,
            @Field("EPICNo") String EPICNo,
            @Field("AadharNo") String AadharNo,
            @Field("EID") String EID,
            @Field("MobileNo") String MobileNo,
            @Field("Reason") String Reason,
            @Field("RationCardNoMemRef") String RationCardNoMemRef,
            @Field("addr1") String addr1,
            @Field("addr2") String addr2,
            @Field("addr3") String addr3,
            @Field("addr4") String addr4,
            @Field("wardno") String wardno,
            @Field("PIN") String PIN,
            @Field("districtIDMemOther") String districtIDMemOther,
            @Field("talukaidMemOther") String talukaidMemOther,
            @Field("RationCardNo") String RationCardNo,
            @Field("ReasonDesc") String ReasonDesc,
            @Field("t_type") String t_type,
            @Field("debug") String debug

    );

    /**
     * Path, keys and order are identical to removeMemberRationCardApplication, so either method
     * sends the same request and gets the same OtpResponse. Only sr_no picks out the row, and no
     * device_mac, ip_address or t_type is sent, unlike newRationcardRemoveMember. Passing null for
     * sr_no sends the request with no sr_no key at all.
     */
    @FormUrlEncoded
    @POST("services/remove_member_rationcard_application")
    Call<OtpResponse> addNameRationcardRemoveMember(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("sr_no") String sr_no,
            @Field("debug") String debug
    );


    /**
     * Pages through a list with status, offset and page_length. All three are Strings, so the
     * caller formats the numbers, and this declaration does no range checks.
     * call_citizen_apply_serviceWS sends the same keys in the same order and parses into the same
     * AppliedServiceResponse, but posts to citizen_apply_service_list.
     */
    @FormUrlEncoded
    @POST("services/appliedservicelist")
    Call<AppliedServiceResponse> callAppliedServiceListWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("status") String status,
            @Field("offset") String offset,
            @Field("page_length") String page_length,
            @Field("debug") String debug
    );


    /**
     * page_name is the only key beyond the session set, so which page comes back depends on the
     * exact string passed. A null page_name drops the key and the server receives only the session
     * fields.
     */
    @FormUrlEncoded
    @POST("services/get_cms_pages")
    Call<CmsPageResponse> callCmsPagesWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("page_name") String page_name,
            @Field("debug") String debug
    );


    /**
     * Sends one large form whose keys come in lettered sections. ChkA through ChkE each open a
     * block of Father and Mother pairs (designations, dates, salaries, incomes), B2 and B3 add
     * sub-blocks, and TotalIncomeG, TexPayerG, PropertyTexG and AnyH_Detail close it. Every
     * section is posted every time; a caller leaves a section out only by passing null, which
     * omits each such key. Unlike the certificate calls, no device_mac or ip_address is sent.
     */
    @FormUrlEncoded
    @POST("services/ebc_job_information")
    Call<OtpResponse> callCombinedUnreservedJobInformation(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("BusinessGroup") String BusinessGroup,
            @Field("MotherFullname") String MotherFullname,
            @Field("RelationID") String RelationID,
            @Field("DOB") String DOB,
            @Field("BirthPlace") String BirthPlace,
            @Field("FatherNativePlace") String FatherNativePlace,
            @Field("HusbandName") String HusbandName,
            @Field("StatusOfParent") String StatusOfParent,
            @Field("StatusOfSpouse") String StatusOfSpouse,
            @Field("Category") String Category,
            @Field("ChkA") String ChkA,
            @Field("DesignationFatherA") String DesignationFatherA,
            @Field("DesignationMotherA") String DesignationMotherA,
            @Field("JoinDateFatherA") String JoinDateFatherA,
            @Field("JoinDateMotherA") String JoinDateMotherA,
            @Field("RelievingDateFatherA") String RelievingDateFatherA,
            @Field("RelievingDateMotherA") String RelievingDateMotherA,
            @Field("ChkB") String ChkB,
            @Field("BirthDateFatherB") String BirthDateFatherB,
            @Field("BirthDateMotherB") String BirthDateMotherB,
            @Field("JobFatherB") String JobFatherB,
            @Field("JobMotherB") String JobMotherB,
            @Field("JobTypeFatherB") String JobTypeFatherB,
            @Field("JobTypeMotherB") String JobTypeMotherB,
            @Field("OfficeAddressFatherB") String OfficeAddressFatherB,
            @Field("OfficeAddressMotherB") String OfficeAddressMotherB,
            @Field("DesignationFatherB") String DesignationFatherB,
            @Field("DesignationMotherB") String DesignationMotherB,
            @Field("SalaryFatherB") String SalaryFatherB,
            @Field("SalaryMotherB") String SalaryMotherB,
            @Field("ClassFatherB") String ClassFatherB,
            @Field("ClassMotherB") String ClassMotherB,
            @Field("JoinDateFatherB") String JoinDateFatherB,
            @Field("JoinDateMotherB") String JoinDateMotherB,
            @Field("PromotionAgeFatherB") String PromotionAgeFatherB,
            @Field("PromotionAgeMotherB") String PromotionAgeMotherB,
            @Field("PromotionDateFatherB") String PromotionDateFatherB,
            @Field("PromotionDateMotherB") String PromotionDateMotherB,
            @Field("OrganisationFatherB2") String OrganisationFatherB2,
            @Field("OrganisationMotherB2") String OrganisationMotherB2,
            @Field("DesignationFatherB2") String DesignationFatherB2,
            @Field("DesignationMotherB2") String DesignationMotherB2,
            @Field("TimeperiodFatherB2") String TimeperiodFatherB2,
            @Field("TimeperiodMotherB2") String TimeperiodMotherB2,
            @Field("DeathB3") String DeathB3,
            @Field("DeathDateB3") String DeathDateB3,
            @Field("JobReleaseDateB3") String JobReleaseDateB3,
            @Field("ChkC") String ChkC,
            @Field("OrganisationtypeFatherC") String OrganisationtypeFatherC,
            @Field("OrganisationtypeMotherC") String OrganisationtypeMotherC,
            @Field("JoinDateFatherC") String JoinDateFatherC,
            @Field("JoinDateMotherC") String JoinDateMotherC,
            @Field("BirthDateFatherC") String BirthDateFatherC,
            @Field("BirthDateMotherC") String BirthDateMotherC,
            @Field("DesignationFatherC") String DesignationFatherC,
            @Field("DesignationMotherC") String DesignationMotherC,
            @Field("SalaryTypeFatherC") String SalaryTypeFatherC,
            @Field("SalarytypeMotherC") String SalarytypeMotherC,
            @Field("YearlyIncomeFatherC") String YearlyIncomeFatherC,
            @Field("YearlyIncomeMotherC") String YearlyIncomeMotherC,
            @Field("FamilyincomeC") String FamilyincomeC,
            @Field("ChkD") String ChkD,
            @Field("DesignationFatherD") String DesignationFatherD,
            @Field("DesignationMotherD") String DesignationMotherD,
            @Field("SalaryTypeFatherD") String SalaryTypeFatherD,
            @Field("SalaryTypeMotherD") String SalaryTypeMotherD,
            @Field("JoineDateFatherD") String JoineDateFatherD,
            @Field("JoinDateMotherD") String JoinDateMotherD,
            @Field("YearlyIncomeFatherD") String YearlyIncomeFatherD,
            @Field("YearlyIncomeMotherD") String YearlyIncomeMotherD,
            @Field("FamilyIncomeD") String FamilyIncomeD,
            @Field("ChkE") String ChkE,
            @Field("BusinessFatherE") String BusinessFatherE,
            @Field("BusinessMotherE") String BusinessMotherE,
            @Field("BusinessTypeFatherE") String BusinessTypeFatherE,
            @Field("BusinessTypeMotherE") String BusinessTypeMotherE,
            @Field("TotalIncomeG") String TotalIncomeG,
            @Field("TexPayerG") String TexPayerG,
            @Field("PropertyTexG") String PropertyTexG,
            @Field("AnyH_Detail") String AnyH_Detail,
            @Field("t_type") String t_type,
            @Field("debug") String debug

    );

    /**
     * Sends Income as figures together with IncomeWord and IncomeWord_en. All three are
     * independent Strings, so nothing here checks that the figures and the words agree. device_mac
     * and ip_address come before u_token in this body. callEBPanchayatCertificateInfo has the same
     * keys and order and differs only in the path suffix _panchayat.
     */
    @FormUrlEncoded
    @POST("services/economically_backward_certificate_information")
    Call<OtpResponse> callEBCertificateInfo(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("u_token") String u_token,
            @Field("RelationID") String RelationID,
            @Field("Occupation") String Occupation,
            @Field("IncomeWord") String IncomeWord,
            @Field("Income") String Income,
            @Field("IncomeWord_en") String IncomeWord_en,
            @Field("t_type") String t_type,
            @Field("debug") String debug

    );

    /**
     * Same keys and order as callEBCertificateInfo; the request goes to
     * economically_backward_certificate_information_panchayat instead. Changing a key in one of
     * these two methods leaves the other unchanged, so both need the same edit.
     */
    @FormUrlEncoded
    @POST("services/economically_backward_certificate_information_panchayat")
    Call<OtpResponse> callEBPanchayatCertificateInfo(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("device_mac") String device_mac,
            @Field("ip_address") String ip_address,
            @Field("u_token") String u_token,
            @Field("RelationID") String RelationID,
            @Field("Occupation") String Occupation,
            @Field("IncomeWord") String IncomeWord,
            @Field("Income") String Income,
            @Field("IncomeWord_en") String IncomeWord_en,
            @Field("t_type") String t_type,
            @Field("debug") String debug

    );

    /**
     * Like every method posting to services/editappledservice with the seven keys ed_id, ea_id,
     * er_id, u_token, service_id, request_id and debug, it sends a body identical to the others.
     * Only the response type differs: EditResponseThree here. The same service_id and request_id
     * sent through a sibling method therefore produce the same request, and the reply is then read
     * through that sibling's model instead.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<EditResponseThree> callEditAddNameRationCardWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Same seven-key request to editappledservice as its siblings. The reply is read as
     * ApiStatusResponse. Picking this method rather than another decides only how the server's
     * reply is mapped, not what the server is asked for.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<ApiStatusResponse> callEditChangeAddressRationCardWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Sends the shared editappledservice body and reads the reply as SubmitResponse. service_id
     * and request_id are the only keys that vary between edit calls, so they alone select the
     * record the server returns.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<SubmitResponse> callEditCharacterWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Reads the editappledservice reply as EditResponse2, the same type callEditCinemaLicenceWS
     * uses. The two methods are identical in path, keys and return type, so they send the same
     * request and parse the reply the same way.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<EditResponse2> callEditCinemaLicenceRenWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Identical in every respect to callEditCinemaLicenceRenWS: same path, same seven keys and the
     * same EditResponse2 result. Only the caller's choice of service_id and request_id separates
     * one use from the other.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<EditResponse2> callEditCinemaLicenceWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request, parsed into ServerResponse. A null service_id or
     * request_id drops that key, leaving the server with only the session fields.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<ServerResponse> callEditDomicileWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Sends the seven-key editappledservice body and reads the reply as EditStatusResponse.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<EditStatusResponse> callEditDuplicateRationCardWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Declares Call<Object>, so the reply is not mapped onto a model class. The caller gets
     * whatever generic structure the Retrofit instance's converter produces for Object and has to
     * read fields out of it by hand. The request itself matches the other editappledservice calls.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<Object> callEditEBWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Reads the shared editappledservice reply as ApiEditResponse. callEditPaymentWS uses the same
     * type and sends the same request, so the two differ only in name.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<ApiEditResponse> callEditFarmerWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request; the reply is parsed as ServiceEditResponse.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<ServiceEditResponse> callEditIncomeWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request; the reply is parsed as EditFormResponse. Like its siblings
     * it sends no t_type, unlike callEditPostMatricWS.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<EditFormResponse> callEditMemberGuardRationCardWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request read as EditResponse3, a different class from
     * EditResponseThree, which callEditAddNameRationCardWS uses.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<EditResponse3> callEditNCLCentralWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request read as ApiResponse4.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<ApiResponse4> callEditNCLGujaratWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request read as ApplicationEditResponse.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<ApplicationEditResponse> callEditNewRationCardWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request read as ApiResponse.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<ApiResponse> callEditNomadWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Sends the same body as callEditFarmerWS and declares the same ApiEditResponse, so the two
     * calls are interchangeable at the HTTP level.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<ApiEditResponse> callEditPaymentWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Unlike the other edit calls, this one posts to Scholarships/editappledservice, with a
     * capital S, and adds appl_no, appl_year and t_type after request_id. The path is sent exactly
     * as written. The reply is parsed as ServiceSubmitResponse.
     */
    @FormUrlEncoded
    @POST("Scholarships/editappledservice")
    Call<ServiceSubmitResponse> callEditPostMatricWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("appl_no") String appl_no,
            @Field("appl_year") String appl_year,
            @Field("t_type") String t_type,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request read as ServerEditResponse.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<ServerEditResponse> callEditRCCancelWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request read as RationEditResponse.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<RationEditResponse> callEditRCChangeTalukaWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request read as EditApiResponse, a different class from
     * ApiEditResponse.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<EditApiResponse> callEditRCRemoveWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request read as ApiResponseV2.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<ApiResponseV2> callEditRCSeparateWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request read as EditResponse.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<EditResponse> callEditReArmsWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request read as EditResponseFour.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<EditResponseFour> callEditReligiousMinorityWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request read as ApiResponse2.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<ApiResponse2> callEditSCSTWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request read as CasteEditResponse.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<CasteEditResponse> callEditSEBCWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request read as EditDataResponse.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<EditDataResponse> callEditSeniorWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );

    /**
     * Shared editappledservice request read as ApiResponse3.
     */
    @FormUrlEncoded
    @POST("services/editappledservice")
    Call<ApiResponse3> callEditUnreservedWS(
            @Field("ed_id") String edId,
            @Field("ea_id") String eaId,
            @Field("er_id") String erId,
            @Field("u_token") String uToken,
            @Field("service_id") String serviceId,
            @Field("request_id") String requestId,
            @Field("debug") String debug
    );





    @POST("services/get_epic_data")
    @FormUrlEncoded
    Call<VoterListResponse> callGetEpicDataWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                              @Field("u_token") String u_token, @Field("EpicNo") String EpicNo, @Field("debug") String debug);


    /**
     * Posts gender_id to getRelationByGender. callGetRelationByAllGenderWS posts to the same path
     * with flag instead. Both return RelationListResponse, so the key sent is the only thing the
     * server can use to tell them apart.
     */
    @POST("services/getRelationByGender")
    @FormUrlEncoded
    Call<RelationListResponse> callGetRelationByGenderWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                         @Field("u_token") String u_token, @Field("gender_id") String gender_id, @Field("debug") String debug);


    /**
     * Same path and response type as callGetRelationByGenderWS, but sends flag in place of
     * gender_id. If a caller passes null here, flag is omitted and the body holds only the session
     * keys and debug.
     */
    @POST("services/getRelationByGender")
    @FormUrlEncoded
    Call<RelationListResponse> callGetRelationByAllGenderWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                            @Field("u_token") String u_token, @Field("flag") String flag, @Field("debug") String debug);

    /**
     * One more seven-key editappledservice request; this one reads the reply as
     * ApplicationStatusResponse. Its keys and order match the other edit calls exactly.
     */
    @POST("services/editappledservice")
    @FormUrlEncoded
    Call<ApplicationStatusResponse> callGatePassApplicant(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                          @Field("u_token") String u_token, @Field("service_id") String service_id
            , @Field("request_id") String request_id, @Field("debug") String debug);


    /**
     * Mirrors callAppliedServiceListWS key for key and returns the same AppliedServiceResponse,
     * but posts to citizen_apply_service_list. offset and page_length are Strings formatted by the
     * caller.
     */
    @POST("services/citizen_apply_service_list")
    @FormUrlEncoded
    Call<AppliedServiceResponse> call_citizen_apply_serviceWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id,
                                                              @Field("er_id") String er_id, @Field("u_token") String u_token,
                                                              @Field("status") String status, @Field("offset") String offset,
                                                              @Field("page_length") String page_length, @Field("debug") String debug);

    /**
     * Shared editappledservice request read as EditResponse4.
     */
    @POST("services/editappledservice")
    @FormUrlEncoded
    Call<EditResponse4> callEditVF6WS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                      @Field("u_token") String u_token, @Field("service_id") String service_id
            , @Field("request_id") String request_id, @Field("debug") String debug);


    /**
     * Shared editappledservice request read as EditResponseTwo, a different class from
     * EditResponse2.
     */
    @POST("services/editappledservice")
    @FormUrlEncoded
    Call<EditResponseTwo> callEditWidowWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                          @Field("u_token") String u_token, @Field("service_id") String service_id, @Field("request_id") String request_id,
                                          @Field("debug") String debug);

    /**
     * Identical to callEditVideoLicenceRenWS in path, keys and CinemaSubmitResponse result, so
     * only the caller's service_id and request_id separate the two uses.
     */
    @POST("services/editappledservice")
    @FormUrlEncoded
    Call<CinemaSubmitResponse> callEditVideoLicenceWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                      @Field("u_token") String u_token, @Field("service_id") String service_id, @Field("request_id") String request_id,
                                                      @Field("debug") String debug);


    /**
     * Same request and same CinemaSubmitResponse as callEditVideoLicenceWS.
     */
    @POST("services/editappledservice")
    @FormUrlEncoded
    Call<CinemaSubmitResponse> callEditVideoLicenceRenWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                         @Field("u_token") String u_token, @Field("service_id") String service_id, @Field("request_id") String request_id,
                                                         @Field("debug") String debug);

    /**
     * Shared editappledservice request read as ApiDetailResponse.
     */
    @POST("services/editappledservice")
    @FormUrlEncoded
    Call<ApiDetailResponse> callEditVarsaiWS(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                             @Field("u_token") String u_token, @Field("service_id") String service_id, @Field("request_id") String request_id,
                                             @Field("debug") String debug);

    /**
     * Posts the whole student form to Scholarships/save_student_detail. It holds two name sets (as
     * entered and as per aadhar), caste, income, course and institute ids, marks, fees,
     * disability, bank details and action. TenthObtainedMark, TenthTotalMark and TenthPercentage
     * are separate Strings, so no percentage is derived here; for 450 of 500 the caller must
     * itself send "90". finalSubmitPostMatric sends none of these keys, only session fields and
     * t_type.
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
     * The params map is expanded between OtherReason and district, one form pair per entry, in the
     * map's iteration order. An empty map adds nothing. A null map, or a null key or value inside
     * it, makes Retrofit throw IllegalArgumentException while building the request, so nothing is
     * sent. A map key equal to a named field, such as district, is sent twice rather than
     * replacing it.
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
     * Sends the place both as names (DistricName, TalukaName, VillageName) and as codes (DCode,
     * DTCode, DTVCode), plus EntryNo. callVF7CertificateInfo and callVF8CertificateInfo have the
     * same shape with SurveyNo or KhataNo in that slot. Each posts to its own path and returns
     * OtpResponse.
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
     * Same key layout as callVF6CertificateInfo, with SurveyNo where that call sends EntryNo,
     * posted to vfsevan_servey_number_details. The path is sent exactly as written.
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
     * Same key layout as the other two VF calls, with KhataNo as the distinguishing key, posted to
     * vfeight_khata_details.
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
     * Sends caste type and subcaste, permanent address ids, previous-certificate and native-place
     * details, and the reference fields RefDistrictID, ReftalukaID, CastRefNo, CastlistNo and
     * CastRefDt. callSCSTPanchayatCertificateInfo has the identical key list and order and differs
     * only in the _panchayat path suffix.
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
     * Key for key the same as callSCSTCertificateInfo, posted to
     * scst_certificate_information_panchayat. A key renamed in one of these two methods is not
     * renamed in the other.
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
     * Form-encoded variant of the gate pass request. PHOTO here is a plain String field, so any
     * image must already be encoded to text by the caller. callSachivalayGatePassWithImageWS posts
     * to the same path as multipart with the photo as a file part. The server can tell the two
     * apart only by the body's content type.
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
     * Uses the key MacAddress where other certificate calls send device_mac or mac_address. It
     * sends applicant and father caste pairs (ApplCastType and APPLCASTEID, FatherCastType and
     * FATHERCASTEID), the outside-Gujarat block (IsOutsideGuj, OtherState, OutsideGujAddress,
     * YearsInGujarat) and committee reference fields. The whole set is posted each time, whatever
     * IsOutsideGuj holds.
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
     * Sends the father's address ids, the outside-Gujarat block, income as figures and in two word
     * forms (IncomeWord_en and IncomeWord_guj), RelationID, MotherName and ApplReligionID.
     * callReligiousCertificateInformationPanchayat carries the same keys in the same order to a
     * _panchayat path.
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
     * Identical body to callReligiousCertificateInformation; only the path ends in _panchayat.
     * Keep the two parameter lists in step when a key changes.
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






    /**
     * Returns DuplicateReasonResponse, the same model used by getReasonForDuplicate,
     * getRemoveMemberRationReason and getReasonForRationCard, so all four reason lists are read
     * through one class. This one sends no filter key, only session fields.
     */
    @FormUrlEncoded
    @POST("services/getAddMemberRationReason")
    Call<DuplicateReasonResponse> getAddMemberRationReason(@Field("ed_id") String ed_id,
                                                           @Field("ea_id") String ea_id,
                                                           @Field("er_id") String er_id,
                                                           @Field("u_token") String u_token,
                                                           @Field("debug") String debug);

    /**
     * Sends distId and talukaId, spelled differently from the district_id and taluka_id of
     * getOfficeByTaluka, though both parse into ZonalOfficeResponse. flag is a third free String.
     * A null flag omits the key instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("services/getdata_areadetail_ssodisttaluka")
    Call<ZonalOfficeResponse> getAreaData(@Field("ed_id") String ed_id,
                                          @Field("ea_id") String ea_id,
                                          @Field("er_id") String er_id,
                                          @Field("u_token") String u_token,
                                          @Field("distId") String distId,
                                          @Field("talukaId") String talukaId,
                                          @Field("flag") String flag,
                                          @Field("debug") String debug);

    // getBankName

    @FormUrlEncoded
    @POST("scholarships/getBankName")
    Call<MatricLookupResponse> getBankName(@Field("ed_id") String ed_id,
                                           @Field("ea_id") String ea_id,
                                           @Field("er_id") String er_id,
                                           @Field("u_token") String u_token,
                                           @Field("BankType") String BankType,
                                           @Field("PinCode") String PinCode,
                                           @Field("debug") String debug);



    /**
     * All the proof-specific keys go out on every call: SchoolName, LocNo, GRNo, Corporation,
     * BirthCertiNo and OtherProof, whatever Proof names. A caller wanting one of them absent has
     * to pass null, which drops it; an empty string still sends the key.
     */
    @FormUrlEncoded
    @POST("services/character_certificate_information")
    Call<OtpResponse> characterCertificateInformation(@Field("ed_id") String ed_id,
                                                      @Field("ea_id") String ea_id,
                                                      @Field("er_id") String er_id,
                                                      @Field("device_mac") String device_mac,
                                                      @Field("ip_address") String ip_address,
                                                      @Field("u_token") String u_token,
                                                      @Field("FatherName") String FatherName,
                                                      @Field("DateofBirth") String DateofBirth,
                                                      @Field("Proof") String Proof,
                                                      @Field("SchoolName") String SchoolName,
                                                      @Field("LocNo") String LocNo,
                                                      @Field("GRNo") String GRNo,
                                                      @Field("Corporation") String Corporation,
                                                      @Field("BirthCertiNo") String BirthCertiNo,
                                                      @Field("OtherProof") String OtherProof,
                                                      @Field("t_type") String t_type,
                                                      @Field("IsSubmit") String IsSubmit,
                                                      @Field("debug") String debug);

    /**
     * Shares the card-level layout of addNameRationcardApplicationInformation, but carries EPICNo,
     * AadharNo, Reason and OtherReason instead of EmailId. It ends with t_type and IsSubmit like
     * the other ration card forms. The reason values accepted by the server come from
     * getReasonForDuplicate.
     */
    @FormUrlEncoded
    @POST("services/duplicate_rationcard_application_information")
    Call<OtpResponse> duplicateRationcardApplicationInformation(@Field("ed_id") String ed_id,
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
                                                                @Field("EPICNo") String EPICNo,
                                                                @Field("AadharNo") String AadharNo,
                                                                @Field("Reason") String Reason,
                                                                @Field("OtherReason") String OtherReason,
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
                                                                @Field("debug") String debug);



    // change rationcard post

    @FormUrlEncoded
    @POST("services/change_address_rationcard_application_information")


    Call<OtpResponse> changeAddressRCApplicationInformation(@Field("ed_id") String ed_id,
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
                                                            @Field("chkAddrUpdate") String chkAddrUpdate,
                                                            @Field("addr1") String addr1,
                                                            @Field("addr2") String addr2,
                                                            @Field("addr3") String addr3,
                                                            @Field("addr4") String addr4,
                                                            @Field("wardno") String wardno,
                                                            @Field("PinCode") String PinCode,
                                                            @Field("MobileNo") String MobileNo,
                                                            @Field("EmailId") String EmailId,
                                                            @Field("ResidenceType") String ResidenceType,
                                                            @Field("chkOthDetUpdate") String chkOthDetUpdate,
                                                            @Field("BankName") String BankName,
                                                            @Field("BankIFSCCode") String BankIFSCCode,
                                                            @Field("BankAccountNo") String BankAccountNo,
                                                            @Field("BankAccontDetail") String BankAccontDetail,
                                                            @Field("chkGasUpdate") String chkGasUpdate,
                                                            @Field("HasGasConnection") String HasGasConnection,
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
                                                            @Field("GasConnection_Villcd") String GasConnection_Villcd,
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
     * Sends only RationCardNo and t_type besides the session keys. It parses the reply into
     * RationCardMembersResponse, the same model getRationCardData uses, so the reply is read as a
     * member list.
     */
    @FormUrlEncoded
    @POST("services/change_address_save_family_members")


    Call<RationCardMembersResponse> changeAddressSaveFamilyMembers(@Field("ed_id") String ed_id,
                                                                   @Field("ea_id") String ea_id,
                                                                   @Field("er_id") String er_id,
                                                                   @Field("u_token") String u_token,
                                                                   @Field("RationCardNo") String RationCardNo,
                                                                   @Field("t_type") String t_type,
                                                                   @Field("debug") String debug
    );


    /**
     * Each chk key comes before the values it goes with. chkNmUpdate precedes the six name keys,
     * chkDOBUpdate precedes DOB and AGE, chkEPICUpdate precedes EPICNo, chkUIDupdate precedes
     * AadharNo, chkOthDetUpdate precedes MobileNo, Sex and SexId, and chkRelationUpdate precedes
     * Relation and RelationId. Flags and values are independent keys, so the values are sent even
     * when a flag says otherwise. No t_type or IsSubmit is sent.
     */
    @FormUrlEncoded
    @POST("services/change_address_update_family_member")
    Call<OtpResponse> changeAddressUpdateFamilyRC(@Field("ed_id") String ed_id,
                                                  @Field("ea_id") String ea_id,
                                                  @Field("er_id") String er_id,
                                                  @Field("u_token") String u_token,
                                                  @Field("device_mac") String device_mac,
                                                  @Field("ip_address") String ip_address,
                                                  @Field("sr_no") String sr_no,
                                                  @Field("chkNmUpdate") String chkNmUpdate,
                                                  @Field("first_nm") String first_nm,
                                                  @Field("middle_nm") String middle_nm,
                                                  @Field("last_nm") String last_nm,
                                                  @Field("first_nm_eng") String first_nm_eng,
                                                  @Field("middle_nm_eng") String middle_nm_eng,
                                                  @Field("last_nm_eng") String last_nm_eng,
                                                  @Field("chkDOBUpdate") String chkDOBUpdate,
                                                  @Field("DOB") String DOB,
                                                  @Field("AGE") String AGE,
                                                  @Field("chkEPICUpdate") String chkEPICUpdate,
                                                  @Field("EPICNo") String EPICNo,
                                                  @Field("chkUIDupdate") String chkUIDupdate,
                                                  @Field("AadharNo") String AadharNo,
                                                  @Field("chkOthDetUpdate") String chkOthDetUpdate,
                                                  @Field("MobileNo") String MobileNo,
                                                  @Field("Sex") String Sex,
                                                  @Field("SexId") String SexId,
                                                  @Field("chkRelationUpdate") String chkRelationUpdate,
                                                  @Field("Relation") String Relation,
                                                  @Field("RelationId") String RelationId,
                                                  @Field("dist_cd") String dist_cd,
                                                  @Field("tlkm_cd") String tlkm_cd,
                                                  @Field("debug") String debug
                                                );



    /**
     * Uses the keys AadhaarNo and email, where duplicateRationcardApplicationInformation uses
     * AadharNo and the change-address call uses EmailId. Keys are matched by exact spelling, so
     * each method's own spelling must be kept. Unlike the other card-level forms, no office, area
     * or formno keys are sent, and no IsSubmit.
     */
    @FormUrlEncoded
    @POST("services/change_rationcard_for_other_dist_taluka_application")
    Call<OtpResponse> changeTalukaRCApplicationInfo(@Field("ed_id") String ed_id,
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
                                                    @Field("EPICNo") String EPICNo,
                                                    @Field("AadhaarNo") String AadhaarNo,
                                                    @Field("ResidenceType") String ResidenceType,
                                                    @Field("HasGasConnection") String HasGasConnection,
                                                    @Field("email") String email,
                                                    @Field("t_type") String t_type,
                                                    @Field("debug") String debug
    );


    // cinema

    @FormUrlEncoded
    @POST("services/cinema_licence")
    Call<OtpResponse> cinemaLicence(@Field("ed_id") String ed_id,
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
                                    @Field("t_type") String t_type,
                                    @Field("debug") String debug
                                    );


    // domicile

    @FormUrlEncoded
    @POST("services/domicile_certificate_information")
    Call<OtpResponse> domicileCertificateInformation(@Field("ed_id") String ed_id,
                                                     @Field("ea_id") String ea_id,
                                                     @Field("er_id") String er_id,
                                                     @Field("device_mac") String device_mac,
                                                     @Field("ip_address") String ip_address,
                                                     @Field("u_token") String u_token,
                                                     @Field("DateofBirth") String DateofBirth,
                                                     @Field("OtherState") String OtherState,
                                                     @Field("StateId") String StateId,
                                                     @Field("NoYears") String NoYears,
                                                     @Field("Proof") String Proof,
                                                     @Field("AuthorityName") String AuthorityName,
                                                     @Field("GrNo") String GrNo,
                                                     @Field("CertificateNo") String CertificateNo,
                                                     @Field("t_type") String t_type,
                                                     @Field("IsSubmit") String IsSubmit,
                                                     @Field("debug") String debug);


    //farmer certificate


    @FormUrlEncoded
    @POST("services/farmer_certificate_information")
    Call<FindLandDetailsResponse> farmerCertificateInformation(@Field("ed_id") String ed_id,
                                                               @Field("ea_id") String ea_id,
                                                               @Field("er_id") String er_id,
                                                               @Field("device_mac") String device_mac,
                                                               @Field("ip_address") String ip_address,
                                                               @Field("u_token") String u_token,
                                                               @Field("dist_l_id") String dist_l_id,
                                                               @Field("taluka_l_id") String taluka_l_id,
                                                               @Field("village_l_id") String village_l_id,
                                                               @Field("khatano") String khatano,
                                                               @Field("surveyno") String surveyno,
                                                               @Field("acer") String acer,
                                                               @Field("guntha") String guntha,
                                                               @Field("Hactor") String Hactor,
                                                               @Field("chmtr") String chmtr,
                                                               @Field("Dist_P_id") String Dist_P_id,
                                                               @Field("taluka_p_id") String taluka_p_id,
                                                               @Field("village_p_id") String village_p_id,
                                                               @Field("surveyno_P") String surveyno_P,
                                                               @Field("acer_p") String acer_p,
                                                               @Field("guntha_p") String guntha_p,
                                                               @Field("Hactor_P") String Hactor_P,
                                                               @Field("chmtr_p") String chmtr_p,
                                                               @Field("t_type") String t_type,
                                                               @Field("IsSubmit") String IsSubmit,
                                                               @Field("debug") String debug);

    /**
     * Sends no land keys at all, only the session fields, device_mac, ip_address and t_type. It
     * shares FindLandDetailsResponse with farmerCertificateInformation, so both replies are read
     * as a land detail list.
     */
    @FormUrlEncoded
    @POST("services/farmer_certificate_find_land_detail")
    Call<FindLandDetailsResponse> farmerCertificateFindLandDetail(@Field("ed_id") String ed_id,
                                                                  @Field("ea_id") String ea_id,
                                                                  @Field("er_id") String er_id,
                                                                  @Field("device_mac") String device_mac,
                                                                  @Field("ip_address") String ip_address,
                                                                  @Field("u_token") String u_token,
                                                                  @Field("t_type") String t_type,
                                                                  @Field("debug") String debug);

    /**
     * Same parameters and keys as farmerCertificateUpdateLandDetail; only the path differs. Area
     * goes out as four separate Strings (acer, guntha, Hactor, chmtr), and no unit conversion
     * happens here, so a caller entering 1 acre must itself fill the other units if the server
     * expects them.
     */
    @FormUrlEncoded
    @POST("services/farmer_certificate_save_land_detail")
    Call<OtpResponse> farmerCertificateSaveLandDetail(@Field("ed_id") String ed_id,
                                                      @Field("ea_id") String ea_id,
                                                      @Field("er_id") String er_id,
                                                      @Field("device_mac") String device_mac,
                                                      @Field("ip_address") String ip_address,
                                                      @Field("u_token") String u_token,
                                                      @Field("dist_l_id") String dist_l_id,
                                                      @Field("taluka_l_id") String taluka_l_id,
                                                      @Field("village_l_id") String village_l_id,
                                                      @Field("khatano") String khatano,
                                                      @Field("surveyno") String surveyno,
                                                      @Field("acer") String acer,
                                                      @Field("guntha") String guntha,
                                                      @Field("Hactor") String Hactor,
                                                      @Field("chmtr") String chmtr,
                                                      @Field("LandType") String LandType,
                                                      @Field("LandAcquire") String LandAcquire,
                                                      @Field("sr_no") String sr_no,
                                                      @Field("t_type") String t_type,
                                                      @Field("debug") String debug);

    /**
     * Body identical to farmerCertificateSaveLandDetail, sr_no included, posted to
     * farmer_certificate_update_land_detail. Because both send sr_no, the path alone marks the
     * request as an update.
     */
    @FormUrlEncoded
    @POST("services/farmer_certificate_update_land_detail")
    Call<OtpResponse> farmerCertificateUpdateLandDetail(@Field("ed_id") String ed_id,
                                                      @Field("ea_id") String ea_id,
                                                      @Field("er_id") String er_id,
                                                      @Field("device_mac") String device_mac,
                                                      @Field("ip_address") String ip_address,
                                                      @Field("u_token") String u_token,
                                                      @Field("dist_l_id") String dist_l_id,
                                                      @Field("taluka_l_id") String taluka_l_id,
                                                      @Field("village_l_id") String village_l_id,
                                                      @Field("khatano") String khatano,
                                                      @Field("surveyno") String surveyno,
                                                      @Field("acer") String acer,
                                                      @Field("guntha") String guntha,
                                                      @Field("Hactor") String Hactor,
                                                      @Field("chmtr") String chmtr,
                                                      @Field("LandType") String LandType,
                                                      @Field("LandAcquire") String LandAcquire,
                                                      @Field("sr_no") String sr_no,
                                                      @Field("t_type") String t_type,
                                                      @Field("debug") String debug);

    /**
     * Removes by sr_no alone. A null sr_no drops the key and the server receives no row selector.
     */
    @FormUrlEncoded
    @POST("services/farmer_certificate_remove_land_detail")
    Call<OtpResponse> farmerCertificateRemoveLandDetail(@Field("ed_id") String ed_id,
                                                        @Field("ea_id") String ea_id,
                                                        @Field("er_id") String er_id,
                                                        @Field("device_mac") String device_mac,
                                                        @Field("ip_address") String ip_address,
                                                        @Field("u_token") String u_token,
                                                        @Field("sr_no") String sr_no,
                                                        @Field("t_type") String t_type,
                                                        @Field("debug") String debug);

    // finalSubmit postMatric

    @FormUrlEncoded
    @POST("Scholarships/finalsubmit")
    Call<OtpResponse> finalSubmitPostMatric(@Field("ed_id") String ed_id,
                                            @Field("ea_id") String ea_id,
                                            @Field("er_id") String er_id,
                                            @Field("u_token") String u_token,
                                            @Field("device_mac") String device_mac,
                                            @Field("ip_address") String ip_address,
                                            @Field("t_type") String t_type,
                                            @Field("debug") String debug);


    /**
     * Returns CasteListResponse2, the same type as getObcCaste, which posts to get_obc_caste with
     * identical keys. Both sends carry only session fields.
     */
    @FormUrlEncoded
    @POST("services/get_caste")
    Call<CasteListResponse2> getCaste(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("debug") String debug);


    /**
     * The group key is spelled doc_gorup_id, the spelling also used by
     * lockerAttachmentForServices, uploadAttachmentForServices and uploadDocumentInDigitalLocker.
     * The longer downloadAttachment overload sends group_id instead. Here u_token follows the
     * document keys rather than er_id.
     */
    @FormUrlEncoded
    @POST("services/get_already_uploaded_document")
    Call<AlreadyUploadedResponse> getAlreadyUploadedDocument(@Field("ed_id") String ed_id,
                                                             @Field("ea_id") String ea_id,
                                                             @Field("er_id") String er_id,
                                                             @Field("document_id") String document_id,
                                                             @Field("doc_gorup_id") String doc_gorup_id,
                                                             @Field("u_token") String u_token,
                                                             @Field("debug") String debug);


    // generateToken

    @FormUrlEncoded
    @POST("commons/generateClienttoken")
    Call<OtpResponse> generateToken(@Field("ed_id") String ed_id,
                                    @Field("ea_id") String ea_id,
                                    @Field("debug") String debug);


    // uidcheck

    @FormUrlEncoded
    @POST("services/uidcheck")
    Call<OtpResponse> checkUID(@Field("ed_id") String ed_id,
                               @Field("ea_id") String ea_id,
                               @Field("er_id") String er_id,
                               @Field("u_token") String u_token,
                               @Field("Sr_No") String Sr_No,
                               @Field("UID") String UID,
                               @Field("applicationno") String applicationno,
                               @Field("App") String App,
                               @Field("Page") String Page,
                               @Field("debug") String debug);


    /**
     * Uses capitalised CertificateID and ServiceID, unlike the service_id of the edit calls. A
     * value built for one of those methods has to go into this call's own keys.
     */
    @FormUrlEncoded
    @POST("services/find_chalan")
    Call<ChallanNumberResponse> findChalan(@Field("ed_id") String ed_id,
                                           @Field("ea_id") String ea_id,
                                           @Field("er_id") String er_id,
                                           @Field("u_token") String u_token,
                                           @Field("CertificateID") String CertificateID,
                                           @Field("ServiceID") String ServiceID,
                                           @Field("debug") String debug);

    /**
     * Sends request_id and PaymentAfterSubmission. viewPayment also takes request_id but posts to
     * viewPayment and parses into ViewPaymentResponse instead of FindReceiptResponse.
     */
    @FormUrlEncoded
    @POST("services/find_receipt_detail")
    Call<FindReceiptResponse> findReceiptDetail(@Field("ed_id") String ed_id,
                                                @Field("ea_id") String ea_id,
                                                @Field("er_id") String er_id,
                                                @Field("u_token") String u_token,
                                                @Field("request_id") String request_id,
                                                @Field("PaymentAfterSubmission") String PaymentAfterSubmission,
                                                @Field("debug") String debug);



    // commons

// checkMobile
    @FormUrlEncoded
    @POST("commons/checkMobile")
    Call<OtpResponse> checkMobile(@Field("ed_id") String ed_id,
                                  @Field("ea_id") String ea_id,
                                  @Field("er_id") String er_id,
                                  @Field("mobile") String mobile,
                                  @Field("debug") String debug);

    /**
     * Posts to commons/checkMobile, the same path as checkMobile, but sends email in place of
     * mobile. The key alone tells the server which check to run. Neither method sends u_token.
     */
    @FormUrlEncoded
    @POST("commons/checkMobile")
    Call<OtpResponse> checkEmail(@Field("ed_id") String ed_id,
                                 @Field("ea_id") String ea_id,
                                 @Field("er_id") String er_id,
                                 @Field("email") String email,
                                 @Field("debug") String debug);


    /**
     * Sends username without any u_token. validateForgotPasswordOTP follows with otp only, and
     * resetPassword sends pass, cpass, username and t_token.
     */
    @FormUrlEncoded
    @POST("users/forgotPassword")
    Call<OtpResponse> forgotPassword(@Field("ed_id") String ed_id,
                                     @Field("ea_id") String ea_id,
                                     @Field("er_id") String er_id,
                                     @Field("username") String username,
                                     @Field("debug") String debug);




    // digilockers

    @FormUrlEncoded
    @POST("services/citizendocument_digilockerlog")
    Call<OtpResponse> citizendocument_digilockerlog(@Field("ed_id") String ed_id,
                                                    @Field("ea_id") String ea_id,
                                                    @Field("er_id") String er_id,
                                                    @Field("u_token") String u_token,
                                                    @Field("device_mac") String device_mac,
                                                    @Field("ip_address") String ip_address,
                                                    @Field("document_id") String document_id,
                                                    @Field("is_digilocker_attached") int is_digilocker_attached,
                                                    @Field("debug") String debug);


    /**
     * The shorter downloadAttachment overload: document_id, then u_token. Since every parameter is
     * a String, a caller choosing between the two overloads is told apart only by argument count.
     */
    @FormUrlEncoded
    @POST("services/downloadAttachment")
    Call<DownloadAttachResponse> downloadAttachment(@Field("ed_id") String ed_id,
                                                    @Field("ea_id") String ea_id,
                                                    @Field("er_id") String er_id,
                                                    @Field("document_id") String document_id,
                                                    @Field("u_token") String u_token,
                                                    @Field("debug") String debug);

    /**
     * The longer overload places group_id and select_from_db between document_id and u_token. An
     * argument list written for the shorter one and padded to eight Strings would therefore put
     * the token value into group_id. Both overloads post to the same path and return
     * DownloadAttachResponse.
     */
    @FormUrlEncoded
    @POST("services/downloadAttachment")
    Call<DownloadAttachResponse> downloadAttachment(@Field("ed_id") String ed_id,
                                                    @Field("ea_id") String ea_id,
                                                    @Field("er_id") String er_id,
                                                    @Field("document_id") String document_id,
                                                    @Field("group_id") String group_id,
                                                    @Field("select_from_db") String select_from_db,
                                                    @Field("u_token") String u_token,
                                                    @Field("debug") String debug);


    /**
     * Deletes by document_id and returns OtpResponse. editDocumentInDigitalLocker and
     * downloadDocumentInDigitalLocker send the same keys in the same order to their own paths.
     */
    @FormUrlEncoded
    @POST("services/deleteDocumentInDigitalLocker")
    Call<OtpResponse> deleteDocumentInDigitalLocker(@Field("ed_id") String ed_id,
                                                         @Field("ea_id") String ea_id,
                                                         @Field("er_id") String er_id,
                                                         @Field("u_token") String u_token,
                                                         @Field("document_id") String document_id,
                                                         @Field("debug") String debug);

    // downloadDocumentInDigitalLocker

    @FormUrlEncoded
    @POST("services/downloadDocumentInDigitalLocker")
    Call<DownloadAttachResponse2> downloadDocumentInDigitalLocker(@Field("ed_id") String ed_id,
                                                                  @Field("ea_id") String ea_id,
                                                                  @Field("er_id") String er_id,
                                                                  @Field("u_token") String u_token,
                                                                  @Field("document_id") String document_id,
                                                                  @Field("debug") String debug);




    //editDigitalLockerDocument
    @FormUrlEncoded
    @POST("services/editDocumentInDigitalLocker")
    Call<DigitalLockerEditResponse> editDocumentInDigitalLocker(@Field("ed_id") String ed_id,
                                                                  @Field("ea_id") String ea_id,
                                                                  @Field("er_id") String er_id,
                                                                  @Field("u_token") String u_token,
                                                                  @Field("document_id") String document_id,
                                                                  @Field("debug") String debug);



    // doc_checked_uncheck for non image
    @FormUrlEncoded
    @POST("services/doc_checked_uncheck")
    Call<DataLockerResponse> docCheckedUncheckedWithoutImage(
            @Field("ed_id") String ed_id,
            @Field("ea_id") String ea_id,
            @Field("er_id") String er_id,
            @Field("u_token") String u_token,
            @Field("document_id") String document_id,
            @Field("document_number") String document_number,
            @Field("is_checked") String is_checked,
            @Field("is_download") String is_download,
            @Field("debug") String debug);


    // doc_checked_uncheck for image

    @Multipart
    @POST("services/doc_checked_uncheck")
    Call<DataLockerResponse> docCheckedUncheckedWithImage(
            @Part("ed_id") RequestBody ed_id,
            @Part("ea_id") RequestBody ea_id,
            @Part("er_id") RequestBody er_id,
            @Part("u_token") RequestBody u_token,
            @Part("document_id") RequestBody document_id,
            @Part("document_number") RequestBody document_number,
            @Part("is_checked") RequestBody is_checked,
            @Part("is_download") RequestBody is_download,
            @Part("document_type") RequestBody document_type,
            @Part MultipartBody.Part file,
            @Part("debug") RequestBody  debug,
            @Part("t_type") RequestBody t_type
    );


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

    /**
     * Like getReasonForDuplicate but with a flag key, posted to getReasonForRationCard. The result
     * is again DuplicateReasonResponse, so one reason model is used for several reason lists.
     */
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

    /**
     * Sends flag and user_id after u_token and reads the reply as ZalvoNorAppointmentResponse.
     * updateZalvoNor sends user_id as well, together with schedule_id and the place keys.
     */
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


    /**
     * Same path and response as getVillageByTaluka, with InwardDate inserted between taluka_id and
     * u_token. getTalukaByDistrictDate adds the same key to the taluka lookup. A null InwardDate
     * omits it, leaving a body identical to the undated call.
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
     * Same keys and order as getVillageByTaluka, but under services/ instead of commons/. Like the
     * other VF lookups, it parses into DistrictResponse.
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
     * Looks villages up by zonal_office_id instead of district and taluka, and still reads the
     * reply as DistrictResponse.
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
     * Sends dist_cd and tlkm_cd, the same code keys the ration card forms post. The reply is
     * VlgmResponse rather than DistrictResponse.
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
     * Finds zonal offices from office_id. It shares ZonalOfficeResponse with getAreaData and
     * getOfficeByTaluka.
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
     * Posts to get_relation with no filter key and parses into RelationListResponse, the same
     * model as the two getRelationByGender calls.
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

    /**
     * The six maps are expanded in order between TType and address. Each must be non-null with no
     * null key or value, or Retrofit throws IllegalArgumentException before sending. An empty map
     * adds nothing. Both TType and t_type are sent as separate keys. Fare parts such as basicFare,
     * reservationFee and totalFare are independent Strings, so no total is computed here.
     */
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
     * Sends pnr_number and pnr_number_return side by side. For a one-way booking, passing null for
     * the return value drops that key, while an empty string still sends it empty.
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
     * Carries no search key, only session fields, TType-free t_type and debug, and returns the
     * shared ElrimexBookingResponse. Every elrimex call uses that one model, so each caller reads
     * only the parts its endpoint fills.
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
     * Sends journeyDate, serviceID and totalSeats. totalSeats is a String, so a count of 3 is sent
     * as the text "3".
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
     * Asks for pickup points from startPlaceID, serviceID and totalSeats, and reads the reply
     * through the shared ElrimexBookingResponse.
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
     * Sends the search criteria: start and end place ids, journeyDate, a from and to time window,
     * serviceClass, and totFemales and totMales as separate counts.
     * elrimexGetLayoutDetailByLayoutID repeats these keys in the same order before adding its own.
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
     * Despite the method name, the path is get_booking_detail and the only lookup key is
     * pnr_number. The result uses the same shared booking model.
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
     * Sends nothing beyond session fields, t_type and debug. Any date limit the server imposes
     * comes back inside ElrimexBookingResponse and is not checked here.
     */
    @POST("services/GetMaxValidDateForAdvResvBooking")
    @FormUrlEncoded
    Call<ElrimexBookingResponse> elrimexGetMaxValidDateForAdvResvBooking(@Field("ed_id") String ed_id,
                                                                     @Field("ea_id") String ea_id,
                                                                     @Field("er_id") String er_id,
                                                                     @Field("u_token") String u_token,

                                                                     @Field("t_type") String t_type,
                                                                     @Field("debug") String debug);


    /**
     * The seatjson map is expanded between returnServiceID and serviceID, one pair per entry. It
     * must be non-null with no null key or value. The lowercase Java parameter names do not
     * travel; the keys are the annotation strings such as classID and endPlaceCode.
     * returnServiceID is sent even on a one-way request unless the caller passes null.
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
     * Posts to dmakePayment. fees comes right after er_id and before device_mac, and the Java
     * names utoken and ttype map to the keys u_token and t_type.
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
     * Besides the card-level address and office keys, it sends the guardian's identity as
     * Guardian_member_RUID, Guardian_member_srno and Guardian_member_Name, along with AadhaarNo,
     * id_proof_epic_no, MobileNo, Age and ResonForNotBiometric. It posts no member rows and ends
     * with t_type, IsSubmit and debug.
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
     * Sends login_using, username, pass and ed_pid, and no u_token. The reply is LoginResponse,
     * the same type getProfileData, registration and both updateProfile methods return.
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
     * Sends the current u_token and returns OtpResponse. Like every Call here, the returned Call
     * can be executed or enqueued once; a retry needs clone().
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
     * Posts to services/dashborad, spelled exactly so, with only session fields, and parses the
     * reply into DashboardResponse.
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
     * Form-encoded counterpart of uploadAttachmentForServices on the same path. It carries
     * doc_type and doc_number but no file part, so the server can tell the two apart only by
     * content type and the keys present.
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
     * Sends service_id, district, taluka and certificateType along with device_mac, ip_address and
     * t_type. informationPostMatric returns the same CertificateResponse2 from
     * Scholarships/information but sends neither district, taluka nor t_type.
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
     * Sends dist and AgencyType, and parses the reply as GasAgencyResponse, while the
     * village-level agency calls use GasAgencyResponse2.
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
     * Shares the getGasAgencyVillage path with newRationCardGetGasAgencyVillageData. This method
     * sends officeid and flag; the other sends AutoZonalId. Both parse into GasAgencyResponse2.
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
     * Same path and response type as newRationCardGetGasAgencyVillage, but sends AutoZonalId in
     * place of officeid and flag.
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
     * Posts flag to getResidenType and reads the reply as ResidenceTypeResponse.
     * newRationCardGetReason posts the same keys to the same path but reads
     * RationCardReasonResponse. The flag value is the only thing that can differ between the two
     * requests.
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
     * Identical request shape to newRationCardGetResidenceType, so the caller's flag value and the
     * declared RationCardReasonResponse are all that separate the two.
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
     * Has no RationCardNo, as the card does not yet exist in this request. The email key is
     * applEmailAdd, the office key is RCOfficeId where the other card forms send RCOfficeID, and
     * area_cd and area_name replace AreaID. Keys are matched by exact spelling, so these are kept
     * per method. LPG and PNG connection details are sent whether or not HasGasConnection says
     * there is one.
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
     * Sends the member's names twice (first_nm and first_nm_eng and the rest), ids, and ten
     * yes-or-no style keys from IsAgeAbove65 to IsCriticalDiseases, then dist_cd and tlkm_cd.
     * newRationCardUpdateMember has the same list without dist_cd and tlkm_cd.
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
     * Matches newRationCardSaveMember key for key except that dist_cd and tlkm_cd are absent. A
     * caller switching between the two has to drop or add those two arguments, or the remaining
     * Strings shift into the wrong keys.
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
     * Sends t_type with the session keys, unlike addNameRationcardFindMember, and returns the same
     * RationCardFindResponse type.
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
     * Removes by sr_no and also sends device_mac, ip_address and t_type, which
     * removeMemberRationCardApplication does not.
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
     * The ten income-related keys from noof_female_member through annual_electricity_bill are
     * independent Strings. So nothing here adds applicant_yearly_income, parent_yearly_income and
     * other_yearly_income into income; whatever the caller places in income is sent unchanged.
     * u_token comes near the end, after fathername, unlike most calls, where it follows er_id.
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
     * Sends FatherFullName, CasteID and Relation. The two SEBC non-creamy-layer calls use the same
     * three keys but post to their own paths.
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
     * Lists the family members with session fields and t_type only, and parses into
     * FamilyMemberResponse. The add, update and remove calls below change that list one member at
     * a time.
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
     * Sends one member as mem_name, mem_rel, mem_age, mem_business and mem_income, all Strings. No
     * mem_id is sent, so the server assigns whatever id it uses.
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
     * Same five member keys as incomeAddFamilyMembers plus mem_id. Passing null for mem_id drops
     * the key and makes the body identical to an add request, though it still goes to the update
     * path.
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
     * Removes by mem_id alone, the id the update call also sends.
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


    /**
     * Same keys and order as nonCreamyLayerCertificateSEBCPanchayat and
     * nonCreamyLayerCertificateObc. Each of the three posts to its own non_creamylayer path.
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
     * Identical to nonCreamyLayerCertificateSEBC except that the path ends in _panchayat.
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
     * The only call here that sends none of ed_id, ea_id, er_id or u_token. It posts device_id,
     * app_id, push_noti_token and device_type to commons/registerDevice.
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
     * Sends both pass and cpass. No check here that they match; each goes to the server as given.
     * t_token is sent rather than u_token.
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
     * Same path, keys and order as addNameRationcardRemoveMember, so the two methods issue the
     * same request.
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
     * The Address map is expanded between MobileNo and district. It must be non-null with no null
     * key or value, or Retrofit throws IllegalArgumentException and nothing is sent. An entry
     * whose key matches a named field such as district is sent twice instead of replacing it.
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
     * Carries the cinemaLicence keys plus AlternationCharge, DuplicateCharge and six licence keys:
     * LicenceNo, LicenceExpDate and the valid-from, valid-to, renewal-from and renewal-to years.
     * Show timings are four From and To pairs of Strings, so no time arithmetic takes place here.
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
     * Uses Seats and CinemaScreenWidth, while videoLicence sends Seats and CINEMASCREENWidth. Keys
     * are matched by exact spelling, so each method's own spelling must be kept. The six licence
     * keys match renewCinemaLicence.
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
     * Sends pass, cpass, username and t_token. Neither u_token nor an otp is part of this request.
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
     * Uses mac_address where most certificate calls use device_mac. Both FatherName and
     * FatherFullName are sent, as independent keys. sebcCertificateInformationPanchayat carries
     * the same list to a _panchayat path.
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
     * Key for key the same as sebcCertificateInformation, posted to
     * sebc_certificate_information_panchayat.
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
     * Sends RequestID with a capital R and I, unlike the request_id of the edit and receipt calls.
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
     * Sends mobile, email and type with no u_token. sendOtpUpdateProfile posts to the same
     * commons/send_otp with u_token added, and that key alone separates the two bodies.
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
     * Sends aadhar_number with u_token. validateOtpAadhaar carries the same aadhar_number key
     * together with aadhar_otp.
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
     * Posts under service/ (singular), a different path from the services/ calls, and sends
     * aadharnumber without underscores. The matching check is validateOtpAadhaarPostMatric.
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
     * Same path and keys as sendOtp with u_token added after type.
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
     * Sends both Age and DateofBirth as separate Strings, so no age is derived from the date here.
     * Prooftype, the native place ids and address, and PurposeofCerti are sent as well.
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
     * Keys ending in _Div carry the new address, contact, residence, bank and gas-village details.
     * The LPG and PNG connection keys have no suffix, so they share their names with the
     * change-address request. Card-level district, office and formno keys follow, as in the other
     * card forms.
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


    /**
     * The ModelList map is expanded between RationCardNo and t_type, so the split members travel
     * as arbitrary key-value pairs the caller builds. A null map, or a null key or value, makes
     * Retrofit throw before sending.
     */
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
     * Sends the member's current RelationId and Relation alongside NewRelId and NewRelName, plus
     * dist_cd and tlkm_cd. No t_type or IsSubmit is sent.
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
     * Sends service_id, appl_no, appl_year, certi_id and citizen_id to print/show. All five are
     * passed through as Strings, so any null drops its key.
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
     * Deletes one row by F_ID. The same F_ID key marks the update variants of the F1, F2 and F3
     * calls.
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
     * Reads the F1 rows as DataListResponse; the F2 and F3 find calls use DataListResponse2 and
     * ItemListResponse.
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
     * Insert variant of the F1 form. unreservedJobF1InformationUpdate posts to the same path with
     * F_ID added before t_type, so the server can tell insert from update only by whether F_ID is
     * present.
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
     * Same path and keys as unreservedJobF1Information plus F_ID. Passing null for f_id drops the
     * key and makes the request identical to an insert.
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
     * Reads F2 rows as DataListResponse2.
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
     * Insert variant of the F2 form: TEA and FRUIT triplets of name, place and square-feet keys.
     * The update variant adds F_ID on the same path.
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
     * Same as unreservedJobF2Information plus F_ID. A null F_ID makes the request
     * indistinguishable from an insert.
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
     * Reads F3 rows as ItemListResponse.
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


    /**
     * The Java parameter names do not travel; the three values go out as PROPERTYF3,
     * PROPERTYDETAILF3 and USEF3, in that order. The update variant adds F_ID on the same path.
     */
    @FormUrlEncoded
    @POST("services/ebc_job_f3_information")
    Call<OtpResponse> unreservedJobF3Information(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id,
                                                                 @Field("er_id") String er_id, @Field("u_token") String u_token,
                                                                 @Field("PROPERTYF3") String userfirstname, @Field("PROPERTYDETAILF3") String usermiddlename,
                                                                 @Field("USEF3") String userlastname, @Field("t_type") String t_type,
                                                                 @Field("debug") String debug);


    /**
     * Same keys as unreservedJobF3Information plus F_ID before t_type. A null f_id makes the
     * request an insert-shaped body.
     */
    @FormUrlEncoded
    @POST("services/ebc_job_f3_information")
    Call<OtpResponse> unreservedJobF3InformationUpdate(@Field("ed_id") String ed_id, @Field("ea_id") String ea_id,
                                                                @Field("er_id") String er_id, @Field("u_token") String u_token,
                                                                @Field("PROPERTYF3") String userfirstname, @Field("PROPERTYDETAILF3") String usermiddlename,
                                                                @Field("USEF3") String userlastname, @Field("F_ID") String f_id,
                                                                @Field("t_type") String t_type, @Field("debug") String debug);


    /**
     * Several Java names differ from their keys: urban_rural is sent as area_type,
     * permanent_urban_rural as permanent_area_type, and citizen_photo as citizon_photo, so the
     * photo travels as a String field. Both t_token and u_token are sent, but no t_type.
     * updateProfileWithImage posts to the same path as multipart.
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
     * Multipart twin of updateProfile. The photo is an unnamed MultipartBody.Part, so its part
     * name and file name come from how the caller built it, and t_type is sent last, which the
     * form version does not send. A null RequestBody or null photo is skipped, and the request
     * goes out without that part.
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
     * Multipart upload of one document with the same descriptive keys as
     * lockerAttachmentForServices plus the file part. The document part's name is set by the
     * caller when building the MultipartBody.Part. A null document is skipped, leaving a request
     * with no file.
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
     * The Java parameter doc_number is sent under the key document_number, while the
     * service-attachment uploads send doc_number. The file part is unnamed, so its form-data name
     * comes from the caller's MultipartBody.Part.
     */
    @Multipart
    @POST("services/uploadDocumentInDigitalLocker")
    Call<OtpResponse> uploadDocumentInDigitalLocker(@Part("ed_id") RequestBody ed_id,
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
	 * Sends a single photo part with the session parts, then debug and then t_type.
	 * uploadPhotoPostMatric posts to Scholarships/uploadPhoto and orders t_type before debug.
	 */
	@Multipart
	@POST("services/uploadPhoto")
	Call<OtpResponse> uploadPhoto(@Part("ed_id") RequestBody ed_id,
										  @Part("ea_id") RequestBody ea_id,
										  @Part("er_id") RequestBody er_id,
										  @Part("u_token") RequestBody u_token,
										  @Part MultipartBody.Part photo,
										  @Part("debug") RequestBody debug,
										  @Part("t_type") RequestBody t_type);

	/**
	 * Same parts as uploadPhoto, posted to Scholarships/uploadPhoto, with t_type before debug.
	 * Multipart parts are written in parameter order.
	 */
	@Multipart
	@POST("Scholarships/uploadPhoto")
	Call<OtpResponse> uploadPhotoPostMatric(@Part("ed_id") RequestBody ed_id,
											  @Part("ea_id") RequestBody ea_id,
											  @Part("er_id") RequestBody er_id,
											  @Part("u_token") RequestBody u_token,
											  @Part MultipartBody.Part photo,
											  @Part("t_type") RequestBody t_type,
	                                          @Part("debug") RequestBody debug);

	/**
	 * Sends IsSubmit as the only key beyond the session set.
	 */
	@FormUrlEncoded
    @POST("services/user_doc")
    Call<OtpResponse> userDocDeclare(@Field("ed_id") String ed_id,
                                                   @Field("ea_id") String ea_id,
                                                   @Field("er_id") String er_id,
                                                   @Field("u_token") String u_token,
                                                   @Field("IsSubmit") String IsSubmit,
                                                          @Field("debug") String debug);


    /**
     * Sends salute, firstname, lastname, surname and fathername with address, district, taluka and
     * village, and returns OtpResponse rather than LoginResponse.
     */
    @FormUrlEncoded
    @POST("services/user_information")
    Call<OtpResponse> userInformation(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id,@Field("er_id") String er_id,@Field("u_token") String u_token,
                                              @Field("device_mac") String device_mac, @Field("ip_address") String ip_address,
                                              @Field("salute") String salute, @Field("firstname") String firstname, @Field("lastname") String lastname
            , @Field("surname") String surname, @Field("fathername") String fathername,  @Field("address") String address
            , @Field("district") String district, @Field("taluka") String taluka,  @Field("village") String village, @Field("t_type") String t_type, @Field("debug") String debug);


    /**
     * Carries only otp with ed_id, ea_id and er_id, with no username and no u_token.
     */
    @FormUrlEncoded
    @POST("users/validateForgotPasswordOTP")
    Call<OtpResponse> validateForgotPasswordOTP(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                        @Field("otp") String otp, @Field("debug") String debug);

    /**
     * Same path as validateOtpUpdateProfile; that method adds u_token after otp, and the presence
     * of that key is the only difference between the two bodies. Both parse into AadhaarResponse.
     */
    @FormUrlEncoded
    @POST("commons/validate_otp")
    Call<AadhaarResponse> validateOtp(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                      @Field("otp") String otp, @Field("debug") String debug);

    /**
     * Sends aadhar_number and aadhar_otp, matching the key sendOtpAadhaar uses for the number.
     */
    @FormUrlEncoded
    @POST("commons/validate_aadhar_otp")
    Call<AadhaarResponse> validateOtpAadhaar(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                             @Field("u_token") String u_token,
                                             @Field("aadhar_number") String aadhar_number,
                                             @Field("aadhar_otp") String aadhar_otp,
                                             @Field("debug") String debug);

	/**
	 * Posts under service/ (singular). The Java parameters aadhar_number and aadhar_otp go out as
	 * aadharnumber and otpcode, the spellings of the post-matric send call.
	 */
	@FormUrlEncoded
	@POST("service/otp_adhaar_verification")
	Call<AadhaarResponse> validateOtpAadhaarPostMatric(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id, @Field("er_id") String er_id,
										 @Field("u_token") String u_token,
										 @Field("aadharnumber") String aadhar_number,
										 @Field("otpcode") String aadhar_otp,
										 @Field("debug") String debug);


    /**
     * Same as validateOtp with u_token appended after otp.
     */
    @FormUrlEncoded
    @POST("commons/validate_otp")
    Call<AadhaarResponse> validateOtpUpdateProfile(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id, @Field("er_id") String er_id,
                                                   @Field("otp") String otp, @Field("u_token") String u_token, @Field("debug") String debug);


    /**
     * Deletes by srno with district_id and taluka_id also sent. The insert and update calls carry
     * the same three keys.
     */
    @FormUrlEncoded
    @POST("services/varsai_certificate_detail_delete")
    Call<OtpResponse> varsai_certificate_detail_delete(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id,@Field("er_id") String er_id,
                                                               @Field("u_token") String u_token, @Field("srno") String srno, @Field("district_id") String district_id
            , @Field("taluka_id") String taluka_id, @Field("t_type") String t_type, @Field("debug") String debug);


    /**
     * Sends district_id and taluka_id with t_type and parses into NomineeMembersResponse.
     */
    @FormUrlEncoded
    @POST("services/varsai_certificate_detail_find")
    Call<NomineeMembersResponse> varsai_certificate_detail_find(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id,@Field("er_id") String er_id,
                                                                @Field("u_token") String u_token, @Field("district_id") String district_id
            , @Field("taluka_id") String taluka_id, @Field("t_type") String t_type, @Field("debug") String debug);


    /**
     * Same parameters and keys as varsai_certificate_detail_update; only the path differs. age and
     * pension_avail are Strings passed through unchanged.
     */
    @FormUrlEncoded
    @POST("services/varsai_certificate_detail_insert")
    Call<OtpResponse> varsai_certificate_detail_insert(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id,@Field("er_id") String er_id,
                                                                 @Field("u_token") String u_token
            , @Field("salute") String salute, @Field("surname") String surname, @Field("firstname") String firstname
            , @Field("lastname") String lastname, @Field("relation_id") String relation_id, @Field("age") String age
            , @Field("srno") String srno, @Field("pension_avail") String pension_avail,@Field("district_id") String district_id
            , @Field("taluka_id") String taluka_id, @Field("t_type") String t_type, @Field("debug") String debug);


    /**
     * Body identical to varsai_certificate_detail_insert, srno included, so the path alone marks
     * it as an update.
     */
    @FormUrlEncoded
    @POST("services/varsai_certificate_detail_update")
    Call<OtpResponse> varsai_certificate_detail_update(@Field("ed_id") String ed_id,@Field("ea_id") String ea_id,@Field("er_id") String er_id,
                                                               @Field("u_token") String u_token
            , @Field("salute") String salute, @Field("surname") String surname, @Field("firstname") String firstname
            , @Field("lastname") String lastname, @Field("relation_id") String relation_id, @Field("age") String age
            , @Field("srno") String srno, @Field("pension_avail") String pension_avail,@Field("district_id") String district_id
            , @Field("taluka_id") String taluka_id, @Field("t_type") String t_type, @Field("debug") String debug);


	/**
	 * Returns a Single, so the caller subscribes instead of calling execute or enqueue, and the
	 * Retrofit instance needs a call adapter that can produce io.reactivex.Single. It is the only
	 * verify call that also sends district_id and taluka_id.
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
     * Sends certificate_id and t_type and returns Single<BaseResponse>, like the other
     * Single-returning verify calls. Only the path differs among them.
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

    /**
     * Same key set as the other Single verify calls, posted to verify_domicile_certificate.
     */
    @FormUrlEncoded
    @POST("services/verify_domicile_certificate")
    Single<BaseResponse> verify_domicile_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    /**
     * Same key set as the other Single verify calls, posted to verify_farmer_certificate.
     */
    @FormUrlEncoded
    @POST("services/verify_farmer_certificate")
    Single<BaseResponse> verify_farmer_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    /**
     * Same key set as the other Single verify calls, posted to verify_income_certificate.
     */
    @FormUrlEncoded
    @POST("services/verify_income_certificate")
    Single<BaseResponse> verify_income_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    /**
     * Same key set as the other Single verify calls, posted to
     * verify_nomad_denotified_certificate.
     */
    @FormUrlEncoded
    @POST("services/verify_nomad_denotified_certificate")
    Single<BaseResponse> verify_nomad_denotified_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    /**
     * Same key set as the other Single verify calls, posted to verify_noncreamylayer_certificate.
     * verify_noncreamylayer_gujarat_government_certificate is a separate path with the same keys.
     */
    @FormUrlEncoded
    @POST("services/verify_noncreamylayer_certificate")
    Single<BaseResponse> verify_noncreamylayer_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    /**
     * Same key set as the other Single verify calls, posted to
     * verify_noncreamylayer_gujarat_government_certificate.
     */
    @FormUrlEncoded
    @POST("services/verify_noncreamylayer_gujarat_government_certificate")
    Single<BaseResponse> verify_noncreamylayer_gujarat_government_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    /**
     * Same key set as the other Single verify calls, posted to
     * verify_religious_minority_certificate.
     */
    @FormUrlEncoded
    @POST("services/verify_religious_minority_certificate")
    Single<BaseResponse> verify_religious_minority_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    /**
     * Same key set as the other Single verify calls, posted to verify_sebc_certificate.
     */
    @FormUrlEncoded
    @POST("services/verify_sebc_certificate")
    Single<BaseResponse> verify_sebc_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    /**
     * Same key set as the other Single verify calls, posted to verify_senior_citizen_certificate.
     */
    @FormUrlEncoded
    @POST("services/verify_senior_citizen_certificate")
    Single<BaseResponse> verify_senior_citizen_certificate(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("certificate_id") String certificate_id,
                                      @Field("t_type") String t_type,
                                      @Field("debug") String debug);

    /**
     * Same key set as the other Single verify calls, posted to verify_varsai_certificate.
     */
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
     * Sends the same keys as the Single verify calls but returns Call<BaseResponse>, as do the vf7
     * and vf8 variants. A caller has to execute or enqueue it rather than subscribe.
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
     * Call-returning like verify_vf6_entry_details, posted to verify_vf7_entry_details with the
     * same keys.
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
     * Call-returning like the other two VF verify methods, posted to verify_vf8_entry_details.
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

    /**
     * Single-returning like most verify calls, posted to verify_widow_certificate with
     * certificate_id and t_type.
     */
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
     * Sends the four show time pairs, Seats and CINEMASCREENWidth, the place and building
     * descriptions and ChalanNumber. No licence-number or renewal-year keys are sent; those appear
     * only in renewVideoLicence.
     */
    @FormUrlEncoded
    @POST("services/video_licence")
    Call<OtpResponse> videoLicence(@Field("ed_id") String ed_id,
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
     * Sends request_id and reads the reply as ViewPaymentResponse. findReceiptDetail takes the
     * same request_id but adds PaymentAfterSubmission and posts elsewhere.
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
    Call<OtpResponse> welroVikInformation(@Field("ed_id") String ed_id,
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
    Call<OtpResponse> welroVikInformationPanchayat(@Field("ed_id") String ed_id,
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
