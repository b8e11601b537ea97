/*
 * Binds, through Gson, a JSON object holding three nested sections, each read into its own type
 * and returned unchanged by a getter.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationBundle2 {

    @SerializedName("service")
    private ApplicantProfile service;

    @SerializedName("applicant")
    private ApplicantInfo applicant;

    /**
     * Read from the "attached_doc" key, and returned by getAttachment.
     */
    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;


    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public AttachmentList getAttachment() {
        return pojoAttachment;
    }

    public ApplicantProfile getService() {
        return service;
    }
}
