/*
 * Minimal reply envelope whose public fields Gson fills from the status, error, key, message and
 * token keys; it carries no data field.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    /**
     * A primitive int, so a reply without "status" yields 0 rather than null.
     */
    @SerializedName("status")
    public int status;

    @SerializedName("error")
    public String error;

    @SerializedName("key")
    public String key = "";

    @SerializedName("message")
    public String message;

    @SerializedName("requestToken")
    public String requestToken = "";

    @SerializedName("userToken")
    public String userToken = "";

    /**
     * It carries no annotation, so Gson binds it by its field name. When that key is absent it
     * keeps -100, and because it is public, callers can also set it directly.
     */
    public int apiCallFlag = -100;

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

    public int getStatus() {
        return status;
    }

}
