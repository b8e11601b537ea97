/*
 * Same applicant, service and attached_doc layout as the other data holders, with "service"
 * decoded as DeathCertificateDetails; missing keys leave their part null.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationWrapper {
		@SerializedName("applicant")
	private ApplicantInfo applicant;

		@SerializedName("service")
	private DeathCertificateDetails service;

		@SerializedName("attached_doc")
	private AttachmentList pojoAttachment;

	public ApplicantInfo getApplicant() { return applicant; }
	public DeathCertificateDetails getService() { return service; }
	public AttachmentList getPojoAttachment() { return pojoAttachment; }
}
