/*
 * Runs a four-page form for adding a name to a ration card: applicant details at page 0, member
 * entry at page 1, documents at page 2 and payment at page 3. The Next button checks the current
 * page's child fragment before it submits anything. Each page is given the shared resultCallback,
 * and a true result moves the pager one page forward. In edit mode, which setEditData must switch
 * on before the view is created, submitEdit loads the saved application and fills the adapter
 * before attaching it. Submitting from the documents page runs a chain of three requests, and each
 * later request starts only when the previous status was 1. The fields relationType, applFee,
 * language and rationCardUId_ are read when the adapter builds each page, so they must be set
 * before the adapter is attached.
 */
package app.rationcard2;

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

import app.form.EditDataThree;
import app.form.EditResponseThree;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.util.NoNetworkException;

import api.ApiClient;
import app.callback.ResultCallback;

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

public class AddNameFragment2 extends Fragment {

    private View rootView;
    private Button previousButton;
    private CustomViewPager pager;
    private ProgressBar progressBar;

    private ApiClient formStore;
    private AppPreferences dataStore;
    private Button nextButton;
    /**
     * Set in onDestroyView and checked by every network and Rx callback, so that a reply arriving
     * after the view is gone does not touch views or dialogs.
     */
    private boolean destroyed = false;
    /**
     * Holds the certificate id from setEditData or from the edit response, and is passed to every
     * page as it is created.
     */
    private String relationType = "";
    private String applFee = "";
    private String rationCardUId_ = "";
    private boolean isEdit = false;
    private String language = "";
    /**
     * The edit-load request; it is kept so onDestroyView can cancel it.
     */
    private Call<EditResponseThree> call;
    /**
     * Holds the subscription of the submit chain started in submitAddName.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public AddNameFragment2() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only DocumentFragment children get the result forwarded; other pages never see activity
        // results sent to this fragment.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded to DocumentFragment children only, like onActivityResult.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Reset here because a fragment instance can get a new view after onDestroyView set the
        // flag to true.
        destroyed = false;
        formStore = new ApiClient();
        initViews();
        setupClickListeners();

        return rootView;
    }

    private void setupClickListeners() {
        // Next disables itself at once so a second tap can't start a second submit. It is enabled
        // again either by resultCallback or by a validation-failure branch in onNextClicked.
        nextButton.setOnClickListener(view -> {
            nextButton.setEnabled(false);
            onNextClicked();
        });

        previousButton.setOnClickListener(view -> {
            // Back moves one page at a time. On page 0 no branch matches, so the pager stays put
            // and only the button text is refreshed. Going back to page 0 hides Previous and
            // restores the applicant-info title.
            if (pager.getCurrentItem() == 1) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                pager.setCurrentItem(0);
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (pager.getCurrentItem() == 2) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.additionOfNameInRationCard);
                pager.setCurrentItem(1);
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (pager.getCurrentItem() == 3) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.additionOfNameInRationCard);
                pager.setCurrentItem(2);
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (pager.getCurrentItem() == 4) {
                ((ActivityMain) getActivity()).setTitleRes(R.string.additionOfNameInRationCard);
                // Going back to page 3 hides Next, because payment is the last page.
                pager.setCurrentItem(3);
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            }
            // Refreshed after every move because the label depends on the page index.
            updateNextButtonText();
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Retrofit marks a call executed once enqueue runs, so only an edit request that was
        // actually sent gets cancelled.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    private void initViews() {
        dataStore = new AppPreferences(getActivity());
        formStore = new ApiClient();
        pager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        // isEdit comes from setEditData, so that call must come before onCreateView. In edit mode
        // the pager stays without an adapter until the server answers, and onNextClicked ignores
        // taps during that time.
        if (isEdit) {
            submitEdit();
        } else {
            AddNamePagerAdapter addNamePagerAdapter = new AddNamePagerAdapter(getChildFragmentManager());
            pager.setAdapter(addNamePagerAdapter);
            // Keeps all four pages alive. The positional lookups fragmentList.get(1),
            // fragments.get(0) and fragments.get(1) expect every page to be present in the child
            // fragment list.
            pager.setOffscreenPageLimit(addNamePagerAdapter.pageCount);
        }
    }

    private void submitEdit() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Asks the server for the saved application identified by rationCardUId_ and
            // relationType. The response refreshes the stored key and request token.
            call = formStore.getService().callEditAddNameRationCardWS(dataStore.getMd5DeviceId(), dataStore.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), dataStore.getUserToken(), rationCardUId_, relationType, "0");
            call.enqueue(new Callback<EditResponseThree>() {
                @Override
                public void onResponse(Call<EditResponseThree> call, Response<EditResponseThree> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            EditResponseThree res = response.body();
                            // The key and request token are stored before the status is checked,
                            // so an error reply also replaces them.
                            dataStore.setKey(res.getKey());
                            dataStore.setRequestToken(res.getRequestToken());

                            AddNamePagerAdapter addNamePagerAdapter = new AddNamePagerAdapter(getChildFragmentManager());

                            if (res.getStatus() == 1) {
                                if (res.getPojoEditData() != null && res.getPojoEditData().getApplicant() != null) {

                                    // The certificate id and fee are replaced only when both are
                                    // non-empty, so a reply missing either one keeps the values
                                    // from setEditData.
                                    if (!TextUtils.isEmpty(res.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(res.getPojoEditData().getApplicant().getApplFee())) {

                                        relationType = res.getPojoEditData().getApplicant().getCertificateId();
                                        applFee = res.getPojoEditData().getApplicant().getApplFee();
                                    }

                                    // Must run before setAdapter. getItem reads the adapter's
                                    // response and the language value that applyResponse may set.
                                    addNamePagerAdapter.applyResponse(res.getPojoEditData());

                                }

                                // With status 1 but no edit data, the adapter is still attached,
                                // and every page is built with null prefill data.
                                pager.setAdapter(addNamePagerAdapter);
                                pager.setOffscreenPageLimit(addNamePagerAdapter.pageCount);

                            } else if (res.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(res.getError(), getActivity());
                            } else {

                                // The error text is preferred and the message is shown only when
                                // the error is empty. In this branch no adapter is attached, so
                                // the form stays blank.
                                if (!TextUtils.isEmpty(res.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                                }
                            }

                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden only while the view exists; after destruction the whole callback
                        // is skipped.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<EditResponseThree> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Without a network no request is sent and the pager stays empty.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    private void submitAddName() {
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The steps run in this order: verify the ration card, store and flag the reply, send
            // the applicant-info call if the flag is 1, store it if valid, send the member add
            // request if its flag is 1, store it if valid. A reply whose status is not 1 is passed
            // through unchanged to onSuccess, and the remaining requests are skipped.
            disposables.add(getPageOneSingle()
                    .flatMap(this::storeAndPass)
                    .flatMap(this::chainPageOne)
                    .flatMap(this::storeIfValid)
                    .flatMap(this::chainPageTwo)
                    .flatMap(this::storeIfValid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::onSuccess,
                            this::onError
                    ));
        } else if (!destroyed) {
            // resultCallback with false re-enables Next, so the user can try again.
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            if (resultCallback != null) resultCallback.onResult(false);
        }
    }

    private SingleSource<? extends BaseResponse> storeAndPass(BaseResponse result) {
        // Sets apiCallFlag from the status, which chainPageOne then reads. Example: status 2 gives
        // flag -22, so chainPageOne passes the reply through and the session-expired dialog
        // follows.
        storeResponseData(result);
        return Single.just(result);
    }

    private SingleSource<? extends BaseResponse> chainPageOne(BaseResponse result) {
        // getPageOneChain is built as the argument before checkNetworkAndChain looks at the flag.
        // It is returned only when the flag is 1.
        return checkNetworkAndChain(result, getPageOneChain());
    }

    private SingleSource<? extends BaseResponse> chainPageTwo(BaseResponse result) {
        // Runs the member add request from the page-1 host only when the applicant-info reply had
        // flag 1.
        return checkNetworkAndChain(result, getPageTwoSingle());
    }

    private void onSuccess(BaseResponse result) {
        if (!destroyed) {
            // Gets the last reply the chain produced: the member add reply when every step passed,
            // or the first reply whose flag was not 1.
            handleResult(result);
        }
    }

    private void onError(Throwable throwable) {
        if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            // NoNetworkException comes from checkNetworkAndChain between steps. Any other failure,
            // including the "NULL Request" error from getPageOneSingle, shows the generic failure
            // message.
            if (throwable instanceof NoNetworkException) {
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            } else {
                ((MyApplication) getActivity().getApplicationContext())
                        .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            }
            if (resultCallback != null) resultCallback.onResult(false);
        }
    }

    private void onNextClicked() {
        // Hides the soft keyboard before checking the form, so messages and the next page are not
        // covered.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // In edit mode the adapter is missing until submitEdit succeeds, so Next only re-enables
        // itself here.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                    ApplicantInfoFragment applicantInfoFragment = (ApplicantInfoFragment) fragment;
                    // When the form is valid, the district, taluka and village codes go to the
                    // host at index 1 before the applicant info is submitted. Next stays disabled
                    // until a result comes back through resultCallback.
                    if (applicantInfoFragment.validateForm()) {
                        passDataToPage(fragmentList.get(1), applicantInfoFragment.getDistrictCode(), applicantInfoFragment.getTalukaCode(), applicantInfoFragment.getVillageCode());
                        applicantInfoFragment.submitUserInfo();
                        break;
                    } else {
                        nextButton.setEnabled(true);
                        break;
                    }
                } else if (fragment instanceof AddNameHostFragment && pager.getCurrentItem() == 1) {
                    // Page 1 has its own inner pager. On inner page 0, a valid head of family
                    // submits the members. On inner page 1, Next returns to inner page 0 instead
                    // of advancing the outer pager.
                    List<Fragment> childList = fragment.getChildFragmentManager().getFragments();
                    if (childList != null) {
                        for (Fragment childFragment : childList) {
                            if (childFragment instanceof AddNameFragment && ((AddNameHostFragment) fragment).pager.getCurrentItem() == 0) {
                                AddNameFragment addNameFragment = (AddNameFragment) childFragment;
                                if (addNameFragment.isHeadValid()) {
                                    addNameFragment.submitMembers();
                                    // This break leaves only the inner loop. The outer loop goes
                                    // on, but no other branch matches while the outer page is 1.
                                    break;
                                } else {
                                    nextButton.setEnabled(true);
                                }
                            } else if (childFragment instanceof RationCardAddNameFragment) {
                                AddNameHostFragment addNameHostFragment = (AddNameHostFragment) fragment;
                                if (addNameHostFragment.pager.getCurrentItem() == 1) {
                                    addNameHostFragment.pager.setCurrentItem(0);
                                    break;
                                } else {
                                    nextButton.setEnabled(true);
                                }
                            } else {
                                nextButton.setEnabled(true);
                            }
                        }
                    } else {
                        nextButton.setEnabled(true);
                    }
                } else if (fragment instanceof DocumentFragment && pager.getCurrentItem() == 2) {
                    DocumentFragment documentFragment = (DocumentFragment) fragment;
                    // Only a valid documents page starts the three-request submit chain; an
                    // invalid one re-enables Next.
                    if (documentFragment.validateForm()) {
                        submitAddName();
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
     * Every page receives this callback from getItem. A true result advances one page. Example: on
     * page 2 it moves to payment at 3 and hides both buttons, because payment is the end of the
     * flow. A false result changes no page. In both cases Next is enabled again and its label is
     * refreshed.
     */
    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onResult(Boolean result) {
            if (result) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.additionOfNameInRationCard);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.additionOfNameInRationCard);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.additionOfNameInRationCard);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.additionOfNameInRationCard);
                    // Page 3 is the last page, so a success there keeps the pager in place and
                    // only hides both buttons.
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            nextButton.setEnabled(true);
            updateNextButtonText();
        }

    };

    /**
     * Three outcomes: no network gives a NoNetworkException error, flag 1 continues with next, and
     * any other flag passes r through unchanged. The result is then handled by handleResult rather
     * than treated as an error.
     */
    private Single<? extends BaseResponse> checkNetworkAndChain(BaseResponse r, Single<? extends BaseResponse> next) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (r.apiCallFlag == 1) {
                return next;
            } else {
                return Single.just(r);
            }
        } else {
            return Single.error(new NoNetworkException());
        }
    }

    // Maps the response status to the flag checked further down the request chain
    private void storeResponseData(BaseResponse response) {
        // The values are stored whatever the status is, so the preferences hold the key and token
        // from the latest reply that was stored.
        dataStore.setKey(response.getKey());
        dataStore.setRequestToken(response.getRequestToken());
        // Example: status 1 gives flag 1, status 2 gives -22, and any other status, such as 0 or
        // 3, gives -11.
        if (response.getStatus() == 1) {
            response.apiCallFlag = 1;
        } else if (response.getStatus() == 2) {
            response.apiCallFlag = -22;
        } else {
            response.apiCallFlag = -11;
        }
    }

    private Single<BaseResponse> storeIfValid(BaseResponse res) {
        // Only a reply that AppUtils.isApiCallValid accepts is stored and given a flag. Any other
        // reply goes on carrying whatever apiCallFlag it already had.
        if (AppUtils.isApiCallValid(res)) storeResponseData(res);
        return Single.just(res);
    }

    private void handleResult(BaseResponse response) {
        // On flag 1, a refresh broadcast carries the extra "isRefresh" as the string "true". Then
        // the pager advances and the server message is shown as a toast.
        if (response.apiCallFlag == 1) {
            Intent intent = new Intent(getResources().getString(R.string.broadCastRefreshServiceRequest));
            intent.putExtra("isRefresh", "true");
            ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager().sendBroadcast(intent);

            if (resultCallback != null) resultCallback.onResult(true);
            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG).show();

        } else if (response.apiCallFlag == -22) {
            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(response.getError(), getActivity());
            if (resultCallback != null) resultCallback.onResult(false);
        } else {
            // The error text is preferred over the message, the same rule as in submitEdit.
            if (!TextUtils.isEmpty(response.getError())) {
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(response.getError(), getActivity());
            } else {
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(response.getMessage(), getActivity());
            }
            if (resultCallback != null) resultCallback.onResult(false);
        }
        // Hidden after every outcome, because each branch above ends the submit.
        progressBar.setVisibility(View.GONE);
    }

    private Call<OtpResponse> getPageOneCall() {
        // The lookup is by position: index 0 must be the ApplicantInfoFragment, otherwise null is
        // returned.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) return null;
        Fragment f = fragments.get(0);
        if (f instanceof ApplicantInfoFragment)
            return ((ApplicantInfoFragment) f).buildUserInfoCall();
        return null;
    }

    private Call<OtpResponse> getPageTwoCall() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) return null;
        // Reads index 1 and returns null unless that fragment is the AddNameHostFragment.
        Fragment f = fragments.get(1);
        if (f instanceof AddNameHostFragment)
            return ((AddNameHostFragment) f).createAddRequest();
        return null;
    }

    private Single<? extends BaseResponse> getPageTwoSingle() {
        return AppUtils.toSingle(getPageTwoCall());
    }

    private Single<BaseResponse> getPageOneSingle() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // When the first page can't be found, the chain fails at once, and onError shows the
        // generic failure message.
        if (fragments.isEmpty()) return Single.error(new Exception("NULL Request"));
        Fragment f = fragments.get(0);
        if (f instanceof ApplicantInfoFragment) {
            return ((ApplicantInfoFragment) f).verifyRationCard();
        }
        return Single.error(new Exception("NULL Request"));
    }

    private Single<? extends BaseResponse> getPageOneChain() {
        return AppUtils.toSingle(getPageOneCall());
    }

    private void updateNextButtonText() {
        // Pages 2 and 3 use the submit label and pages 0 and 1 use the plain next label. Example:
        // going back from 2 to 1 switches it back to next.
        nextButton.setText(pager.getCurrentItem() >= 2 ? getString(R.string.submit_next) : getString(R.string.next));
    }

    public class AddNamePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Also used as the offscreen page limit, so every page stays loaded.
         */
        int pageCount = 4;
        /**
         * Saved edit data used to prefill the pages; it stays null for a new application.
         */
        private EditDataThree response;

        public AddNamePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        public void applyResponse(EditDataThree response) {
            this.response = response;
            // The outer language field is set from certificateEngGuj: "1" gives English and "2"
            // gives Gujarati. Any other value leaves language as setEditData left it.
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
            return pageCount;
        }

        @Override
        public Fragment getItem(int i) {
            // Each page is built with the outer fields as they are at creation time. The offscreen
            // limit keeps all four alive, so later changes to relationType or applFee do not reach
            // pages that already exist.
            switch (i) {
                case 0:
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();
                    applicantInfoFragment.setFormData(getResources().getString(R.string.additionOfNameInRationCard),
                            relationType, resultCallback, response != null && response.getApplicant() != null ? response.getApplicant() : null, language);
                    return applicantInfoFragment;
                case 1:
                    AddNameHostFragment addNameHostFragment = new AddNameHostFragment();
                    addNameHostFragment.setup(resultCallback, response != null && response.getService() != null ? response.getService() : null, language, relationType);

                    return addNameHostFragment;
                case 2:

                    DocumentFragment documentFragment = new DocumentFragment();
                    documentFragment.configureFormWithType(getString(R.string.additionOfNameInRationCard),
                            resultCallback, false, (response != null && response.getPojoAttachment() != null) ? response.getPojoAttachment() : null,
                            rationCardUId_, relationType
                    );
                    return documentFragment;
                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    // Payment gets applFee, which comes from setEditData or from the edit
                    // response.
                    paymentOptionsFragment.setPaymentArgs(relationType
                            , applFee, getString(R.string.additionOfNameInRationCard), false);
                    return paymentOptionsFragment;

            }
            // Reached only for an index outside 0 to 3, which getCount never asks for.
            return null;
        }
    }

    private void passDataToPage(Fragment fragment, String district, String taluka, String village) {
        // Any fragment other than the host is ignored, so the codes are dropped without error.
        if (fragment instanceof AddNameHostFragment) {
            AddNameHostFragment addNameHostFragment = (AddNameHostFragment) fragment;
            addNameHostFragment.setNames(district, taluka, village);
        }
    }

    /**
     * Must be called before the view is created, because initViews checks isEdit to choose between
     * loading saved data and starting a blank form.
     */
    public void setEditData(boolean isEdit_, String rationCardNo, String certificateId, String applFee, String language_) {
        isEdit = isEdit_;
        rationCardUId_ = rationCardNo;
        relationType = certificateId;
        this.applFee = applFee;
        language = language_;
    }
}
