/*
 * Runs self-registration as a form step followed by an OTP step. The save button checks the form,
 * sendOtp2 asks the server for an OTP, and on success showOtpDialog opens a dialog whose OK button
 * calls validateOtp2. A successful validation passes the returned token to registerUser, which
 * sends the form with both passwords wrapped in UUID fragments, stores login state in
 * AppPreferences and closes with result code 100. Retrofit reports a cancelled call through
 * onFailure, so every callback checks isDestroyed before touching views. The dialog's views only
 * exist once it has been built, so code that uses them null-checks them.
 */
package com.solletor.gujarat.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import java.util.UUID;

import listener.DashboardListener;

import app.model.AadhaarData;
import app.model.AadhaarResponse;
import app.model.LoginResponse;
import app.model.OtpResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Registration extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private ProgressBar progressBar, otpProgressBar;
    private CustomEditText mobileEdit, emailEdit, otpEdit,
            passwordEdit, retypePasswordEdit;
    private TextView dobEdit, mobileLabel, emailLabel, dobLabel, passwordLabel,
            retypePasswordLabel, passwordValidationText, remainTimeText;
    private Button resendOtpButton, resetButton, saveButton, otpOkButton;
    private ImageButton calendarButton;
    private ApiClient apiService;
    private AppPreferences prefs;
    private Call<LoginResponse> registrationCall;
    private Call<OtpResponse> sendOtpCall;
    private Call<AadhaarResponse> validateOtpCall;
    private ResendTimer resendTimer;
    private Dialog otpDialog;
    private AppCompatCheckBox privacyCheckBox;
    private ScrollView scrollView;
    /**
     * Set in onDestroy and read by every asynchronous callback, so results that arrive after the
     * activity is gone touch no views or dialogs.
     */
    private boolean isDestroyed = false;
    /**
     * Length of each resend countdown: 1000 * 120 = 120000 ms, so ResendTimer ticks once a second
     * for two minutes before it re-enables the resend button.
     */
    private long otpTimeoutMillis = 1000 * 120;
    /**
     * Resends used in the current OTP round. The save button resets it to 0 and the resend
     * listener caps it at 2, after which the resend controls are hidden.
     */
    private int resendCount = 0;

    /**
     * Chooses what a successful OTP validation does: true prefills the form from the returned
     * AadhaarData, false registers the user. The save button and each successful validation set it
     * to false.
     */
    private boolean isRegisterFlow = false;
    /**
     * Receives the result of re-registering the device after the server replies "Invalid Device".
     * On success the OTP send is retried as a first send (false), which builds a fresh dialog; the
     * main spinner is hidden either way.
     */
    private DashboardListener deviceCheckListener = new DashboardListener() {
        @Override
        public void onResult(boolean isSuccess) {
            if (!isDestroyed) {
                if (isSuccess) {
                    sendOtp2(false);
                }
                progressBar.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Link span that initViews places on the privacy phrase of the checkbox label. It opens the
     * privacy policy screen only when a network is available and otherwise shows the application's
     * connection dialog.
     */
    public ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            if (NetworkUtils.isNetworkAvailable(Registration.this)) {
                Intent intent = new Intent(Registration.this,
                        ActivityPrivacyPolicy.class);
                startActivity(intent);
            } else
                ((MyApplication) getApplicationContext())
                        .showConnectionDialog(Registration.this);
        }

        // Draws the link in the selected-radio colour with an underline so it stands out inside
        // the checkbox label.
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getApplication().getBaseContext(),
                    R.color.color_radio_select));
            ds.setUnderlineText(true);
        }
    };

    /**
     * Register all click listeners with respective view.
     */
    private void setClickListeners() {
        // The calendar button and the date text both open the same picker, which writes the chosen
        // date into dobEdit.
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(Registration.this, dobEdit, true);
            }
        });
        dobEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(Registration.this, dobEdit, true);
            }
        });
        // Only a form that passes validateForm starts an OTP round. The resend budget is reset
        // here so each new attempt gets two resends again.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateForm()) {
                    isRegisterFlow = false;
                    AppUtils.hideKeyboard(Registration.this);
                    resendCount = 0;
                    // false marks a first send, so showOtpDialog builds a new dialog instead of
                    // reusing the current one.
                    sendOtp2(false);
                }
            }
        });
        // Clears the five text fields but leaves the privacy checkbox as it is.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dobEdit.setText("");
                mobileEdit.setText("");
                emailEdit.setText("");
                passwordEdit.setText("");
                retypePasswordEdit.setText("");
            }
        });
    }

    /**
     * To send otp for registration request
     *
     * @param isResend is true in case of resend
     */
    private void sendOtp2(final boolean isResend) {
        // The main spinner is shown on every send, the dialog spinner only on resends, because on
        // a first send the dialog views may not exist yet.
        progressBar.setVisibility(View.VISIBLE);
        if (isResend && otpProgressBar != null) {
            otpProgressBar.setVisibility(View.VISIBLE);
        }
        // With no network the request is skipped, and the else branch restores the spinners and
        // the resend button the same way a failure would.
        if (NetworkUtils.isNetworkAvailable(this)) {

            Log.d("sssss send_otp:", "ed_id: " + prefs.getMd5DeviceId());
            Log.d("sssss send_otp:", "ea_id: "+prefs.getMd5AppId());
            Log.d("sssss send_otp:", "er_id: "+AppUtils.buildDeviceKey(this));
            Log.d("sssss send_otp:", "mobile: "+mobileEdit.getText().toString());
            Log.d("sssss send_otp:", "email: "+emailEdit.getText().toString());
            Log.d("sssss send_otp:", "type: "+"registration");
            Log.d("sssss send_otp:", "debug:  "+"1");

            // The purpose argument is fixed to "registration" and the last argument to "1". The
            // device key is rebuilt from AppUtils on every call.
            sendOtpCall = apiService.getService().sendOtp(prefs.getMd5DeviceId(), prefs.getMd5AppId(),
                    AppUtils.buildDeviceKey(this),
                    mobileEdit.getText().toString(),
                    emailEdit.getText().toString(), "registration", "1");


            sendOtpCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call,
                                      Throwable t) {
                    // A network failure re-enables resend, which its click handler had disabled,
                    // and hides both spinners before showing the generic failure message.
                    if (!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        // resetting the handing of OTP.
                        if (resendOtpButton != null)
                            resendOtpButton.setEnabled(true);
                        if (otpProgressBar != null)
                            otpProgressBar.setVisibility(View.GONE);
                        ((MyApplication) getApplicationContext())
                                .showMessageDialog(
                                        getResources()
                                                .getString(R.string.msg_failure),
                                        Registration.this);
                    }
                }

                @Override
                public void onResponse(
                        Call<OtpResponse> call,
                        Response<OtpResponse> response) {
                    if (!isDestroyed) {
                        int statusCode = response.code();
                        // resetting the hadling of OTP.
                        if (resendOtpButton != null)
                            resendOtpButton.setEnabled(true);
                        if (otpProgressBar != null)
                            otpProgressBar.setVisibility(View.GONE);
                        // Only HTTP 200 is parsed; every other code shows the generic failure
                        // message.
                        if (statusCode == 200) {

                            Log.d("robin : ", "onResponse-----------: " + response.body().toString());

                            OtpResponse otpResponse = response.body();
                            // The key and request token are saved from every 200 reply, whether or
                            // not its status is 1.
                            prefs.setKey(otpResponse.getKey());
                            prefs.setRequestToken(otpResponse.getRequestToken());
                            // Status 1 means the OTP was sent. The reply may also carry the OTP
                            // itself, which showOtpDialog writes into the field as an auto-fill.
                            if (otpResponse.getStatus() == 1) {
                                Toast.makeText(Registration.this, otpResponse.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);

                                // isResend doubles as showOtpDialog's isDialogShown flag: a resend
                                // reuses the open dialog and only restarts the countdown.
                                showOtpDialog(otpResponse.getOtp(), isResend);

                            } else {
                                // A failure with error text "Invalid Device" (any case) triggers
                                // device re-registration, whose listener retries the send. Any
                                // other error text is shown as is, and with no error text the
                                // message field is shown instead.
                                if (!TextUtils.isEmpty(otpResponse.getError())) {
                                    if (otpResponse.getError().equalsIgnoreCase(
                                            "Invalid Device"))

                                        ((MyApplication) getApplicationContext())
                                                .registerDevice2(prefs.getRegId(),
                                                        prefs.getMd5DeviceId(), deviceCheckListener);
                                    else
                                        ((MyApplication) getApplicationContext())
                                                .showMessageDialog(
                                                        otpResponse.getError(),
                                                        Registration.this);

                                } else {
                                    ((MyApplication) getApplicationContext())
                                            .showMessageDialog(otpResponse.getMessage(),
                                                    Registration.this);
                                }
                            }
                        } else {
                            ((MyApplication) getApplicationContext())
                                    .showMessageDialog(
                                            getResources()
                                                    .getString(R.string.msg_failure),
                                            Registration.this);
                        }
                        // Hides the main spinner after every reply, whatever its code or status.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                // resetting the hadling of OTP.
                if (resendOtpButton != null)
                    resendOtpButton.setEnabled(true);
                if (otpProgressBar != null)
                    otpProgressBar.setVisibility(View.GONE);
                ((MyApplication) getApplicationContext())
                        .showConnectionDialog(Registration.this);
            }
        }
    }

    /**
     * Request to validate otp for registration.
     *
     * @param otp Enter otp
     */
    private void validateOtp2(final String otp) {
        // otpProgressBar is assigned when the dialog is built, and this method is only called from
        // the dialog's OK button.
        otpProgressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The OTP is sent exactly as typed, including an empty string, and the last argument
            // is fixed to "0".
            validateOtpCall = apiService.getService().validateOtp(prefs.getMd5DeviceId(),
                    prefs.getMd5AppId(), AppUtils.buildDeviceKey(this), otp, "0");

            validateOtpCall.enqueue(new Callback<AadhaarResponse>() {
                @Override
                public void onFailure(Call<AadhaarResponse> call,
                                      Throwable t) {
                    // On failure the countdown is stopped and OK is re-enabled, since its click
                    // handler disabled it to block a double submission.
                    if (!isDestroyed) {
                        if (resendTimer != null)
                            resendTimer.cancel();
                        // resetting the hadling of OTP.
                        if (otpOkButton != null)
                            otpOkButton.setEnabled(true);
                        otpProgressBar.setVisibility(View.GONE);
                        ((MyApplication) getApplicationContext())
                                .showMessageDialog(
                                        getResources()
                                                .getString(R.string.msg_failure),
                                        Registration.this);
                    }
                }

                @Override
                public void onResponse(
                        Call<AadhaarResponse> call,
                        Response<AadhaarResponse> response) {
                    if (!isDestroyed) {
                        int statusCode = response.code();
                        otpProgressBar.setVisibility(View.GONE);
                        if (statusCode == 200) {
                            AadhaarResponse responseData = response.body();
                            prefs.setKey(responseData.getKey());
                            prefs.setRequestToken(responseData.getRequestToken());
                            // resetting the hadling of OTP.
                            if (otpOkButton != null)
                                otpOkButton.setEnabled(true);
                            // Status 1 stops the countdown, and isRegisterFlow then decides the
                            // next step.
                            if (responseData.getStatus() == 1) {
                                if (resendTimer != null)
                                    resendTimer.cancel();
                                // true closes the dialog and prefills the form. false passes the
                                // server's token to registerUser, which leaves the dialog open
                                // with its spinner until registration answers.
                                if (isRegisterFlow) {
                                    if (otpDialog != null && otpDialog.isShowing())
                                        otpDialog.dismiss();
                                    fillProfile(responseData.getPojoAadhaarData());
                                } else if (!isRegisterFlow) {
                                    registerUser(responseData.getTToken());
                                } else {
                                    if (otpOkButton != null)
                                        otpOkButton.setEnabled(true);
                                }
                                // Cleared after every success, so a later validation defaults to
                                // registration.
                                isRegisterFlow = false;
                            } else {
                                // resetting the hadling of OTP.
                                if (otpOkButton != null)
                                    otpOkButton.setEnabled(true);
                                // The server's error text is preferred; the message field is shown
                                // only when the error text is empty.
                                if (!TextUtils.isEmpty(responseData.getError())) {

                                    ((MyApplication) getApplicationContext())
                                            .showMessageDialog(responseData.getError(),
                                                    Registration.this);

                                } else {
                                    ((MyApplication) getApplicationContext())
                                            .showMessageDialog(
                                                    responseData.getMessage(),
                                                    Registration.this);
                                }
                            }

                        } else {
                            // resetting the hadling of OTP.
                            if (otpOkButton != null)
                                otpOkButton.setEnabled(true);
                            ((MyApplication) getApplicationContext())
                                    .showMessageDialog(
                                            getResources()
                                                    .getString(R.string.msg_failure),
                                            Registration.this);
                        }
                        otpProgressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!isDestroyed) {
                if (resendTimer != null)
                    resendTimer.cancel();
                // resetting the hadling of OTP.
                if (otpOkButton != null)
                    otpOkButton.setEnabled(true);
                otpProgressBar.setVisibility(View.GONE);
                ((MyApplication) getApplicationContext())
                        .showConnectionDialog(Registration.this);
            }
        }
    }

    /**
     * Registers new User
     */
    private void registerUser(final String otp) {
        // The parameter receives the token from validateOtp2, not the typed OTP, and is sent as
        // the registration's OTP argument.
        otpProgressBar.setVisibility(View.VISIBLE);
        // A fresh random UUID on each attempt supplies the wrapping text. Its 36-character string
        // has hyphens at indexes 8, 13, 18 and 23, so substring(0, 8) is the first hex group and
        // substring(8, 16) is a hyphen, the second group, a hyphen and two hex digits.
        final UUID uuid = AppUtils.randomUuid();
        final String ed_re_uuid = uuid.toString();
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Each password is sent as prefix + encryptPassword(trimmed text) + suffix, using the
            // same UUID for both. For a UUID starting 1a2b3c4d-5e6f-7081, the prefix is "1a2b3c4d"
            // and the suffix is "-5e6f-70". Date, mobile and email are trimmed too, and the last
            // argument is fixed to "0".
            registrationCall = apiService.getService().registration(prefs.getMd5DeviceId(),
                    prefs.getMd5AppId(), AppUtils.buildDeviceKey(this),
                    dobEdit.getText().toString().trim(),
                    mobileEdit.getText().toString().trim(),
                    emailEdit.getText().toString().trim(),
                    ed_re_uuid.substring(0, 8)
                            + AppUtils.encryptPassword(
                            passwordEdit.getText()
                                    .toString().trim())
                            + ed_re_uuid.substring(8, 16),
                    ed_re_uuid.substring(0, 8)
                            + AppUtils.encryptPassword(
                            retypePasswordEdit.getText()
                                    .toString().trim())
                            + ed_re_uuid.substring(8, 16),
                    otp, "0");
            registrationCall
                    .enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onFailure(Call<LoginResponse> call,
                                              Throwable t) {
                            // A failure closes the OTP dialog, so a new attempt starts again from
                            // the save button.
                            if (!isDestroyed) {
                                if (otpDialog != null
                                        && otpDialog.isShowing())
                                    otpDialog.dismiss();
                                otpProgressBar.setVisibility(View.GONE);
                                ((MyApplication) getApplicationContext())
                                        .showMessageDialog(
                                                getResources()
                                                        .getString(R.string.msg_failure),
                                                Registration.this);
                            }
                        }

                        @Override
                        public void onResponse(
                                Call<LoginResponse> call,
                                Response<LoginResponse> response) {
                            if (!isDestroyed) {
                                int statusCode = response.code();
                                if (statusCode == 200) {
                                    LoginResponse loginResponse = response
                                            .body();
                                    prefs.setKey(loginResponse.getKey());
                                    prefs.setRequestToken(loginResponse.getRequestToken());
                                    // On success the dialog is closed, the profile is stored on
                                    // the application object and the user is marked logged in and
                                    // not a guest. The user token and photo are stored only when
                                    // non-empty, so empty replies never overwrite stored values.
                                    if (loginResponse.getStatus() == 1) {

                                        if (otpDialog != null
                                                && otpDialog.isShowing())
                                            otpDialog.dismiss();
                                        ((MyApplication) getApplicationContext())
                                                .setProfile(loginResponse.getPojoLoginDetails());
                                        prefs.setLoggedIn(true);
                                        if (!TextUtils.isEmpty(loginResponse.getUserToken())) {
                                            prefs.setUserToken(loginResponse.getUserToken());
                                        }
                                        if (!TextUtils.isEmpty(loginResponse
                                                .getPojoLoginDetails().getCitizenPhoto()))
                                            prefs.setProfileImage(loginResponse
                                                    .getPojoLoginDetails().getCitizenPhoto());
                                        prefs.setGuestUser(false);

                                        // Announces the login through the application's broadcast
                                        // manager. isLoggedIn is put as the string "true", not a
                                        // boolean, so receivers read it as a string extra.
                                        String mBroadcastName = getResources().getString(R.string.broadCastProfileImage);
                                        Intent intent = new Intent(mBroadcastName);
                                        intent.putExtra("isLoggedIn", "true");
                                        ((MyApplication) getApplicationContext()).getBroadcastManager().sendBroadcast(intent);

                                        // Returns result code 100 to the activity that started
                                        // this one, then closes.
                                        setResult(100);
                                        finish();
                                    } else {
                                        // A rejected registration also closes the dialog, then
                                        // shows the error text or, when that is empty, the
                                        // message.
                                        if (otpDialog != null
                                                && otpDialog.isShowing())
                                            otpDialog.dismiss();
                                        if (!TextUtils
                                                .isEmpty(loginResponse.getError())) {

                                            ((MyApplication) getApplicationContext())
                                                    .showMessageDialog(
                                                            loginResponse.getError(),
                                                            Registration.this);

                                        } else {
                                            ((MyApplication) getApplicationContext())
                                                    .showMessageDialog(
                                                            loginResponse
                                                                    .getMessage(),
                                                            Registration.this);
                                        }
                                    }
                                } else {
                                    ((MyApplication) getApplicationContext())
                                            .showMessageDialog(
                                                    getResources()
                                                            .getString(R.string.msg_failure),
                                                    Registration.this);
                                }
                                otpProgressBar.setVisibility(View.GONE);
                            }
                        }
                    });

        } else {
            if (!isDestroyed) {
                otpProgressBar.setVisibility(View.GONE);
                ((MyApplication) getApplicationContext())
                        .showConnectionDialog(Registration.this);
            }
        }
    }

    // =======VALIDATE USER INPUT===================
    private boolean validateForm() {
        // The checks run in screen order and stop at the first failure: mobile, email, date of
        // birth, password, retyped match, then privacy consent. A failed field calls
        // scrollTo(getLeft(), 0), which also moves the scroll view to its top.
        if (!mobileEdit.validateMobileNumber()) {
            scrollView.scrollTo(mobileEdit.getLeft(), 0);
            return false;
        } else if (!emailEdit.validateEmail()) {
            scrollView.scrollTo(emailEdit.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(dobEdit.getText().toString().trim())) {
            ((MyApplication) getApplicationContext())
                    .showAlertDialog(
                            getResources().getString(R.string.emptyBirthDate),
                            this);
            // The date has no validator of its own, so an empty trimmed value raises an alert
            // dialog instead of scrolling.
            return false;
        } else if (!passwordEdit.validatePassword()) {
            scrollView.scrollTo(passwordEdit.getLeft(), 0);
            return false;
        } else if (!retypePasswordEdit.validateMatch(
                passwordEdit.getText().toString(),
                getString(R.string.NotMatchPassword))) {
            // validateMatch compares against the untrimmed password text and carries the mismatch
            // message; registerUser later trims both values before sending them.
            scrollView.scrollTo(retypePasswordEdit.getLeft(), 0);
            return false;
        } else if (!privacyCheckBox.isChecked()) {
            // An unchecked consent box both scrolls and shows an alert, because the box has no
            // inline error of its own.
            scrollView.scrollTo(privacyCheckBox.getLeft(), 0);
            ((MyApplication) getApplicationContext())
                    .showAlertDialog(getResources().getString(
                            R.string.message_privacy_read), this);
            return false;
        }
        return true;
    }

    /**
     * Show to user verified details prefilled in the form.
     *
     * @param aadhaarData inflate data in UI.
     */
    private void fillProfile(final AadhaarData aadhaarData) {
        // Only non-empty values overwrite the form, so fields missing from the verified data keep
        // what the user typed. Clearing the date's error removes any earlier marker on it.
        if (!TextUtils.isEmpty(aadhaarData.getDob())) {
            dobEdit.setError(null);
            dobEdit.setText(aadhaarData.getDob());
        }
        if (!TextUtils.isEmpty(aadhaarData.getMobile())) {
            mobileEdit.setText(aadhaarData.getMobile());
        }
    }



    /**
     * Must run after setContentView, because every lookup searches the registration layout. It
     * also creates the preferences and API client that all the network methods use.
     */
    private void initViews() {
        prefs = new AppPreferences(this);
        progressBar = findViewById(R.id.progressBar);
        dobEdit = findViewById(R.id.edtDOB);
        mobileEdit = findViewById(R.id.edtMobile);
        emailEdit = findViewById(R.id.edtEmail);
        passwordEdit = findViewById(R.id.edtPassword);
        retypePasswordEdit = findViewById(R.id.edtRetypePassword);
        resetButton = findViewById(R.id.btnReset);
        saveButton = findViewById(R.id.btnSave);
        calendarButton = findViewById(R.id.btnCalendar);
        privacyCheckBox = findViewById(R.id.checkbox_signup_privacy);
        passwordValidationText = findViewById(R.id.txtPasswordValidation);
        dobLabel = findViewById(R.id.txtDOB);
        mobileLabel = findViewById(R.id.txtMobile);
        emailLabel = findViewById(R.id.txtEmail);
        passwordLabel = findViewById(R.id.txtPassword);
        retypePasswordLabel = findViewById(R.id.txtRetypePassword);
        scrollView = findViewById(R.id.scrollMain);

        // ///////////////SHOW REQUIRED MARK////////////////
        AppUtils.setRequiredMark(dobLabel, false, this);
        AppUtils.setRequiredMark(mobileLabel, false, this);
        AppUtils.setRequiredMark(emailLabel, false, this);
        AppUtils.setRequiredMark(passwordLabel, true, this);
        AppUtils.setRequiredMark(retypePasswordLabel, false, this);
        // ///////////////SHOW REQUIRED MARK FINISH////////////////

        AppUtils.setPasswordValidationText(passwordValidationText, this);
        apiService = new ApiClient();
        // Attaches privacySpan to the privacy phrase inside the checkbox label.
        AppUtils.setClickableText(privacyCheckBox, getString(R.string.text_privacy_read)
                , getString(R.string.text_privacy), privacySpan);
    }



    /**
     * Show OTP dialog box.
     *
     * @param otp accept the OTP for auto verify
     */
    private void showOtpDialog(final String otp, boolean isDialogShown) {
        // false, on a first send, builds a new dialog and rebinds the dialog fields. On a resend
        // the existing views are reused and only the countdown and auto-fill below run.
        if (!isDialogShown) {
            otpDialog = new Dialog(Registration.this, R.style.Theme_Dialog);
            otpDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            otpDialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater
                    .from(Registration.this);
            View rootView = inflater.inflate(R.layout.otp_dialog, null);
            // Looks up the platform title divider by resource name and makes it transparent when
            // the dialog has one; a lookup that finds nothing is skipped by the null check.
            View divider = otpDialog
                    .findViewById(
                            otpDialog.getContext()
                                    .getResources()
                                    .getIdentifier(
                                            "android:id/titleDivider",
                                            null, null));
            if (divider != null)
                divider.setBackgroundColor(Color.TRANSPARENT);

            otpEdit = rootView.findViewById(R.id.edtEnterOTP);
            otpOkButton = rootView.findViewById(R.id.btnOk);
            resendOtpButton = rootView.findViewById(R.id.btnResendOTP);
            remainTimeText = rootView.findViewById(R.id.remainTime);
            Button cancelBtn = rootView.findViewById(R.id.btnCancel);
            otpProgressBar = rootView.findViewById(R.id.progressBar);
            // Stops a countdown left from an earlier dialog. ResendTimer writes to whatever views
            // the fields currently hold, so a leftover timer would otherwise drive the new
            // dialog's views.
            if (resendTimer != null)
                resendTimer.cancel();

            otpOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK stays disabled until validateOtp2 answers, and every outcome of that call
                    // re-enables it.
                    otpOkButton.setEnabled(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(otpEdit.getWindowToken(), 0);
                    validateOtp2(otpEdit.getText().toString());
                }
            });

            resendOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Allows two resends per round: the first click raises resendCount to 1, the
                    // second raises it to 2 and hides the resend button and countdown text, so no
                    // third click is possible.
                    if (resendCount < 2) {
                        resendCount++;
                        resendOtpButton.setEnabled(false);
                        sendOtp2(true);
                        if (resendCount == 2) {
                            resendOtpButton.setVisibility(View.GONE);
                            remainTimeText.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // Cancel only closes the dialog and stops the countdown; any call already in progress
            // keeps running.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (otpDialog != null && otpDialog.isShowing()) {
                        otpDialog.dismiss();
                    }
                    if (resendTimer != null)
                        resendTimer.cancel();
                }
            });

            otpDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
            otpDialog.setContentView(rootView);
            otpDialog.show();
        }
        // Runs for both first sends and resends. Resend stays disabled while a fresh 120-second
        // ResendTimer counts down, and the countdown text is shown again only while resends
        // remain.
        if (resendOtpButton != null) {
            resendOtpButton.setEnabled(false);

            if (remainTimeText != null && resendCount < 2) {
                remainTimeText.setVisibility(View.VISIBLE);
            }
            // Cleared so no old countdown text shows before the first tick.
            remainTimeText.setText("");
            resendTimer = new ResendTimer(otpTimeoutMillis, 1000);
            resendTimer.start();
        }

        // Auto-fills the OTP when the server returned one; a null or empty value leaves the field
        // as the user left it.
        if (otpEdit != null)
            if (!TextUtils.isEmpty(otp))
                otpEdit.setText(otp);
    }

    /**
     * The title feature must be requested before setContentView, and initViews must run before
     * setClickListeners because the listeners attach to the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.registration);
        initViews();
        setClickListeners();
    }

    /**
     * Sets isDestroyed and cancels every call that was started. Retrofit then reports each
     * cancellation through onFailure, which the flag turns into a no-op.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        if (registrationCall != null && registrationCall.isExecuted())
            registrationCall.cancel();
        if (sendOtpCall != null && sendOtpCall.isExecuted())
            sendOtpCall.cancel();
        if (validateOtpCall != null && validateOtpCall.isExecuted())
            validateOtpCall.cancel();
    }

    /**
     * Counts down the resend wait. Each tick writes the remaining time into remainTimeText, and on
     * completion it re-enables resend and hides the text. It reads the activity's current dialog
     * fields, so it must be cancelled before those fields are rebound.
     */
    public class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (resendOtpButton != null)
                resendOtpButton.setEnabled(true);
            if (remainTimeText != null) {
                remainTimeText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (remainTimeText != null) {
                remainTimeText.setText("Resend OTP after "
                        + AppUtils.formatDuration(millisUntilFinished));
            }
        }

    }
}
