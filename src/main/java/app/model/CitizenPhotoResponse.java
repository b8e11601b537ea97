/*
 * Wraps a photo reply: the usual status, error, key, message and token keys, plus a "data" object
 * bound to CitizenPhotoData.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CitizenPhotoResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";


    /**
     * Unlike the list-bearing replies, this field has no default, so getPojoDataPhoto returns null
     * when "data" is absent and callers must check it before reading the photo.
     */
    @SerializedName("data")
    private CitizenPhotoData pojoDataPhoto;

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public CitizenPhotoData getPojoDataPhoto() {
        return pojoDataPhoto;
    }

    public String getRequestToken() {
        return requestToken;
    }

    /**
     * Boxed, so it is null when "status" is missing; check it before unboxing.
     */
    public Integer getStatus() {
        return status;
    }
}
