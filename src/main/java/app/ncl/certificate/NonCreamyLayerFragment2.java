/*
 * Runs a four-page pager wizard whose pages are ApplicantInfoFragment, NonCreamyLayerFragment,
 * DocumentFragment and PaymentOptionsFragment. A Next click validates the child page for the
 * current index and hands off to that page's own submit step. Success comes back through
 * verificationCallback, which moves the pager forward, while Previous steps back without
 * validation. With loadFromServer set, the adapter is built only after an edit-data request
 * returns, and that response can replace the ids, fee and language given to the pages.
 * setInitialData has to run before the view is created, because initViews reads what it stores.
 */
package app.ncl.certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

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
import app.form.ApiResponse4;
import app.form.ApplicationData4;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.applicant.ApplicantInfoFragment;
import app.applicant.BaseApiFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import app.callback.ResultCallback;
import api.ApiClient;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NonCreamyLayerFragment2 extends BaseApiFragment {

    private Button nextButton;
    private Button previousButton;


    /**
     * Created in onCreateView before initViews, because initViews may call fetchCertificate, which
     * needs it.
     */
    private ApiClient apiHelper;

    private CustomViewPager pager;
    /**
     * Chooses whether initViews builds the adapter at once or leaves the pager empty until
     * fetchCertificate succeeds.
     */
    private boolean loadFromServer;
    /**
     * Next disables itself before validating so a second tap cannot start another submit. It is
     * enabled again by verificationCallback or by onNextClicked when validation fails or no
     * adapter exists.
     */
    private void setupButtons() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextButton.setEnabled(false);
                onNextClicked();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to page 0 hides Previous, since no earlier page exists; pages 1 and 2
                // keep both buttons visible.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);

                }
                // The label depends on the new index, so it is refreshed after every move.
                updateNextButtonText();
            }
        });
    }

    /**
     * The arguments are stored by position, not by name: certificateId goes into applicantId,
     * applFee into applicantName and englishVersionOrNot into languageName.
     */
    public void setInitialData(boolean loadFromServer, String application_identification_number, String certificateId, String applFee, String englishVersionOrNot) {
        this.loadFromServer = loadFromServer;
        this.applicationNo = application_identification_number;
        this.applicantId = certificateId;
        this.applicantName = applFee;
        this.languageName = englishVersionOrNot;
    }

    // Moves the pager to the next page once the current page reports success.
    private ResultCallback verificationCallback = new ResultCallback() {
        // From page 2, success lands on page 3 and hides both buttons, so the last page is not
        // driven by Next or Previous. A call while already on page 3 only hides the buttons.
        @Override
        public void onResult(Boolean verified) {
            if (verified) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.nonCreamyLayerCertificate);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs whether or not verification passed, so a rejected page leaves Next usable for
            // another try.
            nextButton.setEnabled(true);
            updateNextButtonText();
        }
    };

    /**
     * These four values are read by getItem at the moment each page is created, so pages receive
     * whatever setInitialData or fetchCertificate has stored by then.
     */
    private String applicantId = "";
    private String applicantName = "";
    private String applicationNo = "";
    private String languageName = "";


    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Reset here because onDestroyView sets it, and the view may be created again for the same
        // fragment instance.
        destroyed = false;
        apiHelper = new ApiClient();
        initViews();
        setupButtons();
        return rootView;
    }

    private void initViews() {
        // session must exist before fetchCertificate reads device and token values from it.
        session = new AppPreferences(getActivity());
        pager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);

        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        // On this path the pager has no adapter until the response arrives, and onNextClicked
        // checks for that.
        if (loadFromServer) {
            fetchCertificate();
        } else {
            CertificatePagerAdapter adapter = new CertificatePagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            // With four pages and a limit of four, every page stays attached once created.
            // getChildFragmentManager().getFragments() can then find the page to validate, and
            // entered data survives page changes.
            pager.setOffscreenPageLimit(4);
        }
    }

    /**
     * Index 2 or above shows submit_next, e.g. on the document page (2) and the last page (3);
     * pages 0 and 1 show next.
     */
    private void updateNextButtonText() {
        nextButton.setText(getString(pager.getCurrentItem() >= 2 ?
                R.string.submit_next
                : R.string.next));
    }
    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    private Call<ApiResponse4> pendingCall;

    /**
     * Requests the stored application for editing, using applicationNo, applicantId and "0", and
     * builds the pager from the reply. With no network, only the connection dialog is shown.
     */
    private void fetchCertificate() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            pendingCall = apiHelper.getService().callEditNCLGujaratWS(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(), applicationNo, applicantId, "0");

            pendingCall.enqueue(new Callback<ApiResponse4>() {
                @Override
                public void onResponse(Call<ApiResponse4> call, final Response<ApiResponse4> response) {
                    // After onDestroyView the reply is ignored, so no dialog or view is touched
                    // once the fragment's view is gone.
                    if (!destroyed) {
                        if (response.code() == 200) {
                            final ApiResponse4 apiResponse = response.body();
                            // Key and request token are saved from every 200 body, before the
                            // status is checked.
                            session.setKey(apiResponse.getKey());
                            session.setRequestToken(apiResponse.getRequestToken());
                            CertificatePagerAdapter adapter = new CertificatePagerAdapter(getChildFragmentManager());
                            if (apiResponse.getStatus() == 1) {
                                if (apiResponse.getPojoEditData() != null && apiResponse.getPojoEditData().getApplicant() != null) {
                                    // Both values must be non-empty; otherwise the ids given to
                                    // setInitialData stay in place.
                                    if (!TextUtils.isEmpty(apiResponse.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(apiResponse.getPojoEditData().getApplicant().getApplFee())) {
                                        applicantId = apiResponse.getPojoEditData().getApplicant().getCertificateId();
                                        applicantName = apiResponse.getPojoEditData().getApplicant().getApplFee();
                                    }
                                    // Runs before setAdapter so that getItem, which the pager
                                    // calls only after the adapter is set, already sees the
                                    // response and the language derived from it.
                                    adapter.applyResponse(apiResponse.getPojoEditData());
                                }
                                // Set even when the edit data or its applicant is missing; the
                                // pages then receive null data.
                                pager.setAdapter(adapter);
                                pager.setOffscreenPageLimit(4);
                            } else if (apiResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(apiResponse.getError(), getActivity());
                            } else {
                                // Any status other than 1 or 2 shows the error text, falling back
                                // to the message when the error is empty; the pager keeps no
                                // adapter.
                                if (!TextUtils.isEmpty(apiResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(apiResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(apiResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden after every 200 or non-200 reply, but inside the destroyed check.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse4> call, Throwable t) {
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

    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        // Only builds the request from applicantId, "A" and "0". Whoever receives the Single
        // decides whether to subscribe.
        return apiHelper.getService().verify_noncreamylayer_gujarat_government_certificate(session.getMd5DeviceId(), session.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),
                session.getUserToken(), applicantId, "A", "0");
    }

    // Validates the visible page and lets it continue; the button is re-enabled when validation fails.
    private void onNextClicked() {
        // The keyboard is hidden first so the page's validation messages are not covered.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // No adapter means the fetch has not finished or failed, so there is nothing to validate
        // and Next is enabled again.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> pageList = getChildFragmentManager().getFragments();
        if (pageList != null) {
            // Only the fragment whose type matches the current index is handled; all others are
            // skipped. A valid page returns at once and leaves Next disabled until
            // verificationCallback runs. For an invalid page 0 or 1, the loop falls through,
            // enables Next and keeps scanning. If nothing matches, as on page 3, Next stays
            // disabled.
            for (Fragment frag : pageList) {
                if (frag instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                    if (((ApplicantInfoFragment) frag).validateForm()) {
                        ((ApplicantInfoFragment) frag).submitUserInfo();
                        return;
                    }
                } else if (frag instanceof NonCreamyLayerFragment && pager.getCurrentItem() == 1) {
                    if (((NonCreamyLayerFragment) frag).validateForm()) {
                        ((NonCreamyLayerFragment) frag).fetchCertificate();
                        return;
                    }
                } else if (frag instanceof DocumentFragment && pager.getCurrentItem() == 2) {
                    if (((DocumentFragment) frag).validateForm()) {
                        loadSecondStep();
                        return;
                    }
                    // Page 2 stops scanning after a failed validation instead of falling through.
                    nextButton.setEnabled(true);
                    return;
                } else {
                    continue;
                }
                nextButton.setEnabled(true);
            }
        }
    }

    @Override
    public Call<? extends BaseResponse> primaryCall() {
        // Looks only at position 1 of the child fragment list. If that fragment is a
        // NonCreamyLayerFragment, its call is returned, built with true. An empty list or any
        // other type there gives null.
        List<Fragment> pageList = getChildFragmentManager().getFragments();
        if (!pageList.isEmpty() && pageList.get(1) instanceof NonCreamyLayerFragment) {
            return ((NonCreamyLayerFragment) pageList.get(1)).buildCertificateCall(true);
        }
        return null;
    }

    @Override
    public ResultCallback getLoadingCallback() {
        // Hands out the same callback the pages receive, so any result delivered through it moves
        // the pager in the same way.
        return verificationCallback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to each attached DocumentFragment child; other pages do not
        // receive them.
        List<Fragment> pageList = getChildFragmentManager().getFragments();
        if (pageList != null) {
            for (Fragment frag : pageList) {
                if (frag instanceof DocumentFragment) {
                    frag.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling, so a callback that still fires sees the flag and skips the UI.
        destroyed = true;
        // cancel is called only for a call that has already been enqueued.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results, like activity results, go to each attached DocumentFragment only.
        List<Fragment> pageList = getChildFragmentManager().getFragments();
        if (pageList != null) {
            for (Fragment frag : pageList) {
                if (frag instanceof DocumentFragment) {
                    Fragment fragment = frag;
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * Serves a fixed four pages. Each page is a new instance wired to verificationCallback and fed
     * from the optional edit data in response.
     */
    public class CertificatePagerAdapter extends FragmentStatePagerAdapter {
        private ApplicationData4 response;
        int pageCount = 4;

        /**
         * Maps the trimmed applicant code "1" to English and "2" to Gujarati in the outer
         * languageName. An empty or other code, or missing data, leaves the earlier value. Pages
         * created after this call see the new language.
         */
        public void applyResponse(ApplicationData4 data) {
            this.response = data;
            if(data!=null)
                if((data.getApplicant()!=null) ){
                    if(!TextUtils.isEmpty(data.getApplicant().getCertificateEngGuj())) {
                        if(TextUtils.equals(data.getApplicant().getCertificateEngGuj().trim(), "1")){
                            languageName ="English";
                        } else if(TextUtils.equals(data.getApplicant().getCertificateEngGuj().trim(), "2")){
                            languageName ="Gujarati";
                        }
                    }

                }


        }

        public CertificatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();
                    // Without a response, the page gets null applicant data and starts empty.
                    applicantInfoFragment.setFormData(getResources().getString(R.string.nonCreamyLayerCertificate),
                            applicantId, verificationCallback, this.response == null ? null : this.response.getApplicant(),languageName);
                    return applicantInfoFragment;
                case 1:
                    NonCreamyLayerFragment nonCreamyLayerFragment = new NonCreamyLayerFragment();
                    nonCreamyLayerFragment.configure(verificationCallback, this.response == null ? null : this.response.getService(),languageName);
                    return nonCreamyLayerFragment;
                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    // false is passed together with the attachment data, and the ids identify
                    // which application the documents belong to.
                    documentFragment.configureForm(verificationCallback, false, this.response == null ? null : this.response.getPojoAttachment(), applicationNo, applicantId);
                    return documentFragment;
                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    // applicantName holds the fee from applFee, so the payment page receives
                    // applicantId and that fee.
                    paymentOptionsFragment.setPaymentArgs(applicantId, applicantName, getString(R.string.nonCreamyLayerCertificate), false);
                    return paymentOptionsFragment;
            }
            // Positions outside 0 to 3 give null; with getCount fixed at 4 the pager never asks
            // for them.
            return null;
        }
    }
}
