/*
 * Runs a three-page form in a view pager (applicant details, then location and survey selection,
 * then payment) with shared Next and Previous buttons. Next validates the page on screen and
 * starts its submission; each page reports back through pageListener, which moves the pager, sets
 * the title and button visibility and enables Next again. setFormArgs must be called before the
 * view is made, because initViews then either fetches the saved application and builds the adapter
 * from it, or builds an empty adapter at once. flaggedCall supplies the survey page's certificate
 * call and createCall the verify call, and the load call is cancelled when the view is destroyed.
 */
package survey.certificate;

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

/**
 * Host of the VF-7 survey number service (service 524): applicant info, then the district,
 * taluka, village and survey number page (LocationSurveyFragment), then payment. Page 1 is sent
 * through loadFirstStep, which chains the certificate call and the VF-7 verify call.
 */
public class ServiceType524Fragment extends BaseApiFragment {

    /**
     * Disabled on each tap so a second tap cannot start a second submission; pageListener and the
     * failed-validation paths enable it again.
     */
    private Button nextButton;
    private Button prevButton;
    private CustomViewPager pager;
    private ApiClient apiHelper;
    private View rootView;
    /**
     * Only the edit-data load is kept here, so only that call is cancelled in onDestroyView.
     */
    private Call<EditResponse4> pendingCall;
    /**
     * Set through setFormArgs and read once, in initViews.
     */
    private boolean loadFromServer;
    /**
     * Replaced by the loaded application's certificate id when both that id and the fee are
     * present; createCall and the applicant and payment pages read it.
     */
    private String applicantId = "";
    /**
     * Passed to the payment page; taken from the loaded application's fee when editing.
     */
    private String applicantNumber = "";
    /**
     * Sent only with the edit-data request.
     */
    private String requestId = "";
    /**
     * Handed to the applicant page; FormPagerAdapter.setFormData may overwrite it.
     */
    private String language = "";

    /**
     * A true result moves page 0 to 1 and page 1 to 2; on the payment page both buttons are
     * hidden. Next is enabled again whatever the result.
     */
    private ResultCallback pageListener = new ResultCallback() {
        @Override
        public void onResult(Boolean proceed) {
            // A false result leaves the page where it is and only enables Next and refreshes its
            // label.
            if (proceed) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.vf7SurveyNoDetails);
                    pager.setCurrentItem(1);
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.vf7SurveyNoDetails);
                    pager.setCurrentItem(2);
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.vf7SurveyNoDetails);
                    // On the last page a true result changes only the title and keeps both buttons
                    // hidden.
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs for both results, so Next, which its click listener disabled, is enabled again
            // whenever a page reports.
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
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Cleared for each new view so callbacks for its calls are handled; onDestroyView sets it
        // again.
        destroyed = false;
        // initViews must run before bindButtonListeners, which uses the buttons that initViews
        // looks up.
        initViews();
        bindButtonListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // isExecuted is true once enqueue ran; a call that was built but never enqueued is left
        // alone.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

    @Override
    public Call<BaseResponse> createCall() {
        // applicantId is read when the call is built, so an id taken from the loaded application
        // is the one sent.
        return apiHelper.getService().verify_vf7_entry_details(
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
        // Returns the same listener the child pages receive, so whatever uses this callback drives
        // the same page changes.
        return pageListener;
    }

    /**
     * Must be called before onCreateView: loadData chooses between loading the saved application
     * (edit) and starting with empty pages.
     */
    public void setFormArgs(boolean loadData, String requestIdentifier, String applId, String applNumber, String lang) {
        loadFromServer = loadData;
        requestId = requestIdentifier;
        applicantId = applId;
        applicantNumber = applNumber;
        language = lang;
    }

    @Override
    public Call<? extends BaseResponse> flaggedCall(boolean proceed) {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        // The survey page is the second child; all pages are kept alive by the offscreen limit.
        if (!fragmentList.isEmpty() && fragmentList.get(1) instanceof LocationSurveyFragment) {
            // proceed is passed to the survey page unchanged.
            return ((LocationSurveyFragment) fragmentList.get(1)).buildCertificateCall(proceed);
        } else {
            // Null when there are no pages yet, such as before the adapter is set.
            return null;
        }
    }

    private void bindButtonListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before validation; a failed validation enables it again, and a started
                // submission leaves that to pageListener.
                nextButton.setEnabled(false);
                submitCurrentPage();
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 0 has no Previous button, so only pages 1 and 2 are handled.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.vf7SurveyNoDetails);
                    pager.setCurrentItem(1);
                    prevButton.setVisibility(View.VISIBLE);
                    // Coming back from payment shows both buttons, which pageListener hid on that
                    // page.
                    nextButton.setVisibility(View.VISIBLE);
                }
                updateNextButtonText();
            }
        });
    }

    private void loadFormData() {
        // Shown for the whole load; every outcome below hides it again, except that a destroyed
        // view is not touched.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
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
                    // The view may be gone when the response arrives, and the dialogs and views
                    // below need the activity.
                    if (destroyed) {
                        return;
                    }
                    if (response.code() == 200) {
                        EditResponse4 resBody = response.body();
                        // The key and request token are stored from every 200 response, whatever
                        // its status.
                        session.setKey(resBody.getKey());
                        session.setRequestToken(resBody.getRequestToken());
                        FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
                        if (resBody.getStatus() == 1) {
                            if (resBody.getPojoEditData() != null && resBody.getPojoEditData().getApplicant() != null) {
                                // Both values are replaced only when both are non-empty, before
                                // setAdapter, since getItem reads them.
                                if (!TextUtils.isEmpty(resBody.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(resBody.getPojoEditData().getApplicant().getApplFee())) {
                                    applicantId = resBody.getPojoEditData().getApplicant().getCertificateId();
                                    applicantNumber = resBody.getPojoEditData().getApplicant().getApplFee();
                                }
                                adapter.setFormData(resBody.getPojoEditData());
                            }
                            // The adapter is set only for status 1; otherwise the pager stays
                            // empty and Next only enables itself again.
                            pager.setAdapter(adapter);
                            // A limit of 3 with 3 pages keeps every page's fragment alive, which
                            // flaggedCall and submitCurrentPage rely on when they search the child
                            // fragment list.
                            pager.setOffscreenPageLimit(3);
                        } else if (resBody.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(resBody.getError(), getActivity());
                        } else {
                            // The error text wins; the message is shown only when the error is
                            // empty.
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
            // Offline: no call is made and a connection dialog is shown instead of the form.
            if (destroyed) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    private void submitCurrentPage() {
        // Hides the soft keyboard of whichever view has focus before the page is checked.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // There is no adapter while the saved application is loading or after a load that failed,
        // so Next is enabled again and nothing is submitted.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList == null) {
            return;
        }

        // Pages are matched by type and by the pager position, so only the page on screen is
        // validated.
        for (Fragment frg : fragmentList) {
            if ((frg instanceof ApplicantInfoFragment) && (pager.getCurrentItem() == 0)) {
                ApplicantInfoFragment applicantFragment = (ApplicantInfoFragment) frg;
                if (applicantFragment.validateForm()) {
                    // Returns with Next still disabled; pageListener enables it when the page
                    // reports.
                    applicantFragment.submitUserInfo();
                    return;
                } else {
                    nextButton.setEnabled(true);
                }
            } else if ((frg instanceof LocationSurveyFragment) && (pager.getCurrentItem() == 1)) {
                if (((LocationSurveyFragment) frg).validateSelection()) {
                    // The survey page is sent through the base class's chained calls, not by the
                    // page itself.
                    loadFirstStep();
                } else {
                    nextButton.setEnabled(true);
                }
                break;
            }
        }
    }

    private void initViews() {
        // session and progressBar belong to the base class and are set here, before loadFormData
        // uses them.
        session = new AppPreferences(getActivity());
        apiHelper = new ApiClient();
        pager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        prevButton = (Button) rootView.findViewById(R.id.btnPrevious);
        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        if (loadFromServer) {
            loadFormData();
        } else {
            // A new application gets empty pages at once, with no request.
            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(3);
        }
    }

    private void updateNextButtonText() {
        // Page 0 shows plain "next"; the survey page submits.
        int resId = (pager.getCurrentItem() < 1 ? R.string.next : R.string.submit_next);
        // Position 0 gives R.string.next; positions 1 and 2 both give R.string.submit_next.
        nextButton.setText(getString(resId));
    }

    /**
     * Builds each page on demand from the outer fragment's current ids and language, so these must
     * be final before setAdapter, which is why loadFormData sets them first.
     */
    public class FormPagerAdapter extends FragmentStatePagerAdapter {
        private ApplicationWrapper2 formData = null;
        /**
         * Fixed at three pages: applicant, survey and payment.
         */
        int pageCount = 3;

        public FormPagerAdapter(FragmentManager mgr) {
            super(mgr);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    ApplicantInfoFragment applInfo = new ApplicantInfoFragment();
                    // The applicant part of the loaded data is passed when present; null gives an
                    // empty page.
                    applInfo.setFormData(getResources().getString(R.string.vf7SurveyNoDetails), applicantId, pageListener, (formData != null && formData.getApplicant() != null ? formData.getApplicant() : null), language);
                    return applInfo;

                case 1:
                    LocationSurveyFragment surveyInfo = new LocationSurveyFragment();
                    // The service part of the loaded data prefills the survey page; null leaves it
                    // empty.
                    surveyInfo.setDependencies(pageListener, (formData != null && formData.getService() != null ? formData.getService() : null));
                    return surveyInfo;

                case 2:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    // Payment takes the ids as they are when this page is first created.
                    paymentOptionsFragment.setPaymentArgs(applicantId, applicantNumber, getString(R.string.vf7SurveyNoDetails), false);
                    return paymentOptionsFragment;
            }
            // Not reached while getCount returns 3.
            return null;
        }

        /**
         * "1" in the applicant's certificate language selects English and "2" Gujarati; any other
         * value keeps the language given to setFormArgs.
         */
        public void setFormData(ApplicationWrapper2 wrapper) {
            // Kept for getItem; a null wrapper leaves the pages empty and the language unchanged.
            formData = wrapper;
            if (formData != null && formData.getApplicant() != null && !TextUtils.isEmpty(formData.getApplicant().getCertificateEngGuj())) {
                // The value is trimmed first, so " 1" also selects English.
                if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "1")) {
                    language = "English";
                } else if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "2")) {
                    language = "Gujarati";
                }
            }
        }
    }
}
