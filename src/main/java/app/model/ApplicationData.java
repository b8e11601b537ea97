package app.model;

import com.google.gson.annotations.SerializedName;

import app.form.ApplicantInfo;
import app.form.AttachmentList;

/**
 * Only service is exposed. An absent key leaves its field null, so getService() can return null.
 */
public class ApplicationData {

    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    @SerializedName("service")
    private ServiceInfo service;


    public ServiceInfo getService() {
        return service;
    }

}
