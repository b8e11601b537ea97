/*
 * Runs a four-step certificate application wizard inside a pager: applicant details, certificate
 * details, documents, then payment options, all driven by shared Next and Previous buttons. In
 * edit mode it first fetches the saved form over Retrofit, stores the returned key and request
 * token in the session, and gives the data to the page adapter, which seeds each step fragment as
 * it is created. Otherwise it attaches an empty adapter at once. Next asks the visible step to
 * validate and submit, and that step reports back through stepListener, which moves the pager
 * forward and re-enables Next. setInitialData must run before the view is created, because
 * initViews reads editMode and loadFormData reads formId.
 */
package app.minority.certificate;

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

import app.applicant.ApplicantInfoFragment;
import app.applicant.BaseApiFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;
import app.callback.ResultCallback;
import app.form.ApplicationBundle2;
import app.form.EditResponseFour;
import app.model.BaseResponse;
import api.ApiClient;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The base class reaches this wizard through primaryCall, primaryCallSingleUnused and
 * getLoadingCallback, and shares the session, progressBar and destroyed fields with it.
 */
public class ReligiousMinorityPanchayatFragment extends BaseApiFragment {
    private CustomViewPager pager;

    /**
     * Set only by setInitialData; when true, initViews loads saved data before any page exists.
     */
    private boolean editMode;
    private String formId = "";
    /**
     * Passed into the applicant, document and payment pages when they are built, and may be
     * replaced by the server's certificate id in loadFormData before the adapter is attached.
     */
    private String applicationNo = "";
    private String referenceNo = "";
    /**
     * Passed to the applicant and certificate pages; setFormData overwrites it with "English" or
     * "Gujarati" when the saved form says so.
     */
    private String language = "";
    private ApiClient apiManager;
    private Button nextButton;
    private Button previousButton;
    /**
     * Kept so that onDestroyView can cancel the edit-data request if the view goes away while it
     * is in flight.
     */
    private Call<EditResponseFour> countryCall;
    private View rootView;

    private void setButtonListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling Next blocks double taps while validation or a network step runs; it is
                // re-enabled by the failure paths in validateAndProceed or by stepListener.
                nextButton.setEnabled(false);
                validateAndProceed();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previous steps back exactly one page and sets the buttons for the target page:
                // Previous is hidden on the first page, and Next is hidden when the target is the
                // payment page.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.religiousMinorityCertificatePanchayat);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.religiousMinorityCertificatePanchayat);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.religiousMinorityCertificatePanchayat);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
                // Keeps the Next label in step with the page just shown.
                updateNextButtonText();
            }
        });
    }

    /**
     * Loads a saved application for editing; the pager gets its adapter only when the response
     * status is 1, so the pages never open without their saved data.
     */
    private void loadFormData() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            countryCall = apiManager.getService().callEditReligiousMinorityWS(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    this.formId,
                    this.applicationNo,
                    "0");
            countryCall.enqueue(new Callback<EditResponseFour>() {
                @Override
                public void onResponse(Call<EditResponseFour> call, Response<EditResponseFour> response) {
                    // Late callbacks can arrive after onDestroyView; returning early avoids
                    // touching views and the activity once they are gone.
                    if (destroyed) return;
                    if (response.code() == 200) {
                        EditResponseFour applicationResponse = response.body();
                        // The key and request token are stored from every 200 response, before the
                        // status is checked, so even error replies refresh them.
                        session.setKey(applicationResponse.getKey());
                        session.setRequestToken(applicationResponse.getRequestToken());
                        FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager(), 4);
                        if (applicationResponse.getStatus() == 1) {
                            if (applicationResponse.getPojoEditData() != null && applicationResponse.getPojoEditData().getApplicant() != null) {
                                // Both values must be non-empty to replace the ones from
                                // setInitialData; for example, an empty certificate id leaves the
                                // previous applicationNo and referenceNo unchanged.
                                if (!TextUtils.isEmpty(applicationResponse.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(applicationResponse.getPojoEditData().getApplicant().getApplFee())) {
                                    applicationNo = applicationResponse.getPojoEditData().getApplicant().getCertificateId();
                                    referenceNo = applicationResponse.getPojoEditData().getApplicant().getApplFee();
                                }
                                adapter.setFormData(applicationResponse.getPojoEditData());
                            }
                            // Attaching the adapter after setFormData and the number update means
                            // getItem builds every page with the loaded data and the updated
                            // numbers.
                            pager.setAdapter(adapter);
                            // A limit of four pages beside the current one covers all four steps,
                            // so every step fragment stays in the child fragment list that
                            // validateAndProceed searches.
                            pager.setOffscreenPageLimit(4);
                        } else if (applicationResponse.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(applicationResponse.getError(), getActivity());
                        } else {
                            // The error text is shown when present; otherwise the message text is
                            // used.
                            if (!TextUtils.isEmpty(applicationResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(applicationResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(applicationResponse.getMessage(), getActivity());
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                    // Runs after each branch of a 200 response. When the status is not 1 the pager
                    // stays without an adapter, so Next only re-enables itself.
                    progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<EditResponseFour> call, Throwable t) {
                    if (destroyed) return;
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
        } else {
            // Offline: no request is made and a connection dialog is shown instead.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Hides the keyboard, then finds the child fragment for the current page and asks it to
     * validate. The next page is reached later through stepListener, not here.
     */
    private void validateAndProceed() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // No adapter means the edit data has not loaded, so there is no step to validate; Next is
        // re-enabled and nothing else happens.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        // Child fragments are not listed in page order, so each check pairs a fragment type with
        // the current page index.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // On page 0 a valid form is submitted and the loop stops. An invalid form
                // re-enables Next and the loop goes on, but no other branch matches page 0.
                if (fragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                    if (((ApplicantInfoFragment) fragment).validateForm()) {
                        ((ApplicantInfoFragment) fragment).submitUserInfo();
                        break;
                    }
                    nextButton.setEnabled(true);
                    continue;
                }
                // On page 1 a valid form triggers fetchCertificateInfo; that page was built with
                // stepListener and reports through it.
                if (fragment instanceof ReligiousCertificateFragment && pager.getCurrentItem() == 1) {
                    if (((ReligiousCertificateFragment) fragment).validateForm())
                        ((ReligiousCertificateFragment) fragment).fetchCertificateInfo();
                    else nextButton.setEnabled(true);
                    break;
                }
                // On page 2 valid documents lead to loadSecondStep. Page 3 has no branch because
                // Next is hidden there.
                if (fragment instanceof DocumentFragment && pager.getCurrentItem() == 2) {
                    if (((DocumentFragment) fragment).validateForm())
                        loadSecondStep();
                    else nextButton.setEnabled(true);
                    break;
                }
            }
        }
    }

    /**
     * Builds the four step fragments lazily through getItem and holds the loaded form data that
     * seeds them.
     */
    public class FormPagerAdapter extends FragmentStatePagerAdapter {

        int pageCount;
        private ApplicationBundle2 formResponse;

        public FormPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        /**
         * Stores the response for later getItem calls. A trimmed "1" sets English and "2" sets
         * Gujarati; any other or empty value leaves language as it was.
         */
        public void setFormData(ApplicationBundle2 response) {
            formResponse = response;
            if (response != null && response.getApplicant() != null && !TextUtils.isEmpty(response.getApplicant().getCertificateEngGuj())) {
                if (TextUtils.equals(response.getApplicant().getCertificateEngGuj().trim(), "1")) {
                    language = "English";
                } else if (TextUtils.equals(response.getApplicant().getCertificateEngGuj().trim(), "2")) {
                    language = "Gujarati";
                }
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Every page except payment receives stepListener. Saved sections are passed only when
            // present, and null is passed otherwise.
            switch (position) {
                case 0: {
                    ApplicantInfoFragment fragment = new ApplicantInfoFragment();
                    fragment.setFormData(getResources().getString(R.string.religiousMinorityCertificatePanchayat), applicationNo, stepListener, (formResponse != null && formResponse.getApplicant() != null) ? formResponse.getApplicant() : null, language);
                    return fragment;
                }
                case 1: {
                    ReligiousCertificateFragment fragment = new ReligiousCertificateFragment();
                    fragment.setInputs(stepListener, (formResponse != null && formResponse.getService() != null) ? formResponse.getService() : null, language);
                    return fragment;
                }
                case 2: {
                    DocumentFragment fragment = new DocumentFragment();
                    fragment.configureForm(stepListener, false, (formResponse != null && formResponse.getAttachment() != null) ? formResponse.getAttachment() : null, formId, applicationNo);
                    return fragment;
                }
                case 3: {
                    PaymentOptionsFragment fragment = new PaymentOptionsFragment();
                    fragment.setPaymentArgs(applicationNo, referenceNo, getString(R.string.religiousMinorityCertificatePanchayat), false);
                    return fragment;
                }
            }
            // Positions outside 0 to 3 return null; getCount keeps the pager within that range.
            return null;
        }
    }

    /**
     * session and progressBar are fields of the base class; they are set here before
     * loadFormData reads them.
     */
    private void initViews() {
        session = new AppPreferences(getActivity());
        apiManager = new ApiClient();
        pager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        // Edit mode defers the adapter until loadFormData succeeds, while a new application gets
        // an empty adapter straight away.
        if (editMode) {
            loadFormData();
        } else {
            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager(), 4);
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(4);
        }
    }

    private void updateNextButtonText() {
        // Pages 2 and 3 show the submit label, and pages 0 and 1 show the plain next label.
        nextButton.setText(getString(pager.getCurrentItem() >= 2 ? R.string.submit_next : R.string.next));
    }

    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        // Builds a verification request for the current applicationNo with the session's device,
        // app and user values and the fixed arguments shown.
        return apiManager.getService().verify_religious_minority_certificate(session.getMd5DeviceId(),
                session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                session.getUserToken(), applicationNo,"A","0");
    }

    @Override
    public Call<? extends BaseResponse> primaryCall() {
        // Delegates to the certificate page if it is the second child fragment, asking it for its
        // certificate call with true; otherwise it returns null.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty() && fragments.get(1) instanceof ReligiousCertificateFragment) {
            return ((ReligiousCertificateFragment) fragments.get(1)).buildCertificateCall(true);
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Must be called before the view is created, since initViews and loadFormData read these
     * fields.
     */
    public void setInitialData(boolean editMode, String formId, String applicationNo, String referenceNo, String language) {
        this.editMode = editMode;
        this.formId = formId;
        this.applicationNo = applicationNo;
        this.referenceNo = referenceNo;
        this.language = language;
    }

    // Moves the pager to the next step once the current step reports success.
    private ResultCallback stepListener = new ResultCallback() {
        @Override
        public void onResult(Boolean success) {
            // A false result changes no page and only re-enables Next below. On success the pager
            // advances one page from the page currently shown.
            if (success) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.religiousMinorityCertificatePanchayat);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.religiousMinorityCertificatePanchayat);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.religiousMinorityCertificatePanchayat);
                    pager.setCurrentItem(3);
                    // On the payment page both buttons are hidden, so the payment fragment handles
                    // everything from there.
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.religiousMinorityCertificatePanchayat);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs on both success and failure, so Next is never left disabled after a step
            // reports back.
            nextButton.setEnabled(true);
            updateNextButtonText();
        }
    };

    @Override
    public ResultCallback getLoadingCallback() {
        // Exposes the same step callback to the base class, so its results move the wizard too.
        return stepListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Reset whenever the view is rebuilt, so network callbacks act again after a previous
        // onDestroyView.
        destroyed = false;
        initViews();
        setButtonListeners();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results only to the document page; the other steps do not receive
        // them.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment)
                    fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded the same way, to the document page alone.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment)
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroyed is set before cancelling, so any callback that still runs returns early.
        // isExecuted is true once enqueue has been called.
        destroyed = true;
        if (countryCall != null && countryCall.isExecuted()) countryCall.cancel();
    }
}
