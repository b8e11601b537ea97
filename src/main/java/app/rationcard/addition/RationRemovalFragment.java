/*
 * Drives a four-page form in a view pager with previous and next buttons: applicant details,
 * member selection, documents, then payment. In edit mode it first loads the saved application
 * from the server and attaches the pager adapter only once that data arrives; otherwise it
 * attaches the adapter at once. Each child page reports back through one shared ResultCallback,
 * which moves the pager forward and re-enables the next button. Submitting the document page
 * chains three requests with RxJava (card verification, applicant info, then member removal), and
 * each later request runs only if the one before it set apiCallFlag to 1. The destroyed flag stops
 * async callbacks from touching views or the activity after the view is gone.
 */
package app.rationcard.addition;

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

import app.model.OtpResponse;
import app.model.BaseResponse;

import app.form.EditApiResponse;
import app.form.EditApplicationData;

import app.util.NetworkUtils;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NoNetworkException;

import app.applicant.ApplicantInfoFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import api.ApiClient;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RationRemovalFragment extends Fragment {
    private View rootView;
    private CustomViewPager viewPager;
    private ProgressBar progressBar;
    private Button nextButton;
    private Button previousButton;
    /**
     * Set true in onDestroyView and reset in onCreateView. Every network callback checks it before
     * touching views, dialogs or getActivity().
     */
    private boolean destroyed = false;
    private AppPreferences session;
    /**
     * Kept as a field so onDestroyView can cancel the edit-data request if it is still in flight.
     */
    private Call<EditApiResponse> editCall;
    private ApiClient apiClient;
    /**
     * Set through setParams and read once in initViews, so it must be set before the view is
     * created.
     */
    private boolean editMode;
    private String rationCardNumber = "";
    /**
     * The pager pages read memberId, memberCode and language when they are created. The edit
     * response can overwrite memberId and memberCode, and applyFormData can overwrite language, so
     * these updates must happen before the adapter is attached.
     */
    private String memberId = "", memberCode = "", language = "";
    /**
     * Holds the subscription of the submission chain started in submitRemoval.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Shared by all child pages and by this fragment's own result handlers. On true it advances
     * one page from the current item. For example, a success on page 2 moves to page 3 and hides
     * both buttons, so the payment page has no pager navigation.
     */
    private ResultCallback resultListener = new ResultCallback() {
        @Override
        public void onResult(Boolean status) {
            if (status) {
                if (viewPager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.removalOfNameInRationCard);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.removalOfNameInRationCard);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.removalOfNameInRationCard);
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.removalOfNameInRationCard);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs on false as well, so a failed or rejected step re-enables the button and the
            // user can retry.
            nextButton.setEnabled(true);
            updateNextLabel();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.common_view_pager, viewGroup, false);
        apiClient = new ApiClient();
        // A retained fragment instance can build its view again after onDestroyView, so the flag
        // is cleared on each new view.
        destroyed = false;
        initViews();
        bindButtons();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Only the edit-data request is cancelled here; its callbacks also check destroyed.
        if (editCall != null && editCall.isExecuted()) {
            editCall.cancel();
        }

    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strings, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strings, iArr);
        // Only DocumentFragment children receive the forwarded permission result; the other pages
        // never see it.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onRequestPermissionsResult(i, strings, iArr);
                }
            }
        }
    }

    /**
     * Initialize views
     */
    private void initViews() {
        session = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        viewPager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);
        // The form starts on page 0, where there is no previous page, so only next is shown.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        // In edit mode the pager stays without an adapter until submitEdit gets a status-1
        // response; submitCurrentStep checks for this.
        if (editMode) {
            submitEdit();
        } else {
            FormPagerAdapter formPagerAdapter = new FormPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(formPagerAdapter);
            // A limit of 4 keeps all four pages created. getApplicantCall, getRemovalCall and
            // submitCurrentStep look pages up in the child fragment list by index or type, so they
            // need every page to exist.
            viewPager.setOffscreenPageLimit(4);
        }
    }

    /* function to call edit ws */
    private void submitEdit() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Sends the hashed device and app ids, a device key and the user token, together with
            // the card number and current memberId, to fetch the saved application.
            editCall = apiClient.getService().callEditRCRemoveWS(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), rationCardNumber, memberId, "0");
            editCall.enqueue(new Callback<EditApiResponse>() {
                @Override
                public void onResponse(Call<EditApiResponse> call, Response<EditApiResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            EditApiResponse editApiResponse = response.body();
                            // The key and request token are stored before the status is checked,
                            // so later requests use the newest values even when this response
                            // reports an error.
                            session.setKey(editApiResponse.getKey());
                            session.setRequestToken(editApiResponse.getRequestToken());

                            // The adapter is built here but attached only on status 1; on any
                            // other status, or on a non-200 code, the pager keeps no adapter.
                            FormPagerAdapter formPagerAdapter = new FormPagerAdapter(getChildFragmentManager());

                            if (editApiResponse.getStatus() == 1) {

                                if (editApiResponse.getPojoEditData() != null && editApiResponse.getPojoEditData().getApplicant() != null) {
                                    // memberId and memberCode are replaced only when both
                                    // certificateId and applFee are non-empty, so one missing
                                    // value keeps both values from setParams.
                                    if (!TextUtils.isEmpty(editApiResponse.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(editApiResponse.getPojoEditData().getApplicant().getApplFee())) {
                                        memberId = editApiResponse.getPojoEditData().getApplicant().getCertificateId();
                                        memberCode = editApiResponse.getPojoEditData().getApplicant().getApplFee();
                                    }
                                    // Also sets language from the applicant data before any page
                                    // is created.
                                    formPagerAdapter.applyFormData(editApiResponse.getPojoEditData());
                                }

                                // Attached after the form data is applied, so getItem builds pages
                                // that are already filled with the saved values.
                                viewPager.setAdapter(formPagerAdapter);
                                viewPager.setOffscreenPageLimit(4);

                            } else if (editApiResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(editApiResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(editApiResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(editApiResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(editApiResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden for every response outcome, but only while the view still exists.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<EditApiResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // When there is no network, no request is made; the connection dialog replaces the
            // load.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /* bind form submit process to buttons and setting updation of button labels */
    private void bindButtons() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays disabled until the page reports through resultListener or fails
                // validation, which blocks a double submit while a request is running.
                nextButton.setEnabled(false);
                submitCurrentStep();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back exactly one page. Only the return to page 0 restores the applicant
                // title and hides the previous button.
                if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    viewPager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.removalOfNameInRationCard);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.removalOfNameInRationCard);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.removalOfNameInRationCard);
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
                updateNextLabel();
            }
        });
    }

    /**
     * Creates each page on demand from the enclosing fragment's current fields and from the saved
     * data given to applyFormData. Because the fields are read at creation time, values changed
     * later do not reach pages that already exist.
     */
    public class FormPagerAdapter extends FragmentStatePagerAdapter {

        int pageCount = 4;
        private EditApplicationData formData;

        public FormPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();
                    // Passes the saved applicant only when formData has one, and null otherwise,
                    // so a new application starts empty.
                    applicantInfoFragment.setFormData(getResources().getString(R.string.removalOfNameInRationCard), memberId, resultListener, formData != null && formData.getApplicant() != null ? formData.getApplicant() : null, language);
                    if (formData != null && formData.getService() != null) {
                        // Place ids are given only when saved service data exists.
                        applicantInfoFragment.setPlaceData(formData.getService().getApplDistrictId(), formData.getService().getApplTalukaId(), formData.getService().getApplVillageId());
                    }

                    return applicantInfoFragment;
                case 1:
                    MemberAdditionFragment memberAdditionFragment = new MemberAdditionFragment();
                    memberAdditionFragment.setCallbacks(resultListener, formData != null && formData.getService() != null ? formData.getService() : null, language);
                    return memberAdditionFragment;
                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    // The false flag and the saved attachments configure the document page;
                    // attachments are null for a new application.
                    documentFragment.configureFormWithType(getString(R.string.removalOfNameInRationCard), resultListener, false, formData != null && formData.getPojoAttachment() != null ? formData.getPojoAttachment() : null, rationCardNumber, memberId);
                    return documentFragment;
                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    paymentOptionsFragment.setPaymentArgs(memberId, memberCode, getString(R.string.removalOfNameInRationCard), false);
                    return paymentOptionsFragment;
            }
            // Any index outside 0 to 3 yields no page; getCount keeps the pager from asking for
            // one.
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Stores the saved data and maps certificateEngGuj after trimming: "1" gives English and "
         * 2 " gives Gujarati. Empty or other values leave language as it was set by setParams.
         */
        public void applyFormData(EditApplicationData formData) {
            this.formData = formData;
            if (formData != null && formData.getApplicant() != null) {
                if (!TextUtils.isEmpty(formData.getApplicant().getCertificateEngGuj())) {
                    if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "1")) {
                        language = "English";
                    } else if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "2")) {
                        language = "Gujarati";
                    }
                }
            }
        }
    }

    /**
     * Runs the requests in order on the io scheduler and delivers the outcome on the main thread.
     * The verification response always gets a flag through storeAndPass. Each later step sends its
     * request only if the previous flag is 1; otherwise it passes the failed response along. For
     * example, a verification status 2 becomes flag -22, skips both later calls and reaches
     * onSuccess, which shows the session-expired dialog.
     */
    private void submitRemoval() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            disposables.add(getApplicantSingle()
                    .flatMap(baseResponse -> storeAndPass(baseResponse))
                    .flatMap(baseResponse -> applicantStep(baseResponse))
                    .flatMap(baseResponse -> storeResult(baseResponse))
                    .flatMap(baseResponse -> removalStep(baseResponse))
                    .flatMap(baseResponse -> storeResult(baseResponse))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onSuccess(result), throwable -> onError(throwable))
            );
        } else {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                // Reporting false re-enables the next button, so the user can retry once back
                // online.
                if (resultListener != null)
                    resultListener.onResult(false);
            }
        }

    }

    /**
     * Function to check all fragment forms are valid before submit.
     */
    private void submitCurrentStep() {
        // Hides the soft keyboard before validation, so error messages and dialogs are not
        // covered.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Only in edit mode while the saved data has not loaded (or failed to load); the button is
        // re-enabled because no page can handle the click.
        if (viewPager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // Each branch checks the fragment type together with the current item, so only the
                // visible page's form is validated.
                if (fragment instanceof ApplicantInfoFragment && viewPager.getCurrentItem() == 0) {
                    ApplicantInfoFragment applicantInfoFragment = (ApplicantInfoFragment) fragment;
                    if (applicantInfoFragment.validateForm()) {
                        // The district, taluka and village codes from page 0 are handed to the
                        // fragment at index 1 before the applicant info is submitted. passDetails
                        // ignores that fragment unless it is the member page.
                        passDetails(fragments.get(1), applicantInfoFragment.getDistrictCode(), applicantInfoFragment.getTalukaCode(), applicantInfoFragment.getVillageCode());
                        applicantInfoFragment.submitUserInfo();
                        return;
                    }
                    // Validation failed, so the user can correct the form and press next again.
                    nextButton.setEnabled(true);

                } else if (fragment instanceof MemberAdditionFragment && viewPager.getCurrentItem() == 1) {
                    MemberAdditionFragment memberAdditionFragment = (MemberAdditionFragment) fragment;
                    if (memberAdditionFragment.hasSelection()) {
                        memberAdditionFragment.saveMembers();
                        return;
                    }
                    nextButton.setEnabled(true);

                } else if (fragment instanceof DocumentFragment && viewPager.getCurrentItem() == 2) {
                    DocumentFragment documentFragment = (DocumentFragment) fragment;
                    if (documentFragment.validateForm()) {
                        // A valid document page starts the whole three-request chain, not a
                        // page-only submit; the result comes back through onSuccess or onError.
                        submitRemoval();
                        return;
                    }
                    nextButton.setEnabled(true);
                    return;
                }
            }
        }
    }

    /**
     * Function to pass data from one fragment to another.
     */
    private void passDetails(Fragment fragment, String code, String code1, String code2) {
        if (fragment instanceof MemberAdditionFragment) {
            ((MemberAdditionFragment) fragment).setFormData(code, code1, code2);
        }
    }

    /**
     * Function to set up label of next button
     */
    private void updateNextLabel() {
        // Shows the submit label from page 2 onward: item 1 shows next, and item 2 shows submit.
        nextButton.setText((viewPager.getCurrentItem() >= 2) ? getString(R.string.submit_next) : getString(R.string.next));
    }

    /**
     * Function to store the response data when it is valid and pass the response on
     */
    private Single<BaseResponse> storeResult(BaseResponse baseResponse) {
        // Stores key, token and flag only when AppUtils accepts the response. Either way the
        // response continues down the chain unchanged.
        if (AppUtils.isApiCallValid(baseResponse)) {
            applyResult(baseResponse);
        }
        return Single.just(baseResponse);
    }

    /**
     * Function which assigns subsequents apicall flag
     */
    private void applyResult(BaseResponse baseResponse) {
        // Maps the server status to the flag read by chooseRequest and handleResult: 1 becomes 1,
        // 2 becomes -22, and any other status becomes -11.
        session.setKey(baseResponse.getKey());
        session.setRequestToken(baseResponse.getRequestToken());
        if (baseResponse.getStatus() == 1) {
            baseResponse.apiCallFlag = 1;
        } else if (baseResponse.getStatus() == 2) {
            baseResponse.apiCallFlag = -22;
        } else {
            baseResponse.apiCallFlag = -11;
        }
    }

    /**
     * Function which gets call object from applicant fragment
     */
    private Call<OtpResponse> getApplicantCall() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            // Index 0 is expected to be the applicant page; any other type yields no call.
            Fragment fragment = fragments.get(0);
            if (fragment instanceof ApplicantInfoFragment) {
                return ((ApplicantInfoFragment) fragment).buildUserInfoCall();
            }
        }
        return null;
    }

    /**
     * Function which gets call object from member fragment
     */
    private Call<OtpResponse> getRemovalCall() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            Fragment fragment = fragments.get(1);
            if (fragment instanceof MemberAdditionFragment) {
                // Index 1 is expected to be the member page; it builds the request with true.
                return ((MemberAdditionFragment) fragment).buildRequest(true);
            }
        }
        return null;
    }

    /**
     * Function to fetch verify ration card call
     */
    private Single<BaseResponse> getApplicantSingle() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            Fragment fragment = fragments.get(0);
            if (fragment instanceof ApplicantInfoFragment) {
                return ((ApplicantInfoFragment) fragment).verifyRationCard();
            }
        }
        // Without an applicant page the chain fails at once and ends in onError with the generic
        // failure dialog.
        return Single.error(new Exception("NULL Request"));
    }

    /**
     * Following functions to store call to single object
     */
    private Single<? extends BaseResponse> getApplicantCallSingle() {
        return AppUtils.toSingle(getApplicantCall());
    }

    private Single<? extends BaseResponse> getRemovalCallSingle() {
        return AppUtils.toSingle(getRemovalCall());
    }

    private SingleSource<? extends BaseResponse> applicantStep(BaseResponse baseResponse) {
        // The applicant call is wrapped before chooseRequest decides whether it replaces the
        // previous response.
        Single<? extends BaseResponse> single = chooseRequest(baseResponse, getApplicantCallSingle());
        return single;
    }

    /**
     * Function to perform following step at the downfall of previous request
     */
    private SingleSource<? extends BaseResponse> removalStep(BaseResponse baseResponse) {
        Single<? extends BaseResponse> single = chooseRequest(baseResponse, getRemovalCallSingle());
        return single;
    }

    /**
     * Following two functions to handle success and error of the api
     */
    private void onSuccess(BaseResponse baseResponse) {
        // Results that arrive after the view is destroyed are dropped without any UI update.
        if (!destroyed) {
            handleResult(baseResponse);
        }
    }

    /**
     * A NoNetworkException raised by chooseRequest in the middle of the chain shows the connection
     * dialog; any other error shows the generic failure message. Both cases report false so the
     * next button works again.
     */
    private void onError(Throwable throwable) {
        if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            if (throwable instanceof NoNetworkException) {
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            } else {
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            }
            if (resultListener != null)
                resultListener.onResult(false);
        }
    }

    /**
     * Function to set edit mode, identifiers and language for the form
     */
    public void setParams(boolean editMode, String rationCardNumber, String memberId, String memberCode, String language) {
        // Must be called before the view is created: initViews reads editMode, and the pages read
        // the identifiers and language when they are built.
        this.editMode = editMode;
        this.rationCardNumber = rationCardNumber;
        this.memberId = memberId;
        this.memberCode = memberCode;
        this.language = language;
    }

    /**
     * Function to pass saved response to next request/response
     */
    private Single<BaseResponse> storeAndPass(BaseResponse response) {
        // Unlike storeResult, this applies the response without a validity check, so the first
        // response in the chain always gets an apiCallFlag.
        applyResult(response);
        return Single.just(response);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Activity results, like permission results, are forwarded only to DocumentFragment
        // children.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
    }

    //function to process result and notify the step listener
    private void handleResult(BaseResponse baseResponse) {
        // On success it broadcasts a refresh with a string "true" extra, advances the pager
        // through resultListener and shows the server message as a toast.
        if (baseResponse.apiCallFlag == 1) {
            Intent broadCastIntent = new Intent(getResources().getString(R.string.broadCastRefreshServiceRequest));
            broadCastIntent.putExtra("isRefresh", "true");
            ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager().sendBroadcast(broadCastIntent);
            if (resultListener != null)
                resultListener.onResult(true);
            Toast.makeText(getActivity(), baseResponse.getMessage(), Toast.LENGTH_LONG).show();
        } else if (baseResponse.apiCallFlag == -22) {
            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(baseResponse.getError(), getActivity());
            if (resultListener != null)
                resultListener.onResult(false);
        } else {
            if (!TextUtils.isEmpty(baseResponse.getError())) {
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(baseResponse.getError(), getActivity());
            } else {
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(baseResponse.getMessage(), getActivity());
            }
            if (resultListener != null)
                resultListener.onResult(false);
        }

        // Hidden after every flag case, because handleResult ends each chain that was not
        // cancelled.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Function to run the next request only when the previous one succeeded
     */
    private Single<? extends BaseResponse> chooseRequest(BaseResponse baseResponse, Single<? extends BaseResponse> memberCallSingle) {
        // Network is checked again at every step, so a connection lost mid-chain raises
        // NoNetworkException and ends in onError. When the flag is not 1, the earlier response is
        // passed on unchanged, so the chain ends with the first failing response.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (baseResponse.apiCallFlag == 1) {
                return memberCallSingle;
            } else {
                return Single.just(baseResponse);
            }
        } else {
            return Single.error(new NoNetworkException());
        }
    }
}
