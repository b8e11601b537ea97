/*
 * Maps one voter row onto fourteen string fields keyed by the exact JSON names. Getters exist only
 * for the name code, age, EPIC name and sex, and a field whose key is absent stays null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VoterRecord {

    @SerializedName("AC_NO")
    private String aCNO;

    /**
     * This key and the msdata one contain '!' and ':' and are matched literally, so the JSON must
     * use exactly these spellings.
     */
    @SerializedName("!diffgr:id")
    private String diffgrId;

    @SerializedName("E_DETAIL_NAME")
    private String eDETAILNAME;

    @SerializedName("EPICNO_NAME")
    private String ePICNONAME;

    @SerializedName("HOUSE_NO_V1")
    private String hOUSENOV1;

    @SerializedName("house_ac_Part")
    private String houseAcPart;

    @SerializedName("IDCARD_NO")
    private String iDCARDNO;

    @SerializedName("!msdata:rowOrder")
    private String msdataRowOrder;

    @SerializedName("namecode")
    private String namecode;

    @SerializedName("PART_NO")
    private String pARTNO;

    @SerializedName("SEX")
    private String sEX;

    @SerializedName("SLNOINPART")
    private String sLNOINPART;

    @SerializedName("ST_CODE")
    private String sTCODE;

    /**
     * Kept as text, so a numeric age arrives as its digits, for example 42 becomes "42", and
     * callers must parse it.
     */
    @SerializedName("AGE")
    private String aGE;


    public String getNamecode() {
        return namecode;
    }

    public String getAGE() {
        return aGE;
    }

    public String getEPICNONAME() {
        return ePICNONAME;
    }

    public String getSEX() {
        return sEX;
    }


}
