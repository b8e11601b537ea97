/*
 * Screen that looks up an electricity consumer by number, shows the returned details and bill
 * tabs, and then starts a payment. The Show button runs fetchGebData, and a successful reply fills
 * the company and consumer name fields, builds the two-tab pager and pushes the last bill and the
 * bill history into the child fragments. The Pay button runs fetchBill, and only a status 1 reply
 * from it chains into requestPayment, which opens a PaymentResultFragment with the returned URL.
 * The three calls share the session preferences, whose key and request token every 200 reply
 * overwrites. They also share the destroyed flag, which stops callbacks from touching views after
 * onDestroyView.
 */
package app.tornelia;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;
import com.google.android.material.tabs.TabLayout;

import app.applicant.PaymentResultFragment;
import app.model.BaseResponse;
import app.model.GebConsumerInfo;
import app.model.GebDataResponse;
import app.model.OtpResponse;
import api.ApiClient;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceFragment extends Fragment {

    private View rootView;
    // Set once the view is gone so late network callbacks are ignored
    private boolean destroyed = false;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private Button showButton;
    private Button payButton;
    private CustomEditText consumerNoEdit;
    private LinearLayout consumerDetailLayout;
    private RelativeLayout mainLayout;
    private EditText companyNameEdit;
    private EditText consumerNameEdit;
    private CustomEditText billAmountEdit;

    private ApiClient apiProvider;
    private AppPreferences session;
    /**
     * Kept so that onDestroyView can cancel whichever requests are still in flight.
     */
    private Call<GebDataResponse> gebDataCall;
    private Call<OtpResponse> billPayCall;
    private Call<OtpResponse> paymentCall;

    /**
     * Result of the last successful lookup. fetchBill reads the last transaction's name, bill
     * date, bill amount and paid amount from it, and sends empty strings when it or its last
     * transaction is null.
     */
    private GebConsumerInfo consumerData;

    private String serviceTitle = "";
    private String serviceId = "";

    public void setServiceInfo(String serviceId, String serviceTitle) {
        this.serviceId = serviceId;
        this.serviceTitle = serviceTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tornelia_service, container, false);
        // Reset on each new view, because onDestroyView set it to true when the previous view went
        // away and the fragment can get a new view.
        destroyed = false;
        apiProvider = new ApiClient();
        initViews();
        setClickListeners();
        return rootView;
    }

    private void initViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        showButton = (Button) rootView.findViewById(R.id.btnShow);
        payButton = (Button) rootView.findViewById(R.id.btnPay);
        consumerNoEdit = (CustomEditText) rootView.findViewById(R.id.edtConsumerNo);
        consumerDetailLayout = (LinearLayout) rootView.findViewById(R.id.lnrConsumerDet);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.rltMainLayout);
        companyNameEdit = (EditText) rootView.findViewById(R.id.edtCompanyName);
        consumerNameEdit = (EditText) rootView.findViewById(R.id.edtConsumerName);
        billAmountEdit = (CustomEditText) rootView.findViewById(R.id.edtBillAmount);

        apiProvider = new ApiClient();
        // These preferences hold the device and app ids, user token, key and request token that
        // every request reads and every 200 reply updates.
        session = new AppPreferences(getActivity());

        // Exactly two tabs are added here. setupTabs later sizes the pager from this tab count, so
        // the tabs must stay in step with positions 0 and 1 of ServicePagerAdapter.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.billDetails)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.billHistory)));
    }

    private void setClickListeners() {
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank consumer number shows the field's own error and sends nothing; otherwise
                // the keyboard is closed before the lookup starts.
                if (TextUtils.isEmpty(consumerNoEdit.getText().toString())) {
                    consumerNoEdit.showDefaultError();
                } else {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard can only be hidden through a focused view's window token,
                        // so nothing is done when no view in the activity has focus.
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    fetchGebData();
                }
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bill amount is checked here. fetchBill still runs when no lookup has
                // succeeded, and it then sends empty strings for the consumer details.
                if (TextUtils.isEmpty(billAmountEdit.getText().toString())) {
                    billAmountEdit.showDefaultError();
                } else {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    fetchBill();
                }
            }
        });

        // Editing the consumer number discards the previously loaded details
        consumerNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. Hiding and clearing the details means the name, company
                // and amount shown for one consumer number are not left on screen after the number
                // changes.
                consumerDetailLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);

                companyNameEdit.setText("");
                billAmountEdit.setText("");
                consumerNameEdit.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupTabs() {
        // Runs on every successful lookup, and each time creates a fresh adapter over the child
        // fragment manager.
        mainLayout.setVisibility(View.VISIBLE);
        ServicePagerAdapter adapter = new ServicePagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither detail fragment is destroyed while the other
        // is shown, and each keeps the data pushed into it.
        viewPager.setOffscreenPageLimit(2);
        // Swipes move the tab indicator through this listener, and the tab listener below moves
        // the pager when a tab is tapped, so the two stay in sync both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Each call replaces the previous tab listener.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Tab position maps one-to-one to pager position: 0 is the last bill and 1 is the
                // history.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The page count comes from the constructor, which setupTabs fills from the tab count; any
     * position beyond 1 yields null.
     */
    public class ServicePagerAdapter extends FragmentStatePagerAdapter {
        int pageCount;

        public ServicePagerAdapter(FragmentManager fragManager, int count) {
            super(fragManager);
            this.pageCount = count;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new SingleDetailsFragment();
                case 1:
                    return new ListDetailsFragment();
                default:
                    return null;
            }
        }
    }

    private void fetchGebData() {
        // Shown before the network check, and the no-network branch hides it again.
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Sends the device and app ids from preferences, a device key built from the activity,
            // the user token and the trimmed consumer number.
            gebDataCall = apiProvider.getService().getGebData(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    consumerNoEdit.getText().toString().trim(),
                    "0"
            );
            gebDataCall.enqueue(new Callback<GebDataResponse>() {
                @Override
                public void onFailure(Call<GebDataResponse> call, Throwable throwable) {
                    // Skipped after onDestroyView, since the views and the activity may already be
                    // gone.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<GebDataResponse> call, Response<GebDataResponse> response) {
                    if (!destroyed) {
                        // Any code other than 200, including other 2xx codes, is reported with the
                        // generic failure message.
                        if (response.code() == 200) {
                            GebDataResponse data = response.body();
                            // The key and request token are saved from every 200 reply before the
                            // status is checked, so even error replies refresh them for the next
                            // call.
                            session.setKey(data.getKey());
                            session.setRequestToken(data.getRequestToken());
                            // Status 1 is success, 2 opens the session-expired dialog, and any
                            // other value is treated as an error.
                            if (data.getStatus() == 1) {
                                consumerData = data.getPojoDataGebData();
                                setupTabs();

                                // Each name field is overwritten only when the reply has a
                                // non-empty value, and the consumer name also needs a non-null
                                // last transaction.
                                if (!TextUtils.isEmpty(data.getPojoDataGebData().getGebcmpname()))
                                    companyNameEdit.setText(data.getPojoDataGebData().getGebcmpname());
                                if (data.getPojoDataGebData().getLastTransaction() != null && !TextUtils.isEmpty(data.getPojoDataGebData().getLastTransaction().getConsName()))
                                    consumerNameEdit.setText(data.getPojoDataGebData().getLastTransaction().getConsName());

                                // Data reaches the detail pages by scanning the child fragments
                                // the child manager currently holds and matching on type. The
                                // single view gets the last transaction, and the list view gets
                                // the last six transactions.
                                List<Fragment> fragments = getChildFragmentManager().getFragments();
                                if (fragments != null) {
                                    consumerDetailLayout.setVisibility(View.VISIBLE);
                                    mainLayout.setVisibility(View.VISIBLE);
                                    for (Fragment fragment : fragments) {
                                        if (fragment instanceof SingleDetailsFragment) {
                                            ((SingleDetailsFragment) fragment).setDetail(data.getPojoDataGebData().getLastTransaction());
                                        }
                                        if (fragment instanceof ListDetailsFragment) {
                                            ((ListDetailsFragment) fragment).setDetails(data.getPojoDataGebData().getLastSixTransaction());
                                        }
                                    }
                                }
                            } else if (data.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(data.getError(), getActivity());
                            } else {
                                // Shows the server's error text, or its message text when the
                                // error is empty.
                                if (!TextUtils.isEmpty(data.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(data.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(data.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden on every path of a reply that is handled, whatever its code or
                        // status.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Without a network nothing is sent and the connection dialog is shown instead;
            // nothing here retries.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    private void fetchBill() {
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            // First three characters of the consumer number, sent as a separate field
            String stateCode = "";
            // Example: the consumer number " 12345678 " trims to "12345678" and gives "123". A
            // trimmed number shorter than three characters leaves stateCode empty, and it is then
            // sent as null.
            if (!TextUtils.isEmpty(consumerNoEdit.getText().toString().trim()) && consumerNoEdit.getText().toString().trim().length() >= 3)
                stateCode = consumerNoEdit.getText().toString().trim().substring(0, 3);

            // Consumer details come from consumerData, and the company name and amount come from
            // the on-screen fields. The field values are trimmed; the consumerData values are sent
            // as they are.
            billPayCall = apiProvider.getService().getGebBillPay(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    consumerNoEdit.getText().toString().trim(),
                    (consumerData == null || consumerData.getLastTransaction() == null) ? "" : consumerData.getLastTransaction().getConsName(),
                    (consumerData == null || consumerData.getLastTransaction() == null) ? "" : consumerData.getLastTransaction().getLastBillDate(),
                    (consumerData == null || consumerData.getLastTransaction() == null) ? "" : consumerData.getLastTransaction().getLastBillAmt(),
                    (consumerData == null || consumerData.getLastTransaction() == null) ? "" : consumerData.getLastTransaction().getLastPaidAmt(),
                    companyNameEdit.getText().toString().trim(),
                    billAmountEdit.getText().toString().trim(),
                    TextUtils.isEmpty(stateCode) ? null : stateCode,
                    "A",
                    "0"
            );
            billPayCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable throwable) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            BaseResponse data = response.body();
                            session.setKey(data.getKey());
                            session.setRequestToken(data.getRequestToken());
                            // Status 1 leaves the progress bar showing, because requestPayment
                            // shows it again and its reply hides it.
                            if (data.getStatus() == 1) {
                                requestPayment();
                            } else if (data.getStatus() == 2) {
                                // On status 2 or an error status the chain stops here, so the
                                // progress bar is hidden before the dialog opens.
                                progressBar.setVisibility(View.GONE);
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(data.getError(), getActivity());
                            } else {
                                progressBar.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(data.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(data.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(data.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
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

    private void requestPayment() {
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The amount is taken untrimmed here, unlike in fetchBill. The other arguments are
            // fixed literals, session values and the result of AppUtils.md5 on a fixed string.
            paymentCall = apiProvider.getService().makePayment(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    "1",
                    "",
                    billAmountEdit.getText().toString(),
                    AppUtils.md5("applycharge"),
                    session.getMd5DeviceId(),
                    session.getIpAddress(),
                    session.getUserToken(),
                    "A",
                    "0"
            );
            paymentCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable throwable) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse data = response.body();
                            session.setKey(data.getKey());
                            session.setRequestToken(data.getRequestToken());
                            if (data.getStatus() == 1) {
                                // A status 1 reply with an empty URL opens nothing, and the
                                // progress bar is still hidden below.
                                if (!TextUtils.isEmpty(data.getUrl())) {
                                    PaymentResultFragment fragment = new PaymentResultFragment();
                                    fragment.setPaymentResult(data.getUrl(), Boolean.FALSE, false);
                                    // Added on top of main_fragment with a back-stack entry named
                                    // by the payment string, so Back removes the result screen and
                                    // returns here.
                                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, fragment).addToBackStack(getResources().getString(R.string.payment)).setTransitionStyle(4099).commit();
                                }
                            } else if (data.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(data.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(data.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(data.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(data.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden on every path of a handled reply, including a successful hand-off
                        // to the payment screen.
                        progressBar.setVisibility(View.GONE);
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
     * Runs when the view goes away, while the fragment itself may live on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled calls still report onFailure, and with this flag set that callback does
        // nothing.
        destroyed = true;

        // isExecuted is true once enqueue has run, so only requests that were actually started are
        // cancelled.
        if (gebDataCall != null && gebDataCall.isExecuted()) {
            gebDataCall.cancel();
        }

        if (billPayCall != null && billPayCall.isExecuted()) {
            billPayCall.cancel();
        }

        if (paymentCall != null && paymentCall.isExecuted()) {
            paymentCall.cancel();
        }
    }
}
