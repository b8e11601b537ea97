/*
 * Gson target for the data object of EditResponse2: an applicant, an attachment list under
 * attached_doc, and a CinemaLicenceForm under the service key.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditData {
    @SerializedName("applicant")
    private ApplicantInfo applicant;
    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;
    @SerializedName("service")
    private CinemaLicenceForm service;

    public ApplicantInfo getApplicant() {return applicant;}

    public AttachmentList getPojoAttachment() {return pojoAttachment;}

    public CinemaLicenceForm getService() {return service;}
}
