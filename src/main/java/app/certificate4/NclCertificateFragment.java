/*
 * Runs a four-page application wizard on a pager: applicant details, non-creamy-layer choices,
 * documents, then payment. The Next button validates the form on the current page and starts that
 * page's submission. When the page finishes, it reports back through the one shared
 * ResultCallback, which moves the pager forward. In edit mode the saved application is fetched
 * first, and the adapter is only attached after that fetch succeeds. The outer fields applicantId,
 * applicantRef, userId and language are read by the adapter each time it creates a page, so
 * setInitialData has to run before the view is created.
 */
package app.certificate4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomViewPager;

import app.form.ApiResponse4;
import app.form.ApplicationData4;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.model.BaseResponse;

import api.ApiClient;

import app.callback.ResultCallback;

import io.reactivex.Single;

import app.applicant.ApplicantInfoFragment;
import app.applicant.BaseApiFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NclCertificateFragment extends BaseApiFragment {

    /**
     * The same callback instance is handed to the first three pages and returned by
     * getLoadingCallback. A true result advances the pager by one page.
     */
    private ResultCallback listener;
    private Button nextButton, previousButton;
    private View rootView;
    private CustomViewPager pager;
    private ApiClient apiClient;
    /**
     * The pending edit-data request is kept here so that onDestroyView can cancel it.
     */
    private Call<ApiResponse4> editCall;

    private boolean editMode;

    /**
     * These start empty for a new application. They are set by setInitialData and can be
     * overwritten later by the edit response (applicantId, applicantRef) and by
     * CertificatePagerAdapter.setData (language).
     */
    private String applicantId = "", applicantRef = "", userId = "", language = "";

    public NclCertificateFragment() {
        // On success the pager moves from the current index to the next one. Whatever the result,
        // the Next button is always re-enabled here, because its click handler disabled it. For
        // example, with the current item at 1 and result true, the pager moves to page 2, both
        // buttons stay visible, and updateNextButtonText switches the label to submit_next because
        // the index is now 2 or more.
        this.listener = new ResultCallback() {
            @Override
            public void onResult(Boolean result) {
                if (result) {
                    if (pager.getCurrentItem() == 0) {
                        ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificateGujaratPanchayat);
                        pager.setCurrentItem(1);
                        previousButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    } else if (pager.getCurrentItem() == 1) {
                        ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificateGujaratPanchayat);
                        pager.setCurrentItem(2);
                        previousButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    } else if (pager.getCurrentItem() == 2) {
                        ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificateGujaratPanchayat);
                        pager.setCurrentItem(3);
                        // Both navigation buttons are hidden once the payment page is showing.
                        previousButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                    } else if (pager.getCurrentItem() == 3) {
                        ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificateGujaratPanchayat);
                        previousButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                    }
                }
                nextButton.setEnabled(true);
                updateNextButtonText();
            }
        };
    }


    /**
     * Call this before the fragment's view is created. initViews reads editMode, and loadEditData
     * sends userId and applicantId.
     */
    public void setInitialData(boolean editMode, String userId, String applicantId, String applicantRef, String language) {
        this.editMode = editMode;
        this.userId = userId;
        this.applicantId = applicantId;
        this.applicantRef = applicantRef;
        this.language = language;
    }

    private void setButtonListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second tap from starting another validation until
                // the listener, or a failed validation in onNextPressed, enables it again.
                nextButton.setEnabled(false);
                onNextPressed();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back one page. On page 0 the Previous button is hidden and the title
                // changes to the applicant-info string.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificateGujaratPanchayat);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificateGujaratPanchayat);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificateGujaratPanchayat);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
                // The label is refreshed after moving back so it matches the new index, for
                // example going from page 2 back to page 1 restores the plain Next text.
                updateNextButtonText();
            }
        });
    }

    /**
     * Fetches the saved application using the session's device, app and user tokens plus userId
     * and applicantId. The adapter is attached only when status is 1. For any other status the
     * pager has no adapter, so onNextPressed just re-enables the button and returns.
     */
    private void loadEditData() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            editCall = apiClient.getService().callEditNCLGujaratWS(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), userId, applicantId, "0");
            editCall.enqueue(new Callback<ApiResponse4>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse4> call, @NonNull Response<ApiResponse4> response) {
                    // Every callback checks destroyed so that it never touches views after
                    // onDestroyView has run.
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ApiResponse4 response1 = response.body();
                            // The key and request token are stored for every HTTP 200 reply,
                            // before the status is checked.
                            session.setKey(response1.getKey());
                            session.setRequestToken(response1.getRequestToken());

                            CertificatePagerAdapter adapter = new CertificatePagerAdapter(getChildFragmentManager());
                            if (response1.getStatus() == 1) {
                                if (response1.getPojoEditData() != null && response1.getPojoEditData().getApplicant() != null) {
                                    // The certificate id and fee replace applicantId and
                                    // applicantRef only when both are non-empty. Otherwise the
                                    // values passed to setInitialData stay in place.
                                    if (!TextUtils.isEmpty(response1.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(response1.getPojoEditData().getApplicant().getApplFee())) {
                                        applicantId = response1.getPojoEditData().getApplicant().getCertificateId();
                                        applicantRef = response1.getPojoEditData().getApplicant().getApplFee();
                                    }
                                    // setData must come before setAdapter, because getItem reads
                                    // data and the language it sets when it builds each page.
                                    adapter.setData(response1.getPojoEditData());
                                }
                                pager.setAdapter(adapter);
                                // An offscreen limit of 4 keeps every page fragment attached. This
                                // lets getFragments find each page's form and keeps entered values
                                // while the user moves between pages.
                                pager.setOffscreenPageLimit(4);

                            } else if (response1.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(response1.getError(), getActivity());
                            } else if (!TextUtils.isEmpty(response1.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(response1.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(response1.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse4> call, @NonNull Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded only to the document page. No other child receives them.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Hides the soft keyboard, then looks for the child fragment whose type matches the current
     * pager index. A passing page starts its own submission and returns, and the shared listener
     * later re-enables the button.
     */
    private void onNextPressed() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // There is no adapter when the edit-data load failed or has not finished yet.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null)
            return;

        // Validate the form shown on the current page and move on when it passes.
        for (Fragment fragment : fragments) {
            // On page 0, a valid applicant form submits the applicant info. On page 1, valid
            // selections load the certificate.
            if (fragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                ApplicantInfoFragment applicantInfoFragment = (ApplicantInfoFragment) fragment;
                if (applicantInfoFragment.validateForm()) {
                    applicantInfoFragment.submitUserInfo();
                    return;
                }
            } else if (fragment instanceof NonCreamyLayerFragment && pager.getCurrentItem() == 1) {
                NonCreamyLayerFragment nonCreamyLayerFragment = (NonCreamyLayerFragment) fragment;
                if (nonCreamyLayerFragment.validateSelections()) {
                    nonCreamyLayerFragment.loadCertificate();
                    return;
                }
            } else if (fragment instanceof DocumentFragment && pager.getCurrentItem() == 2) {
                DocumentFragment documentFragment = (DocumentFragment) fragment;
                // A valid document page continues through loadSecondStep. An invalid one
                // re-enables the button at once so the user can fix it and retry.
                if (documentFragment.validateForm()) {
                    loadSecondStep();
                    return;
                }
                nextButton.setEnabled(true);
                return;
            } else {
                // Fragments that belong to other pages are skipped so the loop can keep looking
                // for the current page's fragment.
                continue;
            }
            // Reached when the page-0 or page-1 form fails validation. The button is re-enabled so
            // the user can correct the input.
            nextButton.setEnabled(true);
        }
    }


    private void initViews() {
        // The session must exist before loadEditData, which reads its tokens.
        session = new AppPreferences(getActivity());
        pager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);

        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        if (editMode) {
            loadEditData();
        } else {
            // A new application gets an adapter straight away with no data, so every page is
            // created with null prefill.
            CertificatePagerAdapter adapter = new CertificatePagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(4);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Resets the flag so network callbacks act again when the view is recreated.
        destroyed = false;
        apiClient = new ApiClient();
        initViews();
        setButtonListeners();
        return rootView;
    }

    private void updateNextButtonText() {
        // Pages 2 and 3 show the submit_next label. Pages 0 and 1 show the plain next label.
        nextButton.setText(pager.getCurrentItem() >= 2 ? getString(R.string.submit_next) : getString(R.string.next));
    }


    /**
     * Creates the four page fragments on demand. As an inner class it reads the outer fields at
     * creation time, so a page built after the edit response gets the updated applicantId and
     * applicantRef.
     */
    public class CertificatePagerAdapter extends FragmentStatePagerAdapter {
        int pageCount = 4;
        private ApplicationData4 data;

        public CertificatePagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Stores the edit data for getItem and maps the certificate language code: "1" becomes
         * English and "2" becomes Gujarati. Any other code, or an empty one, leaves the outer
         * language unchanged.
         */
        public void setData(ApplicationData4 data) {
            this.data = data;
            if (data != null && data.getApplicant() != null) {
                if (!TextUtils.isEmpty(data.getApplicant().getCertificateEngGuj())) {
                    if (TextUtils.equals(data.getApplicant().getCertificateEngGuj().trim(), "1")) {
                        language = "English";
                    } else if (TextUtils.equals(data.getApplicant().getCertificateEngGuj().trim(), "2")) {
                        language = "Gujarati";
                    } else {
                        return;
                    }

                }
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                case 0:
                    ApplicantInfoFragment applicantFragment = new ApplicantInfoFragment();
                    // Each page receives only its own slice of the edit data, or null when there
                    // is none. The applicant, service and attachment parts are checked for null
                    // separately.
                    applicantFragment.setFormData(getResources().getString(R.string.nonCreamyLayerCertificateGujaratPanchayat), applicantId, listener, (data != null && data.getApplicant() != null) ? data.getApplicant() : null, language);
                    return applicantFragment;
                case 1:
                    NonCreamyLayerFragment fragment = new NonCreamyLayerFragment();
                    fragment.setCallbackAndProfile(listener, (data != null && data.getService() != null) ? data.getService() : null , language);
                    return fragment;
                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    documentFragment.configureForm(listener, false, (data != null && data.getPojoAttachment() != null) ? data.getPojoAttachment() : null, userId, applicantId);
                    return documentFragment;
                case 3:
                    PaymentOptionsFragment paymentFragment = new PaymentOptionsFragment();
                    // The payment page receives applicantId and applicantRef as they are at the
                    // moment this page is created.
                    paymentFragment.setPaymentArgs(applicantId, applicantRef, getString(R.string.nonCreamyLayerCertificateGujaratPanchayat), false);
                    return paymentFragment;

            }
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone so late callbacks are ignored, and cancels the edit request if it
        // was started.
        destroyed = true;
        if (editCall != null && editCall.isExecuted()) {
            editCall.cancel();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public Call<? extends BaseResponse> primaryCall() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            if (fragments.get(1) instanceof NonCreamyLayerFragment) {
                return ((NonCreamyLayerFragment) fragments.get(1)).buildCertificateCall(true);
            }
        }
        return null;
    }

    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        // Builds the verification request from the session tokens and applicantId, with the fixed
        // arguments "A" and "0".
        return apiClient.getService().verify_noncreamylayer_gujarat_government_certificate(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), applicantId, "A", "0");
    }

    @Override
    public ResultCallback getLoadingCallback() {
        // Returns the same listener the pages use, so any result reported through it follows the
        // same page-advance path.
        return listener;
    }
}
