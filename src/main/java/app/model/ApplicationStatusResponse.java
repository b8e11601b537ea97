/*
 * Holds a Gson-parsed status reply that wraps one ApplicationData payload. Keys missing from the
 * JSON keep the defaults set here, so error and data can be null while key, message and
 * requestToken fall back to empty strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ApplicationStatusResponse {

    @SerializedName("error")
    private String error;
    @SerializedName("key")
    private String key = "";
    @SerializedName("message")
    private String message = "";
    @SerializedName("requestToken")
    private String requestToken = "";
    /**
     * A primitive int, so a reply without "status" reads as 0 rather than null.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private ApplicationData data;


    public ApplicationData getData() {
        return data;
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

    public int getStatus() {
        return status;
    }
}
