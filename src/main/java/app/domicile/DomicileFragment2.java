/*
 * Runs a four-page domicile certificate wizard inside a pager: applicant details, domicile
 * details, documents, then payment options. initViews either attaches the page adapter at once or,
 * in edit mode, first fetches the saved application and binds it to the adapter. Next validates
 * the child fragment on the current page and submits it, and each child reports back through
 * stepListener, which advances the pager and re-enables Next. Previous steps back by page index.
 * The applicantId, applicationNo, domicileId and language fields are filled by setEditData and the
 * edit response, then read when pages are built, so setEditData must run before the view is
 * created.
 */
package app.domicile;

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
import app.applicant.BaseApiFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;
import app.form.ApplicationData2;
import app.form.ServerResponse;
import app.model.BaseResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.callback.ResultCallback;

import api.ApiClient;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DomicileFragment2 extends BaseApiFragment {
    private ApiClient apiClient;
    private View rootView;

    /**
     * Empty until setEditData runs; the edit response may replace it with the certificate id, and
     * every page built afterwards receives the new value.
     */
    private String applicantId = "";
    private String applicationNo = "";
    private String domicileId = "";
    private String language = "";

    /**
     * Kept so onDestroyView can cancel an edit request that is still in flight.
     */
    private Call<ServerResponse> editCall;

    /**
     * Read only in initViews, so changing it after the view exists has no effect until the view is
     * recreated.
     */
    private boolean isEditMode;

    private CustomViewPager pager;

    private Button nextButton;
    private Button previousButton;

    /**
     * Set Click Listeners
     */
    private void setClickListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so a double tap cannot submit twice; it comes back on when
                // validation fails in submitStep, or when a child reports to stepListener.
                nextButton.setEnabled(false);
                submitStep();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch moves one page back, sets the title for the target page and its
                // button visibility; going back to page 0 hides Previous because no page comes
                // before it.
                if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.domicileCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.domicileCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.domicileCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
                // The label depends on the new page index, so it is refreshed after every move.
                updateNextButtonText();
            }
        });
    }

    /**
     * load data for Edit Mode
     */
    private void loadEditData() {
        // Shown before the network check; every branch below hides it again.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            Call<ServerResponse> editStaticCall = apiClient.getService().callEditDomicileWS(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), domicileId, applicantId, "0");
            // Stored in editCall so that destroying the view can cancel it.
            editCall = editStaticCall;
            editStaticCall.enqueue(new Callback<ServerResponse>() {
                @Override
                public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                    // The response can arrive after onDestroyView; without this guard the code
                    // would touch views and an activity that may be gone.
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ServerResponse responseBean = response.body();
                            // The session key and request token are refreshed from every 200
                            // response, whatever its status says.
                            session.setKey(responseBean.getKey());
                            session.setRequestToken(responseBean.getRequestToken());
                            // The adapter is created for every 200 response but attached only on
                            // status 1, so on other statuses the pager stays without an adapter
                            // and submitStep merely re-enables Next.
                            DomicilePagerAdapter adapter = new DomicilePagerAdapter(getChildFragmentManager());
                            if (responseBean.getStatus() == 1) {
                                // ok response
                                if (responseBean.getPojoEditData() != null && responseBean.getPojoEditData().getApplicant() != null) {
                                    // Both values must be non-empty; if either is empty, the ids
                                    // passed to setEditData stay in place.
                                    if (!TextUtils.isEmpty(responseBean.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(responseBean.getPojoEditData().getApplicant().getApplFee())) {
                                        applicantId = responseBean.getPojoEditData().getApplicant().getCertificateId();
                                        applicationNo = responseBean.getPojoEditData().getApplicant().getApplFee();
                                    }
                                    // bindData runs before setAdapter, so the pages built by
                                    // getItem already see the saved data and the derived language.
                                    adapter.bindData(responseBean.getPojoEditData());
                                }//pojoEditData
                                pager.setAdapter(adapter);
                                // A limit of 4 keeps all four pages alive, so their fragments stay
                                // in the child fragment list that submitStep and primaryCall
                                // search.
                                pager.setOffscreenPageLimit(4);
                            } else if (responseBean.getStatus() == 2) {
                                // session expired
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(responseBean.getError(), getActivity());
                            } else {
                                // error
                                if (!TextUtils.isEmpty(responseBean.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseBean.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseBean.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ServerResponse> call, Throwable t) {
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

    // Validates the page on screen and submits it
    private void submitStep() {
        // Hides the soft keyboard of whichever view has focus before validation, which may show
        // dialogs.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // With no adapter, for example after a failed edit load, there is no page to validate, so
        // Next is simply made usable again.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        // Children are matched by type and by the current page index together, so their order in
        // the list does not matter.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {
                    if (((ApplicantInfoFragment) f).validateForm()) {
                        ((ApplicantInfoFragment) f).submitUserInfo();
                        return;
                    }
                    nextButton.setEnabled(true);
                    return;
                } else if (f instanceof DomicileFragment && pager.getCurrentItem() == 1) {
                    if (((DomicileFragment) f).validateForm()) {
                        ((DomicileFragment) f).submitForm();
                    } else {
                        nextButton.setEnabled(true);
                    }
                } else if (f instanceof DocumentFragment && pager.getCurrentItem() == 2) {
                    if (((DocumentFragment) f).validateForm()) {
                        // Documents are only checked locally here, and loadSecondStep carries on;
                        // Next stays disabled until a result comes back.
                        loadSecondStep();
                        return;
                    }
                    nextButton.setEnabled(true);
                    return;
                }
            }
        }
    }

    /**
     * init views
     */
    private void initViews() {
        // session, progressBar and destroyed are not declared in this class and come from
        // BaseApiFragment.
        session = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        pager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        // In edit mode the adapter is attached only after loadEditData succeeds, so pages are
        // never built without the saved data.
        if (isEditMode) {
            loadEditData();
        } else {
            DomicilePagerAdapter adapter = new DomicilePagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(4);
        }

    }

    private void updateNextButtonText() {
        // Pages 2 and 3 show the submit_next label; for example, moving from page 1 to page 2
        // switches the label from next to submit_next.
        if (pager.getCurrentItem() >= 2) {
            nextButton.setText(getString(R.string.submit_next));
        } else {
            nextButton.setText(getString(R.string.next));
        }
    }

    /**
     * Set data for Edit mode
     */
    public void setEditData(boolean isEdit, String domicileId, String applicantId, String applicationNo, String language) {
        // Must be called before onCreateView, because initViews reads isEditMode and getItem reads
        // the ids when the pages are built.
        this.isEditMode = isEdit;
        this.domicileId = domicileId;
        this.applicantId = applicantId;
        this.applicationNo = applicationNo;
        this.language = language;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results reaching this parent are passed on to each DocumentFragment child,
        // which handles picking documents.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof DocumentFragment) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Cleared so that callbacks started for this new view are acted on again.
        destroyed = false;
        apiClient = new ApiClient();
        initViews();
        setClickListeners();
        return rootView;
    }

    /**
     * Destroy views
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Only an executed call is cancelled; a call that was never enqueued has nothing to stop.
        if (editCall != null && editCall.isExecuted()) {
            editCall.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof DocumentFragment) {
                    // Permission results are passed on to DocumentFragment children in the same
                    // way as activity results.
                    f.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        // Builds a verification request from the current applicantId and session credentials,
        // together with two fixed arguments.
        return apiClient.getService().verify_domicile_certificate(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), applicantId, "A", "0");
    }

    @Override
    public Call<? extends BaseResponse> primaryCall() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Looks only at position 1 of the child list; when that fragment is a DomicileFragment its
        // buildDomicileCall(true) supplies the request, otherwise the result is null.
        if (!fragments.isEmpty() && fragments.get(1) instanceof DomicileFragment){
            return ((DomicileFragment) fragments.get(1)).buildDomicileCall(true);
        }
        return null;
    }

    @Override
    public ResultCallback getLoadingCallback() {
        // The same listener instance is handed to every page, so any child's result drives the
        // navigation below.
        return stepListener;
    }

    /**
     * True moves forward one page with matching title and buttons; false only restores Next. For
     * example, true on page 2 opens page 3 and hides both buttons, so the payment page has no
     * wizard navigation.
     */
    private ResultCallback stepListener = new ResultCallback() {
        @Override
        public void onResult(Boolean data) {
            if (data) {
                if (pager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.domicileCertificate);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.domicileCertificate);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (pager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.domicileCertificate);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else if (pager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.domicileCertificate);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Runs for both true and false, so a failed submission always leaves Next usable
            // again.
            nextButton.setEnabled(true);
            updateNextButtonText();
        }
    };

    public class DomicilePagerAdapter extends FragmentStatePagerAdapter {

        private ApplicationData2 data = null;
        /**
         * Four pages, so getItem is only asked for positions 0 to 3.
         */
        int pageCount = 4;

        public DomicilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Stores the edit data for getItem and derives the language from the applicant's salute
         * field: trimmed "1" gives English and "2" gives Gujarati, while any other value, or null
         * data, leaves language unchanged.
         */
        public void bindData(ApplicationData2 applicationData2) {
            this.data = applicationData2;
            if (applicationData2 != null) {
                if (applicationData2.getApplicant() != null) {
                    if (!TextUtils.isEmpty(applicationData2.getApplicant().getSalute())) {
                        if (TextUtils.equals(applicationData2.getApplicant().getSalute().trim(), "1")) {
                            language = "English";
                        } else if (TextUtils.equals(applicationData2.getApplicant().getSalute().trim(), "2")) {
                            language = "Gujarati";
                        }

                    }

                }// Applicant

            }// ApplicationData2

        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for any position outside 0 to 3, which getCount prevents.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Gets the applicant part of the edit data, or null when not editing.
                    fragment = new ApplicantInfoFragment();
                    ((ApplicantInfoFragment) fragment).setFormData(getResources().getString(R.string.domicileCertificate),
                            applicantId, stepListener, (data != null && data.getApplicant() != null) ? data.getApplicant() : null,
                            language
                    );
                    break;
                case 1:
                    // Gets the service part of the edit data and the current language.
                    fragment = new DomicileFragment();
                    ((DomicileFragment) fragment).setData(
                            stepListener,
                            (data != null && data.getService() != null) ? data.getService() : null,
                            language
                    );
                    break;
                case 2:
                    // Gets the saved attachments plus domicileId and applicantId, read when this
                    // page is created.
                    fragment = new DocumentFragment();
                    ((DocumentFragment) fragment).configureForm(stepListener,
                            false,
                            (data != null && data.getPojoAttachment() != null) ? data.getPojoAttachment() : null,
                            domicileId,
                            applicantId);
                    break;
                case 3:
                    // Gets applicantId and applicationNo, which reflect the edit response when
                    // that response supplied both values.
                    fragment = new PaymentOptionsFragment();
                    ((PaymentOptionsFragment) fragment).setPaymentArgs(applicantId, applicationNo, getString(R.string.domicileCertificate), false);
                    break;
            }
            return fragment;
        }
    }
}
