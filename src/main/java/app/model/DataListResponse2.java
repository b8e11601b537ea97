/*
 * Wraps a JSON reply whose data key holds an array of FruitTeaDetail records, next to error,
 * message, status and three token strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataListResponse2 {
    @SerializedName("error")
    private String error;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;
    /**
     * The empty-list and empty-string defaults stay when those keys are absent, so getData can
     * then be iterated without a null check; status has no default and can be null.
     */
    @SerializedName("data")
    private List<FruitTeaDetail> data = new ArrayList<>();
    @SerializedName("key")
    private String key = "";
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("userToken")
    private String userToken = "";

    public List<FruitTeaDetail> getData() {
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
