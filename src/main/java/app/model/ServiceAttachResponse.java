/*
 * Wraps a service attachment response for Gson, holding status, message, error and token strings
 * plus one ApplicationAttachments object under "data".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ServiceAttachResponse {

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
     * Starts as an empty ApplicationAttachments, so a missing "data" key still gives callers an
     * object. An explicit JSON null replaces it with null.
     */
    @SerializedName("data")
    private ApplicationAttachments pojoServiceAttachData = new ApplicationAttachments();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public ApplicationAttachments getPojoServiceAttachData() {
        return pojoServiceAttachData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
