package com.solletor.gujarat;

import static com.solletor.gujarat.CertificateSteps.*;
import static com.solletor.gujarat.FormSteps.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.DocumentFragment;

import backend.Store;

/**
 * The EWS (unreserved) certificate, which the search list offers: its own applicant page, the
 * parents' work page, the income and property pages, documents, payment.
 */
public class UnreservedEwsTest extends AppTest {

    /**
     * Casts whatever view the id finds to TextView, so each id passed here must name a text field
     * or a subclass of one.
     */
    private static void enter(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /**
     * Starts the application, fills the form's own applicant page and the parents' work page,
     * sends them with the income page and ends on the document step. Returns the request id.
     */
    private static String toDocumentStep(ActivityMain main) {
        // The service is picked by its localized title, and the pager fragment class is what start
        // expects to be shown.
        String requestId = start(main, main.getString(R.string.unreservedEconomicallyWeakerSections),
                app.family.ui.FormPagerFragment.class);
        Fragment host = shown(main);
        View applicant = page(host, app.family.ui.ApplicantInfoFragment.class).requireView();
        select(applicant, R.id.spnSalute, 1);
        enter(applicant, R.id.edtFirstName, "Ramesh");
        enter(applicant, R.id.edtMiddleName, "Kantilal");
        enter(applicant, R.id.edtLastName, "Patel");
        enter(applicant, R.id.edtAddress, "12, Station Road, Bareja");
        enter(applicant, R.id.edtMobileNo, "9876543210");
        enter(applicant, R.id.edtFatherName, "Kantilal Patel");
        enter(applicant, R.id.edtMotherFullName, "Savita Patel");
        // Position 1 here is later read back from the stored service as RELATIONID "1".
        select(applicant, R.id.spnRelationship, 1);
        select(applicant, R.id.spnDistrict, 1);
        select(applicant, R.id.spnTaluka, 1);
        enter(applicant, R.id.edtBirthDate, "15-08-1985");
        enter(applicant, R.id.edtBirthPlace, "Bareja");
        ((CheckBox) applicant.findViewById(R.id.chkConstitutionalPosts)).setChecked(true);
        enter(applicant, R.id.edtFatNativePlace, "Bareja");
        enter(applicant, R.id.edtHusbandName, "None");
        enter(applicant, R.id.edtParentStatus, "Retired");
        enter(applicant, R.id.edtSpouseStatus, "None");
        // The page sets the category itself (General); its spinner is not for the user.
        Spinner category = applicant.findViewById(R.id.spnCategory);
        // Waits for the page's own choice instead of setting it, so that leaving the page cannot
        // happen before General is selected; the stored Category is later checked as "1".
        waitUntil(() -> category.getSelectedItemPosition() == position(category, "General"));
        // The step numbers passed to next run 1, 2, 3 and then 4 across the flow, and the work
        // page is looked up only after the first.
        next(host, 1);

        View work = page(host, app.family.ui.UnreservedDetailsFragment.class).requireView();
        enter(work, R.id.edtFatDesignation, "Sarpanch");
        enter(work, R.id.txtFatDesignationDate, "01-01-2010");
        // The income page is passed with no input, which leaves the form on the document step.
        next(host, 2);
        next(host, 3);
        return requestId;
    }

    @Test
    public void ewsCertificateRunsItsFiveSteps() {
        ActivityMain main = loggedIn();
        String requestId = toDocumentStep(main);
        Fragment host = shown(main);
        // One PDF and one photo are attached before the final step can be left.
        attachDocuments(main, host, page(host, DocumentFragment.class), pdfFile("income"), photoFile("applicant"));
        next(host, 4);

        // Values are compared as strings through Store.text, so numeric codes such as "1" are
        // written as text.
        JsonObject application = stored(requestId);
        assertEquals("379", Store.text(application, "ServiceID"));
        JsonObject service = application.getAsJsonObject("service");
        assertEquals("Savita Patel", Store.text(service, "MotherFullname"));
        assertEquals("1", Store.text(service, "RELATIONID"));
        assertEquals("Bareja", Store.text(service, "BirthPlace"));
        // ChkA reads "1" because the constitutional-posts box was checked on the applicant page.
        assertEquals("1", Store.text(service, "ChkA"));
        assertEquals("1", Store.text(service, "Category"));
        assertEquals("Sarpanch", Store.text(service, "DESIGNATIONFATHERA"));
        assertEquals("1", Store.text(application, "Declared"));
    }

    @Test
    public void ewsCertificateReopensFromMyApplicationsFilledIn() {
        ActivityMain main = loggedIn();
        String requestId = toDocumentStep(main);
        // Reopening returns the work page's view, and the applicant page is then taken from the
        // same pager that is now shown.
        View work = reopen(main, requestId, app.family.ui.FormPagerFragment.class, app.family.ui.UnreservedDetailsFragment.class);
        assertEquals("Sarpanch", text(work, R.id.edtFatDesignation));
        View applicant = page(shown(main), app.family.ui.ApplicantInfoFragment.class).requireView();
        assertEquals("Savita Patel", text(applicant, R.id.edtMotherFullName));
        assertEquals("Kantilal", text(applicant, R.id.edtMiddleName));
    }
}
