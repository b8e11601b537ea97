/*
 * Wraps a Gson-parsed voter lookup reply whose "data" object becomes one VoterRecord. No field has
 * a default, so every key missing from the JSON reads as null through its getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VoterListResponse {

    @SerializedName("data")
    private VoterRecord data;

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key;

    @SerializedName("message")
    private String message;

    @SerializedName("requestToken")
    private String requestToken;

    /**
     * A Long object rather than a primitive, so a missing status is null and unboxing it throws
     * NullPointerException.
     */
    @SerializedName("status")
    private Long status;

    @SerializedName("userToken")
    private String userToken;

    public VoterRecord getData() {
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

    public Long getStatus() {
        return status;
    }
}
