/*
 * Holds the "must" and "optional" document lists of an attached_doc object.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

import app.model.AttachmentDocumentInfo;

import java.util.ArrayList;
import java.util.List;

public class AttachmentList
{
	/**
	 * An absent key keeps the empty list; JSON null sets null. The getter returns this list
	 * itself, not a copy.
	 */
	@SerializedName("must")
	private List<AttachmentDocumentInfo> pojoMustList = new ArrayList<>();

	public List<AttachmentDocumentInfo> getPojoMustList()
	{
		return pojoMustList;
	}

	@SerializedName("optional")
	private List<AttachmentDocumentInfo> pojoOptionalList = new ArrayList<>();
}
