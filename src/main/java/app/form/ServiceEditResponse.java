/*
 * Gson model of a response wrapper whose data key is parsed as an ApplicationRequest, alongside
 * error, message, status and the token strings.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ServiceEditResponse {

    /**
     * Empty-string defaults hold only when the key is absent; an explicit JSON null replaces them
     * with null.
     */
    @SerializedName("key")
    private String key = "";

    @SerializedName("error")
    private String error;

    @SerializedName("data")
    private ApplicationRequest pojoEditData;

    @SerializedName("message")
    private String message;

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";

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

    public ApplicationRequest getPojoEditData() {
        return pojoEditData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
