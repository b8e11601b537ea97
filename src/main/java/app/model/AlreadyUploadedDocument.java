/*
 * Holds one entry of an already-uploaded document list as Gson reads it from JSON. Each field is
 * bound to its exact JSON key by its annotation. Every value, including the flags and dates,
 * arrives as a String. Only the document number, download visibility, last update date and upload
 * document type can be read from outside.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AlreadyUploadedDocument {

    @SerializedName("AttachmentGroup")
    private String attachmentGroup;

    @SerializedName("From_AttachmentTable")
    private String from_AttachmentTable;

    @SerializedName("DocumentName")
    private String documentName;

    @SerializedName("DocumentName_g")
    private String documentName_g;

    @SerializedName("DocumentID")
    private String documentID;

    @SerializedName("Entry")
    private String entry;

    @SerializedName("DocumentNumber")
    private String documentNumber;

    @SerializedName("Verification")
    private String verification;

    @SerializedName("Mandatory")
    private String mandatory;

    @SerializedName("Upload_File")
    private String upload_File;

    @SerializedName("is_attached")
    private String is_attached;

    /**
     * The JSON key is spelled "IsVerfied" while the field is isVerified. The annotation is what
     * binds them, so the field may be renamed, but the key string must match the reply exactly or
     * the value stays null.
     */
    @SerializedName("IsVerfied")
    private String isVerified;

    @SerializedName("Upload_DocumentType")
    private String upload_DocumentType;

    @SerializedName("Last_Updated_Date")
    private String last_Updated_Date;

    /**
     * The visibility and mandatory flags are Strings, not booleans, so callers compare the text
     * that arrives rather than testing true or false.
     */
    @SerializedName("DocumentNumber_Visible")
    private String documentNumber_Visible;

    @SerializedName("Document_Name_Visible")
    private String document_Name_Visible;

    @SerializedName("Download_Visible")
    private String download_Visible;

    @SerializedName("Verify_Visible")
    private String verify_Visible;

    @SerializedName("MandatoryIfSelect")
    private String mandatoryIfSelect;

    @SerializedName("Last_Updated_Date_Visible")
    private String last_Updated_Date_Visible;

    @SerializedName("Document_VerifyStatus")
    private String document_VerifyStatus;

    @SerializedName("Document_Selected")
    private String document_Selected;

    /**
     * Like every field here, this returns null when the JSON lacks the key, since no field has a
     * default.
     */
    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getDownload_Visible() {
        return download_Visible;
    }

    public String getLast_Updated_Date() {
        return last_Updated_Date;
    }

    public String getUpload_DocumentType() {
        return upload_DocumentType;
    }
}
