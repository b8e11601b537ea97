/*
 * Wraps a caste-type lookup reply: status, message and error text, plus a list of CasteType
 * entries under the JSON key "data", all read through getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CasteResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("key")
    private String key = "";
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("userToken")
    private String userToken = "";
    /**
     * Starts as an empty list, so when "data" is missing, getPojoCasteData returns an empty list
     * rather than null.
     */
    @SerializedName("data")
    private List<CasteType> pojoCasteData = new ArrayList<>();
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

    public List<CasteType> getPojoCasteData() {
        return pojoCasteData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
