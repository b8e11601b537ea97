/*
 * Runs a four-page wizard (applicant info, service form, documents, payment) inside a view pager,
 * with shared Next and Previous buttons underneath. In edit mode it first fetches the saved record
 * and hands its parts to WidowPagerAdapter, which builds the pages. Next asks the current page to
 * validate and submit. verifyListener is given to each page and is also returned by
 * getLoadingCallback, and it moves the pager forward on success. setFormData must run before the
 * view is created, because initViews reads editMode only once.
 */
package app.welrovik;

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

import app.form.EditDataTwo;
import app.form.EditResponseTwo;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import api.ApiClient;

import app.callback.ResultCallback;

import app.model.BaseResponse;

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
 * Host fragment for the wizard. progressBar, session and destroyed are not declared here and come
 * from BaseApiFragment.
 */
public class WelroVikFragment extends BaseApiFragment {

    private View rootView;

    private CustomViewPager viewPager;

    private Button nextButton;

    private Button previousButton;

    private ApiClient apiClient;

    /**
     * Read only in initViews, so changing it after the view exists has no effect until the view is
     * rebuilt.
     */
    private boolean editMode = false;

    /**
     * Set by setFormData and passed into the pages when they are created; loadWidowData may
     * overwrite applicantName and applicantCode with the server record before the adapter is
     * attached.
     */
    private String applicantName = "";
    private String applicantCode = "";
    private String widowId = "";
    private String language = "";

    /**
     * Kept so onDestroyView can cancel the edit-data request if the view goes away while it is in
     * flight.
     */
    private Call<EditResponseTwo> pendingCall;

    /**
     * Shared step callback: on success it advances one page and sets button visibility for the new
     * page; on failure it stays put but still re-enables Next.
     */
    private ResultCallback verifyListener = new ResultCallback() {
            @Override
            public void onResult(Boolean success) {
                if (success) {
                    // The current page is read before setCurrentItem changes it, so from page 2 a
                    // success lands on page 3 and hides both buttons, leaving the payment page to
                    // drive the flow.
                    if (viewPager.getCurrentItem() == 0) {
                        ((ActivityMain) getActivity()).setTitleRes(R.string.welroVikPanchayat);
                        viewPager.setCurrentItem(1);
                        previousButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    } else if (viewPager.getCurrentItem() == 1) {
                        ((ActivityMain) getActivity()).setTitleRes(R.string.welroVikPanchayat);
                        viewPager.setCurrentItem(2);
                        previousButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    } else if (viewPager.getCurrentItem() == 2) {
                        ((ActivityMain) getActivity()).setTitleRes(R.string.welroVikPanchayat);
                        viewPager.setCurrentItem(3);
                        previousButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                    } else if (viewPager.getCurrentItem() == 3) {
                        ((ActivityMain) getActivity()).setTitleRes(R.string.welroVikPanchayat);
                        previousButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                    }
                }

                // Next was disabled when clicked, and this runs for both outcomes so the button
                // never stays locked after a completed step.
                nextButton.setEnabled(true);
                updateNextButtonText();
            }
        };

    public WelroVikFragment() {
        // Required empty public constructor
    }

    /**
     * Wires the shared buttons; Next delegates to onNextClicked, while Previous moves back one
     * page directly with no validation or network call.
     */
    private void setupButtonListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before any work starts to block double taps; each branch of
                // onNextClicked that starts no request turns it back on.
                nextButton.setEnabled(false);

                onNextClicked();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to page 0 restores the applicant-info title and hides Previous, since
                // there is no earlier page.
                if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    viewPager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.welroVikPanchayat);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.welroVikPanchayat);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (viewPager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.welroVikPanchayat);
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }

                updateNextButtonText();
            }
        });
    }

    /**
     * Edit-mode loader: fetches the saved application and attaches the pager only when the server
     * reports status 1, so in other cases viewPager has no adapter and Next returns early.
     */
    private void loadWidowData() {
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Both the offline check and the request share one progress indicator, which every
            // branch hides again.
            pendingCall = apiClient.getService().callEditWidowWS(session.getMd5DeviceId(), session.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), widowId, applicantName, "0");

            pendingCall.enqueue(new Callback<EditResponseTwo>() {
                    @Override
                    public void onFailure(Call<EditResponseTwo> call, Throwable t) {
                        // Callbacks can arrive after onDestroyView; the destroyed flag keeps them
                        // from touching views or the activity at that point.
                        if (!destroyed) {
                            progressBar.setVisibility(View.GONE);

                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                        }
                    }

                    @Override
                    public void onResponse(Call<EditResponseTwo> call, Response<EditResponseTwo> response) {
                        if (!destroyed) {
                            if (response.code() == 200) {
                                EditResponseTwo res = response.body();

                                // The key and request token are stored before the status is
                                // checked, so they are updated even when the response reports an
                                // expired session or an error.
                                session.setKey(res.getKey());
                                session.setRequestToken(res.getRequestToken());

                                // The adapter is created here but only attached for status 1,
                                // after setDetails, so getItem sees the loaded details and the
                                // language derived from them.
                                WidowPagerAdapter adapter = new WidowPagerAdapter(getChildFragmentManager());

                                // Status 1 builds the pager, status 2 shows the session-expired
                                // dialog, and any other status shows the error text, or the
                                // message when the error is empty.
                                if (res.getStatus() == 1) {
                                    if (res.getPojoEditData() != null && res.getPojoEditData().getApplicant() != null) {
                                        if (!TextUtils.isEmpty(res.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(res.getPojoEditData().getApplicant().getApplFee())) {
                                            // Both fields are replaced only when the certificate
                                            // id and the fee are both non-empty. A partial record
                                            // keeps the values given to setFormData, which
                                            // primaryCallSingleUnused and the payment page read later.
                                            applicantName = res.getPojoEditData().getApplicant().getCertificateId();

                                            applicantCode = res.getPojoEditData().getApplicant().getApplFee();
                                        }

                                        adapter.setDetails(res.getPojoEditData());
                                    }

                                    viewPager.setAdapter(adapter);
                                    // With four pages and a limit of four, every page fragment
                                    // stays alive, so getChildFragmentManager().getFragments() can
                                    // find each page in onNextClicked and the result-forwarding
                                    // methods.
                                    viewPager.setOffscreenPageLimit(4);
                                } else if (res.getStatus() == 2) {
                                    ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(res.getError(), getActivity());
                                } else {
                                    if (!TextUtils.isEmpty(res.getError())) {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                                    } else {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                                    }
                                }
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure), getActivity());
                            }

                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
        } else if (!destroyed) {
            // With no network, no call is made and pendingCall keeps its earlier value.
            progressBar.setVisibility(View.GONE);

            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Hides the soft keyboard, then finds the child fragment for the current page and lets it
     * validate. Page 0 and page 1 submit themselves, and page 2 continues through loadSecondStep
     * from the base class.
     */
    private void onNextClicked() {
        View view = getActivity().getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // No adapter means the edit data never loaded, so there is no page to validate.
        if (viewPager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        // The list holds every live child fragment in no page order, so the loop matches on both
        // type and current index.
        List<Fragment> all = getChildFragmentManager().getFragments();

        if (all != null) {
            // Only the fragment of the current page handles the step; others are skipped
            for (Fragment f : all) {
                if (f instanceof ApplicantInfoFragment && viewPager.getCurrentItem() == 0) {
                    ApplicantInfoFragment fragment = (ApplicantInfoFragment) f;

                    if (fragment.validateForm()) {
                        fragment.submitUserInfo();
                    } else {
                        nextButton.setEnabled(true);
                    }
                    break;
                } else if (f instanceof WidowFragment && viewPager.getCurrentItem() == 1) {
                    WidowFragment fragment = (WidowFragment) f;

                    if (fragment.validate()) {
                        fragment.submit();
                    } else {
                        nextButton.setEnabled(true);
                    }
                    break;
                }  else if (f instanceof DocumentFragment && viewPager.getCurrentItem() == 2) {
                    DocumentFragment fragment = (DocumentFragment) f;

                    if (fragment.validateForm()) {
                        loadSecondStep();
                    } else {
                        nextButton.setEnabled(true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Builds the base class's main request from the service page. It takes the child fragment at
     * index 1 and returns null if that fragment is not a WidowFragment or the list is empty.
     */
    @Override
    public Call<? extends BaseResponse> primaryCall() {
        List<Fragment> all = getChildFragmentManager().getFragments();

        if (!all.isEmpty()) {
            Fragment fragment = all.get(1);

            if (fragment instanceof WidowFragment) {
                return ((WidowFragment) fragment).buildRequest(true);
            }
        }

        return null;
    }

    /**
     * Verification request keyed by applicantName, which by now may hold the certificate id from
     * the loaded record rather than the value given to setFormData.
     */
    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        return apiClient.getService().verify_widow_certificate(session.getMd5DeviceId(), session.getMd5AppId(),
            AppUtils.buildDeviceKey(getActivity()), session.getUserToken(),
            applicantName, "A", "0");
    }

    /**
     * The base class receives the same listener as the pages, so its request results also drive
     * page advancement.
     */
    @Override
    public ResultCallback getLoadingCallback() {
        return verifyListener;
    }

    /**
     * Creates the session, binds the views and starts on page 0 with only Next showing; edit mode
     * defers the adapter to loadWidowData.
     */
    private void initViews() {
        session = new AppPreferences(getActivity());

        viewPager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);

        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        // New applications attach an empty adapter at once, so each page is created with null
        // details.
        if (editMode) {
            loadWidowData();
        } else {
            WidowPagerAdapter adapter = new WidowPagerAdapter(getChildFragmentManager());

            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(4);
        }
    }

    /**
     * From page 3 onward the label becomes submit_next; for example, after advancing from page 1
     * to page 2 it still reads next.
     */
    private void updateNextButtonText() {
        nextButton.setText(getString(viewPager.getCurrentItem() >= 3 ? R.string.submit_next : R.string.next));
    }

    /**
     * Must be called before onCreateView; all values are plain copies, and language can later be
     * overridden by setDetails.
     */
    public void setFormData(boolean isEditMode, String certificateId, String applName, String appCode, String lang) {
        editMode = isEditMode;
        widowId = certificateId;
        applicantName = applName;
        applicantCode = appCode;
        language = lang;
    }

    /**
     * Activity results are forwarded only to DocumentFragment instances, which are kept alive by
     * the offscreen limit.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> all = getChildFragmentManager().getFragments();

        if (all != null) {
            for (Fragment f : all) {
                if (f instanceof DocumentFragment) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Permission results follow the same routing as onActivityResult, reaching only document
     * pages.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Fragment> all = getChildFragmentManager().getFragments();

        if (all != null) {
            for (Fragment f : all) {
                if (f instanceof DocumentFragment) {
                    f.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Reset here because a fragment whose view is recreated would otherwise keep the flag set
        // by a previous onDestroyView.
        destroyed = false;

        // A new client is created for each view, so it is never shared across view lifetimes.
        apiClient = new ApiClient();

        initViews();
        setupButtonListeners();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        destroyed = true;

        // Cancelling only after execution starts avoids acting on a call object that was created
        // but never enqueued.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

    /**
     * Page factory for the four steps; each getItem call creates a new fragment and passes it the
     * outer fragment's current fields and the stored details.
     */
    public class WidowPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Fixed page count; the listeners and updateNextButtonText assume pages 0 to 3.
         */
        int pageCount = 4;

        private EditDataTwo details;

        public WidowPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Stores the loaded record and maps its certificate language code onto the outer language
         * field: a trimmed value of 1 gives English, 2 gives Gujarati, and anything else leaves
         * language unchanged.
         */
        public void setDetails(EditDataTwo details) {
            this.details = details;

            if (details != null && details.getApplicant() != null && !TextUtils.isEmpty(details.getApplicant().getCertificateEngGuj())) {
                if (TextUtils.equals(details.getApplicant().getCertificateEngGuj().trim(), "1")) {
                    language = "English";
                } else if (TextUtils.equals(details.getApplicant().getCertificateEngGuj().trim(), "2")){
                    language = "Gujarati";
                }
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Each page gets only its own slice of details, or null when details or that slice is
         * absent, as in new-application mode.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The applicant page receives verifyListener, so a successful submitUserInfo
                    // can move the pager to page 1.
                    ApplicantInfoFragment fragment = new ApplicantInfoFragment();
                    fragment.setFormData(getResources().getString(R.string.welroVikPanchayat),
                        applicantName, verifyListener, details != null && details.getApplicant() != null  ? details.getApplicant() : null, language);

                    return fragment;
                case 1:
                    WidowFragment widowFragment = new WidowFragment();
                    widowFragment.setup(verifyListener, (details != null && details.getService() != null) ? details.getService() : null, language);

                    return widowFragment;
                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    // The document page also receives widowId and applicantName, read at creation
                    // time, so later changes to those fields do not reach an existing page.
                    documentFragment.configureForm(verifyListener, false, (details != null && details.getPojoAttachment() != null) ? details.getPojoAttachment() : null, widowId, applicantName);

                    return documentFragment;
                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    // Payment uses applicantName and applicantCode, which in edit mode hold the
                    // certificate id and fee from the loaded record when both were non-empty.
                    paymentOptionsFragment.setPaymentArgs(applicantName, applicantCode, getString(R.string.welroVikPanchayat), false);

                    return paymentOptionsFragment;
                default:
                    return null;
            }
        }
    }
}
