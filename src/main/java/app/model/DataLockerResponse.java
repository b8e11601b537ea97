/*
 * Carries a reply whose "data" is a single LastUpdatedInfo object rather than a list, beside the
 * usual status, message and error fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DataLockerResponse {

    @SerializedName("key")
    private String key = "";
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("userToken")
    private String userToken = "";
    /**
     * Stays null when the reply has no "data", so callers must check getPojoDataLocker before
     * reading getLastUpdatedOn from it.
     */
    @SerializedName("data")
    private LastUpdatedInfo pojoDataLocker = null;
    @SerializedName("error")
    private String error;
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public LastUpdatedInfo getPojoDataLocker() {
        return pojoDataLocker;
    }


    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
