/*
 * Wraps a response whose "data" array Gson maps to VlgmItem entries. The status, message, error
 * and token values sit beside that array.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VlgmResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

    @SerializedName("requestToken")
    private String requestToken = "";



    @SerializedName("status")
    private Integer status;


    @SerializedName("userToken")
    private String userToken = "";

    /**
     * Starts as an empty list, so a missing "data" key yields an empty list. An explicit JSON null
     * replaces it with null.
     */
    @SerializedName("data")
    private List<VlgmItem> pojoVLGMData = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<VlgmItem> getPojoVlgmData() {
        return pojoVLGMData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
