/*
 * Envelope Gson builds from a certificate reply, carrying status, message, error, tokens and the
 * certificate details under "data". No field has a default, so every getter here, getData
 * included, returns null when the reply omits that key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CertificateResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key;

    @SerializedName("requestToken")
    private String requestToken;

    @SerializedName("userToken")
    private String userToken;

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private app.model.CertificateDetails data;

    public CertificateDetails getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
