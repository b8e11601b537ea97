/*
 * Asks the user for a PNR number, fetches the cancellation details for it from the server and, on
 * success, opens CancelTicketConfirmationFragment with those details on top of itself. The submit
 * button first checks that the field is non-empty, and then submitCancellation enqueues the
 * request. Its callbacks check the destroyed flag, which onDestroyView sets before cancelling
 * pending calls, so no view work happens after the view is gone.
 */
package app.elrimex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import app.model.ElrimexBookingResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelTicketFragment extends Fragment {

    private ApiClient apiService;
    private View rootView;
    private EditText pnrEditText;
    private Button submitButton;
    private Call<ElrimexBookingResponse> cancelCall;
    /**
     * Reset in onCreateView and set in onDestroyView, so callbacks that arrive late leave the
     * views alone.
     */
    private boolean destroyed = false;
    private Call<ElrimexBookingResponse> confirmCall;
    private ProgressBar progressBar;
    private AppPreferences sessionStore;

    private void setupListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty PNR stops here with an error on the field, and no request is sent.
                if (validatePnr()) {
                    submitCancellation();
                }
            }
        });
    }

    /**
     * Shows the progress bar, then enqueues the details request with the session values, the
     * device key and the PNR text. Without a network it hides the bar and shows the connection
     * dialog instead.
     */
    private void submitCancellation() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            cancelCall = apiService.getService().elrimexGetFullCancellationDetails(sessionStore.getMd5DeviceId(), sessionStore.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), sessionStore.getUserToken(), pnrEditText.getText().toString(), "A", "0");
            cancelCall.enqueue(new Callback<ElrimexBookingResponse>() {
                public void onFailure(Call<ElrimexBookingResponse> call, Throwable throwable) {
                    if (!CancelTicketFragment.this.destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                public void onResponse(Call<ElrimexBookingResponse> call, Response<ElrimexBookingResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ElrimexBookingResponse bookingResponse = response.body();
                            // A returned key refreshes the stored key and request token before the
                            // status is handled.
                            if (!(bookingResponse.getKey() == null)) {
                                sessionStore.setKey(bookingResponse.getKey());
                                sessionStore.setRequestToken(bookingResponse.getRequestToken());
                            }

                            if (bookingResponse.getStatus() == 1) {
                                progressBar.setVisibility(View.GONE);
                                // Status 1 without a details object hides the progress bar and
                                // shows nothing else.
                                if (bookingResponse.getStatus() == 1 && bookingResponse.getPojoELRIMEXGetCancelTransactionDetails() != null) {

                                    // The new fragment receives the details before the transaction
                                    // is committed, because its populateFields reads them when its
                                    // view is built.
                                    CancelTicketConfirmationFragment mFragment = new CancelTicketConfirmationFragment();
                                    mFragment.setTicketDetails(bookingResponse.getPojoELRIMEXGetCancelTransactionDetails());
                                    // add, rather than replace, leaves this fragment underneath.
                                    // addToBackStack lets the back key, or the success dialog's
                                    // back-stack pops, remove the confirmation screen again.
                                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, mFragment)
                                            .addToBackStack("cancelTicket").setTransitionStyle(4099).commit();
                                }
                            } else if (bookingResponse.getStatus() == 2) {
                                progressBar.setVisibility(View.GONE);
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(bookingResponse.getError(), getActivity());
                            } else {
                                progressBar.setVisibility(View.GONE);
                                if (TextUtils.isEmpty(bookingResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(bookingResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(bookingResponse.getError(), getActivity());
                                }
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                    }
                }
            });
        } else {
            if (!this.destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Checks only that the text is non-empty, so any non-empty string passes, including one made
     * of spaces.
     */
    private boolean validatePnr() {
        if (!TextUtils.isEmpty(pnrEditText.getText().toString())) {
            return true;
        } else {
            pnrEditText.setError("Please enter PNR Number.");
            return false;
        }
    }

    /**
     * Must run after inflation, and the host has to be an ActivityMain for the title call.
     */
    private void initViews() {
        sessionStore = new AppPreferences(getActivity());
        apiService = new ApiClient();
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        submitButton = (Button) rootView.findViewById(R.id.btnSubmit);
        ((ActivityMain) getActivity()).setTitleRes(R.string.elrimexCancelTicket);
        pnrEditText = (EditText) rootView.findViewById(R.id.edtPnrNumber);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.elrimex_cancel_ticket, container, false);
        destroyed = false;


        initViews();
        setupListeners();

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the cancels, so the onFailure they trigger finds destroyed true and does
        // nothing.
        destroyed = true;
        if (cancelCall != null && cancelCall.isExecuted()) {
            cancelCall.cancel();
        }

        if (confirmCall != null && confirmCall.isExecuted()) {
            confirmCall.cancel();
        }
    }
}
