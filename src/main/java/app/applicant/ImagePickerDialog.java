/*
 * Shows a dialog where the user picks one source (camera, photo gallery or, unless limited to
 * photos, a PDF). It then requests the runtime permissions that source needs and launches the
 * matching picker through the parent fragment. When permissions are granted later,
 * onRequestPermissionsResult resumes the same launch. onActivityResult validates and saves the
 * returned file, then hands its Uri to the SelectionCallback and dismisses the dialog. setup must
 * be called before the dialog is created, because onCreateDialog reads photoOnly and
 * onActivityResult needs context and callback.
 */
package app.applicant;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import app.callback.SelectionCallback;
import app.util.AppUtils;

import java.io.File;
import java.util.List;

public class ImagePickerDialog extends DialogFragment {
    /**
     * For the camera this is the target file chosen before launch, and onActivityResult reads it
     * back to find the photo. For gallery and PDF it is overwritten with the Uri returned by the
     * picker.
     */
    private Uri imageUri;
    /**
     * These codes let onActivityResult tell which picker produced a result.
     */
    private int cameraRequestCode = 1, photoRequestCode = 2;
    public static int pdfRequestCode = 3;
    private CheckBox cameraCheckBox, photoCheckBox, pdfCheckBox;
    /**
     * Supplied by setup and used for alerts and file handling in onActivityResult. If it is null,
     * results are ignored.
     */
    private Context context;
    private Dialog dialog;
    private SelectionCallback callback;
    private int selectionMode = 0;
    private boolean photoOnly = false, cropEnabled = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 104 and 103 match the request codes passed to checkPermissions by the camera and storage
        // paths. A grant resumes the launch that was waiting on the permission.
        if (requestCode == 104) {
            if (AppUtils.checkPermissionResults(this, permissions, grantResults, getResources().getString(R.string.request_camera_write_storage_permission))) {
                launchCamera();
            }
        } else if (requestCode == 103) {
            if (AppUtils.checkPermissionResults(this, permissions, grantResults, getResources().getString(R.string.request_write_storage_permission))) {
                launchGallery();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void requestCameraPermission() {
        String[] permissions;
        // On releases above Q (API 30 and later) only CAMERA is requested. Older releases also
        // need write access to external storage for the capture file.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            permissions = new String[]{Manifest.permission.CAMERA};
        } else {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if (checkPermissions(permissions, 104))
            launchCamera();
    }

    private void requestStoragePermission() {
        // Above Q the storage check is skipped entirely, because the || short-circuits, so the
        // gallery or PDF picker opens at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q || checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103))
            launchGallery();
    }

    //launch camera for taking a photo
    private void launchCamera() {
        // Cleared first so a failed or skipped launch cannot leave a stale Uri for
        // onActivityResult to process.
        imageUri = null;
        if (getActivity() == null || getParentFragment() == null)
            return;
        // Nothing happens unless the camera box is still checked when the permission result
        // arrives.
        if (cameraCheckBox != null && cameraCheckBox.isChecked()) {
            //create intent for starting camera app
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                File createdFile = AppUtils.createTempFile(getActivity(), ".jpg");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    imageUri = Uri.fromFile(createdFile);
                } else {
                    imageUri = AppUtils.getFileUri(getActivity(), createdFile);
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The activity is started from the parent fragment, so its result is delivered to
                // that fragment's onActivityResult rather than directly to this dialog.
                getParentFragment().startActivityForResult(cameraIntent, cameraRequestCode);
            } else {
                ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.camera_enable), getActivity());
            }
        }
    }

    //launch gallery app or PDF picker
    private void launchGallery() {
        imageUri = null;
        if (getActivity() == null || getParentFragment() == null)
            return;
        // Photo is tested before PDF. The checkbox listeners keep at most one of them checked
        // anyway.
        if (photoCheckBox != null && photoCheckBox.isChecked()) {
            Intent photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            //pass intent to startActivityForResult for intent completion. photoRequestCode is set for identifying request from the activity result
            getParentFragment().startActivityForResult(photoIntent, photoRequestCode);
        } else if (pdfCheckBox != null && pdfCheckBox.isChecked()) {
            Intent pdfIntent = new Intent();
            pdfIntent.setType("application/pdf");
            pdfIntent.setAction(Intent.ACTION_GET_CONTENT);
            pdfIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getParentFragment().startActivityForResult(Intent.createChooser(pdfIntent, "Select Picture"), pdfRequestCode);
        }
    }

    /**
     * Returns true when nothing is missing, so the caller may launch immediately. Otherwise it
     * requests only the denied permissions and returns false, and the launch continues in
     * onRequestPermissionsResult. Below M, permissions are granted at install time, so it always
     * returns true.
     */
    public boolean checkPermissions(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = AppUtils.getDeniedPermissions(permissions, getActivity());
            // A null list is treated the same as an empty one, meaning all permissions are
            // granted.
            if (deniedPermissions == null || !(deniedPermissions.size() > 0)) {
                return true;
            }
            this.requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file = null;
        // Cancelled pickers, and a dialog that was never given a context through setup, produce no
        // alert and no callback.
        if (resultCode == Activity.RESULT_OK && context != null) {
            if (requestCode == cameraRequestCode && imageUri != null) {
                String fileName = AppUtils.getFileNameFromPath(imageUri.toString());
                if (!TextUtils.isEmpty(fileName)) {
                    File imgFile = new File(AppUtils.getPicturesDirPath(getActivity()) + fileName);
                    // A missing or zero-length file means the camera app did not write the photo,
                    // so the user sees a generic error.
                    if (!AppUtils.isFileNonEmpty(imgFile)) {
                        ((MyApplication) context.getApplicationContext()).showAlertDialog(getResources().getString(R.string.something_wrong), context);
                    } else {
                        file = AppUtils.resizeImageIfNeeded(getActivity(), imgFile.getPath(), true);
                    }
                } else {
                    ((MyApplication) context.getApplicationContext()).showAlertDialog(getResources().getString(R.string.something_wrong), context);
                }
            } else if (requestCode == photoRequestCode && data != null) {
                imageUri = data.getData();
                if (imageUri != null) {
                    String fileExtension = AppUtils.getFileExtension(context, imageUri);
                    // The extension check is an exact string match against three values. Any other
                    // value, including a null extension, shows the format alert and leaves file
                    // null.
                    if (TextUtils.equals("jpg", fileExtension) || TextUtils.equals("jpeg", fileExtension) || TextUtils.equals("png", fileExtension))
                        file = AppUtils.saveCompressedImage(imageUri, context, true);
                    else {
                        ((MyApplication) context.getApplicationContext()).showAlertDialog(getResources().getString(R.string.validJPEGFileFormat), context);
                    }
                }
            } else if (requestCode == pdfRequestCode && data != null) {
                imageUri = data.getData();
                if (imageUri != null) {
                    // PDFs are saved and reported right here. The validity check at the end is
                    // skipped for them by the requestCode test below.
                    if (AppUtils.isValidPdfUri(imageUri, context, true)) {
                        file = AppUtils.savePdfFromUri(imageUri, context);
                        if (callback != null) {
                            callback.onFileSelected(requestCode, Uri.fromFile(file), selectionMode, photoOnly, cropEnabled);
                        }
                        dialog.dismiss();
                    }
                }
            }
            // Camera and photo results reach here with a non-null file only after they were saved
            // successfully. isFileValid then applies photoOnly rules. For example, a camera result
            // failing it shows photoValidation when photoOnly is true, or documentValidation
            // otherwise, and the dialog stays open.
            if (requestCode != pdfRequestCode && file != null) {
                if (AppUtils.isFileValid(file.getPath(), photoOnly)) {
                    if (callback != null)
                        callback.onFileSelected(requestCode, Uri.fromFile(file), selectionMode, photoOnly, cropEnabled);
                    dialog.dismiss();
                } else {
                    String errorMessage = photoOnly ? context.getResources().getString(R.string.photoValidation) : context.getResources().getString(R.string.documentValidation);
                    ((MyApplication) context.getApplicationContext()).showAlertDialog(errorMessage, context);
                }
            }
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelable set to false, back presses and outside touches do not close the dialog.
        // Only the Cancel button or a successful selection dismisses it.
        dialog.setCancelable(false);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.select_image_dialog, null);
        // The framework title divider is looked up by resource name. If the theme has one, it is
        // made transparent; if the lookup finds nothing, the step is skipped.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null)
            divider.setBackgroundColor(Color.TRANSPARENT);

        cameraCheckBox = (CheckBox) dialogView.findViewById(R.id.chkCamera);
        photoCheckBox = (CheckBox) dialogView.findViewById(R.id.chkPhoto);
        pdfCheckBox = (CheckBox) dialogView.findViewById(R.id.chkPDF);

        RelativeLayout rltUploadPDF = (RelativeLayout) dialogView.findViewById(R.id.rltUploadPDF);
        Button okButton = (Button) dialogView.findViewById(R.id.btnOk);
        Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancel);

        // In photo-only mode the PDF row is hidden and its checkbox made unclickable, so only
        // camera and gallery can be chosen.
        if (photoOnly) {
            rltUploadPDF.setVisibility(View.GONE);
            pdfCheckBox.setClickable(false);
        } else {
            rltUploadPDF.setVisibility(View.VISIBLE);
            pdfCheckBox.setClickable(true);
        }

        // These three listeners make the checkboxes behave like radio buttons. Checking one
        // unchecks the other two, while unchecking one leaves all three clear, so OK can be
        // pressed with nothing selected and then does nothing.
        cameraCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    photoCheckBox.setChecked(false);
                    pdfCheckBox.setChecked(false);
                }
            }
        });
        photoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cameraCheckBox.setChecked(false);
                    pdfCheckBox.setChecked(false);
                }
            }
        });
        pdfCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cameraCheckBox.setChecked(false);
                    photoCheckBox.setChecked(false);
                }
            }
        });
        // Camera is checked first and the other two share the storage path. Permission checks
        // always run before any launch.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //first check for permissions and then launch relative activity
                if (cameraCheckBox.isChecked())
                    requestCameraPermission();
                else if (photoCheckBox.isChecked() || pdfCheckBox.isChecked())
                    requestStoragePermission();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        return dialog;
    }

    /**
     * Must be called before the dialog is shown. photoOnly is read when the view is built, and
     * context and callback are read when results arrive. selectionMode and cropEnabled are only
     * passed back unchanged through the callback.
     */
    public void setup(Context context, SelectionCallback callback, int selectionMode, boolean photoOnly, boolean cropEnabled) {
        this.context = context;
        this.callback = callback;
        this.selectionMode = selectionMode;
        this.photoOnly = photoOnly;
        this.cropEnabled = cropEnabled;
    }
}
