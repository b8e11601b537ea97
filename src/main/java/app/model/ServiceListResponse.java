/*
 * Holds a JSON reply whose "data" array Gson parses into MasterPatrakName items. The error, key,
 * message and requestToken fields stay null when their keys are missing, while the list defaults
 * to empty.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServiceListResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key;

    @SerializedName("message")
    private String message;

    @SerializedName("requestToken")
    private String requestToken ;

    /**
     * A primitive int, so a reply with no status key yields 0, which callers cannot tell apart
     * from an explicit status of 0.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private List<MasterPatrakName> servicesLists = new ArrayList<>();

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

    public List<MasterPatrakName> getServicesLists() {
        return servicesLists;
    }

    public int getStatus() {
        return status;
    }


}
