/*
 * Shows a list of payment transactions between two dates the user picks. onCreateView inflates the
 * layout, then initViews binds the views, the preferences session, the API client and an adapter
 * built on the transactions list. setupListeners then wires the two date pickers and the show
 * button. Pressing the button runs validateDates and, when both dates are set, loadHistory, which
 * clears the list and enqueues an asynchronous request whose callback refills that list and stores
 * the key and request token from the reply. The destroyed flag, set in onDestroyView, keeps late
 * callbacks from touching views that are gone.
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

import api.ApiClient;
import app.member.TransactionHistoryAdapter;
import app.model.PaymentHistoryItem;
import app.model.PaymentHistoryResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentHistoryFragment extends Fragment {

    private View rootView;
    private Button showHistoryButton;
    private TextView fromDateView;
    private TextView toDateView;
    private TextView noRecordsView;
    private RecyclerView historyList;
    private ProgressBar progressBar;

    private AppPreferences session;
    private ApiClient apiClient;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight when the view goes away.
     */
    private Call<PaymentHistoryResponse> historyCall;
    private TransactionHistoryAdapter adapter;
    public String filter = "";
    /**
     * Reset to false in onCreateView and set true in onDestroyView; every response, failure and
     * no-network path checks it before touching views or showing dialogs.
     */
    private boolean destroyed = false;

    /**
     * The same list is given to the adapter in initViews; loadHistory changes the screen by
     * clearing or adding to this list and then calling notifyDataSetChanged.
     */
    private List<PaymentHistoryItem> transactions = new ArrayList<>();

    private void setupListeners()
    {
        this.fromDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The TextView itself is handed to the picker; validateDates and loadHistory later
                // read the start of the range back from this view's text.
                AppUtils.showDatePicker(PaymentHistoryFragment.this.getActivity(), PaymentHistoryFragment.this.fromDateView, Boolean.FALSE);
            }
        });
        this.toDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showDatePicker(PaymentHistoryFragment.this.getActivity(), PaymentHistoryFragment.this.toDateView, Boolean.FALSE);
            }
        });

        this.showHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A request is sent only when both date fields have text; otherwise validateDates
                // has already shown its own alert and nothing else happens.
                if (PaymentHistoryFragment.this.validateDates()) {
                    PaymentHistoryFragment.this.loadHistory();
                }
            }
        });
    }

    private void loadHistory()
    {
        // Clearing before the request means an empty result, an error or a missing network leaves
        // a blank list instead of the rows from the previous range.
        this.transactions.clear();
        this.adapter.notifyDataSetChanged();
        this.progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Both dates are sent as the exact text shown in the two views, and the last argument
            // is the fixed string "0"; the call is stored in historyCall so onDestroyView can
            // cancel it.
            this.historyCall = this.apiClient.getService().getPaymentHistory(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), this.session.getUserToken(), this.fromDateView.getText().toString(), this.toDateView.getText().toString(), "0");
            this.historyCall.enqueue(new Callback<PaymentHistoryResponse>() {
                @Override
                public void onResponse(Call<PaymentHistoryResponse> retroFitCall, Response<PaymentHistoryResponse> response) {
                    if (!PaymentHistoryFragment.this.destroyed) {
                        // Only HTTP 200 is parsed as a reply; any other code, for example 500,
                        // goes to the else branch below with the generic failure message.
                        if (response.code() == 200) {
                            PaymentHistoryResponse pojoPaymentHistoryResponse = (PaymentHistoryResponse) response.body();
                            // The key and request token are saved before the status is read, so
                            // they are updated on every HTTP 200 reply, even one that reports an
                            // error or an expired session.
                            PaymentHistoryFragment.this.session.setKey(pojoPaymentHistoryResponse.getKey());
                            PaymentHistoryFragment.this.session.setRequestToken(pojoPaymentHistoryResponse.getRequestToken());
                            // Status 1 means data, 2 means an expired session handled by the
                            // application's dialog, and any other value is treated as an error.
                            if (pojoPaymentHistoryResponse.getStatus().intValue() == 1) {
                                // A success reply with an empty data list counts as no records
                                // rather than as an error.
                                if (pojoPaymentHistoryResponse.getPojoPaymentHistoryDatas().size() > 0) {
                                    PaymentHistoryFragment.this.transactions.addAll(pojoPaymentHistoryResponse.getPojoPaymentHistoryDatas());
                                    PaymentHistoryFragment.this.adapter.notifyDataSetChanged();
                                    PaymentHistoryFragment.this.noRecordsView.setVisibility(View.GONE);
                                } else {
                                    PaymentHistoryFragment.this.noRecordsView.setVisibility(View.VISIBLE);
                                }
                            } else if (pojoPaymentHistoryResponse.getStatus().intValue() == 2) {
                                ((MyApplication) PaymentHistoryFragment.this.getActivity().getApplicationContext()).showSessionExpiredDialog(pojoPaymentHistoryResponse.getError(), PaymentHistoryFragment.this.getActivity());
                            } else {
                                // For other statuses the no-records text is always shown; a dialog
                                // follows unless the error equals "record not found" ignoring
                                // case, so "Record Not Found" shows none, and an empty error shows
                                // the message field instead.
                                PaymentHistoryFragment.this.noRecordsView.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(pojoPaymentHistoryResponse.getError())) {
                                    if (!pojoPaymentHistoryResponse.getError().toLowerCase().equalsIgnoreCase("record not found")) {
                                        ((MyApplication) PaymentHistoryFragment.this.getActivity().getApplicationContext()).showMessageDialog(pojoPaymentHistoryResponse.getError(), PaymentHistoryFragment.this.getActivity());
                                    }
                                } else {
                                    ((MyApplication) PaymentHistoryFragment.this.getActivity().getApplicationContext()).showMessageDialog(pojoPaymentHistoryResponse.getMessage(), PaymentHistoryFragment.this.getActivity());
                                }
                            }
                        } else {
                            PaymentHistoryFragment.this.noRecordsView.setVisibility(View.VISIBLE);
                            ((MyApplication) PaymentHistoryFragment.this.getActivity().getApplicationContext()).showMessageDialog(PaymentHistoryFragment.this.getResources().getString(R.string.msg_failure), PaymentHistoryFragment.this.getActivity());
                        }
                        // Runs after every branch above, so the spinner stops whatever the HTTP
                        // code or status was.
                        PaymentHistoryFragment.this.progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<PaymentHistoryResponse> retroFitCall, Throwable th) {
                    // Retrofit also reports a cancelled call here; after onDestroyView the flag is
                    // already true, so nothing is touched.
                    if (!PaymentHistoryFragment.this.destroyed) {
                        PaymentHistoryFragment.this.progressBar.setVisibility(View.GONE);
                        PaymentHistoryFragment.this.noRecordsView.setVisibility(View.VISIBLE);
                        ((MyApplication) PaymentHistoryFragment.this.getActivity().getApplicationContext()).showMessageDialog(PaymentHistoryFragment.this.getResources().getString(R.string.msg_failure), PaymentHistoryFragment.this.getActivity());
                    }
                }
            });
        } else if (!this.destroyed) {
            // Without a network no request is made; the spinner shown above is hidden again and
            // the list stays cleared.
            this.progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Needs rootView to be inflated first; it builds a new session and API client each time a view
     * is created and gives the adapter the transactions list.
     */
    private void initViews() {
        this.noRecordsView = (TextView) this.rootView.findViewById(R.id.txtNoRecords);
        this.showHistoryButton = (Button) this.rootView.findViewById(R.id.btnShowHistory);
        this.fromDateView = (TextView) this.rootView.findViewById(R.id.txtFromDate);
        this.toDateView = (TextView) this.rootView.findViewById(R.id.txtToDate);
        this.historyList = (RecyclerView) this.rootView.findViewById(R.id.lstHistory);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        this.session = new AppPreferences(getActivity());
        this.apiClient = new ApiClient();
        ((ActivityMain) getActivity()).setTitle(R.string.transactionHistory);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        this.historyList.setLayoutManager(linearLayoutManager);
        this.adapter = new TransactionHistoryAdapter(this.transactions);
        this.historyList.setAdapter(this.adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        this.rootView = layoutInflater.inflate(R.layout.ewallet_history, parent, false);
        // Reset because the same fragment instance can get a new view after onDestroyView has set
        // the flag.
        this.destroyed = false;
        // initViews has to run before setupListeners, which sets listeners on the views it looks
        // up.
        initViews();
        setupListeners();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.destroyed = true;
        // isExecuted is true once enqueue has run, so a call that was never started is left alone.
        if (this.historyCall != null && this.historyCall.isExecuted()) {
            this.historyCall.cancel();
        }
    }

    /**
     * Checks the from field first, so with both fields empty only the from-date alert is shown;
     * returns true when both texts are non-empty and does not compare their order.
     */
    public boolean validateDates()
    {
        if (TextUtils.isEmpty(this.fromDateView.getText().toString())) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.emptyFromDate), getActivity());
            return false;
        } else if (!TextUtils.isEmpty(this.toDateView.getText().toString())) {
            return true;
        } else {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.emptyToDate), getActivity());
            return false;
        }
    }

    public void setFilter(String str) {
        this.filter = str;
    }
}
