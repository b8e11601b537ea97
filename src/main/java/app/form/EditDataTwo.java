/*
 * Gson target for EditResponseTwo's data object, bundling the applicant, the attached_doc
 * attachment list and a FamilyIncomeForm from the service key.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

public class EditDataTwo {
    @SerializedName("applicant")
    private ApplicantInfo applicant;
    @SerializedName("attached_doc")
    private AttachmentList pojoAttachment;
    @SerializedName("service")
    private FamilyIncomeForm service;

    public ApplicantInfo getApplicant() {return applicant;}

    public AttachmentList getPojoAttachment() {return pojoAttachment;}

    public FamilyIncomeForm getService() {return service;}
}
