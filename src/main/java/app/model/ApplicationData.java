package app.model;

import com.google.gson.annotations.SerializedName;

import app.form.ApplicantInfo;
import app.form.AttachmentList;

/**
 * Only service and the visitor pass are exposed. An absent key leaves its field null, so getService() can return null.
 */
public class ApplicationData {

    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;

    @SerializedName("service")
    private ServiceInfo service;

    /**
     * The visitor pass record of a gate pass application; null when the key is absent.
     */
    @SerializedName("visitor_pass")
    private VisitorPassData visitorPass;


    public ServiceInfo getService() {
        return service;
    }

    public VisitorPassData getVisitorPass() {
        return visitorPass;
    }

}
