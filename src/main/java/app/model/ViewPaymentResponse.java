/*
 * Wraps a Gson-parsed payment reply whose "data" object becomes one PaymentStatusRecord, alongside
 * error, message and token fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ViewPaymentResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

    /**
     * Has no default, unlike the other string fields here, so a reply without "data" leaves it
     * null and callers must check it.
     */
    @SerializedName("data")
    private PaymentStatusRecord pojoViewPaymentData;

    @SerializedName("requestToken")
    private String requestToken = "";

    /**
     * Integer, so a reply without status leaves it null.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("userToken")
    private String userToken = "";

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public PaymentStatusRecord getPojoViewPaymentData() {
        return pojoViewPaymentData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }

}
