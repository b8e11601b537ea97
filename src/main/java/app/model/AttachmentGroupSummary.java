/*
 * Holds an attachment group's active flag, id and two names, filled either by Gson from JSON or by
 * the constructor.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AttachmentGroupSummary {
    @SerializedName("Active")
    private String active;
    @SerializedName("AttachmentGroupID")
    private String attachmentGroupID;
    @SerializedName("AttachmentGroupName_E")
    private String attachmentGroupName_E;
    @SerializedName("AttachmentGroupName_G")
    private String attachmentGroupName_G;

    /**
     * Copies the one name into both name fields and leaves id and active null; Gson does not call
     * this constructor by default, as there is no no-argument one, so parsed objects carry only
     * JSON values.
     */
    public AttachmentGroupSummary(String attachmentGroupName_E) {
        this.attachmentGroupName_E = attachmentGroupName_E;
        this.attachmentGroupName_G = attachmentGroupName_E;
    }

    public String getAttachmentGroupId() {
        return attachmentGroupID;
    }

    public String getAttachmentGroupNameE() {
        return attachmentGroupName_E;
    }
}
