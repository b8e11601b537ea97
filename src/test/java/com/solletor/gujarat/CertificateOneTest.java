/*
 * Drives each certificate form of part one through the running app under Robolectric, from a
 * logged-in start to the payment page, then checks what the backend's store kept for the request.
 * Each test builds a Form, whose construction logs in when needed, opens the service from the
 * dashboard, starts an application and fills the applicant page. Static builders such as
 * farmerWithLand, incomeWithMember and heirshipWithHeir then fill the service pages and return the
 * Form, so other tests can reuse a filled form. documentsToPayment attaches the files and moves
 * on, and assertions read the stored request by its id through stored and Store.text.
 */
package com.solletor.gujarat;

import static com.solletor.gujarat.FormSteps.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;
import app.certificate.ui.CertificateDetailFragment;
import app.certificate.ui.CharacterFragment;
import app.senior.SeniorCertificateFragment;
import certificate.CertificateFormFragment;
import certificate.FarmerPastLandFragment;
import certificate.FarmerPurchaseLandFragment;

import backend.Store;

/**
 * The certificate forms of part one, each from the app's start through its own pages to payment.
 */
public class CertificateOneTest extends AppTest {

    /** The app started again, logged in (once a test; the session stays for its next forms). */
    private static ActivityMain loggedIn() {
        // If the drawer has no logout entry, the session is gone, so it logs in. Either way it
        // then waits until logout shows, so the caller always gets a main screen that is ready for
        // a logged-in flow.
        ActivityMain main = launch();
        if (!drawerEntries(main).contains(main.getString(R.string.logout))) {
            LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        }
        waitUntil(() -> drawerEntries(main).contains(main.getString(R.string.logout)));
        return main;
    }

    /**
     * Used as a waitUntil condition. It is true only once the spinner holds a choice past its
     * first row. Otherwise it selects the label if that row has loaded and returns false, so the
     * next pass sees the selection. For example, an empty taluka spinner gets Daskroi on one pass
     * and reports true on the next.
     */
    private static boolean pickIfEmpty(Spinner spinner, String label) {
        if (spinner.getSelectedItemPosition() > 0) {
            return true;
        }
        if (position(spinner, label) >= 0) {
            spinner.setSelection(position(spinner, label));
        }
        return false;
    }

    /**
     * Sets the text directly, without focus or key events, so only the view's text watchers see
     * the change.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** A form started from the app's start: the main screen, the host and the request id. */
    static final class Form {
        /**
         * Field initializers run before the constructor body, so the app is launched and logged in
         * before the service is opened.
         */
        final ActivityMain main = loggedIn();
        final String requestId;
        final Fragment host;

        /** Starts the service from the dashboard's search and fills the applicant page. */
        Form(int title) {
            openService(main, main.getString(title));
            // The request id comes from the started application and keys every later stored()
            // lookup. host is the fragment shown once the application has started.
            requestId = startApplication(main);
            host = shown(main);
            // The page fills itself from the profile; where its taluka or village is still empty,
            // the user picks them.
            View applicant = page(host, app.applicant.ApplicantInfoFragment.class).requireView();
            // Uses & rather than && so the village spinner is also tried on each pass, even while
            // the taluka is still unset. The loop ends only when both spinners report a choice.
            waitUntil(() -> pickIfEmpty(applicant.findViewById(R.id.spnTaluka), "Daskroi")
                    & pickIfEmpty(applicant.findViewById(R.id.spnVillage), "Bareja"));
            applicantPage(host);
            // Page index 1 is the first service page. The missing-birth-date test expects the form
            // to still be on it after a refused Next.
            next(host, 1);
        }

        /** From the last service page: Next, the documents, Next to the payment page. */
        void documentsToPayment(int documentsPage) {
            // documentsPage is the index of the documents page, and it varies: 2 for most forms, 3
            // for the character form with its two service pages. The Next from it is expected to
            // reach payment at documentsPage + 1.
            next(host, documentsPage);
            attachDocuments(main, host, page(host, DocumentFragment.class), pdfFile("proof"), photoFile("applicant"));
            next(host, documentsPage + 1);
            assertEquals(true, page(host, PaymentOptionsFragment.class).isAdded());
        }

        /**
         * Opens the application again from My applications (the dashboard's pending tile) and
         * returns the host the app opened in edit mode.
         */
        Fragment reopen() {
            CertificateSteps.reopen(main, requestId, host.getClass(), app.applicant.ApplicantInfoFragment.class);
            return shown(main);
        }

        /**
         * Returns only the service part of the stored request. Tests that read other parts, such
         * as lands, members or heirs, call stored directly.
         */
        JsonObject service() {
            return stored(requestId).getAsJsonObject("service");
        }
    }


    /** The farmer form with one land held and the land to buy, left on the land page. */
    static Form farmerWithLand() {
        Form form = new Form(R.string.farmerCertificate);
        Fragment host = form.host;
        // Checks that the farmer certificate opens in CertificateFormFragment before its nested
        // pages are looked up through that host.
        assertEquals(CertificateFormFragment.class, host.getClass());

        // The land the farmer holds: the form is the list's first row.
        Fragment farmer = page(host, certificate.FentaTecFragment.class);
        // The land list lives inside the farmer page, which is itself a page of the host, so the
        // lookup goes two levels down.
        FarmerPastLandFragment lands = page(farmer, FarmerPastLandFragment.class);
        RecyclerView list = lands.requireView().findViewById(R.id.memberRecyclerView);
        // The first row, the entry form, has to be laid out before it can be filled.
        waitUntil(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        choose(row.findViewById(R.id.spnNewDistrict), "Ahmedabad");
        choose(row.findViewById(R.id.spnNewTaluka), "Daskroi");
        choose(row.findViewById(R.id.spnNewVillage), "Bareja");
        type(row, R.id.edtNewKhataNumber, "712");
        type(row, R.id.edtNewSurveyNumber, "215/1");
        type(row, R.id.edtAreaAcre, "2");
        type(row, R.id.edtAreaGuntha, "0");
        type(row, R.id.edtAreaApprox, "0.8");
        type(row, R.id.edtAreaSqm, "8094");
        choose(row.findViewById(R.id.spnHowPurchasedLand), "Inherited");
        choose(row.findViewById(R.id.spnLandType), "Irrigated");
        row.findViewById(R.id.btnSave).performClick();
        // Saving adds the land as a second item after the form row, so the count is checked for 2.
        // Position 1 is then scrolled into view and its holder awaited before its texts are read.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.scrollToPosition(1);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(true, visibleTexts(list.findViewHolderForAdapterPosition(1).itemView).contains("215/1"));

        // The host's Next, not a button on the page, moves the farmer page on to the land being
        // bought.
        Button next = host.requireView().findViewById(R.id.btnNext);
        next.performClick();
        FarmerPurchaseLandFragment purchase = page(farmer, FarmerPurchaseLandFragment.class);
        View land = purchase.requireView();
        choose(land.findViewById(R.id.spnDistrict), "Gandhinagar");
        choose(land.findViewById(R.id.spnTaluka), "Kalol");
        choose(land.findViewById(R.id.spnVillage), "Saij");
        type(land, R.id.edtSurveyNumber, "48");
        type(land, R.id.edtAreaAcre, "1");
        type(land, R.id.edtAreaGuntha, "0");
        type(land, R.id.edtAreaApprox, "0.4");
        type(land, R.id.edtAreaSqm, "4047");
        return form;
    }

    @Test
    public void farmerCertificateWithItsLandGoesToPayment() {
        Form form = farmerWithLand();
        // The farmer form's documents page is page 2.
        form.documentsToPayment(2);

        JsonObject stored = stored(form.requestId);
        JsonObject service = stored.getAsJsonObject("service");
        // The held land's survey number and the bought land's fields both land in service, with
        // the purchase village stored as an id rather than its name. The held lands are kept as a
        // separate lands array, here one row with khatano 712.
        assertEquals("215/1", Store.text(service, "SURVEYNO"));
        assertEquals("221", Store.text(service, "VILLAGE_P_ID"));
        assertEquals("48", Store.text(service, "SURVEYNO_P"));
        JsonArray rows = stored.getAsJsonArray("lands");
        assertEquals(1, rows.size());
        assertEquals("712", Store.text(rows.get(0).getAsJsonObject(), "khatano"));
    }

    /**
     * Checks the date-of-birth proof radio before typing the date, and returns the page. An empty
     * birthDate leaves the field blank, which the validation test relies on.
     */
    static View seniorPage(Fragment host, String birthDate) {
        View page = page(host, SeniorCertificateFragment.class).requireView();
        ((android.widget.RadioButton) page.findViewById(R.id.radioDateOfBirth)).setChecked(true);
        type(page, R.id.edtBirthDate, birthDate);
        choose(page.findViewById(R.id.spnGender), "Male");
        choose(page.findViewById(R.id.spnDistrict), "Ahmedabad");
        choose(page.findViewById(R.id.spnTaluka), "Sanand");
        choose(page.findViewById(R.id.spnVillage), "Changodar");
        type(page, R.id.edtAddress, "4, Temple Street, Changodar");
        type(page, R.id.edtCertificatePurpose, "Travel concession");
        return page;
    }

    @Test
    public void seniorCitizenCertificateGoesToPayment() {
        Form form = new Form(R.string.seniorCitizenCertificate);
        Fragment host = form.host;
        seniorPage(host, "15-08-1955");
        form.documentsToPayment(2);

        JsonObject service = form.service();
        // Prooftype 0 follows from the date-of-birth radio chosen in seniorPage, Gender M from
        // Male, and the native village is stored as an id.
        assertEquals("0", Store.text(service, "Prooftype"));
        assertEquals("15-08-1955", Store.text(service, "DATEOFBIRTH"));
        assertEquals("M", Store.text(service, "Gender"));
        assertEquals("121", Store.text(service, "NativeVillageId"));
        assertEquals("Travel concession", Store.text(service, "PurposeofCerti"));
    }

    @Test
    public void seniorCitizenWithoutBirthDateShowsTheAppsMessage() {
        Form form = new Form(R.string.seniorCitizenCertificate);
        ActivityMain main = form.main;
        Fragment host = form.host;
        seniorPage(host, "");
        // With no birth date, the host's Next must be refused. The app's alert shows, the form
        // stays on page 1, and the request gets no service part yet.
        host.requireView().findViewById(R.id.btnNext).performClick();

        assertEquals(main.getString(R.string.emptyBirthDate), alertMessage());
        assertEquals(1, currentPage(host));
        assertEquals(false, stored(form.requestId).has("service"));
    }

    /** The character form's two pages filled, left on the proof page. */
    static Form characterPages() {
        Form form = new Form(R.string.characterCertificate);
        Fragment host = form.host;
        View character = page(host, CharacterFragment.class).requireView();
        // The father's name is expected to arrive prefilled from the profile rather than being
        // typed.
        assertEquals("Kantilal Patel", ((TextView) character.findViewById(R.id.edtFatherName)).getText().toString());
        type(character, R.id.edtBirthDate, "15/08/1985");
        // The character form has two service pages, so Next goes to page 2, the proof page, and
        // its documents page is 3.
        next(host, 2);
        View proof = page(host, CertificateDetailFragment.class).requireView();
        ((android.widget.RadioButton) proof.findViewById(R.id.rbLeavingCertificate)).setChecked(true);
        type(proof, R.id.edtSchoolName, "Bareja Primary School");
        type(proof, R.id.edtSchoolLcNo, "LC-4411");
        type(proof, R.id.edtSchoolGrNo, "GR-208");
        return form;
    }

    @Test
    public void characterCertificateGoesToPayment() {
        Form form = characterPages();
        form.documentsToPayment(3);

        JsonObject service = form.service();
        assertEquals("Kantilal Patel", Store.text(service, "FATHERFULLNAME"));
        assertEquals("15/08/1985", Store.text(service, "DATEOFBIRTH"));
        assertEquals("0", Store.text(service, "PROOF"));
        assertEquals("Bareja Primary School", Store.text(service, "LOCNAME"));
        assertEquals("LC-4411", Store.text(service, "LOCNO"));
    }

    /**
     * Fills the widow page used by both widow forms, so the same assertWidowStored holds for each
     * of them.
     */
    static void fillWidowPage(View page) {
        type(page, R.id.edtHusbandName, "Mahesh Patel");
        type(page, R.id.edtDeathDate, "10/02/2020");
        ((android.widget.RadioButton) page.findViewById(R.id.rbNatural)).setChecked(true);
        type(page, R.id.edtDeathPlace, "Bareja");
        type(page, R.id.edtOccupation, "Tailoring");
        type(page, R.id.edtTotalMember, "3");
        type(page, R.id.edtTotalEarMember, "1");
        type(page, R.id.edtYearlyIncomeYR, "2024");
        type(page, R.id.edtIncome, "60000");
        type(page, R.id.edtToFamilyIncome, "60000");
        ((android.widget.RadioButton) page.findViewById(R.id.rbPension)).setChecked(true);
    }

    private static void assertWidowStored(String requestId) {
        JsonObject service = stored(requestId).getAsJsonObject("service");
        assertEquals("Mahesh Patel", Store.text(service, "HusbandFullName"));
        assertEquals("10/02/2020", Store.text(service, "DoD"));
        // DeathReason 0 and IncomeSource 4 are the stored codes expected for the natural-death and
        // pension radios chosen in fillWidowPage.
        assertEquals("0", Store.text(service, "DeathReason"));
        assertEquals("4", Store.text(service, "IncomeSource"));
        assertEquals("60000", Store.text(service, "YearlyIncome"));
    }

    @Test
    public void widowCertificateGoesToPayment() {
        Form form = new Form(R.string.welroVik);
        Fragment host = form.host;
        fillWidowPage(page(host, app.widow.certificate.WelroVikFragment.class).requireView());
        form.documentsToPayment(2);
        assertWidowStored(form.requestId);
    }

    @Test
    public void widowCertificateOfThePanchayatGoesToPayment() {
        Form form = new Form(R.string.welroVikPanchayat);
        Fragment host = form.host;
        // The panchayat widow form opens in its own host class, with its own widow page inside it.
        assertEquals(app.welrovik.WelroVikFragment.class, host.getClass());
        fillWidowPage(page(host, app.welrovik.WidowFragment.class).requireView());
        form.documentsToPayment(2);
        assertWidowStored(form.requestId);
    }

    /**
     * The income page (first tab), Next to the family tab, one member added there; the host's
     * Next then submits the income details, and the documents lead to payment.
     */
    static Form incomeWithMember(int title, Class<? extends Fragment> tabsPage, Class<? extends Fragment> incomePage,
            Class<? extends Fragment> familyPage) {
        Form form = new Form(title);
        Fragment host = form.host;
        Fragment tabs = page(host, tabsPage);
        View income = page(tabs, incomePage).requireView();
        type(income, R.id.edtNativeAdd, "12, Station Road, Bareja");
        type(income, R.id.edtOccupation, "Farming");
        type(income, R.id.edtWorkAdd, "Survey 215/1, Bareja");
        type(income, R.id.edtFemaleMembers, "2");
        type(income, R.id.edtMaleMembers, "2");
        type(income, R.id.edtFemaleEarning, "0");
        type(income, R.id.edtMaleEarning, "1");
        type(income, R.id.edtAppIncome, "120000");
        type(income, R.id.edtParIncome, "0");
        type(income, R.id.edtOtherIncome, "30000");
        // The total is worked out when the income fields lose the focus.
        income.findViewById(R.id.edtOtherIncome).requestFocus();
        income.findViewById(R.id.edtRequireCert).requestFocus();
        type(income, R.id.edtRequireCert, "Scholarship");
        choose(income.findViewById(R.id.spnRelation), "Son");
        // The host's Next here moves the inner tab pager from the income tab to the family tab, so
        // the wait is on that pager's current item becoming 1.
        host.requireView().findViewById(R.id.btnNext).performClick();
        androidx.viewpager.widget.ViewPager inner = tabs.requireView().findViewById(R.id.pager);
        waitUntil(() -> inner.getCurrentItem() == 1);

        RecyclerView members = page(tabs, familyPage).requireView().findViewById(R.id.memberRecyclerView);
        waitUntil(() -> members.getChildCount() > 0);
        View row = members.getChildAt(0);
        type(row, R.id.edtMembersName, "Kantilal Patel");
        choose(row.findViewById(R.id.spnRelation), "Father");
        type(row, R.id.edtMembersAge, "62");
        type(row, R.id.edtMembersBusiness, "Retired");
        type(row, R.id.edtMembersYrIncome, "30000");
        row.findViewById(R.id.btnSave).performClick();
        // As with the land list, saving puts the member in a second item after the entry row, and
        // position 1 must show the member's name.
        waitUntil(() -> members.getAdapter().getItemCount() == 2);
        members.scrollToPosition(1);
        waitUntil(() -> members.findViewHolderForAdapterPosition(1) != null);
        assertEquals(true, visibleTexts(members.findViewHolderForAdapterPosition(1).itemView).contains("Kantilal Patel"));
        return form;
    }

    private static void incomeToPayment(int title, Class<? extends Fragment> tabsPage, Class<? extends Fragment> incomePage,
            Class<? extends Fragment> familyPage) {
        Form form = incomeWithMember(title, tabsPage, incomePage, familyPage);
        form.documentsToPayment(2);

        JsonObject stored = stored(form.requestId);
        JsonObject service = stored.getAsJsonObject("service");
        // INCOME is the 150000 total worked out on the focus change. The single member is stored
        // separately, in a members array.
        assertEquals("150000", Store.text(service, "INCOME"));
        assertEquals("Scholarship", Store.text(service, "Purpose"));
        assertEquals("Farming", Store.text(service, "Occupation"));
        JsonObject member = stored.getAsJsonArray("members").get(0).getAsJsonObject();
        assertEquals("Kantilal Patel", Store.text(member, "NameMemb"));
        assertEquals("Father", Store.text(member, "Relation"));
        assertEquals("30000", Store.text(member, "IncomeMemb"));
    }

    @Test
    public void incomeCertificateWithItsFamilyGoesToPayment() {
        // Both income forms run the same steps, and only the host's tabs page and its income and
        // family pages differ between them.
        incomeToPayment(R.string.belriFen, app.belrifen.FentaTecFragment.class, app.belrifen.BelriFenFragment.class,
                app.belrifen.FamilyDetailsFragment.class);
    }

    @Test
    public void incomeCertificateOfThePanchayatWithItsFamilyGoesToPayment() {
        incomeToPayment(R.string.belriFenPanchayat, app.income.RelationDetailFragment.class, app.income.IncomeFragment.class,
                app.income.FamilyDetailsFragment.class);
    }

    /** The heirship form: the deceased on the first tab, one heir saved on the second. */
    static Form heirshipWithHeir() {
        Form form = new Form(R.string.applicationForVarsaiCertificate);
        Fragment host = form.host;
        // The heirship form nests a tabs page. The deceased is entered on the first tab, and the
        // host's Next moves the inner pager to the heirs tab.
        Fragment tabs = page(host, app.certificate.ui2.CertificateDetailFragment.class);
        View death = page(tabs, app.certificate.ui2.DeathFormFragment.class).requireView();
        choose(death.findViewById(R.id.spnCertificateType), "Heirship for land");
        choose(death.findViewById(R.id.spnRelation), "Son");
        type(death, R.id.edtDateDeath, "05/01/2024");
        type(death, R.id.edtNameDeceased, "Kantilal Patel");
        type(death, R.id.edtPlace, "Bareja");
        host.requireView().findViewById(R.id.btnNext).performClick();
        androidx.viewpager.widget.ViewPager inner = tabs.requireView().findViewById(R.id.pager);
        waitUntil(() -> inner.getCurrentItem() == 1);

        RecyclerView heirs = page(tabs, app.certificate.ui2.NomineeDetailFragment.class).requireView()
                .findViewById(R.id.memberRecyclerView);
        waitUntil(() -> heirs.getChildCount() > 0);
        View row = heirs.getChildAt(0);
        choose(row.findViewById(R.id.spnSalute), "Mrs.");
        type(row, R.id.edtSurName, "Patel");
        type(row, R.id.edtFirstName, "Savita");
        type(row, R.id.edtLastName, "Kantilal");
        choose(row.findViewById(R.id.spnRelation), "Wife");
        type(row, R.id.edtMembersAge, "58");
        row.findViewById(R.id.btnSave).performClick();
        // Saving the heir gives two items, the saved heir and the entry row.
        waitUntil(() -> heirs.getAdapter().getItemCount() == 2);
        return form;
    }

    @Test
    public void heirshipCertificateWithItsHeirGoesToPayment() {
        Form form = heirshipWithHeir();
        form.documentsToPayment(2);

        JsonObject stored = stored(form.requestId);
        JsonObject service = stored.getAsJsonObject("service");
        // CertificateType, RelationID and the heir's RELATIONID are expected as stored codes of
        // the chosen spinner labels, not the labels themselves.
        assertEquals("2", Store.text(service, "CertificateType"));
        assertEquals("1", Store.text(service, "RelationID"));
        assertEquals("Kantilal Patel", Store.text(service, "DeceasedFullName"));
        JsonObject heir = stored.getAsJsonArray("heirs").get(0).getAsJsonObject();
        assertEquals("Savita", Store.text(heir, "NAME"));
        assertEquals("3", Store.text(heir, "RELATIONID"));
        assertEquals("1", Store.text(heir, "DISTRICTID"));
    }

    /** Opens the number picker once its numbers are loaded, picks the row and taps Select. */
    private static void pickNumber(View opener, String label) {
        // The dialog shown before the first tap is kept, so an older dialog is not taken for the
        // picker.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitUntil(() -> {
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Until a new dialog is showing, each pass taps the opener again, so taps made before
            // the numbers are loaded are simply retried.
            if (shown != before && shown.isShowing()) {
                return true;
            }
            opener.performClick();
            return false;
        });
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.recycler_search);
        waitUntil(() -> rows.getChildCount() > 0);
        // Clicks the radio button of every row whose text contains the label, then Select. It
        // waits for the dialog to close, so the chosen number is in the view before the caller
        // reads it.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (visibleTexts(rows.getChildAt(i)).contains(label)) {
                first(rows.getChildAt(i), android.widget.RadioButton.class).performClick();
            }
        }
        dialog.findViewById(R.id.button_location_select).performClick();
        waitUntil(() -> !dialog.isShowing());
    }

    /**
     * A VF extract: the village and the number on the service page; Next saves and verifies it
     * and shows the payment page (these have no document step).
     */
    private static Form landRecord(int title, Class<? extends Fragment> pageType, int numberView,
            String village, String number) {
        Form form = new Form(title);
        Fragment host = form.host;
        View page = page(host, pageType).requireView();
        // The land record pages name the places in Gujarati.
        choose(page.findViewById(R.id.spnDistrict), "અમદાવાદ");
        choose(page.findViewById(R.id.spnTaluka), "દસ્ક્રોઇ");
        choose(page.findViewById(R.id.spnVillage), village);
        pickNumber(page.findViewById(numberView), number);
        // The picked number must be on the page's number view before Next is pressed.
        assertEquals(number, ((TextView) page.findViewById(numberView)).getText().toString());
        // These forms go straight from the service page to payment with Next to page 2, without
        // documentsToPayment.
        next(host, 2);
        assertEquals(true, page(host, PaymentOptionsFragment.class).isAdded());
        return form;
    }

    @Test
    public void vf6EntryDetailsGoToPayment() {
        JsonObject service = landRecord(R.string.vf6EntryDetails, app.vf6.Vf6Fragment.class,
                R.id.textview_EntryNumber, "બારેજા", "1046").service();
        assertEquals("111", Store.text(service, "LRCDTVCODE"));
        assertEquals("1046", Store.text(service, "LRCENTRYNO"));
    }

    @Test
    public void vf7SurveyNumberDetailsGoToPayment() {
        JsonObject service = landRecord(R.string.vf7SurveyNoDetails, survey.certificate.LocationSurveyFragment.class,
                R.id.textview_surveyNumber, "બારેજા", "215/2").service();
        assertEquals("111", Store.text(service, "LRCDTVCODE"));
        // The picked label 215/2 is expected to be stored as 2152, without its slash.
        assertEquals("2152", Store.text(service, "LRCSURVEYNO"));
    }

    @Test
    public void vf8aKhataDetailsGoToPayment() {
        JsonObject service = landRecord(R.string.vf8aKhataDetails, app.khata.ui.KhataNumberFragment.class,
                R.id.textview_khataNumber, "બારેજા", "713").service();
        assertEquals("111", Store.text(service, "LRCDTVCODE"));
        assertEquals("713", Store.text(service, "LRCKHATANO"));
    }

    @Test
    public void vf6OfAVillageWithOneEntryKeepsItsNumberOnReopen() {
        Form form = landRecord(R.string.vf6EntryDetails, app.vf6.Vf6Fragment.class,
                R.id.textview_EntryNumber, "અસલાલી", "2210");
        assertEquals("2210", Store.text(form.service(), "LRCENTRYNO"));

        // Reopening through My applications must show the saved entry number again. The wait gives
        // the reopened page time to load it for a village with a single entry.
        View page = page(form.reopen(), app.vf6.Vf6Fragment.class).requireView();
        TextView number = page.findViewById(R.id.textview_EntryNumber);
        waitUntil(() -> "2210".equals(number.getText().toString()));
    }
}
