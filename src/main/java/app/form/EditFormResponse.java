/*
 * Has the same response envelope shape as EditDataResponse, but data is read as
 * ApplicationPayload2. The accessors return error, key, message, payload, requestToken and status
 * as received.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditFormResponse {

    @SerializedName("data")
    private ApplicationPayload2 pojoEditData;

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
     * status is a boxed Integer, so f() returns null when the JSON has no status. Check it before
     * unboxing or comparing it with ==.
     */
    @SerializedName("status")
    private Integer status;

    public String a(){
        return error;
    }
    
    public String b(){
        return key;
    }
    
    public String c(){
        return message;
    }

    public String e(){
        return requestToken;
    }

    public Integer f(){
        return status;
    }

    public ApplicationPayload2 d(){
        return pojoEditData;
    }
}
