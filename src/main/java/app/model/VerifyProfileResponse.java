/*
 * Wraps a Gson-parsed profile verification reply whose "data" object becomes one
 * VerifiedProfileData, alongside error, message and token fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VerifyProfileResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

    /**
     * Preset to an empty VerifiedProfileData, so callers get an object even when "data" is absent.
     */
    @SerializedName("data")
    private VerifiedProfileData pojoVerifyProfileData = new VerifiedProfileData();

    @SerializedName("requestToken")
    private String requestToken = "";

    /**
     * Integer, so a missing status is null and unboxing it throws NullPointerException.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("userToken")
    private String userToken = "";

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public VerifiedProfileData getPojoVerifyProfileData() {
        return pojoVerifyProfileData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }

}
