/*
 * Maps a reply's "data" object into applicant, caste-certificate service and attached-document
 * parts; any part whose key is missing stays null.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationData {
	@SerializedName("applicant")
	private ApplicantInfo applicant;

	@SerializedName("service")
	private CastCertificateDetails service;

	@SerializedName("attached_doc")
	private AttachmentList pojoAttachment;

	// Getters
	public ApplicantInfo getApplicant() { return applicant; }
	public CastCertificateDetails getService() { return service; }
	public AttachmentList getPojoAttachment() { return pojoAttachment; }

}
