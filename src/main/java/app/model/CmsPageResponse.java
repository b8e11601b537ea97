/*
 * Envelope that Gson fills from a CMS page reply: a status code, error and message text, three
 * token strings and a nested CmsPageData under the data key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CmsPageResponse {

    @SerializedName("status")
    private Integer status;

    /**
     * These three strings start empty, so they hold "" rather than null when the reply omits their
     * keys.
     */
    @SerializedName("key")
    private String key = "";

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";

    @SerializedName("error")
    private String error;

    @SerializedName("message")
    private String message;

    /**
     * Nested object; it stays null when the reply has no data key, so check it before calling
     * getPageContent.
     */
    @SerializedName("data")
    private CmsPageData pojoCmsPagesData;

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public CmsPageData getPojoCmsPagesData() {
        return pojoCmsPagesData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    /**
     * Boxed Integer, so it is null when status is missing and unboxing it into an int would throw.
     */
    public Integer getStatus() {
        return status;
    }
}
