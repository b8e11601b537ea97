/*
 * Runs a four-page application form in a pager: applicant details, duplicate application details,
 * documents and payment options. The Next button checks the current page and hands the work to
 * that page's child fragment. The document page instead starts an RxJava chain of three requests
 * here. Every outcome comes back through the shared resultListener, which moves the pager forward
 * and sets the buttons. In edit mode the adapter is installed only after a request returns the
 * stored form data, so setFormData must be called before the view is created.
 */
package app.duplicateapplication;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomViewPager;

import app.callback.ResultCallback;

import app.model.BaseResponse;
import app.model.OtpResponse;

import app.form.ApplicationPayloadV2;
import app.form.EditStatusResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.util.NoNetworkException;

import api.ApiClient;

import app.applicant.ApplicantInfoFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DuplicateRationCardFragment extends Fragment {
    private View rootView;
    /**
     * Created again in both onCreateView and initViews; both submit paths and the edit request use
     * it.
     */
    private ApiClient applicantModel;
    private CustomViewPager viewPager;
    private ProgressBar progressBar;
    private Button nextButton, previousButton;
    private AppPreferences sessionManager;
    /**
     * Comes from setFormData and may be replaced by the edit response; pages read it when the
     * adapter creates them.
     */
    private String applicantName = "";
    private String applicantNumber = "";
    private String rationCardNumber = "", languageCode = "";
    /**
     * Read by initViews to choose between loading stored data first and showing an empty form.
     */
    private boolean editMode;
    /**
     * Kept so onDestroyView can cancel the edit request if it is still pending.
     */
    private Call<EditStatusResponse> editCall;
    /**
     * Holds the subscription of the submit chain started in submitRequest.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set in onDestroyView and cleared in onCreateView; each async callback checks it before
     * touching views or the activity.
     */
    private boolean destroyed = false;
    /**
     * Child pages and this fragment both report results here. On true it moves one page forward
     * and sets the buttons. For example, success on page 2 moves to page 3, the payment page, and
     * hides both buttons. On any result it re-enables Next and updates its text.
     */
    private ResultCallback resultListener = result -> {
        if (result) {
            if (viewPager.getCurrentItem() == 0) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.duplicateRationCard);
                viewPager.setCurrentItem(1);

                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);

            } else if (viewPager.getCurrentItem() == 1) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.duplicateRationCard);
                viewPager.setCurrentItem(2);

                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);

            } else if (viewPager.getCurrentItem() == 2) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.duplicateRationCard);
                viewPager.setCurrentItem(3);

                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);

            } else if (viewPager.getCurrentItem() == 3) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.duplicateRationCard);
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            }
        }
        // The Next click handler disabled the button, so this is the only place it comes back
        // after a page reports its result, whether true or false.
        nextButton.setEnabled(true);
        updateNextButtonText();
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    private void setButtonListeners() {
        // Disabling first means a second tap cannot start another submission before resultListener
        // or a failed check enables the button again.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButton.setEnabled(false);
                submitCurrentPage();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back one page and sets the buttons for that page; going back to page 0
                // hides Previous and restores the applicant-info title.
                if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    viewPager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.duplicateRationCard);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.duplicateRationCard);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (viewPager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.duplicateRationCard);
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
                // Keeps the label in step with the page just shown.
                updateNextButtonText();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same fragment instance can get a new view after onDestroyView, so the guard is
        // cleared again here.
        destroyed = false;
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        applicantModel = new ApiClient();
        initViews();
        setButtonListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Only a call that has been enqueued is cancelled; a null editCall means edit mode never
        // sent a request.
        if (null != editCall) {
            if (editCall.isExecuted()) {
                // Cancel the current Request
                editCall.cancel();
            }
        }
    }

    /**
     * Loads a stored application by rationCardNumber and applicantName and fills the pager with
     * it. Until the response arrives the pager has no adapter, and submitCurrentPage returns early
     * in that state.
     */
    private void submitEditRequest() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            editCall = applicantModel.getService().callEditDuplicateRationCardWS(sessionManager.getMd5DeviceId(),
                    sessionManager.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), sessionManager.getUserToken(), rationCardNumber, applicantName, "0");

            editCall.enqueue(new Callback<EditStatusResponse>() {
                @Override
                public void onResponse(Call<EditStatusResponse> call, Response<EditStatusResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            EditStatusResponse obj = response.body();
                            // Saves b() and e() to the session as the key and request token before
                            // anything else, so later requests read the new values.
                            sessionManager.setKey(obj.b());
                            sessionManager.setRequestToken(obj.e());
                            FormPagerAdapter pagerAdapter = new FormPagerAdapter(getChildFragmentManager());
                            // Fill in the applicant information form
                            if (obj.f() == 1) {
                                if (obj.d() != null && obj.d().getApplicant() != null) {
                                    // Both values are replaced only when both are non-empty, so
                                    // partial data keeps the values from setFormData.
                                    if (!TextUtils.isEmpty(obj.d().getApplicant().getCertificateId()) && !TextUtils.isEmpty(obj.d().getApplicant().getApplFee())) {
                                        applicantName = obj.d().getApplicant().getCertificateId();
                                        applicantNumber = obj.d().getApplicant().getApplFee();
                                    }
                                    // Set before setAdapter so that getItem already sees formData
                                    // when it creates the pages.
                                    pagerAdapter.applyFormData(obj.d());
                                }
                                viewPager.setAdapter(pagerAdapter);
                                // With four pages and a limit of 4 every page stays alive, so
                                // getChildFragmentManager().getFragments() can reach each page's
                                // fragment when submitting.
                                viewPager.setOffscreenPageLimit(4);
                            } else {
                                if (obj.f() == 2) {
                                    // session expired
                                    ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(obj.a(), getActivity());
                                } else {
                                    // other error
                                    if (!TextUtils.isEmpty(obj.a())) {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(obj.a(), getActivity());
                                    } else {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(obj.c(), getActivity());
                                    }
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden for both a 200 and any other status code, once the matching
                        // dialog or adapter is handled.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<EditStatusResponse> call, Throwable t) {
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
     * Runs three requests in order: verifyRationCard, the user info call and the duplicate call.
     * Each response is stored in the session before the next step. chooseRequest skips later
     * requests once a response does not have apiCallFlag 1, and the failing response flows through
     * to onSuccess. Work runs on the io scheduler and results arrive on the main thread.
     */
    private void submitRequest() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            disposables.add(getInfoSingle()
                    .flatMap(this::storeResponseSingle)
                    .flatMap(this::chainInfoRequest)
                    .flatMap(this::storeResponse)
                    .flatMap(this::chainDetailsRequest)
                    .flatMap(this::storeResponse)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSuccess, this::onError)
            );
        } else {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());

                // Reporting false re-enables Next through resultListener without moving the pager.
                if (null != resultListener) {
                    resultListener.onResult(false);
                }
            }
        }
    }

    /**
     * Checks the page that is showing and starts its submission. Each success path leaves Next
     * disabled until resultListener is called.
     */
    private void submitCurrentPage() {
        // Hide the virtual keyboard if it is shown
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Edit mode before its response arrives: there are no pages to check yet.
        if (viewPager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        // Walks the child fragments and acts only on the one whose type matches the current page
        // index.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ApplicantInfoFragment && viewPager.getCurrentItem() == 0) {
                    ApplicantInfoFragment obj = (ApplicantInfoFragment) fragment;
                    if (obj.validateForm()) {
                        // fragments.get(1) is taken to be the duplicate page. The location codes
                        // chosen on page 0 are passed to it before page 0 is submitted.
                        passDataToFragment(fragments.get(1), obj.getDistrictCode(), obj.getTalukaCode(), obj.getVillageCode());

                        // The outcome of this submission reaches resultListener through the
                        // callback set in getItem.
                        obj.submitUserInfo();
                        break;
                    } else {
                        nextButton.setEnabled(true);
                    }
                } else if (fragment instanceof DuplicateApplicationFragment && viewPager.getCurrentItem() == 1) {
                    DuplicateApplicationFragment obj = (DuplicateApplicationFragment) fragment;
                    // Only when hasChecked() is true does checkDuplicate run; otherwise Next is
                    // enabled again and nothing is sent.
                    if (obj.hasChecked()) {
                        obj.checkDuplicate();
                        break;
                    } else {
                        nextButton.setEnabled(true);
                    }
                } else if (fragment instanceof DocumentFragment && viewPager.getCurrentItem() == 2) {
                    DocumentFragment obj = (DocumentFragment) fragment;
                    // Document validation passing is what starts the three-request chain in
                    // submitRequest.
                    if (obj.validateForm()) {
                        submitRequest();
                        break;
                    } else {
                        nextButton.setEnabled(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Maps apiCallFlag to UI. 1 sends the refresh broadcast, advances the pager and shows a toast
     * of getMessage(). -22 shows the session-expired dialog. Any other flag shows getError(), or
     * getMessage() if it is empty. Every branch calls resultListener.
     */
    private void handleResult(BaseResponse obj) {
        if (obj.apiCallFlag == 1) {
            // The action comes from a string resource, and isRefresh is sent as the string "true",
            // not a boolean.
            Intent intentForBroadCast = new Intent(getResources().getString(R.string.broadCastRefreshServiceRequest));
            intentForBroadCast.putExtra("isRefresh", "true");
            ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager().sendBroadcast(intentForBroadCast);

            if (null != resultListener) {
                resultListener.onResult(true);
            }

            Toast.makeText(getActivity(), obj.getMessage(), Toast.LENGTH_LONG).show();

        } else if (obj.apiCallFlag == -22) {
            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(obj.getError(), getActivity());

            if (null != resultListener) {
                resultListener.onResult(false);
            }

        } else {
            if (!TextUtils.isEmpty(obj.getError())) {
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(obj.getError(), getActivity());
            } else {
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(obj.getMessage(), getActivity());
            }

            if (null != resultListener) {
                resultListener.onResult(false);
            }
        }
        // Runs last in every branch, after the dialogs and callbacks.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Called from onCreateView, so it relies on rootView being inflated and on editMode already
     * being set by setFormData.
     */
    private void initViews() {
        sessionManager = new AppPreferences(getActivity());
        applicantModel = new ApiClient();
        viewPager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        // Edit mode leaves the pager without an adapter until submitEditRequest succeeds.
        if (editMode) {
            submitEditRequest();
        } else {
            FormPagerAdapter pagerAdapter = new FormPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(4);
        }
    }

    /**
     * The first response is applied without the isApiCallValid check that storeResponse makes.
     */
    private SingleSource<BaseResponse> storeResponseSingle(BaseResponse response) {
        applyResponse(response);
        return Single.just(response);
    }

    /**
     * getInfoCallSingle() is evaluated before chooseRequest decides, so the call is built even
     * when the chain skips it.
     */
    private SingleSource<? extends BaseResponse> chainInfoRequest(BaseResponse response) {
        return chooseRequest(response, getInfoCallSingle());
    }

    private SingleSource<? extends BaseResponse> chainDetailsRequest(BaseResponse response) {
        return chooseRequest(response, getDetailsCallSingle());
    }

    /**
     * Expects the applicant page at index 0. Otherwise the Single fails, and onError shows the
     * generic failure dialog.
     */
    private Single<BaseResponse> getInfoSingle() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return Single.error(new Exception("NULL Request"));

        } else if (fragments.get(0) instanceof ApplicantInfoFragment) {
            return ((ApplicantInfoFragment) fragments.get(0)).verifyRationCard();
        } else {
            return Single.error(new Exception("NULL Request"));
        }
    }

    /**
     * Returns null when no applicant page is found at index 0.
     */
    private Call<OtpResponse> getInfoCall() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return null;
        } else if (fragments.get(0) instanceof ApplicantInfoFragment) {
            return ((ApplicantInfoFragment) fragments.get(0)).buildUserInfoCall();
        } else {
            return null;
        }
    }

    private Single<? extends BaseResponse> getInfoCallSingle() {
        Call<OtpResponse> call = getInfoCall();
        return AppUtils.toSingle(call);
    }

    /**
     * Index 1 is expected to hold the duplicate page; the call is built with true.
     */
    private Call<OtpResponse> getDetailsCall() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return null;
        } else if (fragments.get(1) instanceof DuplicateApplicationFragment) {
            return ((DuplicateApplicationFragment) fragments.get(1)).buildDuplicateCall(true);
        } else {
            return null;
        }
    }

    private Single<? extends BaseResponse> getDetailsCallSingle() {
        Call<OtpResponse> call = getDetailsCall();
        return AppUtils.toSingle(call);
    }

    /**
     * Stores the key and request token, then sets the flag from the status: 1 gives 1, 2 gives
     * -22, and any other status gives -11. For example, status 0 becomes -11, which handleResult
     * treats as a general error.
     */
    private void applyResponse(BaseResponse response) {
        sessionManager.setKey(response.getKey());
        sessionManager.setRequestToken(response.getRequestToken());

        if (response.getStatus() == 1) {
            response.apiCallFlag = 1;
        } else if (response.getStatus() == 2) {
            response.apiCallFlag = -22;
        } else {
            response.apiCallFlag = -11;
        }
    }


    /**
     * When isApiCallValid rejects the response, it is passed on unchanged without touching the
     * session.
     */
    private Single<BaseResponse> storeResponse(BaseResponse response) {
        if (AppUtils.isApiCallValid(response)) {
            applyResponse(response);
        }
        return Single.just(response);
    }

    /**
     * Checks the network before each chained step; with no network the chain fails with
     * NoNetworkException and onError shows the connection dialog. For example, if the first
     * response has status 2, its flag becomes -22. Both later steps then pass it through, and
     * handleResult shows the session-expired dialog.
     */
    private Single<? extends BaseResponse> chooseRequest(BaseResponse response,
                                                         Single<? extends BaseResponse> request) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (response.apiCallFlag == 1) {
                return request;
            } else {
                return Single.just(response);
            }
        } else {
            return Single.error(new NoNetworkException());
        }
    }

    /**
     * Results arriving after the view is destroyed are dropped.
     */
    private void onSuccess(BaseResponse response) {
        if (!destroyed) {
            handleResult(response);
        }
    }

    /**
     * NoNetworkException shows the connection dialog and any other error the generic failure text;
     * both report false so Next is enabled again.
     */
    private void onError(Throwable throwable) {
        if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            if (throwable instanceof NoNetworkException) {
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            } else {
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            }

            if (null != resultListener) {
                resultListener.onResult(false);
            }
        }
    }

    /**
     * Pages 2 and 3 show submit_next and pages 0 and 1 show next.
     */
    private void updateNextButtonText() {
        nextButton.setText(getString(viewPager.getCurrentItem() >= 2 ? R.string.submit_next : R.string.next));
    }

    /**
     * Fragments of any other type are ignored, so a wrong index passes nothing.
     */
    private void passDataToFragment(Fragment fragment, String districtCode, String talukaCode, String villageCode) {
        if (fragment instanceof DuplicateApplicationFragment) {
            DuplicateApplicationFragment obj = (DuplicateApplicationFragment) fragment;
            obj.setFilter(districtCode, talukaCode, villageCode);
        }
    }

    /**
     * Only stores the values. It must run before onCreateView, because initViews reads editMode
     * and the pages read the other fields when they are created.
     */
    public void setFormData(boolean editMode, String rationCardNumber, String name, String applicationNumber, String languageCode) {
        this.editMode = editMode;
        this.rationCardNumber = rationCardNumber;
        this.applicantName = name;
        this.applicantNumber = applicationNumber;
        this.languageCode = languageCode;
    }

    /**
     * Passes permission results to every DocumentFragment child; other pages do not receive them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * Passes activity results, such as picked documents, only to DocumentFragment children.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * As an inner class it reads the outer fields each time it creates a page. Each page gets
     * resultListener so its result can drive the pager.
     */
    public class FormPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Null unless applyFormData was called; the pages then receive null in place of prefilled
         * parts.
         */
        private ApplicationPayloadV2 formData;
        int pageCount = 4;

        public FormPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    ApplicantInfoFragment infoFragment = new ApplicantInfoFragment();
                    infoFragment.setFormData(getResources().getString(
                            R.string.duplicateRationCard), applicantName, resultListener,
                            (null != formData && null != formData.getApplicant()) ? formData.getApplicant() : null, languageCode);
                    return infoFragment;
                case 1:
                    DuplicateApplicationFragment payFragment = new DuplicateApplicationFragment();
                    payFragment.setCallback(resultListener,
                            (null != formData && null != formData.getService()) ? formData.getService() : null, languageCode);
                    return payFragment;
                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    documentFragment.configureFormWithType(getString(
                            R.string.duplicateRationCard), resultListener, false,
                            (null != formData && null != formData.getPojoAttachment()) ? formData.getPojoAttachment() : null, rationCardNumber, applicantName);
                    return documentFragment;
                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    paymentOptionsFragment.setPaymentArgs(applicantName, applicantNumber, getString(R.string.duplicateRationCard), false);
                    return paymentOptionsFragment;
            }
            // Positions outside 0 to 3 return null.
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Sets languageCode from the trimmed getCertificateEngGuj(): "1" gives English and "2"
         * gives Gujarati, so " 2 " also matches. Any other or empty value keeps the code from
         * setFormData.
         */
        public void applyFormData(ApplicationPayloadV2 formData) {
            this.formData = formData;

            if (null != formData && null != formData.getApplicant() && !TextUtils.isEmpty(formData.getApplicant().getCertificateEngGuj())) {
                if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "1")) {
                    languageCode = "English";
                } else if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "2")) {
                    languageCode = "Gujarati";
                }
            }
        }
    }
}
