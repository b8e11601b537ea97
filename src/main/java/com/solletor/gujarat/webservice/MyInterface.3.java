package com.solletor.gujarat.webservice;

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
import app.model.OtpResponse;
import app.model.RationCardMembersResponse;
import app.model.ZonalOfficeResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MyInterface {

    /**
     * Sends only the five fields shared by most calls in this interface and takes no filter. The
     * result is parsed as DuplicateReasonResponse.
     */
    @FormUrlEncoded
    @POST("services/getAddMemberRationReason")
    Call<DuplicateReasonResponse> getAddMemberRationReason(@Field("ed_id") String ed_id,
                                                           @Field("ea_id") String ea_id,
                                                           @Field("er_id") String er_id,
                                                           @Field("u_token") String u_token,
                                                           @Field("debug") String debug);

    /**
     * distId, talukaId and flag are the only filters sent. Each is optional on the client side,
     * because a null argument is simply left out of the form body. The result is parsed as
     * ZonalOfficeResponse.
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
     * Unlike most calls below, u_token is declared after device_mac and ip_address here. Callers
     * pass arguments by position and all of them are Strings, so copying an argument list from
     * another method in this file compiles cleanly but sends values under the wrong keys. Only one
     * of the proof-related fields is usually meaningful per submission. Any of them can be passed
     * as null to leave it out of the body.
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
     * Declared order here is u_token, then device_mac, then ip_address, which differs from the
     * certificate calls above. The Aadhaar key is spelled AadharNo in this call. The taluka-change
     * call below uses a different spelling, and each call must keep its own spelling. Location is
     * sent twice, as district, taluka and village, and again as dist_cd, tlkm_cd and addr_vlgm_Cd.
     * Both sets are separate keys, and either set can be null without affecting the other.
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
     * Only RationCardNo and t_type are sent beyond the common fields; there is no device_mac or
     * ip_address. The response is parsed as RationCardMembersResponse, unlike the OtpResponse used
     * by the neighbouring ration card calls. Callers therefore read a different model from this
     * step.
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
     * The chk...Update keys are sent independently of the values that follow them. The flag and
     * its data are separate fields, and this interface does not tie one to the other. Sex and
     * SexId, and Relation and RelationId, are sent as separate keys, so callers supply both the
     * text and the id. DOB and AGE are likewise independent strings. Nothing here derives one from
     * the other.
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
     * This call uses the key AadhaarNo rather than AadharNo, and a lowercase email rather than the
     * EmailId of the change-address call. It sends no IsSubmit field. Any caller sharing a form
     * builder with the other ration card calls has to map these keys separately.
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
     * Returns FindLandDetailsResponse, the same model as farmerCertificateInformation, so one
     * result handler can serve both. No land keys are sent. The request carries only the common
     * fields, t_type and debug.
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
     * The parameter list matches farmerCertificateUpdateLandDetail exactly; only the path differs.
     * A mix-up between the two therefore compiles and sends a well-formed request to the wrong
     * endpoint. sr_no is part of the save request too, and may be passed as null to omit it.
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
     * Same keys and order as the save call above. Which operation the server performs depends only
     * on the path chosen.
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
     * Removal is keyed only by sr_no. If sr_no is null, the key is omitted and the body holds no
     * land identifier at all.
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
     * No filter is sent, so the whole list comes back in a single CasteListResponse2.
     */
    @FormUrlEncoded
    @POST("services/get_caste")
    Call<CasteListResponse2> getCaste(@Field("ed_id") String ed_id,
                                      @Field("ea_id") String ea_id,
                                      @Field("er_id") String er_id,
                                      @Field("u_token") String u_token,
                                      @Field("debug") String debug);


    /**
     * document_id and doc_gorup_id come before u_token in this call. In downloadAttachment,
     * document_id also comes before u_token, but in the digital locker calls below it comes after.
     * The key doc_gorup_id is sent exactly as written here.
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
     * The lookup is keyed by CertificateID and ServiceID. The result is parsed as
     * ChallanNumberResponse.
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
     * request_id and PaymentAfterSubmission are both plain strings. Whatever format the caller
     * uses for the second one reaches the server unchanged.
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

    @FormUrlEncoded
    @POST("commons/checkMobile")
    Call<OtpResponse> checkEmail(@Field("ed_id") String ed_id,
                                 @Field("ea_id") String ea_id,
                                 @Field("er_id") String er_id,
                                 @Field("email") String email,
                                 @Field("debug") String debug);


    /**
     * The request carries no u_token; only the common id fields, username and debug are sent. The
     * path sits under users/, not services/.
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


    @FormUrlEncoded
    @POST("services/downloadAttachment")
    Call<DownloadAttachResponse> downloadAttachment(@Field("ed_id") String ed_id,
                                                    @Field("ea_id") String ea_id,
                                                    @Field("er_id") String er_id,
                                                    @Field("document_id") String document_id,
                                                    @Field("u_token") String u_token,
                                                    @Field("debug") String debug);

    /**
     * The group_id and select_from_db keys sit between document_id and u_token in the body. Every
     * parameter here is a String, so the compiler cannot catch two arguments swapped by position.
     * A caller moving from the shorter overload must insert the two new values in exactly this
     * place.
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
     * Only document_id identifies what is removed. The reply is parsed as the generic OtpResponse,
     * not a locker-specific model.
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

}
