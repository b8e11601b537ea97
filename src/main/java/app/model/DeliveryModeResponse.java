/*
 * Envelope Gson builds from a delivery mode reply: status, message and error report the outcome,
 * and the "data" array becomes the list of delivery options.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeliveryModeResponse {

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
     * Starts as an empty list, so a reply without "data" yields no options rather than null.
     */
    @SerializedName("data")
    private List<app.model.DeliveryMode> pojoDeliveryModeList = new ArrayList<>();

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

    public String getMessage() {
        return message;
    }

    public List<DeliveryMode> getPojoDeliveryModeList() {
        return pojoDeliveryModeList;
    }
}
