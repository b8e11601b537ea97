/*
 * Receives the licence service section of an application from JSON through Gson, one String field
 * per key. Keys are upper-case, mixed-case or lower-case exactly as the source sends them, and
 * each SerializedName must match its key character for character or the field stays null. Values
 * keep their raw text and nothing is parsed here; the getters return the affidavit number, chalan
 * amount and the licence number, expiry date and year-range fields as received.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class LicenceServiceDetails {
    @SerializedName("ADDRESS")
    private String aDDRESS;
    /**
     * AFFIDAVITNO is the field behind getAffidavitNo; renaming the Java field is harmless because
     * the annotation fixes the key, but editing the annotation string breaks the mapping.
     */
    @SerializedName("AFFIDAVITNO")
    private String aFFIDAVITNO;
    @SerializedName("APPLDATE")
    private String aPPLDATE;
    @SerializedName("APPLNO")
    private String aPPLNO;
    @SerializedName("APPLYEAR")
    private String aPPLYEAR;
    @SerializedName("ATTACHEMENT")
    private String aTTACHEMENT;
    @SerializedName("AppLevel")
    private String appLevel;
    @SerializedName("BPL_NO")
    private String bPLNO;
    /**
     * Each _verify key, such as BPL_NO_verify, is a separate field from its base key; Gson fills
     * the pair independently, so one can be present while the other is null.
     */
    @SerializedName("BPL_NO_verify")
    private String bPLNOVerify;
    @SerializedName("CERTIFICATEID")
    private String cERTIFICATEID;
    @SerializedName("CHALANAMOUNT")
    private String cHALANAMOUNT;
    @SerializedName("DISTRICTID")
    private String dISTRICTID;
    @SerializedName("FATHERNAME")
    private String fATHERNAME;
    @SerializedName("G_REGNO")
    private String gREGNO;
    @SerializedName("G_REGNO_verify")
    private String gREGNOVerify;
    /**
     * ApplDISTRICTID, ApplTALUKAID and ApplVILLAGEID are distinct keys from DISTRICTID, TALUKAID
     * and VILLAGEID below; nothing here copies one set into the other.
     */
    @SerializedName("ApplDISTRICTID")
    private String applDISTRICTID;
    @SerializedName("ApplTALUKAID")
    private String applTALUKAID;
    @SerializedName("ApplVILLAGEID")
    private String applVILLAGEID;
    @SerializedName("LASTNAME")
    private String lASTNAME;
    @SerializedName("LICENCEEXPDATE")
    private String lICENCEEXPDATE;
    @SerializedName("LICENCENO")
    private String lICENCENO;
    /**
     * The renewal and validity year ranges are four independent strings; no rule here checks their
     * order, so a from-year later than its to-year is kept exactly as sent.
     */
    @SerializedName("LICENCERENFROMYR")
    private String lICENCERENFROMYR;
    @SerializedName("LICENCERENTOYR")
    private String lICENCERENTOYR;
    @SerializedName("LICENCEVALIDFROMYR")
    private String lICENCEVALIDFROMYR;
    @SerializedName("LICENCEVALIDTOYR")
    private String lICENCEVALIDTOYR;
    @SerializedName("NAME")
    private String name;
    @SerializedName("OFFICEID")
    private String oFFICEID;
    @SerializedName("QueryRemarks")
    private String queryRemarks;
    @SerializedName("ROLLID")
    private String rOLLID;
    @SerializedName("RequestID")
    private String requestID;
    @SerializedName("SALUTE")
    private String sALUTE;
    @SerializedName("SERVICEID")
    private String sERVICEID;
    @SerializedName("SURNAME")
    private String sURNAME;
    @SerializedName("ServiceName")
    private String serviceName;
    @SerializedName("ServiceNameGU")
    private String serviceNameGU;
    @SerializedName("TALUKAID")
    private String tALUKAID;
    @SerializedName("USERID")
    private String uSERID;
    @SerializedName("VILLAGEID")
    private String vILLAGEID;
    @SerializedName("applEmailAdd")
    private String applEmailAdd;
    @SerializedName("applMobileNo")
    private String applMobileNo;
    @SerializedName("id_Proof_EPIC_no")
    private String idProofEPICNo;
    @SerializedName("id_Proof_EPIC_no_verify")
    private String idProofEPICNoVerify;
    @SerializedName("isactive")
    private String isactive;

    public String getAffidavitNo() {
        return aFFIDAVITNO;
    }

    public String getChalanAmount() {
        return cHALANAMOUNT;
    }

    public String getLicenceExpDate() {
        return lICENCEEXPDATE;
    }

    public String getLicenceNo() {
        return lICENCENO;
    }

    public String getLicenceRenFromYr() {
        return lICENCERENFROMYR;
    }

    public String getLicenceRenToYr() {
        return lICENCERENTOYR;
    }

    public String getLicenceValidFromYr() {
        return lICENCEVALIDFROMYR;
    }

    public String getLicenceValidToYr() {
        return lICENCEVALIDTOYR;
    }
}
