/*
 * Runs a four-step Varsai certificate application inside a ViewPager: applicant info, certificate
 * details (which has its own two-page inner pager), documents, and payment. The Next button
 * disables itself, then goToNextStep finds the child fragment for the current page and validates
 * it. A valid step either submits its data or advances directly; the shared stepListener then
 * moves the pager and re-enables the button. In edit mode the adapter is attached only after
 * fetchFormData loads the saved application, so the pages are built with that data. Permission and
 * activity results are passed on to the document page.
 */
package app.certificate.ui2;

import android.app.Activity;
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

import app.form.ApiDetailResponse;
import app.form.ApplicationWrapper;

import app.model.BaseResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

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

/**
 * Uses the destroyed, session and progressBar fields inherited from BaseApiFragment. This class
 * sets them up in onCreateView and initViews.
 */
public class VarsaiFormFragment extends BaseApiFragment {

    // ── Fields ───────────────────────────────────────────────────────────────────

    private View rootView;
    private Button previousButton, nextButton;
    private CustomViewPager viewPager;

    /**
     * Starts empty rather than null. setFormArguments sets it, and in edit mode it is replaced by
     * the fetched applicant's getCertificateId() value. Pages 0, 2 and 3 and both API calls read
     * it.
     */
    private String applicationNumber = "";
    /**
     * Replaced in edit mode by the applicant's getApplFee() value. Only the payment page and
     * nothing else reads it.
     */
    private String formReference = "";
    private String certificateId = "";
    /**
     * Passed to page 0. In edit mode, setResponseData may overwrite it before the pages are built.
     */
    private String languageName = "";

    /**
     * Read once in initViews to choose between fetching saved data and attaching an empty adapter
     * right away.
     */
    private boolean editMode;
    private ApiClient apiProvider;
    /**
     * Kept so onDestroyView can cancel the edit-data request if the view goes away first.
     */
    private Call<ApiDetailResponse> pendingCall;

    // ── Step Listener ───────────────────────────────────────────────────────────

    private ResultCallback stepListener = valid -> {

        // Only a valid result advances the pager, one page per call. For example, a valid result
        // on page 1 moves to page 2 and shows both buttons. Reaching page 3 hides both buttons.
        if (valid) {
            if (viewPager.getCurrentItem() == 0) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.applicationForVarsaiCertificate);
                viewPager.setCurrentItem(1);
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (viewPager.getCurrentItem() == 1) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.applicationForVarsaiCertificate);
                viewPager.setCurrentItem(2);
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (viewPager.getCurrentItem() == 2) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.applicationForVarsaiCertificate);
                viewPager.setCurrentItem(3);
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            } else if (viewPager.getCurrentItem() == 3) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.applicationForVarsaiCertificate);
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            }
        }

        // Runs whether the result was valid or not, undoing the disable done by the Next click.
        // The text update comes after setCurrentItem so it reflects the new page.
        nextButton.setEnabled(true);
        updateNextButtonText();
    };

    // ── VarsaiPagerAdapter ───────────────────────────────────────────────────────

    public class VarsaiPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Fixed at four, so the pager positions are 0 to 3.
         */
        int pageCount = 4;
        private ApplicationWrapper responseData;

        public VarsaiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setResponseData(ApplicationWrapper pojoEditData) {
            this.responseData = pojoEditData;
            // Maps the applicant's getCertificateEngGuj() value "1" to English and "2" to
            // Gujarati. Any other value, or missing data, leaves the current languageName
            // unchanged.
            if (pojoEditData != null
                    && pojoEditData.getApplicant() != null
                    && !TextUtils.isEmpty(pojoEditData.getApplicant().getCertificateEngGuj())) {

                // Trimmed so that padded values such as " 2" still match.
                String engCheckGuj = pojoEditData.getApplicant().getCertificateEngGuj().trim();
                if (TextUtils.equals(engCheckGuj, "1")) {
                    languageName = "English";
                } else if (TextUtils.equals(engCheckGuj, "2")) {
                    languageName = "Gujarati";
                }
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int pos) {
            // Each page reads responseData, languageName, applicationNumber and formReference when
            // it is created. That is why those values must be set before the adapter is attached
            // to the pager.
            switch (pos) {
                case 0:
                    ApplicantInfoFragment reviewInfoFragment = new ApplicantInfoFragment();
                    String title = getResources().getString(R.string.applicationForVarsaiCertificate);
                    reviewInfoFragment.setFormData(title, applicationNumber,
                            stepListener,
                            responseData != null && responseData.getApplicant() != null
                                    ? responseData.getApplicant() : null,
                            languageName);
                    return reviewInfoFragment;

                case 1:
                    CertificateDetailFragment deathDetailsFragment = new CertificateDetailFragment();
                    deathDetailsFragment.setDependencies(stepListener,
                            responseData == null ? null : responseData.getService(),
                            responseData != null && responseData.getApplicant() != null
                                    ? responseData.getApplicant() : null);
                    return deathDetailsFragment;

                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    documentFragment.configureForm(stepListener,
                            false,
                            responseData == null ? null : responseData.getPojoAttachment(),
                            certificateId, applicationNumber);
                    return documentFragment;

                case 3:
                    final PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    paymentOptionsFragment.setPaymentArgs(applicationNumber, formReference,
                            getString(R.string.applicationForVarsaiCertificate), false);
                    return paymentOptionsFragment;
            }
            // Reached only for a position outside 0 to 3.
            return null;
        }
    }

    // ── Lifecycle ────────────────────────────────────────────────────────────────

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Reset because a new view lifecycle starts here. The fetch callbacks check this flag
        // before they touch the UI.
        destroyed = false;
        // Must be created before initViews, because initViews may call fetchFormData, which uses
        // apiProvider.
        apiProvider = new ApiClient();
        initViews();
        bindButtonListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Cancels a request that was already enqueued, so its callbacks don't run against a
        // destroyed view.
        if (pendingCall != null && pendingCall.isExecuted())
            pendingCall.cancel();
    }

    // ── Init ─────────────────────────────────────────────────────────────────────

    private void initViews() {
        // The session is created before fetchFormData runs, because that method reads the device,
        // app and user identifiers from it.
        session = new AppPreferences(getActivity());
        viewPager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);

        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        // In edit mode no adapter exists until the fetch succeeds. Until then, goToNextStep
        // returns early.
        if (editMode) {
            fetchFormData();
        } else {
            VarsaiPagerAdapter pagerAdapter = new VarsaiPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // A limit of four covers every page, so the ViewPager keeps all pages and their input
            // alive while the user pages back and forth.
            viewPager.setOffscreenPageLimit(4);
        }
    }

    // ── Next button logic ────────────────────────────────────────────────────────

    private void bindButtonListeners() {

        nextButton.setOnClickListener(view -> {
            // Disabling first blocks repeat taps while validation or a submit is running.
            // goToNextStep or stepListener re-enables it.
            nextButton.setEnabled(false);
            goToNextStep();
        });

        previousButton.setOnClickListener(view -> {
            // Steps back one page and sets the buttons for that page. Only page 0 uses the
            // applicantInfo title and hides Previous.
            if (viewPager.getCurrentItem() == 1) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                viewPager.setCurrentItem(0);
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (viewPager.getCurrentItem() == 2) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.applicationForVarsaiCertificate);
                viewPager.setCurrentItem(1);
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (viewPager.getCurrentItem() == 3) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.applicationForVarsaiCertificate);
                viewPager.setCurrentItem(2);
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (viewPager.getCurrentItem() == 4) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.applicationForVarsaiCertificate);
                viewPager.setCurrentItem(3);
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            }
            updateNextButtonText();
        });
    }

    private void updateNextButtonText() {
        // Pages 2 and 3 show submit_next and pages 0 and 1 show next. For example, moving from
        // page 1 to page 2 switches the label.
        nextButton.setText(viewPager.getCurrentItem() >= 2
                ? getString(R.string.submit_next) : getString(R.string.next));
    }

    private void goToNextStep() {
        // Hides the soft keyboard, if a view has focus, before validation can show errors or move
        // the pager.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // No adapter means the edit fetch failed, found no network, or has not yet returned. The
        // button is re-enabled so the user can try again.
        if (viewPager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        // Scans every child fragment. Only the one whose type matches the current page acts; the
        // rest are skipped.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment innerFragment : fragmentList) {
                if (innerFragment instanceof ApplicantInfoFragment
                        && viewPager.getCurrentItem() == 0) {
                    ApplicantInfoFragment reviewInfoView = (ApplicantInfoFragment) innerFragment;
                    // When the form is valid, the location codes go to the details page, the info
                    // is submitted, and the method returns with the button still disabled. The
                    // page holds stepListener from getItem, and stepListener re-enables the
                    // button.
                    if (reviewInfoView.validateForm()) {
                        // Expects the second child fragment to be the details page. passDataToPage
                        // ignores any other type.
                        passDataToPage(fragmentList.get(1),
                                reviewInfoView.getDistrictCode(),
                                reviewInfoView.getTalukaCode(),
                                reviewInfoView.getVillageCode());

                        reviewInfoView.submitUserInfo();
                        return;
                    }
                } else if (innerFragment instanceof CertificateDetailFragment
                        && viewPager.getCurrentItem() == 1) {
                    CertificateDetailFragment deathDetailFragment =
                            (CertificateDetailFragment) innerFragment;
                    // The details page has its own pager: inner page 0 is the death form and inner
                    // page 1 is the nominee page.
                    List<Fragment> deathFormFragmentList =
                            deathDetailFragment.getChildFragmentManager().getFragments();
                    if (deathFormFragmentList != null) {
                        // Only a move from the death form to the nominee page re-enables the button below
                        boolean movedToNominee = false;
                        boolean submitted = false;
                        for (Fragment deathInfoFragment : deathFormFragmentList) {
                            if (deathInfoFragment instanceof DeathFormFragment
                                    && deathDetailFragment.viewPager.getCurrentItem() == 0) {
                                DeathFormFragment deathForm = (DeathFormFragment) deathInfoFragment;
                                // A valid death form only moves the inner pager to the nominee
                                // page; nothing is submitted yet.
                                if (deathForm.validateForm()) {

                                    deathDetailFragment.viewPager.setCurrentItem(1);
                                    movedToNominee = true;
                                    break;
                                }
                            } else if (deathInfoFragment instanceof NomineeDetailFragment
                                    && deathDetailFragment.viewPager.getCurrentItem() == 1) {

                                // On the nominee page, the death form is validated again before
                                // anything is submitted, since its fields may have changed.
                                for (Fragment newDeathInfoFragment : deathFormFragmentList) {
                                    if (newDeathInfoFragment instanceof DeathFormFragment) {
                                        DeathFormFragment deathFormFragment =
                                                (DeathFormFragment) newDeathInfoFragment;
                                        if (deathFormFragment.validateForm()) {
                                            submitted = true;
                                            // Only this path leaves the outer button disabled, and
                                            // it waits for stepListener to fire.
                                            deathFormFragment.submitDeath();
                                        } else {
                                            nextButton.setEnabled(true);
                                            // An invalid death form sends the user back to inner
                                            // page 0 so the errors can be seen.
                                            deathDetailFragment.viewPager.setCurrentItem(0);
                                        }
                                        break;
                                    }
                                }
                                // Stops scanning the inner fragments once the nominee page has
                                // been handled.
                                break;
                            }
                        }
                        if (!submitted) {
                            nextButton.setEnabled(true);
                        }
                        // Without a move to the nominee page the outer loop goes on to the next
                        // fragment. After a move, control reaches the re-enable at the bottom of
                        // the loop.
                        if (!movedToNominee) {
                            continue;
                        }
                    }
                } else if (innerFragment instanceof DocumentFragment
                        && viewPager.getCurrentItem() == 2) {
                    DocumentFragment documentFragment = (DocumentFragment) innerFragment;
                    // A valid document set hands off to loadSecondStep and leaves the button
                    // disabled. An invalid set re-enables it. Both paths end the scan.
                    if (documentFragment.validateForm()) {

                        loadSecondStep();
                        return;
                    }
                    nextButton.setEnabled(true);
                    return;
                } else {
                    // Fragments of other types, and types that don't match the current page, are
                    // skipped. The payment page has no case here.
                    continue;
                }
                // Reached when page 0 fails validation, after a move to the nominee page, or when
                // the details page has no child list.
                nextButton.setEnabled(true);
            }
        }
    }

    /**
     * Forwards the district, taluka and village codes only if the given fragment is the details
     * page; otherwise it does nothing.
     */
    private void passDataToPage(Fragment innerFragment, String districtCode, String talukaCode, String villageCode) {
        if (innerFragment instanceof CertificateDetailFragment) {
            CertificateDetailFragment deathDetailsFragment = (CertificateDetailFragment) innerFragment;
            deathDetailsFragment.setNomineeParams(districtCode, talukaCode, villageCode);
        }
    }

    // ── Fetch form data (edit mode) ──────────────────────────────────────────────

    private void fetchFormData() {
        // Shown before the network check. Every branch below hides it again if the view still
        // exists.
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The request carries the session's device, app and user identifiers and a device key
            // built from the activity, plus certificateId, applicationNumber and a fixed "0".
            pendingCall = apiProvider.getService().callEditVarsaiWS(
                    session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(), certificateId,
                    applicationNumber, "0");
            pendingCall.enqueue(new Callback<ApiDetailResponse>() {
                @Override
                public void onResponse(Call<ApiDetailResponse> call, Response<ApiDetailResponse> response) {
                    // Skips all UI work if onDestroyView has already run.
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ApiDetailResponse responseObj = response.body();
                            // The key and request token are stored for any 200 response, before
                            // the status is checked, so they are updated even when the status
                            // reports an error.
                            session.setKey(responseObj.getKey());
                            session.setRequestToken(responseObj.getRequestToken());

                            VarsaiPagerAdapter pagerAdapter = new VarsaiPagerAdapter(getChildFragmentManager());

                            if (responseObj.getStatus() == 1) {
                                if (responseObj.getPojoEditData() != null
                                        && responseObj.getPojoEditData().getApplicant() != null) {

                                    // Both values must be non-empty, so applicationNumber and
                                    // formReference are replaced together or not at all.
                                    if (!TextUtils.isEmpty(responseObj.getPojoEditData().getApplicant().getCertificateId())
                                            && !TextUtils.isEmpty(responseObj.getPojoEditData().getApplicant().getApplFee())) {
                                        applicationNumber = responseObj.getPojoEditData().getApplicant().getCertificateId();
                                        formReference = responseObj.getPojoEditData().getApplicant().getApplFee();
                                    }
                                    // Stores the edit data and language before the adapter is
                                    // attached, so getItem builds the pages with them.
                                    pagerAdapter.setResponseData(responseObj.getPojoEditData());
                                }

                                // The adapter is attached even when there is no edit data; in that
                                // case the pages are built with null data.
                                viewPager.setAdapter(pagerAdapter);
                                viewPager.setOffscreenPageLimit(4);
                            } else if (responseObj.getStatus() == 2) {
                                ((MyApplication) (getActivity()
                                        .getApplicationContext())).showSessionExpiredDialog(responseObj.getError(),
                                        getActivity());
                            } else {
                                // Shows the error text when there is one, and otherwise falls back
                                // to the response message.
                                if (!TextUtils.isEmpty(responseObj.getError())) {
                                    ((MyApplication) (getActivity()
                                            .getApplicationContext())).showMessageDialog(
                                            responseObj.getError(), getActivity());
                                } else {
                                    ((MyApplication) (getActivity()
                                            .getApplicationContext())).showMessageDialog(
                                            responseObj.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) (getActivity()
                                    .getApplicationContext())).showMessageDialog(
                                    getResources().getString(R.string.msg_failure),
                                    getActivity());
                        }
                        // Hides the progress bar for every 200 status and for non-200 codes.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ApiDetailResponse> call, Throwable t) {
                    // On a network or parsing failure, no adapter is attached, so Next does
                    // nothing but re-enable itself.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) (getActivity()
                                .getApplicationContext())).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // With no network the request is never made and pendingCall stays unset.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) (getActivity()
                        .getApplicationContext())).showConnectionDialog(getActivity());
            }
        }

    }

    // ── Override methods ─────────────────────────────────────────────────────────

    @Override
    public ResultCallback getLoadingCallback() {
        // Gives the base class the same stepListener that the pages use, so a result reported
        // through it advances the pager and re-enables Next.
        return stepListener;
    }

    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        // Builds a verify_varsai_certificate request with the current applicationNumber and fixed
        // arguments "A" and "0".
        return apiProvider.getService().verify_varsai_certificate(
                session.getMd5DeviceId(), session.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),
                session.getUserToken(), applicationNumber, "A", "0");
    }

    @Override
    public Call<? extends BaseResponse> primaryCall() {
        // Returns the details page's pending call when the second child is that page; otherwise it
        // returns null.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (!fragmentList.isEmpty() && fragmentList.get(1) instanceof CertificateDetailFragment) {
            CertificateDetailFragment deathDetailFragment =
                    (CertificateDetailFragment) fragmentList.get(1);
            return deathDetailFragment.getPendingCall();
        }
        return null;
    }

    // ── Setter ───────────────────────────────────────────────────────────────────

    public void setFormArguments(boolean editMode, String certificateId,
                                 String applicationNumber, String formReference,
                                 String languageName) {
        // Must be called before onCreateView, because initViews reads editMode and fetchFormData
        // reads certificateId and applicationNumber.
        this.editMode = editMode;
        this.certificateId = certificateId;
        this.applicationNumber = applicationNumber;
        this.formReference = formReference;
        this.languageName = languageName;
    }

    // ── Permission / activity result forwarding ─────────────────────────────────

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passes the result to each DocumentFragment child, since the document page lives under
        // this fragment's child manager.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment innerFragment : fragmentList) {
                if (innerFragment instanceof DocumentFragment) {
                    innerFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results, such as picked files, to the document page in the same way as
        // permission results.
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment innerFragment : fragmentList) {
                if (innerFragment instanceof DocumentFragment) {
                    innerFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
