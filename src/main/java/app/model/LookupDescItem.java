/*
 * Holds one lookup entry that Gson maps from JSON, with codes, descriptions in two languages,
 * values and audit fields. The same type can also be built by hand from just two descriptions.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LookupDescItem {
    @SerializedName("Isfixed")
    private String Isfixed;

    @SerializedName("LEVEL")
    private String LEVEL;

    @SerializedName("LookCode")
    private String LookCode;

    @SerializedName("LookCodeEnGu")
    private String LookCodeEnGu;

    @SerializedName("LookDesc")
    private String LookDesc;

    @SerializedName("LookDescEn")
    private String LookDescEn;

    @SerializedName("LookDescGu")
    private String LookDescGu;

    @SerializedName("LookupID")
    private String LookupID;

    @SerializedName("OfficeID")
    private String OfficeID;

    @SerializedName("ParentID")
    private String ParentID;

    /**
     * A key of its own in the JSON; nothing here builds it from Val1 and Val2.
     */
    @SerializedName("Val1AndVal2")
    private String Val1AndVal2;

    @SerializedName("Val1")
    private String Val1;

    @SerializedName("Val2")
    private String Val2;

    @SerializedName("caption")
    private String caption;
    @SerializedName("CreatedBy")
    private String CreatedBy;
    @SerializedName("CreatedOn")
    private String CreatedOn;
    @SerializedName("UpdatedBy")
    private String UpdatedBy;
    @SerializedName("UpdatedOn")
    private String UpdatedOn;

    /**
     * Returns the English description, as parsed or as passed to the constructor.
     */
    public String getLookDescEn() {
        return LookDescEn;
    }

    /**
     * Sets only the two descriptions; every other field, Val1 included, stays null.
     */
    public LookupDescItem(String lookDescEn, String lookDescGu) {
        this.LookDescEn = lookDescEn;
        this.LookDescGu = lookDescGu;
    }

    /**
     * Returns null for entries built with the constructor.
     */
    public String getVal1() {
        return Val1;
    }
}
