/*
 * Wraps a Gson-decoded reply envelope with status, message, error and token keys, whose list
 * payload is AttachmentGroupSummary items.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DigitalLockerResponse {

    @SerializedName("error")
    private String error;
    @SerializedName("key")
    private String key="";
    @SerializedName("message")
    private String message;
    @SerializedName("requestToken")
    private String requestToken="";
    @SerializedName("status")
    private Integer status;
    @SerializedName("userToken")
    private String userToken="";
    /**
     * The JSON key is "data" while the Java field has a longer name; Gson binds them through the
     * annotation. The list is empty rather than null when the key is missing.
     */
    @SerializedName("data")
    private List<AttachmentGroupSummary> pojoDigitalLockerDocumentGroupData = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<AttachmentGroupSummary> getPojoDigitalLockerDocumentGroupData() {
        return pojoDigitalLockerDocumentGroupData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
