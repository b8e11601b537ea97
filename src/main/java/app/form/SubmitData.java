/*
 * Groups the applicant, certificate service detail and attachments read from "applicant",
 * "service" and "attached_doc". Each getter returns null when its key is absent.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class SubmitData {

    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("service")
    private CertificateServiceDetail service;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public CertificateServiceDetail getService() {
        return service;
    }

}
