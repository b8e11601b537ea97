/*
 * Wraps a payment history reply, mapping the "data" array to PaymentHistoryItem rows alongside
 * status, error, key, message and tokens.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";


    /**
     * Starts as an empty list through the implicit constructor, so a reply without "data" yields
     * no rows instead of null; a JSON null value still sets it to null.
     */
    @SerializedName("data")
    private List<PaymentHistoryItem> pojoPaymentHistoryDatas = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<PaymentHistoryItem> getPojoPaymentHistoryDatas() {
        return pojoPaymentHistoryDatas;
    }

    public String getRequestToken() {
        return requestToken;
    }

    /**
     * Null when "status" is absent; check it before unboxing.
     */
    public Integer getStatus() {
        return status;
    }
}
