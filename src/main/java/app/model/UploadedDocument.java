/*
 * Holds one uploaded-document entry that Gson parses from a JSON object by five annotated keys.
 * Only the document type and the uploaded-file value have getters, and every field is null when
 * its key is missing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UploadedDocument {
    @SerializedName("DocumentType")
    private String documentType;
    @SerializedName("DOCUMENTID")
    private String dOCUMENTID;
    @SerializedName("DocumentGroup")
    private String documentGroup;
    @SerializedName("DocumentUploadedFile")
    private String documentUploadedFile;
    @SerializedName("Upload_Date")
    private String uploadDate;

    public String getDocumentType() {
        return documentType;
    }

    public String getDocumentUploadedFile() {
        return documentUploadedFile;
    }
}
