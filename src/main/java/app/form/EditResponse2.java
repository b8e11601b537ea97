/*
 * Gson envelope whose data key holds an EditData, next to status, message, error and the key and
 * token strings.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditResponse2 {
    @SerializedName("data")
    private EditData pojoEditData;
    @SerializedName("error")
    private String error;
    /**
     * key, requestToken and userToken start as empty strings, so a response without those keys
     * reads "" instead of null; an explicit JSON null still sets them to null.
     */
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

    public String getError() {
        return this.error;
    }

    public String getKey() {
        return this.key;
    }

    public String getMessage() {
        return this.message;
    }

    public EditData getPojoEditData() {
        return this.pojoEditData;
    }

    public String getRequestToken() {
        return this.requestToken;
    }

    public Integer getStatus() {
        return this.status;
    }
}
