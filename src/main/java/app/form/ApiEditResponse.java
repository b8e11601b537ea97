/*
 * Gson fills these private fields from a JSON object's keys by reflection, parsing data as a
 * nested ApplicationEnvelope2. There are no setters, so after parsing the object is only read
 * through its getters.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

//<editor-fold desc="POJOApiEditResponse">
public class ApiEditResponse {
    @SerializedName("error")
    private String error;

    /**
     * Gson builds the object through the default constructor, so a missing key leaves this empty
     * string rather than null.
     */
    @SerializedName("key")
    private String key = "";

    /**
     * Boxed, so status is null when the key is absent, and unboxing it to int would throw.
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
    private ApplicationEnvelope2 pojoEditData;


    //<editor-fold desc="Getters">
    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public ApplicationEnvelope2 getPojoEditData() {
        return pojoEditData;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Integer getStatus() {
        return status;
    }
}
//</editor-fold>
//</editor-fold>
