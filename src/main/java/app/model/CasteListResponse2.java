/*
 * Wraps a response whose "data" array Gson turns into CasteItem2 records. The status, message,
 * error and token values sit beside that array, and each is read through a plain getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CasteListResponse2 {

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
     * Starts as an empty list, so a response with no "data" key gives callers an empty list. An
     * explicit JSON null still replaces it with null.
     */
    @SerializedName("data")
    private List<CasteItem2> pojoSEBCCasteDatas = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<CasteItem2> getPojoSEBCCasteDatas() {
        return pojoSEBCCasteDatas;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
