/*
 * Gson holder for one JSON object whose applicant, attached_doc and service keys fill three
 * fields; here service is parsed as a LandRecordForm and read back through getters.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationEnvelope2 {

    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    @SerializedName("service")
    private LandRecordForm service;

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public LandRecordForm getService() {
        return service;
    }
}
