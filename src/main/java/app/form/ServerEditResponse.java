/*
 * Binds a server reply envelope through Gson, with the "data" object read into an
 * ApplicationPayload.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ServerEditResponse {

    /**
     * This is an Integer, so it is null when "status" is missing, and comparing it to an int
     * unboxes it and throws NullPointerException.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    /**
     * Starts as empty text, so a reply without this key yields "" rather than null.
     */
    @SerializedName("key")
    private String key= "";

    @SerializedName("requestToken")
    private String requestToken= "";

    @SerializedName("userToken")
    private String userToken= "";

    @SerializedName("error")
    private String error;

    @SerializedName("data")
    private ApplicationPayload pojoEditData;

    public ApplicationPayload getPojoEditData() {
        return pojoEditData;
    }

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
