/*
 * Groups the applicant, cinema service detail and attached documents read from the "applicant",
 * "service" and "attached_doc" keys. Any key absent from the JSON leaves its getter returning
 * null.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class CinemaSubmitData {

    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("service")
    private CinemaServiceDetail service;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public CinemaServiceDetail getService() {
        return service;
    }

}
