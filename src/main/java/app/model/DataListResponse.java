/*
 * Wraps a Gson-decoded reply envelope whose "data" key holds a list of LandApplicationDetails,
 * next to the status, message, error and token keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataListResponse {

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
     * Starts as an empty list, so a reply without a "data" key gives an empty list from getData
     * rather than null. The Integer status, by contrast, stays null when its key is absent.
     */
    @SerializedName("data")
    private List<LandApplicationDetails> data = new ArrayList<>();


    public List<LandApplicationDetails> getData() {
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

    public Integer getStatus() {
        return status;
    }
}
