/*
 * Runs each ration card service from login to its payment step, then reads the stored application
 * to check what the form sent. startForm or startFromCitizenServices open a service and fill the
 * applicant page through startOpened. showCard loads the seeded card into a form's member list,
 * the member helpers fill and verify the add-member row, and documentsToPayment attaches files and
 * moves on to payment. Spinner rows are picked by shown text with choose or by place with
 * chooseAt. Tests that reopen an application go back through My applications and check that the
 * form shows what was stored.
 */
package com.solletor.gujarat;

import static com.solletor.gujarat.FormSteps.alertMessage;
import static com.solletor.gujarat.FormSteps.applicantPage;
import static com.solletor.gujarat.FormSteps.attachDocuments;
import static com.solletor.gujarat.FormSteps.dismissAlert;
import static com.solletor.gujarat.FormSteps.currentPage;
import static com.solletor.gujarat.FormSteps.next;
import static com.solletor.gujarat.FormSteps.openService;
import static com.solletor.gujarat.FormSteps.page;
import static com.solletor.gujarat.FormSteps.pdfFile;
import static com.solletor.gujarat.FormSteps.photoFile;
import static com.solletor.gujarat.FormSteps.shown;
import static com.solletor.gujarat.FormSteps.startApplication;
import static com.solletor.gujarat.FormSteps.stored;
import static com.solletor.gujarat.FormSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;
import app.applicant.ServiceRequestFragment;
import app.duplicateapplication.DuplicateApplicationFragment;
import app.duplicateapplication.DuplicateRationCardFragment;
import app.farmer.detail.RationCardAdditionFragment;
import app.farmer.detail.RationCardEditFragment;
import app.fentatec.ApplicantFormFragment;
import app.fentatec.RationCardFragment;
import app.fentatec.SplitDetailsFragment;
import app.applicant.ui.MemberGuardianFragment;
import app.addition.NameAdditionFragment;
import app.addition.NameAdditionPagerFragment;
import app.ration.cancel.CancelRationFragment;
import app.ration.cancel.RationcardCancelFragment;
import app.applicant.ui.RationCardGuardianFragment;
import app.rationcard.AddRationCardMemberFragment;
import app.rationcard.addition.MemberAdditionFragment;
import app.rationcard.addition.RationRemovalFragment;
import app.rationcard2.AddNameFragment;
import app.rationcard2.AddNameFragment2;
import app.rationcard2.AddNameHostFragment;
import app.rationcard2.RationCardAddNameFragment;
import app.rationcard.FentaTecFragment;
import app.rationcard.NewRationCardFragment;
import app.rationcard.RationCardFormFragment;

import backend.Store;

/**
 * The ration card forms from the app's start: the catalogue's service, the request id, the
 * applicant page, the form's own pages with their member rows, the documents and the payment step.
 */
public class RationCardTest extends AppTest {

    /**
     * Casting to TextView lets edit texts and the birth date field take text the same way.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Selects the spinner's row showing this text once its list has loaded. */
    private static void choose(View root, int id, String text) {
        // The wait needs a match past row 0, so text shown only in the first row never counts.
        // Once the list has loaded, the same search gives the index to select; for example, in a
        // list of a prompt, Male and Female, Female is picked at index 2.
        Spinner spinner = root.findViewById(id);
        waitUntil(() -> position(spinner, text) > 0);
        spinner.setSelection(position(spinner, text));
        waitUntil(() -> true);
    }

    /** Selects a spinner row by its place, once the list has that many rows. */
    private static void chooseAt(View root, int id, int position) {
        Spinner spinner = root.findViewById(id);
        // For position 2 the wait lasts until the spinner holds three rows or more.
        waitUntil(() -> spinner.getCount() > position);
        spinner.setSelection(position);
        waitUntil(() -> true);
    }

    private static int position(Spinner spinner, String text) {
        // Matching is by substring of each row's string form and returns the first hit, so "Son"
        // would also match an earlier row such as "Grandson". No match gives -1, which fails
        // choose's wait just as row 0 does.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static ActivityMain loggedIn() {
        ActivityMain main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        // The logout entry in the drawer marks that login finished before the test goes on.
        waitUntil(() -> drawerEntries(main).contains(main.getString(R.string.logout)));
        return main;
    }

    /** Fills the add-member row of the member list and saves it (Aadhaar verified first). */
    private static void addMember(RecyclerView list, String gujName, String engName, String gender, String relation,
                                  String birthDate, String aadhaar) {
        // The add-member form is row 0 and saved members follow it, so each save raises the
        // adapter count by one. The test that adds two members waits for 2 and then 3.
        fillMember(list, gujName, engName, gender, relation, birthDate, aadhaar);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnSaveMember).performClick();
    }

    /** Fills the add-member row and has its Aadhaar number checked. */
    private static void fillMember(RecyclerView list, String gujName, String engName, String gender, String relation,
                                  String birthDate, String aadhaar) {
        waitUntil(() -> list.getLayoutManager().findViewByPosition(0) != null);
        View form = list.getLayoutManager().findViewByPosition(0);
        // Only the member's own names, gender, relation, birth date and Aadhaar number vary. The
        // father's and surname fields get the same values for every member, in both Gujarati and
        // English.
        type(form, R.id.edtHusband, gujName);
        type(form, R.id.edtFatHusband, "રમેશ");
        type(form, R.id.edtSurNameGuj, "પટેલ");
        type(form, R.id.edtSelfName, engName);
        type(form, R.id.edtFatHusbandEng, "Ramesh");
        type(form, R.id.edtSurNameEng, "Patel");
        choose(form, R.id.spnGender, gender);
        choose(form, R.id.spnRelationEng, relation);
        type(form, R.id.txtBirthDate, birthDate);
        type(form, R.id.edtAadhaarCard, aadhaar);
        verifyAadhaar(list, form);
    }

    /** Has the member form's Aadhaar number checked. */
    private static void verifyAadhaar(RecyclerView list, View form) {
        form.findViewById(R.id.btnverify_aadhar).performClick();
        // Another late reply can hide the progress bar first: wait for the check's own reply.
        settleCalls();
        // The progress bar is found from the list's root view, outside the member row, and the
        // wait ends once the bar is no longer visible.
        waitUntil(() -> list.getRootView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
    }

    /**
     * Starts a new ration card application and fills the applicant page and the card's details;
     * returns the request id; the host is then on its members tab.
     */
    private static String newCardMembersTab(ActivityMain main) {
        openService(main, main.getString(R.string.newRationCard));
        String requestId = startApplication(main);
        Fragment host = shown(main);
        // The host must be the new ration card host. Taluka is picked before village, and choose
        // waits for the village list to hold the named row.
        assertTrue(host instanceof NewRationCardFragment);
        // The new card's applicant page loads its villages through the zonal office; the user
        // picks the village once they are there.
        View applicant = page(host, app.applicant.ApplicantInfoFragment.class).requireView();
        choose(applicant, R.id.spnTaluka, "Daskroi");
        choose(applicant, R.id.spnVillage, "Bareja");
        next(host, 1);

        FentaTecFragment details = page(host, FentaTecFragment.class);
        View form = page(details, RationCardFormFragment.class).requireView();
        choose(form, R.id.spnRelation, "Self");
        type(form, R.id.edtSelfNameEng, "Sita");
        type(form, R.id.edtFatherHusband, "Ramesh");
        type(form, R.id.edtSurName, "Patel");
        type(form, R.id.edtAddress1, "14, Station Road");
        choose(form, R.id.spnResidenceType, "Rented house");
        // The host's Next button here moves the details fragment's own pager from the card form to
        // the members tab, page 1.
        host.requireView().findViewById(R.id.btnNext).performClick();
        waitUntil(() -> details.pager.getCurrentItem() == 1);
        return requestId;
    }

    private static RecyclerView memberList(Fragment host) {
        // The member list sits two levels down: the details fragment within the host, then the
        // members fragment within that.
        return page(page(host, FentaTecFragment.class), AddRationCardMemberFragment.class).requireView()
                .findViewById(R.id.memberRecyclerView);
    }

    /** From the host's own page: Next, the documents attached (files named so), Next to the payment step. */
    private static void documentsToPayment(ActivityMain main, Fragment host, String name) {
        next(host, 2);
        attachDocuments(main, host, page(host, DocumentFragment.class), pdfFile(name), photoFile(name));
        next(host, 3);
        // The payment options lookup's result is dropped; the call is there to reach that page
        // after step 3.
        page(host, PaymentOptionsFragment.class);
    }

    /**
     * Starts an application of the service, checks its host and fills the applicant page; the
     * host is then on its own page. Returns the request id.
     */
    private static String startForm(ActivityMain main, int title, Class<? extends Fragment> hostType) {
        openService(main, main.getString(title));
        return startOpened(main, hostType);
    }

    /** On the service's screen: starts the application, checks its host and fills the applicant page. */
    private static String startOpened(ActivityMain main, Class<? extends Fragment> hostType) {
        String requestId = startApplication(main);
        // Fails at once if the service opened a different host type, before any field is filled.
        assertTrue(hostType.isInstance(shown(main)));
        applicantPage(shown(main));
        next(shown(main), 1);
        return requestId;
    }

    /** On a form page that starts from a card: enters the seeded card's number and shows it. */
    private static RecyclerView showCard(Fragment page) {
        return showCard(page, "Self");
    }

    /** As showCard, with the applicant's relation to the head picked from the form's own list. */
    private static RecyclerView showCard(Fragment page, String relation) {
        RecyclerView list = page.requireView().findViewById(R.id.memberRecyclerView);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(0) != null);
        View head = list.getLayoutManager().findViewByPosition(0);
        // The card number entered is the seeded one. Show must bring the list to four items: the
        // head row at 0 and three member rows, as row 3 is stored as member index 2 in the removal
        // test.
        type(head, R.id.edtRationCardNo, "2410100101");
        head.findViewById(R.id.btnShow).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // The relation is chosen only after the card has loaded into the head row.
        choose(head, R.id.spnRelation, relation);
        return list;
    }

    /** The first row of the page's member list, once shown. */
    private static View firstRow(View page) {
        RecyclerView list = page.findViewById(R.id.memberRecyclerView);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(0) != null);
        return list.getLayoutManager().findViewByPosition(0);
    }

    /** The selected row of the spinner once it is the one at this place. */
    private static void selected(View root, int id, int position) {
        // The wait ends only when the selected position equals the one given, so a reopened form
        // has time to set its spinner.
        waitUntil(() -> ((Spinner) root.findViewById(id)).getSelectedItemPosition() == position);
    }

    @Test
    public void newRationCardWithItsMembersReachesPayment() {
        ActivityMain main = loggedIn();
        String requestId = newCardMembersTab(main);
        Fragment host = shown(main);
        RecyclerView list = memberList(host);
        // Each add goes through Aadhaar verification first; after two saves the list holds the
        // form row plus two member rows.
        addMember(list, "સીતા", "Sita", "Female", "Wife", "02/03/1990", "567890123456");
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        addMember(list, "હરીશ", "Harish", "Male", "Son", "10/10/2000", "678901234567");
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Harish's saved row is edited: the form takes his details, his own Aadhaar number is
        // verified again and the change is saved.
        list.scrollToPosition(2);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(2) != null);
        // Editing a saved row loads its data back into the form, so the list scrolls back to row 0
        // to reach the form before the name is changed and the Aadhaar number verified again.
        list.getLayoutManager().findViewByPosition(2).findViewById(R.id.imgMemberEdit).performClick();
        list.scrollToPosition(0);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(0) != null);
        View form = list.getLayoutManager().findViewByPosition(0);
        type(form, R.id.edtSelfName, "Harsh");
        verifyAadhaar(list, form);
        form.findViewById(R.id.btnSaveMember).performClick();
        waitUntil(() -> "Member updated successfully".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        list.scrollToPosition(2);
        // Row 2 must then show the new English name along with the unchanged relation.
        waitUntil(() -> list.getLayoutManager().findViewByPosition(2) != null
                && visibleTexts(list.getLayoutManager().findViewByPosition(2)).containsAll(java.util.List.of("Harsh", "Son")));

        documentsToPayment(main, host, "ration");

        JsonObject application = stored(requestId);
        JsonObject service = application.getAsJsonObject("service");
        // The stored service keeps the head's English first name and the residence type's stored
        // value, and IsSubmit reads 1 once payment is reached. The edit replaced the second member
        // rather than adding a third, so two members remain.
        assertEquals("Sita", service.get("FIRST_NM").getAsString());
        assertEquals("2", service.get("ResidenceType").getAsString());
        assertEquals("1", service.get("IsSubmit").getAsString());
        JsonArray members = application.getAsJsonArray("members");
        assertEquals(2, members.size());
        assertEquals("567890123456", Store.text(members.get(0).getAsJsonObject(), "AadharNo"));
        assertEquals("Harsh", Store.text(members.get(1).getAsJsonObject(), "first_nm_eng"));
    }

    @Test
    public void aMemberWithAnAadhaarTheStandInDoesNotKnowIsNotSaved() {
        ActivityMain main = loggedIn();
        String requestId = newCardMembersTab(main);
        Fragment host = shown(main);
        RecyclerView list = memberList(host);
        fillMember(list, "મીના", "Meena", "Female", "Sister", "05/05/1991", "999988887777");
        // The unknown Aadhaar number fails verification with its alert. The save that follows gets
        // the empty-verification message instead, the list keeps only its form row, and no member
        // is stored; a missing members array counts as zero.
        assertEquals("Aadhaar number 999988887777 is not valid", alertMessage());

        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnSaveMember).performClick();
        waitUntil(() -> alertMessage().equals(main.getString(R.string.emptyVerifyAadhar)));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, stored(requestId).getAsJsonArray("members") == null ? 0
                : stored(requestId).getAsJsonArray("members").size());
    }

    @Test
    public void additionOfANameToACardReachesPayment() {
        ActivityMain main = loggedIn();
        // startForm leaves the host on its own page with the applicant page done. The card and the
        // new name go into the host's nested card fragment.
        String requestId = startForm(main, R.string.additionOfNameInRationCard, AddNameFragment2.class);
        Fragment host = shown(main);

        AddNameHostFragment card = page(host, AddNameHostFragment.class);
        // The card is loaded on the first tab. The second tab holds the new-name form, and the
        // test waits for the inner pager to land there before filling it.
        showCard(page(card, AddNameFragment.class));

        ((com.google.android.material.tabs.TabLayout) card.requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitUntil(() -> card.pager.getCurrentItem() == 1);
        RecyclerView added = page(card, RationCardAddNameFragment.class).requireView().findViewById(R.id.memberRecyclerView);
        waitUntil(() -> added.getLayoutManager().findViewByPosition(0) != null);
        View form = added.getLayoutManager().findViewByPosition(0);
        type(form, R.id.edtFirstNameGuj, "મીના");
        type(form, R.id.edtMiddleNameGuj, "રમેશ");
        type(form, R.id.edtLastNameGuj, "પટેલ");
        type(form, R.id.edtFirstName, "Meena");
        type(form, R.id.edtMiddleName, "Ramesh");
        type(form, R.id.edtLastName, "Patel");
        choose(form, R.id.spnGender, "Female");
        choose(form, R.id.spnRelationEng, "Daughter");
        type(form, R.id.txtBirthDate, "05/05/1995");
        // The reason is picked by place, row 2, which is what the stored member's Reason field
        // must then read.
        chooseAt(form, R.id.spnReason, 2);
        type(form, R.id.edtAadhaarCard, "567890123456");
        form.findViewById(R.id.btnverify_aadhar).performClick();
        // This is the same verify-then-wait sequence as verifyAadhaar, applied to the added list's
        // own form.
        settleCalls();
        waitUntil(() -> added.getRootView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        form.findViewById(R.id.btnSaveMember).performClick();
        waitUntil(() -> added.getAdapter().getItemCount() == 2);

        // Next here takes the inner pager back to its first tab, and the test waits for that
        // before moving the host to the documents step.
        host.requireView().findViewById(R.id.btnNext).performClick();
        waitUntil(() -> card.pager.getCurrentItem() == 0);
        documentsToPayment(main, host, "addition");

        JsonObject application = stored(requestId);
        JsonObject service = application.getAsJsonObject("service");
        // Only the newly added person is stored as a member, not the card's existing rows. The
        // card number and RELID come from the card and the Self relation chosen on it.
        assertEquals("2410100101", service.get("RATIONCARDNO").getAsString());
        assertEquals("1", service.get("RELID").getAsString());
        assertEquals("1", service.get("IsSubmit").getAsString());
        JsonArray members = application.getAsJsonArray("members");
        assertEquals(1, members.size());
        assertEquals("567890123456", Store.text(members.get(0).getAsJsonObject(), "AadharNo"));
        assertEquals("2", Store.text(members.get(0).getAsJsonObject(), "Reason"));
    }

    @Test
    public void duplicateOfACardReachesPayment() {
        ActivityMain main = loggedIn();
        String requestId = startForm(main, R.string.duplicateRationCard, DuplicateRationCardFragment.class);
        Fragment host = shown(main);

        RecyclerView list = showCard(page(host, DuplicateApplicationFragment.class));
        // The reason spinner sits on the head row, position 0, of the loaded card's list.
        chooseAt(list.getLayoutManager().findViewByPosition(0), R.id.spnReason, 1);
        documentsToPayment(main, host, "duplicate");

        JsonObject service = stored(requestId).getAsJsonObject("service");
        assertEquals("2410100101", service.get("RATIONCARDNO").getAsString());
        // FIRST_NM is the card head's name, taken from the loaded card and not typed in this form.
        assertEquals("Ramesh", service.get("FIRST_NM").getAsString());
        assertEquals("1", service.get("RELID").getAsString());
        assertEquals("1", service.get("REASON").getAsString());
        assertEquals("1", service.get("IsSubmit").getAsString());
    }

    @Test
    public void removalOfANameFromACardReachesPayment() {
        ActivityMain main = loggedIn();
        String requestId = startForm(main, R.string.removalOfNameInRationCard, RationRemovalFragment.class);
        Fragment host = shown(main);

        RecyclerView list = showCard(page(host, MemberAdditionFragment.class));
        // Row 3 is the card's last member. The test confirms the row by its Gujarati text before
        // marking it for deletion with a new relation and a reason.
        list.scrollToPosition(3);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(3) != null);
        View kiran = list.getLayoutManager().findViewByPosition(3);
        assertTrue(visibleTexts(kiran).contains("કિરણ"));
        ((android.widget.CheckBox) kiran.findViewById(R.id.chkMemDelete)).setChecked(true);
        choose(kiran, R.id.spnNewRelation, "Son");
        chooseAt(kiran, R.id.spnReason, 1);
        documentsToPayment(main, host, "removal");

        JsonObject application = stored(requestId);
        assertEquals("2410100101", application.getAsJsonObject("service").get("RATIONCARDNO").getAsString());
        // The removed member is stored at index 2, one less than its list row, since row 0 is the
        // card's head form. Its is_removed and reason fields carry the checkbox and the chosen
        // reason row.
        JsonObject removed = application.getAsJsonArray("members").get(2).getAsJsonObject();
        assertEquals("Kiran Ramesh Patel", Store.text(removed, "Name"));
        assertEquals("1", Store.text(removed, "is_removed"));
        assertEquals("1", Store.text(removed, "reason"));
    }

    @Test
    public void changeOfACardsAddressReachesPaymentAndReopensFilled() {
        ActivityMain main = loggedIn();
        String requestId = startForm(main, R.string.changeInDetailsInRationCard, RationCardEditFragment.class);
        Fragment host = shown(main);

        app.farmer.detail.FentaTecFragment details = page(host, app.farmer.detail.FentaTecFragment.class);
        RecyclerView list = showCard(page(details, RationCardAdditionFragment.class));
        // The card's head opens the members tab; the user picks Kiran on the card's details and
        // updates his mobile number there.
        waitUntil(() -> details.pager.getCurrentItem() == 1);
        // Showing the card moves the details pager to its members tab by itself. The test switches
        // back to the first tab to pick the member to edit, then to the second tab, where the
        // change form shows that member's data.
        com.google.android.material.tabs.TabLayout tabs = details.requireView().findViewById(R.id.tab_layout);
        tabs.getTabAt(0).select();
        list.scrollToPosition(3);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(3) != null);
        list.getLayoutManager().findViewByPosition(3).findViewById(R.id.imgMemberEdit).performClick();
        tabs.getTabAt(1).select();
        View member = page(details, app.farmer.detail.ChangeMemberFragment.class).requireView();
        assertEquals("Kiran", text(member, R.id.edtFirstName));
        assertEquals("20-06-2012", text(member, R.id.txtBirthDate));
        ((android.widget.CheckBox) member.findViewById(R.id.chkIsOtherDetails)).setChecked(true);
        // With the other-details box ticked, the mobile number is typed, and the update must raise
        // its success toast before the head row is edited.
        type(member, R.id.edtMobileNo, "9123456780");
        member.findViewById(R.id.btnUpdateMember).performClick();
        waitUntil(() -> "Member updated successfully".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        tabs.getTabAt(0).select();
        list.scrollToPosition(0);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(0) != null);
        View form = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Ramesh", text(form, R.id.edtHeadFName));
        ((android.widget.CheckBox) form.findViewById(R.id.chkAddressUpdate)).setChecked(true);
        // With the address-update box ticked just above, the new first address line is what the
        // stored ADDR1 must hold.
        type(form, R.id.edtAddress1, "7, Lake View");
        documentsToPayment(main, host, "change");

        JsonObject service = stored(requestId).getAsJsonObject("service");
        assertEquals("2410100101", service.get("RATIONCARDNO").getAsString());
        assertEquals("7, Lake View", service.get("ADDR1").getAsString());
        JsonObject kiran = stored(requestId).getAsJsonArray("members").get(2).getAsJsonObject();
        assertEquals("9123456780", Store.text(kiran, "MobileNo"));
        assertEquals("1", Store.text(kiran, "chkOthDetUpdate"));
        // His gender comes back as the form showed it; his birth date, not marked as changed, stays.
        assertEquals("Male", Store.text(kiran, "Sex"));
        assertEquals("20-06-2012", Store.text(kiran, "dt_birth"));
        // DOB staying null shows the untouched birth date was not sent under that field, while
        // dt_birth keeps the card's value.
        assertNull(Store.text(kiran, "DOB"));
        assertEquals("1", service.get("RELID").getAsString());
        assertEquals("1", service.get("IsSubmit").getAsString());

        // Reopened from My applications (the dashboard's pending count), the form shows what was stored.
        tapDrawerEntry(main, main.getString(R.string.text_dashboard));
        View pending = main.findViewById(R.id.layout_app_pending);
        // These are the same checks as FollowUpTest's openList and row, written inline: the
        // pending tile's first visible text must be a count other than 0, and the scan keeps the
        // last child row showing the request id.
        waitUntil(() -> !visibleTexts(pending).isEmpty() && !"0".equals(visibleTexts(pending).get(0)));
        pending.performClick();
        waitUntil(() -> shown(main) instanceof ServiceRequestFragment);
        RecyclerView applications = shown(main).requireView().findViewById(R.id.citizenRecyclerView);
        View[] row = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < applications.getChildCount(); i++) {
                row[0] = visibleTexts(applications.getChildAt(i)).contains(requestId) ? applications.getChildAt(i) : row[0];
            }
            return row[0] != null;
        });
        // The row's view icon reopens the same edit host, whose head row must show the stored card
        // number and the new address.
        row[0].findViewById(R.id.imgView).performClick();
        waitUntil(() -> shown(main) instanceof RationCardEditFragment);
        RecyclerView reopened = page(page(shown(main), app.farmer.detail.FentaTecFragment.class), RationCardAdditionFragment.class)
                .requireView().findViewById(R.id.memberRecyclerView);
        waitUntil(() -> reopened.getLayoutManager().findViewByPosition(0) != null);
        View card = reopened.getLayoutManager().findViewByPosition(0);
        assertEquals("2410100101", text(card, R.id.edtRationCardNo));
        assertEquals("7, Lake View", text(card, R.id.edtAddress1));
    }

    @Test
    public void separateCardForAMemberReachesPayment() {
        ActivityMain main = loggedIn();
        String requestId = startForm(main, R.string.separateRationCard, ApplicantFormFragment.class);
        Fragment host = shown(main);

        app.fentatec.FentaTecFragment split = page(host, app.fentatec.FentaTecFragment.class);
        Fragment details = page(split, SplitDetailsFragment.class);
        RecyclerView list = showCard(details);
        list.scrollToPosition(3);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(3) != null);
        View kiran = list.getLayoutManager().findViewByPosition(3);
        ((android.widget.CheckBox) kiran.findViewById(R.id.chkMemSplit)).setChecked(true);
        // Ticking the split box on row 3 and giving that member the Self relation lets the split
        // button take the member out; the row turning GONE shows the split took effect.
        choose(kiran, R.id.spnRelation, "Self");
        details.requireView().findViewById(R.id.btnSplit).performClick();
        waitUntil(() -> kiran.getVisibility() == View.GONE);

        // Next moves the split pager to its second page, the new card's form with its own member
        // list.
        host.requireView().findViewById(R.id.btnNext).performClick();
        waitUntil(() -> split.viewPager.getCurrentItem() == 1);
        RecyclerView members = page(split, RationCardFragment.class).requireView().findViewById(R.id.memberRecyclerView);
        waitUntil(() -> members.getLayoutManager().findViewByPosition(0) != null);
        View form = members.getLayoutManager().findViewByPosition(0);
        type(form, R.id.edtAddressPart1, "3, Canal Road");
        choose(form, R.id.spnResidenceType, "Rented house");
        chooseAt(form, R.id.spnReason, 1);
        documentsToPayment(main, host, "separate");

        JsonObject application = stored(requestId);
        JsonObject service = application.getAsJsonObject("service");
        assertEquals("2410100101", service.get("RATIONCARDNO").getAsString());
        // The new card's address and residence go to the _Div fields. Only the moved member is
        // stored, with NewRelId from the Self relation chosen before the split.
        assertEquals("3, Canal Road", service.get("addr1_Div").getAsString());
        assertEquals("2", Store.text(service, "ResidenceType_Div"));
        JsonArray moved = application.getAsJsonArray("members");
        assertEquals(1, moved.size());
        assertEquals("Kiran Ramesh Patel", Store.text(moved.get(0).getAsJsonObject(), "Name"));
        assertEquals("1", Store.text(moved.get(0).getAsJsonObject(), "NewRelId"));

        // Reopened from My applications, the new card's page shows the reason chosen.
        CertificateSteps.reopen(main, requestId, ApplicantFormFragment.class, app.fentatec.FentaTecFragment.class);
        selected(firstRow(page(page(shown(main), app.fentatec.FentaTecFragment.class), RationCardFragment.class)
                .requireView()), R.id.spnReason, 1);
    }

    @Test
    public void guardianForAMemberReachesPayment() {
        ActivityMain main = loggedIn();
        String requestId = startForm(main, R.string.rationCardMemberGuardian, MemberGuardianFragment.class);
        Fragment host = shown(main);

        app.applicant.ui.FentaTecFragment card = page(host, app.applicant.ui.FentaTecFragment.class);
        RecyclerView list = showCard(page(card, app.applicant.ui.RationCardAdditionFragment.class));
        // The biometric reason is picked by place on the head row, and ResonForNotBiometric must
        // later read 1.
        chooseAt(list.getLayoutManager().findViewByPosition(0), R.id.spnBiometric, 1);
        host.requireView().findViewById(R.id.btnNext).performClick();
        // Next moves the card pager to the guardian page. There the guardian is looked up by the
        // typed number, and the name field fills once the reply arrives.
        waitUntil(() -> card.viewPager.getCurrentItem() == 1);

        View guardian = page(card, RationCardGuardianFragment.class).requireView();
        type(guardian, R.id.edtRuId, "24101001011");
        guardian.findViewById(R.id.btnShow).performClick();
        waitUntil(() -> text(guardian, R.id.edtGuardianName).equals("Ramesh Kantilal Patel"));
        documentsToPayment(main, host, "guardian");

        JsonObject service = stored(requestId).getAsJsonObject("service");
        assertEquals("2410100101", service.get("RATIONCARDNO").getAsString());
        assertEquals("24101001011", service.get("Guardian_member_RUID").getAsString());
        assertEquals("Ramesh Kantilal Patel", service.get("Guardian_member_Name").getAsString());
        assertEquals("1", service.get("ResonForNotBiometric").getAsString());
        assertEquals("1", service.get("IsSubmit").getAsString());
    }

    /** The ration card services of the citizen services list (the dashboard's "see all"); starts the one titled so. */
    private static String startFromCitizenServices(ActivityMain main, int title, Class<? extends Fragment> hostType) {
        View list = BusTicketTest.citizenServices(main);
        ((Spinner) list.findViewById(R.id.spnServices)).setSelection(2);
        // The spinner's row 2 filters the services list, and the title is searched for until the
        // filtered list shows it.
        RecyclerView services = list.findViewById(R.id.citizenRecyclerView);
        waitUntil(() -> BusTicketTest.itemWithText(services, main.getString(title)) != null);
        BusTicketTest.itemWithText(services, main.getString(title)).performClick();
        // The tap lands on the service's screen, where startOpened starts the application in the
        // same way a drawer-opened service would.
        waitUntil(() -> shown(main) instanceof app.applicant.ApplyingServicesFragment);
        return startOpened(main, hostType);
    }

    @Test
    public void cancellationOfACardFromTheCitizenServicesReachesPayment() {
        ActivityMain main = loggedIn();
        String requestId = startFromCitizenServices(main, R.string.cancelRationCard, CancelRationFragment.class);
        Fragment host = shown(main);

        // Here the relation picked is Father. The stored RELID must read 1, and all three card
        // members are stored with the cancellation.
        RecyclerView list = showCard(page(host, RationcardCancelFragment.class), "Father");
        chooseAt(list.getLayoutManager().findViewByPosition(0), R.id.spnReason, 1);
        documentsToPayment(main, host, "cancel");

        JsonObject application = stored(requestId);
        JsonObject service = application.getAsJsonObject("service");
        assertEquals("114", application.get("ServiceID").getAsString());
        assertEquals("2410100101", service.get("RATIONCARDNO").getAsString());
        assertEquals("1", service.get("RELID").getAsString());
        assertEquals("1", service.get("REASON").getAsString());
        assertEquals(3, application.getAsJsonArray("members").size());
    }

    @Test
    public void aCancellationReopensWithItsCardAndReason() {
        ActivityMain main = loggedIn();
        String requestId = startFromCitizenServices(main, R.string.cancelRationCard, CancelRationFragment.class);
        RecyclerView list = showCard(page(shown(main), RationcardCancelFragment.class), "Father");
        chooseAt(list.getLayoutManager().findViewByPosition(0), R.id.spnReason, 1);
        // Only step 2 is taken, with no documents or payment, before reopening. The reopened first
        // row must show the card number and reason row 1.
        next(shown(main), 2);

        View reopened = firstRow(CertificateSteps.reopen(main, requestId, CancelRationFragment.class, RationcardCancelFragment.class));
        assertEquals("2410100101", text(reopened, R.id.edtRationCardNo));
        selected(reopened, R.id.spnReason, 1);
    }

    @Test
    public void moveOfACardToAnotherTalukaFromTheCitizenServicesReachesPayment() {
        ActivityMain main = loggedIn();
        String requestId = startFromCitizenServices(main, R.string.changeInTalukaInRationCard, NameAdditionPagerFragment.class);
        Fragment host = shown(main);

        RecyclerView list = showCard(page(host, NameAdditionFragment.class), "Father");
        View form = list.getLayoutManager().findViewByPosition(0);
        type(form, R.id.edtAddress1, "9, Ring Road");
        choose(form, R.id.spnResidenceType, "Rented house");
        documentsToPayment(main, host, "taluka");
        // After reaching payment, the toolbar must still carry this service's title.
        assertEquals(main.getString(R.string.changeInTalukaInRationCard),
                main.<androidx.appcompat.widget.Toolbar>findViewById(R.id.toolbar).getTitle().toString());

        JsonObject application = stored(requestId);
        JsonObject service = application.getAsJsonObject("service");
        assertEquals("112", application.get("ServiceID").getAsString());
        assertEquals("2410100101", service.get("RATIONCARDNO").getAsString());
        assertEquals("9, Ring Road", service.get("ADDR1").getAsString());
        assertEquals("2", service.get("ResidenceType").getAsString());
    }

    @Test
    public void aMoveToAnotherTalukaReopensWithItsCardAndResidence() {
        ActivityMain main = loggedIn();
        String requestId = startFromCitizenServices(main, R.string.changeInTalukaInRationCard, NameAdditionPagerFragment.class);
        View form = showCard(page(shown(main), NameAdditionFragment.class), "Father").getLayoutManager().findViewByPosition(0);
        type(form, R.id.edtAddress1, "9, Ring Road");
        choose(form, R.id.spnResidenceType, "Rented house");
        // Reopened after step 2, the form's residence spinner must be back on row 2, where the row
        // chosen by its text sat.
        next(shown(main), 2);

        View reopened = firstRow(CertificateSteps.reopen(main, requestId, NameAdditionPagerFragment.class, NameAdditionFragment.class));
        assertEquals("2410100101", text(reopened, R.id.edtRationCardNo));
        selected(reopened, R.id.spnResidenceType, 2);
    }

    @Test
    public void aSeparateCardNeedsAKnownCardAndAMemberToSplit() {
        ActivityMain main = loggedIn();
        String requestId = startForm(main, R.string.separateRationCard, ApplicantFormFragment.class);
        Fragment details = page(page(shown(main), app.fentatec.FentaTecFragment.class), SplitDetailsFragment.class);
        RecyclerView list = details.requireView().findViewById(R.id.memberRecyclerView);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(0) != null);
        View head = list.getLayoutManager().findViewByPosition(0);
        // An unknown card number raises a not-found alert, which is dismissed by its exact
        // message; the seeded card is then shown in the same form.
        type(head, R.id.edtRationCardNo, "2410199999");
        head.findViewById(R.id.btnShow).performClick();
        dismissAlert("Ration card 2410199999 not found");

        showCard(details);
        // Splitting with no member ticked raises the selectSplit alert and stores no members,
        // leaving the array either missing or empty.
        details.requireView().findViewById(R.id.btnSplit).performClick();
        assertEquals(main.getString(R.string.selectSplit), alertMessage());
        JsonArray moved = stored(requestId).getAsJsonArray("members");
        assertTrue(moved == null || moved.size() == 0);
    }
}
