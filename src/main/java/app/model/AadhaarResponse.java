/*
 * Envelope Gson builds from an Aadhaar lookup reply: status, message and error describe the
 * outcome, the token strings travel with it, and the person record nests under "data".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AadhaarResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";

    /**
     * The JSON key is "t_token" while the Java name differs; the annotation links them, so the
     * string must match the server even if the field is renamed.
     */
    @SerializedName("t_token")
    private String tToken = "";

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("url")
    private String url;

    @SerializedName("verificationText")
    private String verificationText;

    /**
     * Starts as an empty record so getters can be called when "data" is absent; an explicit JSON
     * null still replaces it with null.
     */
    @SerializedName("data")
    private app.model.AadhaarData pojoAadhaarData = new AadhaarData();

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

    public AadhaarData getPojoAadhaarData() {
        return pojoAadhaarData;
    }

    public String getMessage() {
        return message;
    }

    public String getTToken() {
        return tToken;
    }
}
