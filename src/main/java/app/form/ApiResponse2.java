/*
 * Same JSON keys as the edit response, but Gson parses data into ApplicationEnvelope, so its
 * service section becomes a CasteApplicationForm; fields are filled by reflection and read only
 * through getters.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

//<editor-fold desc="POJOApiResponse2">
public class ApiResponse2 {
    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    /**
     * Integer rather than int, so a missing status reads as null; check it before unboxing.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";

    @SerializedName("data")
    private ApplicationEnvelope pojoEditData;


    //<editor-fold desc="Getters">
    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public ApplicationEnvelope getPojoEditData() {
        return pojoEditData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
//</editor-fold>
//</editor-fold>
