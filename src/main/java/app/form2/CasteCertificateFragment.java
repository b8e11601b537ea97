/*
 * Runs a four-page pager for a caste certificate application: applicant details, certificate
 * details, documents, then payment. It either fetches existing application data from the server
 * and hands it to the pages, or shows empty pages. Next disables itself and asks the current
 * page's child fragment to validate and submit. The child reports back through the shared result
 * listener, which moves the pager forward and re-enables Next. The ids, caste code and language
 * held in fields are read by the adapter when it creates pages, so setParameters has to run before
 * the view is created.
 */
package app.form2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomViewPager;

import app.applicant.ApplicantInfoFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import app.form.ApiResponse2;
import app.form.ApplicationEnvelope;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.callback.ResultCallback;
import api.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must be ActivityMain, because title updates cast getActivity() to it.
 */
public class CasteCertificateFragment extends Fragment {

    private View rootView;
    private CustomViewPager viewPager;
    private ProgressBar progressBar;
    private Button nextButton, previousButton;

    /**
     * Both are created in initViews. formStore also receives the key and request token from every
     * 200 response of loadForm.
     */
    private ApiClient session;
    private AppPreferences formStore;

    /**
     * This is set only through setParameters and read once in initViews to choose between fetching
     * edit data and showing empty pages.
     */
    private boolean remoteLoad;
    /**
     * Network callbacks check this flag so they never touch views after onDestroyView has run.
     */
    private boolean destroyed = false;

    /**
     * These default to empty strings. loadForm may overwrite applicantNumber and applicantCode
     * with the certificate id and fee from the response.
     */
    private String applicantNumber = "";
    private String applicantCode = "";
    private String casteCode = "";
    private String language = "";

    /**
     * The call is kept so that onDestroyView can cancel a load still in flight.
     */
    private Call<ApiResponse2> pendingCall;

    /**
     * The first three pages share this listener. A true result advances one page, and false only
     * re-enables Next. For example, true while on page 1 moves to page 2 and keeps both buttons
     * visible.
     */
    private ResultCallback resultListener = new ResultCallback() {
        @Override
        public void onResult(Boolean showPaymentOptions) {
            if (showPaymentOptions) {
                if (viewPager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.scStCasteCertificatePanchayat);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.scStCasteCertificatePanchayat);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.scStCasteCertificatePanchayat);
                    viewPager.setCurrentItem(3);
                    // Reaching the payment page hides both buttons, so Next and Previous are not
                    // offered there.
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.scStCasteCertificatePanchayat);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }

            // This runs whatever the result, because Next disabled itself on click. If a page
            // never calls back, the button stays disabled.
            nextButton.setEnabled(true);
        }
    };

    /**
     * The adapter always has four pages. data stays null for a new form, so each page then
     * receives null for its part.
     */
    public class FormPagerAdapter extends FragmentStatePagerAdapter {
        int pageCount = 4;
        private ApplicationEnvelope data;

        public FormPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Besides storing data, this writes the outer language field. An empty or unrecognised
         * code leaves the language given to setParameters. It must run before the pages are
         * created for them to see it.
         */
        public void setData(ApplicationEnvelope data) {
            this.data = data;

            // Certificate language code: "1" is English, "2" is Gujarati
            if (this.data != null && this.data.getApplicant() != null) {
                if (!TextUtils.isEmpty(this.data.getApplicant().getCertificateEngGuj())) {
                    if (TextUtils.equals(this.data.getApplicant().getCertificateEngGuj().trim(), "1")) {
                        language = "English";
                    } else if (TextUtils.equals(this.data.getApplicant().getCertificateEngGuj().trim(), "2")) {
                        language = "Gujarati";
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment from the current field values. Any position outside
            // 0 to 3 returns null, and getCount never asks for one.
            switch (position) {

                case 0:
                    ApplicantInfoFragment infoFragment = new ApplicantInfoFragment();
                    // The applicant page receives the applicant part only when both data and its
                    // applicant are present, and null otherwise.
                    infoFragment.setFormData(getResources().getString(R.string.scStCasteCertificatePanchayat), applicantNumber, resultListener, data != null && data.getApplicant() != null ? data.getApplicant() : null, language);
                    return infoFragment;

                case 1:
                    ScstCertificateFragment scstCertificateFragment = new ScstCertificateFragment();
                    scstCertificateFragment.setData(resultListener, data != null && data.getService() != null ? data.getService() : null);
                    return scstCertificateFragment;

                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    // The document page receives the attachment part and the caste code along with
                    // the applicant number.
                    documentFragment.configureForm(resultListener, false, data != null && data.getPojoAttachment() != null ? data.getPojoAttachment() : null, casteCode, applicantNumber);
                    return documentFragment;

                case 3:
                    PaymentOptionsFragment paymentFragment = new PaymentOptionsFragment();
                    // The payment page gets no data part, only the applicant number and code held
                    // in the fields when it is created.
                    paymentFragment.setPaymentArgs(applicantNumber, applicantCode, getString(R.string.scStCasteCertificatePanchayat), false);
                    return paymentFragment;
            }
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // This is reset because the same fragment instance can create a new view after an earlier
        // onDestroyView set the flag.
        destroyed = false;

        session = new ApiClient();

        // initViews must run first, since the listeners need the buttons it looks up.
        initViews();
        setupClickListeners();

        return rootView;
    }

    private void setupClickListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first blocks repeat taps while the page validates and submits. The
                // button is re-enabled by the result listener or by a failed validation.
                nextButton.setEnabled(false);
                validateCurrentPage();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous steps back one page. Going back to page 0 restores the applicant-info
                // title and hides Previous, because there is no earlier page.
                if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    viewPager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.scStCasteCertificatePanchayat);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.scStCasteCertificatePanchayat);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.scStCasteCertificatePanchayat);
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
                // This is reached only after one of the first three branches, so stepping back
                // from the payment page to page 2 shows the hidden Next again.
                nextButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * This fetches the saved application for casteCode and applicantNumber. Status 1 fills the
     * pager, status 2 shows the session-expired dialog, and any other status shows the error text
     * or the message.
     */
    private void loadForm() {
        progressBar.setVisibility(View.VISIBLE);

        // With no network no adapter is set, so the pager stays empty and a tap on Next only
        // re-enables it.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            pendingCall = session
                    .getService()
                    .callEditSCSTWS(
                            formStore.getMd5DeviceId(),
                            formStore.getMd5AppId(),
                            AppUtils.buildDeviceKey(getActivity()),
                            formStore.getUserToken(),
                            casteCode,
                            applicantNumber,
                            "0");

            pendingCall.enqueue(new Callback<ApiResponse2>() {

                @Override
                public void onFailure(Call<ApiResponse2> call, Throwable t) {
                    // Cancelling in onDestroyView also lands here, and the flag keeps that from
                    // touching the view or showing a dialog.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);

                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ApiResponse2 body = response.body();
                            // The key and token are stored before the status is checked, so they
                            // are saved even when the status reports an error.
                            formStore.setKey(body.getKey());
                            formStore.setRequestToken(body.getRequestToken());

                            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());

                            if (body.getStatus() == 1) {
                                if (body.getPojoEditData() != null && body.getPojoEditData().getApplicant() != null) {
                                    // The ids are replaced only when both certificate id and fee
                                    // are non-empty. If the fee is empty, the values from
                                    // setParameters stay as they were.
                                    if (!TextUtils.isEmpty(body.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(body.getPojoEditData().getApplicant().getApplFee())) {
                                        applicantNumber = body.getPojoEditData().getApplicant().getCertificateId();
                                        applicantCode = body.getPojoEditData().getApplicant().getApplFee();
                                    }

                                    // setData runs before setAdapter, so the language and data are
                                    // in place before any page is created.
                                    adapter.setData(body.getPojoEditData());
                                }

                                // With status 1 the adapter is set even when edit data is missing,
                                // and in that case the pages open empty. A page limit of 4 keeps
                                // all four pages alive at once.
                                viewPager.setAdapter(adapter);
                                viewPager.setOffscreenPageLimit(4);
                            } else if (body.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(body.getError(), getActivity());
                            } else {
                                // A non-empty error text is shown in preference to the message.
                                if (!TextUtils.isEmpty(body.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(body.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(body.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // The spinner hides after any HTTP response, including non-200 codes.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);

                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Before checking anything, this hides the soft keyboard. It then picks the child fragment to
     * validate by its type and by the current item, not by the pager's position lookup.
     */
    private void validateCurrentPage() {
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        // There is nothing to validate until an adapter exists, which happens when a load fails or
        // is still running.
        if (viewPager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        // Since every page stays alive, the list can hold all of the page fragments. The current
        // item decides which one acts.
        List fragmentList = getChildFragmentManager().getFragments();

        if (fragmentList != null) {
            for (Object fragment : fragmentList) {
                if (fragment instanceof ApplicantInfoFragment) {
                    if (viewPager.getCurrentItem() == 0) {
                        if (((ApplicantInfoFragment) fragment).validateForm()) {
                            ((ApplicantInfoFragment) fragment).submitUserInfo();
                            break;
                        }
                        // An invalid applicant page re-enables the button and keeps scanning
                        nextButton.setEnabled(true);
                    }
                } else if (fragment instanceof ScstCertificateFragment) {
                    // On page 1 the loop stops whether validation passes or fails. On success the
                    // submit call is expected to report back through the result listener.
                    if (viewPager.getCurrentItem() == 1) {
                        if (((ScstCertificateFragment) fragment).validateForm()) {
                            ((ScstCertificateFragment) fragment).submitCertificate();
                        } else {
                            nextButton.setEnabled(true);
                        }
                        break;
                    }
                } else if (fragment instanceof DocumentFragment) {
                    // Page 2 works the same way through the document page's declaration submit.
                    if (viewPager.getCurrentItem() == 2) {
                        if (((DocumentFragment) fragment).validateForm()) {
                            ((DocumentFragment) fragment).submitDeclaration();
                        } else {
                            nextButton.setEnabled(true);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Activity results are passed to each DocumentFragment child. Other pages do not receive them
     * from here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List fragmentList = getChildFragmentManager().getFragments();

        if (fragmentList != null) {
            for (Object fragment : fragmentList) {
                if (fragment instanceof DocumentFragment) {
                    ((DocumentFragment) fragment).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Permission results are passed on to DocumentFragment children in the same way.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List fragmentList = getChildFragmentManager().getFragments();

        if (fragmentList != null) {
            for (Object fragment : fragmentList) {
                if (fragment instanceof DocumentFragment) {
                    ((DocumentFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The flag is set before cancelling, because a cancelled Retrofit call reports to
        // onFailure, which checks this flag.
        destroyed = true;

        // isExecuted is true once enqueue has run, so only a started call is cancelled.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This declares that the fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    private void initViews() {
        // formStore must exist before loadForm reads the device ids and token from it.
        formStore = new AppPreferences(getActivity());
        session = new ApiClient();

        viewPager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);

        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        // A remote load fills the pager only after a successful response. Otherwise the adapter is
        // set at once with null data.
        if (remoteLoad) {
            loadForm();
        } else {
            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());

            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(4);

        }
    }

    /**
     * Call this before the view is created, because initViews reads remoteLoad and the adapter
     * reads the other values when it builds pages.
     */
    public void setParameters(boolean remoteLoad, String casteCode, String applicantNumber, String applicantCode, String language) {
        this.remoteLoad = remoteLoad;
        this.casteCode = casteCode;
        this.applicantNumber = applicantNumber;
        this.applicantCode = applicantCode;
        this.language = language;
    }
}
