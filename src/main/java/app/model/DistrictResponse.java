/*
 * Wraps a district list reply: status, message and error text, plus District2 entries under the
 * JSON key "data".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DistrictResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("key")
    private String key = "";
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("userToken")
    private String userToken = "";
    /**
     * Defaults to an empty list, so a reply without "data" yields an empty list from
     * getPojoDistrictList instead of null.
     */
    @SerializedName("data")
    private List<District2> pojoDistrictList = new ArrayList<>();
    @SerializedName("error")
    private String error;
    @SerializedName("message")
    private String message;

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<District2> getPojoDistrictList() {
        return pojoDistrictList;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
