/*
 * Same applicant and "attached_doc" shape as ApplicationPayload2, but Gson reads "service" into
 * RationCardApplicationV2, whose getters also expose mobile, Aadhaar and reason values.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationPayloadV2 {

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public RationCardApplicationV2 getService() {
        return service;
    }

    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    @SerializedName("service")
    private RationCardApplicationV2 service;

}
