/*
 * Gson envelope whose data key holds an EditDataTwo, which carries a FamilyIncomeForm, alongside
 * status, message, error, key and tokens.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditResponseTwo {
    @SerializedName("error")
    private String error;
    @SerializedName("key")
    private String key = "";
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;
    /**
     * requestToken, like key and userToken, defaults to "" when absent from the JSON, while
     * message and error have no initializer and default to null.
     */
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("userToken")
    private String userToken = "";
    @SerializedName("data")
    private EditDataTwo pojoEditData;

    public String getError() { return error; }
    public String getKey() { return key; }
    public String getMessage() { return message; }
    public Integer getStatus() { return status; }
    public String getRequestToken() { return requestToken; }
    public EditDataTwo getPojoEditData() { return pojoEditData; }
}
