/*
 * Wraps a Gson-parsed ration card reply whose "data" object becomes one RationCardMembers,
 * alongside error, message and token fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class RationCardMembersResponse {
    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

    /**
     * Preset to an empty RationCardMembers, so a reply without "data" still gives an object whose
     * own defaults apply.
     */
    @SerializedName("data")
    private RationCardMembers pojoGetRationCardMembersData = new RationCardMembers();

    @SerializedName("requestToken")
    private String requestToken = "";

    /**
     * Integer, so a reply without status leaves it null; check it before unboxing.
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

    public RationCardMembers getPojoGetRationCardMembersData() {
        return pojoGetRationCardMembersData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }

}
