/*
 * Same layout as the other data wrappers, but the "service" block is read as a LandRecordDetail;
 * an absent key leaves its field null.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ApplicationWrapper2 {


    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("service")
    private LandRecordDetail service;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    public ApplicantInfo getApplicant() {
        return applicant;
    }
    public LandRecordDetail getService() {
        return service;
    }
}
