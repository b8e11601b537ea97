/*
 * Gson envelope for a gas agency list reply: status, error and message text, three token strings
 * and a data array. Each array element is parsed as a VillageItem.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GasAgencyResponse2 {

    @SerializedName("status")
    private Integer status;

    /**
     * These strings start empty, so they read as "" when the reply leaves their keys out.
     */
    @SerializedName("key")
    private String key = "";

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";

    @SerializedName("error")
    private String error;

    @SerializedName("message")
    private String message;

    /**
     * Starts as an empty ArrayList, so a reply with no data key gives an empty list rather than
     * null.
     */
    @SerializedName("data")
    private List<VillageItem> pojoNewRationCardGasAgencyData = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<VillageItem> getPojoNewRationCardGasAgencyData() {
        return pojoNewRationCardGasAgencyData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    /**
     * Boxed Integer; null when status is absent, so check before unboxing.
     */
    public Integer getStatus() {
        return status;
    }
}
