/*
 * Gson envelope that splits an income application into its applicant, attached_doc and service
 * parts. a(), b() and c() return those parts, and a part is null if its key was absent.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationRequest {
    @SerializedName("applicant")
    private ApplicantInfo applicant;
    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;
    @SerializedName("service")
    private IncomeServiceDetails service;

    public AttachmentList b(){
        return pojoAttachment;
    }

    public IncomeServiceDetails c(){
        return service;
    }

    public ApplicantInfo a(){
        return applicant;
    }
}
