/*
 * Runs a four-page certificate form wizard in a pager: applicant details, certificate details,
 * documents, then payment. Next disables itself and asks the child fragment for the current page
 * to validate and submit. That child was handed proceedListener, which advances the pager and
 * turns Next back on. When setArguments requests a remote load, loadData fetches existing
 * application data and only then installs the adapter with it; otherwise an empty adapter is
 * installed at once. The name, surname, caste and language fields are shared between loading, the
 * request parameters and the pages the adapter builds.
 */
package app.certificate.scst;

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

import app.form.ApiResponse2;
import app.form.ApplicationEnvelope;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.applicant.ApplicantInfoFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import app.callback.ResultCallback;
import api.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CasteFormFragment extends Fragment {

    private View rootView;

    private CustomViewPager pager;
    private ProgressBar progressBar;

    private Button nextButton;
    private Button previousButton;
    /**
     * Set only through setArguments, and read by initViews during onCreateView. It must therefore
     * be set before the view is created; otherwise it stays false and no data is fetched.
     */
    private boolean loadRemote;

    /**
     * Holds the last enqueued edit-data request so onDestroyView can cancel it.
     */
    private Call<ApiResponse2> pendingCall;

    /**
     * Set to true in onDestroyView so that Retrofit callbacks arriving later do not touch views or
     * the activity after the view is gone.
     */
    private boolean destroyed = false;
    private AppPreferences formData;
    private ApiClient apiProvider;

    /**
     * Comes from setArguments. After a successful remote load it may be replaced by the
     * applicant's certificate id, while surname takes the fee value. Pages 0, 2 and 3 receive
     * these values.
     */
    private String name = "";
    private String surname = "";
    private String caste = "";
    private String language = "";

    /**
     * When a page reports true, the pager moves forward one page from its current position. From 0
     * to 1 and from 1 to 2, both buttons stay visible. From 2 to 3, both buttons are hidden
     * because the payment page has no navigation. At 3 the page stays where it is and the buttons
     * remain hidden.
     */
    private ResultCallback proceedListener = new ResultCallback() {
        @Override
        public void onResult(Boolean result) {
            if (result) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.scStCasteCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.scStCasteCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.scStCasteCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.scStCasteCertificate);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs for both true and false, undoing the disable done by the Next click. A false
            // result only re-enables Next and leaves the page unchanged.
            nextButton.setEnabled(true);
        }
    };

    private void bindClickListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the page reports back, which stops a double tap from submitting
                // the same step twice.
                nextButton.setEnabled(false);
                validateAndNext();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page. Going from 1 to 0 hides Previous and shows the
                // applicant-info title. Going from 2 to 1 or from 3 to 2 keeps Previous visible.
                // Any other position returns without changing anything.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.scStCasteCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.scStCasteCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.scStCasteCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
                // Reached only after stepping back from pages 1, 2 or 3. It restores Next, which
                // the move onto the payment page had hidden.
                nextButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadData() {
        // Stays visible until a callback or the no-network branch hides it.
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String deviceId = formData.getMd5DeviceId();
            String appId = formData.getMd5AppId();
            String deviceKey = AppUtils.buildDeviceKey(getActivity());
            String userKey = formData.getUserToken();
            // The request carries the caste and name values passed in through setArguments, along
            // with identifiers taken from preferences and the device.
            pendingCall = apiProvider.getService().callEditSCSTWS(deviceId, appId, deviceKey, userKey, caste, name, "0");

            pendingCall.enqueue(new Callback<ApiResponse2>() {
                @Override
                public void onFailure(Call<ApiResponse2> call, Throwable t) {
                    // A cancelled call also ends up here, and the destroyed check keeps it from
                    // touching the views after onDestroyView.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                    if (!destroyed) {
                        // Only a 200 response is parsed. Any other HTTP code shows the generic
                        // failure message and never installs an adapter.
                        if (response.code() == 200) {
                            ApiResponse2 responseData = response.body();
                            // Saved before the status is checked, so the key and token are stored
                            // even when the status reports an expired session or an error.
                            formData.setKey(responseData.getKey());
                            formData.setRequestToken(responseData.getRequestToken());

                            StepPagerAdapter adapter = new StepPagerAdapter(getChildFragmentManager());

                            // Status 1 installs the pages, status 2 shows the session-expired
                            // dialog, and any other status shows the error text, or the message
                            // text if the error is empty.
                            if (responseData.getStatus() == 1) {
                                if (responseData.getPojoEditData() != null && responseData.getPojoEditData().getApplicant() != null) {
                                    // Both values must be non-empty before either one is replaced.
                                    // Otherwise the name and surname given to setArguments remain
                                    // in place.
                                    if (!TextUtils.isEmpty(responseData.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(responseData.getPojoEditData().getApplicant().getApplFee())) {
                                        name = responseData.getPojoEditData().getApplicant().getCertificateId();
                                        surname = responseData.getPojoEditData().getApplicant().getApplFee();
                                    }
                                    // Called before setAdapter so that currentData and language
                                    // are already set when the pager first calls getItem.
                                    adapter.setData(responseData.getPojoEditData());
                                }
                                // Installed only for status 1. On every other outcome the pager
                                // has no adapter, and validateAndNext simply turns Next back on.
                                pager.setAdapter(adapter);
                                // With four pages, a limit of 4 keeps every page alive. Their
                                // fragments then stay in the child fragment list that
                                // validateAndNext and the result-forwarding methods search.
                                pager.setOffscreenPageLimit(4);
                            } else if (responseData.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(responseData.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(responseData.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseData.getError(), getActivity());

                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseData.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden for every outcome of a 200 or non-200 response, but not on
                        // failure, which hides it separately.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * function to validate form
     */
    private void validateAndNext() {
        // Closes the soft keyboard of whichever view has focus before validation runs.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // If there is no adapter yet, because the load is still running or has failed, there are
        // no pages to validate.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        // Finds the fragment for the current page by matching its type to the pager index, such as
        // ScStCertificateFragment at index 1.
        List<Fragment> masterList = getChildFragmentManager().getFragments();

        if (masterList != null) {
            for (Fragment f : masterList) {
                if (f instanceof ApplicantInfoFragment) {
                    if (pager.getCurrentItem() == 0) {
                        ApplicantInfoFragment applicant = (ApplicantInfoFragment) f;
                        // If validation fails here, the loop goes on without breaking. The other
                        // branches require different indices, so nothing more happens apart from
                        // Next being turned back on.
                        if (applicant.validateForm()) {
                            applicant.submitUserInfo();
                            break;
                        } else {
                            nextButton.setEnabled(true);
                        }
                    }
                } else if (f instanceof ScStCertificateFragment) {
                    if (pager.getCurrentItem() == 1) {
                        ScStCertificateFragment originalCertificate = (ScStCertificateFragment) f;
                        if (originalCertificate.validateForm()) {
                            originalCertificate.submitCertificate();
                        } else {
                            nextButton.setEnabled(true);
                        }
                        break;
                    }
                } else if (f instanceof DocumentFragment) {
                    if (pager.getCurrentItem() == 2) {
                        DocumentFragment document = (DocumentFragment) f;
                        if (document.validateForm()) {
                            document.submitDeclaration();
                        } else {
                            nextButton.setEnabled(true);
                        }
                        break;
                    }
                }
            }
        }
    }

    private void initViews() {
        // Both AppPreferences and ApiClient are created before loadData, which uses them straight
        // away.
        formData = new AppPreferences(getActivity());

        apiProvider = new ApiClient();

        pager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);
        // The first page has nothing before it, so Previous starts out hidden.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        if (loadRemote) {
            loadData();
        } else {
            // In local mode the adapter has no data, so currentData is null and every page is
            // built with null data.
            StepPagerAdapter adapter = new StepPagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(4);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to every DocumentFragment child and to no other child.
        List<Fragment> fList = getChildFragmentManager().getFragments();
        if (fList != null) {
            for (Fragment fr : fList) {
                if (fr instanceof DocumentFragment) {
                    DocumentFragment df = (DocumentFragment) fr;
                    df.onActivityResult(requestCode, resultCode, data);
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
        destroyed = false;
        apiProvider = new ApiClient();
        initViews();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the cancel, because cancelling makes Retrofit call onFailure and that
        // callback must see the flag.
        destroyed = true;
        //Cancel outstanding request
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results only to DocumentFragment children, in the same way as
        // onActivityResult.
        List<Fragment> fList = getChildFragmentManager().getFragments();
        if (fList != null) {
            for (Fragment fr : fList) {
                if (fr instanceof DocumentFragment) {
                    DocumentFragment df = (DocumentFragment) fr;
                    df.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * These values are kept only in fields and not in a Bundle. If the system recreates the
     * fragment, they go back to their initial values: loadRemote becomes false and the strings
     * become empty.
     */
    public void setArguments(boolean remote, String caste, String name, String surname, String language) {
        loadRemote = remote;
        this.caste = caste;
        this.name = name;
        this.surname = surname;
        this.language = language;
    }

    public class StepPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Fixed at four pages, so getItem is only asked for positions 0 to 3.
         */
        int count = 4;
        private ApplicationEnvelope currentData;

        public StepPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Trims the applicant's language code. A value of "1" sets the outer language field to
         * English and "2" sets it to Gujarati. Any other value leaves language unchanged.
         */
        public void setData(ApplicationEnvelope data) {
            currentData = data;
            if (currentData != null && currentData.getApplicant() != null && !TextUtils.isEmpty(currentData.getApplicant().getCertificateEngGuj())) {
                if (TextUtils.equals(currentData.getApplicant().getCertificateEngGuj().trim(), "1")) {
                    language = "English";
                } else if (TextUtils.equals(currentData.getApplicant().getCertificateEngGuj().trim(), "2")) {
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
            // Every page apart from payment receives proceedListener so it can report back. Each
            // one is given its slice of currentData, or null when no data was loaded.
            switch (position) {
                case 0:
                    ApplicantInfoFragment ap = new ApplicantInfoFragment();
                    ap.setFormData(getResources().getString(R.string.scStCasteCertificate), name,
                            proceedListener, currentData != null && currentData.getApplicant() != null ? currentData.getApplicant() : null, language);
                    return ap;

                case 1:
                    ScStCertificateFragment c = new ScStCertificateFragment();
                    c.setCertificateData(proceedListener, currentData != null && currentData.getService() != null ? currentData.getService() : null);
                    return c;

                case 2:
                    DocumentFragment d = new DocumentFragment();
                    // Receives the attachment data together with the caste and name values that
                    // were current when this page was built.
                    d.configureForm(proceedListener, false, currentData != null && currentData.getPojoAttachment() != null ? currentData.getPojoAttachment() : null, caste, name);
                    return d;

                case 3:
                    PaymentOptionsFragment p = new PaymentOptionsFragment();
                    // Built from name and surname as they stand at creation time, so after a
                    // remote load it gets the certificate id and fee values.
                    p.setPaymentArgs(name, surname, getString(R.string.scStCasteCertificate), false);
                    return p;

                default:
                    return null;
            }
        }
    }
}
