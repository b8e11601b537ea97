/*
 * Reply envelope whose "data" array Gson turns into a list of GasAgencyInfo, with status, message,
 * error and token values read from the same JSON object.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GasAgencyResponse {

    /**
     * Integer, so a missing "status" key leaves it null rather than 0, and callers must check
     * before unboxing.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("key")
    private String key = "";

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("message")
    private String message;

    @SerializedName("userToken")
    private String userToken = "";

    @SerializedName("error")
    private String error;

    /**
     * Empty by default, so an absent "data" key gives an empty list rather than null; the getter
     * returns this list itself, not a copy.
     */
    @SerializedName("data")
    private List<GasAgencyInfo> pojoNewRationCardGasAgencyData = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<GasAgencyInfo> getPojoNewRationCardGasAgencyData() {
        return pojoNewRationCardGasAgencyData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }

}
