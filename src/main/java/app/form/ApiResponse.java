/*
 * Holds one parsed JSON reply; Gson sets each private field from the key in its annotation, and
 * "data" decodes into the nested applicant, caste-service and attachment objects.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("error")
    private String error;
    @SerializedName("message")
    private String message;
    /**
     * Boxed Integer, so a reply without "status" leaves null here and unboxing it to int throws.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private ApplicationData pojoEditData;
	@SerializedName("key")
	private String key = "";

	@SerializedName("requestToken")
	private String requestToken = "";

	@SerializedName("userToken")
	private String userToken = "";

    public String getError(){
        return error;
    }

	public String getKey()
	{
		return key;
	}


	public String getMessage() {
        return message;
    }

    public ApplicationData getPojoEditData() {
        return pojoEditData;
    }

	public String getRequestToken()
	{
		return requestToken;
	}

	public Integer getStatus() {
        return status;
    }

}
