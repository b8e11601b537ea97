/*
 * Reply envelope whose "data" array Gson turns into a list of RationCardMember2 records, with
 * status, message, error and token values read beside it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RationCardFindResponse {

    /**
     * Integer, so a reply lacking "status" leaves it null, and code that unboxes it must check
     * first.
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
     * Empty by default, so an absent "data" key yields an empty list; the getter returns this list
     * itself.
     */
    @SerializedName("data")
    private List<RationCardMember2> pojoNewRationCFindDatas = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<RationCardMember2> getPojoNewRationCFindDatas() {
        return pojoNewRationCFindDatas;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }

}
