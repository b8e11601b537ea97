/*
 * Holds one caste entry from a caste list reply, mapped from the JSON keys in the annotations;
 * every value, including the active flag and dates, stays a string.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CasteItem {

    @SerializedName("Active")
    private String Active;

    @SerializedName("CASTETYPEDES")
    private String CASTETYPEDES;

    @SerializedName("CasteType")
    private String CasteType;

    @SerializedName("Code")
    private String Code;

    @SerializedName("CodeValue")
    private String CodeValue;

    @SerializedName("CreatedBy")
    private String  CreatedBy;

    @SerializedName("CreatedOn")
    private String  CreatedOn;

    @SerializedName("DescEng")
    private String DescEng;

    @SerializedName("DescGuj")
    private String DescGuj;

    @SerializedName("GovtNO")
    private String  GovtNO;

    @SerializedName("UpdatedBy")
    private String  UpdatedBy;

    @SerializedName("UpdatedOn")
    private String  UpdatedOn;

    /**
     * Builds an entry holding only the two descriptions, so getCode returns null for it. Since no
     * no-argument constructor exists, Gson creates parsed entries without running this
     * constructor.
     */
    public CasteItem(String DescEng, String DescGuj) {
        this.DescEng = DescEng;
        this.DescGuj = DescGuj;
    }

    public String getCode() {
        return Code;
    }
    public String getDescEng() {
        return DescEng;
    }


}
