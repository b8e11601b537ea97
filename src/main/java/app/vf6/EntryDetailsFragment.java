/*
 * Hosts a three-page form wizard in a pager: page 0 collects applicant details, page 1 the service
 * entry and page 2 the payment options. In edit mode it first fetches the saved record through
 * callEditVF6WS, copies ids and language from the response into fields, and only then installs the
 * pager adapter; otherwise the adapter is installed at once with no data. The Next button disables
 * itself and asks the current child page to validate, and child pages report back through the
 * shared listener, which advances the pager and toggles the buttons. The destroyed flag keeps late
 * network replies from touching the view after onDestroyView.
 */
package app.vf6;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;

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
import app.applicant.PaymentOptionsFragment;

import app.model.BaseResponse;

import app.form.ApplicationWrapper2;
import app.form.EditResponse4;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.callback.ResultCallback;
import api.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EntryDetailsFragment extends BaseApiFragment {


    /**
     * Builds a fresh child fragment for each pager position; page content is seeded from formData,
     * which stays null outside edit mode, so the children then receive null records.
     */
    public class FormPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed at three to match cases 0 to 2 in getItem.
         */
        int pageCount = 3;
        private ApplicationWrapper2 formData = null;

        public FormPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        /**
         * Stores the record and also overwrites the outer fragment's language field: a trimmed "1"
         * gives English, "2" gives Gujarati, and any other non-empty value keeps the language
         * passed to configure. It must run before the pager requests page 0, since getItem reads
         * both formData and language.
         */
        public void setFormData(ApplicationWrapper2 data) {
            formData = data;
            if (data != null && data.getApplicant() != null &&
                    !TextUtils.isEmpty(data.getApplicant().getCertificateEngGuj())) {
                if (TextUtils.equals(data.getApplicant().getCertificateEngGuj().trim(), "1")) {
                    language = "English";
                } else if (TextUtils.equals(data.getApplicant().getCertificateEngGuj().trim(), "2")) {
                    language = "Gujarati";
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 fall through to return null; getCount keeps the pager from
            // requesting them.
            switch (position) {
                case 0:
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();
                    // Passes applicantId and language as they are when the page is created, so
                    // values from the edit response reach this page only because setFormData and
                    // the id copy run before setAdapter.
                    applicantInfoFragment.
                            setFormData(getResources().getString(R.string.vf6EntryDetails),
                                    applicantId,
                                    listener,
                                    formData != null && formData.getApplicant() != null ? formData.getApplicant() : null, language);
                    return applicantInfoFragment;
                case 1:
                    Vf6Fragment vf6Fragment = new Vf6Fragment();
                    vf6Fragment.setDependencies(listener, formData != null && formData.getService() != null ? formData.getService() : null);
                    return vf6Fragment;
                case 2:

                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    // Reads applicantId and applicantName at creation time, which with an
                    // offscreen limit of 3 is when the pager builds all pages, not when page 0 is
                    // submitted.
                    paymentOptionsFragment.setPaymentArgs(applicantId, applicantName, getString(R.string.vf6EntryDetails), false);
                    return paymentOptionsFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    // ===================================================
    // Views
    // ===================================================
    private View rootView;
    private CustomViewPager pager;
    private Button nextButton;
    private Button prevButton;

    // ===================================================
    // Data
    // ===================================================
    private boolean isEditMode;
    private String applicantId = "";
    private String applicantName = "";
    private String vf6Id = "";
    private String language = "";

    // ===================================================
    // API
    // ===================================================
    private ApiClient apiClient;
    private Call<EditResponse4> verifyCall;
    /**
     * Shared by the child pages, and returned from getLoadingCallback, to report the outcome of a
     * step. On success it advances one page by the current item: 0 to 1 shows both buttons, 1 to 2
     * hides both, and on page 2 it only hides them. Whatever the outcome, it then re-enables Next,
     * undoing the disable done on click, and refreshes the label.
     */
    private ResultCallback listener = new ResultCallback() {
        @Override
        public void onResult(Boolean success) {

            if (success) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.vf6EntryDetails);
                    pager.setCurrentItem(1);
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.vf6EntryDetails);
                    pager.setCurrentItem(2);
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.vf6EntryDetails);
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Also runs when success is false, so a rejected step leaves Next usable again.
            nextButton.setEnabled(true);
            updateNextButtonLabel();
        }
    };

    private void setupButtons() {

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before validation so a second tap cannot start another check or
                // submission; it is re-enabled by validateCurrentPage when a check fails, or by
                // the listener once a step reports back.
                nextButton.setEnabled(false);
                validateCurrentPage();
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves back one page, restoring the title and button visibility of the target
                // page; on page 0 the tap only refreshes the label.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.vf6EntryDetails);
                    pager.setCurrentItem(1);
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.vf6EntryDetails);
                    pager.setCurrentItem(2);
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
                updateNextButtonLabel();
            }
        });
    }

    /**
     * Fetches the saved record for edit mode. On HTTP 200, status 1 installs the adapter, with
     * data when an applicant is present; status 2 shows the session-expired dialog; other statuses
     * show the error text, or the message when the error is empty. Non-200 codes and network
     * failures show the generic failure message.
     */
    private void loadEntryDetails() {

        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            verifyCall = apiClient.getService().callEditVF6WS(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(), vf6Id, applicantId, "0");
            verifyCall.enqueue(new Callback<EditResponse4>() {
                @Override
                public void onResponse(Call<EditResponse4> call, Response<EditResponse4> response) {
                    // The reply can arrive after the view is gone; the flag then skips all UI
                    // work.
                    if (!destroyed) {
                        if (response.code() == 200) {
                            EditResponse4 data = response.body();
                            // Stored before the status check, so the key and token are saved
                            // whatever the status is.
                            session.setKey(data.getKey());
                            session.setRequestToken(data.getRequestToken());
                            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
                            if (data.getStatus() == 1) {
                                if (data.getPojoEditData() != null && data.getPojoEditData().getApplicant() != null) {

                                    // Both values must be non-empty to replace the ones given to
                                    // configure; otherwise the configured values remain.
                                    if (!TextUtils.isEmpty(data.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(data.getPojoEditData().getApplicant().getApplFee()))
                                    {
                                        applicantId = data.getPojoEditData().getApplicant().getCertificateId();
                                        applicantName = data.getPojoEditData().getApplicant().getApplFee();
                                    }

                                    // Called before setAdapter so getItem sees the record and the
                                    // chosen language when the pager builds its pages.
                                    adapter.setFormData(data.getPojoEditData());
                                }
                                // For any status other than 1 no adapter is set, and
                                // validateCurrentPage then only re-enables Next.
                                pager.setAdapter(adapter);
                                pager.setOffscreenPageLimit(3);
                            } else if (data.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(data.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(data.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(data.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(data.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<EditResponse4> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Runs synchronously from onCreateView, right after destroyed was set to false.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Hides the keyboard, then searches the child fragments by type for the one matching the
     * current page. On page 0 a valid form is submitted and the result arrives later through the
     * listener; on page 1 a valid selection calls loadFirstStep.
     */
    private void validateCurrentPage() {
        // Hide the keyboard if a view has focus
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


        // Happens in edit mode before the fetch succeeds or after it fails; Next is re-enabled so
        // the user can tap again.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        // The loop matches each child by type together with the current item rather than by its
        // position in this list.
        List<Fragment> fl = getChildFragmentManager().getFragments();
        if (fl != null) {

            for (Fragment f : fl) {

                if (f instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {

                    if (((ApplicantInfoFragment) f).validateForm()) {
                        ((ApplicantInfoFragment) f).submitUserInfo();
                        // Breaks only after a successful check; on failure Next is re-enabled and
                        // the loop keeps looking.
                        break;
                    } else {
                        nextButton.setEnabled(true);
                    }
                } else if (f instanceof Vf6Fragment && pager.getCurrentItem() == 1) {

                    if (((Vf6Fragment) f).validateSelection()) {
                        loadFirstStep();
                    } else {
                        nextButton.setEnabled(true);
                    }
                    // Unlike page 0, this breaks whether or not the check passed.
                    break;
                }
            }
        }
    }

    /**
     * Creates the session and API client before anything that uses them, such as loadEntryDetails
     * and createCall. configure must have run before the view is created, since isEditMode, vf6Id
     * and applicantId are read on this path.
     */
    private void initViews() {
        session = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        pager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        prevButton = (Button) rootView.findViewById(R.id.btnPrevious);
        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        if (isEditMode) {
            loadEntryDetails();
        } else {
            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            // A limit of 3 keeps all three pages alive, so the child fragments that
            // validateCurrentPage and flaggedCall look up stay attached while the user is on
            // another page.
            pager.setOffscreenPageLimit(3);
        }


    }

    private void updateNextButtonLabel() {
        // Page 0 shows the plain next label; pages 1 and above show the submit-and-next label.
        if (pager.getCurrentItem() >= 1)
            nextButton.setText(getString(R.string.submit_next));
        else
            nextButton.setText(getString(R.string.next));
    }

    @Override
    public Call<BaseResponse> createCall() {
        // Uses applicantId as it is at call time, which may already have been replaced by the edit
        // response.
        return apiClient.getService().verify_vf6_entry_details(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), applicantId, "A", "0");
    }


    /**
     * Must be called before the view is created; certificateId is kept as vf6Id and used only by
     * the edit fetch, and language is the default that setFormData may override.
     */
    public void configure(boolean edit, String certificateId, String applicantId, String applicantName, String language) {
        isEditMode = edit;
        vf6Id = certificateId;
        this.applicantId = applicantId;
        this.applicantName = applicantName;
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
        // Reset here because the fragment can get a new view after onDestroyView set it to true.
        destroyed = false;
        initViews();
        setupButtons();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Only a call that was executed is cancelled; a cancelled Retrofit call reports through
        // onFailure, which the destroyed flag then ignores.
        if (verifyCall != null && verifyCall.isExecuted())
            verifyCall.cancel();
    }

    /**
     * Takes the child fragment at index 1 of the child list and, if it is the page-1 fragment,
     * asks it to build the certificate request with keepFlagged passed through; returns null when
     * the list is empty or that entry has another type.
     */
    @Override
    public Call<? extends BaseResponse> flaggedCall(boolean keepFlagged) {

        List<Fragment> fl = getChildFragmentManager().getFragments();
        if (!fl.isEmpty()) {
            if (fl.get(1) instanceof Vf6Fragment) {
                Vf6Fragment fragment = (Vf6Fragment) fl.get(1);
                return fragment.buildCertificateCall(keepFlagged);
            }
        }
        return null;
    }


    @Override
    public ResultCallback getLoadingCallback() {
        // Gives the base class the same listener the child pages use, so it reports into the same
        // page-advancing logic.
        return listener;
    }
}
