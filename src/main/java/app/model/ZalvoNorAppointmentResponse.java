/*
 * Reply envelope whose "data" array Gson turns into a list of AppointmentEntry records, with
 * status, key, token, error and message values read beside it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ZalvoNorAppointmentResponse {

    /**
     * A plain int, so a reply without "status" gives 0, not null.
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
     * Empty by default, so a reply lacking "data" still yields an empty list; the getter returns
     * this same list object.
     */
    @SerializedName("data")
    private List<AppointmentEntry> pojoZalvoNorAppointmentLists = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<AppointmentEntry> getPojoZalvoNorAppointmentLists() {
        return pojoZalvoNorAppointmentLists;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public int getStatus() {
        return status;
    }

}
