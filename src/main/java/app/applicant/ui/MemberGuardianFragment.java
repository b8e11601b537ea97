/*
 * Runs a four-page applicant flow through a custom pager with Next and Previous buttons: applicant
 * info, the nested member/guardian pager, documents, then payment. Next validates the current page
 * and submits it through handleNext. Child pages report back through resultListener, which moves
 * the pager forward and re-enables Next. On the document page, submitRequest chains applicant
 * verification, the user-info call and the member request into one RxJava pipeline and stores key
 * and request token from the responses. In edit mode the adapter is only attached once the
 * edit-data call returns, and the destroyed flag blocks any late UI update after onDestroyView.
 */
package app.applicant.ui;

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

import app.form.ApplicationPayload2;
import app.form.EditFormResponse;

import app.applicant.ApplicantInfoFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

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

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberGuardianFragment extends Fragment {
    //Views
    private CustomViewPager viewPager;
    private Button nextButton;
    private Button prevButton;
    private ProgressBar progressBar;
    private View rootView;


    /**
     * Empty by default, then set by setEditData and, in edit mode, by the edit response. The pages
     * read them when they are created.
     */
    private String rationCardId = "", memberId = "", applicantId = "", language = "";
    /**
     * destroyed is cleared in onCreateView and set in onDestroyView, and every asynchronous
     * callback checks it before touching views. editMode decides in initViews whether the adapter
     * waits for the edit call.
     */
    private boolean destroyed = false, editMode;

    private CompositeDisposable disposables = new CompositeDisposable();
    private ApiClient draftStore;
    /**
     * Kept in a field so onDestroyView can cancel a call that is still in flight.
     */
    private Call<EditFormResponse> editCall;
    private AppPreferences memberStore;

    /**
     * On success it moves one page forward. For example, true on page 1 goes to page 2, and the
     * label turns to submit_next. On page 2 it goes to the payment page and hides both buttons,
     * and on page 3 it only hides them. It always re-enables Next, failure included, which
     * releases the disable done on click.
     */
    private ResultCallback resultListener = new ResultCallback() {
        @Override
        public void onResult(Boolean status) {
            if (status) {
                if (viewPager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.rationCardMemberGuardian);
                    viewPager.setCurrentItem(1);
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.rationCardMemberGuardian);
                    viewPager.setCurrentItem(2);
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.rationCardMemberGuardian);
                    viewPager.setCurrentItem(3);
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.rationCardMemberGuardian);
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            nextButton.setEnabled(true);
            updateNextLabel();
        }
    };

    private void setupButtons() {

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so a double tap cannot submit twice. It comes back through
                // resultListener or through the early re-enables in handleNext.
                nextButton.setEnabled(false);
                handleNext();
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Steps one page back. On page 0 Previous is hidden, so only later pages reach
                // this handler.
                if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    viewPager.setCurrentItem(0);
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.rationCardMemberGuardian);
                    viewPager.setCurrentItem(1);
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.rationCardMemberGuardian);
                    viewPager.setCurrentItem(2);
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }else  if (viewPager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.rationCardMemberGuardian);
                    viewPager.setCurrentItem(3);
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
                updateNextLabel();
            }
        });
    }


    /**
     * First stage of submitRequest. If child 0 is not the applicant page, the error Single ends in
     * handleError with the generic failure dialog.
     */
    private Single<BaseResponse> getApplicantSingle() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (!fragmentList.isEmpty() && fragmentList.get(0) instanceof ApplicantInfoFragment) {
            return ((ApplicantInfoFragment) fragmentList.get(0)).verifyRationCard();
        } else {
            return Single.error(new Exception("NULL Request"));
        }
    }

    /**
     * Adapts the Call from getApplicantCall into a Single so it can sit in the flatMap chain.
     */
    private Single<? extends BaseResponse> wrapApplicantCall() {
        return AppUtils.toSingle(getApplicantCall());
    }

    private Call<OtpResponse> getApplicantCall() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (!fragmentList.isEmpty() && fragmentList.get(0) instanceof ApplicantInfoFragment) {
            return ((ApplicantInfoFragment) fragmentList.get(0)).buildUserInfoCall();
        } else {
            return null;
        }
    }

    private Single<? extends BaseResponse> wrapMemberCall() {
        return AppUtils.toSingle(getMemberCall());
    }

    /**
     * Reads child index 1 after checking only that the list is non-empty, so it needs at least two
     * attached children. The offscreen limit of 4 keeps them attached.
     */
    private Call<OtpResponse> getMemberCall() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (!fragmentList.isEmpty() && fragmentList.get(1) instanceof FentaTecFragment) {
            return ((FentaTecFragment) fragmentList.get(1)).buildRequest();
        } else {
            return null;
        }
    }

    /**
     * Stores key and token and sets apiCallFlag whatever the status is. The next stage,
     * selectSource, reads that flag.
     */
    private SingleSource<BaseResponse> applyResponseAndPass(BaseResponse response) {
        applyResponse(response);
        return Single.just(response);
    }

    /**
     * wrapApplicantCall is evaluated before selectSource decides, so the child builds its request
     * even when the result is not used.
     */
    private SingleSource<? extends BaseResponse> selectApplicantSource(BaseResponse res) {
        return selectSource(res, wrapApplicantCall());
    }

    private SingleSource<? extends BaseResponse> selectMemberSource(BaseResponse res) {
        return selectSource(res, wrapMemberCall());
    }

    /**
     * Example: status 1 gives flag 1, and the next call's Single runs. Status 2 gives flag -22,
     * and the same response passes on unchanged, so later stages skip their calls and
     * handleSubmitResult shows the session-expired dialog. Losing the network mid-chain gives a
     * NoNetworkException and the connection dialog.
     */
    private Single<? extends BaseResponse> selectSource(BaseResponse res,
                                                        Single<? extends BaseResponse> source) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (res.apiCallFlag == 1) {
                return source;
            } else {
                return Single.just(res);
            }
        } else {
            return Single.error(new NoNetworkException());
        }

    }

    /**
     * Only a response that AppUtils.isApiCallValid accepts updates key, token and flag. A response
     * passed through by selectSource keeps its earlier flag.
     */
    private Single<BaseResponse> applyResponseIfNeeded(BaseResponse response) {
        if (AppUtils.isApiCallValid(response)) {
            applyResponse(response);
        }
        return Single.just(response);
    }

    private void applyResponse(BaseResponse response) {
        // Key and token are stored before the status is read, so a failed or expired response also
        // replaces them.
        memberStore.setKey(response.getKey());

        memberStore.setRequestToken(response.getRequestToken());

        // apiCallFlag: 1 success, -22 session expired, -11 failure
        if (response.getStatus() == 1) {
            response.apiCallFlag = 1;
        } else if (response.getStatus() == 2) {
            response.apiCallFlag = -22;
        } else {
            response.apiCallFlag = -11;
        }
    }

    /**
     * The spinner shown here is hidden again in handleSubmitResult or handleError. Offline,
     * onResult(false) re-enables Next without moving the pager.
     */
    private void submitRequest() {

        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            Single<BaseResponse> applicantSingle = getApplicantSingle();

            // The order is: verify the applicant and store its response, run the user-info call
            // and store it if valid, then run the member request and store it if valid. The work
            // runs on the io scheduler and results return on the main thread.
            disposables.add(applicantSingle
                    .flatMap(res -> applyResponseAndPass(res))
                    .flatMap(res -> selectApplicantSource(res))
                    .flatMap(res -> applyResponseIfNeeded(res))
                    .flatMap(res -> selectMemberSource(res))
                    .flatMap(res -> applyResponseIfNeeded(res))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> handleResult(res),
                            warning -> handleError(warning)));
        } else {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) (getActivity().getApplicationContext())).showConnectionDialog(getActivity());
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
            }
        }
    }


    /**
     * Scans the child fragments and acts only on the one that matches the current page. Page 0
     * validates, passes location codes into the nested pager and submits the user info. Page 1
     * steps or submits inside the nested pager. Page 2 validates the documents and starts
     * submitRequest. A valid submission returns with Next still disabled until a result arrives
     * through resultListener.
     */
    private void handleNext() {
        View currentView = getActivity().getCurrentFocus();
        if (currentView != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
        }

        // In edit mode there is no adapter until the edit response arrives, so Next is only
        // re-enabled.
        if (viewPager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();

        if (fragmentList != null) {
            // continue fragmentLoop moves on to the next outer child. The children that do not
            // match the current page fall to the plain continue at the end.
            fragmentLoop:
            for (Fragment currentFragment : fragmentList) {
                if (currentFragment instanceof ApplicantInfoFragment && viewPager.getCurrentItem() == 0) {
                    if (((ApplicantInfoFragment) currentFragment).validateForm()) {
                        ApplicantInfoFragment applicantFragment = (ApplicantInfoFragment) currentFragment;
                        // Location codes from the applicant page go to child index 1, which
                        // passDetails ignores unless it is a FentaTecFragment.
                        passDetails(fragmentList.get(1), applicantFragment.getDistrictCode(),
                                applicantFragment.getTalukaCode(), applicantFragment.getVillageCode());
                        applicantFragment.submitUserInfo();
                        return;
                    }
                } else if (currentFragment instanceof FentaTecFragment && viewPager.getCurrentItem() == 1) {
                    List<Fragment> farmerFragments = currentFragment.getChildFragmentManager().getFragments();
                    // break Label jumps past this block to the setEnabled(true) after it, so an
                    // inner step or a missing-data alert leaves Next usable.
                    Label:
                    if (farmerFragments != null) {
                        for (Fragment farmerFragment : farmerFragments) {
                            if (farmerFragment instanceof RationCardAdditionFragment
                                    && ((FentaTecFragment) currentFragment).viewPager.getCurrentItem() == 0) {
                                // With a member selected, only the nested pager moves to its
                                // guardian tab, and the outer page stays at 1.
                                if (((RationCardAdditionFragment) farmerFragment).hasSelectedMember()) {
                                    ((FentaTecFragment) currentFragment).viewPager.setCurrentItem(1);
                                    break Label;
                                }
                            } else if (farmerFragment instanceof RationCardGuardianFragment
                                    && ((FentaTecFragment) currentFragment).viewPager.getCurrentItem() == 1) {
                                // Searches the nested pages again for the addition page, because
                                // the guardian info is submitted through it.
                                for (Fragment f : farmerFragments) {
                                    if (f instanceof RationCardAdditionFragment) {
                                        RationCardAdditionFragment addiMember = (RationCardAdditionFragment) f;
                                        if (addiMember.hasSelectedMember()) {
                                            RationCardGuardianFragment guardianFragment = (RationCardGuardianFragment) farmerFragment;
                                            // Submitting needs guardian data already fetched.
                                            // Without it, the fetch prompt is shown and Next is
                                            // re-enabled.
                                            if(guardianFragment.isDataLoaded()){
                                                addiMember.submitGuardian(guardianFragment.getGuardianInfo());
                                            }else{
                                                ((MyApplication) (getActivity().getApplicationContext())).showAlertDialog(getString(R.string.fetchRUID), getActivity());
                                                break Label;
                                            }
                                        } else {
                                            // With no member selected, the nested pager goes back
                                            // to its first tab so one can be chosen.
                                            nextButton.setEnabled(true);
                                            ((FentaTecFragment) currentFragment).viewPager.setCurrentItem(0);
                                        }
                                        continue fragmentLoop;
                                    }
                                }
                                continue fragmentLoop;
                            }
                            // Reached for each nested child that matches neither case, so Next
                            // does not stay disabled.
                            nextButton.setEnabled(true);
                        }
                        continue;
                    }
                    nextButton.setEnabled(true);
                    continue;
                } else if (currentFragment instanceof DocumentFragment
                        && viewPager.getCurrentItem() == 2) {
                    if (((DocumentFragment) currentFragment).validateForm()) {
                        submitRequest();
                        return;
                    }
                } else {
                    continue;
                }
                // Reached only when the page-0 or page-2 validation fails. It re-enables Next and
                // stops the scan.
                nextButton.setEnabled(true);
                return;
            }

        }
    }


    private void handleResult(BaseResponse response) {
        if (!destroyed) {
            handleSubmitResult(response);
        }
    }

    private void handleError(Throwable throwable) {
        if (!destroyed) {
            progressBar.setVisibility(View.GONE);

            if (throwable instanceof NoNetworkException) {
                ((MyApplication) (getActivity().getApplicationContext())).showConnectionDialog(getActivity());
            } else {
                ((MyApplication) (getActivity().getApplicationContext()))
                        .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            }
            if (resultListener != null) {
                resultListener.onResult(false);
            }

        }
    }


    /**
     * Flag 1 broadcasts a refresh request, advances to the payment page through resultListener and
     * toasts the message. Flag -22 shows the session-expired dialog. Any other flag shows the
     * error text, or the message if the error is empty. The spinner is hidden in every case.
     */
    private void handleSubmitResult(BaseResponse rialResponse) {
        if (rialResponse.apiCallFlag == 1) {
            Intent serviceIntent = new Intent(getResources().getString(R.string.broadCastRefreshServiceRequest));
            serviceIntent.putExtra("isRefresh", "true");
            ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager().sendBroadcast(serviceIntent);
            if (resultListener != null) {
                resultListener.onResult(true);
            }
            Toast.makeText(getActivity(), rialResponse.getMessage(), Toast.LENGTH_LONG).show();
        } else if (rialResponse.apiCallFlag == -22) {

            ((MyApplication) (getActivity().getApplicationContext())).showSessionExpiredDialog(rialResponse.getError(), getActivity());
            if (resultListener != null) {
                resultListener.onResult(false);
            }
        } else {
            if (!TextUtils.isEmpty(rialResponse.getError())) {
                ((MyApplication) (getActivity().getApplicationContext())).showMessageDialog(rialResponse.getError(), getActivity());
            } else {
                ((MyApplication) (getActivity().getApplicationContext())).showMessageDialog(rialResponse.getMessage(), getActivity());
            }
            if (resultListener != null) {
                resultListener.onResult(false);
            }
        }
        progressBar.setVisibility(View.GONE);

    }

    private void initViews() {
        // Created first because editMemberGuardian reads the device and user values from it right
        // away.
        memberStore = new AppPreferences(getActivity());

        viewPager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        prevButton = rootView.findViewById(R.id.btnPrevious);

        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        if (editMode) {
            editMemberGuardian();
        } else {
            /*** Setup Fragments which are to be shown ***/
            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            // Four keeps all pages created, so the index lookups and the forwarding to
            // DocumentFragment in the result callbacks find their targets.
            viewPager.setOffscreenPageLimit(4);
        }
    }

    /**
     * Uses draftStore, which onCreateView creates before calling initViews. Only a 200 reply with
     * f() equal to 1 attaches the adapter. Every other outcome shows a dialog and leaves the pager
     * empty.
     */
    private void editMemberGuardian() {
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            editCall = draftStore.getService()
                    .callEditMemberGuardRationCardWS(memberStore.getMd5DeviceId(),
                            memberStore.getMd5AppId(),
                            AppUtils.buildDeviceKey(getActivity()),
                            memberStore.getUserToken(), applicantId, rationCardId, "0");

            editCall.enqueue(new Callback<EditFormResponse>() {
                @Override
                public void onResponse(@NonNull Call<EditFormResponse> call, @NonNull Response<EditFormResponse> response) {
                    if (!destroyed) {
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            EditFormResponse editAnswer = response.body();
                            memberStore.setKey(editAnswer.b());
                            memberStore.setRequestToken(editAnswer.e());

                            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
                            if (editAnswer.f() == 1) {
                                if (editAnswer.d() != null && editAnswer.d().getApplicant() != null) {
                                    // Both values must be non-empty before they replace
                                    // rationCardId and memberId. The document and payment pages
                                    // are then built with the new ids.
                                    if (!TextUtils.isEmpty(editAnswer.d().getApplicant().getCertificateId())
                                            && !TextUtils.isEmpty(editAnswer.d().getApplicant().getApplFee())) {
                                        rationCardId = editAnswer.d().getApplicant().getCertificateId();
                                        memberId = editAnswer.d().getApplicant().getApplFee();
                                    }
                                    // Set before setAdapter so the pages and the language override
                                    // see the payload when they are created.
                                    adapter.setResponse(editAnswer.d());
                                }
                                viewPager.setAdapter(adapter);
                                viewPager.setOffscreenPageLimit(4);
                            } else if (editAnswer.f() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(editAnswer.a(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(editAnswer.a())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(editAnswer.a(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(editAnswer.c(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<EditFormResponse> call, @NonNull Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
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
     * Pages 2 and 3 show submit_next, and pages 0 and 1 show next. For example, moving back from 2
     * to 1 restores next.
     */
    private void updateNextLabel() {
        nextButton.setText(getString(viewPager.getCurrentItem() >= 2 ? R.string.submit_next : R.string.next));
    }

    /**
     * The type check makes this a no-op when child index 1 is some other fragment.
     */
    private void passDetails(Fragment fragment, String districtCode, String talukaCode, String villageCode) {
        if (fragment instanceof FentaTecFragment) {
            ((FentaTecFragment) fragment).updateDetails(districtCode, talukaCode, villageCode);
        }
    }

    /**
     * Must be called before onCreateView, since initViews reads editMode to choose between loading
     * first and building the pager at once.
     */
    public void setEditData(boolean editMode, String applicantId, String rationCardId, String memberId, String language) {
        this.editMode = editMode;
        this.applicantId = applicantId;
        this.rationCardId = rationCardId;
        this.memberId = memberId;
        this.language = language;
    }

    public class FormPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Four pages; getItem has no page for any other index.
         */
        int count = 4;
        private ApplicationPayload2 response;

        public FormPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Also overrides the outer language: a trimmed "1" gives "English" and "2" gives
         * "Gujarati", while any other value keeps the current language.
         */
        public void setResponse(ApplicationPayload2 response) {
            this.response = response;
            if (response != null && response.getApplicant() != null && !TextUtils.isEmpty(response.getApplicant().getCertificateEngGuj())) {
                if (TextUtils.equals(response.getApplicant().getCertificateEngGuj().trim(), "1")) {
                    language = "English";
                } else if (TextUtils.equals(response.getApplicant().getCertificateEngGuj().trim(), "2")) {
                    language = "Gujarati";
                }
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page reads the ids, the listener and the language at creation time, so later
            // changes reach only the pages built after them.
            switch (position) {
                case 0:
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();

                    applicantInfoFragment.setFormData(
                            getResources().getString(R.string.rationCardMemberGuardian),
                            rationCardId, resultListener,
                            (response != null && response.getApplicant() != null)
                                    ? response.getApplicant() : null,
                            language);

                    return applicantInfoFragment;
                case 1:
                    FentaTecFragment fentaTecFragment = new FentaTecFragment();
                    fentaTecFragment.setConfig(resultListener,
                            (response != null && response.getService() != null)
                                    ? response.getService() : null, language);
                    return fentaTecFragment;
                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    documentFragment.configureFormWithType(getString(R.string.rationCardMemberGuardian), resultListener,
                            false,
                            (response != null && response.getPojoAttachment() != null)
                                    ? response.getPojoAttachment() : null, applicantId, rationCardId);
                    return documentFragment;
                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    paymentOptionsFragment.setPaymentArgs(rationCardId, memberId,
                            getString(R.string.rationCardMemberGuardian), false);
                    return paymentOptionsFragment;
                default:
                    break;
            }
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();

        if (fragmentList != null) {
            for (Fragment currentFragment : fragmentList) {
                if (currentFragment instanceof DocumentFragment) {
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();

        if (fragmentList != null) {
            for (Fragment currentFragment : fragmentList) {
                if (currentFragment instanceof DocumentFragment) {
                    currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Cleared here because the same instance can get a new view after an earlier
        // onDestroyView.
        destroyed = false;
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        draftStore = new ApiClient();
        initViews();
        setupButtons();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Only a call that has been enqueued is cancelled. Its onFailure then finds destroyed set
        // and skips the UI.
        if (editCall != null && editCall.isExecuted()) {
            editCall.cancel();
        }
    }

}
