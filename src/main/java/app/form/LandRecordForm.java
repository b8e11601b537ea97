/*
 * Gson model for a land-record request. It holds office and applicant location IDs, the
 * applicant's name and address, and three groups of land data keyed by _L_, _P and _T_ infixes,
 * all stored as Strings bound to exact JSON keys. The class has no setters or constructor of its
 * own, and its getters cover only the _P group. Absent keys leave fields null.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class LandRecordForm {

    @SerializedName("DISTRICTID")
    private String districtId;

    @SerializedName("TALUKAID")
    private String talukaId;

    @SerializedName("VILLAGEID")
    private String villageId;

    @SerializedName("OFFICEID")
    private String officeId;

    @SerializedName("SERVICEID")
    private String serviceId;

    @SerializedName("CertificateID")
    private String certificateID;

    @SerializedName("RequestID")
    private String requestID;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceNameGU")
    private String serviceNameGU;

    /**
     * The Appl location keys mix ApplVillageID with upper-case APPLTALUKAID and APPLDISTRICTID,
     * unlike CasteApplicationForm's ApplTalukaId; Gson needs each spelling exactly.
     */
    @SerializedName("ApplVillageID")
    private String applVillageId;

    @SerializedName("APPLTALUKAID")
    private String applTalukaId;

    @SerializedName("APPLDISTRICTID")
    private String applDistrictId;

    @SerializedName("APPLNO")
    private String applNo;

    @SerializedName("APPLDATE")
    private String applDate;

    @SerializedName("APPLYEAR")
    private String applYear;

    @SerializedName("USERID")
    private String userId;

    @SerializedName("AppLevel")
    private String appLevel;

    @SerializedName("ROLLID")
    private String rollId;

    @SerializedName("NAME")
    private String name;

    @SerializedName("FatherFullName")
    private String fatherFullName;

    /**
     * LastNAME, SALUTE and FatherFullName are cased differently from the LASTNAME, Salute and
     * FATHERFULLNAME keys of CasteApplicationForm, so the two classes bind different keys for the
     * same kind of value.
     */
    @SerializedName("LastNAME")
    private String lastName;

    @SerializedName("SALUTE")
    private String salute;

    @SerializedName("ADDRESS")
    private String address;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("VILLAGE_L_ID")
    private String villageLId;

    @SerializedName("TALUKA_L_ID")
    private String talukaLId;

    @SerializedName("DIST_L_ID")
    private String distLId;

    @SerializedName("SURVEYNO")
    private String surveyNo;

    @SerializedName("KHATANO")
    private String khataNo;

    /**
     * Area arrives in four units (ACER, CHMTR, HACTOR, GUNTHA) as independent Strings; nothing
     * here converts between them or checks that they agree.
     */
    @SerializedName("ACER")
    private String acres;

    @SerializedName("CHMTR")
    private String squareMetre;

    @SerializedName("HACTOR")
    private String hectare;

    @SerializedName("GUNTHA")
    private String guntha;

    @SerializedName("VILLAGE_P_ID")
    private String villagePId;

    @SerializedName("TALUKA_P_ID")
    private String talukaPId;

    @SerializedName("DIST_P_ID")
    private String distProposedId;

    /**
     * The _P keys repeat the survey number and area units, and the getters below expose this
     * group. DIST_P_ID maps to distProposedId, while the village and taluka fields keep the P
     * naming.
     */
    @SerializedName("SURVEYNO_P")
    private String proposedSurveyNo;

    @SerializedName("ACER_P")
    private String proposedAcres;

    @SerializedName("CHMTR_P")
    private String proposedSquareMetre;

    @SerializedName("HACTOR_P")
    private String proposedHectare;

    @SerializedName("GUNTHA_P")
    private String proposedGuntha;

    @SerializedName("VILLAGE_T_ID")
    private String villageTId;

    @SerializedName("TALUKA_T_ID")
    private String talukaTId;

    /**
     * EDHARA_DT is kept as raw text beside the EDHARA value; no date parsing happens here.
     */
    @SerializedName("EDHARA_DT")
    private String edharaDt;

    @SerializedName("EDHARA")
    private String edhara;

    @SerializedName("QueryRemarks")
    private String queryRemarks;

    @SerializedName("ATTACHEMENT")
    private String attachment;

    @SerializedName("BPL_NO")
    private String bplNo;

    @SerializedName("BPL_NO_verify")
    private String bplNoVerify;

    @SerializedName("G_REGNO")
    private String gregNo;

    @SerializedName("G_REGNO_verify")
    private String gregNoVerify;

    @SerializedName("id_Proof_EPIC_no")
    private String idProofEPICNo;

    @SerializedName("id_Proof_EPIC_no_verify")
    private String idProofEPICNoVerify;

    @SerializedName("applMobileNo")
    private String applMobileNo;

    @SerializedName("applEmailAdd")
    private String applEmailAdd;

    /**
     * Each getter returns the stored String as received, so "2.5" stays text, and returns null
     * when its key was absent.
     */
    public String getProposedAcres() {
        return proposedAcres;
    }

    public String getProposedSquareMetre() {
        return proposedSquareMetre;
    }

    public String getDistProposedId() {
        return distProposedId;
    }

    public String getProposedGuntha() {
        return proposedGuntha;
    }

    public String getProposedHectare() {
        return proposedHectare;
    }

    public String getProposedSurveyNo() {
        return proposedSurveyNo;
    }

    public String getTalukaPId() {
        return talukaPId;
    }

    public String getVillagePId() {
        return villagePId;
    }
}
