/*
 * Envelope that Gson fills from a form reply: a status code, error and message text, three token
 * strings and a nested ShowFormData under the data key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ShowFormResponse {
    @SerializedName("status")
    private Integer status;

    /**
     * Start empty, so they read as "" when the reply omits these keys.
     */
    @SerializedName("key")
    private String key = "";

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";

    @SerializedName("error")
    private String error;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no data key; check before reading content or url.
     */
    @SerializedName("data")
    private ShowFormData pojoShowFormData;

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public ShowFormData getPojoShowFormData() {
        return pojoShowFormData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    /**
     * Boxed Integer; null when status is missing, so unboxing needs a null check.
     */
    public Integer getStatus() {
        return status;
    }
}
