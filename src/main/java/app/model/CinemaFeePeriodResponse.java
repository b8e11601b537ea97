/*
 * Wraps a Gson-parsed reply whose "data" array becomes a list of CinemaFeePeriod entries,
 * alongside error, message and token fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CinemaFeePeriodResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

    /**
     * Starts as an empty list, so a reply without "data" yields zero periods rather than null; an
     * explicit JSON null still overwrites it.
     */
    @SerializedName("data")
    private List<CinemaFeePeriod> pojoCinemaFeePeriodData = new ArrayList<>();

    @SerializedName("requestToken")
    private String requestToken = "";

    /**
     * Integer rather than int, so a missing status is null, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("userToken")
    private String userToken = "";

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<CinemaFeePeriod> getPojoCinemaFeePeriodData() {
        return pojoCinemaFeePeriodData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }

}
