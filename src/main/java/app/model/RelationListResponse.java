/*
 * Wraps a JSON reply whose data array becomes Relation objects, beside error, message, status and
 * token strings that default to empty.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RelationListResponse {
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
     * Defaults to an empty list, and the getter hands back this same list, so a caller adding or
     * removing relations changes the response object itself.
     */
    @SerializedName("data")
    private List<Relation> pojoRelationData = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<Relation> getPojoRelationData() {
        return pojoRelationData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
