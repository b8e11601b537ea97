/*
 * Wraps a Gson-parsed reply whose "data" array becomes a list of CitizenToken entries, alongside
 * error, message and token fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ZalvoNorListResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key;

    @SerializedName("message")
    private String message;

    /**
     * Starts as an empty list, so a reply without "data" gives zero entries rather than null; an
     * explicit JSON null still overwrites it.
     */
    @SerializedName("data")
    private List<CitizenToken> pojoZalvoNorLists = new ArrayList<>();

    @SerializedName("requestToken")
    private String requestToken;

    /**
     * A primitive int, so a missing status reads as 0.
     */
    @SerializedName("status")
    private int status;

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public List<CitizenToken> getPojoZalvoNorLists() {
        return pojoZalvoNorLists;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public int getStatus() {
        return status;
    }
}
