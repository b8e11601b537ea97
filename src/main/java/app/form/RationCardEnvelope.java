/*
 * Gson holder for the applicant, attached_doc and service keys; here service is parsed as a
 * GasConnectionForm, so that class's flat key set decides which service values are read.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class RationCardEnvelope {

    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    @SerializedName("service")
    private GasConnectionForm service;

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public GasConnectionForm getService() {
        return service;
    }
}
