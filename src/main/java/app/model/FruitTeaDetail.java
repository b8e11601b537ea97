/*
 * Holds one record pairing fruit and tea entries, each made of a main value, a "Squreft" value and
 * a "Place" value, all kept as JSON strings. Getters expose these six values plus the F_ID key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class FruitTeaDetail {

    /**
     * The upper-case keys map to fields whose first letter is lowered, such as F_ID to fID, and
     * getFID returns that value.
     */
    @SerializedName("F_ID")
    private String fID;
    @SerializedName("TYPE")
    private String tYPE;
    @SerializedName("REQUESTID")
    private String rEQUESTID;
    @SerializedName("APPLNO")
    private String aPPLNO;
    @SerializedName("FruitF2")
    private String fruitF2;
    /**
     * The key string "FruitSqureftF2" must stay spelled exactly as it is here to match the JSON.
     */
    @SerializedName("FruitSqureftF2")
    private String fruitSqureftF2;
    @SerializedName("FruitPlaceF2")
    private String fruitPlaceF2;
    @SerializedName("TeaPlaceF2")
    private String teaPlaceF2;
    @SerializedName("OWNERTYPE")
    private String oWNERTYPE;
    @SerializedName("TeaF2")
    private String teaF2;
    @SerializedName("TeaSqureftF2")
    private String teaSqureftF2;

    public String getFID() {
        return fID;
    }

    public String getFruitF2() {
        return fruitF2;
    }

    public String getFruitPlaceF2() {
        return fruitPlaceF2;
    }

    public String getFruitSqureftF2() {
        return fruitSqureftF2;
    }

    public String getTeaF2() {
        return teaF2;
    }

    public String getTeaPlaceF2() {
        return teaPlaceF2;
    }

    public String getTeaSqureftF2() {
        return teaSqureftF2;
    }
}
