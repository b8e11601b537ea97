/*
 * Wraps a JSON reply whose data key holds one DocumentUpload object, alongside error, message,
 * status and token strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DigitalLockerEditResponse {
    @SerializedName("error")
    private String error;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;
    @SerializedName("key")
    private String key = "";
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("userToken")
    private String userToken = "";
    /**
     * Starts as a new DocumentUpload, so without a data key the getter returns that empty object
     * rather than null; a present key replaces it with the object Gson parses.
     */
    @SerializedName("data")
    private DocumentUpload pojoDigitalLockerEditData = new DocumentUpload();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public DocumentUpload getPojoDigitalLockerEditData() {
        return pojoDigitalLockerEditData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
