/*
 * Holds one applicant record that Gson builds from a JSON object. Gson binds each field by the key
 * string in its @SerializedName annotation, so the Java field names never appear in the JSON.
 * Every field is a String and the class has no setters, so values are fixed once the parse fills
 * them. Other code reads the record only through the getters at the bottom. Those getters cover
 * just a subset of the mapped keys; the remaining fields are filled on parse but not exposed.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson creates instances through the implicit no-argument constructor, so every field starts as
 * null. A field stays null if its key is missing from the JSON or sent as JSON null, so callers
 * must null-check every getter result before use.
 */
public class ApplicantDetails {
    /**
     * This key contains '!' and ':', which no Java identifier can hold, so the annotation is the
     * only way to bind it. It has no getter.
     */
    @SerializedName("!diffgr:id")
    private String diffgrId;

    /**
     * Key matching is exact and case-sensitive. A payload sending a_lastname instead of A_LastName
     * leaves this field null without any parse error, and the same holds for every annotated field
     * below.
     */
    @SerializedName("A_LastName")
    private String aLastName;

    /**
     * addr1 to addr4 are four independent keys, read by getAddr1 through getAddr4. Nothing here
     * joins them, so a caller building a single address must concatenate them and skip nulls
     * itself. For example, addr1 "12" and addr3 "X" with addr2 missing give "12", null, "X".
     */
    @SerializedName("addr1")
    private String addr1;

    @SerializedName("addr2")
    private String addr2;

    @SerializedName("addr3")
    private String addr3;

    @SerializedName("addr4")
    private String addr4;

    /**
     * A_Mobile, EG_Mobile, O_Mobile and MobileNo are four separate keys, and only MobileNo has a
     * getter. getMobileNo therefore returns null even when one of the other three carries a
     * number.
     */
    @SerializedName("A_Mobile")
    private String aMobile;

    @SerializedName("A_Name")
    private String aName;

    @SerializedName("A_Phone_No")
    private String aPhoneNo;

    @SerializedName("A_Phone_std")
    private String aPhoneStd;

    @SerializedName("AR_Add1")
    private String aRAdd1;

    @SerializedName("AR_Add2")
    private String aRAdd2;

    @SerializedName("AR_Add3")
    private String aRAdd3;

    @SerializedName("AR_dist_cd")
    private String aRDistCd;

    @SerializedName("AR_tlkm_cd")
    private String aRTlkmCd;

    @SerializedName("AR_vlgm_cd")
    private String aRVlgmCd;

    @SerializedName("A_SurName")
    private String aSurName;

    @SerializedName("addr_vlgm_Cd")
    private String addrVlgmCd;

    @SerializedName("addr_vlgm_nm")
    private String addrVlgmNm;

    @SerializedName("AllFemale")
    private String allFemale;

    @SerializedName("area")
    private String area;

    @SerializedName("Area1")
    private String area1;

    /**
     * Because the field is a String, Gson also accepts a JSON number here: an AreaID sent as 104
     * arrives as "104". A caller that needs a number must parse it and handle
     * NumberFormatException for non-numeric text.
     */
    @SerializedName("AreaID")
    private String areaID;

    @SerializedName("AreaID1")
    private String areaID1;

    @SerializedName("AreaID2")
    private String areaID2;

    @SerializedName("AreaID3")
    private String areaID3;

    @SerializedName("AreaName")
    private String areaName;

    @SerializedName("AreaName1")
    private String areaName1;

    @SerializedName("AreaNo")
    private String areaNo;

    @SerializedName("BPL_No")
    private String bPLNo;

    @SerializedName("BenefitModelFPS")
    private String benefitModelFPS;

    @SerializedName("BookletNo")
    private String bookletNo;

    @SerializedName("COPID")
    private String cOPID;

    @SerializedName("card_tp")
    private String cardTp;

    @SerializedName("CategoryType")
    private String categoryType;

    @SerializedName("CategoryType1")
    private String categoryType1;

    @SerializedName("Computer")
    private String computer;

    @SerializedName("deposite")
    private String deposite;

    /**
     * dist_cd through dist_cd7 are seven separate keys as far as this class goes, and only the
     * unsuffixed one is exposed through getDistCd. Declaring dist_cd5 after dist_cd7 has no effect
     * on parsing, because Gson matches by key, not by position.
     */
    @SerializedName("dist_cd")
    private String distCd;

    @SerializedName("dist_cd2")
    private String distCd2;

    @SerializedName("dist_cd3")
    private String distCd3;

    @SerializedName("dist_cd4")
    private String distCd4;

    @SerializedName("dist_cd6")
    private String distCd6;

    @SerializedName("dist_cd7")
    private String distCd7;

    @SerializedName("dist_cd5")
    private String distCd5;

    @SerializedName("dist_nm")
    private String distNm;

    @SerializedName("dist_nm1")
    private String distNm1;

    @SerializedName("dist_nm_Eng")
    private String distNmEng;

    @SerializedName("DistanceID")
    private String distanceID;

    @SerializedName("EG_Add1")
    private String eGAdd1;

    @SerializedName("EG_Add2")
    private String eGAdd2;

    @SerializedName("EG_Add3")
    private String eGAdd3;

    @SerializedName("EG_distance")
    private String eGDistance;

    @SerializedName("EG_Email")
    private String eGEmail;

    @SerializedName("EG_Mobile")
    private String eGMobile;

    @SerializedName("EG_Phone_No")
    private String eGPhoneNo;

    @SerializedName("EG_Phone_std")
    private String eGPhoneStd;

    @SerializedName("EWM")
    private String eWM;

    /**
     * Only the plain "email" key backs getEmail. EG_Email and O_Email fill their own fields, which
     * have no getter, so neither is used when this one is null.
     */
    @SerializedName("email")
    private String email;

    @SerializedName("FP_By")
    private String fPBy;

    @SerializedName("FP_ByOID")
    private String fPByOID;

    @SerializedName("FPSAdd1")
    private String fPSAdd1;

    @SerializedName("FPSName")
    private String fPSName;

    @SerializedName("FPSName_E")
    private String fPSNameE;

    @SerializedName("FPSName1")
    private String fPSName1;

    @SerializedName("FPSName_E1")
    private String fPSNameE1;

    @SerializedName("FPSType")
    private String fPSType;

    /**
     * old_fpsuid, FPSUID, FPSUID1 and FPSUID2 are distinct keys. getFPSUID reads only FPSUID and
     * never falls back to the others.
     */
    @SerializedName("FPSUID")
    private String fPSUID;

    @SerializedName("FPSUID1")
    private String fPSUID1;

    @SerializedName("FPSUID2")
    private String fPSUID2;

    @SerializedName("first_nm")
    private String firstNm;

    @SerializedName("FormNo")
    private String formNo;

    @SerializedName("fps_licno")
    private String fpsLicno;

    @SerializedName("g_regno")
    private String gRegno;

    @SerializedName("g_regno2")
    private String gRegno2;

    @SerializedName("g_regno3")
    private String gRegno3;

    /**
     * Gas_YN, LPG_Gas_YN and PNG_Gas_YN are three independent keys, each with its own getter.
     * Nothing in this class keeps them consistent with one another or with the gas id and
     * connection number fields.
     */
    @SerializedName("Gas_YN")
    private String gasYN;

    @SerializedName("God_Add1")
    private String godAdd1;

    @SerializedName("God_Add2")
    private String godAdd2;

    @SerializedName("God_Add3")
    private String godAdd3;

    @SerializedName("God_Area")
    private String godArea;

    @SerializedName("God_dist_cd")
    private String godDistCd;

    @SerializedName("God_tlkm_cd")
    private String godTlkmCd;

    @SerializedName("God_vlgm_cd")
    private String godVlgmCd;

    @SerializedName("Godown_ID")
    private String godownID;

    /**
     * Each is_* and is_head_* key maps to its own String with no typed conversion, so values are
     * stored verbatim. A JSON boolean becomes "true" or "false", so callers comparing flags must
     * match the exact text the server sends.
     */
    @SerializedName("is_auto")
    private String isAuto;

    @SerializedName("Is_BPL")
    private String isBPL;

    @SerializedName("is_bpl_bank_ac")
    private String isBplBankAc;

    @SerializedName("is_byke")
    private String isByke;

    @SerializedName("is_car")
    private String isCar;

    @SerializedName("is_chakkda")
    private String isChakkda;

    @SerializedName("is_cycle")
    private String isCycle;

    @SerializedName("is_head_disable")
    private String isHeadDisable;

    @SerializedName("is_head_dw")
    private String isHeadDw;

    @SerializedName("is_head_gk")
    private String isHeadGk;

    @SerializedName("is_head_khedut")
    private String isHeadKhedut;

    @SerializedName("is_head_oldage")
    private String isHeadOldage;

    @SerializedName("is_head_other")
    private String isHeadOther;

    @SerializedName("is_head_PH")
    private String isHeadPH;

    @SerializedName("is_head_SEB")
    private String isHeadSEB;

    @SerializedName("is_head_widow")
    private String isHeadWidow;

    @SerializedName("is_kisan_card")
    private String isKisanCard;

    @SerializedName("is_livestock")
    private String isLivestock;

    @SerializedName("is_metadoor")
    private String isMetadoor;

    @SerializedName("is_moped")
    private String isMoped;

    @SerializedName("isNFSA")
    private String isNFSA;

    @SerializedName("IsRegular")
    private String isRegular;

    @SerializedName("is_scooter")
    private String isScooter;

    @SerializedName("is_tractor")
    private String isTractor;

    @SerializedName("is_truck")
    private String isTruck;

    @SerializedName("IssueAuthority")
    private String issueAuthority;

    @SerializedName("IssueDt")
    private String issueDt;

    @SerializedName("khata_district")
    private String khataDistrict;

    @SerializedName("khata_no")
    private String khataNo;

    @SerializedName("khata_taluka")
    private String khataTaluka;

    @SerializedName("khata_village")
    private String khataVillage;

    @SerializedName("kisan_card_no")
    private String kisanCardNo;

    @SerializedName("LPG_GAS_Id")
    private String lPGGASId;

    @SerializedName("LPG_Gas_ag_addr")
    private String lPGGasAgAddr;

    @SerializedName("LPG_Gas_ag_nm")
    private String lPGGasAgNm;

    @SerializedName("LPG_Gas_conn_No")
    private String lPGGasConnNo;

    @SerializedName("LPG_Gas_YN")
    private String lPGGasYN;

    /**
     * The land and livestock keys are mapped one to one and have no getters. Quantities sent as
     * JSON numbers are kept as their literal text; for example, 2.5 becomes "2.5".
     */
    @SerializedName("land_irri_hqr")
    private String landIrriHqr;

    @SerializedName("land_irri_mtr")
    private String landIrriMtr;

    @SerializedName("land_irri_ra")
    private String landIrriRa;

    @SerializedName("land_irri_source_cn")
    private String landIrriSourceCn;

    @SerializedName("land_irri_source_po")
    private String landIrriSourcePo;

    @SerializedName("land_irri_source_tb")
    private String landIrriSourceTb;

    @SerializedName("land_irri_source_wl")
    private String landIrriSourceWl;

    @SerializedName("land_non_irri_hqr")
    private String landNonIrriHqr;

    @SerializedName("land_non_irri_mtr")
    private String landNonIrriMtr;

    @SerializedName("land_non_irri_ra")
    private String landNonIrriRa;

    @SerializedName("last_nm")
    private String lastNm;

    @SerializedName("Lic_Add1")
    private String licAdd1;

    @SerializedName("Lic_Add2")
    private String licAdd2;

    @SerializedName("Lic_Add3")
    private String licAdd3;

    @SerializedName("Lic_dist_cd")
    private String licDistCd;

    @SerializedName("Lic_no")
    private String licNo;

    @SerializedName("Lic_tlkm_cd")
    private String licTlkmCd;

    @SerializedName("Lic_vlgm_cd")
    private String licVlgmCd;

    @SerializedName("LicenceCat")
    private String licenceCat;

    @SerializedName("livestock_bison")
    private String livestockBison;

    @SerializedName("livestock_buff")
    private String livestockBuff;

    @SerializedName("livestock_camel")
    private String livestockCamel;

    @SerializedName("livestock_cow")
    private String livestockCow;

    @SerializedName("livestock_donkey")
    private String livestockDonkey;

    @SerializedName("livestock_goat")
    private String livestockGoat;

    @SerializedName("livestock_horse")
    private String livestockHorse;

    @SerializedName("livestock_ox")
    private String livestockOx;

    @SerializedName("livestock_poultry")
    private String livestockPoultry;

    @SerializedName("livestock_sheep")
    private String livestockSheep;

    @SerializedName("middle_nm")
    private String middleNm;

    @SerializedName("MobileNo")
    private String mobileNo;

    @SerializedName("ModelFPSDt")
    private String modelFPSDt;

    @SerializedName("no_cylind")
    private String noCylind;

    @SerializedName("O_BankAcNo")
    private String oBankAcNo;

    @SerializedName("O_BankBranch")
    private String oBankBranch;

    @SerializedName("O_BankID")
    private String oBankID;

    @SerializedName("O_Email")
    private String oEmail;

    @SerializedName("O_Mobile")
    private String oMobile;

    @SerializedName("ON_LastName")
    private String oNLastName;

    @SerializedName("ON_Name")
    private String oNName;

    @SerializedName("ON_SurName")
    private String oNSurName;

    @SerializedName("O_PAN")
    private String oPAN;

    @SerializedName("O_Phone_No")
    private String oPhoneNo;

    @SerializedName("O_Phone_std")
    private String oPhoneStd;

    @SerializedName("OR_Add1")
    private String oRAdd1;

    @SerializedName("OR_Add2")
    private String oRAdd2;

    @SerializedName("OR_Add3")
    private String oRAdd3;

    @SerializedName("OR_dist_cd")
    private String oRDistCd;

    @SerializedName("OR_tlkm_cd")
    private String oRTlkmCd;

    @SerializedName("OR_vlgm_cd")
    private String oRVlgmCd;

    @SerializedName("old_fpsuid")
    private String oldFpsuid;

    @SerializedName("On_egram")
    private String onEgram;

    @SerializedName("PIN")
    private String pIN;

    @SerializedName("PNG_GAS_Id")
    private String pNGGASId;

    @SerializedName("PNG_Gas_ag_addr")
    private String pNGGasAgAddr;

    @SerializedName("PNG_Gas_ag_nm")
    private String pNGGasAgNm;

    @SerializedName("PNG_Gas_conn_No")
    private String pNGGasConnNo;

    @SerializedName("PNG_Gas_YN")
    private String pNGGasYN;

    @SerializedName("RCOfficeID")
    private String rcOfficeID;

    @SerializedName("RegNo")
    private String regNo;

    @SerializedName("RegDate")
    private String regDate;

    @SerializedName("RegYear")
    private String regYear;

    @SerializedName("RTLHWKID")
    private String rTLHWKID;

    @SerializedName("SaleNonPDS")
    private String saleNonPDS;

    @SerializedName("ShopName")
    private String shopName;

    @SerializedName("status")
    private String status;

    @SerializedName("status1")
    private String status1;

    @SerializedName("status2")
    private String status2;

    @SerializedName("Subsidy")
    private String subsidy;

    @SerializedName("telephoneno")
    private String telephoneno;

    /**
     * Only the unsuffixed tlkm_cd is exposed, through getTlkmCd. tlkm_cd2 to tlkm_cd6 are filled
     * on parse but can only be read back by re-serializing the object or through reflection.
     */
    @SerializedName("tlkm_cd")
    private String tlkmCd;

    @SerializedName("tlkm_cd2")
    private String tlkmCd2;

    @SerializedName("tlkm_cd3")
    private String tlkmCd3;

    @SerializedName("tlkm_cd4")
    private String tlkmCd4;

    @SerializedName("tlkm_cd5")
    private String tlkmCd5;

    @SerializedName("tlkm_cd6")
    private String tlkmCd6;

    @SerializedName("tlkm_nm")
    private String tlkmNm;

    @SerializedName("tlkm_nm1")
    private String tlkmNm1;

    @SerializedName("TransactionNo")
    private String transactionNo;

    @SerializedName("TransactionNo1")
    private String transactionNo1;

    @SerializedName("TransactionNo2")
    private String transactionNo2;

    @SerializedName("UCardNo")
    private String uCardNo;

    @SerializedName("Validupto")
    private String validupto;

    @SerializedName("vlgm_cd")
    private String vlgmCd;

    @SerializedName("wardno")
    private String wardno;

    /**
     * Getters return the parsed String as-is, with no trimming or defaulting, so an empty JSON
     * string and a missing key stay distinct: "" versus null. When Gson writes this object out
     * with default settings, null fields are omitted, so a round trip drops keys that were absent
     * or null.
     */
    public String getWardno() {
        return wardno;
    }

    public String getAddr1() {
        return addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public String getAddr3() {
        return addr3;
    }

    public String getAddr4() {
        return addr4;
    }

    public String getAddrVlgmCd() {
        return addrVlgmCd;
    }

    /**
     * getAreaID and getAreaName read only AreaID and AreaName. Numbered variants such as AreaID1,
     * AreaID2 and AreaName1 are separate fields with no getter.
     */
    public String getAreaID() {
        return areaID;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getDistCd() {
        return distCd;
    }

    public String getEmail() {
        return email;
    }

    public String getFPSName() {
        return fPSName;
    }

    public String getFPSUID() {
        return fPSUID;
    }

    public String getFirstNm() {
        return firstNm;
    }

    public String getFormNo() {
        return formNo;
    }

    public String getGasYN() {
        return gasYN;
    }

    /**
     * Each gas type exposes an id, a connection number and its YN value. The agency name and
     * agency address keys for both gas types are mapped but have no getter.
     */
    public String getLPGGASId() {
        return lPGGASId;
    }

    public String getLPGGasConnNo() {
        return lPGGasConnNo;
    }

    public String getLPGGasYN() {
        return lPGGasYN;
    }

    public String getLastNm() {
        return lastNm;
    }

    public String getMiddleNm() {
        return middleNm;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * The value is returned as text, so any leading zeros in a quoted JSON value are preserved.
     */
    public String getPIN() {
        return pIN;
    }

    public String getPNGGASId() {
        return pNGGASId;
    }

    public String getPNGGasConnNo() {
        return pNGGasConnNo;
    }

    public String getPNGGasYN() {
        return pNGGasYN;
    }

    public String getRcOfficeID() {
        return rcOfficeID;
    }

    public String getTlkmCd() {
        return tlkmCd;
    }
}
