/*
 * Lets an applicant attach supporting documents and a photo to an application, send them to a
 * remote service and confirm a declaration. On view creation it fetches the list of required
 * documents from one of two endpoints chosen by postMatric, builds one table row per proof group
 * and per bottom document, and keeps per-row state in parallel arrays indexed by row position.
 * Each view in a row carries that index as its tag, so shared listeners and Retrofit callbacks
 * find their row. Picked files arrive from ImagePickerDialog through fileChosenListener. Each
 * response's key and request token are saved to AppPreferences, and onDestroyView sets destroyed
 * and cancels pending calls so late callbacks skip UI work.
 */
package app.applicant;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.model.AlreadyUploadedDocument;
import app.model.AlreadyUploadedResponse;
import app.model.AttachmentDocumentInfo;
import app.model.CitizenPhotoResponse;
import app.model.DataLockerResponse;
import app.model.DocumentItem;
import app.model.DownloadAttachResponse;
import app.model.OtpResponse;
import app.model.SchemeBillAmounts;
import app.model.ServiceAttachResponse;
import app.model.ShowFormResponse;
import app.model.UploadedDocument;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.common.GlideUtils;

import app.form.AttachmentList;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import ui.spinner.SubjectSpinnerAdapter;
import api.ApiClient;
import app.callback.ResultCallback;
import app.callback.SelectionCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentFragment extends Fragment {

    /**
     * Set to false in onCreateView and true in onDestroyView. Most response callbacks check it
     * before touching views, resources or the activity, because a callback can arrive after the
     * view hierarchy is gone and getActivity() may then return null.
     */
    private boolean destroyed = false;
    private LocalBroadcastManager broadcastManager;
    /**
     * Starts as an empty list so the null checks in loadAttachments and submitDeclaration pass
     * before configuration. configureForm replaces it. Its must-list drives
     * preselectProofSpinners, and a non-null value makes a successful declaration send the refresh
     * broadcast.
     */
    private AttachmentList documentStore = new AttachmentList();
    // Global Views and Variables
    private View rootView;
    /**
     * Receives the outcome of submitFinal and submitDeclaration: true only on a status 1 response,
     * false on every failure path. It may stay null, and every use checks for that first.
     */
    private ResultCallback resultCallback;
    /**
     * Only configureFormWithType sets this. isRationCardType compares it with seven string
     * resources, and the result decides whether a successful or failed lock goes through
     * fetchDigilockerLog.
     */
    private String documentType;
    // Common Views and Vars
    private ProgressBar progressBar;
    private ApiClient apiFactory;
    private AppPreferences userSession;
    private ImageView photoAttachImage;
    private Button uploadPhotoButton;
    private LinearLayout documentSection;
    /**
     * Each network call is kept in a field so onDestroyView can cancel it while it is still in
     * flight. Starting a new request of the same kind overwrites the field, so only the latest
     * call of each kind is cancelled.
     */
    private Call<OtpResponse> finalSubmitCall, declareCall;
    private Call<ServiceAttachResponse> attachmentListCall;
    private Call<DataLockerResponse> attachmentUploadCall, checkedStateCall, lockerCall;
    private Call<OtpResponse> digilockerLogCall;
    private Call<ShowFormResponse> showFormCall;
    private Call<DownloadAttachResponse> downloadCall;
    private Call<CitizenPhotoResponse> unusedCall;
    private Call<OtpResponse> photoUploadCall;
    private Call<AlreadyUploadedResponse> alreadyUploadedCall;
    private LinearLayout feesSection;
    private TextView scholarshipAmountText, maintenanceAmountText, billAmountText, totalScholarshipText;
    private TableLayout proofTable, bottomTable;
    /**
     * Forwarded unchanged to the showForm request in showPostMatricForm. Both default to empty
     * strings until configureForm or configureFormWithType sets them.
     */
    private String formCode = "", formSubType = "";
    private ScrollView mainScroll;
    /**
     * Holds the most recently opened ImagePickerDialog. onActivityResult and
     * onRequestPermissionsResult forward results they do not handle to it, so opening a new picker
     * redirects any result still owed to the previous one.
     */
    private DialogFragment pickerDialog;
    /**
     * One list per proof row. Index 0 is a header entry built from the group name, and entries
     * 1..n are the group's documents. Spinner position p therefore maps to
     * getPojoDocumentList().get(p - 1), and position 0 means nothing chosen. The slot stays null
     * when a group has no documents.
     */
    private ArrayList<DocumentItem>[] proofOptions;
    /**
     * These per-row arrays are allocated together in buildProofRows or buildBottomRows. Their
     * length equals the matching document list, and index i always refers to table row i.
     */
    private Spinner[] proofSpinners;
    private CheckBox declarationCheckBox, bottomCheckBoxes[];
    private CustomEditText[] proofNumberInputs, bottomNumberInputs;
    private ImageView[] proofImages, bottomImages;
    private TextView[] proofLastUpdated, bottomLastUpdated;
    private Button[] proofUploadButtons, bottomUploadButtons, proofDownloadButtons, bottomDownloadButtons, proofLockerButtons;
    /**
     * Non-empty when the user has picked a file for the row since the last reset. Validation
     * treats empty as no file, and the upload and checkbox paths parse the string back into a Uri.
     */
    private String[] proofFileUris, bottomFileUris, proofUploadedUris;
    /**
     * True only after this screen uploaded, locked or checked the row successfully. A document the
     * server already holds leaves it false, so validateForm still asks for an action on that row.
     */
    private Boolean[] proofUploaded, bottomUploaded;
    private byte[][] proofFileBytes, bottomFileBytes;
    /**
     * Last spinner position handled for each proof row, starting at 0 to match the header entry.
     * It lets the selection listener ignore the position-0 event a spinner sends on first layout
     * and any repeat of the same choice.
     */
    private int[] proofSelectedPositions;
    private String[] proofFileTypes, bottomFileTypes;
    /**
     * Replaced by the server's lists when loading succeeds with a non-empty list. Their sizes fix
     * the lengths of the per-row arrays, so they must not change without rebuilding the rows.
     */
    private List<AttachmentDocumentInfo> proofDocuments = new ArrayList<>(), bottomDocuments = new ArrayList<>();
    /**
     * Chooses the attachment-list endpoint, the declaration text, the photo upload endpoint and
     * which group id a bottom upload sends. initViews reads it, so it must be set before the view
     * is created.
     */
    private boolean postMatric = false;
    /**
     * Row index saved when a download button is clicked, so onRequestPermissionsResult can resume
     * confirmDownload for that row once storage permission is granted. It stays -1 until the first
     * download click.
     */
    private int pendingPosition = -1;
    /**
     * Called by ImagePickerDialog with the chosen file. isPhoto selects the single photo slot;
     * otherwise isProofDocument selects the proof or bottom arrays, and actionId is the row index.
     * A PDF request code shows a static pdf icon, while other picks are loaded with Glide. The
     * listener then stores the Uri and enables the matching upload button.
     */
    private SelectionCallback fileChosenListener = new SelectionCallback() {
        @Override
        public void onFileSelected(int requestCode, Uri fileUri, int actionId, boolean isPhoto, boolean isProofDocument) {

            if (!isPhoto) {
                if (isProofDocument) {
                    proofImages[actionId].setTag(null);
                    if (requestCode == ImagePickerDialog.pdfRequestCode) {
                        proofImages[actionId].setImageResource(R.drawable.pdf);
                    } else {
                        GlideUtils.with(getActivity()).load(fileUri).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_placeholder).error(R.drawable.photo_placeholder).centerCrop().into(proofImages[actionId]);
                    }
                    // The tag is put back to the row index after loading because the row's click
                    // listeners parse the tag as an integer index. If it were left null, the next
                    // tap on this image would fail to find its row.
                    proofImages[actionId].setTag(actionId);
                    proofUploadButtons[actionId].setEnabled(true);
                    // Stored as a string because validateProofDocument only tests it for emptiness
                    // and uploadAttachment parses it back with Uri.parse.
                    proofFileUris[actionId] = fileUri.toString();
                } else {
                    bottomImages[actionId].setTag(null);
                    if (requestCode == ImagePickerDialog.pdfRequestCode) {
                        bottomImages[actionId].setImageResource(R.drawable.pdf);
                    } else {
                        GlideUtils.with(getActivity()).load(fileUri).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_placeholder).error(R.drawable.photo_placeholder).centerCrop().into(bottomImages[actionId]);
                    }
                    bottomImages[actionId].setTag(actionId);
                    bottomUploadButtons[actionId].setEnabled(true);
                    bottomFileUris[actionId] = fileUri.toString();
                }
            } else {
                photoAttachImage.setTag(null);
                if (requestCode == ImagePickerDialog.pdfRequestCode) {
                    photoAttachImage.setImageResource(R.drawable.pdf);
                } else {
                    GlideUtils.with(getActivity()).load(fileUri).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_placeholder).error(R.drawable.photo_placeholder).centerCrop().into(photoAttachImage);
                }
                // Unlike the row images, the photo image's tag holds the Uri itself. validatePhoto
                // tests this tag for emptiness, and the upload click parses it back into the Uri
                // to send.
                photoAttachImage.setTag(fileUri);
                uploadPhotoButton.setEnabled(true);
                // The button tag records upload state: "" means a photo is picked but not sent,
                // and "done" is set after a successful upload. validateForm and
                // validateAllBottomDocuments reject an empty tag.
                uploadPhotoButton.setTag("");
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1001 is the PDF viewer launched by showPostMatricForm. Returning from it
        // triggers the activity's back handling, and every other request code is passed to the
        // open picker dialog.
        if (requestCode == 1001) {
            ((ActivityMain) getActivity()).onBackPressed();
        } else if (pickerDialog != null) {
            pickerDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Resetting destroyed lets callbacks run again when the fragment gets a new view after
        // onDestroyView. initViews also starts the attachment-list request, so it must run before
        // the click listeners are attached to the views it looks up.
        rootView = inflater.inflate(R.layout.document, container, false);
        destroyed = false;
        initViews();
        setClickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Pairs with the registration in onResume. The receiver reloads post-matric attachments,
        // which touches views that no longer exist after this point.
        broadcastManager.unregisterReceiver(feesReceiver);
        destroyed = true;
        // isExecuted turns true once enqueue has been called, so this only cancels requests that
        // were actually started. A cancelled Retrofit call reports to onFailure, and the destroyed
        // flag set just above keeps most failure handlers from touching the UI.
        if (attachmentListCall != null && attachmentListCall.isExecuted()) {
            attachmentListCall.cancel();
        }
        if (attachmentUploadCall != null && attachmentUploadCall.isExecuted()) {
            attachmentUploadCall.cancel();
        }
        if (digilockerLogCall != null && digilockerLogCall.isExecuted()) {
            digilockerLogCall.cancel();
        }
        if (downloadCall != null && downloadCall.isExecuted()) {
            downloadCall.cancel();
        }
        if (unusedCall != null && unusedCall.isExecuted()) {
            unusedCall.cancel();
        }
        if (lockerCall != null && lockerCall.isExecuted()) {
            lockerCall.cancel();
        }
        if (photoUploadCall != null && photoUploadCall.isExecuted()) {
            photoUploadCall.cancel();
        }
        if (attachmentUploadCall != null && attachmentUploadCall.isExecuted()) {
            attachmentUploadCall.cancel();
        }
        if (alreadyUploadedCall != null && alreadyUploadedCall.isExecuted()) {
            alreadyUploadedCall.cancel();
        }
        if (checkedStateCall != null && checkedStateCall.isExecuted()) {
            checkedStateCall.cancel();
        }
        if (declareCall != null && declareCall.isExecuted()) {
            declareCall.cancel();
        }
        if (showFormCall != null && showFormCall.isExecuted()) {
            showFormCall.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 105 comes from bottom-row download buttons and 106 from proof-row download buttons.
        // When AppUtils.checkPermissionResults reports success, the download confirmation resumes
        // for the row stored in pendingPosition, with the proof flag chosen by the code.
        if (requestCode == 105) {
            if (AppUtils.checkPermissionResults(this, permissions, grantResults, getResources().getString(R.string.request_write_storage_permission))) {
                confirmDownload(null, null, null, false, pendingPosition);
            }
        } else if (requestCode == 106) {
            if (AppUtils.checkPermissionResults(this, permissions, grantResults, getResources().getString(R.string.request_write_storage_permission))) {
                confirmDownload(null, null, null, true, pendingPosition);
            }
        } else {
            // Any other code belongs to a permission request made by the picker dialog, so the
            // result is forwarded there.
            if (pickerDialog != null) {
                pickerDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Listens for the post-matric fees broadcast action and reloads the post-matric attachment
        // list when it arrives. It is unregistered in onDestroyView.
        broadcastManager.registerReceiver(feesReceiver, new IntentFilter(getResources().getString(R.string.broadCastPostMatricFees)));
    }

    private void initViews() {

        // The broadcast manager comes from the application object so that this fragment and other
        // components share one LocalBroadcastManager instance.
        broadcastManager = ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager();
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        photoAttachImage = (ImageView) rootView.findViewById(R.id.imgPhotoAttach);
        uploadPhotoButton = (Button) rootView.findViewById(R.id.btnUploadPhotoAttach);
        mainScroll = (ScrollView) rootView.findViewById(R.id.scrollMain);
        proofTable = (TableLayout) rootView.findViewById(R.id.tableTop);
        bottomTable = (TableLayout) rootView.findViewById(R.id.tableBottom);
        documentSection = (LinearLayout) rootView.findViewById(R.id.linearDocument);
        declarationCheckBox = (CheckBox) rootView.findViewById(R.id.chkDeclaration);
        feesSection = (LinearLayout) rootView.findViewById(R.id.linearFees);
        scholarshipAmountText = (TextView) rootView.findViewById(R.id.txtScholarshipAmt);
        maintenanceAmountText = (TextView) rootView.findViewById(R.id.txtMaintainanceAmt);
        billAmountText = (TextView) rootView.findViewById(R.id.txtBillAmt);
        totalScholarshipText = (TextView) rootView.findViewById(R.id.txtTotalScholarshipAmt);
        apiFactory = new ApiClient();
        userSession = new AppPreferences(getActivity());
        // Empty tags mean no photo chosen and none uploaded. validatePhoto, validateForm and
        // validateAllBottomDocuments read these tags through toString.
        photoAttachImage.setTag("");
        uploadPhotoButton.setTag("");
        // The profile stores the citizen photo as Base64. When it is present, the decoded bytes
        // are shown and the upload button is tagged "done" and disabled, so the photo counts as
        // uploaded without another upload.
        if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getCitizenPhoto())) {
            byte[] decodedString = Base64.decode(((MyApplication) getActivity().getApplicationContext()).getProfile().getCitizenPhoto(), Base64.DEFAULT);
            photoAttachImage.setTag(null);
            GlideUtils.with(getActivity()).asBitmap().load(decodedString).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_placeholder).error(R.drawable.photo_placeholder).centerCrop().into(photoAttachImage);
            uploadPhotoButton.setTag("done");
            uploadPhotoButton.setEnabled(false);
        }
        // Both branches show the declaration checkbox. They differ in its text and in which
        // attachment list is requested, and the post-matric list also fills the fees section.
        if (postMatric) {
            declarationCheckBox.setVisibility(View.VISIBLE);
            declarationCheckBox.setText(getResources().getString(R.string.declarationTextPostMatric));
            loadPostMatricAttachments();
        } else {
            declarationCheckBox.setVisibility(View.VISIBLE);
            declarationCheckBox.setText(getResources().getString(R.string.declarationText));
            loadAttachments();
        }
    }

    private void setClickListeners() {

        uploadPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The soft keyboard is hidden first so that validation alerts and the progress bar
                // are not covered by it.
                View view2 = getActivity().getCurrentFocus();
                if (view2 != null) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view2.getWindowToken(), 0);
                }
                if (validatePhoto()) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        // The photo tag holds the picked Uri as a string, so it is parsed back
                        // here. uploadPhoto2 reads the file from the Uri's path.
                        uploadPhoto2(Uri.parse(photoAttachImage.getTag().toString()));
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                }
            }
        });
        photoAttachImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new picker is created on each tap and kept in pickerDialog so activity and
                // permission results reach it. The image view id is passed as the action id, and
                // isPhoto is true, so the picked file goes to the photo slot.
                pickerDialog = new ImagePickerDialog();
                ((ImagePickerDialog) pickerDialog).setup(DocumentFragment.this.getActivity(), fileChosenListener, R.id.imgPhotoAttach, true, false);
                pickerDialog.show(DocumentFragment.this.getFragmentManager(), "dialog");
            }
        });
    }

    /**
     * Requests the permissions that are not granted yet; returns true when all are already granted.
     */
    public boolean requestStoragePermission(String[] permissions, int requestCode) {

        // Runtime permissions only exist from API 23. Earlier versions grant them at install, so
        // this returns true without asking.
        if (Build.VERSION.SDK_INT >= 23) {
            List deniedPermissions = AppUtils.getDeniedPermissions(permissions, getActivity());
            if (deniedPermissions == null || deniedPermissions.size() <= 0) {
                return true;
            }
            // Only the permissions still denied are requested. The user's answer arrives later in
            // onRequestPermissionsResult with the same request code, and this call returns false
            // so the caller waits for that answer.
            requestPermissions((String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            return false;
        }
        return true;
    }

    private boolean isRationCardType() {

        // TextUtils.equals accepts null, so a documentType never set by configureFormWithType
        // matches none of the seven types and gives false.
        return TextUtils.equals(documentType, getString(R.string.newRationCard))
                || TextUtils.equals(documentType, getString(R.string.separateRationCard))
                || TextUtils.equals(documentType, getString(R.string.duplicateRationCard))
                || TextUtils.equals(documentType, getString(R.string.rationCardMemberGuardian))
                || TextUtils.equals(documentType, getString(R.string.additionOfNameInRationCard))
                || TextUtils.equals(documentType, getString(R.string.removalOfNameInRationCard))
                || TextUtils.equals(documentType, getString(R.string.changeInDetailsInRationCard));
    }

    /**
     * Rebuilds the bottom table from bottomDocuments. It allocates fresh per-row arrays, inflates
     * one row layout per document, fills it from the server's values and wires listeners that find
     * their row through the view tag.
     */
    private void buildBottomRows() {

        // Clearing first stops a reload, such as one triggered by the fees broadcast, from adding
        // duplicate rows. The arrays below are reallocated, so any picked files or upload flags
        // from before are dropped.
        bottomTable.removeAllViews();
        // With an empty list the table is cleared but the arrays keep their previous contents.
        if (bottomDocuments.size() > 0) {
            bottomNumberInputs = new CustomEditText[bottomDocuments.size()];
            bottomImages = new ImageView[bottomDocuments.size()];
            bottomDownloadButtons = new Button[bottomDocuments.size()];
            bottomUploadButtons = new Button[bottomDocuments.size()];
            bottomLastUpdated = new TextView[bottomDocuments.size()];
            bottomFileUris = new String[bottomDocuments.size()];
            bottomUploaded = new Boolean[bottomDocuments.size()];
            bottomFileBytes = new byte[bottomDocuments.size()][];
            bottomFileTypes = new String[bottomDocuments.size()];
            bottomCheckBoxes = new CheckBox[bottomDocuments.size()];
            for (int i = 0; i < bottomDocuments.size(); i++) {
                bottomFileUris[i] = "";
                bottomUploaded[i] = false;
                bottomFileBytes[i] = null;
                bottomFileTypes[i] = "";
                TableRow tableRow = new TableRow(getActivity());
                tableRow.removeAllViews();
                tableRow.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                final View inflate = getActivity().getLayoutInflater().inflate(R.layout.document_bottom_row, null);
                final TextView newTextView = (TextView) inflate.findViewById(R.id.txtDocumentName);
                bottomNumberInputs[i] = (CustomEditText) inflate.findViewById(R.id.edtDocNoBottom);
                bottomImages[i] = (ImageView) inflate.findViewById(R.id.imgBottom);
                bottomLastUpdated[i] = (TextView) inflate.findViewById(R.id.txtLastUpdatedBottom);
                bottomUploadButtons[i] = (Button) inflate.findViewById(R.id.btnUploadBottom);
                bottomDownloadButtons[i] = (Button) inflate.findViewById(R.id.btnDownloadBottom);
                bottomCheckBoxes[i] = (CheckBox) inflate.findViewById(R.id.chkBottom);
                View newView = inflate.findViewById(R.id.viewBottom);
                // The divider view separates rows, so it is hidden on the last row only.
                if (i == bottomDocuments.size() - 1) {
                    newView.setVisibility(View.GONE);
                } else {
                    newView.setVisibility(View.VISIBLE);
                }
                // The row title comes from getUploadDocumentType with newlines stripped and is
                // rendered as HTML. Mandatory rows whose value trims to "1" get a required mark.
                newTextView.setText(Html.fromHtml(bottomDocuments.get(i).getUploadDocumentType().replace("\n", "")));
                if (!TextUtils.isEmpty(bottomDocuments.get(i).getMandatory())) {
                    if (TextUtils.equals(bottomDocuments.get(i).getMandatory().trim(), "1")) {
                        AppUtils.setRequiredMark(newTextView, false, getActivity());
                    }
                }
                bottomImages[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int position = Integer.parseInt(String.valueOf(view.getTag()));
                        pickerDialog = new ImagePickerDialog();
                        ((ImagePickerDialog) pickerDialog).setup(DocumentFragment.this.getActivity(), fileChosenListener, position, false, false);
                        pickerDialog.show(DocumentFragment.this.getFragmentManager(), "dialog");
                    }
                });
                // A downloadVisible value of "true", in any case, means the server already holds a
                // document for this row. The row starts checked, shows the last update date and
                // saved number, shows the download button and disables upload. bottomUploaded
                // stays false because nothing was sent from this screen.
                if (!TextUtils.isEmpty(bottomDocuments.get(i).getDownloadVisible()) && TextUtils.equals(bottomDocuments.get(i).getDownloadVisible().toLowerCase(), "true")) {
                    bottomCheckBoxes[i].setChecked(true);
                    if (TextUtils.isEmpty(bottomDocuments.get(i).getLastUpdatedDate())) {
                        bottomLastUpdated[i].setText("");
                    } else {
                        bottomLastUpdated[i].setText(getString(R.string.lastUpdated, bottomDocuments.get(i).getLastUpdatedDate()));
                    }
                    bottomNumberInputs[i].setError(null);
                    if (!TextUtils.isEmpty(bottomDocuments.get(i).getDocumentNumber())) {
                        bottomNumberInputs[i].setText(bottomDocuments.get(i).getDocumentNumber());
                    }
                    bottomDownloadButtons[i].setVisibility(View.VISIBLE);
                    bottomDownloadButtons[i].setClickable(true);
                    // The same document-type string is kept as the row's file type.
                    // downloadAttachment2 replaces it with the downloaded document's type when
                    // that type is non-empty and uses it as the saved file's extension.
                    bottomFileTypes[i] = bottomDocuments.get(i).getUploadDocumentType();
                    bottomUploaded[i] = false;
                    bottomUploadButtons[i].setEnabled(false);
                } else {
                    bottomCheckBoxes[i].setChecked(false);
                }
                bottomUploadButtons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int position = Integer.parseInt(String.valueOf(view.getTag()));
                        View view2 = getActivity().getCurrentFocus();
                        if (view2 != null) {
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view2.getWindowToken(), 0);
                        }
                        if (validateBottomDocument(position)) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                progressBar.setVisibility(View.VISIBLE);
                                // A bottom upload sends the document's own id. Its group id is
                                // getDocumentGroupId outside post-matric mode and
                                // getAttachmentGroup in post-matric mode, and the typed number
                                // goes along as the document number.
                                uploadAttachment(Uri.parse(bottomFileUris[position]), bottomDocuments.get(position).getDocumentId(), !postMatric ? bottomDocuments.get(position).getDocumentGroupId() : bottomDocuments.get(position).getAttachmentGroup(), bottomNumberInputs[position].getText().toString(), position, false);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                            }
                        }
                    }
                });
                bottomDownloadButtons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int position = Integer.parseInt(String.valueOf(view.getTag()));
                        // The row is saved before any permission prompt, because
                        // onRequestPermissionsResult receives no row index.
                        pendingPosition = position;
                        // Storage permission is only needed up to Android 10
                        if (Build.VERSION.SDK_INT > 29
                                || requestStoragePermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 105)) {
                            // Reached only without a pending prompt. When requestStoragePermission
                            // returns false, the same confirmation is started later from
                            // onRequestPermissionsResult with code 105.
                            confirmDownload(null, null, null, false, position);
                        }
                    }
                });
                bottomCheckBoxes[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // isChecked already reflects the state after the tap. Each branch that
                        // does not send a request puts the box back so it keeps matching the
                        // server state.
                        int position = Integer.parseInt(String.valueOf(view.getTag()));
                        if (bottomCheckBoxes[position].isChecked()) {
                            // An empty downloadVisible or any value other than "false" sends
                            // reupload "1". With no new file, only a number is needed and
                            // markDocumentChecked sends "1", "1". With a picked file, the row is
                            // validated and the file goes through uploadCheckedWithImage.
                            if (TextUtils.isEmpty(bottomDocuments.get(position).getDownloadVisible())
                                    || !TextUtils.equals(bottomDocuments.get(position).getDownloadVisible().toLowerCase(), "false")) {
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    if (TextUtils.isEmpty(bottomFileUris[position])) {
                                        if (checkBottomNumber(position)) {
                                            progressBar.setVisibility(View.VISIBLE);
                                            markDocumentChecked(bottomDocuments.get(position).getDocumentId(), "1", "1", position);
                                            return;
                                        }
                                        // The number is missing, so the check is undone.
                                        // checkBottomNumber has already marked the input.
                                        bottomCheckBoxes[position].setChecked(false);
                                        return;
                                    } else if (validateBottomDocument(position)) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        uploadCheckedWithImage(Uri.parse(bottomFileUris[position]), bottomDocuments.get(position).getDocumentId(), "1", "1", position);
                                        return;
                                    } else {
                                        bottomCheckBoxes[position].setChecked(false);
                                        return;
                                    }
                                }
                                // Reached only when the network is unavailable. The box stays
                                // checked here while the connection dialog is shown.
                                progressBar.setVisibility(View.GONE);
                                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                            } else if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                if (TextUtils.isEmpty(bottomFileUris[position])) {
                                    if (checkBottomNumber(position)) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        markDocumentChecked(bottomDocuments.get(position).getDocumentId(), "1", "0", position);
                                        return;
                                    }
                                    bottomCheckBoxes[position].setChecked(false);
                                } else if (validateBottomDocument(position)) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    uploadCheckedWithImage(Uri.parse(bottomFileUris[position]), bottomDocuments.get(position).getDocumentId(), "1", "1", position);
                                } else {
                                    bottomCheckBoxes[position].setChecked(false);
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                            }
                        } else {
                            // Unchecking sends uploaded "0" with a reupload flag copied from
                            // downloadVisible: "false" gives "0", "true" in any case gives "1",
                            // and empty or any other value gives "".
                            String str = "";
                            if ((!TextUtils.isEmpty(bottomDocuments.get(position).getDownloadVisible()))
                                    && TextUtils.equals(bottomDocuments.get(position).getDownloadVisible().toLowerCase(), "false")) {
                                str = "0";
                            } else if ((!TextUtils.isEmpty(bottomDocuments.get(position).getDownloadVisible()))
                                    && TextUtils.equals(bottomDocuments.get(position).getDownloadVisible().toLowerCase(), "true")) {
                                str = "1";
                            }
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                if (checkBottomNumber(position)) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    markDocumentChecked(bottomDocuments.get(position).getDocumentId(), "0", str, position);
                                    return;
                                }
                                // Unchecking needs a document number too. Without one nothing is
                                // sent and the box is restored to checked.
                                bottomCheckBoxes[position].setChecked(true);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                            }
                        }
                    }
                });
                // The row index is stored as each view's tag after the listeners are attached.
                // Listeners read the tag at click time, so one listener instance per row finds its
                // row through the tag.
                bottomNumberInputs[i].setTag(i);
                bottomImages[i].setTag(i);
                bottomLastUpdated[i].setTag(i);
                bottomUploadButtons[i].setTag(i);
                bottomDownloadButtons[i].setTag(i);
                bottomCheckBoxes[i].setTag(i);
                linearLayout.addView(inflate);
                tableRow.addView(linearLayout);
                bottomTable.addView(tableRow, new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Returns false and shows the input's default error when the row's number, after trimming, is
     * empty. It does not look at whether a file was picked, which suits the check and uncheck
     * paths that may send no file.
     */
    private boolean checkBottomNumber(int actionId) {

        if (TextUtils.isEmpty(bottomNumberInputs[actionId].getText().toString().trim())) {
            bottomNumberInputs[actionId].showDefaultError();
            mainScroll.scrollTo(bottomNumberInputs[actionId].getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Checks, in order: every proof row has proofUploaded true, a photo is uploaded or taken from
     * the profile, and the declaration box is ticked. It stops at the first failure with an alert.
     * For example, if all proofs are done and the photo tag is "done" but the box is unticked, the
     * selectDeclaration alert shows and false is returned. An empty proof list passes the first
     * step.
     */
    public boolean validateForm() {

        Boolean atLeastOne = true;
        int index = 0;
        while (index < proofDocuments.size()) {
            // proofUploaded becomes true only through uploadAttachment or markProofUploaded. A
            // document the server already held, shown by checkAlreadyUploaded, still has to be
            // locked or uploaded again to pass.
            if (!proofUploaded[index]) {
                ((MyApplication) getActivity().getApplicationContext()).showAlertDialog("Please Attach " + proofDocuments.get(index).getAttachmentGroupNameE(), getActivity());
                mainScroll.scrollTo(proofUploadButtons[index].getLeft(), 0);
                atLeastOne = false;
                break;
            }
            index++;
        }
        if (atLeastOne) {
            if (TextUtils.isEmpty(String.valueOf(uploadPhotoButton.getTag().toString()))) {
                ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.emptyPhotoAttachment), getActivity());
                mainScroll.scrollTo(uploadPhotoButton.getLeft(), 0);
                return false;
            } else if (declarationCheckBox.isChecked()) {
                return true;
            } else {
                ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.selectDeclaration), getActivity());
                mainScroll.scrollTo(declarationCheckBox.getLeft(), 0);
                return false;
            }
        }
        return false;
    }

    /**
     * The number is checked before the file, so a row with neither shows only the number error. A
     * row is valid once its number is non-blank and a file has been picked.
     */
    private boolean validateBottomDocument(int index) {

        if (TextUtils.isEmpty(bottomNumberInputs[index].getText().toString().trim())) {
            bottomNumberInputs[index].showDefaultError();
            mainScroll.scrollTo(bottomNumberInputs[index].getLeft(), 0);
            return false;
        } else if (!TextUtils.isEmpty(bottomFileUris[index])) {
            return true;
        } else {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.emptyImgBlank), getActivity());
            mainScroll.scrollTo(bottomImages[index].getLeft(), 0);
            return false;
        }
    }

    /**
     * An empty tag means no photo was picked. The tag is set to the picked Uri by
     * fileChosenListener.
     */
    private boolean validatePhoto() {

        if (TextUtils.isEmpty(photoAttachImage.getTag().toString())) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.emptyImgUIncome), getActivity());
            mainScroll.scrollTo(photoAttachImage.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Checks, in order: a real document is chosen, the number is non-blank, and a file is picked.
     * Position 0 is the header entry, so choosing nothing marks the header text with an error,
     * colours it with the required colour and rewrites it to the group name.
     */
    private boolean validateProofDocument(int index) {

        if (proofSpinners[index].getSelectedItemPosition() == 0) {
            // getSelectedView can be null before the spinner has laid out, so the highlight is
            // skipped then while the row still fails validation.
            LinearLayout linearLayout = (LinearLayout) proofSpinners[index].getSelectedView();
            if (!(linearLayout == null || linearLayout.getChildCount() <= 0)) {
                TextView textView = (TextView) linearLayout.getChildAt(0);
                textView.setError("");
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                textView.setText(proofDocuments.get(index).getAttachmentGroupNameE());
                mainScroll.scrollTo(proofSpinners[index].getLeft(), 0);
            }
            return false;
        } else if (TextUtils.isEmpty(proofNumberInputs[index].getText().toString().trim())) {
            proofNumberInputs[index].showDefaultError();
            mainScroll.scrollTo(proofNumberInputs[index].getLeft(), 0);
            return false;
        } else if (!TextUtils.isEmpty(proofFileUris[index])) {
            return true;
        } else {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.emptyImgBlank), getActivity());
            mainScroll.scrollTo(proofImages[index].getLeft(), 0);
            return false;
        }
    }

    /**
     * Asks for confirmation, then downloads the row's document. The ids are read from the row at
     * the time Yes is pressed: for a proof row, the selected spinner option's document id and the
     * group's attachment group; for a bottom row, the document id and document group id. An empty
     * image type is sent in both cases.
     */
    private void confirmDownload(final byte[] documentData, final String documentId, final String documentGroupId, final boolean proof, final int actionId) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("Are you sure you want to download this document?");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    progressBar.setVisibility(View.VISIBLE);
                    if (proof) {
                        downloadAttachment2(actionId, proofOptions[actionId].get(proofSpinners[actionId].getSelectedItemPosition()).getDocumentId(), proofDocuments.get(actionId).getAttachmentGroup(), "", proof);
                    } else {
                        downloadAttachment2(actionId, bottomDocuments.get(actionId).getDocumentId(), bottomDocuments.get(actionId).getDocumentGroupId(), "", proof);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                }
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Rebuilds the proof table from proofDocuments. Each row gets a spinner of documents, a number
     * input, an image, upload, download and locker buttons, and last-updated text, all indexed by
     * row position through their tags.
     */
    private void buildProofRows() {

        proofTable.removeAllViews();
        if (proofDocuments.size() > 0) {
            proofSpinners = new Spinner[proofDocuments.size()];
            SubjectSpinnerAdapter[] subjectSpinnerAdapterArr = new SubjectSpinnerAdapter[proofDocuments.size()];
            proofOptions = new ArrayList[proofDocuments.size()];
            proofNumberInputs = new CustomEditText[proofDocuments.size()];
            proofImages = new ImageView[proofDocuments.size()];
            proofLockerButtons = new Button[proofDocuments.size()];
            proofDownloadButtons = new Button[proofDocuments.size()];
            proofUploadButtons = new Button[proofDocuments.size()];
            proofLastUpdated = new TextView[proofDocuments.size()];
            // Every row starts with no file, nothing uploaded and the header selected. These
            // defaults are what the selection listener and the validators compare against.
            proofFileUris = new String[proofDocuments.size()];
            proofUploaded = new Boolean[proofDocuments.size()];
            proofSelectedPositions = new int[proofDocuments.size()];
            proofFileBytes = new byte[proofDocuments.size()][];
            proofFileTypes = new String[proofDocuments.size()];
            proofUploadedUris = new String[proofDocuments.size()];
            for (int i = 0; i < proofDocuments.size(); i++) {
                proofFileUris[i] = "";
                proofUploadedUris[i] = "";
                proofUploaded[i] = false;
                proofSelectedPositions[i] = 0;
                proofFileBytes[i] = null;
                proofFileTypes[i] = "";
                TableRow tableRow = new TableRow(getActivity());
                tableRow.removeAllViews();
                tableRow.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                View inflate = getActivity().getLayoutInflater().inflate(R.layout.document_proof_row, null);
                TextView newTextView = (TextView) inflate.findViewById(R.id.txtHeaderProof);
                proofSpinners[i] = (Spinner) inflate.findViewById(R.id.spnProof);
                proofNumberInputs[i] = (CustomEditText) inflate.findViewById(R.id.edtDocNo);
                proofImages[i] = (ImageView) inflate.findViewById(R.id.imgProof);
                proofLastUpdated[i] = (TextView) inflate.findViewById(R.id.txtLastUpdatedProof);
                proofUploadButtons[i] = (Button) inflate.findViewById(R.id.btnUploadProof);
                proofDownloadButtons[i] = (Button) inflate.findViewById(R.id.btnDownloadProof);
                proofLockerButtons[i] = (Button) inflate.findViewById(R.id.btnLockerProof);
                if (!TextUtils.isEmpty(proofDocuments.get(i).getAttachmentGroupNameE())) {
                    // The group name is shown as HTML with a red asterisk appended. Rows without a
                    // group name keep the layout's default header text.
                    newTextView.setText(Html.fromHtml(proofDocuments.get(i).getAttachmentGroupNameE().replace("\n", "") + "<font color='#FF0000'>" + "*" + "</font>"));
                }
                // The spinner list is the header entry followed by the group's documents, so
                // spinner positions are one ahead of list indexes. A group with no documents gets
                // no adapter, and its proofOptions slot stays null.
                if (proofDocuments.get(i).getPojoDocumentList().size() > 0) {
                    proofOptions[i] = new ArrayList<>();
                    proofOptions[i].add(new DocumentItem(proofDocuments.get(i).getAttachmentGroupNameE()));
                    proofOptions[i].addAll(proofDocuments.get(i).getPojoDocumentList());
                    subjectSpinnerAdapterArr[i] = new SubjectSpinnerAdapter(getActivity(), proofOptions[i]);
                    subjectSpinnerAdapterArr[i].setDropDownViewResource(android.R.layout.simple_list_item_1);
                    proofSpinners[i].setAdapter(subjectSpinnerAdapterArr[i]);
                    subjectSpinnerAdapterArr[i].notifyDataSetChanged();
                }
                // Runs only when the choice differs from the last handled position. It clears the
                // row's file, number, date and buttons. For a real document it asks the server
                // whether one is already stored, then records the new position so repeat events
                // are ignored.
                proofSpinners[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                        int actionId = Integer.parseInt(String.valueOf(adapterView.getTag()));
                        if (proofSelectedPositions[actionId] != position) {
                            proofUploaded[actionId] = false;
                            proofFileBytes[actionId] = null;
                            proofFileUris[actionId] = "";
                            proofFileTypes[actionId] = "";
                            proofDownloadButtons[actionId].setVisibility(View.INVISIBLE);
                            proofDownloadButtons[actionId].setClickable(false);
                            proofLastUpdated[actionId].setText("");
                            proofImages[actionId].setImageResource(R.drawable.photo_placeholder);
                            proofNumberInputs[actionId].setText("");
                            proofUploadButtons[actionId].setEnabled(true);
                            proofLockerButtons[actionId].setVisibility(View.GONE);
                            proofLockerButtons[actionId].setClickable(false);
                            if (position != 0) {
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    // The selected option's document id and the group's attachment
                                    // group are sent to checkAlreadyUploaded. A match there fills
                                    // the row and turns on download and locker.
                                    checkAlreadyUploaded(actionId, proofOptions[actionId].get(proofSpinners[actionId].getSelectedItemPosition()).getDocumentId(), proofDocuments.get(actionId).getAttachmentGroup());
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                                }
                            }
                            proofSelectedPositions[actionId] = position;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                proofImages[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int actionId = Integer.parseInt(String.valueOf(view.getTag()));
                        pickerDialog = new ImagePickerDialog();
                        ((ImagePickerDialog) pickerDialog).setup(DocumentFragment.this.getActivity(), fileChosenListener, actionId, false, true);
                        pickerDialog.show(DocumentFragment.this.getFragmentManager(), "dialog");
                    }
                });
                // Validates the spinner choice, number and file before uploading. The proof upload
                // sends the chosen option's document id with the group's attachment group, and the
                // typed number.
                proofUploadButtons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int actionId = Integer.parseInt(String.valueOf(view.getTag()));
                        View view2 = getActivity().getCurrentFocus();
                        if (view2 != null) {
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view2.getWindowToken(), 0);
                        }
                        if (validateProofDocument(actionId)) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                progressBar.setVisibility(View.VISIBLE);
                                uploadAttachment(Uri.parse(proofFileUris[actionId]), proofOptions[actionId].get(proofSpinners[actionId].getSelectedItemPosition()).getDocumentId(), proofDocuments.get(actionId).getAttachmentGroup(), proofNumberInputs[actionId].getText().toString(), actionId, true);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                            }
                        }
                    }
                });
                proofDownloadButtons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int actionId = Integer.parseInt(String.valueOf(view.getTag()));
                        pendingPosition = actionId;
                        // Storage permission is only asked for up to API 29, as on the bottom
                        // rows, with code 106 so the proof branch resumes after a grant.
                        if (Build.VERSION.SDK_INT > 29
                                || requestStoragePermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 106)) {
                            confirmDownload(null, null, null, true, actionId);
                        }
                    }
                });
                proofLockerButtons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int actionId = Integer.parseInt(String.valueOf(view.getTag()));
                        // The locker action needs a known file type. That type is set by
                        // checkAlreadyUploaded or downloadAttachment2, so the button does nothing
                        // for a row the server has not reported as stored.
                        if (!TextUtils.isEmpty(proofFileTypes[actionId])) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                progressBar.setVisibility(View.VISIBLE);
                                lockAttachment(proofOptions[actionId].get(proofSpinners[actionId].getSelectedItemPosition()).getDocumentId(), proofDocuments.get(actionId).getAttachmentGroup(), proofFileTypes[actionId], proofNumberInputs[actionId].getText().toString(), actionId);
                                return;
                            }
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                });
                proofSpinners[i].setTag(i);
                proofNumberInputs[i].setTag(i);
                proofImages[i].setTag(i);
                proofLastUpdated[i].setTag(i);
                proofUploadButtons[i].setTag(i);
                proofDownloadButtons[i].setTag(i);
                proofLockerButtons[i].setTag(i);
                linearLayout.addView(inflate);
                tableRow.addView(linearLayout);
                proofTable.addView(tableRow, new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Reloads the post-matric attachment list whenever the fees broadcast arrives while
     * registered, that is from onResume until onDestroyView.
     */
    private final BroadcastReceiver feesReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadPostMatricAttachments();
        }
    };

    /**
     * Fetches the regular attachment list, using "en-GB" as the language value. Status 1 rebuilds
     * the proof and bottom tables, status 2 shows the session-expired dialog, and other statuses
     * show the error text when present or else the message. The fees section is hidden because
     * only the post-matric list supplies fees.
     */
    private void loadAttachments() {

        feesSection.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            attachmentListCall = apiFactory.getService().getServiceAttachmentList(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), "en-GB", userSession.getUserToken(), "0");
            attachmentListCall.enqueue(new Callback<ServiceAttachResponse>() {
                @Override
                public void onFailure(Call<ServiceAttachResponse> call, Throwable th) {

                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<ServiceAttachResponse> call, Response<ServiceAttachResponse> response) {

                    if (!destroyed) {
                        if (response.code() == 200) {
                            ServiceAttachResponse serviceAttachResponse = response.body();
                            // The key and request token from each response are saved before the
                            // status is checked, and every callback in this class follows the same
                            // order.
                            userSession.setKey(serviceAttachResponse.getKey());
                            userSession.setRequestToken(serviceAttachResponse.getRequestToken());
                            if (serviceAttachResponse.getStatus() == 1) {
                                // Lists are replaced only when the server sends entries. An empty
                                // list leaves the previous list and rows in place.
                                if (serviceAttachResponse.getPojoServiceAttachData().getAttachedDoc().size() > 0) {
                                    proofDocuments = serviceAttachResponse.getPojoServiceAttachData().getAttachedDoc();
                                    buildProofRows();
                                }
                                if (serviceAttachResponse.getPojoServiceAttachData().getAttachmentGroup().size() > 0) {
                                    bottomDocuments = serviceAttachResponse.getPojoServiceAttachData().getAttachmentGroup();
                                    buildBottomRows();
                                }
                                // Preselection runs after the rows are built because it needs
                                // proofSpinners. Each selection it makes fires the spinner
                                // listener, which in turn requests the already-uploaded document
                                // for that row.
                                if (documentStore != null) {
                                    preselectProofSpinners();
                                }
                                documentSection.setVisibility(View.VISIBLE);
                            } else if (serviceAttachResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(serviceAttachResponse.getError(), getActivity());
                            } else if (!TextUtils.isEmpty(serviceAttachResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(serviceAttachResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(serviceAttachResponse.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Matches must-list entries to proof rows by index. For each entry marked downloadVisible
     * "true" with a document id, the row's spinner selects the document with the same id. For
     * example, documents [A, B, C] and id B give j = 1 and setSelection(2).
     */
    private void preselectProofSpinners() {

        if (documentStore.getPojoMustList().size() > 0) {
            for (int i = 0; i < documentStore.getPojoMustList().size(); i++) {
                if (!TextUtils.isEmpty(documentStore.getPojoMustList().get(i).getDownloadVisible())
                        && TextUtils.equals(documentStore.getPojoMustList().get(i).getDownloadVisible().toLowerCase(), "true")
                        && !TextUtils.isEmpty(documentStore.getPojoMustList().get(i).getDocumentId())
                        && proofDocuments.get(i).getPojoDocumentList().size() > 0) {
                    for (int j = 0; j < proofDocuments.get(i).getPojoDocumentList().size(); j++) {
                        // Spinner position 0 is the header entry, so the match sits one further
                        if (TextUtils.equals(documentStore.getPojoMustList().get(i).getDocumentId(), proofDocuments.get(i).getPojoDocumentList().get(j).getDocumentId())
                                && proofSpinners[i] != null) {
                            proofSpinners[i].setSelection(j + 1);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the post-matric attachment list with language "en". It fills and shows the fees
     * section when fee details come back, but builds only the bottom rows; proofDocuments is left
     * as it was.
     */
    private void loadPostMatricAttachments() {

        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            attachmentListCall = apiFactory.getService().getPostMatricServiceAttachmentList(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), "en", userSession.getUserToken(), "A", "0");
            attachmentListCall.enqueue(new Callback<ServiceAttachResponse>() {

                public void onFailure(Call<ServiceAttachResponse> call, Throwable th) {

                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<ServiceAttachResponse> call, Response<ServiceAttachResponse> response) {

                    if (!destroyed) {
                        if (response.code() == 200) {
                            ServiceAttachResponse serviceAttachResponse = response.body();

                            userSession.setKey(serviceAttachResponse.getKey());
                            userSession.setRequestToken(serviceAttachResponse.getRequestToken());
                            if (serviceAttachResponse.getStatus() == 1) {
                                if (serviceAttachResponse.getPojoServiceAttachData().getFeesDetail() != null) {
                                    SchemeBillAmounts schemeBillAmounts = serviceAttachResponse.getPojoServiceAttachData().getFeesDetail();

                                    // Each amount is written only when non-empty, so a missing
                                    // value leaves the text view's previous content.
                                    if (!TextUtils.isEmpty(schemeBillAmounts.getStuScholarshipAmount())) {
                                        scholarshipAmountText.setText(schemeBillAmounts.getStuScholarshipAmount());
                                    }
                                    if (!TextUtils.isEmpty(schemeBillAmounts.getStuDayScholarHostellerAmount())) {
                                        maintenanceAmountText.setText(schemeBillAmounts.getStuDayScholarHostellerAmount());
                                    }
                                    if (!TextUtils.isEmpty(schemeBillAmounts.getSchemeAlowableBillAmount())) {
                                        billAmountText.setText(schemeBillAmounts.getSchemeAlowableBillAmount());
                                    }
                                    if (!TextUtils.isEmpty(schemeBillAmounts.getStu_TotalAmount())) {
                                        totalScholarshipText.setText(schemeBillAmounts.getStu_TotalAmount());
                                    }
                                    feesSection.setVisibility(View.VISIBLE);
                                }
                                if (serviceAttachResponse.getPojoServiceAttachData().getAttachmentGroup().size() > 0) {
                                    bottomDocuments = serviceAttachResponse.getPojoServiceAttachData().getAttachmentGroup();
                                    buildBottomRows();
                                }
                                documentSection.setVisibility(View.VISIBLE);
                            } else if (serviceAttachResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(serviceAttachResponse.getError(), getActivity());
                            } else if (!TextUtils.isEmpty(serviceAttachResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(serviceAttachResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(serviceAttachResponse.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Requests the filled form as Base64 content, saves the decoded bytes as a PDF named from the
     * current time, and opens it in a viewer. Request code 1001 makes onActivityResult trigger
     * back navigation when the viewer returns.
     */
    public void showPostMatricForm() {

        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showFormCall = apiFactory.getService().showForm(userSession.getMd5DeviceId(), userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), userSession.getUserToken(), formCode, null, null, formSubType,
                    userSession.getUserId(), "0");
            showFormCall.enqueue(new Callback<ShowFormResponse>() {

                public void onFailure(final Call<ShowFormResponse> call, final Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(final Call<ShowFormResponse> call, final Response<ShowFormResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ShowFormResponse showFormResponse = response.body();
                            userSession.setKey(showFormResponse.getKey());
                            userSession.setRequestToken(showFormResponse.getRequestToken());
                            if (showFormResponse.getStatus() == 1) {
                                if (showFormResponse.getPojoShowFormData() != null
                                        && !TextUtils.isEmpty(showFormResponse.getPojoShowFormData().getContent())) {
                                    byte[] decodedString = Base64.decode(showFormResponse.getPojoShowFormData().getContent(),
                                            Base64.DEFAULT);
                                    File file = null;
                                    // Nothing is saved for empty content, and the viewer is
                                    // started only if AppUtils.saveBytesToFile produced a
                                    // non-empty file.
                                    if (decodedString != null && decodedString.length > 0) {
                                        Calendar calendar = Calendar.getInstance();
                                        @SuppressLint("SimpleDateFormat")
                                        String fileName = new SimpleDateFormat("ddMMyyyyHHMMSS", Locale.US).format(
                                                calendar.getTime());
                                        file = AppUtils.saveBytesToFile(decodedString, fileName + ".pdf");
                                    }
                                    if (file != null && file.exists() && file.length() > 0) {
                                        Toast.makeText(getActivity(), getString(R.string.docDownload), Toast.LENGTH_LONG).show();
                                        // The file is shared through the app's FileProvider
                                        // authority. The read-permission flag lets the external
                                        // viewer open the content Uri, and NO_HISTORY keeps the
                                        // viewer out of the back stack.
                                        Uri pdfPath = FileProvider.getUriForFile(getActivity(),
                                                "com.solletor.gujarat.provider", file);
                                        Intent pdfOpenIntent = new Intent(Intent.ACTION_VIEW);
                                        pdfOpenIntent.setDataAndType(pdfPath, "application/pdf");
                                        pdfOpenIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        startActivityForResult(pdfOpenIntent, 1001);
                                    }
                                }
                            } else if (showFormResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(
                                        showFormResponse.getError(), getActivity());
                            } else if (!TextUtils.isEmpty(showFormResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                        showFormResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                        showFormResponse.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Asks whether a document of the chosen type is already stored for this proof row. If the
     * first returned entry has Download_Visible "true", in any case, the row shows its date,
     * number and file type, turns on the download and locker buttons, and disables upload.
     * proofUploaded stays false until the row is locked or uploaded.
     */
    private void checkAlreadyUploaded(final int actionId, String documentGroupId, String serviceCode) {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            alreadyUploadedCall = apiFactory.getService().getAlreadyUploadedDocument(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), documentGroupId, serviceCode, userSession.getUserToken(), "0");
            alreadyUploadedCall.enqueue(new Callback<AlreadyUploadedResponse>() {

                public void onFailure(Call<AlreadyUploadedResponse> call, Throwable th) {

                }

                @Override
                public void onResponse(Call<AlreadyUploadedResponse> call, Response<AlreadyUploadedResponse> response) {

                    if (!destroyed) {
                        if (response.code() == 200) {
                            AlreadyUploadedResponse alreadyUploadedResponse = response.body();

                            userSession.setKey(alreadyUploadedResponse.getKey());
                            userSession.setRequestToken(alreadyUploadedResponse.getRequestToken());
                            if (alreadyUploadedResponse.getStatus() == 1) {
                                if (alreadyUploadedResponse.getStatus() != null
                                        && alreadyUploadedResponse.getStatus() == 1
                                        && alreadyUploadedResponse.getPojoAlreadyUploadedData().size() > 0) {
                                    AlreadyUploadedDocument alreadyUploadedDocument = alreadyUploadedResponse.getPojoAlreadyUploadedData().get(0);
                                    if (!TextUtils.isEmpty(alreadyUploadedDocument.getDownload_Visible())
                                            && TextUtils.equals(alreadyUploadedDocument.getDownload_Visible().toLowerCase(), "true")) {
                                        if (TextUtils.isEmpty(alreadyUploadedDocument.getLast_Updated_Date())) {
                                            proofLastUpdated[actionId].setText("");
                                        } else {
                                            proofLastUpdated[actionId].setText(getString(R.string.lastUpdated, alreadyUploadedDocument.getLast_Updated_Date()));
                                        }
                                        // The server's number replaces whatever was typed, and an
                                        // empty value clears the input. The error is cleared as
                                        // well, because the selection listener had emptied the
                                        // field.
                                        proofNumberInputs[actionId].setText(TextUtils.isEmpty(alreadyUploadedDocument.getDocumentNumber()) ? "" : alreadyUploadedDocument.getDocumentNumber());
                                        if (!TextUtils.isEmpty(alreadyUploadedDocument.getUpload_DocumentType())) {
                                            proofFileTypes[actionId] = alreadyUploadedDocument.getUpload_DocumentType();
                                        }
                                        proofNumberInputs[actionId].setError(null);
                                        proofDownloadButtons[actionId].setVisibility(View.VISIBLE);
                                        proofDownloadButtons[actionId].setClickable(true);
                                        proofLockerButtons[actionId].setVisibility(View.VISIBLE);
                                        proofLockerButtons[actionId].setClickable(true);
                                        proofUploaded[actionId] = false;
                                        proofUploadButtons[actionId].setEnabled(false);
                                    }
                                }
                            } else if (alreadyUploadedResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(alreadyUploadedResponse.getError(), getActivity());
                            } else if (!TextUtils.isEmpty(alreadyUploadedResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(alreadyUploadedResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(alreadyUploadedResponse.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Downloads a stored document and saves it with AppUtils.saveBytesToFile, showing a toast when
     * a non-empty file results. The proof flag chooses which row arrays receive the decoded bytes
     * and file type. Only the first returned entry is used.
     */
    private void downloadAttachment2(final int actionId, String documentId, String serviceCode, String imageType, final boolean proof) {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            downloadCall = apiFactory.getService().downloadAttachment(userSession.getMd5DeviceId(), userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), documentId, serviceCode, imageType, userSession.getUserToken(), "0");
            downloadCall.enqueue(new Callback<DownloadAttachResponse>() {

                public void onFailure(Call<DownloadAttachResponse> call, Throwable th) {

                }

                @Override
                public void onResponse(Call<DownloadAttachResponse> call, Response<DownloadAttachResponse> response) {

                    if (!destroyed) {
                        if (response.code() == 200) {
                            DownloadAttachResponse downloadAttachResponse = response.body();
                            userSession.setKey(downloadAttachResponse.getKey());
                            userSession.setRequestToken(downloadAttachResponse.getRequestToken());
                            if (downloadAttachResponse.getStatus() == 1) {
                                if (downloadAttachResponse.getStatus() != null && downloadAttachResponse.getStatus() == 1) {
                                    if (downloadAttachResponse.getDownloadAttachDataList().size() > 0) {
                                        UploadedDocument uploadedDocument = downloadAttachResponse.getDownloadAttachDataList().get(0);
                                        if (!TextUtils.isEmpty(uploadedDocument.getDocumentUploadedFile())) {
                                            File file = null;
                                            if (proof) {
                                                if (!TextUtils.isEmpty(uploadedDocument.getDocumentType())) {
                                                    proofFileTypes[actionId] = uploadedDocument.getDocumentType();
                                                }
                                                proofFileBytes[actionId] = Base64.decode(uploadedDocument.getDocumentUploadedFile(), Base64.DEFAULT);
                                                if (proofFileBytes[actionId] != null && proofFileBytes[actionId].length > 0) {
                                                    @SuppressLint({"SimpleDateFormat"})
                                                    String fileName = new SimpleDateFormat("ddMMyyyyHHMMSS", Locale.US).format(Calendar.getInstance().getTime());
                                                    if (!TextUtils.isEmpty(proofNumberInputs[actionId].getText().toString())) {
                                                        fileName = fileName + "_" + proofNumberInputs[actionId].getText().toString();
                                                    }
                                                    if (!TextUtils.isEmpty(proofFileTypes[actionId])) {
                                                        fileName = fileName + "." + proofFileTypes[actionId].replaceAll("\\.", "");
                                                    }
                                                    file = AppUtils.saveBytesToFile(proofFileBytes[actionId], fileName);
                                                }
                                                if (file != null && file.exists() && file.length() > 0) {
                                                    Toast.makeText(getActivity(), getString(R.string.docDownload), Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                if (!TextUtils.isEmpty(uploadedDocument.getDocumentType())) {
                                                    bottomFileTypes[actionId] = uploadedDocument.getDocumentType();
                                                }
                                                bottomFileBytes[actionId] = Base64.decode(uploadedDocument.getDocumentUploadedFile(), Base64.DEFAULT);
                                                if (bottomFileBytes[actionId] != null && bottomFileBytes[actionId].length > 0) {
                                                    @SuppressLint({"SimpleDateFormat"})
                                                    String fileName = new SimpleDateFormat("ddMMyyyyHHMMSS", Locale.US).format(Calendar.getInstance().getTime());
                                                    if (!TextUtils.isEmpty(bottomNumberInputs[actionId].getText().toString())) {
                                                        fileName = fileName + "_" + bottomNumberInputs[actionId].getText().toString();
                                                    }
                                                    if (!TextUtils.isEmpty(bottomFileTypes[actionId])) {
                                                        fileName = fileName + "." + bottomFileTypes[actionId].replaceAll("\\.", "");
                                                    }
                                                    file = AppUtils.saveBytesToFile(bottomFileBytes[actionId], fileName);
                                                }
                                                if (file != null && file.exists() && file.length() > 0) {
                                                    Toast.makeText(getActivity(), getString(R.string.docDownload), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (downloadAttachResponse.getStatus() != null && downloadAttachResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(downloadAttachResponse.getError(), getActivity());
                            } else if (!TextUtils.isEmpty(downloadAttachResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(downloadAttachResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(downloadAttachResponse.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Sends the final post-matric submission after clearing input errors. The result goes to
     * resultCallback: true with a toast on status 1, and false on the session-expired, error, HTTP
     * failure, network failure and offline paths.
     */
    public void submitFinal() {

        progressBar.setVisibility(View.VISIBLE);
        clearErrors();
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The device id is sent twice, once in the header position and again as the value
            // after the user token, alongside the saved IP address.
            finalSubmitCall = apiFactory.getService().finalSubmitPostMatric(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), userSession.getUserToken(), userSession.getMd5DeviceId(), userSession.getIpAddress(), "A", "0");
            finalSubmitCall.enqueue(new Callback<OtpResponse>() {

                public void onFailure(Call<OtpResponse> call, Throwable th) {

                    if (!destroyed) {
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {

                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse bottomAttachmentsResponse = response.body();
                            userSession.setKey(bottomAttachmentsResponse.getKey());
                            userSession.setRequestToken(bottomAttachmentsResponse.getRequestToken());
                            if (bottomAttachmentsResponse.getStatus() == 1) {
                                if (resultCallback != null) {
                                    resultCallback.onResult(true);
                                }
                                Toast.makeText(getActivity(), bottomAttachmentsResponse.getMessage(), Toast.LENGTH_LONG).show();
                            } else if (bottomAttachmentsResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(bottomAttachmentsResponse.getError(), getActivity());
                                if (resultCallback != null) {
                                    resultCallback.onResult(false);
                                }
                            } else {
                                if (resultCallback != null) {
                                    resultCallback.onResult(false);
                                }
                                if (!TextUtils.isEmpty(bottomAttachmentsResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(bottomAttachmentsResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(bottomAttachmentsResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else if (!destroyed) {
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Uploads a picked file as multipart "doc" together with the session fields, document id,
     * group code, file extension and document number. The file is read from the Uri's path as a
     * local path. On status 1 the proof or bottom row is marked uploaded and its upload button
     * disabled.
     */
    private void uploadAttachment(Uri fileUri, String documentId, String serviceCode, String documentNumber, final int actionId, final boolean proof) {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            String fileExtension = AppUtils.getFileExtension(getActivity(), fileUri);
            File file = new File(fileUri.getPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("doc", file.getName(), requestFile);
            attachmentUploadCall = apiFactory.getService().uploadAttachmentForServices(
                    RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getMd5DeviceId()),
                    RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getMd5AppId()),
                    RequestBody.create(MediaType.parse("multipart/form-data"), AppUtils.buildDeviceKey(getActivity())),
                    RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getUserToken()),
                    RequestBody.create(MediaType.parse("multipart/form-data"), documentId),
                    RequestBody.create(MediaType.parse("multipart/form-data"), !TextUtils.isEmpty(serviceCode) ? serviceCode : ""),
                    RequestBody.create(MediaType.parse("multipart/form-data"), "N"),
                    RequestBody.create(MediaType.parse("multipart/form-data"), !TextUtils.isEmpty(fileExtension) ? fileExtension : ""),
                    RequestBody.create(MediaType.parse("multipart/form-data"), documentNumber),
                    fileToUpload,
                    RequestBody.create(MediaType.parse("multipart/form-data"), "0"),
                    RequestBody.create(MediaType.parse("multipart/form-data"), "A"));
            attachmentUploadCall.enqueue(new Callback<DataLockerResponse>() {
                @Override
                public void onFailure(Call<DataLockerResponse> call, Throwable th) {

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<DataLockerResponse> call, Response<DataLockerResponse> response) {

                    if (!destroyed) {
                        if (response.code() == 200) {
                            DataLockerResponse dataLockerResponse = response.body();
                            userSession.setKey(dataLockerResponse.getKey());
                            userSession.setRequestToken(dataLockerResponse.getRequestToken());
                            if (dataLockerResponse.getStatus() == 1) {
                                if (proof) {
                                    if (!TextUtils.isEmpty(dataLockerResponse.getPojoDataLocker().getLastUpdatedOn())) {
                                        proofLastUpdated[actionId].setText("Last Updated on:- " + dataLockerResponse.getPojoDataLocker().getLastUpdatedOn());
                                    }
                                    proofFileBytes[actionId] = null;
                                    proofUploadButtons[actionId].setEnabled(false);
                                    // The Uri that was sent is kept per proof row once the upload
                                    // succeeds. proofFileUris itself is cleared by the spinner
                                    // listener on the next document change.
                                    proofUploadedUris[actionId] = proofFileUris[actionId];
                                    proofUploaded[actionId] = true;
                                } else {
                                    if (!TextUtils.isEmpty(dataLockerResponse.getPojoDataLocker().getLastUpdatedOn())) {
                                        bottomLastUpdated[actionId].setText("Last Updated on:- " + dataLockerResponse.getPojoDataLocker().getLastUpdatedOn());
                                    }
                                    // A successful bottom upload also ticks the row's checkbox,
                                    // which validateAllBottomDocuments uses as proof of
                                    // attachment.
                                    bottomCheckBoxes[actionId].setChecked(true);
                                    bottomFileBytes[actionId] = null;
                                    bottomUploadButtons[actionId].setEnabled(false);
                                    bottomUploaded[actionId] = true;
                                }
                                Toast.makeText(getActivity(), dataLockerResponse.getMessage(), Toast.LENGTH_LONG).show();
                            } else if (dataLockerResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(dataLockerResponse.getError(), getActivity());
                            } else if (!TextUtils.isEmpty(dataLockerResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dataLockerResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dataLockerResponse.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Sends a log entry for a ration-card lock attempt, with 1 when the lock succeeded and 0 when
     * it did not. On status 1 the earlier lock response is applied to the row through
     * markProofUploaded, whichever flag was sent.
     */
    private void fetchDigilockerLog(final int actionId, final boolean uploaded, String documentId,
                                    final DataLockerResponse dataLockerResponse) {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            digilockerLogCall = apiFactory.getService().citizendocument_digilockerlog(
                    userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    userSession.getUserToken(),
                    userSession.getMd5DeviceId(),
                    userSession.getIpAddress(),
                    documentId,
                    uploaded ? 1 : 0,
                    "0");
            digilockerLogCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable th) {

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {

                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse documentAccessPermissionResponse = response.body();

                            userSession.setKey(documentAccessPermissionResponse.getKey());
                            userSession.setRequestToken(documentAccessPermissionResponse.getRequestToken());
                            if (documentAccessPermissionResponse.getStatus() == 1) {
                                markProofUploaded(dataLockerResponse, actionId);
                            } else if (documentAccessPermissionResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(documentAccessPermissionResponse.getError(), getActivity());
                            } else if (!TextUtils.isEmpty(documentAccessPermissionResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(documentAccessPermissionResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(documentAccessPermissionResponse.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Uploads the picked photo as multipart "Photo". The endpoint depends on postMatric, and the
     * two calls take their last two fixed values in opposite order to match their parameter lists.
     * On status 1 the button tag becomes "done", which the form validators check.
     */
    private void uploadPhoto2(Uri fileUri) {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            File file = new File(fileUri.getPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("Photo", file.getName(), requestFile);
            if (!postMatric) {
                photoUploadCall = apiFactory.getService().uploadPhoto(
                        RequestBody.create(MediaType.parse("multipart/form-data"),
                                userSession.getMd5DeviceId()), RequestBody.create(MediaType.parse("multipart/form-data"),
                                userSession.getMd5AppId()), RequestBody.create(MediaType.parse("multipart/form-data"),
                                AppUtils.buildDeviceKey(getActivity())), RequestBody.create(MediaType.parse("multipart/form-data"),
                                userSession.getUserToken()), fileToUpload, RequestBody.create(MediaType.parse("multipart/form-data"),
                                "0"), RequestBody.create(MediaType.parse("multipart/form-data"), "A"));
            } else {
                photoUploadCall = apiFactory.getService().uploadPhotoPostMatric(
                        RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getMd5DeviceId()),
                        RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getMd5AppId()),
                        RequestBody.create(MediaType.parse("multipart/form-data"), AppUtils.buildDeviceKey(getActivity())),
                        RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getUserToken()), fileToUpload,
                        RequestBody.create(MediaType.parse("multipart/form-data"), "A"),
                        RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
            }
            photoUploadCall.enqueue(new Callback<OtpResponse>() {

                public void onFailure(Call<OtpResponse> call, Throwable th) {

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {

                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse bottomAttachmentsResponse = response.body();

                            userSession.setKey(bottomAttachmentsResponse.getKey());
                            userSession.setRequestToken(bottomAttachmentsResponse.getRequestToken());
                            if (bottomAttachmentsResponse.getStatus() == 1) {
                                progressBar.setVisibility(View.GONE);
                                uploadPhotoButton.setTag("done");
                                Toast.makeText(getActivity(), bottomAttachmentsResponse.getMessage(), Toast.LENGTH_LONG).show();
                            } else if (bottomAttachmentsResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(bottomAttachmentsResponse.getError(), getActivity());
                            } else if (!TextUtils.isEmpty(bottomAttachmentsResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(bottomAttachmentsResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(bottomAttachmentsResponse.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Shared by the lock and log paths: it shows the lock response's update date when present,
     * toasts its message and marks the proof row uploaded so validateForm accepts it.
     */
    private void markProofUploaded(DataLockerResponse dataLockerResponse, int actionId) {

        if (dataLockerResponse.getPojoDataLocker() != null && !TextUtils.isEmpty(dataLockerResponse.getPojoDataLocker().getLastUpdatedOn())) {
            proofLastUpdated[actionId].setText("Last Updated on:- " + dataLockerResponse.getPojoDataLocker().getLastUpdatedOn());
        }
        Toast.makeText(getActivity(), dataLockerResponse.getMessage(), Toast.LENGTH_LONG).show();
        proofUploaded[actionId] = true;
    }

    /**
     * Ticks a bottom row and sends its picked file in one multipart request, together with the
     * row's number and the uploaded and reupload flags. Success keeps the box ticked, marks the
     * row uploaded and shows download. Network failure, HTTP failure or another status unticks the
     * box; status 2 leaves it as it is.
     */
    private void uploadCheckedWithImage(Uri fileUri, String documentId, String uploaded, String reupload, final int actionId) {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            String fileExtension = AppUtils.getFileExtension(getActivity(), fileUri);
            File file = new File(fileUri.getPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("doc", file.getName(), requestFile);
            checkedStateCall = apiFactory.getService().docCheckedUncheckedWithImage(
                    RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getMd5DeviceId()),
                    RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getMd5AppId()),
                    RequestBody.create(MediaType.parse("multipart/form-data"), AppUtils.buildDeviceKey(getActivity())),
                    RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getUserToken()),
                    RequestBody.create(MediaType.parse("multipart/form-data"), documentId),
                    RequestBody.create(MediaType.parse("multipart/form-data"), bottomNumberInputs[actionId].getText().toString()),
                    RequestBody.create(MediaType.parse("multipart/form-data"), uploaded),
                    RequestBody.create(MediaType.parse("multipart/form-data"), reupload),
                    RequestBody.create(MediaType.parse("multipart/form-data"), fileExtension),
                    fileToUpload,
                    RequestBody.create(MediaType.parse("multipart/form-data"), "0"),
                    RequestBody.create(MediaType.parse("multipart/form-data"), "A"));
            checkedStateCall.enqueue(new Callback<DataLockerResponse>() {
                @Override
                public void onFailure(Call<DataLockerResponse> call, Throwable th) {
                    bottomCheckBoxes[actionId].setChecked(false);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<DataLockerResponse> call, Response<DataLockerResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            DataLockerResponse dataLockerResponse = response.body();
                            userSession.setKey(dataLockerResponse.getKey());
                            userSession.setRequestToken(dataLockerResponse.getRequestToken());
                            if (dataLockerResponse.getStatus() == 1) {
                                if (!TextUtils.isEmpty(dataLockerResponse.getPojoDataLocker().getLastUpdatedOn())) {
                                    bottomLastUpdated[actionId].setText("Last Updated on:- " + dataLockerResponse.getPojoDataLocker().getLastUpdatedOn());
                                }
                                bottomCheckBoxes[actionId].setChecked(true);
                                bottomFileBytes[actionId] = null;
                                bottomUploadButtons[actionId].setEnabled(false);
                                bottomUploaded[actionId] = true;
                                bottomDownloadButtons[actionId].setVisibility(View.VISIBLE);
                            } else if (dataLockerResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(dataLockerResponse.getError(), getActivity());
                            } else {
                                bottomCheckBoxes[actionId].setChecked(false);
                                if (!TextUtils.isEmpty(dataLockerResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dataLockerResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dataLockerResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            bottomCheckBoxes[actionId].setChecked(false);
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            bottomCheckBoxes[actionId].setChecked(false);
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Changes a bottom row's checked state on the server without a file. checked is true only when
     * uploaded is "1". Success records it in bottomUploaded; network, HTTP or status errors set
     * the box back to the opposite value. For example, an uncheck sends "0", and a server error
     * ticks the box again.
     */
    private void markDocumentChecked(String documentId, String uploaded, String reupload, final int actionId) {

        final boolean checked = TextUtils.equals(uploaded, "1");
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            checkedStateCall = apiFactory.getService().docCheckedUncheckedWithoutImage(
                    userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    userSession.getUserToken(),
                    documentId,
                    bottomNumberInputs[actionId].getText().toString(),
                    uploaded,
                    reupload,
                    "0");
            checkedStateCall.enqueue(new Callback<DataLockerResponse>() {
                @Override
                public void onFailure(Call<DataLockerResponse> call, Throwable th) {
                    bottomCheckBoxes[actionId].setChecked(!checked);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<DataLockerResponse> call, Response<DataLockerResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            DataLockerResponse dataLockerResponse = response.body();
                            userSession.setKey(dataLockerResponse.getKey());
                            userSession.setRequestToken(dataLockerResponse.getRequestToken());
                            if (dataLockerResponse.getStatus() == 1) {
                                if (!TextUtils.isEmpty(dataLockerResponse.getPojoDataLocker().getLastUpdatedOn())) {
                                    bottomLastUpdated[actionId].setText("Last Updated on:- " + dataLockerResponse.getPojoDataLocker().getLastUpdatedOn());
                                }
                                bottomFileBytes[actionId] = null;
                                bottomUploadButtons[actionId].setEnabled(false);
                                bottomUploaded[actionId] = checked;
                            } else if (dataLockerResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(dataLockerResponse.getError(), getActivity());
                            } else {
                                bottomCheckBoxes[actionId].setChecked(!checked);
                                if (!TextUtils.isEmpty(dataLockerResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dataLockerResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dataLockerResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            bottomCheckBoxes[actionId].setChecked(!checked);
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Offline, no request is sent and the box is set to the state the user chose, unlike
            // the failure paths above, which revert it.
            bottomCheckBoxes[actionId].setChecked(checked);
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Asks the server to lock an already stored proof document, sending the fixed flag "Y" with
     * its type and number. For ration-card types, both success and a non-session failure go
     * through fetchDigilockerLog; otherwise success marks the row uploaded and failure shows the
     * error or message.
     */
    private void lockAttachment(String documentId, String serviceCode, String fileType, String documentNumber, final int actionId) {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            lockerCall = apiFactory.getService().lockerAttachmentForServices(
                    userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    userSession.getUserToken(),
                    documentId,
                    serviceCode,
                    "Y",
                    fileType,
                    documentNumber,
                    "0");
            lockerCall.enqueue(new Callback<DataLockerResponse>() {

                public void onFailure(Call<DataLockerResponse> call, Throwable th) {

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<DataLockerResponse> call, Response<DataLockerResponse> response) {

                    if (!destroyed) {
                        if (response.code() == 200) {
                            DataLockerResponse dataLockerResponse = response.body();
                            userSession.setKey(dataLockerResponse.getKey());
                            userSession.setRequestToken(dataLockerResponse.getRequestToken());
                            if (dataLockerResponse.getStatus() == 1) {
                                if (isRationCardType()) {
                                    fetchDigilockerLog(actionId, true, documentId, dataLockerResponse);
                                } else {
                                    markProofUploaded(dataLockerResponse, actionId);
                                }
                            } else if (dataLockerResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(dataLockerResponse.getError(), getActivity());
                            } else if (!isRationCardType()) {
                                if (!TextUtils.isEmpty(dataLockerResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dataLockerResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dataLockerResponse.getMessage(), getActivity());
                                }
                            } else {
                                fetchDigilockerLog(actionId, false, documentId, dataLockerResponse);
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Sends the declaration built by buildDeclareCall(true) after clearing input errors. Status 1
     * broadcasts a refresh with isRefresh "true" when documentStore is set, and reports true.
     * Every other path reports false, and all of them except status 2 untick the declaration box.
     */
    public void submitDeclaration() {

        progressBar.setVisibility(View.VISIBLE);
        clearErrors();
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            declareCall = buildDeclareCall(true);
            declareCall.enqueue(new Callback<OtpResponse>() {

                public void onFailure(Call<OtpResponse> call, Throwable th) {

                    if (!destroyed) {
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                        declarationCheckBox.setChecked(false);
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {

                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse bottomAttachmentsResponse = response.body();
                            // A 200 response with no body is treated like a failure: the box is
                            // unticked, false is reported and the generic failure message shown.
                            if (bottomAttachmentsResponse != null) {
                                userSession.setKey(bottomAttachmentsResponse.getKey());
                                userSession.setRequestToken(bottomAttachmentsResponse.getRequestToken());
                                if (bottomAttachmentsResponse.getStatus() == 1) {
                                    if (documentStore != null) {
                                        Intent intent = new Intent(getResources().getString(R.string.broadCastRefreshServiceRequest));
                                        intent.putExtra("isRefresh", "true");
                                        ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager().sendBroadcast(intent);
                                    }
                                    if (resultCallback != null) {
                                        resultCallback.onResult(true);
                                    }
                                    Toast.makeText(getActivity(), bottomAttachmentsResponse.getMessage(), Toast.LENGTH_LONG).show();
                                } else if (bottomAttachmentsResponse.getStatus() == 2) {
                                    ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(bottomAttachmentsResponse.getError(), getActivity());
                                    if (resultCallback != null) {
                                        resultCallback.onResult(false);
                                    }
                                } else {
                                    declarationCheckBox.setChecked(false);
                                    if (resultCallback != null) {
                                        resultCallback.onResult(false);
                                    }
                                    if (TextUtils.isEmpty(bottomAttachmentsResponse.getError())) {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(bottomAttachmentsResponse.getMessage(), getActivity());
                                    } else {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(bottomAttachmentsResponse.getError(), getActivity());
                                    }
                                }
                            } else {
                                declarationCheckBox.setChecked(false);
                                if (resultCallback != null) {
                                    resultCallback.onResult(false);
                                }
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            }
                        } else {
                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                            declarationCheckBox.setChecked(false);
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else if (!destroyed) {
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
            declarationCheckBox.setChecked(false);
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Must be called before the view is created, because initViews reads postMatric to choose what
     * to load. documentStore may be null, which skips spinner preselection and the refresh
     * broadcast.
     */
    public void configureForm(ResultCallback resultCallback, boolean postMatric, AttachmentList documentStore, String formCode, String formSubType) {

        this.resultCallback = resultCallback;
        this.documentStore = documentStore;
        this.postMatric = postMatric;
        this.formCode = formCode;
        this.formSubType = formSubType;
    }

    /**
     * Same as configureForm, but it also sets documentType, which decides whether locking goes
     * through the ration-card log call.
     */
    public void configureFormWithType(String documentType, ResultCallback resultCallback, boolean postMatric, AttachmentList documentStore, String formCode, String formSubType) {

        this.documentType = documentType;
        this.resultCallback = resultCallback;
        this.documentStore = documentStore;
        this.postMatric = postMatric;
        this.formCode = formCode;
        this.formSubType = formSubType;
    }

    /**
     * Passes when every bottom row whose mandatory value trims to "1" has its checkbox ticked and
     * a photo is uploaded. It tests the checkbox, not bottomUploaded, so a row the server already
     * held, which starts ticked, counts. The first missing row shows an alert with its name and
     * stops the check.
     */
    public boolean validateAllBottomDocuments() {

        boolean atLeastOne = true;
        for (int i = 0; i < bottomDocuments.size(); i++) {
            if (!TextUtils.isEmpty(bottomDocuments.get(i).getMandatory())
                    && TextUtils.equals(bottomDocuments.get(i).getMandatory().trim(), "1") && !bottomCheckBoxes[i].isChecked()) {
                ((MyApplication) getActivity().getApplicationContext()).showAlertDialog("Please Attach " + bottomDocuments.get(i).getDocumentName().replace("\n", ""), getActivity());
                mainScroll.scrollTo(bottomUploadButtons[i].getLeft(), 0);
                atLeastOne = false;
                break;
            }
        }
        if (!atLeastOne) {
            return false;
        } else if (TextUtils.isEmpty(String.valueOf(uploadPhotoButton.getTag().toString()))) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.emptyPhotoAttachment), getActivity());
            mainScroll.scrollTo(uploadPhotoButton.getLeft(), 0);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Clears the error shown on every bottom number input. It does nothing before the bottom rows
     * exist, because the array is still null then.
     */
    public void clearErrors() {

        if (bottomNumberInputs != null && bottomNumberInputs.length > 0) {
            for (int i = 0; i < bottomNumberInputs.length; i++) {
                bottomNumberInputs[i].setError(null);
            }
        }
    }

    /**
     * Returns an unstarted declaration call, so the caller must enqueue or execute it. The boolean
     * is passed through AppUtils.toFlag before being sent with the session fields.
     */
    public Call<OtpResponse> buildDeclareCall(boolean declare) {

        return apiFactory.getService().userDocDeclare(userSession.getMd5DeviceId(),
                userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                userSession.getUserToken(), AppUtils.toFlag(declare), "0");
    }
}
