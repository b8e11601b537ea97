/*
 * Wraps a Gson-parsed reply whose "data" array becomes a list of ListItem2 rows, alongside error,
 * message and token fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MatricLookupResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

    /**
     * Starts as an empty list, so a reply without "data" gives zero rows rather than null; an
     * explicit JSON null still replaces it.
     */
    @SerializedName("data")
    private List<ListItem2> pojoLookupPostMatricData = new ArrayList<>();

    @SerializedName("requestToken")
    private String requestToken = "";

    /**
     * Integer, so an absent status is null, and unboxing it throws NullPointerException.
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

    public List<ListItem2> getPojoLookupPostMatricData() {
        return pojoLookupPostMatricData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }

}
