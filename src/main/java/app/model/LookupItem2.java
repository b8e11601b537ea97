/*
 * Holds one lookup row with a code, an id, two descriptions and two extra values, either parsed by
 * Gson or built locally from the descriptions.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LookupItem2 {

    @SerializedName("LookCode")
    private String lookCode;

    @SerializedName("LookDescEn")
    private String lookDescEn;

    @SerializedName("LookDescGu")
    private String lookDescGu;

    @SerializedName("LookupID")
    private String lookupID;

    /**
     * Gson matches on the SerializedName key, not on the field name, so the capitalised field
     * names have no effect on parsing.
     */
    @SerializedName("Val1")
    private String Val1;

    @SerializedName("Val2")
    private String Val2;





    /**
     * Sets only the two descriptions; code, id, Val1 and Val2 stay null on items built this way.
     */
    public LookupItem2(String lookDescEn, String lookDescGu) {
        this.lookDescEn = lookDescEn;
        this.lookDescGu = lookDescGu;
    }

    public String getLookDescEn() {
        return lookDescEn;
    }

    public String getVal1() {
        return Val1;
    }

    public String getVal2() {
        return Val2;
    }
}
