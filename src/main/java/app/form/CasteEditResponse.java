/*
 * Gson model of a response wrapper: error, message and status describe the outcome, and the data
 * key is parsed as a CasteEditEnvelope.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class CasteEditResponse {

    @SerializedName("error")
    private String error;

    /**
     * Starts as "" so a missing key, requestToken or userToken reads as empty, not null.
     */
    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private CasteEditEnvelope pojoEditData;

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";

    /**
     * Integer, so a missing status is null and unboxing it to int throws NullPointerException.
     */
    @SerializedName("status")
    private Integer status;

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public CasteEditEnvelope getPojoEditData() {
        return pojoEditData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
