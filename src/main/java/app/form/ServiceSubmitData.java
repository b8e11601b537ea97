/*
 * Holds the applicant and the student application read from the "applicant" and "service" keys. It
 * carries no attached-document list.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class ServiceSubmitData {

    @SerializedName("applicant")
    private ApplicantInfo applicant;

    @SerializedName("service")
    private StudentApplication service;

    public ApplicantInfo getApplicant() {
        return applicant;
    }

    public StudentApplication getService() {
        return service;
    }
}
