/*
 * Runs a four-page application wizard in a view pager: applicant info, relation and income
 * details, documents, then payment options. In edit mode it first fetches the saved form and
 * prefills the pages from it; otherwise it builds empty pages at once. Next asks the current page
 * to validate and submit, and each page reports back through verificationListener, which advances
 * the pager and restores the buttons. Previous steps back without validation or any server call.
 * setDetails has to run before the view is created, because initViews and the adapter read the
 * fields it sets.
 */
package app.income;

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

import api.ApiClient;

import app.callback.ResultCallback;

import app.form.ServiceEditResponse;
import app.form.ApplicationRequest;

import app.model.BaseResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import io.reactivex.Single;

import app.applicant.ApplicantInfoFragment;
import app.applicant.DocumentFragment;
import app.applicant.BaseApiFragment;
import app.applicant.PaymentOptionsFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BelriFenFragment extends BaseApiFragment {


    /**
     * Filled by setDetails. Before the pages are built, applicantId and applicantName can be
     * replaced from the edit response, and language can be replaced by
     * FormPagerAdapter.applyProfile.
     */
    private String applicantId = "", applicantName = "", incomeType = "", language = "";
    /**
     * When true, initViews loads the saved form from the server before any adapter is attached.
     */
    private boolean editMode;
    private CustomViewPager viewPager;
    private Button nextButton, previousButton;
    private View rootView;
    private ApiClient apiClient;

    /**
     * Kept so that onDestroyView can cancel the edit-form request if it is still in flight.
     */
    private Call<ServiceEditResponse> editCall;

    /**
     * Every page gets this listener and calls onResult after its own submit. On success it moves
     * page 0 to 1, 1 to 2, or 2 to 3, and leaves page 3 where it is. Once page 3 is reached,
     * Previous and Next are both hidden.
     */
    private ResultCallback verificationListener = new ResultCallback() {
        @Override
        public void onResult(Boolean isSuccess) {
            if (isSuccess) {
                if (viewPager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.belriFenPanchayat);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.belriFenPanchayat);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.belriFenPanchayat);
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.belriFenPanchayat);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // This also runs on failure, so a rejected submit leaves the user on the same page
            // with Next usable again. It undoes the disabling done in the click handler.
            nextButton.setEnabled(true);
            updateNextButtonText();
        }
    };

    private void setupButtonListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next stays disabled until validation fails or verificationListener answers, so a
                // second tap cannot start a second submit.
                nextButton.setEnabled(false);
                onNextClicked();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the page changes, so it does not stay open over a
                // page that is no longer shown.
                View view1 = getActivity().getCurrentFocus();
                if (view1 != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                // Moves back exactly one page. Returning to page 0 hides Previous, since nothing
                // comes before that page.
                if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    viewPager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.belriFenPanchayat);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.belriFenPanchayat);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.belriFenPanchayat);
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
                // Needed when going back from page 2 to 1, where the label changes from
                // submit_next back to next.
                updateNextButtonText();
            }
        });
    }

    /**
     * Fetches the stored application for edit mode. The request carries the session's device and
     * app ids, the device key, the user token, incomeType, applicantId and a fixed "0".
     */
    private void loadIncomeForm() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            editCall = apiClient.getService().callEditIncomeWS(session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    incomeType,
                    applicantId,
                    "0");
            editCall.enqueue(new Callback<ServiceEditResponse>() {
                @Override
                public void onResponse(Call<ServiceEditResponse> call, final Response<ServiceEditResponse> response) {
                    // The view may be gone by the time the reply arrives. In that case the reply
                    // is ignored and neither progressBar nor getActivity() is touched.
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ServiceEditResponse tempRes = response.body();
                            // The key and request token are saved from every 200 reply, whatever
                            // status it carries.
                            session.setKey(tempRes.getKey());
                            session.setRequestToken(tempRes.getRequestToken());
                            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
                            // Status 1 builds and attaches the adapter. Status 2 shows the
                            // session-expired dialog. Any other status shows the error text, or
                            // the message when the error is empty. Only status 1 attaches an
                            // adapter; after any other outcome the pager stays empty and
                            // onNextClicked returns at once.
                            if (tempRes.getStatus() == 1) {
                                if (tempRes.getPojoEditData() != null && tempRes.getPojoEditData().a() != null) {
                                    if (!TextUtils.isEmpty(tempRes.getPojoEditData().a().getCertificateId()) && !TextUtils.isEmpty(tempRes.getPojoEditData().a().getApplFee())) {
                                        applicantId = tempRes.getPojoEditData().a().getCertificateId();
                                        applicantName = tempRes.getPojoEditData().a().getApplFee();
                                    }
                                    // Has to run before setAdapter, so that the profile and
                                    // language are already set when getItem creates the pages.
                                    adapter.applyProfile(tempRes.getPojoEditData());
                                }
                                viewPager.setAdapter(adapter);
                                // A limit of 4 keeps all four pages alive. That way the child
                                // fragment manager holds every page for the lookups in
                                // onNextClicked and primaryCall and for result forwarding.
                                viewPager.setOffscreenPageLimit(4);
                            } else if (tempRes.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(tempRes.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(tempRes.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(tempRes.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(tempRes.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources()
                                            .getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden on every 200 or non-200 reply path, after the adapter or dialog
                        // has been set up.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ServiceEditResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources()
                                        .getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // With no network, no request is made; the connection dialog is shown instead.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext())
                        .showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Validates the form of the current page and moves on when it is valid.
     */
    private void onNextClicked() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // There is no adapter yet when the edit load is pending or did not succeed. In that case
        // Next is re-enabled and nothing else happens.
        if (viewPager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        // Walks all child fragments and acts on the one that matches the current page index:
        // ApplicantInfoFragment on page 0, RelationDetailFragment on page 1, DocumentFragment on
        // page 2.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment f : fragmentList) {
                if (f instanceof ApplicantInfoFragment && viewPager.getCurrentItem() == 0) {
                    // On success the page submits and Next stays disabled until
                    // verificationListener is called.
                    if (((ApplicantInfoFragment) f).validateForm()) {
                        ((ApplicantInfoFragment) f).submitUserInfo();
                        return;
                    }
                    nextButton.setEnabled(true);
                } else if (f instanceof RelationDetailFragment && viewPager.getCurrentItem() == 1) {
                    // Page 1 has its own inner two-tab pager, so what Next does depends on which
                    // inner tab is showing.
                    List<Fragment> subFragments = f.getChildFragmentManager().getFragments();
                    if (subFragments != null) {
                        for (Fragment childFragment : subFragments) {
                            if (childFragment instanceof IncomeFragment) {
                                RelationDetailFragment relationDetailFragment = (RelationDetailFragment) f;
                                // On the income tab, a valid form only switches to the family tab;
                                // nothing is submitted at this step.
                                if (relationDetailFragment.viewPager.getCurrentItem() == 0) {
                                    if (((IncomeFragment) childFragment).validateForm()) {
                                        nextButton.setEnabled(true);
                                        relationDetailFragment.viewPager.setCurrentItem(1);
                                        break;
                                    }
                                }
                            } else if (childFragment instanceof FamilyDetailsFragment) {
                                RelationDetailFragment relationDetailFragment = (RelationDetailFragment) f;
                                // On the family tab, the income tab is validated again before
                                // requestCertificate is called. If it fails, the user is sent back
                                // to the income tab with Next re-enabled.
                                if (relationDetailFragment.viewPager.getCurrentItem() == 1) {
                                    for (Fragment detailsFragment : subFragments) {
                                        if (detailsFragment instanceof IncomeFragment) {
                                            if (((IncomeFragment) detailsFragment).validateForm()) {
                                                nextButton.setEnabled(false);
                                                ((IncomeFragment) detailsFragment).requestCertificate();
                                            } else {
                                                nextButton.setEnabled(true);
                                                relationDetailFragment.viewPager.setCurrentItem(0);
                                            }
                                            break;
                                        }
                                    }
                                    // Ends the walk over the inner fragments once the family tab
                                    // has been handled.
                                    break;
                                }
                            }
                            // Re-enables Next after each inner fragment that does not end the
                            // walk, for example an income form that fails validation.
                            nextButton.setEnabled(true);
                        }
                    } else {
                        nextButton.setEnabled(true);
                    }
                } else if (f instanceof DocumentFragment && viewPager.getCurrentItem() == 2) {
                    // A valid document page starts loadSecondStep and leaves Next disabled. An
                    // invalid one re-enables Next.
                    if (((DocumentFragment) f).validateForm()) {
                        loadSecondStep();
                        return;
                    }
                    nextButton.setEnabled(true);
                    return;
                }
            }
        }
    }

    private void initViews() {
        // The session, apiClient and progressBar must exist before loadIncomeForm runs, because it
        // uses all three.
        session = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        viewPager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);
        // Page 0 has nothing before it, so only Next is visible at the start.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        if (editMode) {
            loadIncomeForm();
        } else {
            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(4);
        }
    }

    private void updateNextButtonText() {
        // Pages 2 and 3 show the submit label. For example, when verificationListener moves from
        // page 1 to page 2, the text becomes submit_next.
        if (viewPager.getCurrentItem() >= 2) {
            nextButton.setText(getString(R.string.submit_next));
        } else {
            nextButton.setText(getString(R.string.next));
        }
    }

    /**
     * Builds the verification request for applicantId, using the session values and fixed literal
     * arguments, as a Single.
     */
    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        return apiClient.getService()
                .verify_income_certificate(session.getMd5DeviceId(), session.getMd5AppId(),
                        AppUtils.buildDeviceKey(getActivity()),
                        session.getUserToken(),
                        applicantId,
                        "A",
                        "0");
    }


    /**
     * These fields are only read when the view is built, so this must be called before the view is
     * created. Without it, editMode stays false and a blank form is shown.
     */
    public void setDetails(boolean editMode, String incomeType, String applicantId, String applicantName, String language) {
        this.editMode = editMode;
        this.incomeType = incomeType;
        this.applicantId = applicantId;
        this.applicantName = applicantName;
        this.language = language;
    }
    /**
     * Passes each activity result to any DocumentFragment among the child pages; the other pages
     * do not receive it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment f : fragmentList) {
                if (f instanceof DocumentFragment) {
                    f.onActivityResult(requestCode, resultCode, data);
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
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Reset here because onDestroyView sets it, and the same fragment can get a new view
        // later.
        destroyed = false;
        apiClient = new ApiClient();
        initViews();
        setupButtonListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Cancelling the edit request means its reply is not handled against a view that no longer
        // exists.
        if (editCall != null && editCall.isExecuted()) {
            editCall.cancel();
        }
    }

    /**
     * Permission results are forwarded the same way as activity results, only to DocumentFragment
     * children.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment f : fragmentList) {
                if (f instanceof DocumentFragment) {
                    f.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * Expects the RelationDetailFragment at index 1 of the child list, matching page 1, and
     * returns its relation request. Otherwise it returns null.
     */
    @Override
    public Call<? extends BaseResponse> primaryCall() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (!fragmentList.isEmpty() && fragmentList.get(1) instanceof RelationDetailFragment) {
            return ((RelationDetailFragment) fragmentList.get(1)).getRelationCall();
        }
        return null;
    }

    /**
     * Returns the same listener the pages use, so every result moves the pager by the same rules.
     */
    @Override
    public ResultCallback getLoadingCallback() {
        return verificationListener;
    }

    /**
     * Creates a new fragment for each of the four pages. Each one gets verificationListener and
     * its slice of the profile: a() for page 0, c() for page 1, b() for page 2, or null when no
     * profile was loaded.
     */
    public class FormPagerAdapter extends FragmentStatePagerAdapter {

        int count = 4;
        private ApplicationRequest profile = null;

        public FormPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Also sets the outer language from certificateEngGuj after trimming. "1" gives English
         * and "2" gives Gujarati, so " 2 " gives Gujarati. A null, empty or other value leaves
         * language unchanged.
         */
        public void applyProfile(ApplicationRequest profile) {
            this.profile = profile;
            if (profile != null && profile.a() != null && !TextUtils.isEmpty(profile.a().getCertificateEngGuj())) {
                if (TextUtils.equals(profile.a().getCertificateEngGuj().trim(), "1")) {
                    language = "English";
                } else if (TextUtils.equals(profile.a().getCertificateEngGuj().trim(), "2")) {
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
            switch (position) {
                case 0:
                    // The applicant page gets the service title, applicantId, the shared listener,
                    // the saved applicant slice and the current language.
                    ApplicantInfoFragment fragment = new ApplicantInfoFragment();
                    fragment.setFormData(getResources().getString(R.string.belriFenPanchayat), applicantId, verificationListener,
                            profile != null && profile.a() != null ? profile.a() : null, language);
                    return fragment;

                case 1:
                    RelationDetailFragment relationDetailFragment = new RelationDetailFragment();
                    relationDetailFragment.setDetails(verificationListener, profile != null && profile.c() != null
                            ? profile.c() : null, language);
                    return relationDetailFragment;

                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    documentFragment.configureForm(verificationListener,
                            false, profile != null && profile.b() != null ? profile.b() : null,
                            incomeType, applicantId);
                    return documentFragment;

                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    // The payment page receives applicantId and applicantName as they are when the
                    // page is built. In edit mode that is after the edit response has updated
                    // them.
                    paymentOptionsFragment.setPaymentArgs(applicantId, applicantName, getString(R.string.belriFenPanchayat), false);
                    return paymentOptionsFragment;
            }
            // Positions past 3 have no page; getCount returns 4, so the pager never asks for them.
            return null;
        }
    }
}
