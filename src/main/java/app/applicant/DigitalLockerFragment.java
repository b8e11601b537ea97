/*
 * Shows a user's document locker: it lists stored documents and lets the user pick a file from the
 * camera, the gallery or a PDF picker. It also sends upload, edit, delete and download requests
 * through the ApiClient service. initViews wires a DigitalLockerAdapter to two shared lists,
 * documents and documentGroups, and starts the group and document loads. The adapter then calls
 * back through DocumentListener, and picking runs in this order: dialog, permission check,
 * activity launch, then onActivityResult, which hands the chosen File back to the adapter. Every
 * 200 response stores its key and request token in AppPreferences and then branches on status 1, 2
 * or other, and each onResponse handler is ignored once onDestroyView sets destroyed.
 */
package app.applicant;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import api.ApiClient;
import app.member.DigitalLockerAdapter;
import app.model.AttachmentGroupSummary;
import app.model.DigitalLockerDocument;
import app.model.DigitalLockerDocumentResponse;
import app.model.DigitalLockerEditResponse;
import app.model.DigitalLockerResponse;
import app.model.DownloadAttachResponse2;
import app.model.OtpResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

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

/**
 * Implements the adapter's DocumentListener, so each row or form action lands in one of the on*
 * methods below. The fragment issues the network calls and changes the adapter's form state only
 * through clearForm, restoreForm and setSelectedFile.
 */
public class DigitalLockerFragment extends Fragment implements DigitalLockerAdapter.DocumentListener {
    private TextView emptyText;
    private RecyclerView recyclerView;
    private View rootView;
    private ProgressBar progressBar;
    private ApiClient apiClient;
    private AppPreferences userSession;
    /**
     * Activity request codes passed to startActivityForResult and matched in onActivityResult.
     * Permission requests use the separate literal codes 103, 104 and 105, routed in
     * onRequestPermissionsResult.
     */
    private int cameraRequestCode = 1;
    private int galleryRequestCode = 2, pdfRequestCode = 3;
    /**
     * launchCamera sets this to the output URI the camera writes to, and onActivityResult
     * overwrites it with the URI returned by the gallery or PDF picker. Each launch resets it to
     * null first, so the camera branch of onActivityResult sees null unless a capture was actually
     * started.
     */
    private Uri pickedUri;
    /**
     * Set true in onDestroyView and false in onCreateView. Every onResponse handler checks it
     * first, so a response arriving after the view is gone does not touch progressBar, the adapter
     * or getActivity(), which can be null by then.
     */
    private boolean destroyed = false;
    /**
     * Holds the latest call of each request kind so onDestroyView can cancel it; a new request
     * replaces the reference, so only the most recent call of each kind is cancelled.
     */
    private Call<DigitalLockerDocumentResponse> uploadListCall;
    private Call<DigitalLockerResponse> groupCall;
    private Call<DigitalLockerEditResponse> editCall;
    private Call<DownloadAttachResponse2> downloadCall;
    private Call<OtpResponse> uploadCall, deleteCall;
    private DigitalLockerAdapter documentAdapter;
    /**
     * Backing list shared with the adapter by reference. The code here keeps a null entry at index
     * 0 ahead of the fetched documents and announces every change with a notify call; Retrofit
     * delivers callbacks on the main thread, so those changes happen there.
     */
    private List<DigitalLockerDocument> documents = new ArrayList<>();
    /**
     * Group list shared with the adapter: index 0 holds a summary built from the documentGroup
     * string, and loadDocumentGroups appends the server's groups after it.
     */
    private List<AttachmentGroupSummary> documentGroups = new ArrayList<>();
    /**
     * Id chosen in onDownload and read later by downloadSelectedDocument, which may run only after
     * a permission prompt returns; an empty string means nothing is selected and no download
     * starts.
     */
    private String selectedDocumentId = "";
    /**
     * Checkboxes from the most recent source dialog. They stay null until onBrowse first opens it,
     * which is why launchCamera and launchPicker test for null before reading them.
     */
    private CheckBox cameraCheck, photoCheck;
    private CheckBox pdfCheck;


    /**
     * Checks WRITE_EXTERNAL_STORAGE only on API 29 and below; on API 30 and above the check is
     * skipped and the picker opens at once. When the permission must be requested,
     * checkPermissions returns false and onRequestPermissionsResult launches the picker later
     * under code 103.
     */
    private void pickFileWithPermission()
    {
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q || checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},103)) {
            launchPicker();
        }
    }

    /**
     * Must run after rootView is inflated, because every view lookup goes through it. It seeds
     * both lists before the adapter's first layout and then fires both loads. The two loads run in
     * parallel, and whichever callback finishes first hides the progress bar.
     */
    private void initViews()
    {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        emptyText = (TextView) rootView.findViewById(R.id.txtNoRecords);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listDigitalLocker);
        apiClient = new ApiClient();
        // The following cast assumes the host activity is ActivityMain; any other host throws
        // ClassCastException here.
        userSession = new AppPreferences(getActivity());
        ((ActivityMain) getActivity()).setTitleRes(R.string.digitalLocker);
        //set adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Cleared first because initViews runs again each time the view is recreated, while the
        // fragment's fields and lists survive; without this the header and the server groups would
        // be added a second time.
        documentGroups.clear();
        documentGroups.add(new AttachmentGroupSummary(getResources().getString(R.string.documentGroup)));
        documentAdapter = new DigitalLockerAdapter(getActivity(), documents, documentGroups);
        documentAdapter.setListener(this);
        recyclerView.setAdapter(documentAdapter);
        // Same reason as the group list: the null entry at index 0 is re-seeded exactly once per
        // view creation.
        documents.clear();
        documents.add(null);
        documentAdapter.notifyItemInserted(documents.size());
        loadDocumentGroups();
        loadUploadedDocuments();
    }

    /**
     * Does nothing unless the camera checkbox is checked. It creates a temp .jpg file and passes
     * its URI as EXTRA_OUTPUT so the camera writes the full image there, keeping that URI in
     * pickedUri for onActivityResult. If no app handles ACTION_IMAGE_CAPTURE, an alert is shown
     * instead.
     */
    private void launchCamera()
    {
        pickedUri = null;
        // getActivity() is null while the fragment is detached, which can happen when this runs
        // from a late permission callback, so the launch is skipped then.
        if (getActivity() != null) {
            if (cameraCheck != null && cameraCheck.isChecked()) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    File photoFile = AppUtils.createTempFile(getActivity(), ".jpg");
                    // Below API 24 a plain file URI is passed. From API 24 the platform rejects
                    // file URIs shared with other apps, so there the URI comes from
                    // AppUtils.getFileUri.
                    pickedUri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(photoFile) : AppUtils.getFileUri(getActivity(), photoFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, pickedUri);
                    startActivityForResult(cameraIntent, cameraRequestCode);
                } else
                    ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.camera_enable), getActivity());
            }
        }
    }

    /**
     * Picks the request from the checkbox state. A checked photo box opens the media store image
     * picker under galleryRequestCode. A checked PDF box opens an application/pdf GET_CONTENT
     * chooser under pdfRequestCode. With neither checked, no activity is started.
     */
    private void launchPicker()
    {
        Intent pickIntent;
        pickedUri = null;
        if (getActivity() != null) {
            if (photoCheck != null && photoCheck.isChecked()) {
                pickIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, galleryRequestCode);
            }else if(pdfCheck != null && pdfCheck.isChecked()) {
                Intent intent = new Intent();
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // CATEGORY_OPENABLE limits the results to content that can be opened as a stream
                // through the content resolver.
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                pickIntent = Intent.createChooser(intent, "Select Picture");
                startActivityForResult(pickIntent, pdfRequestCode);
            }
        }
    }

    /**
     * Confirmation that can only be closed with its buttons. Only Yes proceeds, calling
     * deleteDocument with the id captured from onDelete.
     */
    private void confirmDelete(final String documentId)
    {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("Are you sure you want to delete?");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteDocument(documentId);
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();

    }

    /**
     * Same confirmation pattern for downloads, except the id is not passed in. It is read from
     * selectedDocumentId, which onDownload sets just before showing this dialog.
     */
    private void confirmDownload()
    {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("Are you sure you want to download this document?");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // On API 29 and below, storage permission is needed first; if it has to be
                // requested, the download resumes from onRequestPermissionsResult under code 105.
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q || checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},105)) {
                    downloadSelectedDocument();
                }
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();

    }




    /**
     * Builds the source chooser from select_image_dialog and stores its three checkboxes in
     * fields. launchCamera and launchPicker then read the choice after the dialog is gone,
     * including after a permission round trip.
     */
    private void showImageSourceDialog()
    {
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View dialogView = layoutInflater.inflate(R.layout.select_image_dialog, null);
        // Looks up the platform title divider by name at runtime; the divider may not be present,
        // so the null check guards the colour change.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null)
            divider.setBackgroundColor(Color.TRANSPARENT);
        cameraCheck = dialogView.findViewById(R.id.chkCamera);
        photoCheck = dialogView.findViewById(R.id.chkPhoto);
        pdfCheck = dialogView.findViewById(R.id.chkPDF);
        RelativeLayout rltUploadPDF = dialogView.findViewById(R.id.rltUploadPDF);
        Button btnOk = dialogView.findViewById(R.id.btnOk);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        // Makes the PDF row visible so all three sources are offered in this dialog.
        rltUploadPDF.setVisibility(View.VISIBLE);

        // The three listeners make the checkboxes act as a single choice: checking one unchecks
        // the other two. Each uncheck fires a listener with isChecked false, which does nothing,
        // so the calls do not loop.
        cameraCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    photoCheck.setChecked(false);
                    pdfCheck.setChecked(false);
                }
            }
        });
        photoCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cameraCheck.setChecked(false);
                    pdfCheck.setChecked(false);
                }
            }
        });

        pdfCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cameraCheck.setChecked(false);
                    photoCheck.setChecked(false);
                }
            }
        });
        // Dismisses the dialog first, then routes the choice. Camera goes through
        // checkCameraPermission, and photo or PDF goes through the storage check. If nothing is
        // checked, Ok only closes the dialog.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cameraCheck.isChecked()) {
                    checkCameraPermission();
                } else if (photoCheck.isChecked() || pdfCheck.isChecked()) {
                    pickFileWithPermission();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With setCancelable(false), back presses and outside touches do not cancel, so this
        // listener fires only if cancel() is called directly.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Sends the delete request for one id. On status 1 it clears the adapter form, toasts the
     * server message and reloads the list so the removed row disappears. Status 2 opens the
     * session expired dialog. Any other status shows the error text, or the message when the error
     * is empty.
     */
    private void deleteDocument(final String documentId)
    {
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            deleteCall = apiClient.getService().deleteDocumentInDigitalLocker(userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),userSession.getUserToken(), documentId, "0");
            deleteCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, final Response<OtpResponse> response) {
                    if(!destroyed) {
                        // Any non-200 HTTP code skips the body entirely and shows the generic
                        // msg_failure dialog.
                        if (response.code() == 200) {
                            final OtpResponse deleteResponse = response.body();
                            // Key and request token are saved from every 200 body before the
                            // status is checked, so an error or expired status also refreshes
                            // them; the other callbacks below do the same.
                            userSession.setKey(deleteResponse.getKey());
                            userSession.setRequestToken(deleteResponse.getRequestToken());
                            if (deleteResponse.getStatus() == 1) {
                                progressBar.setVisibility(View.GONE);
                                documentAdapter.clearForm();
                                Toast.makeText(getActivity(), deleteResponse.getMessage(), Toast.LENGTH_LONG).show();
                                loadUploadedDocuments();
                            } else if (deleteResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(deleteResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(deleteResponse.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(deleteResponse.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(deleteResponse.getMessage(), getActivity());
                            }
                        } else
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        // Reached on every 200 and non-200 path, so status 2 and error outcomes,
                        // which do not hide the spinner earlier, hide it here.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if(!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }else {
            // No request is issued without a network. The spinner shown at the top of the method
            // is hidden again and the connection dialog appears.
            if(!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Fetches the document groups and appends them after the header entry in documentGroups; an
     * empty group list leaves the list unchanged. initViews clears the list before its single
     * call, so the header stays at index 0, followed by one copy of the server's groups.
     */
    private void loadDocumentGroups()
    {
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            groupCall = apiClient.getService().getDocumentGroup(userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),userSession.getUserToken(), "0");
            groupCall.enqueue(new Callback<DigitalLockerResponse>() {
                @Override
                public void onResponse(Call<DigitalLockerResponse> call, final Response<DigitalLockerResponse> response) {
                    if(!destroyed) {
                        if (response.code() == 200) {
                            // The body is read without a null check, so a 200 response is expected
                            // to carry a parsable body.
                            final DigitalLockerResponse groupsResponse = response.body();
                            userSession.setKey(groupsResponse.getKey());
                            userSession.setRequestToken(groupsResponse.getRequestToken());
                            if (groupsResponse.getStatus() == 1) {
                                if (groupsResponse.getPojoDigitalLockerDocumentGroupData().size() > 0) {
                                    documentGroups.addAll(groupsResponse.getPojoDigitalLockerDocumentGroupData());
                                    documentAdapter.notifyDataSetChanged();
                                }
                            } else if (groupsResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(groupsResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(groupsResponse.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(groupsResponse.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(groupsResponse.getMessage(), getActivity());
                            }
                        } else
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<DigitalLockerResponse> call, Throwable t) {
                    if(!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }else {
            if(!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }
    /**
     * Fetches one document as Base64 text, decodes it and writes the bytes to a file through
     * AppUtils.saveBytesToFile. The success toast appears only when that file exists and is
     * non-empty. An empty decode or a failed save gives no message.
     */
    private void downloadDocument(final String documentId)
    {
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            downloadCall = apiClient.getService().downloadDocumentInDigitalLocker(userSession.getMd5DeviceId(),userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), userSession.getUserToken(), documentId, "0");
            downloadCall.enqueue(new Callback<DownloadAttachResponse2>() {
                @Override
                public void onResponse(Call<DownloadAttachResponse2> call, final Response<DownloadAttachResponse2> response) {
                    if(!destroyed) {
                        if (response.code() == 200) {
                            final DownloadAttachResponse2 downloadResponse = response.body();
                            userSession.setKey(downloadResponse.getKey());
                            userSession.setRequestToken(downloadResponse.getRequestToken());
                            if (downloadResponse.getStatus() == 1) {
                                byte[] fileBytes = Base64.decode(downloadResponse.getPojoDownloadAttachDataList().getDocumentUploadedFile(), Base64.DEFAULT);
                                File file = null;
                                if (fileBytes != null && fileBytes.length > 0) {
                                    Calendar calendar = Calendar.getInstance();
                                    // Builds the base file name from the current time formatted
                                    // with this pattern, using Locale.US so the digits do not
                                    // depend on the device language.
                                    String fileName = new SimpleDateFormat("ddMMyyyyHHMMSS", Locale.US).format(calendar.getTime());
                                    // Dots are stripped from the type before one is added, so a
                                    // type of ".pdf" or "pdf" both give a name ending in ".pdf".
                                    // With an empty type, the file name has no extension.
                                    if(!TextUtils.isEmpty(downloadResponse.getPojoDownloadAttachDataList().getDocumentType()))
                                        fileName = fileName+"."+downloadResponse.getPojoDownloadAttachDataList().getDocumentType().replaceAll("\\.","");
                                    file = AppUtils.saveBytesToFile(fileBytes, fileName);
                                }
                                if (file != null && file.exists() && file.length() > 0) {
                                    Toast.makeText(getActivity(),getString(R.string.docDownload),Toast.LENGTH_LONG).show();
                                }
                            } else if (downloadResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(downloadResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(downloadResponse.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(downloadResponse.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(downloadResponse.getMessage(), getActivity());
                            }
                        } else
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        // Hides the spinner after every 200 or non-200 outcome, including the
                        // session expired and error branches.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<DownloadAttachResponse2> call, Throwable t) {
                    if(!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }else {
            if(!destroyed) {
                progressBar.setVisibility(View.GONE);

                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }


    /**
     * Requests the stored details of one document so the adapter form can be filled for editing.
     * It uses the same status handling as the other requests, and only status 1 touches the
     * adapter.
     */
    private void editDocument(final String documentId)
    {
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            editCall = apiClient.getService().editDocumentInDigitalLocker(userSession.getMd5DeviceId(),userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), userSession.getUserToken(), documentId, "0");
            editCall.enqueue(new Callback<DigitalLockerEditResponse>() {
                @Override
                public void onResponse(Call<DigitalLockerEditResponse> call, final Response<DigitalLockerEditResponse> response) {
                    if(!destroyed) {
                        if (response.code() == 200) {
                            final DigitalLockerEditResponse editResponse = response.body();
                            userSession.setKey(editResponse.getKey());
                            userSession.setRequestToken(editResponse.getRequestToken());
                            if (editResponse.getStatus() == 1) {
                                progressBar.setVisibility(View.GONE);
                                // The adapter form is filled with the stored group id, document id and
                                // number of the chosen document.
                                documentAdapter.restoreForm(editResponse.getPojoDigitalLockerEditData().getDocumentGroup(),
                                        editResponse.getPojoDigitalLockerEditData().getDocumentID(), editResponse.getPojoDigitalLockerEditData().getDocumentNumber());
                            } else if (editResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(editResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(editResponse.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(editResponse.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(editResponse.getMessage(), getActivity());
                            }
                        } else
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        // Hides the spinner again for the paths that did not hide it at status 1.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<DigitalLockerEditResponse> call, Throwable t) {
                    if(!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }else {
            if(!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Sends the file and form values as one multipart request. Each text value is wrapped in its
     * own RequestBody, and the file goes in the part named File under its own name. Unlike the
     * other requests, the spinner is shown only after the network check passes.
     */
    private void uploadDocument(final File file, String groupID, String documentNumber, String documentDate)
    {
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            final String fileExtension;
            // The extension is read from a file URI built from the path and sent as a separate
            // field alongside the file.
            Uri fileUri = Uri.fromFile(file);
            if (fileUri != null)
                fileExtension = AppUtils.getFileExtension(getActivity(), fileUri);
            else
                fileExtension = "";
            if (file != null) {
                // multipart/form-data is used as the media type for every part, the plain text
                // fields included.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("File", file.getName(), requestFile);
                uploadCall = apiClient.getService().uploadDocumentInDigitalLocker(RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getMd5DeviceId()),
                        RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getMd5AppId()), RequestBody.create(MediaType.parse("multipart/form-data"), AppUtils.buildDeviceKey(getActivity())),
                        RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getUserToken()),
                        RequestBody.create(MediaType.parse("multipart/form-data"), groupID),
                        RequestBody.create(MediaType.parse("multipart/form-data"), documentNumber),
                        RequestBody.create(MediaType.parse("multipart/form-data"), documentDate),
                        RequestBody.create(MediaType.parse("multipart/form-data"), fileExtension), body,
                        RequestBody.create(MediaType.parse("multipart/form-data"), "0"),
                        RequestBody.create(MediaType.parse("multipart/form-data"), "A"));
                uploadCall.enqueue(new Callback<OtpResponse>() {
                    @Override
                    public void onResponse(Call<OtpResponse> call, final Response<OtpResponse> response) {
                        if(!destroyed) {
                            if (response.code() == 200) {
                                final OtpResponse uploadResponse = response.body();
                                userSession.setKey(uploadResponse.getKey());
                                userSession.setRequestToken(uploadResponse.getRequestToken());
                                // On success the form is cleared and the list reloaded, so the new
                                // document appears in the rows.
                                if (uploadResponse.getStatus() == 1) {
                                    Toast.makeText(getActivity(), uploadResponse.getMessage(), Toast.LENGTH_LONG).show();
                                    documentAdapter.clearForm();
                                    loadUploadedDocuments();
                                } else if (uploadResponse.getStatus() == 2) {
                                    ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(uploadResponse.getError(), getActivity());
                                } else {
                                    if (!TextUtils.isEmpty(uploadResponse.getError()))
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(uploadResponse.getError(), getActivity());
                                    else
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(uploadResponse.getMessage(), getActivity());
                                }
                            } else
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<OtpResponse> call, Throwable t) {
                        // The failure handler only hides the spinner and shows no message.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

        } else {
            // Without a network, the spinner was never shown; it is set to GONE anyway and the
            // connection dialog appears.
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Rebuilds documents from the server list, putting the null entry back at index 0 before the
     * fetched items. A successful but empty list only shows emptyText and leaves the current
     * entries in place.
     */
    private void loadUploadedDocuments()
    {
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            uploadListCall = apiClient.getService().getUploadedDocumentListFromDigitalLocker(userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),AppUtils.buildDeviceKey(getActivity()), userSession.getUserToken(),"0");
            uploadListCall.enqueue(new Callback<DigitalLockerDocumentResponse>() {
                @Override
                public void onResponse(Call<DigitalLockerDocumentResponse> call, final Response<DigitalLockerDocumentResponse> response) {
                    if(!destroyed) {
                        if (response.code() == 200) {
                            // As in the other callbacks, the key and request token are updated
                            // before any branching on status.
                            final DigitalLockerDocumentResponse documentResponse = response.body();
                            userSession.setKey(documentResponse.getKey());
                            userSession.setRequestToken(documentResponse.getRequestToken());
                            if (documentResponse.getStatus() == 1) {
                                if (documentResponse.getPojoDigitalLockerDocumentData().size() > 0) {
                                    emptyText.setVisibility(View.GONE);
                                    documents.clear();
                                    documents.add(null);
                                    documents.addAll(documentResponse.getPojoDigitalLockerDocumentData());
                                    documentAdapter.notifyDataSetChanged();
                                } else
                                    emptyText.setVisibility(View.VISIBLE);
                            } else if (documentResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(documentResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(documentResponse.getError())) {
                                    // The error is lower-cased before the comparison, so "Record
                                    // Not Found" and "RECORD NOT FOUND" both match. That case is
                                    // treated as an empty locker: the list resets to just the null
                                    // entry and no dialog is shown.
                                    if (TextUtils.equals(documentResponse.getError().toLowerCase(), "record not found")) {
                                        documents.clear();
                                        documents.add(null);
                                        documentAdapter.notifyDataSetChanged();
                                    } else
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(documentResponse.getError(), getActivity());
                                } else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(documentResponse.getMessage(), getActivity());
                            }
                        } else
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        // Hides the spinner after every outcome of a 200 or non-200 response.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<DigitalLockerDocumentResponse> call, Throwable t) {
                    if(!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }else {
            if(!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }


    /**
     * Requests CAMERA alone on API 30 and above, and CAMERA plus WRITE_EXTERNAL_STORAGE on API 29
     * and below, under code 104. When all are already granted, the camera opens at once.
     */
    private void checkCameraPermission()
    {
        if(checkPermissions(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? new String[]{Manifest.permission.CAMERA}  :
                new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},104)) {
            launchCamera();
        }
    }

    /**
     * Public so that both the confirmation dialog and onRequestPermissionsResult can resume a
     * download. It does nothing when no id was selected. downloadDocument repeats the network
     * check.
     */
    public void downloadSelectedDocument()
    {
        if(!TextUtils.isEmpty(selectedDocumentId)) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                downloadDocument(selectedDocumentId);
            } else {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }
    /**
     * Returns true when every listed permission is held, or when the device is below API 23, where
     * permissions are granted at install. Otherwise it requests only the denied ones with the
     * given code and returns false, and the caller's action must resume from
     * onRequestPermissionsResult.
     */
    public boolean checkPermissions(String[] string, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = AppUtils.getDeniedPermissions(string, getActivity());
            // A null or empty denied list means nothing is missing.
            boolean permissionAtic = permissions == null || permissions.size() <= 0;
            if (permissionAtic)
                return true;
            requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
            return false;
        }
        return true;
    }
    /**
     * Adapter callback: the adapter supplies the chosen file and the form values, and this
     * forwards them unchanged to uploadDocument.
     */
    @Override
    public void onUpload(File file, String groupID, String documentNumber, String documentDate) {
        uploadDocument(file, groupID, documentNumber, documentDate);
    }

    @Override
    public void onEdit(String documentID) {
        editDocument(documentID);
    }

    /**
     * Deletion always passes through the confirmation dialog before any request is sent.
     */
    @Override
    public void onDelete(String documentID) {
        confirmDelete(documentID);
    }

    /**
     * Stores the id before showing the dialog, because the dialog and any later permission
     * callback read it from the field rather than from a parameter; position is not used here.
     */
    @Override
    public void onDownload(String documentID,int position) {
        selectedDocumentId = documentID;
        confirmDownload();
    }

    /**
     * Opens the source chooser; the file picked from it comes back through onActivityResult and
     * setSelectedFile.
     */
    @Override
    public void onBrowse() {
        showImageSourceDialog();
    }

    /**
     * Ignores any result other than RESULT_OK. For each request code it turns the returned content
     * into a local File, then passes that file to the adapter with setSelectedFile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            File selectedFile = null;
            if(getActivity() != null) {
                if (requestCode == cameraRequestCode) {
                    if (pickedUri != null) {
                        // Only the file name is taken from the camera URI. The file is then looked
                        // up by that name under getPicturesDirPath, so that must be the directory
                        // the temp file was created in for the lookup to succeed.
                        String fileName = AppUtils.getFileNameFromPath(pickedUri.toString());
                        if (!TextUtils.isEmpty(fileName)) {
                            File file = new File(AppUtils.getPicturesDirPath(getActivity()) + fileName);
                            // A missing or empty file leads to the something_wrong alert. A
                            // non-empty one is resized by AppUtils before use.
                            if (AppUtils.isFileNonEmpty(file))
                                selectedFile = AppUtils.resizeImageIfNeeded(getActivity(), file.getPath(),true);
                            else
                                ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.something_wrong), getActivity());
                        } else
                            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.something_wrong), getActivity());
                    }
                } else if (requestCode == galleryRequestCode) {
                    if (data != null) {
                        pickedUri = data.getData();
                        if (pickedUri != null) {
                            String selectedFileExtension = AppUtils.getFileExtension(getActivity(), pickedUri);
                            // Only the exact extensions jpg, jpeg and png pass; anything else
                            // shows the format alert and selects nothing. Accepted images are
                            // saved as a compressed copy.
                            if (TextUtils.equals("jpg", selectedFileExtension) || TextUtils.equals("jpeg", selectedFileExtension) || TextUtils.equals("png", selectedFileExtension))
                                  selectedFile = AppUtils.saveCompressedImage(pickedUri, getActivity(),true);
                            else
                                ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.validJPEGFileFormat), getActivity());
                        }
                    }
                }else if (requestCode == pdfRequestCode) {
                    if (data != null) {
                        pickedUri = data.getData();
                        if (pickedUri != null) {
                            // PDFs are checked by isValidPdfUri, copied to a local file and handed
                            // to the adapter right here, so they skip the isFileValid check below.
                            if(AppUtils.isValidPdfUri(pickedUri, getActivity(), true)) {
                                selectedFile = AppUtils.savePdfFromUri(pickedUri, getActivity());
                                documentAdapter.setSelectedFile(selectedFile);
                            }
                        }
                    }
                }
                // Camera and gallery files share this final isFileValid gate. A file that fails it
                // shows the documentValidation alert and is not given to the adapter.
                if (requestCode != pdfRequestCode) {
                    if (selectedFile != null) {
                        if (AppUtils.isFileValid(selectedFile.getPath(),true))
                            documentAdapter.setSelectedFile(selectedFile);
                        else
                            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.documentValidation), getActivity());
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment as contributing items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.digital_locker, container, false);
        // Resets destroyed because a fragment kept on the back stack gets a new view after
        // onDestroyView, and callbacks for calls issued from the new view must be handled.
        destroyed = false;
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // destroyed is set before cancelling, so onResponse handlers and most onFailure handlers
        // skip their UI work for calls that are still in flight. isExecuted is true once a call
        // has been enqueued, so each stored call that was started is cancelled.
        super.onDestroyView();
        destroyed = true;
        if(uploadListCall != null && uploadListCall.isExecuted())
            uploadListCall.cancel();
        if(groupCall != null && groupCall.isExecuted())
            groupCall.cancel();
        if(uploadCall != null && uploadCall.isExecuted())
            uploadCall.cancel();
        if(deleteCall != null && deleteCall.isExecuted())
            deleteCall.cancel();
        if(editCall != null && editCall.isExecuted())
            editCall.cancel();
        if(downloadCall != null && downloadCall.isExecuted())
            downloadCall.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Resumes the action that asked for permission: 104 opens the camera, 103 the picker and
        // 105 the download, each only when AppUtils.checkPermissionResults reports success. The
        // camera request passes its own explanation string, and the two storage requests share
        // one.
        if (requestCode == 104) {
            if (AppUtils.checkPermissionResults(this, permissions, grantResults, getResources().getString(R.string.request_camera_write_storage_permission)))
                launchCamera();
        }else if (requestCode == 103) {
            if (AppUtils.checkPermissionResults(this, permissions, grantResults, getResources().getString(R.string.request_write_storage_permission)))
                launchPicker();
        } else if (requestCode == 105) {
            if (AppUtils.checkPermissionResults(this, permissions, grantResults, getResources().getString(R.string.request_write_storage_permission)))
                downloadSelectedDocument();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
