/*
 * Gson target for a response envelope whose data array is read into a list of PensionApplicant
 * records, next to status, message, error, key and token fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NomineeMembersResponse {

	@SerializedName("error")
	private String error;

	/**
	 * Boxed Integer, so a missing status stays null instead of 0.
	 */
	@SerializedName("status")
	private Integer status;

	@SerializedName("message")
	private String message;

	@SerializedName("key")
	private String key = "";

	@SerializedName("requestToken")
	private String requestToken = "";

	@SerializedName("userToken")
	private String userToken = "";

	/**
	 * The empty default keeps getNomineeMembers non-null if data is missing; the returned list is
	 * the field itself.
	 */
	@SerializedName("data")
	private List<PensionApplicant> pojoNomineeMembers = new ArrayList<>();


	public String getError() {
		return error;
	}

	public String getKey() {
		return key;
	}

	public String getMessage() {
		return message;
	}

	public List<PensionApplicant> getNomineeMembers() {
		return pojoNomineeMembers;
	}

	public String getRequestToken() {
		return requestToken;
	}

	public Integer getStatus() {
		return status;
	}
}
