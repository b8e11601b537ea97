/*
 * Runs a four-step renewal wizard in a view pager (applicant details, renewal details, documents,
 * payment) inside ActivityMain. Depending on loadFromServer, the pages are either built empty or
 * built only after the stored application is fetched, and the server's ids and data are handed to
 * them. Next asks the current page to validate and submit, and stepListener moves the pager
 * forward when a page reports a result. Previous steps back. The fields applicationId,
 * referenceId, caseType and language are shared with StepPagerAdapter, which reads them when each
 * page is created, so they must be settled before the adapter is attached. Activity and permission
 * results are forwarded to the document page.
 */
package app.licence2;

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

import app.form.CinemaSubmitData;
import app.form.CinemaSubmitResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.callback.ResultCallback;
import api.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RenewalFragment extends Fragment {

    private View rootView;
    /**
     * Set in onDestroy and checked by every network callback, so a late response never touches
     * views or the activity after the fragment is gone.
     */
    private boolean destroyed = false;


    // When set, the existing application is fetched from the server before the pages are shown.
    private boolean loadFromServer;
    private CustomViewPager pager;
    private ProgressBar progressBar;
    private Button nextButton;
    private Button previousButton;
    private ApiClient apiClient;

    /**
     * Kept so onDestroy can cancel a request that is still in flight.
     */
    private Call<CinemaSubmitResponse> call;
    private AppPreferences appPreferences;
    /**
     * Passed to every page, and replaced by the certificate id from the server when
     * loadApplication receives both that id and a fee.
     */
    private String applicationId = "";
    /**
     * Read only by the payment page. When loaded from the server, it takes the applicant's fee
     * value.
     */
    private String referenceId = "";
    private String caseType = "";
    /**
     * StepPagerAdapter.setData can overwrite this from the applicant's certificate language code
     * before the first page reads it.
     */
    private String language = "";


    /**
     * Wires only backward movement and the start of a forward step. The pager actually advances in
     * stepListener.
     */
    private void setupNavigation() {

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Next is disabled before validation to block repeated taps while a submission
                // runs. It is enabled again either in validateAndNext or by stepListener.
                nextButton.setEnabled(false);
                validateAndNext();

            }
        });


        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each branch moves back one page and resets the title. For example, on page 2 a
                // tap shows page 1 with the renewal title, keeps Previous visible, and then the
                // shared line below shows Next.
                if (pager.getCurrentItem() == 1) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);

                } else if (pager.getCurrentItem() == 2) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalVideoLicence);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 3) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalVideoLicence);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 4) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalVideoLicence);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    // Moving back from page 4 hides Next and returns early, skipping the shared
                    // line that would show it.
                    nextButton.setVisibility(View.GONE);
                    return;

                } else {
                    // On page 0 there is nowhere to go back to, so Next is left as it is.
                    return;
                }
                // Reached after moving back to page 0, 1 or 2. Next is shown again because
                // stepListener hides it on the payment page.
                nextButton.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Shows the progress bar, then requests the existing application and builds the pages from the
     * reply. Every exit path either hides the bar or is skipped after destruction.
     */
    private void loadApplication() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            // The request carries the stored user id, app id and token from AppPreferences, a
            // device key, caseType and applicationId.
            call = apiClient.getService().callEditVideoLicenceRenWS(appPreferences.getUserId(), appPreferences.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), appPreferences.getUserToken(), caseType, applicationId, "0");
            call.enqueue(new Callback<CinemaSubmitResponse>() {
                @Override
                public void onResponse(Call<CinemaSubmitResponse> call, Response<CinemaSubmitResponse> response) {
                    // A response arriving after onDestroy is dropped without any UI work.
                    if (!destroyed) {

                        // Only HTTP 200 is parsed. Any other code falls to the generic failure
                        // dialog.
                        if (response.code() == 200) {
                            CinemaSubmitResponse cinemaSubmitResponse = response.body();
                            // Key and request token are saved before the status is checked, so
                            // they are stored for session-expired and error replies too.
                            appPreferences.setKey(cinemaSubmitResponse.getKey());
                            appPreferences.setRequestToken(cinemaSubmitResponse.getRequestToken());
                            // The adapter is built before the status check but is attached only
                            // when status is 1, so the other statuses leave the pager without
                            // pages.
                            StepPagerAdapter stepPagerAdapter = new StepPagerAdapter(getChildFragmentManager(), 4);
                            if (cinemaSubmitResponse.getStatus() == 1) {
                                if (cinemaSubmitResponse.getPojoEditData() != null && cinemaSubmitResponse.getPojoEditData().getApplicant() != null) {
                                    // Both values must be non-empty to replace the ids from
                                    // setApplicationData. This happens before setAdapter, so every
                                    // page is created with the server ids.
                                    if (!TextUtils.isEmpty(cinemaSubmitResponse.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(cinemaSubmitResponse.getPojoEditData().getApplicant().getApplFee())) {
                                        applicationId = cinemaSubmitResponse.getPojoEditData().getApplicant().getCertificateId();
                                        referenceId = cinemaSubmitResponse.getPojoEditData().getApplicant().getApplFee();
                                    }
                                    // The edit data is handed over even when the ids were kept.
                                    // Pages read their parts from it null-safely.
                                    stepPagerAdapter.setData(cinemaSubmitResponse.getPojoEditData());
                                }
                                pager.setAdapter(stepPagerAdapter);
                                // A limit of 4 on a four-page adapter keeps every page alive, so
                                // scans of the child fragments can reach each page.
                                pager.setOffscreenPageLimit(4);
                            } else if (cinemaSubmitResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(cinemaSubmitResponse.getMessage(), getActivity());

                            } else {
                                // Status values other than 1 and 2 show the message, falling back
                                // to the error text when the message is empty.
                                if (!TextUtils.isEmpty(cinemaSubmitResponse.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(cinemaSubmitResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(cinemaSubmitResponse.getError(), getActivity());
                                }

                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Runs for every HTTP outcome, including non-200, while the fragment is
                        // alive.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<CinemaSubmitResponse> call, Throwable t) {
                    // Also runs when onDestroy cancels the call, but destroyed is already true by
                    // then, so no dialog appears.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Without a network, no request is sent and the pager stays empty.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }


        }
    }

    /**
     * Hides the soft keyboard, then finds the child page matching the current pager position and
     * lets it validate and submit.
     */
    private void validateAndNext() {

        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // A page is matched by both its type and the current index. Any other child fragment is
        // skipped.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {


                if (fragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                    ApplicantInfoFragment applicantInfoFragment = (ApplicantInfoFragment) fragment;
                    // On a valid form, the method returns with Next still disabled. It is enabled
                    // again when stepListener.onResult runs.
                    if (applicantInfoFragment.validateForm()) {
                        applicantInfoFragment.submitUserInfo();
                        return;
                    }
                    // An invalid form re-enables Next, but the loop keeps scanning the remaining
                    // fragments.
                    nextButton.setEnabled(true);
                } else if (fragment instanceof VideoLicenceRenewalFragment && pager.getCurrentItem() == 1) {
                    VideoLicenceRenewalFragment videoLicenceRenewalFragment = (VideoLicenceRenewalFragment) fragment;
                    // The same false flag is passed to both validation and submission on the
                    // renewal page.
                    if (videoLicenceRenewalFragment.validateForm(false)) {
                        videoLicenceRenewalFragment.submitRenewal(false);
                        return;
                    }
                    nextButton.setEnabled(true);

                } else if (fragment instanceof DocumentFragment && pager.getCurrentItem() == 2) {
                    DocumentFragment documentFragment = (DocumentFragment) fragment;
                    if (documentFragment.validateForm()) {
                        documentFragment.submitDeclaration();
                        return;
                    }
                    nextButton.setEnabled(true);
                    // Unlike the first two pages, an invalid document page ends the method here.
                    return;

                }


            }


        }

        // No page took the submission, so Next is enabled again for a later tap.
        nextButton.setEnabled(true);

    }

    /**
     * Needs rootView already inflated, and reads loadFromServer, so setApplicationData must have
     * run first.
     */
    private void initViews() {
        appPreferences = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        pager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);
        // The wizard starts on page 0, which has no earlier page.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        if (loadFromServer) {
            loadApplication();
        } else {
            // Without a server load, the pages are created with null data and the ids given in
            // setApplicationData.
            StepPagerAdapter stepPagerAdapter = new StepPagerAdapter(getChildFragmentManager(), 4);
            pager.setAdapter(stepPagerAdapter);
            pager.setOffscreenPageLimit(4);

        }

    }


    /**
     * Only DocumentFragment children receive the result. Other pages never see it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }



    /**
     * Called by the applying and My applications screens before the view is created: loadFromServer loads the stored application; then the service id, request id, fee and
     * language.
     */
    public void setApplicationData(boolean loadFromServer, String caseType, String applicationId, String referenceId, String language) {
        // These values live only in fields, not in arguments or saved state, so a fragment
        // recreated by the system starts with loadFromServer false and empty strings.
        this.loadFromServer = loadFromServer;
        this.caseType = caseType;
        this.applicationId = applicationId;
        this.referenceId = referenceId;
        this.language = language;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must contain the ids pager, progressBar, btnNext and btnPrevious, which
        // initViews looks up.
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);


        apiClient = new ApiClient();

        // initViews comes first because it assigns the buttons and pager that setupNavigation
        // uses. It may also start loadApplication.
        initViews();
        setupNavigation();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before cancelling, so the cancelled call's onFailure does nothing.
        destroyed = true;
        if (call != null && call.isExecuted()) {
            call.cancel();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Being an inner class, it reads the fragment's current ids, caseType and language each time a
     * page is created, rather than copies made at construction.
     */
    public class StepPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Both callers pass 4, giving positions 0 to 3.
         */
        int pageCount;
        private CinemaSubmitData data;

        public StepPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        /**
         * Derives language from the trimmed certificate code: "1" gives English and "2" gives
         * Gujarati. Any other value, or missing applicant data, leaves language unchanged.
         */
        public void setData(CinemaSubmitData data) {
            this.data = data;

            if (data != null && data.getApplicant() != null && !TextUtils.isEmpty(data.getApplicant().getCertificateEngGuj())) {

                if (TextUtils.equals(data.getApplicant().getCertificateEngGuj().trim(), "1")) {
                    language = "English";

                } else if (TextUtils.equals(data.getApplicant().getCertificateEngGuj().trim(), "2")) {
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

            // Creates a new page on each call. Any change to the fields made after a page exists
            // does not reach that page.
            switch (position) {

                case 0:
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();
                    // When data or its applicant is absent, the page receives null and starts
                    // empty.
                    applicantInfoFragment.setFormData(getResources().getString(R.string.renewalVideoLicence), applicationId, stepListener, data != null && data.getApplicant() != null ? data.getApplicant() : null, language);
                    return applicantInfoFragment;
                case 1:
                    VideoLicenceRenewalFragment videoLicenceRenewalFragment = new VideoLicenceRenewalFragment();
                    videoLicenceRenewalFragment.setupData(stepListener, data != null && data.getService() != null ? data.getService() : null, applicationId);
                    return videoLicenceRenewalFragment;
                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    documentFragment.configureForm(stepListener, false, data != null && data.getPojoAttachment() != null ? data.getPojoAttachment() : null, caseType, applicationId);
                    return documentFragment;
                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    paymentOptionsFragment.setPaymentArgs(applicationId, referenceId, getString(R.string.renewalVideoLicence), false);
                    return paymentOptionsFragment;
                // Unreachable while pageCount is 4, since positions stop at 3.
                default:
                    return null;
            }
        }

    }

    // Moves the pager to the next step once the current page reports success.
    private ResultCallback stepListener = new ResultCallback() {
        @Override
        public void onResult(Boolean result) {
            if (result) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalVideoLicence);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalVideoLicence);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalVideoLicence);
                    pager.setCurrentItem(3);
                    // Entering the payment page hides both buttons, so Previous cannot be used
                    // from there.
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalVideoLicence);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs for both outcomes, ending the disabled state that began in the Next click.
            nextButton.setEnabled(true);
        }
    };


}
