/*
 * Wraps a JSON reply whose "data" array Gson parses into CinemaFeeDetails items, alongside the
 * status, message, error and token fields. If the key, requestToken, userToken or data entries are
 * missing, those fields keep their non-null initial values, while error, message and status stay
 * null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CinemaFeeResponse {
    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

    @SerializedName("requestToken")
    private String requestToken = "";

    /**
     * This is a boxed Integer, so with no status key getStatus returns null. Comparing that result
     * with an int unboxes it and throws NullPointerException.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("userToken")
    private String userToken = "";

    @SerializedName("data")
    private List<CinemaFeeDetails> pojoCinemaFeePeriodData = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<CinemaFeeDetails> getPojoCinemaFeePeriodData() {
        return pojoCinemaFeePeriodData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }


}
