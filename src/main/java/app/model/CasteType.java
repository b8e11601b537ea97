/*
 * Describes one caste-type entry, mapping upper-case JSON keys such as "CODE" and "DESCENG" to
 * camel-case fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CasteType {

    @SerializedName("CASTETYPEDES")
    private String casteTypeDes;

    @SerializedName("CREATEDON")
    private String createdOn;

    @SerializedName("CODE")
    private String code;

    @SerializedName("CREATEDBY")
    private String createdBy;

    @SerializedName("DESCGUJEN")
    private String descGujEn;

    @SerializedName("UPDATEDON")
    private String updatedOn;

    @SerializedName("GOVTNO")
    private String govtNo;

    @SerializedName("UPDATEDBY")
    private String updatedBy;

    @SerializedName("DESCENG")
    private String descEng;

    @SerializedName("DESCGUJ")
    private String descGuj;

    @SerializedName("CASTETYPE")
    private String casteType;

    /**
     * Sets only the two descriptions and leaves code and every other field null. Because there is
     * no no-argument constructor, Gson creates instances without running this constructor and
     * fills the fields directly.
     */
    public CasteType(String descEng, String descGuj) {
        this.descEng = descEng;
        this.descGuj = descGuj;
    }

    public String getCode() {
        return code;
    }

    public String getDescEng() {
        return descEng;
    }
}
