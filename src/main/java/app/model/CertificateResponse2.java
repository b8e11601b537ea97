/*
 * Wraps a certificate reply from JSON: error text, message, numeric status, three token strings
 * that default to empty, and a data object that defaults to an empty CertificateInfo, so
 * getPojoInformationData does not return null when the data key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CertificateResponse2 {
    @SerializedName("error")
    private String error;
    @SerializedName("message")
    private String message;
    /**
     * Integer, so it is null when the key is missing, and a check like getStatus() == 200 then
     * throws NullPointerException on unboxing.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("key")
    private String key = "";
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("userToken")
    private String userToken = "";
    @SerializedName("data")
    private CertificateInfo pojoInformationData = new CertificateInfo();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public CertificateInfo getPojoInformationData() {
        return pojoInformationData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
