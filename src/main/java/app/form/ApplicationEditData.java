/*
 * Mirrors the applicant, attached_doc and service keys of ApplicationData3 but decodes service
 * into ApplicantForm; a getter returns null when its key was absent.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationEditData {

    @SerializedName("applicant")
    private ApplicantInfo applicant;
    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;
    @SerializedName("service")
    private ApplicantForm service;

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public ApplicantForm getService() {
        return service;
    }

}
