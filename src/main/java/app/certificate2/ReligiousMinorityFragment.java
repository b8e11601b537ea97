/*
 * A four-page wizard for a religious minority certificate application: applicant details,
 * religious details, documents, then payment. Next validates the child page that matches the
 * pager's current index and asks it to submit. The child reports back through the shared listener,
 * and its onResult moves the pager forward and toggles the buttons. In edit mode the saved
 * application is fetched first, the returned session key and token are stored, and the data is fed
 * to the adapter before it is attached. Activity and permission results are passed down to the
 * document page. setData must run before onCreateView, because initViews reads editMode there.
 */
package app.certificate2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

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

import app.callback.ResultCallback;

import app.form.ApplicationBundle2;
import app.form.EditResponseFour;

import app.model.BaseResponse;

import api.ApiClient;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReligiousMinorityFragment extends BaseApiFragment {

    /**
     * Holds the four pages. Its current index, 0 to 3, decides which child Next validates and how
     * the buttons are set.
     */
    private CustomViewPager pager;
    /**
     * Kept in a field so onDestroyView can cancel a fetch that is still running.
     */
    private Call<EditResponseFour> editCall;
    private Button nextButton;
    private Button previousButton;
    private View rootView;

    /**
     * Chooses between fetching saved data and attaching a blank adapter. applicantName and
     * applicantRef may be replaced by the edit response, and language by applyFormData.
     */
    private boolean editMode;
    private String applicantName = "";
    private String applicantRef = "";
    private String applicationId = "";
    private String language = "";

    private ApiClient apiClient;

    /**
     * Needs initViews to have run first, because the buttons are only assigned there.
     */
    private void setupListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to block repeat taps while a page validates or submits. It is enabled
                // again on failed validation, when no page matches, or in listener.onResult.
                nextButton.setEnabled(false);
                validateAndProceed();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page. Going back to page 0 hides Previous, since there is no
                // earlier page.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.religiousMinorityCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 3){
                    ((ActivityMain) getActivity()).setTitleRes(R.string.religiousMinorityCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                }else if (pager.getCurrentItem() == 4){
                    ((ActivityMain) getActivity()).setTitleRes(R.string.religiousMinorityCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
                // setCurrentItem has changed the index, so the Next label is recomputed here.
                updateNextButtonText();
            }
        });
    }

    /**
     * Fetches the saved application for editing. The progress bar stays visible until a response,
     * a failure or the offline branch hides it.
     */
    private void loadEditData() {
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            editCall = apiClient.getService().callEditReligiousMinorityWS(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    applicationId,
                    applicantName,
                    "0");
            editCall.enqueue(new Callback<EditResponseFour>() {
                @Override
                public void onResponse(Call<EditResponseFour> call, Response<EditResponseFour> response) {
                    // The callback can arrive after the view is gone. Returning early keeps it
                    // from touching views or a detached activity.
                    if (destroyed) {
                        return;
                    }

                    if (response.code() == 200) {
                        EditResponseFour pojoEditResponse = response.body();
                        // The key and request token from this response are stored in the session
                        // before the status is even checked.
                        session.setKey(pojoEditResponse.getKey());
                        session.setRequestToken(pojoEditResponse.getRequestToken());
                        // Built on any 200 response, but attached to the pager only when the
                        // status is 1.
                        FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
                        if (pojoEditResponse.getStatus() == 1) {
                            if (pojoEditResponse.getPojoEditData() != null && pojoEditResponse.getPojoEditData().getApplicant() != null) {
                                // Both values must be non-empty to replace the ones given to
                                // setData. Otherwise the earlier values are kept.
                                if (!TextUtils.isEmpty(pojoEditResponse.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(pojoEditResponse.getPojoEditData().getApplicant().getApplFee())) {
                                    applicantName = pojoEditResponse.getPojoEditData().getApplicant().getCertificateId();
                                    applicantRef = pojoEditResponse.getPojoEditData().getApplicant().getApplFee();
                                }
                                // Runs before setAdapter, so getItem already sees formData and the
                                // resolved language when it creates the pages.
                                adapter.applyFormData(pojoEditResponse.getPojoEditData());
                            }
                            pager.setAdapter(adapter);
                            // A limit of 4 keeps every page's fragment alive, so the child
                            // fragment lists scanned by validateAndProceed and primaryCall can
                            // include them, and their input is retained.
                            pager.setOffscreenPageLimit(4);
                        } else if (pojoEditResponse.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(pojoEditResponse.getError(), getActivity());
                        } else {
                            // Shows the error text when there is one, and falls back to the
                            // message otherwise.
                            if (!TextUtils.isEmpty(pojoEditResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoEditResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoEditResponse.getMessage(), getActivity());
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<EditResponseFour> call, Throwable t) {
                    if (destroyed) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
        } else {
            // Offline branch: no request is made, and a connection dialog is shown instead.
            if (destroyed) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Hides the keyboard, then looks for the child whose type matches the current page. For
     * example, on page 1 with a valid ReligiousFragment it calls submit and returns, and the
     * outcome later arrives through listener. On page 2 valid documents hand off to loadSecondStep
     * instead.
     */
    private void validateAndProceed() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Guards against a null list before iterating.
        if (fragments == null) {
            return;
        }
        // Validate the child fragment shown on the current page before moving on
        for (Fragment fragment : fragments)
            if (fragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                ApplicantInfoFragment fragmentUserInfo = (ApplicantInfoFragment) fragment;
                if (fragmentUserInfo.validateForm()) {
                    fragmentUserInfo.submitUserInfo();
                    return;
                } else {
                    nextButton.setEnabled(true);
                }
            } else if (fragment instanceof ReligiousFragment && pager.getCurrentItem() == 1) {
                ReligiousFragment fragmentBirth = (ReligiousFragment) fragment;
                if (fragmentBirth.validate()) {
                    fragmentBirth.submit();
                    return;
                } else {
                    nextButton.setEnabled(true);
                    return;
                }
            } else if (fragment instanceof DocumentFragment && pager.getCurrentItem() == 2) {
                DocumentFragment fragmentDocuments = (DocumentFragment) fragment;
                if (fragmentDocuments.validateForm()) {
                    loadSecondStep();
                    return;
                } else {
                    nextButton.setEnabled(true);
                    return;
                }
            }
        // Reached when no child matched the current page, or page 0 failed validation. Re-enabling
        // Next lets the user retry.
        nextButton.setEnabled(true);
    }

    private void initViews() {
        // The inherited session and progressBar fields are set here, before loadEditData uses
        // them.
        session = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        pager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);
        // Starts on page 0, so only Next is visible.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        // In edit mode the pager stays without an adapter until the fetch returns status 1.
        if (editMode) {
            loadEditData();
        } else {
            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(4);
        }
    }

    private void updateNextButtonText() {
        TextView nextButtonText = nextButton;
        // Example: index 2 or 3 gives the submit_next label, while index 0 or 1 gives next.
        int text = pager.getCurrentItem() >= 2 ? R.string.submit_next : R.string.next;
        nextButtonText.setText(getString(text));
    }

    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        // Builds a verify request from the session credentials, the device key and applicantName.
        return apiClient.getService().verify_religious_minority_certificate(
                session.getMd5DeviceId(),
                session.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),
                session.getUserToken(),
                applicantName,
                "A",
                "0");
    }


    @Override
    @Nullable
    public Call<? extends BaseResponse> primaryCall(){
        // Returns the religious page's certificate call, built with true, when the child at list
        // position 1 is a ReligiousFragment. In every other case it returns null.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.size() > 1 && fragments.get(1) instanceof ReligiousFragment) {
            return ((ReligiousFragment) fragments.get(1)).buildCertCall(true);
        } else{
            return null;
        }

    }

    @Override

    public ResultCallback getLoadingCallback() {
        // Every child page gets this same listener in getItem, so they all report to one handler.
        return listener;
    }

    /**
     * Moves forward only when result is true. Example: true on page 2 goes to page 3 and hides
     * both buttons, leaving the payment page in control. True on page 3 stays there with the
     * buttons hidden. False moves nothing.
     */
    private ResultCallback listener = new ResultCallback() {
        @Override

        public void onResult(Boolean result) {
            if (result) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.religiousMinorityCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.religiousMinorityCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2){
                    ((ActivityMain) getActivity()).setTitleRes(R.string.religiousMinorityCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }else if (pager.getCurrentItem() == 3){
                    ((ActivityMain) getActivity()).setTitleRes(R.string.religiousMinorityCertificate);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs on success and failure alike, ending the disable that the Next click started.
            nextButton.setEnabled(true);
            updateNextButtonText();
        }
    };

    /**
     * Must be called before the view is created. editMode and applicationId are read only in
     * initViews and loadEditData.
     */
    public void setData(boolean editMode, String applicationId, String applicantName, String applicantRef,String language) {
        this.editMode = editMode;
        this.applicationId = applicationId;
        this.applicantName = applicantName;
        this.applicantRef = applicantRef;
        this.language = language;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results delivered to this parent are passed on to each DocumentFragment child.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments)
            if (fragment instanceof DocumentFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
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
        // Cleared on each new view, so callbacks issued for this view are not ignored.
        destroyed = false;
        // initViews runs before setupListeners, because it assigns the buttons that the listeners
        // attach to.
        initViews();
        setupListeners();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // isExecuted is true once enqueue has been called. Only a request that was started gets
        // cancelled.
        if (editCall != null && editCall.isExecuted()) {
            editCall.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to each DocumentFragment child, the same way activity
        // results are.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments)
            if (fragment instanceof DocumentFragment) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
    }

    /**
     * getItem creates a fresh child each time it is called. In create mode formData stays null, so
     * every page receives null prefill data.
     */
    public class FormPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Must match the four positions handled in getItem.
         */
        int pageCount = 4;
        private ApplicationBundle2 formData;

        public FormPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Maps the trimmed code to a language name: "1" gives English and "2" gives Gujarati. An
         * empty or other code leaves the current language unchanged.
         */
        public void applyFormData(ApplicationBundle2 formData) {
            this.formData = formData;

            if (formData != null && formData.getApplicant() != null && !TextUtils.isEmpty(formData.getApplicant().getCertificateEngGuj())) {
                if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "1")) {
                    language = "English";
                } else if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "2")) {
                    language = "Gujarati";
                }
            }
        }


        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 map to applicant, religious, document and payment pages, and each
            // gets the shared listener or payment arguments. Any other position returns null.
            switch (position) {
                case 0: {
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();
                    String service = getResources().getString(R.string.religiousMinorityCertificate);
                    // Passes the saved applicant for prefill, or null when there is none.
                    applicantInfoFragment.setFormData(service, applicantName, listener, formData != null && formData.getApplicant() != null ? formData.getApplicant() : null,language);
                    return applicantInfoFragment;
                }
                case 1: {
                    ReligiousFragment religiousFragment = new ReligiousFragment();
                    // Passes the saved service data for prefill, or null when there is none.
                    religiousFragment.setInputs(listener, formData != null && formData.getService() != null ? formData.getService() : null,language);
                    return religiousFragment;
                }
                case 2: {
                    DocumentFragment fragmentDocument = new DocumentFragment();
                    // Passes the saved attachments for prefill, or null when there is none.
                    fragmentDocument.configureForm(listener, false, formData != null && formData.getAttachment() != null ? formData.getAttachment() : null, applicationId, applicantName);
                    return fragmentDocument;
                }
                case 3: {
                    PaymentOptionsFragment paymentFragment = new PaymentOptionsFragment();
                    // Reads applicantName and applicantRef at creation time, so values updated by
                    // the edit response are used.
                    paymentFragment.setPaymentArgs(applicantName, applicantRef, getString(R.string.religiousMinorityCertificate), false);
                    return paymentFragment;
                }
            }
            return null;

        }

    }
}
