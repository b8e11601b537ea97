/*
 * Gson-mapped reply envelope: the "data" array becomes a list of ApplicationStatusInfo, beside a
 * status code, message, error text and token strings, and userToken is stored but has no getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppliedServiceResponse {

    @SerializedName("data")
    private List<ApplicationStatusInfo> dataAppliedService;

    @SerializedName("key")
    private String key;

    @SerializedName("requestToken")
    private String requestToken;

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("userToken")
    private String userToken;

    @SerializedName("error")
    private String error;

    /**
     * Keys missing from the JSON keep these defaults, so the list and the three tokens are
     * non-null, while status, message and error stay null.
     */
    public AppliedServiceResponse() {
        this.dataAppliedService = new ArrayList<>();
        this.key = "";
        this.requestToken = "";
        this.userToken = "";

    }

    public List<ApplicationStatusInfo> getDataAppliedService() {
        return dataAppliedService;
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
