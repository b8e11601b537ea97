/*
 * Holds one uploaded-document record mapped from JSON keys with underscores, such as
 * "Citizen_UserID" and "Upload_File". Only the group, ID and number are exposed through getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DocumentUpload {
    /**
     * The field names keep the underscores of their JSON keys, but the annotations, not the field
     * names, decide the mapping. The key strings must therefore match the server exactly.
     */
    @SerializedName("Citizen_UserID")
    private String citizen_UserID;

    @SerializedName("DocumentGroup")
    private String documentGroup;

    @SerializedName("Download_Visible")
    private String download_Visible;

    @SerializedName("Document_Name_Visible")
    private String document_Name_Visible;

    @SerializedName("Last_Updated_Date")
    private String last_Updated_Date;

    @SerializedName("DocumentID")
    private String documentID;

    @SerializedName("Last_Updated_Date_Visible")
    private String last_Updated_Date_Visible;

    @SerializedName("DocumentNumber")
    private String documentNumber;

    @SerializedName("Upload_DocumentType")
    private String upload_DocumentType;

    @SerializedName("DocumentName")
    private String documentName;

    @SerializedName("DocumentName_g")
    private String documentName_g;

    @SerializedName("Upload_File")
    private String upload_File;

    public String getDocumentGroup() {
        return documentGroup;
    }

    public String getDocumentID() {
        return documentID;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }
}
