package app.callback;

import android.net.Uri;

/**
 * Receives the file picked or captured through the image picker dialog.
 */
public interface SelectionCallback {
    void onFileSelected(int requestCode, Uri fileUri, int actionId, boolean isPhoto, boolean isProofDocument);
}
