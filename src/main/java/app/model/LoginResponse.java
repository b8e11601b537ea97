/*
 * Wraps a login response for Gson: the status, message, error and token strings, plus the citizen
 * profile under "data". Of these responses, this is the one that exposes userToken through a
 * getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

    @SerializedName("requestToken")
    private String requestToken = "";



    @SerializedName("status")
    private Integer status;


    @SerializedName("userToken")
    private String userToken = "";

    /**
     * Starts as an empty CitizenDetails, so a missing "data" key leaves a profile whose annotated
     * fields are null and whose name fields are "".
     */
    @SerializedName("data")
    private CitizenDetails pojoLoginDetails = new CitizenDetails();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public CitizenDetails getPojoLoginDetails() {
        return pojoLoginDetails;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Returns "" when the response carries no "userToken" key, because the field starts as "".
     */
    public String getUserToken() {
        return userToken;
    }
}
