/*
 * Groups what a certificate reply lists for a service, namely certificate types, proof groups,
 * fees and instructions; none of the lists has a default, so each is null when its key is missing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CertificateDetails {

    @SerializedName("certificateType")
    private List<app.model.LookupItem> certificateType;

    @SerializedName("Proofs")
    private List<app.model.AttachmentGroupDetail> proofs;

    @SerializedName("Fees")
    private List<app.model.ServiceInfo> fees;

    @SerializedName("Instructions")
    private List<app.model.ServiceInstruction> instructions;

    /**
     * Carries no annotation, so Gson matches it by the field name under the naming policy in use;
     * renaming the field changes the JSON key it reads.
     */
    private String FormURL;

    public List<LookupItem> getCertificateType() { return certificateType; }

    public List<ServiceInfo> getFees() {
        return fees;
    }

    public String getFormURL() {
        return FormURL;
    }

    public List<ServiceInstruction> getInstructions() {
        return instructions;
    }

    public List<AttachmentGroupDetail> getProofs() {
        return proofs;
    }
}
