/*
 * Wraps a district list reply. Gson reads status, error, key, message and tokens from the top
 * level and maps the "data" array to District objects.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RelatedDistrictResponse {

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
     * Empty by default, so callers may iterate even when "data" is missing; only an explicit JSON
     * null leaves it null.
     */
    @SerializedName("data")
    private List<District> pojoRelatedDistrictData = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<District> getPojoRelatedDistrictData() {
        return pojoRelatedDistrictData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    /**
     * A boxed Integer that is null when "status" is missing, so comparing it to an int can throw.
     */
    public Integer getStatus() {
        return status;
    }
}
