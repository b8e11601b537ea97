/*
 * Gson model of a response envelope whose data key holds EditRequestData next to the error,
 * message, status and token strings. Accessors a() to f() return those values, except userToken,
 * which has none.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditDataResponse {
    @SerializedName("data")
    private EditRequestData pojoEditData;

    @SerializedName("error")
    private String error;

    /**
     * key, requestToken and userToken start as empty strings because Gson runs the default
     * constructor. A missing key keeps the empty string, while an explicit JSON null replaces it.
     */
    @SerializedName("key")
    private String key = "";

    @SerializedName("message")
    private String message;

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
    
    public EditRequestData d(){
        return pojoEditData;
    }

    public String e(){
        return requestToken;
    }

    public Integer f(){
        return status;
    }
}
