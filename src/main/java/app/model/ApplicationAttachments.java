/*
 * Gson target holding a feesdetail object and two lists of AttachmentDocumentInfo items,
 * attachment_group and attached_doc. Each starts non-null, so when a key is absent the getters
 * return empty containers, and they return the fields themselves, not copies.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApplicationAttachments {

	@SerializedName("feesdetail")
	private SchemeBillAmounts pojoFeesDetail = new SchemeBillAmounts();

	@SerializedName("attachment_group")
	private List<AttachmentDocumentInfo> PojoAttachmentGroup= new ArrayList<>();

	@SerializedName("attached_doc")
	private List<AttachmentDocumentInfo> PojoAttachedDoc= new ArrayList<>();

	public List<AttachmentDocumentInfo> getAttachedDoc() {
		return PojoAttachedDoc;
	}

	public List<AttachmentDocumentInfo> getAttachmentGroup() {
		return PojoAttachmentGroup;
	}

	public SchemeBillAmounts getFeesDetail() {
		return pojoFeesDetail;
	}
}
