/*
 * Gson holder for the applicant, attached_doc and service keys; here service is read as an
 * ApplicantProfile2, so the declared type decides how that object is parsed.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class CasteEditEnvelope {

    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    @SerializedName("service")
    private ApplicantProfile2 service;

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public ApplicantProfile2 getService() {
        return service;
    }
}
