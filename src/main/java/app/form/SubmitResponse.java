/*
 * Wraps the reply to a certificate submission, carrying a SubmitData under "data" and status,
 * message and error for the outcome.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class SubmitResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("error")
    private String error;
    /**
     * The "" defaults hold when the JSON leaves these keys out, because Gson builds the object
     * with its no-arg constructor.
     */
    @SerializedName("key")
    private String key = "";
    @SerializedName("userToken")
    private String userToken = "";
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("data")
    private SubmitData pojoEditData;

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public SubmitData getPojoEditData() {
        return pojoEditData;
    }

    public String getRequestToken() {
        return requestToken;
    }


    /**
     * Returns null when the reply lacks "status", so unboxing it to int without a check would
     * throw.
     */
    public Integer getStatus() {
        return status;
    }

}
