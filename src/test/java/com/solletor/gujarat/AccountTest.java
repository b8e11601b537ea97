/*
 * Robolectric tests that drive the account screens from app launch: sign-up with an OTP, a refused
 * sign-up, the privacy link, a password reset by OTP, and a profile edit with a photo. Each test
 * taps real views, then checks both the screen and the records in the shared backend store,
 * reading sent OTP codes from that store as a user reads an SMS. The helpers wait on the main
 * looper until a dialog or value appears, because the screens update only after backend responses.
 * Login steps come from LoginTest; launch and waitUntil are inherited from AppTest.
 */
package com.solletor.gujarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.Supplier;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.solletor.gujarat.activity.ActivityPrivacyPolicy;
import com.solletor.gujarat.activity.Registration;
import com.solletor.gujarat.activity.login.ActivityLoginNew;
import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.UpdateProfileFragment;
import app.applicant.ViewProfileFragment;
import app.util.AppPreferences;

import backend.Crypto;
import backend.Store;

/**
 * Sign up, forgot password and the profile, from the app's start against the stand-in.
 */
public class AccountTest extends AppTest {

    /**
     * One store serves every test; each test uses its own mobile number and email, so the accounts
     * one test makes do not meet another's.
     */
    private static final Store STORE = AppTestRunner.BACKEND.getStore();

    /** Taps "Sign up" on the login screen and opens the sign-up screen it asked for. */
    private static Registration openSignUp(ActivityLoginNew login) {
        login.findViewById(R.id.textview_signup).performClick();
        // Taken from the shadow, which records the intent instead of starting the activity.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Registration.class.getName(), started.getComponent().getClassName());
        // Built with the captured intent so the screen sees the same extras.
        return Robolectric.buildActivity(Registration.class, started).setup().get();
    }

    /** Fills the sign-up form; the date of birth through its date picker. */
    private static void fillSignUp(Registration signUp, String mobile, String email, String password) {
        ((EditText) signUp.findViewById(R.id.edtMobile)).setText(mobile);
        ((EditText) signUp.findViewById(R.id.edtEmail)).setText(email);
        signUp.findViewById(R.id.btnCalendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 4 is May, and the sign-up test expects the date stored as
        // 15-05-1990.
        picker.updateDate(1990, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date-set callback run before the rest of the form is filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) signUp.findViewById(R.id.edtPassword)).setText(password);
        ((EditText) signUp.findViewById(R.id.edtRetypePassword)).setText(password);
        signUp.findViewById(R.id.checkbox_signup_privacy).performClick();
    }

    /** Waits for the OTP dialog and enters the code (read once the OTP was sent). */
    private static void enterOtp(Supplier<String> code) {
        // Also checks for the OTP field, since the latest dialog can be another one, such as the
        // forgot-password dialog that is still showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edtEnterOTP) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtEnterOTP)).setText(code.get());
        dialog.findViewById(R.id.btnOk).performClick();
    }

    /** The code the stand-in sent to this device, as the user reads it from the SMS. */
    private static String sentCode(android.content.Context context) {
        // Looked up by the MD5 device id, which the test reads from the same preferences the app
        // uses.
        return STORE.otp(new AppPreferences(context).getMd5DeviceId()).getCode();
    }

    private static String messageShown() {
        // Waits for an AlertDialog on screen and returns its message text.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void signUpWithMobileOtpMakesAnAccountThatLogsIn() {
        ActivityMain main = launch();
        ActivityLoginNew login = LoginTest.openLogin(main);
        Registration signUp = openSignUp(login);
        fillSignUp(signUp, "9000000601", "signup@example.com", "Signup@123");
        signUp.findViewById(R.id.btnSave).performClick();
        enterOtp(() -> sentCode(signUp));

        waitUntil(signUp::isFinishing);
        // The sign-up screen finishes with 100, which is then passed to the login screen by hand.
        assertEquals(100, shadowOf(signUp).getResultCode());
        Store.Account account = STORE.findByMobile("9000000601");
        assertEquals("signup@example.com", account.getEmail());
        assertEquals("15-05-1990", Store.text(account.getProfile(), "DOB"));
        // The store holds the SHA-256 hash of the typed password.
        assertEquals(Crypto.sha256("Signup@123"), account.getPasswordHash());
        // The login screen closes logged in; after logging out, the new account logs in.
        shadowOf(login).receiveResult(new Intent(login, Registration.class), 100, null);
        assertTrue(login.isFinishing());
        assertEquals(101, shadowOf(login).getResultCode());
        // Logging out asks for confirmation; the positive button confirms it.
        tapDrawerEntry(main, main.getString(R.string.logout));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !new AppPreferences(main).isLoggedIn());
        assertEquals(101, shadowOf(LoginTest.logIn(main, "signup@example.com", "Signup@123")).getResultCode());
    }

    @Test
    public void signUpRefusesAnEmptyMobileAndAWrongOtp() {
        ActivityMain main = launch();
        Registration signUp = openSignUp(LoginTest.openLogin(main));
        fillSignUp(signUp, "", "wrongotp@example.com", "Signup@123");
        signUp.findViewById(R.id.btnSave).performClick();
        // An empty mobile stops the form at the field error, before any OTP is sent.
        assertEquals(signUp.getString(R.string.emptyMobileNo),
                String.valueOf(((TextView) signUp.findViewById(R.id.edtMobile)).getError()));

        ((EditText) signUp.findViewById(R.id.edtMobile)).setText("9000000602");
        signUp.findViewById(R.id.btnSave).performClick();
        // Enters a code that is sure to differ: a sent 123456 gives 654321, and any other sent
        // code gives 123456.
        enterOtp(() -> sentCode(signUp).equals("123456") ? "654321" : "123456");
        assertEquals("Invalid OTP. Please enter the OTP sent to your mobile.", messageShown());
        // A wrong OTP leaves no account for that mobile.
        assertNull(STORE.findByMobile("9000000602"));
    }

    @Test
    public void privacyPolicyLinkOpensTheServersPrivacyPage() {
        Registration signUp = openSignUp(LoginTest.openLogin(launch()));
        TextView privacy = signUp.findViewById(R.id.checkbox_signup_privacy);
        Spanned text = (Spanned) privacy.getText();
        // Calls the first clickable span directly, as a tap on the link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(privacy);

        Intent started = shadowOf(signUp).getNextStartedActivity();
        assertEquals(ActivityPrivacyPolicy.class.getName(), started.getComponent().getClassName());
        WebView page = Robolectric.buildActivity(ActivityPrivacyPolicy.class, started).setup().get()
                .findViewById(R.id.webView);
        // The page content comes from the backend, so the test waits until data reaches the
        // WebView.
        waitUntil(() -> shadowOf(page).getLastLoadData() != null);
        // The loaded data is Base64 text, decoded as UTF-8 before it is compared with the stored
        // page content.
        String shown = new String(Base64.getDecoder().decode(shadowOf(page).getLastLoadData().data), StandardCharsets.UTF_8);
        assertEquals(Store.text(STORE.find("cmsPages", "page_name", "privacy_policy"), "page_content"), shown);
    }

    @Test
    public void forgotPasswordSetsANewPasswordByOtp() {
        JsonObject profile = new JsonObject();
        profile.addProperty("EmailId", "forgot@example.com");
        profile.addProperty("MobileNo", "9000000603");
        // The account exists before launch, with a known old password.
        STORE.addAccount(Crypto.sha256("Old@1234"), profile);

        ActivityMain main = launch();
        ActivityLoginNew login = LoginTest.openLogin(main);
        login.findViewById(R.id.textview_forgotpassword).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        ((EditText) forgot.findViewById(R.id.txtEmailAddressRegistered)).setText("forgot@example.com");
        forgot.findViewById(R.id.btnOk).performClick();
        enterOtp(() -> sentCode(login));
        // After the OTP, the reset dialog with the new-password fields appears.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edtNewPassword) != null);
        Dialog reset = ShadowDialog.getLatestDialog();
        ((EditText) reset.findViewById(R.id.edtNewPassword)).setText("New@12345");
        ((EditText) reset.findViewById(R.id.edtConfirmPassword)).setText("New@12345");
        reset.findViewById(R.id.btnSave).performClick();

        // Waits until the store holds the new hash, so the logins below test the saved password.
        waitUntil(() -> Crypto.sha256("New@12345").equals(STORE.findByEmail("forgot@example.com").getPasswordHash()));
        LoginTest.enter(login, R.id.layout_login_email, "forgot@example.com");
        LoginTest.enter(login, R.id.layout_login_password, "Old@1234");
        login.findViewById(R.id.btn_login).performClick();
        // The old password is refused once it has been changed.
        assertEquals("Invalid username or password", messageShown());
        LoginTest.enter(login, R.id.layout_login_password, "New@12345");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(101, shadowOf(login).getResultCode());
    }

    private static Fragment shownScreen(ActivityMain main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * Picks the spinner's row with this name, as a user does: once the screen's loading is over
     * and the list is shown; frames pass before and after the pick.
     */
    private static void pick(View screen, int spinnerId, String name) {
        Spinner spinner = screen.findViewById(spinnerId);
        // More than one row and no visible progress bar mean the list has loaded.
        waitUntil(() -> spinner.getAdapter().getCount() > 1
                && screen.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return;
            }
        }
        // Fails the test with the name of the row that was not found.
        throw new AssertionError("no row " + name);
    }

    /** The middle of the picture is the red the test's photo has (JPEG is lossy). */
    private static boolean isRed(Bitmap picture) {
        int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // The thresholds leave room for compression: pure red is 255, 0, 0, and any pixel above
        // 200 red with green and blue below 60 still counts.
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileOpensAfterLoginAndSavesEditsAndPhotoByOtp() throws Exception {
        JsonObject profile = new JsonObject();
        profile.addProperty("EmailId", "profile@example.com");
        profile.addProperty("MobileNo", "9000000604");
        profile.addProperty("DOB", "1990-05-15");
        Store.Account account = STORE.addAccount(Crypto.sha256("Profile@123"), profile);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A solid red 64 by 48 PNG in the cache serves as the file the gallery returns.
            Bitmap red = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // An incomplete profile: the profile screen opens by itself after the login.
        ActivityMain main = launch();
        LoginTest.logIn(main, "profile@example.com", "Profile@123");
        waitUntil(() -> shownScreen(main) instanceof UpdateProfileFragment);
        View form = shownScreen(main).requireView();
        // The mobile number on screen shows that the profile was fetched and filled.
        waitUntil(() -> text(form, R.id.edtMobileNo).equals("9000000604"));
        pick(form, R.id.spnSalute, "Mrs.");
        type(form, R.id.edtFirstNameGuj, "સીમા");
        type(form, R.id.edtLastNameGuj, "શાહ");
        type(form, R.id.edtFirstName, "Seema");
        type(form, R.id.edtLastName, "Shah");
        type(form, R.id.edtFatherHusbandName, "Mahesh Shah");
        form.findViewById(R.id.rbFemale).performClick();
        type(form, R.id.edtCurrentAddress, "4, Lake View, Sanand");
        pick(form, R.id.spnDistrict, "Ahmedabad");
        pick(form, R.id.spnTaluka, "Sanand");
        pick(form, R.id.spnVillage, "Changodar");
        // The photo: the gallery pick gets the file the test made.
        form.findViewById(R.id.imgPhotoAttach).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.chkPhoto).performClick();
        chooser.findViewById(R.id.btnOk).performClick();
        // peek leaves the intent recorded while the test checks that the gallery was asked for.
        Intent gallery = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Passes the picked file back as the gallery's OK result.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        form.findViewById(R.id.btnUpdateProfile).performClick();
        enterOtp(() -> sentCode(main));

        // Waits for the saved first name, then reads the rest of the stored profile.
        waitUntil(() -> "Seema".equals(Store.text(account.getProfile(), "firstname")));
        JsonObject stored = account.getProfile();
        // The salutation picked by its label is expected in the store as an id.
        assertEquals("2", Store.text(stored, "salute"));
        assertEquals("શાહ", Store.text(stored, "lastnameGuj"));
        assertEquals("F", Store.text(stored, "Gender"));
        assertEquals("12", Store.text(stored, "taluka"));
        assertEquals("121", Store.text(stored, "VillageID"));
        // The stored photo is Base64; once decoded, its centre must still be red.
        assertTrue(isRed(BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.getDecoder().decode(account.getPhoto())))));

        // The drawer header and the view screen show the new values and photo.
        waitUntil(() -> text(main.findViewById(R.id.layout_drawer_header), R.id.textview_header_name).equals("Seema Shah"));
        ImageView headerPhoto = main.findViewById(R.id.imageview_profile);
        // The header shows the photo as a rounded drawable once it has loaded.
        waitUntil(() -> headerPhoto.getDrawable() instanceof RoundedBitmapDrawable);
        form.findViewById(R.id.btnViewVerifyProfile).performClick();
        waitUntil(() -> shownScreen(main) instanceof ViewProfileFragment);
        View view = shownScreen(main).requireView();
        waitUntil(() -> text(view, R.id.txtFirstName).equals("Seema"));
        assertEquals("Female", text(view, R.id.txtGender));
        assertEquals("4, Lake View, Sanand", text(view, R.id.txtAddress));
        ImageView viewPhoto = view.findViewById(R.id.imgPhotoAttach);
        // The photo, cropped to the view's size (the placeholder is smaller) once a frame laid it out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil(() -> viewPhoto.getDrawable() instanceof BitmapDrawable && viewPhoto.getWidth() > 0
                && ((BitmapDrawable) viewPhoto.getDrawable()).getBitmap().getWidth() == viewPhoto.getWidth());

        // The drawer header opens the profile screen, filled from the stand-in.
        main.findViewById(R.id.layout_drawer_header).performClick();
        // Runs the pending fragment transaction before the screen on display is read.
        shadowOf(Looper.getMainLooper()).idle();
        View again = shownScreen(main).requireView();
        assertTrue(shownScreen(main) instanceof UpdateProfileFragment);
        // The form is filled again from the backend, so the saved first name appears.
        waitUntil(() -> text(again, R.id.edtFirstName).equals("Seema"));
    }
}
