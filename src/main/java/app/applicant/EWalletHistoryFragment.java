/*
 * Shows the e-wallet payment history between two dates the user picks. onCreateView calls
 * initViews, which finds the views, creates the session and API client, and attaches an adapter to
 * the shared items list; setListeners then wires the two date pickers and the show button. A tap
 * passes through validateDates to fetchHistory, which empties the list, enqueues one Retrofit
 * request and fills the list from its callback. The destroyed flag and the historyCall field
 * together stop a late or superseded reply from touching views.
 */
package app.applicant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import app.member.TransactionHistoryAdapter;
import app.model.PaymentHistoryItem;
import app.model.PaymentHistoryResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EWalletHistoryFragment extends Fragment {

    private View rootView;

    private TextView fromDateView;

    private TextView toDateView;

    private Button showHistoryButton;

    private RecyclerView historyList;

    private ProgressBar progressBar;

    private TextView noRecordsView;

    public String searchText = "";

    /**
     * Reset in onCreateView and set in onDestroyView; each callback and the offline branch check
     * it before touching any view.
     */
    private boolean destroyed = false;

    private ApiClient apiClient;

    /**
     * Holds only the most recent request, so a callback whose call is not this one belongs to an
     * older search and is ignored.
     */
    private Call<PaymentHistoryResponse> historyCall;

    private TransactionHistoryAdapter adapter;

    /**
     * The adapter holds this same list instance, so every change here must be followed by
     * notifyDataSetChanged for the list on screen to match.
     */
    private List<PaymentHistoryItem> items = new ArrayList<>();

    /**
     * Supplies the hashed ids and user token for each request, and takes the key and request token
     * returned by each 200 reply.
     */
    private AppPreferences userSession;

    private void setListeners() {
        // show from date picker
        fromDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is given the date view itself; fetchHistory later sends whatever text
                // these views hold, unchanged, as the from and to dates.
                AppUtils.showDatePicker(getActivity(), fromDateView, false);
            }
        });

        // show to date picker
        toDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), toDateView, false);
            }
        });

        showHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation only checks that both dates are non-empty; their order is not checked
                // before the request is sent.
                if (validateDates()) {
                    fetchHistory();
                }
            }
        });
    }

    private void fetchHistory() {
        // drop results of a previous search
        items.clear();
        // Notifying before the request empties the list on screen at once, so a failed or empty
        // search never shows the previous results.
        adapter.notifyDataSetChanged();

        progressBar.setVisibility(View.VISIBLE);

        // if internet connection available
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // call your request method
            historyCall = apiClient.getService().getEWalletPaymentHistory(
                    userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    userSession.getUserToken(),
                    fromDateView.getText().toString(),
                    toDateView.getText().toString(),
                    "0"
            );

            // enque call
            historyCall.enqueue(new Callback<PaymentHistoryResponse>() {
                @Override
                public void onFailure(Call<PaymentHistoryResponse> call, Throwable t) {
                    // If the button was tapped again, historyCall already points to the newer
                    // request, so this older failure is dropped and cannot hide the new progress
                    // bar.
                    if (!destroyed && call == historyCall) {
                        progressBar.setVisibility(View.GONE);
                        noRecordsView.setVisibility(View.VISIBLE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure),
                                getActivity());
                    }
                }

                @Override
                public void onResponse(Call<PaymentHistoryResponse> call, Response<PaymentHistoryResponse> response) {
                    if (!destroyed && call == historyCall) {
                        PaymentHistoryResponse paymentHistoryResponse;
                        // if response successful
                        if (response.code() == 200) {
                            paymentHistoryResponse = response.body();
                            // Key and request token are stored before the status is read, so every
                            // 200 reply refreshes them, including error and session-expired
                            // replies.
                            userSession.setKey(paymentHistoryResponse.getKey());
                            userSession.setRequestToken(paymentHistoryResponse.getRequestToken());
                            // Status 1 is success, 2 means session expired, and any other value is
                            // an error whose text comes from getError, or from getMessage when the
                            // error is empty.
                            if (paymentHistoryResponse.getStatus() == 1) {
                                if (paymentHistoryResponse.getPojoPaymentHistoryDatas().size() > 0) {
                                    items.addAll(paymentHistoryResponse.getPojoPaymentHistoryDatas());
                                    adapter.notifyDataSetChanged();
                                    noRecordsView.setVisibility(View.GONE);
                                } else {
                                    noRecordsView.setVisibility(View.VISIBLE);
                                }
                            } else if (paymentHistoryResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(paymentHistoryResponse.getError(),
                                        getActivity());
                            } else {
                                noRecordsView.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(paymentHistoryResponse.getError())) {
                                    // Lower-casing and then equalsIgnoreCase both ignore case, so
                                    // an error of "Record Not Found" shows only the no-records
                                    // view, with no dialog.
                                    if (!paymentHistoryResponse.getError().toLowerCase().equalsIgnoreCase("record not found")) {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                                paymentHistoryResponse.getError(),
                                                getActivity());
                                    }
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                            paymentHistoryResponse.getMessage(),
                                            getActivity());
                                }
                            }
                        } else {
                            noRecordsView.setVisibility(View.VISIBLE);
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure),
                                    getActivity());
                        }
                        // Runs after both the 200 and non-200 branches; the session-expired branch
                        // also ends here, leaving the list empty.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // The offline branch runs synchronously inside the click, so the guard only matters if
            // the view is already gone when the button fires.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    // layout
    private void initViews() {
        noRecordsView = (TextView) rootView.findViewById(R.id.txtNoRecords);

        showHistoryButton = (Button) rootView.findViewById(R.id.btnShowHistory);

        fromDateView = (TextView) rootView.findViewById(R.id.txtFromDate);

        toDateView = (TextView) rootView.findViewById(R.id.txtToDate);

        historyList = (RecyclerView) rootView.findViewById(R.id.lstHistory);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        userSession = new AppPreferences(getActivity());

        // initialize net service
        apiClient = new ApiClient();

        ((ActivityMain) getActivity()).setTitleRes(R.string.transactionHistory);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        historyList.setLayoutManager(layoutManager);

        // The adapter receives the items field itself, not a copy, which is what lets fetchHistory
        // refresh it by changing that list.
        adapter = new TransactionHistoryAdapter(items);
        historyList.setAdapter(adapter);
    }

    // override methods
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ewallet_history, container, false);
        // The same Fragment instance can get a new view after onDestroyView, so the flag must be
        // cleared here or every later reply would be ignored.
        destroyed = false;

        // initViews must run first because the listeners read the views and the adapter that it
        // assigns.
        initViews();
        setListeners();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The flag is set before cancelling, so when Retrofit reports the cancelled call through
        // onFailure, that callback finds it set and leaves the views alone.
        destroyed = true;
        if (historyCall != null) {
            if (historyCall.isExecuted()) {
                historyCall.cancel();
            }
        }
    }

    // entered date validation
    public boolean validateDates() {
        // Fields are checked in order, from date first; the first empty one raises an alert and
        // stops the check, so at most one alert appears per tap.
        if (TextUtils.isEmpty(fromDateView.getText().toString())) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(
                    getResources().getString(R.string.emptyFromDate),
                    getActivity());
            return false;
        }

        if (TextUtils.isEmpty(toDateView.getText().toString())) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(
                    getResources().getString(R.string.emptyToDate),
                    getActivity());
            return false;
        }

        return true;
    }

    public void setSearchText(String text) {
        this.searchText = text;
    }
}
