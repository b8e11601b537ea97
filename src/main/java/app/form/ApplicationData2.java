/*
 * Gson reads the applicant, service and attached_doc keys into nested objects, with service parsed
 * as a CertificateForm; each getter returns null when its key is absent.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationData2 {

    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("service")
    private CertificateForm service;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public CertificateForm getService() {
        return service;
    }
}
