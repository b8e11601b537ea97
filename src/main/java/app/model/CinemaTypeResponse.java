/*
 * Reply envelope whose "data" array Gson turns into a list of CinemaType, with status, message,
 * error and token values read alongside it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CinemaTypeResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

    @SerializedName("requestToken")
    private String requestToken = "";

    /**
     * Integer rather than int, so a reply without "status" leaves it null, and unboxing it then
     * would throw.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("userToken")
    private String userToken = "";

    /**
     * Starts as an empty list, so a reply with no "data" key still yields an empty list. An
     * explicit JSON null replaces it with null. The getter returns this same list, so changes made
     * by a caller show up here.
     */
    @SerializedName("data")
    private ArrayList<CinemaType> pojoCinemaTypeData = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<CinemaType> getPojoCinemaTypeData() {
        return pojoCinemaTypeData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }


}
