/*
 * Runs a four-page licence renewal wizard: applicant details, the FentaTecFragment tabs,
 * documents, then payment. Next disables itself and asks the visible page to validate and submit;
 * the page reports back through stepListener, which advances the pager and re-enables Next. In
 * edit mode the pager gets no adapter until the licence load succeeds; otherwise an empty adapter
 * is attached at once. setArguments must be called before the view is created. Activity and
 * permission results are passed down to the document page.
 */
package app.licence;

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
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;
import app.form.EditData;
import app.form.EditResponse2;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.callback.ResultCallback;

import api.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LicenceFormFragment extends Fragment {
    private View rootView;

    private CustomViewPager pager;
    private Button nextButton;
    private Button previousButton;
    private ProgressBar progressBar;
    /**
     * Kept so onDestroy can cancel the licence load if it is still running.
     */
    private Call<EditResponse2> licenceCall;
    /**
     * Set only in onDestroy; callbacks check it before touching views.
     */
    private boolean destroyed = false;
    private ApiClient apiService;
    private AppPreferences requestParams;
    /**
     * Starts as the name from setArguments and can be replaced by the certificate id from the edit
     * response; it is passed to every page.
     */
    private String applicantName = "";
    /**
     * Starts as the membership id from setArguments and can be replaced by the application fee
     * from the edit response; the payment page receives it.
     */
    private String applicantEmail = "";
    private String licenceId = "";
    /**
     * Chooses between loading a saved licence and starting with an empty form.
     */
    private boolean editMode;
    /**
     * May be overwritten by LicencePagerAdapter.setData from the certificate language flag.
     */
    private String language = "";

    /**
     * Pages call this after submitting. On success it moves one page forward, up to page 3, and
     * sets the title and button visibility; for example, success on page 2 goes to page 3 and
     * hides both buttons, since the payment page ends the flow. On failure the page does not
     * change.
     */
    private ResultCallback stepListener = new ResultCallback() {
        @Override
        public void onResult(Boolean success) {
            if (success) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalCinemaLicence);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalCinemaLicence);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalCinemaLicence);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalCinemaLicence);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs on success and failure alike, undoing the disable done by the Next click.
            nextButton.setEnabled(true);
        }
    };

    /**
     * Next defers to handleNext, while Previous moves back one page locally without any
     * validation.
     */
    private void bindButtons() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before validation so repeated taps cannot submit twice; it is
                // re-enabled by stepListener or by a validation failure in handleNext.
                nextButton.setEnabled(false);
                handleNext();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions 1 to 3 step back by one; any other position returns without changing
                // anything.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    // Page 0 is the first step, so there is nothing before it.
                    previousButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalCinemaLicence);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalCinemaLicence);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalCinemaLicence);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    // Returns early so Next stays hidden instead of being shown by the line below.
                    return;
                } else {
                    return;
                }
                // Reached only after stepping back from pages 1, 2 or 3, none of which is the last
                // page.
                nextButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches the saved licence with the stored credentials, licenceId, applicantName and "0". A
     * status-1 reply attaches the adapter and fills it with the returned data when there is any.
     * Status 2 opens the session-expired dialog, and any other status shows the error or message
     * text.
     */
    private void loadLicence() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Called only when a network is available; otherwise the else branch shows the
            // connection dialog.
            licenceCall = apiService.getService().callEditCinemaLicenceRenWS(requestParams.getMd5DeviceId(), requestParams.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    requestParams.getUserToken(), licenceId, applicantName, "0");
            licenceCall.enqueue(new Callback<EditResponse2>() {
                @Override
                public void onResponse(Call<EditResponse2> call, Response<EditResponse2> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            EditResponse2 editResponse = response.body();
                            // The key and request token are saved for every 200 reply, whatever
                            // its status.
                            requestParams.setKey(editResponse.getKey());
                            requestParams.setRequestToken(editResponse.getRequestToken());
                            // Created before the status check, but attached only for status 1;
                            // other outcomes leave the pager without an adapter, so handleNext
                            // just re-enables Next.
                            final LicencePagerAdapter adapter = new LicencePagerAdapter(getChildFragmentManager(), 4);
                            if (editResponse.getStatus() == 1) {
                                if (editResponse.getPojoEditData() != null && editResponse.getPojoEditData().getApplicant() != null) {
                                    // Both values must be non-empty to replace the ones from
                                    // setArguments; if either is empty, both old values are kept.
                                    if (!TextUtils.isEmpty(editResponse.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(editResponse.getPojoEditData().getApplicant().getApplFee())) {
                                        applicantName = editResponse.getPojoEditData().getApplicant().getCertificateId();
                                        applicantEmail = editResponse.getPojoEditData().getApplicant().getApplFee();
                                    }
                                    // setData runs before setAdapter, so getItem already sees the
                                    // data and the resolved language when it creates the pages.
                                    adapter.setData(editResponse.getPojoEditData());
                                }
                                pager.setAdapter(adapter);
                                // A limit of 4 keeps every page alive, so handleNext and the
                                // result forwarding can find any of them among the child
                                // fragments.
                                pager.setOffscreenPageLimit(4);
                            } else if (editResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(editResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(editResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(editResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(editResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hides the spinner after every reply, whether it is a 200 or not.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<EditResponse2> call, Throwable t) {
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

    /**
     * Hides the keyboard, then looks through the child fragments for the one matching the current
     * page and asks it to validate and submit. On page 1 it goes one level deeper: inner tab 0
     * validates and renews, and inner tab 1 returns to tab 0. Page 3 has no branch, so the click
     * leaves Next disabled there; stepListener already hides it on that page.
     */
    private void handleNext() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // With no adapter attached (an edit-mode load that has not succeeded yet), there is no
        // page to validate, so the button is re-enabled.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                    ApplicantInfoFragment vendorPreInfoFragment = (ApplicantInfoFragment) fragment;
                    if (vendorPreInfoFragment.validateForm()) {
                        // After a successful validation the button stays disabled until the page
                        // calls stepListener.
                        vendorPreInfoFragment.submitUserInfo();
                        break;
                    } else {
                        nextButton.setEnabled(true);
                    }
                } else if (fragment instanceof FentaTecFragment && pager.getCurrentItem() == 1) {
                    // Searches FentaTecFragment's own children, which its DetailPagerAdapter
                    // creates.
                    List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
                    if (childFragments != null) {
                        for (Fragment childFragment : childFragments) {
                            // Reads the inner pager of FentaTecFragment, which is public for
                            // this access.
                            if (childFragment instanceof CinemaLicenceRenewalFragment && ((FentaTecFragment) fragment).pager.getCurrentItem() == 0) {
                                CinemaLicenceRenewalFragment farmerRenewalFragment = (CinemaLicenceRenewalFragment) childFragment;
                                if (farmerRenewalFragment.validateForm(false)) {
                                    farmerRenewalFragment.renewLicence(false);
                                    break;
                                } else {
                                    nextButton.setEnabled(true);
                                }
                            } else if (childFragment instanceof MemberListFragment && ((FentaTecFragment) fragment).pager.getCurrentItem() == 1) {
                                ((FentaTecFragment) fragment).pager.setCurrentItem(0);
                                break;
                            } else {
                                // Any inner child that does not match the visible inner tab
                                // re-enables Next and the search continues.
                                nextButton.setEnabled(true);
                            }
                        }
                    } else {
                        nextButton.setEnabled(true);
                    }
                } else if (fragment instanceof DocumentFragment && pager.getCurrentItem() == 2) {
                    DocumentFragment documentFragment = (DocumentFragment) fragment;
                    if (documentFragment.validateForm()) {
                        documentFragment.submitDeclaration();
                        break;
                    } else {
                        nextButton.setEnabled(true);
                        // Unlike the other branches, the document branch stops searching on both
                        // outcomes.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Starts on page 0 with only Next visible. Edit mode waits for the load, and new forms get an
     * adapter with no data.
     */
    private void initViews() {
        requestParams = new AppPreferences(getActivity());
        apiService = new ApiClient();
        pager = rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        if (editMode) {
            loadLicence();
        } else {
            // With no data set, every page receives null for its saved section, plus the name and
            // language from setArguments.
            final LicencePagerAdapter adapter = new LicencePagerAdapter(getChildFragmentManager(), 4);
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(4);
        }
    }

    /**
     * Results arrive at this parent, so they are passed to each DocumentFragment child; other
     * pages do not receive them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Permission results are forwarded the same way, and only to DocumentFragment children.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        apiService = new ApiClient();
        initViews();
        bindButtons();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before the cancel, so the onFailure that the cancel triggers shows nothing.
        destroyed = true;
        if (licenceCall != null && licenceCall.isExecuted()) {
            licenceCall.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * An overload, not the Bundle-based setArguments, so the values live only in fields. initViews
     * reads editMode, so this must be called before onCreateView.
     */
    public void setArguments(boolean editMode, String licenceId, String farmerName, String membershipId, String language) {
        this.editMode = editMode;
        this.licenceId = licenceId;
        this.applicantName = farmerName;
        this.applicantEmail = membershipId;
        this.language = language;
    }

    /**
     * Creates the four wizard pages, each given stepListener and its own section of the edit data,
     * or null when there is none.
     */
    public class LicencePagerAdapter extends FragmentStatePagerAdapter {

        int count;

        private EditData data;

        public LicencePagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        /**
         * Stores the data and maps the applicant's certificate language flag after trimming: " 2 "
         * becomes "2", which gives "Gujarati". Any value other than "1" or "2" leaves the language
         * unchanged. This writes the outer fragment's language field.
         */
        public void setData(EditData data) {
            this.data = data;
            if (data != null && data.getApplicant() != null && !TextUtils.isEmpty(data.getApplicant().getCertificateEngGuj())) {
                if (TextUtils.equals(data.getApplicant().getCertificateEngGuj().trim(), "1")) {
                    language = "English";
                } else if (TextUtils.equals(data.getApplicant().getCertificateEngGuj().trim(), "2")) {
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
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();
                    // The page title is the renewal string, and null replaces missing applicant
                    // data.
                    applicantInfoFragment.setFormData(getResources().getString(R.string.renewalCinemaLicence), applicantName, stepListener, data != null && data.getApplicant() != null ? data.getApplicant() : null, language);
                    return applicantInfoFragment;
                case 1:
                    FentaTecFragment fentaTecFragment = new FentaTecFragment();
                    // The applicant name fills FentaTecFragment's cinemaType parameter, and the
                    // service section fills its form data.
                    fentaTecFragment.setup(stepListener, applicantName, data != null && data.getService() != null ? data.getService() : null);
                    return fentaTecFragment;
                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    documentFragment.configureForm(stepListener, false, data != null && data.getPojoAttachment() != null ? data.getPojoAttachment() : null, licenceId, applicantName);
                    return documentFragment;
                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    // Passes the name and fee, which may have come from the edit response, to the
                    // payment page.
                    paymentOptionsFragment.setPaymentArgs(applicantName, applicantEmail, getString(R.string.renewalCinemaLicence), false);
                    return paymentOptionsFragment;
                default:
                    return null;
            }
        }
    }
}
