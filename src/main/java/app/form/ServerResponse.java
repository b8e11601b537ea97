/*
 * Uses the same envelope keys as ServerEditResponse, but reads "data" into ApplicationData2, so
 * the class chosen decides how the payload is parsed.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ServerResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    /**
     * key, requestToken and userToken default to "" when absent from the reply, whereas message
     * and error default to null.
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
    private ApplicationData2 pojoEditData;

    public ApplicationData2 getPojoEditData() {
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
