/*
 * Runs a five-page application form inside a pager, with Next and Previous buttons below it. Next
 * checks the visible child page, copies its input into the shared formData object and moves
 * forward, either at once or after a server call. In edit mode the saved application is loaded
 * from the server first, and the adapter hands each page its part of that data. resultListener is
 * the one callback that advances the pager and re-enables Next, both for child pages and for the
 * combined submit. setFormParams has to be called before the view is created, because initViews
 * reads editMode straight away.
 */
package app.family.ui;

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

import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;
import app.form.ApiResponse3;
import app.form.EditPayload;
import app.model.FamilyDetails;
import app.model.OtpResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.callback.ResultCallback;
import api.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that owns the pager, its navigation buttons and the network calls that load and submit
 * the form; its child pages live in the child fragment manager.
 */
public class FormPagerFragment extends Fragment {

    /**
     * Created again in initViews, so both onCreateView and initViews leave a fresh client in this
     * field.
     */
    private ApiClient apiService;
    /**
     * The two calls are kept as fields so onDestroyView can cancel whichever one was started.
     */
    private Call<ApiResponse3> editCall;
    private Call<OtpResponse> submitCall;

    /**
     * Holds the device, app and user tokens sent with each request; each HTTP 200 response
     * overwrites its key and request token.
     */
    private AppPreferences session;

    private View rootView;

    private CustomViewPager pager;
    private ProgressBar progressBar;

    private Button nextButton, previousButton;

    /**
     * destroyed is false while a view exists; every network callback checks it before touching
     * views, resources or the activity.
     */
    private boolean editMode, destroyed = false;
    /**
     * Start as empty strings, are replaced by setFormParams and possibly by the edit response, and
     * are read when the adapter builds a page.
     */
    private String applicantName = "", applicantNumber = "", applicationId = "", languageName = "";

    /**
     * Shared form state: page 0 and page 1 each replace it with their collected object, page 2
     * adds the G and H fields, and submitCombinedForm sends it.
     */
    private FamilyDetails formData = new FamilyDetails();

    /**
     * On true, moves the pager one page forward from the current page and sets the title; on
     * false, only re-enables Next. Example: on page 2 with true, the pager goes to page 3 and both
     * buttons stay visible.
     */
    private ResultCallback resultListener = new ResultCallback() {

        @Override
        public void onResult(Boolean result) {

            if (result) {

                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.unreservedEconomicallyWeakerSections);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.unreservedEconomicallyWeakerSections);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.unreservedEconomicallyWeakerSections);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.unreservedEconomicallyWeakerSections);
                    // Page 4 is the last page, so both navigation buttons are hidden once it is
                    // reached.
                    pager.setCurrentItem(4);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.unreservedEconomicallyWeakerSections);
                    // Already on the last page: no page change, the buttons stay hidden.
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }

            // Runs for both true and false so the Next button, disabled by its click handler,
            // becomes usable again.
            nextButton.setEnabled(true);
        }
    };

    /**
     * Page-1 fragment saved by getItem, so goToNextPage can pass page 0's data to it; stays null
     * until the adapter has built page 1.
     */
    private UnreservedDetailsFragment educationFragment = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment can get a new view after onDestroyView, so the client and the destroyed flag
        // are reset on each view creation.
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);

        apiService = new ApiClient();
        destroyed = false;

        // initViews must run first because setupListeners uses the buttons it finds.
        initViews();
        setupListeners();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        destroyed = true;

        // isExecuted is true once enqueue has run; a cancelled Retrofit call reports through
        // onFailure, which the destroyed flag then ignores.
        if (editCall != null && editCall.isExecuted()) {
            editCall.cancel();
        }

        if (submitCall != null && submitCall.isExecuted()) {
            submitCall.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Pages are child fragments, so a permission result that reaches this fragment is passed
        // on to each DocumentFragment among them; other page types don't get it.
        List<Fragment> fragmentsList = getChildFragmentManager().getFragments();
        if (fragmentsList != null) {
            for (Fragment frag : fragmentsList) {
                if (frag instanceof DocumentFragment) {
                    frag.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards activity results in the same way, only to DocumentFragment pages.
        List<Fragment> fragmentsList = getChildFragmentManager().getFragments();
        if (fragmentsList != null) {
            for (Fragment frag : fragmentsList) {
                if (frag instanceof DocumentFragment) {
                    frag.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Finds the views and either attaches the adapter now (new form) or waits for submitEditForm
     * to attach it once saved data arrives.
     */
    private void initViews() {
        session = new AppPreferences(getActivity());
        apiService = new ApiClient();

        pager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);

        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);

        // The form starts on page 0, where only Next is shown.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        if (editMode) {
            submitEditForm();
        } else {
            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            // With five pages, a limit of 5 keeps every page alive, so goToNextPage can find each
            // one in the child fragment manager and input survives paging.
            pager.setOffscreenPageLimit(5);
        }
    }

    private void setupListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until resultListener or a failed validation re-enables it, which blocks
                // a second tap while a page is being checked or submitted.
                nextButton.setEnabled(false);
                goToNextPage();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard from any focused field before the page changes.
                View focusedView = getActivity().getCurrentFocus();
                if (focusedView != null) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }

                // Moves back one page. From page 1 it goes to page 0 and hides Previous; from
                // pages 2 to 4 Previous stays visible. Example: on page 3 the pager goes to page
                // 2.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.unreservedEconomicallyWeakerSections);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.unreservedEconomicallyWeakerSections);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.unreservedEconomicallyWeakerSections);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 5) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.unreservedEconomicallyWeakerSections);
                    pager.setCurrentItem(4);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    return;
                } else {
                    // already on the first page: leave the buttons as they are
                    return;
                }
                // Reached from pages 1 to 4; Next is shown again because arriving on page 4 had
                // hidden it.
                nextButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads the saved application for applicationId. Only a status of 1 attaches the adapter; any
     * other outcome leaves the pager without one.
     */
    private void submitEditForm() {

        // Shown while the request runs and hidden on each outcome that runs while the view exists.
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Sends the session's device and app hashes, a device key, the user token,
            // applicationId and applicantName.
            editCall = apiService.getService().callEditUnreservedWS(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), applicationId, applicantName, "0");
            editCall.enqueue(new Callback<ApiResponse3>() {
                @Override
                public void onResponse(Call<ApiResponse3> call, Response<ApiResponse3> response) {
                    if (!destroyed) {
                        // Only an HTTP 200 response has its body read; any other code shows the
                        // generic failure message.
                        if (response.code() == 200) {
                            ApiResponse3 data = response.body();
                            // Key and request token are stored before the status is checked, so
                            // they are updated whatever the status is.
                            session.setKey(data.getKey());
                            session.setRequestToken(data.getRequestToken());

                            // The adapter is created here but attached only in the status-1
                            // branch; without it, goToNextPage just re-enables Next and returns.
                            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
                            if (data.getStatus() == 1) {

                                if (data.getPojoEditData() != null && data.getPojoEditData().getApplicant() != null) {

                                    // Both values must be non-empty; if either is empty, the name
                                    // and number from setFormParams are kept.
                                    if (!TextUtils.isEmpty(data.getPojoEditData().getApplicant().getCertificateId())
                                            && !TextUtils.isEmpty(data.getPojoEditData().getApplicant().getApplFee())) {

                                        // applicantName takes the certificate id and
                                        // applicantNumber takes the fee, and both are later passed
                                        // to pages 0, 3 and 4.
                                        applicantName = data.getPojoEditData().getApplicant().getCertificateId();
                                        applicantNumber = data.getPojoEditData().getApplicant().getApplFee();
                                    }

                                    // Applied before setAdapter so the pages built after
                                    // attachment get the saved data and language.
                                    adapter.applyFormResponse(data.getPojoEditData());
                                }

                                pager.setAdapter(adapter);
                                pager.setOffscreenPageLimit(5);

                            } else if (data.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(data.getError(), getActivity());
                            } else {
                                // The error text is shown when present; otherwise the message text
                                // is shown.
                                if (!TextUtils.isEmpty(data.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(data.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(data.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        // Hidden after every HTTP result, but only while the view still exists.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse3> call, Throwable t) {
                    // Network or cancel failure: the dialog is shown only if the view is still
                    // alive.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // No connection: the request is not sent and a connection dialog is shown instead.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Sends the combined form built from formData. Status 1 calls resultListener with true, which
     * advances to page 3; every other outcome calls it with false, which only re-enables Next.
     */
    private void submitCombinedForm() {

        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Arguments are positional and must follow the service method's parameter order
            // exactly; the values come from formData as pages 0, 1 and 2 left it.
            submitCall = apiService.getService().callCombinedUnreservedJobInformation(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(),
                    "1",
                    formData.getMotherFullname(),
                    formData.getRelationID(),
                    formData.getDOB(),
                    formData.getBirthPlace(),
                    formData.getFatherNativePlace(),
                    formData.getHusbandName(),
                    formData.getStatusOfParent(), formData.getStatusOfSpouse(),
                    formData.getCategory(), formData.getChkA(),
                    formData.getDesignationFatherA(),
                    formData.getDesignationMotherA(),
                    formData.getJoinDateFatherA(), formData.getJoinDateMotherA(),
                    formData.getRelievingDateFatherA(), formData.getRelievingDateMotherA(),
                    formData.getChkB(),
                    formData.getBirthDateFatherB(),
                    formData.getBirthDateMotherB(),
                    formData.getJobFatherB(),
                    formData.getJobMotherB(),
                    formData.getJobTypeFatherB(),
                    formData.getJobTypeMotherB(),
                    formData.getOfficeAddressFatherB(), formData.getOfficeAddressMotherB(),
                    formData.getDesignationFatherB(), formData.getDesignationMotherB(),
                    formData.getSalaryFatherB(), formData.getSalaryMotherB(),
                    formData.getClassFatherB(), formData.getClassMotherB(),
                    formData.getJoinDateFatherB(),
                    formData.getJoinDateMotherB(),
                    formData.getPromotionAgeFatherB(), formData.getPromotionAgeMotherB(),
                    formData.getPromotionDateFatherB(), formData.getPromotionDateMotherB(),
                    formData.getOrganisationFatherB2(),
                    formData.getOrganisationMotherB2(),

                    formData.getDesignationFatherB2(),
                    formData.getDesignationMotherB2(),

                    formData.getTimeperiodFatherB2(), formData.getTimeperiodMotherB2(),
                    formData.getDeathB3(), formData.getDeathDateB3(),
                    formData.getJobReleaseDateB3(),
                    formData.getChkC(),
                    formData.getOrganisationtypeFatherC(),
                    formData.getOrganisationtypeMotherC(),
                    formData.getJoinDateFatherC(), formData.getJoinDateMotherC(),
                    formData.getBirthDateFatherC(),
                    formData.getBirthDateMotherC(),
                    formData.getDesignationFatherC(),
                    formData.getDesignationMotherC(),
                    formData.getSalaryTypeFatherC(), formData.getSalarytypeMotherC(),
                    formData.getYearlyIncomeFatherC(), formData.getYearlyIncomeMotherC(),
                    formData.getFamilyincomeC(),
                    formData.getChkD(), formData.getDesignationFatherD(),
                    formData.getDesignationMotherD(),
                    formData.getSalaryTypeFatherD(), formData.getSalaryTypeMotherD(),
                    formData.getJoineDateFatherD(), formData.getJoinDateMotherD(),
                    formData.getYearlyIncomeFatherD(), formData.getYearlyIncomeMotherD(),
                    formData.getFamilyIncomeD(),
                    formData.getChkE(),
                    formData.getBusinessFatherE(), formData.getBusinessMotherE(),
                    formData.getBusinessTypeFatherE(), formData.getBusinessTypeMotherE(),
                    formData.getTotalIncomeG(), formData.getTexPayerG(),
                    formData.getPropertyTexG(), formData.getAnyH_Detail(),
                    "A", "0");

            submitCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse data = response.body();

                            // Session tokens are refreshed from each 200 response, as in
                            // submitEditForm.
                            session.setKey(data.getKey());
                            session.setRequestToken(data.getRequestToken());

                            if (data.getStatus() == 1) {
                                resultListener.onResult(true);
                            } else if (data.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(data.getError(), getActivity());

                                // After the session-expired dialog, false keeps the current page
                                // and re-enables Next.
                                resultListener.onResult(false);
                            } else {
                                // The error text is preferred over the message, the same rule
                                // submitEditForm uses.
                                if (!TextUtils.isEmpty(data.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(data.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(data.getMessage(), getActivity());
                                }

                                resultListener.onResult(false);
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            // A non-200 code shows the generic failure message and leaves the page
                            // unchanged.
                            resultListener.onResult(false);
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        // Failures also call the listener, so Next is enabled again even when no
                        // response came back.
                        resultListener.onResult(false);
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            if (!destroyed) {
                // The offline path re-enables Next through the listener before showing the
                // connection dialog.
                resultListener.onResult(false);
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Builds the five pages on demand. As an inner class it reads applicantName, applicantNumber,
     * applicationId and languageName when a page is created, so values set before setAdapter are
     * the ones pages receive.
     */
    public class FormPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Stays null for a new form, and each page then gets null in place of saved data.
         */
        private EditPayload formResponse = null;

        /**
         * Matches cases 0 to 4 in getItem.
         */
        int pageCount = 5;

        public FormPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Stores the edit data and sets languageName from the trimmed certificate language value:
         * "1" gives English and "2" gives Gujarati. Example: " 2 " trims to "2", giving Gujarati.
         * Any other value, an empty value or a missing applicant leaves languageName unchanged.
         */
        public void applyFormResponse(EditPayload editData) {
            this.formResponse = editData;
            if (editData != null) {
                if (editData.getApplicant() != null && !TextUtils.isEmpty(editData.getApplicant().getCertificateEngGuj())) {
                    if (TextUtils.equals(editData.getApplicant().getCertificateEngGuj().trim(), "1")) {
                        languageName = "English";
                    } else if (TextUtils.equals(editData.getApplicant().getCertificateEngGuj().trim(), "2")) {
                        languageName = "Gujarati";
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    ApplicantInfoFragment fragment0 = new ApplicantInfoFragment();
                    // Page 0 gets the title, applicantName, resultListener, the saved applicant
                    // and service sections, and the language.
                    fragment0.setApplicantData(getResources().getString(R.string.unreservedEconomicallyWeakerSections), applicantName,
                            resultListener, formResponse != null && formResponse.getApplicant() != null ? formResponse.getApplicant() : null,
                            formResponse != null ? formResponse.getService() : null, languageName);
                    return fragment0;

                case 1:
                    // Page 1 is saved in educationFragment and gets no listener; goToNextPage
                    // advances it directly.
                    educationFragment = new UnreservedDetailsFragment();
                    educationFragment.setSavedDataAndLanguage(formResponse != null && formResponse.getService() != null ?
                            formResponse.getService() : null, languageName);
                    return educationFragment;

                case 2:
                    // Page 2 gets resultListener, the saved service section and the language.
                    FentaTecFragment fragment2 = new FentaTecFragment();
                    fragment2.setup(resultListener,
                            formResponse != null ? formResponse.getService() : null, languageName);
                    return fragment2;
                case 3:
                    DocumentFragment fragment3 = new DocumentFragment();
                    // Page 3 gets resultListener, a false flag, saved attachments, applicationId
                    // and applicantName.
                    fragment3.configureForm(resultListener, false, formResponse != null && formResponse.getPojoAttachment() != null ? formResponse.getPojoAttachment() : null, applicationId, applicantName);
                    return fragment3;
                case 4:
                    // Page 4 gets the name, the number and the form title for payment.
                    PaymentOptionsFragment paymentFragment = new PaymentOptionsFragment();
                    paymentFragment.setPaymentArgs(applicantName, applicantNumber,
                            getString(R.string.unreservedEconomicallyWeakerSections), false);
                    return paymentFragment;

                // Not reached while pageCount is 5, since the pager asks only for positions 0 to
                // 4.
                default:
                    return null;
            }
        }
    }

    /**
     * Hides the keyboard, finds the child fragment for the current page and runs that page's check
     * and save step. Each branch ends the loop, so at most one page acts per tap.
     */
    private void goToNextPage() {

        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        // No adapter means the edit data never loaded, so there is no page to check.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }

        List<Fragment> list = getChildFragmentManager().getFragments();
        if (list != null) {
            for (Fragment fragment : list) {
                // Each branch matches both the fragment type and the current index, so an
                // offscreen page of that type is skipped.
                if (fragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                    ApplicantInfoFragment frag = ((ApplicantInfoFragment) fragment);
                    if (frag.validateForm()) {
                        // page 0's collected object replaces formData and is passed to page 1
                        // before page 0 submits its information.
                        formData = frag.collectApplicantForm();
                        if (educationFragment != null) {
                            educationFragment.setFormData(formData);
                        }

                        // The pager is not moved here; page 0 was given resultListener in getItem.
                        frag.submitInformation();
                    } else {
                        nextButton.setEnabled(true);
                    }
                    break;
                } else if (fragment instanceof UnreservedDetailsFragment && pager.getCurrentItem() == 1) {

                    UnreservedDetailsFragment frag = (UnreservedDetailsFragment) fragment;
                    if (frag.validateForm()) {
                        // Page 1 replaces formData and advances at once, without a server call.
                        formData = frag.collectFormData();
                        resultListener.onResult(true);
                    } else {
                        nextButton.setEnabled(true);
                    }
                    break;
                } else if (fragment instanceof FentaTecFragment && pager.getCurrentItem() == 2) {
                    // Copies page 2's income, tax and extra-detail answers into formData before
                    // the combined submit.
                    if (fragment.getChildFragmentManager().getFragments() != null) {
                        FentaTecFragment frag0 = (FentaTecFragment) fragment;
                        formData.setTotalIncomeG(frag0.getFamilyIncome());
                        formData.setTexPayerG(frag0.getGAnswer());
                        formData.setPropertyTexG(frag0.getGInAnswer());
                        formData.setAnyH_Detail(frag0.getNecessaryInfo());
                    }

                    // Runs whether or not the check above passed; the page moves forward only when
                    // the response reports status 1.
                    submitCombinedForm();

                    break;
                } else if (fragment instanceof DocumentFragment && pager.getCurrentItem() == 3) {
                    DocumentFragment frag = (DocumentFragment) fragment;
                    // Page 3 submits its declaration only after its own check passes; otherwise
                    // Next is re-enabled and the page stays.
                    if (frag.validateForm()) {
                        frag.submitDeclaration();
                    } else {
                        nextButton.setEnabled(true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Must be called before onCreateView: initViews reads editMode, and applicationId is used by
     * the edit request and by page 3.
     */
    public void setFormParams(boolean editMode, String applicationId, String applicantName, String applicantNumber, String languageName) {
        this.editMode = editMode;
        this.applicationId = applicationId;
        this.applicantName = applicantName;
        this.applicantNumber = applicantNumber;
        this.languageName = languageName;
    }
}
