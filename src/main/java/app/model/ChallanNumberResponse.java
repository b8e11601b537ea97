/*
 * Envelope Gson builds from a challan number request, reporting the outcome through status,
 * message and error and nesting the generated transaction record under "data".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ChallanNumberResponse {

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

    @SerializedName("message")
    private String message;

    /**
     * Starts as an empty record so getOtherServiceAmountTransactionID can be called when "data" is
     * missing; it then returns null instead of throwing.
     */
    @SerializedName("data")
    private app.model.OtherServiceTransaction pojoGetChallanNumberData = new OtherServiceTransaction();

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

    public OtherServiceTransaction getPojoGetChallanNumberData() {
        return pojoGetChallanNumberData;
    }
}
