/*
 * Wraps a reply that carries a list of RuIdPerson rows under "data", together with status, message
 * and error fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RuIdResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("key")
    private String key = "";
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("userToken")
    private String userToken = "";
    /**
     * Unlike the caste and district replies, this list starts as null. getPojoRuIdData therefore
     * returns null when "data" is absent, and callers must check before iterating.
     */
    @SerializedName("data")
    private List<RuIdPerson> pojoRuIdData = null;
    @SerializedName("error")
    private String error;
    @SerializedName("message")
    private String message;

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<RuIdPerson> getPojoRuIdData() {
        return pojoRuIdData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
