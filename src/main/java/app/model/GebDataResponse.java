/*
 * Reply envelope whose "data" is a single JSON object rather than an array; Gson parses it into
 * one GebConsumerInfo.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class GebDataResponse {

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
     * Pre-built, so getPojoDataGebData returns an empty, non-null GebConsumerInfo when the reply
     * has no "data" key. An explicit JSON null still replaces it with null.
     */
    @SerializedName("data")
    private GebConsumerInfo pojoDataGebData = new GebConsumerInfo();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public GebConsumerInfo getPojoDataGebData() {
        return pojoDataGebData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }



}
