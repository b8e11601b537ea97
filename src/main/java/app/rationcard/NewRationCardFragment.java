/*
 * Hosts a four-page wizard for a new ration card application inside a ViewPager, with Previous and
 * Next buttons. The pages are applicant details, the FentaTecFragment card form with its member
 * list, documents, and payment. Next disables itself and asks the visible page to validate. Pages
 * that finish their work later report back through the shared onResultListener, which moves the
 * pager forward and turns Next back on. In edit mode the existing application is fetched first and
 * handed to the adapter before any page is built. Submitting from the document page chains the
 * first two pages' server calls with RxJava, stores each response's key and request token, and
 * skips the remaining calls once a response is not a success.
 */
package app.rationcard;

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

import app.form.ApplicationEditData;
import app.form.ApplicationEditResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.util.NoNetworkException;

import api.ApiClient;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import app.applicant.ApplicantInfoFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Child pages are reached through getChildFragmentManager, so every page lookup below depends on
 * the adapter having created them. Network callbacks check isPageUnload before touching views.
 */
public class NewRationCardFragment extends Fragment
{
    private CustomViewPager viewPager;
    private ProgressBar progressBar;
    private Button nextButton;
    private Button previousButton;
    /**
     * Read by initViews during onCreateView, so configure must set it before the view is created.
     */
    private boolean editMode;
    /**
     * Only the edit-data request is kept here so that onDestroyView can cancel it. The RxJava
     * submit chain lives in compositeDisposable instead.
     */
    private Call<ApplicationEditResponse> apiCall;
    /**
     * Sent with the edit request and passed to every page. A successful edit response may replace
     * it with the applicant's certificate id.
     */
    private String applicantId = "";
    /**
     * Passed to the payment page as its second argument. A successful edit response may replace it
     * with the applicant's applFee value.
     */
    private String applicantName = "";
    private String requestName = "";
    /**
     * Passed to the applicant and card-form pages. applyFormData can overwrite it from the edit
     * data before the pages are built.
     */
    private String language = "";
    /**
     * Outer reference to page 1, assigned in getItem case 1 and again in instantiateItem so that
     * it also points at a restored page. The page-0 branch of handleNextClick uses it.
     */
    FentaTecFragment fragmentFarmerDetails;
    private View view;
    private ApiClient apiClient;
    private AppPreferences appPreferences;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The single listener given to the applicant, card-form and document pages, and also called by
     * the submit flow. true means the step on the current page succeeded and the pager should move
     * one page forward.
     */
    private ResultCallback onResultListener = new ResultCallback()
    {
        @Override
        public void onResult(Boolean flag)
        {

            // On false the pager stays where it is, and only the button reset at the end runs.
            if (flag)
            {
                // Pages 0 and 1 both advance with both buttons shown. For example, a success on
                // page 1 moves to page 2, where updateNextLabel switches the text to the submit
                // label.
                if (viewPager.getCurrentItem() == 0)
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.newRationCard);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 1)
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.newRationCard);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }
                else if (viewPager.getCurrentItem() == 2)
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.newRationCard);
                    viewPager.setCurrentItem(3);
                    // Reaching page 3, the payment page, hides both buttons, so the user can no
                    // longer step back to the documents once they are submitted.
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 3)
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.newRationCard);
                    // Already on the last page there is nowhere to move, so only the buttons are
                    // kept hidden.
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }

            }


            // Runs whether flag is true or false. Every success or failure report therefore gives
            // Next back after the click handler disabled it.
            nextButton.setEnabled(true);
            updateNextLabel();
        }
    };
    /**
     * Set in onDestroyView and cleared in onCreateView. Network and Rx callbacks return early when
     * it is true, so they do not touch views or getActivity after the view is gone.
     */
    private boolean isPageUnload = false;

    public NewRationCardFragment()
    {
        // Required empty public constructor
    }

    /**
     * Stores the launch arguments in fields only: value is edit mode, key is the request name, id
     * is the applicant id, name is the applicant name and ln is the language. They are read when
     * the view and pages are created.
     */
    public void configure(boolean value, String key, String id, String name, String ln)
    {
        editMode = value;
        requestName = key;
        applicantId = id;
        applicantName = name;
        language = ln;

    }

    /**
     * Activity results are forwarded only to child DocumentFragment instances. Other pages never
     * receive them through this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null)
        {
            for (Fragment fragment : fragmentList)
            {
                // The loop does not stop at the first match, so every DocumentFragment in the
                // child manager gets the result.
                if (fragment instanceof DocumentFragment)
                {
                    fragment.onActivityResult(requestCode, resultCode, data);

                }

            }

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Order matters: initViews looks up the buttons and pager, and bindButtons attaches listeners
     * to those same views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.common_view_pager, container, false);
        // Reset so that a view recreated after onDestroyView accepts network callbacks again.
        isPageUnload = false;
        apiClient = new ApiClient();

        initViews();
        bindButtons();
        return view;
    }

    private void bindButtons()
    {

        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Disabled before any validation so a second tap cannot start a second submit.
                // Each path through handleNextClick, or a later onResultListener call, enables it
                // again.
                nextButton.setEnabled(false);
                handleNextClick();
            }

        });

        previousButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Steps the outer pager back one page and fixes the title and buttons. Going back
                // to page 0 hides Previous because there is no earlier page.
                if(viewPager.getCurrentItem() ==  1)
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    viewPager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                }
                else
                if(viewPager.getCurrentItem() ==  2)
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.newRationCard);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }
                else
                if(viewPager.getCurrentItem() ==  3)
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.newRationCard);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }
                else
                if(viewPager.getCurrentItem() ==  4)
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.newRationCard);
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }

                // Refreshes the label after the move. For example, going from page 2 back to page
                // 1 changes the submit label back to next.
                updateNextLabel();
            }
        });


    }

    /**
     * Pages 0 and 1 show the plain next label. Page 2 and beyond show the submit label, because
     * Next on page 2 sends the whole application.
     */
    private void updateNextLabel()
    {
        Button buttonNext = nextButton;
        if (viewPager.getCurrentItem() < 2)
        {
            buttonNext.setText(getString(R.string.next));
        } else
        {
            buttonNext.setText(getString(R.string.submit_next));
        }
    }

    /**
     * Only the edit-data call is cancelled here. Any Rx submit still in flight is muted by
     * isPageUnload in onSubmitSuccess and handleError.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Set before the cancel below, so the failure callback that a cancel can trigger returns
        // without touching views.
        isPageUnload = true;
        if (apiCall != null)
        {
            if (apiCall.isExecuted())
            {
                apiCall.cancel();
            }
        }
    }

    /**
     * Permission results go only to DocumentFragment children, the same way onActivityResult
     * forwards activity results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null)
        {
            for (Fragment fragment : fragmentList)
            {
                if (fragment instanceof DocumentFragment)
                {
                    fragment.onRequestPermissionsResult(requestCode, permissions,
                            grantResults);
                }

            }

        }

    }

    /**
     * Starts with Previous hidden and Next shown, which matches page 0.
     */
    private void initViews()
    {
        appPreferences = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        viewPager = view.findViewById(R.id.pager);
        progressBar = view.findViewById(R.id.progressBar);
        nextButton = view.findViewById(R.id.btnNext);
        previousButton = view.findViewById(R.id.btnPrevious);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        // In edit mode the pager gets no adapter until the edit data arrives. Until then
        // handleNextClick finds a null adapter and does nothing.
        if (editMode)
        {
            submitEditRequest();
        } else
        {
            RationCardPagerAdapter pagerAdapter = new RationCardPagerAdapter(
                    getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // A limit of 4 is above the three other pages, so once created, all four pages are
            // kept alive. The cross-page lookups in handleNextClick, getPageOneCall and
            // getPageTwoCall by index 0 and 1 depend on this.
            viewPager.setOffscreenPageLimit(4);
        }
    }

    /**
     * Fetches the saved application for editing. On success it builds the adapter with that data
     * so every page starts filled in.
     */
    private void submitEditRequest()
    {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            // Sends the device, app and user identifiers from AppPreferences, plus the request
            // name and applicant id set in configure.
            apiCall = apiClient.getService().callEditNewRationCardWS(
                    appPreferences.getMd5DeviceId(),
                    appPreferences.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    appPreferences.getUserToken(), requestName,
                    applicantId, "0");

            apiCall.enqueue(new Callback<ApplicationEditResponse>()
            {
                @Override
                public void onFailure(Call<ApplicationEditResponse> call,
                                      Throwable t)
                {
                    // Skips all UI work once the view is destroyed, including the failure that
                    // follows a cancel in onDestroyView.
                    if (isPageUnload)
                    {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext())
                            .showMessageDialog(
                                    getResources().getString(
                                            R.string.msg_failure),
                                    getActivity());

                }

                @Override
                public void onResponse(Call<ApplicationEditResponse> call,
                                       Response<ApplicationEditResponse> response)
                {
                    if (isPageUnload)
                    {
                        return;
                    }
                    // Any HTTP code other than 200 falls through to the generic failure dialog at
                    // the bottom, and no adapter is set.
                    if (response.code() == 200)
                    {
                        ApplicationEditResponse responseModel = response.body();
                        // The key and request token are saved before the status is checked, so
                        // they are stored even when the status reports an error.
                        appPreferences.setKey(responseModel.getKey());
                        appPreferences.setRequestToken(responseModel.getRequestToken());
                        // Status 1 is success, status 2 means an expired session, and any other
                        // status is shown as an error message. This matches the mapping in
                        // storeResponse.
                        if (responseModel.getStatus() == 1)
                        {
                            RationCardPagerAdapter pagerAdapter = new RationCardPagerAdapter(
                                    getChildFragmentManager());

                            if (responseModel.getPojoEditData() != null)
                            {
                                if (responseModel.getPojoEditData().getApplicant() != null)
                                {
                                    // Both the certificate id and applFee must be non-empty. If
                                    // either is missing, the ids from configure are kept.
                                    if (!TextUtils.isEmpty(responseModel.getPojoEditData()
                                            .getApplicant().getCertificateId())
                                            && !TextUtils
                                            .isEmpty(responseModel
                                                    .getPojoEditData()
                                                    .getApplicant()
                                                    .getApplFee()))
                                    {
                                        applicantId = responseModel
                                                .getPojoEditData()
                                                .getApplicant()
                                                .getCertificateId();
                                        applicantName = responseModel
                                                .getPojoEditData()
                                                .getApplicant().getApplFee();

                                    }
                                    // Must run before setAdapter, because getItem reads formData
                                    // and the language that applyFormData may change.
                                    pagerAdapter.applyFormData(responseModel.getPojoEditData());

                                }


                            }
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setOffscreenPageLimit(4);


                        } else if (responseModel.getStatus() == 2)
                        {
                            ((MyApplication) getActivity()
                                    .getApplicationContext())
                                    .showSessionExpiredDialog(
                                            responseModel.getError(),
                                            getActivity());
                        } else
                        {
                            // Prefers the server's error text and falls back to its message when
                            // the error is empty.
                            if (!TextUtils.isEmpty(responseModel.getError()))
                            {
                                ((MyApplication) getActivity()
                                        .getApplicationContext())
                                        .showMessageDialog(
                                                responseModel.getError(),
                                                getActivity());
                            } else
                            {
                                ((MyApplication) getActivity()
                                        .getApplicationContext())
                                        .showMessageDialog(
                                                responseModel.getMessage(),
                                                getActivity());
                            }

                        }
                    } else
                    {
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(
                                        getResources()
                                                .getString(
                                                        R.string.msg_failure),
                                        getActivity());

                    }
                    // Hidden after every outcome of a response that arrives while the view is
                    // alive. The early return above leaves it unchanged.
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else
        {
            // This branch runs synchronously inside onCreateView, where isPageUnload has just been
            // reset, so the connection dialog is shown.
            if (isPageUnload)
            {
                return;
            }
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext())
                    .showConnectionDialog(getActivity());

        }
    }

    /**
     * Final submit from the document page. Each stage receives the previous response.
     * chooseRequest passes a non-success response straight through, so later calls are skipped and
     * the final handler still gets that response. For example, verifyRationCard returns status 2,
     * storeResponse sets the flag to -22, both chain stages pass it through, and
     * handleSubmitResult shows the session-expired dialog.
     */
    private void submitNewRequest()
    {
        progressBar.setVisibility(View.VISIBLE);
        final NewRationCardFragment currentFragment = this;
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            // First, verifyRationCard on page 0. applyFirstResponse stores it and sets its flag.
            // On success, the page-0 call follows and validateResponse checks it. On its success,
            // the FentaTecFragment call follows and is checked the same way.
            compositeDisposable.add(getPageOneSingle()
                    .flatMap(responseFuture -> currentFragment.applyFirstResponse(responseFuture))
                    .flatMap(responseFuture -> currentFragment.chainPageOne(responseFuture))
                    .flatMap(firstStepResult -> currentFragment.validateResponse(firstStepResult))
                    .flatMap(secondStepResult -> currentFragment.chainPageTwo(secondStepResult))
                    .flatMap(secondStepResult -> currentFragment.validateResponse(secondStepResult))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        currentFragment.onSubmitSuccess(result);
                    }, error -> {
                        currentFragment.handleError(error);
                    }));
        } else
        {
            if (isPageUnload)
            {
                return;
            }
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext())
                    .showConnectionDialog(getActivity());
            // Reports failure so that onResultListener re-enables Next, which the click handler
            // disabled.
            if(onResultListener != null)
                onResultListener.onResult(false);


        }
    }

    /**
     * Acts on whichever page the outer pager shows. Each branch either finishes with Next enabled
     * again or hands off to work that ends by calling onResultListener.
     */
    private void handleNextClick()
    {
        // Hides the soft keyboard first, so validation dialogs and page changes are not covered by
        // it.
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        // The adapter is null in edit mode until submitEditRequest succeeds. The tap is ignored
        // and the button is given back.
        if (viewPager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> fragmentList = getChildFragmentManager()
                .getFragments();

        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {

                // The child list can hold every page, because of the offscreen limit. Pairing the
                // type check with the current position picks only the visible page.
                if (fragment instanceof ApplicantInfoFragment && viewPager.getCurrentItem()== 0) {

                    ApplicantInfoFragment fragmentApplicantInfo = (ApplicantInfoFragment) fragment;
                    if (fragmentApplicantInfo.validateForm()) {
                        // saveFormToProfile returning true refreshes page 1 so it shows the saved
                        // profile. The existing note explains why the field is set at this point.
                        if (fragmentApplicantInfo.saveFormToProfile()) {
                            // Uses the field set in getItem case 1 or instantiateItem, so page 1
                            // must already have been created. The offscreen limit ensures this.
                            fragmentFarmerDetails.refreshDetails();
                        }

                        // Assumes the second child fragment is page 1. fillApplicantFields does
                        // nothing if it is some other type, so the office and place codes are then
                        // not passed on.
                        fillApplicantFields(fragmentList.get(1),
                                fragmentApplicantInfo.getOfficeId(),
                                fragmentApplicantInfo.getSelectedOfficeId(),
                                fragmentApplicantInfo.getDistrictCode(),
                                fragmentApplicantInfo.getTalukaCode(),
                                fragmentApplicantInfo.getVillageCode(),
                                fragmentApplicantInfo.getOfficeCode(),
                                fragmentApplicantInfo.getOfficeName());

                        // Next is not re-enabled on this path. onResultListener, which getItem
                        // hands to this page, re-enables it when it is called.
                        fragmentApplicantInfo.submitUserInfo();

                    }
                    else
                        nextButton.setEnabled(true);

                    break;
                }
                else if (fragment instanceof FentaTecFragment && viewPager.getCurrentItem()== 1)
                {


                    // This local shadows the outer field of the same name. It is the page-1
                    // fragment found in the child list.
                    FentaTecFragment fragmentFarmerDetails = (FentaTecFragment) fragment;
                    List<Fragment> secondinnerRationCardFragments = fragment
                            .getChildFragmentManager().getFragments();
                    // With no inner fragments there is nothing to validate, so the button is
                    // simply given back.
                    if (secondinnerRationCardFragments == null) {
                        nextButton.setEnabled(true);
                    } else {
                        for (Fragment innerfragment : secondinnerRationCardFragments) {
                            // FentaTecFragment has its own inner pager: inner page 0 is the
                            // card form, inner page 1 is the member list. Moving between them does
                            // not change the outer pager.
                            if (innerfragment instanceof RationCardFormFragment
                                    && fragmentFarmerDetails.pager.getCurrentItem() == 0) {
                                RationCardFormFragment fragmentRationCardForm = (RationCardFormFragment) innerfragment;
                                // A valid card form moves the inner pager to the member list and
                                // ends the loop. An invalid form falls through to the re-enable at
                                // the bottom of the loop.
                                if (fragmentRationCardForm.validateForm()) {
                                    fragmentFarmerDetails.pager.setCurrentItem(1);
                                    nextButton.setEnabled(true);
                                    break;
                                }
                            } else if (innerfragment instanceof AddRationCardMemberFragment && fragmentFarmerDetails.pager.getCurrentItem() == 1) {
                                // On the member list, the card form is validated again together
                                // with the members before the certificate is requested.
                                AddRationCardMemberFragment fragmentMember = (AddRationCardMemberFragment) innerfragment;

                                // The member page is checked together with the first form page
                                RationCardFormFragment fragmentRationCardForm = null;
                                // Looks up the card form separately, because the outer loop
                                // variable here is the member page.
                                for (Fragment farmerFragment : secondinnerRationCardFragments) {
                                    if (farmerFragment instanceof RationCardFormFragment) {
                                        fragmentRationCardForm = (RationCardFormFragment) farmerFragment;
                                        break;
                                    }
                                }

                                // If the card form is not among the inner fragments, nothing is
                                // checked and the loop just ends.
                                if (fragmentRationCardForm != null) {
                                    if (fragmentRationCardForm.validateForm()) {
                                        // Two member checks run in order: first every member must
                                        // be adult, then isReady must pass. Each failure shows its
                                        // own alert and gives the button back.
                                        if (fragmentMember.allMembersAdult()) {
                                            if (fragmentMember.isReady()) {
                                                // Next is not re-enabled on this path. The card form
                                                // received onResultListener through setFarmerData,
                                                // and that listener re-enables it.
                                                fragmentRationCardForm.requestCertificate();

                                            } else {
                                                ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(
                                                        getString(R.string.epicNoRequirement),
                                                        getActivity());
                                                nextButton.setEnabled(true);
                                            }
                                        } else {
                                            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(
                                                    getString(R.string.ageRequirement),
                                                    getActivity());
                                            nextButton.setEnabled(true);
                                        }
                                    } else {
                                        nextButton.setEnabled(true);
                                        // An invalid card form sends the user back to inner page 0
                                        // to correct it.
                                        fragmentFarmerDetails.pager.setCurrentItem(0);
                                    }
                                }
                                // Ends the inner loop after the member page has been handled,
                                // whatever the outcome.
                                break;
                            }
                            // Runs after each inner fragment that does not end the loop, including
                            // an invalid card form on inner page 0, so Next comes back for another
                            // try.
                            nextButton.setEnabled(true);
                        }
                    }

                }
                else if (fragment instanceof DocumentFragment && viewPager.getCurrentItem() == 2)
                {


                    DocumentFragment fragmentDocument = (DocumentFragment) fragment;
                    // Valid documents start the chained submit. Its handlers call
                    // onResultListener, which re-enables Next and, on success, moves to the
                    // payment page.
                    if (fragmentDocument.validateForm()) {
                        submitNewRequest();

                    } else {
                        nextButton.setEnabled(true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Saves the key and token and sets the flag only when AppUtils.isApiCallValid accepts the
     * response. Otherwise the response moves on with whatever flag it already had.
     */
    private Single<BaseResponse> validateResponse(BaseResponse response)
    {
        if (AppUtils.isApiCallValid(response))
            storeResponse(response);

        return Single.just(response);
    }

    /**
     * Builds page 0's save call from the first child fragment. Returns null when there are no
     * children or that child is not an ApplicantInfoFragment.
     */
    private Call<OtpResponse> getPageOneCall()
    {
        Call<OtpResponse> call = null;
        List<Fragment> fragmentList = getChildFragmentManager()
                .getFragments();
        if (!fragmentList.isEmpty()) {
            Fragment fragment = fragmentList.get(0);
            if (fragment instanceof ApplicantInfoFragment) {
                call = ((ApplicantInfoFragment) fragment).buildUserInfoCall();

            }

        }

        return call;
    }

    /**
     * Builds page 1's call from the second child fragment. Returns null when that child is not a
     * FentaTecFragment.
     */
    private Call<OtpResponse> getPageTwoCall()
    {
        Call<OtpResponse> call = null;
        List<Fragment> fragmentList = getChildFragmentManager()
                .getFragments();

        if (!fragmentList.isEmpty()) {
            Fragment fragment = fragmentList.get(1);
            if (fragment instanceof FentaTecFragment) {
                call = ((FentaTecFragment) fragment)
                        .getFarmerDetailsCall();


            }

        }

        return call;
    }

    private Single<? extends BaseResponse> getPageTwoSingle()
    {
        return AppUtils.toSingle(getPageTwoCall());
    }

    /**
     * Returns the verification Single from page 0. It fails with an exception when page 0 is
     * missing, and handleError then shows the generic failure dialog.
     */
    private Single<BaseResponse> getPageOneSingle()
    {
        List<Fragment> fragmentList = getChildFragmentManager()
                .getFragments();
        if (!fragmentList.isEmpty() && fragmentList.get(0) instanceof ApplicantInfoFragment) {
            return ((ApplicantInfoFragment) fragmentList.get(0)).verifyRationCard();
        }
        return Single.error(new Exception("NULL Request"));
    }

    private Single<? extends BaseResponse> getApplicantSingle()
    {
        return AppUtils.toSingle(getPageOneCall());
    }

    /**
     * Ends a submit chain: flag 1 is success, -22 is an expired session and anything else is an
     * error. Every branch calls onResultListener, so Next is re-enabled.
     */
    private void handleSubmitResult(BaseResponse responseModel)
    {
        if (responseModel.apiCallFlag == 1) {
            String action = getResources().getString(
                    R.string.broadCastRefreshServiceRequest);
            // The broadcast goes through the application's broadcast manager with isRefresh set to
            // "true", so other screens listening for this action can reload their request lists.
            Intent intent = new Intent(action);
            intent.putExtra("isRefresh", "true");

            ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager().sendBroadcast(
                    intent);
            // On success, onResult(true) moves the pager from the document page to the payment
            // page.
            if(onResultListener != null)
                onResultListener.onResult(true);

            Toast.makeText(getActivity(), responseModel.getMessage(),
                    Toast.LENGTH_LONG).show();
        } else if (responseModel.apiCallFlag == -22) {
            ((MyApplication) getActivity().getApplicationContext())
                    .showSessionExpiredDialog(responseModel.getError(),
                            getActivity());
            if(onResultListener != null)
                onResultListener.onResult(false);

        } else {
            // Shows the server's error if present, otherwise its message, the same fallback as the
            // edit response.
            if (!TextUtils.isEmpty(responseModel.getError())) {
                ((MyApplication) getActivity().getApplicationContext())
                        .showMessageDialog(responseModel.getError(),
                                getActivity());
            } else {
                ((MyApplication) getActivity().getApplicationContext())
                        .showMessageDialog(responseModel.getMessage(),
                                getActivity());
            }
            if(onResultListener != null)
                onResultListener.onResult(false);

        }

        // Runs after every branch, so the spinner started in submitNewRequest is cleared.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Passes the office, district, taluka and village codes chosen on page 0 to page 1. Any other
     * fragment type is ignored.
     */
    private void fillApplicantFields(Fragment targetFragment,
                                     String applicationTypeId, String applicantOfficeId,
                                     String applicantDistrictId, String applicantTalukaId,
                                     String applicantVillageId, String zonalOfficeId, String zonalOfficeName)
    {
        if (targetFragment instanceof FentaTecFragment) {
            ((FentaTecFragment) targetFragment).passDetailsToFragments(
                    applicationTypeId, applicantOfficeId, applicantDistrictId,
                    applicantTalukaId, applicantVillageId, zonalOfficeId, zonalOfficeName);

        }
    }

    /**
     * Runs the page-0 save call only if the verification response succeeded.
     */
    private SingleSource<? extends BaseResponse> chainPageOne(BaseResponse response) {
        return chooseRequest(response, getApplicantSingle());
    }

    /**
     * Runs the page-1 call only if the page-0 save succeeded.
     */
    private SingleSource<? extends BaseResponse> chainPageTwo(BaseResponse response) {
        return chooseRequest(response, getPageTwoSingle());
    }

    /**
     * Network is checked again between steps. Losing it turns into a NoNetworkException that
     * handleError shows as the connection dialog. The next call is built before the flag is
     * checked, even when it is not used.
     */
    private Single<? extends BaseResponse> chooseRequest(BaseResponse response, Single<? extends BaseResponse> next) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return Single.error(new NoNetworkException());
        }

        if (response.apiCallFlag == 1) {
            return next;
        } else {
            // A failed response is passed on unchanged, so later stages skip their calls and the
            // final handler sees the failure.
            return Single.just(response);
        }
    }

    /**
     * Unlike validateResponse, the first response is always stored and flagged, with no validity
     * check.
     */
    private SingleSource<? extends BaseResponse> applyFirstResponse(BaseResponse responseModel) {
        storeResponse(responseModel);
        return Single.just(responseModel);
    }

    /**
     * Ignores results that arrive after the view has been destroyed.
     */
    private void onSubmitSuccess(BaseResponse responseModel) {
        if (isPageUnload) {
            return;
        }

        handleSubmitResult(responseModel);
    }

    /**
     * Any error in the chain, whether a failed call, the missing page-0 error or lost network,
     * ends here. It hides the spinner, shows a dialog and reports failure so Next comes back.
     */
    private void handleError(Throwable throwable) {
        if (isPageUnload) {
            return;
        }

        progressBar.setVisibility(View.GONE);
        if (throwable instanceof NoNetworkException) {
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        } else {
            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
        }

        if (onResultListener != null) {
            onResultListener.onResult(false);
        }
    }

    /**
     * Saves the response's key and request token, then maps status to the flag the chain reads: 1
     * becomes 1, 2 becomes -22, and any other status becomes -11.
     */
    private void storeResponse(BaseResponse responseModel) {
        appPreferences.setKey(responseModel.getKey());
        appPreferences.setRequestToken(responseModel.getRequestToken());

        if (responseModel.getStatus() == 1) {
            responseModel.apiCallFlag = 1;
        } else if (responseModel.getStatus() == 2) {
            responseModel.apiCallFlag = -22;
        } else {
            responseModel.apiCallFlag = -11;
        }
    }

    /**
     * Creates the four wizard pages, passing each one the shared listener and any edit data. As an
     * inner class it writes the outer fragment's language and fragmentFarmerDetails fields.
     */
    public class RationCardPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Fixed at 4, so positions 0 to 3 are the only pages the pager asks for.
         */
        int pageCount = 4;
        /**
         * Edit data from the server. It stays null for a new application, and each page then
         * receives null for its part.
         */
        private ApplicationEditData formData;

        public RationCardPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * Chooses the language from the applicant's certificate code after trimming: "1" gives
         * English and "2" gives Gujarati. Any other value, or an empty one, leaves language as
         * configure set it.
         */
        public void applyFormData(ApplicationEditData data)
        {
            formData = data;
            if (formData != null)
            {
                if (formData.getApplicant() != null)
                {
                    if (!TextUtils.isEmpty(formData.getApplicant().getCertificateEngGuj()))
                    {
                        // For example, a code of " 2 " trims to "2", so language becomes Gujarati.
                        if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "1"))
                        {
                            language = "English";
                        } else if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "2"))
                        {
                            language = "Gujarati";
                        }
                    }
                }
            }
        }

        @Override
        public int getCount()
        {
            return pageCount;
        }

        /**
         * Called only for pages the manager does not already hold. Each case builds its page and
         * hands it the shared listener where the page needs one.
         */
        @Override
        public Fragment getItem(int position)
        {

            switch (position)
            {

                case 0:
                    ApplicantInfoFragment applicantfragmentInfo = new ApplicantInfoFragment();
                    applicantfragmentInfo
                            .setFormData(
                                    getResources().getString(
                                            R.string.newRationCard),
                                    applicantId,
                                    onResultListener,
                                    formData != null ? formData.getApplicant() : null, language);
                    // Office and place fields are filled in only when the edit data includes its
                    // service section.
                    if (formData != null && formData.getService() != null)
                    {
                        applicantfragmentInfo.setOfficeData(formData.getService().getMemberOfficeId(),
                                formData.getService().getZonalOfficeId());
                        applicantfragmentInfo.setPlaceData(formData.getService().getApplDistrictId(),
                                formData.getService().getApplTalukaId(),
                                formData.getService().getApplVillageId());
                    }
                    return applicantfragmentInfo;

                case 1:
                    // Stored in the outer field so that the page-0 branch of handleNextClick can
                    // refresh this page after a profile save.
                    fragmentFarmerDetails = new FentaTecFragment();
                    // Falls back to an empty district code when there is no edit data or no
                    // applicant in it.
                    String certificateDistrictCode = formData != null && formData.getApplicant() != null
                            ? formData.getApplicant().getApplDistrictId() : "";
                    fragmentFarmerDetails.setFarmerData(onResultListener, formData != null ? formData.getService() : null, language, certificateDistrictCode, applicantId);
                    return fragmentFarmerDetails;
                case 2:

                    DocumentFragment fragmentDocument = new DocumentFragment();
                    fragmentDocument.configureFormWithType(getString(

                                    R.string.newRationCard), onResultListener, false,
                            formData != null ? formData.getPojoAttachment() : null, requestName, applicantId);
                    return fragmentDocument;

                case 3:
                    // The payment page receives applicantId and applicantName as they stand when
                    // it is built, which may be after the edit response replaced them.
                    PaymentOptionsFragment fragmentRationCardPayNow = new PaymentOptionsFragment();
                    fragmentRationCardPayNow
                            .setPaymentArgs(applicantId, applicantName, getString(R.string.newRationCard), false);
                    return fragmentRationCardPayNow;
            }


            // Reached only for a position outside 0 to 3, which getCount never produces.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Restored pages do not pass through getItem, so the reference is taken here too.
            Object item = super.instantiateItem(container, position);
            // The cast assumes position 1 always holds a FentaTecFragment, which getItem
            // guarantees.
            if (position == 1)
            {
                fragmentFarmerDetails = (FentaTecFragment) item;
            }
            return item;
        }

    }
}
