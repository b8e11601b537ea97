/*
 * Gson target bundling an applicant, an attachment list read from attached_doc and a
 * LicenceServiceDetails read from service; each getter returns the object Gson stored, or null
 * when its key was absent.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationBundle {
    @SerializedName("applicant")
    private ApplicantInfo applicant;
    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;
    @SerializedName("service")
    private LicenceServiceDetails service;

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public LicenceServiceDetails getService() {
        return service;
    }
}
