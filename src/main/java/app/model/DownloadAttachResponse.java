/*
 * Gson target for a response envelope: error, status, message, key and token fields around a data
 * array of UploadedDocument items.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DownloadAttachResponse {

	@SerializedName("error")
	private String error;

	/**
	 * Boxed, so status is null when the key is missing, and unboxing it to int then throws
	 * NullPointerException.
	 */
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
	 * Starts empty, so the getter is non-null when data is absent.
	 */
	@SerializedName("data")
	private List<UploadedDocument> pojoDownloadAttachDataList = new ArrayList<>();


	public String getError() {
		return error;
	}

	public String getKey() {
		return key;
	}

	public String getMessage() {
		return message;
	}

	public List<UploadedDocument> getDownloadAttachDataList() {
		return pojoDownloadAttachDataList;
	}

	public String getRequestToken() {
		return requestToken;
	}

	public Integer getStatus() {
		return status;
	}
}
