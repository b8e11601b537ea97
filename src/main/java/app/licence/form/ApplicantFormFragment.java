/*
 * Runs a four-page application form inside a pager: applicant info, video licence details,
 * documents and payment options. A caller sets the application fields through setApplicationData
 * before the view is built. initViews then either requests the stored application from the server
 * and builds a StepPagerAdapter from the reply, or builds an empty adapter at once. Next disables
 * itself and asks the current page's child fragment to validate and submit; resultListener, handed
 * to every step, advances the pager and re-enables Next. Previous steps back a page, and destroyed
 * stops late network callbacks from touching views after onDestroy.
 */
package app.licence.form;

import android.app.Activity;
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

import app.form.CinemaSubmitData;
import app.form.CinemaSubmitResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.applicant.ApplicantInfoFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import api.ApiClient;
import app.callback.ResultCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplicantFormFragment extends Fragment {

    /**
     * When true, initViews builds the pager only after loadVideoLicence gets a status-1 reply;
     * when false, it builds an empty pager at once.
     */
    private boolean shouldLoadRemote;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private Call<CinemaSubmitResponse> licenceCall;
    private AppPreferences session;
    private ApiClient apiClient;

    private View rootView;
    private CustomViewPager viewPager;
    private ProgressBar progressBar;
    private Button nextButton;
    private Button previousButton;

    /**
     * Set in onDestroy; both network callbacks and the offline branch check it before touching any
     * view or dialog.
     */
    private boolean destroyed = false;
    /**
     * These start as empty strings and are read by StepPagerAdapter.getItem each time it builds a
     * page, so later changes reach pages created afterwards.
     */
    private String applicantName = "";
    private String applicantPhone = "";
    private String applicationId = "";
    private String languageName = "";

    // Moves to the next page when a step reports success.
    private ResultCallback resultListener = new ResultCallback() {
        @Override
        public void onResult(Boolean success) {
            // A false result leaves the page unchanged and only re-enables Next below.
            if (success) {
                // The page reached decides the buttons: pages 1 and 2 show both, and page 3
                // (payment) hides both, because the payment step has no Next handling in
                // onNextClicked.
                if (viewPager.getCurrentItem() == 0) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.videoLicence);
                    viewPager.setCurrentItem(1);

                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (viewPager.getCurrentItem() == 1) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.videoLicence);
                    viewPager.setCurrentItem(2);

                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (viewPager.getCurrentItem() == 2) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.videoLicence);
                    viewPager.setCurrentItem(3);

                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);

                } else if (viewPager.getCurrentItem() == 3) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.videoLicence);
                    // Success reported from the last page keeps it in place and keeps both buttons
                    // hidden.
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);

                }
            }

            // This runs for success and failure alike, pairing with the disable in the Next click
            // handler so only one submission is in flight at a time.
            nextButton.setEnabled(true);
        }
    };


    /**
     * Called by the applying and My applications screens before the view is created: shouldLoadRemote loads the stored application; then the service id, request id, fee and
     * language.
     */
    public void setApplicationData(boolean shouldLoadRemote, String applicationId, String applicantName, String applicantPhone, String languageName) {
        // Must be called before onCreateView, because initViews reads shouldLoadRemote and the
        // pages read the other fields when first built.
        this.shouldLoadRemote = shouldLoadRemote;
        this.applicationId = applicationId;
        this.applicantName = applicantName;
        this.applicantPhone = applicantPhone;
        this.languageName = languageName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);

        apiClient = new ApiClient();
        initViews();
        bindListeners();

        return rootView;
    }

    private void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next stays disabled until onNextClicked finds nothing to submit or a step
                // reports back through resultListener.
                nextButton.setEnabled(false);
                onNextClicked();

            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back from page 1 hides Previous because page 0 is the first step; pages 2
                // and 3 keep it visible.
                if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);

                    viewPager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.videoLicence);

                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);

                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.videoLicence);

                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);

                } else if (viewPager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.videoLicence);

                    // This branch returns early so Next stays hidden.
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    return;

                } else {
                    // On page 0 there is nothing to go back to, so the buttons are left as they
                    // are.
                    return;
                }

                // Reached only after stepping back from page 1, 2 or 3; this restores Next, which
                // page 3 had hidden.
                nextButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadVideoLicence() {
        // The spinner is hidden again in every branch below: the response path, the failure path
        // and the offline branch.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The request is sent with the session's stored device and app hashes, a key built
            // from the activity, the user token, the application id, the applicant name and the
            // literal "0".
            licenceCall = apiClient.getService().callEditVideoLicenceWS(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    applicationId,
                    applicantName,
                    "0");

            licenceCall.enqueue(new Callback<CinemaSubmitResponse>() {
                @Override
                public void onResponse(@NonNull Call<CinemaSubmitResponse> call, @NonNull Response<CinemaSubmitResponse> response) {
                    // The reply can arrive after the fragment is gone; in that case the whole
                    // reply is ignored.
                    if (!destroyed) {
                        if (response.code() == 200) {
                            final CinemaSubmitResponse res = response.body();

                            // The key and request token are stored before the status is checked,
                            // so they are saved even when the reply is an alert or an error.
                            session.setKey(res.getKey());
                            session.setRequestToken(res.getRequestToken());

                            StepPagerAdapter adapter = new StepPagerAdapter(getChildFragmentManager());

                            // Only status 1 attaches an adapter; for any other status or HTTP code
                            // the pager stays without pages and only a dialog is shown.
                            if (res.getStatus() == 1) {
                                if (res.getPojoEditData() != null && res.getPojoEditData().getApplicant() != null) {
                                    // Both values must be non-empty before the name and phone
                                    // fields are replaced. Otherwise the values from
                                    // setApplicationData are kept.
                                    if (!TextUtils.isEmpty(res.getPojoEditData().getApplicant().getCertificateId())
                                            && !TextUtils.isEmpty(res.getPojoEditData().getApplicant().getApplFee())) {
                                        applicantName = res.getPojoEditData().getApplicant().getCertificateId();
                                        applicantPhone = res.getPojoEditData().getApplicant().getApplFee();
                                    }

                                    // setFormData also sets languageName from the applicant's
                                    // certificate flag, and it runs before setAdapter so the first
                                    // pages are built with it.
                                    adapter.setFormData(res.getPojoEditData());
                                }

                                viewPager.setAdapter(adapter);
                                // With four pages, a limit of 4 keeps every page alive, so
                                // onNextClicked and the result forwarding can find each step among
                                // the child fragments.
                                viewPager.setOffscreenPageLimit(4);

                            } else if (res.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(res.getMessage(), getActivity());
                            } else {
                                // An empty message falls back to the reply's error text.
                                if (!TextUtils.isEmpty(res.getMessage()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        // Runs for every HTTP code, successful or not.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CinemaSubmitResponse> call, @NonNull Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);

                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else if (!destroyed) {
            // Offline: no request is made, the spinner is hidden and a connection dialog is shown
            // instead.
            progressBar.setVisibility(View.GONE);

            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    private void onNextClicked() {
        // The soft keyboard is hidden through whichever view holds focus. Without a focused view
        // there is no window token to use.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Each step is matched both by its fragment type and by the pager's current page, so a
        // kept-alive page of another step is not submitted by mistake.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (final Fragment fragment : fragments) {
                if (fragment instanceof ApplicantInfoFragment
                        && viewPager.getCurrentItem() == 0) {
                    final ApplicantInfoFragment applicantInfoFragment = (ApplicantInfoFragment) fragment;

                    //check validations..
                    if (applicantInfoFragment.validateForm()) {
                        // After a successful submit, Next stays disabled. resultListener.onResult
                        // re-enables it when it is called.
                        applicantInfoFragment.submitUserInfo();
                        return;
                    } else {
                        // On failed validation the loop goes on, and the line after the loop
                        // re-enables Next again.
                        nextButton.setEnabled(true);
                    }

                } else if ((fragment instanceof VideoLicenceFragment)
                        && viewPager.getCurrentItem() == 1) {
                    final VideoLicenceFragment videoLicenceFragment = (VideoLicenceFragment) fragment;

                    //check validations..
                    if (videoLicenceFragment.validateForm(false)) {
                        videoLicenceFragment.submitVideoLicence(false);
                        return;
                    } else {
                        nextButton.setEnabled(true);
                    }

                } else if (fragment instanceof DocumentFragment
                        && viewPager.getCurrentItem() == 2) {
                    final DocumentFragment documentFragment = (DocumentFragment) fragment;

                    //check validations..
                    if (documentFragment.validateForm()) {
                        ((DocumentFragment) fragment).submitDeclaration();
                    } else {
                        nextButton.setEnabled(true);
                    }
                    // The document step returns after either outcome: if the declaration is
                    // submitted, Next stays disabled; otherwise it was re-enabled just above.
                    return;

                }
            }
        }
        // No step handled the tap, so Next is re-enabled.
        nextButton.setEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (final Fragment fragment : fragments) {
                // Permission results are passed on only to the document step; other child
                // fragments do not get them.
                if (fragment instanceof DocumentFragment)
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (final Fragment fragment : fragments) {
                // Activity results go the same way: only to the document step.
                if (fragment instanceof DocumentFragment)
                    fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void initViews() {
        //create objects
        this.session = new AppPreferences(getActivity());
        this.apiClient = new ApiClient();

        this.viewPager = (CustomViewPager) rootView.findViewById(R.id.pager);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        this.nextButton = (Button) rootView.findViewById(R.id.btnNext);
        this.previousButton = (Button) rootView.findViewById(R.id.btnPrevious);

        // Start state for page 0: no Previous, Next visible.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        if (shouldLoadRemote) {
            loadVideoLicence();
        } else {
            // The adapter has no form data, so every page is built with null sections and the
            // setApplicationData values.
            StepPagerAdapter adapter = new StepPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(4);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before cancelling so that a callback fired by the cancel is ignored.
        destroyed = true;
        // isExecuted is true once enqueue has run, so only a request that was actually sent is
        // cancelled.
        if (licenceCall != null && licenceCall.isExecuted())
            licenceCall.cancel();
    }

    /**
     * Declared as an inner class so getItem reads the fragment's current name, phone, id and
     * language when it builds each page.
     */
    public class StepPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Stays null when the pager is built without remote data; getItem then passes null
         * sections to each step.
         */
        private CinemaSubmitData formData;
        /**
         * Pages 0 to 3 are the four steps that getItem builds.
         */
        int pageCount = 4;

        public StepPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFormData(CinemaSubmitData formData) {
            this.formData = formData;

            // The flag is trimmed and compared: for example " 2 " becomes "2" and sets Gujarati,
            // while any value other than "1" or "2" leaves languageName unchanged.
            if (formData != null && formData.getApplicant() != null && !TextUtils.isEmpty(formData.getApplicant().getCertificateEngGuj())) {
                if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "1")) {
                    languageName = "English";
                } else if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "2")) {
                    languageName = "Gujarati";
                }
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new step fragment, and each of the first three gets
            // resultListener so it can advance the pager.
            if (position == 0) {
                ApplicantInfoFragment fragment = new ApplicantInfoFragment();
                fragment.setFormData(
                        getResources().getString(R.string.videoLicence),
                        applicantName,
                        resultListener,
                        formData != null && formData.getApplicant() != null ? formData.getApplicant() : null,
                        languageName);
                return fragment;

            } else if (position == 1) {
                VideoLicenceFragment fragment = new VideoLicenceFragment();
                fragment.setFormData(resultListener,
                        formData != null && formData.getService() != null ? formData.getService() : null,
                        applicantName);
                return fragment;

            } else if (position == 2) {
                DocumentFragment fragment = new DocumentFragment();
                // The document step gets the attachment section, the application id and the name,
                // with false passed as its second argument.
                fragment.configureForm(resultListener, false,
                        formData != null && formData.getPojoAttachment() != null ? formData.getPojoAttachment() : null,
                        applicationId, applicantName);

                return fragment;

            } else if (position == 3) {

                PaymentOptionsFragment fragment = new PaymentOptionsFragment();
                // The payment page gets the name and phone, which a status-1 reply may have
                // replaced with the certificate id and fee.
                fragment.setPaymentArgs(applicantName, applicantPhone, getString(R.string.videoLicence), false);
                return fragment;
            }

            // Not reached for positions 0 to 3, the only ones that getCount allows.
            return null;
        }
    }
}
