/*
 * Wraps the reply to a cinema submission. Status, message and error describe the outcome, and
 * "data" carries a CinemaSubmitData.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class CinemaSubmitResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("error")
    private String error;
    /**
     * Gson builds this class through its no-arg constructor, so these "" defaults survive when the
     * key is absent from the JSON.
     */
    @SerializedName("key")
    private String key = "";
    @SerializedName("userToken")
    private String userToken = "";
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("data")
    private CinemaSubmitData pojoEditData;

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public CinemaSubmitData getPojoEditData() {
        return pojoEditData;
    }

    public String getRequestToken() {
        return requestToken;
    }


    /**
     * Stays null when "status" is missing. Unboxing it straight to int would throw a
     * NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

}
