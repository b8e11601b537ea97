/*
 * Uses the same reply envelope as ApplicationEditResponse, but decodes the data object into
 * ApplicationWrapper2 instead.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditResponse4 {

    @SerializedName("key")
    private String key = "";
    @SerializedName("error")
    private String error;
    @SerializedName("message")
    private String message;
    /**
     * Null when the status key is absent, so compare it without unboxing.
     */
    @SerializedName("status")
    private Integer status;
    /**
     * Defaults to an empty string, but this class offers no getter for it.
     */
    @SerializedName("userToken")
    private String userToken="";
    @SerializedName("requestToken")
    private String requestToken="";
    @SerializedName("data")
    private ApplicationWrapper2 pojoEditData;


    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public ApplicationWrapper2 getPojoEditData() {
        return pojoEditData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }



}
