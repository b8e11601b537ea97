/*
 * Same reply envelope as ApiResponse, except Gson decodes "data" into ApplicationDataV2, whose
 * service part is a RationCardApplicantForm; fields are only read back through getters.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApiResponseV2 {

    @SerializedName("error")
    private String error;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private ApplicationDataV2 pojoEditData;
	/**
	 * Without a "key" in the reply this keeps the empty-string default; an explicit JSON null
	 * still replaces it with null.
	 */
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

    public ApplicationDataV2 getPojoEditData() {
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
