/*
 * One document entry mapped from JSON, with an ID, a name and a second name field.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Document {

    @SerializedName("DocumentID")
    private String documentID;
    @SerializedName("DocumentName")
    private String documentName;
    @SerializedName("DocumentName_G")
    private String documentName_G;

    /**
     * Copies the single name into both name fields and leaves documentID null.
     */
    public Document(String documentName) {
        this.documentName = documentName;
        this.documentName_G = documentName;
    }

    public String getDocumentID() {
        return documentID;
    }

    public String getDocumentName() {
        return documentName;
    }
}
