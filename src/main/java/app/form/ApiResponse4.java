/*
 * Maps a JSON reply through Gson into top-level error, status, message and token fields, with the
 * "data" object read into ApplicationData4.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApiResponse4 {

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    /**
     * Boxed Integer: when "status" is missing, getStatus returns null, and unboxing that into an
     * int throws a NullPointerException.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";

    @SerializedName("data")
    private ApplicationData4 pojoEditData;

    public ApiResponse4() {

    }

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }

    public ApplicationData4 getPojoEditData(){
        return pojoEditData;
    }


}
