package com.solletor.gujarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.Supplier;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.solletor.gujarat.activity.Registration;
import com.solletor.gujarat.activity.login.ActivityLoginNew;
import com.solletor.gujarat.activity.main.ActivityMain;

import app.util.AppPreferences;

import backend.Crypto;
import backend.Store;

/**
 * Sign up, forgot password and the profile, from the app's start against the stand-in.
 */
public class AccountTest extends AppTest {

    private static final Store STORE = AppTestRunner.BACKEND.getStore();

    /** Taps "Sign up" on the login screen and opens the sign-up screen it asked for. */
    private static Registration openSignUp(ActivityLoginNew login) {
        login.findViewById(R.id.textview_signup).performClick();
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Registration.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Registration.class, started).setup().get();
    }

    /** Fills the sign-up form; the date of birth through its date picker. */
    private static void fillSignUp(Registration signUp, String mobile, String email, String password) {
        ((EditText) signUp.findViewById(R.id.edtMobile)).setText(mobile);
        ((EditText) signUp.findViewById(R.id.edtEmail)).setText(email);
        signUp.findViewById(R.id.btnCalendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) signUp.findViewById(R.id.edtPassword)).setText(password);
        ((EditText) signUp.findViewById(R.id.edtRetypePassword)).setText(password);
        signUp.findViewById(R.id.checkbox_signup_privacy).performClick();
    }

    /** Waits for the OTP dialog and enters the code (read once the OTP was sent). */
    private static void enterOtp(Supplier<String> code) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edtEnterOTP) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtEnterOTP)).setText(code.get());
        dialog.findViewById(R.id.btnOk).performClick();
    }

    /** The code the stand-in sent to this device, as the user reads it from the SMS. */
    private static String sentCode(android.content.Context context) {
        return STORE.otp(new AppPreferences(context).getMd5DeviceId()).getCode();
    }

    private static String messageShown() {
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
        assertEquals(100, shadowOf(signUp).getResultCode());
        Store.Account account = STORE.findByMobile("9000000601");
        assertEquals("signup@example.com", account.getEmail());
        assertEquals("15-05-1990", Store.text(account.getProfile(), "DOB"));
        assertEquals(Crypto.sha256("Signup@123"), account.getPasswordHash());
        // The login screen closes logged in; after logging out, the new account logs in.
        shadowOf(login).receiveResult(new Intent(login, Registration.class), 100, null);
        assertTrue(login.isFinishing());
        assertEquals(101, shadowOf(login).getResultCode());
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
        assertEquals(signUp.getString(R.string.emptyMobileNo),
                String.valueOf(((TextView) signUp.findViewById(R.id.edtMobile)).getError()));

        ((EditText) signUp.findViewById(R.id.edtMobile)).setText("9000000602");
        signUp.findViewById(R.id.btnSave).performClick();
        enterOtp(() -> sentCode(signUp).equals("123456") ? "654321" : "123456");
        assertEquals("Invalid OTP. Please enter the OTP sent to your mobile.", messageShown());
        assertNull(STORE.findByMobile("9000000602"));
    }

    @Test
    public void forgotPasswordSetsANewPasswordByOtp() {
        JsonObject profile = new JsonObject();
        profile.addProperty("EmailId", "forgot@example.com");
        profile.addProperty("MobileNo", "9000000603");
        STORE.addAccount(Crypto.sha256("Old@1234"), profile);

        ActivityMain main = launch();
        ActivityLoginNew login = LoginTest.openLogin(main);
        login.findViewById(R.id.textview_forgotpassword).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        ((EditText) forgot.findViewById(R.id.txtEmailAddressRegistered)).setText("forgot@example.com");
        forgot.findViewById(R.id.btnOk).performClick();
        enterOtp(() -> sentCode(login));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edtNewPassword) != null);
        Dialog reset = ShadowDialog.getLatestDialog();
        ((EditText) reset.findViewById(R.id.edtNewPassword)).setText("New@12345");
        ((EditText) reset.findViewById(R.id.edtConfirmPassword)).setText("New@12345");
        reset.findViewById(R.id.btnSave).performClick();

        waitUntil(() -> Crypto.sha256("New@12345").equals(STORE.findByEmail("forgot@example.com").getPasswordHash()));
        LoginTest.enter(login, R.id.layout_login_email, "forgot@example.com");
        LoginTest.enter(login, R.id.layout_login_password, "Old@1234");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Invalid username or password", messageShown());
        LoginTest.enter(login, R.id.layout_login_password, "New@12345");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(101, shadowOf(login).getResultCode());
    }
}
