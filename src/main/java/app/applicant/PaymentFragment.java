/*
 * Runs the payment form for an application. It shows the request id, the applicant's name from the
 * profile, the service and the base amount, and adds the fee of the chosen delivery mode to give
 * the total. A non-zero total starts an online payment that opens PaymentResultFragment with the
 * returned URL. A zero total submits the application to the office, and on success the activity's
 * back stack is cleared. setPaymentData must supply the inputs before onCreateView, which runs
 * initViews (fields, adapter, delivery-mode fetch) and then setListeners. The deliveryModes list
 * is shared by the spinner adapter, the fetch callback, the fee listener and makePayment2.
 */
package app.applicant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.model.DeliveryMode;
import app.model.DeliveryModeResponse;
import app.model.OtpResponse;
import app.model.FindReceiptResponse;

import api.ApiClient;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import ui.spinner.DistrictSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentFragment extends Fragment {

    /**
     * Back-stack name given by setPaymentData; the terms-and-conditions page is added to the back
     * stack under it.
     */
    public String backStackTag = "";

    //layouts
    private LinearLayout addressLayout, onlineLayout;

    //layout views
    private Button btnTermsConditions, btnShow, btnPay, btnClear;
    private EditText edtRequestId, edtAppName, edtService;
    private TextView txtServiceAmountRs, txtDeliveryAmountRs, txtAmountRs, txtDeliveryMode;
    private Spinner spnDeliveryMode;
    private CustomEditText textAddress;
    private CheckBox chkCurrent, chkPermanent, chkOther;
    private ScrollView scrollView;

    private ProgressBar progressBar;
    private AppPreferences session;

    private ApiClient api;
    /**
     * Kept so onDestroyView can cancel the delivery-mode fetch.
     */
    private Call<DeliveryModeResponse> deliveryModeCall;
    /**
     * Shared by submitToOffice and makePayment2; it holds whichever call was made last, and that
     * one is cancelled in onDestroyView.
     */
    private Call<OtpResponse> payCall;
    private Call<FindReceiptResponse> otherCall;

    /**
     * Wraps the deliveryModes list itself, so changing that list and calling notifyDataSetChanged
     * refreshes the spinner.
     */
    private DistrictSpinnerAdapter deliveryAdapter;

    /**
     * Sends requestId with the hashed device id, which appears twice in the argument list, the
     * session IP address, the token and "0"; status 1 clears the activity's back stack through
     * ActivityMain.
     */
    private void submitToOffice() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            payCall = api.getService().sendAppToOffice(session.getMd5DeviceId(),
                    session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), requestId,
                    session.getMd5DeviceId(), session.getIpAddress(), session.getUserToken(), "0");

            payCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(@NonNull Call<OtpResponse> call, @NonNull Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse otpResponse = response.body();
                            session.setKey(otpResponse.getKey());
                            session.setRequestToken(otpResponse.getRequestToken());
                            if (otpResponse.getStatus() == 1) {
                                ((ActivityMain) getActivity()).clearBackStack();
                            } else if (otpResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(otpResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(otpResponse.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<OtpResponse> call, @NonNull Throwable t) {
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

    /**
     * Picks the button label from the displayed total, e.g. "0.0" parses to 0 and gives "Submit To
     * Office", while "125.0" or an empty total gives "Pay".
     */
    private void updatePayButton() {
        if (!TextUtils.isEmpty(txtAmountRs.getText().toString()) && (Double.parseDouble(txtAmountRs.getText().toString()) == 0)) {
            btnPay.setText("Submit To Office"); //payment is zero then application send to office
        } else {
            btnPay.setText("Pay");
        }
    }

    /**
     * An address is required only when a delivery mode after position 0 is chosen, matching the
     * listener that shows the address layout only for those positions.
     */
    private boolean isAddressValid() {

        boolean s = true;
        if (spnDeliveryMode.getSelectedItemPosition() > 0) {
            if (!textAddress.validateNotEmpty()) {
                s = false;
                // On a missing address the scroll view is moved to y 0, using the address field's
                // left edge as x.
                scrollView.scrollTo(textAddress.getLeft(), 0);
            }
        }

        return s;

    }

    private void resetForm() {
        // If this changes the selection, the spinner listener resets the fee and total to entry 0
        // and hides the address layout.
        spnDeliveryMode.setSelection(0);
        // Unchecking does nothing in the checkbox listeners, since they act only when isChecked is
        // true.
        chkCurrent.setChecked(false);
        chkPermanent.setChecked(false);
        chkOther.setChecked(false);
        textAddress.setText("");
    }

    /**
     * Delivery modes are fetched from the server into the shared list; the progress bar is hidden
     * on every completion path.
     */
    private void loadDeliveryModes() {

        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            deliveryModeCall = api.getService().getDeliveryMode(session.getMd5DeviceId(),
                    session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(), "0");

            deliveryModeCall.enqueue(new Callback<DeliveryModeResponse>() {
                @Override
                public void onResponse(@NonNull Call<DeliveryModeResponse> call, @NonNull Response<DeliveryModeResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            DeliveryModeResponse deliveryModeResponse = response.body();
                            session.setKey(deliveryModeResponse.getKey());
                            session.setRequestToken(deliveryModeResponse.getRequestToken());
                            if (deliveryModeResponse.getStatus() == 1) {
                                // An empty list from the server leaves the current entries and the
                                // spinner unchanged.
                                if (deliveryModeResponse.getPojoDeliveryModeList().size() > 0) {
                                    // Cleared first, so a reload after the view is recreated
                                    // does not repeat the modes.
                                    deliveryModes.clear();
                                    deliveryModes.addAll(deliveryModeResponse.getPojoDeliveryModeList());
                                    deliveryAdapter.notifyDataSetChanged();
                                }
                            } else if (deliveryModeResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(deliveryModeResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(deliveryModeResponse.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(deliveryModeResponse.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(deliveryModeResponse.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DeliveryModeResponse> call, @NonNull Throwable t) {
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

    /**
     * The adapter is attached before loadDeliveryModes, so the fetch callback's
     * notifyDataSetChanged reaches the spinner.
     */
    private void initViews() {

        btnTermsConditions = rootView.findViewById(R.id.btnTermsConditions);
        btnShow = rootView.findViewById(R.id.btnShow);
        edtRequestId = rootView.findViewById(R.id.edtEnterRequestId);
        edtAppName = rootView.findViewById(R.id.edtAppName);
        edtService = rootView.findViewById(R.id.edtService);
        txtServiceAmountRs = rootView.findViewById(R.id.txtServiceAmountRs);
        txtDeliveryAmountRs = rootView.findViewById(R.id.txtDeliveryAmountRs);
        txtAmountRs = rootView.findViewById(R.id.txtAmountRs);
        txtDeliveryMode = rootView.findViewById(R.id.txtDeliveryMode);
        spnDeliveryMode = rootView.findViewById(R.id.spnDeliveryMode);
        btnPay = rootView.findViewById(R.id.btnPay);
        btnClear = rootView.findViewById(R.id.btnClear);
        textAddress = rootView.findViewById(R.id.edtAddress);
        chkCurrent = rootView.findViewById(R.id.chkCurrent);
        chkPermanent = rootView.findViewById(R.id.chkPermanent);
        chkOther = rootView.findViewById(R.id.chkOther);
        progressBar = rootView.findViewById(R.id.progressBar);
        scrollView = rootView.findViewById(R.id.scrollMain);
        addressLayout = rootView.findViewById(R.id.linearAddress);
        onlineLayout = rootView.findViewById(R.id.linearOnline);

        api = new ApiClient();
        session = new AppPreferences(getActivity());

        ((ActivityMain) getActivity()).setTitleRes(R.string.payment);

        deliveryAdapter = new DistrictSpinnerAdapter(getActivity(), deliveryModes);
        deliveryAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnDeliveryMode.setAdapter(deliveryAdapter);

        edtRequestId.setText(requestId);

        // Builds the name from the non-empty profile parts with a space after each, then trims,
        // e.g. first "A", middle "", last "B" gives "A B".
        String name = "";
        if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getFirstname()))
            name = name + ((MyApplication) getActivity().getApplicationContext()).getProfile().getFirstname() + " ";
        if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getMiddlename()))
            name = name + ((MyApplication) getActivity().getApplicationContext()).getProfile().getMiddlename() + " ";
        if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getLastname()))
            name = name + ((MyApplication) getActivity().getApplicationContext()).getProfile().getLastname();

        edtAppName.setText(name.trim());

        edtService.setText(serviceName);

        txtServiceAmountRs.setText(baseAmount);

        loadDeliveryModes();

        // With delivery hidden, the spinner, its label and the online layout are hidden, and the
        // total is set straight to the base amount.
        if (deliveryHidden) {
            spnDeliveryMode.setVisibility(View.GONE);
            txtDeliveryMode.setVisibility(View.GONE);
            onlineLayout.setVisibility(View.GONE);
            txtAmountRs.setText(baseAmount);
        } else {
            spnDeliveryMode.setVisibility(View.VISIBLE);
            txtDeliveryMode.setVisibility(View.VISIBLE);
            onlineLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {

        //Clear Button
        btnClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetForm();
            }
        });

        // isAddressValid runs first, so a chosen delivery mode with an empty address blocks both
        // payment and submission.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAddressValid()) {
                    // A non-zero total starts payment. A zero total submits to the office, but
                    // only when delivery is shown; with an empty total, or with delivery hidden
                    // and a zero total, the click does nothing.
                    if (!TextUtils.isEmpty(txtAmountRs.getText().toString()) && (Double.parseDouble(txtAmountRs.getText().toString()) != 0)) {
                        makePayment2();
                    } else {
                        if (!deliveryHidden && !TextUtils.isEmpty(txtAmountRs.getText().toString())) {
                            submitToOffice();
                        }
                    }
                }
            }
        });

        // Terms And Conditions Button
        btnTermsConditions.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The terms page is added on top of this fragment, not in place of it, under
                // backStackTag, with the "payment_term" page key.
                CmsPageFragment detailedFragment = new CmsPageFragment();
                detailedFragment.setPageInfo("payment_term", getResources().getString(R.string.payment));
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, detailedFragment).addToBackStack(backStackTag).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

            }
        });

        //Delivery Mode Spinner
        spnDeliveryMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View updateView, int position, long id) {

                // Shows the selected mode's fee and sets the total to base amount plus fee, e.g.
                // base "100" and fee "25" show "125.0", and base "0" with fee "0" shows "0.0".
                txtDeliveryAmountRs.setText(deliveryModes.get(position).getFees());

                double deliveryfees = Double.parseDouble(deliveryModes.get(position).getFees());

                txtAmountRs.setText(String.valueOf(Double.parseDouble(baseAmount) + deliveryfees));

                // Position 0 hides the address layout; any later position shows it.
                addressLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                // Relabels the button from the new total.
                updatePayButton();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Address Checkbox Listeners
        chkCurrent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The three checkboxes act as one choice: checking one unchecks the other two, and
                // those unchecked calls do nothing. Current fills and locks the field with the
                // profile address only when that address is non-empty.
                if (isChecked) {
                    chkCurrent.setChecked(true);
                    chkPermanent.setChecked(false);
                    chkOther.setChecked(false);
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress())) {
                        textAddress.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress());
                        textAddress.setEnabled(false);
                    }
                }
            }

        });

        chkPermanent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the current-address box, using the profile's permanent address.
                if (isChecked) {
                    chkPermanent.setChecked(true);
                    chkCurrent.setChecked(false);
                    chkOther.setChecked(false);
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress())) {
                        textAddress.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress());
                        textAddress.setEnabled(false);
                    }
                }
            }

        });

        chkOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Other clears the address and unlocks it for typing.
                if (isChecked) {
                    chkOther.setChecked(true);
                    chkPermanent.setChecked(false);
                    chkCurrent.setChecked(false);
                    textAddress.setText("");
                    textAddress.setEnabled(true);
                }
            }

        });

    }

    /**
     * Builds the delivery mode id from the entry's DeliveryID, then posts the payment with the
     * address text and the displayed total.
     */
    private void makePayment2() {

        String deliveryModeId = "";
        String deliveryValue;

        // only the part before '#' is sent; without '#' the id stays empty
        if (deliveryHidden) {
            deliveryValue = deliveryModes.isEmpty() ? "" : deliveryModes.get(0).getDeliveryID();
            if (!TextUtils.isEmpty(deliveryValue))
                if (deliveryValue.contains("#"))
                    deliveryModeId = deliveryValue.substring(0, deliveryValue.indexOf("#"));
        } else {
            deliveryValue = deliveryModes.get(spnDeliveryMode.getSelectedItemPosition()).getDeliveryID();
            if (!TextUtils.isEmpty(deliveryValue))
                if (deliveryValue.contains("#"))
                    deliveryModeId = deliveryValue.substring(0, deliveryValue.indexOf("#"));
        }

        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            final String finalDeliveryModeId = deliveryModeId;

            // Stays null unless delivery is hidden; then it is the MD5 of the fixed string
            // "applycharge" from AppUtils.md5.
            String dappHash = null;
            if (deliveryHidden)
                dappHash = AppUtils.md5("applycharge");

            // The address and total are sent exactly as shown in the views, with the literals "A"
            // and "0" at the end.
            payCall = api.getService().makePayment(session.getMd5DeviceId(),
                    session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                    finalDeliveryModeId, textAddress.getText().toString(), txtAmountRs.getText().toString(),
                    dappHash, session.getMd5DeviceId(), session.getIpAddress(), session.getUserToken(), "A", "0");

            payCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(@NonNull Call<OtpResponse> call, @NonNull Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse otpResponse = response.body();
                            session.setKey(otpResponse.getKey());
                            session.setRequestToken(otpResponse.getRequestToken());
                            if (otpResponse.getStatus() == 1) {
                                // On status 1 the result page opens only when a URL came back;
                                // status 1 with an empty URL just hides the progress bar.
                                if (!TextUtils.isEmpty(otpResponse.getUrl())) {
                                    PaymentResultFragment paymentResultFragment = new PaymentResultFragment();
                                    // Passes the URL, false and deliveryHidden; the page is added
                                    // under the back-stack name given by the payment string.
                                    paymentResultFragment.setPaymentResult(otpResponse.getUrl(), false, deliveryHidden);
                                    getActivity().getSupportFragmentManager().beginTransaction()
                                            .add(R.id.main_fragment, paymentResultFragment).addToBackStack(getResources().getString(R.string.payment))
                                            .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                            .commit();

                                }
                            } else if (otpResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(otpResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(otpResponse.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<OtpResponse> call, @NonNull Throwable t) {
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

    /**
     * Must be called before the view is created; amount must parse as a double, because the
     * spinner listener adds it to the fee.
     */
    public void setPaymentData(String requestId, String amount, String serviceName, boolean deliveryHidden, String backStackTag) {
        this.backStackTag = backStackTag;
        this.deliveryHidden = deliveryHidden;
        this.serviceName = serviceName;
        this.requestId = requestId;
        this.baseAmount = amount;
    }

    private View rootView;
    private boolean destroyed = false;
    private String requestId = "";
    /**
     * Defaults to "0", so without setPaymentData the total is the delivery fee alone.
     */
    private String baseAmount = "0";
    /**
     * Lives on the fragment, not the view, so it outlasts view recreation; loadDeliveryModes
     * clears it before refilling it.
     */
    private List<DeliveryMode> deliveryModes = new ArrayList<>();
    private String serviceName;
    private Boolean deliveryHidden = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset because this instance can build a new view after onDestroyView, for example when
        // it comes back from the back stack.
        destroyed = false;
        rootView = inflater.inflate(R.layout.payment, container, false);
        initViews();
        setListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Only calls that were enqueued report isExecuted, so requests never started are skipped.
        if (deliveryModeCall != null && deliveryModeCall.isExecuted())
            deliveryModeCall.cancel();
        if (payCall != null && payCall.isExecuted())
            payCall.cancel();
        if (otherCall != null && otherCall.isExecuted())
            otherCall.cancel();
    }

}
