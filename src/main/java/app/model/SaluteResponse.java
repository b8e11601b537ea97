/*
 * Gson target for a response envelope whose data member is a single JSON object mapped to
 * LookupLists, not an array, alongside status, message, error, key and token fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SaluteResponse {

	@SerializedName("error")
	private String error;

	@SerializedName("status")
	private Integer status;

	@SerializedName("key")
	private String key = "";

	@SerializedName("message")
	private String message;

	@SerializedName("requestToken")
	private String requestToken = "";

	@SerializedName("userToken")
	private String userToken = "";

	/**
	 * Created eagerly, so getSaluteData is non-null when data is absent.
	 */
	@SerializedName("data")
	private LookupLists pojoSaluteData = new LookupLists();


	public String getError() {
		return error;
	}

	public String getKey() {
		return key;
	}

	public String getMessage() {
		return message;
	}

	public LookupLists getSaluteData() {
		return pojoSaluteData;
	}

	public String getRequestToken() {
		return requestToken;
	}

	public Integer getStatus() {
		return status;
	}
}
