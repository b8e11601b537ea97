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

public interface MyInterface {


    /**
     * Sends 33 fields: the four common identifiers, device_mac and ip_address, then the card,
     * name, address, office and area values, and finally t_type, IsSubmit and debug. Address lines
     * go as four separate keys, addr1 to addr4, so each must be split before the call.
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
     * Carries only the four identifiers shared by every call, plus debug, with no device fields.
     * The reply is parsed as RationCardFindResponse rather than OtpResponse.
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
     * Takes the same 36 fields in the same order as addNameRationCardUpdateMember, posted to the
     * add path instead. Changing one list without the other makes the two calls take different
     * positional arguments. The pin key here is PIN, while the application call uses PinCode, so
     * keys cannot be copied between endpoints.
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
     * Same fields and order as addNameRationCardSaveMember; only the path differs, and the reply
     * is again parsed as OtpResponse.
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
     * Only sr_no, besides the common identifiers and debug, names what is removed; no device_mac
     * or ip_address is sent.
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
     * status, offset and page_length are passed as text, so the caller formats any numbers before
     * the call. The reply is parsed as AppliedServiceResponse.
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
     * page_name is the only request-specific field; the reply is parsed as CmsPageResponse.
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
     * Posts to services/ebc_job_information, a path that does not follow the method name. Fields
     * are grouped by suffix letter: A, B, B2, B3, C, D and E are each tied to a father or mother
     * pair, followed by G and H. Groups A to E each start with their own Chk field. This call
     * sends no device_mac or ip_address. Key strings must stay byte-for-byte as the server reads
     * them, even where a key breaks the pattern of its neighbours.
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
     * Here u_token comes after device_mac and ip_address, whereas most other calls put it fourth.
     * A caller that copies argument order from another method shifts every value by two places
     * without any compile error. Income, IncomeWord and IncomeWord_en travel as separate strings,
     * and nothing here checks that they agree.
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
     * Same thirteen fields in the same order as callEBCertificateInfo, including u_token in sixth
     * place; only the path differs. Keep the two lists in step so one argument list fits both.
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
     * Every method that posts to services/editappledservice sends the same seven fields in the
     * same order. Only the declared response class differs, and that class alone decides how the
     * converter maps the reply. Changing the type here changes parsing for this call only, and the
     * server path stays shared.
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
     * Same request as the other editappledservice calls; the response is read as
     * ApiStatusResponse.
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
     * Shares EditResponse2 with callEditCinemaLicenceWS, so a change to that class affects both
     * replies.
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
     * Shares EditResponse2 with callEditCinemaLicenceRenWS; the two differ only in method name.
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
     * Declared as Call<Object>, so the body is not bound to a model class. The object that arrives
     * depends on the converter given to the Retrofit builder, and callers have to read it
     * generically.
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
     * Shares ApiEditResponse with callEditPaymentWS, so that class must fit both replies.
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
     * The reply is read as ApiResponse4, while the central variant uses EditResponse3, even though
     * both requests send the same fields.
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
     * Shares ApiEditResponse with callEditFarmerWS; the request fields are identical.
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
     * Unlike the other edit calls, this one posts under Scholarships rather than services. It also
     * adds appl_no, appl_year and t_type after request_id, so its argument list is longer by
     * three.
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

}
