/*
 * Hosts a three-page form in a view pager: applicant details, a khata number selection and payment
 * options, with previous and next buttons moving between them. When loadFromServer is set,
 * loadFormData fetches saved edit data first and only then installs FormPagerAdapter; otherwise an
 * empty adapter is installed at once. The next button validates the visible page and starts its
 * submission, and pageListener, handed to the child pages and returned as the loading callback,
 * moves the pager forward when a step reports proceed as true. setFormParams must run before the
 * view is created, because initViews reads loadFromServer and the adapter reads the applicant
 * fields.
 */
package app.khata.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomViewPager;

import app.model.BaseResponse;

import app.form.ApplicationWrapper2;
import app.form.EditResponse4;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import api.ApiClient;
import app.callback.ResultCallback;

import app.applicant.ApplicantInfoFragment;
import app.applicant.BaseApiFragment;
import app.applicant.PaymentOptionsFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyEntryFragment extends BaseApiFragment {

    private Button nextButton;
    private Button prevButton;
    private CustomViewPager pager;
    private ApiClient apiHelper;
    private View rootView;
    /**
     * Only the edit-data request is kept here, so that onDestroyView can cancel it while it is in
     * flight.
     */
    private Call<EditResponse4> pendingCall;
    private boolean loadFromServer;
    /**
     * These start empty and are filled by setFormParams; loadFormData may later replace
     * applicantId and applicantNumber with server values before the pages are built.
     */
    private String applicantId = "";
    private String applicantNumber = "";
    private String requestId = "";
    private String language = "";

    /**
     * Shared by the first two child pages and the base class. It advances one page per successful
     * result: from 0 to 1 with both buttons shown, from 1 to 2 with both hidden. On page 2 it only
     * keeps both buttons hidden.
     */
    private ResultCallback pageListener = new ResultCallback() {
        @Override
        public void onResult(Boolean proceed) {
            if (proceed) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.vf8aKhataDetails);
                    pager.setCurrentItem(1);
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.vf8aKhataDetails);
                    pager.setCurrentItem(2);
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.vf8aKhataDetails);
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs whether or not proceed is true, so a failed step still gets back the next
            // button that the click handler disabled.
            nextButton.setEnabled(true);
            updateNextButtonText();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resetting destroyed here lets the response callbacks update the UI again after the view
        // is recreated.
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        destroyed = false;
        // initViews must run first because it looks up the buttons that bindButtonListeners
        // attaches to.
        initViews();
        bindButtonListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Only a call that has already been enqueued is cancelled. The destroyed flag covers
        // replies that still arrive afterwards.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }

    }

    @Override
    public Call<BaseResponse> createCall() {
        // Builds the verification request from the session's hashed device and app ids, a key
        // derived from the activity, the user token and the current applicantId, plus two fixed
        // literal arguments.
        return apiHelper.getService().verify_vf8_entry_details(
                session.getMd5DeviceId(),
                session.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),
                session.getUserToken(),
                applicantId,
                "A",
                "0"
        );
    }

    @Override
    public ResultCallback getLoadingCallback() {
        return pageListener;
    }

    /**
     * The role argument is stored in language, which getItem passes to the applicant page.
     * FormPagerAdapter.setFormData can overwrite it.
     */
    public void setFormParams(boolean loadData, String requestIdentifier, String applId, String applNumber, String role) {
        loadFromServer = loadData;
        requestId = requestIdentifier;
        applicantId = applId;
        applicantNumber = applNumber;
        language = role;
    }

    @Override
    public Call<? extends BaseResponse> flaggedCall(boolean proceed) {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (!fragmentList.isEmpty() && fragmentList.get(1) instanceof KhataNumberFragment) {
            return ((KhataNumberFragment) fragmentList.get(1)).getCertificateInfo(proceed);
        } else {
            return null;
        }
    }

    private void bindButtonListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first blocks double taps while a page validates or submits. Every path
                // that does not start a submission turns the button back on.
                nextButton.setEnabled(false);
                submitCurrentPage();
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors pageListener in reverse. Going back to page 0 also hides the previous
                // button and switches the title to the applicant heading.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.vf8aKhataDetails);
                    pager.setCurrentItem(1);
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.vf8aKhataDetails);
                    pager.setCurrentItem(2);
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);

                }
                updateNextButtonText();
            }
        });
    }

    private void loadFormData() {
        progressBar.setVisibility(View.VISIBLE);
        // With no network the request is skipped, and the connection dialog is shown unless the
        // view is already gone.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            //***Api Calling***//
            pendingCall = apiHelper.getService().callEditVF6WS(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    requestId,
                    applicantId,
                    "0"
            );
            pendingCall.enqueue(new Callback<EditResponse4>() {
                @Override
                public void onResponse(Call<EditResponse4> call, Response<EditResponse4> response) {
                    // Response callbacks can arrive after onDestroyView, when the views and the
                    // activity should no longer be touched.
                    if (destroyed) {
                        return;
                    }
                    if (response.code() == 200) {
                        EditResponse4 resBody = response.body();
                        // The key and request token are saved for any response code of 200, before
                        // the status is checked, so later requests use the newest values.
                        session.setKey(resBody.getKey());
                        session.setRequestToken(resBody.getRequestToken());
                        FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
                        if (resBody.getStatus() == 1) {
                            if (resBody.getPojoEditData() != null && resBody.getPojoEditData().getApplicant() != null) {
                                // Both values must be non-empty before either is replaced. For
                                // example, a certificate id with an empty fee keeps the
                                // applicantId passed through setFormParams.
                                if (!TextUtils.isEmpty(resBody.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(resBody.getPojoEditData().getApplicant().getApplFee())) {
                                    applicantId = resBody.getPojoEditData().getApplicant().getCertificateId();
                                    applicantNumber = resBody.getPojoEditData().getApplicant().getApplFee();
                                }
                                // The form data is set before setAdapter so that getItem already
                                // sees the prefilled applicant and service data and the derived
                                // language.
                                adapter.setFormData(resBody.getPojoEditData());
                            }

                            pager.setAdapter(adapter);
                            // A limit of 3 keeps all three pages alive, so submitCurrentPage can
                            // find each child fragment in the manager's list.
                            pager.setOffscreenPageLimit(3);
                        } else if (resBody.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(resBody.getError(), getActivity());
                        } else {
                            if (!TextUtils.isEmpty(resBody.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resBody.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resBody.getMessage(), getActivity());
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<EditResponse4> call, Throwable t) {
                    if (destroyed) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
        } else {
            if (destroyed) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    private void submitCurrentPage() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Covers a server load that has not finished or did not produce an adapter.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList == null) {
            return;
        }

        // The list holds every living page, so each branch also checks the current position to act
        // only on the visible one.
        for (Fragment frg : fragmentList) {// this list has all the  fragments

            if ((frg instanceof ApplicantInfoFragment) && (pager.getCurrentItem() == 0)) {
                ApplicantInfoFragment applicantFragment = (ApplicantInfoFragment) frg;
                if (applicantFragment.validateForm()) {
                    // Returns with the button still disabled; onResult of pageListener is the
                    // place that turns it back on.
                    applicantFragment.submitUserInfo();
                    return;
                } else {
                    nextButton.setEnabled(true);
                }

            } else if ((frg instanceof KhataNumberFragment) && (pager.getCurrentItem() == 1)) {
                if (((KhataNumberFragment) frg).validateSelection()) {
                    // loadFirstStep comes from the base class, which builds its request through
                    // createCall and flaggedCall.
                    loadFirstStep();
                } else {
                    nextButton.setEnabled(true);
                }
                // The loop stops after the khata page whether or not validation passed. On page 2
                // neither branch matches, and both buttons are hidden there.
                break;
            }
        }
    }

    private void initViews() {
        session = new AppPreferences(getActivity());
        apiHelper = new ApiClient();
        pager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        prevButton = (Button) rootView.findViewById(R.id.btnPrevious);
        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        // The choice depends on setFormParams having been called before the view was created; by
        // default the pager is built empty.
        if (loadFromServer) {
            loadFormData();
        } else {
            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(3);
        }
    }

    private void updateNextButtonText(){
        // Page 0 shows the plain next label and any later page shows the submit label. For
        // example, after onResult moves to page 1, the text becomes submit_next.
        int resId = (pager.getCurrentItem() < 1 ? R.string.next : R.string.submit_next);
        nextButton.setText(getString(resId));
    }
    public class FormPagerAdapter extends FragmentStatePagerAdapter {
        private ApplicationWrapper2 formData = null;
        /**
         * Fixed at three pages; getItem returns null for any other position.
         */
        int pageCount = 3;

        public FormPagerAdapter(FragmentManager mgr) {
            super(mgr);
        }

        @Override
        public int getCount() {
            return (pageCount);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a fresh fragment. Pages 0 and 1 get pageListener and only their own
            // slice of formData, or null when it is missing.
            switch (position) {
                case 0:
                    ApplicantInfoFragment applInfo = new ApplicantInfoFragment();
                    applInfo.setFormData(getResources().getString(R.string.vf8aKhataDetails),applicantId,pageListener,(formData!=null && formData.getApplicant()!=null?formData.getApplicant():null), language);
                    return applInfo;

                case 1:
                    KhataNumberFragment khataInfo = new KhataNumberFragment();
                    khataInfo.setDependencies(pageListener, (formData != null&& formData.getService() != null ? formData.getService() : null));
                    return khataInfo;

                case 2:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    // Reads applicantId and applicantNumber at the time the page is created, so
                    // values replaced in loadFormData before setAdapter are the ones the payment
                    // page gets.
                    paymentOptionsFragment.setPaymentArgs(applicantId, applicantNumber, getString(R.string.vf8aKhataDetails), false);
                    return (paymentOptionsFragment);
            }
            return null;
        }

        public void setFormData(ApplicationWrapper2 wrapper) {
            formData = wrapper;
            // A trimmed flag of 1 sets the outer language to English and 2 sets it to Gujarati.
            // Any other value, or a missing applicant, keeps the language from setFormParams.
            if (formData != null && formData.getApplicant() != null && !TextUtils.isEmpty(formData.getApplicant().getCertificateEngGuj())) {
                if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "1")) {
                    language = "English";
                } else if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "2")) {
                    language = "Gujarati";
                }
            }
        }

    }
}
