/*
 * Has the same response envelope again, with data read as ApplicationPayloadV2. Callers check f()
 * for status and a() or c() for error text before reading the payload from d().
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditStatusResponse {

    @SerializedName("data")
    private ApplicationPayloadV2 pojoEditData;

    @SerializedName("error")
    private String error;

    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

    /**
     * Token strings default to empty. Gson only overwrites them when the JSON carries the key, and
     * an explicit null sets them to null.
     */
    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("userToken")
    private String userToken = "";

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

    public ApplicationPayloadV2 d(){
        return pojoEditData;
    }
    
}
