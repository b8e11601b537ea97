/*
 * Shows a form for renewing a video licence, fills it from a CinemaServiceDetail handed in through
 * setupData, loads a relationship list into a spinner and sends everything to the server through
 * Retrofit calls. onCreateView inflates the layout, then bindViews looks up the views, seeds the
 * spinner with a hint row, starts the relationship load and prefills saved values, and
 * setClickListeners wires the pickers and buttons. Pay online runs validateForm and submitRenewal,
 * and a successful save goes on to fetchReceiptDetail, which opens PaymentOptionsFragment with the
 * amount due. Fetch challan fills the challan field from the server. Every callback checks the
 * shared destroyed flag, and every 200 response stores a new key and request token in
 * AppPreferences.
 */
package app.licence2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.BaseResponse;
import app.model.CasteItem2;
import app.model.ChallanNumberResponse;
import app.model.District2;
import app.model.FindReceiptResponse;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.StateItem;

import app.form.CinemaServiceDetail;

import ui.spinner.BlockSpinnerAdapter;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import app.applicant.PaymentOptionsFragment;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must have a container with id main_fragment for the payment screen, and its
 * application context must be MyApplication, because every dialog here is shown through that cast.
 */
public class VideoLicenceRenewalFragment extends Fragment {

    /**
     * Set in onCreateView before bindViews runs, because every findViewById in bindViews goes
     * through this view.
     */
    private View rootView;

    private ProgressBar progressBar;
    private ScrollView mainScroll;
    private Spinner relationshipSpinner;
    private EditText seatsEdit;
    private EditText buildingInfoEdit;
    private EditText challanEdit;


    /**
     * Time fields for the second, third and fourth shows, each filled by a time picker in
     * setClickListeners. validateForm does not check them, so they may be sent empty.
     */
    private TextView fromSecond;
    private TextView toSecond;
    private TextView fromThird;
    private TextView toThird;
    private TextView fromFourth;
    private TextView toFourth;
    /**
     * Despite their names, these hold the first show's start and end times. They are picked with a
     * time picker and are required by validateForm.
     */
    private TextView fromDate;
    private TextView toDate;
    /**
     * Sent as shown in submitRenewal. On prefill it takes the value of AppUtils.reformatDate
     * applied to the saved expiry date.
     */
    private TextView licenceExpDate; //licence expiry date, chosen with a date picker

    /**
     * These inputs are checked with CustomEditText.validateNotEmpty in validateForm, in the order
     * the form lists them.
     */
    private CustomEditText applicantAge;
    private CustomEditText cinemaPlace;
    private CustomEditText videoWidth;
    private CustomEditText cinemaPlaceDesc;
    private CustomEditText licenceNo;
    private CustomEditText fromLicenceValidity;
    private CustomEditText toLicenceValidity;
    private CustomEditText fromLicenceRange;
    private CustomEditText toLicenceRange;

    private Button fetchChallanButton;
    private Button payOnlineButton;

    /**
     * Loads the relationship lookup list and reports back through
     * relationshipCallback.onItemsLoaded.
     */
    private MasterDataRepository relationshipLoader;

    /**
     * Supplies device and app ids, user token and IP address for every request, and receives the
     * key and request token from each 200 response.
     */
    private AppPreferences prefs;
    private ApiClient apiClient;
    private BlockSpinnerAdapter relationshipAdapter;

    /**
     * The latest call of each kind is kept here so onDestroyView can cancel it. Each new request
     * overwrites the previous reference.
     */
    private Call<FindReceiptResponse> receiptDetailCall;
    private Call<ChallanNumberResponse> challanCall;
    private Call<OtpResponse> renewCall;

    //flag to check fragment destroyed or not
    boolean destroyed = false;

    /**
     * Backs the relationship spinner. Index 0 is always the hint row, so a spinner position maps
     * straight to an index here, which both submitRenewal and validateForm depend on.
     */
    private List<LookupItem2> relationships = new ArrayList<>();
    /**
     * Null means a new form. When set, bindViews prefills fields from it and the relationship load
     * reselects the saved relation.
     */
    private CinemaServiceDetail licenceData;
    /**
     * Sent with the challan and receipt requests and passed on to PaymentOptionsFragment. It stays
     * empty until setupData gives it a value.
     */
    private String applicationNumber = "";

    /**
     * Told true only when a save succeeds with isPayNow false, and false on every failed save. On
     * a successful pay-now save it is not called, and the flow moves to the payment screen
     * instead.
     */
    private ResultCallback renewalCallback;
    //callback used for relations load
    private LocationCallback relationshipCallback = new LocationCallback() {
        // Of this listener's hooks, only onItemsLoaded does anything. The others are left empty.
        @Override
        public void onStatesLoaded(List<StateItem> result) {

        }

        @Override
        public void onTalukasLoaded(List<District2> result, boolean isPermanent) {

        }

        @Override
        public void onVillagesLoaded(List<District2> result, boolean isPermanent) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> result) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> result) {

        }

        /**
         * called when relations are loaded
         *
         * @param result result
         * @param type   type whether state,districts,and others
         */
        @Override
        public void onItemsLoaded(List<LookupItem2> result, String type) {
            // The view may already be torn down when the load finishes, so the UI is touched only
            // while destroyed is false.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                // The progress bar is hidden for any type, but the list is rebuilt only for the
                // "Relationship" result.
                if (TextUtils.equals(type, "Relationship")) {
                    // Clearing first keeps a repeated load from stacking duplicates. The hint row
                    // is put back at index 0 before the loaded items.
                    relationships.clear();
                    relationships.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
                    relationships.addAll(result);
                    // Tells the adapter built in bindViews over this list that its contents
                    // changed, so the spinner shows the new rows.
                    relationshipAdapter.notifyDataSetChanged();

                    //if update
                    if (licenceData != null && !TextUtils.isEmpty(licenceData.getRelationId())) {
                        // The hint row alone gives size 1, so matching is tried only when at least
                        // one real relationship arrived.
                        if (relationships.size() > 1) //at least one item plus hint text
                        {
                            // Linear search on val1 against the saved relation id. For example,
                            // with [hint, item val1 "3", item val1 "5"] and relationId "5", the
                            // loop stops at index 2 and selects it.
                            for (int i = 0; i < relationships.size(); i++) {
                                if (TextUtils.equals(relationships.get(i).getVal1(), licenceData.getRelationId())) {
                                    relationshipSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Asks the server for the challan (transaction) id of applicationNumber. On status 1 it writes
     * the id into challanEdit, on status 2 it shows the session-expired dialog, and otherwise it
     * shows the server's error or message.
     */
    private void fetchChallan() {
        progressBar.setVisibility(View.VISIBLE);
        //if network available
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Kept in challanCall so onDestroyView can cancel it if the view goes away first.
            challanCall = apiClient.getService().findChalan(prefs.getMd5DeviceId(), prefs.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), prefs.getUserToken(), applicationNumber, "27", "0");

            challanCall.enqueue(new Callback<ChallanNumberResponse>() {
                @Override
                public void onResponse(Call<ChallanNumberResponse> call, Response<ChallanNumberResponse> response) {

                    if (!destroyed) {
                        //if success
                        if (response.code() == 200) {
                            ChallanNumberResponse resp = response.body();
                            // Key and token are stored before the status check, so error and
                            // session-expired replies also refresh them.
                            prefs.setKey(resp.getKey());
                            prefs.setRequestToken(resp.getRequestToken());

                            //if request is successful
                            if (resp.getStatus() == 1) {
                                // If the data block or its transaction id is missing or empty, the
                                // challan field keeps whatever it held.
                                if (resp.getPojoGetChallanNumberData() != null && !TextUtils.isEmpty(resp.getPojoGetChallanNumberData().getOtherServiceAmountTransactionID()))
                                    challanEdit.setText(resp.getPojoGetChallanNumberData().getOtherServiceAmountTransactionID());
                            }
                            //if session expired
                            else if (resp.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(resp.getError(), getActivity());
                            }
                            //if error
                            else {
                                // The error text is preferred. The message text is shown only when
                                // error is empty.
                                if (!TextUtils.isEmpty(resp.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Runs after every branch of onResponse, so the spinner hides whatever the
                        // status was.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ChallanNumberResponse> call, Throwable t) {
                    // Also reached when onDestroyView cancels the call. destroyed is already true
                    // by then, so no dialog is shown on a gone view.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Offline: nothing is sent. The progress bar shown just above is hidden again and the
            // connection dialog explains why.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Runs after a save with isPayNow true. It fetches the amount due for applicationNumber and,
     * on status 1 with a non-empty amount, opens PaymentOptionsFragment.
     */
    private void fetchReceiptDetail() {
        progressBar.setVisibility(View.VISIBLE);
        //if network available
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Kept in receiptDetailCall so onDestroyView can cancel it.
            receiptDetailCall = apiClient.getService().findReceiptDetail(prefs.getMd5DeviceId(), prefs.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), prefs.getUserToken(), applicationNumber, "1", "0");

            receiptDetailCall.enqueue(new Callback<FindReceiptResponse>() {
                @Override
                public void onResponse(Call<FindReceiptResponse> call, Response<FindReceiptResponse> response) {
                    //if fragment is not destroyed
                    if (!destroyed) {
                        //if success
                        if (response.code() == 200) {
                            FindReceiptResponse resp = response.body();
                            prefs.setKey(resp.getKey());
                            prefs.setRequestToken(resp.getRequestToken());

                            //if request is successful
                            if (resp.getStatus() == 1) {

                                // With no data or an empty amount, status 1 ends quietly: no
                                // payment screen and no message, only the progress bar is hidden.
                                if (resp.getPojoFindReceiptData() != null && !TextUtils.isEmpty(resp.getPojoFindReceiptData().getOtherServiceAmount())) {
                                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                                    paymentOptionsFragment.setPaymentArgs(applicationNumber, resp.getPojoFindReceiptData().getOtherServiceAmount(),
                                            getString(R.string.renewalVideoLicence), true);
                                    // add keeps this fragment beneath the payment screen. The back
                                    // stack entry named after the payment string lets Back return
                                    // to this form.
                                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, paymentOptionsFragment).
                                            addToBackStack(getResources().getString(R.string.payment)).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                                }
                            }
                            //if session expired
                            else if (resp.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(resp.getError(), getActivity());
                            }
                            //if error
                            else {
                                if (!TextUtils.isEmpty(resp.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden on every path of onResponse, after the payment screen has been
                        // added or a dialog has been shown.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<FindReceiptResponse> call, Throwable t) {
                    if (!destroyed) {
                        // Covers both network errors and a cancel from onDestroyView. The latter
                        // is skipped by the destroyed check.
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Offline path: no request is made, so the progress bar is hidden here and the
            // connection dialog is shown.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Must run after rootView is inflated. It finds the views, creates the helpers, seeds the
     * spinner, starts the relationship load and then prefills from licenceData.
     */
    private void bindViews() {
        progressBar = rootView.findViewById(R.id.progressBar);
        seatsEdit = rootView.findViewById(R.id.edtSeats);
        buildingInfoEdit = rootView.findViewById(R.id.edtBuildingInfo);
        challanEdit = rootView.findViewById(R.id.edtChallan);

        fromSecond = rootView.findViewById(R.id.edtFromSe);
        toSecond = rootView.findViewById(R.id.edtToSe);
        fromThird = rootView.findViewById(R.id.edtFromTh);
        toThird = rootView.findViewById(R.id.edtToTh);
        fromFourth = rootView.findViewById(R.id.edtFromFo);
        toFourth = rootView.findViewById(R.id.edtToFo);

        applicantAge = rootView.findViewById(R.id.edtApplicantAge);
        cinemaPlace = rootView.findViewById(R.id.edtCinemaPlace);
        videoWidth = rootView.findViewById(R.id.edtVideoWidth);
        cinemaPlaceDesc = rootView.findViewById(R.id.edtCinemaPlaceDesc);

        fromDate = rootView.findViewById(R.id.edtFrom);
        toDate = rootView.findViewById(R.id.edtTo);
        licenceNo = rootView.findViewById(R.id.edtLicenceNo);
        fromLicenceValidity = rootView.findViewById(R.id.edtFromLV);
        toLicenceValidity = rootView.findViewById(R.id.edtToLV);
        fromLicenceRange = rootView.findViewById(R.id.edtFromLR);
        toLicenceRange = rootView.findViewById(R.id.edtToLR);
        licenceExpDate = rootView.findViewById(R.id.txtLicenceExpDate);

        mainScroll = rootView.findViewById(R.id.scrollMain);
        relationshipSpinner = rootView.findViewById(R.id.spnRelationship);

        fetchChallanButton = rootView.findViewById(R.id.btnFetchChallanNumber);
        payOnlineButton = rootView.findViewById(R.id.btnPayOnline);
        // Helpers are created anew on each view creation, so they do not outlive a single view.
        prefs = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        relationshipLoader = new MasterDataRepository();


        // Clearing keeps items from an earlier view out of a recreated one. Only the hint row is
        // present until the load returns.
        relationships.clear();
        relationships.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
        relationshipAdapter = new BlockSpinnerAdapter(getActivity(), relationships);
        relationshipAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationshipSpinner.setAdapter(relationshipAdapter);

        //if network available
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            //set progress bar visible
            progressBar.setVisibility(View.VISIBLE);
            //load relationship list
            relationshipLoader.loadSonDaughterRelations(getActivity(), relationshipCallback);
        } else {
            // Offline: the spinner holds only the hint row at position 0, so validateForm will
            // stop any submit until relationships can be loaded.
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        //IF IT IS FOR UPDATE
        if (licenceData != null) {

            // Each field is set only when the saved value is non-empty, so empty saved values
            // leave the layout's own contents in place.
            if (!TextUtils.isEmpty(licenceData.getApplicantAge())) {
                applicantAge.setText(licenceData.getApplicantAge());
            }
            if (!TextUtils.isEmpty(licenceData.getSeats())) {
                seatsEdit.setText(licenceData.getSeats());
            }
            if (!TextUtils.isEmpty(licenceData.getCinemaName())) {
                cinemaPlace.setText(licenceData.getCinemaName());
            }
            if (!TextUtils.isEmpty(licenceData.getCinemaScreenWidth())) {
                videoWidth.setText(licenceData.getCinemaScreenWidth());
            }
            if (!TextUtils.isEmpty(licenceData.getCinemaDescription())) {
                cinemaPlaceDesc.setText(licenceData.getCinemaDescription());
            }
            if (!TextUtils.isEmpty(licenceData.getBuildingDescription())) {
                buildingInfoEdit.setText(licenceData.getBuildingDescription());
            }
            if (!TextUtils.isEmpty(licenceData.getChallanNumber())) {
                challanEdit.setText(licenceData.getChallanNumber());
            }
            if (!TextUtils.isEmpty(licenceData.getShowOneFrom())) {
                // The first show's saved times go into fromDate and toDate.
                fromDate.setText(licenceData.getShowOneFrom());
            }
            if (!TextUtils.isEmpty(licenceData.getShowOneTo())) {
                toDate.setText(licenceData.getShowOneTo());
            }
            if (!TextUtils.isEmpty(licenceData.getShowTwoFrom())) {
                // Show times two to four are restored the same way as the first.
                fromSecond.setText(licenceData.getShowTwoFrom());
            }
            if (!TextUtils.isEmpty(licenceData.getShowTwoTo())) {
                toSecond.setText(licenceData.getShowTwoTo());
            }
            if (!TextUtils.isEmpty(licenceData.getShowThreeFrom())) {
                fromThird.setText(licenceData.getShowThreeFrom());
            }
            if (!TextUtils.isEmpty(licenceData.getShowThreeTo())) {
                toThird.setText(licenceData.getShowThreeTo());
            }
            if (!TextUtils.isEmpty(licenceData.getShowFourFrom())) {
                fromFourth.setText(licenceData.getShowFourFrom());
            }
            if (!TextUtils.isEmpty(licenceData.getShowFourTo())) {
                toFourth.setText(licenceData.getShowFourTo());
            }

            if (!TextUtils.isEmpty(licenceData.getLicenceNo())) {
                licenceNo.setText(licenceData.getLicenceNo());
            }

            if (!TextUtils.isEmpty(licenceData.getLicenceExpDate())) {
                // A null result from reformatDate leaves the expiry field as laid out. If that is
                // empty, validateForm will then ask the user to pick a date.
                String date = AppUtils.reformatDate(licenceData.getLicenceExpDate());
                if (date != null) {
                    licenceExpDate.setText(date);
                }
            }

            // Validity and renewal year ranges are restored as plain text into their
            // CustomEditText fields.
            if (!TextUtils.isEmpty(licenceData.getLicenceValidFromYr())) {
                fromLicenceValidity.setText(licenceData.getLicenceValidFromYr());
            }
            if (!TextUtils.isEmpty(licenceData.getLicenceValidToYr())) {
                toLicenceValidity.setText(licenceData.getLicenceValidToYr());
            }

            if (!TextUtils.isEmpty(licenceData.getLicenceRenFromYr())) {
                fromLicenceRange.setText(licenceData.getLicenceRenFromYr());
            }
            if (!TextUtils.isEmpty(licenceData.getLicenceRenToYr())) {
                toLicenceRange.setText(licenceData.getLicenceRenToYr());
            }
        }

    }

    /**
     * Wires the date and time pickers and the two buttons. It needs the views and helpers that
     * bindViews sets.
     */
    private void setClickListeners() {
        //show date picker for licence expiry date
        licenceExpDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker writes the chosen date straight into licenceExpDate, which
                // submitRenewal later reads as text.
                AppUtils.showDatePicker(getActivity(), licenceExpDate, true);
            }
        });

        //if we click on fetch challan number
        fetchChallanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard using the focused view's window token. With no focused
                // view there is nothing to hide.
                View focus = getActivity().getCurrentFocus();
                if (focus != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                // No validation here, because only applicationNumber is needed to look up the
                // challan.
                fetchChallan();
            }
        });

        //if user click it will validate form and submit the renewal
        payOnlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true makes seats required too. Submitting happens only when every check
                // passes.
                if (validateForm(true)) {
                    View focus = getActivity().getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                    // true means a successful save continues to fetchReceiptDetail and the payment
                    // screen.
                    submitRenewal(true);
                }
            }
        });
        //listener to pick show time
        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each show field opens a time picker that writes the chosen time back into the
                // same TextView.
                AppUtils.showTimePicker(getActivity(), toDate);
            }
        });

        //same as above to pick show time
        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), fromDate);
            }
        });

        // The remaining show fields use the same picker wiring as the first show.
        fromFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), fromFourth);
            }
        });

        fromSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), fromSecond);
            }
        });

        fromThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), fromThird);
            }
        });

        toFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), toFourth);
            }
        });

        toSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), toSecond);
            }
        });

        toThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), toThird);
            }
        });
    }

    /**
     * method called when user submits the form
     *
     * @param isPayNow whether to continue to payment after saving
     */
    public void submitRenewal(final boolean isPayNow) {
        // Sends the whole form as a renewal. It does not validate on its own; the pay button runs
        // validateForm first. On status 1 it either goes on to payment or reports true to
        // renewalCallback.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Every value is a positional string argument, so the order here must match
            // renewVideoLicence's parameter list. A swap would still compile and send fields under
            // the wrong names.
            renewCall = apiClient.getService().renewVideoLicence
                    (
                            prefs.getMd5DeviceId(),
                            prefs.getMd5AppId(),
                            AppUtils.buildDeviceKey(getActivity()),
                            prefs.getUserToken(),
                            prefs.getMd5DeviceId(),
                            prefs.getIpAddress(),
                            relationships.get(relationshipSpinner.getSelectedItemPosition()).getVal1(),
                            applicantAge.getText().toString().trim(),
                            fromDate.getText().toString().trim(),
                            toDate.getText().toString().trim(),
                            fromSecond.getText().toString().trim(),
                            toSecond.getText().toString().trim(),
                            fromThird.getText().toString().trim(),
                            toThird.getText().toString().trim(),
                            fromFourth.getText().toString().trim(),
                            toFourth.getText().toString().trim(),
                            seatsEdit.getText().toString().trim(),
                            videoWidth.getText().toString().trim(),
                            cinemaPlace.getText().toString().trim(),
                            cinemaPlaceDesc.getText().toString().trim(),
                            buildingInfoEdit.getText().toString().trim(),
                            challanEdit.getText().toString().trim(),
                            licenceNo.getText().toString().trim(),
                            licenceExpDate.getText().toString().trim(),
                            fromLicenceValidity.getText().toString().trim(),
                            toLicenceValidity.getText().toString().trim(),
                            fromLicenceRange.getText().toString().trim(),
                            toLicenceRange.getText().toString().trim(),
                            "A", "0");


            // Kept in renewCall so onDestroyView can cancel an unfinished save.
            renewCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {

                    if (!destroyed) {
                        //if success
                        if (response.code() == 200) {
                            // Only the shared BaseResponse fields are read: key, request token,
                            // status, error and message.
                            BaseResponse resp = response.body();
                            prefs.setKey(resp.getKey());
                            prefs.setRequestToken(resp.getRequestToken());

                            //if application is successfully saved
                            if (resp.getStatus() == 1) {
                                //if pay online call fetch receipt details
                                if (isPayNow) {
                                    // Pay-now chains straight into the receipt request. The
                                    // callback is not called on this path.
                                    fetchReceiptDetail();
                                } else {
                                    if (renewalCallback != null) {
                                        renewalCallback.onResult(true);
                                    }
                                }
                            }
                            //if session expired
                            else if (resp.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(resp.getError(), getActivity());
                                // A session-expired reply also reports failure to the caller after
                                // the dialog is shown.
                                if (renewalCallback != null) {
                                    renewalCallback.onResult(false);
                                }
                            }
                            //if error
                            else {
                                // As elsewhere, the error text wins over the message text.
                                if (!TextUtils.isEmpty(resp.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getMessage(), getActivity());
                                }
                                if (renewalCallback != null) {
                                    renewalCallback.onResult(false);
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            // A non-200 reply counts as a failed save for the caller as well as
                            // getting the generic message.
                            if (renewalCallback != null) {
                                renewalCallback.onResult(false);
                            }
                        }
                        // Hidden after the status has been handled.
                        progressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {

                    //if fragment is not destroyed
                    if (!destroyed) {
                        // Network error or cancel. While the view is alive this is reported as a
                        // failed save.
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (renewalCallback != null) {
                            renewalCallback.onResult(false);
                        }
                    }
                }
            });
        } else {
            // Offline: nothing is sent, the user sees the connection dialog and the caller is told
            // false.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (renewalCallback != null) {
                    renewalCallback.onResult(false);
                }
            }
        }
    }

    /**
     * @param showError whether the seats field is also required
     * @return form is validated or not
     */
    @SuppressWarnings({"deprecation", "ConstantConditions"})
    boolean validateForm(boolean showError) {
        // Checks fields in form order and stops at the first failure. Position 0 is the hint row,
        // so no real relationship is chosen.
        if (relationshipSpinner.getSelectedItemPosition() == 0) {
            // Relies on the adapter's selected item view being a LinearLayout whose first child is
            // the TextView showing the label.
            LinearLayout linearLayout = (LinearLayout) relationshipSpinner.getSelectedView();
            if (linearLayout != null && linearLayout.getChildCount() > 0) {
                TextView textView = (TextView) linearLayout.getChildAt(0);
                // An empty error string shows the error marker without a popup text, while the red
                // color and new label carry the message.
                textView.setError("");
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));//just to highlight that this is an error
                textView.setText(getString(R.string.selectRelationship));//changes the selected item text to this
                //scroll to spinner
                mainScroll.scrollTo(relationshipSpinner.getLeft(), 0);
            }
            return false;
        } else if (!applicantAge.validateNotEmpty()) {
            mainScroll.scrollTo(applicantAge.getLeft(), 0);
            return false;
        } else if (showError && TextUtils.isEmpty(seatsEdit.getText().toString())) {
            mainScroll.scrollTo(seatsEdit.getLeft(), 0);
            seatsEdit.setError("Please enter Seats.");
            return false;
        } else if (!cinemaPlace.validateNotEmpty()) {
            mainScroll.scrollTo(cinemaPlace.getLeft(), 0);
            return false;
        } else if (!videoWidth.validateNotEmpty()) {
            mainScroll.scrollTo(videoWidth.getLeft(), 0);
            return false;
        } else if (!cinemaPlaceDesc.validateNotEmpty()) {
            mainScroll.scrollTo(cinemaPlaceDesc.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(fromDate.getText().toString())) {
            fromDate.setError(getResources().getString(R.string.emptyFromFirstShow));
            mainScroll.scrollTo(fromDate.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(toDate.getText().toString())) {
            toDate.setError(getResources().getString(R.string.emptyToFirstShow));
            mainScroll.scrollTo(toDate.getLeft(), 0);
            return false;
        } else if (!licenceNo.validateNotEmpty()) {
            mainScroll.scrollTo(licenceNo.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(licenceExpDate.getText().toString().trim())) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.emptyLicenceExpDate), getActivity());
            mainScroll.scrollTo(licenceExpDate.getLeft(), 0);
            return false;
        } else if (!fromLicenceValidity.validateNotEmpty()) {
            mainScroll.scrollTo(fromLicenceValidity.getLeft(), 0);
            return false;
        } else if (!toLicenceValidity.validateNotEmpty()) {
            mainScroll.scrollTo(toLicenceValidity.getLeft(), 0);
            return false;
        } else if (!fromLicenceRange.validateNotEmpty()) {
            mainScroll.scrollTo(fromLicenceRange.getLeft(), 0);
            return false;
        } else if (!toLicenceRange.validateNotEmpty()) {
            mainScroll.scrollTo(toLicenceRange.getLeft(), 0);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Must be called before the view is created, because bindViews reads licenceData and the
     * requests use applicationNumber.
     */
    public void setupData(ResultCallback callback, CinemaServiceDetail licenceData, String applicationNumber) {
        this.renewalCallback = callback;
        this.applicationNumber = applicationNumber;
        this.licenceData = licenceData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment for options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_licence_renewal, container, false);
        // Reset on each view creation so callbacks work again after a recreated view.
        destroyed = false;
        // bindViews must come first, because setClickListeners attaches listeners to the views it
        // finds.
        bindViews();
        setClickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // destroyed is set to true here, before the in-flight calls are cancelled.
        super.onDestroyView();
        //set flag to true
        destroyed = true;
        // isExecuted is true once a call has been enqueued, and cancelling it makes Retrofit
        // report onFailure, which the destroyed flag then ignores.
        if (renewCall != null && renewCall.isExecuted()) {
            renewCall.cancel();
        }
        if (challanCall != null && challanCall.isExecuted()) {
            challanCall.cancel();
        }

        if (receiptDetailCall != null && receiptDetailCall.isExecuted()) {
            receiptDetailCall.cancel();
        }
    }
}
