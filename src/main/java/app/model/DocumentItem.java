/*
 * Holds one document entry from JSON, bound by Gson to the annotated keys. It can also be built by
 * hand with only a name.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DocumentItem {

    /**
     * Sets only the name; the ID, group name and other-language name stay null.
     */
    public DocumentItem(String documentName) {
        this.DocumentName = documentName;
    }

    public String getDocumentId() {
        return DocumentID;
    }

    @SerializedName("DocumentID")
    private String DocumentID;

    @SerializedName("DocumentName")
    private String DocumentName;
    public String getDocumentName(){
        return DocumentName;
    }
    @SerializedName("AttachmentGroupName_E")
    private String AttachmentGroupName_E;
    /**
     * Has no annotation and no getter. It starts as "" when this constructor runs.
     */
    private String DocumentGroupId = "";

    @SerializedName("DocumentName_g")
    private String DocumentName_g;


}
