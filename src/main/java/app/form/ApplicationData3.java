/*
 * Wraps one decoded JSON object with nested applicant, attached_doc and service parts, reading
 * service as ApplicantDetails; a getter returns null when its key was absent.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationData3 {

    @SerializedName("applicant")
    private ApplicantInfo applicant;
    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;
    @SerializedName("service")
    private ApplicantDetails service;

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public ApplicantDetails getService() {
        return service;
    }

}
