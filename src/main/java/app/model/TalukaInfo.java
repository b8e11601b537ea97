/*
 * Holds one area entry decoded by Gson from capitalised JSON keys. The constructor sets only the
 * two names, so talukaID and the other fields stay null on instances built that way.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public
class TalukaInfo
{
	@SerializedName("DistrictID")
	private String districtID;
	@SerializedName("IsCorporation")
	private String isCorporation;
	@SerializedName("TalukaID")
	private String talukaID;
	@SerializedName("TalukaName")
	private String talukaName;
	@SerializedName("TalukaNameGU")
	private String talukaNameGU;

	public TalukaInfo(String talukaName, String talukaNameGU) {
		this.talukaName = talukaName;
		this.talukaNameGU = talukaNameGU;
	}

	public String getTalukaID() {
		return talukaID;
	}

	public String getTalukaName() {
		return talukaName;
	}
}
