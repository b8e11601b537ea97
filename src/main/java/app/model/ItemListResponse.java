/*
 * Wraps a reply whose "data" is a list of PropertyFormData items, alongside status, message, error
 * and token strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ItemListResponse {

    /**
     * Declared as Integer rather than int, so a missing status reads as null, and unboxing it
     * without a check would throw.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("key")
    private String key = "";
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("userToken")
    private String userToken = "";
    /**
     * Empty by default, so getData returns an empty list rather than null when the reply omits
     * "data".
     */
    @SerializedName("data")
    private List<PropertyFormData> data = new ArrayList<>();
    @SerializedName("error")
    private String error;
    @SerializedName("message")
    private String message;

    public List<PropertyFormData> getData() {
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
