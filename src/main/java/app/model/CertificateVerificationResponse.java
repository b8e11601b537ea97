/*
 * Wraps a certificate verification response for Gson: status, message, error and token values plus
 * one CertificateDetails2 object under "data". Unlike the list responses, "data" here is a single
 * object.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CertificateVerificationResponse {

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
     * Starts as an empty CertificateDetails2, so a missing "data" key leaves a non-null object
     * with unset fields. An explicit JSON null overwrites it with null.
     */
    @SerializedName("data")
    private CertificateDetails2 pojoCertificateVerificationData = new CertificateDetails2();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public CertificateDetails2 getPojoCertificateVerificationData() {
        return pojoCertificateVerificationData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }

}
