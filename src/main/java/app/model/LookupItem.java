/*
 * Holds one lookup entry that Gson maps from JSON. It mirrors LookupDescItem but adds the "RoleID"
 * and "UserID" keys and drops the bilingual code, the combined value and the audit fields. Only
 * the English description and Val1 have getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LookupItem {

    @SerializedName("Isfixed")
    private String Isfixed;

    @SerializedName("LEVEL")
    private String LEVEL;

    @SerializedName("LookCode")
    private String LookCode;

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
     * Has no getter, like most fields here.
     */
    @SerializedName("RoleID")
    private String RoleID;

    @SerializedName("UserID")
    private String UserID;

    @SerializedName("Val1")
    private String Val1;

    @SerializedName("Val2")
    private String Val2;

    @SerializedName("caption")
    private String caption;

    public String getLookDescEn(){
        return LookDescEn;
    }
    public String getVal1() {
        return Val1;
    }
}
