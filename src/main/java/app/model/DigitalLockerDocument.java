/*
 * Holds one digital locker entry as Gson reads it. All fields are Strings bound to exact JSON
 * keys, and only the document ID, name and last update date are exposed through getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DigitalLockerDocument {

    @SerializedName("ID")
    private String id;

    @SerializedName("DocumentID")
    private String documentID;

    @SerializedName("Citizen_UserID")
    private String citizen_UserID;

    @SerializedName("DocumentName")
    private String documentName;

    @SerializedName("DocumentName_g")
    private String documentName_g;

    @SerializedName("Upload_File")
    private String upload_File;

    /**
     * "IsVerfied" and "IsVerfied1" are two separate JSON keys, spelled as they arrive. Renaming
     * the fields is harmless, but changing either key string breaks the binding.
     */
    @SerializedName("IsVerfied")
    private String isVerfied;

    @SerializedName("Last_Updated_Date")
    private String last_Updated_Date;

    @SerializedName("Download_Visible")
    private String download_Visible;

    @SerializedName("Document_Name_Visible")
    private String document_Name_Visible;

    @SerializedName("IsVerfied1")
    private String isVerfied1;

    @SerializedName("Last_Updated_Date_Visible")
    private String last_Updated_Date_Visible;

    @SerializedName("Upload_DocumentType")
    private String upload_DocumentType;

    /**
     * Null when the key is absent, since no field here has a default.
     */
    public String getDocumentID() {
        return documentID;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getLast_Updated_Date() {
        return last_Updated_Date;
    }
}
