/*
 * Wraps a time slot reply, mapping "data" to TimeSlot entries next to status, error, key, message
 * and requestToken; it has no userToken field.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TimeSlotDetailListResponse {

    /**
     * A primitive int, so a missing "status" reads as 0.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("error")
    private String error;

    /**
     * The string fields have no defaults, so key and requestToken are null when absent, unlike the
     * replies that default them to an empty string.
     */
    @SerializedName("key")
    private String key;

    @SerializedName("message")
    private String message;

    @SerializedName("requestToken")
    private String requestToken;

    @SerializedName("data")
    private List<TimeSlot> pojoTimeSlotDetailLists = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<TimeSlot> getPojoTimeSlotDetailLists() {
        return pojoTimeSlotDetailLists;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public int getStatus() {
        return status;
    }
}
