/*
 * Hosts a four-page application wizard on a pager: applicant info, a caste-certificate step,
 * documents, then payment. Pages are built by the inner adapter and share one ResultCallback; a
 * child page reports success through it, which moves the pager forward and re-enables the Next
 * button. In edit mode the saved application is fetched first, and the adapter is attached only
 * once that response arrives; otherwise an empty adapter is attached at once. Next disables itself
 * and asks the current page to validate and submit, while Previous steps back locally without
 * validating. setInitialData must run before the view is created, because initViews reads
 * editMode.
 */
package app.certificate3;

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

import api.ApiClient;
import app.applicant.ApplicantInfoFragment;
import app.applicant.BaseApiFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;
import app.callback.ResultCallback;
import app.form.ApplicationData3;
import app.form.EditResponse3;
import app.model.BaseResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NonCreamyLayerFragment extends BaseApiFragment {

    private CustomViewPager pager;
    private ApiClient service;
    /**
     * Kept so onDestroy can cancel the edit-data request if it is still in flight.
     */
    private Call<EditResponse3> call;
    private boolean editMode;
    private Button previousButton, nextButton;
    /**
     * Empty by default. In edit mode the first two may be replaced from the server response before
     * the pages are built, and each page receives the values current at the moment the adapter
     * creates it.
     */
    private String applicantNumber = "", applicantUid = "", referenceId = "", languageName = "";
    private View rootView;
    /**
     * Shared by every page. When result is true it advances from page 0, 1 or 2 to the next page
     * and hides both buttons on arriving at page 3, the payment page, where it only re-applies
     * that hidden state. Whether the result is true or false it re-enables Next, which
     * validateAndSubmit disabled, so a failed submission can be retried.
     */
    private ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(Boolean result) {
            if (result) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificateCentral);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificateCentral);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificateCentral);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificateCentral);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            nextButton.setEnabled(true);
            updateNextLabel();
        }
    };

    private void bindButtons() {
        // Next is disabled before validating so a double tap cannot start two submissions; it is
        // re-enabled by the callback or by a failed validation.
        nextButton.setOnClickListener(view -> {
            nextButton.setEnabled(false);
            validateAndSubmit();
        });
        // Going back never validates, and returning to page 0 restores the applicant-info title
        // and hides Previous.
        previousButton.setOnClickListener(view -> {
            if (pager.getCurrentItem() == 1) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                pager.setCurrentItem(0);
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (pager.getCurrentItem() == 2) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificateCentral);
                pager.setCurrentItem(1);
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (pager.getCurrentItem() == 3) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificateCentral);
                pager.setCurrentItem(2);
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (pager.getCurrentItem() == 4) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificateCentral);
                pager.setCurrentItem(3);
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            }
            // Keeps the label in step with the page just shown, for example page 2 reads "submit
            // next".
            updateNextLabel();
        });
    }

    /**
     * Fetches the saved application for referenceId and applicantNumber and, only when the status
     * is 1, builds and attaches the adapter. Status 2 shows the session-expired dialog, any other
     * status shows the error text, or the message when the error is empty, and a non-200 code
     * shows the generic failure. Until a status-1 response arrives no adapter is attached.
     */
    private void loadEditData() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            call = (service.getService().callEditNCLCentralWS(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), referenceId, applicantNumber, "0"));
            call.enqueue(new Callback<EditResponse3>() {
                @Override
                public void onResponse(Call<EditResponse3> call, Response<EditResponse3> response) {
                    // The destroyed flag is checked first because the response can arrive after
                    // the fragment is gone, when getActivity() would return null.
                    if (!destroyed) {
                        if (response.code() == 200) {
                            EditResponse3 responseModel = response.body();
                            // Key and request token are stored from every 200 response, before its
                            // status is examined.
                            session.setKey(responseModel.getKey());
                            session.setRequestToken(responseModel.getRequestToken());
                            PageAdapter adapter = new PageAdapter(getChildFragmentManager());
                            if (responseModel.getStatus() == 1) {
                                if (responseModel.getPojoEditData() != null) {
                                    if (responseModel.getPojoEditData().getApplicant() != null) {
                                        // Both fields must be non-empty to replace the values
                                        // passed to setInitialData, so a partial record keeps the
                                        // originals.
                                        if (!TextUtils.isEmpty(responseModel.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(responseModel.getPojoEditData().getApplicant().getApplFee())) {
                                            applicantNumber = responseModel.getPojoEditData().getApplicant().getCertificateId();
                                            applicantUid = responseModel.getPojoEditData().getApplicant().getApplFee();
                                        }
                                        // Binding before setAdapter lets getItem pass the saved
                                        // data and languageName to each page as it is created.
                                        adapter.bindData(responseModel.getPojoEditData());
                                    }
                                }
                                pager.setAdapter(adapter);
                                // A limit of 4 keeps pages on either side of the current one
                                // alive, which covers the other three of the four pages, so their
                                // fragments stay reachable in validateAndSubmit.
                                pager.setOffscreenPageLimit(4);
                            } else if (responseModel.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(responseModel.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(responseModel.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseModel.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseModel.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<EditResponse3> call, Throwable throwable) {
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


    /**
     * Hides the keyboard, then finds the child fragment matching the current page and runs that
     * page's own validation. Pages 0 and 1 submit on success and wait for the callback, while page
     * 2 calls loadSecondStep. Page 3 has no branch because both buttons are hidden there.
     */
    private void validateAndSubmit() {
        View view1 = getActivity().getCurrentFocus();
        if (view1 != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }
        // No adapter means edit data has not loaded yet, so the button is re-enabled and nothing
        // is validated.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // The loop pairs fragment type with page index because the child manager's list
                // holds every retained page, not only the visible one.
                if (fragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                    ApplicantInfoFragment f = (ApplicantInfoFragment) fragment;
                    if (f.validateForm()) {
                        f.submitUserInfo();
                        return;
                    }
                } else if (fragment instanceof CasteCertificateFragment && pager.getCurrentItem() == 1) {
                    CasteCertificateFragment f = (CasteCertificateFragment) fragment;
                    if (f.validateInputs()) {
                        f.fetchCertificate();
                        return;
                    }
                } else if (fragment instanceof DocumentFragment && pager.getCurrentItem() == 2) {
                    DocumentFragment f = (DocumentFragment) fragment;
                    if (f.validateForm()) {
                        loadSecondStep();
                    } else {
                        nextButton.setEnabled(true);
                    }
                    return;
                } else {
                    continue;
                }
                // Validation of the current page failed; let the user try again
                nextButton.setEnabled(true);
            }
        }
    }


    /**
     * Must run before bindButtons, which attaches listeners to the buttons found here. The start
     * state shows only Next, matching page 0.
     */
    private void initViews() {
        session = new AppPreferences(getActivity());
        service = new ApiClient();
        pager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        if (editMode) {
            loadEditData();
        } else {
            PageAdapter adapter = new PageAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(4);
        }
    }

    private void updateNextLabel() {
        // Pages 2 and up get the submit label, pages 0 and 1 plain Next. For example, moving back
        // from 2 to 1 restores "next".
        if (pager.getCurrentItem() >= 2) {
            nextButton.setText(getString(R.string.submit_next));
        } else {
            nextButton.setText(getString(R.string.next));
        }
    }

    /**
     * Creates a new fragment for each position and hands it the shared callback plus its slice of
     * the saved data, or null when nothing is bound.
     */
    public class PageAdapter extends FragmentStatePagerAdapter {
        int pageCount = 4;
        private ApplicationData3 formData;

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Maps the trimmed certificate language flag to a name: "1" gives English and " 2 " gives
         * Gujarati after trimming. Any other value, or missing data, leaves languageName as passed
         * to setInitialData.
         */
        public void bindData(ApplicationData3 formData) {
            this.formData = formData;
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
            if (position == 0) {
                ApplicantInfoFragment f = new ApplicantInfoFragment();
                // A page built before loadEditData replaced applicantNumber would carry the older
                // value.
                f.setFormData(getResources().getString(R.string.nonCreamyLayerCertificateCentral), applicantNumber, callback, formData != null && formData.getApplicant() != null ? formData.getApplicant() : null,languageName);
                return f;
            } else if (position == 1) {
                CasteCertificateFragment f = new CasteCertificateFragment();
                f.setInitialData(callback, formData != null && formData.getService() != null ? formData.getService() : null, languageName);
                return f;
            } else if (position == 2) {
                DocumentFragment f = new DocumentFragment();
                // The false argument matches the one passed to the payment page, and referenceId
                // comes from setInitialData.
                f.configureForm(callback, false, formData != null && formData.getPojoAttachment() != null ? formData.getPojoAttachment() : null, referenceId, applicantNumber);
                return f;
            } else if (position == 3) {
                PaymentOptionsFragment f = new PaymentOptionsFragment();
                f.setPaymentArgs(applicantNumber, applicantUid, getString(R.string.nonCreamyLayerCertificateCentral), false);
                return f;
            }
            // Positions outside 0 to 3 return null, and getCount reports only four pages.
            return null;
        }
    }

    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        // Requests verification for the current applicantNumber, so it reflects whatever value the
        // edit response may have set.
        return service.getService().verify_noncreamylayer_certificate(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), applicantNumber, "A", "0");
    }

    @Override
    public ResultCallback getLoadingCallback() {
        // Exposes the same callback the pages use, so a loading result handled through this method
        // drives the same page advance.
        return callback;
    }

    /**
     * Must be called before the fragment's view is created, because initViews decides between
     * loading edit data and an empty adapter from editMode.
     */
    public void setInitialData(boolean editMode, String refId, String appNo, String uid, String languageName) {
        this.editMode = editMode;
        this.referenceId = refId;
        this.applicantNumber = appNo;
        this.applicantUid = uid;
        this.languageName = languageName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to DocumentFragment children, the page that starts activities
        // for attachments.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment take part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        service = new ApiClient();
        // Must follow inflation, because initViews looks up its views in rootView.
        initViews();
        bindButtons();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the flag first makes any callback that is still running skip its UI work, and
        // cancelling stops a request that has already been enqueued.
        destroyed = true;
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded, like activity results, only to DocumentFragment
        // children.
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
        // Relies on the child manager listing the caste-certificate page at index 1. It returns
        // null when there are no children or another type sits at that index, and otherwise
        // returns the call that page builds with true.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty() || !(fragments.get(1) instanceof CasteCertificateFragment)) {
            return null;
        }
        CasteCertificateFragment fragment = (CasteCertificateFragment) fragments.get(1);
        return fragment.buildCertificateCall(true);
    }
}
