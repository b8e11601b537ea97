/*
 * Splits a "data" object into the applicant, a "service" block read as RegistrationForm and the
 * "attached_doc" list; Gson leaves any missing part null.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditApplicationData{


    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("service")
    private RegistrationForm service;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    public ApplicantInfo getApplicant(){
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public RegistrationForm getService() {
        return service;
    }
}
