/*
 * Drives a four-step certificate application inside a paging view: applicant details, caste
 * certificate details, documents, then payment. The Next button validates and submits the page
 * that is showing through its child fragment, and that child reports back through verifyListener,
 * which moves the pager forward and re-enables Next. In edit mode the pages are built only after a
 * web call returns the saved application, whose data FormPagerAdapter hands to each page;
 * otherwise an empty adapter is set at once. setFormData has to be called before the view is
 * created, because initViews reads editMode, and the inherited destroyed flag keeps late network
 * callbacks from touching a torn-down view.
 */
package app.certificate.nomad;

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

import app.form.ApiResponse;
import app.form.ApplicationData;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.model.BaseResponse;

import app.applicant.ApplicantInfoFragment;
import app.applicant.BaseApiFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import app.callback.ResultCallback;
import api.ApiClient;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplicationFormFragment extends BaseApiFragment {

    private View rootView;
    /**
     * Set by setFormData; decides in initViews whether the saved application is fetched before any
     * page exists or empty pages are shown straight away.
     */
    private boolean editMode;
    private CustomViewPager viewPager;
    private Button nextButton;
    private Button previousButton;

    /**
     * These values are handed to the child pages when the adapter creates them, and
     * fetchApplication may overwrite applicantName and applicationNumber from the server reply
     * before that happens.
     */
    private String applicantName = "";
    private String applicationNumber = "";
    private String applicantCode = "";
    private String language = "";

    private ApiClient apiClient;
    /**
     * Kept so onDestroyView can cancel the edit-data request if the view goes away while it is
     * running.
     */
    private Call<ApiResponse> verifyCall;

    /**
     * Builds an Rx form of the verification request from the session credentials, a device key and
     * applicantName, with two fixed trailing arguments; no code in this class subscribes to it.
     */
    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        return apiClient.getService().verify_nomad_denotified_certificate(
                session.getUserId(),
                session.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),
                session.getUserToken(),
                applicantName,
                "A",
                "0"
        );
    }

    /**
     * Shared result callback given to the first three pages; a true status moves the pager one
     * page forward. Whatever the status, Next is re-enabled and relabelled afterwards, so after a
     * failed submit the user can correct the page and try again.
     */
    private ResultCallback verifyListener = new ResultCallback() {

        @Override
        public void onResult(Boolean status) {
            if (status) {
                if (viewPager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nomadDenotifiedCasteCertificate);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nomadDenotifiedCasteCertificate);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nomadDenotifiedCasteCertificate);
                    // Arriving at the payment page hides both navigation buttons, so from there
                    // the user can neither step back nor press Next.
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nomadDenotifiedCasteCertificate);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }

            // Undoes the disabling done in the Next click handler.
            nextButton.setEnabled(true);
            updateNextButtonText();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Cleared here because onDestroyView sets it, and the same fragment instance can create
        // its view again after that.
        destroyed = false;
        apiClient = new ApiClient();

        initViews();
        setClickListeners();

        return rootView;
    }

    private void initViews() {
        session = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        viewPager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);

        // Page 0 is first, so there is nothing to go back to yet.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        if (editMode) {
            fetchApplication();
        } else {
            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            // A limit of 4 with 4 pages keeps every page's fragment alive, which
            // submitCurrentStep, primaryCall and the result forwarding at the end rely on when
            // they search the child fragment list.
            viewPager.setOffscreenPageLimit(4);
        }
    }

    /**
     * Loads the saved application for editing, keyed by applicantCode and applicantName, and only
     * then creates the pager adapter, so in edit mode no page exists until this reply arrives.
     */
    private void fetchApplication() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            verifyCall = apiClient.getService().callEditNomadWS(
                    session.getUserId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    applicantCode,
                    applicantName,
                    "0");

            verifyCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ApiResponse apiResponse = response.body();
                            // The reply carries a new key and request token, and they are stored
                            // in the session whatever the status turns out to be.
                            session.setKey(apiResponse.getKey());
                            session.setRequestToken(apiResponse.getRequestToken());
                            FormPagerAdapter pagerAdapter = new FormPagerAdapter(getChildFragmentManager());

                            if (apiResponse.getStatus() == 1) {
                                if (apiResponse.getPojoEditData()!= null && apiResponse.getPojoEditData().getApplicant() != null) {
                                    // Both fields must be non-empty for either to be taken, so a
                                    // reply carrying only one of them leaves the values from
                                    // setFormData in place.
                                    if(!TextUtils.isEmpty(apiResponse.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(apiResponse.getPojoEditData().getApplicant().getApplFee())) {
                                        applicantName = apiResponse.getPojoEditData().getApplicant().getCertificateId();
                                        applicationNumber = apiResponse.getPojoEditData().getApplicant().getApplFee();
                                    }
                                    // getItem reads formData and language, so binding them before
                                    // setAdapter lets the first pages see the edit data.
                                    pagerAdapter.bindFormData(apiResponse.getPojoEditData());
                                }
                                // With status 1 the adapter is set even when no edit data came
                                // back, which gives the user empty pages.
                                viewPager.setAdapter(pagerAdapter);
                                viewPager.setOffscreenPageLimit(4);

                            } else if (apiResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(apiResponse.getMessage(), getActivity());
                            } else {
                                // For any other status the server message is preferred, falling
                                // back to the error text when the message is empty.
                                if (!TextUtils.isEmpty(apiResponse.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(apiResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(apiResponse.getError(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Runs after every outcome of a response, 200 or not, but only while the
                        // view still exists.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Without a network no request is made; the connection dialog is shown instead.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    private void setClickListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays disabled until verifyListener or a failed validation re-enables it, so
                // repeated taps cannot start a second submission while one is running.
                nextButton.setEnabled(false);
                submitCurrentStep();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back from page 1 restores the applicant-info title and hides Back; from
                // later pages the pager steps back one page with both buttons shown.
                if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    viewPager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nomadDenotifiedCasteCertificate);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nomadDenotifiedCasteCertificate);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nomadDenotifiedCasteCertificate);
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }

                // Keeps the label in step with the page just moved to.
                updateNextButtonText();
            }
        });
    }

    /**
     * The label depends only on the page index: on page 1 it reads next, on page 2 or 3 it reads
     * submit_next.
     */
    private void updateNextButtonText() {
        nextButton.setText(viewPager.getCurrentItem() >= 2
                ? getString(R.string.submit_next)
                : getString(R.string.next));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling, because Retrofit reports a cancelled call through onFailure, and
        // that callback must then leave the view alone.
        destroyed = true;
        if (verifyCall != null && verifyCall.isExecuted()) {
            verifyCall.cancel();
        }
    }

    /**
     * Returns the same listener the pages report through, so a result delivered to it moves the
     * pager in the same way.
     */
    @Override
    public ResultCallback getLoadingCallback() {
        return verifyListener;
    }

    @Override
    public Call<? extends BaseResponse> primaryCall() {
        // Looks only at the second entry of the child fragment list and, when it is the caste
        // certificate page, returns the request that page builds; every other case yields null.
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        if (!fragments.isEmpty()) {
            Fragment fragment = null;
            if (fragments.get(1) instanceof NomadDenotifiedCasteFragment) {
                fragment = fragments.get(1);
                return ((NomadDenotifiedCasteFragment) fragment).buildCertificateCall(true);
            }
        }
        return null;
    }

    /**
     * Must run before onCreateView, since initViews reads editMode and the adapter reads the other
     * values as it creates pages.
     */
    public void setFormData(boolean editMode, String applicantCode, String applicantName, String applicationNumber,String language) {
        this.editMode = editMode;
        this.applicantCode = applicantCode;
        this.applicantName = applicantName;
        this.applicationNumber = applicationNumber;
        this.language = language;
    }

    /**
     * Submits the page currently shown by finding the child fragment of the matching type for the
     * pager index and asking it to validate itself.
     */
    private void submitCurrentStep() {
        // Hides the soft keyboard first so it does not cover messages or the next page.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // No adapter means the edit data has not loaded or failed to load, so there is nothing to
        // validate and Next is re-enabled at once.
        if (viewPager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> allFragments = getChildFragmentManager().getFragments();
        if (allFragments != null) {
            // A page that passes validation submits and returns with Next still disabled, leaving
            // verifyListener to re-enable it; a page that fails re-enables Next straight away. For
            // the documents page a valid form goes to the inherited loadSecondStep instead of a
            // method on the page.
            for (Fragment fragment : allFragments) {
                if (fragment instanceof ApplicantInfoFragment && viewPager.getCurrentItem() == 0) {
                    ApplicantInfoFragment frag = (ApplicantInfoFragment) fragment;
                    if(frag.validateForm()) {
                        frag.submitUserInfo();
                        return;
                    }
                    nextButton.setEnabled(true);
                } else if (fragment instanceof NomadDenotifiedCasteFragment && viewPager.getCurrentItem() == 1) {
                    NomadDenotifiedCasteFragment frag = (NomadDenotifiedCasteFragment) fragment;
                    if(frag.validateForm()) {
                        frag.submitCertificate();
                        return;
                    }
                    nextButton.setEnabled(true);
                    return;
                } else if (fragment instanceof DocumentFragment && viewPager.getCurrentItem() == 2) {
                    DocumentFragment frag = (DocumentFragment) fragment;
                    if(frag.validateForm()) {
                        loadSecondStep();
                        return;
                    }
                    nextButton.setEnabled(true);
                    return;
                }
            }
        }
    }

    /**
     * Creates the four pages on demand from the outer fragment's fields and the optional edit
     * data.
     */
    public class FormPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed at 4, so valid indexes are 0 to 3 and the payment page is last.
         */
        int pageCount = 4;
        private ApplicationData formData;

        public FormPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Keeps the edit data for getItem and sets the outer language from the applicant's
         * certificate language code after trimming. For example, " 2 " becomes Gujarati and "1"
         * becomes English; any other value, or a missing applicant, leaves language unchanged.
         */
        public void bindFormData(ApplicationData formData) {
            this.formData = formData;
            if(formData != null && formData.getApplicant() != null && !TextUtils.isEmpty(formData.getApplicant().getCertificateEngGuj())) {
                if(TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "1")) {
                    language = "English";
                }
                else if(TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "2")){
                    language = "Gujarati";
                }
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Each page gets its part of formData, or null when no edit data was bound, along with the
         * outer fields as they are at the moment the page is created.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                ApplicantInfoFragment fragment = new ApplicantInfoFragment();
                fragment.setFormData(
                        getResources().getString(R.string.nomadDenotifiedCasteCertificate),
                        applicantName,
                        verifyListener,
                        formData != null ? formData.getApplicant() : null,
                        language
                );
                return fragment;
            } else if (position == 1) {
                NomadDenotifiedCasteFragment fragment = new NomadDenotifiedCasteFragment();
                fragment.initData(verifyListener,
                        formData != null ? formData.getService() : null,
                        language
                );
                return fragment;
            } else if (position == 2) {
                DocumentFragment fragment = new DocumentFragment();
                fragment.configureForm(verifyListener,
                        false,
                        formData != null && formData.getPojoAttachment() != null ? formData.getPojoAttachment() : null,
                        applicantCode,
                        applicantName);
                return fragment;
            } else if (position == 3) {
                // The payment page receives no result callback, so verifyListener never hears from
                // it.
                PaymentOptionsFragment fragment = new PaymentOptionsFragment();
                fragment.setPaymentArgs(
                        applicantName,
                        applicationNumber,
                        getString(R.string.nomadDenotifiedCasteCertificate),
                        false
                );
                return fragment;
            }
            // Unreachable while getCount returns 4.
            return null;
        }
    }

    /**
     * Results delivered to this fragment are passed on to each document page among the children,
     * so those pages can react to them; the other pages do not receive them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if(fragments != null) {
            for (Fragment fragment : fragments) {
                if(fragment instanceof DocumentFragment){
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }

    /**
     * Forwards permission results the same way, only to document pages.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if(fragments != null) {
            for (Fragment fragment : fragments) {
                if(fragment instanceof DocumentFragment){
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }
}
