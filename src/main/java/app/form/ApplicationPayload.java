/*
 * Gson reads applicant, service and attached_doc into nested objects, here with service parsed as
 * the flat RationCardForm2; a missing key leaves its getter returning null.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationPayload {
    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("service")
    private RationCardForm2 service;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public RationCardForm2 getService() {
        return service;
    }
}
