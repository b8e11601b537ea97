/*
 * Static steps that every form's test calls in order: openService, startApplication, page or
 * applicantPage, next, attachDocuments, then next again, with stored to read what the backend
 * kept. Each step acts through views and Robolectric shadows and polls with waitUntil. A step
 * returns only once the app has reached the state the following step needs. On a timeout, page,
 * next and applicantPage rethrow with the fragments, page, toast, alert or spinner state, to show
 * where the flow stopped. The class extends AppTest to call its static helpers (waitUntil,
 * settleCalls, visibleTexts) without qualification.
 */
package com.solletor.gujarat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowViewRootImpl;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.ApplicantInfoFragment;
import app.applicant.ApplyingServicesFragment;

import backend.Store;

/**
 * The four shared form steps as a user goes through them, for every form's test: open a service
 * from the dashboard's search, start an application (request id), fill the applicant page, attach
 * the documents and photo on the document step, and read what the stand-in stored. A host is the
 * service's pager fragment; its pages are its child fragments, Next is R.id.btnNext.
 */
public final class FormSteps extends AppTest {

    private FormSteps() {
    }

    /** The fragment on top of the main container. */
    public static Fragment shown(ActivityMain main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * Depth-first search in child order. The view itself counts if it matches. Returns null when
     * no view of the type is found.
     */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest alert the app showed, once it is showing. */
    public static AlertDialog alert() {
        // Checks both non-null and showing, because the latest alert may be an older one that was
        // already closed.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String alertMessage() {
        // String.valueOf turns a null message into "null" rather than throwing.
        return String.valueOf(shadowOf(alert()).getMessage());
    }

    /** Waits for an alert with this message (ignoring older ones) and closes it with its button. */
    public static void dismissAlert(String message) {
        // Matching the message skips alerts still kept from earlier steps. idle runs the click's
        // handlers before returning.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the title into the dashboard's search and picks it from the suggestions. */
    public static ApplyingServicesFragment openService(ActivityMain main, String title) {
        View home = shown(main).requireView();
        AutoCompleteTextView search = first(home, AutoCompleteTextView.class);
        // On a device the window has the focus; Robolectric's does not, so it is given here.
        ((ShadowViewRootImpl) Shadow.extract(home.getRootView().getViewRootImpl())).callWindowFocusChanged(true);
        search.requestFocus();
        search.setText(title);
        // Waits until the filter offers at least one suggestion.
        waitUntil(() -> search.getAdapter().getCount() > 0);
        search.showDropDown();
        // Defaults to 0 when no suggestion equals the title. If several do, the last one wins.
        int position = 0;
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(search.getAdapter().getItem(i)))) {
                position = i;
            }
        }
        // An effectively final copy for the lambda. The selection is set on every poll until the
        // drop-down keeps it.
        int chosen = position;
        waitUntil(() -> {
            search.setListSelection(chosen);
            return search.getListSelection() == chosen;
        });
        search.performCompletion();
        waitUntil(() -> shown(main) instanceof ApplyingServicesFragment);
        return (ApplyingServicesFragment) shown(main);
    }

    /** Taps an entry under a drawer group (e.g. Citizen services / Certificate). */
    public static void tapDrawerChild(ActivityMain main, String group, String child) {
        ExpandableListView list = main.findViewById(R.id.expandable_list);
        // The group's index among the drawer's entries, found by its text.
        int groupPosition = drawerEntries(main).indexOf(group);
        list.expandGroup(groupPosition);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getChildrenCount(groupPosition); i++) {
            // A new row view is built only to read its texts. The click is dispatched by flat
            // position, which counts group rows as well, so the packed child position is converted
            // first.
            View row = adapter.getChildView(groupPosition, i, false, null, list);
            if (visibleTexts(row).contains(child)) {
                int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, i));
                list.performItemClick(row, flat, adapter.getChildId(groupPosition, i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + child + " under " + group);
    }

    /**
     * On the service's screen: waits for its instructions and fee, taps Continue, and on the
     * request id dialog taps Continue. Returns the request id the dialog gave; the service's host
     * is then shown.
     */
    public static String startApplication(ActivityMain main) {
        ApplyingServicesFragment service = (ApplyingServicesFragment) shown(main);
        Button proceed = service.requireView().findViewById(R.id.btnContinueToServices);
        // Continue becomes visible once the instructions and fee have loaded.
        waitUntil(() -> proceed.getVisibility() == View.VISIBLE);
        proceed.performClick();
        // Not an older alert still showing (e.g. "session expired" from the logged-out start).
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("RequestID"));
        String message = alertMessage();
        // The (?s) flag lets .* cross line breaks. The token after "RequestID : " and before "
        // and" is kept: "... RequestID : 123 and ..." gives "123". Without a match, the whole
        // message is returned.
        String requestId = message.replaceAll("(?s).*RequestID : (\\S+) and.*", "$1");
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The service screen is replaced by the service's host once the dialog is answered.
        waitUntil(() -> !(shown(main) instanceof ApplyingServicesFragment));
        return requestId;
    }

    /** The host's page of this type (its pages are all kept alive). */
    public static <T extends Fragment> T page(Fragment host, Class<T> type) {
        try {
            // Waits until the host has a child fragment of the type. On timeout it rethrows with
            // the host's fragments and the latest alert's message.
            waitUntil(() -> host.getChildFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        } catch (AssertionError e) {
            throw new AssertionError("no " + type.getSimpleName() + " in " + host + ": "
                    + host.getChildFragmentManager().getFragments() + ", alert "
                    + (ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), e);
        }
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError();
    }

    public static int currentPage(Fragment host) {
        // The index of the page the host's ViewPager currently shows.
        return ((ViewPager) host.requireView().findViewById(R.id.pager)).getCurrentItem();
    }

    /** Taps Next and waits until the host shows the page of this index. */
    public static void next(Fragment host, int expectedPage) {
        Button next = host.requireView().findViewById(R.id.btnNext);
        // Next may be disabled while the page works, so the tap waits for it. A timeout on the
        // page change reports the current page, the latest toast and the latest alert.
        waitUntil(next::isEnabled);
        next.performClick();
        try {
            waitUntil(() -> currentPage(host) == expectedPage);
        } catch (AssertionError e) {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            throw new AssertionError("still on page " + currentPage(host) + "; toast "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "; alert "
                    + (alert == null ? null : shadowOf(alert).getMessage()), e);
        }
    }

    /**
     * Waits until the applicant page has its salute, district and taluka from the profile (the
     * page fills itself; a test may change its fields before Next).
     */
    public static ApplicantInfoFragment applicantPage(Fragment host) {
        ApplicantInfoFragment page = page(host, ApplicantInfoFragment.class);
        View view = page.requireView();
        // Position 0 of each spinner counts as not chosen. All four must be above 0.
        int[] spinners = {R.id.spnSalute, R.id.spnDistrict, R.id.spnTaluka, R.id.spnVillage};
        Spinner taluka = view.findViewById(R.id.spnTaluka);
        Spinner village = view.findViewById(R.id.spnVillage);
        try {
            // A list that arrives late may reset a choice: choose again once the calls settled.
            for (int round = 0; round < 3 && (round == 0 || !java.util.Arrays.stream(spinners)
                    .allMatch(id -> ((Spinner) view.findViewById(id)).getSelectedItemPosition() > 0)); round++) {
            if (round > 0) {
                settleCalls();
            }
            waitUntil(() -> {
                // The page's cascade may end on the taluka or village placeholder when its lists
                // arrive twice; the user then picks them, as here (the first entry).
                if (view.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE) {
                    if (taluka.getSelectedItemPosition() == 0 && taluka.getCount() > 1) {
                        taluka.setSelection(1);
                    } else if (taluka.getSelectedItemPosition() > 0 && village.getSelectedItemPosition() == 0 && village.getCount() > 1) {
                        village.setSelection(1);
                    }
                }
                return java.util.Arrays.stream(spinners)
                        .allMatch(id -> ((Spinner) view.findViewById(id)).getSelectedItemPosition() > 0);
            });
            settleCalls();
            }
        } catch (AssertionError e) {
            // The message lists position/count per spinner in the order salute, district, taluka,
            // village, for example " 1/3 2/8 0/1 0/1".
            StringBuilder state = new StringBuilder("applicant page not filled; position/count:");
            for (int id : spinners) {
                Spinner spinner = view.findViewById(id);
                state.append(' ').append(spinner.getSelectedItemPosition()).append('/').append(spinner.getCount());
            }
            throw new AssertionError(state.toString(), e);
        }
        return page;
    }

    /** A small PDF the test made, as a user's file. */
    public static File pdfFile(String name) {
        // The file lies in the app's cache directory, so a second call with the same name
        // overwrites it. Its bytes are compared with a downloaded copy in the locker test.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("%PDF-1.4\n% " + name + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** A small PNG photo the test made. */
    public static File photoFile(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // A 40 by 50 bitmap in one colour, saved as PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 170, 140));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /**
     * Taps the image, picks PDF (or gallery photo) in the app's picker dialog and answers the
     * picker's request with the file, as the device's file chooser would.
     */
    public static void pick(ActivityMain main, Fragment host, View image, File file, boolean pdf) {
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker must be shown in the host's child fragment manager under the tag "dialog".
        // Otherwise picker is null and the next line throws.
        DialogFragment picker = (DialogFragment) host.getChildFragmentManager().findFragmentByTag("dialog");
        ((CheckBox) picker.getDialog().findViewById(pdf ? R.id.chkPDF : R.id.chkPhoto)).setChecked(true);
        picker.getDialog().findViewById(R.id.btnOk).performClick();
        // Answering the intent the picker started keeps its request code, so the app receives the
        // file URI.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On the document step: for each proof group picks its first document, enters a number,
     * attaches the file and uploads it; then picks and uploads the photo and accepts the
     * declaration.
     */
    public static void attachDocuments(ActivityMain main, Fragment host, Fragment documentPage, File file, File photo) {
        View view = documentPage.requireView();
        TableLayout proofs = view.findViewById(R.id.tableTop);
        waitUntil(() -> proofs.getChildCount() > 0);
        for (int i = 0; i < proofs.getChildCount(); i++) {
            View row = proofs.getChildAt(i);
            Spinner spinner = row.findViewById(R.id.spnProof);
            // Index 1 is the first document after position 0. The app then loads for this row,
            // hence the wait on the progress bar.
            spinner.setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            waitUntil(() -> view.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
            ((EditText) row.findViewById(R.id.edtDocNo)).setText("DOC-" + (i + 1));
            pick(main, host, row.findViewById(R.id.imgProof), file, true);
            Button upload = row.findViewById(R.id.btnUploadProof);
            // Upload becomes enabled once a file is attached, and is disabled again once the
            // upload has finished.
            waitUntil(upload::isEnabled);
            upload.performClick();
            waitUntil(() -> !upload.isEnabled());
        }
        // A null photo skips the photo upload. The upload counts as finished when the app sets the
        // button's tag to "done".
        if (photo != null) {
            pick(main, host, view.findViewById(R.id.imgPhotoAttach), photo, false);
            Button upload = view.findViewById(R.id.btnUploadPhotoAttach);
            upload.performClick();
            waitUntil(() -> "done".equals(upload.getTag()));
        }
        ((CheckBox) view.findViewById(R.id.chkDeclaration)).setChecked(true);
    }

    /**
     * Puts the public directories (Download ...) on the external storage, as on a device, so the
     * app's FileProvider can hand a downloaded PDF to a viewer (Robolectric keeps them apart).
     */
    public static void publicDirectoriesOnExternalStorage() {
        // Only changes Robolectric's environment; it has no effect on the app's own code.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /** The application the stand-in stored under this request id (in whichever account). */
    public static JsonObject stored(String requestId) {
        // Returns the first account's application with this id. Throws an AssertionError if no
        // account has it.
        for (Store.Account account : AppTestRunner.BACKEND.getStore().accounts()) {
            JsonObject application = account.records(Store.APPLICATIONS).get(requestId);
            if (application != null) {
                return application;
            }
        }
        throw new AssertionError("no application " + requestId + " on the stand-in");
    }

    /** Waits until the spinner offers the label and picks it. */
    public static void choose(Spinner spinner, String label) {
        // Waits until the label is offered, selects it, then waits until the selection sticks,
        // since a list that arrives later may reset it.
        waitUntil(() -> position(spinner, label) >= 0);
        spinner.setSelection(position(spinner, label));
        waitUntil(() -> spinner.getSelectedItemPosition() == position(spinner, label));
    }

    /**
     * Matches the text of the view the adapter renders for each item, not the item object. Returns
     * -1 when no item shows the label.
     */
    static int position(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (AppTest.visibleTexts(spinner.getAdapter().getView(i, null, spinner)).contains(label)) {
                return i;
            }
        }
        return -1;
    }

    public static String text(View root, int id) {
        // Casts without a check, so the id must name a TextView under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
