/*
 * Exercises the digital locker end to end under Robolectric: it logs in, opens the locker from the
 * dashboard card and drives the upload form, which is the locker list's first row, with the stored
 * documents as the rows after it. The class's own choose and position shadow the statically
 * imported FormSteps methods of the same names, and they match spinner items by their id strings.
 * Each action idles the main looper or waits for a toast or alert, then settleCalls, before the
 * list or the account's stored documents are checked.
 */
package com.solletor.gujarat;

import static com.solletor.gujarat.FormSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.DigitalLockerFragment;

import backend.Store;

/**
 * The digital locker, opened from the dashboard's card: the upload form (a document of a group,
 * its number and file) and the stored documents with edit, delete and download.
 */
public class DigitalLockerTest extends AppTest {

    /**
     * The list's first child is the upload form. settleCalls lets pending backend calls finish
     * before the form is used.
     */
    private static View openLocker(ActivityMain main) {
        main.findViewById(R.id.layout_digi_locker).performClick();
        waitUntil(() -> shown(main) instanceof DigitalLockerFragment);
        RecyclerView list = shown(main).requireView().findViewById(R.id.listDigitalLocker);
        waitUntil(() -> list.getChildCount() > 0);
        settleCalls();
        return list.getChildAt(0);
    }

    /** Picks the group by its id, then the document by its id once the group's list arrived. */
    private static void choose(View form, String groupId, String documentId) {
        Spinner group = form.findViewById(R.id.spnDocumentGroup);
        Spinner document = form.findViewById(R.id.spnDocument);
        // Selecting a group loads its document list, so the looper is idled and the document id
        // awaited before it is selected. The check for a position above 0 rejects the first row as
        // well as the -1 of an id not yet loaded.
        group.setSelection(position(group, groupId));
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> position(document, documentId) > 0);
        document.setSelection(position(document, documentId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches by equals against the adapter's items, so the items must be the id strings
     * themselves. Returns -1 when no item matches.
     */
    private static int position(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Browse, PDF in the app's source dialog, and the device's chooser answers with the file. */
    private static void browse(ActivityMain main, View form, File file) {
        form.findViewById(R.id.btnBrowse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog source = ShadowDialog.getLatestDialog();
        ((CheckBox) source.findViewById(R.id.chkPDF)).setChecked(true);
        source.findViewById(R.id.btnOk).performClick();
        // The source dialog's OK starts the chooser for a result. The test answers that same
        // intent with RESULT_OK and the file's URI, then idles so the result is handled.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void upload(View form, String message) {
        form.findViewById(R.id.btnUpload).performClick();
        waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        settleCalls();
    }

    /** The list's row of the document (rows show its name), or null. */
    private static View row(View form, String name) {
        // The form is a child of the list, so its parent is the RecyclerView. The loop starts at 1
        // to skip the form row.
        RecyclerView list = (RecyclerView) form.getParent();
        for (int i = 1; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void confirm(String message) {
        dismissAlert(message);
        settleCalls();
    }

    @Test
    public void uploadedDocumentIsListedEditedDownloadedAndDeleted() throws Exception {
        ActivityMain main = ApplyTest.loggedIn();
        Store.Account account = AppTestRunner.BACKEND.getStore().findByEmail(LoginTest.EMAIL);
        View form = openLocker(main);
        File bill = pdfFile("electricity-bill");

        choose(form, "501", "5011");
        ((TextView) form.findViewById(R.id.edtDocumentNumber)).setText("EB-1001");
        browse(main, form, bill);
        upload(form, "Document uploaded successfully");
        waitUntil(() -> row(form, "Electricity Bill") != null);
        assertEquals("Electricity Bill", ((TextView) row(form, "Electricity Bill").findViewById(R.id.txtDocumentName)).getText().toString());
        // Uploading group 501, document 5011, with number EB-1001 must leave exactly one stored
        // record.
        List<JsonObject> stored = account.records(Store.DOCUMENTS, "DocumentID", "5011");
        assertEquals(1, stored.size());
        assertEquals("501", Store.text(stored.get(0), "AttachmentGroup"));
        assertEquals("EB-1001", Store.text(stored.get(0), "DocumentNumber"));

        row(form, "Electricity Bill").findViewById(R.id.imgEdit).performClick();
        Spinner document = form.findViewById(R.id.spnDocument);
        waitUntil(() -> "5011".equals(document.getSelectedItem()));
        assertEquals("EB-1001", ((TextView) form.findViewById(R.id.edtDocumentNumber)).getText().toString());
        ((TextView) form.findViewById(R.id.edtDocumentNumber)).setText("EB-1002");
        browse(main, form, bill);
        upload(form, "Document uploaded successfully");
        // After Edit fills the form with the saved values, the second upload adds a record rather
        // than changing the first, so the new number is read at index 1.
        assertEquals("EB-1002", Store.text(account.records(Store.DOCUMENTS, "DocumentID", "5011").get(1), "DocumentNumber"));

        publicDirectoriesOnExternalStorage();
        row(form, "Electricity Bill").findViewById(R.id.imgDownload).performClick();
        confirm("Are you sure you want to download this document?");
        waitUntil(() -> main.getString(R.string.docDownload).equals(ShadowToast.getTextOfLatestToast()));
        File[] downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .listFiles((dir, name) -> name.endsWith(".pdf"));
        // Exactly one PDF must land in the public Downloads directory, byte for byte the uploaded
        // file.
        assertEquals(1, downloads.length);
        assertArrayEquals(Files.readAllBytes(bill.toPath()), Files.readAllBytes(downloads[0].toPath()));

        row(form, "Electricity Bill").findViewById(R.id.imgDelete).performClick();
        confirm("Are you sure you want to delete?");
        waitUntil(() -> "Document deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        settleCalls();
        assertNull(row(form, "Electricity Bill"));
        // Both records of document 5011, the first upload and the edit, must be marked Deleted.
        assertTrue(account.records(Store.DOCUMENTS, "DocumentID", "5011").stream().allMatch(d -> d.has("Deleted")));
    }

    @Test
    public void uploadWithoutAFileShowsTheAppsMessage() {
        ActivityMain main = ApplyTest.loggedIn();
        View form = openLocker(main);
        choose(form, "502", "5021");
        ((TextView) form.findViewById(R.id.edtDocumentNumber)).setText("ID-77");
        // There is no Browse step, so no file is attached. The app's alert must show, and nothing
        // may be stored for document 5021.
        form.findViewById(R.id.btnUpload).performClick();

        assertEquals(main.getString(R.string.emptyPhotoAttachment), alertMessage());
        assertTrue(AppTestRunner.BACKEND.getStore().findByEmail(LoginTest.EMAIL)
                .records(Store.DOCUMENTS, "DocumentID", "5021").isEmpty());
    }
}
