/*
 * Fetches one payment record from the server and shows its fields. setPaymentData has to supply
 * the payment id before the view is created, because onCreateView calls initViews and initViews
 * starts the request right away. The callback fills the text views and shows the details panel on
 * status 1. Every other outcome shows a dialog and hides the panel. The destroyed flag is set, and
 * the call is cancelled, in onDestroyView, so callbacks that arrive later never touch views that
 * are gone.
 */
package app.applicant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import app.model.ViewPaymentResponse;

import api.ApiClient;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentDetailsFragment extends Fragment {

    public String backStackTag = "";

    private ProgressBar progressBar;
    private TextView txtRequestId, txtName, txtServiceName, txtTransactionId, txtPaymentDate, txtTransactionType, txtStatus, txtPaymentAmount;
    private RelativeLayout relativeLayout;

    private AppPreferences session;
    private ApiClient api;

    private Call<ViewPaymentResponse> detailsCall;
    /**
     * True from onDestroyView until the next onCreateView; every callback and the offline branch
     * check it before using views or the activity.
     */
    private boolean destroyed = false;

    private String orderId;
    /**
     * Sent as the payment id in viewPayment; it stays null if setPaymentData was not called before
     * the view was created.
     */
    private String paymentId;

    private View rootView;

    private void onDetailsReady() {

    }

    /**
     * The progress bar is shown first and hidden on each path: HTTP 200, other HTTP codes, failure
     * and offline.
     */
    private void loadPaymentDetails() {

        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            // Sends the hashed device and app ids from the session, a device key built from the
            // activity, the user token, paymentId and the literal "0".
            detailsCall = api.getService().viewPayment(session.getMd5DeviceId(),
                    session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(), paymentId, "0");

            detailsCall.enqueue(new Callback<ViewPaymentResponse>() {
                @Override
                public void onResponse(@NonNull Call<ViewPaymentResponse> call, @NonNull Response<ViewPaymentResponse> response) {
                    if (!destroyed) {
                        // Only HTTP 200 bodies are read; any other code shows the generic failure
                        // message and hides the panel.
                        if (response.code() == 200) {
                            ViewPaymentResponse viewPaymentResponse = response.body();
                            // The key and request token of every 200 response are saved before the
                            // status is checked, so error replies refresh them too.
                            session.setKey(viewPaymentResponse.getKey());
                            session.setRequestToken(viewPaymentResponse.getRequestToken());
                            if (viewPaymentResponse.getStatus() == 1) {
                                if (viewPaymentResponse.getPojoViewPaymentData() != null) {
                                    // Each field is set only when it is non-empty, so a blank
                                    // value leaves that view's layout text in place.
                                    if (!TextUtils.isEmpty(viewPaymentResponse.getPojoViewPaymentData().getRequestID()))
                                        txtRequestId.setText(viewPaymentResponse.getPojoViewPaymentData().getRequestID());
                                    if (!TextUtils.isEmpty(viewPaymentResponse.getPojoViewPaymentData().getName()))
                                        txtName.setText(viewPaymentResponse.getPojoViewPaymentData().getName());
                                    if (!TextUtils.isEmpty(viewPaymentResponse.getPojoViewPaymentData().getServiceName()))
                                        txtServiceName.setText(viewPaymentResponse.getPojoViewPaymentData().getServiceName());
                                    if (!TextUtils.isEmpty(viewPaymentResponse.getPojoViewPaymentData().getTransactionID()))
                                        txtTransactionId.setText(viewPaymentResponse.getPojoViewPaymentData().getTransactionID());
                                    if (!TextUtils.isEmpty(viewPaymentResponse.getPojoViewPaymentData().getPaymentDate()))
                                        txtPaymentDate.setText(viewPaymentResponse.getPojoViewPaymentData().getPaymentDate());
                                    if (!TextUtils.isEmpty(viewPaymentResponse.getPojoViewPaymentData().getTransactionTypebyName()))
                                        txtTransactionType.setText(viewPaymentResponse.getPojoViewPaymentData().getTransactionTypebyName());
                                    if (!TextUtils.isEmpty(viewPaymentResponse.getPojoViewPaymentData().getPaymentamt()))
                                        txtPaymentAmount.setText(viewPaymentResponse.getPojoViewPaymentData().getPaymentamt());
                                    if (!TextUtils.isEmpty(viewPaymentResponse.getPojoViewPaymentData().getPaymentStatus()))
                                        txtStatus.setText(viewPaymentResponse.getPojoViewPaymentData().getPaymentStatus());
                                    // The panel is revealed only when the data object is present;
                                    // a status 1 reply with no data leaves its visibility
                                    // unchanged.
                                    relativeLayout.setVisibility(View.VISIBLE);

                                }
                            } else {
                                if (viewPaymentResponse.getStatus() == 2) {
                                    ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(viewPaymentResponse.getError(), getActivity());
                                } else {
                                    // The server's error text is preferred, and the message is the
                                    // fallback when the error is empty.
                                    if (!TextUtils.isEmpty(viewPaymentResponse.getError()))
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(viewPaymentResponse.getError(), getActivity());
                                    else
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(viewPaymentResponse.getMessage(), getActivity());
                                }
                                relativeLayout.setVisibility(View.GONE);
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            relativeLayout.setVisibility(View.GONE);
                        }
                        // Hidden after both the 200 branch and the non-200 branch.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ViewPaymentResponse> call, @NonNull Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        relativeLayout.setVisibility(View.GONE);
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
     * Must run after rootView is inflated; session and api are created before loadPaymentDetails
     * because the request reads both.
     */
    private void initViews() {

        progressBar = rootView.findViewById(R.id.progressBar);
        txtRequestId = rootView.findViewById(R.id.txtRequestIdText);
        txtName = rootView.findViewById(R.id.txtNameText);
        txtServiceName = rootView.findViewById(R.id.txtServiceNameText);
        txtTransactionId = rootView.findViewById(R.id.txtTransactionIdText);
        txtPaymentDate = rootView.findViewById(R.id.txtPaymentDateText);
        txtTransactionType = rootView.findViewById(R.id.txtTransactionTypeText);
        txtStatus = rootView.findViewById(R.id.txtStatusText);
        txtPaymentAmount = rootView.findViewById(R.id.txtPaymentAmountText);
        relativeLayout = rootView.findViewById(R.id.relativeDetails);

        session = new AppPreferences(getActivity());
        api = new ApiClient();

        ((ActivityMain) getActivity()).setTitleRes(R.string.paymentDetails);

        loadPaymentDetails();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.payment_details, container, false);
        // Reset because the same instance can create a new view after onDestroyView, for example
        // on return from the back stack.
        destroyed = false;

        initViews();
        onDetailsReady();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // enqueue marks the call as executed, so only a request that was actually started is
        // cancelled.
        if (detailsCall != null && detailsCall.isExecuted())
            detailsCall.cancel();
    }

    /**
     * Must be called before the fragment's view is created, since the request built in
     * onCreateView reads paymentId.
     */
    public void setPaymentData(String orderId, String paymentId, String backStack) {
        this.orderId = orderId;
        this.paymentId = paymentId;
        this.backStackTag = backStack;
    }

}
