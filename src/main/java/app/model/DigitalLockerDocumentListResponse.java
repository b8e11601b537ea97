/*
 * Wraps a digital locker reply whose "data" array Gson maps to Document objects, alongside the
 * common status, error, key, message and token keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DigitalLockerDocumentListResponse {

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
     * The element type is Document, not the DigitalLockerDocument used by
     * DigitalLockerDocumentResponse, so the two replies read the same key into different shapes.
     * The list starts empty and stays so if "data" is missing.
     */
    @SerializedName("data")
    private List<Document> pojoDigitalLockerDocumentData = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<Document> getPojoDigitalLockerDocumentData() {
        return pojoDigitalLockerDocumentData;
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
