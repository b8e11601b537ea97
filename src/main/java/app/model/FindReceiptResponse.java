/*
 * Envelope Gson builds from a receipt lookup reply, with the found application nested under
 * "data"; url, otp and the t_token value are filled but have no getter here.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class FindReceiptResponse {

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

    @SerializedName("url")
    private String url;

    @SerializedName("message")
    private String message;

    /**
     * Defaults to an empty string, which stays in place when the reply has no "otp" key.
     */
    @SerializedName("otp")
    private String otp = "";

    @SerializedName("t_token")
    private String tToken = "";

    /**
     * Starts as an empty application so getPojoFindReceiptData is not null when "data" is missing;
     * an explicit JSON null still sets it to null.
     */
    @SerializedName("data")
    private app.model.ServiceApplication pojoFindReceiptData = new app.model.ServiceApplication();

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

    public ServiceApplication getPojoFindReceiptData() {
        return pojoFindReceiptData;
    }
}
