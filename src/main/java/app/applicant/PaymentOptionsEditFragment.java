/*
 * Shows the payment options for an application being edited and loads that application's payment
 * reference and fee from the server as soon as the view is created. The caller must call
 * setPaymentArgs before the fragment is shown, because onCreateView runs initViews, which sends
 * applicationNo and paymentRef in the edit-payment request. A successful reply can overwrite
 * paymentRef and paymentDate, and the gateway button later hands these to PaymentFragment. The
 * isCancelled flag is shared by onCreateView, onDestroyView and the network callbacks so that late
 * replies do not touch a destroyed view.
 */
package app.applicant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import api.ApiClient;
import app.form.ApiEditResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.DebugLog;
import app.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentOptionsEditFragment extends Fragment {

    private View rootView;

    private Button transHistoryButton;
    private Button eWalletHistoryButton;
    private Button eWalletButton;
    private Button gatewayButton;

    private ApiClient apiManager;
    private AppPreferences session;

    /**
     * Passed as the search text or filter to both history screens and as the last argument to
     * PaymentFragment; stays empty unless setPaymentArgs sets it.
     */
    public String applicationId = "";
    private String applicationNo, serviceId;
    /**
     * Set to true in onDestroyView and back to false in onCreateView; every callback checks it
     * before touching views or getActivity().
     */
    private boolean isCancelled = false;
    private ProgressBar progressBar;
    private LinearLayout mainView;
    /**
     * Both start with the values from setPaymentArgs and are replaced only when the edit-payment
     * reply carries a non-empty certificate id and a non-empty fee.
     */
    private String paymentDate = "";
    private String paymentRef = "";

    /**
     * Must run after initViews, because the buttons are null until findViewById assigns them
     * there.
     */
    private void bindClickListeners() {

        //BindEvents
        eWalletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EWallet payment is not implemented
            }
        });
        eWalletHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EWalletHistoryFragment fragment = new EWalletHistoryFragment();
                fragment.setSearchText(applicationId);
                // add rather than replace keeps this fragment under the history screen, and the
                // back-stack entry lets Back return here.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_fragment, fragment)
                        .addToBackStack(getResources().getString(R.string.payment))
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
            }
        });
        transHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentHistoryFragment fragment = new PaymentHistoryFragment();
                fragment.setFilter(applicationId);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_fragment, fragment)
                        .addToBackStack(getResources().getString(R.string.payment))
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
            }
        });
        gatewayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentFragment fragment = new PaymentFragment();
                // Reads paymentRef and paymentDate when the button is clicked, so it uses the
                // server values only if loadEditPayment has already succeeded by then, and the
                // setPaymentArgs values otherwise.
                fragment.setPaymentData(paymentRef, paymentDate, serviceId, false, applicationId);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_fragment, fragment)
                        .addToBackStack(getResources().getString(R.string.payment))
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
            }
        });
    }

    /**
     * Shows the progress bar and, when online, posts the edit-payment request asynchronously; when
     * offline it hides the bar again and shows the connection dialog instead.
     */
    private void loadEditPayment() {

        DebugLog.e("callServiceRequestedWS", "add");

        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            apiManager.getService().callEditPaymentWS(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(), applicationNo, paymentRef, "0")
                    .enqueue(new Callback<ApiEditResponse>() {
                        @Override
                        public void onResponse(Call<ApiEditResponse> call, Response<ApiEditResponse> response) {
                            if (!isCancelled) {
                                DebugLog.e("callServiceRequestedWS", "success");
                                if (response.code() == 200) {
                                    ApiEditResponse apiEditResponse = response.body();
                                    // Key and request token are stored on every HTTP 200 reply,
                                    // whatever the status, before the status is examined.
                                    session.setKey(apiEditResponse.getKey());
                                    session.setRequestToken(apiEditResponse.getRequestToken());
                                    // Status 1 is success, 2 opens the session-expired dialog, and
                                    // any other value shows the error text, or the message text
                                    // when the error is empty.
                                    if (apiEditResponse.getStatus() == 1) {
                                        // All four checks must pass; if either field is empty, the
                                        // earlier paymentRef and paymentDate are kept unchanged.
                                        if (apiEditResponse.getPojoEditData() != null && apiEditResponse.getPojoEditData().getApplicant() != null
                                                && (!TextUtils.isEmpty(apiEditResponse.getPojoEditData().getApplicant().getCertificateId()))
                                                && (!TextUtils.isEmpty(apiEditResponse.getPojoEditData().getApplicant().getApplFee()))) {
                                            paymentRef = apiEditResponse.getPojoEditData().getApplicant().getCertificateId();
                                            paymentDate = apiEditResponse.getPojoEditData().getApplicant().getApplFee();
                                        }
                                        // The main view is made visible only on status 1, so the
                                        // options stay hidden after a failure or an expired
                                        // session.
                                        mainView.setVisibility(View.VISIBLE);
                                    } else if (apiEditResponse.getStatus() == 2) {
                                        ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(apiEditResponse.getError(), getActivity());
                                    } else {
                                        if (!TextUtils.isEmpty(apiEditResponse.getError())) {
                                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(apiEditResponse.getError(), getActivity());
                                        } else {
                                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(apiEditResponse.getMessage(), getActivity());
                                        }
                                    }
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                                }
                                // Reached after both HTTP 200 replies and other response codes, so
                                // the bar is hidden whatever the reply was.
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiEditResponse> call, Throwable t) {
                            if (!isCancelled) {
                                DebugLog.e("callServiceRequestedWS", "fail");
                                progressBar.setVisibility(View.GONE);
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            }
                        }
                    });
        } else {
            // The isCancelled check matches the callbacks, though on this synchronous path the
            // view is still alive.
            if (!isCancelled) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Views are found first, then the preferences and API client are created, because
     * loadEditPayment at the end uses all of them.
     */
    private void initViews() {

        transHistoryButton = rootView.findViewById(R.id.btnPaymentTransHis);
        eWalletHistoryButton = rootView.findViewById(R.id.btnEWalletTransHis);
        eWalletButton = rootView.findViewById(R.id.btnPayUsingEWallet);
        gatewayButton = rootView.findViewById(R.id.btnPayUsingGateway);
        mainView = rootView.findViewById(R.id.rnlMainView);
        progressBar = rootView.findViewById(R.id.progressBar);

        session = new AppPreferences(getActivity());
        apiManager = new ApiClient();
        ((ActivityMain)getActivity()).setTitleRes(R.string.paymentOptions);

        loadEditPayment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.payment_options_edit, container, false);

        // Reset here so that a view recreated when returning from the back stack again accepts
        // replies from the new request.
        isCancelled = false;
        initViews();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Set before super so that any request still in flight ignores its reply once the view is
        // gone.
        isCancelled = true;
        super.onDestroyView();
    }

    /**
     * The argument order (number, reference, service, date, id) differs from the field order, so
     * callers must match it exactly.
     */
    public void setPaymentArgs(String applicationNo, String paymentRef, String serviceId, String paymentDate, String applicationId) {
        this.applicationId = applicationId;
        this.paymentRef = paymentRef;
        this.serviceId = serviceId;
        this.paymentDate = paymentDate;
        this.applicationNo = applicationNo;
    }
}
