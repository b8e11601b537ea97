/*
 * Reply envelope whose "data" array Gson turns into a list of MunicipalityInfo, with status, key,
 * token, error and message values read beside it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MunicipalityListResponse {

    /**
     * A plain int, so a reply without "status" reads as 0, not null.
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
     * Empty by default, so a missing "data" key still gives an empty list; callers receive this
     * same list object.
     */
    @SerializedName("data")
    private List<MunicipalityInfo> pojoMunicipalityLists = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<MunicipalityInfo> getPojoMunicipalityLists() {
        return pojoMunicipalityLists;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public int getStatus() {
        return status;
    }

}
