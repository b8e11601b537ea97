/*
 * Drives a four-page licence wizard inside a CustomViewPager and sends the next and previous
 * buttons to the page on screen. A new application gets its pager adapter at once. A restored one
 * first fetches the stored application, copies its identifiers and language into fields, and only
 * then attaches an adapter, so the pages are built from that data. Next disables its button and
 * asks the current page to validate and submit. The page answers through the shared
 * ResultCallback, which moves the pager forward and enables the button again. Permission and
 * activity results are forwarded to the document page.
 */
package app.velbevia;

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

import api.ApiClient;
import app.applicant.ApplicantInfoFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;
import app.callback.ResultCallback;
import app.form.EditData;
import app.form.EditResponse2;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Four-step licence wizard: 0 applicant info, 1 FentaTecFragment, 2 documents, 3 payment.
 * Steps advance only through the next button and the result callback.
 */
public class CinemaLicenceFragment2 extends Fragment {

    /**
     * Set in onDestroy. Every network callback checks it first, so a late response or a cancelled
     * call does not touch the views or activity of a destroyed fragment.
     */
    private boolean destroyed = false;
    private View mainView;
    private AppPreferences preferences;
    private ApiClient apiClient;
    private ProgressBar progressBar;
    private CustomViewPager viewPager;

    private Button nextButton, previousButton;

    /**
     * Kept so onDestroy can cancel the edit fetch while it is still running.
     */
    private Call<EditResponse2> call;
    /**
     * These start empty and are filled by setApplicationData. Before the pages are built, a
     * restored fetch can overwrite applicantName and applicantCode, and applyLicenceData can
     * overwrite language.
     */
    private String applicantName = "";
    private String applicantCode = "";
    private String cinemaCode = "";
    private String language = "";
    /**
     * Shared with every wizard page through the adapter. A true result moves from step n to n+1 (0
     * to 1, 1 to 2, 2 to 3) and sets the buttons for the new step. Going from 2 to 3 hides both
     * buttons, so the payment page has no wizard navigation. A false result leaves the page where
     * it is.
     */
    private ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(Boolean next) {
            if (next) {
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(1);
                    ((ActivityMain) getActivity()).setTitleRes(R.string.cinemaLicence);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(2);
                    ((ActivityMain) getActivity()).setTitleRes(R.string.cinemaLicence);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    viewPager.setCurrentItem(3);
                    ((ActivityMain) getActivity()).setTitleRes(R.string.cinemaLicence);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 3) {
                    previousButton.setVisibility(View.GONE);
                    ((ActivityMain) getActivity()).setTitleRes(R.string.cinemaLicence);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs for both true and false, which undoes the disable done on click and lets the
            // user try again after a failed submit.
            nextButton.setEnabled(true);
        }
    };
    /**
     * When true, setupViewPager fetches the saved application before any adapter exists. It is
     * read only there, so it must be set before the view is created.
     */
    private boolean restored;


    /**
     * Called by the applying and My applications screens before the view is created: restored loads the stored application; then the service id, request id, fee and language.
     */
    public void setApplicationData(boolean restored, String cinemaCode, String applicantName, String applicantCode, String language) {
        this.restored = restored;
        this.cinemaCode = cinemaCode;
        this.applicantName = applicantName;
        this.applicantCode = applicantCode;
        this.language = language;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.common_view_pager, container, false);
        apiClient = new ApiClient();
        // setupViewPager must run first, because bindButtons uses the button fields it looks up.
        setupViewPager();
        bindButtons();
        return mainView;
    }

    private void setupViewPager() {
        preferences = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        viewPager = (CustomViewPager) mainView.findViewById(R.id.pager);
        progressBar = (ProgressBar) mainView.findViewById(R.id.progressBar);

        nextButton = (Button) mainView.findViewById(R.id.btnNext);
        previousButton = (Button) mainView.findViewById(R.id.btnPrevious);
        // The wizard starts on step 0, which has no previous step.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        // A restored application leaves the pager without an adapter until the fetch succeeds, and
        // goNext checks for that case.
        if (restored) {
            fetchLicence();
        } else {
            LicencePagerAdapter pagerAdapter = new LicencePagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // A limit of 4 with only four pages keeps every step's fragment alive. Entered data
            // survives paging, and goNext can find any step among the child fragments.
            viewPager.setOffscreenPageLimit(4);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only DocumentFragment children receive the result; other pages are skipped.
        List<Fragment> frms = getChildFragmentManager().getFragments();
        if (frms != null) {
            for (Fragment fragment : frms) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    private void fetchLicence() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Sends the device and user credentials from preferences, together with cinemaCode and
            // applicantName, to load the stored application.
            call = apiClient.getService().callEditCinemaLicenceWS(preferences.getMd5DeviceId(), preferences.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), preferences.getUserToken(), cinemaCode, applicantName, "0");
            call.enqueue(new Callback<EditResponse2>() {
                @Override
                public void onResponse(Call<EditResponse2> call, Response<EditResponse2> response) {
                    if (!destroyed) {
                        EditResponse2 editResponse;
                        // Only an HTTP 200 reads the body; any other code shows the generic
                        // failure message.
                        if (response.code() == 200) {
                            editResponse = response.body();
                            // The key and request token from each 200 response replace the stored
                            // ones before the status is checked.
                            preferences.setKey(editResponse.getKey());
                            preferences.setRequestToken(editResponse.getRequestToken());
                            // Created before the status check so applyLicenceData can fill it. It
                            // is attached to the pager only when the status is 1.
                            LicencePagerAdapter pagerAdapter = new LicencePagerAdapter(getChildFragmentManager());
                            if (editResponse.getStatus() == 1) {
                                if (editResponse.getPojoEditData() != null) {
                                    if (editResponse.getPojoEditData().getApplicant() != null) {
                                        // Both values must be non-empty to replace the fields;
                                        // otherwise the values from setApplicationData are kept.
                                        // Example: certificate id "A" with fee "" leaves both
                                        // applicantName and applicantCode unchanged.
                                        if (!TextUtils.isEmpty(editResponse.getPojoEditData().getApplicant().getCertificateId())
                                                && !TextUtils.isEmpty(editResponse.getPojoEditData().getApplicant().getApplFee())) {
                                            applicantName = editResponse.getPojoEditData().getApplicant().getCertificateId();
                                            applicantCode = editResponse.getPojoEditData().getApplicant().getApplFee();
                                        }
                                        // Runs before setAdapter, so getItem already sees the
                                        // licence data and the updated language when the pager
                                        // builds its pages.
                                        pagerAdapter.applyLicenceData(editResponse.getPojoEditData());
                                    }
                                }
                                // Status 1 attaches the adapter even when no edit data came back,
                                // and the pages then start empty.
                                viewPager.setAdapter(pagerAdapter);
                                viewPager.setOffscreenPageLimit(4);
                            } else if (editResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(editResponse.getError(), getActivity());
                            } else {
                                // Any other status shows the error text if there is one, otherwise
                                // the message. The pager stays without an adapter.
                                if (!TextUtils.isEmpty(editResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(editResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(editResponse.getMessage(), getActivity());
                                }
                            }

                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden for every 200 response, whatever its status.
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
            // With no network no call is made and only the connection dialog shows. On the
            // restored path the pager then has no adapter.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }


    private void bindButtons() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until the step answers or fails validation, so repeated taps
                // cannot submit twice.
                nextButton.setEnabled(false);
                goNext();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous moves back one step without validation. Going from step 1 to 0 it hides
                // itself, because step 0 has no predecessor.
                if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    viewPager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.cinemaLicence);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.cinemaLicence);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                } else {
                    // Position 0 ends up here and returns, leaving the buttons as they are.
                    if (viewPager.getCurrentItem() == 4) {
                        ((ActivityMain) getActivity()).setTitleRes(R.string.cinemaLicence);
                        viewPager.setCurrentItem(3);
                        previousButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                    }
                    return;
                }
                // Going back from steps 1 to 3 always lands on a page that has a next button.
                nextButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private void goNext(){
        // Hides the soft keyboard from whichever view has focus before the step is validated.
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        // On the restored path the adapter is missing until the fetch succeeds, so there is no
        // page to validate.
        if (viewPager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        // All steps stay alive, so this list holds every page. Each branch also checks the current
        // item so it acts only on the visible step.
        List<Fragment> frms = getChildFragmentManager().getFragments();
        if (frms != null) {
            for (Fragment fragment : frms) {
                if (fragment instanceof ApplicantInfoFragment && viewPager.getCurrentItem() == 0) {
                    ApplicantInfoFragment frm = (ApplicantInfoFragment) fragment;
                    // A valid form is submitted and the button stays disabled until the callback
                    // returns. An invalid one enables the button again and the loop goes on,
                    // matching nothing else on step 0.
                    if (frm.validateForm()) {
                        frm.submitUserInfo();
                        return;
                    }
                    nextButton.setEnabled(true);
                } else if (fragment instanceof FentaTecFragment && viewPager.getCurrentItem() == 1) {
                    // Step 1 has its own inner pager. On inner tab 0 the CinemaLicenceFragment is
                    // validated and submitted. On inner tab 1 the user is sent back to tab 0
                    // instead of advancing.
                    List<Fragment> farmerFrags = fragment.getChildFragmentManager().getFragments();
                    if (farmerFrags != null) {
                        for (Fragment f : farmerFrags) {
                            if (f instanceof CinemaLicenceFragment && ((FentaTecFragment) fragment).viewPager.getCurrentItem() == 0) {
                                CinemaLicenceFragment frm = (CinemaLicenceFragment) f;
                                // A valid form is submitted and the inner scan stops. The button
                                // is enabled again only when validation fails.
                                if (frm.validateForm(false)) {
                                    frm.submitLicence(false);
                                    break;
                                }
                                nextButton.setEnabled(true);
                            } else if (f instanceof MemberListFragment && ((FentaTecFragment) fragment).viewPager.getCurrentItem() == 1) {
                                ((FentaTecFragment) fragment).viewPager.setCurrentItem(0);
                                break;
                            } else {
                                // Any inner fragment that is not on its matching tab enables the
                                // button again.
                                nextButton.setEnabled(true);
                            }
                        }
                    } else {
                        nextButton.setEnabled(true);
                    }
                } else if (fragment instanceof DocumentFragment && viewPager.getCurrentItem() == 2) {
                    DocumentFragment frm = (DocumentFragment) fragment;
                    if (frm.validateForm()) {
                        frm.submitDeclaration();
                    } else {
                        nextButton.setEnabled(true);
                    }
                    // The scan ends at the document step whatever the validation outcome.
                    return;
                }
            }
        }
    }

    /**
     * Builds each step page on demand and hands it the shared callback and the current field
     * values. For a new application licenceData stays null, so every page receives null for its
     * saved section and starts empty.
     */
    public class LicencePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Fixed at four; a position outside 0 to 3 gives a null fragment.
         */
        int pageCount = 4;
        private EditData licenceData;

        public LicencePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Stores the edit data and maps the applicant's language code into the enclosing
         * fragment's language field. A trimmed "1" gives English and "2" gives Gujarati; any other
         * or empty value keeps the language from setApplicationData. Example: " 2 " trims to "2"
         * and sets Gujarati.
         */
        public void applyLicenceData(EditData licenceData) {
            this.licenceData = licenceData;
            if (licenceData != null) {
                if (licenceData.getApplicant() != null) {
                    if (!TextUtils.isEmpty(licenceData.getApplicant().getCertificateEngGuj())) {
                        if (TextUtils.equals(licenceData.getApplicant().getCertificateEngGuj().trim(), "1")) {
                            language = "English";
                        } else if (TextUtils.equals(licenceData.getApplicant().getCertificateEngGuj().trim(), "2")) {
                            language = "Gujarati";
                        }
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
            // Each page gets null for its saved section when the edit data or that section is
            // missing.
            Fragment fragment = null;
            if (position == 0) {
                ApplicantInfoFragment frag = new ApplicantInfoFragment();
                frag.setFormData(getResources().getString(R.string.cinemaLicence), applicantName, callback, licenceData != null && licenceData.getApplicant() != null ? licenceData.getApplicant() : null, language);
                fragment = frag;
            } else if (position == 1) {
                FentaTecFragment frag = new FentaTecFragment();
                // Step 1 receives applicantName as its second argument, along with the service
                // section of the edit data.
                frag.initData(callback, applicantName, licenceData != null && licenceData.getService() != null ? licenceData.getService() : null);
                fragment = frag;
            } else if (position == 2) {
                DocumentFragment frag = new DocumentFragment();
                frag.configureForm(callback, false, licenceData != null && licenceData.getPojoAttachment() != null ? licenceData.getPojoAttachment() : null, cinemaCode, applicantName);
                fragment = frag;
            } else if (position == 3) {
                PaymentOptionsFragment frag = new PaymentOptionsFragment();
                // Payment gets both identifiers, which on the restored path may be the values
                // copied from the fetch response.
                frag.setPaymentArgs(applicantName, applicantCode, getString(R.string.cinemaLicence), false);
                fragment = frag;
            }
            return fragment;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before cancelling, so the failure callback that a Retrofit cancel triggers returns
        // without touching the UI.
        destroyed = true;
        // isExecuted is true once the call has been enqueued. A fetch that was never made leaves
        // call null and is skipped.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As with permission results, only DocumentFragment children receive activity results.
        List<Fragment> frms = getChildFragmentManager().getFragments();
        if (frms != null) {
            for (Fragment fragment : frms) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
