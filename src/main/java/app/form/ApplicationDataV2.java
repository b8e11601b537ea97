/*
 * Same three-part "data" layout as ApplicationData, but "service" decodes into
 * RationCardApplicantForm; a part absent from the JSON is left null.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationDataV2 {
	@SerializedName("applicant")
	private ApplicantInfo applicant;

	@SerializedName("service")
	private RationCardApplicantForm service;

	@SerializedName("attached_doc")
	private AttachmentList pojoAttachment;

	// Getters
	public ApplicantInfo getApplicant() { return applicant; }
	public RationCardApplicantForm getService() { return service; }
	public AttachmentList getPojoAttachment() { return pojoAttachment; }

}
