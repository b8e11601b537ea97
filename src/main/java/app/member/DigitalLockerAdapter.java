/*
 * Drives a digital locker screen in one RecyclerView: rows for stored documents plus an upload
 * form row. A null entry in the documents list gets the form layout and every non-null entry a
 * document row. Picking a group in the form fetches that group's document types over the network;
 * a number and a file chosen through onBrowse and setSelectedFile complete the form. Upload,
 * delete, edit, download and browse are all handed to the DocumentListener, and the last created
 * form holder is kept so clearForm, restoreForm and setSelectedFile can reach it.
 */
package app.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;

import app.model.AttachmentGroupSummary;
import app.model.Document;
import app.model.DigitalLockerDocument;
import app.model.DigitalLockerDocumentListResponse;

import ui.spinner.TalukaSpinnerAdapter;
import ui.spinner.VillageSpinnerAdapter;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

public class DigitalLockerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as passed in; null entries stand for the form row, so getItemCount counts them too.
     */
    private List<DigitalLockerDocument> documents = new ArrayList<>();
    /**
     * Backs the group spinner; index 0 is treated as no choice by validateForm, onItemSelected and
     * restoreForm, so the caller's list should start with a placeholder entry.
     */
    private List<AttachmentGroupSummary> documentGroups = new ArrayList<>();
    /**
     * Backs the document spinner; starts with only the placeholder and is refilled by
     * loadDocuments for the chosen group.
     */
    private List<Document> documentTypes = new ArrayList<>();

    private DocumentListener listener;

    /**
     * Type returned for non-null entries, which onCreateViewHolder inflates as document rows; null
     * entries get 0 and the form layout.
     */
    private final int headerType = 1;

    /**
     * The most recently created form holder; clearForm, restoreForm and setSelectedFile all act on
     * it, and loadDocuments selects through it.
     */
    private HeaderViewHolder headerHolder;

    private Context context;

    /**
     * Assigned when a form holder is built and notified after loadDocuments replaces
     * documentTypes.
     */
    private VillageSpinnerAdapter spinnerAdapter;
    private ApiClient apiService;
    private AppPreferences session;

    /**
     * File picked for upload; set by setSelectedFile and passed to onUpload only when it is
     * non-null.
     */
    private File selectedFile;

    /**
     * Document ID to reselect once the types for a restored group arrive; compared after trimming
     * both sides.
     */
    private String pendingDocumentNumber = "";
    /**
     * Set by restoreForm and cleared once loadDocuments has searched a non-empty type list for
     * pendingDocumentNumber, so only the first load after a restore tries to reselect.
     */
    private Boolean selectPending = false;

    public DigitalLockerAdapter(Context context, List<DigitalLockerDocument> documents, List<AttachmentGroupSummary> groups) {
        this.context = context;
        this.documents = documents;
        this.documentGroups = groups;
        // Seeds the placeholder so the document spinner has a position 0 before any group is
        // picked.
        documentTypes.add(new Document(context.getResources().getString(R.string.document)));
        apiService = new ApiClient();
        session = new AppPreferences(this.context);
    }

    public void setListener(DocumentListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: documents [null, A, B] gives types 0, 1, 1, so position 0 becomes the form and
        // the others document rows.
        return documents.get(position) != null ? headerType : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof DocumentViewHolder) {
            if(!TextUtils.isEmpty(documents.get(position).getDocumentName())) {
                ((DocumentViewHolder)viewHolder).nameView.setText(documents.get(position).getDocumentName());
            } else {
                ((DocumentViewHolder)viewHolder).nameView.setText("");
            }

            // The date text loses every newline before display; an empty or null date clears the
            // view so a reused holder shows nothing stale.
            if(!TextUtils.isEmpty(documents.get(position).getLast_Updated_Date())) {
                ((DocumentViewHolder)viewHolder).dateView.setText(documents.get(position).getLast_Updated_Date().replaceAll("\n",""));
            } else {
                ((DocumentViewHolder)viewHolder).dateView.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == headerType) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.digital_locker_row, parent, false);
            return new DocumentViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.digital_locker_header, parent, false);
            // Each new form holder replaces the stored one, so the outside calls reach the most
            // recently created form.
            headerHolder = new HeaderViewHolder(view);
            return headerHolder;
        }
    }

    /**
     * Resets the form to its placeholders and clears the browse tag, which validateForm reads as
     * no file chosen; selectedFile itself is kept. Does nothing before a form holder exists.
     */
    public void clearForm() {
        if (headerHolder != null) {
            headerHolder.numberInput.setText("");
            headerHolder.groupSpinner.setSelection(0);
            headerHolder.documentSpinner.setSelection(0);
            headerHolder.fileNameView.setText("");
            headerHolder.browseButton.setTag("");
            headerHolder.fileNameView.setVisibility(View.GONE);
        }
    }

    /**
     * Refills the form for an earlier entry: fileNameStr goes into the number field, the group
     * whose trimmed ID equals pendingGrouopNumber is selected (searching from index 1, last match
     * wins), and documentNumber is saved for loadDocuments to select once that group's types
     * arrive. The file choice is cleared, so a new file must be browsed before upload validates.
     */
    public void restoreForm(String pendingGrouopNumber, String documentNumber, String fileNameStr) {
        if (headerHolder != null) {
            selectPending = true;
            if (!TextUtils.isEmpty(fileNameStr)) {
                headerHolder.numberInput.setText(fileNameStr);
            }
            if (!TextUtils.isEmpty(pendingGrouopNumber)) {
                // Selecting a group fires onItemSelected when the position changes, which starts
                // loadDocuments; that callback finishes the restore.
                if (documentGroups.size() > 1) {
                    for (int axs = 1; axs < documentGroups.size(); axs++) {
                        if (TextUtils.equals(documentGroups.get(axs).getAttachmentGroupId().trim(), pendingGrouopNumber.trim())) {
                            headerHolder.groupSpinner.setSelection(axs);
                        }
                    }
                }
            }
            headerHolder.browseButton.setTag("");
            pendingDocumentNumber = documentNumber;
            headerHolder.fileNameView.setText("");
            headerHolder.fileNameView.setVisibility(View.GONE);
        }
    }

    /**
     * Tagging the browse button with a non-empty value is what lets validateForm pass its file
     * check; the name is shown only for a non-null file.
     */
    public void setSelectedFile(File file) {
        selectedFile = file;
        headerHolder.browseButton.setTag("image");
        if (selectedFile != null) {
            headerHolder.fileNameView.setVisibility(View.VISIBLE);
            headerHolder.fileNameView.setText(file.getName());
        }
    }

    /**
     * Callbacks through which the adapter hands every action to its owner; it performs no upload,
     * delete, edit, download or file picking itself.
     */
    public interface DocumentListener {
        void onUpload(File selectedImage, String documentType, String attachmentGroupId, String documentNumber);

        void onDelete(String attachment_ID);

        void onEdit(String attachment_ID);

        void onDownload(String documentID, int position);

        void onBrowse();
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dateView;
        TextView nameView;

        ImageView editButton;
        ImageView deleteButton;
        ImageView downloadButton;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.txtDate);
            nameView = (TextView) itemView.findViewById(R.id.txtDocumentName);

            editButton = (ImageView) itemView.findViewById(R.id.imgEdit);
            deleteButton = (ImageView) itemView.findViewById(R.id.imgDelete);
            downloadButton = (ImageView) itemView.findViewById(R.id.imgDownload);

            // Only the three icons are clickable; the row itself gets no listener.
            editButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Each icon reports the document ID at the holder's current adapter position; download
            // also passes that position.
            if (listener != null) {
                if (view.getId() == R.id.imgEdit) {
                    listener.onEdit(documents.get(getAdapterPosition()).getDocumentID());
                } else if (view.getId() == R.id.imgDelete) {
                    listener.onDelete(documents.get(getAdapterPosition()).getDocumentID());
                } else if (view.getId() == R.id.imgDownload) {
                    listener.onDownload(documents.get(getAdapterPosition()).getDocumentID(), getAdapterPosition());
                }
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemSelectedListener {
        Spinner groupSpinner, documentSpinner;
        CustomEditText numberInput;
        TextView fileNameView;
        Button browseButton, uploadButton, clearButton;
        ProgressBar progressBar;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            groupSpinner = (Spinner) itemView.findViewById(R.id.spnDocumentGroup);
            documentSpinner = (Spinner) itemView.findViewById(R.id.spnDocument);
            numberInput = (CustomEditText) itemView.findViewById(R.id.edtDocumentNumber);
            fileNameView = (TextView) itemView.findViewById(R.id.txtFileName);
            browseButton = (Button) itemView.findViewById(R.id.btnBrowse);
            uploadButton = (Button) itemView.findViewById(R.id.btnUpload);
            clearButton = (Button) itemView.findViewById(R.id.btnClear);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            // An empty tag means no file chosen yet; validateForm rejects the form until
            // setSelectedFile tags it.
            browseButton.setTag("");

            uploadButton.setOnClickListener(this);
            clearButton.setOnClickListener(this);
            browseButton.setOnClickListener(this);
            groupSpinner.setOnItemSelectedListener(this);

            ArrayAdapter groupsAdapter = new TalukaSpinnerAdapter(context, documentGroups);
            groupsAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            groupSpinner.setAdapter(groupsAdapter);

            spinnerAdapter = new VillageSpinnerAdapter(context, documentTypes);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            documentSpinner.setAdapter(spinnerAdapter);
        }

        /**
         * Fetches the document types for one group and, on success, rebuilds documentTypes as
         * placeholder plus results. The progress bar is shown first and hidden on every outcome:
         * no network, request failure, a non-200 code, or any response status.
         */
        private void loadDocuments(String groupIDStr) {
            progressBar.setVisibility(View.VISIBLE);
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The request sends the session's device, app and user identifiers with a device
                // key from AppUtils, then the group ID and a fixed "0".
                apiService.getService().getDocumentListByGroup(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(context), session.getUserToken(), groupIDStr, "0")
                        .enqueue(new Callback<DigitalLockerDocumentListResponse>() {
                            @Override
                            public void onResponse(Call<DigitalLockerDocumentListResponse> call, Response<DigitalLockerDocumentListResponse> response) {
                                if (response.code() == 200) {
                                    DigitalLockerDocumentListResponse resObj = response.body();
                                    // The key and request token are stored from every 200 response
                                    // before its status is checked, so a failed status still
                                    // updates the session.
                                    session.setKey(resObj.getKey());
                                    session.setRequestToken(resObj.getRequestToken());
                                    if (resObj.getStatus() == 1) {
                                        // An empty result leaves the previous type list unchanged.
                                        if (resObj.getPojoDigitalLockerDocumentData().size() > 0) {
                                            documentTypes.clear();
                                            documentTypes.add(new Document(context.getResources().getString(R.string.document)));
                                            documentTypes.addAll(resObj.getPojoDigitalLockerDocumentData());
                                            spinnerAdapter.notifyDataSetChanged();
                                            // Index 0 is skipped as the placeholder and the last
                                            // match wins; for example pendingDocumentNumber "7 "
                                            // equals a loaded ID "7" at index 3 after trimming, so
                                            // index 3 is selected.
                                            if (selectPending && !TextUtils.isEmpty(pendingDocumentNumber) && documentTypes.size() > 1) {
                                                for (int axs = 1; axs < documentTypes.size(); axs++) {
                                                    if (TextUtils.equals(documentTypes.get(axs).getDocumentID().trim(), pendingDocumentNumber.trim())) {
                                                        headerHolder.documentSpinner.setSelection(axs);
                                                    }
                                                }
                                                // Cleared only after a lookup has run, so a later
                                                // group change does not jump back to the restored
                                                // type.
                                                selectPending = false;
                                            }
                                        }
                                    } else if (resObj.getStatus() == 2) {
                                        ((MyApplication) context.getApplicationContext()).showSessionExpiredDialog(resObj.getError(), context);
                                    } else {
                                        // Other statuses show the server's error text, or its
                                        // message when the error is empty.
                                        if (!TextUtils.isEmpty(resObj.getError()))
                                            ((MyApplication) context.getApplicationContext()).showMessageDialog(resObj.getError(), context);
                                        else
                                            ((MyApplication) context.getApplicationContext()).showMessageDialog(resObj.getMessage(), context);

                                    }
                                } else {
                                    ((MyApplication) context.getApplicationContext()).showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                                }
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(Call<DigitalLockerDocumentListResponse> call, Throwable t) {
                                progressBar.setVisibility(View.GONE);
                                ((MyApplication) context.getApplicationContext()).showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                            }
                        });
            } else {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) context.getApplicationContext()).showConnectionDialog(context);
            }
        }

        /**
         * Checks in order group, document type, number and file, and stops at the first missing
         * one, marking only that field. Position 0 of either spinner counts as nothing selected.
         */
        private boolean validateForm() {
            if (groupSpinner.getSelectedItemPosition() == 0) {
                // The spinner's current row is taken as a LinearLayout whose first child is a
                // TextView; its text is replaced by the prompt and colored as required.
                ViewGroup selectedView = (LinearLayout) groupSpinner.getSelectedView();
                if (selectedView != null && selectedView.getChildCount() > 0) {
                    TextView selectedTextView = (TextView) selectedView.getChildAt(0);
                    selectedTextView.setError("");
                    selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.require));  // just to highlight that this is an error
                    selectedTextView.setText(context.getString(R.string.selectDocumentGroup));
                }
                return false;
            } else if (documentSpinner.getSelectedItemPosition() == 0) {
                ViewGroup selectedView = (LinearLayout) documentSpinner.getSelectedView();
                if (selectedView != null && selectedView.getChildCount() > 0) {
                    TextView selectedTextView = (TextView) selectedView.getChildAt(0);
                    selectedTextView.setError("");
                    selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.require));  // just to highlight that this is an error
                    selectedTextView.setText(context.getString(R.string.selectDocument));
                }
                return false;
            } else if (TextUtils.isEmpty(numberInput.getText().toString().trim())) {
                // The number is checked after trimming, so whitespace alone fails.
                numberInput.showDefaultError();
                return false;
            } else if (TextUtils.isEmpty(String.valueOf(browseButton.getTag().toString()))) {
                ((MyApplication) context.getApplicationContext()).showAlertDialog(context.getResources().getString(R.string.emptyPhotoAttachment), context);
                return false;
            } else {
                return true;
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                if (view.getId() == R.id.btnBrowse) {
                    listener.onBrowse();
                } else if (view.getId() == R.id.btnUpload) {
                    if (validateForm()) {
                        // Validation passes on the browse tag alone, so the file itself is checked
                        // here before upload; the IDs come from the entries at the spinner
                        // positions and the number is sent untrimmed.
                        if (selectedFile != null) {
                            listener.onUpload(selectedFile, documentTypes.get(documentSpinner.getSelectedItemPosition()).getDocumentID(), documentGroups.get(groupSpinner.getSelectedItemPosition()).getAttachmentGroupId(), numberInput.getText().toString());
                        }
                    }
                } else if (view.getId() == R.id.btnClear) {
                    clearForm();
                }
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Picking the placeholder does not reload, so documentTypes keeps whatever the last
            // group loaded.
            if (position > 0) {
                loadDocuments(documentGroups.get(position).getAttachmentGroupId());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }
}
