/*
 * Models the "data" object of an ApiResponse3 reply: the applicant, the "attached_doc" list and
 * the "service" key, which Gson reads here as FamilyDetails.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditPayload {

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public FamilyDetails getService() {
        return service;
    }

    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    @SerializedName("service")
    private FamilyDetails service;
}
