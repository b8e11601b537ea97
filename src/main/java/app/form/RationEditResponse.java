/*
 * Gson model of a response wrapper whose data key is parsed as an ApplicationSubmit. Error,
 * message and status describe the outcome, and key, requestToken and userToken default to empty.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class RationEditResponse {

    @SerializedName("key")
    private String key = "";

    @SerializedName("error")
    private String error;

    @SerializedName("data")
    private ApplicationSubmit pojoEditData;

    @SerializedName("message")
    private String message;

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";

    /**
     * Integer, so a response without status leaves it null; unbox it only after a null check.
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

    public ApplicationSubmit getPojoEditData() {
        return pojoEditData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
