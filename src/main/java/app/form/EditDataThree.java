/*
 * Gson target for EditResponseThree's data object: the applicant, the attachment list from
 * attached_doc, and a RationCardForm read from the service key.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditDataThree {
    @SerializedName("applicant")
    private ApplicantInfo applicant;
    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;
    @SerializedName("service")
    private RationCardForm service;

    public ApplicantInfo getApplicant() {return applicant;}

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public RationCardForm getService() {return service;}
}
