/*
 * Models one attachment group parsed from JSON by Gson: its id and English name, the documents
 * that can be attached, and the proofs required for the service attachment.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AttachmentGroupDetail {
    @SerializedName("AttachmentGroupID")
    private String attachmentGroupID;
    @SerializedName("AttachmentGroupName_E")
    private String attachmentGroupNameE;
    /**
     * Both lists start empty, so a response missing either key leaves an empty list, and the
     * getters below hand that same list object to callers.
     */
    @SerializedName("DocumentListForAttach")
    private List<AttachmentDocument> documentListForAttach = new ArrayList<>();
    @SerializedName("Proof_Needed_In_Service_Attachment")
    private List<DocumentRequirement> proofNeededInServiceAttachment = new ArrayList<>();

    public String getAttachmentGroupNameE() {
        return attachmentGroupNameE;
    }

    public List<AttachmentDocument> getDocumentListForAttach() {
        return documentListForAttach;
    }

    public List<DocumentRequirement> getProofNeededInServiceAttachment() {
        return proofNeededInServiceAttachment;
    }
}
