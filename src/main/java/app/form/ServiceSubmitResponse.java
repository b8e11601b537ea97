/*
 * Wraps the reply to a student service submission, with a ServiceSubmitData under "data" and
 * status, message and error describing the outcome.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ServiceSubmitResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("error")
    private String error;
    /**
     * These "" defaults come from the no-arg constructor that Gson uses. They remain in place only
     * when the key is missing from the JSON.
     */
    @SerializedName("key")
    private String key = "";
    @SerializedName("userToken")
    private String userToken = "";
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("data")
    private ServiceSubmitData pojoEditData;

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public ServiceSubmitData getPojoEditData() {
        return pojoEditData;
    }

    public String getRequestToken() {
        return requestToken;
    }


    /**
     * Returns null when "status" is missing. Compare it as an Integer to avoid an unboxing
     * NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

}
