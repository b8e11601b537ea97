/*
 * Wraps one application as Gson reads it: the applicant, the "attached_doc" list and the "service"
 * object, which Gson builds as a RationCardApplication.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationPayload2 {

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public RationCardApplication getService() {
        return service;
    }

    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    @SerializedName("service")
    private RationCardApplication service;

}
