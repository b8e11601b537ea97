/*
 * Gson fills these fields from a JSON object by reflection, reading the data key into a
 * RationCardEnvelope; values are read back only through the getters.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

//<editor-fold desc="APIResponse">

public class ApiStatusResponse {
    @SerializedName("error")
    private String error;

    /**
     * A key absent from the JSON keeps the empty-string default set here, while an explicit JSON
     * null overwrites it with null.
     */
    @SerializedName("key")
    private String key = "";

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";

    @SerializedName("data")
    private RationCardEnvelope pojoEditData;

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public RationCardEnvelope getPojoEditData() {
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
