/*
 * Gson envelope pairing status, message, error, key and tokens with a data object of type
 * ApplicationBundle2; field order does not affect which key fills which field.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditResponseFour {
    @SerializedName("error")
    private String error;
    /**
     * Gson builds this class through its no-argument constructor, so key keeps "" when the JSON
     * omits it.
     */
    @SerializedName("key")
    private String key = "";
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("userToken")
    private String userToken = "";
    @SerializedName("data")
    private ApplicationBundle2 pojoEditData;

    public String getError() { return error; }
    public String getKey() { return key; }
    public String getMessage() { return message; }
    public Integer getStatus() { return status; }
    public String getRequestToken() { return requestToken; }
    public ApplicationBundle2 getPojoEditData() { return pojoEditData; }
}
