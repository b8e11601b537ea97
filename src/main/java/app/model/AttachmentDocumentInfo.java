/*
 * Receives one attachment document record from JSON through Gson, mapping each server key named in
 * an annotation to a String field, plus a nested Document_List array that becomes DocumentItem
 * objects. Only some fields have getters and there are no setters, so once parsed the object can
 * only be read by callers.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AttachmentDocumentInfo {
    @SerializedName("AttachmentGroup")
    private String attachmentGroup;
    @SerializedName("AttachmentGroupName_E")
    private String attachmentGroupName_E;
    /**
     * Visibility and status flags such as this one are kept as raw strings, not booleans, so
     * callers decide how to compare the server's values; nothing here converts or checks them.
     */
    @SerializedName("Check_Visible")
    private String checkVisible;
    @SerializedName("Document_Group_Id")
    private String documentGroupId;
    @SerializedName("DocumentID")
    private String documentID;
    @SerializedName("DocumentName")
    private String documentName;
    @SerializedName("DocumentName_g")
    private String documentNameG;
    @SerializedName("Document_Name_Visible")
    private String documentNameVisible;
    @SerializedName("DocumentNumber")
    private String documentNumber;
    @SerializedName("DocumentNumber_Visible")
    private String documentNumberVisible;
    @SerializedName("DocumentUniqID")
    private String documentUniqID;
    @SerializedName("Document_VerifyStatus")
    private String documentVerifyStatus;
    @SerializedName("Download_Visible")
    private String downloadVisible;
    @SerializedName("Entry")
    private String entry;
    @SerializedName("From_AttachmentTable")
    private String fromAttachmentTable;
    @SerializedName("IsVerfied")
    private String isVerfied;
    @SerializedName("Last_Updated_Date")
    private String lastUpdatedDate;
    @SerializedName("Last_Updated_Date_Visible")
    private String lastUpdatedDateVisible;
    @SerializedName("Mandatory")
    private String mandatory;
    @SerializedName("MandatoryIfSelect")
    private String mandatoryIfSelect;
    @SerializedName("Upload_DocumentType")
    private String uploadDocumentType;
    @SerializedName("Upload_File")
    private String uploadFile;
    @SerializedName("Verification")
    private String verification;
    @SerializedName("Verify_Visible")
    private String verifyVisible;

    /**
     * The empty-list initializer runs because Gson calls the class's implicit no-argument
     * constructor, so a response without a Document_List key still yields an empty list rather
     * than null.
     */
    @SerializedName("Document_List")
    private List<DocumentItem> PojoDocumentList = new ArrayList<>();

    public String getAttachmentGroup() {
        return attachmentGroup;
    }

    public String getAttachmentGroupNameE() {
        return attachmentGroupName_E;
    }

    public String getDocumentGroupId() {
        return documentGroupId;
    }

    /**
     * Returns the value of the DocumentID key, which is a separate key from DocumentUniqID.
     */
    public String getDocumentId() {
        return documentID;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentNameG() {
        return documentNameG;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getDownloadVisible() {
        return downloadVisible;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public String getMandatory() {
        return mandatory;
    }

    /**
     * Returns the list object itself, not a copy, so adding or removing items through it changes
     * this record.
     */
    public List<DocumentItem> getPojoDocumentList() {
        return PojoDocumentList;
    }

    public String getUploadDocumentType() {
        return uploadDocumentType;
    }
}
