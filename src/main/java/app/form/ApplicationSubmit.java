/*
 * Has the same applicant and attached_doc envelope as the income request, but the service key is
 * read as ResidenceServiceDetails. a(), b() and c() return the three parts.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationSubmit {
    @SerializedName("applicant")
    private ApplicantInfo applicant;
    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;
    @SerializedName("service")
    private ResidenceServiceDetails service;

    public AttachmentList b(){
        return pojoAttachment;
    }

    public ResidenceServiceDetails c(){
        return service;
    }

    public ApplicantInfo a(){
        return applicant;
    }
}
