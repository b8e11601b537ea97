/*
 * Holds the edit payload, split into applicant, attached_doc and service, with service read as
 * ApplicantInfo2. a(), b() and c() return the three parts.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditRequestData {
    @SerializedName("applicant")
    private ApplicantInfo applicant;
    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;
    @SerializedName("service")
    private ApplicantInfo2 service;

    public AttachmentList b(){
        return pojoAttachment;
    }

    public ApplicantInfo2 c(){
        return service;
    }

    public ApplicantInfo a(){
        return applicant;
    }
}
