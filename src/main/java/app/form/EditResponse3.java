/*
 * Same JSON envelope as ApiResponse3, but Gson builds the "data" object as ApplicationData3; the
 * key and token fields stay empty strings when the reply omits them.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditResponse3 {

    @SerializedName("error")
    private String error;

    @SerializedName("data")
    private ApplicationData3 pojoEditData;

    /**
     * A reply without "status" leaves this null, so callers must null-check it before unboxing.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("key")
    private String key = "";
    @SerializedName("requestToken")
    private String requestToken = "";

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

    public ApplicationData3 getPojoEditData() {
        return pojoEditData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
