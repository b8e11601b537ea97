/*
 * Wraps a Gson-parsed download reply whose "data" object becomes a single UploadedDocument, not a
 * list, together with error, message and token fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DownloadAttachResponse2 {

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

    /**
     * Preset to an empty UploadedDocument, so callers still get an object when "data" is absent.
     */
    @SerializedName("data")
    private UploadedDocument pojoDownloadAttachDataList = new UploadedDocument();

    @SerializedName("requestToken")
    private String requestToken = "";

    /**
     * Integer, so a missing status is null and must be checked before unboxing.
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

    public UploadedDocument getPojoDownloadAttachDataList() {
        return pojoDownloadAttachDataList;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
