/*
 * Runs a login screen and a three-step password recovery flow. The steps are: request an OTP,
 * verify it, then set a new password. Each step has its own Dialog and its own asynchronous
 * Retrofit call. Clicks from the data-bound layout go to onButtonClick, which either calls
 * performLogin or opens the forgot-password dialog. A successful forgot request opens the OTP
 * dialog, and a verified OTP opens the reset dialog with the returned tToken. Every 200 response
 * stores the returned key and request token in AppPreferences before its status is read. An
 * "Invalid Device" error re-registers the device, and deviceCheckCallback then repeats the request
 * that isLoginFlow selects. Every callback checks isDestroyed first, and onDestroy cancels calls
 * that are still running.
 */
package com.solletor.gujarat.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.Registration;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import java.util.UUID;

import app.registration.validation.RegistrationValidator;

import app.listener.ClickListener;
import listener.DashboardListener;

import app.model.BaseResponse;
import app.model.CitizenDetails;
import app.model.LoginResponse;
import app.model.OtpResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.binding.LoginBindingBase;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLoginNew extends AppCompatActivity {

    /**
     * Binding for the login_new layout; onCreate gives it the click presenter and the view model,
     * so layout clicks reach onButtonClick.
     */
    private LoginBindingBase binding;
    /**
     * Holds the login inputs and the submitting flag. Every login path, and every forgot-password
     * path that ends in a message, sets that flag back to false once the request settles.
     */
    public RegistrationValidator loginViewModel;

    /**
     * Stores the device and app ids, the registration id, and the key/token pair that each
     * response refreshes. It is created in initServices, so nothing may use it before onCreate has
     * run.
     */
    private AppPreferences sharedPrefData;
    private ApiClient apiManager;

    /**
     * Set in onDestroy. Each network callback and offline branch checks it before touching views
     * or showing dialogs, so late responses are dropped.
     */
    private boolean isDestroyed = false;

    private Dialog forgotPasswordDialog;
    private Dialog resetPasswordDialog;

    /**
     * These widgets belong to whichever dialog was built most recently and stay null until it is
     * shown, which is why callbacks null-check them.
     */
    private Button otpOkButton;
    private Button resendOtpButton;
    private Button forgotOkButton;
    private Button saveButton;
    private CustomEditText emailEditText;
    private CustomEditText otpEditText;
    /**
     * Each call is kept in a field so that onDestroy can cancel it if it is still running.
     */
    private Call<OtpResponse> forgotPasswordCall;
    private Call<OtpResponse> resetPasswordCall;
    private Call<LoginResponse> loginCall;
    private Dialog otpDialog;
    private Call<OtpResponse> otpCall;
    /**
     * Tells deviceCheckCallback which request to repeat after re-registration. performLogin's
     * "Invalid Device" branch sets it to true, and requestForgotPassword's branch sets it to
     * false.
     */
    private boolean isLoginFlow = true;
    private TextView remainTimeText;
    private OtpCountDownTimer otpTimer;
    /**
     * Length of the resend countdown: 120000 ms is two minutes, ticking once per second, during
     * which the resend button stays disabled.
     */
    private long otpTimeoutMillis = 120000;
    /**
     * Number of resends used in the current recovery attempt. It is reset to 0 whenever the
     * forgot-password dialog is opened from the login screen, and capped at 2 by the resend
     * button.
     */
    private int resendCount = 0;
    private ProgressBar progressBarOtp;
    private ProgressBar progressBarForgot;
    private ProgressBar progressBarReset;

    // Retries the pending login or forgot-password request once the device is registered again
    private DashboardListener deviceCheckCallback = new DashboardListener() {
        @Override
        public void onResult(boolean mStatus) {
            if (!isDestroyed) {
                if (mStatus) {
                    if (isLoginFlow) {
                        performLogin();
                    } else {
                        // The retry reads the address from the forgot dialog's field and passes
                        // isResend as false, so a successful retry builds a fresh OTP dialog.
                        requestForgotPassword(emailEditText.getText().toString(), false);
                    }
                }
                loginViewModel.submitting.set(false);
            }
        }
    };

    private void initExtras() {
    }

    /**
     * Sends the username to the forgot-password endpoint and, on status 1, moves on to the OTP
     * dialog. isResend is true only when called from the OTP dialog's resend button. Then the OTP
     * progress bar is shown as well, and showOtpDialog keeps the existing dialog and only restarts
     * its timer.
     */
    private void requestForgotPassword(final String userName, final boolean isResend) {
        progressBarForgot.setVisibility(View.VISIBLE);
        if (isResend && progressBarOtp != null) {
            progressBarOtp.setVisibility(View.VISIBLE);
        }
        // When offline, no request is made; the else branch at the end re-enables the buttons,
        // hides both spinners and shows the connection dialog.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Log.d("sssss forgotPassword:", "ed_id: " + sharedPrefData.getMd5DeviceId());
            Log.d("sssss forgotPassword:", "ea_id: " + sharedPrefData.getMd5AppId());
            Log.d("sssss forgotPassword:", "username: " + userName);
            Log.d("sssss forgotPassword:", "debug: 0");


            // The final "0" matches the debug value logged above. The call is stored so onDestroy
            // can cancel it.
            forgotPasswordCall = apiManager.getService().forgotPassword
                    (sharedPrefData.getMd5DeviceId(),
                            sharedPrefData.getMd5AppId(),
                            AppUtils.buildDeviceKey(this),
                            userName,
                            "0");
            forgotPasswordCall.enqueue(new Callback<OtpResponse>() {
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!isDestroyed) {
                        // The OK click disabled this button to block double submits, so every
                        // outcome re-enables it. The resend button is handled the same way.
                        if (forgotOkButton != null) {
                            forgotOkButton.setEnabled(true);
                        }
                        progressBarForgot.setVisibility(View.GONE);
                        if (resendOtpButton != null) {
                            resendOtpButton.setEnabled(true);
                        }
                        if (progressBarOtp != null) {
                            progressBarOtp.setVisibility(View.GONE);
                        }
                        ((MyApplication) getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), ActivityLoginNew.this);
                    }
                }

                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!isDestroyed) {
                        if (forgotOkButton != null) {
                            forgotOkButton.setEnabled(true);
                        }
                        int responseCode = response.code();

                        progressBarForgot.setVisibility(View.GONE);
                        if (resendOtpButton != null) {
                            resendOtpButton.setEnabled(true);
                        }
                        if (progressBarOtp != null) {
                            progressBarOtp.setVisibility(View.GONE);
                        }
                        // Only HTTP 200 bodies are read. Any other code, and any transport
                        // failure, ends in the generic failure message.
                        if (responseCode == 200) {
                            OtpResponse otpResponse = response.body();
                            // The key and request token are saved before the status is checked, so
                            // even an error reply refreshes the values used by the next request.
                            sharedPrefData.setKey(otpResponse.getKey());
                            sharedPrefData.setRequestToken(otpResponse.getRequestToken());
                            if (otpResponse.getStatus() == 1) {
                                Toast.makeText(ActivityLoginNew.this, otpResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                if (forgotPasswordDialog != null && forgotPasswordDialog.isShowing()) {
                                    forgotPasswordDialog.dismiss();
                                }
                                loginViewModel.submitting.set(false);
                                // Passes on the OTP the server returned, if any, so showOtpDialog
                                // can prefill it. The return skips the later submitting reset,
                                // which has just been done here.
                                showOtpDialog(userName, otpResponse.getOtp(), isResend);
                                return;
                            } else {
                                // A non-empty error takes priority over the message. Only an
                                // exact, case-insensitive "Invalid Device" error starts
                                // re-registration instead of a dialog.
                                if (!TextUtils.isEmpty(otpResponse.getError())) {
                                    if (otpResponse.getError().equalsIgnoreCase("Invalid Device")) {
                                        // Marks the forgot flow so deviceCheckCallback repeats
                                        // requestForgotPassword rather than performLogin. The
                                        // return leaves submitting for that callback to clear.
                                        isLoginFlow = false;
                                        ((MyApplication) getApplicationContext()).registerDevice2
                                                (sharedPrefData.getRegId(),
                                                        sharedPrefData.getMd5DeviceId(),
                                                        deviceCheckCallback);
                                        return;
                                    }
                                    ((MyApplication) getApplicationContext())
                                            .showMessageDialog(otpResponse.getError(), ActivityLoginNew.this);
                                } else {
                                    ((MyApplication) getApplicationContext())
                                            .showMessageDialog(otpResponse.getMessage(), ActivityLoginNew.this);
                                }
                            }
                        } else {
                            ((MyApplication) getApplicationContext())
                                    .showMessageDialog
                                            (getResources().getString(R.string.msg_failure),
                                                    ActivityLoginNew.this);
                        }
                        // Reached on every path that showed a message, so the login form is no
                        // longer marked as submitting.
                        loginViewModel.submitting.set(false);
                    }
                }
            });
        } else if (!isDestroyed) {
            if (forgotOkButton != null) {
                forgotOkButton.setEnabled(true);
            }
            progressBarForgot.setVisibility(View.GONE);
            if (resendOtpButton != null) {
                resendOtpButton.setEnabled(true);
            }
            if (progressBarOtp != null) {
                progressBarOtp.setVisibility(View.GONE);
            }
            ((MyApplication) getApplicationContext())
                    .showConnectionDialog(ActivityLoginNew.this);
        }
    }

    /**
     * Sends the new and confirm passwords, each encrypted and wrapped, together with the username
     * and the tToken from a successful OTP check. The reset dialog stays open on any failure so
     * the user can press Save again.
     */
    private void submitNewPassword(final String newPassword,
                                   String confirmPassword,
                                   final String userName,
                                   String tToken) {
        progressBarReset.setVisibility(View.VISIBLE);
        // The nonce parts come from the UUID's text form. For "0123abcd-4567-89ef-…", substring(0,
        // 8) is "0123abcd" and substring(8, 16) is "-4567-89", so both passwords get the same
        // prefix and suffix in one request.
        UUID random = AppUtils.randomUuid();
        String ranval = random.toString();
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Each encrypted password is wrapped between two parts of a random nonce
            resetPasswordCall = apiManager.getService().resetPassword
                    (sharedPrefData.getMd5DeviceId(),
                            sharedPrefData.getMd5AppId(),
                            AppUtils.buildDeviceKey(this),
                            ranval.substring(0, 8) + AppUtils.encryptPassword(newPassword) + ranval.substring(8, 16),
                            ranval.substring(0, 8) + AppUtils.encryptPassword(confirmPassword) + ranval.substring(8, 16),
                            userName,
                            tToken,
                            "0");
            // Each branch hides the reset spinner and re-enables Save, which the Save click
            // disabled.
            resetPasswordCall.enqueue(new Callback<OtpResponse>() {
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!isDestroyed) {
                        progressBarReset.setVisibility(View.GONE);
                        if (saveButton != null) {
                            saveButton.setEnabled(true);
                        }
                        ((MyApplication) getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), ActivityLoginNew.this);
                    }
                }

                public void onResponse(Call<OtpResponse> call,
                                       Response<OtpResponse> response) {
                    if (!isDestroyed) {
                        int responseCode = response.code();

                        progressBarReset.setVisibility(View.GONE);
                        if (saveButton != null) {
                            saveButton.setEnabled(true);
                        }
                        // Only a 200 body is read. Status 0 shows the error or else the message.
                        // Status 1 closes the dialog and toasts. Any other status just leaves the
                        // dialog as it is after saving key and token.
                        if (responseCode == 200) {
                            BaseResponse responseDetails = response.body();
                            sharedPrefData.setKey(responseDetails.getKey());
                            sharedPrefData.setRequestToken(responseDetails.getRequestToken());
                            if (responseDetails.getStatus() == 0) {
                                if (!TextUtils.isEmpty(responseDetails.getError())) {
                                    ((MyApplication) getApplicationContext()).showMessageDialog(responseDetails.getError(), ActivityLoginNew.this);
                                } else {
                                    ((MyApplication) getApplicationContext())
                                            .showMessageDialog(responseDetails.getMessage(), ActivityLoginNew.this);
                                }
                            } else if (responseDetails.getStatus() == 1) {
                                if (resetPasswordDialog != null && resetPasswordDialog.isShowing()) {
                                    resetPasswordDialog.dismiss();
                                }
                                Toast.makeText(ActivityLoginNew.this, responseDetails.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ((MyApplication) getApplicationContext())
                                    .showMessageDialog
                                            (getResources().getString(R.string.msg_failure),
                                                    ActivityLoginNew.this);
                        }
                    }
                }
            });
        } else if (!isDestroyed) {
            progressBarReset.setVisibility(View.GONE);
            if (saveButton != null) {
                saveButton.setEnabled(true);
            }
            ((MyApplication) getApplicationContext())
                    .showConnectionDialog(ActivityLoginNew.this);
        }
    }

    /**
     * Sends only the typed OTP. userName is carried through so the reset dialog can be opened for
     * the same account once the server accepts it.
     */
    private void verifyOtp(final String userName, String otp) {
        progressBarOtp.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(this)) {
            otpCall = apiManager.getService().validateForgotPasswordOTP(
                    sharedPrefData.getMd5DeviceId(),
                    sharedPrefData.getMd5AppId(),
                    AppUtils.buildDeviceKey(this),
                    otp,
                    "0");
            otpCall.enqueue(new Callback<OtpResponse>() {
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!isDestroyed) {
                        // On failure, the countdown is cancelled, so its text stops updating, and
                        // OK is re-enabled for another try.
                        if (otpTimer != null) {
                            otpTimer.cancel();
                        }
                        if (otpOkButton != null) {
                            otpOkButton.setEnabled(true);
                        }
                        progressBarOtp.setVisibility(View.GONE);
                        ((MyApplication) getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), ActivityLoginNew.this);
                    }
                }

                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!isDestroyed) {
                        int responseCode = response.code();

                        // The OTP spinner is hidden on every 200 or non-200 reply before the
                        // status is read.
                        progressBarOtp.setVisibility(View.GONE);
                        if (responseCode == 200) {
                            OtpResponse responseDetails = response.body();
                            sharedPrefData.setKey(responseDetails.getKey());
                            sharedPrefData.setRequestToken(responseDetails.getRequestToken());
                            // The timer is cancelled before the dialog closes so that onTick and
                            // onFinish stop updating it. The tToken from this reply is what
                            // submitNewPassword must send.
                            if (responseDetails.getStatus() == 1) {
                                if (otpTimer != null) {
                                    otpTimer.cancel();
                                }
                                if (otpDialog != null && otpDialog.isShowing()) {
                                    otpDialog.dismiss();
                                }
                                showResetPasswordDialog(userName, responseDetails.getTToken());
                            } else {
                                // A rejected OTP keeps the dialog and re-enables OK so the user
                                // can correct the code. The countdown keeps running.
                                if (otpOkButton != null) {
                                    otpOkButton.setEnabled(true);
                                }
                                if (!TextUtils.isEmpty(responseDetails.getError())) {
                                    ((MyApplication) getApplicationContext())
                                            .showMessageDialog(responseDetails.getError(), ActivityLoginNew.this);
                                } else {
                                    ((MyApplication) getApplicationContext())
                                            .showMessageDialog(responseDetails.getMessage(), ActivityLoginNew.this);
                                }
                            }
                        } else {
                            if (otpOkButton != null) {
                                otpOkButton.setEnabled(true);
                            }
                            ((MyApplication) getApplicationContext())
                                    .showMessageDialog
                                            (getResources().getString(R.string.msg_failure),
                                                    ActivityLoginNew.this);
                        }
                    }
                }
            });
        } else if (!isDestroyed) {
            if (otpTimer != null) {
                otpTimer.cancel();
            }
            if (otpOkButton != null) {
                otpOkButton.setEnabled(true);
            }
            progressBarOtp.setVisibility(View.GONE);
            ((MyApplication) getApplicationContext())
                    .showConnectionDialog(ActivityLoginNew.this);
        }
    }

    /**
     * Builds a one-time password proof and posts the login. The proof is pass = hash(encrypted
     * password + hash of the salted nonce). The request sends pass and the nonce ranval, not the
     * typed password, so the server needs ranval to rebuild the same value.
     */
    private void performLogin() {
        // Set before any work so the form reflects a pending login. Every exit path below sets it
        // back to false, except "Invalid Device", where deviceCheckCallback does it.
        loginViewModel.submitting.set(true);
        UUID random = AppUtils.randomUuid();
        String ranval = random.toString();
        String password = AppUtils.encryptPassword(loginViewModel.password.getTrimmedValue());
        // Salted with the device id and a random nonce that is sent along as ed_pid
        String encryptedInnerPassword = AppUtils.hash(sharedPrefData.getMd5DeviceId().substring(0, 16) + ranval + sharedPrefData.getMd5DeviceId().substring(16, sharedPrefData.getMd5AppId().length()));
        final String pass = AppUtils.hash(password + encryptedInnerPassword);
        if (NetworkUtils.isNetworkAvailable(this)) {
            String loginusing;
            String data;
            // mobileRequired chooses the identifier. Mobile login sends loginusing "7" with the
            // trimmed mobile number; otherwise "0" is sent with the trimmed email.
            if (loginViewModel.mobileRequired.get()) {
                loginusing = "7";
                data = loginViewModel.mobile.getTrimmedValue();
            } else {
                loginusing = "0";
                data = loginViewModel.email.getTrimmedValue();
            }

            Log.d("LoginDebug", " sharedPrefData.getMD5DeviceId() : " + sharedPrefData.getMd5DeviceId());
            Log.d("LoginDebug", " sharedPrefData.getMD5AppId() : " + sharedPrefData.getMd5AppId());
            Log.d("LoginDebug", " loginusing : " + loginusing);
            Log.d("LoginDebug", " data : " + data);
            Log.d("LoginDebug", " ed_pid : " + ranval);
            Log.d("LoginDebug", " BuildConfig.APPDEBUG : 0");
            loginCall = apiManager.getService().login(
                    sharedPrefData.getMd5DeviceId(),
                    sharedPrefData.getMd5AppId(),
                    AppUtils.buildDeviceKey(this),
                    loginusing,
                    data,
                    pass,
                    ranval,
                    "0");
            // Retrofit delivers these callbacks on the main thread, which is why they can touch
            // views directly after the isDestroyed check.
            loginCall.enqueue(new Callback<LoginResponse>() {
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    if (!isDestroyed) {
                        loginViewModel.submitting.set(false);
                        ((MyApplication) getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), ActivityLoginNew.this);
                    }
                }

                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    if (!isDestroyed) {
                        // Only a 200 body is read; every other code shows the generic failure
                        // message.
                        if (response.code() == 200) {
                            LoginResponse loginDetails = response.body();
                            sharedPrefData.setKey(loginDetails.getKey());
                            sharedPrefData.setRequestToken(loginDetails.getRequestToken());
                            // Status 1 means success. The profile is stored in the application,
                            // the logged-in flag is saved, and the user token and login id are
                            // stored only when they are non-empty.
                            if (loginDetails.getStatus() == 1) {
                                ((MyApplication) getApplicationContext()).setProfile(loginDetails.getPojoLoginDetails());
                                sharedPrefData.setLoggedIn(true);
                                if (!TextUtils.isEmpty(loginDetails.getUserToken())) {
                                    sharedPrefData.setUserToken(loginDetails.getUserToken());
                                }
                                if (!TextUtils.isEmpty(loginDetails.getPojoLoginDetails().getLoginId())) {
                                    sharedPrefData.setUserId(loginDetails.getPojoLoginDetails().getLoginId());
                                }
                                // The profile-update flag records whether all required profile
                                // fields came back filled; see isProfileComplete.
                                if (isProfileComplete(loginDetails.getPojoLoginDetails())) {
                                    sharedPrefData.setProfileUpdate(true);
                                } else {
                                    sharedPrefData.setProfileUpdate(false);
                                }
                                // Tells other listeners on the application's broadcast manager
                                // that the user is now logged in, with isLoggedIn sent as the
                                // string "true".
                                Intent intent = new Intent(getResources().getString(R.string.broadCastProfileImage));
                                intent.putExtra("isLoggedIn", "true");
                                ((MyApplication) getApplicationContext()).getBroadcastManager().sendBroadcast(intent);
                                // Result 101 reports a successful login to the caller;
                                // onActivityResult returns the same code after a registration that
                                // left the user logged in.
                                setResult(101);
                                finish();
                            } else {
                                if (!TextUtils.isEmpty(loginDetails.getError())) {
                                    if (loginDetails.getError().equalsIgnoreCase("Invalid Device")) {
                                        // Marks the login flow so deviceCheckCallback repeats
                                        // performLogin after re-registration. The return skips the
                                        // submitting reset below.
                                        isLoginFlow = true;
                                        ((MyApplication) getApplicationContext())
                                                .registerDevice2(sharedPrefData.getRegId(), sharedPrefData.getMd5DeviceId(),
                                                        deviceCheckCallback);
                                        return;
                                    }
                                    ((MyApplication) getApplicationContext())
                                            .showMessageDialog(loginDetails.getError(), ActivityLoginNew.this);
                                } else {
                                    ((MyApplication) getApplicationContext()).showMessageDialog(loginDetails.getMessage(), ActivityLoginNew.this);
                                }
                            }
                        } else {
                            ((MyApplication) getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure), ActivityLoginNew.this);
                        }
                        loginViewModel.submitting.set(false);
                    }
                }
            });
        } else if (!isDestroyed) {
            loginViewModel.submitting.set(false);
            ((MyApplication) getApplicationContext())
                    .showConnectionDialog(ActivityLoginNew.this);
        }
    }

    /**
     * True only when all seven fields are non-empty. TextUtils.isEmpty counts null as empty, so a
     * profile with every field set but a null date of birth returns false.
     */
    private boolean isProfileComplete(CitizenDetails pojoLoginDetails) {
        return !TextUtils.isEmpty(pojoLoginDetails.getSalute()) &&
                !TextUtils.isEmpty(pojoLoginDetails.getFirstnameGuj()) &&
                !TextUtils.isEmpty(pojoLoginDetails.getLastnameGuj()) &&
                !TextUtils.isEmpty(pojoLoginDetails.getFirstname()) &&
                !TextUtils.isEmpty(pojoLoginDetails.getLastname()) &&
                !TextUtils.isEmpty(pojoLoginDetails.getFatherFullName()) &&
                !TextUtils.isEmpty(pojoLoginDetails.getDob());
    }

    /**
     * Must run before any request, because every call reads sharedPrefData and apiManager;
     * onCreate calls it after binding the layout.
     */
    private void initServices() {
        apiManager = new ApiClient();
        sharedPrefData = new AppPreferences(this);
    }

    /**
     * Routes layout clicks by view id. Login runs only when the view model's canSubmit passes.
     * Forgot-password resets resendCount and opens its dialog. Sign-up opens Registration with
     * request code 100, which onActivityResult checks.
     */
    private void onButtonClick(View view) {
        if (view.getId() == R.id.btn_login) {
            AppUtils.hideKeyboard(this);
            if (loginViewModel.canSubmit()) {
                performLogin();
            }
        } else if (view.getId() == R.id.textview_forgotpassword) {
            AppUtils.hideKeyboard(this);
            resendCount = 0;
            showForgotPasswordDialog();
        } else if (view.getId() == R.id.textview_signup) {

            Intent registration = new Intent(ActivityLoginNew.this, Registration.class);
            startActivityForResult(registration, 100);
        }
    }

    /**
     * Passed to the binding as its presenter, so clicks declared in the layout arrive here.
     */
    private final ClickListener clickHandler = (view) -> ActivityLoginNew.this.onButtonClick(view);

    /**
     * Builds a new forgot-password dialog on every call and replaces the field references, so
     * later callbacks act on the newest dialog's widgets.
     */
    private void showForgotPasswordDialog() {
        forgotPasswordDialog = new Dialog(this, R.style.Theme_Dialog);
        forgotPasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelable false, back and outside touches do not close the dialog; the Cancel
        // button is the way out.
        forgotPasswordDialog.setCancelable(false);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialogView = layoutInflater.inflate(R.layout.forgot_password_dialog, null);
        // Looks up the framework's title divider by name so it can be made transparent. The null
        // check covers devices where no such view is found.
        int dividerID = forgotPasswordDialog.getContext().getResources()
                .getIdentifier(
                        "android:id/titleDivider",
                        null,
                        null);
        View divider =
                forgotPasswordDialog.findViewById(dividerID);
        if (divider != null)
            divider.setBackgroundColor(Color.TRANSPARENT);

        // Kept in a field because deviceCheckCallback re-reads the entered address when it retries
        // after device registration.
        emailEditText = (CustomEditText) dialogView.findViewById(R.id.txtEmailAddressRegistered);
        forgotOkButton = (Button) dialogView.findViewById(R.id.btnOk);
        Button forgotPasswordCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        progressBarForgot = (ProgressBar) dialogView.findViewById(R.id.progressBarFP);

        forgotOkButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Nothing is sent unless the address passes validateEmail. OK stays disabled until
                // requestForgotPassword re-enables it.
                if (emailEditText.validateEmail()) {
                    forgotOkButton.setEnabled(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(emailEditText.getWindowToken(), 0);
                    requestForgotPassword(emailEditText.getText().toString(), false);
                }
            }
        });
        forgotPasswordCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                forgotPasswordDialog.dismiss();
            }
        });
        forgotPasswordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        forgotPasswordDialog.setContentView(dialogView);
        forgotPasswordDialog.show();
    }

    /**
     * With isResend false, this builds the OTP dialog and wires its buttons. With isResend true,
     * the existing dialog is kept, and only the countdown restart and OTP prefill below run.
     */
    private void showOtpDialog(final String userName, String otp, boolean isResend) {
        if (!isResend) {
            otpDialog = new Dialog(this, R.style.Theme_Dialog);
            otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            otpDialog.setCancelable(false);
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View dialogView = layoutInflater.inflate(R.layout.otp_dialog, null);
            int dividerID = otpDialog.getContext().getResources()
                    .getIdentifier(
                            "android:id/titleDivider",
                            null,
                            null);
            View divider = otpDialog.findViewById(dividerID);
            if (divider != null)
                divider.setBackgroundColor(Color.TRANSPARENT);
            otpEditText = (CustomEditText) dialogView.findViewById(R.id.edtEnterOTP);
            otpOkButton = (Button) dialogView.findViewById(R.id.btnOk);
            resendOtpButton = (Button) dialogView.findViewById(R.id.btnResendOTP);
            remainTimeText = (TextView) dialogView.findViewById(R.id.remainTime);
            Button otpCancel = (Button) dialogView.findViewById(R.id.btnCancel);
            progressBarOtp = (ProgressBar) dialogView.findViewById(R.id.progressBar);

            // Stops a countdown left from an earlier OTP dialog before the new dialog takes over
            // the shared views.
            if (otpTimer != null) {
                otpTimer.cancel();
            }

            otpOkButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    otpOkButton.setEnabled(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(otpEditText.getWindowToken(), 0);
                    verifyOtp(userName, otpEditText.getText().toString());
                }
            });

            // The OTP can be resent at most twice
            resendOtpButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // With the limit at 2, the first click moves the count to 1. The second moves
                    // it to 2 and hides the button and countdown text, so no third resend can be
                    // requested.
                    if (resendCount < 2) {
                        resendCount = resendCount + 1;
                        resendOtpButton.setEnabled(false);
                        requestForgotPassword(userName, true);
                        if (resendCount == 2) {
                            resendOtpButton.setVisibility(View.GONE);
                            remainTimeText.setVisibility(View.GONE);
                        }
                    }
                }
            });

            otpCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (otpDialog != null && otpDialog.isShowing()) {
                        otpDialog.dismiss();
                    }
                    if (otpTimer != null) {
                        otpTimer.cancel();
                    }
                }
            });
            otpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            otpDialog.setContentView(dialogView);
            otpDialog.show();
        }

        // Disables resend and starts a fresh countdown. remainTimeText is shown again only while
        // resends remain, so after the second resend the timer runs with the text hidden.
        if ((resendOtpButton != null)) {
            resendOtpButton.setEnabled(false);
            if ((remainTimeText != null) && (resendCount < 2)) {
                remainTimeText.setVisibility(View.VISIBLE);
            }
            remainTimeText.setText("");
            // Counts down 120000 ms in 1000 ms steps, so onTick updates the text about once a
            // second and onFinish re-enables resend after two minutes.
            otpTimer = new OtpCountDownTimer(otpTimeoutMillis, 1000);
            otpTimer.start();
        }

        // Prefills the field when the server returned the OTP; an empty or null OTP leaves
        // whatever the user typed.
        if (otpEditText != null && !TextUtils.isEmpty(otp)) {
            otpEditText.setText(otp);
        }
    }

    /**
     * Builds the last recovery dialog for the account verified by the OTP step. tToken is passed
     * through unchanged to submitNewPassword when Save is pressed.
     */
    private void showResetPasswordDialog(final String userName, final String tToken) {
        resetPasswordDialog = new Dialog(this, R.style.Theme_Dialog);
        resetPasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        resetPasswordDialog.setCancelable(false);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialogView = layoutInflater.inflate(R.layout.reset_password, null);
        int dividerID = resetPasswordDialog.getContext().getResources()
                .getIdentifier(
                        "android:id/titleDivider",
                        null,
                        null);
        View divider = resetPasswordDialog.findViewById(dividerID);
        if (divider != null)
            divider.setBackgroundColor(Color.TRANSPARENT);

        final CustomEditText newPasswordEdit = (CustomEditText) dialogView.findViewById(R.id.edtNewPassword);
        final CustomEditText confirmPasswordEdit = (CustomEditText) dialogView.findViewById(R.id.edtConfirmPassword);
        saveButton = (Button) dialogView.findViewById(R.id.btnSave);
        Button otpCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        progressBarReset = (ProgressBar) dialogView.findViewById(R.id.progressBar);

        // Strips leading spaces from the password fields
        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String string = s.toString().trim();
                // Rewrites the text only when it starts with a space. " ab " becomes "ab",
                // trimming the trailing space too, and all-space input becomes empty. The setText
                // call triggers this watcher again, but the new text no longer starts with a
                // space, so it stops there.
                if ((s.toString().startsWith(" "))) {
                    if (string.length() <= 0) {
                        newPasswordEdit.setText("");
                    } else {
                        newPasswordEdit.setText(string);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String string = s.toString().trim();
                // Same rule as the new-password watcher, applied to the confirm field.
                if ((s.toString().startsWith(" "))) {
                    if (string.length() <= 0) {
                        confirmPasswordEdit.setText("");
                    } else {
                        confirmPasswordEdit.setText(string);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Saves only when the new password passes validatePassword and the confirm field
                // matches it. Otherwise validateMatch handles the mismatch, with the
                // NotMatchConPassword text passed to it.
                if (newPasswordEdit.validatePassword() && confirmPasswordEdit.validateMatch(newPasswordEdit.getText().toString(), getString(R.string.NotMatchConPassword))) {
                    // Disabled so Save cannot be pressed twice; submitNewPassword re-enables it on
                    // every outcome.
                    saveButton.setEnabled(false);
                    submitNewPassword(newPasswordEdit.getText().toString(), confirmPasswordEdit.getText().toString(), userName, tToken);
                }
            }
        });
        otpCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetPasswordDialog.dismiss();
            }
        });
        resetPasswordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        resetPasswordDialog.setContentView(dialogView);
        resetPasswordDialog.show();
    }

    /**
     * Returning from Registration (request code 100) with the user already logged in closes this
     * screen with 101, as a direct login would. Otherwise the user stays on the login form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (sharedPrefData.isLoggedIn()) {
                setResult(101);
                finish();
            }
        }
    }

    /**
     * requestWindowFeature has to come before the content view is set, because Android rejects
     * window features once content has been added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.setContentView(this, R.layout.login_new);
        loginViewModel = new RegistrationValidator(getApplicationContext());

        // The presenter and view model are bound before initServices runs. A click that reaches
        // performLogin needs both, and nothing can be clicked until onCreate has returned.
        binding.setPresenter(clickHandler);
        binding.setViewModel(loginViewModel);

        initServices();
        initExtras();
    }

    /**
     * isDestroyed is set before the calls are cancelled, so any onFailure that Retrofit delivers
     * for a cancelled call returns without touching views. Only calls already enqueued
     * (isExecuted) are cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        if (forgotPasswordCall != null && forgotPasswordCall.isExecuted()) {
            forgotPasswordCall.cancel();
        }
        if (loginCall != null && loginCall.isExecuted()) {
            loginCall.cancel();
        }
        if (resetPasswordCall != null && resetPasswordCall.isExecuted()) {
            resetPasswordCall.cancel();
        }
        if (otpCall != null && otpCall.isExecuted()) {
            otpCall.cancel();
        }
    }

    /**
     * An inner, non-static timer that shares the activity's resend button and countdown text. Each
     * tick shows the remaining time through AppUtils.formatDuration, and the end re-enables resend
     * and hides the text.
     */
    public class OtpCountDownTimer extends CountDownTimer {
        public OtpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Reached only if the timer runs to the end; a timer stopped with cancel skips this,
            // so the button stays disabled in that case.
            if (resendOtpButton != null) {
                resendOtpButton.setEnabled(true);
            }
            if (remainTimeText != null) {
                remainTimeText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (remainTimeText != null) {
                // Receives the milliseconds left, for example about 119000 on the first tick, and
                // formats them for the "Resend OTP after" text.
                remainTimeText.setText("Resend OTP after " + AppUtils.formatDuration(millisUntilFinished));
            }
        }
    }
}
