// Stand-in for the app's backend: the document step of every form (proof groups, uploads, the photo, the declaration) and the digital locker.
package backend;

import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The citizen's uploaded documents are kept in the account's {@link Store#DOCUMENTS} records
 * (DocumentUniqID, DocumentID, group, number, file type, date and the file as Base64); the current
 * application's "attached_doc" object maps each proof group id (or needed document id) to the
 * uniq id of the document attached for it.
 */
public final class DocumentHandlers implements Routes.Part {

    static final String ATTACHED = "attached_doc";
    static final String PHOTO = "Photo";
    /** Set on a document removed from the digital locker (applications keep what they attached). */
    static final String DELETED = "Deleted";

    private final Store store;

    public DocumentHandlers(Store store) {
        this.store = store;
    }

    @Override
    public void register(Routes routes) {
        routes.add("services/getServiceAttachmentList", this::attachmentList);
        routes.add("services/get_already_uploaded_document", this::alreadyUploaded);
        routes.add("services/uploadAttachmentForServices", this::uploadAttachment);
        routes.add("services/downloadAttachment", this::downloadAttachment);
        routes.add("services/doc_checked_uncheck", this::checkDocument);
        routes.add("services/citizendocument_digilockerlog", this::digilockerLog);
        routes.add("services/uploadPhoto", this::uploadPhoto);
        routes.add("services/user_doc", this::declare);
        routes.add("services/getDocumentGroup", this::lockerGroups);
        routes.add("services/getDocumentListByGroup", this::lockerGroupDocuments);
        routes.add("services/getUploadedDocumentListFromDigitalLocker", this::lockerList);
        routes.add("services/uploadDocumentInDigitalLocker", this::lockerUpload);
        routes.add("services/editDocumentInDigitalLocker", this::lockerEdit);
        routes.add("services/deleteDocumentInDigitalLocker", this::lockerDelete);
        routes.add("services/downloadDocumentInDigitalLocker", this::lockerDownload);
    }

    /**
     * The proof groups of an application's service (every Proofs entry but the last).
     */
    static JsonArray proofGroups(Store store, JsonObject application) {
        JsonArray proofs = store.find("services", "ServiceID", Store.text(application, "ServiceID")).getAsJsonArray("Proofs");
        JsonArray groups = new JsonArray();
        for (int i = 0; i < proofs.size() - 1; i++) {
            groups.add(proofs.get(i));
        }
        return groups;
    }

    /**
     * The documents needed in the service (the last Proofs entry's list).
     */
    static JsonArray neededDocuments(Store store, JsonObject application) {
        JsonArray proofs = store.find("services", "ServiceID", Store.text(application, "ServiceID")).getAsJsonArray("Proofs");
        JsonElement needed = proofs.size() == 0 ? null : proofs.get(proofs.size() - 1).getAsJsonObject().get("Proof_Needed_In_Service_Attachment");
        return needed == null ? new JsonArray() : needed.getAsJsonArray();
    }

    static JsonObject attached(JsonObject application) {
        if (!application.has(ATTACHED)) {
            application.add(ATTACHED, new JsonObject());
        }
        return application.getAsJsonObject(ATTACHED);
    }

    /**
     * Status 0 naming the first proof group without a document, or the missing photo.
     */
    static void requireProofs(Store store, JsonObject application) {
        for (JsonElement group : proofGroups(store, application)) {
            if (!attached(application).has(Store.text(group.getAsJsonObject(), "AttachmentGroupID"))) {
                throw Reply.fail("Please Attach " + Store.text(group.getAsJsonObject(), "AttachmentGroupName_E"));
            }
        }
        if (!application.has(PHOTO)) {
            throw Reply.fail("Please upload the applicant's photo");
        }
    }

    /**
     * The account's latest upload of a document id, or null.
     */
    private static JsonObject latest(Store.Account account, String documentId) {
        JsonObject found = null;
        for (JsonObject document : account.records(Store.DOCUMENTS, "DocumentID", documentId)) {
            if (!document.has(DELETED)) {
                found = document;
            }
        }
        return found;
    }

    private static void describeAttached(JsonObject row, JsonObject document) {
        row.add("DocumentID", document.get("DocumentID"));
        row.add("DocumentNumber", document.get("DocumentNumber"));
        row.add("Last_Updated_Date", document.get("Last_Updated_Date"));
        row.addProperty("Download_Visible", "true");
    }

    /**
     * The proof rows (attached_doc) and the needed documents (attachment_group) of an application,
     * with what is already attached.
     */
    static JsonObject attachmentRows(Store store, Store.Account account, JsonObject application) {
        JsonObject attached = attached(application);
        JsonArray proofRows = new JsonArray();
        for (JsonElement element : proofGroups(store, application)) {
            JsonObject group = element.getAsJsonObject();
            String groupId = Store.text(group, "AttachmentGroupID");
            JsonObject row = new JsonObject();
            row.addProperty("AttachmentGroup", groupId);
            row.add("AttachmentGroupName_E", group.get("AttachmentGroupName_E"));
            row.add("Document_List", group.get("DocumentListForAttach"));
            row.addProperty("Mandatory", "1");
            if (attached.has(groupId)) {
                describeAttached(row, account.records(Store.DOCUMENTS).get(attached.get(groupId).getAsString()));
            }
            proofRows.add(row);
        }
        JsonArray neededRows = new JsonArray();
        for (JsonElement element : neededDocuments(store, application)) {
            JsonObject needed = element.getAsJsonObject();
            String documentId = Store.text(needed, "DocumentID");
            JsonObject row = new JsonObject();
            row.add("DocumentName", needed.get("DocumentName"));
            row.add("Upload_DocumentType", needed.get("DocumentName"));
            row.add("Mandatory", needed.get("Mandatory"));
            row.addProperty("Document_Group_Id", documentId);
            row.addProperty("DocumentID", documentId);
            row.addProperty("Download_Visible", "false");
            if (attached.has(documentId)) {
                describeAttached(row, account.records(Store.DOCUMENTS).get(attached.get(documentId).getAsString()));
            }
            neededRows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("attached_doc", proofRows);
        data.add("attachment_group", neededRows);
        return data;
    }

    private JsonObject attachmentList(Request request) {
        Store.Account account = store.requireUser(request);
        return Reply.ok("Attachments", attachmentRows(store, account, ApplicationHandlers.current(account)));
    }

    private JsonObject alreadyUploaded(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject document = latest(account, request.require("document_id"));
        JsonArray rows = new JsonArray();
        if (document != null) {
            JsonObject row = new JsonObject();
            describeAttached(row, document);
            row.add("Upload_DocumentType", document.get("Upload_DocumentType"));
            row.add("AttachmentGroup", document.get("AttachmentGroup"));
            rows.add(row);
        }
        return Reply.ok("Uploaded documents", rows);
    }

    /**
     * The group id an application's document id belongs to: a proof group, or the needed
     * document itself.
     */
    private String groupOf(JsonObject application, String documentId, String groupId) {
        for (JsonElement element : proofGroups(store, application)) {
            JsonObject group = element.getAsJsonObject();
            if (Store.text(group, "AttachmentGroupID").equals(groupId)) {
                for (JsonElement document : group.getAsJsonArray("DocumentListForAttach")) {
                    if (documentId.equals(Store.text(document.getAsJsonObject(), "DocumentID"))) {
                        return groupId;
                    }
                }
            }
        }
        for (JsonElement needed : neededDocuments(store, application)) {
            if (documentId.equals(Store.text(needed.getAsJsonObject(), "DocumentID"))) {
                return documentId;
            }
        }
        throw Reply.fail("Document " + documentId + " is not asked for in this service");
    }

    /**
     * Stores a new upload of the account and returns its record.
     */
    static JsonObject storeDocument(Store store, Store.Account account, String documentId, String group,
                                    String number, String type, Request.Upload file) {
        String uniqId = String.valueOf(store.next("document"));
        JsonObject document = new JsonObject();
        document.addProperty("DocumentUniqID", uniqId);
        document.addProperty("DocumentID", documentId);
        document.addProperty("AttachmentGroup", group);
        document.addProperty("DocumentNumber", number);
        document.addProperty("Upload_DocumentType", type);
        document.addProperty("FileName", file.getFileName());
        document.addProperty("Last_Updated_Date", ApplicationHandlers.today());
        document.addProperty("content", Base64.getEncoder().encodeToString(file.getBytes()));
        account.records(Store.DOCUMENTS).put(uniqId, document);
        return document;
    }

    /**
     * Attaches a document to the current application: a new file ("doc"), or with select_from_db
     * "Y" the account's last upload of that document id.
     */
    private JsonObject uploadAttachment(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = ApplicationHandlers.current(account);
        String documentId = request.require("document_id");
        String group = groupOf(application, documentId, request.get("doc_gorup_id", ""));
        String number = request.require("doc_number");
        JsonObject document;
        if ("Y".equalsIgnoreCase(request.get("select_from_db", "N"))) {
            document = latest(account, documentId);
            if (document == null) {
                throw Reply.fail("No uploaded document " + documentId + " to attach");
            }
        } else {
            Request.Upload file = request.file("doc");
            if (file == null || file.getBytes().length == 0) {
                throw Reply.fail("Please select a file to upload");
            }
            document = storeDocument(store, account, documentId, group, number, request.get("doc_type", ""), file);
        }
        attached(application).addProperty(group, Store.text(document, "DocumentUniqID"));
        JsonObject data = new JsonObject();
        data.add("last_updated_on", document.get("Last_Updated_Date"));
        return Reply.ok("Document uploaded successfully", data);
    }

    /**
     * A stored document with its file, as the download replies carry it (UploadedDocument).
     */
    private static JsonObject uploadedDocument(JsonObject document) {
        JsonObject row = new JsonObject();
        row.add("DOCUMENTID", document.get("DocumentID"));
        row.add("DocumentGroup", document.get("AttachmentGroup"));
        row.add("DocumentType", document.get("Upload_DocumentType"));
        row.add("DocumentUploadedFile", document.get("content"));
        row.add("Upload_Date", document.get("Last_Updated_Date"));
        return row;
    }

    private JsonObject downloadAttachment(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject document = latest(account, request.require("document_id"));
        if (document == null) {
            throw Reply.fail("Document not found");
        }
        JsonArray rows = new JsonArray();
        rows.add(uploadedDocument(document));
        return Reply.ok("Document", rows);
    }

    /**
     * Ticks (is_checked "1", with a new file or the last upload) or unticks a needed document of
     * the current application.
     */
    private JsonObject checkDocument(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = ApplicationHandlers.current(account);
        String documentId = request.require("document_id");
        String group = groupOf(application, documentId, documentId);
        String number = request.require("document_number");
        JsonObject data = new JsonObject();
        if (!"1".equals(request.get("is_checked"))) {
            attached(application).remove(group);
            return Reply.ok("Document removed", data);
        }
        Request.Upload file = request.file("file");
        JsonObject document = file != null && file.getBytes().length > 0
                ? storeDocument(store, account, documentId, group, number, request.get("document_type", ""), file)
                : latest(account, documentId);
        if (document == null) {
            throw Reply.fail("Please select a file to upload");
        }
        attached(application).addProperty(group, Store.text(document, "DocumentUniqID"));
        data.add("last_updated_on", document.get("Last_Updated_Date"));
        return Reply.ok("Document attached", data);
    }

    private JsonObject digilockerLog(Request request) {
        Store.Account account = store.requireUser(request);
        if (latest(account, request.require("document_id")) == null) {
            throw Reply.fail("Document not found");
        }
        return Reply.ok("Logged");
    }

    private JsonObject uploadPhoto(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = ApplicationHandlers.current(account);
        Request.Upload photo = request.file("Photo");
        if (photo == null || photo.getBytes().length == 0) {
            throw Reply.fail("Please select a photo");
        }
        application.addProperty(PHOTO, Base64.getEncoder().encodeToString(photo.getBytes()));
        return Reply.ok("Photo uploaded successfully");
    }

    /**
     * The declaration: with IsSubmit "1" every proof group must have a document and the photo be
     * there.
     */
    private JsonObject declare(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = ApplicationHandlers.current(account);
        if ("1".equals(request.get("IsSubmit"))) {
            requireProofs(store, application);
            application.addProperty(ApplicationHandlers.DECLARED, "1");
        }
        return Reply.ok("Application submitted successfully");
    }

    // ---- the digital locker: the account's uploaded documents, one (the latest) per document id

    /**
     * Every proof group of the catalogue's services, once each.
     */
    private JsonArray allGroups() {
        JsonArray groups = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement service : store.lookup("services")) {
            JsonArray proofs = service.getAsJsonObject().getAsJsonArray("Proofs");
            for (int i = 0; i < proofs.size() - 1; i++) {
                if (seen.add(Store.text(proofs.get(i).getAsJsonObject(), "AttachmentGroupID"))) {
                    groups.add(proofs.get(i));
                }
            }
        }
        return groups;
    }

    private JsonObject group(String groupId) {
        for (JsonElement group : allGroups()) {
            if (groupId.equals(Store.text(group.getAsJsonObject(), "AttachmentGroupID"))) {
                return group.getAsJsonObject();
            }
        }
        throw Reply.fail("Unknown document group " + groupId);
    }

    private JsonObject documentOf(JsonObject group, String documentId) {
        for (JsonElement document : group.getAsJsonArray("DocumentListForAttach")) {
            if (documentId.equals(Store.text(document.getAsJsonObject(), "DocumentID"))) {
                return document.getAsJsonObject();
            }
        }
        throw Reply.fail("Document " + documentId + " is not in group " + Store.text(group, "AttachmentGroupID"));
    }

    private static JsonObject lockerDocument(Store.Account account, String documentId) {
        JsonObject document = latest(account, documentId);
        if (document == null) {
            throw Reply.fail("Document not found in your locker");
        }
        return document;
    }

    private JsonObject lockerGroups(Request request) {
        store.requireUser(request);
        JsonArray rows = new JsonArray();
        for (JsonElement element : allGroups()) {
            JsonObject row = new JsonObject();
            row.add("AttachmentGroupID", element.getAsJsonObject().get("AttachmentGroupID"));
            row.add("AttachmentGroupName_E", element.getAsJsonObject().get("AttachmentGroupName_E"));
            row.addProperty("Active", "1");
            rows.add(row);
        }
        return Reply.ok("Document groups", rows);
    }

    private JsonObject lockerGroupDocuments(Request request) {
        store.requireUser(request);
        return Reply.ok("Documents", group(request.require("document_group_id")).get("DocumentListForAttach"));
    }

    private JsonObject lockerList(Request request) {
        Store.Account account = store.requireUser(request);
        Map<String, JsonObject> latestById = new LinkedHashMap<>();
        for (JsonObject document : account.records(Store.DOCUMENTS).values()) {
            if (!document.has(DELETED)) {
                latestById.put(Store.text(document, "DocumentID"), document);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject document : latestById.values()) {
            JsonObject row = new JsonObject();
            row.add("ID", document.get("DocumentUniqID"));
            row.add("DocumentID", document.get("DocumentID"));
            row.addProperty("DocumentName", Store.text(documentOf(group(Store.text(document, "AttachmentGroup")), Store.text(document, "DocumentID")), "DocumentName"));
            row.add("Upload_DocumentType", document.get("Upload_DocumentType"));
            row.add("Upload_File", document.get("FileName"));
            row.add("Last_Updated_Date", document.get("Last_Updated_Date"));
            row.addProperty("Download_Visible", "true");
            row.addProperty("Document_Name_Visible", "true");
            row.addProperty("Last_Updated_Date_Visible", "true");
            rows.add(row);
        }
        if (rows.size() == 0) {
            throw Reply.fail("Record not found");
        }
        return Reply.ok("Locker documents", rows);
    }

    private JsonObject lockerUpload(Request request) {
        Store.Account account = store.requireUser(request);
        String documentId = request.require("document_id");
        JsonObject group = group(request.require("doc_gorup_id"));
        documentOf(group, documentId);
        String number = request.require("document_number");
        Request.Upload file = request.file("File");
        if (file == null || file.getBytes().length == 0) {
            throw Reply.fail("Please select a file to upload");
        }
        storeDocument(store, account, documentId, Store.text(group, "AttachmentGroupID"), number, request.get("doc_type", ""), file);
        return Reply.ok("Document uploaded successfully");
    }

    private JsonObject lockerEdit(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject document = lockerDocument(account, request.require("document_id"));
        JsonObject data = new JsonObject();
        data.add("DocumentGroup", document.get("AttachmentGroup"));
        data.add("DocumentID", document.get("DocumentID"));
        data.add("DocumentNumber", document.get("DocumentNumber"));
        data.add("Upload_DocumentType", document.get("Upload_DocumentType"));
        data.add("Upload_File", document.get("FileName"));
        data.add("Last_Updated_Date", document.get("Last_Updated_Date"));
        return Reply.ok("Document", data);
    }

    private JsonObject lockerDelete(Request request) {
        Store.Account account = store.requireUser(request);
        String documentId = request.require("document_id");
        lockerDocument(account, documentId);
        for (JsonObject document : account.records(Store.DOCUMENTS, "DocumentID", documentId)) {
            document.addProperty(DELETED, "1");
        }
        return Reply.ok("Document deleted successfully");
    }

    private JsonObject lockerDownload(Request request) {
        Store.Account account = store.requireUser(request);
        return Reply.ok("Document", uploadedDocument(lockerDocument(account, request.require("document_id"))));
    }
}
