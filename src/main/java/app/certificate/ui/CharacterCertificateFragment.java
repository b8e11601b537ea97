/*
 * Runs a five-page character-certificate wizard in a CustomViewPager: applicant info, character
 * details, certificate details, documents and payment. Next disables itself and calls
 * goToNextStep, which finds the current page among the child fragments, validates it and either
 * submits it or advances directly. Pages that submit asynchronously receive newStep and report
 * back through it, which moves the pager forward and re-enables Next. In edit mode,
 * loadCharacterData fetches the saved request before the adapter exists. Fields such as
 * applicantId, nameText and language are shared state, read by the adapter when it builds each
 * page.
 */
package app.certificate.ui;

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
import app.applicant.BaseApiFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;
import app.form.SubmitData;
import app.form.SubmitResponse;
import app.model.BaseResponse;
import app.model.OtpResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.callback.ResultCallback;

import api.ApiClient;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base class fields session, progressBar and destroyed are used here, and destroyed gates every
 * network callback so no UI is touched after onDestroyView.
 */
public class CharacterCertificateFragment extends BaseApiFragment {
    private View rootView;
    private CustomViewPager pager;
    private Button nextButton, previousButton;
    private CertificatePagerAdapter pagerAdapter;
    /**
     * Default to empty rather than null. setCertificateArgs overwrites the request fields,
     * loadCharacterData may replace applicantId and applicantRef, and page 1 fills nameText and
     * numberText for page 2.
     */
    private String applicantId = "", applicantRef = "", nameText = "", numberText = "", requestId = "", language = "";
    private ApiClient apiClient;
    /**
     * Kept so onDestroyView can cancel the edit-data request.
     */
    private Call<SubmitResponse> serviceCall;
    /**
     * Read in initViews, so setCertificateArgs must run before onCreateView or the saved data is
     * never fetched.
     */
    private boolean editMode;

    /**
     * Next forwards to goToNextStep; Previous steps back one page and fixes the title and button
     * visibility for the page it lands on.
     */
    private void setupClickListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before validation so a second tap cannot submit the same page twice
                // while a request runs. newStep or a failure path in goToNextStep turns it back
                // on.
                nextButton.setEnabled(false);
                goToNextStep();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Going back to page 0 hides Previous, because the first page has nowhere to go
                // back to.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.characterCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.characterCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 4) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.characterCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);


                } else if (pager.getCurrentItem() == 5) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.characterCertificate);
                    // Landing on page 4, the payment page, hides Next. That page has no further
                    // step.
                    pager.setCurrentItem(4);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);


                }
                // Runs after every move so the label matches the page now shown.
                updateNextButtonLabel();

            }
        });
    }

    /**
     * Shared completion callback handed to pages 0, 2 and 3 and returned by getLoadingCallback. On
     * true it advances one page from wherever the pager is. On false it only re-enables Next,
     * leaving the user on the page to correct it.
     */
    private ResultCallback newStep = new ResultCallback() {
        @Override
        public void onResult(Boolean result) {

            if (result) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.characterCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.characterCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.characterCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.characterCertificate);
                    // Moving from documents to payment hides both buttons, so the user cannot step
                    // back once the submission has gone through.
                    pager.setCurrentItem(4);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 4) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.characterCertificate);
                    // Already on the last page, so nothing moves; the buttons just stay hidden.
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Re-enabled on both success and failure, undoing the disable done in the Next click
            // handler.
            nextButton.setEnabled(true);
            updateNextButtonLabel();

        }
    };


    /**
     * Fetches the saved request for requestId and applicantId with the session's device, app and
     * user credentials. Only when it succeeds does the pager get an adapter built from that data.
     */
    private void loadCharacterData() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            serviceCall = apiClient.getService().callEditCharacterWS(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(), requestId, applicantId, "0");
            serviceCall.enqueue(new Callback<SubmitResponse>() {
                @Override
                public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {
                    // The response can arrive after the view is gone; destroyed prevents touching
                    // views or getActivity() then.
                    if (!destroyed) {
                        if (response.code() == 200) {
                            SubmitResponse jsonResponse = response.body();
                            // The server issues a new key and request token with each response,
                            // and later calls read them from the session.
                            session.setKey(jsonResponse.getKey());
                            session.setRequestToken(jsonResponse.getRequestToken());
                            // The adapter is built here but attached only for status 1, so on any
                            // other status the pager stays empty.
                            pagerAdapter = new CertificatePagerAdapter(getChildFragmentManager());
                            if (jsonResponse.getStatus() == 1) {

                                if (jsonResponse.getPojoEditData() != null) {
                                    if (jsonResponse.getPojoEditData().getApplicant() != null) {
                                        // Both values are taken only together. If either is empty,
                                        // the ids from setCertificateArgs remain and page 4 gets
                                        // those.
                                        if (!TextUtils.isEmpty(jsonResponse.getPojoEditData().getApplicant().getCertificateId())
                                                && !TextUtils.isEmpty(jsonResponse.getPojoEditData().getApplicant().getApplFee())) {
                                            applicantId = jsonResponse.getPojoEditData().getApplicant().getCertificateId();
                                            applicantRef = jsonResponse.getPojoEditData().getApplicant().getApplFee();
                                        }
                                        // Must precede setAdapter: it can change language, which
                                        // getItem passes to each page as it is created.
                                        pagerAdapter.setCertificateData(jsonResponse.getPojoEditData());
                                    }
                                }

                                pager.setAdapter(pagerAdapter);

                                // A limit of 5 keeps all five pages alive, so
                                // getChildFragmentManager().getFragments() holds every page.
                                // goToNextStep, onActivityResult, primaryCall and getDashboardCall
                                // all depend on that.
                                pager.setOffscreenPageLimit(5);

                            } else if (jsonResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(jsonResponse.getError(), getActivity());
                            } else {

                                // An error text wins over the general message when both are
                                // present.
                                if (!TextUtils.isEmpty(jsonResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(jsonResponse.getError(), getActivity());
                                } else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(jsonResponse.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden for every 200 response, whatever the status; failures hide it in
                        // onFailure instead.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<SubmitResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Offline path: no request is made, so the spinner shown above is hidden straight
            // away.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Dispatches Next to the child fragment of the current page. Each branch returns once it has
     * handed off work, so only validation failure or a missing page reaches the re-enable lines.
     */
    private void goToNextStep() {

        // The keyboard is hidden first so it does not cover error messages or the next page.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();if (fragmentList == null) return;
for (Fragment fragment : fragmentList) {

			// Page 0 submits the applicant info. newStep was passed to this page through
			// setFormData.
			if (fragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                ApplicantInfoFragment fragment1 = (ApplicantInfoFragment) fragment;
                if (fragment1.validateForm()) {
                    fragment1.submitUserInfo();
                    return;
                }
            } else if (fragment instanceof CharacterFragment && pager.getCurrentItem() == 1) {
                CharacterFragment fragment1 = (CharacterFragment) fragment;
                if (fragment1.validate()) {
                    // These two values are held in the fields because page 2 needs them later,
                    // through setApplicantIds.
                    nameText = fragment1.fatherName.getText().toString().trim();

                    numberText = fragment1.birthDate.getText().toString().trim();
                    // Page 1 sends no request and advances at once. If either value is empty it
                    // returns without advancing.
                    if (!TextUtils.isEmpty(nameText) && !TextUtils.isEmpty(numberText))
                        newStep.onResult(true);
                    return;
                }
            } else if (fragment instanceof CertificateDetailFragment && pager.getCurrentItem() == 2) {
                CertificateDetailFragment fragment1 = (CertificateDetailFragment) fragment;
                // Set before validate, so validation and the built request see the values captured
                // from page 1.
                fragment1.setApplicantIds(nameText, numberText);
                if (fragment1.validate()) {
                    fragment1.submitCertificate();
                    return;
                }
            } else if (fragment instanceof DocumentFragment && pager.getCurrentItem() == 3) {
                DocumentFragment fragment1 = (DocumentFragment) fragment;
                if (fragment1.validateForm()) {
                    // Documents are valid, so the base class's second-step load runs; its result
                    // comes back through newStep.
                    loadSecondStep();
                    return;
                }
            } else {
                // Not the fragment of the current page
                continue;
            }

            // Validation of the current page failed
            nextButton.setEnabled(true);
            return;
        }
        // No fragment for the current page exists yet, so nothing will re-enable Next
        nextButton.setEnabled(true);

    }

    /**
     * Looks up the views and picks between the two start paths. New requests get the adapter at
     * once; edit mode waits for loadCharacterData.
     */
    private void initViews() {
        session = new AppPreferences(getActivity());
        apiClient=new ApiClient();
        pager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        if (editMode)
            loadCharacterData();
        else {
            pagerAdapter = new CertificatePagerAdapter(getChildFragmentManager());
            pager.setAdapter(pagerAdapter);
            pager.setOffscreenPageLimit(5);
        }
    }

    /**
     * Pages 0 to 2 show the Next label; page 3 and beyond show submit_next. For example, on page 3
     * Next reads submit_next.
     */
    private void updateNextButtonLabel() {
        Button button = this.nextButton;
        int label = R.string.next;
        if (pager.getCurrentItem() >= 3) {
            button = this.nextButton;
            label = R.string.submit_next;
        }
        button.setText(getString(label));
    }

    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        return apiClient.getService().verify_character_certificate(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                session.getUserToken(), applicantId, "A", "0");
    }

    /**
     * Stores the launch arguments. useExistingRequest turns on edit mode.
     */
    public void setCertificateArgs(boolean useExistingRequest, String requestId, String applicantId, String applicantRef, String language) {
        this.editMode = useExistingRequest;
        this.requestId = requestId;
        this.applicantId = applicantId;
        this.applicantRef = applicantRef;
        this.language = language;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();if (fragmentList == null) return;
for (Fragment fragment : fragmentList) {
            if (fragment instanceof DocumentFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment contributes to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Reset on every new view so callbacks from the new view's requests are handled again
        // after an earlier onDestroyView.
        destroyed = false;
        apiClient = new ApiClient();
        initViews();
        setupClickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling, so a callback fired by the cancellation sees destroyed and
        // returns without touching views.
        destroyed = true;
        if (serviceCall != null) {
            // Only a call that has been enqueued is cancelled.
            if (serviceCall.isExecuted())
                serviceCall.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Permission results go only to DocumentFragment, matching onActivityResult.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();if (fragmentList == null) return;
for (Fragment fragment : fragmentList) {
            if (fragment instanceof DocumentFragment) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }


    }

    @Override
    public Call<OtpResponse> getDashboardCall() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList.isEmpty()) {
            return null;
        } else {
            if (fragmentList.get(3) instanceof DocumentFragment) {
                return ((DocumentFragment) fragmentList.get(3)).buildDeclareCall(true);
            } else
                return null;
        }
    }

    @Override
    public Call<? extends BaseResponse> primaryCall() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList.isEmpty())
            return null;
        else {
            if (fragmentList.get(2) instanceof CertificateDetailFragment) {
                return ((CertificateDetailFragment) fragmentList.get(2)).buildRequest(true);
            } else
                return null;
        }
    }

    @Override
    public ResultCallback getLoadingCallback() {
        return newStep;
    }

    /**
     * Inner class, so each page it creates reads the outer fragment's fields (applicantId,
     * applicantRef, requestId, language) as they are at the moment getItem runs.
     */
    public class CertificatePagerAdapter extends FragmentStatePagerAdapter {
        int pageCount = 5;
        private SubmitData certificateData = null;

        public CertificatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Maps the saved certificate-language code: "1" sets language to English and "2" to
         * Gujarati. Any other value, an empty code or missing applicant data leaves language
         * unchanged.
         */
        public void setCertificateData(SubmitData data) {
            certificateData = data;
            if (certificateData != null) {
                if (certificateData.getApplicant() != null) {
                    if (!TextUtils.isEmpty(certificateData.getApplicant().getCertificateEngGuj())) {

                        if (TextUtils.equals(certificateData.getApplicant().getCertificateEngGuj().trim(), "1")) {
                            language = "English";
                        } else if (TextUtils.equals(certificateData.getApplicant().getCertificateEngGuj().trim(), "2")) {
                            language = "Gujarati";
                        } else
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
        public Fragment getItem(int i) {

            switch (i) {
                case 0:
                    // Receives newStep, so a successful submit of this page moves the wizard to
                    // page 1.
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();
                    applicantInfoFragment.setFormData(getResources().getString(R.string.characterCertificate),
                            applicantId, newStep, (certificateData != null && certificateData.getApplicant() != null) ? certificateData.getApplicant() : null, language);
                    return applicantInfoFragment;
                case 1:
                    CharacterFragment detailsFragment = new CharacterFragment();

                    // Gets no callback; goToNextStep advances past this page itself.
                    detailsFragment.setData(certificateData != null && certificateData.getService() != null ? certificateData.getService() : null, language);
                    return detailsFragment;
                case 2:
                    CertificateDetailFragment certificateFragment = new CertificateDetailFragment();

                    certificateFragment.setCallbackAndInfo(newStep, certificateData != null && certificateData.getService() != null ? certificateData.getService() : null, language);
                    return certificateFragment;
                case 3:
                    DocumentFragment documentFragment = new DocumentFragment();

                    // Attachments from the saved request are passed in; false is an option flag of
                    // DocumentFragment.
                    documentFragment.configureForm(newStep, false,
                            (certificateData != null && certificateData.getPojoAttachment() != null) ? certificateData.getPojoAttachment() : null, requestId, applicantId);
                    return documentFragment;

                case 4:
                    PaymentOptionsFragment paymentFragment = new PaymentOptionsFragment();

                    // Receives applicantId and applicantRef as they stand now. After an edit-mode
                    // load these are the certificate id and fee from the server.
                    paymentFragment.setPaymentArgs(applicantId, applicantRef,
                            getString(R.string.characterCertificate), false);
                    return paymentFragment;


            }

            // Reached only for positions outside 0 to 4, which getCount never produces.
            return null;
        }


    }
}
