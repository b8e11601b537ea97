/*
 * Runs a four-page wizard for a senior citizen certificate inside one pager: applicant details,
 * the certificate form, documents, then payment. The next button disables itself and asks the
 * child page matching the current index to validate and submit. That child reports back through
 * pageCallback, which advances the pager and turns the button back on. When setParams asked for
 * online loading, saved data is fetched first and the adapter is attached only after a successful
 * reply. The adapter then seeds each child page from that data and from the applicant fields. The
 * inherited destroyed flag, set in onDestroyView, stops late network callbacks from touching the
 * discarded views.
 */
package app.senior;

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

import app.form.EditDataResponse;
import app.form.EditRequestData;

import app.model.BaseResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import api.ApiClient;

import app.callback.ResultCallback;

import io.reactivex.Single;

import app.applicant.ApplicantInfoFragment;
import app.applicant.BaseApiFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeniorCitizenCertificateFragment extends BaseApiFragment {

    private CustomViewPager pager;
    private Button nextButton, previousButton;
    private ApiClient apiClient;

    /**
     * Read by initViews. setParams must therefore run before the view is created, or an empty
     * adapter is built without fetching.
     */
    private boolean loadOnline;
    /**
     * The adapter's getItem reads these fields when it creates each page. loadCertificateData may
     * replace applicantName and applicantNumber, and setCertificateData may replace language.
     */
    private String applicantCode = "", applicantName = "", applicantNumber = "", language = "";
    private View rootView;
    /**
     * Kept so onDestroyView can cancel the fetch if it is still pending.
     */
    private Call<EditDataResponse> editCall;

    public void setParams(boolean loadOnline, String applicantCode, String applicantName, String applicantNumber, String language) {
        this.loadOnline = loadOnline;
        this.applicantCode = applicantCode;
        this.applicantName = applicantName;
        this.applicantNumber = applicantNumber;
        this.language = language;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Reset because a fragment whose view was destroyed can get a new view, and onDestroyView
        // left this flag true.
        destroyed = false;
        apiClient = new ApiClient();
        // Must run before setButtonListeners, which uses the buttons that initViews looks up.
        initViews();
        setButtonListeners();
        return rootView;
    }

    private void setButtonListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first, so repeated taps can't submit the same page twice. Each path
                // that ends the attempt turns it back on: validation failure, no adapter yet, or
                // pageCallback.
                nextButton.setEnabled(false);
                submitCurrentPage();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch steps back one page and sets the title and button visibility for the
                // page it lands on. Only page 0 uses the applicant info title and hides the
                // previous button.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seniorCitizenCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seniorCitizenCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seniorCitizenCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
                // Going back from page 2 to page 1 changes the label from submit_next back to
                // next.
                updateNextButtonText();
            }
        });
    }

    private void loadCertificateData() {
        // progressBar, session and destroyed are not declared here and are inherited from
        // BaseApiFragment.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            editCall = apiClient.getService().callEditSeniorWS(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(),
                    applicantCode, applicantName, "0");
            editCall.enqueue(new Callback<EditDataResponse>() {
                @Override
                public void onResponse(Call<EditDataResponse> call, Response<EditDataResponse> response) {
                    // Checked first because the reply can arrive after onDestroyView, when the
                    // views and activity may be gone.
                    if (!destroyed) {
                        // Any status other than 200 shows the generic failure message, even if the
                        // reply carries a body.
                        if (response.code() == 200) {
                            EditDataResponse editDataResponse = response.body();
                            // The session values are updated from every 200 reply before f() is
                            // checked, including the expired and error branches.
                            session.setKey(editDataResponse.b());
                            session.setRequestToken(editDataResponse.e());
                            CertificatePagerAdapter adapter = new CertificatePagerAdapter(getChildFragmentManager(), 4);
                            // The adapter is attached only when f() is 1. In the other branches
                            // the pager has no adapter, so submitCurrentPage just turns the next
                            // button back on and returns.
                            if (editDataResponse.f() == 1) {
                                if (editDataResponse.d() != null && editDataResponse.d().a() != null) {
                                    // Both values must be non-empty before either replaces the
                                    // ones given to setParams. These fields then feed the payment
                                    // page and primaryCallSingleUnused.
                                    if (!TextUtils.isEmpty(editDataResponse.d().a().getCertificateId()) &&
                                            !TextUtils.isEmpty(editDataResponse.d().a().getApplFee())) {
                                        applicantName = editDataResponse.d().a().getCertificateId();
                                        applicantNumber = editDataResponse.d().a().getApplFee();
                                    }
                                    // Must come before setAdapter so the language choice and the
                                    // data are in place when getItem builds the pages. If d() or
                                    // its a() is null, an adapter with no data is still attached.
                                    adapter.setCertificateData(editDataResponse.d());
                                }
                                pager.setAdapter(adapter);
                                // A limit of 4 keeps every page alive, so the child fragment
                                // manager holds all the pages that submitCurrentPage searches.
                                pager.setOffscreenPageLimit(4);
                            } else if (editDataResponse.f() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(editDataResponse.a(), getActivity());
                            } else {
                                // Prefers a() as the dialog text and falls back to c() when a() is
                                // empty.
                                if (!TextUtils.isEmpty(editDataResponse.a()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(editDataResponse.a(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(editDataResponse.c(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<EditDataResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Without a network no request is made, so no adapter is ever attached in this case.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    private void submitCurrentPage() {
        // The keyboard is hidden before validating so any error shown is not covered by it.
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        // Several pages are alive at once, so each child is matched by both its type and the
        // current pager index. For example, on index 1 only the SeniorCertificateFragment branch
        // can fire.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                    ApplicantInfoFragment applicantInfoFragment = (ApplicantInfoFragment) fragment;
                    if (applicantInfoFragment.validateForm()) {
                        applicantInfoFragment.submitUserInfo();
                    } else {
                        nextButton.setEnabled(true);
                    }
                    break;
                } else if (fragment instanceof SeniorCertificateFragment && pager.getCurrentItem() == 1) {
                    SeniorCertificateFragment seniorCitizenCertificateFragment = (SeniorCertificateFragment) fragment;
                    if (seniorCitizenCertificateFragment.validateForm()) {
                        seniorCitizenCertificateFragment.submitCertificate();
                    } else {
                        nextButton.setEnabled(true);
                    }
                } else if (fragment instanceof DocumentFragment && pager.getCurrentItem() == 2) {
                    DocumentFragment documentFragment = (DocumentFragment) fragment;
                    if (documentFragment.validateForm()) {
                        // The document page has no submit call of its own here; after it
                        // validates, control passes to the inherited loadSecondStep.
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
     * Looks up the views, then either starts the fetch or attaches an empty four-page adapter at
     * once. Either way page 0 shows only the next button.
     */
    private void initViews() {
        session = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        pager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        if (loadOnline) {
            loadCertificateData();
        } else {
            CertificatePagerAdapter adapter = new CertificatePagerAdapter(getChildFragmentManager(), 4);
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(4);
        }
    }

    /**
     * UPDATE NEXT BUTTON TEXT FOR THE CURRENT PAGE
     **/
    private void updateNextButtonText() {
        // Pages 0 and 1 get the plain next label. Pages 2 and higher get submit_next, so on the
        // document page the button reads submit_next.
        nextButton.setText(pager.getCurrentItem() < 2 ? getString(R.string.next) : getString(R.string.submit_next));
    }

    @Override
    public Call<? extends BaseResponse> primaryCall() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // The isEmpty check only guards an empty list; it does not check that a second entry
        // exists.
        if (!fragments.isEmpty() && fragments.get(1) instanceof SeniorCertificateFragment) {
            SeniorCertificateFragment fragment = ((SeniorCertificateFragment) fragments.get(1));
            return fragment.buildCertiCall(true);
        }
        return null;
    }

    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        // Only builds the Single; nothing here subscribes to it, so whoever receives it decides
        // when it runs.
        return apiClient.getService().verify_senior_citizen_certificate(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                session.getUserToken(), applicantName, "A", "0");
    }

    @Override
    public ResultCallback getLoadingCallback() {
        // Handing out pageCallback lets loading results from the base class move the wizard the
        // same way the child pages do.
        return pageCallback;
    }

    // Moves the pager to the next page once the current page has been saved
    private ResultCallback pageCallback = new ResultCallback() {
        @Override
        public void onResult(Boolean success) {
            // On failure the page stays where it is, and only the button is turned back on below.
            if (success) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seniorCitizenCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }  else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seniorCitizenCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seniorCitizenCertificate);
                    // Reaching the payment page hides both buttons, so from here on the payment
                    // page controls the flow.
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.seniorCitizenCertificate);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs whether or not the save succeeded, which ends the disable that the next
            // button's click started.
            nextButton.setEnabled(true);
            updateNextButtonText();
        }
    };


    /**
     * A state adapter destroys pages that are not kept and recreates them through getItem, which
     * seeds each new page from the fields current at that moment.
     */
    public class CertificatePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Both places that build this adapter pass 4, which matches the cases getItem handles.
         */
        int pageCount;
        private EditRequestData response;

        public CertificatePagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        public void setCertificateData(EditRequestData response) {
            this.response = response;
            if (response != null && response.a() != null) {
                // The trimmed value "1" selects English and "2" selects Gujarati. Any other value,
                // or an empty one, keeps the language given to setParams.
                if(!TextUtils.isEmpty(response.a().getCertificateEngGuj())){
                    if (TextUtils.equals(response.a().getCertificateEngGuj().trim(), "1")){
                        // Assigns the outer fragment's language field, which getItem then passes
                        // to the first two pages.
                        language = "English";
                    } else if (TextUtils.equals(response.a().getCertificateEngGuj().trim(), "2")){
                        language = "Gujarati";
                    }
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    ApplicantInfoFragment fragment = new ApplicantInfoFragment();
                    fragment.setFormData(getResources().getString(R.string.seniorCitizenCertificate), applicantName, pageCallback,
                            response != null && response.a() != null ? response.a() : null, language);
                    return fragment;
                case 1:
                    SeniorCertificateFragment seniorCertificateFragment = new SeniorCertificateFragment();
                    seniorCertificateFragment.setInitialData(pageCallback, response != null && response.c() != null ? response.c() : null, language);
                    return seniorCertificateFragment;
                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    documentFragment.configureForm(pageCallback,false, response != null && response.b() != null ?
                            response.b() : null, applicantCode, applicantName);
                    return documentFragment;
                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    // Uses applicantName and applicantNumber as they stand when this page is
                    // created. After a fetch, these may be the certificate id and fee taken from
                    // the loaded data.
                    paymentOptionsFragment.setPaymentArgs(applicantName, applicantNumber, getString(R.string.seniorCitizenCertificate), false);
                    return paymentOptionsFragment;
            }
            // Reached for any position outside 0 to 3.
            return null;
        }
    }


    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to every DocumentFragment in the child manager. Other child pages
        // don't get it from this method.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded the same way as activity results, to DocumentFragment children only.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the cancel, so a callback that still runs after it sees the view as gone.
        destroyed = true;
        // Only executed calls are cancelled. A call that was never enqueued has nothing to stop.
        if (editCall != null && editCall.isExecuted()) {
            editCall.cancel();
        }
    }

}
