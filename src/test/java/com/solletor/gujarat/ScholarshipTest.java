/*
 * Walks post-matric scholarship schemes from the citizen services list to a stored application. A
 * test picks a category, taps the scheme's tile, accepts its instructions and reads the request id
 * from a dialog. It then fills the student, course and bank pages of one host form, in that order,
 * moving on with Next each time. Spinners are chosen by label text after waiting for their lists
 * to hold it, so lists that load late still work. The first test also covers IFSC validation,
 * photo upload, final submit, printing and reopening; the other two cover scheme-specific fields.
 */
package com.solletor.gujarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.ApplyingServicesFragment;
import app.applicant.DocumentFragment;
import app.applicant.ServiceRequestFragment;
import app.model.District2;
import app.model.ListItem2;
import backend.Crypto;
import backend.Store;
import selrera.BankDetailsFragment;
import selrera.PostMatricFormFragment;
import selrera.RegistrationFormFragment;
import selrera.SelreRaFragment;

public class ScholarshipTest extends AppTest {

    /**
     * Reads each entry's shown text, using getName for ListItem2 and District2 and String.valueOf
     * for anything else, and returns the first index whose text equals name. It returns -1 when no
     * entry matches, which choose treats as a list that has not loaded yet.
     */
    private static int position(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            String text = item instanceof ListItem2 ? ((ListItem2) item).getName()
                    : item instanceof District2 ? ((District2) item).getName() : String.valueOf(item);
            if (name.equals(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the entry with this text once the spinner's list holds it. */
    private static void choose(View page, int spinnerId, String name) {
        Spinner spinner = page.findViewById(spinnerId);
        waitUntil(() -> position(spinner, name) >= 0);
        // The position is looked up again here because the wait only reports whether the entry
        // exists, not where it is.
        spinner.setSelection(position(spinner, name));
        // Idling the main looper runs the selection listeners before the caller reads or fills the
        // page further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enter(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** Citizen services, the scheme's category, then the scheme's tile. */
    private static void openScheme(ActivityMain main, String category, String scheme) {
        View list = BusTicketTest.citizenServices(main);
        choose(list, R.id.spnServices, category);
        RecyclerView tiles = list.findViewById(R.id.citizenRecyclerView);
        waitUntil(() -> tiles.getChildCount() > 0);
        // Only the first tile whose visible texts contain the scheme name is clicked. If none
        // matches, nothing is clicked and the form never appears for the wait below.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (visibleTexts(tiles.getChildAt(i)).contains(scheme)) {
                tiles.getChildAt(i).performClick();
                break;
            }
        }
        waitUntil(() -> FormSteps.shown(main) instanceof ApplyingServicesFragment);
    }

    /**
     * Opens the scheme, waits for its instructions and continues: the request id of the started
     * application, whose form is then shown.
     */
    private static String startScheme(ActivityMain main, String category, String scheme, String instruction) {
        openScheme(main, category, scheme);
        View instructions = FormSteps.shown(main).requireView();
        // Matching the start of the instructions confirms that the chosen scheme's text has
        // loaded, since each test passes its own opening phrase.
        waitUntil(() -> FormSteps.text(instructions, R.id.txtInstructionsDetail).startsWith(instruction));
        // The request id dialog (an older dialog may still be the latest one shown).
        ((View) instructions.findViewById(R.id.btnContinueToServices)).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("RequestID"));
        // The (?s) flag lets .* cross line breaks in the message. The pattern keeps the first run
        // of non-space characters between "RequestID : " and " and", so "… RequestID : R12 and …"
        // gives R12. If the message does not match, replaceAll returns it whole.
        String requestId = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .replaceAll("(?s).*RequestID : (\\S+) and.*", "$1");
        // The positive button both dismisses the dialog and leads on to the form, which the test
        // expects to be a PostMatricFormFragment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> FormSteps.shown(main) instanceof PostMatricFormFragment);
        return requestId;
    }

    /** The student page filled, then Next. */
    private static void studentPage(Fragment host) {
        View student = FormSteps.page(host, RegistrationFormFragment.class).requireView();
        choose(student, R.id.spnGender, "Male");
        choose(student, R.id.spnCommunity, "SEBC");
        choose(student, R.id.spnSubCaste, "Koli");
        // This income is the value the first test later waits for on the reopened form.
        enter(student, R.id.edtAnnualIncome, "180000");
        // Moves the host to page 1 once the student fields are set; the course helper relies on
        // that page being current.
        FormSteps.next(host, 1);
    }

    /** The course page's fields that every scheme shows, filled: the page. */
    private static View coursePage(Fragment host) {
        View course = FormSteps.page(host, SelreRaFragment.class).requireView();
        // Stream before course, and institute type and district before institute, so each later
        // list is offered what the earlier picks select. The fees 1500 and 12000 are what the
        // documents page later totals.
        choose(course, R.id.spnPresentStream, "Science");
        choose(course, R.id.spnPresentCourse, "B.Sc.");
        choose(course, R.id.spnInstituteType, "Government");
        choose(course, R.id.spnDistrict, "Ahmedabad");
        choose(course, R.id.spnInstitute, "L.D. College of Engineering");
        enter(course, R.id.edtAdmissionFee, "1500");
        enter(course, R.id.edtTuitionFee, "12000");
        return course;
    }

    /** The bank page's fields that every scheme shows, filled with a valid IFSC: the page. */
    private static View bankPage(Fragment host) {
        View bank = FormSteps.page(host, BankDetailsFragment.class).requireView();
        ((CheckBox) bank.findViewById(R.id.chkAsProfile)).setChecked(true);
        choose(bank, R.id.spnBankType, "Nationalised bank");
        choose(bank, R.id.spnBankName, "State Bank of India");
        choose(bank, R.id.spnBankBranch, "State Bank of India");
        enter(bank, R.id.edtBankAccountNo, "30123456789");
        choose(bank, R.id.spnIsDisabled, "No");
        // A well-formed IFSC has eleven characters: four letters, a zero, then six more. The first
        // test replaces it with a ten-character code to trigger the check.
        enter(bank, R.id.edtIfscCode, "SBIN0001234");
        return bank;
    }

    @Test
    public void applyForAHigherEducationScholarshipSubmitPrintAndReopen() {
        // A separate account is created from a deep copy of the shared login's profile, with its
        // own email and mobile. The shared profile is left unchanged, and My applications later
        // shows only this test's one application.
        Store store = AppTestRunner.BACKEND.getStore();
        JsonObject profile = store.findByEmail(LoginTest.EMAIL).getProfile().deepCopy();
        profile.addProperty("EmailId", "student@example.com");
        profile.addProperty("MobileNo", "9000000590");
        store.addAccount(Crypto.sha256("Student@123"), profile);
        ActivityMain main = launch();
        LoginTest.logIn(main, "student@example.com", "Student@123");
        String requestId = startScheme(main, main.getString(R.string.vkyScholarships), main.getString(R.string.higherEducationScheme),
                "Keep the fee receipt");
        Fragment host = FormSteps.shown(main);
        studentPage(host);

        View course = coursePage(host);
        choose(course, R.id.spnPreviousCourse, "HSC Science");
        enter(course, R.id.edtPreviousPassingYear, "2024");
        FormSteps.next(host, 2);

        View bank = bankPage(host);
        // The page checks the IFSC's form before anything is sent.
        enter(bank, R.id.edtIfscCode, "SBIN000123");
        Button next = host.requireView().findViewById(R.id.btnNext);
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The check on the bad code happens on the page, so the error is set on the field itself.
        assertEquals("Please enter Valid IFSC Code.", String.valueOf(((TextView) bank.findViewById(R.id.edtIfscCode)).getError()));
        // After rejection the pager stays on page 2, and the record still has no service object,
        // so nothing was sent.
        assertEquals(2, FormSteps.currentPage(host));
        assertFalse(FormSteps.stored(requestId).has("service"));
        enter(bank, R.id.edtIfscCode, "SBIN0001234");
        FormSteps.next(host, 3);

        // Stored values are ids or codes rather than labels: Male becomes M, sub-caste Koli 101,
        // the institute 5001, HSC Science 901, and "No" for disability 0. Stu_FName comes from the
        // copied profile, not from any field typed here.
        JsonObject stored = FormSteps.stored(requestId).getAsJsonObject("service");
        assertEquals("Ramesh", stored.get("Stu_FName").getAsString());
        assertEquals("M", stored.get("Stu_Gender").getAsString());
        assertEquals("101", stored.get("Stu_SubCaste").getAsString());
        assertEquals("5001", stored.get("Stu_InstituteId").getAsString());
        assertEquals("901", stored.get("Stu_PreviousClass_Course").getAsString());
        assertEquals("SBIN0001234", stored.get("Stu_BankIFSCCode").getAsString());
        assertEquals("0", stored.get("Stu_IsDisabled").getAsString());

        Fragment documents = FormSteps.page(host, DocumentFragment.class);
        View documentView = documents.requireView();
        // The total is the admission fee plus the tuition fee, 1500 + 12000 = 13500.00, shown with
        // two decimals.
        waitUntil(() -> FormSteps.text(documentView, R.id.txtTotalScholarshipAmt).equals("13500.00"));
        FormSteps.pick(main, host, documentView.findViewById(R.id.imgPhotoAttach), FormSteps.photoFile("student"), false);
        Button uploadPhoto = documentView.findViewById(R.id.btnUploadPhotoAttach);
        uploadPhoto.performClick();
        // The upload button's tag becomes "done" when the upload has finished; the Submit step is
        // only tried after that.
        waitUntil(() -> "done".equals(uploadPhoto.getTag()));
        assertEquals("Submit", next.getText().toString());
        next.performClick();
        // The same Next button reads Submit and then Print after final submission; FinalSubmitted
        // 1 and the toast confirm the record changed.
        waitUntil(() -> "Print".equals(next.getText().toString()));
        assertEquals("1", FormSteps.stored(requestId).get("FinalSubmitted").getAsString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("submitted successfully"));

        next.performClick();
        // Print starts an activity for a result, and the test only checks that its intent carries
        // the PDF type.
        waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent printed = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("application/pdf", printed.getType());

        // Later, My applications: the pending tile lists it; its edit icon reopens the form, filled in.
        ActivityMain later = launch();
        // The first child of the pending tile holds the count; it is 1 because the dedicated
        // account has only this application.
        waitUntil(() -> "1".equals(((TextView) ((ViewGroup) later.findViewById(R.id.layout_app_pending)).getChildAt(0)).getText().toString()));
        later.findViewById(R.id.layout_app_pending).performClick();
        waitUntil(() -> FormSteps.shown(later) instanceof ServiceRequestFragment);
        RecyclerView rows = FormSteps.shown(later).requireView().findViewById(R.id.citizenRecyclerView);
        waitUntil(() -> rows.getChildCount() > 0);
        // The imgView on the first row is the edit icon, which opens the form again rather than a
        // read-only view.
        rows.getChildAt(0).findViewById(R.id.imgView).performClick();
        waitUntil(() -> FormSteps.shown(later) instanceof PostMatricFormFragment);
        Fragment reopenedHost = FormSteps.shown(later);
        View reopened = FormSteps.page(reopenedHost, RegistrationFormFragment.class).requireView();
        // Fields are filled back in after the reopened form appears, so the income is waited for,
        // not read at once.
        waitUntil(() -> FormSteps.text(reopened, R.id.edtAnnualIncome).equals("180000"));
        View reopenedBank = FormSteps.page(reopenedHost, BankDetailsFragment.class).requireView();
        assertEquals("SBIN0001234", FormSteps.text(reopenedBank, R.id.edtIfscCode));
    }

    @Test
    public void fellowshipSchemeSendsTheTenthAndTwelfthMarks() {
        ActivityMain main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        String requestId = startScheme(main, main.getString(R.string.vkyScholarships), main.getString(R.string.fellowshipScheme),
                "Keep the SSC and HSC mark sheets");
        Fragment host = FormSteps.shown(main);
        studentPage(host);

        View course = coursePage(host);
        choose(course, R.id.spnPreviousCourse, "HSC Science");
        enter(course, R.id.edt10TotalMarks, "600");
        enter(course, R.id.edt10ObtainedMarks, "480");
        enter(course, R.id.edt12TotalMarks, "650");
        enter(course, R.id.edt12ObtainedMarks, "520");
        FormSteps.next(host, 2);
        bankPage(host);
        FormSteps.next(host, 3);

        JsonObject stored = FormSteps.stored(requestId).getAsJsonObject("service");
        assertEquals("591", stored.get("SchemeId").getAsString());
        assertEquals("480", stored.get("Stu_10thObtainedMark").getAsString());
        assertEquals("80.00", stored.get("Stu_10thPercentage").getAsString());
        assertEquals("650", stored.get("Stu_12thTotalMark").getAsString());
        assertEquals("80.00", stored.get("Stu_12thPercentage").getAsString());
    }

    @Test
    public void foodBillSchemeSendsTheBillAndAsksWhetherTheHostelIsFree() {
        ActivityMain main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        String requestId = startScheme(main, main.getString(R.string.vkyvyScholarships),
                main.getString(R.string.vky157FoodBillCollageRelatedHostels), "Keep the food bill");
        Fragment host = FormSteps.shown(main);
        studentPage(host);
        assertEquals(View.GONE, coursePage(host).findViewById(R.id.lnrPreviousClass).getVisibility());
        FormSteps.next(host, 2);

        View bank = bankPage(host);
        choose(bank, R.id.spnHostelFree, "Yes");
        enter(bank, R.id.edtBooksBillAmount, "2500");
        FormSteps.next(host, 3);

        JsonObject stored = FormSteps.stored(requestId).getAsJsonObject("service");
        assertEquals("597", stored.get("SchemeId").getAsString());
        assertEquals("2500", stored.get("Stu_BillAmount").getAsString());
        assertEquals("", stored.get("Stu_PreviousClass_Course").getAsString());
    }
}
