/*
 * Envelope Gson builds from a dashboard reply, with the counts nested under "data"; message and
 * userToken are filled but have no getter here.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DashboardResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    /**
     * Starts as an empty counts object so getters work when "data" is missing; each count then
     * reads as null.
     */
    @SerializedName("data")
    private app.model.DashboardCounts pojoDashboardData = new app.model.DashboardCounts();

    public String getKey() {
        return key;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public DashboardCounts getPojoDashboardData() {
        return pojoDashboardData;
    }
}
