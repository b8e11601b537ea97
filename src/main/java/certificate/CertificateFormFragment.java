/*
 * Runs a four-page certificate application wizard inside a CustomViewPager: applicant info, a
 * land-details page (FentaTecFragment, which has its own inner pager), documents, then payment
 * options. The Next button validates the child fragment for the current page and has it submit or
 * fetch. The pages were given stepListener, which moves the pager forward and turns Next back on.
 * Previous moves back without any validation. setFormData must run before onCreateView, because
 * initViews reads isDetail to choose between fetching saved data with callEditFarmerWS and showing
 * an empty adapter at once. Activity and permission results are passed on to the document page.
 */
package certificate;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomViewPager;

import app.applicant.ApplicantInfoFragment;
import app.applicant.BaseApiFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;
import app.form.ApiEditResponse;
import app.form.ApplicationEnvelope2;
import app.model.BaseResponse;
import app.model.LandRecord;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.callback.ResultCallback;
import api.ApiClient;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * session, progressBar, destroyed and loadSecondStep are not declared here and come from
 * BaseApiFragment, whose primaryCall, primaryCallSingleUnused and getLoadingCallback are
 * overridden below.
 */
public class CertificateFormFragment extends BaseApiFragment {

    private View rootView;
    private CustomViewPager pager;
    private Button nextButton, previousButton;

    private ApiClient apiProvider;
    /**
     * Kept so onDestroy can cancel the detail request if it was started.
     */
    private Call<ApiEditResponse> editCall;
    /**
     * Read once by initViews: true loads saved form data from the server before the pager gets an
     * adapter.
     */
    private boolean isDetail;

    /**
     * These ids start as given to setFormData. loadFarmerDetails may replace farmerId and
     * farmerName, and getItem passes each page the values current when that page is built.
     */
    private String farmerId = "";
    private String farmerName = "";
    private String applicantId = "";
    /**
     * Also overwritten by CertificatePagerAdapter.setPageData when the server sends "1" or "2".
     */
    private String language = "";

    /**
     * Land chosen on the first inner land page; handed to the purchase page through setLandInfo
     * before fetchCertificate.
     */
    private LandRecord selectedCertificate = null;

    private void bindButtons() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before any work starts so a second tap cannot start a second submit. It
                // comes back on through goToNextStep's retry paths or through stepListener.
                nextButton.setEnabled(false);
                goToNextStep();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard of whichever view holds focus before the page changes,
                // as goToNextStep also does.
                View view = getActivity().getCurrentFocus();

                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // Each branch moves back exactly one page without validation. Returning to page 0
                // hides Previous, because nothing comes before it, and restores the applicant info
                // title.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.farmerCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.farmerCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.farmerCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }

                // Runs after the pager has moved, so the label matches the new page; for example,
                // stepping back from page 2 to page 1 turns submit_next back into next.
                updateNextButtonText();
            }
        });
    }

    /**
     * The pager gets its adapter only after a 200 reply with status 1. Until then goToNextStep
     * finds no adapter and returns early, and every failure path shows a dialog and leaves the
     * pager empty.
     */
    private void loadFarmerDetails() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            editCall = apiProvider.getService().
                    callEditFarmerWS(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                            session.getUserToken(), applicantId, farmerId,
                            "0");
            editCall.enqueue(new Callback<ApiEditResponse>() {
                @Override
                public void onFailure(Call<ApiEditResponse> call, Throwable t) {
                    // The reply can arrive after onDestroy; the destroyed flag set there makes it
                    // skip all view and activity access.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).
                                showAlertDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<ApiEditResponse> call, Response<ApiEditResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ApiEditResponse body = response.body();
                            // The key and request token from any 200 reply are saved before the
                            // status is checked, so they are updated even when the status reports
                            // an error.
                            session.setKey(body.getKey());
                            session.setRequestToken(body.getRequestToken());

                            CertificatePagerAdapter adapter = new CertificatePagerAdapter(getChildFragmentManager());
                            // Status 1 fills the form and status 2 shows the session-expired
                            // dialog. Any other status shows the error text, or the message when
                            // the error is empty.
                            if (body.getStatus() == 1) {
                                if (body.getPojoEditData() != null) {
                                    if (body.getPojoEditData().getApplicant() != null) {
                                        // farmerId and farmerName are replaced only when both
                                        // values are non-empty. This happens before setAdapter, so
                                        // getItem hands the new values to the pages.
                                        if (!TextUtils.isEmpty(body.getPojoEditData().getApplicant().getCertificateId()) &&
                                                !TextUtils.isEmpty(body.getPojoEditData().getApplicant().getApplFee())) {
                                            farmerId = body.getPojoEditData().getApplicant().getCertificateId();
                                            farmerName = body.getPojoEditData().getApplicant().getApplFee();
                                        }
                                        adapter.setPageData(body.getPojoEditData());
                                    }
                                }
                                // Set even when the edit data or applicant is null, which gives an
                                // empty form as in the non-detail case.
                                pager.setAdapter(adapter);
                                // A limit of 4 on a four-page pager keeps every page alive.
                                // goToNextStep and primaryCall depend on this when they look pages
                                // up in the child fragment list.
                                pager.setOffscreenPageLimit(4);
                            } else {
                                if (body.getStatus() == 2) {
                                    ((MyApplication) getActivity().getApplicationContext()).
                                            showSessionExpiredDialog(body.getError(), getActivity());
                                } else {
                                    if (!TextUtils.isEmpty(body.getError())) {

                                        ((MyApplication) getActivity().getApplicationContext()).
                                                showAlertDialog(body.getError(),
                                                        getActivity());
                                    } else {

                                        ((MyApplication) getActivity().getApplicationContext()).
                                                showAlertDialog(body.getMessage(),
                                                        getActivity());
                                    }
                                }
                            }

                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).
                                    showAlertDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden after both the 200 and the non-200 path, but only while the
                        // fragment is not destroyed.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Offline, no request is made and the connection dialog is shown instead.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Acts on the child fragment that belongs to the current outer page. Each path either leaves
     * Next off while a page that holds stepListener does its work, or turns Next back on so the
     * user can retry.
     */
    private void goToNextStep() {
        View view = getActivity().getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // No adapter means the detail load has not finished or has failed, so there is nothing to
        // validate.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        // The list holds every live page, so the loop matches a page by its type plus the current
        // position rather than by index.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // Page 0 asks the page to submit a valid form; that page was given stepListener in
                // getItem. An invalid form turns Next back on at once.
                if (fragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                    if (((ApplicantInfoFragment) fragment).validateForm()) {
                        ((ApplicantInfoFragment) fragment).submitUserInfo();
                    } else {
                        nextButton.setEnabled(true);
                    }
                    // Stops once the current page's fragment has been handled.
                    break;
                } else if (fragment instanceof FentaTecFragment && pager.getCurrentItem() == 1) {
                    // The farmer details step has its own inner pager of land pages
                    List<Fragment> innerFragments = fragment.getChildFragmentManager().getFragments();
                    if (innerFragments != null) {
                        for (Fragment innerFragment : innerFragments) {
                            // Inner page 0 only picks land. If the required details are present
                            // and a land is selected, the inner pager moves to page 1. The outer
                            // page does not change, so Next is turned back on here.
                            if (innerFragment instanceof FarmerPastLandFragment && ((FentaTecFragment) fragment).viewPager.getCurrentItem() == 0) {
                                if (((FarmerPastLandFragment) innerFragment).hasRequiredLandDetails()) {
                                    selectedCertificate = ((FarmerPastLandFragment) innerFragment).getSelectedLand();
                                    if (selectedCertificate != null) {
                                        ((FentaTecFragment) fragment).viewPager.setCurrentItem(1);
                                    }
                                }
                                nextButton.setEnabled(true);
                                break;
                            } else if (innerFragment instanceof FarmerPurchaseLandFragment && ((FentaTecFragment) fragment).viewPager.getCurrentItem() == 1) {
                                if (((FarmerPurchaseLandFragment) innerFragment).validateForm()) {
                                    for (Fragment inner : innerFragments) {
                                        if (inner instanceof FarmerPastLandFragment) {
                                            selectedCertificate = ((FarmerPastLandFragment) inner).getSelectedLand();
                                        }
                                    }

                                    if (selectedCertificate != null) {
                                        ((FarmerPurchaseLandFragment) innerFragment).setLandInfo(selectedCertificate);
                                        // Disabled again because the else branch below may already
                                        // have turned Next on for a non-matching inner fragment
                                        // earlier in this loop.
                                        nextButton.setEnabled(false);
                                        ((FarmerPurchaseLandFragment) innerFragment).fetchCertificate();
                                    } else {
                                        ((FentaTecFragment) fragment).viewPager.setCurrentItem(0);
                                    }
                                } else {
                                    nextButton.setEnabled(true);
                                }
                                break;
                            } else {
                                // Runs for each inner fragment that does not belong to the current
                                // inner page, so Next is on unless a later matching branch turns
                                // it off.
                                nextButton.setEnabled(true);
                            }
                        }
                    } else {
                        nextButton.setEnabled(true);
                    }
                } else if (fragment instanceof DocumentFragment && pager.getCurrentItem() == 2) {
                    // Page 2: once the documents validate, control passes to loadSecondStep from
                    // BaseApiFragment; otherwise Next comes back for another try.
                    if (((DocumentFragment) fragment).validateForm()) {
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
     * When isDetail is set, the form is filled from the server before the pager gets an adapter.
     * Otherwise an empty four-page form is shown at once.
     */
    private void initViews() {
        // session is the inherited preferences field used by every request here, so it must exist
        // before loadFarmerDetails runs below.
        session = new AppPreferences(getActivity());
        apiProvider = new ApiClient();

        pager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);

        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);

        // The wizard opens on page 0, which has no previous page.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        if (isDetail) {
            loadFarmerDetails();
        } else {
            CertificatePagerAdapter adapter = new CertificatePagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(4);
        }
    }

    /**
     * Returns the certificate call of the land-details page. Returns null when there are no child
     * fragments or the fragment at index 1 is not a FentaTecFragment.
     */
    @Override
    public Call<? extends BaseResponse> primaryCall() {
        // The farmer details page is expected at the second position
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            if (fragments.get(1) instanceof FentaTecFragment) {
                return ((FentaTecFragment) fragments.get(1)).getCertificateCall();
            }
        }

        return null;
    }

    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        // Built from the session credentials, the device key and farmerId as it stands at call
        // time, so an id replaced by loadFarmerDetails is the one used.
        return apiProvider.getService().verify_farmer_certificate(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                session.getUserToken(), farmerId, "A",
                "0");
    }

    @Override
    public ResultCallback getLoadingCallback() {
        // Hands out the same listener the pages receive, so results reported through it advance
        // the pager in the same way.
        return stepListener;
    }

    private void updateNextButtonText() {
        // Pages 2 and 3 show submit_next and pages 0 and 1 show next; moving from page 1 to page 2
        // therefore switches the label.
        nextButton.setText(getString(pager.getCurrentItem() >= 2 ? R.string.submit_next : R.string.next));
    }

    /**
     * Only stores the values. It must be called before the view is created, since initViews reads
     * isDetail and getItem reads the ids and language when it builds pages.
     */
    public void setFormData(boolean isDetail, String applicantId, String farmerId, String farmerName, String language) {
        this.isDetail = isDetail;
        this.applicantId = applicantId;
        this.farmerId = farmerId;
        this.farmerName = farmerName;
        this.language = language;
    }

    /**
     * A true result moves the pager one page forward, and reaching the payment page at index 3
     * hides both buttons. A false result leaves the page where it is.
     */
    private ResultCallback stepListener = new ResultCallback() {
        @Override
        public void onResult(Boolean status) {
            if (status) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.farmerCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.farmerCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.farmerCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.farmerCertificate);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Always runs, so Next comes back on after any result, a failed one included.
            nextButton.setEnabled(true);
            updateNextButtonText();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only DocumentFragment children receive the passed-on result; the other pages get nothing
        // from here.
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
        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The common_view_pager layout must provide the pager, progressBar, btnNext and
        // btnPrevious views that initViews looks up.
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);

        apiProvider = new ApiClient();

        // initViews must run before bindButtons, because the listeners are attached to the buttons
        // it finds.
        initViews();
        bindButtons();
        return rootView;
    }

    /**
     * Builds a fresh fragment for each of the four positions. Each fragment gets stepListener
     * where it takes one, plus its part of pageData or null, so without pageData every page starts
     * empty.
     */
    public class CertificatePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Null for a new application; set by loadFarmerDetails before the adapter is attached.
         */
        private ApplicationEnvelope2 pageData = null;
        int pageCount = 4;

        /**
         * Also sets the outer language field. After trimming, "1" gives English and "2" gives
         * Gujarati; any other value, empty included, keeps the language from setFormData.
         */
        public void setPageData(ApplicationEnvelope2 pageData) {
            this.pageData = pageData;
            if (pageData != null && pageData.getApplicant() != null) {
                if (!TextUtils.isEmpty(pageData.getApplicant().getCertificateEngGuj())) {
                    if (TextUtils.equals(pageData.getApplicant().getCertificateEngGuj().trim(), "1")) {
                        language = "English";
                    } else if (TextUtils.equals(pageData.getApplicant().getCertificateEngGuj().trim(), "2")) {
                        language = "Gujarati";
                    }
                }
            }
        }

        public CertificatePagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow the order the button logic expects: 0 applicant info, 1 land
            // details, 2 documents, 3 payment.
            switch (position) {
                case 0:
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();
                    applicantInfoFragment.setFormData(getResources().getString(R.string.farmerCertificate), farmerId, stepListener,
                            (pageData != null && pageData.getApplicant() != null) ? pageData.getApplicant() : null,
                            language);
                    return applicantInfoFragment;
                case 1:
                    FentaTecFragment detailFragment = new FentaTecFragment();
                    detailFragment.setDetails(stepListener,
                            (pageData != null && pageData.getService() != null) ? pageData.getService() : null);
                    return detailFragment;
                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    documentFragment.configureForm(stepListener, false,
                            (pageData != null && pageData.getPojoAttachment() != null) ? pageData.getPojoAttachment() : null,
                            applicantId, farmerId);
                    return documentFragment;
                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    paymentOptionsFragment.setPaymentArgs(farmerId, farmerName, getString(R.string.farmerCertificate), false);
                    return paymentOptionsFragment;
                default:
                    // Not reached, since getCount reports four pages.
                    return null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set so that a detail reply still on its way skips its UI work.
        destroyed = true;
        // isExecuted becomes true once enqueue has run, so only a started request is cancelled.
        if (editCall != null && editCall.isExecuted()) {
            editCall.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passed on only to DocumentFragment children, as in onActivityResult.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }
}
