/*
 * Gson envelope whose data key holds an EditDataThree, the variant carrying a RationCardForm, next
 * to status, message, error and the key and token strings.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditResponseThree {
    @SerializedName("error")
    private String error;
    @SerializedName("key")
    private String key = "";
    @SerializedName("message")
    private String message;
    /**
     * status is a boxed Integer: with no status key it stays null, and unboxing that throws a
     * NullPointerException.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("requestToken")
    private String requestToken = "";
    @SerializedName("userToken")
    private String userToken = "";
    @SerializedName("data")
    private EditDataThree pojoEditData;

    public String getError() {return error;}

    public String getKey() {return key;}

    public String getMessage() {return message;}

    public Integer getStatus() {return status;}

    public String getRequestToken() {
        return requestToken;
    }

    public EditDataThree getPojoEditData() {return pojoEditData;}
}
