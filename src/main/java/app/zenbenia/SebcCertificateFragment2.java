/*
 * Runs a four-page wizard for an SEBC certificate application inside one view pager: applicant
 * details, the certificate form, document uploads and payment. Next asks the child page on screen
 * to validate and submit its own data. Each page reports back through one shared ResultCallback,
 * which moves the pager on a step. In remote mode the view first loads an existing application
 * from the server and builds the pages from it. setApplicantDetails must be called before the view
 * is created, because initViews reads useRemote and the adapter reads the name, reference, number
 * and language fields when it builds pages.
 */
package app.zenbenia;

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

import app.form.CasteEditEnvelope;
import app.form.CasteEditResponse;

import app.model.BaseResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.callback.ResultCallback;

import api.ApiClient;

import io.reactivex.Single;

import app.applicant.ApplicantInfoFragment;
import app.applicant.BaseApiFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the pager and its buttons, forwards child results, and exposes the certificate request and
 * loading callback to BaseApiFragment.
 */
public class SebcCertificateFragment2 extends BaseApiFragment {

    private View rootView;
    private CustomViewPager pager;
    private Button nextButton;
    private Button previousButton;
    /**
     * Holds the in-flight edit-data request so onDestroyView can cancel it.
     */
    private Call<CasteEditResponse> pendingCall;
    private ApiClient apiProvider;
    /**
     * True when the pages must be built from data fetched by loadCertificateData rather than built
     * empty at once.
     */
    private boolean useRemote;
    /**
     * Passed to the payment and document pages and to the verify request; loadCertificateData may
     * replace it with the fetched certificate id.
     */
    private String applicantName = "";
    private String applicantRef = "";
    private String appNumber = "";
    private String language = "";

    /**
     * Shared by every page and returned by getLoadingCallback, so any page's success result moves
     * the wizard forward from whatever page is current.
     */
    private ResultCallback stepListener = new ResultCallback() {
        @Override
        public void onResult(Boolean success) {
            // On success, pages 0 and 1 advance to the next page and page 2 advances to payment at
            // index 3. At index 3 the pager stays where it is and only the buttons change.
            if (success) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seBcCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seBcCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seBcCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    // The payment page has its own controls, so both wizard buttons are hidden
                    // there.
                    nextButton.setVisibility(View.GONE);

                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seBcCertificate);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs on failure as well as on success, undoing the disable done by the Next click so
            // the user can retry.
            nextButton.setEnabled(true);
            updateNextButtonText();
        }
    };


    /**
     * Only stores values; it has effect only if it is called before onCreateView, since the view
     * and pages read these fields when they are built.
     */
    public void setApplicantDetails(boolean remote, String applicationNumber, String name, String applicationRef, String applicantLanguage) {
        useRemote = remote;
        appNumber = applicationNumber;
        applicantName = name;
        applicantRef = applicationRef;
        language = applicantLanguage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must supply pager, progressBar, btnNext and btnPrevious, which initViews
        // looks up by id.
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Clears the flag set by an earlier onDestroyView, so callbacks for a re-created view
        // update the UI again.
        destroyed = false;
        apiProvider = new ApiClient();
        initViews();
        setupButtonListeners();
        return rootView;
    }

    private void setupButtonListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next stays disabled until stepListener or goToNextStep turns it back on, which
                // blocks double submits while a page is saving.
                nextButton.setEnabled(false);
                goToNextStep();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves back one page with no validation or request. Returning to page 0 restores
                // the applicant-info title and hides Previous.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seBcCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seBcCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seBcCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);

                }
                // Keeps the label in step with the page reached by going back, for example showing
                // plain next again on page 1.
                updateNextButtonText();

            }
        });
    }

    /**
     * session and progressBar are fields inherited from BaseApiFragment.
     */
    private void initViews() {
        session = new AppPreferences(getActivity());
        apiProvider = new ApiClient();
        pager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        // In remote mode the pager gets no adapter until the fetch succeeds with status 1; until
        // then goToNextStep just re-enables Next.
        if (useRemote) {
            loadCertificateData();
        } else {
            CertificatePagerAdapter adapter = new CertificatePagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            // A limit of 4 with four pages keeps every page alive, so getFragments holds all of
            // them for validation and result forwarding.
            pager.setOffscreenPageLimit(4);
        }
    }

    /**
     * Fetches saved application data for appNumber and applicantName and, on status 1, fills the
     * pages with it. Any other outcome leaves the pager empty and shows a dialog.
     */
    private void loadCertificateData() {
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The request is authenticated with the session's hashed ids, a device key and the
            // user token.
            pendingCall = apiProvider.getService().callEditSEBCWS(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), appNumber, applicantName, "0");

            pendingCall.enqueue(new Callback<CasteEditResponse>() {
                @Override
                public void onResponse(@NonNull Call<CasteEditResponse> call, @NonNull Response<CasteEditResponse> response) {
                    // Skips all UI work once the view is gone, since the views and activity may no
                    // longer be usable.
                    if (!destroyed) {
                        if (response.code() == 200) {
                            CasteEditResponse result = response.body();
                            // The key and request token from every 200 reply are saved into the
                            // session before the status is checked, so later requests use them.
                            session.setKey(result.getKey());
                            session.setRequestToken(result.getRequestToken());
                            CertificatePagerAdapter adapter = new CertificatePagerAdapter(getChildFragmentManager());
                            // Status 1 builds the pages; status 2 shows the session-expired
                            // dialog; any other status shows the error text, or the message text
                            // if the error is empty.
                            if (result.getStatus() == 1) {
                                if (result.getPojoEditData() != null && result.getPojoEditData().getApplicant() != null) {
                                    if (!TextUtils.isEmpty(result.getPojoEditData().getApplicant().getCertificateId()) &&
                                            !TextUtils.isEmpty(result.getPojoEditData().getApplicant().getApplFee())) {
                                        // Both values are replaced only when certificate id and
                                        // fee are both non-empty. They then feed the payment page,
                                        // the document page and primaryCallSingleUnused in place of the
                                        // names passed to setApplicantDetails.
                                        applicantName = result.getPojoEditData().getApplicant().getCertificateId();
                                        applicantRef = result.getPojoEditData().getApplicant().getApplFee();
                                    }
                                    adapter.applyApplicantDetails(result.getPojoEditData());
                                }
                                // The adapter is set even when the response has no edit data, so
                                // the pages then open empty as in local mode.
                                pager.setAdapter(adapter);
                                pager.setOffscreenPageLimit(4);

                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                // When the server gives no error text, its message is shown
                                // instead.
                                if (!TextUtils.isEmpty(result.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                                }
                            }

                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // The progress bar is hidden on every path within a 200 or non-200 reply
                        // while the view exists.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CasteEditResponse> call, @NonNull Throwable t) {
                    // A network failure or a cancelled call ends here; after onDestroyView the
                    // destroyed flag makes it do nothing.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // With no network, no request is made and the connection dialog is shown instead.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Pages 2 and 3 show the submit label and pages 0 and 1 show next; for example, arriving on
     * the documents page at index 2 switches to submit_next.
     */
    private void updateNextButtonText() {
        if (pager.getCurrentItem() >= 2) {
            nextButton.setText(getString(R.string.submit_next));
        } else {
            nextButton.setText(getString(R.string.next));
        }
    }

    /**
     * Returns the certificate form's request only when the second child fragment is a
     * SebcCertificateFragment, and null otherwise, including when fewer than two children exist.
     */
    @Override
    public Call<? extends BaseResponse> primaryCall() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        if (fragments.size() > 1) {
            Fragment fragment = fragments.get(1);
            if (fragment instanceof SebcCertificateFragment) {
                return ((SebcCertificateFragment) fragment).buildRequest(true);
            }
        }
        return null;
    }

    /**
     * Builds a verify request keyed by applicantName, which may hold the fetched certificate id.
     */
    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        return apiProvider.getService().verify_sebc_certificate(session.getMd5DeviceId(), session.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), applicantName, "A", "0");
    }

    /**
     * Hands the base class the same listener the pages use, so results it reports advance the
     * pager the same way.
     */
    @Override
    public ResultCallback getLoadingCallback() {
        return stepListener;
    }


    /**
     * Validates and submits the page on screen. Success comes back later through stepListener, not
     * from this method.
     */
    private void goToNextStep() {
        // Closes the soft keyboard first so it does not cover the page after the change.
        View currentView = this.getActivity().getCurrentFocus();
        if (currentView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
        }
        // Without an adapter there are no pages to validate, for example after a failed remote
        // load.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        if (fragments != null) {
            // The first fragment matching the current page decides; on failed validation Next is re-enabled
            for (Fragment fragment : fragments) {
                // Each branch needs both the right fragment type and the matching page index.
                // Fragments for other pages fall through to the continue in the last branch.
                if (fragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                    ApplicantInfoFragment dobFragment = (ApplicantInfoFragment) fragment;
                    if (dobFragment.validateForm()) {
                        dobFragment.submitUserInfo();
                        return;
                    }
                } else if (fragment instanceof SebcCertificateFragment && pager.getCurrentItem() == 1) {
                    SebcCertificateFragment casteFragment = (SebcCertificateFragment) fragment;
                    if (casteFragment.validateForm()) {
                        casteFragment.loadCertificate();
                        return;
                    }

                } else {
                    // Skips any fragment not tied to the current page; if none match, as on page
                    // 3, the loop ends and Next stays disabled.
                    if (!(fragment instanceof DocumentFragment) || pager.getCurrentItem() != 2) {
                        continue;
                    }
                    DocumentFragment documentFragment = (DocumentFragment) fragment;
                    if (documentFragment.validateForm()) {
                        loadSecondStep();
                        return;
                    }
                }
                // Reached only when the page on screen failed validation; Next is re-enabled so
                // the user can correct the input.
                nextButton.setEnabled(true);
                return;
            }
        }
    }

    /**
     * Forwards every activity result to each DocumentFragment child, the only child type that
     * receives results from here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Passes permission results on to DocumentFragment children in the same way as activity
     * results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * Marks the view destroyed before cancelling, so a callback running after this point skips its
     * UI work.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.destroyed = true;
        // isExecuted is true once the call has been enqueued, which is the only case where there
        // is anything to cancel.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

    /**
     * Builds the four pages on demand, reading the outer fragment's current field values each time
     * a page is created.
     */
    public class CertificatePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed at four pages, indexes 0 to 3, which match the branches in stepListener.
         */
        int pageCount = 4;
        private CasteEditEnvelope applicantDetails;

        public CertificatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Stores the fetched data for getItem and may set the outer language field from the
         * applicant's language code.
         */
        public void applyApplicantDetails(CasteEditEnvelope details) {
            applicantDetails = details;
            if (applicantDetails != null && applicantDetails.getApplicant() != null &&
                    !TextUtils.isEmpty(applicantDetails.getApplicant().getCertificateEngGuj())) {
                // The code is trimmed first, so " 2 " selects Gujarati. Any code other than 1 or 2
                // leaves the language as it was.
                if (TextUtils.equals(applicantDetails.getApplicant().getCertificateEngGuj().trim(), "1")) {

                    language = "English";
                } else if (TextUtils.equals(applicantDetails.getApplicant().getCertificateEngGuj().trim(), "2")) {
                    language = "Gujarati";
                }
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Every page gets stepListener so its result can drive the wizard. Parts of the fetched
         * data that are missing are passed as null.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();
                    String title = getResources().getString(R.string.seBcCertificate);
                    // The applicant page receives the applicant record from the fetched data, or
                    // null in local mode.
                    applicantInfoFragment.setFormData(title, applicantName, stepListener,
                            applicantDetails != null && applicantDetails.getApplicant() != null ?
                                    applicantDetails.getApplicant() : null, language);
                    return applicantInfoFragment;
                case 1:
                    SebcCertificateFragment fragment = new SebcCertificateFragment();
                    fragment.setApplicantData(stepListener, applicantDetails != null && applicantDetails.getService() != null ?
                            applicantDetails.getService() : null, language);
                    return fragment;
                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();

                    // The documents page receives the application number and current name, with
                    // the attachment data when it was fetched.
                    documentFragment.configureForm(stepListener, false,
                            applicantDetails != null && applicantDetails.getPojoAttachment() != null
                                    ? applicantDetails.getPojoAttachment() : null, appNumber, applicantName);
                    return documentFragment;
                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    // In remote mode applicantName and applicantRef may hold the fetched
                    // certificate id and fee set in loadCertificateData.
                    paymentOptionsFragment.setPaymentArgs(applicantName, applicantRef, getString(R.string.seBcCertificate), false);
                    return paymentOptionsFragment;

            }
            // Reached only for positions outside 0 to 3, which getCount never produces.
            return null;
        }
    }
}
