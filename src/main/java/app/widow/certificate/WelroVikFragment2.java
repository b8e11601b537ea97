/*
 * Runs a four-page widow-certificate wizard in a view pager: applicant details, the certificate
 * form, document upload, then payment. The Next button asks only the child fragment on the current
 * page to validate and submit. Children report the outcome through the shared operationStarted
 * callback, which advances the pager, re-enables Next and relabels it. In edit mode, setFormData
 * must run before the view is created, so existing data is fetched with callEditWidowWS and handed
 * to the adapter before any page is built. Permission and activity results are relayed to the
 * document page, and the destroyed flag stops late network callbacks from touching the view.
 */
package app.widow.certificate;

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

import app.applicant.ApplicantInfoFragment;
import app.applicant.BaseApiFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import api.ApiClient;
import app.callback.ResultCallback;

import app.form.EditDataTwo;
import app.form.EditResponseTwo;

import app.model.BaseResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelroVikFragment2 extends BaseApiFragment {
    /**
     * applicantId and applicantName start from setFormData and may be replaced in edit mode by the
     * certificate id and fee from the server. Both are read when the document and payment pages
     * are built.
     */
    private String applicantId = "";
    private String applicantName = "";
    /**
     * Passed to the first two pages. setResponse overwrites it with English or Gujarati when the
     * loaded applicant carries that choice.
     */
    private String languageName = "";
    private String widowId = "";
    /**
     * Read once in initViews, so it only takes effect when set before onCreateView.
     */
    private boolean editMode;
    private Button nextButton, previousButton;
    private View rootView;
    /**
     * Kept so onDestroyView can cancel the edit-data request.
     */
    private Call<EditResponseTwo> editCall;
    private ApiClient apiClient;
    private CustomViewPager viewPager;
    /**
     * Shared with the applicant, certificate and document pages, which call it after their own
     * submit. True moves one page forward. False leaves the page as it is, but Next is still
     * re-enabled, undoing the disable done in the click handler.
     */
    private ResultCallback operationStarted = new ResultCallback() {
        @Override
        public void onResult(Boolean result) {
            if (result) {
                // Pages 0 and 1 advance with both buttons shown; for example, a success on page 1
                // shows page 2, and the label switches to the submit text.
                if (viewPager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.welroVik);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.welroVik);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.welroVik);
                    // Reaching the payment page hides both buttons, so neither Next nor Previous
                    // can be used from there.
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.welroVik);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs after a failure as well, so a rejected submit never leaves Next stuck disabled.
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
        rootView = inflater.inflate(R.layout.common_view_pager, container,
                false);
        // Reset for each new view so callbacks for requests started from this view are handled;
        // onDestroyView sets it back to true.
        destroyed = false;
        apiClient = new ApiClient();
        // initViews needs rootView, and setClickListeners needs the buttons that initViews finds.
        initViews();
        setClickListeners();
        return rootView;
    }

    private void setClickListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once to block double taps while validation or a request runs.
                // handleNextClick or operationStarted turns it back on.
                nextButton.setEnabled(false);
                handleNextClick();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to page 0 restores the applicant info title and hides Previous,
                // because page 0 is the first page.
                if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    viewPager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.welroVik);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.welroVik);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.welroVik);
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
                // Keeps the label in step with the page just shown.
                updateNextButtonText();
            }
        });
    }

    private void handleNextClick() {
        // Hides the soft keyboard first, if any view holds focus, so it does not cover the next
        // page.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Every page is attached, because the offscreen limit of 4 keeps them all alive, so the
        // loop searches the whole list for the one matching the current index.
        List<Fragment> list = getChildFragmentManager().getFragments();
        if (list != null) {
            // Only the fragment shown on the current page validates; others are skipped.
            for (Fragment fm : list) {
                if (fm instanceof ApplicantInfoFragment && viewPager.getCurrentItem() == 0) {
                    ApplicantInfoFragment infoFragment = (ApplicantInfoFragment) fm;
                    // A valid form returns with Next still disabled; the page's submit later calls
                    // operationStarted, which re-enables it.
                    if (infoFragment.validateForm()) {
                        infoFragment.submitUserInfo();
                        return;
                    }
                } else if (fm instanceof WelroVikFragment && viewPager.getCurrentItem() == 1) {
                    WelroVikFragment certificateFragment = (WelroVikFragment) fm;
                    if (certificateFragment.validate()) {
                        certificateFragment.fetchData();
                        return;
                    }
                } else if (fm instanceof DocumentFragment && viewPager.getCurrentItem() == 2) {
                    DocumentFragment documentFragment = (DocumentFragment) fm;
                    if (documentFragment.validateForm()) {
                        // For page 2, the submit step is this class's loadSecondStep rather than a
                        // method on the child.
                        loadSecondStep();
                        return;
                    }
                } else {
                    continue;
                }
                // Reached only when the matching page fails validation: Next is re-enabled and the
                // scan stops.
                nextButton.setEnabled(true);
                break;
            }
        }
        // Covers the payment page and any case where no child matched, so Next is not left
        // disabled.
        nextButton.setEnabled(true);
    }

    private void initViews() {
        session = new AppPreferences(getActivity());
        viewPager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        // In edit mode the adapter is set only after the server data arrives, so the pager stays
        // empty until then.
        if (editMode) {
            loadWelroVik();
        } else {
            CertificatePagerAdapter caAdapter = new CertificatePagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(caAdapter);
            // A limit of 4 keeps all four pages attached, which handleNextClick and primaryCall
            // rely on when they read the child fragment list.
            viewPager.setOffscreenPageLimit(4);
        }
    }

    private void loadWelroVik() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Sends the device hashes, device key, user token, widowId and applicantId with a
            // trailing "0".
            editCall = apiClient.getService().callEditWidowWS(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(),
                    widowId, applicantId, "0");
            editCall.enqueue(new Callback<EditResponseTwo>() {
                @Override
                public void onFailure(Call<EditResponseTwo> call, Throwable t) {
                    // Skipped once the view is destroyed, since progressBar and the activity may
                    // no longer be usable.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) (getActivity().
                                getApplicationContext())).
                                showMessageDialog(getResources().getString(R.string.msg_failure),
                                        getActivity());
                    }
                }

                @Override
                public void onResponse(Call<EditResponseTwo> call, Response<EditResponseTwo> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            EditResponseTwo editResponse = response.body();
                            // The key and request token are stored before the status is checked,
                            // so they are updated for every HTTP 200 response.
                            session.setKey(editResponse.getKey());
                            session.setRequestToken(editResponse.getRequestToken());
                            CertificatePagerAdapter certificatePagerAdapter = new CertificatePagerAdapter(getChildFragmentManager());
                            if (editResponse.getStatus() == 1) {
                                if (editResponse.getPojoEditData() != null &&
                                        editResponse.getPojoEditData().getApplicant() != null) {
                                    // Both the certificate id and the fee must be non-empty. For
                                    // example, an id with a blank fee leaves the values from
                                    // setFormData unchanged.
                                    if (!TextUtils.isEmpty(editResponse.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(editResponse.getPojoEditData().getApplicant().getApplFee())) {
                                        applicantId = editResponse.getPojoEditData().getApplicant().getCertificateId();
                                        applicantName = editResponse.getPojoEditData().getApplicant().getApplFee();
                                    }
                                    // setResponse runs before setAdapter so the pages are built
                                    // with the loaded data and language.
                                    certificatePagerAdapter.setResponse(editResponse.getPojoEditData());
                                }
                                // The adapter is set for status 1 even without applicant data,
                                // giving pages with no prefilled values.
                                viewPager.setAdapter(certificatePagerAdapter);
                                viewPager.setOffscreenPageLimit(4);
                            } else if (editResponse.getStatus() == 2) {
                                ((MyApplication) (getActivity().
                                        getApplicationContext())).
                                        showSessionExpiredDialog(editResponse.getError(), getActivity());
                            } else {
                                // Other statuses show the error text if present, otherwise the
                                // message.
                                if (!TextUtils.isEmpty(editResponse.getError())) {
                                    ((MyApplication) (getActivity().
                                            getApplicationContext())).
                                            showMessageDialog(editResponse.getError(),
                                                    getActivity());
                                } else {
                                    ((MyApplication) (getActivity().
                                            getApplicationContext())).
                                            showMessageDialog(editResponse.getMessage(),
                                                    getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) (getActivity().
                                    getApplicationContext())).
                                    showMessageDialog(getResources().getString(R.string.msg_failure),
                                            getActivity());
                        }
                        // Hidden after any HTTP outcome, but only while the view exists.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) (getActivity().
                        getApplicationContext())).
                        showConnectionDialog(getActivity());
            }
        }
    }

    private void updateNextButtonText() {
        // Pages 2 and 3 show the submit label and pages 0 and 1 show Next; for example, moving
        // from page 1 to page 2 changes the text to submit_next.
        nextButton.setText(viewPager.getCurrentItem() >= 2 ? getString(R.string.submit_next) : getString(R.string.next));
    }

    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        // Returns a verification request for the current applicantId, with fixed "A" and "0"
        // arguments.
        return apiClient.getService().verify_widow_certificate(session.getMd5DeviceId(), session.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), applicantId, "A",
                "0");
    }

    @Override
    public Call<? extends BaseResponse> primaryCall() {
        // Looks at the second entry of the child fragment list, not the current page. It returns
        // that fragment's request built with true when the entry is a WelroVikFragment, and null
        // otherwise.
        List<Fragment> list = getChildFragmentManager().getFragments();
        if (!list.isEmpty()) {
            if (list.get(1) instanceof WelroVikFragment) {
                return ((WelroVikFragment) list.get(1)).buildRequest(true);
            }
        }
        return null;
    }

    @Override
    public ResultCallback getLoadingCallback() {
        // Hands the base class the same callback the pages use.
        return operationStarted;
    }

    /**
     * tempId becomes widowId, applicantLang is stored as applicantName, and name is stored as
     * languageName.
     */
    public void setFormData(boolean mode, String tempId, String applicantId, String applicantLang, String name) {
        this.editMode = mode;
        this.widowId = tempId;
        this.applicantId = applicantId;
        this.applicantName = applicantLang;
        this.languageName = name;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results arrive at this parent fragment, so each DocumentFragment child gets them.
        List<Fragment> list = getChildFragmentManager().getFragments();
        if (list != null) {
            for (Fragment fm : list) {
                if (fm instanceof DocumentFragment) {
                    fm.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same relay as for permissions, so the document page sees results of activities it
        // started.
        List<Fragment> list = getChildFragmentManager().getFragments();
        if (list != null) {
            for (Fragment fm : list) {
                if (fm instanceof DocumentFragment) {
                    fm.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Cancels the edit-data request only if it was sent. The destroyed flag already makes any
        // late callback a no-op.
        if (editCall != null && editCall.isExecuted()) {
            editCall.cancel();
        }
    }

    /**
     * Builds each page from the outer fields and the optional edit data at creation time, so
     * setResponse must be called before the pager asks for pages.
     */
    public class CertificatePagerAdapter extends FragmentStatePagerAdapter {
        int pageCount = 4;
        private EditDataTwo formResponse;

        public CertificatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setResponse(EditDataTwo response) {
            formResponse = response;
            if (response != null) {
                if (response.getApplicant() != null) {
                    // Maps "1" to English and "2" to Gujarati after trimming; for example, " 2 "
                    // gives Gujarati. Any other value leaves languageName unchanged.
                    if (!TextUtils.isEmpty(response.getApplicant().getCertificateEngGuj())) {
                        if (TextUtils.equals(response.getApplicant().getCertificateEngGuj().trim(),
                                "1")) {
                            languageName = "English";
                        } else if (TextUtils.equals(response.getApplicant().getCertificateEngGuj().trim(),
                                "2")) {
                            languageName = "Gujarati";
                        }
                    }
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // An index outside 0 to 3 returns null; getCount keeps positions in that range.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();
                    // Each edit section is passed only when present, otherwise null, so the page
                    // starts blank.
                    applicantInfoFragment.setFormData(getResources().getString(R.string.welroVik),
                            applicantId, operationStarted,
                            formResponse != null && formResponse.getApplicant() != null ?
                                    formResponse.getApplicant() : null, languageName);
                    fragment = applicantInfoFragment;
                    break;
                case 1:
                    WelroVikFragment caFragment = new WelroVikFragment();
                    caFragment.setData(operationStarted, formResponse != null && formResponse.getService() != null ?
                            formResponse.getService() : null, languageName);
                    fragment = caFragment;
                    break;
                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    // The document page gets the callback, false, any loaded attachments, widowId
                    // and applicantId.
                    documentFragment.configureForm(operationStarted, false, formResponse != null && formResponse.getPojoAttachment() != null ? formResponse.getPojoAttachment() : null, widowId, applicantId);
                    fragment = documentFragment;
                    break;
                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    // The payment page gets applicantId and applicantName, which in edit mode may
                    // hold the certificate id and fee.
                    paymentOptionsFragment.setPaymentArgs(applicantId, applicantName, getString(R.string.welroVik), false);
                    fragment = paymentOptionsFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
