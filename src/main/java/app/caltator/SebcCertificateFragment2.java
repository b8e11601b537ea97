/*
 * Runs a four-page certificate application wizard in a CustomViewPager: applicant details, the
 * certificate service form, document attachments, then payment options. When loadRemote is set, it
 * first fetches the saved application from the server and seeds the pages with it; otherwise the
 * pages start empty. Next validates the visible child page and hands the work to that page or to
 * loadSecondStep. Each of them reports back through the shared stepListener, which advances the
 * pager, sets the title and button visibility, and re-enables Next. Previous steps back without
 * validation, and activity and permission results are forwarded to the document page.
 */
package app.caltator;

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
import app.callback.ResultCallback;
import app.form.CasteEditEnvelope;
import app.form.CasteEditResponse;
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

public class SebcCertificateFragment2 extends BaseApiFragment {

    /**
     * The adapter's getItem reads these when it builds a page, so values set by initParams or
     * replaced by fetchCertificateData only reach pages built afterwards.
     */
    private String applicantName = "", applicationNo = "", referenceNo = "";
    /**
     * Set by initParams and read once in initViews to decide whether the pager is filled now or
     * after the server reply.
     */
    private boolean loadRemote;
    /**
     * Passed to the applicant and service pages; CertificatePagerAdapter.setResponse can overwrite
     * it from the server data.
     */
    private String language = "";
    private View rootView;
    private CustomViewPager pager;
    private Button nextButton, previousButton;
    /**
     * Kept so onDestroyView can cancel the fetch if the view goes away while it is in flight.
     */
    private Call<CasteEditResponse> pendingCall;
    private ApiClient apiClient;

    private void setButtonListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so repeated taps cannot start a second validation or request;
                // onNextClicked re-enables it when validation fails, and stepListener re-enables
                // it after a page reports back.
                nextButton.setEnabled(false);
                onNextClicked();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page with no validation; only page 0 gets the applicant-info
                // title and hides Previous.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seBCClassCertificatePanchayat);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seBCClassCertificatePanchayat);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seBCClassCertificatePanchayat);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);

                }
                // Keeps the label in step with the page now shown, for example back from 3 to 2
                // turns Submit into Next.
                updateNextButtonText();


            }
        });
    }

    private void fetchCertificateData() {
        // Shown before the network check; the offline branch and every reply path hide it again.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Sends the session's hashed device and app ids, the device key and the user token
            // with the reference and application numbers; the call is stored in pendingCall before
            // it is queued.
            pendingCall = apiClient.getService().callEditSEBCWS(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(),
                    referenceNo, applicationNo, "0");

            pendingCall.enqueue(new Callback<CasteEditResponse>() {
                @Override
                public void onFailure(Call<CasteEditResponse> call, Throwable t) {
                    // The reply can arrive after onDestroyView; the destroyed flag stops it from
                    // touching views or an activity that is gone.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<CasteEditResponse> call, Response<CasteEditResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            CasteEditResponse baseResponse = response.body();
                            // The key and request token from any 200 reply are saved to the
                            // session before the status is checked, so later requests use the new
                            // values.
                            session.setKey(baseResponse.getKey());
                            session.setRequestToken(baseResponse.getRequestToken());
                            // Built even when the reply has no edit data; setResponse is then
                            // skipped and the pages start empty.
                            CertificatePagerAdapter adapter = new CertificatePagerAdapter(getChildFragmentManager());
                            if (baseResponse.getStatus().intValue() == 1) {
                                if (baseResponse.getPojoEditData() != null) {
                                    if (baseResponse.getPojoEditData().getApplicant() != null) {
                                        // Both values must be non-empty before either is replaced;
                                        // a certificate id with an empty fee keeps the values
                                        // given to initParams.
                                        if (!TextUtils.isEmpty(baseResponse.getPojoEditData().getApplicant().getCertificateId())
                                                && !TextUtils.isEmpty(baseResponse.getPojoEditData().getApplicant().getApplFee())) {
                                            applicationNo = baseResponse.getPojoEditData().getApplicant().getCertificateId();
                                            applicantName = baseResponse.getPojoEditData().getApplicant().getApplFee();
                                        }
                                        adapter.setResponse(baseResponse.getPojoEditData());
                                    }
                                }
                                // The adapter is set only for status 1, so on any other status the
                                // pager stays empty and onNextClicked returns at once.
                                pager.setAdapter(adapter);
                                // A limit of 4 keeps all four pages alive, so their input survives
                                // paging and getChildFragmentManager().getFragments() can find
                                // each of them.
                                pager.setOffscreenPageLimit(4);
                            } else if (baseResponse.getStatus().intValue() == 2)
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(baseResponse.getError(), getActivity());
                            else {
                                // Status 2 shows the session-expired dialog; any other status
                                // shows the error text, or the message when the error is empty.
                                if (!TextUtils.isEmpty(baseResponse.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(baseResponse.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(baseResponse.getMessage(), getActivity());
                            }
                        } else
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        // Hidden after every 200 or non-200 reply while the view still exists.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });

        } else {
            // Offline: no call is made and pendingCall keeps its earlier value.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }


    // Validates the page currently shown; the page moves on through stepListener once its work is done.
    private void onNextClicked() {
        // Hides the soft keyboard from the focused view before validation so it does not cover
        // dialogs or the next page.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // No adapter means the fetch is pending or failed, so there is no page to validate and
        // Next is simply re-enabled.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        // Each page index matches one fragment type, so the first child whose type fits the
        // current page decides; if none fits, the method returns with nothing done.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                    ApplicantInfoFragment applicantInfoFragment = (ApplicantInfoFragment) fragment;
                    // A valid form is submitted and Next stays disabled until the page calls
                    // stepListener; an invalid form re-enables Next so the user can fix it and
                    // retry.
                    if (applicantInfoFragment.validateForm()) {
                        applicantInfoFragment.submitUserInfo();
                        return;
                    } else {
                        nextButton.setEnabled(true);
                        return;
                    }
                } else if (fragment instanceof SebcCertificateFragment && pager.getCurrentItem() == 1) {
                    SebcCertificateFragment sebcCertificateFragment = (SebcCertificateFragment) fragment;
                    // Same pattern for the service page: requestCertificate reports through the
                    // stepListener given to it in getItem.
                    if (sebcCertificateFragment.validateForm()) {
                        sebcCertificateFragment.requestCertificate();
                        return;
                    } else {
                        nextButton.setEnabled(true);
                        return;
                    }
                } else if (fragment instanceof DocumentFragment && pager.getCurrentItem() == 2) {
                    if (((DocumentFragment) fragment).validateForm()) {
                        // Page 2 goes through loadSecondStep instead of a call on the fragment.
                        // The move to page 3 then comes from stepListener, returned by
                        // getLoadingCallback.
                        loadSecondStep();
                        return;
                    } else {
                        nextButton.setEnabled(true);
                        return;
                    }
                }

            }
        }
    }

    /**
     * Shared by pages 0 to 2 and returned by getLoadingCallback. A true result moves one page
     * forward from the current one, and false stays put. For example, true on page 1 moves to page
     * 2 with both buttons shown, and true on page 2 moves to page 3 and hides both. Either way
     * Next is re-enabled and relabelled.
     */
    private ResultCallback stepListener = new ResultCallback() {
        @Override
        public void onResult(Boolean result) {
            if (result) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seBCClassCertificatePanchayat);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seBCClassCertificatePanchayat);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seBCClassCertificatePanchayat);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);

                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seBCClassCertificatePanchayat);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }

            nextButton.setEnabled(true);
            updateNextButtonText();

        }
    };

    /**
     * Returns the service page's certificate request built with true; gives null when there are no
     * child fragments or the entry at position 1 is not a SebcCertificateFragment.
     */
    @Override
    public Call<? extends BaseResponse> primaryCall() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList.isEmpty())
            return null;
        if (fragmentList.get(1) instanceof SebcCertificateFragment)
            return ((SebcCertificateFragment) fragmentList.get(1)).buildCertificateCall(true);
        return null;
    }

    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        // Builds the verify request from the session values and the current applicationNo; the
        // request is returned unsent.
        return apiClient.getService().verify_sebc_certificate(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), applicationNo,
                "A", "0");

    }

    @Override
    public ResultCallback getLoadingCallback() {
        // Giving the base class the same listener lets its loading flow advance the pager the same
        // way the child pages do.
        return stepListener;
    }

    /**
     * Must run before onCreateView, since initViews reads loadRemote there and the pages read
     * these fields when they are built.
     */
    public void initParams(boolean loadRemote, String referenceNo, String applicationNo, String applicantName, String language) {
        this.loadRemote = loadRemote;
        this.referenceNo = referenceNo;
        this.applicationNo = applicationNo;
        this.applicantName = applicantName;
        this.language = language;

    }

    /**
     * An inner class, so getItem reads the fragment's current fields and stepListener each time a
     * page is created.
     */
    public class CertificatePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Fixed at four pages, indexes 0 to 3.
         */
        int pageCount = 4;
        private CasteEditEnvelope responseData;

        public CertificatePagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        /**
         * Called before the adapter is attached, so the first pages already see the language. A
         * trimmed value of "1" gives English and "2" gives Gujarati; anything else leaves language
         * unchanged.
         */
        public void setResponse(CasteEditEnvelope data) {
            responseData = data;

            if (responseData != null) {
                if (responseData.getApplicant() != null) {
                    if (!TextUtils.isEmpty(responseData.getApplicant().getCertificateEngGuj())) {
                        if (TextUtils.equals(responseData.getApplicant().getCertificateEngGuj().trim(), "1"))
                            language = "English";
                        else if (TextUtils.equals(responseData.getApplicant().getCertificateEngGuj().trim(), "2"))
                            language = "Gujarati";
                    }
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Pages 0 to 2 get stepListener, and each gets its section of the server data or null
            // when there was no reply data.
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new ApplicantInfoFragment();
                    ((ApplicantInfoFragment) fragment).setFormData(getResources().getString(R.string.seBCClassCertificatePanchayat),
                            applicationNo, stepListener, responseData != null && responseData.getApplicant() != null ? responseData.getApplicant() : null, language);
                    return fragment;
                case 1:
                    fragment = new SebcCertificateFragment();
                    ((SebcCertificateFragment) fragment).setFormData(stepListener,
                            responseData != null && responseData.getService() != null ? responseData.getService() : null, language);
                    return fragment;
                case 2:
                    fragment = new DocumentFragment();
                    ((DocumentFragment) fragment).configureForm(stepListener, false, responseData != null && responseData.getPojoAttachment() != null ? responseData.getPojoAttachment() : null, referenceNo, applicationNo);
                    return fragment;
                case 3:
                    fragment = new PaymentOptionsFragment();
                    ((PaymentOptionsFragment) fragment).setPaymentArgs(applicationNo, applicantName, getString(R.string.seBCClassCertificatePanchayat), false);
                    return fragment;
                default:
                    return null;
            }

        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }


    private void initViews() {
        // The session and progressBar assigned here are used unqualified elsewhere in the class.
        session = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        pager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);

        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        // In remote mode the adapter is attached later, in the fetch callback; otherwise empty
        // pages are attached at once.
        if (loadRemote) {
            fetchCertificateData();
        } else {
            CertificatePagerAdapter adapter = new CertificatePagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(4);
        }
    }


    private void updateNextButtonText() {
        // The last page, index 3, gets the submit label; any earlier page gets Next.
        if (pager.getCurrentItem() >= 3)
            nextButton.setText(getString(R.string.submit_next));
        else nextButton.setText(getString(R.string.next));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Reset on each new view so replies to requests made by this view update the UI again.
        destroyed = false;
        apiClient = new ApiClient();
        initViews();
        setButtonListeners();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only DocumentFragment children receive the result, whichever page is showing.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null)
            for (Fragment fragment : fragmentList)
                if (fragment instanceof DocumentFragment)
                    fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the document page in the same way as activity results.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null)
            for (Fragment fragment : fragmentList)
                if (fragment instanceof DocumentFragment)
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the cancel so any callback still delivered skips the UI; the call is
        // cancelled only if it was started.
        destroyed = true;
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }


}
