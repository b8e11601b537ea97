/*
 * Groups the three parts of a "data" object: the applicant, a "service" block read as
 * CasteCertificateDetail, and the "attached_doc" list, each filled by Gson and returned as is by
 * its getter.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ApplicationData4{


    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("service")
    private CasteCertificateDetail service;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    public ApplicantInfo getApplicant(){
        return applicant;
    }

    public AttachmentList getPojoAttachment() {
        return pojoAttachment;
    }

    public CasteCertificateDetail getService() {
        return service;
    }
}
