/*
 * Gson maps a JSON reply onto these fields by their serialized keys. The "data" object becomes an
 * EditPayload, and each getter returns the stored reference without copying it.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApiResponse3 {

    @SerializedName("error")
    private String error;

    @SerializedName("data")
    private EditPayload pojoEditData;

    /**
     * Boxed, so a reply without "status" leaves it null, and unboxing getStatus() to int would
     * then throw.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    /**
     * Starts as an empty string rather than null, so a reply that omits "key" still yields "" from
     * getKey().
     */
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

    public EditPayload getPojoEditData() {
        return pojoEditData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
