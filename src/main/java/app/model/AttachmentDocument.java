/*
 * Holds one attachment entry that Gson reads from JSON, with each string field bound to the exact
 * key in its annotation. Only the document name has a getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AttachmentDocument {


    @SerializedName("DocumentID")
    private String DocumentID;

    @SerializedName("DocumentName_g")
    private String DocumentName_g;

    @SerializedName("AttachmentGroupName_E")
    private String AttachmentGroupName_E;

    @SerializedName("DocumentName")
    private String DocumentName;


    public String getDocumentName() {
        return DocumentName;
    }
}
