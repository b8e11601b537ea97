/*
 * Drives a four-page application wizard (applicant details, member split, documents, payment)
 * inside one pager, optionally prefilled from a server record fetched before the pages are built.
 * Next validates the child page that matches the pager position and either advances it or starts
 * that page's submission. Child pages report back through the shared resultCallback, which moves
 * the pager forward and re-enables Next. On the document page, a reactive chain runs the ration
 * card check, the applicant call and the application call in turn. Each step runs only when the
 * previous response's apiCallFlag is 1. setFormParams has to run before the view is created,
 * because initViews and the pager adapter read the fields it sets.
 */
package app.fentatec;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomViewPager;

import app.model.BaseResponse;
import app.model.OtpResponse;

import app.form.ApiResponseV2;
import app.form.ApplicationDataV2;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.util.NoNetworkException;

import app.applicant.ApplicantInfoFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import app.callback.ResultCallback;
import api.ApiClient;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the wizard pager and its buttons; the child fragments are created by FormPagerAdapter and
 * reached later through getChildFragmentManager().getFragments().
 */
public class ApplicantFormFragment extends Fragment {

    /**
     * Holds the key and request token; both are rewritten after the record load and after every
     * submission response.
     */
    private AppPreferences applicantStore;
    private ApiClient apiHelper;
    private CustomViewPager viewPager;
    private ProgressBar progressBar;
    private Button btnNext;
    private Button btnPrevious;
    /**
     * The record-load request, kept so onDestroyView can cancel it.
     */
    private Call<ApiResponseV2> call;
    /**
     * Set once the view is gone, so pending Retrofit and Rx callbacks skip touching views, dialogs
     * or the activity.
     */
    private boolean isDestroyed = false;
    /**
     * Starts as the value from setFormParams; a server load may replace it, and pages read it only
     * when the adapter creates them.
     */
    private String cardNumber = "";
    private String cardSubNumber = "";
    private String requestType = "";
    private String language = "";
    /**
     * Chooses in initViews between fetching an existing record and showing an empty form.
     */
    private boolean loadFromServer;
    /**
     * Holds the subscription of the submission chain built in submitApplicantData.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Shared by every page; true advances one page (0 to 1, 1 to 2, 2 to 3), false only restores
     * the Next button.
     */
    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onResult(Boolean b) {
            // On success the pager goes one page forward; page 3 is the last page, so only its
            // title and buttons are set.
            if (b) {
                // Move to next page on success
                if (viewPager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.separateRationCard);
                    viewPager.setCurrentItem(1);
                    btnPrevious.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.separateRationCard);
                    viewPager.setCurrentItem(2);
                    btnPrevious.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.separateRationCard);
                    viewPager.setCurrentItem(3);
                    // The payment page hides both navigation buttons, so the user cannot step back
                    // once the application has been submitted.
                    btnPrevious.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.separateRationCard);
                    btnPrevious.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                }
            }
            // Runs for both outcomes, because the Next click listener disabled the button before
            // any validation or request began.
            btnNext.setEnabled(true);
            updateNextButtonText();
        }
    };
    private View rootView;

    // Public method to set all form parameters
    public void setFormParams(boolean loadFromServer, String requestType, String cardNo,
                              String cardSubNo, String language) {
        // Only stores the values; they take effect when onCreateView calls initViews and when the
        // adapter later builds the pages.
        this.loadFromServer = loadFromServer;
        this.requestType = requestType;
        this.cardNumber = cardNo;
        this.cardSubNumber = cardSubNo;
        this.language = language;
    }

    /**
     * Fetches the saved record, and only on status 1 attaches an adapter to the pager; any other
     * outcome leaves the pager without pages.
     */
    private void loadRationCardData() {
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            // The request carries the hashed device and app ids, a device key, the user token, the
            // request type, the card number and a fixed "0".
            call = apiHelper.getService().callEditRCSeparateWS(applicantStore.getMd5DeviceId(),
                    applicantStore.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    applicantStore.getUserToken(),
                    requestType,
                    cardNumber,
                    "0");

            call.enqueue(new Callback<ApiResponseV2>() {
                @Override
                public void onResponse(Call<ApiResponseV2> call, Response<ApiResponseV2> response) {
                    // The answer may arrive after the view is destroyed; in that case it is
                    // dropped.
                    if (!isDestroyed) {
                        if (response.code() == 200) {
                            ApiResponseV2 apiResponse = response.body();

                            // Key and token are saved before the status is checked, so a later
                            // request uses them even when this response is an error.
                            applicantStore.setKey(apiResponse.getKey());
                            applicantStore.setRequestToken(apiResponse.getRequestToken());

                            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());

                            if (apiResponse.getStatus() == 1) {
                                if (apiResponse.getPojoEditData() != null && apiResponse.getPojoEditData().getApplicant() != null) {
                                    // The two values replace the card numbers only when both are
                                    // non-empty, so the pair cannot end up half from the server
                                    // and half from setFormParams.
                                    if (!TextUtils.isEmpty(apiResponse.getPojoEditData().getApplicant().getCertificateId()) &&
                                            !TextUtils.isEmpty(apiResponse.getPojoEditData().getApplicant().getApplFee())) {
                                        cardNumber = apiResponse.getPojoEditData().getApplicant().getCertificateId();
                                        cardSubNumber = apiResponse.getPojoEditData().getApplicant().getApplFee();
                                    }
                                    // Must come before setAdapter, because setFormData may change
                                    // the language that the pages read when they are created.
                                    adapter.setFormData(apiResponse.getPojoEditData());
                                }
                                viewPager.setAdapter(adapter);
                                // A limit of 4 keeps all four pages alive, so the children that
                                // onNextClicked and the submit helpers look up by type or index
                                // stay in the fragment list.
                                viewPager.setOffscreenPageLimit(4);
                            } else if (apiResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(apiResponse.getError(), getActivity());
                            } else {
                                // A non-empty error text wins; otherwise the response message is
                                // shown.
                                if (!TextUtils.isEmpty(apiResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(apiResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(apiResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden after every 200-path outcome; the non-200 dialog also falls
                        // through to this line.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponseV2> call, Throwable t) {
                    if (!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Runs the submission chain. Example: the card check returns status 1, so its flag becomes 1
     * and the applicant call runs. If that call returns status 2 and isApiCallValid accepts it,
     * its flag becomes -22. chainSecondCall then passes that response on unchanged, and
     * handleSubmitResult shows the session-expired dialog.
     */
    private void submitApplicantData() {
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Every step runs on the io scheduler, and only the final result or error is delivered
            // on the main thread, where the views are updated.
            disposables.add(
                    getFirstFragmentSingle()
                            .flatMap(result -> updateStatusFirst(result))
                            .flatMap(result -> chainFirstCall(result))
                            .flatMap(result -> updateIfNeeded(result))
                            .flatMap(result -> chainSecondCall(result))
                            .flatMap(result -> updateIfNeeded(result))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    result -> onSubmitSuccess(result),
                                    error -> onSubmitError(error)
                            )
            );
        } else {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                // Reporting false puts the Next button back without moving the pager.
                if (resultCallback != null) {
                    resultCallback.onResult(false);
                }
            }
        }
    }

    private void initViews() {
        // Built here from the activity, so initViews can only run once the fragment is attached.
        applicantStore = new AppPreferences(getActivity());
        apiHelper = new ApiClient();

        viewPager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        btnNext = rootView.findViewById(R.id.btnNext);
        btnPrevious = rootView.findViewById(R.id.btnPrevious);

        // The wizard opens on page 0, where there is nothing to go back to.
        btnPrevious.setVisibility(View.GONE);
        btnNext.setVisibility(View.VISIBLE);

        if (loadFromServer) {
            loadRationCardData();
        } else {
            // A new form gets an adapter with no form data, so every page starts empty and today's
            // date is used.
            FormPagerAdapter adapter = new FormPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(4);
        }
    }

    private void setupButtonListeners() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first to block repeated taps while validation or a request is in
                // progress; resultCallback or a failed check enables it again.
                btnNext.setEnabled(false);
                onNextClicked();
            }
        });

        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page. Page 1 goes back to the applicant-info title; the other
                // pages keep the split title.
                if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    viewPager.setCurrentItem(0);
                    btnPrevious.setVisibility(View.GONE);
                    btnNext.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.separateRationCard);
                    viewPager.setCurrentItem(1);
                    btnPrevious.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.separateRationCard);
                    viewPager.setCurrentItem(2);
                    btnPrevious.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.separateRationCard);
                    viewPager.setCurrentItem(3);
                    btnPrevious.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.GONE);
                }
                // Called after the move so the label reflects the new position.
                updateNextButtonText();
            }
        });
    }

    private void updateNextButtonText() {
        // Pages 2 and above show the submit label, because Next there starts the network
        // submission instead of a simple page change.
        btnNext.setText(viewPager.getCurrentItem() >= 2 ? getString(R.string.submit_next) : getString(R.string.next));
    }

    /**
     * Hands the location chosen on page 0 to the member-split page; any other fragment type is
     * ignored.
     */
    private void passDataToFragment(Fragment fragment, String districtCode, String blockCode, String villageCode) {
        if (fragment instanceof FentaTecFragment) {
            ((FentaTecFragment) fragment).setLocationCodes(districtCode, blockCode, villageCode);
        }
    }

    /**
     * Validates the page at the current pager position and acts on it; the loop over all children
     * acts only on the child whose type matches that position.
     */
    private void onNextClicked() {
        // Hides the soft keyboard so it does not cover the page that comes next.
        final View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // With no child pages there is nothing to validate, so the button is simply enabled again.
        if (fragments == null || fragments.isEmpty()) {
            btnNext.setEnabled(true);
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment instanceof ApplicantInfoFragment && viewPager.getCurrentItem() == 0) {
                ApplicantInfoFragment applicantFragment = (ApplicantInfoFragment) fragment;
                if (applicantFragment.validateForm()) {
                    // Index 1 is taken to be the split page; passDataToFragment's type check skips
                    // any other fragment.
                    passDataToFragment(fragments.get(1),
                            applicantFragment.getDistrictCode(),
                            applicantFragment.getTalukaCode(),
                            applicantFragment.getVillageCode());
                    // Returns with Next still disabled; in this class only resultCallback enables
                    // it again after the applicant data is sent.
                    applicantFragment.submitUserInfo();
                    return;
                }
                btnNext.setEnabled(true);
            } else if (fragment instanceof FentaTecFragment && viewPager.getCurrentItem() == 1) {
                // The split page has its own pager: inner page 0 is split details and inner page 1
                // is the ration card view.
                List<Fragment> innerFragments = fragment.getChildFragmentManager().getFragments();
                if (innerFragments != null) {
                    for (Fragment innerFragment : innerFragments) {
                        if (innerFragment instanceof SplitDetailsFragment &&
                                ((FentaTecFragment) fragment).viewPager.getCurrentItem() == 0) {
                            FentaTecFragment farmerFragment = (FentaTecFragment) fragment;
                            // When members can be split, the first Next only moves the inner pager
                            // to its second page; the outer pager stays where it is.
                            if (farmerFragment.canSplitMembers()) {
                                farmerFragment.viewPager.setCurrentItem(1);
                                btnNext.setEnabled(true);
                                break;
                            }
                        } else if (innerFragment instanceof RationCardFragment &&
                                ((FentaTecFragment) fragment).viewPager.getCurrentItem() == 1 &&
                                ((FentaTecFragment) fragment).hasSelectedMembers()) {
                            FentaTecFragment farmerFragment = (FentaTecFragment) fragment;
                            // Submits only while splitting is still allowed; otherwise the inner
                            // pager returns to the details page so the selection can be redone.
                            if (farmerFragment.canSplitMembers()) {
                                farmerFragment.submitApplication();
                            } else {
                                btnNext.setEnabled(true);
                                farmerFragment.viewPager.setCurrentItem(0);
                            }
                            break;
                        }
                        // Reached by every inner fragment that did not break out of the loop, so
                        // an unmet condition leaves Next usable again.
                        btnNext.setEnabled(true);
                    }
                } else {
                    btnNext.setEnabled(true);
                }
            } else if (fragment instanceof DocumentFragment && viewPager.getCurrentItem() == 2) {
                if (((DocumentFragment) fragment).validateForm()) {
                    // Next stays disabled while the chain runs; onSubmitSuccess or onSubmitError
                    // re-enables it through resultCallback.
                    submitApplicantData();
                } else {
                    btnNext.setEnabled(true);
                }
                return;
            }
        }
    }

    /**
     * Rewrites the flag only for responses that AppUtils.isApiCallValid accepts; any other
     * response keeps the flag it already had.
     */
    private Single<BaseResponse> updateIfNeeded(BaseResponse response) {
        if (AppUtils.isApiCallValid(response)) {
            updateStatus(response);
        }
        return Single.just(response);
    }

    /**
     * Gates the next step: no network fails the chain with NoNetworkException, flag 1 switches to
     * nextSingle, and any other flag passes lastResponse on so it reaches handleSubmitResult
     * unchanged.
     */
    private Single<? extends BaseResponse> chainCall(BaseResponse lastResponse,
                                                     Single<? extends BaseResponse> nextSingle) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (lastResponse.apiCallFlag == 1) {
                return nextSingle;  // proceed with next call
            } else {
                return Single.just(lastResponse); // stop chain and return result
            }
        } else {
            return Single.error(new NoNetworkException());
        }
    }

    /**
     * Builds the applicant's request from the child at index 0; it returns null when that child is
     * not an ApplicantInfoFragment.
     */
    private Call<OtpResponse> getFirstFragmentCall() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty() && fragments.get(0) instanceof ApplicantInfoFragment) {
            return ((ApplicantInfoFragment) fragments.get(0)).buildUserInfoCall();
        }
        return null;
    }

    private Single<BaseResponse> getFirstFragmentSingle() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty() && fragments.get(0) instanceof ApplicantInfoFragment) {
            return ((ApplicantInfoFragment) fragments.get(0)).verifyRationCard();
        }
        // This error reaches onSubmitError and shows the generic failure dialog.
        return Single.error(new Exception("NULL Request"));
    }

    private Call<OtpResponse> getSecondFragmentCall() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty() && fragments.get(1) instanceof FentaTecFragment) {
            // Asks the split page at index 1 to build its application request.
            return ((FentaTecFragment) fragments.get(1)).buildApplicationCall(true);
        }
        return null;
    }

    private Single<? extends BaseResponse> getSecondFragmentSingle() {
        return AppUtils.toSingle(getSecondFragmentCall());
    }

    private Single<? extends BaseResponse> getFirstFragmentSingleFromCall() {
        return AppUtils.toSingle(getFirstFragmentCall());
    }

    /**
     * Acts on the flag of the last response in the chain: 1 broadcasts a refresh and advances to
     * payment, -22 opens the session-expired dialog, and any other value shows the error or the
     * message.
     */
    private void handleSubmitResult(BaseResponse response) {
        if (response.apiCallFlag == 1) {
            // Success
            Intent intent = new Intent(getResources().getString(R.string.broadCastRefreshServiceRequest));
            intent.putExtra("isRefresh", "true");
            ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager().sendBroadcast(intent);
            if (resultCallback != null) {
                resultCallback.onResult(true);
            }
            // The toast appears after resultCallback has already moved the pager to the payment
            // page.
            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG).show();
        } else if (response.apiCallFlag == -22) {
            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(response.getError(), getActivity());
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
        } else {
            // Show fallback error
            if (!TextUtils.isEmpty(response.getError())) {
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(response.getError(), getActivity());
            } else {
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(response.getMessage(), getActivity());
            }
            if (resultCallback != null) resultCallback.onResult(false);
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The first response never goes through isApiCallValid, so its flag is always set from its
     * status.
     */
    private SingleSource<? extends BaseResponse> updateStatusFirst(BaseResponse response) {
        updateStatus(response);
        return Single.just(response);
    }

    private SingleSource<? extends BaseResponse> chainFirstCall(BaseResponse result) {
        // getFirstFragmentSingleFromCall is evaluated before chainCall checks the flag, but the
        // resulting Single is subscribed only when the flag is 1.
        return chainCall(result, getFirstFragmentSingleFromCall());
    }

    private SingleSource<? extends BaseResponse> chainSecondCall(BaseResponse result) {
        return chainCall(result, getSecondFragmentSingle());
    }

    private void onSubmitSuccess(BaseResponse response) {
        if (!isDestroyed) {
            handleSubmitResult(response);
        }
    }

    /**
     * NoNetworkException comes from chainCall when the connection drops mid-chain; every other
     * error shows the generic failure message.
     */
    private void onSubmitError(Throwable error) {
        if (!isDestroyed) {
            progressBar.setVisibility(View.GONE);
            if (error instanceof NoNetworkException) {
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            } else {
                ((MyApplication) getActivity().getApplicationContext())
                        .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            }
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
        }
    }

    /**
     * Saves the newest key and token, then maps status to flag: 1 gives 1, 2 gives -22, and any
     * other value, for example 0, gives -11.
     */
    private void updateStatus(BaseResponse response) {
        applicantStore.setKey(response.getKey());
        applicantStore.setRequestToken(response.getRequestToken());

        if (response.getStatus() == 1) {
            response.apiCallFlag = 1;
        } else {
            response.apiCallFlag = (response.getStatus() == 2) ? -22 : -11;
        }
    }

    /**
     * Forwards activity results only to DocumentFragment children; the other pages never receive
     * them.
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
     * Permission results are forwarded in the same way, again only to DocumentFragment children.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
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
        // Reset here because a fragment instance can get a new view after an earlier onDestroyView
        // set the flag.
        isDestroyed = false;
        apiHelper = new ApiClient();
        // initViews needs rootView, and setupButtonListeners needs the buttons that initViews
        // looks up, so this order must hold.
        initViews();
        setupButtonListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the cancel, so a callback triggered by the cancellation sees the flag and
        // does nothing.
        isDestroyed = true;
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    /**
     * Creates the four wizard pages. Each page gets resultCallback and the values the outer
     * fragment holds at the moment the page is created.
     */
    public class FormPagerAdapter extends FragmentStatePagerAdapter {
        int pageCount = 4;
        private ApplicationDataV2 formData;

        public FormPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Uses the saved application date when there is one; otherwise it returns today's date in
         * dd/MM/yyyy with US digits.
         */
        public String getFormDate() {
            if (formData != null && formData.getApplicant() != null && !TextUtils.isEmpty(formData.getApplicant().getApplDate())) {
                return formData.getApplicant().getApplDate();
            } else {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                return sdf.format(cal.getTime());
            }
        }

        /**
         * Changes the outer fragment's language: "1" gives English and "2" gives Gujarati after
         * trimming, so " 2 " also counts. Other values leave it unchanged.
         */
        public void setFormData(ApplicationDataV2 data) {
            this.formData = data;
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
            // Positions 0 to 3 are the only ones requested, because getCount returns pageCount.
            switch (position) {
                case 0:
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();
                    applicantInfoFragment.setFormData(
                            ApplicantFormFragment.this.getResources().getString(R.string.separateRationCard),
                            cardNumber,
                            resultCallback,
                            formData != null && formData.getApplicant() != null ? formData.getApplicant() : null,
                            language
                    );
                    // Place ids are passed only when the saved record has a service section.
                    if (formData != null && formData.getService() != null)
                        applicantInfoFragment.setPlaceData(formData.getService().getApplDistrictId(), formData.getService().getApplTalukaId(), formData.getService().getApplVillageId());
                    return applicantInfoFragment;
                case 1:
                    FentaTecFragment fentaTecFragment = new FentaTecFragment();
                    // The split page gets the saved service data, the language and the date from
                    // getFormDate.
                    fentaTecFragment.setDetailData(
                            resultCallback,
                            formData != null && formData.getService() != null ? formData.getService() : null,
                            language,
                            getFormDate()
                    );

                    return fentaTecFragment;
                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    // The document page gets the saved attachments together with the request type
                    // and the card number.
                    documentFragment.configureFormWithType(
                            ApplicantFormFragment.this.getString(R.string.separateRationCard),
                            resultCallback,
                            false,
                            formData != null && formData.getPojoAttachment() != null ? formData.getPojoAttachment() : null,
                            requestType,
                            cardNumber
                    );
                    return documentFragment;
                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    // The payment page gets both card numbers as they stand when it is created,
                    // which includes any values replaced by the server load.
                    paymentOptionsFragment.setPaymentArgs(cardNumber,
                            cardSubNumber,
                            ApplicantFormFragment.this.getString(R.string.separateRationCard),
                            false);
                    return paymentOptionsFragment;
                default:
                    return null;
            }
        }
    }
}
