/*
 * Wraps the reply that carries an ApplicationBundle under "data", along with status, message and
 * error for the outcome.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("error")
    private String error;
    /**
     * The "" defaults hold only when the key is absent from the JSON. They are kept because Gson
     * constructs the object with its no-arg constructor.
     */
    @SerializedName("key")
    private String key = "";
    @SerializedName("userToken")
    private String userToken = "";
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("data")
    private ApplicationBundle pojoEditData;

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public ApplicationBundle getPojoEditData() {
        return pojoEditData;
    }

    public String getRequestToken() {
        return requestToken;
    }


    /**
     * Returns null when the reply has no "status", so compare it as an Integer rather than
     * unboxing it.
     */
    public Integer getStatus() {
        return status;
    }
}
