/*
 * Carries a reply's key, error, message, status and tokens alongside a data object that is decoded
 * into ApplicationEditData.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationEditResponse {

    /**
     * The empty-string defaults survive an absent key because Gson builds the object through the
     * implicit no-arg constructor, while error and message stay null.
     */
    @SerializedName("key")
    private String key = "";
    @SerializedName("error")
    private String error;
    @SerializedName("message")
    private String message;
    /**
     * Boxed Integer, so it is null when status is missing, and unboxing it to int would then
     * throw.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("userToken")
    private String userToken = "";
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("data")
    private ApplicationEditData pojoEditData;


    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public ApplicationEditData getPojoEditData() {
        return pojoEditData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }

}
