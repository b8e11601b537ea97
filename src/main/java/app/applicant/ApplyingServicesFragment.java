/*
 * Shows the instructions, fees, certificate types and required proofs for one service, then starts
 * an application for it. After the view is inflated, initViews calls fetchInstructions, and its
 * reply goes to populateInstructions, which fills the screen and only then reveals the content and
 * buttons. The Continue button sends the user one of several ways: to login, to a profile update,
 * through an OTP dialog, or straight to submitApplication. When submitApplication succeeds, a
 * dialog leads to openServiceForm, which pushes the form fragment matching serviceName with the
 * returned request id. Every network callback checks the shared DESTROYED flag and stores the
 * reply's key and request token in AppPreferences before branching on status: 1 is success, 2 is
 * an expired session, and anything else shows the error or message.
 */
package app.applicant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.login.ActivityLoginNew;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import listener.DashboardListener;

import app.model.AadhaarResponse;
import app.model.CertificateDetails;
import app.model.CertificateResponse;
import app.model.CertificateResponse2;
import app.model.CitizenDetails;
import app.model.District2;
import app.model.LookupItem;
import app.model.OtpResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import ui.spinner.LabelSpinnerAdapter;

import api.ApiClient;

import app.farmer.detail.RationCardEditFragment;
import app.family.ui.FormPagerFragment;
import app.addition.NameAdditionPagerFragment;
import app.duplicateapplication.DuplicateRationCardFragment;
import app.applicant.ui.MemberGuardianFragment;
import app.rationcard.NewRationCardFragment;
import app.rationcard.addition.RationRemovalFragment;
import app.fentatec.ApplicantFormFragment;
import app.rationcard2.AddNameFragment2;
import app.ration.cancel.CancelRationFragment;
import app.vf6.EntryDetailsFragment;
import survey.certificate.ServiceType524Fragment;
import app.khata.ui.VerifyEntryFragment;
import app.certificate.nomad.ApplicationFormFragment;
import app.certificate.ui2.VarsaiFormFragment;
import app.certificate.scst.CasteFormFragment;
import app.certificate.ui.CharacterCertificateFragment;
import app.form2.CasteCertificateFragment;
import app.zenbenia.SebcCertificateFragment2;
import app.domicile.DomicileFragment2;
import certificate.CertificateFormFragment;
import app.senior.SeniorCitizenCertificateFragment;
import app.belrifen.BelriFenFragment2;
import app.income.BelriFenFragment;
import app.certificate2.ReligiousMinorityFragment;
import app.minority.certificate.ReligiousMinorityPanchayatFragment;
import app.arms.renewal.RenewalFragment2;
import app.ncl.certificate.NonCreamyLayerFragment2;
import app.certificate3.NonCreamyLayerFragment;
import app.certificate4.NclCertificateFragment;
import app.widow.certificate.WelroVikFragment2;
import app.welrovik.WelroVikFragment;
import app.licence.LicenceFormFragment;
import selrera.PostMatricFormFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * setServiceDetails must be called before the view is created, because initViews shows serviceName
 * and fetchInstructions sends serviceCode as soon as onCreateView runs.
 */
public class ApplyingServicesFragment extends Fragment {
    private ApiClient client;
    private AppPreferences session;
    private ProgressBar progressBar, otpProgressBar;
    private ScrollView scrollView;
    private View rootView;
    private Spinner certificateSpinner;
    private TextView appliedServiceText, instructionsHeader, instructionsDetail, proofNeededHeader, certificateFees, serviceNameText, remainTimeText;
    private Button continueButton, paymentTermsButton, cancelButton, otpOkButton, otpResendButton;
    private LinearLayout userDataLayout;
    private TableLayout proofNeededInServiceTable, proofTable;
    /**
     * Set to true in onDestroyView and never reset. Every callback and listener checks it, so
     * replies that arrive after the view is torn down do not touch views, resources or
     * getActivity().
     */
    private boolean DESTROYED = false;
    /**
     * serviceName is compared with string resources to choose UI variants and the form to open,
     * and serviceCode is sent to the server. feeAmount comes from the first fee entry, and helpUrl
     * from the form URL in the instructions reply. All stay empty strings until set.
     */
    private String serviceName = "", serviceCode = "", feeAmount = "", helpUrl = "";
    /**
     * This same list instance is handed to certificateAdapter in initViews. Because of that,
     * clearing and refilling it and then calling notifyDataSetChanged updates the spinner, and the
     * selected position indexes straight into it.
     */
    private List<District2> certificateItems = new ArrayList<>();
    private LabelSpinnerAdapter certificateAdapter;
    /**
     * Handles for the four kinds of request, kept so that onDestroyView can cancel any that are
     * still in flight. Each field holds only the latest call of its kind.
     */
    private Call<CertificateResponse> instructionsCall;
    private Call<CertificateResponse2> informationCall;
    private Call<OtpResponse> otpSendCall;
    private Call<AadhaarResponse> otpValidateCall;
    /**
     * Built only on the first OTP request; a resend reuses this dialog and the views found in it.
     */
    private Dialog otpDialog;
    private CustomEditText otpInput;
    /**
     * Countdown length before Resend is enabled: 120000 ms, ticking every 1000 ms, so the user
     * waits two minutes between sends.
     */
    private long otpTimeoutMillis = 120000;
    /**
     * Counts resends for this fragment instance and is never reset. Once it reaches 2, the resend
     * button and the countdown text are hidden for good.
     */
    private int resendCount = 0;
    private OtpCountDownTimer otpTimer;
    /**
     * Public flag that the payment-terms button sets to true. Nothing in this class reads it or
     * clears it back to false, so outside callers use it through the accessors below.
     */
    public boolean isPaymentInProgress = false;
    /**
     * Handed to registerDevice2 when the instructions call reports "Invalid Device". On success it
     * retries fetchInstructions; in every case it hides the progress bar, which the early return
     * in fetchInstructions left visible. If registration fails, the content stays hidden.
     */
    private DashboardListener dashboardListener = new DashboardListener() {
        @Override
        public void onResult(boolean b) {
            if (!DESTROYED) {
                if (b) {
                    fetchInstructions();
                }
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Must run after initViews, because it uses the views found there and the header tags set to 1
     * there.
     */
    private void setupClickListeners() {
        instructionsHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 1 means collapsed and 2 means expanded. initViews sets the tag to 1 before
                // this listener is attached, so the int cast always has a value. Each tap flips
                // the tag, the plus/minus icon and the body's visibility together.
                if ((int) instructionsHeader.getTag() == 1) {
                    instructionsHeader.setTag(2);
                    instructionsHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.minus), null);
                    instructionsDetail.setVisibility(View.VISIBLE);
                } else {
                    instructionsHeader.setTag(1);
                    instructionsHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.plus), null);
                    instructionsDetail.setVisibility(View.GONE);
                }
            }
        });

        proofNeededHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the instructions header, applied to proofNeededInServiceTable.
                // populateInstructions leaves that table GONE, which matches the starting tag of
                // 1.
                if ((int) proofNeededHeader.getTag() == 1) {
                    proofNeededHeader.setTag(2);
                    proofNeededHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.minus), null);
                    proofNeededInServiceTable.setVisibility(View.VISIBLE);
                } else {
                    proofNeededHeader.setTag(1);
                    proofNeededHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.plus), null);
                    proofNeededInServiceTable.setVisibility(View.GONE);
                }
            }
        });

        paymentTermsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the transaction. The fragment is added, not replaced, so
                // this screen stays underneath and comes back when the user presses back.
                // R.string.payment serves both as the page URL and as the back-stack name.
                setPaymentInProgress(true);
                PaymentTermsFragment fragment = new PaymentTermsFragment();
                fragment.setUrl(getResources().getString(R.string.payment));
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_fragment, fragment).addToBackStack(getResources().getString(R.string.payment))
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides where Continue leads. A logged-out user goes to the login activity with
                // request code 100, and onActivityResult handles the return. A logged-in user
                // without an updated profile is sent to UpdateProfileFragment. Otherwise the
                // service is submitted, through the OTP dialog for the gate-pass service.
                if (session.isLoggedIn()) {
                    if (session.isProfileUpdate()) {
                        Boolean isPostMatric = false;
                        // Membership in this fixed set of service codes selects the
                        // informationPostMatric request, which sends no district or taluka. For
                        // example, serviceCode "577" gives isPostMatric true, while any code
                        // outside the set gives false.
                        if (TextUtils.equals(serviceCode, "590") || TextUtils.equals(serviceCode, "593")
                                || TextUtils.equals(serviceCode, "577") || TextUtils.equals(serviceCode, "578")
                                || TextUtils.equals(serviceCode, "583") || TextUtils.equals(serviceCode, "584")
                                || TextUtils.equals(serviceCode, "585") || TextUtils.equals(serviceCode, "586")
                                || TextUtils.equals(serviceCode, "587") || TextUtils.equals(serviceCode, "588")
                                || TextUtils.equals(serviceCode, "591") || TextUtils.equals(serviceCode, "592")
                                || TextUtils.equals(serviceCode, "596") || TextUtils.equals(serviceCode, "565")
                                || TextUtils.equals(serviceCode, "574") || TextUtils.equals(serviceCode, "575")
                                || TextUtils.equals(serviceCode, "576") || TextUtils.equals(serviceCode, "595")
                                || TextUtils.equals(serviceCode, "579") || TextUtils.equals(serviceCode, "580")
                                || TextUtils.equals(serviceCode, "581") || TextUtils.equals(serviceCode, "582")
                                || TextUtils.equals(serviceCode, "589") || TextUtils.equals(serviceCode, "597")
                                || TextUtils.equals(serviceCode, "598") || TextUtils.equals(serviceCode, "599")
                                || TextUtils.equals(serviceCode, "601") || TextUtils.equals(serviceCode, "611")) {
                            isPostMatric = true;
                        }
                        // For the gate-pass service, an OTP is checked first. requestOtp(false)
                        // builds the dialog, and a successful validateOtp then calls
                        // submitApplication(false), so this service is always submitted as
                        // non-post-matric.
                        if (TextUtils.equals(serviceName, getResources().getString(R.string.sachivalayGatePass))) {
                            requestOtp(false);
                        } else {
                            submitApplication(isPostMatric);
                        }
                    } else {
                        // The profile must be updated before applying. The update screen gets this
                        // screen's title as its source and no listener, and is added on top of
                        // this fragment.
                        UpdateProfileFragment fragment = new UpdateProfileFragment();
                        fragment.setSourceAndListener(getString(R.string.applyingServices), null);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .add(R.id.main_fragment, fragment).addToBackStack(getResources().getString(R.string.citizenProfile))
                                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                    }
                } else {
                    // Request code 100 is the one onActivityResult checks to switch the labels to
                    // their logged-in form.
                    startActivityForResult(new Intent(getActivity(), ActivityLoginNew.class), 100);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, this button is Cancel and behaves like back. When logged out, it
                // is labelled downloadForm and opens helpUrl in an external viewer; if no form URL
                // has arrived yet, the tap does nothing.
                if (session.isLoggedIn()) {
                    ((ActivityMain) getActivity()).onBackPressed();
                } else if (!TextUtils.isEmpty(helpUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(helpUrl));
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * The first check covers an empty spinner. With no certificate types the selected position is
     * -1, so the failure dialog is shown and no request is made, because get(-1) below would
     * throw.
     */
    private void submitApplication(Boolean isPostMatric) {
        if (certificateSpinner.getSelectedItemPosition() < 0 || certificateSpinner.getSelectedItemPosition() >= certificateItems.size()) {
            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources()
                    .getString(R.string.msg_failure), getActivity());
            return;
        }
        // The progress bar is shown before the connectivity check, so the offline branch below has
        // to hide it again.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (!isPostMatric) {
                // The standard request sends the district and taluka from the profile cached in
                // MyApplication, plus the id of the selected certificate type. The MD5 device id
                // from the session is passed twice, in two argument positions.
                informationCall = client.getService().information(session.getMd5DeviceId(), session.getMd5AppId(),
                        AppUtils.buildDeviceKey(getActivity()), serviceCode, session.getUserToken(),
                        ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict(),
                        ((MyApplication) getActivity().getApplicationContext()).getProfile().getTaluka(),
                        certificateItems.get(certificateSpinner.getSelectedItemPosition()).getId(), session
                                .getMd5DeviceId(),
                        session.getIpAddress(), "A", "0");
            } else {
                // The post-matric variant takes the same identity and token arguments but sends no
                // profile district or taluka and has one fewer trailing literal.
                informationCall = client.getService().informationPostMatric(session.getMd5DeviceId(), session.getMd5AppId(),
                        AppUtils.buildDeviceKey(getActivity()), serviceCode, session.getUserToken(),
                        certificateItems.get(certificateSpinner.getSelectedItemPosition()).getId(), session
                                .getMd5DeviceId(),
                        session.getIpAddress(), "0");
            }

            // Runs on the main thread, so it may touch views directly, but only after the
            // DESTROYED check.
            informationCall.enqueue(new Callback<CertificateResponse2>() {
                @Override
                public void onFailure(Call<CertificateResponse2> call, Throwable t) {
                    if (!DESTROYED) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources()
                                .getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<CertificateResponse2> call, Response<CertificateResponse2> response) {
                    if (!DESTROYED) {
                        // Only an HTTP 200 body is read. The key and request token are saved
                        // before the status is examined, so even error replies refresh them in
                        // AppPreferences.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            CertificateResponse2 result = response.body();
                            session.setKey(result.getKey());
                            session.setRequestToken(result.getRequestToken());
                            if (result.getStatus() == 1) {
                                // On success the certificate ID and the application number are
                                // shown to the user. The certificate ID becomes the requestId that
                                // openServiceForm passes to the form.
                                showRequestIdDialog(result.getPojoInformationData().getCertificateID(), result.getPojoInformationData().getAPPLNO());
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                // For any status other than 1 or 2, the server's error text is
                                // preferred; the generic message is shown only when the error is
                                // empty.
                                if (!TextUtils.isEmpty(result.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden after every kind of HTTP reply; onFailure hides it on its own.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });

        } else {
            // Offline: no request is made, and the connection dialog replaces the progress bar.
            if (!DESTROYED) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * isResend is false for the first request from Continue and true from the dialog's resend
     * button. It is passed through to showOtpDialog, which builds the dialog only when it is
     * false. The OTP goes to the cached profile's mobile number and email with the fixed purpose
     * "updateprofile".
     */
    private void requestOtp(boolean isResend) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            CitizenDetails citizenDetails = ((MyApplication) getActivity().getApplicationContext()).getProfile();
            otpSendCall = client.getService().sendOtpUpdateProfile(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), citizenDetails.getMobileNo(), citizenDetails.getEmailId(),
                    "updateprofile", session.getUserToken(), "0");
            // This uses the screen's main progress bar, not the dialog's own one, even when the
            // user taps resend.
            otpSendCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!DESTROYED) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources()
                                .getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!DESTROYED) {
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            OtpResponse result = response.body();
                            session.setKey(result.getKey());
                            session.setRequestToken(result.getRequestToken());
                            if (result.getStatus() == 1) {
                                // On success the OTP returned in the reply is passed along, and
                                // showOtpDialog puts it in the input field when it is not empty.
                                showOtpDialog(result.getOtp(), isResend);
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(result.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                                }

                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Cleared after every HTTP reply, whichever status branch ran.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!DESTROYED) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * The OK button was disabled when tapped, before this call. Here the dialog's own progress bar
     * is shown while the request runs.
     */
    private void validateOtp(String otp) {
        otpProgressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            otpValidateCall = client.getService().validateOtpUpdateProfile(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), otp, session.getUserToken(), "0");
            otpValidateCall.enqueue(new Callback<AadhaarResponse>() {
                @Override
                public void onFailure(Call<AadhaarResponse> call, Throwable t) {
                    if (!DESTROYED) {
                        // On a network failure the countdown is stopped and the OK button
                        // re-enabled, so the user can try again with the same input.
                        if (otpTimer != null) {
                            otpTimer.cancel();
                        }
                        if (otpOkButton != null) {
                            otpOkButton.setEnabled(true);
                        }
                        otpProgressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources()
                                .getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<AadhaarResponse> call, Response<AadhaarResponse> response) {
                    if (!DESTROYED) {
                        int status = response.code();
                        // The dialog's progress bar is hidden before the reply is examined, so it
                        // clears for every HTTP status.
                        otpProgressBar.setVisibility(View.GONE);
                        if (status == HttpURLConnection.HTTP_OK) {
                            AadhaarResponse result = response.body();
                            session.setKey(result.getKey());
                            session.setRequestToken(result.getRequestToken());
                            if (otpOkButton != null) {
                                otpOkButton.setEnabled(true);
                            }
                            // A valid OTP stops the timer, closes the dialog and submits the
                            // application as non-post-matric. This is the only route from the OTP
                            // dialog to submitApplication.
                            if (result.getStatus() == 1) {
                                if (otpTimer != null) {
                                    otpTimer.cancel();
                                }
                                if (otpDialog != null && otpDialog.isShowing()) {
                                    otpDialog.dismiss();
                                }
                                submitApplication(false);
                            } else if (result.getStatus() == 2) {
                                if (otpTimer != null) {
                                    otpTimer.cancel();
                                }
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                // A rejected OTP leaves the dialog open and the timer running, so
                                // the user can correct the code or wait to resend.
                                if (!TextUtils.isEmpty(result.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources()
                                    .getString(R.string.msg_failure), getActivity());
                        }
                    }
                }
            });
        } else {
            // Offline is handled like a network failure: the timer is cancelled, OK is re-enabled
            // and the connection dialog is shown.
            if (!DESTROYED) {
                if (otpTimer != null) {
                    otpTimer.cancel();
                }
                if (otpOkButton != null) {
                    otpOkButton.setEnabled(true);
                }
                otpProgressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Scales dp by the screen's physical horizontal dpi divided by DENSITY_DEFAULT (160) and
     * rounds the result. For example, 5 dp with xdpi 320 gives round(5 × 2.0) = 10 px. It is used
     * only for the bottom padding of the proof bodies.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Called from initViews and again from dashboardListener after device registration. It sends
     * serviceCode with fixed literal arguments and the user token.
     */
    private void fetchInstructions() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            instructionsCall = client.getService().getInstructions(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), serviceCode, "28", "A", session.getUserToken(), "0");
            instructionsCall.enqueue(new Callback<CertificateResponse>() {
                @Override
                public void onFailure(Call<CertificateResponse> call, Throwable t) {
                    if (!DESTROYED) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources()
                                .getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<CertificateResponse> call, Response<CertificateResponse> response) {
                    if (!DESTROYED) {
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            CertificateResponse result = response.body();
                            session.setKey(result.getKey());
                            session.setRequestToken(result.getRequestToken());
                            // Status 1 fills the screen. helpUrl is overwritten only by a
                            // non-empty form URL, so an earlier value survives a reply without
                            // one.
                            if (result.getStatus() == 1) {
                                populateInstructions(result.getData());
                                if (!TextUtils.isEmpty(result.getData().getFormURL())) {
                                    helpUrl = result.getData().getFormURL();
                                }
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(result.getError())) {
                                    // An "Invalid Device" error, matched without regard to case,
                                    // triggers device registration instead of a message. The early
                                    // return skips the progress-bar hide below; dashboardListener
                                    // hides it and retries the fetch.
                                    if (result.getError().equalsIgnoreCase("Invalid Device")) {
                                        ((MyApplication) getActivity().getApplicationContext()).registerDevice2(session.getRegId(), session.getMd5DeviceId(), dashboardListener);
                                        return;
                                    }
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Reached for every outcome of an HTTP reply except the "Invalid Device"
                        // return above.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!DESTROYED) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * The four sections (instructions, certificate types, fees, proofs) are rebuilt only when
     * their lists are non-empty. An empty instructions list or proofs list hides the matching
     * header. At the end, the content and the buttons appear.
     */
    private void populateInstructions(CertificateDetails detail) {
        // The header is shown whenever the list has entries, even if every line is filtered out
        // below and the detail text ends up empty.
        if (detail.getInstructions().size() > 0) {
            instructionsHeader.setVisibility(View.VISIBLE);
            String instructions = "";

            for (int i = 0; i < detail.getInstructions().size(); i++) {
                String line = detail.getInstructions().get(i).getInstructionEN();
                // Empty lines are skipped, as is any line whose ROOT-locale lowercase form
                // contains the keyboard-download phrase, so any capitalisation of that phrase is
                // dropped.
                if (!TextUtils.isEmpty(line) && !line.toLowerCase(Locale.ROOT).contains("to download gujarati keyboard")) {
                    instructions += line;
                    // The separator test uses the index in the full list, not the number of lines
                    // kept. With lines a, b and a filtered third, the text becomes
                    // a<br><br>b<br><br>.
                    if (i < detail.getInstructions().size() - 1) {
                        instructions += "<br><br>";
                    }
                }
            }
            // LinkMovementMethod makes the anchor tags that Html.fromHtml turns into spans
            // tappable; without it, links in the instructions would only be styled text.
            instructionsDetail.setClickable(true);
            instructionsDetail.setMovementMethod(LinkMovementMethod.getInstance());
            instructionsDetail.setText(Html.fromHtml(instructions));
        } else {
            instructionsHeader.setVisibility(View.GONE);
        }
        // Cleared before refilling, so a second successful fetch, such as the retry after device
        // registration, does not duplicate entries. Each lookup's English description becomes the
        // spinner label, and its val1 becomes the id sent by submitApplication.
        if (detail.getCertificateType().size() > 0) {
            certificateItems.clear();
            District2 district;
            for (LookupItem item : detail.getCertificateType()) {
                district = new District2();
                district.setName(item.getLookDescEn());
                district.setId(item.getVal1());
                certificateItems.add(district);
            }
            certificateAdapter.notifyDataSetChanged();
        }
        // Only the first fee entry is used. For fees "20" and a time of "15", the text reads "Fees
        // Rs.: 20" on one line and "Approximate Time To Complete This Application is 15 min." on
        // the next. feeAmount keeps the raw value for the form fragments.
        if (detail.getFees().size() > 0) {
            String fees = "";
            if (!TextUtils.isEmpty(detail.getFees().get(0).getFees())) {
                feeAmount = detail.getFees().get(0).getFees();
                fees += "Fees Rs.: " + detail.getFees().get(0).getFees() + "\n";
            }

            if (!TextUtils.isEmpty(detail.getFees().get(0).getOnlineApplyTime())) {
                fees += "Approximate Time To Complete This Application is " + detail.getFees().get(0).getOnlineApplyTime() + " min.";
            }
            certificateFees.setText(fees);
        }
        // Every proof entry except the last becomes a collapsible group in proofTable; the last
        // one only feeds the proof-needed-in-service section. With 4 entries, indices 0 to 2 are
        // groups and index 3 is the needed list, which is why both arrays have length size − 1.
        if (detail.getProofs().size() > 0) {
            proofTable.removeAllViews();
            // Declared final so the click listeners can capture them. A listener reads its group
            // index from the header's tag and uses it to index both arrays.
            final TextView headerText[] = new TextView[detail.getProofs().size() - 1];
            final LinearLayout bodyLayout[] = new LinearLayout[detail.getProofs().size() - 1];


            for (int i = 0; i < detail.getProofs().size(); i++) {
                if (i < detail.getProofs().size() - 1) {
                    //Header
                    TableRow headerRow = new TableRow(getActivity());
                    headerRow.removeAllViews();
                    headerRow.setLayoutParams(new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1));

                    LinearLayout headerLayout = new LinearLayout(getActivity());
                    headerLayout.setOrientation(LinearLayout.VERTICAL);
                    headerLayout.setLayoutParams(new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1));

                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    // Inflated without a parent, then added into headerLayout below, which
                    // supplies its layout parameters.
                    View view = inflater.inflate(R.layout.instructions_header_row, null);

                    headerText[i] = view.findViewById(R.id.txtHeader);
                    headerText[i].setText(Html.fromHtml(detail.getProofs().get(i).getAttachmentGroupNameE()));
                    headerText[i].setVisibility(View.VISIBLE);

                    // The tag stores the group index. The toggle checks the body's current
                    // visibility, not the tag, to decide whether to expand or collapse.
                    headerText[i].setTag(i);
                    headerText[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int pos = (int) view.getTag();
                            if (bodyLayout[pos].getVisibility() == View.GONE) {
                                headerText[pos].setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.minus), null);
                                bodyLayout[pos].setVisibility(View.VISIBLE);
                            } else {
                                headerText[pos].setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.plus), null);
                                bodyLayout[pos].setVisibility(View.GONE);
                            }
                        }
                    });

                    //Body
                    TableRow bodyRow = new TableRow(getActivity());
                    bodyRow.removeAllViews();
                    bodyRow.setLayoutParams(new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1));

                    // Each body is a white vertical column with 5 dp of bottom padding, converted
                    // by dpToPx, and holds one inflated row per named document.
                    bodyLayout[i] = new LinearLayout(getActivity());
                    bodyLayout[i].setOrientation(LinearLayout.VERTICAL);
                    TableRow.LayoutParams params = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1);
                    bodyLayout[i].setLayoutParams(params);
                    bodyLayout[i].setBackgroundColor(Color.WHITE);
                    bodyLayout[i].setPadding(0, 0, 0, dpToPx(5));
                    headerLayout.addView(view);
                    headerRow.addView(headerLayout);
                    proofTable.addView(headerRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1));

                    // Documents with empty names are skipped. A body is set GONE only inside this
                    // loop, so a group whose documents all lack names keeps an empty but visible
                    // body.
                    for (int j = 0; j < detail.getProofs().get(i).getDocumentListForAttach().size(); j++) {
                        if (!TextUtils.isEmpty(detail.getProofs().get(i).getDocumentListForAttach().get(j).getDocumentName())) {
                            LayoutInflater inflater1 = getActivity().getLayoutInflater();
                            View bodyView = inflater1.inflate(R.layout.instructions_row, null);
                            TextView rowText = bodyView.findViewById(R.id.txtProofNeededInService);

                            rowText.setText(Html.fromHtml(detail.getProofs().get(i).getDocumentListForAttach().get(j).getDocumentName().replace("\r\n", "")));
                            // Bodies start collapsed; tapping their header opens them.
                            bodyLayout[i].setVisibility(View.GONE);
                            bodyLayout[i].addView(bodyView);
                        }
                    }
                    bodyRow.addView(bodyLayout[i]);
                    proofTable.addView(bodyRow, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                    // Shown once any group is added. With a single proof entry this line never
                    // runs, and proofTable keeps whatever visibility it already had.
                    proofTable.setVisibility(View.VISIBLE);
                } else {
                    //Proof Needed in Service
                    if (detail.getProofs().get(i).getProofNeededInServiceAttachment().size() > 0) {
                        // The last proof entry holds the proof-needed-in-service list. The header
                        // appears only when that list is non-empty.
                        proofNeededHeader.setVisibility(View.VISIBLE);
                        // Cleared first so a refetch replaces the rows. All needed documents go
                        // into one row, as a vertical column of inflated text rows, with empty
                        // names skipped.
                        proofNeededInServiceTable.removeAllViews();
                        TableRow neededRow = new TableRow(getActivity());
                        neededRow.removeAllViews();
                        neededRow.setLayoutParams(new TableRow.LayoutParams(
                                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                        LinearLayout reqLayout = new LinearLayout(getActivity());
                        reqLayout.setOrientation(LinearLayout.VERTICAL);
                        reqLayout.setLayoutParams(new TableRow.LayoutParams(
                                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1));
                        for (int j = 0; j < detail.getProofs().get(i).getProofNeededInServiceAttachment().size(); j++) {
                            if (!TextUtils.isEmpty(detail.getProofs().get(i).getProofNeededInServiceAttachment().get(j).getDocumentName())) {
                                LayoutInflater inflater1 = getActivity().getLayoutInflater();
                                View bodyView1 = inflater1.inflate(R.layout.instructions_row, null);
                                ((TextView) bodyView1.findViewById(R.id.txtProofNeededInService)).setText(
                                        Html.fromHtml(detail.getProofs().get(i).getProofNeededInServiceAttachment().get(j).getDocumentName().replace("\r\n", "")));
                                reqLayout.addView(bodyView1);
                            }
                        }
                        neededRow.addView(reqLayout);
                        proofNeededInServiceTable.addView(neededRow, new TableLayout.LayoutParams(
                                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                        // Starts collapsed; the header expands it
                        proofNeededInServiceTable.setVisibility(View.GONE);
                    } else {
                        // The last entry has no needed documents, so the header that would expand
                        // an empty table is hidden.
                        proofNeededHeader.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // With no proofs at all, the needed-proofs header is hidden; proofTable is left as it
            // was.
            proofNeededHeader.setVisibility(View.GONE);
        }

        // Revealed only now, so the user never sees the empty layout that initViews hid.
        scrollView.setVisibility(View.VISIBLE);
        // For these four services, a logged-out user gets no download-form button, so Cancel is
        // hidden and made unclickable. Every other service always shows it.
        if (TextUtils.equals(serviceName, getResources().getString(R.string.sachivalayGatePass)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.vf6EntryDetails)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.vf7SurveyNoDetails)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.vf8aKhataDetails))) {
            if (!session.isLoggedIn()) {
                cancelButton.setClickable(false);
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setClickable(true);
                cancelButton.setVisibility(View.VISIBLE);
            }
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        // Both buttons appear only after a successful instructions reply, so Continue cannot be
        // pressed before certificate types exist.
        continueButton.setVisibility(View.VISIBLE);
        paymentTermsButton.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the API client and preferences, finds the views and hides the content until
     * instructions arrive. It sets the labels by login state, binds the spinner to
     * certificateItems, sets the collapse tags, and starts the first fetch.
     */
    private void initViews() {
        client = new ApiClient();
        session = new AppPreferences(getActivity());
        scrollView = (ScrollView) rootView.findViewById(R.id.main_scroll);
        certificateSpinner = (Spinner) rootView.findViewById(R.id.spnCertificateType);
        appliedServiceText = (TextView) rootView.findViewById(R.id.txtCertificateText);
        instructionsHeader = (TextView) rootView.findViewById(R.id.txtInstructionsHeader);
        instructionsDetail = (TextView) rootView.findViewById(R.id.txtInstructionsDetail);
        proofNeededHeader = (TextView) rootView.findViewById(R.id.txtProofNeededHeader);
        proofNeededInServiceTable = (TableLayout) rootView.findViewById(R.id.tableProofNeededInService);
        proofTable = (TableLayout) rootView.findViewById(R.id.tableProof);
        certificateFees = (TextView) rootView.findViewById(R.id.txtCertificateFees);
        serviceNameText = (TextView) rootView.findViewById(R.id.txtServiceName);
        userDataLayout = (LinearLayout) rootView.findViewById(R.id.linearUserData);
        continueButton = (Button) rootView.findViewById(R.id.btnContinueToServices);
        paymentTermsButton = (Button) rootView.findViewById(R.id.btnPaymentTermsConditions);
        cancelButton = (Button) rootView.findViewById(R.id.btnCancel);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        // Kept hidden until populateInstructions has data to show, which may be never if the fetch
        // fails.
        scrollView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        paymentTermsButton.setVisibility(View.GONE);

        // Logged-out layout: Continue reads as apply, the Cancel button reads as download form,
        // profile data and fees are hidden, and the service name gets its own line.
        // onActivityResult switches to the logged-in layout after a login.
        if (!session.isLoggedIn()) {
            continueButton.setText(getResources().getString(R.string.applyToServices));
            cancelButton.setText(getResources().getString(R.string.downloadForm));
            userDataLayout.setVisibility(View.GONE);
            serviceNameText.setText(Html.fromHtml("Service Name: <b>" + serviceName + "</b>"));
            serviceNameText.setVisibility(View.VISIBLE);
            certificateFees.setVisibility(View.GONE);
        } else {
            continueButton.setText(getResources().getString(R.string.continueToServices));
            cancelButton.setText(getResources().getString(R.string.msg_btn_Cancel));
            userDataLayout.setVisibility(View.VISIBLE);
            serviceNameText.setVisibility(View.GONE);
            certificateFees.setVisibility(View.VISIBLE);
        }

        ((ActivityMain) getActivity()).setTitleRes(R.string.applyingServices);
        // The service name is inserted into HTML without escaping, so any markup in it would be
        // rendered.
        appliedServiceText.setText(
                Html.fromHtml(getResources().getString(R.string.appliedServiceName) + " <b>" + serviceName + "</b>"));

        // Binds the shared certificateItems list, which populateInstructions later fills and
        // refreshes with notifyDataSetChanged.
        certificateAdapter = new LabelSpinnerAdapter(getActivity(), certificateItems);
        certificateAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        certificateSpinner.setAdapter(certificateAdapter);
        // Both headers start at tag 1 (collapsed). The click listeners cast these tags to int, so
        // they must be set before any tap.
        instructionsHeader.setTag(1);
        proofNeededHeader.setTag(1);
        // Last step, after every view the reply handler touches has been found.
        fetchInstructions();
    }

    /**
     * Chooses the form fragment by comparing serviceName with string resources, checked in order.
     * Most forms receive false, an empty string, the request id, feeAmount and the currently
     * selected certificate type name. A name that matches no branch returns without navigating.
     */
    private void openServiceForm(String requestId) {
        Fragment fragment;
        if (TextUtils.equals(serviceName, getResources().getString(R.string.farmerCertificate))) {
            fragment = new CertificateFormFragment();
            ((CertificateFormFragment) fragment).setFormData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.belriFen))) {
            fragment = new BelriFenFragment2();
            ((BelriFenFragment2) fragment).setParams(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.sociallyEducationallyBackwardClassCertificate))) {
            fragment = new SebcCertificateFragment2();
            ((SebcCertificateFragment2) fragment).setApplicantDetails(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.scStCasteCertificate))) {
            fragment = new CasteFormFragment();
            ((CasteFormFragment) fragment).setArguments(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.applicationForVarsaiCertificate))) {
            fragment = new VarsaiFormFragment();
            ((VarsaiFormFragment) fragment).setFormArguments(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.seniorCitizenCertificate))) {
            fragment = new SeniorCitizenCertificateFragment();
            ((SeniorCitizenCertificateFragment) fragment).setParams(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.characterCertificate))) {
            fragment = new CharacterCertificateFragment();
            ((CharacterCertificateFragment) fragment).setCertificateArgs(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.domicileCertificate))) {
            fragment = new DomicileFragment2();
            ((DomicileFragment2) fragment).setEditData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.religiousMinorityCertificate))) {
            fragment = new ReligiousMinorityFragment();
            ((ReligiousMinorityFragment) fragment).setData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.welroVik))) {
            fragment = new WelroVikFragment2();
            ((WelroVikFragment2) fragment).setFormData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.renewalOfArmsLicence))) {
            fragment = new RenewalFragment2();
            ((RenewalFragment2) fragment).setFormData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.belriFenPanchayat))) {
            fragment = new BelriFenFragment();
            ((BelriFenFragment) fragment).setDetails(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.religiousMinorityCertificatePanchayat))) {
            fragment = new ReligiousMinorityPanchayatFragment();
            ((ReligiousMinorityPanchayatFragment) fragment).setInitialData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.scStCasteCertificatePanchayat))) {
            fragment = new CasteCertificateFragment();
            ((CasteCertificateFragment) fragment).setParameters(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.welroVikPanchayat))) {
            fragment = new WelroVikFragment();
            ((WelroVikFragment) fragment).setFormData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.seBCClassCertificatePanchayat))) {
            // Fully qualified because a class with the same simple name from another package is
            // already imported for the SEBC branch above.
            fragment = new app.caltator.SebcCertificateFragment2();
            ((app.caltator.SebcCertificateFragment2) fragment).initParams(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.nonCreamyLayerCertificate))) {
            fragment = new NonCreamyLayerFragment2();
            ((NonCreamyLayerFragment2) fragment).setInitialData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.nonCreamyLayerCertificateCentral))) {
            fragment = new NonCreamyLayerFragment();
            ((NonCreamyLayerFragment) fragment).setInitialData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.nonCreamyLayerCertificateGujaratPanchayat))) {
            fragment = new NclCertificateFragment();
            ((NclCertificateFragment) fragment).setInitialData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.additionOfNameInRationCard))) {
            fragment = new AddNameFragment2();
            ((AddNameFragment2) fragment).setEditData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.vf7SurveyNoDetails))) {
            fragment = new ServiceType524Fragment();
            ((ServiceType524Fragment) fragment).setFormArgs(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.vf8aKhataDetails))) {
            fragment = new VerifyEntryFragment();
            ((VerifyEntryFragment) fragment).setFormParams(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        }  else if (TextUtils.equals(serviceName, getResources().getString(R.string.torneLiaBillPayment))) {
            // This form takes only the request id and fee, not the certificate type name, so it
            // would not fail on an empty spinner.
            fragment = new app.tornelia.ServiceContainerFragment();
            ((app.tornelia.ServiceContainerFragment) fragment).setServiceInfo(requestId, feeAmount);
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.newRationCard))) {
            fragment = new NewRationCardFragment();
            ((NewRationCardFragment) fragment).configure(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.changeInDetailsInRationCard))) {
            fragment = new RationCardEditFragment();
            ((RationCardEditFragment) fragment).setEditDetails(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.changeInTalukaInRationCard))) {
            fragment = new NameAdditionPagerFragment();
            ((NameAdditionPagerFragment) fragment).setEditArguments(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.cancelRationCard))) {
            fragment = new CancelRationFragment();
            ((CancelRationFragment) fragment).setInitialData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.removalOfNameInRationCard))) {
            fragment = new RationRemovalFragment();
            ((RationRemovalFragment) fragment).setParams(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.separateRationCard))) {
            fragment = new ApplicantFormFragment();
            ((ApplicantFormFragment) fragment).setFormParams(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.duplicateRationCard))) {
            fragment = new DuplicateRationCardFragment();
            ((DuplicateRationCardFragment) fragment).setFormData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.rationCardMemberGuardian))) {
            fragment = new MemberGuardianFragment();
            ((MemberGuardianFragment) fragment).setEditData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.vf6EntryDetails))) {
            fragment = new EntryDetailsFragment();
            ((EntryDetailsFragment) fragment).configure(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.unreservedEconomicallyWeakerSections))) {
            fragment = new FormPagerFragment();
            ((FormPagerFragment) fragment).setFormParams(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.nomadDenotifiedCasteCertificate))) {
            fragment = new ApplicationFormFragment();
            ((ApplicationFormFragment) fragment).setFormData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.renewalCinemaLicence))) {
            fragment = new LicenceFormFragment();
            ((LicenceFormFragment) fragment).setArguments(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.cinemaLicence))) {
            fragment = new app.velbevia.CinemaLicenceFragment2();
            ((app.velbevia.CinemaLicenceFragment2) fragment).setApplicationData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.videoLicence))) {
            // Fully qualified because the imported ApplicantFormFragment is a different class,
            // used for the separate ration card branch.
            fragment = new app.licence.form.ApplicantFormFragment();
            ((app.licence.form.ApplicantFormFragment) fragment).setApplicationData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.renewalVideoLicence))) {
            fragment = new app.licence2.RenewalFragment();
            ((app.licence2.RenewalFragment) fragment).setApplicationData(false, "", requestId, feeAmount,
                    certificateItems.get(certificateSpinner.getSelectedItemPosition()).getName());
        } else if (TextUtils.equals(serviceName, getResources().getString(R.string.higherEducationScheme)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.fellowshipScheme)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.researchScholarship)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.scholarshipForGovtColleges)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.primarySecondarySchoolScholarship)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.ebcFeesExemptionScheme)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.warConcessionScheme)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck78SSCForGirlsSEBC)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck137SSCForGirlsNTDNT)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck81SSCForBoysSEBC)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck138SSCForBoysNTDNT)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck80MedicalSEBC)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck79FoodBillForMedicalSEBC)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck83SVProfessionalSEBC)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck83SVProfessionalEBC)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck83SVProfessionalMinority)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck139SVProfessionalNTDNT)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck98MPhilPhdSEBC)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck82HigherSecondarySEBC)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck82HigherSecondaryEBC)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck82HigherSecondaryMinority)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck81cIndiraGandhiSEBC)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck325AssistanceNTDNT)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.bck353Tablet12ScienceSEBC)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.vky157FoodBillCollageRelatedHostels)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.vky164InstrumentalToStudentsOfMedical)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.vky158SVForDiplomaAndIndustrialCourses)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.vky156ForGirlsHavingIncome)) ||
                TextUtils.equals(serviceName, getResources().getString(R.string.vky6_1STStudent))){
            // Every scholarship-type service shares one form, which is told the serviceCode
            // instead of a fee and a certificate name; those two arguments are empty strings.
            fragment = new PostMatricFormFragment();
            ((PostMatricFormFragment) fragment).setFormParams(false, serviceCode, requestId, "", "");
        } else {
            // No matching form: nothing is pushed, and the user stays on this screen after the
            // request-id dialog has closed.
            return;
        }

        // The form is added above this fragment under the applicantInfo back-stack name, so back
        // from the form returns to this screen.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.main_fragment, fragment).addToBackStack(getResources().getString(R.string.applicantInfo))
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    /**
     * The keyboard is hidden first. The dialog cannot be cancelled and offers only Continue, so
     * after a successful submit the user can only go on to openServiceForm.
     */
    private void showRequestIdDialog(String requestId, String appNumber) {
        ((ActivityMain) getActivity()).hideKeyboard();
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Alert");
        alert.setMessage("Your Request For the Above Service is Generate With RequestID : " + requestId + " and Application No " + appNumber + ".You Can Continue with this Service Or later Fill up with Option on Applied Service and submit. ");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setCancelable(false);
        alert.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openServiceForm(requestId);
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * The first request builds the dialog, its views and listeners; a resend skips that block and
     * reuses them. Both paths restart the countdown and put in the OTP when the server sent one.
     */
    private void showOtpDialog(String otp, boolean isResend) {
        if (!isResend) {
            otpDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            otpDialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.otp_dialog, null);
            // Looks up the platform's dialog title divider by its resource name and makes it
            // transparent. The null check covers the case where no such view is found.
            View v = otpDialog.findViewById(otpDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
            if (v != null) {
                v.setBackgroundColor(Color.TRANSPARENT);
            }
            otpInput = (CustomEditText) view.findViewById(R.id.edtEnterOTP);
            otpOkButton = (Button) view.findViewById(R.id.btnOk);
            otpResendButton = (Button) view.findViewById(R.id.btnResendOTP);
            remainTimeText = (TextView) view.findViewById(R.id.remainTime);
            Button cancelButton = (Button) view.findViewById(R.id.btnCancel);
            otpProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);

            // Stops any countdown left over from an earlier dialog before the new one starts its
            // own.
            if (otpTimer != null) {
                otpTimer.cancel();
            }

            otpOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled until validateOtp finishes, so repeated taps cannot send several
                    // validations. The keyboard is closed before the request.
                    otpOkButton.setEnabled(false);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(otpInput.getWindowToken(), 0);
                    validateOtp(otpInput.getText().toString());
                }
            });
            otpResendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Allows two resends. The first click makes the count 1; the second makes it 2
                    // and hides the button and the countdown, so no third click is possible. Each
                    // click also disables the button until the next timer finishes.
                    if (resendCount < 2) {
                        resendCount++;
                        otpResendButton.setEnabled(false);
                        requestOtp(true);
                        if (resendCount == 2) {
                            otpResendButton.setVisibility(View.GONE);
                            remainTimeText.setVisibility(View.GONE);
                        }
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This cancelButton is a local view from the dialog layout, separate from the
                    // screen's field of the same name. It closes the dialog and stops the
                    // countdown without changing resendCount.
                    if (otpDialog != null && otpDialog.isShowing()) {
                        otpDialog.dismiss();
                    }
                    if (otpTimer != null) {
                        otpTimer.cancel();
                    }
                }
            });

            otpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // setCancelable(false) above means back and outside taps do not cancel the
                    // dialog, so this listener is expected only for programmatic cancels.
                    dialog.dismiss();
                }
            });
            otpDialog.setContentView(view);
            otpDialog.show();
        }

        // otpResendButton is null only if the dialog was never built. On a resend, the previous
        // timer has already finished, because the button is enabled only in onFinish, so the new
        // timer does not overlap it.
        if (otpResendButton != null) {
            otpResendButton.setEnabled(false);
            if (remainTimeText != null && resendCount < 2) {
                remainTimeText.setVisibility(View.VISIBLE);
            }
            remainTimeText.setText("");
            // 120000 ms with ticks of 1000 ms updates the text about once a second for two minutes
            // before onFinish enables Resend.
            otpTimer = new OtpCountDownTimer(otpTimeoutMillis, 1000);
            otpTimer.start();
        }
        // Fills in the OTP when the server sent one in its reply; an empty value leaves whatever
        // the user already typed.
        if (otpInput != null && !TextUtils.isEmpty(otp)) {
            otpInput.setText(otp);
        }
    }

    public boolean isPaymentInProgress() {
        return isPaymentInProgress;
    }

    /**
     * Paired with the public field of the same name; the payment-terms button calls this with
     * true.
     */
    public void setPaymentInProgress(boolean paymentInProgress) {
        isPaymentInProgress = paymentInProgress;
    }

    /**
     * Stores the values that initViews and fetchInstructions read. Calling it after the view
     * exists does not refresh the screen.
     */
    public void setServiceDetails(String name, String code) {
        serviceName = name;
        serviceCode = code;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request (code 100) is handled, and only if the login took effect. The
        // labels and panels switch to the logged-in layout used in initViews. The visibility of
        // the Cancel button set by populateInstructions is not recomputed here.
        if (requestCode == 100 && session.isLoggedIn()) {
            continueButton.setText(getResources().getString(R.string.continueToServices));
            cancelButton.setText(getResources().getString(R.string.msg_btn_Cancel));
            userDataLayout.setVisibility(View.VISIBLE);
            serviceNameText.setVisibility(View.GONE);
            certificateFees.setVisibility(View.VISIBLE);
            // A result code of 101 together with a profile that has not been updated sends the
            // user straight to the profile update, the same screen the Continue button would open
            // next.
            if (resultCode == 101 && !session.isProfileUpdate()) {
                UpdateProfileFragment fragment = new UpdateProfileFragment();
                fragment.setSourceAndListener(getString(R.string.applyingServices), null);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_fragment, fragment).addToBackStack(getResources().getString(R.string.citizenProfile))
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment as taking part in the options menu; this class itself defines no
        // menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initViews finds the views and sets the tags that setupClickListeners then
        // uses.
        rootView = inflater.inflate(R.layout.applying_services, container, false);
        initViews();
        setupClickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set before the cancels, so any callback that still runs on the main thread
        // sees it and returns. isExecuted is true once a call has been enqueued, so only calls
        // that were started get cancelled.
        DESTROYED = true;
        if (instructionsCall != null && instructionsCall.isExecuted()) {
            instructionsCall.cancel();
        }
        if (informationCall != null && informationCall.isExecuted()) {
            informationCall.cancel();
        }
        if (otpSendCall != null && otpSendCall.isExecuted()) {
            otpSendCall.cancel();
        }
        if (otpValidateCall != null && otpValidateCall.isExecuted()) {
            otpValidateCall.cancel();
        }
    }

    /**
     * An inner, non-static class so its callbacks can reach the fragment's resend button and
     * countdown text. Each instance runs one countdown, and cancel() stops it without onFinish
     * running.
     */
    public class OtpCountDownTimer extends CountDownTimer {
        public OtpCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // The countdown has run out: Resend becomes usable again and the countdown text is
            // hidden.
            if (otpResendButton != null) {
                otpResendButton.setEnabled(true);
            }
            if (remainTimeText != null) {
                remainTimeText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (remainTimeText != null) {
                // The remaining milliseconds are formatted by AppUtils.formatDuration each second,
                // for example after the first tick of a 120000 ms timer.
                String text = "Resend OTP after " + AppUtils.formatDuration(millisUntilFinished);
                remainTimeText.setText(text);
            }
        }

    }
}
