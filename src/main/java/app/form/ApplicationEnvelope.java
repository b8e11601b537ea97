/*
 * Same three keys as the other application holders, but Gson parses service as a
 * CasteApplicationForm; this is the data type of ApiResponse2, and absent keys leave nulls.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationEnvelope {

    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("service")
    private CasteApplicationForm service;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public CasteApplicationForm getService() {
        return service;
    }
}
