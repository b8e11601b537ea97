/*
 * Wraps a Gson-decoded reply envelope whose "data" list is read through getTitle.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TitledListResponse {

    @SerializedName("error")
    private String error;
    @SerializedName("key")
    private String key="";
    @SerializedName("message")
    private String message;
    @SerializedName("requestToken")
    private String requestToken="";
    @SerializedName("status")
    private Integer status;
    @SerializedName("userToken")
    private String userToken="";
    /**
     * The "data" key is bound to a field named title that holds LookupItem2 items. Because it
     * starts empty, getTitle returns an empty list rather than null when the key is missing.
     */
    @SerializedName("data")
    private List<LookupItem2> title = new ArrayList<>();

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

    public List<LookupItem2> getTitle() {
        return title;
    }
}
