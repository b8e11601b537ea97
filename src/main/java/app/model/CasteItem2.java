/*
 * Holds one caste record that Gson builds from an entry in the "data" array of CasteListResponse2,
 * with every field a string bound to its annotated key. Only the code, the code value and the
 * English description can be read; the other fields are filled but have no getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CasteItem2 {

    /**
     * The key is all upper case while the field is mixed case. Gson matches on the annotation, so
     * the key text must stay exactly as written.
     */
    @SerializedName("CASTETYPEDES")
    private String CasteTypeDes;
    @SerializedName("CasteType")
    private String CasteType;
    @SerializedName("Code")
    private String Code;
    @SerializedName("CreatedBy")
    private String CreatedBy;
    @SerializedName("CreatedOn")
    private String CreatedOn;
    @SerializedName("Active")
    private String Active;
    @SerializedName("DescEng")
    private String DescEng;
    @SerializedName("DescGuj")
    private String DescGuj;
    @SerializedName("GovtNO")
    private String GovtNO;
    @SerializedName("UpdatedBy")
    private String UpdatedBy;
    @SerializedName("UpdatedOn")
    private String UpdatedOn;
    @SerializedName("CodeValue")
    private String CodeValue;


    public String getCode() {
        return Code;
    }

    public String getCodeValue() {
        return CodeValue;
    }
    public String getDescEng(){
        return DescEng;
    }

}
