/*
 * Reply envelope whose "data" array Gson turns into a list of EventDateItem, with status, key,
 * token, error and message values read beside it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServiceEventResponse {

    /**
     * A plain int, so a missing "status" reads as 0 rather than null.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("key")
    private String key;

    @SerializedName("requestToken")
    private String requestToken;

    @SerializedName("error")
    private String error;

    @SerializedName("message")
    private String message;

    /**
     * Empty by default, so getData never returns null for a reply that omits "data"; an explicit
     * null would still replace it.
     */
    @SerializedName("data")
    private List<EventDateItem> data = new ArrayList<>();

    public List<EventDateItem> getData() {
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
