/*
 * Gson envelope for a zonal office list reply: status, error text in three forms, message, three
 * token strings and a list of ZonalOffice entries under data. Each entry accepts any of the key
 * spellings ZonalOffice maps.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ZonalOfficeResponse {

    @SerializedName("status")
    private Integer status;

    /**
     * These start empty, so they read as "" when the reply omits their keys.
     */
    @SerializedName("key")
    private String key = "";

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";

    @SerializedName("error")
    private String error;

    /**
     * Parsed but has no getter; only error and error_gujarati are readable.
     */
    @SerializedName("error_english")
    private String error_english;

    @SerializedName("error_gujarati")
    private String error_gujarati;

    @SerializedName("message")
    private String message;

    /**
     * Starts as an empty ArrayList, so a reply without a data key gives an empty list instead of
     * null.
     */
    @SerializedName("data")
    private List<ZonalOffice> pojoZonalOfficeLists = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getErrorGujarati() {
        return error_gujarati;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<ZonalOffice> getPojoZonalOfficeLists() {
        return pojoZonalOfficeLists;
    }

    public String getRequestToken() {
        return requestToken;
    }

    /**
     * Integer, so null when status is missing; comparing with == or unboxing into int needs a null
     * check first.
     */
    public Integer getStatus() {
        return status;
    }
}
