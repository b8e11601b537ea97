/*
 * Runs a four-page wizard for cancelling a ration card inside a custom view pager with Previous
 * and Next buttons. Next disables itself and asks the child fragment on the current page to
 * validate and submit, and the shared confirmListener handed to every page moves the pager forward
 * when it is called with true. When setInitialData asked for an online fetch, the pager adapter is
 * attached only after the edit web service answers, and its payload seeds each page. Otherwise the
 * adapter is attached at once with no payload. Permission and activity results are forwarded to
 * the document page.
 */
package app.ration.cancel;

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

import app.form.ApplicationPayload;
import app.form.ServerEditResponse;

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

public class CancelRationFragment extends Fragment {
    private View rootView;
    /**
     * Returned by the adapter as its page count, so pages are indexed 0 to 3.
     */
    private int pageCount = 4;
    private Button previousButton;
    private Button nextButton;
    private CustomViewPager pager;
    private ProgressBar progressBar;

    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    private Call<ServerEditResponse> call;
    private AppPreferences session;
    /**
     * Set in onDestroyView and checked by the network callbacks, so no views or dialogs are
     * touched after the view is gone.
     */
    private boolean destroyed = false;
    /**
     * Read by initViews, so it must be set through setInitialData before the view is created.
     */
    private boolean fetchOnline;
    private ApiClient apiService;
    /**
     * Defaults are empty strings until setInitialData overwrites them. loadCancelData may later
     * replace applicantId and applicantName, and bindResponse may replace language.
     */
    private String applicantId = "", applicantName = "", rationCardNo = "", language = "";

    /**
     * On true, moves one page forward: 0 to 1 and 1 to 2 keep both buttons visible, 2 to 3 hides
     * both, and page 3 stays put with both hidden. On false the page is unchanged.
     */
    private ResultCallback confirmListener = new ResultCallback() {
        @Override
        public void onResult(Boolean result) {
            if (result) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.cancelRationCard);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.cancelRationCard);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.cancelRationCard);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.cancelRationCard);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Re-enabled for true and false alike, undoing the disable done by the Next click
            // handler.
            nextButton.setEnabled(true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Reset because the same fragment instance can create a new view after an earlier
        // onDestroyView set the flag.
        destroyed = false;
        apiService = new ApiClient();
        initViews();
        setClickListeners();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment contributes to the options menu.
        setHasOptionsMenu(true);
    }

    private void setClickListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to block repeated taps while the page validates and submits. It is
                // turned back on by confirmListener or by the failure branches in goToNextStep.
                nextButton.setEnabled(false);
                goToNextStep();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one page. Returning to page 0 hides Previous, and returning to page 1
                // or 2 shows both buttons.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                } else {
                    if (pager.getCurrentItem() == 2) {
                        ((ActivityMain) getActivity()).setTitleRes(R.string.cancelRationCard);
                        pager.setCurrentItem(1);
                    } else if (pager.getCurrentItem() == 3) {
                        ((ActivityMain) getActivity()).setTitleRes(R.string.cancelRationCard);
                        pager.setCurrentItem(2);
                    } else {
                        if (pager.getCurrentItem() == 4) {
                            ((ActivityMain) getActivity()).setTitleRes(R.string.cancelRationCard);
                            pager.setCurrentItem(3);
                            previousButton.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.GONE);
                        }
                        // Returns early, so an index outside 1 to 3 changes no button visibility.
                        return;
                    }
                    previousButton.setVisibility(View.VISIBLE);
                }
                nextButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initViews() {
        session = new AppPreferences(getActivity());
        apiService = new ApiClient();
        pager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);
        // The wizard starts on page 0, which has no earlier page, so Previous starts hidden.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        // In online mode the pager has no adapter until the response arrives. Until then
        // goToNextStep returns early.
        if (fetchOnline) {
            loadCancelData();
        } else {
            CancelPagerAdapter adapter = new CancelPagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            // With four pages and a limit of 4, every page fragment stays alive. goToNextStep and
            // passDataToFragment rely on that to find them through
            // getChildFragmentManager().getFragments().
            pager.setOffscreenPageLimit(4);
        }
    }

    private void loadCancelData() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Sends the stored device and app hashes, the user token, and the rationCardNo and
            // applicantId given to setInitialData.
            call = apiService.getService().callEditRCCancelWS(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), rationCardNo, applicantId, "0");
            call.enqueue(new Callback<ServerEditResponse>() {
                @Override
                public void onResponse(Call<ServerEditResponse> call, Response<ServerEditResponse> response) {
                    if (!destroyed) {
                        // Only HTTP 200 bodies are parsed. Any other code shows the generic
                        // failure message.
                        if (response.code() == 200) {
                            ServerEditResponse srResp = response.body();
                            // The key and request token from every 200 response are stored before
                            // the status is checked.
                            session.setKey(srResp.getKey());
                            session.setRequestToken(srResp.getRequestToken());
                            CancelPagerAdapter adapter = new CancelPagerAdapter(getChildFragmentManager());
                            // Status 1 builds the pages, 2 shows the session-expired dialog, and
                            // anything else shows the error text, or the message text when the
                            // error is empty.
                            if (srResp.getStatus() == 1) {
                                if (srResp.getPojoEditData() != null && srResp.getPojoEditData().getApplicant() != null) {
                                    // Both fields are replaced only when both values are
                                    // non-empty. applicantName takes getApplFee(), which later
                                    // reaches the payment page as its second argument.
                                    if (!TextUtils.isEmpty(srResp.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(srResp.getPojoEditData().getApplicant().getApplFee())) {
                                        applicantId = srResp.getPojoEditData().getApplicant().getCertificateId();
                                        applicantName = srResp.getPojoEditData().getApplicant().getApplFee();
                                    }
                                    // Bound before setAdapter, so getItem already sees the payload
                                    // and the language mapped from it.
                                    adapter.bindResponse(srResp.getPojoEditData());
                                }
                                // Attached even when the payload or its applicant is null, in
                                // which case the pages receive null data.
                                pager.setAdapter(adapter);
                                pager.setOffscreenPageLimit(4);
                            } else if (srResp.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(srResp.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(srResp.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(srResp.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(srResp.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hides the spinner after any 200 or non-200 response.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ServerEditResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // With no network, no request is made. The spinner is hidden and the connection dialog
            // is shown instead.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    private void goToNextStep() {
        // Hides the soft keyboard from whichever view currently has focus before validating.
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // No adapter means the online fetch has not finished or has failed, so Next is restored
        // and nothing else happens.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            // Looks for the child whose type matches the current page. A match breaks the loop,
            // except on page 1 when hasItems() is false.
            for (Fragment someFragment : fragments) {
                if (someFragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                    ApplicantInfoFragment fragment = (ApplicantInfoFragment) someFragment;
                    if (fragment.validateForm()) {
                        // fragments.get(1) is passed on by list position. passDataToFragment only
                        // acts if that entry is a RationcardCancelFragment, so the codes are
                        // dropped otherwise.
                        passDataToFragment(fragments.get(1), fragment.getDistrictCode(),
                                fragment.getTalukaCode(), fragment.getVillageCode());
                        fragment.submitUserInfo();
                    } else {
                        nextButton.setEnabled(true);
                    }
                    break;
                } else if (someFragment instanceof RationcardCancelFragment && pager.getCurrentItem() == 1) {
                    RationcardCancelFragment fragment = (RationcardCancelFragment) someFragment;
                    // With no items, Next is re-enabled and the pager does not move.
                    if (fragment.hasItems()) {
                        fragment.cancelApplication();
                        break;
                    }
                    nextButton.setEnabled(true);
                } else if (someFragment instanceof DocumentFragment && pager.getCurrentItem() == 2) {
                    DocumentFragment fragment = (DocumentFragment) someFragment;
                    if (fragment.validateForm()) {
                        fragment.submitDeclaration();
                    } else {
                        nextButton.setEnabled(true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Hands the district, taluka and village codes chosen on page 0 to the cancel page through
     * setCancelReasons. Any other fragment type is ignored.
     */
    private void passDataToFragment(Fragment fragment, String districtCode, String talukaCode, String villageCode) {
        if (fragment instanceof RationcardCancelFragment) {
            RationcardCancelFragment cancel = (RationcardCancelFragment) fragment;
            cancel.setCancelReasons(districtCode, talukaCode, villageCode);
        }
    }

    /**
     * Creates each page fresh on request and passes it confirmListener plus the part of the bound
     * payload it needs, or null when there is none.
     */
    public class CancelPagerAdapter extends FragmentStatePagerAdapter {
        private ApplicationPayload response;

        public CancelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void bindResponse(ApplicationPayload pojoEditData) {
            response = pojoEditData;
            // The trimmed certificateEngGuj value maps "1" to English and "2" to Gujarati. For
            // example, " 2 " yields Gujarati. Any other value leaves the language given to
            // setInitialData.
            if (response != null && response.getApplicant() != null && !TextUtils.isEmpty(response.getApplicant().getCertificateEngGuj())) {
                if (TextUtils.equals(response.getApplicant().getCertificateEngGuj().trim(), "1")) {
                    language = "English";
                } else if (TextUtils.equals(response.getApplicant().getCertificateEngGuj().trim(), "2")) {
                    language = "Gujarati";
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    ApplicantInfoFragment fragment = new ApplicantInfoFragment();
                    // The applicant page receives applicantId and language as they stand when this
                    // page is created.
                    fragment.setFormData(getResources().getString(R.string.cancelRationCard), applicantId,
                            confirmListener, response != null && response.getApplicant() != null ? response.getApplicant() : null, language);
                    return fragment;
                case 1:
                    RationcardCancelFragment cancel = new RationcardCancelFragment();
                    cancel.setCallbackAndData(confirmListener,
                            response != null && response.getService() != null ? response.getService() : null, language);
                    return cancel;
                case 2:
                    DocumentFragment document = new DocumentFragment();
                    document.configureForm(confirmListener, false, response != null && response.getPojoAttachment() != null ? response.getPojoAttachment() : null,
                            rationCardNo, applicantId);
                    return document;
                case 3:
                    PaymentOptionsFragment payment = new PaymentOptionsFragment();
                    // Reads applicantId and applicantName at creation time, so values updated by
                    // loadCancelData are used only if this page is created afterwards.
                    payment.setPaymentArgs(applicantId, applicantName, getString(R.string.cancelRationCard), false);
                    return payment;
            }
            // Reached for any position outside 0 to 3.
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    /**
     * Must be called before the view is created, because initViews reads fetchOnline and the first
     * request uses rationCardNo and applicantId.
     */
    public void setInitialData(boolean fetchOnline, String rationCardNo, String applicantId, String applicantName, String language) {
        this.fetchOnline = fetchOnline;
        this.rationCardNo = rationCardNo;
        this.applicantId = applicantId;
        this.applicantName = applicantName;
        this.language = language;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set first so callbacks still queued skip their UI work. An executed call is
        // then cancelled, which routes it to onFailure, where the flag stops the dialog.
        destroyed = true;
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment someFragment : fragments) {
                if (someFragment instanceof DocumentFragment) {
                    someFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment someFragment : fragments) {
                if (someFragment instanceof DocumentFragment) {
                    someFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
