/*
 * Hosts a four-page form for changing ration card details (applicant info, a detail page with its
 * own inner pager, documents, payment options) in a CustomViewPager driven by Next and Previous
 * buttons. When setEditDetails turns on edit mode before the view is built, the fragment first
 * fetches the saved application over Retrofit and hands it to EditPagerAdapter; otherwise the
 * adapter starts empty. Next validates the child fragment for the current page and either lets
 * that page submit itself or, on the document page, runs a three-request RxJava chain through
 * submitForm. The first three pages and the chain report back through resultListener, which
 * advances the pager and restores the buttons.
 */
package app.farmer.detail;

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

import app.model.BaseResponse;
import app.model.OtpResponse;

import app.form.ApiStatusResponse;
import app.form.RationCardEnvelope;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.util.NoNetworkException;

import app.applicant.ApplicantInfoFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import app.callback.ResultCallback;
import api.ApiClient;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RationCardEditFragment extends Fragment {
    private View rootView;
    /**
     * Retrofit service holder, created in onCreateView and again in initViews; only
     * loadEditDetails uses it.
     */
    private ApiClient formData;
    /**
     * Supplies device ids and the user token for requests; the key and request token from each
     * response are written back here.
     */
    private AppPreferences session;
    /**
     * Read once by initViews during onCreateView, so it must be set through setEditDetails before
     * the view is created.
     */
    private boolean isEditMode;
    /**
     * These four default to empty strings; setEditDetails overwrites them, and loadEditDetails or
     * EditPagerAdapter.setData may later replace rationCardNumber, headName and language with
     * server values.
     */
    private String rationCardNumber = "";
    private String headName = "";
    private String rationCardType = "";
    private String language = "";
    private CustomViewPager viewPager;
    private Button nextButton;
    private Button previousButton;
    private ProgressBar progressBar;
    /**
     * Collects the subscription that submitForm creates.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The edit-details request, kept so onDestroyView can cancel it after it has been enqueued.
     */
    private Call<ApiStatusResponse> pendingCall;
    /**
     * Set false in onCreateView and true in onDestroyView; the network callbacks below check it
     * before touching views or the activity.
     */
    private boolean isDestroyed = false;
    /**
     * Shared by the first three pages and the submit chain. On success it moves forward one page
     * from the page it was on: 0 to 1 and 1 to 2 keep both buttons visible, 2 to 3 hides both, and
     * on page 3 it only hides them. Example: after a successful document submit on page 2 the
     * pager shows page 3, and because 3 is at least 2 the label becomes submit_next.
     */
    private ResultCallback resultListener = new ResultCallback() {
        @Override
        public void onResult(Boolean success) {
            if (success) {
                int previousPage = viewPager.getCurrentItem();
                if (previousPage == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.changeInDetailsInRationCard);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (previousPage == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.changeInDetailsInRationCard);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (previousPage == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.changeInDetailsInRationCard);
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (previousPage == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.changeInDetailsInRationCard);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs on failure too, so Next, which the click handler disabled, becomes usable again
            // after a rejected step.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDestroyed = false;
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        formData = new ApiClient();
        initViews();
        setupButtons();
        return rootView;
    }

    /**
     * Looks up the views, shows only Next at the start, then sets up the pager. In edit mode the
     * adapter is attached only after loadEditDetails gets a status-1 response, so until then the
     * pager has no adapter and onNextClicked just re-enables Next. The offscreen limit of 4 covers
     * all four pages, so none are dropped while the user moves between them.
     */
    private void initViews() {
        session = new AppPreferences(getActivity());
        formData = new ApiClient();
        viewPager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        if (isEditMode) {
            loadEditDetails();
        } else {
            EditPagerAdapter adapter = new EditPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(4);
        }
    }

    /**
     * Next is disabled on click and comes back only through onNextClicked's early exits or
     * resultListener, which blocks a second tap while a page is still working. Previous steps back
     * one page and sets the buttons for the target page; going to page 0 restores the
     * applicantInfo title and hides Previous.
     */
    private void setupButtons() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButton.setEnabled(false);
                onNextClicked();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    viewPager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.changeInDetailsInRationCard);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.changeInDetailsInRationCard);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.changeInDetailsInRationCard);
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
                // The label follows the new page, so stepping back to page 1 or 0 shows next
                // again.
                updateNextButtonText();
            }
        });
    }

    /**
     * Hides the keyboard, then walks the child fragments looking for the one that matches the
     * current page. Page 0 validates applicant info, passes the district, taluka and village codes
     * to the detail page, and submits; page 1 works through the detail page's inner pager; page 2
     * validates documents and starts submitForm. A valid page returns without re-enabling Next,
     * because the page's own request reports back through resultListener.
     */
    private void onNextClicked() {
        View view1 = getActivity().getCurrentFocus();
        if (view1 != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }
        // No adapter means edit mode is still loading or failed, so there is no page to validate.
        if (viewPager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof ApplicantInfoFragment && viewPager.getCurrentItem() == 0) {
                    ApplicantInfoFragment applicantInfoFragment = (ApplicantInfoFragment) fragment;
                    if (applicantInfoFragment.validateForm()) {
                        // passApplicantFlags ignores anything that is not a FentaTecFragment,
                        // so if a different fragment sits at index 1 the flags are silently
                        // dropped.
                        passApplicantFlags(fragmentList.get(1), applicantInfoFragment.getDistrictCode(), applicantInfoFragment.getTalukaCode(), applicantInfoFragment.getVillageCode());
                        applicantInfoFragment.submitUserInfo();
                        return;
                    }
                } else if (fragment instanceof FentaTecFragment && viewPager.getCurrentItem() == 1) {
                    // The detail page has its own inner pager; step through it before moving on
                    List<Fragment> childFragmentList = fragment.getChildFragmentManager().getFragments();
                    if (childFragmentList != null) {
                        for (Fragment childFragment : childFragmentList) {
                            // Inner page 0 submits only when members are selected; with none
                            // selected the loop reaches the re-enable below and goes on to the
                            // next child.
                            if (childFragment instanceof RationCardAdditionFragment && ((FentaTecFragment) fragment).pager.getCurrentItem() == 0) {
                                RationCardAdditionFragment additionFragment = (RationCardAdditionFragment) childFragment;
                                if (additionFragment.hasSelectedMembers()) {
                                    additionFragment.submitApplication();
                                    break;
                                }
                            } else if (childFragment instanceof ChangeMemberFragment) {
                                FentaTecFragment fentaTecFragment = (FentaTecFragment) fragment;
                                // On inner page 1, a ChangeMemberFragment sends the inner pager
                                // back to page 0 instead of submitting anything.
                                if (fentaTecFragment.pager.getCurrentItem() == 1) {
                                    fentaTecFragment.pager.setCurrentItem(0);
                                    break;
                                }
                            }
                            // Reached for each child that did not break out, so Next comes back as
                            // soon as a child is passed over without a submit or an inner page
                            // change.
                            nextButton.setEnabled(true);
                        }
                        // The outer loop keeps going after the detail page is handled, so the
                        // remaining children are still checked.
                        continue;
                    }
                    nextButton.setEnabled(true);
                    continue;
                } else if (fragment instanceof DocumentFragment && viewPager.getCurrentItem() == 2) {
                    if (((DocumentFragment) fragment).validateForm()) {
                        submitForm();
                        return;
                    }
                } else {
                    // Children that do not match the current page are skipped.
                    continue;
                }
                // Reached only when the validation on page 0 or page 2 fails.
                nextButton.setEnabled(true);
                return;
            }

        }
    }

    /**
     * Pages 2 and 3 show the submit label and pages 0 and 1 show next; moving from page 1 to 2
     * switches it to submit_next.
     */
    private void updateNextButtonText() {
        if (viewPager.getCurrentItem() >= 2) {
            nextButton.setText(getString(R.string.submit_next));
        } else {
            nextButton.setText(getString(R.string.next));
        }
    }

    /**
     * Receives the three codes from page 0 in the order district, taluka, village and forwards
     * them unchanged to applyFilter.
     */
    private void passApplicantFlags(Fragment fragment, String married, String bplCard, String cultivation) {
        if (fragment instanceof FentaTecFragment) {
            ((FentaTecFragment) fragment).applyFilter(married, bplCard, cultivation);
        }
    }

    /**
     * Expects the applicant page at index 0 of the child list; otherwise it returns null, and that
     * null is passed straight to AppUtils.toSingle.
     */
    private Call<OtpResponse> getApplicantFollowUpCall() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (!fragmentList.isEmpty() && fragmentList.get(0) instanceof ApplicantInfoFragment) {
            ApplicantInfoFragment applicantInfoFragment = (ApplicantInfoFragment) fragmentList.get(0);
            return applicantInfoFragment.buildUserInfoCall();
        }
        return null;
    }

    /**
     * Expects the detail page at index 1 of the child list, the same index onNextClicked uses for
     * passApplicantFlags.
     */
    private Call<OtpResponse> getDetailCall() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (!fragmentList.isEmpty() && fragmentList.get(1) instanceof FentaTecFragment) {
            FentaTecFragment fentaTecFragment = (FentaTecFragment) fragmentList.get(1);
            return fentaTecFragment.getDetailsRequest();
        }
        return null;
    }

    /**
     * Wraps the follow-up call as a Single through AppUtils so that submitForm can chain it.
     */
    private Single<? extends BaseResponse> getApplicantFollowUpSingle() {
        return AppUtils.toSingle(getApplicantFollowUpCall());
    }

    /**
     * Wraps the detail page's request the same way, for the last step of the chain.
     */
    private Single<? extends BaseResponse> getDetailSingle() {
        return AppUtils.toSingle(getDetailCall());
    }

    /**
     * First step of the submit chain. Without the applicant page at index 0 the chain starts with
     * a plain Exception, which ends in onSubmitError with the generic failure dialog.
     */
    private Single<BaseResponse> getApplicantRequest() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (!fragmentList.isEmpty() && fragmentList.get(0) instanceof ApplicantInfoFragment) {
            ApplicantInfoFragment applicantInfoFragment = (ApplicantInfoFragment) fragmentList.get(0);
            return applicantInfoFragment.verifyRationCard();
        }
        return Single.error(new Exception("NULL Request"));
    }

    /**
     * Shows progress and, when online, runs the chain on the io scheduler and delivers the result
     * on the main thread. continueIfSuccessful issues the next request only when the previous flag
     * is 1, so a -22 or -11 passes through unchanged to handleSubmitResult. Example: applicant
     * status 2 gives flag -22, the follow-up and detail calls are skipped, and the session-expired
     * dialog appears.
     */
    private void submitForm() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Applicant request, then its follow-up call, then the detail request; a failed status passes through unchanged
            disposables.add(getApplicantRequest().flatMap(this::applyFirstResult)
                    .flatMap(this::submitApplicantFollowUp)
                    .flatMap(this::applyIfValid)
                    .flatMap(this::submitDetail)
                    .flatMap(this::applyIfValid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSubmitSuccess, this::onSubmitError));
        } else {
            // Offline before anything starts: hide progress, show the connection dialog and report
            // failure so Next is enabled again.
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
            }
        }
    }

    /**
     * The first response gets its status mapped without a validity check, so its flag is set
     * before continueIfSuccessful reads it.
     */
    private SingleSource<? extends BaseResponse> applyFirstResult(BaseResponse response) {
        applyResponseStatus(response);
        return Single.just(response);
    }

    /**
     * Second step: the applicant follow-up request, sent only if the first response's flag is 1.
     */
    private SingleSource<? extends BaseResponse> submitApplicantFollowUp(BaseResponse response) {
        return continueIfSuccessful(response, getApplicantFollowUpSingle());
    }

    /**
     * Fourth step: the detail page's request, gated the same way on the flag left by the follow-up
     * step.
     */
    private SingleSource<? extends BaseResponse> submitDetail(BaseResponse response) {
        return continueIfSuccessful(response, getDetailSingle());
    }

    /**
     * Maps status to a flag only when AppUtils.isApiCallValid accepts the response; otherwise the
     * response moves on with the flag it already had.
     */
    private Single<BaseResponse> applyIfValid(BaseResponse response) {
        if (AppUtils.isApiCallValid(response)) {
            applyResponseStatus(response);
        }
        return Single.just(response);
    }

    /**
     * Drops the result once the view is gone, because handleSubmitResult uses the activity and the
     * views.
     */
    private void onSubmitSuccess(BaseResponse response) {
        if (!isDestroyed) {
            handleSubmitResult(response);
        }
    }

    /**
     * NoNetworkException comes from continueIfSuccessful when the connection is lost between
     * steps; any other error shows the generic failure message. Both paths report failure so Next
     * comes back.
     */
    private void onSubmitError(Throwable exception) {
        if (!isDestroyed) {
            progressBar.setVisibility(View.GONE);
            if (exception instanceof NoNetworkException) {
                ((MyApplication) getActivity().getApplicationContext())
                        .showConnectionDialog(getActivity());
            } else {
                ((MyApplication) getActivity().getApplicationContext())
                        .showMessageDialog(getResources().getString(R.string.msg_failure),
                                getActivity());
            }
            if (resultListener != null) {
                resultListener.onResult(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyed = true;
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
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

    /**
     * Flag 1 broadcasts a refresh request with isRefresh set to "true" through the app's broadcast
     * manager, advances through resultListener, then toasts the server message. Flag -22 shows the
     * session-expired dialog. Any other flag shows the error text, or the message when the error
     * is empty. Progress is hidden in every case.
     */
    private void handleSubmitResult(BaseResponse viewAdangalResponse) {
        if (viewAdangalResponse.apiCallFlag == 1) {
            Intent intent = new Intent(getResources().getString(R.string.broadCastRefreshServiceRequest));
            intent.putExtra("isRefresh", "true");
            ((MyApplication) getActivity().getApplicationContext())
                    .getBroadcastManager().sendBroadcast(intent);
            if (resultListener != null) {
                resultListener.onResult(true);
            }

            Toast.makeText(getActivity(), viewAdangalResponse.getMessage(), Toast.LENGTH_LONG).show();
        } else if (viewAdangalResponse.apiCallFlag == -22) {
            ((MyApplication) getActivity().getApplicationContext())
                    .showSessionExpiredDialog(viewAdangalResponse.getError(),
                            getActivity());
            if (resultListener != null) {
                resultListener.onResult(false);
            }
        } else {
            if (!TextUtils.isEmpty(viewAdangalResponse.getError())) {
                ((MyApplication) getActivity().getApplicationContext())
                        .showMessageDialog(viewAdangalResponse.getError(), getActivity());
            } else {
                ((MyApplication) getActivity().getApplicationContext()).
                        showMessageDialog(viewAdangalResponse.getMessage(), getActivity());
            }
            if (resultListener != null) {
                resultListener.onResult(false);
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Network is checked before the flag, so going offline in the middle fails the whole chain
     * with NoNetworkException even if the previous step had already failed. Example: flag -11
     * while online returns the same response; flag 1 while online returns the next request.
     */
    private Single<? extends BaseResponse> continueIfSuccessful(BaseResponse response, Single<? extends BaseResponse> action) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (response.apiCallFlag == 1) {
                return action;
            } else {
                return Single.just(response);
            }
        } else {
            return Single.error(new NoNetworkException());
        }
    }

    // Stores the returned session values and maps the status to a call flag (1 ok, -22 session expired, -11 error)
    private void applyResponseStatus(BaseResponse response) {
        // Runs before the status check, so even a failed or expired response replaces the stored
        // key and token.
        session.setKey(response.getKey());
        session.setRequestToken(response.getRequestToken());
        if (response.getStatus() == 1) {
            response.apiCallFlag = 1;
        } else if (response.getStatus() == 2) {
            response.apiCallFlag = -22;
        } else {
            response.apiCallFlag = -11;
        }
    }

    /**
     * Fetches the saved application for rationCardType and rationCardNumber, with "0" as the last
     * argument, and keeps the call in pendingCall. Only status 1 attaches an adapter; status 2 and
     * every other outcome show dialogs and leave the pager without one.
     */
    private void loadEditDetails() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            Call<ApiStatusResponse> call = formData.getService().callEditChangeAddressRationCardWS(session.getMd5DeviceId(),
                    session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), rationCardType,
                    rationCardNumber, "0");
            this.pendingCall = call;
            call.enqueue(new Callback<ApiStatusResponse>() {
                @Override
                public void onResponse(Call<ApiStatusResponse> call, Response<ApiStatusResponse> response) {
                    if (!isDestroyed) {
                        // The body is read only for code 200; any other code shows the generic
                        // failure dialog.
                        if (response.code() == 200) {
                            ApiStatusResponse viewEditResponse = response.body();
                            session.setKey(viewEditResponse.getKey());
                            session.setRequestToken(viewEditResponse.getRequestToken());
                            EditPagerAdapter adapter = new EditPagerAdapter(getChildFragmentManager());
                            if (viewEditResponse.getStatus() == 1) {
                                if (viewEditResponse.getPojoEditData() != null) {
                                    if (viewEditResponse.getPojoEditData().getApplicant() != null) {
                                        // Both the certificate id and the fee field must be
                                        // non-empty before they replace rationCardNumber and
                                        // headName; setting them before setAdapter means pages 0,
                                        // 2 and 3 are created with the new values.
                                        if (!TextUtils.isEmpty(viewEditResponse.getPojoEditData().getApplicant().getCertificateId()) &&
                                                !TextUtils.isEmpty(viewEditResponse.getPojoEditData().getApplicant().getApplFee())) {
                                            rationCardNumber = viewEditResponse.getPojoEditData().getApplicant().getCertificateId();
                                            headName = viewEditResponse.getPojoEditData().getApplicant().getApplFee();
                                        }
                                        adapter.setData(viewEditResponse.getPojoEditData());
                                    }

                                }
                                // Attached whenever status is 1, even when the edit data is null,
                                // in which case the pages start empty.
                                viewPager.setAdapter(adapter);
                                viewPager.setOffscreenPageLimit(4);
                            } else if (viewEditResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(viewEditResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(viewEditResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).
                                            showMessageDialog(viewEditResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).
                                            showMessageDialog(viewEditResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).
                                    showMessageDialog(getResources().getString(R.string.msg_failure),
                                            getActivity());
                        }
                        // Progress is hidden after any response that arrives while the view still
                        // exists.
                        progressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<ApiStatusResponse> call, Throwable t) {
                    // A cancellation from onDestroyView also lands here and is ignored because
                    // isDestroyed is already true.
                    if (!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Call this before the fragment's view is created: initViews reads isEditMode only in
     * onCreateView, and the pages copy these values when the adapter creates them.
     */
    public void setEditDetails(boolean isEdit, String rationType, String cardNumber, String headName, String language) {
        isEditMode = isEdit;
        rationCardType = rationType;
        rationCardNumber = cardNumber;
        this.headName = headName;
        this.language = language;
    }

    /**
     * Creates each page on demand from the fragment's fields and any edit data passed to setData.
     * A page copies the values it is given in getItem, so a value changed later does not reach a
     * page that already exists.
     */
    public class EditPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed at 4, so positions 0 to 3 are the only ones getItem has to cover; any other
         * position returns null.
         */
        int pageCount = 4;
        private RationCardEnvelope data;

        public EditPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // The applicant page gets the title, card number, shared listener, saved
                    // applicant (if any) and language; place ids are applied only when the edit
                    // data has a service section.
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();
                    applicantInfoFragment.setFormData(getResources().getString(R.string.changeInDetailsInRationCard),
                            rationCardNumber, resultListener, ((data != null && data.getApplicant() != null) ? data.getApplicant() : null),
                            language);
                    if (data != null && data.getService() != null) {
                        applicantInfoFragment.setPlaceData(data.getService().getApplDistrictID(),
                                data.getService().getApplTalukaid(), data.getService().getApplvillageID());
                    }
                    fragment = applicantInfoFragment;
                    break;
                case 1:
                    // The detail page receives the saved service section, when present, and the
                    // date from getApplicationDate.
                    FentaTecFragment fentaTecFragment = new FentaTecFragment();
                    fentaTecFragment.setFarmerData(resultListener, ((data != null && data.getService() != null) ? data.getService() : null),
                            language, getApplicationDate());
                    fragment = fentaTecFragment;
                    break;
                case 2:
                    // The document page gets the shared listener, false, the saved attachments
                    // when present, and the card type and number.
                    DocumentFragment documentScanFragment = new DocumentFragment();
                    documentScanFragment.configureFormWithType(getString(R.string.changeInDetailsInRationCard),
                            resultListener, false,
                            ((data != null && data.getPojoAttachment() != null) ? data.getPojoAttachment() : null),
                            rationCardType, rationCardNumber);
                    fragment = documentScanFragment;
                    break;
                case 3:
                    // Uses rationCardNumber and headName, which loadEditDetails may have replaced
                    // with the certificate id and the fee field.
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    paymentOptionsFragment.setPaymentArgs(rationCardNumber, headName, getString(R.string.changeInDetailsInRationCard),
                            false);
                    fragment = paymentOptionsFragment;
                    break;
            }
            return fragment;
        }

        /**
         * Besides storing the data, it overwrites the fragment's language: a trimmed "1" gives
         * English, "2" gives Gujarati, and any other value keeps what setEditDetails set. Example:
         * " 2 " trims to "2" and selects Gujarati. loadEditDetails calls this before setAdapter,
         * so the pages receive the new language.
         */
        public void setData(RationCardEnvelope data) {
            this.data = data;
            if (data != null) {
                if (data.getApplicant() != null) {
                    if (!TextUtils.isEmpty(data.getApplicant().getCertificateEngGuj())) {
                        if (TextUtils.equals(data.getApplicant().getCertificateEngGuj().trim(), "1")) {
                            language = "English";
                        } else if (TextUtils.equals(data.getApplicant().getCertificateEngGuj().trim(), "2")) {
                            language = "Gujarati";
                        }
                    }
                }
            }
        }

        /**
         * Returns the saved application date when it is non-empty, otherwise the current date as
         * dd/MM/yyyy with the US locale, so the digits are ASCII. Example: day 5 of month 3
         * formats as 05/03 followed by the four-digit year.
         */
        public String getApplicationDate() {
            String date = "";
            if (data != null && data.getApplicant() != null && !TextUtils.isEmpty(data.getApplicant().getApplDate())) {
                date = data.getApplicant().getApplDate();
            } else {
                final Calendar calendar = Calendar.getInstance();
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                date = simpleDateFormat.format(calendar.getTime());
            }

            return date;
        }
    }
}
